package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that sends a bonus-card gift to the server. On success it writes a local log row and
 * hides the card image. The String fields are read by both gift tasks at run time.
 */
public class BonusCardCustomersActivity extends Activity {
	CommonUtilities commonUtilities;
	SessionManager sessionManager;

	TextView addressView;
	EditText pinEditText;
	String cardNumber, remark, cardType, customerName,
			customerId, giftCode, dayLimit = "0", cardNumber2 = "0000", sendData = null;
	ImageView cardImage;

    JSONParser jsonParser = new JSONParser();

    private ProgressDialog progressDialog;

    /**
     * Posts sendData as a one-element JSON array, [{"senddata": ...}]. The server signals success
     * by replying with exactly "1".
     */
    private class HttpAsyncTaskGiftSend extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            String result = "";

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.accumulate("senddata",sendData);
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "BC67");
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
            try {
                // Create a new HttpClient and Post Header
                HttpClient httpclient = jsonParser.getNewHttpClient();
                HttpPost httppost = new HttpPost(urls[0]);
                String json = jsonArray.toString();
                StringEntity se = new StringEntity(json, "UTF-8");
                httppost.setEntity(se);
                httppost.setHeader("Accept", "application/json");
                httppost.setHeader("Content-type", "application/json;charset=UTF-8");
                HttpResponse httpResponse = httpclient.execute(httppost);
                InputStream inputStream = httpResponse.getEntity().getContent();
                // convert inputstream to string
                if (inputStream != null) {
                    result = convertInputStreamToString(inputStream);
                } else {
                    result = getResources().getString(R.string.text_senddata_lownetwork);
                }
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "BC104");
                result = "";
            }
            return result;
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            AlertDialogManager ald = new AlertDialogManager();
            progressDialog.dismiss();
            // result is never null here, because both paths in doInBackground assign a string.
            boolean b = result.equals("1");
            if (b) {
                //Бэлэг өгсөн тухай бичилт хийх
                @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                DatabaseHelper helper = new DatabaseHelper(BonusCardCustomersActivity.this);
                SQLiteDatabase sqdb = helper.getWritableDatabase();
                Calendar cal = Calendar.getInstance();
                String strdate = dateFormat.format(cal.getTime());
                // The resource holds the start of the INSERT statement. This suffix leaves six
                // placeholders, which must match the six entries of values in order.
                String str = getResources()
                        .getString(R.string.dtpsa_ins_distributor_systeminfo)
                        + "?,?,?,'71,1',1,?,?,?);";
                // For example, customerName "Bat" with the default card number gives "Bat  № 0000
                // ". The remark, if set, and the gift text are appended after it.
                String info = customerName + "  № " + cardNumber2 + " ";
                if (remark != null) {
                    info = info + remark + " ";
                }
                info = info + getResources().getString(R.string.p_text_giftcustogson);
                // The order is date, info, group code, epoch milliseconds as text, IMEI (default
                // "0") and treasurer code.
                Object[] values = new Object[] {
                        strdate,
                        info,
                        sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), ""),
                        String.valueOf(System.currentTimeMillis()),
                        sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                        sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") };
                try {
                    sqdb.execSQL(str, values);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "BC672");
                    e.printStackTrace();
                }
                // The database is closed even when the insert throws SQLException, because the
                // catch does not return.
                sqdb.close();
                // The animation is cleared before hiding so that it does not keep running on a
                // gone view.
                cardImage.setAnimation(null);
                cardImage.setVisibility(View.GONE);
                ald.showAlertDialog(BonusCardCustomersActivity.this, getResources()
                        .getString(R.string.text_ankhaar), getResources()
                        .getString(R.string.text_data_send21), false);
            } else {
                ald.showAlertDialog(BonusCardCustomersActivity.this, getResources()
                        .getString(R.string.text_ankhaar), result, false);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user cannot dismiss it while the request is
            // still running.
            progressDialog = new ProgressDialog(BonusCardCustomersActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_save_data_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
	/**
	 * Form-encoded variant of the gift send. The server replies with JSON, and its "descr" field
	 * equals "1" on success.
	 */
	private class HttpAsyncTaskGiftSendNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			String result = "";

			String valuePin = "0000";

			String isTokenRequred = "0";
			// A PIN is required only when the stored preference is exactly "тийм". A missing
			// preference defaults to "үгүй", so the "0000"/"0" pair is sent.
			if (sessionManager.getString(getResources().getString(R.string.loginPrefs_cardrequredpin), "үгүй").equals("тийм")){
                valuePin = sha1(pinEditText.getText().toString());
				isTokenRequred = "1";
			}


            GetSessionData gsdata = new GetSessionData();
            String arrsch = gsdata.getstrsend(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),
                    commonUtilities.getToken(3),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
                    sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
					valuePin+isTokenRequred,
					customerId,
					cardNumber,
                    valuePin,
                    commonUtilities.getToken(3),
                    cardType,
                    giftCode,
                    commonUtilities.getToken(4),
                    sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
            );
            MyCrypto crypt = new MyCrypto(BonusCardCustomersActivity.this);
            try {
                byte[] encMsg = crypt.encrypt(arrsch);
                arrsch = crypt.bytesToHex(encMsg);
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }

            // The card, customer, PIN and gift fields are sent in plain form next to the encrypted
            // senddata.
            RequestBody formBody = new FormBody.Builder()
                    .add("senddata", arrsch)
                    .add("cf", cardNumber)
                    .add("ci", customerId)
					.add("ct", cardType)
					.add("p", valuePin)
					.add("c", isTokenRequred)
					.add("gift_code", giftCode)
                    .add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username),""))
                    .add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
                    .add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .build();

			Request request = new Request.Builder()
					.url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody)
					.build();

			try {
                // The client is rebuilt here so that connect, read and write each allow up to one
                // minute.
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES)
						.build();

				Response response = httpClient.newCall(request).execute();

				// string() reads the whole body and closes it. On any exception, result stays "".
				result = response.body().string();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String result) {

            String descr = "";
            JSONObject jsonResponse;
            try {
                // An empty or non-JSON result throws here, which leaves descr as "" and leads to
                // the error alert.
                jsonResponse = new JSONObject(result);
                commonUtilities.ConvertStringToInteger(jsonResponse.getString("errorcode"));
                // If "errorcode" is missing, getString throws first, and descr is not read.
                descr = jsonResponse.getString("descr");
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "BC119");
                e.printStackTrace();
            }

            progressDialog.dismiss();
            AlertDialogManager ald = new AlertDialogManager();

            if (descr.equals("1")) {

				//Бэлэг өгсөн тухай бичилт хийх
				@SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				DatabaseHelper helper = new DatabaseHelper(BonusCardCustomersActivity.this);
				SQLiteDatabase sqdb = helper.getWritableDatabase();
				Calendar cal = Calendar.getInstance();
				String strdate = dateFormat.format(cal.getTime());
				// This is the same log row as in HttpAsyncTaskGiftSend. Keep the suffix and values
				// in step with that task.
				String str = getResources()
						.getString(R.string.dtpsa_ins_distributor_systeminfo)
						+ "?,?,?,'71,1',1,?,?,?);";
				String info = customerName
						+ "  № "
						+ cardNumber2 + " ";
				if (remark != null) {
					info = info + remark + " ";
				}
				info = info
						+ getResources()
						.getString(R.string.p_text_giftcustogson);
				Object[] values = new Object[] {
						strdate,
						info,
						sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), ""),
						String.valueOf(System.currentTimeMillis()),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
						sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") };
				try {
					sqdb.execSQL(str, values);
				} catch (SQLException e) {
					AppController.getInstance().trackException(e, "BC672");
					e.printStackTrace();
				}
				sqdb.close();
				cardImage.setAnimation(null);
				cardImage.setVisibility(View.GONE);
				ald.showAlertDialog(BonusCardCustomersActivity.this, getResources()
						.getString(R.string.text_ankhaar), getResources()
						.getString(R.string.text_data_send21), false);
			} else {

				// On failure, the server's descr is shown after the message as the error code. It
				// is empty when the reply could not be parsed.
				String resultSucces = getResources()
						.getString(R.string.text_card_infoget_success);
				ald.showAlertDialog(
						BonusCardCustomersActivity.this,
						getResources().getString(R.string.text_ankhaar),
						resultSucces + " Алдаа код: " + descr, false);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(BonusCardCustomersActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.text_save_data_wait));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
    }
}
