/*
 * Downloads one salesperson's working data from the server and stores it in the local SQLite
 * database, keyed by treasurer code. The steps run as a fixed chain: onCreate starts a
 * reachability probe, and each AsyncTask's onPostExecute starts the next one. The chain runs
 * customers, polygons, price details, configuration and unit equivalents, then, for some users,
 * last stock quantities, before UpdateFinish records completion and picks the next screen.
 * Download tasks pass the raw response body on as a string. Parsed rows reach the storing tasks
 * through the activity's shared lists and maps. Apart from the probe and the stock step, a stage
 * that yields no rows is logged, that table keeps its earlier rows, and the chain moves on.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity takes no user input until the chain ends; each stage starts from the previous
 * stage's onPostExecute, so the stages run one after another and never overlap.
 */
public class UpdateInfoActivity extends Activity {
	/**
	 * Supplies the login string and the endpoint path codes that are appended to the stored base
	 * URL; all but the polygon path pass through utils.GetStringData first.
	 */
	GetSessionData sessionData;
	CommonUtilities utils;
	/**
	 * Preference store used for every setting; many keys are a resource prefix plus the treasurer
	 * code, so each salesperson's values stay apart within one store.
	 */
	SessionManager session;
	/**
	 * Only IDTaskUpQntyNew uses this field: it is set on that task's background thread and read in
	 * its onPostExecute; the other stages declare local variables of the same name, which hide it.
	 */
	int errorCode;
	/**
	 * encryptedLogin is sent as the senddata form field by every download except the reachability
	 * probe; HttpAsyncTaskLastQntyNew rebuilds it before its own request. userName appears only in
	 * an exception tag.
	 */
	String encryptedLogin, userName;
	JSONParser jsonParser = new JSONParser();
	JSONArray jsonList = new JSONArray();
	TextView logView;
	/**
	 * Filled on the UI thread by HttpAsyncTaskCustUpNew and read on a background thread by
	 * InsertDataTaskCustUp; it is cleared at the start of each parse, so a failed download leaves
	 * it empty.
	 */
	ArrayList<Customer> customers = new ArrayList<Customer>();
	AlertDialogManager alertDialogManager = new AlertDialogManager();
	String docCode = "DMG";
	int count = 0;
	/**
	 * Server-reported run time of the current stage. Stages reset it to 0 before parsing, and it
	 * is appended to the system-info and error log lines through utils.SetFormatView.
	 */
	double rtime =0;
	/**
	 * Receives a message when the customer list cannot be used.
	 */
	ArrayList<String> errors = new ArrayList<String>();
	/**
	 * Acts as a set of price codes (key equals value) that decides which price-detail rows are
	 * stored. It is seeded by InsertDataTaskCustUp, or rebuilt from the database by
	 * HttpAsyncTaskPricedetailBySNew.
	 */
	HashMap<String, String> priceCodeMap = new HashMap<String, String>();
	/**
	 * False when the customer download, its errorcode, its array or its count check fails; it
	 * controls only the error log.
	 */
	boolean hasData = true;
	/**
	 * Parsed dconfig entries, filled on the UI thread and written to the database by
	 * InsertDataTaskConfig.
	 */
	ArrayList<DistributorConfig> configs = new ArrayList<DistributorConfig>();
	/**
	 * Comma-separated price codes sent as the getpricecode form field, e.g. "p0002,p0003".
	 */
	String priceCodes = "";
	/**
	 * Parsed unit equivalents; the list is emptied whenever its size does not match the server's
	 * count.
	 */
	ArrayList<ProductEq> equivalents = new ArrayList<ProductEq>();
	/**
	 * Each starts at 100 and is overwritten with the errorcode read by the matching stage;
	 * IDTaskPolgon writes priceDetailError first, and IDTaskPDBySNew then sets it again.
	 */
	int priceDetailError = 100, configError = 100, equivalentError = 100;
	
	/**
	 * Final step of the chain, run on the UI thread from IDTaskEq or IDTaskUpQntyNew. It writes
	 * the completion flag and today's date to the session, then either finishes or opens
	 * XABActivity. When a driver name is stored, that choice waits for the driver dialog's button.
	 */
	public void UpdateFinish() {
		Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
		// Keys are per treasurer: with a resource prefix K and treasurer code "T01", the flag is
		// stored under "KT01"; a missing treasurer code gives just K.
		String IS_isUpdateComplete = this.getResources().getString(R.string.session_KEY_IS_isUpdateComplete) + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
		session.putBoolean(IS_isUpdateComplete, true);
		String UpDay = getResources().getString(R.string.loginPrefs_distributorUpdateDay) + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
		session.putString(UpDay, utils.getDate());
		String KEY_distributorSafetyFirst_read = this.getResources().getString(R.string.loginPrefs_distributorSafetyFirst_read) + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
		// An empty driver name means the next screen is chosen immediately; otherwise the same
		// test runs only after the dialog button is pressed.
		if (session.getString(this.getResources().getString(R.string.loginPrefs_display_driver),"").equals("")){
			// XABActivity opens only when the safety setting (default R.string.dtpsa_uguij) equals
			// R.string.dtpsa_tiim and the treasurer's read marker differs from utils.getDate().
			// When the marker already holds today's date, the activity just finishes.
			if (session.getString(this.getResources().getString(R.string.loginPrefs_distributorSafetyFirst),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))
					&& !session.getString(KEY_distributorSafetyFirst_read, "").equals(utils.getDate())) {
				Intent intent = new Intent(UpdateInfoActivity.this, XABActivity.class);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				finish();
			}else{
				finish();
			}
		}else{
			// The dialog shows direction code, driver, salesperson and vehicle number, all taken
			// from the session; the activity stays open until savebtn is pressed.
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.showdrivername);
			dialog.setTitle("Мэдээлэл");
			TextView directioncodetxt = (TextView) dialog.findViewById(R.id.directioncodetxt);
			TextView salesmanname = (TextView) dialog.findViewById(R.id.salesmanname);
			TextView drivername = (TextView) dialog.findViewById(R.id.drivername);
			TextView drivernumber = (TextView) dialog.findViewById(R.id.drivernumber);
			Button savebtn = (Button) dialog.findViewById(R.id.savebtn);
			directioncodetxt.setText("Чиглэл: "+session.getString(this.getResources().getString(R.string.loginPrefs_direction_code),""));
			drivername.setText("Жолооч: "+session.getString(this.getResources().getString(R.string.loginPrefs_display_driver),""));
			salesmanname.setText("Борлуулагч: "+session.getString(this.getResources().getString(R.string.loginPrefs_display_treasurer),""));
			if (session.getString(this.getResources().getString(R.string.loginPrefs_display_driver),"").equals("")){
				drivernumber.setText("");
			}else{
				drivernumber.setText("Машины дугаар: "+ session.getString(this.getResources().getString(R.string.loginPrefs_driverdugaar), ""));
			}
			
			savebtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The read-marker key is recomputed inside the listener, and the dialog is
					// dismissed before finish() or startActivity, so it is not left attached to a
					// finishing activity.
					String KEY_distributorSafetyFirst_read = getResources().getString(R.string.loginPrefs_distributorSafetyFirst_read) + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
					dialog.dismiss();
					if (session.getString(getResources().getString(R.string.loginPrefs_distributorSafetyFirst),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))
							&& !session.getString(KEY_distributorSafetyFirst_read, "").equals(utils.getDate())) {
						Intent intent = new Intent(UpdateInfoActivity.this, XABActivity.class);
						intent.addCategory(Intent.CATEGORY_HOME);
						startActivity(intent);
						finish();
					}else{
						finish();
					}
				}
			});
			dialog.show();
		}
	}
	/**
	 * Replaces the appconfigs row for catname settings_switchpriceqnty under category 'Trans' for
	 * the current treasurer with R.string.defstryes or defstrno. It mirrors the same value in the
	 * session under R.string.text_switchpriceqnty. IDTaskEq.onPostExecute calls it with the
	 * distributor's amount-or-quantity setting.
	 */
	public void changehandinsettingAmountQnty(boolean isSelect){
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The delete SQL is the resource prefix followed by the category, catname and treasurer
		// code, concatenated as quoted literals.
		String delsql = this.getResources().getString(R.string.login_sql_del_appconfigs)+"'Trans' and catname='"+"settings_switchpriceqnty"+"' and "+"treasurer_code="+"'"+session.getString(this.getResources().getString(R.string.loginPrefs_treasurer_code),"")+"'";
		// A failed delete is swallowed, so the insert still runs; if the delete failed and the
		// insert succeeds, two rows for the same catname can exist.
		try {
			db.execSQL(delsql);
		} catch (SQLException e) {}
		String sqlInst = "";
		if (isSelect == true) {
			session.putString(this.getResources().getString(R.string.text_switchpriceqnty),this.getResources().getString(R.string.defstryes));
			sqlInst = this.getResources().getString(R.string.login_sql_ins_appconfigs_settting) + "'Trans', '"+"settings_switchpriceqnty"+"','"+this.getResources().getString(R.string.defstryes)+  "','"+session.getString(this.getResources().getString(R.string.loginPrefs_treasurer_code),"")+"')";
		}else {
			session.putString(this.getResources().getString(R.string.text_switchpriceqnty),this.getResources().getString(R.string.defstrno));
			sqlInst = this.getResources().getString(R.string.login_sql_ins_appconfigs_settting) + "'Trans', '"+"settings_switchpriceqnty"+"','"+this.getResources().getString(R.string.defstrno)+  "','"+session.getString(this.getResources().getString(R.string.loginPrefs_treasurer_code),"")+"')";
		}
    	// A failed insert is reported with tag ST27, but the session value has already been
    	// written above, so the session and the table can disagree.
    	try {
    		db.execSQL(sqlInst);						
		} catch (SQLException e) {
			AppController.getInstance().trackException(e,"ST27");
		}
		// The helper and connection are opened per call and closed here; the method runs on the
		// calling thread, which is the UI thread in this chain.
		db.close();
	}
	/**
	 * Same delete-then-insert pattern as changehandinsettingAmountQnty, for catname print_barcode;
	 * the value is mirrored in the session under R.string.appconfig_print_barcode, and a failed
	 * insert is reported with tag ST26.
	 */
	public void changehandinsettings(boolean isSelect){
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String delsql = this.getResources().getString(R.string.login_sql_del_appconfigs)+"'Trans' and catname='"+"print_barcode"+"' and "+"treasurer_code="+"'"+session.getString(this.getResources().getString(R.string.loginPrefs_treasurer_code),"")+"'";
		try {
			db.execSQL(delsql);
		} catch (SQLException e) {}
		String sqlInst = "";
		if (isSelect == true) {
			session.putString(this.getResources().getString(R.string.appconfig_print_barcode),this.getResources().getString(R.string.defstryes));
			sqlInst = this.getResources().getString(R.string.login_sql_ins_appconfigs_settting) + "'Trans', '"+"print_barcode"+"','"+this.getResources().getString(R.string.defstryes)+  "','"+session.getString(this.getResources().getString(R.string.loginPrefs_treasurer_code),"")+"')";
		}else {
			session.putString(this.getResources().getString(R.string.appconfig_print_barcode),this.getResources().getString(R.string.defstrno));
			sqlInst = this.getResources().getString(R.string.login_sql_ins_appconfigs_settting) + "'Trans', '"+"print_barcode"+"','"+this.getResources().getString(R.string.defstrno)+  "','"+session.getString(this.getResources().getString(R.string.loginPrefs_treasurer_code),"")+"')";
		}
    	try {
    		db.execSQL(sqlInst);						
		} catch (SQLException e) {
			AppController.getInstance().trackException(e,"ST26");
		}
		db.close();
	}
	/**
	 * Loads the session, builds the login payload and starts the chain. Only this method starts
	 * the first stage, so every later step depends on the reachability probe posted here.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);
        logView = (TextView) findViewById(R.id.logview);
        session = SessionManager.getInstance(UpdateInfoActivity.this, getResources().getString(R.string.session_PREF_NAME));
		userName = session.getString(getResources().getString(R.string.loginPrefs_username),"");
        utils = new CommonUtilities();
        sessionData = new GetSessionData();
        // getstrlogin combines device, location, version, app, session and treasurer values from
        // the session with CommonUtilities.getToken(3); a missing string key is passed as "" and a
        // missing URL version as 0.
        encryptedLogin = sessionData.getstrlogin(
        		session.getString(this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),
    			CommonUtilities.getToken(3),
    			session.getString(this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
    			session.getString(this.getResources().getString(R.string.session_KEY_IS_imeicode),""),
    			session.getString(this.getResources().getString(R.string.session_KEY_IS_tracklat),""),
    			session.getString(this.getResources().getString(R.string.session_KEY_IS_tracklan),""),
    			session.getString(this.getResources().getString(R.string.session_KEY_IS_trackversion),""),
    			session.getString(this.getResources().getString(R.string.session_KEY_IS_appid),""),
    			session.getString(this.getResources().getString(R.string.session_KEY_IS_sessionid),""),
    			session.getString(this.getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
    			session.getString(this.getResources().getString(R.string.loginPrefs_treasurer_code_send),""),
    			session.getString(this.getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
    			session.getInt(this.getResources().getString(R.string.session_KEY_IS_curretnversionurl),0)
    			);
        MyCrypto crypto = new MyCrypto(UpdateInfoActivity.this);
        try {	
        	// The login string is encrypted and hex-encoded; an exception is tracked with tag L5
        	// and the chain still starts.
        	encryptedLogin = MyCrypto.bytesToHex(crypto.encrypt(encryptedLogin));
		} catch (Exception e1) {				
			e1.printStackTrace();
			AppController.getInstance().trackException(e1,"L5");
		}						
		// The probe URL is the stored base URL followed by the path that utils.GetStringData
		// builds from getcheckdate for the stored URL version.
		new HttpAsyncisURLReachableNew().execute(new String[] { session.getString(getResources().getString(R.string.session_KEY_IS_realurl),"") + utils.GetStringData(sessionData.getcheckdate(session.getInt(this.getResources().getString(R.string.session_KEY_IS_curretnversionurl),0))) });
    }
	
	/**
	 * Back presses are ignored, so the user cannot leave mid-chain; the activity closes only
	 * through the finish() calls in the probe failure, IDTaskUpQntyNew's error path and
	 * UpdateFinish.
	 */
	@Override
	public void onBackPressed() {}
		
	/**
	 * Stores the polygon list received from HttpAsyncTaskPolgon in distributor_polygon on a
	 * background thread. It then starts the price-detail download whatever the outcome.
	 */
	private class IDTaskPolgon extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... data) {
			// This stage reads no rtime from the server, so its log lines carry SetFormatView of
			// 0.
			rtime=0;
			// ss is set when a received polygon list could not be stored
			int errorCode = 101, count = 0, ss=0;
			// An empty body means the request threw or the server sent nothing. The error is
			// logged with code 101, and ss stays 0, so the second log below is not written as
			// well.
			if (data[0].equals("")) {
				errorCode = 101;
				utils.SystemLog(UpdateInfoActivity.this, "Түгээлтийн хавтгай мэдээлэл татахад алдаа гарлаа. А"+String.valueOf(errorCode),session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""),"2006","2006",session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""));
			}else{
				JSONArray jsonList = null;
				try {
					JSONObject json = new JSONObject(data[0]);
					// A JSONException at any of these reads leaves jsonList null, which leads to
					// ss=1. The count is read but not compared with the array length in this
					// stage.
					count = utils.ConvertStringToInteger(json.getString("count"));
					errorCode = utils.ConvertStringToInteger(json.getString("errorcode"));
					jsonList = json.getJSONArray("distlist");						
				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"IN55");
					e.printStackTrace();
				}
				if (jsonList!=null && jsonList.length()>0) {
					DatabaseHelper dbHelper = new DatabaseHelper(UpdateInfoActivity.this);
					SQLiteDatabase db = dbHelper.getWritableDatabase();
					// The treasurer's old rows are deleted before beginTransaction, so the delete
					// commits on its own and is not rolled back with the inserts.
					db.delete("distributor_polygon", "treasurer_code=?", new String[]{session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),"")});
					// The statement is compiled once and rebound for every row. It has 16
					// parameters: the treasurer code goes in position 6, and position 10 is fixed
					// to "0".
					SQLiteStatement insert = db.compileStatement(UpdateInfoActivity.this.getResources().getString(R.string.appinfo_ins_distributor_polygon));
					db.beginTransaction();					
					for (int i = 0; i < jsonList.length(); i++) {
						// A row missing any field throws on its getString, is tracked as IN47 and
						// is not executed; the next iteration's clearBindings discards its partial
						// bindings.
						try {
							insert.clearBindings();	
							insert.bindString(1, jsonList.getJSONObject(i).getString("name").trim());
							insert.bindString(2, jsonList.getJSONObject(i).getString("number").trim());
							insert.bindString(3, jsonList.getJSONObject(i).getString("descr").trim());
							insert.bindString(4, jsonList.getJSONObject(i).getString("create_date").trim());
							insert.bindString(5, jsonList.getJSONObject(i).getString("update_date").trim());
							insert.bindString(6, session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""));
							insert.bindString(7, jsonList.getJSONObject(i).getString("polygons").trim());
							insert.bindString(8, jsonList.getJSONObject(i).getString("numbercust").trim());
							insert.bindString(9, jsonList.getJSONObject(i).getString("polycolor").trim());
							insert.bindString(10, "0");
							insert.bindString(11, jsonList.getJSONObject(i).getString("customer_qnty").trim());
							insert.bindString(12, jsonList.getJSONObject(i).getString("sale_amount").trim());
							insert.bindString(13, jsonList.getJSONObject(i).getString("direction_code").trim());
							insert.bindString(14, jsonList.getJSONObject(i).getString("days_number").trim());
							insert.bindString(15, jsonList.getJSONObject(i).getString("sales_channel").trim());		
							insert.bindString(16, jsonList.getJSONObject(i).getString("display_direction").trim());
							
							insert.execute();							
						} catch (JSONException e) {
							AppController.getInstance().trackException(e,"IN47");
							e.printStackTrace();
						}
					}
					// setTransactionSuccessful must come before endTransaction; without it,
					// endTransaction rolls back every inserted row.
					db.setTransactionSuccessful();
					db.endTransaction();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String taskDate = sdf.format(Calendar.getInstance().getTime());
					// The system-info row is built as literal SQL after the resource prefix:
					// timestamp, message with run time, group code, '7,13', 1, current millis, the
					// imeicode value (default "0") and the treasurer code.
					String sqLiteStatementInst = UpdateInfoActivity.this.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)+"'"+taskDate+"','Түгээлтийн хавтгай мэдээлэл татсан RT :"+utils.SetFormatView(rtime)+" ','"+session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_groupcode),"")+"','7,13',1,'"+System.currentTimeMillis()+"','"+session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_imeicode),"0")+"','"+session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),"")+"');";
					try {
						db.execSQL(sqLiteStatementInst);
					} catch (SQLException e) {
						AppController.getInstance().trackException(e, "IN68");
						e.printStackTrace();
					}
					db.close();
				}else{
					ss=1;
				}
			}
			priceDetailError = errorCode;
			// ss marks a response that parsed to no usable list; the log entry carries the
			// errorcode read, or 101 if none was read.
			if (ss!=0) {
				utils.SystemLog(UpdateInfoActivity.this, "Түгээлтийн хавтгай  мэдээлэл татахад алдаа гарлаа. А"+String.valueOf(errorCode)+ " RT: "+utils.SetFormatView(rtime),session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""),"2006","2006",session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""));
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Starts the price-detail request; by this point InsertDataTaskCustUp has already
			// prepared priceCodes and priceCodeMap.
			new HttpAsyncTaskPricedetailBySNew().execute(new String[] { session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_realurl),"") + utils.GetStringData(sessionData.getdpricedetail(session.getInt(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl),0))) });
		}
		@Override
		protected void onPreExecute() {
			
		}
	}
	
	/**
	 * Posts senddata, name, emp and token to the polygon URL and passes the raw body to
	 * IDTaskPolgon; any exception yields "", which IDTaskPolgon treats as a failure.
	 */
	private class HttpAsyncTaskPolgon extends AsyncTask<String, Void, String> {
		OkHttpClient client = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			String result = "";
			RequestBody requestBody = new FormBody.Builder()
					.add("senddata", encryptedLogin)
        			.add("name", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_username),""))				
	        		.add("emp", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
	     			.add("token", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_gettoken),""))
	     			.build();        		
			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(requestBody)
					.build();
			try {
				// The call uses a client rebuilt for each request with one-minute connect, read
				// and write timeouts, so a stalled server can hold this stage for minutes before
				// the empty result moves on.
				client = new OkHttpClient.Builder()
		                .connectTimeout(1, TimeUnit.MINUTES)
		                .readTimeout(1,TimeUnit.MINUTES)
		                .writeTimeout(1,TimeUnit.MINUTES)
		                .build();
				
				Response response = client.newCall(request).execute();
				// A non-200 response still has its body read and passed on; only an exception
				// leaves result empty.
				result = response.body().string();
				response.body().close();				
			} catch (Exception e) {
				e.printStackTrace();
			}			
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {			
			IDTaskPolgon tsk = new IDTaskPolgon();
			tsk.execute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread, which is why logView can be touched here but not
			// in doInBackground.
			logView.append("Түгээлтийн хавтгай мэдээлэл татаж байна...\n");
		}
	}
	
	/**
	 * Checks that a network is active and that the check-date endpoint answers with HTTP 200
	 * before any table is touched. Returns "1" only in that case and "0" otherwise.
	 */
	private class HttpAsyncisURLReachableNew extends AsyncTask<String, Void, String> {
		OkHttpClient client = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			String result = "0";
			// With no active or connected network, no request is made and result stays "0".
			ConnectivityManager connMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
	        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
	        if (activeInfo != null && activeInfo.isConnected()) {
	        	RequestBody requestBody = new FormBody.Builder()
	        			.add("name", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_username),""))
		        		.add("emp", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
		     			.add("token", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_gettoken),""))
		     			.build();        		
				Request request = new Request.Builder()
						.addHeader("User-Agent", "OkHttp")
						.addHeader("Accept", "text/html")
						.addHeader("Content-type", "text/html;charset=UTF-8")
						.url(urls[0])
						.cacheControl(new CacheControl.Builder().noCache().build())
						.post(requestBody)
						.build();
				try{
					client = new OkHttpClient.Builder()
			                .connectTimeout(1, TimeUnit.MINUTES)
			                .readTimeout(1,TimeUnit.MINUTES)
			                .writeTimeout(1,TimeUnit.MINUTES)
			                .build();				
					// Only the status code matters; the response is closed without its body being
					// read.
					Response response = client.newCall(request).execute();
					int resp = response.code();
					response.close();
					if (resp==200) {
						result = "1";
					}
				}catch(Exception e){
		            e.printStackTrace();
		        }
	        }
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// On "1" the customer download starts. On anything else the failure is logged with
			// code 2001, a toast is shown and the activity finishes, so no table or session flag
			// is changed.
			if (result.equals("1")) {
				new HttpAsyncTaskCustUpNew().execute(new String[] { session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_realurl),"") + utils.GetStringData(sessionData.getshoplist(session.getInt(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl),0))) });	
			}else{
				utils.SystemLog(UpdateInfoActivity.this, "Мэдээлэл шинэчлэх : "+getResources().getString(R.string.text_nointernet_prod),session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""),"2001","2001",session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""));
				Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nointernet_prod), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();
				finish();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();			
		}
	}
	
	/**
	 * Downloads the customer list and parses it into customers in onPostExecute on the UI thread,
	 * then starts InsertDataTaskCustUp. The insert task starts only after parsing ends, so it
	 * never reads the list while the list is being filled.
	 */
	private class HttpAsyncTaskCustUpNew extends AsyncTask<String, Void, String> {
		OkHttpClient client = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			String result = "";
			RequestBody requestBody = new FormBody.Builder()
					.add("senddata", encryptedLogin)
        			.add("name", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_username),""))				
	        		.add("emp", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
	     			.add("token", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_gettoken),""))
	     			.build();        		
			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(requestBody)
					.build();
			try {
				client = new OkHttpClient.Builder()
		                .connectTimeout(1, TimeUnit.MINUTES)
		                .readTimeout(1,TimeUnit.MINUTES)
		                .writeTimeout(1,TimeUnit.MINUTES)
		                .build();
				
				Response response = client.newCall(request).execute();
				result = response.body().string();
				response.body().close();				
			} catch (Exception e) {
				e.printStackTrace();
			}			
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Everything is reset first, so each failure path below only has to set hasData false;
			// errorCode remains 103 when no errorcode can be read.
			customers.clear();
			hasData = true;
			int errorCode = 103, count = 0;
			if (result.equals("")) {
				hasData = false;
			}else{
				JSONObject json = null;
				// If parsing fails, json stays null, but errorCode also stays 103. The errorCode
				// == 100 test below therefore never reads the null json.
				try {
					json = new JSONObject(result);	
					count = utils.ConvertStringToInteger(json.getString("count"));
					errorCode = utils.ConvertStringToInteger(json.getString("errorcode"));
				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"C43");
					e.printStackTrace();
					hasData = false;
				} 
				JSONArray jsonList = null;
				// Only server errorcode 100 lets shoplist be read; any other code leaves jsonList
				// null and marks the stage as having no data.
				if (errorCode == 100) {
					try {
						jsonList = json.getJSONArray("shoplist");
					} catch (JSONException e) {
						AppController.getInstance().trackException(e,"IN451");
						e.printStackTrace();
						hasData = false;
					}
				}else{
					hasData = false;
				}
				String payType = "";
				String beleneer = getResources().getString(R.string.dtpsa_beleneer);
				if (jsonList!=null) {
					if (jsonList.length()>0) {
						// The server's count must equal the array length. For example, count 120
						// with 119 entries rejects the whole list: customers stays empty and the
						// stored table is left unchanged.
						if (count == jsonList.length()) {
							for (int i = 0; i < jsonList.length(); i++) {
								try {
									// A payment_type equal to R.string.text_txt_null or empty is
									// replaced by R.string.dtpsa_beleneer.
									payType = jsonList.getJSONObject(i).getString("payment_type");
									if (payType.equals(getResources().getString(R.string.text_txt_null))){
										payType = beleneer;
									}else{
										if (payType.equals("") || payType.isEmpty()) {
											payType = beleneer;
										}
									}	
									// All whitespace is stripped from imgs, and the literal "null"
									// becomes an empty string.
									String imgs_remove = jsonList.getJSONObject(i).getString("imgs").trim();
									imgs_remove = imgs_remove.replaceAll("\\s+","");
								    if (imgs_remove == null) { imgs_remove="";}
								    if (imgs_remove.equals("null")) { imgs_remove="";}
								    // Optional fields get defaults when absent: ezen_name and
								    // ezen_utas become "", credit_limit 0 (formatted without
								    // separators), direction_code "" and deb_last "0". Every other
								    // field is read with getString, so a missing one throws and
								    // skips the row.
								    String ezen_name = jsonList.getJSONObject(i).has("ezen_name") ? jsonList.getJSONObject(i).getString("ezen_name") : "";
								    String ezen_utas = jsonList.getJSONObject(i).has("ezen_utas") ? jsonList.getJSONObject(i).getString("ezen_utas") : "";
								    double newCustomerCredit = 0;
								    if(jsonList.getJSONObject(i).has("credit_limit")){
								    	newCustomerCredit = utils.ConvertStringToDouble(jsonList.getJSONObject(i).getString("credit_limit"));
								    }
								    String directionCode = jsonList.getJSONObject(i).has("direction_code") ? jsonList .getJSONObject(i).getString("direction_code") : "";
								    String deb_last = jsonList.getJSONObject(i).has("deb_last") ? jsonList .getJSONObject(i).getString("deb_last") : "0";
								    // The Customer constructor takes its arguments by position, so
								    // this order must match it exactly. The literals, including
								    // 200.0 and R.string.text_txt0, fill values this download does
								    // not supply.
								    Customer customer = new Customer(
											jsonList.getJSONObject(i).getString("code").trim(),
											jsonList.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)),
											jsonList.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_phone)),
											"",
											jsonList.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_address)),
											jsonList.getJSONObject(i).getString("lat"),
											jsonList.getJSONObject(i).getString("lan"),
											session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""),
											jsonList.getJSONObject(i).getString("category_code").trim(),
											jsonList.getJSONObject(i).getString(getResources().getString(R.string.custcardinfo_price_code)).trim(),
											jsonList.getJSONObject(i).getString("isdel").trim(),
											jsonList.getJSONObject(i).getString("last_update"),
											jsonList.getJSONObject(i).getString("created_date"),
											jsonList.getJSONObject(i).getString("days_number").trim(),
											directionCode,
											deb_last,
											"", "", "", "",
											getResources().getString(R.string.text_txt0),
											jsonList.getJSONObject(i).getString("type_code").trim(),
											imgs_remove,
											jsonList.getJSONObject(i).getString("isvat").trim(),
											payType,
											jsonList.getJSONObject(i).getString("ttd"),
											jsonList.getJSONObject(i).getString("billtype").trim(),
				        					jsonList.getJSONObject(i).getString("rownum"),
				        					jsonList.getJSONObject(i).getString("official_name"),
				        					"",
				        					200.0,
				        					ezen_name,
				        					ezen_utas,
				        					utils.SetFormatViewNoComma(newCustomerCredit),
				        					jsonList.getJSONObject(i).getString("received_name"),
				        					jsonList.getJSONObject(i).getString("received_phone"),
				        					jsonList.getJSONObject(i).getString("aimag"),
				        					jsonList.getJSONObject(i).getString("duureg"),
				        					jsonList.getJSONObject(i).getString("horoo"),
				        					jsonList.getJSONObject(i).getString("davuu_bairshil"),
				        					jsonList.getJSONObject(i).getString("email"),
				        					jsonList.getJSONObject(i).getString("avg_month_sales"),
				        					jsonList.getJSONObject(i).getString("year_of_operation"),
				        					jsonList.getJSONObject(i).getString("work_our_org"),
				        					jsonList.getJSONObject(i).getString("area_store"),
				        					jsonList.getJSONObject(i).getString("size_product_store"),
				        					jsonList.getJSONObject(i).getString("ownership_type"),
				        					jsonList.getJSONObject(i).getString("property"),
				        					jsonList.getJSONObject(i).getString("posname"),
				        					jsonList.getJSONObject(i).getString("pos_number"),
				        					jsonList.getJSONObject(i).getString("internet"),
				        					jsonList.getJSONObject(i).getString("isbonuscard"),
				        					jsonList.getJSONObject(i).getString("bonuscardnumber"),
				        					jsonList.getJSONObject(i).getString("fb"),
				        					jsonList.getJSONObject(i).getString("fbgroup"),
				        					jsonList.getJSONObject(i).getString("descr"),
				        					jsonList.getJSONObject(i).getString("districtCode"),
				        					jsonList.getJSONObject(i).getString("display_district"),
				        					jsonList.getJSONObject(i).getString("freeProject"),
				        					jsonList.getJSONObject(i).getString("cityPayer"),			        					
				        					jsonList.getJSONObject(i).getString("vatPayer"),
				        					jsonList.getJSONObject(i).getString("vatpayerRegisteredDate"),
				        					jsonList.getJSONObject(i).getString("isGovernment"),
				        					jsonList.getJSONObject(i).getString("customerTin"),
				        					jsonList.getJSONObject(i).getString("consumerNo"),
				        					jsonList.getJSONObject(i).getString("taxType"),
				        					"",
				        					""
										);	
								// A row that throws is tracked as C45 and skipped while hasData
								// stays true, so a partly parsed list is still stored.
								customers.add(customer);
								} catch (JSONException e) {
									AppController.getInstance().trackException(e,"C45");
									e.printStackTrace();
								}
							}
						}else {
							hasData = false;
						}
					}else{
						hasData = false;
					}
				}else{
					hasData = false;
				}
			}
			// A failure adds a message to errors and writes a system log with the last errorCode
			// read (103 if none); the chain continues either way.
			if (!hasData) {
				errors.add(getResources().getString(R.string.text_custlist_download_error));
				utils.SystemLog(UpdateInfoActivity.this, getResources().getString(R.string.text_custlist_download_error)+" C"+String.valueOf(errorCode),session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_groupcode),""),"142","142,124",session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""));
			}
			
			new InsertDataTaskCustUp().execute();			
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			logView.append("Харилцагчийн мэдээлэл татаж байна ... \n");
		}
	}
	
	/**
	 * Replaces this treasurer's rows in distributor_shop_list with customers, skipping duplicate
	 * codes. It also collects the customers' price codes into priceCodes and priceCodeMap for the
	 * price-detail stage. With no customers, nothing is deleted and the price-code state is left
	 * untouched.
	 */
	private class InsertDataTaskCustUp extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... data) {
			ArrayList<String> codes = new ArrayList<String>();
			if (customers.size()>0) {
				// The session's price code (default "p0002") seeds both. For example, seed p0002
				// followed by customers with p0003, p0003 and "null" gives priceCodes
				// "p0002,p0003" and a map with two keys.
				priceCodes = session.getString(getResources().getString(R.string.loginPrefs_price_code),"p0002").trim();
				priceCodeMap.clear();
				priceCodeMap.put(session.getString(getResources().getString(R.string.loginPrefs_price_code),"p0002"), session.getString(getResources().getString(R.string.loginPrefs_price_code),"p0002"));
				codes.clear();
				DatabaseHelper dbHelper = new DatabaseHelper(UpdateInfoActivity.this);
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				db.delete("distributor_shop_list", "treasurer_code= ?", new String[]{session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),"")});
				SQLiteStatement insert = db.compileStatement(UpdateInfoActivity.this.getResources().getString(R.string.customer_sql_ins_distributor_shop_list));
				db.beginTransaction();
				for (int i = 0; i < customers.size(); i++) {
					boolean has = true;
		        	// Linear scan of the codes already inserted: the first customer with a given
		        	// trimmed code is written and later ones are skipped, so codes A, B, A insert
		        	// two rows.
		        	for (int j = 0; j < codes.size(); j++) {
						if (codes.get(j).equals(customers.get(i).getCode().trim())) {
					   		has = false;
					   	}
					}
		        	if (has == true) {				        	
		   	    		codes.add(customers.get(i).getCode().trim());
		   	    		if (!priceCodeMap.containsKey(customers.get(i).getPrice_code().trim())) {
		   	    			// A price code already in the map, or equal to the literal "null", is
		   	    			// not appended again.
		   	    			if (!customers.get(i).getPrice_code().equals("null")) {
			   	    			priceCodes = priceCodes + "," + customers.get(i).getPrice_code().trim();
			   	    			priceCodeMap.put(customers.get(i).getPrice_code().trim(), customers.get(i).getPrice_code().trim());
		   	    			}
		   	    		}
		   	    		// ttd, billtype and imgs are stripped of whitespace; "null" becomes "" for
		   	    		// ttd and imgs, and "1" for billtype.
		   	    		String imgs_remove1 = customers.get(i).getTtd().trim();
						imgs_remove1 = imgs_remove1.replaceAll("\\s+","");
					    if (imgs_remove1 == null) { imgs_remove1="";}
					    if (imgs_remove1.equals("null")) { imgs_remove1="";}
					    String billtype = customers.get(i).getBilltype().trim();
					    billtype = billtype.replaceAll("\\s+","");
					    if (billtype == null) { billtype="1"; }
					    if (billtype.equals("null")) { billtype="1"; }
					    String imgs_remove = customers.get(i).getImgs().trim();
						imgs_remove = imgs_remove.replaceAll("\\s+","");
					    if (imgs_remove == null) { imgs_remove="";}
					    if (imgs_remove.equals("null")) { imgs_remove="";}
						// 64 parameters are bound in the column order of the resource insert;
						// positions 14 to 20 come from getMon through getSun.
						insert.clearBindings();	
						insert.bindString(1, customers.get(i).getCode().trim());
						insert.bindString(2, customers.get(i).getName());
						insert.bindString(3, customers.get(i).getPhone());
						insert.bindString(4, customers.get(i).getFreezer_number());
						insert.bindString(5, customers.get(i).getAddress());
						insert.bindString(6, customers.get(i).getLat());
						insert.bindString(7, customers.get(i).getLan());
						insert.bindString(8, customers.get(i).getTreasurer_code().trim());
						insert.bindString(9, customers.get(i).getCatery_code());
						insert.bindString(10, customers.get(i).getPrice_code().trim());
						insert.bindString(11, customers.get(i).getIsdel());
						insert.bindString(12, customers.get(i).getLast_update());
						insert.bindString(13, customers.get(i).getCreated_date());
						insert.bindString(14, customers.get(i).getMon());
						insert.bindString(15, customers.get(i).getTue());
						insert.bindString(16, customers.get(i).getWed());
						insert.bindString(17, customers.get(i).getThu());
						insert.bindString(18, customers.get(i).getFri());
						insert.bindString(19, customers.get(i).getSat());
						insert.bindString(20, customers.get(i).getSun());
						insert.bindString(21, customers.get(i).getIsShow());
						insert.bindString(22, customers.get(i).getType_code());
						insert.bindString(23, imgs_remove);
						insert.bindString(24, customers.get(i).getIsvat());
						insert.bindString(25, customers.get(i).getPayment_type());
						insert.bindString(26, imgs_remove1);
						insert.bindString(27, billtype);
						insert.bindString(28, customers.get(i).getOfficial_name());
						insert.bindString(29, customers.get(i).getRownum());
						insert.bindString(30, customers.get(i).getEzen_name());
						insert.bindString(31, customers.get(i).getEzen_utas());
						insert.bindString(32, customers.get(i).getCredit_limit());
						insert.bindString(33, customers.get(i).getReceived_name());
						insert.bindString(34, customers.get(i).getReceived_phone());
						insert.bindString(35, customers.get(i).getAimag());
						insert.bindString(36, customers.get(i).getDuureg());
						insert.bindString(37, customers.get(i).getHoroo());
						insert.bindString(38, customers.get(i).getDavuu_bairshil());
						insert.bindString(39, customers.get(i).getEmail());
						insert.bindString(40, customers.get(i).getAvg_month_sales());
						insert.bindString(41, customers.get(i).getYear_of_operation());
						insert.bindString(42, customers.get(i).getWork_our_org());
						insert.bindString(43, customers.get(i).getArea_store());
						insert.bindString(44, customers.get(i).getSize_product_store());
						insert.bindString(45, customers.get(i).getOwnership_type());
						insert.bindString(46, customers.get(i).getProperty());
						insert.bindString(47, customers.get(i).getPosname());
						insert.bindString(48, customers.get(i).getPos_number());
						insert.bindString(49, customers.get(i).getInternet());
						insert.bindString(50, customers.get(i).getIsbonuscard());
						insert.bindString(51, customers.get(i).getBonuscardnumber());
						insert.bindString(52, customers.get(i).getFb());
						insert.bindString(53, customers.get(i).getFbgroup());
						insert.bindString(54, customers.get(i).getDescr());
						insert.bindString(55, customers.get(i).getDistrictCode());
						insert.bindString(56, customers.get(i).getDisplay_district());
						insert.bindString(57, customers.get(i).getFreeProject());
						insert.bindString(58, customers.get(i).getCityPayer());
						insert.bindString(59, customers.get(i).getVatPayer());
						insert.bindString(60, customers.get(i).getVatpayerRegisteredDate());
						insert.bindString(61, customers.get(i).getIsGovernment());
						insert.bindString(62, customers.get(i).getCustomerTin());
						insert.bindString(63, customers.get(i).getConsumerNo());
						insert.bindString(64, customers.get(i).getTaxType());
						insert.execute();
	        		}
				}
				// All inserts commit together here; the delete above ran outside the transaction.
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
			}
		    return null;
	    }
	    
	    @Override
	    protected void onPostExecute(Void result) {
	    	// The polygon path from getpolygon() is appended to the base URL directly, without
	    	// utils.GetStringData.
	    	new HttpAsyncTaskPolgon().execute(new String[] { session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_realurl),"") + sessionData.getpolygon() });
	    }
	    
	    @Override
	    protected void onPreExecute() {
	    }
	}
	
	/**
	 * Requests price details for the codes in priceCodes. When the map holds no code beyond the
	 * seed, the list is first rebuilt from the price codes stored locally for this treasurer.
	 */
	private class HttpAsyncTaskPricedetailBySNew extends AsyncTask<String, Void, String> {
		OkHttpClient client = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			String result = "";
			// A map of size 0 or 1 means InsertDataTaskCustUp added no customer code, or did not
			// run. priceCodes restarts empty, the session code is put in the map, and each queried
			// code not already in the map is appended. For example, rows p0005, "null", p0007 give
			// "p0005,p0007".
			if (priceCodeMap.size()<=1) {
				priceCodes = "";
				priceCodeMap.clear();
				priceCodeMap.put(session.getString(getResources().getString(R.string.loginPrefs_price_code),"p0002"), session.getString(getResources().getString(R.string.loginPrefs_price_code),"p0002"));
				DatabaseHelper dbHelper = new DatabaseHelper(UpdateInfoActivity.this);
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				Cursor cur = db.rawQuery(getResources().getString(R.string.dtpsa_price_code_bytreasurer_code), new String[]{session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),"")});
				// moveToFirst is called before the count check; an empty cursor skips the loop and
				// is still closed.
				if (cur!=null) {
					cur.moveToFirst();
					if (cur.getCount()>0) {
						while (!cur.isAfterLast()) {
							if (!priceCodeMap.containsKey(cur.getString(0))) {
								if (!cur.getString(0).equals("null")) {
									priceCodes = priceCodes.equals("") ? cur.getString(0).trim() : priceCodes + "," + cur.getString(0).trim();
									priceCodeMap.put(cur.getString(0).trim(), cur.getString(0).trim());
   	    						}
   	    					}
   	    					cur.moveToNext();
						}
					}
					cur.close();
				}
				db.close();
			}
			// getpricecode can be an empty string when neither the customers nor the database gave
			// a code.
			RequestBody requestBody = new FormBody.Builder()
					.add("senddata", encryptedLogin)
        			.add("getpricecode", priceCodes)
     				.add("name", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_username),""))
	        		.add("emp", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
	     			.add("token", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_gettoken),""))
	     			.build();        		
			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(requestBody)
					.build();
			try {
				client = new OkHttpClient.Builder()
		                .connectTimeout(1, TimeUnit.MINUTES)
		                .readTimeout(1,TimeUnit.MINUTES)
		                .writeTimeout(1,TimeUnit.MINUTES)
		                .build();
				
				Response response = client.newCall(request).execute();
				result = response.body().string();
				response.body().close();				
			} catch (Exception e) {
				e.printStackTrace();
			}			
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// The raw body, or "" after an exception, goes to IDTaskPDBySNew.
			IDTaskPDBySNew tsk = new IDTaskPDBySNew();		
			tsk.execute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			logView.append("Барааны үнийн мэдээлэл татаж байна...\n");
		}
	}
	
	/**
	 * Stores the price rows whose code is in priceCodeMap in distributor_price_detail, then starts
	 * the configuration download. An empty list or a count mismatch sets ss, which logs the error
	 * and sets the session's IsFirstInstall2 int to 1, leaving the old rows in place.
	 */
	private class IDTaskPDBySNew extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... data) {
			rtime=0;
			// ss is set when a received price list could not be stored
			int errorCode = 101, count = 0, ss=0;
			if (data[0].equals("")) {
				errorCode = 101;
				utils.SystemLog(UpdateInfoActivity.this, "Үнийн мэдээлэл татахад алдаа гарлаа. А"+String.valueOf(errorCode),session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""),"2001","2001",session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""));
			}else{
				JSONArray jsonList = null;
				try {
					JSONObject json = new JSONObject(data[0]);
					count = utils.ConvertStringToInteger(json.getString("count"));
					errorCode = utils.ConvertStringToInteger(json.getString("errorcode"));
					jsonList = json.getJSONArray("pricedetail");	
					if (json.has("rtime")){
						// rtime is read only if present, so a response without it keeps the 0 set
						// above.
						rtime= utils.ConvertStringToDouble(json.getString("rtime"));
					}
				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"IN55");
					e.printStackTrace();
				}
				if (jsonList!=null && jsonList.length()>0) {				
					// The count is compared with the full array before filtering, so rows dropped
					// by the code filter do not make the check fail.
					if (count == jsonList.length()) {
						DatabaseHelper dbHelper = new DatabaseHelper(UpdateInfoActivity.this);
						SQLiteDatabase db = dbHelper.getWritableDatabase();
						db.delete("distributor_price_detail", "treasurer_code=?", new String[]{session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),"")});
						SQLiteStatement insert = db.compileStatement(UpdateInfoActivity.this.getResources().getString(R.string.appinfo_inv_product_ins_distributor_price_detail));
						db.beginTransaction();					
						for (int i = 0; i < jsonList.length(); i++) {
							
							try {
								
								// Rows for price codes not gathered earlier are dropped: with map
								// {p0002, p0003}, a row coded p0009 passes the count check but is
								// not stored.
								if(priceCodeMap.containsKey(jsonList.getJSONObject(i).getString("code").trim()) && 
										!jsonList.getJSONObject(i).getString("code").equals("null")) {
									
									insert.clearBindings();
	
									insert.bindString(1, jsonList.getJSONObject(i).getString("id").trim());
									insert.bindString(2, jsonList.getJSONObject(i).getString("rownum").trim());
									insert.bindString(3, jsonList.getJSONObject(i).getString("code").trim());
									insert.bindString(4, jsonList.getJSONObject(i).getString("product_code").trim());
									insert.bindString(5, jsonList.getJSONObject(i).getString("price").trim());
									insert.bindString(6, jsonList.getJSONObject(i).getString("start_date").trim());
									insert.bindString(7,jsonList.getJSONObject(i).getString("created_date").trim());
									insert.bindString(8, jsonList.getJSONObject(i).getString("last_update").trim());
									insert.bindString(9,session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""));
									insert.bindString(10, jsonList.getJSONObject(i).getString("unit_code").trim());
									
									
									insert.execute();
								}
								
							} catch (JSONException e) {
								AppController.getInstance().trackException(e,"IN47");
								e.printStackTrace();
							}
						}
						db.setTransactionSuccessful();
						db.endTransaction();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String taskDate = sdf.format(Calendar.getInstance().getTime());
						// Same system-info format as the polygon stage, with the message from
						// R.string.p_app_txt_dwonload_updatepricedetail and category '7,13'.
						String sqLiteStatementInst = UpdateInfoActivity.this.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)+"'"+taskDate+"','"+UpdateInfoActivity.this.getResources().getString(R.string.p_app_txt_dwonload_updatepricedetail) + "RT :" + utils.SetFormatView(rtime)+" ','"+session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_groupcode),"")+"','7,13',1,'"+System.currentTimeMillis()+"','"+session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_imeicode),"0")+"','"+session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),"")+"');";
						try {
							db.execSQL(sqLiteStatementInst);
						} catch (SQLException e) {
							AppController.getInstance().trackException(e, "IN68");
							e.printStackTrace();
						}
						db.close();
				    }else{
				    	ss=1;
				    }
				}else{
					ss=1;
				}
			}	
			priceDetailError = errorCode;
			// ss is 1 for an unusable list; an empty body reaches here with ss 0 because it was
			// logged above.
			if (ss!=0) {
				utils.SystemLog(UpdateInfoActivity.this, "Үнийн мэдээлэл татахад алдаа гарлаа. А"+String.valueOf(errorCode)+ " RT: "+utils.SetFormatView(rtime),session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""),"2001","2001",session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""));
				session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall2),1);
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			new HttpAsyncTaskDConfigUpNew().execute(new String[] { session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_realurl),"") +utils.GetStringData(sessionData.getconfig(session.getInt(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl),0))) });
		}
		@Override
		protected void onPreExecute() {
			
		}
	}
	
	/**
	 * Downloads the configuration list and module visibility settings. Both are parsed on the UI
	 * thread: configs for InsertDataTaskConfig, and visibility flags written straight to the
	 * session.
	 */
	private class HttpAsyncTaskDConfigUpNew extends AsyncTask<String, Void, String> {
		OkHttpClient client = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			String result = "";
			RequestBody requestBody = new FormBody.Builder()
					.add("senddata", encryptedLogin)
        			.add("name", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_username),""))				
	        		.add("emp", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
	     			.add("token", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_gettoken),""))
	     			.build();        		
			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(requestBody)
					.build();
			try {
				client = new OkHttpClient.Builder()
		                .connectTimeout(1, TimeUnit.MINUTES)
		                .readTimeout(1,TimeUnit.MINUTES)
		                .writeTimeout(1,TimeUnit.MINUTES)
		                .build();
				
				Response response = client.newCall(request).execute();
				result = response.body().string();
				response.body().close();				
			} catch (Exception e) {
				e.printStackTrace();
			}			
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			// 103 remains the code when none can be read; rtime and configs are reset so values
			// from earlier stages do not leak into this one.
			int errorCode = 103, count = 0;
			rtime=0;
			configs.clear();
			boolean configLoaded = true;
			if (result.equals("")) {
				logView.append(getResources().getString(R.string.text_config_download_error)+"\n");
				configLoaded = false;
			}else{
				JSONArray jsonList = null,appmodulesetting = null;
				JSONObject json = null;
				try {
					json = new JSONObject(result);
					count = utils.ConvertStringToInteger(json.getString("count"));
					errorCode = utils.ConvertStringToInteger(json.getString("errorcode"));
					if (json.has("rtime")){
						rtime= utils.ConvertStringToDouble(json.getString("rtime"));
					}
				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"C48");
					e.printStackTrace();
				}
				// The arrays are read only when count > 0. A failed parse leaves count 0 and json
				// null, so json is never read here while null.
				if (count>0) {
					try {
						jsonList = json.getJSONArray("dconfig");						
						appmodulesetting = json.getJSONArray("appmodulesetting");			
					} catch (JSONException e) {
						AppController.getInstance().trackException(e,"IN451");
						e.printStackTrace();
						jsonList = null;
						appmodulesetting = null;
					}
				}
			  	// dconfig must have exactly count entries. appmodulesetting is still applied when
			  	// dconfig fails this check, as long as both arrays were read.
			  	if (jsonList!=null) {
			  		if (count == jsonList.length()) {
			  			for (int i = 0; i < jsonList.length(); i++) {
							try {
								DistributorConfig dconfig = new DistributorConfig(jsonList.getJSONObject(i).getString("code").trim(), jsonList.getJSONObject(i).getString("config_name").trim(), jsonList.getJSONObject(i).getString("config_value").trim(), "");
								configs.add(dconfig);
							} catch (JSONException e) {
								AppController.getInstance().trackException(e,"C50");
								e.printStackTrace();
							}
						}
			  		}else{
			  			configLoaded = false;
			  			logView.append(getResources().getString(R.string.text_config_download_error)+"\n");
			  		}
			  	}else{
			  		configLoaded = false;
			  		logView.append(getResources().getString(R.string.text_config_download_error)+"\n");
			  	}
			  	if (appmodulesetting!=null) {
					for (int i = 0; i < appmodulesetting.length(); i++) {
						try {
							boolean isVisable = false;
							// Any isvisable other than the literal "үгүй" after trimming stores 1
							// under the key given by value. For example, " үгүй " stores 0 and an
							// empty string stores 1.
							if (!appmodulesetting.getJSONObject(i).getString("isvisable").trim().equals("үгүй")) {
								isVisable=true;
							}
							session.putInt(appmodulesetting.getJSONObject(i).getString("value").trim(), isVisable==true?1:0);						
						} catch (JSONException e) {
							AppController.getInstance().trackException(e,"C50");
							e.printStackTrace();
						}
					}
				}
			}
			// configError takes the errorcode even when the list loaded; the log below depends
			// only on configLoaded.
			configError = errorCode;
			if (!configLoaded) {
				utils.SystemLog(UpdateInfoActivity.this, getResources().getString(R.string.text_config_download_error)+" А"+String.valueOf(configError)+ " RT: "+utils.SetFormatView(rtime),session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""),"2001","2001",session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""));
			}
			new InsertDataTaskConfig().execute();		
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			logView.append("Тохиргооны мэдээлэл татаж байна...\n");
		}
	}
	
	/**
	 * Replaces distributor_config rows and mirrors each value in the session under its code, then
	 * derives several session flags from those values. With configs empty nothing runs, including
	 * the VAT adjustments.
	 */
	private class InsertDataTaskConfig extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... data) {	
			if (configs.size()>0) {
			    DatabaseHelper dbHelper = new DatabaseHelper(UpdateInfoActivity.this);
			    SQLiteDatabase db = dbHelper.getWritableDatabase();
			    db.delete("distributor_config", "treasurer_code= ?", new String[]{session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),"")});
		        
		        SQLiteStatement insert = db.compileStatement(UpdateInfoActivity.this.getResources().getString(R.string.customer_sql_ins_distributor_config));
		        db.beginTransaction();
		        for (int i = 0; i < configs.size(); i++) {
		        	String code = "";
		        	// A value that is empty or equals R.string.text_txt_null is stored as "", both
		        	// in the table and in the session.
		        	if (!((configs.get(i).getConfig_value().isEmpty()) || (configs.get(i).getConfig_value().equals(UpdateInfoActivity.this.getResources().getString(R.string.text_txt_null))) || (configs.get(i).getConfig_value().equals(""))))
		        	{
		        		code = configs.get(i).getConfig_value(); 
		        	}
					insert.clearBindings();	
					insert.bindString(1, configs.get(i).getCode());
					// Position 2 is always bound to an empty string.
					insert.bindString(2, "");
		        	insert.bindString(3, code);
		        	insert.bindString(4, session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""));
					insert.execute();
					// Session writes happen inside the loop, so the reads below see any value
					// whose config code equals the key they use.
					session.putString(configs.get(i).getCode(), code);
		        }
		        // loginPrefs_horgodol takes the distributorisHorgodol value, defaulting to the
		        // literal "үгүй".
		        session.putString(getResources().getString(R.string.loginPrefs_horgodol),session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_distributorisHorgodol),"үгүй"));
		        db.setTransactionSuccessful();
				db.endTransaction();
				// If either VAT key already equals R.string.dtpsa_tiim, both keys are set to the
				// salesman VAT setting (default "тийм"). After the first block copies a value
				// equal to dtpsa_tiim, the second block writes the same value again.
				if (session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
					session.putString(getResources().getString(R.string.loginPrefs_isvat), session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat),"тийм"));
					session.putString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_isvat),session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat),"тийм"));
				}
				if (session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
					session.putString(getResources().getString(R.string.loginPrefs_isvat), session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat),"тийм"));
					session.putString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_isvat), session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat),"тийм"));
				}
				// When the salesman VAT setting is the literal "үгүй", the tax-edit and VAT-edit
				// keys are set to R.string.dtpsa_uguij.
				if (session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм").equals("үгүй")) {
					session.putString(getResources().getString(R.string.text_distributorTaxEdit), getResources().getString(R.string.dtpsa_uguij));
					session.putString(getResources().getString(R.string.loginPrefs_distributorVatEdit), getResources().getString(R.string.dtpsa_uguij));
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String taskDate = sdf.format(Calendar.getInstance().getTime());
				// Logged with category '7,14' and the config-done message; this row is written
				// outside the transaction committed above.
				String sqLiteStatementInst = UpdateInfoActivity.this.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)+"'"+taskDate+"','"+UpdateInfoActivity.this.getResources().getString(R.string.text_confug_download_done)+" RT: "+utils.SetFormatView(rtime)+" ','"+session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_groupcode),"")+"','7,14',1,'"+System.currentTimeMillis()+"','"+session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_imeicode),"0")+"','"+session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),"")+"');";	
				try {
					db.execSQL(sqLiteStatementInst);
				} catch (SQLException e) {
					AppController.getInstance().trackException(e, "IN68");
					e.printStackTrace();
				}
				db.close();
			}
			return null;
		}
		@Override
	    protected void onPostExecute(Void result) {
			// Equivalents are requested only after the configuration is stored, so later stages
			// read the updated session.
			new HttpAsyncTaskEqNew().execute(new String[] { session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_realurl),"") + utils.GetStringData(sessionData.getdproducteq(session.getInt(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl),0))) });
	    }
		@Override
		protected void onPreExecute() {
		
		}
	}
	
	/**
	 * Downloads unit equivalents and parses them in onPostExecute on the UI thread; IDTaskEq then
	 * writes them.
	 */
	private class HttpAsyncTaskEqNew extends AsyncTask<String, Void, String> {
		OkHttpClient client = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			String result = "";
			RequestBody requestBody = new FormBody.Builder()
					.add("senddata", encryptedLogin)
        			.add("name", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_username),""))				
	        		.add("emp", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
	     			.add("token", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_gettoken),""))
	     			.build();        		
			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(requestBody)
					.build();
			try {
				client = new OkHttpClient.Builder()
		                .connectTimeout(1, TimeUnit.MINUTES)
		                .readTimeout(1,TimeUnit.MINUTES)
		                .writeTimeout(1,TimeUnit.MINUTES)
		                .build();
				
				Response response = client.newCall(request).execute();
				result = response.body().string();
				response.body().close();				
			} catch (Exception e) {
				e.printStackTrace();
			}			
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			int errorCode = 101, count = 0;
			rtime=0;
			equivalents.clear();
			if (!result.equals("")) {
				JSONArray jsonList = null;
				JSONObject json = null;
				try {
					json = new JSONObject(result);
					count = utils.ConvertStringToInteger(json.getString("count"));
					errorCode = utils.ConvertStringToInteger(json.getString("errorcode"));
					if (json.has("rtime")){
						rtime= utils.ConvertStringToDouble(json.getString("rtime"));
					}
					jsonList = json.getJSONArray("productequivalent");
					// Rows are collected only when count equals the array length; a JSONException
					// anywhere in the block resets count to 0.
					if (count == jsonList.length()) {
						for (int i = 0; i < jsonList.length(); i++) {
							ProductEq equivalent = new ProductEq(
									jsonList.getJSONObject(i).getString("code").trim(),
									jsonList.getJSONObject(i).getString("unit_code").trim(),
									jsonList.getJSONObject(i).getString("product_code").trim(),
									jsonList.getJSONObject(i).getString("qnty").trim(),
									jsonList.getJSONObject(i).getString("equivalent_type").trim(),
									jsonList.getJSONObject(i).getString("price").trim(),
									jsonList.getJSONObject(i).getString("base_unit").trim()
							);
							equivalents.add(equivalent);
						}
					}
				} catch (JSONException e) {
					count=0;
					AppController.getInstance().trackException(e,"IN29");
					e.printStackTrace();
				}
			}
			// Worked cases: count 50 with 50 parsed rows keeps them. Count 50 with 49 entries
			// leaves the list empty, so 50 ≠ 0 clears it, sets IsFirstInstall2 and logs. An
			// exception after 10 rows gives 0 ≠ 10, and the 10 rows are dropped. An empty body
			// leaves count 0 and the list empty, so this block does not run.
			if (count!=equivalents.size()) {
				equivalents.clear();
				session.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall2),1);
				utils.SystemLog(UpdateInfoActivity.this, getResources().getString(R.string.text_prodproductequivalent_download_error)+" А"+String.valueOf(errorCode)+ " RT: "+utils.SetFormatView(rtime),session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""),"2001","2001",session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""));
			}
			// Separate from the count check: an errorcode other than 100, including 101 for an
			// empty body, is reported, but rows that passed the count check are still stored.
			if (errorCode!=100) {
				logView.append(getResources().getString(R.string.text_prodproductequivalent_download_error)+" \n");	
				utils.SystemLog(UpdateInfoActivity.this, getResources().getString(R.string.text_prodproductequivalent_download_error)+" А"+String.valueOf(errorCode)+ " RT: "+utils.SetFormatView(rtime),session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""),"2001","2001",session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""));
			}
			equivalentError = errorCode;
			new IDTaskEq().execute();	
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			logView.append("Барааны нэгж шилжүүлэх мэдээлэл татаж байна ... \n");
		}
	}
	
	/**
	 * Writes equivalents to distributor_equivalent_unit and stores their number under
	 * session_KEY_IS_eqcount. With an empty list, neither the table nor the count changes.
	 */
	private class IDTaskEq extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... data) {
			if (equivalents.size()>0) {
				session.putInt(getResources().getString(R.string.session_KEY_IS_eqcount), equivalents.size());
				DatabaseHelper dbHelper = new DatabaseHelper(UpdateInfoActivity.this);
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				db.delete("distributor_equivalent_unit", "treasurer_code= ?", new String[]{session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),"")});					
				SQLiteStatement insert = db.compileStatement(UpdateInfoActivity.this.getResources().getString(R.string.appinfo_inv_product_ins_distributor_equivalent_unit));
				db.beginTransaction();
				for (int i = 0; i < equivalents.size(); i++) {							
					insert.clearBindings();	
					insert.bindString(1, equivalents.get(i).getCode());
					insert.bindString(2, equivalents.get(i).getUnit_code());
					insert.bindString(3, equivalents.get(i).getProduct_code());
					insert.bindString(4, equivalents.get(i).getQnty());
					insert.bindString(5, equivalents.get(i).getEquivalent_type());
					insert.bindString(6, session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""));
					insert.bindString(7, equivalents.get(i).getPrice());
					insert.bindString(8, equivalents.get(i).getBase_unit());							
					insert.execute();
				}
				db.setTransactionSuccessful();
				db.endTransaction();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String taskDate = sdf.format(Calendar.getInstance().getTime());
				String sqLiteStatementInst = UpdateInfoActivity.this.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)+"'"+taskDate+"','"+UpdateInfoActivity.this.getResources().getString(R.string.text_eq_download_done)+ " RT: "+utils.SetFormatView(rtime)+" ','"+session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_groupcode),"")+"','7,15',1,'"+System.currentTimeMillis()+"','"+session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_imeicode),"0")+"','"+session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),"")+"');";	
				try {
					db.execSQL(sqLiteStatementInst);
				} catch (SQLException e) {
					AppController.getInstance().trackException(e, "IN68");
					e.printStackTrace();
				}
				db.close();
			}
			return null;
		}
		
		/**
		 * Applies three distributor settings from the session: barcode printing and the
		 * amount/quantity switch through the appconfigs helpers, and the category filter as a
		 * session boolean. It then either downloads stock quantities or finishes.
		 */
		@Override
		protected void onPostExecute(Void result) {
			//Хандалт тохиргоо
			if (session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_distributorBillBarcodePrint), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
				changehandinsettings(true);
			}else{
				changehandinsettings(false);
			}
			if (session.getString(getResources().getString(R.string.loginPrefs_distributorSetAmountOrQnty),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
				changehandinsettingAmountQnty(true);
			}else{
				changehandinsettingAmountQnty(false);
			}
			if (session.getString(getResources().getString(R.string.loginPrefs_distributorFilterCatOrBrend),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
				session.putBoolean( UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_isfiltercat),true);
			}else{
				session.putBoolean( UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_isfiltercat),false);
			}			
		    // The stock download runs only when work_type is the literal "Борлуулагч" and the
		    // auto-update setting is the literal "тийм"; every other case goes straight to
		    // UpdateFinish.
		    if(session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_work_type), "").equals("Борлуулагч")) { 
		    	if (session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_distributorSalesmanInvAmvaarLastQntyAutoUpdate), getResources().getString(R.string.dtpsa_uguij)).equals("тийм")) {
					new HttpAsyncTaskLastQntyNew().execute(new String[] { session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_realurl),"") + utils.GetStringData(sessionData.getdinvlastqntyget(session.getInt(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl),0))) });
				}else{
					UpdateFinish();
				}				
			}else {
				UpdateFinish();
		    }
		}
		@Override
		protected void onPreExecute() {
		
		}
	}
	
	/**
	 * Posts to the last-quantity endpoint and passes the body to IDTaskUpQntyNew.
	 */
	private class HttpAsyncTaskLastQntyNew extends AsyncTask<String, Void, String> {
		OkHttpClient client = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			String result = "";
			// The login payload is rebuilt on the background thread with a new getToken(3) value
			// and overwrites the shared encryptedLogin field before the request is made.
			encryptedLogin = sessionData.getstrlogin(
					session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),
					CommonUtilities.getToken(3),
					session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
					session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_imeicode),""),
					session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_tracklat),""),
					session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_tracklan),""),
					session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_trackversion),""),
					session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_appid),""),
					session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_sessionid),""),
					session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
					session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code_send),""),
					session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
					session.getInt(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl),0)
					);
	        MyCrypto crypto = new MyCrypto(UpdateInfoActivity.this);
	        try {	
	        	encryptedLogin = MyCrypto.bytesToHex(crypto.encrypt(encryptedLogin));
			} catch (Exception e1) {				
				e1.printStackTrace();
				AppController.getInstance().trackException(e1,"L5");
			}
			RequestBody requestBody = new FormBody.Builder()
					.add("senddata", encryptedLogin)
        			.add("name", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_username),""))				
	        		.add("emp", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
	     			.add("token", session.getString(UpdateInfoActivity.this.getResources().getString(R.string.session_KEY_IS_gettoken),""))
	     			.build();
			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(requestBody)
					.build();
			try {
				client = new OkHttpClient.Builder()
		                .connectTimeout(1, TimeUnit.MINUTES)
		                .readTimeout(1,TimeUnit.MINUTES)
		                .writeTimeout(1,TimeUnit.MINUTES)
		                .build();
				Response response = client.newCall(request).execute();
				result = response.body().string();
				response.body().close();
			} catch (Exception e) {
				e.printStackTrace();
			}			
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// The body is passed on even when empty; IDTaskUpQntyNew treats "" as code 101.
			new IDTaskUpQntyNew().execute(new String[]{ result });
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			logView.append("Барааны үлдэгдлийн мэдээлэл татаж байна ... \n");
		}
	}
	
	/**
	 * Writes the last stock quantities to the product table. First every row for this treasurer is
	 * reset to '0', then each product is updated by code. The errorCode it sets decides whether
	 * onPostExecute ends with a toast or with UpdateFinish.
	 */
	private class IDTaskUpQntyNew extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... data) {
			errorCode = 101;
			if (data[0].equals("")) {
				errorCode = 101;
			}else{
				try 
				{	
					JSONObject json = new JSONObject(data[0]);
					// The count is parsed but not used; a body that is not valid JSON throws here,
					// so no row is reset or updated.
					utils.ConvertStringToInteger(json.getString("count"));
					// errorCode is set before the product array is read, so a body with errorcode
					// 100 but no product array counts as a success with no rows changed.
					errorCode = utils.ConvertStringToInteger(json.getString("errorcode"));
					JSONArray jsonList = json.getJSONArray("product");	
					DatabaseHelper dbHelper = new DatabaseHelper(UpdateInfoActivity.this);
			        SQLiteDatabase db = dbHelper.getWritableDatabase();
			        String sqlInst = UpdateInfoActivity.this.getResources().getString(R.string.appinfo_inv_product_upd_lastqnty);
			        // The reset runs outside any transaction and before the per-product updates,
			        // so a product missing from the response keeps '0'.
			        sqlInst +="'0' where treasurer_code=?";
					try {
		        		db.execSQL(sqlInst, new Object[]{session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),"")});
		        	} catch (SQLException e) {
		        		AppController.getInstance().trackException(e,"INS36 " + userName);
						e.printStackTrace();
		        	}
					for (int i = 0; i < jsonList.length(); i++) {
						sqlInst = UpdateInfoActivity.this.getResources().getString(R.string.appinfo_inv_product_upd_lastqnty);
				        String stockqnty, treasurer_qnty, pcode;
				        try {
				        	stockqnty = jsonList.getJSONObject(i).getString("stock_last_qnty").trim();
				        	treasurer_qnty = jsonList.getJSONObject(i).getString("treasurer_last_qnty").trim();
				        	pcode = jsonList.getJSONObject(i).getString("code").trim();
				        } catch (JSONException e) {
				        	AppController.getInstance().trackException(e,"IN36");
				        	e.printStackTrace();
				        	// A product missing a field is skipped and keeps the reset value.
				        	continue;
				        }
				        // sqlInst is rebuilt from the prefix on each pass, so the appended clause
				        // never accumulates; four values are bound in order, ending with the
				        // product code and the treasurer code.
				        sqlInst += "?, " + "base_purchase_price=? "+  " where code=? and treasurer_code=?";
						try {
			        		db.execSQL(sqlInst, new Object[]{stockqnty, treasurer_qnty, pcode, session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),"")});
			        	} catch (SQLException e) {
			        		AppController.getInstance().trackException(e,"IN36");
							e.printStackTrace();
			        	}
					}
			        db.close();
				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"IN34");
					e.printStackTrace();
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Any code other than 100 logs, shows the no-internet toast and finishes without
			// calling UpdateFinish, so the completion flag and update day are not written.
			if (errorCode!=100) {
				utils.SystemLog(UpdateInfoActivity.this, "Барааны үлдэгдлийн мэдээлэл татахад алдаа гарлаа: "+String.valueOf(errorCode),session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""),"2001","2001",session.getString(UpdateInfoActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""));
				logView.append("Барааны үлдэгдлийн мэдээлэл татахад алдаа гарлаа \n");
				Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nointernet_prod), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();
				finish();
				return;
			}	
			UpdateFinish();
		}
	
		@Override
		protected void onPreExecute() {
			
		}
	}
}
