package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportSalesManDaySelectionActivity extends Activity {
    String reportDate = "";
    private SessionManager session;
    String userName;
    CommonUtilities commonUtilities;
    EditText editText ;
    TextView  summaryView,titleView;
    LinearLayout noVatLayout;
    private ProgressDialog progressDialog;

    /**
     * Fetches the day report for reportDate and, only when the server answers with errorcode 100
     * and a "dreport" array, hands that array to PrintCustVal; otherwise it shows an error toast.
     */
    private class HttpAsyncTaskDayReportNew extends AsyncTask<String, Void, String> {

        OkHttpClient httpClient = new OkHttpClient();
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            GetSessionData sessionData = new GetSessionData();
            String res = sessionData.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),commonUtilities.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
            );

            MyCrypto myCrypto = new MyCrypto(ReportSalesManDaySelectionActivity.this);
            try {
                // If encryption throws, res keeps the plain getstrlogin string and that is what
                // gets posted as "senddata".
                res = MyCrypto.bytesToHex(myCrypto.encrypt(res));
            } catch (Exception e) {
                e.printStackTrace();
                // All three tasks log encryption failures under the same tag "L5". Parse failures
                // use a separate tag per task (RD3, RD2, RD17).
                AppController.getInstance().trackException(e,"L5");
            }

            // reportDate is read when the task runs, so it is sent as "date1" even if it is still
            // "". Missing session values are also sent as "".
            FormBody formBody = new FormBody.Builder()
                    .add("senddata", res)
                    .add("date1", reportDate)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
                    .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .build();

            // noCache makes OkHttp revalidate with the server instead of serving a stored response
            // for the same report.
            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();

            String authResponse = "";
            try {
                // This per-request client with two-minute connect, read and write timeouts
                // replaces the field client, so the field's default timeouts never apply to this
                // call.
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(2, TimeUnit.MINUTES)
                        .readTimeout(2, TimeUnit.MINUTES)
                        .writeTimeout(2, TimeUnit.MINUTES)
                        .build();

                // This is a blocking call, which is allowed here only because doInBackground runs
                // off the UI thread. Any failure, including a timeout, leaves authResponse as "",
                // which onPostExecute maps to errorcode 101.
                Response response = httpClient.newCall(request).execute();
                authResponse = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return authResponse ;

        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {

            int errorcode = 0;
            JSONArray jArray = null;
            // The empty check must come before parsing. new JSONObject("") would throw and turn a
            // network failure (101) into a parse failure (108).
            if(result.equals("")){
                errorcode = 101;
                String k = String.valueOf(errorcode);
            }else{
                try {
                    JSONObject json = new JSONObject(result);
                    // "dreport" is read before "errorcode". If the array is missing, errorcode is
                    // never read and the result becomes 108.
                    jArray = json.getJSONArray("dreport");
                    String trying = json.getString("errorcode");
                    errorcode = commonUtilities.ConvertStringToInteger(trying);
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e,"RD3");
                    e.printStackTrace();
                    errorcode = 108;
                }
            }
            // Both conditions are needed. A 100 without an array, or an array with any other code,
            // goes to the error branch.
            if(jArray != null && errorcode == 100) {
                PrintCustVal(jArray);
            }else{
                // The dialog is dismissed here only on failure; this method does not dismiss it on
                // success.
                progressDialog.dismiss();
                // The day report shows txt_error_downloadreport, while the VAT and gift tasks show
                // txt_error_dayreport.
                Toast toast11 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_error_downloadreport), Toast.LENGTH_SHORT);
                toast11.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast11.show();
            }
        }


    }
    /**
     * This task posts the same form as the day report but renders the result through PrintCustVat.
     * It uses shorter timeouts and a different error text.
     */
    private class HttpAsyncTaskReportVatNew extends AsyncTask<String, Void, String> {

        OkHttpClient httpClient = new OkHttpClient();

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            GetSessionData sessionData = new GetSessionData();
            String res = sessionData.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),commonUtilities.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
            );

            MyCrypto myCrypto = new MyCrypto(ReportSalesManDaySelectionActivity.this);
            try {
                res = MyCrypto.bytesToHex(myCrypto.encrypt(res));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L5");
            }

            FormBody formBody = new FormBody.Builder()
                    .add("senddata", res)
                    .add("date1", reportDate)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
                    .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .build();

            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();

            String authResponse = "";
            try {
                // This task uses one-minute timeouts, while the other two tasks use two minutes.
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES)
                        .build();

                Response response = httpClient.newCall(request).execute();
                authResponse = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return authResponse ;

        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {

            // Every branch below assigns errorcode before the check at the success test, so no
            // initial value is needed.
            int errorcode ;
            JSONArray jArray = null;
            if(result.equals("")){
                errorcode = 101;
            }else {
                try {
                    JSONObject json = new JSONObject(result);
                     // Here "errorcode" is read before "dreport". A missing array still ends in
                     // 108, because the catch overwrites the parsed code.
                     errorcode = commonUtilities.ConvertStringToInteger(json.getString("errorcode"));
                    jArray = json.getJSONArray("dreport");

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e,"RD2");
                    errorcode = 108;
                    e.printStackTrace();
                }
            }
            if(jArray != null && errorcode == 100) {
                PrintCustVat(jArray);
            }else{
                progressDialog.dismiss();
                Toast toast11 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_error_dayreport), Toast.LENGTH_SHORT);
                toast11.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast11.show();
            }
        }
    }

    /**
     * This task posts the same form and renders the result through PrintCustGiftDismiss on
     * success.
     */
    private class HttpAsyncTaskReportGiftDismissNew extends AsyncTask<String, Void, String> {

        OkHttpClient httpClient = new OkHttpClient();

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            GetSessionData sessionData = new GetSessionData();
            String res = sessionData.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),commonUtilities.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
            );

            MyCrypto myCrypto = new MyCrypto(ReportSalesManDaySelectionActivity.this);
            try {
                res = MyCrypto.bytesToHex(myCrypto.encrypt(res));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L5");
            }

            FormBody formBody = new FormBody.Builder()
                    .add("senddata", res)
                    .add("date1", reportDate)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
                    .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .build();

            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();

            String authResponse = "";
            try {
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(2, TimeUnit.MINUTES)
                        .readTimeout(2, TimeUnit.MINUTES)
                        .writeTimeout(2, TimeUnit.MINUTES)
                        .build();

                Response response = httpClient.newCall(request).execute();
                authResponse = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return authResponse ;

        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {

            // The starting value 108 is the failure code, because the catch does not assign one.
            // There is no empty-result check, so an empty response throws in the JSONObject
            // constructor and reports 108 rather than 101.
            int errorcode = 108;
            JSONArray jArray = null;

            try {
                JSONObject json = new JSONObject(result);
                String trying = json.getString("errorcode");
                errorcode = commonUtilities.ConvertStringToInteger(trying);
                // If "errorcode" parses but "dreport" is missing, errorcode keeps the server value
                // while jArray stays null, so the error branch still runs.
                jArray = json.getJSONArray("dreport");

            } catch (JSONException e) {
                AppController.getInstance().trackException(e,"RD17");
                e.printStackTrace();
            }
            if(jArray != null && errorcode == 100) {
                PrintCustGiftDismiss(jArray);
            }else{
                progressDialog.dismiss();
                Toast toast11 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_error_dayreport), Toast.LENGTH_SHORT);
                toast11.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast11.show();
            }
        }


    }
}
