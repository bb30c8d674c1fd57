/*
 * Shows the salesmen belonging to the stored treasurer code, first from a local SQLite table and
 * then, on request, from a server download. onCreate reads the stored rows into the shared
 * salesmen list, binds that list to SalesmanListViewAdapter, and wires the back, download and
 * search controls. The download button calls GetSalesmans, which starts one of two AsyncTask
 * classes depending on the session value curretnversionurl. Each task shows a progress dialog in
 * onPreExecute, parses "salesmanlist" into salesmen on the UI thread, and on success calls
 * updateSyncStatusUp. That method replaces the stored rows, writes a system-info row, dismisses
 * the dialog and rebinds the list.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesmansActivity extends Activity{

	EditText searchEditText;
	SessionManager session;
	String	username;
	SQLiteDatabase database;
	/**
	 * Shared by both buttons: a click within 1000 ms of the last accepted click on either button
	 * is ignored.
	 */
	private long lastClickTime = 0;
	// Progress Dialog
	private ProgressDialog progressDialog;
	InputMethodManager inputMethodManager;
	Button clearSearchButton;
	TextView searchLabel;
	String treasurerCode;
	TextView salesmanCountView;
	LinearLayout searchLayoutBefore,searchLayoutAfter;
	String filterText;
	ListView salesmanListView;
	SalesmanListViewAdapter salesmanAdapter;
	JSONArray salesmanJson = new JSONArray();
    /**
     * Kept as a field so onDestroy can close it, although onCreate already closes it after
     * reading.
     */
    protected Cursor cursor=null;
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * One list instance is filled by onCreate, refilled by each download task, written to the
     * database by updateSyncStatusUp, and handed to every adapter created here.
     */
    ArrayList<Salesman> salesmen = new ArrayList<Salesman>();
   	JSONParser jsonParser  = new JSONParser();
   	CommonUtilities clsCommon;
   	/**
   	 * Stays true only when onCreate finds no stored rows; it picks which message text
   	 * updateSyncStatusUp writes into the system-info row.
   	 */
   	boolean firstSync = true;
