package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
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

// Background tasks that send GPS tracking data and saved system info records to the server
// and then update the local database.
public class ManageDataActivity extends Activity {
    String distributorCode;
    private SessionManager session;
    protected Cursor detailCursor = null;
    protected Cursor infoCursor = null;
    double total = 0;
    private CommonUtilities commonUtilities;
    String statusText;
    String errorMessage;
    JSONArray gpsDataArray, feedbackArray;

    /**
     * Posts feedbackArray to urls[0] when it has entries. On reply, it marks the local system info
     * rows whose row numbers come back in "transid".
     */
    private class HttpAsyncTaskSNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            String responseS = "";
            // With an empty feedbackArray, no request is made and "" is returned.
            if (feedbackArray.length() > 0) {
                String sendString = new GetSessionData().getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), commonUtilities.getToken(3), session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""), session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                MyCrypto crypt = new MyCrypto(ManageDataActivity.this);
                try {
                    sendString = MyCrypto.bytesToHex(crypt.encrypt(sendString));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L5");
                }
                FormBody formBody = new FormBody.Builder().add("senddata", sendString).add("name", session.getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")).add("value", feedbackArray.toString()).build();
                Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();
                try {

                    // This builder replaces the client from the field, so every request uses
                    // one-minute timeouts.
                    client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).build();
                    Response response = client.newCall(request).execute();

                    // The body can be read only once; it is closed after reading. Any network or
                    // read error leaves responseS as "".
                    responseS = response.body().string();
                    response.body().close();

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            return responseS;
        }

        @Override
        protected void onPostExecute(String result) {
            ArrayList<String> id = new ArrayList<String>();
            try {
                // If the request was skipped or failed, result is "". Parsing then throws, id
                // stays empty, and no rows are touched.
                JSONObject jsonObj = new JSONObject(result);
                // Each "transid" entry is kept as text and parsed as a long only when the update
                // runs.
                JSONArray jParser = jsonObj.getJSONArray("transid");
                for (int i = 0; i < jParser.length(); i++){
                    id.add(jsonObj.getJSONArray("transid").get(i).toString());
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "C53");
                e.printStackTrace();
            }

            // The database is opened only when at least one id came back, and it is closed after
            // the loop.
            if (id.size() > 0) {
                DatabaseHelper controller = new DatabaseHelper(ManageDataActivity.this);
                SQLiteDatabase d = controller.getWritableDatabase();

                for (int i = 0; i < id.size(); i++) {

                    // Each id is updated in its own try, so a non-numeric or failing id is logged
                    // and the remaining ids are still marked.
                    try {
                        // Mark the record with the returned row number as sent
                        d.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_systeminfo) + " and treasurer_code=? and rownum=?", new Object[]{distributorCode, Long.parseLong(id.get(i).toString())});
                    } catch (SQLException | NumberFormatException e) {
                        e.printStackTrace();
                        AppController.getInstance().trackException(e, "A20");
                    }
                }
                d.close();
            }
        }
    }

    /**
     * Posts gpsDataArray to urls[0], even when it is empty. It then records the outcome as a new
     * system info row, whichever way the request went.
     */
    private class HttpAsyncTaskSendGpsSavedDataNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {

            String sendingData = "";
            String sendString = new GetSessionData().getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), commonUtilities.getToken(3), session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""), session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            MyCrypto crypt = new MyCrypto(ManageDataActivity.this);
            try {
                sendString = MyCrypto.bytesToHex(crypt.encrypt(sendString));
            } catch (Exception e1) {
                e1.printStackTrace();
                AppController.getInstance().trackException(e1, "L5");
            }
            FormBody formBody = new FormBody.Builder().add("senddata", sendString).add("name", session.getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")).add("value", gpsDataArray.toString()).build();
            Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();
            try {
                // Timeouts are five minutes here, against one minute for the feedback upload.
                client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).build();
                Response response = client.newCall(request).execute();
                String redStr = response.body().string();
                sendingData = redStr;
                response.body().close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty string is returned whenever the request or body read throws.
            return sendingData;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {

            String str = result;
            DatabaseHelper controller = new DatabaseHelper(ManageDataActivity.this);

            SQLiteDatabase d = controller.getWritableDatabase();

            // Only a response exactly equal to this resource string counts as success. A failed
            // request returns "", which always falls through to the failure record.
            if (str.equals(getResources().getString(R.string.text_txt1))) {
                try {

                    // On success, the tracker rows are updated first and then a record of the send
                    // is inserted. An update failure is logged and does not stop the insert.
                    d.execSQL(getString(R.string.appinfo_send_sql_upd_gpstracer1));
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD27");
                    e.printStackTrace();
                }
                String strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                String gpsMessage = "GPS \u0438\u0439\u043d \u043c\u044d\u0434\u044d\u044d\u043b\u044d\u043b offline \u0430\u0430\u0440 \u044f\u0432\u0443\u0443\u043b\u0441\u0430\u043d.";

                // The resource query ends with an open value list, so this adds exactly eight
                // placeholders and the closing parenthesis. The bound array below must keep eight
                // values in this same order.
                String insertQuery = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,?,?,?,?,?);";
                try {
                    // The group code falls back to distributorCode, and the IMEI code falls back
                    // to "0". The current time in milliseconds is stored as text.
                    d.execSQL(insertQuery, new Object[]{strDate, gpsMessage, session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode), "2,2", 1, String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD28");
                    e.printStackTrace();
                }
            } else {
                String strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                // errorMessage is appended as it stands. If it is null, Java string concatenation
                // writes "null" into the message.
                String gpsMessage = getString(R.string.p_app_txt_sendgpsdata) + errorMessage;
                String insertQuery = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,?,?,?,?,?);";
                try {
                    d.execSQL(insertQuery, new Object[]{strDate, gpsMessage, session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode), "2,2", 1, String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD28");
                    e.printStackTrace();
                }
            }
            // Both branches share this one connection, which is closed after either insert.
            d.close();
        }
    }

}
