package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static garvovio.mspdt.distributormanager.Phone.s;
import static garvovio.mspdt.distributormanager.Phone.sql;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A tap on a customer of the launcher's route list opens the customer's actions dialog: a call, an
 * income and a no-sale kept for the senders; the row's icons mark the work done there today. The
 * rows that open a screen are tried by the job tests of those screens.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteActionsTest {
    Context context;
    SessionManager session;
    Phone phone;

    @Before
    public void logInWithARoute() throws Exception {
        context = RuntimeEnvironment.getApplication();
        session = Phone.loggedIn("emp7", "dist12");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        sql("INSERT INTO distributor_shop_list (code, name, phone, address, lat, lan, treasurer_code, price_code, payment_type, ttd, mon, rownum)"
                + " VALUES ('C1', 'Nomin', '99112233', 'Street 1', '47.91', '106.91', 'emp7', 'p0005', ?, '5000001', '1,2,3,4,5,6,7', '1')", s(R.string.dtpsa_beleneer));
    }

    ListView list() {
        return phone.top(MainActivity.class).findViewById(R.id.maincustomerslistView);
    }

    @Test
    public void callToCallsTheCustomersPhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        phone = Phone.start();
        phone.routeAction(R.id.selectaction_callto);
        Intent call = phone.external.get(phone.external.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:99112233", call.getData().toString());
    }

    @Test
    public void incomeIsKeptForTheSenderAndMarksTheCustomer() {
        phone = Phone.start();
        phone.routeActions().findViewById(R.id.selectaction_orlogo).performClick();
        Dialog income = ShadowDialog.getLatestDialog();
        ((EditText) income.findViewById(R.id.desrchand)).setText("15000");
        income.findViewById(R.id.savebtnhand).performClick();
        phone.settle().top(DistributorTransSalesmanHandInActivity.class);

        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor sent = db.rawQuery(s(R.string.appinfo_send_sql_orlogo1), new String[]{"emp7"});
        assertEquals(1, sent.getCount());
        sent.moveToFirst();
        assertEquals("C1", sent.getString(3));
        assertEquals("15000", sent.getString(4));
        sent.close();
        db.close();
        phone.back();
        TextView status = list().getChildAt(0).findViewById(R.id.cust_status);
        assertTrue(status.getText().toString().startsWith(s(R.string.text_status_hand)));
    }

    @Test
    public void noSaleStoresTheChosenReasonForTheSenderAndMarksTheCustomer() {
        sql("INSERT INTO saleComment (code, name, treasurer_code) VALUES ('R2', 'Closed', 'emp7')");
        phone = Phone.start();
        assertEquals(View.GONE, list().getChildAt(0).findViewById(R.id.image_nosalecomment).getVisibility());
        phone.routeActions().findViewById(R.id.selectaction_nosale).performClick();
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(reasons.getListView()).performItemClick(0);
        phone.settle();

        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor sent = db.rawQuery(s(R.string.appinfo_send_sql_nosale1), new String[]{"emp7"});
        assertEquals(1, sent.getCount());
        sent.moveToFirst();
        assertEquals("C1", sent.getString(2));
        assertEquals("R2", sent.getString(13));
        sent.close();
        db.close();
        assertEquals(View.VISIBLE, list().getChildAt(0).findViewById(R.id.image_nosalecomment).getVisibility());
    }

    @Test
    public void statusMarkersShowTodaysWorkOnly() {
        String today = new CommonUtilities().getDate();
        String insert = s(R.string.dtpsa_ins_distributor_custstatus);
        sql(insert, "C1", today, "emp7", "ordr " + today, s(R.string.text_status_ordr));
        sql(insert, "C1", today, "emp7", "dist " + today, "dist");
        sql(insert, "C1", "2000-01-01", "emp7", "diss 2000-01-01", s(R.string.text_status_diss));
        phone = Phone.start();
        View row = list().getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_sales).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_distribution_icon).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.image_dismiss_return).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.image_cart).getVisibility());
    }
}
