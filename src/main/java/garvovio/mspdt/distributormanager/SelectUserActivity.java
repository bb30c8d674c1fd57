/*
 * Adds another user to this device by checking the entered username and password against a server,
 * then storing that user in the local SQLite database. A click on the save button is debounced and
 * must pass attemptLoginCheck and the connectivity and location checks before requistLogin runs.
 * requistLogin hashes the password, builds an encrypted payload from credentials, device and
 * session values, and starts OkHttpHandler. OkHttpHandler posts the payload off the UI thread, and
 * onPostExecute copies the returned company settings into the activity's string fields.
 * updateSyncStatus then writes those fields into a user row and a log row, and the closing dialog
 * finishes the activity. The fields are shared state: encryptedData must be set before the task
 * runs, and the settings must be parsed before the insert.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for registering an extra user. Its fields carry data between the click handler, the
 * background request and the database insert.
 */
public class SelectUserActivity extends Activity {

	/**
	 * JSON keys read from the login response in onPostExecute. getString throws if any of them is
	 * missing, which sends the response to the error toast.
	 */
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	private static final String TAG_INFO = "treasurer_code";
	private static final String TAG_INFO_name = "name";
	private static final String TAG_INFO_comname = "comname";
	private static final String TAG_INFO_logo = "logo";
	private static final String TAG_INFO_pers = "pers";
	private static final String TAG_INFO_phone = "phone";
	private static final String TAG_INFO_workphone = "workphone";
	private static final String TAG_INFO_dans = "dans";
	private static final String TAG_INFO_bonuscard = "bonuscard";
	private static final String TAG_INFO_sworktime_end = "worktime_end";
	private static final String TAG_INFO_sworktime_start = "worktime_start";
	private static final String TAG_INFO_check_photo = "check_photo";
	private static final String TAG_INFO_isvat = "isvat";
	private static final String TAG_INFO_isnotvat = "isnotvat";
	private static final String TAG_INFO_iscitivat = "iscitivat";
	private static final String TAG_INFO_vatedit = "vatedit";
	private static final String TAG_INFO_horgodol = "horgodol";
	private static final String TAG_INFO_netrequired = "netrequired";
	private static final String TAG_INFO_average_ship = "average_ship";
	private static final String TAG_INFO_work_type = "work_type";
	private static final String TAG_INFO_albant = "albant";
	private static final String TAG_INFO_distance = "distance";
	private static final String TAG_INFO_price_code = "price_code";
	private static final String TAG_INFO_order_limit = "order_limit";
	private static final String TAG_INFO_lastversion = "app_version";
	private static final String TAG_INFO_sync_setting = "sync_setting";

	/**
	 * Working values for one login attempt. The initializers are defaults used until a successful
	 * response overwrites them. updateSyncStatus binds many of them, in a fixed order, into the
	 * user row.
	 */
	String userName, password, passwordHash, encryptedData, companyCode,
            companyName, phone, syncSetting, mainTcode, userCode, defaultCompanyCode = "DMG",
            priceCode = "p0002", pendingText = "", workPhone = "", logo = "", httpCode = "",
            ownerName = "", bankCode = "", workEndTime = "18:00:00", workStartTime = "08:00:00",
            bonusCard = "үгүй", netRequired = "үгүй", averageShip = "0", horgodol = "үгүй",
            orderLimit = "1000000000", personCount = "0", workType = "", albant = "",
            currentDate = "", currentTime = "", currentHour = "", distance = "0", checkPhoto = "үгүй",
            isVat = "үгүй", isNotVat = "үгүй", isCitiVat = "үгүй", vatEdit = "үгүй", appVersion = "",
            pendingCode = "", pendingNote = "", pendingRef = "";

