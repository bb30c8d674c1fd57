/*
 * Checks the route's map and the product photo flow under Robolectric, after logging in with a
 * shop list in which one customer's position value is replaced by 0. The map test counts the
 * markers GMapActivity places. The photo test writes two small coloured PNGs into the picture
 * folder and takes and saves them as a pair with descriptions. It then reads the stored row and
 * opens the send screen's preview of it.
 */
package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** The map and the product photos with their preview, from the route of a logged-in salesman. */
@RunWith(RobolectricTestRunner.class)
public class ScreensThreeTest extends PhoneTest {
    @Before
    public void onTheRoute() throws Exception {
        // the company has no position of Тэнгэр хүнс
        Phone.replace(data.resolve("downloads/getshoplist.json"), "47.9250", "0");
        logIn();
    }

    /**
     * Writes an 8x8 PNG filled with the colour into the c picture folder and returns only its file
     * name, which embeds the colour's int value; Color.RED gives IMG_-65536.png. Different colours
     * give different names and file contents.
     */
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
        Dialog actions = phone.routeActions();
        // the row that would set the customer's position is hidden, as on a card customer's actions
        assertEquals(View.GONE, actions.findViewById(R.id.selectaction_gmapaddposition).getVisibility());
        actions.findViewById(R.id.selectaction_gmap).performClick();
        GMapActivity map = phone.settle().top(GMapActivity.class);
        // Three markers are expected, so the customer whose position was zeroed before login gets
        // none; the marker at index 1 carries Номин дэлгүүр's stored latitude.
        assertEquals(3, map.customerMarkers.size());
        assertEquals("Номин дэлгүүр", map.customerMarkers.get(1).getTitle());
        assertEquals(47.9185, map.customerMarkers.get(1).getPosition().latitude, 1e-9);
    }

    @Test
    public void photoPairIsStoredForTheSenderAndPreviewed() throws Exception {
        phone.routeAction(R.id.selectaction_baraaimglayout).top(TakePictureProductActivity.class);
        String[] names = {photo(Color.RED), photo(Color.GREEN)};
        for (String name : names) {
            // Each taken photo opens a dialog where the description is typed and saved, and the
            // two saves form one stored pair.
            phone.takePhoto(name);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.imgdescr)).setText("shelf " + name);
            dialog.findViewById(R.id.savebtn).performClick();
        }
        phone.click(R.id.buttonsend).top(TakeProductImgSendActivity.class);

        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        // The row for customer 1001 and S001 must hold both file names and the second photo's
        // description. Column 18 must hold the MD5 of the second file, which ties the row to the
        // bytes on disk.
        Cursor row = db.rawQuery(context.getString(R.string.appinfo_takeimg_selall), new String[]{"1001", "S001"});
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals(names[0], row.getString(7));
        assertEquals(names[1], row.getString(10));
        assertEquals("shelf " + names[1], row.getString(11));
        try (FileInputStream in = new FileInputStream(new CommonUtilities().CreatePicfolder("c") + File.separator + names[1])) {
            assertEquals(CommonUtilities.md5(in), row.getString(18));
        }
        row.close();
        db.close();

        // the send screen's row shows the customer's unsent pair
        ListView customers = phone.top().findViewById(R.id.listViewImgs);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        TakeProductImgSendViewActivity preview = phone.tapRow(customers, 0).top(TakeProductImgSendViewActivity.class);
        LinearLayout images = preview.findViewById(R.id.mainlayoutimgsend);
        // The preview shows the pair as one row holding two images, and the count text ends with
        // 2.
        assertEquals(1, images.getChildCount());
        assertEquals(2, ((LinearLayout) images.getChildAt(0)).getChildCount());
        assertTrue(((TextView) preview.findViewById(R.id.textViewCountImg)).getText().toString().endsWith("2"));
    }
}
