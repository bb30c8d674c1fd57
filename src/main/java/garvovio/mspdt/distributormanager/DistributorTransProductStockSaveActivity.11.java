package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Spinner;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;

public class DistributorTransProductStockSaveActivity extends Activity {
    String customerCode;
    JSONObject itemsJson;
    long requestStartNanos;
    SessionManager sessionManager;
    Spinner spinner;
    CommonUtilities commonUtilities;
    int selectedIndex;
    String docDate;
    String docNum = "";
    double totalAmount = 0.00, discount = 0.00, cityVatAmount = 0.00, discountAmount = 0.00, extraAmount = 0.00;

    /*
     * Reads session and form values, encrypts them into the request body and posts it
     * to the given URL, returning the response text.
     */
    private class HttpAsyncTaskCalcDiscountOnlineNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {
            GetSessionData getSessionData = new GetSessionData();
            String build = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String token = CommonUtilities.getToken(3);
            String userid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String imeicode = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String lat = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String lan = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String version = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String appid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String sessionid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String tracktimesetid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String usercode = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String devicename = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            String docname = docNum;
            String paidAmountResult = commonUtilities.SetFormatViewNoComma(totalAmount);
            String custcode = customerCode;
            String discountResult = commonUtilities.SetFormatViewNoComma(discount);
            String cityVat = commonUtilities.SetFormatViewNoComma(cityVatAmount);
            String totalNetDate = docDate;
            String discountAmountResult = commonUtilities.SetFormatViewNoComma(discountAmount);
            String extraAmountResult = commonUtilities.SetFormatViewNoComma(extraAmount);

            int version_link = sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);

            String data_string = getSessionData.getstrsend(build, token, userid, imeicode, lat, lan, version, appid, sessionid, tracktimesetid,
                    usercode, devicename, docname, paidAmountResult, custcode, discountResult, cityVat, totalNetDate, discountAmountResult, extraAmountResult, version_link);

            requestStartNanos = System.nanoTime();
            String responseString = "";
            MyCrypto MyCrypto = new MyCrypto(DistributorTransProductStockSaveActivity.this);
            // Falls back to the unencrypted data if encryption fails
            String newdatastring = data_string;
            try {
                byte[] ciphertext = MyCrypto.encrypt(data_string);
                String s = MyCrypto.bytesToHex(ciphertext);
                newdatastring = s;
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }
            FormBody formBody = new FormBody.Builder()
                    .add("senddata", newdatastring)
                    .add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value", itemsJson.toString())
                    .build();
            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            try {
                OkHttpClient.Builder b = new OkHttpClient.Builder();
                b.connectTimeout(1, TimeUnit.MINUTES);
                b.readTimeout(1, TimeUnit.MINUTES);
                b.writeTimeout(1, TimeUnit.MINUTES);
                client = b.build();
                Response response = client.newCall(request).execute();
                responseString = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseString;
        }

    }

}
