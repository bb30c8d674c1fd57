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
 * Uploads pending dismiss orders and GPS data, then records each outcome as a row through the
 * dtpsa_ins_distributor_systeminfo statement and shows it in a toast.
 */
public class ManageDataActivity extends Activity {

    String distributorCode;
    private CommonUtilities commonUtilities;
    JSONArray dismissArray;
    private ProgressDialog progressDialog;
    private SessionManager session;
    protected Cursor cursor = null;
    protected Cursor detailCursor = null;
    double total = 0.0;
    Integer docCount;
    String dismissOrderPending;
    String statusText;
    String errorMessage;
    int gpsRowCount;
    boolean finished;

    /**
     * Handles the server reply for dismiss orders: marks the acknowledged transactions locally,
     * logs the outcome and refreshes the pending count shown on screen.
     */
    private class HttpAsyncTaskDismissNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            ArrayList<String> transId = new ArrayList<String>();

            String errorText = "";
            JSONObject jsonObject = new JSONObject();
            // Starts at 101 so an empty reply or one that fails to parse falls into the default
            // branch; only 100 counts as success.
            int errorCode = 101;
            int iname = 0;
            if (result.equals("")) {
                errorText = "Алдааны код : " + errorCode;
            } else {
                try {
                    jsonObject = new JSONObject(result);
                    iname = commonUtilities.ConvertStringToInteger(jsonObject.getString("mgs"));
                    int code = commonUtilities.ConvertStringToInteger(jsonObject.getString("errorcode"));
                    errorText = jsonObject.getString("descr");

                    if (code == 100)
                    {
                        JSONArray transIDArray = jsonObject.getJSONArray("transid");
                        for (int i = 0; i < transIDArray.length(); i++)
                        {
                            transId.add(jsonObject.getJSONArray("transid").get(i).toString());
                        }
                    }
                    // the code only counts once the whole response has been read
                    errorCode = code;

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e , "C53");
                    e.printStackTrace();
                    // Reset so the error suffix reads ".0" even if "mgs" was read before the
                    // failure.
                    iname = 0;
                }
            }

            String text = "";
            DatabaseHelper dbDatabaseHelper = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase db = dbDatabaseHelper.getWritableDatabase();
            String sql="";
            switch (errorCode) {
                case 100: {
                    for (int i = 0; i < transId.size(); i++)
                    {
                        // Each id is updated in its own try so one failing row does not stop the
                        // rest from being marked.
                        try {
                            db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_DistributorTransDismissOrder12), new String[]{transId.get(i).toString()});
                        } catch (SQLException e) {
                            AppController.getInstance().trackException(e , "MD8");
                        }
                    }
                    text = getResources().getString(R.string.text_data_send21);

                    String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                    // The resource text stops inside the VALUES list; these six placeholders close
                    // it, and the literal '8,1' tells this entry apart from the failure entry
                    // ('8,10') and the GPS failure entry ('8,2').
                    sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'8,1',1,?,?,?);";
                    // Order must match the placeholders: time, message, group code (falling back
                    // to distributorCode), millis, IMEI (default "0"), treasurer code.
                    Object[] sqlArgs = new Object[] {
                            dateString,
                            getResources().getString(R.string.text_senddata_borluulalt_butsaalt_offline),
                            session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode),
                            String.valueOf(System.currentTimeMillis()),
                            session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0"),
                            session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")
                    };

                    try {
                        db.execSQL(sql, sqlArgs);
                    } catch (SQLException e) {
                        AppController.getInstance().trackException(e , "MD9");
                        e.printStackTrace();
                    }
                }
                break;
                default: {
                    int emg = iname;
                    String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                    sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'8,10',1,?,?,?);";
                    Object[] sqlArgs = new Object[] {
                            dateString,
                            getResources().getString(R.string.text_no_data_send) + "  " + errorText + " Алдаа:" + errorCode + "." + emg,
                            session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode),
                            String.valueOf(System.currentTimeMillis()),
                            session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0"),
                            session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")
                    };
                    try {
                        db.execSQL(sql, sqlArgs);
                    } catch (SQLException e) {
                        AppController.getInstance().trackException(e , "MD90");
                        e.printStackTrace();
                    }

                    text = errorText + " Алдаа:" + errorCode + "." + emg;
                }
                break;
            }
            Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            // Queried after the updates above, so the count is what is still pending.
            cursor = db.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_DistributorTransDismissOrder), new String[] { distributorCode });

            TextView cmp = (TextView) findViewById(R.id.butsaalt_info);
            cmp.setText(getResources().getString(R.string.text_borluulaltyn_butsalt) + " " + cursor.getCount());
            cmp.setText(getResources().getString(R.string.text_borluulaltyn_butsalt) + "-");

            if (cursor != null) {
                cmp.setText(getResources().getString(R.string.text_borluulaltyn_butsalt) + " " + cursor.getCount());
                if (cursor.getCount() > 0)
                    dismissOrderPending=getResources().getString(R.string.text_txt1);
                else {
                    dismissOrderPending = "0";
                    // docCount must be set before this runs, since unboxing a null Integer throws.
                    // Example: stored 5, docCount 3 gives 2 and keeps the old time; stored 3,
                    // docCount 3 gives 0 and resets the time. A negative result is stored as it
                    // is.
                    int cnt = session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) - docCount;
                    if (cnt>0) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), cnt);
                        // Writes back the same time, so the count drops while the clock keeps
                        // running.
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0));
                    } else {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), cnt);
                        // elapsedRealtime counts from boot, so this time compares only against
                        // values taken since the same boot.
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                }
                cursor.close();
            }
            // Closed only after the cursor is done with it.
            db.close();
        }
    }


    /**
     * Posts dismissArray together with the encrypted session login string and reports the result.
     */
    private class HttpAsyncTaskGPSNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... serverUrl) {
            String responce = "";

            // With an empty array no request is made and "" is returned, which onPostExecute
            // treats as a failure. dismissArray must not be null.
            if (dismissArray.length() > 0)
            {
                GetSessionData getSessionData = new GetSessionData();
                String data = getSessionData.getstrlogin(
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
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


                MyCrypto myCrypto = new MyCrypto(ManageDataActivity.this);
                try {

                    data = MyCrypto.bytesToHex(myCrypto.encrypt(data));

                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e , "L5");
                }

                FormBody formBody = new FormBody.Builder()
                        .add("senddata", data)
                        .add("value", dismissArray.toString())
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                        .add("direction_code", session.getString(getResources().getString(R.string.loginPrefs_direction_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .build();
                Request request = new Request.Builder()
                        .url(serverUrl[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();
                Response response = null;
                try {
                    // A new client is built per call with five minute connect, read and write
                    // timeouts; this background thread can block for that long.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    client = builder.build();
                    response = client.newCall(request).execute();
                    // Any exception here leaves the result as "", which is logged as a failure.
                    responce = response.body().string();
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return responce;
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            String errorCount=getResources().getString(R.string.text_no_data_send);
            // Success only when the body equals text_txt1 exactly; anything else, including an
            // empty body, is logged together with gpsRowCount and errorMessage.
            if (result.equals(getResources().getString(R.string.text_txt1)))
            {
                errorCount=getResources().getString(R.string.text_data_send21);
            } else {
                errorCount=getResources().getString(R.string.text_no_data_send)+" "+result;
                String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                String sql=getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)+"?,?,?,'8,2',1,?,?,?);";
                Object[] sqlArgs = new Object[] {
                        dateString,
                        "GPS ийн "+getResources().getString(R.string.text_no_data_send)+" "+getResources().getString(R.string.p_text_allinfonum)+" "+gpsRowCount+" Алдаа:"+errorMessage,
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode),
                        String.valueOf(System.currentTimeMillis()),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0"),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")
                };
                DatabaseHelper dbDatabaseHelper = new DatabaseHelper(ManageDataActivity.this);
                SQLiteDatabase db = dbDatabaseHelper.getWritableDatabase();
                try
                {
                    db.execSQL(sql, sqlArgs);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e , "MD5");
                    e.printStackTrace();
                }
                db.close();
            }

            // Pending actions are cleared on success and on failure alike.
            session.putString(getResources().getString(R.string.session_KEY_IS_actions), "[]");
            session.putString(getResources().getString(R.string.session_KEY_IS_actionlist), "");

            Toast toast = Toast.makeText(getApplicationContext(), errorCount,
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            // Set last, after the log row and the toast.
            finished=true;
        }
    }

}
