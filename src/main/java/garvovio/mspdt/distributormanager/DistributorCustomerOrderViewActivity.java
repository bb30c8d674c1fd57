/*
 * Shows one customer's past order lines from a local SQLite table so the user can pick lines for a
 * sale or return, and can refresh those lines from a server. onCreate reads the customer from the
 * intent extras, wires the header, save and update buttons, then calls setData, which loads the
 * rows into items and binds a fresh adapter. Save turns the selected rows into a parcelable list
 * and a JSON summary and hands them to DistributorTransProductStockDismissSaveActivity. Update
 * runs GetDataUp, then HttpAsyncTaskCustOrderUPNew, then IDTaskDataUpdateNew, which rewrites this
 * customer's rows and calls setData again. The two tasks share the progressDialog field, and the
 * save handler reads the same items list that setData fills.
 */
package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

public class DistributorCustomerOrderViewActivity extends Activity {
	//============
	ListView listView;
	/**
	 * Built anew by every setData call over the items list, and also given the quantity and amount
	 * views through setTextField.
	 */
	DistributorCustomerOrderViewAdapter adapter;
	
	private SimpleDateFormat dateFormatter;
	private DatePickerDialog fromDatePickerDialog;
	private DatePickerDialog fromDatePickerDialog2;	
	private DatePickerDialog fromDatePickerDialog3;
	private DatePickerDialog fromDatePickerDialog4;
	//============
	SessionManager sessionManager;
	CommonUtilities commonUtilities;
	TextView quantityView;
	TextView amountView;
	/**
	 * Created by HttpAsyncTaskCustOrderUPNew before the request and shared with
	 * IDTaskDataUpdateNew, so whichever step ends a refresh dismisses it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Holds the elapsedRealtime of the last accepted update tap. A tap at 5000 ms followed by one
	 * at 5600 ms gives a gap of 600, which is under 1000, so the second tap is ignored.
	 */
	private long lastClickTime = 0;

		/**
		 * Holds the result of setData's query. setData closes it after reading, and the header
		 * button closes it again before finishing if the field is still set.
		 */
		protected Cursor cursor = null;
		/**
		 * The same list object is cleared and refilled by each setData call and passed to every
		 * adapter built there. The save handler reads the selection flags on these rows.
		 */
		ArrayList<DistributorCustomerOrderView> items = new ArrayList<DistributorCustomerOrderView>();
		/**
		 * Filled once from the intent extras in onCreate. customerCode filters both the local
		 * query and the server request, and payType and cutName are forwarded to the save screen.
		 */
		String ttdValue,customerCode,payType,cutName,customerPriceCode;
		String dmgTag = "DMG";
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The locale comes from a string resource and becomes the JVM default, so later formatting
		// that uses the default locale follows it rather than the device setting.
		Locale locale = new Locale(getResources().getString(R.string.text_en));

		// Set new Locale with any android supported language
		Locale.setDefault(locale);
		
