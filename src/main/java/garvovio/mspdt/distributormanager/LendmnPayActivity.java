/*
 * Shows a payment QR code for an amount passed in the launching Intent, then follows that invoice
 * until it ends. onCreate reads the amount, tracking data and description, then starts
 * HttpAsyncTaskCustUpNew. That task posts these values with the stored auth token to create an
 * invoice and draws the returned qr_string as a QR bitmap. On success it calls StarGetInvocePay,
 * which starts HttpAsyncTaskGetInvoceType to fetch the invoice by number; that task calls
 * StarGetInvocePay again after each result until a final status or an error code arrives. Most
 * outcomes are logged through CommonUtilities.SystemLog and stored as a session flag ("1" paid,
 * "0" otherwise) before the activity finishes.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LendmnPayActivity extends AppCompatActivity {


	ImageView qrCodeView;
	CommonUtilities commonUtils;
	SessionManager session;

	/**
	 * Form fields sent when creating the invoice; onCreate replaces amount, trackingData and
	 * description from the Intent, while duration and successUri go out exactly as set here.
	 */
	String amount = "0";
	String currency = "DMG";
	String duration  = "600";
	String description  = "";
	String qrString ;
	String invoiceNumber ;
	String successUri =  "" ;
	String trackingData = "";
	/**
	 * Read from the session in onCreate and sent as the x-and-auth-token header on both the
	 * creation and the status requests.
	 */
	String authToken = "";

	boolean paymentChecked = false;
	/**
	 * requestInProgress keeps StarGetInvocePay from starting a second status request while one is
	 * pending; activityDestroyed makes both tasks drop their results after onDestroy, which also
	 * ends the polling chain.
	 */
	boolean requestInProgress = false;
	boolean activityDestroyed = false;
	String errorMessage = "";
	private long lastClickTimeSave = 0;

	/**
	 * Filled from the latest successful status reply; invoiceStatus starts at 0, which the status
	 * task treats as still pending and polls again.
	 */
	int checkCount = 0;
	String responseInvoiceNumber = "";
	String responseDescription= "";
	int invoiceStatus = 0;
	String responseAmount = "";
	String responseTrackingData = "";
	String createdAt = "";
	String expireDate = "";
	String paidDate = "";
	String errorCode = "";
	String errorDescription = "";

	/**
	 * Counts every call, but issues a GET for the current invoiceNumber only when no status
	 * request is running. invoiceNumber must already be set, which the creation task does before
	 * its first call here.
	 */
	public void StarGetInvocePay(){
		checkCount = checkCount +1;
		if (!requestInProgress) {
			requestInProgress = true;
			List<String> postList = new ArrayList<String>();
			postList.add("https://mgw.test.lending.mn/api/w/invoices/" + invoiceNumber);

			new HttpAsyncTaskGetInvoceType().execute(postList.get(0));
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lendmn_pay);

		session = SessionManager.getInstance(LendmnPayActivity.this, getResources().getString(R.string.session_PREF_NAME));

		// On API levels above 34 the top layout gets a 35dp top margin, converted to pixels for
		// the current screen density.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout lnview = (RelativeLayout) findViewById(R.id.relativeLayout1);

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lnview.getLayoutParams();
			layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, lnview.getResources().getDisplayMetrics());
			lnview.setLayoutParams(layoutParams);
		}
		// An absent token becomes an empty string, so the header is still sent, just with no
		// value.
		authToken = session.getString(getResources().getString(R.string.loginPrefs_distributorLendMNToken), "").trim();

		Intent i = getIntent();
		amount = i.getStringExtra("amount");
		trackingData = i.getStringExtra("trackingData");
		description = i.getStringExtra("description");
		qrString = "";

		this.commonUtils = new CommonUtilities();
		this.qrCodeView = (ImageView) findViewById(R.id.qrcodeview);
		final TextView Amountview = (TextView) findViewById(R.id.Amountview);

		// The amount is parsed to a double only for display; the raw string is what gets posted
		// and later compared with the server's amount.
		Amountview.setText("Төлөх дүн: " + commonUtils.SetFormatView(commonUtils.ConvertStringToDouble(amount)));

		List<String> postList = new ArrayList<String>();
		postList.add("https://mgw.test.lending.mn/api/w/invoices");
		// Invoice creation starts as soon as the screen is built; everything after it is driven
		// from the tasks' onPostExecute methods.
		new HttpAsyncTaskCustUpNew().execute(postList.get(0));

		final Button refreshSale = (Button) findViewById(R.id.refreshpayment);
		// The button starts hidden; when clicked, its listener reruns invoice creation rather than
		// a status check.
		refreshSale.setVisibility(View.GONE);

		refreshSale.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// mis-clicking prevention, using threshold of 1000 ms
				if (SystemClock.elapsedRealtime() - lastClickTimeSave < 1000) {
					return;
				}
				lastClickTimeSave = SystemClock.elapsedRealtime();
				List<String> postList = new ArrayList<String>();
				postList.add("https://mgw.test.lending.mn/api/w/invoices");
				new HttpAsyncTaskCustUpNew().execute(postList.get(0));
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activityDestroyed = true;
	}

	/**
	 * Posts one invoice-creation request and turns the reply into either a QR code plus polling,
	 * or an error dialog.
	 */
	private class HttpAsyncTaskCustUpNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			RequestBody formBody = new FormBody.Builder()
					.add("amount", amount)
					.add("duration", duration)
					.add("description", description)
					.add("successUri", successUri)
					.add("trackingData", trackingData)
					.build();

			Request request = new Request.Builder()
					.header("x-and-auth-token", authToken)
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody)
					.build();
			try {
				// Replaces the client made at field init so that connect, read and write each get
				// a one-minute timeout. Any failure, including a missing body, returns "", which
				// onPostExecute shows as a connection error.
				httpClient = new OkHttpClient.Builder()
						.connectTimeout(1, TimeUnit.MINUTES)
						.readTimeout(1, TimeUnit.MINUTES)
						.writeTimeout(1, TimeUnit.MINUTES)
						.build();

				Response response = httpClient.newCall(request).execute();
				return response.body().string();
			} catch (Exception ex) {
				ex.printStackTrace();
				return "";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// After onDestroy, neither a dialog nor the QR image is touched, and polling never
			// starts.
			if (activityDestroyed) {
				return;
			}
			// Both are reset before parsing. invoiceNumber stays empty unless the reply has code 0
			// and an invoiceNumber, so a parse failure falls into the error branch even though the
			// local errorCode is still 0.
			errorMessage = "json decode error";
			invoiceNumber = "";
			//---- результат ------

			if (!result.equals("")) {
				// Shadows the String field of the same name; the server's "code" string goes
				// through ConvertStringToDouble and is compared with 0.
				double errorCode = 0;
				JSONObject jObjPlasma = null;
				try {
					jObjPlasma = new JSONObject(result);
					errorCode = commonUtils.ConvertStringToDouble(jObjPlasma.getString("code"));
					JSONObject auObjPlasma = jObjPlasma.getJSONObject("response");
					// Cleared only after "response" is found as an object; an exception before
					// this point leaves "json decode error" in the message, which the catch then
					// prefixes.
					errorMessage = "";
					if (errorCode != 0) {
						errorMessage = auObjPlasma.getString("error_description");
					} else {
						qrString = auObjPlasma.getString("qr_string");
						invoiceNumber = auObjPlasma.getString("invoiceNumber");
					}
				} catch (JSONException e) {
					AppController.getInstance().trackException(e, "S41");

					e.printStackTrace();
					errorMessage = "Алдаатай MSG : json decode error " + errorMessage;
				}
				// Success draws the QR and starts polling; any other outcome is logged and shown
				// in a dialog that closes the activity.
				if (errorCode == 0 && !invoiceNumber.equals("")) {
					Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
					Point point = new Point();
					display.getSize(point);
					int width = point.x;
					int height = point.y;
					int smallerDimension = width < height ? width : height;
					// For example, a 1080x2340 screen gives a smaller side of 1080 and a QR side
					// of 1080*3/4 = 810 pixels.
					smallerDimension = smallerDimension * 3 / 4;

					// The raw qr_string is encoded as text; if encoding throws a WriterException,
					// it is reported and polling below still starts.
					QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(qrString,
							null,
							"TEXT_TYPE",
							BarcodeFormat.QR_CODE.toString(),
							smallerDimension);
					try {
						Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();

						if (bitmap != null) {
							qrCodeView.setImageBitmap(bitmap);
						}
					} catch (WriterException em) {
						AppController.getInstance().trackException(em, "PR5");
						em.printStackTrace();
					}

					// requestInProgress and checkCount are reset here so the guard in
					// StarGetInvocePay lets the first status request through.
					paymentChecked = false;
					requestInProgress = false;
					checkCount = 0;
					StarGetInvocePay();

				} else {

					CommonUtilities Util = commonUtils;
					//--- Хэрэглэгчийн мэдээлэл дамжуулах
					Util.SystemLog(LendmnPayActivity.this,
							"LENDMN : SD:" + trackingData + " " + errorMessage,
							session.getString(getResources().getString(R.string.loginPrefs_groupcode), ""),
							session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""),
							"2500,1",
							session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""));

					AlertDialog alertDialogWeb = new AlertDialog.Builder(LendmnPayActivity.this).create();
					alertDialogWeb.setTitle(getResources().getString(R.string.text_error));
					alertDialogWeb.setMessage(errorMessage);
					alertDialogWeb.setIcon(R.drawable.ic_launcher);
					alertDialogWeb.setCancelable(false);

					// Closing the dialog stores "0" in the session's payment flag, then finishes
					// the activity.
					alertDialogWeb.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							session.putString(getResources().getString(R.string.loginPrefs_distributorLendmnIsPay), "0");
							finish();

						}
					});

					alertDialogWeb.show();
				}
			} else {
				// An empty result means the request threw or returned no body, so the
				// connection-error text is shown instead of a server message.
				AlertDialog alertDialogWeb = new AlertDialog.Builder(LendmnPayActivity.this).create();
				alertDialogWeb.setTitle(getResources().getString(R.string.text_error));
				alertDialogWeb.setMessage(getResources().getString(R.string.p_app_txt_connectionerror));
				alertDialogWeb.setIcon(R.drawable.ic_launcher);
				alertDialogWeb.setCancelable(false);

				alertDialogWeb.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						session.putString(getResources().getString(R.string.loginPrefs_distributorLendmnIsPay), "0");
						finish();

					}
				});

				alertDialogWeb.show();
			}

		}
	}

	//---  check payment
	private class HttpAsyncTaskGetInvoceType extends AsyncTask<String, Void, String> {
		/**
		 * Each instance performs one GET of the invoice status and decides whether to poll again;
		 * doInBackground replaces this client with one using the same one-minute timeouts as the
		 * creation task.
		 */
		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {

			Request request = new Request.Builder()
					.header("x-and-auth-token", authToken)
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.build();
			try {
				httpClient = new OkHttpClient.Builder()
						.connectTimeout(1, TimeUnit.MINUTES)
						.readTimeout(1, TimeUnit.MINUTES)
						.writeTimeout(1, TimeUnit.MINUTES)
						.build();

				Response response = httpClient.newCall(request).execute();
				return response.body().string();
			} catch (Exception ex) {
				ex.printStackTrace();
				return "";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Returning here also skips the repeat call, so polling stops along with the activity.
			if (activityDestroyed) {
				return;
			}
			// Starts as true, so an empty result and a code-0 reply whose status is not 1, 2 or 3
			// both repeat; each final branch below sets it to false.
			boolean repeatelres = true;
			errorMessage = "json decode error";

			if (!result.equals("")) {
				double errorCode = 0;
				JSONObject jObjPlasma = null;

				try {
					jObjPlasma = new JSONObject(result);
					errorCode = commonUtils.ConvertStringToDouble(jObjPlasma.getString("code"));
					errorMessage = "";
					// For code 126, "response" is read as a plain string and becomes the message.
					// Other codes expect an object holding either the invoice fields (code 0) or
					// error and error_description.
					if (errorCode == 126) {
						errorMessage = jObjPlasma.getString("response");
					} else {
						JSONObject auObjPlasma = jObjPlasma.getJSONObject("response");
						if (errorCode == 0) {
							responseInvoiceNumber = auObjPlasma.getString("invoiceNumber");
							responseDescription  = auObjPlasma.getString("description");
							invoiceStatus = commonUtils.ConvertStringToInteger(auObjPlasma.getString("status"));
							responseAmount  = auObjPlasma.getString("amount");
							responseTrackingData  = auObjPlasma.getString("trackingData") ;
							createdAt = auObjPlasma.getString("createdAt") ;
							expireDate = auObjPlasma.getString("expireDate") ;
							paidDate = auObjPlasma.getString("paidDate") ;
						} else {
							// Written through LendmnPayActivity.this because the local double
							// errorCode hides this String field.
							LendmnPayActivity.this.errorCode = auObjPlasma.getString("error");
							errorDescription = auObjPlasma.getString("error_description") ;
						}
					}
				} catch (JSONException e) {
					// If parsing fails before "code" is read, errorCode stays 0, so the status
					// check below uses invoiceStatus from the previous reply (0 at first) and the
					// request simply repeats.
					AppController.getInstance().trackException(e, "S41");

					e.printStackTrace();
					errorMessage = "Алдаатай MSG : json decode error " + errorMessage;
				}
				paymentChecked = true;

				if (errorCode == 0) {
					// Status 1 counts as paid only when invoice number, tracking data and amount
					// all equal the server's strings exactly; for example, "5000" against
					// "5000.00" does not match. A mismatch is logged with no dialog, and polling
					// still stops.
					if (invoiceStatus == 1){
						if (invoiceNumber.equals(responseInvoiceNumber) &&
								trackingData.equals(responseTrackingData) &&
								amount.equals(responseAmount)){

							// The paid flag is saved at once and again when the dialog is closed,
							// so it is already "1" while the dialog is still showing.
							session.putString(getResources().getString(R.string.loginPrefs_distributorLendmnIsPay), "1");
							String logMessage = "Төлбөр амжилттай хийгдсэн байна. SD:" + trackingData +
											" invoiceNumber: " + invoiceNumber +
											" amount: " + amount +
											" Төл.хи огноо: " + paidDate;

							CommonUtilities Util = commonUtils;
							//--- Хэрэглэгчийн мэдээлэл дамжуулах

							Util.SystemLog(LendmnPayActivity.this,
									"LENDMN "  + logMessage,
									session.getString(getResources().getString(R.string.loginPrefs_groupcode), ""),
									session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""),
									"2500,1",
									session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""));

							AlertDialog alertDialogWeb = new AlertDialog.Builder(LendmnPayActivity.this).create();
							alertDialogWeb.setTitle(getResources().getString(R.string.text_warring));
							alertDialogWeb.setMessage("Төлбөр амжилттай хийгдсэн байна.");
							alertDialogWeb.setIcon(R.drawable.ic_launcher);
							alertDialogWeb.setCancelable(false);

							alertDialogWeb.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									session.putString(getResources().getString(R.string.loginPrefs_distributorLendmnIsPay), "1");
									finish();

								}
							});

							alertDialogWeb.show();
						}else{
							String logMessage = "LENDMN : Мэдээлэл зөрсөн SD:" + invoiceNumber + "=>" + responseInvoiceNumber +  " " +   trackingData + "=>" + responseTrackingData  +  " " + amount + "=>" + responseAmount;

							CommonUtilities Util = commonUtils;
							//--- Хэрэглэгчийн мэдээлэл дамжуулах

							Util.SystemLog(LendmnPayActivity.this,
									logMessage,
									session.getString(getResources().getString(R.string.loginPrefs_groupcode), ""),
									session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""),
									"2500,1",
									session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""));


						}
						repeatelres = false;
					}
					// Statuses 2 and 3 each log the event, show a dialog that stores "0" on close,
					// and stop polling.
					if (invoiceStatus == 2){
						//Цуцлагдсан
						String logMessage = "LENDMN : " +invoiceStatus +
										"Төлбөр Цуцлагдсан  SD:" + trackingData +
										" invoiceNumber: " + invoiceNumber + " " + errorMessage;

						CommonUtilities Util = commonUtils;
						//--- Хэрэглэгчийн мэдээлэл дамжуулах
						Util.SystemLog(LendmnPayActivity.this,
								logMessage,
								session.getString(getResources().getString(R.string.loginPrefs_groupcode), ""),
								session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""),
								"2500,1",
								session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""));

						AlertDialog alertDialogWeb = new AlertDialog.Builder(LendmnPayActivity.this).create();
						alertDialogWeb.setTitle(getResources().getString(R.string.text_warring));
						alertDialogWeb.setMessage("Төлбөр Цуцлагдсан байна.");
						alertDialogWeb.setIcon(R.drawable.ic_launcher);
						alertDialogWeb.setCancelable(false);

						alertDialogWeb.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								session.putString(getResources().getString(R.string.loginPrefs_distributorLendmnIsPay), "0");
								finish();

							}
						});

						alertDialogWeb.show();

						repeatelres = false;
					}
					if (invoiceStatus == 3){
						//Төлөх Хугацаа нь дууссан
						String logMessage = "LENDMN : " + invoiceStatus +
										"Төлбөр төлөх Хугацаа нь дууссан  SD:" +	trackingData +
										" invoiceNumber: " + invoiceNumber + " " + errorMessage;

						CommonUtilities Util = commonUtils;
						//--- Хэрэглэгчийн мэдээлэл дамжуулах

						Util.SystemLog(LendmnPayActivity.this,
								logMessage,
								session.getString(getResources().getString(R.string.loginPrefs_groupcode), ""),
								session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""),
								"2500,1",
								session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""));

						AlertDialog alertDialogWeb = new AlertDialog.Builder(LendmnPayActivity.this).create();
						alertDialogWeb.setTitle(getResources().getString(R.string.text_warring));
						alertDialogWeb.setMessage("Төлбөр төлөх Хугацаа нь дууссан байна.");
						alertDialogWeb.setIcon(R.drawable.ic_launcher);
						alertDialogWeb.setCancelable(false);

						alertDialogWeb.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								session.putString(getResources().getString(R.string.loginPrefs_distributorLendmnIsPay), "0");
								finish();

							}
						});

						alertDialogWeb.show();

						repeatelres = false;
					}
				}else{
					// Any nonzero code, including 126, lands here; because errorCode is a double,
					// a code of "126" is written as 126.0 in both the log and the dialog.
					String logMessage = "LENDMN Алдааны код: " + errorCode +
									" SD:" + trackingData +
									" invoiceNumber: " + invoiceNumber + " " + errorMessage;

					CommonUtilities Util = commonUtils;
					//--- Хэрэглэгчийн мэдээлэл дамжуулах

					Util.SystemLog(LendmnPayActivity.this,
							logMessage,
							session.getString(getResources().getString(R.string.loginPrefs_groupcode), ""),
							session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""),
							"2500,1",
							session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""));

					AlertDialog alertDialogWeb = new AlertDialog.Builder(LendmnPayActivity.this).create();
					alertDialogWeb.setTitle(getResources().getString(R.string.text_error));
					alertDialogWeb.setMessage("Алдааны код: " + errorCode  + " " + errorMessage );
					alertDialogWeb.setIcon(R.drawable.ic_launcher);
					alertDialogWeb.setCancelable(false);

					alertDialogWeb.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							session.putString(getResources().getString(R.string.loginPrefs_distributorLendmnIsPay), "0");
							finish();

						}
					});

					alertDialogWeb.show();

					repeatelres = false;
				}
			}
			// Cleared before the repeat so the guard in StarGetInvocePay admits the next request;
			// that GET is issued right away, with no wait between polls.
			requestInProgress = false;
			if (repeatelres){
				StarGetInvocePay();
			}
		}
	}
}
