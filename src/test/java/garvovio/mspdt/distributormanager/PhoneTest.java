package garvovio.mspdt.distributormanager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** A job test: a new phone with the salesman's permissions, and a copy of the company server stand-in's data. */
public abstract class PhoneTest {
    Context context;
    SessionManager session;
    Path data;
    HttpServer server;
    Phone phone;

    @Before
    public void freshPhone() throws IOException {
        context = RuntimeEnvironment.getApplication();
        session = Phone.newSession();
        Phone.grantPermissions();
        // the salesman's phone has a camera
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        data = Phone.copyOfServerData();
    }

    /** Writes what the company received at an endpoint before this test (received/<endpoint>.json). */
    void companyReceived(String endpoint, String records) throws IOException {
        Files.createDirectories(data.resolve("received"));
        Files.write(data.resolve("received/" + endpoint + ".json"), records.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the company server on this test's data (unless a test started it) and logs in as bat@demo, up to the route list. */
    Phone logIn() throws IOException {
        if (server == null) server = Phone.startCompanyServer(data);
        return phone = Phone.logInToRoute("bat@demo", "bat123");
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }
}
