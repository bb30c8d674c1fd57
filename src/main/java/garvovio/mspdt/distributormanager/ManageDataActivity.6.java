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
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*Удирдлага хэсэг*/
public class ManageDataActivity extends Activity {

    String distributorCode;
    private SessionManager session;
    private CommonUtilities commonUtilities;
    private ProgressDialog progressDialog;
    JSONArray pendingJson;
    /**
     * Handles the server reply for sent sales orders: marks the returned transaction ids as sent,
     * writes a system-info row and refreshes the order count.
     */
    private class HttpAsyncTaskBoruulaltNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();
        @Override
        protected void onPostExecute(String result) {

            // The dialog is closed before parsing, so it goes away even when the reply cannot be
            // read.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            List<String> list = new ArrayList<String>();
            JSONObject jsonObj = new JSONObject();
            // Starts at 101 and changes only at the end of a full parse, so an empty reply or a
            // JSON error always takes the failure branch.
            int errorCode = 101;
            int mesCode;

            // An empty reply is logged with error 101 and message code 0.
            if (result.equals("")) {
                result = String.valueOf(101);
                mesCode = 0;

            } else {
                try {
                    jsonObj = new JSONObject(result);
                    // getString throws JSONException when a key is absent; mesCode then becomes 10
                    // and errorCode stays 101.
                    mesCode = commonUtilities.ConvertStringToInteger(jsonObj.getString("mgs"));
                    int code = commonUtilities.ConvertStringToInteger(jsonObj.getString("errorcode"));
                    // Read only so that a reply without "descr" throws and counts as a failure.
                    jsonObj.getString("descr");
                    if (code == 100) {
                        // Transaction ids are collected only when errorcode is 100.
                        for (int i = 0; i < jsonObj.getJSONArray("transid").length(); i++) {
                            String temp1 = jsonObj.getJSONArray("transid").get(i).toString();
                            list.add(temp1);
                        }
                    }
                    // Set after every read has passed, so a half-read reply never counts as
                    // success.
                    errorCode = code;

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "C53");
                    e.printStackTrace();
                    mesCode = 10;
                }
            }

