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

public class ManageDataActivity extends Activity {
    String distributorCode;
    String encryptedInfo;
    private CommonUtilities commonUtilities;
    private ProgressDialog progressDialog;
    private SessionManager session;
    protected Cursor cursor = null;
    protected Cursor detailCursor = null;
    protected Cursor cursorEight = null;
    protected Cursor infoCursor = null;
    double total = 0.0;
    Integer docCount;
    String lastDocNum;
    String countLabel;
    String rawData;

    String errorMessage;

    // Posts the unsent "no sale" records to the server, then marks the returned ones as sent.
    private class HttpAsyncTaskNoSaleNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONArray jsonArray = new JSONArray();
            getResources().getString(R.string.text_no_data_send);
            // These are fields, so they are reset at the start of each run before counting.
            docCount = 0;
            String result = "";
            lastDocNum = "";
            DatabaseHelper SQ = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase db = SQ.getReadableDatabase();
            cursorEight = db.rawQuery(getResources().getString(R.string.appinfo_send_sql_nosale1), new String[]{distributorCode});
            if (cursorEight != null) {
                if (cursorEight.getCount() > 0) {
                    cursorEight.moveToFirst();
                    // docCount goes up each time the docnum changes from the row before, so it
                    // equals the number of distinct documents only when the query returns the rows
                    // of one document together; docnums A, A, B, A give 3, not 2.
                    while (!cursorEight.isAfterLast()) {
                        JSONObject json1 = new JSONObject();
                        try {
                            // Count distinct documents in the result
                            if (!lastDocNum.equals(cursorEight.getString(4))) {
                                docCount = docCount + 1;
                                lastDocNum = cursorEight.getString(4);
                            }

                            json1.accumulate("docnum", cursorEight.getString(4));
                            json1.accumulate("docdate", cursorEight.getString(5));
                            // replace removes every occurrence of the stored company code, not
                            // only a leading one. With code "01", "010105" becomes "05".
                            json1.accumulate("treasurer_code", cursorEight.getString(6).replace(session.getString(getResources().getString(R.string.loginPrefs_distributormasterCompanycode), ""), ""));
                            json1.accumulate("customer_code", cursorEight.getString(2));
                            json1.accumulate("notsale_comment_code", cursorEight.getString(13));
                            json1.accumulate("descr", cursorEight.getString(7));
                            json1.accumulate("send_time", cursorEight.getString(8));
                            json1.accumulate("send_lat", cursorEight.getString(9));
                            json1.accumulate("send_lan", cursorEight.getString(10));
                            json1.accumulate("is_gps", cursorEight.getString(12));
                            json1.accumulate("is_card", cursorEight.getString(11));
                            json1.accumulate("users", encryptedInfo);
                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e, "MD17");
                            e.printStackTrace();
                        }
                        // The row is appended even when a JSONException stops it part way, so it
                        // carries only the fields set before the failure.
                        jsonArray.put(json1);
                        cursorEight.moveToNext();
                    }

                }
                cursorEight.close();
            }
            // The database is closed before the request, so no handle stays open for up to a
            // minute per timeout.
            db.close();

            GetSessionData getSessionData = new GetSessionData();

            String datasend = getSessionData.getstrlogin(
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

            MyCrypto myCrypto=new MyCrypto(ManageDataActivity.this);
            try {
                // On success the encrypted bytes are sent as hex text in the form field.
                datasend=MyCrypto.bytesToHex(myCrypto.encrypt(datasend));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }
            FormBody formBody = new FormBody.Builder()
                    .add("senddata",datasend)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token",  session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value",jsonArray.toString())
                    .build();


            Request requestPost = new Request.Builder()
                    .url(strings[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();

            try {
                // The field client is replaced on every run with one using one-minute connect,
                // read and write timeouts.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                client = builder.build();
                Response response = null;
                response = client.newCall(requestPost).execute();
                // On any request failure result stays "", so the JSONObject parse in onPostExecute
                // throws, tranIds stays empty, and the no-data branch runs.
                result= response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            List<String> tranIds = new ArrayList<String>();
            try {
                JSONObject reader = new JSONObject(result);
                // The reply must be a JSON object holding a "transid" array. Each element's string
                // form is used as the id to update.
                JSONArray transIdArray = reader.getJSONArray("transid");
                for (int i = 0; i < transIdArray.length(); i++) {
                    tranIds.add(reader.getJSONArray("transid").get(i).toString());
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "C53");
                e.printStackTrace();
            }
            DatabaseHelper SQ = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase db = SQ.getWritableDatabase();
            // This local countLabel shadows the field and is the text the toast shows. The field
            // is set separately below from the remaining-row count.
            String countLabel = getResources().getString(R.string.text_data_send21);
            // Only the ids the server returns are marked as sent. Rows it does not acknowledge
            // keep their unsent state and are read again on the next run.
            if (tranIds.size() > 0) {
                for (int m = 0; m < tranIds.size(); m++) {
                    try {
                        // The resource SQL is expected to end just before its parameter, so the
                        // appended "?" binds one transid per statement.
                        db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_nosale2) + "?", new Object[]{tranIds.get(m).toString()});
                    } catch (android.database.SQLException e) {
                        AppController.getInstance().trackException(e, "A16");
                        e.printStackTrace();
                    }
                }
                String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                // The group code falls back to distributorCode when no group code is stored in the
                // session.
                String insertTable = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + currentDateandTime + "','" + getResources().getString(R.string.text_senddata_nosale_offilne) + "','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode) + "','20,1',1,'" + System.currentTimeMillis() + "','" +
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
                try {
                    db.execSQL(insertTable);
                } catch (android.database.SQLException e) {
                    AppController.getInstance().trackException(e, "MD20");
                    e.printStackTrace();
                }
            } else {
                countLabel = getResources().getString(R.string.text_no_data_send);
                String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                String insertTable = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + currentDateandTime + "','" + getResources().getString(R.string.text_no_data_send) + " Алдаа:" + errorMessage + "','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode) + "','20,10',1,'" + System.currentTimeMillis() + "','" +
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
                try {
                    db.execSQL(insertTable);
                } catch (android.database.SQLException e) {
                    AppController.getInstance().trackException(e, "MD20");
                    e.printStackTrace();
                }
            }

            Toast toast = Toast.makeText(getApplicationContext(), countLabel, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            TextView nosale = (TextView) findViewById(R.id.nosale_info);
            // The label starts at 0 and is replaced with the count of rows still unsent, if any.
            nosale.setText(getResources().getString(R.string.text_nosaleinfo) + " 0");
            // This query runs after the updates above, so it sees only rows still left unsent.
            cursor = db.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_nosale), new String[]{distributorCode});

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    nosale.setText(getResources().getString(R.string.text_nosaleinfo) + " " + cursor.getCount());
                    ManageDataActivity.this.countLabel = getResources().getString(R.string.text_txt1);
                } else {
                    ManageDataActivity.this.countLabel = "0";
                    // The pending count in the session is reduced by the number of documents read
                    // before sending, and only when no unsent rows remain. For example, stored 5
                    // and docCount 3 give 2 and keep the old time. Stored 3 and docCount 3 give 0
                    // and stamp the current time. Stored 2 and docCount 3 store -1.
                    int in = session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) - docCount;
                    if (in > 0) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), in);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0));
                    } else {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), in);
                        // elapsedRealtime counts from device boot, so this stamp is only
                        // comparable with other readings taken since the same boot.
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                }
                cursor.close();
            }
            db.close();
            // The dialog may never have been created, so it is dismissed only when present.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
}
