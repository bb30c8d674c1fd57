/*
 * Two launcher flows are driven through the UI and checked against the data each leaves behind. A
 * route order is typed on the keypad, saved and sent; the test then checks the order list it
 * opens, the JSON the company server received and the local order row. A work note is typed into a
 * dialog and saved; the test then checks the row the stored query returns and the screen's list.
 */
package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static garvovio.mspdt.distributormanager.Phone.s;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The order and work-note screens, both from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTwoTest extends PhoneTest {
    @Test
    public void orderFromTheRouteIsSentAndMarkedSent() throws Exception {
        // orders check the store's stock
        Phone.replace(data.resolve("downloads/getconfig.json"), "\"dconfig\": [", "\"dconfig\": [{\"code\": \"distributorCheckStockQnty\", \"config_name\": \"\", \"config_value\": \"тийм\"},");
        // The config file is edited before logIn, so the download that login runs already carries
        // the stock-check entry.
        logIn();
        // The prices 1200 and 3500 are what the totals below are built from.
        Phone.product("P001", "Water", "ш", "1200", "");
        Phone.product("P002", "Juice", "ш", "3500", "");
        // 2 and 4, typed on each row's keypad, once the stock download shows the store's 480 waters
        phone.routeAction(R.id.selectaction_move).waitFor("the stock", () -> phone.screenText().contains("Water\n1,200\nАгуулах: 480"))
                .pick(R.id.calcKey10, R.id.calcKey5).top(DistributorTransProductStockMoveSaveActivity.class);
        phone.tap(R.id.savebtnmove);

        // sent at once, marked sent, and the day's order list opens
        Intent list = phone.waitFor("the order list", () -> phone.top() instanceof DistributorTransSalesmanMoveOrderActivity).top().getIntent();
        assertEquals(new CommonUtilities().getDate(), list.getStringExtra("viewdate"));
        // the list's header and the order's row count both lines
        String shown = phone.screenText();
        // Worked totals: 2 waters at 1,200 give 2,400 and 4 juices at 3,500 give 14,000, so the
        // count is 6 and the sum is 16,400.
        assertTrue(shown, shown.contains("Тоо: 6; Дүн: 16,400;") && shown.contains("Захиалга: 6; Дүн: 16,400;"));
        JSONObject order = phone.sent(data, "getzah").getJSONArray("value").getJSONObject(0);
        JSONArray lines = order.getJSONArray("stocks");
        // The received order is flattened to one string (customer code, line count, then code,
        // quantity and amount per line), so a single assertion checks both the content and the
        // order of the lines.
        String sent = order.getString("costumercode") + " " + lines.length();
        for (int i = 0; i < lines.length(); i++) {
            sent += " " + lines.getJSONObject(i).getString("code") + " " + lines.getJSONObject(i).getString("qnty") + " " + lines.getJSONObject(i).getString("amount");
        }
        assertEquals("1001 2 P001 2 2400 P002 4 14000", sent);
        // The local row is found by the docnum the server received, which ties the stored order to
        // the one that was sent.
        assertEquals("0", Phone.one("SELECT issend FROM distributorTransSalesmanMoveOrder WHERE docnum=?", order.getString("docnum")));
    }

    @Test
    public void workNoteIsSavedForTheSenderAndListed() throws Exception {
        logIn();
        WorkNoteActivity screen = phone.menu(R.id.mainmenuworknote).top(WorkNoteActivity.class);
        phone.tap(R.id.newbuttoncust);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.addnote)).setText("Visit the depot");
        dialog.findViewById(R.id.savebtn).performClick();

        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        // The stored query runs for salesman S001 with "1" as its second argument. Index 5 is the
        // sixth column (the sender's name) and index 6 is the note text.
        Cursor sender = db.rawQuery(s(R.string.appinfo_sql_sel_byshow_worknote), new String[]{"S001", "1"});
        assertEquals(1, sender.getCount());
        sender.moveToFirst();
        assertEquals("Бат", sender.getString(5));
        assertEquals("Visit the depot", sender.getString(6));
        sender.close();
        db.close();
        // The open screen's list already shows the new note, without the screen being reopened.
        ListView list = screen.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
    }
}
