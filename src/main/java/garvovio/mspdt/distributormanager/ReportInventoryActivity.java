/*
 * Loads and shows an inventory movement report for a chosen date range. onCreate sets up two date
 * fields, a category spinner and an update button. The button calls GetReportDataInv, which checks
 * connectivity, builds an encrypted parameter string and starts one of two AsyncTasks, chosen by a
 * session flag. Each task posts to the server off the UI thread, then parses the "salesman" array
 * into Reportsalesmansalesman rows in reportItems, rebuilds the comma-separated categoryList and
 * calls ViewDataSet to rebind the list and spinner. The tasks share the activity's progressDialog
 * (created in onPreExecute, dismissed in onPostExecute), reportItems and categoryList.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Тайлан нэгтгэл
 * 
 */
public class ReportInventoryActivity extends Activity {
	ListView reportListView;
	ReportsalesmansalesmanAdapter salesmanAdapter;
	TextView startDateView;
	TextView endDateView;
	DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * Raw list of Reportsalesmansalesman rows; each task's onPostExecute clears and refills it,
     * and ViewDataSet hands it to a new adapter.
     */
    ArrayList reportItems = new ArrayList();
	CommonUtilities commonUtils;
	Spinner itemSpinner;
	/**
	 * Stays 0 in this class, so every rebind in ViewDataSet selects the first spinner entry, the
	 * "all" label.
	 */
	int selectedSpinnerPosition = 0;
	/**
	 * Comma-separated spinner labels: the "all" label first, then each category name appended
	 * during parsing, e.g. "all,A,B".
	 */
	String categoryList;
	TextView summaryView;
	private DatePickerDialog fromDatePickerDialog;
	private DatePickerDialog fromDatePickerDialog1;
	JSONParser jsonParser = new JSONParser();
	private ProgressDialog progressDialog;
	/**
	 * Hex ciphertext written by GetReportDataInv just before it starts a task; only the older task
	 * sends it. If encryption throws, the field keeps its earlier value, which is null on the
	 * first run.
	 */
	String encryptedParams;
	SessionManager sessionManager;
	String username;
	String[] spinnerItems;
	String defaultCode = "DMG";

	public ReportInventoryActivity() {
		categoryList = "Бүгд";
	} 
		
	/**
	 * Concatenates lines without separators, so a body of "{" and "}" on two lines becomes "{}".
	 * The stream is closed only after a full read.
	 */
	private static String convertInputStreamToString(InputStream inputStream)throws IOException{
		BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while((line = bufferedReader.readLine()) != null) result += line; inputStream.close();	return result; }	

