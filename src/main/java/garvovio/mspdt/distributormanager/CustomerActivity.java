package garvovio.mspdt.distributormanager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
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
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every nested task is an inner class, so each one reads and writes this instance's fields,
 * session and resources directly instead of receiving its data as arguments.
 */
public class CustomerActivity extends Activity {

	Button clearSearchButton;
	TextView searchTextView, custCountView;
	InputMethodManager inputMethodManager;
	EditText searchField;
	LinearLayout searchBeforeLayout, searchAfterLayout;
	/**
	 * The search prompt and the clear button each debounce 500 ms on their own timestamp;
	 * lastClickTimeOneClick is also read and moved by the search text watcher, so typing right
	 * after opening the search is deferred by the same window.
	 */
	private long lastClickTimeOneClick = 0;
	private long lastClickTimeOneClickClear = 0;
	/**
	 * Created on each update click; it cannot be dismissed by the user. updateSyncStatusUp calls
	 * isShowing on it without a null check, so the click has to run before any chain step reaches
	 * that method.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Request code of the most recent permission request; requestPermission sets it before
	 * building the rationale dialog, and the dialog's yes button reads it when tapped.
	 */
	private int MY_PERMISSIONS = 1;
	/**
	 * A permission the user has denied for good; it is not asked for again while the screen lives.
	 */
	private String deniedPermission = "";
	JSONParser jsonParser = new JSONParser();
	/**
	 * Shared by the setup and update buttons, so a tap on either one within 1000 ms of a tap on
	 * the other is ignored as well.
	 */
	private long lastClickTime = 0;
	SessionManager session;
    private CommonUtilities commonUtilities;
    AlertDialogManager alertDialogManager = new AlertDialogManager();
	GPSTracker gpsTracker;
	String tmpdir = "DMG";
	
	ListView listView;
	/**
	 * Backs the list: filled from SQLite in onCreate and updateSyncStatusUp, and cleared and
	 * refilled from the server's shop list by HttpAsyncTaskCustUpNew before InsertDataTaskCustUp
	 * writes it back to the database.
	 */
	ArrayList<Customer> customers = new ArrayList<Customer>();
	/**
	 * Filled on the main thread by HttpAsyncTaskDConfigUpNew and read on a worker thread by
	 * InsertDataTaskConfig; the chain starts the reader only from the filler's onPostExecute.
	 */
	ArrayList<DistributorConfig> configs = new ArrayList<DistributorConfig>();
	/**
	 * Filled by HttpAsyncTaskBillImgsNew, written to distributor_billimg by
	 * InsertDataTaskProductImgs, emptied by DownloadImagesBill once its downloads are queued, and
	 * read by index in DownloadImagesCust.
	 */
	ArrayList<ProductImgs> productImages = new ArrayList<ProductImgs>();
	/**
	 * Price entries parsed by HttpAsyncTaskGetPriceNew and written by InsertDataTask; cleared at
	 * the start of each price parse.
	 */
	ArrayList<DistributorGetPrice> prices = new ArrayList<DistributorGetPrice>();
	int pendingCount=0;
	
	/**
	 * One line per failed step in the current run; cleared when the update starts and shown in one
	 * dialog, joined with line breaks, by updateSyncStatusUp.
	 */
	ArrayList<String> errorMessages = new ArrayList<String>();
	/**
	 * Names walked by DownloadImagesCust alongside productImages at the same index;
	 * DownloadCustImg clears it before starting that task and the task clears it again when done.
	 */
	ArrayList<String> imageNames = new ArrayList<String>();
	
	/**
	 * Stays true only while no customer row has been loaded from the database; updateSyncStatusUp
	 * reads it before reloading to choose the text of the sync record.
	 */
	boolean noCustomers = true;
	
	/**
	 * The search watcher and the location toggle call through this field, so once
	 * updateSyncStatusUp installs a new adapter they act on that one.
	 */
	CustomerListViewAdapter adapter;
	
	ToggleButton locationToggle ;
	JSONArray jsonItems = new JSONArray();
	/**
	 * Scopes every local read, delete and insert; taken from the session in onCreate and again on
	 * each update click, so a changed session value applies from the next update on.
	 */
	String treasurerCode;
	/**
	 * Reads the stream as UTF-8 line by line and joins the lines with no separator, so a body of
	 * a, line break, b comes back as ab. The reader buffer is 8 chars, and the stream is closed
	 * only when reading ends without an exception.
	 */
	private static String convertInputStreamToString(InputStream inputStream) throws IOException {
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
		String line ="";
		String result = "";
		while ((line = bufferedReader.readLine()) != null) {
			result += line;
		}
		inputStream.close();
		return result;
	}
	/**
	 * Resolves both paths canonically, which removes .. segments, and requires the target to start
	 * with the folder path plus a separator: for folder /data/pic, /data/pic/x passes and
	 * /data/pictures/x fails. An IOException while resolving counts as outside, so the caller
	 * skips that file.
	 */
	private static boolean isInsideFolder(File folder, File target) {
		try {
			String folderPath = folder.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			// A folder path that already ends in the separator, such as /, is not given a second
			// one, so /x still counts as inside /.
			return targetPath.startsWith(folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	String username;
	boolean downloadingImages = false;
	/**
	 * userInfoHex holds the encrypted hex from GetUsrInfo, rebuilt on each update click; fromMain
	 * holds the frommain intent extra read in onCreate.
	 */
	String  userInfoHex = "",fromMain=null;
	/**
	 * Left holding the last_update column of the final row the select returns, so with several
	 * customers it reflects only that row.
	 */
	String lastUpdate;
	
	private boolean checkPermission(String permission) {
		int result = ContextCompat.checkSelfPermission(CustomerActivity.this, permission);
		return result == PackageManager.PERMISSION_GRANTED;
	}
	/**
	 * Maps the caller's type to a request code and dialog title (1 to 1, 2 to 5, 3 to 3, 4 to 4, 5
	 * to 6), then either shows the rationale dialog or requests at once. An unknown type keeps the
	 * previous request code and an empty title.
	 */
	private void requestPermission(final String permission, int requestType) {
		if (permission.equals(deniedPermission)) {
			return;
		}
		// Explain the request first if the user has already denied it once
		String description = "";
		switch (requestType) {
			case 1:
				MY_PERMISSIONS = 1;
				description = "Эрхий тохиргоо хийнэ үү.";
				break;
			case 2:
				MY_PERMISSIONS = 5;
				description = "GPS ийн эрхий тохиргоо хийнэ үү.";
				break;
			case 3:
				MY_PERMISSIONS = 3;
				description = "Утасны Stroage д хандах эрхий тохиргоо хийнэ үү.";
				break;
			case 4:
				MY_PERMISSIONS = 4;
				description = "Утасны Stroage д хандах эрхий тохиргоо хийнэ үү.";
				break;
			case 5:
				MY_PERMISSIONS = 6;
				description = "Камерт хандах эрхий тохиргоо хийнэ үү.";

				break;
			default:
				break;
		}

		if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				permission)) {
			// The dialog cannot be cancelled, so its yes button is the only way out, and that
			// button sends the request with the code MY_PERMISSIONS holds at that moment.
			new AlertDialog.Builder(this).setTitle(description)
					.setMessage(R.string.permission_read_phone_state_rationale)
					.setCancelable(false)
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									ActivityCompat.requestPermissions(
											CustomerActivity.this,
											new String[] { permission },
											MY_PERMISSIONS);
								}
							}).setIcon(R.drawable.ic_launcher).show();
		} else {
			ActivityCompat
					.requestPermissions(this, new String[] { permission }, MY_PERMISSIONS);
		}
	}

	   /**
	    * Below API 33 only one storage permission is asked per call: write first, then return, so
	    * the read check is reached on a later onResume once write is granted. From API 33 on, only
	    * READ_MEDIA_IMAGES is checked, as type 5 with request code 6.
	    */
	   @Override
		protected void onResume() {
		   super.onResume();
		   if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {

			   if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				   requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
				   return;
			   }
			   if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
				   requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 4);
				   return;
			   }
		   } else {
			   if (!checkPermission(Manifest.permission.READ_MEDIA_IMAGES)) {
				   requestPermission(Manifest.permission.READ_MEDIA_IMAGES, 5);
			   }
		   }
	   }

		/**
		 * A denial for code 3 or 4 asks again at once, so below API 33 the prompt keeps returning
		 * until access is granted or the system stops showing it; then the permission is not asked
		 * for again. From API 33 on, every result, whatever its code, rechecks READ_MEDIA_IMAGES.
		 */
		@Override
		public void onRequestPermissionsResult(int requestCode,
				String[] permissions,
				int[] grantResults) {
			// Only the first entry is examined, which matches requestPermission asking for one
			// permission per request.
			if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
					&& !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
				deniedPermission = permissions[0];
			}
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
				switch (requestCode) {
					case 3:
						if (grantResults.length > 0
								&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
							Toast.makeText(CustomerActivity.this, "Stroage д бичих эрхтэй болсон.", Toast.LENGTH_LONG).show();
						} else {
							requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
						}
						break;
					case 4:
						if (grantResults.length > 0
								&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
							Toast.makeText(CustomerActivity.this, "Stroage д унших эрхтэй болсон.", Toast.LENGTH_LONG).show();
						} else {
							requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 4);
						}
						break;
				}
			} else {
				if (!checkPermission(Manifest.permission.READ_MEDIA_IMAGES)) {
					requestPermission(Manifest.permission.READ_MEDIA_IMAGES, 5);
				}

			}
		}
	
	/**
	 * Loads the stored customers for the session's treasurer code before any network work, wires
	 * the buttons, search box and location toggle, and registers this screen as
	 * MainActivity.curopenactivity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Sets the process-wide default locale from a string resource; the search box lowercases
        // its text with this locale.
        Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
		setContentView(R.layout.listview_main);
		// Above API 34 the header gets a 35 dp top margin and the footer a 50 dp bottom margin;
		// applyDimension turns dp into pixels and the int cast truncates, so at density 2.0 these
		// are 70 px and 100 px.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout topPart = (RelativeLayout)findViewById(R.id.relativeLayout1);
			RelativeLayout footerPart = (RelativeLayout)findViewById(R.id.productsalefooterlayout);
			LinearLayout.LayoutParams
					layoutParams = (LinearLayout.LayoutParams) topPart.getLayoutParams();
			layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					35, topPart.getResources().getDisplayMetrics());

			topPart.setLayoutParams(layoutParams);
			LinearLayout.LayoutParams
					footerPartParams = (LinearLayout.LayoutParams) footerPart.getLayoutParams();
			footerPartParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					50, footerPart.getResources().getDisplayMetrics());
			footerPart.setLayoutParams(footerPartParams);
		}
		session = SessionManager.getInstance(CustomerActivity.this, getResources().getString(R.string.session_PREF_NAME));
		errorMessages.clear();
		// sessionData supplies the URL paths of the chain steps and the login payload built on the
		// update click.
		sessionData = new GetSessionData();
		treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
		logoName = session.getString(getResources().getString(R.string.loginPrefs_logo),"");
		MainActivity.curopenactivity =CustomerActivity.this;
		AppController.getInstance().trackScreenView(
				"Харилцагч");
		username = session.getString(getResources().getString(R.string.loginPrefs_username), "");
		commonUtilities = new CommonUtilities();
		gpsTracker = new GPSTracker(CustomerActivity.this);

        fromMain = this.getIntent().getStringExtra("frommain");

		// Runs the customer select on the main thread with the treasurer code as its only
		// argument; the query text comes from a string resource.
		SQLiteDatabase dbase = new DatabaseHelper(this).getWritableDatabase();
		Cursor cursor = dbase.rawQuery(getResources().getString(R.string.customer_sql_select), new String[]{treasurerCode});
		lastUpdate = "";
		// moveToFirst runs before getCount, so an empty result skips the loop, leaves noCustomers
		// true and shows an empty list with a count of 0.
		if (cursor != null) {
			cursor.moveToFirst();
			listView = (ListView) findViewById(R.id.listview);
			if(cursor.getCount() > 0){
				noCustomers = false;
				while(!cursor.isAfterLast()){
					lastUpdate = cursor.getString(cursor.getColumnIndex("last_update"));
					// Columns are read partly by name and partly by fixed index, so the select's
					// column order must stay as it is: index 29 fills the ninth argument, then 10
					// to 28, an empty string and 200, then 30 to 64 and two empty strings.
					Customer cust = new Customer(cursor.getString(0), cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name))), 
							cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_phone))), cursor.getString(3),
							cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_address))), cursor.getString(5),
							cursor.getString(6),cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_treasurer_code))), cursor.getString(29),
							cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_price_code))),
							cursor.getString(10),cursor.getString(11),cursor.getString(12),cursor.getString(13),cursor.getString(14),
							cursor.getString(15),cursor.getString(16),cursor.getString(17),cursor.getString(18),cursor.getString(19),cursor.getString(20),cursor.getString(21),cursor.getString(22),
							cursor.getString(23),cursor.getString(24),cursor.getString(25),cursor.getString(26),cursor.getString(27),cursor.getString(28), "",200,
							cursor.getString(30), cursor.getString(31), cursor.getString(32), cursor.getString(33), cursor.getString(34), cursor.getString(35), cursor.getString(36),
							cursor.getString(37), cursor.getString(38), cursor.getString(39), cursor.getString(40), cursor.getString(41), cursor.getString(42), cursor.getString(43), cursor.getString(44),
							cursor.getString(45), cursor.getString(46), cursor.getString(47), cursor.getString(48), cursor.getString(49),cursor.getString(50), cursor.getString(51), cursor.getString(52),
							cursor.getString(53), cursor.getString(54), cursor.getString(55), cursor.getString(56), cursor.getString(57), cursor.getString(58), cursor.getString(59), cursor.getString(60),
							cursor.getString(61), cursor.getString(62), cursor.getString(63), cursor.getString(64),"","");
					
					customers.add(cust);
					cursor.moveToNext();
					
				}

			}
			cursor.close();
			
		}
		// The database handle is closed after the cursor, and only once all rows are copied into
		// customers.
		dbase.close();

		Button btnUpdate = (Button) findViewById(R.id.updatebuttoncusthudaldaa);

		Button btnSetup = (Button) findViewById(R.id.itemsetupbutton);
		searchBeforeLayout = (LinearLayout)findViewById(R.id.itemsearchlayoutbefore);
		searchAfterLayout = (LinearLayout)findViewById(R.id.itemsearchlayoutafter);
		
		// Only the search prompt shows at start; tapping it swaps in the layout with the text
		// field.
		searchAfterLayout.setVisibility(View.GONE);
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		
		clearSearchButton = (Button) findViewById(R.id.itemsearchtxtclear);
		searchTextView = (TextView) findViewById(R.id.itemtextSearch);
		custCountView = (TextView) findViewById(R.id.custnums);
		locationToggle = (ToggleButton)findViewById(R.id.viewbylocation);

		btnSetup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
					return; 
				}
				lastClickTime = SystemClock.elapsedRealtime();

				// Clears the editable and mobile-data flags and sets isupdatecustlist before
				// finishing the screen.
				session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble),false);
				session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled),false);
				session.putBoolean("isupdatecustlist", true);
				finish();
			}
		});
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
					return; 
				}
				lastClickTime = SystemClock.elapsedRealtime();
				// Both values are read from the session again so GetUsrInfo and every chain step
				// use the current treasurer and user.
				treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
				username = session.getString(getResources().getString(R.string.loginPrefs_username), "");
				
				try {
					ConnectionDetector cd = new ConnectionDetector(
							getApplicationContext());
					Boolean isInternetPresent = cd.isConnectingToInternet();
					if (isInternetPresent) {
						Toast toast = Toast.makeText(
								getApplicationContext(),
								getResources().getString(R.string.customer_downloadtxt),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
								0, 0);
						toast.show();
						// A fresh error list starts here for this run; whatever the chain adds is
						// shown once by updateSyncStatusUp.
						errorMessages.clear();
						userInfoHex = GetUsrInfo();
						// Cannot be cancelled. It is closed when the reachability check fails or
						// in updateSyncStatusUp. If a later step finds no connection, the chain
						// stops there and ends in updateSyncStatusUp.
						progressDialog = new ProgressDialog(CustomerActivity.this);
						progressDialog.setMessage(getResources().getString(R.string.text_get_shoplist));
						progressDialog.setIndeterminate(false);
						progressDialog.setCancelable(false);
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.show();
						GetSessionData getSessionData = new GetSessionData();
						
						// getstrlogin joins eleven session strings, a token from
						// CommonUtilities.getToken(3) and the URL version number into one string;
						// after encryption its hex form is the senddata field of every fetch step.
						sendData = getSessionData.getstrlogin(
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
								session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
						
						// The encrypted bytes are turned into hex by bytesToHex so they can be
						// sent as a plain form field.
						MyCrypto security = new MyCrypto(CustomerActivity.this);
				        try {
				        	sendData = MyCrypto.bytesToHex(security.encrypt(sendData));  
						} catch (Exception e) {
							e.printStackTrace();
							AppController.getInstance().trackException(e, "L5");

						}

						locationToggle.setChecked(false);
						// The check URL is the server base from the session plus the path
						// GetStringData returns for getcheckdate and the URL version; only an HTTP
						// 200 reply lets the chain go on.
						new HttpAsyncisURLReachableNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
								+ commonUtilities.GetStringData(sessionData.getcheckdate(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
						
					
					} else {
						alertDialogManager.showAlertDialog(CustomerActivity.this,
								getResources().getString(R.string.text_nointernet),
								getResources().getString(R.string.text_nointernet_info), false);
					}
				} catch (Exception e1) {
					// Any exception while starting the update is tracked as C62 and printed; the
					// progress dialog, if already shown, stays open.
					AppController.getInstance().trackException(e1, "C62");
					e1.printStackTrace();
				}
			}
		});
		// The count shown is the number of customers loaded from the database, labelled with
		// customer_allcust_txt.
		custCountView.setText(getResources().getString(R.string.customer_allcust_txt)+" "+Integer.toString(customers.size()));
		adapter = new CustomerListViewAdapter(this, customers);
		listView.setAdapter(adapter);
		searchField = (EditText) findViewById(R.id.search);
		searchTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Taps within 500 ms of the previous accepted one are dropped; the accepted tap
				// also moves the timestamp the text watcher checks.
				if (SystemClock.elapsedRealtime() - lastClickTimeOneClick < 500){
					return; 
				}
				lastClickTimeOneClick = SystemClock.elapsedRealtime();
				searchAfterLayout.setVisibility(View.VISIBLE);
				searchBeforeLayout.setVisibility(View.GONE);
				
				// Clearing the text fires afterTextChanged, and because the timestamp was just
				// moved, that filter call is deferred 500 ms by the watcher.
				searchField.setText("");
				searchField.setFocusableInTouchMode(true);
				searchField.requestFocus();
				inputMethodManager.showSoftInput(searchField,0);
			}
		});
		clearSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTimeOneClickClear < 500){
					return; 
				}
				lastClickTimeOneClickClear = SystemClock.elapsedRealtime();
				searchBeforeLayout.setVisibility(View.VISIBLE);
				searchAfterLayout.setVisibility(View.GONE);
				// This clearing fires afterTextChanged, which runs filter("") and restores the
				// full list, 500 ms later if the search was opened or typed into less than 500 ms before.
				searchField.setText("");
				inputMethodManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
			}
		});
		searchField.addTextChangedListener(new TextWatcher() {
			// One Runnable per watcher lets removeCallbacks cancel a pending catch-up, so a burst
			// of typing leaves at most one deferred filter queued.
			final Runnable catchUp = new Runnable() {
				public void run() {
					afterTextChanged(searchField.getText());
				}
			};
			@Override
			public void afterTextChanged(Editable s) {
				// Filtering runs at most once per 500 ms. A change that arrives sooner is filtered
				// 500 ms after the last such change, with the text the field then holds.
				if (SystemClock.elapsedRealtime() - lastClickTimeOneClick < 500){
					// Only a filter that actually runs moves the timestamp. Example: a change at 0
					// ms filters; one at 200 ms is queued for 700 ms; another at 650 ms cancels it
					// and queues for 1150 ms, which then passes the 500 ms check.
					searchField.removeCallbacks(catchUp);
					searchField.postDelayed(catchUp, 500);
					return; 
				}
				lastClickTimeOneClick = SystemClock.elapsedRealtime();

				// The text is lowercased with the default locale set in onCreate before
				// adapter.filter compares it.
				String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
				adapter.filter(text);

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});
		
		locationToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// When the tracker cannot give a location, the settings prompt opens and the
				// toggle is forced back off, so filterlocation is called only when location is
				// available.
				if (gpsTracker.canGetLocation() == false) {
					CommonUtilities.showSettingsAlert(CustomerActivity.this);
					locationToggle.setChecked(false);
				} else {
					adapter.filterlocation(locationToggle.isChecked());
				}
			}
		});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
    /**
     * Encrypted hex payload set on the update click and posted as senddata by each fetch step; it
     * must be set before the chain starts.
     */
    String sendData;

	/**
	 * Called from IDTaskPolgon once polygons are stored; it empties imageNames and starts
	 * DownloadImagesCust, whose onPostExecute moves on to the location lists.
	 */
	public void DownloadCustImg() {
		imageNames.clear();
		new DownloadImagesCust().execute();
	}
    