//******************************* start New download Very **************************************************************************************************
	String DMGTag = "DMG";
	/**
	 * Written by GetSalesmans before the old-style task starts and read in that task's
	 * doInBackground, so it must be set before execute.
	 */
	String encryptedData  = null;
	String fromMain = null;
	String searchQuery = "";
	/**
	 * Joins the lines with no separator, so "a\nb" becomes "ab", which still parses as JSON. The
	 * stream is closed after reading, but not when readLine throws.
	 */
	private static String convertInputStreamToString(InputStream inputStream) throws IOException {
		BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream, "UTF-8"), 8);
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;

		inputStream.close();
		return result;
	}
	
	/**
	 * Does nothing when offline. Exceptions from the query or the encryption reach the download
	 * button's catch, and in that case no task or dialog is started.
	 */
	public void GetSalesmans() throws Exception{
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		if (cd.isConnectingToInternet()) {
			String salesmanString = "";
			String SQLCmd = "";
	        SQLCmd = getResources().getString(R.string.dtpsa_sel_users1);
			Cursor userCursor = database.rawQuery(SQLCmd, new String[]{username});
	    	int userc = userCursor.getCount();
	    	if(userc > 0){
		        userCursor.moveToFirst();
		        // Takes the third column of the first row found for username; with no row the
		        // payload keeps its empty start.
		        salesmanString = userCursor.getString(2).toString();
	    	}
	    	userCursor.close();
	    	// With the third column "S1,S2", user "u1" and code "T01" the payload is
	    	// "S1,S2,u1,T01". With no row it is ",u1,T01". It is then encrypted and hex-encoded.
	    	salesmanString = salesmanString +","+username+","+ treasurerCode;
	        MyCrypto crypto = new MyCrypto(this);
	        encryptedData = MyCrypto.bytesToHex(crypto.encrypt(salesmanString));

			GetSessionData clsGetSession = new GetSessionData();

			// The version value builds the URL path appended to the stored base URL, and the check
			// below chooses the task: 1 selects the OkHttp task, and any other value, including
			// the default 0, selects the Apache one.
			int curretnversionurl = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);
			String trackurl = session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "");
			if (session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
				new HttpAsyncTaskSalesmanUPNew().execute(trackurl+clsCommon.GetStringData(clsGetSession.getsalesmanlist(curretnversionurl)));
			}else{
				new HttpAsyncTaskSalesmanUP().execute(trackurl+clsCommon.GetStringData(clsGetSession.getsalesmanlist(curretnversionurl)));
			}
		}
	}
	
	/**
	 * Posts a JSON array holding one object, {"senddata": encryptedData}, and hands the raw
	 * response text to onPostExecute.
	 */
	private class HttpAsyncTaskSalesmanUP extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String result = "";
			JSONArray jsonArrayinfo = new JSONArray();
			JSONObject jinfo = new JSONObject();
			try {
				jinfo.accumulate("senddata", encryptedData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArrayinfo.put(jinfo);		
			InputStream inputStream = null;
			try {       
				HttpClient httpclient = jsonParser.getNewHttpClient();		       
				HttpPost httppost = new HttpPost(urls[0]);
				String json2 = "";

				json2 = jsonArrayinfo.toString();

				StringEntity se = new StringEntity(json2, "UTF-8");
				httppost.setEntity(se); 
				httppost.setHeader("Accept", "application/json");
				httppost.setHeader("Content-type", "application/json;charset=UTF-8");
				HttpResponse httpResponse = httpclient.execute(httppost);       
				inputStream = httpResponse.getEntity().getContent();           
				// Without a body the result is a resource text, which onPostExecute still tries to
				// parse as JSON.
				if(inputStream != null)
					result = convertInputStreamToString(inputStream);
				else
					result =  getResources().getString(R.string.text_noinfoget);

			} catch (Exception e) {	       
			} 
			// Any exception in the request leaves result as "", so the JSONObject parse in
			// onPostExecute fails and the failure toast is shown.
			return result;
		}       
		@Override
		protected void onPostExecute(String result) {
			JSONObject jsonResponse = null;
			try {
				jsonResponse = new  JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONArray salesmanjsonArray = null;
			try {
				if (jsonResponse != null)
					salesmanjsonArray = jsonResponse.getJSONArray("salesmanlist");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Null when the text is not JSON or has no "salesmanlist" key; the list and the stored
			// rows are then left as they were.
			if (salesmanjsonArray == null) {
				progressDialog.dismiss();
				Toast failToast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_unsucessful), Toast.LENGTH_SHORT);
				failToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				failToast.show();
				return;
			}

			String en = getResources().getString(R.string.text_en);
			// Resets the process default locale, which the search filter's toLowerCase also uses.
			Locale.setDefault(new Locale(en));
			String code;
			String gcm_regid;
			String treasurer_code;
			String descr;
			String salesman_username;
			String sync_setting;
			String worktime_start;
			String worktime_end;
			String supervisor_code;
			String name;
			String shop_count;
			String phone;
			// Clear Arraylist then get the ListView item from server
			salesmen.clear();
			for (int i = 0; i < salesmanjsonArray.length(); i++) {
				try {
					code = salesmanjsonArray.getJSONObject(i).getString("code");
					gcm_regid = salesmanjsonArray.getJSONObject(i).getString("gcm_regid");
					treasurer_code = salesmanjsonArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_treasurer_code));
					descr = salesmanjsonArray.getJSONObject(i).getString("descr");
					salesman_username = salesmanjsonArray.getJSONObject(i).getString("salesman_username");
					sync_setting = salesmanjsonArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_sync_setting));
					worktime_start = salesmanjsonArray.getJSONObject(i).getString("worktime_start");
					worktime_end = salesmanjsonArray.getJSONObject(i).getString("worktime_end");
					// Not read from the server: every row takes this activity's treasurerCode, the
					// same value updateSyncStatusUp deletes by.
					supervisor_code = treasurerCode;
					name = salesmanjsonArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name));
					shop_count = salesmanjsonArray.getJSONObject(i).getString("shop_count");
					phone = salesmanjsonArray.getJSONObject(i).getString("cellphone");

					Salesman salesman = new Salesman(code, gcm_regid, treasurer_code, descr, salesman_username, sync_setting, worktime_start, worktime_end, supervisor_code, name, shop_count, phone);

					salesmen.add(salesman);
				} catch (JSONException e) {
					e.printStackTrace();
				}           	 

			}// end of for

			updateSyncStatusUp(); 
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground. The dialog cannot be cancelled, so it
			// stays until onPostExecute or updateSyncStatusUp dismisses it.
			progressDialog = new ProgressDialog(SalesmansActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.p_text_tugeelt_meneger_infodownload));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

		}
	}

	/**
	 * Does not use encryptedData. It builds a login string from session values, encrypts it, and
	 * sends it with the user name, treasurer code and token as form fields. The reply must carry
	 * "salesmanlist", "count" and "errorcode".
	 */
	private class HttpAsyncTaskSalesmanUPNew extends AsyncTask<String, Void, String> {
		/**
		 * Replaced in doInBackground by a client with one-minute connect, read and write timeouts,
		 * and that client makes the call.
		 */
		OkHttpClient client = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			GetSessionData clsGetSession = new GetSessionData();
			String strsend = clsGetSession.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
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
					session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
			);
			MyCrypto clsMyCoto = new MyCrypto(SalesmansActivity.this);
			try {
				// If encryption throws, strsend keeps the plain text and the request is still
				// sent; the exception is reported under tag "L5".
				strsend = MyCrypto.bytesToHex(clsMyCoto.encrypt(strsend));
			} catch (Exception e1) {
				e1.printStackTrace();
				AppController.getInstance().trackException(e1, "L5");
			}
			FormBody formBody = new FormBody.Builder()
			.add("senddata", strsend)
			.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
			.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
			.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
			.build();
			String result = "";
			Request request = new Request.Builder()
			.url(urls[0])
		    .cacheControl(new CacheControl.Builder().noCache().build())
			.post(formBody)
			.build();
			try {
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);
				builder.readTimeout(1, TimeUnit.MINUTES);
				builder.writeTimeout(1, TimeUnit.MINUTES);
				client = builder.build();
				Response response = client.newCall(request).execute();
				// Any network error or timeout leaves result as "", which onPostExecute treats as
				// error 101.
				result = response.body().string();
				response.body().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}       
		@Override
		protected void onPostExecute(String result) {
			// Starts at 101 so that each failure path, including an empty reply, counts as an
			// error; only a server errorcode of 100 counts as success.
			int responseErrorCode = 101;
			// Clear Arraylist then get the ListView item from server
			salesmen.clear();
			if (!result.equals("")){
		        try {
		    		JSONObject json = new JSONObject(result);
		        	JSONArray responseJArray = json.getJSONArray("salesmanlist");
		        	// Reading "count" makes the key required: if it is absent, getString throws
		        	// and the code becomes 101.
		        	clsCommon.ConvertStringToInteger(json.getString("count"));
		    		responseErrorCode =  clsCommon.ConvertStringToInteger(json.getString("errorcode"));

					salesmen.clear();
					for(int i=0;i < responseJArray.length();i++){
						// Unlike the other task, a single entry missing a key aborts the whole
						// loop through the catch below. Entries parsed before it stay in the list
						// but are not stored.
						String code = responseJArray.getJSONObject(i).getString("code");
						String gcm_regid = responseJArray.getJSONObject(i).getString("gcm_regid");
						String treasurer_code = responseJArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_treasurer_code));
						String descr = responseJArray.getJSONObject(i).getString("descr");
						String salesman_username = responseJArray.getJSONObject(i).getString("salesman_username");
						String sync_setting = responseJArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_sync_setting));
						String worktime_start = responseJArray.getJSONObject(i).getString("worktime_start");
						String worktime_end = responseJArray.getJSONObject(i).getString("worktime_end");
						String supervisor_code = treasurerCode;
						String name = responseJArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name));
						String shop_count = responseJArray.getJSONObject(i).getString("shop_count");
						String phone = responseJArray.getJSONObject(i).getString("cellphone");

						Salesman salesman = new Salesman(code, gcm_regid, treasurer_code, descr, salesman_username, sync_setting, worktime_start, worktime_end, supervisor_code, name, shop_count, phone);
						salesmen.add(salesman);
					}// end of for
					// Runs only when every entry parsed and the code is 100. It dismisses the
					// progress dialog on the success path.
					if (responseErrorCode == 100)
						updateSyncStatusUp();
				} catch (JSONException e) {
					e.printStackTrace();
					// Reset because errorcode may already have been read as 100 before an entry
					// failed.
					responseErrorCode = 101;
				}
			}
			// Covers an empty reply, any parse failure and any server code other than 100; for a
			// server code of 5 the toast shows the failure text followed by 5, and nothing is
			// stored.
			if(responseErrorCode != 100){
				progressDialog.dismiss();
			    Toast informationToast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_unsucessful) + " Алдаа " + responseErrorCode, Toast.LENGTH_SHORT);
			    informationToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0); 			    
			    informationToast.show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(SalesmansActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.p_text_tugeelt_meneger_infodownload));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();



		}
	}
