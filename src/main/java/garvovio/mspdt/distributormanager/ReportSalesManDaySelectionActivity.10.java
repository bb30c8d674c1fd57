package garvovio.mspdt.distributormanager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;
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
 * Day report screen that loads two server reports one after the other: visit counts first, then
 * amounts, each request starting only after the previous one finishes.
 */
public class ReportSalesManDaySelectionActivity extends Activity {
    boolean dataLoaded = false;
    BluetoothService bluetoothService = null;
    private SessionManager session;
    private ProgressDialog progressDialog;
    TextView summaryView;
    EditText inputField;
    String reportDate = "";
    GetSessionData sessionData;
    CommonUtilities commonUtilities;
    String dateValue;
    MyCrypto crypto;

    double customerCountDay = 0;
    double cashSalesSum = 0;
    double creditSalesSum = 0;

    double firstAmount;
    double moveAmount;
    double otherInAmount;
    double fourthTotal;
    double fifthTotal;
    double lastAmount;

    TextView titleView;
    LinearLayout contentLayout;
    LinearLayout belenNoVatLayout;
    String userName;
    String defaultGroupCode;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop the printer service before dropping the reference so its connection does not
        // outlive the activity.
        if (bluetoothService != null)
            bluetoothService.stop();
        bluetoothService = null;
        // Unbinding happens only when a device preference is stored; a missing key falls back to
        // "NO" and nothing is unbound.
        if (!session.getString(
                getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO"))
            unbindService();
    }

    public void setData(String orderId) {
        // Check if Internet present
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // Without a connection the method returns before dataLoaded is set and before any request
        // starts.
        if (!cd.isConnectingToInternet()) {
            Toast toast = Toast.makeText(
                    getApplicationContext(),
                    getResources().getString(R.string.txt_nointernetconnectiont),
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            return;
        }

        // Set as soon as loading starts, before any response has arrived.
        dataLoaded = true;
        //***************
        //  Get Report
        String s1 = GetInfo();
        // Fields are joined with commas, so a comma inside any value shifts the rest; for example
        // "x", "u1", "g2" and order "42" give "x,u1,g2,42".
        String s2 = s1 + "," + userName + "," + defaultGroupCode + "," + orderId;
        try {
            // If encryption throws, dateValue keeps whatever it held before.
            dateValue = MyCrypto.bytesToHex(crypto.encrypt(s2));
        } catch (Exception e) {
            AppController.getInstance().trackException(e, "RD25");
            e.printStackTrace();
        }
        String realurl = session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "");
        // The path depends on the stored version number (default 0) and is appended to the stored
        // base URL.
        String urlGet = commonUtilities.GetStringData(sessionData.geteverydayreportvsit(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
        // Starts the chain: the visit task starts the amounts task, which then calls
        // GetDataReportBody.
        new HttpAsyncTaskReportGetVisitNew().execute(realurl + urlGet);
    }

    //************************************************************************************
    //---------------------------------------------------GET VISIT ----------------------
    //************************************************************************************
    private class HttpAsyncTaskReportGetVisitNew extends AsyncTask<String, Void, String> {

        /**
         * Replaced in doInBackground by a client with explicit timeouts.
         */
        OkHttpClient client = new OkHttpClient();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable by the back key or by an outside touch, so the user cannot leave
            // while the report downloads.
            progressDialog = new ProgressDialog(ReportSalesManDaySelectionActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.txt_downloadreport));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        /**
         * Any network or read failure is caught and yields "", which onPostExecute treats as code
         * 101.
         */
        @Override
        protected String doInBackground(String... urls) {
            //*******************************
//      param      //
            GetSessionData gs = new GetSessionData();
            String buildno = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String task = CommonUtilities.getToken(3);
            String username = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String imeicode = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String tracklat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String tracklan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String trackversion = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String appid = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String sessionid = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String tracktimesetid = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String trackextra = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String trackextra2 = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            int versionapp = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);
            // Every missing session value is sent as "" or 0 rather than being rejected.
            String param = gs.getstrlogin(buildno, task, username, imeicode, tracklat, tracklan, trackversion, appid, sessionid, tracktimesetid, trackextra, trackextra2, versionapp);
            MyCrypto mycrypto = new MyCrypto(ReportSalesManDaySelectionActivity.this);
            String paramRequest = param;
            try {
                paramRequest = MyCrypto.bytesToHex(mycrypto.encrypt(param));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }
            //**********************
            FormBody.Builder formBuilder = new FormBody.Builder()
                    .add("senddata", paramRequest)
                    .add("date1", reportDate)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), "")) //name
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")) //emp
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    ;
            FormBody formBody = formBuilder.build();
            //**************
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            // Forces the request to reach the server instead of being answered from an HTTP cache,
            // so the report is always current.
            cacheBuilder.noCache();
            Request request = new Request.Builder().url(urls[0]).cacheControl(cacheBuilder.build()).post(formBody).build();
            //**************
            String responseStr = "";
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // One minute each for connect, read and write; the amounts request allows two
                // minutes for read and write.
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                client = builder.build();
                Response response = client.newCall(request).execute();
                // The body is read whatever the HTTP status, so an error page goes to the JSON
                // parser and ends as code 108.
                responseStr = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String response) {
            // 101 means no response and 108 means the JSON could not be parsed. Any other value
            // comes from the server's "errorcode" field.
            int errorcode = 101;
            JSONObject jObj;
            JSONArray visit = null;
            if (response.equals("")) {
                errorcode = 101;
                response = String.valueOf(errorcode);
            } else {
                errorcode = 108;
                try {
                    jObj = new JSONObject(response);
                    // If "errorcode" parses but "visit" is missing, the code is kept but visit
                    // stays null and nothing is read.
                    errorcode = commonUtilities.ConvertStringToInteger(jObj.getString("errorcode"));
                    visit = jObj.getJSONArray("visit");
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "RD7");
                    e.printStackTrace();
                }
            }
            // Only code 100 with an array counts as success. Each element overwrites the same
            // fields, so the last element's values remain and an empty array leaves them
            // unchanged.
            if (visit != null && errorcode == 100) {
                for (int i = 0; i < visit.length(); i++) {
                    try {
                        //customerCountDay
                        String temp123 = visit.getJSONObject(i).getString("customer_count_day");
                        // The server's null marker is replaced with the zero text before
                        // conversion, so a missing count becomes 0.
                        if (temp123.equals(getResources().getString(R.string.text_txt_null)))
                            temp123 = getResources().getString(R.string.text_txt0);
                        else
                            temp123 = visit.getJSONObject(i).getString("customer_count_day");
                        customerCountDay = commonUtilities.ConvertStringToDouble(temp123);
                        //cashSalesSum
                        temp123 = visit.getJSONObject(i).getString("sale_count");
                        if (temp123.equals(getResources().getString(R.string.text_txt_null)))
                            temp123 = getResources().getString(R.string.text_txt0);
                        else
                            temp123 = visit.getJSONObject(i).getString("sale_count");
                        cashSalesSum = commonUtilities.ConvertStringToDouble(temp123);
                        //creditSalesSum
                        temp123 = visit.getJSONObject(i).getString("notsale_count");
                        if (temp123.equals(getResources().getString(R.string.text_txt_null)))
                            temp123 = getResources().getString(R.string.text_txt0);
                        else
                            temp123 = visit.getJSONObject(i).getString("notsale_count");
                        creditSalesSum = commonUtilities.ConvertStringToDouble(temp123);
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "RD9");
                        e.printStackTrace();
                    }
                }
            }
            // Runs whatever the outcome, so the amounts report is requested even after a failed or
            // empty visit response.
            GetDataReportDotood();
        }
    }

    /**
     * Amounts request, started after the visit counts. It uses the same login payload and form
     * fields as the visit request, but with a longer read and write timeout.
     */
    private class HttpAsyncTaskDotoodReportNew extends AsyncTask<String, Void, String> {

        OkHttpClient client = new OkHttpClient();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            //*******************************
//      param      //
            GetSessionData gs = new GetSessionData();
            String buildno = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String task = CommonUtilities.getToken(3);
            String username = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String imeicode = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String tracklat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String tracklan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String trackversion = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String appid = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String sessionid = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String tracktimesetid = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String trackextra = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String trackextra2 = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            int versionapp = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);
            String param = gs.getstrlogin(buildno, task, username, imeicode, tracklat, tracklan, trackversion, appid, sessionid, tracktimesetid, trackextra, trackextra2, versionapp);
            MyCrypto mycrypto = new MyCrypto(ReportSalesManDaySelectionActivity.this);
            String paramRequest = param;
            try {
                paramRequest = MyCrypto.bytesToHex(mycrypto.encrypt(param));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }
            //**********************
            FormBody.Builder formBuilder = new FormBody.Builder()
                    .add("senddata", paramRequest)
                    .add("date1", reportDate)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), "")) //name
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")) //emp
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""));
            FormBody formBody = formBuilder.build();
            //**************
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            cacheBuilder.noCache();
            Request request = new Request.Builder().url(urls[0]).cacheControl(cacheBuilder.build()).post(formBody).build();
            //**************
            String responseStr = "";
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                // Two minutes here, against one minute in the visit request.
                builder.readTimeout(2, TimeUnit.MINUTES);
                builder.writeTimeout(2, TimeUnit.MINUTES);
                client = builder.build();
                Response response = client.newCall(request).execute();
                responseStr = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String response) {
            int errorcode = 101;
            JSONObject jObj;
            JSONArray visit = null;
            // Same error mapping as the visit request: 101 when the body is empty, 108 when it
            // cannot be parsed.
            if (response.equals("")) {
                errorcode = 101;
                response = String.valueOf(errorcode);
            } else {
                errorcode = 108;
                try {
                    jObj = new JSONObject(response);
                    errorcode = commonUtilities.ConvertStringToInteger(jObj.getString("errorcode"));
                    visit = jObj.getJSONArray("visit");
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "RD12");
                    e.printStackTrace();
                }
            }
            // Same rule as the visit counts: only code 100 is read, and the last element's six
            // amounts are the ones kept.
            if (visit != null && errorcode == 100) {
                for (int i = 0; i < visit.length(); i++) {
                    try {
                        //firstAmount
                        String temp123 = visit.getJSONObject(i).getString("first_amount");
                        // A null marker from the server becomes the zero text, so each amount
                        // converts to 0 instead of failing.
                        if (temp123.equals(getResources().getString(R.string.text_txt_null)))
                            temp123 = getResources().getString(R.string.text_txt0);
                        else
                            temp123 = visit.getJSONObject(i).getString("first_amount");
                        firstAmount = commonUtilities.ConvertStringToDouble(temp123);
                        //moveAmount
                        temp123 = visit.getJSONObject(i).getString("move_amount");
                        if (temp123.equals(getResources().getString(R.string.text_txt_null)))
                            temp123 = getResources().getString(R.string.text_txt0);
                        else
                            temp123 = visit.getJSONObject(i).getString("move_amount");
                        moveAmount = commonUtilities.ConvertStringToDouble(temp123);
                        //otherInAmount
                        temp123 = visit.getJSONObject(i).getString("otherin_amount");
                        if (temp123.equals(getResources().getString(R.string.text_txt_null)))
                            temp123 = getResources().getString(R.string.text_txt0);
                        else
                            temp123 = visit.getJSONObject(i).getString("otherin_amount");
                        otherInAmount = commonUtilities.ConvertStringToDouble(temp123);
                        //fourthTotal
                        temp123 = visit.getJSONObject(i).getString("sale_amount");
                        if (temp123.equals(getResources().getString(R.string.text_txt_null)))
                            temp123 = getResources().getString(R.string.text_txt0);
                        else
                            temp123 = visit.getJSONObject(i).getString("sale_amount");
                        fourthTotal = commonUtilities.ConvertStringToDouble(temp123);
                        //fifthTotal
                        temp123 = visit.getJSONObject(i).getString("otherout_amount");
                        if (temp123.equals(getResources().getString(R.string.text_txt_null)))
                            temp123 = getResources().getString(R.string.text_txt0);
                        else
                            temp123 = visit.getJSONObject(i).getString("otherout_amount");

                        fifthTotal = commonUtilities.ConvertStringToDouble(temp123);
                        //lastAmount
                        temp123 = visit.getJSONObject(i).getString("last_amount");
                        if (temp123.equals(getResources().getString(R.string.text_txt_null)))
                            temp123 = getResources().getString(R.string.text_txt0);
                        else
                            temp123 = visit.getJSONObject(i).getString("last_amount");
                        lastAmount = commonUtilities.ConvertStringToDouble(temp123);
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "RD14");
                        e.printStackTrace();
                    }
                }
            }
            // Called even when the amounts failed to load, so the body is built from whatever
            // values the fields hold.
            GetDataReportBody();
        }
    }
}
