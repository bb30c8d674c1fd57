package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.io.IOException;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributorTransProductStockSaveActivity extends Activity {

    private String uuid;
    TextView companyNameView;
    double extraSum = 0.0;
    int selectedIndex;
    CommonUtilities commonUtilities;
    private ProgressDialog progressDialog;
    private ProgressDialog progressDialog1;
    String customerCode;
    String docNum = "";
    String billIdCopy;
    GPSTracker gpsTracker;
    SessionManager session;
    String merchantKey = "";
    String billCodeY = "";
    String tokenId = "";
    String billCodeA = "";
    String billCodeC = "";
    String[] discountFlags;
    boolean flagState = false;
    String docDate;
    String extraInfo = "";
    String remark;
    boolean hasRemarkText = false;
    double amount;
    String groupCode;
    EditText amountInput;

    /**
     * Posts the encrypted session payload plus customerCode to urls[0]. On success it stores the
     * returned merchant key, token and transaction id, builds the bill codes and generates a fresh
     * uuid.
     */
    private class HttpAsyncTaskCustUpNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            GetSessionData getData = new GetSessionData();
            // getstrsend takes its arguments by position, as the trailing index comments show.
            // customerCode fills slots 12 and 14, and the zero amounts go through
            // SetFormatViewNoComma.
            String senddata = getData.getstrsend(
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), //0 device
                    CommonUtilities.getToken(3), //1 token
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), //2
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), //3 imei
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), //4 latitude
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""), //5 longitude
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), //6 version
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""), //7
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), //8
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""), //9
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),  //10
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), //11
                    customerCode, //12
                    commonUtilities.SetFormatViewNoComma(0.0), //13
                    customerCode, //14
                    commonUtilities.SetFormatViewNoComma(0.0), //15
                    commonUtilities.SetFormatViewNoComma(0.0), //16
                    docDate, //17
                    commonUtilities.SetFormatViewNoComma(0.0), //18
                    commonUtilities.SetFormatViewNoComma(0.0), //19
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
            );
            MyCrypto myCrypto = new MyCrypto(DistributorTransProductStockSaveActivity.this);
            try {
                byte[] encrypted = myCrypto.encrypt(senddata);
                senddata = MyCrypto.bytesToHex(encrypted);
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }
            FormBody requestBody = new FormBody.Builder()
                    .add("senddata", senddata)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value", customerCode)
                    .build();

            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(requestBody)
                    .build();
            String datarestult = "";
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                // This replaces the field's default client, so the call runs with one-minute
                // connect, read and write timeouts.
                client = builder.build();

                Response response = client.newCall(request).execute();
                // The HTTP status is not checked. An error page body is still passed to
                // onPostExecute, where it fails JSON parsing.
                datarestult = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return datarestult;
        }

        // onPostExecute parses the results
        @Override
        protected void onPostExecute(String result) {
            boolean hasError = false;
            JSONArray jsonArray = null;
            String errorDescription = "";
            String errorMessage = "";

            // doInBackground returns "" on any exception, so an empty string here means the
            // request itself failed or the body was empty.
            if (result.equals("")) {
                hasError = true;
                errorMessage = " Харилцагчийн мэдээлэл авахад алдаа гарлаа.";
            } else {
                try {
                    JSONObject responseObject = new JSONObject(result);
                    // The converted values are discarded. These calls matter only because
                    // getString throws when "errorcode" or "count" is missing, which leaves
                    // jsonArray null and sends the flow to the error branch.
                    commonUtilities.ConvertStringToInteger(responseObject.getString("errorcode"));
                    errorDescription = responseObject.getString("descr");

                    commonUtilities.ConvertStringToInteger(responseObject.getString("count"));
                    jsonArray = responseObject.getJSONArray("datalist");
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "S41");
                    e.printStackTrace();
                }
            }

            // This also covers an empty result, so the message set above is overwritten with this
            // one, and its description is then empty.
            if (jsonArray == null) {
                hasError = true;
                errorMessage = " Харилцагчийн мэдээлэл авахад алдаа гарлаа.\n Тайлбар : " + errorDescription;
            } else {

                try {
                    // Only the first datalist entry is read. An empty array throws here, and the
                    // catch below only logs it, so hasError stays false: the dialog stays up and
                    // no alert is shown.
                    JSONObject finalObject = jsonArray.getJSONObject(0);
                    String error = finalObject.getString("error_code");
                    // Only error_code "100" continues on to fill the payment fields. Any other
                    // code is reported together with its error_descr.
                    if (error.equals("100")) {
                        UUID uid = UUID.randomUUID();
                        // create random UUID
                        uuid = uid.toString().replaceAll("-", "");

                        new SessionIdentifierGenerator();
                        merchantKey = finalObject.getString("merchant_key");
                        billCodeY = commonUtilities.SetFormatViewNoComma(amount);
                        tokenId = finalObject.getString("token_id");
                        // billIdCopy must hold at least 9 characters. A shorter value throws
                        // StringIndexOutOfBoundsException, which the JSONException handler does
                        // not catch. For example, "123456789012" with remark "X" gives
                        // "123456789X".
                        billCodeC = billIdCopy.substring(0, 9) + remark;
                        billCodeA = finalObject.getString("transid");

                        GetDataGolomt();

                    } else {
                        hasError = true;
                        errorMessage = finalObject.getString("error_code") + " " + finalObject.getString("error_descr");
                    }

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "BCs128");
                    e.printStackTrace();
                }
            }
            // progressDialog is dismissed only on the error path. The success path leaves it
            // showing here.
            if (hasError) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // groupCode is only the fallback when the session has no group code stored.
                commonUtilities.SystemLog(DistributorTransProductStockSaveActivity.this, errorMessage + "\n Тайлбар : " + errorDescription + " SD: " + docNum,
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode), docNum, "4007,12",
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                ShowAlert(getResources().getString(R.string.text_zeel_reqest_error) + errorMessage);
            }

        }
    }

    /**
     * Fetches urls[0] with 10-second timeouts behind a non-cancelable progressDialog1. When a name
     * comes back, it chains HttpAsyncTaskCheckTTD30.
     */
    private class HttpAsyncTaskCheckTTD extends AsyncTask<String, Void, String> {

        // onPreExecute displays the progress dialog while the data is fetched
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A dialog that is already showing is reused with the new message, so repeated checks
            // do not stack dialogs.
            if (progressDialog1 != null && progressDialog1.isShowing()) {
                progressDialog1.setMessage(getResources().getString(R.string.text_tdd_check));
            } else {
                progressDialog1 = new ProgressDialog(DistributorTransProductStockSaveActivity.this);
                progressDialog1.setMessage(getResources().getString(R.string.text_tdd_check));
                progressDialog1.setIndeterminate(false);
                progressDialog1.setCancelable(false);
                progressDialog1.setCanceledOnTouchOutside(false);
                progressDialog1.show();
            }

        }

        @Override
        protected String doInBackground(String... urls) {

            String datarestult = "";
            OkHttpClient client = new OkHttpClient();

            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(10, TimeUnit.SECONDS);
                builder.readTimeout(10, TimeUnit.SECONDS);
                builder.writeTimeout(10, TimeUnit.SECONDS);
                client = builder.build();
                Request request = new Request.Builder()
                        .url(urls[0])
                        .build();

                Response response = client.newCall(request).execute();
                datarestult = response.body().string();
                response.body().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return datarestult;
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            if (progressDialog1 != null && progressDialog1.isShowing()) {
                progressDialog1.dismiss();
            }

            try {
                // An empty result from a failed request throws here and shows the text_errror_ttd1
                // toast.
                JSONObject responseObject = new JSONObject(result);
                // An empty name is treated as a failed lookup and clears hasRemarkText.
                if (responseObject.getString("name").equals("")) {
                    Context context = DistributorTransProductStockSaveActivity.this;
                    Toast toast = Toast.makeText(context, context.getResources().getString(R.string.text_errror_ttd), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                    hasRemarkText = false;
                } else {
                    Toast toast = Toast.makeText(DistributorTransProductStockSaveActivity.this, getResources().getString(R.string.text_errror_ok) + " " + responseObject.getString("name"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                    companyNameView.setText(responseObject.getString("name"));
                    companyNameView.setVisibility(View.VISIBLE);
                    hasRemarkText = true;
                    // All whitespace is stripped and the text is upper-cased with the device
                    // locale before it is appended to the URL. For example, " ab 12 34 " becomes
                    // "AB1234".
                    String vatTin = amountInput.getText().toString().trim().replaceAll("\\s+", "").toUpperCase(Locale.getDefault());
                    // The second lookup starts only after a non-empty name was returned.
                    new HttpAsyncTaskCheckTTD30().execute(getResources().getString(R.string.SERVER_URL_checkvat30) + vatTin);
                }
            } catch (
                    JSONException e) {
                Context context = DistributorTransProductStockSaveActivity.this;
                Toast toast = Toast.makeText(context, context.getResources().getString(R.string.text_errror_ttd1), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
                AppController.getInstance().trackException(e, "S52");
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the first check, this task shows no dialog and no error toast. It only writes the
     * returned TIN into the session.
     */
    private class HttpAsyncTaskCheckTTD30 extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {

            String datarestult = "";
            OkHttpClient client = new OkHttpClient();

            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(10, TimeUnit.SECONDS);
                builder.readTimeout(10, TimeUnit.SECONDS);
                builder.writeTimeout(10, TimeUnit.SECONDS);
                client = builder.build();
                Request request = new Request.Builder()
                        .url(urls[0])
                        .build();

                Response response = client.newCall(request).execute();
                datarestult = response.body().string();
                response.body().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return datarestult;
        }

        // onPostExecute stores the returned customer TIN in the session.
        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject responseObject = new JSONObject(result);
                // Both session keys receive the same value, and only when data is non-empty. Parse
                // failures are logged without a toast.
                if (!responseObject.getString("data").equals("")) {
                    session.putString(getResources().getString(R.string.session_KEY_IS_customerTinnew),
                            responseObject.getString("data"));

                    session.putString(getResources().getString(R.string.session_KEY_IS_customerTin),
                            responseObject.getString("data"));
                }
            } catch (JSONException e) {
                // This shares the "S52" tag with HttpAsyncTaskCheckTTD, so tracked exceptions from
                // the two tasks look alike.
                AppController.getInstance().trackException(e, "S52");
                e.printStackTrace();
            }
        }
    }

}
