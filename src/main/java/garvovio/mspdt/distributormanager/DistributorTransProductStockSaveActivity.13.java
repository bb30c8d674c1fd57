package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.TextView;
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

public class DistributorTransProductStockSaveActivity extends Activity {
	String customerCode;
	ArrayList productList;
	SessionManager sessionManager;
	CommonUtilities commonUtilities;
	int selectedIndex;
	String[] items;
	TextView dateView;
	private ProgressDialog progressDialog;
	String docDate;
	GPSTracker gpsTracker;
	String remark;
	JSONArray freezoneJson;
	String docNum = "";
	double totalAmount = 0.0;
	double discount = 0.0;
	double cityVatAmount = 0.0;
	double discountAmount = 0.0;
	double extraAmount = 0.0;


	private class HttpAsyncTaskFreezoneProductCheck extends AsyncTask<String, Void, String> {

		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			String link = urls[0];
			String vResponse = "";
			FormBody formBody = new FormBody.Builder()
					.add("senddata", "sendata")
					.build();
			Request.Builder builder = new Request.Builder();
			builder.url(link);
			builder.post(formBody);
			Request request = builder.build();
			try {
				Response response = httpClient.newCall(request).execute();
				vResponse = response.body().string();
				response.body().close();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return vResponse;
		}

		@Override
		protected void onPostExecute(String strJson) {
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			String SendARJSON = "0",alermessage = "Бар код бүртгэлгүй || Лимит хэтэрсэн",SendARShortQuery = "";
			JSONObject explrObject;
			if (strJson != null) {
				try {
					explrObject = new JSONObject(strJson);
					SendARJSON = explrObject.getString("success");
					if(explrObject.has("message")){
						alermessage = explrObject.getString("message");
					}
					if(explrObject.has("data")){
						SendARShortQuery = explrObject.getString("data");
					}

				} catch (JSONException e) {
					AppController.getInstance().trackException(e, "GSM");
					e.printStackTrace();
					// a partly read answer counts as a failed check
					SendARJSON = "0";
					alermessage = "Бар код бүртгэлгүй || Лимит хэтэрсэн";
					SendARShortQuery = "";
				}
			}

			if (SendARJSON.equals("1")){
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONArray(SendARShortQuery);
				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"GSM");
					e.printStackTrace();
				}

