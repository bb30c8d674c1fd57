/*
 * Drives the settings screen's download jobs through the real activities: customers, products with
 * stock and pictures, salesmen and poll questions. Each test logs in through the shared PhoneTest
 * base, edits or extends the JSON files the test server answers with, taps the update button and
 * waits for the success toast. It then checks both the SQLite tables, queried with column() and
 * filtered by the session's treasurer code, and what the screen's list adapter shows. Time-driven
 * behaviour, such as debounced search, is advanced by hand with the shadow clock and the main
 * looper.
 */
package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static garvovio.mspdt.distributormanager.Phone.column;
import static garvovio.mspdt.distributormanager.Phone.s;
import static garvovio.mspdt.distributormanager.Phone.sql;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The master-data jobs of the settings screen: a salesman logged in through the company server's
 * stand-in opens Settings from the route list and downloads customers or products.
 */
@RunWith(RobolectricTestRunner.class)
public class MasterDataJobsTest extends PhoneTest {
    /** bat@demo logs in; the route list shows; the settings icon opens the settings screen. */
    Phone settings() throws IOException {
        // Every test starting from settings() therefore has already run the login download, so the
        // customer and product lists are on the phone before the screen opens.
        return logIn().click(R.id.mainsettings);
    }

    @Test
    public void customerUpdateStoresTheServersCustomerDataAndTheListSearchesIt() throws Exception {
        // the salesman edits a customer's card on the route first
        Phone phone = logIn();
        // The card is edited and saved before the update, so the later check on customer 1001's
        // name shows the server copy, not the local edit, decides what is stored.
        phone.routeAction(R.id.selectaction_custdetailslayoutliner).type(R.id.custname, "Номин супермаркет");
        phone.tap(R.id.savebtncust).waitFor("the saved card", () -> phone.top() instanceof MainActivity);
        phone.click(R.id.mainsettings).click(R.id.mainsettings_custumers);
        // Kept before the update so that the same activity instance is inspected after the
        // download refreshes it.
        CustomerActivity screen = phone.top(CustomerActivity.class);
        // a customer the company added after the login's download
        Phone.prepend(data.resolve("downloads/getshoplist.json"), "\"shoplist\": [",
                "{\"treasurer_code\": \"S001\", \"code\": \"1009\", \"name\": \"Шинэ дэлгүүр\", \"phone\": \"99110009\", \"address\": \"БЗД 4-р хороо\","
                        + " \"price_code\": \"p0005\", \"lat\": \"47.9000\", \"lan\": \"106.9900\", \"rownum\": \"4\", \"official_name\": \"Шинэ ХХК\", \"customerTin\": \"5000009\"},");
        // Read after login because every stored row carries the logged-in treasurer code, and the
        // queries below filter on it.
        String treasurer = session.getString(s(R.string.loginPrefs_treasurer_code), "");

        phone.click(R.id.updatebuttoncusthudaldaa);
        // Completion is detected only through the latest toast, so the wait passes once the
        // success text has been shown.
        phone.waitFor("the customer update", () -> s(R.string.text_get_info_suc).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Four customers from the login download plus the prepended 1009 give the count of 5.
        assertEquals(s(R.string.text_allcust) + " 5", ((TextView) screen.findViewById(R.id.custnums)).getText().toString());
        // ORDER BY code='1009' DESC sorts the true comparison first, so 1009 leads and the
        // remaining four follow in plain code order: 00001, 1001, 1002, 1003.
        assertEquals(List.of("1009", "00001", "1001", "1002", "1003"), column("SELECT code FROM distributor_shop_list WHERE treasurer_code=? ORDER BY code='1009' DESC, code", treasurer));
        // the company kept the edited card
        assertEquals(List.of("Номин супермаркет"), column("SELECT name FROM distributor_shop_list WHERE code='1001'"));
        // Three price lists come with the customer download, p0005 being the one the new customer
        // 1009 refers to.
        assertEquals(List.of("p0002", "p0005", "p0009"), column("SELECT code FROM distributor_getprice WHERE treasurer_code=? ORDER BY code", treasurer));
        // a category's radius of 0 falls back to 200 m
        assertEquals(List.of("K01 150", "K02 200"), column("SELECT code || ' ' || gps_radius FROM distributor_shop_list_category WHERE treasurer_code=? ORDER BY code", treasurer));
        // Each of the following checks that a side table of the same customer download was stored
        // for this treasurer.
        assertEquals(List.of("T01", "T02"), column("SELECT code FROM distributor_shop_list_type WHERE treasurer_code=? ORDER BY code", treasurer));
        assertEquals(List.of("N01", "N02", "N03"), column("SELECT code FROM saleComment WHERE treasurer_code=? ORDER BY code", treasurer));
        assertEquals(List.of("11", "12"), column("SELECT code FROM companyinfo WHERE treasurer_code=? ORDER BY code", treasurer));
        assertEquals(List.of("5123456"), column("SELECT RegisterNo FROM distributor_billinfo WHERE treasurer_code=?", treasurer));
        assertEquals(List.of("тийм"), column("SELECT config_value FROM distributor_config WHERE code='distributorSalesmanInvAmvaarLastQntyAutoUpdate' AND treasurer_code=?", treasurer));
        assertEquals(List.of("Төв бүс"), column("SELECT name FROM distributor_polygon WHERE treasurer_code=?", treasurer));
        // The district table has no treasurer column, so it is checked unfiltered and in loc_code
        // order.
        assertEquals(List.of("Сүхбаатар", "Чингэлтэй", "Дархан"), column("SELECT name FROM duureg ORDER BY loc_code"));
        // the bill picture is fetched from the server and kept in its row
        phone.waitFor("the bill picture", () -> !column("SELECT img FROM distributor_billimg WHERE imgname='bill_top.png' AND treasurer_code=? AND img IS NOT NULL", treasurer).isEmpty());

        // search by name
        phone.click(R.id.itemtextSearch);
        // The shadow clock is moved a second past the tap that opened the search before any text
        // is typed; the same step precedes typing in the quick-typing test.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The query is matched against the stored names and leaves only customer 1002.
        phone.type(R.id.search, "оргил");
        ListView list = screen.findViewById(R.id.listview);
        // The assertions read the adapter directly, so they see the filtered rows, not the full
        // table.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1002", ((Customer) list.getAdapter().getItem(0)).getCode());
        phone.tap(R.id.itemsearchtxtclear);
        // Clearing restores all five rows, including the prepended 1009.
        assertEquals(5, list.getAdapter().getCount());

        // only the customers within 100 m of the phone
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // The position set here is close to customer 1001, and within the 100 m filter it is the
        // only one that remains.
        here.setLatitude(47.9186);
        here.setLongitude(106.9171);
        here.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the shadowed LocationManager, which the location
        // filter then reads as the phone's last position.
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(here);
        phone.click(R.id.viewbylocation);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1001", ((Customer) list.getAdapter().getItem(0)).getCode());
    }

    /** The category and pos-name line of a customer's row. */
    static String billLine(ListView list, String code) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Customer) list.getAdapter().getItem(i)).getCode().equals(code)) {
                return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.billid)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void customerRowsShowTheStoredPosNameBeforeAndAfterTheUpdate() throws Exception {
        // The pos name is inserted into 1002's record before logging in, so the login download
        // already stores it and the list shows it from the first opening.
        Phone.replace(data.resolve("downloads/getshoplist.json"), "\"code\": \"1002\", ", "\"code\": \"1002\", \"posname\": \"Оргил ПОС\", ");
        Phone phone = settings().click(R.id.mainsettings_custumers);
        ListView list = phone.top(CustomerActivity.class).findViewById(R.id.listview);
        // The line itself is passed as the assertion message, so a failure prints the actual text.
        assertTrue(billLine(list, "1002"), billLine(list, "1002").endsWith(": Оргил ПОС"));
        phone.click(R.id.updatebuttoncusthudaldaa);
        phone.waitFor("the customer update", () -> s(R.string.text_get_info_suc).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The same adapter is read after the update, so the name survives the reload of the stored
        // rows.
        assertTrue(billLine(list, "1002"), billLine(list, "1002").endsWith(": Оргил ПОС"));
    }

    @Test
    public void customerScreenStopsAskingForPhotosOnceTheyAreDeniedForGood() throws Exception {
        Phone phone = settings();
        // Denied before the screen opens, so the screen's request on creation is the one captured
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        CustomerActivity customers = phone.click(R.id.mainsettings_custumers).top(CustomerActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(customers).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked.requestedPermissions[0]);
        // the salesman denies it for good: the system answers at once from then on, and the screen asks no more
        customers.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
        phone.settle();
        // Reference equality shows that no newer request was recorded after the denial was
        // handled.
        assertTrue(asked == shadowOf(customers).getLastRequestedPermission());
    }

    @Test
    public void customerSearchFollowsQuickTypingAndClearing() throws Exception {
        Phone phone = settings().click(R.id.mainsettings_custumers);
        ListView list = phone.top(CustomerActivity.class).findViewById(R.id.listview);
        phone.click(R.id.itemtextSearch);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // the salesman types a code quickly, and the list catches up half a second later
        phone.type(R.id.search, "1").type(R.id.search, "10").type(R.id.search, "100").type(R.id.search, "1002");
        // Running the main looper for 500 ms lets the delayed filtering run once for the final
        // text "1002".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1002", ((Customer) list.getAdapter().getItem(0)).getCode());
        // and so it does when the search is cleared at once
        phone.click(R.id.itemsearchtxtclear);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Without a prepended customer, the login download holds four customers, and all of them
        // return once the search is cleared.
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void customerUpdateEndsWithAMessageWhenTheConnectionDropsBetweenSteps() throws Exception {
        Phone phone = settings().click(R.id.mainsettings_custumers);
        // the phone loses its connection while the server answers the reachability check
        server.createContext("/getcheckdate", exchange -> {
            for (NetworkInfo network : context.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
                shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
            }
            // A length of -1 tells the HTTP server that the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        phone.click(R.id.updatebuttoncusthudaldaa);
        // The job counts as finished when no progress dialog is still showing, whatever the
        // outcome.
        phone.waitFor("the update's end", () -> ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
        // The message of the newest alert dialog must contain the no-internet text rather than a
        // success toast.
        assertTrue(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).contains(s(R.string.text_nointernet_prod)));
    }

    @Test
    public void productUpdateStoresTheCatalogueAndTheListFollowsThePriceList() throws Exception {
        // as on a phone, selecting the item a spinner already shows reports no selection
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Phone phone = logIn();
        String treasurer = session.getString(s(R.string.loginPrefs_treasurer_code), "");
        // the price lists of the customer download, and a picture of P002 already on the phone
        sql(s(R.string.customer_sql_ins_distributor_getprice), "p0002", "Бөөний үнэ", "тийм", treasurer);
        sql(s(R.string.customer_sql_ins_distributor_getprice), "p0005", "Жижиглэнгийн үнэ", "тийм", treasurer);
        // The picture folder is created by the app helper, and an existing image is copied into it
        // under the name P002's record will point to.
        java.nio.file.Files.write(java.nio.file.Paths.get(new CommonUtilities().CreatePicfolder("p"), "P002_a.png"),
                java.nio.file.Files.readAllBytes(data.resolve("uploads/bills/demo/bill_top.png")));
        Phone.prepend(data.resolve("downloads/getdproductupdate.json"), "\"code\": \"P002\", ", "\"image\": \"P002_a.png\", ");
        // the company got a sale of 2 of bat's 144 waters and all his 50 breads
        companyReceived("getboruulalt", "[" + ReportsJobsTest.sale("SL-1", new CommonUtilities().getDate(), "1001", "Бэлнээр",
                ReportsJobsTest.line("P001", "00001", "2", "2400") + "," + ReportsJobsTest.line("P003", "00001", "50", "100000")) + "]");

        phone.click(R.id.mainsettings).click(R.id.mainsettings_products);
        ProductsActivity screen = phone.top(ProductsActivity.class);
        phone.click(R.id.updatebuttonproduct);
        // The update button opens a choice dialog. Item 0 downloads everything, item 1 updates
        // stock and item 3 fetches pictures, as the later clicks use.
        ListView choices = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        assertEquals(s(R.string.p_app_download_prod_all), choices.getItemAtPosition(0));
        // The view argument is null because the dialog's click listener is driven only by position
        // and id.
        choices.performItemClick(null, 0, 0);
        phone.waitFor("the product update", () -> s(R.string.text_get_info_suc).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals(List.of("P001", "P002", "P003"), column("SELECT code FROM inv_product WHERE treasurer_code=? ORDER BY code", treasurer));
        assertEquals(List.of("00001", "00002"), column("SELECT code FROM product_unit WHERE treasurer_code=? ORDER BY code", treasurer));
        // categories and brands that no product uses are dropped
        assertEquals(List.of("G01", "G02"), column("SELECT code FROM distributor_product_category WHERE treasurer_code=? ORDER BY code", treasurer));
        assertEquals(List.of("B01", "B02", "B03"), column("SELECT code FROM distributor_product_brend WHERE treasurer_code=? ORDER BY code", treasurer));
        assertEquals(List.of("D1", "D2"), column("SELECT code FROM dismiss_comment WHERE treasurer_code=? ORDER BY code", treasurer));
        // Ordered by product code, so the 24 belongs to the first product's equivalent unit and
        // the 12 to the next.
        assertEquals(List.of("24", "12"), column("SELECT qnty FROM distributor_equivalent_unit WHERE treasurer_code=? ORDER BY product_code", treasurer));
        // the prices of the salesman's own list and of his customers' lists, not of the others
        assertEquals(List.of("p0002", "p0005"), column("SELECT DISTINCT code FROM distributor_price_detail WHERE treasurer_code=? ORDER BY code", treasurer));

        ListView list = screen.findViewById(R.id.listviewproduct);
        assertEquals(3, list.getAdapter().getCount());
        // P001 is shown at 1200 under the price list selected first.
        assertEquals("1200", ((Products) list.getAdapter().getItem(0)).getPrice());
        // the salesman's stock less that sale: P003 is sold out; the footer then shows the products he has
        phone.tap(R.id.updatebuttonproduct);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // A distinct toast marks the end of the stock update, separate from the full download's
        // toast.
        phone.waitFor("the stock update", () -> s(R.string.p_app_txt_updateproductqnty).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Stock is kept in base_purchase_price. P001 is 144 - 2 = 142, and P003 is 50 - 50 = 0
        // after the recorded sale.
        assertEquals(List.of("P001 142", "P002 36", "P003 0"), column("SELECT code || ' ' || base_purchase_price FROM inv_product WHERE treasurer_code=? ORDER BY code", treasurer));
        phone.click(R.id.productfooter);
        // The footer toggles to in-stock products only: P001 and P002 remain, so the count is 2.
        assertEquals(s(R.string.produncts_allnum_lastqnt_txt) + " 2", ((TextView) screen.findViewById(R.id.productsnums)).getText().toString());
        // The list view is looked up again because the toggle can replace the adapter's data.
        list = screen.findViewById(R.id.listviewproduct);
        assertEquals(2, list.getAdapter().getCount());
        // The second click toggles the filter off, which is why three rows show again later.
        phone.click(R.id.productfooter);

        // the pictures of the company's catalogue come to the phone
        phone.tap(R.id.updatebuttonproduct);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        Path picture = java.nio.file.Paths.get(new CommonUtilities().CreatePicfolder("p"), "P001.png");
        // Waiting for equal file length, not just existence, avoids reading a picture that is
        // still being written.
        phone.waitFor("the product picture", () -> java.nio.file.Files.exists(picture) && picture.toFile().length() == data.resolve("catalogue/P001.png").toFile().length());

        // the retail price list shows its prices
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        ((android.widget.Spinner) screen.findViewById(R.id.pricelist_spinner)).setSelection(1);
        // The wait re-reads the list view each time because choosing price list 1 reloads the rows
        // asynchronously; P001 is then 1100.
        phone.waitFor("the retail prices", () -> ((ListView) screen.findViewById(R.id.listviewproduct)).getAdapter().getCount() == 3
                && "1100".equals(((Products) ((ListView) screen.findViewById(R.id.listviewproduct)).getAdapter().getItem(0)).getPrice()));
        list = screen.findViewById(R.id.listviewproduct);

        phone.click(R.id.itemtextSearch).type(R.id.search, "талх");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("P003", ((Products) list.getAdapter().getItem(0)).getCode());
        // Emptying the search brings back all three rows for the picture check.
        phone.type(R.id.search, "");

        // the product's picture opens the slideshow of its pictures
        list.getAdapter().getView(1, null, list).findViewById(R.id.productimage).performClick();
        // settle() lets the click's activity start complete before the top activity is read.
        ProductImgViewPagerActivity pictures = phone.settle().top(ProductImgViewPagerActivity.class);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) pictures.findViewById(R.id.my_pager)).getAdapter().getCount());
    }

    @Test
    public void salesmanListIsDownloadedStoredAndShownAgain() throws Exception {
        Phone phone = settings();
        phone.click(R.id.mainsettings_salesmans);
        SalesmansActivity screen = phone.top(SalesmansActivity.class);
        phone.click(R.id.updatebuttoncusthudaldaa);
        phone.waitFor("the salesman list", () -> s(R.string.text_get_info_suc).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Two salesmen come from the download.
        assertEquals(s(R.string.p_app_txt_niittugmeneger) + " 2", ((TextView) screen.findViewById(R.id.custnums)).getText().toString());
        String treasurer = session.getString(s(R.string.loginPrefs_treasurer_code), "");
        // Salesmen are stored under supervisor_code, which holds the logged-in treasurer code.
        // shop_count carries the number of shops per salesman, 4 and 3.
        assertEquals(List.of("S001 4", "S002 3"), column("SELECT code || ' ' || shop_count FROM distributor_salesman WHERE supervisor_code=? ORDER BY code", treasurer));
        // a second download replaces the list
        ShadowToast.reset();
        phone.tap(R.id.updatebuttoncusthudaldaa);
        phone.waitFor("the second download", () -> s(R.string.text_get_info_suc).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Still 2 rows across the whole table, so the second download replaced the rows instead of
        // adding 2 more.
        assertEquals(2, column("SELECT code FROM distributor_salesman").size());

        // the stored list shows when the screen opens again
        phone.tap(R.id.itemsetupbutton);
        phone.top(MainActivity.class);
        phone.click(R.id.mainsettings).click(R.id.mainsettings_salesmans);
        ListView list = phone.top(SalesmansActivity.class).findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // The search narrows the stored list to S002.
        phone.click(R.id.itemtextSearch).type(R.id.search, "сараа");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("S002", ((Salesman) list.getAdapter().getItem(0)).getCode());
    }

    @Test
    public void pollQuestionsReplaceTheStoredPoll() throws Exception {
        Phone phone = settings();
        String treasurer = session.getString(s(R.string.loginPrefs_treasurer_code), "");
        // An older question is stored first. Its arguments follow the order of the app's insert
        // statement, and afterwards only the downloaded codes 101 to 103 remain.
        sql(s(R.string.appinfo_poll_ins_question), "OLD", "1", "Хуучин асуулт", "тийм", "00002", "PT0", "", "PC0", "үгүй", treasurer, "");
        phone.click(R.id.mainsettings_pollsetting);
        // Tapping the poll setting starts the download itself, with no confirmation step.
        phone.waitFor("the poll download", () -> s(R.string.text_dwonload_poll_done).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Ordered by rownum, so the server's order is kept; col_mask is stored as it came for each
        // question.
        assertEquals(List.of("101 00002", "102 00004", "103 00003"), column("SELECT code || ' ' || col_mask FROM distributor_poll_question WHERE treasurer_code=? ORDER BY rownum", treasurer));
        assertEquals(List.of("PT1"), column("SELECT code FROM distributor_poll_type WHERE treasurer_code=?", treasurer));
        assertEquals(List.of("PC1", "PC2"), column("SELECT code FROM distributor_poll_category WHERE treasurer_code=? ORDER BY code", treasurer));
        assertEquals(List.of("101 102"), column("SELECT qcode || ' ' || lqcode FROM distributor_poll_link WHERE treasurer_code=?", treasurer));
        // The progress dialog shown during the download must be dismissed once it ends.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
