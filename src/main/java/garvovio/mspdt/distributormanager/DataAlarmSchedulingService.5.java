package garvovio.mspdt.distributormanager;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JobIntentService whose work runs as a chain of AsyncTasks. Each step starts the next one from
 * onPostExecute, and the state shared between steps lives in these fields.
 */
public class DataAlarmSchedulingService extends JobIntentService {

    /**
     * pendingUrlD must hold the plain value before HttpAsyncTaskTugNew runs, because that task
     * replaces it with its encrypted hex form.
     */
    String pendingUrlD, resultText, treasurerCode;
    private SessionManager session;
    JSONArray dataArrayU, dataArrayS, dataArrayV;
    /**
     * Both counters are written from background threads. countA0 is reset once the tug upload
     * returns, and countC0 counts the ids in the latest pollset response.
     */
    int countA0 = 0;
    int countC0 = 0;


    CommonUtilities commonUtils;


    /**
     * Posts dataArrayV only when it has entries. Otherwise it returns "" without any network call,
     * and the empty result still goes on to InsertDataTugNew.
     */
    private class HttpAsyncTaskTugNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        protected String doInBackground(String... urls) {
            String result = "";

            if (dataArrayV.length() > 0) {
                MyCrypto mc = new MyCrypto(DataAlarmSchedulingService.this);

                try {
                    // If encryption throws, the field keeps its previous contents and those are
                    // posted. Each run encrypts whatever the field holds, so it has to be set
                    // again before every run.
                    pendingUrlD = MyCrypto.bytesToHex(mc.encrypt(pendingUrlD));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L5");
                }

                FormBody formBody = new FormBody.Builder()
                        .add("senddata", pendingUrlD)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", dataArrayV.toString())
                        .build();
                Request request = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();


                try {
                    // A new client with 5-minute connect, read and write timeouts is built for
                    // each call, replacing the default client created with the task.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES); // connect timeout
                    builder.readTimeout(5, TimeUnit.MINUTES);    // socket timeout
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = builder.build();
                    // On any exception the result stays "", so the next step must treat an empty
                    // string as "no response".
                    result = httpClient.newCall(request).execute().body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            return result;
        }

        protected void onPostExecute(String result) {

            countA0 = 0;

            new InsertDataTugNew().execute(result);
        }
    }

    private class HttpAsyncTaskPollsetNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        protected String doInBackground(String... urls) {
            String result = "";

            // The upload is skipped when dataArrayU is empty, and "" is passed on.
            if (dataArrayU.length() > 0) {

                GetSessionData getSessionData = new GetSessionData();
                // Missing session entries fall back to "" for strings and 0 for the version value.
                String strlogin = getSessionData.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), commonUtils.getToken(3),
                        session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                        session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
                );

                MyCrypto mc = new MyCrypto(DataAlarmSchedulingService.this);

                try {
                    strlogin = MyCrypto.bytesToHex(mc.encrypt(strlogin));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L5");
                }


                FormBody formBody = new FormBody.Builder()
                        .add("senddata", strlogin)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", dataArrayU.toString())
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
                    builder.connectTimeout(5, TimeUnit.MINUTES); // connect timeout
                    builder.readTimeout(5, TimeUnit.MINUTES);    // socket timeout
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = builder.build();
                    result = httpClient.newCall(request).execute().body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            return result;
        }

