package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

/** Lockout, customer card, barcode scanner, printer picker, app info and DB backup, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensOneTest {
    Context context;
    SessionManager session;

    String s(int id) {
        return context.getResources().getString(id);
    }

    @Before
    public void logIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        session = Phone.newSession();
        session.putString(s(R.string.loginPrefs_treasurer_code), "emp7");
        session.putString(s(R.string.loginPrefs_username), "bat@dm");
        // Button debounces compare with elapsedRealtime, which starts near 0 here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void blockLoginHoldsForTheSetTimeThenUnblocks() {
        // As LoginActivity leaves it after the third failure at block level 0.
        session.putLong(s(R.string.session_KEY_IS_lblocktime), 30 * 1000);
        session.putBoolean(s(R.string.session_KEY_IS_isblockln), true);
        Intent intent = new Intent(context, BlockLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BlockLoginActivity activity = Robolectric.buildActivity(BlockLoginActivity.class, intent).setup().get();
        TextView time = activity.findViewById(R.id.showtimeView);
        assertEquals("00:30", time.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("00:10", time.getText().toString());
        assertTrue(session.getBoolean(s(R.string.session_KEY_IS_isblockln), false));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(activity.isFinishing());
        assertFalse(session.getBoolean(s(R.string.session_KEY_IS_isblockln), true));
    }

    @Test
    public void customerCardShowsTheStoredCustomerAndOpensItsPhotos() {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        db.execSQL(s(R.string.customer_sql_ins_distributor_shop_list_type), new Object[]{"t2", "Дэлгүүр", "emp7"});
        Object[] row = new Object[64];
        Arrays.fill(row, "");
        row[0] = "C1"; row[1] = "Shop One"; row[2] = "99112233"; row[4] = "Street 5"; row[7] = "emp7";
        row[21] = "t2"; row[23] = s(R.string.dtpsa_tiim); row[26] = "3"; row[34] = "Улаанбаатар";
        db.execSQL(s(R.string.customer_sql_ins_distributor_shop_list), row);
        db.close();

        // As CustomerListViewAdapter opens it.
        Intent intent = new Intent(context, CustomerDetailsActivity.class).putExtra("costumercode", "C1").putExtra("cut_name", "Shop One");
        CustomerDetailsActivity activity = Robolectric.buildActivity(CustomerDetailsActivity.class, intent).setup().get();
        assertEquals("Shop One", ((EditText) activity.findViewById(R.id.custname)).getText().toString());
        assertEquals("99112233", ((EditText) activity.findViewById(R.id.custphone)).getText().toString());
        assertEquals("Дэлгүүр", ((Spinner) activity.findViewById(R.id.custtype)).getSelectedItem());
        assertEquals("Улаанбаатар", ((Spinner) activity.findViewById(R.id.aimagsp)).getSelectedItem());
        assertTrue(((CheckBox) activity.findViewById(R.id.chkisvat)).isChecked());

        activity.findViewById(R.id.buttontakepic).performClick();
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewImgCustomerActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("C1", photos.getStringExtra("costumercode"));
    }

    @Test
    public void scannerHandsBackTheBarcodeOfAPreviewFrame() {
        // An EAN-13 upright in front of a phone in portrait: its bars lie across the camera frame.
        BitMatrix barcode = new EAN13Writer().encode("4006381333931", BarcodeFormat.EAN_13, 300, 80);
        int width = barcode.getHeight(), height = barcode.getWidth();
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int x = 0; x < barcode.getWidth(); x++) {
            for (int y = 0; y < barcode.getHeight(); y++) {
                frame[(height - 1 - x) * width + y] = barcode.get(x, y) ? 0 : (byte) 255;
            }
        }
        BarcodeScannerActivity activity = Robolectric.buildActivity(BarcodeScannerActivity.class,
                new Intent(context, BarcodeScannerActivity.class)).setup().get();
        String code = activity.decodeFrame(frame, width, height);
        assertEquals("4006381333931", code);
        activity.barcodeFound(code);
        // The callers read the code from the session.
        assertEquals("4006381333931", session.getString(s(R.string.session_KEY_IS_barcodefrom), ""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceListReturnsThePickedPrinterAddress() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("MPT-II");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(printer)));

        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class,
                new Intent(context, DeviceListActivity.class)).setup().get();
        ListView paired = activity.findViewById(R.id.paired_devices);
        assertEquals("MPT-II\n00:11:22:33:44:55", paired.getItemAtPosition(0));
        paired.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("00:11:22:33:44:55", shadowOf(activity).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
    }

    @Test
    public void appInfoShowsVersionAndUser() {
        AppinfoActivity activity = Robolectric.buildActivity(AppinfoActivity.class,
                new Intent(context, AppinfoActivity.class).addCategory(Intent.CATEGORY_HOME)).setup().get();
        ListView list = activity.findViewById(R.id.listviewappinfo);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            shown.append(((Map<?, ?>) list.getItemAtPosition(i)).values()).append('\n');
        }
        assertTrue(shown.toString(), shown.toString().contains("8.0 (2035)"));
        assertTrue(shown.toString(), shown.toString().contains("bat@dm"));
    }

    @Test
    public void dbBackupImportsTheNewestExportAndHandsExportToTheExportScreen() throws Exception {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        db.execSQL(s(R.string.customer_sql_ins_distributor_shop_list_type), new Object[]{"BK1", "Saved type", "emp7"});
        db.close();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "DManager");
        folder.mkdirs();
        Files.copy(context.getDatabasePath("distributormanager.db").toPath(), new File(folder, "2024-05-01-10:00:00_distributormanager.db").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        db = new DatabaseHelper(context).getWritableDatabase();
        db.execSQL("DELETE FROM distributor_shop_list_type");
        db.close();

        DbBackupActivity activity = Robolectric.buildActivity(DbBackupActivity.class,
                new Intent(context, DbBackupActivity.class).addCategory(Intent.CATEGORY_HOME)).setup().get();
        activity.findViewById(R.id.inportdbto).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        db = new DatabaseHelper(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT name FROM distributor_shop_list_type WHERE code=?", new String[]{"BK1"});
        assertTrue(cursor.moveToFirst());
        assertEquals("Saved type", cursor.getString(0));
        cursor.close();
        db.close();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.exportdbto).performClick();
        assertEquals(DataExportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
