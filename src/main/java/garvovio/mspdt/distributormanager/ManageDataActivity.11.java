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

/**
 * This activity sends offline orders stored in SQLite to the server and records the outcome in the
 * local system info table.
 */
public class ManageDataActivity extends Activity {

    /////////////////////////////*********************************************/////////////////
    //////////**************** offline order send  *************////////////////
    //////////*********************************************/////////////////////////////////////
    private class HttpAsyncTaskOrlogoNew extends
            AsyncTask<String, Void, String> {

        /**
         * This default client is replaced by a timed client before each request.
         */
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            // These totals are activity fields shared across runs, so each send resets them. Only
            // totalAmount is added to in this loop.
            totalAmount = 0;
            totalPrice = 0;
            totalQuantity = 0;
            total = 0;
            totalGiftQuantity = 0;
            GetSessionData rdata = new GetSessionData();
            JSONArray jsonArray = new JSONArray();
            DatabaseHelper dbHelper = new DatabaseHelper(ManageDataActivity.this);
            // docCount is read later by onPostExecute to reduce the session counter, so it must
            // count only rows from this run.
            docCount = 0;
            lastDocNum = "";
            String doc_num = "";
            String doc_date = "";
            String customer_code = "";
            SQLiteDatabase mydatabase = dbHelper.getReadableDatabase();
            // Only rows for the current distributorCode are read. Columns 0 to 6 and 9 to 10 feed
            // the JSON objects.
            orlogoCursor = mydatabase.rawQuery(
                    getResources().getString(R.string.appinfo_send_sql_orlogo1),
                    new String[] { distributorCode });
            if (orlogoCursor != null) {
                if (orlogoCursor.getCount() > 0) {
                    orlogoCursor.moveToFirst();
                    while (orlogoCursor.isAfterLast() == false) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.accumulate("Doc_num", orlogoCursor.getString(0));
                            jsonObject.accumulate("Doc_date", orlogoCursor.getString(1));
                            jsonObject.accumulate("descr", orlogoCursor.getString(2) + " Offline");
                            // %.0f rounds to a whole number, e.g. 1234.6 is sent as "1235".
                            jsonObject.accumulate("amount", String.format("%.0f", commonUtilities.ConvertStringToDouble(orlogoCursor.getString(4))));
                            jsonObject.accumulate("send_lat", orlogoCursor.getString(5));
                            jsonObject.accumulate("send_lan", orlogoCursor.getString(6));
                            jsonObject.accumulate("sd", orlogoCursor.getString(0));
                            jsonObject.accumulate("pt", orlogoCursor.getString(9));
                            jsonObject.accumulate("is_gps", orlogoCursor.getString(10));
                            // The running total adds the unrounded amounts, so it can differ from
                            // the sum of the rounded per-row "amount" values, e.g. 10.4 + 10.4
                            // gives 20.8 while each row sends "10".
                            totalAmount += commonUtilities.ConvertStringToDouble(orlogoCursor.getString(4));
                            // Document numbers, customer codes and dates are joined with no
                            // separator, e.g. "A1" and "A2" become "A1A2".
                            doc_num = doc_num + orlogoCursor.getString(0);
                            customer_code = customer_code
                                    + orlogoCursor.getString(3);
                            doc_date = doc_date + orlogoCursor.getString(1);
                            docCount += 1;
                            jsonObject.accumulate("users", "");
                            jsonObject.accumulate("costumercode",
                                    orlogoCursor.getString(3));
                        } catch (JSONException e) {
                            // If an accumulate fails, the partly filled object is still added
                            // below. docCount is raised only when every field before it succeeded.
                            AppController.getInstance().trackException(e,"MD13");
                            e.printStackTrace();
                        }
                        jsonArray.put(jsonObject);
                        orlogoCursor.moveToNext();
                    }
                }
                orlogoCursor.close();
            }
            mydatabase.close();
            String result = "";
            // With no pending rows nothing is posted and result stays "", which onPostExecute
            // fails to parse, so an empty run is logged and shown as a failed send (err 101).
            if (jsonArray.length() > 0) {
                String fuid = session.getString(
                        getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
                String GPSsignal = CommonUtilities.getToken(3);
                String GPSdate = session.getString(
                        getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
                String imei = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
                String lat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
                String lan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
                String uid = session.getString(
                        getResources().getString(R.string.session_KEY_IS_trackversion), "");
                String gps = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
                String uidId = session.getString(
                        getResources().getString(R.string.session_KEY_IS_sessionid), "");
                String simId = session.getString(
                        getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
                String Phoneid = session.getString(
                        getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
                String GpsNumber = session.getString(
                        getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
                String OrlogoNumber = doc_num;
                String OrlogoTotal = commonUtilities.SetFormatViewNoComma(totalAmount);
                String userCode = customer_code;
                String SUMQuantity = commonUtilities.SetFormatViewNoComma(totalQuantity);
                String totalsum = commonUtilities.SetFormatViewNoComma(totalPrice);
                String OrlogoNumbersd = doc_date;
                String sumPrice = commonUtilities.SetFormatViewNoComma(total);
                String gp = commonUtilities.SetFormatViewNoComma(totalGiftQuantity);
                // Defaults to 0 when the key has never been stored.
                int dataPass = session.getInt(
                        getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);

                String senddata = rdata.getstrsend(fuid, GPSsignal,
                        GPSdate, imei, lat, lan, uid, gps, uidId, simId,
                        Phoneid, GpsNumber, OrlogoNumber, OrlogoTotal,
                        userCode, SUMQuantity, totalsum, OrlogoNumbersd,
                        sumPrice, gp, dataPass);
                MyCrypto mc = new MyCrypto(ManageDataActivity.this);
                byte[] d = null;
                try {
                    d = mc.encrypt(senddata);
                    // The encrypted bytes are posted as hex text.
                    senddata = MyCrypto.bytesToHex(d);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e,"L5");
                }

                FormBody formBody = new FormBody.Builder()
                        .add("senddata", senddata)
                        .add("name", session.getString(
                                getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(
                                getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                        .add("token", session.getString(
                                getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", jsonArray.toString()).build();
                // Only the first URL argument is used. noCache keeps a cached response from
                // standing in for the post.
                Request request = new Request.Builder().url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody).build();

                try {
                    // Replaces the field's default client with one using 1-minute connect, read
                    // and write timeouts for this call.
                    OkHttpClient.Builder builderhttp = new OkHttpClient.Builder();
                    builderhttp.connectTimeout(1, TimeUnit.MINUTES);
                    builderhttp.readTimeout(1, TimeUnit.MINUTES);
                    builderhttp.writeTimeout(1, TimeUnit.MINUTES);
                    httpClient = builderhttp.build();
                    Response response = httpClient.newCall(request).execute();
                    // Any network or I/O exception leaves result as "", which takes the failure
                    // branch in onPostExecute.
                    result = response.body().string();
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        // onPostExecute displays the results of the AsyncTask
        @Override
        protected void onPostExecute(String result) {
            // err starts at 101 so that any early failure is treated as not sent.
            JSONObject resultjson = new JSONObject();
            ArrayList<String> transidArrayList = new ArrayList<>();
            String desc = "";
            int mgs = 0, err = 101;
            try {
                // Any missing key or unparsable body, including the "" from a skipped or failed
                // request, falls to the catch and forces err 101, mgs 0. Only errorcode 100 counts
                // as success.
                resultjson = new JSONObject(result);
                mgs = commonUtilities.ConvertStringToInteger(resultjson.getString("mgs"));
                err = commonUtilities.ConvertStringToInteger(resultjson.getString("errorcode"));
                desc = resultjson.getString("descr");
                if (err == 100) {
                    JSONArray transid = resultjson.getJSONArray("transid");
                    for (int i = 0; i < transid.length(); i++) {
                        // Each transid returned by the server marks one local row through its own
                        // update. A failing update is tracked and the remaining ids are still
                        // applied.
                        transidArrayList.add(resultjson.getJSONArray("transid").get(i).toString());
                    }
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e,"C53");
                e.printStackTrace();
                err = 101;
                mgs = 0;
            }
            // This opens a new writable connection for the status updates and log row. It is
            // closed at the end of this method.
            SQLiteDatabase mydatabase = new DatabaseHelper(ManageDataActivity.this).getWritableDatabase();
            String endBuilder = "";

            if (err == 100) {
                for(int i = 0; i<transidArrayList.size(); i++){
                    try {
                        mydatabase.execSQL(
                                getResources().getString(R.string.appinfo_send_sql_upd_distributorCustomerHandIn12), new String[]{transidArrayList.get(i).toString()});
                    } catch (SQLException e) {
                        AppController.getInstance().trackException(e,"MD15");
                    }
                }
                // The success log row is built by concatenation. The failure branch below binds
                // its values instead.
                endBuilder = getResources().getString(R.string.text_data_send21) + " " + desc;
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String info_date = sdf.format(cal.getTime());
                String sql = getResources().getString(
                        R.string.dtpsa_ins_distributor_systeminfo)
                        + "'"
                        + info_date
                        + "','"
                        + getResources().getString(R.string.text_senddata_orlogo_offilne)
                        + "','"
                        + session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode)
                        + "','8,1',1,'"
                        + System.currentTimeMillis()
                        + "','"
                        + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0")
                        + "','"
                        + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
                try {
                    mydatabase.execSQL(sql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e,"MD16");
                    e.printStackTrace();
                }
            } else {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String info_date = sdf.format(cal.getTime());
                // values are bound so that server text cannot break the statement
                String sql = getResources().getString(
                        R.string.dtpsa_ins_distributor_systeminfo)
                        + "?,?,?,'8,10',1,?,?,?);";
                Object[] sqlArgs = new Object[] {
                        info_date,
                        getResources().getString(R.string.text_no_data_send)
                                + "  "
                                + desc
                                + " Алдаа:"
                                + err
                                + "."
                                + mgs,
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode),
                        String.valueOf(System.currentTimeMillis()),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") };
                try {
                    mydatabase.execSQL(sql, sqlArgs);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e,"MD16");
                    e.printStackTrace();
                }
                endBuilder = getResources().getString(R.string.text_no_data_send) + " " + desc;
            }
            Toast toast = Toast.makeText(getApplicationContext(), endBuilder,
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            // The label shows "-" until the recount succeeds.
            TextView info = (TextView) findViewById(R.id.orlogo_info);
            info.setText(getResources().getString(R.string.text_orlogyn) + " -");
            // Pending rows are recounted after the updates above, so the label shows what is still
            // unsent.
            cursor = mydatabase.rawQuery(
                    getResources().getString(R.string.appinfo_managedata_sql_distributorCustomerHandIn),
                    new String[] { distributorCode });
            if (cursor != null) {
                info.setText(getResources().getString(R.string.text_orlogyn) + " " + cursor.getCount());
                // The session counter is adjusted only when no pending rows remain for this
                // distributor.
                if (cursor.getCount() > 0) {
                    feedbackScore = getResources().getString(R.string.text_txt1);
                } else {
                    feedbackScore = "0";
                    // Subtracts the rows read in this run from the stored counter, e.g. 5 stored
                    // and 3 sent gives 2. A result of 0 or less is stored as it is, e.g. 2 - 3 =
                    // -1.
                    int minus = session.getInt(
                            getResources().getString(R.string.session_KEY_IS_isData), 0) - docCount;
                    if (minus > 0) {
                        session.putInt(
                                getResources().getString(R.string.session_KEY_IS_isData), minus);
                        // While the counter stays positive, the stored time is written back
                        // unchanged. Only reaching zero or below restamps it.
                        session.putLong(
                                getResources().getString(R.string.session_KEY_IS_isDataTime),
                                session.getLong(
                                        getResources().getString(R.string.session_KEY_IS_isDataTime),
                                        0L));
                    } else {
                        session.putInt(
                                getResources().getString(R.string.session_KEY_IS_isData), minus);
                        // elapsedRealtime counts from device boot, not wall-clock time, so this
                        // stamp only compares with values taken since the same boot.
                        long time = (SystemClock.elapsedRealtime());
                        session.putLong(
                                getResources().getString(R.string.session_KEY_IS_isDataTime), time);
                    }
                }
                cursor.close();
            }
            mydatabase.close();
            // The dialog may never have been created, so it is dismissed only when present.
            if(progressDialog != null){
                progressDialog.dismiss();
            }
        }

        // onPreExecute is called just before THE AsyncTask runs in the background thread
        @Override
        protected void onPreExecute() {

        }
    }
    /////////////////////////////*********************************************/////////////////
    //////////**************** offline order send  *************////////////////
    //////////*********************************************/////////////////////////////////////

    /////////////////////////////*********************************************/////////////////
    //////////**************** offline tugeelt send  *************////////////////
    //////////*********************************************/////////////////////////////////////
    private class HttpAsyncTaskTugeeltNew extends
            AsyncTask<String, Void, String> {

        /**
         * Holds only a client, with no background work defined.
         */
        OkHttpClient httpClient = new OkHttpClient();
    }
    /////////////////////////////*********************************************/////////////////
    //////////**************** offline tugeelt send  *************////////////////
    //////////*********************************************/////////////////////////////////////

    protected Cursor cursor = null;

    protected Cursor orlogoCursor = null;

    protected Cursor detailCursor = null;

    protected Cursor infoCursor = null;
    /**
     * These fields are shared by the activity and its background task.
     */
    double totalAmount = 0, totalPrice = 0, totalQuantity = 0, total = 0,
            totalGiftQuantity = 0;
    Integer docCount;
    String lastDocNum;
    String feedbackScore;
    String textValue;
    private CommonUtilities commonUtilities;
    private SessionManager session;
    String distributorCode;
    private ProgressDialog progressDialog;
}
