/*
 * Checks that launching the app with a new session puts the login screen on top, with its user and
 * password fields visible, while MainActivity stays at the bottom of the activity stack.
 */
package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /** With nobody logged in, the launcher opens the login screen over itself. */
    @Test
    public void launcherShowsLoginWhenNobodyIsLoggedIn() {
        // The session is set up before start, so the launch sees it.
        Phone.newSession();
        Phone phone = Phone.start();
        LoginActivity login = phone.top(LoginActivity.class);
        assertTrue(((EditText) login.findViewById(R.id.login_screen_username)).isShown());
        assertTrue(((EditText) login.findViewById(R.id.login_screen_password)).isShown());
        // Index 0 holds the first activity started, so the login screen was opened over
        // MainActivity rather than in its place.
        assertTrue(phone.stack.get(0).get() instanceof MainActivity);
    }
}
