package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlalin.mobilereader.MobileReader;

import net.nyx.printerservice.print.IPrinterService;
import net.nyx.printerservice.print.PrintTextFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** GMap, card reader, POS printing and product photo screens, each opened as its caller opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensThreeTest {
    Application app;
    SQLiteDatabase db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Phone.newSession().putString(app.getString(R.string.loginPrefs_treasurer_code), "emp7");
        db = new DatabaseHelper(app).getWritableDatabase();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    String photo(int color) throws Exception {
        String name = "IMG_" + color + ".png";
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new CommonUtilities().CreatePicfolder("c") + File.separator + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return name;
    }

    @Test
    public void mapMarksCustomersWithAPositionAndOpensNearbySearch() {
        db.execSQL("INSERT INTO distributor_shop_list (code, name, address, lat, lan, treasurer_code) VALUES ('C1','Shop One','Street 1','47.91','106.92','emp7'), ('C2','No Position','','0','0','emp7')");
        GMapActivity map = Robolectric.buildActivity(GMapActivity.class,
                new Intent(app, GMapActivity.class).putExtra("setlocation", app.getString(R.string.defstrno))).setup().get();

        assertEquals(1, map.customerMarkers.size());
        assertEquals("Shop One", map.customerMarkers.get(0).getTitle());
        assertEquals(47.91, map.customerMarkers.get(0).getPosition().latitude, 1e-9);
        idle(2000);
        map.findViewById(R.id.gmapnewlocation).performClick();
        assertEquals(NewCustomerByLocationActivity.class.getName(),
                shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A card swipe as the reader plays it into the microphone: silence, short half-pulses, a long
     * sync pulse, then the packet (0x02, length, data, 0x03, CRC-8) MSB first, a long pulse where
     * the bit value changes and short ones (a pair per bit, one right after a long) where it
     * stays, and a last edge closing the last pulse.
     */
    static short[] swipe(byte[] data) {
        byte[] packet = new byte[data.length + 4];
        packet[0] = 2;
        packet[1] = (byte) data.length;
        System.arraycopy(data, 0, packet, 2, data.length);
        packet[packet.length - 2] = 3;
        byte crc = 0;
        for (int i = 0; i < packet.length - 1; i++) {
            crc ^= packet[i];
            for (int bit = 0; bit < 8; bit++) crc = (byte) ((crc << 1) ^ ((crc & 0x80) != 0 ? 7 : 0));
        }
        packet[packet.length - 1] = crc;
        StringBuilder pulses = new StringBuilder("ssssssssssssssssssssl");
        int value = 1, count = 1;
        for (byte b : packet) {
            for (int bit = 7; bit >= 0; bit--) {
                if (((b >> bit) & 1) != value) {
                    pulses.append('l');
                    value = 1 - value;
                    count = 2;
                } else {
                    pulses.append(count == 0 ? "ss" : "s");
                    count = 0;
                }
            }
        }
        pulses.append('s');
        short[] samples = new short[200 + 22 * pulses.length()];
        int at = 200;
        short level = 10000;
        for (char pulse : pulses.toString().toCharArray()) {
            int length = pulse == 's' ? 11 : 22;
            Arrays.fill(samples, at, at + length, level);
            at += length;
            level = (short) -level;
        }
        return Arrays.copyOf(samples, at);
    }

    @Test
    public void swipedCardIsDecodedForTheBonusCardScreen() throws Exception {
        final short[] swipe = swipe(";6280001234=2512?".getBytes(StandardCharsets.US_ASCII));
        // The microphone: 100 ms of samples a read, the swipe and then silence.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int at = 0;
            @Override
            public int readInShortArray(short[] samples, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size * 1000L / 44100);
                } catch (InterruptedException e) {
                    return 0;
                }
                Arrays.fill(samples, offset, offset + size, (short) 0);
                System.arraycopy(swipe, Math.min(at, swipe.length), samples, offset, Math.max(0, Math.min(size, swipe.length - at)));
                at += size;
                return size;
            }
        });
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MobileCardReaderActivity screen = Robolectric.buildActivity(MobileCardReaderActivity.class,
                new Intent(app, MobileCardReaderActivity.class)).setup().get();
        screen.findViewById(R.id.wakeUp).performClick();
        Thread recording = ReflectionHelpers.getField(MobileReader.getRecorder(screen.reader), "recordThread");
        for (int i = 0; i < 100 && recording.getState() != Thread.State.WAITING; i++) Thread.sleep(10);
        idle(2000);
        screen.findViewById(R.id.decodeButton).performClick();
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            idle(0);
        }

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BonusCardCustomersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6280001234", next.getStringExtra(app.getString(R.string.custcardinfo_cardnumber)));
        assertEquals(";6280001234=2512?", next.getStringExtra(app.getString(R.string.appinfo_cards)));
        assertEquals("6280001234", next.getStringExtra("inputcard"));
        assertTrue(screen.isFinishing());
    }

    static class FakePrinter extends IPrinterService.Stub {
        final List<String> printed = new CopyOnWriteArrayList<>();
        public int getPrinterVersion(String[] version) { version[0] = "1.0"; return 0; }
        public int printText(String text, PrintTextFormat format) { printed.add(text); return 0; }
        public int printBitmap(Bitmap bitmap, int alignment, int mode) { return 0; }
        public int printBarcode(String data, int w, int h, int p, int a) { return 0; }
        public int printQrCode(String data, int w, int h, int a) { printed.add("QR:" + data); return 0; }
        public int paperOut(int distance) { return 0; }
        public boolean hasLabelLearning() { return false; }
        public int labelLocate(int height, int gap) { return 0; }
        public int labelLocateAuto() { return 0; }
        public int labelDetectAuto() { return 0; }
        public int labelPrintEnd() { return 0; }
    }

    @Test
    public void posReceiptIsPrintedOnTheBuiltInPrinter() throws Exception {
        db.execSQL("INSERT INTO inv_product (code, name, treasurer_code) VALUES ('P1','Milk 1L','emp7')");
        db.execSQL("INSERT INTO distributorTransSalesmanCustomerOrder (docnum, docdate, customer_code, custname, payment_type, product_code, qnty, price, amount, treasurer_code, docdatetime, qrdata, lottery) "
                + "VALUES ('D100','2024-05-01','00001','Walk-in','cash','P1','3','2500.0','7500.0','emp7','2024-05-01 10:00:00','QRDATA1','AB 123')");
        FakePrinter printer = new FakePrinter();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setPackage("net.nyx.printerservice").setAction("net.nyx.printerservice.IPrinterService"),
                new ComponentName("net.nyx.printerservice", "net.nyx.printerservice.PrinterService"), printer);

        Intent intent = new Intent(app, PrintPosActivity.class)
                .putExtra("atype", app.getString(R.string.dtpsa_boruulalt)).putExtra("reprint", app.getString(R.string.defstrno))
                .putExtra("docnum", "D100").putExtra("uldegdel", "500.0").putExtra("costumercode", "00001")
                .putExtra("descrs", "").putExtra("newcustname", "").putExtra("ttd", "");
        PrintPosActivity screen = Robolectric.buildActivity(PrintPosActivity.class, intent).setup().get();
        idle(2000);
        screen.findViewById(R.id.btnSend).performClick();
        for (int i = 0; i < 100 && printer.printed.size() < 2; i++) Thread.sleep(50);

        String receipt = printer.printed.get(0);
        assertTrue(receipt, receipt.contains("Milk 1L") && receipt.contains("3 x") && receipt.contains("7,500")
                && receipt.contains("D100") && receipt.contains("AB 123"));
        assertEquals("QR:QRDATA1", printer.printed.get(1));
    }

    @Test
    public void photoPairIsStoredForTheSender() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Intent intent = new Intent(app, TakePictureProductActivity.class)
                .putExtra("costumercode", "C1").putExtra("cut_name", "Shop One").putExtra("paytype", "")
                .putExtra("ttd", "").putExtra("costumerpricecode", "1").putExtra("pictype", "product")
                .putExtra("from", "notakephoto").putExtra("sanal", app.getString(R.string.defstrno))
                .putExtra("sanalarraylist", "").putExtra("sanalarraylist2", "");
        TakePictureProductActivity screen = Robolectric.buildActivity(TakePictureProductActivity.class, intent).setup().get();
        String[] names = {photo(Color.RED), photo(Color.GREEN)};
        for (String name : names) {
            idle(2000);
            screen.findViewById(R.id.buttontakepic).performClick();
            Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(CameraCaptureActivity.class.getName(), camera.getComponent().getClassName());
            shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("result", name));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.imgdescr)).setText("shelf " + name);
            dialog.findViewById(R.id.savebtn).performClick();
        }
        screen.findViewById(R.id.savebtncust).performClick();

        Cursor row = db.rawQuery(app.getString(R.string.appinfo_takeimg_selall), new String[]{"C1", "emp7"});
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals(names[0], row.getString(7));
        assertEquals(names[1], row.getString(10));
        assertEquals("shelf " + names[1], row.getString(11));
        try (FileInputStream in = new FileInputStream(new CommonUtilities().CreatePicfolder("c") + File.separator + names[1])) {
            assertEquals(CommonUtilities.md5(in), row.getString(18));
        }
        row.close();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void previewShowsTheCustomersUnsentPhotos() throws Exception {
        ContentValues values = new ContentValues();
        values.put("custcode", "C1");
        values.put("treasurer_code", "emp7");
        values.put("imgtype", "product");
        values.put("imgname", photo(Color.RED));
        values.put("imgnamenext", photo(Color.BLUE));
        values.put("isShow", "1");
        db.insert("distributor_realproduct_img", null, values);
        Intent intent = new Intent(app, TakeProductImgSendViewActivity.class)
                .putExtra("costumercode", "C1").putExtra("costumername", "Shop One").putExtra("newfDate", "2024-05-01");
        TakeProductImgSendViewActivity screen = Robolectric.buildActivity(TakeProductImgSendViewActivity.class, intent).setup().get();

        LinearLayout images = screen.findViewById(R.id.mainlayoutimgsend);
        assertEquals(1, images.getChildCount());
        assertEquals(2, ((LinearLayout) images.getChildAt(0)).getChildCount());
        assertTrue(((TextView) screen.findViewById(R.id.textViewCountImg)).getText().toString().endsWith("2"));
    }
}
