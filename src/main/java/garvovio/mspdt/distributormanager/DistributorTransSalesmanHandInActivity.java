/*
 * Lists a treasurer's hand-in records from the local SQLite table in one of two views (one day, or
 * one month with per-day subtotals) and downloads a chosen date range from the server into that
 * table. onCreate wires the view-type spinner, the search date field and the buttons, and each of
 * these ends in setData, which queries the database, rebuilds the ListView adapter and updates the
 * footer totals. A download runs from the update button through the range dialog and GetDataUp to
 * HttpAsyncTaskCustOrderUPNew. That task replaces the range's rows, renumbers them per day and
 * then writes endDate into the search field, whose watcher reloads the list. startDate, endDate,
 * treasurerCode and progressDialog are fields shared between the dialog, the task and the list
 * code.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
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
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.ConnectionPool;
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

public class DistributorTransSalesmanHandInActivity extends Activity {
	/**
	 * Reads the whole stream as UTF-8 and joins the lines with no separator, so line breaks in the
	 * response are dropped. The stream is closed before returning, but only when reading finishes
	 * without an exception.
	 */
	private static String convertInputStreamToString(InputStream inputStream) throws IOException {
	    // The second argument is the reader's buffer size in characters; it does not limit how
	    // much is read.
	    BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream, "UTF-8"), 8);
	    String line = "";
	    String result = "";
	    while((line = bufferedReader.readLine()) != null)
	        result += line;
	    inputStream.close();
	    return result;
	}
	
	ListView listView;
	DistributorTransSalesmanHandInListViewAdapter handInAdapter;
	CommonUtilities commonUtilities;
	
	/**
	 * One yyyy-MM-dd formatter with Locale.US is shared by the search field, the range dialog and
	 * the pickers. The same text is sent to the server and compared against Doc_date, so all of
	 * these must keep the same pattern.
	 */
	private SimpleDateFormat dateFormatter;
	SessionManager session;
	EditText searchField;
	/**
	 * Bound to the search field in setDateTimeField and shown each time that field is tapped.
	 */
	private DatePickerDialog fromDatePickerDialog;
	private DatePickerDialog fromDatePickerDialog2;
	private DatePickerDialog fromDatePickerDialog3;
	private DatePickerDialog fromDatePickerDialog4;
	
	EditText startDateField;
	EditText endDateField;
	Spinner viewTypeSpinner;
	/**
	 * Read from the session in onCreate; it filters every list query, the customer check and the
	 * range delete after a download.
	 */
	String treasurerCode;
	
	/**
	 * Filled by GetDataUp with the hex of the encrypted comma-joined request and read by
	 * HttpAsyncTaskCustOrderUP as the senddata value of its JSON body.
	 */
	String encryptedData;
	String searchQuery;
	/**
	 * startDate and endDate are copied from the range dialog when download is pressed and read
	 * later on the task's threads, so they must be set before GetDataUp runs.
	 */
	String startDate;
	String endDate;
	/**
	 * Created in each task's onPreExecute and dismissed in its onPostExecute; the field is shared,
	 * so a second task started while one is running replaces the reference.
	 */
	private ProgressDialog progressDialog; 	// Progress Dialog
	
	String username;
	String viewTypeExtra;
	String viewDateExtra;
	JSONParser jsonParser = new JSONParser();
	/**
	 * Static reference to the live instance so other classes can reach this screen; it stays set
	 * after the activity finishes.
	 */
	public static Activity activitycust;
	protected Cursor cursor = null;
	/**
	 * Time of the last accepted update-button press, from SystemClock.elapsedRealtime so changes
	 * to the wall clock do not affect the 1000 ms guard.
	 */
	private long lastClickTime = 0;
	
	/**
	 * Index 0 and index 1 match the two view types setData understands (per-day list and per-month
	 * summary), so the order of these labels matters.
	 */
	String[] spinnerItems = new String[2];
	String distributorCode = "DMG";
	/**
	 * 0 means one day's rows and 1 means one month grouped by day; the spinner, the search watcher
	 * and setData all branch on it.
	 */
	int selectedViewType = 0;
	/**
	 * The insert loops skip any row whose trimmed send_docnum is already in this list; GetDataUp
	 * clears it before each download.
	 */
	ArrayList processedDocNumbers = new ArrayList();
	/**
	 * Reused by every setData call, which clears it first and then passes it to a new adapter.
	 */
	ArrayList<DistributorTransSalesmanHandIn> handInItems = new ArrayList<DistributorTransSalesmanHandIn>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the process-wide default locale from a resource, which later controls the grouping
		// and decimal marks used by String.format in SetFormatView.
		Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
		setContentView(R.layout.activity_distributor_trans_salesman_hand_in);

		spinnerItems[0] = this.getResources().getString(R.string.text_odoroor);
		spinnerItems[1] = this.getResources().getString(R.string.text_saraar);

		session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
		commonUtilities = new CommonUtilities();
		dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		activitycust = this;
		Intent intent = getIntent();
		viewTypeExtra = intent.getStringExtra("viewtype");
		viewDateExtra = intent.getStringExtra("viewdate");
		// The launching intent must carry "viewtype" as an integer string (0 or 1); a missing or
		// non-numeric extra throws here.
		selectedViewType = Integer.valueOf(viewTypeExtra);
		viewTypeSpinner = (Spinner) findViewById(R.id.viewtypespinner);
		
		// Publishes this instance through a static field of MainActivity so that code can reach
		// the open screen.
		MainActivity.curopenactivity = this;
		// Only on SDK levels above UPSIDE_DOWN_CAKE (API 34), the list gets a 35dp top margin and
		// the footer a 50dp bottom margin. Both layouts must have LinearLayout parents for these
		// casts to succeed.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE)	{
			RelativeLayout linearLayoutList = (RelativeLayout) findViewById(R.id.relativeLayout12);
			RelativeLayout relativeLayoutFooter = (RelativeLayout) findViewById(R.id.productsalefooterlayout);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayoutList.getLayoutParams();
	        // Converts dp to pixels for this display; at a density of 2.0, 35dp becomes 70 pixels.
	        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, linearLayoutList.getResources().getDisplayMetrics());
	        params.topMargin = height;
	        linearLayoutList.setLayoutParams(params);
	        LinearLayout.LayoutParams paramsFooter = (LinearLayout.LayoutParams) relativeLayoutFooter.getLayoutParams();
	        int heightFooter = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, relativeLayoutFooter.getResources().getDisplayMetrics());
	        paramsFooter.bottomMargin = heightFooter;
	        relativeLayoutFooter.setLayoutParams(paramsFooter);
		}
		
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerItems);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The "viewdate" extra is both the first filter value and the text shown in the search
		// field.
		searchQuery = viewDateExtra;
		viewTypeSpinner.setAdapter(dataAdapter);
        // An empty string is the fallback when the session has no treasurer code or username, and
        // queries then run with that empty value.
        treasurerCode = session.getString(this.getResources().getString(R.string.loginPrefs_treasurer_code), "");
        username = session.getString(this.getResources().getString(R.string.loginPrefs_username), "");
        // The spinner is set to the incoming view type before the first load, so the list and the
        // spinner agree.
        viewTypeSpinner.setSelection(selectedViewType);
        // First load, made before any listener is attached so it uses the raw viewdate extra. In
        // month mode the bare date text goes straight into setData's SQL.
        setData(selectedViewType, searchQuery);
        
        // Choosing position 1 (month) opens the month picker, which loads data itself; any other
        // position reloads with the last search text.
        viewTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    	selectedViewType = viewTypeSpinner.getSelectedItemPosition();
		    	if(selectedViewType == 1)	{
		    		setDateTimeFieldOgnoo();
		    	}
		    	else	{
		    		setData(selectedViewType, searchQuery);
		    	}	    	
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> parent) {
		    	
		    }
		});
        
        Button newButton = (Button) findViewById(R.id.newbuttonhand);
        Button moveButton = (Button) findViewById(R.id.textView1move);
        Button updateButton = (Button) findViewById(R.id.updatehandin);
        viewTypeSpinner = (Spinner) findViewById(R.id.viewtypespinner);
        searchField = (EditText) findViewById(R.id.searchhand);
        // This setText runs before the TextWatcher is attached further down, so it only shows the
        // date and does not trigger a second load.
        searchField.setText(searchQuery);
        // TYPE_NULL keeps the soft keyboard from opening, so the only way to change the field is
        // the date picker that setDateTimeField attaches.
        searchField.setInputType(InputType.TYPE_NULL);
        searchField.requestFocus();
        
        updateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				 // preventing double, using threshold of 1000 ms
		        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {	return;	}
		        AlertDialogManager alert = new AlertDialogManager();
		        // The timestamp is stored only after the guard passes, so fast repeated taps do
		        // not keep pushing the window forward.
		        lastClickTime = SystemClock.elapsedRealtime();
		        Boolean isCustomerExist = false;
		        // get info
		        DatabaseHelper dbHelper = new DatabaseHelper(DistributorTransSalesmanHandInActivity.this);
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				// Checks that customers for this treasurer are already stored locally; any row at
				// all is enough, and none blocks the download with a toast.
				Cursor usercur = db.rawQuery(getResources().getString(R.string.customerorder_inport_sql_sel_custs), new String[]{treasurerCode});
				
				if(usercur != null)	{
					usercur.moveToFirst();
					if (usercur.getCount() > 0) {
						isCustomerExist = true;
					}
					usercur.close();
				}
				db.close();
				if(isCustomerExist == false) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodowloadcustinfo), Toast.LENGTH_SHORT).show();
					return;
				}
				try	{
					// Connectivity is checked before the range dialog opens and again in
					// GetDataUp, because the user may stay in the dialog for some time.
					ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
					Boolean isInternetPresent = cd.isConnectingToInternet();
					if (isInternetPresent) {
					}
					else	{
						alert.showAlertDialog(DistributorTransSalesmanHandInActivity.this, getResources().getString(R.string.text_nointernet), getResources().getString(R.string.text_nointernet_info), false);
						return;
					}
					
					// The range dialog's date fields are stored in activity fields so
					// setDateTimeFieldOgnoo1 can write to them from its picker callback.
					final Dialog dialog = new Dialog(DistributorTransSalesmanHandInActivity.this);
					dialog.setContentView(R.layout.select_dates);
					dialog.setTitle(getResources().getString(R.string.text_download_ordertxt));
					dialog.setCanceledOnTouchOutside(false);
					// The dialog cannot be dismissed by back or an outside tap; only its close
					// button closes it, and download leaves it open.
					dialog.setCancelable(false);
					Button downloadButton = (Button) dialog.findViewById(R.id.isupdate);
					Button closeButton = (Button) dialog.findViewById(R.id.isclose);
					Button weekButton = (Button) dialog.findViewById(R.id.buttonweek);
					startDateField = (EditText) dialog.findViewById(R.id.startdate);
					endDateField = (EditText) dialog.findViewById(R.id.enddate);
					startDateField.setInputType(InputType.TYPE_NULL);
					endDateField.setInputType(InputType.TYPE_NULL);
					// The default range is the last seven days, ending today: the end is today and
					// the start is six days earlier, a difference of 6 days, which passes the
					// check below.
					final Calendar c2 = Calendar.getInstance();
					endDateField.setText(dateFormatter.format(c2.getTime()));
					c2.add(Calendar.DATE, -6);
					startDateField.setText(dateFormatter.format(c2.getTime()));
					
					// Tapping the start field picks a new start and moves the end six days after
					// it.
					startDateField.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { setDateTimeFieldOgnoo1(); }	});
					// Moves the range one week back: the end becomes the old start and the start
					// moves six days before that, so a day 8 to day 14 range becomes day 2 to day
					// 8. On a parse failure the end has already been changed but the start has
					// not.
					weekButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							endDateField.setText(startDateField.getText().toString());
							try {
								Date date = dateFormatter.parse(startDateField.getText().toString());
								c2.setTime(date);
								c2.add(Calendar.DATE, -6);
								startDateField.setText(dateFormatter.format(c2.getTime()));
							} catch (ParseException e) {
								AppController.getInstance().trackException(e, "H1");
								e.printStackTrace();
							}
						}
					});
					closeButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {	dialog.dismiss(); } });
					// Validates the two dates and starts GetDataUp only when the start is not
					// after the end and the span is under eight days.
					downloadButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							startDate = startDateField.getText().toString();
							endDate = endDateField.getText().toString();
							Boolean isEnableDataDown = true;
							Boolean isTrue = false;
							
							// If either date fails to parse, isTrue stays false and only the
							// date-error toast is shown.
							try {
								Date str_date = dateFormatter.parse(startDate);
								Date end_date = dateFormatter.parse(endDate);
								// These checks leave isTrue true exactly when the start is on or
								// before the end; the after-check is the one that wins for a
								// reversed range.
								if (str_date.compareTo(end_date) < 0) {
									isTrue = true;
								}
								if (str_date.before(end_date)) {
									isTrue = true;
								}
								if (str_date.after(end_date)) {
									isTrue = false;
								}
								if (str_date.equals(end_date)) {
									isTrue = true;
								}
								// The span is counted from start to end, not inclusively: a start
								// six days before the end gives 6 and passes, while eight days
								// before gives 8 and is refused.
								long diff = end_date.getTime() - str_date.getTime();
								// a range of eight days or more is refused
								if(TimeUnit.MILLISECONDS.toDays(diff) >= 8)	{
									isEnableDataDown = false;
								}
							} catch (ParseException e) {
								AppController.getInstance().trackException(e, "H2");
								e.printStackTrace();
							}
							
							// The span check is tested first, so a range that is both too long and
							// reversed shows the out-of-range message.
							if (isEnableDataDown == true) {
								if (isTrue == true) {
									GetDataUp();
								} else {
									Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_date_error), Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_date_out), Toast.LENGTH_SHORT).show();
							}
						}
					});
					// Places the dialog at the top centre of the screen, changing the window
					// attributes before show().
					dialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
					dialog.show();
				}
				catch(Exception ex)	{
					AppController.getInstance().trackException(ex, "H3");
					ex.printStackTrace();
				}		
			}
		});
        
        AppController.getInstance().trackScreenView(moveButton.getText().toString());
        // Sets a session flag before closing; the flag is left for other screens to read.
        moveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				session.putBoolean("isupdatecustlist", true);
				finish();
			}
		});
        
        // Opens the customer order screen and closes this one, so going back does not return here.
        newButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				Intent intent = new Intent(DistributorTransSalesmanHandInActivity.this, DistributorCustomerOrderActivity.class);				
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				finish();
			}
		});
        
        // Must run after searchField is looked up above, because it attaches a click listener to
        // that field.
        setDateTimeField();
        // Each date written to the search field reloads the list, whether it comes from the
        // pickers or from a finished download.
        searchField.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				// Lowercasing has no effect on digits and dashes; the same text is also stored in
				// searchQuery and passed to the adapter.
				String text = s.toString().toLowerCase(Locale.getDefault());
				searchQuery = text;
				if(selectedViewType == 1)	{
					// Month mode keeps the first seven characters (yyyy-MM) and builds a text
					// range from day 01 to day 31. Because Doc_date is compared as text, a shorter
					// month still matches all of its days.
					String month = text.substring(0, 7);
					setData(selectedViewType, " Doc_date>='" + month + "-01' and Doc_date<='" + month + "-31'");
				}
				else	{
					setData(selectedViewType, searchQuery);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){ }
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
		});
	}
	/**
	 * Binds the search field to a date picker that opens on today and writes the picked day back
	 * in yyyy-MM-dd, which fires the watcher.
	 */
	private void setDateTimeField() {
		searchField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view == searchField) {
					fromDatePickerDialog.show();
				}
			}
		});
		Calendar newCalendar = Calendar.getInstance();
		// The picker's start date is fixed when this dialog is built in onCreate; it is not moved
		// to the last picked date.
		fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				// Calendar months are zero-based in the callback, and setting them back on a
				// Calendar keeps the values consistent with the format.
				searchField.setText(dateFormatter.format(newDate.getTime()));
			}
		}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
	}
	
	// Ognoo pick
	private void setDateTimeFieldOgnoo() {
		// Builds a new month picker each time view type 1 is chosen; only the year and month of
		// the picked date are used.
		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog2 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				// Formats only the year and month, so any picked day in a month gives the same
				// filter.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM", Locale.US);
				String formattedDate = df.format(newDate.getTime());
				// The search field shows the first day of the month; the watcher later cuts this
				// back to seven characters.
				searchField.setText(formattedDate + "-01");
				String wherequery = " Doc_date>='" + formattedDate + "-01' and Doc_date<='" + formattedDate + "-31'";

				// searchField.setText above has already fired the search watcher, which loads the
				// same month filter; this call loads it again.
				setData(selectedViewType, wherequery);
			}
		}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
		fromDatePickerDialog2.show();
	}
	
	// Ognoo pick
	private void setDateTimeFieldOgnoo1() {
		// Picker for the download range start; the end is always set six days later, so a picked
		// range is seven days long and passes the download check.
		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog3 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				startDateField.setText(dateFormatter.format(newDate.getTime()));
				// Calendar.add rolls across month and year ends, so a start six days before a
				// month's end gives an end in the next month.
				newDate.add(Calendar.DATE, 6); // number of days to add
				String endDaterat = dateFormatter.format(newDate.getTime());
				endDateField.setText(endDaterat);
			}
		}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
		fromDatePickerDialog3.show();
	}

	/**
	 * Builds the request for the chosen range and starts HttpAsyncTaskCustOrderUPNew. startDate
	 * and endDate must already be set by the range dialog.
	 */
	public void GetDataUp() {
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			DatabaseHelper dbHelper = new DatabaseHelper(DistributorTransSalesmanHandInActivity.this);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			
			// Looks up the user row by username; the name in column 2 is used only when exactly
			// one row matches, otherwise an empty name is sent.
			Cursor cur = db.rawQuery(this.getResources().getString(R.string.dtpsa_sel_users), new String[]{username});
			cur.moveToFirst();
			String strname = "";
			if(cur.getCount() == 1)	{
				strname = cur.getString(2).toString();
			}
			cur.close();
			
			String senddata = 
					strname + "," + 
					username + "," + 
					treasurerCode + "," + 
					startDate + "," + 
					endDate;
	        // Resetting first means a failed encryption leaves the empty string rather than the
	        // previous request's value.
	        encryptedData = "";
	        MyCrypto crypto = new MyCrypto(this);
	        try {
	            encryptedData = MyCrypto.bytesToHex(crypto.encrypt(senddata));
	        } catch(Exception ex) { AppController.getInstance().trackException(ex, "H4"); ex.printStackTrace(); }
			
			// Cleared before each download, so the insert loops test send_docnum against a fresh
			// list every time.
			processedDocNumbers.clear();
			db.close();
			GetSessionData gs = new GetSessionData();
			// The URL joins the base URL stored in the session with the path GetSessionData picks
			// for the stored version index, passed through commonUtilities.GetStringData.
			String postUrlCust = session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(gs.getdgethandinhistory(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
			// The task reads startDate, endDate and treasurerCode from the activity fields rather
			// than taking them as arguments.
			new HttpAsyncTaskCustOrderUPNew().execute(postUrlCust);
		}
		else	{
			AlertDialogManager alert = new AlertDialogManager();
			alert.showAlertDialog(DistributorTransSalesmanHandInActivity.this, getResources().getString(R.string.text_nointernet), getResources().getString(R.string.text_nointernet_info), false);
		}
	}
	
	/**
	 * Posts a JSON array holding one object whose senddata is encryptedData, then stores the
	 * returned handin rows. Unlike the task that GetDataUp runs, it deletes nothing first and
	 * takes treasurer_code from each row.
	 */
	private class HttpAsyncTaskCustOrderUP extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			JSONArray myArray = new JSONArray();
			JSONObject pnObj = new JSONObject();
			try {
				pnObj.accumulate("senddata", encryptedData);
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "H5");
				e.printStackTrace();
			}
			myArray.put(pnObj);
			String result = "";
			InputStream inputStream = null;
			try {
				HttpClient httpClient = jsonParser.getNewHttpClient();
				HttpPost httpPost = new HttpPost(urls[0]);
				String json = myArray.toString();
				StringEntity se = new StringEntity(json, "UTF-8");
				httpPost.setEntity(se);
				httpPost.setHeader("Accept", "application/json");
				httpPost.setHeader("Content-type", "application/json;charset=UTF-8");
				// Any exception in the request leaves result empty, which then fails JSON parsing
				// in onPostExecute.
				HttpResponse httpResponse = httpClient.execute(httpPost);
				inputStream = httpResponse.getEntity().getContent();
				if (inputStream != null)
					result = convertInputStreamToString(inputStream);
				else
					result = DistributorTransSalesmanHandInActivity.this.getResources().getString(R.string.text_noinfoget);
			} catch (Exception e) {
				AppController.getInstance().trackException(e, "H6");
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			JSONObject jsonObj = null;
			JSONArray jsonArray = null;
			try {
				// A parse failure leaves jsonObj null, and the getJSONArray call below then runs
				// on it.
				jsonObj = new JSONObject(result);
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "H7");
				e.printStackTrace();
			}
			try {
				jsonArray = jsonObj.getJSONArray("handin");
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "H8");
				e.printStackTrace();
			}
			DatabaseHelper dbHelper = new DatabaseHelper(DistributorTransSalesmanHandInActivity.this);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			
			Boolean isComplate = false;
			if (jsonArray != null) {
				// Inserts go through one compiled statement inside one transaction, so the rows
				// are committed together at the end.
				SQLiteStatement sqldata = db.compileStatement(getResources().getString(R.string.dtpsa_ins_distributorCustomerHandIn));
				db.beginTransaction();
				String currentdate = "";
				int currentDocnum = 0;
				String currentDocnumstr = "";
				// The numbering loop is the same as in HttpAsyncTaskCustOrderUPNew: numbers
				// restart from the stored bill number for each Doc_date and go up by one per
				// send_docnum.
				for (int i = 0; i < jsonArray.length(); i++) {
					if(i == 0) {
						try { currentDocnum = 0; currentDocnumstr = jsonArray.getJSONObject(i).getString("send_docnum"); currentdate = jsonArray.getJSONObject(i).getString("Doc_date").trim();
						// Reads the highest stored bill number for that date; with no row or a
						// null value, numbering starts at 1.
						Cursor cur = db.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributorCustomerHandIn), new String[]{currentdate});
						if(cur != null)	{
							if(cur.getCount() == 1)	{
								cur.moveToFirst();
								String mulist = cur.getString(cur.getColumnIndex(getResources().getString(R.string.dtpsa_billnumber)));
								if(mulist != null)	{
									currentDocnum = Integer.parseInt(mulist);
								}
							}
							cur.close();
						}
						// The first row of a date takes the stored number plus one, so stored 4
						// gives 5.
						currentDocnum++;
					} catch (JSONException e1) {
						AppController.getInstance().trackException(e1, "H9");
						e1.printStackTrace();
						continue;
					} }
					try { 
					// This comparison uses the untrimmed Doc_date, so a date with spaces around it
					// counts as a new date on every row and restarts the numbering from the stored
					// value.
					if(!currentdate.equals(jsonArray.getJSONObject(i).getString("Doc_date")))	{
						currentDocnumstr = jsonArray.getJSONObject(i).getString("send_docnum").trim();
						currentdate = jsonArray.getJSONObject(i).getString("Doc_date").trim();
						Cursor cur = db.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributorCustomerHandIn), new String[]{currentdate});
						currentDocnum = 0;
						if(cur != null)	{
							if(cur.getCount() == 1)	{
								cur.moveToFirst();
								String mulist = cur.getString(cur.getColumnIndex(getResources().getString(R.string.dtpsa_billnumber)));
								if(mulist != null)	{
									currentDocnum = Integer.parseInt(mulist);
								}
							}
							cur.close();
						}
						currentDocnum = currentDocnum + 1;
					}
					} catch (JSONException e1) {
						AppController.getInstance().trackException(e1, "H9");
						e1.printStackTrace();
						continue;
					}
					try {
						// Consecutive rows with the same send_docnum share one number; the count
						// goes up only when send_docnum changes.
						if(!currentDocnumstr.equals(jsonArray.getJSONObject(i).getString("send_docnum")))	{
							currentDocnum = currentDocnum + 1;
							currentDocnumstr = jsonArray.getJSONObject(i).getString("send_docnum").trim();
						}
						// A send_docnum already in processedDocNumbers is skipped, but it still
						// takes part in the numbering above.
						if (processedDocNumbers.indexOf(jsonArray.getJSONObject(i).getString("send_docnum").trim()) > -1)	{	}
						else {
							sqldata.clearBindings();
							sqldata.bindString(1, jsonArray.getJSONObject(i).getString("send_docnum").trim());
							// The per-day number is bound as a double; positions 10 to 15 receive
							// fixed values the statement's SQL defines.
							sqldata.bindDouble(2, currentDocnum);
							
							sqldata.bindString(3, jsonArray.getJSONObject(i).getString("Doc_date").trim());
							sqldata.bindString(4, jsonArray.getJSONObject(i).getString("Descr"));
							sqldata.bindString(5, jsonArray.getJSONObject(i).getString("Kre_cust").trim());
							sqldata.bindString(6, jsonArray.getJSONObject(i).getString("Amount"));
							sqldata.bindString(7, jsonArray.getJSONObject(i).getString("send_lat"));
							sqldata.bindString(8, jsonArray.getJSONObject(i).getString("send_lan"));
							sqldata.bindString(9, jsonArray.getJSONObject(i).getString("treasurer_code").trim());
							sqldata.bindString(10, "1");
							sqldata.bindString(11, jsonArray.getJSONObject(i).getString("send_time").trim());
							sqldata.bindString(12, "");
							sqldata.bindString(13, "");
							sqldata.bindString(14, "");
							sqldata.bindString(15, "0");
							sqldata.execute();
						}
					} catch (JSONException e1) {
						AppController.getInstance().trackException(e1, "H9");
						e1.printStackTrace();
					}
				} // for
				// Marking the transaction successful before ending it is what commits the inserts;
				// without it endTransaction rolls them back.
				db.setTransactionSuccessful();
				db.endTransaction();
				isComplate = true;
				// Writing endDate into the search field fires the watcher, so the list reloads to
				// show the last day (or its month) of the downloaded range.
				searchField.setText(endDate);
			} 
			else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodatatxt), Toast.LENGTH_SHORT).show();
			}
			// The dialog created in onPreExecute is closed whether or not any rows were stored.
			progressDialog.dismiss();
			if (isComplate == true) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT).show();
			}
		}
		
		/**
		 * Runs on the UI thread before doInBackground; the dialog cannot be cancelled, so the
		 * screen stays blocked until onPostExecute.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(DistributorTransSalesmanHandInActivity.this); // Progress Dialog		
			progressDialog.setMessage(DistributorTransSalesmanHandInActivity.this.getResources().getString(R.string.dtpsad_download_handinxt));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}
	
	/**
	 * The download task GetDataUp starts: it posts a form with the encrypted login data and the
	 * date range, and on errorcode 100 it replaces the range's local rows with the server's rows,
	 * numbered per day.
	 */
	private class HttpAsyncTaskCustOrderUPNew extends AsyncTask<String, Void, String> {
		/**
		 * The initial client is rebuilt in doInBackground with longer timeouts before any call is
		 * made.
		 */
		OkHttpClient client = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			GetSessionData gs = new GetSessionData();
			// All these session values feed gs.getstrlogin, which builds the login string that is
			// encrypted and sent as senddata.
			String oldData = session.getString(DistributorTransSalesmanHandInActivity.this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String tobalgatoken = CommonUtilities.getToken(3);
			String usernameMain = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String imeicode = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String latrackposition = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String lanrackposition = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
			String trackversion = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
			String appid = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
			String sessionid = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
			String timesetid = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
			String trackemp = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String trackpremname = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
			// The last argument is the stored version index, the same one GetDataUp uses to pick
			// the URL path.
			String sendData = gs.getstrlogin(oldData, tobalgatoken, usernameMain, imeicode, latrackposition, lanrackposition, trackversion, appid, sessionid, timesetid, trackemp, trackpremname, session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
			MyCrypto crypto = new MyCrypto(DistributorTransSalesmanHandInActivity.this);
	        // On encryption failure the exception is logged and sendData keeps the value
	        // getstrlogin returned.
	        try { sendData = MyCrypto.bytesToHex(crypto.encrypt(sendData)); } catch(Exception ex) {
				ex.printStackTrace();
				AppController.getInstance().trackException(ex, "L5");
			}
			// Besides senddata, the form carries the range, the username, the treasurer code
			// stored for sending and the session token; startDate and endDate must not be null
			// here.
			FormBody formBody = new FormBody.Builder()
					.add("senddata", sendData)
					.add("str_date", startDate)
					.add("end_date", endDate)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();
			// noCache asks that no cached response be used, so each download asks the server
			// again.
			Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();
			String responseString = "";
			try {
				// Five-minute connect, read and write timeouts let slow responses for wide ranges
				// finish; the pool keeps up to 3 idle connections for 10 minutes.
				client = client.newBuilder()
						.connectionPool(new ConnectionPool(3, 10L, TimeUnit.MINUTES))
					    .connectTimeout(5, TimeUnit.MINUTES)
					    .readTimeout(5, TimeUnit.MINUTES)
					    .writeTimeout(5, TimeUnit.MINUTES)
					    .build();
				// A network error or a missing body ends in the catch, leaving the empty string,
				// which onPostExecute treats as no data.
				Response response = client.newCall(request).execute();
				responseString = response.body().string();
				response.body().close();
			} catch (Exception exx) { exx.printStackTrace(); }
			// Returns the raw body text; all parsing happens on the UI thread in onPostExecute.
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			JSONObject jsonObj = null;
			JSONArray jsonArray = null;
			// Defaults to 105 so that any parse failure, or a response without errorcode, is
			// treated as a failure; only 100 stores data.
			int errorcode = 105;
			try {
				jsonObj = new JSONObject(result);
				jsonArray = jsonObj.getJSONArray("handin");
				errorcode = commonUtilities.ConvertStringToInteger(jsonObj.getString("errorcode"));
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "H7");
				e.printStackTrace();
			}
			
			Boolean isComplate = false;
			// Both a handin array and errorcode 100 are needed; otherwise the local table is left
			// unchanged and a no-data toast is shown.
			if (jsonArray != null && errorcode == 100) {
				DatabaseHelper dbHelper = new DatabaseHelper(DistributorTransSalesmanHandInActivity.this);
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				// Rows already stored for this treasurer within the range are removed first, so a
				// repeated download replaces them instead of adding copies.
				db.delete("distributorCustomerHandIn", "Doc_date>=? and Doc_date<=? and treasurer_code=?", new String[]{startDate, endDate, treasurerCode});
				// Per-day numbers continue from the stored bill number for each date, which the
				// delete above has just reduced for dates in the range.
				SQLiteStatement sql = db.compileStatement(getResources().getString(R.string.dtpsa_ins_distributorCustomerHandIn));
				db.beginTransaction();
				String currentdate = "";
				String currentDocnumstr = "";
				// currentdate, currentDocnumstr and currentDocnum carry the numbering state from
				// one row to the next; rows are expected grouped by date and send_docnum.
				int currentDocnum = 0;
				for (int i = 0; i < jsonArray.length(); i++) {
					if(i == 0) {
						// On the first row the state is set from that row and the stored number;
						// with stored 4, the row gets 5.
						try { currentDocnum = 0; currentDocnumstr = jsonArray.getJSONObject(i).getString("send_docnum").trim(); currentdate = jsonArray.getJSONObject(i).getString("Doc_date").trim();
						Cursor cur = db.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributorCustomerHandIn), new String[]{currentdate});
						if(cur != null)	{
							if(cur.getCount() == 1)	{
								cur.moveToFirst();
								String mulist = cur.getString(cur.getColumnIndex(getResources().getString(R.string.dtpsa_billnumber)));
								if(mulist != null)	{
									currentDocnum = Integer.parseInt(mulist);
								}
							}
							cur.close();
						}
						currentDocnum = currentDocnum + 1;
					} catch (JSONException e1) {
						AppController.getInstance().trackException(e1, "H9");
						e1.printStackTrace();
						continue;
					} }
					try { 
					// A change of date resets the counter to that date's stored number plus one
					// and adopts the row's send_docnum, so the check below does not add a second
					// increment.
					if(!currentdate.equals(jsonArray.getJSONObject(i).getString("Doc_date").trim()))	{
						currentDocnumstr = jsonArray.getJSONObject(i).getString("send_docnum").trim();
						currentdate = jsonArray.getJSONObject(i).getString("Doc_date").trim();
						Cursor cur = db.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributorCustomerHandIn), new String[]{currentdate});
						currentDocnum = 0;
						if(cur != null)	{
							if(cur.getCount() == 1)	{
								cur.moveToFirst();
								String mulist = cur.getString(cur.getColumnIndex(getResources().getString(R.string.dtpsa_billnumber)));
								if(mulist != null)	{
									currentDocnum = Integer.parseInt(mulist);
								}
							}
							cur.close();
						}
						currentDocnum = currentDocnum + 1;
					}
					} catch (JSONException e1) {
						AppController.getInstance().trackException(e1, "H9");
						e1.printStackTrace();
						continue;
					}
					try {
						// Example: send_docnum values A, A, B on one date with stored 4 give 5, 5,
						// 6. The stored side is trimmed while this value is not, so padded values
						// count as new on every row.
						if(!currentDocnumstr.equals(jsonArray.getJSONObject(i).getString("send_docnum")))	{
							currentDocnum = currentDocnum + 1;
							currentDocnumstr = jsonArray.getJSONObject(i).getString("send_docnum").trim();
						}
						// Rows whose send_docnum is in processedDocNumbers are not inserted but
						// still move the numbering above.
						if (processedDocNumbers.indexOf(jsonArray.getJSONObject(i).getString("send_docnum").trim()) > -1)	{	}
						else {
							sql.clearBindings();
							sql.bindString(1, jsonArray.getJSONObject(i).getString("send_docnum").trim());
							sql.bindDouble(2, currentDocnum);	// doc_number
							sql.bindString(3, jsonArray.getJSONObject(i).getString("Doc_date").trim());
							sql.bindString(4, jsonArray.getJSONObject(i).getString("Descr").trim());
							sql.bindString(5, jsonArray.getJSONObject(i).getString("Kre_cust").trim());
							sql.bindString(6, jsonArray.getJSONObject(i).getString("Amount").trim());
							sql.bindString(7, jsonArray.getJSONObject(i).getString("send_lat"));
							sql.bindString(8, jsonArray.getJSONObject(i).getString("send_lan"));
							// The local treasurerCode is bound rather than the response's value,
							// which keeps the rows inside the filter the delete above and setData
							// use.
							sql.bindString(9, treasurerCode);
							sql.bindString(10, "1");
							sql.bindString(11, jsonArray.getJSONObject(i).getString("send_time"));
							sql.bindString(12, "");
							sql.bindString(13, "");
							sql.bindString(14, "");
							sql.bindString(15, "0");
							sql.execute();
						}
					} catch (JSONException e1) {
						AppController.getInstance().trackException(e1, "H9");
						e1.printStackTrace();
					}
				} // for
				db.setTransactionSuccessful();
				db.endTransaction();
				isComplate = true;
				// Fires the search watcher, so the list switches to the last day of the range, or
				// to its month in month mode.
				searchField.setText(endDate);
				db.close();	// нээсэн бол хаана гэж байна.
			} 	else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodatatxt), Toast.LENGTH_SHORT).show();
			}
			// Dismissed on both paths, so the blocking dialog never stays open after the response
			// is handled.
			progressDialog.dismiss();
			if (isComplate == true) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT).show();
			}
		}
		/**
		 * Shows a non-cancellable progress dialog before the request; onPostExecute relies on this
		 * field being set here.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(DistributorTransSalesmanHandInActivity.this); // Progress Dialog		
			progressDialog.setMessage(DistributorTransSalesmanHandInActivity.this.getResources().getString(R.string.dtpsad_download_handinxt));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}
	
	/**
	 * Two decimals are shown only when the amount has a fraction: 1234.5 shows "1,234.50"
	 * and 1234.0 shows "1,234". A negative amount keeps its fraction, so -12.5 shows "-12.50".
	 * Above the int range the cast clamps, so 3e9 shows "3,000,000,000.00". Grouping follows the
	 * default locale set in onCreate.
	 */
	public String SetFormatView(double amount)	{
		String amounttext = "";
		double d_amount = amount - (int)amount;
		if(d_amount != 0)	amounttext = String.format("%,.2f", amount);
		else	amounttext = String.format("%,.0f", amount);
		return amounttext;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Reloads handInItems from SQLite for the given view type, replaces the list adapter and
	 * rewrites the three footer totals. searchvalue is a bound date in day mode, but in month mode
	 * it is SQL text spliced between two query fragments.
	 */
	public void setData(int viewtypeSelect, String searchvalue) {
		DatabaseHelper dbHelper = new DatabaseHelper(DistributorTransSalesmanHandInActivity.this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Cleared first so each call shows only this query's rows; a view type other than 0 or 1
		// leaves cur null and shows an empty list.
		handInItems.clear();
		Cursor cur = null;
		// Day mode binds the search value and the treasurer code as query parameters.
		if(viewtypeSelect == 0)	{	// Udur
			cur = db.rawQuery(this.getResources().getString(R.string.appinfo_distributorCustomerHandIn_sql_sel), new String[]{searchvalue, treasurerCode});
		}
		if (viewtypeSelect == 1) {	// Sar
			// Month mode places searchvalue, such as the Doc_date range built by the watcher, into
			// the SQL itself and binds only the treasurer code.
			cur = db.rawQuery(this.getResources().getString(R.string.appinfo_distributorCustomerHandIn_sql_sel2) + " " + searchvalue + " " + this.getResources().getString(R.string.appinfo_distributorCustomerHandIn_sql_sel4), new String[]{treasurerCode});
		}
		
		TextView orderresultAmount = (TextView) findViewById(R.id.orderresultamounthand);
		TextView orderresultum = (TextView) findViewById(R.id.orderresultum);
		TextView orderresultbelen = (TextView) findViewById(R.id.orderresultbelen);
		// totalamount, umamount and belenamount fill the footer; the two group variables collect
		// one date's amounts in month mode.
		double totalamount = 0.0;
		double umamount = 0.0;
		double belenamount = 0.0;
		
		double umamountgroup = 0.0;
		double belenamountgroup = 0.0;
		
		String docnumstring = "";
		String billname = getResources().getString(R.string.text_belen);
		if (cur != null) {
			cur.moveToFirst();
			// listView is looked up only here, but it is used after the cursor block as well.
			listView = (ListView) findViewById(R.id.listviewhand);
			
			String mulist = "";
			String currentdocdate = "";
			// An empty result skips the loop and leaves all totals at zero, so the footer shows
			// zero and both labels are hidden.
			if (cur.getCount() > 0) {
				while (cur.isAfterLast() == false) {
					// The first row's date starts the first group, so month mode does not close a
					// group on its first row.
					if(cur.isFirst())	{
						currentdocdate = cur.getString(1);
					}
					if(viewtypeSelect == 0)	{
						// Column 10 equal to text_txt1 counts the amount toward umamount with the
						// text_umtsootsoo label; any other value counts toward belenamount.
						if(cur.getString(10).equals(this.getResources().getString(R.string.text_txt1)))	{
							umamount = umamount + cur.getDouble(5);
							billname = this.getResources().getString(R.string.text_umtsootsoo);
						}
						else	{
							billname = this.getResources().getString(R.string.text_belen);
							belenamount = belenamount + cur.getDouble(5);
						}
						totalamount = totalamount + cur.getDouble(5);
						
						// Pads the bill number in column 2 to four characters: 7 becomes "0007"
						// and 42 becomes "0042". Three characters get the text_txt0 prefix, and
						// four or more are kept as they are.
						if (cur.getString(2).length() == 1) { mulist = "000" + cur.getString(2); }
						if (cur.getString(2).length() == 2) { mulist = "00" + cur.getString(2); }
						if (cur.getString(2).length() == 3) { mulist = this.getResources().getString(R.string.text_txt0) + cur.getString(2); }
						if (cur.getString(2).length() >= 4) { mulist = cur.getString(2); }
						
						String custName;
						// A customer code equal to text_txt_00001 shows the
						// customerorder_tobaguulah label; any other code shows the
						// display_customer column, which the query must return.
						if(cur.getString(4).equals(this.getResources().getString(R.string.text_txt_00001)))	{
							custName = getResources().getString(R.string.customerorder_tobaguulah);
						}
						else	{
							custName = cur.getString(cur.getColumnIndex("display_customer"));
						}
						// The padded bill number is passed last; month mode never sets it, so its
						// summary rows keep the empty string.
						handInItems.add(new DistributorTransSalesmanHandIn(
								cur.getString(0), 
								cur.getString(1), 
								cur.getString(4), 
								custName, 
								SetFormatView(cur.getDouble(5)), 
								cur.getString(7), 
								cur.getString(8), 
								cur.getString(9), 
								billname, 
								cur.getString(11),
								mulist));
					}
					// Month mode adds no detail rows: each date ends with three summary rows
					// (belen total, um total and their sum), added when the date changes and again
					// after the last row.
					if(viewtypeSelect == 1)	{	// Saraar
						// Rows must come sorted by Doc_date; if the same date appears again later,
						// it produces a second set of summaries.
						if(currentdocdate.equals(cur.getString(1))) {	}
						else	{
							// Steps back so the summary rows take their id, date and other fields
							// from the last row of the group that is closing.
							cur.moveToPrevious();
							handInItems.add(new DistributorTransSalesmanHandIn(
									cur.getString(0), 
									cur.getString(1), 
									cur.getString(4), 
									this.getResources().getString(R.string.dtpsa_beleneer), 
									SetFormatView(belenamountgroup), 
									cur.getString(7), 
									cur.getString(8), 
									cur.getString(9), 
									this.getResources().getString(R.string.text_belen), 
									cur.getString(11),
									mulist));
							
							// Group totals are added to the footer totals only when a group
							// closes, so each date is counted once.
							belenamount = belenamount + belenamountgroup;
							handInItems.add(new DistributorTransSalesmanHandIn(
									cur.getString(0), 
									cur.getString(1), 
									cur.getString(4), 
									this.getResources().getString(R.string.text_utootsoo), 
									SetFormatView(umamountgroup), 
									cur.getString(7), 
									cur.getString(8), 
									cur.getString(9), 
									this.getResources().getString(R.string.text_umtsootsoo), 
									cur.getString(11),
									mulist));
							umamount = umamount + umamountgroup;
							// The sum row uses "=" as its bill name, which is how this row differs
							// from the two subtotal rows passed to the adapter.
							handInItems.add(new DistributorTransSalesmanHandIn(
									cur.getString(0), 
									cur.getString(1), 
									cur.getString(4), 
									this.getResources().getString(R.string.p_app_txt_odriindun), 
									SetFormatView(umamountgroup + belenamountgroup), 
									cur.getString(7), 
									cur.getString(8), 
									cur.getString(9), 
									"=", 
									cur.getString(11),
									mulist));
							// Returns to the row that began the new date; its amount is added to
							// the fresh group just below.
							cur.moveToNext();
							umamountgroup = 0;
							belenamountgroup = 0;
							currentdocdate = cur.getString(1);
						}
						
						// Each month-mode row goes to one of the two groups and always to
						// totalamount. For example, 100 and 50 under text_txt1 and 30 otherwise
						// give subtotals of 150 and 30 and a sum of 180.
						if(cur.getString(10).equals(this.getResources().getString(R.string.text_txt1)))	{
							umamountgroup = umamountgroup + cur.getDouble(5);
						}
						else	{
							belenamountgroup = belenamountgroup + cur.getDouble(5);
						}
						
						totalamount = totalamount + cur.getDouble(5);
						// The last row also closes its group; these rows match the ones above
						// except that the sum row uses the text_odordun label.
						if(cur.isLast())	{
							handInItems.add(new DistributorTransSalesmanHandIn(
									cur.getString(0), 
									cur.getString(1), 
									cur.getString(4), 
									this.getResources().getString(R.string.dtpsa_beleneer), 
									SetFormatView(belenamountgroup), 
									cur.getString(7), 
									cur.getString(8), 
									cur.getString(9), 
									this.getResources().getString(R.string.text_belen), 
									cur.getString(11),
									mulist));
							
							belenamount = belenamount + belenamountgroup;
							handInItems.add(new DistributorTransSalesmanHandIn(
									cur.getString(0), 
									cur.getString(1), 
									cur.getString(4), 
									this.getResources().getString(R.string.text_utootsoo), 
									SetFormatView(umamountgroup), 
									cur.getString(7), 
									cur.getString(8), 
									cur.getString(9), 
									this.getResources().getString(R.string.text_umtsootsoo), 
									cur.getString(11),
									mulist));
							umamount = umamount + umamountgroup;
							handInItems.add(new DistributorTransSalesmanHandIn(
									cur.getString(0), 
									cur.getString(1), 
									cur.getString(4), 
									this.getResources().getString(R.string.text_odordun), 
									SetFormatView(umamountgroup + belenamountgroup), 
									cur.getString(7), 
									cur.getString(8), 
									cur.getString(9), 
									"=", 
									cur.getString(11),
									mulist));
							umamountgroup = 0;
							belenamountgroup = 0;
							currentdocdate = cur.getString(1);
						}
					}
					// The cursor advances once per loop on both paths; the extra moves used when a
					// group closes cancel out.
					cur.moveToNext();
				} // while
			}
			cur.close();
		} // cur != null
		
		// A new adapter is built on each load with the current searchQuery and view type,
		// replacing the old one.
		handInAdapter = new DistributorTransSalesmanHandInListViewAdapter(DistributorTransSalesmanHandInActivity.this, handInItems, searchQuery, viewtypeSelect);	// Pass results to ListViewAdapter Class
		listView.setAdapter(handInAdapter);
		// Close the database
		db.close();
		// The grand total is always shown, even when it is zero.
		orderresultAmount.setText(getResources().getString(R.string.text_bugd_dun) + " " + SetFormatView(totalamount) + " ");
		// A label is shown only when its total is above zero; a zero total hides it, so text
		// written by an earlier load is not shown.
		if(umamount > 0.0) {
			orderresultum.setText(" " + getResources().getString(R.string.text_umtsootsoo) + " " + SetFormatView(umamount) + " ");
			orderresultum.setVisibility(TextView.VISIBLE);
		} else {
			orderresultum.setVisibility(TextView.INVISIBLE);
		}
		if(belenamount > 0.0) {
			orderresultbelen.setText(" " + getResources().getString(R.string.text_belen) + " " + SetFormatView(belenamount));
			orderresultbelen.setVisibility(TextView.VISIBLE);
		} else {
			orderresultbelen.setVisibility(TextView.INVISIBLE);
		}
	}
	
	/**
	 * Adds no items to the options menu, and onOptionsItemSelected reports every selection as
	 * handled without acting on it.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) { return true; }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}
}
