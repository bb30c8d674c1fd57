package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** The map and the product photos with their preview, from the route of a logged-in salesman. */
@RunWith(RobolectricTestRunner.class)
public class ScreensThreeTest {
    Application app;
    SQLiteDatabase db;
    Phone phone;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Phone.loggedIn("emp7", "bat@dm");
        db = new DatabaseHelper(app).getWritableDatabase();
        db.execSQL("INSERT INTO distributor_shop_list (code, name, address, lat, lan, treasurer_code, mon, rownum) VALUES"
                + " ('C1','Shop One','Street 1','47.91','106.92','emp7','1,2,3,4,5,6,7','1'), ('C2','No Position','','0','0','emp7','','2')");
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
    public void mapMarksTheCustomersWithAPosition() {
        phone = Phone.start();
        Dialog actions = phone.routeActions();
        // the row that would set the customer's position is hidden, as on a card customer's actions
        assertEquals(View.GONE, actions.findViewById(R.id.selectaction_gmapaddposition).getVisibility());
        actions.findViewById(R.id.selectaction_gmap).performClick();
        GMapActivity map = phone.settle().top(GMapActivity.class);
        assertEquals(1, map.customerMarkers.size());
        assertEquals("Shop One", map.customerMarkers.get(0).getTitle());
        assertEquals(47.91, map.customerMarkers.get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void photoPairIsStoredForTheSenderAndPreviewed() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        phone = Phone.start();
        phone.routeAction(R.id.selectaction_baraaimglayout).top(TakePictureProductActivity.class);
        String[] names = {photo(Color.RED), photo(Color.GREEN)};
        for (String name : names) {
            phone.takePhoto(name);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.imgdescr)).setText("shelf " + name);
            dialog.findViewById(R.id.savebtn).performClick();
        }
        phone.click(R.id.buttonsend).top(TakeProductImgSendActivity.class);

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

        // the send screen's row shows the customer's unsent pair
        ListView customers = phone.top().findViewById(R.id.listViewImgs);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        TakeProductImgSendViewActivity preview = phone.tapRow(customers, 0).top(TakeProductImgSendViewActivity.class);
        LinearLayout images = preview.findViewById(R.id.mainlayoutimgsend);
        assertEquals(1, images.getChildCount());
        assertEquals(2, ((LinearLayout) images.getChildAt(0)).getChildCount());
        assertTrue(((TextView) preview.findViewById(R.id.textViewCountImg)).getText().toString().endsWith("2"));
    }
}
