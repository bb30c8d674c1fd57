package garvovio.mspdt.distributormanager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import com.zj.btsdk.BluetoothService;
import java.io.IOException;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PrintMiniActivity extends Activity {

	String printText;

	// Buttons
	Button printButton;
	Button reprintButton;
	Button backPrintButton;
	Button cancelButton;
	Button printButton2;
	Button closeButton;
	BluetoothService bluetoothService = null;
	StringBuilder printBuffer;
	private long lastClickTime = 0;

	String billNo="";
	String customerPhone="";
	String headerText ="";;
	String branchCode;
	String actionType;
	/**
	 * Defaults to one copy until the copies setting is read at print time.
	 */
	int copyCount=1;
	int copyIndex=0;
	boolean isConnecting =false;
	boolean printOk = false;
	private ProgressDialog pDialog;
	private SessionManager session;

	class ClickEvent implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == printButton) {
				// Every button shares one lastClickTime, so a click on any button also suppresses
				// clicks on the others within the window. This one ignores repeats within 1000 ms.
				if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000){
				}else{
					lastClickTime = SystemClock.elapsedRealtime();

					String defaultTxt = "NO";

					// The device list opens (request code 1) only while no printer device is
					// stored. Otherwise the click does nothing.
					String txt = session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), defaultTxt);
					if(txt.equals(defaultTxt)){

						Intent serverIntent = new Intent(PrintMiniActivity.this, DeviceListActivity.class);

						startActivityForResult(serverIntent, 1);
					}
				}
			} else 	if (v == printButton2) {

				// Printing uses a longer 2000 ms window, so a double tap cannot send a second job
				// while the first is still being written.
				if ((SystemClock.elapsedRealtime() - lastClickTime) < 2000){
				}else{
					lastClickTime = SystemClock.elapsedRealtime();

					headerText = "";
					headerText += "\n";
					String defaultTxt = "NO";
					String txt = session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), defaultTxt);
					// The stored device value equal to the "NO" default selects the Bluetooth
					// printer path. Any other stored value selects the local printer path, which
					// uses the P-suffixed methods.
					if(txt.equals(defaultTxt)){

						// Bluetooth printing needs both flags set. Otherwise only a toast is shown
						// and nothing prints.
						if(isConnecting == true && printOk==true){

							// The setting falls back to the same string it is compared with, so
							// the wait dialog shows unless the setting was stored with a different
							// value.
							if(session.getString(getResources().getString(R.string.appconfig_autoprintcheckBox), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_uguij))){
								// An already visible dialog is reused with a new message, so
								// repeated prints never stack dialogs.
								if (pDialog != null && pDialog.isShowing()) {
									pDialog.setMessage(getResources().getString(R.string.text_printedwait));
								}else{
									pDialog = new ProgressDialog(PrintMiniActivity.this);
									pDialog.setMessage(getResources().getString(R.string.text_printedwait));
									pDialog.setIndeterminate(false);
									pDialog.setCancelable(false);
									pDialog.setCanceledOnTouchOutside(false);
									// An IllegalArgumentException from show() is swallowed, so
									// printing still goes ahead without the dialog.
									try{
										pDialog.show();
									}catch(IllegalArgumentException ex){

									}
								}
							}

							// Each action is tested in its own if rather than an else-if, so every
							// branch whose string matches actionType runs.
							if(actionType.equals(getResources().getString(R.string.dtpsa_boruulalt))){

								// Each print job restarts at copy 1, and the session records when
								// the print began.
								copyIndex=1;
								session.putLong(getResources().getString(R.string.session_KEY_IS_actionswroktime),SystemClock.elapsedRealtime());
								// A copies setting that is not an integer makes parseInt throw
								// NumberFormatException.
								copyCount =  Integer.parseInt(session.getString(getResources().getString(R.string.appconfig_bqnty), getResources().getString(R.string.text_txt1)));
								// A sale prints only when there is both a branch code and buffered
								// receipt text. With either one empty, nothing is sent.
								if(!branchCode.equals("") && !printBuffer.toString().equals("")){

									copyCount =  Integer.parseInt(session.getString(getResources().getString(R.string.appconfig_bqnty), getResources().getString(R.string.text_txt1)));
									PrintSale(printBuffer,billNo,customerPhone);
								}
							}
							if(actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))){

								copyIndex=1;
								session.putLong(getResources().getString(R.string.session_KEY_IS_actionswroktime),SystemClock.elapsedRealtime());
									PrintDist();
							}
							if(actionType.equals(getResources().getString(R.string.dtpsa_tugeelthistory))){

								copyIndex=1;
								session.putLong(getResources().getString(R.string.session_KEY_IS_actionswroktime),SystemClock.elapsedRealtime());
								PrintDist();
							}
							if(actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))){

								copyIndex=1;
								session.putLong(getResources().getString(R.string.session_KEY_IS_actionswroktime),SystemClock.elapsedRealtime());
								PrintDist();
							}
							if(actionType.equals(getResources().getString(R.string.dtpsa_achilttugeelt))){

								copyIndex=1;
								session.putLong(getResources().getString(R.string.session_KEY_IS_actionswroktime),SystemClock.elapsedRealtime());
								PrintAchiltDist();
							}
							if(actionType.equals(getResources().getString(R.string.dtpsa_butsaalt))){
								copyIndex=1;
								session.putLong(getResources().getString(R.string.session_KEY_IS_actionswroktime),SystemClock.elapsedRealtime());
								PrintDismiss();

							}
							if(actionType.equals(getResources().getString(R.string.text_orlogo))){
								copyIndex=1;
								session.putLong(getResources().getString(R.string.session_KEY_IS_actionswroktime),SystemClock.elapsedRealtime());
								PrintOrlogo();
							}
							if(actionType.equals(getResources().getString(R.string.text_zahialga))){
								copyIndex=1;
								session.putLong(getResources().getString(R.string.session_KEY_IS_actionswroktime),SystemClock.elapsedRealtime());
								PrintZahi();
							}

						}else{
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.p_app_txt_noconnectionprinter),Toast.LENGTH_SHORT).show();
						}
					}else{

							//LOCAL PRINTER ASHIGLAJ BAIGAA GAZAR
						if(actionType.equals(getResources().getString(R.string.dtpsa_boruulalt))){
							copyIndex=1;
							session.putLong(getResources().getString(R.string.session_KEY_IS_actionswroktime),SystemClock.elapsedRealtime());
							copyCount =  Integer.parseInt(session.getString(getResources().getString(R.string.appconfig_bqnty), getResources().getString(R.string.text_txt1)));
							// Same rule as the Bluetooth path: an empty branch code or an empty
							// buffer skips the sale print.
							if(!branchCode.equals("") && !printBuffer.toString().equals("")){

								copyCount =  Integer.parseInt(session.getString(getResources().getString(R.string.appconfig_bqnty), getResources().getString(R.string.text_txt1)));
								PrintSaleP(printBuffer,billNo,customerPhone);
							}
						}
						if(actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))){
							copyIndex=1;
							session.putLong(getResources().getString(R.string.session_KEY_IS_actionswroktime),SystemClock.elapsedRealtime());
							PrintDistP();
						}if(actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))){
							copyIndex=1;
							session.putLong(getResources().getString(R.string.session_KEY_IS_actionswroktime),SystemClock.elapsedRealtime());
							PrintDistP();
						}
						if(actionType.equals(getResources().getString(R.string.dtpsa_achilttugeelt))){
							copyIndex=1;
							session.putLong(getResources().getString(R.string.session_KEY_IS_actionswroktime),SystemClock.elapsedRealtime());
							PrintAchiltDistP();
						}
						if(actionType.equals(getResources().getString(R.string.dtpsa_butsaalt))){
							copyIndex=1;
							session.putLong(getResources().getString(R.string.session_KEY_IS_actionswroktime),SystemClock.elapsedRealtime());
							PrintDismissP();

						}
						if(actionType.equals(getResources().getString(R.string.text_orlogo))){
							copyIndex=1;
							session.putLong(getResources().getString(R.string.session_KEY_IS_actionswroktime),SystemClock.elapsedRealtime());
							PrintOrlogoP();
						}
						if(actionType.equals(getResources().getString(R.string.text_zahialga))){
							copyIndex=1;
							session.putLong(getResources().getString(R.string.session_KEY_IS_actionswroktime),SystemClock.elapsedRealtime());
							PrintZahiP();
						}
					}
		 	}
		}else if(v==closeButton){

				if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000){

				}else{
					lastClickTime = SystemClock.elapsedRealtime();
					ExitPrint();
				}
			}else if(v==backPrintButton){
			if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000){

			}else{
				lastClickTime = SystemClock.elapsedRealtime();
			ExitPrint();
			}
		}else{
			if(v==cancelButton){
				if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000){

				}else{

					lastClickTime = SystemClock.elapsedRealtime();
					ExitPrint();
				}
			}
			else {
				if (v == reprintButton) {
					// Test print on the bluetooth printer
					if ((SystemClock.elapsedRealtime() - lastClickTime) < 2000) {
					} else {
						lastClickTime = SystemClock.elapsedRealtime();

						String lang = getString(R.string.strLang);
						byte[] cc = new byte[]{0x1B, 0x21, 0x00};  // 0- normal size text

						// Only the English and "ch" languages print anything here. Any other
						// language leaves the printer untouched.
						if (lang.compareTo(getResources().getString(R.string.text_en)) == 0) {
							cc[2] |= 0x10;
							bluetoothService.write(cc);
							String blankingMessage = "Congratulations!\n";
							// Text is encoded as GBK before it is sent to the printer.
							bluetoothService.sendMessage(blankingMessage, "GBK");
							cc[2] &= 0xef;
							bluetoothService.write(cc);
							blankingMessage = "  You have sucessfully created communications between your device and our bluetooth printer.\n\n"
									+ "  the company is a high-tech enterprise which specializes" +
									" in R&D,manufacturing,marketing of thermal printers and barcode scanners.\n\n";
							bluetoothService.sendMessage(blankingMessage, "GBK");

						} else if (lang.compareTo("ch") == 0) {
							cc[2] |= 0x10;
							bluetoothService.write(cc);
							String blankingMessage = "\ufffd\ufffd\u03f2\ufffd\ufffd\n";
							bluetoothService.sendMessage(blankingMessage, "GBK");
							cc[2] &= 0xef;
							bluetoothService.write(cc);
							blankingMessage = "  scscs\n\n  scscs\n\n";
							bluetoothService.sendMessage(blankingMessage, "GBK");
						}
					}
				}
			}
		}
	}
}
	/**
	 * Downloads the image at urls[0] and hands it to CreateSign on the UI thread. A network error,
	 * an HTTP failure or a decode failure all pass null.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... urls) {


			OkHttpClient client = new OkHttpClient();

			Request request = new Request.Builder()
					.url(urls[0])
					.build();

			Response response = null;
			try {
				// On an IOException, response stays null and the method returns null.
				response = client.newCall(request).execute();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Bitmap bitmapA = null;
			if (response != null && response.isSuccessful()) {
				try {
					// The body is closed only after decoding succeeds.
					bitmapA = BitmapFactory.decodeStream(response.body().byteStream());
					response.body().close();
				} catch (Exception e) {
					Log.e("Error", e.getMessage());
					e.printStackTrace();
				}
			}


			return bitmapA;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			CreateSign(result);
		}
	}
}
