/*
 * Drives four screens reached from the launcher under Robolectric, after the logIn step that runs
 * before each test: the customer card, the barcode scanner, the app info list and the database
 * backup import. Each test moves through the app with the phone helper, clicking views, waiting on
 * conditions and reading the topmost activity. It then checks the views or database rows that
 * result. The card test also needs the customer types, so it first refreshes them from the
 * settings screen.
 */
package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static garvovio.mspdt.distributormanager.Phone.one;
import static garvovio.mspdt.distributormanager.Phone.s;
import static garvovio.mspdt.distributormanager.Phone.sql;

import android.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Customer card, barcode scanner, app info and DB backup, from the launcher of a logged-in salesman. */
@RunWith(RobolectricTestRunner.class)
public class ScreensOneTest extends PhoneTest {
    @Before
    public void onTheRoute() throws Exception {
        logIn();
    }

    @Test
    public void customerCardShowsTheStoredCustomerAndOpensItsPhotos() {
        // the customer types come with the customers' download
        phone.click(R.id.mainsettings).click(R.id.mainsettings_custumers).click(R.id.updatebuttoncusthudaldaa);
        // The wait ends when the latest toast carries the success text, which shows the download
        // finished before the test returns to the route.
        phone.waitFor("the types", () -> s(R.string.text_get_info_suc).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))).backToRoute();
        CustomerDetailsActivity activity = phone.routeAction(R.id.selectaction_custdetailslayoutliner).top(CustomerDetailsActivity.class);
        // The card must show customer 1001 as stored: name, phone, the custtype and aimagsp
        // selections, and the VAT box checked.
        assertEquals("Номин дэлгүүр", ((EditText) activity.findViewById(R.id.custname)).getText().toString());
        assertEquals("99110001", ((EditText) activity.findViewById(R.id.custphone)).getText().toString());
        assertEquals("Жижиглэн", ((Spinner) activity.findViewById(R.id.custtype)).getSelectedItem());
        assertEquals("Улаанбаатар", ((Spinner) activity.findViewById(R.id.aimagsp)).getSelectedItem());
        assertTrue(((CheckBox) activity.findViewById(R.id.chkisvat)).isChecked());

        // The photo button passes the customer code under the extra key costumercode.
        assertEquals("1001", phone.click(R.id.buttontakepic).top(NewImgCustomerActivity.class).getIntent().getStringExtra("costumercode"));
    }

    @Test
    public void scannerHandsTheBarcodeOfAPreviewFrameToTheSaleScreen() {
        phone.routeAction(R.id.selectaction_sale).click(R.id.barcodescan);
        BarcodeScannerActivity scanner = phone.top(BarcodeScannerActivity.class);
        SurfaceView surface = scanner.findViewById(R.id.surface_view);
        // Calling each registered surface callback by hand lets the scanner carry on as if its
        // preview surface had been created.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // An EAN-13 upright in front of a phone in portrait: its bars lie across the camera's frame.
        BitMatrix barcode = new EAN13Writer().encode("4006381333931", BarcodeFormat.EAN_13, 300, 80);
        int width = scanner.previewWidth, height = scanner.previewHeight;
        // A YUV 4:2:0 frame holds width*height luminance bytes plus half as many chroma bytes;
        // filling with 128 makes it mid-grey with neutral colour.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int x = 0; x < barcode.getWidth(); x++) {
            for (int y = 0; y < barcode.getHeight(); y++) {
                // Barcode pixel (x, y) lands at row height-1-x, column y, which is a quarter turn.
                // Here x=0 maps to the bottom row and x=299 to row height-300, so the preview must
                // be at least 300 rows by 80 columns. Bars become luminance 0 and gaps 255.
                frame[(height - 1 - x) * width + y] = barcode.get(x, y) ? 0 : (byte) 255;
            }
        }
        // The frame goes to the camera's preview callback as if the camera had delivered it.
        shadowOf(scanner.camera).invokePreviewCallback(frame);
        phone.waitFor("the sale screen", () -> phone.top() instanceof DistributorTransProductStockActivity);
        // The decoded digits must arrive in the sale screen's search field.
        assertEquals("4006381333931", ((EditText) phone.top().findViewById(R.id.search)).getText().toString());
    }

    @Test
    public void appInfoShowsVersionAndUser() {
        ListView list = phone.click(R.id.mainsettings).click(R.id.mainsettings_appinfo)
                .top(AppinfoActivity.class).findViewById(R.id.listviewappinfo);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is a map, and its values are joined so the checks can search the whole list
            // as text.
            shown.append(((Map<?, ?>) list.getItemAtPosition(i)).values()).append('\n');
        }
        assertTrue(shown.toString(), shown.toString().contains("8.0 (2035)"));
        assertTrue(shown.toString(), shown.toString().contains("bat@demo"));
    }

    @Test
    public void dbBackupImportsTheNewestExport() throws Exception {
        // The current database is copied into the export folder under a timestamp-prefixed name,
        // and then the shop list is emptied, so only a successful import can bring customer 1001
        // back.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "DManager");
        folder.mkdirs();
        Files.copy(context.getDatabasePath("distributormanager.db").toPath(), new File(folder, "2024-05-01-10:00:00_distributormanager.db").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        sql("DELETE FROM distributor_shop_list");

        phone.click(R.id.mainsettings).click(R.id.mainsettings_dbsetting).top(DbBackupActivity.class);
        phone.click(R.id.inportdbto);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        assertEquals("Номин дэлгүүр", one("SELECT name FROM distributor_shop_list WHERE code=?", "1001"));
    }
}