///************************************** end of New download Very ****************************************************************************************************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reads the session values, loads the stored salesmen for the treasurer code, and binds
		// them before any download. Every listener set up here works on the shared salesmen list
		// and adapter.
		super.onCreate(savedInstanceState);
		Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
		setContentView(R.layout.activity_salesmans);

		// A missing treasurer code reads as "", and the queries below are then bound to the empty
		// string.
		session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
		clsCommon = new CommonUtilities();
		treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

		// Only on API levels above UPSIDE_DOWN_CAKE, this adds a 35 dp top margin to the header
		// and a 50 dp bottom margin to the footer. applyDimension converts dp to pixels, so at
		// density 3.0 these are 105 px and 150 px.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
			RelativeLayout relativeFooterLayout = (RelativeLayout) findViewById(R.id.productsalefooterlayout);
			LinearLayout.LayoutParams params =(LinearLayout.LayoutParams)relativeLayout.getLayoutParams();
			params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, relativeLayout.getResources().getDisplayMetrics());
			relativeLayout.setLayoutParams(params);
			LinearLayout.LayoutParams paramss =(LinearLayout.LayoutParams)relativeFooterLayout.getLayoutParams();
			paramss.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, relativeFooterLayout.getResources().getDisplayMetrics());
			relativeFooterLayout.setLayoutParams(paramss);
		}
		
        username  = session.getString(getResources().getString(R.string.loginPrefs_username), "");

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        // Held open for the activity's lifetime and closed in onDestroy; both download tasks write
        // through it.
        database = dbHelper.getWritableDatabase();
        
        // The main back button sets isEditble back to false before finishing.
        session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
        session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
        fromMain = getIntent().getStringExtra("frommain");
        String sql = getResources().getString(R.string.appinfo_distsalesman_sel);
		cursor = database.rawQuery(sql, new String[]{treasurerCode});		
        // Filter Text
        filterText=""; 

		if (cursor != null) {
			cursor.moveToFirst();
			salesmanListView = (ListView) findViewById(R.id.listview);
				
			// Guarding on the count makes moveToFirst on an empty cursor harmless; any stored row
			// marks the next sync as an update in updateSyncStatusUp.
			if(cursor.getCount()>0)	{
				firstSync = false;
				while (cursor.isAfterLast() == false) {
					// Columns are looked up by name, and three names come from string resources,
					// so those resources must match the table's columns. getColumnIndex returns -1
					// for an unknown name, and getString then throws.
					Salesman salesman = new Salesman(
							cursor.getString(cursor.getColumnIndex("code")),
							cursor.getString(cursor.getColumnIndex("gcm_regid")),
							cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_treasurer_code))),									
							cursor.getString(cursor.getColumnIndex("descr")),
							cursor.getString(cursor.getColumnIndex("salesman_username")),
							cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_sync_setting))),
							cursor.getString(cursor.getColumnIndex("worktime_start")),
							cursor.getString(cursor.getColumnIndex("worktime_end")),
							cursor.getString(cursor.getColumnIndex("supervisor_code")),
							cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name))),
							cursor.getString(cursor.getColumnIndex("shop_count")),
							cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_phone)))
							);
					salesmen.add(salesman);
					cursor.moveToNext();
				} // end of while
			} // end of cursor count
			cursor.close();
	    }
		    
		
        // Download and back buttons
       Button Backbtncancel =(Button) findViewById(R.id.updatebuttoncusthudaldaa); 	 		 
       // Since onBackPressed is disabled, this button is the only way out of the screen.
       Button mainBackbtncancel =(Button) findViewById(R.id.itemsetupbutton); 	 		 
       searchLayoutBefore = (LinearLayout) findViewById(R.id.itemsearchlayoutbefore);
       searchLayoutAfter = (LinearLayout) findViewById(R.id.itemsearchlayoutafter);
       searchLayoutAfter.setVisibility(View.GONE);
	   inputMethodManager =(InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);	
	   clearSearchButton = (Button) findViewById(R.id.itemsearchtxtclear);
	   searchLabel = (TextView) findViewById(R.id.itemtextSearch);
	   salesmanCountView = (TextView) findViewById(R.id.custnums); 	
	   mainBackbtncancel.setOnClickListener(new View.OnClickListener() {
 			// Listerning to main Back button click
 			public void onClick(View arg0) {
 			// elapsedRealtime is monotonic, so changes to the wall clock cannot defeat the
 			// one-second guard.
 			if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
 			 	return;
 			 }
 			lastClickTime = SystemClock.elapsedRealtime();
 			session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
 			session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
            finish();
 			}
 	 	});	   
		 Backbtncancel.setOnClickListener(new View.OnClickListener() {
 			 // Download the salesman list from the server
 			public void onClick(View arg0) {
 			  if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
 			  return;
 			}
 			lastClickTime = SystemClock.elapsedRealtime();
 			   try {	 	   
 		        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
 		        // Connectivity is checked here for the toast and alert, and again inside
 		        // GetSalesmans.
 		        if (cd.isConnectingToInternet()) {
			 		Toast informationToast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.appinfo_download_txt), Toast.LENGTH_SHORT);
				    informationToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				    informationToast.show(); 
			    	  // Exceptions from GetSalesmans are only printed below; no dialog is open
			    	  // yet, since onPreExecute has not run.
			    	  GetSalesmans(); 
 		        }else{
           		 alert.showAlertDialog(SalesmansActivity.this, getResources().getString(R.string.text_nointernet), getResources().getString(R.string.text_nointernet_info), false);
 		        }	   
 		   } catch (Exception e) {
  		        e.printStackTrace(); 		   
 		      }
 			}
 	 	});
        // The count label is set again in updateSyncStatusUp after each successful download.
        salesmanCountView.setText(getResources().getString(R.string.p_app_txt_niittugmeneger) +" "+ Integer.toString(salesmen.size()));
        // The adapter gets the same list instance, so later changes to salesmen show through it.
        salesmanAdapter = new SalesmanListViewAdapter(this, salesmen);					
		// Binds the Adapter to the ListView
        salesmanListView.setAdapter(salesmanAdapter);        
        
        searchEditText =(EditText) this.findViewById(R.id.search);
        
 			// Opens the search bar with empty text and shows the keyboard on the edit field.
 			searchLabel.setOnClickListener(new View.OnClickListener() {
 				public void onClick(View arg0) {
 				searchLayoutAfter.setVisibility(View.VISIBLE);
 				searchLayoutBefore.setVisibility(View.GONE);
 				searchEditText.setText("");
 				searchEditText.setFocusableInTouchMode(true);
 				searchEditText.requestFocus();
 				inputMethodManager.showSoftInput(searchEditText,0);
 				}
 		 	});   

 			clearSearchButton.setOnClickListener(new View.OnClickListener() {
 				public void onClick(View arg0) {
 				searchLayoutBefore.setVisibility(View.VISIBLE);
 				searchLayoutAfter.setVisibility(View.GONE);
 				// Clearing the text fires afterTextChanged, which calls filter with an empty
 				// string.
 				searchEditText.setText("");
 				inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
 				}
 		 	});

       /**
        * Enabling Search Filter
        * */
 		searchEditText.addTextChangedListener(new TextWatcher() {
        	public void afterTextChanged(Editable s) {
	 			// Call back the Adapter with current character to Filter
				String text = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
				salesmanAdapter.filter(text);	 			

        	}

        	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        	}

        	public void onTextChanged(CharSequence s, int start, int before, int count) {
 	 		}

         }); 
 		
	} //OnCreate
	@Override
	public void onDestroy(){
        // Closes the database that both download tasks write through.
        super.onDestroy();        
        if(cursor != null)
        	cursor.close();
        database.close();	 
	}
	@Override
	public void onBackPressed() {
		// The hardware back button is ignored; only the main back button finishes the activity.
		return;  // Disable Back button 
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, and item selection likewise does nothing.
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	/**
	 * Called on the UI thread from a task's onPostExecute once salesmen holds the new list. It
	 * deletes this treasurer's stored rows, inserts the list, logs the sync and refreshes the
	 * screen.
	 */
	public void updateSyncStatusUp() {
		// Produces a 24-hour timestamp in year-month-day hour:minute:second order for the
		// system-info row.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Calendar c = Calendar.getInstance(); 
		String strDate = sdf.format(c.getTime());
		// For treasurer code T01 this is the resource SQL followed by 'T01'. A failure is
		// rethrown, so none of the later steps run.
		String sql = getResources().getString(R.string.appinfo_distsalesman_del)+"'"+treasurerCode+"'";
		try {
			database.execSQL(sql);
		}catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
		sql = getResources().getString(R.string.appinfo_distsalesman_ins);
		// Compiled once and reused, with the bindings cleared for each row. The twelve parameters
		// follow the Salesman constructor order, and bindString throws on a null value.
		SQLiteStatement stmt = database.compileStatement(sql);
		// Running every insert in one transaction commits all rows together rather than one write
		// per row.
		database.beginTransaction();
			for (int rc =0; rc < salesmen.size(); rc++) {
				stmt.clearBindings();
				stmt.bindString(1, salesmen.get(rc).getCode());
				stmt.bindString(2, salesmen.get(rc).getGcm_regid()); 
				stmt.bindString(3, salesmen.get(rc).getTreasurer_code()); 
				stmt.bindString(4, salesmen.get(rc).getDescr()); 
				stmt.bindString(5, salesmen.get(rc).getSalesman_username()); 
				stmt.bindString(6, salesmen.get(rc).getSync_setting());
				stmt.bindString(7, salesmen.get(rc).getWorktime_start());
				stmt.bindString(8, salesmen.get(rc).getWorktime_end());
				stmt.bindString(9, salesmen.get(rc).getSupervisor_code());
				stmt.bindString(10, salesmen.get(rc).getName());
				stmt.bindString(11, salesmen.get(rc).getShop_count());
				stmt.bindString(12, salesmen.get(rc).getPhone());				
				stmt.execute();
			}
			database.setTransactionSuccessful();

		database.endTransaction();
		stmt.close();

		// firstSync is only set in onCreate, so every download in this activity writes the same
		// text. The row holds the date, the message with a trailing space, the group code
		// (treasurerCode if unset), '7,1', 1, the current millis as text, the stored device code
		// (default "0") and the treasurer code. A failure here is only printed.
		if(firstSync)
			sql=getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)+"'"+strDate+"','"+getResources().getString(R.string.p_text_tugeelt_infodone)+" ','"+session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode)+"','7,1',1,'"+System.currentTimeMillis()+"','"+session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','"+ session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")+"');";
		else
			sql=getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)+"'"+strDate+"','"+getResources().getString(R.string.p_text_tugeelt_updatedone)+" ','"+session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode)+"','7,1',1,'"+System.currentTimeMillis()+"','"+session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','"+ session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")+"');";

		try{
			database.execSQL(sql);
		}catch (SQLException e) {
			e.printStackTrace();
		}
		// Dismisses the dialog opened in the task's onPreExecute, on the success path.
		progressDialog.dismiss();

		// Set the result as a last step
		salesmanAdapter = new SalesmanListViewAdapter(this, salesmen);
		salesmanAdapter.notifyDataSetChanged();												

		// Looks up the same view again and shows the new list size.
		salesmanCountView = (TextView) findViewById(R.id.custnums); 	
		salesmanCountView.setText(getResources().getString(R.string.p_app_txt_niittugmeneger) +" "+ Integer.toString(salesmen.size()));

		// Binds the Adapter to the ListView
		salesmanListView.setAdapter(salesmanAdapter);
	    Toast informationToast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT);
	    informationToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0); 
	    informationToast.show();	 
	}

}
