package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BonusCardCustomersActivity extends Activity {

	SessionManager sessionManager;
	int billSequence;
	CommonUtilities commonUtilities;
	String customerCode, customerCode2, cardType, docNum;

	private ProgressDialog progressDialog;

	String cardNumber;
	String description;
	String amount;
	String pendingVat = "";
	String pendingNovat = "";
	String pendingVat0 = "";
	String customerId;
	EditText pinEditText;
	TextView balanceText;
	TextView infoView;
	TextView addressView;
	String dayLimit = "0";

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	private class HttpAsyncTaskCustUpNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			GetSessionData setSessionData = new GetSessionData();
			String pin = "0000";
			String cryptPas = "0";
			if (sessionManager.getString(getResources().getString(R.string.loginPrefs_cardrequredpin), "үгүй").equals("тийм")) {
				pin = sha1(pinEditText.getText().toString());
				cryptPas = "1";
			}

			String senddata = setSessionData.getstrsend(
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
					commonUtilities.getToken(3),
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
					sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
					sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
					pin + cryptPas,
					customerId,
					cardNumber,
					pin,
					commonUtilities.getToken(3),
					cardType,
					cryptPas,
					commonUtilities.getToken(4),
					sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

			MyCrypto secretKey = new MyCrypto(BonusCardCustomersActivity.this);

			try {
				senddata = MyCrypto.bytesToHex(secretKey.encrypt(senddata));
			} catch (Exception e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e, "L5");
			}

			RequestBody body = new FormBody.Builder()
					.add("senddata", senddata)
					.add("cf", cardNumber)
					.add("ci", customerId)
					.add("ct", cardType)
					.add("p", pin)
					.add("c", cryptPas)
					.add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();
			Request request = null;

			request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(body).build();

			try {
				OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
				okBuilder.connectTimeout(1, TimeUnit.MINUTES);
				okBuilder.readTimeout(1, TimeUnit.MINUTES);
				okBuilder.writeTimeout(1, TimeUnit.MINUTES);
				httpClient = okBuilder.build();

				Response response = httpClient.newCall(request).execute();
				return response.body().string();
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}
	}

	private class HttpAsyncTaskOrlogoNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			// make POST request to the given URL
			JSONObject jsonObject = null;
			JSONArray bbb = new JSONArray();
			String uuidone = UUID.randomUUID().toString().replaceAll("-", "");
			docNum = uuidone.substring(0, 10) + sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "").replace("emp", "") + commonUtilities.getDate() + Integer.toString(billSequence);
			customerCode2 = customerCode2.replace("dist", "");

			jsonObject = new JSONObject();

			try {
				jsonObject.accumulate("Doc_num", docNum);
				jsonObject.accumulate("Doc_date", commonUtilities.getDate());
				jsonObject.accumulate("descr", description);
				jsonObject.accumulate("amount", String.format("%.0f", commonUtilities.ConvertStringToDouble(amount)));
				jsonObject.accumulate("send_lat", "");
				jsonObject.accumulate("send_lan", "");
				jsonObject.accumulate("sd", docNum);
				jsonObject.accumulate("pt", "1");
				jsonObject.accumulate("is_gps", "үгүй");
				jsonObject.accumulate("users", "");
				jsonObject.accumulate("costumercode", customerCode2);
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "MD13");
				e.printStackTrace();
			}

			bbb.put(jsonObject);

			if (bbb.length() > 0)
			{
				GetSessionData setSessionData = new GetSessionData();
				String senddata = setSessionData.getstrsend(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
						commonUtilities.getToken(3),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
						sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
						sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
						docNum,
						commonUtilities.SetFormatViewNoComma(0.0),
						customerCode2,
						commonUtilities.SetFormatViewNoComma(0.0),
						commonUtilities.SetFormatViewNoComma(0.0),
						commonUtilities.getDate(),
						commonUtilities.SetFormatViewNoComma(0.0),
						commonUtilities.SetFormatViewNoComma(0.0),
						sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

				MyCrypto secretKey = new MyCrypto(BonusCardCustomersActivity.this);
				try {
					senddata = MyCrypto.bytesToHex(secretKey.encrypt(senddata));
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e, "L5");
				}

				RequestBody body = new FormBody.Builder()
						.add("senddata", senddata)
						.add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
						.add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
						.add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
						.add("value", bbb.toString())
						.build();
				Request request = null;
				request = new Request.Builder()
						.url(urls[0])
						.cacheControl(new CacheControl.Builder().noCache().build())
						.post(body).build();

				try {
					OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
					okBuilder.connectTimeout(1, TimeUnit.MINUTES);
					okBuilder.readTimeout(1, TimeUnit.MINUTES);
					okBuilder.writeTimeout(1, TimeUnit.MINUTES);
					httpClient = okBuilder.build();

					Response response = httpClient.newCall(request).execute();
					return response.body().string();
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			} else {
				return "";
			}
		}

		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String result) {
			pendingVat = "";
			pendingNovat = "";
			pendingVat0 = "";
			JSONObject json = null;
			ArrayList<String> listdata = new ArrayList<String>();
			String SendHeat = "";
			int ErrorCode = 101;
			try {
				json = new JSONObject(result);

				commonUtilities.ConvertStringToInteger(json.getString("mgs"));
				ErrorCode = commonUtilities.ConvertStringToInteger(json.getString("errorcode"));
				SendHeat = json.getString("descr");
				if (ErrorCode == 100) {
					JSONArray jsonArray = json.getJSONArray("transid");
					if (json.has("senddocnum")) {
						pendingVat = json.getString("senddocnum");
					}
					if (json.has("senddocnumnovat")) {
						pendingNovat = json.getString("senddocnumnovat");
					}
					if (json.has("senddocnumvat0")) {
						pendingVat0 = json.getString("senddocnumvat0");
					}

					for (int i = 0; i < jsonArray.length(); i++) {
						listdata.add(json.getJSONArray("transid").get(i).toString());
					}
				}
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "C53");
				e.printStackTrace();
				ErrorCode = 101;
			}

			if (ErrorCode == 100) {
				InsToDb(getResources().getString(R.string.text_txt0), billSequence, getResources().getString(R.string.defstrno), false, "үгүй", SendHeat, amount, customerCode2);

			} else {
				String text = getResources().getString(R.string.text_no_data_send) + " " + SendHeat;
				Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		}

		@Override
		protected void onPreExecute() {

		}
	}

	public String removeLastCharView(String str) {
		if (str != null && str.length() > 0) {
			str = str.substring(0, str.length() - 1);
		}
		if (str == null || str.length() < 1) {
			str = "";
		}
		return str;
	}

	public String sha1(String input) {
		MessageDigest mDigest = null;
		try {
			mDigest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e1) {
			AppController.getInstance().trackException(e1, "BC1476");
			e1.printStackTrace();
		}
		mDigest.reset();
		byte[] result = mDigest.digest(input.getBytes());
		return String.format("%0" + (result.length * 2) + "X", new BigInteger(1, result)).toLowerCase();
	}

}
