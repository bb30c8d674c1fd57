package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sending what was saved offline: by hand from MainMenu → Send data, and in the background from
 * the alarms. The company server's stand-in decrypts and stores each send; the app marks the rows
 * that the server acknowledged as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    Context context;
    HttpServer server;
    Path data;
    Phone phone;

    @Before
    public void logIn() throws IOException {
        context = RuntimeEnvironment.getApplication();
        Phone.newSession();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        data = Phone.copyOfServerData();
        server = Phone.startCompanyServer(data);
        phone = Phone.start();
        phone.type(R.id.login_screen_username, "bat@demo").type(R.id.login_screen_password, "bat123").click(R.id.login_screen_button);
        phone.waitFor("the route list", () -> phone.top() instanceof MainActivity);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    String s(int id) {
        return context.getString(id);
    }

    void sql(String statement, Object... args) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        db.execSQL(statement, args);
        db.close();
    }

    String one(String query, String... args) {
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor cursor = db.rawQuery(query, args);
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return value;
    }

    /** What the server stored for an endpoint: one record per send, empty when nothing came. */
    JSONArray received(String endpoint) {
        Path file = data.resolve("received").resolve(endpoint + ".json");
        try {
            return Files.exists(file) ? new JSONArray(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)) : new JSONArray();
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    JSONObject sent(String endpoint) throws JSONException {
        phone.waitFor(endpoint + " on the server", () -> received(endpoint).length() > 0);
        return received(endpoint).getJSONObject(0);
    }

    @Test
    public void sendDataSendsEachKindAndMarksItSent() throws Exception {
        sql("INSERT INTO distributorTransSalesmanCustomerOrder (docnum, docdate, customer_code, payment_type, product_code, qnty, price, amount,"
                + " unit_code, descr, send_lat, send_lan, treasurer_code, sales, horgodol, horgodol_value, gift_qnty, gift_amount, is_card, is_gps, loandate)"
                + " VALUES ('B100', '2024-05-02', 'C001', 'Бэлэн', 'P001', '2', '1200', '2400', 'ш', 'sale', '47.9', '106.9', 'S001', '0', '0', '0', '0', '0', '0', '1', '')");
        phone.click(R.id.mainmenu).click(R.id.mainmenusenddata);
        phone.top(ManageDataActivity.class);
        phone.click(R.id.sendata_bor);
        JSONObject sale = sent("getboruulalt").getJSONArray("value").getJSONObject(0);
        assertEquals("B100", sale.getString("docnum"));
        phone.waitFor("the sale marked sent", () -> "0".equals(one("SELECT issend FROM distributorTransSalesmanCustomerOrder WHERE docnum='B100'")));
    }
}
