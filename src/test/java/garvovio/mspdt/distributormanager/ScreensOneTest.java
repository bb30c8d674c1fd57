package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static garvovio.mspdt.distributormanager.Phone.one;
import static garvovio.mspdt.distributormanager.Phone.s;
import static garvovio.mspdt.distributormanager.Phone.sql;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Customer card, barcode scanner, app info and DB backup, from the launcher of a logged-in salesman. */
@RunWith(RobolectricTestRunner.class)
public class ScreensOneTest {
    Context context;
    SessionManager session;

    @Before
    public void logIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        session = Phone.loggedIn("emp7", "bat@dm");
        // The customer of today's route, as the customer download stores it.
        sql(s(R.string.customer_sql_ins_distributor_shop_list_type), "t2", "Дэлгүүр", "emp7");
        Object[] row = new Object[64];
        Arrays.fill(row, "");
        row[0] = "C1"; row[1] = "Shop One"; row[2] = "99112233"; row[4] = "Street 5"; row[7] = "emp7"; row[13] = "1,2,3,4,5,6,7";
        row[21] = "t2"; row[23] = s(R.string.dtpsa_tiim); row[26] = "3"; row[28] = "1"; row[34] = "Улаанбаатар";
        sql(s(R.string.customer_sql_ins_distributor_shop_list), row);
    }

    @Test
    public void customerCardShowsTheStoredCustomerAndOpensItsPhotos() {
        Phone phone = Phone.start().routeAction(R.id.selectaction_custdetailslayoutliner);
        CustomerDetailsActivity activity = phone.top(CustomerDetailsActivity.class);
        assertEquals("Shop One", ((EditText) activity.findViewById(R.id.custname)).getText().toString());
        assertEquals("99112233", ((EditText) activity.findViewById(R.id.custphone)).getText().toString());
        assertEquals("Дэлгүүр", ((Spinner) activity.findViewById(R.id.custtype)).getSelectedItem());
        assertEquals("Улаанбаатар", ((Spinner) activity.findViewById(R.id.aimagsp)).getSelectedItem());
        assertTrue(((CheckBox) activity.findViewById(R.id.chkisvat)).isChecked());

        assertEquals("C1", phone.click(R.id.buttontakepic).top(NewImgCustomerActivity.class).getIntent().getStringExtra("costumercode"));
    }

    @Test
    public void scannerHandsTheBarcodeOfAPreviewFrameToTheSaleScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Phone phone = Phone.start().routeAction(R.id.selectaction_sale).click(R.id.barcodescan);
        BarcodeScannerActivity scanner = phone.top(BarcodeScannerActivity.class);
        SurfaceView surface = scanner.findViewById(R.id.surface_view);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // An EAN-13 upright in front of a phone in portrait: its bars lie across the camera's frame.
        BitMatrix barcode = new EAN13Writer().encode("4006381333931", BarcodeFormat.EAN_13, 300, 80);
        int width = scanner.previewWidth, height = scanner.previewHeight;
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int x = 0; x < barcode.getWidth(); x++) {
            for (int y = 0; y < barcode.getHeight(); y++) {
                frame[(height - 1 - x) * width + y] = barcode.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(scanner.camera).invokePreviewCallback(frame);
        phone.waitFor("the sale screen", () -> phone.top() instanceof DistributorTransProductStockActivity);
        assertEquals("4006381333931", ((EditText) phone.top().findViewById(R.id.search)).getText().toString());
    }

    @Test
    public void appInfoShowsVersionAndUser() {
        ListView list = Phone.start().click(R.id.mainsettings).click(R.id.mainsettings_appinfo)
                .top(AppinfoActivity.class).findViewById(R.id.listviewappinfo);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            shown.append(((Map<?, ?>) list.getItemAtPosition(i)).values()).append('\n');
        }
        assertTrue(shown.toString(), shown.toString().contains("8.0 (2035)"));
        assertTrue(shown.toString(), shown.toString().contains("bat@dm"));
    }

    @Test
    public void dbBackupImportsTheNewestExportAndHandsExportToTheExportScreen() throws Exception {
        sql(s(R.string.customer_sql_ins_distributor_shop_list_type), "BK1", "Saved type", "emp7");
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "DManager");
        folder.mkdirs();
        Files.copy(context.getDatabasePath("distributormanager.db").toPath(), new File(folder, "2024-05-01-10:00:00_distributormanager.db").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        sql("DELETE FROM distributor_shop_list_type");

        Phone phone = Phone.start().click(R.id.mainsettings).click(R.id.mainsettings_dbsetting);
        phone.top(DbBackupActivity.class);
        phone.click(R.id.inportdbto);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        assertEquals("Saved type", one("SELECT name FROM distributor_shop_list_type WHERE code=?", "BK1"));

        phone.tap(R.id.exportdbto).top(DataExportActivity.class);
    }
}