		// The layout must be inflated before any findViewById call below, including the margin
		// adjustment.
		setContentView(R.layout.activity_distributor_customer_order_view);
		commonUtilities = new CommonUtilities();
		// Runs only when SDK_INT is above UPSIDE_DOWN_CAKE (API 34), that is API 35 and later. It
		// adds a 35dp top margin to the header layout and a 50dp bottom margin to the footer. The
		// casts assume both views sit in a LinearLayout parent.
		if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
			RelativeLayout relativeLayout1 = (RelativeLayout)findViewById(R.id.relativeLayout1);
			RelativeLayout relativeLayout4 = (RelativeLayout)findViewById(R.id.productsalefooter);
			LinearLayout.LayoutParams relativeLayout1Params = (LinearLayout.LayoutParams)relativeLayout1.getLayoutParams();
			// applyDimension converts dp to pixels by display density. At density 2.0, 35dp
			// becomes 70px, and the int cast truncates any fraction.
			relativeLayout1Params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 35, relativeLayout1.getResources().getDisplayMetrics());
			relativeLayout1.setLayoutParams(relativeLayout1Params);
			LinearLayout.LayoutParams relativeLayout4Params = (LinearLayout.LayoutParams)relativeLayout4.getLayoutParams();
			relativeLayout4Params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 50, relativeLayout4.getResources().getDisplayMetrics());
			relativeLayout4.setLayoutParams(relativeLayout4Params);
		}
		// The session preferences are shared through a single instance keyed by the preference
		// name from resources.
		sessionManager = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
		Intent intent = getIntent();
		// The extra keys, including the spelling "costumercode", must match what the starting
		// activity puts in.
		customerCode = intent.getStringExtra("costumercode");
		ttdValue = intent.getStringExtra("ttd");
		payType = intent.getStringExtra("paytype");
		cutName = intent.getStringExtra("cut_name");
		customerPriceCode = intent.getStringExtra("costumerpricecode");
		// The dismiss-list key is emptied each time the screen opens. The save handler writes it
		// again only when at least one row is selected.
		sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorDismissByDocnumProductsList), "");
		//======
		Button textView1 = (Button)findViewById(R.id.textView1);
		quantityView = (TextView)findViewById(R.id.productorderresultqnty);
		amountView = (TextView)findViewById(R.id.productorderresultamount);
		Button btn_save = (Button)findViewById(R.id.savebt);
		Button btn_update = (Button)findViewById(R.id.updatebuttoncustorder);
		// The header button shows a fixed caption, then a line break, then the customer name from
		// the extras.
		textView1.setText("Борлуулалт/Буцаалт хийх \n"+cutName);
		//=======
		textView1.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("OldTargetApi")
			public void onClick(View v) {
			//================
			    DistributorCustomerOrderViewActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				if(cursor != null)
					cursor.close();
				finish();
			}
		});
		//==========
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Save collects one DistributorTransProductStockTrans per selected row, plus a
				// parallel JSON object carrying the row's document number, product, serial,
				// barcode, date and quantity.
				ArrayList<DistributorTransProductStockTrans> arrayList   = new ArrayList<DistributorTransProductStockTrans>();
				//==============
				sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorDismissByDocnumProductsList), "");
				JSONArray dismissstocksjson = new JSONArray();
				for (int f = 0; f < items.size(); f++) {
					// The second flag, getSelectedp, is passed on as the string "1" or "0",
					// separate from the getSelected flag that decides whether the row is included
					// at all.
					String selectedunit = "0";
					if(items.get(f).getSelectedp())
						selectedunit = "1";
					// Only rows with getSelected true are copied. The line total is computed here
					// as quantity times price: a quantity of 3 at a price of 1500 gives 4500.0,
					// which is then passed to SetFormatViewNoComma. Price and max quantity are
					// each passed twice, once formatted and once as raw doubles.
					if (items.get(f).getSelected()){
						//===================
						//===================
						DistributorTransProductStockTrans localDistributorTransProductStockTrans = new DistributorTransProductStockTrans(
								items.get(f).getProduct_code(), items.get(f).getDisplay_product(), items.get(f).getUnit_code(),
								commonUtilities.SetFormatViewNoComma(items.get(f).getQnty()),
								commonUtilities.SetFormatViewNoComma(items.get(f).getPrice()),
								commonUtilities.SetFormatViewNoComma(items.get(f).getQnty() * items.get(f).getPrice()),
								commonUtilities.SetFormatViewNoComma(items.get(f).getAmount()),items.get(f).getSelected(),
								commonUtilities.SetFormatViewNoComma(items.get(f).getPrice()), commonUtilities.SetFormatViewNoComma(items.get(f).getMaxsetqnty()), items.get(f).getBarcode(), items.get(f).getUnit_code(),
								items.get(f).getProductimg(), commonUtilities.SetFormatViewNoComma(items.get(f).getMaxsetqnty()),
								selectedunit, false, "0", "0",items.get(f).getCategory_code(), "0", items.get(f).getSerial_number(), items.get(f).getBrand_code(),
								items.get(f).getMain_unit_code(), items.get(f).getPrice(), items.get(f).getMaxsetqnty(), items.get(f).getMaxsetqnty(), items.get(f).getTax(), "0", "", "","0",items.get(f).getBarcodenoat(),items.get(f).getClassificationCode()
						);
						// accumulate on a fresh object stores a single value, just as put would.
						// If a JSONException occurs, this row's JSON is not added, but its trans
						// object is still added below.
						JSONObject stockjson = new JSONObject();
						try {
							stockjson.accumulate("docnum",items.get(f).getDocnum());
							stockjson.accumulate("product_code", items.get(f).getProduct_code());
							stockjson.accumulate("serial_number", items.get(f).getSerial_number());
							stockjson.accumulate("barcode", items.get(f).getBarcode());
							stockjson.accumulate("docdate", items.get(f).getDocdate());
							stockjson.accumulate("qnty", items.get(f).getQnty());
							dismissstocksjson.put(stockjson);
						} catch (JSONException e) {
							AppController.getInstance().trackException(e, "S4");
							e.printStackTrace();
						}
						//=========
						arrayList.add(localDistributorTransProductStockTrans);
					}
				}
				//=============
				if(arrayList.size() > 0 ){
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.accumulate("dismissstocks", dismissstocksjson);
					} catch (JSONException e) {
						AppController.getInstance().trackException(e, "MD331");
						e.printStackTrace();
					}
					sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorDismissByDocnumProductsList), jsonObj.toString());
					//=============
					int docnumrownum = sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_dissmisdocnum), 0);
					docnumrownum = docnumrownum + 1;
					sessionManager.putInt(getResources().getString(R.string.session_KEY_IS_maxdocnum), docnumrownum);
					// SetSenDocnum is given the numbers 100 and 999 and the treasurer send code
					// from the session.
					commonUtilities.SetSenDocnum(DistributorCustomerOrderViewActivity.this, 100, 999, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""));
					//=======
					Intent wewarehouse = new Intent(DistributorCustomerOrderViewActivity.this, DistributorTransProductStockDismissSaveActivity.class);
					wewarehouse.putExtra("costumercode",customerCode);
					wewarehouse.putExtra("paytype",payType);
					wewarehouse.putExtra("actname","no");
					wewarehouse.putExtra("cut_name",cutName);
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("arraylist", arrayList);
					wewarehouse.putExtras(bundle);
					wewarehouse.addCategory(Intent.CATEGORY_HOME);
					startActivity(wewarehouse);
					finish();
				}else{
					// With nothing selected, a non-cancelable error dialog is shown. Its close
					// button has an empty handler, and the dialog dismisses itself when any of its
					// buttons is pressed.
					final AlertDialog alertDialog = new AlertDialog.Builder(DistributorCustomerOrderViewActivity.this).create();
					alertDialog.setTitle(getResources().getString(R.string.text_error));
					alertDialog.setMessage(getResources().getString(R.string.text_select_products));
					alertDialog.setIcon(R.drawable.ic_launcher);
					alertDialog.setCancelable(false);
					alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.show();
				}
			}
		});
		//==========
		btn_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps that come less than one second after the last accepted tap return at once,
				// so repeated taps do not start overlapping downloads.
				long elapsedRealtime2 = SystemClock.elapsedRealtime();
				if (elapsedRealtime2 - lastClickTime < 1000){
					return;
				}
				//===========
				AlertDialogManager localAlertDialogManager = new AlertDialogManager();
				// lastClickTime is updated only once a tap passes the check, so ignored taps do
				// not push the one-second window forward.
				lastClickTime = SystemClock.elapsedRealtime();
				boolean productresult = false;
				// A refresh is allowed only if the local product query returns at least one row
				// for this treasurer code. Without product data, the downloaded lines would have
				// nothing to match against on the save side.
				DatabaseHelper localDatabaseHelper = new DatabaseHelper(DistributorCustomerOrderViewActivity.this);
				SQLiteDatabase localSQLiteDatabase = localDatabaseHelper.getReadableDatabase();
				Cursor localCursor = localSQLiteDatabase.rawQuery(getResources().getString(R.string.customerorder_inport_sql_sel_product),
						new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
				// The moveToFirst result is ignored, and getCount alone decides the outcome. Both
				// the cursor and the database are closed before any network work starts.
				if (localCursor != null) {
					localCursor.moveToFirst();
					if (localCursor.getCount() > 0) {
						productresult = true;
					}else{
						productresult = false;
					}
					localCursor.close();
				}
				localSQLiteDatabase.close();
				// With no local products, the user sees a toast and no request is sent.
				if (productresult == false) {
					Toast toast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.text_download_nodowloadproductinfo), Toast.LENGTH_SHORT);
					toast.show();
					return ;
				}
				//=======
				GetDataUp();
			}
		});
		//==========
		setData();
	}
	
	/**
	 * Rebuilds the list from the local order table for the current treasurer code and customer. It
	 * is called from onCreate and again after each successful refresh, and it replaces the adapter
	 * every time.
	 */
	public void setData(){
		// removeAll with the list itself empties it in place, so the old adapter's backing list is
		// emptied before the new adapter is set.
		items.removeAll(items);
		//===========
		DatabaseHelper localDatabaseHelper = new DatabaseHelper(DistributorCustomerOrderViewActivity.this);
		SQLiteDatabase localSQLiteDatabase = localDatabaseHelper.getReadableDatabase();
		// The cursor field is replaced here. The cursor from the previous call was already closed
		// at the end of that call.
		cursor = null;
		cursor = localSQLiteDatabase.rawQuery(getResources().getString(R.string.customerorder_sql_distributorTransSalesmanCustomerOrderButsaalt),
				new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),customerCode});
		//============
		listView = (ListView)findViewById(R.id.listview);
		//== IF Data count > 0
		if (cursor != null ) {
			cursor.moveToFirst();
			int i = cursor.getCount();
			if (cursor.getCount() > 0){
				// Each row maps 56 columns by index (0 to 55), so the SQL in the string resource
				// must keep this exact column order. Column 10 is read as a double near the end of
				// the argument list, while a literal 1 fills its earlier slot. Column 13 is passed
				// twice, column 55 three times, and column 11 both raw and formatted. Both
				// selection flags start false.
				while (cursor.isAfterLast() == false) {
					DistributorCustomerOrderView localWarehouse = new DistributorCustomerOrderView(cursor.getString(0), cursor.getString(1),
							cursor.getString(2), cursor.getString(3), cursor.getString(4),
							cursor.getString(5), cursor.getString(6), cursor.getString(7),
							cursor.getString(8), cursor.getString(9), 1,
							cursor.getDouble(11), cursor.getDouble(12), cursor.getString(13),
							cursor.getString(14), cursor.getString(15), cursor.getString(16),
							cursor.getString(17), cursor.getString(18), cursor.getDouble(19),
							cursor.getDouble(20), cursor.getDouble(21), cursor.getString(22),
							cursor.getDouble(23), cursor.getDouble(24), cursor.getString(25),
							cursor.getString(26), cursor.getString(27), cursor.getString(28),
							cursor.getString(29), cursor.getString(30),
							cursor.getString(31), cursor.getString(32), cursor.getString(33),
							cursor.getDouble(34), cursor.getDouble(35), cursor.getDouble(36),
							cursor.getDouble(37), cursor.getString(38), cursor.getDouble(39),
							cursor.getDouble(40), cursor.getDouble(41), cursor.getString(42),
							cursor.getString(43), cursor.getString(44), cursor.getString(45),
							cursor.getString(46), cursor.getString(47), cursor.getDouble(48),
							cursor.getString(49), cursor.getString(50), cursor.getDouble(51),
							cursor.getDouble(52), cursor.getDouble(53), cursor.getString(54),cursor.getDouble(10),false,false,cursor.getString(13),commonUtilities.SetFormatViewNoComma(cursor.getDouble(11)),cursor.getString(55),cursor.getString(55),cursor.getString(55));
					items.add(localWarehouse);
					//==========
					cursor.moveToNext();
				}
			}
			// The cursor is closed whether or not it had rows, and an empty result leaves items
			// empty so the list shows nothing.
			cursor.close();
		}
		//==========
		localSQLiteDatabase.close();
		//======
		adapter = new DistributorCustomerOrderViewAdapter(this, items);
		listView.setAdapter(adapter);
		adapter.setTextField(quantityView, amountView);
	}
	//==========
	public void GetDataUp() {
		// Check if internet connection//==
		ConnectionDetector localConnectionDetector = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = localConnectionDetector.isConnectingToInternet();
		if (isInternetPresent.booleanValue()) {
			GetSessionData getsessiondata = new GetSessionData();
			// A new task instance is created for each refresh, because an AsyncTask can be
			// executed only once.
			new HttpAsyncTaskCustOrderUPNew().execute(new String[]{sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + getsessiondata.getinvorderhistorybycust()});
		}else{
			AlertDialogManager localAlertDialogManager = new AlertDialogManager();
			localAlertDialogManager.showAlertDialog(this, getResources().getString(R.string.text_nointernet), getResources().getString(R.string.text_nointernet_info), Boolean.valueOf(false));
		}
	}
	/**
	 * This task posts the session data for this customer to the order-history endpoint. It then
	 * hands the raw response text to IDTaskDataUpdateNew, or shows a no-data toast, or a
	 * network-error alert when the request fails.
	 */
	private class HttpAsyncTaskCustOrderUPNew extends AsyncTask<String, Void, String> {
		/**
		 * This default client is replaced in doInBackground by one built with one-minute connect,
		 * read and write timeouts.
		 */
		OkHttpClient httpClient = new OkHttpClient();
		/**
		 * Set on the background thread and read in onPostExecute, so a failed request can be told
		 * apart from an empty reply.
		 */
		boolean networkFailed = false;
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown here and dismissed only by IDTaskDataUpdateNew or by the
			// network-error and no-data branches below.
			progressDialog = new ProgressDialog(DistributorCustomerOrderViewActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.text_download_saletxt));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// Session values such as device, location, version, app id and session id are gathered
			// and combined by getstrlogin into one string sent as "senddata".
			GetSessionData getsessiondata = new GetSessionData();
			String ipaddress = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String customerstoken = commonUtilities.getToken(3);
			String customerstmaxid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String customersID = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String customersgetLat = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String customersgetlon = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
			String customersgetversion = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
			String customersgetappid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
			String customersgetsessionid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
			String gettimeset = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
			String getnowdate = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String Premname = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
			int curversioninst = sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);
			//==


				String outputzip = getsessiondata.getstrlogin(ipaddress, customerstoken, customerstmaxid, customersID, customersgetLat, customersgetlon,
						customersgetversion, customersgetappid, customersgetsessionid, gettimeset, getnowdate, Premname, curversioninst);

					// The combined string is encrypted and hex-encoded. If encryption throws,
					// outputzip keeps the unencrypted string and that is what gets posted.
					MyCrypto myCrypto = new MyCrypto(DistributorCustomerOrderViewActivity.this);
					try {
						byte[] encryptedResult = myCrypto.encrypt(outputzip);
						outputzip = MyCrypto.bytesToHex(encryptedResult);
					}  catch (Exception e) {
						e.printStackTrace();
						AppController.getInstance().trackException(e,"L5");
					}
			//==========
			FormBody originalBody = null;
			// The form posts the payload together with the customer code, user name, treasurer
			// send code and the stored token.
			originalBody = new FormBody.Builder()
					.add("senddata", outputzip)
					.add("costumercode", customerCode)
					.add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();
			// noCache makes OkHttp send the request to the network rather than answer it from a
			// cache.
			Request.Builder builderonline = new Request.Builder()
					.url(params[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(originalBody);
			Request request = builderonline.build();

			// On any network or read error, the result stays an empty string and networkFailed is
			// set, so onPostExecute shows a network error instead of the no-data message.
			String result = "";
			try {
				OkHttpClient.Builder b = new OkHttpClient.Builder();
				b.connectTimeout(1, TimeUnit.MINUTES);
				b.readTimeout(1, TimeUnit.MINUTES);
				b.writeTimeout(1, TimeUnit.MINUTES);
				httpClient = b.build();

				Response response = httpClient.newCall(request).execute();
				// The whole body is read into a string before it is closed, and onPostExecute
				// parses that string as JSON.
				result = response.body().string();
				response.body().close();
			}
			catch (Exception e) {
				networkFailed = true;
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			if (networkFailed) {
				if(progressDialog != null)
					progressDialog.dismiss();
				new AlertDialogManager().showAlertDialog(DistributorCustomerOrderViewActivity.this, getResources().getString(R.string.text_nointernet), getResources().getString(R.string.text_nointernet_info), Boolean.valueOf(false));
				return;
			}
			// The defaults of 105 and 0 mean that an unparsable reply, or one missing either key,
			// falls into the no-data branch.
			int errorcode = 105,count = 0;
			JSONObject jsonResult = null;
			try {
				jsonResult = new JSONObject(result);
				errorcode = commonUtilities.ConvertStringToInteger(jsonResult.getString("errorcode"));
				count = commonUtilities.ConvertStringToInteger(jsonResult.getString("count"));
			}  catch (JSONException e) {
				AppController.getInstance().trackException(e,"Br55");
				e.printStackTrace();
			}
			// The data is imported only when errorcode is 100 and count is positive. For example,
			// {"errorcode":"100","count":"0"} shows the no-data toast.
			if (jsonResult != null && errorcode == 100 && count > 0) {
				// The progress dialog stays open here and is dismissed by the import task.
				new IDTaskDataUpdateNew().execute(result);
			} else {
				if(progressDialog != null)
					progressDialog.dismiss();
				Toast toast = Toast.makeText(getApplicationContext(), DistributorCustomerOrderViewActivity.this.getResources().getString(R.string.text_download_nodatatxt),Toast.LENGTH_SHORT);
				toast.show();
				return;
			}
		}

	}
	/**
	 * Parses the "custorders" array, replaces this customer's and treasurer's rows in the local
	 * order table, then reloads the list on the main thread.
	 */
	private class IDTaskDataUpdateNew extends AsyncTask<String, Void, Void> {
		protected void onPreExecute() {
		}
		@Override
		protected Void doInBackground(String[] params) {
			JSONObject jsonResult = null;
			//========
			try {
				jsonResult = new JSONObject(params[0]);
			}  catch (JSONException e) {
				AppController.getInstance().trackException(e,"Br55");
				e.printStackTrace();
			}
			if (jsonResult != null) {
				JSONArray jArray = null;

				try {
					// If the key is missing, jArray stays null, nothing is deleted or inserted,
					// and the existing local rows remain.
					jArray = jsonResult.getJSONArray("custorders");
				}  catch (JSONException e) {
					AppController.getInstance().trackException(e,"Br55");
					e.printStackTrace();
				}
				//=========================================
				if (null != jArray ) {
					DatabaseHelper localDatabaseHelper = new DatabaseHelper(DistributorCustomerOrderViewActivity.this);
					SQLiteDatabase localSQLiteDatabase = localDatabaseHelper.getWritableDatabase();
					// The delete runs before beginTransaction, so it takes effect on its own and
					// is not undone if the inserts that follow fail.
					localSQLiteDatabase.delete("distributorTransSalesmanCustomerOrderviewbutsaalt",
							"customer_code=? and treasurer_code=?", new String[]{customerCode,sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
					// The insert SQL comes from a string resource and must have 55 placeholders in
					// the order bound below.
					SQLiteStatement ins_distributorTransSalesmanCustomerOrderviewbutsaalt = localSQLiteDatabase.compileStatement(getResources().getString(R.string.dtpsa_ins_distributorTransSalesmanCustomerOrderviewbutsaalt));
					//======================================
					localSQLiteDatabase.beginTransaction();
					try {
					//=======
					String comparedocdate = "";
					String comparedocnum = "";
					// The four discount values are declared outside the loop, so a row that lacks
					// a discount key reuses the previous row's value. If row 0 has discount_order
					// 5 and row 1 has none, row 1 is also bound with 5.
					String payment_discount_percent = "0",payment_discount_amount="0",order_discount_percent="0",order_discount_amount="0";
					for (int i = 0; i < jArray.length(); i++) {
						// a row that fails to parse is logged and skipped
						try {
							if(i == 0) {
								comparedocnum = jArray.getJSONObject(i).getString("docnum").trim();
								comparedocdate = jArray.getJSONObject(i).getString("docdate").trim();
							}
							if(!comparedocdate.equals(jArray.getJSONObject(i).getString("docdate").trim())) {
								comparedocnum = jArray.getJSONObject(i).getString("docnum").trim();
								comparedocdate = jArray.getJSONObject(i).getString("docdate").trim();
							}else{
								if(!comparedocnum.equals(jArray.getJSONObject(i).getString("docnum").trim())) {
									comparedocnum = jArray.getJSONObject(i).getString("docnum").trim();
								}
							}

							// Bindings are cleared on each pass so that no value from the previous
							// row carries over into the statement.
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.clearBindings();

							// The document number is bound to both of the first two columns.
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(1, jArray.getJSONObject(i).getString("docnum").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(2, jArray.getJSONObject(i).getString("docnum").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(3, jArray.getJSONObject(i).getString("docdate").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(4, customerCode);
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(5, jArray.getJSONObject(i).getString("display_customer").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(6, jArray.getJSONObject(i).getString("payment_type").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(7, jArray.getJSONObject(i).getString("product_code").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(8, jArray.getJSONObject(i).getString("display_product").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(9, jArray.getJSONObject(i).getString("barcode"));
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(10, jArray.getJSONObject(i).getString("serial_number"));
							// The stored quantity is what remains after dismissals: qnty 10 minus
							// qntydiss 4 gives 6, which is passed to SetFormatViewNoComma. The raw
							// qntydiss is still kept in column 26.
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(11, commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(jArray.getJSONObject(i).getString("qnty"))-commonUtilities.ConvertStringToDouble(jArray.getJSONObject(i).getString("qntydiss"))));
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(12, jArray.getJSONObject(i).getString("price"));
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(13, jArray.getJSONObject(i).getString("amount"));
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(14, jArray.getJSONObject(i).getString("unit_code").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(15, jArray.getJSONObject(i).getString("display_unit").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(16, jArray.getJSONObject(i).getString("descr"));
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(17, jArray.getJSONObject(i).getString("send_lat"));
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(18, jArray.getJSONObject(i).getString("send_lan"));
							// The treasurer code from the session is stored on every row. It
							// matches the key used by the delete above and by setData's query.
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(19, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(20, "0");
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(21, "0");
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(22, "0");
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(23, jArray.getJSONObject(i).getString("send_time"));
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(24, jArray.getJSONObject(i).getString("gift_qnty").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(25, jArray.getJSONObject(i).getString("gift_amount").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(26, jArray.getJSONObject(i).getString("qntydiss"));
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(27, "");
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(28, jArray.getJSONObject(i).getString("billId").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(29, "");
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(30, "");
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(31, jArray.getJSONObject(i).getString("billtype").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(32, "");
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(33, "");
							// Tax is bound both here and again at position 51.
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(34, jArray.getJSONObject(i).getString("tax").trim());
							//===
							if(jArray.getJSONObject(i).has("discount_payment"))
								payment_discount_percent = jArray.getJSONObject(i).getString("discount_payment").trim();
							if(jArray.getJSONObject(i).has("discount_payment_amount"))
								payment_discount_amount = jArray.getJSONObject(i).getString("discount_payment_amount").trim();
							if(jArray.getJSONObject(i).has("discount_order"))
								order_discount_percent = jArray.getJSONObject(i).getString("discount_order").trim();
							if(jArray.getJSONObject(i).has("discount_order_amount"))
								order_discount_amount = jArray.getJSONObject(i).getString("discount_order_amount").trim();
							//===
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(35, commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(payment_discount_percent)));
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(36, commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(payment_discount_amount)));
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(37, commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(order_discount_percent)));
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(38, commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(order_discount_amount)));
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(39, jArray.getJSONObject(i).getString("order_docnum").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(40, jArray.getJSONObject(i).getString("discount_percent").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(41, jArray.getJSONObject(i).getString("discount_amount").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(42, jArray.getJSONObject(i).getString("payable_amount").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(43, jArray.getJSONObject(i).getString("send_docnum").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(44, jArray.getJSONObject(i).getString("send_time").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(45, jArray.getJSONObject(i).getString("brand_code").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(46, jArray.getJSONObject(i).getString("display_brand").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(47, jArray.getJSONObject(i).getString("category_code").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(48, jArray.getJSONObject(i).getString("display_category").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(49, jArray.getJSONObject(i).getString("base_qnty").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(50, jArray.getJSONObject(i).getString("rownum").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(51, jArray.getJSONObject(i).getString("tax").trim());
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(52, "0");
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(53, "0");
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(54, "0");
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.bindString(55, "0");

							// execute runs only after every binding succeeds. A missing key makes
							// getString throw first, so a row with any absent field is never
							// inserted partly filled.
							ins_distributorTransSalesmanCustomerOrderviewbutsaalt.execute();
						}  catch (JSONException e) {
							AppController.getInstance().trackException(e,"DC4");
							e.printStackTrace();
						}
					}
					//======================================
					localSQLiteDatabase.setTransactionSuccessful();
					} finally {
					// The finally block ends the transaction, which rolls it back if
					// setTransactionSuccessful was not reached, and then releases the statement
					// and the database.
					localSQLiteDatabase.endTransaction();
					ins_distributorTransSalesmanCustomerOrderviewbutsaalt.close();
					localSQLiteDatabase.close();
					}
					//=============
					if(progressDialog != null)
						progressDialog.dismiss();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// This runs even when the array was missing, so the success toast appears and the list
			// reloads from whatever the table now holds.
			if(progressDialog != null)
				progressDialog.dismiss();
			// setData requeries the local table and binds a new adapter, so the imported rows show
			// with all selections cleared.
			setData();
			Toast toast = Toast.makeText(getApplicationContext(), DistributorCustomerOrderViewActivity.this.getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
