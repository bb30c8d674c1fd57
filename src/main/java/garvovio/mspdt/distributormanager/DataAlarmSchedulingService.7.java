package garvovio.mspdt.distributormanager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background sync service. A server check runs first, then each upload task posts one kind of
 * record. Its reply goes to a matching task that marks acknowledged rows and then calls
 * CallSyncTasck, so the next step starts only after that database work has finished.
 */
public class DataAlarmSchedulingService extends JobIntentService {

    private SessionManager session;
    CommonUtilities commonUtils;

    boolean hasNewVersion;
    /**
     * Set when no network is active or the server check does not return 200; the sync chain is
     * then not started.
     */
    boolean connectionFailed =false;

    /**
     * Each array must be non-null when its upload task runs, because length() is read first. An
     * empty array means no request is sent.
     */
    JSONArray achiltDataArray, borluulaltDataArray, butsaaltDataArray, dataArrayS, dataArrayQ;

    String cashSaleSendData,achiltSendData,butsaSendData, sendDataR,
            fastSaleSendData;

    /**
     * These count update statements attempted, including ones that threw, and are reset before
     * each reply is processed.
     */
    int achiltCount =0, borluulaltCount = 0, countW = 0, countY = 0;


    // Checks that the server answers; on success the sync chain is started.
    private class HttpAsyncTaskOnConnectServerNew extends AsyncTask<String, Void, String> {
        /**
         * Each request replaces this with a client that has longer timeouts, so this first
         * instance makes no calls.
         */
        OkHttpClient client = new OkHttpClient();



