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

public class PrintSummaryActivity extends Activity {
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
    String printerKeyword = "RPP";
    IPrinterService printerService;
    /**
     * A one-element array so the remote call can fill the version in as an out parameter. It stays
     * null until getVersion's task has run.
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
    int copyCount = 1;
    Button backButton;
    String docDate;
    double[] item;
    double bonusAmount = 0;
    String customerAddress;
    double[] giftedItems;
    private ProgressDialog progressDialog;
    boolean bluetoothConnected = false;
    String invoiceNumber;
    CommonUtilities commonUtils;
    BluetoothService bluetoothService = null;
    BluetoothDevice bluetoothDevice = null;
    int headerType;
    private static final int REQUEST_CONNECT_DEVICE = 1;
    StringBuilder outputBuffer;
    private static final int REQUEST_ENABLE_BT = 2;
    InputMethodManager inputMethodManager;
    double totalAmount = 0;
    int endIndex = 1;
    boolean connected = false;
    Button connectButton;
    String printFile;
    String[] billHeaders;
    String line;
    ArrayList billNumber = new ArrayList();
    String customerName;
    String padding;
    String changeText;
    String discountText;
    String paidText;
    String dateLine;
    String billFolder;
    String distributorCode;
    String loginSourceCode;
    /**
     * All printer-service calls go through this one thread, so they run in submission order and
     * never on the UI thread. A task that calls paperOut queues the feed behind itself.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    Handler handler = new Handler();
    String posHeader;

    private final Handler mHandler = new Handler() { //连接结果监视

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // connection state changed
                    switch (msg.arg1) {
                        case 3: // connected
                            // Only the connected state enables the print, test and second back
                            // buttons. The other states leave the buttons as they are.
                            connected = true;
                            Toast.makeText(getApplicationContext(),
                                    getResources().getString(R.string.p_app_txt_printer_connected), Toast.LENGTH_SHORT).show();
                            backButton2.setEnabled(true);
                            printButton.setEnabled(true);
                            testButton.setEnabled(true);
                            break;
                        case 2: // connecting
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
                    connected = false;

                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.p_app_txt_printer_check), Toast.LENGTH_SHORT).show();

                    break;

                case 6: // unable to connect
                    connected = false;
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.p_app_txt_noconnectionprinter), Toast.LENGTH_SHORT).show();
                    // The connect button is re-enabled only when connecting fails, so the user can
                    // retry.
                    connectButton.setEnabled(true);

                    break;
            }
        }
    };
    ArrayList itemList = new ArrayList();
    /**
     * Binds to the external printer service by package and action. printerService is set only in
     * onServiceConnected, so it is null until then and again after a disconnect.
     */
    final void bindService() {
        Intent intent = new Intent();
        intent.setPackage("net.nyx.printerservice");
        intent.setAction("net.nyx.printerservice.IPrinterService");
        bindService(intent, connService, Context.BIND_AUTO_CREATE);
    }

    /**
     * Packs the bitmap into a monochrome raster command. A pixel prints as black (bit 1) unless
     * all of red, green and blue exceed 160. Returns null when the width in bytes or the height
     * does not fit in one byte.
     */
    public static byte[] decodeBitmap(Bitmap bmp) {
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        List<String> list = new ArrayList<>(); //binaryString list
        StringBuffer sb;
        // Each row is padded with zero bits to a whole byte. For example, a width of 100 gives 12
        // full bytes plus 4 spare pixels, so 4 zeros are appended and the row takes 13 bytes.
        int bitLen = bmpWidth / 8;
        int zeroCount = bmpWidth % 8;
        String zeroStr = "";
        if (zeroCount > 0) {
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


                // Alpha is ignored, so a fully transparent pixel with dark RGB still prints black.
                if (r > 160 && g > 160 && b > 160)
                    sb.append("0");
                else
                    sb.append("1");

            }
            if (zeroCount > 0) {
                sb.append(zeroStr);
            }
            list.add(sb.toString());
        }

        List<String> bmpHexList = ConvertUtil.binaryListToHexStringList(list);
        // A width above 255 bytes (over 2040 pixels) gives three hex digits and is rejected.
        String widthHexString = Integer.toHexString(zeroCount == 0 ? bitLen : (bitLen + 1));
        String heightHexString;
        if (widthHexString.length() > 2) {
            Log.e("decodeBitmap error", " width is too large");
            return null;
        } else if (widthHexString.length() == 1) {
            widthHexString = "0" + widthHexString;
        }
        // The high byte of the little-endian width is always 00. A 384-pixel row is 48 bytes,
        // which gives "3000".
        widthHexString += "00";

        // The height is limited to 255 rows. Taller images return null and are not split.
        heightHexString = Integer.toHexString(bmpHeight);

        if (heightHexString.length() > 2) {
            Log.e("decodeBitmap error", "height is too large");
            return null;
        } else if (heightHexString.length() == 1) {
            heightHexString = "0" + heightHexString;
        }
        heightHexString += "00";

