/*
 * Drives the salesman's field screens end to end. Each test seeds the company server's downloads
 * or the phone's SQLite tables, walks the screens through the inherited phone helper, then checks
 * four things: what was posted to the server (phone.sent), what the local tables hold (rows and
 * one), what the screen shows, and what a printer received. The phone, the data folder, the server
 * and the context come from the base class. One test stops the server and starts another on the
 * same port, reassigning the shared field. Helpers hand-build JSON records for the order and
 * distribution downloads, and an audio swipe that a shadow microphone plays to the card reader.
 */
package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static garvovio.mspdt.distributormanager.Phone.one;
import static garvovio.mspdt.distributormanager.Phone.s;
import static garvovio.mspdt.distributormanager.Phone.sql;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norlalin.mobilereader.MobileReader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * The salesman's field jobs from the launcher, for bat@demo logged in against the company server's
 * stand-in: orders, deliveries with their loading note and history, POS, polls, suggestions, counts
 * and expiry entries, bonus cards, new and nearby customers, customer photos and the history.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldJobsTest extends PhoneTest {
    /**
     * Runs before every test. The config download is edited and the product added ahead of logIn,
     * so both are in place when the session starts.
     */
    @Before
    public void onTheRoute() throws Exception {
        // deliverers confirm the day's loading note
        Phone.replace(data.resolve("downloads/getconfig.json"), "бүлгээр батлах\", \"config_value\": \"Үгүй\"", "бүлгээр батлах\", \"config_value\": \"Тийм\"");
        // P001 at 1200 is the base of the worked sums below, such as 3 × 1200 = 3,600 at the till
        // and 15 × 1200 = 18,000 on the suggestion's receipt. 8650000000011 is the barcode the POS
        // tests scan.
        Phone.product("P001", "Ус 0.5л", "ш", "1200", "8650000000011");
        logIn();
    }

    /** The given columns of each row, joined by spaces. */
    List<String> rows(String query, int[] columns, String... args) {
        // Opens a fresh readable connection on each call and closes it after reading, so nothing
        // stays open between assertions.
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor cursor = db.rawQuery(query, args);
        List<String> rows = new ArrayList<>();
        // An empty result gives an empty list, since moveToFirst leaves the cursor after the last
        // row at once. A NULL column comes back from getString as null, and StringBuilder appends
        // it as the text null.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            StringBuilder row = new StringBuilder();
            // Columns are picked by index, so the expected strings follow the order of the int
            // array. For example, {1, 5, 6} on the poll journal gives code, customer and answer.
            for (int column : columns) row.append(row.length() > 0 ? " " : "").append(cursor.getString(column));
            rows.add(row.toString());
        }
        cursor.close();
        db.close();
        return rows;
    }

    /** The text fields within a view, in layout order. */
    static void collect(View view, List<EditText> fields) {
        // Walks the tree depth first, parent before children, so fields come out in layout order.
        // Callers rely on index 0 and 1 being the own and others counts, and on index 0 being a
        // dialog's first field.
        if (view instanceof EditText) fields.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), fields);
        }
    }

    /**
     * Today shifted back by the given number of days in the default zone. %tF formats it as year,
     * month and day joined by dashes, the form the docdate columns and date fields are compared
     * against.
     */
    static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return String.format("%tF", day);
    }

    /** An order that reached the server earlier (as the order senders post it to getzah). */
    static String sentOrder(String emp, String docnum, String date, String customer, String qnty, String amount) {
        // Builds one getzah record: the salesman code, a received time of 10:15 on the given day,
        // and a single order with one P001 line at price 1200, the given quantity and amount, and
        // no gift. Callers swap P001 for another code with String.replace to make a second line of
        // the same order.
        return "{\"emp\": \"" + emp + "\", \"received\": \"" + date + " 10:15:00\", \"value\": [{\"costumercode\": \"" + customer
                + "\", \"docnum\": \"" + docnum + "\", \"docdate\": \"" + date + "\", \"descr\": \"\", \"send_lat\": \"47.9\", \"send_lan\": \"106.9\","
                + " \"pt\": \"Зээлээр\", \"dc\": \"\", \"loandate\": \"\", \"stocks\": [{\"code\": \"P001\", \"unit_code\": \"ш\", \"qnty\": \"" + qnty
                + "\", \"price\": \"1200\", \"amount\": \"" + amount + "\", \"giftq\": \"0\", \"gifta\": \"0\"}]}]}";
    }

    /**
     * Four server records: Z3's two lines for customer 1001, Z20 dated twenty days back, and Y3
     * under salesman S002. The count of exactly 2 means only Z3's lines were kept, leaving out
     * both Z20 and Y3.
     */
    @Test
    public void ordersDownloadTheWeeksOrdersTheServerHolds() throws Exception {
        // Z3 holds two lines, 4 water and 1 bread
        companyReceived("getzah", "[" + sentOrder("S001", "Z3", daysAgo(3), "1001", "4", "4800") + ","
                + sentOrder("S001", "Z3", daysAgo(3), "1001", "1", "2000").replace("P001", "P003") + ","
                + sentOrder("S001", "Z20", daysAgo(20), "1001", "1", "1200") + "," + sentOrder("S002", "Y3", daysAgo(3), "1004", "2", "2400") + "]");
        phone.menu(R.id.mainmenumove);
        DistributorTransSalesmanMoveOrderActivity orders = phone.top(DistributorTransSalesmanMoveOrderActivity.class);
        phone.click(R.id.updatebutton);
        Dialog range = ShadowDialog.getLatestDialog();
        // The range dialog opens with its start six days back, which puts the twenty-day-old Z20
        // outside it.
        assertEquals(daysAgo(6), ((EditText) range.findViewById(R.id.startdate)).getText().toString());
        range.findViewById(R.id.isupdate).performClick();
        // The download stores its rows asynchronously, so the test polls the table until both
        // lines are there.
        phone.waitFor("the downloaded orders", () -> "2".equals(one("SELECT count(*) FROM distributorTransSalesmanMoveOrder")));
        // The four-bottle line keeps its quantity and amount and carries the customer's display
        // name. S001 is bound as the treasurer_code argument.
        assertEquals("Z3", one("SELECT docnum FROM distributorTransSalesmanMoveOrder WHERE treasurer_code=? AND qnty='4' AND amount='4800'"
                + " AND customer_code='1001' AND display_customer='Номин дэлгүүр'", "S001"));

        // Typing the order date into the search narrows the list to that day's orders.
        phone.type(R.id.searchmove, daysAgo(3));
        ListView list = orders.findViewById(R.id.listviewmove);
        // one row for the order, its header the sum of both lines
        assertEquals(1, list.getAdapter().getCount());
        // The header adds both lines of Z3: 4,800 for the water plus 2,000 for the second line
        // gives 6,800.
        assertTrue(((TextView) orders.findViewById(R.id.orderresultamount)).getText().toString().contains("6,800"));
        // the row's menu opens the order's lines
        list.getAdapter().getView(0, null, list).performClick();
        // The clock is moved on two seconds between the row tap and the menu's button, as rowMenu
        // does around its own tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.selectaction_more).performClick();
        phone.settle().top(DistributorTransSalesmanMoveOrderViewActivity.class);
        String lines = phone.screenText();
        // The line view shows quantity, unit, price and amount for the water line: 4 ш x 1,200 =
        // 4,800.
        assertTrue(lines, lines.contains("Ус 0.5л") && lines.contains("4 ш x 1,200 = 4,800"));
    }

    /**
     * A single distlist record for salesman S001: dated today, group G1 at row 1, P001 at price
     * 1100 in unit 00001, sent yesterday at 09:00. It ends with a comma because it is placed
     * directly after the list's opening bracket, ahead of the entries already there.
     */
    static String distribution(String docnum, String customer, String name, String qnty, String amount) {
        return "{\"treasurer_code\": \"S001\", \"docnum\": \"" + docnum + "\", \"docdate\": \"" + daysAgo(0) + "\", \"group_date\": \"" + daysAgo(0)
                + "\", \"group_code\": \"G1\", \"rownum\": \"1\", \"customer_code\": \"" + customer + "\", \"display_customer\": \"" + name + "\", \"product_code\": \"P001\","
                + " \"display_product\": \"Ус 0.5л\", \"unit_code\": \"00001\", \"qnty\": \"" + qnty + "\", \"price\": \"1100\", \"amount\": \"" + amount + "\","
                + " \"payment_type\": \"Зээлээр\", \"send_time\": \"" + daysAgo(1) + " 09:00:00\"},";
    }

    /** Taps a row of a list and returns the row menu that it opens. */
    Dialog rowMenu(ListView list, int position) {
        // Moves the clock two seconds before and after the tap, then takes the last shown dialog
        // as the row's menu. getView with a null convert view builds a fresh row, and that row is
        // clicked.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        list.getAdapter().getView(position, null, list).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Follows a deliverer's day: two downloads, a cancel, saving the loading note, delivering one
     * order, and reading the day back in the distribution history.
     */
    @Test
    public void deliveryDownloadsTheDaysDistributionsDeliversOneAndCancelsOne() throws Exception {
        // ZD0 has its dates moved to yesterday and its group renamed G0. Its send time already
        // reads yesterday, so the date replace only touches docdate and group_date.
        Phone.prepend(data.resolve("downloads/getgetdistlist.json"), "\"distlist\": [",
                distribution("ZD1", "1004", "Баянзүрх маркет", "6", "6600") + distribution("ZD2", "1002", "Оргил супермаркет", "2", "2200")
                        + distribution("ZD0", "1001", "Номин дэлгүүр", "1", "1100").replace(daysAgo(0), daysAgo(1)).replace("G1", "G0"));
        // Seeds dismiss reason DC1 for the cancel dialog, and gives unit 00001 the name that the
        // history view later prints on each line.
        sql(s(R.string.appinfo_ins_dismiss_comment), "DC1", "Дэлгүүр хаалттай", "S001", "Түгээлт");
        sql(s(R.string.appinfo_inv_product_ins_product_unit), "00001", "ширхэг", "S001");
        phone.menu(R.id.mainmenutuugelt);
        DistributorTransSalesmanDistributionOrderActivity deliveries = phone.top(DistributorTransSalesmanDistributionOrderActivity.class);
        // yesterday's distribution is downloaded first, then the day's, which leaves yesterday's in place
        phone.click(R.id.search).pickDate(daysAgo(1)).click(R.id.updatebuttondist).waitFor("yesterday's distribution", () -> one("SELECT docnum FROM distributor_distribution WHERE docnum='ZD0'") != null);
        phone.click(R.id.search).pickDate(daysAgo(0)).tap(R.id.updatebuttondist);
        ListView list = deliveries.findViewById(R.id.listview);
        // the day's loading note, then the distributions
        phone.waitFor("the day's distributions", () -> list.getAdapter().getCount() == 3);
        // the shop of another route came with its delivery
        assertEquals("Баянзүрх маркет", one("SELECT name FROM distributor_shop_list WHERE code='1004'"));
        assertEquals(daysAgo(1), one("SELECT docdate FROM distributor_distribution WHERE docnum='ZD0'"));

        // the customer's shop is closed: the deliverer asks to cancel ZD2 with the reason
        rowMenu(list, 2).findViewById(R.id.selectaction_distcancel).performClick();
        // Item 0 of the reasons list is expected to be DC1, which the request carries as
        // dissmiss_comment.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        JSONObject request = phone.sent(data, "getmoveordercancelrequest");
        assertEquals("ZD2", request.getString("send_docnum"));
        assertEquals("distcancel", request.getString("canceltype"));
        assertEquals("DC1", request.getString("dissmiss_comment"));
        // the next download has it cancelled
        phone.tap(R.id.updatebuttondist);
        // After the next download, confirmed reads 2 for the cancelled ZD2; a delivered row reads
        // 1 further on.
        phone.waitFor("the cancelled distribution", () -> "2".equals(one("SELECT confirmed FROM distributor_distribution WHERE docnum='ZD2'")));

        // the loading note is saved: the company makes a move order of it
        rowMenu(list, 0).findViewById(R.id.selectaction_save).performClick();
        // The note's group number G1 goes to the server as the move order's docnum. The answer
        // then sets the note's order_docnum to a value beginning with АЧ-.
        assertEquals("G1", phone.sent(data, "transdistirbutorinsertmoveorder").getString("docnum"));
        phone.waitFor("the saved note", () -> one("SELECT order_docnum FROM distributor_distribution WHERE docnum='G1'").startsWith("АЧ-"));

        // ZD1 is delivered as ordered, for cash, with a note
        rowMenu(list, 1).findViewById(R.id.selectaction_dist).performClick();
        // Delivering opens the stock screen first; its save button leads on to the delivery save
        // screen, where the payment type is chosen.
        phone.settle().top(DistributorTransProductStockActivity.class);
        ((Spinner) phone.tap(R.id.savebutton).top(DistributorTransProductStockDistSaveActivity.class).findViewById(R.id.paymenttype)).setSelection(0);
        phone.type(R.id.desrcmove, "Хаалганд").tap(R.id.savebtnmove);
        // The delivery posted to getdistall carries the document and customer codes and the
        // delivered quantity and amount: 6 × 1100 = 6,600.
        JSONObject delivery = phone.sent(data, "getdistall").getJSONArray("value").getJSONObject(0);
        assertEquals("ZD1", delivery.getString("docnum"));
        assertEquals("1004", delivery.getString("costumercode"));
        JSONObject line = delivery.getJSONArray("stocks").getJSONObject(0);
        assertEquals("6", line.getString("dqnty"));
        assertEquals("6600", line.getString("damount"));
        // the next download keeps it delivered, under the delivery's number, with its payment type and note: Түгээх only says so
        ListView again = phone.tap(R.id.backprint).top(DistributorTransSalesmanDistributionOrderActivity.class).findViewById(R.id.listview);
        // After the next download the row must stay delivered with confirmed 1, have its own
        // number ZD1 as order_docnum, and still hold quantity 6 and amount 6600.
        phone.tap(R.id.updatebuttondist).waitFor("the delivered distribution",
                () -> "ZD1 1 6 6600".equals(one("SELECT order_docnum||' '||confirmed||' '||dqnty||' '||damount FROM distributor_distribution WHERE docnum='ZD1'")));
        assertEquals("Бэлнээр Хаалганд", one("SELECT payment_type||' '||descr FROM distributor_distribution WHERE docnum='ZD1'"));
        rowMenu(again, 1).findViewById(R.id.selectaction_dist).performClick();
        // Choosing Түгээх again on a delivered row only shows the done message with the shop's
        // name.
        assertTrue(phone.screenText().contains("'Баянзүрх маркет' Түгээлт хийсэн"));

        // the day in the distribution history, as the company holds it: the note, the delivery and the cancelled one
        phone.click(R.id.textView1).menu(R.id.mainmenutuugelthistory);
        DistributorDistributionHistoryActivity history = phone.top(DistributorDistributionHistoryActivity.class);
        phone.click(R.id.searchb);
        ListView rows = history.findViewById(R.id.listviewselectproduct);
        // Three history rows are expected: the note, the delivery and the cancelled distribution.
        phone.waitFor("the history", () -> rows.getAdapter().getCount() == 3);
        assertTrue(phone.screenText().contains("Түгээлт: 6\nТөлсөн: 6,600"));
        // Row 1 is ZD1, and its paid amount is shown in the row's country field.
        String paid = ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.country)).getText().toString();
        assertTrue(paid, paid.contains("Төлсөн дүн: 6,600"));
        // a row prints its day's summary and opens the delivery
        rowMenu(rows, 1).findViewById(R.id.selectaction_print).performClick();
        // The print action hands the row's day to the summary screen as the docdate extra.
        assertEquals(daysAgo(0), phone.settle().top(PrintSummaryActivity.class).getIntent().getStringExtra("docdate"));
        phone.top().onBackPressed();
        rowMenu(rows, 1).findViewById(R.id.selectaction_more).performClick();
        phone.settle().top(DistributorDistributionHistoryViewActivity.class);
        String view = phone.screenText();
        // The view lists customer, payment type and note, then the ordered and delivered totals,
        // then each line with unit name and price (6 × 1,100 = 6,600). The ДДТД label must be
        // absent.
        assertTrue(view, view.contains("Баянзүрх маркет (1004)(Бэлнээр) НӨАТ-гүй\nХаалганд\nЗахиалга: 6\nДүн: 6,600\nТүгээлт: 6\nДүн: 6,600;") && !view.contains("ДДТД")
                && view.contains("Түгээлт № ZD1\nP001  Ус 0.5л\nЗахиалга: 6 ширхэг x 1,100 = 6,600\nТүгээлт: 6 ширхэг x 1,100 = 6,600\n"));
    }

    /**
     * The gift fields are spliced in just before send_time, so ZD1 carries 2 extra bottles worth
     * 2,200, that is 2 × 1100.
     */
    @Test
    public void loadingNotePrintsItsGiftsWithTheirQuantity() throws Exception {
        Phone.pairPrinter();
        // ZD1 orders 6 waters and gives 2 more as a gift
        Phone.prepend(data.resolve("downloads/getgetdistlist.json"), "\"distlist\": [",
                distribution("ZD1", "1004", "Баянзүрх маркет", "6", "6600").replace("\"send_time\"", "\"gift_qnty\": \"2\", \"gift_amount\": \"2200\", \"send_time\""));
        phone.menu(R.id.mainmenutuugelt);
        ListView list = phone.top(DistributorTransSalesmanDistributionOrderActivity.class).findViewById(R.id.listview);
        // Two rows are expected, the loading note and ZD1. The note is row 0 and is the one opened
        // for printing.
        phone.click(R.id.search).pickDate(daysAgo(0)).tap(R.id.updatebuttondist).waitFor("the day's loading note", () -> list.getAdapter().getCount() == 2);
        rowMenu(list, 0).findViewById(R.id.selectaction_more).performClick();
        phone.settle().top(DistributorTransSalesmanDistributionOrderViewActivity.class);
        PrintMiniActivity print = phone.click(R.id.printtobutton).top(PrintMiniActivity.class);
        // Waits for printOk before closing, so getWritten holds the whole print job.
        phone.waitFor("the printer", () -> print.printOk).click(R.id.printclosebutton);
        // the note's gift line gives the 2 waters with their 2,200 (the printer's code page, space sent as 127)
        String printed = new String(print.bluetoothService.getWritten(), "IBM866").replace((char) 127, ' ');
        // (?s) lets .* cross line breaks, so the gift section may sit anywhere in the printed
        // text.
        assertTrue(printed, printed.matches("(?s).*УРАМШУУЛАЛ\nP001 Ус 0.5л +2 +0 +2,200\n.*"));
    }

    /**
     * Choosing the row's order entry must open a new deliveries screen rather than the same
     * instance. The new screen is set to the same day and shows the same two rows.
     */
    @Test
    public void deliveryOrderEntryOfARowReopensTheDeliveriesOfItsDay() throws Exception {
        Phone.prepend(data.resolve("downloads/getgetdistlist.json"), "\"distlist\": [", distribution("ZD1", "1004", "Баянзүрх маркет", "6", "6600"));
        phone.menu(R.id.mainmenutuugelt);
        DistributorTransSalesmanDistributionOrderActivity deliveries = phone.top(DistributorTransSalesmanDistributionOrderActivity.class);
        phone.click(R.id.search).pickDate(daysAgo(0)).tap(R.id.updatebuttondist);
        ListView list = deliveries.findViewById(R.id.listview);
        phone.waitFor("the day's distribution", () -> list.getAdapter().getCount() == 2);
        rowMenu(list, 1).findViewById(R.id.selectaction_distorder).performClick();
        DistributorTransSalesmanDistributionOrderActivity again = phone.settle().top(DistributorTransSalesmanDistributionOrderActivity.class);
        assertTrue(again != deliveries);
        assertEquals(daysAgo(0), ((EditText) again.findViewById(R.id.search)).getText().toString());
        assertEquals(2, ((ListView) again.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void posSaleIsSentForItsReceiptAndPrinted() throws Exception {
        // builtInPrinter returns the list that collects each printed item: the receipt text first,
        // the QR second.
        List<String> printed = SalesJobsTest.builtInPrinter(data);
        // A second product, P002 at 2000 with its own barcode, which is later scanned by mistake.
        Phone.product("P002", "Талх", "ш", "2000", "8650000000028");
        phone.menu(R.id.mainmenuposview);
        PosStockListViewActivity pos = phone.top(PosStockListViewActivity.class);
        ListView list = pos.findViewById(R.id.listviewstock);
        assertTrue(phone.screenText(), phone.screenText().contains("Төв агуулах"));
        // three bottles scanned at the till
        phone.type(R.id.editqntyinput, "3").type(R.id.search, "8650000000011");
        pos.findViewById(R.id.search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        phone.settle();
        assertEquals(1, list.getAdapter().getCount());
        // a loaf scanned by mistake heads the list; unticking it leaves the bottles shown
        phone.type(R.id.search, "8650000000028");
        pos.findViewById(R.id.search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        phone.settle();
        // The loaf, scanned last, is row 0. Clicking its checkbox unticks it, leaving only the
        // bottles shown.
        list.getChildAt(0).findViewById(R.id.chk).performClick();
        StringBuilder shown = new StringBuilder();
        Phone.texts(phone.settle().list(R.id.listviewstock), shown);
        assertTrue(shown.toString(), shown.toString().contains("Ус 0.5л") && !shown.toString().contains("Талх"));
        phone.tap(R.id.savebutton);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // The save dialog is taken after the clock moves on three seconds.
        ShadowDialog.getLatestDialog().findViewById(R.id.savebtn).performClick();
        // the sale is registered online for its VAT receipt, then printed with the receipt's lottery
        JSONObject sale = phone.sent(data, "getsenddatacustbyonline").getJSONObject("value");
        assertEquals("00001", sale.getString("costumercode")); // the treasurer's own shop, as the POS screen names it
        assertEquals(s(R.string.dtpsa_beleneer), sale.getString("payment_type"));
        JSONObject line = sale.getJSONArray("stocks").getJSONObject(0);
        assertEquals("P001", line.getString("code"));
        // 3 bottles × 1200 = 3600, sent as a number.
        assertEquals(3600, line.getInt("amount"));
        phone.waitFor("the receipt", () -> phone.top() instanceof PrintPosActivity);
        assertEquals(sale.getString("docnum"), phone.top().getIntent().getStringExtra("docnum"));
        // The lottery is stored on the sale's row for customer 00001 and must also appear on the
        // receipt screen.
        String lottery = one("SELECT lottery FROM distributorTransSalesmanCustomerOrder WHERE docnum=? AND customer_code='00001'", sale.getString("docnum"));
        assertTrue(lottery, lottery.startsWith("ДМ"));
        assertTrue(phone.screenText().contains(lottery));
        // printed on the built-in printer, with the e-receipt's QR code
        phone.tap(R.id.btnSend).waitFor("the receipt printed", () -> printed.size() >= 2);
        assertTrue(printed.get(0), printed.get(0).contains("Ус 0.5л") && printed.get(0).contains("3,600") && printed.get(0).contains(lottery));
        assertEquals("QR " + one("SELECT qrdata FROM distributorTransSalesmanCustomerOrder WHERE docnum=?", sale.getString("docnum")), printed.get(1));
    }

    /**
     * Seeds three questions of types 1, 2 and 3, matching the yes/no, number and text answers, all
     * for salesman S001 with the same PT1 and PC1 codes.
     */
    @Test
    public void pollAnswersAreStoredForTheSender() throws Exception {
        for (Object[] question : new Object[][]{{"101", "1", "Манай бараа лангуун дээр байна уу?", "00002"}, {"102", "2", "Хэдэн тавиур эзэлж байна?", "00004"},
                {"103", "3", "Дэлгүүрийн санал", "00003"}}) {
            sql(s(R.string.appinfo_poll_ins_question), question[0], question[1], question[2], s(R.string.dtpsa_tiim), question[3], "PT1", "", "PC1", s(R.string.dtpsa_uguij), "S001", "");
        }
        // back asks first; closing leaves the poll unanswered
        phone.routeAction(R.id.selectaction_poll).click(R.id.pollbackbutton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.settle().top(MainActivity.class);
        assertEquals("1", one("SELECT count(*) FROM distributor_systeminfo WHERE status LIKE ?", s(R.string.customer_poll_text_stat_cancel) + " 1001%"));
        phone.routeAction(R.id.selectaction_poll).top(CustomerPollActivity.class);
        // a yes/no, a number and a text question, answered in turn
        assertTrue(phone.screenText().contains("Манай бараа лангуун дээр байна уу?"));
        // One screen takes the yes answer and the number 3. Next moves on to the text question,
        // which is then saved.
        phone.click(R.id.yesbutton).type(R.id.digitset, "3").click(R.id.nextbutton);
        phone.type(R.id.textset, "Зар тавих").click(R.id.savebutton);
        phone.top(MainActivity.class);
        // as the poll sender reads them: code, customer, answer
        assertEquals(Arrays.asList("101 1001 тийм", "102 1001 3", "103 1001 Зар тавих"),
                rows(s(R.string.appinfo_send_sql_poll_journal), new int[]{1, 5, 6}, "S001"));
        assertTrue(phone.screenText().contains(s(R.string.text_status_poll)));
    }

    @Test
    public void suggestionAveragesTheShelfCountsIntoTheSale() throws Exception {
        Phone.pairPrinter();
        // a week ago the customer bought 21: 3 a day since
        sql("INSERT INTO distributorTransSalesmanCustomerOrder (docnum, docdate, customer_code, product_code, qnty, treasurer_code) VALUES ('B1', ?, '1001', 'P001', '21', 'S001')", daysAgo(7));
        DistributorNuutsSanalActivity suggestion = phone.routeAction(R.id.selectaction_nuuts).top(DistributorNuutsSanalActivity.class);
        ListView list = suggestion.findViewById(R.id.listviewnuutsproducts);
        View row = list.getChildAt(0);
        // today 4 are left of ours and 10 of the others: (3 + (10 - 4) / 7) / 2 a day, for the 7 days to the next visit and today
        List<EditText> fields = new ArrayList<>();
        collect(row, fields);
        EditText own = fields.get(0), others = fields.get(1);
        // Focus is moved to each field before it is set and back to the first at the end, so the
        // suggestion is read only after the second field has lost focus.
        own.requestFocus();
        own.setText("4");
        others.requestFocus();
        others.setText("10");
        own.requestFocus();
        // Worked through: 21 / 7 = 3 a day; (3 + (10 − 4) / 7) / 2 ≈ 1.93 a day; over 8 days (7 to
        // the next visit plus today) that is ≈ 15.4, shown as 15.
        assertEquals("15", ((TextView) row.findViewById(R.id.nuuts_productsanalqnty)).getText().toString());
        phone.tap(R.id.savebtnbor);
        DistributorTransProductStockActivity sale = phone.top(DistributorTransProductStockActivity.class);
        // The sale screen receives the suggestions as a serializable map from product code to
        // quantity text.
        assertEquals("15", ((Map<?, ?>) sale.getIntent().getSerializableExtra("sanalarraylist")).get("P001"));
        // The saved row holds both counts, the suggested 15, and 7 as the days to the next visit.
        assertEquals(Arrays.asList("P001 4 10 15 7"), rows("SELECT product_code, qnty, otherqnty, sanalallqnty, isvisitday FROM distributor_nuuts WHERE docdate=?",
                new int[]{0, 1, 2, 3, 4}, daysAgo(0)));
        // on to the sale of the suggested 15, in the customer's payment type: saved, sent and printed
        phone.click(R.id.savebutton).top(DistributorTransProductStockSaveActivity.class);
        phone.click(R.id.savebtn).waitFor("the receipt", () -> phone.top() instanceof PrintMiniActivity);
        PrintMiniActivity print = phone.top(PrintMiniActivity.class);
        phone.waitFor("the printer", () -> print.printOk).click(R.id.printclosebutton);
        String printed = new String(print.bluetoothService.getWritten(), StandardCharsets.ISO_8859_1);
        // 15 × 1200 = 18,000 on the receipt. ISO-8859-1 maps each byte to one char, so the digits
        // and comma read back unchanged.
        assertTrue(printed, printed.contains("18,000"));
        JSONObject sent = phone.sent(data, "getsenddatacustbyonline").getJSONObject("value");
        // The sent line carries the suggested 15 together with the cash payment type.
        assertEquals("15 " + s(R.string.dtpsa_beleneer), sent.getJSONArray("stocks").getJSONObject(0).getString("qnty") + " " + sent.getString("payment_type"));
    }

    @Test
    public void suggestionStaysWhenTheRowIsShownAgain() throws Exception {
        sql("INSERT INTO distributorTransSalesmanCustomerOrder (docnum, docdate, customer_code, product_code, qnty, treasurer_code) VALUES ('B1', ?, '1001', 'P001', '21', 'S001')", daysAgo(7));
        ListView list = phone.routeAction(R.id.selectaction_nuuts).top(DistributorNuutsSanalActivity.class).findViewById(R.id.listviewnuutsproducts);
        List<EditText> fields = new ArrayList<>();
        collect(list.getChildAt(0), fields);
        fields.get(0).requestFocus();
        fields.get(0).setText("4");
        fields.get(1).requestFocus();
        fields.get(1).setText("10");
        fields.get(0).requestFocus();
        // scrolled away and back, the row is drawn again with the same suggestion, which the sale takes
        View again = list.getAdapter().getView(0, null, list);
        assertEquals("15", ((TextView) again.findViewById(R.id.nuuts_productsanalqnty)).getText().toString());
        phone.tap(R.id.savebtnbor);
        assertEquals("15", ((Map<?, ?>) phone.top(DistributorTransProductStockActivity.class).getIntent().getSerializableExtra("sanalarraylist")).get("P001"));
    }

    /** The checkbox of a product on the count screen. */
    CheckBox productBox(ProductActiveCountActivity screen, String text) {
        // findViewsWithText collects views whose text contains the given text, ignoring case. The
        // first match is cast to CheckBox, and no match makes get(0) throw.
        ViewGroup items = screen.findViewById(R.id.mainlayoutcm);
        ArrayList<View> found = new ArrayList<>();
        items.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (CheckBox) found.get(0);
    }

    @Test
    public void countAndExpiryEntriesAreStoredForTheirSenders() throws Exception {
        ProductActiveCountActivity count = phone.routeAction(R.id.selectaction_toroljiltlayoutliner).top(ProductActiveCountActivity.class);
        phone.waitFor("the products", () -> ((ViewGroup) count.findViewById(R.id.mainlayoutcm)).getChildCount() > 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        productBox(count, "Ус 0.5л").setChecked(true);
        // Ticking a product on the count screen opens a quantity dialog. Its first text field
        // takes the count of 5.
        AlertDialog quantity = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        collect(quantity.getWindow().getDecorView(), fields);
        fields.get(0).setText("5");
        quantity.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.settle().click(R.id.savebtncust);
        // saved on a worker thread, which then says so
        phone.waitFor("the saved count", () -> ShadowDialog.getLatestDialog() != quantity);
        // as the count sender reads them: customer, product, count
        assertEquals(Arrays.asList("1001 P001 5.0"), rows(s(R.string.appinfo_sql_sel_sql_datamanage_toroljilt), new int[]{2, 6, 8}, "S001", "1"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.settle().top(MainActivity.class);

        // two bottles expire at the end of next month
        ProductActiveCountActivity expiry = phone.routeAction(R.id.selectaction_hugtsaanymedegdellayoutliner).top(ProductActiveCountActivity.class);
        phone.waitFor("the products", () -> ((ViewGroup) expiry.findViewById(R.id.mainlayoutcm)).getChildCount() > 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        productBox(expiry, "Ус 0.5л").setChecked(true);
        // On the expiry screen, ticking opens an entry with quantity and last-date fields instead
        // of the quantity dialog.
        Dialog entry = ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.qnty)).setText("2");
        ((EditText) entry.findViewById(R.id.lastdate)).setText("2027-01-31");
        entry.findViewById(R.id.savebtn).performClick();
        phone.settle().click(R.id.savebtncust);
        ShadowDialog.getLatestDialog().findViewById(R.id.savebtn).performClick();
        phone.waitFor("the saved entry", () -> one("SELECT lastdate FROM distributorTransMerchantDismissOrder") != null);
        // as the expiry sender reads them: customer, product, quantity, amount at the customer's price, expiry date
        assertEquals(Arrays.asList("1001 P001 2 2400.0 2027-01-31"),
                rows(s(R.string.appinfo_sql_sel_offlinesend_MerchantDismiss), new int[]{3, 4, 5, 7, 15}, "S001", "1"));
    }

    @Test
    public void newCustomerIsRegisteredAtTheCompanyAndStoredWithItsCode() throws Exception {
        // Seeds a shop type and a price code, so the form's spinners hold entries at the positions
        // chosen below.
        sql(s(R.string.customer_sql_ins_distributor_shop_list_type), "T01", "Дэлгүүр", "S001");
        sql(s(R.string.customer_sql_ins_distributor_getprice), "p0002", "Жижиглэн", "1", "S001");
        NewCustomerActivity form = phone.routeAction(R.id.selectaction_newcostumer).top(NewCustomerActivity.class);
        phone.type(R.id.custname, "Шинэ дэлгүүр").type(R.id.custphone, "99001122").type(R.id.custaddress, "БЗД 4-р хороо")
                .type(R.id.eutas, "88001122").type(R.id.ename, "Болд");
        ((Spinner) form.findViewById(R.id.custtype)).setSelection(1);
        ((Spinner) form.findViewById(R.id.custpsymenttype)).setSelection(2);
        ((Spinner) form.findViewById(R.id.custpricetype)).setSelection(1);
        ((CheckBox) form.findViewById(R.id.chk_3)).setChecked(true);
        // then the salesman photographs the shop
        takePhoto("IMG_NEW.png");
        phone.tap(R.id.savebtncust);
        JSONObject registered = phone.sent(data, "getdnewshopcreate");
        // The registration joins name, phone, type, price code, payment type, days, salesman and
        // photo name. With the third checkbox ticked, the days read 0,3.
        assertEquals("Шинэ дэлгүүр 99001122 T01 p0002 Зээлээр 0,3 S001 IMG_NEW.png", registered.getString("nm") + " " + registered.getString("np") + " "
                + registered.getString("te") + " " + registered.getString("pc") + " " + registered.getString("pt") + " "
                + registered.getString("days") + " " + registered.getString("tc") + " " + registered.getString("im"));
        // The photo file also reaches the server's uploads folder under its own name.
        assertTrue(Files.exists(data.resolve("uploads/images/IMG_NEW.png")));
        // kept on the phone under the code that the company gave it
        phone.waitFor("the new customer", () -> one("SELECT code FROM distributor_shop_list WHERE name='Шинэ дэлгүүр'") != null);
        // The local row is stored under the code from the server's answer to the same request,
        // with the phone, address, price code and salesman from the form.
        assertEquals(Arrays.asList(registered.getString("code") + " 99001122 БЗД 4-р хороо p0002 S001"),
                rows("SELECT code, phone, address, price_code, treasurer_code FROM distributor_shop_list WHERE name='Шинэ дэлгүүр'", new int[]{0, 1, 2, 3, 4}));
    }

    /** Takes a picture with the shown screen's camera button (the camera leaves its file in the pictures folder). */
    void takePhoto(String photo) throws Exception {
        // Writes an 8×8 PNG under the given name into the pictures folder before the camera button
        // is pressed, so the file is there when the camera result comes back.
        try (FileOutputStream out = new FileOutputStream(new CommonUtilities().CreatePicfolder("c") + File.separator + photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        phone.takePhoto(photo);
    }

    @Test
    public void customerPhotoIsKeptForTheUploadAndMarksTheCustomer() throws Exception {
        String photo = "IMG_1001.png";
        phone.routeAction(R.id.selectaction_newcustimg).top(NewImgCustomerActivity.class);
        takePhoto(photo);
        phone.top(NewImgCustomerActivity.class);
        phone.tap(R.id.savebtncust).top(MainActivity.class);
        // as the customer-photo upload lists them: customer, picture
        assertEquals(Arrays.asList("1001 " + photo), rows(s(R.string.appinfo_distributor_shop_list_sql_seloffline), new int[]{0, 1}, "S001"));
        assertTrue(phone.screenText().contains(s(R.string.text_status_custimg)));
    }

    /** From the route: the first customer's product photos, then Send on the photo send screen's row of that customer. */
    ListView sendProductPhotos(String... photos) throws Exception {
        // Each photo is saved through the dialog shown after it. Send is then pressed on row 0's
        // child button.
        phone.routeAction(R.id.selectaction_baraaimglayout).top(TakePictureProductActivity.class);
        for (String photo : photos) {
            takePhoto(photo);
            ShadowDialog.getLatestDialog().findViewById(R.id.savebtn).performClick();
        }
        ListView customers = phone.click(R.id.buttonsend).top(TakeProductImgSendActivity.class).findViewById(R.id.listViewImgs);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        customers.getAdapter().getView(0, null, customers).findViewById(R.id.childButton).performClick();
        return customers;
    }

    @Test
    public void productPhotoPairsAreEachSentOnceAndLeaveTheSendList() throws Exception {
        ListView customers = sendProductPhotos("A1.png", "A2.png", "B1.png", "B2.png");
        // Four photos make two uploads, paired in the order they were taken. Both pairs must be
        // marked sent before the uploads are read.
        phone.waitFor("both pairs marked sent", () -> "0".equals(one("SELECT count(*) FROM distributor_realproduct_img WHERE isShow='1'")));
        List<String> pairs = new ArrayList<>();
        for (int i = 0; i < Phone.received(data, "getuploadproductimgs").length(); i++) {
            JSONObject upload = Phone.received(data, "getuploadproductimgs").getJSONObject(i);
            pairs.add(upload.getString("image") + " " + upload.getString("image1"));
        }
        assertEquals(Arrays.asList("A1.png A2.png", "B1.png B2.png"), pairs);
        // nothing is left to send
        assertEquals(0, customers.getAdapter().getCount());
        // the company's server restarts and refuses the phone's old token: the summary names the pair not sent
        server.stop(0);
        // A new server on the same port does not accept the phone's old token. The shared field is
        // reassigned, so the test class keeps a handle on the running server.
        server = Phone.startCompanyServer(data, server.getAddress().getPort());
        phone.back();
        sendProductPhotos("C1.png", "C2.png");
        // The summary names the customer and pair number 1 as not sent.
        phone.waitFor("the summary", () -> phone.screenText().contains("Номин дэлгүүр 1 -р " + s(R.string.text_takeimage_notsend)));
    }

    @Test
    public void historyListsTheLastTwoWeeksOfAllCustomersAndOpensADocument() throws Exception {
        String today = daysAgo(0);
        // Seeds three documents: a sale today, an order three days back, and an order thirty days
        // back. The two-week history must list only the first two.
        sql("INSERT INTO distributorTransSalesmanCustomerOrder (docnum, docdate, customer_code, payment_type, product_code, qnty, price, amount, unit_code,"
                + " treasurer_code, docdatetime) VALUES ('B1', ?, '1001', 'Бэлнээр', 'P001', '2', '1200', '2400', 'ш', 'S001', ?)", today, today + " 10:00:00");
        sql("INSERT INTO distributorTransSalesmanMoveOrder (docnum, docdate, customer_code, display_customer, payment_type, product_code, qnty, price, amount,"
                + " unit_code, treasurer_code, docdatetime, billnumber) VALUES ('Z1', ?, '1002', 'Оргил супермаркет', 'Зээлээр', 'P001', '5', '1200', '6000', 'ш', 'S001', ?, '1')",
                daysAgo(3), daysAgo(3) + " 11:00:00");
        sql("INSERT INTO distributorTransSalesmanMoveOrder (docnum, docdate, customer_code, payment_type, product_code, qnty, price, amount, unit_code,"
                + " treasurer_code, docdatetime, billnumber) VALUES ('Z0', ?, '1002', 'Зээлээр', 'P001', '1', '1200', '1200', 'ш', 'S001', ?, '1')",
                daysAgo(30), daysAgo(30) + " 11:00:00");
        phone.menu(R.id.mainmenuhistory);
        CustomerHistoryActivity history = phone.top(CustomerHistoryActivity.class);
        phone.click(R.id.checkBox1).click(R.id.checkBox2).click(R.id.mainsearchb);
        ListView list = history.findViewById(R.id.listviewselectproduct);
        // the sale and the order of this fortnight, whichever customer
        assertEquals(2, list.getAdapter().getCount());
        // the order opens in its own view
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Row 1 is Z1. It opens in the order view with its docnum as an extra.
        DistributorTransSalesmanMoveOrderViewActivity order = phone.tapRow(list, 1).top(DistributorTransSalesmanMoveOrderViewActivity.class);
        assertEquals("Z1", order.getIntent().getStringExtra("docnum"));
        assertTrue(phone.screenText().contains("Захиалга: 5 ш x 1,200 = 6,000"));
    }

    @Test
    public void nearbyShopsAreThoseWithinTheRadiusAndOneBecomesANewCustomer() throws Exception {
        // the salesman stands at Номин дэлгүүр
        LocationManager locations = context.getSystemService(LocationManager.class);
        // The GPS provider is enabled and a fix placed at these coordinates with the current time,
        // so the map and the nearby list start from it.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.9185);
        here.setLongitude(106.9170);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        phone.menu(R.id.mainmenugmap).top(GMapActivity.class);
        NewCustomerByLocationActivity nearby = phone.tap(R.id.gmapnewlocation).top(NewCustomerByLocationActivity.class);
        ListView list = nearby.findViewById(R.id.listview);
        phone.waitFor("the nearby shops", () -> list.getAdapter() != null);
        // of the known shops only the one within 150 m, not those streets away
        assertEquals(1, list.getAdapter().getCount());
        NewCustomerActivity form = phone.tapRow(list, 0).top(NewCustomerActivity.class);
        // The form is prefilled from the picked shop's name, tax number and contact name.
        assertEquals("Хүнсний дэлгүүр Од", ((EditText) form.findViewById(R.id.custname)).getText().toString());
        assertEquals("6001001", ((EditText) form.findViewById(R.id.customerTin)).getText().toString());
        assertEquals("Дорж", ((EditText) form.findViewById(R.id.ename)).getText().toString());
    }

    /**
     * A card swipe as the reader plays it into the microphone: silence, short half-pulses, a long
     * sync pulse, then the packet (0x02, length, data, 0x03, CRC-8) MSB first, a long pulse where
     * the bit value changes and short ones (a pair per bit, one right after a long) where it
     * stays, and a last edge closing the last pulse.
     */
    static short[] swipe(byte[] data) {
        // Packet layout: 0x02, the data length, the data, 0x03 and the CRC byte, four bytes more
        // than the data.
        byte[] packet = new byte[data.length + 4];
        packet[0] = 2;
        packet[1] = (byte) data.length;
        System.arraycopy(data, 0, packet, 2, data.length);
        packet[packet.length - 2] = 3;
        byte crc = 0;
        // CRC-8 with polynomial 0x07, starting from 0, shifted MSB first over every byte but the
        // last, so 0x03 is included.
        for (int i = 0; i < packet.length - 1; i++) {
            crc ^= packet[i];
            for (int bit = 0; bit < 8; bit++) crc = (byte) ((crc << 1) ^ ((crc & 0x80) != 0 ? 7 : 0));
        }
        packet[packet.length - 1] = crc;
        // Twenty short half-pulses of lead-in, then one long sync pulse.
        StringBuilder pulses = new StringBuilder("ssssssssssssssssssssl");
        // value tracks the current bit level, starting at 1 after the sync. A long pulse sets
        // count to 2, so the next equal bit adds a single short, and later equal bits add two.
        // Traced for 0x02: bit 7 differs (l), then s, ss, ss, ss, ss, bit 1 differs (l), bit 0
        // differs (l).
        int value = 1, count = 1;
        for (byte b : packet) {
            for (int bit = 7; bit >= 0; bit--) {
                if (((b >> bit) & 1) != value) {
                    pulses.append('l');
                    value = 1 - value;
                    count = 2;
                } else {
                    pulses.append(count == 0 ? "ss" : "s");
                    count = 0;
                }
            }
        }
        // A final short edge closes the last pulse.
        pulses.append('s');
        // Room for 200 silent samples plus every pulse at the long length. The array is trimmed to
        // the filled length on return.
        short[] samples = new short[200 + 22 * pulses.length()];
        int at = 200;
        short level = 10000;
        for (char pulse : pulses.toString().toCharArray()) {
            // A short pulse is 11 samples and a long one 22. The level flips between +10000 and
            // −10000 at each pulse, so every boundary is an edge.
            int length = pulse == 's' ? 11 : 22;
            Arrays.fill(samples, at, at + length, level);
            at += length;
            level = (short) -level;
        }
        return Arrays.copyOf(samples, at);
    }

    @Test
    public void cardReaderLeftEndsItsRecorder() throws Exception {
        // Recording needs RECORD_AUDIO granted before the reader screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MobileCardReaderActivity reader = phone.menu(R.id.mainmenureadcard).click(R.id.wakeUp).top(MobileCardReaderActivity.class);
        // The recorder's private thread fields are read by reflection, so the test can check
        // afterwards that both threads ended.
        Thread recording = ReflectionHelpers.getField(MobileReader.getRecorder(reader.reader), "recordThread");
        Thread calling = ReflectionHelpers.getField(MobileReader.getRecorder(reader.reader), "callbackThread");
        // the salesman closes the reader without a card: the recorder's two threads end with it
        phone.tap(R.id.cardclosebutton).waitFor("the recorder's threads ended", () -> !recording.isAlive() && !calling.isAlive());
    }

    /** Swipes the card 6280001234 on the reader of the menu and waits for its card screen. */
    BonusCardCustomersActivity swipeCard() throws Exception {
        // The track text is encoded as US-ASCII and turned into samples once, before the source is
        // installed.
        final short[] swipe = swipe(";6280001234=2512?".getBytes(StandardCharsets.US_ASCII));
        // The microphone: 100 ms of samples a read, the swipe and then silence.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int at = 0;
            @Override
            public int readInShortArray(short[] samples, int offset, int size, boolean blocking) {
                try {
                    // Sleeps as long as the samples would take at 44100 a second, so reads are
                    // paced like a real microphone. For example, 4410 samples take 100 ms.
                    Thread.sleep(size * 1000L / 44100);
                } catch (InterruptedException e) {
                    return 0;
                }
                // Each read starts from zeros, so anything past the swipe is silence.
                Arrays.fill(samples, offset, offset + size, (short) 0);
                // Once at passes the swipe's end, the copy length is 0 and the start index is
                // clamped to the array's length, so nothing is copied.
                System.arraycopy(swipe, Math.min(at, swipe.length), samples, offset, Math.max(0, Math.min(size, swipe.length - at)));
                at += size;
                // Reports the full size on every read, while an interrupted sleep returns 0.
                return size;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the card is swiped on the reader of the menu
        MobileCardReaderActivity reader = phone.menu(R.id.mainmenureadcard).click(R.id.wakeUp).top(MobileCardReaderActivity.class);
        Thread recording = ReflectionHelpers.getField(MobileReader.getRecorder(reader.reader), "recordThread");
        // Waits until the record thread blocks before pressing decode, so the swipe plays into a
        // recorder that is already listening.
        phone.waitFor("the recorder listening", () -> recording.getState() == Thread.State.WAITING);
        phone.click(R.id.decodeButton).waitFor("the card screen", () -> phone.top() instanceof BonusCardCustomersActivity);
        return phone.top(BonusCardCustomersActivity.class);
    }

    @Test
    public void bonusCardShowsTheCardHolderAndHandsOverItsGift() throws Exception {
        BonusCardCustomersActivity card = swipeCard();
        // the company's card holder and the card's bonus
        phone.waitFor("the card holder", () -> ((TextView) card.findViewById(R.id.cardcustcode)).getText().toString().contains("1001"));
        assertTrue(phone.screenText().contains("Нэр: Номин дэлгүүр") && phone.screenText().contains("12,500"));
        // the gift that the card earned is handed over
        phone.tap(R.id.custgiftview);
        assertTrue(phone.screenText().contains("250,000"));
        ShadowDialog.getLatestDialog().findViewById(R.id.savebtngift).performClick();
        JSONObject gift = phone.sent(data, "getsenddatacardgift");
        // The gift request names the card number 6280001234 and gift G1.
        assertEquals("6280001234 G1", gift.getString("ct") + " " + gift.getString("gift_code"));
        // the card holder pays in: stored and sent for the card's customer
        phone.tap(R.id.nextactioncustcard);
        ShadowDialog.getLatestDialog().findViewById(R.id.selectaction_orlogo).performClick();
        Dialog income = ShadowDialog.getLatestDialog();
        ((EditText) income.findViewById(R.id.desrchand)).setText("30,000");
        ((EditText) income.findViewById(R.id.handdesrcmove)).setText("Картаар");
        income.findViewById(R.id.savebtnhand).performClick();
        JSONObject payment = phone.sent(data, "getorlgo").getJSONArray("value").getJSONObject(0);
        // The typed 30,000 is sent as 30000, with the note, for the card's customer 1001.
        assertEquals("1001 30000 Картаар", payment.getString("costumercode") + " " + payment.getString("amount") + " " + payment.getString("descr"));
        // The payment is stored locally on a later step, so the test polls until the amount
        // appears.
        phone.waitFor("the income stored", () -> "30000".equals(one("SELECT Amount FROM distributorCustomerHandIn WHERE Kre_cust='1001'")));
        assertEquals("Картаар", one("SELECT Descr FROM distributorCustomerHandIn WHERE Kre_cust='1001'"));
        // and no progress dialog is left over the card screen
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
    }

    @Test
    public void posCardPaymentAboveTheCardsBalanceIsRefusedWithoutBlockingTheTill() throws Exception {
        BonusCardCustomersActivity card = swipeCard();
        phone.waitFor("the card holder", () -> ((TextView) card.findViewById(R.id.cardcustcode)).getText().toString().contains("1001"));
        // twenty bottles, 24,000, to be paid from the card's 12,500
        PosStockListViewActivity pos = phone.backToRoute().menu(R.id.mainmenuposview).top(PosStockListViewActivity.class);
        phone.type(R.id.editqntyinput, "20").type(R.id.search, "8650000000011");
        pos.findViewById(R.id.search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        phone.settle().tap(R.id.savebutton);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        Dialog save = ShadowDialog.getLatestDialog();
        ((Spinner) save.findViewById(R.id.paymenttype)).setSelection(3);
        // Settles after payment type 3 is chosen, then saves.
        phone.settle();
        save.findViewById(R.id.savebtn).performClick();
        // The refusal is an alert carrying the card warning text, and no progress dialog may
        // remain showing behind it.
        assertEquals(s(R.string.dtpsa_card_waring), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
    }
}
