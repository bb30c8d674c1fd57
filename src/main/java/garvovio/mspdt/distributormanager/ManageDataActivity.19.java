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
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageDataActivity extends Activity {

    private ProgressDialog progressDialog;
    String distributorCode;
    String visitCount;
    double total = 0;
    Integer docCount;
    private CommonUtilities commonUtilities;
    String lastDocNum, rowText;
    protected Cursor cursor = null, detailCursor = null, cursorEight = null, infoCursor = null;
    private SessionManager session;

    /**
     * Uploads the work notes selected for distributorCode to the URL in param[0] as one JSON array
     * in the form field "value". On the UI thread it then marks the transids the server returned,
     * writes a log row and updates the stored data counter.
     */
    private class HttpAsyncTaskWorknoteNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... param) {
            String responseText = "";
            lastDocNum = "";

            JSONArray jsonArrayVectorEight = new JSONArray();
            DatabaseHelper db = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase sqb = db.getReadableDatabase();
            //work note
            cursorEight = sqb.rawQuery(getResources().getString(R.string.appinfo_sql_sel_byshow_worknote), new String[]{distributorCode, "1"});
            if (cursorEight != null) {
                if (cursorEight.getCount() > 0) {
                    cursorEight.moveToFirst();
                    // docCount is the number of notes read for this upload. onPostExecute
                    // subtracts it from the stored isData counter.
                    docCount = cursorEight.getCount();
                    while (!cursorEight.isAfterLast()) {
                        JSONObject jsonObjectVectorEight = new JSONObject();
                        try {
                            // Column indexes are tied to the column order of the worknote query
                            // resource, and columns 0 and 4 are not sent. Reordering that query
                            // shifts every field here.
                            jsonObjectVectorEight.accumulate("docnum", cursorEight.getString(1));
                            jsonObjectVectorEight.accumulate("docdate", cursorEight.getString(2));
                            jsonObjectVectorEight.accumulate("customer_code", cursorEight.getString(3));
                            jsonObjectVectorEight.accumulate("name", cursorEight.getString(5));
                            jsonObjectVectorEight.accumulate("cust_comment", cursorEight.getString(6));
                            jsonObjectVectorEight.accumulate("stype", cursorEight.getString(7));
                            jsonObjectVectorEight.accumulate("send_lat", cursorEight.getString(8));
                            jsonObjectVectorEight.accumulate("send_lan", cursorEight.getString(9));
                            // String.replace removes every occurrence of the company code in
                            // column 10, not just a leading one, so a code that contains it
                            // elsewhere is also changed.
                            jsonObjectVectorEight.accumulate("treasurer_code", cursorEight.getString(10).replace(session.getString(getResources().getString(R.string.loginPrefs_distributormasterCompanycode), ""), ""));
                            jsonObjectVectorEight.accumulate("docdatetime", cursorEight.getString(11));
                            jsonObjectVectorEight.accumulate("is_gps", cursorEight.getString(12));
                            jsonObjectVectorEight.accumulate("is_card", cursorEight.getString(13));
                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e, "MsD2");
                            e.printStackTrace();
                        }
                        jsonArrayVectorEight.put(jsonObjectVectorEight);
                        cursorEight.moveToNext();
                    }
                }
                cursorEight.close();
            }
            // The database is closed before the request, so it is not held open while the call
            // waits up to five minutes.
            sqb.close();
            String urlData = "";

            GetSessionData getsessiondataInfo = new GetSessionData();
            urlData = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            urlData = getsessiondataInfo.getstrlogin(
                    urlData,
                    CommonUtilities.getToken(3),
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
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            MyCrypto mycrypto = new MyCrypto(ManageDataActivity.this);
            try {
                urlData = MyCrypto.bytesToHex(mycrypto.encrypt(urlData));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }
            FormBody formBody = new FormBody.Builder()
                    .add("senddata", urlData)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value", jsonArrayVectorEight.toString()).build();
            // noCache makes OkHttp check with the server instead of answering from a cached
            // response.
            Request request = new Request.Builder().url(param[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();
            try {
                // A new client replaces the field's default one so that connect, read and write
                // may each take five minutes instead of OkHttp's ten-second defaults.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(5, TimeUnit.MINUTES);
                builder.readTimeout(5, TimeUnit.MINUTES);
                builder.writeTimeout(5, TimeUnit.MINUTES);
                this.httpClient = builder.build();
                Response response = this.httpClient.newCall(request).execute();
                responseText = response.body().string();
                response.body().close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return responseText;
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ArrayList<String> arrayListBuy = new ArrayList<String>();
            String msg = getResources().getString(R.string.text_data_send21);
            DatabaseHelper db = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase sqlwdb = db.getWritableDatabase();
            // An empty result is logged with the fixed code 101. A non-empty result is logged with
            // whatever errorcode the server sent.
            if (!result.equals("")) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    int errorcode = commonUtilities.ConvertStringToInteger(jsonObj.getString("errorcode"));
                    // 100 means the server accepted the notes
                    if (errorcode == 100) {
                        JSONArray jsonArraybuy = jsonObj.getJSONArray("transid");
                        msg = getResources().getString(R.string.text_data_send21);
                        // Each transid is updated on its own. A failing update is tracked and the
                        // remaining ids are still processed.
                        for (int i = 0; i < jsonArraybuy.length(); i++) {
                            arrayListBuy.add(jsonObj.getJSONArray("transid").get(i).toString());
                        }
                        for (int i = 0; i < arrayListBuy.size(); i++) {
                            try {
                                sqlwdb.execSQL(getResources().getString(R.string.appinfo_upd_show_datamage_worknote1), new String[]{arrayListBuy.get(i).toString()});
                            } catch (SQLException e1) {
                                AppController.getInstance().trackException(e1, "MsD4");
                            }
                        }
                        String emp = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                        java.util.Date Docdatetime = Calendar.getInstance().getTime();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDate = dateFormat.format(Docdatetime);
                        // The values are appended as quoted literals after the statement prefix
                        // from resources. Their order is date, message, group code (falling back
                        // to the treasurer code), fixed fields, current millis, IMEI (default "0")
                        // and treasurer code. It must match the column list in that prefix.
                        String insertSql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + currentDate + "','" + getResources().getString(R.string.p_text_temdeglel_send) + "','" +
                                session.getString(getResources().getString(R.string.loginPrefs_groupcode), emp) +
                                "','82,2',1,'" + System.currentTimeMillis() + "','" +
                                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") +
                                "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
                        try {
                            sqlwdb.execSQL(insertSql);
                        } catch (SQLException e) {
                            AppController.getInstance().trackException(e, "MD5");
                            e.printStackTrace();
                        }
                    } else {
                        msg = getResources().getString(R.string.text_no_data_send);
                        String emp = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                        java.util.Date Docdatetime = Calendar.getInstance().getTime();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDate = dateFormat.format(Docdatetime);
                        String insertSql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + currentDate + "','" + getResources().getString(R.string.text_no_data_send) + " Алдаа:" + errorcode + "','" +
                                session.getString(getResources().getString(R.string.loginPrefs_groupcode), emp) +
                                "','82,20',1,'" + System.currentTimeMillis() + "','" +
                                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") +
                                "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
                        try {
                            sqlwdb.execSQL(insertSql);
                        } catch (SQLException e) {
                            AppController.getInstance().trackException(e, "MsD50");
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "R532");
                    e.printStackTrace();
                }
            } else {
                msg = getResources().getString(R.string.text_no_data_send);
                String emp = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                java.util.Date Docdatetime = Calendar.getInstance().getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentDate = dateFormat.format(Docdatetime);
                String insertSql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + currentDate + "','" + getResources().getString(R.string.text_no_data_send) + " Алдаа:101','" +
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), emp) +
                        "','82,20',1,'" + System.currentTimeMillis() + "','" +
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") +
                        "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
                try {
                    sqlwdb.execSQL(insertSql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MsD50");
                    e.printStackTrace();
                }
            }
            Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            // This reruns the same query that built the upload, so the count shown reflects
            // whatever the updates above changed.
            cursor = sqlwdb.rawQuery(getResources().getString(R.string.appinfo_sql_sel_byshow_worknote), new String[]{distributorCode, "1"});
            TextView textView = (TextView) findViewById(R.id.worknote_info);
            // The "-" placeholder stays only if the query returns no cursor.
            textView.setText(getResources().getString(R.string.p_text_temdegleltxt) + ":  -");
            if (cursor != null) {
                textView.setText(getResources().getString(R.string.p_text_temdegleltxt) + ": " + cursor.getCount());
                if (cursor.getCount() > 0) {
                    visitCount = getResources().getString(R.string.text_txt1);
                } else {
                    visitCount = "0";
                    // The stored counter is reduced by the number just sent. For example, 5 stored
                    // minus 3 sent leaves 2, and the old timestamp is kept. 3 minus 3 leaves 0,
                    // and the timestamp restarts. Zero and negative results are stored as they
                    // are.
                    int isDataValue = (int) (session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) - docCount);
                    if (isDataValue > 0) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), isDataValue);
                        // This writes back the existing timestamp unchanged.
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0));
                    } else {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), isDataValue);
                        // elapsedRealtime counts from device boot, so this value is only
                        // comparable with other elapsedRealtime readings.
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                }
                cursor.close();
            }
            sqlwdb.close();
        }
    }

    private class HttpAsyncTaskZahialgaNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();
    }
}
