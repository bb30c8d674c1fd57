package garvovio.mspdt.distributormanager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background job that posts three JSON arrays, dataArrayS, dataArrayR and dataArrayW, in separate
 * tasks. For each post, the "transid" ids in the server's reply are then applied to local rows by
 * SQL.
 */
public class DataAlarmSchedulingService extends JobIntentService {

    private SessionManager session;
    CommonUtilities commonUtils;

    /**
     * Payloads for the three posts. Each must be set before its task runs.
     */
    JSONArray dataArrayS;
    JSONArray dataArrayR;
    JSONArray dataArrayW;
    int countX=0;
    int countD0=0;
    String statusText;

    // Posts the no-sale rows together with the encrypted session data; the response goes to InsertDataNoSaleNew.
    private class HttpAsyncTaskNoSaleNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {

            String strRespond = "";
            // With an empty dataArrayW no request is made and "" is returned, yet onPostExecute
            // still starts the insert task. dataArrayW must be non-null before this task runs,
            // since length() is called on it directly.
            if(dataArrayW.length()>0) {
                GetSessionData gsd = new GetSessionData();
                // The login string is built from session values. A missing string key is passed as
                // "", and the version key as 0.
                String strReturn =gsd.getstrlogin(
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                        commonUtils.getToken(3),
                        session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                        session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                MyCrypto myCrypto = new MyCrypto(DataAlarmSchedulingService.this);
                try {
                    strReturn  =MyCrypto.bytesToHex(myCrypto.encrypt(strReturn));
                }catch(Exception ex){
                    ex.printStackTrace();
                    AppController.getInstance().trackException(ex, "L5");
                }

                // "value" carries the whole array as one JSON text, next to the encrypted session
                // string and the stored name, employee code and token.
                RequestBody formBody = new FormBody.Builder()
                    .add("senddata",strReturn)
                    .add("name",session.getString(getResources().getString(R.string.loginPrefs_username),""))
                    .add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""))
                    .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .add("value",dataArrayW.toString())
                    .build();

                Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
                try {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    // The field's initial client is replaced before use, so each call gets
                    // 5-minute connect, read and write timeouts.
                    httpClient = builder.build();
                    // execute() throws only on I/O failure. An HTTP error status still returns
                    // here, and its body is passed to the insert task like a normal reply.
                    Response response = httpClient.newCall(request).execute();
                    ResponseBody rb = response.body();
                    strRespond = rb.string();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return strRespond;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after the post has finished, so local rows are updated only
            // once the server has answered or the call has failed.
            new DataAlarmSchedulingService.InsertDataNoSaleNew().execute(result);
        }
    }


    /**
     * Parses the "transid" array from the no-sale reply and runs appinfo_send_sql_upd_nosale2 once
     * per id.
     */
    private class InsertDataNoSaleNew extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute(){

        }

