package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import com.zj.btsdk.BluetoothService;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Prints sale and order receipts to a Bluetooth printer. Extra copies are printed one at a time
 * through delayed re-calls, and the session state for this lives in the copyCount and copyIndex
 * fields.
 */
public class PrintMiniActivity extends Activity
{
	private ProgressDialog pDialog;
	private SessionManager session;

    BluetoothService bluetoothService = null;
	String branchCode, paymentType, dealerCode, groupCode, extraText;
	String printerModel =  "RPP", contactPhone = "", billNo = "", lineText = "",
       headerText = "", pendingText = "", imagePath = "", eventLog = "";
	String paperSize;
    Cursor orderCursor = null;
	EditText inputField; Button printButton2;

	int copyCount  = 1, copyIndex = 0, lineWidth = 42;
	StringBuilder printBuffer, feedBuffer;
	
   	/**
   	 * Prints one sale receipt. It then either schedules the next copy or, on the last copy,
   	 * schedules dismissal of the dialog and the end-of-print log row. It must run on a thread with
   	 * a Looper, because new Handler() binds to the current thread. paymentType and extraText must
   	 * be non-null, since equals is called on them.
   	 */
   	public void PrintSaleP(final StringBuilder printstr, String hurtee , final String ebarimt)
   	{
		if(headerText == null) headerText = "";
		// A count of zero or below is treated as one, so at least one copy always prints.
		if(copyCount <= 0) copyCount = 1;
		String PrintedWait = getResources().getString(R.string.text_printedwait);		
		if(copyIndex == 1) { PrintedWait = getResources().getString(R.string.text_printedwait);} else {  PrintedWait = Integer.toString(copyIndex) + " " + getResources().getString(R.string.text_printedwaitcopy); }

		// The toast shows only for the first copy, so later copies print without one.
		if(copyIndex == 1) {Toast.makeText(getApplicationContext(),PrintedWait, Toast.LENGTH_LONG).show();}
		printImage(imagePath,getResources().getString(R.string.dtpsa_boruulalt));
		printText(printstr.toString());

       // The signature prints only when the sale-sign setting equals the "yes" string and a sign
       // image path is stored.
       if(session.getString(getResources().getString(R.string.loginPrefs_distributorSaleSing), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim)))
       {
           if(!session.getString(getResources().getString(R.string.session_KEY_IS_signImage), "").equals(""))
           {
               PrintSign(session.getString(getResources().getString(R.string.session_KEY_IS_signImage), ""));
           }
       }


		StringBuilder ZeelBuilder = new StringBuilder();

		boolean isZeelPayment = paymentType.equals(getResources().getString(R.string.dtpsa_zeeleer));
		if (isZeelPayment) {

			String printedZeelText = session.getString(getResources().getString(R.string.loginPrefs_zeel_agreement), "");

			// The agreement text is skipped when it is empty or holds the literal text "null".
			if (!printedZeelText.equals("") && !printedZeelText.isEmpty() && !printedZeelText.equals("null")) {

				for (int i = 0; i < lineWidth; i++) { ZeelBuilder.append("-"); }
				ZeelBuilder.append("\n");
				ZeelBuilder.append(printedZeelText);
				ZeelBuilder.append("\n");

			}



		}

		for (int i = 0; i < lineWidth; i++) {  ZeelBuilder.append("-"); }
		ZeelBuilder.append("\n");
		ZeelBuilder.append(getResources().getString( R.string.p_app_txt_utas) );
		ZeelBuilder.append(this.contactPhone);
		ZeelBuilder.append("\n");

		if(!extraText.equals("") && !extraText.equals("null"))
		{
			for (int i = 0; i < lineWidth; i++) {  ZeelBuilder.append("-"); }
			ZeelBuilder.append("\n");
			ZeelBuilder.append(extraText);
			ZeelBuilder.append("\n");
		}
		DatabaseHelper dbhelper;
		dbhelper = new DatabaseHelper(PrintMiniActivity.this);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		final String[] loginPrmArgs = {dealerCode,branchCode,groupCode};
		String Custbonus = getResources().getString(R.string.customer_cust_order_sql_sel);
		// Only columns 3 to 6 of this query are read below. The query's column order must keep
		// those positions.
		orderCursor = db.rawQuery(Custbonus,loginPrmArgs);

