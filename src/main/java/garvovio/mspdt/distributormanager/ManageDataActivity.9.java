package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that uploads pending new-shop records and then refreshes the count of records still
 * waiting to be sent.
 */
public class ManageDataActivity extends Activity {

	String distributorCode;

	private SessionManager session;

	protected Cursor cursor = null;
	protected Cursor detailCursor = null;
	protected Cursor infoCursor = null;
	double total = 0.00;
	Integer docCount;

	private ProgressDialog progressDialog;

	String newShopPending;

	private CommonUtilities commonUtilities;
	JSONArray sendValues;
	String infoText;

	/**
	 * Posts the session login details and the pending rows in sendValues, then marks the rows the
	 * server accepted. sendValues must be set before execute() or building the form fails.
	 */
	private class HttpAsyncTaskLatLanNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			// Stays empty if the request throws, so onPostExecute then sees no accepted ids.
			String result = "";
			GetSessionData dataLogin = new GetSessionData();
			String value = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),"");
			String valDetail = dataLogin.getstrlogin(value,CommonUtilities.getToken(3),
					session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
					session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
					session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0)
			);
			MyCrypto myCrypto = new MyCrypto(ManageDataActivity.this);
			try {
				valDetail = MyCrypto.bytesToHex(myCrypto.encrypt(valDetail));
			} catch (Exception e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e, "L5");
			}
			FormBody postData = new FormBody.Builder()
					.add("senddata",valDetail)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username),""))
					.add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
					.add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
					.add("value", sendValues.toString()).build();
			Request request = new Request.Builder().url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(postData).build();
			try {
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);
				builder.readTimeout(1, TimeUnit.MINUTES);
				builder.writeTimeout(1, TimeUnit.MINUTES);
				// Each run builds a client with one-minute connect, read and write limits in place
				// of the field's default client.
				httpClient = builder.build();
				Response response = httpClient.newCall(request).execute();
				result = response.body().string();
				response.body().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String result) {
			ArrayList<String> mylist = new ArrayList<String>();
			try {
				// An empty or non-JSON reply throws here and leaves mylist empty, so it is logged
				// as a "nothing sent" run rather than a failure.
				JSONObject jobj = new JSONObject(result);
				JSONArray rec = jobj.getJSONArray("transid");
				for (int i = 0; i < rec.length(); i++) {
					mylist.add(jobj.getJSONArray("transid").get(i).toString());
				}
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "C53");
				e.printStackTrace();
			}
			DatabaseHelper myDB = new DatabaseHelper(ManageDataActivity.this);
			SQLiteDatabase sqliteDB = myDB.getWritableDatabase();
			String sendMsg = getResources().getString(R.string.text_data_send21);
			if (mylist.size() > 0) {
				// Each accepted transid is escaped and appended to the update statement. A failed
				// update is logged and the loop goes on with the next id.
				for (int i = 0; i < mylist.size(); i++) {
					try {
						sqliteDB.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_newdistributor_shop_list1) + DatabaseUtils.sqlEscapeString(mylist.get(i).toString()));
					} catch (SQLException sqle)
					{
						AppController.getInstance().trackException(sqle, "MD11");
						sqle.printStackTrace();}
				}
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String formattedDate = df.format(Calendar.getInstance().getTime());
				// The log row for a successful send differs from the nothing-sent row only in its
				// message and the '2,2' literal, which is '2,20' there. The group code falls back
				// to distributorCode.
				String sqlInsSystemInfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)
						+"'"+formattedDate+"','"+getResources().getString(R.string.text_senddata_cust_postion_offline)+
						"','"+session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode)+"','2,2',1,'"+
						System.currentTimeMillis()+"','"+session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0")
						+"','"+session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")+"');";
				try {
					sqliteDB.execSQL(sqlInsSystemInfo); }
				catch (SQLException sqle)
				{
					AppController.getInstance().trackException(sqle, "MD12");
					sqle.printStackTrace();
				}
			}
			else {
				sendMsg = getResources().getString(R.string.text_no_data_send);
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String formattedDate = df.format(Calendar.getInstance().getTime());
					String sqlInsSystemInfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
							"'"+formattedDate+"','"+getResources().getString(R.string.text_no_data_send)+"','"+session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode)+
							         "','2,20',1,'"+System.currentTimeMillis()+"',"+
							         "'"+session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0")+
							         "','"+session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")+"');";
					try {
						sqliteDB.execSQL(sqlInsSystemInfo); }
                    catch (SQLException sqle)
                    {
						AppController.getInstance().trackException(sqle, "MD12");
						sqle.printStackTrace();}

			}
			TextView txtTop = (TextView) findViewById(R.id.newlocation_info);
			txtTop.setText(getResources().getString(R.string.text_shinetseg) + " -");
			// cargar  total data to pending
			cursor = sqliteDB.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_newdistributor_shop_list) , null);
			if (cursor != null) {
				txtTop.setText(getResources().getString(R.string.text_shinetseg) + " " + cursor.getCount());
				if (cursor.getCount() > 0) {
					newShopPending = getResources().getString(R.string.text_txt1);
				}
				else {
					newShopPending = "0";
					int remainingData = session.getInt(getResources().getString(R.string.session_KEY_IS_isData),0);
					// Example: isData 5 and docCount 3 store 2 and keep the old time. isData 3 and
					// docCount 3 store 0 and reset the time. A negative result is also stored as
					// it is.
					remainingData = remainingData - docCount;
					if (remainingData > 0) {
						session.putInt(getResources().getString(R.string.session_KEY_IS_isData), remainingData);
						session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime),0));
					}
					else
					{
						session.putInt(getResources().getString(R.string.session_KEY_IS_isData), remainingData);
						// elapsedRealtime counts from boot, so this time is only comparable within
						// the same boot.
						session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
					}
				}
				cursor.close();
			}
			if (progressDialog != null)
                progressDialog.dismiss();

			Toast toast = Toast.makeText(getApplicationContext(), sendMsg,  Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP | Gravity.CENTER,0,0);
			toast.show();
			// Closed after the cursor, which reads from this connection.
			sqliteDB.close();
		}
	}

}
