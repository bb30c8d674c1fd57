/*
 * Builds a day-end summary printout for one kind of transaction, chosen by the "atype" extra, and
 * sends it to a receipt printer. onCreate reads session settings and local SQLite tables. It then
 * appends fixed-width lines to outputBuffer, either amounts per customer (headerType 0) or
 * quantities per product (headerType 1), and sets bluetoothConnected once a summary branch has
 * run. A session setting picks one of two print paths. With "NO" a bonded Bluetooth printer is
 * used through BluetoothService, which receives setup bytes, an optional header image and
 * toByte-encoded text; otherwise a printer service is bound and jobs are queued on
 * singleThreadExecutor. mHandler keeps the Bluetooth link state in connected, and ClickEvent
 * drives printing and closing.
 */
package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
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
import android.os.Message;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;
import com.zj.btsdk.PrintPic;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.nyx.printerservice.print.IPrinterService;
import net.nyx.printerservice.print.PrintTextFormat;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.bluetooth.BluetoothAdapter;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import java.util.Locale;
import java.util.Set;
import android.os.SystemClock;
import android.view.View;

/**
 * Holds all state for one summary as package-private fields that onCreate fills in one pass; the
 * click handler reads them later, and nothing rebuilds them after onCreate.
 */
public class PrintSummaryActivity extends Activity {
    /**
     * Shared by every ClickEvent button as one debounce clock. A click is ignored if it comes
     * within 2,000 ms of the last accepted click on any button, or within 1,000 ms for the two
     * back buttons. For example, a print accepted at 10,000 ms blocks a close at 11,500 ms, since
     * 1,500 < 2,000.
     */
    private long lastClickTime = 0;
    String distributorName;
    String distributorId;
    String accountNumber;
    String billDate;
    Button closeButton;
    Button printButton;
    EditText contentText;
    SQLiteDatabase database;
    String companyName;
    double totalTax = 0;
    String employeeName;
    private SessionManager session;
    double subtotal = 0;
    /**
     * Compared case-insensitively with the saved printer name in the print handler; a match
     * changes the third byte of one setup command from 17 to 7.
     */
    String printerKeyword = "RPP";
    IPrinterService printerService;
    /**
     * One-slot array handed to getPrinterVersion by getVersion; printLabelLearning reads slot 0 as
     * a float, and the slot stays null until a getVersion task has filled it.
     */
    String[] printerVersion = new String[1]; // printer version

