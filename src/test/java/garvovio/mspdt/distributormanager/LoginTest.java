/*
 * Drives the login flow on Robolectric against local HTTP servers: a right password reaches the
 * route list and schedules alarms, wrong passwords are refused until a timed block screen opens,
 * an empty user is rejected without any request, and a failed update download leaves its progress
 * dialog open. Tests needing user and customer data seed the server's data files through
 * startCompanyServer before logging in; the rest build a small HttpServer by hand and point the
 * app at it through the DM_SERVER_URL system property. Each test keeps its server in the inherited
 * server field.
 */
package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The login job from the launcher: LoginActivity asks the company server's stand-in, and after a
 * login UpdateInfoActivity downloads the day's data that MainActivity shows as the route list.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends PhoneTest {
    /**
     * Starts the stand-in on a free port with a copy of its data, to which this test adds the
     * salesman tuya@demo and three customers: two visited today, one on another day.
     */
    void startCompanyServer() throws IOException {
        // Customers are placed relative to the device's current day, so the route filter is tested
        // on whatever day the test runs.
        int today = new CommonUtilities().getTodayDay();
        // Gives a different day in a 1 to 7 cycle: today 3 gives 4, today 7 gives 1, so it never
        // equals today.
        int otherDay = today % 7 + 1;
        // The record ends with a comma so that, placed before the existing entries, the JSON list
        // stays valid.
        Phone.prepend(data.resolve("users.json"), "[", "{\"username\": \"tuya\", \"company\": \"demo\", \"password\": \"tuya-2024\","
                + " \"treasurer_code\": \"T77\", \"name\": \"Туяа\", \"display_treasurer\": \"Туяа Бат\", \"work_type\": \"Борлуулагч\","
                + " \"price_code\": \"p0002\", \"direction_code\": \"D01\", \"display_driver\": \"\", \"driverdugaar\": \"\", \"shippricecode\": \"p0002\"},");
        // C902 lists today second, so matching must look through every day in days_number; C903
        // has only the other day and must stay off today's route.
        Phone.prepend(data.resolve("downloads/getshoplist.json"), "\"shoplist\": [",
                customer("C901", "Өглөөний дэлгүүр", today + "", 1) + customer("C902", "Оройн маркет", otherDay + "," + today, 2)
                        + customer("C903", "Амралтын дэлгүүр", otherDay + "", 3));
        server = Phone.startCompanyServer(data);
    }

    /**
     * Builds one customer object with a trailing comma for joining; rownum fills phone, address,
     * TIN and route order, so rownum 2 gives phone 99000002 and TIN 6000002.
     */
    static String customer(String code, String name, String days, int rownum) {
        return "{\"treasurer_code\": \"T77\", \"code\": \"" + code + "\", \"name\": \"" + name + "\", \"phone\": \"9900000" + rownum
                + "\", \"address\": \"ХУД " + rownum + "-р хороо\", \"price_code\": \"p0002\", \"lat\": \"47.9\", \"lan\": \"106.9\", \"rownum\": \""
                + rownum + "\", \"official_name\": \"" + name + " ХХК\", \"customerTin\": \"600000" + rownum + "\", \"days_number\": \"" + days + "\"},";
    }

    @Test
    public void rightPasswordReachesTheRouteListWithTheServersCustomers() throws IOException {
        startCompanyServer();
        Phone phone = Phone.logIn("tuya@demo", "tuya-2024");
        // The count label reads 2 only once the downloaded data is shown: C901 and C902 visit
        // today.
        phone.waitFor("the route list", () -> phone.top() instanceof MainActivity
                && ((TextView) phone.top().findViewById(R.id.maincustnumbers)).getText().toString().equals("2"));
        ListView list = phone.top().findViewById(R.id.maincustomerslistView);
        List<String> route = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each index, so every
            // row's code and name can be read.
            View row = list.getAdapter().getView(i, null, list);
            route.add(((TextView) row.findViewById(R.id.custcode)).getText() + " " + ((TextView) row.findViewById(R.id.custname)).getText());
        }
        // today's customers of this salesman, in route order: not C903 (another day) nor other salesmen's
        assertEquals(Arrays.asList("C901 Өглөөний дэлгүүр", "C902 Оройн маркет"), route);
        // the login armed the GPS and connection alarms
        List<String> alarms = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(phone.top().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Each alarm's PendingIntent is traced back to the receiver class it would broadcast
            // to.
            alarms.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        // containsAll allows extra alarms; the list is the failure message.
        assertTrue(alarms.toString(), alarms.containsAll(Arrays.asList(GpsTrackerAlarmReceiver.class.getName(),
                GpsTrackerAlarmReceiverLoc.class.getName(), CheckInternetConnectionReceiver.class.getName())));
    }

    @Test
    public void wrongPasswordIsRefusedAndTheThirdBlocksTheLoginForHalfAMinute() throws IOException {
        startCompanyServer();
        Phone phone = Phone.logIn("tuya@demo", "tuya-2025");
        // The message text is the server's refusal shown on screen.
        phone.waitFor("the server's refusal", () -> phone.screenText().contains("Нэвтрэх нэр эсвэл нууц үг буруу байна."));
        // Kept so the next wait can tell a new refusal dialog from this one.
        Dialog refusal = ShadowDialog.getLatestDialog();
        phone.tap(R.id.login_screen_button).waitFor("the second refusal", () -> ShadowDialog.getLatestDialog() != refusal);
        // The third wrong try opens the block screen instead of another refusal.
        phone.tap(R.id.login_screen_button).waitFor("the block", () -> phone.top() instanceof BlockLoginActivity);
        TextView time = phone.top().findViewById(R.id.showtimeView);
        assertEquals("00:30", time.getText().toString());
        // Idling the main looper advances the clock and runs the countdown's delayed callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Back is pressed mid-countdown; the text still reads 00:10 afterwards (30 − 20).
        phone.top().onBackPressed();
        assertEquals("00:10", time.getText().toString());
        // Another 11 seconds takes the total to 31, past the 30-second block, so the login screen
        // is on top again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        phone.settle().top(LoginActivity.class);
    }

    @Test
    public void emptyUserIsRefusedBeforeAnyRequest() throws IOException {
        // Synchronized because the handler runs on the server's threads while the test thread
        // reads the list.
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port on the loopback address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            // Length -1 sends a 404 with no body; only the recorded path matters.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("DM_SERVER_URL", "http://127.0.0.1:" + server.getAddress().getPort());
        Phone phone = Phone.start();
        // Only the password is typed, leaving the user field empty.
        phone.type(R.id.login_screen_password, "tuya-2024").click(R.id.login_screen_button);
        EditText user = phone.top(LoginActivity.class).findViewById(R.id.login_screen_username);
        assertEquals(Phone.s(R.string.error_field_required), String.valueOf(user.getError()));
        // Gives any request the app might send time to arrive before checking that none did.
        Phone.sleep(500);
        assertTrue(requests.toString(), requests.isEmpty());
    }

    @Test
    public void anUpdateDownloadThatFailsIsNotTakenAsFinished() throws IOException {
        // the company's own server, which the directory names by another address than the app's; it has no update file
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String own = "http://localhost:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            // Answers suc 100 with res and res1 Base64-encoded: the company name and the own
            // address.
            byte[] body = ("{\"suc\": \"100\", \"res\": \"" + Base64.getEncoder().encodeToString("demo".getBytes(StandardCharsets.UTF_8))
                    + "\", \"res1\": \"" + Base64.getEncoder().encodeToString(own.getBytes(StandardCharsets.UTF_8)) + "\"}").getBytes(StandardCharsets.UTF_8);
            // Only the directory path answers; every other path, including the update file, gets a
            // 404.
            if (exchange.getRequestURI().getPath().endsWith("historydatagetpoke3")) {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("DM_SERVER_URL", "http://127.0.0.1:" + server.getAddress().getPort());
        // on for more than a quarter hour, the login screen asks the directory for the company's server
        ShadowSystemClock.advanceBy(Duration.ofMinutes(15));
        Phone phone = Phone.start();
        // The session key filling in shows the directory's answer was stored.
        phone.waitFor("the directory's answer", () -> !session.getString(Phone.s(R.string.session_KEY_IS_ipconnectcustipaddress), "").isEmpty());
        phone.type(R.id.login_screen_username, "tuya@demo").type(R.id.login_screen_password, "tuya-2024").tap(R.id.login_screen_button);
        phone.click(R.id.appupdateimg);
        ProgressDialog download = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Robolectric records started services without running them, so the service is built and
        // started by hand from the recorded intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        DownloadService service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1).get();
        // The service stopping itself marks the end of the download attempt.
        phone.waitFor("the download's end", () -> shadowOf(service).isStoppedBySelf());
        phone.settle();
        // The progress dialog still showing means the failed download was not treated as finished.
        assertTrue(download.isShowing());
    }
}
