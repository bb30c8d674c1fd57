package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import com.zj.btsdk.BluetoothService;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PrintMiniActivity extends Activity {

	// Member fields
	BluetoothService bluetoothService = null;
	StringBuilder printBuffer;
	EditText inputField;
	Button printButton2;

	private SessionManager session;

	private CommonUtilities commonUtilities;
	private ProgressDialog pDialog;

	String groupCode ;

	InputMethodManager inputMethodManager;

	StringBuilder feedBuffer;
	StringBuilder cancelBuffer;
	String branchCode ;

	String printerAddress;
	String printerModel = "RPP";

    String contactPhone  = "";

	int copyCount = 1;
	int copyIndex = 0;

	boolean autoPrint = false;

	int lineWidth =  42;
	String paperSize ;

    String actionType ;
    String eventLog = "";
    String reprintFlag;
    String pendingText2 ="";
    String extraText;
    String cxmCode;

    String imagePath = "";


	/**
	 * Builds the seven bind values, in the order of the placeholders appended to the insert SQL:
	 * time, event log, group code (falling back to the groupCode field), "40," plus branch code,
	 * epoch millis, the stored IMEI code (default "0") and the treasurer code (default "").
	 */
	private Object[] systemInfoArgs(String curdatetime)
	{
		return new Object[] {
				curdatetime,
				String.valueOf((Object) eventLog),
				String.valueOf((Object) session.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode)),
				"40," + branchCode,
				String.valueOf(System.currentTimeMillis()),
				String.valueOf((Object) session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0")),
				String.valueOf((Object) session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
		};
	}

	public void CreateSign(Bitmap bt)
	{
		ByteArrayOutputStream bYtE = new ByteArrayOutputStream();
		try{

			// For PNG the quality argument has no effect, since the format is lossless.
			bt.compress(Bitmap.CompressFormat.PNG, 100, bYtE);



			// With DEFAULT flags the Base64 text contains line breaks. It is stored under the
			// signImage key, which PrintDismiss reads back to print the signature.
			String encodeString = Base64.encodeToString(bYtE.toByteArray(), Base64.DEFAULT);

			SessionManager session = SessionManager.getInstance(this,getResources().getString(R.string.session_PREF_NAME));
			Toast.makeText(this, "Гарын үсэг татагдсан.", Toast.LENGTH_SHORT).show();

			session.putString(getResources().getString(R.string.session_KEY_IS_signImage), encodeString);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			Toast.makeText(this, "Алдаа гарлаа.Гарын үсэг олдсонгүй.", Toast.LENGTH_SHORT).show();
		}

	}

	public void ExitPrint()
	{
		// The Bluetooth link is stopped before any navigation, whichever screen comes next.
		if (bluetoothService != null) {
			bluetoothService.stop();
		}

		// Navigation happens only when reprintFlag equals the "no" string; otherwise the activity
		// just closes.
		if(reprintFlag.equals(getResources().getString(R.string.defstrno)))
		{
			if(actionType.equals(getResources().getString(R.string.dtpsa_boruulalt)))
			{

                // For this action type, a "yes" value in pendingText2 opens the bonus screen and
                // leaves card data in the session.
                if(pendingText2.equals(getResources().getString(R.string.dtpsa_tiim)))
                {
                    Intent form = new Intent(this, BonusViewActivity.class);
                    form.addCategory(Intent.CATEGORY_HOME);
                    startActivity(form);
                }
                else
                {
                    session.ClearCardData();
                    Intent form = new Intent(this, DistributorTransSalesmanCustomerOrderActivity.class);
                    form.putExtra("viewtype", getResources().getString(R.string.text_txt0));
                    form.putExtra("viewdate", commonUtilities.getDate());
                    form.addCategory(Intent.CATEGORY_HOME);
                    startActivity(form);
                }


			}
			if(actionType.equals(getResources().getString(R.string.dtpsa_butsaalt)))
			{
				Intent form = new Intent(this, DistributorTransDismissOrderActivity.class);
				form.putExtra("viewtype", getResources().getString(R.string.text_txt0));
				form.putExtra("viewdate", commonUtilities.getDate());
				form.addCategory(Intent.CATEGORY_HOME);
				startActivity(form);
			}
			if(actionType.equals(getResources().getString(R.string.text_orlogo)))
			{
				Intent form = new Intent(this, DistributorTransSalesmanHandInActivity.class);
				form.putExtra("viewtype", getResources().getString(R.string.text_txt0));
				form.putExtra("viewdate", commonUtilities.getDate());
				form.addCategory(Intent.CATEGORY_HOME);
				startActivity(form);
			}
            if(actionType.equals(getResources().getString(R.string.text_zahialga)))
            {
                Intent form = new Intent(this, DistributorTransSalesmanMoveOrderActivity.class);
                form.putExtra("viewtype", getResources().getString(R.string.text_txt0));
                form.putExtra("viewdate", commonUtilities.getDate());
                form.addCategory(Intent.CATEGORY_HOME);
                startActivity(form);
            }
			if(actionType.equals(getResources().getString(R.string.dtpsa_tugeelt)))
			{
				Intent form = new Intent(this, DistributorTransSalesmanDistributionOrderActivity.class);
				form.putExtra("viewtype", getResources().getString(R.string.text_txt0));
				// The distribution screens open on the date kept in the session, or today's date
				// if none is stored.
				form.putExtra("viewdate", session.getString(getResources().getString(R.string.session_KEY_IS_distselecteddate),commonUtilities.getDate()));
				form.addCategory(Intent.CATEGORY_HOME);
				startActivity(form);
			}
			if(actionType.equals(getResources().getString(R.string.dtpsa_achilttugeelt)))
			{
				Intent form = new Intent(this, DistributorTransSalesmanDistributionOrderActivity.class);
				form.putExtra("viewtype", getResources().getString(R.string.text_txt0));
				form.putExtra("viewdate", session.getString(getResources().getString(R.string.session_KEY_IS_distselecteddate),commonUtilities.getDate()));
				form.addCategory(Intent.CATEGORY_HOME);
				startActivity(form);
			}
			if(actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga)))
			{
				Intent form = new Intent(this, DistributorTransSalesmanDistributionOrderActivity.class);
				form.putExtra("viewtype", getResources().getString(R.string.text_txt0));
				form.putExtra("viewdate", session.getString(getResources().getString(R.string.session_KEY_IS_distselecteddate),commonUtilities.getDate()));
				form.addCategory(Intent.CATEGORY_HOME);
				startActivity(form);
			}
			if(actionType.equals(getResources().getString(R.string.dtpsa_tugeelthistory)))
			{
				Intent form = new Intent(this, DistributorDistributionHistoryActivity.class);
				form.putExtra("viewtype", getResources().getString(R.string.text_txt0));
				form.putExtra("viewdate", session.getString(getResources().getString(R.string.session_KEY_IS_distselecteddate),commonUtilities.getDate()));
				form.addCategory(Intent.CATEGORY_HOME);
				startActivity(form);
			}
		}


		// The history print text is cleared on every exit, whether or not a screen was opened.
		session.putString(getResources().getString(R.string.loginPrefs_DistributorDistributionHistoryPrint), "");

		finish();
	}


	public void PrintAchiltDist()
	{
		String printedCopies = "";
		// A count of zero or less is raised to 1, so at least one copy prints and the closing step
		// still runs.
		if(copyCount <=0)
		{
			copyCount = 1;
		}

		String text = getResources().getString(R.string.text_printedwait);

		if(copyIndex ==1)
		{
			printedCopies =getResources().getString(R.string.text_printedwait);
		}
		else
		{
			printedCopies = Integer.toString(copyIndex) + " " + getResources().getString(R.string.text_printedwaitcopy);
		}

		SetPrinterFont();


		if(copyIndex ==1)
	   {
		   Toast.makeText(getApplicationContext(),printedCopies, Toast.LENGTH_LONG).show();
	   }


		byte[] send = toByte(printBuffer.toString());
		bluetoothService.write(send);


		// Only the last copy schedules the closing step: 5 s later the progress dialog is
		// dismissed and one system-info row is inserted, so the row is written once per print job,
		// not once per copy.
		if(copyCount ==1) {
			// The no-argument Handler binds to the calling thread's Looper, so this method must
			// run on a thread that has one, such as the UI thread.
			android.os.Handler handler = new android.os.Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					if (pDialog != null) {
						pDialog.dismiss();
					}
				   Date c = new Date();
				   SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				   String formattedDate = df.format(c);

				   // Both values come from elapsedRealtime, so the gap is unaffected by wall-clock
				   // changes. A stored 100000 and a current 163500 give 63500 ms, shown as 63 sec
				   // because the division truncates. If the key is missing, the default 0 yields
				   // the time since boot.
				   long timeInMilliseconds = android.os.SystemClock.elapsedRealtime() -  session.getLong(getResources().getString(R.string.session_KEY_IS_actionswroktime), 0);
				   long timeInSeconds = timeInMilliseconds / 1000;
				   // This runs before systemInfoArgs, so the inserted row already carries the END
				   // PRINT entry.
				   eventLog = eventLog + ", " + formattedDate + " END PRINT " + Long.toString(timeInSeconds) + " sec";

				   DatabaseHelper mDatabaseHelper = new DatabaseHelper(PrintMiniActivity.this);
				   SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();

				   Calendar cal = Calendar.getInstance();
				   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				   String curdatetime = sdf.format(cal.getTime());

				   String sql =  getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) ;


				   // The resource string must end just before the value list. Its seven
				   // placeholders take systemInfoArgs in order, with the literal 1 between the
				   // fourth and fifth values.
				   sql = sql + "?,?,?,?,1,?,?,?);";
				   Object[] bindArgs = systemInfoArgs(curdatetime);

					// A failed insert is reported under "S14" and the database is still closed
					// below.
					try {
						db.execSQL(sql, bindArgs);
					} catch (SQLException e) {
                        AppController.getInstance().trackException(e,"S14");
						e.printStackTrace();
					}

				   db.close();




				}
			}, 5*1000);
		}



	   // Each call prints one copy; while more than one is left, the count drops by one and the
	   // same method runs again 6 s later with copyIndex one higher. With copyCount 3 the copies
	   // go out at 0 s, 6 s and 12 s, and the log row is written once, at 17 s.
	   if(copyCount >1)
	   {
		   copyCount = copyCount -1;
		   android.os.Handler handler = new android.os.Handler();
		   handler.postDelayed(new Runnable() {
			   public void run() {
				   copyIndex = copyIndex +1;
				   PrintAchiltDist();
			   }
		   }, 6*1000);
	   }
	}


	public void PrintAchiltDistP()
	{
		String printedCopies = "";
		if(copyCount <=0)
		{
			copyCount = 1;
		}

		String text = getResources().getString(R.string.text_printedwait);

		if(copyIndex ==1)
		{
			printedCopies =getResources().getString(R.string.text_printedwait);
		}
		else
		{
			printedCopies = Integer.toString(copyIndex) + " " + getResources().getString(R.string.text_printedwaitcopy);
		}


		if(copyIndex ==1)
		{
			Toast.makeText(getApplicationContext(),printedCopies, Toast.LENGTH_LONG).show();
		}



        // This variant sends text through printText and does not call SetPrinterFont first.
        printText(printBuffer.toString());


		if(copyCount ==1) {
			android.os.Handler handler = new android.os.Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					if (pDialog != null) {
						pDialog.dismiss();
					}
					Date c = new Date();
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String formattedDate = df.format(c);

					long timeInMilliseconds = android.os.SystemClock.elapsedRealtime() -  session.getLong(getResources().getString(R.string.session_KEY_IS_actionswroktime), 0);
					long timeInSeconds = timeInMilliseconds / 1000;
					eventLog = eventLog + ", " + formattedDate + " END PRINT " + Long.toString(timeInSeconds) + " sec";

					DatabaseHelper mDatabaseHelper = new DatabaseHelper(PrintMiniActivity.this);
					SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();

					Calendar cal = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String curdatetime = sdf.format(cal.getTime());

					String sql =  getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) ;


					sql = sql + "?,?,?,?,1,?,?,?);";
					Object[] bindArgs = systemInfoArgs(curdatetime);

					try {
						db.execSQL(sql, bindArgs);
					} catch (SQLException e) {
                        AppController.getInstance().trackException(e,"S14");
						e.printStackTrace();
					}

					db.close();




				}
			}, 5*1000);
		}



		if(copyCount >1)
		{
			copyCount = copyCount -1;
			android.os.Handler handler = new android.os.Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					copyIndex = copyIndex +1;
					PrintAchiltDistP();
				}
			}, 6*1000);
		}
	}



	public void PrintDismiss()
	{
		String printedCopies = "";
		if(copyCount <=0)
		{
			copyCount = 1;
		}

		String text = getResources().getString(R.string.text_printedwait);

		if(copyIndex ==1)
		{
			printedCopies =getResources().getString(R.string.text_printedwait);
		}
		else
		{
			printedCopies = Integer.toString(copyIndex) + " " + getResources().getString(R.string.text_printedwaitcopy);
		}


		SetPrinterFont();



		if(copyIndex ==1)
		{
			Toast.makeText(getApplicationContext(),printedCopies, Toast.LENGTH_LONG).show();
		}


        // Write order sets the receipt layout: image, main body, optional signature, contact
        // lines, cancel block, footer, then paper feed.
        printImage(imagePath,getResources().getString(R.string.dtpsa_butsaalt));



        byte[] send = toByte(printBuffer.toString());
		bluetoothService.write(send);

		String tmp0 = session.getString(getResources().getString(R.string.loginPrefs_distributorSaleSing), getResources().getString(R.string.dtpsa_uguij));
		// The signature prints only when the sale-sign setting is "yes" and a signature has been
		// stored.
		if (tmp0.equals(getResources().getString(R.string.dtpsa_tiim))) {
			if (!session.getString(getResources().getString(R.string.session_KEY_IS_signImage), "").equals("")) {
				PrintSign(session.getString(getResources().getString(R.string.session_KEY_IS_signImage), ""));
			}
		}


		StringBuilder printterInfoText = new StringBuilder();

		SetPrinterFont();

		printterInfoText.append(getResources().getString(R.string.p_app_txt_utas));
		printterInfoText.append(contactPhone);
		printterInfoText.append("\n");
        // Both an empty string and the literal text "null" count as no extra text.
        if(!extraText.equals("") && !extraText.equals("null"))
        {
            printterInfoText.append(extraText);
            printterInfoText.append("\n");
        }


		printterInfoText.append("\n\n");

		// Auto-print adds extra blank lines here and then prints the cancel block below.
		if(autoPrint)
		{
			printterInfoText.append("\n\n\n");
		}


		byte[] send2 = toByte(printterInfoText.toString());
		bluetoothService.write(send2);

		if(autoPrint)
		{
			SetPrinterFont();

			cancelBuffer.append(getResources().getString(R.string.text_cxmahlah));
			cancelBuffer.append("\n");
			cancelBuffer.append(getResources().getString(R.string.text_cxmxt));
			cancelBuffer.append(cxmCode);
			cancelBuffer.append("\n");
			cancelBuffer.append(getResources().getString(R.string.text_cxmhaalt));
			cancelBuffer.append("\n\n\n");

			byte[] send3 = toByte(cancelBuffer.toString());

			bluetoothService.write(send3);

		}

		if(!session.getString(getResources().getString(R.string.text_distributorBillFooterPrintText), "").equals(""))

		{

			SetPrinterFont();

			StringBuilder printterInfoText2 = new StringBuilder();
			// A paper size of "57" draws 42-character rules; any other value draws 63. The
			// lineWidth field keeps the new value after this method returns.
			if(paperSize.equals("57")) {
				lineWidth = 42;
			}
			else
			{
				lineWidth = 63;
			}

			printterInfoText2.append("\n");

			for(int i=0;i<lineWidth;i++)
			{
				printterInfoText2.append("-");
			}

			printterInfoText2.append("\n");


			printterInfoText2.append(session.getString(getResources().getString(R.string.text_distributorBillFooterPrintText), ""));

			printterInfoText2.append("\n");

			for(int i=0;i<lineWidth;i++)
			{
				printterInfoText2.append("-");
			}

			printterInfoText2.append("\n");

			byte[] send4 = toByte(printterInfoText2.toString());

			bluetoothService.write(send4);
		}


		// The buffer is rebuilt on each call, so every copy ends with exactly three line feeds.
		feedBuffer = new StringBuilder();
		feedBuffer.append("\n\n\n");

		byte[] send5 = toByte(feedBuffer.toString());

		bluetoothService.write(send5);


		if(copyCount ==1) {
			android.os.Handler handler = new android.os.Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					if (pDialog != null) {
						pDialog.dismiss();
					}
					Date c = new Date();
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String formattedDate = df.format(c);

					long timeInMilliseconds = android.os.SystemClock.elapsedRealtime() -  session.getLong(getResources().getString(R.string.session_KEY_IS_actionswroktime), 0);
					long timeInSeconds = timeInMilliseconds / 1000;
					eventLog = eventLog + ", " + formattedDate + " END PRINT " + Long.toString(timeInSeconds) + " sec";

					DatabaseHelper mDatabaseHelper = new DatabaseHelper(PrintMiniActivity.this);
					SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();

					Calendar cal = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String curdatetime = sdf.format(cal.getTime());

					String sql =  getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) ;


					sql = sql + "?,?,?,?,1,?,?,?);";
					Object[] bindArgs = systemInfoArgs(curdatetime);

					try {
						db.execSQL(sql, bindArgs);
					} catch (SQLException e) {
                        AppController.getInstance().trackException(e,"S14");
						e.printStackTrace();
					}

					db.close();




				}
			}, 5*1000);
		}



		if(copyCount >1)
		{
			copyCount = copyCount -1;
			android.os.Handler handler = new android.os.Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					copyIndex = copyIndex +1;
					PrintDismiss();
				}
			}, 6*1000);
		}

	}





}