            /*Сервэд очсон датагаа update хийнэ*/
            DatabaseHelper myDb = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase db = myDb.getWritableDatabase();
            if (errorCode == 100) {

                // Each id is updated on its own; a failing id is logged and the rest still run.
                for (int i = 0; i < list.size(); i++) {
                    try {
                        db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanCustomerOrder12), new String[]{list.get(i).toString()});
                    } catch (SQLException e) {
                        AppController.getInstance().trackException(e, "MD4");
                    }
                }
                result = getResources().getString(R.string.text_data_send21);

                /*Offline эрээр ажилласан датаг мэдээлэх*/
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                // The resource holds the statement up to its values list; the six placeholders are
                // date, message, group code, millis, imei code and treasurer code. '8,2' marks a
                // successful order send, '8,20' a failed one.
                String sql_systeminfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'8,2',1,?,?,?);";
                try {
                    // The group code falls back to distributorCode when the session has none.
                    db.execSQL(sql_systeminfo, new Object[]{date, getResources().getString(R.string.text_senddata_borluulalt_offline), session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD5");
                    e.printStackTrace();
                }
            } else {
                result = getResources().getString(R.string.text_no_data_send);

                /*Offline эрээр ажилласан датаг мэдээлэх*/
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                // Makes a missing dismissQty show as a marker inside the logged message.
                if(dismissQty==null){
                    dismissQty = " iSnull ";
                }
                String sql_systeminfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'8,20',1,?,?,?);";
                try {
                    // For an empty reply the message reads " Offline <no-data text> Алдаа:101.
                    // iSnull 0".
                    db.execSQL(sql_systeminfo, new Object[]{date, " Offline " + result+" Алдаа:"+ errorCode+"."+dismissQty+ mesCode, session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD50");
                    e.printStackTrace();
                }
            }

            Toast toast = Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();

            /*Борлуулах захиалга бэлэн байгаа эсэх*/
            cursor = db.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributorTransSalesmanCustomerOrder), new String[]{distributorCode});

            /*Борлуулах захиалга дээр data байгаа эсэхээс харан хүшил нүд харуулах*/
            TextView borInfo = (TextView) findViewById(R.id.boruulalt_info);
            // Shows " -" until the query returns a cursor.
            borInfo.setText(getResources().getString(R.string.text_borluulaltyn) + " -");
            if (cursor != null) {
                borInfo.setText(getResources().getString(R.string.text_borluulaltyn) + " " + cursor.getCount());
                if (cursor.getCount() > 0) {
                    // pollScore holds a text while unsent orders remain and "0" when none are
                    // left.
                    pollScore = getResources().getString(R.string.text_txt1);
                } else {
                    pollScore = "0";
                    /*Sessionоос iData-д буюу явуулах датанд дотор бас буу тоог хасах*/
                    int idata = session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0);
                    // docCount must be set before this runs; unboxing a null Integer throws
                    // NullPointerException. Example: isData 5, docCount 3 stores 2.
                    idata = idata - docCount;
                    // While the count stays above zero the stored time is written back unchanged;
                    // at zero or below the count is stored as it is and the time is reset to
                    // elapsedRealtime, which counts from device boot.
                    if (idata > 0) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), idata);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0));
                    } else {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), idata);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                }
                cursor.close();
            }
            // Closed only after the cursor is closed.
            db.close();
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Sends pending poll data with the encrypted login string, then marks the poll journal as sent
     * and refreshes its count.
     */
    private class HttpAsyncTaskPollsetNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            String serverResponse = "";
            // pendingJson must be set before execute; an empty array skips the request and returns
            // "".
            int size = pendingJson.length();
            /*Sending data if exits*/
            if (size > 0) {
                GetSessionData getSessionData = new GetSessionData();
                String strData2;
                String provider = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
                // The login string is built from session values in this fixed order and then
                // encrypted.
                strData2 = getSessionData.getstrlogin(provider, CommonUtilities.getToken(3), session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""), session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                MyCrypto crypto = new MyCrypto(ManageDataActivity.this);

                String encryptedMsg = strData2;
                try {
                    encryptedMsg = MyCrypto.bytesToHex(crypto.encrypt(strData2));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L5");
                }
                FormBody formBody = new FormBody.Builder()
                        .add("senddata", encryptedMsg)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", pendingJson.toString())
                        .build();
                Request request = new Request.Builder()
                        .url(urls[0]) //URL is passed in here
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    // Sending can be slow, so connect may take up to 1 minute and read and write
                    // up to 5 minutes each.
                    OkHttpClient.Builder b = new OkHttpClient.Builder();
                    b.connectTimeout(1, TimeUnit.MINUTES);
                    b.readTimeout(5, TimeUnit.MINUTES);
                    b.writeTimeout(5, TimeUnit.MINUTES);
                    client = b.build();
                    //Execute the request
                    Response response = client.newCall(request).execute();
                    //If there is no errors
                    serverResponse = response.body().string();
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return serverResponse;
        }

        @Override
        protected void onPostExecute(String data) {
            List<String> list = new ArrayList<String>();
            JSONObject jsonObj;
            try {
                // An empty or non-JSON reply throws here and leaves the list empty. Unlike the
                // order reply, errorcode is not checked; any non-empty "transid" array counts as
                // success.
                jsonObj = new JSONObject(data);
                for (int i = 0; i < jsonObj.getJSONArray("transid").length(); i++) {
                        String temp1 = jsonObj.getJSONArray("transid").get(i).toString();
                        list.add(temp1);
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "C53");
                e.printStackTrace();
            }
            String result = getResources().getString(R.string.text_data_sended);

            /*Сервэд очсон датагаа update хийнэ*/
            DatabaseHelper myDb = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase db = myDb.getWritableDatabase();
            result = getResources().getString(R.string.text_data_sended1);
            // The ids are only counted; the update statement below takes no arguments.
            if (list.size() > 0) {
                try {
                    db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_poll_journal));
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD22");
                }
                /*Offline эрээр ажилласан датаг мэдээлэх*/
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                // '8,1' marks a successful poll send and '8,10' a failed one; the placeholders are
                // in the same order as for orders.
                String sql_systeminfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'8,1',1,?,?,?);";
                try {
                    db.execSQL(sql_systeminfo, new Object[]{date, getResources().getString(R.string.text_senddata_poll_offline), session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD23");
                    e.printStackTrace();
                }
            } else {
                result = getResources().getString(R.string.text_no_data_send);
                /*Offline эрээр ажилласан датаг мэдээлэх*/
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                String sql_systeminfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'8,10',1,?,?,?);";
                try {
                    // String concatenation turns a null errorMessage into the text "null".
                    db.execSQL(sql_systeminfo, new Object[]{date, getResources().getString(R.string.text_no_data_send) + " Алдаа:" + errorMessage, session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD23");
                    e.printStackTrace();
                }
            }
            Toast toast = Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();

            cursor = db.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributor_poll_journal), new String[]{distributorCode});

            TextView newPollInfo = (TextView) findViewById(R.id.newcutspoll_info);
            newPollInfo.setText(getResources().getString(R.string.text_cust_sud) + " -");
            if (cursor != null) {
                newPollInfo.setText(getResources().getString(R.string.text_cust_sud) + " " + cursor.getCount());
                if (cursor.getCount() > 0) {
                    // orderAmount holds a text while unsent poll rows remain and "0" when none are
                    // left.
                    orderAmount = getResources().getString(R.string.text_txt1);
                } else {
                    orderAmount = "0";

                    /*Sessionоос iData-д буюу явуулах датанд дотор бас буу тоог хасах*/
                    int idata = session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0);
                    // Same count adjustment as for orders: docCount must not be null, and the time
                    // resets once the count reaches zero or less.
                    idata = idata - docCount;
                    if (idata > 0) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), idata);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0));
                    } else {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), idata);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                }
                cursor.close();
            }
            db.close();
            // The dialog stays open until the database and labels are updated.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
    private class HttpAsyncTaskDismissNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

    }

    protected Cursor cursor = null;
    protected Cursor detailCursor = null;
    protected Cursor infoCursor = null;
    double total = 0;
    /**
     * Integer, not int, so it is null until assigned.
     */
    Integer docCount;
    String dismissQty, pollScore, orderAmount, reportCode, errorMessage;

}
