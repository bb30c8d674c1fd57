package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributorTransProductStockSaveActivity extends Activity {
	
	CommonUtilities commonUtilities;
	GetSessionData sessionData;

	String customerCode;
	String customerName;
	String docNum = "";
	String docDate;
	String groupCode;
	String remark;
	int selectedIndex;
	double totalAmount = 0.0;
	double discount = 0.0;
	double cityVatAmount = 0.0;
	double discountAmount = 0.0;
	double extraAmount = 0.0;

	double receiptAmount = 0.0;
	double receiptVat = 0.0;
	double cityTaxMainTotal = 0.0;
	JSONObject requestBody;
	String billType = "3";

	GPSTracker gpsTracker;

	SessionManager sessionManager;
	private ProgressDialog progressDialog;

	/**
	 * Sends the sale to the server for a receipt. On SUCCESS it stores the returned receipt fields
	 * in the session and starts the follow-up request. Otherwise it clears those fields and shows
	 * the server's message.
	 */
	private class OkHttpHandlerTax extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... params) {
			String Str = "";
			GetSessionData GSD = new GetSessionData();

			String trackBuild = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String strToken =CommonUtilities.getToken(3);
			String trackAndroidVersion = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String trackImeicode = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String tracklat = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String tracklan = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
			String trackversion = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
			String trackappid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
			String trackSessionID = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
			String trackGpsTime = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
			String trackUserName = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String trackPremiumUserName = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
			String docnum = docNum;
			String totalAmount2 = commonUtilities.SetFormatViewNoComma(totalAmount);
			String customerCode2 = customerCode;
			String discount2 = commonUtilities.SetFormatViewNoComma(discount);
			String cityVatAmount2 = commonUtilities.SetFormatViewNoComma(cityVatAmount);
			String docDate2 = docDate;
			String discountAmount2 = commonUtilities.SetFormatViewNoComma(discountAmount);
			String extraAmount2 = commonUtilities.SetFormatViewNoComma(extraAmount);

			int versionint = 0;
			versionint = sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);
			// Every argument is positional, so this order must match the parameter order of
			// getstrsend exactly.
			Str = GSD.getstrsend(trackBuild, strToken, trackAndroidVersion, trackImeicode, tracklat, tracklan,
					trackversion, trackappid, trackSessionID, trackGpsTime, trackUserName, trackPremiumUserName,
					docnum, totalAmount2, customerCode2, discount2, cityVatAmount2, docDate2, discountAmount2,
					extraAmount2, versionint);

			MyCrypto mc = new MyCrypto(DistributorTransProductStockSaveActivity.this);
			String enstr = "";
			// If encryption throws, enstr stays empty and the request still goes out with an empty
			// senddata.
			try {
				byte[] enst = mc.encrypt(Str);
				enstr = MyCrypto.bytesToHex(enst);

			} catch (Exception e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e,"L5");
			}
			String url = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
					+ "dm/apprest/distributor/sendposapi";

			// requestBody must be set before this task runs. Its toString() is called here with no
			// null check.
			FormBody formBody = new FormBody.Builder().add("senddata", enstr)
					.add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp",
							sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token",
							sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.add("value", requestBody.toString()).add("senddocnum", docNum).add("typesale", "sale")
					.add("amount", commonUtilities.SetFormatViewNoComma(receiptAmount)).add("vat", commonUtilities.SetFormatViewNoComma(receiptVat))
					.add("cityvat", commonUtilities.SetFormatViewNoComma(cityTaxMainTotal)).add("billtype", billType)
					.add("customerNo", customerCode).build();
			// noCache keeps a stored copy of an earlier response from being used for this POST.
			Request request = new Request.Builder().url(url).cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody).build();
			// On any network or I/O failure resstr stays empty. onPostExecute then fails to parse
			// it, so no session key changes and no alert is shown.
			String resstr = "";
			try {
				// A new client with one-minute connect, read and write timeouts is built for each
				// call and replaces the default one created with the task.
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);
				builder.readTimeout(1, TimeUnit.MINUTES);
				builder.writeTimeout(1, TimeUnit.MINUTES);
				httpClient = builder.build();
				// Get response from server-
				Response response = httpClient.newCall(request).execute();
				// The body is read in full before closing, since string() consumes the stream.
				resstr = response.body().string();
				response.body().close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return resstr;
		}

		@Override
		protected void onPostExecute(String sString) {
			super.onPostExecute(sString);
			String message = "";

			JSONObject responseObject;
			try {
				// Any missing key makes getString throw a JSONException, caught below. On the
				// success path, keys written before the missing one stay updated, later ones keep
				// their old values, and the follow-up request is not started.
				responseObject = new JSONObject(sString);
				String statuss = responseObject.getString("status");
				boolean addInvoice = false;
				if (statuss.equals("SUCCESS")) {
					addInvoice = true;
				} else {
					// message is set only on a non-SUCCESS status. A missing "message" key skips
					// the clearing below as well as the alert.
					message = responseObject.getString("message");
				}

				if (addInvoice) {
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30bills),
							docNum);
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30id),
							responseObject.getString("id"));
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30version),
							responseObject.getString("version"));
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30posId),
							responseObject.getString("posId"));
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30status),
							responseObject.getString("status"));
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30qrData),
							responseObject.getString("qrData"));
					// lottery is optional. When it is absent an empty string is stored so no
					// earlier receipt's value is left behind.
					if (responseObject.has("lottery")) {
						sessionManager.putString(
								getResources().getString(R.string.loginPrefs_distributorPosApi30lottery),
								responseObject.getString("lottery"));
					} else {
						sessionManager.putString(
								getResources().getString(R.string.loginPrefs_distributorPosApi30lottery),
								"");
					}
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30date),
							responseObject.getString("date"));
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30easy),
							responseObject.getString("easy"));
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30Docnum),
							responseObject.getString("docnum"));

					// Built from the same base URL and the same version int that the send request
					// above used.
					String customerUrl = sessionManager
							.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
							+ commonUtilities.GetStringData(sessionData
									.getsenddatacustbyonline(
											sessionManager.getInt(
													getResources().getString(R.string.session_KEY_IS_curretnversionurl),
													0)));
					commonUtilities.SystemLog(DistributorTransProductStockSaveActivity.this,
							"Шууд борлуулалт: " + customerName + "(" + customerCode + ") Харицлагч ДДТД:"
									+ responseObject.getString("id") + " нөатийн баримт үүсэн. senddocnum: " + docNum,
							sessionManager.getString(
									getResources().getString(R.string.loginPrefs_groupcode), groupCode),
							docNum, "4007,120",
							sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
					// The follow-up request is sent to the same server address
					new HttpAsyncTaskNewIns().execute(customerUrl);

				} else {
					// Clears the stored receipt fields so no earlier receipt is read back as the
					// result of this failed sale.
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30bills),
							"");
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30id), "");
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30version),
							"");
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30posId),
							"");
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30status),
							"");
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30qrData),
							"");
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30date),
							"");
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30easy),
							"");
					sessionManager.putString(
							getResources().getString(R.string.loginPrefs_distributorPosApi30Docnum),
							"");

					// The progress dialog is dismissed here only on the failure path. On success
					// it is left open.
					if (progressDialog != null) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (!message.equals("")) {
				AlertDialog alertDialog = new AlertDialog.Builder(DistributorTransProductStockSaveActivity.this)
						.create();
				alertDialog.setTitle("Анхаар");
				alertDialog.setMessage(message);
				alertDialog.setIcon(R.drawable.ic_launcher);
				// Not cancelable, so only the close button dismisses the alert. Its listener does
				// nothing beyond that.
				alertDialog.setCancelable(false);
				alertDialog.setButton(getResources().getString(R.string.btnClose),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						});
				alertDialog.show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

}
