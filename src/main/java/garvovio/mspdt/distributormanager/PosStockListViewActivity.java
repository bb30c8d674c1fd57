/*
 * Runs a point-of-sale screen: it lists products with stock and prices from the local SQLite
 * database, lets the user pick quantities through PosStockListViewAdapter, and saves the picked
 * lines as a sale. onCreate loads the price code, units, equivalents, sales configuration and
 * product rows into lists that it shares with the adapter, then wires the buttons. The save button
 * opens a payment dialog, and that dialog's save action calls Inserdata. Inserdata prices each
 * selected line, builds requestJson and posts it through one of two AsyncTasks picked by a session
 * setting. Their onPostExecute calls insDb when the server reply passes its checks, and insDb
 * writes order, stock, status and log rows, may start printing, and then clears the selection.
 * docNum, billType, ttdNumber, paymentType and the sum fields are shared state across these steps,
 * so the order in which they are assigned matters.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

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

public class PosStockListViewActivity extends Activity {

	private static final int BACKOFF_MILLI_SECONDS = 2;
	private static final int MAX_ATTEMPTS = 5;
	private final String TAG = "GPS";
	TextView totalQntyText,totalAmountText,giftQntyText,giftAmountText,changeText,ttdCompanyNameText;
	ImageView giftImage;
	/**
	 * docNum is built once per sale in Inserdata and is compared against the server's echoed
	 * docnum. posMode holds the defstrno resource text unless the active-activity setting is
	 * dtpsa_boruulalt, in which case it holds defstryes; it picks the product query and the
	 * threshold discount. currentDate, shortDate and dateTime are formatted in onCreate. Only
	 * currentDate is refreshed later, by GetInfo.
	 */
	String httpStatusText,docNum,posMode,sanalType,latitude,longitude,sortField,token,currentDate,shortDate,username,dateTime;
	String treasurerCode,customerCode,priceCode,description,paymentType,customerName,totalString,categoryName;
	InputMethodManager inputMethodManager;
	JSONArray stocksArray;
	JSONObject requestJson;
	EditText searchEdit,dateEdit,ttdEdit,paidEdit,qntyInput;
	ListView stockListView;
	PosStockListViewAdapter stockAdapter;
	Spinner paymentTypeSpinner,horgodolSpinner,billTypeSpinner;
	Button saveButton,itemSetupButton,clearButton;
	double displayedValue,displayedTotal;
	private SimpleDateFormat dateFormatter;
	private DatePickerDialog fromDatePickerDialog;
	/**
	 * sanalMap and sanalMap2 are read from the intent only when the sanal extra differs from
	 * defstrno. sanalMap3 is read only when the active-activity setting equals dtpsa_tugeelt.
	 * Otherwise they stay null.
	 */
	HashMap sanalMap,sanalMap2,sanalMap3;
	SessionManager session;
	RelativeLayout ttdLayout,billTypeLayout;
	LinearLayout itemViewLayout,noProductLayout;
	/**
	 * Holds System.nanoTime() taken at the start of HttpAsyncTaskNewIns.doInBackground.
	 * utils.ExecutionTime uses it to add elapsed time to the log text.
	 */
	Long startTime;
	/**
	 * Parallel arrays: index k of each matches index k of salesConfigList. They are filled only
	 * when posMode is defstryes, and Inserdata and insDb read them only under that same check; in
	 * any other mode they stay null.
	 */
	String[] thresholds,percents;
	GetSessionData sessionData;
	private ProgressDialog progressDialog,progressDialog1;
	CommonUtilities utils;
	GPSTracker gpsTracker;
	Dialog saveDialog;
	private String uuid;
	/**
	 * amountBeforeBonus is parsed from the total label each time the save dialog opens.
	 * changeAmount is paid minus total, kept current by the paidEdit watcher, checked by the
	 * dialog's save button and passed to printing as the uldegdel extra.
	 */
	double amountBeforeBonus,changeAmount;
	/**
	 * The payment spinner's selected position is used directly as an index into paymentTypes or
	 * cardPaymentTypes. The same session card-number check picks the array for the adapter and for
	 * the lookup, so position and array stay in step.
	 */
	String[] paymentTypes = new String[4],cardPaymentTypes = new String[4],statusTypes = new String[2],ttdBillNames = new String[3];
	String logText = "";
	JSONParser jsonParser = new JSONParser();
	ArrayList optionList = new ArrayList(),sumList = new ArrayList(),extraList = new ArrayList();
	ArrayList<String> horgodolList = new ArrayList<String>();
	/**
	 * lastClickTime is shared by itemSetupButton (1 s window), the save button (2 s) and the TTD
	 * check button (1 s). A tap on any of them inside another's window is ignored: for example,
	 * tapping itemSetupButton 0.8 s after the save button does nothing. lastClickTimeSave belongs
	 * only to the dialog's save button.
	 */
	private long lastClickTime = 0,lastClickTimeSave = 0;
	int batteryPercent = 0;
	double discountSum = 0;
	/**
	 * billType is "1" or "3", chosen in the save dialog. newTtdNumber and newBillType remember
	 * what the previous Inserdata call sent, so a repeated save can send them empty. bonusText
	 * holds the formatted card bonus written to the card row by insDb.
	 */
	String ttdNumber = "",billType = "1",defaultBillType = "1",newTtdNumber = "",newBillType = "",vatFlag = "",bonusText = "0",newCustomerName = "";
	double sumAmount = 0,sumQnty = 0,sumPrice = 0,sumGiftAmount = 0,sumGiftQnty = 0;
	int timeoutMillis = 30000;
	/**
	 * These are per-save totals and are reset at the start of Inserdata's online branch.
	 * grandTotal and cityTaxBase feed the vat and citytax fields. inputQnty is mirrored into the
	 * session key "inputqnty".
	 */
	double totalWithBonus = 0,bonusAmount = 0,bonusDeduction = 0,extraDiscount = 0,cityTaxBase = 0,extraAmount = 0,grandTotal = 0,inputQnty = 0;
	JSONArray stockJsonArray = new JSONArray();
	/**
	 * All three are copied from the server reply and bound into every order row by insDb. They
	 * start empty and keep their last values between sales.
	 */
	private String billId = "",qrData = "",lottery = "";
	String filterLabel = "0",spareText = "",defaultPayType = "",docNumExtra = "";
	/**
	 * When uuidPending is true, the next Inserdata builds a fresh docNum and then sets the flag to
	 * false, so a retry after a failed reply reuses the same docNum. insDb and the clear button
	 * set it back to true. ttdVerified is set by the TTD check and cleared after each request is
	 * built.
	 */
	boolean uuidPending = true,ttdVerified = false;
	/**
	 * billNumber is set in Inserdata to the day's stored bill number plus one. The cash branch of
	 * insDb reassigns it from the session's handdocnum.
	 */
	int billNumber = 0,retryCount = 5;
	String priceMode = null;
	/**
	 * HttpAsyncTaskNewIns sets savedFlag as soon as a reply parses; HttpAsyncTaskNew sets it only
	 * on success. It gates the customer-order insert in insDb and is not reset anywhere in this
	 * class.
	 */
	boolean enabledFlag = true,saveActionFlag = false,zagvarCust = false,filterByQnty = false,hasCard = false,savedFlag = false,billChanged = false;
	/**
	 * These sums are zeroed in onCreate before the products are loaded. totalAmountSum is then
	 * reused by Inserdata and insDb: insDb accumulates the saved line amounts into it.
	 */
	double qntySum = 0,totalAmountSum = 0,spareAmount = 0,giftQntySum = 0,giftAmountSum = 0;
	ArrayList<ProductUnit> unitList = new ArrayList<ProductUnit>();
	ArrayList<ProductEq> equivalentList = new ArrayList<ProductEq>();
	ArrayList<DistributorSales> salesConfigList = new ArrayList<DistributorSales>();
	/**
	 * Holds every product row loaded in onCreate, in the sort order chosen by sortField. An empty
	 * list switches the screen to the no-product layout.
	 */
	ArrayList<DistributorTransProductStock> stockList = new ArrayList<DistributorTransProductStock>();
	/**
	 * This list is passed to the adapter, which fills it. The save-time loops run over indexes
	 * below selectedList.size() but read each line through stockAdapter.getItem(i) and check
	 * getSelected().
	 */
	ArrayList<DistributorTransProductStock> selectedList = new ArrayList<DistributorTransProductStock>();

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The back key is consumed with no action. The screen is left through itemSetupButton or the
	 * no-product layout, both of which call finish().
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Returns true without inflating anything, so the menu has no items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	/**
	 * Checks a TTD number with a GET to the URL it is given. On IOException doInBackground returns
	 * an empty string, and onPostExecute then fails to parse it and leaves ttdVerified unchanged.
	 */
	private class HttpAsyncTaskCheckTTD extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			String result= "";

			try {
				// The client is rebuilt from the builder on the next lines; only the built
				// instance, with 10-second connect, read and write timeouts, makes the call.
				OkHttpClient httpClient = new OkHttpClient();
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(10, TimeUnit.SECONDS);
				builder.readTimeout(10, TimeUnit.SECONDS);
				builder.writeTimeout(10, TimeUnit.SECONDS);

				httpClient = builder.build();

				Request request = new Request.Builder()
						.url(urls[0]).build();

				Response response = httpClient.newCall(request).execute();

				// The body is returned for any HTTP status, so an error page reaches onPostExecute
				// and is handled by the JSON parse there.
				result = response.body().string();

			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if(progressDialog1!=null)
			 	progressDialog1.dismiss();
			// An empty body, non-JSON text or a missing "name" key throws JSONException. That
			// exception is tracked as "S52" with no toast, after progressDialog1 has already been
			// dismissed.
			try {
				JSONObject jObj = new JSONObject(result);
				// A non-empty name counts as verified: it is shown under the TTD field and sets
				// ttdVerified. Inserdata uses that flag to append the name to the locally saved
				// description.
				if(!jObj.getString("name").equals("")) {
					Toast toast = Toast.makeText(
							PosStockListViewActivity.this,
							getResources().getString(R.string.text_errror_ok)+" "+jObj.getString("name"),
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.TOP |
							Gravity.CENTER_HORIZONTAL, 0, 0);
					toast.show();
					ttdCompanyNameText.setText(jObj.getString("name"));
					ttdCompanyNameText.setVisibility(View.VISIBLE);
					ttdVerified=true;
				} else {
					Toast toast = Toast.makeText(
							PosStockListViewActivity.this,
							getResources().getString(R.string.text_errror_ttd),
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.TOP |
							Gravity.CENTER_HORIZONTAL, 0, 0);
					toast.show();
					ttdVerified=false;
				}
			} catch (JSONException e) {

				AppController.getInstance().trackException(e, "S52");
				e.printStackTrace();
			}

		}

		/**
		 * progressDialog1 cannot be cancelled by the user; onPostExecute dismisses it first thing.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog1 = new ProgressDialog(PosStockListViewActivity.this);
			progressDialog1.setMessage(getResources().getString(R.string.text_tdd_check));
			progressDialog1.setIndeterminate(false);
			progressDialog1.setCancelable(false);
			progressDialog1.setCanceledOnTouchOutside(false);
			progressDialog1.show();
		}

	}

	/**
	 * Posts requestJson as a UTF-8 JSON body through the client from
	 * jsonParser.getNewHttpClient(). The reply body is returned only for HTTP 200; everything else
	 * becomes an empty string.
	 */
	private class HttpAsyncTaskNew extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			try {
				HttpClient httpclient = jsonParser.getNewHttpClient();
				HttpResponse httpResponse;

				HttpPost httpPost = new HttpPost(urls[0]);
				String json = requestJson.toString();

				StringEntity se = new StringEntity(json,"UTF-8");

				httpPost.setEntity(se);

				httpPost.setHeader("Accept", "application/json");
				httpPost.setHeader("Content-type", "application/json;charset=UTF-8");
				httpResponse = httpclient.execute(httpPost);

				// httpStatusText is set before the 200 check, so each failure message and log row
				// below carries the readable status; GetStatusByCode gives, for example, "503
				// Service Unavailable".
				httpStatusText = GetStatusByCode(httpResponse.getStatusLine().getStatusCode());

				if (httpResponse.getStatusLine().getStatusCode() ==200) {

					InputStream inputStream = httpResponse.getEntity().getContent();

					if(inputStream != null) {
						return convertInputStreamToString(inputStream);
					}
				}

			} catch (Exception e) {
				// Any failure, including one from building the request, is tracked as "S2" and
				// turns into the empty-string result.
				AppController.getInstance().trackException(e,"S2");
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {

			// progressDialog was created by the dialog's save button before Inserdata ran; this
			// task is what dismisses it.
			progressDialog.dismiss();
			if(!result.equals("")) {
				try {

					JSONObject jObj = new JSONObject(result);
					// The reply must carry mgs, dtd, qrcode and lot. A missing key throws
					// JSONException, which is tracked as "S41" with no alert and no local save,
					// and the save dialog stays open.
					int mgs = jObj.getInt("mgs");
					billId = jObj.getString("dtd");
					qrData = jObj.getString("qrcode");
					lottery = jObj.getString("lot");
					
					// Success needs mgs equal to 1 and a non-empty dtd. The lottery check inside
					// only writes a log row and shows an alert; the bill is still saved
					// afterwards.
					if ((mgs==1) && (!billId.equals("")) ) {
						// A JSON null read through org.json getString comes back as the text
						// "null", so both that text and an empty string count as no lottery for
						// billType "1".
						if(billType.equals("1") && (lottery.equals("null") || lottery.equals(""))) {
							String currentDateandTime1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
							SQLiteDatabase databaseInsLog = new DatabaseHelper(PosStockListViewActivity.this).getWritableDatabase();
							String ins_distributor_systeminfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
							String text_aldaa_msg       = getResources().getString(R.string.p_text_aldaa_msg);
							String p_ins_app_txt_DDTD   = getResources().getString(R.string.p_app_txt_DDTD);
							String p_ins_txt_SD         = docNum;
							String p_ins_txt_TTD        = ttdNumber;
							String p_ins_app_txt_card   = getResources().getString(R.string.appinfo_cardkodtxt);
							String p_ins_customer_code  = customerCode;
							String text_responce_error_nolottery  = getResources().getString(R.string.text_responce_error_nolottery);
							// The string resource is completed with "?,?,?,?,1,?,?,?);", so the
							// seven sqlargs fill the placeholders around a literal 1 in the fifth
							// position. The same pattern is used for every systeminfo log row in
							// this class.
							String sqlstr = ins_distributor_systeminfo+"?,?,?,?,1,?,?,?);";
							// The arguments are: timestamp, message, group code (falling back to
							// treasurerCode), the literal "4,124", the current milliseconds, the
							// IMEI setting (default "0") and the treasurer code.
							Object[] sqlargs = new Object[]{currentDateandTime1,
									text_aldaa_msg+"-> "+httpStatusText+" "+p_ins_app_txt_DDTD+billId+"  SD:"+p_ins_txt_SD+" ТТД:"+p_ins_txt_TTD+" "+p_ins_app_txt_card+" "+p_ins_customer_code+" "+text_responce_error_nolottery+" ; LAT: "+latitude+", LAN: "+longitude,
									session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode),
									"4,124",
									String.valueOf(System.currentTimeMillis()),
									session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
									session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};

							try {
								databaseInsLog.execSQL(sqlstr, sqlargs);
							} catch(SQLException e) {
								AppController.getInstance().trackException(e,"S39");
								e.printStackTrace();
							}

							// Each log write opens its own writable database and closes it
							// straight away, separate from the connection insDb opens.
							databaseInsLog.close();

							AlertDialog alertDialog = new AlertDialog.Builder(PosStockListViewActivity.this).create();
							alertDialog.setTitle(R.string.text_error);
							alertDialog.setMessage(getResources().getString(R.string.text_responce_error_nolottery)+"  "+httpStatusText+" ");
							alertDialog.setIcon(R.drawable.ic_launcher);
							alertDialog.setButton(getResources().getString(R.string.btnClose),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
							});
							alertDialog.show();
						}
						lottery = jObj.getString("lot");
						billId= jObj.getString("dtd");
						qrData = jObj.getString("qrcode");
						lottery = jObj.getString("lot");
						savedFlag = true;
						if (saveDialog != null) {
							saveDialog.dismiss();
						}
						// This saves locally with status "0" and the billNumber computed in
						// Inserdata. insDb then clears the selection and resets uuidPending.
						insDb("0",billNumber,getResources().getString(R.string.defstrno),false);

					} else {
						// Rejected reply: the mgs value is logged after a literal prefix and an
						// alert is shown. Nothing is saved locally, and because uuidPending stays
						// false, pressing save again resends the same docNum.
						String currentDateandTime1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
						SQLiteDatabase databaseInsLog = new DatabaseHelper(PosStockListViewActivity.this).getWritableDatabase();
						String ins_distributor_systeminfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
						String text_aldaa_msg       = "Алдаа:MSG->";
						String p_ins_app_txt_DDTD   = getResources().getString(R.string.p_app_txt_DDTD);
						String p_ins_txt_SD         = docNum;
						String p_ins_txt_TTD        = ttdNumber;
						String p_ins_app_txt_card   = getResources().getString(R.string.appinfo_cardkodtxt);
						String p_ins_customer_code  = customerCode;
						String sqlstr = ins_distributor_systeminfo+"?,?,?,?,1,?,?,?);";
						Object[] sqlargs = new Object[]{currentDateandTime1,
								text_aldaa_msg+mgs+"  "+httpStatusText+p_ins_app_txt_DDTD+billId+"  SD:"+p_ins_txt_SD+" ТТД:"+p_ins_txt_TTD+" "+p_ins_app_txt_card+" "+p_ins_customer_code+"  ; LAT: "+latitude+", LAN: "+longitude,
								session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode),
								"4,124",
								String.valueOf(System.currentTimeMillis()),
								session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
								session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
						try {
							databaseInsLog.execSQL(sqlstr, sqlargs);
						}catch(SQLException e) {
							AppController.getInstance().trackException(e,"S40");
							e.printStackTrace();
						}

						databaseInsLog.close();

						AlertDialog alertDialog = new AlertDialog.Builder(PosStockListViewActivity.this).create();
						alertDialog.setTitle(R.string.text_error);
						alertDialog.setMessage(getResources().getString(R.string.text_send_date_error_save)+"  "+httpStatusText+" ");
						alertDialog.setIcon(R.drawable.ic_launcher);
						alertDialog.setButton(getResources().getString(R.string.btnClose),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
						});
						alertDialog.show();
					}
				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"S41");
					e.printStackTrace();
				}
			} else {
				// An empty result means doInBackground hit an exception or got a status other than
				// 200; httpStatusText tells which status, if any, was received.
				String currentDateandTime1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
				SQLiteDatabase databaseInsLog = new DatabaseHelper(PosStockListViewActivity.this).getWritableDatabase();
				String ins_distributor_systeminfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
				String text_aldaa_msg       = getResources().getString(R.string.p_text_aldaa_msg);
				String p_ins_app_txt_DDTD   = getResources().getString(R.string.p_app_txt_DDTD);
				String p_ins_txt_SD         = docNum;
				String p_ins_txt_TTD        = ttdNumber;
				String p_ins_app_txt_card   = getResources().getString(R.string.appinfo_cardkodtxt);
				String p_ins_customer_code  = customerCode;
				String sqlstr = ins_distributor_systeminfo+"?,?,?,?,1,?,?,?);";
				Object[] sqlargs = new Object[]{currentDateandTime1,
						text_aldaa_msg+httpStatusText+p_ins_app_txt_DDTD+billId+"  SD:"+p_ins_txt_SD+" ТТД:"+p_ins_txt_TTD+" "+p_ins_app_txt_card+" "+p_ins_customer_code+"  ; LAT: "+latitude+", LAN: "+longitude,
						session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode),
						"4,124",
						String.valueOf(System.currentTimeMillis()),
						session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
						session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
				try {
					databaseInsLog.execSQL(sqlstr, sqlargs);
				}catch(SQLException e) {
					AppController.getInstance().trackException(e,"S40");
					e.printStackTrace();
				}

				databaseInsLog.close();

				AlertDialog alertDialog = new AlertDialog.Builder(PosStockListViewActivity.this).create();
				alertDialog.setTitle(R.string.text_error);
				alertDialog.setMessage(getResources().getString(R.string.text_send_date_error_save)+"  "+httpStatusText+" ");
				alertDialog.setIcon(R.drawable.ic_launcher);
				alertDialog.setButton(getResources().getString(R.string.btnClose),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
				});
				alertDialog.show();
			}

		}
	}

	/**
	 * Sends the sale as a form POST: an encrypted, hex-encoded session string in senddata, user
	 * fields, and requestJson in value. It uses one-minute timeouts and no cache, and the reply is
	 * checked more strictly than in HttpAsyncTaskNew.
	 */
	private class HttpAsyncTaskNewIns extends AsyncTask<String, Void, String> {

		OkHttpClient client = new OkHttpClient();

		@Override
		protected String doInBackground(String... url) {

			// This local GetSessionData shadows the activity's sessionData field for the rest of
			// this method.
			GetSessionData sessionData =  new GetSessionData();
			startTime = System.nanoTime();
			String typekey = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),"");
			String apikey = CommonUtilities.getToken(3);
			String usernamekey = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String havekey = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");

			String send_lat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String send_lan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
			String act = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
			String versin = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
			String feature = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
			String interval = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");

			String emp = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");

			String tlock = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");

			String multidoctxt = docNum;

			String sum_sumamount = utils.SetFormatViewNoComma(sumAmount);
			String sum_customercode = customerCode;
			String sum_sumqnty = utils.SetFormatViewNoComma(sumQnty);
			String sum_sumprice = utils.SetFormatViewNoComma(sumPrice);

			String p_ins_currentdate = currentDate;
			String p_ins_giftamountsum = utils.SetFormatViewNoComma(sumGiftAmount);
			String p_ins_giftqntysum = utils.SetFormatViewNoComma(sumGiftQnty);

			int currentversion = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);

			// The sum fields were filled by Inserdata's line loop before execute was called. They
			// are formatted without grouping commas, for example 12500.5 becomes "12500.50" and
			// 12500 becomes "12500".
			String strsend = sessionData.getstrsend(typekey,apikey,usernamekey,havekey,send_lat,send_lan,act,versin,feature,interval,emp,tlock,multidoctxt,sum_sumamount,sum_customercode,sum_sumqnty,sum_sumprice,p_ins_currentdate,p_ins_giftamountsum,p_ins_giftqntysum,currentversion);

			MyCrypto crypto = new MyCrypto(PosStockListViewActivity.this);

			try {
				strsend = MyCrypto.bytesToHex(crypto.encrypt(strsend));
			} catch (Exception e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e, "L5");
			}

			// name, emp and token come straight from the session. value carries the same JSON that
			// HttpAsyncTaskNew would post as its body.
			FormBody body = new FormBody.Builder()
					.add("senddata",strsend)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.add("value", requestJson.toString())
					.build();

			Request request = new Request.Builder()
					.url(url[0]).cacheControl(new CacheControl.Builder().noCache().build())
					.post(body)
					.build();

			try {
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);
				builder.readTimeout(1, TimeUnit.MINUTES);
				builder.writeTimeout(1, TimeUnit.MINUTES);

				client = builder.build();

				// Any exception, including a timeout after one minute, makes the result an empty
				// string, which onPostExecute treats as a failed save.
				Response response =  client.newCall(request).execute();
				return response.body().string();

			} catch(Exception e) {
				e.printStackTrace();
				return "";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// stays 1 unless the server confirmed the bill with a lottery code
			int splasErrorSave = 1;
			// logText is rebuilt for each reply and ends up in exactly one systeminfo row, on
			// either the success or the failure path.
			logText = "";
			logText = logText+utils.getDateTime()+getResources().getString(R.string.dtpsa_txt_server_r2);
			progressDialog.dismiss();

			String messageText;
			if(!result.equals("")) {
				String docg = "";
				try {

					JSONObject jObj = new JSONObject(result);
					String p_ins_txt_SD_result      = jObj.getString("docnum");
					docg = jObj.getString("descr");
					int mgs = jObj.getInt("mgs");
					billId = jObj.getString("dtd");
					qrData = jObj.getString("qrcode");
					lottery = jObj.getString("lot");
					logText = logText + ", success: " + mgs;
					// savedFlag is set as soon as the reply parses, before any of the checks
					// below, so it is true even when the server rejects the bill.
					savedFlag = true;
					// Three conditions must hold: mgs equal to 1, a docnum that echoes this sale's
					// docNum, and a non-empty dtd. For example, a reply with mgs 1 but a different
					// docnum is handled as a rejection.
					if ((mgs == 1) && (p_ins_txt_SD_result.equals(docNum)) && (!billId.equals(""))) {
						// Unlike HttpAsyncTaskNew, a billType "1" reply without a lottery keeps
						// splasErrorSave at 1, so the bill is not saved locally and an alert is
						// shown instead.
						if(billType.equals("1") && (lottery.equals("null") || lottery.equals(""))) {
							logText   = logText+"  "+ getResources().getString(R.string.p_text_aldaa_msg) + "-> " + docg + " " + getResources().getString(R.string.p_app_txt_DDTD) +billId+ "  SD:" + docNum + " ТТД:" + ttdNumber + " " + getResources().getString(R.string.appinfo_cardkodtxt) + " " + customerCode + " "
									+ getResources().getString(R.string.text_responce_error_nolottery) + " " + getResources().getString(R.string.dtpsa_txt_server_r3) + "  "
									+ utils.ExecutionTime(startTime, System.nanoTime());
							messageText = getResources().getString(R.string.text_responce_error_nolottery)+"  "+docg;
						} else {
							messageText = "";
							splasErrorSave = 0;
						}
					} else {
						logText = logText + ", success :" + mgs
								+ " Алдаа:MSG :" + docg + "  " + getResources().getString(R.string.p_app_txt_DDTD)+billId + "  SD:" + docNum + " ТТД:" + ttdNumber + " "+getResources().getString(R.string.appinfo_cardkodtxt) + " " + customerCode + "  "
								+ utils.ExecutionTime(startTime, System.nanoTime()) ;

						messageText = getResources().getString(R.string.text_send_date_error_save)+"  "+docg+" ";
					}

				} catch (JSONException e) {

					// docg is filled only if "descr" was read before the failing key, so the
					// message may end with an empty description.
					AppController.getInstance().trackException(e, "S41");
					e.printStackTrace();
					logText = logText + ", JSON Алдаатай MSG :" + docg;
					messageText = "JSON Алдаатай MSG :"+docg;
				}
			} else {
				logText   = logText+ getResources().getString(R.string.p_app_txt_DDTD) +billId+ "  SD:" + docNum + " ТТД:" + ttdNumber + " " + getResources().getString(R.string.appinfo_cardkodtxt) + " " + customerCode + "  "
						+ utils.ExecutionTime(startTime, System.nanoTime()) ;

				messageText = getResources().getString(R.string.text_send_date_error_save)+"   ";
			}
			// Success path: log with elapsed time, restart the timer, close the save dialog, then
			// save locally with status "0". The bill number here comes from the session's
			// maxdocnum setting, not from billNumber.
			if (splasErrorSave==0) {
				SQLiteDatabase databaseInsLog = new DatabaseHelper(PosStockListViewActivity.this).getWritableDatabase();
				String sqlstr = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)+"?,?,?,?,1,?,?,?);";
				Object[] sqlargs = new Object[]{utils.getDateTime(),
						logText+" "+utils.ExecutionTime(startTime, System.nanoTime())+" ; LAT: "+latitude+", LAN: "+longitude,
						session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode),
						"4,124",
						String.valueOf(System.currentTimeMillis()),
						session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
						session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
				try {
					databaseInsLog.execSQL(sqlstr, sqlargs);
				}catch(SQLException e) {
					AppController.getInstance().trackException(e, "S39");
					e.printStackTrace();
				}
				databaseInsLog.close();
				startTime = System.nanoTime();

				if (saveDialog != null) {
					saveDialog.dismiss();
				}
				insDb("0", session.getInt(getResources().getString(R.string.session_KEY_IS_maxdocnum),0), getResources().getString(R.string.defstrno), false);
			} else {
				// Failure path: log and alert with messageText. No local rows are written and the
				// save dialog stays open for a retry with the same docNum.
				SQLiteDatabase databaseInsLog = new DatabaseHelper(PosStockListViewActivity.this).getWritableDatabase();
				String sqlstr = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)+"?,?,?,?,1,?,?,?);";
				Object[] sqlargs = new Object[]{utils.getDateTime(),
						logText+" "+utils.ExecutionTime(startTime, System.nanoTime())+" ; LAT: "+latitude+", LAN: "+longitude,
						session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode),
						"4,124",
						String.valueOf(System.currentTimeMillis()),
						session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
						session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
				try {
					databaseInsLog.execSQL(sqlstr, sqlargs);
				}catch(SQLException e) {
					AppController.getInstance().trackException(e, "S39");
					e.printStackTrace();
				}
				databaseInsLog.close();
				AlertDialog alertDialog = new AlertDialog.Builder(PosStockListViewActivity.this).create();
				alertDialog.setTitle(R.string.text_error);
				alertDialog.setMessage(messageText);
				alertDialog.setIcon(R.drawable.ic_launcher);
				alertDialog.setButton(getResources().getString(R.string.btnClose),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
				});
				alertDialog.show();
			}

		}
	}
	
	/**
	 * Reads the stream line by line and joins the lines with no separator, so a body split as
	 * {"a": and 1} on two lines comes back as {"a":1}. The reader uses the platform default
	 * charset.
	 */
	private static String convertInputStreamToString(InputStream inputStream) throws IOException{
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while((line = bufferedReader.readLine()) != null)
			result += line;

		// The input stream is closed here, after the loop. If readLine throws, the exception goes
		// to the caller before this close is reached.
		inputStream.close();
		return result;

	}
	
	/**
	 * Makes a tap on dateEdit open fromDatePickerDialog. The picker starts on today's date and
	 * writes the chosen day back as yyyy-MM-dd through dateFormatter, so dateFormatter must be set
	 * before a date is picked.
	 */
	private void setDateTimeField() { 
		dateEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v == dateEdit) {
					fromDatePickerDialog.show();
				}
			}
		});		
		
		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);				
				dateEdit.setText(dateFormatter.format(newDate.getTime()));
			}
		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));		
		
	}		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the default locale from the text_en resource. The String.format and
		// SimpleDateFormat calls below that pass no locale use it, for example for the grouping
		// separator in "%,.2f".
		Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
		setContentView(R.layout.activity_pos_stocklist);
		// Keeps the screen on for as long as this window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		RelativeLayout productsalefooterlayout;
		ToggleButton viewbytoggle;

		session = SessionManager.getInstance(this,getResources().getString(R.string.session_PREF_NAME));

		Intent in = getIntent();
		utils = new CommonUtilities();
		// The costumercode, cut_name, sanal and ttd extras are read as given. sanalType and
		// customerCode must not be null, because .equals is called on both later in onCreate. The
		// paytype value is overwritten a few lines below.
		customerCode = in.getStringExtra("costumercode");
		defaultPayType = in.getStringExtra("paytype");
		posMode = getResources().getString(R.string.defstrno);
		customerName = in.getStringExtra("cut_name");
		sanalType = in.getStringExtra("sanal");
		ttdNumber = in.getStringExtra("ttd");
		// Each time the screen opens, billType starts at "1", the value the save dialog also
		// preselects.
		billType = "1";

		// Stores this activity in MainActivity's static curopenactivity field.
		MainActivity.curopenactivity = this;
		sessionData =  new GetSessionData();

		paymentTypes[0] = getResources().getString(R.string.dtpsa_beleneer);
		paymentTypes[1] = getResources().getString(R.string.dtpsa_zeeleer);
		paymentTypes[2] = getResources().getString(R.string.dtpsa_daraa_tol);
		paymentTypes[3] = "Банкны картаар";
		cardPaymentTypes[0] = getResources().getString(R.string.dtpsa_beleneer);
		cardPaymentTypes[1] = getResources().getString(R.string.dtpsa_zeeleer);
		cardPaymentTypes[2] = getResources().getString(R.string.dtpsa_daraa_tol);
		cardPaymentTypes[3] = getResources().getString(R.string.dtpsa_cardaar);
		statusTypes[0] = getResources().getString(R.string.dtpsa_avlagaas);
		statusTypes[1] = getResources().getString(R.string.dtpsa_belen_tolson);
		ttdBillNames[0] = getResources().getString(R.string.text_ttdbillname1);
		ttdBillNames[1] = getResources().getString(R.string.text_ttdbillname3);
		ttdBillNames[2] = getResources().getString(R.string.text_ttdbillname2);
		defaultPayType = getResources().getString(R.string.dtpsa_beleneer);

		if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_tugeelt)))
		{
			sanalMap3 = (HashMap) in.getSerializableExtra("sanalarraylist3");
			docNumExtra = in.getStringExtra("docnum");
		}

		// The sanal maps exist only when the sanal extra is not defstrno. The same test later
		// switches on the total labels and the Checkedfilter call.
		if (!sanalType.equals(getResources().getString(R.string.defstrno))) {
			sanalMap = (HashMap) in.getSerializableExtra("sanalarraylist");
			sanalMap2 = (HashMap) in.getSerializableExtra("sanalarraylist2");
		}
		vatFlag = getResources().getString(R.string.dtpsa_tiim);

		itemSetupButton = (Button) findViewById(R.id.itemsetupbutton);
		AppController.getInstance().trackScreenView("POS");
		// loginPrefs_isEditble is set to true on entry, and itemSetupButton sets it to false when
		// it leaves the screen. loginPrefs_ispos is marked with defstryes.
		session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), Boolean.TRUE);
		session.putString(getResources().getString(R.string.loginPrefs_ispos), getResources().getString(R.string.defstryes));

		// Applies only above API 34. Fixed dp margins are added: 35 dp on top of relativeLayout1
		// and 50 dp at the bottom.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout relativeLayout1 = (RelativeLayout)findViewById(R.id.relativeLayout1);
			RelativeLayout productsalefooterlayout1 = (RelativeLayout)findViewById(R.id.productsalefooterlayout);
			LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) relativeLayout1.getLayoutParams();
			params1.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, relativeLayout1.getResources().getDisplayMetrics());
			relativeLayout1.setLayoutParams(params1);

			// params2 is the same LayoutParams instance as params1, so the footer receives
			// relativeLayout1's params object, which carries both the 35 dp top margin and the 50
			// dp bottom margin.
			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) relativeLayout1.getLayoutParams();
			params2.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, productsalefooterlayout1.getResources().getDisplayMetrics());
			productsalefooterlayout1.setLayoutParams(params2);
		}

		itemViewLayout=(LinearLayout) findViewById(R.id.itemviewLayout);
		noProductLayout=(LinearLayout) findViewById(R.id.itemviewnoproductlayout);
		noProductLayout.setVisibility(View.GONE);

		inputMethodManager = (InputMethodManager)
		getSystemService(Activity.INPUT_METHOD_SERVICE);
		clearButton = (Button) findViewById(R.id.itemsearchtxtclear);

		totalQntyText = (TextView)findViewById(R.id.productorderresultqnty);
		totalAmountText = (TextView)findViewById(R.id.productorderresultamount);
		giftQntyText = (TextView)findViewById(R.id.sumgiftqnty);
		giftAmountText = (TextView)findViewById(R.id.sumgiftamount);
		giftImage = (ImageView)findViewById(R.id.giftimage);
		// A random UUID with the dashes removed leaves 32 hex characters; Inserdata uses the first
		// 10 as the start of docNum.
		uuid = UUID.randomUUID().toString().replaceAll("-", "");

		searchEdit = (EditText) findViewById(R.id.search);
		qntyInput = (EditText) findViewById(R.id.editqntyinput);
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		productsalefooterlayout = (RelativeLayout) findViewById(R.id.productsalefooterlayout);
		viewbytoggle = (ToggleButton) findViewById(R.id.viewbyqnty);
		// The toggle's state is copied into filterByQnty and sent to the adapter. filterLabel is
		// set to text_txt0 when checked and to text_txt1 when unchecked.
		viewbytoggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((ToggleButton) v).isChecked()) {
					filterByQnty = true;
					filterLabel = getResources().getString(R.string.text_txt0);
					stockAdapter.filterByQnty(filterByQnty);
				} else {
					filterLabel = getResources().getString(R.string.text_txt1);
					filterByQnty = false;
					stockAdapter.filterByQnty(filterByQnty);
				}
			}
		});
	    
		// In dtpsa_boruulalt mode, posMode becomes defstryes and the gift total views are shown.
		// This is also the only mode in which the save button fills the payment dialog.
		if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_boruulalt))) {
			itemSetupButton.setText(getResources().getString(R.string.text_boruulalt_product)+customerName+"("+ttdNumber+")");
			posMode = getResources().getString(R.string.defstryes);
			filterByQnty = false;
			giftImage.setVisibility(View.VISIBLE);
			giftQntyText.setVisibility(View.VISIBLE);
			giftAmountText.setVisibility(View.VISIBLE);
		}

		// Debounced by the shared lastClickTime. Leaving marks the session as not editable before
		// finish().
		itemSetupButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), Boolean.FALSE);

				finish();
			}
		});

		// The three checks are independent. A sort setting that matches none of the three resource
		// values keeps the dtpsa_rownum column. sortField is pasted into the ORDER BY of the
		// product query.
		sortField = getResources().getString(R.string.dtpsa_rownum);
		if (session.getString(getResources().getString(R.string.appconfig_productsort), getResources().getString(R.string.dtpsa_erembeer)).equals(getResources().getString(R.string.dtpsa_erembeer)))
		{
			sortField = getResources().getString(R.string.dtpsa_rownum);
		}

		if (session.getString(getResources().getString(R.string.appconfig_productsort), getResources().getString(R.string.dtpsa_erembeer)).equals(getResources().getString(R.string.dtpsa_nereer)))
		{
			sortField = getResources().getString(R.string.dtpsa_name);
		}

		if (session.getString(getResources().getString(R.string.appconfig_productsort), getResources().getString(R.string.dtpsa_erembeer)).equals(getResources().getString(R.string.dtpsa_kodoor)))
		{
			sortField = getResources().getString(R.string.dtpsa_code);
		}
		username = session.getString(getResources().getString(R.string.loginPrefs_username), "");
		treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

		Date dateObj = new Date();
		currentDate = new SimpleDateFormat("yyyy-MM-dd").format(dateObj);
		shortDate =  new SimpleDateFormat("yyMMdd").format(dateObj);
		dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dateObj);
		dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Toast toast = Toast.makeText(getApplicationContext(),customerName, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
		
		// One readable connection serves every query in onCreate and is closed after the sales
		// configuration is read.
		SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
		
		String sql_price_code = getResources().getString(R.string.dtpsa_price_code);
		String str[] = {customerCode,treasurerCode};	
		Cursor cursor = db.rawQuery(sql_price_code, str);

		// priceCode is decided in this order: the customer's row, if exactly one row matches;
		// otherwise text_p0002. A non-empty card price code in the session then overrides it, and
		// a customer code equal to text_txt_00001 finally forces "p0001".
		if(cursor.getCount()==1) {
			cursor.moveToFirst();
			priceCode = cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_price_code)));
		} else {
			priceCode = getResources().getString(R.string.text_p0002);
		}

		if (!session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "").equals(""))
		{
			hasCard = true;
		} else {
			hasCard = false;
		}

		if (!session.getString(getResources().getString(R.string.custcardinfo_price_code), "").equals(""))
		{
			priceCode = session.getString(getResources().getString(R.string.custcardinfo_price_code), "");
		}

		String nameProdSQL = getResources().getString(R.string.dtpsa_name_product);
		String str1[] = {treasurerCode};
		// Each unit row becomes a ProductUnit built from column 0 and the column named by the
		// loginPrefs_name resource.
		Cursor cursorNameProd = db.rawQuery(nameProdSQL, str1);
		if(cursorNameProd != null) {
			cursorNameProd.moveToFirst();
			while (!cursorNameProd.isAfterLast())
			{
				ProductUnit stockunit = new ProductUnit(cursorNameProd.getString(0), cursorNameProd.getString(cursorNameProd.getColumnIndex(getResources().getString(R.string.loginPrefs_name))));
				unitList.add(stockunit);
				cursorNameProd.moveToNext();
			}
			cursorNameProd.close();
		}

		String sqlequivalent = getResources().getString(R.string.dtpsa_equivalent_unit);
		String sqlequivalent_str[] = {treasurerCode};

		// Each equivalence row passes its first seven columns to ProductEq positionally, so the
		// query's column order must match the constructor.
		Cursor cursorequivalent = db.rawQuery(sqlequivalent, sqlequivalent_str);

		if(cursorequivalent != null) {
			cursorequivalent.moveToFirst();
			while (!cursorequivalent.isAfterLast()) {
				ProductEq pe = new ProductEq(cursorequivalent.getString(0), cursorequivalent.getString(1), cursorequivalent.getString(2), cursorequivalent.getString(3), cursorequivalent.getString(4),cursorequivalent.getString(5),cursorequivalent.getString(6));
				equivalentList.add(pe);
				cursorequivalent.moveToNext();
			}
			cursorequivalent.close();
		}

		String productcategorySQL = getResources().getString(R.string.dtpsa_product_category_code);
		String str5[] = {getResources().getString(R.string.text_txt_00001),treasurerCode};	    
		// The loop overwrites categoryName on each row, so it ends up as the name from the last
		// row, or stays null if there are no rows.
		Cursor cursorProdCategory = db.rawQuery(productcategorySQL, str5);
		if(cursorProdCategory != null){	    	
			cursorProdCategory.moveToFirst();
			while(!cursorProdCategory.isAfterLast()){
				categoryName = cursorProdCategory.getString(cursorProdCategory.getColumnIndex(getResources().getString(R.string.loginPrefs_name)));
				cursorProdCategory.moveToNext();
			}
			cursorProdCategory.close();
		}

		if (customerCode.equals(getResources().getString(R.string.text_txt_00001)) ) {
			priceCode = "p0001";
		}

		Cursor cursorProd;

		// The product query is picked by posMode; posMode "nobuts" replaces it below. Each query
		// binds priceCode twice and then treasurerCode.
		if(posMode.equals(getResources().getString(R.string.defstryes))) {
			cursorProd = db.rawQuery(getResources().getString(R.string.dtpsa_inv_product)+" ORDER BY "+sortField+" ASC", new String[]{priceCode,priceCode,treasurerCode});
		} else {
			cursorProd = db.rawQuery(getResources().getString(R.string.dtpsa_inv_product_e)+" ORDER BY "+sortField+" ASC", new String[]{priceCode,priceCode,treasurerCode});
		}
		if (posMode.equals("nobuts")) {
			cursorProd = db.rawQuery(getResources().getString(R.string.dtpsa_inv_product_nobuts)+" ORDER BY "+sortField+" ASC", new String[]{priceCode,priceCode,treasurerCode});
		}

		if(cursorProd != null) {

			cursorProd.moveToFirst();
			// These defaults carry forward: a row with an empty column keeps the value taken from
			// the previous row.
			String bonus = getResources().getString(R.string.text_txt00);
			String maxdocnum = getResources().getString(R.string.text_txt0);
			getResources().getString(R.string.text_txt1);
			getResources().getString(R.string.text_txt0);
			String bonusperqnty = getResources().getString(R.string.text_txt0);
			String defaultQnty = getResources().getString(R.string.text_txt0);
			getResources().getString(R.string.text_txt0);
			String remainb = getResources().getString(R.string.text_txt0);
			stockListView = (ListView) findViewById(R.id.listviewstock);
			qntySum = 0;
			totalAmountSum = 0;
			spareAmount = 0;
			giftQntySum = 0;
			giftAmountSum = 0;

			// For example, if row 1 has "15" in column 4 and row 2 has it empty, row 2 is also
			// built with maxdocnum "15". The bonus and bonusperqnty values are carried the same
			// way.
			while(!cursorProd.isAfterLast()){
				if ((cursorProd.getString(4) != null) && (!cursorProd.getString(4).isEmpty())) {
					maxdocnum = cursorProd.getString(4);
				}
				if ((cursorProd.getString(6) != null) && (!cursorProd.getString(6).isEmpty())) {
					bonus = cursorProd.getString(6);
				}

				// The test looks at column 5, but the value is taken from column 9.
				if ((cursorProd.getString(5) != null) && (!cursorProd.getString(5).isEmpty())) {
					bonusperqnty = cursorProd.getString(9);
				}

				String productprice = cursorProd.getString(5);
				String stockamount;
				// Both branches read column 3, so stockamount is column 3 whatever its content. A
				// null there throws a NullPointerException on .equals.
				if(cursorProd.getString(3).equals("")) {
					stockamount = cursorProd.getString(3);
				} else {
					stockamount = cursorProd.getString(3);
				}
				// The constructor arguments are positional: bonus is passed in several slots,
				// stockamount twice, and 9999 and 99 are fixed. The order must match
				// DistributorTransProductStock exactly.
				DistributorTransProductStock dp = new DistributorTransProductStock(cursorProd.getString(0), cursorProd.getString(cursorProd.getColumnIndex(getResources().getString(R.string.loginPrefs_name))), stockamount, productprice, bonus, bonus, bonus, false, bonus, maxdocnum, cursorProd.getString(7), stockamount, cursorProd.getString(8), bonusperqnty, cursorProd.getString(11), false, defaultQnty, remainb, cursorProd.getString(12), cursorProd.getString(13), "", cursorProd.getString(14), cursorProd.getString(16), utils.ConvertStringToDouble(bonus), 9999, 99, "", "", "", "", "", cursorProd.getString(22), cursorProd.getString(23));
				stockList.add(dp);
				cursorProd.moveToNext();
			}
			cursorProd.close();
		}
		// The sums were zeroed above and the product loop does not add to them, so in the sanal
		// case these labels start from zero totals.
		if (!sanalType.equals(getResources().getString(R.string.defstrno))) {
			displayedValue = displayedTotal = qntySum;
			// A value with a fractional part shows two decimals, otherwise none: 12.5 gives
			// "12.50" and 12 gives "12", each with grouping separators.
			if (qntySum-(int)qntySum > 0)
				totalQntyText.setText(getResources().getString(R.string.dtpsad_too)+" "+ String.format("%,.2f", qntySum));
			else
				totalQntyText.setText(getResources().getString(R.string.dtpsad_too)+" "+String.format("%,.0f", qntySum));
			displayedValue = displayedTotal = totalAmountSum;
			if (totalAmountSum-(int)totalAmountSum > 0)
				totalAmountText.setText(getResources().getString(R.string.dtpsa_niitdun)+String.format("%,.2f", totalAmountSum));
			else
				totalAmountText.setText(getResources().getString(R.string.dtpsa_niitdun)+String.format("%,.0f", totalAmountSum));
			displayedValue = displayedTotal = giftQntySum;
			if (giftQntySum-(int)giftQntySum > 0)
				giftQntyText.setText(getResources().getString(R.string.dtpsad_too)+" "+String.format("%,.2f", giftQntySum));
			else
				giftQntyText.setText(getResources().getString(R.string.dtpsad_too)+" "+String.format("%,.0f", giftQntySum));
			displayedValue = displayedTotal = giftAmountSum;
			if (giftAmountSum-(int)giftAmountSum > 0)
				giftAmountText.setText(getResources().getString(R.string.dtpsa_niitdun)+String.format("%,.2f", giftAmountSum));
			else
				giftAmountText.setText(getResources().getString(R.string.dtpsa_niitdun)+String.format("%,.0f", giftAmountSum));
		}

		Cursor configCursor = db.rawQuery(getResources().getString(R.string.dtpsa_distributor_config), new String[] { treasurerCode });
		if(configCursor != null) {
			configCursor.moveToFirst();

			while (!configCursor.isAfterLast()){
				// Rows whose first column equals dtpsa_hung hold a threshold and a percent in one
				// config_value, separated by "%".
				if(configCursor.getString(0).equals(getResources().getString(R.string.dtpsa_hung))) {
					// For example "100000%5" splits into "100000" and "5". A value with no "%" has
					// no second element, so currdiscount[1] throws.
					String[] currdiscount = configCursor.getString(configCursor.getColumnIndex("config_value")).split("\\%");
					DistributorSales ds = new DistributorSales(configCursor.getString(0),currdiscount[0],currdiscount[1], treasurerCode );
					salesConfigList.add(ds);
				}
				// distributorBonusCardQntyPercent rows take their two values from columns 1 and 2
				// instead of splitting a string.
				if(configCursor.getString(0).equals("distributorBonusCardQntyPercent"))	{
					DistributorSales ds = new DistributorSales(configCursor.getString(0),configCursor.getString(1),configCursor.getString(2), treasurerCode );
					salesConfigList.add(ds);
				}
				configCursor.moveToNext();
			}

			configCursor.close();
		}
		// Each salesConfigList entry gets a threshold and a percent at the same index, matching
		// how the discount loops walk thresholds.
		if(posMode.equals(getResources().getString(R.string.defstryes))) {
			thresholds = new String[salesConfigList.size()];
			percents = new String[salesConfigList.size()];
			for (int k1 = 0; k1 < salesConfigList.size(); k1++) {
				if(salesConfigList.get(k1).getCode().equals(getResources().getString(R.string.dtpsa_hung))) {
					thresholds[k1] = salesConfigList.get(k1).getConfig_name();
					percents[k1] = salesConfigList.get(k1).getConfig_value();
				} else {

					// Entries that are not dtpsa_hung get a threshold of 1000000000, so they match
					// only when the displayed total is at least that large.
					thresholds[k1] = "1000000000";
					percents[k1] = getResources().getString(R.string.text_txt0);
				}
			}
		}
		
		db.close();
		
		// With no products, the list is hidden and a tap on the empty-state layout opens
		// ProductsActivity and closes this screen.
		if(stockList.size() > 0) {			
			noProductLayout.setVisibility(View.GONE);
			itemViewLayout.setVisibility(View.VISIBLE);			
		} else {    
			noProductLayout.setVisibility(View.VISIBLE);
			itemViewLayout.setVisibility(View.GONE);
			noProductLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(PosStockListViewActivity.this, ProductsActivity.class);
					intent.addCategory(Intent.CATEGORY_HOME);

					startActivity(intent);
					finish();
				}
			});		
		}	
		
		// Keeps inputQnty and the session's "inputqnty" in line with the quantity field. An
		// emptied field resets both to 1.
		qntyInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {				
				String xqtystring = qntyInput.getText().toString();
				if(xqtystring.length() > 0){
					xqtystring = xqtystring.replace("","");
					xqtystring = xqtystring.replace(",","");	
					// Text that is not numeric after the commas are removed, such as "2." or
					// "abc", leaves inputQnty unchanged, but the old value is still written to the
					// session.
					if(xqtystring.length() > 0 && isNumeric(xqtystring)) {					
						inputQnty = utils.ConvertStringToDouble(xqtystring);
					}
					session.putFloat("inputqnty", (float) inputQnty);
				}else{
					inputQnty = 1;
					session.putFloat("inputqnty", (float) 1);
				}						
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
		});		
		
		// The adapter shares selectedList and stockList with this activity, and setTextField hands
		// it the total labels. The save dialog and insDb later parse those labels, splitting on
		// ";", to get amounts.
		stockAdapter = new PosStockListViewAdapter(PosStockListViewActivity.this, selectedList, stockList, unitList, equivalentList, salesConfigList, posMode, categoryName,customerCode);
		stockListView.setAdapter(stockAdapter);
		stockAdapter.setTextField(totalQntyText, totalAmountText, giftQntyText, giftAmountText, searchEdit, qntyInput);
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);		
		// In the defstryes and nobuts modes the adapter starts out filtered with the current
		// filterByQnty, which the dtpsa_boruulalt branch set to false.
		if(posMode.equals(getResources().getString(R.string.defstryes)) || posMode.equals("nobuts")) {
			stockAdapter.filterByQnty(filterByQnty);
		}

		// With a sanal list the adapter opens filtered by the text_txt1 label, which is the same
		// value the footer toggle switches to.
		if (!sanalType.equals(getResources().getString(R.string.defstrno))) {
			filterLabel = getResources().getString(R.string.text_txt1);
			stockAdapter.Checkedfilter(filterLabel);
		}
		
		// The clear button empties the selection, zeroes the labels and sets uuidPending. It does
		// not draw a new uuid, so the next docNum starts with the same ten characters.
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				searchEdit.setFocusableInTouchMode(true);
				searchEdit.requestFocus();
				searchEdit.setText("");				
				inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
				selectedList.clear();	
				inputQnty = 1;
				// Setting uuidPending means a cleared, unsaved sale does not keep its docNum;
				// Inserdata builds a new one with the current bill number.
				uuidPending = true;
				session.putFloat("inputqnty", (float) 1);
				totalQntyText.setText(getResources().getString(R.string.dtpsad_too)+" 0");
				totalAmountText.setText(getResources().getString(R.string.dtpsa_niitdun)+" 0");
				giftQntyText.setText(getResources().getString(R.string.dtpsad_too)+" 0");
				giftAmountText.setText(getResources().getString(R.string.dtpsa_niitdun)+" 0");
				stockAdapter.notifyDataSetChanged();
			}
		});
		
		// Enter with non-empty text filters the adapter and shows the search text on
		// itemSetupButton. Any other key, or Enter on empty text, hides the keyboard and is not
		// consumed.
		searchEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				String searchstring = searchEdit.getText().toString();
				if((keyCode == KeyEvent.KEYCODE_ENTER) && searchstring.length()>0) {					
					itemSetupButton.setText(searchstring);
					stockAdapter.filter(searchstring,filterByQnty);
					return true;
				}
				inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
				return false;
			}
		});

		// A tap on the footer flips filterLabel between text_txt0 and text_txt1 and reapplies
		// Checkedfilter, but only when at least one line is selected.
		productsalefooterlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int xprice = 0;
				for (int i = 0; i < selectedList.size(); i++) {
					if (stockAdapter.getItem(i).getSelected()) {
						xprice = xprice + 1;
					}
				}
				// A count above zero is required; with nothing selected the same select-products
				// alert as the save button is shown.
				if (xprice > 0) {
					if (filterLabel.equals(getResources().getString(R.string.text_txt0))) {
						filterLabel = getResources().getString(R.string.text_txt1);
						stockAdapter.Checkedfilter(filterLabel);
					} else {
						filterLabel = getResources().getString(R.string.text_txt0);
						stockAdapter.Checkedfilter(filterLabel);
					}
				} else {
					AlertDialog alertDialog = new AlertDialog.Builder(PosStockListViewActivity.this).create();
					alertDialog.setTitle(R.string.text_error);
					alertDialog.setMessage(getResources().getString(R.string.text_select_products));
					alertDialog.setIcon(R.drawable.ic_launcher);
					alertDialog.setButton(getResources().getString(R.string.btnClose),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
					});
					alertDialog.show();
				}
			}
		});


		saveButton = (Button) findViewById(R.id.savebutton);
		saveButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// A 2-second window on the shared lastClickTime blocks double taps, and also
				// blocks a save within 2 s of the other guarded buttons.
				if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();

				// This counts the selected lines the same way the later loops read them: indexes
				// below selectedList.size(), read through the adapter.
				int xprice = 0;
				for(int i=0;i<selectedList.size();i++) {
					if(stockAdapter.getItem(i).getSelected()){
						xprice = xprice+1;
					}
				}
				if(xprice>0) {

					saveDialog = new Dialog(PosStockListViewActivity.this);
					saveDialog.setCanceledOnTouchOutside(false);
					saveDialog.setCancelable(false);
					// The dialog's layout and listeners are set only in dtpsa_boruulalt mode. In
					// any other mode the dialog is shown with no content set here.
					if(session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"").equals(getResources().getString(R.string.dtpsa_boruulalt)))
					{

						saveDialog.setContentView(R.layout.activity_pos_distributor_customer_order_save);
						saveDialog.setTitle(getResources().getString(R.string.text_save));
						paymentTypeSpinner = (Spinner)saveDialog.findViewById(R.id.paymenttype);
						final TextView paymentall = (TextView) saveDialog.findViewById(R.id.paymentall);
						final TextView paymentsaledun = (TextView) saveDialog.findViewById(R.id.paymentsaledun);
						final TextView paymentsalehun = (TextView) saveDialog.findViewById(R.id.paymentsalehun);
						final TextView paymentsalebonus = (TextView) saveDialog.findViewById(R.id.paymentsalebonus);
						paidEdit = (EditText)saveDialog.findViewById(R.id.desrc);
						changeText = (TextView) saveDialog.findViewById(R.id.paymentreturn);
						final TextView paymentqntys = (TextView) saveDialog.findViewById(R.id.paymentqntys);
						final TextView custnamemove = (TextView) saveDialog.findViewById(R.id.custnamemove);
						final TextView bonusTextView = (TextView) saveDialog.findViewById(R.id.allbonus);
						final RelativeLayout relativehorgodol = (RelativeLayout) saveDialog.findViewById(R.id.relathorgodol);
						final RelativeLayout relativeSalehun = (RelativeLayout) saveDialog.findViewById(R.id.relatpaymentsalehun);
						final RelativeLayout relatpaymentsalebonus = (RelativeLayout) saveDialog.findViewById(R.id.relatpaymentsalebonus);
						ttdLayout = (RelativeLayout) saveDialog.findViewById(R.id.layoutttd);
						billTypeLayout = (RelativeLayout) saveDialog.findViewById(R.id.layoutbillType);
						final Button buttonCheckTTD = (Button) saveDialog.findViewById(R.id.buttonttdcheck);

						// The dialog opens with the bill-type row visible and the TTD row hidden,
						// matching billType "1".
						billTypeLayout.setVisibility(View.VISIBLE);
						ttdLayout.setVisibility(View.GONE);

						ttdCompanyNameText = (TextView) saveDialog.findViewById(R.id.ttdcompanyname);
						ttdCompanyNameText.setVisibility(View.GONE);
						ttdCompanyNameText.setText("");
						billTypeSpinner = (Spinner) saveDialog.findViewById(R.id.custbillType);
						ttdEdit  = (EditText) saveDialog.findViewById(R.id.ttdedit);
						ttdEdit.setText("");
						// billType is reset to "1" each time the dialog is built, so a TTD choice
						// from a previous sale is not kept in billType.
						billType = "1";

						ArrayAdapter<CharSequence> adapterBillType = ArrayAdapter.createFromResource(PosStockListViewActivity.this, R.array.vattype_array, android.R.layout.simple_spinner_item);
						adapterBillType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						billTypeSpinner.setAdapter(adapterBillType);
						// Position 1 is the billType "1" entry and position 0 is billType "3", as
						// the listener below maps them.
						billTypeSpinner.setSelection(1);

						billTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							public void onItemSelected(AdapterView<?> parent, View view, int pos,
									long id) {

								// Position 0 switches to billType "3": the TTD row appears and is
								// cleared, and verification is dropped until the check button
								// succeeds again.
								if(billTypeSpinner.getSelectedItemPosition() == 0 ) {
									billType = "3";
									billTypeLayout.setVisibility(View.VISIBLE);
									ttdLayout.setVisibility(View.VISIBLE);
									ttdEdit.setHint(Html.fromHtml("<font size=\"12\">" + getResources().getString(R.string.text_vatnumber_hint) + "</font>"));
									ttdEdit.setText("");
									ttdCompanyNameText.setText("");
									ttdCompanyNameText.setVisibility(View.GONE);
									ttdVerified=false;
								}

								// Position 1 returns to billType "1". It also clears ttdNumber, so
								// a number typed earlier is not sent.
								if(billTypeSpinner.getSelectedItemPosition() == 1 ) {
									billType = "1";
									ttdNumber = "";
									ttdEdit.setText("");
									billTypeLayout.setVisibility(View.VISIBLE);
									ttdLayout.setVisibility(View.GONE);
									ttdCompanyNameText.setText("");
									ttdCompanyNameText.setVisibility(View.GONE);
									ttdVerified=false;
								}
							}

							public void onNothingSelected(AdapterView<?> parent) {

							}
						});

						// The text is trimmed, whitespace is removed and it is uppercased; only a
						// result of exactly 7 characters is taken. For example "ab 12 345" becomes
						// "AB12345" and is stored with billType "3". Other lengths leave ttdNumber
						// as it was.
						ttdEdit.addTextChangedListener(new TextWatcher() {
							@Override
							public void afterTextChanged(Editable s) {
								String newTTD = ttdEdit.getText().toString().trim().replaceAll("\\s+","").toUpperCase(Locale.getDefault());
								if(newTTD.length() == 7) {
									ttdNumber = newTTD;
									billType = "3";
									vatFlag = getResources().getString(R.string.dtpsa_tiim);
								}
							}

							@Override
							public void beforeTextChanged(CharSequence s, int start, int count, int after) {

							}

							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {

							}
						});

						SQLiteDatabase db = new DatabaseHelper(PosStockListViewActivity.this).getReadableDatabase();
						// These checks run while the dialog is built, with billType and ttdNumber
						// as they stand at this point.
						if(!ttdNumber.equals("") && billType.equals("3")) {
							ttdEdit.setText(ttdNumber);
						}

						if(ttdNumber.equals("") && billType.equals("3")) {
							ttdEdit.setEnabled(true);
							ttdEdit.setFocusable(true);
							billTypeSpinner.setEnabled(true);
							billTypeSpinner.setFocusable(true);

						}

						if(billType.equals("1")) {
							ttdLayout.setVisibility(View.GONE);
							ttdEdit.setText(ttdNumber);

						}

						// The check button is guarded by the shared lastClickTime, but the time is
						// recorded only once the request actually starts.
						buttonCheckTTD.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
									return;
								}

								// The empty test looks at ttdNumber, which the watcher fills only
								// with 7-character input. The request itself sends the field's
								// current normalized text.
								if(ttdNumber.equals("")) {
									Toast toast = Toast.makeText(
											PosStockListViewActivity.this,
											getResources().getString(R.string.text_tdd_empty),
											Toast.LENGTH_LONG);
									toast.setGravity(Gravity.TOP |
											Gravity.CENTER_HORIZONTAL, 0, 0);
									toast.show();
								} else {
									lastClickTime = SystemClock.elapsedRealtime();
									ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
									Boolean isInternetPresent = cd.isConnectingToInternet();

									// Without a connection only a toast is shown; the check task
									// is not started.
									if (isInternetPresent) {
										String newTTD = ttdEdit.getText().toString().trim().replaceAll("\\s+", "").toUpperCase(Locale.getDefault());
										new HttpAsyncTaskCheckTTD().execute(getResources().getString(R.string.SERVER_URL_checkvat) + newTTD);
									} else {

										Toast toast = Toast.makeText(
												getApplicationContext(),
												getResources().getString(R.string.text_nointernet_prod),
												Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.TOP |
												Gravity.CENTER_HORIZONTAL, 0, 0);
										toast.show();
									}
								}
							}
						});

						// A return here leaves the dialog unshown, because show() is called only
						// at the end of the click handler.
						if(ttdNumber.equals("") && billType.equals("3")) {
							Toast toast = Toast.makeText(
									PosStockListViewActivity.this,
									getResources().getString(R.string.text_tdd_empty),
									Toast.LENGTH_LONG);
							toast.setGravity(Gravity.TOP |
									Gravity.CENTER_HORIZONTAL, 0, 0);
							toast.show();
							return;
						} else {

							// In billType "3", a stored ttdNumber shorter than 7 characters also
							// stops the dialog from opening.
							if(billType.equals("3") && ttdNumber.length() < 7) {
								Toast toast = Toast.makeText(
										PosStockListViewActivity.this,
										getResources().getString(R.string.text_tdd_notcorrect),
										Toast.LENGTH_LONG);
								toast.setGravity(Gravity.TOP |
										Gravity.CENTER_HORIZONTAL, 0, 0);
								toast.show();
								return;
							}

						}

						relativeSalehun.setVisibility(View.GONE);
						horgodolSpinner=(Spinner) saveDialog.findViewById(R.id.sphorgodol);

						// The horgodol spinner row and the sale-hun row are shown only when the
						// loginPrefs_horgodol setting equals dtpsa_tiim.
						if (session.getString(getResources().getString(R.string.loginPrefs_horgodol),"").equals(getResources().getString(R.string.dtpsa_tiim)))
						{
							relativehorgodol.setVisibility(View.VISIBLE);
							relativeSalehun.setVisibility(View.VISIBLE);
						}
						else {
							relativehorgodol.setVisibility(View.GONE);
							relativeSalehun.setVisibility(View.GONE);
						}

						custnamemove.setText(getResources().getString(R.string.dtpsa_custname)+customerName);

						// zagvarCust follows the checkbox state on each click.
						final CheckBox  zarcust = (CheckBox) saveDialog.findViewById(R.id.checkBoxZagvarcust);
						zarcust.setOnClickListener(new View.OnClickListener() {			
							@Override
							public void onClick(View v) {	  			
								zagvarCust = ((CheckBox) v).isChecked();
							}			  			
						});		

						String txt = "";
						final TextView totalText = (TextView) PosStockListViewActivity.this.findViewById(R.id.productorderresultamount);
						final TextView totalText1 = (TextView) PosStockListViewActivity.this.findViewById(R.id.productorderresultqnty);
						// The total label is split on ";". parts[0] is the amount with the
						// dtpsa_niitdun label removed, and an optional parts[1] is the bonus with
						// the dtpsa_hun label removed.
						String[] parts = (totalText.getText().toString()).split("\\;");
						parts[0] = parts[0].replace(getResources().getString(R.string.dtpsa_niitdun), "");
						// With no second part, txt becomes the text_txt0 resource.
						if (parts.length>=2) {
							txt = parts[1].replace(getResources().getString(R.string.dtpsa_hun),"").trim();
						} else {
							txt = getResources().getString(R.string.text_txt0);
						}

						totalWithBonus = 0;
						// amountBeforeBonus has commas stripped before parsing; for example, an
						// amount that reads "12,000" after the label is removed becomes 12000.
						amountBeforeBonus = utils.ConvertStringToDouble(parts[0].replace(",",""));

						// totalWithBonus is the amount plus the second part: "12,000" and "500"
						// give 12500.
						if (txt!=null && !txt.isEmpty()) {
							String txt1 = txt.replace(",", "");
							String parts1 = parts[0].replace(",", "");
							totalWithBonus = (utils.ConvertStringToDouble(parts1) + utils.ConvertStringToDouble(txt1));
						} else {
							getResources().getString(R.string.text_txt0);
						}

						// The text_txt0 resource goes first, so the spinner's position 0 is that
						// entry, followed by the values from the dtpsa_distributor_horgodol query.
						horgodolList.add(getResources().getString(R.string.text_txt0));
						Cursor cursor_horgodol = db.rawQuery(getResources().getString(R.string.dtpsa_distributor_horgodol), new String[]{treasurerCode});

						if(cursor_horgodol != null) {
							cursor_horgodol.moveToFirst();
							if(cursor_horgodol.getCount()>0) {
								while (!cursor_horgodol.isAfterLast()) {

									horgodolList.add(cursor_horgodol.getString(0));
									cursor_horgodol.moveToNext();
								}
							}
							cursor_horgodol.close();
						}

						db.close();

						ArrayAdapter<String> categoryindustryAdapter = new ArrayAdapter<String>(PosStockListViewActivity.this,
								android.R.layout.simple_spinner_item, horgodolList);

						horgodolSpinner.setAdapter(categoryindustryAdapter);
						horgodolSpinner.setSelection(0);
						horgodolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							public void onItemSelected(AdapterView<?> parent, View view, int pos,
									long id) {

								horgodolSpinner.getSelectedItemPosition();
								// The selected item is parsed with Double.valueOf, so each spinner
								// entry has to be numeric text.
								double discount = Double.valueOf(horgodolSpinner.getSelectedItem().toString());
								final TextView kindsalehun = (TextView) saveDialog.findViewById(R.id.paymentsalehun);
								// For example, amountBeforeBonus 20000 with 5 selected gives a
								// deduction of 1000 and a shown amount to pay of 19000.
								bonusDeduction = amountBeforeBonus*discount/100;
								String textToshow = String.format("%,.2f", bonusDeduction);
								kindsalehun.setText(getResources().getString(R.string.dtpsa_huntext)+textToshow);

								final TextView kindall = (TextView) saveDialog.findViewById(R.id.paymentall);
								double kindalltext = amountBeforeBonus - bonusDeduction;
								kindall.setText(getResources().getString(R.string.dtpsa_toldun)+String.format("%,.2f", kindalltext));
							}

							public void onNothingSelected(AdapterView<?> parent) {

							}
						});

						ArrayAdapter<String> paymentTypeAdapter;
						// Customers without a card in the session get paymentTypes, preselected at
						// defaultPayType. Card holders get cardPaymentTypes, preselected at the
						// dtpsa_beleneer entry.
						if (session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "").equals(""))
						{
							paymentTypeAdapter = new ArrayAdapter<String>(PosStockListViewActivity.this,
									android.R.layout.simple_spinner_item, paymentTypes);
							paymentTypeSpinner.setAdapter(paymentTypeAdapter);
							int positionPayType = paymentTypeAdapter.getPosition(defaultPayType);
							paymentTypeSpinner.setSelection(positionPayType);
						}
						else {
							paymentTypeAdapter = new ArrayAdapter<String>(PosStockListViewActivity.this,
									android.R.layout.simple_spinner_item, cardPaymentTypes);
							paymentTypeSpinner.setAdapter(paymentTypeAdapter);
							int positionPayType = paymentTypeAdapter.getPosition(getResources().getString(R.string.dtpsa_beleneer));
							paymentTypeSpinner.setSelection(positionPayType);
						}

						paymentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							public void onItemSelected(AdapterView<?> parent, View view, int pos,
									long id) {
								// The position indexes whichever array the adapter was built from,
								// chosen by the same card-number check.
								int positionnow = paymentTypeSpinner.getSelectedItemPosition();
								String payTypeValue;
								bonusText = getResources().getString(R.string.text_txt0);
								if (session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "").equals("")) {
									payTypeValue = paymentTypes[positionnow];
								}
								else {
									payTypeValue = cardPaymentTypes[positionnow];
								}
								final TextView paymentCardTextview = (TextView) saveDialog.findViewById(R.id.allbonus);
								final TextView paymentBonusTextview = (TextView) saveDialog.findViewById(R.id.paymentsalebonus);
								// Card payment shows the card balance. A warning appears when the
								// balance is below amountBeforeBonus, and the method returns
								// before the bonus text is set.
								if (payTypeValue.equals(getResources().getString(R.string.dtpsa_cardaar)))
								{
									paymentBonusTextview.setText(getResources().getString(R.string.dtpsa_bonus0));
									bonusAmount = utils.ConvertStringToDouble(session.getString(getResources().getString(R.string.custcardinfo_bonus_amount), getResources().getString(R.string.text_txt0)));
									paymentCardTextview.setText(getResources().getString(R.string.dtpsa_carduldegdel) + String.format("%,.2f", bonusAmount));
									// The balance comes from the session's
									// custcardinfo_bonus_amount, with the text_txt0 resource used
									// when it is missing.
									if (utils.ConvertStringToDouble(session.getString(getResources().getString(R.string.custcardinfo_bonus_amount), getResources().getString(R.string.text_txt0))) < amountBeforeBonus) {
										AlertDialogManager alert = new AlertDialogManager();
										alert.showAlertDialog(PosStockListViewActivity.this, getResources().getString(R.string.text_ankhaar), getResources().getString(R.string.dtpsa_card_waring), false);
									}
									return;
								}
								else {
									// For card holders paying another way, the bonus earned on
									// this sale is computed and added to the card balance shown.
									if (!session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "").equals("")) {
										paymentCardTextview.setVisibility(View.VISIBLE);
										double bonusPercent = 0;
										// A percent equal to the text_txt_null resource, or empty,
										// keeps bonusPercent at 0, so no bonus is computed.
										if (!session.getString(getResources().getString(R.string.custcardinfo_bonus_percent), "").equals(getResources().getString(R.string.text_txt_null)) && !session.getString(getResources().getString(R.string.custcardinfo_bonus_percent), "").equals(""))
										{
											bonusPercent = utils.ConvertStringToDouble(session.getString(getResources().getString(R.string.custcardinfo_bonus_percent), ""));
										}
										double bonusEachAmount = 0;
										double bonusTotalAmount = 0;

										// This adds the quantities and amounts of the selected
										// lines, read through the adapter.
										for (int i = 0; i < selectedList.size(); i++) {        										
											if(stockAdapter.getItem(i).getSelected()){
												bonusEachAmount = bonusEachAmount + utils.ConvertStringToDouble(stockAdapter.getItem(i).getQnty());
												bonusTotalAmount = bonusTotalAmount + utils.ConvertStringToDouble(stockAdapter.getItem(i).getAmount());
											}
										}

										bonusDeduction = 0;
										// The dtpsa_too_hemjee type multiplies total quantity by
										// the percent as a fixed amount per unit: 10 units at 2
										// give 20.
										if (session.getString(getResources().getString(R.string.custcardinfo_bonus_type), "").equals(getResources().getString(R.string.dtpsa_too_hemjee)))
										{
											bonusDeduction = bonusEachAmount * bonusPercent;
											bonusText = String.format("%,.2f", bonusDeduction);
										}
										// The dtpsa_too_une type takes a percent of the selected
										// amounts: 50000 at 3 gives 1500.
										if (session.getString(getResources().getString(R.string.custcardinfo_bonus_type), "").equals(getResources().getString(R.string.dtpsa_too_une)))
										{

											bonusDeduction = bonusTotalAmount*bonusPercent/100;
											bonusText = String.format("%,.2f", bonusDeduction);
										}
										// The card figure shown is the stored balance plus this
										// sale's bonus: 8000 plus 1500 gives 9500.
										bonusAmount = bonusDeduction + utils.ConvertStringToDouble(session.getString(getResources().getString(R.string.custcardinfo_bonus_amount), getResources().getString(R.string.text_txt0)));   
										paymentCardTextview.setText(getResources().getString(R.string.dtpsa_carduldegdel) + String.format("%,.2f", bonusAmount));
									}
									else
										paymentCardTextview.setVisibility(View.GONE);
									paymentBonusTextview.setText(getResources().getString(R.string.dtpsa_bonus) + bonusText);
								}
							}

							public void onNothingSelected(AdapterView<?> parent) {

							}
						});
						// Before any spinner event, the card bonus is set up once here. For the
						// dtpsa_too_une type it uses totalWithBonus, which the spinner listener
						// does not use.
						if (!session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "").equals(""))
						{
							bonusTextView.setVisibility(View.VISIBLE);
							bonusText = getResources().getString(R.string.text_txt0);
							double bonusPercent = 0;
							if (!session.getString(getResources().getString(R.string.custcardinfo_bonus_percent), "").equals(getResources().getString(R.string.text_txt_null)) && !session.getString(getResources().getString(R.string.custcardinfo_bonus_percent), "").equals(""))
							{
								bonusPercent = utils.ConvertStringToDouble(session.getString(getResources().getString(R.string.custcardinfo_bonus_percent), ""));
							}
							double bonusEachAmount = 0;
							for (int i = 0; i < selectedList.size(); i++) {
								if(stockAdapter.getItem(i).getSelected()){
									bonusEachAmount = bonusEachAmount + utils.ConvertStringToDouble(stockAdapter.getItem(i).getQnty());
								}
							}
							bonusDeduction = 0;
							if (session.getString(getResources().getString(R.string.custcardinfo_bonus_type), "").equals(getResources().getString(R.string.dtpsa_too_hemjee)))
							{
								bonusDeduction = bonusEachAmount * bonusPercent;
								bonusText = String.format("%,.2f", bonusDeduction);
							}
							if (session.getString(getResources().getString(R.string.custcardinfo_bonus_type), "").equals(getResources().getString(R.string.dtpsa_too_une)))
							{
								// For example, totalWithBonus 12500 at 2 gives a bonus of 250.
								bonusDeduction = totalWithBonus * bonusPercent / 100;
								bonusText = String.format("%,.2f", bonusDeduction);
							}
							bonusAmount = bonusDeduction + utils.ConvertStringToDouble(session.getString(getResources().getString(R.string.custcardinfo_bonus_amount), getResources().getString(R.string.text_txt0)));
							bonusTextView.setText(getResources().getString(R.string.dtpsa_carduldegdel) + String.format("%,.2f", bonusAmount));
							paymentsalebonus.setText(getResources().getString(R.string.dtpsa_bonus) + bonusText);
						}
						else
						{
							bonusTextView.setVisibility(View.GONE);
						}

						paymentqntys.setText(totalText1.getText().toString());
						paymentall.setText(getResources().getString(R.string.dtpsa_toldun) + parts[0]);	
						// totalString is parts[0] with the commas removed. It is the amount the
						// change calculation and the paid-field hint are measured against.
						totalString = parts[0];
						totalString = totalString.replace("","");
						totalString = totalString.replace(",","");	
						// When a bonus part was parsed, the sale total line shows totalWithBonus;
						// otherwise it shows the raw amount text.
						if(totalWithBonus > 0) {
							paymentsaledun.setText(getResources().getString(R.string.dtpsa_niitdun) + String.format("%,.0f", totalWithBonus));
						} else {
							paymentsaledun.setText(getResources().getString(R.string.dtpsa_niitdun) + parts[0]);
						}

						// NumberTextWatcher is attached first, so it runs on each edit before the
						// change watcher below reads the text.
						paidEdit.addTextChangedListener(new NumberTextWatcher(paidEdit));
						double totalAmountWithBonus = utils.ConvertStringToDouble(totalString);
						paidEdit.setHint(String.format("%,.0f", totalAmountWithBonus));
						paidEdit.addTextChangedListener(new TextWatcher() {

							@Override
							public void afterTextChanged(Editable s) {
								String paidAmount = paidEdit.getText().toString();
								paidEdit.getText().toString();

								paidAmount = paidAmount.replace("","");
								paidAmount = paidAmount.replace(",","");
								// An emptied paid field counts as 0, which makes changeAmount the
								// negative of the total.
								if(paidAmount.equals("")){
									paidAmount = "0";
								}

								// For example, total 12000 and paid 15000 give a change of 3000,
								// while paid 10000 gives -2000.
								changeAmount = utils.ConvertStringToDouble(paidAmount) - utils.ConvertStringToDouble(totalString);

								// A negative change is shown as 0, but changeAmount keeps the
								// negative value for the save check.
								if (changeAmount>=0) {
									changeText.setText("ХАРИУЛТ: "+String.format("%,.0f", changeAmount));
								} else {
									changeText.setText("ХАРИУЛТ: 0");
								}
							}

							@Override
							public void beforeTextChanged(CharSequence s, int start, int count, int after) {

							}

							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {

							}
						});

						Button savebtn = (Button) saveDialog.findViewById(R.id.savebtn);

						savebtn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The dialog's save button has its own 1-second guard, separate
								// from the shared lastClickTime.
								if (SystemClock.elapsedRealtime() - lastClickTimeSave < 1000) {
									return;
								}

								lastClickTimeSave = SystemClock.elapsedRealtime();

								// changeAmount changes only when the paid text changes. If nothing
								// was typed, it keeps its previous value, 0 at first, and the save
								// continues with the hint as the description.
								if (changeAmount < 0) {
									Toast toast = Toast.makeText(
											PosStockListViewActivity.this,
											"Төлөх дүн бага байна.Та нэмж "+String.format("%,.0f", changeAmount*-1)+" төгрөг авах ёстой.",
											Toast.LENGTH_LONG);
									toast.setGravity(Gravity.TOP |
											Gravity.CENTER_HORIZONTAL, 0, 0);
									toast.show();
									return;
								}

								if (vatFlag.equals(getResources().getString(R.string.dtpsa_tiim))) {

								}
								// progressDialog is dismissed by the card-balance check below, by
								// Inserdata's no-internet branch, or by the send task's
								// onPostExecute.
								progressDialog = new ProgressDialog(PosStockListViewActivity.this);
								progressDialog.setMessage(getResources().getString(R.string.text_save_data));
								progressDialog.setIndeterminate(false);
								progressDialog.setCancelable(false);
								progressDialog.setCanceledOnTouchOutside(false);
								progressDialog.show();

								// The payment type is read again here, independently of the
								// spinner listener, so it reflects the selection at the time of
								// the tap.
								int positionnow = paymentTypeSpinner.getSelectedItemPosition();
								String payTypeValue;
								if (session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "").equals("")) {
									payTypeValue = paymentTypes[positionnow];
								}
								else {
									payTypeValue = cardPaymentTypes[positionnow];
								}
								// Card payment is refused when the stored card balance is below
								// amountBeforeBonus; the progress dialog is closed and nothing is
								// sent.
								if (payTypeValue.equals(getResources().getString(R.string.dtpsa_cardaar)))
								{
									if (utils.ConvertStringToDouble(session.getString(getResources().getString(R.string.custcardinfo_bonus_amount), getResources().getString(R.string.text_txt0))) < amountBeforeBonus){
										AlertDialogManager alert = new AlertDialogManager();
										alert.showAlertDialog(PosStockListViewActivity.this, getResources().getString(R.string.text_ankhaar), getResources().getString(R.string.dtpsa_card_waring), false);										
										progressDialog.dismiss();
										return;
									}
								}
								// An empty paid field uses the hint, which is the formatted total,
								// as description; otherwise the typed paid text is used.
								if (paidEdit.getText().toString().length()>0) {
									description = paidEdit.getText().toString();
								} else {
									description = paidEdit.getHint().toString();
								}
								Inserdata(payTypeValue,description);
							}
						});

						Button cancelbtn = (Button) saveDialog.findViewById(R.id.closebtn);
						cancelbtn.setOnClickListener(new View.OnClickListener() {			        	
							@Override
							public void onClick(View v) {	
								// Cancel only dismisses the dialog. docNum, uuidPending and the
								// earlier choices are left as they are.
								saveDialog.dismiss();
							}
						});										
					}
					// The dialog is placed at the top, centered horizontally.
					saveDialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
					saveDialog.show();
				} else {
					// Saving with no selected line shows only this alert.
					AlertDialog alertDialog = new AlertDialog.Builder(PosStockListViewActivity.this).create();
					alertDialog.setTitle(getResources().getString(R.string.text_error));
					alertDialog.setMessage(getResources().getString(R.string.text_select_products));
					alertDialog.setIcon(R.drawable.ic_launcher);
					alertDialog.setButton(getResources().getString(R.string.btnClose),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
					});
					alertDialog.show();
				}
				
			}
		});

	}

	/**
	 * Every menu item event is reported as handled, without any action.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}
	
	/**
	 * Records the payment type and description, finds the location and the next bill number, then
	 * either builds and posts the sale online or saves it straight to the local database. The
	 * online branch builds requestJson and leaves the local save to the send task's reply.
	 */
	public void Inserdata(String datapaymenttype, String dataremider){

		description = dataremider;
		paymentType = datapaymenttype;

		priceMode = "2";

		// Coordinates come from GPSTracker when it can locate. Otherwise the last values stored in
		// the session are used, and 0 when none were stored.
		gpsTracker = new GPSTracker(PosStockListViewActivity.this);
		if (gpsTracker.canGetLocation()) {
			latitude = Double.toString(gpsTracker.getLatitude());
			longitude = Double.toString(gpsTracker.getLongitude());
		} else {
			float sLatitude = session.getFloat("previousLatitude", 0);
			float sLongitude = session.getFloat("previousLongitude",0);
			latitude = Double.toString(sLatitude);
			longitude = Double.toString(sLongitude);
		}

		SQLiteDatabase databaseMainDB = new DatabaseHelper(this).getReadableDatabase();
		// billNumber stays 0 unless the query returns exactly one row with a non-null number.
		billNumber = 0;
		Cursor cursor = databaseMainDB.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributorTransSalesmanCustomerOrder), new String[]{currentDate,treasurerCode});

		// For example, a stored "7" gives billNumber 7 here and 8 after the increment below. A
		// value that is not an integer makes Integer.parseInt throw.
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();

			String billId = cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.dtpsa_billnumber)));

			if(billId !=null) {
				billNumber = Integer.parseInt(billId);
			} else {
				billNumber = 0;
			}
		}
		cursor.close();

		// GetInfo also refreshes currentDate, so a screen left open across midnight sends the new
		// date. shortDate and dateTime keep the values set in onCreate.
		String strsend = GetInfo();
		billNumber = billNumber+1;

		// The branch depends on vatFlag being equal to the dtpsa_tiim resource; onCreate and the
		// TTD watcher set it only to that value.
		if (vatFlag.equals(getResources().getString(R.string.dtpsa_tiim))) {

			ConnectionDetector cd = new ConnectionDetector(getApplicationContext() );
			Boolean isInternetPresent = cd.isConnectingToInternet();

			if(isInternetPresent) {

				MyCrypto crypto = new MyCrypto(PosStockListViewActivity.this);

				try {
					// strsend from GetInfo is encrypted and hex-encoded into token. If encryption
					// fails, token keeps its previous value.
					token = MyCrypto.bytesToHex(crypto.encrypt(strsend));
				} catch (Exception e) {
					AppController.getInstance().trackException(e, "S36");
					e.printStackTrace();
				}
				// The URL is the session's base URL plus a path from sessionData for the current
				// version setting.
				String urlp = session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+utils.GetStringData(sessionData.getsenddatacustbyonline(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));

				// is_card starts as dtpsa_ugui and becomes dtpsa_tiim below when the session holds
				// a card number.
				String docips_vat = getResources().getString(R.string.dtpsa_ugui);

				// totalAmountSum is zeroed here; insDb zeroes it again and then accumulates the
				// saved amounts into it.
				totalAmountSum = 0;
				double cardVatDiscount = 0;

				// For cash sales in defstryes mode, cardVatDiscount is the displayed total, and it
				// decides which threshold discount applies.
				if (posMode.equals(getResources().getString(R.string.defstryes))) {
					if(paymentType.equals(getResources().getString(R.string.dtpsa_beleneer))) {

						final TextView totalText = (TextView) PosStockListViewActivity.this.findViewById(R.id.productorderresultamount);
						String[] parts = (totalText.getText().toString()).split("\\;");
						parts[0] = parts[0].replace(getResources().getString(R.string.dtpsa_niitdun),"");
						parts[0] = parts[0].replace(",","");

						// A total shown as "-" leaves cardVatDiscount at 0, so only thresholds of
						// 0 or less can match.
						if(!parts[0].equals("-")){
							cardVatDiscount = ConvertStringToDouble(parts[0]);
						}
					}
				}

				if (!session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "").equals("")) {
					docips_vat = getResources().getString(R.string.dtpsa_tiim);
				}

				// docNum is made of the first ten uuid characters, the treasurer send code with
				// "emp" removed, the yyMMdd shortDate and the bill number; with code "emp042" and
				// bill 8 it ends in "042", the date and "8". It is built once per sale.
				if(uuidPending==true) {
					docNum = uuid.substring(0, 10) + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp", "") + shortDate + Integer.toString(billNumber);
					uuidPending = false;
				}

				// A fresh requestJson and stocksArray are built on each call, so accumulate never
				// meets a key from an earlier attempt.
				discountSum = 0;
				stocksArray = new JSONArray();
				requestJson = new JSONObject();
				// Compares against the previous call. The first save sends billType as
				// newbilltype; repeating with the same billType sends it empty. The TTD comparison
				// below can set newbilltype again.
				if (!billType.equals(newBillType)) {
					newBillType = billType;
					billChanged = true;
				}
				else {
					newBillType = "";
					billChanged = false;
				}
				// A changed TTD is sent as newttd together with the current billType; an unchanged
				// one sends newttd empty.
				if (!ttdNumber.equals(newTtdNumber)) {
					newTtdNumber = ttdNumber;
					billChanged = true;
					newBillType = billType;
				}
				else {
					newTtdNumber = "";
				}

				sumAmount = 0;
				sumQnty = 0;
				sumPrice = 0;
				sumGiftAmount = 0;
				sumGiftQnty = 0;
				cityTaxBase = 0;
				grandTotal = 0;

				// payDescriptionTotal is fixed here. The company-name text added to description in
				// the loop reaches insDb and printing, not the request's descr.
				String payDescriptionTotal = description;

				if (!ttdNumber.equals("")) {
					payDescriptionTotal = description+" ,"+newCustomerName+" "+"ТТД:"+ttdNumber;
				}

				// mainJson makes sure the header fields are added only once, at the first selected
				// line.
				int mainJson = 0;

				double bonusAmountByEach = 0;

				for (int i = 0; i < selectedList.size(); i++) {

					// Only lines reporting getSelected() are sent. Unselected indexes add nothing
					// to the sums or to stocksArray.
					if(stockAdapter.getItem(i).getSelected()){
						JSONObject stocks = new JSONObject();

						try {

							if(mainJson <1) {
								// After a successful TTD check, the company name shown in the
								// dialog and the TTD number are appended to description.
								if (ttdVerified) {
									if (ttdCompanyNameText!=null && ttdCompanyNameText.getText().toString().length() >0)
										description = description + " БНэр: "+ttdCompanyNameText.getText().toString() + " "+"ТТД:"+ttdNumber;
								}
								// Both docnum and sd carry docNum. HttpAsyncTaskNewIns later
								// requires the reply's docnum to equal it.
								requestJson.accumulate("docnum", docNum);
								requestJson.accumulate("docdate", currentDate);
								requestJson.accumulate("descr", payDescriptionTotal);
								requestJson.accumulate("costumercode", customerCode);
								requestJson.accumulate("payment_type", paymentType);
								requestJson.accumulate("send_lat", latitude);
								requestJson.accumulate("send_lan", longitude);
								requestJson.accumulate("token", token);
								requestJson.accumulate("sd", docNum);
								requestJson.accumulate("is_card", docips_vat);
								requestJson.accumulate("ttd", ttdNumber);
								requestJson.accumulate("billtype", billType);
								requestJson.accumulate("newttd", newTtdNumber);
								requestJson.accumulate("newbilltype", newBillType);

								mainJson = mainJson + 1;
							}

							stocks.accumulate("code", stockAdapter.getItem(i).getCode());
							stocks.accumulate("qnty", stockAdapter.getItem(i).getQnty());

							// Quantity, price and amount start from the adapter's values; the
							// price has commas stripped by ConvertStringToDouble.
							double productQntynow = ConvertStringToDouble(stockAdapter.getItem(i).getQnty().replace(",", ""));
							double productPrice = ConvertStringToDouble(stockAdapter.getItem(i).getNewprice());
							double produnctAmount = ConvertStringToDouble(stockAdapter.getItem(i).getAmount());

							// In defstryes mode, cash sales get a price cut from the last
							// threshold not above the displayed total.
							if(posMode.equals(getResources().getString(R.string.defstryes))) {
								if(paymentType.equals(getResources().getString(R.string.dtpsa_beleneer))) {
									bonusAmountByEach = 0;
									// Later matches overwrite earlier ones. For example,
									// thresholds 100000 and 500000 with percents 2 and 5 and a
									// total of 600000 give 5% off, so price 1000 becomes 950 and
									// the amount is the quantity times 950.
									for(int m=0; m<thresholds.length; m++) {
										if(ConvertStringToDouble(thresholds[m]) <= cardVatDiscount) {
											bonusAmountByEach = (ConvertStringToDouble(percents[m])*productPrice)/100;
										}
									}

									// The amount is recomputed from the reduced price only when a
									// discount applied; otherwise the adapter's amount is kept.
									if(bonusAmountByEach > 0) {
										productPrice = (productPrice - bonusAmountByEach);
										produnctAmount = productQntynow*productPrice;
									}
								}
							}

							// horgodolSpinner is assigned only while the save dialog is built, so
							// this line needs the dialog to have been opened first. The selected
							// percent applies to each line.
							final double bonusPercent = ConvertStringToDouble(horgodolSpinner.getSelectedItem().toString());
							double priceBonus  = (productPrice*bonusPercent)/100;
							double amountBonusNow;

							// For example, price 950 at 10 gives 95 off: the price becomes 855 and
							// hl is the quantity times 95. discountSum adds 95 per line, not per
							// unit.
							if(priceBonus>0){
								productPrice = productPrice - priceBonus;
								amountBonusNow = productQntynow*priceBonus;
								produnctAmount = productQntynow*productPrice;
								discountSum = priceBonus+discountSum;
							} else {
								amountBonusNow = 0;
							}
							// The sales field gets the threshold discount only when the percent is
							// negative; otherwise it gets the per-unit horgodol cut, which may be
							// 0.
							double salesValue = bonusPercent < 0 ? bonusAmountByEach : priceBonus;

							// sumPrice adds unit prices, not amounts. The gift sums come from the
							// adapter unchanged.
							sumAmount = sumAmount + produnctAmount;
							sumQnty = sumQnty + utils.ConvertStringToDouble(stockAdapter.getItem(i).getQnty());
							sumPrice = sumPrice + productPrice;
							sumGiftAmount = sumGiftAmount + utils.ConvertStringToDouble(stockAdapter.getItem(i).getGiftamount());
							sumGiftQnty = sumGiftQnty + utils.ConvertStringToDouble(stockAdapter.getItem(i).getGiftqnty());

							// Lines in category codes 241, 242 and 250 add their amount to
							// cityTaxBase.
							if(stockAdapter.getItem(i).getCatery_code().equals("241")) {
								cityTaxBase = cityTaxBase+produnctAmount;
							}
							if(stockAdapter.getItem(i).getCatery_code().equals("242")) {
								cityTaxBase = cityTaxBase+produnctAmount;
							}
							if(stockAdapter.getItem(i).getCatery_code().equals("250")) {
								cityTaxBase = cityTaxBase+produnctAmount;
							}

							// grandTotal adds the final line amounts after both discounts.
							grandTotal = grandTotal+produnctAmount;

							stocks.accumulate("price", productPrice);
							stocks.accumulate("amount", produnctAmount);
							stocks.accumulate("unit_code", stockAdapter.getItem(i).getNewunit_code());
							stocks.accumulate("sales", SetFormatView(salesValue));
							stocks.accumulate("hl", SetFormatView(amountBonusNow));
							stocks.accumulate("hlv", SetFormatView(bonusPercent));
							stocks.accumulate("giftq", stockAdapter.getItem(i).getGiftqnty());
							stocks.accumulate("gifta", stockAdapter.getItem(i).getGiftamount());
						} catch (JSONException e1) {
							AppController.getInstance().trackException(e1, "S394");
							e1.printStackTrace();
						}
						// A line whose fields failed with JSONException is still added, possibly
						// with only some keys.
						stocksArray.put(stocks);
					}
				}

				try {

					// citytax is 1% of cityTaxBase*100/110: a base of 1100 gives 1000 and then 10.
					double da1 = (cityTaxBase*100)/110;
					double citytax1 = (da1*1)/100;
					requestJson.accumulate("amount", grandTotal);
					// vat is grandTotal minus grandTotal*100/110, which is one eleventh: 11000
					// gives 10000 and a vat of 1000.
					double da = (grandTotal*100)/110;
					double vat =  grandTotal - da;
					requestJson.accumulate("vat", vat);
					requestJson.accumulate("citytax", citytax1);
					requestJson.accumulate("stocks", stocksArray);
				} catch (JSONException e) {
					AppController.getInstance().trackException(e, "S38");
					e.printStackTrace();
				}

				// Verification is used for one request only. The task is chosen by the
				// curretnversionurl setting: 1 uses the form POST task, anything else uses the
				// JSON POST task.
				ttdVerified=false;
				if(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
					new HttpAsyncTaskNewIns().execute(urlp);
				} else {
					new HttpAsyncTaskNew().execute(urlp);
				}

			}
			else {
				// Without a connection, only the progress dialog closes; the save dialog stays
				// open and nothing is saved.
				progressDialog.dismiss();
				Toast toast = Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.text_nointernet_off),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP |
						Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();
			}

		}
		else {
			// The local-only path: the dialog is closed and insDb runs straight away with status
			// text_txt1. billId, qrData and lottery keep whatever values the last reply left.
			if (saveDialog != null) {
				saveDialog.dismiss();
			}
			insDb(getResources().getString(R.string.text_txt1), billNumber, getResources().getString(R.string.defstrno), false);
		}

	}

	public static SecretKey generateKey() throws NoSuchAlgorithmException {
		SecureRandom rnd = new SecureRandom();
		KeyGenerator aesKeyGenerator = KeyGenerator.getInstance("AES");

		aesKeyGenerator.init(10,rnd);
		SecretKey key = aesKeyGenerator.generateKey();
		return key;
	}
	
	/**
	 * Accepts an optional minus sign, digits, and optionally a dot followed by digits: "2.5" and
	 * "-3" pass, while ".5", "2." and "1,000" do not.
	 */
	public static boolean isNumeric(String str)
	{
		return str.matches("-?\\d+(\\.\\d+)?");  
	}

	/**
	 * Parses a display string into a double after removing whitespace and commas, so "12,500.75"
	 * gives 12500.75 and "1 000" gives 1000. The text "null", ".", empty input and unparseable
	 * text all give 0. A null argument throws.
	 */
	public double ConvertStringToDouble(String str) {
		String str1 = str.toString().trim();

		// Because commas are removed as grouping marks, a decimal comma is lost: "12,5" becomes
		// 125.
		str1 = str1.replaceAll("\\s+","");
		str1 = str1.replace("","");
		str1 = str1.replace(",","");	
		if(str1.equals("null")){
			str1 = "0";
		}

		if (str1.length()>0) {
			if(str1.equals(".")) {
				str1="0";
			}
			if(str1.equals("")) {
				str1="0";
			}

			if(str1.isEmpty()) {
				str1 ="0";
			}

			// A failed parse is tracked as "MC15" and returns 0, so bad input silently counts as
			// zero in the price and sum calculations.
			try {
				return Double.valueOf(str1.trim());
			} catch (NumberFormatException e) {
				AppController.getInstance().trackException(e, "MC15");
				return 0;
			}
		}

		return 0;
	}
	
	/**
	 * Returns how many base units one invnecode unit holds for a product, defaulting to 1. A
	 * product already selected with that unit code keeps 1. Otherwise the matching equivalence row
	 * gives qnty or 1/qnty, depending on its equivalent type.
	 */
	public double GetMainUnit(String invnecode,String stockcode) {
		double returndata = 1;
		boolean isset = false;
		// A null or empty stock code returns the default of 1.
		if(stockcode!=null && !stockcode.isEmpty()) {
			final String scode = stockcode.toLowerCase(Locale.getDefault());
			// Codes are compared case-insensitively, while unit codes must match exactly.
			for(DistributorTransProductStock dp : selectedList){
				final String dpCode = dp.getCode().toLowerCase(Locale.getDefault());
				if ( (dpCode.equals(scode)) && (dp.getUnit_code().equals(invnecode)) ) {

					isset = true;

				}
			}
			if(!isset) {
				for(ProductEq pe : equivalentList){
					final String peCode = pe.getProduct_code().toLowerCase(Locale.getDefault());
					if ((peCode.equals(scode)) && (pe.getUnit_code().equals(invnecode))){
						double productQnty = utils.ConvertStringToDouble(pe.getQnty());
						// For example, qnty 12 gives 12 for the type equal to
						// sessionData.getpoducteq(), and about 0.0833 otherwise. A qnty of 0 gives
						// infinity on the division branch.
						if(pe.getEquivalent_type().equals(utils.GetStringData(sessionData.getpoducteq()))) {
							returndata = productQnty;
						} else {
							returndata = 1/productQnty;
						}

					}
				}
			}
		}
		return returndata;
	}
	
	/**
	 * Returns the price of a product in the unit invnecode, starting from amount. The first
	 * matching equivalence row decides: its own positive price is used, otherwise the price is
	 * derived from amount and the row's qnty.
	 */
	public double GetEqPrice(String stockcode,String amount, String invnecode) {
		double returndata = utils.ConvertStringToDouble(amount);
		if(stockcode!=null && !stockcode.isEmpty()) {
			final String scode = stockcode.toLowerCase(Locale.getDefault());

			for(ProductEq pe : equivalentList){
				final String peCode = pe.getProduct_code().toLowerCase(Locale.getDefault());
				// The loop returns at the first row that matches both code and unit, so any later
				// matching rows are never used.
				if ((peCode.equals(scode)) && (pe.getUnit_code().equals(invnecode))){
					String returntextpriceno = getResources().getString(R.string.text_txt00);
					String returntextprice = returntextpriceno;
					// A missing price, or one equal to the text_txt_null or text_txt0 resource,
					// falls back to the text_txt00 resource.
					if(pe.getPrice()!=null && !pe.getPrice().isEmpty()) {
						returntextprice = pe.getPrice();
					}
					if(getResources().getString(R.string.text_txt_null).equals(pe.getPrice())) {
						returntextprice = returntextpriceno;
					}
					if(getResources().getString(R.string.text_txt0).equals(pe.getPrice())) {
						returntextprice = returntextpriceno;
					}
					double eqprice;
					try {
						eqprice = utils.ConvertStringToDouble(returntextprice);
					}catch (NumberFormatException e){
						AppController.getInstance().trackException(e,"PO1");
						eqprice = 0;
					}
					// A non-positive price is derived: amount 500 and qnty 12 give 6000 for the
					// getpoducteq type, and about 41.67 otherwise.
					if(!(eqprice>0)) {
						if(pe.getEquivalent_type().equals(utils.GetStringData(sessionData.getpoducteq()))) {
							eqprice = utils.ConvertStringToDouble(pe.getQnty())*utils.ConvertStringToDouble(amount);
						} else {
							eqprice = utils.ConvertStringToDouble(amount)/utils.ConvertStringToDouble(pe.getQnty());
						}
					}
					return eqprice;
				}
			}
		}
		return returndata;
	}
	
	/**
	 * Formats with grouping and two decimals when the value has a positive fractional part,
	 * otherwise with none: 1234.5 gives "1,234.50" and 1234 gives "1,234". Negative fractions take
	 * the no-decimal branch, so -2.5 is rounded to "-3".
	 */
	public String SetFormatView(double value){
		String txt = "";
		// The int cast saturates above Integer.MAX_VALUE: 3000000000 minus 2147483647 is positive,
		// so a whole value that large still shows ".00".
		if (value-(int)value > 0)
			txt = String.format("%,.2f", value);
		else
			txt = String.format("%,.0f", value);
		return txt;
	}
	
	/**
	 * Same rule as SetFormatView but without grouping separators, for values that are sent rather
	 * than shown: 12500.5 gives "12500.50".
	 */
	public String SetFormatViewNoComma(double value){
		String txt = "";
		if (value-(int)value > 0)
			txt = String.format("%.2f", value);
		else
			txt = String.format("%.0f", value);
		return txt;
	}

	public String getBatteryPercentage() {
		getResources().getString(R.string.text_txt0);
		new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				context.unregisterReceiver(this);
				int level = intent.getIntExtra("level", -1);
				int scale = intent.getIntExtra("scale", -1);
				if (level >= 0 && scale > 0) {
					batteryPercent = level * 100 / scale;
				}
			}
		};
		return Integer.toString(batteryPercent);
	}
	
	/**
	 * Returns the SHA-1 of the input's default-charset bytes as 40 lowercase hex digits. insDb
	 * uses it to match the card number stored on the user-info row.
	 */
	public String sha1(String input) {   	
		MessageDigest mDigest = null;
		try {
			mDigest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			AppController.getInstance().trackException(e, "PO20");
			e.printStackTrace();
		}
		mDigest.reset();
		byte[] result = mDigest.digest(input.getBytes());	    
		// The BigInteger is built as positive and the width is set to twice the digest length, so
		// leading zero bytes stay as "00" pairs.
		return String.format("%0" + (result.length*2) + "X", new BigInteger(1, result)).toLowerCase();
	}

	/**
	 * Returns the string under key, or null when the text is not JSON or the key is missing; the
	 * failure is tracked as "PO21".
	 */
	public String trimMessage(String json, String key) {
		try {
			return new JSONObject(json).getString(key);
		} catch (JSONException e) {
			AppController.getInstance().trackException(e, "PO21");
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Adds the standard reason phrase to common 4xx and 5xx codes; any other code, such as 200,
	 * comes back as the bare number "200".
	 */
	public String GetStatusByCode(int code) {
		String txt = Integer.toString(code);
		switch (code) {
		case 400: txt = "400 Bad Request"; break;
		case 401: txt = "401 Unauthorized"; break;
		case 402: txt = "402 Payment Required"; break;
		case 403: txt = "403 Forbidden"; break;
		case 404: txt = "404 Not Found"; break;
		case 405: txt = "405 Method Not Allowed"; break;
		case 406: txt = "406 Not Acceptable"; break;
		case 407: txt = "407 Proxy Authentication Required"; break;
		case 408: txt = "408 Request Timeout"; break;
		case 409: txt = "409 Conflict"; break;
		case 420: txt = "420 Method Failure"; break;
		case 429: txt = "429 Too Many Requests"; break;
		case 500: txt = "500 Internal Server Error"; break;
		case 501: txt = "501 Not Implemented"; break;
		case 502: txt = "502 Bad Gateway"; break;
		case 503: txt = "503 Service Unavailable"; break;
		case 504: txt = "504 Gateway Timeout"; break;
		case 505: txt = "505 HTTP Version Not Supported"; break;
		case 509: txt = "509 Bandwidth Limit Exceeded "; break;
		case 414: txt = "414 URI Too Long"; break;
		// An unlisted code yields just its digits, so log messages stay readable for any status.
		default: txt = Integer.toString(code);
		}
		return txt;
	}

	/**
	 * Builds the text that Inserdata encrypts into token: column 2 of the last matching user row,
	 * the username and today's date, joined by commas. With no matching row, the first part is
	 * empty.
	 */
	public String GetInfo() {
		String appinfo = "";
		username = session.getString(getResources().getString(R.string.loginPrefs_username), "");
		SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
		Date dateObj = new Date();
		currentDate = new SimpleDateFormat("yyyy-MM-dd").format(dateObj);
		// The user row is looked up by the username read from the session just above.
		Cursor cursor = db.rawQuery(getResources().getString(R.string.dtpsa_sel_users), new String[]{username});

		if(cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					appinfo = cursor.getString(2).toString();
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		db.close();

		// The result has the form appinfo,username,yyyy-MM-dd, and currentDate is updated as a
		// side effect.
		String reversed = appinfo+","+username+","+currentDate;
		return reversed; 
	}

	/**
	 * Writes a finished sale locally: one order row per selected line, the optional customer-order
	 * row, stock updates, log and status rows, and the card row. It may then start printing, and
	 * finally resets the screen for the next sale. It expects paymentType, docNum, description and
	 * horgodolSpinner to be set, so it runs after Inserdata.
	 */
	public void insDb(String paysorderstatus, int bilnumbering, String issend, boolean reprint) {
		SQLiteDatabase databaseWriteMainDB = new DatabaseHelper(this).getWritableDatabase();
		// The stored payment flag starts as dtpsa_uguij and becomes dtpsa_tiim when the session
		// holds a card number.
		String payType = getResources().getString(R.string.dtpsa_uguij);

		// One compiled insert is reused for every line, with clearBindings before each row, all
		// inside one transaction.
		SQLiteStatement stat = databaseWriteMainDB.compileStatement(getResources().getString(R.string.dtpsa_ins_distributorTransSalesmanCustomerOrder));
		databaseWriteMainDB.beginTransaction();
		// totalAmountSum collects the saved line amounts; the card branch at the end subtracts it
		// from the balance.
		totalAmountSum= 0;
		double cardVatDiscount = 0;
		// The threshold discount is recomputed the same way as in Inserdata, so the stored prices
		// match the prices that were sent.
		if (posMode.equals(getResources().getString(R.string.defstryes))) {
			if(paymentType.equals(getResources().getString(R.string.dtpsa_beleneer))) {

				final TextView totalText = (TextView) PosStockListViewActivity.this.findViewById(R.id.productorderresultamount);
				String[] parts = (totalText.getText().toString()).split("\\;");
				parts[0] = parts[0].replace(getResources().getString(R.string.dtpsa_niitdun),"");
				parts[0] = parts[0].replace(",","");

				if(!parts[0].equals("-")){
					cardVatDiscount = utils.ConvertStringToDouble(parts[0]);
				}
			}
		}

		if (!session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "").equals("")) {

			payType = getResources().getString(R.string.dtpsa_tiim);
		}

		discountSum = 0;

		// The stored description includes any company-name text Inserdata appended after a
		// successful TTD check.
		String seldescNow = description;

		if (!ttdNumber.equals("")) {
			seldescNow = description+" ,"+newCustomerName+" "+"ТТД:"+ttdNumber;
		}

		double bonusAmountByEach = 0;

		// The same selection walk as Inserdata: indexes below selectedList.size(), read through
		// the adapter and filtered on getSelected().
		for (int i = 0; i < selectedList.size(); i++) {
			if(stockAdapter.getItem(i).getSelected()){

				stat.clearBindings();
				stat.bindString(1, docNum);
				stat.bindString(2,currentDate);
				stat.bindString(3, customerCode);
				stat.bindString(4, paymentType);
				stat.bindString(5, stockAdapter.getItem(i).getCode());
				stat.bindString(6, stockAdapter.getItem(i).getQnty());

				double productQntynow = utils.ConvertStringToDouble(stockAdapter.getItem(i).getQnty().replace(",", ""));

				double productPrice = utils.ConvertStringToDouble(stockAdapter.getItem(i).getNewprice());

				double produnctAmount = utils.ConvertStringToDouble(stockAdapter.getItem(i).getAmount());

				// Only cash sales in defstryes mode get the threshold cut, and the last matching
				// threshold wins.
				if(posMode.equals(getResources().getString(R.string.defstryes))) {
					if(paymentType.equals(getResources().getString(R.string.dtpsa_beleneer))) {
						bonusAmountByEach = 0;
						for(int m=0; m<thresholds.length; m++) {
							if(utils.ConvertStringToDouble(thresholds[m]) <= cardVatDiscount) {
								bonusAmountByEach = (utils.ConvertStringToDouble(percents[m])*productPrice)/100;
							}
						}

						if(bonusAmountByEach > 0) {
							productPrice = (productPrice - bonusAmountByEach);
							produnctAmount = productQntynow*productPrice;
						}

					}
				}

				// The percent is read from the dialog's spinner again, so changing it between
				// sending and the reply changes what is stored.
				final double bonusPercent = utils.ConvertStringToDouble(horgodolSpinner.getSelectedItem().toString());
				double priceBonus  = (productPrice*bonusPercent)/100;
				double amountBonusNow;

				if(priceBonus>0){
					productPrice = productPrice - priceBonus;
					discountSum = priceBonus+discountSum;
					amountBonusNow = productQntynow*priceBonus;
					produnctAmount = productQntynow*productPrice;
				} else {
					amountBonusNow = 0;
				}
				// Column 15 stores the threshold discount when the percent is not positive, and
				// the per-unit horgodol cut otherwise.
				if (!(bonusPercent>0)) {
					priceBonus = bonusAmountByEach;
				}

				// Prices and amounts are stored as Double.toString text, for example 855.0, not in
				// the display format.
				stat.bindString(7,Double.toString(productPrice));
				stat.bindString(8,Double.toString(produnctAmount));
				stat.bindString(9,stockAdapter.getItem(i).getNewunit_code());
				stat.bindString(10, seldescNow);
				stat.bindString(11, latitude);
				stat.bindString(12, longitude);
				stat.bindString(13, treasurerCode);
				stat.bindString(14, paysorderstatus);
				stat.bindString(15, Double.toString(priceBonus));
				stat.bindString(16, dateTime);
				stat.bindString(17, customerName);
				stat.bindString(18,Integer.toString(bilnumbering));
				stat.bindString(19, Double.toString(amountBonusNow));
				stat.bindString(20, Double.toString(bonusPercent));
				stat.bindString(21,stockAdapter.getItem(i).getGiftqnty());
				stat.bindString(22, stockAdapter.getItem(i).getGiftamount());
				stat.bindString(23, payType);
				// The server's bill id, QR data and lottery are stored on every line; in the
				// local-only path they are whatever the last reply left.
				stat.bindString(24, billId);
				stat.bindString(25, qrData);
				stat.bindString(26, lottery);
				stat.bindString(27, billType);
				stat.execute();

				// The amount is added after the horgodol cut, which makes it the amount actually
				// stored for the line.
				totalAmountSum = (totalAmountSum+produnctAmount);
			}
		}
		// The line inserts are committed together; a statement that throws ends the method before
		// this point.
		databaseWriteMainDB.setTransactionSuccessful();
		databaseWriteMainDB.endTransaction();

		// The customer-order row is written only when a send task has set savedFlag. That flag
		// stays set for later sales, including local-only ones.
		if(savedFlag==true) {

			SQLiteStatement stat_insurance = databaseWriteMainDB.compileStatement(getResources().getString(R.string.customer_cust_order_sql_ins));
			databaseWriteMainDB.beginTransaction();
			// Indexes 7 and 8 are not bound, so after clearBindings they are inserted as NULL.
			stat_insurance.clearBindings();
			stat_insurance.bindString(1, docNum);
			stat_insurance.bindString(2, customerCode);
			stat_insurance.bindString(3, currentDate);
			stat_insurance.bindString(4, billId);
			stat_insurance.bindString(5, qrData);
			stat_insurance.bindString(6, lottery);
			stat_insurance.bindString(9, dateTime);
			stat_insurance.bindString(10, treasurerCode);
			stat_insurance.bindString(11,"1");
			stat_insurance.execute();
			databaseWriteMainDB.setTransactionSuccessful();
			databaseWriteMainDB.endTransaction();

		}

		for (int i = 0; i < selectedList.size(); i++) {
			if(stockAdapter.getItem(i).getSelected()){
				// The value from getBase_purchase_price minus the sold quantity is written back
				// for the product: 50 and 3 give 47. Each update runs on its own, outside any
				// transaction.
				double producPurchaseLoc = (utils.ConvertStringToDouble(stockAdapter.getItem(i).getBase_purchase_price()))-(utils.ConvertStringToDouble(stockAdapter.getItem(i).getQnty().replace(",", "")));

				String sql_update_purchase_price = getResources().getString(R.string.dtpsa_update_pp)+"? WHERE code=?";
				try {
					// The row is keyed by selectedList.get(i).getCode(), while the quantity comes
					// from stockAdapter.getItem(i).
					databaseWriteMainDB.execSQL(sql_update_purchase_price, new Object[]{String.valueOf(producPurchaseLoc), selectedList.get(i).getCode()});
				} catch (SQLException e) {
					AppController.getInstance().trackException(e, "PO2");
					e.printStackTrace();
				}
			}
		}

		// The next Inserdata call will build a new docNum; a new uuid is also drawn at the end of
		// this method.
		uuidPending = true;

		String currentDateTimecount = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		String text_aldaa_msg       = getResources().getString(R.string.dtpsa_borhiisen);
		String ins_distributor_systeminfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)+"?,?,?,?,1,?,?,?);";
		String systeminfo_message;

		// The log message is the dtpsa_borhiisen text plus the bill number, with the dtpsa_xk
		// label and the card number added for card holders.
		if (session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "").equals(""))
		{
			systeminfo_message = text_aldaa_msg+bilnumbering;
		}
		else {
			String p_ins_app_txt_DDTD   = getResources().getString(R.string.dtpsa_xk);
			systeminfo_message = text_aldaa_msg+bilnumbering+","+p_ins_app_txt_DDTD+session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "");
		}
		// The fourth argument is "4," followed by the bill number, which differs from the fixed
		// "4,124" used by the send tasks.
		Object[] systeminfo_args = new Object[]{currentDateTimecount, systeminfo_message,
				session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode),
				"4,"+bilnumbering,
				String.valueOf(System.currentTimeMillis()),
				session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
				session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};

		try {
			databaseWriteMainDB.execSQL(ins_distributor_systeminfo, systeminfo_args);
		}catch(SQLException e){
			AppController.getInstance().trackException(e, "PO3");
			e.printStackTrace();
		}

		// For card holders, the day's 'cr' status row is replaced: deleted, then inserted again
		// with "cr " and dateTime.
		if (!session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "").equals(""))
		{
			String supdate_status = getResources().getString(R.string.dtpsa_del_distributor_custstatus)+"?  and treasurer_code=? and type='cr' and docdate=?";

			try {
				databaseWriteMainDB.execSQL(supdate_status, new Object[]{customerCode, treasurerCode, currentDate});
			}catch(SQLException e){
				AppController.getInstance().trackException(e, "PO4");
				e.printStackTrace();
			}

			SQLiteStatement stat_custstatus = databaseWriteMainDB.compileStatement(getResources().getString(R.string.dtpsa_ins_distributor_custstatus));
			databaseWriteMainDB.beginTransaction();
			stat_custstatus.clearBindings();
			stat_custstatus.bindString(1, customerCode);
			stat_custstatus.bindString(2, currentDate);
			stat_custstatus.bindString(3, treasurerCode);
			stat_custstatus.bindString(4, "cr "+dateTime);
			stat_custstatus.bindString(5, getResources().getString(R.string.text_status_cr));
			stat_custstatus.execute();
			databaseWriteMainDB.setTransactionSuccessful();
			databaseWriteMainDB.endTransaction();
		}
		// The 'ordr' status row for this customer, treasurer and date is replaced for every sale.
		String supdate_status = getResources().getString(R.string.dtpsa_del_distributor_custstatus)+"?  and treasurer_code=? and type='ordr' and docdate=?";

		try {
			databaseWriteMainDB.execSQL(supdate_status, new Object[]{customerCode, treasurerCode, currentDate});
		}catch(SQLException e){
			AppController.getInstance().trackException(e, "PO5");
			e.printStackTrace();
		}
		SQLiteStatement stat_custstatus1 = databaseWriteMainDB.compileStatement(getResources().getString(R.string.dtpsa_ins_distributor_custstatus));
		databaseWriteMainDB.beginTransaction();
		stat_custstatus1.clearBindings();
		stat_custstatus1.bindString(1, customerCode);
		stat_custstatus1.bindString(2, currentDate);
		stat_custstatus1.bindString(3, treasurerCode);
		stat_custstatus1.bindString(4, "ordr "+dateTime);
		stat_custstatus1.bindString(5, getResources().getString(R.string.text_status_ordr));
		stat_custstatus1.execute();
		databaseWriteMainDB.setTransactionSuccessful();
		databaseWriteMainDB.endTransaction();

		// The isupdatecustlist session flag is raised, and the action "2,customer,bill" goes to
		// GPSTracker.SaveAndSendAction.
		session.putBoolean("isupdatecustlist", Boolean.TRUE);
		gpsTracker = new GPSTracker(PosStockListViewActivity.this);
		String strprarams = "2,"+customerCode+","+bilnumbering;
		gpsTracker.SaveAndSendAction(strprarams);

		// Cash sales also record a hand-over: a bill number from the session's handdocnum plus
		// one, a "3,..." action, a log row and a replaced 'hand' status row.
		if ( paymentType.equals(getResources().getString(R.string.dtpsa_beleneer))){

			billNumber = session.getInt(getResources().getString(R.string.session_KEY_IS_handdocnum), 0);
			billNumber = billNumber+1;
			String docNum = uuid.substring(0, 10)+session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp","")+shortDate+Integer.toString(billNumber);
			// The systeminfo row built above is written a second time, with the same arguments,
			// before the cash-specific log row.
			try {
				databaseWriteMainDB.execSQL(ins_distributor_systeminfo, systeminfo_args);
			}catch(SQLException e){
				AppController.getInstance().trackException(e, "PO6");
			}

			gpsTracker = new GPSTracker(PosStockListViewActivity.this);
			gpsTracker.SaveAndSendAction("3,"+customerCode+","+bilnumbering);

			// The cash log row uses "2," plus the handdocnum-based billNumber, not the bill number
			// passed into this method.
			Object[] ins_distributor_systeminfo_print = new Object[]{currentDateTimecount, "Орлого авсан: № "+billNumber,
					session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode),
					"2,"+billNumber,
					String.valueOf(System.currentTimeMillis()),
					session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
					session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
			try {
				databaseWriteMainDB.execSQL(ins_distributor_systeminfo, ins_distributor_systeminfo_print);
			}catch(SQLException e){
				AppController.getInstance().trackException(e, "PO7");
				e.printStackTrace();
			}

			String sqljpdatepay = getResources().getString(R.string.dtpsa_del_distributor_custstatus)+"?  and treasurer_code=? and type='hand' and docdate=?";
			String statustext = getResources().getString(R.string.text_status_hand)+" "+dateTime;

			try {
				databaseWriteMainDB.execSQL(sqljpdatepay, new Object[]{customerCode, treasurerCode, currentDate});
			}catch(SQLException e){
				AppController.getInstance().trackException(e, "PO8");
				e.printStackTrace();
			}

			SQLiteStatement stat_custstatus3 = databaseWriteMainDB.compileStatement(getResources().getString(R.string.dtpsa_ins_distributor_custstatus));
			databaseWriteMainDB.beginTransaction();
			stat_custstatus3.clearBindings();
			stat_custstatus3.bindString(1, customerCode);
			stat_custstatus3.bindString(2, currentDate);
			stat_custstatus3.bindString(3, treasurerCode);
			stat_custstatus3.bindString(4, statustext);
			stat_custstatus3.bindString(5, getResources().getString(R.string.text_status_hand));

			stat_custstatus3.execute();
			databaseWriteMainDB.setTransactionSuccessful();
			databaseWriteMainDB.endTransaction();
		}

		// For card holders, the card row is updated. When the payment itself was by card, the new
		// balance is the stored balance minus the saved total, for example 20000 minus 12000 gives
		// 8000.
		if ( !session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "").equals("")) {
			// Any other payment type leaves bonusAmount at the balance plus bonus that the dialog
			// computed.
			if (paymentType.equals(getResources().getString(R.string.dtpsa_cardaar))) {
				bonusAmount = utils.ConvertStringToDouble(session.getString(getResources().getString(R.string.custcardinfo_bonus_amount), getResources().getString(R.string.text_txt0)));
				bonusAmount = bonusAmount - totalAmountSum;

				bonusDeduction = 0;
			}

			// The card row is matched by the SHA-1 of the card number, not by the number itself.
			String dis_encr_docnum= sha1(session.getString(getResources().getString(R.string.custcardinfo_cardnumber), ""));
			// bonusText is stored without grouping commas, so "1,500.00" becomes "1500.00".
			bonusText = bonusText.replace(",", "");
			// paysorderstatus goes into the SQL text itself rather than a placeholder; the callers
			// in this class pass "0" or the text_txt1 resource.
			String sqlpayment = getResources().getString(R.string.dtpsa_distributor_userinfo)
					+"?,bonus_amount=?, payment_type=? "
					+",billnumber=? "
					+",docnum=?, docdatetime=?, isShow="+paysorderstatus+" WHERE customer_code=? and cardnumber=? and docdate=?";

			try {
				databaseWriteMainDB.execSQL(sqlpayment, new Object[]{bonusText, Double.toString(bonusAmount), paymentType,
						Integer.toString(bilnumbering), docNum, dateTime,
						session.getString(getResources().getString(R.string.custcardinfo_customer_code), "nocode"),
						dis_encr_docnum, currentDate});
			}
			catch(SQLException e){
				AppController.getInstance().trackException(e,"PO9");
				e.printStackTrace();
			}
		}

		// The writable connection is closed here, before printing starts and before the screen is
		// reset.
		databaseWriteMainDB.close();
		String bechecked = session.getString(getResources().getString(R.string.appconfig_bcheckBox), getResources().getString(R.string.dtpsa_ugui));

		// Printing starts only when the appconfig_bcheckBox setting equals dtpsa_tiim, and it gets
		// the sale's docNum, change, customer, description and TTD.
		if(bechecked.equals(getResources().getString(R.string.dtpsa_tiim))) {
			Intent intent = new Intent(PosStockListViewActivity.this, PrintPosActivity.class);
			intent.putExtra("reprint", getResources().getString(R.string.defstrno));
			intent.addCategory(Intent.CATEGORY_HOME);

			intent.putExtra("atype",getResources().getString(R.string.dtpsa_boruulalt));
			intent.putExtra("reprint", getResources().getString(R.string.defstrno));
			intent.putExtra("docnum", docNum);
			intent.putExtra("uldegdel", Double.toString(changeAmount));
			intent.putExtra("costumercode", customerCode);
			intent.putExtra("descrs", description);
			intent.putExtra("newcustname", newCustomerName);
			intent.putExtra("ttd", ttdNumber);
			// newCustomerName and ttdNumber are cleared only on the print path; without printing,
			// ttdNumber carries over to the next sale.
			newCustomerName = "";
			ttdNumber = "";

			startActivity(intent);

		}

		// Resets the screen the same way as the clear button, and also empties the quantity field.
		searchEdit.setFocusableInTouchMode(true);
		searchEdit.requestFocus();
		searchEdit.setText("");
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		selectedList.clear();
		inputQnty = 1;
		session.putFloat("inputqnty", (float) 1);
		totalQntyText.setText(getResources().getString(R.string.dtpsad_too)+" 0");
		totalAmountText.setText(getResources().getString(R.string.dtpsa_niitdun)+" 0");
		giftQntyText.setText(getResources().getString(R.string.dtpsad_too)+" 0");
		giftAmountText.setText(getResources().getString(R.string.dtpsa_niitdun)+" 0");
		stockAdapter.notifyDataSetChanged();
		qntyInput.setText("");
		// A new uuid means the next sale's docNum starts with different characters, even when its
		// bill number repeats.
		uuid = UUID.randomUUID().toString().replaceAll("-", "");

	}

}