		if (orderCursor != null && orderCursor.getCount() > 0)
		{
			orderCursor.moveToFirst();
			while (!orderCursor.isAfterLast())
			{
				// Rows with an empty column 3 contribute no text lines, and their column 5 is
				// never read.
				if(orderCursor.getString(3).length() > 0)
				{
					lineText = "  " + "ДДТД: "+ orderCursor.getString(3);
					ZeelBuilder.append("");
					ZeelBuilder.append(lineText);
					ZeelBuilder.append("");
					ZeelBuilder.append("\n");

					lineText =  "Бүртгүүлэх дүн: "+this.orderCursor.getString(6);
					ZeelBuilder.append("");
					ZeelBuilder.append(lineText);
					ZeelBuilder.append("");
					ZeelBuilder.append("\n");

					if(!orderCursor.getString(5).equals(""))
					{	lineText = "  "+getResources().getString(R.string.p_app_txt_sugalaa) + orderCursor.getString(5);
						ZeelBuilder.append("");
						ZeelBuilder.append(lineText);
						ZeelBuilder.append("");
						ZeelBuilder.append("\n");
					}
				}
				orderCursor.moveToNext();
			}
		}


		if(ZeelBuilder.length() > 0)
		{
			printText(ZeelBuilder.toString());
		}


		// This second pass over the same cursor prints one QR code per row whose column 4 is
		// non-empty. It runs after the text block, so the codes come out below it.
		feedBuffer = new StringBuilder();

		if (orderCursor != null)
		{
			if(orderCursor.getCount() > 0)
			{
				orderCursor.moveToFirst();
				while (!orderCursor.isAfterLast())
				{
					if(orderCursor.getString(4).length() > 0)
					{
						billNo = orderCursor.getString(4);
						if(billNo == null) { billNo = ""; }
						if(!billNo.equals(""))   { printQrCode(billNo); }
					}
					orderCursor.moveToNext();
				}
			}

			// The cursor is closed only after both passes, because the second pass rewinds it with
			// moveToFirst.
			orderCursor.close();
		}
		db.close();

		StringBuilder feddBuilder = new StringBuilder();
		if(session.getString(getResources().getString(R.string.text_distributorNextStep), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {

			feddBuilder.append("\n");
			feddBuilder.append("  "+ getResources().getString(R.string.p_app_txt_khoish));
			feddBuilder.append("\n");

			printText(feddBuilder.toString());
		}

		if(!session.getString(getResources().getString(R.string.text_distributorBillFooterPrintText), "").equals(""))
		{
			feddBuilder = new StringBuilder();

			feddBuilder.append("\n");
			for (int i = 0; i < lineWidth; i++) { feddBuilder.append("-"); }
			feddBuilder.append("\n");
			feddBuilder.append(session.getString(getResources().getString(R.string.text_distributorBillFooterPrintText), ""));
			feddBuilder.append("\n");
			for (int i = 0; i < lineWidth; i++) { feddBuilder.append("-"); }

			printText(feddBuilder.toString());
		}

		// Only the last copy, when copyCount has been counted down to 1, dismisses the dialog and
		// writes the log row.
		if(copyCount == 1)
		{
			new Handler().postDelayed(new Runnable()
			{
				public void run() {
					if (pDialog != null)
					{
						pDialog.dismiss();
					}

					Date date = new Date();
					String sDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
					long actionWorkedTime = SystemClock.elapsedRealtime();
					long prewactionWorkedTime= session.getLong(getResources().getString(R.string.session_KEY_IS_actionswroktime), 0);
					// The stored start time is in elapsedRealtime milliseconds, so the difference
					// divided by 1000 gives whole seconds. For example, (125000 - 5000) / 1000 =
					// 120 sec. With no stored value the default of 0 yields the seconds since
					// boot.
					actionWorkedTime = (actionWorkedTime - prewactionWorkedTime)/1000;

					// eventLog is a field, so each finished print appends to the text already kept
					// from earlier calls.
					eventLog = eventLog + ", "+ sDate+ " END PRINT " + Long.toString(actionWorkedTime) + " sec";
					DatabaseHelper dbhelper;
					dbhelper = new DatabaseHelper(PrintMiniActivity.this);
					SQLiteDatabase db = dbhelper.getReadableDatabase();

					String eventDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
					String logInsSql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);

					// values are bound, not concatenated into the statement
					logInsSql = logInsSql + "?,?,?,?,1,?,?,?);";
					// There are seven bound values for the seven placeholders. The literal 1 sits
					// between the fourth and fifth, so this order must match the column list in
					// the resource string.
					Object[] logArgs = {eventDate, eventLog, session.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode), "40,"+branchCode, String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
					try{
						db.execSQL(logInsSql, logArgs);
					} catch (SQLException e) { AppController.getInstance().trackException(e, "S14"); e.printStackTrace(); }

					db.close();

				}
			}, 5000);
		}

		// print the remaining copies one after another
		if(copyCount > 1)
		{
			// The counter is decremented before the re-call, so the chain stops when the copyCount
			// == 1 branch is reached. copyIndex numbers the copy shown in the toast.
			copyCount--;
			new Handler().postDelayed(new Runnable()
			{
				public void run()
				{
					copyIndex++;
					PrintSaleP(printstr,"","");
				}
			}, 6000);
		}
	}