        protected void onPostExecute(String result) {


            new InsertDataPollsetNew().execute(result);
        }
    }

    /**
     * Parses the pollset response and marks the poll journal rows of the current treasurerCode. It
     * counts the returned ids into countC0.
     */
    private class InsertDataPollsetNew extends AsyncTask<String, Void, Void> {
        protected void onPreExecute() {

        }

        protected Void doInBackground(String... result) {

            ArrayList<String> arr2 = new ArrayList<String>();

            int i;
            JSONObject jObject = new JSONObject();
            // The count is reset on every run, so it reflects only this response.
            countC0 = 0;


            try {
                // An empty or non-JSON result throws here. The list then stays empty, no update
                // runs, and the chain still continues.
                jObject = new JSONObject(result[0]);
                if (jObject.has("transid")) {
                    JSONArray jArray = jObject.getJSONArray("transid");
                    for (i = 0; i < jArray.length(); i++) {
                        countC0++;
                        arr2.add(jObject.getJSONArray("transid").get(i).toString());
                    }
                }


            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "A18");
                e.printStackTrace();
            }

            // At least one id is needed. The single update is scoped only by treasurer_code and
            // runs once, whatever the number of ids.
            if (arr2.size() > 0) {
                DatabaseHelper dtHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
                SQLiteDatabase sd = dtHelper.getWritableDatabase();

                try {

                    // The SQL resource must end inside a WHERE clause, because " and
                    // treasurer_code=?" is appended to it.
                    sd.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_poll_journal)
                            + " and treasurer_code=?", new Object[]{treasurerCode});
                } catch (SQLException e1) {
                    AppController.getInstance().trackException(e1, "A18");
                }
                sd.close();

            }

            return null;
        }

        protected void onPostExecute(Void uh) {

            CallSyncTasck();
        }
    }

    /**
     * Marks each systeminfo row whose rownum was returned under "transid", one update per id.
     */
    private class InsertDataSNew extends AsyncTask<String, Void, Void> {
        protected void onPreExecute() {

        }

        protected Void doInBackground(String... result) {

            ArrayList<String> arr2 = new ArrayList<String>();

            int i;
            JSONObject jObject = new JSONObject();

            try {
                jObject = new JSONObject(result[0]);
                if (jObject.has("transid")) {
                    JSONArray jArray = jObject.getJSONArray("transid");
                    for (i = 0; i < jArray.length(); i++) {

                        arr2.add(jObject.getJSONArray("transid").get(i).toString());
                    }
                }


            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "C53");
                e.printStackTrace();
            }

            if (arr2.size() > 0) {
                DatabaseHelper dtHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
                SQLiteDatabase sd = dtHelper.getWritableDatabase();

                for (i = 0; i < arr2.size(); i++) {
                    try {

                        // The resource must end inside a WHERE clause. Bind order is
                        // treasurer_code, then rownum, and each id is bound as a string.
                        sd.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_systeminfo)
                                + " and treasurer_code=? and rownum=?", new Object[]{treasurerCode, arr2.get(i).toString()});
                    } catch (SQLException e1) {
                        e1.printStackTrace();
                        AppController.getInstance().trackException(e1, "A20");
                    }
                }
                sd.close();

            }

            return null;
        }

        protected void onPostExecute(Void uh) {

            CallSyncTasck();
        }
    }

    /**
     * Makes no request. doInBackground always returns "", so this step only advances the chain.
     */
    private class HttpAsyncTaskUsrConfigUpNew extends AsyncTask<String, Void, String> {
        private HttpAsyncTaskUsrConfigUpNew() {
            new OkHttpClient();
        }

        protected void onPreExecute() {
            super.onPreExecute();


        }

        protected String doInBackground(String... urls) {
            String result = "";


            return result;
        }

        protected void onPostExecute(String result) {

            CallSyncTasck();
        }
    }

    /**
     * Always posts, with no data-array check. The response body is expected to be a date in
     * yyyy-MM-dd form.
     */
    private class HttpAsyncTaskDateNew extends AsyncTask<String, Void, String> {

        OkHttpClient httpClient = new OkHttpClient();

        protected String doInBackground(String... urls) {
            String result = "";

            GetSessionData getSessionData = new GetSessionData();
            String strlogin = getSessionData.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), commonUtils.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
            );

            MyCrypto mc = new MyCrypto(DataAlarmSchedulingService.this);

            try {
                strlogin = MyCrypto.bytesToHex(mc.encrypt(strlogin));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }

            FormBody formBody = new FormBody.Builder()
                    .add("senddata", strlogin)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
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
                builder.connectTimeout(5, TimeUnit.MINUTES); // connect timeout
                builder.readTimeout(5, TimeUnit.MINUTES);    // socket timeout
                builder.writeTimeout(5, TimeUnit.MINUTES);
                httpClient = builder.build();
                result = httpClient.newCall(request).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void onPostExecute(String result) {

            Date datenew = new Date();
            String datenewstr = "";

            // A yyyy-MM-dd value is 10 characters. Any body longer than 11 characters is
            // discarded, and so is an empty one.
            if (result.equals("")) {
                datenewstr = "";
            } else {
                datenewstr = result;
            }
            if (result.length() > 11) {
                datenewstr = "";
            }

            if (!datenewstr.equals("")) {
                // parse reads from the start and ignores trailing characters, so an 11-character
                // body still parses. datenewstr itself is stored unchanged.
                SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
                Calendar curCal = Calendar.getInstance();
                try {
                    // If parsing fails, curCal keeps the current time, so nextDay becomes the day
                    // after today.
                    curCal.setTime(d.parse(datenewstr));
                } catch (ParseException e) {
                    AppController.getInstance().trackException(e, "A10");
                    e.printStackTrace();
                }
                // Calendar.add rolls across month and year ends. For example, the 31st of a 31-day
                // month becomes the 1st of the next month.
                curCal.add(Calendar.DATE, 1);

                String nextDay = d.format(curCal.getTime());

                Date curDate = null;
                Date achlaltdate = null;

                try {
                    // When no stored value exists, the default nextDay is later than the server
                    // date, so the comparison below never writes one. This code never creates the
                    // key; it only advances it.
                    curDate = d.parse(session.getString(getResources().getString(R.string.loginPrefs_achlaltdate), nextDay));
                    achlaltdate = d.parse(datenewstr);
                } catch (ParseException e) {
                    AppController.getInstance().trackException(e, "A10");
                    e.printStackTrace();
                }

                if (curDate != null && achlaltdate != null) {
                    // The stored date only moves forward. It is set to the server date plus one
                    // day only when it is strictly earlier than the server date.
                    if (curDate.compareTo(achlaltdate) < 0) {
                        session.putString(getResources().getString(R.string.loginPrefs_achlaltdate), nextDay);
                    }
                }

                // Stored whenever the body passed the length checks, even if parsing failed above.
                session.putString(getResources().getString(R.string.loginPrefs_currentdate), datenewstr);

            }

            // Runs whatever the outcome, so a failed or rejected date response does not stop the
            // chain.
            CallSyncTasck();
        }
    }


}
