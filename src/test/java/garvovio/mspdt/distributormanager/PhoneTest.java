package garvovio.mspdt.distributormanager;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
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
        data = Phone.copyOfServerData();
    }

    /** Starts the company server on this test's data (unless a test started it) and logs in as bat@demo, up to the route list. */
    Phone logIn() throws IOException {
        if (server == null) server = Phone.startCompanyServer(data);
        return phone = Phone.logInToRoute("bat@demo", "bat123");
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }
}