    /**
     * Prints an order by writing raw bytes to the Bluetooth service. It uses the same copy chain
     * and end-of-print logging as PrintSaleP.
     */
    public void PrintZahi()
   	{
   		if(copyCount <= 0) copyCount = 1;	
		String PrintedWait = getResources().getString(R.string.text_printedwait);		
		if(copyIndex == 1) { PrintedWait = getResources().getString(R.string.text_printedwait);} else {  PrintedWait = Integer.toString(copyIndex) + " " + getResources().getString(R.string.text_printedwaitcopy); }

		SetPrinterFont();
		
		if(copyIndex == 1) {Toast.makeText(getApplicationContext(),PrintedWait, Toast.LENGTH_LONG).show();}
		printImage(imagePath,getResources().getString(R.string.text_zahialga));
		byte[] by = toByte(printBuffer.toString());
		bluetoothService.write(by);
		
		if(!session.getString(getResources().getString(R.string.text_distributorBillFooterPrintText), "").equals(""))
		{
			StringBuilder bldd = new StringBuilder();
			
			// This sets the shared lineWidth field: 42 dashes for 57 mm paper and 63 for any other
			// value. The width stays in effect for later calls that read lineWidth. paperSize must
			// be non-null.
			if(paperSize.equals("57")) { lineWidth = 42;  } else { lineWidth = 63;  }
			bldd.append("\n");
			for (int i = 0; i < lineWidth; i++) { bldd.append("-"); }
			bldd.append("\n");
			bldd.append(session.getString(getResources().getString(R.string.text_distributorBillFooterPrintText), ""));
			bldd.append("\n");
			for (int i = 0; i < lineWidth; i++) { bldd.append("-"); }
			bldd.append("\n");
			
			byte[] by1 = toByte(bldd.toString());
			bluetoothService.write(by1);
		}		
			
		feedBuffer = new StringBuilder();
		// Three blank lines advance the paper past the tear edge after the footer.
		feedBuffer.append("\n\n\n");
		byte[] by1 = toByte(feedBuffer.toString());
		bluetoothService.write(by1);
		
		if(copyCount == 1) 
		{
			 new Handler().postDelayed(new Runnable() 
			 		{
			 		public void run() {
			 			if (pDialog != null)
			 			{										
							pDialog.dismiss();
				         }
			 			
			 			Date date = new Date();
						String sDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
						long actionWorkedTime = SystemClock.elapsedRealtime();
						long prewactionWorkedTime= session.getLong(getResources().getString(R.string.session_KEY_IS_actionswroktime), 0);
						actionWorkedTime = (actionWorkedTime - prewactionWorkedTime)/1000;						
						eventLog = eventLog + ", "+ sDate+ " END PRINT " + Long.toString(actionWorkedTime) + " sec";
					
						DatabaseHelper dbhelper;
						dbhelper = new DatabaseHelper(PrintMiniActivity.this);
						SQLiteDatabase db = dbhelper.getReadableDatabase();
	
						String eventDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
						String logInsSql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
	
						// values are bound, not concatenated into the statement
						logInsSql = logInsSql + "?,?,?,?,1,?,?,?);";
						Object[] logArgs = {eventDate, eventLog, session.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode), "40,"+branchCode, String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
						try{
							db.execSQL(logInsSql, logArgs);
						} catch (SQLException e) { AppController.getInstance().trackException(e, "S14"); e.printStackTrace(); }
							
						db.close();
						
			 		}
			}, 6000);
		}
		
		// print the remaining copies one after another
		if(copyCount > 1)
		{
			copyCount--;
			 new Handler().postDelayed(new Runnable() 
			 {
			 		public void run() {
			 			copyIndex++;
			 			PrintZahi();
			 		}
			 }, 6000);
		}   			
   	}
	