	/**
	 * Takes both dates as the yyyy-MM-dd text shown in the date views. Without a connection it
	 * shows a toast and starts nothing.
	 */
	public void GetReportDataInv(String startDateStr,String endDateStr) {
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		if (cd.isConnectingToInternet()==true) {			
			username = sessionManager.getString(this.getResources().getString(R.string.loginPrefs_username), "");
			String treasurerCodeSend = sessionManager.getString(this.getResources().getString(R.string.loginPrefs_treasurer_code), "");
			Toast toast1 = Toast.makeText(getApplicationContext(),getResources().getString(R.string.appinfo_download_txt), Toast.LENGTH_SHORT);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast1.show();

		    DatabaseHelper myDbHelper = new DatabaseHelper(this);
			SQLiteDatabase myDataBase = myDbHelper.getReadableDatabase();
			String sql1 = this.getResources().getString(R.string.dtpsa_sel_users1);
			// Looks up the logged-in user in the local database; column 2 of the row becomes the
			// main user name only when exactly one row matches, otherwise it stays empty.
			Cursor mycur = myDataBase.rawQuery(sql1, new String[] { username });
			mycur.moveToFirst();
			int k = mycur.getCount();
			String mainusername = "";
			if (k == 1) {
				mainusername = mycur.getString(2).toString();
			}
			mycur.close();
			myDbHelper.close();
			// Parameter order is fixed: main user, user, treasurer code, start, end, e.g.
			// "m1,u1,c1,<start>,<end>".
			String sr = mainusername + ","
					+ username + "," + treasurerCodeSend
					+ "," + startDateStr + "," + endDateStr;
			MyCrypto mycrypt = new MyCrypto(this);
			try {
				encryptedParams = MyCrypto.bytesToHex(mycrypt
						.encrypt(sr));
			} catch (Exception e) {
				e.printStackTrace();
			}

			GetSessionData objdominame = new GetSessionData();
			// A session flag value of 1 selects the OkHttp form-post task; any other value selects
			// the JSON-post task. Both post to the session base URL plus the path GetSessionData
			// returns for that flag value.
			if(sessionManager.getInt(this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)==1){
				new HttpAsyncTaskReportSalesmanInvNew()
				.execute(sessionManager.getString(this.getResources().getString(R.string.session_KEY_IS_realurl), "")+commonUtils.GetStringData(objdominame.getsalesmansalesman(sessionManager.getInt(this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
			}else{
				new HttpAsyncTaskReportSalesmanInv()
				.execute(sessionManager.getString(this.getResources().getString(R.string.session_KEY_IS_realurl), "")+commonUtils.GetStringData(objdominame.getsalesmansalesman(sessionManager.getInt(this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
			}
		}else{//Интернет идэвхтэй биш		
			Toast toast1 = Toast.makeText(getApplicationContext(),getResources().getString(R.string.txt_nointernetconnectiont), Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast1.show();
		}
	}
	//Тайлангийн мэдээллийг дэлгэцэнд харуулах функц
	public void ViewDataSet() {

		// The split keeps spinner positions aligned with categoryList order: "all,A,B" gives
		// positions 0, 1 and 2, which the spinner listener uses to index spinnerItems.
		spinnerItems = categoryList.split("\\,");
		// The list's adapter comes first: the spinner's listener filters it.
		salesmanAdapter = new ReportsalesmansalesmanAdapter(this, reportItems);
		reportListView.setAdapter(salesmanAdapter);
		// The adapter receives the summary view.
		salesmanAdapter.setTextField(summaryView);
		ArrayAdapter<String> categoryListAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, spinnerItems);
		itemSpinner.setAdapter(categoryListAdapter);
		itemSpinner.setSelection(selectedSpinnerPosition);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sessionManager = SessionManager.getInstance(this,getResources().getString(R.string.session_PREF_NAME));
		commonUtils = new CommonUtilities();	
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_report_inventory);
		// Registers this activity in a static field of MainActivity.
		MainActivity.curopenactivity = this;
		// Marks the session editable while this screen is open; the back button sets both flags to
		// false before finishing.
		sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
		sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
		final TextView textView1 =  (TextView) findViewById(R.id.textView1);
		itemSpinner = (Spinner) findViewById(R.id.baraacat);
		summaryView = (TextView) findViewById(R.id.summarys);
		// Until the first download finishes, ViewDataSet has not run, so the spinner is empty and
		// salesmanAdapter is still null.
		categoryList = getResources().getString(R.string.p_app_txt_budg);
		reportListView = (ListView) findViewById(R.id.reportlistviewinv);

		Button btn = (Button) findViewById(R.id.backbuttoninvtoryrep);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isEditble),false);
				sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled),false); 
				ReportInventoryActivity.this.finish();
			}
		});
		itemSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent,
						View view, int position, long id) {
					// Reads the position from the spinner itself and filters by the matching
					// label, so spinnerItems must come from the same split that fed the spinner's
					// adapter.
					int itm = itemSpinner.getSelectedItemPosition();
					salesmanAdapter.filter(spinnerItems[itm]);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		
		Date date = new Date();
        // Formats with the default locale, which the download tasks reset through
        // Locale.setDefault.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        String salesdate = sdf.format(date);
		endDateView = (TextView) findViewById(R.id.edate);
		startDateView = (TextView) findViewById(R.id.bdate);
		// The start date comes from CommonUtilities.GetPrevNextDay(0, 14), and the end date is
		// today.
		startDateView.setText(commonUtils.GetPrevNextDay(0, 14));
		endDateView.setText(salesdate);
		
		final Button updateButton = (Button) findViewById(R.id.updatebutton);

		startDateView.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// The picker always opens on today's date, not on the date already in the field.
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH); 
				int mDay = c.get(Calendar.DAY_OF_MONTH);
				datePickerDialog = new DatePickerDialog(ReportInventoryActivity.this,new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int month,int day) {
								// DatePicker months are zero-based, so 1 is added before padding:
								// month index 2 and day 5 become "03" and "05".
								String d1 = String.valueOf(month + 1);
								if(month+1<10){d1 = "0" + String.valueOf(month + 1);}
								String d2 = String.valueOf(day);
								if(day<10){d2 = "0" + String.valueOf(day);}
								startDateView.setText(year + "-" + d1 + "-" + d2);
								// Keeps the heading text in sync as "start end" after either date
								// changes.
								textView1.setText(startDateView.getText().toString()+" "+endDateView.getText().toString());
							}
						}, mYear, mMonth, mDay);
				datePickerDialog.show();
			}
		});
		endDateView.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH); 
				int mDay = c.get(Calendar.DAY_OF_MONTH);
				datePickerDialog = new DatePickerDialog(ReportInventoryActivity.this,new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int month,int day) {
								String d1 = String.valueOf(month + 1);
								if(month+1<10){d1 = "0" + String.valueOf(month + 1);}
								String d2 = String.valueOf(day);
								if(day<10){d2 = "0" + String.valueOf(day);}
								endDateView.setText(year + "-" + d1 + "-" + d2);
								textView1.setText(startDateView.getText().toString()+" "+endDateView.getText().toString());
							}
						}, mYear, mMonth, mDay);
				datePickerDialog.show();
			}
		});
		textView1.setText(startDateView.getText().toString()+" "+endDateView.getText().toString());
		updateButton.setOnClickListener(new View.OnClickListener() {
			@Override
					public void onClick(View v){
						// Passes the dates exactly as displayed; no check that the start date is
						// not after the end date.
						ReportInventoryActivity.this.GetReportDataInv(startDateView.getText().toString(),endDateView.getText().toString());
			}
		});
	}//end of oncreate
			
	/**
	 * Returns true without inflating anything, so no options menu items exist.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}
		
	// json
	private class HttpAsyncTaskReportSalesmanInv extends
			AsyncTask<String, Void, String> {
		/**
		 * Posts the JSON body [{"users":"<hex>"}] to urls[0] and returns the raw response text. If
		 * the request throws, it returns "".
		 */
		@Override
		protected String doInBackground(String... urls) {
			JSONArray users_ob = new JSONArray();
			JSONObject send_ob = new JSONObject();
			String result = "";
			try {
				send_ob.accumulate("users", encryptedParams);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			users_ob.put(send_ob);
			try {
				HttpClient httpclient = jsonParser.getNewHttpClient();
				HttpPost httppost = new HttpPost(urls[0]);
				StringEntity se = new StringEntity(users_ob.toString(),"UTF-8");
				httppost.setEntity(se);
				httppost.setHeader("Accept", "application/json");
				httppost.setHeader("Content-type","application/json;charset=UTF-8");
				HttpResponse httpResponse = httpclient.execute(httppost);
				HttpEntity httpEntity = httpResponse.getEntity();
				InputStream is = httpEntity.getContent();
				// With no content stream, a resource message is returned instead, and
				// onPostExecute then tries to parse it as JSON.
				if (is != null)result = convertInputStreamToString(is);
				else result = getResources().getString(R.string.p_app_txt_noviewreport);
			} catch (Exception e) {}
			return result;
		}
		 
		@Override
		protected void onPostExecute(String result) {
			// Closes the dialog created in onPreExecute before any parsing, so it goes away even
			// when the response is unusable.
			progressDialog.dismiss();
			JSONObject jObj = null;
			JSONArray userss_ob = null;
			try {
				// If the text is not a JSON object, jObj stays null, userss_ob stays null and the
				// "no data" branch runs.
				jObj = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (jObj != null) {
				try {
					userss_ob = jObj.getJSONArray("salesman");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Resets rows and categories before parsing, so a failed download still empties the
			// list shown by ViewDataSet.
			reportItems.clear();
			String reportgroup = "";
			categoryList = getResources().getString(R.string.p_app_txt_budg);
			// Changes the process-wide default locale to the language named by a string resource.
			Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
			// Both a missing array and an empty array lead to the "no data" message.
			if (userss_ob != null && userss_ob.length() > 0) {
				for (int i = 0; i < userss_ob.length(); i++) {
					String categoryName = null;
					String categoryCode = null;
					String itemName = null;
					String name = null;
					String initialCount = null;
					String receivedCount = null;
					String receivedReturnCount = null;
					String soldCount = null;
					String soldReturnCount = null;
					String terminalCount = null;
					try {
						// Strips the category prefix text plus one space from the group name, e.g.
						// "<prefix> A" becomes "A".
						categoryName = userss_ob.getJSONObject(i)
								.getString("gname2")
								.replace(getResources().getString(R.string.p_app_txt_baraa_angilal) 
										+ " ", "");
						// The key for the item name is read from a string resource, not written
						// literally.
						itemName = userss_ob.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name));
						categoryCode = userss_ob.getJSONObject(i).getString("code");
						name = userss_ob.getJSONObject(i).getString("gname1");
						initialCount =  userss_ob.getJSONObject(i).getString("firstqnty");
						receivedCount = userss_ob.getJSONObject(i).getString("moveqnty");
						receivedReturnCount = userss_ob.getJSONObject(i).getString("inother");
						soldCount = userss_ob.getJSONObject(i).getString("saleqnty");
						soldReturnCount = userss_ob.getJSONObject(i).getString("outother");
						terminalCount = userss_ob.getJSONObject(i).getString("lastqnty");
						Reportsalesmansalesman rptitem = new Reportsalesmansalesman(itemName, categoryCode,
								name, categoryName, initialCount, receivedCount,
								receivedReturnCount, soldCount, soldReturnCount,
								terminalCount);

						// Only consecutive duplicates are collapsed: rows in categories A, A, B, A
						// give "all,A,B,A", so the spinner shows A twice.
						if (!reportgroup.equals(categoryName)) {
							categoryList = categoryList + "," + categoryName;
							reportgroup = categoryName;
						}
						// A row missing any key throws before this add, so it is skipped and the
						// loop continues.
						reportItems.add(rptitem);							
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The result string is reused as the toast text.
				result = getResources().getString(R.string.text_get_info_suc);
				ViewDataSet();
			} else {
				result = getResources().getString(R.string.text_download_nodatatxt);
				ViewDataSet();
			}
			Toast toast1 = Toast.makeText(getApplicationContext(), result,	Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast1.show();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new dialog is stored in the shared field on each run. Because it is cancelable,
			// the user can hide it while the task keeps running.
			progressDialog = new ProgressDialog(ReportInventoryActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.p_app_txt_baraa_report_download_wait));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	}
	 /**
	  * Newer protocol: sends a form with an encrypted login string and the date range, and accepts
	  * rows only when the server reports errorcode 100.
	  */
	 private class HttpAsyncTaskReportSalesmanInvNew extends
	AsyncTask<String, Void, String> {
		  /**
		   * Replaced in doInBackground by a client built with one-minute timeouts before the call
		   * is made.
		   */
		  OkHttpClient client = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			GetSessionData objdominame = new GetSessionData();
			final String trackBuildDEVICE = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			final String trackBuildTOKEN = CommonUtilities.getToken(3);
			final String trackUserName = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			final String trackimei = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			final String tracklat = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			final String tracklan = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
			final String trackversion = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
			final String trackappid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
			final String trackappsessionid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
			final String tracktimesetidper = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
			final String treasurerCodeSend = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			final String mainlockprem = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");			
			 // The login string is built from session values and a fresh token via GetSessionData,
			 // then hex-encoded after encryption. An encryption failure is reported to
			 // AppController's exception tracker.
			 String sr = objdominame.getstrlogin(trackBuildDEVICE, trackBuildTOKEN, trackUserName,
					trackimei, tracklat, tracklan, 
					trackversion, trackappid, trackappsessionid, 
					tracktimesetidper, treasurerCodeSend, mainlockprem,sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));			

			MyCrypto mycrypt = new MyCrypto(ReportInventoryActivity.this);
			  try {
				  sr = MyCrypto.bytesToHex(mycrypt
							.encrypt(sr));
			  } catch (Exception e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e,"L5");
			 }
			  // The dates are read directly from the two date views, not from the arguments given
			  // to GetReportDataInv.
			  FormBody formBody = new FormBody.Builder()
	            .add("senddata", sr)
	            .add("date1", 		startDateView.getText().toString())
	            .add("date2", 		endDateView.getText().toString())
	            .add("name", 		sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
	            .add("emp", 	sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
	            .add("token", 	sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
	            .build();
		            
		    // The request asks that no cached response be used.
		    Request request = new Request.Builder()
		            .url(urls[0])
		            .cacheControl(new CacheControl.Builder().noCache().build())
		            .post(formBody)
		            .build();
		            
		    String serverResponse = "";
		    try {
		        OkHttpClient.Builder builder = new OkHttpClient.Builder();
		        builder.connectTimeout(1, TimeUnit.MINUTES);
		        builder.readTimeout(1, TimeUnit.MINUTES);
		        builder.writeTimeout(1, TimeUnit.MINUTES);
		        client = builder.build();
		        Response response = client.newCall(request).execute();
		        // Any failure during the call leaves serverResponse as "", which onPostExecute
		        // treats as error 101.
		        serverResponse = response.body().string();
		        response.body().close();
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    return serverResponse;			
		}
	 
		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			int errorcode=0;
			JSONArray userss_ob = null;
			if(result.equals("")){
				errorcode=101;
				String.valueOf(errorcode);
			}else{
			// Starts at 100 and is then overwritten by the server's "errorcode" value. If that key
			// is missing, the exception also skips reading the "salesman" array, so no rows are
			// shown.
			errorcode=100;
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				errorcode = commonUtils.ConvertStringToInteger(jObj.getString("errorcode"));
				userss_ob = jObj.getJSONArray("salesman");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			}

			reportItems.clear();
			String reportgroup = "";
			categoryList = getResources().getString(R.string.p_app_txt_budg);
			Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
			// Rows are shown only when the array exists and the code is 100. Unlike the older
			// task, an empty array here still produces the success toast.
			if ((userss_ob!=null) && (errorcode==100)) {
				for (int i = 0; i < userss_ob.length(); i++) {
					String categoryName = null;
					String categoryCode = null;
					String itemName = null;
					String name = null;
					String initialCount = null;
					String receivedCount = null;
					String receivedReturnCount = null;
					String soldCount = null;
					String soldReturnCount = null;
					String terminalCount = null;
					try {
						categoryName = userss_ob.getJSONObject(i).getString("gname2")
								.replace(getResources().getString(R.string.p_app_txt_baraa_angilal) 
										+ " ", "");
						// Row parsing and category collection match the older task, including
						// collapsing only consecutive duplicate categories.
						itemName = userss_ob.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name));
						categoryCode = userss_ob.getJSONObject(i).getString("code");
						name = userss_ob.getJSONObject(i).getString("gname1");
						initialCount =  userss_ob.getJSONObject(i).getString("firstqnty");
						receivedCount = userss_ob.getJSONObject(i).getString("moveqnty");
						receivedReturnCount = userss_ob.getJSONObject(i).getString("inother");
						soldCount = userss_ob.getJSONObject(i).getString("saleqnty");
						soldReturnCount = userss_ob.getJSONObject(i).getString("outother");
						terminalCount = userss_ob.getJSONObject(i).getString("lastqnty");
						Reportsalesmansalesman rptitem = new Reportsalesmansalesman(itemName, categoryCode,
								name, categoryName, initialCount, receivedCount,
								receivedReturnCount, soldCount, soldReturnCount,
								terminalCount);

						if (!reportgroup.equals(categoryName)) {
							categoryList = categoryList + "," + categoryName;
							reportgroup = categoryName;
						}
						reportItems.add(rptitem);							
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}
				result = getResources().getString(R.string.text_get_info_suc);
				ViewDataSet();
			} else {
				result = getResources().getString(R.string.text_download_nodatatxt);
				ViewDataSet();
			}
			Toast toast1 = Toast.makeText(getApplicationContext(), result,	Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast1.show();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This is the same dialog setup as the older task, writing to the same shared field.
			progressDialog = new ProgressDialog(ReportInventoryActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.p_app_txt_baraa_report_download_wait));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	}
}//end class
