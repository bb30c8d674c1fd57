/*
 * Robolectric tests of the app's send paths. They cover manual sends from the Send data screen,
 * the photo-upload job, the alarm-driven background send, the location service and its watchdog,
 * the GPS-off warning, the message fetch, the connection receivers and push messages. Most tests
 * log in, seed rows with sql(), then trigger a button, an alarm or a service. They then check the
 * JSON received at a server endpoint and wait until the app sets the row's sent flag, issend or
 * isShow, to '0'. Background work runs on plain threads, so the checks that depend on it go
 * through phone.waitFor instead of asserting at once.
 */
package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static garvovio.mspdt.distributormanager.Phone.fireAlarm;
import static garvovio.mspdt.distributormanager.Phone.one;
import static garvovio.mspdt.distributormanager.Phone.received;
import static garvovio.mspdt.distributormanager.Phone.s;
import static garvovio.mspdt.distributormanager.Phone.sql;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sending what was saved offline: by hand from MainMenu → Send data, and in the background from
 * the alarms. The company server's stand-in decrypts and stores each send; the app marks the rows
 * that the server acknowledged as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends PhoneTest {
    /**
     * Runs before every test. The field is private and static, so it is reached by reflection, and
     * it outlives the fresh application Robolectric creates for each test.
     */
    @Before
    public void emptyJobQueues() {
        // the job queues that JobIntentService keeps statically belong to an earlier test's application
        ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
    }

    /** Taps a send button and returns the value that the server stored from that send. */
    JSONArray send(int button, String endpoint) throws JSONException {
        // Taps the button, then reads the "value" array from what the named endpoint received.
        phone.tap(button);
        return phone.sent(data, endpoint).getJSONArray("value");
    }

    void waitUntil(String what, String query, String expected) {
        // expected.equals(...) keeps waiting while one() still returns null or another value.
        phone.waitFor(what, () -> expected.equals(one(query)));
    }

    void openSendData() {
        // The Send data screen is opened through the main-menu item, as a user would, and then
        // required to be the top activity.
        phone.menu(R.id.mainmenusenddata);
        phone.top(ManageDataActivity.class);
    }

    /** E3: sales, orders, returns, payments and distributions go out as documents with their lines. */
    @Test
    public void sendDataSendsTheDocumentsAndMarksThemSent() throws Exception {
        logIn();
        String today = new CommonUtilities().getDate();
        // Both sale lines share docnum B100 and customer 1001. They are expected to leave as one
        // document with two entries under "stocks", which the check "B100 1001 2" reads.
        sql("INSERT INTO distributorTransSalesmanCustomerOrder (docnum, docdate, customer_code, payment_type, product_code, qnty, price, amount,"
                + " unit_code, descr, send_lat, send_lan, treasurer_code, sales, horgodol, horgodol_value, gift_qnty, gift_amount, is_card, is_gps, loandate)"
                + " VALUES ('B100', ?, '1001', 'Бэлэн', 'P001', '2', '1200', '2400', 'ш', 'sale', '47.9', '106.9', 'S001', '0', '0', '0', '0', '0', '0', '1', '')", today);
        sql("INSERT INTO distributorTransSalesmanCustomerOrder (docnum, docdate, customer_code, payment_type, product_code, qnty, price, amount,"
                + " unit_code, descr, send_lat, send_lan, treasurer_code, sales, horgodol, horgodol_value, gift_qnty, gift_amount, is_card, is_gps, loandate)"
                + " VALUES ('B100', ?, '1001', 'Бэлэн', 'P002', '1', '3500', '3500', 'ш', 'sale', '47.9', '106.9', 'S001', '0', '0', '0', '0', '0', '0', '1', '')", today);
        sql("INSERT INTO distributorTransSalesmanMoveOrder (docnum, docdate, descr, product_code, unit_code, qnty, price, amount, customer_code, send_lat, send_lan,"
                + " treasurer_code, sales, payment_type, delivery_code, gift_qnty, gift_amount, is_card, is_gps, horgodol, horgodol_value, loandate)"
                + " VALUES ('Z200', ?, 'order', 'P002', 'ш', '3', '3500', '10500', '1002', '47.9', '106.9', 'S001', '0', 'Зээл', '', '0', '0', '0', '1', '0', '0', '')", today);
        sql("INSERT INTO DistributorTransDismissOrder (docnum, docdate, customer_code, payment_type, product_code, qnty, price, amount, unit_code, descr,"
                + " send_lat, send_lan, treasurer_code, comment_code, is_gps, is_card, merchant_dismiss_docnum, to_stock)"
                + " VALUES ('R300', ?, '1001', 'Бэлэн', 'P001', '1', '1200', '1200', 'ш', 'broken', '47.9', '106.9', 'S001', 'K1', '1', '0', '', '1')", today);
        sql("INSERT INTO distributorCustomerHandIn (Doc_num, Doc_date, Descr, Kre_cust, Amount, send_lat, send_lan, treasurer_code, payment_type, is_gps)"
                + " VALUES ('O400', ?, 'cash in', '1001', '5000', '47.9', '106.9', 'S001', 'Бэлэн', '1')", today);
        // The distribution row has isShow '1', the unsent state; ddocdate is bound to today like
        // docdate.
        sql("INSERT INTO distributor_distribution (docnum, billnumber, docdate, descr, product_code, unit_code, qnty, price, amount, customer_code, send_lat, send_lan,"
                + " treasurer_code, payment_type, sales, isShow, dqnty, dunit_code, dprice, damount, ddocdate, tcode, rownum, is_card, is_gps, gift_qnty, gift_amount)"
                + " VALUES ('T600', '', ?, '', 'P003', 'ш', '5', '900', '4500', '1002', '47.9', '106.9', 'S009', 'Бэлэн', '0', '1', '4', 'ш', '900', '3600', ?, 'S001', '1', '0', '1', '0', '0')", today, today);
        openSendData();

        // Each send call takes only the first document of the received array.
        JSONObject sale = send(R.id.sendata_bor, "getboruulalt").getJSONObject(0);
        assertEquals("B100 1001 2", sale.getString("docnum") + " " + sale.getString("costumercode") + " " + sale.getJSONArray("stocks").length());
        // The count reaches 2 only when both lines of B100 have issend set to '0'.
        waitUntil("the sale marked sent", "SELECT count(*) FROM distributorTransSalesmanCustomerOrder WHERE issend='0'", "2");
        assertEquals("Z200", send(R.id.sendata_achilt, "getzah").getJSONObject(0).getString("docnum"));
        waitUntil("the order marked sent", "SELECT issend FROM distributorTransSalesmanMoveOrder WHERE docnum='Z200'", "0");
        assertEquals("R300", send(R.id.sendata_butsaalt, "getallsenddismissall").getJSONObject(0).getString("docnum"));
        waitUntil("the return marked sent", "SELECT issend FROM DistributorTransDismissOrder WHERE docnum='R300'", "0");
        JSONObject payment = send(R.id.sendata_orlogo, "getorlgo").getJSONObject(0);
        assertEquals("O400 5000", payment.getString("Doc_num") + " " + payment.getString("amount"));
        waitUntil("the payment marked sent", "SELECT issend FROM distributorCustomerHandIn WHERE Doc_num='O400'", "0");
        JSONObject delivery = send(R.id.sendata_newdist, "getdistall").getJSONObject(0);
        assertEquals("T600", delivery.getString("docnum"));
        // Distributions are marked through isShow rather than issend.
        waitUntil("the distribution marked sent", "SELECT isShow FROM distributor_distribution WHERE docnum='T600'", "0");
        // each send left its line in the system log
        assertTrue(Integer.parseInt(one("SELECT count(*) FROM distributor_systeminfo WHERE status=?", s(R.string.text_senddata_borluulalt_offline))) > 0);

        // the distributions for delivery in the week from the day picked in the calendar
        phone.tap(R.id.sendata_distorder);
        // The latest dialog is the date-range dialog that the tap just opened.
        Dialog range = ShadowDialog.getLatestDialog();
        range.findViewById(R.id.startdate).performClick();
        phone.pickDate("2024-05-01");
        range.findViewById(R.id.isupdate).performClick();
        // group_concat joins the product codes stored for docnum Z2405021 and customer 1002, so
        // the expected value needs exactly P001 and P002, in that order.
        waitUntil("the distributions stored", "SELECT group_concat(product_code) FROM distributor_distribution WHERE docnum='Z2405021' AND customer_code='1002'", "P001,P002");
        // After the update, neither the range dialog nor any dialog opened later may still be
        // showing.
        assertFalse(range.isShowing() || ShadowDialog.getLatestDialog().isShowing());
    }

    /** E3: the records of the visits (location, serials, poll, no-sale, count, expiry, feedback, work note) and the GPS points. */
    @Test
    public void sendDataSendsTheVisitRecordsAndTheDaysGpsPoints() throws Exception {
        logIn();
        String today = new CommonUtilities().getDate();
        // A fixed time of day on today's date, used for the docdatetime and send_time columns.
        String now = today + " 10:00:00";
        // issend '1' marks the new location as unsent.
        sql("INSERT INTO newdistributor_shop_list (code, name, lat, lan, create_date, cmaster, issend, realtime, imei) VALUES ('1003', 'Алтан', '47.91', '106.92', ?, 'S001', '1', '1', '0')", today);
        sql("INSERT INTO invserialnumber (docnum, docdate, customer_code, product_code, qnty, unit_code, descr, send_lat, send_lan, treasurer_code, issend, rownum, serial)"
                + " VALUES ('B100', ?, '1001', 'P001', '1', 'ш', '', '47.9', '106.9', 'S001', '1', '1', 'SN-77')", today);
        sql("INSERT INTO distributor_poll_journal (code, treasurer_code, docdate, customer_code, poll_value, issend, name) VALUES ('Q1', 'S001', ?, '1001', 'тийм', '1', 'Shelf clean?')", today);
        sql("INSERT INTO distributor_salesman_notsale (billnumber, salesman_code, customer_code, docnum, docdate, treasurer_code, descr, send_time, send_lat, send_lan, is_card, is_gps, comment_code)"
                + " VALUES ('', 'S001', '1002', 'N700', ?, 'S001', 'closed', ?, '47.9', '106.9', '0', '1', 'NS1')", today, now);
        sql("INSERT INTO toroljilt (docnum, custcode, custname, treasurer_code, docdate, product_code, product_name, count, docdatetime, descr, companycode, send_lat, send_lan, is_gps, is_card, rownum, isShow)"
                + " VALUES ('A800', '1001', 'Номин', 'S001', ?, 'P001', 'Ус', '12', ?, '', 'S001', '47.9', '106.9', '1', '0', 1, '1')", today, now);
        sql("INSERT INTO distributorTransMerchantDismissOrder (docnum, docdate, customer_code, product_code, qnty, price, amount, descr, send_lat, send_lan, treasurer_code, rownum, docdatetime, lastdate, state, is_gps, is_card, isShow)"
                + " VALUES ('H900', ?, '1001', 'P002', '4', '3500', '14000', '', '47.9', '106.9', 'S001', 1, ?, '2024-12-31', '0', '1', '0', '1')", today, now);
        sql("INSERT INTO distributor_custsanal (docnum, docdate, customer_code, custname, name, utas, cust_comment, merchant_comment, descr, albant, stype, send_lat, send_lan, treasurer_code, docdatetime, is_gps, is_card, isShow)"
                + " VALUES ('F1000', ?, '1001', 'Номин', 'Дорж', '99112233', 'more juice', '', '', '', '1', '47.9', '106.9', 'S001', ?, '1', '0', '1')", today, now);
        sql("INSERT INTO distributor_worknote (docnum, docdate, customer_code, custname, name, cust_comment, stype, send_lat, send_lan, treasurer_code, docdatetime, is_gps, is_card, isShow)"
                + " VALUES ('W1100', ?, '1002', 'Оргил', 'visit', 'shelf moved', '1', '47.9', '106.9', 'S001', ?, '1', '0', '1')", today, now);
        // The GPS row carries the group code of the logged-in session.
        String group = session.getString(s(R.string.loginPrefs_groupcode), "");
        sql("INSERT INTO gpstracer (latitude, longitude, speed, create_date, locationmethod, distance, accuracy, extrainfo, phonetype, direction, baterylevel, imei, gpsstatus, action, groupcode, treasurer_code)"
                + " VALUES ('47.91', '106.91', '3', ?, '1', '120', '8', '', 'phone', '0', '80', 'imei1', '1', 'A1', ?, 'S001')", now, group);
        openSendData();

        assertEquals("1003", send(R.id.sendata_newlocation, "getsetlatlan").getJSONObject(0).getString("code"));
        waitUntil("the location marked sent", "SELECT issend FROM newdistributor_shop_list WHERE code='1003'", "0");
        // The serial is read from stocks[0] under the key "serial_number", while the table stores
        // it in the column serial.
        assertEquals("SN-77", send(R.id.sendata_serialnumberprod, "getsenddateproductserial").getJSONObject(0).getJSONArray("stocks").getJSONObject(0).getString("serial_number"));
        waitUntil("the serial marked sent", "SELECT issend FROM invserialnumber WHERE docnum='B100'", "0");
        JSONObject answer = send(R.id.sendata_custpoll, "getsetpoll").getJSONObject(0);
        // The poll's code and value arrive under the keys qid and pv.
        assertEquals("Q1 тийм", answer.getString("qid") + " " + answer.getString("pv"));
        waitUntil("the poll marked sent", "SELECT issend FROM distributor_poll_journal WHERE code='Q1'", "0");
        assertEquals("N700", send(R.id.sendata_nosale, "getnosale").getJSONObject(0).getString("docnum"));
        waitUntil("the no-sale marked sent", "SELECT issend FROM distributor_salesman_notsale WHERE docnum='N700'", "0");
        // The count column arrives as stocks[0].qnty, so "12" confirms the mapping.
        assertEquals("12", send(R.id.sendata_toroljilt, "gettoroljilt").getJSONObject(0).getJSONArray("stocks").getJSONObject(0).getString("qnty"));
        waitUntil("the count marked sent", "SELECT isShow FROM toroljilt WHERE docnum='A800'", "0");
        assertEquals("2024-12-31", send(R.id.sendata_mhugtsaa, "gethugtsany").getJSONObject(0).getJSONArray("stocks").getJSONObject(0).getString("lastdate"));
        waitUntil("the expiry notice marked sent", "SELECT isShow FROM distributorTransMerchantDismissOrder WHERE docnum='H900'", "0");
        assertEquals("more juice", send(R.id.sendata_custfeeadback, "getcustfeedback").getJSONObject(0).getString("cust_comment"));
        waitUntil("the feedback marked sent", "SELECT isShow FROM distributor_custsanal WHERE docnum='F1000'", "0");
        assertEquals("shelf moved", send(R.id.sendata_worknote, "getworknote").getJSONObject(0).getString("cust_comment"));
        waitUntil("the work note marked sent", "SELECT isShow FROM distributor_worknote WHERE docnum='W1100'", "0");

        // GPS: the day is picked in a date picker; today's points go out
        phone.tap(R.id.sendata_gps);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject point = phone.sent(data, "getlocationoffline").getJSONArray("value").getJSONObject(0);
        // The stored locationmethod '1' arrives as "O1", so the sender rewrites that field, while
        // latitude and action pass through unchanged.
        assertEquals("47.91 O1 A1", point.getString("latitude") + " " + point.getString("locationmethod") + " " + point.getString("action"));
        // The end of the GPS send is detected only through the text of the latest toast.
        phone.waitFor("the GPS send reported", () -> s(R.string.text_data_send21).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** E3: Delete removes what was sent a month ago and GPS points of a week ago, and keeps what is unsent. */
    @Test
    public void deleteDropsOldSentRowsOnly() throws Exception {
        logIn();
        // OLD1 has issend '0' (sent) and an old date, so it must go; OLD2 is equally old but
        // unsent, so it must stay.
        sql("INSERT INTO distributorTransSalesmanCustomerOrder (docnum, docdate, treasurer_code, issend) VALUES ('OLD1', '2000-01-05', 'S001', '0')");
        sql("INSERT INTO distributorTransSalesmanCustomerOrder (docnum, docdate, treasurer_code, issend) VALUES ('OLD2', '2000-01-05', 'S001', '1')");
        sql("INSERT INTO distributorCustomerHandIn (Doc_num, Doc_date, treasurer_code, issend) VALUES ('OLD3', '2000-01-05', 'S001', '0')");
        // The first GPS point is old and must be deleted; the next one, dated today, must be kept.
        sql("INSERT INTO gpstracer (latitude, create_date, groupcode) VALUES ('47.9', '2000-01-05 10:00:00', 'S001')");
        sql("INSERT INTO gpstracer (latitude, create_date, groupcode) VALUES ('47.9', ?, 'S001')", new CommonUtilities().getDate() + " 10:00:00");
        openSendData();
        phone.tap(R.id.deletedata);
        // Only OLD2 may remain, so group_concat over the table returns exactly "OLD2".
        assertEquals("OLD2", one("SELECT group_concat(docnum) FROM distributorTransSalesmanCustomerOrder"));
        // OLD3 was sent and old, so the payments table ends empty.
        assertEquals("0", one("SELECT count(*) FROM distributorCustomerHandIn"));
        assertEquals("1", one("SELECT count(*) FROM gpstracer"));
    }

    /** A picture file in the app's customer-picture folder, as the camera screens leave them. */
    File picture(String name, String content) throws IOException {
        // Uses the same CreatePicfolder("c") folder that the photo screens read from.
        File file = new File(new CommonUtilities().CreatePicfolder("c"), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * The stream is closed by try-with-resources; the result fills the imgveri columns of the
     * photo row.
     */
    static String md5(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return CommonUtilities.md5(in);
        }
    }

    /** E4: Send data → customer photos lists the customers with unsent photos; Send uploads one customer's photo. */
    @Test
    public void customerPhotoIsUploadedAndMarkedSent() throws Exception {
        logIn();
        // isShow '1' keeps the photo in the unsent list.
        sql("INSERT INTO distributor_shop_list_img (code, imgname, treasurer_code, isShow) VALUES ('1001', 'shop1001.png', 'S001', '1')");
        picture("shop1001.png", "front of the shop");
        openSendData();
        phone.tap(R.id.sendata_custimg);
        ListView list = phone.top(NewImgCustomerSendActivity.class).findViewById(R.id.listViewImgs);
        View row = list.getAdapter().getView(0, null, list);
        // The first list row must show customer 1001's name, the code of the photo row inserted
        // above.
        assertEquals("Номин дэлгүүр", ((TextView) row.findViewById(R.id.childTextView)).getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        row.findViewById(R.id.childButton).performClick();
        JSONObject upload = phone.sent(data, "getuploadproductimgs");
        assertEquals("1001 shop1001.png", upload.getString("code") + " " + upload.getString("image"));
        // The uploaded bytes must equal the file written above, read back from uploads/images
        // under the data folder.
        assertEquals("front of the shop", new String(Files.readAllBytes(data.resolve("uploads/images/shop1001.png")), StandardCharsets.UTF_8));
        waitUntil("the photo marked sent", "SELECT isShow FROM distributor_shop_list_img WHERE code='1001'", "0");
    }

    /** E5: Send data → product photos → Send all queues the upload job, which uploads each pair of photos. */
    @Test
    public void productPhotosAreUploadedByTheBackgroundJob() throws Exception {
        logIn();
        String today = new CommonUtilities().getDate();
        File first = picture("p1.png", "shelf before"), next = picture("p2.png", "shelf after");
        // One row pairs p1.png and p2.png, each with its own time, description and md5 in imgveri
        // and imgverinext.
        sql("INSERT INTO distributor_realproduct_img (custcode, imgs, treasurer_code, docdate, imgtype, docdatetime, imgname, descr, companycode, imgnamenext, descrnext,"
                + " docdatetimenext, send_lat, send_lan, is_gps, is_card, imgveri, imgverinext, isShow, custname, docnum)"
                + " VALUES ('1001', 'p1.png', 'S001', ?, 'product', ?, 'p1.png', 'before', 'S001', 'p2.png', 'after', ?, '47.9', '106.9', '1', '0', ?, ?, '1', 'Номин', 'IMG1')",
                today, today + " 10:00:00", today + " 10:05:00", md5(first), md5(next));
        openSendData();
        phone.tap(R.id.sendata_cutsproductimg);
        phone.top(TakeProductImgSendActivity.class);
        phone.tap(R.id.sendall);
        // Send all only queues the work: a pending job with id 3000 must exist, and nothing is
        // uploaded yet.
        assertTrue(context.getSystemService(JobScheduler.class).getPendingJob(3000) != null);
        // the job system runs the queued work
        DataImgAlarmSchedulingService job = Robolectric.buildService(DataImgAlarmSchedulingService.class).create().get();
        Thread worker = new Thread(() -> job.onHandleWork(new Intent()));
        worker.start();
        JSONObject upload = phone.sent(data, "getuploadproductimgsbase");
        assertEquals("1001 p1.png p2.png", upload.getString("code") + " " + upload.getString("image") + " " + upload.getString("image1"));
        waitUntil("the photos marked sent", "SELECT isShow FROM distributor_realproduct_img WHERE docnum='IMG1'", "0");
        // The thread must end before the counter is read, or the count could still change.
        phone.waitFor("the job finished", () -> !worker.isAlive());
        // Two images were uploaded from the single pair, so the counter reads 2.
        assertEquals(2, session.getInt(s(R.string.session_KEY_IS_imgsendnumed), 0));
    }

    /** E6: the 3-minute alarm queues the background send, which sends what is unsent, step after step. */
    @Test
    public void alarmSendsUnsentDataInTheBackground() throws Exception {
        logIn();
        // saved earlier (the background send leaves the last minute's documents to their screens)
        String day = "2024-05-02", time = "2024-05-02 10:00:00";
        sql("INSERT INTO distributorTransSalesmanCustomerOrder (docnum, docdate, customer_code, payment_type, product_code, qnty, price, amount,"
                + " unit_code, descr, send_lat, send_lan, treasurer_code, sales, horgodol, horgodol_value, gift_qnty, gift_amount, is_card, is_gps, loandate, docdatetime)"
                + " VALUES ('B500', ?, '1001', 'Бэлэн', 'P001', '2', '1200', '2400', 'ш', 'sale', '47.9', '106.9', 'S001', '0', '0', '0', '0', '0', '0', '1', '', ?)", day, time);
        sql("INSERT INTO distributorTransSalesmanMoveOrder (docnum, docdate, descr, product_code, unit_code, qnty, price, amount, customer_code, send_lat, send_lan,"
                + " treasurer_code, sales, payment_type, delivery_code, gift_qnty, gift_amount, is_card, is_gps, horgodol, horgodol_value, loandate, docdatetime)"
                + " VALUES ('Z500', ?, 'order', 'P002', 'ш', '3', '3500', '10500', '1002', '47.9', '106.9', 'S001', '0', 'Зээл', '', '0', '0', '0', '1', '0', '0', '', ?)", day, time);
        sql("INSERT INTO distributorCustomerHandIn (Doc_num, Doc_date, Descr, Kre_cust, Amount, send_lat, send_lan, treasurer_code, payment_type, is_gps, docdatetime)"
                + " VALUES ('O500', ?, 'cash in', '1001', '5000', '47.9', '106.9', 'S001', 'Бэлэн', '1', ?)", day, time);
        fireAlarm(GpsTrackerAlarmReceiver.class);
        // The 3-minute alarm must leave a pending job with id 1000, which is then run by hand
        // below.
        assertTrue(context.getSystemService(JobScheduler.class).getPendingJob(1000) != null);
        DataAlarmSchedulingService job = Robolectric.buildService(DataAlarmSchedulingService.class).create().get();
        Thread worker = new Thread(() -> job.onHandleWork(new Intent()));
        worker.start();
        phone.waitFor("the background send finished", () -> !worker.isAlive());
        assertEquals("B500", phone.sent(data, "getboruulalt").getJSONArray("value").getJSONObject(0).getString("docnum"));
        assertEquals("Z500", phone.sent(data, "getzah").getJSONArray("value").getJSONObject(0).getString("docnum"));
        assertEquals("O500", phone.sent(data, "getorlgo").getJSONArray("value").getJSONObject(0).getString("Doc_num"));
        assertEquals("0", one("SELECT issend FROM distributorTransSalesmanCustomerOrder WHERE docnum='B500'"));
        assertEquals("0", one("SELECT issend FROM distributorTransSalesmanMoveOrder WHERE docnum='Z500'"));
        assertEquals("0", one("SELECT issend FROM distributorCustomerHandIn WHERE Doc_num='O500'"));
        // The session flag must end false; with a default of true, a missing key would also fail
        // this check.
        assertEquals(false, session.getBoolean(s(R.string.issend), true));

        // before API 26 the alarm starts BackroundSendData, which runs the same sync
        sql("INSERT INTO DistributorTransDismissOrder (docnum, docdate, customer_code, payment_type, product_code, qnty, price, amount, unit_code, descr,"
                + " send_lat, send_lan, treasurer_code, comment_code, is_gps, is_card, merchant_dismiss_docnum, to_stock, docdatetime)"
                + " VALUES ('R500', ?, '1001', 'Бэлэн', 'P001', '1', '1200', '1200', 'ш', 'broken', '47.9', '106.9', 'S001', 'K1', '1', '0', '', '1', ?)", day, time);
        BackroundSendData service = Robolectric.buildService(BackroundSendData.class).create().get();
        // (its wait loop uses SystemClock.sleep, which Robolectric does not sleep: the test waits for the rows instead)
        new Thread(() -> service.onHandleIntent(new Intent(context, BackroundSendData.class))).start();
        assertEquals("R500", phone.sent(data, "getallsenddismissall").getJSONArray("value").getJSONObject(0).getString("docnum"));
        waitUntil("the return marked sent", "SELECT issend FROM DistributorTransDismissOrder WHERE docnum='R500'", "0");
    }

    /** E7: the 1-minute alarm starts the location service; a fix it gets is stored and sent at once, and the watchdog keeps the alarms armed. */
    @Test
    public void locationServiceStoresAndSendsEachFix() throws Exception {
        // the company sends GPS points as they come
        Phone.prepend(data.resolve("downloads/getconfig.json"), "\"dconfig\": [",
                "{\"code\": \"distributorautoGPSdata\", \"config_name\": \"GPS шууд илгээх\", \"config_value\": \"тийм\"},");
        logIn();
        // The GPS provider must be enabled before the alarm fires.
        shadowOf(context.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Earlier started services are dropped, so the next started service is the one the alarm
        // launched.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        fireAlarm(GpsTrackerAlarmReceiverLoc.class);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // The service is built with that exact intent and started with startId 1, as the system
        // would do.
        LocationService service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1).get();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.9187);
        fix.setLongitude(106.9176);
        fix.setAccuracy(6);
        fix.setTime(System.currentTimeMillis());
        // Both timestamps are set, because Android treats a Location without time or
        // elapsed-realtime nanos as incomplete.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        service.onLocationChanged(fix);
        // The fix is stored with locationmethod "GPS" under the logged-in treasurer code.
        assertEquals("47.9187 GPS", one("SELECT latitude || ' ' || locationmethod FROM gpstracer WHERE treasurer_code='S001'"));
        JSONObject point = phone.sent(data, "getlocationrealtimesetgpsdataday").getJSONArray("value").getJSONObject(0);
        assertEquals("47.9187 106.9176", point.getString("latitude") + " " + point.getString("longitude"));
        // The queue of actions kept in the session must drain to "[]" once the point has been
        // sent.
        phone.waitFor("the queue emptied", () -> "[]".equals(session.getString(s(R.string.session_KEY_IS_actions), "")));

        // the watchdog (alarm 2020, armed by the location alarm) re-arms the send and location alarms
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        // Every scheduled alarm is cancelled first, so the alarms checked next are only those the
        // watchdog re-arms.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) alarms.cancel(alarm.operation);
        new MyAlarmReceiver().onReceive(context, new Intent(context, MyAlarmReceiver.class));
        List<String> armed = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            armed.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName() + " " + alarm.interval);
        }
        // Compared as sets, so the order does not matter: 180000 ms is the 3-minute send alarm and
        // 60000 ms is the 1-minute location alarm.
        assertEquals(new HashSet<>(Arrays.asList(".GpsTrackerAlarmReceiver 180000", ".GpsTrackerAlarmReceiverLoc 60000")), new HashSet<>(armed));
    }

    /** E7: GPS left off in working hours: a warning after five minutes, two minutes later the report to the company and the session ends. */
    @Test
    public void gpsLeftOffIsWarnedThenReportedAndEndsTheSession() throws Exception {
        // The config must require GPS, and the work window is widened to the whole day so that the
        // test runs in working hours at any time.
        Phone.replace(data.resolve("downloads/getconfig.json"), "\"dconfig\": [",
                "\"dconfig\": [{\"code\": \"distributorGPSUseLogin\", \"config_name\": \"GPS асаалттай ажиллах\", \"config_value\": \"тийм\"},");
        Phone.replace(data.resolve("companies.json"), "\"worktime_start\": \"08:00:00\"", "\"worktime_start\": \"00:00:00\"");
        Phone.replace(data.resolve("companies.json"), "\"worktime_end\": \"20:00:00\"", "\"worktime_end\": \"23:59:59\"");
        logIn();
        shadowOf(context.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // the first minute's alarm finds it off; five minutes on comes the warning
        for (int minute = 0; minute <= 5; minute++) fireAlarm(GpsTrackerAlarmReceiverLoc.class);
        assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .anyMatch(shown -> s(R.string.text_usergpsoffisOntxt).equals(shown.extras.getString(Notification.EXTRA_TEXT))));
        // At the warning no report has been received yet.
        assertEquals(0, received(data, "sendgpsonoff").length());
        fireAlarm(GpsTrackerAlarmReceiverLoc.class);
        fireAlarm(GpsTrackerAlarmReceiverLoc.class);
        // Two more firings, seven minutes after the first, must send the report to sendgpsonoff.
        phone.sent(data, "sendgpsonoff");
        // The logged-in flag must end false; its default of true keeps the wait going until the
        // key is written.
        phone.waitFor("the session ended", () -> !session.getBoolean(s(R.string.session_KEY_IS_LOGGEDIN), true));
    }

    /** E9: Messages → Update fetches the salesman's messages and expiry notices into the message table; the launcher counts the unread. */
    @Test
    public void messagesAreFetchedIntoTheMessageTable() throws Exception {
        logIn();
        // the products were downloaded (the update needs them)
        sql("INSERT INTO inv_product (code, name, treasurer_code) VALUES ('P001', 'Ус 0.5л', 'S001')");
        phone.menu(R.id.mainmenumsg);
        phone.top(MessageActivity.class);
        phone.tap(R.id.updatebutton);
        // The update must store exactly two messages.
        phone.waitFor("the messages stored", () -> "2".equals(one("SELECT count(*) FROM distributor_message")));
        assertEquals("1001 HM0001 new", one("SELECT enddate || ' ' || docnum || ' ' || msg_status FROM distributor_message WHERE msg_type='11'"));
        assertEquals("2024-05-03", one("SELECT enddate FROM distributor_message WHERE msg_type='1'"));
        phone.back();
        // After going back, the launcher's unread counter must show both messages.
        assertEquals("2", ((TextView) phone.top(MainActivity.class).findViewById(R.id.mgscount)).getText().toString());
    }

    /** E10: the connection alarm logs an outage once the connection is back; a connectivity change probes the server. */
    @Test
    public void connectionReceiversLogTheOutageAndProbeTheServer() throws Exception {
        logIn();
        List<NetworkInfo> networks = Arrays.asList(context.getSystemService(ConnectivityManager.class).getAllNetworkInfo());
        // Every network the connectivity service lists is set to disconnected.
        networks.forEach(network -> shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED));
        fireAlarm(CheckInternetConnectionReceiver.class);
        // Both connection flags must read false after the alarm; each defaults to true, so a
        // missing key fails.
        assertFalse(session.getBoolean(s(R.string.session_KEY_IS_isnetconnect), true) || session.getBoolean(s(R.string.session_KEY_IS_internetconnected), true));
        networks.forEach(network -> shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED));
        // The connectivity broadcast is what triggers the server probe that sets
        // internetconnected.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        phone.waitFor("the server probe", () -> session.getBoolean(s(R.string.session_KEY_IS_internetconnected), false));
        fireAlarm(CheckInternetConnectionReceiver.class);
        assertTrue(session.getBoolean(s(R.string.session_KEY_IS_isnetconnect), false));
        // The restored connection must log exactly one outage line in distributor_systeminfo.
        assertEquals("1", one("SELECT count(*) FROM distributor_systeminfo WHERE status LIKE ?", "%" + s(R.string.text_nointernet_gps) + "%"));
    }

    /** E11: a push to the legacy push service is stored as a message (kept aside while logged out). */
    @Test
    public void pushMessagesAreStored() throws Exception {
        logIn();
        // Short keys carry the fields: fu, ed and mgs end up in from_username, enddate and
        // msg_body, as the assertion below shows.
        String push = "{\"mgs\": \"Агуулахад шинэ бараа ирлээ\", \"t\": \"Мэдэгдэл\", \"fu\": \"Мөнх\", \"sd\": \"2024-05-02 08:00:00\","
                + " \"ed\": \"2024-05-05\", \"v\": \"1\", \"s\": \"2024-05-02 08:00:00\", \"li\": \"0\", \"si\": \"0\", \"mt\": \"1\"}";
        // The JSON travels in the extra "n" of an intent with the legacy receive action.
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("n", push);
        Robolectric.buildService(GCMIntentService.class, receive).create().startCommand(0, 1);
        phone.waitFor("the push stored", () -> "1".equals(one("SELECT count(*) FROM distributor_message")));
        assertEquals("Мөнх 2024-05-05 S001 1 Агуулахад шинэ бараа ирлээ",
                one("SELECT from_username || ' ' || enddate || ' ' || treasurer_code || ' ' || isread || ' ' || msg_body FROM distributor_message"));
        // The notification posted under this id must carry the stored text.
        assertEquals("Танд шинэ мэдэгдэл ирлээ.Цэс-Мэдэгдэл руу орж шалгана уу.",
                shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1245782).extras.getString(Notification.EXTRA_TEXT));

        phone.menu(R.id.mainmenulogout);
        // After logout the same push is delivered again with startId 2.
        Robolectric.buildService(GCMIntentService.class, receive).create().startCommand(0, 2);
        // The push is kept whole in the session under gcmmessage instead of being written to the
        // table.
        phone.waitFor("the push kept aside", () -> push.equals(session.getString(s(R.string.session_KEY_IS_gcmmessage), "")));
        // The count stays at 1, so the second delivery added no row.
        assertEquals("1", one("SELECT count(*) FROM distributor_message"));
    }
}
