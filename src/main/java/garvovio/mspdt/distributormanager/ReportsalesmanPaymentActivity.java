/*
 * Shows one customer's payment report for a chosen date range and records a new hand-in payment
 * for that customer. onCreate reads the intent extras, pre-fills both date fields, looks up the
 * customer's stored coordinates and wires up the date pickers and the search button.
 * GetReportDataPay posts the range to the server through HttpAsyncTaskReportSalesmanInvNew, whose
 * onPostExecute refills the payments list behind the adapter. InserdataHand checks the amount and
 * the device position, then SendAllDataO posts the payment through HttpAsyncTaskOrlogoNew. Only a
 * reply with errorcode 100 reaches InsToDb, which writes the local rows and moves on to printing
 * or to the hand-in list. Fields such as description, amountText, customerCode, docCounter,
 * docNumber, latitude, longitude and gpsStatus carry values from one step to the next, so these
 * methods must run in that order.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportsalesmanPaymentActivity extends Activity {

	/**
	 * customerCode is rewritten as it moves through the flows: GetReportDataPay gives it exactly
	 * one text_status_dist prefix, and InsToDb and the send task remove "dist" from it. userName
	 * is set in GetReportDataPay and tags tracked exceptions.
	 */
	String customerCode, customerName,userName;
	EditText dateFromField, dateToField;
	private SimpleDateFormat dateFormatter;
	/**
	 * fromDatePickerDialog fills dateFromField and fromDatePickerDialog1 fills dateToField;
	 * setDateTimeField creates both.
	 */
	private DatePickerDialog fromDatePickerDialog,fromDatePickerDialog1;
	ReportsalesmanPaymentAdapter payymentAdapter;
	ListView listView;
	/**
	 * The adapter holds this same list, so onPostExecute clears and refills it in place and then
	 * notifies the adapter instead of replacing the list.
	 */
	ArrayList<ReportsalesmanPayment> payments = new ArrayList<ReportsalesmanPayment>();
	GPSTracker gpsTracker;
	SessionManager session;
	/**
	 * description and amountText are set by InserdataHand, then read by the send task and by
	 * InsToDb. encryptedData is reassigned by each request builder before its task starts.
	 */
	String encryptedData,description,amountText;
	/**
	 * These are filled from the send reply in HttpAsyncTaskOrlogoNew.onPostExecute and copied into
	 * the session by InsToDb only when they are non-empty.
	 */
	String billIdFrom = "";
	String billIdNoVat = "";
	String billIdVat0 = "";
	/**
	 * Shared by the report task and the send flow; each creator replaces it, and dismissal happens
	 * in onPostExecute, in InsToDb or on the error paths.
	 */
	private ProgressDialog progressDialog;
	CommonUtilities commonUtilities;
	String treasurerCode=""; 
	/**
	 * Both dates and autoLoadFlag come from intent extras in onCreate; autoLoadFlag decides
	 * whether the report loads without pressing search.
	 */
	String startDate=null,endDate=null;
	String autoLoadFlag=null,companyPrefix="DMG";
	JSONParser jsonParser = new JSONParser();
	/**
	 * latitude and longitude hold the device position as text for the send payload; InserdataHand
	 * picks the gpsStatus text from the distance to the customer.
	 */
	String latitude = "", longitude = "", gpsStatus = "үгүй";
	/**
	 * docNumber is built in the send task's doInBackground and read afterwards by InsToDb and by
	 * the print intent. docCounter is the stored hand document counter plus one.
	 */
	String docNumber = "";
	int docCounter = 0, maxItems = 10;
	int retryCount = 0;
	/**
	 * Adds no menu items; returning true still lets the options menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Consumes every menu selection without taking any action.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	/**
	 * Must run after dateFormatter is assigned, because the date-set callbacks format with it;
	 * onCreate sets the formatter first and then calls this. Each dialog opens on today's date,
	 * not on the date already in its field.
	 */
	private void setDateTimeField() {
		dateFromField.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view == dateFromField) {
					fromDatePickerDialog.show();
				}

			}
		});

		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog = new DatePickerDialog(this, new OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				// monthOfYear is zero-based like Calendar's month, so it is passed straight
				// through; picking month index 2 writes "-03-" into the text.
				newDate.set(year, monthOfYear, dayOfMonth);
				dateFromField.setText(dateFormatter.format(newDate.getTime()));
			}

		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
		dateToField.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view == dateToField) {
					fromDatePickerDialog1.show();
				}

			}
		});
		Calendar newCalendar1 = Calendar.getInstance();
		fromDatePickerDialog1 = new DatePickerDialog(this, new OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {
				Calendar newDate1 = Calendar.getInstance();
				newDate1.set(year, monthOfYear, dayOfMonth);
				dateToField.setText(dateFormatter.format(newDate1.getTime()));
			}

		},newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DAY_OF_MONTH));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The default locale is set before any formatting, so SimpleDateFormat and String.format
		// calls without an explicit locale follow the text_en resource.
		Locale locale = new Locale(getResources().getString(R.string.text_en)); 
		Locale.setDefault(locale);
		session = SessionManager.getInstance(ReportsalesmanPaymentActivity.this, getResources()
				.getString(R.string.session_PREF_NAME));
		treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
		// The isEditble flag stays true while this screen is open; the back button sets it back to
		// false.
		session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
		session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
		commonUtilities = new CommonUtilities();

		gpsTracker = new GPSTracker(ReportsalesmanPaymentActivity.this);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_reportsalesman_payment);
		MainActivity.curopenactivity=this;
		Intent n = getIntent();
		customerCode=n.getStringExtra("costumercode");
		customerName=n.getStringExtra("cut_name");
		startDate=n.getStringExtra("date1");
		endDate=n.getStringExtra("date2");
		autoLoadFlag=n.getStringExtra("onclicks");
		gpsTracker = new GPSTracker(this);
		// Records action code 14 with the customer code as both of its arguments.
		gpsTracker.SaveAndSendAction("14,"+customerCode+","+customerCode );
		listView = (ListView) findViewById(R.id.reportsalesmanpaymentlistview);
		DatabaseHelper databaseHelper = new DatabaseHelper(ReportsalesmanPaymentActivity.this);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();

		dateFromField = (EditText) findViewById(R.id.salesmanpaydate1);
		dateToField=(EditText)findViewById(R.id.salesmanpaydate2);
		// The customer's stored coordinates are used only when exactly one row matches (columns 3
		// and 4). With no match or several matches, the fixed fallback pair below is kept.
		Cursor c = db.rawQuery(
				getResources().getString(R.string.appinfo_distributor_shop_list_sql_sel_ttdbill), new String[] { customerCode });
		String latitudeLoc="47.91172";
		String longitudeLoc="106.9459187";

		if (c != null) {
			if (c.getCount() == 1) {

				c.moveToFirst();
				latitudeLoc=c.getString(3);
				longitudeLoc=c.getString(4);

			}
			c.close();

		}
		// The database is closed right away; each later method opens its own helper.
		db.close();
		Button backButton = (Button) findViewById(R.id.backbuttonpayment);
		TextView customerHead = (TextView) findViewById(R.id.textView1paycust);

		customerHead.setText(customerName+"("+customerCode+")");
	
		backButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Resets the isEditble flag that onCreate turned on before the activity closes.
				session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
				ReportsalesmanPaymentActivity.this.finish();
			}
		});
		
		Date dateAct = new Date();
		//format of the date
		SimpleDateFormat jdf = new SimpleDateFormat("yyyy-MM-dd");

		String todayDate = jdf.format(dateAct);
		// dateBe is seven days before today; if today were the 10th, the range would default to
		// the 3rd through the 10th.
		Calendar cal = Calendar.getInstance();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		cal.add(Calendar.DATE, -7);
		String dateBe = dateFormat.format(cal.getTime());

		// Non-empty dates from the intent take priority over the seven-day default.
		if (startDate != null && !startDate.isEmpty()) {
			dateFromField.setText(startDate);
		} else {
			dateFromField.setText(dateBe);
		}

		if (endDate != null && !endDate.isEmpty()) {
			dateToField.setText(endDate);
		} else {
			dateToField.setText(todayDate);
		}
		// Locale.US keeps the picker output in ASCII yyyy-MM-dd no matter which default locale was
		// set above.
		dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		// TYPE_NULL keeps the soft keyboard away, so dates are only changed through the picker
		// dialogs.
		dateFromField.setInputType(InputType.TYPE_NULL);
		dateFromField.requestFocus();
		dateToField.setInputType(InputType.TYPE_NULL);
		dateToField.requestFocus();
		setDateTimeField();

		Button searchButton = (Button) findViewById(R.id.salesmanpaysearch);
		
		searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Search is blocked only when both fields are empty; if just one is empty, the
				// request still goes out.
				if( (dateFromField.getText().toString()).equals("") && (dateToField.getText().toString()).equals("")){
					Toast notificationdate = Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.p_app_txt_reportstart_end_date), Toast.LENGTH_LONG);
					notificationdate.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
					notificationdate.show();
				}else{
					GetReportDataPay(dateFromField.getText().toString(),dateToField.getText().toString());
				}
			}
		});


		// The adapter gets the customer's coordinates, whether read from the database or the
		// fallback pair.
		payymentAdapter = new ReportsalesmanPaymentAdapter(ReportsalesmanPaymentActivity.this, payments,customerCode,customerName,latitudeLoc,longitudeLoc );
		listView.setAdapter(payymentAdapter);

		// equals is called directly on autoLoadFlag, so the intent must carry the onclicks extra.
		// When it matches defstryes, the report loads at once.
		if(autoLoadFlag.equals(getResources().getString(R.string.defstryes))){
			GetReportDataPay(dateFromField.getText().toString(),dateToField.getText().toString());
		}
		// Payments -> New hands on the amount typed for a customer picked from the list; it is
		// saved once, not again when the screen is rebuilt for its landscape orientation.
		if (n.hasExtra("amount") && savedInstanceState == null) {
			InserdataHand(n.getStringExtra("amount"), customerCode, n.getStringExtra("descr"), latitudeLoc, longitudeLoc);
		}
	}

	/**
	 * Removes all whitespace and commas, turns the literal "null" and a lone "." into 0, and
	 * returns 0 for empty text. For example, "1,234.50" becomes "1234.50" and then 1234.5. value
	 * must not be null because toString is called on it.
	 */
	public double ConvertStringToDouble(String value) {
		double output = 0; {

			String outputString = value.toString();
			outputString = outputString.trim();
			outputString = outputString.replaceAll("\\s+", "");
			outputString = outputString.replace("", "");

			outputString = outputString.replace(",", "");

			if(outputString.equals("null"))outputString="0";

			if (outputString.length() > 0) {
				if (outputString.equals(".")) outputString = "0";
				if (outputString.equals("")) outputString = "0";
				if(outputString.isEmpty()) outputString = "0";
				// If parsing fails, output stays 0 after the exception is tracked, so bad text
				// counts as zero.
				try {
					output = Double.valueOf(outputString.trim());
				} catch (NumberFormatException ex) {
					AppController.getInstance().trackException(ex,"MC15 "+ userName);
				}
			}
		}
		return output;
	}
	/**
	 * Finds the user rows for the logged-in username and returns the password column of the last
	 * row, or "" when there are none. SendAllDataO puts this value first in its payload.
	 */
	public String GetInfo() {
		String info = "";

		DatabaseHelper databaseHelper = new DatabaseHelper(ReportsalesmanPaymentActivity.this);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();

		Cursor c = db.rawQuery(
				getResources().getString(R.string.dtpsa_sel_users), new String[] { session.getString(getResources().getString(R.string.loginPrefs_username), "") });
		if (c != null) {
			if (c.getCount() > 0) {
				
				
				c.moveToFirst();
				// Each pass overwrites info, so the last matching row wins.
				while (!c.isAfterLast()) {

					info = c.getString(c.getColumnIndex("password")).toString();
					c.moveToNext();
				}

			}
			c.close();

		}
		db.close();
		return info;

	}
	/**
	 * Works only while a connection is available. The request body takes both dates from the
	 * EditText fields when the task runs, not from these parameters.
	 */
	public void GetReportDataPay(String startDate, String endDate) {

		ConnectionDetector noInternet = new ConnectionDetector(
				getApplicationContext());
		if (noInternet.isConnectingToInternet()) {

			userName = session.getString(getResources().getString(R.string.loginPrefs_username), "");
			Toast notification = Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.appinfo_download_txt), Toast.LENGTH_SHORT);
			notification.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			notification.show();

			DatabaseHelper db1 = new DatabaseHelper(ReportsalesmanPaymentActivity.this);
			SQLiteDatabase dbase = db1.getReadableDatabase();
			Cursor c1 = dbase.rawQuery(
					getResources().getString(R.string.dtpsa_sel_users1), new String[] { userName });
			if (c1 != null) {
				if (c1.getCount() > 0) {
					c1.moveToFirst();
					while (!c1.isAfterLast()) {

						c1.getString(2).toString();
						c1.moveToNext();
					}

				}
				c1.close();
			}
			dbase.close();
			Date actualDate = new Date(); 
			SimpleDateFormat jdf = new SimpleDateFormat("yyyy-MM-dd");

			jdf.format(actualDate);
			GetSessionData sessionData=new GetSessionData();
			// Removes any text_status_dist prefix and then adds one back, so repeated searches do
			// not stack it: with a prefix P, both "P123" and "123" end up as "P123".
			customerCode=customerCode.replace(getResources().getString(R.string.text_status_dist), "");
			customerCode=getResources().getString(R.string.text_status_dist)+customerCode;
			// Builds the session string from stored session values and a fresh token, then
			// hex-encodes its encryption for the senddata form field.
			encryptedData = sessionData.getstrlogin(
					session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
					CommonUtilities.getToken(3),
					session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
					session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
					session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
					session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
					session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
					session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
					session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
					session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
					session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
					session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
					session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) );

			MyCrypto my = new MyCrypto(ReportsalesmanPaymentActivity.this);
			try {
				encryptedData = MyCrypto.bytesToHex(my.encrypt(encryptedData));
			} catch (Exception e) {
				e.printStackTrace();

				AppController.getInstance().trackException(e,"SD0011 "+ userName);
			}
			// The URL is the stored base URL followed by the path that
			// CommonUtilities.GetStringData returns for the current version number.
			new HttpAsyncTaskReportSalesmanInvNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
					  + commonUtilities.GetStringData(sessionData.getrepsalesmans(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));

		} else {
			Toast notification = Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.txt_nointernetconnectiont), Toast.LENGTH_LONG);
			notification.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			notification.show();
		}
	}
	/**
	 * Posts the encrypted session data, the login values, both dates and the customer code. On any
	 * failure the result is an empty string.
	 */
	private class HttpAsyncTaskReportSalesmanInvNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient= new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {

			FormBody formBody = new FormBody.Builder()
					.add("senddata",encryptedData)
					.add("name",session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.add("date1",dateFromField.getText().toString())
					.add("date2",dateToField.getText().toString())
					.add("costumercode",customerCode)
					.build();
			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody)
					.build();
			String response="";
			try {

				// A new client with 5-minute connect, read and write timeouts replaces the field's
				// default client before each call.
				OkHttpClient.Builder b = new OkHttpClient.Builder();
				b.connectTimeout(5, TimeUnit.MINUTES);
				b.readTimeout(5, TimeUnit.MINUTES);
				b.writeTimeout(5,TimeUnit.MINUTES);
				httpClient=b.build();

				Response responseokHttp = httpClient.newCall(request).execute();
				response=responseokHttp.body().string();

				responseokHttp.body().close();
			}catch(Exception e){
				e.printStackTrace();
			}
			return response;
		}

		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String result) {
			// Dismisses the dialog that onPreExecute created.
			progressDialog.dismiss();
			JSONObject js = null;
			JSONArray ja = null;
			// An empty or non-JSON reply leaves js null, which ends in the unsuccessful message
			// below.
			if (!result.equals("") && result.length() > 0) {
				try {
					js = new JSONObject(result);


				} catch (JSONException e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e,"RSPA1 "+ userName);
				}
			}

			String returnMessage = "";
			if (js != null) {
				try {
					// A reply without a "salesman" array also ends as unsuccessful.
					ja = js.getJSONArray("salesman");
				} catch (JSONException e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e,"RSPA2 "+ userName);
				}
			}

			Locale locale = new Locale(getResources().getString(R.string.text_en));
			Locale.setDefault(locale);
			// The list is cleared before any rows are parsed, so any failed load leaves the report
			// empty.
			payments.clear();
			payymentAdapter.notifyDataSetChanged();

			if (ja != null) {
				if (ja.length() > 0) {
					for (int i = 0; i < ja.length(); i++) {

						try {
							JSONObject dummy;
							dummy=ja.getJSONObject(i);
							String obAcc="";
							String  obDisplay_acc="";
							// acc and display_acc are optional and default to "". If any of the
							// six required fields is missing, that row is skipped through the
							// JSONException and the other rows still load.
							if(dummy.has("acc"))obAcc=ja.getJSONObject(i).getString("acc");
							if(dummy.has("display_acc"))obDisplay_acc=ja.getJSONObject(i).getString("display_acc");
							ReportsalesmanPayment temppayments = new ReportsalesmanPayment(
									ja.getJSONObject(i).getString("Doc_date"),
									ja.getJSONObject(i).getString("Doc_num"),
									ja.getJSONObject(i).getString("AmountFirst"),
									ja.getJSONObject(i).getString("AmountDebet"),
									ja.getJSONObject(i).getString("AmountKredit"),
									ja.getJSONObject(i).getString("AmountLast"),
									obAcc,obDisplay_acc);

							payments.add(temppayments);

						} catch (JSONException e) {
							e.printStackTrace();
							AppController.getInstance().trackException(e,"RSPA3 "+ userName);
						}

					}

					// Success is reported whenever the array is non-empty, even if every row was
					// skipped.
					returnMessage = getResources().getString(R.string.text_get_info_suc);
					payymentAdapter.notifyDataSetChanged();
				} else {
					returnMessage = getResources().getString(R.string.text_download_nodatatxt);
				}

			} else {
				returnMessage = getResources().getString(R.string.text_unsucessful);
			}

			Toast notification = Toast.makeText(getApplicationContext(),
					returnMessage, Toast.LENGTH_LONG);
			notification.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			notification.show();

		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ReportsalesmanPaymentActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.p_text_cust_avlaga_medeeleldownload));
			progressDialog.setIndeterminate(false);
			// This dialog is cancelable, unlike the one used for sending a payment.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

	}
	/**
	 * An empty amount is replaced with text_txt0 before parsing. Zero, negative and unparsable
	 * amounts stop with a toast. Otherwise it needs a connection, locks the screen with a dialog,
	 * stores the inputs in fields for the send task and works out docCounter and the position
	 * status. It then sends, or opens the GPS settings prompt.
	 */
	public void InserdataHand(String amount, String customerCode,
							  String description,
							  String changeLatitude1, String changeLongitude1) {
		
		ConnectionDetector noInternet = new ConnectionDetector(
				getApplicationContext());
		double amountOut=0;
		String amountLocal=amount;
		if(amount.equals("")) amountLocal=getResources().getString(R.string.text_txt0);
		amountOut = commonUtilities.ConvertStringToDouble(amountLocal);
		if(amountOut<=0){
			Toast notification = Toast.makeText(getApplicationContext(),
					"Дүн тэг  байна", Toast.LENGTH_LONG);
			notification.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			notification.show();
		}else{
			if (noInternet.isConnectingToInternet()) {
				//orlogotlonoo ilgeeh

				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Not cancelable, so the user cannot leave during the send; InsToDb or the error
				// branch in the send task dismisses it.
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getResources().getString(R.string.text_senddatawait));
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();

				Toast notification = Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.text_senddata_orlogo), Toast.LENGTH_LONG);
				notification.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				notification.show();
			

				this.description = description;
				this.amountText = amountLocal;
				this.customerCode = customerCode;

				// The session counter is written back only in InsToDb, so a failed send reuses the
				// same docCounter on the next try.
				int handCounter = session.getInt(getResources().getString(R.string.session_KEY_IS_handdocnum), 0);

				docCounter = handCounter + 1;
				GPSTracker gpsTracker = new GPSTracker(ReportsalesmanPaymentActivity.this);

				double latitudeLoc = 0, longitudeLoc = 0;
				if (gpsTracker.canGetLocation()) {

					latitude = Double.toString(gpsTracker.getLatitude());
					longitude = Double.toString(gpsTracker.getLongitude());

					latitudeLoc = gpsTracker.getLatitude();
					longitudeLoc =gpsTracker.getLongitude();
				} else {
					// Without a fix, the last saved coordinates from the session are used (0 if
					// none were saved).
					latitude = Float.toString(session.getFloat("previousLatitude", 0));
					longitude = Float.toString(session.getFloat("previousLongitude", 0));

					latitudeLoc = session.getFloat("previousLatitude", 0);
					longitudeLoc =session.getFloat("previousLongitude", 0);
				}
				// The customer's coordinates come in as text and are parsed with the local
				// ConvertStringToDouble.
				double changeLat = ConvertStringToDouble(changeLatitude1);
				double changeLon = ConvertStringToDouble(changeLongitude1);

				// Distance from the device to the customer, in whatever unit
				// commonUtilities.distance returns. A value of 150 picks the first status text and
				// 250 picks the second.
				double dist = commonUtilities.distance(this, latitudeLoc, longitudeLoc, changeLat, changeLon);
				if (dist < 200) {
					gpsStatus = "тийм";
				} else {
					gpsStatus = "үгүй";
				}
				// Without a location fix, ask the user to enable GPS instead of sending
				if (!gpsTracker.canGetLocation()) {
					if (progressDialog != null) {
						progressDialog.dismiss();
					} 
					CommonUtilities.showSettingsAlert(ReportsalesmanPaymentActivity.this);
				} else {

					SendAllDataO();
				}
			} else {
				Toast notification = Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.text_nointernet_senddata), Toast.LENGTH_LONG);
				notification.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				notification.show();
			}
		}
	}
	
	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, for example a'b
	 * becomes a''b. Null is returned unchanged.
	 */
	private static String quoteSqlText(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Writes the hand-in row, a system-info row and today's status row for the customer, then
	 * saves the document counter and any bill ids. It then opens either the print screen or the
	 * hand-in list and finishes. amount is placed into the SQL unquoted, so it must be numeric
	 * text; the send task passes text_txt0.
	 */
	public void InsToDb(String amount, int docCounter, String reprint, boolean isUpdateAcc, String latitude1, String longitude1, String isGps) {
		DatabaseHelper db = new DatabaseHelper(ReportsalesmanPaymentActivity.this);
		SQLiteDatabase sqd = db.getWritableDatabase();

	
		Date actualDate = new Date(); 
        SimpleDateFormat jdf = new SimpleDateFormat("yyyy-MM-dd");

        String todayDate = jdf.format(actualDate);
        jdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String todayDatetime = jdf.format(actualDate);
        jdf = new SimpleDateFormat("yyMMdd");
        jdf.format(actualDate);


		// Local rows store the customer code without "dist".
		customerCode = customerCode.replace("dist", "");
		String sqlStatement, latitudeLoc = "", longitudeLoc = "";
		GPSTracker gpsTracker = new GPSTracker(ReportsalesmanPaymentActivity.this);
		// The position is read again here, so the stored coordinates can differ from the ones that
		// were sent.
		if (gpsTracker.canGetLocation()) {
			latitudeLoc = Double.toString(gpsTracker.getLatitude());
			longitudeLoc = Double.toString(gpsTracker.getLongitude());
		} else {
			latitudeLoc = Float.toString(session.getFloat("previousLatitude", 0));
			longitudeLoc = Float.toString(session.getFloat("previousLongitude", 0));
		}
		// text values are written as SQL literals, so quotes in them are escaped
		String descriptionSql = quoteSqlText(description);
		// The values follow the column order of the statement prefix in the resource: docNumber,
		// counter, date, description, code, amount text, latitude, longitude, treasurer, numeric
		// amount, "1", datetime, gps status.
		sqlStatement = getResources().getString(R.string.dtpsa_insert_distributorCustomerHandIn) + quoteSqlText(docNumber) + "', '" + docCounter + "','" + todayDate + "','" + descriptionSql
				+ "', '" + quoteSqlText(customerCode) + "', '" + quoteSqlText(amountText) + "', '" + quoteSqlText(latitudeLoc) + "', '" + quoteSqlText(longitudeLoc) + "', '" + quoteSqlText(treasurerCode) + "',"  + amount + ",'"
		+"1" + "','" + todayDatetime + "','"+quoteSqlText(isGps)+"');";
		// Insert failures are only printed, and the remaining steps still run.
		try {
			sqd.execSQL(sqlStatement);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		// Saving the counter here makes the next InserdataHand produce docCounter + 1.
		session.putInt(getResources().getString(R.string.session_KEY_IS_handdocnum), docCounter);
		SimpleDateFormat sdfsystem = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currDateandTime1 = sdfsystem.format(new Date(Calendar.getInstance().getTimeInMillis()));
		sqlStatement = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + currDateandTime1 + "','" + getResources().getString(R.string.text_orlogoabsan) + " " + this.docCounter
				+ " SD: " + quoteSqlText(docNumber) + ""
				+ " ,Очсон " + quoteSqlText(isGps) + "','"
				+ quoteSqlText(session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode)) + "','2,"
				+ this.docCounter + "'," + "1" + ",'" + System.currentTimeMillis() + "','"
				+ quoteSqlText(session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0")) + "','"
				+ quoteSqlText(session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")) + "');";
		try {
			sqd.execSQL(sqlStatement);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		// Deleting first keeps at most one 'hand' status row per customer, treasurer and day
		// before the insert below.
		sqlStatement = getResources().getString(R.string.dtpsa_delete_distributor_custstatus) + "'" + quoteSqlText(customerCode) + "'  and treasurer_code='"
				+ quoteSqlText(treasurerCode) + "' and type='hand' and docdate='" + todayDate + "'";

		try {
			sqd.execSQL(sqlStatement);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		// This insert binds its values as parameters and runs inside its own transaction.
		SQLiteStatement insert = sqd.compileStatement(getResources().getString(R.string.dtpsa_ins_distributor_custstatus));
		sqd.beginTransaction();
		insert.clearBindings();
		insert.bindString(1, customerCode);
		insert.bindString(2, todayDate);
		insert.bindString(3, treasurerCode);
		insert.bindString(4, getResources().getString(R.string.text_status_hand) + " " + todayDatetime);
		insert.bindString(5, getResources().getString(R.string.text_status_hand));

		insert.execute();
		sqd.setTransactionSuccessful();
		sqd.endTransaction();
		sqd.close();

		gpsTracker.SaveAndSendAction("3," + customerCode + "," + docCounter);
		Toast notification = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_orlogosave), Toast.LENGTH_SHORT);
		notification.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		notification.show();

		// Bill ids are saved only when the send reply contained them; onPostExecute resets them to
		// "" beforehand.
		if (!billIdFrom.equals("")) {

			session.putString(getResources().getString(R.string.session_KEY_IS_BillidFrom), billIdFrom);
			session.putLong(getResources().getString(R.string.session_KEY_IS_BillidFromTime), commonUtilities.getDateTimeMills());
		}
		if (!billIdNoVat.equals("")) {

			session.putString(getResources().getString(R.string.session_KEY_IS_BillidnovatFrom), billIdNoVat);
		}
		if (!billIdVat0.equals("")) {
			session.putString(getResources().getString(R.string.session_KEY_IS_Billidvat0From), billIdVat0);
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		session.putBoolean("isupdatecustlist", true);
		// When the config checkbox value equals dtpsa_tiim (default dtpsa_uguij), the receipt is
		// printed; otherwise today's hand-in list opens.
		if (session.getString(getResources().getString(R.string.appconfig_ocheckBox), getResources().getString(R.string.dtpsa_uguij))
				.equals(getResources().getString(R.string.dtpsa_tiim))) {

			Intent intent = new Intent(ReportsalesmanPaymentActivity.this, PrintMiniActivity.class);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.putExtra("atype", getResources().getString(R.string.text_orlogo));
			intent.putExtra("reprint", getResources().getString(R.string.defstrno));
			intent.putExtra("docnum", docNumber);
			intent.putExtra("docnumnovat", "");
			intent.putExtra("docnumvat0", "");
			intent.putExtra("costumercode",customerCode);
		
			startActivity(intent);
		} else {
			Intent i = new Intent(ReportsalesmanPaymentActivity.this, DistributorTransSalesmanHandInActivity.class);
			i.putExtra("viewtype", getResources().getString(R.string.text_txt0));
			i.putExtra("viewdate", todayDate);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
		}

		// Finishing here keeps Back from returning to this screen after the payment is saved.
		ReportsalesmanPaymentActivity.this.finish();

	}
	 /**
	  * Builds "password,username,date" from GetInfo and stores its hex-encoded encryption in
	  * encryptedData. It then starts the send task at the base URL plus the path for the current
	  * version number.
	  */
	 public void SendAllDataO() {
			 
			String allData = "";

			String info = GetInfo();
			Date actualDate = new Date(); 
	        SimpleDateFormat jdf1 = new SimpleDateFormat("yyyy-MM-dd");

	        String todayDate = jdf1.format(actualDate);
			allData = info + "," + session.getString(getResources().getString(R.string.loginPrefs_username), "") + "," + todayDate;
			MyCrypto my = new MyCrypto(ReportsalesmanPaymentActivity.this);
			try {
				encryptedData = MyCrypto.bytesToHex(my.encrypt(allData));
			} catch (Exception e) {

				AppController.getInstance().trackException(e,"MD53");
				e.printStackTrace();
			}
			GetSessionData sessionData=new GetSessionData();
			new HttpAsyncTaskOrlogoNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
					  + commonUtilities.GetStringData(sessionData.getorlgo(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		 
	 }

	/**
	 * Posts the single payment as a JSON array together with encrypted session info. onPostExecute
	 * hands over to InsToDb only when the errorcode is 100.
	 */
	private class HttpAsyncTaskOrlogoNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient= new OkHttpClient();
		@Override
		protected void onPreExecute() {

		}
		@Override
		protected String doInBackground(String... urls) {

			JSONArray array = new JSONArray();
			String data = "";
			String guid = UUID.randomUUID().toString();
			String cleanGuid = guid.replaceAll("-", "");
			// docNumber is the first 10 hex characters of a random UUID without dashes, then the
			// treasurer send code without "emp", then commonUtilities.getDate(), then docCounter.
			// For example, code "emp12" and counter 5 give "<10 hex>12<date>5".
			docNumber = cleanGuid.substring(0, 10)+ session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp", "")+commonUtilities.getDate() + Integer.toString(docCounter);

			customerCode = customerCode.replace("dist", "");
			JSONObject jsonOb = new JSONObject();
			try {
				jsonOb.accumulate("Doc_num", docNumber);
				jsonOb.accumulate("Doc_date", commonUtilities.getDate());
				jsonOb.accumulate("descr", description);
				// %.0f rounds to a whole number, so 1234.6 is sent as "1235".
				jsonOb.accumulate("amount", String.format("%.0f", commonUtilities.ConvertStringToDouble(amountText)));
				jsonOb.accumulate("send_lat", latitude);
				jsonOb.accumulate("send_lan", longitude);
				// The same document number also goes in the sd field.
				jsonOb.accumulate("sd", docNumber);
				jsonOb.accumulate("pt", "1");
				jsonOb.accumulate("is_gps", gpsStatus);
				jsonOb.accumulate("users", "");
				jsonOb.accumulate("costumercode", customerCode);

			} catch (JSONException e) {

				AppController.getInstance().trackException(e,"MD13");
				e.printStackTrace();

			}

			array.put(jsonOb);

			// The array always holds the one object added above, so this branch always runs.
			if (array.length() > 0) {

				GetSessionData sessionData = new GetSessionData();
				// The session info carries the document number, customer code and date; the other
				// amount slots get formatted zero values.
				String localInfo = sessionData.getstrsend(
						session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
						CommonUtilities.getToken(3),
						session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
						session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
						session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
						session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
						session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
						session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
						session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
						session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
						session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
						session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
						docNumber, commonUtilities.SetFormatViewNoComma(0.0), customerCode,
						(commonUtilities.SetFormatViewNoComma(0.0)), (commonUtilities.SetFormatViewNoComma(0.0)),
						commonUtilities.getDate(), (commonUtilities.SetFormatViewNoComma(0.0)),  (commonUtilities.SetFormatViewNoComma(0.0)),
						session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

				MyCrypto myCrypt = new MyCrypto(ReportsalesmanPaymentActivity.this);
				try {
					localInfo = MyCrypto.bytesToHex(myCrypt.encrypt(localInfo));
				} catch (Exception e1) {

					AppController.getInstance().trackException(e1,"L5");
					e1.printStackTrace();
				}
				FormBody formBody = new FormBody.Builder()
						.add("senddata",localInfo)
						.add("name",session.getString(getResources().getString(R.string.loginPrefs_username), ""))
						.add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
						.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
						.add("value",array.toString())
						.build();
				Request request = new Request.Builder()
						.url(urls[0])
						.cacheControl(new CacheControl.Builder().noCache().build())
						.post(formBody)
						.build();
				try{
					OkHttpClient.Builder b = new OkHttpClient.Builder();
					b.connectTimeout(5, TimeUnit.MINUTES);
					b.readTimeout(5, TimeUnit.MINUTES);
					b.writeTimeout(5,TimeUnit.MINUTES);
					httpClient=b.build();
					// Any network or read failure leaves data as "", which onPostExecute turns
					// into error code 101.
					Response responseokHttp = httpClient.newCall(request).execute();
					data=responseokHttp.body().string();
					responseokHttp.body().close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {

			// Any JSONException sets errorCode to 101. That covers an empty reply or a missing
			// transid, mgs, errorcode or descr field; the errorcode text itself is parsed by
			// ConvertStringToInteger.
			ArrayList<String> transIdlist = new ArrayList<String>();
			JSONObject json1 = new JSONObject();
			int errorCode=0;
			billIdFrom = "";
			billIdNoVat = "";
			billIdVat0 = "";
			try {
				json1 = new JSONObject(result);

				JSONArray contacts = json1.getJSONArray("transid");

				if (json1.has("senddocnum")) {
					billIdFrom = json1.getString("senddocnum");
				}
				if (json1.has("senddocnumnovat")) {
					billIdNoVat = json1.getString("senddocnumnovat");
				}
				if (json1.has("senddocnumvat0")) {
					billIdVat0 = json1.getString("senddocnumvat0");
				}
				// The transid values are collected into a list that goes no further than this
				// method.
				for (int i1 = 0; i1 < contacts.length(); i1++) {
					transIdlist.add(json1.getJSONArray("transid").get(i1).toString());

				}
				commonUtilities.ConvertStringToInteger(json1.getString("mgs"));
				errorCode = commonUtilities.ConvertStringToInteger(json1.getString("errorcode"));
				json1.getString("descr");
			} catch (JSONException e) {
				AppController.getInstance().trackException(e,"C53");
				e.printStackTrace();
				errorCode = 101;
			}
			if (errorCode == 100) {
				// Only code 100 saves locally. The numeric amount argument is text_txt0, while the
				// typed amount travels in amountText.
				InsToDb(getResources().getString(R.string.text_txt0), docCounter, getResources().getString(R.string.defstrno), false,latitude,longitude,  gpsStatus);
			} else {
			
				String notificationText1 = getResources().getString(R.string.text_no_data_send);
				// Any other code is shown next to the text_no_data_send message, and the send
				// dialog is dismissed so the user can retry.
				notificationText1 = notificationText1 + "  Алдааны код: " + errorCode;
				Toast notification = Toast.makeText(getApplicationContext(), notificationText1, Toast.LENGTH_LONG);
				notification.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				notification.show();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				
				
			}
		}
	}
	}
