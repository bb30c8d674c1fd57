/*
 * Shows a salesman's distribution rows for one day or one month from the local SQLite tables, with
 * totals for quantity, amount and gifts, and refreshes those tables from the server when the
 * download button is pressed. The refresh is a chain of AsyncTasks that must run in order. When
 * the confirm setting is not "Үгүй" it starts with the load-group download, which moves on to
 * GetDataDistUp only if it stored rows; otherwise it starts at GetDataDistUp. From there it runs
 * the distribution list download and updateSyncStatusUp, then the shop list download and
 * InsertDataTaskCustUp, then the price detail download and IDTaskPDBySNew, which redraws through
 * setData. The steps hand data to each other through shared fields (syncDistributions, shopIds,
 * customers, customerCodeMap, customerCodeList, priceCodeMap, statusMessage and progressDialog),
 * and viewMode together with the text of searchField decides which date each query and delete
 * uses.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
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
import android.view.MenuItem;
import android.view.View;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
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
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributorTransSalesmanDistributionOrderActivity extends Activity {
	ListView listView;
	DistributorTransSalesmanDistributionAdapter adapter;
	Button updateButton ;
	protected Cursor cursor = null;
	String selectedDate;
	Spinner viewTypeSpinner;
	/**
	 * Labels for the three spinner positions, filled from string resources in onCreate; position 2
	 * is the month view, which setDateTimeFieldOgnoo serves through its own picker instead of the
	 * day picker.
	 */
	String[] viewTypeOptions = new String[3];
	String viewDate;
	String viewType;
	SessionManager session;
	CommonUtilities utilities;
	/**
	 * setData resets this to true and then clears it when any listed row has column 18 equal to
	 * "1"; while it is false the download button shows a warning and returns without contacting
	 * the server.
	 */
	Boolean isEditable = true;
	/**
	 * Text result of the shop list download: the server error code as a string, emptied when it is
	 * "100" and extended with the error text when it is 103. InsertDataTaskCustUp writes a system
	 * info row only when this is non-empty.
	 */
	String statusMessage = "";
	private ProgressDialog progressDialog;
	String defaultCode = "DMG";
	/**
	 * Chooses the query family in setData. Values 0 and 1 are single-day views that reload from
	 * the searchField text, 2 is the month view whose argument is an SQL date-range fragment, and
	 * 3, reachable only from the intent extra, uses the distribution3/distribution4 query pair.
	 */
	int viewMode = 0;
	private String username;
	String treasurerCode;
	/**
	 * Maps a customer code to its status text from the custstatus query. setData replaces it with
	 * a new map on each call and hands it to the adapter; when a code appears twice, the first row
	 * read wins.
	 */
	HashMap custStatusMap;
	/**
	 * Used as a set, with key and value equal: the session's own price code plus every price code
	 * in the downloaded shop list. IDTaskPDBySNew stores only the price detail rows whose code is
	 * a key here.
	 */
	HashMap priceCodeMap = new HashMap();
	EditText searchField;
	String intentViewDate;
	/**
	 * Shared by both buttons, so a click on either one within 1000 ms of the last accepted click
	 * on either one is ignored.
	 */
	private long lastClickTime = 0;
	private SimpleDateFormat dateFormatter;
	private DatePickerDialog fromDatePickerDialog,fromDatePickerDialog2;
	 /**
	  * Product code and name pairs for the treasurer, loaded once in onCreate and then copied into
	  * the parallel productNames and productCodes arrays.
	  */
	 ArrayList<ProductUnit> products = new ArrayList<>();
	/**
	 * Static handle to the live instance, set in onCreate, so code elsewhere can reach this
	 * activity.
	 */
	public static Activity activitycust;
	 ArrayList<DistributorTransSalesmanDistribution> displayDistributions = new ArrayList<DistributorTransSalesmanDistribution>();
	 /**
	  * Rows parsed from the latest server reply that are waiting to be written. Both download
	  * tasks clear it before filling it, and the two writer methods read it on the main thread.
	  */
	 ArrayList<DistributorTransSalesmanDistribution> syncDistributions = new ArrayList<DistributorTransSalesmanDistribution>();
	 /**
	  * Shops parsed by HttpAsyncTaskCustUpNew and written by InsertDataTaskCustUp;
	  * updateSyncStatusUp clears it before each shop download, so an earlier run's shops are not
	  * written again.
	  */
	 ArrayList<Customer> customers = new ArrayList();
	 JSONParser jsonParser = new JSONParser();
	 String[] productNames;
	 String[] productCodes;
	 AlertDialogManager alertDialogManager = new AlertDialogManager();
	 /**
	  * Comma list of customer codes from the distribution download, each wrapped in two
	  * apostrophes on each side. When it is empty, updateSyncStatusUp skips the shop list request.
	  */
	 String shopIds = "";
	boolean customerDownloadOk = true;
	/**
	 * 0 when the load-group confirm setting reads "Үгүй", otherwise 1. onResume offers the forced
	 * re-download only in mode 0.
	 */
	int confirmMode = 0;
	/**
	 * These three fields hold the distinct customer codes already in the local distribution table,
	 * rebuilt by GetDataDistUp or TransSalesmanMoveOrderGroupDataUp. The quoted list feeds the NOT
	 * IN delete in InsertDataTaskCustUp, and the map lets that task skip shops that survive the
	 * delete.
	 */
	boolean hasCustomerCodes = false;
	HashMap	customerCodeMap = new HashMap();
	String	customerCodeList = "";
	String encryptedUserInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the process default locale from a string resource before any formatter exists, so
		// the SimpleDateFormat instances below that are built without an explicit locale follow
		// it.
		Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
		setContentView(R.layout.activity_distributor_trans_salesman_distribution_order);
		activitycust = this;
		viewTypeOptions[0] = getResources().getString(R.string.customerorder_cust_txt);
		viewTypeOptions[1] = getResources().getString(R.string.customerorder_baraa_txt);
		viewTypeOptions[2] = getResources().getString(R.string.customerorder_saraar_txt);
		session = SessionManager.getInstance(DistributorTransSalesmanDistributionOrderActivity.this,getResources().getString(R.string.session_PREF_NAME));
		this.username = session.getString(getResources().getString(R.string.loginPrefs_username), "");
		treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
		utilities = new CommonUtilities();
		MainActivity.activitymovie = this;
		Date datecurrent = new Date();
		Intent intent = getIntent();
		// Applies only on API levels above UPSIDE_DOWN_CAKE: the header gets a 35dp top margin and
		// the footer a 50dp bottom margin, both converted to pixels for the display density. At a
		// density of 2.0, for example, these become 70px and 100px.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
			RelativeLayout relativeFooterLayout = (RelativeLayout) findViewById(R.id.productsalefooterlayout);

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
			int val1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, relativeLayout.getResources().getDisplayMetrics());
			lp.topMargin = val1;
			relativeLayout.setLayoutParams(lp);

			LinearLayout.LayoutParams lpf = (LinearLayout.LayoutParams) relativeFooterLayout.getLayoutParams();
			int valf = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, relativeFooterLayout.getResources().getDisplayMetrics());
			lpf.bottomMargin = valf;
			relativeFooterLayout.setLayoutParams(lpf);

		}
		// The viewtype extra must be a numeric string, because it is parsed straight into viewMode
		// and compared with "3". A missing extra makes these lines throw before the screen is
		// built.
		viewType = intent.getStringExtra("viewtype");
		intentViewDate = intent.getStringExtra("viewdate");
		viewMode = Integer.valueOf(viewType);
		// Mode "3" always shows today's date as yyyy-MM-dd and ignores any viewdate passed in; the
		// other modes take the intent's viewdate as is.
		if(viewType.equals("3"))
		{
			viewDate = new SimpleDateFormat("yyyy-MM-dd").format(datecurrent);
		}
		else
		{
			viewDate = intentViewDate;
		}

		// The stored setting is compared with the literal "Үгүй", and the dtpsa_uguij resource is
		// used when nothing is stored. The download button makes the same comparison later to
		// choose its entry point.
		if (session.getString(getResources().getString(R.string.loginPrefs_TransSalesmanMoveOrderGroupConfirm), getResources().getString(R.string.dtpsa_uguij)).equals("Үгүй")) {
			confirmMode = 0;
		} else {
			confirmMode = 1;
		}
		// These two session keys are emptied every time the screen is created, so values left
		// there by an earlier screen do not carry over.
		session.putString(getResources().getString(R.string.session_KEY_IS_savedatatranscustid), "");
		session.putString(getResources().getString(R.string.KEY_IS_distonlinepaycard), "");

		// Reads the treasurer's products with one query. Column 0 and column 1 of each row become
		// a ProductUnit, in the order the query returns them.
		final DatabaseHelper Helper = new DatabaseHelper(this);
		SQLiteDatabase db = Helper.getReadableDatabase();
		String svalues[] = { treasurerCode};
		Cursor csr = db.rawQuery(getResources().getString(R.string.dtpsa_name_product), svalues);
		if (csr != null) {
			csr.moveToFirst();
			while (!csr.isAfterLast()) {
			ProductUnit product = new ProductUnit(csr.getString(0), csr.getString(1));
			products.add(product);
			csr.moveToNext();
			}
			csr.close();
		}
		db.close();
		// productNames and productCodes share indexes with products, and setData sizes its
		// per-product arrays from productCodes.length.
		productNames = new String[products.size()];
		productCodes = new String[products.size()];
		for (int i = 0; i < products.size(); i++) {
			productNames[i] = products.get(i).getName();
			productCodes[i] = products.get(i).getCode();
		}

		dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		final Button firstPage = (Button)findViewById(R.id.textView1);
		final Button newCustomerButton = (Button)findViewById(R.id.newbuttoncust);
		this.updateButton = (Button)findViewById(R.id.updatebuttondist);
		this.viewTypeSpinner = (Spinner)findViewById(R.id.viewtypespinner);
		this.searchField = (EditText)findViewById(R.id.search);
		// The date is written before the TextWatcher below is attached, so this assignment does
		// not itself call setData. InputType NULL stops the field from taking typed input, which
		// leaves the picker as the way to change the text.
		this.searchField.setText(viewDate);
		searchField.setInputType(InputType.TYPE_NULL);
		searchField.requestFocus();
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, viewTypeOptions);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.viewTypeSpinner.setAdapter(adapter);
		// Restores the view mode from the intent. The spinner's selection callback then decides
		// whether to open the month picker or to show viewDate again.
		this.viewTypeSpinner.setSelection(viewMode);
		AppController.getInstance().trackScreenView(firstPage.getText().toString());

		viewTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int selectedItemPosition, long id) {
				// The position is read from the spinner and stored in viewMode before the text
				// changes, because the TextWatcher checks viewMode. For 0 and 1, resetting the
				// text to viewDate reloads that day; for 2 the month picker opens and the watcher
				// ignores later text changes.
				selectedItemPosition = DistributorTransSalesmanDistributionOrderActivity.this.viewTypeSpinner.getSelectedItemPosition();
				DistributorTransSalesmanDistributionOrderActivity.this.viewMode = selectedItemPosition;
				if(selectedItemPosition == 2) {
					setDateTimeFieldOgnoo();
				} else {
					DistributorTransSalesmanDistributionOrderActivity.this.searchField.setText(DistributorTransSalesmanDistributionOrderActivity.this.viewDate);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});

		newCustomerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Debounce shared through lastClickTime: a tap 500 ms after an accepted one is
				// dropped, while a tap 1000 ms or more after it goes through and becomes the new
				// reference.
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();

				final Intent intent = new Intent(DistributorTransSalesmanDistributionOrderActivity.this, DistributorCustomerOrderActivity.class);
				// After starting the customer order screen, this screen finishes, so going back
				// does not return here.
				intent.addCategory(Intent.CATEGORY_HOME);
				DistributorTransSalesmanDistributionOrderActivity.this.startActivity(intent);
				finish();
			}

		});
		this.updateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				// The chosen day is taken at 23:59:59, so the check below rejects it only when the
				// whole day ends before the millisecond value returned by
				// GetDaysPrevNextMillSec(0,5). A parse failure is tracked, and dt stays null.
				long ocurredLong = utilities.GetDaysPrevNextMillSec(0,5);
				DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String selectedDay = searchField.getText().toString()+" 23:59:59";
				Date dt=null;
				try {
					dt = formatter.parse(selectedDay);
				} catch (ParseException e) {
					AppController.getInstance().trackException(e, "MC10");
					e.printStackTrace();
				}
				// The selected day must not lie before the allowed download window
				if(ocurredLong > dt.getTime())
				{
					AlertDialog alertDialog = new AlertDialog.Builder(DistributorTransSalesmanDistributionOrderActivity.this).create();
					alertDialog.setTitle(getResources().getString(R.string.text_worngdate));
					alertDialog.setMessage(getResources().getString(R.string.text_distdate_error_prevday));
					alertDialog.setIcon(R.drawable.ic_launcher);
					alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialog.show();
				}
				else
				{
					// Rows marked by setData (column 18 equal to "1") block a new download for the
					// shown period until a reload clears them.
					if(!isEditable){
						alertDialogManager.showAlertDialog(DistributorTransSalesmanDistributionOrderActivity.this,
								getResources().getString(R.string.p_text_medeleldamj),
								getResources().getString(R.string.p_text_medeleldamj_warring), false);
						return;
					}

					try{
						ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
						if (cd.isConnectingToInternet()) {
							Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.appinfo_download_txt), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
							toast.show();
							// Username, treasurer code and viewDate are read again just before the
							// chain starts, because GetDataDistUp, the download tasks and the
							// final setData call all read these fields.
							username = session.getString(getResources().getString(R.string.loginPrefs_username), "");
							treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
							if(viewType.equals("3")){
								viewDate = new SimpleDateFormat("yyyy-MM-dd").format(datecurrent);
							}
							else{
								viewDate = intentViewDate;
							}

							// The same setting that fixed confirmMode chooses the entry point.
							// "Үгүй" goes straight to the distribution list download; any other
							// value first downloads the load group, and its writer then calls
							// GetDataDistUp.
							if (session.getString(getResources().getString(R.string.loginPrefs_TransSalesmanMoveOrderGroupConfirm), getResources().getString(R.string.dtpsa_uguij)).equals("Үгүй")) {
								GetDataDistUp();
							} else {
								TransSalesmanMoveOrderGroupDataUp();
							}

						} else {
							alertDialogManager.showAlertDialog(DistributorTransSalesmanDistributionOrderActivity.this,
									getResources().getString(R.string.text_nointernet),
									getResources().getString(R.string.text_nointernet_info), false);
						}
					}catch(Exception ex){
						AppController.getInstance().trackException(ex, "DI6");
						ex.printStackTrace();
					}
				}
			}
		});

		firstPage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Clears the keep-screen-on window flag before closing, so it does not stay set
				// for the window.
				DistributorTransSalesmanDistributionOrderActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				finish();
			}
		});
		// Must run before the screen can be tapped, because it creates fromDatePickerDialog, which
		// the field's click handler opens.
		setDateTimeField();
		searchField.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {
				// Lowercasing leaves the digits and dashes of a yyyy-MM-dd date unchanged. Only
				// modes 0 and 1 reload here, and the day is also stored in the session, where the
				// load-group writer later reads it. In month mode, setDateTimeFieldOgnoo calls
				// setData itself with a range fragment.
				String text = arg0.toString().toLowerCase(Locale.getDefault());
				if(viewMode < 2) {
					viewDate = text;
					session.putString(getResources().getString(R.string.session_KEY_IS_distselecteddate), text);
					setData(viewMode, text);
				}
			}
		});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The prompt appears only in confirm mode 0 and while the session flag equals the
		// dtpsa_tiim string. updateSyncStatusUp sets the flag back to dtpsa_uguij after writing
		// rows, which ends the prompts. The dialog cannot be cancelled, and its button replays the
		// download button, including the date check and the 1000 ms guard.
		if(confirmMode == 0 && session.getString(getResources().getString(R.string.loginPrefs_distributorUpdateDwonloadCustInvData), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))){
			AlertDialog alertDialog = new AlertDialog.Builder(DistributorTransSalesmanDistributionOrderActivity.this).create();
			alertDialog.setTitle(getResources().getString(R.string.text_ankhaar));
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);
			alertDialog.setMessage(getResources().getString(R.string.text_download_dist_data_again));
			alertDialog.setIcon(R.drawable.ic_launcher);
			alertDialog.setButton(getResources().getString(R.string.p_app_txt_dwonload_dist_txt), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					updateButton.performClick();
					dialog.dismiss();
				}
			});
			alertDialog.show();
		}
	}

	private void setDateTimeField()
	{
		// The picker opens only for clicks on searchField itself, and it starts on today's date.
		searchField.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				if(view == searchField){
					fromDatePickerDialog.show();
				}
		}
		});
		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				// monthOfYear is zero-based, like the field Calendar.set expects, so it is passed
				// on unchanged. Writing the formatted day into searchField is what fires the
				// TextWatcher and reloads views 0 and 1.
				newDate.set(year,monthOfYear,dayOfMonth);
				searchField.setText(dateFormatter.format(newDate.getTime()));
			}
		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
	}

	private void setDateTimeFieldOgnoo()
	{
		Calendar newCalendar = Calendar.getInstance();
		// A new month picker is built and shown each time spinner position 2 is selected. Only the
		// year and month of the picked date are used.
		fromDatePickerDialog2 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
		        newDate.set(year,monthOfYear,dayOfMonth);
		        SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM",Locale.US);
		        String ognoodate = dformat.format(newDate.getTime());
		    	// The field shows the first day of the month, so IDTaskPDBySNew can later take its
		    	// first seven characters (yyyy-MM) and rebuild the same range. The range compares
		    	// docdate as text from -01 to -31, which takes in every yyyy-MM-dd string of the
		    	// month, shorter months included.
		    	searchField.setText(ognoodate+"-01");
				String groopstatus = " docdate>='"+ognoodate+"-01' and docdate<='"+ognoodate+"-31'";
				viewMode = 2;
				setData(2,groopstatus);
			}
		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
		fromDatePickerDialog2.show();

	}
	/**
	 * Rebuilds the list and the footer totals for one view. searchText is a day that is bound as a
	 * query parameter, or, in mode 2 and for the mode 3 row query, text inserted between two SQL
	 * pieces taken from resources. Three queries run on one readable database (customer status,
	 * row list, summary), and the database is closed before the views are updated.
	 */
	public void setData(int selectedItem, String searchText) {
		displayDistributions.clear();
		isEditable = true;
		double sumAllQnty = 0;
		double sumAllAmount = 0;
		double sumBaglaagBelenQnty = 0;
		double sumBaglaagBelenAmount = 0;
		double sumBagdaagBelenqGiftQnty = 0;
		double sumBagdaagBelenqGiftAmount = 0;
		double sumZeeldaagBelenqGiftQnty = 0;
		double sumZeeldaagBelenqGiftAmount = 0;
		double resultRowCount = 0;
		double rowCount = 0;
		double sumAmount = 0;
		double baglaagBelenRowCount = 0;
		double zeelBelenRowCount = 0;
		double sumQnty = 0;
		double sumGiftQuantity = 0;
		double sumGiftAmount = 0;
		double[] tsum = new double[productCodes.length];
		double[] cntlist = new double[productCodes.length];
		for (int i = 0; i < productCodes.length; i++) {
			tsum[i] = 0;
			cntlist[i] = 0;
		}
		DatabaseHelper Helper = new DatabaseHelper(DistributorTransSalesmanDistributionOrderActivity.this);
		SQLiteDatabase db = Helper.getReadableDatabase();
		// A fresh map is created on each call, so the adapter built at the end never sees status
		// entries from an earlier view.
		custStatusMap = new HashMap();
		String svalues1[] = { searchText,treasurerCode };


		// A cursor is opened with the day query and then replaced according to mode. Modes 0 and 1
		// rerun the same query, and mode 2 closes it in favour of custstatussar + fragment +
		// custstatus1 with only treasurerCode bound. Mode 3 keeps the first cursor.
		Cursor temp = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_distributor_custstatus), svalues1);
		if (selectedItem == 0) {
			temp.close();
			temp = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_distributor_custstatus), svalues1);
		}
		if (selectedItem == 1) {
			temp.close();
			temp = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_distributor_custstatus), svalues1);
		}
		if (selectedItem == 2) {
			String viewMonthQuery = getResources().getString(R.string.appinfo_sql_sel_distributor_custstatussar);
			String viewMonthQuery1 =getResources().getString(R.string.appinfo_sql_sel_distributor_custstatus1);
			temp.close();
			temp = db.rawQuery(viewMonthQuery +" "+searchText+" "+viewMonthQuery1 ,new String[]{treasurerCode});
		}

		if (temp != null) {
			int ctr1 = temp.getCount();
			if (ctr1 > 0) {
				temp.moveToFirst();
				int rCount = temp.getCount();
				while (!temp.isAfterLast()) {
					String statusarr[] = temp.getString(1).split("\\ ");
					// Column 0 is the customer code and column 1 its status text. Later rows for a
					// code already in the map are ignored.
					if(!custStatusMap.containsKey(temp.getString(0))){
						custStatusMap.put(temp.getString(0), temp.getString(1));
					}
					temp.moveToNext();
				}
			}
			temp.close();
		}

		// Same pattern for the rows themselves: distribution0 for modes 0 and 3 rebuilt around
		// searchText, distribution1 for mode 1, and resource pieces with searchText between them
		// for modes 2 and 3, each binding only treasurerCode.
		Cursor csr = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_distributor_distribution0), svalues1);
		if (selectedItem == 0) {
			csr.close();
			csr = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_distributor_distribution0), svalues1);
		}
		if (selectedItem == 1) {
			csr.close();
			csr = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_distributor_distribution1), svalues1);
		}
		if (selectedItem == 2) {
			String viewMonthQuery = getResources().getString(R.string.appinfo_sql_sel_distributor_distribution2);
			String viewMonthQuery1 =getResources().getString(R.string.appinfo_sql_sel_distributor_distribution21);
			csr.close();
			csr = db.rawQuery(viewMonthQuery +" "+searchText+" "+viewMonthQuery1 ,new String[]{treasurerCode});
		}
		if (selectedItem == 3) {
			String viewMonthQuery = getResources().getString(R.string.appinfo_sql_sel_distributor_distribution3);
			String viewMonthQuery1 = getResources().getString(R.string.appinfo_sql_sel_distributor_distribution4);
			csr.close();
			csr = db.rawQuery(viewMonthQuery +" "+searchText+" "+viewMonthQuery1,new String[]{treasurerCode});
		}
		if (csr != null) {
			csr.moveToFirst();
			// The ListView is looked up only when the cursor is non-null, and the adapter step at
			// the end of this method uses it.
			listView = (ListView)findViewById(R.id.listview);
			isEditable = true;
			if (csr.getCount() > 0) {
				while (!csr.isAfterLast()) {
					for (int i = 0; i < productCodes.length; i++) {
						if (productCodes[i].equals(csr.getString(7))) {
							tsum[i] += utilities.ConvertStringToDouble(csr.getString(60));
							cntlist[i] += utilities.ConvertStringToDouble(csr.getString(csr.getColumnIndex(getResources().getString(R.string.appconfig_dqnty))));
						}
					}
					String custname = "";
					if(csr.getString(csr.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001))) {
						custname = getResources().getString(R.string.customerorder_tobaguulah);
					}else{
						custname = csr.getString(csr.getColumnIndex(getResources().getString(R.string.custcardinfo_custname)));
					}
					String baseCode = "";
					if (csr.getString(2).length() == 1) {
						baseCode = csr.getString(2);
					}
					if (csr.getString(2).length() == 2) {
						baseCode = csr.getString(2);
					}
					if (csr.getString(2).length() == 3) {
						baseCode = getResources().getString(R.string.text_txt0) + csr.getString(2);
					}
					if (csr.getString(2).length() >= 4) {
						baseCode = csr.getString(2);
					}
					String tcode = csr.getString(43);
					if (tcode == null) {
						tcode = "";
					}
					if (tcode.equals("")) {
						tcode = "";
					}
					if (tcode.equals("null")) {
						tcode = "";
					}

					String sapbillid = csr.getString(40);
					if (sapbillid == null) {
						sapbillid = "";
					}
					if (sapbillid.equals("")) {
						sapbillid = "";
					}
					if (sapbillid.equals("null")) {
						sapbillid = "";
					}
					// Cursor columns 0 to 72 are passed in order, followed by column 76, so the
					// query's column layout must match the constructor's parameter order exactly.
					// Columns 8, 9, 10, 20, 22, 23, 32, 33, 38 and 39 go through
					// ConvertStringToDouble and SetFormatViewNoComma, and columns 46 to 49 are
					// passed as doubles.
					DistributorTransSalesmanDistribution itemtmp = new DistributorTransSalesmanDistribution(
						csr.getInt(0),
						csr.getString(1),
						csr.getString(2),
						csr.getString(3),
						csr.getString(4),
						csr.getString(5),
						csr.getString(6),
						csr.getString(7),
						utilities.SetFormatViewNoComma(utilities.ConvertStringToDouble(csr.getString(8))),
						utilities.SetFormatViewNoComma(utilities.ConvertStringToDouble(csr.getString(9))),
						utilities.SetFormatViewNoComma(utilities.ConvertStringToDouble(csr.getString(10))),
						csr.getString(11),
						csr.getString(12),
						csr.getString(13),
						csr.getString(14),
						csr.getString(15),
						csr.getString(16),
						csr.getString(17),
						csr.getString(18),
						csr.getString(19),
						utilities.SetFormatViewNoComma(utilities.ConvertStringToDouble(csr.getString(20))),
						csr.getString(21),
						utilities.SetFormatViewNoComma(utilities.ConvertStringToDouble(csr.getString(22))),
						utilities.SetFormatViewNoComma(utilities.ConvertStringToDouble(csr.getString(23))),
						csr.getString(24),
						csr.getString(25),
						csr.getString(26),
						csr.getString(27),
						csr.getString(28),
						csr.getString(29),
						csr.getString(30),
						csr.getString(31),
						utilities.SetFormatViewNoComma(utilities.ConvertStringToDouble(csr.getString(32))),
						utilities.SetFormatViewNoComma(utilities.ConvertStringToDouble(csr.getString(33))),
						csr.getString(34),
						csr.getString(35),
						csr.getString(36),
						csr.getString(37),
						utilities.SetFormatViewNoComma(utilities.ConvertStringToDouble(csr.getString(38))),
						utilities.SetFormatViewNoComma(utilities.ConvertStringToDouble(csr.getString(39))),
						csr.getString(40),
						csr.getString(41),
						csr.getString(42),
						csr.getString(43),
						csr.getString(44),
						csr.getString(45),
						utilities.ConvertStringToDouble(csr.getString(46)),
						utilities.ConvertStringToDouble(csr.getString(47)),
						utilities.ConvertStringToDouble(csr.getString(48)),
						utilities.ConvertStringToDouble(csr.getString(49)),
						csr.getString(50),
						csr.getString(51),
						csr.getString(52),
						csr.getString(53),
						csr.getString(54),
						csr.getString(55),
						csr.getString(56),
						csr.getString(57),
						csr.getString(58),
						csr.getString(59),
						csr.getString(60),
						csr.getString(61),
						csr.getString(62),
						csr.getString(63),
						csr.getString(64),
						csr.getString(65),
						csr.getString(66),
						csr.getString(67),
						csr.getString(68),
						csr.getString(69),
						csr.getString(70),
						csr.getString(71),
						csr.getString(72),
						csr.getString(76)
					);

					displayDistributions.add(itemtmp);
					// A single row with column 18 equal to "1" marks the whole view as not
					// editable, which the download button then refuses to refresh.
					if (csr.getString(18).equals("1")) {
					isEditable = false;
					}
					csr.moveToNext();
				}
			}
		}
		csr.close();
		// The summary query follows the same mode switch: the day query for modes 0, 1 and 3, and
		// the result0/result1 pieces with the fragment between them for month mode.
		csr = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_distributor_distribution_result), svalues1);
		if (selectedItem == 0) {
			csr.close();
			csr = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_distributor_distribution_result), svalues1);
		}
		if (selectedItem == 1) {
			csr.close();
			csr = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_distributor_distribution_result), svalues1);
		}
		if (selectedItem == 2) {
			String viewMonthQuery = getResources().getString(R.string.appinfo_sql_sel_distributor_distribution_result0);
			String viewMonthQuery1 =getResources().getString(R.string.appinfo_sql_sel_distributor_distribution_result1);
			csr.close();
			csr = db.rawQuery(viewMonthQuery +" "+searchText+" "+viewMonthQuery1,new String[]{treasurerCode});
		}
		if (csr != null) {
			int ctr1 = csr.getCount();
			if (ctr1 > 0) {
				csr.moveToFirst();
				// resultRowCount counts every summary row, while rowCount below counts only rows
				// whose column 10 is positive.
				resultRowCount = csr.getCount();
				while (!csr.isAfterLast()) {
					// A value counts only when it parses above zero. Columns 4 (quantity) and 11
					// (amount) are also split by the payment type in column 6 across three
					// resource strings. For example, quantities 5, 3 and 2 with types first, third
					// and unmatched give a total of 10, a first-type sum of 5 and a third-type sum
					// of 3.
					if (utilities.ConvertStringToDouble(csr.getString(4)) > 0) {
						sumAllQnty = sumAllQnty + utilities.ConvertStringToDouble(csr.getString(4));
						if(csr.getString(6).equals(getResources().getString(R.string.dtpsa_beleneer))) {
							sumBaglaagBelenQnty = sumBaglaagBelenQnty + utilities.ConvertStringToDouble(csr.getString(4));
						}
						if(csr.getString(6).equals(getResources().getString(R.string.dtpsa_daraa_tol))) {
							sumBagdaagBelenqGiftQnty = sumBagdaagBelenqGiftQnty + utilities.ConvertStringToDouble(csr.getString(4));
						}
						if(csr.getString(6).equals(getResources().getString(R.string.dtpsa_zeeleer))) {
							sumZeeldaagBelenqGiftQnty = sumZeeldaagBelenqGiftQnty + utilities.ConvertStringToDouble(csr.getString(4));
						}
					}
					if (utilities.ConvertStringToDouble(csr.getString(11)) > 0) {
						sumAllAmount = sumAllAmount + utilities.ConvertStringToDouble(csr.getString(11));
						if(csr.getString(6).equals(getResources().getString(R.string.dtpsa_beleneer))) {
							sumBaglaagBelenAmount = sumBaglaagBelenAmount + utilities.ConvertStringToDouble(csr.getString(11));
						}
						if(csr.getString(6).equals(getResources().getString(R.string.dtpsa_daraa_tol))) {
							sumBagdaagBelenqGiftAmount = sumBagdaagBelenqGiftAmount + utilities.ConvertStringToDouble(csr.getString(11));
						}
						if(csr.getString(6).equals(getResources().getString(R.string.dtpsa_zeeleer))) {
							sumZeeldaagBelenqGiftAmount = sumZeeldaagBelenqGiftAmount + utilities.ConvertStringToDouble(csr.getString(11));
						}
					}
					// Columns 2 and 10 feed the two package lines, and columns 7 and 8 feed the
					// gift line shown below.
					if (utilities.ConvertStringToDouble(csr.getString(2)) > 0) {
						sumQnty = sumQnty + utilities.ConvertStringToDouble(csr.getString(2));
					}
					if (utilities.ConvertStringToDouble(csr.getString(10)) > 0) {
						sumAmount = sumAmount + utilities.ConvertStringToDouble(csr.getString(10));
						rowCount += 1;
					}
					if (utilities.ConvertStringToDouble(csr.getString(8)) > 0) {
						sumGiftAmount = sumGiftAmount + utilities.ConvertStringToDouble(csr.getString(8));
					}
					if (utilities.ConvertStringToDouble(csr.getString(7)) > 0) {
						sumGiftQuantity = sumGiftQuantity + utilities.ConvertStringToDouble(csr.getString(7));
					}
					if (utilities.ConvertStringToDouble(csr.getString(5)) > 0) {
						baglaagBelenRowCount += utilities.ConvertStringToDouble(csr.getString(5));
					}
					if (utilities.ConvertStringToDouble(csr.getString(9)) > 0) {
						zeelBelenRowCount += utilities.ConvertStringToDouble(csr.getString(9));
					}
					csr.moveToNext();
				}
			}
			csr.close();
		}
		db.close();
		TextView resultqnty = (TextView)findViewById(R.id.orderresultqnty);
		TextView resultamount = (TextView)findViewById(R.id.orderresultamount);
		final TextView resultqnty_dist = (TextView)findViewById(R.id.orderresultqnty_dist);
		TextView resultamount_dist = (TextView)findViewById(R.id.orderresultamount_dist);
		TextView resultdist = (TextView)findViewById(R.id.resuldist);

		String sumQnty_ = utilities.SetFormatView(sumQnty);
		String sumAmount_ = utilities.SetFormatView(sumAmount);
		String totalqunty = getResources().getString(R.string.text_txt0);
		// The summary starts with the total and adds only the payment types whose sums are
		// positive, each ending in ";" except the last type. With total 10, first type 6, second
		// type 0 and third type 4, the text holds 10, then the first-type part, then the
		// third-type part.
		String totalquntyamount_ = getResources().getString(R.string.dtpsad_dun) + " " + utilities.SetFormatView(sumAllQnty) + ";";
		if (sumBaglaagBelenQnty > 0) {
			totalquntyamount_ = totalquntyamount_ + " " + getResources().getString(R.string.text_bel) + utilities.SetFormatView(sumBaglaagBelenQnty) + ";";
		}
		if (sumZeeldaagBelenqGiftQnty > 0){
			totalquntyamount_ = totalquntyamount_ + " " + getResources().getString(R.string.text_zeel) +utilities.SetFormatView(sumZeeldaagBelenqGiftQnty) + ";";
		}
		if(sumBagdaagBelenqGiftQnty > 0) {
			totalquntyamount_ = totalquntyamount_ + " " + getResources().getString(R.string.text_dt) +utilities.SetFormatView(sumBagdaagBelenqGiftQnty);
		}
		resultamount.setText(totalquntyamount_);
		String totaltotalamount_ = getResources().getString(R.string.dtpsad_dun) + " " + utilities.SetFormatView(sumAllAmount) + ";";
		if (sumBaglaagBelenAmount > 0) {
			totaltotalamount_ = totaltotalamount_ + " " + getResources().getString(R.string.text_bel) + utilities.SetFormatView(sumBaglaagBelenAmount) + ";";
		}
		if (sumZeeldaagBelenqGiftAmount > 0){
			totaltotalamount_ = totaltotalamount_ + " " + getResources().getString(R.string.text_zeel) +utilities.SetFormatView(sumZeeldaagBelenqGiftAmount) + ";";
		}
		if(sumBagdaagBelenqGiftAmount > 0) {
			totaltotalamount_ = totaltotalamount_ + " " + getResources().getString(R.string.text_dt) +utilities.SetFormatView(sumBagdaagBelenqGiftAmount);
		}
		resultamount_dist.setText(totaltotalamount_);
		// The first line shows the column 2 sum and the second the column 10 sum, both formatted
		// with SetFormatView.
		resultqnty.setText(getResources().getString(R.string.text_zbagts) + " " + sumQnty_ );
		resultqnty_dist.setText(getResources().getString(R.string.text_tbagts) + " " + sumAmount_ );
		// Shows the number of summary rows and, after the second label, the number of those rows
		// with a positive column 10. For example, 8 rows of which 5 have a positive amount show 8
		// and 5.
		resultdist.setText(getResources().getString(R.string.text_ztoo) + utilities.SetFormatView(resultRowCount) + "; " + getResources().getString(R.string.text_ttoo) + utilities.SetFormatView(rowCount)  );

		ImageView img = (ImageView)findViewById(R.id.giftimage);
		TextView giftquantity = (TextView)findViewById(R.id.sumgiftqnty);
		TextView giftamount = (TextView)findViewById(R.id.sumgiftamount);

		// The gift image and both gift texts appear only when the gift quantity sum is positive;
		// otherwise the image is removed from the layout and the texts are emptied.
		if(sumGiftQuantity > 0){
		img.setVisibility(View.VISIBLE);
		giftquantity.setText(getResources().getString(R.string.dtpsad_too) + " " + utilities.SetFormatView(sumGiftQuantity));
		giftamount.setText(getResources().getString(R.string.dtpsad_dun) + " " + utilities.SetFormatView(sumGiftAmount));
		}else{
		img.setVisibility(View.GONE);
		giftquantity.setText("");
		giftamount.setText("");
		}

		adapter = null;
		// A new adapter is built on each reload from the rows, the mode, the status map and
		// viewDate. When a card number is stored in the session, the list is then narrowed to the
		// session's customer code.
		adapter = new DistributorTransSalesmanDistributionAdapter(DistributorTransSalesmanDistributionOrderActivity.this, displayDistributions,selectedItem,custStatusMap,viewDate);
		listView.setAdapter(adapter);
		if (!session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "").equals("")) {
			adapter.filterByCust(session.getString(getResources().getString(R.string.custcardinfo_customer_code), ""));
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem action) {
		return true;
	}

	/**
	 * Writes the downloaded distribution rows for the day in searchField, then continues the chain
	 * whether or not any rows arrived. With shopIds it downloads those shops; without them it goes
	 * straight to InsertDataTaskCustUp. It runs on the main thread from
	 * HttpAsyncTaskDistUPNew.onPostExecute.
	 */
	public void updateSyncStatusUp() {
			if (syncDistributions.size() > 0) {
				DatabaseHelper Helper = new DatabaseHelper(DistributorTransSalesmanDistributionOrderActivity.this);
				SQLiteDatabase db = Helper.getWritableDatabase();
				// Rows with confirmed '50000' are the ones the group-move download writes, and
				// both deletes leave them in place while the day's other rows are replaced.
				String deleteWhereStatement0 = "group_date=?  and tcode=? and confirmed!='50000'";
				// Both deletes run outside the transaction started below. Rows are matched on the
				// field's date either as group_date or as docdate, so rows stored under either
				// date column are replaced.
				db.delete("distributor_distribution", deleteWhereStatement0, new String[] { searchField.getText().toString(),treasurerCode });
				String deleteWhereStatement0a = "docdate=?  and tcode=? and confirmed!='50000'";
				db.delete("distributor_distribution", deleteWhereStatement0a, new String[] { searchField.getText().toString(),treasurerCode });

				SQLiteStatement insertStmtdetail = db.compileStatement(getResources().getString(R.string.appinfo_sql_ins_distributor));
				db.beginTransaction();

				for (int i = 0; i < syncDistributions.size(); i++) {
					// Rows whose confirmed value parses to 1 also get a customer status row,
					// marked 'dist' and holding "dist " plus the confirmed time. A failure here is
					// tracked and rethrown, which ends the method before the transaction is marked
					// successful.
					if(utilities.ConvertStringToDouble(syncDistributions.get(i).getConfirmed()) == 1) {
						String sqlStr = getResources().getString(R.string.dtpsa_ins_distributor_custstatus1) + "?,?,?,?,'dist');";
						try{
						db.execSQL(sqlStr, new Object[] { syncDistributions.get(i).getCustomer_code(),
								syncDistributions.get(i).getDocdate(),
								treasurerCode,
								"dist " + syncDistributions.get(i).getConfirmedtime() });
						}catch(SQLException e){
							AppController.getInstance().trackException(e, "DI9");
							e.printStackTrace();
							throw e;
						}
					}
					// bindString rejects null, so every getter used here must return a non-null
					// string; the download tasks fill missing optional JSON fields with "" or "0"
					// before building rows. The 72 positions must follow the column order of the
					// appinfo_sql_ins_distributor statement.
					insertStmtdetail.clearBindings();
					insertStmtdetail.bindString(1, syncDistributions.get(i).getDocnum());
					insertStmtdetail.bindString(2, syncDistributions.get(i).getBillnumber());
					insertStmtdetail.bindString(3, syncDistributions.get(i).getDocdate());
					insertStmtdetail.bindString(4, syncDistributions.get(i).getDescr());
					insertStmtdetail.bindString(5, syncDistributions.get(i).getProduct_code());
					insertStmtdetail.bindString(6, syncDistributions.get(i).getDisplay_product());
					insertStmtdetail.bindString(7, syncDistributions.get(i).getUnit_code());
					insertStmtdetail.bindString(8, syncDistributions.get(i).getQnty());
					insertStmtdetail.bindString(9, syncDistributions.get(i).getPrice());
					insertStmtdetail.bindString(10, syncDistributions.get(i).getAmount());
					insertStmtdetail.bindString(11, syncDistributions.get(i).getCustomer_code());
					insertStmtdetail.bindString(12, syncDistributions.get(i).getDisplay_customer());
					insertStmtdetail.bindString(13, syncDistributions.get(i).getSend_lat());
					insertStmtdetail.bindString(14, syncDistributions.get(i).getSend_lan());
					insertStmtdetail.bindString(15, syncDistributions.get(i).getTreasurer_code());
					insertStmtdetail.bindString(16, syncDistributions.get(i).getTreasurer_name());
					insertStmtdetail.bindString(17, syncDistributions.get(i).getPayment_type());
					insertStmtdetail.bindString(18, syncDistributions.get(i).getSales());
					insertStmtdetail.bindString(19, syncDistributions.get(i).getDocdatetime());
					insertStmtdetail.bindString(20, syncDistributions.get(i).getIsShow());
					insertStmtdetail.bindString(21, syncDistributions.get(i).getDqnty());
					insertStmtdetail.bindString(22, syncDistributions.get(i).getDunit_code());
					insertStmtdetail.bindString(23, syncDistributions.get(i).getDprice());
					insertStmtdetail.bindString(24, syncDistributions.get(i).getDamount());
					insertStmtdetail.bindString(25, syncDistributions.get(i).getDdocdate());
					insertStmtdetail.bindString(26, syncDistributions.get(i).getIsnewsale());
					insertStmtdetail.bindString(27, syncDistributions.get(i).getTcode());
					insertStmtdetail.bindString(28, syncDistributions.get(i).getConfirmed());
					// Parameter 29 takes the document time for rows whose order number is "NO",
					// and the confirmed time for every other row.
					if (syncDistributions.get(i).getOrder_docnum().equals("NO")) {
						insertStmtdetail.bindString(29, syncDistributions.get(i).getDocdatetime());
					} else {
						insertStmtdetail.bindString(29, syncDistributions.get(i).getConfirmedtime());
					}
					insertStmtdetail.bindString(30, syncDistributions.get(i).getDownloadtime());
					insertStmtdetail.bindString(31, syncDistributions.get(i).getOrder_docnum());
					insertStmtdetail.bindString(32, syncDistributions.get(i).getHorgodol());
					insertStmtdetail.bindString(33, syncDistributions.get(i).getHorgodol_value());
					insertStmtdetail.bindString(34, syncDistributions.get(i).getSend_time());
					insertStmtdetail.bindString(35, syncDistributions.get(i).getGroup_date());
					insertStmtdetail.bindString(36, syncDistributions.get(i).getGroup_code());
					insertStmtdetail.bindString(37, syncDistributions.get(i).getRownum());
					insertStmtdetail.bindString(38, syncDistributions.get(i).getGift_qnty());
					insertStmtdetail.bindString(39, syncDistributions.get(i).getGift_amount());
					insertStmtdetail.bindString(40, syncDistributions.get(i).getBillid());
					insertStmtdetail.bindString(41, syncDistributions.get(i).getQrData());
					insertStmtdetail.bindString(42, syncDistributions.get(i).getLottery());
					insertStmtdetail.bindString(43, syncDistributions.get(i).getBilltype());
					insertStmtdetail.bindString(44, syncDistributions.get(i).getIs_gps());
					insertStmtdetail.bindString(45, syncDistributions.get(i).getIs_card());
					// The four discount values are held as doubles and are turned back into text
					// here, without thousands separators, for binding.
					insertStmtdetail.bindString(46, utilities.SetFormatViewNoComma(syncDistributions.get(i).getDiscount_payment()));
					insertStmtdetail.bindString(47, utilities.SetFormatViewNoComma(syncDistributions.get(i).getDiscount_payment_amount()));
					insertStmtdetail.bindString(48, utilities.SetFormatViewNoComma(syncDistributions.get(i).getDiscount_order()));
					insertStmtdetail.bindString(49, utilities.SetFormatViewNoComma(syncDistributions.get(i).getDiscount_order_amount()));
					insertStmtdetail.bindString(50, syncDistributions.get(i).getLoandate());
					insertStmtdetail.bindString(51, syncDistributions.get(i).getEquivalent_qnty());
					insertStmtdetail.bindString(52,syncDistributions.get(i).getPackage_qnty());
					insertStmtdetail.bindString(53,syncDistributions.get(i).getTo_treasurer_code());
					insertStmtdetail.bindString(54,syncDistributions.get(i).getSend_docnum());
					insertStmtdetail.bindString(55,syncDistributions.get(i).getDisplay_delivery());
					insertStmtdetail.bindString(56,syncDistributions.get(i).getProduct_rownum());
					insertStmtdetail.bindString(57,syncDistributions.get(i).getCostprice());
					insertStmtdetail.bindString(58,syncDistributions.get(i).getCostamounte());
					insertStmtdetail.bindString(59,syncDistributions.get(i).getDisplay_unit());
					insertStmtdetail.bindString(60,syncDistributions.get(i).getDisplay_delivery_unit());
					insertStmtdetail.bindString(61,syncDistributions.get(i).getGift_price());
					insertStmtdetail.bindString(62,syncDistributions.get(i).getStock_name());
					insertStmtdetail.bindString(63,syncDistributions.get(i).getCustomer_ttd());
					insertStmtdetail.bindString(64,syncDistributions.get(i).getPayable_amount());
					insertStmtdetail.bindString(65,syncDistributions.get(i).getPackage_gift_qnty());
					insertStmtdetail.bindString(66,syncDistributions.get(i).getCargo_weight());
					insertStmtdetail.bindString(67,syncDistributions.get(i).getCargo_weight_amount());
					insertStmtdetail.bindString(68,syncDistributions.get(i).getDiscount_percent());
					insertStmtdetail.bindString(69,syncDistributions.get(i).getDiscount_amount());
					insertStmtdetail.bindString(70,syncDistributions.get(i).getProduct_expiry_date());
					insertStmtdetail.bindString(71,syncDistributions.get(i).getDisplay_phone());
					insertStmtdetail.bindString(72,syncDistributions.get(i).getDisplay_accountnumber());
					insertStmtdetail.execute();
				}
				// The inserts commit together here, and the status and log steps below run only
				// after that commit.
				db.setTransactionSuccessful();
				db.endTransaction();
				session.putBoolean("isupdatecustlist", true);
				SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String nowtf = dfs.format(Calendar.getInstance().getTime());
				// Adds a system info row whose values, after the resource prefix, are: the current
				// timestamp, an update message, the group code (falling back to treasurerCode),
				// '7,1', 1, the current epoch millis, the stored IMEI code (default "0") and the
				// treasurer code. An SQLException is tracked and ignored.
				String sqlStr2 = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + nowtf + "','"
						+ getResources().getString(R.string.appinfo_tugeelt_update_txt) + " " + "','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode) + "','7,1" + "',"
						+ 1 + ",'" + System.currentTimeMillis() + "','" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0") + "','"+ session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")+ "');";
					try{
					db.execSQL(sqlStr2);
					}catch(SQLException e){
						AppController.getInstance().trackException(e, "DI10");
						e.printStackTrace();
					}
				db.close();
				// Setting the flag back to dtpsa_uguij is what stops onResume from prompting for
				// another download.
				session.putString(getResources().getString(R.string.loginPrefs_distributorUpdateDwonloadCustInvData), getResources().getString(R.string.dtpsa_uguij));
		}
		customers.clear();
		// shopIds is empty when the download produced no rows. InsertDataTaskCustUp then finds no
		// customers, writes nothing, and still moves the chain on to prices.
		if (shopIds.length() > 0) {
			GetSessionData getSessionData = new GetSessionData();
			String custUrl = session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "");
			String getshopgetlisturl = getSessionData.getshoplistbydist(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
			new HttpAsyncTaskCustUpNew().execute(custUrl + utilities.GetStringData(getshopgetlisturl));
		}else{
			new InsertDataTaskCustUp().execute();
		}

	}

	/**
	 * Posts the session login block, encrypted by MyCrypto and sent as hex, together with shopIds
	 * to the shop list URL, and turns the JSON reply into Customer objects. Any failure during the
	 * request returns an empty string, which onPostExecute treats as error code 103.
	 */
	private class HttpAsyncTaskCustUpNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			String senddata = "";
			GetSessionData getSessionData = new GetSessionData();
			// statusMessage is a shared field, and it is cleared here on the background thread
			// before onPostExecute fills it again.
			statusMessage = "";

			String imeiGet = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String accessToken = CommonUtilities.getToken(3);
			String mainUser = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String imeiCode = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String trackLat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String trackLan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
			String trackVersion = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
			String appId = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
			String sessionId = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
			String timeSetId = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
			String treasurerCodeSend = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String lockPremName = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
			int versionUrl = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);
			senddata = getSessionData.getstrlogin(imeiGet, accessToken, mainUser, imeiCode, trackLat, trackLan, trackVersion, appId, sessionId, timeSetId, treasurerCodeSend, lockPremName, versionUrl);
			MyCrypto myCrypto = new MyCrypto(DistributorTransSalesmanDistributionOrderActivity.this);
			try {
				senddata = MyCrypto.bytesToHex(myCrypto.encrypt(senddata));
			} catch (Exception ex) {
				ex.printStackTrace();
				AppController.getInstance().trackException(ex, "L5");
			}

			FormBody formBody = new FormBody.Builder()
					.add("senddata", senddata)
					.add("shopids", shopIds)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();
			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody)
					.build();
			String responseString = "";
			try {
				// Each request builds a new client with one-minute connect, read and write
				// timeouts, replacing the default client held in the field.
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);
				builder.readTimeout(1, TimeUnit.MINUTES);
				builder.writeTimeout(1, TimeUnit.MINUTES);
				httpClient = builder.build();

				Response response = httpClient.newCall(request).execute();
				responseString = response.body().string();
				response.body().close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return responseString;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			// Both collections start empty, and the session's own price code (default "p0002") is
			// always kept, so its price rows survive the filter in IDTaskPDBySNew.
			priceCodeMap.clear();
		customers.clear();
		priceCodeMap.put(session.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002"), session.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002"));
		customerDownloadOk = true;
		// 103 is the default code. It stays 103 when the reply is empty or not valid JSON, and is
		// replaced only by a parsed errorcode value.
		int	errorcode = 103;
		if(result.equals("")){
			customerDownloadOk = false;
			statusMessage = utilities.SetFormatViewNoComma(errorcode);
		} else {
			JSONObject jObject = null;
			try {
				jObject = new JSONObject(result);
				String ccount = jObject.getString("count");
				int count = utilities.ConvertStringToInteger(ccount);
				errorcode = utilities.ConvertStringToInteger(jObject.getString("errorcode"));
				statusMessage = utilities.SetFormatViewNoComma(errorcode);
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "C43");
				e.printStackTrace();
			}
			JSONArray jsonarray = null;
			// The shop array is read only when the server reports 100. With any other code
			// jsonarray stays null and no customers are produced.
			if(errorcode == 100){
				try {
					jsonarray = jObject.getJSONArray("shoplist");
				} catch (JSONException e) {
					AppController.getInstance().trackException(e, "IN451");
					e.printStackTrace();
				}
			}
			String tobaguulah  =  getResources().getString(R.string.dtpsa_beleneer);
			if(jsonarray != null){
				if (jsonarray.length() > 0) {
					for (int i = 0; i < jsonarray.length(); i++) {
					try {
						String paymentTypes = jsonarray.getJSONObject(i).getString("payment_type");
						// A payment type that is the null-text resource or empty falls back to the
						// dtpsa_beleneer resource string.
						if (paymentTypes.equals(getResources().getString(R.string.text_txt_null)) || paymentTypes.equals("") || paymentTypes.isEmpty()) {
							paymentTypes = getResources().getString(R.string.dtpsa_beleneer);
						}
						// All whitespace, not just the ends, is removed from the image field, and
						// the literal text "null" becomes an empty string.
						String imgsget = jsonarray.getJSONObject(i).getString("imgs").trim();
						imgsget = imgsget.replaceAll("\\s+","");
						if (imgsget == null) {
							imgsget = "";
						}
						if (imgsget.equals("null")) {
							imgsget = "";
						}
						String ezen_name = "";
						String ezen_utas = "";
						// Fields read only after a has() check are optional in the reply and keep
						// their defaults when absent: an empty string, 0 for credit_limit, and "0"
						// for deb_last.
						if(jsonarray.getJSONObject(i).has("ezen_name")) {
							ezen_name = jsonarray.getJSONObject(i).getString("ezen_name");
						}
						if(jsonarray.getJSONObject(i).has("ezen_utas")) {
							ezen_utas = jsonarray.getJSONObject(i).getString("ezen_utas");
						}
						double credit_limit = 0;
						if(jsonarray.getJSONObject(i).has("credit_limit")) {
							credit_limit = utilities.ConvertStringToDouble(jsonarray.getJSONObject(i).getString("credit_limit"));
						}
						String direction_code = "";
						if(jsonarray.getJSONObject(i).has("direction_code")) {
							direction_code = jsonarray.getJSONObject(i).getString("direction_code");
						}
						String deb_last = "0";
						if(jsonarray.getJSONObject(i).has("deb_last")) {
							deb_last = jsonarray.getJSONObject(i).getString("deb_last");
						}

						String cDistrictCode = "";
						if(jsonarray.getJSONObject(i).has("districtCode")) {
							cDistrictCode = jsonarray.getJSONObject(i).getString("districtCode");
						}

						String cDisplayDistrict = "";
						if(jsonarray.getJSONObject(i).has("display_district")) {
							cDisplayDistrict = jsonarray.getJSONObject(i).getString("display_district");
						}

						String cFreeProject="";
						if(jsonarray.getJSONObject(i).has("districtCode")) {
							cFreeProject = jsonarray.getJSONObject(i).getString("freeProject");
						}

						String cCityPayer="";
						if(jsonarray.getJSONObject(i).has("districtCode")) {
							cCityPayer = jsonarray.getJSONObject(i).getString("cityPayer");
						}

						String cVatPayer="";
						if(jsonarray.getJSONObject(i).has("districtCode")) {
							cVatPayer = jsonarray.getJSONObject(i).getString("vatPayer");
						}

						String cVatpayerRegisteredDate="";
						if(jsonarray.getJSONObject(i).has("districtCode")) {
							cVatpayerRegisteredDate = jsonarray.getJSONObject(i).getString("vatpayerRegisteredDate");
						}

						String cIsGovernment="";
						if(jsonarray.getJSONObject(i).has("districtCode")) {
							cIsGovernment = jsonarray.getJSONObject(i).getString("isGovernment");
						}

						String cCustomerTin="";
						if(jsonarray.getJSONObject(i).has("districtCode")) {
							cCustomerTin = jsonarray.getJSONObject(i).getString("customerTin");
						}

						String cConsumerNo="";
						if(jsonarray.getJSONObject(i).has("districtCode")) {
							cConsumerNo = jsonarray.getJSONObject(i).getString("consumerNo");
						}

						String cTaxType ="";
						if(jsonarray.getJSONObject(i).has("districtCode")) {
							cTaxType = jsonarray.getJSONObject(i).getString("taxType");
						}

						// The fields read from here on without has() checks are required: if one
						// is missing, getString throws, the catch below logs C45, and only this
						// shop is skipped.
						String code = jsonarray.getJSONObject(i).getString("code");
						String name = jsonarray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name));
						String phone = jsonarray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_phone));
						String address = jsonarray.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_address));
						String lat = jsonarray.getJSONObject(i).getString("lat");
						String lan = jsonarray.getJSONObject(i).getString("lan");
						// The treasurer code comes from this screen's login, not from the reply,
						// so every stored shop belongs to the current treasurer.
						String treasurer_code = treasurerCode;
						String category_code = jsonarray.getJSONObject(i).getString("category_code");
						String price_code = jsonarray.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_price_code));
						String isdel = jsonarray.getJSONObject(i).getString("isdel");
						String last_update = jsonarray.getJSONObject(i).getString("last_update");
						String created_date = jsonarray.getJSONObject(i).getString("created_date");
						String days_number = jsonarray.getJSONObject(i).getString("days_number");
						String isshow = getResources().getString(R.string.text_txt0);
						String typecode = jsonarray.getJSONObject(i).getString("type_code");
						String isvat = jsonarray.getJSONObject(i).getString("isvat");
						String ttd = jsonarray.getJSONObject(i).getString("ttd");
						String billtype = jsonarray.getJSONObject(i).getString("billtype");
						String rownum = jsonarray.getJSONObject(i).getString("rownum");
						String officialname = jsonarray.getJSONObject(i).getString("official_name");
						String creditLimit = utilities.SetFormatViewNoComma(credit_limit);
						String received_name = jsonarray.getJSONObject(i).getString("received_name");
						String	received_phone = jsonarray.getJSONObject(i).getString("received_phone");
						String	aimag = jsonarray.getJSONObject(i).getString("aimag");
						String	duureg = jsonarray.getJSONObject(i).getString("duureg");
						String	horoo = jsonarray.getJSONObject(i).getString("horoo");
						String	davuu_bairshil = jsonarray.getJSONObject(i).getString("davuu_bairshil");
						String	email = jsonarray.getJSONObject(i).getString("email");
						String	avg_month_sales = jsonarray.getJSONObject(i).getString("avg_month_sales");
						String	year_of_operation = jsonarray.getJSONObject(i).getString("year_of_operation");
						String	work_our_org = jsonarray.getJSONObject(i).getString("work_our_org");
						String	area_store = jsonarray.getJSONObject(i).getString("area_store");
						String	size_product_store = jsonarray.getJSONObject(i).getString("size_product_store");
						String	ownership_type = jsonarray.getJSONObject(i).getString("ownership_type");
						String	property = jsonarray.getJSONObject(i).getString("property");
						String	posname = jsonarray.getJSONObject(i).getString("posname");
						String	pos_number = jsonarray.getJSONObject(i).getString("pos_number");
						String	internet = jsonarray.getJSONObject(i).getString("internet");
						String	isbonuscard = jsonarray.getJSONObject(i).getString("isbonuscard");
						String	bonuscardnumber = jsonarray.getJSONObject(i).getString("bonuscardnumber");
						String	fb = jsonarray.getJSONObject(i).getString("fb");
						String	fbgroup = jsonarray.getJSONObject(i).getString("fbgroup");
						String	descr = jsonarray.getJSONObject(i).getString("descr");

					// Fields the shop list does not carry are filled with blank or fixed
					// constructor arguments.
					Customer itemtmp = new Customer(code, name,phone,"",address,lat,lan,treasurer_code,category_code,price_code,isdel,last_update,created_date,days_number,direction_code,deb_last,"","","","",isshow,typecode,imgsget,isvat,paymentTypes,ttd,billtype,rownum,officialname,"", 200.0, ezen_name, ezen_utas, creditLimit, received_name, received_phone, aimag, duureg, horoo, davuu_bairshil, email, avg_month_sales, year_of_operation, work_our_org, area_store, size_product_store, ownership_type, property, posname, pos_number, internet, isbonuscard, bonuscardnumber,fb,fbgroup,descr,cDistrictCode,cDisplayDistrict,cFreeProject,cCityPayer,cVatPayer,cVatpayerRegisteredDate,cIsGovernment,cCustomerTin,cConsumerNo,cTaxType,"","");

					// Trimmed price codes are collected once each, so the price detail step keeps
					// the rows for every price list that the downloaded shops use.
					if(!priceCodeMap.containsKey(jsonarray.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_price_code)).trim())) {
					priceCodeMap.put(jsonarray.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_price_code)).trim(), jsonarray.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_price_code)).trim());
								}
					customers.add(itemtmp);
					} catch (JSONException e) {
						AppController.getInstance().trackException(e, "C45");
							e.printStackTrace();
						}
					}
				}
			} else {
				customerDownloadOk = false;
			}
		}
		// Examples: a reply with code 100 clears statusMessage, so nothing is logged; code 101
		// leaves "101" to be logged; code 103 gives "103" followed by the error text and the code
		// again.
		if (statusMessage.equals("100")) {
			statusMessage = "";
		}
		if(errorcode == 103){
			statusMessage += getResources().getString(R.string.text_custlist_download_error)+"  "+errorcode;
		}
		// The chain moves on to storing shops even after a failed download; with no customers,
		// that step writes nothing.
		new InsertDataTaskCustUp().execute();
	}
}
	/**
	 * Replaces the treasurer's shop rows with the downloaded customers on a background thread,
	 * then logs any status and starts the price detail download.
	 */
	private class InsertDataTaskCustUp extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// With no customers the local shop table is left unchanged; onPostExecute still runs
			// the logging and the price step.
			if(customers.size() > 0){
			DatabaseHelper Helper = new DatabaseHelper(DistributorTransSalesmanDistributionOrderActivity.this);
			SQLiteDatabase db = Helper.getWritableDatabase();
			// When local distribution rows name customers, only shops outside that quoted list are
			// deleted, so the shops those rows use are kept. Without such codes, every shop of the
			// treasurer is deleted.
			if (hasCustomerCodes) {
				String custTemCodeDel = "DELETE FROM distributor_shop_list WHERE treasurer_code=? and code NOT IN (" + customerCodeList + ")";

				try {
					db.execSQL(custTemCodeDel, new Object[] { treasurerCode });
				} catch (SQLException e) {
					AppController.getInstance().trackException(e, "C69");
					e.printStackTrace();
				}
			}else {
				String deleteWhereStatement = "treasurer_code= ?";
				db.delete("distributor_shop_list", deleteWhereStatement, new String[] { treasurerCode });
			}
			// Finds which of those customer codes still exist in the shop table after the delete.
			// Those shops are not inserted again below, so they keep their stored data and are not
			// duplicated.
			HashMap customerCodeMapTemp = new HashMap();
			Iterator myVeryOwnIterator = customerCodeMap.entrySet().iterator();
			while(myVeryOwnIterator.hasNext()) {
				Map.Entry tempVal = (Map.Entry)myVeryOwnIterator.next();
				Cursor array_cursor = db.rawQuery("select code from  distributor_shop_list where code=? and treasurer_code=?", new String[]{tempVal.getKey().toString(),treasurerCode});
				if (array_cursor != null) {
					array_cursor.moveToFirst();
					if (array_cursor.getCount() > 0) {
						if (array_cursor.getString(0).trim().equals(tempVal.getKey())) {
							customerCodeMapTemp.put(array_cursor.getString(0).trim(), array_cursor.getString(0).trim());
						}
					}
					array_cursor.close();
				}
			}
				SQLiteStatement insertStmtdetail = db.compileStatement(getResources().getString(R.string.customer_sql_ins_distributor_shop_list));

				db.beginTransaction();
				for (int i = 0; i < customers.size(); i++) {
					// Example: the local distribution names A and B and the download returns A, B
					// and C. The delete keeps A and B, both are found above, and only C is
					// inserted and then added to customerCodeMap.
					if (!customerCodeMapTemp.containsKey(customers.get(i).getCode().trim())) {
						String isAXGetTrue = customers.get(i).getTtd().trim();
						isAXGetTrue = isAXGetTrue.replaceAll("\\s+","");
						if (isAXGetTrue == null) {
							isAXGetTrue = "";
						}
						if (isAXGetTrue.equals("null")) {
							isAXGetTrue = "";
						}
						String billtype = customers.get(i).getBilltype().trim();
						billtype = billtype.replaceAll("\\s+","");
						if (billtype == null) {
							billtype = "1";
						}
						// A missing bill type (the text "null") is stored as "1", while a missing
						// ttd or image value is stored as an empty string.
						if (billtype.equals("null")) {
							billtype = "1";
						}
						String imgsget = customers.get(i).getImgs().trim();
						imgsget = imgsget.replaceAll("\\s+","");
						if (imgsget == null) {
							imgsget = "";
						}
						if (imgsget.equals("null")) {
							imgsget = "";
						}

					insertStmtdetail.clearBindings();
					insertStmtdetail.bindString(1, customers.get(i).getCode().trim());
					insertStmtdetail.bindString(2, customers.get(i).getName().trim());
					insertStmtdetail.bindString(3, customers.get(i).getPhone());
					insertStmtdetail.bindString(4, customers.get(i).getFreezer_number());
					insertStmtdetail.bindString(5, customers.get(i).getAddress());
					insertStmtdetail.bindString(6, customers.get(i).getLat());
					insertStmtdetail.bindString(7, customers.get(i).getLan());
					insertStmtdetail.bindString(8, customers.get(i).getTreasurer_code().trim());
					insertStmtdetail.bindString(9, customers.get(i).getCatery_code().trim());
					insertStmtdetail.bindString(10, customers.get(i).getPrice_code().trim());
					insertStmtdetail.bindString(11, customers.get(i).getIsdel());
					insertStmtdetail.bindString(12, customers.get(i).getLast_update());
					insertStmtdetail.bindString(13, customers.get(i).getCreated_date());
					// Every inserted shop gets all seven day numbers in this column, and the
					// UPDATE after the commit sets the same value on all of the treasurer's shops,
					// including those kept from before.
					insertStmtdetail.bindString(14, "1,2,3,4,5,6,7");
					insertStmtdetail.bindString(15, customers.get(i).getTue());
					insertStmtdetail.bindString(16, customers.get(i).getWed());
					insertStmtdetail.bindString(17, customers.get(i).getThu());
					insertStmtdetail.bindString(18, customers.get(i).getFri());
					insertStmtdetail.bindString(19, customers.get(i).getSat());
					insertStmtdetail.bindString(20, customers.get(i).getSun());
					insertStmtdetail.bindString(21, customers.get(i).getIsShow());
					insertStmtdetail.bindString(22, customers.get(i).getType_code().trim());
					insertStmtdetail.bindString(23, imgsget);
					insertStmtdetail.bindString(24, customers.get(i).getIsvat().trim());
					insertStmtdetail.bindString(25, customers.get(i).getPayment_type().trim());
					insertStmtdetail.bindString(26, isAXGetTrue.trim());
					insertStmtdetail.bindString(27, billtype.trim());
					insertStmtdetail.bindString(28, customers.get(i).getOfficial_name());
					insertStmtdetail.bindString(29, customers.get(i).getRownum());
					insertStmtdetail.bindString(30, customers.get(i).getEzen_name());
					insertStmtdetail.bindString(31, customers.get(i).getEzen_utas());
					insertStmtdetail.bindString(32, customers.get(i).getCredit_limit());
					insertStmtdetail.bindString(33, customers.get(i).getReceived_name());
					insertStmtdetail.bindString(34, customers.get(i).getReceived_phone());
					insertStmtdetail.bindString(35, customers.get(i).getAimag());
					insertStmtdetail.bindString(36, customers.get(i).getDuureg());
					insertStmtdetail.bindString(37, customers.get(i).getHoroo());
					insertStmtdetail.bindString(38, customers.get(i).getDavuu_bairshil());
					insertStmtdetail.bindString(39, customers.get(i).getEmail());
					insertStmtdetail.bindString(40, customers.get(i).getAvg_month_sales());
					insertStmtdetail.bindString(41, customers.get(i).getYear_of_operation());
					insertStmtdetail.bindString(42, customers.get(i).getWork_our_org());
					insertStmtdetail.bindString(43, customers.get(i).getArea_store());
					insertStmtdetail.bindString(44, customers.get(i).getSize_product_store());
					insertStmtdetail.bindString(45, customers.get(i).getOwnership_type());
					insertStmtdetail.bindString(46, customers.get(i).getProperty());
					insertStmtdetail.bindString(47, customers.get(i).getPosname());
					insertStmtdetail.bindString(48, customers.get(i).getPos_number());
					insertStmtdetail.bindString(49, customers.get(i).getInternet());
					insertStmtdetail.bindString(50, customers.get(i).getIsbonuscard());
					insertStmtdetail.bindString(51, customers.get(i).getBonuscardnumber());
					insertStmtdetail.bindString(52, customers.get(i).getFb());
					insertStmtdetail.bindString(53, customers.get(i).getFbgroup());
					insertStmtdetail.bindString(54, customers.get(i).getDescr());
					insertStmtdetail.bindString(55, customers.get(i).getDistrictCode());
					insertStmtdetail.bindString(56, customers.get(i).getDisplay_district());
					insertStmtdetail.bindString(57, customers.get(i).getFreeProject());
					insertStmtdetail.bindString(58, customers.get(i).getCityPayer());
					insertStmtdetail.bindString(59, customers.get(i).getVatPayer());
					insertStmtdetail.bindString(60, customers.get(i).getVatpayerRegisteredDate());
					insertStmtdetail.bindString(61, customers.get(i).getIsGovernment());
					insertStmtdetail.bindString(62, customers.get(i).getCustomerTin());
					insertStmtdetail.bindString(63, customers.get(i).getConsumerNo());
					insertStmtdetail.bindString(64, customers.get(i).getTaxType());
					insertStmtdetail.execute();
						customerCodeMap.put(customers.get(i).getCode().trim(),customers.get(i).getCode().trim());
					}

				}
				db.setTransactionSuccessful();
				db.endTransaction();
				db.execSQL("UPDATE distributor_shop_list set mon='1,2,3,4,5,6,7' WHERE treasurer_code=?", new Object[] { treasurerCode });
				db.close();
			}
			return null;
		}
		@Override
		protected void onPreExecute(){}
		@Override
		protected void onPostExecute(Void unused){
			// A non-empty statusMessage (any code other than 100, or the 103 error text) is logged
			// as a system info row before the chain continues.
			if(statusMessage.length() > 0){
				SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String nowtf = dfs.format(Calendar.getInstance().getTime());
				String sqlStr2 = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)
						+ "'" + nowtf + "','"
						+ getResources().getString(R.string.p_app_txt_updatecust) + "  "
						+ statusMessage + "','"
						+ session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode) + "','7,1',1" + ",'"
						+ System.currentTimeMillis() + "','"
						+ session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','"
						+ session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
				DatabaseHelper Helper = new DatabaseHelper(DistributorTransSalesmanDistributionOrderActivity.this);
				SQLiteDatabase db = Helper.getWritableDatabase();
					try{
					db.execSQL(sqlStr2);
					}catch(SQLException e){
						AppController.getInstance().trackException(e, "C69");
						e.printStackTrace();
					}
				db.close();
			}
			GetSessionData getSessionData = new GetSessionData();
			// Starts the price detail download whether or not shops were stored.
			new HttpAsyncTaskPricedetailBySNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
					+ utilities.GetStringData(getSessionData.getdpricedetail(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		}
	}
	/**
	 * Posts the same encrypted login block, without shop ids, to the price detail URL and hands
	 * the raw reply to IDTaskPDBySNew for storage.
	 */
	private class HttpAsyncTaskPricedetailBySNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			String senddata = "";
			GetSessionData getSessionData = new GetSessionData();

			String imeiGet = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String accessToken = CommonUtilities.getToken(3);
			String mainUser = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String imeiCode = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String trackLat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String trackLan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
			String trackVersion = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
			String appId = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
			String sessionId = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
			String timeSetId = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
			String treasurerCodeSend = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String lockPremName = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
			int versionUrl = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);
			senddata = getSessionData.getstrlogin(imeiGet, accessToken, mainUser, imeiCode, trackLat, trackLan, trackVersion, appId, sessionId, timeSetId, treasurerCodeSend, lockPremName, versionUrl);
			MyCrypto myCrypto = new MyCrypto(DistributorTransSalesmanDistributionOrderActivity.this);
			try {
				senddata = MyCrypto.bytesToHex(myCrypto.encrypt(senddata));
			} catch (Exception ex) {
				ex.printStackTrace();
				AppController.getInstance().trackException(ex, "L5");
			}

			FormBody formBody = new FormBody.Builder()
					.add("senddata", senddata)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();
			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody)
					.build();
			String responseString = "";
			try {
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);
				builder.readTimeout(1, TimeUnit.MINUTES);
				builder.writeTimeout(1, TimeUnit.MINUTES);
				httpClient = builder.build();

				Response response = httpClient.newCall(request).execute();
				responseString = response.body().string();
				response.body().close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return responseString;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			IDTaskPDBySNew gbt = new IDTaskPDBySNew();
			gbt.execute(result);
		}
	}
	/**
	 * Stores price details on a background thread and then reloads the screen. The treasurer's
	 * price rows are deleted and rewritten only when the reply has a non-empty pricedetail array;
	 * an empty or failed reply leaves the stored prices unchanged.
	 */
	private class IDTaskPDBySNew extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			if(!params[0].equals("")) {
				JSONArray jsonarray = null;
				try {
					JSONObject jObject = new JSONObject(params[0]);
					String ccount = jObject.getString("count");
					int count = utilities.ConvertStringToInteger(ccount);
					int errorcode = utilities.ConvertStringToInteger(jObject.getString("errorcode"));
					jsonarray = jObject.getJSONArray("pricedetail");
				} catch (JSONException e) {
					AppController.getInstance().trackException(e, "IN55");
					e.printStackTrace();
				}
				if (jsonarray != null) {
					if (jsonarray.length() > 0) {
						DatabaseHelper Helper = new DatabaseHelper(DistributorTransSalesmanDistributionOrderActivity.this);
						SQLiteDatabase db = Helper.getWritableDatabase();
						String deleteWhereStatement = "treasurer_code=?";
						db.delete("distributor_price_detail", deleteWhereStatement, new String[] { treasurerCode });
						String keyInsPricedetail = getResources().getString(R.string.appinfo_inv_product_ins_distributor_price_detail);
						SQLiteStatement insertStmtPricedetail = db.compileStatement(keyInsPricedetail);
						db.beginTransaction();
						for (int i = 0; i < jsonarray.length(); i++) {
							try {
								// Only price lists collected in priceCodeMap are stored. With the
								// map holding p0002 and X, rows whose codes are p0002 and X are
								// kept and a row with code Y is dropped.
								if(priceCodeMap.containsKey(jsonarray.getJSONObject(i).getString("code"))){
								insertStmtPricedetail.clearBindings();
								insertStmtPricedetail.bindString(1, jsonarray.getJSONObject(i).getString("id").trim());
								insertStmtPricedetail.bindString(2, jsonarray.getJSONObject(i).getString("rownum"));
								insertStmtPricedetail.bindString(3, jsonarray.getJSONObject(i).getString("code").trim());
								insertStmtPricedetail.bindString(4, jsonarray.getJSONObject(i).getString("product_code").trim());
								insertStmtPricedetail.bindString(5, jsonarray.getJSONObject(i).getString("price").trim());
								insertStmtPricedetail.bindString(6, jsonarray.getJSONObject(i).getString("start_date"));
								insertStmtPricedetail.bindString(7, jsonarray.getJSONObject(i).getString("created_date"));
								insertStmtPricedetail.bindString(8, jsonarray.getJSONObject(i).getString("last_update"));
								insertStmtPricedetail.bindString(9, treasurerCode);
								insertStmtPricedetail.bindString(10, jsonarray.getJSONObject(i).getString("unit_code").trim());
								insertStmtPricedetail.execute();
								}
							} catch (JSONException e) {
								AppController.getInstance().trackException(e, "IN47");
								e.printStackTrace();
							}
						}
						db.setTransactionSuccessful();
						db.endTransaction();
						SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String nowtf = dfs.format(Calendar.getInstance().getTime());
						// Logs the price refresh with the fixed '7,13' value in place of the '7,1'
						// used by the distribution logs.
						String sqlStr2 = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + nowtf + "','"
								+ getResources().getString(R.string.p_app_txt_updateproductprice) + " " + "','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode) + "','7,13" + "',"
								+ 1 + ",'" + System.currentTimeMillis() + "','" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','"+ session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")+ "');";
							try{
							db.execSQL(sqlStr2);
							}catch(SQLException e){
								AppController.getInstance().trackException(e, "IN68");
								e.printStackTrace();
							}
						db.close();
					}
				}
			}
			return null;
		}
		@Override
		protected void onPreExecute(){}
		@Override
		protected void onPostExecute(Void unused){
			// Month mode rebuilds its range from the first seven characters of the field, which
			// the month picker set to yyyy-MM-01; every other mode reloads with the field text as
			// the day.
			if (viewMode == 2) {
				String ognoodate = searchField.getText().toString().substring(0, 7);
				setData(2, " docdate>='"+ognoodate+"-01' and docdate<='"+ognoodate+"-31'");
			} else {
				setData(viewMode,searchField.getText().toString());
			}
			// Dismisses the dialog shown by HttpAsyncTaskDistUPNew.onPreExecute, which ends the
			// wait that began when the list download started.
			progressDialog.dismiss();
			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
		}
	}

	private static String convertInputStreamToString(InputStream inputStream) throws IOException{
		BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream,"UTF-8"),8);
		String line = "";
		String result = "";
		while((line = bufferedReader.readLine()) != null) {
			result += line;
		}
		inputStream.close();
		return result;
	}


	/**
	 * Prepares and starts the distribution list download for the date in searchField. Before the
	 * request it gathers the customer codes already in the local distribution table, which the
	 * shop refresh later keeps.
	 */
	private void GetDataDistUp() {
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		if (cd.isConnectingToInternet()) {
			DatabaseHelper Helper = new DatabaseHelper(DistributorTransSalesmanDistributionOrderActivity.this);
			SQLiteDatabase db = Helper.getWritableDatabase();
			if (session.getString(getResources().getString(R.string.loginPrefs_TransSalesmanMoveOrderGroupConfirm), getResources().getString(R.string.dtpsa_uguij)).equals("Үгүй")) {
				// Old rows are pruned here only under the "Үгүй" setting; on the load-group path
				// TransSalesmanMoveOrderGroupDataUp has already pruned them before this method is
				// called.
				db.delete("distributor_distribution","docdate<=?",new String[]{utilities.GetPrevNextDay(0,6)});
			}
			hasCustomerCodes = false;
			customerCodeList = "";
			// Each distinct trimmed code is quoted by DatabaseUtils.sqlEscapeString, which wraps
			// it in single quotes and doubles any quote inside. Codes A and O'K give 'A','O''K'.
			Cursor cu = db.rawQuery(getResources().getString(R.string.customerorder_sql_distributor_distribution_selByCustomerCodeByCust),new String[]{"0",treasurerCode});
			customerCodeMap.clear();
			if (cu != null) {
				cu.moveToFirst();
				if (cu.getCount() > 0) {
					while (!cu.isAfterLast()) {
					if (!customerCodeMap.containsKey(cu.getString(0).trim())) {
					customerCodeMap.put(cu.getString(0).trim(), cu.getString(0).trim());
					if(customerCodeList.equals("")){
						customerCodeList = DatabaseUtils.sqlEscapeString(cu.getString(0).trim());
					}else {
						customerCodeList += "," + DatabaseUtils.sqlEscapeString(cu.getString(0).trim());
					}
						hasCustomerCodes = true;
				}
						cu.moveToNext();
					}
				}
				cu.close();
			}
			// selectedDate is the field that the download task sends as docdate.
			selectedDate = searchField.getText().toString();
			Cursor c = db.rawQuery(getResources().getString(R.string.dtpsa_sel_users), new String[]{username});
			String usercode = "";
			if (c != null) {
				c.moveToFirst();
				// The user code is taken only when the username matches exactly one row; otherwise
				// it stays empty.
				if (c.getCount() == 1) {
					usercode = c.getString(2);
				}
				c.close();
			}
			db.close();
			// Builds "usercode,username,treasurerCode,selectedDate", encrypts it and stores it as
			// hex in encryptedUserInfo; if encryption throws, the field keeps its previous value.
			String userInfo = usercode+","+username+","+ treasurerCode+","+selectedDate;
			MyCrypto myCrypto = new MyCrypto(DistributorTransSalesmanDistributionOrderActivity.this);
			try {
				encryptedUserInfo = MyCrypto.bytesToHex(myCrypto.encrypt(userInfo));
			} catch (Exception ex) {
				AppController.getInstance().trackException(ex, "DC53");
				ex.printStackTrace();
			}
			GetSessionData getSessionData = new GetSessionData();
			HttpAsyncTaskDistUPNew asyncConnect = new HttpAsyncTaskDistUPNew();
			asyncConnect.execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl),"") + utilities.GetStringData(getSessionData.getgetdistlist()));
		}else{
			alertDialogManager.showAlertDialog(DistributorTransSalesmanDistributionOrderActivity.this,
					getResources().getString(R.string.text_nointernet),
					getResources().getString(R.string.text_nointernet_info), false);
		}
	}

	/**
	 * Entry point when the load-group confirm setting is not "Үгүй". It prunes old distribution
	 * rows, gathers the local customer codes as GetDataDistUp does, and posts the date in
	 * searchField to the load-group URL.
	 */
	private void TransSalesmanMoveOrderGroupDataUp() {
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		if (cd.isConnectingToInternet()) {
			DatabaseHelper Helper = new DatabaseHelper(DistributorTransSalesmanDistributionOrderActivity.this);
			SQLiteDatabase db = Helper.getWritableDatabase();
			db.delete("distributor_distribution","docdate<=?",new String[]{utilities.GetPrevNextDay(0,6)});
			hasCustomerCodes = false;
			customerCodeList = "";
			Cursor cu = db.rawQuery(getResources().getString(R.string.customerorder_sql_distributor_distribution_selByCustomerCodeByCust),new String[]{"0",treasurerCode});
			customerCodeMap.clear();
			if (cu != null) {
				cu.moveToFirst();
				if (cu.getCount() > 0) {
					while (!cu.isAfterLast()) {
						if (!customerCodeMap.containsKey(cu.getString(0).trim())) {
							customerCodeMap.put(cu.getString(0).trim(), cu.getString(0).trim());
							if (customerCodeList.equals("")) {
								customerCodeList = DatabaseUtils.sqlEscapeString(cu.getString(0).trim());
							} else {
								customerCodeList += "," + DatabaseUtils.sqlEscapeString(cu.getString(0).trim());
							}
							hasCustomerCodes = true;
						}
						cu.moveToNext();
					}
				}
				cu.close();
			}
			selectedDate = searchField.getText().toString();
			db.close();
			GetSessionData getSessionData = new GetSessionData();
			new HttpAsyncTaskTransSalesmanMoveOrderGroupDataUp().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + getSessionData.gettranssalesmanmoveordergroup());
		} else {
			alertDialogManager.showAlertDialog(DistributorTransSalesmanDistributionOrderActivity.this,
					getResources().getString(R.string.text_nointernet),
					getResources().getString(R.string.text_nointernet_info), false);
		}
	}
	/**
	 * Downloads the load group for selectedDate and turns each entry into a distribution row
	 * assigned to one fixed pseudo-customer, then hands them to
	 * updateSyncStatusUpTransSalesmanMoveOrderGroupData.
	 */
	private class HttpAsyncTaskTransSalesmanMoveOrderGroupDataUp extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			String senddata = "";
			GetSessionData getSessionData = new GetSessionData();
			String imeiGet = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String accessToken = CommonUtilities.getToken(3);
			String mainUser = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String imeiCode = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String trackLat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String trackLan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
			String trackVersion = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
			String appId = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
			String sessionId = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
			String timeSetId = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
			String treasurerCodeSend = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String lockPremName = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
			int versionUrl = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);
			senddata = getSessionData.getstrlogin(imeiGet, accessToken, mainUser, imeiCode, trackLat, trackLan, trackVersion, appId, sessionId, timeSetId, treasurerCodeSend, lockPremName, versionUrl);
			MyCrypto myCrypto = new MyCrypto(DistributorTransSalesmanDistributionOrderActivity.this);
			try {
				senddata = MyCrypto.bytesToHex(myCrypto.encrypt(senddata));
			} catch (Exception ex) {
				ex.printStackTrace();
				AppController.getInstance().trackException(ex, "L5");
			}
			FormBody formBody = new FormBody.Builder()
					.add("senddata", senddata)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("docdate", selectedDate)
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();
			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody)
					.build();
			String responseString = "";
			try {
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);
				builder.readTimeout(1, TimeUnit.MINUTES);
				builder.writeTimeout(1, TimeUnit.MINUTES);
				httpClient = builder.build();

				Response response = httpClient.newCall(request).execute();
				responseString = response.body().string();
				response.body().close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return responseString;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is stored in the shared field, so whichever step later dismisses
			// progressDialog closes this one.
			progressDialog = new ProgressDialog(DistributorTransSalesmanDistributionOrderActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.dtpsad_download_movetxt)); // Setting Message
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show(); // Display Progress Dialog
		}
		@Override
		protected void onPostExecute(String result) {
			JSONArray jsonarray = null;
			try {
				// A reply that is empty or not valid JSON leaves jsonarray null. syncDistributions
				// then stays empty, the writer only dismisses the dialog, and the chain stops
				// there.
				JSONObject jObject = new JSONObject(result);
				jsonarray = jObject.getJSONArray("datalist");
				int errorcode = utilities.ConvertStringToInteger(jObject.getString("errorcode"));
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "DI3");
				e.printStackTrace();
			}
			syncDistributions.clear();
			if (jsonarray != null) {
				// shopIds is reset because load-group rows add no customers; the distribution list
				// download fills it again.
				shopIds = "";
				Date datetime = new Date();
				if (cursor != null) {
					cursor.close();
				}
				for (int i = 0; i < jsonarray.length(); i++) {
					try {
						String docnum = jsonarray.getJSONObject(i).getString("move_docnum").trim();
						if (docnum == null) {
							docnum = "";
						}
						String equivalent_qnty = "0";
						String package_qnty = "0";
						String to_treasurer_code="";
						String send_docnum="";
						String display_delivery="";
						String display_to_treasurer="";
						String product_rownum = "";
						String costprice = "0";
						String costamount = "0";
						String display_unit = "";
						String display_delivery_unit = "";
						String gift_price = "0";
						String stock_name = "";
						String customer_ttd = "";
						String payable_amount = "0";
						String package_gift_qnty = "0";
						String cargo_weight ="0";
						String cargo_weight_amount = "0";
						String discount_percent = "0";
						String discount_amount = "0";
						String product_expiry_date = "";

						String display_phone = "";
						String display_accountnumber = "";

						if(jsonarray.getJSONObject(i).has("equivalent_qnty")) {
							equivalent_qnty = jsonarray.getJSONObject(i).getString("equivalent_qnty").trim();
						}
						if(jsonarray.getJSONObject(i).has("package_qnty")) {
							package_qnty = jsonarray.getJSONObject(i).getString("package_qnty").trim();
						}
						if(jsonarray.getJSONObject(i).has("to_treasurer_code")) {
							to_treasurer_code = jsonarray.getJSONObject(i).getString("to_treasurer_code").trim();
						}
						if(jsonarray.getJSONObject(i).has("send_docnum")) {
							send_docnum = jsonarray.getJSONObject(i).getString("send_docnum").trim();
						}
						if(jsonarray.getJSONObject(i).has("display_delivery")) {
							display_delivery = jsonarray.getJSONObject(i).getString("display_delivery").trim();
						}
						if(jsonarray.getJSONObject(i).has("display_to_treasurer")) {
							display_to_treasurer = jsonarray.getJSONObject(i).getString("display_to_treasurer").trim();
						}
						if(jsonarray.getJSONObject(i).has("product_rownum")) {
							product_rownum = jsonarray.getJSONObject(i).getString("product_rownum").trim();
						}
						if(jsonarray.getJSONObject(i).has("costprice")) {
							costprice = jsonarray.getJSONObject(i).getString("costprice").trim();
						}
						if(jsonarray.getJSONObject(i).has("costamount")) {
							costamount = jsonarray.getJSONObject(i).getString("costamount").trim();
						}
						if(jsonarray.getJSONObject(i).has("display_unit")) {
							display_unit = jsonarray.getJSONObject(i).getString("display_unit").trim();
						}
						if(jsonarray.getJSONObject(i).has("display_delivery_unit")) {
							display_delivery_unit = jsonarray.getJSONObject(i).getString("display_delivery_unit").trim();
						}
						if(jsonarray.getJSONObject(i).has("gift_price")) {
							gift_price = jsonarray.getJSONObject(i).getString("gift_price").trim();
						}
						if(jsonarray.getJSONObject(i).has("stock_name")) {
							stock_name = jsonarray.getJSONObject(i).getString("stock_name").trim();
						}
						if(jsonarray.getJSONObject(i).has("customer_ttd")) {
							customer_ttd = jsonarray.getJSONObject(i).getString("customer_ttd").trim();
						}
						if(jsonarray.getJSONObject(i).has("payable_amount")) {
							payable_amount = jsonarray.getJSONObject(i).getString("payable_amount").trim();
						}
						if(jsonarray.getJSONObject(i).has("package_gift_qnty")) {
							package_gift_qnty = jsonarray.getJSONObject(i).getString("package_gift_qnty").trim();
						}
						if(jsonarray.getJSONObject(i).has("cargo_weight")) {
							cargo_weight = jsonarray.getJSONObject(i).getString("cargo_weight").trim();
						}
						if(jsonarray.getJSONObject(i).has("cargo_weight_amount")) {
							cargo_weight_amount = jsonarray.getJSONObject(i).getString("cargo_weight_amount").trim();
						}
						if(jsonarray.getJSONObject(i).has("discount_percent")) {
							discount_percent = jsonarray.getJSONObject(i).getString("discount_percent").trim();
						}
						if(jsonarray.getJSONObject(i).has("discount_amount")) {
							discount_amount = jsonarray.getJSONObject(i).getString("discount_amount").trim();
						}
						if(jsonarray.getJSONObject(i).has("product_expiry_date")) {
							product_expiry_date = jsonarray.getJSONObject(i).getString("product_expiry_date").trim();
						}
						if(jsonarray.getJSONObject(i).has("display_phone")) {
							display_phone = jsonarray.getJSONObject(i).getString("display_phone").trim();
						}
						if(jsonarray.getJSONObject(i).has("display_accountnumber")) {
							display_accountnumber = jsonarray.getJSONObject(i).getString("display_accountnumber").trim();
						}

						// Gift-only example: price 0 with gift_qnty 4 and gift_amount 1000 gives a
						// price of 250. With gift_qnty 0 the price stays as received.
						double price2 = utilities.ConvertStringToDouble(jsonarray.getJSONObject(i).getString("price"));
						double giftQnty = utilities.ConvertStringToDouble(jsonarray.getJSONObject(i).getString("gift_qnty"));
						// Gift-only rows take their unit price from the gift amount
						if(price2 <= 0 && giftQnty > 0){
							price2 = utilities.ConvertStringToDouble(jsonarray.getJSONObject(i).getString("gift_amount"))/giftQnty;
						}
						// group_code serves as both document and bill number, and group_date as
						// the document date. The fixed customer code and description, together
						// with the literal "50000", mark these rows as load-group rows.
						String docnum1 = jsonarray.getJSONObject(i).getString("group_code").trim();
						String billnumber = jsonarray.getJSONObject(i).getString("group_code").trim();
						String docdate = jsonarray.getJSONObject(i).getString("group_date").trim();
						String descr = "Түгээлтийн ачилтын паадан";
						String product_code = jsonarray.getJSONObject(i).getString("product_code").trim();
						String display_product = jsonarray.getJSONObject(i).getString("display_product").trim();
						String unit_code = jsonarray.getJSONObject(i).getString("unit_code").trim();
						String qnty = jsonarray.getJSONObject(i).getString("qnty").trim();
						String price = utilities.SetFormatViewNoComma(price2);
						String amount = jsonarray.getJSONObject(i).getString("amount").trim();
						String customer_code = "T^Z50000";
						String display_customer = "Түгээлтийн ачилтын паадан";
						String treasurer_name = session.getString(getResources().getString(R.string.loginPrefs_name), "");
						String send_lat = "0";
						String send_lan = "0";
						String display_delivery2 = jsonarray.getJSONObject(i).getString("display_delivery").trim();
						String treasurer_code = treasurerCode;
						String docdatetime = utilities.getDateTime();
						String confirmedtime = utilities.getDateTime();
						String downloadtime = utilities.getDateTime();
						String send_time = utilities.getDateTime();
						String group_date2 = jsonarray.getJSONObject(i).getString("group_date").trim();
						String group_code = jsonarray.getJSONObject(i).getString("group_code").trim();
						// The row number is the entry's index in the reply, so the first entry is
						// "0".
						String rownum = utilities.SetFormatViewNoComma(i);
						String gift_qnty = jsonarray.getJSONObject(i).getString("gift_qnty");
						String gift_amount = jsonarray.getJSONObject(i).getString("gift_amount").trim();

						DistributorTransSalesmanDistribution itemsync = new DistributorTransSalesmanDistribution(i, docnum1,billnumber,docdate,descr,product_code,display_product,unit_code,qnty,price,amount,customer_code,display_customer,treasurer_name,send_lat,send_lan,display_delivery2,treasurer_code,"0",docdatetime,"0","0","","0","0","","0",treasurerCode,"50000",confirmedtime,downloadtime,docnum,"0","0",send_time,group_date2,group_code,rownum,gift_qnty,gift_amount,"","","","","","",0.0,0.0,0.0,0.0,"", equivalent_qnty, package_qnty, to_treasurer_code, send_docnum, display_delivery, product_rownum, costprice, costamount, display_unit, display_delivery_unit, gift_price, stock_name, customer_ttd, payable_amount, package_gift_qnty, cargo_weight, cargo_weight_amount, discount_percent, discount_amount, product_expiry_date, display_phone, display_accountnumber, "");
						syncDistributions.add(itemsync);
					} catch (JSONException e) {
						AppController.getInstance().trackException(e, "DI5");
						e.printStackTrace();
					}

				}
			}
			// Called even when nothing was parsed; the writer then only dismisses the dialog.
			updateSyncStatusUpTransSalesmanMoveOrderGroupData();
		}
	}

	/**
	 * Replaces the load-group rows for the date in searchField and then starts GetDataDistUp. This
	 * delete also removes rows marked '50000', and the later distribution write keeps those rows,
	 * so both sets survive one full refresh.
	 */
	public void updateSyncStatusUpTransSalesmanMoveOrderGroupData() {
		if (syncDistributions.size() > 0) {
			DatabaseHelper Helper = new DatabaseHelper(DistributorTransSalesmanDistributionOrderActivity.this);
			SQLiteDatabase db = Helper.getWritableDatabase();
			String deleteWhereStatement0 = "group_date=?  and tcode=?";
			db.delete("distributor_distribution", deleteWhereStatement0, new String[] { searchField.getText().toString(),treasurerCode });
			SQLiteStatement insertStmtdetail = db.compileStatement(getResources().getString(R.string.appinfo_sql_ins_distributor));
			db.beginTransaction();
			for (int i = 0; i < syncDistributions.size(); i++) {
				insertStmtdetail.clearBindings();
				insertStmtdetail.bindString(1, syncDistributions.get(i).getDocnum());
				insertStmtdetail.bindString(2, syncDistributions.get(i).getBillnumber());
				insertStmtdetail.bindString(3, syncDistributions.get(i).getDocdate());
				insertStmtdetail.bindString(4, syncDistributions.get(i).getDescr());
				insertStmtdetail.bindString(5, syncDistributions.get(i).getProduct_code());
				insertStmtdetail.bindString(6, syncDistributions.get(i).getDisplay_product());
				insertStmtdetail.bindString(7, syncDistributions.get(i).getUnit_code());
				insertStmtdetail.bindString(8, syncDistributions.get(i).getQnty());
				insertStmtdetail.bindString(9, syncDistributions.get(i).getPrice());
				insertStmtdetail.bindString(10, syncDistributions.get(i).getAmount());
				insertStmtdetail.bindString(11, syncDistributions.get(i).getCustomer_code());
				insertStmtdetail.bindString(12, syncDistributions.get(i).getDisplay_customer());
				insertStmtdetail.bindString(13, syncDistributions.get(i).getSend_lat());
				insertStmtdetail.bindString(14, syncDistributions.get(i).getSend_lan());
				insertStmtdetail.bindString(15, syncDistributions.get(i).getTreasurer_code());
				insertStmtdetail.bindString(16, syncDistributions.get(i).getTreasurer_name());
				insertStmtdetail.bindString(17, syncDistributions.get(i).getPayment_type());
				insertStmtdetail.bindString(18, syncDistributions.get(i).getSales());
				insertStmtdetail.bindString(19, syncDistributions.get(i).getDocdatetime());
				insertStmtdetail.bindString(20, syncDistributions.get(i).getIsShow());
				insertStmtdetail.bindString(21, syncDistributions.get(i).getDqnty());
				insertStmtdetail.bindString(22, syncDistributions.get(i).getDunit_code());
				insertStmtdetail.bindString(23, syncDistributions.get(i).getDprice());
				insertStmtdetail.bindString(24, syncDistributions.get(i).getDamount());
				insertStmtdetail.bindString(25, syncDistributions.get(i).getDdocdate());
				insertStmtdetail.bindString(26, syncDistributions.get(i).getIsnewsale());
				insertStmtdetail.bindString(27, syncDistributions.get(i).getTcode());
				insertStmtdetail.bindString(28, syncDistributions.get(i).getConfirmed());
				if (syncDistributions.get(i).getOrder_docnum().equals("NO")) {
					insertStmtdetail.bindString(29, syncDistributions.get(i).getDocdatetime());
				} else {
					// Rows whose order number is not "NO" get, as parameter 29, the day computed
					// by GetPrevNextDayFromDate(0,3) from the day stored in the session (today if
					// none) at 00:00:00.
					insertStmtdetail.bindString(29, utilities.GetPrevNextDayFromDate(0, 3,session.getString(getResources().getString(R.string.session_KEY_IS_distselecteddate), utilities.getDate())) + " 00:00:00");
				}
				insertStmtdetail.bindString(30, syncDistributions.get(i).getDownloadtime());
				insertStmtdetail.bindString(31, syncDistributions.get(i).getOrder_docnum());
				insertStmtdetail.bindString(32, syncDistributions.get(i).getHorgodol());
				insertStmtdetail.bindString(33, syncDistributions.get(i).getHorgodol_value());
				insertStmtdetail.bindString(34, syncDistributions.get(i).getSend_time());
				insertStmtdetail.bindString(35, syncDistributions.get(i).getGroup_date());
				insertStmtdetail.bindString(36, syncDistributions.get(i).getGroup_code());
				insertStmtdetail.bindString(37, syncDistributions.get(i).getRownum());
				insertStmtdetail.bindString(38, syncDistributions.get(i).getGift_qnty());
				insertStmtdetail.bindString(39, syncDistributions.get(i).getGift_amount());
				insertStmtdetail.bindString(40, syncDistributions.get(i).getBillid());
				insertStmtdetail.bindString(41, syncDistributions.get(i).getQrData());
				insertStmtdetail.bindString(42, syncDistributions.get(i).getLottery());
				insertStmtdetail.bindString(43, syncDistributions.get(i).getBilltype());
				insertStmtdetail.bindString(44, syncDistributions.get(i).getIs_gps());
				insertStmtdetail.bindString(45, syncDistributions.get(i).getIs_card());
				insertStmtdetail.bindString(46, utilities.SetFormatViewNoComma(syncDistributions.get(i).getDiscount_payment()));
				insertStmtdetail.bindString(47, utilities.SetFormatViewNoComma(syncDistributions.get(i).getDiscount_payment_amount()));
				insertStmtdetail.bindString(48, utilities.SetFormatViewNoComma(syncDistributions.get(i).getDiscount_order()));
				insertStmtdetail.bindString(49, utilities.SetFormatViewNoComma(syncDistributions.get(i).getDiscount_order_amount()));
				insertStmtdetail.bindString(50, syncDistributions.get(i).getLoandate());
				insertStmtdetail.bindString(51, syncDistributions.get(i).getEquivalent_qnty());
				insertStmtdetail.bindString(52,syncDistributions.get(i).getPackage_qnty());
				insertStmtdetail.bindString(53,syncDistributions.get(i).getTo_treasurer_code());
				insertStmtdetail.bindString(54,syncDistributions.get(i).getSend_docnum());
				insertStmtdetail.bindString(55,syncDistributions.get(i).getDisplay_delivery());
				insertStmtdetail.bindString(56,syncDistributions.get(i).getProduct_rownum());
				insertStmtdetail.bindString(57,syncDistributions.get(i).getCostprice());
				insertStmtdetail.bindString(58,syncDistributions.get(i).getCostamounte());
				insertStmtdetail.bindString(59,syncDistributions.get(i).getDisplay_unit());
				insertStmtdetail.bindString(60,syncDistributions.get(i).getDisplay_delivery_unit());
				insertStmtdetail.bindString(61,syncDistributions.get(i).getGift_price());
				insertStmtdetail.bindString(62,syncDistributions.get(i).getStock_name());
				insertStmtdetail.bindString(63,syncDistributions.get(i).getCustomer_ttd());
				insertStmtdetail.bindString(64,syncDistributions.get(i).getPayable_amount());
				insertStmtdetail.bindString(65,syncDistributions.get(i).getPackage_gift_qnty());
				insertStmtdetail.bindString(66,syncDistributions.get(i).getCargo_weight());
				insertStmtdetail.bindString(67,syncDistributions.get(i).getCargo_weight_amount());
				insertStmtdetail.bindString(68,syncDistributions.get(i).getDiscount_percent());
				insertStmtdetail.bindString(69,syncDistributions.get(i).getDiscount_amount());
				insertStmtdetail.bindString(70,syncDistributions.get(i).getProduct_expiry_date());
				insertStmtdetail.bindString(71,syncDistributions.get(i).getDisplay_phone());
				insertStmtdetail.bindString(72,syncDistributions.get(i).getDisplay_accountnumber());
				insertStmtdetail.execute();
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			session.putBoolean("isupdatecustlist", true);
			SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String nowtf = dfs.format(Calendar.getInstance().getTime());
			// Logs the load-group download with a fixed message and the same '7,1' value and
			// session fields as the distribution log.
			String sqlStr2 = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + nowtf + "','Түгээлтийн ачилт татаж авсан.','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode) + "','7,1',1" + ",'" + System.currentTimeMillis() + "','"
					+ session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0") + "','"+ session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")+ "');";
				try{
				db.execSQL(sqlStr2);
				}catch(SQLException e){
					AppController.getInstance().trackException(e, "DI10");
					e.printStackTrace();
				}
			db.close();
			// The dialog is closed before GetDataDistUp, because the next task's onPreExecute puts
			// a new dialog into the same field, which would lose the reference to this one while
			// it was still showing.
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			GetDataDistUp();
		} else if(progressDialog != null){
			progressDialog.dismiss();
		}
	}

	/**
	 * Downloads the distribution list for selectedDate, converts each entry into a row in
	 * syncDistributions, gathers shopIds for the shop request, and passes control to
	 * updateSyncStatusUp.
	 */
	private class HttpAsyncTaskDistUPNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			String senddata = "";
			GetSessionData getSessionData = new GetSessionData();
			String imeiGet = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String accessToken = CommonUtilities.getToken(3);
			String mainUser = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String imeiCode = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String trackLat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String trackLan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
			String trackVersion = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
			String appId = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
			String sessionId = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
			String timeSetId = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
			String treasurerCodeSend = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String lockPremName = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
			int versionUrl = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);
			senddata = getSessionData.getstrlogin(imeiGet, accessToken, mainUser, imeiCode, trackLat, trackLan, trackVersion, appId, sessionId, timeSetId, treasurerCodeSend, lockPremName, versionUrl);
			MyCrypto myCrypto = new MyCrypto(DistributorTransSalesmanDistributionOrderActivity.this);
			try {
				senddata = MyCrypto.bytesToHex(myCrypto.encrypt(senddata));
			} catch (Exception ex) {
				ex.printStackTrace();
				AppController.getInstance().trackException(ex, "L5");
			}
			FormBody formBody = new FormBody.Builder()
					.add("senddata", senddata)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("docdate", selectedDate)
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();
			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody)
					.build();
			String responseString = "";
			try {
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);
				builder.readTimeout(1, TimeUnit.MINUTES);
				builder.writeTimeout(1, TimeUnit.MINUTES);
				httpClient = builder.build();

				Response response = httpClient.newCall(request).execute();
				responseString = response.body().string();
				response.body().close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return responseString;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(DistributorTransSalesmanDistributionOrderActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.dtpsad_tugeelt_hiijbna)); // Setting Message
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show(); // Display Progress Dialog
		}
		@Override
		protected void onPostExecute(String result) {
			// When the reply cannot be parsed, jsonarray stays null, so shopIds keeps whatever
			// value it had and updateSyncStatusUp still runs with an empty row list.
			JSONArray jsonarray = null;
			try {
				JSONObject jObject = new JSONObject(result);
				jsonarray = jObject.getJSONArray("distlist");
				int errorcode = utilities.ConvertStringToInteger(jObject.getString("errorcode"));
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "DI3");
				e.printStackTrace();
			}
			syncDistributions.clear();
			if (jsonarray != null) {
				shopIds = "";
				Date datetime = new Date();
				SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String datefomrat = curFormater.format(datetime);
				if (cursor != null) {
					cursor.close();
				}
				SQLiteDatabase db = new DatabaseHelper(DistributorTransSalesmanDistributionOrderActivity.this).getReadableDatabase();
				String lasttranscustcode = "";
				for (int i = 0; i < jsonarray.length(); i++) {
					try {
						String transwithpayment = "0";
						// The status comes from order_docnum: "NO" gives text_txt0 and any other
						// value gives text_txt1. The two literal words "Цуцалсан" and "Хойшилсон"
						// override this with text_txt2 and "3".
						String orderstatus = getResources().getString(R.string.text_txt0);
						String order_docnum = jsonarray.getJSONObject(i).getString("order_docnum").trim();
						if(order_docnum == null){order_docnum = "NO";}
						if (order_docnum.equals("NO")) {
							orderstatus = DistributorTransSalesmanDistributionOrderActivity.this.getResources().getString(R.string.text_txt0);
						}
						if (!order_docnum.equals("NO")) {
							orderstatus = DistributorTransSalesmanDistributionOrderActivity.this.getResources().getString(R.string.text_txt1);
							transwithpayment = DistributorTransSalesmanDistributionOrderActivity.this.getResources().getString(R.string.text_txt0);
						}
						if(order_docnum.equals("Цуцалсан")) {
							orderstatus = DistributorTransSalesmanDistributionOrderActivity.this.getResources().getString(R.string.text_txt2);
							transwithpayment = DistributorTransSalesmanDistributionOrderActivity.this.getResources().getString(R.string.text_txt0);
						}
						if(order_docnum.equals("Хойшилсон")) {
							orderstatus = "3";
							transwithpayment = DistributorTransSalesmanDistributionOrderActivity.this.getResources().getString(R.string.text_txt0);
						}
						// Optional discount, loan and other fields keep the defaults set here ("0"
						// or an empty string) when the key is absent, so bindString later never
						// receives null.
						String discount_payment = "0";
						String discount_payment_amount = "0";
						String discount_order = "0";
						String discount_order_amount = "0";
						if(jsonarray.getJSONObject(i).has("discount_payment")) {
							discount_payment = jsonarray.getJSONObject(i).getString("discount_payment").trim();
						}
						if(jsonarray.getJSONObject(i).has("discount_payment_amount")) {
							discount_payment_amount = jsonarray.getJSONObject(i).getString("discount_payment_amount").trim();
						}
						if(jsonarray.getJSONObject(i).has("discount_order")) {
							discount_order = jsonarray.getJSONObject(i).getString("discount_order").trim();
						}
						if(jsonarray.getJSONObject(i).has("discount_order_amount")) {
							discount_order_amount = jsonarray.getJSONObject(i).getString("discount_order_amount").trim();
						}

						String loandate = "";
						if(jsonarray.getJSONObject(i).has("loandate")) {
							loandate = jsonarray.getJSONObject(i).getString("loandate").trim();
						}
						String equivalent_qnty = "0";
						String package_qnty = "0";
						String to_treasurer_code="";
						String send_docnum="";
						String display_delivery="";
						String display_to_treasurer="";
						String product_rownum = "";
						String costprice = "0";
						String costamount = "0";
						String display_unit = "";
						String display_delivery_unit = "";
						String gift_price = "0";
						String stock_name = "";
						String customer_ttd = "";
						String payable_amount = "0";
						String package_gift_qnty = "0";
						String cargo_weight ="0";
						String cargo_weight_amount = "0";
						String discount_percent = "0";
						String discount_amount = "0";
						String product_expiry_date = "";

						String display_phone = "";
						String display_accountnumber = "";
						String sales = "";
						if (jsonarray.getJSONObject(i).has("equivalent_qnty")) {
							equivalent_qnty = jsonarray.getJSONObject(i).getString("equivalent_qnty").trim();
						}
						if (jsonarray.getJSONObject(i).has("package_qnty")) {
							package_qnty = jsonarray.getJSONObject(i).getString("package_qnty").trim();
						}
						if (jsonarray.getJSONObject(i).has("to_treasurer_code")) {
							to_treasurer_code = jsonarray.getJSONObject(i).getString("to_treasurer_code").trim();
						}
						if (jsonarray.getJSONObject(i).has("send_docnum")) {
							send_docnum = jsonarray.getJSONObject(i).getString("send_docnum").trim();
						}
						if (jsonarray.getJSONObject(i).has("display_delivery")) {
							display_delivery = jsonarray.getJSONObject(i).getString("display_delivery").trim();
						}
						if (jsonarray.getJSONObject(i).has("display_to_treasurer")) {
							display_to_treasurer = jsonarray.getJSONObject(i).getString("display_to_treasurer").trim();
						}
						if (jsonarray.getJSONObject(i).has("product_rownum")) {
							product_rownum = jsonarray.getJSONObject(i).getString("product_rownum").trim();
						}
						if (jsonarray.getJSONObject(i).has("costprice")) {
							costprice = jsonarray.getJSONObject(i).getString("costprice").trim();
						}
						if (jsonarray.getJSONObject(i).has("costamount")) {
							costamount = jsonarray.getJSONObject(i).getString("costamount").trim();
						}
						if (jsonarray.getJSONObject(i).has("display_unit")) {
							display_unit = jsonarray.getJSONObject(i).getString("display_unit").trim();
						}
						if (jsonarray.getJSONObject(i).has("display_delivery_unit")) {
							display_delivery_unit = jsonarray.getJSONObject(i).getString("display_delivery_unit").trim();
						}
						if (jsonarray.getJSONObject(i).has("gift_price")) {
							gift_price = jsonarray.getJSONObject(i).getString("gift_price").trim();
						}
						if (jsonarray.getJSONObject(i).has("stock_name")) {
							stock_name = jsonarray.getJSONObject(i).getString("stock_name").trim();
						}
						if (jsonarray.getJSONObject(i).has("customer_ttd")) {
							customer_ttd = jsonarray.getJSONObject(i).getString("customer_ttd").trim();
						}
						if (jsonarray.getJSONObject(i).has("payable_amount")) {
							payable_amount = jsonarray.getJSONObject(i).getString("payable_amount").trim();
						}
						if (jsonarray.getJSONObject(i).has("package_gift_qnty")) {
							package_gift_qnty = jsonarray.getJSONObject(i).getString("package_gift_qnty").trim();
						}
						if (jsonarray.getJSONObject(i).has("cargo_weight")) {
							cargo_weight = jsonarray.getJSONObject(i).getString("cargo_weight").trim();
						}
						if (jsonarray.getJSONObject(i).has("cargo_weight_amount")) {
							cargo_weight_amount = jsonarray.getJSONObject(i).getString("cargo_weight_amount").trim();
						}
						if (jsonarray.getJSONObject(i).has("discount_percent")) {
							discount_percent = jsonarray.getJSONObject(i).getString("discount_percent").trim();
						}
						if (jsonarray.getJSONObject(i).has("discount_amount")) {
							discount_amount = jsonarray.getJSONObject(i).getString("discount_amount").trim();
						}
						if (jsonarray.getJSONObject(i).has("product_expiry_date")) {
							product_expiry_date = jsonarray.getJSONObject(i).getString("product_expiry_date").trim();
						}
						if (jsonarray.getJSONObject(i).has("display_phone")) {
							display_phone = jsonarray.getJSONObject(i).getString("display_phone").trim();
						}
						if (jsonarray.getJSONObject(i).has("display_accountnumber")) {
							display_accountnumber = jsonarray.getJSONObject(i).getString("display_accountnumber").trim();
						}
						if (jsonarray.getJSONObject(i).has("sales")) {
							sales = jsonarray.getJSONObject(i).getString("sales").trim();
						}
						String isgps = "";
						String isgard = "";
						if (jsonarray.getJSONObject(i).has("is_gps")) {
							isgps = jsonarray.getJSONObject(i).getString("is_gps").trim();
						}
						if (jsonarray.getJSONObject(i).has("is_card")) {
							isgard = jsonarray.getJSONObject(i).getString("is_card").trim();
						}

						// Fields read without has() checks are required: a missing key throws, the
						// catch logs DI5, and only that entry is skipped.
						String docnum = jsonarray.getJSONObject(i).getString("docnum").trim();
						String billnumber = jsonarray.getJSONObject(i).getString("docnum").trim();
						String docdate = jsonarray.getJSONObject(i).getString("docdate").trim();
						String descr = jsonarray.getJSONObject(i).getString("descr").trim();
						String product_code = jsonarray.getJSONObject(i).getString("product_code").trim();
						String display_product = jsonarray.getJSONObject(i).getString("display_product").trim();
						String unit_code = jsonarray.getJSONObject(i).getString("unit_code").trim();
						String qnty = jsonarray.getJSONObject(i).getString("qnty").trim();
						String price = jsonarray.getJSONObject(i).getString("price").trim();
						String amount = jsonarray.getJSONObject(i).getString("amount").trim();
						// The customer code's JSON key comes from a string resource, and the same
						// key is read again below to build shopIds.
						String customer_code = jsonarray.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_customer_code)).trim();
						String display_customer = jsonarray.getJSONObject(i).getString("display_customer").trim();
						String send_lat = jsonarray.getJSONObject(i).getString("send_lat").trim();
						String send_lan = jsonarray.getJSONObject(i).getString("send_lan").trim();
						String to_treasurer_code2 = jsonarray.getJSONObject(i).getString("to_treasurer_code").trim();
						String display_to_treasurer2 = jsonarray.getJSONObject(i).getString("display_to_treasurer").trim();
						String payment_type = jsonarray.getJSONObject(i).getString("payment_type").trim();
						String timesend = jsonarray.getJSONObject(i).getString("send_time");
						String dqnty = jsonarray.getJSONObject(i).getString("delivery_qnty");
						String dunit_code = jsonarray.getJSONObject(i).getString("unit_code").trim();
						String dprice = jsonarray.getJSONObject(i).getString("delivery_price").trim();
						String damount = jsonarray.getJSONObject(i).getString("delivery_amount").trim();
						String ddocdate = jsonarray.getJSONObject(i).getString("group_date").trim();
						String isnewsale = "0";
						String treasurer_code = treasurerCode;
						String tcode2 = jsonarray.getJSONObject(i).getString("delivery_send_time").trim();
						String datetimehhmm = utilities.getDateTime();
						String docnum2 = jsonarray.getJSONObject(i).getString("order_docnum").trim();
						String discount_amount2 = jsonarray.getJSONObject(i).getString("discount_amount").trim();
						String discount_percent2 = jsonarray.getJSONObject(i).getString("discount_percent").trim();
						String sendtime2 = jsonarray.getJSONObject(i).getString("send_time").trim();
						String group_date2 = jsonarray.getJSONObject(i).getString("group_date").trim();
						String group_code = jsonarray.getJSONObject(i).getString("group_code").trim();
						String rownum = jsonarray.getJSONObject(i).getString("rownum").trim();
						String gift_qnty = jsonarray.getJSONObject(i).getString("gift_qnty").trim();
						String gift_amount = jsonarray.getJSONObject(i).getString("gift_amount").trim();
						String billId = jsonarray.getJSONObject(i).getString("billId").trim();
						String qrData = jsonarray.getJSONObject(i).getString("qrData").trim();
						String lottery = jsonarray.getJSONObject(i).getString("lottery").trim();
						String billtype2 = jsonarray.getJSONObject(i).getString("billtype").trim();

						double discountPayment = utilities.ConvertStringToDouble(discount_payment);
						double discountPaymentAmount = utilities.ConvertStringToDouble(discount_payment_amount);
						double discountOrder = utilities.ConvertStringToDouble(discount_order);
						double discountOrderAmount = utilities.ConvertStringToDouble(discount_order_amount);


						DistributorTransSalesmanDistribution itemsync = new DistributorTransSalesmanDistribution(i, docnum,billnumber,docdate,descr,product_code,display_product,unit_code,qnty,price,amount,customer_code,display_customer,send_lat,send_lan,to_treasurer_code2,display_to_treasurer2,payment_type,sales,timesend,"0",dqnty,dunit_code,dprice,damount,ddocdate,isnewsale,treasurer_code,orderstatus,tcode2,datetimehhmm,docnum2,discount_amount2,discount_percent2,sendtime2,group_date2,group_code,rownum,gift_qnty,gift_amount,billId,qrData,lottery,billtype2,isgps,isgard,discountPayment,discountPaymentAmount,discountOrder,discountOrderAmount, loandate, equivalent_qnty, package_qnty, to_treasurer_code, send_docnum, display_delivery, product_rownum, costprice, costamount, display_unit, display_delivery_unit, gift_price, stock_name, customer_ttd, payable_amount, package_gift_qnty, cargo_weight, cargo_weight_amount, discount_percent, discount_amount, product_expiry_date, display_phone, display_accountnumber, "");
						syncDistributions.add(itemsync);
						// Collect each customer code once, in the quoted form the shop list request expects
						if (!lasttranscustcode.equals(jsonarray.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_customer_code)).trim())) {
							// Only consecutive repeats are skipped, because each code is compared
							// only with the previous entry's code. Codes A, A, B, A give
							// ''A'',''B'',''A''.
							if (shopIds.length() == 0) {
								shopIds = "''" + jsonarray.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_customer_code)).trim() + "''";
							} else {
								shopIds += ","+ "''" + jsonarray.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_customer_code)).trim() + "''";
							}
							lasttranscustcode = jsonarray.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_customer_code)).trim();

						}
					} catch (JSONException e) {
						AppController.getInstance().trackException(e, "DI5");
						e.printStackTrace();
					}
				}
				db.close();
			}
			// Runs even when nothing was parsed; with no rows it writes nothing and continues the
			// chain using the current shopIds.
			updateSyncStatusUp();
		}
	}
}
