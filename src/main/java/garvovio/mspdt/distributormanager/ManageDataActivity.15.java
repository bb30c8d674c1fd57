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
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageDataActivity extends Activity {

    protected Cursor cursor;
    protected Cursor detailCursor;
    protected Cursor infoCursor;

    Integer docCount;
    String distributorCode;
    String feedbackCount;
    String statusMessage;

    private ProgressDialog progressDialog;
    private CommonUtilities commonUtilities;
    private SessionManager session;

    /**
     * Background task that sends pending toroljilt transactions and, on the UI thread, applies the
     * server reply to the local database.
     */
    private class HttpAsyncTaskToroljiltNew extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        OkHttpClient httpClient = new OkHttpClient();

        // Marks the transactions confirmed by the server, logs the outcome and refreshes the pending count
        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null)  progressDialog.dismiss();

            ArrayList<String> list = new ArrayList<String>();
            String message = getResources().getString(R.string.text_data_send21);

            DatabaseHelper inv = null;
            inv = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase mydatabase = inv.getWritableDatabase();

            message = getResources().getString(R.string.text_data_send21);

            // An empty reply is treated as a send failure and logged under error 101. No
            // transaction is marked.
            if(result.equals("")){
                message = getResources().getString(R.string.text_no_data_send);
                // The treasurer code doubles as the fallback when no group code is stored.
                String mem = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                String sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'"+date+"','" + getResources().getString(R.string.text_no_data_send)+ " Алдаа:101','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode) , mem) +
                "','80,20',1,'"+System.currentTimeMillis()+"','"+session.getString(getResources().getString(R.string.session_KEY_IS_imeicode) , "0")+"','"+session.getString(getResources().getString(R.string.loginPrefs_treasurer_code) , "")+"');";

                try {
                    mydatabase.execSQL(sql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MsD50");
                    e.printStackTrace();
                }
            }
            else{
                try {
                    JSONObject feedbackObj = new JSONObject(result);
                    int errorcode;

                    // A missing "errorcode" key throws JSONException. The handler below then
                    // writes no log row, and the toast keeps the message set above.
                    errorcode = commonUtilities.ConvertStringToInteger(feedbackObj.getString("errorcode"));

                    // Only code 100 counts as success. Any other code logs a failure row that
                    // carries that code and leaves every transaction unmarked.
                    if (errorcode == 100) {
                        JSONArray jsonArray  = feedbackObj.getJSONArray("transid");
                        message = getResources().getString(R.string.text_data_send21);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(feedbackObj.getJSONArray("transid").get(i).toString());
                        }

                        // Each id is updated on its own. A failed update is tracked and skipped,
                        // so the remaining ids are still marked.
                        for (int i = 0; i < list.size(); i++) {
                            try {
                                mydatabase.execSQL(getResources().getString(R.string.appinfo_upd_show_datamage_toroljilt1), new String[]{list.get(i).toString()});
                            } catch (SQLException e) {
                                AppController.getInstance().trackException(e, "MsD4");
                            }
                        }

                        String mem = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                        // Success rows are tagged "80,2"; both failure paths use "80,20".
                        String sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'"+date+"','" + getResources().getString(R.string.text_senddata_toroljilt_offline)+ "','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode) , mem) +
                        "','80,2',1,'"+System.currentTimeMillis()+"','"+session.getString(getResources().getString(R.string.session_KEY_IS_imeicode) , "0")+"','"+session.getString(getResources().getString(R.string.loginPrefs_treasurer_code) , "")+"');";

                        try {
                            mydatabase.execSQL(sql);
                        } catch (SQLException e) {
                            AppController.getInstance().trackException(e, "MD5");
                            e.printStackTrace();
                        }
                    }
                    else {
                        message = getResources().getString(R.string.text_no_data_send);
                        String mem = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                        String sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'"+date+"','" + getResources().getString(R.string.text_no_data_send)+ " Алдаа:"+errorcode+"','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode) , mem) +
                                "','80,20',1,'"+System.currentTimeMillis()+"','"+session.getString(getResources().getString(R.string.session_KEY_IS_imeicode) , "0")+"','"+session.getString(getResources().getString(R.string.loginPrefs_treasurer_code) , "")+"');";

                        try {
                            mydatabase.execSQL(sql);
                        } catch (SQLException e) {
                            AppController.getInstance().trackException(e, "MsD50");
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "R53211");
                    e.printStackTrace();
                }
            }

            Toast msgToast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
            msgToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            msgToast.show();

            // This runs after the updates, so the count shows what is still pending once the
            // confirmed ids are marked.
            cursor = mydatabase.rawQuery(getResources().getString(R.string.appinfo_sql_sel_sql_isShow_groupbycust_toroljilt), new String[]{distributorCode, "1"});
            TextView b_datamanage_info = (TextView)findViewById(R.id.toroljilt_info);
            b_datamanage_info.setText(getResources().getString(R.string.p_app_txt_toroljilt) + ":  -");

            if(cursor != null) {
                b_datamanage_info.setText(getResources().getString(R.string.p_app_txt_toroljilt)+ ": " + cursor.getCount());

                // While rows remain pending, the stored counter and timestamp are left untouched.
                if (cursor.getCount() > 0) {
                    feedbackCount = getResources().getString(R.string.text_txt1);
                } else {
                    feedbackCount = "0";
                    // The stored counter is reduced by the documents in this batch. For example, 5
                    // stored and docCount 3 leaves 2 and keeps the old timestamp. 3 stored and
                    // docCount 3 leaves 0 and resets the timestamp.
                    int newsResource = session.getInt(getResources().getString(R.string.session_KEY_IS_isData) , 0) - docCount;

                    if (newsResource >0) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), newsResource);
                        // This writes back the value just read, so the timestamp is unchanged.
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0));
                    } else {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), newsResource);
                        // The elapsedRealtime value counts from device boot, not wall-clock time,
                        // so it is only comparable within the same boot.
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime),  SystemClock.elapsedRealtime());
                    }
                }
                cursor.close();
            }
            // The database is closed last, after the cursor that reads from it.
            mydatabase.close();
        }
    }

    private class HttpAsyncTaskHugtsaanyNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();
    }
}