/**
 * Walks imageNames and queues a download into the c picture folder for each usable name; the
 * downloads complete on OkHttp threads after this task has returned and the chain has moved on.
 */
public class DownloadImagesCust extends AsyncTask<String, Void, Void> {

	    @Override
	    protected Void doInBackground(String... urls) {

	        for (int i = 0; i < imageNames.size(); i++) {
	            // An entry is used only when its name is neither null nor the text null and the
	            // productImages entry at the same index has non-empty imgs.
	            if (imageNames.get(i) != null && !imageNames.get(i).equals("null") && productImages
						.get(i).getImgs().length() > 0) {
					String picURL = session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + getResources().getString(R.string.txt_url_custimgdownload) + imageNames.get(i);
					if (session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
						String[] portpArr = session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "").toString().split("\\:");
						picURL = portpArr[0] + ":" + portpArr[1] + commonUtilities.GetStringData(sessionData.getassetsport()) + getResources().getString(R.string.txt_url_custimgdownload) + imageNames.get(i);
					}
					
					// CreatePicfolder("c") gives the customer picture folder; a name that would
					// resolve outside it, for example through .. segments, is skipped.
					String picFolder = commonUtilities.CreatePicfolder("c");
					String savePath =  picFolder+File.separator+imageNames.get(i);
					final File f = new File(savePath);
					if (!isInsideFolder(new File(picFolder), f)) {
						continue;
					}
					OkHttpClient client = new OkHttpClient();

					Request request = new Request.Builder().url(picURL).build();

					// Download asynchronously and write the image to the customer picture folder
					client.newCall(request).enqueue(new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							e.printStackTrace();
						}

						@Override
						public void onResponse(Call call, Response response) throws IOException {
							if (response.isSuccessful()) {
								// try-with-resources closes both the response and the file stream;
								// the whole body is held in memory and written in one call.
								try (response; FileOutputStream fileOutputStream = new FileOutputStream(f)) {
									byte[] responseBytes = response.body().bytes();
									fileOutputStream.write(responseBytes);
								}

							} else {
								// A failed reply is closed and an IOException is thrown inside the
								// callback, on OkHttp's thread, where the chain does not see it.
								response.close();
								throw new IOException("Failed to download file: " + response);
							}
						}
					});

				}
	        }
	        imageNames.clear();
	        return null;

	    }

	    @Override
	    protected void onPostExecute(Void voids) {
	    	
			// This URL appends sessionData.getdatalist() directly to the base, without
			// GetStringData or the URL version used by the Get* steps.
			new HttpAsyncTaskGetData().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
					+ sessionData.getdatalist());
	    }
}
         
    
	/**
	 * Parses the polygon reply on a worker thread and replaces this treasurer's
	 * distributor_polygon rows, then starts the customer image step from onPostExecute.
	 */
	private class IDTaskPolgon extends AsyncTask<String, Void, Void> {

		protected void onPreExecute() {

		}

		protected Void doInBackground(String... param) {

			// An empty reply, which the fetch task returns on any exception, skips parsing and
			// keeps the stored polygons.
			if(!param[0].equals("")){
				
				JSONArray jsonArray = null;
				
				try {
					JSONObject jsonObj = new JSONObject(param[0]);
					// count and errorcode are converted but not kept; still, getString throws if
					// either key is missing, and then distlist is never read and the old polygons
					// stay.
					commonUtilities.ConvertStringToInteger(jsonObj.getString("count"));
					commonUtilities.ConvertStringToInteger(jsonObj.getString("errorcode"));
					jsonArray = jsonObj.getJSONArray("distlist");

				} catch (JSONException e1) {
					AppController.getInstance().trackException(e1, "IN55");
					e1.printStackTrace();
				}
				// Rows are deleted only when the reply holds at least one polygon; the delete runs
				// before the transaction opens, so it commits on its own.
				if(jsonArray != null){
					if(jsonArray.length() > 0){
						SQLiteDatabase db = new DatabaseHelper(CustomerActivity.this).getWritableDatabase();
						db.delete("distributor_polygon", "treasurer_code=?", new String[] { treasurerCode });
						SQLiteStatement stmt = db.compileStatement(getResources().getString(R.string.appinfo_ins_distributor_polygon));
						db.beginTransaction();
						// Each entry binds 16 values in the insert statement's order, with the
						// tenth set to 0; an entry missing a key throws JSONException and is
						// skipped while the others still commit.
						for(int i=0;i<jsonArray.length();i++){
							try {
								stmt.clearBindings();
								stmt.bindString(1,jsonArray.getJSONObject(i).getString("name").trim());
								stmt.bindString(2,jsonArray.getJSONObject(i).getString("number").trim());
								stmt.bindString(3,jsonArray.getJSONObject(i).getString("descr").trim());
								stmt.bindString(4,jsonArray.getJSONObject(i).getString("create_date").trim());
								stmt.bindString(5,jsonArray.getJSONObject(i).getString("update_date").trim());
								stmt.bindString(6,treasurerCode);
								stmt.bindString(7,jsonArray.getJSONObject(i).getString("polygons").trim());
								stmt.bindString(8,jsonArray.getJSONObject(i).getString("numbercust").trim());
								stmt.bindString(9,jsonArray.getJSONObject(i).getString("polycolor").trim());
								stmt.bindString(10,"0");
								stmt.bindString(11,jsonArray.getJSONObject(i).getString("customer_qnty").trim());
								stmt.bindString(12,jsonArray.getJSONObject(i).getString("sale_amount").trim());
								stmt.bindString(13,jsonArray.getJSONObject(i).getString("direction_code").trim());
								stmt.bindString(14,jsonArray.getJSONObject(i).getString("days_number").trim());
								stmt.bindString(15,jsonArray.getJSONObject(i).getString("sales_channel").trim());
								stmt.bindString(16,jsonArray.getJSONObject(i).getString("display_direction").trim());
								
								stmt.execute();
							} catch (JSONException e) {
								AppController.getInstance().trackException(e, "IN47");
								e.printStackTrace();
							}

						}
						db.setTransactionSuccessful();
						db.endTransaction();
						db.close();
					}
				}
			}


			return null;
		}

		protected void onPostExecute(Void paramVoid) {
			DownloadCustImg();
		}
	}

	/**
	 * Ends an update run: logs the action through gpsTracker, stores a sync record, closes the
	 * progress dialog, reloads the customers from SQLite, ensures a company row exists and shows
	 * the collected errors or a success toast.
	 */
	public void updateSyncStatusUp() {
		// The action string is 16 followed by the update text twice, joined by commas.
		gpsTracker.SaveAndSendAction("16,"+getResources().getString(R.string.p_app_txt_updatecust)+ "," + getResources().getString(R.string.p_app_txt_updatecust));
		Date dates = Calendar.getInstance().getTime();
		// The sync record's time is formatted as yyyy-MM-dd HH:mm:ss with the default locale.
		SimpleDateFormat dateformated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String strDate = dateformated.format(dates);
		String saveDataQuery = "";
		// The two statements differ only in their text: p_app_txt_newupdatecust when no customer
		// had been loaded before this run, p_app_txt_updatecust otherwise; the group code falls
		// back to treasurerCode.
		if(noCustomers){
			saveDataQuery = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + strDate + "','" 
					+ getResources().getString(R.string.p_app_txt_newupdatecust) + "','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode) + "','7,1',1,'" +
					System.currentTimeMillis() + "','" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"") + "');";
		}else{
			saveDataQuery = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + strDate + "','" 
					+ getResources().getString(R.string.p_app_txt_updatecust) + "','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode) + "','7,1',1,'" +
					System.currentTimeMillis() + "','" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"") + "');";
		}
		SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
		try {
			// A failed insert is tracked as C69 and the method still goes on to reload the list.
			db.execSQL(saveDataQuery);
		} catch (SQLException e) {
			AppController.getInstance().trackException(e, "C69");
			e.printStackTrace();
		}
		// isShowing guards the dismiss, since this method can run more than once per dialog.
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}

		// customers is cleared only when the cursor exists, then rebuilt with the same column
		// mapping as onCreate; noCustomers turns false once a row is read, so later runs use the
		// update text.
		Cursor cursor = db.rawQuery(getResources().getString(R.string.customer_sql_select), new String[]{treasurerCode});
		if (cursor != null) {
			customers.clear();
			cursor.moveToFirst();
			if(cursor.getCount() > 0){
				noCustomers = false;
				while (!cursor.isAfterLast()) {
					lastUpdate = cursor.getString(cursor.getColumnIndex("last_update"));
					Customer cust = new Customer(cursor.getString(0), cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name))),
							cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_phone))), cursor.getString(3),
							cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_address))), cursor.getString(5),
							cursor.getString(6),cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_treasurer_code))), cursor.getString(29),
							cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_price_code))),
							cursor.getString(10),cursor.getString(11),cursor.getString(12),cursor.getString(13),cursor.getString(14),
							cursor.getString(15),cursor.getString(16),cursor.getString(17),cursor.getString(18),cursor.getString(19),cursor.getString(20),cursor.getString(21),cursor.getString(22),
							cursor.getString(23),cursor.getString(24),cursor.getString(25),cursor.getString(26),cursor.getString(27),cursor.getString(28),"",200,
							cursor.getString(30), cursor.getString(31), cursor.getString(32), cursor.getString(33), cursor.getString(34), cursor.getString(35), cursor.getString(36),
							cursor.getString(37), cursor.getString(38), cursor.getString(39), cursor.getString(40), cursor.getString(41), cursor.getString(42), cursor.getString(43), cursor.getString(44),cursor.getString(45), cursor.getString(46),
							cursor.getString(47), cursor.getString(48), cursor.getString(49), cursor.getString(50),cursor.getString(51), cursor.getString(52), cursor.getString(53), cursor.getString(54), cursor.getString(55), cursor.getString(56),
							cursor.getString(57), cursor.getString(58), cursor.getString(59), cursor.getString(60),cursor.getString(61), cursor.getString(62), cursor.getString(63), cursor.getString(64),"","");
					customers.add(cust);
					cursor.moveToNext();
				}

			}
			cursor.close();


		}

		// A new adapter over the rebuilt list is installed, and the count label is looked up again
		// and set with text_allcust.
		adapter = new CustomerListViewAdapter(CustomerActivity.this, customers);
		adapter.notifyDataSetChanged();
		
	    custCountView = (TextView)findViewById(R.id.custnums);
		custCountView.setText(getResources().getString(R.string.text_allcust)+" "+Integer.toString(customers.size()));
		listView.setAdapter(adapter);
		
		// When the group company query finds nothing for this treasurer, one companyinfo row is
		// written with code 11, the company name from the session and the treasurer code.
		cursor = db.rawQuery(getResources().getString(R.string.customer_sql_sel_group_company), new String[] { treasurerCode });
		if (cursor != null) {
			if (cursor.getCount() == 0) {
				// The delete before the insert clears any rows for this treasurer first, so only
				// the single fallback row remains.
				db.delete("companyinfo", "treasurer_code= ?", new String[] { treasurerCode});
				SQLiteStatement insertStmt = db.compileStatement(getResources().getString(R.string.customer_sql_ins_group_company));
				db.beginTransaction();
				insertStmt.clearBindings();
				insertStmt.bindString(1, "11");
				insertStmt.bindString(2, session.getString(getResources().getString(R.string.loginPrefs_companyname),""));
				insertStmt.bindString(3, treasurerCode);
				insertStmt.execute();
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			cursor.close();
		}
		db.close();
		
		StringBuilder errorResult = new StringBuilder();
		// Errors are joined one per line, so two failed steps give a two-line dialog; the success
		// toast and resetting IsFirstInstall1 to 0 happen only when no step recorded an error.
		if(errorMessages.size() > 0){
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			for (int m = 0; m < errorMessages.size(); m++) {
				errorResult.append(errorMessages.get(m));
				errorResult.append("\n");
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(CustomerActivity.this);
			builder.setTitle(getResources().getString(R.string.errornfc));
			builder.setMessage(errorResult.toString());
			builder.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					dialog.dismiss();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		
		}else{
			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
			session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall1), 0);
		}
	
	}