    Button testButton;
    String contactInfo = "";
    Button backButton2;
    String paddedNumber;
    ArrayList itemNameList = new ArrayList();
    String categoryName;
    ArrayList credit = new ArrayList<>();
    ArrayList discount = new ArrayList<>();
    ArrayList amount = new ArrayList<>();
    double changeAmount = 0;
    ArrayList distributor = new ArrayList<>();
    String printBarcode;
    ArrayList partial = new ArrayList<>();
    ArrayList other = new ArrayList<>();
    Cursor cursor;
    String memo;
    String systemCode = "DMS";
    String address;
    ArrayList giftedItem = new ArrayList<>();
    String[] billItems;
    /**
     * Number of passes the Bluetooth print loop makes over header image and text; every summary
     * branch in onCreate sets it to 1, and the content field shows it after "Хувь:".
     */
    int copyCount = 1;
    Button backButton;
    String docDate;
    double[] item;
    double bonusAmount = 0;
    String customerAddress;
    double[] giftedItems;
    private ProgressDialog progressDialog;
    /**
     * Set true only at the end of a summary branch in onCreate that matched actionType and
     * headerType; the Bluetooth print path requires it together with connected, so an unsupported
     * combination ends in the no-printer toast and finish().
     */
    boolean bluetoothConnected = false;
    String invoiceNumber;
    CommonUtilities commonUtils;
    // Bluetooth service
    BluetoothService bluetoothService = null;
    /**
     * Null until a device is picked in onActivityResult with REQUEST_CONNECT_DEVICE.
     */
    BluetoothDevice bluetoothDevice = null;
    /**
     * Read from the "printtype" extra with default 0: 0 builds the per-customer layouts and 1 the
     * per-product layouts; any other value leaves outputBuffer empty and bluetoothConnected false.
     */
    int headerType;
	// Intent request codes
    private static final int REQUEST_CONNECT_DEVICE = 1;
    /**
     * The whole printout text. It is built once in onCreate and printed unchanged for every copy
     * and every click on the print button.
     */
    StringBuilder outputBuffer;
    private static final int REQUEST_ENABLE_BT = 2;
    InputMethodManager inputMethodManager;
    double totalAmount = 0;
    int endIndex = 1;
    /**
     * Bluetooth link flag written by mHandler on state changes and set ahead of the outcome in
     * onActivityResult; the print path refuses to write while it is false.
     */
    boolean connected = false;
    Button connectButton;
    String printFile;
    String[] billHeaders;
    String line;
    String billNumber;
    String customerName;
    String padding;
    String changeText;
    String discountText;
    String paidText;
    String dateLine;
    /**
     * Subfolder under the picture folder where printImage looks for header bitmaps and the key for
     * the logo query; it starts empty and takes column 1 of the last row of the bill-image query.
     */
    String billFolder;
    String distributorCode;
    String loginSourceCode;
    /**
     * Runs printer-service jobs one at a time in submit order, so a header image queued before the
     * text prints first. onDestroy shuts it down; after that any submit throws
     * RejectedExecutionException.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    Handler handler = new Handler();
    String posHeader;

    /**
     * Receives link-state messages from BluetoothService. It is created during construction, so it
     * runs on the main thread's looper and may touch views. It dereferences buttons that onCreate
     * assigns only in its final block.
     */
    private final Handler mHandler = new Handler() { //连接结果监视

        @Override
        public void handleMessage(Message msg) {
            // msg.what selects the event kind, and for event 1 msg.arg1 carries the new state; the
            // meanings used here are the ones in the inline comments.
            switch (msg.what) {
                case 1: // connection state changed
                    // States 1 and 0 only clear connected with no toast, so the buttons keep
                    // whatever enabled state they had.
                    switch (msg.arg1) {
                        case 3: // connected
                            // Only state 3 sets connected and enables the close, print and test
                            // buttons; printing then still needs bluetoothConnected from onCreate.
                            connected = true;
                            Toast.makeText(getApplicationContext(),
                                    getResources().getString(R.string.p_app_txt_printer_connected), Toast.LENGTH_SHORT).show();
                            backButton2.setEnabled(true);
                            printButton.setEnabled(true);
                            testButton.setEnabled(true);
                            break;
                        case 2: // connecting
                            // While connecting, connected is forced false, so a print click in
                            // this window takes the no-printer path and closes the activity.
                            Toast.makeText(getApplicationContext(),
                                    getResources().getString(R.string.p_app_txt_printer_wait_connected), Toast.LENGTH_SHORT).show();
                            connected = false;
                            break;
                        case 1:
                        case 0:
                            connected = false;
                            break;
                    }
                    break;
                case 5: // connection lost
                    // A lost link clears connected but leaves the buttons enabled; the next print
                    // click then shows the no-printer toast and finishes.
                    connected = false;

                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.p_app_txt_printer_check), Toast.LENGTH_SHORT).show();

                    break;

                case 6: // unable to connect
                    // A failed connect clears connected and re-enables connectButton, so the user
                    // can pick another device through DeviceListActivity.
                    connected = false;
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.p_app_txt_noconnectionprinter), Toast.LENGTH_SHORT).show();
                    connectButton.setEnabled(true);

                    break;
            }
        }
    };
    ArrayList itemList = new ArrayList();
    /**
     * Binds by package and action with BIND_AUTO_CREATE. onCreate calls it only when the MyDivice
     * setting is not "NO", and onDestroy unbinds under the same test, which keeps bind and unbind
     * paired.
     */
    final void bindService() {
        Intent intent = new Intent();
        intent.setPackage("net.nyx.printerservice");
        intent.setAction("net.nyx.printerservice.IPrinterService");
        bindService(intent, connService, Context.BIND_AUTO_CREATE);
    }

    /**
     * Turns a bitmap into a raster command: a fixed 4-byte prefix, a 2-byte width in bytes and a
     * 2-byte height in rows (low byte first, high byte 00), then one bit per pixel row by row. It
     * returns null when either size needs more than one byte.
     */
    public static byte[] decodeBitmap(Bitmap bmp) {
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        List<String> list = new ArrayList<>(); //binaryString list
        StringBuffer sb;
        // Each row is packed 8 pixels per byte. A width of 100 gives bitLen 12 and zeroCount 4, so
        // every row is padded with "0000" to 104 bits, which is 13 bytes.
        int bitLen = bmpWidth / 8;
        int zeroCount = bmpWidth % 8;
        String zeroStr = "";
        // zeroStr is built once, holding 8 - zeroCount zeros; a width that is a multiple of 8
        // needs no padding and leaves it empty.
        if (zeroCount > 0) {
            for (int i = 0; i < (8 - zeroCount); i++) {
                zeroStr = zeroStr + "0";
            }
        }

        for (int i = 0; i < bmpHeight; i++) {
            sb = new StringBuffer();
            for (int j = 0; j < bmpWidth; j++) {
                // getPixel returns packed ARGB; only red, green and blue are tested below, so
                // alpha has no effect and a fully transparent black pixel prints as a dot.
                int color = bmp.getPixel(j, i);

                int r = (color >> 16) & 0xff;
                int g = (color >> 8) & 0xff;
                int b = color & 0xff;


                // A pixel counts as white ("0") only when all three channels exceed 160; for
                // example, (200, 200, 150) fails on blue and prints as a dot ("1").
                if (r > 160 && g > 160 && b > 160)
                    sb.append("0");
                else
                    sb.append("1");

            }
            // Padding bits go on the right end of each row, so the image stays left-aligned and
            // every row string has the same length.
            if (zeroCount > 0) {
                sb.append(zeroStr);
            }
            list.add(sb.toString());
        }

        // The per-row bit strings are passed to ConvertUtil.binaryListToHexStringList, and its hex
        // strings follow the header in commandList.
        List<String> bmpHexList = ConvertUtil.binaryListToHexStringList(list);
        // The width byte count rounds up: 100 px gives 12 + 1 = 13, which is "d" in hex, padded to
        // "0d" and then "0d00".
        String widthHexString = Integer.toHexString(zeroCount == 0 ? bitLen : (bitLen + 1));
        String heightHexString;
        // More than two hex digits means over 255 bytes per row, i.e. wider than 2,040 px; the
        // error is logged and null is returned to the caller.
        if (widthHexString.length() > 2) {
            Log.e("decodeBitmap error", " width is too large");
            return null;
        } else if (widthHexString.length() == 1) {
            widthHexString = "0" + widthHexString;
        }
        // The appended "00" is the high byte, so width and height are sent as little-endian 16-bit
        // values whose high byte is always zero.
        widthHexString += "00";

        heightHexString = Integer.toHexString(bmpHeight);

        // Height is capped the same way: 255 rows is the largest accepted, and a 256-row image
        // returns null.
        if (heightHexString.length() > 2) {
            Log.e("decodeBitmap error", "height is too large");
            return null;
        } else if (heightHexString.length() == 1) {
            heightHexString = "0" + heightHexString;
        }
        heightHexString += "00";

        List<String> commandList = new ArrayList<>();
        // Example header for a 100×50 image: "1D763000" + "0d00" + "3200", because 50 rows is
        // 0x32.
        commandList.add("1D763000" + widthHexString + heightHexString);
        commandList.addAll(bmpHexList);

        // hexList2Byte turns the header and all row strings into the single byte array returned to
        // callers such as printImage.
        return ConvertUtil.hexList2Byte(commandList);
    }

    /**
     * Queues the version query so it runs after any jobs already on the executor;
     * printerVersion[0] is therefore still null if read right after this call returns.
     */
    final void getVersion() {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    printerService.getPrinterVersion(printerVersion);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Queues a paper feed of 80; when called from inside another task it runs after every job
     * already waiting, not immediately after the caller.
     */
    private void paperOut() {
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
     * Prints a fixed barcode and feeds paper only when the service returns 0; any other result
     * code is ignored silently.
     */
    private void printBarcode() {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The five arguments pass straight to the service as content, two size values
                    // and two format flags; their meaning is fixed by the printer service API.
                    int code = printerService.printBarcode("123456789", 300, 160, 1, 1);
                    if (code == 0) {
                        paperOut();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Decodes a Base64 image and prints it through the service on the executor thread. Any
     * exception, including a null bitmap from undecodable data, is caught and only printed.
     */
    private void printBitmap(String base64) {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {

                    // Base64.decode throws IllegalArgumentException on bad input; the broad catch
                    // below covers it, so a bad logo just skips printing.
                    byte[] decoded = Base64.decode(base64, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

                    // A result of 0 queues paperOut; because printText is often queued right
                    // after, the feed from this job runs after that text job.
                    int code = printerService.printBitmap(bitmap, 1, 1);
                    if (code == 0) {
                        paperOut();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Prints a header image either from a file or, failing that, from a Base64 logo in the
     * database. File images go out only over Bluetooth; logo images go to Bluetooth or the printer
     * service depending on the MyDivice setting.
     */
    @SuppressLint("SdCardPath")
    private void printImage(String imagefile) {
        // CreatePicfolder with "p" supplies the base folder, and billFolder from onCreate picks
        // the subfolder, e.g. base/folderA/b6_header_baraa.bmp.
        String folder = commonUtils.CreatePicfolder("p");

        // With billFolder still empty the path holds two separators in a row, which the file
        // system treats as one folder.
        String file = folder + File.separator + billFolder + File.separator + imagefile;
        File fileOut = new File(file);
        // A present file wins over the database logo; if the file exists on the service path,
        // nothing at all is printed, because the write below is guarded by the "NO" test.
        if (fileOut.exists()) {
            PrintPic pg = new PrintPic();

            // 384 is the canvas width handed to PrintPic; the image is drawn at (0,0) and
            // printDraw yields the bytes to write.
            pg.initCanvas(384);
            pg.initPaint();
            pg.drawImage(0, 0, file);
            byte[] tem = pg.printDraw();
            // Bytes from a file are sent only on the Bluetooth path; bluetoothService is null on
            // the service path, so this guard also keeps that path from dereferencing it.
            if (session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
                bluetoothService.write(tem);
            }

        } else {

            // A separate helper and readable database are opened just for this lookup and closed
            // below, independently of the activity's own database field.
            DatabaseHelper data = new DatabaseHelper(this);
            SQLiteDatabase sqliteDatabase = data.getReadableDatabase();
            // The logo row is found by distributor code and the image file name, so each header
            // file name can have its own stored image.
            Cursor curImg = sqliteDatabase.rawQuery(getResources().getString(R.string.sql_sel_distributor_billimgphoto), new String[]{distributorCode, imagefile});
            String billLogo = "";
            if (curImg != null) {
                curImg.moveToFirst();
                int total = curImg.getCount();
                // Only an exact single match is used; zero or several rows leave billLogo empty
                // and nothing is printed.
                if (total == 1) {
                    billLogo = curImg.getString(0);
                    curImg.moveToNext();
                }
                curImg.close();
            }
            // Closing this connection does not touch the activity's database field, which onCreate
            // opened through another helper instance.
            sqliteDatabase.close();
            // Both null and empty values are skipped, since Base64.decode of an empty string
            // yields no image.
            if (billLogo != null && !billLogo.isEmpty()) {
                byte[] decoded = Base64.decode(billLogo, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

                String key = getResources().getString(R.string.loginPrefs_distributorMyDivice);
                String myDivice = session.getString(key, "NO");
                if (myDivice.equals("NO")) {
                    // decodeBitmap returns null for images over 2,040 px wide or 255 rows tall,
                    // and that null is what reaches write here.
                    bluetoothService.write(decodeBitmap(bitmap));
                } else {
                    // On the service path the Base64 text itself is queued, so decoding happens
                    // again on the executor thread.
                    printBitmap(billLogo);
                }

            }
        }
    }

    /**
     * Sends an already-built bitmap through PrintPic at 384 width; it assumes bluetoothService is
     * set, i.e. the Bluetooth path.
     */
    private void printImageBP(Bitmap bm) {

        PrintPic pg = new PrintPic();

        pg.initCanvas(384);
        pg.initPaint();
        // The bitmap is assigned straight to PrintPic's bm field instead of going through
        // drawImage, so printDraw renders it as given.
        pg.bm = bm;
        byte[] tem = pg.printDraw();
        // Writes with no connection check; on the service path bluetoothService is null and this
        // throws NullPointerException.
        bluetoothService.write(tem);
    }

    /**
     * Queues a label job: locate the label, print a model line, a barcode and today's date, then
     * end the label. A nonzero locate result prints nothing.
     */
    private void printLabel() {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Two position arguments go to labelLocate; only a result of 0 lets the label
                    // body print.
                    int code = printerService.labelLocate(240, 16);
                    if (code == 0) {
                        PrintTextFormat format = new PrintTextFormat();
                        printerService.printText("\nModel:\t\t" + "NB55", format);
                        printerService.printBarcode("1234567890987654321", 320, 90, 2, 0);
                        Date now = new Date();
                        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
                        String text = fm.format(now);
                        printerService.printText("Time:\t\t" + text, format);
                        // labelPrintEnd closes the label started by labelLocate; return only
                        // leaves run early, since nothing follows the try.
                        printerService.labelPrintEnd();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same label body as printLabel, but it lets the service detect and locate the label itself.
     * It is skipped when a known printer version is below 1.1.
     */
    private void printLabelLearning() {
        if (printerVersion[0] != null) {
            // Float.parseFloat throws NumberFormatException on a version such as "1.1.0"; that
            // throw happens on the calling thread, before anything is queued.
            if (Float.parseFloat(printerVersion[0]) < 1.1) {
                return;
            }
        }
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // When the service already has label learning, code stays 0 and automatic
                    // detection is skipped; otherwise detection must return 0 to continue.
                    boolean available = printerService.hasLabelLearning();
                    int code = 0;
                    if (!available) {
                        code = printerService.labelDetectAuto();
                    }
                    // Two gates must pass, detection (or learning present) and automatic locate,
                    // before any label text is printed.
                    if (code == 0) {
                        int code2 = printerService.labelLocateAuto();
                        if (code2 == 0) {
                            PrintTextFormat format = new PrintTextFormat();
                            printerService.printText("\nModel:\t\t" + "NB55", format);
                            printerService.printBarcode("1234567890987654321", 320, 90, 2, 0);
                            Date now = new Date();
                            SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
                            String text = fm.format(now);
                            printerService.printText("Time:\t\t" + text, format);
                            printerService.labelPrintEnd();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Queues a QR code of the given data; the three numbers go to the service as size and format
     * values, and only a 0 result triggers a paper feed.
     */
    private void printQrCode(String data) {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    int code = printerService.printQrCode(data, 300, 300, 1);
                    if (code == 0) {
                        paperOut();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Queues one text job with fixed formatting. The ClickEvent service path calls it with
     * outputBuffer after queuing the header image, so image then text keep that order.
     */
    private void printText(String text) {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    PrintTextFormat format = new PrintTextFormat();
                    // Size 19 and line spacing 10 apply to the whole job; PrintTextFormat has no
                    // per-line settings here, so every line of the summary looks the same.
                    format.setTextSize(19);
                    format.setLineSpacing(10.0F);
                    int code = printerService.printText(text, format);
                    // A successful print queues a feed; when a logo job came first, its feed and
                    // this one both run after the text, in that order.
                    if (code == 0) {
                        paperOut();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Created with the activity as argument and used for both bind and unbind, so the same
     * connection object must stay in this field for the activity's life.
     */
    private ServiceConnection connService = new PrintSummaryServiceConnection(this);

    /**
     * Keeps only the low 8 bits of each UTF-16 char: 'A' (65) gives 65, while U+0416 gives 0x16
     * (22). It is not a real ASCII check and never throws on non-ASCII input.
     */
    public static byte[] stringToBytesASCII(String str) {
        char[] buffer = str.toCharArray();
        byte[] b = new byte[buffer.length];
        for (int i = 0; i < b.length; i++) {
            // The narrowing cast drops the high byte without error, so characters above 255 turn
            // into unrelated bytes.
            b[i] = (byte) buffer[i];
        }
        return b;
    }

    /*
     * PrintSummaryActivity holds the Bluetooth printer link for a printout. bluetoothService arrives
     * through connService, bluetoothDevice and connected are set once a device is chosen in
     * onActivityResult, and toByte turns text into bytes for the printer.
     */
    // Maps each character of the text to the printer's single-byte code
    private byte[] toByte(String str) {

        // split("") yields one-character strings, e.g. "AB" gives {"A","B"}, while an empty input
        // gives {""}, which the empty-string test below turns into a single 0 byte.
        String[] splitStr = str.split("");
        // The array has 25 spare bytes beyond the input length, and unwritten slots stay 0, so
        // every result ends with at least 25 zero bytes after the text.
        byte[] deviceCmd = new byte[str.length() + 25];
        // m is the write position; it advances once per key a character matches. A character that
        // matches no key adds nothing, so the output can be shorter than the input.
        int i, m = 0;

        // The tests are separate ifs, not an else chain, so one character can emit a byte for each
        // key it equals. The spare 25 bytes give room for such extras.
        for (i = 0; i < splitStr.length; i++) {
            // Example: "AB,\n" becomes 65, 66, 44, 10 followed by 25 zeros, a 29-byte array.
            if (splitStr[i].equals("\n")) {
                deviceCmd[m] = 10;
                m += 1;
            }
            // Only an empty piece matches here, which split("") produces just for an empty input
            // string.
            if (splitStr[i].equals("")) {
                deviceCmd[m] = 0;
                m += 1;
            }
            if (splitStr[i].equals(",")) {
                deviceCmd[m] = 44;
                m += 1;
            }
            if (splitStr[i].equals(" ")) {
                deviceCmd[m] = 127;
                m += 1;
            }
            if (splitStr[i].equals("\"")) {
                deviceCmd[m] = 34;
                m += 1;
            }
            if (splitStr[i].equals(".")) {
                deviceCmd[m] = 46;
                m += 1;
            }
            if (splitStr[i].equals("\\")) {
                deviceCmd[m] = 92;
                m += 1;
            }
            if (splitStr[i].equals("(")) {
                deviceCmd[m] = 40;
                m += 1;
            }
            if (splitStr[i].equals(")")) {
                deviceCmd[m] = 41;
                m += 1;
            }
            if (splitStr[i].equals(":")) {
                deviceCmd[m] = 58;
                m += 1;
            }
            if (splitStr[i].equals(";")) {
                deviceCmd[m] = 0x3b;
                m += 1;
            }
            if (splitStr[i].equals("-")) {
                deviceCmd[m] = 0x2d;
                m += 1;
            }
            if (splitStr[i].equals("&")) {
                deviceCmd[m] = 0x26;
                m += 1;
            }
            if (splitStr[i].equals("$")) {
                deviceCmd[m] = 0x24;
                m += 1;
            }
            if (splitStr[i].equals("!")) {
                deviceCmd[m] = 0x21;
                m += 1;
            }
            if (splitStr[i].equals("#")) {
                deviceCmd[m] = 0x23;
                m += 1;
            }
            if (splitStr[i].equals("%")) {
                deviceCmd[m] = 0x25;
                m += 1;
            }
            if (splitStr[i].equals("'")) {
                deviceCmd[m] = 39;
                m += 1;
            }
            if (splitStr[i].equals("*")) {
                deviceCmd[m] = 0x2a;
                m += 1;
            }
            if (splitStr[i].equals("+")) {
                deviceCmd[m] = 0x2b;
                m += 1;
            }
            if (splitStr[i].equals("/")) {
                deviceCmd[m] = 47;
                m += 1;
            }
            // This test and the next two compare with string resources rather than literals, so
            // the byte emitted depends on what those resources hold.
            if (splitStr[i].equals(getResources().getString(R.string.dtpsa_txt_n))) {
                deviceCmd[m] = -4;
                m += 1;
            }
            if (splitStr[i].equals(getResources().getString(R.string.text_txt0))) {
                deviceCmd[m] = 48;
                m += 1;
            }
            if (splitStr[i].equals(getResources().getString(R.string.text_txt1))) {
                deviceCmd[m] = 49;
                m += 1;
            }
            // Digits 2 to 9 are listed as literals and map to their ASCII codes 50 to 57.
            if (splitStr[i].equals("2")) {
                deviceCmd[m] = 50;
                m += 1;
            }
            if (splitStr[i].equals("3")) {
                deviceCmd[m] = 51;
                m += 1;
            }
            if (splitStr[i].equals("4")) {
                deviceCmd[m] = 52;
                m += 1;
            }
            if (splitStr[i].equals("5")) {
                deviceCmd[m] = 53;
                m += 1;
            }
            if (splitStr[i].equals("6")) {
                deviceCmd[m] = 54;
                m += 1;
            }
            if (splitStr[i].equals("7")) {
                deviceCmd[m] = 55;
                m += 1;
            }
            if (splitStr[i].equals("8")) {
                deviceCmd[m] = 56;
                m += 1;
            }
            if (splitStr[i].equals("9")) {
                deviceCmd[m] = 57;
                m += 1;
            }
            if (splitStr[i].equals("=")) {
                deviceCmd[m] = 61;
                m += 1;
            }
            if (splitStr[i].equals("?")) {
                deviceCmd[m] = 63;
                m += 1;
            }
            if (splitStr[i].equals("_")) {
                deviceCmd[m] = 95;
                m += 1;
            }
            if (splitStr[i].equals("@")) {
                deviceCmd[m] = 64;
                m += 1;
            }
            // Uppercase Latin letters map to their ASCII codes 65 to 90 in order.
            if (splitStr[i].equals("A")) {
                deviceCmd[m] = 65;
                m += 1;
            }
            if (splitStr[i].equals("B")) {
                deviceCmd[m] = 66;
                m += 1;
            }
            if (splitStr[i].equals("C")) {
                deviceCmd[m] = 67;
                m += 1;
            }
            if (splitStr[i].equals("D")) {
                deviceCmd[m] = 68;
                m += 1;
            }
            if (splitStr[i].equals("E")) {
                deviceCmd[m] = 69;
                m += 1;
            }
            if (splitStr[i].equals("F")) {
                deviceCmd[m] = 70;
                m += 1;
            }
            if (splitStr[i].equals("G")) {
                deviceCmd[m] = 71;
                m += 1;
            }
            if (splitStr[i].equals("H")) {
                deviceCmd[m] = 72;
                m += 1;
            }
            if (splitStr[i].equals("I")) {
                deviceCmd[m] = 73;
                m += 1;
            }
            if (splitStr[i].equals("J")) {
                deviceCmd[m] = 74;
                m += 1;
            }
            if (splitStr[i].equals("K")) {
                deviceCmd[m] = 75;
                m += 1;
            }
            if (splitStr[i].equals("L")) {
                deviceCmd[m] = 76;
                m += 1;
            }
            if (splitStr[i].equals("M")) {
                deviceCmd[m] = 77;
                m += 1;
            }
            if (splitStr[i].equals("N")) {
                deviceCmd[m] = 78;
                m += 1;
            }
            if (splitStr[i].equals("O")) {
                deviceCmd[m] = 79;
                m += 1;
            }
            if (splitStr[i].equals("P")) {
                deviceCmd[m] = 80;
                m += 1;
            }
            if (splitStr[i].equals("Q")) {
                deviceCmd[m] = 81;
                m += 1;
            }
            if (splitStr[i].equals("R")) {
                deviceCmd[m] = 82;
                m += 1;
            }
            if (splitStr[i].equals("S")) {
                deviceCmd[m] = 83;
                m += 1;
            }
            if (splitStr[i].equals("T")) {
                deviceCmd[m] = 84;
                m += 1;
            }
            if (splitStr[i].equals("U")) {
                deviceCmd[m] = 85;
                m += 1;
            }
            if (splitStr[i].equals("V")) {
                deviceCmd[m] = 86;
                m += 1;
            }
            if (splitStr[i].equals("W")) {
                deviceCmd[m] = 87;
                m += 1;
            }
            if (splitStr[i].equals("X")) {
                deviceCmd[m] = 88;
                m += 1;
            }
            if (splitStr[i].equals("Y")) {
                deviceCmd[m] = 89;
                m += 1;
            }
            if (splitStr[i].equals("Z")) {
                deviceCmd[m] = 90;
                m += 1;
            }
            if (splitStr[i].equals("[")) {
                deviceCmd[m] = 91;
                m += 1;
            }
            if (splitStr[i].equals("]")) {
                deviceCmd[m] = 93;
                m += 1;
            }
            if (splitStr[i].equals("^")) {
                deviceCmd[m] = 94;
                m += 1;
            }
            if (splitStr[i].equals("`")) {
                deviceCmd[m] = 96;
                m += 1;
            }
            // Lowercase Latin letters map to their ASCII codes 97 to 122 in order.
            if (splitStr[i].equals("a")) {
                deviceCmd[m] = 97;
                m += 1;
            }
            if (splitStr[i].equals("b")) {
                deviceCmd[m] = 98;
                m += 1;
            }
            if (splitStr[i].equals("c")) {
                deviceCmd[m] = 99;
                m += 1;
            }
            if (splitStr[i].equals("d")) {
                deviceCmd[m] = 100;
                m += 1;
            }
            if (splitStr[i].equals("e")) {
                deviceCmd[m] = 101;
                m += 1;
            }
            if (splitStr[i].equals("f")) {
                deviceCmd[m] = 102;
                m += 1;
            }
            if (splitStr[i].equals("g")) {
                deviceCmd[m] = 103;
                m += 1;
            }
            if (splitStr[i].equals("h")) {
                deviceCmd[m] = 104;
                m += 1;
            }
            if (splitStr[i].equals("i")) {
                deviceCmd[m] = 105;
                m += 1;
            }
            if (splitStr[i].equals("j")) {
                deviceCmd[m] = 106;
                m += 1;
            }
            if (splitStr[i].equals("k")) {
                deviceCmd[m] = 107;
                m += 1;
            }
            if (splitStr[i].equals("l")) {
                deviceCmd[m] = 108;
                m += 1;
            }
            if (splitStr[i].equals("m")) {
                deviceCmd[m] = 109;
                m += 1;
            }
            if (splitStr[i].equals("n")) {
                deviceCmd[m] = 110;
                m += 1;
            }
            if (splitStr[i].equals("o")) {
                deviceCmd[m] = 111;
                m += 1;
            }
            if (splitStr[i].equals("p")) {
                deviceCmd[m] = 112;
                m += 1;
            }
            if (splitStr[i].equals("q")) {
                deviceCmd[m] = 113;
                m += 1;
            }
            if (splitStr[i].equals("r")) {
                deviceCmd[m] = 114;
                m += 1;
            }
            if (splitStr[i].equals("s")) {
                deviceCmd[m] = 115;
                m += 1;
            }
            if (splitStr[i].equals("t")) {
                deviceCmd[m] = 116;
                m += 1;
            }
            if (splitStr[i].equals("u")) {
                deviceCmd[m] = 117;
                m += 1;
            }
            if (splitStr[i].equals("v")) {
                deviceCmd[m] = 118;
                m += 1;
            }
            if (splitStr[i].equals("w")) {
                deviceCmd[m] = 119;
                m += 1;
            }
            if (splitStr[i].equals("x")) {
                deviceCmd[m] = 120;
                m += 1;
            }
            if (splitStr[i].equals("y")) {
                deviceCmd[m] = 121;
                m += 1;
            }
            if (splitStr[i].equals("z")) {
                deviceCmd[m] = 122;
                m += 1;
            }
            if (splitStr[i].equals("{")) {
                deviceCmd[m] = 123;
                m += 1;
            }
            if (splitStr[i].equals("|")) {
                deviceCmd[m] = 124;
                m += 1;
            }
            if (splitStr[i].equals("}")) {
                deviceCmd[m] = 125;
                m += 1;
            }
            if (splitStr[i].equals("~")) {
                deviceCmd[m] = 126;
                m += 1;
            }
            // From here the keys are Unicode escapes outside Latin. Negative literals are
            // two's-complement bytes: -96 goes out as 0xA0, and -128 as 0x80.
            if (splitStr[i].equals("\u0430")) {
                deviceCmd[m] = -96;
                m += 1;
            }
            if (splitStr[i].equals("\u0431")) {
                deviceCmd[m] = -95;
                m += 1;
            }
            if (splitStr[i].equals("\u0432")) {
                deviceCmd[m] = -94;
                m += 1;
            }
            if (splitStr[i].equals("\u0433")) {
                deviceCmd[m] = -93;
                m += 1;
            }
            if (splitStr[i].equals("\u0434")) {
                deviceCmd[m] = -92;
                m += 1;
            }
            if (splitStr[i].equals("\u0435")) {
                deviceCmd[m] = -91;
                m += 1;
            }
            if (splitStr[i].equals("\u0436")) {
                deviceCmd[m] = -90;
                m += 1;
            }
            if (splitStr[i].equals("\u0437")) {
                deviceCmd[m] = -89;
                m += 1;
            }
            if (splitStr[i].equals("\u0438")) {
                deviceCmd[m] = -88;
                m += 1;
            }
            if (splitStr[i].equals("\u0439")) {
                deviceCmd[m] = -87;
                m += 1;
            }
            if (splitStr[i].equals("\u043a")) {
                deviceCmd[m] = -86;
                m += 1;
            }
            if (splitStr[i].equals("\u043b")) {
                deviceCmd[m] = -85;
                m += 1;
            }
            if (splitStr[i].equals("\u043c")) {
                deviceCmd[m] = -84;
                m += 1;
            }
            if (splitStr[i].equals("\u043d")) {
                deviceCmd[m] = -83;
                m += 1;
            }
            if (splitStr[i].equals("\u043e")) {
                deviceCmd[m] = -82;
                m += 1;
            }
            if (splitStr[i].equals("\u043f")) {
                deviceCmd[m] = -81;
                m += 1;
            }
            if (splitStr[i].equals("\u0440")) {
                deviceCmd[m] = -32;
                m += 1;
            }
            if (splitStr[i].equals("\u0441")) {
                deviceCmd[m] = -31;
                m += 1;
            }
            if (splitStr[i].equals("\u0442")) {
                deviceCmd[m] = -30;
                m += 1;
            }
            if (splitStr[i].equals("\u0443")) {
                deviceCmd[m] = -29;
                m += 1;
            }
            if (splitStr[i].equals("\u0444")) {
                deviceCmd[m] = -28;
                m += 1;
            }
            if (splitStr[i].equals("\u0445")) {
                deviceCmd[m] = -27;
                m += 1;
            }
            if (splitStr[i].equals("\u0446")) {
                deviceCmd[m] = -26;
                m += 1;
            }
            if (splitStr[i].equals("\u0447")) {
                deviceCmd[m] = -25;
                m += 1;
            }
            if (splitStr[i].equals("\u0448")) {
                deviceCmd[m] = -24;
                m += 1;
            }
            if (splitStr[i].equals("\u0449")) {
                deviceCmd[m] = -23;
                m += 1;
            }
            if (splitStr[i].equals("\u044a")) {
                deviceCmd[m] = -22;
                m += 1;
            }
            if (splitStr[i].equals("\u044b")) {
                deviceCmd[m] = -21;
                m += 1;
            }
            if (splitStr[i].equals("\u044c")) {
                deviceCmd[m] = -20;
                m += 1;
            }
            if (splitStr[i].equals("\u044d")) {
                deviceCmd[m] = -19;
                m += 1;
            }
            if (splitStr[i].equals("\u044e")) {
                deviceCmd[m] = -18;
                m += 1;
            }
            if (splitStr[i].equals("\u044f")) {
                deviceCmd[m] = -17;
                m += 1;
            }
            if (splitStr[i].equals("\u0451")) {
                deviceCmd[m] = -15;
                m += 1;
            }
            if (splitStr[i].equals("\u04e9")) {
                deviceCmd[m] = -13;
                m += 1;
            }
            if (splitStr[i].equals("\u04af")) {
                deviceCmd[m] = 118;
                m += 1;
            }
            // The uppercase block starts at -128 (0x80) and rises by one per letter up to -97
            // (0x9F).
            if (splitStr[i].equals("\u0410")) {
                deviceCmd[m] = -128;
                m += 1;
            }
            if (splitStr[i].equals("\u0411")) {
                deviceCmd[m] = -127;
                m += 1;
            }
            if (splitStr[i].equals("\u0412")) {
                deviceCmd[m] = -126;
                m += 1;
            }
            if (splitStr[i].equals("\u0413")) {
                deviceCmd[m] = -125;
                m += 1;
            }
            if (splitStr[i].equals("\u0414")) {
                deviceCmd[m] = -124;
                m += 1;
            }
            if (splitStr[i].equals("\u0415")) {
                deviceCmd[m] = -123;
                m += 1;
            }
            if (splitStr[i].equals("\u0416")) {
                deviceCmd[m] = -122;
                m += 1;
            }
            if (splitStr[i].equals("\u0417")) {
                deviceCmd[m] = -121;
                m += 1;
            }
            if (splitStr[i].equals("\u0418")) {
                deviceCmd[m] = -120;
                m += 1;
            }
            if (splitStr[i].equals("\u0419")) {
                deviceCmd[m] = -119;
                m += 1;
            }
            if (splitStr[i].equals("\u041a")) {
                deviceCmd[m] = -118;
                m += 1;
            }
            if (splitStr[i].equals("\u041b")) {
                deviceCmd[m] = -117;
                m += 1;
            }
            if (splitStr[i].equals("\u041c")) {
                deviceCmd[m] = -116;
                m += 1;
            }
            if (splitStr[i].equals("\u041d")) {
                deviceCmd[m] = -115;
                m += 1;
            }
            if (splitStr[i].equals("\u041e")) {
                deviceCmd[m] = -114;
                m += 1;
            }
            if (splitStr[i].equals("\u041f")) {
                deviceCmd[m] = -113;
                m += 1;
            }
            if (splitStr[i].equals("\u0420")) {
                deviceCmd[m] = -112;
                m += 1;
            }
            if (splitStr[i].equals("\u0421")) {
                deviceCmd[m] = -111;
                m += 1;
            }
            if (splitStr[i].equals("\u0422")) {
                deviceCmd[m] = -110;
                m += 1;
            }
            if (splitStr[i].equals("\u0423")) {
                deviceCmd[m] = -109;
                m += 1;
            }
            if (splitStr[i].equals("\u0424")) {
                deviceCmd[m] = -108;
                m += 1;
            }
            if (splitStr[i].equals("\u0425")) {
                deviceCmd[m] = -107;
                m += 1;
            }
            if (splitStr[i].equals("\u0426")) {
                deviceCmd[m] = -106;
                m += 1;
            }
            if (splitStr[i].equals("\u0427")) {
                deviceCmd[m] = -105;
                m += 1;
            }
            if (splitStr[i].equals("\u0428")) {
                deviceCmd[m] = -104;
                m += 1;
            }
            if (splitStr[i].equals("\u0429")) {
                deviceCmd[m] = -103;
                m += 1;
            }
            if (splitStr[i].equals("\u042a")) {
                deviceCmd[m] = -102;
                m += 1;
            }
            if (splitStr[i].equals("\u042b")) {
                deviceCmd[m] = -101;
                m += 1;
            }
            if (splitStr[i].equals("\u042c")) {
                deviceCmd[m] = -100;
                m += 1;
            }
            if (splitStr[i].equals("\u042d")) {
                deviceCmd[m] = -99;
                m += 1;
            }
            if (splitStr[i].equals("\u042e")) {
                deviceCmd[m] = -98;
                m += 1;
            }
            if (splitStr[i].equals("\u042f")) {
                deviceCmd[m] = -97;
                m += 1;
            }
            if (splitStr[i].equals("\u04e8")) {
                deviceCmd[m] = -14;
                m += 1;
            }
            if (splitStr[i].equals("\u04ae")) {
                deviceCmd[m] = -12;
                m += 1;
            }
            if (splitStr[i].equals("\u0401")) {
                deviceCmd[m] = -16;
                m += 1;
            }
        }
        // The whole array is returned, including the trailing zeros; callers write it as is.
        return deviceCmd;
    }

    /**
     * Unbinds the same connService passed to bindService; onDestroy calls it only when the
     * MyDivice setting is not "NO", matching the bind in onCreate.
     */
    private void unbindService() {
        unbindService(connService);
    }

    /**
     * Converts a per-unit weight for a product/unit pair using the equivalent-unit factor from the
     * database. With no matching rows it returns Qty unchanged. With several rows the last one
     * decides, since each row overwrites the result.
     */
    public double GetCargoWeight(String productcd, String itemcd, double Qty) {
        double retuenqty = Qty;

        GetSessionData sd = new GetSessionData();

        // Uses the activity's database field, so this must only be called between onCreate opening
        // it and onDestroy or a back button closing it.
        Cursor curs = database.rawQuery(getResources().getString(R.string.customerorder_printsummarycust_distributor_equivalent_unit), new String[]{productcd, itemcd, distributorCode});

        if (curs != null) {
            curs.moveToFirst();

            // Every row is evaluated from the original Qty, not the previous result, so factors
            // are not chained across rows.
            while (!curs.isAfterLast()) {

                // When column 1 equals the value from sd.getpoducteq(), the factor multiplies:
                // factor "12" and Qty 0.5 give 6.0.
                if (curs.getString(1).equals(commonUtils.GetStringData(sd.getpoducteq()))) {
                    retuenqty = commonUtils.ConvertStringToDouble(curs.getString(0)) * Qty;
                } else {
                    // Otherwise the factor divides: factor "12" and Qty 6.0 give 0.5. A factor of
                    // 0 gives Infinity in double arithmetic rather than an exception.
                    retuenqty = Qty / commonUtils.ConvertStringToDouble(curs.getString(0));
                }
                curs.moveToNext();
            }
            curs.close();
        }

        // The result is a per-unit weight; callers multiply it by the row quantity to add to
        // changeAmount.
        return retuenqty;

    }

    /**
     * Returns the decoded bitmap, or null when Base64 decoding throws; BitmapFactory itself
     * returns null for bytes that are not an image.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            // Exceptions are reported to AppController under "PR14" before null is returned.
            AppController.getInstance().trackException(e,"PR14");
            e.getMessage();
            return null;
        }
    }

    /**
     * Loads a drawable resource and returns a mutable copy in the resource's config, or ARGB_8888
     * when that config is null.
     */
    public Bitmap drawTextToBitmap(Context gContext,
                                   int gResId,
                                   String gText) {
        Resources resources = gContext.getResources();
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap =
                BitmapFactory.decodeResource(resources, gResId);

        android.graphics.Bitmap.Config bitmapConfig =
                bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            // Bitmap.getConfig can return null for some formats, and copy needs a concrete config,
            // so ARGB_8888 stands in.
            bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color - black
        paint.setColor(Color.BLACK);
        // text size in pixels
        paint.setTextSize(8);

        return bitmap;
    }

    /**
     * Only the two request codes below are handled; any other code falls through the switch
     * without effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CONNECT_DEVICE returns from the device list with a MAC address.
        // REQUEST_ENABLE_BT only shows a toast when it succeeds. Any result other than RESULT_OK
        // for either request closes the activity.
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == Activity.RESULT_OK) {

                    String address = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);

                    // The chosen device's name and MAC are stored in the session, so the next
                    // onCreate picks this device from the bonded list.
                    bluetoothDevice = bluetoothService.getDevByMac(address);
                    // getAlias exists from API 30 (R); earlier versions store getName instead.
                    // Both fill the name that the print handler later matches against
                    // printerKeyword.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        session.putString(getResources().getString(R.string.session_KEY_IS_printername), bluetoothDevice.getAlias());
                    } else {
                        session.putString(getResources().getString(R.string.session_KEY_IS_printername), bluetoothDevice.getName());
                    }
                    // The stored MAC is the key onCreate compares with each bonded device's
                    // address to choose the printer automatically.
                    session.putString(getResources().getString(R.string.session_KEY_IS_printermacadd), bluetoothDevice.getAddress());

                    // connect starts the link; mHandler later reports connected, connecting or
                    // unable to connect.
                    bluetoothService.connect(bluetoothDevice);
                    // Set before any result arrives, so a print click right away passes the
                    // connected test; a failure message from mHandler sets it back to false.
                    connected = true;

                } else {
                    finish();
                }
                break;
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    // After Bluetooth is switched on, onCreate has already run with the adapter
                    // off, so the user still has to pick a printer with the connect button.
                    Toast.makeText(this, "Bluetooth open successful", Toast.LENGTH_LONG).show();
                } else {
                    finish();
                }
                break;
        }
    }

    String actionType, unitCode;
    // Header Variables
    String taxpayerNumber;

    ArrayList distributorSales = new ArrayList();
    ArrayList giftLines = new ArrayList();
    ArrayList overdueLines = new ArrayList();
    ArrayList partialLines = new ArrayList();
    ArrayList discountList = new ArrayList();
    ArrayList creditLines = new ArrayList();
    ArrayList amountList = new ArrayList();
    ArrayList customerNames = new ArrayList();
    ArrayList billNumbers = new ArrayList();

    /**
     * The four arrays below run in parallel by index over itemNameList: name, unit code, sold
     * quantity total and gift quantity total for the same product.
     */
    String[] billHeaderLines;
    String[] billItemLines;
    double[] itemQuantities;
    double[] giftQuantities;

    /**
     * Does all work up front: session and Bluetooth setup, reading company and distributor data,
     * and building outputBuffer for the requested summary. Only the final block wires the buttons,
     * so any exception earlier stops the activity before they are assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The default locale is set before super.onCreate, and every String.format below uses it,
        // so the grouping separator in amounts such as "%,.0f" follows the locale named by this
        // resource.
        Locale locale = new Locale(getResources().getString(R.string.text_en));
        Locale.setDefault(locale);
        // setContentView must come before the findViewById calls in the margin block and the final
        // block, which read views from this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_summary);

        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

        session = SessionManager.getInstance(this,
                getResources().getString(R.string.session_PREF_NAME));

        // Date and time for the printout header are taken once here, so every section shows the
        // same moment.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        final Date date = new Date();
        billDate = formatter.format(date);
        billFolder = "";
        connected = false;
        // Registers this activity in MainActivity's static field; it is never cleared in this
        // class, so MainActivity can hold a finished instance.
        MainActivity.curopenactivity = this;
        commonUtils = new CommonUtilities();

        // Only above API 34 is a 35 dp top margin added; the cast requires the layout's parent to
        // be a LinearLayout.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout RL = (RelativeLayout) findViewById(R.id.relativeLayout1);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) RL.getLayoutParams();
            int dpValue = 35; // margin in dips
            // applyDimension converts dp to pixels by screen density, e.g. 35 dp at density 2.0
            // gives 70 px.
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, RL.getResources().getDisplayMetrics());
            RL.setLayoutParams(layoutParams);
        }

        AppController.getInstance().trackScreenView("PrintSummary");

        // A "NO" MyDivice setting selects Bluetooth printing; any other value binds the printer
        // service instead and skips all Bluetooth setup.
        if (session.getString(this.getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
            // getDefaultAdapter returns null on hardware without Bluetooth; the
            // NullPointerException that follows is caught below.
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            try {
                // Requesting enable does not block; onCreate continues with the adapter still off
                // and gets the result later in onActivityResult.
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    this.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
                // getBondedDevices returns an empty set while the adapter is off, so right after
                // the enable request no device may be found.
                Set<BluetoothDevice> btd = mBluetoothAdapter.getBondedDevices();
                if (btd.size() > 0) {
                    for (BluetoothDevice device : btd) {
                        // With no saved MAC every bonded device overwrites bluetoothDevice, so the
                        // last one in iteration order wins. With a saved MAC only an exact address
                        // match is taken, and the loop stops there.
                        if (session.getString(this.getResources().getString(R.string.session_KEY_IS_printermacadd), "").equals("")) {
                            bluetoothDevice = device;
                        } else {
                            if (session.getString(this.getResources().getString(R.string.session_KEY_IS_printermacadd), "").equals(device.getAddress())) {
                                bluetoothDevice = device;
                                break;
                            }

                        }
                    }
                }
            } catch (NullPointerException ne) {
                // Reached when the adapter is null; the same exception is reported under two
                // codes, and onCreate continues with bluetoothDevice still null.
                AppController.getInstance().trackException(ne, "PR11");
                AppController.getInstance().trackException(ne, "PR12");
                ne.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The service is created with mHandler even when no device was found, so the connect
            // button can still use it later.
            bluetoothService = new BluetoothService(this, mHandler);
            // isAvailable false means no usable Bluetooth.
            if (bluetoothService.isAvailable() == false) {
                Toast.makeText(this, " " + this.getResources().getString(R.string.text_print_check_bluetooth), Toast.LENGTH_LONG).show();
                // finish() only schedules closing; the rest of onCreate still runs, including the
                // queries and the button setup.
                finish();
            }


            // Without an open adapter or a chosen device no connection is attempted; the user can
            // choose one through the connect button.
            if (bluetoothService.isBTopen() == false || bluetoothDevice == null) {
                Toast.makeText(this,
                        " " + this.getResources().getString(R.string.text_print_check_bluetooth),
                        Toast.LENGTH_LONG).show();
                connected = false;
            } else {
                // The device is looked up again by MAC through bluetoothService before connecting,
                // so the object passed to connect comes from the service itself.
                String address = bluetoothDevice.getAddress();
                bluetoothDevice = bluetoothService.getDevByMac(address);
                bluetoothService.connect(bluetoothDevice);
            }
        } else {
            bindService();
        }

        // Company and distributor code come from the login session; distributorCode is the bind
        // value for nearly every query below.
        companyName = session.getString(getResources().getString(R.string.loginPrefs_companyname), "");
        distributorCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        employeeName = session.getString(getResources().getString(R.string.loginPrefs_name), "");
        // Only the text before the first "(" is kept, e.g. "Name (x)" gives "Name ", trailing
        // space included; a name without "(" stays whole.
        employeeName = employeeName.split("\\(")[0];

        // discountText temporarily holds the work phone; it is used only in building contactInfo.
        discountText = session.getString(getResources().getString(R.string.loginPrefs_workphone), "");
        if (discountText.equals(getResources().getString(R.string.text_txt_null)) == false)
            contactInfo = discountText;

        // invoiceNumber temporarily holds the phone. With work "111" and phone "222", contactInfo
        // becomes "111,222"; with only the phone set it is "222".
        invoiceNumber = session.getString(getResources().getString(R.string.loginPrefs_phone), "");
        if (invoiceNumber.equals(getResources().getString(R.string.text_txt_null)) == false) {
            // Values equal to the text_txt_null resource count as missing, so a placeholder stored
            // by the session never reaches the printout.
            if (contactInfo.equals(""))
                contactInfo = invoiceNumber;
            else
                contactInfo = discountText + "," + invoiceNumber;
        }

        accountNumber = session.getString(getResources().getString(R.string.loginPrefs_dans), "");

        // The POS line is built from this session value after every "emp" is removed, e.g. "emp12"
        // becomes "12".
        customerAddress = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
        customerAddress = customerAddress.replace("emp", "");

        Intent intent = getIntent();

        // The "atype" extra is required: it is compared with equals on the next lines, so a
        // missing extra throws NullPointerException.
        actionType = intent.getStringExtra("atype");
        docDate = intent.getStringExtra("docdate");
        billNumber = intent.getStringExtra("reprint");
        // docDate and reprint are plain strings; docDate is bound into most summary queries, and a
        // missing value reaches them as null.
        headerType = intent.getIntExtra("printtype", 0);
        distributorName = "";

        // These ifs are independent, and at most one matches since each compares with a different
        // resource; no match leaves distributorName empty on the registration line.
        if (actionType.equals(getResources().getString(R.string.dtpsa_boruulalt))) {
            distributorName = session.getString(getResources().getString(R.string.loginPrefs_bor_regnumber), "");
        }

        if (actionType.equals(getResources().getString(R.string.dtpsa_butsaalt))) {
            distributorName = session.getString(getResources().getString(R.string.loginPrefs_buts_regnumber), "");
        }

        if (actionType.equals(getResources().getString(R.string.text_orlogo))) {
            distributorName = session.getString(getResources().getString(R.string.loginPrefs_or_regnumber), "");
        }

        if (actionType.equals(getResources().getString(R.string.text_zahialga))) {
            distributorName = session.getString(getResources().getString(R.string.loginPrefs_zah_regnumber), "");
        }
        if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))) {
            distributorName = session.getString("tugeelt_regnumber", "");
        }

        // These three header values default to empty and are overwritten by the last row of the
        // bill-info query.
        taxpayerNumber = "";
        address = "";
        customerName = "";
        outputBuffer = new StringBuilder();

        // This read connection stays open in the database field for the rest of the activity and
        // is closed by a back button or onDestroy.
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        database = dbHelper.getReadableDatabase();

        // Each loop below keeps only the last row's values; with no rows moveToFirst leaves the
        // cursor after the last row, and the defaults stay.
        cursor = this.database.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_billinfo), new String[]{distributorCode});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                taxpayerNumber = cursor.getString(2);
                // The address column is found by the name stored in a string resource; if no
                // column has that name, getColumnIndex returns -1 and reading it fails.
                address = cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_address)));
                customerName = cursor.getString(0);
                cursor.moveToNext();
            }
            cursor.close();
        }

        // Sets billFolder from column 1 for printImage; with several rows the last one decides.
        cursor = this.database.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_billimg), new String[]{distributorCode});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                billFolder = cursor.getString(1);
                cursor.moveToNext();
            }
            cursor.close();
        }

        // categoryName is read from a name column and appears in the bonus-share lines of the
        // per-product summaries; it stays null when the query returns no rows.
        cursor = this.database.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_product_category), null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                categoryName = cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name)));
                cursor.moveToNext();
            }
            cursor.close();
        }

        // Collects config rows into distributorSales, as two kinds: a split value for dtpsa_hung
        // and raw values for the bonus percent key.
        cursor = this.database.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_config), new String[]{distributorCode});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (cursor.getString(0).equals(getResources().getString(R.string.dtpsa_hung))) {
                    // The value must contain "%": "5%10" gives "5" and "10", but a value without
                    // "%" has only one part, and boundary[1] throws
                    // ArrayIndexOutOfBoundsException.
                    String[] boundary = cursor.getString(2).split("\\%");
                    DistributorSales distributorS = new DistributorSales(cursor.getString(0), boundary[0],
                            boundary[1], distributorCode);
                    distributorSales.add(distributorS);
                }
                if (cursor.getString(0).equals("distributorBonusCardQntyPercent")) {
                    DistributorSales distributorS = new DistributorSales(cursor.getString(0), cursor.getString(1),
                            cursor.getString(2), distributorCode);
                    distributorSales.add(distributorS);
                }
                cursor.moveToNext();
            }
            cursor.close();
        }

        // Each product unit row becomes a ProductUnit of code (column 0) and name; list order sets
        // the index used by the parallel arrays below.
        cursor = database.rawQuery(getResources().getString(R.string.customerorder_printmini_sql_product_unit), new String[]{distributorCode});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ProductUnit pUnit = new ProductUnit(cursor.getString(0),
                        cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name))));
                itemNameList.add(pUnit);
                cursor.moveToNext();
            }
            cursor.close();
        }

        // All four arrays have one slot per product unit, so index i links a name, a code and both
        // running totals.
        billHeaderLines = new String[itemNameList.size()];
        billItemLines = new String[itemNameList.size()];
        itemQuantities = new double[itemNameList.size()];
        giftQuantities = new double[itemNameList.size()];

        // getName feeds the unit abbreviation in the quantity summaries and getCode is matched
        // against row codes to pick the slot to add to.
        for (int i = 0; i < itemNameList.size(); i++) {
            billHeaderLines[i] = ((ProductUnit) itemNameList.get(i)).getName();
            billItemLines[i] = ((ProductUnit) itemNameList.get(i)).getCode();
        }
        // Java already zeroes new double arrays, so these totals start at 0.0 either way; the
        // per-product branches only add to them.
        for (int i = 0; i < billItemLines.length; i++) {
            itemQuantities[i] = 0.0;
            giftQuantities[i] = 0.0;
        }

        // changeText holds the printer setting shown in the content field, and printBarcode
        // decides whether barcodes are appended to product names.
        changeText = session.getString(getResources().getString(R.string.appconfig_listprefprinter), "");
        // printBarcode is compared with the defstryes resource in the product lines; the default
        // is the defstrno resource, so barcodes are off unless set.
        printBarcode = session.getString(getResources().getString(R.string.appconfig_print_barcode), getResources().getString(R.string.defstrno));

        // Running totals for the sections; a section prints only if its total ends up above zero,
        // and each branch adds only positive amounts.
        double totalRes = 0.0, totalPaidAmount = 0.0, totalPermisionPrice = 0.0,
                totalBonusAmount = 0.0, totalDiscMoney = 0.0, takeHomeAmount = 0.0, hongololt = 0.0, horogdol = 0.0;

        // Per-customer layouts: one line per document with its amount, grouped into payment
        // sections with a total under each.
        if (headerType == 0) {
            // Income summary: rows with Amount above zero fall into one of two sections, chosen by
            // column 8.
            if (actionType.equals(getResources().getString(R.string.text_orlogo))) {
                copyCount = 1;
                // This local cursor shadows the cursor field, so the field keeps pointing at the
                // already closed config cursor.
                Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_printsummary_sql_distributorCustomerHandIn),
                        new String[]{docDate, distributorCode});
                if (cursor != null) {
                    // With no rows the whole header is skipped, yet the totals block and footer
                    // below still print.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        // posHeader and dateLine are rebuilt identically in every branch: the POS
                        // value, then date, 14 spaces and time.
                        posHeader = "POS #:" + customerAddress;
                        padding = "";
                        // 14 spaces separate the date from the time label on the same line.
                        for (int i = 0; i < 14; i++)
                            padding += " ";
                        // Uses date and formatter from the start of onCreate, so the printed time
                        // is when the screen opened, not when printing happens.
                        dateLine = getResources().getString(R.string.p_app_txt_ognoo) + formatter.format(date) + padding + getResources().getString(R.string.p_app_txt_tsag)
                                + new SimpleDateFormat("HH:mm:ss").format(date);
                        // The dash rule marks the 42-character line width that the amount layout
                        // below pads to.
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append("Орлогын нэгтгэл").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(companyName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_ttd)).append(taxpayerNumber).append("  ").append(getResources().getString(R.string.p_app_txt_burtgelnum)).append(distributorName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(address).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_email)).append(customerName).append("\n");
                        outputBuffer.append(posHeader).append("\n");
                        outputBuffer.append(dateLine).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_summheader)).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        line = "";
                        memo = "";
                        // Each row adds at most one line to one of the two lists, depending on
                        // column 8.
                        while (!cursor.isAfterLast()) {
                            line = "";
                            // Amounts are rounded to whole units with grouping, e.g. 12500.4 gives
                            // "12,500" under a comma-grouping locale.
                            String amountText = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(5)));

                            padding = "";

                            // Document numbers shorter than four characters are left-padded: "7"
                            // gives "0007" and "42" gives "0042". Three-character numbers get the
                            // text_txt0 resource as prefix, and an empty value keeps the previous
                            // row's paddedNumber.
                            if (cursor.getString(1).length() == 1)
                                paddedNumber = "000" + cursor.getString(1);
                            if (cursor.getString(1).length() == 2)
                                paddedNumber = "00" + cursor.getString(1);
                            if (cursor.getString(1).length() == 3)
                                paddedNumber = getResources().getString(R.string.text_txt0) + cursor.getString(1);
                            if (cursor.getString(1).length() >= 4)
                                paddedNumber = cursor.getString(1);

                            // Rows whose Amount is zero or negative are skipped entirely and print
                            // no line.
                            if (commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex("Amount"))) > 0) {
                                // When the customer code equals the text_txt_00001 resource, the
                                // fixed tobaguulah label replaces the customer name.
                                if (cursor.getString(cursor.getColumnIndex("Kre_cust")).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(6);
                                // The name plus amount must fit 37 characters, leaving 5 for the
                                // number prefix added later: 37 + 5 = 42.
                                int lengthLine = line.length();
                                int amountLength = amountText.length();
                                int totalLength = lengthLine + amountLength;
                                // When too long, the amount moves to its own line, right-aligned
                                // at column 42. A 35-character name with "1,000" (5) gives 40 >
                                // 37, so the second line is 37 spaces plus "1,000".
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - amountLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + amountText;
                                    padding = "";
                                } else {
                                    // Otherwise spaces fill the gap: name "Shop" (4) and "12,500"
                                    // (6) total 10, so 27 spaces make 37 characters.
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + amountText;
                                }

                                // The prefix "0012 " adds 5 characters, giving a 42-character line
                                // for the short case.
                                line = paddedNumber + " " + line;
                                // Column 8 equal to text_txt1 sends the line to partialLines and
                                // totalPermisionPrice; every other value goes to discountList and
                                // totalDiscMoney.
                                if (cursor.getString(8).equals(getResources().getString(R.string.text_txt1))) {
                                    partialLines.add(line);
                                    totalPermisionPrice += commonUtils.ConvertStringToDouble(cursor.getString(5));
                                } else {
                                    discountList.add(line);
                                    totalDiscMoney += commonUtils.ConvertStringToDouble(cursor.getString(5));
                                }
                            }
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }

                // Sections print only with a positive total, so a kind with no rows leaves no
                // heading.
                if (totalPermisionPrice > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_umtootsoo)).append("\n");
                    for (int i = 0; i < partialLines.size(); i++)
                        outputBuffer.append(partialLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalPermisionPrice);
                    // The loop starts at j = 1, so 37 - length spaces are added: "125,000" (7)
                    // gives 30 spaces and a 37-character field.
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }

                // The second section uses the same layout; its lines were already padded when
                // collected.
                if (totalDiscMoney > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_beleneer)).append("\n");
                    for (int i = 0; i < discountList.size(); i++)
                        outputBuffer.append(discountList.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalDiscMoney);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }

                //Нийт авсан орлого
                takeHomeAmount = totalPermisionPrice + totalDiscMoney;
                // The grand total is the sum of both sections, shown right-aligned in a
                // 29-character field (30 - length, less one for the loop start).
                String takeHomeAmountS = String.format("%,.0f", takeHomeAmount);
                // An amount longer than 29 characters gets no padding, since the loop does not run
                // for a zero or negative count.
                int lengthS = 30 - takeHomeAmountS.length();
                String takeHomeAmountPadded = "";
                for (int j = 1; j < lengthS; j++)
                    takeHomeAmountPadded += " ";
                takeHomeAmountPadded += takeHomeAmountS;

                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_dunorlogo) + takeHomeAmountPadded).append("\n");
                outputBuffer.append("------------------------------------------").append("\n");
                // The footer lines, preparer name, two signature lines and phone, are the same in
                // every branch.
                outputBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(employeeName).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_utas)).append(contactInfo).append("\n\n\n");
                // Marks that printable text exists; the Bluetooth print path checks this flag.
                bluetoothConnected = true;
            }


            // Sales summary by customer: one row can add lines to up to four groups, payment kind,
            // gift, credit and horgodol, each totalled separately.
            if (actionType.equals(getResources().getString(R.string.dtpsa_boruulalt))) {
                copyCount = 1;
                // The query takes docDate and distributorCode as bound arguments, in that order.
                Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_printsummary_sql_distributorTransSalesmanCustomerOrder),
                        new String[]{docDate, distributorCode});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        posHeader = "POS #:" + customerAddress;
                        padding = "";
                        for (int i = 0; i < 14; i++)
                            padding += " ";
                        dateLine = getResources().getString(R.string.p_app_txt_ognoo) + formatter.format(date) + padding + getResources().getString(R.string.p_app_txt_tsag)
                                + new SimpleDateFormat("HH:mm:ss").format(date);
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append("Борлуулалт нэгтгэл /харилцагчаар/").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(companyName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_ttd)).append(taxpayerNumber).append("  ").append(getResources().getString(R.string.p_app_txt_burtgelnum)).append(distributorName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(address).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_email)).append(customerName).append("\n");
                        outputBuffer.append(posHeader).append("\n");
                        outputBuffer.append(dateLine).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_summheader)).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        bonusAmount = 0;
                        changeAmount = 0;
                        line = "";
                        memo = "";
                        // Column 12 is the sale amount, 14 the customer name, 16 the payment kind,
                        // 17 the credit amount, 20 and 21 the gift test and gift amount.
                        while (!cursor.isAfterLast()) {
                            line = "";

                            // amountText is formatted for every row but used only when column 12
                            // is positive.
                            String amountText = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(12)));
                            padding = "";

                            if (cursor.getString(1).length() == 1)
                                paddedNumber = "000" + cursor.getString(1);
                            if (cursor.getString(1).length() == 2)
                                paddedNumber = "00" + cursor.getString(1);
                            if (cursor.getString(1).length() == 3)
                                paddedNumber = getResources().getString(R.string.text_txt0) + cursor.getString(1);
                            if (cursor.getString(1).length() >= 4)
                                paddedNumber = cursor.getString(1);

                            //Хэрэв Захиалга авсан бол
                            if (commonUtils.ConvertStringToDouble(cursor.getString(12)) > 0) {
                                // The customer code column is found by the name in the
                                // custcardinfo_customer_code resource, not by position.
                                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(14);

                                int lengthLine = line.length();
                                int amountLength = amountText.length();
                                int totalLength = lengthLine + amountLength;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - amountLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + amountText;
                                    padding = "";
                                } else {
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + amountText;
                                }

                                line = paddedNumber + " " + line;
                                // Three separate tests on column 16 pick the payment list; a value
                                // that matches none drops the line even though the amount was
                                // positive.
                                if (cursor.getString(16).equals(getResources().getString(R.string.dtpsa_beleneer))) {
                                    discountList.add(line);
                                    totalDiscMoney += commonUtils.ConvertStringToDouble(cursor.getString(12));
                                }
                                if (cursor.getString(16).equals(getResources().getString(R.string.dtpsa_zeeleer))) {
                                    partialLines.add(line);
                                    totalPermisionPrice += commonUtils.ConvertStringToDouble(cursor.getString(12));
                                }
                                if (cursor.getString(16).equals(getResources().getString(R.string.dtpsa_daraa_tol))) {
                                    overdueLines.add(line);
                                    totalPaidAmount += commonUtils.ConvertStringToDouble(cursor.getString(12));
                                }
                            }
                            // The gift line is chosen by column 20 but shows and sums column 21,
                            // so the test and the printed amount come from different columns.
                            if (commonUtils.ConvertStringToDouble(cursor.getString(20)) > 0) {
                                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(14);

                                // line is rebuilt from the name here, so nothing from the sale
                                // line above leaks into the gift line.
                                String amountText2 = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(21)));
                                int lengthLine = line.length();
                                int amountLength = amountText2.length();
                                int totalLength = lengthLine + amountLength;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - amountLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + amountText2;
                                    padding = "";
                                } else {
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + amountText2;
                                }

                                line = paddedNumber + " " + line;
                                giftLines.add(line);
                                totalBonusAmount += commonUtils.ConvertStringToDouble(cursor.getString(21));
                            }
                            // Column 17 above zero adds a credit line and raises hongololt.
                            if (commonUtils.ConvertStringToDouble(cursor.getString(17)) > 0) {

                                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(14);

                                String amountText3 = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(17)));
                                int lengthLine = line.length();
                                int amountLength = amountText3.length();
                                int totalLength = lengthLine + amountLength;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - amountLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + amountText3;
                                    padding = "";
                                } else {
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + amountText3;
                                }

                                line = paddedNumber + " " + line;
                                creditLines.add(line);
                                hongololt += commonUtils.ConvertStringToDouble(cursor.getString(17));
                            }
                            // The horgodol column is read by a resource name; its lines go to
                            // amountList and its sum to horogdol.
                            if (commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol)))) > 0) {

                                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(14);

                                String amountText3 = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol)))));
                                int lengthLine = line.length();
                                int amountLength = amountText3.length();
                                int totalLength = lengthLine + amountLength;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - amountLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + amountText3;
                                    padding = "";
                                } else {
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + amountText3;
                                }

                                line = paddedNumber + " " + line;
                                amountList.add(line);
                                horogdol += commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
                            }

                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }

                // Sections print in a fixed order: daraatol, zeeleer and beleneer totals, the
                // grand total, then gifts, credit and horgodol.
                if (totalPaidAmount > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_daraatol)).append("\n");
                    for (int i = 0; i < overdueLines.size(); i++)
                        outputBuffer.append(overdueLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalPaidAmount);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }
                // Each section's list holds the ready-made lines from the loop; only the closing
                // total is padded here.
                if (totalPermisionPrice > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_zeeleer)).append("\n");
                    for (int i = 0; i < partialLines.size(); i++)
                        outputBuffer.append(partialLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalPermisionPrice);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }
                // The beleneer section closes the three payment kinds whose sum forms the grand
                // total below.
                if (totalDiscMoney > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_beleneer)).append("\n");
                    for (int i = 0; i < discountList.size(); i++)
                        outputBuffer.append(discountList.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalDiscMoney);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }

                //Нийт авсан
                double butsaaltuun = totalPaidAmount + totalPermisionPrice + totalDiscMoney;
                // Only the three payment sections count in this total; gifts, credit and horgodol
                // are printed apart and not added.
                String butsaaltuunString = String.format("%,.0f", butsaaltuun);
                // The width 26 gives 25 - length spaces, so "1,000,000" (9) gets 16 spaces.
                int lengthButsaaltuun = 26 - butsaaltuunString.length();
                String buts_space = "";
                for (int j = 1; j < lengthButsaaltuun; j++)
                    buts_space += " ";
                buts_space += butsaaltuunString;
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.text_print_summary_boldun) + buts_space).append("\n");
                outputBuffer.append("------------------------------------------").append("\n");

                // The gift total is padded with 25 - length - 1 spaces, a narrower field than the
                // payment totals.
                if (totalBonusAmount > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_uramshuulal)).append("\n");
                    for (int i = 0; i < giftLines.size(); i++)
                        outputBuffer.append(giftLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String totalGiftPrice = String.format("%,.0f", totalBonusAmount);
                    // 25 sets the field for the gift total: "50,000" (6) gets 18 spaces.
                    int lengthTGP = 25 - totalGiftPrice.length();
                    String gtt_space = "";
                    for (int j = 1; j < lengthTGP; j++)
                        gtt_space += " ";
                    gtt_space += totalGiftPrice;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunuramshuulal)).append(gtt_space).append("\n\n");
                }

                // The credit section uses the same 24-character total field as gifts.
                if (hongololt > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_hongololt)).append("\n");
                    for (int i = 0; i < creditLines.size(); i++)
                        outputBuffer.append(creditLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tbonusAmount = String.format("%,.0f", hongololt);
                    int lengthTBA = 25 - tbonusAmount.length();
                    String tba_space = "";
                    for (int j = 1; j < lengthTBA; j++)
                        tba_space += " ";
                    tba_space += tbonusAmount;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_hung)).append(tba_space).append("\n\n");
                }

                // horogdol lines were collected from the column named by the loginPrefs_horgodol
                // resource.
                if (horogdol > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_horogdol)).append("\n");
                    for (int i = 0; i < amountList.size(); i++)
                        outputBuffer.append(amountList.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tbonusAmount = String.format("%,.0f", horogdol);
                    int lengthTBA = 25 - tbonusAmount.length();
                    String tba_space = "";
                    for (int j = 1; j < lengthTBA; j++)
                        tba_space += " ";
                    tba_space += tbonusAmount;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunhorogdol)).append(tba_space).append("\n\n");
                }

                // The footer matches the other branches; bluetoothConnected is set right after it.
                outputBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(employeeName).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_utas)).append(contactInfo).append("\n\n\n");
                bluetoothConnected = true;
            }

            // Returns summary by customer: three refund kinds taken from column 15, with no gift,
            // credit or horgodol groups.
            if (actionType.equals(getResources().getString(R.string.dtpsa_butsaalt))) {
                copyCount = 1;
                // Bound to docDate and distributorCode, like the sales branch.
                Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_printsummary_sql_DistributorTransDismissOrder),
                        new String[]{docDate, distributorCode});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        posHeader = "POS #:" + customerAddress;
                        padding = "";
                        for (int i = 0; i < 14; i++)
                            padding += " ";
                        dateLine = getResources().getString(R.string.p_app_txt_ognoo) + formatter.format(date) + padding + getResources().getString(R.string.p_app_txt_tsag)
                                + new SimpleDateFormat("HH:mm:ss").format(date);
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append("Борлуулалтын буцаалт нэгтгэл /харилцагчаар/").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(companyName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_ttd)).append(taxpayerNumber).append("  ").append(getResources().getString(R.string.p_app_txt_burtgelnum)).append(distributorName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(address).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_email)).append(customerName).append("\n");
                        outputBuffer.append(posHeader).append("\n");
                        outputBuffer.append(dateLine).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_summheader)).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        bonusAmount = 0;
                        changeAmount = 0;
                        line = "";
                        memo = "";
                        while (!cursor.isAfterLast()) {
                            line = "";
                            // Column 12 is the amount and 14 the customer name, as in the sales
                            // layout.
                            String amountText = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(12)));
                            padding = "";

                            if (cursor.getString(1).length() == 1)
                                paddedNumber = "000" + cursor.getString(1);
                            if (cursor.getString(1).length() == 2)
                                paddedNumber = "00" + cursor.getString(1);
                            if (cursor.getString(1).length() == 3)
                                paddedNumber = getResources().getString(R.string.text_txt0) + cursor.getString(1);
                            if (cursor.getString(1).length() >= 4)
                                paddedNumber = cursor.getString(1);

                            if (commonUtils.ConvertStringToDouble(cursor.getString(12)) > 0) {
                                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(14);

                                int lengthLine = line.length();
                                int amountLength = amountText.length();
                                int totalLength = lengthLine + amountLength;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - amountLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + amountText;
                                    padding = "";
                                } else {
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + amountText;
                                }

                                // paddedNumber is computed again from the same column, so it
                                // always equals the value from the top of the loop.
                                if (cursor.getString(1).length() == 1)
                                    paddedNumber = "000" + cursor.getString(1);
                                if (cursor.getString(1).length() == 2)
                                    paddedNumber = "00" + cursor.getString(1);
                                if (cursor.getString(1).length() == 3)
                                    paddedNumber = getResources().getString(R.string.text_txt0) + cursor.getString(1);
                                if (cursor.getString(1).length() >= 4)
                                    paddedNumber = cursor.getString(1);

                                line = paddedNumber + " " + line;
                                // Column 15 picks among three refund kinds; unmatched values drop
                                // the line.
                                if (cursor.getString(15).equals(getResources().getString(R.string.dtpsa_belen_tolson))) {
                                    discountList.add(line);
                                    totalDiscMoney += commonUtils.ConvertStringToDouble(cursor.getString(12));
                                }
                                if (cursor.getString(15).equals(getResources().getString(R.string.dtpsa_avlagaas))) {
                                    partialLines.add(line);
                                    totalPermisionPrice += commonUtils.ConvertStringToDouble(cursor.getString(12));
                                }
                                if (cursor.getString(15).equals(getResources().getString(R.string.dtpsa_baraa_tolson))) {
                                    overdueLines.add(line);
                                    totalPaidAmount += commonUtils.ConvertStringToDouble(cursor.getString(12));
                                }
                            }
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }

                // Order here is avlagaas, then belen_tolson, then baraa_tolson, which differs from
                // the sales branch.
                if (totalPermisionPrice > 0) {
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_avlagaashassan)).append("\n");
                    for (int i = 0; i < partialLines.size(); i++)
                        outputBuffer.append(partialLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalPermisionPrice);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }

                if (totalDiscMoney > 0) {
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_belentolson)).append("\n");
                    for (int i = 0; i < discountList.size(); i++)
                        outputBuffer.append(discountList.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalDiscMoney);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }

                // The third refund section uses the same 37-character total field.
                if (totalPaidAmount > 0) {
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_baraagaarsolson)).append("\n");
                    for (int i = 0; i < overdueLines.size(); i++)
                        outputBuffer.append(overdueLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalPaidAmount);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }

                //Нийт авсан

                double butsaaltuun_1 = totalPermisionPrice + totalDiscMoney + totalPaidAmount;
                // The returns total sums all three kinds in a 27-character field (28 - length,
                // less one).
                String butsaaltuunString_1 = String.format("%,.0f", butsaaltuun_1);
                // "2,500" (5) gives 22 spaces before the amount.
                int lengthButsaaltuun_1 = 28 - butsaaltuunString_1.length();
                String buts_space = "";
                for (int j = 1; j < lengthButsaaltuun_1; j++)
                    buts_space += " ";
                buts_space += butsaaltuunString_1;
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_butsaaltyndun) + buts_space).append("\n");
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(employeeName).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_utas)).append(contactInfo).append("\n\n\n");
                bluetoothConnected = true;
            }

            // Distribution summary by customer: the day filter is spliced into the SQL text rather
            // than bound.
            if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))) {
                copyCount = 1;
                // sqlEscapeString turns each bound into a quoted SQL literal. docDate now holds
                // this fragment instead of the plain date, and later code in this branch sees the
                // fragment.
                docDate = " ddocdate>=" + DatabaseUtils.sqlEscapeString(docDate + " 00:00:00") + " and ddocdate<=" + DatabaseUtils.sqlEscapeString(docDate + " 23:59:59") + " ";
                // The statement is prefix resource + date fragment + suffix resource; only
                // distributorCode is a bound argument, so the suffix must contain exactly one
                // placeholder.
                Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_printsummary_sql_distributor_distribution) + docDate +
                        getResources().getString(R.string.customerorder_printsummary_sql_distributor_distribution_con), new String[]{distributorCode});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        posHeader = "POS #:" + customerAddress;
                        padding = "";
                        for (int i = 0; i < 14; i++)
                            padding += " ";
                        dateLine = getResources().getString(R.string.p_app_txt_ognoo) + formatter.format(date) + padding + getResources().getString(R.string.p_app_txt_tsag)
                                + new SimpleDateFormat("HH:mm:ss").format(date);
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append("Түгээлт нэгтгэл /харилцагчаар/").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(companyName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_ttd)).append(taxpayerNumber).append("  ").append(getResources().getString(R.string.p_app_txt_burtgelnum)).append(distributorName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(address).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_email)).append(customerName).append("\n");
                        outputBuffer.append(posHeader).append("\n");
                        outputBuffer.append(dateLine).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_summheader)).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        bonusAmount = 0;
                        changeAmount = 0;
                        line = "";
                        memo = "";
                        while (!cursor.isAfterLast()) {
                            line = "";
                            String amountText = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(26)));
                            padding = "";

                            // The document number here is cut to its last four characters:
                            // "INV000123" gives "0123".
                            int lengthNumber = cursor.getString(1).length();
                            // substring needs at least four characters; a shorter value throws
                            // StringIndexOutOfBoundsException.
                            paddedNumber = cursor.getString(1).substring(lengthNumber - 4, lengthNumber);

                            // Column 26 is the amount, 15 the customer name and 19 the payment
                            // kind in this query.
                            if (commonUtils.ConvertStringToDouble(cursor.getString(26)) > 0) {
                                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(15);

                                int lengthLine = line.length();
                                int amountLength = amountText.length();
                                int totalLength = lengthLine + amountLength;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - amountLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + amountText;
                                    padding = "";
                                } else {
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + amountText;
                                }
                                line = paddedNumber + " " + line;
                                // The same three payment kinds as in sales, read from column 19.
                                if (cursor.getString(19).equals(getResources().getString(R.string.dtpsa_beleneer))) {
                                    discountList.add(line);
                                    totalDiscMoney += commonUtils.ConvertStringToDouble(cursor.getString(26));
                                }
                                if (cursor.getString(19).equals(getResources().getString(R.string.dtpsa_zeeleer))) {
                                    partialLines.add(line);
                                    totalPermisionPrice += commonUtils.ConvertStringToDouble(cursor.getString(26));
                                }
                                if (cursor.getString(19).equals(getResources().getString(R.string.dtpsa_daraa_tol))) {
                                    overdueLines.add(line);
                                    totalPaidAmount += commonUtils.ConvertStringToDouble(cursor.getString(26));
                                }
                            }
                            // A gift line is chosen by column 41 and shows column 42, while its
                            // total adds the column named "gift_amount".
                            if (commonUtils.ConvertStringToDouble(cursor.getString(41)) > 0) {
                                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(15);

                                // The gift line shows column 42, so the printed gift amounts need
                                // not add up to totalBonusAmount if the two columns differ.
                                String amountText3 = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(42)));
                                int lengthLine = line.length();
                                int amountLength = amountText3.length();
                                int totalLength = lengthLine + amountLength;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - amountLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + amountText3;
                                    padding = "";
                                } else {
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + amountText3;
                                }

                                line = paddedNumber + " " + line;
                                giftLines.add(line);
                                // totalBonusAmount comes from the named gift_amount column, not
                                // from column 42.
                                totalBonusAmount += commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex("gift_amount")));
                            }
                            // Column 20 above zero adds a credit line to creditLines and
                            // hongololt.
                            if (commonUtils.ConvertStringToDouble(cursor.getString(20)) > 0) {
                                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(15);

                                String amountText2 = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(20)));
                                int lengthLine = line.length();
                                int amountLength = amountText2.length();
                                int totalLength = lengthLine + amountLength;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - amountLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + amountText2;
                                    padding = "";
                                } else {
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + amountText2;
                                }
                                line = paddedNumber + " " + line;
                                creditLines.add(line);
                                hongololt += commonUtils.ConvertStringToDouble(cursor.getString(20));
                            }

                            // horgodol lines and totals follow the same pattern as in sales.
                            if (commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol)))) > 0) {

                                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    line = getResources().getString(R.string.customerorder_tobaguulah);
                                else
                                    line = cursor.getString(15);

                                String amountText3 = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol)))));
                                int lengthLine = line.length();
                                int amountLength = amountText3.length();
                                int totalLength = lengthLine + amountLength;
                                if (totalLength > 37) {
                                    padding = "";
                                    int paddingCount = 42 - amountLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + "\n" + padding + amountText3;
                                    padding = "";
                                } else {
                                    padding = "";
                                    int paddingCount = 37 - totalLength;
                                    for (int i = 0; i < paddingCount; i++)
                                        padding += " ";
                                    line = line + padding + amountText3;
                                }

                                line = paddedNumber + " " + line;
                                amountList.add(line);
                                horogdol += commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
                            }

                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }

                // Section order matches the sales branch.
                if (totalPaidAmount > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_daraatol)).append("\n");
                    for (int i = 0; i < overdueLines.size(); i++)
                        outputBuffer.append(overdueLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalPaidAmount);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }
                if (totalPermisionPrice > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_zeeleer)).append("\n");
                    for (int i = 0; i < partialLines.size(); i++)
                        outputBuffer.append(partialLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalPermisionPrice);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }
                if (totalDiscMoney > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_beleneer)).append("\n");
                    for (int i = 0; i < discountList.size(); i++)
                        outputBuffer.append(discountList.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalDiscMoney);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }

                //Нийт авсан

                double butsaaltuun_1 = totalPaidAmount + totalPermisionPrice + totalDiscMoney;
                // The distribution total sums the three payment kinds in a 26-character field (27
                // - length, less one).
                String butsaaltuunString_1 = String.format("%,.0f", butsaaltuun_1);
                // For example "300,000" (7) gets 19 spaces.
                int lengthButsaaltuun_1 = 27 - butsaaltuunString_1.length();
                String buts_space = "";
                for (int j = 1; j < lengthButsaaltuun_1; j++)
                    buts_space += " ";
                buts_space += butsaaltuunString_1;
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_tugeeltindun) + buts_space).append("\n");
                outputBuffer.append("------------------------------------------").append("\n");

                // Gift, credit and horgodol sections follow the total, as in sales.
                if (totalBonusAmount > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_uramshuulal)).append("\n");
                    for (int i = 0; i < giftLines.size(); i++)
                        outputBuffer.append(giftLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String totalGiftPrice = String.format("%,.0f", totalBonusAmount);
                    int lengthTGP = 25 - totalGiftPrice.length();
                    String gtt_space = "";
                    for (int j = 1; j < lengthTGP; j++)
                        gtt_space += " ";
                    gtt_space += totalGiftPrice;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunuramshuulal)).append(gtt_space).append("\n\n");
                }

                if (hongololt > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_hongololt)).append("\n");
                    for (int i = 0; i < creditLines.size(); i++)
                        outputBuffer.append(creditLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tbonusAmount = String.format("%,.0f", hongololt);
                    int lengthTBA = 25 - tbonusAmount.length();
                    String tba_space = "";
                    for (int j = 1; j < lengthTBA; j++)
                        tba_space += " ";
                    tba_space += tbonusAmount;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_hung)).append(tba_space).append("\n\n");
                }

                if (horogdol > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_horogdol)).append("\n");
                    for (int i = 0; i < amountList.size(); i++)
                        outputBuffer.append(amountList.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tbonusAmount = String.format("%,.0f", horogdol);
                    int lengthTBA = 25 - tbonusAmount.length();
                    String tba_space = "";
                    for (int j = 1; j < lengthTBA; j++)
                        tba_space += " ";
                    tba_space += tbonusAmount;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunhorogdol)).append(tba_space).append("\n\n");
                }

                outputBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(employeeName).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_utas)).append(contactInfo).append("\n\n\n");
                bluetoothConnected = true;
            }

            // Order summary by customer: the day is bound as two timestamps, and a delivery date
            // from the first row is added to the header.
            if (actionType.equals(getResources().getString(R.string.text_zahialga))) {
                copyCount = 1;
                // The bounds cover the whole day: docDate + " 00:00:00" to docDate + " 23:59:59",
                // then distributorCode.
                Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_printsummary_sql_DistributorTransSalesmanMoveOrder),
                        new String[]{docDate + " 00:00:00", docDate + " 23:59:59", distributorCode});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        // The delivery date comes from the docdate column of the first row only,
                        // even when rows have different dates.
                        String docdateForHeader = cursor.getString(cursor.getColumnIndex("docdate"));
                        posHeader = "POS #:" + customerAddress;
                        padding = "";
                        for (int i = 0; i < 14; i++)
                            padding += " ";
                        dateLine = getResources().getString(R.string.p_app_txt_ognoo) + formatter.format(date) + padding + getResources().getString(R.string.p_app_txt_tsag) +
                                new SimpleDateFormat("HH:mm:ss").format(date);
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append("Захиалга нэгтгэл /харилцагчаар/").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(companyName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_ttd)).append(taxpayerNumber).append("  ").append(getResources().getString(R.string.p_app_txt_burtgelnum)).append(distributorName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(address).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_email)).append(customerName).append("\n");
                        // The delivery date line is printed only in the order summaries, between
                        // the e-mail and POS lines.
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_hurgetlhiihognoo)).append(docdateForHeader).append("\n");
                        outputBuffer.append(posHeader).append("\n");
                        outputBuffer.append(dateLine).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_summheader)).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        bonusAmount = 0;
                        changeAmount = 0;
                        line = "";
                        memo = "";
                        // getCount was already checked above, so this inner test always passes.
                        if (cursor.getCount() > 0) {
                            while (!cursor.isAfterLast()) {
                                line = "";
                                // Column 10 is the order amount, 13 the customer name and 18 the
                                // payment kind.
                                String amountText = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(10)));

                                if (cursor.getString(1).length() == 1)
                                    paddedNumber = "000" + cursor.getString(1);
                                if (cursor.getString(1).length() == 2)
                                    paddedNumber = "00" + cursor.getString(1);
                                if (cursor.getString(1).length() == 3)
                                    paddedNumber = getResources().getString(R.string.text_txt0) + cursor.getString(1);
                                if (cursor.getString(1).length() >= 4)
                                    paddedNumber = cursor.getString(1);

                                padding = "";
                                //Хэрэв Захиалга авсан бол
                                if (commonUtils.ConvertStringToDouble(cursor.getString(10)) > 0) {
                                    if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                        line = getResources().getString(R.string.customerorder_tobaguulah);
                                    else
                                        line = cursor.getString(13);

                                    int lengthLine = line.length();
                                    int amountLength = amountText.length();
                                    int totalLength = lengthLine + amountLength;
                                    if (totalLength > 37) {
                                        padding = "";
                                        int paddingCount = 42 - amountLength;
                                        for (int i = 0; i < paddingCount; i++)
                                            padding += " ";
                                        line = line + "\n" + padding + amountText;
                                        padding = "";
                                    } else {
                                        padding = "";
                                        int paddingCount = 37 - totalLength;
                                        for (int i = 0; i < paddingCount; i++)
                                            padding += " ";
                                        line = line + padding + amountText;
                                    }

                                    line = paddedNumber + " " + line;
                                    // Lines are sorted by column 18 into the same three payment
                                    // lists as sales.
                                    if (cursor.getString(18).equals(getResources().getString(R.string.dtpsa_beleneer))) {
                                        discountList.add(line);
                                        totalDiscMoney += commonUtils.ConvertStringToDouble(cursor.getString(10));
                                    }
                                    if (cursor.getString(18).equals(getResources().getString(R.string.dtpsa_zeeleer))) {
                                        partialLines.add(line);
                                        totalPermisionPrice += commonUtils.ConvertStringToDouble(cursor.getString(10));
                                    }
                                    if (cursor.getString(18).equals(getResources().getString(R.string.dtpsa_daraa_tol))) {
                                        overdueLines.add(line);
                                        totalPaidAmount += commonUtils.ConvertStringToDouble(cursor.getString(10));
                                    }
                                }

                                // Gift lines use column 21 as the test and column 22 for the
                                // printed amount and total.
                                if (commonUtils.ConvertStringToDouble(cursor.getString(21)) > 0) {
                                    if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                        line = getResources().getString(R.string.customerorder_tobaguulah);
                                    else
                                        line = cursor.getString(13);

                                    // Both the line and totalBonusAmount use column 22 here.
                                    String amountText2 = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(22)));
                                    int lengthLine = line.length();
                                    int amountLength = amountText2.length();
                                    int totalLength = lengthLine + amountLength;
                                    if (totalLength > 37) {
                                        padding = "";
                                        int paddingCount = 42 - amountLength;
                                        for (int i = 0; i < paddingCount; i++)
                                            padding += " ";
                                        line = line + "\n" + padding + amountText2;
                                        padding = "";
                                    } else {
                                        padding = "";
                                        int paddingCount = 37 - totalLength;
                                        for (int i = 0; i < paddingCount; i++)
                                            padding += " ";
                                        line = line + padding + amountText2;
                                    }

                                    line = paddedNumber + " " + line;
                                    giftLines.add(line);
                                    totalBonusAmount += commonUtils.ConvertStringToDouble(cursor.getString(22));
                                }
                                // Column 11 above zero adds a credit line.
                                if (commonUtils.ConvertStringToDouble(cursor.getString(11)) > 0) {

                                    if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                        line = getResources().getString(R.string.customerorder_tobaguulah);
                                    else
                                        line = cursor.getString(13);

                                    String amountText3 = String.format("%,.0f", commonUtils.ConvertStringToDouble(cursor.getString(11)));
                                    int lengthLine = line.length();
                                    int amountLength = amountText3.length();
                                    int totalLength = lengthLine + amountLength;
                                    if (totalLength > 37) {
                                        padding = "";
                                        int paddingCount = 42 - amountLength;
                                        for (int i = 0; i < paddingCount; i++)
                                            padding += " ";
                                        line = line + "\n" + padding + amountText3;
                                        padding = "";
                                    } else {
                                        padding = "";
                                        int paddingCount = 37 - totalLength;
                                        for (int i = 0; i < paddingCount; i++)
                                            padding += " ";
                                        line = line + padding + amountText3;
                                    }

                                    line = paddedNumber + " " + line;
                                    creditLines.add(line);
                                    hongololt += commonUtils.ConvertStringToDouble(cursor.getString(11));
                                }
                                cursor.moveToNext();
                            }
                        }
                    }
                    cursor.close();
                }

                if (totalPaidAmount > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_daraatol)).append("\n");
                    for (int i = 0; i < overdueLines.size(); i++)
                        outputBuffer.append(overdueLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalPaidAmount);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }
                if (totalPermisionPrice > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_zeeleer)).append("\n");
                    for (int i = 0; i < partialLines.size(); i++)
                        outputBuffer.append(partialLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalPermisionPrice);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }
                if (totalDiscMoney > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_beleneer)).append("\n");
                    for (int i = 0; i < discountList.size(); i++)
                        outputBuffer.append(discountList.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tootsoo = String.format("%,.0f", totalDiscMoney);
                    int lengthSpace = 38 - tootsoo.length();
                    String tootsoolSpace = "";
                    for (int j = 1; j < lengthSpace; j++)
                        tootsoolSpace += " ";
                    tootsoolSpace += tootsoo;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(tootsoolSpace).append("\n\n");
                }

                //Нийт авсан

                double zahialgatuun = totalPaidAmount + totalPermisionPrice + totalDiscMoney;
                // The order total sums the three payment kinds in a 27-character field.
                String zahialgatuunS = String.format("%,.0f", zahialgatuun);
                // "12,000" (6) gives 21 spaces.
                int lengthZahialga = 28 - zahialgatuunS.length();
                String zahialgas_space = "";
                for (int j = 1; j < lengthZahialga; j++)
                    zahialgas_space += " ";
                zahialgas_space += zahialgatuunS;
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_zahialgadun) + zahialgas_space).append("\n");
                outputBuffer.append("------------------------------------------").append("\n");

                // No horgodol section exists for orders; only gift and credit follow the total.
                if (totalBonusAmount > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_uramshuulal)).append("\n");
                    for (int i = 0; i < giftLines.size(); i++)
                        outputBuffer.append(giftLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String totalGiftPrice = String.format("%,.0f", totalBonusAmount);
                    int lengthTGP = 25 - totalGiftPrice.length();
                    String gtt_space = "";
                    for (int j = 1; j < lengthTGP; j++)
                        gtt_space += " ";
                    gtt_space += totalGiftPrice;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunuramshuulal)).append(gtt_space).append("\n\n");
                }

                if (hongololt > 0) {
                    outputBuffer.append(getResources().getString(R.string.text_print_hongololt)).append("\n");
                    for (int i = 0; i < creditLines.size(); i++)
                        outputBuffer.append(creditLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");
                    String tbonusAmount = String.format("%,.0f", hongololt);
                    int lengthTBA = 25 - tbonusAmount.length();
                    String tba_space = "";
                    for (int j = 1; j < lengthTBA; j++)
                        tba_space += " ";
                    tba_space += tbonusAmount;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_hung)).append(tba_space).append("\n\n");
                }
                outputBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(employeeName).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_utas)).append(contactInfo).append("\n\n\n");
                bluetoothConnected = true;
            }
        }

        // Per-product layouts: one numbered line per product row with unit and quantity, then
        // quantity totals per product, then a customer and bill list built from a second query.
        if (headerType == 1) {
            if (actionType.equals(getResources().getString(R.string.dtpsa_boruulalt))) {
                copyCount = 1;
                // The detail query; the matching totals query runs later with the same two
                // arguments.
                Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_printsummarycust_sql_distributorTransSalesmanCustomerOrder),
                        new String[]{docDate, distributorCode});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        posHeader = "POS #:" + customerAddress;
                        padding = "";
                        for (int i = 0; i < 14; i++)
                            padding += " ";
                        dateLine = getResources().getString(R.string.p_app_txt_ognoo) + formatter.format(date) + padding + getResources().getString(R.string.p_app_txt_tsag)
                                + new SimpleDateFormat("HH:mm:ss").format(date);
                        outputBuffer.append("------------------------------------------").append("\n");
                        // The title and the baraaheaders heading mark the product layout; columns
                        // follow the line format built below.
                        outputBuffer.append("Борлуулалт нэгтгэл /бараагаар/").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(companyName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_ttd)).append(taxpayerNumber).append("  ").append(getResources().getString(R.string.p_app_txt_burtgelnum)).append(distributorName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(address).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_email)).append(customerName).append("\n");
                        outputBuffer.append(posHeader).append("\n");
                        outputBuffer.append(dateLine).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        // The column heading comes from a resource and is the same for all four
                        // product summaries.
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_baraaheaders)).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        bonusAmount = 0;
                        changeAmount = 0;
                        line = "";
                        memo = "";

                        // This repeats the getCount check just made, so the loop always runs here.
                        if (cursor.getCount() > 0) {
                            // Sold and gift lines are numbered separately, each from 1.
                            int totalLine = 1;
                            int totalGiftLine = 1;
                            // A line number of three or more digits keeps the previous printed line.
                            String lastLine = "";
                            while (!cursor.isAfterLast()) {
                                // Column 10 is the sold quantity; rows with zero or less print no
                                // sold line.
                                if (commonUtils.ConvertStringToDouble(cursor.getString(10)) > 0) {
                                    // bonusAmount sums column 12 for rows whose column 23 equals
                                    // text_txt_00001; it is not printed in this branch.
                                    if (cursor.getString(23).equals(getResources().getString(R.string.text_txt_00001)))
                                        bonusAmount += commonUtils.ConvertStringToDouble(cursor.getString(12));

                                    // If columns 7 and 8 match, column 22 is used as the per-unit
                                    // weight directly; otherwise GetCargoWeight converts it for
                                    // product column 4 and unit column 8.
                                    if (cursor.getString(7).equals(cursor.getString(8))) {
                                        changeAmount += commonUtils.ConvertStringToDouble(cursor.getString(10)) * commonUtils.ConvertStringToDouble(cursor.getString(22));
                                    } else {
                                        changeAmount += commonUtils.ConvertStringToDouble(cursor.getString(10)) *
                                                (GetCargoWeight(cursor.getString(4), cursor.getString(8), commonUtils.ConvertStringToDouble(cursor.getString(22))));
                                    }

                                    // The row's code in column 8 is matched against every product
                                    // code; each match adds the quantity, so duplicate codes in
                                    // the unit list would each receive it.
                                    for (int i = 0; i < billItemLines.length; i++)
                                        if (billItemLines[i].equals(cursor.getString(8)))
                                            itemQuantities[i] = itemQuantities[i] + commonUtils.ConvertStringToDouble(cursor.getString(10));

                                    padding = "";

                                    // The unit text must have at least two characters;
                                    // substring(0, 2) throws StringIndexOutOfBoundsException on
                                    // shorter values.
                                    unitCode = cursor.getString(9);
                                    // Three two-letter prefixes shrink to one letter; any other
                                    // prefix stays two letters, and the spacing below depends on
                                    // that length.
                                    unitCode = unitCode.substring(0, 2);
                                    if (unitCode.equals("ши"))
                                        unitCode = "ш";
                                    if (unitCode.equals("ха"))
                                        unitCode = "х";
                                    if (unitCode.equals("үү"))
                                        unitCode = "ү";
                                    // Column 5 is the product name; column 24 is appended as a
                                    // barcode when enabled and present.
                                    String unitName = cursor.getString(5);
                                    // The barcode is added only when printBarcode equals defstryes
                                    // and column 24 is neither empty nor the text_txt_null
                                    // placeholder.
                                    if (printBarcode.equals(getResources().getString(R.string.defstryes)) && cursor.getString(24).isEmpty() == false &&
                                            cursor.getString(24).equals(getResources().getString(R.string.text_txt_null)) == false &&
                                            cursor.getString(24).equals("") == false) {
                                        unitName += " " + cursor.getString(24);
                                    }
                                    String UnitName;
                                    boolean bused = false;
                                    // Names over 27 characters end in a newline, so the unit and
                                    // quantity go on the next line at a fixed column.
                                    if (unitName.length() > 27) {
                                        bused = false;
                                        UnitName = unitName + "\n";
                                    } else {
                                        bused = true;
                                        UnitName = unitName;
                                    }

                                    String baraaQnty = "";
                                    // Whole numbers print without decimals and others with two:
                                    // 2.5 gives "2.50" and 3.0 gives "3".
                                    double dnuQnty = commonUtils.ConvertStringToDouble(cursor.getString(10)) - (int) commonUtils.ConvertStringToDouble(cursor.getString(10));
                                    if (dnuQnty > 0.0)
                                        baraaQnty = String.format("%.2f", commonUtils.ConvertStringToDouble(cursor.getString(10)));
                                    else
                                        baraaQnty = String.format("%.0f", commonUtils.ConvertStringToDouble(cursor.getString(10)));

                                    // The prefix is the line number plus two spaces for one digit
                                    // or one space for two digits, 3 characters either way.
                                    String lineNumber = Integer.toString(totalLine);
                                    if (lineNumber.length() == 1)
                                        lastLine = lineNumber + "  " + UnitName;
                                    if (lineNumber.length() == 2)
                                        lastLine = lineNumber + " " + UnitName;
                                    UnitName = lastLine;

                                    // Padding starts at one space and grows by 30 minus the
                                    // numbered name length. "1  Milk" (7) gets 1 + 23 = 24 spaces,
                                    // reaching column 31.
                                    padding = " ";
                                    // A wrapped name gets a full 31 spaces, so the unit starts at
                                    // column 31 on the following line as well.
                                    if (bused) {
                                        for (int i = 0; i < 30 - UnitName.length(); i++)
                                            padding += " ";
                                    } else {
                                        for (int i = 0; i < 30; i++)
                                            padding += " ";
                                    }

                                    String qnty = padding;
                                    padding = "";
                                    // The quantity is right-aligned in 8 characters: "12" gets 6
                                    // spaces.
                                    int padLength = 8 - baraaQnty.length();
                                    for (int i = 0; i < padLength; i++)
                                        padding += " ";

                                    // Unit plus spacing is always 3 characters, so "1  Milk" ends
                                    // at 31 + 3 + 8 = 42.
                                    if (unitCode.length() == 1)
                                        UnitName += qnty + unitCode + "  " + padding + baraaQnty;
                                    if (unitCode.length() == 2)
                                        UnitName += qnty + unitCode + " " + padding + baraaQnty;

                                    padding = "";
                                    // Sold lines go straight into outputBuffer, while gift lines
                                    // wait in giftLines and print after the quantity totals.
                                    totalLine++;
                                    outputBuffer.append(UnitName).append("\n");
                                    lastLine = UnitName;
                                }

                                // Column 20 is the gift quantity; it adds to weight and
                                // giftQuantities using the same unit and weight columns as the
                                // sold quantity.
                                if (commonUtils.ConvertStringToDouble(cursor.getString(20)) > 0) {
                                    unitCode = cursor.getString(9);
                                    unitCode = unitCode.substring(0, 2);
                                    if (unitCode.equals("ши"))
                                        unitCode = "ш";
                                    if (unitCode.equals("ха"))
                                        unitCode = "х";
                                    if (unitCode.equals("үү"))
                                        unitCode = "ү";

                                    // Gift weight counts in changeAmount too, so the printed total
                                    // weight covers sold and gift quantities.
                                    if (cursor.getString(7).equals(cursor.getString(8))) {
                                        changeAmount += commonUtils.ConvertStringToDouble(cursor.getString(20)) * commonUtils.ConvertStringToDouble(cursor.getString(22));
                                    } else {
                                        changeAmount += commonUtils.ConvertStringToDouble(cursor.getString(20)) *
                                                (GetCargoWeight(cursor.getString(4), cursor.getString(8), commonUtils.ConvertStringToDouble(cursor.getString(22))));
                                    }

                                    // Gift totals by product go to giftQuantities, using the same
                                    // code match as sold quantities.
                                    for (int i = 0; i < billItemLines.length; i++)
                                        if (billItemLines[i].equals(cursor.getString(8)))
                                            giftQuantities[i] = giftQuantities[i] + commonUtils.ConvertStringToDouble(cursor.getString(20));

                                    String unitName = cursor.getString(5);
                                    if (printBarcode.equals(getResources().getString(R.string.defstryes)) && cursor.getString(24).isEmpty() == false &&
                                            cursor.getString(24).equals(getResources().getString(R.string.text_txt_null)) == false &&
                                            cursor.getString(24).equals("") == false) {
                                        unitName += " " + cursor.getString(24);
                                    }

                                    // Gift quantity formatting follows the sold quantity rule: two
                                    // decimals only when there is a fraction.
                                    String baraaQnty1 = "";
                                    double dnuQnty1 = commonUtils.ConvertStringToDouble(cursor.getString(20)) - (int) commonUtils.ConvertStringToDouble(cursor.getString(20));
                                    if (dnuQnty1 > 0.0)
                                        baraaQnty1 = String.format("%.2f", commonUtils.ConvertStringToDouble(cursor.getString(20)));
                                    else
                                        baraaQnty1 = String.format("%.0f", commonUtils.ConvertStringToDouble(cursor.getString(20)));

                                    String UnitName;
                                    boolean bused = false;
                                    if (unitName.length() > 27) {
                                        bused = false;
                                        UnitName = unitName + "\n";
                                    } else {
                                        bused = true;
                                        UnitName = unitName;
                                    }

                                    // Gift lines take their number from totalGiftLine, counting
                                    // separately from sold lines.
                                    String lineNumber = Integer.toString(totalGiftLine);
                                    if (lineNumber.length() == 1)
                                        lastLine = lineNumber + "  " + UnitName;
                                    if (lineNumber.length() == 2)
                                        lastLine = lineNumber + " " + UnitName;
                                    UnitName = lastLine;

                                    padding = " ";
                                    if (bused) {
                                        for (int i = 0; i < 30 - UnitName.length(); i++)
                                            padding += " ";
                                    } else {
                                        for (int i = 0; i < 30; i++)
                                            padding += " ";
                                    }

                                    String qnty = padding;
                                    padding = "";
                                    int padLength = 8 - baraaQnty1.length();
                                    for (int i = 0; i < padLength; i++)
                                        padding += " ";

                                    if (unitCode.length() == 1)
                                        UnitName += qnty + unitCode + "  " + padding + baraaQnty1;
                                    if (unitCode.length() == 2)
                                        UnitName += qnty + unitCode + " " + padding + baraaQnty1;

                                    padding = "";
                                    // Collected for the gift section printed after the sold
                                    // quantity summary.
                                    giftLines.add(UnitName);
                                    totalGiftLine++;
                                    lastLine = UnitName;
                                }
                                cursor.moveToNext();
                            }
                        }
                    }
                    cursor.close();
                }

                // Builds a one-line summary such as "12 ab; 2.50 cd;" from every product with a
                // positive total, in itemNameList order.
                String Quantity = "";
                // Each product's unit abbreviation comes from the first two characters of its name
                // in billHeaderLines, so each name needs at least two characters.
                for (int j = 0; j < itemQuantities.length; j++) {
                    if (itemQuantities[j] > 0.0) {
                        double j_item_quantity = itemQuantities[j];
                        double j_item_rounded = j_item_quantity - (int) j_item_quantity;
                        String quantity_item = "";
                        if (j_item_rounded > 0.0)
                            quantity_item = String.format("%,.2f", j_item_quantity);
                        else
                            quantity_item = String.format("%,.0f", j_item_quantity);

                        String b_header_line = billHeaderLines[j];
                        // Same two-letter rule as the product lines, applied to the product-unit
                        // name.
                        unitCode = b_header_line.substring(0, 2);
                        if (unitCode.equals("ши"))
                            unitCode = "ш";
                        if (unitCode.equals("ха"))
                            unitCode = "х";
                        if (unitCode.equals("үү"))
                            unitCode = "ү";
                        // Entries are joined with a space and each ends with ";".
                        if (Quantity.equals(""))
                            Quantity = quantity_item + " " + unitCode + ";";
                        else
                            Quantity += " " + quantity_item + " " + unitCode + ";";
                    }
                }

                outputBuffer.append("------------------------------------------").append("\n");
                // Right-aligned in 37 characters: a 13-character summary gets 24 spaces, and a
                // longer one over 37 gets none.
                int lengthQnty = 38 - Quantity.length();
                String qnty = "";
                for (int i = 1; i < lengthQnty; i++)
                    qnty += " ";
                qnty += Quantity;
                outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(qnty).append("\n");
                // The gift section and its own quantity summary print only if at least one gift
                // line was collected.
                if (giftLines.size() > 0) {
                    outputBuffer.append("\n");
                    outputBuffer.append(getResources().getString(R.string.text_print_uramshuulal)).append("\n");
                    for (int i = 0; i < giftLines.size(); i++)
                        outputBuffer.append(giftLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");

                    // Quantity is reused for the gift summary, built from giftQuantities in the
                    // same way.
                    Quantity = "";
                    for (int j = 0; j < giftQuantities.length; j++) {
                        if (giftQuantities[j] > 0.0) {
                            double j_item_quantity = giftQuantities[j];
                            double j_item_rounded = j_item_quantity - (int) j_item_quantity;
                            String quantity_item = "";
                            if (j_item_rounded > 0.0)
                                quantity_item = String.format("%,.2f", j_item_quantity);
                            else
                                quantity_item = String.format("%,.0f", j_item_quantity);

                            String b_header_line = billHeaderLines[j];
                            unitCode = b_header_line.substring(0, 2);
                            if (unitCode.equals("ши"))
                                unitCode = "ш";
                            if (unitCode.equals("ха"))
                                unitCode = "х";
                            if (unitCode.equals("үү"))
                                unitCode = "ү";
                            if (Quantity.equals(""))
                                Quantity = quantity_item + " " + unitCode + ";";
                            else
                                Quantity += " " + quantity_item + " " + unitCode + ";";
                        }
                    }

                    lengthQnty = 38 - Quantity.length();
                    qnty = "";
                    for (int i = 1; i < lengthQnty; i++)
                        qnty += " ";
                    qnty += Quantity;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(qnty).append("\n");
                }

                // The totals query supplies one row per bill with customer, bill number and
                // amounts, bound to the same docDate and distributorCode.
                Cursor c_qry = database.rawQuery(getResources().getString(R.string.customerorder_printsummarycust_result_sql_distributorTransSalesmanCustomerOrder),
                        new String[]{docDate, distributorCode});
                if (c_qry != null) {
                    if (c_qry.getCount() > 0) {
                        c_qry.moveToFirst();
                        totalAmount = 0;
                        while (!c_qry.isAfterLast()) {
                            // A row whose column-3 name is already in customerNames is not added
                            // again, so the list keeps first-appearance order.
                            int qryLength = customerNames.size();
                            boolean is_Found = false;
                            for (int i = 0; i < qryLength; i++) {
                                String cust_qry = (String) customerNames.get(i);
                                if (cust_qry.equals(c_qry.getString(3)))
                                    is_Found = true;
                            }
                            // For the special customer code, the tobaguulah label is stored
                            // instead of the name.
                            if (is_Found == false) {
                                if (c_qry.getString(c_qry.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    customerNames.add(getResources().getString(R.string.customerorder_tobaguulah));
                                else
                                    customerNames.add(c_qry.getString(3));
                            }

                            // Bill numbers under four characters are padded as in the per-customer
                            // layouts; longer ones stay as they are.
                            String billNumber = c_qry.getString(1);
                            if (c_qry.getString(1).length() == 1)
                                billNumber = "000" + c_qry.getString(1);
                            if (c_qry.getString(1).length() == 2)
                                billNumber = "00" + c_qry.getString(1);
                            if (c_qry.getString(1).length() == 3)
                                billNumber = getResources().getString(R.string.text_txt0) + c_qry.getString(1);

                            // Every row adds its bill number, so a bill spread over several rows
                            // is listed each time.
                            billNumbers.add(billNumber);

                            // Only positive values count: column 4 goes to totalRes, 7 to
                            // totalAmount, 5 to hongololt, and the horgodol column to horogdol.
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(4)) > 0)
                                totalRes += commonUtils.ConvertStringToDouble(c_qry.getString(4));
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(7)) > 0)
                                totalAmount += commonUtils.ConvertStringToDouble(c_qry.getString(7));
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(5)) > 0)
                                hongololt += commonUtils.ConvertStringToDouble(c_qry.getString(5));
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(c_qry.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol)))) > 0)
                                horogdol += commonUtils.ConvertStringToDouble(c_qry.getString(c_qry.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));

                            c_qry.moveToNext();
                        }
                    }
                    c_qry.close();
                }

                // Customers and bill numbers print as two ";"-separated runs on their own lines;
                // only the first entry carries the label.
                outputBuffer.append("------------------------------------------").append("\n");
                for (int i = 0; i < customerNames.size(); i++) {
                    if (i == 0)
                        outputBuffer.append(getResources().getString(R.string.text_print_summary_bcustname) + " " + customerNames.get(i).toString() + ";");
                    else
                        outputBuffer.append(customerNames.get(i).toString() + ";");
                }
                outputBuffer.append("\n");

                for (int i = 0; i < billNumbers.size(); i++) {
                    if (i == 0)
                        outputBuffer.append(getResources().getString(R.string.text_print_summary_borbillnumber) + " " + billNumbers.get(i).toString() + ";");
                    else
                        outputBuffer.append(billNumbers.get(i).toString() + ";");
                }
                outputBuffer.append("\n");

                outputBuffer.append("------------------------------------------").append("\n");
                // Each total line prints only when positive; the total weight from changeAmount is
                // rounded to whole kilograms.
                if (totalRes > 0)
                    outputBuffer.append(getResources().getString(R.string.text_print_summary_boldun) + String.format("%,.0f", totalRes)).append("\n");
                if (totalAmount > 0)
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunuramshuulal) + String.format("%,.0f", totalAmount)).append("\n");
                // The weight label is a literal in this branch, while the order branch uses the
                // p_app_txt_niitjin resource.
                if (changeAmount > 0)
                    outputBuffer.append("Нийт жин: " + (String.format("%,.0f", changeAmount)) + getResources().getString(R.string.text_kg)).append("\n");
                if (hongololt > 0)
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_hung) + String.format("%,.0f", hongololt)).append("\n");
                if (horogdol > 0)
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunhorogdol) + String.format("%,.0f", horogdol)).append("\n");
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(employeeName).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_utas)).append(contactInfo).append("\n\n\n");
                bluetoothConnected = true;
            }

            // Returns by product: sold lines only, no gifts or weight, with a customer and bill
            // list after the quantity summary.
            if (actionType.equals(getResources().getString(R.string.dtpsa_butsaalt))) {
                copyCount = 1;
                // The detail query here is the "result" query, and the list query below is its "1"
                // variant.
                Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_printsummarycust_result_sql_DistributorTransDismissOrder),
                        new String[]{docDate, distributorCode});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        posHeader = "POS #:" + customerAddress;
                        padding = "";
                        for (int i = 0; i < 14; i++)
                            padding += " ";
                        dateLine = getResources().getString(R.string.p_app_txt_ognoo) + formatter.format(date) + padding + getResources().getString(R.string.p_app_txt_tsag)
                                + new SimpleDateFormat("HH:mm:ss").format(date);
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append("Борлуулалтын буцаалт нэгтгэл /бараагаар/").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(companyName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_ttd)).append(taxpayerNumber).append("  ").append(getResources().getString(R.string.p_app_txt_burtgelnum)).append(distributorName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(address).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_email)).append(customerName).append("\n");
                        outputBuffer.append(posHeader).append("\n");
                        outputBuffer.append(dateLine).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_baraaheaders)).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        bonusAmount = 0;
                        changeAmount = 0;
                        line = "";
                        memo = "";
                        int totalLine = 1;
                        String lastLine = "";
                        while (!cursor.isAfterLast()) {
                            // Column 10 is the returned quantity, 8 the code and 9 the unit;
                            // column 19 holds the barcode.
                            if (commonUtils.ConvertStringToDouble(cursor.getString(10)) > 0) {
                                for (int i = 0; i < billItemLines.length; i++)
                                    if (billItemLines[i].equals(cursor.getString(8)))
                                        itemQuantities[i] = itemQuantities[i] + commonUtils.ConvertStringToDouble(cursor.getString(10));

                                padding = "";
                                unitCode = cursor.getString(9);
                                unitCode = unitCode.substring(0, 2);
                                if (unitCode.equals("ши"))
                                    unitCode = "ш";
                                if (unitCode.equals("ха"))
                                    unitCode = "х";
                                if (unitCode.equals("үү"))
                                    unitCode = "ү";
                                String unitName = cursor.getString(5);
                                // The barcode rule matches sales but reads column 19.
                                if (printBarcode.equals(getResources().getString(R.string.defstryes)) && cursor.getString(19).isEmpty() == false &&
                                        cursor.getString(19).equals(getResources().getString(R.string.text_txt_null)) == false &&
                                        cursor.getString(19).equals("") == false) {
                                    unitName += " " + cursor.getString(19);
                                }
                                String UnitName;
                                boolean bused = false;
                                if (unitName.length() > 27) {
                                    bused = false;
                                    UnitName = unitName + "\n";
                                } else {
                                    bused = true;
                                    UnitName = unitName;
                                }
                                String baraaQnty = "";
                                double dnuQnty = commonUtils.ConvertStringToDouble(cursor.getString(10)) - (int) commonUtils.ConvertStringToDouble(cursor.getString(10));
                                if (dnuQnty > 0.0)
                                    baraaQnty = String.format("%.2f", commonUtils.ConvertStringToDouble(cursor.getString(10)));
                                else
                                    baraaQnty = String.format("%.0f", commonUtils.ConvertStringToDouble(cursor.getString(10)));

                                String lineNumber = Integer.toString(totalLine);
                                if (lineNumber.length() == 1)
                                    lastLine = lineNumber + "  " + UnitName;
                                if (lineNumber.length() == 2)
                                    lastLine = lineNumber + " " + UnitName;
                                UnitName = lastLine;

                                padding = " ";
                                if (bused) {
                                    for (int i = 0; i < 30 - UnitName.length(); i++)
                                        padding += " ";
                                } else {
                                    for (int i = 0; i < 30; i++)
                                        padding += " ";
                                }
                                String qnty = padding;
                                padding = "";
                                int padLength = 8 - baraaQnty.length();
                                for (int i = 0; i < padLength; i++)
                                    padding += " ";

                                if (unitCode.length() == 1)
                                    UnitName += qnty + unitCode + "  " + padding + baraaQnty;
                                if (unitCode.length() == 2)
                                    UnitName += qnty + unitCode + " " + padding + baraaQnty;

                                padding = "";
                                totalLine++;
                                outputBuffer.append(UnitName).append("\n");
                                lastLine = UnitName;
                            }
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }

                // Quantity summary by product, built exactly as in the sales branch.
                String Quantity = "";
                for (int j = 0; j < itemQuantities.length; j++) {
                    if (itemQuantities[j] > 0.0) {
                        double j_item_quantity = itemQuantities[j];
                        double j_item_rounded = j_item_quantity - (int) j_item_quantity;
                        String quantity_item = "";
                        if (j_item_rounded > 0.0)
                            quantity_item = String.format("%,.2f", j_item_quantity);
                        else
                            quantity_item = String.format("%,.0f", j_item_quantity);

                        String b_header_line = billHeaderLines[j];
                        unitCode = b_header_line.substring(0, 2);
                        if (unitCode.equals("ши"))
                            unitCode = "ш";
                        if (unitCode.equals("ха"))
                            unitCode = "х";
                        if (unitCode.equals("үү"))
                            unitCode = "ү";
                        if (Quantity.equals(""))
                            Quantity = quantity_item + " " + unitCode + ";";
                        else
                            Quantity += " " + quantity_item + " " + unitCode + ";";
                    }
                }
                outputBuffer.append("------------------------------------------").append("\n");
                int lengthQnty = 38 - Quantity.length();
                String qnty = "";
                for (int i = 1; i < lengthQnty; i++)
                    qnty += " ";
                qnty += Quantity;
                outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(qnty).append("\n");

                // Column 0 is the bill number, 2 the customer name and 3 the amount in this query.
                Cursor c_qry = database.rawQuery(getResources().getString(R.string.customerorder_printsummarycust_result_sql_DistributorTransDismissOrder1),
                        new String[]{docDate, distributorCode});
                if (c_qry != null) {
                    if (c_qry.getCount() > 0) {
                        c_qry.moveToFirst();
                        totalAmount = 0;
                        while (!c_qry.isAfterLast()) {
                            int qryLength = customerNames.size();
                            boolean is_Found = false;
                            for (int i = 0; i < qryLength; i++) {
                                String cust_qry = (String) customerNames.get(i);
                                if (cust_qry.equals(c_qry.getString(2)))
                                    is_Found = true;
                            }
                            if (is_Found == false) {
                                if (c_qry.getString(c_qry.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    customerNames.add(getResources().getString(R.string.customerorder_tobaguulah));
                                else
                                    customerNames.add(c_qry.getString(2));
                            }

                            // Bill numbers under four characters are padded, as in sales.
                            String billNumber = c_qry.getString(0);
                            if (c_qry.getString(0).length() == 1)
                                billNumber = "000" + c_qry.getString(0);
                            if (c_qry.getString(0).length() == 2)
                                billNumber = "00" + c_qry.getString(0);
                            if (c_qry.getString(0).length() == 3)
                                billNumber = getResources().getString(R.string.text_txt0) + c_qry.getString(0);

                            billNumbers.add(billNumber);
                            // Only column 3 is totalled here; there are no gift, credit or
                            // horgodol totals for returns.
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(3)) > 0)
                                totalRes += commonUtils.ConvertStringToDouble(c_qry.getString(3));
                            c_qry.moveToNext();
                        }
                    }
                    c_qry.close();
                }

                outputBuffer.append("------------------------------------------").append("\n");
                for (int i = 0; i < customerNames.size(); i++) {
                    if (i == 0)
                        outputBuffer.append(getResources().getString(R.string.text_print_summary_butsaalt_custname) + customerNames.get(i).toString() + ";");
                    else
                        outputBuffer.append(customerNames.get(i).toString() + ";");
                }
                outputBuffer.append("\n");

                for (int i = 0; i < billNumbers.size(); i++) {
                    if (i == 0)
                        outputBuffer.append(getResources().getString(R.string.text_print_summary_butsaalt_billnumber) + billNumbers.get(i).toString() + ";");
                    else
                        outputBuffer.append(billNumbers.get(i).toString() + ";");
                }
                outputBuffer.append("\n");

                outputBuffer.append("------------------------------------------").append("\n");
                // The returns total prints even when zero, unlike the sales totals.
                outputBuffer.append(getResources().getString(R.string.text_print_summary_butsaalt_dun) + String.format("%,.0f", totalRes)).append("\n");
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(employeeName).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_utas)).append(contactInfo).append("\n\n\n");
                bluetoothConnected = true;
            }

            if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))) {
                copyCount = 1;
                // As in the per-customer distribution, the day range is built as SQL text. Here it
                // is kept in its own variable, so docDate stays the plain date for this branch.
                String dateRange = " ddocdate>=" + DatabaseUtils.sqlEscapeString(docDate + " 00:00:00") + " and ddocdate<=" + DatabaseUtils.sqlEscapeString(docDate + " 23:59:59") + " ";
                // The range fragment goes into the SQL text between prefix and suffix resources;
                // only distributorCode is bound.
                Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_printsummarycust_result_sql_distributor_distribution) + dateRange +
                        getResources().getString(R.string.customerorder_printsummarycust_result_sql_distributor_distribution_con), new String[]{distributorCode});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        posHeader = "POS #:" + customerAddress;
                        padding = "";
                        for (int i = 0; i < 14; i++)
                            padding += " ";
                        dateLine = getResources().getString(R.string.p_app_txt_ognoo) + formatter.format(date) + padding + getResources().getString(R.string.p_app_txt_tsag)
                                + new SimpleDateFormat("HH:mm:ss").format(date);
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append("Түгээлт нэгтгэл /бараагаар/").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(companyName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_ttd)).append(taxpayerNumber).append("  ").append(getResources().getString(R.string.p_app_txt_burtgelnum)).append(distributorName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(address).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_email)).append(customerName).append("\n");
                        outputBuffer.append(posHeader).append("\n");
                        outputBuffer.append(dateLine).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_baraaheaders)).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        bonusAmount = 0;
                        changeAmount = 0;
                        line = "";
                        memo = "";
                        if (cursor.getCount() > 0) {
                            int totalLine = 1;
                            int totalGiftLine = 1;
                            String lastLine = "";
                            while (!cursor.isAfterLast()) {
                                // The quantity column is found by the appconfig_dqnty resource
                                // name, while the other columns are read by position.
                                if (commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty)))) > 0) {
                                    // Bonus rows are marked by column 44 matching text_txt_00001,
                                    // and their column 26 amounts add to bonusAmount for the share
                                    // line.
                                    if (cursor.getString(44).equals(getResources().getString(R.string.text_txt_00001)))
                                        bonusAmount += commonUtils.ConvertStringToDouble(cursor.getString(26));

                                    // Weight follows the sales rule with columns 8 and 9 as the
                                    // unit pair and column 43 as weight; GetCargoWeight takes
                                    // product column 5.
                                    if (cursor.getString(8).equals(cursor.getString(9))) {
                                        changeAmount += commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty)))) * commonUtils.ConvertStringToDouble(cursor.getString(43));
                                    } else {
                                        double j_qnty = commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty))));
                                        changeAmount += j_qnty * (GetCargoWeight(cursor.getString(5), cursor.getString(9), commonUtils.ConvertStringToDouble(cursor.getString(43))));
                                    }

                                    // Product match uses column 9 as the code.
                                    for (int i = 0; i < billItemLines.length; i++)
                                        if (billItemLines[i].equals(cursor.getString(9)))
                                            itemQuantities[i] = itemQuantities[i] + commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty))));
                                    padding = "";
                                    // Unit from column 10 and name from column 6; the barcode
                                    // comes from column 45.
                                    unitCode = cursor.getString(10);
                                    unitCode = unitCode.substring(0, 2);
                                    if (unitCode.equals("ши"))
                                        unitCode = "ш";
                                    if (unitCode.equals("ха"))
                                        unitCode = "х";
                                    if (unitCode.equals("үү"))
                                        unitCode = "ү";
                                    String unitName = cursor.getString(6);
                                    // Barcode rule as in sales, reading column 45.
                                    if (printBarcode.equals(getResources().getString(R.string.defstryes)) && cursor.getString(45).isEmpty() == false &&
                                            cursor.getString(45).equals(getResources().getString(R.string.text_txt_null)) == false &&
                                            cursor.getString(45).equals("") == false) {
                                        unitName += " " + cursor.getString(45);
                                    }
                                    String UnitName;
                                    boolean bused = false;
                                    if (unitName.length() > 27) {
                                        bused = false;
                                        UnitName = unitName + "\n";
                                    } else {
                                        bused = true;
                                        UnitName = unitName;
                                    }
                                    String baraaQnty = "";
                                    double dnuQnty = commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty)))) - (int) commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty))));
                                    if (dnuQnty > 0.0)
                                        baraaQnty = String.format("%.2f", commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty)))));
                                    else
                                        baraaQnty = String.format("%.0f", commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.appconfig_dqnty)))));

                                    String lineNumber = Integer.toString(totalLine);
                                    if (lineNumber.length() == 1)
                                        lastLine = lineNumber + "  " + UnitName;
                                    if (lineNumber.length() == 2)
                                        lastLine = lineNumber + " " + UnitName;
                                    UnitName = lastLine;

                                    padding = " ";
                                    if (bused) {
                                        for (int i = 0; i < 30 - UnitName.length(); i++)
                                            padding += " ";
                                    } else {
                                        for (int i = 0; i < 30; i++)
                                            padding += " ";
                                    }
                                    String qnty = padding;
                                    padding = "";
                                    int padLength = 8 - baraaQnty.length();
                                    for (int i = 0; i < padLength; i++)
                                        padding += " ";

                                    if (unitCode.length() == 1)
                                        UnitName += qnty + unitCode + "  " + padding + baraaQnty;
                                    if (unitCode.length() == 2)
                                        UnitName += qnty + unitCode + " " + padding + baraaQnty;

                                    padding = "";
                                    outputBuffer.append(UnitName).append("\n");
                                    lastLine = UnitName;
                                    totalLine++;
                                }

                                // Column 41 is the gift quantity; its weight and product total
                                // follow the same columns as the sold quantity.
                                if (commonUtils.ConvertStringToDouble(cursor.getString(41)) > 0) {
                                    unitCode = cursor.getString(10);
                                    unitCode = unitCode.substring(0, 2);
                                    if (unitCode.equals("ши"))
                                        unitCode = "ш";
                                    if (unitCode.equals("ха"))
                                        unitCode = "х";
                                    if (unitCode.equals("үү"))
                                        unitCode = "ү";

                                    // Gift weight adds to changeAmount just like sold weight.
                                    if (cursor.getString(8).equals(cursor.getString(9)))
                                        changeAmount += commonUtils.ConvertStringToDouble(cursor.getString(41)) * commonUtils.ConvertStringToDouble(cursor.getString(43));
                                    else
                                        changeAmount += commonUtils.ConvertStringToDouble(cursor.getString(41)) * (GetCargoWeight(cursor.getString(5), cursor.getString(9), commonUtils.ConvertStringToDouble(cursor.getString(43))));

                                    for (int i = 0; i < billItemLines.length; i++)
                                        if (billItemLines[i].equals(cursor.getString(9)))
                                            giftQuantities[i] = giftQuantities[i] + commonUtils.ConvertStringToDouble(cursor.getString(41));

                                    String unitName = cursor.getString(6);
                                    if (printBarcode.equals(getResources().getString(R.string.defstryes)) && cursor.getString(45).isEmpty() == false &&
                                            cursor.getString(45).equals(getResources().getString(R.string.text_txt_null)) == false &&
                                            cursor.getString(45).equals("") == false) {
                                        unitName += " " + cursor.getString(45);
                                    }
                                    String baraaQnty1 = "";
                                    double dnuQnty1 = commonUtils.ConvertStringToDouble(cursor.getString(41)) - (int) commonUtils.ConvertStringToDouble(cursor.getString(41));
                                    if (dnuQnty1 > 0.0)
                                        baraaQnty1 = String.format("%.2f", commonUtils.ConvertStringToDouble(cursor.getString(41)));
                                    else
                                        baraaQnty1 = String.format("%.0f", commonUtils.ConvertStringToDouble(cursor.getString(41)));
                                    String UnitName;
                                    boolean bused = false;
                                    if (unitName.length() > 27) {
                                        bused = false;
                                        UnitName = unitName + "\n";
                                    } else {
                                        bused = true;
                                        UnitName = unitName;
                                    }

                                    String lineNumber = Integer.toString(totalGiftLine);
                                    if (lineNumber.length() == 1)
                                        lastLine = lineNumber + "  " + UnitName;
                                    if (lineNumber.length() == 2)
                                        lastLine = lineNumber + " " + UnitName;
                                    UnitName = lastLine;

                                    padding = " ";
                                    if (bused) {
                                        for (int i = 0; i < 30 - UnitName.length(); i++)
                                            padding += " ";
                                    } else {
                                        for (int i = 0; i < 30; i++)
                                            padding += " ";
                                    }

                                    String qnty = padding;
                                    padding = "";
                                    int padLength = 8 - baraaQnty1.length();
                                    for (int i = 0; i < padLength; i++)
                                        padding += " ";

                                    if (unitCode.length() == 1)
                                        UnitName += qnty + unitCode + "  " + padding + baraaQnty1;
                                    if (unitCode.length() == 2)
                                        UnitName += qnty + unitCode + " " + padding + baraaQnty1;

                                    padding = "";
                                    giftLines.add(UnitName);
                                    totalGiftLine++;
                                    lastLine = UnitName;
                                }
                                cursor.moveToNext();
                            }
                        }
                    }
                    cursor.close();
                }

                String Quantity = "";
                for (int j = 0; j < itemQuantities.length; j++) {
                    if (itemQuantities[j] > 0.0) {
                        double j_item_quantity = itemQuantities[j];
                        double j_item_rounded = j_item_quantity - (int) j_item_quantity;
                        String quantity_item = "";
                        if (j_item_rounded > 0.0)
                            quantity_item = String.format("%,.2f", j_item_quantity);
                        else
                            quantity_item = String.format("%,.0f", j_item_quantity);

                        String b_header_line = billHeaderLines[j];
                        unitCode = b_header_line.substring(0, 2);
                        if (unitCode.equals("ши"))
                            unitCode = "ш";
                        if (unitCode.equals("ха"))
                            unitCode = "х";
                        if (unitCode.equals("үү"))
                            unitCode = "ү";
                        if (Quantity.equals(""))
                            Quantity = quantity_item + " " + unitCode + ";";
                        else
                            Quantity += " " + quantity_item + " " + unitCode + ";";
                    }
                }

                outputBuffer.append("------------------------------------------").append("\n");
                int lengthQnty = 38 - Quantity.length();
                String qnty = "";
                for (int i = 1; i < lengthQnty; i++)
                    qnty += " ";
                qnty += Quantity;
                outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(qnty).append("\n");
                if (giftLines.size() > 0) {
                    outputBuffer.append("\n");
                    outputBuffer.append(getResources().getString(R.string.text_print_uramshuulal)).append("\n");
                    for (int i = 0; i < giftLines.size(); i++)
                        outputBuffer.append(giftLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");

                    Quantity = "";
                    for (int j = 0; j < giftQuantities.length; j++) {
                        if (giftQuantities[j] > 0.0) {
                            double j_item_quantity = giftQuantities[j];
                            double j_item_rounded = j_item_quantity - (int) j_item_quantity;
                            String quantity_item = "";
                            if (j_item_rounded > 0.0)
                                quantity_item = String.format("%,.2f", j_item_quantity);
                            else
                                quantity_item = String.format("%,.0f", j_item_quantity);

                            String b_header_line = billHeaderLines[j];
                            unitCode = b_header_line.substring(0, 2);
                            if (unitCode.equals("ши"))
                                unitCode = "ш";
                            if (unitCode.equals("ха"))
                                unitCode = "х";
                            if (unitCode.equals("үү"))
                                unitCode = "ү";
                            if (Quantity.equals(""))
                                Quantity = quantity_item + " " + unitCode + ";";
                            else
                                Quantity += " " + quantity_item + " " + unitCode + ";";
                        }
                    }

                    lengthQnty = 38 - Quantity.length();
                    qnty = "";
                    for (int i = 1; i < lengthQnty; i++)
                        qnty += " ";
                    qnty += Quantity;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(qnty).append("\n");
                }

                // This list query binds the plain docDate, not the spliced range used by the
                // detail query above.
                Cursor c_qry = database.rawQuery(getResources().getString(R.string.customerorder_printsummarycust_result_sql_distributor_distribution1), new String[]{docDate, distributorCode});
                if (c_qry != null) {
                    if (c_qry.getCount() > 0) {
                        c_qry.moveToFirst();
                        totalAmount = 0;
                        while (!c_qry.isAfterLast()) {
                            int qryLength = customerNames.size();
                            boolean is_Found = false;
                            for (int i = 0; i < qryLength; i++) {
                                String cust_qry = (String) customerNames.get(i);
                                if (cust_qry.equals(c_qry.getString(2)))
                                    is_Found = true;
                            }
                            if (is_Found == false) {
                                if (c_qry.getString(c_qry.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    customerNames.add(getResources().getString(R.string.customerorder_tobaguulah));
                                else
                                    customerNames.add(c_qry.getString(2));
                            }

                            // Bill numbers are listed unpadded in this branch.
                            String billNumber = c_qry.getString(0);
                            billNumbers.add(billNumber);
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(3)) > 0)
                                totalRes += commonUtils.ConvertStringToDouble(c_qry.getString(3));
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(6)) > 0)
                                totalAmount += commonUtils.ConvertStringToDouble(c_qry.getString(6));
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(4)) > 0)
                                hongololt += commonUtils.ConvertStringToDouble(c_qry.getString(4));
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(c_qry.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol)))) > 0)
                                horogdol += commonUtils.ConvertStringToDouble(c_qry.getString(c_qry.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));

                            c_qry.moveToNext();
                        }
                    }
                    c_qry.close();
                }

                outputBuffer.append("------------------------------------------").append("\n");
                for (int i = 0; i < customerNames.size(); i++) {
                    if (i == 0)
                        outputBuffer.append("Түгээлт хийсэн харилцагчдын нэрс:" + customerNames.get(i).toString() + ";");
                    else
                        outputBuffer.append(customerNames.get(i).toString() + ";");
                }
                outputBuffer.append("\n");

                for (int i = 0; i < billNumbers.size(); i++) {
                    if (i == 0)
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_tygnumbers) + billNumbers.get(i).toString() + ";");
                    else
                        outputBuffer.append(billNumbers.get(i).toString() + ";");
                }
                outputBuffer.append("\n");

                outputBuffer.append("------------------------------------------").append("\n");
                // The bonus share prints only inside this positive-totalRes block, so its division
                // never has a zero divisor: 25,000 of 200,000 gives "12.50%".
                if (totalRes > 0) {
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_tugeeltindun) + String.format("%,.0f", totalRes)).append("\n");
                    // categoryName names the bonus group in the share line.
                    if (bonusAmount > 0)
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + " " + categoryName + ": " + String.format("%,.0f", bonusAmount) + "; " +
                                getResources().getString(R.string.p_app_txt_huvi) + ": " + String.format("%,.2f", (bonusAmount * 100.0) / totalRes) + "%").append("\n");
                }
                if (totalAmount > 0)
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunuramshuulal) + String.format("%,.0f", totalAmount)).append("\n");
                if (changeAmount > 0)
                    outputBuffer.append("Нийт жин: " + (String.format("%,.0f", changeAmount)) + getResources().getString(R.string.text_kg)).append("\n");
                if (hongololt > 0)
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_hung) + String.format("%,.0f", hongololt)).append("\n");
                if (horogdol > 0)
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunhorogdol) + String.format("%,.0f", horogdol)).append("\n");
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(employeeName).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_utas)).append(contactInfo).append("\n\n\n");
                bluetoothConnected = true;
            }

            if (actionType.equals(getResources().getString(R.string.text_zahialga))) {
                copyCount = 1;
                // Bound as whole-day timestamps, then distributorCode, like the per-customer order
                // branch.
                Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_printsummarycust_result_sql_DistributorTransSalesmanMoveOrder),
                        new String[]{docDate + " 00:00:00", docDate + " 23:59:59", distributorCode});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        // Column 2 of the first row fills the delivery date line.
                        String docDateHederString = cursor.getString(2);
                        posHeader = "POS #:" + customerAddress;
                        padding = "";
                        for (int i = 0; i < 14; i++)
                            padding += " ";
                        dateLine = getResources().getString(R.string.p_app_txt_ognoo) + formatter.format(date) + padding + getResources().getString(R.string.p_app_txt_tsag)
                                + new SimpleDateFormat("HH:mm:ss").format(date);
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append("Захиалга нэгтгэл /бараагаар/").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(companyName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_ttd)).append(taxpayerNumber).append("  ").append(getResources().getString(R.string.p_app_txt_burtgelnum)).append(distributorName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.appinfo_cardaddrtxt)).append(address).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_email)).append(customerName).append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_hurgetlhiihognoo)).append(docDateHederString).append("\n");
                        outputBuffer.append(posHeader).append("\n");
                        outputBuffer.append(dateLine).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_baraaheaders)).append("\n");
                        outputBuffer.append("------------------------------------------").append("\n");
                        bonusAmount = 0;
                        changeAmount = 0;
                        line = "";
                        memo = "";
                        if (cursor.getCount() > 0) {
                            int totalLine = 1;
                            int totalGiftLine = 1;
                            String lastLine = "";
                            while (!cursor.isAfterLast()) {
                                // Column 9 is the ordered quantity, 7 the code, 8 the unit and 4
                                // the name; column 23 holds the barcode.
                                if (commonUtils.ConvertStringToDouble(cursor.getString(9)) > 0) {
                                    // Bonus rows match column 25 and add column 11 to bonusAmount.
                                    if (cursor.getString(25).equals(getResources().getString(R.string.text_txt_00001)))
                                        bonusAmount += commonUtils.ConvertStringToDouble(cursor.getString(11));

                                    // Weight uses columns 6 and 7 as the unit pair, column 24 as
                                    // weight and column 3 as product.
                                    if (cursor.getString(6).equals(cursor.getString(7))) {
                                        changeAmount += commonUtils.ConvertStringToDouble(cursor.getString(9)) * commonUtils.ConvertStringToDouble(cursor.getString(24));
                                    } else {
                                        double j_qnty = commonUtils.ConvertStringToDouble(cursor.getString(9));
                                        changeAmount += (j_qnty) * (GetCargoWeight(cursor.getString(3), cursor.getString(7), commonUtils.ConvertStringToDouble(cursor.getString(24))));
                                    }

                                    for (int i = 0; i < billItemLines.length; i++)
                                        if (billItemLines[i].equals(cursor.getString(7)))
                                            itemQuantities[i] = itemQuantities[i] + commonUtils.ConvertStringToDouble(cursor.getString(9));
                                    padding = "";
                                    unitCode = cursor.getString(8);
                                    unitCode = unitCode.substring(0, 2);
                                    if (unitCode.equals("ши"))
                                        unitCode = "ш";
                                    if (unitCode.equals("ха"))
                                        unitCode = "х";
                                    if (unitCode.equals("үү"))
                                        unitCode = "ү";
                                    // Barcode rule as in sales, reading column 23.
                                    String unitName = cursor.getString(4);
                                    if (printBarcode.equals(getResources().getString(R.string.defstryes)) && cursor.getString(23).isEmpty() == false &&
                                            cursor.getString(23).equals(getResources().getString(R.string.text_txt_null)) == false &&
                                            cursor.getString(23).equals("") == false) {
                                        unitName += " " + cursor.getString(23);
                                    }
                                    String UnitName;
                                    boolean bused = false;
                                    if (unitName.length() > 27) {
                                        bused = false;
                                        UnitName = unitName + "\n";
                                    } else {
                                        UnitName = unitName;
                                        bused = true;
                                    }
                                    String baraaQnty = "";
                                    double dnuQnty = commonUtils.ConvertStringToDouble(cursor.getString(9)) - (int) commonUtils.ConvertStringToDouble(cursor.getString(9));
                                    if (dnuQnty > 0.0)
                                        baraaQnty = String.format("%.2f", commonUtils.ConvertStringToDouble(cursor.getString(9)));
                                    else
                                        baraaQnty = String.format("%.0f", commonUtils.ConvertStringToDouble(cursor.getString(9)));
                                    String lineNumber = Integer.toString(totalLine);
                                    if (lineNumber.length() == 1)
                                        lastLine = lineNumber + "  " + UnitName;
                                    if (lineNumber.length() == 2)
                                        lastLine = lineNumber + " " + UnitName;
                                    UnitName = lastLine;

                                    padding = " ";
                                    if (bused) {
                                        for (int i = 0; i < 30 - UnitName.length(); i++)
                                            padding += " ";
                                    } else {
                                        for (int i = 0; i < 30; i++)
                                            padding += " ";
                                    }
                                    String qnty = padding;
                                    padding = "";
                                    int padLength = 8 - baraaQnty.length();
                                    for (int i = 0; i < padLength; i++)
                                        padding += " ";

                                    if (unitCode.length() == 1)
                                        UnitName += qnty + unitCode + "  " + padding + baraaQnty;
                                    if (unitCode.length() == 2)
                                        UnitName += qnty + unitCode + " " + padding + baraaQnty;
                                    padding = "";
                                    totalLine++;
                                    outputBuffer.append(UnitName).append("\n");
                                    lastLine = UnitName;
                                }

                                // The gift test, unit, weight and product columns are looked up by
                                // name here, while the quantity comes from column 22 and the
                                // barcode from column 26.
                                if (commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex("gift_qnty"))) > 0) {
                                    // The display unit text must have at least two characters,
                                    // like the other unit columns.
                                    unitCode = cursor.getString(cursor.getColumnIndex("display_unitcode"));
                                    unitCode = unitCode.substring(0, 2);
                                    if (unitCode.equals("ши"))
                                        unitCode = "ш";
                                    if (unitCode.equals("ха"))
                                        unitCode = "х";
                                    if (unitCode.equals("үү"))
                                        unitCode = "ү";

                                    // Weight is taken directly when main_unit equals unit_code;
                                    // otherwise GetCargoWeight converts cargo_weight for the
                                    // product.
                                    if (cursor.getString(cursor.getColumnIndex("main_unit")).equals(cursor.getString(cursor.getColumnIndex("unit_code"))))
                                        changeAmount += commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex("gift_qnty"))) * commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex("cargo_weight")));
                                    else {
                                        double j_qnty = commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex("gift_qnty")));
                                        changeAmount += (j_qnty) * (GetCargoWeight(cursor.getString(cursor.getColumnIndex("product_code")),
                                                cursor.getString(cursor.getColumnIndex("unit_code")),
                                                commonUtils.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex("cargo_weight")))));
                                    }

                                    // The product match uses column 7 and adds column 22, not the
                                    // gift_qnty column tested above.
                                    for (int i = 0; i < billItemLines.length; i++)
                                        if (billItemLines[i].equals(cursor.getString(7)))
                                            giftQuantities[i] = giftQuantities[i] + commonUtils.ConvertStringToDouble(cursor.getString(22));

                                    String unitName = cursor.getString(4);
                                    // The gift line's barcode comes from column 26.
                                    if (printBarcode.equals(getResources().getString(R.string.defstryes)) && cursor.getString(26).isEmpty() == false &&
                                            cursor.getString(26).equals(getResources().getString(R.string.text_txt_null)) == false &&
                                            cursor.getString(26).equals("") == false) {
                                        unitName += " " + cursor.getString(26);
                                    }

                                    String baraaQnty1 = "";
                                    double dnuQnty1 = commonUtils.ConvertStringToDouble(cursor.getString(22)) - (int) commonUtils.ConvertStringToDouble(cursor.getString(22));
                                    if (dnuQnty1 > 0.0)
                                        baraaQnty1 = String.format("%.2f", commonUtils.ConvertStringToDouble(cursor.getString(22)));
                                    else
                                        baraaQnty1 = String.format("%.0f", commonUtils.ConvertStringToDouble(cursor.getString(22)));

                                    String UnitName;
                                    boolean bused = false;
                                    if (unitName.length() > 27) {
                                        bused = false;
                                        UnitName = unitName + "\n";
                                    } else {
                                        bused = true;
                                        UnitName = unitName;
                                    }

                                    String lineNumber = Integer.toString(totalGiftLine);
                                    if (lineNumber.length() == 1)
                                        lastLine = lineNumber + "  " + UnitName;
                                    if (lineNumber.length() == 2)
                                        lastLine = lineNumber + " " + UnitName;
                                    UnitName = lastLine;

                                    padding = " ";
                                    if (bused) {
                                        for (int i = 0; i < 30 - UnitName.length(); i++)
                                            padding += " ";
                                    } else {
                                        for (int i = 0; i < 30; i++)
                                            padding += " ";
                                    }

                                    String qnty = padding;
                                    padding = "";
                                    int padLength = 8 - baraaQnty1.length();
                                    for (int i = 0; i < padLength; i++)
                                        padding += " ";

                                    if (unitCode.length() == 1)
                                        UnitName += qnty + unitCode + "  " + padding + baraaQnty1;
                                    if (unitCode.length() == 2)
                                        UnitName += qnty + unitCode + " " + padding + baraaQnty1;

                                    padding = "";
                                    giftLines.add(UnitName);
                                    totalGiftLine++;
                                    lastLine = UnitName;
                                }
                                cursor.moveToNext();
                            }
                        }
                    }
                    cursor.close();
                }

                String Quantity = "";
                for (int j = 0; j < itemQuantities.length; j++) {
                    if (itemQuantities[j] > 0.0) {
                        double j_item_quantity = itemQuantities[j];
                        double j_item_rounded = j_item_quantity - (int) j_item_quantity;
                        String quantity_item = "";
                        if (j_item_rounded > 0.0)
                            quantity_item = String.format("%,.2f", j_item_quantity);
                        else
                            quantity_item = String.format("%,.0f", j_item_quantity);

                        String b_header_line = billHeaderLines[j];
                        unitCode = b_header_line.substring(0, 2);
                        if (unitCode.equals("ши"))
                            unitCode = "ш";
                        if (unitCode.equals("ха"))
                            unitCode = "х";
                        if (unitCode.equals("үү"))
                            unitCode = "ү";
                        if (Quantity.equals(""))
                            Quantity = quantity_item + " " + unitCode + ";";
                        else
                            Quantity += " " + quantity_item + " " + unitCode + ";";
                    }
                }
                outputBuffer.append("------------------------------------------").append("\n");
                int lengthQnty = 38 - Quantity.length();
                String qnty = "";
                for (int i = 1; i < lengthQnty; i++)
                    qnty += " ";
                qnty += Quantity;
                outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(qnty).append("\n");
                if (giftLines.size() > 0) {
                    outputBuffer.append("\n");
                    outputBuffer.append(getResources().getString(R.string.text_print_uramshuulal)).append("\n");
                    for (int i = 0; i < giftLines.size(); i++)
                        outputBuffer.append(giftLines.get(i).toString()).append("\n");
                    outputBuffer.append("------------------------------------------").append("\n");

                    Quantity = "";
                    for (int j = 0; j < giftQuantities.length; j++) {
                        if (giftQuantities[j] > 0.0) {
                            double j_item_quantity = giftQuantities[j];
                            double j_item_rounded = j_item_quantity - (int) j_item_quantity;
                            String quantity_item = "";
                            if (j_item_rounded > 0.0)
                                quantity_item = String.format("%,.2f", j_item_quantity);
                            else
                                quantity_item = String.format("%,.0f", j_item_quantity);

                            String b_header_line = billHeaderLines[j];
                            unitCode = b_header_line.substring(0, 2);
                            if (unitCode.equals("ши"))
                                unitCode = "ш";
                            if (unitCode.equals("ха"))
                                unitCode = "х";
                            if (unitCode.equals("үү"))
                                unitCode = "ү";
                            if (Quantity.equals(""))
                                Quantity = quantity_item + " " + unitCode + ";";
                            else
                                Quantity += " " + quantity_item + " " + unitCode + ";";
                        }
                    }

                    lengthQnty = 38 - Quantity.length();
                    qnty = "";
                    for (int i = 1; i < lengthQnty; i++)
                        qnty += " ";
                    qnty += Quantity;
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ": ").append(qnty).append("\n");
                }


                // Uses the same whole-day bounds as the detail query.
                Cursor c_qry = database.rawQuery(getResources().getString(R.string.customerorder_printsummarycust_result_sql_DistributorTransSalesmanMoveOrder1),
                        new String[]{docDate + " 00:00:00", docDate + " 23:59:59", distributorCode});
                if (c_qry != null) {
                    if (c_qry.getCount() > 0) {
                        c_qry.moveToFirst();
                        totalAmount = 0;
                        while (!c_qry.isAfterLast()) {
                            int qryLength = customerNames.size();
                            boolean is_Found = false;
                            for (int i = 0; i < qryLength; i++) {
                                String cust_qry = (String) customerNames.get(i);
                                if (cust_qry.equals(c_qry.getString(2)))
                                    is_Found = true;
                            }
                            if (is_Found == false) {
                                if (c_qry.getString(c_qry.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))
                                    customerNames.add(getResources().getString(R.string.customerorder_tobaguulah));
                                else
                                    customerNames.add(c_qry.getString(2));
                            }

                            String billNumber = c_qry.getString(0);
                            if (c_qry.getString(0).length() == 1)
                                billNumber = "000" + c_qry.getString(0);
                            if (c_qry.getString(0).length() == 2)
                                billNumber = "00" + c_qry.getString(0);
                            if (c_qry.getString(0).length() == 3)
                                billNumber = getResources().getString(R.string.text_txt0) + c_qry.getString(0);
                            billNumbers.add(billNumber);
                            // Column 3 adds to totalRes and column 4 to totalAmount; this branch
                            // has no credit or horgodol totals.
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(3)) > 0)
                                totalRes += commonUtils.ConvertStringToDouble(c_qry.getString(3));
                            if (commonUtils.ConvertStringToDouble(c_qry.getString(4)) > 0)
                                totalAmount += commonUtils.ConvertStringToDouble(c_qry.getString(4));
                            c_qry.moveToNext();
                        }
                    }
                    c_qry.close();
                }

                outputBuffer.append("------------------------------------------").append("\n");
                for (int i = 0; i < customerNames.size(); i++) {
                    if (i == 0)
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_cutsnames) + customerNames.get(i).toString() + ";");
                    else
                        outputBuffer.append(customerNames.get(i).toString() + ";");
                }
                outputBuffer.append("\n");

                for (int i = 0; i < billNumbers.size(); i++) {
                    if (i == 0)
                        outputBuffer.append(getResources().getString(R.string.p_app_txt_hurzahnumbsrs) + billNumbers.get(i).toString() + ";");
                    else
                        outputBuffer.append(billNumbers.get(i).toString() + ";");
                }
                outputBuffer.append("\n");

                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_zahialgadun) + String.format("%,.0f", totalRes)).append("\n");
                // Printed whenever bonusAmount is positive; with totalRes at 0 the double division
                // gives Infinity rather than an exception.
                if (bonusAmount > 0)
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dun) + categoryName + ": " + String.format("%,.0f", bonusAmount) + "; Хувь: " + String.format("%,.2f", (bonusAmount * 100.0) / totalRes) +
                            "%").append("\n");
                if (totalAmount > 0)
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_dunuramshuulal) + String.format("%,.0f", totalAmount)).append("\n");
                // Weight and plan share one line: actual weight in kilograms, then the plan and
                // its percentage when a plan is set.
                if (changeAmount > 0) {
                    outputBuffer.append(getResources().getString(R.string.p_app_txt_niitjin) + " " + String.format("%,.0f", changeAmount) + getResources().getString(R.string.text_kg));
                    // The plan is read from the average_ship session key, with the text_txt0
                    // resource as default; only a positive value adds the plan part.
                    double j_percent = commonUtils.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_average_ship),
                            getResources().getString(R.string.text_txt0)));
                    if (j_percent > 0.0) {
                        // Percentage is actual over plan times 100: 1,800 kg against a plan of
                        // 2,000 gives "90.00".
                        double j_percent_weight = changeAmount / commonUtils.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_average_ship),
                                getResources().getString(R.string.text_txt1))) * 100.0;
                        // The plan value is read and formatted again from the same session key.
                        outputBuffer.append("  " + getResources().getString(R.string.p_app_txt_planjin) + String.format("%,.0f", commonUtils.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_average_ship),
                                getResources().getString(R.string.text_txt0)))) + "; Хувь:" +
                                String.format("%,.2f", j_percent_weight) + "%");
                    }
                    outputBuffer.append("\n");
                }
                outputBuffer.append("------------------------------------------").append("\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(employeeName).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulogson1)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_hulavsan)).append("\n\n");
                outputBuffer.append(getResources().getString(R.string.p_app_txt_utas)).append(contactInfo).append("\n\n\n");
                bluetoothConnected = true;
            }
        }

        // Buttons and the content field are wired last; any exception earlier in onCreate skips
        // this block, leaving the fields null for mHandler and ClickEvent.
        try {
            testButton = (Button) findViewById(R.id.btn_test);
            // Each button gets its own ClickEvent, but they all share lastClickTime, so debounce
            // applies across buttons.
            testButton.setOnClickListener(new ClickEvent());

            connectButton = (Button) findViewById(R.id.btnSearch);
            connectButton.setOnClickListener(new ClickEvent());

            printButton = (Button) findViewById(R.id.btnSend);
            printButton.setOnClickListener(new ClickEvent());

            backButton2 = (Button) findViewById(R.id.btnClose);
            backButton2.setOnClickListener(new ClickEvent());

            contentText = (EditText) findViewById(R.id.txt_content);
            inputMethodManager.hideSoftInputFromWindow(contentText.getWindowToken(), 0);
            // A null key listener makes the field read-only while it still shows the text below.
            contentText.setKeyListener(null);
            // Shows the printer setting from the session and copyCount, not the summary text
            // itself.
            contentText.setText("Хэвлэгч: " + changeText + " Хувь:" + Integer.toString(copyCount));

            backButton = (Button) findViewById(R.id.backprintsummary);
            backButton.setOnClickListener(new ClickEvent());

            closeButton = (Button) findViewById(R.id.printsummaryclosebutton);
            closeButton.setOnClickListener(new ClickEvent());

        } catch (Exception e) {
            // Failures are tracked under "PR13" and logged with the exception message.
            AppController.getInstance().trackException(e, "PR13");
            Log.e("GPS", e.getMessage());
        }
    }

    /**
     * Releases resources in order: Bluetooth link, database, executor, and the service binding
     * when the service path was used.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A back button may already have stopped the service; it is stopped again here if the
        // field is still set.
        if (bluetoothService != null) {
            bluetoothService.stop();
        }
        bluetoothService = null;
        // The isOpen check skips a database that a back button has already closed.
        if (database != null && database.isOpen()) database.close();
        // shutdown lets already queued print jobs finish but rejects new ones.
        singleThreadExecutor.shutdown();
        // Unbinds only under the same setting test that decided whether onCreate bound the
        // service.
        if (!session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO"))
            unbindService();
    }

    /**
     * Transliterates text letter by letter: spaces are trimmed and collapsed first, unmapped
     * characters are copied unchanged, and for letters listed more than once the later blocks
     * decide.
     */
    public String toLatin(String str) {
        String tempStr = "";
        String charStr = "";
        // The text is trimmed and runs of whitespace become one space: "  a   b " becomes "a b"
        // before splitting into single characters.
        String[] strArry = str.trim().replaceAll("\\s+", " ").split("");

        // tempChar is reset for every character, so only assignments for that character count.
        for (int i = 0; i < strArry.length; i++) {
            charStr = strArry[i];
            String tempChar = "";

            // Each later mapping overrides the earlier one for the same character
            if (charStr.equals("а")) tempChar = "a";
            if (charStr.equals("б")) tempChar = "b";
            if (charStr.equals("в")) tempChar = "v";
            if (charStr.equals("г")) tempChar = "g";
            if (charStr.equals("д")) tempChar = "d";
            if (charStr.equals("ж")) tempChar = "j";
            if (charStr.equals("з")) tempChar = "z";
            if (charStr.equals("к")) tempChar = "k";
            if (charStr.equals("л")) tempChar = "l";
            if (charStr.equals("м")) tempChar = "m";
            if (charStr.equals("н")) tempChar = "n";
            if (charStr.equals("о")) tempChar = "o";
            // Three different letters share one result here, but all three are reassigned further
            // down, so this value never reaches the output.
            if (charStr.equals("ө") || charStr.equals("у") || charStr.equals("ү")) tempChar = "u";
            if (charStr.equals("п")) tempChar = "p";
            if (charStr.equals("р")) tempChar = "r";
            if (charStr.equals("с")) tempChar = "s";
            if (charStr.equals("т")) tempChar = "t";
            if (charStr.equals("ф")) tempChar = "f";
            // Some letters give two Latin characters, e.g. "kh", so the output can be longer than
            // the input.
            if (charStr.equals("х")) tempChar = "kh";
            if (charStr.equals("ц")) tempChar = "ts";
            if (charStr.equals("ч")) tempChar = "ch";
            if (charStr.equals("ш")) tempChar = "sh";
            if (charStr.equals("ъ") || charStr.equals("ь") || charStr.equals("ы") || charStr.equals("и") || charStr.equals("й")) tempChar = "i";
            if (charStr.equals("э") || charStr.equals("е") || charStr.equals("ё")) tempChar = "e";
            if (charStr.equals("ю")) tempChar = "yu";
            if (charStr.equals("я")) tempChar = "ya";

            if (charStr.equals("А")) tempChar = "A";
            if (charStr.equals("Б")) tempChar = "B";
            if (charStr.equals("В")) tempChar = "V";
            if (charStr.equals("Г")) tempChar = "G";
            if (charStr.equals("Д")) tempChar = "D";
            if (charStr.equals("Ж")) tempChar = "J";
            if (charStr.equals("З")) tempChar = "Z";
            if (charStr.equals("К")) tempChar = "K";
            if (charStr.equals("Л")) tempChar = "L";
            if (charStr.equals("М")) tempChar = "M";
            if (charStr.equals("Н")) tempChar = "N";
            if (charStr.equals("О")) tempChar = "O";
            if (charStr.equals("Ө") || charStr.equals("У") || charStr.equals("Ү")) tempChar = "U";
            if (charStr.equals("П")) tempChar = "P";
            if (charStr.equals("Р")) tempChar = "R";
            if (charStr.equals("С")) tempChar = "S";
            if (charStr.equals("Т")) tempChar = "T";
            if (charStr.equals("Ф")) tempChar = "F";
            if (charStr.equals("Х")) tempChar = "Kh";
            if (charStr.equals("Ц")) tempChar = "Ts";
            if (charStr.equals("Ч")) tempChar = "Ch";
            if (charStr.equals("Ш")) tempChar = "Sh";
            if (charStr.equals("Ъ") || charStr.equals("Ь") || charStr.equals("Ы") || charStr.equals("И") || charStr.equals("Й")) tempChar = "I";
            if (charStr.equals("Э") || charStr.equals("Е") || charStr.equals("Ё")) tempChar = "E";
            if (charStr.equals("Ю")) tempChar = "Yu";
            if (charStr.equals("Я")) tempChar = "Ya";

            // This block reassigns the same lowercase letters, so it replaces the Latin results
            // above; "ц" still gives "ts".
            if (charStr.equals("а")) tempChar = "à";
            if (charStr.equals("б")) tempChar = "á";
            if (charStr.equals("в")) tempChar = "â";
            if (charStr.equals("г")) tempChar = "ã";
            if (charStr.equals("д")) tempChar = "ä";
            if (charStr.equals("ж")) tempChar = "æ";
            if (charStr.equals("з")) tempChar = "ç";
            if (charStr.equals("к")) tempChar = "ê";
            if (charStr.equals("л")) tempChar = "ë";
            if (charStr.equals("м")) tempChar = "ì";
            if (charStr.equals("н")) tempChar = "í";
            if (charStr.equals("о")) tempChar = "î";
            if (charStr.equals("ө")) tempChar = "º";
            if (charStr.equals("у")) tempChar = "ó";
            if (charStr.equals("ү")) tempChar = "¿";
            if (charStr.equals("п")) tempChar = "ï";
            if (charStr.equals("р")) tempChar = "ð";
            if (charStr.equals("с")) tempChar = "ñ";
            if (charStr.equals("т")) tempChar = "ò";
            if (charStr.equals("ф")) tempChar = "ô";
            if (charStr.equals("х")) tempChar = "õ";
            if (charStr.equals("ц")) tempChar = "ts";
            if (charStr.equals("ч")) tempChar = "ö";
            if (charStr.equals("ш")) tempChar = "ø";
            if (charStr.equals("ъ")) tempChar = "ú";
            if (charStr.equals("ь")) tempChar = "ü";
            if (charStr.equals("ы")) tempChar = "û";
            if (charStr.equals("и")) tempChar = "è";
            if (charStr.equals("й")) tempChar = "é";
            if (charStr.equals("э")) tempChar = "ý";
            if (charStr.equals("е")) tempChar = "å";
            if (charStr.equals("ё")) tempChar = "¸";
            if (charStr.equals("ю")) tempChar = "þ";
            if (charStr.equals("я")) tempChar = "ÿ";

            // The uppercase block is reassigned the same way: "Б" becomes "Á", so "Ба х"
            // transliterates to "Áà õ".
            if (charStr.equals("А")) tempChar = "À";
            if (charStr.equals("Б")) tempChar = "Á";
            if (charStr.equals("В")) tempChar = "Â";
            if (charStr.equals("Г")) tempChar = "Ã";
            if (charStr.equals("Д")) tempChar = "Ä";
            if (charStr.equals("Ж")) tempChar = "Æ";
            if (charStr.equals("З")) tempChar = "Ç";
            if (charStr.equals("К")) tempChar = "Ê";
            if (charStr.equals("Л")) tempChar = "Ë";
            if (charStr.equals("М")) tempChar = "Ì";
            if (charStr.equals("Н")) tempChar = "Í";
            if (charStr.equals("О")) tempChar = "Î";
            if (charStr.equals("Ө")) tempChar = "ª";
            if (charStr.equals("У")) tempChar = "Ó";
            if (charStr.equals("Ү")) tempChar = "¯";
            if (charStr.equals("П")) tempChar = "Ï";
            if (charStr.equals("Р")) tempChar = "Ð";
            if (charStr.equals("С")) tempChar = "Ñ";
            if (charStr.equals("Т")) tempChar = "Ò";
            if (charStr.equals("Ф")) tempChar = "Ô";
            if (charStr.equals("Х")) tempChar = "Õ";
            if (charStr.equals("Ц")) tempChar = "Ö";
            if (charStr.equals("Ч")) tempChar = "×";
            if (charStr.equals("Ш")) tempChar = "Ø";
            if (charStr.equals("Ъ")) tempChar = "ü";
            if (charStr.equals("Ь")) tempChar = "ü";
            if (charStr.equals("Ы")) tempChar = "Û";
            if (charStr.equals("И")) tempChar = "È";
            if (charStr.equals("Й")) tempChar = "É";
            if (charStr.equals("Э")) tempChar = "Ý";
            if (charStr.equals("Е")) tempChar = "Å";
            if (charStr.equals("Ё")) tempChar = "¨";
            if (charStr.equals("Ю")) tempChar = "Þ";
            if (charStr.equals("Я")) tempChar = "ß";

            // The final four tests override all earlier blocks for these letters, two of them with
            // the text_txt0 resource.
            if (charStr.equals("Ө")) tempChar = getResources().getString(R.string.text_txt0);
            if (charStr.equals("ө")) tempChar = getResources().getString(R.string.text_txt0);
            if (charStr.equals("Ү")) tempChar = "Y";
            if (charStr.equals("ү")) tempChar = "v";

            // A character with no mapping, such as a digit or space, is appended as it was.
            if (!tempChar.equals(""))
                tempStr += tempChar;
            else
                tempStr += charStr;
        }
        // The transliterated string is returned; this method does not modify outputBuffer.
        return tempStr;
    }
	ArrayList items = new ArrayList();
  
    

    /**
     * Handles every button in the activity by comparing the clicked view with the button fields;
     * each branch first applies the shared debounce.
     */
    class ClickEvent implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {

            // The device picker opens only on the Bluetooth path; on the service path this button
            // does nothing beyond updating the debounce clock.
            if (v == connectButton){ 
            	// 2,000 ms here; an ignored click does not reset the clock.
            	if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
        	        return;
        	    }
        	    lastClickTime = SystemClock.elapsedRealtime();

        	    // onActivityResult receives the chosen address under REQUEST_CONNECT_DEVICE and
        	    // connects.
        	    if (session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice),"NO").equals("NO")){
	            	Intent serverIntent = new Intent(PrintSummaryActivity.this, DeviceListActivity.class);
	    			startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
        	    }
            }else if (v == printButton){ 
            	// The debounce also stops a second print job from starting within two seconds.
            	if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
        	        return;
        	    }
        	    lastClickTime = SystemClock.elapsedRealtime();
        	    // The Bluetooth path needs both flags; the service path further down prints
        	    // without any connection check.
        	    if (session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice),"NO").equals("NO")){
        	    	// Check that we're actually connected before trying printing
        	    	if (bluetoothConnected && connected){
        	    		// The dialog is shown and dismissed within this one click handler on the
        	    		// main thread.
        	    		progressDialog = new ProgressDialog(PrintSummaryActivity.this);
           			 
        		        // Setting Dialog Message
        		        progressDialog.setMessage(getResources().getString(R.string.p_app_txt_printwait));
        		 
        		        // Setting Cancelable to False
        		        progressDialog.setIndeterminate(false);
        		 
        		        progressDialog.setCancelable(false);
        		 
        		        // Setting Canceledonouch outside to False (Хүрэлт хийж цуцлахыг зөвшөөрөх эсэх True: Зөвшөөрнө, False: Бол зөвшөөрөхгүй)
        		        progressDialog.setCanceledOnTouchOutside(false);
        		        
        		        // A toast repeats the wait message alongside the dialog.
        		        progressDialog.show();
           				Toast.makeText(getApplicationContext(),getResources().getString(R.string.p_app_txt_printwait),
           				      Toast.LENGTH_LONG).show();
        	    		// Printer setup commands
        	    		byte[] sendbyte = new byte[3];
        	    		// Setup commands are sent as 3-byte writes from one reused array, in this
        	    		// order, before any image or text.
        	    		sendbyte[0] = 27; //0x1B;
        	    		sendbyte[1] = 77; //0x4D;
        	    		sendbyte[2] = 2;
        	    		bluetoothService.write(sendbyte);
        	    		
        		    	// The array is reused, so at this call it holds 28, 46 and the 2 left from
        		    	// the first command.
        		    	sendbyte[0] = 28; //0x1C;
        		    	sendbyte[1] = 46; //0x2e;
        		    	bluetoothService.write(sendbyte);
        		    	
        		    	sendbyte[0] = 27; //0x1B;
        		    	sendbyte[1] = (byte) 82; //0x52Специализированный набор символов
        		    	sendbyte[2] = 0;
        		    	bluetoothService.write(sendbyte);
        		    	
        		    	sendbyte[0] = 27; //0x1B;
        		    	sendbyte[1] = 116; //0x74;
        		    	sendbyte[2] = 17; //Код страницы
        		    	// The page byte is 17 unless the saved printer name contains
        		    	// printerKeyword, compared in lower case, in which case it is 7.
        		    	if(session.getString(getResources().getString(R.string.session_KEY_IS_printername),"").toLowerCase().contains(printerKeyword.toLowerCase()) ||
        		    			session.getString(getResources().getString(R.string.session_KEY_IS_printername),"").toLowerCase().contains("RPP02N") ||
        		    			session.getString(getResources().getString(R.string.session_KEY_IS_printername),"").toLowerCase().contains("mobile printer 3624") ){
	    		    		sendbyte[2] = 7; //Код страницы
        		    	}
        		    	bluetoothService.write(sendbyte);
        		    	
						// Two more 3-byte commands close the setup; the values are written as they
						// stand.
						sendbyte[0] = 29; //0x1D;
        		    	sendbyte[1] = 33; //0x21;
        		    	sendbyte[2] = 0;
        		    	bluetoothService.write(sendbyte);
        		    	sendbyte[0] = 27; //0x1B;
        		    	sendbyte[1] = 33; //0x21;
        		    	sendbyte[2] = 1;
        		    	bluetoothService.write(sendbyte);
        		    	// Each pass prints a header image chosen by actionType and headerType,
        		    	// then the same outputBuffer bytes, then two newlines.
        		    	for(int copy=0; copy<copyCount; copy++){
        		    		if (actionType.equals(getResources().getString(R.string.dtpsa_boruulalt))){
	        		    		if(headerType == 0){
	        		    			// printImage builds the path from billFolder, so header files
	        		    			// must sit in that distributor's folder.
	        		    			printImage("b6_header_hariltsagch.bmp");
	        		    		}
	        		    		if(headerType == 1){
	        		    			printImage("b6_header_baraa.bmp");
	        		    		}
	        	    			// toByte runs again for every copy; every result carries 25 or
	        	    			// more trailing zero bytes.
	        	    			byte[] bytes = toByte(outputBuffer.toString());
	   	            			bluetoothService.write(bytes);
        		    		}
	        		    	if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))){
	        		    		if(headerType == 0){
	        		    			printImage("b5_header_hariltsagch.bmp");
	        		    		}
	        		    		if(headerType == 1){
	        		    			printImage("b5_header_baraa.bmp");
	        		    		}
	        	    			byte[] bytes = toByte(outputBuffer.toString());
	   	            			bluetoothService.write(bytes);
        		    		}
	        		    	if (actionType.equals(getResources().getString(R.string.dtpsa_butsaalt))){
	        		    		if(headerType == 0){
	        		    			printImage("b7_header_hariltsagch.bmp");
	        		    		}
	        		    		if(headerType == 1){
	        		    			printImage("b7_header_baraa.bmp");
	        		    		}
	        	    			byte[] bytes = toByte(outputBuffer.toString());
	   	            			bluetoothService.write(bytes);
        		    		}
	        		    	// The income summary prints the same header image for both headerType
	        		    	// values.
	        		    	if (actionType.equals(getResources().getString(R.string.text_orlogo))){
	        		    		if(headerType == 0){
	        		    			printImage("b8_header_hariltsagch.bmp");
	        		    		}else{
	        		    			printImage("b8_header_hariltsagch.bmp");
	        		    		}
	        	    			byte[] bytes = toByte(outputBuffer.toString());
	   	            			bluetoothService.write(bytes);
        		    		}
	        		    	if (actionType.equals(getResources().getString(R.string.text_zahialga))){
	        		    		if(headerType == 0){
	        		    			printImage("b3_header_achilt_hariltsagch.bmp");
	        		    		}
	        		    		if(headerType == 1){
	        		    			printImage("b3_header_achilt_baraa.bmp");
	        		    		}
	        	    			byte[] bytes = toByte(outputBuffer.toString());
	   	            			bluetoothService.write(bytes);
        		    		}
	        		    	// Two newlines are sent with GBK encoding after every copy.
	        		    	bluetoothService.sendMessage("\n\n", "GBK");
        		    	}
        		    	// Dismissed right after the writes are queued; whether those writes
        		    	// finished depends on bluetoothService.
        		    	progressDialog.dismiss();
        	    	}else{
        	    		// Any missing flag, with no link or no summary text, ends the activity
        	    		// after a toast.
        	    		Toast.makeText(getApplicationContext(),getResources().getString(R.string.p_app_txt_noconnectionprinter),
             				      Toast.LENGTH_SHORT).show();
        	    		finish();
        	    	}
        	    }else{
        	    	// The service path: printImage queues the logo through printBitmap, and
        	    	// printText queues the text after it, so the image prints first.
        	    	if (actionType.equals(getResources().getString(R.string.dtpsa_boruulalt))){
        	    		if(headerType == 0){
        	    			printImage("b6_header_hariltsagch.bmp");
        	    		}
        	    		if(headerType == 1){
        	    			printImage("b6_header_baraa.bmp");
        	    		}
        	    		// No copy loop runs on this path, so copyCount has no effect here.
        	    		printText(outputBuffer.toString());
        	    	}
        	    	if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))){
        	    		if(headerType == 0){
        	    			printImage("b5_header_hariltsagch.bmp");
        	    		}
        	    		if(headerType == 1){
        	    			printImage("b5_header_baraa.bmp");
        	    		}
        	    		printText(outputBuffer.toString());
        	    	}
	        		if (actionType.equals(getResources().getString(R.string.dtpsa_butsaalt))){
	        		    if(headerType == 0){
	        		    	printImage("b7_header_hariltsagch.bmp");
	        		    }
	        		    if(headerType == 1){
	        		    	printImage("b7_header_baraa.bmp");
	        		    }
	        		    printText(outputBuffer.toString());
	        		}
	        		if (actionType.equals(getResources().getString(R.string.text_orlogo))){
	        		    if(headerType == 0){
	        		    	printImage("b8_header_hariltsagch.bmp");
	        		    }else{
	        		    	printImage("b8_header_hariltsagch.bmp");
	        		    }
	        		    printText(outputBuffer.toString());
	        		}
	        		if (actionType.equals(getResources().getString(R.string.text_zahialga))){
	        		    if(headerType == 0){
	        		    	printImage("b3_header_achilt_hariltsagch.bmp");
	        		    }
	        		    if(headerType == 1){
	        		    	printImage("b3_header_achilt_baraa.bmp");
	        		    }
	        		    printText(outputBuffer.toString());
	        		}
        	    }
        		
            }else if (v == backButton2) {
            	// Both back buttons use a 1,000 ms window instead of 2,000 ms.
            	if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
        	        return;
        	    }
        	    lastClickTime = SystemClock.elapsedRealtime();
            	// Stopping here makes onDestroy's stop a repeat; it checks for null, not for a
            	// stopped service.
            	if (bluetoothService != null) bluetoothService.stop();
                // The database is closed here and again guarded by isOpen in onDestroy.
                if (database != null) database.close();
            	finish(); 
            }else if (v == backButton) {
            	if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
        	        return;
        	    }
        	    lastClickTime = SystemClock.elapsedRealtime();
            	if (bluetoothService != null) bluetoothService.stop();
                if (database != null) database.close();
            	finish(); 
            }else if (v == closeButton) {
            	if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
        	        return;
        	    }
        	    lastClickTime = SystemClock.elapsedRealtime();
            	if (bluetoothService != null) bluetoothService.stop();
                if (database != null) database.close();
            	finish(); 
            }else if (v == testButton) {
            	// The test print writes straight to bluetoothService; on the service path that
            	// field is null.
            	if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
        	        return;
        	    }
        	    lastClickTime = SystemClock.elapsedRealtime();
        		// The strLang resource chooses between the English message, the "ch" message, or
        		// nothing.
        		String lang = getString(R.string.strLang);
        		
        		// cc starts as zeros; only bit 0x10 of the third byte changes.
        		byte[] cc = new byte[3];
        		cc[0] = 0x1B;
        		cc[1] = 0x21;
        		// compareTo equal to 0 means the two strings are identical.
        		if(lang.compareTo(getResources().getString(R.string.text_en))==0){
        			// Setting 0x10 turns 0 into 0x10 for the heading, and the &= 0xEF below clears
        			// it back to 0 for the body text.
        			cc[2] |= 0x10;
                	bluetoothService.write(cc);
                	bluetoothService.sendMessage("Congratulations!\n", "GBK");
                	// 0xEF has every bit set except 0x10, so this clears only the bit set above.
                	cc[2] &= 0xEF;
                	bluetoothService.write(cc);
                	bluetoothService.sendMessage("  You have sucessfully created communications between your device and our bluetooth printer.\n\n" 
                			+"  the company is a high-tech enterprise which specializes in R&D,manufacturing,marketing of thermal printers and barcode scanners.\n\n" 
                			, "GBK");
        		}else if(lang.compareTo("ch")==0){
        			// This branch sends the same command pair around its own two messages.
        			cc[2] |= 0x10;
                	bluetoothService.write(cc);
                	bluetoothService.sendMessage("\ufffd\ufffd\u03f2\ufffd\ufffd\n", "GBK");	
                	cc[2] &= 0xEF;
                	bluetoothService.write(cc);
                	bluetoothService.sendMessage("  scscs\n\n" + "  scscs\n\n" , "GBK");
        		}
            }
        }
    }
}
