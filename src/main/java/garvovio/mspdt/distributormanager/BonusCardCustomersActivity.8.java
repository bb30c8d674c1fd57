package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.TextView;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// This file holds one section of the BonusCardCustomersActivity class: the background
// requests that block a bonus card and the result dialogs shown afterwards.
// Members used here but declared in other parts of the class:
//   private static String convertInputStreamToString(InputStream stream) throws IOException
//   public String sha1(String s)
public class BonusCardCustomersActivity extends Activity {

    private ProgressDialog progressDialog;

    SessionManager sessionManager;

    CommonUtilities commonUtilities;

    TextView infoView, addressView;

    String result, cardNumber, customerId, cardType, cardNo;
    String dayLimit = "0";
    EditText pinEditText;

    JSONParser jsonParser = new JSONParser();
    String sendData = null;

    private class HttpAsyncTaskCardBlockNew extends AsyncTask<String, Void, String> {
        okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();

        @Override
        protected String doInBackground(String... arg0) {

            GetSessionData getSessionData = new GetSessionData();
            String strPinEncode, hasPin;
            //check Pin is required or not
            if (sessionManager.getString(getResources().getString(R.string.loginPrefs_cardrequredpin), "үгүй").equals("тийм")) {
                strPinEncode = sha1(pinEditText.getText().toString());
                hasPin = "1";
            } else {
                strPinEncode = "0000";
                hasPin = "0";
            }

            String strBuildNumber = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String strToken = commonUtilities.getToken(3);
            String strMainUserName = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String strIMEI = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String strTrackLat = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String strTrackLon = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String strTrackVersion = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String strAppId = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String strSessionId = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String strTrackTimenId = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");

            String strTreasurerCode = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String strTrackLockPremName = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            String strPinReadCount = strPinEncode + hasPin;
            String strCustomerIdP = customerId;
            String strCard = cardNumber;
            String strCPin = strPinEncode;
            String strTokenGets = commonUtilities.getToken(3);
            String strCardType = cardType;
            String strTokenGetNonces = commonUtilities.getToken(4);
            int strCurrentVersionUrl = sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);

            String strSend = getSessionData.getstrsend(strBuildNumber, strToken, strMainUserName, strIMEI, strTrackLat,
                    strTrackLon, strTrackVersion, strAppId, strSessionId, strTrackTimenId, strTreasurerCode, strTrackLockPremName, strPinReadCount,
                    strCustomerIdP, strCard, strCPin, strTokenGets, strCardType, hasPin, strTokenGetNonces, strCurrentVersionUrl);

            //encrypt the data
            MyCrypto myCrypto = new MyCrypto(BonusCardCustomersActivity.this);
            try {
                byte[] encSendData = myCrypto.encrypt(strSend);
                strSend = MyCrypto.bytesToHex(encSendData);
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }

            //create body
            okhttp3.RequestBody formBody = new okhttp3.FormBody.Builder().add("senddata", strSend)
                    .add("cf", cardNumber)
                    .add("ci", customerId)
                    .add("ct", cardType)
                    .add("p", strPinEncode)
                    .add("c", hasPin)
                    .add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();

            //create request
            okhttp3.Request request = new okhttp3.Request.Builder().url(arg0[0])
                    .cacheControl(new okhttp3.CacheControl.Builder()
                            .noCache()
                            .build())
                    .post(formBody)
                    .build();

            try {
                okhttp3.OkHttpClient.Builder b = new okhttp3.OkHttpClient.Builder();
                b.connectTimeout(1, TimeUnit.MINUTES);
                b.readTimeout(1, TimeUnit.MINUTES);
                b.writeTimeout(1, TimeUnit.MINUTES);
                okHttpClient = b.build();

                okhttp3.Response responseSecond = okHttpClient.newCall(request).execute();

                return responseSecond.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String response) {

            //get if error code and return
            String blockCardReturned = "";
            int errorCode = 105;

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                errorCode = commonUtilities.ConvertStringToInteger(jsonObject.getString("errorcode"));
                blockCardReturned = jsonObject.getString("descr");
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "BC119");
                e.printStackTrace();
            }

            // Record the result in the local system info table
            DatabaseHelper dbInsertSystem = new DatabaseHelper(BonusCardCustomersActivity.this);

            SQLiteDatabase dbLtSystem = dbInsertSystem.getWritableDatabase();
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date nowSystem = Calendar.getInstance().getTime();
            String strDateSystem = sdfDate.format(nowSystem);

