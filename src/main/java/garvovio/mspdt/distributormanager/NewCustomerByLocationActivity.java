/*
 * Shows the customers near the device's current location, fetched from a server each time the
 * screen opens or the update button is pressed. onCreate reads the session and the GPS position,
 * which defaults to "0","0", wires the buttons, and then calls UpdateView. UpdateView checks
 * connectivity and calls GetData, which chooses the server URL and starts HttpAsyncTaskGetDataNew.
 * The task posts encrypted device and session data with the coordinates and a 0.15 radius. Back on
 * the UI thread it parses the JSON reply into Customer objects in the shared customers list, which
 * SetData binds to the list view. Close on either result dialog finishes the activity.
 */
package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCustomerByLocationActivity extends Activity {
	GetSessionData sessionData;
	String treasurerCode,userName;
	ListView customerListView;
	InputMethodManager inputMethodManager;
	TextView customerCountText;
	private ProgressDialog progressDialog;
	NewCustomerByLocationAdapter customerAdapter;
	JSONParser jsonParser = new JSONParser();
	/**
	 * Time of the last accepted click or refresh, in elapsedRealtime milliseconds; both buttons
	 * ignore taps that come less than 1000 ms after it.
	 */
	private long lastClickTime = 0;
	JSONArray customerJsonArray = new JSONArray();	
	private SessionManager session;	
	private CommonUtilities commonUtilities;
	AlertDialogManager alertDialogManager = new AlertDialogManager();
    /**
     * Customers shown in the list; the task clears and refills it, and SetData hands it to a new
     * adapter.
     */
    ArrayList customers = new ArrayList();
    GPSTracker gpsTracker;
	String dmgCode = "DMG";
	String encryptedUserInfo = "";
	String pendingValue = null;
	String emptyText = "";


	/**
	 * Coordinates as strings, left at "0" when GPS gives no location; they are sent as they are in
	 * the form body, in the encrypted send data and in GetUsrInfo.
	 */
	String latitude = "0";
	String longitude = "0";

	@SuppressLint("StringFormatInvalid")
	public void GetData() {
		String getallcust;
		session.getString(
				this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "").split("\\@");
		commonUtilities.GetStringData(sessionData.getextipgetcutinfourl()).split("\\,");

		String normalIp = commonUtilities.GetStringData(sessionData.getipurl()) + "/";
		if (session.getInt(
				this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1){
			normalIp = commonUtilities.GetStringData(sessionData.getnewipurl()) + "/";
		}

		String newIp1 = commonUtilities.GetStringData(sessionData.getnewipurl1()) + "/";
		String configIps =
				session.getString(
						this.getResources().getString(R.string.session_KEY_IS_realurl), "");
		if (configIps.equals(newIp1)) {
			normalIp = newIp1;
		}

		getallcust = normalIp + commonUtilities.GetStringData(sessionData.getgetcustbylocation(
				session.getInt(
						this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));

		new HttpAsyncTaskGetDataNew().execute(getallcust);
	}

	/**
	 * Builds the location request string from the coordinates, the versioned secret key, the user
	 * name and the 0.15 radius, then encrypts it and returns it hex-encoded. If encryption throws,
	 * the error is tracked under C70 and an empty string is returned.
	 */
	public String GetUsrInfo() {
		GetSessionData sessionDataInfo = new GetSessionData();
		String loginJsonString = sessionDataInfo.getstrnewcustbyloc(
				latitude,
				commonUtilities.GetStringData(
						sessionDataInfo.getSecretKey(
								session.getInt(
										this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))),longitude, userName, "0.15");
		String encryptedUserInfo = "";
		MyCrypto crypt = new MyCrypto(this);
		try {
			encryptedUserInfo = MyCrypto.bytesToHex(crypt.encrypt(loginJsonString));
		} catch (Exception e) {
			AppController.getInstance().trackException(e, "C70");
			e.printStackTrace();
		}
		return encryptedUserInfo;
	}

	/**
	 * Sets the count label to the label text plus a space and the list size, for example the label
	 * followed by " 12" for twelve customers. It then attaches a new adapter over the customers
	 * list, so each call rebinds the list from scratch.
	 */
	public void SetData() {
		customerCountText.setText(this.getResources().getString(R.string.customer_allcust_txt)+" "+Integer.toString(customers.size()));
		customerAdapter = new NewCustomerByLocationAdapter(this, customers);
		customerListView.setAdapter(customerAdapter);
	}

	public void UpdateView() {
		// Names are reread from the session on each refresh, so the task and parsing use the
		// current login values. The click time is reset here, so a second tap within a second is
		// ignored.
		treasurerCode = session.getString(
				this.getResources().getString(R.string.loginPrefs_treasurer_code), "");
		userName = session.getString(
				this.getResources().getString(R.string.loginPrefs_username), "");
		lastClickTime = SystemClock.elapsedRealtime();

		try {			
			ConnectionDetector cd = new ConnectionDetector(
					getApplicationContext());
			Boolean isInternetPresent = cd.isConnectingToInternet();
			// Without a connection no request is sent and only the no-internet alert appears; the
			// list already shown stays.
			if (isInternetPresent) {
				Toast toast = Toast
						.makeText(
								getApplicationContext(),
								this.getResources().getString(
										R.string.customer_downloadtxt), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();				
				encryptedUserInfo = GetUsrInfo();
				GetData();	
			} 
			else {
				alertDialogManager.showAlertDialog(NewCustomerByLocationActivity.this,
						getResources().getString(R.string.text_nointernet),
						getResources().getString(R.string.text_nointernet_info), Boolean.FALSE);				
			}	

		} catch (Exception e1) {
			AppController.getInstance().trackException(e1, "C62");
			e1.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The default locale is set from a string resource before any formatting. This also
		// governs the SimpleDateFormat created later in the task.
		Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
		this.setContentView(R.layout.activity_new_customer_by_location);
		commonUtilities = new CommonUtilities();
		MainActivity.curopenactivity = NewCustomerByLocationActivity.this;
		session = SessionManager.getInstance(this,
				this.getResources().getString(R.string.session_PREF_NAME));
		sessionData = new GetSessionData();
		// Only on API levels above 34 does the header get a 35 dp top margin and the footer a 50
		// dp bottom margin. applyDimension converts dp to pixels by screen density, so 35 dp at
		// density 2.0 gives 70 px. The casts require both layouts to sit inside a LinearLayout.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
			RelativeLayout relativeLayout = findViewById(R.id.relativeLayout1);
			RelativeLayout relativeLayoutfooter = findViewById(R.id.productsalefooterlayout);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
			params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, relativeLayout.getResources().getDisplayMetrics());
			relativeLayout.setLayoutParams(params);

			LinearLayout.LayoutParams paramsfooter = (LinearLayout.LayoutParams) relativeLayoutfooter.getLayoutParams();
			paramsfooter.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, relativeLayoutfooter.getResources().getDisplayMetrics());
			relativeLayoutfooter.setLayoutParams(paramsfooter);
		}

		treasurerCode = session.getString(
				this.getResources().getString(R.string.loginPrefs_treasurer_code), "");
		userName = session.getString(
				this.getResources().getString(R.string.loginPrefs_username), "");

		customerListView = (ListView) this.findViewById(R.id.listview);
		Button updateButton = (Button) this.findViewById(R.id.updatebuttoncusthudaldaa);
		Button backButton = (Button) this.findViewById(R.id.itemsetupbutton);
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		customerCountText = (TextView) this.findViewById(R.id.custnums);
		AppController.getInstance().trackScreenView(backButton.getText().toString());
		MainActivity.activitymovie = NewCustomerByLocationActivity.this;

		gpsTracker = new GPSTracker(this);
		latitude = "0";
		longitude = "0";
		// When no location is available the coordinates stay "0", and the request is still sent
		// with them.
		if (gpsTracker.canGetLocation()) {
			latitude = Double.toString(gpsTracker.getLatitude());
			longitude = Double.toString(gpsTracker.getLongitude());
		}

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Ignores back taps less than 1000 ms after the last click or refresh. Because
				// onCreate ends with a refresh, this also blocks back during the first second
				// after opening.
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				finish();
			}
		});		

		updateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The time is not updated here because UpdateView sets lastClickTime itself.
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
					return;
				}
				UpdateView();
			}
		});
		// The list is downloaded once on opening, without waiting for a tap.
		UpdateView();
	}

	/**
	 * Runs the POST off the UI thread and fills the list on it. onPreExecute shows a
	 * non-cancelable progress dialog that onPostExecute dismisses; the two share the
	 * progressDialog field.
	 */
	private class HttpAsyncTaskGetDataNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpclient = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			// The request date uses year-month-day with zero-padded parts and the default locale
			// set in onCreate.
			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date();
			String formattedDate = simpledateformat.format(date);
			String senddata = "";
			GetSessionData sessionData = new GetSessionData();			
			String trackversion = session.getString(
					getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String token = commonUtilities.getToken(3);
			String usernam = session.getString(
					getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String strIMEI = session.getString(
					getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String tracklat = session.getString(
					getResources().getString(R.string.session_KEY_IS_tracklat),"");
			String tracklan = session.getString(
					getResources().getString(R.string.session_KEY_IS_tracklan),"");
			String versiontrack = session.getString(
					getResources().getString(R.string.session_KEY_IS_trackversion),"");
			String appgetid = session.getString(
					getResources().getString(R.string.session_KEY_IS_appid), "");
			String gettokenn= session.getString(
					getResources().getString(R.string.session_KEY_IS_sessionid), "");
			String getgetid= session.getString(
					getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
			String empCode= session.getString(
					getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String trackLockPremName= session.getString(
					getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
			// Combines the device, session and tracking values, the coordinates, zero amounts
			// formatted by SetFormatViewNoComma, the date and the version flag into one string.
			// That string is encrypted and hex-encoded below.
			senddata =  sessionData.getstrsend(trackversion, token, usernam, strIMEI, tracklat,tracklan,
					versiontrack, appgetid, gettokenn, getgetid, empCode, trackLockPremName, latitude,
					commonUtilities.SetFormatViewNoComma(0) ,longitude,commonUtilities.SetFormatViewNoComma(0),
					commonUtilities.SetFormatViewNoComma(0),formattedDate,commonUtilities.SetFormatViewNoComma(0),
					commonUtilities.SetFormatViewNoComma(0),session.getInt(
							getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

			MyCrypto crypt = new MyCrypto(NewCustomerByLocationActivity.this);
			try {
				senddata = MyCrypto.bytesToHex(crypt.encrypt(senddata));
			} catch (Exception e) {
				e.printStackTrace();
				// Encryption failures are tracked under NC11.
				AppController.getInstance().trackException(e, "NC11");
			}

			// Sends the same 0.15 radius as GetUsrInfo, along with the user name, employee code
			// and stored token, all read from the session.
			FormBody formBody = new FormBody.Builder()
					.add("lastlatitude",latitude)
					.add("lastlongitude",longitude)
					.add("senddata",senddata)
					.add("radius","0.15")
					.add("name",session.getString(
							getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp",session.getString(
							getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token",session.getString(
							getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();

			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody).build();
			String json1 = "";

			try {
				// Before each call, a fresh client with five-minute connect, read and write
				// timeouts replaces the field's default client.
				httpclient = new OkHttpClient
						.Builder()
						.connectTimeout(5, TimeUnit.MINUTES)
						.readTimeout(5, TimeUnit.MINUTES)
						.writeTimeout(5, TimeUnit.MINUTES)
						.build();
				// Any network or read failure leaves json1 empty. The empty string then fails JSON
				// parsing in onPostExecute, which shows both the no-customers and the error
				// dialogs.
				Response response = httpclient.newCall(request).execute();
				json1 = response.body().string();
				response.body().close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return json1;
		}

		@Override
		protected void onPostExecute(String result) {
			// The defaults mean failure: count 0 and error code 101. Only an errorcode of 100 from
			// the server avoids the error dialog.
			int countOrder = 0,error = 101;
			JSONArray customerJsonArray = null;
			try {
				JSONObject jsonReader = new JSONObject(result);
				countOrder = commonUtilities.ConvertStringToInteger(
						jsonReader.getString("count"));
				error = commonUtilities.ConvertStringToInteger(
						jsonReader.getString("errorcode"));
				customerJsonArray = jsonReader.getJSONArray("nearme");
			} catch (JSONException e) {	
				AppController.getInstance().trackException(e, "C53");
				e.printStackTrace();
				customerJsonArray = null;
			}
			// The progress dialog is dismissed whether or not parsing succeeded.
			progressDialog.dismiss();

			// The list is replaced only when count is positive and the array was read, otherwise
			// the earlier list stays. The loop goes by the array's length, not by count.
			if (countOrder > 0 && customerJsonArray != null) {
				customers.clear();
				for (int i = 0; i < customerJsonArray.length(); i++) {
					try {
						Customer customer = new Customer(
								customerJsonArray.getJSONObject(i).getString("code").trim().replaceAll("\\s+",""), 
								customerJsonArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)).trim(),
								customerJsonArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_phone)).trim()+
								" "+customerJsonArray.getJSONObject(i).getString("manager_phone"), 
								"", 
								customerJsonArray.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_address)).trim(), 
								customerJsonArray.getJSONObject(i).getString("lat"), 
								customerJsonArray.getJSONObject(i).getString("lan"), 
								treasurerCode, "", "", "", "", "", "", "", "", "", "", "", "", "", "", customerJsonArray.getJSONObject(i).getString("imgs"), "", "", 
								customerJsonArray.getJSONObject(i).getString("ttd"), 
								customerJsonArray.getJSONObject(i).getString("billtype"),
								Integer.toString(i), 
								customerJsonArray.getJSONObject(i).getString("official_name"), 
								customerJsonArray.getJSONObject(i).getString("master_cust_code"), 200.0, 
								customerJsonArray.getJSONObject(i).getString("ezen_name"), customerJsonArray.getJSONObject(i).getString("ezen_utas"),  "", 
								customerJsonArray.getJSONObject(i).getString("received_name"),
								customerJsonArray.getJSONObject(i).getString("received_phone"), 
								customerJsonArray.getJSONObject(i).getString("aimag"), 
								customerJsonArray.getJSONObject(i).getString("duureg"), 
								customerJsonArray.getJSONObject(i).getString("horoo"),
								customerJsonArray.getJSONObject(i).getString("davuu_bairshil"),
								customerJsonArray.getJSONObject(i).getString("email"), 
								"", "", "", "", 
								customerJsonArray.getJSONObject(i).getString("size_product_store"),
								customerJsonArray.getJSONObject(i).getString("ownership_type"),
								customerJsonArray.getJSONObject(i).getString("property_type"),
								customerJsonArray.getJSONObject(i).getString("horoolol"),
								customerJsonArray.getJSONObject(i).getString("toot"), "", "", "", 
								customerJsonArray.getJSONObject(i).getString("fb"), 
								customerJsonArray.getJSONObject(i).getString("fbgroup"),
								"",
								customerJsonArray.getJSONObject(i).getString("official_address"), 
								customerJsonArray.getJSONObject(i).getString("time_open"),
								customerJsonArray.getJSONObject(i).getString("time_close"),
								customerJsonArray.getJSONObject(i).getString("zereglel"),
								customerJsonArray.getJSONObject(i).getString("ownership_type"), "",
								customerJsonArray.getJSONObject(i).getString("official_address"),
								customerJsonArray.getJSONObject(i).getString("customerTin"),
								customerJsonArray.getJSONObject(i).getString("consumerNo"),
								"",
								customerJsonArray.getJSONObject(i).getString("groupcompany_code"),
								customerJsonArray.getJSONObject(i).getString("dmmaster_code")
								);
						customers.add(customer);	
					} catch (JSONException e) {	
						AppController.getInstance().trackException(e, "C55");
						e.printStackTrace();
					}			
				}				
				SetData();
			}
			else
			{				
				// Shown when count is not positive or parsing failed; closing it finishes the
				// activity.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(NewCustomerByLocationActivity.this);
				alertDialog.setTitle(getResources().getString(R.string.text_ankhaar));
				alertDialog
				.setMessage(getResources().getString(R.string.text_nocustbyloc));
				alertDialog.setNegativeButton(getResources().getString(R.string.btnClose),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						finish();
					}
				});
				alertDialog.create().show();				
			}

			// Checked separately from the branch above, so a failed reply can stack this error
			// dialog on top of the no-customers one.
			if(error != 100){
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(NewCustomerByLocationActivity.this);
				alertDialog.setTitle(getResources().getString(R.string.text_error));
				alertDialog
				.setMessage(getResources().getString(R.string.text_custlist_download_error));
				alertDialog.setNegativeButton(getResources().getString(R.string.btnClose),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						finish();
					}
				});
				alertDialog.create().show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(
					NewCustomerByLocationActivity.this);
			progressDialog
			.setMessage(getResources().getString(R.string.text_get_shoplist));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();			
		}
	}
}
