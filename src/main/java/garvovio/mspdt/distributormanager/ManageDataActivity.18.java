package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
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
import java.util.List;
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

@SuppressWarnings("deprecation")
public class ManageDataActivity extends Activity {
	private CommonUtilities commonUtilities;
	private SessionManager session;// Session manager

	String distributorCode,custCount,lastDocNum,statusText;

	private ProgressDialog progressDialog;

	protected Cursor cursor = null,detailCursor = null,cursorEight = null,infoCursor = null;
	double total = 0;

	Integer docCount;

	// Sends the unsent customer feedback records to the server
	private class HttpAsyncTaskCustFeedNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();
		@Override
		protected void onPreExecute() {
		}
		/**
		 * Builds a JSON array from the unsent rows and posts it along with the session payload.
		 * Returns the response body, or an empty string on failure.
		 */
		@Override
		protected String doInBackground(String... urls) {
			lastDocNum = "";
			JSONArray jsonLoopsaArray = new JSONArray();

            DatabaseHelper dbHelper = new DatabaseHelper(ManageDataActivity.this);
			SQLiteDatabase dbPool = dbHelper.getReadableDatabase();
			// Selects the unsent feedback rows for this distributor with flag "1". The same query
			// is reused after sending to count the rows left.
			cursorEight = dbPool.rawQuery(getResources().getString(R.string.appinfo_sql_sel_byshow_custsanal),new String[]{distributorCode,"1"});

			if (cursorEight != null) {
                // The row count is kept so that onPostExecute can subtract it from the pending
                // counter.
                docCount = cursorEight.getCount();
                if (cursorEight.getCount() > 0) {
                    cursorEight.moveToFirst();
                    while (!cursorEight.isAfterLast()) {
                        JSONObject mkjsonLoopsaArray = new JSONObject();
                        try {
                            mkjsonLoopsaArray.accumulate("docnum",cursorEight.getString(1));
                            mkjsonLoopsaArray.accumulate("docdate",cursorEight.getString(2));
                            mkjsonLoopsaArray.accumulate("customer_code",cursorEight.getString(3));
                            mkjsonLoopsaArray.accumulate("name",cursorEight.getString(5));
                            mkjsonLoopsaArray.accumulate("utas",cursorEight.getString(6));
                            mkjsonLoopsaArray.accumulate("cust_comment",cursorEight.getString(7));
                            mkjsonLoopsaArray.accumulate("merchant_comment",cursorEight.getString(8));
                            mkjsonLoopsaArray.accumulate("descr",cursorEight.getString(9));
                            mkjsonLoopsaArray.accumulate("albant",cursorEight.getString(10));
                            mkjsonLoopsaArray.accumulate("stype",cursorEight.getString(11));
                            mkjsonLoopsaArray.accumulate("send_lat",cursorEight.getString(12));
                            mkjsonLoopsaArray.accumulate("send_lan",cursorEight.getString(13));
                            // Every occurrence of the stored company code is removed from the
                            // treasurer code before sending. If that preference is missing, the
                            // default applies instead.
                            mkjsonLoopsaArray.accumulate("treasurer_code",cursorEight.getString(14).replace(session.getString(getResources().getString(R.string.loginPrefs_distributormasterCompanycode), ""),""));
                            mkjsonLoopsaArray.accumulate("merchant_category",cursorEight.getString(15));
                            mkjsonLoopsaArray.accumulate("docdatetime",cursorEight.getString(16));
                            mkjsonLoopsaArray.accumulate("is_gps",cursorEight.getString(17));
                            mkjsonLoopsaArray.accumulate("is_card",cursorEight.getString(18));
                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e,"MsD2");
                            e.printStackTrace();
                        }
                        jsonLoopsaArray.put(mkjsonLoopsaArray);

                        cursorEight.moveToNext();
                    } // end while loop
                }
                cursorEight.close();
            }
			// The cursor is closed before its database, and the connection is not used again in
			// this method.
			dbPool.close();
            GetSessionData gsData = new GetSessionData();
            // Session values that are missing are sent as empty strings, or 0 for the version
            // value.
            String strCustomerJson = gsData.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),CommonUtilities.getToken(3),session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            MyCrypto mcypto = new MyCrypto(ManageDataActivity.this);
            try {
                // The hex of the encrypted payload replaces the plain value. If encryption throws,
                // the variable keeps the string built above.
                strCustomerJson = MyCrypto.bytesToHex(mcypto.encrypt(strCustomerJson));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L5");
            }

			RequestBody formBodyLogin = new FormBody.Builder()
					.add("senddata",strCustomerJson)
					.add("name",session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.add("value",jsonLoopsaArray.toString())
					.build();
			final Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBodyLogin)
					.build();
			// The result stays empty when any exception occurs. onPostExecute treats an empty
			// string as a failed send.
			String result = "";
			try {
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				// Connect, read and write may each take up to five minutes. A slow server can hold
				// this background thread for that long.
				builder.connectTimeout(5, TimeUnit.MINUTES);
				builder.readTimeout(5, TimeUnit.MINUTES);
				builder.writeTimeout(5, TimeUnit.MINUTES);
				httpClient = builder.build();
				Response responses = null;
				responses = httpClient.newCall(request).execute();
				// The body can be read only once, so the text is taken before the body is closed.
				result = responses.body().string();
				responses.body().close();
				return  result;
			} catch (Exception e) {
				e.printStackTrace();
				return  result;
			}

		} // end doInBackground method

		@Override
		protected void onPostExecute(String results) {
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			List<String> appMessageCodeAll = new ArrayList<String>();
			// This is the default message. It remains if the response is not valid JSON, and in
			// that case no log row is written.
			String showAlert = getResources().getString(R.string.text_data_send21);
            DatabaseHelper dbHelpersend = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase dbPoolsend = dbHelpersend.getWritableDatabase();
			if (!results.equals("")) {
				try {
					JSONObject json = new JSONObject(results);
					int jsb_errorcode = commonUtilities.ConvertStringToInteger(json.getString("errorcode"));
					// Only errorcode 100 counts as success. Any other code is logged as a failure
					// together with the code number.
					if(jsb_errorcode == 100) {
						JSONArray jsonArray = json.getJSONArray("transid");

						showAlert = getResources().getString(R.string.text_data_send21);
						for (int i = 0; i < jsonArray.length(); i++) {
							appMessageCodeAll.add(json.getJSONArray("transid").get(i).toString());
						}
						for(int i=0;i<appMessageCodeAll.size();i++) {
							try {
								// Each id the server returns in transid is marked as sent. Rows it
								// did not list keep their state and are selected again on the next
								// send. A failed update is tracked and the loop goes on with the
								// next id.
								dbPoolsend.execSQL(getResources().getString(R.string.appinfo_upd_show_datamage_custsanal1), new String[]{appMessageCodeAll.get(i).toString()});
							} catch (SQLException sqlj1) {
                                AppController.getInstance().trackException(sqlj1,"MsD4");
							}
						}

                        String devicetoken_id = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDateandTime = sf.format(Calendar.getInstance().getTime());
                        // The six ? placeholders in the appended tail must line up with the six
                        // bound values, in the same order. The literal '82,2' marks a successful
                        // send in the log, while the failure branches write '82,20'.
                        String sqlsystem_message = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                                "?,?,?,'82,2',1,?,?,?);";
                        try {
                            dbPoolsend.execSQL(sqlsystem_message, new Object[]{currentDateandTime,
                                    getResources().getString(R.string.p_text_custfeedback_send),
                                    session.getString(getResources().getString(R.string.loginPrefs_groupcode), devicetoken_id),
                                    String.valueOf(System.currentTimeMillis()),
                                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                        } catch (SQLException sqlj1) {
                            AppController.getInstance().trackException(sqlj1, "MD5");
                            sqlj1.printStackTrace();
                        }

                    } else {
                        showAlert = getResources().getString(R.string.text_no_data_send);

                        String devicetoken_id = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDateandTime = sf.format(Calendar.getInstance().getTime());
                        String sqlsystem_message = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                                "?,?,?,'82,20',1,?,?,?);";
                        try {
                            dbPoolsend.execSQL(sqlsystem_message, new Object[]{currentDateandTime,
                                    getResources().getString(R.string.text_no_data_send) + " Алдаа:" + jsb_errorcode,
                                    session.getString(getResources().getString(R.string.loginPrefs_groupcode), devicetoken_id),
                                    String.valueOf(System.currentTimeMillis()),
                                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                        } catch (SQLException sqlj1) {
                            AppController.getInstance().trackException(sqlj1, "MsD50");
                            sqlj1.printStackTrace();
                        }
                    }
				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"R532");
					e.printStackTrace();
				}
			} else {
                showAlert = getResources().getString(R.string.text_no_data_send);

                String devicetoken_id = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentDateandTime = sf.format(Calendar.getInstance().getTime());
                String sqlsystem_message = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                        "?,?,?,'82,20',1,?,?,?);";
                try {
                    dbPoolsend.execSQL(sqlsystem_message, new Object[]{currentDateandTime,
                            getResources().getString(R.string.text_no_data_send) + " Алдаа:101",
                            session.getString(getResources().getString(R.string.loginPrefs_groupcode), devicetoken_id),
                            String.valueOf(System.currentTimeMillis()),
                            session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                            session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                } catch (SQLException sqlj1) {
                    AppController.getInstance().trackException(sqlj1, "MsD50");
                    sqlj1.printStackTrace();
                }
			} // end check error code
			Toast toast = Toast.makeText(getApplicationContext(), showAlert, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();

            cursor = dbPoolsend.rawQuery(getResources().getString(R.string.appinfo_sql_sel_byshow_custsanal),new String[]{distributorCode,"1"});
            TextView mkselectedmenu = (TextView) findViewById(R.id.custfeeadback_info);

            // The label shows "-" unless the count query returns a cursor.
            mkselectedmenu.setText(getResources().getString(R.string.p_text_custfeedback) + ":  -");
            if(cursor == null) {
            } else {
                mkselectedmenu.setText(getResources().getString(R.string.p_text_custfeedback) + ": " + cursor.getCount());
                // The same query is run again after the marking. Any row still found was not
                // acknowledged by the server, so the pending counter is left unchanged.
                if (cursor.getCount() > 0) {
                    custCount = getResources().getString(R.string.text_txt1);
                } else {
                    custCount = "0";
                    // Subtracts the number of rows read for this send from the stored pending
                    // count. For example, stored 5 and 3 sent gives 2, so the timestamp is kept;
                    // stored 3 and 3 sent gives 0, so the timestamp is reset to the current
                    // elapsed realtime. docCount is only assigned in doInBackground, when the
                    // query cursor was not null.
                    int isData = session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) - docCount;
                    if (isData > 0) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), isData);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0));
                    } else {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), isData);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                }
                cursor.close();
            }
			// Closed last, because the count query above still uses this connection.
			dbPoolsend.close();
		} // end asyntask method PostExecute
	} // end asyntask method
}
