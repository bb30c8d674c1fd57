package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static garvovio.mspdt.distributormanager.Phone.fireAlarm;
import static garvovio.mspdt.distributormanager.Phone.one;
import static garvovio.mspdt.distributormanager.Phone.s;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Button;
import android.widget.TextView;

import java.nio.file.Path;
import java.time.Duration;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The salesman's session: the safety notice after login, switching between the accounts of this
 * phone, logging out, and the session ending by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest extends PhoneTest {
    @After
    public void timeZone() {
        TimeZone.setDefault(null);
    }

    /** A6: a company with the safety notice shows it after the day's download; the salesman reads it for its time, then confirms. */
    @Test
    public void safetyNoticeIsShownReadAndRecorded() throws Exception {
        Path company = data.resolve("companies.json");
        Phone.replace(company, "\"sf\": \"үгүй\"", "\"sf\": \"тийм\"");
        Phone.replace(company, "\"sfrow\": \"0\"", "\"sfrow\": \"5\"");
        Phone.replace(company, "\"safetyfirsts\": \"үгүй\"", "\"safetyfirsts\": \"{\\\"safetyfirst\\\": [{\\\"isvisable\\\": \\\"тийм\\\", \\\"descr\\\": \\\"Замын хөдөлгөөнд болгоомжтой оролцоно уу.\\\"}]}\"");
        server = Phone.startCompanyServer(data);
        phone = Phone.logIn("bat@demo", "bat123");
        phone.waitFor("the safety notice", () -> phone.top() instanceof XABActivity);
        XABActivity notice = phone.top(XABActivity.class);
        assertEquals("Демо Дистрибьюшн ХХК Замын хөдөлгөөнд болгоомжтой оролцоно уу.", ((TextView) notice.findViewById(R.id.textView7)).getText().toString());
        Button next = notice.findViewById(R.id.bnext);
        assertFalse(next.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(next.isEnabled());
        phone.click(R.id.bnext);
        // the day's download goes on (on a first login the notice may come before it ends)
        phone.waitFor("the route list", () -> phone.top() instanceof MainActivity);
        assertEquals(new CommonUtilities().getDate(), session.getString(s(R.string.loginPrefs_distributorSafetyFirst_read) + "S001", ""));
        assertEquals("1", one("SELECT count(*) FROM distributor_systeminfo WHERE status LIKE 'ХАБ-тай  танилцав%' AND treasurer_code='S001'"));
    }

    /** A8: Logout in the menu logs the exit and the launcher shows the login screen. */
    @Test
    public void logoutLeadsToTheLoginScreen() throws Exception {
        logIn();
        phone.menu(R.id.mainmenulogout);
        phone.top(LoginActivity.class);
        assertFalse(session.getBoolean(s(R.string.session_KEY_IS_LOGGEDIN), true));
        assertEquals("1", one("SELECT count(*) FROM distributor_systeminfo WHERE status=? AND error_code='6,1'", s(R.string.p_app_txt_exit_txt_click)));
    }

    /** A12: once the day's exit time has passed, the next alarm ends the session: the launcher asks for a login again. */
    @Test
    public void sessionEndsAtTheExitTime() throws Exception {
        // the phone's clock shows 23:54:40 (the login sets the exit time to 23:55 today)
        int offset = (int) ((215680000 - System.currentTimeMillis() % 86400000) % 86400000 / 1000 - 43200);
        TimeZone.setDefault(new SimpleTimeZone(offset * 1000, "GMT" + ZoneOffset.ofTotalSeconds(offset)));
        logIn();
        fireAlarm(GpsTrackerAlarmReceiver.class);
        assertTrue(session.getBoolean(s(R.string.session_KEY_IS_LOGGEDIN), false));
        phone.waitFor("the day's end", () -> System.currentTimeMillis() > session.getLong(s(R.string.session_KEY_IS_exit_time), 0));
        fireAlarm(GpsTrackerAlarmReceiver.class);
        assertFalse(session.getBoolean(s(R.string.session_KEY_IS_LOGGEDIN), true));
        phone.click(R.id.mainmenu).back();
        phone.top(LoginActivity.class);
    }

    /** The treasurer code of each account row, then the add row's (1000000). */
    List<String> accounts() {
        ListView list = phone.top(MainMenuActivity.class).findViewById(R.id.listviewuserlist);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(((SelectUser) list.getAdapter().getItem(i)).getTreasurer_code());
        return rows;
    }

    void tapAccount(int position) {
        ListView list = phone.top(MainMenuActivity.class).findViewById(R.id.listviewuserlist);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        phone.tapRow(list, position);
    }

    /** A7: the menu's account panel adds a second salesman's account to this phone, and a tap on it switches to that salesman. */
    @Test
    public void accountIsAddedAndSwitchedTo() throws Exception {
        logIn();
        phone.click(R.id.mainmenu);
        phone.tap(R.id.manage_accounts);
        assertEquals(Arrays.asList("S001", "1000000"), accounts());
        tapAccount(1);
        phone.top(SelectUserActivity.class);
        phone.type(R.id.newusername, "saraa@demo").type(R.id.newpaswd, "saraa123");
        phone.tap(R.id.savebtn);
        phone.waitFor("the account added", () -> "S002".equals(one("SELECT treasurer_code FROM users WHERE username='saraa@demo'")));
        assertEquals("S001", one("SELECT groupcode FROM users WHERE username='saraa@demo'"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();

        phone.top(MainActivity.class);
        phone.click(R.id.mainmenu);
        phone.tap(R.id.manage_accounts);
        assertEquals(Arrays.asList("S001", "S002", "1000000"), accounts());
        tapAccount(1);
        phone.waitFor("saraa's route list", () -> phone.top() instanceof MainActivity && "S002".equals(session.getString(s(R.string.loginPrefs_treasurer_code), "")));
        assertEquals("saraa@demo", session.getString(s(R.string.loginPrefs_username), ""));
        // the route list is saraa's
        String screen = phone.screenText();
        assertTrue(screen, screen.contains("Баянзүрх маркет") && screen.contains("Сансар дэлгүүр") && !screen.contains("Номин"));
    }
}