/**
 * Downloads the logo named by logoName into the p picture folder when no non-empty copy exists,
 * then continues with GetBillImgs.
 */
public class DownloadImages extends AsyncTask<String, Void, Void> {

	 @Override
	 protected Void doInBackground(String... urls) {

		 
		 // A null name, the text null or an empty name skips the download but not the next step.
		 if(logoName != null){
			 if(!logoName.equals("null") && logoName.length() > 0){
				 	// The logo URL is the base plus uploads/logo/ and the name; URL version 1
				 	// rebuilds the host and port as in DownloadImagesCust.
				 	String picURL = session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + "uploads/logo/" + logoName;
					if (session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
						String[] portpArr = session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "").toString().split("\\:");
						picURL = portpArr[0] + ":" + portpArr[1] +  commonUtilities.GetStringData(sessionData.getassetsport()) + "/uploads/logo/" + logoName;
					}

					
					String picFolder = commonUtilities.CreatePicfolder("p");
					String savePath =  picFolder+File.separator+logoName;
					final File f = new File(savePath);
					if (!isInsideFolder(new File(picFolder), f)) {
						return null;
					}
					// An empty file left by an earlier failed download is removed so it gets fetched again
					if(f.exists()){
						// Dividing by 1024 twice only changes the scale, so the test holds only
						// for a zero-byte file: 1 byte gives about 9.5e-7, not 0.
						if(f.length()/1024.0/1024.0 == 0.0){
							f.delete();
						}
					}
					// An existing non-empty logo file is kept as it is; only a missing one is
					// fetched.
					if(!f.exists()){

						OkHttpClient client = new OkHttpClient();

						Request request = new Request.Builder().url(picURL.trim()).build();

						client.newCall(request).enqueue(new Callback() {
							@Override
							public void onFailure(Call call, IOException e) {
								e.printStackTrace();
							}

							@Override
							public void onResponse(Call call, Response response) throws IOException {
								if (response.isSuccessful()) {
									try (response; FileOutputStream fileOutputStream = new FileOutputStream(f)) {
										byte[] responseBytes = response.body().bytes();
										fileOutputStream.write(responseBytes);
									}

								} else {
									response.close();
									throw new IOException("Failed to download file: " + response);
								}
							}
						});

					}
				 
			 }
		 }
		 