        List<String> commandList = new ArrayList<>();
        // The command is 1D 76 30 00, then the width bytes, then the height bytes, then row data
        // in top-to-bottom order.
        commandList.add("1D763000" + widthHexString + heightHexString);
        commandList.addAll(bmpHexList);

        return ConvertUtil.hexList2Byte(commandList);
    }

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

    private void paperOut() {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Feeds 80 units of paper after a print that returned 0. Failed prints get no
                    // feed.
                    printerService.paperOut(80);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void printBarcode() {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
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

    private void printBitmap(String base64) {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {

                    byte[] decoded = Base64.decode(base64, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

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

    @SuppressLint("SdCardPath")
    private void printImage(String imagefile) {
        // A bill image found on disk is drawn on a 384-dot-wide canvas. Otherwise the logo is
        // taken from the database as Base64 text.
        String folder = commonUtils.CreatePicfolder("p");

        String file = folder + File.separator + billFolder + File.separator + imagefile;
        File fileOut = new File(file);
        if (fileOut.exists()) {
            PrintPic pg = new PrintPic();

            pg.initCanvas(384);
            pg.initPaint();
            pg.drawImage(0, 0, file);
            pg.printDraw();

        } else {

            DatabaseHelper data = new DatabaseHelper(this);
            SQLiteDatabase sqliteDatabase = data.getReadableDatabase();
            Cursor curImg = sqliteDatabase.rawQuery(getResources().getString(R.string.sql_sel_distributor_billimgphoto), new String[]{distributorCode, imagefile});
            String billLogo = "";
            if (curImg != null) {
                curImg.moveToFirst();
                int total = curImg.getCount();
                // The logo is used only when exactly one row matches the distributor code and
                // image name. Zero or duplicate rows leave it empty, and nothing prints.
                if (total == 1) {
                    billLogo = curImg.getString(0);
                    curImg.moveToNext();
                }
                curImg.close();
            }
            sqliteDatabase.close();
            if (billLogo != null && !billLogo.isEmpty()) {
                byte[] decoded = Base64.decode(billLogo, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

                String key = getResources().getString(R.string.loginPrefs_distributorMyDivice);
                // An unset preference counts as "NO". "NO" sends raw raster bytes over Bluetooth;
                // any other value prints through the bound printer service.
                String myDivice = session.getString(key, "NO");
                if (myDivice.equals("NO")) {
                    bluetoothService.write(decodeBitmap(bitmap));
                } else {
                    printBitmap(billLogo);
                }

            }
        }
    }

    private void printImageBP(Bitmap bm) {

        PrintPic pg = new PrintPic();

        // Same 384-dot width as printImage, but it draws the given bitmap instead of reading a
        // file.
        pg.initCanvas(384);
        pg.initPaint();
        pg.bm = bm;
        byte[] tem = pg.printDraw();
        bluetoothService.write(tem);
    }

    private void printLabel() {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Positions on the label before printing. It prints only when positioning
                    // returns 0 and finishes with labelPrintEnd instead of a paper feed.
                    int code = printerService.labelLocate(240, 16);
                    if (code == 0) {
                        PrintTextFormat format = new PrintTextFormat();
                        printerService.printText("\nModel:\t\t" + "NB55", format);
                        printerService.printBarcode("1234567890987654321", 320, 90, 2, 0);
                        Date now = new Date();
                        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
                        String text = fm.format(now);
                        printerService.printText("Time:\t\t" + text, format);
                        printerService.labelPrintEnd();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void printLabelLearning() {
        // Skips label learning when the reported version is below 1.1. A version that has not been
        // fetched yet lets the call proceed.
        if (printerVersion[0] != null) {
            if (Float.parseFloat(printerVersion[0]) < 1.1) {
                return;
            }
        }
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean available = printerService.hasLabelLearning();
                    int code = 0;
                    // Auto-detection runs only when no learned label exists. Otherwise code stays
                    // 0 and positioning proceeds directly.
                    if (!available) {
                        code = printerService.labelDetectAuto();
                    }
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

    private void printText(String text) {
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    PrintTextFormat format = new PrintTextFormat();
                    // Every text print uses size 19 with line spacing 10, then feeds paper if the
                    // print succeeds.
                    format.setTextSize(19);
                    format.setLineSpacing(10.0F);
                    int code = printerService.printText(text, format);
                    if (code == 0) {
                        paperOut();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private ServiceConnection connService = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            printerService = IPrinterService.Stub.asInterface(service);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            printerService = null;

        }
    };

    /**
     * Keeps only the low 8 bits of each char. Characters up to U+00FF map directly; higher ones
     * are truncated, so '€' (U+20AC) becomes 0xAC.
     */
    public static byte[] stringToBytesASCII(String str) {
        char[] buffer = str.toCharArray();
        byte[] b = new byte[buffer.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) buffer[i];
        }
        return b;
    }
}
