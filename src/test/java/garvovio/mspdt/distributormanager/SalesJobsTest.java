package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static garvovio.mspdt.distributormanager.Phone.s;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.zj.btsdk.BluetoothService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.nyx.printerservice.print.IPrinterService;
import net.nyx.printerservice.print.PrintTextFormat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The sales jobs from the launcher, for the salesman bat@demo logged in against the company
 * server's stand-in: a sale to a customer of the route, the sales list and its history, returns
 * (plain, by invoice, on the server's request) and printing on a Bluetooth or the built-in printer.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesJobsTest extends PhoneTest {
    @Before
    public void products() {
        // The salesman's products, as the products download stores them.
        Phone.product("P001", "Water", "00001", "1200", "");
        Phone.product("P002", "Juice", "00001", "3500", "");
        Phone.sql(s(R.string.appinfo_inv_product_ins_product_unit), "00001", "pcs", "S001");
    }

    @Test
    public void saleToACustomerWithoutVatIsSentWithItsTotalAndDate() throws Exception {
        // the route's first customer pays no VAT: his sale goes up without a tax receipt
        Phone.replace(data.resolve("downloads/getshoplist.json"), "\"customerTin\": \"5000001\"", "\"customerTin\": \"5000001\", \"isvat\": \"үгүй\"");
        logIn();
        phone.routeAction(R.id.selectaction_sale).pick(R.id.calcKey11).click(R.id.savebtn);
        // the header carries the 3 waters' total and the document's date
        JSONObject sent = phone.sent(data, "getsenddatacustbynovatonline");
        JSONObject header = sent.getJSONObject("senddata");
        assertEquals("3600 " + sent.getJSONObject("value").getString("docdate"), header.getString("amount") + " " + header.getString("date"));
    }

    @Test
    public void saleToARouteCustomerIsSentStoredAndPrinted() throws Exception {
        Phone.pairPrinter();
        // the company's discounts are computed online by its server; a sale takes no more than the salesman's stock
        Phone.prepend(data.resolve("downloads/getconfig.json"), "\"dconfig\": [",
                "{\"code\": \"distributorDiscountCalcByMove\", \"config_name\": \"Урамшуулал\", \"config_value\": \"тийм\"},"
                + "{\"code\": \"distributorProductQntyNull\", \"config_name\": \"Үлдэгдэл\", \"config_value\": \"тийм\"},");
        // today's sale of P001 to 1002 from another phone, at 1,100 of its own price list (p0005)
        String today = new CommonUtilities().getDate();
        companyReceived("getsenddatacustbyonline", "[{\"emp\": \"S001\", \"value\": {\"docnum\": \"SRV-2\","
                + " \"docdate\": \"" + today + "\", \"received\": \"" + today + " 09:15:00\", \"costumercode\": \"1002\", \"stocks\": [{\"code\": \"P001\", \"unit_code\": \"00001\", \"qnty\": \"2\", \"price\": \"1100\", \"amount\": \"2200\"}]}}]");
        logIn();
        // 200 waters, more than his 142 and less than the store's 480: OK refuses, naming his stock
        AlertDialog waters = phone.routeAction(R.id.selectaction_sale).keypad(0, R.id.calcKey10, R.id.calcKey14, R.id.calcKey14);
        waters.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(s(R.string.dtpsad_lastqntylow) + " 142 00001 " + s(R.string.dtpsad_lastqntylow1), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        waters.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        phone.pick(R.id.calcKey11, R.id.calcKey10); // 3 and 2, typed on each row's keypad
        DistributorTransProductStockSaveActivity save = phone.top(DistributorTransProductStockSaveActivity.class);
        // here the server answers before the screen's first layout, whose percent spinner resets the balance: cash is picked again
        Spinner type = save.findViewById(R.id.paymenttype);
        type.setSelection(1);
        phone.settle();
        type.setSelection(0);
        // the save screen's total, and its balance less the server's discount, as the receipt prints them
        phone.waitFor("the discount", () -> ((TextView) save.findViewById(R.id.paymentall)).getText().toString().endsWith("10,388"));
        assertEquals(s(R.string.dtpsa_niitdun) + "10,600", ((TextView) save.findViewById(R.id.paymentsaledun)).getText().toString());
        phone.click(R.id.savebtn);
        PrintMiniActivity print = phone.waitFor("the receipt", () -> phone.top() instanceof PrintMiniActivity).top(PrintMiniActivity.class);
        String docnum = print.getIntent().getStringExtra("docnum");
        assertEquals(s(R.string.dtpsa_boruulalt), print.getIntent().getStringExtra("atype"));

        phone.waitFor("the printer", () -> print.printOk);
        phone.click(R.id.printclosebutton);
        String printed = new String(print.bluetoothService.getWritten(), StandardCharsets.ISO_8859_1);
        // the printer got the receipt: its number, the line, the total less the server's 2% cash discount, and the customer's receivable from the server's books
        assertTrue(printed, printed.contains(docnum) && printed.contains("3,600") && printed.contains("7,000") && printed.contains("10,388") && printed.contains("125,000"));

        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor rows = db.rawQuery("SELECT customer_code, product_code, qnty, price, amount, payment_type, billid FROM distributorTransSalesmanCustomerOrder WHERE docnum=?", new String[]{docnum});
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("1001 P001 3 " + s(R.string.dtpsa_beleneer), rows.getString(0) + " " + rows.getString(1) + " " + rows.getString(2) + " " + rows.getString(5));
        assertEquals(1200, rows.getDouble(3), 0.001);
        assertEquals(3600, rows.getDouble(4), 0.001);
        // the receipt the server registered for the company's TIN
        assertTrue(rows.getString(6), rows.getString(6).startsWith("5123456"));
        rows.close();
        db.close();
        // the salesman's stock of the login's download (144 less the 2 sold from another phone) less the 3 sold
        assertEquals(139, Double.parseDouble(Phone.one("SELECT base_purchase_price FROM inv_product WHERE code='P001'")), 0.001);
        // a cash sale is also cash collected from the customer
        assertEquals("10600", Phone.one("SELECT Amount FROM distributorCustomerHandIn WHERE Kre_cust='1001'"));
        phone.waitFor("the sale on the server", () -> Phone.received(data, "getsenddatacustbyonline").toString().contains(docnum));
        JSONArray received = Phone.received(data, "getsenddatacustbyonline");
        JSONObject sent = received.getJSONObject(received.length() - 1).getJSONObject("value");
        assertEquals(docnum + " 2 212", sent.getString("docnum") + " " + sent.getString("discount_payment") + " " + sent.getString("discount_payment_amount"));
        assertEquals("P001", sent.getJSONArray("stocks").getJSONObject(0).getString("code"));
        assertEquals("P002", sent.getJSONArray("stocks").getJSONObject(1).getString("code"));

        // back on the route, the customer is marked as sold to today
        print.finish();
        phone.settle();
        phone.backToRoute();
        ListView route = phone.list(R.id.maincustomerslistView);
        assertEquals(View.VISIBLE, route.getAdapter().getView(0, null, route).findViewById(R.id.image_sales).getVisibility());
        // the sales list by product, with the server's sales of the day: a row a product and price
        phone.menu(R.id.mainmenusale).download(R.id.updatebuttoncustorder);
        ListView docs = phone.list(R.id.listview);
        phone.waitFor("the day's two sales", () -> docs.getCount() == 2);
        ((Spinner) phone.top(DistributorTransSalesmanCustomerOrderActivity.class).findViewById(R.id.viewtypespinner)).setSelection(1);
        ListView sales = phone.settle().list(R.id.listview);
        String byProduct = "";
        for (int row = 0; row < sales.getCount(); row++) {
            byProduct += ((TextView) sales.getAdapter().getView(row, null, sales).findViewById(R.id.country)).getText() + ";";
        }
        assertTrue(byProduct, byProduct.contains("3 00001 x 1,200 = 3,600;") && byProduct.contains("2 00001 x 3,500 = 7,000;") && byProduct.contains("2 00001 x 1,100 = 2,200;"));
        // the stock download (Settings → Products) counts both of the day's sales: 144 less 2 and 3
        phone.backToRoute().productsDownload(1, R.string.p_app_txt_updateproductqnty);
        assertEquals(139, Double.parseDouble(Phone.one("SELECT base_purchase_price FROM inv_product WHERE code='P001'")), 0.001);
    }

    @Test
    public void saleInAnotherUnitKeepsTheTypedQuantity() throws Exception {
        // the box of 24 waters, as the products download stores it; the company's prices are not edited on the phone
        Phone.sql(s(R.string.appinfo_inv_product_ins_distributor_equivalent_unit), "1", "00002", "P001", "24", "getpoducteq", "S001", "28800", "00001");
        Phone.prepend(data.resolve("downloads/getconfig.json"), "\"dconfig\": [",
                "{\"code\": \"distributorEditPrice\", \"config_name\": \"Үнэ засах\", \"config_value\": \"үгүй\"},");
        logIn();
        // 3 typed, then the box picked: 3 boxes at the box's price
        AlertDialog waters = phone.routeAction(R.id.selectaction_sale).keypad(0, R.id.calcKey11);
        ((Spinner) waters.findViewById(R.id.unitmiyag)).setSelection(1);
        waters.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String stored = "SELECT qnty || ' ' || unit_code || ' ' || amount FROM distributorTransSalesmanCustomerOrder WHERE customer_code='1001'";
        phone.click(R.id.savebutton).click(R.id.savebtn).waitFor("the sale stored", () -> Phone.one(stored) != null);
        assertEquals("3 00002 86400.0", Phone.one(stored));
        JSONObject line = phone.sent(data, "getsenddatacustbyonline").getJSONObject("value").getJSONArray("stocks").getJSONObject(0);
        assertEquals("P001 3 00002", line.getString("code") + " " + line.getString("qnty") + " " + line.getString("unit_code"));
    }

    @Test
    public void lendmnPaymentThatCannotReachItsServerSaysSoAndGoesBackToTheSale() throws Exception {
        // the company's LendMN token offers LendMN as a payment; its invoice server is out of reach: the way to it ends at a closed port
        Phone.prepend(data.resolve("downloads/getconfig.json"), "\"dconfig\": [",
                "{\"code\": \"distributorLendMNToken\", \"config_name\": \"LendMN\", \"config_value\": \"" + "t".repeat(90) + "\"},");
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ProxySelector network = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(uri.getHost().endsWith("lending.mn") ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed)) : Proxy.NO_PROXY);
            }
            public void connectFailed(URI uri, SocketAddress address, IOException e) { }
        });
        try {
            logIn();
            Spinner type = phone.routeAction(R.id.selectaction_sale).pick(R.id.calcKey11).top(DistributorTransProductStockSaveActivity.class).findViewById(R.id.paymenttype);
            for (int i = 0; i < type.getCount(); i++) {
                if (s(R.string.dtpsa_lendmn).equals(type.getItemAtPosition(i).toString())) type.setSelection(i);
            }
            phone.settle().click(R.id.savebtn).waitFor("the invoice's error", () -> phone.top() instanceof LendmnPayActivity && ShadowAlertDialog.getLatestAlertDialog() != null
                    && s(R.string.p_app_txt_connectionerror).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            phone.settle().top(DistributorTransProductStockSaveActivity.class);
        } finally {
            ProxySelector.setDefault(network);
        }
    }

    /**
     * Logs in (so a caller sets up the company's data and the phone first), then MainMenu → Sales and the history download
     * of today, which holds SRV-1: a sale that this salesman sent from another phone.
     */
    ListView salesListWithTodaysSaleDownloaded() throws Exception {
        String today = new CommonUtilities().getDate();
        companyReceived("getsenddatacustbynovatonline", "[{\"emp\": \"S001\", \"received\": \""
                + today + " 09:15:00\", \"value\": {\"docnum\": \"SRV-1\", \"docdate\": \"" + today + "\", \"costumercode\": \"1002\", \"payment_type\": \""
                + s(R.string.dtpsa_zeeleer) + "\", \"descr\": \"\", \"stocks\": [{\"code\": \"P001\", \"unit_code\": \"ш\", \"qnty\": \"2\", \"price\": \"1200\","
                + " \"amount\": \"2400\"}]}}]");
        logIn();
        phone.menu(R.id.mainmenusale);
        ListView list = phone.top(DistributorTransSalesmanCustomerOrderActivity.class).findViewById(R.id.listview);
        assertEquals(0, list.getCount());
        phone.download(R.id.updatebuttoncustorder);
        phone.waitFor("the downloaded sale", () -> list.getCount() == 1);
        return list;
    }

    /** The built-in printer service, which keeps the texts and the pictures' sizes it is asked to print; the next login sets the phone to print on it. */
    static List<String> builtInPrinter(Path data) throws Exception {
        List<String> printed = Collections.synchronizedList(new ArrayList<>());
        IPrinterService.Stub service = new IPrinterService.Stub() {
            public int getPrinterVersion(String[] version) { version[0] = "1"; return 0; }
            public int printText(String text, PrintTextFormat format) { printed.add(text); return 0; }
            public int printBitmap(Bitmap bitmap, int alignment, int mode) { if (bitmap != null) printed.add("picture " + bitmap.getWidth() + "x" + bitmap.getHeight()); return 0; }
            public int printBarcode(String data, int width, int height, int textPosition, int alignment) { return 0; }
            public int printQrCode(String data, int width, int height, int alignment) { printed.add("QR " + data); return 0; }
            public int paperOut(int distance) { return 0; }
            public boolean hasLabelLearning() { return false; }
            public int labelLocate(int height, int gap) { return 0; }
            public int labelLocateAuto() { return 0; }
            public int labelDetectAuto() { return 0; }
            public int labelPrintEnd() { return 0; }
        };
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("net.nyx.printerservice.IPrinterService").setPackage("net.nyx.printerservice"),
                new ComponentName("net.nyx.printerservice", "net.nyx.printerservice.PrinterService"), service);
        // the company's printer setting for bat: the phone's own printer instead of a Bluetooth one
        Phone.replace(data.resolve("users.json"), "\"S001\",", "\"S001\", \"mydivice\": \"built-in\",");
        return printed;
    }

    @Test
    public void salesListDownloadsTheHistoryTheServerKeptAndShowsASale() throws Exception {
        ListView list = salesListWithTodaysSaleDownloaded();
        // the day's list shows the sale with its customer, quantity and amount
        String shown = phone.screenText();
        assertTrue(shown, shown.contains("SRV-1 \nОргил супермаркет (1002)") && shown.contains("Тоо: 2; Төлсөн дүн: 2,400"));
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor rows = db.rawQuery("SELECT customer_code, custname, product_code, qnty, amount, payment_type FROM distributorTransSalesmanCustomerOrder WHERE docnum='SRV-1'", null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("1002 Оргил супермаркет P001 2 2400 " + s(R.string.dtpsa_zeeleer), rows.getString(0) + " " + rows.getString(1) + " "
                + rows.getString(2) + " " + rows.getString(3) + " " + rows.getString(4) + " " + rows.getString(5));
        rows.close();
        db.close();

        DistributorTransSalesmanCustomerOrderViewActivity view = phone.rowAction(list, 0, R.id.selectaction_more).top(DistributorTransSalesmanCustomerOrderViewActivity.class);
        assertEquals("1002", view.getIntent().getStringExtra("costumercode"));
        shown = phone.screenText();
        assertTrue(shown, shown.contains("P001  Water\n2 ш x 1,200 = 2,400"));
    }

    @Test
    public void returnFromACustomerIsSentWithItsReasonAndStored() throws Exception {
        // the company has returns signed by the customer
        Phone.prepend(data.resolve("downloads/getconfig.json"), "\"dconfig\": [",
                "{\"code\": \"distributorDismissSing\", \"config_name\": \"Буцаалтад гарын үсэг\", \"config_value\": \"тийм\"},");
        logIn();
        // the return reasons come with the products download
        phone.productsDownload(0, R.string.text_get_info_suc);
        Phone.pairPrinter();
        phone.back().menu(R.id.mainmenubutsalt);
        phone.top(DistributorTransDismissOrderActivity.class);
        phone.click(R.id.newbuttoncust);
        ListView customers = phone.top(DistributorCustomerOrderActivity.class).findViewById(R.id.listviewcust);
        phone.tapRow(customers, 0); // Номин дэлгүүр
        phone.pick(R.id.calcKey10); // 2
        // the reason is the salesman's return reason, the amount the customer's price
        phone.top(DistributorTransProductStockDismissSaveActivity.class);
        String shown = phone.screenText();
        assertTrue(shown, shown.contains("Хугацаа дууссан") && shown.contains("Нийт дүн: 2,400"));
        // the customer signs on the pad
        phone.click(R.id.buttontInsSign);
        SignaturePad pad = phone.top(SignaturePadActivity.class).findViewById(R.id.signaturePad);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 120, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 120, 20, 0));
        phone.click(R.id.saveButton);
        String billId = session.getString(s(R.string.session_KEY_IS_Billid), "");
        phone.top(DistributorTransProductStockDismissSaveActivity.class);
        phone.click(R.id.savebtn);
        PrintMiniActivity print = phone.waitFor("the return's receipt", () -> phone.top() instanceof PrintMiniActivity).top(PrintMiniActivity.class);
        assertEquals(s(R.string.dtpsa_butsaalt), print.getIntent().getStringExtra("atype"));
        phone.waitFor("the printer", () -> print.printOk).click(R.id.printclosebutton);
        // the return answers no expiry notice: the receipt has no notice form (the printer's code page, space sent as 127)
        String printed = new String(print.bluetoothService.getWritten(), "IBM866");
        assertTrue(printed, printed.contains("Нийт") && !printed.contains(s(R.string.text_hugtsaamedegdelmayagt).replace(' ', (char) 127)));

        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor rows = db.rawQuery("SELECT docnum, customer_code, product_code, qnty, amount, comment_code FROM DistributorTransDismissOrder", null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("1001 P001 2 D1", rows.getString(1) + " " + rows.getString(2) + " " + rows.getString(3) + " " + rows.getString(5));
        assertEquals(2400, rows.getDouble(4), 0.001);
        String docnum = rows.getString(0);
        assertEquals(docnum, print.getIntent().getStringExtra("docnum"));
        rows.close();
        db.close();
        JSONObject sent = phone.sent(data, "getallsenddismiss").getJSONObject("value");
        assertEquals(docnum, sent.getString("docnum"));
        assertEquals("D1", sent.getString("cm"));
        assertEquals("P001", sent.getJSONArray("stocks").getJSONObject(0).getString("code"));
        // the signature went up as a picture, where the printing screen fetches it
        byte[] signature = Files.readAllBytes(data.resolve("uploads/productimg/sing_" + billId + ".png"));
        assertEquals("PNG", new String(signature, 1, 3, StandardCharsets.ISO_8859_1));
        // the day's returns summary, printed from the returns list, lists the return under the receivable it was taken off
        phone.backToRoute().menu(R.id.mainmenubutsalt);
        PrintSummaryActivity summary = phone.rowAction(phone.list(R.id.listview), 0, R.id.selectaction_print).top(PrintSummaryActivity.class);
        BluetoothService summaryPrinter = summary.bluetoothService;
        phone.waitFor("the printer", () -> summary.connected).tap(R.id.btnSend);
        printed = new String(summaryPrinter.getWritten(), "IBM866");
        assertTrue(printed, printed.contains(s(R.string.p_app_txt_avlagaashassan).replace(' ', (char) 127) + "\n" + docnum));
    }

    @Test
    public void returnByInvoiceTakesBackPartOfASoldInvoice() throws Exception {
        // invoice INV-7 sold 5 of P001 to the route's first customer; 1 of them came back already
        companyReceived("getsenddatacustbynovatonline", "[{\"emp\": \"S001\", \"received\": \"2024-03-01 10:00:00\","
                + " \"value\": {\"docnum\": \"INV-7\", \"docdate\": \"2024-03-01\", \"costumercode\": \"1001\", \"payment_type\": \"" + s(R.string.dtpsa_zeeleer)
                + "\", \"stocks\": [{\"code\": \"P001\", \"unit_code\": \"ш\", \"qnty\": \"5\", \"price\": \"1200\", \"amount\": \"6000\"}]}}]");
        companyReceived("getallsenddismiss", "[{\"emp\": \"S001\", \"received\": \"2024-03-02 10:00:00\", \"dismissvalue\":"
                + " \"{\\\"dismissstocks\\\":[{\\\"docnum\\\":\\\"INV-7\\\",\\\"product_code\\\":\\\"P001\\\",\\\"qnty\\\":\\\"1\\\"}]}\"}]");
        List<String> printed = builtInPrinter(data);
        logIn();
        phone.routeAction(R.id.selectaction_buts);
        DistributorCustomerOrderViewActivity invoices = phone.top(DistributorCustomerOrderViewActivity.class);
        ListView lines = invoices.findViewById(R.id.listview);
        phone.click(R.id.updatebuttoncustorder);
        phone.waitFor("the customer's invoices", () -> lines.getCount() == 1);
        assertTrue(phone.screenText(), phone.screenText().contains("Борлуулалт тоо: 4\nАнгилал: Ундаа\nБрэнд: Цэвэр ус\nБаримт №: INV-7"));
        lines.getAdapter().getView(0, null, lines).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.chqnty)).setText("2");
        change.findViewById(R.id.dgsavebtn).performClick();
        phone.click(R.id.savebt);
        phone.top(DistributorTransProductStockDismissSaveActivity.class);
        assertTrue(phone.screenText(), phone.screenText().contains("Нийт дүн: 2,400\nТоо:2"));
        phone.click(R.id.savebtn);
        phone.waitFor("the return's receipt", () -> phone.top() instanceof PrintMiniActivity).click(R.id.printclosebutton);
        phone.waitFor("the receipt printed", () -> String.join("", printed).contains("2,400"));

        JSONArray returns = Phone.received(data, "getallsenddismiss");
        JSONObject sent = returns.getJSONObject(returns.length() - 1);
        JSONObject line = new JSONObject(sent.getString("dismissvalue")).getJSONArray("dismissstocks").getJSONObject(0);
        assertEquals("INV-7 P001 2", line.getString("docnum") + " " + line.getString("product_code") + " " + line.getString("qnty"));
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor rows = db.rawQuery("SELECT product_code, qnty, amount FROM DistributorTransDismissOrder WHERE customer_code='1001'", null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("P001 2", rows.getString(0) + " " + rows.getString(1));
        assertEquals(2400, rows.getDouble(2), 0.001);
        rows.close();
        db.close();
        // what is left to return of the invoice: 5 sold, 1 and 2 returned
        assertEquals(2, Double.parseDouble(Phone.one("SELECT qnty FROM distributorTransSalesmanCustomerOrderviewbutsaalt WHERE docnum='INV-7' AND product_code='P001'")), 0.001);
    }

    @Test
    public void serverReturnRequestOpensAPrefilledReturnThatAnswersIt() throws Exception {
        List<String> printed = builtInPrinter(data);
        logIn();
        phone.menu(R.id.mainmenumsg);
        phone.top(MessageActivity.class);
        phone.click(R.id.updatebutton);
        phone.waitFor("the messages stored", () -> Phone.column(s(R.string.appinfo_distributor_message_sql_sel), "S001").size() == 2);
        // the list shows what was stored when the screen opens again
        phone.back().menu(R.id.mainmenumsg);
        ListView list = phone.top(MessageActivity.class).findViewById(R.id.currentsalelistView1);
        assertEquals("11", ((Message) list.getAdapter().getItem(0)).getMsg_type());
        list.getAdapter().getView(0, null, list).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // the salesman reads the request
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // the return opens with the requested 12 already on the product
        phone.settle().top(DistributorTransProductStockActivity.class);
        phone.click(R.id.savebutton);
        phone.top(DistributorTransProductStockDismissSaveActivity.class);
        assertTrue(phone.screenText(), phone.screenText().contains("Нийт дүн: 14,400\nТоо:12"));
        phone.click(R.id.savebtn);
        phone.waitFor("the return's receipt", () -> phone.top() instanceof PrintMiniActivity).click(R.id.printclosebutton);
        // the expiry-notice form at the receipt's end carries the request's line, its total and note
        phone.waitFor("the notice printed", () -> String.join("", printed).contains(s(R.string.text_cxmhaalt)));
        String notice = String.join("", printed);
        assertTrue(notice, notice.contains("Water     12/12 1,200     14,400") && notice.matches("(?s).*Нийт: +12/12 +14,400\n.*") && notice.contains("Ус 0.5л: хугацаа дуусах 12 ш буцааж авах"));
        // the return answers the request, which is no longer open on the phone
        JSONObject sent = phone.sent(data, "getallsenddismiss").getJSONObject("value");
        assertEquals("HM0001 1001", sent.getString("merchant_dismiss_docnum") + " " + sent.getString("costumercode"));
        JSONObject line = sent.getJSONArray("stocks").getJSONObject(0);
        assertEquals("P001 12", line.getString("code") + " " + line.getString("qnty"));
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor request = db.rawQuery("SELECT isread, (SELECT unit_code FROM distributor_price_detail WHERE product_code='P001') FROM distributor_message WHERE docnum='HM0001'", null);
        request.moveToFirst();
        assertEquals("0", request.getString(0));
        assertEquals(request.getString(1), line.getString("unit_code")); // the product's unit, as the company's prices give it
        request.close();
        db.close();
    }

    @Test
    public void saleIsReprintedFromTheListOnTheBuiltInPrinter() throws Exception {
        List<String> printed = builtInPrinter(data);
        ListView list = salesListWithTodaysSaleDownloaded();
        PrintMiniActivity print = phone.rowAction(list, 0, R.id.selectaction_moveprint).top(PrintMiniActivity.class);
        assertEquals("SRV-1", print.getIntent().getStringExtra("docnum"));
        phone.click(R.id.printclosebutton);
        phone.waitFor("the receipt printed", () -> String.join("", printed).contains("Авлага үлдэгдэл"));
        // the sale's lines, and the customer's receivable: the books' 320,000 and this credit sale
        String receipt = String.join("", printed);
        assertTrue(receipt, receipt.contains("Баримтын дугаар: SRV-1") && receipt.contains("Харилцагч: Оргил супермаркет (1002)")
                && receipt.contains("P001 Water            2   1,200      2,400") && receipt.contains("Авлага үлдэгдэл: 322,400"));
    }

    @Test
    public void saleIsReprintedWithTheHeaderPictureKeptOnThePhone() throws Exception {
        List<String> printed = builtInPrinter(data);
        ListView list = salesListWithTodaysSaleDownloaded();
        // the company's header for credit sales is not among the downloaded ones but kept as a file in the phone's pictures
        Files.copy(data.resolve("uploads/bills/demo/bill_top.png"), Paths.get(new CommonUtilities().CreatePicfolder("c"), "b1_header_zeeleer.bmp"));
        phone.rowAction(list, 0, R.id.selectaction_moveprint).click(R.id.printclosebutton);
        phone.waitFor("the receipt printed", () -> String.join("", printed).contains("Авлага үлдэгдэл"));
        assertTrue(printed.toString(), printed.contains("picture 8x4"));
    }

    @Test
    public void daySummaryIsPrintedFromTheSalesList() throws Exception {
        List<String> printed = builtInPrinter(data);
        ListView list = salesListWithTodaysSaleDownloaded();
        phone.rowAction(list, 0, R.id.selectaction_print).top(PrintSummaryActivity.class);
        phone.click(R.id.btnSend);
        phone.waitFor("the summary printed", () -> String.join("", printed).contains("Борлуулалтын дүн"));
        // the day's sales by payment type, with the day's total
        String summary = String.join("", printed);
        assertTrue(summary, summary.contains("ЗЭЭЛЭЭР\nSRV-1 Оргил супермаркет               2,400") && summary.contains("Борлуулалтын дүн:                     2,400"));
    }
}