        @Override
        protected String doInBackground(String... params) {

            ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connec.getActiveNetworkInfo();

            String status ="0";
            // Without an active connection no request is sent and status stays "0".
            if ((netInfo != null) && netInfo.isConnected()) {
                RequestBody formBody = new FormBody.Builder()
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .build();
                Request request = new Request.Builder()
                        .addHeader("User-Agent", "OkHttp")
                        .addHeader("Accept", "text/html")
                        .addHeader("Content-type", "text/html;charset=UTF-8")
                        .url(params[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(3, TimeUnit.MINUTES);
                    builder.readTimeout(3, TimeUnit.MINUTES);
                    builder.writeTimeout(3, TimeUnit.MINUTES);
                    // Three-minute connect, read and write limits. A timeout lands in the catch
                    // and leaves status at "0".
                    client = builder.build();
                    Response response = client.newCall(request).execute();

                    // Only 200 counts and the body is ignored, so status is always "0" or "1".
                    if (response.code() == 200) {
                        status ="1";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }



            return status ;
        }

        @Override
        protected void onPostExecute(String result) {


            // Result is "1" only after a 200 reply, so the stored last-version value is 1 whenever
            // this branch runs.
            if (commonUtils.ConvertStringToInteger(result) > 0) {

                hasNewVersion = true;
                session.putInt(getResources().getString(R.string.session_KEY_IS_lastversion), commonUtils.ConvertStringToInteger(result));
                CallSyncTasck();

            } else {
                connectionFailed =true;
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    private class HttpAsyncTaskANew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {
            // With an empty array no request is made. "" is returned, so the follow-up task skips
            // parsing but still continues the chain.
            if (achiltDataArray.length() > 0 && achiltDataArray.length() > 0) {
                RequestBody formBody = new FormBody.Builder()
                        .add("senddata", achiltSendData)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", achiltDataArray.toString())
                        .build();
                Request request = new Request.Builder()
                        .url(params[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Two minutes here, against three for the server check and five for the other
                    // uploads.
                    builder.connectTimeout(2, TimeUnit.MINUTES);
                    builder.readTimeout(2, TimeUnit.MINUTES);
                    builder.writeTimeout(2, TimeUnit.MINUTES);
                    client = builder.build();
                    Response response = client.newCall(request).execute();
                    // The body is returned whatever the HTTP status; whether rows get marked
                    // depends only on the errorcode inside it. Any exception is caught and "" is
                    // returned.
                    return response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            achiltCount =0;
            new InsertDataMoveNew().execute(result);
        }
    }

    // Marks the records acknowledged by the server as sent.
    private class InsertDataMoveNew extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... params) {
            achiltCount =0;

            ArrayList<String> id123 =new ArrayList<>();

            // An empty result means no request was made or it failed. Nothing is marked, but
            // onPostExecute still continues the chain.
            if(!params[0].equals("")) {

                try {
                    // A reply without "mgs" or "errorcode" throws here, is logged as "R53", and no
                    // rows are marked.
                    JSONObject jObj = new JSONObject(params[0]);
                    commonUtils.ConvertStringToInteger(jObj.getString("mgs"));
                    int errorcode = commonUtils.ConvertStringToInteger(jObj.getString("errorcode"));

                    // Only errorcode 100 marks rows; any other code leaves them as they are.
                    if(errorcode == 100){
                        if (jObj.has("transid")) {
                            JSONArray jArray = jObj.getJSONArray("transid");
                            for (int i = 0; i < jArray.length(); i++) {

                                // Each id goes through toString(), so numeric and string ids both
                                // become the single bind argument of the update.
                                id123.add( jObj.getJSONArray("transid").get(i).toString());
                            }

                        }
                        SQLiteDatabase database = new DatabaseHelper(DataAlarmSchedulingService.this).getWritableDatabase();
                        for (int i = 0; i < id123.size(); i++) {
                            // A failing update is logged and skipped, and the remaining ids are
                            // still processed and counted.
                            try {
                                achiltCount++;
                                database.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanMoveOrder12), new String[]{id123.get(i).toString()});
                            } catch (SQLException e) {
                                AppController.getInstance().trackException(e,"MD351");
                            }
                        }
                        // Closed only on the errorcode 100 path, which is the only path that opens
                        // it.
                        database.close();
                    }

                } catch ( JSONException e) {

                    AppController.getInstance().trackException(e,"R53");
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread once the updates are done, so the next sync step starts only
            // after them.
            CallSyncTasck();
        }

        @Override
        protected void onPreExecute() {

        }
    }

    private class HttpAsyncTaskBNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {
            if (borluulaltDataArray.length() > 0) {
                RequestBody formBody = new FormBody.Builder()
                        .add("senddata", cashSaleSendData)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", borluulaltDataArray.toString())
                        .build();
                Request request = new Request.Builder()
                        .url(params[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Five-minute limits, the same as for the remaining uploads.
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    client = builder.build();
                    Response response = client.newCall(request).execute();
                    return response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            borluulaltCount =0;
            new InsertDataBNew().execute(result);
        }
    }

    private class InsertDataBNew extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... params) {
            ArrayList<String> id123 =new ArrayList<>();

            if(!params[0].equals("")) {

                try {
                    JSONObject jObj = new JSONObject(params[0]);
                    commonUtils.ConvertStringToInteger(jObj.getString("mgs"));
                    int errorcode = commonUtils.ConvertStringToInteger(jObj.getString("errorcode"));

                    if(errorcode == 100){
                        if (jObj.has("transid")) {
                            JSONArray jArray = jObj.getJSONArray("transid");
                            for (int i = 0; i < jArray.length(); i++) {

                                id123.add( jObj.getJSONArray("transid").get(i).toString());
                            }

                        }
                        borluulaltCount = 0;
                        SQLiteDatabase database = new DatabaseHelper(DataAlarmSchedulingService.this).getWritableDatabase();
                        for (int i = 0; i < id123.size(); i++) {
                            try {
                                borluulaltCount++;
                                database.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanCustomerOrder12), new String[]{id123.get(i).toString()});
                            } catch (SQLException e) {
                                AppController.getInstance().trackException(e,"MD3512");
                            }
                        }
                        database.close();
                    }

                } catch ( JSONException e) {

                    AppController.getInstance().trackException(e,"R532");
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }

        @Override
        protected void onPreExecute() {

        }
    }

    private class HttpAsyncTaskDNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {
            if (butsaaltDataArray.length() > 0) {

                // The send data is encrypted and hex-encoded before posting.
                MyCrypto encryptDecryptAES = new MyCrypto(DataAlarmSchedulingService.this);
                byte[] encodedBytes = null;
                try {
                    // The field is overwritten with the hex form, and that is what gets posted. If
                    // encryption throws, it is logged as "L5" and the field keeps its previous
                    // value, which is posted instead.
                    encodedBytes = encryptDecryptAES.encrypt(butsaSendData);
                    butsaSendData = MyCrypto.bytesToHex(encodedBytes);
                } catch (Exception e) {
                    e.printStackTrace();

                    AppController.getInstance().trackException(e,"L5");
                }


                RequestBody formBody = new FormBody.Builder()
                        .add("senddata", butsaSendData)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", butsaaltDataArray.toString())
                        .build();
                Request request = new Request.Builder()
                        .url(params[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    client = builder.build();
                    Response response = client.newCall(request).execute();
                    return response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            countY = 0;
            new InsertDataDNew().execute(result);
        }
    }

    private class InsertDataDNew extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... params) {
            countY = 0;
            ArrayList<String> id123 =new ArrayList<>();

            JSONObject jObj = new JSONObject();
            int errorcode;
            try {
                // There is no empty-string check here. "" makes the constructor throw, which is
                // logged as "C53" and treated as errorcode 101, so nothing is marked.
                jObj = new JSONObject(params[0]);
                commonUtils.ConvertStringToInteger(jObj.getString("mgs"));
                errorcode = commonUtils.ConvertStringToInteger(jObj.getString("errorcode"));
                // "descr" must also be present. If it is missing this throws, and no rows are
                // marked even when errorcode is 100.
                jObj.getString("descr");

                if(errorcode == 100) {
                    if (jObj.has("transid")) {
                        JSONArray jArray = jObj.getJSONArray("transid");
                        for (int i = 0; i < jArray.length(); i++) {

                            id123.add( jObj.getJSONArray("transid").get(i).toString());
                        }
                    }
                }

            } catch ( JSONException e) {

                AppController.getInstance().trackException(e,"C53");
                e.printStackTrace();
                // 101 only stands for "not 100" so the update block is skipped. errorcode has to
                // be assigned on both paths before it is read below.
                errorcode = 101;
            }

            // Opened even when nothing will be updated; it is closed unconditionally below.
            SQLiteDatabase database = new DatabaseHelper(DataAlarmSchedulingService.this).getWritableDatabase();

            if (errorcode == 100) {

                for (int i = 0; i <  id123.size(); i++) {
                    try {
                        countY++;
                        database.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_DistributorTransDismissOrder12), new String[]{id123.get(i).toString()});
                    } catch (SQLException e) {
                        AppController.getInstance().trackException(e,"A8");
                    }
                }
            }

            database.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }

        @Override
        protected void onPreExecute() {

        }
    }

    private class HttpAsyncTaskONew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {
            if (dataArrayQ.length() > 0) {
                RequestBody formBody = new FormBody.Builder()
                        .add("senddata", fastSaleSendData)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", dataArrayQ.toString())
                        .build();
                Request request = new Request.Builder()
                        .url(params[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    client = builder.build();
                    Response response = client.newCall(request).execute();
                    return response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            countW = 0;
            new InsertDataONew().execute(result);
        }
    }
    private class InsertDataONew extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... params) {

            countW = 0;
            ArrayList<String> id123 =new ArrayList<>();

            JSONObject jObj = new JSONObject();
            int errorcode;
            try {
                // As with the returns reply, "" throws here and ends up as errorcode 101 with
                // nothing marked.
                jObj = new JSONObject(params[0]);
                commonUtils.ConvertStringToInteger(jObj.getString("mgs"));
                errorcode = commonUtils.ConvertStringToInteger(jObj.getString("errorcode"));
                jObj.getString("descr");

                if(errorcode == 100) {
                    if (jObj.has("transid")) {
                        JSONArray jArray = jObj.getJSONArray("transid");
                        for (int i = 0; i < jArray.length(); i++) {

                            id123.add( jObj.getJSONArray("transid").get(i).toString());
                        }

                    }
                }

            } catch ( JSONException e) {

                // Logged with the same tag as the returns reply, so the two failures cannot be
                // told apart by tag.
                AppController.getInstance().trackException(e,"C53");
                e.printStackTrace();
                errorcode = 101;
            }

            // The database is opened only when there are acknowledged ids to mark.
            if (errorcode == 100) {
                SQLiteDatabase database = new DatabaseHelper(DataAlarmSchedulingService.this).getWritableDatabase();
                for (int i = 0; i < id123.size(); i++) {
                    try {
                        countW++;
                        database.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributorCustomerHandIn12), new String[]{id123.get(i).toString()});
                    } catch (SQLException e) {
                        AppController.getInstance().trackException(e,"MD15");
                    }
                }
                database.close();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }

        @Override
        protected void onPreExecute() {

        }
    }

}
