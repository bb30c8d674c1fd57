/*
 * Lists salesman customer orders stored in SQLite for one treasurer code and fills footer totals
 * below the list. View types 0 and 1 show one entry per stored row for a date typed or picked into
 * the search field, and type 2 shows one entry per date for a picked month. The update button
 * opens a date-range dialog; a range whose days differ by less than 8 calls GetDataUp. GetDataUp
 * starts HttpAsyncTaskCustOrderUPNew, whose reply goes to IDTaskDataUpdateNew, which rewrites the
 * order rows for that range, writes hand-in rows and then reloads the list through setData. The
 * fields startDate, endDate, treasurerCode, selectedViewType, searchText, monthCondition and
 * dataUpdated carry state between these steps, so they must be set before the step that reads
 * them.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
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

public class DistributorTransSalesmanCustomerOrderActivity extends Activity {

	/**
	 * Looked up again on every setData call, which then gives it a new adapter.
	 */
	ListView listView;
	/**
	 * Replaced by a new adapter on every setData call, built from the orders list, the view type
	 * and searchText.
	 */
	DistributorTransSalesmanCustomerOrderListViewAdapter listAdapter; 
	CommonUtilities commonUtilities;
	EditText searchField;

	/**
	 * Pattern yyyy-MM-dd with Locale.US, assigned in onCreate before any picker or dialog uses it;
	 * the same text form is bound into the range delete, so the picked dates and the stored
	 * docdate values are compared as these strings.
	 */
	private SimpleDateFormat dateFormatter;
	EditText startDateField, endDateField;
	/**
	 * The first dialog is built once by setDateTimeField; the second and third are rebuilt and
	 * shown on every call to their setup methods.
	 */
	private DatePickerDialog fromDatePickerDialog,fromDatePickerDialog2,fromDatePickerDialog3,fromDatePickerDialog4; 
	
	/**
	 * Static, so code outside this class can reach the running instance; onCreate stores this
	 * activity here and in MainActivity.curopenactivity.
	 */
	public static Activity activitycust;

	Spinner viewTypeSpinner;
	
	/**
	 * Parallel arrays filled in onCreate from productUnits, index by index; setData sizes a
	 * working array by productCodes.length.
	 */
	String[] productNames;
	String[] productCodes;

	/**
	 * Starts as the viewdate extra, then follows the lowercased search text in view types 0 and 1;
	 * reloads after a download use it, and it goes to the list adapter.
	 */
	String searchText;
	/**
	 * Both are copied from the dialog fields when the update button is pressed and are read later
	 * by GetDataUp, by the form body of the HTTP task and by the range delete in
	 * IDTaskDataUpdateNew.
	 */
	String startDate;
	String endDate;
	
	/**
	 * Hex text of the encrypted user string built in GetDataUp; reset to empty first, so it stays
	 * empty when encryption throws.
	 */
	String encryptedData;
	/**
	 * Created and shown by the HTTP task before the request starts; the update tasks dismiss it on
	 * every path they take.
	 */
	private ProgressDialog progressDialog;
	SessionManager session;
	
	JSONParser jsonParser = new JSONParser();
	
	/**
	 * Time of the last accepted press of the update button, on the elapsedRealtime clock.
	 */
	private long lastClickTime = 0;

	/**
	 * One cursor field shared by onCreate, setData and the back button; setData replaces it
	 * several times, and the back button closes whatever it holds last.
	 */
	protected Cursor cursor = null;

	//Харагдах хэлбэрийн төрөл
	String viewType;
	//Хандаж байгаа огноо
	String viewDate;
	//Агуулахын сонгон авсан код
	String treasurerCode;
	
	/**
	 * Spinner labels, where the index equals the view type: 0 and 1 list stored rows for a date,
	 * and 2 groups rows by date for a month.
	 */
	String[] viewTypeLabels = new String[3];
	int selectedViewType = 0;
	// Last month condition chosen in the month view.
	String monthCondition = null;
	String defaultUnit = "DMG";
	
	/**
	 * Raw lists: elements are cast back on read (ProductUnit here, DistributorTransSalesmanHandIn
	 * in handInList, document number strings in the two docnum lists).
	 */
	ArrayList productUnits = new ArrayList();
	/**
	 * Cleared by GetDataUp before each request; in the update tasks, reply rows whose document
	 * number is listed here are not inserted, and the numbers still listed after the duplicates
	 * are removed are fed into an UPDATE statement.
	 */
	ArrayList pendingDocNums = new ArrayList();
	/**
	 * Each listed pending document number that appears in the reply, recorded once however many
	 * reply rows carry it.
	 */
	ArrayList duplicateDocNums = new ArrayList();
	//Бэлэн мөнгөөр төлсөн борлуулалт 
	ArrayList handInList = new ArrayList();

	/**
	 * Entries for the list adapter; cleared at the start of every setData call.
	 */
	ArrayList orders = new ArrayList();
	/**
	 * Written on the worker thread by the update tasks and read in their onPostExecute to decide
	 * whether to reload the list and show the success toast.
	 */
	boolean dataUpdated = false;
			
	/**
	 * Tapping the search field opens a day picker. The chosen date is written in yyyy-MM-dd form,
	 * which fires the TextWatcher and so reloads the list in view types 0 and 1; in view type 2
	 * the watcher ignores the change. Needs searchField and dateFormatter to be set first, which
	 * onCreate does before calling this.
	 */
	private void setDateTimeField() {
		searchField.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(view == searchField) {
					fromDatePickerDialog.show();
				}
			}
		});

		Calendar newCalendar = Calendar.getInstance();
		// The picker is built once and opens on the day it was created, not on the day shown in
		// the field.
		fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				searchField.setText(dateFormatter.format(newDate.getTime()));
			}

		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
	}
	
	/**
	 * Month selection for view type 2. The day part of the pick is dropped: for a pick in year
	 * YYYY and month MM the field shows YYYY-MM-01, and the condition covers the text range
	 * YYYY-MM-01 to YYYY-MM-31. setData is called here directly because the TextWatcher does
	 * nothing while selectedViewType is 2.
	 */
	private void setDateTimeFieldOgnoo() {
		
		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog2 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
				String dte = dateFormat.format(newDate.getTime());
				// Setting the text first is harmless: onItemSelected has already set
				// selectedViewType to 2, so the TextWatcher skips this change.
				searchField.setText(dte+"-01");
				// Сонгосон сарын огноогоор шүүх нөхцөл
				dte = " docdate>='"+dte+"-01'"+" and docdate<='"+dte+"-31'";
				// Kept so that IDTaskDataUpdateNew can reload the same month after a download.
				monthCondition = dte;
				setData(selectedViewType,dte);
			}

		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
		fromDatePickerDialog2.show();
	}

	/**
	 * Start-date picker of the download dialog. Picking day D sets the start to D and the end to D
	 * plus 6 days, a seven-day window whose day difference is 6, below the 8-day limit checked on
	 * submit.
	 */
	private void setDateTimeFieldOgnoo1() {
		
		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog3 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				startDateField.setText(dateFormatter.format(newDate.getTime()));
				
				newDate.add(Calendar.DATE,6);
				String weekText = dateFormatter.format(newDate.getTime());
				endDateField.setText(weekText);
			}

		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
		fromDatePickerDialog3.show();
	}
	
	//Цэвэр жинг агуулахын хэмжүүр рүү тооцоолох
	public double GetCargoWeight(String product_code,String unit_code,double qnty){
		
		double cargoweight_qnty = qnty;
		GetSessionData sessionData = new GetSessionData();
		DatabaseHelper conn = new DatabaseHelper(DistributorTransSalesmanCustomerOrderActivity.this);			
		// Opens its own connection and closes it before returning, even when the caller already
		// holds one.
		SQLiteDatabase db = conn.getReadableDatabase();
		String distributorTransSalesmanCustomerOrder_sel_distributorTransSalesmanCustomerOrder2 = getResources().getString(R.string.customerorder_sql_sel_distributor_equivalent_unit);
		Cursor equivalent_cursor = db.rawQuery(distributorTransSalesmanCustomerOrder_sel_distributorTransSalesmanCustomerOrder2, new String[]{ product_code, unit_code , treasurerCode});
		
		if(equivalent_cursor != null){
			equivalent_cursor.moveToFirst();
			
			while (equivalent_cursor.isAfterLast() == false) {
				
				if(equivalent_cursor.getString(1).equals(commonUtilities.GetStringData(sessionData.getpoducteq()))){
					
					cargoweight_qnty = equivalent_cursor.getDouble(0)*qnty;
					
				}else{
					cargoweight_qnty = qnty/equivalent_cursor.getDouble(0);
				}
				
				equivalent_cursor.moveToNext();
			}
			
			equivalent_cursor.close();
		}
		
		db.close();
		
		return cargoweight_qnty;
		
	}
	
	// Сонгосон хугацааны захиалгыг серверээс татах
	public void GetDataUp() {

		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

		// Nothing is cleared or requested when offline, so earlier stored rows and lists stay as
		// they were.
		if (cd.isConnectingToInternet()) {
			
			String startdate = startDate;
			String enddate = endDate;

			String usercode = session.getString(getResources().getString(R.string.loginPrefs_username), "");
			
			SQLiteDatabase db = null; 
			Cursor cursor = null;
			
			DatabaseHelper conn		= new DatabaseHelper(DistributorTransSalesmanCustomerOrderActivity.this);			
			db = conn.getReadableDatabase();
			
			String tst = getResources().getString(R.string.dtpsa_sel_users);
			cursor = db.rawQuery(tst, new String[]{usercode});
			
			String userid = "";
			cursor.moveToFirst();
			
			if (cursor.getCount() == 1) {
				userid = cursor.getString(2).toString();
			}
			
			cursor.close();
			
			// With user id 7, user code u1 and treasurer T1 this gives 7,u1,T1,<start>,<end>, the
			// dates in yyyy-MM-dd form.
			String data = userid + "," + usercode + "," + treasurerCode + "," + startdate + "," + enddate;

			MyCrypto crypt;
			
			crypt = new MyCrypto(this);
			
			this.encryptedData = "";
			try {
				byte[] encrypted = crypt.encrypt(data);
				this.encryptedData = MyCrypto.bytesToHex(encrypted);
			} catch (Exception e) {

				AppController.getInstance().trackException(e, "DC5");

				e.printStackTrace();
			}	
			
			// Both lists are reset before the request so the reply handler starts from a clean
			// state.
			pendingDocNums.clear();
			duplicateDocNums.clear();
			db.close();
			GetSessionData sessionData = new GetSessionData();
			// The URL is built from two session values: the base URL string and an integer version
			// index passed to getdgetcusthistory.
			new HttpAsyncTaskCustOrderUPNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl),"") + commonUtilities.GetStringData(sessionData.getdgetcusthistory(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0))));
			
		} else {
			// Интернэтэнд холбогдоогүй үед
			AlertDialogManager alert = new AlertDialogManager();
			alert.showAlertDialog(DistributorTransSalesmanCustomerOrderActivity.this,getResources().getString(R.string.text_nointernet),getResources().getString(R.string.text_nointernet_info), false);
		}
	}
	
	
    /**
     * Posts the download form on a background thread and returns the response body as text, or an
     * empty string when any exception occurs. onPostExecute always hands that text to
     * IDTaskDataUpdateNew; an empty body fails JSON parsing there and ends in the no-data toast.
     */
    private class HttpAsyncTaskCustOrderUPNew extends AsyncTask<String, Void, String> {

    	/**
    	 * Replaced in doInBackground by a client with one-minute connect, read and write timeouts
    	 * before the call is made.
    	 */
    	OkHttpClient ofClient 		= new OkHttpClient();
    	
    	@Override
    	protected String doInBackground(String... urls) {
    		
    		GetSessionData sessionData = new GetSessionData();
    		
    		// Every device and tracking value is read from the session at send time, so a value
    		// changed after the task was started is still picked up.
    		final String trackBuildDevice =  session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),"");
		    
    		final String token =  CommonUtilities.getToken(3);
    		final String tracknewusername = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),"");
    		final String trackimei = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"");
    		final String tracklat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),"");
    		final String tracklan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),"");
    		final String trackversion = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),"");
    		final String appid = session.getString(getResources().getString(R.string.session_KEY_IS_appid),"");
    		final String trackSessionId = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),"");
    		final String trackTimesetid = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),"");
    		final String trackTreasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),"");
    		final String trackLockPremName = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),"");
    		final int currentversionurl = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0);
    		
		     // The login string is built from the values above and replaced by the hex of its
		     // encrypted bytes; if encryption throws, dataStr keeps the text that getstrlogin
		     // returned.
		     String dataStr =  sessionData.getstrlogin(trackBuildDevice,token, tracknewusername , trackimei, tracklat, tracklan, trackversion,appid, trackSessionId,trackTimesetid, trackTreasurerCode ,trackLockPremName,currentversionurl);
			     
			 MyCrypto crypt;
			 crypt = new MyCrypto(DistributorTransSalesmanCustomerOrderActivity.this);
			 
			 try {
				 
			    byte[] encrypted = crypt.encrypt(dataStr);
				dataStr = MyCrypto.bytesToHex(encrypted);
				
			} catch (Exception e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e, "L5");
			}	
    		
			// startDate and endDate are read from the activity fields here on the worker thread,
			// so they must not change between pressing submit and this point.
			FormBody formBody = new FormBody.Builder()
					.add("senddata", dataStr)
					.add("str_date", startDate)
					.add("end_date", endDate)
			        .add("name",session.getString(getResources().getString(R.string.loginPrefs_username),""))
			        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),"")) 
			        .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
					.build();
  	         
	  	    // Sent as a POST with no-cache control, so a cached reply is not used.
	  	    Request request = new Request.Builder()
			  	        		  .url(urls[0])
			  	        		  .cacheControl(new CacheControl.Builder().noCache().build())		//NO CACHING
			  	    		  	  .post(formBody)
			  	                  .build();
	  	         
			String con = "";
			
		    try {
		        
		        ofClient = new OkHttpClient.Builder()
				    .connectTimeout(1, TimeUnit.MINUTES)
				    .readTimeout(1, TimeUnit.MINUTES)
				    .writeTimeout(1, TimeUnit.MINUTES)
				    .build();
				 
				 // Runs the call synchronously, which is allowed because doInBackground is already
				 // off the main thread; the body is read in full before it is closed.
				 Response response = ofClient.newCall(request).execute();
				 con = response.body().string();
				 
				 response.body().close();
				 
			 } catch (Exception e) {
		         e.printStackTrace();
		     }
			 
	   	     return con;
    	    }
    	
        
            @Override
            protected void onPostExecute(String result) {
            	
            	// Runs on the main thread after the request; the result is passed on even when it
            	// is empty.
            	new IDTaskDataUpdateNew().execute(result);

        	}

            @Override
            protected void onPreExecute() {
            	
            	super.onPreExecute();
            	
            	 // Not cancelable by back press or outside touch, so it stays until the update
            	 // task dismisses it.
            	 progressDialog = new ProgressDialog( DistributorTransSalesmanCustomerOrderActivity.this);
  	           	 progressDialog.setMessage(getResources().getString(R.string.text_download_saletxt));
  	           	 progressDialog.setIndeterminate(false);
  	           	 progressDialog.setCancelable(false);
  	           	 progressDialog.setCanceledOnTouchOutside(false);
  	           	 progressDialog.show();
            }
    }
	
    
	// Борлуулалтын өгөгдлийг татаж авч SQLite дотор хадгалах
    private class IDTaskDataUpdateNew extends AsyncTask<String, Void, Void> {
		@Override
		
		protected Void doInBackground(String... params) {
			
			JSONObject json = null;
			JSONArray jArray = null;
			int successBus = 0;
			
			try {
				 json = new JSONObject(params[0]);
				 jArray = json.getJSONArray("custorders");
				 // The array is read before the code, so a reply without custorders throws first
				 // and never reaches the code check.
				 successBus = commonUtilities.ConvertStringToInteger(json.getString("errorcode"));

			} catch (JSONException e1) {
				
				AppController.getInstance().trackException(e1, "Br55");
				
				e1.printStackTrace();
				// Any value other than 100 sends the task into the failure branch with its toast.
				successBus = 105;
			}
			
			if(successBus == 100){
				
				if(jArray != null){
				
					SQLiteDatabase db	 = null;
					SQLiteStatement ins	 = null;
					
					DatabaseHelper conn		 = new DatabaseHelper(DistributorTransSalesmanCustomerOrderActivity.this);			
					db = conn.getWritableDatabase();
					
					// Тухайн хугацааны өгөгдлийг устгах
					db.delete("distributorTransSalesmanCustomerOrder", "docdate>=? and docdate<=? and treasurer_code=?", new String[]{startDate,endDate,treasurerCode});
			
					String dtpsa_ins_distributorTransSalesmanCustomerOrder = getResources().getString(R.string.dtpsa_ins_distributorTransSalesmanCustomerOrder);
					// Оруулах query-г нэг удаа хөрвүүлэн авав
					ins = db.compileStatement(dtpsa_ins_distributorTransSalesmanCustomerOrder);
	
					// All inserts share one transaction; dataUpdated is set as soon as writing
					// starts, so onPostExecute reloads the list even if single rows fail.
					db.beginTransaction();
					dataUpdated = true;
					
					handInList.clear();
					
					duplicateDocNums.clear();
					
					// Both follow the first row and then change on each new date or document
					// number; docdate_now is later reused to build the quoted list of pending
					// numbers.
					String docdate_now		= "";
					String docdate_compare	= "";
					
					for (int i = 0; i < jArray.length(); i++) {
						
					   try {
				    		
							if(i == 0){
								docdate_now 	= jArray.getJSONObject(i).getString("docnum").trim();
								docdate_compare = jArray.getJSONObject(i).getString("docdate").trim();
							}
							
							if(!docdate_compare.equals(jArray.getJSONObject(i).getString("docdate").trim())){
								docdate_now 	= jArray.getJSONObject(i).getString("docnum").trim();
								docdate_compare = jArray.getJSONObject(i).getString("docdate").trim();
							}
							
							if(!docdate_now.equals(jArray.getJSONObject(i).getString("docnum").trim())){
								docdate_now 	= jArray.getJSONObject(i).getString("docnum").trim();
							}
							
							// Example: with pending numbers A and B, reply rows A, A and C insert
							// only C, and duplicateDocNums ends as just A.
							if(pendingDocNums.indexOf(jArray.getJSONObject(i).getString("docnum").trim()) > -1){
								
								if(duplicateDocNums.indexOf(jArray.getJSONObject(i).getString("docnum").trim()) > -1){
									continue;
								}else{
									duplicateDocNums.add(jArray.getJSONObject(i).getString("docnum").trim());
									continue;
								}
							}
							
							// Бэлнээр төлсөн борлуулалтыг тусад нь цуглуулах
							if(jArray.getJSONObject(i).getString("payment_type").trim().equals(getResources().getString(R.string.dtpsa_beleneer))){
								
			    				DistributorTransSalesmanHandIn distributorCustomerHandIn = new DistributorTransSalesmanHandIn(jArray.getJSONObject(i).getString("docnum").trim(),jArray.getJSONObject(i).getString("docdate").trim(),"",jArray.getJSONObject(i).getString("customer_code").trim(),jArray.getJSONObject(i).getString("amount"),jArray.getJSONObject(i).getString("send_lat"),jArray.getJSONObject(i).getString("send_lan"),"0","0",jArray.getJSONObject(i).getString("send_time"),"");
			    				handInList.add(distributorCustomerHandIn);
			    				
							}
							
				    		// Bindings are cleared so no value is carried over from the previous
				    		// row.
				    		ins.clearBindings();
				    		
				    		// getString throws JSONException when a key is missing, and the catch
				    		// below then skips the whole row, because execute is only reached
				    		// after all slots are bound.
				    		ins.bindString(1, jArray.getJSONObject(i).getString("docnum").trim());
				    		ins.bindString(2, jArray.getJSONObject(i).getString("docdate").trim());
				    		ins.bindString(3, jArray.getJSONObject(i).getString("customer_code").trim());
				    		ins.bindString(4, jArray.getJSONObject(i).getString("payment_type").trim());
				    		ins.bindString(5, jArray.getJSONObject(i).getString("product_code").trim());
				    		ins.bindString(6, jArray.getJSONObject(i).getString("qnty"));
				    		ins.bindString(7, jArray.getJSONObject(i).getString("price"));
				    		ins.bindString(8, jArray.getJSONObject(i).getString("amount"));
				    		ins.bindString(9, jArray.getJSONObject(i).getString("unit_code").trim());
				    		ins.bindString(10, jArray.getJSONObject(i).getString("descr"));
				    		
				    		ins.bindString(11, jArray.getJSONObject(i).getString("send_lat"));
				    		ins.bindString(12, jArray.getJSONObject(i).getString("send_lan"));
				    		// Slot 13 comes from the activity field, not from the reply, so every
				    		// stored row carries the treasurer code of the logged-in session.
				    		ins.bindString(13, treasurerCode);
				    		ins.bindString(14, "0");
				    		ins.bindString(15, "0");
				    		ins.bindString(16, jArray.getJSONObject(i).getString("send_time"));
				    		ins.bindString(17, jArray.getJSONObject(i).getString("display_customer").trim());
				    		ins.bindString(18, jArray.getJSONObject(i).getString("send_docnum").trim());
				    		ins.bindString(19, jArray.getJSONObject(i).getString("discount_amount").trim());
				    		ins.bindString(20, jArray.getJSONObject(i).getString("discount_percent").trim());
				    		ins.bindString(21, jArray.getJSONObject(i).getString("gift_qnty"));
				    		ins.bindString(22, jArray.getJSONObject(i).getString("gift_amount"));
				    		ins.bindString(23, "");
				    		ins.bindString(24, jArray.getJSONObject(i).getString("billId").trim());
				    		ins.bindString(25, "");
				    		ins.bindString(26, "");
				    		ins.bindString(27, jArray.getJSONObject(i).getString("billtype").trim());
				    		// The same fixed text goes into slot 28 for every row.
				    		String payment_boolean = "үгүй";

				    		// b is the same element as jArray.getJSONObject(i); has() is used only
				    		// for the optional keys.
				    		JSONObject b = jArray.getJSONObject(i);
				    		
				    		String discountPayment = "";
				    		String discountPaymentAmount = "";
				    		String discountOrder = "";
				    		String discountOrderAmount = "";
				    		 
				    		// Missing optional discount keys leave an empty string, which is
				    		// passed through ConvertStringToDouble and SetFormatViewNoComma like a
				    		// present value.
				    		if(b.has("discount_payment")){
				    			discountPayment = jArray.getJSONObject(i).getString("discount_payment").trim();
				    		}
				    		
				    		if(b.has("discount_payment_amount")){
				    			discountPaymentAmount = jArray.getJSONObject(i).getString("discount_payment_amount").trim();
				    		}
				    		
				    		if(b.has("discount_order")){
				    			discountOrder = jArray.getJSONObject(i).getString("discount_order").trim();
				    		}
				    		
				    		if(b.has("discount_order_amount")){
				    			discountOrderAmount = jArray.getJSONObject(i).getString("discount_order_amount").trim();
				    		}
				    		 
				    		ins.bindString(28, payment_boolean);
				    		
				    		ins.bindString(29, commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(discountPayment)));
				    		ins.bindString(30, commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(discountPaymentAmount)));
				    		ins.bindString(31, commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(discountOrder)));
				    		ins.bindString(32, commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(discountOrderAmount)));
				    		
				    		// loandate is optional, and an empty string is stored when it is
				    		// absent.
				    		if(b.has("loandate")){
				    			ins.bindString(33, jArray.getJSONObject(i).getString("loandate").trim());
				    		}else{
				    			ins.bindString(33, "");
				    		}
				    		ins.bindString(34, "");
				    		
				    		ins.bindString(35, "");
				    		ins.bindString(36, "");
				    		ins.bindString(37, "");
				    		
				    		// order_docnum is required; a row without it is skipped by the catch
				    		// below.
				    		ins.bindString(38, jArray.getJSONObject(i).getString("order_docnum").trim());
				    		
				    		ins.execute();
				
						} catch (JSONException e) {

							AppController.getInstance().trackException(e, "DC4");

							e.printStackTrace();
						}
					}
					
					// Commits the order inserts before the hand-in statement is compiled on the
					// same connection.
					db.setTransactionSuccessful();
					db.endTransaction();
					
					// Бэлнээр төлсөн борлуулалтыг бэлэн мөнгөний мэдээлэл рүү хадгалах
					
					// Оруулах query-г нэг удаа хөрвүүлэн авав
					ins = db.compileStatement(getResources().getString(R.string.dtpsa_ins_distributorCustomerHandIn));
	
					db.beginTransaction();
					dataUpdated = true;
					
					// Bill numbering state: the current date and document number and the number
					// given to the current document.
					String doc_date 		= "";
					String doc_num 			= "";
					int bill_number			= 0;

					for (int i = 0; i < handInList.size(); i++) {
						
						// For the first item and on each date change the bill number becomes one
						// more than the value stored for that date, or 1 when no single row or a
						// null value comes back. Within a date, each new document number adds one.
						// Example: stored value 4 and items X, X, Y on that date give X and X bill
						// 5 and Y bill 6. Items must arrive grouped by date and document for this
						// count to work.
						if(i == 0){
							
							doc_num =  ((DistributorTransSalesmanHandIn) handInList.get(i)).getDoc_num();
							doc_date = ((DistributorTransSalesmanHandIn) handInList.get(i)).getDoc_date();	
							
							Cursor cursor = db.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributorCustomerHandIn), new String[]{doc_date});
							
							int item = 0;
							
							if(cursor != null){
								
								if(cursor.getCount() == 1) {
									cursor.moveToFirst();
									 
									String xcode = cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.dtpsa_billnumber)));
									
									if(xcode != null){
										// The stored value is parsed as an int; a fractional text
										// such as 4.0 does not parse.
										item = Integer.parseInt(xcode);
									}
									
								}
								
								cursor.close();
							}
							
							bill_number = item + 1;
							
						}
						
						// Огноо өөрчлөгдөхөд баримтын дугаарыг шинээр авна
						if(!doc_date.equals(((DistributorTransSalesmanHandIn) handInList.get(i)).getDoc_date())){
							
							doc_num =  ((DistributorTransSalesmanHandIn) handInList.get(i)).getDoc_num();
							doc_date = ((DistributorTransSalesmanHandIn) handInList.get(i)).getDoc_date();
							
							Cursor cursor = db.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributorCustomerHandIn), new String[]{doc_date});
							
							int item = 0;
							
							if(cursor != null){
							
								if(cursor.getCount() == 1) {
									cursor.moveToFirst();
									 
									String xcode = cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.dtpsa_billnumber)));
									
									if(xcode != null){
										item = Integer.parseInt(xcode);
									}
									
								}
								
								cursor.close();
							}
							
							bill_number = item + 1;

						}
						
						if(!doc_num.equals(((DistributorTransSalesmanHandIn) handInList.get(i)).getDoc_num())){
							
							bill_number++;
							doc_num = ((DistributorTransSalesmanHandIn) handInList.get(i)).getDoc_num();
							
						}
						
		    			ins.clearBindings();
		    			
		    			ins.bindString(1, ((DistributorTransSalesmanHandIn) handInList.get(i)).getDoc_num());
			    		// The bill number is bound as a double into slot 2.
			    		ins.bindDouble(2, bill_number);
			    		ins.bindString(3, ((DistributorTransSalesmanHandIn) handInList.get(i)).getDoc_date());
		    			ins.bindString(4, ((DistributorTransSalesmanHandIn) handInList.get(i)).getDescr());
		    			ins.bindString(5,((DistributorTransSalesmanHandIn) handInList.get(i)).getKre_cust());
		    			ins.bindString(6, ((DistributorTransSalesmanHandIn) handInList.get(i)).getAmount());
		    			
		    			ins.bindString(7, ((DistributorTransSalesmanHandIn) handInList.get(i)).getSend_lat());
		    			ins.bindString(8, ((DistributorTransSalesmanHandIn) handInList.get(i)).getSend_lan());
		    			
			    		ins.bindString(9, treasurerCode);
			    		// Slots 10 and 15 get 0 on insert.
			    		ins.bindString(10, "0");								//issend
			    		ins.bindString(11, ((DistributorTransSalesmanHandIn) handInList.get(i)).getDocdatetime());
			    		ins.bindString(12, "");
			    		ins.bindString(13, "");
			    		ins.bindString(14, "");
			    		ins.bindString(15, "0");
			    		
			    		ins.execute();
		    			
					}
					
					// Commits the hand-in rows.
					db.setTransactionSuccessful();
					db.endTransaction();
					
					// Runs only when the reply had rows. Example: pending A, B and C with
					// duplicate A leave B and C, the list text becomes 'B','C', and the statement
					// is the resource text followed by ('B','C') and treasurer_code='T1'.
					if(jArray.length() > 0){
						
						for (int k = 0; k < duplicateDocNums.size(); k++) {
							// remove(Object) on the raw list deletes the first equal element,
							// matched by String.equals.
							if(pendingDocNums.indexOf(duplicateDocNums.get(k)) > -1){
								pendingDocNums.remove(duplicateDocNums.get(k));
							}
						}
						
						if(pendingDocNums.size() > 0){
							
							for (int k = 0; k < pendingDocNums.size(); k++) {
								
								if(k == 0){
									docdate_now = "'"+pendingDocNums.get(k)+"'";
								}else{
									docdate_now += ",'"+pendingDocNums.get(k)+"'";
								}
								
							}

							// Document numbers and the treasurer code are pasted into the SQL
							// text, not bound as arguments.
							String docno = getResources().getString(R.string.dtpsa_upd_distributorTransSalesmanCustomerOrderNosendData)+"("+docdate_now+") and treasurer_code='"+treasurerCode+"'";				
							
							try{
								db.execSQL(docno);
							}catch(SQLException e){
								e.printStackTrace();
								throw e;
							}					
							
						}
						
					}		
					
					db.close();
					
				}else{
					
					// Reached only when jArray is null; the dialog is dismissed here and again in
					// onPostExecute.
					if(progressDialog != null){
						progressDialog.dismiss();
					}
					
					// Keeps onPostExecute from reloading the list or showing the success toast.
					dataUpdated = false;
					
					// Toast is posted to the UI thread because doInBackground runs on a worker
					// thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
				 			Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodatatxt),Toast.LENGTH_SHORT).show();
						}
					});
	    			
				}
			}else{
				
				if(progressDialog != null){
					progressDialog.dismiss();
				}
				
				dataUpdated = false;
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
			 			Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodatatxt),Toast.LENGTH_SHORT).show();
					}
				});
    			
			}
			
			return null;
		}
		
		/**
		 * Nothing to set up: the progress dialog from the HTTP task is still showing.
		 */
		@Override
		protected void onPreExecute() {
			
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			// The dialog may already be dismissed by a failure branch; calling dismiss again does
			// nothing.
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			
			// The list is reloaded with the current search text, or the chosen month condition in
			// month view, only when stored rows changed.
			if(dataUpdated){
				// In month view without a picked month there is no condition to reload with, so
				// the list stays as it is.
				if(selectedViewType == 2){
					if(monthCondition != null){
						setData(selectedViewType,monthCondition);
					}
				}else{
		            setData(selectedViewType,searchText);
				}
	 			Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc),Toast.LENGTH_SHORT).show();
			}
			
		}
	}

	// Борлуулалтын өгөгдлийг татаж авч SQLite дотор хадгалах
    private class IDTaskDataUpdate extends AsyncTask<String, Void, Void> {
		
		@Override
		protected Void doInBackground(String... params) {
			
			JSONObject json = null;
			JSONArray jArray = null;
			
			try {
				 // A parse failure leaves json null, which selects the outer failure branch below.
				 json = new JSONObject(params[0]);
			} catch (JSONException e1) {
				
				AppController.getInstance().trackException(e1, "Br55");
				
				e1.printStackTrace();
			}
						
			// A reply that parses but has no custorders array leaves jArray null and ends in the
			// inner failure branch.
			if(json != null){
				try {
					 jArray = json.getJSONArray("custorders");
				} catch (JSONException e) {
					
					AppController.getInstance().trackException(e, "br56");
					
					e.printStackTrace();
				}
			
				if(jArray != null){
				
					SQLiteDatabase db	 = null;
					SQLiteStatement ins	 = null;
					
					DatabaseHelper conn		 = new DatabaseHelper(DistributorTransSalesmanCustomerOrderActivity.this);			
					db = conn.getWritableDatabase();
			
					String dtpsa_ins_distributorTransSalesmanCustomerOrder = getResources().getString(R.string.dtpsa_ins_distributorTransSalesmanCustomerOrder);
					// Оруулах query-г нэг удаа хөрвүүлэн авав
					ins = db.compileStatement(dtpsa_ins_distributorTransSalesmanCustomerOrder);

					db.beginTransaction();
					dataUpdated = true;
					
					handInList.clear();
					
					duplicateDocNums.clear();
					
					String docdate_now		= "";
					String docdate_compare	= "";
					
					for (int i = 0; i < jArray.length(); i++) {
						
					   try {
								if(i == 0){
									docdate_now 	= jArray.getJSONObject(i).getString("docnum").trim();
									docdate_compare = jArray.getJSONObject(i).getString("docdate").trim();
								}
								
								if(!docdate_compare.equals(jArray.getJSONObject(i).getString("docdate").trim())){
									
									docdate_now 	= jArray.getJSONObject(i).getString("docnum");
									docdate_compare = jArray.getJSONObject(i).getString("docdate").trim();
								}
								
								if(!docdate_now.equals(jArray.getJSONObject(i).getString("docnum").trim())){
									
									docdate_now 	= jArray.getJSONObject(i).getString("docnum").trim();
								
								}
															
								// Pending document numbers are skipped and recorded once, as in
								// IDTaskDataUpdateNew.
								if(pendingDocNums.indexOf(jArray.getJSONObject(i).getString("docnum").trim()) > -1){
									
									if(duplicateDocNums.indexOf(jArray.getJSONObject(i).getString("docnum").trim()) > -1){
										continue;
									}else{
										duplicateDocNums.add(jArray.getJSONObject(i).getString("docnum").trim());
										continue;
									}
								}
								
								// Бэлнээр төлсөн борлуулалтыг тусад нь цуглуулах
								if(jArray.getJSONObject(i).getString("payment_type").trim().equals(getResources().getString(R.string.dtpsa_beleneer))){
									
				    				DistributorTransSalesmanHandIn distributorCustomerHandIn = new DistributorTransSalesmanHandIn(jArray.getJSONObject(i).getString("docnum").trim(),jArray.getJSONObject(i).getString("docdate").trim(),"",jArray.getJSONObject(i).getString("customer_code").trim(),jArray.getJSONObject(i).getString("amount"),jArray.getJSONObject(i).getString("send_lat"),jArray.getJSONObject(i).getString("send_lan"),"0","0",jArray.getJSONObject(i).getString("send_time"),"");
				    				handInList.add(distributorCustomerHandIn);
				    				
								}
								
					    		ins.clearBindings();
					    		
					    		ins.bindString(1, jArray.getJSONObject(i).getString("docnum").trim());
					    		ins.bindString(2, jArray.getJSONObject(i).getString("docdate").trim());
					    		ins.bindString(3, jArray.getJSONObject(i).getString("customer_code").trim());
					    		ins.bindString(4, jArray.getJSONObject(i).getString("payment_type").trim());
					    		ins.bindString(5, jArray.getJSONObject(i).getString("product_code").trim());
					    		ins.bindString(6, jArray.getJSONObject(i).getString("qnty"));
					    		ins.bindString(7, jArray.getJSONObject(i).getString("price"));
					    		ins.bindString(8, jArray.getJSONObject(i).getString("amount"));
					    		ins.bindString(9, jArray.getJSONObject(i).getString("unit_code").trim());
					    		ins.bindString(10, jArray.getJSONObject(i).getString("descr"));
					    		
					    		ins.bindString(11, jArray.getJSONObject(i).getString("send_lat"));
					    		ins.bindString(12, jArray.getJSONObject(i).getString("send_lan"));
					    		ins.bindString(13, treasurerCode);
					    		ins.bindString(14, "0");
					    		ins.bindString(15, "0");
					    		ins.bindString(16, jArray.getJSONObject(i).getString("send_time").trim());
					    		ins.bindString(17, jArray.getJSONObject(i).getString("display_customer").trim());
					    		ins.bindString(18, jArray.getJSONObject(i).getString("send_docnum").trim());
					    		ins.bindString(19, jArray.getJSONObject(i).getString("discount_amount").trim());
					    		ins.bindString(20, jArray.getJSONObject(i).getString("discount_percent").trim());
					    		ins.bindString(21, jArray.getJSONObject(i).getString("gift_qnty").trim());
					    		ins.bindString(22, jArray.getJSONObject(i).getString("gift_amount"));
					    		ins.bindString(23, "");
					    		ins.bindString(24, jArray.getJSONObject(i).getString("billId").trim());
					    		ins.bindString(25, "");
					    		ins.bindString(26, "");
					    		ins.bindString(27, jArray.getJSONObject(i).getString("billtype").trim());
					    		
					    		// Rows here end at slot 27; no discount, loan date or order number
					    		// fields are bound.
					    		ins.execute();
					
						} catch (JSONException e) {

							AppController.getInstance().trackException(e, "DC4");
							e.printStackTrace();
						}
					}
					
					db.setTransactionSuccessful();
					db.endTransaction();
					
					// Бэлнээр төлсөн борлуулалтыг бэлэн мөнгөний мэдээлэл рүү хадгалах
					
					// Оруулах query-г нэг удаа хөрвүүлэн авав
					ins = db.compileStatement(getResources().getString(R.string.dtpsa_ins_distributorCustomerHandIn));

					db.beginTransaction();
					dataUpdated = true;
					
					String doc_date 		= "";
					String doc_num 			= "";
					int bill_number			= 0;

					for (int i = 0; i < handInList.size(); i++) {
						
						if(i == 0){
							
							doc_num =  ((DistributorTransSalesmanHandIn) handInList.get(i)).getDoc_num();
							doc_date = ((DistributorTransSalesmanHandIn) handInList.get(i)).getDoc_date();	
							
							// Unlike IDTaskDataUpdateNew, this bill-number query takes the
							// treasurer code as a second argument.
							Cursor cursor = db.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributorCustomerHandIn), new String[]{doc_date,treasurerCode});
							
							int item = 0;
							
							if(cursor != null){
								
								if(cursor.getCount() == 1) {
									cursor.moveToFirst();
									 
									String xcode = cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.dtpsa_billnumber)));
									
									if(xcode != null){
										item = Integer.parseInt(xcode);
									}
									
								}
								
								cursor.close();
							}
							
							bill_number = item + 1;
							
						}
						
						// Огноо өөрчлөгдөхөд баримтын дугаарыг шинээр авна
						if(!doc_date.equals(((DistributorTransSalesmanHandIn) handInList.get(i)).getDoc_date())){
							
							doc_num =  ((DistributorTransSalesmanHandIn) handInList.get(i)).getDoc_num();
							doc_date = ((DistributorTransSalesmanHandIn) handInList.get(i)).getDoc_date();
							
							Cursor cursor = db.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributorCustomerHandIn), new String[]{doc_date,treasurerCode});
							
							int item = 0;
							
							if(cursor != null){
							
								if(cursor.getCount() == 1) {
									cursor.moveToFirst();
									 
									String xcode = cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.dtpsa_billnumber)));
									
									if(xcode != null){
										item = Integer.parseInt(xcode);
									}
									
								}
								
								cursor.close();
							}
							
							bill_number = item + 1;

						}
						
						if(!doc_num.equals(((DistributorTransSalesmanHandIn) handInList.get(i)).getDoc_num())){
							
							bill_number++;
							doc_num = ((DistributorTransSalesmanHandIn) handInList.get(i)).getDoc_num();
							
						}
						
		    			ins.clearBindings();
		    			
		    			ins.bindString(1, ((DistributorTransSalesmanHandIn) handInList.get(i)).getDoc_num());
			    		ins.bindDouble(2, bill_number);
			    		ins.bindString(3, ((DistributorTransSalesmanHandIn) handInList.get(i)).getDoc_date());
		    			ins.bindString(4, ((DistributorTransSalesmanHandIn) handInList.get(i)).getDescr());
		    			ins.bindString(5,((DistributorTransSalesmanHandIn) handInList.get(i)).getKre_cust());
		    			ins.bindString(6, ((DistributorTransSalesmanHandIn) handInList.get(i)).getAmount());
		    			ins.bindString(7, ((DistributorTransSalesmanHandIn) handInList.get(i)).getSend_lat());
		    			ins.bindString(8, ((DistributorTransSalesmanHandIn) handInList.get(i)).getSend_lan());
		    			
			    		ins.bindString(9, treasurerCode);
			    		ins.bindString(10, "0");								//issend
			    		ins.bindString(11, ((DistributorTransSalesmanHandIn) handInList.get(i)).getDocdatetime());
			    		ins.bindString(12, "");
			    		ins.bindString(13, "");
			    		ins.bindString(14, "");
			    		ins.bindString(15, "0");		
			    		
			    		ins.execute();
		    			
					}
					
					db.setTransactionSuccessful();
					db.endTransaction();
					
					// Pending document numbers that were not in the reply go into the UPDATE in
					// the same way as in IDTaskDataUpdateNew.
					if(jArray.length() > 0){
						
						for (int k = 0; k < duplicateDocNums.size(); k++) {
							if(pendingDocNums.indexOf(duplicateDocNums.get(k)) > -1){
								pendingDocNums.remove(duplicateDocNums.get(k));
							}
						}
						
						if(pendingDocNums.size() > 0){
							
							for (int k = 0; k < pendingDocNums.size(); k++) {
								
								if(k == 0){
									docdate_now = "'"+pendingDocNums.get(k)+"'";
								}else{
									docdate_now += ",'"+pendingDocNums.get(k)+"'";
								}
								
							}

							String docno = getResources().getString(R.string.dtpsa_upd_distributorTransSalesmanCustomerOrderNosendData)+"("+docdate_now+") and treasurer_code='"+treasurerCode+"'";				
							
							try{
								db.execSQL(docno);
							}catch(SQLException e){
								e.printStackTrace();
								throw e;
							}					
							
						}
						
					}		
					
					db.close();
					
				}else{
					
					if(progressDialog != null){
						progressDialog.dismiss();
					}
					
					dataUpdated = false;
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
				 			Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodatatxt),Toast.LENGTH_SHORT).show();
						}
					});
					
				}
			}else{
				
				if(progressDialog != null){
					progressDialog.dismiss();
				}
				
				dataUpdated = false;
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
			 			Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodatatxt),Toast.LENGTH_SHORT).show();
					}
				});
				
			}
			
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			
			// Reloads with searchText whatever the view type, even when the list shows a month.
			if(dataUpdated){
	            setData(selectedViewType,searchText);				
	 			Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc),Toast.LENGTH_SHORT).show();
			}
			
		}
	}
    
    /* Дүнг форматчлан дэлгэцэнд харуулах*/
    public String SetFormatView(double amount){
    	
    	// Whole values print without decimals and others with two, using the grouping of the
    	// default Locale: 1234.5 gives 1,234.50 and 1234.0 gives 1,234. A negative fraction also
    	// prints with two decimals: -2.5 gives -2.50. Values beyond int range saturate l and
    	// print with two decimals.
    	int l = (int)amount;
    	double k = amount - l;
    	
    	// Any nonzero fractional part selects two decimals, so 1234.001 prints as 1,234.00 even
    	// though it rounds to a whole value.
    	if(k != 0){
    		return String.format("%,.2f", amount);
    	}else{
    		return String.format("%,.0f", amount);
    	}
    	
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The default Locale is replaced before anything is formatted, which changes the grouping
		// used by SetFormatView and the lowercasing done in the TextWatcher.
		Locale myLocale = new Locale(getResources().getString(R.string.text_en));
		Locale.setDefault(myLocale);
		setContentView(R.layout.activity_distributor_trans_salesman_customer_order);
		
        // Only on API levels above UPSIDE_DOWN_CAKE are a 35 dp top margin and a 50 dp bottom
        // margin added to the header and footer layouts.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE){

	        View r1 =  (RelativeLayout)findViewById(R.id.relativeLayout1);
	        View r2 =  (RelativeLayout)findViewById(R.id.productsalefooterlayout);
	        
	        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)r1.getLayoutParams();
	        // applyDimension turns dp into pixels for this screen; the cast to int drops any
	        // fraction.
	        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, r1.getResources().getDisplayMetrics());
	        r1.setLayoutParams(params);
	        
	        LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams)r2.getLayoutParams();
	        params0.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, r2.getResources().getDisplayMetrics());
	        r2.setLayoutParams(params0);      

        }
        
		activitycust = this;
		Intent intent = getIntent();
		
		//Харагдах хэлбэрийн төрлийг заана
		viewTypeLabels[0] = getResources().getString(R.string.customerorder_cust_txt);
		viewTypeLabels[1] = getResources().getString(R.string.customerorder_baraa_txt);
		viewTypeLabels[2] = getResources().getString(R.string.customerorder_saraar_txt);
		 
		// viewtype must be the text of 0, 1 or 2: Integer.valueOf throws on null or non-numeric
		// text, and the value indexes the spinner and picks the query in setData.
		viewType = intent.getStringExtra("viewtype");
		viewDate = intent.getStringExtra("viewdate");
				
		selectedViewType = Integer.valueOf(viewType);		
		commonUtilities = new CommonUtilities();		
		searchText = viewDate;
	
		MainActivity.curopenactivity = this;
		
	    DatabaseHelper conn		 = new DatabaseHelper(DistributorTransSalesmanCustomerOrderActivity.this);			
	    SQLiteDatabase db = conn.getReadableDatabase();
	    
		session =  SessionManager.getInstance(this,getResources().getString(R.string.session_PREF_NAME));
		
		// Every query and insert in this class is filtered by or stamped with this code; an empty
		// default means no session value was stored.
		treasurerCode =  session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
	    
		// Loads the products for this treasurer into productUnits through the shared cursor field,
		// which is closed right after.
		cursor = db.rawQuery(getResources().getString(R.string.dtpsa_name_product), new String[]{treasurerCode});

    	if(cursor != null) {
    		cursor.moveToFirst();
    		
    		while (cursor.isAfterLast() == false) {
    			
    			// Both the name and the code are built from column 0 of the row.
    			ProductUnit productunit = new ProductUnit(cursor.getString(0), cursor.getString(0));
    			productUnits.add(productunit);
    			cursor.moveToNext();
    		}
    		
    		cursor.close();
    	}
	    
    	db.close();

    	productNames = new String[productUnits.size()];
    	productCodes = new String[productUnits.size()];

    	for(int i=0; i<productUnits.size();i++){
    		productNames[i] = ((ProductUnit)productUnits.get(i)).getName();
    		productCodes[i] = ((ProductUnit)productUnits.get(i)).getCode();
    	}

    	// Must be set before setDateTimeField and before any dialog parses or formats a date.
    	dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		  
		Button b2 = (Button) findViewById(R.id.textView1);
		Button newCustomerButton = (Button) findViewById(R.id.newbuttoncust);
		Button updateCustomerButton = (Button) findViewById(R.id.updatebuttoncustorder);
		
		viewTypeSpinner = (Spinner)findViewById(R.id.viewtypespinner);
		searchField = (EditText)findViewById(R.id.search);
		
		// Set before the TextWatcher is attached further down, so this first text does not call
		// setData.
		searchField.setText(searchText);

		// TYPE_NULL keeps the soft keyboard from opening, so the field acts only as a trigger for
		// the date picker.
		searchField.setInputType(InputType.TYPE_NULL);
		searchField.requestFocus();
		
		// ArrayAdapter-г үүсгэх
		ArrayAdapter<String> hellolist = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, viewTypeLabels);

		// Сонголтыг тохируулах
		hellolist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		viewTypeSpinner.setAdapter(hellolist);
		// Set before the listener exists; a Spinner still reports its selection to the listener
		// once it is laid out.
		viewTypeSpinner.setSelection(selectedViewType);
		
		AppController.getInstance().trackScreenView(b2.getText().toString());
		
		viewTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			
				// In view types 0 and 1, writing searchText back into the field fires the
				// TextWatcher, which reloads the list; type 2 opens the month picker every time it
				// is selected.
				selectedViewType		= viewTypeSpinner.getSelectedItemPosition();
				
				// Сараар харах үед сар сонгуулна
				if(selectedViewType == 2){
	    			
					setDateTimeFieldOgnoo();
					
				}else{
					
					searchField.setText(searchText);
					
				}
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});

		// Opens DistributorCustomerOrderActivity and finishes this one, so going back does not
		// return here.
		newCustomerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent myIntent = new Intent(DistributorTransSalesmanCustomerOrderActivity.this,
                        DistributorCustomerOrderActivity.class);
				
				myIntent.addCategory(Intent.CATEGORY_HOME);
                startActivity(myIntent);
				finish();
				
			}
		});
		
		// The download is allowed only when at least one product row exists for the treasurer and
		// a connection is available; then a dialog opens to pick the range. Any exception while
		// building the dialog is logged, not shown.
		updateCustomerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Давхар дарахаас сэргийлнэ
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
		   	    	return;      
		   	    } 
				
				AlertDialogManager alert = new AlertDialogManager();
				
				lastClickTime = SystemClock.elapsedRealtime();
				
				DatabaseHelper conn		 = new DatabaseHelper(DistributorTransSalesmanCustomerOrderActivity.this);			
    			SQLiteDatabase db = conn.getReadableDatabase();
    			
    			boolean checkProduct = false;
	    		
    			String distributorCustomerOrder_sel_products = getResources().getString(R.string.customerorder_inport_sql_sel_product);		
    			Cursor curProducts = db.rawQuery(distributorCustomerOrder_sel_products, new String[]{treasurerCode});
    			
    			if(curProducts !=null){
    				
    				curProducts.moveToFirst();
    		    	
    				// Any product row for the treasurer is enough; the rows themselves are not
    				// read.
    				if(curProducts.getCount() > 0){
    					checkProduct = true;
            		}
    				
    				curProducts.close();
    			}
    			
    			db.close();
    			
    			// Бараа ирээгүй тохиолдолд импорт хийлгэхгүй
				if(!checkProduct){
					
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodowloadproductinfo),Toast.LENGTH_SHORT).show();
					
				}else{
					
	    			try{
	    				
					    ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
					    
					    if(cd.isConnectingToInternet()){
					    	
				    		final Dialog dialogDate = new Dialog(DistributorTransSalesmanCustomerOrderActivity.this);
			
			    			dialogDate.setContentView(R.layout.select_dates);
			    			dialogDate.setTitle(getResources().getString(R.string.text_download_ordertxt));
			    			dialogDate.setCanceledOnTouchOutside(false);
			    			dialogDate.setCancelable(false);
			    			
			    			final Button isupdate 	= (Button) dialogDate.findViewById(R.id.isupdate);	
			    			Button isclose	 		= (Button) dialogDate.findViewById(R.id.isclose);	
			    			final Button buttonweek	= (Button) dialogDate.findViewById(R.id.buttonweek);	
			    			
			    			startDateField	= (EditText) dialogDate.findViewById(R.id.startdate);
			    			endDateField 	= (EditText) dialogDate.findViewById(R.id.enddate);
			    			
			    			startDateField.setInputType(InputType.TYPE_NULL);	
			    			endDateField.setInputType(InputType.TYPE_NULL);	
			    			
			    			// Сүүлийн 7 хоногийг анхны утгаар өгнө
			    			Calendar newCalendar = Calendar.getInstance();	   
			    			endDateField.setText(dateFormatter.format(newCalendar.getTime()));
			    			newCalendar.add(Calendar.DATE,-6);
			    			String weekText = dateFormatter.format(newCalendar.getTime());
			    			startDateField.setText(weekText);
			    			
			    			startDateField.setOnClickListener(new View.OnClickListener() {

			    				@Override
			    				public void onClick(View view) {
			    					setDateTimeFieldOgnoo1();
			    				}
			    			});
			    			
		    				// Moves the window back: the old start becomes the new end and the new
		    				// start is 6 days earlier. Example: start D and end D+6 become start
		    				// D-6 and end D, so the two windows share day D.
		    				buttonweek.setOnClickListener(new View.OnClickListener() {
			    				
			    				@Override
			    				public void onClick(View view) {
			    					// Өмнөх 7 хоног руу шилжинэ
			    					endDateField.setText(startDateField.getText().toString());
			    					Calendar newDate = Calendar.getInstance();
			    					
			    					// If the start text fails to parse, the end field has already
			    					// taken the start value while the start stays unchanged.
			    					try {
										newDate.setTime(dateFormatter.parse(startDateField.getText().toString()));
										newDate.add(Calendar.DATE,-6);
										String weekText = dateFormatter.format(newDate.getTime());
										startDateField.setText(weekText);
									} catch (ParseException e) {

										AppController.getInstance().trackException(e, "DC6");

										e.printStackTrace();
									}
			    					
			    				}
			    			});
			    			
			    			isclose.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialogDate.dismiss();
								}
							});
			    			
			    			// startDate and endDate are overwritten before validation, so even a
			    			// rejected range replaces the values other steps read.
			    			isupdate.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
									startDate = startDateField.getText().toString();
								    endDate = endDateField.getText().toString();
								    
								    // Хугацаа 8 хоногоос хэтрээгүй эсэх
								    boolean WithinRang = true;
								    // Эхлэх огноо дуусах огнооноос хойш биш эсэх
									boolean datesInOrder	= false;
				    	    		Date startDate2 = null;
								    Date endDate2	= null;
				    	    		
				    	    		try {
										startDate2 = dateFormatter.parse(startDate);
										endDate2 = dateFormatter.parse(endDate);
										// datesInOrder ends true exactly when the start is before or
										// equal to the end. The before, after and equals checks
										// below agree with this compareTo result. If either text
										// fails to parse, datesInOrder stays false and WithinRang
										// stays true, so the date-error toast is shown.
										datesInOrder = (startDate2.compareTo(endDate2) < 0);
										if(startDate2.before(endDate2)){
											datesInOrder = true;
										}
										if(startDate2.after(endDate2)){
											datesInOrder = false;
										}
										if(startDate2.equals(endDate2)){
											datesInOrder = true;
										}
					   		            // Whole days are found by dividing the millisecond
					   		            // difference by 86,400,000 and truncating. Example: start
					   		            // D and end D+7 give 7 and pass; D+8 gives 8 and is
					   		            // rejected, as is any range whose start falls after its
					   		            // end.
					   		            float temp = (float) 1000*3600*24;
					   		            long diffDays = ((endDate2.getTime() - startDate2.getTime()) / ((long) temp));
				   		            	if(diffDays >= 8){
				   		            		WithinRang = false;
				   		            	}
									} catch (ParseException e) {

										AppController.getInstance().trackException(e, "DC7");
										e.printStackTrace();
									}	
				    	    		
				    	    		// A valid range calls GetDataUp but leaves the dialog open;
				    	    		// only the close button dismisses it.
				    	    		if(WithinRang){			    	    			
				    	    			if(datesInOrder){
				    	    				GetDataUp();
				    	    			}else{
											Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_date_error),Toast.LENGTH_SHORT).show();
				    	    				
				    	    			}				    	    		
				    	    		}else{
										Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_date_out),Toast.LENGTH_SHORT).show();
			    	    			}
				    	    }
								
							});
			    			
			    			Window window = dialogDate.getWindow();
			    			WindowManager.LayoutParams wlp;
			    			wlp = window.getAttributes();
			    			// The gravity is set on the window attributes so the dialog sits at
			    			// the top, centred horizontally.
			    			wlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			    			
			    			dialogDate.show();
			    			
					    }else{
				    		// Интернэтэнд холбогдоогүй үед
				    		Context context = DistributorTransSalesmanCustomerOrderActivity.this;
							alert.showAlertDialog(context,getResources().getString(R.string.text_nointernet),getResources().getString(R.string.text_nointernet_info), false);
					    }
	    				
	    			}catch(Exception e){

						AppController.getInstance().trackException(e, "DC8");

	    				e.printStackTrace();
	    				
	    			}
				}
			}
		});
		
		// Back button: clears the keep-screen-on flag, closes whatever the shared cursor field
		// holds and finishes the activity.
		b2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				
				if(cursor != null){
    				cursor.close();
    			}
				
				finish();
				
			}
		});
		
		// Called after searchField and dateFormatter are set, which the picker dialog needs.
		setDateTimeField();

		// Each edit lowercases the text with the default Locale set above. In view types 0 and 1
		// it becomes searchText and reloads the list; in month view the change is ignored because
		// the month picker calls setData itself.
		searchField.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				String searchString = s.toString().toLowerCase(Locale.getDefault());
				if(selectedViewType < 2){
					searchText = searchString;
					setData(selectedViewType,searchString);
				}	
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
		});
	}

	/**
	 * Only calls the superclass; no cursor or database is closed here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	
	// Төхөөрөмж дээрх борлуулалтын өгөгдлийг жагсаалт болон нийт дүнгээр харуулах
	public void setData(int inputViewType,String time) {
		
		double sendamount			= 0;
		double sendPlusGift			= 0;
		double sendamount1			= 0;
		double sumGiftQnty			= 0;
		double sumGiftAmount		= 0;
		double beleneerQnty			= 0;
		double daraaTolt			= 0;
		double zeeleerTolt			= 0;
		double orderCount			= 0;
		
		double vatOgnoo				= 0;
		double vatAmountOgnoo		= 0;
		
		orders.clear();
		
		float[] pid    = new float[productCodes.length];
		for (int i = 0; i < productCodes.length; i++) {
			pid[i] = (0);
		}
		
		DatabaseHelper conn		 = new DatabaseHelper(DistributorTransSalesmanCustomerOrderActivity.this);			
		SQLiteDatabase db = conn.getReadableDatabase();
		
		// Reset so that a view type outside 0 to 2 finds a null cursor and builds no list entries.
		cursor = null;
		
		if(inputViewType == 0){
			cursor = db.rawQuery(getResources().getString(R.string.customerorder_sql_distributorTransSalesmanCustomerOrder0), new String[]{time,treasurerCode});
		}
		
		if(inputViewType == 1){
			cursor = db.rawQuery(getResources().getString(R.string.customerorder_sql_distributorTransSalesmanCustomerOrder1), new String[]{time,treasurerCode});
		}
		
		if(inputViewType == 2){
			// time is spliced between the fragments with a space on each side, as built by
			// setDateTimeFieldOgnoo.
			cursor = db.rawQuery(getResources().getString(R.string.customerorder_sql_distributorTransSalesmanCustomerOrder2)+' '+time +' ' + getResources().getString(R.string.customerorder_sql_distributorTransSalesmanCustomerOrder21), new String[]{ treasurerCode});
		}
		
		listView = (ListView) findViewById(R.id.listview);
		
		if(inputViewType < 2){
			if(cursor != null) {
				
				cursor.moveToFirst();
				
				if(cursor.getCount() > 0){
				
					String invented_docnum	 = "";

					while (cursor.isAfterLast() == false) {
						
						String invented_customer = "";

						// A customer code equal to the text_txt_00001 resource is shown with the
						// customerorder_tobaguulah label instead of a name.
						if((cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)))).equals(getResources().getString(R.string.text_txt_00001))){
							invented_customer = getResources().getString(R.string.customerorder_tobaguulah);
						}else{
							invented_customer = cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_custname)));
						}		
						
						// A name equal to the text_txt_null resource, or an empty name, falls back
						// to column 4.
						if(invented_customer.equals(getResources().getString(R.string.text_txt_null)) || invented_customer.isEmpty()){
							invented_customer = cursor.getString(4);
						}
						
						// Баримтын дугаарыг 4 оронтой болгоно
						if(cursor.getString(2).length() == 1){
							invented_docnum = "000"+cursor.getString(2);
						}
						
						if(cursor.getString(2).length() == 2){
							invented_docnum = "00"+cursor.getString(2);
						}
						
						if(cursor.getString(2).length() == 3){
							invented_docnum = getResources().getString(R.string.text_txt0)+cursor.getString(2);
						}
						
						if(cursor.getString(2).length() >= 4){
							invented_docnum = cursor.getString(2);
						}
						
						// A null column or the literal text null both become an empty string; the
						// same applies to the option type below.
						String amountType = cursor.getString(25);
						
						if(amountType == null){
							amountType = "";
						}
						
						if(amountType.equals("")){
							amountType = "";
						}
						
						if(amountType.equals("null")){
							amountType = "";
						}
						
						String OptionType = cursor.getString(24);
						
						if(OptionType == null){
							OptionType = "";
						}
						
						if(OptionType.equals("")){
							OptionType = "";
						}
						
						if(OptionType.equals("null")){
							OptionType = "";
						}
						
						String sendDocNumber		= cursor.getString(0);
						String sendDocDate			= cursor.getString(1);
						String sendCustomerCode		= cursor.getString(5);
						String sendCustomerName		= cursor.getString(6);
						String sendPaymentType		= cursor.getString(9);
						// Amount and quantity are formatted with SetFormatView before being stored
						// in the entry, so the list shows grouped text.
						String sendAmount			= SetFormatView(commonUtilities.ConvertStringToDouble(cursor.getString(10)));
						String sendQnty				= SetFormatView(commonUtilities.ConvertStringToDouble(cursor.getString(11)));
						String sendLat				= cursor.getString(14);
						String sendLng				= cursor.getString(15);
						String sendTime				= cursor.getString(16);
						String displayCustomer		= cursor.getString(17);
						String sendDocNum			= cursor.getString(18);
						String PaymentType			= cursor.getString(7);
						String treasurercodeval		= cursor.getString(12);
						String BillIdType			= cursor.getString(19);
						String billName				= cursor.getString(21);
						String orderDocNum			= cursor.getString(22);
						String loanDate				= cursor.getString(23);
						String bankCode				= cursor.getString(3);
						double discountAmount		= commonUtilities.ConvertStringToDouble(cursor.getString(26));
						double discountPercent		= commonUtilities.ConvertStringToDouble(cursor.getString(27));
						double sendGiftQaliti1		= commonUtilities.ConvertStringToDouble(cursor.getString(28));
						double sendGiftAmount1		= commonUtilities.ConvertStringToDouble(cursor.getString(29));
						String order_docDate		= cursor.getString(30);
						String order_AmountType		= cursor.getString(31);
						
						// invented_customer is passed in two argument positions.
						DistributorTransSalesmanCustomerOrder order = new DistributorTransSalesmanCustomerOrder(sendDocNumber, sendDocDate, invented_customer, sendCustomerCode, sendCustomerName, sendPaymentType, sendAmount, sendQnty, sendLat, sendLng, sendTime, displayCustomer, sendDocNum, PaymentType, treasurercodeval, BillIdType, invented_customer, invented_docnum, billName, orderDocNum, loanDate, bankCode, OptionType, amountType, discountAmount, discountPercent, sendGiftQaliti1, sendGiftAmount1, order_docDate, order_AmountType);
						
						orders.add(order);
						
						cursor.moveToNext();
					}
				}
				
				cursor.close();
			}
		}else{
			
			// Огноо бүрээр нэгтгэж харуулна
			if(cursor != null) {
				
				cursor.moveToFirst();
				
				if(cursor.getCount() > 0){
					
					double sumAmount = 0;
					
					String docdate = "";
					String invented_docnum = "";
					String str_optionType = "";
					String str_amountType = "";
		    		
					while (cursor.isAfterLast() == false) {
						
						if(cursor.isFirst()){
							docdate 		= cursor.getString(1);
							cursor.getString(0);
						}
						
						// When the last row also starts a new date, this block closes the previous
						// group and the isLast block below then adds a one-row group for the new
						// date.
						if(!docdate.equals(cursor.getString(1))){
							
							String invented_customer = cursor.getString(3);
							
							if(invented_customer.equals(getResources().getString(R.string.text_txt_null)) || invented_customer.isEmpty()){
								invented_customer = cursor.getString(4);
							}
							
							if(cursor.getString(2).length() == 1){
								invented_docnum = "000"+cursor.getString(2);
							}
							
							if(cursor.getString(2).length() == 2){
								invented_docnum = "00"+cursor.getString(2);
							}
							
							if(cursor.getString(2).length() == 3){
								invented_docnum = getResources().getString(R.string.text_txt0)+cursor.getString(2);
							}
							
							if(cursor.getString(2).length() >= 4){
								invented_docnum = cursor.getString(2);
							}
							
							DistributorTransSalesmanCustomerOrder order;
							
							// The amount and quantity positions hold group totals here: the column
							// 9 sum, the sum of the three payment totals, each payment total, the
							// two VAT totals and their sum.
							order = new DistributorTransSalesmanCustomerOrder(
									cursor.getString(0), 
									docdate,
									invented_customer, 
									cursor.getString(5), 
									cursor.getString(6), 
									cursor.getString(9), 
									SetFormatView(sumAmount), 
									SetFormatView(zeeleerTolt+daraaTolt+beleneerQnty), 
									SetFormatView(beleneerQnty), 
									SetFormatView(zeeleerTolt), 
									SetFormatView(daraaTolt), 
									SetFormatView(vatOgnoo), 
									SetFormatView(vatAmountOgnoo),
									SetFormatView(vatOgnoo+vatAmountOgnoo),
									cursor.getString(12), 
									cursor.getString(19), 
									invented_customer, 
									invented_docnum,
									cursor.getString(21), 
									cursor.getString(22), 
									cursor.getString(23), 
									cursor.getString(3), 
									str_optionType, 
									str_amountType, 
									commonUtilities.ConvertStringToDouble(cursor.getString(26)), 
									commonUtilities.ConvertStringToDouble(cursor.getString(27)),
									commonUtilities.ConvertStringToDouble(cursor.getString(28)), 
									commonUtilities.ConvertStringToDouble(cursor.getString(29)),
									cursor.getString(30), 
									cursor.getString(31)
									);
							
								orders.add(order);
				
								docdate 	= cursor.getString(1);
								
								// Group totals go back to zero so the next date starts from
								// nothing.
								sumAmount			= 0;
								vatOgnoo			= 0;
								vatAmountOgnoo		= 0;
								zeeleerTolt			= 0;
								daraaTolt			= 0;
								beleneerQnty		= 0;
						}
						
						double rowAmount = commonUtilities.ConvertStringToDouble(cursor.getString(11));
						
						// sumAmount is reset on each date change, so each entry carries the sum
						// of column 9 for its own date.
						sumAmount 		= sumAmount + commonUtilities.ConvertStringToDouble(cursor.getString(9));
						
						// Only positive column 11 values count. The payment type in column 5 picks
						// which of the three totals grows; a type matching none of the three
						// resources adds to no total. Example: rows of 100 matching dtpsa_beleneer
						// and 50 matching dtpsa_zeeleer give totals 100 and 50 and a combined 150.
						if(rowAmount > 0){
							
							if(cursor.getString(5).equals(getResources().getString(R.string.dtpsa_beleneer))){
								beleneerQnty = beleneerQnty + rowAmount;
							}
							
							if(cursor.getString(5).equals(getResources().getString(R.string.dtpsa_daraa_tol))){
								daraaTolt = daraaTolt + rowAmount;
							}
							
							if(cursor.getString(5).equals(getResources().getString(R.string.dtpsa_zeeleer))){
								zeeleerTolt = zeeleerTolt + rowAmount;
							}

							// Column 25 is read only when column 24 is non-empty: 3 adds the
							// amount to vatAmountOgnoo and 1 to vatOgnoo. Both strings keep their
							// last values across groups and go into the next entry built.
							str_optionType = cursor.getString(24);
							
							if(str_optionType == null){
								str_optionType = "";
							}
							
							if(str_optionType.equals("")){
								str_optionType = "";
							}
							
							if(str_optionType.equals("null")){
								str_optionType = "";
							}
							
							if(!str_optionType.equals("")){
								str_amountType = cursor.getString(25);
								
								if(str_amountType == null){
									str_amountType = "";
								}
								
								if(str_amountType.equals("")){
									str_amountType = "";
								} 
								
								if(str_amountType.equals("null")){
									str_amountType = "";
								}
	    		    		
	    		    			if(str_amountType.equals("3")){
									vatAmountOgnoo +=rowAmount;
	    		    			}
	    		    			
	    		    			if(str_amountType.equals("1")){
	    		    				vatOgnoo +=rowAmount;
	    		    			}
	    		    			
							}
						}
						
						// The last row is closed after its own amounts have been added, so it is
						// counted in its group.
						if(cursor.isLast()){
							
							String invented_customer = cursor.getString(3);
							
							if(invented_customer.equals(getResources().getString(R.string.text_txt_null)) || invented_customer.isEmpty()){
								invented_customer = cursor.getString(4);
							}
							
							if(cursor.getString(2).length() == 1){
								invented_docnum = "000"+cursor.getString(2);
							}
							
							if(cursor.getString(2).length() == 2){
								invented_docnum = "00"+cursor.getString(2);
							}
							
							if(cursor.getString(2).length() == 3){
								invented_docnum = getResources().getString(R.string.text_txt0)+cursor.getString(2);
							}
							
							if(cursor.getString(2).length() >= 4){
								invented_docnum = cursor.getString(2);
							}
							
							DistributorTransSalesmanCustomerOrder order;
							
							order = new DistributorTransSalesmanCustomerOrder(
									cursor.getString(0), 
									docdate,
									invented_customer, 
									cursor.getString(5), 
									cursor.getString(6), 
									cursor.getString(9), 
									SetFormatView(sumAmount), 
									SetFormatView(zeeleerTolt+daraaTolt+beleneerQnty), 	
									SetFormatView(beleneerQnty), 
									SetFormatView(zeeleerTolt), 
									SetFormatView(daraaTolt), 
									SetFormatView(vatOgnoo), 
									SetFormatView(vatAmountOgnoo), 
									SetFormatView(vatOgnoo+vatAmountOgnoo), 
									cursor.getString(12), 
									cursor.getString(19), 
									invented_customer, 
									invented_docnum,
									cursor.getString(21), 
									cursor.getString(22), 
									cursor.getString(23), 
									cursor.getString(3), 
									str_optionType, 
									str_amountType, 
									commonUtilities.ConvertStringToDouble(cursor.getString(26)), 
									commonUtilities.ConvertStringToDouble(cursor.getString(27)),
									commonUtilities.ConvertStringToDouble(cursor.getString(28)), 
									commonUtilities.ConvertStringToDouble(cursor.getString(29)),
									cursor.getString(30), 
									cursor.getString(31)
									);
							
								orders.add(order);

								docdate 	= cursor.getString(1);
								
								zeeleerTolt			= 0;
								beleneerQnty		= 0;
								vatOgnoo			= 0;
								vatAmountOgnoo		= 0;
								daraaTolt			= 0;
						}
						
						cursor.moveToNext();
					}
				}
				
				cursor.close();
			}
		}
		
		// The payment and VAT totals are zeroed again because the footer loop below recomputes
		// them from the result query.
		beleneerQnty = 0;
		daraaTolt = 0;
		zeeleerTolt = 0;
		
		vatOgnoo = 0;
		vatAmountOgnoo	= 0;
		
		// Нийт дүнгийн өгөгдөл
		cursor = db.rawQuery(getResources().getString(R.string.customerorder_sql_distributorTransSalesmanCustomerOrder0_result), new String[]{time,treasurerCode});
		cursor.close();
		
		// View types 0 and 1 use the same result query; type 2 splices the month condition between
		// two fragments, as the list query does.
		if(inputViewType == 0){
			cursor = db.rawQuery(getResources().getString(R.string.customerorder_sql_distributorTransSalesmanCustomerOrder0_result), new String[]{time,treasurerCode});
		}
		
		if(inputViewType == 1){
			cursor = db.rawQuery(getResources().getString(R.string.customerorder_sql_distributorTransSalesmanCustomerOrder0_result), new String[]{time,treasurerCode});
		}
		
		if(inputViewType == 2){
			cursor = db.rawQuery(getResources().getString(R.string.customerorder_sql_distributorTransSalesmanCustomerOrder0_result0) + " "+ time +' '+ getResources().getString(R.string.customerorder_sql_distributorTransSalesmanCustomerOrder0_result1), new String[]{treasurerCode});
		}

		if(cursor != null) {
			
			if(cursor.getCount() > 0){
		
				cursor.moveToFirst();
	    		
				// The count shown as the number of orders is the number of rows in the result
				// query.
				orderCount		= cursor.getCount();
				
				while (cursor.isAfterLast() == false) {
					
					// Positive column 5 amounts add to the grand total and are split by the
					// payment type in column 8. Here column 15 is the gate and column 16 picks the
					// VAT total, the reverse of the column roles in the month grouping above.
					sendamount1 = cursor.getDouble(5);
					
					if(sendamount1 > 0){
						
						sendamount = sendamount + sendamount1;
						
						if(cursor.getString(8).equals(getResources().getString(R.string.dtpsa_beleneer))){
							
							beleneerQnty = beleneerQnty + sendamount1;
						}
						
						if(cursor.getString(8).equals(getResources().getString(R.string.dtpsa_daraa_tol))){
							daraaTolt = daraaTolt + sendamount1;
						}
						
						if(cursor.getString(8).equals(getResources().getString(R.string.dtpsa_zeeleer))){
							zeeleerTolt = zeeleerTolt + sendamount1;
						}
						
						String str_amountType = cursor.getString(15);
						
						if(str_amountType == null){
							str_amountType = "";
						}
						
						if(str_amountType.equals("")){
							str_amountType = "";
						}
						
						if(str_amountType.equals("null")){
							str_amountType = "";
						}
						
						if(!str_amountType.equals("")){
							String str_optionType = cursor.getString(16);
							
							if(str_optionType == null){
								str_optionType = "";
							}
							
							if(str_optionType.equals("")){
								str_optionType = "";
							} 
							
							if(str_optionType.equals("null")){
								str_optionType = "";
							}
							
							if(str_optionType.equals("3")){
								vatAmountOgnoo +=sendamount1;
			    			}
			    			
			    			if(str_optionType.equals("1")){
			    				vatOgnoo +=sendamount1;
			    			}
						}
					}
					
					// Column 3 sums into the quantity shown in the footer, column 10 into the gift
					// amount and column 9 into the gift quantity; only positive values count.
					if(cursor.getDouble(3) > 0){
						sendPlusGift 	= sendPlusGift + cursor.getDouble(3);
					}
					
					if(cursor.getDouble(10) > 0){
						sumGiftAmount	= sumGiftAmount + cursor.getDouble(10);
					}
					
					if(cursor.getDouble(9) > 0){
						sumGiftQnty = sumGiftQnty + cursor.getDouble(9);
					}
					
					if(cursor.getDouble(6) > 0){
						cursor.getDouble(6); 
					}

					if(cursor.getDouble(7) > 0){
						cursor.getDouble(7); 
					}
		
					// Column 11 defaults to 1 when null, empty or the text null. Column 13 falls
					// back to column 14 in the same cases, and when the two differ GetCargoWeight
					// is called with the product from column 12 and the unit from column 14.
					String treasurercodeval = cursor.getString(11);
			    	
			    	if(treasurercodeval == null){
			    		treasurercodeval = "1";
			    	}
			    	
			    	if(treasurercodeval.equals("null")){
			    		treasurercodeval = "1";
			    	}
			    	
			    	if(treasurercodeval.equals("")){
			    		treasurercodeval = "1";
			    	}
			    	
			    	String treasurercodeval2 = cursor.getString(13);
			    	
			    	if(treasurercodeval2 == null){
				    	treasurercodeval2 = cursor.getString(14);
			    	}
			    	
			    	if(treasurercodeval2.equals("null")){
				    	treasurercodeval2 = cursor.getString(14);
			    	}
			    	
			    	if(treasurercodeval2.equals("")){
				    	treasurercodeval2 = cursor.getString(14);
			    	}
			    					    	
			    	if(treasurercodeval2.equals(cursor.getString(14))){
			    		
			    		cursor.getDouble(3);
			    		commonUtilities.ConvertStringToDouble(treasurercodeval);
				    		
			    	}else{
			    		
			    		cursor.getDouble(3);
			    		// Цэвэр жинг агуулахын хэмжүүр рүү хөрвүүлнэ
			    		GetCargoWeight(cursor.getString(12),cursor.getString(14),commonUtilities.ConvertStringToDouble(treasurercodeval)); 
			    	}
			    	
			    	cursor.moveToNext();
				}
			}
			
			cursor.close();
		}
	    
		// The connection is closed before the views are filled, so every value needed below is
		// already in local variables.
		db.close();
		
		TextView orderresultqnty	= (TextView)findViewById(R.id.orderresultqnty);
		TextView orderresultamount	= (TextView)findViewById(R.id.orderresultamount);
		TextView orderresult		= (TextView)findViewById(R.id.orderresult);
		TextView resultamountvat	= (TextView)findViewById(R.id.resultamountvat);
		TextView resultvat			= (TextView)findViewById(R.id.resultvat);
		
		String str_qnty1 = SetFormatView(sendPlusGift);
		String str_amount1 = getResources().getString(R.string.text_txt0);
		// Builds the amount line as the grand total followed by each positive payment total with
		// its label. Example: total 150, cash 100 and credit 50 give the dtpsad_dun label with
		// 150; then text_bel with 100; then text_zeel with 50;.
		str_amount1 = getResources().getString(R.string.dtpsad_dun)+" "+SetFormatView(sendamount)+";";
		
		if(beleneerQnty > 0){
			str_amount1 += " "+getResources().getString(R.string.text_bel)+SetFormatView(beleneerQnty)+";";
		}
		
		if(zeeleerTolt > 0){
			str_amount1 += " "+getResources().getString(R.string.text_zeel)+SetFormatView(zeeleerTolt)+";";
		}
		
		if(daraaTolt > 0){
			str_amount1 += " "+getResources().getString(R.string.text_dt)+SetFormatView(daraaTolt);
		}

		orderresultamount.setText(str_amount1);
		
		// The VAT line lists both VAT totals, and resultamountvat shows their sum after an equals
		// sign.
		String str_amount2 = getResources().getString(R.string.p_app_txt_noattei)+" ";
		str_amount2 += getResources().getString(R.string.billtypesmall2)+": "+SetFormatView(vatOgnoo)+";";
		str_amount2 += "  "+getResources().getString(R.string.billtypesmall1)+": "+SetFormatView(vatAmountOgnoo);
		
		resultvat.setText(str_amount2);
		resultamountvat.setText("= "+SetFormatView(vatOgnoo+vatAmountOgnoo));
		orderresultqnty.setText(getResources().getString(R.string.txt_bagst)+" "+str_qnty1);
		// orderCount is a double, so a count of 12 prints as 12 through the whole-number branch of
		// SetFormatView.
		orderresult.setText(getResources().getString(R.string.dtpsad_too)+" "+SetFormatView(orderCount));
		
		ImageView giftimage			= (ImageView)findViewById(R.id.giftimage);
		TextView sumgiftqnty		= (TextView)findViewById(R.id.sumgiftqnty);
		TextView sumgiftamount		= (TextView)findViewById(R.id.sumgiftamount);
		
		// The gift icon and both gift texts appear only when the gift quantity total is positive;
		// otherwise the texts are cleared.
		if(sumGiftQnty > 0){
			
			String str_qnty2 = SetFormatView(sumGiftQnty);
			
			giftimage.setVisibility(View.VISIBLE);
			sumgiftqnty.setText(getResources().getString(R.string.dtpsad_too)+" "+str_qnty2);
			sumgiftamount.setText(getResources().getString(R.string.dtpsad_dun)+" "+SetFormatView(sumGiftAmount));
			
		}else{
			
			giftimage.setVisibility(View.GONE);
			sumgiftqnty.setText("");
			sumgiftamount.setText("");
		}
		
		// The adapter gets searchText rather than time, so in month view it receives the last
		// day-level search text.
		listAdapter = new DistributorTransSalesmanCustomerOrderListViewAdapter((Activity)DistributorTransSalesmanCustomerOrderActivity.this, orders, inputViewType, searchText);
		
		listView.setAdapter(listAdapter);
	}
	
	/**
	 * Returns true without inflating any menu items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Reports every item as handled without acting on it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}
}
