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

    /**
     * The unit is minutes, and it applies to the connect, read and write timeouts alike.
     */
    static final int CONNECTION_TIMEOUT = 1; // min

    Spinner spinner;

    int selectedIndex;

    JSONObject itemsJson;

    /**
     * docNum starts empty, but docDate stays null until it is assigned.
     */
    String docNum = "", docDate;
    String customerCode;

    /**
     * Every amount starts at 0 and is sent as-is if never set.
     */
    double totalAmount = 0;
    double discount = 0;
    double cityVatAmount = 0;
    double discountAmount = 0;
    double extraAmount = 0;
    double receiptAmount = 0;
    double receiptVat = 0;
    double cityTaxMainTotal = 0;

    SessionManager sessionManager;
    CommonUtilities commonUtilities;

    // Posts the encrypted session data, the items and the document totals to the given URL
    private class HttpAsyncTaskNewIns extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {
            GetSessionData getSessionData = new GetSessionData();
            String is_trackBuilddevice = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),"");
            String is_gettoken = CommonUtilities.getToken(3);
            String is_POS_username = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),"");
            String is_imeicode = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"");
            String is_tracklat = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat),"");
            String is_tracklan = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan),"");
            String is_trackversion = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion),"");
            String is_appid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid),"");
            String is_sessionid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid),"");
            String is_tracktimesetid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),"");
            final String treasurerCode_send = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),"");
            String is_tracklockpremname = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),"");

            // Arguments are passed by position, so their order must match getstrsend's parameters.
            // Amounts go through SetFormatViewNoComma, and the version setting defaults to 0 when
            // absent.
            String strsend = getSessionData.getstrsend(is_trackBuilddevice, is_gettoken, is_POS_username, is_imeicode, is_tracklat,
                    is_tracklan, is_trackversion, is_appid, is_sessionid, is_tracktimesetid, treasurerCode_send, is_tracklockpremname,
                    docNum, commonUtilities.SetFormatViewNoComma(totalAmount), customerCode, commonUtilities.SetFormatViewNoComma(discount), commonUtilities.SetFormatViewNoComma(cityVatAmount), docDate, commonUtilities.SetFormatViewNoComma(discountAmount), commonUtilities.SetFormatViewNoComma(extraAmount),
                    sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0));

            MyCrypto myCrypto = new MyCrypto(DistributorTransProductStockSaveActivity.this);
            String strSend2 = "";
            try {
                // If encryption throws, strSend2 stays empty and the request is still built and
                // sent with an empty senddata field.
                strSend2 = MyCrypto.bytesToHex(myCrypto.encrypt(strsend));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L5");
            }

            // This is built outside the try, so itemsJson must be set before execute() or the
            // background call throws.
            FormBody body = new FormBody.Builder()
                    .add("senddata", strSend2)
                    .add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp",sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
                    .add("token",sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .add("value", itemsJson.toString())
                    .add("PosApi30bills",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30bills),""))
                    .add("PosApi30id",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30id),""))
                    .add("PosApi30version",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30version),""))
                    .add("PosApi30posId",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30posId),""))
                    .add("PosApi30status",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30status),""))
                    .add("PosApi30qrData",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30qrData),""))
                    .add("PosApi30lottery",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30lottery),""))
                    .add("PosApi30date",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30date),""))
                    .add("PosApi30easy",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30easy),""))
                    .add("PosApi30",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30),"үгүй"))
                    .add("docnumfrom",sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30Docnum),""))
                    .add("totalVATMain",commonUtilities.SetFormatViewNoComma(receiptAmount))
                    .add("totalVATALL",commonUtilities.SetFormatViewNoComma(receiptVat))
                    .add("totalCityTaxMain",commonUtilities.SetFormatViewNoComma(cityTaxMainTotal))
                    .build();

            String result = "";
            // Only urls[0] is used. A missing argument or a malformed URL throws here, outside the
            // try, instead of returning an empty result.
            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(body)
                    .build();

            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MINUTES);
                builder.readTimeout(CONNECTION_TIMEOUT, TimeUnit.MINUTES);
                builder.writeTimeout(CONNECTION_TIMEOUT, TimeUnit.MINUTES);
                // This replaces the client built at the field with one whose connect, read and
                // write timeouts are each CONNECTION_TIMEOUT minutes.
                httpClient = builder.build();
                Response response = httpClient.newCall(request).execute();
                // On any exception, including a network failure, the result stays empty, so the
                // caller cannot tell a failure from an empty reply body.
                result = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

    }
}