				try {
					if (jsonArray!=null) {
						if (jsonArray.getJSONObject(0).getString("YN").equals("0")) {
							for (int i = 0; i <productList.size(); i++) {
									if (((DistributorTransProductStockTrans) productList.get(i)).getBarcode().equals(jsonArray.getJSONObject(0).getString("BARCODE")) ){
										((DistributorTransProductStockTrans) productList.get(i)).setSelected(false);
										String stringinfo = sessionManager.getString	(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), "")+((DistributorTransProductStockTrans) productList.get(i)).getCode()+" "+
												((DistributorTransProductStockTrans) productList.get(i)).getName()+" лимит хэтэрсэн\n";
										sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), stringinfo);
									}
							}
						}
					}
				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"C23");
					e.printStackTrace();
				}
			} else {
				String stringinfo = sessionManager.getString	(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), "")+alermessage+" \n";
				sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), stringinfo);
			}


		}

		@Override
		protected void onPreExecute() {
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			progressDialog = new ProgressDialog(DistributorTransProductStockSaveActivity.this);
			progressDialog.setMessage("Түр хүлээнэ үү."); // Setting Message
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

		}
	}

	private class HttpAsyncTaskFreezone extends AsyncTask<String, Void, String> {

		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			String link = urls[0];
			String vResponse = "";


			GetSessionData GetSession = new GetSessionData();
			String shareIMEI = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String getUrKey = CommonUtilities.getToken(3);
			String getU = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String getTIMEI = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String getLat = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String getLon = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
			String getGPSN = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
			String getAppId = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
			String getgetSessionIDTracZ1 = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
			String getgetSessionIDTracZ2 = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
			String getTreasurer_code_send = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String getgetSessionIDTracZ3 = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
			String getcustomercode = docNum;
			String getlockpremcode = commonUtilities.SetFormatViewNoComma(totalAmount);
			String getlockpremuser = customerCode;
			String getmenuurl = commonUtilities.SetFormatViewNoComma(discount);
			String getqrcode = commonUtilities.SetFormatViewNoComma(cityVatAmount);
			String getqrtext = docDate;
			String gethousenumber = commonUtilities.SetFormatViewNoComma(discountAmount);
			String getchecksum = commonUtilities.SetFormatViewNoComma(extraAmount);

			String encriptionKey = GetSession.getstrsend(shareIMEI,getUrKey,getU,getTIMEI,getLat,getLon,getGPSN,getAppId,getgetSessionIDTracZ1,getgetSessionIDTracZ2,getTreasurer_code_send,getgetSessionIDTracZ3,getcustomercode,getlockpremcode,getlockpremuser,getmenuurl,getqrcode,getqrtext,gethousenumber,getchecksum,sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

			// if encryption fails the data is sent as built
			String encrypted = encriptionKey;
			MyCrypto crypto = new MyCrypto(DistributorTransProductStockSaveActivity.this);
			try {
				byte[] ciphertext = crypto.encrypt(encriptionKey);
				encrypted = MyCrypto.bytesToHex(ciphertext);
			} catch (Exception e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e,"L5");
			}

			FormBody formBody = new FormBody.Builder()
					.add("senddata", encrypted)
					.add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.add("value", freezoneJson.toString())
					.build();

			Request request = new Request.Builder()
					.url(link)
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody)
					.build();
			try {
				httpClient = new OkHttpClient.Builder()
						.connectTimeout(1, TimeUnit.MINUTES)
						.readTimeout(1, TimeUnit.MINUTES)
						.writeTimeout(1, TimeUnit.MINUTES)
						.build();

				Response response = httpClient.newCall(request).execute();
				vResponse = response.body().string();
				response.body().close();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return vResponse;
		}

		@Override
		protected void onPostExecute(String strJson) {
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesManVisitor), "");
			dateView.setText("");
			sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), "");
			if (strJson != null) {
				try {
					JSONObject explrObject = new JSONObject(strJson);
					if (explrObject.getString("PASSPORTNUMBER").equals("")){
						dateView.setText("Зорчигчийн бүртгэл хийгдээгүй байна.");
					}else {
						dateView.setText(" Овог:"+explrObject.getString("SERNAME")+"\n Нэр:"+explrObject.getString("NAME")+"\n №: "+explrObject.getString("PASSPORTNUMBER"));
						sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesManVisitor), explrObject.getString("NAME"));
						sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesManVisitorInfo), "Овог: "+commonUtilities.OddCharReplace(explrObject.getString("SERNAME"))+"\nНэр: "+commonUtilities.OddCharReplace(explrObject.getString("NAME"))+"\nРД: "+commonUtilities.OddCharReplace(explrObject.getString("PASSPORTNUMBER"))+"\n№: "+sessionManager.getString(getResources().getString(R.string.session_KEY_IS_barcodefrom), ""));
						for (int i=0;i<productList.size();i++){
							String b = ((DistributorTransProductStockTrans) productList.get(i)).getBarcode();
							if  (explrObject.has(b)){
								if (explrObject.getString(b).equals("0")) {
									String stringinfo = sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), "")+((DistributorTransProductStockTrans) productList.get(i)).getName()+" лимит хэтэрсэн\n";
									sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), stringinfo);
									((DistributorTransProductStockTrans) productList.get(i)).setSelected(false);

								}
							}
							String c = "messageyn"+((DistributorTransProductStockTrans) productList.get(i)).getBarcode();
							if  (explrObject.has(c)){
								if (!explrObject.getString(c).equals("")) {
									String stringinfo = sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), "")+((DistributorTransProductStockTrans) productList.get(i)).getName()+" "+explrObject.getString(c)+"\n";
									sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), stringinfo);
								}
							}
						}
					}

					if  (!sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), "").equals("")) {
						ShowAlert(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesCheckLimit), ""));
					}
				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"S41");
					e.printStackTrace();
				}
			}

		}

		@Override
		protected void onPreExecute() {
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			progressDialog = new ProgressDialog(DistributorTransProductStockSaveActivity.this);
			progressDialog.setMessage("Түр хүлээнэ үү."); // Setting Message
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

		}
	}

}
