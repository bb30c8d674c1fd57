package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.IBinder;
import android.util.Base64;
import android.widget.Button;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;

/**
 * PrintSummaryActivity holds the Bluetooth printer link for a printout. bluetoothService arrives
 * through connService, bluetoothDevice and connected are set once a device is chosen in
 * onActivityResult, and toByte turns text into bytes for the printer.
 */
public class PrintSummaryActivity extends Activity {

    // Bluetooth service
    BluetoothService bluetoothService = null;
    /**
     * Null until a device is picked in onActivityResult with request code 1.
     */
    BluetoothDevice bluetoothDevice = null;

    /**
     * Set to true right after connect() is called; nothing here checks whether the link actually
     * came up or resets it.
     */
    boolean connected = false;
    /**
     * Must be open before GetCargoWeight runs; this class only reads from it.
     */
    SQLiteDatabase database;
    /**
     * Bound as the third query argument in GetCargoWeight, so it must be non-null by then, because
     * Android's rawQuery rejects null bind arguments.
     */
    String distributorCode;

    private SessionManager session;

    Button printButton;
    CommonUtilities commonUtils;

    // Maps each character of the text to the printer's single-byte code
    private byte[] toByte(String str) {

        // split("") yields one element per character, so "Ab" gives {"A","b"}, while an empty str
        // yields a single empty element.
        String[] splitStr = str.split("");
        // The buffer has 25 spare bytes and is never trimmed to m, so the caller always gets
        // str.length() + 25 bytes, zero-filled after the last byte written. For example, "AB"
        // returns 27 bytes: 65, 66, then 25 zeros.
        byte[] deviceCmd = new byte[str.length() + 25];
        int i, m = 0;

        // Each branch is a separate if that writes one byte. A character with no branch, such as
        // '<', '>', a tab or '\r', writes nothing and leaves m unchanged, so it is dropped and the
        // zero tail grows by one.
        for (i = 0; i < splitStr.length; i++) {
            if (splitStr[i].equals("\n")) {
                deviceCmd[m] = 10;
                m += 1;
            }
            // An empty element writes a 0 byte, so for empty input the whole result is 25 zero
            // bytes.
            if (splitStr[i].equals("")) {
                deviceCmd[m] = 0;
                m += 1;
            }
            if (splitStr[i].equals(",")) {
                deviceCmd[m] = 44;
                m += 1;
            }
            // Space is sent as byte 127, not its ASCII value 32.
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
            // Most Latin branches use the character's ASCII value. This branch and the next two
            // compare against string resources, looked up again for every element, so editing
            // those resources changes which character they match.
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
            // Cyrillic letters map to negative Java bytes, which reach the printer as values above
            // 127; for example, -96 is unsigned 160. Lowercase а..п run from -96 to -81 and р..я
            // from -32 to -17.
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
            // Uppercase А..Я run from -128 to -97 (unsigned 128..159), in alphabet order with no
            // gaps.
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
            // Ё, ё, Ө, ө and Ү sit together in -16..-12 (unsigned 240..244).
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
        // Returns the whole buffer, not only the first m bytes.
        return deviceCmd;
    }

    /**
     * This is the only place bluetoothService is set. It stays null until binding completes and
     * goes back to null on disconnect, so code that uses it must run after onServiceConnected.
     */
    private ServiceConnection connService = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder localBinder) {
            bluetoothService = ((BluetoothService.LocalBinder) localBinder).getService();
        }

        public void onServiceDisconnected(ComponentName classname) {
            bluetoothService = null;
        }
    };

    /**
     * Android throws IllegalArgumentException if connService is not currently bound, so call this
     * only after a successful bind and only once per bind.
     */
    private void unbindService() {
        unbindService(connService);
    }

    /**
     * Converts Qty using the distributor's equivalent unit for the product and item. Column 0 of
     * each row is a factor. If column 1 equals the session's product equivalent unit, Qty is
     * multiplied by the factor; otherwise it is divided. With factor "12" and Qty 3, the result is
     * 36 or 0.25. If there are no rows, Qty is returned unchanged.
     */
    public double GetCargoWeight(String productcd, String itemcd, double Qty) {
        double retuenqty = Qty;

        GetSessionData sd = new GetSessionData();

        Cursor curs = database.rawQuery(getResources().getString(R.string.customerorder_printsummarycust_distributor_equivalent_unit), new String[]{productcd, itemcd, distributorCode});

        if (curs != null) {
            curs.moveToFirst();

            // Each row overwrites retuenqty instead of adding to it, so when several rows match
            // only the last one counts.
            while (!curs.isAfterLast()) {

                // A null in column 1 throws NullPointerException here.
                if (curs.getString(1).equals(commonUtils.GetStringData(sd.getpoducteq()))) {
                    retuenqty = commonUtils.ConvertStringToDouble(curs.getString(0)) * Qty;
                } else {
                    // If the factor converts to 0, double division gives Infinity, or NaN when Qty
                    // is also 0, rather than an exception.
                    retuenqty = Qty / commonUtils.ConvertStringToDouble(curs.getString(0));
                }
                curs.moveToNext();
            }
            curs.close();
        }

        return retuenqty;

    }

    /**
     * Returns null both when the string is not valid Base64 (caught below) and when the bytes do
     * not decode to an image, because decodeByteArray returns null instead of throwing.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            AppController.getInstance().trackException(e,"PR14");
            e.getMessage();
            return null;
        }
    }

    /**
     * Returns a mutable copy of the image in resource gResId. gResId must name a decodable bitmap;
     * otherwise decodeResource returns null and getConfig throws.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 returns from the device list with a MAC address. Request 2 only shows a toast
        // when it succeeds. Any result other than RESULT_OK for either request closes the
        // activity.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {

                    // RESULT_OK is expected to carry extras; without them getExtras() returns null
                    // and this line throws.
                    String address = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);

                    // bluetoothService must already be bound through connService; if it is still
                    // null, this line throws.
                    bluetoothDevice = bluetoothService.getDevByMac(address);
                    // getAlias exists only from API 30 (R), so older releases fall back to
                    // getName.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        session.putString(getResources().getString(R.string.session_KEY_IS_printername), bluetoothDevice.getAlias());
                    } else {
                        session.putString(getResources().getString(R.string.session_KEY_IS_printername), bluetoothDevice.getName());
                    }
                    // Name and MAC are saved before connect() is called, so they stay stored
                    // whether or not the connection succeeds.
                    session.putString(getResources().getString(R.string.session_KEY_IS_printermacadd), bluetoothDevice.getAddress());

                    bluetoothService.connect(bluetoothDevice);
                    connected = true;

                } else {
                    finish();
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(this, "Bluetooth open successful", Toast.LENGTH_LONG).show();
                } else {
                    finish();
                }
                break;
        }
    }

}
