package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;
import java.util.ArrayList;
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
 * Activity that sends sendData to the server through several background tasks. Every request also
 * carries the username, treasurer code and token from the session. Server replies are handed to
 * handler methods of this activity.
 */
public class DistributorTransProductStockActivity extends Activity {
    String sendData;
    private ProgressDialog progressDialog;
    LinearLayout layout;
    private SessionManager session;
    CommonUtilities commonUtilities;
    /**
     * The value 100 means success, as checked after the plan download. It starts at 101, the same
     * code used when the server gave no response.
     */
    int errorCode=101;
    boolean returnHome=false;
    String barcodeValue="";
    String treasurerCode,latitude,longitude,address;
    String[] choices;
    ArrayList brandFilters =new ArrayList();
    long timestamp;

    /// Брэнд тус бүрийн төлөвлөгөөний мэдээллийг серверээс татах task ///
    private class HttpAsyncTaskPlanBySalesmanProductNew extends AsyncTask<String, Void, String> {
        /**
         * This default client is never used for a call. doInBackground replaces it with a client
         * that has one-minute timeouts.
         */
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            // The value stays "" if the call throws for any reason. onPostExecute reads "" as no
            // response and sets error code 101.
            String output = "";

            FormBody formBody = new FormBody.Builder()
                    .add("senddata", sendData)
                    .add("name",session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();
            // noCache makes OkHttp fetch a fresh response rather than reuse a stored copy of the
            // plan data.
            okhttp3.Request request1 = new okhttp3.Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                httpClient = builder.build();
                // execute() blocks, so it may only run here in doInBackground and never on the UI
                // thread.
                Response response = httpClient.newCall(request1).execute();
                output = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String result) {
            JSONArray jsonarray = null;
            // A code of 105 remains when the body is not empty but JSON parsing fails before
            // "errorcode" is read.
            errorCode=105;
            if(result.equals("")){
                errorCode=101;
            }else {
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    commonUtilities.ConvertStringToInteger(jsonobject.getString("count"));
                    errorCode = commonUtilities.ConvertStringToInteger(jsonobject.getString("errorcode"));
                    // If "data" is missing or is not an array, jsonarray stays null. The list is
                    // then left unchanged, and errorCode keeps the parsed value or 105.
                    jsonarray = jsonobject.getJSONArray("data");
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "CNS34");
                    e.printStackTrace();
                }
            }
            // The list is rebuilt and the success toast is shown whenever a data array exists,
            // whatever the errorcode was. The error dialog below can still follow.
            if(jsonarray!=null){
                // The list is cleared before refilling, so repeated downloads do not stack
                // duplicate brands.
                brandFilters.clear();
                for(int i = 0; i< jsonarray.length(); i++){
                    try {
                        // A malformed element is skipped and the rest are still added. The last
                        // three amounts always start at 0.0.
                        DistributorlanProductBrandKg  plan = new DistributorlanProductBrandKg(jsonarray.getJSONObject(i).getString("brand_code"),  jsonarray.getJSONObject(i).getString("cargo_weight_amount"),  jsonarray.getJSONObject(i).getString("nominal_threshold"), treasurerCode,0.0, 0.0, 0.0);
                        brandFilters.add(plan);
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "INS37");
                        e.printStackTrace();
                    }
                }
                // The progress dialog is dismissed and nulled before SetDataFirst runs. This lets
                // the second check below become a no-op on this path.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                SetDataFirst();
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
            // This covers the path with no data array, so the dialog is closed on every outcome.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // Any code other than 100 shows a blocking dialog. Closing it logs the event, sets
            // returnHome, clears card data and finishes the activity.
            if (errorCode != 100) {
                SetSystemLog(getResources().getString(R.string.text_productplanbybrand_download_error)+" \u0410\u043b\u0434\u0430\u0430 \u2116 "+errorCode, "901,1");
                AlertDialog.Builder db = new AlertDialog.Builder(DistributorTransProductStockActivity.this);
                db.setTitle(getResources().getString(R.string.errornfc));
                // The dialog is not cancelable, so the only way out is the close button, which
                // always ends the activity.
                db.setCancelable(false);
                db.setMessage(getResources().getString(R.string.text_productplanbybrand_download_error)+" \u0410\u043b\u0434\u0430\u0430 \u2116 "+errorCode);
                db.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        SetSystemLog(getResources().getString(R.string.text_productplanbybrand_download_error)+" \u0413\u04af\u0439\u043b\u0433\u044d\u044d\u043d\u0438\u0439 \u0446\u043e\u043d\u0445 \u0445\u0430\u0430\u0433\u0434\u0441\u0430\u043d", "500,1");
                        returnHome=true;
                        ClearCardData();
                        finish();
                    }
                });
                AlertDialog alertDialog = db.create();
                alertDialog.show();
                // This log entry records the stored address and coordinates together with the
                // error.
                SetSystemLog(" \u0410\u043b\u0434\u0430\u0430:MSG->"+getResources().getString(R.string.text_productplanbybrand_download_error) + "  " + address + "; LAT: " + latitude + ", LAN: " + longitude, "900,1");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    /// Мэдээлэл илгээж хариуг IDTaskUpInvSalesmanMoveOrder-д дамжуулах task ///
    private class HttpAsyncTaskStockMoveData extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            String output = "";

            FormBody formBody = new FormBody.Builder()
                    .add("senddata", sendData)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();
            okhttp3.Request request1 = new okhttp3.Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                httpClient = builder.build();
                Response response = httpClient.newCall(request1).execute();
                output = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String result) {
            // The raw body is passed on unchanged, including "" when the request failed.
            IDTaskUpInvSalesmanMoveOrder(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    /// Мэдээлэл илгээж хариуг IDTaskUpInvSalesmanQntyNew-д дамжуулах task ///
    private class HttpAsyncTaskInvLastQntyStockDissmissNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            String output = "";

            FormBody formBody = new FormBody.Builder()
                    .add("senddata", sendData)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();
            okhttp3.Request request1 = new okhttp3.Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                httpClient = builder.build();
                Response response = httpClient.newCall(request1).execute();
                output = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String result) {
            // The raw body is passed on unchanged, including "" when the request failed.
            IDTaskUpInvSalesmanQntyNew(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /// Мэдээлэл илгээж хариуг IDTaskUpSagsQntyNew-д дамжуулах task ///
    private class HttpAsyncTaskSagsQntyDissmissNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            String output = "";

            FormBody formBody = new FormBody.Builder()
                    .add("senddata", sendData)
                    .add("name",session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();
            okhttp3.Request request1 = new okhttp3.Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                httpClient = builder.build();
                Response response = httpClient.newCall(request1).execute();
                output = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String result) {
            // The raw body is passed on unchanged, including "" when the request failed.
            IDTaskUpSagsQntyNew(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    /// Сүлжээнд холбогдсон бөгөөд сервер хариу өгч байгаа эсэхийг шалгах функц ///
    private class HttpAsyncisURLGetInfoWeb extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            // The result is "1" only when the server answers with HTTP 200. Every other outcome
            // gives "0".
            String output = "0";
            ConnectivityManager connectivityManager = (ConnectivityManager) DistributorTransProductStockActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            // With no active network, the method returns "0" at once and makes no request.
            boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            if (!isConnected) {
                return output;
            } else {
                Request request1 = new Request.Builder()
                        .url("https://dmanager.example")
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .build();
                try {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // These timeouts are 20 seconds, shorter than the one-minute limits used for
                    // the data posts, so the reachability check fails quickly.
                    builder.connectTimeout(20, TimeUnit.SECONDS);
                    builder.readTimeout(20, TimeUnit.SECONDS);
                    builder.writeTimeout(20, TimeUnit.SECONDS);
                    httpClient = builder.build();
                    Response response = httpClient.newCall(request1).execute();
                    // Only status 200 counts as reachable. Any other status code, including other
                    // 2xx codes, gives "0".
                    if (response.code() == 200) {
                        output = "1";
                    } else {
                        output = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Timeouts, DNS failures and other I/O errors all give "0".
                    output = "0";
                }
                return output;
            }
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
