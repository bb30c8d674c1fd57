package garvovio.mspdt.distributormanager;

import android.app.IntentService;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each step posts one array with encrypted session or order data, marks the rows whose ids come
 * back in "transid", then calls CallSyncTasck. The JSON arrays must be non-null before a task
 * runs, since length() is called on them.
 */
public class BackroundSendData extends IntentService {
	// Session Manager Class
	private SessionManager session;
	// Common
	CommonUtilities commonUtilities;
	// json array
	JSONArray actionsArray;
	JSONArray auxArray;
	JSONArray dateArray;
	JSONArray configArray;
	JSONArray newDistributorArray;
	// data sent
	String dismissOrderData, distributionData;
	// counts
	int customerHandInCount, dismissOrderCount, distributionCount,
			newDistributorShopCount, retryCount;
	// others
	String  lastResponse;

	// Posts newDistributorArray with the encrypted login data
	private class HttpAsyncTaskSNew extends AsyncTask<String, Void, String> {
		
		/**
		 * This client is replaced by one with long timeouts before the call, so its own settings
		 * are never used.
		 */
		OkHttpClient httpClient = new OkHttpClient();
		
		@Override
		protected String doInBackground(String... urls) {
			// Stays "" when the array is empty or the request throws, and the next task receives
			// that "" unchanged.
			String response = "";
			if (newDistributorArray.length() > 0) {
				GetSessionData gtd = new GetSessionData();
				String encodestr = gtd.getstrlogin(
						session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""), 
						CommonUtilities.getToken(3), 
						session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
						session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_appid),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""), 
						session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
						session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0));
				// Encrypt data send
				MyCrypto cypto = new MyCrypto(BackroundSendData.this);
				try {
					byte[] encrypt = cypto.encrypt(encodestr);
					String byteToHex = MyCrypto.bytesToHex(encrypt);
					encodestr = byteToHex;
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e, "L5");
				}
				// form data
				FormBody requestBody = new FormBody.Builder()
						.add("senddata", encodestr)//
						.add("name", session.getString(getResources().getString(R.string.loginPrefs_username),"")) //
						.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")) //
						.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),"")) //
						.add("value", newDistributorArray.toString())//
						.build();

				Request request = new Request.Builder() //
						.url(urls[0]) //
						.cacheControl(
								new CacheControl.Builder().noCache().build()) //
						.post(requestBody) //
						.build();
				try {
					// Each call builds a client with 5-minute connect, read and write timeouts, so
					// a slow server holds this worker thread for up to that long.
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.connectTimeout(5, TimeUnit.MINUTES);
					builder.readTimeout(5, TimeUnit.MINUTES);
					builder.writeTimeout(5, TimeUnit.MINUTES);
					httpClient = builder.build();
					// execute() blocks, which is only allowed here off the main thread. string()
					// reads the whole body. Any failure, timeout included, leaves response as "".
					response = httpClient.newCall(request).execute().body().string();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				response = "";
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			new InsertDataSNew().execute(result);
		}
	}

	// Posts auxArray with the encrypted login data
	private class HttpAsyncTaskLNew extends AsyncTask<String, Void, String> {
		
		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			String response = "";

			if (auxArray.length() > 0) {
				GetSessionData gtd = new GetSessionData();
				String encodestr = gtd.getstrlogin(
						session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""), 
						CommonUtilities.getToken(3), 
						session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
						session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_appid),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""), 
						session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
						session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0));
				// Encrypt data send
				MyCrypto cypto = new MyCrypto(BackroundSendData.this);
				try {
					byte[] encrypt = cypto.encrypt(encodestr);
					String byteToHex = MyCrypto.bytesToHex(encrypt);
					encodestr = byteToHex;
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e, "L5");
				}
				// form data
				FormBody requestBody = new FormBody.Builder()
						.add("senddata", encodestr)//
						.add("name", session.getString(getResources().getString(R.string.loginPrefs_username),"")) //
						.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")) //
						.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),"")) //
						.add("value", auxArray.toString())//
						.build();

				Request request = new Request.Builder() //
						.url(urls[0]) //
						.cacheControl(
								new CacheControl.Builder().noCache().build()) //
						.post(requestBody) //
						.build();
				try {
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.connectTimeout(5, TimeUnit.MINUTES);
					builder.readTimeout(5, TimeUnit.MINUTES);
					builder.writeTimeout(5, TimeUnit.MINUTES);
					httpClient = builder.build();
					response = httpClient.newCall(request).execute().body().string();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				response = "";

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// Reset on the main thread before InsertDataLNew runs, so the count covers only the
			// rows from this response.
			newDistributorShopCount = 0;
			new InsertDataLNew().execute(result);
		}
	}

	// Updates the rows of the trans ids in the response
	private class InsertDataLNew extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override

		protected Void doInBackground(String... urls) {
			ArrayList<String> sparr = new ArrayList<String>();
			JSONObject json;
			try {
				// An empty or non-JSON response throws here and is only reported, so sparr stays
				// empty and nothing is updated.
				json = new JSONObject(urls[0]);
				// JSON Object
				if(json.has("transid")){
				JSONArray dataArray = json.getJSONArray("transid");
				for (int p = 0; p < dataArray.length(); p++) {
					// Each id is bound in its string form; a JSON number 42 becomes "42".
					String jsstr = json.getJSONArray("transid").get(p)
							.toString();
					sparr.add(jsstr);
				}
				}
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "C53");
				e.printStackTrace();
			}
			// Update
			if (sparr.size() > 0) {
				SQLiteDatabase database = new DatabaseHelper(
						BackroundSendData.this).getWritableDatabase();
				for (int p = 0; p < sparr.size(); p++) {
					// The id is appended as the only placeholder, so the resource text must end
					// exactly where the id goes and hold no other "?".
					String sql = getResources().getString(
							R.string.appinfo_send_sql_upd_newdistributor_shop_list1)
							+ "?";
					try {
						database.execSQL(sql, new String[]{sparr.get(p)});
						// Counted only after the statement succeeded, so failed rows are left out.
						newDistributorShopCount = newDistributorShopCount + 1;
					} catch (SQLException e) {
						AppController.getInstance().trackException(e, "MD31");
					}
				}
				database.close();
			} else
				newDistributorShopCount = 0;
			return null;
		}

		@Override
		protected void onPostExecute(Void Result) {
			// The chain continues whether or not any row was marked.
			CallSyncTasck();
		}
	}

	// Posts configArray with the encrypted distribution data
	private class HttpAsyncTaskTugNew extends AsyncTask<String, Void, String> {

		OkHttpClient httpClient = new OkHttpClient();
		
		@Override
		protected String doInBackground(String... urls) {
			String response = "";

			if (configArray.length() > 0) {
				// Encrypt data send
				MyCrypto cypto = new MyCrypto(BackroundSendData.this);
				try {
					// The field is overwritten with its hex form, so distributionData must be set
					// again before another send, or the hex would be encrypted a second time.
					byte[] encrypt = cypto.encrypt(distributionData);
					String byteToHex = MyCrypto.bytesToHex(encrypt);
					distributionData = byteToHex;
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e, "L5");
				}
				// form data
				FormBody requestBody = new FormBody.Builder()
						.add("senddata", distributionData)//
						.add("name", session.getString(getResources().getString(R.string.loginPrefs_username),"")) //
						.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")) //
						.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),"")) //
						.add("value", configArray.toString())//
						.build();

				Request request = new Request.Builder() //
						.url(urls[0]) //
						.cacheControl(
								new CacheControl.Builder().noCache().build()) //
						.post(requestBody) //
						.build();
				try {
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.connectTimeout(5, TimeUnit.MINUTES);
					builder.readTimeout(5, TimeUnit.MINUTES);
					builder.writeTimeout(5, TimeUnit.MINUTES);
					httpClient = builder.build();
					response = httpClient.newCall(request).execute().body().string();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				response = "";

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// Reset before the update task, which adds one per row it marks.
			distributionCount = 0;
			new InsertDataTugNew().execute(result);
		}
	}

	// Updates the rows of the trans ids in the response
	private class InsertDataTugNew extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(String... urls) {
			ArrayList<String> sparr = new ArrayList<String>();
			// 101 is any value other than 100, so an empty or broken response skips the update.
			int errcode = 101;
			JSONObject jobjres = new JSONObject();
			try {
				// An empty response is skipped here rather than left to throw in the parser.
				if(!urls[0].equals("")){
				JSONObject json = new JSONObject(urls[0]);
				
				// JSON Object

				String mgs = json.getString("mgs");
				String mgscode = commonUtilities.ConvertStringToInteger(mgs) + "";
				String merror = json.getString("errorcode");
				int code = commonUtilities.ConvertStringToInteger(merror);
				// Ids are collected only when the server answers 100. Any other code leaves every
				// row unmarked, so it is sent again.
				if (code == 100) {
					if (json.has("transid")) {
						JSONArray dataArray = json.getJSONArray("transid");
						for (int p = 0; p < dataArray.length(); p++) {
							String jsstr = json.getJSONArray("transid").get(p)
									.toString();
							sparr.add(jsstr);
						}
					}
				}
				// only taken once the whole response was read
				errcode = code;
				}
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "C53");
				e.printStackTrace();
			}
			// Update
			if (errcode == 100) {
				SQLiteDatabase database = new DatabaseHelper(
						BackroundSendData.this).getWritableDatabase();
				for (int p = 0; p < sparr.size(); p++) {
					// Used as-is with one bind argument, so this resource must hold exactly one
					// placeholder.
					String sql = getResources().getString(
							R.string.appinfo_send_sql_upd_distributor_distribution12);
					try {
						database.execSQL(sql, new String[]{sparr.get(p).toString()});
						// Counted only when the statement succeeded.
						distributionCount = distributionCount + 1;
					} catch (SQLException e) {
						AppController.getInstance().trackException(e, "MD31");
					}
				}
				database.close();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void Result) {
			CallSyncTasck();
		}
	}

	// Sends nothing; only continues the sync
	private class HttpAsyncTaskUsrConfigUpNew extends
			AsyncTask<String, Void, String> {

		private HttpAsyncTaskUsrConfigUpNew() {
			new OkHttpClient();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			// No request is made; the empty result only keeps the chain moving.
			String response = "";

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			CallSyncTasck();
		}
	}

	// Posts dateArray with the encrypted dismiss order data
	private class HttpAsyncTaskDNew extends AsyncTask<String, Void, String> {

		OkHttpClient httpClient = new OkHttpClient();
		
		@Override
		protected String doInBackground(String... urls) {
			String response = "";

			// dismissOrderData must be set whenever dateArray is non-empty, since it is encrypted
			// and sent with it.
			if (dateArray.length() > 0) {
				// Encrypt data send
				MyCrypto cypto = new MyCrypto(BackroundSendData.this);
				try {
					byte[] encrypt = cypto.encrypt(dismissOrderData);
					String byteToHex = MyCrypto.bytesToHex(encrypt);
					// Overwritten with its hex form, so it must be set again before the next send.
					dismissOrderData = byteToHex;
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e, "L5");
				}
				// form data
				FormBody requestBody = new FormBody.Builder()
						.add("senddata", dismissOrderData)//
						.add("name", session.getString(getResources().getString(R.string.loginPrefs_username),"")) //
						.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")) //
						.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),"")) //
						.add("value", dateArray.toString())//
						.build();

				Request request = new Request.Builder() //
						.url(urls[0]) //
						.cacheControl(
								new CacheControl.Builder().noCache().build()) //
						.post(requestBody) //
						.build();
				try {
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.connectTimeout(5, TimeUnit.MINUTES);
					builder.readTimeout(5, TimeUnit.MINUTES);
					builder.writeTimeout(5, TimeUnit.MINUTES);
					httpClient = builder.build();
					response = httpClient.newCall(request).execute().body().string();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				response = "";

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// Reset before InsertDataDNew adds to it, so it reflects only this response.
			dismissOrderCount = 0;
			new InsertDataDNew().execute(result);
		}
	}

	// Updates the rows of the trans ids in the response
	private class InsertDataDNew extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(String... urls) {
			ArrayList<String> sparr = new ArrayList<String>();
			int errcode = 101;
			JSONObject jobjres = new JSONObject();
			try {
				// There is no empty-string check here. "" throws, is caught, and errcode falls
				// back to 101.
				JSONObject json = new JSONObject(urls[0]);
				// JSON Object

				String mgs = json.getString("mgs");
				String mgscode = commonUtilities.ConvertStringToInteger(mgs) + "";
				String merror = json.getString("errorcode");
				errcode = commonUtilities.ConvertStringToInteger(merror);
				// "descr" is required too. A response with errorcode 100 but no "descr" lands in
				// the catch, and no row is marked.
				String descr = json.getString("descr");
				if (errcode == 100) {
					if (json.has("transid")) {
						JSONArray dataArray = json.getJSONArray("transid");
						for (int p = 0; p < dataArray.length(); p++) {
							String jsstr = json.getJSONArray("transid").get(p)
									.toString();
							sparr.add(jsstr);
						}
					}
				}
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "C53");
				e.printStackTrace();
				errcode = 101;
			}
			// Update
			SQLiteDatabase database = new DatabaseHelper(BackroundSendData.this)
					.getWritableDatabase();
			// The database is opened even when nothing will be updated, and it is closed below in
			// every case.
			if (errcode == 100) {
				for (int p = 0; p < sparr.size(); p++) {
					// Counted before the statement runs, so failed updates are counted too, unlike
					// the new-distributor and distribution counters.
					dismissOrderCount = dismissOrderCount + 1;
					String sql = getResources()
							.getString(
									R.string.appinfo_send_sql_upd_DistributorTransDismissOrder12);
					try {
						database.execSQL(sql, new String[]{sparr.get(p).toString()});
					} catch (SQLException e) {
						AppController.getInstance().trackException(e, "A8");
					}
				}
			}
			database.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void Result) {
			CallSyncTasck();
		}
	}

	// Updates the rows of the trans ids in the response
	private class InsertDataONew extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(String... urls) {
			ArrayList<String> sparr = new ArrayList<String>();
			int errcode = 101;

			try {
				JSONObject json = new JSONObject(urls[0]);
				// JSON Object
				String mgs = json.getString("mgs");
				String mgscode = commonUtilities.ConvertStringToInteger(mgs) + "";
				String merror = json.getString("errorcode");
				errcode = commonUtilities.ConvertStringToInteger(merror);
				// As with the dismiss orders, a missing "descr" resets errcode to 101 and skips
				// every update.
				String descr = json.getString("descr");
				if (errcode == 100) {
					if (json.has("transid")) {
						JSONArray dataArray = json.getJSONArray("transid");
						for (int p = 0; p < dataArray.length(); p++) {
							String jsstr = json.getJSONArray("transid").get(p)
									.toString();
							sparr.add(jsstr);
						}
					}
				}
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "C53");
				e.printStackTrace();
				errcode = 101;
			}
			// Update
			if (errcode == 100) {
				SQLiteDatabase database = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();
				for (int p = 0; p < sparr.size(); p++) {
					// Counted before execSQL, so the count includes statements that failed.
					customerHandInCount = customerHandInCount + 1;
					String sql = getResources().getString(R.string.appinfo_send_sql_upd_distributorCustomerHandIn12);
					try {
						database.execSQL(sql, new String[]{sparr.get(p).toString()});
					} catch (SQLException e) {
						AppController.getInstance().trackException(e, "MD15");
					}
				}
				database.close();
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void Result) {
			CallSyncTasck();
		}
	}

}
