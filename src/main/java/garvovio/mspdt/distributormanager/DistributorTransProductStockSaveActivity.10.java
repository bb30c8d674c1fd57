package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves a distributor stock transaction to the server and may run an online payment. The fields
 * hold the document number, totals and the returned document numbers shared by the tasks.
 */
public class DistributorTransProductStockSaveActivity extends Activity
{
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    String cusCode;
    String longitude;
    JSONObject myarray;
    long responseEndTime;
    GetSessionData sesinfo;
    long requestStartTime;
    String responseStatus;
    SessionManager session;
    CommonUtilities cu;
    int position;
    String[] listItems;
    double exchangeRate;
    double amt2;
    private ProgressDialog progressDialog;
    double amt3;
    String crncy;
    GPSTracker gps;
    String note;
    String latitude;
    String groupcode;
    String sendDocNum = "";
    String sendDocNumNoVat = "";
    String sendDocNumVat0 = "";
    String docNum = "";
    double gttl = 0.0;
    double dsct = 0.0;
    double prchsvat = 0.0;
    double dscttyp = 0.0;
    double nxtprc = 0.0;
    String insertCode = "";
    String giftText = "";
    String trantype = "";
    String tranid = "";
    String billDocNum = "";
    boolean paymentDone = false;
    boolean savedOnline = false;
    String logText = "";
    double totalPaid = 0.0;

