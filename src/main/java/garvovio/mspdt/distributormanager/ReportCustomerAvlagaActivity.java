/*
 * Android screen that downloads a per-customer receivables report for a chosen date range and
 * filter. It shows the rows in a searchable list with four column totals, and writes failure text
 * to a local SQLite log. The save button copies both dates and the spinner choice into fields and
 * calls GetReportDataPay. That method reads the local user row, sets sendType, shows a blocking
 * progress dialog and starts HttpAsyncTaskReportSalesmanInvNew. The task posts encrypted session
 * data plus startDate, endDate and sendType, which are read from the shared fields in the
 * background. onPostExecute parses the JSON reply, rebuilds the list and totals, shows a toast and
 * calls setlog when logMessages is non-empty.
 */
package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class ReportCustomerAvlagaActivity extends Activity {
	TextView lastTotalView, firstTotalView, flowDebitView,flowCreditView;
	TextView startDateView, endDateView;
	Spinner spinner;
	EditText searchEditText;
	/**
	 * Set by the save button just before each request; the background task reads startDate and
	 * endDate from here when it builds the form.
	 */
	String startDate, endDate, selectedType;
	Button clearButton;
	DatePickerDialog datePickerDialog;
	JSONParser jsonParser = new JSONParser();
	ListView listView;
	/**
	 * Raw list shared with the adapter; onPostExecute clears and refills it on each successful
	 * reply.
	 */
	ArrayList avlagaList = new ArrayList();
	ReportCustomerAvlagaAdapter adapter;
	InputMethodManager inputMethodManager;
	SessionManager sessionManager;
	/**
	 * logMessages collects failure text and is reset only in onCreate, so each later setlog call
	 * receives everything gathered since then.
	 */
	String encryptedData , username, treasurerCode, logMessages, logSuffix ;
	/**
	 * Overwritten by GetReportDataPay before the task starts; doInBackground sends it as the
	 * send_type form field.
	 */
	String sendType = "0";
	/**
	 * onCreate calls GetReportDataPay itself only when this is "1"; with the initial "0" the first
	 * load waits for the button.
	 */
	String autoLoad = "0";
	String defaultReportCode = "DMG" ;
	private CommonUtilities commonUtilities;
	private ProgressDialog progressDialog;

	/**
	 * Needs the null check because progressDialog is created only in GetReportDataPay, and
	 * onPostExecute always calls this.
	 */
	public void CloseProgress()
	{
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	/**
	 * Needs selectedType, startDate and endDate set beforehand, as the save button does; a null
	 * selectedType would throw at the first equals call.
	 */
	public void GetReportDataPay() {
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		// Without a connection only a toast is shown; no dialog opens and no request starts.
		if (cd.isConnectingToInternet())
		{
			username = sessionManager.getString(
					getResources().getString(R.string.loginPrefs_username), "");
			treasurerCode = sessionManager
					.getString(
							getResources().getString(
									R.string.loginPrefs_treasurer_code), "");

			Toast toast = Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.appinfo_download_txt),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();


			// Get login info

			DatabaseHelper databaseHelper = new DatabaseHelper(this);
			SQLiteDatabase db = databaseHelper.getReadableDatabase();
			String query = getResources().getString(R.string.dtpsa_sel_users1);
			// The username is bound as the query argument, so no escaping is needed.
			Cursor cursor = db.rawQuery(query, new String[]{username});
			cursor.moveToFirst();
			String salesmanCode = "";
			String namesUsersCode = "";
			// Both codes are read only when exactly one row matches; with zero or several rows
			// they stay empty strings and still go into senddata.
			if (cursor.getCount() == 1) {
				// Column 2 is read by position, but the treasurer code column is looked up by a
				// name taken from a string resource.
				salesmanCode = cursor.getString(2).toString();
				namesUsersCode = cursor
						.getString(
								cursor.getColumnIndex(getResources().getString(
										R.string.loginPrefs_treasurer_code)))
						.toString();
			}
			cursor.close();
			db.close();

			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			String today = df.format(date);

			// Map the selected report type to its send type code
			sendType = getResources().getString(R.string.text_txt0);
			if (selectedType.equals("Бүгд")) {
				sendType = getResources().getString(R.string.text_txt0);
			} else if (selectedType.equals(getResources().getString(R.string.p_app_txt_uldegdeltei))) {
				sendType = getResources().getString(R.string.text_txt1);
			} else {
				sendType = "2";
			}

			byte[] encryptedZipData = null;
			// Comma-joined in a fixed order: for salesman S, user U, code T and send type 2 this
			// is "S,U,T,<start>,<end>,2".
			String senddata = salesmanCode + "," + username + ","
					+ namesUsersCode + "," + startDate + "," + endDate + "," + sendType;
			MyCrypto mc = new MyCrypto(this);
			try {
				encryptedZipData = mc.encrypt(senddata);
				encryptedData = MyCrypto.bytesToHex(encryptedZipData);
			} catch (Exception e) {
				e.printStackTrace();
			}


			GetSessionData gSessionData = new GetSessionData();

			// The dialog cannot be cancelled by the user, so the screen stays blocked until
			// onPostExecute calls CloseProgress.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources().getString(R.string.text_download_avlaga));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			HttpAsyncTaskReportSalesmanInvNew httpTask = new HttpAsyncTaskReportSalesmanInvNew();
			// The URL is the stored base URL followed by a path that depends on the stored version
			// number (default 0).
			httpTask.execute(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+ commonUtilities.GetStringData(gSessionData.getrepavlaga(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0))));
		} else {
			Toast toast = Toast.makeText(getApplicationContext(),
					getResources()
							.getString(R.string.txt_nointernetconnectiont),
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Locked to landscape, so rotation does not recreate the activity while a request runs.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		sessionManager = SessionManager.getInstance(this,getResources().getString(R.string.session_PREF_NAME));
		// Kept true while this screen is open; the back button sets it to false before finishing.
		sessionManager.putBoolean(getResources().getString( R.string.loginPrefs_isEditble), Boolean.TRUE);
		sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), Boolean.FALSE);
		commonUtilities = new CommonUtilities();
		setContentView(R.layout.activity_report_customer_avlaga);

		logMessages = "";
		logSuffix = "";

		// Only on API levels above UPSIDE_DOWN_CAKE: a 35dp top margin and a 50dp left margin are
		// converted to pixels (35dp at density 2.0 gives 70px). The casts require both parents to
		// be LinearLayouts.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
			RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
			RelativeLayout buttonLayout = (RelativeLayout) findViewById(R.id.productsalefooterlayout);

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLayout.getLayoutParams();
			layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, mLayout.getResources().getDisplayMetrics());
			mLayout.setLayoutParams(layoutParams);

			LinearLayout.LayoutParams buttonlayoutParams = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
			buttonlayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, buttonLayout.getResources().getDisplayMetrics());
			buttonLayout.setLayoutParams(buttonlayoutParams);
		}

		// The order matters: the save button maps the spinner position back into this array to
		// pick selectedType.
		final String[] items = new String[]{getResources().getString(R.string.p_app_txt_budg),
				getResources().getString(R.string.p_app_txt_uldegdeltei),getResources().getString(R.string.p_app_txt_uldegdelteiochih)};
		spinner = (Spinner) findViewById(R.id.spinner1);
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, items);

		spinner.setAdapter(spinnerAdapter);
		// The third item is selected by default.
		int spinnerPosition = spinnerAdapter.getPosition(getResources().getString(R.string.p_app_txt_uldegdelteiochih));
		spinner.setSelection(spinnerPosition);


		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String today = df.format(date);

		endDateView = (TextView) findViewById(R.id.edate);
		startDateView = (TextView) findViewById(R.id.bdate);

		// Both dates use yyyy-MM-dd, the same format the date pickers write back, and they are
		// sent to the server as typed text.
		startDateView.setText(commonUtilities.GetPrevNextDay(0, 14));
		endDateView.setText(today);

		startDateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Process to get Current Date
				final Calendar c = Calendar.getInstance();
				// The picker always opens on today's date, whatever date the text view shows.
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);

				// Launch Date Picker Dialog
				datePickerDialog = new DatePickerDialog(
						ReportCustomerAvlagaActivity.this,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
												  int monthOfYear, int dayOfMonth) {
								// Display Selected date in textbox
								String m_mon, m_day;
								// DatePicker months are zero-based, so 1 is added and single
								// digits are zero-padded: monthOfYear 1 and day 5 become "02" and
								// "05".
								int lmonth = monthOfYear + 1;
								m_mon = lmonth + "";
								if (lmonth < 10) {
									m_mon = "0" + lmonth;
								}

								m_day = dayOfMonth + "";
								if (dayOfMonth < 10) {
									m_day = "0" + dayOfMonth;
								}
								startDateView.setText(year + "-"
										+ m_mon + "-" + m_day);
							}
						}, mYear, mMonth, mDay);
				datePickerDialog.show();
			}
		});

		endDateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Process to get Current Date
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);

				// Launch Date Picker Dialog
				datePickerDialog = new DatePickerDialog(
						ReportCustomerAvlagaActivity.this,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
												  int monthOfYear, int dayOfMonth) {
								// Display Selected date in textbox
								String m_mon, m_day;
								// Same zero-based month fix and padding as the start-date picker.
								int lmonth = monthOfYear + 1;
								m_mon = lmonth + "";
								if (lmonth < 10) {
									m_mon = "0" + lmonth;
								}

								m_day = dayOfMonth + "";
								if (dayOfMonth < 10) {
									m_day = "0" + dayOfMonth;
								}
								endDateView.setText(year + "-" + m_mon
										+ "-" + m_day);
							}
						}, mYear, mMonth, mDay);
				datePickerDialog.show();
			}
		});

		// Assign TextViews for the totals
		firstTotalView = (TextView) findViewById(R.id.avlagasumfirst);
		flowDebitView = (TextView) findViewById(R.id.avlaganemeh);
		flowCreditView = (TextView) findViewById(R.id.avlagahasah);
		lastTotalView = (TextView) findViewById(R.id.avlagalast);

		// Dash placeholders remain until the first reply with at least one row.
		firstTotalView.setText("-");
		flowDebitView.setText("-");
		flowCreditView.setText("-");
		lastTotalView.setText("-");

		// Stores a static reference to this activity in MainActivity.
		MainActivity.curopenactivity = this;

		listView = (ListView) findViewById(R.id.avlagalistview);
		// This adapter is replaced by a new one after each successful load; the search watcher
		// always uses the current adapter field.
		adapter = new ReportCustomerAvlagaAdapter(this, avlagaList);
		listView.setAdapter(adapter);

		inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

		searchEditText = (EditText) findViewById(R.id.avlgacustsearch);
		clearButton = (Button) findViewById(R.id.avlagaclearbt);
		Button backButton = (Button) findViewById(R.id.avlagabackbt);

		clearButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged, which hides this button and resets the
				// filter with empty text.
				searchEditText.setText("");
				searchEditText.setHint(getResources().getString(R.string.p_app_txt_search));
				inputMethodManager.hideSoftInputFromWindow(
						searchEditText.getWindowToken(), 0);
			}
		});

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), Boolean.FALSE);
				finish();
			}
		});

		searchEditText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchEditText.setHint("");
				searchEditText.setFocusableInTouchMode(true);
				searchEditText.requestFocus();
				inputMethodManager.showSoftInput(searchEditText, 0);
				clearButton.setVisibility(View.VISIBLE);
			}
		});
		// TYPE_NULL stops the field from giving an input type to the IME; the click listener
		// requests focus and asks for the soft keyboard itself.
		searchEditText.setInputType(InputType.TYPE_NULL);
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Lowercased with the default locale, which onPostExecute may replace after a
				// load.
				String text = searchEditText.getText().toString()
						.toLowerCase(Locale.getDefault());
				if (!text.isEmpty()) {
					clearButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.GONE);
				}
				adapter.filter(text);
			}
		});

		// Set button clicks listener
		Button saveButton = (Button) findViewById(R.id.updatebutton);

		saveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Get required infos
				startDate = startDateView.getText().toString();
				endDate = endDateView.getText().toString();
				int selectedPosition = spinner.getSelectedItemPosition();
				selectedType = items[selectedPosition];

				GetReportDataPay();
			}
		});
		if (autoLoad.equals("1"))
			GetReportDataPay();
	}



	private class HttpAsyncTaskReportSalesmanInvNew extends
			AsyncTask<String, Void, String> {
		/**
		 * Replaced in doInBackground by a client with one-minute connect, read and write timeouts.
		 */
		OkHttpClient httpclient = new OkHttpClient();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {

			GetSessionData gSessionData = new GetSessionData();

			// Any session value that is missing becomes an empty string before getstrlogin
			// combines them.
			String trackBuild = sessionManager.getString(
					getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),
					"");
			String gdevid = CommonUtilities.getToken(3);


			String userid = sessionManager.getString(
					getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");


			String imeicode = sessionManager.getString(
					getResources().getString(
							R.string.session_KEY_IS_imeicode), "");

			String tracklat = sessionManager.getString(
					getResources().getString(
							R.string.session_KEY_IS_tracklat), "");

			String tracklan = sessionManager.getString(
					getResources().getString(
							R.string.session_KEY_IS_tracklan), "");

			String trackversion = sessionManager.getString(
					getResources().getString(
							R.string.session_KEY_IS_trackversion), "");

			String appid = sessionManager.getString(
					getResources().getString(R.string.session_KEY_IS_appid),
					"");

			String sessionid = sessionManager.getString(
					getResources().getString(
							R.string.session_KEY_IS_sessionid), "");

			String tracktimesetid = sessionManager.getString(
					getResources().getString(
							R.string.session_KEY_IS_tracktimesetid), "");

			String loginid = sessionManager.getString(
					getResources().getString(
							R.string.loginPrefs_treasurer_code_send), "");

			String tracklockpremname = sessionManager.getString(
					getResources().getString(
							R.string.session_KEY_IS_tracklockpremname), "");

			String senddata = gSessionData
					.getstrlogin(
							trackBuild,
							gdevid,
							userid,
							imeicode,
							tracklat,
							tracklan,
							trackversion,
							appid,
							sessionid,
							tracktimesetid,
							loginid,
							tracklockpremname,
							sessionManager
									.getInt(getResources().getString(
											R.string.session_KEY_IS_curretnversionurl),0));

			byte[] encryptedZipData = null;
			MyCrypto mc = new MyCrypto(ReportCustomerAvlagaActivity.this);
			try {
				// Encrypt and hex-encode data
				encryptedZipData = mc.encrypt(senddata);
				senddata = MyCrypto.bytesToHex(encryptedZipData);
			} catch (Exception e) {
				e.printStackTrace();
				// The failure is printed and reported with the tag "L5"; senddata then keeps its
				// value from getstrlogin.
				AppController.getInstance().trackException(e, "L5");
			}

			// startDate, endDate and sendType come from fields written on the UI thread before
			// execute was called.
			FormBody.Builder formBuilder = new FormBody.Builder()
					.add("senddata", senddata)
					.add("str_date", startDate)
					.add("end_date", endDate)
					.add("send_type", sendType)
					.add("name",
							sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp",
							sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
					.add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))  ;

			FormBody formBody = formBuilder.build();
			// noCache forces the request to go to the server instead of being answered from a
			// cache.
			Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();

			String responseString = "";
			// Any failure, such as a timeout or IO error, leaves responseString as "", which
			// onPostExecute treats as no report.
			try {
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);
				builder.readTimeout(1, TimeUnit.MINUTES);
				builder.writeTimeout(1, TimeUnit.MINUTES);
				httpclient = builder.build();
				// Send to httpclient;
				Response response = httpclient.newCall(request).execute();
				responseString = response.body().string();
				// Closing the body releases the connection after the text has been read.
				response.body().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			String logMessage = "";

			// The dialog is dismissed first, so every outcome unblocks the screen.
			CloseProgress();
			// An empty reply adds its message to logMessages here, and then goes on through the
			// same parsing.
			if (result.equals("")) {
				result = getResources().getString(R.string.txt_noviewreport);
				logMessages = logMessages
						+ getResources().getString(R.string.txt_noviewreport)
						+ "  " + logSuffix;
			}

			JSONArray area_array = null;
			// Starts at 105, so a parse failure or a missing key ends in the final unsuccessful
			// branch.
			int errorcode = 105;

			try {
				JSONObject json = new JSONObject(result);
				area_array = json.getJSONArray("salesman");
				errorcode = commonUtilities
						.ConvertStringToInteger(json.getString("errorcode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Only error code 100 counts as success; any other code shows the failure toast but
			// adds nothing to logMessages.
			if (errorcode == 100) {
				// Cleared before the row check, so an empty array also removes rows from an
				// earlier load.
				avlagaList.clear();
				adapter.notifyDataSetChanged();
				if (area_array != null) {
					if (area_array.length() > 0) {
						double sumfirst = 0 ;
						double sumflowdebit = 0;
						double sumflowcredit = 0;
						double sumlast = 0;

						// A row missing any of the six keys throws while the item is built, before
						// its sums are added. That row is skipped and tracked as "AV5", so the
						// totals cover only the rows that are listed.
						for (int i = 0; i < area_array.length(); i++) {
							ReportCustomerAvlaga item_det = null;
							try {
								item_det = new ReportCustomerAvlaga(
										area_array.getJSONObject(i).getString(
												"customer"),
										area_array.getJSONObject(i)
												.getString("deb_first"),
										area_array.getJSONObject(i)
												.getString("deb_flow"),
										area_array.getJSONObject(i)
												.getString("kre_flow"),
										area_array.getJSONObject(i)
												.getString("deb_last"),
										area_array.getJSONObject(i)
												.getString("cust"));

								// Calculate sums
								sumfirst = sumfirst
										+ commonUtilities.ConvertStringToDouble(area_array.getJSONObject(i).getString("deb_first"));
								sumflowdebit = sumflowdebit
										+ commonUtilities.ConvertStringToDouble(area_array.getJSONObject(i).getString("deb_flow"));
								sumflowcredit = sumflowcredit
										+ commonUtilities.ConvertStringToDouble(area_array.getJSONObject(i).getString("kre_flow"));
								sumlast = sumlast
										+ commonUtilities.ConvertStringToDouble(area_array.getJSONObject(i).getString("deb_last"));

								avlagaList.add(item_det);
							} catch (JSONException e) {
								e.printStackTrace();
								AppController.getInstance().trackException(e, "AV5");
							}
						}
						logMessage = getResources().getString(
								R.string.text_get_info_suc);
						// Changes the default locale for the whole process so the grouping in
						// "%,.0f" follows that locale; under English rules 1234567.6 prints as
						// "1,234,568".
						Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
						firstTotalView.setText(String.format("%,.0f", sumfirst));
						flowDebitView.setText(String.format("%,.0f", sumflowdebit));
						flowCreditView.setText(String.format("%,.0f", sumflowcredit));
						lastTotalView.setText(String.format("%,.0f", sumlast));

						// Notify listview
						adapter = new ReportCustomerAvlagaAdapter(
								ReportCustomerAvlagaActivity.this, avlagaList);
						listView.setAdapter(adapter);

						// Set filter date
						adapter.setTextFieldDate(startDate, endDate);
					} else {
						// An empty array shows the no-data toast and adds that text to
						// logMessages; the totals keep their earlier values.
						logMessage = getResources().getString(
								R.string.text_download_nodatatxt);

						logMessages = logMessages
								+ getResources().getString(
								R.string.text_download_nodatatxt)
								+ "  " + logSuffix;
					}
				} else {
					logMessage = getResources().getString(
							R.string.text_unsucessful);
					logMessages = logMessages
							+ getResources().getString(
							R.string.text_unsucessful)
							+ "  " + logSuffix;
				}
			} else {
				logMessage = getResources().getString(R.string.text_unsucessful);
			}

			// Show notification
			Toast toast = Toast.makeText(getApplicationContext(), logMessage,
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
			// setlog runs only when this or an earlier request added failure text.
			if (!logMessages.equals(""))
			{
				setlog( logMessages);
			}

		}
	}
	/**
	 * Inserts one log row: the SQL prefix comes from a string resource and the six placeholders
	 * are filled in order by args. The values '143,124' and 1 are fixed in the statement text. The
	 * group code falls back to treasurerCode and the IMEI value falls back to "0".
	 */
	public void setlog(String message)
	{
		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The readable timestamp and the epoch milliseconds both come from the time of logging.
		String formattedDate = df.format(c.getTime());
		String query = getResources().getString( R.string.dtpsa_ins_distributor_systeminfo)
				+ "?,?,?,'143,124',1,?,?,?);";
		Object[] args = new Object[]{
				formattedDate,
				message,
				sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode),
				String.valueOf(System.currentTimeMillis()),
				sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0"),
				sessionManager.getString(getResources().getString( R.string.loginPrefs_treasurer_code),"")};
		try {
			// A failed insert is tracked with the message as its tag; the database is closed
			// afterwards in both cases.
			db.execSQL(query, args);
		} catch (SQLException e) {
			AppController.getInstance().trackException(e, message);
			e.printStackTrace();
		}
		db.close();
	}

}
