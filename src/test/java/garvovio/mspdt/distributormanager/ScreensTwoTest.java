package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** The order, delivery, salary-report and work-note screens, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTwoTest {
    Context context;
    SessionManager session;
    CommonUtilities utilities = new CommonUtilities();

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

    void offline() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** One picked product line, as DistributorTransProductStockActivity hands it on. */
    Intent saveIntent(Class<? extends Activity> screen, String qnty, String price, String amount) {
        ArrayList<DistributorTransProductStockTrans> items = new ArrayList<>();
        items.add(new DistributorTransProductStockTrans("P1", "Milk", "u1", qnty, price, amount, "0", true, price, "0", "", "u1", "", "10", "", false,
                "0", "0", "", "0", "", "", "u1", 0, 0, 0, "", "", "", "", "", "", ""));
        Intent intent = new Intent(context, screen);
        intent.putExtra("costumercode", "C1");
        intent.putExtra("paytype", s(R.string.dtpsa_zeeleer));
        intent.putExtra("actname", "");
        intent.putExtra("cut_name", "Shop One");
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("arraylist", items);
        intent.putExtras(bundle);
        return intent;
    }

    /** Taps after the screens' one-second double-tap guard. */
    void tap(Activity screen, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        screen.findViewById(id).performClick();
    }

    Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void orderSaveQueuesTheRowsTheOrderSenderReads() {
        offline();
        session.putString(s(R.string.session_KEY_IS_activeactivity), s(R.string.dtpsa_zahilaga));
        session.putInt(s(R.string.session_KEY_IS_maxdocnum), 5);
        session.putString(s(R.string.session_KEY_IS_Billid), "ORD5");
        Activity screen = Robolectric.buildActivity(DistributorTransProductStockMoveSaveActivity.class,
                saveIntent(DistributorTransProductStockMoveSaveActivity.class, "2", "100", "200")).setup().get();
        tap(screen, R.id.savebtnmove);

        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor sender = db.rawQuery(s(R.string.appinfo_send_sql_achilt1), new String[]{"emp7"});
        assertEquals(1, sender.getCount());
        sender.moveToFirst();
        assertEquals("ORD5", sender.getString(0));
        assertEquals("P1", sender.getString(3));
        assertEquals("2", sender.getString(5));
        assertEquals("200", sender.getString(7));
        assertEquals("C1", sender.getString(8));
        assertEquals(s(R.string.dtpsa_zeeleer), sender.getString(13));
        sender.close();
        db.close();
        assertEquals(5, session.getInt(s(R.string.session_KEY_IS_movedocnum), 0));
        Intent next = nextStarted(screen);
        assertEquals(DistributorTransSalesmanMoveOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(utilities.getDate(), next.getStringExtra("viewdate"));
    }

    @Test
    public void orderSentOnlineIsMarkedSentWhenTheServerAcceptsIt() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] reply = "{\"errorcode\":\"100\",\"mgs\":\"1\",\"descr\":\"\",\"transid\":[\"ORD6\"]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        session.putString(s(R.string.session_KEY_IS_realurl), "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        session.putString(s(R.string.session_KEY_IS_Billid), "ORD6");
        Activity screen = Robolectric.buildActivity(DistributorTransProductStockMoveSaveActivity.class,
                saveIntent(DistributorTransProductStockMoveSaveActivity.class, "1", "50", "50")).setup().get();
        tap(screen, R.id.savebtnmove);
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);

        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor queued = db.rawQuery(s(R.string.appinfo_send_sql_achilt1), new String[]{"emp7"});
        assertEquals(0, queued.getCount());
        queued.close();
        Cursor stored = db.rawQuery("SELECT issend FROM distributorTransSalesmanMoveOrder WHERE docnum='ORD6'", null);
        assertTrue(stored.moveToFirst());
        assertEquals("0", stored.getString(0));
        stored.close();
        db.close();
    }

    @Test
    public void deliverySaveConfirmsTheDocumentForTheDistributionSender() {
        offline();
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        SQLiteStatement row = db.compileStatement(s(R.string.appinfo_sql_ins_distributor));
        for (int i = 1; i <= 72; i++) row.bindString(i, "");
        row.bindString(1, "D1");
        row.bindString(3, utilities.getDate());
        row.bindString(5, "P1");
        row.bindString(8, "5");
        row.bindString(9, "100");
        row.bindString(10, "500");
        row.bindString(11, "C1");
        row.bindString(20, "0");
        row.bindString(27, "emp7");
        row.bindString(28, "0");
        row.executeInsert();
        db.close();
        session.putString(s(R.string.session_KEY_IS_activeactivity), s(R.string.dtpsa_tugeelt));
        Intent intent = saveIntent(DistributorTransProductStockDistSaveActivity.class, "3", "100", "300");
        intent.putExtra("distdocnum", "D1");
        intent.putExtra("billuuid", "");
        intent.putExtra("noteqals", "1");
        Activity screen = Robolectric.buildActivity(DistributorTransProductStockDistSaveActivity.class, intent).setup().get();
        tap(screen, R.id.savebtnmove);

        db = new DatabaseHelper(context).getReadableDatabase();
        Cursor sender = db.rawQuery(s(R.string.appinfo_send_sql_tugeelt1), new String[]{"emp7"});
        assertEquals(1, sender.getCount());
        sender.moveToFirst();
        assertEquals("D1", sender.getString(1));
        assertEquals("3", sender.getString(18));
        assertEquals("300", sender.getString(21));
        assertEquals("1", sender.getString(25));
        assertEquals(s(R.string.dtpsa_zeeleer), sender.getString(14));
        sender.close();
        db.close();
        assertEquals(DistributorTransSalesmanDistributionOrderActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void salaryDayReportOpensTheSalaryReportForTheRange() {
        ReportSalesManDayActivity screen = Robolectric.buildActivity(ReportSalesManDayActivity.class,
                new Intent(context, ReportSalesManDayActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.avlagadate1)).setText("2024-05-01");
        ((EditText) screen.findViewById(R.id.avlagadate2)).setText("2024-05-31");
        tap(screen, R.id.avlagasearchbtn);
        Intent next = nextStarted(screen);
        assertEquals(ReportSalesmanSalaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2024-05-01", next.getStringExtra("date1"));
        assertEquals("2024-05-31", next.getStringExtra("date2"));
    }

    @Test
    public void workNoteIsSavedForTheSenderAndListed() {
        Intent intent = new Intent(context, WorkNoteActivity.class);
        intent.putExtra("viewtype", s(R.string.text_txt0));
        intent.putExtra("viewdate", utilities.getDate());
        WorkNoteActivity screen = Robolectric.buildActivity(WorkNoteActivity.class, intent).setup().get();
        tap(screen, R.id.newbuttoncust);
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
