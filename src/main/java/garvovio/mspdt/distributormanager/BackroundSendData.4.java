package garvovio.mspdt.distributormanager;

import android.app.IntentService;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.SystemClock;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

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

/**
 * Background sender. Each task hands its server reply to a follow-up task or to CallSyncTasck, so
 * the steps run one after another rather than in parallel.
 */
public class BackroundSendData extends IntentService {

    private SessionManager session;
    CommonUtilities commonUtilities;

    int saleCount,customerHandInCount,collectionCount,retryCount,sentConfigs;
    String lastResponse;

    String distributorCode,treasurerCode,orderPayload,collectionPayload;

    JSONArray noSaleArray,actionsArray,collectionArray,inventorySerialArray,bonusJson;

    JSONParser jsonParser = new JSONParser();

    /**
     * Posts the pending actions in actionsArray, with lastResponse as "senddata", and passes the
     * reply body to InsertDataONew.
     */
    private class HttpAsyncTaskONew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {
            String ret="";
            // With no actions, no request is made and "" is passed on.
            if (actionsArray.length() > 0) {
                FormBody formBody =  new FormBody.Builder().add("senddata", lastResponse)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", actionsArray.toString())
                        .build();

                Request request = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();
                try {
                    // A new client is built for each call so that these 5-minute timeouts apply.
                    // The field client is replaced.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = builder.build();
                    Response response = httpClient.newCall(request).execute();
                    // The body is passed on whatever the HTTP status. Any exception leaves ret as
                    // "", which is handled the same as having nothing to send.
                    ret = response.body().string();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            return ret;
        }
        @Override
        protected void onPostExecute(String result) {
            // Reset in onPostExecute on the main thread, so it is zero before InsertDataONew
            // starts counting.
            customerHandInCount=0;

            new InsertDataONew().execute(result);
        }

    }

    /**
     * Posts bonusJson with orderPayload as "senddata", then lets InsertDataBNew mark the rows the
     * server confirmed.
     */
    private class HttpAsyncTaskBNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {
            String ret="";
            if (bonusJson.length() > 0) {
                FormBody formBody =  new FormBody.Builder().add("senddata", orderPayload)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", bonusJson.toString())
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
                    ret = response.body().string();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            return ret;
        }
        @Override
        protected void onPostExecute(String result) {

            // Reset before InsertDataBNew counts this round's confirmed rows.
            saleCount=0;

            new InsertDataBNew().execute(result);
        }

    }

    /**
     * Marks local order rows as sent for each transaction id the server returned. CallSyncTasck
     * runs afterwards in every case.
     */
    private class InsertDataBNew extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(String... params) {
            ArrayList<String> trID = new ArrayList<String>();
            // "" means nothing was sent or the request failed, so no rows are touched.
            if (!params[0].equals(""))  {
                try {
                    JSONObject mainObject=new JSONObject(params[0]);
                    // getString throws JSONException when "mgs" is missing, so a reply without it
                    // aborts the whole update.
                    commonUtilities.ConvertStringToInteger(mainObject.getString("mgs"));
                    int jsonMsgCode=commonUtilities.ConvertStringToInteger(mainObject.getString("errorcode"));
                    // Only errorcode 100 marks rows. Any other code leaves them pending.
                    if (jsonMsgCode==100) {
                        // collect the transaction ids confirmed by the server
                        if (mainObject.has("transid")) {
                            JSONArray getid = mainObject.getJSONArray("transid");
                            for (int i = 0; i < getid.length(); i++) {
                                // Each id is turned into text, so a numeric id 42 binds as "42".
                                String curentRowId = mainObject.getJSONArray("transid").get(i).toString();
                                trID.add(curentRowId);
                            }
                        }
                        DatabaseHelper databaseHelper = new DatabaseHelper(BackroundSendData.this);
                        SQLiteDatabase con = databaseHelper.getWritableDatabase();
                        for(int i =0;i<trID.size();i++) {
                            try{
                                // Counted before the update runs, so a row whose update throws
                                // still counts. With 3 ids and one failure, saleCount ends at 3.
                                saleCount++;
                                con.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanCustomerOrder12),
                                        new String[]{trID.get(i).toString()});
                            }catch(SQLException ex){
                                AppController.getInstance().trackException(ex,"MD3512");
                            }
                        }
                        con.close();
                    }

                } catch (JSONException e1) {
                    AppController.getInstance().trackException(e1, "R532");
                    e1.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void unused) {
            // Runs even when the reply was empty or rejected.
            CallSyncTasck();
        }
    }