            String strArrSys = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
            String strMessageRead = getResources().getString(R.string.appinfo_card_card_readtxt);
            String strCardRead = cardNo;
            String strUserName = sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), "");
            long diffTimeMestPi = System.currentTimeMillis();
            String strMobileNumberPi = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0");
            String strValue = "?,?,?,'7,1',1,?,?,?);";
            Object[] bindArgs = new Object[]{strDateSystem, strMessageRead + strCardRead + " " + errorCode + ", " + blockCardReturned,
                    strUserName, String.valueOf(diffTimeMestPi), strMobileNumberPi,
                    sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
            try {
                dbLtSystem.execSQL(strArrSys + strValue, bindArgs);
            } catch (SQLException e) {
                AppController.getInstance().trackException(e, "BC672");
                e.printStackTrace();
            }
            dbLtSystem.close();

            sessionManager.putInt(getResources().getString(R.string.session_KEY_IS_pinread), 0);

            String message = null;
            if (errorCode == 100) {
                message = getResources().getString(R.string.p_text_blockcard);
            } else {
                message = blockCardReturned;
            }

            progressDialog.dismiss();

            // Show alert Dialog
            AlertDialog alertDialog = new AlertDialog.Builder(BonusCardCustomersActivity.this).create();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            // Setting Dialog Title
            alertDialog.setTitle(getResources().getString(R.string.text_ankhaar));

            // Setting Dialog Message
            alertDialog.setMessage(message);

            // Setting Icon to Dialog
            alertDialog.setIcon(R.drawable.ic_launcher);

            // Setting Close Button
            alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    sessionManager.ClearCardData();
                    finish();
                }
            });

            // Showing Alert Message
            alertDialog.show();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(BonusCardCustomersActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_getcartinfo));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    private class HttpAsyncTaskCardBlock extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... arg0) {

            // JSON array for Http Post
            JSONArray jsonArraylist = new JSONArray();

            JSONObject jsonObjectPost = new JSONObject();
            try {
                jsonObjectPost.accumulate("senddata", sendData);
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "BC67");
                e.printStackTrace();
            }
            jsonArraylist.put(jsonObjectPost);
            String jsonMush = "";
            try {
                HttpClient myHttp = jsonParser.getNewHttpClient();
                HttpPost myPost = new HttpPost(arg0[0]);

                String jsonFinal = jsonArraylist.toString();
                StringEntity stringEntity = new StringEntity(jsonFinal, HTTP.UTF_8);
                myPost.setEntity(stringEntity);

                myPost.setHeader("Accept", "application/json");
                myPost.setHeader("Content-type", "application/json;charset=UTF-8");

                HttpResponse httpResponse = myHttp.execute(myPost);
                HttpEntity httpEntity = httpResponse.getEntity();

                // Read the contents of an entity and return it as a String.
                InputStream inputStream = null;
                String result = "";
                inputStream = httpEntity.getContent();
                // convert inputstream to string
                if (inputStream != null) {
                    result = convertInputStreamToString(inputStream);
                } else {
                    result = getResources().getString(R.string.text_noinfoget);
                }

                jsonMush = result;

            } catch (Exception e) {
                AppController.getInstance().trackException(e, "BC104");
                jsonMush = "";
            }
            return jsonMush;
        }

        @Override
        protected void onPostExecute(String result) {

            // Record the result in the local system info table
            DatabaseHelper dbInsertSystem = new DatabaseHelper(BonusCardCustomersActivity.this);

            SQLiteDatabase dbLtSystem = dbInsertSystem.getWritableDatabase();
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date nowSystem = Calendar.getInstance().getTime();
            String strDateSystem = sdfDate.format(nowSystem);

            String strArrSys = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
            String strMessageRead = getResources().getString(R.string.appinfo_card_card_readtxt);
            String strCardRead = cardNo;
            String strUserName = sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), "");
            long diffTimeMestPi = System.currentTimeMillis();
            String strMobileNumberPi = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0");
            String strValue = "?,?,?,'7,1',1,?,?,?);";
            Object[] bindArgs = new Object[]{strDateSystem, strMessageRead + strCardRead + " " + result,
                    strUserName, String.valueOf(diffTimeMestPi), strMobileNumberPi,
                    sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
            try {
                dbLtSystem.execSQL(strArrSys + strValue, bindArgs);
            } catch (SQLException e) {
                AppController.getInstance().trackException(e, "BC672");
                e.printStackTrace();
            }
            dbLtSystem.close();

            sessionManager.putInt(getResources().getString(R.string.session_KEY_IS_pinread), 0);

            String message = null;
            if (result.equals("100")) {
                message = getResources().getString(R.string.p_text_blockcard);
            } else {
                message = result;
            }

            progressDialog.dismiss();

            // Show alert Dialog
            AlertDialog alertDialog = new AlertDialog.Builder(BonusCardCustomersActivity.this).create();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            // Setting Dialog Title
            alertDialog.setTitle(getResources().getString(R.string.text_ankhaar));

            // Setting Dialog Message
            alertDialog.setMessage(message);

            // Setting Icon to Dialog
            alertDialog.setIcon(R.drawable.ic_launcher);

            // Setting Close Button
            alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    sessionManager.ClearCardData();
                    finish();
                }
            });

            // Showing Alert Message
            alertDialog.show();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(BonusCardCustomersActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_getcartinfo));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}
