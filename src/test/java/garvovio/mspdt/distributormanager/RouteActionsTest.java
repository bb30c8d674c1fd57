/*
 * Checks what each action in the first customer's route dialog leaves behind after a login: the
 * call intent the Phone helper records, the rows the income and no-sale actions store for sending,
 * and the status icons on the route row. Stored rows are read back with the app's own SQL strings
 * for salesman S001. Each test starts from onTheRoute's login. list() asks for the route list of
 * the MainActivity on top at each call, so a check made after leaving the screen and coming back
 * reads the current list.
 */
package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static garvovio.mspdt.distributormanager.Phone.s;
import static garvovio.mspdt.distributormanager.Phone.sql;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A tap on a customer of the launcher's route list opens the customer's actions dialog: a call, an
 * income and a no-sale kept for the senders; the row's icons mark the work done there today. The
 * rows that open a screen are tried by the job tests of those screens.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteActionsTest extends PhoneTest {
    @Before
    public void onTheRoute() throws Exception {
        logIn();
    }

    /**
     * Looked up on every call rather than kept in a field, so each check sees the list of the
     * MainActivity that is on top at that moment; callers read child 0, the customer 1001.
     */
    ListView list() {
        return phone.top(MainActivity.class).findViewById(R.id.maincustomerslistView);
    }

    @Test
    public void callToCallsTheCustomersPhone() {
        phone.routeAction(R.id.selectaction_callto);
        // The call action's intent is the last one the app handed outside itself, so it is taken
        // from the end of the recorded list.
        Intent call = phone.external.get(phone.external.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:99110001", call.getData().toString());
    }

    @Test
    public void incomeIsKeptForTheSenderAndMarksTheCustomer() {
        phone.routeActions().findViewById(R.id.selectaction_orlogo).performClick();
        // The income form is a dialog, not a screen, so it is taken as the latest dialog shown.
        Dialog income = ShadowDialog.getLatestDialog();
        ((EditText) income.findViewById(R.id.desrchand)).setText("15000");
        income.findViewById(R.id.savebtnhand).performClick();
        // the login switches the income receipt on
        phone.settle().top(PrintMiniActivity.class);

        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        // The app's own income query for salesman S001; exactly one row shows the save stored a
        // single income, with the customer in column 3 and the typed 15000 in column 4.
        Cursor sent = db.rawQuery(s(R.string.appinfo_send_sql_orlogo1), new String[]{"S001"});
        assertEquals(1, sent.getCount());
        sent.moveToFirst();
        assertEquals("1001", sent.getString(3));
        assertEquals("15000", sent.getString(4));
        sent.close();
        db.close();
        // Leaves the receipt for the route list, whose first row's status text must now begin with
        // the hand-in marker.
        phone.back();
        TextView status = list().getChildAt(0).findViewById(R.id.cust_status);
        assertTrue(status.getText().toString().startsWith(s(R.string.text_status_hand)));
    }

    @Test
    public void noSaleStoresTheChosenReasonForTheSenderAndMarksTheCustomer() {
        // the reasons come with the customers' download
        phone.click(R.id.mainsettings).click(R.id.mainsettings_custumers).click(R.id.updatebuttoncusthudaldaa);
        // The wait ends on the download's success toast, so the reasons are stored before the
        // no-sale dialog lists them.
        phone.waitFor("the reasons", () -> s(R.string.text_get_info_suc).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))).backToRoute();
        // Hidden before the no-sale, so the VISIBLE check at the end shows the action itself
        // turned the icon on.
        assertEquals(View.GONE, list().getChildAt(0).findViewById(R.id.image_nosalecomment).getVisibility());
        phone.routeActions().findViewById(R.id.selectaction_nosale).performClick();
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first reason, which the stored row carries as N01 in column 13, next to the
        // customer in column 2.
        shadowOf(reasons.getListView()).performItemClick(0);
        phone.settle();

        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor sent = db.rawQuery(s(R.string.appinfo_send_sql_nosale1), new String[]{"S001"});
        assertEquals(1, sent.getCount());
        sent.moveToFirst();
        assertEquals("1001", sent.getString(2));
        assertEquals("N01", sent.getString(13));
        sent.close();
        db.close();
        assertEquals(View.VISIBLE, list().getChildAt(0).findViewById(R.id.image_nosalecomment).getVisibility());
    }

    @Test
    public void statusMarkersShowTodaysWorkOnly() {
        String today = new CommonUtilities().getDate();
        String insert = s(R.string.dtpsa_ins_distributor_custstatus);
        // Three markers for customer 1001: an order and a distribution dated today, and a return
        // marker dated 2000-01-01.
        sql(insert, "1001", today, "S001", "ordr " + today, s(R.string.text_status_ordr));
        sql(insert, "1001", today, "S001", "dist " + today, "dist");
        sql(insert, "1001", "2000-01-01", "S001", "diss 2000-01-01", s(R.string.text_status_diss));
        // to the settings screen and back: the route list reads the markers again
        phone.click(R.id.mainsettings).back();
        View row = list().getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_sales).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_distribution_icon).getVisibility());
        // The return marker's row exists but is not dated today, so its icon stays hidden.
        assertEquals(View.GONE, row.findViewById(R.id.image_dismiss_return).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.image_cart).getVisibility());
    }
}
