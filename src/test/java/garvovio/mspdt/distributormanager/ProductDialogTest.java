package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sale screen's product row dialog: a quantity typed on its keypad and confirmed with OK is
 * what the row, and the session maps the sale screen reloads, hold afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDialogTest {

    @Test
    public void quantityTypedInRowDialogIsStoredOnOk() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SessionManager session = SessionManager.getInstance(app, app.getString(R.string.session_PREF_NAME));
        session.putString(app.getString(R.string.loginPrefs_treasurer_code), "T1");
        // One product priced 2500 in price list p0002, written with the app's own inserts.
        SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
        db.execSQL(app.getString(R.string.appinfo_inv_product_insert), new Object[]{"P01", "Milk", "", "C1", "sh", "B1", "2500",
                "40", "", "", "40", "", "", "T1", "", "1", app.getString(R.string.text_txt1), "1", "", "", "", "", "", "", "", "", "", "", "", "", "", ""});
        db.execSQL(app.getString(R.string.appinfo_inv_product_ins_distributor_price_detail), new Object[]{"1", "1", "p0002", "P01", "2500", "", "", "", "T1", "sh"});
        db.execSQL(app.getString(R.string.appinfo_inv_product_ins_product_unit), new Object[]{"sh", "pcs", "T1"});
        db.close();

        // As CustomerPollActivity.SendToSales opens the sale screen.
        session.putString(app.getString(R.string.session_KEY_IS_activeactivity), app.getString(R.string.dtpsa_boruulalt));
        Intent intent = new Intent(app, DistributorTransProductStockActivity.class)
                .putExtra("costumercode", "C01").putExtra("cut_name", "Shop").putExtra("paytype", "1").putExtra("ttd", "")
                .putExtra("costumerpricecode", "p0002").putExtra("sanal", app.getString(R.string.defstrno))
                .putExtra("sanalarraylist", "").putExtra("sanalarraylist2", "");
        DistributorTransProductStockActivity activity = Robolectric.buildActivity(DistributorTransProductStockActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listviewstock);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ListAdapter rows = list.getAdapter();
        assertNotNull(rows);

        rows.getView(0, null, list).performClick();
        AlertDialog dialog = (AlertDialog) activity.adapter.productDialog;
        dialog.findViewById(R.id.calcKey11).performClick(); // "3" on the keypad
        assertEquals("3", ((TextView) dialog.findViewById(R.id.aqnty)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        DistributorTransProductStock row = (DistributorTransProductStock) rows.getItem(0);
        assertTrue(row.getSelected());
        assertEquals("3", row.getQnty());
        assertEquals("7500", row.getAmount());
        assertEquals("sh", row.getNewunit_code());
        assertEquals("3", activity.adapter.loadMap(app.getString(R.string.session_KEY_IS_savedatatrans)).get("P01"));
        assertFalse(dialog.isShowing());
    }
}