    /**
     * Posts collectionArray with collectionPayload as "senddata", then hands the reply to
     * InsertDataMoveNew.
     */
    private class HttpAsyncTaskANew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {
            String ret="";
            if (collectionArray.length() > 0 && collectionArray.length()>0) {
                FormBody formBody =  new FormBody.Builder().add("senddata", collectionPayload)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", collectionArray.toString())
                        .build();

                Request request = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();
                try {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // This request uses 2-minute timeouts, against 5 minutes for the order and
                    // action posts.
                    builder.connectTimeout(2, TimeUnit.MINUTES);
                    builder.readTimeout(2, TimeUnit.MINUTES);
                    builder.writeTimeout(2, TimeUnit.MINUTES);
                    httpClient = builder.build();
                    Response response = httpClient.newCall(request).execute();
                    ret = response.body().string();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            return ret;
        }

        @Override
        protected void onPostExecute(String result) {
            collectionCount=0;

            new InsertDataMoveNew().execute(result);
        }

    }

    /**
     * Marks move/collection rows as sent for the transaction ids the server confirmed. Same rules
     * as InsertDataBNew: errorcode 100 only, with one update per id.
     */
    private class InsertDataMoveNew extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(String... params) {
            ArrayList<String> trID = new ArrayList<String>();
            if (!params[0].equals(""))  {
                try {
                    JSONObject mainObject=new JSONObject(params[0]);
                    commonUtilities.ConvertStringToInteger(mainObject.getString("mgs"));
                    int jsonMsgCode=commonUtilities.ConvertStringToInteger(mainObject.getString("errorcode"));
                    if (jsonMsgCode==100) {
                        // collect the transaction ids confirmed by the server
                        if (mainObject.has("transid")) {
                            JSONArray getid = mainObject.getJSONArray("transid");
                            for (int i = 0; i < getid.length(); i++) {
                                String curentRowId = mainObject.getJSONArray("transid").get(i).toString();
                                trID.add(curentRowId);
                            }
                        }
                        DatabaseHelper databaseHelper = new DatabaseHelper(BackroundSendData.this);
                        SQLiteDatabase con = databaseHelper.getWritableDatabase();
                        for(int i =0;i<trID.size();i++) {
                            try{
                                // Counted before execSQL, so failed updates are included.
                                collectionCount++;
                                con.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanMoveOrder12),
                                        new String[]{trID.get(i).toString()});
                            }catch(SQLException ex){
                                AppController.getInstance().trackException(ex,"MD351");
                            }
                        }
                        con.close();
                    }

                } catch (JSONException e1) {
                    AppController.getInstance().trackException(e1, "R53");
                    e1.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void unused) {
            CallSyncTasck();
        }
    }

