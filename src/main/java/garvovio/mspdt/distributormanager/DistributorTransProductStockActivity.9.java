package garvovio.mspdt.distributormanager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributorTransProductStockActivity extends Activity{
	DistributorTransProductStockListViewAdapter adapter;
	LinearLayout rootLayout, brandContainer;
	String customerCode, sendData, address,  latitude, longitude;
	CommonUtilities commonUtilities;
	private ProgressDialog progressDialog;
	String barcodeValue = "";
	boolean returnHome = false;
	long startTime,timestamp;
	int errorCode = 101;
	double responseTime = 0;
	boolean dataLoaded = false;
	boolean flagReady =false;
	private SessionManager session;
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// Any exit other than the error dialog's close button logs the close and clears card data
		// here.
		if (!returnHome) {
			SetSystemLog(
					" Гүйлгээний цонх хаагдсан", "500,1");
			ClearCardData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			// The isBacked flag is cleared right after use, so the filter resets once per flag
			// set.
			if (session.getInt(
					getResources().getString(
							R.string.session_KEY_IS_isBacked), 0) == 1){
				adapter.Checkedfilter("0");
				session.putInt(
						getResources().getString(
								R.string.session_KEY_IS_isBacked), 0);
			}
		}
	}
public String sha1 (String item_number){
		
		MessageDigest crypt = null;
		 try {
		        crypt = MessageDigest.getInstance("SHA-1");
		    } catch (NoSuchAlgorithmException e) {
		    	 AppController.getInstance().trackException(e,"S57");
		        e.printStackTrace();
		    }
		 crypt.reset();
		 // getBytes() uses the platform default charset, so non-ASCII input hashes differently if
		 // that charset differs.
		 byte[] mdbytes = crypt.digest(item_number.getBytes());
		 // Pads the hex to two digits per byte, so SHA-1's 20 bytes always give 40 characters.
		 // BigInteger(1, ...) reads the digest as positive, and the padding restores leading zeros
		 // it drops; a digest starting 0x00 would otherwise come out two digits short.
		 return String.format("%0" + (mdbytes.length*2) + "X", new BigInteger(1, mdbytes)).toLowerCase();
		}
	/**
	 * Returns null when json is not a JSON object or key is absent, since getString throws
	 * JSONException in both cases.
	 */
	public String trimMessage(String json, String key) {
		String trimmedString = null;

		try {
			JSONObject obj = new JSONObject(json);
			trimmedString = obj.getString(key);
		} catch (JSONException e) {
			AppController.getInstance().trackException(e,"S58");
			e.printStackTrace();
			return null;
		}

		return trimmedString;
	}


	@Override
	public void onBackPressed() {
		// Back is ignored, so the screen can only be left through finish() calls.
		return;
	}
	/** Downloads the latest stock quantities */

	private class HttpAsyncTaskLastQntyNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {

			startTime = System.nanoTime();
			FormBody formBody = new FormBody.Builder().add("senddata", sendData)
					.add("name",session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token",session.getString(
							getResources().getString(R.string.session_KEY_IS_gettoken),""))
					.build();

			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody)
					.build();

			String responseText = "";
			try {
				// A new client is built per request with one-minute connect, read and write
				// timeouts, replacing the field's client.
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);
				builder.readTimeout(1, TimeUnit.MINUTES);
				builder.writeTimeout(1, TimeUnit.MINUTES);
				httpClient = builder.build();

				Response response = httpClient.newCall(request).execute();

				// address holds the HTTP status code, which the error log below reports.
				address = String.valueOf(response.code());
				responseText = response.body().string();

				response.body().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseText;
		}

		@Override
		protected void onPostExecute(String myResponse) {
			timestamp = System.nanoTime();
			// Reset on every response so a success from an earlier call cannot carry over; any
			// path that fails to parse leaves it non-100 and shows the error dialog.
			errorCode = 101;
			JSONArray extras = null;
			// doInBackground returns "" both on any exception and on an empty body, so both cases
			// end up here.
			if (myResponse.equals("")) {
				errorCode = 101;
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			} else {

				JSONObject json_data;
				try {
					json_data = new JSONObject(myResponse);
					// The parsed value is discarded, but getString throws if "count" is missing,
					// so that key is still required for errorcode and product to be read.
					commonUtilities.ConvertStringToInteger(json_data
							.getString("count"));
					errorCode = commonUtilities.ConvertStringToInteger(json_data.getString("errorcode"));
					// rtime is optional; without it responseTime keeps its previous value,
					// starting at 0.
					if (json_data.has("rtime")) {
						responseTime = commonUtilities.ConvertStringToDouble(json_data.getString("rtime"));
					}
					// errorcode is read before product, so a reply without a product array still
					// keeps the server's code.
					extras = json_data.getJSONArray("product");
				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"INS34");
					e.printStackTrace();
				}
			}
			// Products are applied on a worker thread and only the toast, log and dialog work
			// returns to the UI thread.
			if (extras != null) {
				final JSONArray products = extras;
				new Thread(new Runnable() {
					public void run() {
						UpdateLastQntySet(products);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dataLoaded = true;
								Toast toast = Toast.makeText(getApplicationContext(),
										getResources().getString(
												R.string.text_get_info_suc),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0, 0);
								toast.show();
								// Nanoseconds become milliseconds, then /1000 gives whole seconds,
								// truncated; 2,750 ms logs as 2.
								SetSystemLog(
										" Агуулахын үлдэгдэл татсан  RT: "+commonUtilities.SetFormatView(responseTime)+"; RTM: "+TimeUnit.MILLISECONDS.convert(timestamp-startTime,TimeUnit.NANOSECONDS)/1000+"сек; LAT: "+latitude+", LAN: "+ longitude,
										"900,2");
								if(session.getString(getResources().getString(R.string.loginPrefs_distributorRefPlanProductBrandKgCheck),   getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_uguij))){
									// The progress dialog closes here only once both flags are
									// true.
									if (dataLoaded && flagReady) {
										if (progressDialog != null && progressDialog.isShowing()) {
											progressDialog.dismiss();
											progressDialog = null;
										}
									}
								}
							}
						});
					}
				}).start();
			}
			// This check is independent of the product update above, so a reply with a product
			// array and a non-100 code both updates stock and shows the error.
			if (errorCode != 100) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				/** WRE error shalgaj delgernguig haruulah */
				SetSystemLog(
						" Алдаа:MSG->"
								+ getResources().getString(
										R.string.text_wrelastqnty_download_error)
								+ "RT: "
								+ TimeUnit.MILLISECONDS.convert(timestamp-startTime,TimeUnit.NANOSECONDS)/1000+"сек "+address+"; LAT: "+latitude+", LAN: "+ longitude,
						"900,2");

				AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
						DistributorTransProductStockActivity.this);
				// Setting Dialog Title
				alertDialog2.setTitle(getResources().getString(R.string.errornfc));
				// Setting Dialog Message
				alertDialog2
						.setMessage(getResources().getString(R.string.text_wrelastqnty_download_error)+
								"RT: "
										+ TimeUnit.MILLISECONDS.convert(timestamp-startTime,TimeUnit.NANOSECONDS)/1000+"сек "
						);
				alertDialog2.setCancelable(false);
				// Setting Negative "NO" Button
				alertDialog2.setNegativeButton(
						getResources().getString(R.string.btnClose),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// returnHome is set before finish() so onDestroy does not log the
								// close or call ClearCardData a second time.
								returnHome = true;
								ClearCardData();
								finish();
							}
						});

				// Showing Alert Message
				alertDialog2.create().show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/*
	 * STARTAsyncTask is used to Get Data from the http post of web service in
	 * background
	 */
	private class HttpAsyncTaskTagInfoNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			// The same control number goes both inside the encrypted payload and as the "p" form
			// field.
			String ctrlNumber = "0000";
			GetSessionData getsession = new GetSessionData();
			String dev = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String t = commonUtilities.getToken(3);
			String u = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String di = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String lat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String lan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
			String v = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
			String id = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
			String sh = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
			String timesId = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
			String em = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String l = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");

			String lang = "" + "0";

			String seattoken = commonUtilities.getToken(4);
			String customerCodeValue = customerCode;
			String campInfo = "" + "0";
			String campCode = ""+ "0"+"0000";
			String cfInfo = "0";
			String ciInfo = "0";

			// getstrsend takes its arguments by position; session values default to "" when unset.
			String returnrsultbyte = getsession.getstrsend(dev, t, u, di, lat,
					lan, v, id, sh, timesId, em, l, campCode, lang, campInfo,
					ctrlNumber, seattoken, customerCodeValue, ""+"0",
					commonUtilities.getToken(2),session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
			/*** SHIFR encrypt hiij baina */
			MyCrypto mycrypto = new MyCrypto(DistributorTransProductStockActivity.this);
			try {

				returnrsultbyte = MyCrypto.bytesToHex(mycrypto
						.encrypt(returnrsultbyte));

			} catch (Exception e1) {
				e1.printStackTrace();
				AppController.getInstance().trackException(e1,"L5");
			}
			FormBody formBody = new FormBody.Builder()
					.add("senddata", returnrsultbyte)
					.add("cf", cfInfo)
					.add("ci", ciInfo)
					.add("ct", customerCode).add("p", ctrlNumber)
					.add("c", "0").add("name",session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token",session.getString(
							getResources().getString(R.string.session_KEY_IS_gettoken),""))
					.build();

			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody)
					.build();

			// Any failure returns "", matching the other task's empty-response convention.
			String responseText = "";
			try {
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);
				builder.readTimeout(1, TimeUnit.MINUTES);
				builder.writeTimeout(1, TimeUnit.MINUTES);
				httpClient = builder.build();

				Response response = httpClient.newCall(request).execute();

				responseText = response.body().string();
				response.body().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseText;
		}
	}
}
