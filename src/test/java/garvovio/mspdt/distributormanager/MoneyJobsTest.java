/*
 * Exercises the money screens reached from the route and the launcher menu, each test starting
 * from a logged-in session. A payment entered in the amount dialog is written to
 * distributorCustomerHandIn, printed to the shadowed printer and posted to the server's getorlgo
 * endpoint. That endpoint's record then changes the statement shown on the next visit. The other
 * tests seed what the server has already received with companyReceived, run a list screen's
 * download, and check which records reach the phone's tables and list for this salesman and day.
 */
package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static garvovio.mspdt.distributormanager.Phone.s;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The money jobs from the launcher, for the salesman bat@demo logged in against the company
 * server's stand-in, whose books (ledger.json) hold the customers' receivables: collecting a
 * payment, the payments list and its history download, the expiry-notice and feedback lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest extends PhoneTest {
    /**
     * Runs before each test, so every test begins on the route list of a fresh login.
     */
    @Before
    public void onTheRoute() throws Exception {
        logIn();
    }

    @Test
    public void paymentFromTheRouteIsSentStoredAndCreditedToTheCustomer() throws Exception {
        // A paired printer lets the receipt screen reach its printed state, which is waited for
        // below.
        Phone.pairPrinter();
        // the salesman stands at the customer's shop (1001)
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.9185);
        here.setLongitude(106.9170);
        here.setTime(System.currentTimeMillis());
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(here);
        // The route action opens the payment statement for the customer at the simulated position.
        phone.routeAction(R.id.selectaction_ablaga).top(ReportsalesmanPaymentActivity.class);
        phone.click(R.id.salesmanpaysearch);
        phone.waitFor("the statement", () -> phone.list(R.id.reportsalesmanpaymentlistview).getCount() > 0);
        ListView rows = phone.list(R.id.reportsalesmanpaymentlistview);
        // Building row 0's view and clicking it opens the amount dialog for that statement line.
        rows.getAdapter().getView(0, null, rows).performClick();
        Dialog amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.desrchand)).setText("25,000");
        ((EditText) amount.findViewById(R.id.handdesrcmove)).setText("Хагас төлөлт");
        amount.findViewById(R.id.savebtnhand).performClick();
        // Saving leaves the statement screen, so its disappearance marks the end of the save.
        phone.waitFor("the payment saved", () -> !(phone.top() instanceof ReportsalesmanPaymentActivity));

        // kept on the phone for the payments list and the receipt, which opens for it
        String today = new CommonUtilities().getDate();
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        // The select takes the day and the salesman code. Column 0 is the document number, 3 the
        // description, 4 the customer and 5 the amount.
        Cursor kept = db.rawQuery(s(R.string.appinfo_distributorCustomerHandIn_sql_sel), new String[]{today, "S001"});
        assertEquals(1, kept.getCount());
        kept.moveToFirst();
        String docnum = kept.getString(0);
        assertEquals("1001", kept.getString(4));
        assertEquals("25000", kept.getString(5));
        assertEquals("Хагас төлөлт", kept.getString(3));
        kept.close();
        db.close();
        PrintMiniActivity receipt = phone.top(PrintMiniActivity.class);
        assertEquals(s(R.string.text_orlogo), receipt.getIntent().getStringExtra("atype"));
        assertEquals(docnum, receipt.getIntent().getStringExtra("docnum"));
        phone.waitFor("the printer", () -> receipt.printOk);
        phone.click(R.id.printclosebutton);
        // ISO-8859-1 maps each written byte to one character, so the ASCII digits of the amount
        // can be searched whatever else the printer bytes hold.
        String printed = new String(receipt.bluetoothService.getWritten(), StandardCharsets.ISO_8859_1);
        assertTrue(printed, printed.contains("25,000"));
        // sent to the company, whose statement now credits it
        JSONObject sent = phone.sent(data, "getorlgo").getJSONArray("value").getJSONObject(0);
        assertEquals(docnum, sent.getString("Doc_num"));
        assertEquals("25000", sent.getString("amount"));
        assertEquals("тийм", sent.getString("is_gps"));
        phone.backToRoute().routeAction(R.id.selectaction_ablaga).click(R.id.salesmanpaysearch);
        // More than one row is awaited because row 1 is the newly credited payment.
        phone.waitFor("the statement", () -> phone.list(R.id.reportsalesmanpaymentlistview).getCount() > 1);
        ReportsalesmanPayment credited = (ReportsalesmanPayment) phone.list(R.id.reportsalesmanpaymentlistview).getAdapter().getItem(1);
        assertEquals(docnum, credited.getDoc_num());
        // The opening balance of 125000 less the 25000 credited leaves 100000.
        assertEquals("125000", credited.getAmountFirst());
        assertEquals("25000", credited.getAmountKredit());
        assertEquals("100000", credited.getAmountLast());
    }

    /**
     * Builds one record in the form the server keeps for a posted payment: the salesman, a
     * received time of 10:00 on the given date, and a single payment with fixed coordinates. The
     * caller joins several of these into a JSON array.
     */
    static String payment(String emp, String docnum, String date, String customer, String amount) {
        return "{\"emp\": \"" + emp + "\", \"received\": \"" + date + " 10:00:00\", \"value\": [{\"Doc_num\": \"" + docnum
                + "\", \"Doc_date\": \"" + date + "\", \"descr\": \"\", \"amount\": \"" + amount + "\", \"costumercode\": \"" + customer
                + "\", \"send_lat\": \"47.92\", \"send_lan\": \"106.91\"}]}";
    }

    @Test
    public void paymentsHistoryIsDownloadedFromWhatTheCompanyReceived() throws Exception {
        CommonUtilities utils = new CommonUtilities();
        // Two dates are needed, today for the listed payment and an earlier one that must be
        // stored but not listed for today.
        String today = utils.getDate(), earlier = utils.GetPrevNextDay(0, 3);
        // Three records: S001 today, S001 on the earlier day, and another salesman's payment,
        // which must not reach this phone.
        companyReceived("getorlgo", "[" + payment("S001", "OR-1", today, "1002", "40000") + ","
                + payment("S001", "OR-2", earlier, "1003", "30000") + "," + payment("S002", "OR-3", today, "1004", "7000") + "]");
        phone.menu(R.id.mainmenuorlogo);
        DistributorTransSalesmanHandInActivity payments = phone.top(DistributorTransSalesmanHandInActivity.class);
        // Nothing is listed before the download, so the rows below come from it.
        assertEquals(0, phone.list(R.id.listviewhand).getCount());
        phone.download(R.id.updatehandin);
        phone.waitFor("the history", () -> phone.list(R.id.listviewhand).getCount() > 0);
        // today's payment of this salesman is listed, the earlier one kept for its day
        assertEquals(1, phone.list(R.id.listviewhand).getCount());
        DistributorTransSalesmanHandIn row = (DistributorTransSalesmanHandIn) phone.list(R.id.listviewhand).getAdapter().getItem(0);
        assertEquals("OR-1", row.getDoc_num());
        // getDescr returns the customer code in this row.
        assertEquals("1002", row.getDescr());
        assertEquals("Оргил супермаркет", row.getKre_cust());
        // The footer total is formatted with a grouping comma, as 40,000.
        assertTrue(((TextView) payments.findViewById(R.id.orderresultamounthand)).getText().toString().contains("40,000"));
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        // The earlier S001 payment is looked up by its own date, proving it was stored even though
        // today's list omits it.
        Cursor kept = db.rawQuery(s(R.string.appinfo_distributorCustomerHandIn_sql_sel), new String[]{earlier, "S001"});
        assertEquals(1, kept.getCount());
        kept.moveToFirst();
        assertEquals("30000", kept.getString(5));
        kept.close();
        db.close();
        // a row reprints its receipt
        PrintMiniActivity receipt = phone.rowAction(phone.list(R.id.listviewhand), 0, R.id.selectaction_moveprint).top(PrintMiniActivity.class);
        assertEquals("OR-1", receipt.getIntent().getStringExtra("docnum"));
        assertEquals(s(R.string.defstryes), receipt.getIntent().getStringExtra("reprint"));
        phone.back().top(DistributorTransSalesmanHandInActivity.class);
        // by month, each day's summary rows are under that day, the earlier day first
        ((Spinner) payments.findViewById(R.id.viewtypespinner)).setSelection(1);
        DistributorTransSalesmanHandIn first = (DistributorTransSalesmanHandIn) phone.settle().pickDate(earlier).list(R.id.listviewhand).getAdapter().getItem(0);
        assertEquals(earlier, first.getDoc_date());
        // "New" picks a customer and asks for the amount
        phone.click(R.id.newbuttonhand).top(DistributorCustomerOrderActivity.class);
        // Row 1 of the customer list is 1002, whose name the amount dialog shows.
        phone.tapRow(phone.list(R.id.listviewcust), 1).top(DistributorCustomerOrderActivity.class);
        Dialog amount = ShadowDialog.getLatestDialog();
        assertEquals("Оргил супермаркет", ((TextView) amount.findViewById(R.id.textView1savehand)).getText().toString());
        ((EditText) amount.findViewById(R.id.desrchand)).setText("18,500");
        amount.findViewById(R.id.savebtnhand).performClick();
        // stored and sent as a payment from the route is
        phone.waitFor("the receipt", () -> phone.top() instanceof PrintMiniActivity);
        JSONArray sent = Phone.received(data, "getorlgo");
        // The newest posted record is the last element of the received array.
        JSONObject payment = sent.getJSONObject(sent.length() - 1).getJSONArray("value").getJSONObject(0);
        assertEquals("1002 18500", payment.getString("costumercode") + " " + payment.getString("amount"));
        // Payments entered from the list are stored in the same table as those from the route,
        // with the comma removed.
        assertTrue("18500".equals(Phone.one("SELECT Amount FROM distributorCustomerHandIn WHERE Doc_num=?", payment.getString("Doc_num"))));
    }

    /** The salesman's products, as the products download stores them (the lists need them). */
    void products() {
        // Both products are inserted directly, so the lists can resolve names such as P003's.
        Phone.product("P001", "Ус 0.5л", "ш", "1200", "");
        Phone.product("P003", "Талх", "ш", "2000", "");
    }

    @Test
    public void expiryNoticesAreDownloadedFromWhatTheCompanyReceivedAndViewed() throws Exception {
        String today = new CommonUtilities().getDate();
        products();
        // Two notices are seeded: S001's with two stock lines, and another salesman's, which must
        // not be downloaded.
        companyReceived("gethugtsany", "[{\"emp\": \"S001\", \"received\": \"" + today + " 09:00:00\", \"value\": [{\"docnum\": \"HM-1\", \"docdate\": \""
                + today + "\", \"customer_code\": \"1001\", \"descr\": \"Тавиур\", \"send_lat\": \"47.91\", \"send_lan\": \"106.91\", \"docdatetime\": \""
                + today + " 08:55:00\", \"merchant_category\": \"11\", \"stocks\": [{\"product_code\": \"P001\", \"qnty\": \"6\", \"price\": \"1200\", \"amount\": \"7200\","
                + " \"lastdate\": \"2030-01-10\"}, {\"product_code\": \"P003\", \"qnty\": \"2\", \"price\": \"2000\", \"amount\": \"4000\", \"lastdate\": \"2030-01-05\"}]}]},"
                + " {\"emp\": \"S002\", \"received\": \"" + today + " 09:30:00\", \"value\": [{\"docnum\": \"HM-2\", \"docdate\": \"" + today + "\", \"customer_code\": \"1004\","
                + " \"stocks\": [{\"product_code\": \"P001\", \"qnty\": \"1\", \"price\": \"1200\", \"amount\": \"1200\", \"lastdate\": \"2030-01-01\"}]}]}]");
        phone.menu(R.id.mainmenuhugtsaa);
        phone.top(DistributorTransMerchantDismissOrderActivity.class);
        phone.download(R.id.updatebutton);
        phone.waitFor("the notices", () -> phone.list(R.id.listview).getCount() > 0);
        // this salesman's notice, one row per product, with its expiry date and the product's name
        assertEquals(2, phone.list(R.id.listview).getCount());
        DistributorTransMerchantDismissOrder line = (DistributorTransMerchantDismissOrder) phone.list(R.id.listview).getAdapter().getItem(1);
        assertEquals("HM-1", line.getDocnum());
        assertEquals("Талх", line.getProduct_name());
        assertEquals("2030-01-05", line.getLastdate());
        DistributorTransMerchantDismissOrderViewActivity view = phone.tapRow(phone.list(R.id.listview), 0).top(DistributorTransMerchantDismissOrderViewActivity.class);
        // The detail view lists both products of the notice and shows its customer's name.
        assertEquals(2, ((ListView) view.findViewById(R.id.listviewcustview)).getCount());
        assertTrue(((TextView) view.findViewById(R.id.custcustview)).getText().toString().contains("Номин дэлгүүр"));
    }

    @Test
    public void feedbackListShowsTheRecordsAndItsDownloadKeepsTheReturnsTheCompanyReceived() throws Exception {
        String today = new CommonUtilities().getDate();
        products();
        // A feedback record is inserted directly for S001 today, with isShow '0'; the list still
        // shows it before any download.
        Phone.sql("INSERT INTO distributor_custsanal (docnum, docdate, customer_code, custname, name, utas, cust_comment, merchant_comment, descr,"
                + " albant, stype, treasurer_code, docdatetime, isShow, companyname) VALUES ('FB-1', ?, '1002', 'Оргил супермаркет', 'Дулмаа', '99112244',"
                + " 'Хүргэлт хоцорсон', 'Маргааш хүргэнэ', '', 'Худалдан авалт', 'Гомдол', 'S001', ?, '0', '')", today, today + " 11:20:00");
        companyReceived("getallsenddismissall", "[{\"emp\": \"S001\", \"received\": \"" + today + " 12:00:00\", \"value\": [{\"docnum\": \"BT-1\", \"docdate\": \""
                + today + "\", \"descr\": \"\", \"costumercode\": \"1002\", \"payment_type\": \"Бэлнээр\", \"cm\": \"R1\", \"send_lat\": \"47.92\","
                + " \"send_lan\": \"106.90\", \"stocks\": [{\"code\": \"P001\", \"unit_code\": \"ш\", \"qnty\": \"3\", \"price\": \"1200\", \"amount\": \"3600\"}]}]}]");
        phone.menu(R.id.mainmenucustfeeadback);
        CustFeedbackActivity feedback = phone.top(CustFeedbackActivity.class);
        assertEquals(1, phone.list(R.id.listview).getCount());
        // The count line ends with the number of records, 1.
        assertTrue(((TextView) feedback.findViewById(R.id.orderresultqnty)).getText().toString().endsWith(" 1"));
        phone.tapRow(phone.list(R.id.listview), 0).top(CustFeedbackViewActivity.class);
        assertTrue(phone.screenText().contains("Хүргэлт хоцорсон"));
        phone.back().top(CustFeedbackActivity.class);
        phone.download(R.id.updatebutton);
        // The download's end is detected by return lines appearing in the table.
        phone.waitFor("the download", () -> !returnsKept().isEmpty());
        // The single line carries the document, the customer, the product, quantity 3 and the
        // reason taken from the record's cm field.
        assertEquals("[BT-1 1002 P001 3 R1]", returnsKept().toString());
    }

    /** The return lines kept on the phone: docnum, customer, product, quantity and reason. */
    List<String> returnsKept() {
        // Concatenation turns each stored row into one space-separated string so a whole result
        // compares as a list.
        return Phone.column("SELECT docnum || ' ' || customer_code || ' ' || product_code || ' ' || qnty || ' ' || comment_code FROM DistributorTransDismissOrder");
    }
}
