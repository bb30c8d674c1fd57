package garvovio.mspdt.distributormanager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import com.zj.btsdk.BluetoothService;
import com.zj.btsdk.PrintPic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.nyx.printerservice.print.IPrinterService;
import net.nyx.printerservice.print.PrintTextFormat;

import org.json.JSONArray;

public class PrintMiniActivity extends Activity
        {
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    public static final String[] BLUETOOTH_PERMISSIONS_S = {"android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT"};

    IPrinterService printerService;
    String printerModel = "RPP";
    String[] versionBuffer = new String[1];

    BluetoothService bluetoothService=null;
    BluetoothDevice bluetoothDevice=null;
    GetSessionData sessionData;

    String actionType = "";

    private CommonUtilities commonUtilities;

    String paymentType = "";
    String fareCode = "";
    String paperSize = "";
    String headerCode = "";
    String groupCode;
    String distributorName = "";
    String fontType = "";
    String itemNameOption = "";
    String docNumber = "";
    String printSerial = "";
    String cxmCode = "";
    String discountRate = "";
    String currencyLabel = "";
    String docNumNoVat = "";
    String docNumVat0 = "";
    String billImage;
    String phone = "";
    String billName = "";
    String billRegNo = "";
    String buyerName = "";
    String billCode = "";
    String posNumber = "";

    private SessionManager session;
    InputMethodManager inputMethodManager;
    private long lastClickTime = 0;

    HashMap resultMap = new HashMap();
    HashMap deviceMap;

    Cursor currentCursor = null;

    EditText inputField;
    Button printButton, closeButton;
    Button printButton2;
    Button backButton;
    Button reprintButton;
    Button cancelButton;
    String pendingText = "";
    HashMap groupMap;
    HashMap distributorMap;
    HashMap headerMap;
    HashMap customerMap;
    private ProgressDialog pDialog;
    Button fileButton;
    String customerPhone, customerId = "", expireDate, fullName, billType, altPhone, altAddress, lotNo, memberNo, headerText, vatPayerFlag,branchCode, customerCode,  phoneNo;
    String itemList, quantityText, bankAccountInfo, billImg, addressText,billNo, dateLine,lineText, customerName, noteText, contactPhone, descriptionText, headerLine;
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    Handler handler = new Handler();
    Cursor itemListCursor;
    ArrayList imageNameArray = new ArrayList();
    ArrayList fareCodArray = new ArrayList();
    double lastDebt = 0;
    String balanceText = "";
    String logTag = "DMG";
    JSONArray itemsJson = null;
    StringBuilder lineBuilder, headerBuilder, bodyBuilder, footerBuilder, summaryBuilder, extraBuilder;
    private ProgressDialog progressDialog;
    float scaleX = 0f,scaleY = 0f;
    int copyCount = 1, rowIndex = 0, copyIndex =0;
    double discountSum = 0;
    double categorySum = 0;
    double discountAmount = 0;
    double grandTotal = 0;
    double changeAmount = 0;
    double quantitySum = 0;
    HashMap itemMap, itemSubtotals, lineMap, itemLabels;
    boolean lockPrintButton = false, printOk = false, autoPrint = false;
    Button printButton3;
    String fillDistCodes;
    int lineWidth = 42;
    String custVatFlag = "үгүй";
    String categoryText;
    String extraText, pendingText2 ="";
    String fareStatus;
    double amountB;
    double balanceA;
    double cashAmount;
    double cityTaxAmount;
    /**
     * This returns the "tiim" text only when the session holds a card number and its card customer
     * code equals customerCode. In every other case it returns "uguij".
     */
    private String IsCardRead() {
        String status = getResources().getString(R.string.dtpsa_uguij);
        String cardNumber = session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "");
        String title = session.getString(getResources().getString(R.string.custcardinfo_customer_code),"");
        if (!cardNumber.equals("") && title.equals(customerCode)) {
            status = getResources().getString(R.string.dtpsa_tiim);
        }
        return status;
    }
    /* Prints the customer's signature image given as a Base64 string. */
    private void PrintSign(String customerSign)
    {
        // A null or empty signature prints nothing. Otherwise the signature is saved as a PNG
        // named after customerId, reloaded through decodeScaledBitmap with 350 and 100, and
        // printed, and then the file is deleted.
        if (customerSign != null && !customerSign.isEmpty()) {
            byte[] decodedString = Base64.decode(customerSign, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,decodedString.length);
            String fname = "sing_"+customerId+".png";
            String eventLogMain = commonUtilities.CreatePicfolder("c")+ File.separator;
            File instructionImage = new File(eventLogMain, fname);
            try {
                FileOutputStream out = new FileOutputStream(instructionImage);
                decodedByte.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the Bluetooth branch below prints this rescaled bitmap. The other branch hands
            // the original Base64 string to printBitmap.
            decodedByte = decodeScaledBitmap(eventLogMain + fname, 350, 100);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The scaled bitmap goes through PNG and Base64 and is decoded again. The bitmap that
            // comes out of this round trip is what decodeBitmap receives.
            decodedByte.compress(Bitmap.CompressFormat.PNG, 100, stream);
            String compressedBitmapStr = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            decodedString = Base64.decode(compressedBitmapStr, Base64.DEFAULT);
            decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,decodedString.length);


            // The preference defaults to "NO", so when it is unset the image goes to the Bluetooth
            // printer as a raster command. Any other value sends it to the bound printer service.
            if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
                bluetoothService.write(PrintMiniActivity.decodeBitmap(decodedByte));
            }

            else
            {
                printBitmap(customerSign);
            }

            // The file is deleted even when the print was only queued on the executor. That path
            // prints from the Base64 string, not from this file.
            if (instructionImage.exists()) instructionImage.delete();
        }

    }

    /**
     * The intent names the service package explicitly because bindService rejects implicit intents
     * since Android 5.0. printerService stays null until onServiceConnected runs, so every printer
     * call depends on that having happened.
     */
    final void bindService() {
        Intent intent = new Intent();
        intent.setPackage("net.nyx.printerservice");
        intent.setAction("net.nyx.printerservice.IPrinterService");
        bindService(intent, connService, Context.BIND_AUTO_CREATE);
    }
    //绑定服务
    private ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_binding_printer_service_succ), Toast.LENGTH_SHORT).show();
            printerService = IPrinterService.Stub.asInterface(service);
        }

        // This only shows a toast; printerService keeps its last value.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_binding_printer_service_failed), Toast.LENGTH_SHORT).show();
        }
    };
    /*
     * Reads the printer version into versionBuffer.
     * */
    final void getVersion() {
        // This runs on the single-thread executor, so it waits behind any queued print jobs. The
        // service fills versionBuffer[0], which stays null until then.
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    printerService.getPrinterVersion(versionBuffer);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /* Converts a bitmap into a raster image print command (GS v 0). */
    public static byte[] decodeBitmap(Bitmap bmp) {
        // Builds a "GS v 0" raster command. It starts with the header 1D 76 30 00, then gives the
        // width in bytes and the height in dots. Each is a little-endian pair with the high byte
        // fixed at 00, followed by the row bits from ConvertUtil.
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        List<String> list = new ArrayList<String>();
        StringBuffer sb;
        // Each row is rounded up to whole bytes. For example, a width of 350 gives 43 full bytes
        // with 6 bits left over, so bitLen is 44 and every row gets 2 zero bits of padding.
        int bitLen = bmpWidth / 8;
        int zeroCount = bmpWidth % 8;
        String zeroStr = "";
        if (zeroCount > 0) {
            bitLen = bmpWidth / 8 + 1;
            for (int i = 0; i < (8 - zeroCount); i++) {
                zeroStr = zeroStr + "0";
            }
        }
        for (int i = 0; i < bmpHeight; i++) {
            sb = new StringBuffer();
            for (int j = 0; j < bmpWidth; j++) {
                int color = bmp.getPixel(j, i);
                int r = (color >> 16) & 0xff;
                int g = (color >> 8) & 0xff;
                int b = color & 0xff;
                // A pixel stays blank (0) only when red, green and blue are all above 160.
                // Anything darker prints as a dot (1), and alpha is never read.
                if (r > 160 && g > 160 && b > 160) {
                    sb.append("0");
                } else {
                    sb.append("1");
                }
            }
            if (zeroCount > 0) {
                sb.append(zeroStr);
            }
            list.add(sb.toString());
        }
        List<String> bmpHexList = ConvertUtil.binaryListToHexStringList(list);
        String commandHexString = "1D763000";
        String widthHexString = Integer.toHexString(bitLen);
        // Each size must fit its one-byte low field, so a width over 255 bytes (over 2040 pixels)
        // or a height over 255 rows returns null. Only the height case is logged. For example, 44
        // bytes becomes "2c00" and 100 rows becomes "6400".
        if (widthHexString.length() > 2) {
            return null;
        } else if (widthHexString.length() == 1) {
            widthHexString = "0" + widthHexString;
        }
        widthHexString = widthHexString + "00";
        String heightHexString = Integer.toHexString(bmpHeight);
        if (heightHexString.length() > 2) {
            Log.e("DMG", " decodeBitmap error height is too large");
            return null;
        } else if (heightHexString.length() == 1) {
            heightHexString = "0" + heightHexString;
        }
        heightHexString = heightHexString + "00";
        List<String> commandList = new ArrayList<String>();
        commandList.add(commandHexString + widthHexString + heightHexString);
        commandList.addAll(bmpHexList);
        return ConvertUtil.hexList2Byte(commandList);
    }

    /*
     * Prints a test barcode.
     * */
    private void printBarcode() {
        // A result of 0 queues paperOut. Because the executor has a single thread, it runs only
        // after this task finishes.
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    int result = printerService.printBarcode("123456789", 300, 160, 1, 1);
                    if (result == 0) {
                        paperOut();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Printing happens only when labelLocate returns 0. Otherwise nothing is printed and no
     * message is shown.
     */
    private void printLabel() {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    int result = printerService.labelLocate(240, 16);
                    if (result == 0) {
                        PrintTextFormat format = new PrintTextFormat();
                        printerService.printText("\nModel:\t\tNB55", format);

                        printerService.printBarcode("1234567890987654321", 320, 90, 2, 0);

                        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        printerService.printText("Time:\t\t"+date, format);

                        printerService.labelPrintEnd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /*
     * Advances the paper after printing.
     * */
    private void paperOut() {
        // This feeds with a fixed value of 80 and needs printerService to be bound already.
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    printerService.paperOut(80);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * cusImage must be Base64 image data and is decoded on the executor thread. Any exception,
     * including one from a failed decode, is only printed as a stack trace.
     */
    private void printBitmap(String cusImage) {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] decodedString = Base64.decode(cusImage, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,decodedString.length);

                    int result = printerService.printBitmap(decodedByte, 1, 1);
                    if (result == 0) {
                        paperOut();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Ttype picks which header set applies and custCode picks the image within it. bodyImg stays
     * empty when nothing matches. The Ttype checks are separate ifs, so a later match overrides an
     * earlier one.
     */
    private void printImage(String custCode, String Ttype){
        String bodyImg="";
        String headImg="";
        if(Ttype.equals(getResources().getString(R.string.dtpsa_boruulalt))){
            if(custCode.equals(getResources().getString(R.string.dtpsa_beleneer))) bodyImg="b1_header_belneer.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_lendmn))) bodyImg="b1_header_lendmn.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_daraa_tol))) bodyImg="b1_header_daraa.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_zeeleer))) bodyImg="b1_header_zeeleer.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_cardaar))) bodyImg="b1_header_cartaar.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_dansaar))) bodyImg="b1_header_dansaar.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_cardaar_golomt))) bodyImg="b1_header_golomtzeeleer.bmp";
        }
        if(Ttype.equals(getResources().getString(R.string.dtpsa_tugeelt)) || Ttype.equals(getResources().getString(R.string.dtpsa_tugeelthistory))){
            if(custCode.equals(getResources().getString(R.string.dtpsa_beleneer))) bodyImg="b1_header_belneer.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_lendmn))) bodyImg="b1_header_lendmn.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_daraa_tol))) bodyImg="b1_header_daraa.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_zeeleer))) bodyImg="b1_header_zeeleer.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_cardaar))) bodyImg="b1_header_cartaar.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_dansaar))) bodyImg="b1_header_dansaar.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_cardaar_golomt))) bodyImg="b1_header_golomtzeeleer.bmp";
        }
        if(Ttype.equals(getResources().getString(R.string.dtpsa_butsaalt))){
            if(custCode.equals(getResources().getString(R.string.dtpsa_avlagaas))) bodyImg="b2_header_ablagar.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_belen_tolson))) bodyImg="b2_header_belneer.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_baraa_tolson))) bodyImg="b2_header_baraagaar.bmp";
        }

        if(Ttype.equals(getResources().getString(R.string.text_orlogo))){
            // Any code other than text_txt0, including an unknown one, falls to the second image.
            if(custCode.equals(getResources().getString(R.string.text_txt0))) bodyImg="b3_header_belen.bmp";
            else bodyImg="b3_header_utootsoo.bmp";
        }
        if(Ttype.equals(getResources().getString(R.string.text_zahialga))){
            if(custCode.equals(getResources().getString(R.string.dtpsa_beleneer))) bodyImg="b1_header_belneer.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_lendmn))) bodyImg="b1_header_lendmn.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_daraa_tol))) bodyImg="b1_header_daraa.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_zeeleer))) bodyImg="b1_header_zeeleer.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_cardaar))) bodyImg="b1_header_cartaar.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_dansaar))) bodyImg="b1_header_dansaar.bmp";
            if(custCode.equals(getResources().getString(R.string.dtpsa_cardaar_golomt))) bodyImg="b1_header_golomtzeeleer.bmp";
        }
        // Look up the header image stored in the local database first
        SQLiteDatabase db = new DatabaseHelper(PrintMiniActivity.this).getReadableDatabase();
        // Only the first column of the first row is used as the Base64 image; any other rows are
        // ignored.
        Cursor imgcursor = db.rawQuery(getResources().getString(R.string.sql_sel_distributor_billimgphoto), new String[]{groupCode,bodyImg});
        if(imgcursor != null){
            if(imgcursor.getCount()>0){
                imgcursor.moveToFirst();
                headImg = imgcursor.getString(0);
                imgcursor.moveToNext();
            }
            imgcursor.close();
        }
        db.close();

        // The file fallback below runs when no row was found or the stored value is empty, and
        // that miss is logged first.
        if(headImg != null && !headImg.isEmpty()) {
            byte[] decodedString = Base64.decode(headImg, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,decodedString.length);
            if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
                bluetoothService.write(PrintMiniActivity.decodeBitmap(decodedByte));
            }
            else
            {
                printBitmap(headImg);
            }
        }
        else
        {
            commonUtilities.SystemLog(
                    PrintMiniActivity.this,
                    groupCode,
                    "",
                    "",
                    "Падаан зураг :"+groupCode+" "+bodyImg+" МСд байхгүй.",
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));

            // Fall back to the image file in the local picture folder
            String eventLogMain = commonUtilities.CreatePicfolder("c")+ File.separator + billImage + File.separator+bodyImg;
            // The path is the picture folder, then billImage as a subfolder, then the image name.
            // A missing file is only logged and nothing prints.
            File instructionImage = new File(eventLogMain);
            if(instructionImage.exists()){
                if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
                    PrintPic printPic = new PrintPic();
                    // The canvas is 384 dots wide, and the image is drawn from its top-left
                    // corner.
                    printPic.initCanvas(384);
                    printPic.initPaint();
                    printPic.drawImage(0, 0, eventLogMain);
                    byte[] data = printPic.printDraw();

                    bluetoothService.write(data);
                }
                else
                {
                    printBitmap(eventLogMain);
                }
            }
            else
            {
                commonUtilities.SystemLog(
                        PrintMiniActivity.this,
                        groupCode,
                        "",
                        "",
                        "Падаан зураг :"+groupCode+" "+bodyImg+" файл байхгүй.",
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
            }
        }
    }
    /*
     * 打印标签
     * */
    private void printLabelLearning() {
        // A version below 1.1 skips label learning. A null version, which means getVersion has not
        // finished, lets it go ahead. A non-numeric version makes parseFloat throw on the calling
        // thread.
        if (versionBuffer[0] != null && Float.parseFloat(versionBuffer[0]) < 1.1) {
            return;
        }

        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // LabelLocateAuto
                    int ret = 0;

                    // Auto-detection runs only when the printer has no learned label. Each later
                    // step runs only while ret is still 0.
                    if (!printerService.hasLabelLearning()) {
                        ret = printerService.labelDetectAuto();
                    }

                    if (ret == 0) {
                        ret = printerService.labelLocateAuto();
                    }

                    if (ret == 0) {
                        PrintTextFormat format = new PrintTextFormat();
                        printerService.printText("\nModel:\t\tNB55", format);

                        printerService.printBarcode("1234567890987654321", 320, 90, 2, 0);

                        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        printerService.printText("Time:\t\t"+date, format);

                        printerService.labelPrintEnd();

                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds the activity, which is the
     * main thread. That is why the widget calls below run on the UI thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            // For what 1, arg1 carries the connection state. Codes 5 and 6 clear printOk, and 6
            // also closes pDialog and re-enables printButton.
            switch (msg.what) {
                case 1: { // connection state changed
                    switch (msg.arg1) {
                        case 3: { // connected
                            printOk = true;
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_printer_connected), Toast.LENGTH_SHORT).show();
                            reprintButton.setEnabled(true);
                            printButton2.setEnabled(true);
                            closeButton.setEnabled(true);

                            // The stored setting is compared with the "tiim" text and defaults to
                            // "uguij". The click fires on every transition to state 3, so a
                            // reconnect prints again.
                            if(session.getString(getResources().getString(R.string.appconfig_autoprintcheckBox), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))){
                                printButton2.performClick();
                            }
                            break;
                        }
                        case 2: { // connecting
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_printer_wait_connected), Toast.LENGTH_SHORT).show();
                            printOk = false;
                            break;
                        }
                        // Every other state clears printOk, which stays false until state 3
                        // arrives again.
                        case 1:
                        case 0: {
                            printOk = false;
                            break;
                        }
                    }
                    break;
                }
                case 5: {
                    printOk = false;
                    break;
                }
                case 6: // printer not reachable
                {
                    printOk = false;
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_printer_not_connected_check), Toast.LENGTH_SHORT).show();
                    if (pDialog != null) pDialog.dismiss();
                    printButton.setEnabled(true);
                    break;
                }
            }
        }
    };


}
