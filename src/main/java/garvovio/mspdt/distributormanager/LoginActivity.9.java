package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

// Background tasks of the login screen: customer address lookup, GPS on/off reporting,
// the internet check and a receiver for the app update download.
@RequiresApi(api = Build.VERSION_CODES.Q)
public class LoginActivity extends Activity {
    GetSessionData sessionData;
    TextView messageView;
    int pendingCount;
    boolean canRetry;
    String extraText;
    String menuName;
    String groupName;
    CommonUtilities commonUtilities;
    int versionCode;
    String versionName;
    ProgressDialog downloadDialog;
    private SessionManager session;

    private class OkHttpHandler extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            return null;
        }
    }

    private class OkHttpHandlerGet extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... urls) {
            String result = "";
            try {
                FormBody formBody = new FormBody.Builder()
                        .add(".", versionName + "/" + String.valueOf(versionCode))
                        .add("imei", session.getString(LoginActivity.this.getResources().
                                getString(R.string.session_KEY_IS_imeicode), ""))
                        .add("temp_password", sessionData.historydatagetpoke1())
                        .add("temp_usr", sessionData.historydatagetpoke())
                        .add("poke2", commonUtilities.getDateTime())
                        .build();
                Request request = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();
                client = new OkHttpClient.Builder()
                        .connectTimeout(7, TimeUnit.SECONDS)
                        .readTimeout(5, TimeUnit.SECONDS)
                        .writeTimeout(6, TimeUnit.SECONDS)
                        .build();
                Response response = client.newCall(request).execute();
                extraText = String.valueOf(response.code());
                result = response.body().string();
                response.body().close();
                return result;
            } catch (Exception ex) {
                ex.printStackTrace();
                extraText = "400";
                return result;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            int addressSaved = 0;
            int ipAddressSaved = 0;
            if (extraText.equals("200")) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.has("suc")
                            && commonUtilities.ConvertStringToInteger(object.getString("suc")) == 100) {
                        if (object.has("res")) {
                            session.putString(
                                    LoginActivity.this.getResources().getString(R.string.session_KEY_IS_ipconnectaddrcustuser),
                                    object.getString("res"));
                            addressSaved = 1;
                        }
                        if (object.has("res1")) {
                            ipAddressSaved = 1;
                            session.putString(
                                    LoginActivity.this.getResources().getString(R.string.session_KEY_IS_ipconnectcustipaddress),
                                    object.getString("res1"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (ipAddressSaved == 1 && addressSaved == 1) {
                session.putLong(
                        LoginActivity.this.getResources().getString(R.string.session_KEY_IS_ipconnectcustipdatetime),
                        commonUtilities.getElapsedRealtime());
                pendingCount = 0;
            } else {
                canRetry = false;
                requistUrl(pendingCount);
            }
        }
    }

    private class HttpAsyncisURLGetInfoWeb extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... urls) {
            String resurl = "0";
            ConnectivityManager connMgr = (ConnectivityManager) LoginActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() ) {
                Request request = new Request.Builder()
                        .url("https://service.example")
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .build();

                try {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .build();
                    Response response = client.newCall(request).execute();
                    String status = String.valueOf(response.code());
                    if (status.equals("200")) {
                        resurl = "1";
                    }else{
                        resurl = "0";
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    resurl = "0";
                }
            }
            else {
                resurl = "0";
            }
            return resurl;
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }
    private class HttpAsyncTaskSendGpsOnOff extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... urls) {
            GetSessionData sessionData = new  GetSessionData();
            String mkvarGPSsendOnOff = sessionData.getstrsend(session.getString(
                    LoginActivity.this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),
                    CommonUtilities.getToken(3),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_imeicode),""),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_tracklat),""),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_tracklan),""),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_trackversion),""),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_appid),""),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_sessionid),""),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code_send),""),
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
                    "",
                    commonUtilities.SetFormatViewNoComma(0.0),
                    "",
                    commonUtilities.SetFormatViewNoComma(0.0),
                    commonUtilities.SetFormatViewNoComma(0.0),
                    commonUtilities.getDate(),
                    commonUtilities.SetFormatViewNoComma(0.0),
                    commonUtilities.SetFormatViewNoComma(0.0),
                    session.getInt(
                            LoginActivity.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
            );
            MyCrypto myCrypto = new MyCrypto(LoginActivity.this);
            try {
                mkvarGPSsendOnOff = MyCrypto.bytesToHex(myCrypto.encrypt(mkvarGPSsendOnOff));
            }catch (Exception e){
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L5");
            }
            FormBody formBody = new FormBody.Builder()
                    .add("senddata",mkvarGPSsendOnOff)
                    .add("name", session.getString(LoginActivity.this.getResources().
                            getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(LoginActivity.this.getResources().
                            getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(LoginActivity.this.getResources().
                            getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value", session.getString(LoginActivity.this.getResources().
                            getString(R.string.loginPrefs_name), ""))
                    .build();
            String url = urls[0];
            Request request = new Request.Builder()
                    .url(url)
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            String resultupdate = "";
            try {
                client = new OkHttpClient.Builder()
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES)
                        .build();
                Response response = client.newCall(request).execute();
                resultupdate = response.body().string();
                response.body().close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return resultupdate;
        }
        @Override
        protected void onPostExecute(String result) {
            session.putString(
                    LoginActivity.this.getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExit),
                    "\u0442\u0438\u0439\u043c");
            session.putString(
                    LoginActivity.this.getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExitSend),"0");
            commonUtilities.SystemLog(
                    LoginActivity.this,
                    "\u0425\u044d\u0440\u044d\u0433\u043b\u044d\u0433\u0447 \u04e9\u04e9\u0440\u04e9\u04e9 GPS \u044d\u044d \u0430\u0436\u043b\u044b\u043d \u0446\u0430\u0433\u0430\u0430\u0440 \u0443\u043d\u0442\u0440\u0430\u0430\u0436 \u0430\u043f\u043f \u0440\u0443\u0443 \u043e\u0440\u043e\u0445 \u044d\u0440\u0445\u0433\u04af\u0439 \u0431\u043e\u043b\u0441\u043e\u043d. ",
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.loginPrefs_groupcode),""),
                    "",
                    "4018,120",
                    session.getString(
                            LoginActivity.this.getResources().getString(R.string.loginPrefs_treasurer_code),""));
        }
    }

    private class DownloadReceiver extends ResultReceiver {
        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            if (resultCode == 8344) {
                int progress = resultData.getInt("progress");
                downloadDialog.setProgress(progress);
                if (progress == 100) {
                    downloadDialog.dismiss();
                    String filename = "dmanager.apk";
                    String path = commonUtilities.CreatePicfolder("p");
                    String pathname = path + File.separator + filename;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(
                            Uri.fromFile(new File(pathname)),
                            "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    LoginActivity.this.finish();
                }
            }
        }
    }


}