        @Override
        protected Void doInBackground(String... urls) {
                ArrayList<String> listTransactionid = new ArrayList<String>();

            try {
                // An empty string reaches this point when there was nothing to post or the call
                // threw. It throws JSONException here, so the list stays empty, no row is touched,
                // and C53 is still tracked.
                JSONObject jsonResult =  new JSONObject(urls[0]);
                if (jsonResult.has("transid")) {
                    JSONArray dataArray = jsonResult.getJSONArray("transid");
                    for (int i = 0; i < dataArray.length(); i++) {
                        // Each entry is bound as text. A numeric id 42 becomes "42", and a string
                        // id is used as it stands.
                        listTransactionid.add(
                                jsonResult.getJSONArray("transid").get(i).toString()
                        );
                    }
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "C53");
                e.printStackTrace();
            }

            // Reset on every run, so countD0 reflects only the ids in this reply.
            countD0=0;
            if(listTransactionid.size()>0) {
                DatabaseHelper dbOpenHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
                SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
                // A failed update is tracked as A16 and the loop goes on with the next id. The
                // database is closed once, after all ids.
                for (int i = 0; i < listTransactionid.size(); i++) {
                    try {
                        // Only "?" is appended and one id is bound per run, so the resource text
                        // must end where a single bound value completes the statement.
                        db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_nosale2)
                                +"?", new Object[]{listTransactionid.get(i).toString()});
                        countD0++ ;
                    } catch (SQLException e3) {
                        AppController.getInstance().trackException(e3, "A16");
                        e3.printStackTrace();
                    }
                }
                db.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Called whether or not any row was updated, including after an empty or failed post.
            CallSyncTasck();
        }
    }
    /**
     * Same flow as the no-sale post, but sends dataArrayR and hands the reply to InsertDataLNew.
     */
    private class HttpAsyncTaskLNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            String strRespond = "";
            if(dataArrayR.length()>0 ) {
                GetSessionData gsd = new GetSessionData();
                String strReturn =gsd.getstrlogin(
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                        commonUtils.getToken(3),
                        session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                        session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                MyCrypto myCrypto = new MyCrypto(DataAlarmSchedulingService.this);
                try {
                    strReturn  =MyCrypto.bytesToHex(myCrypto.encrypt(strReturn));
                }catch(Exception ex){
                    ex.printStackTrace();
                    AppController.getInstance().trackException(ex, "L5");
                }

                RequestBody formBody = new FormBody.Builder()
                    .add("senddata",strReturn)
                    .add("name",session.getString(getResources().getString(R.string.loginPrefs_username),""))
                    .add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""))
                    .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .add("value",dataArrayR.toString())
                    .build();

                Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
                try {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = builder.build();
                    Response response = httpClient.newCall(request).execute();
                    ResponseBody rb = response.body();
                    strRespond = rb.string();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return strRespond;
        }

        @Override
        protected void onPostExecute(String result) {
            new DataAlarmSchedulingService.InsertDataLNew().execute(result);
        }
    }

    /**
     * Runs appinfo_send_sql_upd_newdistributor_shop_list1 once per "transid" id. A failed update
     * is tracked as MD31 and the loop goes on.
     */
    private class InsertDataLNew extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute(){

        }

        @Override
        protected Void doInBackground(String... urls) {
            // Reset on every run. A reply without ids leaves it at 0.
            countX=0;
            ArrayList<String> listTransactionid = new ArrayList<String>();

            try {
                JSONObject jsonResult = new JSONObject(urls[0]);
                if (jsonResult.has("transid")) {
                    JSONArray dataArray = jsonResult.getJSONArray("transid");
                    for (int i = 0; i < dataArray.length(); i++) {
                        listTransactionid.add(
                                jsonResult.getJSONArray("transid").get(i).toString()
                        );
                    }
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "C53");
                e.printStackTrace();
            }

            if(listTransactionid.size()>0) {
                DatabaseHelper dbOpenHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
                SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
                for (int i = 0; i < listTransactionid.size(); i++) {
                    // Same rule as the no-sale update: the resource must end where one bound id
                    // completes the SQL.
                    String str = getResources().getString(R.string.appinfo_send_sql_upd_newdistributor_shop_list1)+"?";
                    try {
                        // countX rises before execSQL, so it counts every id tried, including ones
                        // whose update threw. countD0 counts only updates that ran without an
                        // SQLException.
                        countX++ ;
                        db.execSQL(str, new Object[]{listTransactionid.get(i).toString()});
                    } catch (SQLException e2) {
                        AppController.getInstance().trackException(e2, "MD31");
                    }
                }
                db.close();
            }else{
                countX=0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }
    }

    /**
     * Same flow again, sending dataArrayS; the reply goes to InsertDataSNew.
     */
    private class HttpAsyncTaskSNew extends AsyncTask<String, Void, String> {

        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            String strRespond = "";

            // As in the other posts, an empty dataArrayS skips the request and passes "" on to the
            // insert task.
            if(dataArrayS.length()>0 ) {

                GetSessionData gsd = new GetSessionData();
                String strReturn =gsd.getstrlogin(
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                        commonUtils.getToken(3),
                        session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                        session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                MyCrypto myCrypto = new MyCrypto(DataAlarmSchedulingService.this);
                try {
                    strReturn  =MyCrypto.bytesToHex(myCrypto.encrypt(strReturn));
                }catch(Exception ex){
                    ex.printStackTrace();
                    AppController.getInstance().trackException(ex, "L5");
                }

                RequestBody formBody = new FormBody.Builder()
                    .add("senddata",strReturn)
                    .add("name",session.getString(getResources().getString(R.string.loginPrefs_username),""))
                    .add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""))
                    .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .add("value",dataArrayS.toString())
                    .build();

                Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
                try {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = builder.build();
                    Response response = httpClient.newCall(request).execute();
                    ResponseBody rb = response.body();
                    strRespond = rb.string();
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
            return strRespond;
        }



        @Override
        protected void onPostExecute(String result) {
            new DataAlarmSchedulingService.InsertDataSNew().execute(result);

        }
    }

}
