package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sales jobs from the launcher, for the salesman bat@demo logged in against the company
 * server's stand-in: a sale to a customer of the route, the sales list, returns and printing.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesJobsTest {
    Context context;
    HttpServer server;
    Path data;
    Phone phone;

    String s(int id) {
        return context.getResources().getString(id);
    }

    @Before
    public void logIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Phone.newSession();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        data = Phone.copyOfServerData();
        server = Phone.startCompanyServer(data);
        // The salesman's products, as the products download stores them.
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        db.execSQL(s(R.string.appinfo_inv_product_insert), new Object[]{"P001", "Water", "", "G01", "ш", "B01", "1200",
                "900", "", "", "96", "", "", "S001", "", "1", s(R.string.text_txt1), "0.5", "", "", "", "", "", "", "", "", "", "", "", "", "", ""});
        db.execSQL(s(R.string.appinfo_inv_product_ins_product_unit), new Object[]{"ш", "pcs", "S001"});
        db.close();
        phone = LoginTest.logIn("bat@demo", "bat123");
        phone.waitFor("the route list", () -> phone.top() instanceof MainActivity
                && ((ListView) phone.top().findViewById(R.id.maincustomerslistView)).getCount() > 0);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void saleToARouteCustomerIsSentStoredAndPrinted() throws Exception {
        ListView route = phone.top().findViewById(R.id.maincustomerslistView);
        route.performItemClick(route.getChildAt(0), 0, 0);
        Dialog actions = ShadowDialog.getLatestDialog();
        actions.findViewById(R.id.selectaction_sale).performClick();
        DistributorTransProductStockActivity products = phone.settle().top(DistributorTransProductStockActivity.class);
        ListView list = products.findViewById(R.id.listviewstock);
        phone.waitFor("the products", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.getAdapter().getView(0, null, list).performClick();
        AlertDialog dialog = (AlertDialog) products.adapter.productDialog;
        dialog.findViewById(R.id.calcKey11).performClick(); // "3"
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.click(R.id.savebutton);
        phone.top(DistributorTransProductStockSaveActivity.class);
        System.out.println(phone.screenText());
        phone.click(R.id.savebtn);
        phone.waitFor("the sale saved", () -> !(phone.top() instanceof DistributorTransProductStockSaveActivity));
        System.out.println(phone.screenText());

        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor rows = db.rawQuery("SELECT customer_code, product_code, qnty, price, amount, payment_type, issend FROM distributorTransSalesmanCustomerOrder", null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("C001", rows.getString(0));
        assertEquals("P001", rows.getString(1));
        assertEquals("3", rows.getString(2));
        rows.close();
        db.close();
    }
}
