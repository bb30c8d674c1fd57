/*
 * Shows merchant dismiss orders stored in the local SQLite database for the logged-in treasurer
 * code, and downloads fresh ones from the server for a chosen date range. A spinner picks one of
 * three views: views 0 and 1 query by the date in the read-only search field, which a date picker
 * fills and a TextWatcher passes to setData, while view 2 lists a whole month chosen through its
 * own picker. The update button checks that customers and products were already downloaded and
 * that the device is online, then opens a dialog for a start and end date. GetDataUp uses that
 * range and starts HttpAsyncTaskCustOrderUPNew, which replaces the range's local rows with the
 * server's rows and writes the end date into the search field, reloading views 0 and 1 through the
 * same TextWatcher.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributorTransMerchantDismissOrderActivity extends Activity {
	/**
	 * Reads the stream as UTF-8 line by line and joins the lines with no separator, so line breaks
	 * in the response are dropped: a body of "{", newline, "}" comes back as "{}". The stream is
	 * closed before returning, and an empty stream gives the empty string.
	 */
	private static String convertInputStreamToString(InputStream inputStream) throws IOException{
		BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream, "UTF-8"), 8);
		String line = "";
		String result = "";
		while((line = bufferedReader.readLine()) != null)
			result += line;
		inputStream.close();
		return result;
	}

	/**
	 * Picker for the search field in views 0 and 1; setDateTimeField builds it and a click on that
	 * field shows it.
	 */
	private DatePickerDialog fromDatePickerDialog;
	/**
	 * Month picker for view 2, rebuilt and shown each time that view is selected.
	 */
	private DatePickerDialog fromDatePickerDialog2;
	/**
	 * Start-date picker of the download dialog.
	 */
	private DatePickerDialog fromDatePickerDialog3;
	private DatePickerDialog fromDatePickerDialog4;
	SessionManager session;
	CommonUtilities commonUtilities;
	JSONParser jsonParser = new JSONParser();
	protected Cursor activeCursor = null;
	private SimpleDateFormat dateFormatter;
	private ProgressDialog progressDialog;
	/**
	 * Hex of the encrypted request string built in GetDataUp; only HttpAsyncTaskCustOrderUP reads
	 * it, as its senddata value.
	 */
	String encryptedParams;
	/**
	 * Date text last applied to views 0 and 1; written back into the search field when the spinner
	 * returns to those views, and handed to the adapter.
	 */
	String defaultDate;
	/**
	 * Treasurer code from the session; every local query, the range delete and each inserted row
	 * are scoped to it.
	 */
	String treasurerCode;
	String viewType;
	String viewDate;
	/**
	 * Spinner labels filled in onCreate; the chosen position is the view index passed to setData.
	 */
	String[] viewTypeLabels = new String[3];
	String docPrefix = "DMG";
	/**
	 * endDate and startDate hold the yyyy-MM-dd range taken from the download dialog; GetDataUp,
	 * the download task and the local delete read them, so they must be set before GetDataUp runs.
	 */
	String endDate;
	String startDate;
	/**
	 * Rows shown in the list, cleared and rebuilt on each setData.
	 */
	ArrayList orders = new ArrayList();
	/**
	 * Document numbers whose downloaded rows only get their state updated instead of being
	 * inserted; GetDataUp empties it before each download.
	 */
	ArrayList existingDocNums = new ArrayList();
	EditText startDateEditText;
	EditText endDateEditText;
	EditText searchEditText;
	/**
	 * Current view, 0, 1 or 2, matching the spinner position.
	 */
	int viewTypeIndex = 0;
	Spinner viewTypeSpinner;
	/**
	 * Static reference to the running instance, set in onCreate.
	 */
	public static android.app.Activity activitycust;
	/**
	 * Makes the search field open a picker that starts on today. The chosen day is written as
	 * yyyy-MM-dd, and that text change reaches the TextWatcher, which reloads views 0 and 1.
	 */
	private void setDateTimeField() {
		searchEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(view == searchEditText) {
					fromDatePickerDialog.show();
				}
			}
		});

		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				searchEditText.setText(dateFormatter.format(newDate.getTime()));
			}
		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
	}
	/**
	 * Only the year and month of the pick are used. The search field gets the month's first day,
	 * and setData receives a SQL fragment that bounds docdate as text from day 01 to day 31 of
	 * that month. Because the bounds compare as text, -31 also covers shorter months. The
	 * TextWatcher ignores view 2, so setData is called directly here.
	 */
	private void setDateTimeFieldOgnoo() {
		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog2 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				String sdat = new SimpleDateFormat("yyyy-MM", Locale.US).format(newDate.getTime());
				searchEditText.setText(sdat+"-01");
				String qparam = " and docdate>='"+sdat+"-01' and docdate<='"+sdat+"-31'";
				setData(viewTypeIndex,qparam);
			}
		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
		fromDatePickerDialog2.show();
	}
	/**
	 * Whatever day is picked as the start, the end is set six days later, so the range covers
	 * seven days. For example, picking day 10 of a month gives end day 16, and Calendar carries
	 * the day into the next month when needed.
	 */
	private void setDateTimeFieldOgnoo1() {
		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog3 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				startDateEditText.setText(dateFormatter.format(newDate.getTime()));
				newDate.add(Calendar.DAY_OF_MONTH, 6);
				String dd = dateFormatter.format(newDate.getTime());
				endDateEditText.setText(dd);
			}
		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
		fromDatePickerDialog3.show();
	}
	/**
	 * Builds and encrypts the request string, resolves the download address and starts
	 * HttpAsyncTaskCustOrderUPNew. It must run after startDate and endDate are set, because both
	 * the string and the task read them.
	 */
	public void GetDataUp(){
		String[] argssql1={session.getString(getResources().getString(R.string.loginPrefs_username), "")};
		SQLiteDatabase db1 = (new DatabaseHelper(DistributorTransMerchantDismissOrderActivity.this)).getReadableDatabase();
		Cursor cursor1 = db1.rawQuery(getResources().getString(R.string.dtpsa_sel_users),argssql1);
		String role = "";
		// The role is read from the third column only when exactly one user row matches the stored
		// user name; zero or several matches leave it empty.
		cursor1.moveToFirst();
		if(cursor1.getCount() == 1){
			role = cursor1.getString(2).toString();
		}
		cursor1.close();
		// Request parameters: role, user, treasurer code and the date range, encrypted
		String requestParams=role+","+session.getString(getResources().getString(R.string.loginPrefs_username), "")+","+treasurerCode+","+startDate+","+endDate;
		// Reset first so that a failed encryption leaves an empty value rather than the previous
		// request's value.
		encryptedParams="";
		MyCrypto td=new MyCrypto(DistributorTransMerchantDismissOrderActivity.this);
		try {
			encryptedParams = MyCrypto.bytesToHex(td.encrypt(requestParams));
		} catch (Exception e1) {
			e1.printStackTrace();
			AppController.getInstance().trackException(e1, "DDS4");
		}
		existingDocNums.clear();
		db1.close();
		GetSessionData getdata=new GetSessionData();
		// GetSessionData picks the path by the stored version number; the path is passed through
		// GetStringData and appended to the stored base address.
		String historyUrl=getdata.getdgetdismisshistorymerchant(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
		historyUrl=session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+commonUtilities.GetStringData(historyUrl);
		new HttpAsyncTaskCustOrderUPNew().execute(historyUrl);
	}
	/**
	 * Shows two decimals only when the value has a fractional part, with grouping from the default
	 * locale set in onCreate. 1234.5 gives "1,234.50", 1234.0 gives "1,234" and -1.5 gives
	 * "-1.50".
	 */
	public String SetFormatView(double Value)
	{
		String formatvalue="0";
		if(Value-((int)Value)!=0)
		{
			formatvalue=String.format("%,.2f", Value);
		}else{
			formatvalue=String.format("%,.0f", Value);
		}
		return formatvalue;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the process default locale from a resource, which also fixes the grouping and
		// decimal marks used by SetFormatView's String.format calls.
		Locale locale=new Locale(getResources().getString(R.string.text_en));
		Locale.setDefault(locale);
		setContentView(R.layout.activity_distributor_trans_merchant_dismiss_order);
        // Above API level 34 the header gets a 35 dp top margin and the footer a 50 dp bottom
        // margin; both views need LinearLayout parents for these casts to hold.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
	        RelativeLayout relativeLayout1 = (RelativeLayout)findViewById(R.id.relativeLayout1);    
	        RelativeLayout footerlayout = (RelativeLayout)findViewById(R.id.productsalefooterlayout);    
	        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)relativeLayout1.getLayoutParams();
	        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,35,relativeLayout1.getResources().getDisplayMetrics());
	        relativeLayout1.setLayoutParams(params);
	        params = (LinearLayout.LayoutParams)footerlayout.getLayoutParams();
	        params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,50,footerlayout.getResources().getDisplayMetrics());
	        footerlayout.setLayoutParams(params);
        }
        activitycust=this;
        viewTypeLabels[0] = getResources().getString(R.string.customerorder_cust_txt);
		viewTypeLabels[1] = getResources().getString(R.string.customerorder_baraa_txt);
		viewTypeLabels[2] = getResources().getString(R.string.customerorder_saraar_txt);
		Intent intent1 = getIntent();
		MainActivity.curopenactivity=DistributorTransMerchantDismissOrderActivity.this;
		session = SessionManager.getInstance(DistributorTransMerchantDismissOrderActivity.this,getResources().getString(R.string.session_PREF_NAME));
		viewType=intent1.getStringExtra("viewtype");
		viewDate=intent1.getStringExtra("viewdate");
		commonUtilities=new CommonUtilities();

		// The viewtype extra must be decimal digits; a missing or non-numeric value makes
		// Integer.valueOf throw.
		viewTypeIndex=Integer.valueOf(viewType);
    	defaultDate=viewDate;
    	treasurerCode = session.getString(this.getResources().getString(R.string.loginPrefs_treasurer_code), "");

		Button textView1 = (Button) findViewById(R.id.textView1);
		Button newbuttoncust = (Button) findViewById(R.id.newbuttoncust);
		Button updatebutton = (Button) findViewById(R.id.updatebutton);
		viewTypeSpinner = (Spinner) findViewById(R.id.viewtypespinner);

		dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    	searchEditText = (EditText)findViewById(R.id.search);
    	// Filled before the TextWatcher is attached further down, so this first value does not
    	// trigger setData. TYPE_NULL keeps the soft keyboard away, so only the picker changes the
    	// date.
    	searchEditText.setText(defaultDate);
    	searchEditText.setInputType(InputType.TYPE_NULL);
    	searchEditText.requestFocus();

		ArrayAdapter<String> spinnerViewTypeArrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, viewTypeLabels);
		spinnerViewTypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		viewTypeSpinner.setAdapter(spinnerViewTypeArrayAdapter);
		viewTypeSpinner.setSelection(viewTypeIndex);
		// Choosing view 2 opens the month picker. Choosing 0 or 1 writes defaultDate back into the
		// search field, and the TextWatcher then reloads the list for the new index.
		viewTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				int inx=viewTypeSpinner.getSelectedItemPosition();
				viewTypeIndex=inx;
				if(inx==2){
					setDateTimeFieldOgnoo();
				}else{
					searchEditText.setText(defaultDate);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		newbuttoncust.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
		        // Opens the customer order screen with the HOME category and closes this one.
		        Intent myIntent = new Intent(DistributorTransMerchantDismissOrderActivity.this, DistributorCustomerOrderActivity.class);
		        myIntent.addCategory(Intent.CATEGORY_HOME);
		        DistributorTransMerchantDismissOrderActivity.this.startActivity(myIntent);
		        finish();
			}
		});

		updatebutton.setOnClickListener(new View.OnClickListener(){
	          public void onClick(View v) {
	      		  // Ignores clicks that come less than one second after the previous accepted
	      		  // click; lastClickTime is updated only when a click gets past this check.
	      		  if((SystemClock.elapsedRealtime() - lastClickTime) < 1000){
	      		  return;
	      		  }
	      		  AlertDialogManager alert = new AlertDialogManager();
	      		  lastClickTime = SystemClock.elapsedRealtime();
	      		  // A download needs customers and then products already stored for this treasurer
	      		  // code; if either check finds no rows, a message is shown and the click stops
	      		  // there.
	      		  SQLiteDatabase dbase = (new DatabaseHelper(DistributorTransMerchantDismissOrderActivity.this)).getReadableDatabase();
	      		  Cursor cursor1 = dbase.rawQuery(getResources().getString(R.string.customerorder_inport_sql_sel_custs), new String[]{ treasurerCode });
	      		  boolean custdesc = false;
	      		  if(cursor1 != null) {
	      		   cursor1.moveToFirst();
	      		   if(cursor1.getCount()>0) {
	      		    custdesc = true;
	      		   }
	      		   cursor1.close();
	      		  }
	      		  dbase.close();
	      		  if(custdesc==false){
	      			  Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodowloadcustinfo), Toast.LENGTH_SHORT).show();
	      		   return;
	      		  }
	      		  SQLiteDatabase dbase1 = (new DatabaseHelper(DistributorTransMerchantDismissOrderActivity.this)).getReadableDatabase();
	      		  Cursor cursor2 = dbase1.rawQuery(getResources().getString(R.string.customerorder_inport_sql_sel_product), new String[]{ treasurerCode });
	      		  boolean proddesc = false;
	      		  if(cursor2 != null) {
	      		   cursor2.moveToFirst();
	      		   if(cursor2.getCount()>0) {
	      		    proddesc = true;
	      		   }
	      		   cursor2.close();
	      		  }
	      		  dbase1.close();
	      		  if(proddesc==false){
	      			  Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodowloadproductinfo), Toast.LENGTH_SHORT).show();
	      		   return;
	      		  }
		          try{
				  	ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				 	// Without a connection an alert is shown and no dialog opens.
				 	if (cd.isConnectingToInternet()) {
				 	} else {
				     	alert.showAlertDialog(DistributorTransMerchantDismissOrderActivity.this, getResources().getString(R.string.text_nointernet),getResources().getString(R.string.text_nointernet_info), false);
				     	return;
				 	}
			 		final Dialog dialog = new Dialog(DistributorTransMerchantDismissOrderActivity.this);
			 		dialog.setContentView(R.layout.select_dates);
			 		dialog.setTitle(getResources().getString(R.string.text_download_ordertxt));
			 		dialog.setCanceledOnTouchOutside(false);
			 		dialog.setCancelable(false);
			 		Button isupdate = (Button) dialog.findViewById(R.id.isupdate);
			 		Button isclose = (Button) dialog.findViewById(R.id.isclose);
			 		Button buttonweek = (Button) dialog.findViewById(R.id.buttonweek);
			 		startDateEditText = (EditText)dialog.findViewById(R.id.startdate);
			 		endDateEditText = (EditText)dialog.findViewById(R.id.enddate);

		    		startDateEditText.setInputType(InputType.TYPE_NULL);
		    		endDateEditText.setInputType(InputType.TYPE_NULL);
                    // The default range runs from six days ago to today, seven days in all.
                    Calendar newCalendar = Calendar.getInstance();
		 			endDateEditText.setText(dateFormatter.format(newCalendar.getTime()));
                    newCalendar.add(Calendar.DAY_OF_MONTH, -6);
                    String dd = dateFormatter.format(newCalendar.getTime());
                    startDateEditText.setText(dd);
		 			startDateEditText.setOnClickListener(new View.OnClickListener() {
		 				@Override
		 				public void onClick(View view) {
		 					setDateTimeFieldOgnoo1();
		 				}
		 			});
		 			// Steps the range back: the old start becomes the end and the start moves six
		 			// days earlier, so the two ranges share one day. For example, start day 10 and
		 			// end day 16 become start day 4 and end day 10. A start that cannot be parsed
		 			// leaves both fields equal.
		 			buttonweek.setOnClickListener(new View.OnClickListener() {
		        		@Override public void onClick(View view) {
		        			endDateEditText.setText(startDateEditText.getText().toString());
		        			try{
			        			Calendar newCalendar = Calendar.getInstance();
			 					Date sDate = dateFormatter.parse(startDateEditText.getText().toString());
			 					newCalendar.setTime(sDate);
			 					newCalendar.add(Calendar.DAY_OF_MONTH, -6);
			 					String dd = dateFormatter.format(newCalendar.getTime());
			 					startDateEditText.setText(dd);
		                    }catch (ParseException e) {
		                    	e.printStackTrace();
		                    	AppController.getInstance().trackException(e, "DD1");
		                    }
		        		}
		        	});
		 			isclose.setOnClickListener(new View.OnClickListener() {
		     			@Override
		     			public void onClick(View view) {
		     				dialog.dismiss();
		    			}
		     		});
			 		isupdate.setOnClickListener(new View.OnClickListener(){
			          @Override
			          public void onClick(View v) {
			              // The dialog fields are copied into the shared range before validation,
			              // so even a rejected range replaces startDate and endDate.
			              startDate=startDateEditText.getText().toString();
			              endDate=endDateEditText.getText().toString();
			              // startNotAfterEnd marks that the start is not after the end. spanOk stays
			              // true unless the span reaches eight days. A parse failure leaves
			              // startNotAfterEnd false, so the date error message is shown.
			              boolean spanOk=true,startNotAfterEnd=false;
			    		  try{
			    			  Date sDate = dateFormatter.parse(startDate);
			    			  Date eDate = dateFormatter.parse(endDate);
			    			  // Together the four comparisons leave startNotAfterEnd true exactly
			    			  // when the start is on or before the end.
			    			  if(sDate.compareTo(eDate)<0){
			    				  startNotAfterEnd=true;
			    			  }
			    			  if(sDate.before(eDate)){
			    				  startNotAfterEnd=true;
			    			  }
			    			  if(sDate.after(eDate)){
			    				  startNotAfterEnd=false;
			    			  }
			    			  if(sDate.equals(eDate)){
			    				  startNotAfterEnd=true;
			    			  }
			    			  // Counts whole days between the two dates, truncated. Start day 1
			    			  // with end day 8 gives 7 and passes, while end day 9 gives 8 and is
			    			  // rejected. A start after the end gives a negative count, passes
			    			  // this test and is then caught by startNotAfterEnd.
			    			  long diff = eDate.getTime() - sDate.getTime();
			    			  if((diff / (1000 * 60 * 60 * 24))>=8)
			    			  {
			    				  spanOk=false;
			    			  }
			    		  }catch (ParseException e) {
			    			  	e.printStackTrace();
			    			  	AppController.getInstance().trackException(e, "DD2");
			    		  }
			    		  // The span error is checked before the order error. The dialog stays
			    		  // open after GetDataUp starts.
			    		  if(spanOk==false) {
			    			  Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_date_out), Toast.LENGTH_SHORT).show();
			    		  }else{
			    			  if(startNotAfterEnd==true)
			    			  {
			    				  GetDataUp();
			    			  } else{
			    				  Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_date_error), Toast.LENGTH_SHORT).show();
			    			  }
			    		  }
			          }
			        });
		 			// Places the dialog at the top centre of the screen.
		 			dialog.getWindow().getAttributes().gravity = Gravity.TOP|Gravity.CENTER;
			 		dialog.show();
		          }catch(Exception e){
		               e.printStackTrace();
		               AppController.getInstance().trackException(e, "DD3");
		          }
	         }
	       });

		 textView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
		        // Clears the keep-screen-on flag before closing.
		        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		        finish();
			}
		});

    	setDateTimeField();
    	// Only views 0 and 1 react: the text becomes defaultDate and is passed to setData as the
    	// date parameter. The download task's setText(endDate) also lands here, which refreshes
    	// the list after a download.
    	searchEditText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// Lowercasing leaves yyyy-MM-dd text unchanged.
				String text = s.toString().toLowerCase(Locale.getDefault());
				if(viewTypeIndex<2) {
					defaultDate = text;
					setData(viewTypeIndex,defaultDate);
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
		});
    }

	/**
	 * Rebuilds the list and the totals from SQLite for the given view. For views 0 and 1, qsql is
	 * bound as the second query parameter. For view 2 it is spliced into the SQL between two
	 * resource parts, so it must be a fragment like the month bounds from setDateTimeFieldOgnoo.
	 * Any other index runs no query and shows an empty list with zero totals.
	 */
	public void setData(int viewTypeIndex,String qsql) {
		orders.clear();
		double totalPrice = 0.0;
		double totalQty = 0.0;
		SQLiteDatabase db = (new DatabaseHelper(this)).getReadableDatabase();
		Cursor cursor = null;
		if(viewTypeIndex==0) {
		cursor = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_view_MerchantDismiss), new String[]{
				treasurerCode,qsql
			});
		}
		if(viewTypeIndex==1) {
			cursor = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_view_byprod_MerchantDismiss), new String[]{
					treasurerCode,qsql
				});
		}
		if(viewTypeIndex==2) {
			cursor = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_view_bysar_MerchantDismiss)+" "+qsql+" "+getResources().getString(R.string.appinfo_sql_sel_view_bysar_MerchantDismiss1), new String[]{
					treasurerCode
				});
		}
		resultListView = (ListView)findViewById(R.id.listview);
		if(cursor != null) {
			cursor.moveToFirst();
			if(cursor.getCount()>0) {
				while(cursor.isAfterLast() == false) {
					// Rows whose customer code equals the text_txt_00001 resource are shown under
					// the customerorder_tobaguulah label instead of the name in column 4.
					String custcode=cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
					String custcodename=cursor.getString(4);
					if(custcode.equals(getResources().getString(R.string.text_txt_00001))){
						custcodename=getResources().getString(R.string.customerorder_tobaguulah);
					}
					// Columns are read by position, so each resource query must return at least 23
					// columns in this order.
					DistributorTransMerchantDismissOrder order = new DistributorTransMerchantDismissOrder(cursor.getString(0),cursor.getString(1),cursor.getString(3),custcodename,cursor.getString(13),cursor.getString(2),cursor.getString(5),cursor.getString(6),SetFormatView(cursor.getDouble(7)),SetFormatView(cursor.getDouble(8)),SetFormatView(cursor.getDouble(9)),cursor.getString(18),cursor.getString(17),cursor.getString(15),cursor.getString(14),cursor.getString(11),cursor.getString(12),cursor.getString(20),cursor.getString(21),cursor.getInt(16),cursor.getString(19),cursor.getString(22),false);
					orders.add(order);
					// Both totals add raw column values before formatting: column 7 goes into
					// totalPrice and column 9 into totalQty.
					totalPrice += cursor.getDouble(7);
					totalQty += cursor.getDouble(9);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		db.close();
		TextView orderresultqty = (TextView)findViewById(R.id.orderresultqnty);
		TextView orderresultamount = (TextView)findViewById(R.id.orderresultamount);
		// orderresultamount receives the column 9 total, and orderresultqty receives the column 7
		// total.
		orderresultamount.setText(getResources().getString(R.string.dtpsad_dun)+" "+SetFormatView(totalQty));
		orderresultqty.setText(getResources().getString(R.string.txt_bagst)+" "+SetFormatView(totalPrice));
		// The adapter gets the field viewTypeIndex, which the parameter of the same name shadows
		// inside this method.
		adapter = new DistributorTransMerchantDismissOrderAdapter(DistributorTransMerchantDismissOrderActivity.this, orders,this.viewTypeIndex,defaultDate);
		resultListView.setAdapter(adapter);
	}

	DistributorTransMerchantDismissOrderAdapter adapter; ListView resultListView;
	/**
	 * Download task that posts the JSON array [{"senddata": encryptedParams}] through the Apache
	 * client from jsonParser. It inserts the returned rows without first deleting the range.
	 */
	private class HttpAsyncTaskCustOrderUP extends AsyncTask<String, Void, String> {
		    @Override
		    protected void onPreExecute() {
		    	super.onPreExecute();
		    	progressDialog = new ProgressDialog(DistributorTransMerchantDismissOrderActivity.this);
		    	progressDialog.setMessage(getResources().getString(R.string.text_download_saletxt));
		    	progressDialog.setIndeterminate(false);
		    	progressDialog.setCancelable(false);
		    	progressDialog.setCanceledOnTouchOutside(false);
		    	progressDialog.show();
		    }
		    @Override
		    protected String doInBackground(String... urls) {
				InputStream inputStream = null;
			    String result = "";
				JSONArray jArray = new JSONArray();
				JSONObject json = new JSONObject();
				try {
					json.accumulate("senddata", encryptedParams);
				} catch (JSONException e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e, "DD5");
				}
				jArray.put(json);
				try{
					HttpClient httpclient = jsonParser.getNewHttpClient();
					HttpPost httppost = new HttpPost(urls[0]);
					String json1 = jArray.toString();
					StringEntity se = new StringEntity(json1,"UTF-8");
					httppost.setEntity(se);
			        httppost.setHeader("Accept", "application/json");
			        httppost.setHeader("Content-type", "application/json;charset=UTF-8");
			        HttpResponse httpResponse = httpclient.execute(httppost);
			        inputStream = httpResponse.getEntity().getContent();
					if(inputStream != null)
						result = convertInputStreamToString(inputStream);
					else
						result = getResources().getString(R.string.text_noinfoget);
				}catch(Exception e){
					AppController.getInstance().trackException(e, "DD6");
			    }
		        return result;
		    }
		    @Override
		    protected void onPostExecute(String result) {
		    	boolean success=true;
		    	JSONObject json=null;
		    	try{
					json = new JSONObject(result);
				}catch(JSONException e){
					e.printStackTrace();
					AppController.getInstance().trackException(e, "DD7");
		    	}
		    	JSONArray jArray=null;
				try{
					jArray =json.getJSONArray("dismiss");
		    	}catch(JSONException e){
					e.printStackTrace();
					AppController.getInstance().trackException(e, "DD8");
		    	}
			   	// Rows are written only when a dismiss array was read.
			   	if (jArray!=null){
				    SQLiteDatabase db = (new DatabaseHelper(DistributorTransMerchantDismissOrderActivity.this)).getWritableDatabase();
					SQLiteStatement stmt = db.compileStatement(getResources().getString(R.string.appinfo_sql_ins_MerchantDismiss));
			    	db.beginTransaction();
					int bindIndex = 0;
					String docn="",docd="";
					HashMap hmap=new HashMap();
				    // Each row is handled in its own try: a missing key throws JSONException,
				    // skips that row and keeps the loop going, and the transaction is still
				    // committed.
				    for (int i = 0; i < jArray.length(); i++){
				    	try {
				    	   if(i==0){
				    		 docn=jArray.getJSONObject(i).getString("send_docnum").trim();
				    		 docd=jArray.getJSONObject(i).getString("docdate").trim();
				    	   }
				    	   if(!docd.equals(jArray.getJSONObject(i).getString("docdate").trim())){
				    		  docn=jArray.getJSONObject(i).getString("send_docnum").trim();
				    		  docd=jArray.getJSONObject(i).getString("docdate").trim();
				    	   }
				    	   if(!docn.equals(jArray.getJSONObject(i).getString("send_docnum").trim())){
				    		  docn=jArray.getJSONObject(i).getString("send_docnum").trim();
				    	   }
								// Documents already listed in existingDocNums are not inserted
								// again. Their state goes into hmap, one entry per document
								// number, with later rows overwriting earlier ones.
								if(existingDocNums.indexOf(jArray.getJSONObject(i).getString("send_docnum").trim())>-1) {
									hmap.put(jArray.getJSONObject(i).getString("send_docnum").trim(),jArray.getJSONObject(i).getString("state").trim());
								}else {
								// Binds 19 placeholders in the order of
								// appinfo_sql_ins_MerchantDismiss: fifteen row values with the
								// treasurer code at position 11, then two empty strings and "0".
								// Codes, dates, category and state are trimmed; the rest are bound
								// as received.
								bindIndex = 0;
								stmt.clearBindings();
								stmt.bindString(++bindIndex, jArray.getJSONObject(i).getString("send_docnum").trim());
								stmt.bindString(++bindIndex, jArray.getJSONObject(i).getString("docdate").trim());
								stmt.bindString(++bindIndex, jArray.getJSONObject(i).getString("customer_code").trim());
								stmt.bindString(++bindIndex, jArray.getJSONObject(i).getString("product_code").trim());
								stmt.bindString(++bindIndex, jArray.getJSONObject(i).getString("qnty"));
								stmt.bindString(++bindIndex, jArray.getJSONObject(i).getString("price"));
								stmt.bindString(++bindIndex, jArray.getJSONObject(i).getString("amount"));
								stmt.bindString(++bindIndex, jArray.getJSONObject(i).getString("descr"));
								stmt.bindString(++bindIndex, jArray.getJSONObject(i).getString("send_lat"));
								stmt.bindString(++bindIndex, jArray.getJSONObject(i).getString("send_lan"));
								stmt.bindString(++bindIndex, treasurerCode);
								stmt.bindString(++bindIndex, jArray.getJSONObject(i).getString("merchant_category").trim());
								stmt.bindString(++bindIndex, jArray.getJSONObject(i).getString("rownum"));
								stmt.bindString(++bindIndex, jArray.getJSONObject(i).getString("send_time"));
								stmt.bindString(++bindIndex, jArray.getJSONObject(i).getString("lastdate").trim());
								stmt.bindString(++bindIndex, jArray.getJSONObject(i).getString("state").trim());
								stmt.bindString(++bindIndex, "");
								stmt.bindString(++bindIndex, "");
								stmt.bindString(++bindIndex, "0");
								stmt.execute();
								}
			    	    } catch (JSONException e) {
			    	    	e.printStackTrace();
			    	    	AppController.getInstance().trackException(e, "DD9");
			    	    }
			    	}
				    // The state updates below run after the insert transaction has been committed,
				    // each as its own statement.
				    db.setTransactionSuccessful();
				    db.endTransaction();
				    Iterator i=hmap.entrySet().iterator();
					while(i.hasNext()){
						Map.Entry me=(Map.Entry)i.next();
						// A state that is empty, or the text null, which is what getString returns
						// for a JSON null, leaves the stored state unchanged.
						if(me.getValue().equals("null") || me.getValue().equals("")) {  }else{
							// Appends "? WHERE docnum=?" to the resource prefix and binds the
							// state, then the document number. A failing statement is printed and
							// the loop continues.
							String qsql = getResources().getString(R.string.appinfo_sql_updatestate_MerchantDismiss)+"? WHERE docnum=?";
							try {
								db.execSQL(qsql, new Object[]{ (String) me.getValue(), (String) me.getKey() });
				            } catch (SQLException e) {
				            	e.printStackTrace();
				            }
						}
					}
					// Writing the end date into the search field fires the TextWatcher, which
					// reloads the list for views 0 and 1.
					searchEditText.setText(endDate);
					db.close();
			   	}else{
			   		Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodatatxt), Toast.LENGTH_SHORT).show();
			   		success=false;
			   	}
		    	progressDialog.dismiss();
		    	if(success==true){
		    		Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT).show();
		    	}
		    }
	 }
	/**
	 * Download task started by GetDataUp. It posts form fields with an encrypted login string and
	 * the plain date range, and on a reply with errorcode 100 replaces the range's local rows with
	 * the returned ones.
	 */
	private class HttpAsyncTaskCustOrderUPNew extends AsyncTask<String, Void, String> {
		/**
		 * Before the call, doInBackground replaces this client with a copy that has its own pool
		 * and timeouts.
		 */
		OkHttpClient httpclient=new OkHttpClient();
	    @Override
	    protected void onPreExecute() {
	    	super.onPreExecute();
	    	progressDialog = new ProgressDialog(DistributorTransMerchantDismissOrderActivity.this);
	    	progressDialog.setMessage(getResources().getString(R.string.text_download_saletxt));
	    	progressDialog.setIndeterminate(false);
	    	progressDialog.setCancelable(false);
	    	progressDialog.setCanceledOnTouchOutside(false);
	    	progressDialog.show();
	    }
	    @Override
	    protected String doInBackground(String... urls) {
		    // GetSessionData assembles the login string from eleven session strings, a token from
		    // CommonUtilities.getToken(3) and the stored version number; it is then encrypted and
		    // hex-encoded like the request in GetDataUp.
		    String result = "";
			GetSessionData getdata=new GetSessionData();
	   		String devctok1 =session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),"");
	   		String token2 = CommonUtilities.getToken(3);
	   		String token4 =session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),"");
	   		String token5 =session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"");
	   		String token6 =session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),"");
	   		String token7 =session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),"");
	   		String token8 =session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),"");
	   		String token9=session.getString(getResources().getString(R.string.session_KEY_IS_appid),"");
	   		String token10=session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),"");
	   		String token11=session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),"");
	   		String token12=session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
	   		String token13=session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
	   		String registeruser=getdata.getstrlogin(devctok1,token2,token4,token5,token6,token7,token8,token9,token10,token11,token12,token13,session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
			MyCrypto td=new MyCrypto(DistributorTransMerchantDismissOrderActivity.this);
			try {
				registeruser = MyCrypto.bytesToHex(td.encrypt(registeruser));
	        } catch (Exception e1) {
	            e1.printStackTrace();
	            AppController.getInstance().trackException(e1, "L5");
	        }
            // The dates are sent as the yyyy-MM-dd text from the dialog, together with the user
            // name, the treasurer code for sending and the stored token.
            RequestBody formBody = new FormBody.Builder()
                    .add("senddata", registeruser)
                    .add("str_date", startDate)
                    .add("end_date", endDate)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();

            // noCache keeps OkHttp from answering from any response cache.
            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
	        try{
				// Keeps up to 3 idle connections for one minute and allows one minute each for
				// connect, read and write.
				OkHttpClient.Builder builder = httpclient.newBuilder()
			    		.connectionPool(new ConnectionPool(3, 1, TimeUnit.MINUTES))
			    	    .connectTimeout(1, TimeUnit.MINUTES)
			    	    .readTimeout(1, TimeUnit.MINUTES)
			    	    .writeTimeout(1, TimeUnit.MINUTES);
			    httpclient = builder.build();
	        	Response response = httpclient.newCall(request).execute();
	        	result=response.body().string();
	            response.body().close();
	        }catch(Exception e){
	        	// Any network or read failure leaves result empty, and onPostExecute then treats
	        	// the reply as no data.
	        	e.printStackTrace();
	        }
	        return result;
	    }
	    @Override
	    protected void onPostExecute(String result) {
	    	boolean success=true;
	    	JSONObject json=null;
	    	JSONArray jArray=null;
	    	// Starts at 105 so a reply without a readable errorcode is never taken as success.
	    	// Only 100 together with a dismiss array writes data, and a parse failure at any step
	    	// clears jArray.
	    	int errorcode=105;
	    	try{
				json = new JSONObject(result);
				jArray =json.getJSONArray("dismiss");
				errorcode=commonUtilities.ConvertStringToInteger(json.getString("errorcode"));
	    	}catch(JSONException e){
				e.printStackTrace();
				AppController.getInstance().trackException(e, "DD7");
				jArray=null;
	    	}
	    	if (jArray!=null && errorcode == 100){
			    SQLiteDatabase db = (new DatabaseHelper(DistributorTransMerchantDismissOrderActivity.this)).getWritableDatabase();
			    SQLiteStatement stmtdist = db.compileStatement(getResources().getString(R.string.appinfo_sql_ins_MerchantDismiss));
			    // Replace the locally stored rows of the downloaded date range
			  	db.delete("distributorTransMerchantDismissOrder", "docdate>=? and docdate<=? and treasurer_code=?", new String[]{ startDate, endDate , treasurerCode});
			    // The delete runs before beginTransaction, so it takes effect on its own even if
			    // no row is inserted afterwards. Its docdate bounds compare as text and include
			    // both ends.
			    db.beginTransaction();
				int bindIndex = 0;
				String docn="",docd="";
				HashMap hmap=new HashMap();
			    // Rows follow the same per-row rules as the older task: a bad row is skipped, and
			    // a known document number only records its state in hmap.
			    for (int i = 0; i < jArray.length(); i++){
			    	try {
			    	   if(i==0){
			    		 docn=jArray.getJSONObject(i).getString("send_docnum").trim();
			    		 docd=jArray.getJSONObject(i).getString("docdate").trim();
			    	   }
			    	   if(!docd.equals(jArray.getJSONObject(i).getString("docdate").trim())){
			    		  docn=jArray.getJSONObject(i).getString("send_docnum").trim();
			    		  docd=jArray.getJSONObject(i).getString("docdate").trim();
			    	   }
			    	   if(!docn.equals(jArray.getJSONObject(i).getString("send_docnum").trim())){
			    		  docn=jArray.getJSONObject(i).getString("send_docnum").trim();
			    	   }
							if(existingDocNums.indexOf(jArray.getJSONObject(i).getString("send_docnum").trim())>-1) {
								hmap.put(jArray.getJSONObject(i).getString("send_docnum").trim(),jArray.getJSONObject(i).getString("state").trim());
							}else {
							// Placeholder order must match appinfo_sql_ins_MerchantDismiss:
							// fifteen row values with the treasurer code at position 11, then "",
							// "" and "0".
							bindIndex = 0;
							stmtdist.clearBindings();
							stmtdist.bindString(++bindIndex, jArray.getJSONObject(i).getString("send_docnum").trim());
							stmtdist.bindString(++bindIndex, jArray.getJSONObject(i).getString("docdate").trim());
							stmtdist.bindString(++bindIndex, jArray.getJSONObject(i).getString("customer_code").trim());
							stmtdist.bindString(++bindIndex, jArray.getJSONObject(i).getString("product_code").trim());
							stmtdist.bindString(++bindIndex, jArray.getJSONObject(i).getString("qnty"));
							stmtdist.bindString(++bindIndex, jArray.getJSONObject(i).getString("price"));
							stmtdist.bindString(++bindIndex, jArray.getJSONObject(i).getString("amount"));
							stmtdist.bindString(++bindIndex, jArray.getJSONObject(i).getString("descr"));
							stmtdist.bindString(++bindIndex, jArray.getJSONObject(i).getString("send_lat"));
							stmtdist.bindString(++bindIndex, jArray.getJSONObject(i).getString("send_lan"));
							stmtdist.bindString(++bindIndex, treasurerCode);
							stmtdist.bindString(++bindIndex, jArray.getJSONObject(i).getString("merchant_category").trim());
							stmtdist.bindString(++bindIndex, jArray.getJSONObject(i).getString("rownum"));
							stmtdist.bindString(++bindIndex, jArray.getJSONObject(i).getString("send_time"));
							stmtdist.bindString(++bindIndex, jArray.getJSONObject(i).getString("lastdate").trim());
							stmtdist.bindString(++bindIndex, jArray.getJSONObject(i).getString("state").trim());
							stmtdist.bindString(++bindIndex, "");
							stmtdist.bindString(++bindIndex, "");
							stmtdist.bindString(++bindIndex, "0");
							stmtdist.execute();
							}
		    	    } catch (JSONException e) {
		    	    	e.printStackTrace();
		    	    	AppController.getInstance().trackException(e, "DD9");
		    	    }
		    	}
			    // Commits the inserts; the state updates from hmap follow as separate statements
			    // outside the transaction.
			    db.setTransactionSuccessful();
			    db.endTransaction();
			    Iterator i=hmap.entrySet().iterator();
				while(i.hasNext()){
					Map.Entry me=(Map.Entry)i.next();
					if(me.getValue().equals("null") || me.getValue().equals("")) {  }else{
						String qsql = getResources().getString(R.string.appinfo_sql_updatestate_MerchantDismiss)+"? WHERE docnum=?";
						try {
							db.execSQL(qsql, new Object[]{ (String) me.getValue(), (String) me.getKey() });
			            } catch (SQLException e) {
			            	e.printStackTrace();
			            }
					}
				}
				// Fires the TextWatcher, which shows the last day of the download in views 0 and
				// 1.
				searchEditText.setText(endDate);
				db.close();
	    	}else{
	    		Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodatatxt), Toast.LENGTH_SHORT).show();
	    		success=false;
	    	}
	    	// The progress dialog closes on both paths; the success toast appears only after a
	    	// download has been written.
	    	progressDialog.dismiss();
	    	if(success==true){
	    		Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT).show();
	    	}
	    }
	}
	/**
	 * Elapsed-realtime timestamp of the last accepted update click, used for the one-second guard.
	 */
	private long lastClickTime = 0;

}