		 return null;

	 }

	 @Override
	 protected void onPostExecute(Void result) {
		 // Runs as soon as the download is queued, not when the file is written.
		 GetBillImgs();
	 }
	}

	/**
	 * Posts name, emp and token to the check URL with 5-minute timeouts and returns 1 only for
	 * HTTP 200; no connected network, any other status or any exception gives 0.
	 */
	private class HttpAsyncisURLReachableNew extends AsyncTask<String, Void, String> {
		
		OkHttpClient client = new OkHttpClient();

	    @Override
	    protected String doInBackground(String... urls) {
	    	ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// Connectivity is checked again inside the task; with no connected network no request
			// is made and the result is 0.
			if (networkInfo != null && networkInfo.isConnected() == true) {
	    		RequestBody formBody = new FormBody.Builder()
	        			.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
	           		 	.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
	           		 	.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
	           		 	.build();
	    		
	    		  Request request = new Request.Builder()
	    			        .addHeader("User-Agent", "OkHttp")
	    			        .addHeader("Accept", "text/html")
	    			        .addHeader("Content-type", "text/html;charset=UTF-8")
	    			        .url(urls[0])
	    			        .cacheControl(new CacheControl.Builder().noCache().build())
	    			        .post(formBody)
	    			        .build();
					
					try {
						// Connect, read and write each wait up to 5 minutes, so a slow server can
						// keep the undismissable progress dialog up that long.
						int TIMEOUT_VALUE = 5;
						OkHttpClient.Builder builder = new OkHttpClient.Builder();
						builder.connectTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
						builder.readTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
						builder.writeTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
						client = builder.build();
						Response response = client.newCall(request).execute();
						Integer statuscode = response.code();
						if(statuscode == 200){
							return "1";
						}else{
							return "0";
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						return "0";
					}
			}else{
				return "0";
			}
	    }

	    @Override
	    protected void onPostExecute(String result) {
	    	
	    	// On success a session value is set to the dtpsa_tiim text and the chain begins with
	    	// prices; on failure the dialog closes and only a toast appears, without errorMessages
	    	// or updateSyncStatusUp.
	    	if(result.equals("1")) {
	    		session.putString(getResources().getString(R.string.loginPrefs_distributorUpdateDwonloadCustInvData), getResources().getString(R.string.dtpsa_tiim));
				GetDataGetPrice();
	    	}else{
	    		
	    		if(progressDialog != null){
	    			progressDialog.dismiss();
	    		}

				Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nointernet_prod), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();
	    	}

	    }

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * The empty body, with no super call, makes the back key do nothing on this screen; the setup
	 * button is what finishes it.
	 */
	@Override
	public void onBackPressed() {
		
	}
	/**
	 * Created in onCreate; supplies the URL paths of each step and the login payload.
	 */
	GetSessionData sessionData;
	/**
	 * Read once from the session in onCreate; the user config step writes the logo column to the
	 * database but not to this field, so DownloadImages uses the value from screen start.
	 */
	String logoName = "";
	
	/**
	 * Like every Get* step, this is gated on a connection: without one, no later step of the chain
	 * runs, and updateSyncStatusUp ends the run with a no-connection message.
	 */
	public void GetBillImgs(){
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			fetchState = 1;
			// The URL is the server base plus GetStringData of the bill image path for the current
			// URL version; every Get* method builds its URL this way.
			new HttpAsyncTaskBillImgsNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getbillimgs(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		} else {
			errorMessages.add(getResources().getString(R.string.text_nointernet_prod));
			updateSyncStatusUp();
		}
	}
	int fetchState = 1;
	/**
	 * Reset to true at the start of most insert steps and set false when a reply is empty or lacks
	 * its array; steps share it, so it reflects only the latest step that set it.
	 */
	boolean dataOk = true;
	/**
	 * Fetches bill image entries with 1-minute timeouts and, on the main thread, turns the pimgs
	 * array into productImages before InsertDataTaskProductImgs stores them.
	 */
	private class HttpAsyncTaskBillImgsNew extends AsyncTask<String, Void, String> {

		OkHttpClient client = new OkHttpClient();

		protected String doInBackground(String... urls) {
			// Each fetch step posts the same four fields: senddata, name, emp and token.
			RequestBody formBody = new FormBody.Builder().add("senddata", sendData)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();

			Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();

			String result = "";
			// Any exception, including a timeout, leaves the result empty; the HTTP status is not
			// checked, so a body that is not JSON fails later in parsing.
			try {
				int TIMEOUT_VALUE = 1;
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.readTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.writeTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				client = builder.build();
				Response response = client.newCall(request).execute();
				result = response.body().string();

				response.body().close();

			} catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(String result) {

			// productImages is emptied first, so a failed reply leaves it empty and the insert
			// step changes no rows.
			productImages.clear();
			int rowscount = 0;
			JSONArray jsonArray = null;
			JSONObject jsonObj = null;
			// errorCode ends at 100 only when the reply parses, its errorcode is 100 and pimgs is
			// read. An empty reply keeps 101; a parse failure, count 0 or no pimgs falls to 103
			// below. Example: count 0 with errorcode 100 gives an error line ending C103.
			int errorCode = 101;
			if (result.equals("")) {

				errorCode = 101;
			} else {
				try {
					jsonObj = new JSONObject(result);
					rowscount = commonUtilities.ConvertStringToInteger(jsonObj.getString("count"));
					errorCode = commonUtilities.ConvertStringToInteger(jsonObj.getString("errorcode"));
				} catch (JSONException e) {
					AppController.getInstance().trackException(e, "C171");
					e.printStackTrace();
					errorCode = 100;
				}
				if (rowscount > 0) {
					try {
						jsonArray = jsonObj.getJSONArray("pimgs");
					} catch (JSONException e) {
						AppController.getInstance().trackException(e, "C181");
						e.printStackTrace();
					}
				}
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							// Each entry keeps the trimmed product_code and imgs; an entry missing
							// either key is skipped.
							ProductImgs proImg = new ProductImgs(jsonArray.getJSONObject(i).getString("product_code").trim(), jsonArray.getJSONObject(i).getString("imgs").trim(), "");
							productImages.add(proImg);

						} catch (JSONException e) {
							AppController.getInstance().trackException(e, "C191");
							e.printStackTrace();

						}

					}
				} else {
					errorCode = 103;

				}

			}
			if (errorCode != 100) {
				errorMessages.add(getResources().getString(R.string.text_billimg_download_error) + " C" + errorCode);
				commonUtilities.SystemLog(CustomerActivity.this, getResources().getString(R.string.text_billimg_download_error) + " C" + errorCode, session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode), "142", "142,124", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""));
			}


			// The insert step runs whatever the error state; with productImages empty it does
			// nothing.
			new InsertDataTaskProductImgs().execute();
		}

	}
	
	
	/**
	 * For each bill image entry, queues a download and, on success, stores the image
	 * Base64-encoded in the distributor_billimg row whose imgname matches; then moves on to
	 * distributor config.
	 */
	public class DownloadImagesBill extends AsyncTask {
	    @Override
	    protected Object doInBackground(Object[] objects) {
	        downloadingImages = false;
	        for (int i = 0; i < productImages.size(); i++) {
	            if (productImages.get(i).getImgs() != null && !productImages.get(i).getImgs().equals("null") && productImages.get(i).getImgs().length() > 0) {
					// imgs is appended straight after uploads/bills: for /folder/a.png the URL
					// ends in uploads/bills/folder/a.png, and the split below gives an empty first
					// part, folder and a.png.
					String picURL = session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + "uploads/bills" + productImages.get(i).getImgs();
					if (session
							.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
						String[] portpArr = session
								.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
								.toString().split("\\:");
						picURL = portpArr[0] + ":" + portpArr[1]
								+ commonUtilities.GetStringData(sessionData.getassetsport())
								+ "/uploads/bills" + productImages.get(i).getImgs();
					}
					// imgName[1] names a subfolder of the p picture folder, created with mkdirs,
					// and imgName[2] is the name matched in the database update; a path with fewer
					// than three parts makes these indexes throw.
					final String[] imgName = productImages.get(i).getImgs().split("/");

					String picFolder = commonUtilities.CreatePicfolder("p");
					File fileBase = new File(picFolder + File.separator + imgName[1]);
					if (!isInsideFolder(new File(picFolder), fileBase)) {
						continue;
					}
					if (!fileBase.exists()) {
						fileBase.mkdirs();
					}

					commonUtilities.CreatePicfolder("p");

					OkHttpClient client = new OkHttpClient();

					Request request = new Request.Builder().url(picURL).build();

					// The downloaded image is stored Base64-encoded in the bill image table
					client.newCall(request).enqueue(new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							e.printStackTrace();
						}

						@Override
						public void onResponse(Call call, Response response) throws IOException {
							if (response.isSuccessful()) {

								// The whole image is read into memory and encoded with
								// Base64.DEFAULT, which wraps the output with line breaks.
								String encodedImage = Base64.encodeToString(response.body().bytes(), Base64.DEFAULT);

								response.body().close();
								// Each callback opens and closes its own database handle on an
								// OkHttp thread; the resource gives the UPDATE up to the
								// assignment, and image, name and treasurer code are bound as
								// arguments.
								SQLiteDatabase db = new DatabaseHelper(CustomerActivity.this).getWritableDatabase();
								String query = getResources().getString(R.string.customer_sql_upd_distributor_billimg) + "? WHERE imgname=? and treasurer_code=?";
								try {
									db.execSQL(query, new Object[] { encodedImage, imgName[2], treasurerCode });
								} catch (SQLException e) {
									AppController.getInstance().trackException(e, "C69");
									e.printStackTrace();
								}

								db.close();

							} else {
								response.close();
								throw new IOException("Failed to download file: " + response);
							}
						}
					});
				}
	        }
	        // Clearing productImages does not affect queued callbacks, which keep their own
	        // imgName array.
	        productImages.clear();
	        return "";
	    }
	    @Override
	    protected void onPostExecute(Object objects) {
	    	// If starting the next step throws, the error text is recorded and the run ends in
	    	// updateSyncStatusUp; every insert step's onPostExecute follows this pattern.
	    	try {
	    		
	    		GetDataDconfigUp();
	    		
				
			} catch (Exception e) {
				AppController.getInstance().trackException(e, "C7");
				e.printStackTrace();
				errorMessages.add(e.toString());
				updateSyncStatusUp();
			}
	    }

		@Override
		protected void onPreExecute() {

		}
	}
	
	
	
	/**
	 * Starts the distributor config fetch after the bill images; without a connection the run ends
	 * here with a no-connection line.
	 */
	public void GetDataDconfigUp() {
		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			fetchState = 1;
			new HttpAsyncTaskDConfigUpNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
					+ commonUtilities.GetStringData(sessionData.getconfig(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		} else {
			errorMessages.add(getResources().getString(R.string.text_nointernet_prod));
			updateSyncStatusUp();
		}
	}
	
	/**
	 * Fetches distributor config and module settings with 5-minute timeouts; the reply is parsed
	 * on the main thread in onPostExecute.
	 */
	private class HttpAsyncTaskDConfigUpNew extends AsyncTask<String, Void, String> {

		OkHttpClient client = new OkHttpClient();

		protected String doInBackground(String... urls) {
			RequestBody formBody = new FormBody.Builder().add("senddata", sendData)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();

			Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();

			String result = "";
			try {
				int TIMEOUT_VALUE = 5;
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.readTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.writeTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				client = builder.build();
				Response response = client.newCall(request).execute();
				result = response.body().string();

				response.body().close();

			} catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(String result) {

			configs.clear();
			// An error line is added only if errorCode is still 103 at the end: an empty reply, a
			// parse failure, count 0 or no dconfig array. Any other server code passes, so
			// errorcode 101 with a dconfig array adds no line.
			int rowscount = 0, errorCode = 103;
			JSONArray jsonArray = null, jsonArrayMod = null;
			JSONObject jsonObj = null;
			if (result.equals("")) {
				// An empty reply is logged here and again below together with its error line.
				commonUtilities.SystemLog(CustomerActivity.this, getResources().getString(R.string.text_config_download_error) + " C" + 103, session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode), "142", "142,124", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""));
				errorCode = 103;
			} else {
				try {
					jsonObj = new JSONObject(result);
					rowscount = commonUtilities.ConvertStringToInteger(jsonObj.getString("count"));
					errorCode = commonUtilities.ConvertStringToInteger(jsonObj.getString("errorcode"));
				} catch (JSONException e) {
					AppController.getInstance().trackException(e, "C48");
					e.printStackTrace();
					errorCode = 103;
				}
				if (rowscount > 0) {
					try {
						jsonArray = jsonObj.getJSONArray("dconfig");
						// Both arrays are read in one try, so if either key is missing both are
						// dropped and neither configs nor module settings are applied.
						jsonArrayMod = jsonObj.getJSONArray("appmodulesetting");
					} catch (JSONException e) {
						AppController.getInstance().trackException(e, "IN451");
						e.printStackTrace();
						jsonArray = null;
						jsonArrayMod = null;
					}
				}
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							DistributorConfig config = new DistributorConfig(jsonArray.getJSONObject(i).getString("code").trim(),
									jsonArray.getJSONObject(i).getString("config_name").trim(), jsonArray.getJSONObject(i).getString("config_value").trim(), "");
							configs.add(config);

						} catch (JSONException e) {
							AppController.getInstance().trackException(e, "C50");
							e.printStackTrace();

						}

					}
				} else {
					errorCode = 103;
				}
				

				if (jsonArrayMod != null) {
					for (int i = 0; i < jsonArrayMod.length(); i++) {
						try {
							int val = 0;
							// Each module entry writes an int into the session under its value
							// string: 0 when isvisable, trimmed, is exactly үгүй, 1 for anything
							// else, including an empty value.
							if (!jsonArrayMod.getJSONObject(i).getString("isvisable").trim().equals("үгүй")) {
								val = 1;
							}
							
							session.putInt(jsonArrayMod.getJSONObject(i).getString("value").trim(), val);

						} catch (JSONException e) {
							AppController.getInstance().trackException(e, "C50");
							e.printStackTrace();
						}

					}
				}
				
			}
			if (errorCode == 103) {
				errorMessages.add(getResources().getString(R.string.text_config_download_error));
				commonUtilities.SystemLog(CustomerActivity.this, getResources().getString(R.string.text_config_download_error) + " C" + errorCode, session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode), "142", "142,124", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""));
			}

			// The insert step runs even after an error; with configs empty it leaves the stored
			// config rows as they are.
			new InsertDataTaskConfig().execute();
		}
	}
	/**
	 * Replaces this treasurer's distributor_config rows with configs, copies each code and value
	 * into the session, then derives the VAT-related session values from them.
	 */
	private class InsertDataTaskConfig extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			
		}
		
		@Override
		protected Void doInBackground(String... params) {
			if (configs.size() > 0) {
				SQLiteDatabase db = new DatabaseHelper(CustomerActivity.this).getWritableDatabase();
				db.delete("distributor_config", "treasurer_code= ?",new String[] { treasurerCode });
				SQLiteStatement insertStmt = db.compileStatement(getResources().getString(R.string.customer_sql_ins_distributor_config));
				db.beginTransaction();
				for (int i = 0; i < configs.size(); i++) {
					String grname = "";
					// A value equal to the text_txt_null resource or empty is stored as empty,
					// both in the table and in the session.
					if (!configs.get(i).getConfig_value().isEmpty() && !configs.get(i).getConfig_value().equals(getResources().getString(R.string.text_txt_null)) && !configs.get(i).getConfig_value().equals("")) {
						grname = configs.get(i).getConfig_value();
					}
					insertStmt.clearBindings();
					insertStmt.bindString(1, configs.get(i).getCode());
					insertStmt.bindString(2, "");
					insertStmt.bindString(3, grname);
					insertStmt.bindString(4, treasurerCode);
					insertStmt.execute();
					// Each config is also written to the session under its own code, so a config
					// with code X and value 5 sets session string X to 5, and the checks below
					// read those values.
					session.putString(configs.get(i).getCode(), grname);
				}
				// horgodol takes the distributorisHorgodol value, or үгүй when that key is absent.
				session.putString(getResources().getString(R.string.loginPrefs_horgodol),session.getString(getResources().getString(R.string.loginPrefs_distributorisHorgodol), "үгүй"));
				
				// When the salesman VAT setting is үгүй, both the tax edit and VAT edit settings
				// are set to the dtpsa_uguij text.
				if(session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм").equals("үгүй")){
					session.putString(getResources().getString(R.string.text_distributorTaxEdit), getResources().getString(R.string.dtpsa_uguij));
					session.putString(getResources().getString(R.string.loginPrefs_distributorVatEdit), getResources().getString(R.string.dtpsa_uguij));
				}
				
				// When either stored isvat value equals dtpsa_tiim, both isvat keys take the
				// salesman VAT setting, with тийм as its default.
				if(session.getString(getResources().getString(R.string.session_KEY_IS_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))){
					session.putString(getResources().getString(R.string.loginPrefs_isvat),session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм"));
					session.putString(getResources().getString(R.string.session_KEY_IS_isvat),session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм"));

				}
				if(session.getString(getResources().getString(R.string.loginPrefs_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))){
					session.putString(getResources().getString(R.string.loginPrefs_isvat),session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм"));
					session.putString(getResources().getString(R.string.session_KEY_IS_isvat),session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм"));

				}
				// The session writes above are not part of the database transaction and stay even
				// if the transaction does not commit.
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void voids) {
			try {
				GetDataDmerchantCategory();

			} catch (Exception e) {
				AppController.getInstance().trackException(e, "C64");
				e.printStackTrace();
				errorMessages.add(e.toString());
				updateSyncStatusUp();
			}
		}
	}
	
	/**
	 * Starts the merchant category fetch after distributor config; without a connection the run
	 * ends with a no-connection line.
	 */
	public void GetDataDmerchantCategory() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        Boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            fetchState = 1;
            new HttpAsyncTaskDmerchantCategoryNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getdmerchantcategory(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
        } else {
            errorMessages.add(getResources().getString(R.string.text_nointernet_prod));
            updateSyncStatusUp();
        }
    }

    /**
     * Fetches merchant categories with 5-minute timeouts and hands the raw reply to
     * InsertDataTaskDmerchantCategory, which parses it on a worker thread.
     */
    private class HttpAsyncTaskDmerchantCategoryNew extends AsyncTask<String, Void, String> {

    	OkHttpClient client = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			RequestBody formBody = new FormBody.Builder().add("senddata", sendData)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();

			Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();

			String result = "";
			try {
				int TIMEOUT_VALUE = 5;
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.readTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.writeTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				client = builder.build();
				Response response = client.newCall(request).execute();
				result = response.body().string();

				response.body().close();

			} catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

        @Override
        protected void onPostExecute(String result) {
        	
            new InsertDataTaskDmerchantCategory().execute(result);
        }
    }


	/**
	 * Parses the dcompcat array and replaces this treasurer's companyinfo rows with code and descr
	 * pairs; an empty or failed reply adds no error line and keeps the old rows.
	 */
	private class InsertDataTaskDmerchantCategory extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            
            dataOk = true;
            JSONArray jsonArray = null;
            JSONObject jsonObj = null;
            if (params[0].equals("")) {
                dataOk = false;
            } else {

                int rowscount = 0;
                try {
                    jsonObj = new JSONObject(params[0]);
                    rowscount = commonUtilities.ConvertStringToInteger(jsonObj.getString("count"));
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "C110");
                    e.printStackTrace();
                }
                // The array is read only when count is above 0, so a reply with entries but count
                // 0 changes nothing.
                if (rowscount > 0) {
                    try {
                    	jsonArray = jsonObj.getJSONArray("dcompcat");
                    } catch (JSONException e) {
                    	AppController.getInstance().trackException(e, "IN451");
                        e.printStackTrace();
                    }
                }
                int i = 0;
                if (jsonArray != null) {
                    // companyinfo is cleared only when the array has entries, and the delete
                    // commits before the transaction opens.
                    if (jsonArray.length() > 0) {
                        SQLiteDatabase db = new DatabaseHelper(CustomerActivity.this).getWritableDatabase();
                        db.delete("companyinfo", "treasurer_code= ?", new String[]{treasurerCode});
                        SQLiteStatement insertStmt = db.compileStatement(getResources().getString(R.string.customer_sql_ins_group_company));
                        db.beginTransaction();
                        for (i = 0; i < jsonArray.length(); i++) {
							try {
								insertStmt.clearBindings();
								insertStmt.bindString(1, jsonArray.getJSONObject(i).getString("code").trim());
								insertStmt.bindString(2, jsonArray.getJSONObject(i).getString("descr").trim());
								insertStmt.bindString(3, treasurerCode);
								insertStmt.execute();
							} catch (JSONException e) {
								AppController.getInstance().trackException(e, "C113");
								e.printStackTrace();
							}
                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        db.close();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {

            try {
                GetDataBill();
            } catch (Exception e) {
            	AppController.getInstance().trackException(e, "C142");
                e.printStackTrace();
                errorMessages.add(e.toString());
                updateSyncStatusUp();
            }
        }
    }

	/**
	 * The caller catches anything thrown here, logs it and ends the run in updateSyncStatusUp.
	 */
	public void GetDataBill() throws Exception {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        Boolean isInternetPresent = cd.isConnectingToInternet();
        // Starts the bill info fetch after merchant categories; without a connection the run ends
        // with a no-connection line.
        if (isInternetPresent) {
            fetchState = 1;
            new HttpAsyncTaskBillNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getbillinfoget(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
        } else {
            errorMessages.add(getResources().getString(R.string.text_nointernet_prod));
            updateSyncStatusUp();
        }
    }

    /**
     * Fetches bill info with 1-minute timeouts and hands the raw reply to InsertDataTaskBill.
     */
    private class HttpAsyncTaskBillNew extends AsyncTask<String, Void, String> {

    	OkHttpClient client = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
				RequestBody formBody = new FormBody.Builder().add("senddata", sendData)
						.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
						.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
						.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
						.build();

				Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();

				String result = "";
				try {
					int TIMEOUT_VALUE = 1;
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.connectTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
					builder.readTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
					builder.writeTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
					client = builder.build();
					Response response = client.newCall(request).execute();
					result = response.body().string();

					response.body().close();

				} catch (Exception e) {
					e.printStackTrace();

				}
				return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

        @Override
        protected void onPostExecute(String result) {
        	
            new InsertDataTaskBill().execute(result);
        }
    }
	
	/**
	 * Replaces this treasurer's distributor_billinfo rows from the companyinfo array, binding
	 * email, Address, RegisterNo and the trimmed btext; then starts the customer category step.
	 */
	private class InsertDataTaskBill extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            
            dataOk = true;
            JSONArray jsonArray = null;
            JSONObject jsonObj = null;
            if (params[0].equals("")) {
                dataOk = false;
            } else {

                int rowscount = 0;
                try {
                    jsonObj = new JSONObject(params[0]);
                    rowscount = commonUtilities.ConvertStringToInteger(jsonObj.getString("count"));
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "C10");
                    e.printStackTrace();
                }
                // The array is read only when count is above 0; otherwise dataOk turns false and
                // the stored bill info stays.
                if (rowscount > 0) {
                    try {
                    	jsonArray = jsonObj.getJSONArray("companyinfo");
                    } catch (JSONException e) {
                    	AppController.getInstance().trackException(e, "IN451");
                        e.printStackTrace();
                    }
                }
                int i = 0;
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        SQLiteDatabase db = new DatabaseHelper(CustomerActivity.this).getWritableDatabase();
                        db.delete("distributor_billinfo", "treasurer_code= ?", new String[] { treasurerCode });
                        SQLiteStatement insertStmt = db.compileStatement(getResources().getString(R.string.customer_sql_ins_distributor_billinfo));
                        db.beginTransaction();
                        for (i = 0; i < jsonArray.length(); i++) {
							try {
								String logo = jsonArray.getJSONObject(i).getString("btext").trim();
								if(!logo.equals("null") && !logo.equals("") ){
									logo =  jsonArray.getJSONObject(i).getString("btext").getClass().toString();
								}
								
								insertStmt.clearBindings();
								insertStmt.bindString(1, jsonArray.getJSONObject(i).getString("email").trim());
								insertStmt.bindString(2, jsonArray.getJSONObject(i).getString("Address").trim());
								insertStmt.bindString(3, jsonArray.getJSONObject(i).getString("RegisterNo").trim());
								
										
								insertStmt.bindString(4,jsonArray.getJSONObject(i).getString("btext").trim());
								insertStmt.bindString(5, treasurerCode);
								insertStmt.execute();
							} catch (JSONException e) {
								AppController.getInstance().trackException(e, "C13");
								e.printStackTrace();
							}
                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        db.close();
                    }
                } else {
                    dataOk = false;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {

            try {
                GetDataCustCatUp();
            } catch (Exception e) {
            	AppController.getInstance().trackException(e, "C14");
                e.printStackTrace();
                errorMessages.add(e.toString());
                updateSyncStatusUp();
            }
        }
    }

	/**
	 * Starts the customer category fetch after bill info; without a connection the run ends with a
	 * no-connection line.
	 */
	public void GetDataCustCatUp() {
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			fetchState = 1;
			new HttpAsyncTaskCustCatUpNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getcustomerscategory(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		} else {
			errorMessages.add(getResources().getString(R.string.text_nointernet_prod));
			updateSyncStatusUp();
		}
	}

	/**
	 * Fetches customer categories with 1-minute timeouts and hands the raw reply to
	 * InsertDataTaskCustCatUp.
	 */
	private class HttpAsyncTaskCustCatUpNew extends AsyncTask<String, Void, String> {

		OkHttpClient client = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			RequestBody formBody = new FormBody.Builder().add("senddata", sendData)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();

			Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();

			String result = "";
			try {
				int TIMEOUT_VALUE = 1;
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.readTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.writeTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				client = builder.build();
				Response response = client.newCall(request).execute();
				result = response.body().string();

				response.body().close();

			} catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(String result) {

			new InsertDataTaskCustCatUp().execute(result);
		}
	}

	/**
	 * Replaces this treasurer's distributor_shop_list_category rows from the custcat array,
	 * filling defaults for the optional keys.
	 */
	private class InsertDataTaskCustCatUp extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(String... params) {

			dataOk = true;
			JSONArray jsonArray = null;
			JSONObject jsonObj = null;
			if (params[0].equals("")) {
				dataOk = false;
			} else {

				int rowscount = 0;
				try {
					jsonObj = new JSONObject(params[0]);
					rowscount = commonUtilities.ConvertStringToInteger(jsonObj.getString("count"));
				} catch (JSONException e) {
					AppController.getInstance().trackException(e, "C22");
					e.printStackTrace();
				}
				if (rowscount > 0) {
					try {
						jsonArray = jsonObj.getJSONArray("custcat");
					} catch (JSONException e) {
						AppController.getInstance().trackException(e, "IN451");
						e.printStackTrace();
					}
				}
				int i = 0;
				if (jsonArray != null) {
					if (jsonArray.length() > 0) {
						SQLiteDatabase db = new DatabaseHelper(CustomerActivity.this).getWritableDatabase();
						db.delete("distributor_shop_list_category", "treasurer_code= ?", new String[] { treasurerCode });
						SQLiteStatement insertStmt = db.compileStatement(getResources().getString(R.string.customer_sql_ins_distributor_shop_list_category));
						db.beginTransaction();
						for (i = 0; i < jsonArray.length(); i++) {
							try {
								// Any mobile_visible value other than үгүй, including empty, is
								// stored as тийм.
								String mobileVisible = jsonArray.getJSONObject(i).getString("mobile_visible").trim().equals("үгүй") ? "үгүй" : "тийм";
								String gpsRadius = "200";
								JSONObject category = jsonArray.getJSONObject(i);
								// GPS_radius is used only when present and ConvertStringToDouble
								// gives a value above 0; otherwise the default 200 stays, and the
								// stored value is the trimmed text.
								if (category.has("GPS_radius") && commonUtilities.ConvertStringToDouble(jsonArray.getJSONObject(i).getString("GPS_radius")) > 0) {
									gpsRadius = jsonArray.getJSONObject(i).getString("GPS_radius").trim();
								}
								// is_chain defaults to үгүй, price_code to p0001 and paadan_text
								// to empty when the key is absent.
								String isChain = "үгүй";
								if (category.has("is_chain")) {
									isChain = jsonArray.getJSONObject(i).getString("is_chain").trim();
								}
								String priceCode = "p0001";
								if (category.has("price_code")) {
									priceCode = jsonArray.getJSONObject(i).getString("price_code").trim();
								}
								String paadanText = "";
								if (category.has("paadan_text")) {
									paadanText = jsonArray.getJSONObject(i).getString("paadan_text").trim();
								}

								insertStmt.clearBindings();
								insertStmt.bindString(1, jsonArray.getJSONObject(i).getString("code").trim());
								// The name key comes from the loginPrefs_name resource; an entry
								// missing it or code throws and is skipped.
								insertStmt.bindString(2, jsonArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)).trim());
								insertStmt.bindString(3, mobileVisible);
								insertStmt.bindString(4, treasurerCode);
								insertStmt.bindString(5, gpsRadius);
								insertStmt.bindString(6, isChain);
								insertStmt.bindString(7, priceCode);
								insertStmt.bindString(8, paadanText);
								insertStmt.execute();
							} catch (JSONException e) {
								AppController.getInstance().trackException(e, "C25");
								e.printStackTrace();
							}
						}
						db.setTransactionSuccessful();
						db.endTransaction();
						db.close();
					}
				} else {
					dataOk = false;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void voids) {

			try {
				GetDataCustTypeUp();
			} catch (Exception e) {
				AppController.getInstance().trackException(e, "C26");
				e.printStackTrace();
				errorMessages.add(e.toString());
				updateSyncStatusUp();
			}
		}
	}

	/**
	 * Starts the customer type fetch after customer categories; without a connection the run ends
	 * with a no-connection line.
	 */
	public void GetDataCustTypeUp() {
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			fetchState = 1;
			new HttpAsyncTaskCustTypeUpNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getcustomerstype(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		} else {
			errorMessages.add(getResources().getString(R.string.text_nointernet_prod));
			updateSyncStatusUp();
		}
	}

	/**
	 * Fetches customer types with 1-minute timeouts and hands the raw reply to
	 * InsertDataTaskCustTypeUp.
	 */
	private class HttpAsyncTaskCustTypeUpNew extends AsyncTask<String, Void, String> {

		OkHttpClient client = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			RequestBody formBody = new FormBody.Builder().add("senddata", sendData)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();

			Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();

			String result = "";
			try {
				int TIMEOUT_VALUE = 1;
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.readTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.writeTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				client = builder.build();
				Response response = client.newCall(request).execute();
				result = response.body().string();

				response.body().close();

			} catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(String result) {

			new InsertDataTaskCustTypeUp().execute(result);
		}
	}

	/**
	 * Replaces this treasurer's distributor_shop_list_type rows with code and name pairs from the
	 * custtype array, then starts the no-sale comment step.
	 */
	private class InsertDataTaskCustTypeUp extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(String... params) {

			JSONArray jsonArray = null;
			JSONObject jsonObj = null;
			if (params[0].equals("")) {
				dataOk = true;
			} else {

				int rowscount = 0;
				try {
					jsonObj = new JSONObject(params[0]);
					rowscount = commonUtilities.ConvertStringToInteger(jsonObj.getString("count"));
				} catch (JSONException e) {
					AppController.getInstance().trackException(e, "C29");
					e.printStackTrace();
				}
				if (rowscount > 0) {
					try {
						jsonArray = jsonObj.getJSONArray("custtype");
					} catch (JSONException e) {
						AppController.getInstance().trackException(e, "IN451");
						e.printStackTrace();
					}
				}
				int i = 0;
				if (jsonArray != null) {
					if (jsonArray.length() > 0) {
						SQLiteDatabase db = new DatabaseHelper(CustomerActivity.this).getWritableDatabase();
						db.delete("distributor_shop_list_type", "treasurer_code= ?", new String[] { treasurerCode });
						SQLiteStatement insertStmt = db.compileStatement(getResources().getString(R.string.customer_sql_ins_distributor_shop_list_type));
						db.beginTransaction();
						for (i = 0; i < jsonArray.length(); i++) {
							try {
								insertStmt.clearBindings();
								insertStmt.bindString(1, jsonArray.getJSONObject(i).getString("code").trim());
								insertStmt.bindString(2, jsonArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)).trim());
								insertStmt.bindString(3, treasurerCode);
								insertStmt.execute();
							} catch (JSONException e) {
								AppController.getInstance().trackException(e, "C32");
								e.printStackTrace();
							}
						}
						db.setTransactionSuccessful();
						db.endTransaction();
						db.close();
					}
				} else {
					dataOk = false;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void voids) {

			try {
				GetDataNoSaleUp();
			} catch (Exception e) {
				AppController.getInstance().trackException(e, "C33");
				e.printStackTrace();
				errorMessages.add(e.toString());
				updateSyncStatusUp();
			}
		}
	}
	
	/**
	 * First data step after the reachability check; without a connection the run ends with a
	 * no-connection line.
	 */
	public void GetDataGetPrice() {
		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			fetchState = 1;
			new HttpAsyncTaskGetPriceNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
					+ commonUtilities.GetStringData(sessionData.getdpriceget(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		} else {
			errorMessages.add(getResources().getString(R.string.text_nointernet_prod));
			updateSyncStatusUp();
		}
	}
	/**
	 * Fetches price entries with 5-minute timeouts and parses the pricedetail array on the main
	 * thread.
	 */
	private class HttpAsyncTaskGetPriceNew extends AsyncTask<String, Void, String> {

		OkHttpClient client = new OkHttpClient();

		protected String doInBackground(String... urls) {
			RequestBody formBody = new FormBody.Builder().add("senddata", sendData)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();

			Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();

			String result = "";
			try {
				int TIMEOUT_VALUE = 5;
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.readTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.writeTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				client = builder.build();
				Response response = client.newCall(request).execute();
				result = response.body().string();

				response.body().close();

			} catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(String result) {

			prices.clear();
			int rowscount = 0;
			// An error line is added unless the server's errorcode was 100. An empty reply, or one
			// missing count, keeps 101; a reply with errorcode 100 and count 0 adds no line but
			// leaves prices empty, so the stored prices stay.
			int errorCode = 101;
			JSONArray jsonArray = null;
			JSONObject jsonObj = null;
			if (!result.equals("")) {
				try {
					jsonObj = new JSONObject(result);
					rowscount = commonUtilities.ConvertStringToInteger(jsonObj.getString("count"));
					errorCode = commonUtilities.ConvertStringToInteger(jsonObj.getString("errorcode"));
				} catch (JSONException e) {
					AppController.getInstance().trackException(e, "C53");
					e.printStackTrace();
					rowscount = 0;
				}
				if (rowscount > 0) {
					try {
						jsonArray = jsonObj.getJSONArray("pricedetail");
					} catch (JSONException e) {
						AppController.getInstance().trackException(e, "IN451");
						e.printStackTrace();
					}
				}
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							// code and visible_app are trimmed, the name is kept as sent.
							DistributorGetPrice product = new DistributorGetPrice(jsonArray.getJSONObject(i).getString("code").trim(),
									jsonArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)),
									jsonArray.getJSONObject(i).getString("visible_app").trim());
							prices.add(product);

						} catch (JSONException e) {
							AppController.getInstance().trackException(e, "C55");
							e.printStackTrace();

						}

					}
				} else {
					dataOk = false;

				}
			}
			if (errorCode != 100) {
				errorMessages.add(getResources().getString(R.string.text_pricedetail_download_error) + " C" + errorCode);
				commonUtilities.SystemLog(CustomerActivity.this, getResources().getString(R.string.text_pricedetail_download_error) + " C" + errorCode,
						session.getString(getResources().getString(R.string.loginPrefs_groupcode),
								treasurerCode), "142", "142,124",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""));
			}

			// InsertDataTask runs even after an error; with prices empty it changes no rows.
			new InsertDataTask().execute();
		}
	}

	/**
	 * Replaces this treasurer's distributor_getprice rows from prices on a worker thread when the
	 * list is non-empty, then starts the user config step.
	 */
	private class InsertDataTask extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			
		}
		
		@Override
		protected Void doInBackground(String... params) {
			if (prices.size() > 0) {
				SQLiteDatabase db = new DatabaseHelper(CustomerActivity.this).getWritableDatabase();
				db.delete("distributor_getprice", "treasurer_code= ?",new String[] { treasurerCode });
				SQLiteStatement insertStmt = db.compileStatement(getResources().getString(R.string.customer_sql_ins_distributor_getprice));
				db.beginTransaction();
				for (int i = 0; i < prices.size(); i++) {
					insertStmt.clearBindings();
					insertStmt.bindString(1, prices.get(i).getCode());
					insertStmt.bindString(2, prices.get(i).getName());
					insertStmt.bindString(3, prices.get(i).getVisible_app());
					insertStmt.bindString(4, treasurerCode);
					insertStmt.execute();
				}

				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void voids) {
			try {
				GetUsrConfigUp();
			} catch (Exception e) {
				AppController.getInstance().trackException(e, "C66");
				e.printStackTrace();
				errorMessages.add(e.toString());
				updateSyncStatusUp();
			}
		}
	}

	/**
	 * Starts the user config fetch after prices; without a connection the run ends with a
	 * no-connection line.
	 */
	public void GetUsrConfigUp() {
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			fetchState = 1;
			new HttpAsyncTaskUsrConfigUpNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getuserinfo(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		} else {
			errorMessages.add(getResources().getString(R.string.text_nointernet_prod));
			updateSyncStatusUp();
		}
	}

	/**
	 * Fetches user settings with 5-minute timeouts and hands the raw reply to
	 * InsertDataTaskCompany.
	 */
	private class HttpAsyncTaskUsrConfigUpNew extends AsyncTask<String, Void, String> {

		OkHttpClient client = new OkHttpClient();

		protected String doInBackground(String... urls) {
			RequestBody formBody = new FormBody.Builder().add("senddata", sendData)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();

			Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();

			String result = "";
			try {
				int TIMEOUT_VALUE = 5;
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.readTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.writeTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				client = builder.build();
				Response response = client.newCall(request).execute();
				result = response.body().string();

				response.body().close();

			} catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(String result) {
			new InsertDataTaskCompany().execute(result);
		}
	}

	/**
	 * Applies each entry of the configs array as an UPDATE of this treasurer's user row and
	 * mirrors name, work phone and average ship into the session; no transaction is used, so each
	 * update commits on its own. Then the logo download starts.
	 */
	private class InsertDataTaskCompany extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(String... params) {
			dataOk = true;
			JSONArray jsonArray = null;
			JSONObject jsonObj = null;
			if (params[0].equals("")) {
				dataOk = false;
			} else {
				int rowscount = 0;
				try {
					jsonObj = new JSONObject(params[0]);
					rowscount = commonUtilities.ConvertStringToInteger(jsonObj.getString("count"));
				} catch (JSONException e) {
					AppController.getInstance().trackException(e, "C58");
					e.printStackTrace();
				}
				if (rowscount > 0) {
					try {
						jsonArray = jsonObj.getJSONArray("configs");
					} catch (JSONException e) {
						AppController.getInstance().trackException(e, "C59");
						e.printStackTrace();
					}
				}
				int i = 0;
				if (jsonArray != null) {
					if (jsonArray.length() > 0) {
						SQLiteDatabase db = new DatabaseHelper(CustomerActivity.this).getWritableDatabase();
						for (i = 0; i < jsonArray.length(); i++) {
							try {
								// The resource gives the statement start up to the first
								// assignment, whose placeholder takes the logo; with several
								// entries the last successful one wins in both the row and the
								// session.
								String query = getResources().getString(R.string.customer_upd_user) + "?, name=?, dans=?, workphone=?,average_ship=?  where treasurer_code=?";
								Object[] queryArgs = new Object[] {
										jsonArray.getJSONObject(i).getString("logo").trim(),
										jsonArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)).trim(),
										jsonArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_dans)),
										jsonArray.getJSONObject(i).getString("wp"),
										jsonArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_average_ship)),
										treasurerCode };
								try {
									db.execSQL(query, queryArgs);
								} catch (SQLException e) {
									AppController.getInstance().trackException(e, "C60");
									e.printStackTrace();
									// The entry is skipped, so the session keeps the values the row
									// still holds.
									continue;
								}
								session.putString(getResources().getString(R.string.loginPrefs_name), jsonArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)).trim());
								session.putString(getResources().getString(R.string.loginPrefs_workphone), jsonArray.getJSONObject(i).getString("wp"));
								session.putString(getResources().getString(R.string.loginPrefs_average_ship), jsonArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_average_ship)));
							} catch (JSONException e) {
								AppController.getInstance().trackException(e, "C61");
								e.printStackTrace();
							}
						}
						db.close();
					}
				} else {
					dataOk = false;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void voids) {
			new DownloadImages().execute();
		}
	}
	

    /**
     * Builds workphone,username,treasurerCode and returns it encrypted as hex, or an empty string
     * if encryption fails. workphone is column 2 of the last matching user row, empty when none
     * match: 555, user1 and T7 give 555,user1,T7 before encryption.
     */
    public String GetUsrInfo() {
		SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
		Cursor cursor = db.rawQuery(getResources().getString(R.string.dtpsa_sel_users), new String[] { username });
		String workphone = "";
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				workphone = cursor.getString(2).toString();
				cursor.moveToNext();
			}
			cursor.close();
		}
		db.close();
		
		String infoget = workphone + "," + username + "," + treasurerCode;
		
		MyCrypto security = new MyCrypto(CustomerActivity.this);
        try {
        	infoget = MyCrypto.bytesToHex(security.encrypt(infoget)); 

		} catch (Exception e) {
			AppController.getInstance().trackException(e, "C70");
			e.printStackTrace();
			infoget = "";

		}
		return infoget;
    }

    /**
     * Starts the no-sale comment fetch after customer types; without a connection the run ends
     * with a no-connection line.
     */
    public void GetDataNoSaleUp() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        Boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            fetchState = 1;
            new HttpAsyncTaskNoSaleCommentUpNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getnosalecomment(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
        } else {
            errorMessages.add(getResources().getString(R.string.text_nointernet_prod));
            updateSyncStatusUp();
        }
    }

    /**
     * Fetches no-sale comments with 5-minute timeouts and hands the raw reply to
     * InsertDataTaskNoSaleCommentUp.
     */
    private class HttpAsyncTaskNoSaleCommentUpNew extends AsyncTask<String, Void, String> {

    	OkHttpClient client = new OkHttpClient();

		protected String doInBackground(String... urls) {
			RequestBody formBody = new FormBody.Builder().add("senddata", sendData)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();

			Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();

			String result = "";
			try {
				int TIMEOUT_VALUE = 5;
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.readTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.writeTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				client = builder.build();
				Response response = client.newCall(request).execute();
				result = response.body().string();

				response.body().close();

			} catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

        @Override
        protected void onPostExecute(String result) {
           new InsertDataTaskNoSaleCommentUp().execute(result);
        }
    }

    /**
     * Replaces this treasurer's saleComment rows with code and name pairs from the nosale array,
     * then starts the customer list step.
     */
    private class InsertDataTaskNoSaleCommentUp extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            dataOk = true;
            JSONArray jsonArray = null;
            JSONObject jsonObj = null;
            if (params[0].equals("")) {
                dataOk = false;
            } else {
                int rowscount = 0;
                try {
                    jsonObj = new JSONObject(params[0]);
                    rowscount = commonUtilities.ConvertStringToInteger(jsonObj.getString("count"));
                } catch (JSONException e) {
                	AppController.getInstance().trackException(e, "C36");
                    e.printStackTrace();
                }
                if (rowscount > 0) {
                    try {
                    	jsonArray = jsonObj.getJSONArray("nosale");
                    } catch (JSONException e) {
                    	AppController.getInstance().trackException(e, "IN451");
                        e.printStackTrace();
                    }
                }
                int i = 0;
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        SQLiteDatabase db = new DatabaseHelper(CustomerActivity.this).getWritableDatabase();
                        db.delete("saleComment", "treasurer_code= ?", new String[]{treasurerCode});
                        SQLiteStatement insertStmt = db.compileStatement(getResources().getString(R.string.dtpsa_insert_nosale_comment));
                        db.beginTransaction();
                        for (i = 0; i < jsonArray.length(); i++) {
							try {
								insertStmt.clearBindings();
								insertStmt.bindString(1, jsonArray.getJSONObject(i).getString("code").trim());
								insertStmt.bindString(2, jsonArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)).trim());
								insertStmt.bindString(3, treasurerCode);
								insertStmt.execute();
							} catch (JSONException e) {
								AppController.getInstance().trackException(e, "C39");
								e.printStackTrace();
							}
                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        db.close();
                    }
                } else {
                    dataOk = false;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {

            try {
                GetDataCustUp();
            } catch (Exception e) {
            	AppController.getInstance().trackException(e, "C40");
                e.printStackTrace();
                errorMessages.add(e.toString());
                updateSyncStatusUp();
            }

        }
    }

    /**
     * Starts the customer list fetch after no-sale comments; without a connection the run ends
     * with a no-connection line.
     */
    public void GetDataCustUp() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        Boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {	
            fetchState = 1;
           
            new HttpAsyncTaskCustUpNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getshoplist(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
        } else {
            errorMessages.add(getResources().getString(R.string.text_nointernet_prod));
            updateSyncStatusUp();
        }
    }

    /**
     * Fetches the shop list with 5-minute timeouts and, on the main thread, rebuilds customers
     * from it before InsertDataTaskCustUp writes them.
     */
    private class HttpAsyncTaskCustUpNew extends AsyncTask<String, Void, String> {

    	OkHttpClient client = new OkHttpClient();

		protected String doInBackground(String... urls) {
			RequestBody formBody = new FormBody.Builder().add("senddata", sendData)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();

			Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();

			String result = "";
			try {
				int TIMEOUT_VALUE = 5;
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.readTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.writeTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				client = builder.build();
				Response response = client.newCall(request).execute();
				result = response.body().string();

				response.body().close();

			} catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

        @Override
        protected void onPostExecute(String result) {
        	
            // customers is cleared before parsing; after a failed reply it stays empty and
            // InsertDataTaskCustUp leaves the stored rows alone.
            customers.clear();
            dataOk = true;

            JSONArray jsonArray = null;
            JSONObject jsonObj = null;

            // shoplist is read only when the server's errorcode is 100, and an error line is added
            // only for 103: an empty reply keeps 103 and a parse failure sets it, while another
            // code such as 101 adds no line though no customers are read.
            int errorCode = 103;
            if (result.equals("")) {
                dataOk = false;
            } else {

                try {
                    jsonObj = new JSONObject(result);
                    commonUtilities.ConvertStringToInteger(jsonObj.getString("count"));
                    errorCode = commonUtilities.ConvertStringToInteger(jsonObj.getString("errorcode"));
                } catch (JSONException e) {
                	AppController.getInstance().trackException(e, "C43");
                    e.printStackTrace();
                    errorCode = 103;
                }
                if (errorCode == 100) {
                    try {
                        jsonArray = jsonObj.getJSONArray("shoplist");
                    } catch (JSONException e) {
                    	AppController.getInstance().trackException(e, "IN451");
                        e.printStackTrace();
                    }
                }
                String paymenttype = getResources().getString(R.string.dtpsa_beleneer);
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                String logo = "";
                            	// A payment_type equal to the text_txt_null resource or empty is
                            	// replaced by the dtpsa_beleneer text.
                            	paymenttype = jsonArray.getJSONObject(i).getString("payment_type");

								if(paymenttype.equals(getResources().getString(R.string.text_txt_null)) || paymenttype.equals("")   || paymenttype.isEmpty()){
                                    paymenttype = getResources().getString(R.string.dtpsa_beleneer);
								}
								// All whitespace is removed from imgs, so " a b.png " becomes
								// ab.png, and the text null becomes empty.
								logo = jsonArray.getJSONObject(i).getString("imgs").trim();
								logo = logo.replaceAll("\\s+", "");

								if(logo == null) {
									logo = "";
								}
								if(logo.equals("null")) {
									logo = "";
								}

                                String ezen_name = "",ezen_utas = "";
								if(jsonArray.getJSONObject(i).has("ezen_name")) {
									ezen_name = jsonArray.getJSONObject(i).getString("ezen_name");
								}
								if(jsonArray.getJSONObject(i).has("ezen_utas")) {
									ezen_utas = jsonArray.getJSONObject(i).getString("ezen_utas");
								}
								// The parsed credit limit is turned back into text with
								// Double.toString, so a value of 1500 is stored as 1500.0; it is
								// 0.0 when the key is absent.
								double crlimit = 0;
								if(jsonArray.getJSONObject(i).has("credit_limit")) {
									crlimit = commonUtilities.ConvertStringToDouble(jsonArray.getJSONObject(i).getString("credit_limit"));
								}
								String directioncode = "";
								if(jsonArray.getJSONObject(i).has("direction_code")) {
									directioncode = jsonArray.getJSONObject(i).getString("direction_code");
								}
								// deb_last defaults to 0 and direction_code to empty when the key
								// is absent.
								String dlast = "0";
								if(jsonArray.getJSONObject(i).has("deb_last")) {
									dlast = jsonArray.getJSONObject(i).getString("deb_last");
								}
								String tin = "";
								// customerTin, like most keys here, is read without a has check,
								// so an entry missing it throws and that customer is skipped.
								if(!jsonArray.getJSONObject(i).getString("customerTin").equals("")) {
									tin = jsonArray.getJSONObject(i).getString("customerTin");
								}
                                if(jsonArray.getJSONObject(i).has("direction_code")) {
									directioncode = jsonArray.getJSONObject(i).getString("direction_code");
								}

                                // "&quot;" is removed from names, so "&quot;Shop&quot;" becomes
                                // "Shop".
                                Customer cust = new Customer(jsonArray.getJSONObject(i).getString("code").trim(), jsonArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)).replaceAll("&quot;",""), 
										jsonArray.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_phone)), "",
										jsonArray.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_address)),
										jsonArray.getJSONObject(i).getString("lat"),jsonArray.getJSONObject(i).getString("lan"),
										treasurerCode, jsonArray.getJSONObject(i).getString("category_code").trim(), jsonArray.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_price_code)).trim(), 
										jsonArray.getJSONObject(i).getString("isdel").trim(), jsonArray.getJSONObject(i).getString("last_update"), 
										jsonArray.getJSONObject(i).getString("created_date"), jsonArray.getJSONObject(i).getString("days_number").trim(),
										directioncode,dlast,"","","","",getResources().getString(R.string.text_txt0),
										jsonArray.getJSONObject(i).getString("type_code").trim(),logo,
										jsonArray.getJSONObject(i).getString("isvat").trim(),
                                        paymenttype,
										jsonArray.getJSONObject(i).getString("ttd"),
										jsonArray.getJSONObject(i).getString("billtype").trim(),
										jsonArray.getJSONObject(i).getString("rownum"),
										jsonArray.getJSONObject(i).getString("official_name"),
										"",200,ezen_name,ezen_utas,Double.toString(crlimit),
										jsonArray.getJSONObject(i).getString("received_name"),jsonArray.getJSONObject(i).getString("received_phone"),jsonArray.getJSONObject(i).getString("aimag"),
										jsonArray.getJSONObject(i).getString("duureg"),jsonArray.getJSONObject(i).getString("horoo"),jsonArray.getJSONObject(i).getString("davuu_bairshil"),jsonArray.getJSONObject(i).getString("email"),
										jsonArray.getJSONObject(i).getString("avg_month_sales"),jsonArray.getJSONObject(i).getString("year_of_operation"),jsonArray.getJSONObject(i).getString("work_our_org"),jsonArray.getJSONObject(i).getString("area_store"),
										jsonArray.getJSONObject(i).getString("size_product_store"),jsonArray.getJSONObject(i).getString("ownership_type"),jsonArray.getJSONObject(i).getString("property"),jsonArray.getJSONObject(i).getString("posname"),
										jsonArray.getJSONObject(i).getString("pos_number"),jsonArray.getJSONObject(i).getString("internet"),jsonArray.getJSONObject(i).getString("isbonuscard"),jsonArray.getJSONObject(i).getString("bonuscardnumber"),
										jsonArray.getJSONObject(i).getString("fb"),jsonArray.getJSONObject(i).getString("fbgroup"),jsonArray.getJSONObject(i).getString("descr"),
										jsonArray.getJSONObject(i).getString("districtCode"),jsonArray.getJSONObject(i).getString("display_district"),jsonArray.getJSONObject(i).getString("freeProject"),jsonArray.getJSONObject(i).getString("cityPayer"),
										jsonArray.getJSONObject(i).getString("vatPayer"),jsonArray.getJSONObject(i).getString("vatpayerRegisteredDate"),jsonArray.getJSONObject(i).getString("isGovernment"),tin,jsonArray.getJSONObject(i).getString("consumerNo"),jsonArray.getJSONObject(i).getString("taxType"),"","");

                                customers.add(cust);
                            } catch (JSONException e) {
                            	AppController.getInstance().trackException(e, "C45");
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    dataOk = false;
                }
            }
            // The shop list step records its failure without a code suffix in the user-facing
            // line; the log entry carries C103.
            if (errorCode == 103) {
                errorMessages.add(getResources().getString(R.string.text_custlist_download_error));
                commonUtilities.SystemLog(CustomerActivity.this, getResources().getString(R.string.text_custlist_download_error) + " C" + errorCode, session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode), "142", "142,124", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""));
            }

            // The insert step runs whatever the result; with customers empty it keeps the stored
            // shop list.
            new InsertDataTaskCustUp().execute();
        }
    }
    /**
     * Writes customers to distributor_shop_list on a worker thread, one row per distinct code,
     * then starts the polygon fetch.
     */
    private class InsertDataTaskCustUp extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            
        }
        @Override
        protected Void doInBackground(String... params) {
            ArrayList<String> existingCusts = new ArrayList<String>();
            // The shop list is replaced only when at least one customer was parsed; the delete
            // commits before the transaction opens.
            if (customers.size() > 0) {
                SQLiteDatabase db = new DatabaseHelper(CustomerActivity.this).getWritableDatabase();
                db.delete("distributor_shop_list", "treasurer_code= ?", new String[] { treasurerCode });
                
                session.putBoolean("isupdatecustlist", true);
                SQLiteStatement insertStmt = db.compileStatement(getResources().getString(R.string.customer_sql_ins_distributor_shop_list));
                boolean okToInsert = true;
                existingCusts.clear();
                db.beginTransaction();
                for (int i = 0; i < customers.size(); i++) {
                    okToInsert = true;
                    // Skip customer codes that were already inserted in this run
                    for (int k = 0; k < existingCusts.size(); k++) {
                        // Codes are compared after trimming, so A1 and " A1 " count as the same
                        // and only the first is stored; each customer scans all codes kept so far.
                        if (existingCusts.get(k).equals(customers.get(i).getCode().trim())) {
                            okToInsert = false;
                        }
                    }
                    if (okToInsert) {
                        existingCusts.add(customers.get(i).getCode().trim());
                        String ttdinsert = customers.get(i).getTtd().trim();

						// Whitespace is removed from ttd and the text null becomes empty.
						ttdinsert = ttdinsert.replaceAll("\\s+", "");
						if(ttdinsert == null) {
							ttdinsert = "";
						}
                        if(ttdinsert.equals("null")) {
							ttdinsert = "";
						}
                        String billtype = customers.get(i).getBilltype().trim();
                        // billtype loses its whitespace, and the text null is stored as 1.
                        billtype = billtype.replaceAll("\\s+", "");

                        if(billtype == null) {
                        	billtype = "1";
						}
                        if(billtype.equals("null")) {
                        	billtype = "1";
						}
                        String logo =  customers.get(i).getImgs().trim();
						logo = logo.replaceAll("\\s+", "");

						if(logo == null) {
							logo = "";
						}
						if(logo.equals("null")) {
							logo = "";
						}

						// The 64 bindings follow the column order of
						// customer_sql_ins_distributor_shop_list; bindString rejects null, so
						// every getter must return a string.
						insertStmt.clearBindings();
                        insertStmt.bindString(  1, customers.get(i).getCode().trim());
                        insertStmt.bindString(  2, customers.get(i).getName());
                        insertStmt.bindString(  3, customers.get(i).getPhone());
                        insertStmt.bindString(  4, customers.get(i).getFreezer_number());
                        insertStmt.bindString(  5, customers.get(i).getAddress());
                        insertStmt.bindString(  6, customers.get(i).getLat());
                        insertStmt.bindString(  7, customers.get(i).getLan());
                        insertStmt.bindString(  8, customers.get(i).getTreasurer_code().trim());
                        insertStmt.bindString(  9, customers.get(i).getCatery_code());
                        insertStmt.bindString( 10, customers.get(i).getPrice_code().trim());
                        insertStmt.bindString( 11, customers.get(i).getIsdel());
                        insertStmt.bindString( 12, customers.get(i).getLast_update());
                        insertStmt.bindString( 13, customers.get(i).getCreated_date());
                        insertStmt.bindString( 14, customers.get(i).getMon());
                        insertStmt.bindString( 15, customers.get(i).getTue());
                        insertStmt.bindString( 16, customers.get(i).getWed());
                        insertStmt.bindString( 17, customers.get(i).getThu());
                        insertStmt.bindString( 18, customers.get(i).getFri());
                        insertStmt.bindString( 19, customers.get(i).getSat());
                        insertStmt.bindString( 20, customers.get(i).getSun());
                        insertStmt.bindString( 21, customers.get(i).getIsShow());
                        insertStmt.bindString( 22, customers.get(i).getType_code());
						insertStmt.bindString( 23, logo);
                        insertStmt.bindString( 24, customers.get(i).getIsvat());
                        insertStmt.bindString( 25, customers.get(i).getPayment_type());
                        insertStmt.bindString( 26, ttdinsert);
                        insertStmt.bindString( 27, billtype);
                        insertStmt.bindString( 28, customers.get(i).getOfficial_name());
                        insertStmt.bindString( 29, customers.get(i).getRownum());
                        insertStmt.bindString( 30, customers.get(i).getEzen_name());
                        insertStmt.bindString( 31, customers.get(i).getEzen_utas());
						insertStmt.bindString( 32, customers.get(i).getCredit_limit());
						insertStmt.bindString( 33, customers.get(i).getReceived_name());
						insertStmt.bindString( 34, customers.get(i).getReceived_phone());
						insertStmt.bindString( 35, customers.get(i).getAimag());
						insertStmt.bindString( 36, customers.get(i).getDuureg());
						insertStmt.bindString( 37, customers.get(i).getHoroo());
						insertStmt.bindString( 38, customers.get(i).getDavuu_bairshil());
						insertStmt.bindString( 39, customers.get(i).getEmail());
						insertStmt.bindString( 40, customers.get(i).getAvg_month_sales());
						insertStmt.bindString( 41, customers.get(i).getYear_of_operation());
						insertStmt.bindString( 42, customers.get(i).getWork_our_org());
						insertStmt.bindString( 43, customers.get(i).getArea_store());
						insertStmt.bindString( 44, customers.get(i).getSize_product_store());
						insertStmt.bindString( 45, customers.get(i).getOwnership_type());
						insertStmt.bindString( 46, customers.get(i).getProperty());
						insertStmt.bindString( 47, customers.get(i).getPosname());
						insertStmt.bindString( 48, customers.get(i).getPos_number());
						insertStmt.bindString( 49, customers.get(i).getInternet());
						insertStmt.bindString( 50, customers.get(i).getIsbonuscard());
						insertStmt.bindString( 51, customers.get(i).getBonuscardnumber());
						insertStmt.bindString( 52, customers.get(i).getFb());
						insertStmt.bindString( 53, customers.get(i).getFbgroup());
						insertStmt.bindString( 54, customers.get(i).getDescr());
						insertStmt.bindString( 55, customers.get(i).getDistrictCode());
						insertStmt.bindString( 56, customers.get(i).getDisplay_district());
						insertStmt.bindString( 57, customers.get(i).getFreeProject());
						insertStmt.bindString( 58, customers.get(i).getCityPayer());
						insertStmt.bindString( 59, customers.get(i).getVatPayer());
						insertStmt.bindString( 60, customers.get(i).getVatpayerRegisteredDate());
						insertStmt.bindString( 61, customers.get(i).getIsGovernment());
						insertStmt.bindString( 62, customers.get(i).getCustomerTin());
						insertStmt.bindString( 63, customers.get(i).getConsumerNo());
						insertStmt.bindString( 64, customers.get(i).getTaxType());
                   

                        insertStmt.execute();
                    }
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
                // isupdatecustlist is set both before writing and after the commit.
                session.putBoolean("isupdatecustlist", true);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void voids) {
			// The polygon URL appends sessionData.getpolygon() directly to the base, without
			// GetStringData or the URL version.
			new HttpAsyncTaskPolgon().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
					+ sessionData.getpolygon());
        }
    }

	/**
	 * Fetches polygons with 5-minute timeouts and hands the raw reply to IDTaskPolgon.
	 */
	private class HttpAsyncTaskPolgon extends AsyncTask<String, Void, String> {

		OkHttpClient client = new OkHttpClient();

		protected String doInBackground(String... urls) {
			RequestBody formBody = new FormBody.Builder().add("senddata", sendData)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();

			Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();

			String result = "";
			try {
				int TIMEOUT_VALUE = 5;
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.readTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.writeTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				client = builder.build();
				Response response = client.newCall(request).execute();
				result = response.body().string();

				response.body().close();

			} catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(String result) {
			
			new IDTaskPolgon().execute(result);
		}
	}

	/**
	 * Fetches the location and combo lists with 5-minute timeouts and hands the raw reply to
	 * InsertGetData, the last data step.
	 */
	private class HttpAsyncTaskGetData extends AsyncTask<String, Void, String> {

		OkHttpClient client = new OkHttpClient();

		protected String doInBackground(String... urls) {
			RequestBody formBody = new FormBody.Builder().add("senddata", sendData)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();

			Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();

			String result = "";
			try {
				int TIMEOUT_VALUE = 5;
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.readTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				builder.writeTimeout(TIMEOUT_VALUE, TimeUnit.MINUTES);
				client = builder.build();
				Response response = client.newCall(request).execute();
				result = response.body().string();

				response.body().close();

			} catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(String result) {

			new InsertGetData().execute(result);
		}
	}

	/**
	 * Replaces the aimag, duureg and dsyscmb tables from the aimag, duureg and cmbd arrays on a
	 * worker thread, then ends the run with updateSyncStatusUp.
	 */
	private class InsertGetData extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(String... params) {
			dataOk = true;
			JSONArray aimagArray = null, duuregArray = null, cmbArray = null;
			JSONObject jsonObj = null;
			if (params[0].equals("")) {
				dataOk = false;
			} else {
				int rowscount = 0;
				try {
					jsonObj = new JSONObject(params[0]);
					rowscount = commonUtilities.ConvertStringToInteger(jsonObj.getString("count"));
				} catch (JSONException e) {
					AppController.getInstance().trackException(e, "C110");
					e.printStackTrace();
				}
				if (rowscount > 0) {
					try {
						aimagArray = jsonObj.getJSONArray("aimag");
						duuregArray = jsonObj.getJSONArray("duureg");
						// The three arrays are read in one try, so if any key is missing all three
						// stay null and none of the tables changes.
						cmbArray = jsonObj.getJSONArray("cmbd");
					} catch (JSONException e) {
						AppController.getInstance().trackException(e, "IN451");
						e.printStackTrace();
						aimagArray = null;
						duuregArray = null;
						cmbArray = null;
					}
				}
				// These rows carry no treasurer code, so one user's sync replaces the lists for
				// every treasurer on the device.
				if (aimagArray != null && aimagArray.length() > 0) {
					SQLiteDatabase db = new DatabaseHelper(CustomerActivity.this).getWritableDatabase();
					db.delete("aimag", "", new String[0]);
					SQLiteStatement insertStmt = db.compileStatement(getResources().getString(R.string.customer_sql_ins_aimag));
					db.beginTransaction();
					for (int i = 0; i < aimagArray.length(); i++) {
						try {
							insertStmt.clearBindings();
							insertStmt.bindString(1, aimagArray.getJSONObject(i).getString("id").trim());
							insertStmt.bindString(2, aimagArray.getJSONObject(i).getString("code").trim());
							insertStmt.bindString(3, aimagArray.getJSONObject(i).getString("codend").trim());
							insertStmt.bindString(4, aimagArray.getJSONObject(i).getString("name").trim());
							insertStmt.execute();
						} catch (JSONException e) {
							AppController.getInstance().trackException(e, "C113");
							e.printStackTrace();
						}
					}
					db.setTransactionSuccessful();
					db.endTransaction();
					db.close();
				}
				if (duuregArray != null && duuregArray.length() > 0) {
					SQLiteDatabase db = new DatabaseHelper(CustomerActivity.this).getWritableDatabase();
					db.delete("duureg", "", new String[0]);
					SQLiteStatement insertStmt = db.compileStatement(getResources().getString(R.string.customer_sql_ins_duureg));
					db.beginTransaction();
					for (int i = 0; i < duuregArray.length(); i++) {
						try {
							insertStmt.clearBindings();
							insertStmt.bindString(1, duuregArray.getJSONObject(i).getString("loc_code").trim());
							insertStmt.bindString(2, duuregArray.getJSONObject(i).getString("name").trim());
							insertStmt.bindString(3, duuregArray.getJSONObject(i).getString("aimag_id").trim());
							insertStmt.execute();
						} catch (JSONException e) {
							AppController.getInstance().trackException(e, "C113");
							e.printStackTrace();
						}
					}
					db.setTransactionSuccessful();
					db.endTransaction();
					db.close();
				}
				if (cmbArray != null && cmbArray.length() > 0) {
					SQLiteDatabase db = new DatabaseHelper(CustomerActivity.this).getWritableDatabase();
					db.delete("dsyscmb", "", new String[0]);
					SQLiteStatement insertStmt = db.compileStatement(getResources().getString(R.string.customer_sql_ins_DSysCmb));
					db.beginTransaction();
					for (int i = 0; i < cmbArray.length(); i++) {
						try {
							insertStmt.clearBindings();
							insertStmt.bindString(1, cmbArray.getJSONObject(i).getString("CmbName").trim());
							insertStmt.bindString(2, cmbArray.getJSONObject(i).getString("Descr").trim());
							insertStmt.bindString(3, cmbArray.getJSONObject(i).getString("rownum").trim());
							insertStmt.bindString(4, cmbArray.getJSONObject(i).getString("id").trim());
							insertStmt.execute();
						} catch (JSONException e) {
							AppController.getInstance().trackException(e, "C113");
							e.printStackTrace();
						}
					}
					db.setTransactionSuccessful();
					db.endTransaction();
					db.close();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void voids) {
			updateSyncStatusUp();
		}
	}


	/**
	 * Stores each bill image entry's product code and the second and third parts of its
	 * slash-split imgs path, replacing this treasurer's distributor_billimg rows; for
	 * /folder/a.png that is folder and a.png, which DownloadImagesBill later matches by a.png.
	 */
	private class InsertDataTaskProductImgs extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			
		}
		
		@Override
		protected Void doInBackground(String... params) {
			if (productImages.size() > 0) {
				SQLiteDatabase db = new DatabaseHelper(CustomerActivity.this).getWritableDatabase();
				db.delete("distributor_billimg", "treasurer_code= ?", new String[] { treasurerCode });
				SQLiteStatement insertStmt = db.compileStatement(getResources().getString(R.string.customer_sql_ins_distributor_billimg));
				db.beginTransaction();
				for (int i = 0; i < productImages.size(); i++) {
					String[] splitval =   productImages.get(i).getImgs().split("/");
					insertStmt.clearBindings();
					insertStmt.bindString( 1, productImages.get(i).getProduct_code());
					insertStmt.bindString( 2, splitval[1]);
					insertStmt.bindString( 3, splitval[2]);
					insertStmt.bindString( 4, treasurerCode);
					insertStmt.execute();
				}
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void voids) {
				// Starts the bill image downloads, which fill the image data of the rows just
				// written.
				new DownloadImagesBill().execute();
		}
	}

}
