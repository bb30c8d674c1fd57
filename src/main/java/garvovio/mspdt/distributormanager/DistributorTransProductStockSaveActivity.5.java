package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributorTransProductStockSaveActivity extends Activity {

    String customerCode;
    GetSessionData sessionData;
    SessionManager sessionManager;
    CommonUtilities commonUtilities;
    int counter;
    ImageView signatureView;
    private ProgressDialog progressDialog;
    Button btnPrint;
    String docDate;
    GPSTracker gpsTracker;
    String extraCode;
    String groupCode;
    String docNum = "";
    double creditLimit = 0.0;
    double lastDebt = 0.0;
    String insertCode = "";

    /**
     * This task fetches the salesman's last debt from the URL in uri[0], then may start
     * HttpAsyncTaskCreditLimit.
     */
    private class HttpAsyncTaskSalesmanCreditLimit extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... uri)
        {
            // This local GetSessionData shadows the activity field; onPostExecute uses the field.
            GetSessionData sessionData = new GetSessionData();
            String deviceId = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String token = CommonUtilities.getToken(3);
            String userName_mainUser = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String imeicode = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String tracklat = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String tracklan = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String trackversion = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String appId = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String sessionId = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String tracktimesetid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String emp = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String lockid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            String actId1 = customerCode;
            String actPayAmt1 = commonUtilities.SetFormatViewNoComma(0.0);
            String actId2 = customerCode;
            String actPayAmt2 = commonUtilities.SetFormatViewNoComma(0.0);
            String actPayStart = commonUtilities.SetFormatViewNoComma(0.0);
            String actPayEnd = docDate;
            String actPayPercent = commonUtilities.SetFormatViewNoComma(0.0);
            String actPayCheck = commonUtilities.SetFormatViewNoComma(0.0);
            // Both account ids are customerCode, the four amounts are 0.0 formatted without
            // grouping, and the period ends at docDate. The version int defaults to 0 when it is
            // unset.
            String strsend = sessionData.getstrsend(deviceId, token, userName_mainUser, imeicode, tracklat, tracklan, trackversion, appId, sessionId, tracktimesetid, emp, lockid, actId1, actPayAmt1, actId2, actPayAmt2, actPayStart, actPayEnd, actPayPercent, actPayCheck, sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

            MyCrypto crypto = new MyCrypto(DistributorTransProductStockSaveActivity.this);
            try
            {
                strsend = MyCrypto.bytesToHex(crypto.encrypt(strsend));
            }
            catch (Exception e)
            {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }

            FormBody formBody = new FormBody.Builder().add("senddata", strsend).add("name", sessionManager
                    .getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp", sessionManager
                    .getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", sessionManager
                    .getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")).add("value", sessionManager
                    .getString(getResources().getString(R.string.loginPrefs_distributorSalesmanRecAcc), "")).build();

            Request request = new Request.Builder().url(uri[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody).build();
            Response response = null;
            String strAns = "";
            try
            {
                // Each call builds a client with one-minute connect, read and write timeouts, and
                // it replaces the default client held in the field.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                httpClient = builder.build();
                response = httpClient.newCall(request).execute();
                strAns = response.body().string();
                response.body().close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return strAns;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // The dialog is closed before the result is examined, so it also goes away on the
            // error path.
            if ((progressDialog != null) && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            String strError = "";
            // An empty result, which doInBackground also returns after any network exception,
            // leaves lastDebt unchanged and only fills the log text.
            if (result.equals(""))
            {
                strError = "Борлуулагчийн зээлийн лимитийн мэдээлэл авахад алдаа гарлаа.";
            }
            else
            {
                try
                {
                    JSONObject obj = new JSONObject(result);
                    lastDebt = commonUtilities.ConvertStringToDouble(obj.getString("deb_last"));
                }
                catch (JSONException e)
                {
                    AppController.getInstance().trackException(e, "S41");
                    e.printStackTrace();
                    // A malformed reply or a missing "deb_last" key resets lastDebt to zero
                    // instead of keeping the earlier value.
                    lastDebt = 0.0D;
                }
            }
            // This toast is shown whether or not the fetch succeeded. Gravity 49 is TOP |
            // CENTER_HORIZONTAL.
            Toast tm = Toast.makeText(DistributorTransProductStockSaveActivity.this, "Борлуулагчийн зээлийн лимит татсан байна", 0);
            tm.setGravity(49, 0, 0);
            tm.show();
            commonUtilities.SystemLog(DistributorTransProductStockSaveActivity.this,
                    strError + "\n Тайлбар :Борлуулагчийн зээлийн лимитийн мэдээлэл татсан SD: " + docNum, sessionManager
                    .getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode), docNum, "4017,12", sessionManager
                    .getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
            // The credit-limit request is chained here so that it starts only after lastDebt has
            // been set. A creditLimit of zero or less skips it entirely.
            if (creditLimit > 0.0D)
            {
                String url = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + sessionData
                        .getcreditlimit();
                new DistributorTransProductStockSaveActivity.HttpAsyncTaskCreditLimit().execute(new String[]{url});
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            Toast tm = Toast.makeText(DistributorTransProductStockSaveActivity.this, "Борлуулагчийн зээлийн лимитийн мэдээлэл татаж байна", 1);
            tm.setGravity(49, 0, 0);
            tm.show();
            // Any earlier dialog is dismissed first, so the field never loses track of one that is
            // still showing.
            if ((progressDialog != null) && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(DistributorTransProductStockSaveActivity.this);
            progressDialog.setMessage("Борлуулагчийн зээлийн лимитийн мэдээлэл татаж байна");
            progressDialog.setIndeterminate(false);
            // The dialog cannot be cancelled, which keeps the user on this screen until
            // onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The signature is shown only when the setting equals dtpsa_tiim. An unset setting falls
        // back to dtpsa_uguij.
        if (sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorSaleSing), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            signatureView = (ImageView) findViewById(R.id.SignatureView);
            if (!sessionManager.getString(getResources().getString(R.string.session_KEY_IS_signImage), "").equals("")) {

                // The stored image is Base64 with flag 0, which is Base64.DEFAULT. If the bytes
                // are not an image, decodeByteArray returns null and the view is cleared.
                byte[] decodedString = Base64.decode(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_signImage), ""), 0);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                signatureView.setImageBitmap(decodedByte);
            }
        }

        // This runs on every resume, so the print button is clicked again each time the activity
        // returns to the foreground while both conditions hold.
        if (insertCode.equals(getResources().getString(R.string.dtpsa_lendmn)) && sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorLendmnIsPay), "0").equals("1"))
        {
            btnPrint.performClick();
        }
    }

}
