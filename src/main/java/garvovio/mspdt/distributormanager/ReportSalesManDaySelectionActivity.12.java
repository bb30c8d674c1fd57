package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportSalesManDaySelectionActivity extends Activity {

    EditText editText;
    CommonUtilities commonUtilities;
    String userName;
    TextView titleView;
    LinearLayout contentLayout;
    TextView summaryView;
    LinearLayout belenNoVatLayout;
    private SessionManager session;
    ArrayList salesmanList = new ArrayList<>();
    String reportDate = "";

    /**
     * Fetches one salesman's movement report for reportDate by posting the same day as both date1
     * and date2, then rebuilds salesmanList and calls ViewDataSet.
     */
    private class HttpAsyncTaskReportSalesmanInvNew extends AsyncTask<String, Void, String> {

        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... strings) {
            // The caller must pass the endpoint URL as the first execute argument.
            String url = strings[0];
            GetSessionData obj = new GetSessionData();
            // Session values that were never stored are sent as "" (or 0 for the version), so the
            // request still goes out.
            String strpass = obj.getstrlogin(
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

            MyCrypto obj2 = new MyCrypto(ReportSalesManDaySelectionActivity.this);
            // If encryption throws, the error is tracked under "L5" and the request is still sent
            // with strpass as getstrlogin returned it.
            try {
                strpass = MyCrypto.bytesToHex(obj2.encrypt(strpass));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }

            FormBody formBody = new FormBody.Builder()
                    .add("senddata", strpass)
                    .add("date1", reportDate)
                    .add("date2", reportDate)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(url)
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();

            // Stays "" when the call or body read fails, which onPostExecute maps to error code
            // 101.
            String postString = "";
            okhttp3.Response response = null;
            try {
                // Each run replaces the field client with one using 5-minute connect, read and
                // write timeouts.
                OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
                httpClientBuilder.connectTimeout(5, TimeUnit.MINUTES);
                httpClientBuilder.readTimeout(5, TimeUnit.MINUTES);
                httpClientBuilder.writeTimeout(5, TimeUnit.MINUTES);
                httpClient = httpClientBuilder.build();

                response = httpClient.newCall(request).execute();
                postString = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return postString;
        }

        @Override
        protected void onPostExecute(String result) {

            JSONArray salesmanInfo = null;
            // 101 means an empty response, and 108 is kept when the JSON cannot be parsed. Rows
            // are read only when the server reports 100 and the salesman array was found.
            int errcde;

            if (result.equals("")) {

                errcde = 101;
                String scode = String.valueOf(errcde);

            } else {
                errcde = 108;
                try {

                    JSONObject jsonObject = new JSONObject(result);

                    errcde = commonUtilities.ConvertStringToInteger(jsonObject.getString("errorcode"));
                    salesmanInfo = jsonObject.getJSONArray("salesman");

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "RD31");
                    e.printStackTrace();

                }

            }

            // Cleared on every result, including errors, so the view never shows rows from an
            // earlier day.
            salesmanList.clear();
            // Locale.setDefault is process-wide, so every later locale-dependent formatting in the
            // app uses this locale.
            Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));

            if (salesmanInfo != null && errcde == 100) {
                if (salesmanInfo.length() > 0) {
                    for (int i = 0; i < salesmanInfo.length(); i++) {
                        // A row with a missing field is tracked as "RD33" and skipped; the other
                        // rows are still added.
                        try {

                            // String.replace removes every occurrence of the resource text
                            // followed by one space, not only a leading one.
                            String productName = salesmanInfo.getJSONObject(i).getString("gname2").replace(getResources().getString(R.string.p_app_txt_baraa_angilal) + " ", "");
                            String firstQty = SetFormatView(commonUtilities.ConvertStringToDouble(salesmanInfo.getJSONObject(i).getString("firstqnty")));
                            String moveQty = SetFormatView(commonUtilities.ConvertStringToDouble(salesmanInfo.getJSONObject(i).getString("moveqnty")));
                            String otherQty = SetFormatView(commonUtilities.ConvertStringToDouble(salesmanInfo.getJSONObject(i).getString("inother")));
                            String saleQty = SetFormatView(commonUtilities.ConvertStringToDouble(salesmanInfo.getJSONObject(i).getString("saleqnty")));
                            String saleOther = SetFormatView(commonUtilities.ConvertStringToDouble(salesmanInfo.getJSONObject(i).getString("outother")));
                            String last = SetFormatView(commonUtilities.ConvertStringToDouble(salesmanInfo.getJSONObject(i).getString("lastqnty")));

                            // The name key comes from a string resource, while the other keys are
                            // literal. The argument order must match the Reportsalesmansalesman
                            // constructor.
                            Reportsalesmansalesman reportsalesman = new Reportsalesmansalesman(salesmanInfo.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)),
                                    salesmanInfo.getJSONObject(i).getString("code"),
                                    salesmanInfo.getJSONObject(i).getString("gname1"),
                                    productName,
                                    firstQty,
                                    moveQty,
                                    otherQty,
                                    saleQty,
                                    saleOther,
                                    last);
                            salesmanList.add(reportsalesman);

                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e, "RD33");
                            e.printStackTrace();
                        }
                    }
                }

            } else {

                String errortitle = getResources().getString(R.string.text_download_nodatatxt);

            }
            // Runs on success and on failure alike, so ViewDataSet must handle an empty
            // salesmanList.
            ViewDataSet();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Fetches the invoices split by payment type for reportDate. Only date1 is posted, with no
     * date2.
     */
    private class HttpAsyncTaskReportSalesmanGetInvByPayTypeNew extends AsyncTask<String, Void, String> {

        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... strings) {
            String url = strings[0];

            GetSessionData obj = new GetSessionData();
            String strpass = obj.getstrlogin(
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

            MyCrypto obj2 = new MyCrypto(ReportSalesManDaySelectionActivity.this);
            try {

                strpass = MyCrypto.bytesToHex(obj2.encrypt(strpass));
            } catch (Exception e) {
                e.printStackTrace();
                // This shares the "L5" tag with the first task, so tracked reports alone do not
                // tell the two tasks apart.
                AppController.getInstance().trackException(e, "L5");
            }

            FormBody formBody = new FormBody.Builder()
                    .add("senddata", strpass)
                    .add("date1", reportDate)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(url)
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();

            String postString = "";
            okhttp3.Response response = null;
            try {
                int maxConnection = 3;
                // The configured client is built but not used; the request goes through httpClient
                OkHttpClient okHttpClient = httpClient.newBuilder()
                        .connectionPool(new ConnectionPool(maxConnection, 10, TimeUnit.MINUTES))
                        .connectTimeout(5, TimeUnit.MINUTES)
                        .readTimeout(5, TimeUnit.MINUTES)
                        .writeTimeout(5, TimeUnit.MINUTES)
                        .build();
                response = httpClient.newCall(request).execute();
                postString = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return postString;
        }

        @Override
        protected void onPostExecute(String result) {

            // errcde is parsed here but does not gate the display, unlike in the first task.
            int errcde = 0;

            JSONArray salepayinfo = null;
            JSONObject jsonObject;
            try {

                // An empty result from a failed call throws here, as does a missing errorcode or
                // salesman key, so salepayinfo ends up null.
                jsonObject = new JSONObject(result);
                errcde = commonUtilities.ConvertStringToInteger(jsonObject.getString("errorcode"));
                salepayinfo = jsonObject.getJSONArray("salesman");

            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "RD36");
                e.printStackTrace();
                // Reset explicitly because the error can occur after the array was already read.
                salepayinfo = null;
            }

            Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));

            // Receives null whenever the response could not be parsed.
            ViewDataSetInv(salepayinfo);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
