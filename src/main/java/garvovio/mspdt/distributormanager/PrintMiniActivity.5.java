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

/**
 * Prints distributor receipts over the Bluetooth service: the text buffers, an optional signature,
 * one barcode or QR code per bill found in the local order table, and a footer. Copies are printed
 * one after another on timers, and a system-info row is logged once the last copy is done.
 */
public class PrintMiniActivity extends Activity {
    String groupCode;

    String extraText,pendingText2="",cxmCode,paperSize,imagePath="";
    Button printButton2;
    EditText inputField;

    private ProgressDialog pDialog;
    private SessionManager session;

    BluetoothService bluetoothService = null;
    BluetoothDevice bluetoothDevice = null;
    String printerModel = "RPP";

    String branchCode;
    String contactPhone="";
    StringBuilder printBuffer,feedBuffer,cancelBuffer,agreementBuffer;

    String billNo="",headerText="",actionType,eventLog="";
    Cursor orderCursor = null;
    String distributorCode;

    int copyCount=1,copyIndex=0,lineWidth=42;
    boolean autoPrint=false;

    /**
     * Prints one copy with raw writes, then either schedules the next copy or the end-of-print
     * log. copyCount is the number of copies still to print and copyIndex is the 1-based number of
     * this copy. The method must run on a thread with a Looper, because new Handler() binds to the
     * calling thread.
     */
    public void PrintDist() {
        if(copyCount<=0)copyCount=1;
        String ss =   getResources().getString(R.string.text_printedwait);
        if(copyIndex==1)ss=getResources().getString(R.string.text_printedwait);
        else  ss = Integer.toString(copyIndex)+" "+getResources().getString(R.string.text_printedwaitcopy);
        SetPrinterFont();
        // step1 - print txt
        if(copyIndex==1)Toast.makeText(this.getApplicationContext(), ss, Toast.LENGTH_LONG).show();

        if(!actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga)))printImage(imagePath, getResources().getString(R.string.dtpsa_tugeelt));
        // A null header falls back to the default text. The two listed header values get a
        // trailing newline so the buffer starts on the next line. Because the field keeps that
        // newline, a later copy no longer matches and does not get a second one.
        if(headerText== null) headerText = "НӨАТ тооцох";
        if(!actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
            if (headerText.equals("НӨАТ 0% тооцох")||headerText.equals("НӨАТ-аас чөлөөлөгдөх"))headerText=headerText + "\n";
        }else headerText="";


        byte[] headerTextBytes = toByte(headerText+printBuffer.toString());
        bluetoothService.write(headerTextBytes);

        // step2 - print sign
        if(session.getString(getResources().getString(R.string.loginPrefs_distributorSaleSing),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            if (!session.getString(getResources().getString(R.string.session_KEY_IS_signImage), "").equals("")) {
                PrintSign(session.getString(getResources().getString(R.string.session_KEY_IS_signImage), ""));
            }
        }

        // step3 - print agreement text
        SetPrinterFont();
        byte[] agreementBuffeBytes = toByte(agreementBuffer.toString());
        bluetoothService.write(agreementBuffeBytes);

        // step4 - print qrcode - barcode
        feedBuffer = new StringBuilder();
        DatabaseHelper db = new DatabaseHelper(this);
        SQLiteDatabase sqlDB = db.getReadableDatabase();
        orderCursor = sqlDB.rawQuery(getResources().getString(R.string.customer_cust_order_sql_sel_dist), new String[]{distributorCode,branchCode,groupCode});
        if (orderCursor != null ) {
            if (orderCursor.getCount() > 0) {
                orderCursor.moveToFirst();
                while (!orderCursor.isAfterLast()) {

                    // Column 4 of the order query holds the bill number. Rows with an empty value
                    // print nothing. If the query returns no rows, no codes are printed.
                    if(orderCursor.getString(4).length()>0){
                        billNo=orderCursor.getString(4);
                        if(billNo==null)billNo="";
                        if(!billNo.equals("")){
                            // The device name decides the format: a printer with exactly this name
                            // gets a native barcode command, and every other printer gets a QR
                            // bitmap.
                            if (bluetoothDevice.getName().equals("BlueTooth Printer")) { // printing barcode
                                byte[] barcode = billNo.getBytes();
                                // The length field counts the data bytes plus 3 and is sent low
                                // byte first. For bill "12345", 5 + 3 = 8 gives low = 8 and high =
                                // 0. For a 300-byte number, 303 gives high = 1 and low = 47.
                                // getBytes() uses the platform charset, so the count is in bytes,
                                // not characters.
                                int codeLen = barcode.length + 3;
                                byte high = (byte)(codeLen / 256);
                                byte low = (byte)(codeLen % 256);
                                byte[] command = new byte[]{ 0x1B, 0x5A, 0x01, 0x01, 0x04, low, high};
                                byte[] commands = new byte[barcode.length + command.length];
                                System.arraycopy(command, 0, commands, 0, command.length);
                                System.arraycopy(barcode, 0, commands, command.length, barcode.length);
                                // feedBuffer is not cleared inside the loop. The nth bill is
                                // therefore preceded by n newlines, and step 7 sends all of them
                                // again plus three more.
                                feedBuffer.append("\n");
                                byte[] feedBufferBytes = toByte(feedBuffer.toString());
                                bluetoothService.write(feedBufferBytes);

                                bluetoothService.write(commands);

                                byte[] oneLineFeedBytes = toByte("\n\n");
                                bluetoothService.write(oneLineFeedBytes);
                            }else{ // printing qr code
                                QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(billNo, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 225);
                                Bitmap bitmap = null;
                                try {
                                    bitmap = qrCodeEncoder.encodeAsBitmap();
                                } catch (WriterException e) {
                                    AppController.getInstance().trackException(e, "PR5");
                                    e.printStackTrace();
                                }
                                // Print QR
                                byte[] prstep = {0x1b, 0x40};
                                bluetoothService.write(prstep);
                                bluetoothService.write(decodeBitmap(bitmap));
                                byte[] oneLineFeedBytes = toByte("\n\n");
                                bluetoothService.write(oneLineFeedBytes);
                            }
                        }
                    }
                    orderCursor.moveToNext();
                }
            }
            orderCursor.close();
        }
        sqlDB.close();

        // step5 - print line3
        SetPrinterFont();
        StringBuilder sb3 = new StringBuilder();
        // The extra line prints under the same rule: the setting must equal dtpsa_tiim, and absent
        // means off.
        if(session.getString(getResources().getString(R.string.text_distributorNextStep),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            sb3.append("\n").append("  " + getResources().getString(R.string.p_app_txt_khoish)).append("\n");
            byte[] sb3Bytes = toByte(sb3.toString());
            bluetoothService.write(sb3Bytes);
        }

        // step6 - print bottom text
        if(!actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
            if (!session.getString(getResources().getString(R.string.text_distributorBillFooterPrintText), "").equals("")) {
                StringBuilder sbFooter = new StringBuilder();
                // Only "57" selects the narrow 42-dash rule; any other paper size uses 63. The
                // value stays in the lineWidth field, so PrintDistP and PrintDismissP reuse
                // whatever was last set here (42 by default).
                if(!paperSize.equals("57")){
                    lineWidth=63;
                }else { //57mm
                    lineWidth=42;
                }
                sbFooter.append("\n");
                for (int i=0;i<lineWidth;i++){
                    sbFooter.append("-");
                }
                sbFooter.append("\n");
                sbFooter.append( session.getString(getResources().getString(R.string.text_distributorBillFooterPrintText), "") );
                sbFooter.append("\n");
                for (int i=0;i<lineWidth;i++){
                    sbFooter.append("-");
                }
                sbFooter.append("\n");

                byte[] sbFooterBytes = toByte(sbFooter.toString());
                bluetoothService.write(sbFooterBytes);
            }
        }

        // step7 - feed
        feedBuffer.append("\n\n\n");
        byte[] feedBufferBytes = toByte(feedBuffer.toString());
        bluetoothService.write(feedBufferBytes);

        // step8 -log ***********************
        if (copyCount == 1) {
            // log the end of printing
            Handler handlerStop = new Handler();
            // The log is delayed 5 s so the Bluetooth writes queued above can drain before the
            // progress dialog closes.
            handlerStop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }
                    Date d = new Date();
                    String s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
                    // The duration is only meaningful if the stored start time also came from
                    // elapsedRealtime(). If no start time is stored, the default 0 yields seconds
                    // since boot. Example: a start of 120000 ms and now 185000 ms gives 65 sec.
                    long calc = (SystemClock.elapsedRealtime() - session.getLong(getResources().getString(R.string.session_KEY_IS_actionswroktime), 0)) / 1000;
                    eventLog = eventLog + ", " + s + " END PRINT " + Long.toString(calc) + " sec";

                    DatabaseHelper db = new DatabaseHelper(PrintMiniActivity.this);
                    SQLiteDatabase sqlDB = db.getReadableDatabase();
                    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String strDate = sdfDate.format(Calendar.getInstance().getTime());
                    // The resource supplies the statement head, and this suffix adds seven
                    // placeholders with a literal 1 in the fifth value position. The Object array
                    // must keep the same seven values in the same order.
                    String insertLog = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                            "?,?,?,?,1,?,?,?);";
                    try {
                        sqlDB.execSQL(insertLog, new Object[]{strDate, eventLog,
                                String.valueOf(session.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode)),
                                "40," + branchCode,
                                String.valueOf(System.currentTimeMillis()),
                                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                                session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                    } catch (SQLException ex) {
                        AppController.getInstance().trackException(ex, "S14");
                        ex.printStackTrace();
                    }
                    sqlDB.close();
                }
            }, 5000);
        }

        // Each call prints one copy and hands the rest to a call 6 s later. With copyCount = 3 and
        // copyIndex = 1, copies print at 0 s, 6 s and 12 s, and the log runs at about 17 s. The
        // toast is shown only for copy 1.
        if (copyCount > 1) {
            copyCount = copyCount - 1;
            Handler handlerStop = new Handler();
            handlerStop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    copyIndex++;
                    PrintDist();
                }
            }, 6000);

        }
    }

    /**
     * Same sequence as PrintDist, but it goes through printText and printQrCode instead of raw
     * writes. It always prints a QR code, never the native barcode. It adds no trailing feed and
     * does not recompute lineWidth from the paper size.
     */
    public void PrintDistP() {
        if (copyCount <= 0) copyCount = 1;
        String ss =   getResources().getString(R.string.text_printedwait);
        if(copyIndex==1)ss=getResources().getString(R.string.text_printedwait);
        else  ss = Integer.toString(copyIndex)+" "+getResources().getString(R.string.text_printedwaitcopy);
        // step1 - print txt

        if(copyIndex==1)Toast.makeText(this.getApplicationContext(), ss, Toast.LENGTH_LONG).show();

        if(!actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga)))printImage(imagePath, getResources().getString(R.string.dtpsa_tugeelt));
        if (headerText == null) headerText = "НӨАТ тооцох";
        if(!actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
            if (headerText.equals("НӨАТ 0% тооцох") || headerText.equals("НӨАТ-аас чөлөөлөгдөх"))
                headerText = headerText + "\n";
        }
        headerText="";

        printText(printBuffer.toString());

        // step2 - print sign
        if (session.getString(getResources().getString(R.string.loginPrefs_distributorSaleSing), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            if (!session.getString(getResources().getString(R.string.session_KEY_IS_signImage), "").equals("")) {
                PrintSign(session.getString(getResources().getString(R.string.session_KEY_IS_signImage), ""));
            }
        }

        // step3 - print agreement text
        printText(agreementBuffer.toString());

        // step4 - print qrcode - barcode
        feedBuffer = new StringBuilder();
        DatabaseHelper db = new DatabaseHelper(this);
        SQLiteDatabase sqlDB = db.getReadableDatabase();
        // The query and the column-4 rule are the same as in PrintDist, and the cursor and
        // database are closed before the footer prints.
        orderCursor = sqlDB.rawQuery(getResources().getString(R.string.customer_cust_order_sql_sel_dist), new String[]{distributorCode,branchCode,groupCode});
        if (orderCursor != null ) {
            if (orderCursor.getCount() > 0) {
                orderCursor.moveToFirst();
                while (!orderCursor.isAfterLast()) {
                    if(orderCursor.getString(4).length()>0){
                        billNo=orderCursor.getString(4);
                        if(billNo==null)billNo="";
                        if(!billNo.equals("")){ // printing qr code
                            printQrCode(billNo);
                        }
                    }
                    orderCursor.moveToNext();
                }
            }
            orderCursor.close();
        }
        sqlDB.close();

        // step5 - print line3
        StringBuilder sb3 = new StringBuilder();
        if (session.getString(getResources().getString(R.string.text_distributorNextStep), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            sb3.append("\n").append("  " + getResources().getString(R.string.p_app_txt_khoish)).append("\n");
            printText(sb3.toString());
        }

        // step6 - print bottom text
        if(!actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
            // The footer block is printed only when footer text is set and the action type is not
            // dtpsa_tugeeltzahilaga. The rule width comes from the current lineWidth field.
            if (!session.getString(getResources().getString(R.string.text_distributorBillFooterPrintText), "").equals("")) {
                StringBuilder sbFooter = new StringBuilder();
                sbFooter.append("\n");
                for (int i = 0; i < lineWidth; i++) {
                    sbFooter.append("-");
                }
                sbFooter.append("\n");
                sbFooter.append(session.getString(getResources().getString(R.string.text_distributorBillFooterPrintText), ""));
                sbFooter.append("\n");
                for (int i = 0; i < lineWidth; i++) {
                    sbFooter.append("-");
                }

                printText(sbFooter.toString());
            }
        }

        // step8 -log ***********************
        if (copyCount == 1) {

            // log the end of printing
            Handler handlerStop = new Handler();
            handlerStop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }
                    Date d = new Date();
                    String sDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
                    long calc = (SystemClock.elapsedRealtime() - session.getLong(getResources().getString(R.string.session_KEY_IS_actionswroktime), 0)) / 1000;
                    eventLog = eventLog + ", " + sDate + " END PRINT " + Long.toString(calc) + " sec";

                    DatabaseHelper db = new DatabaseHelper(PrintMiniActivity.this);
                    SQLiteDatabase sqlDB = db.getReadableDatabase();
                    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String strDate = sdfDate.format(Calendar.getInstance().getTime());
                    String insertLog = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                            "?,?,?,?,1,?,?,?);";
                    try {
                        sqlDB.execSQL(insertLog, new Object[]{strDate, eventLog,
                                String.valueOf(session.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode)),
                                "40," + branchCode,
                                String.valueOf(System.currentTimeMillis()),
                                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                                session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                    } catch (SQLException ex) {
                        AppController.getInstance().trackException(ex, "S14");
                        ex.printStackTrace();
                    }
                    sqlDB.close();
                }
            }, 5000);
        }
        // Copy chaining and timings are the same as in PrintDist: a 6 s gap between copies and a 5
        // s delay before the log.
        if (copyCount > 1) {
            copyCount = copyCount - 1;
            Handler handlerStop = new Handler();
            handlerStop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    copyIndex++;
                    PrintDistP();
                }
            }, 6000);

        }
    }

    /**
     * Prints the return-type receipt. The image is always printed here with the dtpsa_butsaalt
     * label, followed by the print buffer, an optional signature, the phone line and the footer.
     * Copies are chained exactly as in PrintDist.
     */
    public void PrintDismissP () {
        if(copyCount<=0)copyCount=1;
        String ss =   getResources().getString(R.string.text_printedwait);
        if(copyIndex==1)ss=getResources().getString(R.string.text_printedwait);
        else  ss = Integer.toString(copyIndex)+" "+getResources().getString(R.string.text_printedwaitcopy);
        // step1 - print txt
        if(copyIndex==1)   Toast.makeText(this.getApplicationContext(), ss, Toast.LENGTH_LONG).show();

        printImage(imagePath, getResources().getString(R.string.dtpsa_butsaalt));
        printText(printBuffer.toString());

        /// step2 - print sign
        if(session.getString(getResources().getString(R.string.loginPrefs_distributorSaleSing),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            if (!session.getString(getResources().getString(R.string.session_KEY_IS_signImage), "").equals("")) {
                PrintSign(session.getString(getResources().getString(R.string.session_KEY_IS_signImage), ""));
            }
        }

        // utas
        StringBuilder sbFooter = new StringBuilder();
        SetPrinterFont();
        sbFooter.append(getResources().getString(R.string.p_app_txt_utas)).append(contactPhone).append("\n");
        // extraText must be non-null. Both an empty value and the literal text "null" suppress the
        // line.
        if(!extraText.equals("") && !extraText.equals("null"))sbFooter.append(extraText).append("\n");
        printText(sbFooter.toString());

        if(autoPrint){
            SetPrinterFont();
            cancelBuffer.append(getResources().getString(R.string.text_cxmahlah)).append("\n");
            cancelBuffer.append(getResources().getString(R.string.text_cxmxt)).append(cxmCode).append("\n");
            cancelBuffer.append(getResources().getString(R.string.text_cxmhaalt)).append("\n");
            printText(sbFooter.toString());
        }
        // bottom
        if(!session.getString(getResources().getString(R.string.text_distributorBillFooterPrintText), "").equals("")) {
            StringBuilder sbFooter2 = new StringBuilder();
            sbFooter2.append("\n");
            for (int i=0;i<lineWidth;i++){
                sbFooter2.append("-");
            }
            sbFooter2.append("\n");
            sbFooter2.append( session.getString(getResources().getString(R.string.text_distributorBillFooterPrintText), "") );
            sbFooter2.append("\n");
            for (int i=0;i<lineWidth;i++){
                sbFooter2.append("-");
            }
            printText(sbFooter2.toString());
        }

        // step - 8-log ***********************
        if (copyCount == 1) {
            // log the end of printing
            Handler handlerStop = new Handler();
            handlerStop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }
                    Date d = new Date();
                    String sDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
                    long calc = (SystemClock.elapsedRealtime() - session.getLong(getResources().getString(R.string.session_KEY_IS_actionswroktime), 0)) / 1000;
                    eventLog = eventLog + ", " + sDate + " END PRINT " + Long.toString(calc) + " sec";

                    DatabaseHelper db = new DatabaseHelper(PrintMiniActivity.this);
                    SQLiteDatabase sqlDB = db.getReadableDatabase();
                    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String strDate = sdfDate.format(Calendar.getInstance().getTime());
                    String insertLog = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                            "?,?,?,?,1,?,?,?);";
                    try {
                        sqlDB.execSQL(insertLog, new Object[]{strDate, eventLog,
                                String.valueOf(session.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode)),
                                "40," + branchCode,
                                String.valueOf(System.currentTimeMillis()),
                                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                                session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                    } catch (SQLException ex) {
                        AppController.getInstance().trackException(ex, "S14");
                        ex.printStackTrace();
                    }
                    sqlDB.close();

                }
            }, 5000);
        }
        // Each remaining copy calls this method again after 6 s with copyIndex advanced. The last
        // one schedules the end-of-print log instead.
        if (copyCount > 1) {
            copyCount = copyCount - 1;

            Handler handlerStop = new Handler();
            handlerStop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    copyIndex++;
                    PrintDismissP();
                }
            }, 6000);

        }
    }
}
