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
    private CommonUtilities commonUtilities;
    private ProgressDialog progressDialog;
    private SessionManager session;
    protected Cursor cursor = null;
    protected Cursor detailCursor = null;
    protected Cursor infoCursor = null;
    String distributorCode;
    String resultText;
    Integer docCount;
    String errorMessage;
    /**
     * Runs the send-confirmation flow. The result must not be null, because onPostExecute calls
     * equals on it directly.
     */
    private class HttpAsyncTaskHugtsaanyNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed first, so it closes even if the database work below throws
            // an exception that is not caught.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ArrayList<String> transidArray = new ArrayList<>();
            String paramMessage = getResources().getString(R.string.text_data_send21);
            DatabaseHelper dbHelper = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String insertQuery = "";
            if (!result.equals("")) {
                try {
                    JSONObject jsonObj;
                    jsonObj = new JSONObject(result);
                    String errorCode = jsonObj.getString("errorcode");
                    // Only errorcode 100 marks transactions as sent and logs '81,2'. Any other
                    // code falls through to the '81,20' log row with the no-data message.
                    if (commonUtilities.ConvertStringToInteger(errorCode) == 100) {
                        JSONArray jsonTransidArray = jsonObj.getJSONArray("transid");
                        paramMessage = getResources().getString(R.string.text_data_send21);
                        for (int i = 0; i < jsonTransidArray.length(); i++) {
                            String readJsonObj = jsonObj.getJSONArray("transid").get(i).toString();
                            transidArray.add(readJsonObj);
                        }
                        // Each update has its own try, so a failing id is tracked and the
                        // remaining ids are still processed.
                        for (int i = 0; i < transidArray.size(); i++) {
                            // Mark each confirmed transaction as sent
                            try {
                                String updateQuery = getResources().getString(R.string.appinfo_upd_show_datamage_MerchantDismiss1);
                                db.execSQL(updateQuery, new String[] {transidArray.get(i).toString()});
                            } catch (SQLException ex) {
                                AppController.getInstance().trackException(ex, "MD3512");
                            }
                        }
                        String param1 = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                        // SimpleDateFormat uses the device's default time zone and locale, so this
                        // timestamp is local time.
                        String currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                        String sqlQuery = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
                        // The resource string holds the statement head. This tail supplies six
                        // placeholders, and insertArgs must match them in order: time, message,
                        // group code (falling back to the treasurer code), epoch millis, IMEI code
                        // (default "0"), treasurer code.
                        sqlQuery += "?,?,?,'81,2',1,?,?,?);";
                        Object[] insertArgs = new Object[] {currentDateTime, getResources().getString(R.string.text_senddata_hugtsaanymedegdel_offline), session.getString(getResources().getString(R.string.loginPrefs_groupcode), param1 ), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
                        try {
                            insertQuery = sqlQuery;
                            db.execSQL(insertQuery, insertArgs);
                        } catch(SQLException ex){
                            AppController.getInstance().trackException(ex, "S3s9");
                            ex.printStackTrace();
                        }
                    } else {
                        paramMessage = getResources().getString(R.string.text_no_data_send);
                        String param1 = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                        String currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                        String sqlQuery = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
                        sqlQuery += "?,?,?,'81,20',1,?,?,?);";
                        // String concatenation turns a null errorMessage into the text "null".
                        Object[] insertArgs = new Object[] {currentDateTime, getResources().getString(R.string.text_no_data_send) + " Алдаа:" + errorMessage, session.getString(getResources().getString(R.string.loginPrefs_groupcode), param1), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
                        try {
                            insertQuery = sqlQuery;
                            db.execSQL(insertQuery, insertArgs);
                        } catch(SQLException ex){
                            AppController.getInstance().trackException(ex, "S39");
                            ex.printStackTrace();
                        }
                    }
                } catch (JSONException ex) {
                    AppController.getInstance().trackException(ex, "R532");
                    ex.printStackTrace();
                }
            } else {
                paramMessage = getResources().getString(R.string.text_no_data_send);
                String param1 = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                String currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                String sqlQuery = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
                sqlQuery += "?,?,?,'81,20',1,?,?,?);";
                Object[] insertArgs = new Object[] {currentDateTime, getResources().getString(R.string.text_no_data_send) + " Алдаа:" + errorMessage, session.getString(getResources().getString(R.string.loginPrefs_groupcode), param1), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
                try {
                    insertQuery = sqlQuery;
                    db.execSQL(insertQuery, insertArgs);
                } catch(SQLException ex){
                    AppController.getInstance().trackException(ex, "S39");
                    ex.printStackTrace();
                }
            }
            Toast messageToast = Toast.makeText(getApplicationContext(), paramMessage, Toast.LENGTH_LONG);
            messageToast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            messageToast.show();

            // Counts the rows the query still returns for this distributor with the flag "1". A
            // count of zero triggers the session counter update below.
            cursor = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_sql_offline_MerchantDismiss), new String[]{distributorCode, "1"});
            final TextView textMhugtsaaInfo = (TextView) findViewById(R.id.mhugtsaa_info);
            // Stays as "-" only when the cursor is null.
            textMhugtsaaInfo.setText(getResources().getString(R.string.p_text_hugtsaanymedegdel_product) + ":  -");
            if (cursor != null) {
                textMhugtsaaInfo.setText(getResources().getString(R.string.p_text_hugtsaanymedegdel_product) + ": "+ cursor.getCount());
                if (cursor.getCount() > 0) {
                    resultText = getResources().getString(R.string.text_txt1);
                } else {
                    resultText = "0";
                    // docCount is unboxed here, so a null value throws. Example: isData 5 and
                    // docCount 3 give 2, and the stored time is kept. isData 2 and docCount 3 give
                    // -1, which is stored and resets the time.
                    int updateSys = session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) - docCount;
                    if (updateSys > 0) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), updateSys);
                        // Writes back the same value, so the stored time is unchanged.
                        long prevTime = session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), prevTime);
                    } else {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), updateSys);
                        // elapsedRealtime counts from device boot, not wall-clock time, and starts
                        // again from zero after a reboot.
                        long currentTime = SystemClock.elapsedRealtime();
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), currentTime);
                    }
                }
                cursor.close();
            }
            // The cursor is already closed above. The database is closed last, on every path.
            db.close();
        }
        @Override
        protected String doInBackground(String... params) {
            String res = "work";
            return res;
        }
    }
}
