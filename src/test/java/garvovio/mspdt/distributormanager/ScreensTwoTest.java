package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** The order and work-note screens, both from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTwoTest {
    Context context;
    SessionManager session;
    CommonUtilities utilities = new CommonUtilities();
    HttpServer server;

    String s(int id) {
        return context.getResources().getString(id);
    }

    @Before
    public void logIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        session = Phone.newSession();
        session.putString(s(R.string.loginPrefs_treasurer_code), "emp7");
        session.putString(s(R.string.loginPrefs_treasurer_code_send), "emp7");
        session.putString(s(R.string.loginPrefs_name), "Bat");
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /** Taps after the screens' one-second double-tap guard. */
    void tap(Phone phone, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        phone.click(id);
    }

    @Test
    public void orderFromTheRouteIsSentAndMarkedSent() throws Exception {
        Path data = Phone.copyOfServerData();
        server = Phone.startCompanyServer(data);
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        for (String[] product : new String[][]{{"P001", "Water", "1200"}, {"P002", "Juice", "3500"}}) {
            db.execSQL(s(R.string.appinfo_inv_product_insert), new Object[]{product[0], product[1], "", "G01", "ш", "B01", product[2],
                    "900", "", "", "96", "", "", "S001", "", "1", s(R.string.text_txt1), "0.5", "", "", "", "", "", "", "", "", "", "", "", "", "", ""});
        }
        db.close();
        Phone.grantPermissions();
        Phone phone = Phone.logInToRoute("bat@demo", "bat123");
        ListView route = phone.top().findViewById(R.id.maincustomerslistView);
        route.performItemClick(route.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.selectaction_move).performClick();
        ListView products = phone.settle().top(DistributorTransProductStockActivity.class).findViewById(R.id.listviewstock);
        phone.waitFor("the products", () -> products.getAdapter() != null && products.getAdapter().getCount() > 0);
        int[] keys = {R.id.calcKey10, R.id.calcKey5}; // 2 and 4, typed on each row's keypad
        for (int row = 0; row < 2; row++) {
            products.getAdapter().getView(row, null, products).performClick();
            AlertDialog dialog = (AlertDialog) phone.top(DistributorTransProductStockActivity.class).adapter.productDialog;
            dialog.findViewById(keys[row]).performClick();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        phone.click(R.id.savebutton).top(DistributorTransProductStockMoveSaveActivity.class);
        tap(phone, R.id.savebtnmove);

        // sent at once, marked sent, and the day's order list opens
        Intent list = phone.waitFor("the order list", () -> phone.top() instanceof DistributorTransSalesmanMoveOrderActivity).top().getIntent();
        assertEquals(utilities.getDate(), list.getStringExtra("viewdate"));
        // the list's header and the order's row count both lines
        String shown = phone.screenText();
        assertTrue(shown, shown.contains("Тоо: 6; Дүн: 16,400;") && shown.contains("Захиалга: 6; Дүн: 16,400;"));
        JSONObject order = new JSONArray(new String(Files.readAllBytes(data.resolve("received/getzah.json")), StandardCharsets.UTF_8))
                .getJSONObject(0).getJSONArray("value").getJSONObject(0);
        JSONArray lines = order.getJSONArray("stocks");
        String sent = order.getString("costumercode") + " " + lines.length();
        for (int i = 0; i < lines.length(); i++) {
            sent += " " + lines.getJSONObject(i).getString("code") + " " + lines.getJSONObject(i).getString("qnty") + " " + lines.getJSONObject(i).getString("amount");
        }
        assertEquals("1001 2 P001 2 2400 P002 4 14000", sent);
        db = new DatabaseHelper(context).getReadableDatabase();
        Cursor stored = db.rawQuery("SELECT issend FROM distributorTransSalesmanMoveOrder WHERE docnum=?", new String[]{order.getString("docnum")});
        assertTrue(stored.moveToFirst());
        assertEquals("0", stored.getString(0));
        stored.close();
        db.close();
    }

    @Test
    public void workNoteIsSavedForTheSenderAndListed() {
        Phone.loggedIn("emp7", "bat@dm").putString(s(R.string.loginPrefs_name), "Bat");
        Phone phone = Phone.start().click(R.id.mainmenu).click(R.id.mainmenuworknote);
        WorkNoteActivity screen = phone.top(WorkNoteActivity.class);
        tap(phone, R.id.newbuttoncust);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.addnote)).setText("Visit the depot");
        dialog.findViewById(R.id.savebtn).performClick();

        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor sender = db.rawQuery(s(R.string.appinfo_sql_sel_byshow_worknote), new String[]{"emp7", "1"});
        assertEquals(1, sender.getCount());
        sender.moveToFirst();
        assertEquals("Bat", sender.getString(5));
        assertEquals("Visit the depot", sender.getString(6));
        sender.close();
        db.close();
        ListView list = screen.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
    }
}
