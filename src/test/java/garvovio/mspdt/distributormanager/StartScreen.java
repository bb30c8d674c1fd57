package garvovio.mspdt.distributormanager;



import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.CompanyServer;

/**
 * The start (README): starts the company server's stand-in, opens the launcher as a phone would,
 * prints the texts of the shown screen and draws it into target/screen.png. With
 * -Dlogin=name@company:password it types them into the login screen and logs in first.
 * Not a test of its own: surefire runs it only when asked by name (-Dtest=StartScreen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {
    @Test
    public void start() throws Exception {
        int port = Integer.parseInt(System.getProperty("DM_SERVER_PORT", "8765"));
        // a copy of the data, so that what the app sends is not written into the repository
        HttpServer server = CompanyServer.start(port, System.getProperty("DM_SERVER_DATA") != null
                ? Paths.get(System.getProperty("DM_SERVER_DATA")) : Phone.copyOfServerData());
        System.setProperty("DM_SERVER_URL", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Phone.grantPermissions();
            Phone.newSession();
            Phone phone = Phone.start();
            String login = System.getProperty("login", "");
            if (!login.isEmpty()) {
                String[] parts = login.split(":", 2);
                phone.type(R.id.login_screen_username, parts[0]).type(R.id.login_screen_password, parts.length > 1 ? parts[1] : "");
                phone.click(R.id.login_screen_button);
                phone.waitFor("the login to end", () -> !(phone.top() instanceof LoginActivity) || phone.top().isFinishing()
                        || phone.screenText().contains("[toast]"));
                phone.waitFor("the route list or an answer", () -> phone.top() instanceof MainActivity || phone.top() instanceof LoginActivity);
            }
            System.out.println("==== screen ====\n" + phone.screenText() + "================");
            File png = phone.screenshot(new File("target/screen.png"));
            System.out.println("screen picture: " + png.getAbsolutePath());
        } finally {
            server.stop(0);
        }
    }
}
