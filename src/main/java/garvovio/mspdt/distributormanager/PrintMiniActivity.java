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
import android.database.SQLException;
import java.util.Calendar;
import android.os.SystemClock;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import org.json.JSONException;
import org.json.JSONObject;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import java.util.Map;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import java.io.IOException;
import java.util.Locale;
import java.util.Set;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import pub.devrel.easypermissions.EasyPermissions;
import androidx.annotation.NonNull;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;
import okhttp3.CacheControl;
import okhttp3.FormBody;

public class PrintMiniActivity extends Activity
        {
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * On Android 12 (S) and later, scanning and connecting to Bluetooth devices need these runtime
     * permissions.
     */
    public static final String[] BLUETOOTH_PERMISSIONS_S = {"android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT"};

    IPrinterService printerService;
    /**
     * Matched case-insensitively as a substring of the stored printer name in toByte, so "RPP"
     * matches any name containing it.
     */
    String printerModel = "RPP";
    String[] versionBuffer = new String[1];

	// Member fields
    /**
     * Stays null until a service is created. onDestroy stops it only when set.
     */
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
    //region variable
    String docNumNoVat = "";
    String docNumVat0 = "";
    String billImage;
    String phone = "";
    String billName = "";
    String billRegNo = "";
    String buyerName = "";
    String billCode = "";
    String posNumber = "";

	// Session Manager Class
    private SessionManager session;
    InputMethodManager inputMethodManager;
    private long lastClickTime = 0;

    /**
     * Maps a product code to its serial number text. It is read only when printSerial equals
     * defstryes, and each value is cast to String.
     */
    /**
     * Maps a product code to serial text that is appended after "№" to the item name when
     * printSerial matches the defstryes resource. A missing or empty entry adds nothing.
     */
    /**
     * Keys are column 0 of the serial query and values are column 1; the first value per key wins.
     */
    HashMap<String, String> resultMap = new HashMap<>();
    HashMap deviceMap;

    Cursor currentCursor = null;

    EditText inputField;
	// Buttons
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
    String customerPhone = "", customerId = "", expireDate, fullName, billType = "", altPhone = "", altAddress = "", lotNo, memberNo, headerText = "", vatPayerFlag = "",branchCode, customerCode,  phoneNo = "";
    ArrayList itemList = new ArrayList<>();
    String quantityText = "", bankAccountInfo, billImg, addressText = "",billNo = "", dateLine,lineText = "", customerName, noteText = "", contactPhone = "", descriptionText, headerLine;
    /**
     * One worker thread runs print jobs in the order they were submitted, and two jobs never
     * overlap on the printer. Any exception other than RemoteException is stored in the Future
     * returned by submit(), which this class discards.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    Handler handler = new Handler();
    Cursor itemListCursor;
    ArrayList imageNameArray = new ArrayList();
    ArrayList fareCodArray = new ArrayList();
    /**
     * Zero or less means the receivable balance line is not printed.
     */
    double lastDebt = 0;
    String balanceText = "";
    String logTag = "DMG";
    JSONArray itemsJson = null;
    StringBuilder lineBuilder, headerBuilder, bodyBuilder, footerBuilder, summaryBuilder, extraBuilder;
    private ProgressDialog progressDialog;
    /**
     * scaleX sums promotion-line amounts and scaleY sums promotion-line quantities. Both are
     * float, which keeps about 7 significant digits, so once a sum passes 16,777,216 it can no
     * longer hold every whole unit.
     */
    float scaleX = 0f,scaleY = 0f;
    /**
     * Number of copies taken from the session setting for the current action. Integer.parseInt
     * throws NumberFormatException when the stored text is not a whole number.
     */
	/**
	 * Defaults to one copy until the copies setting is read at print time.
	 */
    int copyCount = 1, rowIndex = 0, copyIndex =0;
    double discountSum = 0;
    double categorySum = 0;
    double discountAmount = 0;
    double grandTotal = 0;
    double changeAmount = 0;
    double quantitySum = 0;
    /**
     * Product codes already printed in the current pass. Each item loop clears it so that
     * duplicates are judged within that pass only.
     */
    HashMap itemMap, itemSubtotals, lineMap, itemLabels;
    /**
     * True only when the return document carries a print reference in its column 20. It decides
     * whether the dismiss totals and the second receipt's totals line are produced.
     */
    boolean lockPrintButton = false, printOk = false, autoPrint = false;
    Button printButton3;
    String fillDistCodes;
    /**
     * Width of every dash rule and the right margin for padded lines: 42 for paperSize "57", 63
     * otherwise. Each action block resets it before drawing.
     */
    /**
     * 42 matches the default "57" paper size; it is recalculated once the paper size is read.
     */
    int lineWidth = 42;
    /**
     * BuildSalesBill resets this to "үгүй" and keeps that value when cust_isvat is null. With this
     * value the second salesman bank account is printed.
     */
    String custVatFlag = "үгүй";
    String categoryText = "";
    String extraText, pendingText2 ="";
    String fareStatus;
    /**
     * Sum of the line totals that were moved to the exempt section. It is reset before the
     * distribution item loop and used in the VAT split.
     */
    double amountB;
    /**
     * Read from cursor column 32. When it is zero or less, it is replaced with the computed VAT
     * amount, and it is printed only when positive.
     */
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
    private ServiceConnection connService = new PrintMiniServiceConnection(this);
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
                    printBitmap(commonUtilities.BitMapToString(BitmapFactory.decodeFile(eventLogMain), Bitmap.CompressFormat.PNG, 100));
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

    /*
     * Screen that binds to the printer service and sends text and QR jobs to it through one background
     * thread. printerService is null until the binding connects and again after it drops.
     */
    /**
     * Queues a QR print of s. A result of 0 from the service is handled as paper out.
     */
    private void printQrCode(String s) {

        // Copied into a local so the anonymous Runnable can capture it.
        String data = s;
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {

                    // printerService is read when the job runs, not when it is queued. It may have
                    // been cleared by a disconnect in between.
                    if (printerService.printQrCode(data, 300, 300, 1) == 0) {

                        paperOut();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Queues a text print of s with size 19 and line spacing 10. A result of 0 from the service is
     * handled as paper out.
     */
    private void printText(String s) {

        String msg = s;

        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new format object is built for each job, so jobs share no formatting
                    // state.
                    PrintTextFormat format = new PrintTextFormat();
                    format.setTextSize(19);
                    format.setLineSpacing(10f);

                    if (printerService.printText(msg, format) == 0) {
                        paperOut();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Maps each character to the printer's single-byte code; unmapped characters are skipped.
    private byte[] toByte(String x) {
        // Every matched character writes at most one byte, so length + 25 always leaves room. The
        // array is never trimmed: skipped characters and the spare 25 stay as trailing 0 bytes.
        // Example: "Ab" gives 27 bytes, {65, 98, 0, ...}.
        byte[] bx = new byte[x.length() + 25];
        int i = 0;
        // For non-empty input every element is a single char. For "" the result is one empty
        // string, which the check below turns into a single 0 byte.
        String[] n = x.split("");
        for (int y = 0; y < n.length; y = y + 1) {
            String g = n[y];
            // The checks are independent ifs, not else-ifs. Each compares g with a different
            // one-character literal, so at most one of them fires for a character.
            if ((g.equals("\n"))) {
                bx[i] = 10;
                i = i + 1;
            }
            if ((g.equals(""))) {
                bx[i] = 0;
                i = i + 1;
            }
            if ((g.equals(","))) {
                bx[i] = 44;
                i = i + 1;
            }
            // Space is sent as 127, not 32.
            if ((g.equals(" "))) {
                bx[i] = 127;
                i = i + 1;
            }
            if ((g.equals("\""))) {
                bx[i] = 34;
                i = i + 1;
            }
            if ((g.equals("."))) {
                bx[i] = 46;
                i = i + 1;
            }
            if ((g.equals("\\"))) {
                bx[i] = 92;
                i = i + 1;
            }
            if ((g.equals("("))) {
                bx[i] = 40;
                i = i + 1;
            }
            if ((g.equals(")"))) {
                bx[i] = 41;
                i = i + 1;
            }
            if ((g.equals(":"))) {
                bx[i] = 58;
                i = i + 1;
            }
            if ((g.equals(";"))) {
                bx[i] = 59;
                i = i + 1;
            }
            if ((g.equals("-"))) {
                bx[i] = 45;
                i = i + 1;
            }
            if ((g.equals("&"))) {
                bx[i] = 38;
                i = i + 1;
            }
            if ((g.equals("$"))) {
                bx[i] = 36;
                i = i + 1;
            }
            if ((g.equals("!"))) {
                bx[i] = 33;
                i = i + 1;
            }
            if ((g.equals("#"))) {
                bx[i] = 35;
                i = i + 1;
            }
            if ((g.equals("%"))) {
                bx[i] = 37;
                i = i + 1;
            }
            if ((g.equals("'"))) {
                bx[i] = 39;
                i = i + 1;
            }
            if ((g.equals("*"))) {
                bx[i] = 42;
                i = i + 1;
            }
            if ((g.equals("+"))) {
                bx[i] = 43;
                i = i + 1;
            }
            if ((g.equals("/"))) {
                bx[i] = 47;
                i = i + 1;
            }
            // g is one character long, so this only matches if the resource dtpsa_txt_n is exactly
            // one character. The resource is looked up again for every character.
            if ((g.equals(getResources().getString(R.string.dtpsa_txt_n)))) {
                bx[i] = -4;
                i = i + 1;
            }


            //0-9
            if ((g.equals("0"))) {
                bx[i] = 48;
                i = i + 1;
            }
            if ((g.equals("1"))) {
                bx[i] = 49;
                i = i + 1;
            }
            if ((g.equals("2"))) {
                bx[i] = 50;
                i = i + 1;
            }
            if ((g.equals("3"))) {
                bx[i] = 51;
                i = i + 1;
            }
            if ((g.equals("4"))) {
                bx[i] = 52;
                i = i + 1;
            }
            if ((g.equals("5"))) {
                bx[i] = 53;
                i = i + 1;
            }
            if ((g.equals("6"))) {
                bx[i] = 54;
                i = i + 1;
            }
            if ((g.equals("7"))) {
                bx[i] = 55;
                i = i + 1;
            }
            if ((g.equals("8"))) {
                bx[i] = 56;
                i = i + 1;
            }
            if ((g.equals("9"))) {
                bx[i] = 57;
                i = i + 1;
            }


            if ((g.equals("="))) {
                bx[i] = 61;
                i = i + 1;
            }
            if ((g.equals("?"))) {
                bx[i] = 63;
                i = i + 1;
            }
            if ((g.equals("_"))) {
                bx[i] = 95;
                i = i + 1;
            }
            if ((g.equals("@"))) {
                bx[i] = 64;
                i = i + 1;
            }

            //latin
            if ((g.equals("A"))) {
                bx[i] = 65;
                i = i + 1;
            }
            if ((g.equals("B"))) {
                bx[i] = 66;
                i = i + 1;
            }
            if ((g.equals("C"))) {
                bx[i] = 67;
                i = i + 1;
            }
            if ((g.equals("D"))) {
                bx[i] = 68;
                i = i + 1;
            }
            if ((g.equals("E"))) {
                bx[i] = 69;
                i = i + 1;
            }
            if ((g.equals("F"))) {
                bx[i] = 70;
                i = i + 1;
            }
            if ((g.equals("G"))) {
                bx[i] = 71;
                i = i + 1;
            }
            if ((g.equals("H"))) {
                bx[i] = 72;
                i = i + 1;
            }
            if ((g.equals("I"))) {
                bx[i] = 73;
                i = i + 1;
            }
            if ((g.equals("J"))) {
                bx[i] = 74;
                i = i + 1;
            }
            if ((g.equals("K"))) {
                bx[i] = 75;
                i = i + 1;
            }
            if ((g.equals("L"))) {
                bx[i] = 76;
                i = i + 1;
            }
            if ((g.equals("M"))) {
                bx[i] = 77;
                i = i + 1;
            }
            if ((g.equals("N"))) {
                bx[i] = 78;
                i = i + 1;
            }
            if ((g.equals("O"))) {
                bx[i] = 79;
                i = i + 1;
            }
            if ((g.equals("P"))) {
                bx[i] = 80;
                i = i + 1;
            }
            if ((g.equals("Q"))) {
                bx[i] = 81;
                i = i + 1;
            }
            if ((g.equals("R"))) {
                bx[i] = 82;
                i = i + 1;
            }
            if ((g.equals("S"))) {
                bx[i] = 83;
                i = i + 1;
            }
            if ((g.equals("T"))) {
                bx[i] = 84;
                i = i + 1;
            }
            if ((g.equals("U"))) {
                bx[i] = 85;
                i = i + 1;
            }
            if ((g.equals("V"))) {
                bx[i] = 86;
                i = i + 1;
            }
            if ((g.equals("W"))) {
                bx[i] = 87;
                i = i + 1;
            }
            if ((g.equals("X"))) {
                bx[i] = 88;
                i = i + 1;
            }
            if ((g.equals("Y"))) {
                bx[i] = 89;
                i = i + 1;
            }
            if ((g.equals("Z"))) {
                bx[i] = 90;
                i = i + 1;
            }


            if ((g.equals("["))) {
                bx[i] = 91;
                i = i + 1;
            }
            if ((g.equals("]"))) {
                bx[i] = 93;
                i = i + 1;
            }
            if ((g.equals("^"))) {
                bx[i] = 94;
                i = i + 1;
            }
            if ((g.equals("`"))) {
                bx[i] = 96;
                i = i + 1;
            }


            if ((g.equals(("a")))) {
                bx[i] = 97;
                i = i + 1;
            }
            if ((g.equals("b"))) {
                bx[i] = 98;
                i = i + 1;
            }
            if ((g.equals("c"))) {
                bx[i] = 99;
                i = i + 1;
            }
            if ((g.equals("d"))) {
                bx[i] = 100;
                i = i + 1;
            }
            if ((g.equals("e"))) {
                bx[i] = 101;
                i = i + 1;
            }
            if ((g.equals("f"))) {
                bx[i] = 102;
                i = i + 1;
            }
            if ((g.equals("g"))) {
                bx[i] = 103;
                i = i + 1;
            }
            if ((g.equals("h"))) {
                bx[i] = 104;
                i = i + 1;
            }
            if ((g.equals("i"))) {
                bx[i] = 105;
                i = i + 1;
            }
            if ((g.equals("j"))) {
                bx[i] = 106;
                i = i + 1;
            }
            if ((g.equals("k"))) {
                bx[i] = 107;
                i = i + 1;
            }
            if ((g.equals("l"))) {
                bx[i] = 108;
                i = i + 1;
            }
            if ((g.equals("m"))) {
                bx[i] = 109;
                i = i + 1;
            }
            if ((g.equals("n"))) {
                bx[i] = 110;
                i = i + 1;
            }
            if ((g.equals("o"))) {
                bx[i] = 111;
                i = i + 1;
            }
            if ((g.equals("p"))) {
                bx[i] = 112;
                i = i + 1;
            }
            if ((g.equals("q"))) {
                bx[i] = 113;
                i = i + 1;
            }
            if ((g.equals("r"))) {
                bx[i] = 114;
                i = i + 1;
            }
            if ((g.equals("s"))) {
                bx[i] = 115;
                i = i + 1;
            }
            if ((g.equals("t"))) {
                bx[i] = 116;
                i = i + 1;
            }
            if ((g.equals("u"))) {
                bx[i] = 117;
                i = i + 1;
            }
            if ((g.equals("v"))) {
                bx[i] = 118;
                i = i + 1;
            }
            if ((g.equals("w"))) {
                bx[i] = 119;
                i = i + 1;
            }
            if ((g.equals("x"))) {
                bx[i] = 120;
                i = i + 1;
            }
            if ((g.equals("y"))) {
                bx[i] = 121;
                i = i + 1;
            }
            if ((g.equals("z"))) {
                bx[i] = 122;
                i = i + 1;
            }


            if ((g.equals("{"))) {
                bx[i] = 123;
                i = i + 1;
            }
            if ((g.equals("|"))) {
                bx[i] = 124;
                i = i + 1;
            }
            if ((g.equals("}"))) {
                bx[i] = 125;
                i = i + 1;
            }
            if ((g.equals("~"))) {
                bx[i] = 126;
                i = i + 1;
            }


            //russian


            if ((g.equals("а"))) {
                bx[i] = -96;
                i = i + 1;
            }
            if ((g.equals("б"))) {
                bx[i] = -95;
                i = i + 1;
            }
            if ((g.equals("в"))) {
                bx[i] = -94;
                i = i + 1;
            }
            if ((g.equals("г"))) {
                bx[i] = -93;
                i = i + 1;
            }
            if ((g.equals("д"))) {
                bx[i] = -92;
                i = i + 1;
            }
            if ((g.equals("е"))) {
                bx[i] = -91;
                i = i + 1;
            }
            if ((g.equals("ж"))) {
                bx[i] = -90;
                i = i + 1;
            }
            if ((g.equals("з"))) {
                bx[i] = -89;
                i = i + 1;
            }
            if ((g.equals("и"))) {
                bx[i] = -88;
                i = i + 1;
            }
            if ((g.equals("й"))) {
                bx[i] = -87;
                i = i + 1;
            }
            if ((g.equals("к"))) {
                bx[i] = -86;
                i = i + 1;
            }
            if ((g.equals("л"))) {
                bx[i] = -85;
                i = i + 1;
            }
            if ((g.equals("м"))) {
                bx[i] = -84;
                i = i + 1;
            }
            if ((g.equals("н"))) {
                bx[i] = -83;
                i = i + 1;
            }
            if ((g.equals("о"))) {
                bx[i] = -82;
                i = i + 1;
            }
            if ((g.equals("п"))) {
                bx[i] = -81;
                i = i + 1;
            }

            // 'р' through 'я' form a second consecutive run, from -32 to -17, apart from the first
            // lowercase run.
            if ((g.equals("р"))) {
                bx[i] = -32;
                i = i + 1;
            }
            if ((g.equals("с"))) {
                bx[i] = -31;
                i = i + 1;
            }
            if ((g.equals("т"))) {
                bx[i] = -30;
                i = i + 1;
            }
            if ((g.equals("у"))) {
                bx[i] = -29;
                i = i + 1;
            }
            if ((g.equals("ф"))) {
                bx[i] = -28;
                i = i + 1;
            }
            if ((g.equals("х"))) {
                bx[i] = -27;
                i = i + 1;
            }
            if ((g.equals("ц"))) {
                bx[i] = -26;
                i = i + 1;
            }
            if ((g.equals("ч"))) {
                bx[i] = -25;
                i = i + 1;
            }
            if ((g.equals("ш"))) {
                bx[i] = -24;
                i = i + 1;
            }
            if ((g.equals("щ"))) {
                bx[i] = -23;
                i = i + 1;
            }
            if ((g.equals("ъ"))) {
                bx[i] = -22;
                i = i + 1;
            }
            if ((g.equals("ы"))) {
                bx[i] = -21;
                i = i + 1;
            }
            if ((g.equals("ь"))) {
                bx[i] = -20;
                i = i + 1;
            }
            if ((g.equals("э"))) {
                bx[i] = -19;
                i = i + 1;
            }
            if ((g.equals("ю"))) {
                bx[i] = -18;
                i = i + 1;
            }
            if ((g.equals("я"))) {
                bx[i] = -17;
                i = i + 1;
            }

            if ((g.equals("ё"))) {
                bx[i] = -15;
                i = i + 1;
            }
            if ((g.equals("ө"))) {
                bx[i] = -13;
                i = i + 1;
            }
            // 'ү' is sent as 118, the same byte as 'v'.
            if ((g.equals("ү"))) {
                bx[i] = 118;
                i = i + 1;
            }

            //Cyrillic uppercase

            if ((g.equals("А"))) {
                bx[i] = -128;
                i = i + 1;
            }
            if ((g.equals("Б"))) {
                bx[i] = -127;
                i = i + 1;
            }
            if ((g.equals("В"))) {
                bx[i] = -126;
                i = i + 1;
            }
            if ((g.equals("Г"))) {
                bx[i] = -125;
                i = i + 1;
            }
            if ((g.equals("Д"))) {
                bx[i] = -124;
                i = i + 1;
            }
            if ((g.equals("Е"))) {
                bx[i] = -123;
                i = i + 1;
            }
            if ((g.equals("Ж"))) {
                bx[i] = -122;
                i = i + 1;
            }
            if ((g.equals("З"))) {
                bx[i] = -121;
                i = i + 1;
            }
            if ((g.equals("И"))) {
                bx[i] = -120;
                i = i + 1;
            }

            if ((g.equals("Й"))) {
                bx[i] = -119;
                i = i + 1;
            }
            if ((g.equals("К"))) {
                bx[i] = -118;
                i = i + 1;
            }
            if ((g.equals("Л"))) {
                bx[i] = -117;
                i = i + 1;
            }
            if ((g.equals("М"))) {
                bx[i] = -116;
                i = i + 1;
            }
            if ((g.equals("Н"))) {
                bx[i] = -115;
                i = i + 1;
            }
            if ((g.equals("О"))) {
                bx[i] = -114;
                i = i + 1;
            }
            if ((g.equals("П"))) {
                bx[i] = -113;
                i = i + 1;
            }


            if ((g.equals("Р"))) {
                bx[i] = -112;
                i = i + 1;
            }
            if ((g.equals("С"))) {
                bx[i] = -111;
                i = i + 1;
            }
            if ((g.equals("Т"))) {
                bx[i] = -110;
                i = i + 1;
            }

            // Some printer models use a different code for this letter
            if (session.getString(getResources().getString(R.string.session_KEY_IS_printername), "").toLowerCase().contains(printerModel.toLowerCase()) || session.getString(getResources().getString(R.string.session_KEY_IS_printername), "").toLowerCase().contains("RPP02N") || session.getString(getResources().getString(R.string.session_KEY_IS_printername), "").toLowerCase().contains("mobile printer 3624")) {
                if ((g.equals("У"))) {
                    bx[i] = -29;
                    i = i + 1;
                }
            } else if ((g.equals("У"))) {
                bx[i] = -109;
                i = i + 1;
            }

            if ((g.equals("Ф"))) {
                bx[i] = -108;
                i = i + 1;
            }
            if ((g.equals("Х"))) {
                bx[i] = -107;
                i = i + 1;
            }
            if ((g.equals("Ц"))) {
                bx[i] = -106;
                i = i + 1;
            }
            if ((g.equals("Ч"))) {
                bx[i] = -105;
                i = i + 1;
            }
            if ((g.equals("Ш"))) {
                bx[i] = -104;
                i = i + 1;
            }
            if ((g.equals("Щ"))) {
                bx[i] = -103;
                i = i + 1;
            }
            if ((g.equals("Ъ"))) {
                bx[i] = -102;
                i = i + 1;
            }
            if ((g.equals("Ы"))) {
                bx[i] = -101;
                i = i + 1;
            }
            if ((g.equals("Ь"))) {
                bx[i] = -100;
                i = i + 1;
            }
            if ((g.equals("Э"))) {
                bx[i] = -99;
                i = i + 1;
            }
            if ((g.equals("Ю"))) {
                bx[i] = -98;
                i = i + 1;
            }

            if ((g.equals("Я"))) {
                bx[i] = -97;
                i = i + 1;
            }


            // 'Ё' and 'ё' sit outside both runs at -16 and -15. 'Ө', 'ө' and 'Ү' use -14, -13 and
            // -12.
            if ((g.equals("Ё"))) {
                bx[i] = -16;
                i = i + 1;
            }
            if ((g.equals("Ө"))) {
                bx[i] = -14;
                i = i + 1;
            }
            if ((g.equals("Ү"))) {
                bx[i] = -12;
                i = i + 1;
            }
        }
        // Characters with no match are dropped without any placeholder, so the output can be
        // shorter than the input apart from the zero padding.
        return bx;
    }
    /**
     * Private no-argument overload that releases connService. Android throws
     * IllegalArgumentException if this connection is not currently bound, so call it only once per
     * successful bind.
     */
    private void unbindService(){

        unbindService(connService);
    }

    /*
     * Builds the text of a sales receipt for a mini printer as fixed-width lines, widthNum characters
     * wide. Amounts are summed in fields so that later parts of the receipt can use them.
     */
    String cityTaxCode;
    /**
     * Tracks which product codes have already been printed in the current section. It is rebuilt
     * before each of the two item loops, so a code can appear once among sold items and once among
     * promo items.
     */
    HashMap priceCursorHashMap;
    /**
     * BuildSalesBill calls length() on this without checking it, so it must be non-null before the
     * call, and the same holds for paperSize, itemNameOption, printSerial, vatPayerFlag, phoneNo,
     * billType, altPhone, nonvatNew, session and commonUtilities.
     */
    String poinNumber;
    String discountAmountText;
    /**
     * BuildSalesBill appends VAT-exempt and zero-rated lines here but never clears it, so whatever
     * it holds before the call is printed in the non-VAT block.
     */
    StringBuilder nonvatNew;
    ArrayList itemLines = new ArrayList<>();
    /**
     * Running sum of promo prices (column 21). Because it is a float, each addition is rounded to
     * float precision.
     */
    float amountTemp1 = 0.0F;
    /**
     * Running sum of promo quantities (column 20), printed as the promo quantity total.
     */
    float amountTemp2 = 0.0F;
	// image
    String imagePath = "";

    /**
     * Returns the whole receipt as one string. Everything from the header down is built only when
     * the order query returns rows, so an empty order gives "". widthNum drives every padding
     * calculation, and paperSize "57" selects the narrow layout while any other value selects the
     * wide one.
     */
    public String BuildSalesBill(String distributor_code, String customer_code, String salesman_code, int widthNum, int widthclm) {
        DatabaseHelper dbHelper = new DatabaseHelper(PrintMiniActivity.this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String productBrandName = "";
        addressText = "";
        discountAmountText = "";
        headerText = "";
        itemLines = new ArrayList<>();
        StringBuilder receiptBuilder = new StringBuilder();
        // The query arguments are in the order customer, distributor, salesman. Columns 3, 4, 5
        // and 7 are read by position, so the SQL resource must keep that column order.
        Cursor customerCursor1 = db.rawQuery(getResources().getString(R.string.customer_cust_order_sql_sel),
                new String[]{customer_code, distributor_code, salesman_code});
        String billNoTemp;
        String customerPhoneTemp;
        // A null cursor leaves addressText and discountAmountText at the "" set above, so later checks
        // on addressText see an empty string rather than null.
        if (customerCursor1 != null) {
            if (customerCursor1.getCount() > 0) {
                customerCursor1.moveToFirst();
                addressText = customerCursor1.getString(3);
                billNoTemp = customerCursor1.getString(4);
                customerPhoneTemp = customerCursor1.getString(5);
                discountAmountText = customerCursor1.getString(7);
            } else {
                addressText = "";
                discountAmountText = "";
                billNoTemp = "";
                customerPhoneTemp = "";
            }
            customerCursor1.close();
        } else {
            billNoTemp = "";
            customerPhoneTemp = "";
        }
        // billNo and customerPhone are always overwritten, with "" when no customer row exists.
        billNo = billNoTemp;
        customerPhone = customerPhoneTemp;
        custVatFlag = "үгүй";

        // The argument order here is distributor then salesman, unlike the first query. Columns
        // are read by position: 0 receipt number, 1 code, 2 receipt date, 5 payment type, 6
        // product code, 7 and 8 name parts, 9 quantity, 10 full amount, 11 price, 19 and the
        // horgodol column for discounts, 20 and 21 promo quantity and price, 25 to 28 tolbor and
        // order rate and amount, 29 loan term, 30 city tax, 32 balance, 35 brand.
        Cursor customerCursor = db.rawQuery(getResources().getString(R.string.customerorder_printmini_sql_distributorTransSalesmanCustomerOrder),
                new String[]{distributor_code, salesman_code});
        int count;
        double orderAmount;
        double qtyTotal;
        double priceTotal1;
        double tolborRate;
        double orderRate;
        double tolborAmount;
        if (customerCursor != null) {
            // count decides whether any receipt body is printed below. It stays 0 when the cursor
            // is null.
            count = customerCursor.getCount();
            if (customerCursor.getCount() > 0) {
                customerCursor.moveToFirst();
                String receiptCode = customerCursor.getString(1);
                cityTaxCode = receiptCode;
                customerId = receiptCode;
                receiptCode.length();
                cityTaxCode.length();
                if (cityTaxCode.length() == 3) {
                    getResources().getString(R.string.text_txt0);
                }
                customerCursor.getString(0);
                // A null cust_isvat falls back to "үгүй", the same value the reset above uses.
                custVatFlag = customerCursor.getString(customerCursor.getColumnIndex("cust_isvat"));

                if (custVatFlag == null) custVatFlag = "үгүй";
                String imei = "IMEI:" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
                // This pads the IMEI and POS text to widthNum, keeping 4 characters in reserve.
                // For example, widthNum 32, a 20-character "IMEI:" text and poinNumber "12" give
                // 32-20-2-4 = 6 spaces. A negative result gives no padding.
                int leng = widthNum - imei.length() - poinNumber.length() - 4;
                String otr = "";
                for (int i = 0; i < leng; i++) {
                    otr = otr + " ";
                }
                headerLine = imei + otr + getResources().getString(R.string.p_app_txt_pos) + poinNumber;

                dateLine = "";
                // The receipt date line is printed only when the stored date string differs from
                // getDate(). The comparison is on text, so both must use the same format.
                if (!commonUtilities.getDate().equals(customerCursor.getString(2))) {
                    dateLine = getResources().getString(R.string.p_app_txt_barimtognoo) + customerCursor.getString(2) + "\n";
                }

                tolborRate = commonUtilities.ConvertStringToDouble(customerCursor.getString(25));
                tolborAmount = commonUtilities.ConvertStringToDouble(customerCursor.getString(26));
                orderRate = commonUtilities.ConvertStringToDouble(customerCursor.getString(27));
                orderAmount = commonUtilities.ConvertStringToDouble(customerCursor.getString(28));

                // The gap between date and time is widthNum-28 spaces: 4 when widthNum is 32, and
                // none at 28 or below.
                int length = widthNum - 28;
                String dd = "";
                for (int i = 0; i < length; i++) {
                    dd = dd + " ";
                }

                dateLine = dateLine + getResources().getString(R.string.p_app_txt_ognoo) + commonUtilities.getDate() + dd +
                        getResources().getString(R.string.p_app_txt_tsag) + commonUtilities.getTime();
                for (int i = 0; i < widthNum; i++) {
                    receiptBuilder.append("-");
                }
                receiptBuilder.append("\n");

                // Column 5 supplies both the printed payment type and imagePath.
                paymentType = customerCursor.getString(5);
                imagePath = customerCursor.getString(5);

                String name = customerCursor.getString(customerCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));

                // When the customer code equals text_txt_00001, the customerorder_tobaguulah text
                // is printed in place of the customer's name.
                if (name.equals(getResources().getString(R.string.text_txt_00001)))
                    name = getResources().getString(R.string.customerorder_tobaguulah);
                else
                    name = customerCursor.getString(customerCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_custname)));

                receiptBuilder.append(getResources().getString(R.string.p_app_txt_bainer)).append(buyerName).append("\n");
                receiptBuilder.append(getResources().getString(R.string.p_app_txt_ttd)).append(billName).append("\n");
                receiptBuilder.append("Баримтын дугаар: ").append(customerCursor.getString(0)).append("\n");

                // The address prints only when it is neither "" nor the literal uppercase "NULL".
                // The same test gates the VAT and city tax block further down.
                if (!addressText.equals("") && !addressText.equals("NULL"))
                    receiptBuilder.append(getResources().getString(R.string.p_app_txt_DDTD)).append(addressText).append("\n");

                receiptBuilder.append("Борлуулагч: ").append(session.getString(getResources().getString(R.string.loginPrefs_name), "")).append("\n");
                receiptBuilder.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(billRegNo).append("\n");
                receiptBuilder.append(getResources().getString(R.string.p_app_txt_custname)).append(name).append(" (").append(customer_code).append(")").append("\n");

                if (billType.equals("3"))
                    receiptBuilder.append(getResources().getString(R.string.p_app_txt_ttd)).append(noteText).append("\n");
                if (!altPhone.equals(""))
                    receiptBuilder.append(getResources().getString(R.string.p_app_txt_utas)).append(altPhone).append("\n");
                receiptBuilder.append(getResources().getString(R.string.arraypayment_prompt)).append(paymentType).append("\n");
                // The loan term prints only when the LoanPayDate setting equals dtpsa_tiim
                // (default dtpsa_uguij), the payment is zeeleer or dansaar, and column 29 is
                // neither null nor the text "null".
                if (session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanLoanPayDate), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                    if ((paymentType.equals(getResources().getString(R.string.dtpsa_zeeleer)) || paymentType.equals(getResources().getString(R.string.dtpsa_dansaar))) && customerCursor.getString(29) != null && !customerCursor.getString(29).equals("null")) {
                        receiptBuilder.append(getResources().getString(R.string.txt_zeel_hugtsaa)).append(customerCursor.getString(29)).append("\n");
                    }
                }
                cityTaxAmount = commonUtilities.ConvertStringToDouble(customerCursor.getString(30));
                // The city tax amount comes from the session, not the cursor, and is printed in
                // the address block when positive.
                cashAmount = commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30totalCityTaxMain), "0"));
                balanceA = commonUtilities.ConvertStringToDouble(customerCursor.getString(32));

                receiptBuilder.append(headerLine).append("\n");
                receiptBuilder.append(dateLine).append("\n");
                if (!session.getString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesManVisitorInfo), "").equals(""))
                    receiptBuilder.append(session.getString(getResources().getString(R.string.loginPrefs_distributorFreezoneSalesManVisitorInfo), "")).append("\n");
                for (int i = 0; i < widthNum; i++) {
                    receiptBuilder.append("-");
                }
                receiptBuilder.append("\n");

                // The column header depends on two things: package mode (ShowPackage equals
                // dtpsa_tiim, default "үгүй") and paper "57" versus any other width. The item
                // lines below follow the same four-way split.
                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                    if (paperSize.equals("57")) {
                        receiptBuilder.append("#  \u0411\u0430\u0440\u0430\u0430       \u0411\u0430\u0433\u0446 \u0422\u043e\u043e   Y\u043d\u044d     \u041d\u0438\u0439\u0442 \u04af\u043d\u044d").append("\n");
                    } else {
                        receiptBuilder.append("#  \u0411\u0430\u0440\u0430\u0430                       \u0411\u0430\u0433\u0446 \u0422\u043e\u043e    Y\u043d\u044d         \u041d\u0438\u0439\u0442 \u04af\u043d\u044d").append("\n");
                    }
                } else {
                    if (paperSize.equals("57")) {
                        receiptBuilder.append(getResources().getString(R.string.p_app_txt_header)).append("\n");
                    } else {
                        receiptBuilder.append(getResources().getString(R.string.p_app_txt_header80)).append("\n");
                    }
                }
                for (int i = 0; i < widthNum; i++) {
                    receiptBuilder.append("-");
                }
                receiptBuilder.append("\n");
                // Totals are reset on every call that has rows, so values from a previous receipt
                // are not carried over. nonvatNew is the exception.
                discountSum = 0;
                amountTemp1 = 0;
                amountTemp2 = 0;
                amountB = 0;
                priceCursorHashMap = new HashMap<>();
                priceCursorHashMap.clear();

                customerCursor.moveToFirst();
                String lastBrandName = "";
                qtyTotal = 0;
                priceTotal1 = 0;
                boolean DoTheLoop;
                // sold items, each product code printed once
                while (!customerCursor.isAfterLast()) {
                    // A code is marked as seen on its first row even when that row's quantity is
                    // zero or less. Later rows with the same code are then skipped as well.
                    if (!priceCursorHashMap.containsKey(customerCursor.getString(6))) {
                        priceCursorHashMap.put(customerCursor.getString(6).trim(), customerCursor.getString(6).trim());

                        String nat = customerCursor.getString(customerCursor.getColumnIndex("productisvat"));
                        if (commonUtilities.ConvertStringToDouble(customerCursor.getString(customerCursor.getColumnIndex("qnty"))) > 0) {
                            // Discounts are summed whatever the horgodol setting is, but they are
                            // printed and subtracted only when the setting is dtpsa_tiim.
                            discountSum += commonUtilities.ConvertStringToDouble(customerCursor.getString(customerCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
                            // Float.valueOf throws on a null or non-numeric column 9, unlike
                            // ConvertStringToDouble, so the quantity column must always hold a
                            // number.
                            qtyTotal = qtyTotal + (double) Float.valueOf(customerCursor.getString(9));

                            customerCursor.getString(12).equals("00002");
                            String packageItemNameTemp = customerCursor.getString(6) + " " + customerCursor.getString(7);

                            // isEmpty is called on column 8 first, so that column must not be
                            // null. The extra name part is added only when itemNameOption equals
                            // defstryes.
                            if (itemNameOption.equals(getResources().getString(R.string.defstryes)) && !customerCursor.getString(8).isEmpty() && !customerCursor.getString(8).equals(getResources().getString(R.string.text_txt_null)) && !customerCursor.getString(8).equals(""))
                                packageItemNameTemp = packageItemNameTemp + " " + customerCursor.getString(8);

                            // The serial is appended as " №" plus the value only when the map
                            // holds a non-empty entry for this code.
                            if (printSerial.equals(getResources().getString(R.string.defstryes))) {
                                String getTrNum;
                                if (resultMap.containsKey(customerCursor.getString(6)))
                                    getTrNum = resultMap.get(customerCursor.getString(6));
                                else
                                    getTrNum = "";
                                if (getTrNum.length() > 0) packageItemNameTemp = packageItemNameTemp + " №" + getTrNum;
                            }

                            // These are the name width limits: 11 or 15 on 57 paper, and 27 or 31
                            // on wide paper, with the smaller limit in package mode. A longer name
                            // ends with a newline and its numbers move to the next line. DoTheLoop
                            // records whether the name fits.
                            if (paperSize.equals("57")) {
                                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    if (packageItemNameTemp.length() <= 11)
                                        DoTheLoop = true;
                                    else {
                                        packageItemNameTemp = packageItemNameTemp + "\n";
                                        DoTheLoop = false;
                                    }
                                } else {
                                    if (packageItemNameTemp.length() <= 15)
                                        DoTheLoop = true;
                                    else {
                                        packageItemNameTemp = packageItemNameTemp + "\n";
                                        DoTheLoop = false;
                                    }
                                }
                            } else {
                                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    if (packageItemNameTemp.length() <= 27) {
                                        DoTheLoop = true;
                                    } else {
                                        packageItemNameTemp = packageItemNameTemp + "\n";
                                        DoTheLoop = false;
                                    }
                                } else {
                                    if (packageItemNameTemp.length() <= 31)
                                        DoTheLoop = true;
                                    else {
                                        packageItemNameTemp = packageItemNameTemp + "\n";
                                        DoTheLoop = false;
                                    }
                                }
                            }

                            double priceTotal;
                            double fullamount;
                            // In horgodol mode the line shows column 11 plus the horgodol column
                            // as price, and column 10 plus column 19 as full amount. discountSum
                            // is subtracted again below the quantity and price total.
                            if (session.getString(getResources().getString(R.string.loginPrefs_horgodol), "").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                priceTotal = commonUtilities.ConvertStringToDouble(customerCursor.getString(11)) + commonUtilities.ConvertStringToDouble(customerCursor.getString(customerCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
                                fullamount = commonUtilities.ConvertStringToDouble(customerCursor.getString(10)) + commonUtilities.ConvertStringToDouble(customerCursor.getString(19));
                            } else {
                                priceTotal = commonUtilities.ConvertStringToDouble(customerCursor.getString(11));
                                fullamount = commonUtilities.ConvertStringToDouble(customerCursor.getString(10));
                            }

                            // priceTotal1 includes the non-VAT lines too. amountB keeps their part
                            // separately for the VAT calculation.
                            priceTotal1 = priceTotal1 + priceTotal;

                            // The brand text is reset to "" after every row, so a row without
                            // column 35 gets the default blank pad and not the previous row's
                            // brand.
                            if (!customerCursor.getString(35).equals("")) {
                                productBrandName = commonUtilities.SetFormatView(commonUtilities.ConvertStringToDouble(customerCursor.getString(35)));
                            }
                            String priceText = SetFormatView(priceTotal);
                            String fullamountText = SetFormatView(fullamount);
                            String itemqty = SetFormatView(commonUtilities.ConvertStringToDouble(customerCursor.getString(9)));

                            // The name is padded to a fixed column: 1 space plus (14, 19, 30 or 35
                            // minus the name length). For example, an 8-character name on wide
                            // paper in plain mode gets 1+27 = 28 spaces. A wrapped name gets the
                            // full 1+N spaces as an indent.
                            String PackageName_Head;
                            if (paperSize.equals("57")) {
                                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    if (DoTheLoop) {
                                        PackageName_Head = " ";
                                        for (int c = 0; c < 14 - packageItemNameTemp.length(); c++) {
                                            PackageName_Head += " ";
                                        }
                                    } else {
                                        PackageName_Head = " ";
                                        for (int c = 0; c < 14; c++) {
                                            PackageName_Head += " ";
                                        }
                                    }
                                } else {
                                    if (DoTheLoop) {
                                        PackageName_Head = " ";
                                        for (int c = 0; c < 19 - packageItemNameTemp.length(); c++) {
                                            PackageName_Head += " ";
                                        }
                                    } else {
                                        PackageName_Head = " ";
                                        for (int c = 0; c < 19; c++) {
                                            PackageName_Head += " ";
                                        }
                                    }
                                }
                            } else {
                                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    if (DoTheLoop) {
                                        PackageName_Head = " ";
                                        for (int c = 0; c < 30 - packageItemNameTemp.length(); c++) {
                                            PackageName_Head += " ";
                                        }
                                    } else {
                                        PackageName_Head = " ";
                                        for (int c = 0; c < 30; c++) {
                                            PackageName_Head += " ";
                                        }
                                    }
                                } else {
                                    if (DoTheLoop) {
                                        PackageName_Head = " ";
                                        for (int c = 0; c < 35 - packageItemNameTemp.length(); c++) {
                                            PackageName_Head += " ";
                                        }
                                    } else {
                                        PackageName_Head = " ";
                                        for (int c = 0; c < 35; c++) {
                                            PackageName_Head += " ";
                                        }
                                    }
                                }
                            }
                            // When the amount and price texts together exceed 14 characters (57)
                            // or 19 (wide), the numbers are right-aligned on their own line.
                            // Otherwise they sit in fixed columns after the name.
                            int amountLength = fullamountText.length() + priceText.length();
                            String sp = "     ";
                            String loopPass;
                            if (paperSize.equals("57")) {
                                if (amountLength > 14) {
                                    String bag = fullamountText + "  " + priceText;
                                    // This right-aligns the quantity in 6 columns. A quantity text
                                    // longer than 5 characters gets no prefix and is left out of
                                    // the line. The wide layout uses 7 columns and a 6-character
                                    // limit.
                                    if (itemqty.length() == 5)
                                        bag = itemqty + " " + bag;
                                    if (itemqty.length() == 4)
                                        bag = itemqty + "  " + bag;
                                    if (itemqty.length() == 3)
                                        bag = itemqty + "   " + bag;
                                    if (itemqty.length() == 2)
                                        bag = " " + itemqty + "   " + bag;
                                    if (itemqty.length() == 1)
                                        bag = "  " + itemqty + "   " + bag;

                                    if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                        // A brand of 1 to 4 characters is padded to 5 or 6
                                        // columns. Any other length leaves the 5-space default.
                                        if (productBrandName.length() == 4)
                                            sp = productBrandName + " ";
                                        if (productBrandName.length() == 3)
                                            sp = productBrandName + "   ";
                                        if (productBrandName.length() == 2)
                                            sp = " " + productBrandName + "   ";
                                        if (productBrandName.length() == 1)
                                            sp = "  " + productBrandName + "   ";
                                        bag = sp + bag;
                                    }
                                    // The 57 layout right-aligns to column 42 whatever widthNum
                                    // is. For example, a 30-character bag gets 12 leading spaces.
                                    int jj = 42 - bag.length();
                                    String loopPassYes = "";
                                    for (int n = 0; n < jj; n++) {
                                        loopPassYes += " ";
                                    }
                                    // A name over 15 characters already ends in a newline, so the
                                    // numbers follow it directly and the pad is dropped. A shorter
                                    // name gets a newline first so the numbers still start on a
                                    // new line.
                                    if (packageItemNameTemp.length() > 15) {
                                        loopPass = loopPassYes + bag;
                                        PackageName_Head = "";
                                    } else {
                                        loopPass = "\n" + loopPassYes + bag;
                                    }
                                } else {
                                    String paddedPrice = "";
                                    // On 57 paper the price is right-aligned in 9 columns and the
                                    // full amount left-aligned in 7. For example, "1200" and
                                    // "12000" give "1200" plus 3 spaces, then 4 spaces plus
                                    // "12000", 16 characters in all.
                                    int jj = 9 - priceText.length();
                                    for (int n = 0; n < jj; n++) {
                                        paddedPrice += " ";
                                    }
                                    paddedPrice = paddedPrice + priceText;
                                    int kk = 7 - fullamountText.length();
                                    String amountPadding = "";
                                    for (int n = 0; n < kk; n++) {
                                        amountPadding += " ";
                                    }
                                    loopPass = fullamountText + amountPadding + paddedPrice;
                                    if (itemqty.length() == 5)
                                        loopPass = itemqty + " " + loopPass;
                                    if (itemqty.length() == 4)
                                        loopPass = itemqty + "  " + loopPass;
                                    if (itemqty.length() == 3)
                                        loopPass = itemqty + "   " + loopPass;
                                    if (itemqty.length() == 2)
                                        loopPass = " " + itemqty + "   " + loopPass;
                                    if (itemqty.length() == 1)
                                        loopPass = "  " + itemqty + "   " + loopPass;
                                    if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                        String brandPad = productBrandName.length() == 4 ? productBrandName + " " : "     ";
                                        if (productBrandName.length() == 3)
                                            brandPad = productBrandName + "   ";
                                        if (productBrandName.length() == 2)
                                            brandPad = " " + productBrandName + "   ";
                                        if (productBrandName.length() == 1)
                                            brandPad = "  " + productBrandName + "   ";
                                        loopPass = brandPad + loopPass;
                                    }
                                }
                            } else {
                                if (amountLength > 19) {
                                    String packageText = fullamountText + "  " + priceText;
                                    if (itemqty.length() == 6)
                                        packageText = itemqty + " " + packageText;
                                    if (itemqty.length() == 5)
                                        packageText = itemqty + "  " + packageText;
                                    if (itemqty.length() == 4)
                                        packageText = itemqty + "   " + packageText;
                                    if (itemqty.length() == 3)
                                        packageText = itemqty + "    " + packageText;
                                    if (itemqty.length() == 2)
                                        packageText = " " + itemqty + "    " + packageText;
                                    if (itemqty.length() == 1)
                                        packageText = "  " + itemqty + "    " + packageText;
                                    if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                        String brandPad = productBrandName.length() == 4 ? productBrandName + " " : "     ";
                                        if (productBrandName.length() == 3)
                                            brandPad = productBrandName + "   ";
                                        if (productBrandName.length() == 2)
                                            brandPad = " " + productBrandName + "   ";
                                        if (productBrandName.length() == 1)
                                            brandPad = "  " + productBrandName + "   ";
                                        packageText = brandPad + packageText;
                                    }

                                    // The wide layout right-aligns to widthNum, unlike the fixed
                                    // 42 used on 57 paper.
                                    int kk = widthNum - packageText.length();
                                    String loopPassYes = "";
                                    for (int n = 0; n < kk; n++) {
                                        loopPassYes = loopPassYes + " ";
                                    }
                                    if (packageItemNameTemp.length() > 31) {
                                        loopPass = loopPassYes + packageText;
                                        PackageName_Head = "";
                                    } else {
                                        loopPass = "\n" + loopPassYes + packageText;
                                    }
                                } else {
                                    String paddedPrice = "";
                                    // On wide paper the price takes 11 columns and the full amount
                                    // 9. For example, "1200" and "12000" give 5 spaces and then 6
                                    // spaces.
                                    int jj = 11 - priceText.length();
                                    for (int n = 0; n < jj; n++) {
                                        paddedPrice += " ";
                                    }
                                    paddedPrice = paddedPrice + priceText;
                                    int kk = 9 - fullamountText.length();
                                    String amountPadding = "";
                                    for (int n = 0; n < kk; n++) {
                                        amountPadding += " ";
                                    }
                                    loopPass = fullamountText + amountPadding + paddedPrice;
                                    if (itemqty.length() == 6)
                                        loopPass = itemqty + " " + loopPass;
                                    if (itemqty.length() == 5)
                                        loopPass = itemqty + "  " + loopPass;
                                    if (itemqty.length() == 4)
                                        loopPass = itemqty + "   " + loopPass;
                                    if (itemqty.length() == 3)
                                        loopPass = itemqty + "    " + loopPass;
                                    if (itemqty.length() == 2)
                                        loopPass = " " + itemqty + "    " + loopPass;
                                    if (itemqty.length() == 1)
                                        loopPass = "  " + itemqty + "    " + loopPass;
                                    if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                        String brandPad = productBrandName.length() == 4 ? productBrandName + " " : "     ";
                                        if (productBrandName.length() == 3)
                                            brandPad = productBrandName + "   ";
                                        if (productBrandName.length() == 2)
                                            brandPad = " " + productBrandName + "   ";
                                        if (productBrandName.length() == 1)
                                            brandPad = "  " + productBrandName + "   ";
                                        loopPass = brandPad + loopPass;
                                    }
                                }
                            }
                            String inputLine = packageItemNameTemp + PackageName_Head + loopPass;

                            // VAT-exempt and zero-rated items are collected apart for a VAT payer
                            if (session.getString(getResources().getString(R.string.session_KEY_IS_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                                // Lines are split off only when both the session and vatPayerFlag
                                // say dtpsa_tiim and phoneNo equals dtpsa_uguij. amountB then
                                // totals the prices of the split-off lines.
                                if (vatPayerFlag.equals(getResources().getString(R.string.dtpsa_tiim)) && phoneNo.equals(getResources().getString(R.string.dtpsa_uguij))) {
                                    if (!nat.equals("НӨАТ-аас чөлөөлөгдөх") && !nat.equals("НӨАТ 0% тооцох")) {
                                        receiptBuilder.append(inputLine).append("\n");
                                    } else {
                                        nonvatNew.append(inputLine).append("\n");
                                        amountB = amountB + priceTotal;
                                    }
                                } else {
                                    receiptBuilder.append(inputLine).append("\n");
                                }
                            } else {
                                receiptBuilder.append(inputLine).append("\n");
                            }
                            // lastBrandName keeps the brand of the last printed sold line. The
                            // promo section uses it for every promo line.
                            lastBrandName = productBrandName;
                        }
                    }
                    customerCursor.moveToNext();
                    productBrandName = "";
                }

                // The seen-set is rebuilt so that promo rows are deduplicated independently of the
                // sold rows above.
                priceCursorHashMap = new HashMap<>();
                priceCursorHashMap.clear();

                customerCursor.moveToFirst();
                // promotional (bonus) items
                while (!customerCursor.isAfterLast()) {
                    // Only rows with a positive promo quantity in column 20 are printed, each code
                    // once.
                    if (commonUtilities.ConvertStringToDouble(customerCursor.getString(20)) > 0
                            && !priceCursorHashMap.containsKey(customerCursor.getString(6))) {
                        priceCursorHashMap.put(customerCursor.getString(6).trim(), customerCursor.getString(6).trim());
                        String itemNameText = customerCursor.getString(6) + " " + customerCursor.getString(7);

                        if (itemNameOption.equals(getResources().getString(R.string.defstryes)) && (!customerCursor.getString(8).isEmpty() && !customerCursor.getString(8).equals(getResources().getString(R.string.text_txt_null))) && !customerCursor.getString(8).equals(""))
                            itemNameText = itemNameText + " " + customerCursor.getString(8);
                        if (printSerial.equals(getResources().getString(R.string.defstryes))) {
                            String getTrNum;
                            if (resultMap.containsKey(customerCursor.getString(6)))
                                getTrNum = resultMap.get(customerCursor.getString(6));
                            else
                                getTrNum = "";
                            if (getTrNum.length() > 0)
                                itemNameText = itemNameText + " №" + getTrNum;
                        }
                        if (paperSize.equals("57")) {
                            if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                if (itemNameText.length() <= 11)
                                    DoTheLoop = true;
                                else {
                                    itemNameText = itemNameText + "\n";
                                    DoTheLoop = false;
                                }
                            } else {
                                if (itemNameText.length() <= 15)
                                    DoTheLoop = true;
                                else {
                                    itemNameText = itemNameText + "\n";
                                    DoTheLoop = false;
                                }
                            }
                        } else {
                            if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                if (itemNameText.length() <= 27)
                                    DoTheLoop = true;
                                else {
                                    itemNameText = itemNameText + "\n";
                                    DoTheLoop = false;
                                }
                            } else {
                                if (itemNameText.length() <= 31)
                                    DoTheLoop = true;
                                else {
                                    itemNameText = itemNameText + "\n";
                                    DoTheLoop = false;
                                }
                            }
                        }
                        // Promo lines show column 21 as price, column 10 as full amount and column
                        // 20 as quantity.
                        String priceText = SetFormatView(commonUtilities.ConvertStringToDouble(customerCursor.getString(21)));
                        String fullamountText = SetFormatView(commonUtilities.ConvertStringToDouble(customerCursor.getString(10)));
                        String fulBag = SetFormatView(commonUtilities.ConvertStringToDouble(customerCursor.getString(20)));

                        String PackageName_Head;
                        if (paperSize.equals("57")) {
                            if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                if (DoTheLoop) {
                                    PackageName_Head = " ";
                                    for (int c = 0; c < 14 - itemNameText.length(); c++) {
                                        PackageName_Head += " ";
                                    }
                                } else {
                                    PackageName_Head = " ";
                                    for (int c = 0; c < 14; c++) {
                                        PackageName_Head += " ";
                                    }
                                }
                            } else {
                                if (DoTheLoop) {
                                    PackageName_Head = " ";
                                    for (int c = 0; c < 19 - itemNameText.length(); c++) {
                                        PackageName_Head += " ";
                                    }
                                } else {
                                    PackageName_Head = " ";
                                    for (int c = 0; c < 19; c++) {
                                        PackageName_Head += " ";
                                    }
                                }
                            }
                        } else {
                            if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                if (DoTheLoop) {
                                    PackageName_Head = " ";
                                    for (int c = 0; c < 30 - itemNameText.length(); c++) {
                                        PackageName_Head += " ";
                                    }
                                } else {
                                    PackageName_Head = " ";
                                    for (int c = 0; c < 30; c++) {
                                        PackageName_Head += " ";
                                    }
                                }
                            } else {
                                if (DoTheLoop) {
                                    PackageName_Head = " ";
                                    for (int c = 0; c < 35 - itemNameText.length(); c++) {
                                        PackageName_Head += " ";
                                    }
                                } else {
                                    PackageName_Head = " ";
                                    for (int c = 0; c < 35; c++) {
                                        PackageName_Head += " ";
                                    }
                                }
                            }
                        }

                        int amountLength = fullamountText.length() + priceText.length();
                        String loopPass;
                        if (paperSize.equals("57")) {
                            // Here the test is the other way round from the sold section, with the
                            // fixed-column layout first, but the thresholds of 14 and 19 are the
                            // same.
                            if (amountLength <= 14) {
                                String paddedPrice = "";
                                int jj = 9 - priceText.length();
                                for (int n = 0; n < jj; n++) {
                                    paddedPrice += " ";
                                }
                                paddedPrice = paddedPrice + priceText;
                                int kk = 7 - fullamountText.length();
                                String amountPadding = "";
                                for (int n = 0; n < kk; n++) {
                                    amountPadding += " ";
                                }
                                loopPass = fullamountText + amountPadding + paddedPrice;
                                if (fulBag.length() == 5)
                                    loopPass = fulBag + " " + loopPass;
                                if (fulBag.length() == 4)
                                    loopPass = fulBag + "  " + loopPass;
                                if (fulBag.length() == 3)
                                    loopPass = fulBag + "   " + loopPass;
                                if (fulBag.length() == 2)
                                    loopPass = " " + fulBag + "   " + loopPass;
                                if (fulBag.length() == 1)
                                    loopPass = "  " + fulBag + "   " + loopPass;

                                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    // The promo brand pad defaults to 4 spaces, one fewer than in
                                    // the sold section.
                                    String brandPad = lastBrandName.length() == 4 ? lastBrandName + " " : "    ";
                                    if (lastBrandName.length() == 3)
                                        brandPad = lastBrandName + "   ";
                                    if (lastBrandName.length() == 2)
                                        brandPad = " " + lastBrandName + "   ";
                                    if (lastBrandName.length() == 1)
                                        brandPad = "  " + lastBrandName + "   ";
                                    loopPass = brandPad + loopPass;
                                }
                            } else {
                                String bag = fullamountText + "  " + priceText;
                                if (fulBag.length() == 5)
                                    bag = fulBag + " " + bag;
                                if (fulBag.length() == 4)
                                    bag = fulBag + "  " + bag;
                                if (fulBag.length() == 3)
                                    bag = fulBag + "   " + bag;
                                if (fulBag.length() == 2)
                                    bag = " " + fulBag + "   " + bag;
                                if (fulBag.length() == 1)
                                    bag = "  " + fulBag + "   " + bag;
                                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    String brandPad = lastBrandName.length() == 4 ? lastBrandName + " " : "    ";
                                    if (lastBrandName.length() == 3)
                                        brandPad = lastBrandName + "   ";
                                    if (lastBrandName.length() == 2)
                                        brandPad = " " + lastBrandName + "   ";
                                    if (lastBrandName.length() == 1)
                                        brandPad = "  " + lastBrandName + "   ";
                                    bag = brandPad + bag;
                                }
                                // As in the sold section, the 57 layout right-aligns to column 42
                                // and the wide layout to widthNum.
                                int jj = 42 - bag.length();
                                String sp = "";
                                for (int n = 0; n < jj; n++) {
                                    sp += " ";
                                }
                                if (itemNameText.length() <= 15) {
                                    loopPass = "\n" + sp + bag;
                                } else {
                                    loopPass = sp + bag;
                                    PackageName_Head = "";
                                }
                            }
                        } else {
                            if (amountLength <= 19) {
                                String paddedPrice = "";
                                int jj = 11 - priceText.length();
                                for (int n = 0; n < jj; n++) {
                                    paddedPrice += " ";
                                }
                                paddedPrice = paddedPrice + priceText;
                                int kk = 9 - fullamountText.length();
                                String amountPadding = "";
                                for (int n = 0; n < kk; n++) {
                                    amountPadding += " ";
                                }
                                loopPass = fullamountText + amountPadding + paddedPrice;
                                if (fulBag.length() == 6)
                                    loopPass = fulBag + " " + loopPass;
                                if (fulBag.length() == 5)
                                    loopPass = fulBag + "  " + loopPass;
                                if (fulBag.length() == 4)
                                    loopPass = fulBag + "   " + loopPass;
                                if (fulBag.length() == 3)
                                    loopPass = fulBag + "    " + loopPass;
                                if (fulBag.length() == 2)
                                    loopPass = " " + fulBag + "    " + loopPass;
                                if (fulBag.length() == 1)
                                    loopPass = "  " + fulBag + "    " + loopPass;

                                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    String brandPad = lastBrandName.length() == 4 ? lastBrandName + " " : "    ";
                                    if (lastBrandName.length() == 3)
                                        brandPad = lastBrandName + "   ";
                                    if (lastBrandName.length() == 2)
                                        brandPad = " " + lastBrandName + "   ";
                                    if (lastBrandName.length() == 1)
                                        brandPad = "  " + lastBrandName + "   ";
                                    loopPass = brandPad + loopPass;
                                }
                            } else {
                                String packageText = fullamountText + "  " + priceText;
                                if (fulBag.length() == 5)
                                    packageText = fulBag + " " + packageText;
                                if (fulBag.length() == 6)
                                    packageText = fulBag + "  " + packageText;
                                if (fulBag.length() == 4)
                                    packageText = fulBag + "   " + packageText;
                                if (fulBag.length() == 3)
                                    packageText = fulBag + "    " + packageText;
                                if (fulBag.length() == 2)
                                    packageText = " " + fulBag + "    " + packageText;
                                if (fulBag.length() == 1)
                                    packageText = "  " + fulBag + "    " + packageText;

                                if (session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    String brandPad = lastBrandName.length() == 4 ? lastBrandName + " " : "    ";
                                    if (lastBrandName.length() == 3)
                                        brandPad = lastBrandName + "   ";
                                    if (lastBrandName.length() == 2)
                                        brandPad = " " + lastBrandName + "   ";
                                    if (lastBrandName.length() == 1)
                                        brandPad = "  " + lastBrandName + "   ";
                                    packageText = brandPad + packageText;
                                }
                                int kk = widthNum - packageText.length();
                                String sp = "";
                                for (int n = 0; n < kk; n++) {
                                    sp = sp + " ";
                                }
                                if (itemNameText.length() <= 31) {
                                    loopPass = "\n" + sp + packageText;
                                } else {
                                    loopPass = sp + packageText;
                                    PackageName_Head = "";
                                }
                            }
                        }
                        String inputLine = itemNameText + PackageName_Head + loopPass;
                        // Promo lines are held back and printed after the sold totals and the
                        // horgodol discount.
                        itemLines.add(inputLine);
                        amountTemp1 = (float) (amountTemp1 + commonUtilities.ConvertStringToDouble(customerCursor.getString(21)));
                        amountTemp2 = (float) (amountTemp2 + commonUtilities.ConvertStringToDouble(customerCursor.getString(20)));
                    }
                    customerCursor.moveToNext();
                }
            } else {
                tolborRate = 0.0;
                orderRate = 0.0;
                orderAmount = 0.0;
                tolborAmount = 0.0;
                priceTotal1 = 0.0;
                qtyTotal = 0.0;
            }
            customerCursor.close();
        } else {
            priceTotal1 = 0.0;
            qtyTotal = 0.0;
            tolborAmount = 0.0;
            orderAmount = 0.0;
            count = 0;
            orderRate = 0.0;
            tolborRate = 0.0;
        }
        // When the order query had no rows, nothing below is appended and the method returns "".
        if (count > 0) {
            // The non-VAT lines are printed under their own heading, after all regular sold lines.
            if (nonvatNew.length() > 0) {
                for (int i = 0; i < widthNum; i++) {
                    receiptBuilder.append("-");
                }
                receiptBuilder.append("\n");
                receiptBuilder.append("\u041d\u04e8\u0410\u0422\u0413Y\u0419\n");
                for (int i = 0; i < widthNum; i++) {
                    receiptBuilder.append("-");
                }
                receiptBuilder.append("\n");
                receiptBuilder.append(nonvatNew);
            }

            // This is the quantity and price total. The quantity starts after 16 spaces (57) or 32
            // (wide), and the price is right-aligned with 5 columns kept in reserve. For example,
            // widthNum 32 on 57 paper with quantity "12" and price "45000" gives 32-18-5-5 = 4
            // spaces.
            String itogo1 = SetFormatView(qtyTotal);
            String itogo2 = SetFormatView(priceTotal1);
            for (int i = 0; i < widthNum; i++) {
                receiptBuilder.append("-");
            }
            receiptBuilder.append("\n");
            int length;
            if (paperSize.equals("57"))
                length = 16;
            else
                length = 32;
            String quantityColumn = "";
            for (int i = 0; i < length; i++) {
                quantityColumn = quantityColumn + " ";
            }
            quantityColumn = quantityColumn + itogo1;
            String padding = "";
            int total = widthNum - quantityColumn.length() - itogo2.length() - 5;
            for (int i = 0; i < total; i++) {
                padding = padding + " ";
            }
            // When there is no room for padding, the line falls back to length-2 spaces, the
            // quantity, two spaces and the price, and may run past widthNum.
            if (padding.equals("")) {
                for (int i = 0; i < length - 2; i++) {
                    padding = padding + " ";
                }
                padding = padding + itogo1;
                receiptBuilder.append(getResources().getString(R.string.dtpsad_dun)).append(padding + "  " + itogo2).append("\n");
            } else
                receiptBuilder.append(getResources().getString(R.string.dtpsad_dun)).append(quantityColumn + padding + itogo2).append("\n");

            // Subtracting the discount here changes priceTotal1 for every total and VAT figure
            // below, so this step must stay before them. The padding loop starts at 1, so widthNum
            // 48 with "1500" gives 48-4-20-1 = 23 spaces.
            if (session.getString(getResources().getString(R.string.loginPrefs_horgodol), "").equals(getResources().getString(R.string.dtpsa_tiim))) {
                String discountText = SetFormatView(discountSum);
                length = widthNum - discountText.length() - (20);
                padding = "";
                for (int i = 1; i < length; i++) {
                    padding = padding + " ";
                }
                padding = padding + discountText;
                if (discountSum > 0) {
                    receiptBuilder.append(getResources().getString(R.string.text_print_horuramshuulal)).append(padding).append("\n");
                    priceTotal1 = priceTotal1 - discountSum;
                    discountText = SetFormatView(priceTotal1);
                    length = widthNum - discountText.length() - (6);
                    padding = "";
                    for (int i = 1; i < length; i++) {
                        padding = padding + " ";
                    }
                    padding = padding + discountText;
                    receiptBuilder.append(getResources().getString(R.string.p_app_txt_pay)).append(padding).append("\n");
                }
            }

            // The promo block and its totals print only when at least one promo line exists.
            // Quantity comes from amountTemp2 and price from amountTemp1, offset 17 or 34 with 3
            // columns in reserve.
            if (itemLines.size() > 0) {
                receiptBuilder.append("\n");
                if (paperSize.equals("57"))
                    receiptBuilder.append(getResources().getString(R.string.text_print_uramshuulal)).append("\n");
                else
                    receiptBuilder.append(getResources().getString(R.string.text_print_uramshuulal80)).append("\n");

                for (int i = 0; i < itemLines.size(); i++) {
                    receiptBuilder.append(((String) itemLines.get(i)).toString()).append("\n");
                }

                for (int i = 0; i < widthNum; i++) {
                    receiptBuilder.append("-");
                }
                receiptBuilder.append("\n");
                itogo1 = SetFormatView(amountTemp2);
                itogo2 = SetFormatView(amountTemp1);

                if (paperSize.equals("57"))
                    length = 17;
                else
                    length = 34;
                quantityColumn = "";
                for (int i = 0; i < length; i++) {
                    quantityColumn = quantityColumn + " ";
                }
                quantityColumn = quantityColumn + itogo1;

                total = widthNum - quantityColumn.length() - itogo2.length() - 3;
                padding = "";
                for (int i = 1; i < total; i++) {
                    padding = padding + " ";
                }
                if (padding.equals("")) {
                    for (int i = 0; i < length - 2; i++) {
                        padding = padding + " ";
                    }
                    padding = padding + itogo1;
                    receiptBuilder.append(getResources().getString(R.string.p_app_txt_dun)).append(padding + "  " + itogo2).append("\n");
                } else
                    receiptBuilder.append(getResources().getString(R.string.p_app_txt_dun)).append(quantityColumn + padding + itogo2).append("\n");
            }
            double total1;
            // Without promo, tolbor or order amounts, no grand total block is printed and the
            // payable amount is priceTotal1.
            if (!(amountTemp1 > 0) && !(tolborAmount > 0) && !(orderAmount > 0)) {
                total1 = priceTotal1;
            } else {
                // The printed total adds the promo amount, but total1 does not. For example,
                // priceTotal1 50000, promo 5000, order 2000 and tolbor 1000 print 55000 as the
                // total and 47000 as payable.
                String total_summ = SetFormatView(priceTotal1 + amountTemp1);
                String total_summYaz = getResources().getString(R.string.text_print_niit_dun);

                total = widthNum - total_summ.length() - total_summYaz.length();

                padding = "";
                for (int i = 0; i < total; i++) {
                    padding = padding + " ";
                }
                padding = padding + total_summ;

                for (int i = 0; i < widthNum; i++) {
                    receiptBuilder.append("-");
                }
                receiptBuilder.append("\n");
                receiptBuilder.append(getResources().getString(R.string.text_print_niit_dun)).append(padding).append("\n");
                if (amountTemp1 > 0) {
                    total = widthNum - getResources().getString(R.string.dtpsa_nemelt_saletxt).length() - commonUtilities.SetFormatView0(amountTemp1).length();

                    padding = "";
                    for (int i = 0; i < total; i++) {
                        padding = padding + " ";
                    }
                    receiptBuilder.append(getResources().getString(R.string.dtpsa_nemelt_saletxt));
                    receiptBuilder.append(padding);
                    receiptBuilder.append(commonUtilities.SetFormatView0(amountTemp1));
                    receiptBuilder.append("\n");
                }
                if (orderAmount > 0) {
                    // The 4 reserves room for the three spaces and the "%" appended before the
                    // padding.
                    total = widthNum - getResources().getString(R.string.dtpsa_zahialga_saletxt).length()
                            - commonUtilities.SetFormatView0(orderAmount).length()
                            - commonUtilities.SetFormatView(orderRate).length() - 4;

                    padding = "";
                    for (int i = 0; i < total; i++) {
                        padding = padding + " ";
                    }
                    receiptBuilder.append(getResources().getString(R.string.dtpsa_zahialga_saletxt));
                    receiptBuilder.append("   ");
                    receiptBuilder.append(commonUtilities.SetFormatView(orderRate));
                    receiptBuilder.append("%");
                    receiptBuilder.append(padding);
                    receiptBuilder.append(commonUtilities.SetFormatView0(orderAmount));
                    receiptBuilder.append("\n");
                    total1 = priceTotal1 - orderAmount;
                } else {
                    total1 = priceTotal1;
                }

                if (tolborAmount > 0) {
                    total = widthNum - getResources().getString(R.string.dtpsa_tolbor_saletxt).length()
                            - commonUtilities.SetFormatView0(tolborAmount).length()
                            - commonUtilities.SetFormatView(tolborRate).length() - 4;

                    padding = "";
                    for (int i = 0; i < total; i++) {
                        padding = padding + " ";
                    }
                    receiptBuilder.append(getResources().getString(R.string.dtpsa_tolbor_saletxt));
                    receiptBuilder.append("   ");
                    receiptBuilder.append(commonUtilities.SetFormatView(tolborRate));
                    receiptBuilder.append("%");
                    receiptBuilder.append(padding);
                    receiptBuilder.append(commonUtilities.SetFormatView0(tolborAmount));
                    receiptBuilder.append("\n");
                    total1 = total1 - tolborAmount;
                }
            }

            // The VAT and city tax lines print only when the customer address is neither "" nor
            // "NULL".
            if (!addressText.equals("") && !addressText.equals("NULL")) {
                for (int i = 0; i < widthNum; i++) {
                    receiptBuilder.append("-");
                }
                receiptBuilder.append("\n");
                if (phoneNo.equals(getResources().getString(R.string.dtpsa_uguij))) {
                    double amountBTemp = amountB;
                    // VAT is taken out of the amount without non-VAT lines. For example, a
                    // netTotal of 11000 gives totalAmount 10000 and VAT 1000.
                    double netTotal = total1 - amountBTemp;
                    double yuluuluh;
                    double totalAmount;
                    // VAT is 10/110 of the amount after order and payment discounts
                    if (amountBTemp > 0) {
                        // With non-VAT lines present, the rates are applied in turn instead of the
                        // fixed amounts. For example, a base of 11000 with order rate 10 and
                        // tolbor rate 5 gives 9900 and then 9405.
                        double vatBase = priceTotal1 - amountBTemp;
                        double afterOrder = vatBase - (orderRate > 0 ? vatBase * orderRate / 100.0 : 0.0);
                        double afterTolbor = afterOrder - (tolborRate > 0 ? afterOrder * tolborRate / 100.0 : 0.0);
                        totalAmount = 100.0 * afterTolbor / 110.0;
                        yuluuluh = afterTolbor - totalAmount;
                    } else {
                        totalAmount = 100.0 * netTotal / 110.0;
                        yuluuluh = netTotal - totalAmount;
                    }
                    total1 = netTotal + amountBTemp;
                    // A positive stored balance from column 32 is printed as is. Only zero or less
                    // is replaced by the computed VAT.
                    if (balanceA <= 0) balanceA = yuluuluh;

                    // pendingText holds the pre-VAT amount plus the non-VAT amount. It is not
                    // printed here.
                    pendingText = SetFormatView(totalAmount + amountBTemp);

                    if (balanceA > 0) {
                        String balanceA_text = getResources().getString(R.string.p_app_txt_paynoat);
                        total = widthNum - balanceA_text.length() - commonUtilities.SetFormatView(balanceA).length();
                        padding = "";
                        for (int i = 0; i < total; i++) {
                            padding = padding + " ";
                        }
                        receiptBuilder.append(balanceA_text);
                        receiptBuilder.append(padding);
                        receiptBuilder.append(SetFormatView(balanceA));
                        receiptBuilder.append("\n");
                    }
                }

                // The city tax line does not depend on phoneNo, but it still requires an address.
                if (cashAmount > 0) {
                    String balanceA_text = getResources().getString(R.string.p_app_txt_paynxat1);
                    total = widthNum - balanceA_text.length() - commonUtilities.SetFormatView(cashAmount).length();
                    padding = "";
                    for (int i = 0; i < total; i++) {
                        padding = padding + " ";
                    }
                    receiptBuilder.append(balanceA_text);
                    receiptBuilder.append(padding);
                    receiptBuilder.append(commonUtilities.SetFormatView(cashAmount));
                    receiptBuilder.append("\n");
                }
            }

            itogo1 = getResources().getString(R.string.text_print_toloh_big);
            // The payable amount is total1 after any order and tolbor deductions, formatted with
            // SetFormatView0.
            String ab = commonUtilities.SetFormatView0(total1);
            total = widthNum - itogo1.length() - ab.length();
            padding = "";
            for (int i = 0; i < total; i++) {
                padding = padding + " ";
            }
            for (int i = 0; i < widthNum; i++) {
                receiptBuilder.append("-");
            }
            receiptBuilder.append("\n");
            receiptBuilder.append(itogo1).append(padding).append(ab).append("\n");

            if (!pendingText2.equals(getResources().getString(R.string.dtpsa_tiim))) {
                for (int i = 0; i < widthNum; i++) {
                    receiptBuilder.append("-");
                }
                receiptBuilder.append("\n");
            }
            // The bonus block prints only when pendingText2 equals dtpsa_tiim. Otherwise a
            // separator is printed instead.
            if (pendingText2.equals(getResources().getString(R.string.dtpsa_tiim))) {

                for (int i = 0; i < widthNum; i++) {
                    receiptBuilder.append("-");
                }
                receiptBuilder.append("\n");

                double double_card = commonUtilities.ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_calc_bonus), "0"));
                if (double_card > 0) {
                    receiptBuilder.append(getResources().getString(R.string.dtpsa_bonus) + " ");
                    receiptBuilder.append(SetFormatView(double_card));
                    receiptBuilder.append("\n");
                } else {
                    // When the bonus is zero or less, " 0" is appended without a newline, so the
                    // next line continues on the same row.
                    receiptBuilder.append(getResources().getString(R.string.dtpsa_bonus) + " ");
                    receiptBuilder.append(" 0");
                }

                // The card balance prints only when card_type is "1", which is also the default.
                if (session.getString(getResources().getString(R.string.custcardinfo_card_type), "1").equals("1")) {
                    receiptBuilder.append(getResources().getString(R.string.dtpsa_carduldegdel) + " " + SetFormatView(commonUtilities.ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_bonus_amount), "0"))));
                    receiptBuilder.append("\n\n");
                }

                for (int i = 0; i < widthNum; i++) {
                    receiptBuilder.append("-");
                }
                receiptBuilder.append("\n");
            }
            // The receivable balance prints when lastDebt is positive and the Recbalance setting,
            // default dtpsa_tiim, is dtpsa_tiim.
            if (lastDebt > 0 && session.getString(getResources().getString(R.string.loginPrefs_distributorBillPrintRecbalance), getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                receiptBuilder.append("\n");
                receiptBuilder.append(commonUtilities.getDate() + " өдрийн байдлаар" + "\n Авлага үлдэгдэл: " + commonUtilities.SetFormatView0(lastDebt));
                receiptBuilder.append("\n");

                for (int i = 0; i < widthNum; i++) {
                    receiptBuilder.append("-");
                }
                receiptBuilder.append("\n");
            }

            // Bank details print only for non-cash payment. The choice goes in this order: the
            // first account, then the second account when custVatFlag is "үгүй", then categoryText
            // when it is not empty, which overrides both.
            if (!paymentType.equals(getResources().getString(R.string.dtpsa_beleneer))) {
                bankAccountInfo = session.getString(getResources().getString(R.string.session_KEY_IS_distributorSalesmanBankAccount), "");

                if (custVatFlag.equals("үгүй")) {
                    bankAccountInfo = session.getString(getResources().getString(R.string.session_KEY_IS_distributorSalesmanBankAccount1), "");
                }

                if (!categoryText.equals("")) bankAccountInfo = categoryText;

                if (!bankAccountInfo.equals("") && !bankAccountInfo.isEmpty() && bankAccountInfo != null) {
                    for (int i = 0; i < widthNum; i++) {
                        receiptBuilder.append("-");
                    }
                    receiptBuilder.append("\n");

                    // The "{val}" placeholder is replaced by the card number in bonus mode and
                    // removed otherwise.
                    if (pendingText2.equals(getResources().getString(R.string.dtpsa_tiim))) {
                        bankAccountInfo = bankAccountInfo.replace("{val}", session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "")
                        );
                    } else {
                        bankAccountInfo = bankAccountInfo.replace("{val}", "");
                    }
                    receiptBuilder.append(bankAccountInfo).append("\n\n");
                }
            }

            // This line and the next print the signature lines, with cxmCode after the first
            // label.
            receiptBuilder.append(getResources().getString(R.string.p_app_txt_hulogson)).append(cxmCode).append("\n\n");
            receiptBuilder.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
            session.getString(getResources().getString(R.string.loginPrefs_distributorSaleSing), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
        }
        return receiptBuilder.toString();
    }
    /**
     * Main receipt text. Every action appends to it, and the dtpsa_boruulalt action replaces it
     * with a new builder.
     */
	StringBuilder printBuffer;

	StringBuilder feedBuffer;
	StringBuilder cancelBuffer;

	String printerAddress;
    String eventLog = "";
    String reprintFlag;


	/**
	 * Builds the seven bind values, in the order of the placeholders appended to the insert SQL:
	 * time, event log, group code (falling back to the groupCode field), "40," plus branch code,
	 * epoch millis, the stored IMEI code (default "0") and the treasurer code (default "").
	 */
	private Object[] systemInfoArgs(String curdatetime)
	{
		return new Object[] {
				curdatetime,
				String.valueOf(eventLog),
				String.valueOf(session.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode)),
				"40," + branchCode,
				String.valueOf(System.currentTimeMillis()),
				String.valueOf(session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0")),
				String.valueOf(session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
		};
	}

	public void CreateSign(Bitmap bt)
	{
		ByteArrayOutputStream pngStream = new ByteArrayOutputStream();
		try{

			// For PNG the quality argument has no effect, since the format is lossless.
			bt.compress(Bitmap.CompressFormat.PNG, 100, pngStream);



			// With DEFAULT flags the Base64 text contains line breaks. It is stored under the
			// signImage key, which PrintDismiss reads back to print the signature.
			String encodeString = Base64.encodeToString(pngStream.toByteArray(), Base64.DEFAULT);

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

    /*
     * Prints distributor receipts over the Bluetooth service: the text buffers, an optional signature,
     * one barcode or QR code per bill found in the local order table, and a footer. Copies are printed
     * one after another on timers, and a system-info row is logged once the last copy is done.
     */
    StringBuilder agreementBuffer;
    Cursor orderCursor = null;
    String distributorCode;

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
     * label, followed by the print buffer, an optional signature, the phone line, the footer and,
     * for a return marked as an expiry notice, the notice's block. Copies are chained exactly as in PrintDist.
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
        sbFooter.append(getResources().getString(R.string.p_app_txt_utas)).append(contactPhone).append("\n");
        // extraText must be non-null. Both an empty value and the literal text "null" suppress the
        // line.
        if(!extraText.equals("") && !extraText.equals("null"))sbFooter.append(extraText).append("\n");
        printText(sbFooter.toString());

        if(autoPrint){
            cancelBuffer.append(getResources().getString(R.string.text_cxmahlah)).append("\n");
            cancelBuffer.append(getResources().getString(R.string.text_cxmxt)).append(cxmCode).append("\n");
            cancelBuffer.append(getResources().getString(R.string.text_cxmhaalt)).append("\n");
            printText(cancelBuffer.toString());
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

    // Bluetooth receipt printing: builds and sends the print jobs for the logo
    // and sales, then logs the end of printing.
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

    /*
     * Prints sale and order receipts to a Bluetooth printer. Extra copies are printed one at a time
     * through delayed re-calls, and the session state for this lives in the copyCount and copyIndex
     * fields.
     */
	String dealerCode;
	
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
     * fraction. For example, 1234.5 gives "1,234.50", 1234.0 gives "1,234" and -3.5 gives "-3.50".
     */
    public String SetFormatView(double aStat)
	{
		String Amount = "";
		if((aStat - (int)aStat) != 0) {
			Amount= String.format("%,.2f", aStat);
		}
		else {
			Amount= String.format("%,.0f", aStat);
		}
		return Amount;
	}

    /*
     * Activity that lays out receipts as fixed-width text. paperSize "57" gives 42 columns, and any
     * other value gives 63. Column positions throughout are counted in characters, so every padding
     * rule below depends on lineWidth and on the printed strings' lengths.
     */
    double vatAmount;
    HashMap<String, String> fareMap;
    String customerRegNo;
    /**
     * Lines that the VAT test routes out of the main item list. They are printed under their own
     * heading after the main lines.
     */
    StringBuilder billArray;
    StringBuilder secondaryBuffer;
    /**
     * Text of the second receipt built alongside the return receipt when its document is marked
     * for printing. It shares the header and date lines with printBuffer.
     */
    StringBuilder cancelHeaderLine;
    /**
     * Closing text for the distribution actions: credit agreement, phones, extra info and
     * order-header lines. It is appended after the main receipt has been built.
     */
    StringBuilder agreementText;
    String receiverName = "";
    String data1 = "";
    String lineVatType = "";
    JSONArray jSONArray = null;
    double totalWeight = 0.0;
    double dismissQuantity = 0.0;
    double dismissAmount = 0.0;
    double dismissPrice = 0.0;
    /**
     * Set to true at the end of every action block that ran, including an action whose cursor
     * returned no rows.
     */
    boolean isConnecting = false;

    /**
     * Builds the receipt text for the current actionType by appending to printBuffer, and for some
     * actions also to cancelHeaderLine, billArray and agreementText. Except in the dtpsa_boruulalt
     * branch, these builders are only appended to, so the caller must hand in empty ones and must
     * have set actionType, paperSize, posNumber, altPhone, altAddress, extraText, categoryText,
     * itemNameOption, printSerial, pendingText2 and the other text fields to non-null values. Each
     * block is chosen by comparing actionType with a string resource; more than one block runs
     * only if two of those resource texts are equal.
     */
    public void SetPrintDatas() {

        lineWidth = 42;

        DatabaseHelper databaseHelper = new DatabaseHelper(PrintMiniActivity.this);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        // Both totals start at zero on every call. Each action block either assigns them or adds
        // its own lines to them.
        double totalQty = 0;
        double totalAmt = 0;

        if (actionType.equals(getResources().getString(R.string.dtpsa_butsaalt))) {

            if (paperSize.equals("57")) {
                lineWidth = 42;
            } else {
                lineWidth = 63;
            }

            String tqnty = session.getString(getResources().getString(R.string.appconfig_dqnty), getResources().getString(R.string.text_txt1));
            // Copies for the return receipt come from the appconfig_dqnty session value, which
            // defaults to the text_txt1 resource.
            copyCount = Integer.parseInt(tqnty);

            currentCursor =
                    db.rawQuery(getResources().getString(R.string.customerorder_printmini_sql_DistributorTransDismissOrder),
                            new String[]{branchCode, groupCode});

            String paymentNote = "";
            double amountSum = 0;
            double quantitySum = 0;

            // With a null or empty cursor, the header and item lines are skipped, but the totals
            // and closing lines still print, with zero amounts.
            if (currentCursor != null) {
                if (currentCursor.getCount() > 0) {

                    currentCursor.moveToFirst();

                    customerCode = currentCursor.getString(1);
                    customerId = customerCode;

                    String l = "IMEI:" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
                    String spaceS = "";

                    // Pads so that the POS number ends near the right edge. Example: lineWidth 42,
                    // a 20-character IMEI part and a 4-character POS number give 42 - 20 - 4 - 4 =
                    // 14 spaces. A count of zero or less adds no spaces, so long values simply run
                    // together.
                    int lengthSpaceCount = lineWidth - l.length() - posNumber.length() - 4;
                    for (int k = 0; k < lengthSpaceCount; k++) {
                        spaceS = spaceS + " ";
                    }
                    headerLine = l + spaceS + getResources().getString(R.string.p_app_txt_pos) + posNumber;

                    // Gap between the date and the time: 14 spaces at 42 columns and 35 at 63.
                    int lengthSpaceCount2 = lineWidth - 28;
                    String spaceS2 = "";
                    for (int k = 0; k < lengthSpaceCount2; k++) {
                        spaceS2 = spaceS2 + " ";
                    }

                    String barimtognoo = "";
                    dateLine = "";

                    // The dates are compared as plain strings, so the stored column has to use the
                    // same format as commonUtilities.getDate(). Any difference, even in format
                    // alone, adds the extra document-date line above today's date.
                    if (!commonUtilities.getDate().equals(currentCursor.getString(2))) {
                        barimtognoo = getResources().getString(R.string.p_app_txt_barimtognoo) + currentCursor.getString(2) + "\n";
                    }

                    dateLine = barimtognoo + getResources().getString(R.string.p_app_txt_ognoo) + commonUtilities.getDate() + spaceS2 + getResources().getString(R.string.p_app_txt_tsag) + commonUtilities.getTime();

                    String customerNamePrint;

                    // The query must return a column named by the custcardinfo_customer_code
                    // resource. When it holds the text_txt_00001 resource, the
                    // customerorder_tobaguulah text is printed instead of the name in column 4.
                    if (currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001))) {
                        customerNamePrint = getResources().getString(R.string.customerorder_tobaguulah);
                    } else {
                        customerNamePrint = currentCursor.getString(4);
                    }

                    imagePath = currentCursor.getString(5);

                    autoPrint = false;

                    // A non-empty column 20 marks the document for the second receipt. Its value
                    // has to equal the "d" field of the stored message before any stock maps are
                    // built.
                    if (currentCursor.getString(20) != null && !currentCursor.getString(20).equals("")) {
                        autoPrint = true;
                        String printRepId = currentCursor.getString(20);

                        // The message is looked up by the notice number and groupCode, and only its
                        // first row is read.
                        Cursor message1 =
                                db.rawQuery(getResources().getString(R.string.appinfo_distributor_message_sql_sel_bydocnum),
                                        new String[]{printRepId, groupCode});

                        // The second receipt always starts with its title line and the customer
                        // line, even when no message is found.
                        cancelHeaderLine.append(getResources().getString(R.string.text_hugtsaamedegdelmayagt) + "\n");
                        cancelHeaderLine.append(getResources().getString(R.string.p_app_txt_custname) + customerNamePrint + " (" + customerRegNo + ")" + "\n");

                        if (!altPhone.equals("")) {
                            printBuffer.append(getResources().getString(R.string.p_app_txt_utas) + altPhone + "\n");
                        }

                        if (message1 != null) {
                            if (message1.getCount() > 0) {
                                message1.moveToFirst();
                                // These are cleared before parsing so that a missing or failed
                                // field prints empty text rather than a value from an earlier
                                // receipt.
                                receiverName = "";
                                docNumber = "";
                                if (!message1.getString(0).equals("")) {
                                    JSONObject jObject;

                                    // Text that is not valid JSON is reported and leaves jObject
                                    // null. The maps are then skipped, but the tnText line below
                                    // still prints with an empty value.
                                    try {
                                        jObject = new JSONObject(message1.getString(0));
                                    } catch (JSONException e) {
                                        AppController.getInstance().trackException(e, "PGSM");
                                        e.printStackTrace();
                                        jObject = null;
                                    }

                                    String tnText = "";

                                    if (jObject != null) {

                                        // The three reads share one try. A missing "tn" throws
                                        // before "descr" and "d" are read, which leaves docNumber
                                        // empty, so it cannot match a non-empty print reference.
                                        try {
                                            tnText = jObject.getString("tn");
                                            receiverName = jObject.getString("descr");
                                            docNumber = jObject.getString("d");
                                        } catch (JSONException e) {
                                            AppController.getInstance().trackException(e, "C23");
                                            e.printStackTrace();
                                        }

                                        try {
                                            jSONArray = jObject.getJSONArray("stocks");
                                        } catch (JSONException e) {
                                            AppController.getInstance().trackException(e, "CP59");
                                            e.printStackTrace();
                                        }
                                    }

                                    // The four maps are created fresh only when the message's "d"
                                    // equals column 20 of this document.
                                    if (docNumber.equals(printRepId)) {

                                        distributorMap = new HashMap<>();
                                        deviceMap = new HashMap<>();
                                        fareMap = new HashMap<>();
                                        groupMap = new HashMap<>();

                                        if (jSONArray != null) {
                                            for (int j = 0; j < jSONArray.length(); j++) {

                                                try {
                                                    // Each stock entry fills three maps keyed by
                                                    // product_code, holding its qnty, price and amount
                                                    // as text. A product_code that appears twice keeps
                                                    // the values of its last entry.
                                                    distributorMap.put(
                                                            jSONArray.getJSONObject(j).getString("product_code"),
                                                            jSONArray.getJSONObject(j).getString("qnty"));

                                                    deviceMap.put(
                                                            jSONArray.getJSONObject(j).getString("product_code"),
                                                            jSONArray.getJSONObject(j).getString("price"));

                                                    fareMap.put(
                                                            jSONArray.getJSONObject(j).getString("product_code"),
                                                            jSONArray.getJSONObject(j).getString("amount"));

                                                    // A product code with no matching name row is left
                                                    // out of groupMap, while its quantity, price and
                                                    // amount stay in the other maps.
                                                    Cursor productCursor =
                                                            db.rawQuery(getResources().getString(R.string.appinfo_sel_productname),
                                                                    new String[]{jSONArray.getJSONObject(j).getString("product_code"), groupCode});

                                                    if (productCursor == null) {
                                                        continue;
                                                    }

                                                    productCursor.moveToFirst();

                                                    if (productCursor.getCount() > 0) {
                                                        groupMap.put(jSONArray.getJSONObject(j).getString("product_code"),
                                                                productCursor.getString(0));
                                                    }

                                                    productCursor.close();

                                                } catch (JSONException e) {
                                                    AppController.getInstance().trackException(e, "CCP61");
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }

                                    // The tnText line is added whenever the message text was
                                    // non-empty, whether or not it matched the document.
                                    cancelHeaderLine.append(getResources().getString(R.string.text_cxm) + " " + tnText + "\n");
                                }
                            }
                            message1.close();
                        }

                        // The closing line of the second receipt's header is added whenever the
                        // document is marked, even if no message row was found.
                        cancelHeaderLine.append(getResources().getString(R.string.text_shiidehxt) + " " + cxmCode + "\n");
                    }

                    // Opening dash rule of exactly lineWidth characters.
                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    printBuffer.append(getResources().getString(R.string.p_app_txt_bainer) + buyerName + "\n");
                    printBuffer.append(getResources().getString(R.string.p_app_txt_ttd) + billName + "\n");
                    printBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt) + billRegNo + "\n");
                    printBuffer.append("Борлуулагч: " + session.getString(getResources().getString(R.string.loginPrefs_name), "") + "\n");
                    printBuffer.append(getResources().getString(R.string.p_app_txt_custname) + customerNamePrint + " (" + customerRegNo + ")" + "\n");

                    String noteLine = getResources().getString(R.string.text_hulen_avsan) + currentCursor.getString(22);

                    // For billType "3", the ttd label and noteText go before the column 22 text,
                    // padded so that the whole line fills lineWidth. Example: 42 columns, a
                    // 5-character label, a 10-character noteText and a 15-character noteLine leave
                    // 12 spaces.
                    if (billType.equals("3")) {
                        int secondLength = lineWidth - getResources().getString(R.string.p_app_txt_ttd).length() - noteText.length() - noteLine.length();
                        String secondSpace = "";
                        for (int k = 0; k < secondLength; k++) {
                            secondSpace = secondSpace + " ";
                        }
                        noteLine = getResources().getString(R.string.p_app_txt_ttd) + noteText + secondSpace + noteLine;
                    }

                    if (!altPhone.equals("")) {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_utas) + altPhone + "\n");
                    }

                    printBuffer.append(getResources().getString(R.string.arraypayment_prompt) + imagePath + "\n");

                    printBuffer.append(noteLine + "\n");

                    printBuffer.append(headerLine + "\n");
                    printBuffer.append(dateLine + "\n");

                    // The second receipt gets the same header and date lines as the main one.
                    cancelHeaderLine.append(headerLine + "\n");
                    cancelHeaderLine.append(dateLine + "\n");

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                        cancelHeaderLine.append("-");
                    }
                    printBuffer.append("\n");
                    cancelHeaderLine.append("\n");

                    // The table heading comes from a different resource for each paper width and
                    // for each receipt.
                    if (paperSize.equals("57")) {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_header) + "\n");
                        cancelHeaderLine.append(getResources().getString(R.string.p_app_txt_Meader) + "\n");
                    } else {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_header80) + "\n");
                        cancelHeaderLine.append(getResources().getString(R.string.p_app_txt_header81) + "\n");
                    }

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                        cancelHeaderLine.append("-");
                    }
                    printBuffer.append("\n");
                    cancelHeaderLine.append("\n");

                    // These product-keyed maps are rebuilt on every call, so only the current
                    // document's lines are in them.
                    headerMap = new HashMap<>();
                    itemMap = new HashMap<>();
                    itemSubtotals = new HashMap<>();
                    itemLabels = new HashMap<>();
                    lineMap = new HashMap<>();
                    lineMap.clear();

                    // Rewinds so that the item loop starts from the row the header fields were
                    // read from.
                    currentCursor.moveToFirst();

                    while (!currentCursor.isAfterLast()) {

                        // If the query returns several rows for one product code, only the first
                        // prints and counts toward the totals. Keys are stored trimmed, while the
                        // lookup uses the raw column value.
                        if (!lineMap.containsKey(currentCursor.getString(6))) {

                            lineMap.put(currentCursor.getString(6).trim(), currentCursor.getString(6).trim());

                            // The totals grow only for first occurrences, so they match the
                            // printed lines.
                            quantitySum = quantitySum + commonUtilities.ConvertStringToDouble(currentCursor.getString(9));
                            amountSum = amountSum + commonUtilities.ConvertStringToDouble(currentCursor.getString(11));

                            currentCursor.getString(12).equals("00002");

                            paymentType = currentCursor.getString(17);

                            String productCode = currentCursor.getString(6);
                            String lineNote = currentCursor.getString(18);

                            String productNameForPrint = productCode + " " + currentCursor.getString(7);

                            // The code-keyed maps hold quantity (column 9), price (column 10),
                            // amount (column 11) and the code-plus-name label of each printed
                            // product.
                            headerMap.put(currentCursor.getString(6), currentCursor.getString(9));
                            itemMap.put(currentCursor.getString(6), currentCursor.getString(10));
                            itemSubtotals.put(currentCursor.getString(6), currentCursor.getString(11));
                            itemLabels.put(currentCursor.getString(6), productNameForPrint);

                            // Column 8 is appended only when the name option equals the defstryes
                            // resource and the value is neither empty nor the text_txt_null
                            // resource. The column must not be null, because isEmpty is called on
                            // it.
                            if (itemNameOption.equals(getResources().getString(R.string.defstryes))
                                    && !currentCursor.getString(8).isEmpty()
                                    && !currentCursor.getString(8).equals(getResources().getString(R.string.text_txt_null))
                                    && !currentCursor.getString(8).equals("")) {
                                productNameForPrint = productNameForPrint + " " + currentCursor.getString(8);
                            }

                            // The serial suffix is added before the wrap test below, so it counts
                            // toward the 15- or 31-character limit.
                            if (printSerial.equals(getResources().getString(R.string.defstryes))) {
                                data1 = "";
                                if (resultMap.containsKey(currentCursor.getString(6))) {
                                    data1 = resultMap.get(currentCursor.getString(6));
                                }
                                if (data1.length() > 0) {
                                    productNameForPrint = productNameForPrint + " №" + data1;
                                }
                            }

                            String itemNameLine = productNameForPrint;

                            boolean lineFull;

                            // Names of up to 15 characters (paperSize "57") or 31 characters
                            // (other sizes) share a line with the numbers. A longer name gets a
                            // trailing newline, and its numbers move to the next line.
                            if (paperSize.equals("57")) {
                                if (itemNameLine.length() <= 15) {
                                    lineFull = true;
                                } else {
                                    itemNameLine = itemNameLine + "\n";
                                    lineFull = false;
                                }
                            } else if (itemNameLine.length() <= 31) {
                                lineFull = true;
                            } else {
                                itemNameLine = itemNameLine + "\n";
                                lineFull = false;
                            }

                            // Column 11 is the line amount, column 10 the price and column 9 the
                            // quantity. All three are formatted with SetFormatView.
                            String amountLine = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(11)));
                            String priceLine = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(10)));
                            String quantityLine = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(9)));

                            String space = " ";
                            String secondLine;

                            // The name field is padded so the numbers always start at the same
                            // column. The leading space plus 19 - length spaces brings a short
                            // name to 20 columns, and 35 gives 36 on wide paper. Example: a
                            // 12-character name gets 1 + 7 = 8 spaces. A wrapped name gets the
                            // full 20 (or 36) spaces, so its numbers on the next line line up with
                            // the others.
                            if (paperSize.equals("57")) {
                                if (lineFull) {
                                    for (int k = 0; k < (19 - itemNameLine.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 19; k++) {
                                        space = space + " ";
                                    }
                                }
                            } else {
                                if (lineFull) {
                                    for (int k = 0; k < (35 - itemNameLine.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 35; k++) {
                                        space = space + " ";
                                    }
                                }
                            }

                            // The combined width of price and amount picks the layout. Up to 14
                            // characters (19 on wide paper), they fit their fixed columns; above
                            // that, the numbers form one right-aligned line.
                            int subLineLen = priceLine.length() + amountLine.length();

                            if (paperSize.equals("57")) {

                                if (subLineLen > 14) {
                                    String line2 = priceLine + "  " + amountLine;
                                    // The quantity sits right-aligned in a 6-column field in front
                                    // of the price. Only lengths 1 to 5 are handled; any other
                                    // length leaves the line without a quantity.
                                    if (quantityLine.length() == 5) {
                                        line2 = quantityLine + " " + line2;
                                    }
                                    if (quantityLine.length() == 4) {
                                        line2 = quantityLine + "  " + line2;
                                    }
                                    if (quantityLine.length() == 3) {
                                        line2 = quantityLine + "   " + line2;
                                    }
                                    if (quantityLine.length() == 2) {
                                        line2 = " " + quantityLine + "   " + line2;
                                    }
                                    if (quantityLine.length() == 1) {
                                        line2 = "  " + quantityLine + "   " + line2;
                                    }
                                    // Right-aligns the whole number line to 42 columns.
                                    int secondLength = 42 - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        padding = padding + " ";
                                    }
                                    // A wrapped name already ends with a newline, so the gap is
                                    // dropped and the numbers follow directly. A short name gets a
                                    // newline inserted, so its numbers sit on their own line below
                                    // it.
                                    if (itemNameLine.length() > 15) {
                                        secondLine = padding + line2;
                                        space = "";
                                    } else {
                                        secondLine = "\n" + padding + line2;
                                    }
                                } else {
                                    // The amount is right-aligned in 9 columns and the price
                                    // left-aligned in 7, after the 6-column quantity field and the
                                    // 20-column name field: 20 + 6 + 7 + 9 = 42. Example: quantity
                                    // "2", price "1,500" and amount "3,000" give "  2   1,500
                                    // 3,000".
                                    int secondLength = 9 - amountLine.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + amountLine;
                                    secondLength = 7 - priceLine.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = priceLine + secondSpace + amountPadded;

                                    if (quantityLine.length() == 5) {
                                        secondLine = quantityLine + " " + secondLine;
                                    }
                                    if (quantityLine.length() == 4) {
                                        secondLine = quantityLine + "  " + secondLine;
                                    }
                                    if (quantityLine.length() == 3) {
                                        secondLine = quantityLine + "   " + secondLine;
                                    }
                                    if (quantityLine.length() == 2) {
                                        secondLine = " " + quantityLine + "   " + secondLine;
                                    }
                                    if (quantityLine.length() == 1) {
                                        secondLine = "  " + quantityLine + "   " + secondLine;
                                    }
                                }

                            } else {

                                // On wide paper the price-plus-amount threshold is 19 characters.
                                if (subLineLen > 19) {
                                    String line2 = priceLine + "  " + amountLine;
                                    // The wide quantity field is 7 columns, and lengths 1 to 6 are
                                    // handled.
                                    if (quantityLine.length() == 6) {
                                        line2 = quantityLine + " " + line2;
                                    }
                                    if (quantityLine.length() == 5) {
                                        line2 = quantityLine + "  " + line2;
                                    }
                                    if (quantityLine.length() == 4) {
                                        line2 = quantityLine + "   " + line2;
                                    }
                                    if (quantityLine.length() == 3) {
                                        line2 = quantityLine + "    " + line2;
                                    }
                                    if (quantityLine.length() == 2) {
                                        line2 = " " + quantityLine + "    " + line2;
                                    }
                                    if (quantityLine.length() == 1) {
                                        line2 = "  " + quantityLine + "    " + line2;
                                    }
                                    int secondLength = 42 - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        padding = padding + " ";
                                    }
                                    if (itemNameLine.length() > 31) {
                                        secondLine = padding + line2;
                                        space = "";
                                    } else {
                                        secondLine = "\n" + padding + line2;
                                    }

                                } else {

                                    // In the wide layout, the amount takes 11 columns, the price
                                    // 9, the quantity 7 and the name 36: 36 + 7 + 9 + 11 = 63.
                                    int secondLength = 11 - amountLine.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + amountLine;
                                    secondLength = 9 - priceLine.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = priceLine + secondSpace + amountPadded;

                                    if (quantityLine.length() == 6) {
                                        secondLine = quantityLine + " " + secondLine;
                                    }
                                    if (quantityLine.length() == 5) {
                                        secondLine = quantityLine + "  " + secondLine;
                                    }
                                    if (quantityLine.length() == 4) {
                                        secondLine = quantityLine + "   " + secondLine;
                                    }
                                    if (quantityLine.length() == 3) {
                                        secondLine = quantityLine + "    " + secondLine;
                                    }
                                    if (quantityLine.length() == 2) {
                                        secondLine = " " + quantityLine + "    " + secondLine;
                                    }
                                    if (quantityLine.length() == 1) {
                                        secondLine = "  " + quantityLine + "    " + secondLine;
                                    }
                                }
                            }

                            String billLine = itemNameLine + space + secondLine;

                            printBuffer.append(billLine + "\n");

                            // Ends up holding column 18 of the last distinct product row. It is
                            // printed once under the totals.
                            paymentNote = lineNote;
                        }

                        currentCursor.moveToNext();
                    }
                }
                currentCursor.close();
            }

            String loan = SetFormatView(quantitySum);

            // Called after the item lines and before the totals. The dismiss totals formatted
            // below are read after this call.
            if (autoPrint) {
                SetPrintDismissTxtData();
            }

            String grand = SetFormatView(amountSum);
            totalQty = quantitySum;

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
                cancelHeaderLine.append("-");
            }
            printBuffer.append("\n");
            cancelHeaderLine.append("\n");

            // The total quantity starts after a fixed indent of 16 spaces at 42 columns and 32 at
            // 63.
            int spaceBaseLn;
            if (paperSize.equals("57")) {
                spaceBaseLn = 16;
            } else {
                spaceBaseLn = 32;
            }

            String spaceS3 = "";
            for (int k = 0; k < spaceBaseLn; k++) {
                spaceS3 = spaceS3 + " ";
            }

            totalAmt = amountSum;

            String dismissQtyText;
            String dismissAmountText;
            String dismissPriceText;
            // Without autoPrint, the dismiss figures are plain "0" text and the second receipt
            // gets no totals line.
            if (autoPrint) {
                dismissQtyText = SetFormatView(grandTotal);
                dismissAmountText = SetFormatView(changeAmount);
                dismissPriceText = SetFormatView(this.quantitySum);
            } else {
                dismissQtyText = "0";
                dismissAmountText = "0";
                dismissPriceText = "0";
            }

            String niit1 = spaceS3 + loan;
            // Pushes the amount to the right, with 4 more columns left out of the count. Example:
            // 42 columns and quantity "10" give an 18-character prefix; an amount of "25,000" then
            // leaves 42 - 18 - 6 - 4 = 14 spaces.
            int niit1Length = lineWidth - niit1.length() - grand.length() - 4;

            String spaceS4 = "";
            for (int k = 0; k < niit1Length; k++) {
                spaceS4 = spaceS4 + " ";
            }

            niit1 = niit1 + spaceS4 + grand;

            printBuffer.append(getResources().getString(R.string.text_print_niit) + niit1 + "\n");

            if (autoPrint) {
                String niit1Zeel = spaceS4 + dismissQtyText + "/" + dismissPriceText;
                // The second receipt's total shows quantity and price separated by "/" and puts
                // the amount at the right, again with 4 columns left out.
                int niit1ZeelLength = lineWidth - niit1Zeel.length() - dismissAmountText.length() - 4;

                String spaceS = "";
                for (int k = 0; k < niit1ZeelLength; k++) {
                    spaceS = spaceS + " ";
                }

                niit1Zeel = niit1Zeel + spaceS + dismissAmountText;

                cancelHeaderLine.append(getResources().getString(R.string.text_print_niit) + niit1Zeel + "\n");
            }

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
                cancelHeaderLine.append("-");
            }
            printBuffer.append("\n");
            cancelHeaderLine.append("\n");

            printBuffer.append(paymentNote + "\n");
            // receiverName comes from the "descr" field of the message and is empty when no
            // message was parsed.
            cancelHeaderLine.append(receiverName + "\n");

            printBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan1) + cxmCode + "\n");
            printBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1) + "\n");

            isConnecting = true;
        }


        if (actionType.equals(getResources().getString(R.string.text_orlogo))) {
            String oqnty = session.getString(getResources().getString(R.string.appconfig_oqnty), getResources().getString(R.string.text_txt1));
            // Copies for this action come from the appconfig_oqnty session value.
            copyCount = Integer.parseInt(oqnty);

            String selectLogoContent = getResources().getString(R.string.customerorder_printmini_sql_distributorCustomerHandIn);
            String[] baseSelectLogoContent = new String[]{branchCode, groupCode};

            currentCursor = db.rawQuery(selectLogoContent, baseSelectLogoContent);

            if (paperSize.equals("57")) {
                lineWidth = 42;
            } else {
                lineWidth = 63;
            }

            // Every row of this cursor becomes its own block with the header, date, text and
            // amount. The closing lines print once, after all rows.
            if (currentCursor != null) {
                if (currentCursor.getCount() > 0) {

                    currentCursor.moveToFirst();

                    if (currentCursor.getCount() > 0) {

                        customerCode = currentCursor.getString(1);
                        customerId = customerCode;

                        if (customerCode.length() == 3) {
                            getResources().getString(R.string.text_txt0);
                        }

                        String l = "IMEI:" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
                        String spaceS = "";

                        int lengthSpaceCount = lineWidth - l.length() - posNumber.length() - 4;
                        for (int k = 0; k < lengthSpaceCount; k++) {
                            spaceS = spaceS + " ";
                        }
                        headerLine = l + spaceS + getResources().getString(R.string.p_app_txt_pos) + posNumber;

                        int lengthSpaceCount2 = lineWidth - 28;
                        String spaceS2 = "";
                        for (int k = 0; k < lengthSpaceCount2; k++) {
                            spaceS2 = spaceS2 + " ";
                        }

                        String barimtognoo = "";
                        dateLine = "";

                        if (!commonUtilities.getDate().equals(currentCursor.getString(2))) {
                            barimtognoo = getResources().getString(R.string.p_app_txt_barimtognoo) + currentCursor.getString(2) + "\n";
                        }

                        dateLine = barimtognoo + getResources().getString(R.string.p_app_txt_ognoo) + commonUtilities.getDate() + spaceS2 + getResources().getString(R.string.p_app_txt_tsag) + commonUtilities.getTime();

                        while (!currentCursor.isAfterLast()) {

                            String customerNamePrint;

                            // This action tests column 4 for the special customer code, not the
                            // named column used by the other actions.
                            if (currentCursor.getString(4).equals(getResources().getString(R.string.text_txt_00001))) {
                                customerNamePrint = getResources().getString(R.string.customerorder_tobaguulah);
                            } else {
                                customerNamePrint = currentCursor.getString(6) + "(" + customerRegNo + ")";
                            }

                            paymentType = currentCursor.getString(10);

                            printBuffer.append(getResources().getString(R.string.p_app_txt_bainer) + buyerName + "\n");
                            printBuffer.append(getResources().getString(R.string.p_app_txt_ttd) + billName + "  " + "\n");
                            printBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt) + billRegNo + "\n");

                            printBuffer.append(headerLine + "\n");
                            printBuffer.append(dateLine + "\n");

                            printBuffer.append(getResources().getString(R.string.p_app_txt_moneygive) + customerNamePrint + "\n");

                            String textUtga = currentCursor.getString(3);

                            // The description line is printed only for a non-null, non-empty
                            // column 3.
                            if (textUtga != null && !textUtga.isEmpty()) {
                                printBuffer.append(getResources().getString(R.string.p_app_txt_utga) + textUtga + "\n");
                            }

                            String amount = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(5)));
                            // Falls back to the text_txt0 resource when formatting returns null.
                            if (amount == null) {
                                amount = getResources().getString(R.string.text_txt0);
                            }

                            // The amount is right-aligned with 5 columns held back. Example: 42
                            // columns and "12,500" give 31 spaces.
                            int amountSpaceCount = lineWidth - amount.length() - 5;
                            String amountSpace = "";
                            for (int k = 0; k < amountSpaceCount; k++) {
                                amountSpace = amountSpace + " ";
                            }

                            for (int k = 0; k < lineWidth; k++) {
                                printBuffer.append("-");
                            }

                            printBuffer.append("\n");

                            printBuffer.append(getResources().getString(R.string.text_print_niit1) + amountSpace + amount + "\n\n");

                            currentCursor.moveToNext();
                        }
                    }
                }
                currentCursor.close();
            }
            printBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan1) + cxmCode + "\n\n");
            printBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1) + "\n\n");
            printBuffer.append(getResources().getString(R.string.p_app_txt_utas) + contactPhone + "\n");

            // The literal text "null" counts as empty, the same as "".
            if (!extraText.equals("") && !extraText.equals("null")) {
                printBuffer.append(extraText + "\n");
            }

            isConnecting = true;
        }

        if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))
                || actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))
                || actionType.equals(getResources().getString(R.string.dtpsa_tugeelthistory))) {

            // Only the plain tugeelt action reads the order header (address, bill number, line
            // text, discount rate). The other distribution actions clear these fields.
            if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))) {

                orderCursor = db.rawQuery(getResources().getString(R.string.customer_cust_order_sql_sel_dist),
                        new String[]{customerRegNo, branchCode, groupCode});

                if (orderCursor != null) {
                    if (orderCursor.getCount() > 0) {
                        // The order header values come from the first order row. The cursor stays
                        // open, and the rows are listed again at the end of the tugeelt closing
                        // text.
                        orderCursor.moveToFirst();
                        addressText = orderCursor.getString(3);
                        billNo = orderCursor.getString(4);
                        lineText = orderCursor.getString(5);
                        discountRate = orderCursor.getString(7);
                    } else {
                        addressText = "";
                        billNo = "";
                        lineText = "";
                        discountRate = "";
                    }
                }
            }

            if (actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))
                    || actionType.equals(getResources().getString(R.string.dtpsa_achilttugeelt))
                    || actionType.equals(getResources().getString(R.string.dtpsa_tugeelthistory))) {
                addressText = "";
                billNo = "";
                lineText = "";
                discountRate = "";
            }

            String distqnty = session.getString(getResources().getString(R.string.appconfig_distqnty), getResources().getString(R.string.text_txt1));
            // Copies for all distribution actions come from the appconfig_distqnty session value.
            copyCount = Integer.parseInt(distqnty);

            lineVatType = "";

            String tugeelt = getResources().getString(R.string.customerorder_printmini_sql_distributor_distribution);

            // The history-detail query replaces the normal one when the session's history-print
            // key holds this branchCode, and always for the history action.
            if (session.getString(getResources().getString(R.string.loginPrefs_DistributorDistributionHistoryPrint), "").equals(branchCode)) {
                tugeelt = getResources().getString(R.string.printmini_sql_sel_distributor_distribution_history_detail);
            }

            if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelthistory))) {
                tugeelt = getResources().getString(R.string.printmini_sql_sel_distributor_distribution_history_detail);
            }

            // Both queries take branchCode and the treasurer code from the session as their two
            // parameters.
            currentCursor =
                    db.rawQuery(tugeelt, new String[]{branchCode, session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});

            lineMap = new HashMap<>();

            if (paperSize.equals("57")) {
                lineWidth = 42;
            } else {
                lineWidth = 63;
            }

            paymentType = "";

            String secondPhone = "";
            String extraInfo = "";
            double paymentDiscountPercent = 0;
            double paymentDiscountAmount = 0;
            double orderDiscountPercent = 0;
            double orderDiscountAmount = 0;

            if (currentCursor != null) {
                if (currentCursor.getCount() > 0) {

                    currentCursor.moveToFirst();
                    lineMap.clear();

                    // Header values come from the first row only. Columns 46 to 49 hold, in order,
                    // the payment discount percent and amount and the order discount percent and
                    // amount.
                    paymentDiscountPercent = commonUtilities.ConvertStringToDouble(currentCursor.getString(46));
                    paymentDiscountAmount = commonUtilities.ConvertStringToDouble(currentCursor.getString(47));
                    orderDiscountPercent = commonUtilities.ConvertStringToDouble(currentCursor.getString(48));
                    orderDiscountAmount = commonUtilities.ConvertStringToDouble(currentCursor.getString(49));
                    // cityTaxAmount and vatAmount are read from named columns, so both queries
                    // must return vatamount, vatniitamount and cust_isvat.
                    cityTaxAmount = commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex("vatamount")));
                    cashAmount = commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30totalCityTaxMain), "0"));
                    vatAmount = commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex("vatniitamount")));
                    // A null cust_isvat falls back to "үгүй", and that value later selects the
                    // second bank account text.
                    custVatFlag = currentCursor.getString(currentCursor.getColumnIndex("cust_isvat"));

                    if (custVatFlag == null) {
                        custVatFlag = "үгүй";
                    }

                    secondPhone = currentCursor.getString(71);

                    // A non-empty categoryText replaces column 72 as the extra info printed after
                    // the phone line.
                    if (!categoryText.equals("")) {
                        extraInfo = categoryText;
                    } else {
                        extraInfo = currentCursor.getString(72);
                    }

                    customerCode = currentCursor.getString(1);
                    customerId = customerCode;

                    if (customerCode.length() == 3) {
                        getResources().getString(R.string.text_txt0);
                    }

                    String l = "IMEI:" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
                    String spaceS = "";

                    int lengthSpaceCount = lineWidth - l.length() - posNumber.length() - 4;
                    for (int k = 0; k < lengthSpaceCount; k++) {
                        spaceS = spaceS + " ";
                    }
                    headerLine = l + spaceS + getResources().getString(R.string.p_app_txt_pos) + posNumber;

                    int lengthSpaceCount2 = lineWidth - 28;
                    String spaceS2 = "";
                    for (int k = 0; k < lengthSpaceCount2; k++) {
                        spaceS2 = spaceS2 + " ";
                    }

                    String barimtognoo = "";
                    dateLine = "";

                    if (!commonUtilities.getDate().equals(currentCursor.getString(3))) {
                        barimtognoo = getResources().getString(R.string.p_app_txt_barimtognoo) + currentCursor.getString(3) + "\n";
                    }

                    dateLine = barimtognoo + getResources().getString(R.string.p_app_txt_ognoo) + commonUtilities.getDate() + spaceS2 + getResources().getString(R.string.p_app_txt_tsag) + commonUtilities.getTime();

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    // paymentType and imagePath both take column 17. imagePath is printed after
                    // the payment prompt and compared with the payment labels below.
                    paymentType = currentCursor.getString(17);

                    imagePath = currentCursor.getString(17);

                    String customerNamePrint;

                    if (currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001))) {
                        customerNamePrint = getResources().getString(R.string.customerorder_tobaguulah);
                    } else {
                        customerNamePrint = currentCursor.getString(12);
                    }

                    // tugeeltzahilaga gets the internal-use notice. tugeelt and history get the
                    // document number, address, shipment and delivery lines instead.
                    if (!actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))
                            && !actionType.equals(getResources().getString(R.string.dtpsa_tugeelthistory))) {

                        printBuffer.append(getResources().getString(R.string.p_text_zahialgaprinttxt) + "\n");
                        printBuffer.append("АНХААР баримт нь зөвхөн " + buyerName + " -ийн дотоод хэрэгцээнд зориулагдсан" + "\n");
                        printBuffer.append(getResources().getString(R.string.p_app_txt_bainer) + buyerName + "\n");
                        printBuffer.append(getResources().getString(R.string.p_app_txt_ttd) + billName + "\n");
                    } else {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_bainer) + buyerName + "\n");
                        printBuffer.append(getResources().getString(R.string.p_app_txt_ttd) + billName + "\n");
                        // The document number is the literal prefix "ТТМ" followed by customerCode
                        // from column 1.
                        printBuffer.append(getResources().getString(R.string.p_text_reportdocnum) + "ТТМ" + customerCode + "\n");

                        // An empty address from the order header falls back to column 40. The
                        // literal "NULL" is treated as no address.
                        if (addressText.equals("")) {
                            addressText = currentCursor.getString(40);
                        }
                        if (!addressText.equals("") && !addressText.equals("NULL")) {
                            printBuffer.append(getResources().getString(R.string.p_app_txt_DDTD) + addressText + "\n");
                        }

                        // These lines read named columns, so the query must return group_code,
                        // display_to_treasurer and display_delivery. The last two print only when
                        // non-null.
                        printBuffer.append("Ачилт №: " + currentCursor.getString(currentCursor.getColumnIndex("group_code")) + "\n");
                        if (currentCursor.getString(currentCursor.getColumnIndex("display_to_treasurer")) != null) {
                            printBuffer.append("ХТ: " + currentCursor.getString(currentCursor.getColumnIndex("display_to_treasurer")) + "\n");
                        }
                        if (currentCursor.getString(currentCursor.getColumnIndex("display_delivery")) != null) {
                            printBuffer.append("Хүргэлт: " + currentCursor.getString(currentCursor.getColumnIndex("display_delivery")) + "\n");
                        }

                        printBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt) + billRegNo + "\n");
                    }

                    printBuffer.append(getResources().getString(R.string.p_app_txt_custname) + customerNamePrint + " (" + customerRegNo + ")" + "\n");

                    // Column 63 must not be null here, because equals is called on it. When it is
                    // empty, noteText is printed instead.
                    if (billType.equals("3") || actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
                        if (!currentCursor.getString(63).equals("")) {
                            printBuffer.append(getResources().getString(R.string.p_app_txt_ttd) + currentCursor.getString(63) + "\n");
                        } else {
                            printBuffer.append(getResources().getString(R.string.p_app_txt_ttd) + noteText + "\n");
                        }
                    }

                    if (!altPhone.equals("")) {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_utas) + altPhone + "\n");
                    }
                    if (!altAddress.equals("")) {
                        printBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt) + altAddress + "\n");
                    }

                    printBuffer.append(getResources().getString(R.string.arraypayment_prompt) + imagePath + "\n");

                    if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))) {
                        String loanPayment = session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanLoanPayDate), getResources().getString(R.string.dtpsa_uguij));
                        String tab = getResources().getString(R.string.dtpsa_tiim);
                        String Azeeleer = getResources().getString(R.string.dtpsa_zeeleer);
                        String Ddansaar = getResources().getString(R.string.dtpsa_dansaar);

                        // The loan due date in column 50 prints only when the salesman
                        // loan-pay-date setting equals dtpsa_tiim and the payment text equals the
                        // dtpsa_zeeleer or dtpsa_dansaar label. The literal "null" counts as
                        // missing.
                        if (loanPayment.equals(tab)) {
                            if (imagePath.equals(Azeeleer) || imagePath.equals(Ddansaar)) {
                                if (currentCursor.getString(50) != null && !currentCursor.getString(50).equals("null")) {
                                    printBuffer.append(getResources().getString(R.string.txt_zeel_hugtsaa) + currentCursor.getString(50) + "\n");
                                }
                            }
                        }

                        // headerLine with the IMEI and POS is printed only for the plain tugeelt
                        // action.
                        printBuffer.append(headerLine + "\n");
                    }

                    printBuffer.append(dateLine + "\n");

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    // The package setting defaults to "үгүй". When it equals dtpsa_tiim, a pack
                    // column is added and the name column narrows to 11 or 27 characters before
                    // wrapping.
                    String packageName = session.getString(getResources().getString(R.string.loginPrefs_distributorDistributionOrderBillShowPackage), "үгүй");

                    if (packageName.equals(getResources().getString(R.string.dtpsa_tiim))) {
                        if (paperSize.equals("57")) {
                            printBuffer.append("#  Бараа       Багц Тоо   Yнэ     Нийт үнэ" + "\n");
                        } else {
                            // Fixed wide heading used when the pack column is on.
                            printBuffer.append("#  \u0411\u0430\u0440\u0430\u0430                       \u0411\u0430\u0433\u0446 \u0422\u043e\u043e    Y\u043d\u044d         \u041d\u0438\u0439\u0442 \u04af\u043d\u044d" + "\n");
                        }
                    } else {
                        if (paperSize.equals("57")) {
                            printBuffer.append(getResources().getString(R.string.p_app_txt_header) + "\n");
                        } else {
                            printBuffer.append(getResources().getString(R.string.p_app_txt_header80) + "\n");
                        }
                    }

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    // These accumulators are fields, and they are reset here so that a previous
                    // receipt's values are not carried over.
                    discountAmount = 0;
                    scaleX = 0;
                    scaleY = 0;
                    amountB = 0;
                    lineMap.clear();

                    currentCursor.moveToFirst();

                    while (!currentCursor.isAfterLast()) {

                        // The code is recorded before the quantity test. A first row with zero
                        // quantity therefore also hides later rows for the same code.
                        if (!lineMap.containsKey(currentCursor.getString(5))) {
                            lineMap.put(currentCursor.getString(5).trim(), currentCursor.getString(5).trim());

                            // A null isvat counts as "НӨАТ тооцох", which never sends the line to
                            // the exempt section.
                            if (currentCursor.getString(currentCursor.getColumnIndex("isvat")) == null) {
                                lineVatType = "НӨАТ тооцох";
                            } else {
                                lineVatType = currentCursor.getString(currentCursor.getColumnIndex("isvat"));
                            }

                            double testedQuantity;

                            // The quantity tested is column 8 for tugeeltzahilaga and column 21
                            // otherwise. The printed quantity comes from the "qnty" column or from
                            // the column named by appconfig_dqnty, respectively.
                            if (actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
                                testedQuantity = commonUtilities.ConvertStringToDouble(currentCursor.getString(8));
                            } else {
                                testedQuantity = commonUtilities.ConvertStringToDouble(currentCursor.getString(21));
                            }

                            // Lines whose quantity is zero or less are left off the receipt and
                            // out of every total.
                            if (testedQuantity > 0) {

                                double lineQuantity;

                                if (actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
                                    discountAmount = discountAmount + commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
                                    lineQuantity = commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex("qnty")));
                                } else {
                                    discountAmount = discountAmount + commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
                                    lineQuantity = commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty))));
                                }

                                // totalQty counts only lines with a positive quantity.
                                totalQty = totalQty + lineQuantity;

                                currentCursor.getString(22).equals("00002");

                                String productCode = currentCursor.getString(5);
                                String productName = currentCursor.getString(6);

                                // Column 73 must not be null when the name option is on, because
                                // isEmpty is called on it.
                                if (itemNameOption.equals(getResources().getString(R.string.defstryes))
                                        && !currentCursor.getString(73).isEmpty()
                                        && !currentCursor.getString(73).equals(getResources().getString(R.string.text_txt_null))
                                        && !currentCursor.getString(73).equals("")) {
                                    productName = productName + " " + currentCursor.getString(73);
                                }

                                if (printSerial.equals(getResources().getString(R.string.defstryes))) {
                                    data1 = "";
                                    if (resultMap.containsKey(currentCursor.getString(5))) {
                                        data1 = resultMap.get(currentCursor.getString(5));
                                    }
                                    if (data1.length() > 0) {
                                        productName = productName + " №" + data1;
                                    }
                                }

                                String atr = productCode + " " + productName;

                                boolean lineFull;

                                // With the pack column, names wrap after 11 characters (27 on wide
                                // paper); without it, after 15 (31).
                                if (paperSize.equals("57")) {
                                    if (packageName.equals(getResources().getString(R.string.dtpsa_tiim))) {
                                        if (atr.length() <= 11) {
                                            lineFull = true;
                                        } else {
                                            atr = atr + "\n";
                                            lineFull = false;
                                        }
                                    } else if (atr.length() <= 15) {
                                        lineFull = true;
                                    } else {
                                        atr = atr + "\n";
                                        lineFull = false;
                                    }
                                } else if (packageName.equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    if (atr.length() <= 27) {
                                        lineFull = true;
                                    } else {
                                        atr = atr + "\n";
                                        lineFull = false;
                                    }
                                } else if (atr.length() <= 31) {
                                    lineFull = true;
                                } else {
                                    atr = atr + "\n";
                                    lineFull = false;
                                }

                                double priceForAmount;
                                double amountFromQuantity;

                                // When the session's horgodol setting equals dtpsa_tiim, the value
                                // in the column named by that resource is added back to the line
                                // total, and column 18 is added to the middle figure. Example: a
                                // line total of 9,000 with 1,000 in that column prints 10,000.
                                if (session.getString(getResources().getString(R.string.loginPrefs_horgodol), "").equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    if (actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
                                        priceForAmount = commonUtilities.ConvertStringToDouble(currentCursor.getString(10)) + commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
                                    } else {
                                        priceForAmount = commonUtilities.ConvertStringToDouble(currentCursor.getString(24)) + commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
                                    }
                                    // The middle figure comes from column 23 in both actions.
                                    amountFromQuantity = commonUtilities.ConvertStringToDouble(currentCursor.getString(23)) + commonUtilities.ConvertStringToDouble(currentCursor.getString(18));
                                } else {
                                    if (actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
                                        priceForAmount = commonUtilities.ConvertStringToDouble(currentCursor.getString(10));
                                    } else {
                                        priceForAmount = commonUtilities.ConvertStringToDouble(currentCursor.getString(24));
                                    }
                                    amountFromQuantity = commonUtilities.ConvertStringToDouble(currentCursor.getString(23));
                                }

                                String packText;
                                // Column 52 must not be null, because equals is called on it. An
                                // empty value leaves the pack column blank.
                                if (!currentCursor.getString(52).equals("")) {
                                    packText = commonUtilities.SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(52)));
                                } else {
                                    packText = "";
                                }

                                // totalAmt sums priceForAmount, the rightmost figure on each line.
                                // Lines later moved to the exempt section are included.
                                totalAmt = totalAmt + priceForAmount;

                                String priceForAmountPrint = SetFormatView(priceForAmount);
                                String amountFromQuantityPrint = SetFormatView(amountFromQuantity);

                                String quantityPrint;

                                if (actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
                                    quantityPrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex("qnty"))));
                                } else {
                                    quantityPrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty)))));
                                }

                                String space = " ";

                                // With the pack column, the name field is padded to 15 columns (31
                                // on wide paper) instead of 20 (36).
                                if (paperSize.equals("57")) {
                                    if (packageName.equals(getResources().getString(R.string.dtpsa_tiim))) {
                                        if (lineFull) {
                                            for (int k = 0; k < (14 - atr.length()); k++) {
                                                space = space + " ";
                                            }
                                        } else {
                                            for (int k = 0; k < 14; k++) {
                                                space = space + " ";
                                            }
                                        }
                                    } else {
                                        if (lineFull) {
                                            for (int k = 0; k < (19 - atr.length()); k++) {
                                                space = space + " ";
                                            }
                                        } else {
                                            for (int k = 0; k < 19; k++) {
                                                space = space + " ";
                                            }
                                        }
                                    }
                                } else {
                                    if (packageName.equals(getResources().getString(R.string.dtpsa_tiim))) {
                                        if (lineFull) {
                                            for (int k = 0; k < (30 - atr.length()); k++) {
                                                space = space + " ";
                                            }
                                        } else {
                                            for (int k = 0; k < 30; k++) {
                                                space = space + " ";
                                            }
                                        }
                                    } else {
                                        if (lineFull) {
                                            for (int k = 0; k < (35 - atr.length()); k++) {
                                                space = space + " ";
                                            }
                                        } else {
                                            for (int k = 0; k < 35; k++) {
                                                space = space + " ";
                                            }
                                        }
                                    }
                                }

                                // In this action the middle figure is amountFromQuantityPrint and
                                // the rightmost is priceForAmountPrint.
                                int subLineLen = amountFromQuantityPrint.length() + priceForAmountPrint.length();
                                // Five blanks keep the pack column's place when packText is empty
                                // or longer than 4 characters. Only lengths 1 to 4 are written in.
                                String packStroke = "     ";
                                String secondLine;

                                if (paperSize.equals("57")) {
                                    if (subLineLen > 14) {
                                        String line2 = amountFromQuantityPrint + "  " + priceForAmountPrint;
                                        if (quantityPrint.length() == 5) {
                                            line2 = quantityPrint + " " + line2;
                                        }
                                        if (quantityPrint.length() == 4) {
                                            line2 = quantityPrint + "  " + line2;
                                        }
                                        if (quantityPrint.length() == 3) {
                                            line2 = quantityPrint + "   " + line2;
                                        }
                                        if (quantityPrint.length() == 2) {
                                            line2 = " " + quantityPrint + "   " + line2;
                                        }
                                        if (quantityPrint.length() == 1) {
                                            line2 = "  " + quantityPrint + "   " + line2;
                                        }

                                        if (packageName.equals(getResources().getString(R.string.dtpsa_tiim))) {
                                            if (packText.length() == 4) {
                                                packStroke = packText + " ";
                                            }
                                            if (packText.length() == 3) {
                                                packStroke = packText + "   ";
                                            }
                                            if (packText.length() == 2) {
                                                packStroke = " " + packText + "   ";
                                            }
                                            if (packText.length() == 1) {
                                                packStroke = "  " + packText + "   ";
                                            }
                                            line2 = packStroke + line2;
                                        }

                                        // Right-aligns the number line, including the pack field,
                                        // to lineWidth.
                                        int secondLineLength = lineWidth - line2.length();
                                        String padding = "";
                                        for (int k = 0; k < secondLineLength; k++) {
                                            padding = padding + " ";
                                        }

                                        String paddedLine = padding + line2;

                                        if (atr.length() > 15) {
                                            secondLine = padding + paddedLine;
                                            space = "";
                                        } else {
                                            secondLine = "\n" + paddedLine;
                                        }

                                    } else {
                                        // Short figures: the rightmost value is right-aligned in 9
                                        // columns (11 on wide paper), and the middle one is
                                        // left-aligned in 7 (9).
                                        int secondLength = 9 - priceForAmountPrint.length();
                                        String secondSpace = "";
                                        for (int k = 0; k < secondLength; k++) {
                                            secondSpace = secondSpace + " ";
                                        }
                                        String pricePadded = secondSpace + priceForAmountPrint;
                                        secondLength = 7 - amountFromQuantityPrint.length();
                                        secondSpace = "";
                                        for (int k = 0; k < secondLength; k++) {
                                            secondSpace = secondSpace + " ";
                                        }
                                        secondLine = amountFromQuantityPrint + secondSpace + pricePadded;

                                        if (quantityPrint.length() == 5) {
                                            secondLine = quantityPrint + " " + secondLine;
                                        }
                                        if (quantityPrint.length() == 4) {
                                            secondLine = quantityPrint + "  " + secondLine;
                                        }
                                        if (quantityPrint.length() == 3) {
                                            secondLine = quantityPrint + "   " + secondLine;
                                        }
                                        if (quantityPrint.length() == 2) {
                                            secondLine = " " + quantityPrint + "   " + secondLine;
                                        }
                                        if (quantityPrint.length() == 1) {
                                            secondLine = "  " + quantityPrint + "   " + secondLine;
                                        }

                                        if (packageName.equals(getResources().getString(R.string.dtpsa_tiim))) {
                                            if (packText.length() == 4) {
                                                packStroke = packText + " ";
                                            }
                                            if (packText.length() == 3) {
                                                packStroke = packText + "   ";
                                            }
                                            if (packText.length() == 2) {
                                                packStroke = " " + packText + "   ";
                                            }
                                            if (packText.length() == 1) {
                                                packStroke = "  " + packText + "   ";
                                            }
                                            secondLine = packStroke + secondLine;
                                        }
                                    }

                                } else {
                                    if (subLineLen > 19) {
                                        String line2 = amountFromQuantityPrint + "  " + priceForAmountPrint;
                                        if (quantityPrint.length() == 6) {
                                            line2 = quantityPrint + " " + line2;
                                        }
                                        if (quantityPrint.length() == 5) {
                                            line2 = quantityPrint + "  " + line2;
                                        }
                                        if (quantityPrint.length() == 4) {
                                            line2 = quantityPrint + "   " + line2;
                                        }
                                        if (quantityPrint.length() == 3) {
                                            line2 = quantityPrint + "    " + line2;
                                        }
                                        if (quantityPrint.length() == 2) {
                                            line2 = " " + quantityPrint + "    " + line2;
                                        }
                                        if (quantityPrint.length() == 1) {
                                            line2 = "  " + quantityPrint + "    " + line2;
                                        }

                                        if (packageName.equals(getResources().getString(R.string.dtpsa_tiim))) {
                                            if (packText.length() == 4) {
                                                packStroke = packText + " ";
                                            }
                                            if (packText.length() == 3) {
                                                packStroke = packText + "   ";
                                            }
                                            if (packText.length() == 2) {
                                                packStroke = " " + packText + "   ";
                                            }
                                            if (packText.length() == 1) {
                                                packStroke = "  " + packText + "   ";
                                            }
                                            line2 = packStroke + line2;
                                        }

                                        int secondLineLength = lineWidth - line2.length();
                                        String padding = "";
                                        for (int k = 0; k < secondLineLength; k++) {
                                            padding = padding + " ";
                                        }

                                        String paddedLine = padding + line2;

                                        if (atr.length() > 15) {
                                            secondLine = padding + paddedLine;
                                            space = "";
                                        } else {
                                            secondLine = "\n" + paddedLine;
                                        }

                                    } else {
                                        int secondLength = 11 - priceForAmountPrint.length();
                                        String secondSpace = "";
                                        for (int k = 0; k < secondLength; k++) {
                                            secondSpace = secondSpace + " ";
                                        }
                                        String pricePadded = secondSpace + priceForAmountPrint;
                                        secondLength = 9 - amountFromQuantityPrint.length();
                                        secondSpace = "";
                                        for (int k = 0; k < secondLength; k++) {
                                            secondSpace = secondSpace + " ";
                                        }
                                        secondLine = amountFromQuantityPrint + secondSpace + pricePadded;

                                        if (quantityPrint.length() == 6) {
                                            secondLine = quantityPrint + " " + secondLine;
                                        }
                                        if (quantityPrint.length() == 5) {
                                            secondLine = quantityPrint + "  " + secondLine;
                                        }
                                        if (quantityPrint.length() == 4) {
                                            secondLine = quantityPrint + "   " + secondLine;
                                        }
                                        if (quantityPrint.length() == 3) {
                                            secondLine = quantityPrint + "    " + secondLine;
                                        }
                                        if (quantityPrint.length() == 2) {
                                            secondLine = " " + quantityPrint + "    " + secondLine;
                                        }
                                        if (quantityPrint.length() == 1) {
                                            secondLine = "  " + quantityPrint + "    " + secondLine;
                                        }

                                        if (packageName.equals(getResources().getString(R.string.dtpsa_tiim))) {
                                            if (packText.length() == 4) {
                                                packStroke = packText + " ";
                                            }
                                            if (packText.length() == 3) {
                                                packStroke = packText + "   ";
                                            }
                                            if (packText.length() == 2) {
                                                packStroke = " " + packText + "   ";
                                            }
                                            if (packText.length() == 1) {
                                                packStroke = "  " + packText + "   ";
                                            }
                                            secondLine = packStroke + secondLine;
                                        }
                                    }
                                }

                                // This is one line for a short name and two for a wrapped name or
                                // long figures.
                                String billLine = atr + space + secondLine;

                                // VAT-exempt and 0% lines go to a separate section
                                if (session.getString(getResources().getString(R.string.session_KEY_IS_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                                    // Lines are split out only when the VAT setting is on,
                                    // vatPayerFlag equals dtpsa_tiim and phoneNo equals
                                    // dtpsa_uguij. tugeeltzahilaga always prints every line in the
                                    // main list.
                                    if (vatPayerFlag.equals(getResources().getString(R.string.dtpsa_tiim))
                                            && phoneNo.equals(getResources().getString(R.string.dtpsa_uguij))) {
                                        if (actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
                                            printBuffer.append(billLine + "\n");
                                        } else {
                                            if (lineVatType == null) {
                                                lineVatType = "НӨАТ тооцох";
                                            }
                                            if (!lineVatType.equals("НӨАТ-аас чөлөөлөгдөх") && !lineVatType.equals("НӨАТ 0% тооцох")) {
                                                printBuffer.append(billLine + "\n");
                                            } else {
                                                // A moved line also adds its total to amountB, but
                                                // it stays in totalAmt.
                                                billArray.append(billLine + "\n");
                                                amountB = amountB + priceForAmount;
                                            }
                                        }
                                    } else {
                                        printBuffer.append(billLine + "\n");
                                    }
                                } else {
                                    printBuffer.append(billLine + "\n");
                                }
                            }
                        }

                        currentCursor.moveToNext();
                    }

                    // Second pass over the same rows, for promotion lines with a quantity above
                    // zero in column 38. lineMap is cleared so that a product printed in the first
                    // pass can appear again here.
                    currentCursor.moveToFirst();
                    lineMap.clear();

                    while (!currentCursor.isAfterLast()) {
                        if (commonUtilities.ConvertStringToDouble(currentCursor.getString(38)) > 0
                                && !lineMap.containsKey(currentCursor.getString(5))) {
                            lineMap.put(currentCursor.getString(5).trim(), currentCursor.getString(5).trim());

                            String productCode = currentCursor.getString(5);
                            String productName = currentCursor.getString(6);

                            // Column 73 must not be null when the name option is on.
                            if (itemNameOption.equals(getResources().getString(R.string.defstryes))
                                    && !currentCursor.getString(73).isEmpty()
                                    && !currentCursor.getString(73).equals(getResources().getString(R.string.text_txt_null))
                                    && !currentCursor.getString(73).equals("")) {
                                productName = productName + " " + currentCursor.getString(73);
                            }

                            if (printSerial.equals(getResources().getString(R.string.defstryes))) {
                                data1 = "";
                                if (resultMap.containsKey(currentCursor.getString(5))) {
                                    data1 = resultMap.get(currentCursor.getString(5));
                                }
                                if (data1.length() > 0) {
                                    productName = productName + " №" + data1;
                                }
                            }

                            String atr = productCode + " " + productName;

                            boolean lineFull;

                            if (paperSize.equals("57")) {
                                if (atr.length() <= 15) {
                                    lineFull = true;
                                } else {
                                    atr = atr + "\n";
                                    lineFull = false;
                                }
                            } else if (atr.length() <= 31) {
                                lineFull = true;
                            } else {
                                atr = atr + "\n";
                                lineFull = false;
                            }

                            // Promotion line values: amount from column 39, price from column 61
                            // and quantity from column 38.
                            String amountPrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(39)));
                            String pricePrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(61)));
                            commonUtilities.ConvertStringToDouble(currentCursor.getString(39));
                            String quantityPrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(38)));

                            String space = " ";

                            if (paperSize.equals("57")) {
                                if (lineFull) {
                                    for (int k = 0; k < (19 - atr.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 19; k++) {
                                        space = space + " ";
                                    }
                                }
                            } else {
                                if (lineFull) {
                                    for (int k = 0; k < (35 - atr.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 35; k++) {
                                        space = space + " ";
                                    }
                                }
                            }

                            int subLineLen = pricePrint.length() + amountPrint.length();
                            String secondLine;

                            if (paperSize.equals("57")) {
                                if (subLineLen > 14) {
                                    String line2 = pricePrint + "  " + amountPrint;
                                    if (quantityPrint.length() == 5) {
                                        line2 = quantityPrint + " " + line2;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        line2 = quantityPrint + "  " + line2;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        line2 = quantityPrint + "   " + line2;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        line2 = " " + quantityPrint + "   " + line2;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        line2 = "  " + quantityPrint + "   " + line2;
                                    }

                                    int secondLineLength = 42 - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLineLength; k++) {
                                        padding = padding + " ";
                                    }

                                    if (atr.length() > 15) {
                                        secondLine = padding + line2;
                                        space = "";
                                    } else {
                                        secondLine = "\n" + padding + line2;
                                    }

                                } else {
                                    int secondLength = 9 - amountPrint.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + amountPrint;
                                    secondLength = 7 - pricePrint.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = pricePrint + secondSpace + amountPadded;

                                    if (quantityPrint.length() == 5) {
                                        secondLine = quantityPrint + " " + secondLine;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        secondLine = quantityPrint + "  " + secondLine;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        secondLine = quantityPrint + "   " + secondLine;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        secondLine = " " + quantityPrint + "   " + secondLine;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        secondLine = "  " + quantityPrint + "   " + secondLine;
                                    }
                                }

                            } else {
                                if (subLineLen > 19) {
                                    String line2 = pricePrint + "  " + amountPrint;
                                    if (quantityPrint.length() == 6) {
                                        line2 = quantityPrint + " " + line2;
                                    }
                                    if (quantityPrint.length() == 5) {
                                        line2 = quantityPrint + "  " + line2;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        line2 = quantityPrint + "   " + line2;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        line2 = quantityPrint + "    " + line2;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        line2 = " " + quantityPrint + "    " + line2;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        line2 = "  " + quantityPrint + "    " + line2;
                                    }

                                    int secondLineLength = lineWidth - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLineLength; k++) {
                                        padding = padding + " ";
                                    }

                                    if (atr.length() > 31) {
                                        secondLine = padding + line2;
                                        space = "";
                                    } else {
                                        secondLine = "\n" + padding + line2;
                                    }

                                } else {
                                    int secondLength = 11 - amountPrint.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + amountPrint;
                                    secondLength = 9 - pricePrint.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = pricePrint + secondSpace + amountPadded;

                                    if (quantityPrint.length() == 6) {
                                        secondLine = quantityPrint + " " + secondLine;
                                    }
                                    if (quantityPrint.length() == 5) {
                                        secondLine = quantityPrint + "  " + secondLine;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        secondLine = quantityPrint + "   " + secondLine;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        secondLine = quantityPrint + "    " + secondLine;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        secondLine = " " + quantityPrint + "    " + secondLine;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        secondLine = "  " + quantityPrint + "    " + secondLine;
                                    }
                                }
                            }

                            String billLine = atr + space + secondLine;
                            // Promotion lines are collected rather than printed, and they appear
                            // after the main total.
                            itemLines.add(billLine);

                            // scaleX sums the promotion amounts (column 39), and scaleY sums their
                            // quantities (column 38).
                            scaleX = (float) (scaleX + commonUtilities.ConvertStringToDouble(currentCursor.getString(39)));
                            scaleY = (float) (scaleY + commonUtilities.ConvertStringToDouble(currentCursor.getString(38)));
                        }

                        currentCursor.moveToNext();
                    }
                }
                currentCursor.close();
            }

            // The exempt section is printed after the main lines, under its own fixed heading,
            // only when at least one line was moved.
            if (billArray.length() > 0) {

                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");
                printBuffer.append("\u041d\u04e8\u0410\u0422\u0413Y\u0419\n");
                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");

                printBuffer.append(billArray);
            }

            String loan = SetFormatView(totalQty);
            String loan1 = SetFormatView(totalAmt);

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
            }
            printBuffer.append("\n");

            int spaceBaseLn;
            if (paperSize.equals("57")) {
                spaceBaseLn = 16;
            } else {
                spaceBaseLn = 32;
            }

            String spaceS3 = "";
            for (int k = 0; k < spaceBaseLn; k++) {
                spaceS3 = spaceS3 + " ";
            }

            String niit1 = spaceS3 + loan;
            // Here 3 columns are held back. Example: 42 columns, quantity "10" and amount
            // "250,000" give 42 - 18 - 7 - 3 = 14 spaces.
            int niit1Length = lineWidth - niit1.length() - loan1.length() - 3;

            spaceS3 = "";
            for (int k = 0; k < niit1Length; k++) {
                spaceS3 = spaceS3 + " ";
            }

            // When the amount would not fit, the count is zero or less and no spaces are made. The
            // fallback then indents the quantity two columns less and puts exactly two spaces
            // before the amount, so the figures stay apart.
            if (spaceS3.equals("")) {
                for (int k = 0; k < spaceBaseLn - 2; k++) {
                    spaceS3 = spaceS3 + " ";
                }
                niit1 = spaceS3 + loan;
                niit1 = niit1 + "  " + loan1;
            } else {
                niit1 = niit1 + spaceS3 + loan1;
            }

            printBuffer.append(getResources().getString(R.string.p_app_txt_dun) + niit1 + "\n");

            // The promotion block follows the main total, with its own heading, its lines and its
            // own quantity and amount total.
            if (itemLines.size() > 0) {
                printBuffer.append("\n");
                if (paperSize.equals("57")) {
                    printBuffer.append("\n" + getResources().getString(R.string.text_print_uramshuulal) + "\n");
                } else {
                    printBuffer.append(getResources().getString(R.string.text_print_uramshuulal80) + "\n");
                }
                for (int s = 0; s < itemLines.size(); s++) {
                    printBuffer.append(itemLines.get(s).toString() + "\n");
                }

                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");

                String pric = SetFormatView(scaleY);
                String um = SetFormatView(scaleX);

                int promoBaseLn;
                if (paperSize.equals("57")) {
                    promoBaseLn = 17;
                } else {
                    promoBaseLn = 34;
                }

                String spaceS2 = "";
                // The loop starts at 1, so the promotion quantity indent is one less than
                // promoBaseLn: 16 spaces at 42 columns and 33 at 63.
                for (int k = 1; k < promoBaseLn; k++) {
                    spaceS2 = spaceS2 + " ";
                }

                String niit2 = spaceS2 + pric;
                int niit2Length = lineWidth - niit2.length() - um.length() - 3;

                spaceS2 = "";
                for (int k = 0; k < niit2Length; k++) {
                    spaceS2 = spaceS2 + " ";
                }

                if (spaceS2.equals("")) {
                    // The fallback indent is promoBaseLn - 2: 15 or 32 spaces.
                    for (int k = 0; k < promoBaseLn - 2; k++) {
                        spaceS2 = spaceS2 + " ";
                    }
                    niit2 = spaceS2 + pric;
                    niit2 = niit2 + "  " + um;
                } else {
                    niit2 = niit2 + spaceS2 + um;
                }

                printBuffer.append(getResources().getString(R.string.p_app_txt_dun) + niit2 + "\n");
            }

            // payable starts from totalAmt, and only the order and payment discounts are taken off
            // it. The promotion sum scaleX is added on top of totalAmt for the gross figure but is
            // never subtracted. Example: totalAmt 100,000, promotions 4,000, order discount 5,000
            // and payment discount 2,000 print a gross of 104,000 and a payable of 93,000.
            double payable = totalAmt;

            // The gross figure and discount lines appear only when promotions, order discount or
            // payment discount is positive. Otherwise the receipt goes straight to the VAT block
            // and the payable line.
            if (scaleX > 0 || paymentDiscountAmount > 0 || orderDiscountAmount > 0) {

                String grossText = SetFormatView(totalAmt + scaleX);

                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");

                // Label, padding and gross amount fill exactly lineWidth. Example: 42 columns, a
                // 10-character label and "104,000" give 25 spaces.
                int secondLength = lineWidth - grossText.length() - getResources().getString(R.string.text_print_niit_dun).length();
                String secondSpace = "";
                for (int k = 0; k < secondLength; k++) {
                    secondSpace = secondSpace + " ";
                }
                String grossLine = secondSpace + grossText;

                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");

                printBuffer.append(getResources().getString(R.string.text_print_niit_dun) + grossLine + "\n");

                if (scaleX > 0) {
                    // The promotion amount is formatted with SetFormatView0 both for the width
                    // count and for the printed text, so the two lengths agree.
                    int secondLength2 = lineWidth - getResources().getString(R.string.dtpsa_nemelt_saletxt).length() - commonUtilities.SetFormatView0(scaleX).length();
                    String secondSpace2 = "";
                    for (int k = 0; k < secondLength2; k++) {
                        secondSpace2 = secondSpace2 + " ";
                    }
                    printBuffer.append(getResources().getString(R.string.dtpsa_nemelt_saletxt) + secondSpace2 + commonUtilities.SetFormatView0(scaleX) + "\n");
                }

                if (orderDiscountAmount > 0) {
                    // The line holds label, three spaces, percent, "%", padding and amount; the 4
                    // subtracted covers the three spaces and the percent sign. Example: 42
                    // columns, a 12-character label, "5" and "5,000" leave 20 spaces, and the line
                    // is exactly 42 wide.
                    int secondLength3 = lineWidth - getResources().getString(R.string.dtpsa_zahialga_saletxt).length() - commonUtilities.SetFormatView0(orderDiscountAmount).length() - commonUtilities.SetFormatView(orderDiscountPercent).length() - 4;
                    String secondSpace3 = "";
                    for (int k = 0; k < secondLength3; k++) {
                        secondSpace3 = secondSpace3 + " ";
                    }
                    printBuffer.append(getResources().getString(R.string.dtpsa_zahialga_saletxt) + "   " + commonUtilities.SetFormatView(orderDiscountPercent) + "%" + secondSpace3 + commonUtilities.SetFormatView0(orderDiscountAmount) + "\n");

                    // This is computed from totalAmt, not from payable, so it has to run before
                    // the payment discount step, which subtracts from whatever payable holds.
                    payable = totalAmt - orderDiscountAmount;
                }

                if (paymentDiscountAmount > 0) {
                    int secondLength4 = lineWidth - getResources().getString(R.string.dtpsa_tolbor_saletxt).length() - commonUtilities.SetFormatView0(paymentDiscountAmount).length() - commonUtilities.SetFormatView(paymentDiscountPercent).length() - 4;
                    String secondSpace4 = "";
                    for (int k = 0; k < secondLength4; k++) {
                        secondSpace4 = secondSpace4 + " ";
                    }
                    printBuffer.append(getResources().getString(R.string.dtpsa_tolbor_saletxt) + "   " + commonUtilities.SetFormatView(paymentDiscountPercent) + "%" + secondSpace4 + commonUtilities.SetFormatView0(paymentDiscountAmount) + "\n");

                    // With no order discount, payable still equals totalAmt here, so the payment
                    // discount comes straight off the line total sum.
                    payable = payable - paymentDiscountAmount;
                }

                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");
            }

            // The VAT block is printed only when the session VAT setting equals dtpsa_tiim; its
            // default is dtpsa_uguij.
            if (session.getString(getResources().getString(R.string.session_KEY_IS_isvat), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {

                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");

                if (vatPayerFlag.equals(getResources().getString(R.string.dtpsa_tiim))) {

                    // The VAT split needs phoneNo to equal dtpsa_uguij, while the city tax line
                    // below needs only the VAT payer flag.
                    if (phoneNo.equals(getResources().getString(R.string.dtpsa_uguij))) {

                        for (int k = 0; k < lineWidth; k++) {
                            printBuffer.append("-");
                        }
                        printBuffer.append("\n");

                        // amountB holds the summed line totals that were moved into billArray as
                        // exempt or 0% lines. That amount is kept out of the base before VAT is
                        // split off, but it is added back into the amount due below.
                        double freeAmount = amountB;
                        // payable already has the order and payment discount amounts taken off.
                        // Example: a payable of 93,000 with 3,000 of exempt lines leaves 90,000
                        // treated as VAT-inclusive.
                        double taxable = payable - freeAmount;
                        double netAmount;
                        double vatPart;

                        // VAT is 10%: net = 100 * gross / 110
                        if (freeAmount > 0.0) {
                            // With exempt lines present, the printed discount amounts are not
                            // reused. The order and payment percentages are applied again to the
                            // taxable part alone. Example: totalAmt 12,000, exempt 1,000, order 10
                            // %, no payment discount: base 11,000, after order 9,900, net 9,000,
                            // VAT 900.
                            double base = totalAmt - freeAmount;
                            double afterOrder = base - (orderDiscountPercent > 0.0 ? orderDiscountPercent * base / 100.0 : 0.0);
                            // The payment percentage is taken from what is left after the order
                            // percentage, so the two compound. On 10,000, 10 % and then 5 % give
                            // 9,000 and then 8,550, not 8,500.
                            double afterPayment = afterOrder - (paymentDiscountPercent > 0.0 ? afterOrder * paymentDiscountPercent / 100.0 : 0.0);
                            netAmount = 100.0 * afterPayment / 110.0;
                            vatPart = afterPayment - netAmount;
                        } else {
                            // Without exempt lines, the whole discounted payable is split.
                            // Example: a taxable 11,000 gives a net of 10,000 and VAT of 1,000.
                            netAmount = 100.0 * taxable / 110.0;
                            vatPart = taxable - netAmount;
                        }

                        // taxable + freeAmount equals payable again, so the amount due printed
                        // below is unchanged by the VAT split. Only the VAT line is added to the
                        // receipt.
                        double newPayable = taxable + freeAmount;

                        // A positive total read from the vatniitamount column wins over the
                        // computed split. The computed VAT is used only when that column gave zero
                        // or less.
                        if (vatAmount <= 0.0) {
                            vatAmount = vatPart;
                        }

                        // pendingText gets the net amount plus the exempt amount as formatted
                        // text. This method does not print it.
                        pendingText = SetFormatView(netAmount + freeAmount);

                        // The VAT line is right-aligned: label, padding and amount fill exactly
                        // lineWidth columns. Example: 42 columns, a 10-character label and "1,000"
                        // leave 27 spaces.
                        if (vatAmount > 0.0) {
                            int secondLength7 = lineWidth - getResources().getString(R.string.p_app_txt_paynoat).length() - commonUtilities.SetFormatView(vatAmount).length();
                            String secondSpace7 = "";
                            for (int k = 0; k < secondLength7; k++) {
                                secondSpace7 = secondSpace7 + " ";
                            }
                            printBuffer.append(getResources().getString(R.string.p_app_txt_paynoat) + secondSpace7 + SetFormatView(vatAmount) + "\n");
                        }

                        payable = newPayable;
                    }

                    // cashAmount was read from the session together with the other header values,
                    // not from the cursor. It prints for any VAT payer, whatever phoneNo holds,
                    // and after the VAT block.
                    if (cashAmount > 0.0) {
                        int secondLength6 = lineWidth - getResources().getString(R.string.p_app_txt_paynxat1).length() - commonUtilities.SetFormatView(cashAmount).length();
                        String secondSpace6 = "";
                        for (int k = 0; k < secondLength6; k++) {
                            secondSpace6 = secondSpace6 + " ";
                        }
                        printBuffer.append(getResources().getString(R.string.p_app_txt_paynxat1) + secondSpace6 + commonUtilities.SetFormatView(cashAmount) + "\n");
                    }
                }
            }

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
            }
            printBuffer.append("\n");

            // The amount due uses SetFormatView0 for both the width count and the printed text, so
            // the line is exactly lineWidth wide.
            int secondLength3 = lineWidth - getResources().getString(R.string.text_print_toloh_big).length() - commonUtilities.SetFormatView0(payable).length();
            String secondSpace3 = "";
            for (int k = 0; k < secondLength3; k++) {
                secondSpace3 = secondSpace3 + " ";
            }
            printBuffer.append(getResources().getString(R.string.text_print_toloh_big) + secondSpace3 + commonUtilities.SetFormatView0(payable) + "\n");

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
            }
            printBuffer.append("\n");

            // The bonus, debt and bank account lines belong to the plain tugeelt action only.
            if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))) {

                // When pendingText2 equals dtpsa_tiim, the card bonus block is printed, and the
                // {val} placeholder in the bank text is filled with the card number.
                if (pendingText2.equals(getResources().getString(R.string.dtpsa_tiim))) {

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    // Bonus values are read from session text through ClearTxtToFloat, with "0" as
                    // the default. Zero or less prints a literal " 0".
                    double bonus = commonUtilities.ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_calc_bonus), "0"));
                    if (bonus > 0.0) {
                        printBuffer.append(getResources().getString(R.string.dtpsa_bonus) + " " + SetFormatView(bonus) + "\n");
                    } else {
                        printBuffer.append(getResources().getString(R.string.dtpsa_bonus) + " " + " 0" + "\n");
                    }

                    if (commonUtilities.ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_paybybonusamout), "0")) > 0.0) {
                        for (int k = 0; k < lineWidth; k++) {
                            printBuffer.append("-");
                        }
                        printBuffer.append("\n");
                        printBuffer.append(getResources().getString(R.string.cardbonuspaytxt)
                                + SetFormatView(commonUtilities.ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_paybybonusamout), "0"))) + "\n");
                    }

                    String customerCardType = session.getString(getResources().getString(R.string.custcardinfo_card_type), "1");

                    // The card balance line is printed only for card type "1", which is also the
                    // default.
                    if (customerCardType.equals("1")) {
                        String bonusAmnt = SetFormatView(commonUtilities.ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_bonus_amount), "0")));
                        String bonusLine = getResources().getString(R.string.dtpsa_carduldegdel) + " " + bonusAmnt;
                        printBuffer.append(bonusLine + "\n\n");
                    }

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");
                }

                // The outstanding debt prints only when lastDebt is positive and the balance
                // setting equals dtpsa_tiim, which is also its default.
                if (lastDebt > 0.0 && session.getString(getResources().getString(R.string.loginPrefs_distributorBillPrintRecbalance), getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim))) {

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    printBuffer.append(commonUtilities.getDate() + " өдрийн байдлаар\n Авлага үлдэгдэл: " + commonUtilities.SetFormatView0(lastDebt));
                    printBuffer.append("\n");

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");
                }

                // Bank account text is printed for every payment type except the dtpsa_beleneer
                // label.
                if (!paymentType.equals(getResources().getString(R.string.dtpsa_beleneer))) {

                    bankAccountInfo = session.getString(getResources().getString(R.string.session_KEY_IS_distributorSalesmanBankAccount), "");

                    // A cust_isvat of "үгүй" switches to the second account text, and a non-empty
                    // categoryText overrides both.
                    if (custVatFlag.equals("үгүй")) {
                        bankAccountInfo = session.getString(getResources().getString(R.string.session_KEY_IS_distributorSalesmanBankAccount1), "");
                    }

                    if (!categoryText.equals("")) {
                        bankAccountInfo = categoryText;
                    }

                    if (!bankAccountInfo.equals("") && !bankAccountInfo.isEmpty() && bankAccountInfo != null) {
                        for (int k = 0; k < lineWidth; k++) {
                            printBuffer.append("-");
                        }
                        printBuffer.append("\n");

                        // {val} is replaced by the card number when pendingText2 equals
                        // dtpsa_tiim. Otherwise it is removed.
                        if (pendingText2.equals(getResources().getString(R.string.dtpsa_tiim))) {
                            bankAccountInfo = bankAccountInfo.replace("{val}", session.getString(getResources().getString(R.string.custcardinfo_cardnumber), ""));
                        } else {
                            bankAccountInfo = bankAccountInfo.replace("{val}", "");
                        }

                        printBuffer.append(bankAccountInfo + "\n\n");
                    }
                }
            }

            // tugeeltzahilaga gets no handover and receiver lines.
            if (!actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))) {
                printBuffer.append(getResources().getString(R.string.p_app_txt_hulogson) + cxmCode + "\n\n");
                printBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan) + "\n\n");
            }

            if (paperSize.equals("57")) {
                lineWidth = 42;
            } else {
                lineWidth = 63;
            }

            if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))) {

                // For credit payment, the agreement text from the session goes into agreementText,
                // not printBuffer. Empty text and the literal "null" are skipped.
                if (paymentType.equals(getResources().getString(R.string.dtpsa_zeeleer))) {

                    String zah = session.getString(getResources().getString(R.string.loginPrefs_zeel_agreement), "");

                    if (!zah.equals("") && !zah.isEmpty() && !zah.equals("null")) {
                        for (int k = 0; k < lineWidth; k++) {
                            agreementText.append("-");
                        }
                        agreementText.append("\n");
                        agreementText.append(zah + "\n");
                    }
                }

                for (int k = 0; k < lineWidth; k++) {
                    agreementText.append("-");
                }
                agreementText.append("\n");

                agreementText.append(getResources().getString(R.string.p_app_txt_utas) + contactPhone);

                // The second phone is added only when it is non-empty and differs from
                // contactPhone.
                if (!secondPhone.equals("") && !contactPhone.equals(secondPhone)) {
                    agreementText.append(", " + secondPhone);
                }

                agreementText.append("\n");

                if (!extraInfo.equals("")) {
                    agreementText.append(extraInfo + "\n");
                }

                if (!extraText.equals("") && !extraText.equals("null")) {
                    for (int k = 0; k < lineWidth; k++) {
                        agreementText.append("-");
                    }
                    agreementText.append("\n");
                    agreementText.append(extraText + "\n");
                }

                // Lists every order row whose column 3 is non-empty: its address, the amount from
                // column 6 and, when non-empty, column 5. The cursor opened for the header is
                // closed here, after its last use. Column 3 must not be null.
                if (orderCursor != null) {
                    if (orderCursor.getCount() > 0) {
                        orderCursor.moveToFirst();
                        while (!orderCursor.isAfterLast()) {
                            if (orderCursor.getString(3).length() > 0) {
                                lineText = "  ДДТД: " + orderCursor.getString(3);
                                agreementText.append(lineText).append("\n");

                                lineText = "Бүртгүүлэх дүн: " + orderCursor.getString(6);
                                agreementText.append(lineText).append("\n");

                                if (!orderCursor.getString(5).equals("")) {
                                    lineText = "  " + getResources().getString(R.string.p_app_txt_sugalaa) + orderCursor.getString(5);
                                    agreementText.append(lineText).append("\n");
                                }
                            }

                            orderCursor.moveToNext();
                        }
                    }
                    orderCursor.close();
                }
            }

            isConnecting = true;

            // tugeeltzahilaga and history receipts end with the internal-use notice in
            // agreementText.
            if (actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga))
                    || actionType.equals(getResources().getString(R.string.dtpsa_tugeelthistory))) {
                agreementText.append("АНХААР баримт нь зөвхөн " + buyerName + " -ийн дотоод хэрэгцээнд зориулагдсан" + "\n");
            }
        }

        if (actionType.equals(getResources().getString(R.string.dtpsa_achilttugeelt))) {

            // Cleared so that promotion lines kept from an earlier receipt are not printed again.
            itemLines.clear();

            String qnty = session.getString(getResources().getString(R.string.appconfig_distqnty), getResources().getString(R.string.text_txt1));
            copyCount = Integer.parseInt(qnty);

            String tugeeltDIST = getResources().getString(R.string.customerorder_printmini_sql_distributor_distribution);

            currentCursor = db.rawQuery(tugeeltDIST,
                    new String[]{branchCode, session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});

            // The default heading shows branchCode and adds the unconfirmed line. A value in
            // column 31 other than "" and "NO" replaces it and drops that second line.
            String afterPrint = "Ачилтын нэгтгэл №" + branchCode + "\nБаталгаажуулаагүй баримт\n";

            if (paperSize.equals("57")) {
                lineWidth = 42;
            } else {
                lineWidth = 63;
            }

            paymentType = "";

            if (currentCursor != null) {
                if (currentCursor.getCount() > 0) {

                    currentCursor.moveToFirst();

                    customerCode = currentCursor.getString(1);
                    customerId = customerCode;

                    if (customerCode.length() == 3) {
                        getResources().getString(R.string.text_txt0);
                    }

                    if (currentCursor.getString(31) != null && !currentCursor.getString(31).equals("") && !currentCursor.getString(31).equals("NO")) {
                        afterPrint = "Ачилтын нэгтгэл №" + currentCursor.getString(31) + "\n";
                    }

                    String l = "IMEI:" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
                    String spaceS = "";

                    int lengthSpaceCount = lineWidth - l.length() - posNumber.length() - 4;
                    for (int k = 0; k < lengthSpaceCount; k++) {
                        spaceS = spaceS + " ";
                    }
                    headerLine = l + spaceS + getResources().getString(R.string.p_app_txt_pos) + posNumber;

                    int lengthSpaceCount2 = lineWidth - 28;
                    String spaceS2 = "";
                    for (int k = 0; k < lengthSpaceCount2; k++) {
                        spaceS2 = spaceS2 + " ";
                    }

                    String barimtognoo = "";
                    dateLine = "";

                    if (!commonUtilities.getDate().equals(currentCursor.getString(3))) {
                        barimtognoo = getResources().getString(R.string.p_app_txt_barimtognoo) + currentCursor.getString(3) + "\n";
                    }

                    dateLine = barimtognoo + getResources().getString(R.string.p_app_txt_ognoo) + commonUtilities.getDate() + spaceS2 + getResources().getString(R.string.p_app_txt_tsag) + commonUtilities.getTime();

                    printBuffer.append(afterPrint + "\n");

                    printBuffer.append(getResources().getString(R.string.p_app_txt_bainer) + buyerName + "\n");
                    // The salesman line here shows cxmCode, not the login name used on the return
                    // receipt.
                    printBuffer.append("Борлуулагч: " + cxmCode + "\n");
                    printBuffer.append(dateLine + "\n");

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    if (paperSize.equals("57")) {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_header) + "\n");
                    } else {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_header80) + "\n");
                    }

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    discountAmount = 0;
                    scaleX = 0;
                    scaleY = 0;

                    lineMap = new HashMap<>();
                    lineMap.clear();

                    currentCursor.moveToFirst();

                    while (!currentCursor.isAfterLast()) {

                        // The code is recorded before the quantity test in column 8, so a
                        // zero-quantity first row hides later rows for the same code.
                        if (!lineMap.containsKey(currentCursor.getString(5))) {
                            lineMap.put(currentCursor.getString(5).trim(), currentCursor.getString(5).trim());

                            if (commonUtilities.ConvertStringToDouble(currentCursor.getString(8)) > 0) {
                                discountAmount = discountAmount + commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));

                                // Quantity comes from the named "qnty" column, which the query
                                // must return.
                                totalQty = totalQty + commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex("qnty")));

                                currentCursor.getString(7).equals("00002");

                                String productCodeStr = currentCursor.getString(5);
                                String productName = currentCursor.getString(6);

                                // Column 73 must not be null when the name option is on.
                                if (itemNameOption.equals(getResources().getString(R.string.defstryes))
                                        && !currentCursor.getString(73).isEmpty()
                                        && !currentCursor.getString(73).equals(getResources().getString(R.string.text_txt_null))
                                        && !currentCursor.getString(73).equals("")) {
                                    productName = productName + " " + currentCursor.getString(73);
                                }

                                String atr = productCodeStr + " " + productName;

                                boolean lineFull;

                                if (paperSize.equals("57")) {
                                    if (atr.length() <= 15) {
                                        lineFull = true;
                                    } else {
                                        atr = atr + "\n";
                                        lineFull = false;
                                    }
                                } else if (atr.length() <= 31) {
                                    lineFull = true;
                                } else {
                                    atr = atr + "\n";
                                    lineFull = false;
                                }

                                // The line amount from column 10 goes into totalAmt; column 9 is
                                // the price.
                                double lineAmount = commonUtilities.ConvertStringToDouble(currentCursor.getString(10));
                                double linePrice = commonUtilities.ConvertStringToDouble(currentCursor.getString(9));
                                totalAmt = totalAmt + lineAmount;

                                String amountPrint = SetFormatView(lineAmount);
                                String pricePrint = SetFormatView(linePrice);

                                String quantityPrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex("qnty"))));

                                String space = " ";

                                if (paperSize.equals("57")) {
                                    if (lineFull) {
                                        for (int k = 0; k < (19 - atr.length()); k++) {
                                            space = space + " ";
                                        }
                                    } else {
                                        for (int k = 0; k < 19; k++) {
                                            space = space + " ";
                                        }
                                    }
                                } else {
                                    if (lineFull) {
                                        for (int k = 0; k < (35 - atr.length()); k++) {
                                            space = space + " ";
                                        }
                                    } else {
                                        for (int k = 0; k < 35; k++) {
                                            space = space + " ";
                                        }
                                    }
                                }

                                int subLineLen = pricePrint.length() + amountPrint.length();
                                String secondLine;

                                if (paperSize.equals("57")) {
                                    if (subLineLen > 14) {
                                        String line2 = pricePrint + "  " + amountPrint;
                                        if (quantityPrint.length() == 5) {
                                            line2 = quantityPrint + " " + line2;
                                        }
                                        if (quantityPrint.length() == 4) {
                                            line2 = quantityPrint + "  " + line2;
                                        }
                                        if (quantityPrint.length() == 3) {
                                            line2 = quantityPrint + "   " + line2;
                                        }
                                        if (quantityPrint.length() == 2) {
                                            line2 = " " + quantityPrint + "   " + line2;
                                        }
                                        if (quantityPrint.length() == 1) {
                                            line2 = "  " + quantityPrint + "   " + line2;
                                        }
                                        // Right-aligns the long-figure line to lineWidth.
                                        int secondLineLength = lineWidth - line2.length();
                                        String padding = "";
                                        for (int k = 0; k < secondLineLength; k++) {
                                            padding = padding + " ";
                                        }

                                        String paddedLine = padding + line2;

                                        if (atr.length() > 15) {
                                            secondLine = padding + paddedLine;
                                            space = "";
                                        } else {
                                            secondLine = "\n" + paddedLine;
                                        }

                                    } else {
                                        int secondLength = 9 - amountPrint.length();
                                        String secondSpace = "";
                                        for (int k = 0; k < secondLength; k++) {
                                            secondSpace = secondSpace + " ";
                                        }
                                        String amountPadded = secondSpace + amountPrint;
                                        secondLength = 7 - pricePrint.length();
                                        secondSpace = "";
                                        for (int k = 0; k < secondLength; k++) {
                                            secondSpace = secondSpace + " ";
                                        }
                                        secondLine = pricePrint + secondSpace + amountPadded;

                                        if (quantityPrint.length() == 5) {
                                            secondLine = quantityPrint + " " + secondLine;
                                        }
                                        if (quantityPrint.length() == 4) {
                                            secondLine = quantityPrint + "  " + secondLine;
                                        }
                                        if (quantityPrint.length() == 3) {
                                            secondLine = quantityPrint + "   " + secondLine;
                                        }
                                        if (quantityPrint.length() == 2) {
                                            secondLine = " " + quantityPrint + "   " + secondLine;
                                        }
                                        if (quantityPrint.length() == 1) {
                                            secondLine = "  " + quantityPrint + "   " + secondLine;
                                        }
                                    }

                                } else {
                                    if (subLineLen > 19) {
                                        String line2 = pricePrint + "  " + amountPrint;
                                        if (quantityPrint.length() == 6) {
                                            line2 = quantityPrint + " " + line2;
                                        }
                                        if (quantityPrint.length() == 5) {
                                            line2 = quantityPrint + "  " + line2;
                                        }
                                        if (quantityPrint.length() == 4) {
                                            line2 = quantityPrint + "   " + line2;
                                        }
                                        if (quantityPrint.length() == 3) {
                                            line2 = quantityPrint + "    " + line2;
                                        }
                                        if (quantityPrint.length() == 2) {
                                            line2 = " " + quantityPrint + "    " + line2;
                                        }
                                        if (quantityPrint.length() == 1) {
                                            line2 = "  " + quantityPrint + "    " + line2;
                                        }
                                        int secondLineLength = lineWidth - line2.length();
                                        String padding = "";
                                        for (int k = 0; k < secondLineLength; k++) {
                                            padding = padding + " ";
                                        }

                                        String paddedLine = padding + line2;

                                        if (atr.length() > 15) {
                                            secondLine = padding + paddedLine;
                                            space = "";
                                        } else {
                                            secondLine = "\n" + paddedLine;
                                        }

                                    } else {
                                        int secondLength = 11 - amountPrint.length();
                                        String secondSpace = "";
                                        for (int k = 0; k < secondLength; k++) {
                                            secondSpace = secondSpace + " ";
                                        }
                                        String amountPadded = secondSpace + amountPrint;
                                        secondLength = 9 - pricePrint.length();
                                        secondSpace = "";
                                        for (int k = 0; k < secondLength; k++) {
                                            secondSpace = secondSpace + " ";
                                        }
                                        secondLine = pricePrint + secondSpace + amountPadded;

                                        if (quantityPrint.length() == 6) {
                                            secondLine = quantityPrint + " " + secondLine;
                                        }
                                        if (quantityPrint.length() == 5) {
                                            secondLine = quantityPrint + "  " + secondLine;
                                        }
                                        if (quantityPrint.length() == 4) {
                                            secondLine = quantityPrint + "   " + secondLine;
                                        }
                                        if (quantityPrint.length() == 3) {
                                            secondLine = quantityPrint + "    " + secondLine;
                                        }
                                        if (quantityPrint.length() == 2) {
                                            secondLine = " " + quantityPrint + "    " + secondLine;
                                        }
                                        if (quantityPrint.length() == 1) {
                                            secondLine = "  " + quantityPrint + "    " + secondLine;
                                        }
                                    }
                                }

                                String billLine = atr + space + secondLine;

                                printBuffer.append(billLine + "\n");
                            }
                        }

                        currentCursor.moveToNext();
                    }

                    lineMap = new HashMap<>();
                    currentCursor.moveToFirst();
                    lineMap.clear();

                    while (!currentCursor.isAfterLast()) {

                        // Promotion pass, deduplicated separately from the main lines, keyed on a
                        // positive column 38.
                        if (commonUtilities.ConvertStringToDouble(currentCursor.getString(38)) > 0
                                && !lineMap.containsKey(currentCursor.getString(5))) {

                            lineMap.put(currentCursor.getString(5).trim(), currentCursor.getString(5).trim());

                            String productCode = currentCursor.getString(5);
                            String productName = currentCursor.getString(6);

                            if (itemNameOption.equals(getResources().getString(R.string.defstryes))
                                    && !currentCursor.getString(73).isEmpty()
                                    && !currentCursor.getString(73).equals(getResources().getString(R.string.text_txt_null))
                                    && !currentCursor.getString(73).equals("")) {
                                productName = productName + " " + currentCursor.getString(73);
                            }

                            String atr = productCode + " " + productName;

                            if (printSerial.equals(getResources().getString(R.string.defstryes))) {
                                data1 = "";
                                if (resultMap.containsKey(currentCursor.getString(5))) {
                                    data1 = resultMap.get(currentCursor.getString(5));
                                }
                                if (data1.length() > 0) {
                                    atr = atr + " №" + data1;
                                }
                            }

                            boolean lineFull;

                            if (paperSize.equals("57")) {
                                if (atr.length() <= 15) {
                                    lineFull = true;
                                } else {
                                    atr = atr + "\n";
                                    lineFull = false;
                                }
                            } else if (atr.length() <= 31) {
                                lineFull = true;
                            } else {
                                atr = atr + "\n";
                                lineFull = false;
                            }

                            String amountPrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(39)));
                            String pricePrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(61)));
                            commonUtilities.ConvertStringToDouble(currentCursor.getString(39));
                            String quantityPrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(38)));

                            String space = " ";

                            if (paperSize.equals("57")) {
                                if (lineFull) {
                                    for (int k = 0; k < (19 - atr.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 19; k++) {
                                        space = space + " ";
                                    }
                                }
                            } else {
                                if (lineFull) {
                                    for (int k = 0; k < (35 - atr.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 35; k++) {
                                        space = space + " ";
                                    }
                                }
                            }

                            int subLineLen = pricePrint.length() + amountPrint.length();
                            String secondLine;

                            if (paperSize.equals("57")) {
                                if (subLineLen > 14) {
                                    String line2 = pricePrint + "  " + amountPrint;
                                    if (quantityPrint.length() == 5) {
                                        line2 = quantityPrint + " " + line2;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        line2 = quantityPrint + "  " + line2;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        line2 = quantityPrint + "   " + line2;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        line2 = " " + quantityPrint + "   " + line2;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        line2 = "  " + quantityPrint + "   " + line2;
                                    }
                                    int secondLineLength = 42 - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLineLength; k++) {
                                        padding = padding + " ";
                                    }

                                    if (atr.length() > 15) {
                                        secondLine = padding + line2;
                                        space = "";
                                    } else {
                                        secondLine = "\n" + padding + line2;
                                    }

                                } else {
                                    int secondLength = 9 - amountPrint.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + amountPrint;
                                    secondLength = 7 - pricePrint.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = pricePrint + secondSpace + amountPadded;

                                    if (quantityPrint.length() == 5) {
                                        secondLine = quantityPrint + " " + secondLine;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        secondLine = quantityPrint + "  " + secondLine;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        secondLine = quantityPrint + "   " + secondLine;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        secondLine = " " + quantityPrint + "   " + secondLine;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        secondLine = "  " + quantityPrint + "   " + secondLine;
                                    }
                                }

                            } else {
                                if (subLineLen > 19) {
                                    String line2 = pricePrint + "  " + amountPrint;
                                    if (quantityPrint.length() == 6) {
                                        line2 = quantityPrint + " " + line2;
                                    }
                                    if (quantityPrint.length() == 5) {
                                        line2 = quantityPrint + "  " + line2;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        line2 = quantityPrint + "   " + line2;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        line2 = quantityPrint + "    " + line2;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        line2 = " " + quantityPrint + "    " + line2;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        line2 = "  " + quantityPrint + "    " + line2;
                                    }

                                    int secondLineLength = lineWidth - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLineLength; k++) {
                                        padding = padding + " ";
                                    }

                                    if (atr.length() > 31) {
                                        secondLine = padding + line2;
                                        space = "";
                                    } else {
                                        secondLine = "\n" + padding + line2;
                                    }

                                } else {
                                    int secondLength = 11 - amountPrint.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + amountPrint;
                                    secondLength = 9 - pricePrint.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = pricePrint + secondSpace + amountPadded;

                                    if (quantityPrint.length() == 6) {
                                        secondLine = quantityPrint + " " + secondLine;
                                    }
                                    if (quantityPrint.length() == 5) {
                                        secondLine = quantityPrint + "  " + secondLine;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        secondLine = quantityPrint + "   " + secondLine;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        secondLine = quantityPrint + "    " + secondLine;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        secondLine = " " + quantityPrint + "    " + secondLine;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        secondLine = "  " + quantityPrint + "    " + secondLine;
                                    }
                                }
                            }

                            String billLine = atr + space + secondLine;
                            itemLines.add(billLine);

                            // Promotion amounts and quantities are summed in float, as in the
                            // distribution action.
                            scaleX = (float) (scaleX + commonUtilities.ConvertStringToDouble(currentCursor.getString(39)));
                            scaleY = (float) (scaleY + commonUtilities.ConvertStringToDouble(currentCursor.getString(38)));
                        }

                        currentCursor.moveToNext();
                    }
                }
                currentCursor.close();
            }

            String grand = SetFormatView(totalQty);
            String grand1 = SetFormatView(totalAmt);

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
            }
            printBuffer.append("\n");

            int spaceBaseLn;
            if (paperSize.equals("57")) {
                spaceBaseLn = 16;
            } else {
                spaceBaseLn = 32;
            }

            String spaceS3 = "";
            for (int k = 0; k < spaceBaseLn; k++) {
                spaceS3 = spaceS3 + " ";
            }

            String niit1 = spaceS3 + grand;
            // Total line with 3 columns held back and the same two-space fallback when the amount
            // would not fit.
            int niit1Length = lineWidth - niit1.length() - grand1.length() - 3;

            spaceS3 = "";
            for (int k = 0; k < niit1Length; k++) {
                spaceS3 = spaceS3 + " ";
            }

            if (spaceS3.equals("")) {
                for (int k = 0; k < spaceBaseLn - 2; k++) {
                    spaceS3 = spaceS3 + " ";
                }
                niit1 = spaceS3 + grand;
                niit1 = niit1 + "  " + grand1;
            } else {
                niit1 = niit1 + spaceS3 + grand1;
            }

            printBuffer.append(getResources().getString(R.string.p_app_txt_dun) + niit1 + "\n");

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
            }
            printBuffer.append("\n");

            if (itemLines.size() > 0) {
                printBuffer.append("\n");
                if (paperSize.equals("57")) {
                    printBuffer.append("\n" + getResources().getString(R.string.text_print_uramshuulal) + "\n");
                } else {
                    printBuffer.append(getResources().getString(R.string.text_print_uramshuulal80) + "\n");
                }

                for (int s = 0; s < itemLines.size(); s++) {
                    printBuffer.append(itemLines.get(s).toString() + "\n");
                }

                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");

                String pric = SetFormatView(scaleY);
                String roundd = SetFormatView(scaleX);

                int promoBaseLn;
                if (paperSize.equals("57")) {
                    promoBaseLn = 17;
                } else {
                    promoBaseLn = 34;
                }

                String spaceS2 = "";
                for (int k = 1; k < promoBaseLn; k++) {
                    spaceS2 = spaceS2 + " ";
                }

                String niit2 = spaceS2 + pric;
                int niit2Length = lineWidth - niit2.length() - roundd.length() - 3;

                spaceS2 = "";
                for (int k = 0; k < niit2Length; k++) {
                    spaceS2 = spaceS2 + " ";
                }

                if (spaceS2.equals("")) {
                    for (int k = 0; k < promoBaseLn - 2; k++) {
                        spaceS2 = spaceS2 + " ";
                    }
                    niit2 = spaceS2 + pric;
                    niit2 = niit2 + "  " + roundd;
                } else {
                    niit2 = niit2 + spaceS2 + roundd;
                }

                printBuffer.append(getResources().getString(R.string.p_app_txt_dun) + niit2 + "\n");
            }

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
            }
            printBuffer.append("\n");

            // Signature lines, each followed by a blank line to leave room for writing.
            printBuffer.append("Хүлээлгэн өгсөн эд хариуцагч:\n\n");

            printBuffer.append("Хүлээн авагч:\n\n");

            printBuffer.append("Шалгасан нягтлан бодогч:\n\n");

            printBuffer.append("\n");
            printBuffer.append("\n");
            printBuffer.append("\n");

            isConnecting = true;
        }

        if (actionType.equals(getResources().getString(R.string.text_zahialga))) {
            if (paperSize.equals("57")) {
                lineWidth = 42;
            } else {
                lineWidth = 63;
            }

            String aqnty = session.getString(getResources().getString(R.string.appconfig_aqnty), getResources().getString(R.string.text_txt1));
            // Copies for this action come from the appconfig_aqnty session value.
            copyCount = Integer.parseInt(aqnty);

            String selectOrderContent = getResources().getString(R.string.customerorder_printmini_sql_DistributorTransSalesmanMoveOrder);
            String[] baseSelectOrderContent = new String[]{branchCode, groupCode};

            currentCursor = db.rawQuery(selectOrderContent, baseSelectOrderContent);

            if (currentCursor != null) {
                if (currentCursor.getCount() > 0) {

                    currentCursor.moveToFirst();

                    String customerName;

                    if (currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001))) {
                        customerName = getResources().getString(R.string.customerorder_tobaguulah);
                    } else {
                        customerName = currentCursor.getString(13) + " (" + customerRegNo + ")";
                    }

                    // paymentType and imagePath both take column 19, and imagePath is printed
                    // after the payment prompt.
                    paymentType = currentCursor.getString(19);
                    imagePath = currentCursor.getString(19);
                    // The query must return a docdate column; it is printed as the delivery date.
                    String docDate = currentCursor.getString(currentCursor.getColumnIndex("docdate"));
                    customerCode = currentCursor.getString(2);
                    customerId = customerCode;

                    if (customerCode.length() == 3) {
                        getResources().getString(R.string.text_txt0);
                    }

                    currentCursor.getString(0);

                    String l = "IMEI:" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
                    String spaceS = "";

                    int lengthSpaceCount = lineWidth - l.length() - posNumber.length() - 4;
                    for (int k = 0; k < lengthSpaceCount; k++) {
                        spaceS = spaceS + " ";
                    }
                    headerLine = l + spaceS + getResources().getString(R.string.p_app_txt_pos) + posNumber;

                    int lengthSpaceCount2 = lineWidth - 28;
                    String spaceS2 = "";
                    for (int k = 0; k < lengthSpaceCount2; k++) {
                        spaceS2 = spaceS2 + " ";
                    }

                    String barimtognoo = "";
                    dateLine = "";

                    // When the stored date in column 1 differs from today, it is printed with the
                    // same label as today's date.
                    if (!commonUtilities.getDate().equals(currentCursor.getString(1))) {
                        barimtognoo = getResources().getString(R.string.p_app_txt_ognoo) + currentCursor.getString(1) + "\n";
                    }

                    dateLine = barimtognoo + getResources().getString(R.string.p_app_txt_ognoo) + commonUtilities.getDate() + spaceS2 + getResources().getString(R.string.p_app_txt_tsag) + commonUtilities.getTime();

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    printBuffer.append(getResources().getString(R.string.p_app_txt_bainer) + buyerName + "\n");
                    printBuffer.append(getResources().getString(R.string.p_app_txt_ttd) + billName + "  " + "\n");
                    printBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt) + billRegNo + "\n");
                    printBuffer.append(getResources().getString(R.string.p_app_txt_custname) + customerName + "\n");

                    if (!altPhone.equals("")) {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_utas) + altPhone + "\n");
                    }

                    printBuffer.append(getResources().getString(R.string.arraypayment_prompt) + imagePath + "\n");

                    String loanPayment = session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanLoanPayDate), getResources().getString(R.string.dtpsa_uguij));
                    String tab = getResources().getString(R.string.dtpsa_tiim);
                    String Azeeleer = getResources().getString(R.string.dtpsa_zeeleer);
                    String Ddansaar = getResources().getString(R.string.dtpsa_dansaar);

                    if (loanPayment.equals(tab)) {
                        if (imagePath.equals(Azeeleer) || imagePath.equals(Ddansaar)) {
                            // The loan due date for this action comes from column 23.
                            if (currentCursor.getString(23) != null && !currentCursor.getString(23).equals("null")) {
                                printBuffer.append(getResources().getString(R.string.txt_zeel_hugtsaa) + currentCursor.getString(23) + "\n");
                            }
                        }
                    }

                    printBuffer.append(getResources().getString(R.string.p_app_txt_hurgeltognoo) + docDate + "\n");
                    printBuffer.append(headerLine + "\n");
                    printBuffer.append(dateLine + "\n");

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    if (paperSize.equals("57")) {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_header) + "\n");
                    } else {
                        printBuffer.append(getResources().getString(R.string.p_app_txt_header) + "\n");
                    }

                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    // The category and weight sums are fields and are reset before the item loop.
                    categorySum = 0;
                    totalWeight = 0;
                    lineMap = new HashMap<>();
                    lineMap.clear();

                    currentCursor.moveToFirst();

                    while (!currentCursor.isAfterLast()) {

                        double testedQuantity = commonUtilities.ConvertStringToDouble(currentCursor.getString(currentCursor.getColumnIndex("qnty")));

                        // The quantity is tested before the code is recorded, so a zero-quantity
                        // row does not block a later row for the same code.
                        if (testedQuantity > 0 && !lineMap.containsKey(currentCursor.getString(4))) {
                            lineMap.put(currentCursor.getString(4).trim(), currentCursor.getString(4).trim());

                            // Weight and category sums are kept only for rows whose named customer
                            // code column equals the text_txt_00001 resource. The category sum
                            // also needs the catery_code column to equal it.
                            if (currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001))) {
                                if (currentCursor.getString(currentCursor.getColumnIndex("catery_code")).equals(getResources().getString(R.string.text_txt_00001))) {
                                    categorySum = categorySum + commonUtilities.ConvertStringToDouble(currentCursor.getString(11));
                                }

                                // Weight is quantity (column 9) times column 6, summed per line.
                                // Example: 12 × 2.5 adds 30.
                                totalWeight = totalWeight + commonUtilities.ConvertStringToDouble(currentCursor.getString(9)) * commonUtilities.ConvertStringToDouble(currentCursor.getString(6));
                            }

                            // Float.valueOf throws NumberFormatException for text that is not a
                            // number and NullPointerException for null, unlike the
                            // ConvertStringToDouble calls around it.
                            totalQty = totalQty + Float.valueOf(currentCursor.getString(9));
                            totalAmt = totalAmt + commonUtilities.ConvertStringToDouble(currentCursor.getString(11));

                            currentCursor.getString(8).equals("00002");

                            String productCodeStr = currentCursor.getString(4);
                            String productName = currentCursor.getString(5);

                            // Column 20 must not be null when the name option is on.
                            if (itemNameOption.equals(getResources().getString(R.string.defstryes))
                                    && !currentCursor.getString(20).isEmpty()
                                    && !currentCursor.getString(20).equals(getResources().getString(R.string.text_txt_null))
                                    && !currentCursor.getString(20).equals("")) {
                                productName = productName + " " + currentCursor.getString(20);
                            }

                            String atr = productCodeStr + " " + productName;

                            if (printSerial.equals(getResources().getString(R.string.defstryes))) {
                                data1 = "";
                                if (resultMap.containsKey(currentCursor.getString(4))) {
                                    data1 = resultMap.get(currentCursor.getString(4));
                                }
                                if (data1.length() > 0) {
                                    atr = atr + " №" + data1;
                                }
                            }

                            boolean lineFull;

                            if (paperSize.equals("57")) {
                                if (atr.length() <= 15) {
                                    lineFull = true;
                                } else {
                                    atr = atr + "\n";
                                    lineFull = false;
                                }
                            } else if (atr.length() <= 31) {
                                lineFull = true;
                            } else {
                                atr = atr + "\n";
                                lineFull = false;
                            }

                            String price1 = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(11)));
                            String price2 = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(10)));
                            String price3 = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(9)));

                            String space = " ";

                            if (paperSize.equals("57")) {
                                if (lineFull) {
                                    for (int k = 0; k < (19 - atr.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 19; k++) {
                                        space = space + " ";
                                    }
                                }
                            } else {
                                if (lineFull) {
                                    for (int k = 0; k < (35 - atr.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 35; k++) {
                                        space = space + " ";
                                    }
                                }
                            }

                            int subLineLen = price2.length() + price1.length();
                            String secondLine;

                            if (paperSize.equals("57")) {
                                // Same layout as the other actions, with the condition written the
                                // other way round: figures of up to 14 characters (19 on wide
                                // paper) go in fixed columns.
                                if (subLineLen <= 14) {
                                    int secondLength = 9 - price1.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + price1;
                                    secondLength = 7 - price2.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = price2 + secondSpace + amountPadded;

                                    if (price3.length() == 5) {
                                        secondLine = price3 + " " + secondLine;
                                    }
                                    if (price3.length() == 4) {
                                        secondLine = price3 + "  " + secondLine;
                                    }
                                    if (price3.length() == 3) {
                                        secondLine = price3 + "   " + secondLine;
                                    }
                                    if (price3.length() == 2) {
                                        secondLine = " " + price3 + "   " + secondLine;
                                    }
                                    if (price3.length() == 1) {
                                        secondLine = "  " + price3 + "   " + secondLine;
                                    }
                                } else {
                                    String line2 = price2 + "  " + price1;
                                    if (price3.length() == 5) {
                                        line2 = price3 + " " + line2;
                                    }
                                    if (price3.length() == 4) {
                                        line2 = price3 + "  " + line2;
                                    }
                                    if (price3.length() == 3) {
                                        line2 = price3 + "   " + line2;
                                    }
                                    if (price3.length() == 2) {
                                        line2 = " " + price3 + "   " + line2;
                                    }
                                    if (price3.length() == 1) {
                                        line2 = "  " + price3 + "   " + line2;
                                    }
                                    int secondLineLength = 42 - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLineLength; k++) {
                                        padding = padding + " ";
                                    }

                                    if (atr.length() <= 15) {
                                        secondLine = "\n" + padding + line2;
                                    } else {
                                        secondLine = padding + line2;
                                        space = "";
                                    }
                                }

                            } else {
                                if (subLineLen <= 19) {
                                    int secondLength = 11 - price1.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + price1;
                                    secondLength = 9 - price2.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = price2 + secondSpace + amountPadded;

                                    if (price3.length() == 6) {
                                        secondLine = price3 + " " + secondLine;
                                    }
                                    if (price3.length() == 5) {
                                        secondLine = price3 + "  " + secondLine;
                                    }
                                    if (price3.length() == 4) {
                                        secondLine = price3 + "   " + secondLine;
                                    }
                                    if (price3.length() == 3) {
                                        secondLine = price3 + "    " + secondLine;
                                    }
                                    if (price3.length() == 2) {
                                        secondLine = " " + price3 + "    " + secondLine;
                                    }
                                    if (price3.length() == 1) {
                                        secondLine = "  " + price3 + "    " + secondLine;
                                    }
                                } else {
                                    String line2 = price2 + "  " + price1;
                                    if (price3.length() == 6) {
                                        line2 = price3 + " " + line2;
                                    }
                                    if (price3.length() == 5) {
                                        line2 = price3 + "  " + line2;
                                    }
                                    if (price3.length() == 4) {
                                        line2 = price3 + "   " + line2;
                                    }
                                    if (price3.length() == 3) {
                                        line2 = price3 + "    " + line2;
                                    }
                                    if (price3.length() == 2) {
                                        line2 = " " + price3 + "    " + line2;
                                    }
                                    if (price3.length() == 1) {
                                        line2 = "  " + price3 + "    " + line2;
                                    }
                                    int secondLineLength = lineWidth - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLineLength; k++) {
                                        padding = padding + " ";
                                    }

                                    if (atr.length() <= 31) {
                                        secondLine = "\n" + padding + line2;
                                    } else {
                                        secondLine = padding + line2;
                                        space = "";
                                    }
                                }
                            }

                            String billLine = atr + space + secondLine;

                            printBuffer.append(billLine + "\n");
                        }

                        currentCursor.moveToNext();
                    }

                    lineMap = new HashMap<>();
                    lineMap.clear();

                    currentCursor.moveToFirst();

                    while (!currentCursor.isAfterLast()) {
                        // Promotion lines here are keyed on a positive column 17 quantity, with
                        // the amount in column 18 and the price in column 10.
                        if (commonUtilities.ConvertStringToDouble(currentCursor.getString(17)) > 0
                                && !lineMap.containsKey(currentCursor.getString(4))) {

                            lineMap.put(currentCursor.getString(4).trim(), currentCursor.getString(4).trim());

                            String productCode = currentCursor.getString(4);
                            String productName = currentCursor.getString(5);

                            if (itemNameOption.equals(getResources().getString(R.string.defstryes))
                                    && !currentCursor.getString(20).isEmpty()
                                    && !currentCursor.getString(20).equals(getResources().getString(R.string.text_txt_null))
                                    && !currentCursor.getString(20).equals("")) {
                                productName = productName + " " + currentCursor.getString(20);
                            }

                            String atr = productCode + " " + productName;

                            if (printSerial.equals(getResources().getString(R.string.defstryes))) {
                                data1 = "";
                                if (resultMap.containsKey(currentCursor.getString(4))) {
                                    data1 = resultMap.get(currentCursor.getString(4));
                                }
                                if (data1.length() > 0) {
                                    atr = atr + " №" + data1;
                                }
                            }

                            boolean lineFull;

                            if (paperSize.equals("57")) {
                                if (atr.length() <= 15) {
                                    lineFull = true;
                                } else {
                                    atr = atr + "\n";
                                    lineFull = false;
                                }
                            } else if (atr.length() <= 31) {
                                lineFull = true;
                            } else {
                                atr = atr + "\n";
                                lineFull = false;
                            }

                            String amountPrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(18)));
                            String pricePrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(10)));
                            String quantityPrint = SetFormatView(commonUtilities.ConvertStringToDouble(currentCursor.getString(17)));

                            String space = " ";

                            if (paperSize.equals("57")) {
                                if (lineFull) {
                                    for (int k = 0; k < (19 - atr.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 19; k++) {
                                        space = space + " ";
                                    }
                                }
                            } else {
                                if (lineFull) {
                                    for (int k = 0; k < (35 - atr.length()); k++) {
                                        space = space + " ";
                                    }
                                } else {
                                    for (int k = 0; k < 35; k++) {
                                        space = space + " ";
                                    }
                                }
                            }

                            int subLineLen = pricePrint.length() + amountPrint.length();
                            String secondLine;

                            if (paperSize.equals("57")) {
                                if (subLineLen > 14) {
                                    String line2 = pricePrint + "  " + amountPrint;
                                    if (quantityPrint.length() == 5) {
                                        line2 = quantityPrint + " " + line2;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        line2 = quantityPrint + "  " + line2;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        line2 = quantityPrint + "   " + line2;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        line2 = " " + quantityPrint + "   " + line2;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        line2 = "  " + quantityPrint + "   " + line2;
                                    }
                                    int secondLineLength = 42 - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLineLength; k++) {
                                        padding = padding + " ";
                                    }

                                    if (atr.length() > 15) {
                                        secondLine = padding + line2;
                                        space = "";
                                    } else {
                                        secondLine = "\n" + padding + line2;
                                    }

                                } else {
                                    int secondLength = 9 - amountPrint.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + amountPrint;
                                    secondLength = 7 - pricePrint.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = pricePrint + secondSpace + amountPadded;

                                    if (quantityPrint.length() == 5) {
                                        secondLine = quantityPrint + " " + secondLine;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        secondLine = quantityPrint + "  " + secondLine;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        secondLine = quantityPrint + "   " + secondLine;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        secondLine = " " + quantityPrint + "   " + secondLine;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        secondLine = "  " + quantityPrint + "   " + secondLine;
                                    }
                                }

                            } else {
                                if (subLineLen <= 19) {
                                    int secondLength = 11 - amountPrint.length();
                                    String secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    String amountPadded = secondSpace + amountPrint;
                                    secondLength = 9 - pricePrint.length();
                                    secondSpace = "";
                                    for (int k = 0; k < secondLength; k++) {
                                        secondSpace = secondSpace + " ";
                                    }
                                    secondLine = pricePrint + secondSpace + amountPadded;

                                    if (quantityPrint.length() == 6) {
                                        secondLine = quantityPrint + " " + secondLine;
                                    }
                                    if (quantityPrint.length() == 5) {
                                        secondLine = quantityPrint + "  " + secondLine;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        secondLine = quantityPrint + "   " + secondLine;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        secondLine = quantityPrint + "    " + secondLine;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        secondLine = " " + quantityPrint + "    " + secondLine;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        secondLine = "  " + quantityPrint + "    " + secondLine;
                                    }
                                } else {
                                    String line2 = pricePrint + "  " + amountPrint;
                                    if (quantityPrint.length() == 6) {
                                        line2 = quantityPrint + " " + line2;
                                    }
                                    if (quantityPrint.length() == 5) {
                                        line2 = quantityPrint + "  " + line2;
                                    }
                                    if (quantityPrint.length() == 4) {
                                        line2 = quantityPrint + "   " + line2;
                                    }
                                    if (quantityPrint.length() == 3) {
                                        line2 = quantityPrint + "    " + line2;
                                    }
                                    if (quantityPrint.length() == 2) {
                                        line2 = " " + quantityPrint + "    " + line2;
                                    }
                                    if (quantityPrint.length() == 1) {
                                        line2 = "  " + quantityPrint + "    " + line2;
                                    }

                                    int secondLineLength = lineWidth - line2.length();
                                    String padding = "";
                                    for (int k = 0; k < secondLineLength; k++) {
                                        padding = padding + " ";
                                    }

                                    if (atr.length() > 31) {
                                        secondLine = padding + line2;
                                        space = "";
                                    } else {
                                        secondLine = "\n" + padding + line2;
                                    }
                                }
                            }

                            String billLine = atr + space + secondLine;
                            itemLines.add(billLine);

                            scaleX = (float) (scaleX + commonUtilities.ConvertStringToDouble(currentCursor.getString(18)));
                            scaleY = (float) (scaleY + commonUtilities.ConvertStringToDouble(currentCursor.getString(17)));
                        }

                        currentCursor.moveToNext();
                    }
                }
                currentCursor.close();
            }

            String grand = SetFormatView(totalQty);
            String grand1 = SetFormatView(totalAmt);

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
            }
            printBuffer.append("\n");

            int spaceBaseLn;
            if (paperSize.equals("57")) {
                spaceBaseLn = 16;
            } else {
                spaceBaseLn = 32;
            }

            String spaceS3 = "";
            for (int k = 0; k < spaceBaseLn; k++) {
                spaceS3 = spaceS3 + " ";
            }

            String niit1 = spaceS3 + grand;
            // This total holds back 4 columns and has no fallback when the amount does not fit.
            int niit1Length = lineWidth - niit1.length() - grand1.length() - 4;

            spaceS3 = "";
            for (int k = 0; k < niit1Length; k++) {
                spaceS3 = spaceS3 + " ";
            }

            niit1 = niit1 + spaceS3 + grand1;

            printBuffer.append(getResources().getString(R.string.text_print_niit) + niit1 + "\n");

            if (itemLines.size() > 0) {
                printBuffer.append("\n");
                if (paperSize.equals("57")) {
                    printBuffer.append(getResources().getString(R.string.text_print_uramshuulal) + "\n");
                } else {
                    printBuffer.append(getResources().getString(R.string.text_print_uramshuulal80) + "\n");
                }

                for (int s = 0; s < itemLines.size(); s++) {
                    printBuffer.append(itemLines.get(s).toString() + "\n");
                }

                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");

                String pric = SetFormatView(scaleY);
                String roundd = SetFormatView(scaleX);

                // The promotion indent here is spaceBaseLn: 16 or 32 spaces.
                String spaceS2 = "";
                for (int k = 0; k < spaceBaseLn; k++) {
                    spaceS2 = spaceS2 + " ";
                }

                String niit2 = spaceS2 + pric;
                int niit2Length = lineWidth - niit2.length() - roundd.length() - 3;

                spaceS2 = "";
                for (int k = 0; k < niit2Length; k++) {
                    spaceS2 = spaceS2 + " ";
                }

                if (spaceS2.equals("")) {
                    for (int k = 0; k < spaceBaseLn - 2; k++) {
                        spaceS2 = spaceS2 + " ";
                    }
                    niit2 = spaceS2 + pric;
                    niit2 = niit2 + "  " + roundd;
                } else {
                    niit2 = niit2 + spaceS2 + roundd;
                }

                printBuffer.append(getResources().getString(R.string.p_app_txt_dun) + niit2 + "\n");
            }

            boolean categoryPrinted;

            if (categorySum > 0.0) {
                // Category share is categorySum × 100 / totalAmt. Example: 30,000 of 120,000
                // prints 25.00. Column 11 of those rows is also added to totalAmt, so totalAmt is
                // positive whenever categorySum is, provided no amounts are negative. The figures
                // use String.format grouping for the default locale.
                double categoryPercent = categorySum * 100.0 / totalAmt;

                for (int k = 0; k < lineWidth; k++) {
                    printBuffer.append("-");
                }
                printBuffer.append("\n");
                printBuffer.append("Дүн " + currencyLabel + ":" + String.format("%,.0f", categorySum) +
                        "; " + String.format("%,.2f", categoryPercent) +
                        "%" + "\n");
                categoryPrinted = true;
            } else {
                categoryPrinted = false;
            }

            // The category block already drew a dash rule, so the weight line adds one only when
            // the category line was not printed.
            if (totalWeight > 0.0) {
                if (!categoryPrinted) {
                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                }
                printBuffer.append("\n");
                printBuffer.append("Нийт жин: " + String.format("%,.0f", totalWeight) + " " + getResources().getString(R.string.text_kg) + "\n");
            }

            if (!paymentType.equals(getResources().getString(R.string.dtpsa_beleneer))) {

                bankAccountInfo = session.getString(getResources().getString(R.string.session_KEY_IS_distributorSalesmanBankAccount), "");

                // An empty billNo selects the second account text. This action does not set
                // billNo, so it holds whatever the field held before.
                if (billNo.equals("")) {
                    bankAccountInfo = session.getString(getResources().getString(R.string.session_KEY_IS_distributorSalesmanBankAccount1), "");
                }

                if (!categoryText.equals("")) {
                    bankAccountInfo = categoryText;
                }
                // When the chosen text is empty, the main account text is tried again.
                if (bankAccountInfo.equals("") || bankAccountInfo.isEmpty() || bankAccountInfo == null) {
                    bankAccountInfo = session.getString(getResources().getString(R.string.session_KEY_IS_distributorSalesmanBankAccount), "");
                }

                if (!bankAccountInfo.equals("") && !bankAccountInfo.isEmpty() && bankAccountInfo != null) {
                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    if (pendingText2.equals(getResources().getString(R.string.dtpsa_tiim))) {
                        bankAccountInfo = bankAccountInfo.replace("{val}", session.getString(getResources().getString(R.string.custcardinfo_cardnumber), ""));
                    } else {
                        bankAccountInfo = bankAccountInfo.replace("{val}", "");
                    }

                    printBuffer.append(bankAccountInfo + "\n\n");
                }
            }

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
            }
            printBuffer.append("\n");

            printBuffer.append(getResources().getString(R.string.p_app_txt_hulogson) + cxmCode + "\n\n");
            printBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan) + "\n\n");

            // For credit payment, this action puts the agreement text into printBuffer itself.
            if (paymentType.equals(getResources().getString(R.string.dtpsa_zeeleer))) {

                String zah = session.getString(getResources().getString(R.string.loginPrefs_zeel_agreement), "");
                if (!zah.equals("") && !zah.isEmpty() && !zah.equals("null")) {
                    for (int k = 0; k < lineWidth; k++) {
                        printBuffer.append("-");
                    }
                    printBuffer.append("\n");

                    printBuffer.append(zah + "\n");
                }
            }

            for (int k = 0; k < lineWidth; k++) {
                printBuffer.append("-");
            }
            printBuffer.append("\n");

            printBuffer.append(getResources().getString(R.string.p_app_txt_utas) + contactPhone + "\n");

            if (!extraText.equals("") && !extraText.equals("null")) {
                printBuffer.append(extraText + "\n");
            }

            isConnecting = true;

            printBuffer.append("\n\n");
        }
        // All queries run before this point. The dtpsa_boruulalt block below gets its text from
        // BuildSalesBill.
        db.close();

        if (actionType.equals(getResources().getString(R.string.dtpsa_boruulalt))) {
            String bqty = session.getString(getResources().getString(R.string.appconfig_bqnty), getResources().getString(R.string.text_txt1));
            copyCount = Integer.parseInt(bqty);

            if (paperSize.equals("57")) {
                lineWidth = 42;
            } else {
                lineWidth = 63;
            }

            // The new builders discard anything earlier blocks appended to them.
            printBuffer = new StringBuilder();
            billArray = new StringBuilder();
            secondaryBuffer = new StringBuilder();
            nonvatNew = secondaryBuffer;

            // An empty branchCode leaves printBuffer empty, but isConnecting is still set.
            if (!branchCode.equals("")) {
                printBuffer.append(BuildSalesBill(branchCode, customerRegNo, groupCode, lineWidth, 1));
            }

            isConnecting = true;
        }
    }

	/**
	 * Sends the printer setup in a fixed order over the Bluetooth link. All three bytes of the
	 * buffer are written every time, so the first two-byte command goes out with the array's
	 * initial zero in the last byte.
	 */
	public void SetPrinterFont()
	{
		// ESC/POS printer setup commands
		byte[] out = new byte[3];

		 out[0] =  0x1c;
		 out[1] =  0x2e;
		 bluetoothService.write(out);

         out[0] =  0x1b;
		 out[1] =  0x52;
		 out[2] =  0x00;
		 bluetoothService.write(out);

         // This command is only prepared here and not yet written, because the printer-name check
         // below may overwrite it before it is sent.
         out[0] =  0x1b;
		 out[1] =  0x74;
		 out[2] =  0x11;

		// The saved printer name is the one stored in onActivityResult when a device is picked.
		if( session.getString(getResources().getString(R.string.session_KEY_IS_printername), "")
				.toLowerCase().contains(printerModel.toLowerCase())
				|| session.getString(getResources().getString(R.string.session_KEY_IS_printername), "")
				.toLowerCase().contains("RPP02N")
				|| session.getString(getResources().getString(R.string.session_KEY_IS_printername), "")
				.toLowerCase().contains("mobile printer 3624")
				)
		{
	         out[0] =  0x1b;
			 out[1] =  0x74;
			 out[2] =  0x07;
		}

		 bluetoothService.write(out);

		// fontType must not be null. Only "1" takes the first branch; any other value takes the
		// second.
		if (fontType.equals("1")) {
	         out[0] =  0x1B;
			 out[1] =  0x4D;
			 out[2] =  0x02;

		} else {
	         out[0] =  0x1B;
			 out[1] =  0x54;
			 out[2] =  0x00;
		}

		 bluetoothService.write(out);

         out[0] =   0x1D;
		 out[1] =   0x21;
		 out[2] =   0x00;
		 bluetoothService.write(out);

		 out[0] =   0x1B;
		 out[1] =   0x21;
		 out[2] =   0x01;
		 bluetoothService.write(out);
	}

	/**
	 * The bill text goes into the session rather than into an intent extra. The launched screen
	 * gets the bill type, pending text and customer code as extras.
	 */
	public void TxtToImg(String printText) {

		SessionManager.getInstance(this, getResources()
                .getString(R.string.session_PREF_NAME))
                .putString(getResources().getString(R.string.session_KEY_IS_printTXTviewBill), printText);

		Intent intent = new Intent(this, ViewBillActivity.class);
		intent.addCategory(Intent.CATEGORY_HOME);

		intent.putExtra("billtype", actionType);
		intent.putExtra("paytype", pendingText2);
		intent.putExtra("costumercode", customerCode);

		startActivity(intent);
	}

	/**
	 * Rebuilds the totals from zero and appends one line per entry to cancelBuffer. Nothing is
	 * appended unless all five checked maps are non-null. paperSize "57" selects the narrow
	 * layout; any other value selects the wide one.
	 */
	public void SetPrintDismissTxtData(){

		 String itemGroupName = "";

		 grandTotal = 0;
		 changeAmount = 0;
		 quantitySum = 0;

		 if(distributorMap != null && itemLabels != null && itemSubtotals != null && itemMap != null && groupMap != null){
		 for (Map.Entry pairs : (Iterable<Map.Entry>) distributorMap.entrySet()) {

				// grandTotal counts every entry, but quantitySum only counts keys that also appear
				// in headerMap.
				grandTotal +=commonUtilities.ConvertStringToDouble((String) pairs.getValue());
				if(headerMap.containsKey(pairs.getKey())){
					quantitySum +=commonUtilities.ConvertStringToDouble((String) headerMap.get(pairs.getKey()));

					itemGroupName =  pairs.getKey()  +" "+(String) itemLabels.get(pairs.getKey());
					boolean isEnd = true;

					// 31 / 2 is integer division, so on 57 paper names longer than 15 characters
					// wrap. A wrapped name ends with "\n", so the amounts print on the next line.
					if(paperSize.equals("57")){
					if (itemGroupName.length() <= (31 / 2)) {
						isEnd = true;
					} else {

						itemGroupName += "\n";
						isEnd = false;
					}
					}
					else{
					 if (itemGroupName.length() <= (31)) {
						isEnd = true;
					} else {

						itemGroupName += "\n";
						isEnd = false;
					}
					}
					distributorName=" ";

					// The padding starts with one space. For example, a 10-character name on 57
					// paper gets 1 + 9 = 10 spaces, so the amounts start at column 20. A wrapped
					// name gets 20 spaces instead.
					if(paperSize.equals("57")){
						if(isEnd){
							for (int i = 0; i <19 - itemGroupName.length(); i++) {
								distributorName += " ";
							}
						}else{
							for (int i = 0; i <19; i++) {
								distributorName += " ";
							}
						}
					}
					else{
						if(isEnd){
							for (int i = 0; i <35- itemGroupName.length(); i++) {
								distributorName += " ";
							}
						}else{
							for (int i = 0; i <35; i++) {
								distributorName += " ";
							}
						}
					}
					String namePadding = distributorName;

					String itemSubTotal = SetFormatView(commonUtilities.ConvertStringToDouble((String) itemSubtotals.get(pairs.getKey())));
					changeAmount +=commonUtilities.ConvertStringToDouble((String) itemSubtotals.get(pairs.getKey()));
					String itemSales = SetFormatView(commonUtilities.ConvertStringToDouble((String) itemMap.get(pairs.getKey())));
					// The quantity is shown as value/header, for example "2/5".
					String itemQuantity = SetFormatView(commonUtilities.ConvertStringToDouble((String) pairs.getValue()))
							+ "/" + SetFormatView(commonUtilities.ConvertStringToDouble((String) headerMap.get(pairs.getKey())));
					distributorName = "";
					String amountText;

					if(paperSize.equals("57")){

						if (itemSales.length()+itemSubTotal.length()> 14) {
							String priceText = itemSales + "  " + itemSubTotal;

							if (itemQuantity.length() == 5)
								priceText = itemQuantity + " " + priceText;

							if (itemQuantity.length() == 4)
								priceText = itemQuantity + "  " + priceText;

							if (itemQuantity.length() == 3)
								priceText = itemQuantity + "   " + priceText;

							if (itemQuantity.length() == 2)
								priceText = " " + itemQuantity + "   " + priceText;

							if (itemQuantity.length() == 1)
								priceText = "  " + itemQuantity + "   " + priceText;

							// This right-aligns the price text to 42 columns. If priceText is 42
							// characters or longer, no padding is added.
							int itemCount = 42 - priceText.length();
							distributorName="";
							for (int i = 0; i <itemCount; i++) {
								distributorName += " ";
							}

							// a wrapped name already ends the line, so the prices follow it directly
							if(itemGroupName.length()>15)
							{
								amountText = distributorName + priceText;
								namePadding = "";
							} else {
								amountText = "\n" + distributorName + priceText;
							}

							distributorName = "";
						} else {
							// The subtotal is right-aligned in 9 columns and the sales figure is
							// padded to 7. For example, two 5-character figures get 2 and 4
							// spaces, 16 columns in all.
							int itemCount = 9;
							itemCount -= itemSubTotal.length();
							for (int i = 0; i <itemCount; i++) {
								distributorName += " ";
							}

							String priceText = distributorName + itemSubTotal;

							distributorName="";
							for (int i = 0; i <7-itemSales.length(); i++) {
								distributorName += " ";
							}
							amountText = itemSales + distributorName + priceText;

							distributorName = "";

							// Each branch pads the quantity to a 6-column field. For example,
							// "2/5" becomes "2/5   " and "1" becomes "  1   ".
							if (itemQuantity.length() == 5)
								amountText = itemQuantity + " " + amountText;

							if (itemQuantity.length() == 4)
								amountText = itemQuantity + "  " + amountText;

							if (itemQuantity.length() == 3)
								amountText = itemQuantity + "   " + amountText;

							if (itemQuantity.length() == 2)
								amountText = " " + itemQuantity + "   " + amountText;

							if (itemQuantity.length() == 1)
								amountText = "  " + itemQuantity + "   " + amountText;
						}
					}

					else{

						if (itemSales.length() + itemSubTotal.length() > 19) {
							String priceText = itemSales + "  " + itemSubTotal;

							if (itemQuantity.length() == 6)
								priceText = itemQuantity + "  " + priceText;

							if (itemQuantity.length() == 5)
								priceText = itemQuantity + "  " + priceText;

							if (itemQuantity.length() == 4)
								priceText = itemQuantity + "   " + priceText;

							if (itemQuantity.length() == 3)
								priceText = itemQuantity + "    " + priceText;

							if (itemQuantity.length() == 2)
								priceText = " " + itemQuantity + "    " + priceText;

							if (itemQuantity.length() == 1)
								priceText = "  " + itemQuantity + "    " + priceText;

							int itemCount = 42 - priceText.length();

							distributorName="";
							for (int i = 0; i <itemCount; i++) {
								distributorName += " ";
							}

							// a wrapped name already ends the line, so the prices follow it directly
							if(itemGroupName.length()>31)
							{
								amountText = distributorName + priceText;
								namePadding = "";
							} else {
								amountText = "\n" + distributorName + priceText;
							}

							distributorName = "";
						} else {

							// The wide layout uses 11 columns for the subtotal and 9 for sales, 20
							// in all.
							int itemCount = 11;
							itemCount -= itemSubTotal.length();

							for (int i = 0; i <itemCount; i++) {
								distributorName += " ";
							}

							String priceText = distributorName + itemSubTotal;

							distributorName="";
							for (int i = 0; i <9-itemSales.length(); i++) {
								distributorName += " ";
							}
							amountText = itemSales + distributorName + priceText;

							distributorName = "";

							// In the wide layout the quantity field is 7 columns for lengths 1 to
							// 6.
							if (itemQuantity.length() == 6)
								amountText = itemQuantity + " " + amountText;

							if (itemQuantity.length() == 5)
								amountText = itemQuantity + "  " + amountText;

							if (itemQuantity.length() == 4)
								amountText = itemQuantity + "   " + amountText;

							if (itemQuantity.length() == 3)
								amountText = itemQuantity + "    " + amountText;

							if (itemQuantity.length() == 2)
								amountText = " " + itemQuantity + "    " + amountText;

							if (itemQuantity.length() == 1)
								amountText = "  " + itemQuantity + "    " + amountText;

						}
					}

					String line = itemGroupName + namePadding + amountText;

					distributorName = "";

					cancelBuffer.append(line).append("\n");

				}else{

					// Entries missing from headerMap take their label from groupMap, or use no
					// label. They are shown with "/0" and dashes instead of prices.
					itemGroupName = (String) ((groupMap.containsKey(pairs.getKey())) ? groupMap.get(pairs.getKey())
							: "");

					itemGroupName =  pairs.getKey()  +" "+ itemGroupName;

					boolean isEnd = true;

					if(paperSize.equals("57")){
					if (itemGroupName.length() <= (31 / 2)) {
						isEnd = true;
					} else {
						itemGroupName += "\n";
						isEnd = false;
					}
					}
					else{
					 if (itemGroupName.length() <= (31)) {
						isEnd = true;
					} else {

						itemGroupName += "\n";
						isEnd = false;
					}
					}
					distributorName=" ";

					if(paperSize.equals("57")){
						if(isEnd){
							for (int i = 0; i <19 - itemGroupName.length(); i++) {
								distributorName += " ";
							}
						}else{
							for (int i = 0; i <19; i++) {
								distributorName += " ";
							}
						}
					}
					else{
						if(isEnd){
							for (int i = 0; i <35- itemGroupName.length(); i++) {
								distributorName += " ";
							}
						}else{
							for (int i = 0; i <35; i++) {
								distributorName += " ";
							}
						}
					}
					String namePadding = distributorName;

					String itemQuantity = SetFormatView(commonUtilities.ConvertStringToDouble((String) pairs.getValue()))
							+ "/" + 0;
					distributorName = "";
					String amountText;

					if(paperSize.equals("57")){
						for (int i = 0; i < 6 - 0; i++) {
							distributorName += " ";
						}
						// "---" + 4 spaces + 6 spaces + "---" is 16 columns, matching the 7 + 9
						// price columns on 57 paper.
						String dashText = distributorName + "---";

						distributorName = "";
						for (int i = 0; i < 4; i++) {
							distributorName += " ";
						}
						amountText = "---" + distributorName + dashText;

						distributorName = "";

						if (itemQuantity.length() == 5)
							amountText = itemQuantity + " " + amountText;

						if (itemQuantity.length() == 4)
							amountText = itemQuantity + "  " + amountText;

						if (itemQuantity.length() == 3)
							amountText = itemQuantity + "   " + amountText;

						if (itemQuantity.length() == 2)
							amountText = " " + itemQuantity + "   " + amountText;

						if (itemQuantity.length() == 1)
							amountText = "  " + itemQuantity + "   " + amountText;
					}

					else{

						for (int i = 0; i < 8 - 0; i++) {
							distributorName += " ";
						}
						// "---" + 6 spaces + 8 spaces + "---" is 20 columns, matching the 9 + 11
						// price columns in the wide layout.
						String dashText = distributorName + "---";

						distributorName = "";
						for (int i = 0; i < 6; i++) {
							distributorName += " ";
						}
						amountText = "---" + distributorName + dashText;

						distributorName = "";

						if (itemQuantity.length() == 6)
							amountText = itemQuantity + " " + amountText;

						if (itemQuantity.length() == 5)
							amountText = itemQuantity + "  " + amountText;

						if (itemQuantity.length() == 4)
							amountText = itemQuantity + "   " + amountText;

						if (itemQuantity.length() == 3)
							amountText = itemQuantity + "    " + amountText;

						if (itemQuantity.length() == 2)
							amountText = " " + itemQuantity + "    " + amountText;

						if (itemQuantity.length() == 1)
							amountText = "  " + itemQuantity + "    " + amountText;
					}

					String line = itemGroupName + namePadding + amountText;

					distributorName = "";

					cancelBuffer.append(line).append("\n");

				}
		}

	}
	}

    /**
     * Decodes the file at a reduced size so it fits within width × height. The first pass only
     * reads the dimensions.
     */
    Bitmap decodeScaledBitmap(String imagePath, int width, int height)
    {
        // Get original image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, o);

        // calculate ratio
        int heightRatio = (int)Math.ceil(o.outHeight/(float)height);
        // The ratios are rounded up. For example, a 1000×800 image with a 400×400 target gives
        // width ratio 3 and height ratio 2, so inSampleSize is 3.
        int widthRatio  = (int)Math.ceil(o.outWidth/(float)width);

        // Use the larger ratio as inSampleSize so the decoded image
        // fits within the requested width and height.
        if (heightRatio > 1 || widthRatio > 1)
            if (heightRatio > widthRatio) {
                o.inSampleSize = heightRatio;
            } else {
                o.inSampleSize = widthRatio;
            }
        // Decode it for real
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagePath, o);
    }

	@SuppressLint("MissingPermission")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		// device picked from the device list
		case REQUEST_CONNECT_DEVICE:
			if (resultCode != Activity.RESULT_OK) {
				ExitPrint();
				return;
			}

			String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
			try {
				if (BluetoothAdapter.checkBluetoothAddress(address)) {
					if (address != null) {
		            	bluetoothDevice = bluetoothService.getDevByMac(address);

				        // From API level R the alias is preferred, with the device name as a
				        // fallback. This stored name is what SetPrinterFont matches against.
				        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R ) {
							if (bluetoothDevice.getAlias() != null) {

			            		session.putString(getResources()
			                            .getString(R.string.session_KEY_IS_printername), bluetoothDevice.getAlias() );
							}
							else
					    	{
			            		session.putString(getResources()
			                            .getString(R.string.session_KEY_IS_printername), bluetoothDevice.getName() );
					    	}

				        }
				        else{
			            		session.putString(getResources()
			                            .getString(R.string.session_KEY_IS_printername), bluetoothDevice.getName() );
				        }

	            		session.putString(getResources()
	                            .getString(R.string.session_KEY_IS_printermacadd), bluetoothDevice.getAddress() );

						bluetoothService.connect(bluetoothDevice);

					}
				} else {
					// An invalid address only shows a message and returns, without calling
					// ExitPrint.
					Toast.makeText(this, "Принтер олдсонгүй...", Toast.LENGTH_LONG).show();
					return;
				}

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}

			break;

		// Once Bluetooth is enabled, the device list is opened with REQUEST_CONNECT_DEVICE, so the
		// pick comes back through the case above.
		case REQUEST_ENABLE_BT:
			// When the request to enable Bluetooth returns
			if (resultCode == Activity.RESULT_OK) {
				Toast.makeText(this, "Bluetooth идэвхитэй болсон.", Toast.LENGTH_LONG).show();
				Intent serverIntent = null;
				serverIntent = new Intent(this, DeviceListActivity.class);
				startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
			} else {
				ExitPrint();
			}
			break;

		}

	}

    /*
     * Builds printable bill data for a document from the session, the intent and the local database.
     * It then connects to a bonded Bluetooth printer, or binds a service when the device setting is
     * not "NO".
     */
    String paymentType2;
    String customerCodeExtra;
    Button backPrintButton;
    StringBuilder extraBuffer;
    StringBuilder recordBuffer2;
    String companyName;
    String docNum;
    String cardRead = "";
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Locale.setDefault changes the default for the whole process, not just this screen, so
        // later formatting anywhere uses this locale.
        Locale locale = new Locale(getResources().getString(R.string.text_en));
        Locale.setDefault(locale);
        setContentView(R.layout.activity_print_mini);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
            // The cast requires relativeLayout1's parent to be a LinearLayout. The 35 dp top
            // margin is only added on API levels above 34.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout1.getLayoutParams();
            // The dp value is scaled by screen density and truncated. For example, at density 2.75
            // it gives 96.25, cast to 96 px.
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, layout1.getResources().getDisplayMetrics());
            layout1.setLayoutParams(layoutParams);
        }

        printOk = false;
        this.session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        autoPrint = false;
        commonUtilities = new CommonUtilities();

        eventLog = "";
        vatPayerFlag = getResources().getString(R.string.dtpsa_tiim);

        // This write happens before the auto-print check at the end of onCreate, which reads the
        // same key.
        session.putString(getResources().getString(R.string.appconfig_autoprintcheckBox), getResources().getString(R.string.dtpsa_uguij));

        companyName = session.getString(getResources().getString(R.string.loginPrefs_companyname), "");

        groupCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        cxmCode = session.getString(getResources().getString(R.string.loginPrefs_name), "");
        fareCode = session.getString(getResources().getString(R.string.loginPrefs_workphone), "");
        phone = session.getString(getResources().getString(R.string.loginPrefs_phone), "");
        // Workphone comes first, then phone, joined by a comma, e.g. "99112233,88001122". Values
        // equal to text_txt_null are skipped.
        if (fareCode != null && !fareCode.equals(getResources().getString(R.string.text_txt_null)))
            contactPhone = fareCode;
        if (!phone.equals(getResources().getString(R.string.text_txt_null))) {
            if (contactPhone.equals(""))
                contactPhone = phone;
            else
                contactPhone += "," + phone;
        }

        bankAccountInfo = session.getString(getResources().getString(R.string.loginPrefs_dans), "");
        // Every occurrence of "emp" is removed, not only a prefix. For example, "emp12" becomes
        // "12".
        posNumber = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp", "");
        poinNumber = posNumber;
        Intent printIntent = getIntent();
        actionType = printIntent.getStringExtra("atype");
        docNum = printIntent.getStringExtra("docnum");
        docNumNoVat = printIntent.getStringExtra("docnumnovat");

        docNumVat0 = printIntent.getStringExtra("docnumvat0");

        reprintFlag = printIntent.getStringExtra("reprint");
        customerCodeExtra = printIntent.getStringExtra("costumercode");
        branchCode = docNum; customerRegNo = customerCodeExtra; distributorCode = customerCodeExtra; dealerCode = customerCodeExtra;
        sessionData = new GetSessionData();
        // Only these two extras are normalised to "", so later string handling of them never sees
        // null.
        if (docNumNoVat == null) docNumNoVat = "";
        if (docNumVat0 == null) docNumVat0 = "";
        paymentType2 = "";

        billImage = "";
        cardRead = IsCardRead();

        // The intent must carry "reprint" and "atype"; both are dereferenced without a null check,
        // unlike the two docnum extras normalised above.
        if (reprintFlag.equals(getResources().getString(R.string.defstryes))) {
            session.putLong(getResources().getString(R.string.session_KEY_IS_actionswroktime),
                    SystemClock.elapsedRealtime());

        }
        CheckCardData();

        // Each check overwrites paymentType2, so only the last matching action type decides which
        // register number is used. If none match, it stays "".
        if (actionType.equals(getResources().getString(R.string.dtpsa_boruulalt))) {
            paymentType2 = session.getString(getResources().getString(R.string.loginPrefs_bor_regnumber), "");
        }
        if (actionType.equals(getResources().getString(R.string.dtpsa_butsaalt))) {
            paymentType2 = session.getString(getResources().getString(R.string.loginPrefs_buts_regnumber), "");
        }
        if (actionType.equals(getResources().getString(R.string.text_orlogo))) {
            paymentType2 = session.getString(getResources().getString(R.string.loginPrefs_or_regnumber), "");
        }
        if (actionType.equals(getResources().getString(R.string.text_zahialga))) {
            paymentType2 = session.getString(getResources().getString(R.string.loginPrefs_zah_regnumber), "");
        }
        if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt)) ||
                actionType.equals(getResources().getString(R.string.dtpsa_tugeeltzahilaga)) ||
                actionType.equals(getResources().getString(R.string.dtpsa_tugeelthistory))) {
            paymentType2 = session.getString("tugeelt_regnumber", "");
        }

        billName = "";
        extraText = "";
        billRegNo = "";
        billCode = "";
        printBuffer = new StringBuilder();
        bodyBuilder = new StringBuilder();
        extraBuffer = new StringBuilder();
        recordBuffer2 = new StringBuilder();
        feedBuffer = new StringBuilder();
        agreementBuffer = new StringBuilder();
        cancelHeaderLine = bodyBuilder; cancelBuffer = bodyBuilder; agreementText = agreementBuffer; billArray = extraBuffer;
        DatabaseHelper db = new DatabaseHelper(this);
        SQLiteDatabase dbManager = db.getReadableDatabase();
        resultMap.clear();


        // The serial map is filled only when this setting equals dtpsa_tiim; its default is
        // dtpsa_uguij. For duplicate keys, the first row is kept and later ones are ignored.
        if (session.getString(getResources().getString(R.string.loginPrefs_distributorTransInvSerialRegister), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            currentCursor = dbManager.rawQuery(getResources().getString(R.string.dtpsa_sel_invserialnumberbyproduct_prod), new String[]{groupCode});
            if (currentCursor != null) {
                if (currentCursor.getCount() > 0) {
                    currentCursor.moveToFirst();
                    while (!currentCursor.isAfterLast()) {
                        if (!resultMap.containsKey(currentCursor.getString(0))) {
                            resultMap.put(currentCursor.getString(0), currentCursor.getString(1));
                        }
                        currentCursor.moveToNext();
                    }
                }
                currentCursor.close();
            }
        }


        categoryText = "";

        // String.valueOf on a null String yields the text "null", so a missing customer code is
        // queried as that literal. When several rows return, the last one's text is kept.
        currentCursor = dbManager.rawQuery("select  paadan_text from distributor_shop_list_category where code=(select  catery_code from distributor_shop_list where  code=? and treasurer_code=?) and treasurer_code=?",
                new String[]{String.valueOf(customerCodeExtra), String.valueOf(groupCode), String.valueOf(groupCode)});
        if (currentCursor != null) {
            if (currentCursor.getCount() > 0) {
                currentCursor.moveToFirst();
                while (!currentCursor.isAfterLast()) {
                    categoryText = currentCursor.getString(0);
                    currentCursor.moveToNext();
                }
            }
            currentCursor.close();
        }

        // When several rows return, each loop of this kind keeps the last row's values.
        currentCursor = dbManager.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_billimg), new String[]{groupCode});
        if (currentCursor != null) {
            if (currentCursor.getCount() > 0) {
                currentCursor.moveToFirst();
                while (!currentCursor.isAfterLast()) {
                    billImage = currentCursor.getString(1);
                    currentCursor.moveToNext();
                }
            }
            currentCursor.close();
        }

        currentCursor = dbManager.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_billinfo), new String[]{groupCode});
        if (currentCursor != null) {
            if (currentCursor.getCount() > 0) {
                currentCursor.moveToFirst();
                while (!currentCursor.isAfterLast()) {
                    billName = currentCursor.getString(2);
                    billRegNo = currentCursor.getString(1);
                    billCode = currentCursor.getString(0);
                    extraText = currentCursor.getString(4);
                    currentCursor.moveToNext();
                }
            }
            currentCursor.close();
        }
        quantityText = "";
        phoneNo = "";
        currentCursor = dbManager.rawQuery(getResources().getString(R.string.customerorder_printmini_sel_dconfig), new String[]{groupCode});
        if (currentCursor != null) {
            if (currentCursor.getCount() > 0) {
                currentCursor.moveToFirst();
                while (!currentCursor.isAfterLast()) {
                    // Rows are matched by key in column 0 and the value is taken from column 2. A
                    // null key in column 0 throws here.
                    if (currentCursor.getString(0).equals("distributorTaxNo"))
                        phoneNo = currentCursor.getString(2);
                    if (currentCursor.getString(0).equals("distributorTaxCapital"))
                        quantityText = currentCursor.getString(2);
                    currentCursor.moveToNext();
                }
            }
            currentCursor.close();
        }
        addressText = "";
        billNo = "";
        lineText = "";
        billType = "";
        noteText = "";
        discountRate = "0";
        // This overrides the value given to vatPayerFlag at the top of onCreate; the customer
        // query or the card session below may replace it again.
        vatPayerFlag = getResources().getString(R.string.dtpsa_uguij);
        orderCursor = null;
        // The order row is read only for dtpsa_boruulalt, and only its first row is used. If no
        // row is found, discountRate becomes "" rather than the "0" set above.
        if (actionType.equals(getResources().getString(R.string.dtpsa_boruulalt))) {
            orderCursor = dbManager.rawQuery(getResources().getString(R.string.customer_cust_order_sql_sel), new String[]{customerCodeExtra, docNum, groupCode});
            if (orderCursor != null) {
                if (orderCursor.getCount() > 0) {
                    orderCursor.moveToFirst();

                    addressText = orderCursor.getString(3);
                    billNo = orderCursor.getString(4);
                    lineText = orderCursor.getString(5);

                    discountRate = orderCursor.getString(7);

                } else {
                    addressText = "";
                    billNo = "";
                    lineText = "";

                    discountRate = "";
                }

            }
        }
        currentCursor = dbManager.rawQuery(getResources().getString(R.string.customerorder_printmini_sel_cust_ttd), new String[]{customerCodeExtra});
        if (currentCursor != null) {
            if (currentCursor.getCount() > 0) {
                currentCursor.moveToFirst();
                while (!currentCursor.isAfterLast()) {
                    // Text columns stored as the literal string "null" are treated as empty here
                    // and for altPhone and altAddress below.
                    if (currentCursor.getString(0).equals("null")) noteText = "";
                    else
                        noteText = currentCursor.getString(0);
                    billType = currentCursor.getString(1);
                    vatPayerFlag = currentCursor.getString(2);
                    altPhone = currentCursor.getString(3);
                    altAddress = currentCursor.getString(4);
                    currentCursor.moveToNext();
                }
            }
            currentCursor.close();
        }
        if (altPhone == null || altPhone.equals("null")) altPhone = "";
        if (altAddress == null || altAddress.equals("null")) altAddress = "";

        // When a card was read, the session values replace those just loaded from the customer
        // table. billtype defaults to "1".
        if (cardRead.equals(getResources().getString(R.string.dtpsa_tiim))) {
            noteText = session.getString("ttd", "");
            billType = session.getString("billtype", "1");
            vatPayerFlag = session.getString("isvat", getResources().getString(R.string.dtpsa_uguij));
        }

        currentCursor = dbManager.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_product_category), null);
        if (currentCursor != null) {
            if (currentCursor.getCount() > 0) {
                currentCursor.moveToFirst();
                while (!currentCursor.isAfterLast()) {
                    // getColumnIndex returns -1 when the named column is absent, and getString(-1)
                    // then throws.
                    currencyLabel = currentCursor.getString(currentCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name)));
                    currentCursor.moveToNext();
                }
            }
            currentCursor.close();
        }
        currentCursor = dbManager.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_config), new String[]{groupCode});
        if (currentCursor != null) {
            if (currentCursor.getCount() > 0) {
                currentCursor.moveToFirst();
                while (!currentCursor.isAfterLast()) {
                    if (currentCursor.getString(0).equals(getResources().getString(R.string.dtpsa_hung))) {
                        // Splitting on "%" needs text on both sides: "5%10" gives ["5","10"], but
                        // "5%" gives only ["5"] because trailing empty parts are dropped, and
                        // q2[1] then throws ArrayIndexOutOfBoundsException.
                        String[] q2 = currentCursor.getString(2).split("\\%");
                        DistributorSales newbil = new DistributorSales(currentCursor.getString(0), q2[0], q2[1], groupCode);
                        itemList.add(newbil);
                    }
                    if (currentCursor.getString(0).equals("distributorBonusCardQntyPercent")) {
                        DistributorSales newbil = new DistributorSales(currentCursor.getString(0), currentCursor.getString(1), currentCursor.getString(2), groupCode);
                        itemList.add(newbil);
                    }
                    currentCursor.moveToNext();
                }
            }
            currentCursor.close();
        }
        // All queries above share this connection; it is closed once they finish.
        dbManager.close();
        paperSize = "57";
        fontType = "1";
        headerCode = session.getString(getResources().getString(R.string.appconfig_listprefprinter), "");
        paperSize = session.getString(getResources().getString(R.string.appconfig_listprefprintersize), "57");

        if (!session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO"))
            paperSize = session.getString(getResources().getString(R.string.appconfig_listprefprintersize), "57");

        itemNameOption = session.getString(getResources().getString(R.string.appconfig_print_barcode), getResources().getString(R.string.defstrno));

        printSerial = session.getString(getResources().getString(R.string.appconfig_print_serial), getResources().getString(R.string.defstrno));


        // A paper size of "57" gives 42 characters per line; any other value gives 63.
        if (paperSize.equals("57")) lineWidth = 42;
        else lineWidth = 63;


        // "NO" selects the Bluetooth printer path; any other stored value uses bindService
        // instead.
        if (session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!EasyPermissions.hasPermissions(this, BLUETOOTH_PERMISSIONS_S)) {
                    // The permission request is asynchronous: the adapter and bonded-device code
                    // below runs before the user has answered. 25 is the request code for the
                    // result callback.
                    EasyPermissions.requestPermissions(this, "message", 25, BLUETOOTH_PERMISSIONS_S);
                }
            }
            /* Initializing an bluetooth adapter variable */
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter returns null on hardware without Bluetooth. The resulting
            // NullPointerException is caught and tracked as "PR1".
            try {
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // Enabling Bluetooth is also only requested here; getBondedDevices runs
                    // immediately, whether or not the user has accepted yet.
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
                        .getBondedDevices();
                if (pairedDevices.size() > 0) {
                    // With no saved printer MAC, no break is taken, so the last bonded device in
                    // iteration order wins. With a saved MAC, only an exact address match is
                    // taken. If nothing matches, bluetoothDevice stays null and the not-connected
                    // toast below is shown.
                    for (BluetoothDevice device : pairedDevices) {
                        if ((session.getString(getResources().getString(R.string.session_KEY_IS_printermacadd), "").equals(""))) {
                            bluetoothDevice = device;
                        } else
                        if (session.getString(getResources().getString(R.string.session_KEY_IS_printermacadd), "").equals(device.getAddress())) {
                            bluetoothDevice = device;
                            break;
                        }
                    }
                }


            } catch (NullPointerException ex) {
                AppController.getInstance().trackException(ex, "PR1");
                ex.printStackTrace();
            } catch (Exception ex) {
                AppController.getInstance().trackException(ex, "PR2");
                ex.printStackTrace();
            }
            bluetoothService = new com.zj.btsdk.BluetoothService(this, mHandler);
            // ExitPrint is called here, but onCreate carries on with the lines below after it
            // returns.
            if (!bluetoothService.isAvailable()) {
                Toast.makeText(this, getResources().getString(R.string.text_print_check_bluetooth),
                        Toast.LENGTH_LONG).show();
                printOk = false;
                ExitPrint();
            }
            if (bluetoothService.isBTopen())
            {
                if (bluetoothDevice != null)
                {
                    // The device is looked up again through the printer service by its MAC before
                    // connecting. The connection outcome is reported asynchronously through
                    // mHandler.
                    BluetoothDevice device = bluetoothService.getDevByMac(bluetoothDevice.getAddress());
                    bluetoothDevice = device;
                    bluetoothService.connect(bluetoothDevice);
                }
                else {
                    Toast.makeText(this, getResources().getString(R.string.text_print_check_bluetooth),
                            Toast.LENGTH_LONG).show();
                    printOk = false;
                }
            }
            else {
                Toast.makeText(this, getResources().getString(R.string.text_print_check_bluetooth),
                        Toast.LENGTH_LONG).show();
                printOk = false;
            }
        } else
            bindService();
        AppController.getInstance().trackScreenView("Print");
        // This activity is kept in a static field on MainActivity as the currently open one.
        MainActivity.curopenactivity = this;


        balanceText = "";
        lastDebt = 0.0;
        // In the debt branch, SetPrintDatas is not called here; the debt request is started
        // instead. If customerCodeExtra is null in that branch, neither happens.
        if (session.getString(getResources().getString(R.string.loginPrefs_distributorBillPrintRecbalance), getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            if (actionType.equals(getResources().getString(R.string.dtpsa_boruulalt)) || actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))) {
                if (customerCodeExtra != null)
                {
                    customerCode = customerCodeExtra;
                    String[] param = new String[1];
                    param[0] = session.getString(getResources().getString(R.string.session_KEY_IS_realurl),
                            "") + sessionData.getdeblast();
                    new HttpAsyncTaskGetDebLast().execute(param);
                }
            } else
                SetPrintDatas();
        }
        else SetPrintDatas();

        backButton = (Button) findViewById(R.id.btnSign);
        fileButton = (Button) findViewById(R.id.btnFile);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (session.getString(getResources().getString(R.string.loginPrefs_distributorSaleSing), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                    String[] tmpdata = session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "").split("\\:");
                    DatabaseHelper db = new DatabaseHelper(PrintMiniActivity.this);
                    SQLiteDatabase dbManager = db.getReadableDatabase();
                    Cursor cursor = dbManager.rawQuery(getResources().getString(R.string.printmini_sql_distributorTransSalesmanCustomerOrderSendDocnum), new String[]{docNum, groupCode});
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();

                            // If no row matches, customerCode keeps its earlier value. A null
                            // value is concatenated into the URL as "null".
                            customerCode = cursor.getString(0);

                            customerId = customerCode;
                        }
                        cursor.close();

                    }

                    dbManager.close();
                    String[] param = new String[1];
                    final GetSessionData getSessionData = new GetSessionData();
                    // The image is expected at /uploads/productimg/sing_<customerCode>.png on the
                    // host.
                    param[0] = (tmpdata[0] + ":" + tmpdata[1] + commonUtilities.GetStringData(getSessionData.getassetsport()) + "/uploads/productimg/sing_" + customerCode + ".png");
                    new DownloadImageTask().execute(param);
                } else
                    Toast.makeText(PrintMiniActivity.this, "Гарын үсэг зурах тохиргоо хийх шаардлагатай.", Toast.LENGTH_SHORT).show();
            }
        });
        fileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Renders the assembled print text, not the screen contents, as an image.
                TxtToImg(printBuffer.toString());

            }
        });

        try
        {
            reprintButton = (Button) findViewById(R.id.btn_test);
            reprintButton.setOnClickListener(new ClickEvent());

            printButton = (Button) findViewById(R.id.btnSearch);
            printButton.setOnClickListener(new ClickEvent());

            cancelButton = (Button) findViewById(R.id.btnSend);
            cancelButton.setOnClickListener(new ClickEvent());
            closeButton = (Button) findViewById(R.id.btnClose);
            closeButton.setOnClickListener(new ClickEvent());

            inputField = (EditText) findViewById(R.id.txt_content);
            inputMethodManager.hideSoftInputFromWindow(
                    inputField.getWindowToken(), 0
            );
            // Removing the key listener makes the field display-only. It shows the printer setting
            // and the copy count, which is 1 at start.
            inputField.setKeyListener(null);
            inputField.setText("Хэвлэгч: " + headerCode + " Хувь:" + Integer.toString(copyCount));
            backPrintButton = (Button) findViewById(R.id.backprint);
            backPrintButton.setOnClickListener(new ClickEvent());
            printButton2 = (Button) findViewById(R.id.printclosebutton);
            printButton2.setOnClickListener(new ClickEvent());
        } catch (Exception ex)
        {
            AppController.getInstance().trackException(ex, "PR3");

            Log.e("GPS", ex.getMessage());
        }
        if (session.getString(getResources().getString(R.string.appconfig_autoprintcheckBox), getResources().getString(R.string.dtpsa_uguij))
                .equals(getResources().getString(R.string.dtpsa_tiim)))
        {
            // An already showing dialog is reused and only its message changes. An
            // IllegalArgumentException from show is ignored, so onCreate still completes.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.setMessage(getResources().getString(R.string.text_printedwait));
            } else {

                pDialog = new ProgressDialog(this);
                pDialog.setMessage(getResources().getString(R.string.text_printedwait));
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(false);
                try {
                    pDialog.show();
                } catch (IllegalArgumentException e) {
                }

            }


        }

    }


    /**
     * Fetches the signature image off the main thread. Any IO failure, non-success response or
     * undecodable body gives a null bitmap.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, android.graphics.Bitmap> {

        @Override
        protected android.graphics.Bitmap doInBackground(String... params) {
            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder().url(params[0]).build();
            Response response = null;
            try {
                response = httpClient.newCall(request).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
            android.graphics.Bitmap bmImg = null;
            if (response != null && response.isSuccessful()) {
                try {
                    // decode the response body to a Bitmap
                    bmImg = BitmapFactory.decodeStream(response.body().byteStream());
                    // close the response
                    response.body().close();
                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
            }

            return bmImg;
        }

        @Override
        protected void onPostExecute(android.graphics.Bitmap bmImg) {
            // Runs on the main thread. CreateSign receives null whenever the download or decode
            // failed.
            CreateSign(bmImg);

        }

    }

    /*
     * Activity around a Bluetooth print service. On destroy it releases that service and clears the
     * bill values held in the session.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop() is called before the reference is dropped. After the next line, nothing in this
        // class can reach the service.
        if(bluetoothService!=null) bluetoothService.stop();
        bluetoothService = null;
        singleThreadExecutor.shutdown();
        // The cursor is closed here only if one was set. Nothing else in this class closes it.
        if(currentCursor!=null)
            currentCursor.close();
        // A dialog still showing when the activity is destroyed leaks its window.
        if(pDialog!=null)
            pDialog.dismiss();
        // The bill values kept in the session are cleared here, so they do not carry over past
        // this activity.
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30bills),"");
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30id),"");
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30version),"");
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30posId),"");
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30status),"");
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30qrData),"");
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30date),"");
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30easy),"");
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30Docnum),"");
        // The three tax totals are reset to zero formatted by SetFormatViewNoComma, not to an
        // empty string like the other keys.
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30totalVATMain),commonUtilities.SetFormatViewNoComma(0.0));
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30totalVATALL),commonUtilities.SetFormatViewNoComma(0.0));
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30totalCityTaxMain),commonUtilities.SetFormatViewNoComma(0.0));
        session.putString(getResources().getString(R.string.session_KEY_IS_signImage),"");
        // unbindService() runs only when the stored device value is something other than "NO". A
        // missing key reads as "NO", so the call is skipped.
        if(!session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice),"NO").equals("NO"))unbindService();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions pass the result on to this activity's permission
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // ================================================================================================= SHA-1

    public String sha1(String s) {
        MessageDigest digest=null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            AppController.getInstance().trackException(e,"PR4");
            e.printStackTrace();
        }
        digest.reset();
        // getBytes() without a charset uses the platform default, so the same non-ASCII text can
        // hash differently where that default differs.
        byte[] data = digest.digest(s.getBytes());
        // BigInteger(1, data) reads the digest as a positive number. The width data.length*2 is 40
        // for SHA-1's 20 bytes and zero-pads the hex, so a digest whose first byte is 0x00 still
        // gives 40 digits, not 38. The upper-case X output is lowered afterwards.
        return String.format("%0" + (data.length*2) + "X", new BigInteger(1, data)).toLowerCase();
    }

    // ================================================================================================= Translation
    public String toLatin(String message){
        // Whitespace is normalised first, so tabs and line breaks come out as single spaces. The
        // result never starts or ends with whitespace.
        message=message.trim().replaceAll("\\s+", " ");

        // Splitting on the empty pattern gives one element per UTF-16 char. An empty message gives
        // a single empty element, so the result is empty.
        String[] messageTrans=message.split("");

        String messageTranslation="";
        for (int i = 0; i < messageTrans.length; i++) {
            // Each block below overrides what the previous ones assigned
            String charu="";
            if (messageTrans[i].equals("а")) {
                charu = "a";
            }
            else if (messageTrans[i].equals("б")) {
                charu = "b";
            }
            else if (messageTrans[i].equals("в")) {
                charu = "v";
            }
            else if (messageTrans[i].equals("г")) {
                charu = "g";
            }
            else if (messageTrans[i].equals("д")) {
                charu = "d";
            }
            else if (messageTrans[i].equals("ж")) {
                charu = "j";
            }
            else if (messageTrans[i].equals("з")) {
                charu = "z";
            }
            else if (messageTrans[i].equals("к")) {
                charu = "k";
            }
            else if (messageTrans[i].equals("л")) {
                charu = "l";
            }
            else if (messageTrans[i].equals("м")) {
                charu = "m";
            }
            else if (messageTrans[i].equals("н")) {
                charu = "n";
            }
            else if (messageTrans[i].equals("о")) {
                charu = "o";
            }
            else if (messageTrans[i].equals("ө")||messageTrans[i].equals("у")||messageTrans[i].equals("ү")) {
                charu = "u";
            }
            else if (messageTrans[i].equals("п")) {
                charu = "p";
            }
            else if (messageTrans[i].equals("р")) {
                charu = "r";
            }
            else if (messageTrans[i].equals("с")) {
                charu = "s";
            }
            else if (messageTrans[i].equals("т")) {
                charu = "t";
            }
            else if (messageTrans[i].equals("ф")) {
                charu = "f";
            }
            else if (messageTrans[i].equals("х")) {
                charu = "kh";
            }
            else if (messageTrans[i].equals("ц")) {
                charu = "ts";
            }
            else if (messageTrans[i].equals("ч")) {
                charu = "ch";
            }
            else if (messageTrans[i].equals("ш")) {
                charu = "sh";
            }
            else if (messageTrans[i].equals("ъ")||messageTrans[i].equals("ь")||messageTrans[i].equals("ы")||messageTrans[i].equals("и")||messageTrans[i].equals("й")) {
                charu = "i";
            }
            else if (messageTrans[i].equals("э")||messageTrans[i].equals("е")||messageTrans[i].equals("ё")) {
                charu = "e";
            }
            else if (messageTrans[i].equals("ю")) {
                charu = "yu";
            }
            else if (messageTrans[i].equals("я")) {
                charu = "ya";
            }

            else if (messageTrans[i].equals("А")) {
                charu = "A";
            }
            else if (messageTrans[i].equals("Б")) {
                charu = "B";
            }
            else if (messageTrans[i].equals("В")) {
                charu = "V";
            }
            else if (messageTrans[i].equals("Г")) {
                charu = "G";
            }
            else if (messageTrans[i].equals("Д")) {
                charu = "D";
            }
            else if (messageTrans[i].equals("Ж")) {
                charu = "J";
            }
            else if (messageTrans[i].equals("З")) {
                charu = "Z";
            }
            else if (messageTrans[i].equals("К")) {
                charu = "K";
            }
            else if (messageTrans[i].equals("Л")) {
                charu = "L";
            }
            else if (messageTrans[i].equals("М")) {
                charu = "M";
            }
            else if (messageTrans[i].equals("Н")) {
                charu = "N";
            }
            else if (messageTrans[i].equals("О")) {
                charu = "O";
            }
            else if (messageTrans[i].equals("Ө")||messageTrans[i].equals("У")||messageTrans[i].equals("Ү")) {
                charu = "U";
            }
            else if (messageTrans[i].equals("П")) {
                charu = "P";
            }
            else if (messageTrans[i].equals("Р")) {
                charu = "R";
            }
            else if (messageTrans[i].equals("С")) {
                charu = "S";
            }
            else if (messageTrans[i].equals("Т")) {
                charu = "T";
            }
            else if (messageTrans[i].equals("Ф")) {
                charu = "F";
            }
            else if (messageTrans[i].equals("Х")) {
                charu = "Kh";
            }
            else if (messageTrans[i].equals("Ц")) {
                charu = "Ts";
            }
            else if (messageTrans[i].equals("Ч")) {
                charu = "Ch";
            }
            else if (messageTrans[i].equals("Ш")) {
                charu = "Sh";
            }
            else if (messageTrans[i].equals("Ъ")||messageTrans[i].equals("Ь")||messageTrans[i].equals("Ы")||messageTrans[i].equals("И")||messageTrans[i].equals("Й")) {
                charu = "I";
            }
            else if (messageTrans[i].equals("Э")||messageTrans[i].equals("Е")||messageTrans[i].equals("Ё")) {
                charu = "E";
            }
            else if (messageTrans[i].equals("Ю")) {
                charu = "Yu";
            }
            else if (messageTrans[i].equals("Я")) {
                charu = "Ya";
            }

            // Lower-case letters take their final value from this block, one char each, except ц,
            // which becomes the two chars "ts". Output can therefore be longer than the input.
            if (messageTrans[i].equals("а")) {
                charu = "à";
            } else if (messageTrans[i].equals("б")) {
                charu = "á";
            } else if (messageTrans[i].equals("в")) {
                charu = "â";
            } else if (messageTrans[i].equals("г")) {
                charu = "ã";
            } else if (messageTrans[i].equals("д")) {
                charu = "ä";
            } else if (messageTrans[i].equals("ж")) {
                charu = "æ";
            } else if (messageTrans[i].equals("з")) {
                charu = "ç";
            } else if (messageTrans[i].equals("к")) {
                charu = "ê";
            } else if (messageTrans[i].equals("л")) {
                charu = "ë";
            } else if (messageTrans[i].equals("м")) {
                charu = "ì";
            } else if (messageTrans[i].equals("н")) {
                charu = "í";
            } else if (messageTrans[i].equals("о")) {
                charu = "î";
            } else if (messageTrans[i].equals("ө")) {
                charu = "º";
            } else if (messageTrans[i].equals("у")) {
                charu = "ó";
            } else if (messageTrans[i].equals("ү")) {
                charu = "¿";
            } else if (messageTrans[i].equals("п")) {
                charu = "ï";
            } else if (messageTrans[i].equals("р")) {
                charu = "ð";
            } else if (messageTrans[i].equals("с")) {
                charu = "ñ";
            } else if (messageTrans[i].equals("т")) {
                charu = "ò";
            } else if (messageTrans[i].equals("ф")) {
                charu = "ô";
            } else if (messageTrans[i].equals("х")) {
                charu = "õ";
            } else if (messageTrans[i].equals("ц")) {
                charu = "ts";
            } else if (messageTrans[i].equals("ч")) {
                charu = "ö";
            } else if (messageTrans[i].equals("ш")) {
                charu = "ø";
            } else if (messageTrans[i].equals("ъ")) {
                charu = "ú";
            } else if (messageTrans[i].equals("ь")) {
                charu = "ü";
            } else if (messageTrans[i].equals("ы")) {
                charu = "û";
            } else if (messageTrans[i].equals("и")) {
                charu = "è";
            } else if (messageTrans[i].equals("й")) {
                charu = "é";
            } else if (messageTrans[i].equals("э")) {
                charu = "ý";
            } else if (messageTrans[i].equals("е")) {
                charu = "å";
            } else if (messageTrans[i].equals("ё")) {
                charu = "¸";
            } else if (messageTrans[i].equals("ю")) {
                charu = "þ";
            } else if (messageTrans[i].equals("я")) {
                charu = "ÿ";
            }

            // Upper-case letters take their final value here, one char each, unless a check below
            // overrides it.
            if (messageTrans[i].equals("А")) {
                charu = "À";
            } else if (messageTrans[i].equals("Б")) {
                charu = "Á";
            } else if (messageTrans[i].equals("В")) {
                charu = "Â";
            } else if (messageTrans[i].equals("Г")) {
                charu = "Ã";
            } else if (messageTrans[i].equals("Д")) {
                charu = "Ä";
            } else if (messageTrans[i].equals("Ж")) {
                charu = "Æ";
            } else if (messageTrans[i].equals("З")) {
                charu = "Ç";
            } else if (messageTrans[i].equals("К")) {
                charu = "Ê";
            } else if (messageTrans[i].equals("Л")) {
                charu = "Ë";
            } else if (messageTrans[i].equals("М")) {
                charu = "Ì";
            } else if (messageTrans[i].equals("Н")) {
                charu = "Í";
            } else if (messageTrans[i].equals("О")) {
                charu = "Î";
            } else if (messageTrans[i].equals("Ө")) {
                charu = "ª";
            } else if (messageTrans[i].equals("У")) {
                charu = "Ó";
            } else if (messageTrans[i].equals("Ү")) {
                charu = "¯";
            } else if (messageTrans[i].equals("П")) {
                charu = "Ï";
            } else if (messageTrans[i].equals("Р")) {
                charu = "Ð";
            } else if (messageTrans[i].equals("С")) {
                charu = "Ñ";
            } else if (messageTrans[i].equals("Т")) {
                charu = "Ò";
            } else if (messageTrans[i].equals("Ф")) {
                charu = "Ô";
            } else if (messageTrans[i].equals("Х")) {
                charu = "Õ";
            } else if (messageTrans[i].equals("Ц")) {
                charu = "Ö";
            } else if (messageTrans[i].equals("Ч")) {
                charu = "×";
            } else if (messageTrans[i].equals("Ш")) {
                charu = "Ø";
            } else if (messageTrans[i].equals("Ъ")) {
                charu = "ü";
            } else if (messageTrans[i].equals("Ь")) {
                charu = "ü";
            } else if (messageTrans[i].equals("Ы")) {
                charu = "Û";
            } else if (messageTrans[i].equals("И")) {
                charu = "È";
            } else if (messageTrans[i].equals("Й")) {
                charu = "É";
            } else if (messageTrans[i].equals("Э")) {
                charu = "Ý";
            } else if (messageTrans[i].equals("Е")) {
                charu = "Å";
            } else if (messageTrans[i].equals("Ё")) {
                charu = "¨";
            } else if (messageTrans[i].equals("Ю")) {
                charu = "Þ";
            } else if (messageTrans[i].equals("Я")) {
                charu = "ß";
            }
            // These four checks run last and win over every block above. Ө and ө both become the
            // resource string text_txt0, ү becomes "v" and Ү becomes "Y".
            if (messageTrans[i].equals("Ө")) {
                charu = getResources().getString(R.string.text_txt0);
            }
            if (messageTrans[i].equals("ө")) {
                charu = getResources().getString(R.string.text_txt0);
            }
            if (messageTrans[i].equals("ү")) {
                charu = "v";
            }
            if (messageTrans[i].equals("Ү")) {
                charu = "Y";
            }

            // Anything no block matched is copied through unchanged, such as Latin letters,
            // digits, punctuation and the space.
            if (charu.equals("")) {
                messageTranslation += messageTrans[i];
            }
            else{
                messageTranslation += charu;
            }
        }
        return messageTranslation;
    }

    @SuppressLint("SdCardPath")
    public byte[] PrintImgGetByte(String path, String mpufile)
    {
        return null;
    }

    public void CheckCardData(){

    }
	 
		
	// Loads the customer's remaining debt from the server, logs the result and then fills the print data
	private class HttpAsyncTaskGetDebLast extends  AsyncTask<String, Void, String> {
		OkHttpClient httpClient=  new OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {
        	
        	String trackBuildDEVICE,token,trackfullusername,trackimeicode,tracklat,tracklan,trackversion,trackappid,tracksessionid,tracktimesetid,
        	tracktreasurnercode,tracklockprem,trackcrmcode,trackcrmamount,trackcrmordercz,trackcrmpayamount,
        	trackcrmpayturluu,trackcrmpaysalestatus,trackcrmpaycollector,trackcrmcode_discharge,sendData,res="";
        	int curretversioncode;
        	GetSessionData getdat = new GetSessionData(); 
        	trackBuildDEVICE = session.getString(getResources().getString(
        			R.string.session_KEY_IS_trackBuildDEVICE), "");
	        token = CommonUtilities.getToken(3);
	        
    		trackfullusername = session.getString(getResources()
        		.getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");        	
        	trackimeicode = session.getString(getResources()
        			.getString(R.string.session_KEY_IS_imeicode), "");
        	tracklat= session.getString(getResources()
        			.getString(R.string.session_KEY_IS_tracklat), "");        	
        	tracklan= session.getString(getResources()
        			.getString(R.string.session_KEY_IS_tracklan), "");        	
        	trackversion = session.getString(getResources()
        			.getString(R.string.session_KEY_IS_trackversion), "");        	
        	trackappid = session.getString(getResources()
        			.getString(R.string.session_KEY_IS_appid), "");        	
        	tracksessionid = session.getString(getResources()
        			.getString(R.string.session_KEY_IS_sessionid), "");        	
        	tracktimesetid = session.getString(getResources()
        			.getString(R.string.session_KEY_IS_tracktimesetid), "");        	
        	tracktreasurnercode = session.getString(getResources()
        			.getString(R.string.loginPrefs_treasurer_code_send), "");        	
        	tracklockprem = session.getString(getResources()
        			.getString(R.string.session_KEY_IS_tracklockpremname), "");        	
        	trackcrmcode = customerCode;
        	// The amount fields are fixed zero values, so only the customer code changes between
        	// calls.
        	trackcrmamount = commonUtilities.SetFormatViewNoComma(0);        	
        	trackcrmordercz = customerCode;
        	trackcrmpayamount = commonUtilities.SetFormatViewNoComma(0);        	
        	trackcrmpayturluu = commonUtilities.SetFormatViewNoComma(0);        	
        	trackcrmpaysalestatus = commonUtilities.getDate();
        	trackcrmpaycollector = commonUtilities.SetFormatViewNoComma(0);
        	trackcrmcode_discharge = commonUtilities.SetFormatViewNoComma(0);
        	// Defaults to 0 when no version code has been stored in the session.
        	curretversioncode = session.getInt(getResources()
	        		.getString(R.string.session_KEY_IS_curretnversionurl), 0);

        	
        	sendData =  getdat.getstrsend(trackBuildDEVICE,
        			token,
        			trackfullusername, trackimeicode, tracklat, tracklan, trackversion, trackappid, tracksessionid, tracktimesetid, 
        			tracktreasurnercode, tracklockprem, 
        			trackcrmcode, trackcrmamount, trackcrmordercz, trackcrmpayamount, 
        			trackcrmpayturluu, trackcrmpaysalestatus, trackcrmpaycollector, trackcrmcode_discharge, 
        			curretversioncode);
        	MyCrypto encrypto = new MyCrypto(PrintMiniActivity.this);
        	try {
        		sendData = MyCrypto.bytesToHex(encrypto.encrypt(sendData));        		
	        	} catch (Exception e2) {
	        		e2.printStackTrace();
	        		AppController.getInstance().trackException(e2,"L5");
	        	}
        	
        	FormBody formBody = new FormBody.Builder()
		        	.add("senddata", sendData)
		        	.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
		        	.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
		        	.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
		        	.add("value", customerCode)
		        	.build();
	        
		    // The caller must pass the endpoint as the first argument. Calling execute() with no
		    // arguments throws here.
		    Request request = new Request.Builder()
		            .url(urls[0])
		            .cacheControl(new CacheControl.Builder().noCache().build())
		            .post(formBody)
		            .build();
	        try {
	 	        // This replaces the client created at field initialisation, so each call uses
	 	        // one-minute connect, read and write timeouts.
	 	        httpClient = new OkHttpClient.Builder()
				            .connectTimeout(1, TimeUnit.MINUTES)
				            .readTimeout(1, TimeUnit.MINUTES)
				            .writeTimeout(1, TimeUnit.MINUTES)
				            .build();
		        Response response = httpClient.newCall(request).execute();
		        res = response.body().string();
		        response.body().close();
	        } catch (Exception e) {             
	            e.printStackTrace();
	        }
	        // Returns "" on any network or body-read exception, which onPostExecute treats as
	        // failure.
	        return res;
        }
        
        @Override
        protected void onPostExecute(String result) {
			if (progressDialog != null && progressDialog.isShowing()) {
          	  progressDialog.dismiss();
            }
			JSONObject jsonObj = null;         	
			String strres = "Авлагын үлдэгдэл татахад  алдаа гарлаа.";
			
			// An empty result means the request failed or threw in doInBackground. lastDebt is
			// then left untouched rather than reset.
			if(!result.equals("") ) {
				
            	try {
            		jsonObj = new JSONObject(result);

            		strres ="Авлагын үлдэгдэл татсан.";
            		lastDebt = commonUtilities.ConvertStringToDouble(jsonObj.getString("deb_last"));
				} catch (JSONException e) {             
					AppController.getInstance().trackException(e,"S41");
					e.printStackTrace();
					// A malformed body or a missing "deb_last" key resets the balance to 0 before
					// it is logged and printed.
					lastDebt = 0;
				}
            }
        	// The log entry is written on both success and failure, with whatever lastDebt holds
        	// at this point.
        	commonUtilities.SystemLog(PrintMiniActivity.this, 
        			strres
    				+ "\n "
    				+ "Тайлбар : "
    				+ "Авлагын үлдэгдэл: " + lastDebt 
    				+ " Харилцагч код: "+customerCode		
					+ " баримтын дугаар: "+branchCode
    				, session.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode),
    				branchCode, "4018,12" , 
    				session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
        	// Runs whether or not the request succeeded, so the print data uses 0 after a parse
        	// error, or the previous lastDebt when the response was empty.
        	SetPrintDatas();
		}
    
        @Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Dismissing any dialog still showing keeps a repeated run from leaving an orphaned
			// window.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
    	    progressDialog = new ProgressDialog(PrintMiniActivity.this);
	        progressDialog.setMessage("Авлагын үлдэгдэл татаж байна. Түр хүлээнэ үү...");
	        progressDialog.setIndeterminate(false);
            // The dialog cannot be cancelled or touched away, so the user waits until
            // onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();	 
		}
    }

	String printText;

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

					// The device list opens (REQUEST_CONNECT_DEVICE) only while no printer device is
					// stored. Otherwise the click does nothing.
					String txt = session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), defaultTxt);
					if(txt.equals(defaultTxt)){

						Intent serverIntent = new Intent(PrintMiniActivity.this, DeviceListActivity.class);

						startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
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


}