    /**
     * Reachability check. It returns "1" for an HTTP 200 and "0" otherwise.
     */
    private class HttpAsyncTaskOnConnectServerNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            // Stays "0" when there is no active connection, so onPostExecute does nothing.
            String strResult = "0";
            ConnectivityManager cm=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                FormBody formBody = new FormBody.Builder()
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")
                        )
                        .build();
                Request request = new Request.Builder()
                        .addHeader("User-Agent", "OkHttp")
                        .addHeader("Accept","text/html")
                        .addHeader("Content-type","text/html;charset=UTF-8")
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();
                try {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(3, TimeUnit.MINUTES);
                    builder.readTimeout(3, TimeUnit.MINUTES);
                    builder.writeTimeout(3, TimeUnit.MINUTES);
                    httpClient = builder.build();
                    Response response = httpClient.newCall(request).execute();
                    // Only exactly 200 counts as online. Any other status, 204 for example, gives
                    // "0".
                    if (response.code() != 200) {
                        strResult = "0";
                    }else{
                        strResult="1";
                    }
                }catch(Exception e){
                    strResult= "0";
                    e.printStackTrace();
                }
            }
            return strResult;
        }
        @Override
        protected void onPostExecute(String result) {
            int checkonline = commonUtilities.ConvertStringToInteger(result);
            // The chain continues only on "1". On "0" CallSyncTasck is not called, so the sync
            // stops here.
            if(checkonline>0) {
                // Stores the value 1 under the last-version key, since "1" is the only positive
                // result this task returns.
                session.putInt(getResources().getString(R.string.session_KEY_IS_lastversion),commonUtilities.ConvertStringToInteger(result));
                CallSyncTasck();
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Asks the server for the current version, sending the encrypted login details. It always
     * continues the chain.
     */
    private class HttpAsyncTaskOnCheckVersionServer extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            // falls back to the stored version when the server gives no answer
            String strResult = String.valueOf(session.getInt(getResources().getString(R.string.session_KEY_IS_getversion),0));
            // elapsedRealtime counts from boot, so this stamp can only be compared with readings
            // taken since the same boot.
            session.putLong(getResources().getString(R.string.session_KEY_IS_getversiontime), SystemClock.elapsedRealtime());
            GetSessionData getSessionData = new GetSessionData();
            String signin= getSessionData.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),
                    CommonUtilities.getToken(3),session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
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
            MyCrypto aes = new MyCrypto(BackroundSendData.this);
            try {
                // If encryption throws, signin keeps its unencrypted value and is still sent.
                signin = MyCrypto.bytesToHex(aes.encrypt(signin));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }

            FormBody formBody = new FormBody.Builder()
                    .add("senddata",signin)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")
                    )
                    .build();
            Request request = new Request.Builder()
                    .addHeader("User-Agent", "OkHttp")
                    .addHeader("Accept", "text/html")
                    .addHeader("Content-type", "text/html;charset=UTF-8")
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(3, TimeUnit.MINUTES);
                builder.readTimeout(2, TimeUnit.MINUTES);
                builder.writeTimeout(2, TimeUnit.MINUTES);
                httpClient = builder.build();
                Response response = httpClient.newCall(request).execute();
                // On any exception strResult keeps the stored version, so onPostExecute writes
                // back the same number.
                strResult = response.body().string();
            }catch(Exception e){e.printStackTrace();}
            return strResult;
        }
        @Override
        protected void onPostExecute(String result) {
            int checkonline = commonUtilities.ConvertStringToInteger(result);
            // Only a positive integer reply replaces the stored version. Zero, or a reply that
            // does not convert to a positive number, leaves it as it was.
            if(checkonline>0) {
                session.putInt(getResources().getString(R.string.session_KEY_IS_getversion),commonUtilities.ConvertStringToInteger(result));
            }
            // Called whatever the result, unlike the connect checks, which stop the chain when
            // offline.
            CallSyncTasck();
        }
    }

    /**
     * Reachability check using the Apache client. The reply body itself is the result and is
     * stored as the last version when positive.
     */
    private class HttpAsyncTaskOnConnectServer extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            String strResult = "0";
            try {
                HttpClient httpClient = jsonParser.getNewHttpClient();
                String postURL = urls[0];
                HttpPost post = new HttpPost(postURL);
                // The body is empty. Only the status and the reply body matter.
                String senddata = "";
                StringEntity test = new StringEntity(senddata, "UTF-8");
                post.setEntity(test);
                post.setHeader("Accept","text/html");
                post.setHeader("Content-type","text/html;charset=UTF-8");
                HttpResponse response = httpClient.execute(post);
                InputStream inputStream = null;
                // The content is read before the status is checked. A non-200 status still returns
                // "0".
                inputStream = response.getEntity().getContent();
                int responsecode = response.getStatusLine().getStatusCode();
                if(responsecode != 200 || inputStream== null) {
                    strResult = "0";
                }else{
                    strResult = convertInputStreamToString(inputStream);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return strResult;
        }
        @Override
        protected void onPostExecute(String result) {
            int checkonline = commonUtilities.ConvertStringToInteger(result);
            // The chain continues only on a positive reply. Failure or "0" stops it here.
            if(checkonline>0) {
                session.putInt(getResources().getString(R.string.session_KEY_IS_lastversion),commonUtilities.ConvertStringToInteger(result));
                CallSyncTasck();
            }
        }
    }

    /**
     * Posts inventorySerialArray as a JSON body. The reply "1" marks this distributor's and
     * treasurer's serial rows as sent.
     */
    private class HttpAsyncTaskProductSerial extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            String strResult = "";
            try {
                HttpClient httpClient = jsonParser.getNewHttpClient();
                String postURL = urls[0];
                HttpPost post = new HttpPost(postURL);
                String senddata = inventorySerialArray.toString();
                StringEntity test = new StringEntity(senddata, "UTF-8");
                post.setEntity(test);
                post.setHeader("Accept","application/json");
                post.setHeader("Content-type","application/json;charset=UTF-8");
                HttpResponse response = httpClient.execute(post);
                InputStream inputStream = null;

                int responsecode = response.getStatusLine().getStatusCode();
                // A non-200 status or an exception leaves "", which counts as not accepted.
                if(responsecode == 200) {
                    inputStream = response.getEntity().getContent();
                    if (inputStream != null) {
                        strResult = convertInputStreamToString(inputStream);
                    } else {
                        strResult = "";
                    }
                }


            } catch (Exception e) {

            }
            return strResult;
        }

        @Override
        protected void onPostExecute(String result) {
            // Only the exact reply "1" marks serials as sent.
            if (!result.equals("") && result.equals("1")) {
                // The resource text must end with an opening quote, because the distributor code
                // is appended next and then closed by the literal that follows.
                String sqltmp = getResources().getString(R.string.appinfo_send_sql_upd_invserialnumber) + distributorCode + "'  and treasurer_code='" + treasurerCode + "'";
                DatabaseHelper databaseHelper = new DatabaseHelper(BackroundSendData.this);
                SQLiteDatabase con = databaseHelper.getWritableDatabase();
                try {
                    con.execSQL(sqltmp);
                } catch (SQLException ex) {
                    AppController.getInstance().trackException(ex, "A41");
                }
                con.close();
            }else{
                // Any other reply, including "" after a failure, sets sentConfigs to 0.
                sentConfigs=0;
            }
            CallSyncTasck();
        }
    }

    private class HttpAsyncTaskUsrConfigUp extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            // No request is made. This task only continues the chain.
            return "";
        }
        @Override
        protected void onPostExecute(String result) {
            CallSyncTasck();
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