	/**
	 * Parsed from the response's "direction" field. It keeps its previous value when that text is
	 * not a valid JSON object.
	 */
	JSONObject direction = null;
	int defaultLimit = 50000;
	/**
	 * Mirrors netRequired after a successful response and again when the user row is built.
	 */
	String lastNetRequired = "тийм";
	int counter = 0;
    GetSessionData sessionData;
    CommonUtilities commonUtils;
    GPSTracker gpsTracker;

	private ProgressDialog progressDialog;

	private SessionManager sessionManager;
	private EditText usernameInput, passwordInput;
	private Button itemSetupButton, mainSettingsCloseButton, saveButton, closeButton;

	/**
	 * Alphabet that getToken draws from.
	 */
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefhijklmnopqrstuvwyz0123456789";
	private static final Random random = new Random();
	/**
	 * Returns length characters, each picked independently from CHARS with the shared Random. For
	 * example, length 3 gives a string such as "k7Q", and length 0 gives an empty string.
	 * requistLogin asks for one 3-character and one 2-character token for the payload.
	 */
	public static String getToken(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++)
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		return sb.toString();
	}

	/**
	 * elapsedRealtime of the last accepted save click, used for the 2000 ms debounce.
	 */
	private long lastClickTimeSave = 0;

	/**
	 * Only checks for an '@' anywhere, so "a@b" passes and "alice" fails. A username without '@'
	 * therefore never reaches requistLogin.
	 */
	private boolean isEmailValid(String email) {
		if (email.contains("@")) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Accepts three or more characters: "abc" passes and "ab" fails.
	 */
	private boolean isPasswordValid(String password) {
		if (password.length() > 2) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Collects the form values, rejects blank input, and checks connectivity. It then shows a
	 * blocking progress dialog, gathers location, builds and encrypts the payload, and starts the
	 * request. Each failed check shows an alert and returns before any network work.
	 */
	private void requistLogin() {
		// All whitespace is removed, not just the ends, so " ali ce " becomes "alice".
		userName = usernameInput.getText().toString().trim()
                .replaceAll("\\s+", "");
		password = passwordInput.getText().toString();

		// Also treats a username equal to the text_txt_null resource string as empty.
		if (userName.isEmpty()
				|| userName.equals("")
				|| userName.equals(getResources().getString(
						R.string.text_txt_null)) || userName == null) {
			AlertDialog alertDialog = new AlertDialog.Builder(
					SelectUserActivity.this).create();
			alertDialog.setTitle(getResources().getString(
					R.string.text_error));
			alertDialog.setMessage(getResources().getString(
					R.string.login_setusername));
			alertDialog
					.setIcon(R.drawable.ic_launcher);
			alertDialog.setButton(
					getResources().getString(
							R.string.btnClose),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
                                            int which) {

						}
					});
			alertDialog.show();
			return;
		} else if (password.isEmpty() || password.equals("")
				|| password.equals(getResources().getString(
						R.string.text_txt_null))
				|| password == null) {
			AlertDialog alertDialog = new AlertDialog.Builder(
					SelectUserActivity.this).create();
			alertDialog.setTitle(getResources().getString(
					R.string.text_error));
			alertDialog.setMessage(getResources().getString(
					R.string.login_setuserpwderror));
			alertDialog
					.setIcon(R.drawable.ic_launcher);
			alertDialog.setButton(
					getResources().getString(
							R.string.btnClose),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
                                            int which) {

						}
					});
			alertDialog.show();
			return;

		} else {
			if (password == null) {
			} else {
				// The hash is kept for the local user row; the plain password goes into the server
				// payload.
				passwordHash = sha1(password);

				ConnectionDetector cd = new ConnectionDetector(
						getApplicationContext());
				Boolean isInternetPresent = cd.isConnectingToInternet();
				if (!isInternetPresent) {
					// Internet Connection is not present
					AlertDialog alertDialog = new AlertDialog.Builder(
							SelectUserActivity.this).create();
					alertDialog.setTitle(getResources().getString(
							R.string.text_nointernet));
					alertDialog.setMessage(getResources().getString(
							R.string.login_confignet));
					alertDialog
							.setIcon(R.drawable.ic_launcher);
					alertDialog.setButton(
							getResources().getString(
									R.string.btnClose),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
                                                    int which) {

								}
							});
					alertDialog.show();
					return;
				}

				// The dialog cannot be cancelled or tapped away. It is dismissed only in
				// onPostExecute.
				progressDialog = new ProgressDialog(SelectUserActivity.this);
				progressDialog.setMessage(getResources().getString(
						R.string.text_loca_data_wait));
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();

				// Coordinates default to "0" when the tracker cannot supply a location.
				String longitude = "0";
				String latitude = "0";
				if (gpsTracker.canGetLocation()) {
					latitude = String.valueOf(gpsTracker.getLatitude());
					longitude = String.valueOf(gpsTracker.getLongitude());
				}

				GetSessionData obSessionData = new GetSessionData();
				// Stores 1 under the version-url key, so the two reads of that key below both get
				// 1 and the payload and URL use the same setting.
				sessionManager
						.putInt(getResources()
										.getString(
												R.string.session_KEY_IS_curretnversionurl),
								1);

				// Plain-text payload assembled by GetSessionData from the device name plus build
				// id, the credentials, stored IMEI, app version, app id, session id and track-time
				// id, the coordinates and two random tokens.
				String afterDecryptstr = obSessionData.getstrlogin(
						Build.DEVICE + Build.ID, password, userName,
						sessionManager.getString(getResources().getString(
                                R.string.session_KEY_IS_imeicode), ""),
						latitude, longitude, sessionManager.getString(
                                getResources().getString(
                                        R.string.session_KEY_appversioncode), ""),
						sessionManager.getString(
                                getResources().getString(
                                        R.string.session_KEY_IS_appid), ""),
						sessionManager.getString(getResources().getString(
								R.string.session_KEY_IS_sessionid), ""),
						sessionManager.getString(getResources().getString(
								R.string.session_KEY_IS_tracktimesetid), ""),
						getToken(3),
						getToken(2), sessionManager.getInt(
                                getResources().getString(
                                        R.string.session_KEY_IS_curretnversionurl),
                                0));

				MyCrypto crypto = new MyCrypto(this);

				// If encryption throws, the error is reported under the tag "LL5" and the method
				// continues to the request.
				try {
					byte[] encrypted = crypto.encrypt(afterDecryptstr);

					encryptedData = MyCrypto.bytesToHex(encrypted);
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e, "LL5");
				}

				// The URL is the per-user login base from the session plus the string
				// CommonUtilities derives from getdlogin for the version-url setting.
				String url = sessionManager
						.getLoginConfigSelectUser(userName)
						+ commonUtils.GetStringData(sessionData
						.getdlogin(sessionManager
								.getInt(getResources()
												.getString(
														R.string.session_KEY_IS_curretnversionurl),
										0)));

				// Marks that no second-user login is in progress. onCreate sets the same flag.
				sessionManager
						.putString(
								getResources()
										.getString(
												R.string.session_KEY_IS_isLoggingSecondUsers),
								"NO");
				new OkHttpHandler().execute(url);
			}

		}
	}

	/**
	 * Runs on the UI thread after a successful response. It picks the next id, resolves the
	 * company code, replaces any existing row for userName, logs the event, closes the database
	 * and shows a dialog whose button finishes the activity.
	 */
	private void updateSyncStatus() {
		SQLiteDatabase db;

		db = new DatabaseHelper(this).getWritableDatabase();

		Cursor idCursor;
		int uid = 0;

		idCursor = db.rawQuery(
				getResources().getString(R.string.login_sql_maxid), null);
		// The id is max + 1. If the query returns "7", uid becomes 8; with no rows or a null max
		// it stays 0 and becomes 1.
		if (idCursor != null) {
			if (idCursor.getCount() > 0) {
				idCursor.moveToFirst();
				String suid = idCursor.getString(0);
				if (suid != null)
					uid = Integer.parseInt(suid);
			}
			idCursor.close();
		}

		uid = uid + 1;

		// Looks up the group code for mainTcode. The result overrides the companyCode set in
		// onPostExecute.
		Cursor tGroupCode = db
				.rawQuery(
						getResources()
								.getString(
										R.string.login_sql_getgroupcode_treasurer_code),
						new String[] { mainTcode });

		if (tGroupCode != null) {

			companyCode = tGroupCode.moveToFirst() ? tGroupCode.getString(0) : "";
			tGroupCode.close();
		}

		// With no matching row, or an empty value, mainTcode itself is used as the company code.
		if (companyCode == null || companyCode.length() == 0) {
			companyCode = mainTcode;
		}

		// The placeholder is appended to the delete statement text. Deleting first means adding
		// the same username again replaces its row instead of duplicating it.
		try {
			db.execSQL(getResources().getString(R.string.login_sql_del_user)
					+ "?", new Object[] { userName });
		} catch (SQLException e) {
			e.printStackTrace();
			AppController.getInstance().trackException(e, "L17");
		}
		// uid is concatenated into the SQL text. Each ? is bound in order to curqueryArgs, so a
		// new column needs a placeholder and an argument at the same position. The last two values
		// are fixed '0' literals.
		String curquery = getResources()
				.getString(R.string.login_sql_ins_user)
				+ uid
				+ ",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'0','0');";
		Object[] curqueryArgs = new Object[] { userName, userCode,
				passwordHash, companyName, phone, syncSetting, workPhone,
				logo, ownerName, bankCode, workStartTime, workEndTime,
				bonusCard, horgodol, workType, checkPhoto, netRequired,
				averageShip, companyCode, priceCode, albant };

		lastNetRequired = netRequired;

		try {
			db.execSQL(curquery, curqueryArgs);
		} catch (SQLException e) {
			e.printStackTrace();
			AppController.getInstance().trackException(e, "LL18");
		}

		// login systeminfo insert
		Date date = new Date();
		// Timestamp for the log row, formatted with the default locale that onCreate set.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String onlydate = df.format(date);
		// Six placeholders match the six systeminfoArgs, around two fixed literals.
		String systeminfoquery = getResources().getString(
				R.string.dtpsa_ins_distributor_systeminfo)
				+ "?,?,?,'1,452',1,?,?,?);";
		// The log text combines the new username, a resource phrase, a fixed phrase, and the main
		// user's stored name with that user's username in slashes.
		Object[] systeminfoArgs = new Object[] {
				onlydate,
				userName
						+ " "
						+ getResources().getString(R.string.p_text_ded_user)
						+ " Үндсэн хэрэглэгч "
						+ sessionManager.getString(getResources().getString(
								R.string.loginPrefs_name), "")
						+ " /"
						+ sessionManager.getString(getResources().getString(
								R.string.session_KEY_IS_USERNAME_MAINUSER), "")
						+ "/",
				userCode,
				String.valueOf(System.currentTimeMillis()),
				sessionManager.getString(
						getResources().getString(
								R.string.session_KEY_IS_imeicode), "0"),
				sessionManager.getString(getResources().getString(
						R.string.loginPrefs_treasurer_code), "") };

		try {
			db.execSQL(systeminfoquery, systeminfoArgs);
		} catch (SQLException e) {
			e.printStackTrace();
			AppController.getInstance().trackException(e, "L11");
		}

		// The database is closed before the dialog is shown; nothing below uses db.
		db.close();

		AlertDialog alertDialog = new AlertDialog.Builder(
				SelectUserActivity.this).create();
		alertDialog.setTitle(getResources().getString(
				R.string.text_get_info_suc));
		alertDialog.setMessage(userName + " "
				+ getResources().getString(R.string.login_loginaddnewusertext));
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setIcon(R.drawable.ic_launcher);

		// Pressing the button finishes the activity, returning to whatever started it.
		alertDialog.setButton(getResources().getString(R.string.btnClose),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();

					}
				});
		alertDialog.show();
	}

    /**
     * Performs the login POST on a background thread and handles the reply on the UI thread.
     */
    private class OkHttpHandler extends
            AsyncTask<String, Void, String> {
        /**
         * Replaced in doInBackground by a client with one-minute connect, read and write timeouts.
         */
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {

            String jsonData = "";
            // Cleared first so an earlier attempt's code is not reported. It ends as the HTTP
            // status, or "400" for any exception.
            httpCode = "";

            // The encrypted hex string is sent as the single form field "senddata".
            FormBody formBody = new FormBody.Builder()
                    .add("senddata", encryptedData).build();

            // noCache forces the request to reach the server instead of a cached reply.
            Request request = new Request.Builder().url(params[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody).build();

            Response response = null;

            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);

                client = builder.build();

                response = client.newCall(request).execute();

                httpCode = String.valueOf(response.code());

                jsonData = response.body().string();

                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();

                httpCode = "400";
            }

            // Returns an empty string when the call fails. For example, after a timeout httpCode
            // is "400", and parsing "" in onPostExecute throws, so the error toast ends with 400.
            return jsonData;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before parsing so every outcome, including the error path, releases the
            // blocking dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                // Any JSONException in this block, from bad text or a missing key, lands in the
                // catch below with the generic connection toast.
                JSONObject loginResultJSON = new JSONObject(result);

                // Only 1 counts as success. Any other value shows the server's message and writes
                // nothing.
                int success = commonUtils.ConvertStringToInteger(loginResultJSON
                        .getString(TAG_SUCCESS));

                if (success == 1) {
                    // InfoCompany must itself be valid JSON text, or the whole response goes to
                    // the error path.
                    JSONObject rows = new JSONObject(loginResultJSON
                            .getString("InfoCompany"));

                    userCode = loginResultJSON.getString(TAG_INFO);

                    // getString turns a JSON null into the text "null", which is why that string
                    // is rejected along with empty values.
                    if (userCode == null || userCode.equals("")
                            || userCode.length() == 0 || userCode.equals("null")) {
                        Toast mToast = Toast.makeText(getApplicationContext(),
                                getResources().getString(
                                        R.string.p_text_norolelogin), Toast.LENGTH_LONG);
                        mToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        mToast.show();

                        return;
                    }

                    // Prefixes the master company code stored in the session. A prefix "D01" and a
                    // server code "15" give "D0115".
                    userCode = sessionManager.getString(getResources()
                            .getString(R.string.loginPrefs_distributormasterCompanycode), "") + userCode;

                    // Provisional value; updateSyncStatus replaces it with the group code or
                    // mainTcode.
                    companyCode = userCode;
                    companyName = loginResultJSON.getString(TAG_INFO_comname);
                    phone = loginResultJSON.getString(TAG_INFO_phone);
                    syncSetting = loginResultJSON.getString(TAG_INFO_sync_setting);
                    workPhone = loginResultJSON.getString(TAG_INFO_workphone);
                    logo = loginResultJSON.getString(TAG_INFO_logo);
                    ownerName = loginResultJSON.getString(TAG_INFO_name);
                    bankCode = loginResultJSON.getString(TAG_INFO_dans);
                    workEndTime = loginResultJSON.getString(TAG_INFO_sworktime_end);
                    workStartTime = loginResultJSON.getString(TAG_INFO_sworktime_start);
                    checkPhoto = loginResultJSON.getString(TAG_INFO_check_photo);
                    isVat = loginResultJSON.getString(TAG_INFO_isvat);
                    // The VAT flag is also saved to the session right away, separate from the
                    // database row.
                    sessionManager
                            .putString(
                                    getResources().getString(
                                            R.string.session_KEY_IS_isvat),
                                    isVat);

                    isNotVat = loginResultJSON.getString(TAG_INFO_isnotvat);
                    isCitiVat = loginResultJSON.getString(TAG_INFO_iscitivat);
                    vatEdit = loginResultJSON.getString(TAG_INFO_vatedit);
                    bonusCard = loginResultJSON.getString(TAG_INFO_bonuscard);
                    horgodol = loginResultJSON.getString(TAG_INFO_horgodol);
                    netRequired = loginResultJSON
                            .getString(TAG_INFO_netrequired);
                    lastNetRequired = netRequired;
                    averageShip = loginResultJSON
                            .getString(TAG_INFO_average_ship);
                    workType = loginResultJSON.getString(TAG_INFO_work_type);
                    albant = loginResultJSON.getString(TAG_INFO_albant);
                    distance = loginResultJSON.getString(TAG_INFO_distance);
                    priceCode = loginResultJSON.getString(TAG_INFO_price_code);

                    orderLimit = loginResultJSON.getString(TAG_INFO_order_limit);
                    personCount = loginResultJSON.getString(TAG_INFO_pers);
                    appVersion = loginResultJSON.getString(TAG_INFO_lastversion);
                    currentDate = loginResultJSON.getString("currentdate");
                    currentTime = loginResultJSON.getString("currenttime");

                    // Splits on ":" and keeps the hour, so "14:05:30" gives currentHour "14".
                    if (currentTime != null) {
                        List<String> timeParts = Arrays.asList(currentTime
                                .split(":"));

                        currentHour = timeParts.get(0);
                    } else {
                        currentHour = commonUtils.getHours();
                        currentTime = commonUtils.getTime();
                    }
                    // A malformed direction object is only printed, so the login still proceeds.
                    String direct = loginResultJSON.getString("direction");
                    try {
                        direction = new JSONObject(direct);
                    } catch (JSONException je) {
                        je.printStackTrace();

                    }

                    Toast mToast = Toast.makeText(SelectUserActivity.this,
                            loginResultJSON.getString(TAG_MESSAGE),
                            Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    mToast.show();

                    // The database write happens only on this success path, after all fields above
                    // have been parsed.
                    updateSyncStatus();
                } else {
                    Toast mToast = Toast.makeText(SelectUserActivity.this,
                            loginResultJSON.getString(TAG_MESSAGE),
                            Toast.LENGTH_LONG);
                    mToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    mToast.show();

                }
            } catch (JSONException e) {
                e.printStackTrace();

                Toast mToast = Toast
                        .makeText(
                                SelectUserActivity.this,
                                "Холболт амжилтгүй боллоо.Та нэр болон нууц үгээ шалгаад дахин Нэвтрэх дээр дарна уу. Алдааны код  "
                                        + httpCode, Toast.LENGTH_LONG);
                mToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                mToast.show();
                AppController.getInstance().trackException(e, "L6");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

	/**
	 * Returns true when the input should not be submitted, after setting error messages on the
	 * fields. The username is checked last, so it gets focus when both fields are invalid. An
	 * empty password is not flagged here; requistLogin rejects it.
	 */
	public boolean attemptLoginCheck() {

		// Reset errors.
		usernameInput.setError(null);
		passwordInput.setError(null);

		// Store values at the time of the login attempt.
		String email = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();

		boolean cancel = false;
		View focusView = null;

		if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
			passwordInput
					.setError(getString(R.string.error_invalid_password));
			focusView = passwordInput;
			cancel = true;
		}

		if (TextUtils.isEmpty(email)) {
			usernameInput.setError(getString(R.string.error_field_required));
			focusView = usernameInput;
			cancel = true;
		} else if (!isEmailValid(email)) {
			usernameInput.setError(getString(R.string.error_invalid_email));
			focusView = usernameInput;
			cancel = true;
		}

		if (cancel) {
			// If errors were found, nothing is attempted and focus is
			// requested on the field.
			focusView.requestFocus();
		}
		return cancel;
	}

	/**
	 * Sets the default locale from a resource, inflates the layout, binds views and the session,
	 * and wires the buttons.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
		setContentView(R.layout.activity_select_user);

		commonUtils = new CommonUtilities();

		// On SDK levels above UPSIDE_DOWN_CAKE, adds a 35 dp top margin to relativeLayout1. The
		// cast needs its parent to be a LinearLayout.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout customLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) customLayout.getLayoutParams();
			layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35,
					customLayout.getResources().getDisplayMetrics());
			customLayout.setLayoutParams(layoutParams);
		}

		mainTcode = getIntent().getStringExtra("main_tcode");

		gpsTracker = new GPSTracker(this);
		itemSetupButton = findViewById(R.id.itemsetupbutton);
		mainSettingsCloseButton = findViewById(R.id.mainsettingsclosebutton);
		saveButton = findViewById(R.id.savebtn);
		closeButton = findViewById(R.id.closebtn);
		sessionManager = SessionManager.getInstance(this,
                getResources().getString(R.string.session_PREF_NAME));
		sessionData = new GetSessionData();
		usernameInput = findViewById(R.id.newusername);
		// Registers this screen in MainActivity's static curopenactivity field.
		MainActivity.curopenactivity = this;

		// The session's group code replaces the intent extra read above, and this is the value
		// updateSyncStatus looks up.
		mainTcode = sessionManager.getString(getResources().getString(
                R.string.loginPrefs_groupcode), "");

		passwordInput = (EditText) findViewById(R.id.newpaswd);

		sessionManager
				.putString(
						getResources().getString(
								R.string.session_KEY_IS_isLoggingSecondUsers),
						"NO");

		// The three close-style buttons only finish the activity; nothing is saved.
		itemSetupButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		mainSettingsCloseButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		closeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		saveButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Ignores clicks within 2000 ms of the last accepted one. If a click is accepted
				// at 10,000 ms, one at 11,500 is ignored and one at 12,100 is accepted. The time
				// is recorded before validation, so a rejected attempt also starts the window.
				if (SystemClock.elapsedRealtime() - lastClickTimeSave < 2000) {
					saveButton.setEnabled(true);
					return;
				}
				lastClickTimeSave = SystemClock.elapsedRealtime();

				if (attemptLoginCheck()) {
					return;
				}

				ConnectionDetector cd = new ConnectionDetector(
						getApplicationContext());
				Boolean isInternetPresent = cd.isConnectingToInternet();
				if (!isInternetPresent) {
					// Internet Connection is not present
					AlertDialog alertDialog = new AlertDialog.Builder(
							SelectUserActivity.this).create();
					alertDialog.setTitle(getResources().getString(
							R.string.text_nointernet));
					alertDialog.setMessage(getResources().getString(
							R.string.login_confignet));
					alertDialog
							.setIcon(R.drawable.ic_launcher);
					alertDialog.setButton(
							getResources().getString(
									R.string.btnClose),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
                                                    int which) {

								}
							});
					alertDialog.show();
					return;
				}

				// A fresh tracker is created on each click. Without a location it shows the
				// settings prompt and stops, so requistLogin runs only when a location is
				// available at this point.
				gpsTracker = new GPSTracker(SelectUserActivity.this);

				if (gpsTracker.canGetLocation()) {

				} else {
					CommonUtilities.showSettingsAlert(SelectUserActivity.this);
					return;

				}

				requistLogin();

			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Hashes the platform-default bytes of s with SHA-1 and formats the 20-byte digest as 40 hex
	 * digits. "%040X" left-pads with zeros so leading zero bytes are kept, and the result is
	 * lowercased.
	 */
	public String sha1(String s) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			AppController.getInstance().trackException(e, "LL16");
		}
		digest.reset();
		byte[] data = digest.digest(s.getBytes());
		return String.format("%0" + (data.length * 2) + "X", new BigInteger(1,
				data)).toLowerCase();
	}
}