    // Sends the encrypted stock transaction to the server and stores it locally on success.
    private class HttpAsyncTaskBOnlineNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... v) {
            GetSessionData sessionData = new GetSessionData();
            String device = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String token = CommonUtilities.getToken(3);
            String usertoken = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String imei = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String trackLat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String trackLan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String trackVersion = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String appId = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String sessionId = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String timeSetId = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String lockPremName = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            String data = sessionData.getstrsend(device, token, usertoken, imei, trackLat, trackLan, trackVersion, appId, sessionId,
                    timeSetId, treasurerCode, lockPremName, docNum, cu.SetFormatViewNoComma(gttl), cusCode,
                    cu.SetFormatViewNoComma(dsct), cu.SetFormatViewNoComma(prchsvat), crncy,
                    cu.SetFormatViewNoComma(dscttyp), cu.SetFormatViewNoComma(nxtprc),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            MyCrypto crypto = new MyCrypto(DistributorTransProductStockSaveActivity.this);
            try {
                data = MyCrypto.bytesToHex(crypto.encrypt(data));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }
            requestStartTime = System.nanoTime();
            String res = "";
            FormBody body = new FormBody.Builder()
                    .add("senddata", data)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value", myarray.toString())
                    .build();
            Request request = new Request.Builder()
                    .url(v[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(body)
                    .build();
            try {
                // A new client replaces the field before every call and gives connect, read and
                // write one minute each.
                client = new OkHttpClient.Builder()
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES)
                        .build();
                Response response = client.newCall(request).execute();
                // OkHttp does not throw on a non-2xx status, so an error page body also reaches
                // onPostExecute and is judged by its JSON content.
                res = response.body().string();
                response.body().close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            // The rate and amounts are reset on every reply, whatever the outcome.
            exchangeRate = 1.0;
            amt2 = 0.0;
            amt3 = 0.0;
            logText = logText + cu.getDateTime() + " " + getResources().getString(R.string.dtpsa_txt_server_r2);
            // The end time is taken on the UI thread, so the logged time also includes the wait
            // before onPostExecute runs.
            responseEndTime = System.nanoTime();
            // These defaults remain when nothing is parsed, so such a failure reports code 101
            // with an empty description.
            int errorcode = 101;
            String descr = "";
            boolean failed;
            // doInBackground returns "" on any exception, so an empty result is treated as failure
            // without parsing.
            if (!result.equals("")) {
                try {
                    JSONObject json = new JSONObject(result);
                    int mgs = cu.ConvertStringToInteger(json.getString("mgs"));
                    errorcode = cu.ConvertStringToInteger(json.getString("errorcode"));
                    String responseDocNum = json.getString("docnum");
                    descr = json.getString("descr");
                    // The optional document numbers replace the fields only when present,
                    // otherwise earlier values stay. They are stored even if the reply is then
                    // judged failed.
                    if (json.has("billdocnum")) {
                        billDocNum = json.getString("billdocnum");
                    }
                    if (json.has("senddocnum")) {
                        sendDocNum = json.getString("senddocnum");
                    }
                    if (json.has("senddocnumnovat")) {
                        sendDocNumNoVat = json.getString("senddocnumnovat");
                    }
                    if (json.has("senddocnumvat0")) {
                        sendDocNumVat0 = json.getString("senddocnumvat0");
                    }
                    // Success needs both mgs 1 and the echoed docnum equal to the docNum that was
                    // sent. A reply for a different document counts as failed even when mgs is 1.
                    failed = !(mgs == 1 && responseDocNum.equals(docNum));
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "S41");
                    e.printStackTrace();
                    failed = true;
                }
            } else {
                failed = true;
            }
            if (!descr.equals("")) {
                logText = logText + " \u0410\u043b\u0434\u0430\u0430 : " + descr + " \u0410\u041a\u043e\u0434 " + errorcode;
            }
            // The elapsed nanoseconds become milliseconds and are then divided by 1000, which
            // truncates to whole seconds. For example, 2,750,000,000 ns gives 2750 ms and logs 2.
            String logMessage = logText + "; LAT: " + latitude + ", LAN: " + longitude + " RT: "
                    + TimeUnit.MILLISECONDS.convert(responseEndTime - requestStartTime, TimeUnit.NANOSECONDS) / 1000L
                    + "\u0441\u0435\u043a ";
            cu.SystemLog(DistributorTransProductStockSaveActivity.this, logMessage,
                    session.getString(getResources().getString(R.string.loginPrefs_groupcode), groupcode),
                    docNum, "4,124",
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
            // Only a confirmed save sets savedOnline and writes the record locally. The progress
            // dialog is left for that path to handle.
            if (!failed) {
                savedOnline = true;
                insDb("0", session.getInt(getResources().getString(R.string.session_KEY_IS_maxdocnum), 0),
                        getResources().getString(R.string.defstrno), false);
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AlertDialog dialog = new AlertDialog.Builder(DistributorTransProductStockSaveActivity.this).create();
                dialog.setTitle(R.string.text_error);
                dialog.setMessage("\u041c\u044d\u0434\u044d\u044d\u043b\u044d\u043b \u0445\u0430\u0434\u0433\u0430\u043b\u0430\u0445\u0430\u0434 \u0430\u043b\u0434\u0430\u0430 \u0433\u0430\u0440\u043b\u0430\u0430. "
                        + descr + " \u0410\u041a\u043e\u0434 " + errorcode);
                dialog.setIcon(R.drawable.ic_launcher);
                // The alert is not cancelable, so only the close button dismisses it. That button
                // does nothing more, and the user stays on this screen.
                dialog.setCancelable(false);
                dialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {}
                });
                dialog.show();
            }
        }
    }

    // Posts a JSON payment request and checks the signed result.
    private class EcommerceServiceImpl extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... v) {
            String res = "";
            // v[0] is the target URL and v[1] the JSON request body.
            RequestBody body = RequestBody.create(JSON, v[1]);
            Request request = new Request.Builder().url(v[0]).post(body).build();
            try {
                client = new OkHttpClient.Builder()
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES)
                        .build();
                Response response = client.newCall(request).execute();
                // responseStatus is written on the background thread and read later in
                // onPostExecute when building failure messages.
                responseStatus = cu.GetStatusByCode(response.code());
                res = response.body().string();
                response.body().close();
                return res;
            } catch (Exception ex) {
                ex.printStackTrace();
                return res;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            boolean failed = true;
            String message;
            // An empty or malformed result throws JSONException here, so the message carries the
            // parser error and failed stays true.
            try {
                JSONObject json = new JSONObject(result);
                // The checked string is tranid, trantype and error_code joined with no separator.
                // For example, "12", "3" and "000" give "123000".
                String signedData = tranid + trantype + json.getJSONObject("result").getString("error_code");
                // Any error_code other than "000" is reported without checking the signature. Only
                // a "000" reply whose signature passes RSA.sign with the session public key marks
                // the payment done and calls Inserdata.
                if (!json.getJSONObject("result").getString("error_code").equals("000")) {
                    message = json.getJSONObject("result").getString("error_code") + " "
                            + json.getJSONObject("result").getString("error_desc");
                } else if (RSA.sign(sesinfo.getpublicKey(), json.getJSONObject("result").getString("signature"), signedData)) {
                    if (json.getJSONObject("result").getString("error_code").equals("000")) {
                        paymentDone = true;
                        Inserdata(insertCode, giftText, true);
                        failed = false;
                        message = "";
                    } else {
                        message = json.getJSONObject("result").getString("error_code") + " "
                                + json.getJSONObject("result").getString("error_desc") + " FAILED  " + responseStatus;
                    }
                } else {
                    message = json.getJSONObject("result").getString("error_code") + " "
                            + json.getJSONObject("result").getString("error_desc") + " WRONG DATA  " + responseStatus;
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "GS41");
                message = "JSON \u0410\u043b\u0434\u0430\u0430\u0442\u0430\u0439 :" + e.getMessage();
                e.printStackTrace();
            }
            // The dialog is dismissed and cleared before the alert is shown. On success it is left
            // for Inserdata's path.
            if (failed) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ShowAlert(message);
            }
        }
    }

    private class HttpAsyncTaskCalcDiscountOnlineNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();
    }
}
