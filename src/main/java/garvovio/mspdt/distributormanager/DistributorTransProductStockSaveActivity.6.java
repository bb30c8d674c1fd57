package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen-level holder for two background tasks. One fetches the credit limit of customerCode. The
 * other uploads the signature image stored in the session.
 */
public class DistributorTransProductStockSaveActivity extends Activity   {
	SessionManager session;
	GPSTracker gpsTracker;
	String remark,docDate;
	private ProgressDialog progressDialog;
	int selectedIndex;
	double creditLimit=0;
	String groupCode;
	String docNum="";
	CommonUtilities commonUtilities;
	String codeText="";
	String customerCode;

	String signFileName="";
	String billUuidNoVat="";String billUuidWithVat="";
	/**
	 * Posts an encrypted session payload plus customerCode to urls[0]. The credit_limit field of
	 * the JSON reply is stored in creditLimit.
	 */
	private class HttpAsyncTaskCreditLimit extends AsyncTask<
			String, Void, String> {
		/**
		 * This default client is replaced in doInBackground by one with one-minute timeouts before
		 * any call is made.
		 */
		OkHttpClient httpClient = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {

			GetSessionData getSessionData=new GetSessionData();
			String trackBuild= session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String token= CommonUtilities.getToken(3);
			String trackmainusername= session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String imeicodes= session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String tlatitude=session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String tlongitude=session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),"");
			String tversions=session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),"");
			String tappid=session.getString(getResources().getString(R.string.session_KEY_IS_appid),"");
			String tsessionid=session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),"");
			String ttimesetid=session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),"");

			String postfixemp= session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String postfixprem= session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");

			String CrdDebitCode=customerCode;
			String DocTotal=commonUtilities.SetFormatViewNoComma(0);
			String CardCode=customerCode;
			String BALANCE=commonUtilities.SetFormatViewNoComma(0);
			String CRD_LIMIT=commonUtilities.SetFormatViewNoComma(0);
			String DOCDATE=docDate;
			String Lati=commonUtilities.SetFormatViewNoComma(0);
			String Longit=commonUtilities.SetFormatViewNoComma(0);
			String builddata = getSessionData.getstrsend(trackBuild, token, trackmainusername, imeicodes, tlatitude, tlongitude, tversions, tappid, tsessionid, ttimesetid, postfixemp, postfixprem
					, CrdDebitCode, DocTotal, CardCode, BALANCE, CRD_LIMIT, DOCDATE, Lati, Longit,session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0));
			MyCrypto crypto=new MyCrypto(DistributorTransProductStockSaveActivity.this);
			// If encryption throws, the exception is only logged and builddata keeps the text
			// returned by getstrsend.
			try {
				builddata=MyCrypto.bytesToHex(crypto.encrypt(builddata));
			} catch (Exception e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e,"L5");
			}

			// Post Parameters
			RequestBody formBody = new FormBody.Builder()
					.add("senddata", builddata)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.add("value", customerCode)
					.build();

			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody)
					.build();
			// Stays empty when the call or body read throws, so onPostExecute can test for "" and
			// never sees null.
			String responsex="";
			try {
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);  // connect timeout
				builder.readTimeout(1, TimeUnit.MINUTES);     // socket timeout
				builder.writeTimeout(1, TimeUnit.MINUTES);     // write timeout
				// Connect, read and write each allow up to one minute, so a stalled server holds
				// this task for minutes before it returns "".
				httpClient=builder.build();
				Response response = httpClient.newCall(request).execute();
				responsex=response.body().string();
				response.body().close();

			} catch (Exception  e) {
				e.printStackTrace();
			}
			return responsex;
		}

		/**
		 * Runs on the UI thread, so the dialog and creditLimit are updated without extra
		 * synchronisation.
		 */
		protected void onPostExecute(String result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			String custdata="";

			// An empty reply leaves creditLimit at its previous value. Only a JSON parse failure
			// forces it back to 0.
			if(result.equals("")) { custdata=" Зээлийн лимитийн мэдээлэл авахад алдаа гарлаа."; }else{
				try {
					JSONObject jObject = new JSONObject(result);
					creditLimit=commonUtilities.ConvertStringToDouble(jObject.getString("credit_limit"));

				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"S41");
					e.printStackTrace();
					// A reply that is not JSON, or lacks credit_limit, resets the limit to 0
					// rather than keeping a stale one.
					creditLimit=0;
				}
			}
			// Appended in both branches, so every fetch is logged with docNum whether it succeeded
			// or not.
			custdata+=("\n Тайлбар : Зээлийн лимитийн мэдээлэл татсан SD: "+docNum);


			// groupCode is only the fallback when the session has no group code.
			commonUtilities.SystemLog(DistributorTransProductStockSaveActivity.this,custdata,session.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode),docNum,"4017,12",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));

		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Dismissing any earlier dialog first keeps a second run from leaving an orphaned,
			// undismissable dialog on screen.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = new ProgressDialog(DistributorTransProductStockSaveActivity.this);
			progressDialog.setMessage("Зээлийн лимитийн мэдээлэл татаж байна");
			progressDialog.setIndeterminate(false);
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();


		}

	}
	/**
	 * Writes the base64 signature from the session to a PNG file. It posts that file together with
	 * the encrypted session payload, then deletes the file.
	 */
	private class HttpAsyncTaskdoFileUploadSing extends AsyncTask<
			String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {

			GetSessionData getSessionData=new GetSessionData();
			String trackBuild= session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String token= CommonUtilities.getToken(3);
			String trackmainusername= session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String imeicodes= session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String tlatitude=session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String tlongitude=session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),"");
			String tversions=session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),"");
			String tappid=session.getString(getResources().getString(R.string.session_KEY_IS_appid),"");
			String tsessionid=session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),"");
			String ttimesetid=session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),"");

			String postfixemp= session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String postfixprem= session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");

			String CrdDebitCode="";
			String DocTotal=commonUtilities.SetFormatViewNoComma(0);
			String CardCode=customerCode;
			String BALANCE=commonUtilities.SetFormatViewNoComma(0);
			String CRD_LIMIT=commonUtilities.SetFormatViewNoComma(0);
			String DOCDATE="";
			String Lati=commonUtilities.SetFormatViewNoComma(0);
			String Longit=commonUtilities.SetFormatViewNoComma(0);
			String builddata = getSessionData.getstrsend(trackBuild, token, trackmainusername, imeicodes, tlatitude, tlongitude, tversions, tappid, tsessionid, ttimesetid, postfixemp, postfixprem
					, CrdDebitCode, DocTotal, CardCode, BALANCE, CRD_LIMIT, DOCDATE, Lati, Longit,session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0));
			MyCrypto crypto=new MyCrypto(DistributorTransProductStockSaveActivity.this);
			try {
				builddata=MyCrypto.bytesToHex(crypto.encrypt(builddata));
			} catch (Exception e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e,"L5");
			}
			// Reset on every run so onPostExecute never deletes a file name left from an earlier
			// upload.
			signFileName="";
			String sigcode= session.getString(getResources().getString(R.string.session_KEY_IS_signImage),"");
			// Without a stored signature nothing is written or sent and the task returns "".
			if(!sigcode.equals("")) {
				byte[] decodedString = Base64.decode(session.getString(getResources().getString(R.string.session_KEY_IS_signImage), ""), Base64.DEFAULT);
				Bitmap srcBmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
				// The file name follows the bill id, e.g. bill id 57 gives "sing_57.png".
				signFileName = "sing_" + session.getString(getResources().getString(R.string.session_KEY_IS_Billid), "") + ".png";
				codeText = commonUtilities.CreatePicfolder("c") + File.separator;
				File file = new File(codeText, signFileName);
				try {
					FileOutputStream out = new FileOutputStream(file);
					// PNG is lossless, so the quality value 100 has no effect on the output.
					srcBmp.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				MultipartBody.Builder dependBankBuilderTMS = new MultipartBody.Builder().setType(MultipartBody.FORM);
				// The same file is attached three times. Only the part names differ: with
				// billUuidNoVat "ab12" the second part is named "sing_ab12.png".
				dependBankBuilderTMS.addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
				dependBankBuilderTMS.addFormDataPart("image_billuuidnovat", "sing_" + billUuidNoVat + ".png", RequestBody.create(MediaType.parse("image/png"), file));
				dependBankBuilderTMS.addFormDataPart("image_billuuidvat0", "sing_" + billUuidWithVat + ".png", RequestBody.create(MediaType.parse("image/png"), file));
				dependBankBuilderTMS.addFormDataPart("imgname", file.getName());
				dependBankBuilderTMS.addFormDataPart("imgname_billuuidnovat", billUuidNoVat);
				dependBankBuilderTMS.addFormDataPart("imgname_billuuidvat0", billUuidWithVat);
				dependBankBuilderTMS.addFormDataPart("senddata", builddata);
				dependBankBuilderTMS.addFormDataPart("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""));
				dependBankBuilderTMS.addFormDataPart("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""));
				dependBankBuilderTMS.addFormDataPart("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""));

				String responsex = "";
				try {
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.connectTimeout(1, TimeUnit.MINUTES);  // connect timeout
					builder.readTimeout(1, TimeUnit.MINUTES);     // socket timeout
					builder.writeTimeout(1, TimeUnit.MINUTES);     // write timeout
					httpClient = builder.build();

					RequestBody body = dependBankBuilderTMS.build();
					Request request = new Request.Builder()
							.url(urls[0])
							.post(body)
							.build();
					Response response = httpClient.newCall(request).execute();
					responsex = response.body().string();
					response.body().close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return responsex;
			}else{
				return "";
			}
		}

		protected void onPostExecute(String result) {
			// codeText and signFileName are the fields set in doInBackground. The temporary PNG is
			// removed whatever the server replied.
			File file = new File(codeText+signFileName);
			if(file.exists()) { file.delete();        }
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

	}


}
