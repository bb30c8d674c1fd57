package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.zj.btsdk.BluetoothService;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

// Bluetooth receipt printing: builds and sends the print jobs for the logo
// and sales, then logs the end of printing.
public class PrintMiniActivity extends Activity {
	Button printButton2;
	EditText inputField;

	String customerCode;
	String eventLog = "";

	private ProgressDialog pDialog;
	String contactPhone = "", billNo = "", pendingText = "", paperSize;
	String lineText = "", groupCode, extraText, paymentType;
	String headerText = "";
	String branchCode;
	String printerModel = "RPP";
	Cursor orderCursor = null;

	StringBuilder printBuffer;
	StringBuilder feedBuffer;

	BluetoothService bluetoothService = null;
	BluetoothDevice bluetoothDevice = null;

	int copyCount = 1;
	int copyIndex = 0;
	int lineWidth = 42;

	// image
	String imagePath = "";

	// Session Manager Class
	private SessionManager session;

	/**
	 * Prints one copy of the logo receipt, then either schedules the next copy 6 s later or, on
	 * the last copy, dismisses the dialog and logs the end of printing 5 s later. copyCount is the
	 * number of copies still to print, counting this one, and copyIndex is the copy number used in
	 * the message.
	 */
	public void PrintOrlogo() {
		// A zero or negative count is treated as a single copy so that the log step below still
		// runs.
		if (copyCount <= 0) {
			copyCount = 1;

		}

		String p_txt_printing = getResources().getString(
				R.string.text_printedwait);
		if (copyIndex == 1) {
			p_txt_printing = getResources().getString(
					R.string.text_printedwait);
		} else {
			p_txt_printing = Integer.toString(copyIndex) + " "
					+ getResources().getString(R.string.text_printedwaitcopy);
		}

		SetPrinterFont();

		// The toast is shown only when copyIndex is 1, so later copies print without a message.
		if (copyIndex == 1) {

			Toast.makeText(getApplicationContext(), p_txt_printing,
					Toast.LENGTH_LONG).show();
		}

		// print image
		printImage(paymentType,
				getResources().getString(R.string.text_orlogo));

		// print pdu data
		byte[] aDusProductBuf = null;
		aDusProductBuf = toByte(printBuffer.toString());

		bluetoothService.write(aDusProductBuf);

		if (!session
				.getString(
						getResources().getString(
								R.string.text_distributorBillFooterPrintText),
						"").equals("")) {
			// print footer
			StringBuilder billBuilder = new StringBuilder();

			// Divider width in characters: paper "57" gives 42 dashes, any other size gives 63.
			// This sets the shared lineWidth field, so code that runs later sees the new value.
			if (paperSize.equals("57")) {
				lineWidth = 42;
			} else {
				lineWidth = 63;
			}

			// Line
			billBuilder.append("\n");
			for (int ii = 0; ii < lineWidth; ii++) {
				billBuilder.append("-");
			}
			billBuilder.append("\n");
			billBuilder.append(session.getString(getResources().getString(
					R.string.text_distributorBillFooterPrintText), ""));
			billBuilder.append("\n");
			// Line
			for (int ii = 0; ii < lineWidth; ii++) {
				billBuilder.append("-");
			}
			billBuilder.append("\n");

			byte[] footerBuf = null;
			footerBuf = toByte(billBuilder.toString());
			bluetoothService.write(footerBuf);
		}

		feedBuffer = new StringBuilder();
		feedBuffer.append("\n\n\n");
		byte[] feedBuf = null;
		feedBuf = toByte(feedBuffer.toString());
		bluetoothService.write(feedBuf);

		// Only the last pass, where copyCount is 1, closes the dialog and writes the log row. With
		// copyCount 3, copies start at 0 s, 6 s and 12 s, and the log is written at 17 s.
		if (copyCount == 1) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (pDialog != null) {
						pDialog.dismiss();
					}

					Date sCurrentDate = new Date();
					SimpleDateFormat sdf1 = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String formattedDate = sdf1.format(sCurrentDate);

					// Seconds since the stored session start time, truncated. For example, 125400
					// ms gives 125 sec. If no start time was stored, the default of 0 makes this
					// the device uptime.
					long phoneUpTime = SystemClock.elapsedRealtime();
					phoneUpTime = phoneUpTime
							- session.getLong(
									getResources().getString(
											R.string.session_KEY_IS_actionswroktime),
									0);
					phoneUpTime = phoneUpTime / 1000;

					eventLog += ", " + formattedDate + " END PRINT "
							+ Long.toString(phoneUpTime) + " sec";

					// Constructor instance to access database
					DatabaseHelper dbHelper = new DatabaseHelper(
							PrintMiniActivity.this);
					// Getting readable database
					SQLiteDatabase db = dbHelper.getReadableDatabase();

					java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String currentDateTimeString = sdf.format(Calendar
							.getInstance().getTime());
					// The resource holds the start of the insert statement, and this tail supplies
					// seven placeholders plus a fixed 1 in fifth position. The seven sqlArgs must
					// stay in this exact order.
					String sqlString = getResources()
							.getString(
									R.string.dtpsa_ins_distributor_systeminfo)
							+ "?,?,?,?,1,?,?,?);";
					Object[] sqlArgs = new Object[] {
							currentDateTimeString,
							eventLog,
							session.getString(
									getResources()
											.getString(
													R.string.loginPrefs_groupcode),
									groupCode),
							"40," + branchCode,
							String.valueOf(System.currentTimeMillis()),
							session.getString(
									getResources().getString(
											R.string.session_KEY_IS_imeicode),
									"0"),
							session.getString(
									getResources()
											.getString(
													R.string.loginPrefs_treasurer_code),
									"") };

					try {
						db.execSQL(sqlString, sqlArgs);

					} catch (SQLException e) {
						AppController.getInstance()
								.trackException(e, "S14");
						e.printStackTrace();
					}
					db.close();

				}
			}, 5000);
		}

		// The count is decremented before posting, so each pass sees one fewer copy. The chain
		// stops once a pass starts with copyCount 1.
		if (copyCount > 1) {
			copyCount--;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					copyIndex++;
					PrintOrlogo();
				}
			}, 6000);
		}
	}

	/**
	 * Same copy and log sequence as PrintOrlogo, but the text goes through printText. It does not
	 * reset the font or send the trailing three-line feed, and its footer ends without a newline.
	 */
	public void PrintOrlogoP() {
		if (copyCount <= 0) {
			copyCount = 1;

		}

		String p_txt_printing = getResources().getString(
				R.string.text_printedwait);
		if (copyIndex == 1) {
			p_txt_printing = getResources().getString(
					R.string.text_printedwait);
		} else {
			p_txt_printing = Integer.toString(copyIndex) + " "
					+ getResources().getString(R.string.text_printedwaitcopy);
		}

		if (copyIndex == 1) {

			Toast.makeText(getApplicationContext(), p_txt_printing,
					Toast.LENGTH_LONG).show();
		}

		// print image
		printImage(paymentType,
				getResources().getString(R.string.text_orlogo));

		// print pdu data
		printText(printBuffer.toString());

		if (!session
				.getString(
						getResources().getString(
								R.string.text_distributorBillFooterPrintText),
						"").equals("")) {
			// print footer
			StringBuilder billBuilder = new StringBuilder();

			if (paperSize.equals("57")) {
				lineWidth = 42;
			} else {
				lineWidth = 63;
			}

			// Line
			billBuilder.append("\n");
			for (int ii = 0; ii < lineWidth; ii++) {
				billBuilder.append("-");
			}
			billBuilder.append("\n");
			billBuilder.append(session.getString(getResources().getString(
					R.string.text_distributorBillFooterPrintText), ""));
			billBuilder.append("\n");
			// Line
			for (int ii = 0; ii < lineWidth; ii++) {
				billBuilder.append("-");
			}

			printText(billBuilder.toString());

		}

		if (copyCount == 1) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (pDialog != null) {
						pDialog.dismiss();
					}

					Date sCurrentDate = new Date();
					SimpleDateFormat sdf1 = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String formattedDate = sdf1.format(sCurrentDate);

					long phoneUpTime = SystemClock.elapsedRealtime();
					phoneUpTime = phoneUpTime
							- session.getLong(
									getResources().getString(
											R.string.session_KEY_IS_actionswroktime),
									0);
					phoneUpTime = phoneUpTime / 1000;

					eventLog += ", " + formattedDate + " END PRINT "
							+ Long.toString(phoneUpTime) + " sec";

					// Constructor instance to access database
					DatabaseHelper dbHelper = new DatabaseHelper(
							PrintMiniActivity.this);
					// Getting readable database
					SQLiteDatabase db = dbHelper.getReadableDatabase();

					java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String currentDateTimeString = sdf.format(Calendar
							.getInstance().getTime());
					String sqlString = getResources()
							.getString(
									R.string.dtpsa_ins_distributor_systeminfo)
							+ "?,?,?,?,1,?,?,?);";
					Object[] sqlArgs = new Object[] {
							currentDateTimeString,
							eventLog,
							session.getString(
									getResources()
											.getString(
													R.string.loginPrefs_groupcode),
									groupCode),
							"40," + branchCode,
							String.valueOf(System.currentTimeMillis()),
							session.getString(
									getResources().getString(
											R.string.session_KEY_IS_imeicode),
									"0"),
							session.getString(
									getResources()
											.getString(
													R.string.loginPrefs_treasurer_code),
									"") };

					try {
						db.execSQL(sqlString, sqlArgs);

					} catch (SQLException e) {
						AppController.getInstance()
								.trackException(e, "S14");
						e.printStackTrace();
					}
					db.close();

				}
			}, 5000);

		}

		if (copyCount > 1) {
			copyCount--;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					copyIndex++;
					PrintOrlogoP();
				}
			}, 6000);
		}
	}

	/**
	 * Prints a sale receipt in this order: image, bill body, optional signature, agreement and
	 * contact lines, order lines, QR codes, optional confirmation, footer and feed. Each reprint
	 * reuses the same billBuilder.
	 */
	public void PrintSale(final StringBuilder billBuilder,
			String saleSerialNumber, String distributorCode) {

		if (headerText == null) {
			headerText = "";
		}

		if (copyCount <= 0) {
			copyCount = 1;
		}

		String p_txt_printing = getResources().getString(
				R.string.text_printedwait);
		if (copyIndex == 1) {
			p_txt_printing = getResources().getString(
					R.string.text_printedwait);
		} else {
			p_txt_printing = Integer.toString(copyIndex) + " "
					+ getResources().getString(R.string.text_printedwaitcopy);
		}

		SetPrinterFont();

		if (copyIndex == 1) {

			Toast.makeText(getApplicationContext(), p_txt_printing,
					Toast.LENGTH_LONG).show();
		}

		// print image
		printImage(imagePath,
				getResources().getString(R.string.dtpsa_boruulalt));

		// Three zero bytes are written just before the confirmation text.
		final byte[] bto = new byte[3];

		// print booruulalt bill body
		byte[] dBillBuf = null;
		SetPrinterFont();
		dBillBuf = toByte(billBuilder.toString());
		bluetoothService.write(dBillBuf);

		// The signature prints only when the sale-sign setting equals the dtpsa_tiim text and a
		// signature image path is stored.
		if (session
				.getString(
						getResources().getString(
								R.string.loginPrefs_distributorSaleSing),
						getResources().getString(R.string.dtpsa_uguij))
				.equals(getResources().getString(R.string.dtpsa_tiim))) {

			if (!session
					.getString(
							getResources().getString(
									R.string.session_KEY_IS_signImage), "")
					.equals("")) {
				// print sign
				PrintSign(session.getString(getResources().getString(
						R.string.session_KEY_IS_signImage), ""));
			}
		}

		SetPrinterFont();

		if (paperSize.equals("57")) {
			lineWidth = 42;
		} else {
			lineWidth = 63;
		}

		StringBuilder aStringBuilder = new StringBuilder();
		if (paymentType.equals(getResources().getString(R.string.dtpsa_zeeleer))) {
			String zeelText = session.getString(
					getResources().getString(R.string.loginPrefs_zeel_agreement),
					"");

			// The literal text "null" is treated the same as an empty agreement.
			if (!zeelText.equals("") && !zeelText.isEmpty()
					&& !zeelText.equals("null")) {
				for (int i = 0; i < lineWidth; i++) {
					aStringBuilder.append("-");
				}
				aStringBuilder.append("\n");
				aStringBuilder.append(zeelText);
				aStringBuilder.append("\n");
			}
		}

		// Line
		for (int i = 0; i < lineWidth; i++) {
			aStringBuilder.append("-");
		}
		aStringBuilder.append("\n");
		aStringBuilder
				.append(getResources().getString(R.string.p_app_txt_utas));
		aStringBuilder.append(contactPhone);
		aStringBuilder.append("\n");

		// extraText is also skipped when it is the text "null". It must not be null itself.
		if (!extraText.equals("") && !extraText.equals("null")) {
			// Line
			for (int i = 0; i < lineWidth; i++) {
				aStringBuilder.append("-");
			}
			aStringBuilder.append("\n");
			aStringBuilder.append(extraText);
			aStringBuilder.append("\n");
		}

		SQLiteDatabase db;
		// Constructor instance to access database
		DatabaseHelper dbHelper = new DatabaseHelper(
				PrintMiniActivity.this);

		// Getting readable database
		db = dbHelper.getReadableDatabase();

		// The query arguments go in the order customer, branch, group, which must match the
		// placeholders in customer_cust_order_sql_sel.
		orderCursor = db.rawQuery(getResources().getString(
				R.string.customer_cust_order_sql_sel), new String[] { customerCode,
				branchCode, groupCode });

		// First pass over the orders adds text lines only for rows whose column 3 is non-empty.
		if (orderCursor != null && orderCursor.getCount() > 0) {

			orderCursor.moveToFirst();

			while (!orderCursor.isAfterLast()) {

				if (orderCursor.getString(3).length() > 0) {

					lineText = "  ДДТД: " + orderCursor.getString(3);

					aStringBuilder.append("");

					aStringBuilder.append(lineText);

					aStringBuilder.append("");

					aStringBuilder.append("\n");

					lineText = "Бүртгүүлэх дүн: " + orderCursor.getString(6);

					aStringBuilder.append("");

					aStringBuilder.append(lineText);

					aStringBuilder.append("");

					aStringBuilder.append("\n");

					// The lottery line is added only when column 5 is non-empty.
					if (!orderCursor.getString(5).equals("")) {
						lineText = "  " + getResources().getString(

						R.string.p_app_txt_sugalaa)

						+ orderCursor.getString(5);

						aStringBuilder.append("");

						aStringBuilder.append(lineText);

						aStringBuilder.append("");

						aStringBuilder.append("\n");
					}
				}
				orderCursor.moveToNext();
			}
		}
		// print extra text
		if (aStringBuilder.length() > 0) {

			SetPrinterFont();
			byte[] orderBody = toByte(aStringBuilder.toString());

			bluetoothService.write(orderBody);
		}

		feedBuffer = new StringBuilder();

		SetPrinterFont();
		// Second pass over the same cursor prints a QR code for each row whose column 4 is
		// non-empty. The cursor must stay open until both passes finish.
		if (orderCursor != null) {

			if (orderCursor.getCount() > 0) {

				orderCursor.moveToFirst();

				while (!orderCursor.isAfterLast()) {

					if (orderCursor.getString(4).length() > 0) {
						billNo = orderCursor.getString(4);
						if (billNo == null) {
							billNo = "";
						}

						if (!billNo.equals("")) {
							// A device named exactly "BlueTooth Printer" receives the native QR
							// command. Every other device receives a 225-pixel bitmap.
							if (bluetoothDevice.getName().equals(
									"BlueTooth Printer")) {

								// QR code command followed by the bill number
								byte[] text1 = billNo.getBytes();
								// The length field is the byte count plus 3, sent low byte first.
								// A 10-byte bill number gives 13 and 0, and a 300-byte one gives
								// 303, sent as 47 and 1.
								int txtlen1 = text1.length + 3;
								byte[] command1 = new byte[] { 0x1b, 0x5a, 0x01,
										0x01, 0x04, (byte) (txtlen1 % 256),
										(byte) (txtlen1 / 256) };
								byte[] cmdtext1 = new byte[command1.length
										+ text1.length];
								System.arraycopy(command1, 0, cmdtext1, 0,
										command1.length);
								System.arraycopy(text1, 0, cmdtext1,
										command1.length, text1.length);

								// feedBuffer is never cleared inside this loop, so each native QR
								// resends all earlier newlines. The second QR is preceded by two
								// newlines, and the final feed grows by one newline per native QR.
								feedBuffer.append("\n");
								byte[] feedBuf = null;
								feedBuf = toByte(feedBuffer.toString());
								bluetoothService.write(feedBuf);

								bluetoothService.write(cmdtext1);

								byte[] newLineBuf = null;
								newLineBuf = toByte("\n\n");
								bluetoothService.write(newLineBuf);

							}

							else {

								QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(
										billNo, null, "TEXT_TYPE",
										BarcodeFormat.QR_CODE.toString(), 225);
								Bitmap bitmap = null;
								try {
									bitmap = qrCodeEncoder.encodeAsBitmap();
								} catch (WriterException e1) {
									AppController.getInstance()
											.trackException(e1, "PR5");
									e1.printStackTrace();
									bitmap = null;
								}

								// Print QR Before Send PDU data
								byte[] PrtLineStart = { 0x1B, 0x40 };
								bluetoothService.write(PrtLineStart);
								bluetoothService.write((decodeBitmap(bitmap)));
								// print new line
								byte[] newLineBuf = null;
								newLineBuf = toByte("\n\n");
								bluetoothService.write(newLineBuf);
							}
						}
					}

					orderCursor.moveToNext();
				}

			}

			// The cursor is closed only after both passes, and the database is closed after the
			// cursor.
			orderCursor.close();
		}

		db.close();

		SetPrinterFont();
		StringBuilder billBuilderConfirm = new StringBuilder();
		if (session
				.getString(
						getResources().getString(
								R.string.text_distributorNextStep),
						getResources().getString(R.string.dtpsa_uguij))
				.equals(getResources().getString(R.string.dtpsa_tiim))) {

			// next step confirmation

			billBuilderConfirm.append("\n");
			billBuilderConfirm.append("  "
					+ getResources().getString(R.string.p_app_txt_khoish));

			billBuilderConfirm.append("\n");

			bluetoothService.write(bto);
			byte[] axBuf = null;
			axBuf = toByte(billBuilderConfirm.toString());
			bluetoothService.write(axBuf);
		}

		if (!session
				.getString(
						getResources().getString(
								R.string.text_distributorBillFooterPrintText),
						"").equals("")) {
			// print footer
			StringBuilder inlineBuilder = new StringBuilder();

			// A local width is used here, so the lineWidth field keeps the value set above.
			int footerWidth;
			if (paperSize.equals("57")) {
				footerWidth = 42;
			} else {
				footerWidth = 63;
			}

			// Line
			inlineBuilder.append("\n");
			for (int ii = 0; ii < footerWidth; ii++) {
				inlineBuilder.append("-");
			}
			inlineBuilder.append("\n");
			inlineBuilder.append(session.getString(getResources().getString(
					R.string.text_distributorBillFooterPrintText), ""));
			inlineBuilder.append("\n");
			// Line
			for (int ii = 0; ii < footerWidth; ii++) {
				inlineBuilder.append("-");
			}
			inlineBuilder.append("\n");

			byte[] footerBuf = null;
			footerBuf = toByte(inlineBuilder.toString());
			bluetoothService.write(footerBuf);
		}

		feedBuffer.append("\n\n\n");
		byte[] feedBuf = null;
		feedBuf = toByte(feedBuffer.toString());
		bluetoothService.write(feedBuf);

		// As in PrintOrlogo, only the last copy dismisses the dialog and appends END PRINT to
		// eventLog before inserting it.
		if (copyCount == 1) {

			Handler handler = new Handler();

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (pDialog != null) {
						pDialog.dismiss();
					}

					Date sCurrentDate = new Date();
					SimpleDateFormat sdf1 = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String formattedDate = sdf1.format(sCurrentDate);

					long phoneUpTime = SystemClock.elapsedRealtime();
					phoneUpTime = phoneUpTime
							- session.getLong(
									getResources().getString(
											R.string.session_KEY_IS_actionswroktime),
									0);
					phoneUpTime = phoneUpTime / 1000;

					eventLog += ", " + formattedDate + " END PRINT "
							+ Long.toString(phoneUpTime) + " sec";

					// Constructor instance to access database
					DatabaseHelper dbHelper = new DatabaseHelper(
							PrintMiniActivity.this);
					// Getting readable database
					SQLiteDatabase db = dbHelper.getReadableDatabase();

					java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String currentDateTimeString = sdf.format(Calendar
							.getInstance().getTime());
					String sqlString = getResources()
							.getString(
									R.string.dtpsa_ins_distributor_systeminfo)
							+ "?,?,?,?,1,?,?,?);";
					Object[] sqlArgs = new Object[] {
							currentDateTimeString,
							eventLog,
							session.getString(
									getResources()
											.getString(
													R.string.loginPrefs_groupcode),
									groupCode),
							"40," + branchCode,
							String.valueOf(System.currentTimeMillis()),
							session.getString(
									getResources().getString(
											R.string.session_KEY_IS_imeicode),
									"0"),
							session.getString(
									getResources()
											.getString(
													R.string.loginPrefs_treasurer_code),
									"") };

					try {
						db.execSQL(sqlString, sqlArgs);

					} catch (SQLException e) {
						AppController.getInstance()
								.trackException(e, "S14");
						e.printStackTrace();
					}
					db.close();

				}
			}, 5000);
		}

		// Reprints pass empty serial and distributor arguments and rely on the same bill body and
		// field state.
		if (copyCount > 1) {
			copyCount--;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					copyIndex++;
					PrintSale(billBuilder, "", "");
				}
			}, 6000);
		}
	}
}
