/*
 * Shows the distributor messages stored in local SQLite for the logged-in treasurer code, with a
 * back button and an update button. Update first checks that customers and products for that code
 * exist locally and that a connection is present. It then posts an encrypted, session-derived
 * string as a form. For each returned message it deletes matching local rows, inserts the message
 * and logs a system-info row. A second path, GetDataUp, encrypts a user and date-range string and
 * posts it as JSON; it stores the returned dismiss rows whose document numbers are not already
 * local. One readable connection stays open from onCreate until back or onDestroy, each task opens
 * its own connections, and both tasks share the progressDialog field.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity  extends Activity {
	/**
	 * All three are read from the session in onCreate; treasurerCode is the filter for every local
	 * query here and is also written into each inserted row.
	 */
	String userDisplayName,username,treasurerCode;
	private DatePickerDialog fromDatePickerDialog,fromDatePickerDialog2,fromDatePickerDialog3,fromDatePickerDialog4;
	EditText messageEditText;
	SessionManager session;
	private SimpleDateFormat dateFormatter;
	SQLiteDatabase database;
	/**
	 * fromDate and toDate are bound as query arguments and joined into the GetDataUp payload.
	 * encryptedData is written by GetDataUp on the UI thread before the upload task starts, and
	 * the task reads it on its background thread.
	 */
	String fromDate,toDate,encryptedData,selectedValue = "0";
	JSONParser jsonParser = new JSONParser();
	CommonUtilities commonUtilities;
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static  Activity activitycust;
	String appTag = "DMG";
	/**
	 * Shared by both buttons, so an accepted click on one blocks the other for 1000 ms; for
	 * example, back at 5000 ms makes an update click at 5600 ms a no-op.
	 */
	long lastClickTime = 0;
	/**
	 * readLine strips line terminators and the lines are joined with nothing between them, so a
	 * body of "a\nb" comes back as "ab". The stream is closed only after a full read; an
	 * IOException propagates before the close.
	 */
	private static String convertInputStreamToString(InputStream inputStream) throws IOException{
		BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream, "UTF-8"),8);
		String line = "";
		String result = "";
		while((line = bufferedReader.readLine()) != null)
			result += line;
		inputStream.close();
		return result;
	}
	/**
	 * Reused by both tasks; the update task dismisses any dialog still showing before it creates
	 * its own.
	 */
	private ProgressDialog progressDialog;
	protected Cursor cursor = null;
	/**
	 * onCreate fills a local list of the same name, and that local list is the one handed to the
	 * adapter.
	 */
	ArrayList messages = new ArrayList();
	/**
	 * Document numbers already stored locally for the date range. GetDataUp fills it, and the
	 * upload task's onPostExecute reads it to skip rows that are already present.
	 */
	ArrayList docNumbers = new ArrayList();
	/**
	 * Does all local reads and builds the payload first, then starts the upload task;
	 * AsyncTask.execute has to be called on the UI thread.
	 */
	public void GetDataUp(){
		String getUserName = session.getString(getResources().getString(R.string.loginPrefs_username), "");
		DatabaseHelper databaseHelper3            = new DatabaseHelper(MessageActivity.this);
		SQLiteDatabase dbconn = databaseHelper3.getReadableDatabase();

		String UserFName = "";
		// If several rows match the user name, the loop keeps column 2 of the last row.
		Cursor cursor  = dbconn.rawQuery(getResources().getString(R.string.dtpsa_sel_users),new String[] {getUserName});
		if(cursor != null){
			if(cursor.getCount() > 0) {
				cursor.moveToFirst();
				while(!cursor.isAfterLast()){
					UserFName = cursor.getString(2).toString();
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		// Comma-joined with no escaping, for example name N, user u1, code T1 and dates F and T
		// give "N,u1,T1,F,T"; a comma inside any value would shift the fields.
		String emptystring = UserFName + "," + getUserName + "," + treasurerCode + "," +fromDate + ","+toDate;
		encryptedData = "";
		MyCrypto myCrypto = new MyCrypto(this);
		try {
			// If encryption throws, encryptedData stays "" and the request is still sent with that
			// value.
			encryptedData = MyCrypto.bytesToHex(myCrypto.encrypt(emptystring));
		} catch (Exception e) {
			e.printStackTrace();
			AppController.getInstance().trackException(e,"DM4");
		}
		// Cleared before refilling so numbers from an earlier call cannot suppress rows for the
		// new range.
		docNumbers.clear();
		cursor  = dbconn.rawQuery(getResources().getString(R.string.customerorder_inport_sql_sel_docnum_Messages),new String[] {fromDate,toDate,treasurerCode});
		if(cursor != null){
			cursor.moveToFirst();
			if(cursor.getCount() > 0) {
				while(!cursor.isAfterLast()){
					docNumbers.add(cursor.getString(0));
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		// Closed before the task starts; onPostExecute opens its own writable connection.
		dbconn.close();
		// The URL is the session's base URL plus a path derived from the stored version number,
		// which defaults to 0 when unset.
		new HttpAsyncTaskCustOrderUP().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl),"") + commonUtilities.GetStringData(new GetSessionData().getdgetdismisshistory(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0))));
	}
	/**
	 * Uploads the encrypted request, then inserts the returned dismiss rows in one transaction and
	 * reports the outcome with a toast.
	 */
	private class HttpAsyncTaskCustOrderUP extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			// NOTE: You can call UI Element here.
			super.onPreExecute();    // Things to be done before execution of long running operation. For example showing ProgessDialog
			// Non-cancelable and not dismissible by touch, so it stays until onPostExecute
			// dismisses it.
			progressDialog = new ProgressDialog(MessageActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.text_download_saletxt));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			String out = "";
			// The body is an array holding one object, shaped as [{"senddata":"<hex>"}].
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.accumulate("senddata", encryptedData);
			} catch (JSONException e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e,"DD5");
			}
			jsonArray.put(jsonObject);
			try {
				HttpClient httpClient = jsonParser.getNewHttpClient();
				HttpPost httpPost = new HttpPost(urls[0]);
				String json = "";
				json = jsonArray.toString();
				StringEntity stringEntity = new StringEntity(json,"UTF-8");
				httpPost.setEntity(stringEntity);
				httpPost.setHeader("Accept", "application/json");
				httpPost.setHeader("Content-type", "application/json;charset=UTF-8");
				// Any failure while sending or reading is caught below, and out stays "".
				HttpResponse httpResponse = httpClient.execute(httpPost);
				InputStream inputStream = httpResponse.getEntity().getContent();
				// A null content stream gives a resource text instead of a body.
				out = inputStream != null?convertInputStreamToString(inputStream):getResources().getString(R.string.text_noinfoget);
			} catch (Exception e) {
				AppController.getInstance().trackException(e,"DD6");
			}
			return out;
		}
		@Override
		protected void onPostExecute(String result) {
			JSONObject jsonObject = null;
			JSONArray jsonarray = null;
			try {
				// An empty or non-JSON result leaves jsonObject null, so jsonarray stays null and
				// the no-data toast is shown.
				jsonObject = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e,"DD7");
			}
			try {
				if (jsonObject != null) jsonarray = jsonObject.getJSONArray("dismiss");
			} catch (JSONException e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e,"DD8");
			}
			DatabaseHelper databaseHelper       = new DatabaseHelper(MessageActivity.this);
			SQLiteDatabase dbconn = databaseHelper.getWritableDatabase();
			int recordsadded = 0;
			int dCount = 0;
			String lastdocNumber = "";
			String lastdocDate= "";
			// dCount numbers the distinct document numbers within a run of rows that share a
			// docdate. It resets to 1 when the date changes and rises by one each time the number
			// changes from the previous row.
			if(jsonarray != null){
				SQLiteStatement ins_dismiss = dbconn.compileStatement(getResources().getString(R.string.dtpsa_ins_DistributorTransDismissOrder));
				dbconn.beginTransaction();
				for(int i = 0; i < jsonarray.length(); i++) {
					try {
						// The first row seeds the running date, number and count.
						if(i == 0){
							lastdocNumber = jsonarray.getJSONObject(i).getString("send_docnum");
							dCount = 1;
							lastdocDate = jsonarray.getJSONObject(i).getString("docdate");
						}
						// A new date starts a fresh count at 1 with this row's number.
						if(!lastdocDate.equals(jsonarray.getJSONObject(i).getString("docdate"))){
							lastdocNumber = jsonarray.getJSONObject(i).getString("send_docnum");
							dCount = 1;
							lastdocDate = jsonarray.getJSONObject(i).getString("docdate");
						}
						// For rows (d1,A),(d1,A),(d1,B),(d2,C),(d2,D) this yields counts
						// 1,1,2,1,2. Only consecutive changes are counted, so a number that
						// reappears later becomes a new step.
						if(!lastdocNumber.equals(jsonarray.getJSONObject(i).getString("send_docnum"))){
							dCount++;
							lastdocNumber = jsonarray.getJSONObject(i).getString("send_docnum");

						}
						// Rows whose number is already local are skipped, but the counting above
						// has already run, so skipped rows still advance dCount.
						if(!(docNumbers.indexOf(jsonarray.getJSONObject(i).getString("send_docnum")) > -1)){
							// All 20 parameters are bound as text: 13 is the treasurer code, 14 is
							// fixed "0", 16 is the running count, and 17 to 19 are empty.
							ins_dismiss.clearBindings();
							ins_dismiss.bindString(1, jsonarray.getJSONObject(i).getString("send_docnum"));
							ins_dismiss.bindString(2, jsonarray.getJSONObject(i).getString("docdate"));
							ins_dismiss.bindString(3, jsonarray.getJSONObject(i).getString("customer_code"));
							ins_dismiss.bindString(4, jsonarray.getJSONObject(i).getString("payment_type"));
							ins_dismiss.bindString(5, jsonarray.getJSONObject(i).getString("product_code"));
							ins_dismiss.bindString(6, jsonarray.getJSONObject(i).getString("qnty"));
							ins_dismiss.bindString(7, jsonarray.getJSONObject(i).getString("price"));
							ins_dismiss.bindString(8, jsonarray.getJSONObject(i).getString("amount"));
							ins_dismiss.bindString(9, jsonarray.getJSONObject(i).getString("unit_code"));
							ins_dismiss.bindString(10, jsonarray.getJSONObject(i).getString("descr"));
							ins_dismiss.bindString(11, jsonarray.getJSONObject(i).getString("send_lat"));
							ins_dismiss.bindString(12, jsonarray.getJSONObject(i).getString("send_lan"));
							ins_dismiss.bindString(13, treasurerCode);
							ins_dismiss.bindString(14, "0");
							ins_dismiss.bindString(15, jsonarray.getJSONObject(i).getString("send_time"));
							ins_dismiss.bindString(16, Integer.toString(dCount));
							ins_dismiss.bindString(17, "");
							ins_dismiss.bindString(18, "");
							ins_dismiss.bindString(19, "");
							ins_dismiss.bindString(20, jsonarray.getJSONObject(i).getString("dismiss_comment_code"));
							ins_dismiss.execute();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						AppController.getInstance().trackException(e,"DD9");
					}
				}
				// Committed after the loop whatever rows were skipped, so every row that parsed is
				// kept.
				dbconn.setTransactionSuccessful();
				dbconn.endTransaction();
				ins_dismiss.close();
				messageEditText.setText(toDate);
				// Set whenever the array was present, even if every row was skipped or empty, so
				// the success toast can show with nothing inserted.
				recordsadded = 1;
			}else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodatatxt), Toast.LENGTH_SHORT).show();
			}
			dbconn.close();
			// Dismissed in both branches, once the database work is finished.
			progressDialog.dismiss();
			if(recordsadded == 1)	Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Shows two decimals only when the fractional part is positive: 1234.5 gives "1,234.50" and
	 * 1234.0 gives "1,234". For negative inputs the fractional part is never positive, so they
	 * always take the whole-number format. Grouping follows the default locale that onCreate sets.
	 */
	public String SetFormatView(double number){
		double val1 = number - (int)number;
		String amountOut = "";
		if(val1 >0){
			amountOut = String.format("%,.2f",number);
		}else {
			amountOut = String.format("%,.0f",number);
		}
		return amountOut;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the process default locale, which String.format in SetFormatView and the
		// locale-less SimpleDateFormat in the update task then use.
		Locale locale = new Locale(getResources().getString(R.string.text_en));
		Locale.setDefault(locale);
		setContentView(R.layout.activity_message);
		DatabaseHelper databaseHelper       = new DatabaseHelper(this);
		// Kept open for the life of the screen; the button handlers and the message load use it,
		// and it is closed by back or onDestroy.
		database = databaseHelper.getReadableDatabase();
		session = SessionManager.getInstance(this,getResources().getString(R.string.session_PREF_NAME));
		commonUtilities = new CommonUtilities();
		username = session.getString(getResources().getString(R.string.loginPrefs_username), "");
		userDisplayName = session.getString(getResources().getString(R.string.loginPrefs_name), "");
		treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
		// Only above API 34 does the top layout get a 35 dp top margin; at density 3.0 that is 105
		// px, truncated to an int.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout rL = (RelativeLayout) findViewById(R.id.mainmenumessagerelativeLayout1);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rL.getLayoutParams();
			int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,35, rL.getResources().getDisplayMetrics());
			params.topMargin = margin;
			rL.setLayoutParams(params);
		}
		activitycust = this;
		ArrayList messages = new ArrayList<Message>();
		MainActivity.curopenactivity = this;
		// Clears the dismissrownum session value each time this screen is created.
		session.putString(getResources().getString(R.string.session_KEY_IS_dismissrownum),"");
		Button agentCustomerButton = (Button) findViewById(R.id.mainmenumessagebackbutton);
		Button agentupdateButton2 = (Button) findViewById(R.id.updatebutton);

		agentCustomerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores clicks that come within 1000 ms of the last accepted click on either
				// button.
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				// Closed here before finish; onDestroy checks isOpen, so the connection is not
				// closed twice.
				database.close();
				finish();

			}
		});
		agentupdateButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();

				AlertDialogManager alert = new AlertDialogManager();
				ConnectionDetector cd;
				boolean checkexistsCustomer = false,checkexistsProduct = false;


				// Update is only allowed once at least one customer row exists for this treasurer
				// code.
				Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_inport_sql_sel_custs),new String[] {treasurerCode});
				if(cursor !=null) {
					cursor.moveToFirst();
					if (cursor.getCount() > 0) {
						checkexistsCustomer = true;
					}
					cursor.close();
				}
				if(!checkexistsCustomer){
					Toast.makeText(getApplicationContext(),getResources().getString(R.string.text_download_nodowloadcustinfo),Toast.LENGTH_SHORT).show();
					return;
				}
				// Products are checked the same way, and only after customers have passed.
				cursor = database.rawQuery(getResources().getString(R.string.customerorder_inport_sql_sel_product), new String[]{treasurerCode});
				if (cursor != null) {
					cursor.moveToFirst();
					if (cursor.getCount() > 0) {
						checkexistsProduct = true;
					}
					cursor.close();
				}
				if (!checkexistsProduct) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodowloadproductinfo),
							Toast.LENGTH_SHORT).show();
					return;
				}

				try {
				cd = new ConnectionDetector(getApplicationContext());
				boolean isInternetPresent = cd.isConnectingToInternet();
				// The request runs only when a connection is detected; otherwise an alert is shown
				// and nothing is sent.
				if (isInternetPresent == true) {
					new HttpAsyncTaskHugtsaanyNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + new GetSessionData().getdatahugtsany());
				} else {
					alert.showAlertDialog(MessageActivity.this, getResources().getString(R.string.text_nointernet), getResources().getString(R.string.text_nointernet_info), Boolean.FALSE);
				}
				}catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e,"DM3");
				}
			}
		});

		TextView textView6 = (TextView) findViewById(R.id.mainmenumessageaccountinfo);
		ImageView imageView2 = (ImageView) findViewById(R.id.paymenycardimageView);
		ListView listView = (ListView)findViewById(R.id.currentsalelistView1);

		// The empty-state views are shown by default until the query result decides.
		textView6.setVisibility(View.VISIBLE);
		imageView2.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);

		Message msg = null;
		String msgtype = "";
		Cursor cursor = database.rawQuery(getResources().getString(R.string.appinfo_distributor_message_sql_sel),new String[] {treasurerCode});
		if(cursor != null){
			cursor.moveToFirst();

			// No rows shows the empty-state text and image; one or more rows shows the list
			// instead.
			if(cursor.getCount() <= 0) {
				textView6.setVisibility(View.VISIBLE);
				imageView2.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}else {
				textView6.setVisibility(View.GONE);
				imageView2.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}

			if(cursor.getCount() > 0) {
				while(!cursor.isAfterLast()){
					// A null in column 13 becomes type "0"; columns 0 to 14 are passed to Message
					// in order.
					msgtype = cursor.getString(13) == null?"0":cursor.getString(13);
					msg = new Message(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8),cursor.getString(9),cursor.getString(10),cursor.getString(11),cursor.getString(12),msgtype,cursor.getString(14));
					messages.add(msg);
					cursor.moveToNext();
				}
			}
		}
		cursor.close();
		MessageListViewAdapter mlva = new MessageListViewAdapter(MessageActivity.this, messages);
		listView.setAdapter(mlva);
	}

	@Override
	protected void onDestroy() {
		// Guards against the back button having already closed the connection.
		if (database != null && database.isOpen()) database.close();
		super.onDestroy();
	}

    /**
     * Requests messages for this device and session, then stores each returned message and a
     * matching system-info row.
     */
    private class HttpAsyncTaskHugtsaanyNew extends AsyncTask<String, Void, String> {
        /**
         * Replaced in doInBackground by a client built with longer timeouts.
         */
        okhttp3.OkHttpClient httpClient =  new okhttp3.OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {
            GetSessionData getSessionData = new GetSessionData();
            // Combines many session values with fixed arguments ("bills", zeros, today's date) and
            // the stored version number, which defaults to 0.
            String strsend = getSessionData.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                    commonUtilities.getToken(3),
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
                    "bills", "0","0","0","0",commonUtilities.getDate(),"0","0",session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0));
            MyCrypto myCrypto = new MyCrypto(MessageActivity.this);
            try {
                strsend = MyCrypto.bytesToHex(myCrypto.encrypt(strsend));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L115");
            }
            // The form carries the encrypted string plus the user name, the send code and the
            // token, all from the session.
            FormBody body = new FormBody.Builder()
                    .add("senddata", strsend)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString( R.string.session_KEY_IS_gettoken), ""))
                    .build();

            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(body)
                    .build();
            try {
                okhttp3.OkHttpClient.Builder bc = new okhttp3.OkHttpClient.Builder();

                // Connect, read and write each get a 5-minute limit.
                bc.connectTimeout(5, TimeUnit.MINUTES);
                bc.readTimeout(5, TimeUnit.MINUTES);
                bc.writeTimeout(5, TimeUnit.MINUTES);
                httpClient = bc.build();
                Response response = httpClient.newCall(request).execute();
                // OkHttp returns a body for non-success HTTP codes too; only exceptions turn the
                // result into "".
                return response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        @Override
        protected void onPreExecute() {
            // Any dialog still showing from an earlier task is dismissed before it is replaced.
            if(progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            progressDialog = new ProgressDialog(MessageActivity.this);
            progressDialog.setMessage("Түр хүлээнэ үү.");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        @Override
        protected void onPostExecute(String strforserver) {
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // The TaskHugtsaany session flag is reset to 0 whether or not the request succeeded.
            session.putInt(getResources().getString(R.string.session_KEY_IS_TaskHugtsaany), 0);
            // An empty result ends processing with no database changes.
            if(strforserver == null || strforserver.equals("")){
            }else {
                JSONObject obj = null;
                JSONArray msgarray = null;
                try {
                    obj = new JSONObject(strforserver);
                    // The response must hold a "message" array; otherwise nothing is stored.
                    msgarray = obj.getJSONArray("message");
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e,"GSM");
                    e.printStackTrace();
                }
                if(msgarray != null){
                    // Declared outside the loop and reset for each message before its keys are read
                    String	fromusergroup = "",	mgstype ="",	mgs ="",	servertime ="",	accountcode = "",	startdate = "";
                    JSONObject obj1 = null;
                    // An element that cannot be read as an object is skipped; the others are still
                    // processed.
                    for (int k=0; k < msgarray.length(); k++) {
                        JSONObject c = null;
                        try {
                            c = msgarray.getJSONObject(k);
                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e,"GSM");
                            e.printStackTrace();
                        }
                        if(c != null){
                            String	deviceid ="",	version = "",	latitude = "",	longitude = "",	mgdate = "",	userfname = "";
                            fromusergroup = "";	mgstype = "";	mgs = "";	servertime = "";	accountcode = "";	startdate = "";	obj1 = null;
                            // "mgs" must be a nested JSON object and is kept as its JSON text. If
                            // it is missing, every later key stays "", mgstype is "" and the
                            // message takes the non-11 path.
                            try {
                                // If a key is missing, the reads after it in this block are
                                // skipped. The variables declared outside the loop then keep
                                // their empty values.
                                mgs = c.getJSONObject("mgs").toString();
                                deviceid = c.getString("t");
                                fromusergroup = c.getString("fu");
                                startdate = c.getString("sd");
                                // holds the end date; type 11 messages replace it with the account code
                                accountcode = c.getString("ed");
                                version = c.getString("v");
                                servertime = c.getString("s");
                                latitude = c.getString("li");
                                longitude = c.getString("si");
                                mgstype = c.getString("mt");
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e,"C23");
                                e.printStackTrace();
                            }

                            // Taken before the database work and used as the logged time of the
                            // system-info row.
                            Date now = new Date();
                            DatabaseHelper databaseHelper = new DatabaseHelper(MessageActivity.this);
                            // Each message gets its own writable connection, which is closed at
                            // the end of the iteration.
                            SQLiteDatabase database1 = databaseHelper.getWritableDatabase();
                            int msgCount = 0;
                            String docNumber = "", cancelState = "";
                            // Type 11 messages carry their details inside mgs and are matched by
                            // document number.
                            if(mgstype.equals("11")){
                                try {
                                    obj1 = new JSONObject(mgs);
                                }catch (JSONException e){
                                    AppController.getInstance().trackException(e,"GSM");
                                    e.printStackTrace();
                                }
                                String mainCode = "";

                                if(obj1 != null){
                                    try {
                                        // "c" overrides the account code read from "ed".
                                        // "lastdate" is read only so that its absence stops the
                                        // reads after it, which leaves mgdate, deviceid and
                                        // cancelState as "".
                                        mainCode = obj1.getString("tn");
                                        userfname = obj1.getString("n");
                                        accountcode = obj1.getString("c");
                                        docNumber = obj1.getString("d");
                                        obj1.getString("lastdate");
                                        mgdate = obj1.getString("descr");
                                        deviceid = obj1.getString("close_treasurer_code");
                                        cancelState = obj1.getString("state");
                                    } catch (JSONException e){
                                        AppController.getInstance().trackException(e,"C23");
                                        e.printStackTrace();
                                    }
                                }

                                // The unread-message query runs before the delete below.
                                Cursor cursor = database1.rawQuery(getResources().getString(R.string.appinfo__sel_noread_distributor_messageview),new String[] {session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),accountcode,commonUtilities.getDate()});
                                // Removes earlier rows with the same document number, so a
                                // repeated document replaces its old row; an empty number removes
                                // rows whose docnum is "".
                                database1.delete("distributor_message", "docnum=? ", new String[]{docNumber});

                                if (cursor != null) {
                                    if (cursor.getCount() > 0) {
                                        msgCount = cursor.getCount();
                                    }
                                    cursor.close();
                                }
                                Cursor cursor4 = database1.rawQuery(getResources().getString(R.string.dtpsa_price_code_bytreasurer_codeandcode), new String[]{session.getString( getResources().getString(R.string.loginPrefs_treasurer_code), ""), accountcode});
                                if (cursor4 != null) {
                                    cursor4.getCount();
                                    cursor4.close();
                                }
                            }else {
                                // Other types replace rows whose enddate equals this message's
                                // "ed" value.
                                database1.delete("distributor_message", "enddate=? ", new String[]{accountcode});
                            }
                            SQLiteStatement ins = database1.compileStatement(getResources().getString(R.string.appinfo__ins_distributor_message));
                            database1.beginTransaction();
                            // endTransaction always runs; if a bind throws before
                            // setTransactionSuccessful, the insert is rolled back.
                            try {
                            ins.clearBindings();
                            ins.bindString(1, startdate);
                            ins.bindString(2, fromusergroup);
                            ins.bindString(3, servertime);
                            ins.bindString(4, session.getString(getResources().getString(R.string.loginPrefs_username), ""));
                            ins.bindString(5, mgstype);
                            // Only type 11 can set cancelState, so this one compared state text is
                            // kept as is and every other case is stored as "new".
                            if (cancelState.equals("Цуцлсан")) {
                                ins.bindString(6, cancelState);
                            }else {
                                ins.bindString(6, "new");
                            }
                            ins.bindString(7, mgs);
                            ins.bindString(8, mgdate);
                            ins.bindString(9, "");
                            ins.bindString(10, accountcode);
                            ins.bindString(11, session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                            ins.bindString(12, "1");
                            ins.bindString(13, docNumber);
                            ins.execute();
                            database1.setTransactionSuccessful();
                            } finally {
                                database1.endTransaction();
                                ins.close();
                            }
                            // Local device time, formatted with the default locale set in
                            // onCreate.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String servertime1 = dateFormat.format(now);
                            // The resource is the statement's prefix; the fixed '17,3' and 1 are
                            // inlined, and the six placeholders match the six arguments.
                            String strSQLGetSetIns = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'17,3',1,?,?,?);";
                            // When no group code is stored, the treasurer code takes its place.
                            Object[] systemInfoArgs = new Object[]{servertime1, getResources().getString(R.string.gcm_message) + " " + fromusergroup, session.getString(getResources().getString(R.string.loginPrefs_groupcode), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
                            // Type 11 switches the code to '17,2' and uses its own label text.
                            if(mgstype.equals("11")){
                                strSQLGetSetIns = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'17,2',1,?,?,?);";
                                systemInfoArgs = new Object[]{servertime1, getResources().getString(R.string.text_cxamsgtxt) + " " + fromusergroup, session.getString(getResources().getString(R.string.loginPrefs_groupcode), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
                            }
                            // Type 12 keeps '17,3' but uses the feedback label.
                            if(mgstype.equals("12")){
                                strSQLGetSetIns = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'17,3',1,?,?,?);";
                                systemInfoArgs = new Object[]{servertime1, getResources().getString(R.string.p_text_custfeedback) + " " + fromusergroup, session.getString(getResources().getString(R.string.loginPrefs_groupcode), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
                            }

                            try {
                                // A failed log insert is only printed, so the remaining messages
                                // are still processed.
                                database1.execSQL(strSQLGetSetIns, systemInfoArgs);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            if(mgstype.equals("11")){
                            }
                            if(mgstype.equals("11")){
                            }

                            // Closes this message's connection before the next iteration opens a
                            // new one.
                            database1.close();
                        }
                    }
                }
            }
        }
    }


}
