package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that sends distributor data to the server and refreshes the related cursors and
 * status views.
 */
public class ManageDataActivity extends Activity
{
    private SessionManager session;
    private ProgressDialog progressDialog;
    protected Cursor cursor = null;
    protected Cursor detailCursor = null;
    protected Cursor infoCursor = null;
    private CommonUtilities commonUtilities;
    /**
     * Handles the server reply for a distribution upload. It marks the rows the server accepted as
     * sent, writes a systeminfo log row, and refreshes the pending count and the session counters.
     */
    private class HttpAsyncTaskTugeeltNew extends AsyncTask<String, Void, String>
    {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected void onPreExecute() {
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected void onPostExecute(String result)
        {
            // The result must not be null, because equals is called on it directly. An empty
            // string counts as a failed send.
            String strResult = result;
            String vResult = "";
            // This stays 101 unless the whole reply parses. An empty reply, or any missing key,
            // reports and logs 101.
            int errorcode = 101;//failed
            int mgs;
            ArrayList<String> transIds = new ArrayList<String>();
            JSONObject jobj = new JSONObject();
            if (strResult.equals("")) {
                // The message is a fixed prefix followed by the code, which here is always 101.
                vResult = "\u0410\u043b\u0434\u0430\u0430\u043d\u044b \u043a\u043e\u0434 : " + String.valueOf(errorcode);
            } else {
                try {

                    jobj = new JSONObject(strResult);
                    // A missing "mgs" key throws JSONException before errorcode is updated, so the
                    // reply is then treated as failed.
                    mgs = commonUtilities.ConvertStringToInteger(jobj.getString("mgs"));
                    int code = commonUtilities.ConvertStringToInteger(jobj.getString("errorcode"));
                    vResult = jobj.getString("descr");
                    // "transid" is read only for code 100. Other codes leave transIds empty, so no
                    // row is marked as sent.
                    if (code==100) {
                        JSONArray arrJ = jobj.getJSONArray("transid");
                        for (int i = 0; i < arrJ.length(); i++) {
                            transIds.add(jobj.getJSONArray("transid").get(i).toString());
                        }
                    }
                    // the code only counts once the whole response has been read
                    errorcode = code;

                } catch (JSONException e)
                {
                    AppController.getInstance().trackException(e, "C53");
                    e.printStackTrace();
                }
            }

            String returnMessage;
            String info_sql = "";
            DatabaseHelper openHelper = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase db = openHelper.getWritableDatabase();
            if (errorcode == 100) {
                // Each id is updated on its own. A failed update is tracked, and the loop
                // continues with the remaining ids.
                for (int i = 0; i < transIds.size(); i++) {
                    try {
                        db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_distribution12), new String[]{transIds.get(i).toString()});
                    }
                    catch (android.database.SQLException e) {AppController.getInstance().trackException(e, "MD31");}
                }
                returnMessage = getResources().getString(R.string.text_data_send21);
                // The wall-clock text is local time in 24-hour form. The separate
                // System.currentTimeMillis value stored in the same row is epoch milliseconds.
                String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                // The insert is built by concatenating values into the SQL text. The success row
                // carries the status pair '8,1', and the failure row carries '8,100'.
                info_sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                        "'" + currentDateandTime + "','" + getResources().getString(R.string.text_senddata_tugeelt_offline) + "','" +
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode) + "','8,1',1,'" + System.currentTimeMillis() + "','" +
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"") + "');";
                try {
                    db.execSQL(info_sql);
                }
                catch (android.database.SQLException e) {AppController.getInstance().trackException(e, "MD32");e.printStackTrace();}
            } else {
                String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                info_sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                        "'" + currentDateandTime + "','" + getResources().getString(R.string.text_no_data_send) + " \u0410\u043b\u0434\u0430\u0430:" + vResult.replace("'", "''") + "','" +
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode) + "','8,100',1,'" + System.currentTimeMillis() + "','" +
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"") + "');";
                try {
                    db.execSQL(info_sql);
                }
                catch (android.database.SQLException e) {AppController.getInstance().trackException(e, "MD32");e.printStackTrace();}
                returnMessage = getResources().getString(R.string.text_no_data_send) + " " +vResult;
            }
            TextView usercheckView = (TextView) findViewById(R.id.newdist_info);
            usercheckView.setText(getResources().getString(R.string.text_tugeeltiin) + " -");
            // This re-counts, per distributorCode, the rows still waiting to be sent, after the
            // updates above. Only that count is shown.
            String cursorSQL = getResources().getString(R.string.appinfo_managedata_sql_distributor_distribution);
            cursor = db.rawQuery(cursorSQL, new String[]{distributorCode});
            if (cursor != null) {
                usercheckView.setText(getResources().getString(R.string.text_tugeeltiin) + " " + cursor.getCount());
                if (cursor.getCount() > 0) {
                    distributionPending = getResources().getString(R.string.text_txt1);
                }
                else {
                    distributionPending = "0";
                    // docCount is unboxed here, so it must be set before the task finishes.
                    // Example: a stored isData of 5 with docCount 3 gives 2, which is stored and
                    // keeps the old time. 3 - 3 gives 0, which is stored and resets the time. The
                    // value can go negative and is stored as is.
                    int tempQty = session.getInt(getResources().getString(R.string.session_KEY_IS_isData),0) - docCount;
                    if (tempQty>0)
                    {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData),tempQty);
                        // This writes back the time that is already stored, so it does not change.
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime),session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime),0L));
                    }
                    else
                    {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData),tempQty);
                        // elapsedRealtime counts from device boot and not from the epoch, so this
                        // value is not comparable across reboots.
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                }

                cursor.close();
            }
            // The cursor is closed before the database it was read from.
            db.close();
            // This task dismisses the dialog only after all database work. The serial task
            // dismisses it first.
            if (progressDialog!=null)progressDialog.dismiss();
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(getApplicationContext(), returnMessage, duration);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }

    /**
     * These fields are shared by the tasks. distributorCode, docArray, sendPayload and docCount
     * must be set before a task runs.
     */
    String distributorCode;
    JSONArray docArray;
    double total = 0;
    Integer docCount;
    String sendPayload;
    String custQty;
    String distributionPending;
    String remarks;
    String errorMessage;
    private class HttpAsyncTaskProductSerialNew extends AsyncTask<String, Void, String>
    {
        OkHttpClient httpClient = new OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {
            // docArray must not be null. An empty array skips the request and returns "", which
            // onPostExecute treats as a failed send.
            int length = docArray.length();
            String strResult = "";
            if (length > 0) {
                RequestBody formBody = new FormBody.Builder()
                        .add("senddata", sendPayload)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", docArray.toString())
                        .build();
                Request request = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    // Each call builds a client with 5-minute connect, read and write timeouts. It
                    // replaces the default client held in the field.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = builder.build();
                    // execute blocks the thread, which is allowed here because doInBackground runs
                    // off the main thread.
                    Response response = httpClient.newCall(request).execute();
                    // An HTTP error status still returns its body text. Only an exception leaves
                    // the result empty.
                    String server_response = response.body().string();
                    strResult = server_response;
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return strResult;
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected void onPostExecute(String result)
        {
            // The dialog is closed before the reply is parsed or written.
            if (progressDialog!=null)progressDialog.dismiss();
            String strResult = result;
            // errorcode stays 0 unless the reply parses. Only 100 counts as success.
            int errorcode = 0;
            ArrayList<String> transIds = new ArrayList<String>();
            String returnMessage = getResources().getString(R.string.text_data_send21);
            DatabaseHelper openHelper = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase db = openHelper.getWritableDatabase();
            if (strResult.equals("")) {
                returnMessage = getResources().getString(R.string.text_no_data_send);
                String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                // The empty-reply branch and the non-100 branch write the same row, with the
                // status pair '4,1245'. errorMessage is appended as it is.
                String info_sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                        "'" + currentDateandTime + "','" + getResources().getString(R.string.text_senddata_borluulalt_serial_error) + errorMessage + " ','" +
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode) + "','4,1245',1,'" + System.currentTimeMillis() + "','" +
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"") + "');";
                try {
                    db.execSQL(info_sql);
                }
                catch (android.database.SQLException e) {AppController.getInstance().trackException(e, "S39");e.printStackTrace();}
            } else {
                try {
                    JSONObject jobj = new JSONObject(strResult);
                    errorcode = commonUtilities.ConvertStringToInteger(jobj.getString("errorcode"));
                    if (errorcode == 100) {
                        JSONArray arrJ = jobj.getJSONArray("transid");
                        returnMessage = getResources().getString(R.string.text_data_send21);
                        for (int i = 0; i < arrJ.length(); i++) {
                            transIds.add(jobj.getJSONArray("transid").get(i).toString());
                        }
                        // Each accepted serial id is marked on its own. One failed update does not
                        // stop the others.
                        for (int i = 0; i < transIds.size(); i++) {
                            try {
                                db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_invserialnumber1), new String[]{transIds.get(i).toString()});
                            }
                            catch (android.database.SQLException e) {AppController.getInstance().trackException(e, "MD3512");}
                        }

                        String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                        // After the ids are marked, success is logged with the status pair '8,22'.
                        String info_sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                                "'" + currentDateandTime + "','" + getResources().getString(R.string.text_senddata_borluulalt_serial_offline) + "','" +
                                session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode) + "','8,22',1,'" + System.currentTimeMillis() + "','" +
                                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"") + "');";
                        try {
                            db.execSQL(info_sql);
                        }
                        catch (android.database.SQLException e) {AppController.getInstance().trackException(e, "S3s9");e.printStackTrace();}
                    } else {
                        returnMessage = getResources().getString(R.string.text_no_data_send);
                        String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                        String info_sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                                "'" + currentDateandTime + "','" + getResources().getString(R.string.text_senddata_borluulalt_serial_error) + errorMessage + " ','" +
                                session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode) + "','4,1245',1,'" + System.currentTimeMillis() + "','" +
                                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"") + "');";
                        try {
                            db.execSQL(info_sql);
                        }
                        catch (android.database.SQLException e) {AppController.getInstance().trackException(e, "S39");e.printStackTrace();}
                    }
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "R532");
                    e.printStackTrace();
                }
            }

            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(getApplicationContext(), returnMessage, duration);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            // This re-counts the serial rows for distributorCode that are still waiting, after the
            // updates above.
            String cursorSQL = getResources().getString(R.string.appinfo_managedata_sql_invserialnumber1);
            cursor = db.rawQuery(cursorSQL, new String[]{distributorCode});
            TextView usercheckView = (TextView) findViewById(R.id.serialnumberprod_info);
            if (cursor != null) {
                usercheckView.setText(getResources().getString(R.string.text_borluulalt_tsuvrlalmedeelel) + " " + cursor.getCount());
                if (cursor.getCount() > 0) {
                    custQty = getResources().getString(R.string.text_txt1);

                }
                else {
                    custQty = "0";
                    // This is the same bookkeeping as the distribution task. Both tasks subtract
                    // docCount from the same isData counter.
                    int tempQty = session.getInt(getResources().getString(R.string.session_KEY_IS_isData),0) - docCount;
                    if (tempQty>0)
                    {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData),tempQty);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime),session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime),0L));
                    }
                    else
                    {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData),tempQty);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                }

                cursor.close();
            }
            db.close();
        }
    }

    private class HttpAsyncTaskToroljiltNew extends AsyncTask<String, Void, String>
    {
        OkHttpClient httpClient = new OkHttpClient();

    }
}
