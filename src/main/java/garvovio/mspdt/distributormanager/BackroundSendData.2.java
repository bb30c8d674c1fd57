package garvovio.mspdt.distributormanager;

import android.app.IntentService;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background sender: each upload task posts one data set, and its follow-up task marks the
 * acknowledged rows locally and then calls CallSyncTasck, so every branch, even an empty or failed
 * one, must end in CallSyncTasck for the sequence to go on.
 */
public class BackroundSendData extends IntentService {
	
	private SessionManager session;

	CommonUtilities commonUtilities;

	String lastResponse;
	
	/**
	 * These arrays and treasurerCode are read by the tasks at run time, so they must be filled
	 * before a task is executed.
	 */
	JSONArray noSaleArray2, actionsArray, pollArray, auxArray;
	String treasurerCode;
	/**
	 * noSaleCount counts successful no-sale updates from the latest response; it is reset in
	 * HttpAsyncTaskNoSaleNew.onPostExecute.
	 */
	int noSaleCount, retryCount;
	
	private class HttpAsyncTaskPollsetNew extends AsyncTask<String, Void, String> {
		OkHttpClient client = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			// With nothing to send no request is made and "" is passed on; InsertDataPollsetNew
			// then fails to parse it, updates nothing and still calls CallSyncTasck.
			if (pollArray.length()>0){
				GetSessionData strDeviceLogin= new GetSessionData();
				String result=strDeviceLogin.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""), commonUtilities.getToken(3),
						session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
						session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
						session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""), session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
						session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
						session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
						session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0) );

				MyCrypto mycrypto= new MyCrypto(BackroundSendData.this);
				try {
					// The login string is encrypted and hex-encoded before it goes into the
					// senddata form field.
					result=mycrypto.bytesToHex(mycrypto.encrypt(result));
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e, "L5");
				}
			
				RequestBody formBody = new FormBody.Builder()
				.add("senddata", result)
				.add("name", session.getString(getResources().getString(R.string.loginPrefs_username),""))
				.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""))
				.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
				.add("value", pollArray.toString()).build();

				
				Request request = new Request.Builder().addHeader("User-Agent", "OkHttp")
				.addHeader("Accept", "text/html")
				.addHeader("Content-type", "text/html;charset=UTF-8")
				.url(urls[0])
				.cacheControl(new CacheControl.Builder().noCache().build())
				.post(formBody).build();
				try {   
					// The client built at field level is replaced by one with 5-minute connect,
					// read and write limits; any exception ends in "" so the chain still goes on.
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.connectTimeout(5, TimeUnit.MINUTES);
					builder.readTimeout(5, TimeUnit.MINUTES);
					builder.writeTimeout(5, TimeUnit.MINUTES);
					client = builder.build();
					return client.newCall(request).execute().body().string();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return "";
			} else {
				return "";
			}
		}
		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the main thread, so the database work is handed to another
			// task.
			new InsertDataPollsetNew().execute(result);
		}
	}
	
	private class HttpAsyncTaskNoSaleNew extends AsyncTask<String, Void, String> {
		OkHttpClient client = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			if (noSaleArray2.length()>0){
				GetSessionData strDeviceLogin= new GetSessionData();
				String result=strDeviceLogin.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""), commonUtilities.getToken(3),
						session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
						session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
						session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""), session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
						session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
						session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
						session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0) );

				MyCrypto mycrypto= new MyCrypto(BackroundSendData.this);
				try {
					result=mycrypto.bytesToHex(mycrypto.encrypt(result));
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e, "L5");
				}
			
				RequestBody formBody = new FormBody.Builder()
				.add("senddata", result)
				.add("name", session.getString(getResources().getString(R.string.loginPrefs_username),""))
				.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""))
				.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
				.add("value", noSaleArray2.toString()).build();

				
				Request request = new Request.Builder()
				.url(urls[0])
				.cacheControl(new CacheControl.Builder().noCache().build())
				.post(formBody).build();
				try {   
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.connectTimeout(5, TimeUnit.MINUTES);
					builder.readTimeout(5, TimeUnit.MINUTES);
					builder.writeTimeout(5, TimeUnit.MINUTES);
					client = builder.build();
					return client.newCall(request).execute().body().string();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return "";
			} else {
				return "";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Reset before the insert task starts, so the count covers only ids from this
			// response.
			noSaleCount=0;
			new InsertDataNoSaleNew().execute(result);
		}
	}
	
	private class InsertDataNoSaleNew extends AsyncTask<String, Void, Void> {

		protected void onPreExecute (){
		}
		protected Void doInBackground(String... urls) {
			JSONObject object = new JSONObject();
			JSONArray jarray;
			String resultString;
			ArrayList<String> transId = new ArrayList<String>();

			try {
				object = new JSONObject(urls[0]);			
				// Only a JSON object with a "transid" array yields ids; a non-JSON or empty
				// response throws JSONException, leaving the list empty and the database
				// untouched.
				if (object.has("transid")) {
					jarray = object.getJSONArray("transid");					
					for(int i=0;i<jarray.length();i++){
						resultString = object.getJSONArray("transid").get(i).toString();
						transId.add(resultString);
					}		
				}

			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "C53");
				e.printStackTrace();
			}

			if (transId.size()>0){
				SQLiteDatabase sqLiteDatabase;

				DatabaseHelper mDbHelper;
				mDbHelper = new DatabaseHelper(BackroundSendData.this);
				sqLiteDatabase = mDbHelper.getWritableDatabase();
				for(int i=0;i<transId.size();i++){
					try {				
						// The "?" is appended to the resource SQL, so that string must end where
						// one bound value fits; one statement runs per returned id.
						sqLiteDatabase.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_nosale2)+"?",
								new Object[]{transId.get(i).toString()});
						// Counts statements that ran without error, not rows that matched.
						noSaleCount=noSaleCount+1;
					} catch (SQLException e) {
						AppController.getInstance().trackException(e, "A16");
						e.printStackTrace();
					}  
				}
				// Each insert task opens and closes its own connection.
				sqLiteDatabase.close();				
			}
			return null;
		}

		protected void onPostExecute(Void v) {

			CallSyncTasck();
		}
	}
	
	private class HttpAsyncTaskDateNew extends AsyncTask<String, Void, String> {
		OkHttpClient client = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			GetSessionData strDeviceLogin= new GetSessionData();
			String result=strDeviceLogin.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""), commonUtilities.getToken(3),
					session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""), session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
					session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
					session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0) );

			MyCrypto mycrypto= new MyCrypto(BackroundSendData.this);
			try {
				result=mycrypto.bytesToHex(mycrypto.encrypt(result));
			} catch (Exception e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e, "L5");
			}
			
			RequestBody formBody = new FormBody.Builder()
			.add("senddata", result)
			.add("name", session.getString(getResources().getString(R.string.loginPrefs_username),""))
			.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""))
			.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
			.build();

			
			Request request = new Request.Builder().addHeader("User-Agent", "OkHttp")
			.addHeader("Accept", "text/html")
			.addHeader("Content-type", "text/html;charset=UTF-8")
			.url(urls[0])
			.cacheControl(new CacheControl.Builder().noCache().build())
			.post(formBody).build();
			try {   
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(5, TimeUnit.MINUTES);
				builder.readTimeout(5, TimeUnit.MINUTES);
				builder.writeTimeout(5, TimeUnit.MINUTES);
				client = builder.build();
				return client.newCall(request).execute().body().string();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}
		@Override
		protected void onPostExecute(String result) {
			String currentdate="";
			Date currentDate = new Date();
			if (result.equals("")){
				currentdate="";
			} else {
				currentdate = result;
			}

			// A yyyy-MM-dd value is 10 characters; anything longer than 11 is taken as not a date
			// and ignored.
			if (result.length()>11){
				currentdate="";
			}

			if (!currentdate.equals("")){
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				Calendar c = Calendar.getInstance();
				try {
					// If parsing fails, the calendar keeps the device's current time, so newDate
					// becomes the day after the device date.
					c.setTime(df.parse(currentdate));
				} catch (ParseException e) {
					AppController.getInstance().trackException(e, "A10");
					e.printStackTrace();
				}
				// newDate is the server date plus one day, with month and year rollover handled by
				// Calendar.
				c.add(Calendar.DATE, 1);
				String newDate = df.format(c.getTime());

				Date currentDateFromSession = null;				
				Date currentDateFromServer = null;
				try {
					// With no stored date the default is newDate, which is after the server date,
					// so the check below writes nothing and the key stays unset.
					currentDateFromSession = df.parse(session.getString(getResources().getString(R.string.loginPrefs_achlaltdate),newDate));
					currentDateFromServer = df.parse(currentdate);
				} catch (ParseException e) {
					AppController.getInstance().trackException(e, "A10");
					e.printStackTrace();
				}
				
				// the stored date is moved to the day after the server date once the server date has passed it
				if (currentDateFromSession!=null && currentDateFromServer!=null) {
					// Only a stored date strictly before the server date is replaced; an equal
					// date is kept.
					if (currentDateFromSession.compareTo(currentDateFromServer) < 0) {
						session.putString(getResources().getString(R.string.loginPrefs_achlaltdate), newDate);
					}
				}

				// The server date is stored whenever it passed the length check, even if the
				// parses above failed.
				session.putString(getResources().getString(R.string.loginPrefs_currentdate),currentdate);
			}
			CallSyncTasck();
		}
	}
	
	private class InsertDataSNew extends AsyncTask<String, Void, Void> {

		protected void onPreExecute (){
		}
		protected Void doInBackground(String... urls) {
			JSONObject object = new JSONObject();
			JSONArray jarray;
			String resultString;
			ArrayList<String> transId = new ArrayList<String>();

			try {
				object = new JSONObject(urls[0]);			
				if (object.has("transid")) {
					jarray = object.getJSONArray("transid");					
					for(int i=0;i<jarray.length();i++){
						resultString = object.getJSONArray("transid").get(i).toString();
						transId.add(resultString);
					}		

				}

			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "C53");
				e.printStackTrace();
			}

			if (transId.size()>0){
				SQLiteDatabase sqLiteDatabase;

				DatabaseHelper mDbHelper;
				mDbHelper = new DatabaseHelper(BackroundSendData.this);
				sqLiteDatabase = mDbHelper.getWritableDatabase();
				for(int i=0;i<transId.size();i++){
					try {				
						// The resource SQL must end in a WHERE clause, since the treasurer and
						// rownum conditions are appended with " and"; each returned id is bound as
						// rownum.
						sqLiteDatabase.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_systeminfo)+
								" and treasurer_code=? and rownum=?",
								new Object[]{treasurerCode, transId.get(i).toString()});
					} catch (SQLException e) {
						e.printStackTrace();
						AppController.getInstance().trackException(e, "A20");
					}   
				}
				sqLiteDatabase.close();
			}
			return null;
		}
		protected void onPostExecute(Void v) {
			CallSyncTasck();
		}
	}
	
	private class InsertDataPollsetNew extends AsyncTask<String, Void, Void> {

		protected void onPreExecute (){
		}
		protected Void doInBackground(String... urls) {
			JSONObject object = new JSONObject();
			JSONArray jarray;
			String resultString;
			ArrayList<String> transId = new ArrayList<String>();

			try {
				object = new JSONObject(urls[0]);			
				if (object.has("transid")) {
					jarray = object.getJSONArray("transid");					
					for(int i=0;i<jarray.length();i++){
						resultString = object.getJSONArray("transid").get(i).toString();
						transId.add(resultString);
					}		
				}

			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "A18");
				e.printStackTrace();
			}

			if (transId.size()>0){
				SQLiteDatabase sqLiteDatabase;

				DatabaseHelper mDbHelper;
				mDbHelper = new DatabaseHelper(BackroundSendData.this);
				sqLiteDatabase = mDbHelper.getWritableDatabase();
				try {				
					// One update for the whole treasurer runs regardless of how many ids came
					// back; the ids only decide whether it runs at all.
					sqLiteDatabase.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_poll_journal)+" and treasurer_code=?",
							new Object[]{treasurerCode});
				} catch (SQLException e) {
					AppController.getInstance().trackException(e, "A18");
				}  
				sqLiteDatabase.close();
			}
			return null;
		}
		protected void onPostExecute(Void v) {
			CallSyncTasck();
		}
	}

}