    /**
     * Prints an order through printText, using the lineWidth left by earlier calls or its initial
     * value of 42.
     */
    public void PrintZahiP()
   	{
   		if(copyCount <= 0) copyCount = 1;	
		String PrintedWait = getResources().getString(R.string.text_printedwait);		
		if(copyIndex == 1) { PrintedWait = getResources().getString(R.string.text_printedwait);} else {  PrintedWait = Integer.toString(copyIndex) + " " + getResources().getString(R.string.text_printedwaitcopy); }
		
		if(copyIndex == 1) {Toast.makeText(getApplicationContext(),PrintedWait, Toast.LENGTH_LONG).show();}
		printImage(imagePath,getResources().getString(R.string.text_zahialga));
		printText(printBuffer.toString());
		
		if(!session.getString(getResources().getString(R.string.text_distributorBillFooterPrintText), "").equals(""))
		{
			StringBuilder bldd = new StringBuilder();
			
			bldd.append("\n");
			for (int i = 0; i < lineWidth; i++) { bldd.append("-"); }
			bldd.append("\n");
			bldd.append(session.getString(getResources().getString(R.string.text_distributorBillFooterPrintText), ""));
			bldd.append("\n");
			for (int i = 0; i < lineWidth; i++) { bldd.append("-"); }
			printText(bldd.toString());
		}		
			
				
		if(copyCount == 1) 
		{
			 new Handler().postDelayed(new Runnable() 
			 		{
			 		public void run() {
			 			if (pDialog != null)
			 			{										
							pDialog.dismiss();
				         }
			 			
			 			Date date = new Date();
						String sDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
						long actionWorkedTime = SystemClock.elapsedRealtime();
						long prewactionWorkedTime= session.getLong(getResources().getString(R.string.session_KEY_IS_actionswroktime), 0);
						actionWorkedTime = (actionWorkedTime - prewactionWorkedTime)/1000;						
						eventLog = eventLog + ", "+ sDate+ " END PRINT " + Long.toString(actionWorkedTime) + " sec";
					
						DatabaseHelper dbhelper;
						dbhelper = new DatabaseHelper(PrintMiniActivity.this);
						SQLiteDatabase db = dbhelper.getReadableDatabase();
	
						String eventDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
						String logInsSql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
	
						// values are bound, not concatenated into the statement
						logInsSql = logInsSql + "?,?,?,?,1,?,?,?);";
						Object[] logArgs = {eventDate, eventLog, session.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode), "40,"+branchCode, String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
						try{
							db.execSQL(logInsSql, logArgs);
						} catch (SQLException e) { AppController.getInstance().trackException(e, "S14"); e.printStackTrace(); }
							
						db.close();
						
			 		}
			}, 6000);
		}
		
		// print the remaining copies one after another
		if(copyCount > 1)
		{
			copyCount--;
			 new Handler().postDelayed(new Runnable() 
			 {
			 		public void run() {
			 			copyIndex++;
			 			PrintZahiP();
			 		}
			 }, 6000);
		}   			
   	}

    /**
     * Formats an amount with grouping separators, showing two decimals only when there is a
     * positive fraction. For example, 1234.5 gives "1,234.50" and 1234.0 gives "1,234".
     */
    public String SetFormatView(double aStat)
	{
		String Amount = "";
		// For a negative value with a fraction, such as -3.5, the difference is -0.5, so it takes
		// the whole-number branch.
		if((aStat - (int)aStat) > 0) {
			Amount= String.format("%,.2f", aStat);
		}
		else {
			Amount= String.format("%,.0f", aStat);
		}
		return Amount;
	}
}
