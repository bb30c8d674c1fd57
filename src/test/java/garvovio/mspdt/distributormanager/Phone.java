package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.CompanyServer;

/**
 * Drives the app under Robolectric as a phone would: it starts the launcher, opens every activity
 * that the shown one starts, hands results back when one finishes, and reads the screen.
 */
public class Phone {
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final List<Integer> requestCodes = new ArrayList<>();
    /** Intents that no activity of the app answers (settings, store, other apps). */
    public final List<Intent> external = new ArrayList<>();

    public static Phone start() {
        // A phone has been on for a while: the time since boot does not start near 0 (the login
        // button ignores taps in its first two seconds).
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // The app reads the networks' type names, which Robolectric's default networks lack.
        for (NetworkInfo network : RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName", ConnectivityManager.getNetworkTypeName(network.getType()));
        }
        Phone phone = new Phone();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        phone.push(Robolectric.buildActivity(MainActivity.class, launcher), -1);
        phone.settle();
        return phone;
    }

    /** The app's session, new for this test (the singleton would keep the last test's application). */
    public static SessionManager newSession() {
        ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
        Context context = RuntimeEnvironment.getApplication();
        return SessionManager.getInstance(context, context.getString(R.string.session_PREF_NAME));
    }

    /** The runtime permissions the salesman grants when the app asks (location, phone, camera, photos, Bluetooth). */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** A copy of the company server stand-in's data folder, for a test to add to. */
    public static Path copyOfServerData() throws IOException {
        Path source = Paths.get("stubs/server/data");
        Path data = Files.createTempDirectory("company");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = data.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        return data;
    }

    /** Starts the company server stand-in on a free port with that data and points the app at it. */
    public static HttpServer startCompanyServer(Path data) throws IOException {
        return startCompanyServer(data, 0);
    }

    /** The same on the given port, e.g. the stand-in's default 8765, where the app's taxpayer lookup URLs point. */
    public static HttpServer startCompanyServer(Path data, int port) throws IOException {
        HttpServer server = CompanyServer.start(port, data);
        System.setProperty("DM_SERVER_URL", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Opens the launcher and logs in on the login screen as a salesman types it. */
    public static Phone logIn(String user, String password) {
        Phone phone = start();
        phone.top(LoginActivity.class);
        phone.type(R.id.login_screen_username, user).type(R.id.login_screen_password, password);
        return phone.click(R.id.login_screen_button);
    }

    /** Logs in and waits for the route list with the day's customers. */
    public static Phone logInToRoute(String user, String password) {
        Phone phone = logIn(user, password);
        return phone.waitFor("the route list", () -> phone.top() instanceof MainActivity
                && ((ListView) phone.top().findViewById(R.id.maincustomerslistView)).getCount() > 0);
    }

    static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Runs a statement on the app's database. */
    public static void sql(String statement, Object... args) {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL(statement, args);
        db.close();
    }

    /** The first value that a query of the app's database gives, or null. */
    public static String one(String query, String... args) {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor cursor = db.rawQuery(query, args);
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return value;
    }

    /** The first column of each row that a query of the app's database gives. */
    public static List<String> column(String sql, String... args) {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        List<String> values = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return values;
    }

    /** A product of the salesman S001, as the products download stores it. */
    public static void product(String code, String name, String unit, String price, String barcode) {
        sql(s(R.string.appinfo_inv_product_insert), code, name, "", "G01", unit, "B01", price, "900", barcode, "", "96", "", "", "S001", "", "1",
                s(R.string.text_txt1), "0.5", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
    }

    /** Replaces a text that the file holds. */
    public static void replace(Path file, String text, String by) throws IOException {
        String json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        assertTrue(text, json.contains(text));
        Files.write(file, json.replace(text, by).getBytes(StandardCharsets.UTF_8));
    }

    /** Puts a text after one that the file holds (a row at the head of its list). */
    public static void prepend(Path file, String after, String text) throws IOException {
        replace(file, after, after + text);
    }

    /** What the company server stored for an endpoint: one record per send, empty when nothing came (or while it is being written). */
    public static JSONArray received(Path data, String endpoint) {
        Path file = data.resolve("received").resolve(endpoint + ".json");
        try {
            return Files.exists(file) ? new JSONArray(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)) : new JSONArray();
        } catch (IOException | JSONException e) {
            return new JSONArray();
        }
    }

    /** Fires the repeating alarm that the app armed for a receiver, as the alarm manager does. */
    public static void fireAlarm(Class<?> receiver) throws Exception {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                alarm.operation.send();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no alarm for " + receiver.getSimpleName());
    }

    /** The salesman's Bluetooth printer is paired. */
    public static void pairPrinter() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        shadowOf(bluetooth).setBondedDevices(new HashSet<>(Arrays.asList(bluetooth.getRemoteDevice("00:11:22:33:44:55"))));
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity top = top();
        if (!type.isInstance(top)) {
            throw new AssertionError("shown: " + top.getClass().getSimpleName() + ", expected " + type.getSimpleName() + "\n" + screenText());
        }
        return (T) top;
    }

    void push(ActivityController<? extends Activity> controller, int requestCode) {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(controller);
        requestCodes.add(requestCode);
        controller.setup();
    }

    /** Opens the next activity that was started, or drops the finished ones; false when nothing changed. */
    boolean step() {
        ShadowActivity.IntentForResult started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
        if (started != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Intent next = started.intent;
            int requestCode = started.requestCode;
            ComponentName component = next.getComponent();
            if (component == null) {
                component = next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
            }
            Class<? extends Activity> type = null;
            try {
                type = component == null ? null : Class.forName(component.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                type = null;
            }
            if (type == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                external.add(next);
            } else {
                push(Robolectric.buildActivity(type, next), requestCode);
            }
            return true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                ActivityController<? extends Activity> controller = stack.remove(i);
                int requestCode = requestCodes.remove(i);
                if (!activity.isDestroyed()) {
                    if (wasTop) {
                        controller.pause().stop();
                    }
                    controller.destroy();
                }
                if (wasTop && !stack.isEmpty()) {
                    ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                    if (requestCode >= 0) {
                        shadowOf(below.get()).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    below.restart().resume();
                }
                return true;
            }
        }
        return false;
    }

    /** Runs the main thread until the shown screen stops changing. */
    public Phone settle() {
        int quiet = 0;
        long end = System.currentTimeMillis() + 20000;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (step()) {
                quiet = 0;
            } else {
                quiet++;
                sleep(20);
            }
        }
        return this;
    }

    /** Runs the main thread, with background work going on, until the condition holds. */
    public Phone waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            settle();
            if (condition.getAsBoolean()) {
                return this;
            }
            sleep(100);
        }
        throw new AssertionError("timed out waiting for " + what + "\n" + screenText());
    }

    public Phone click(int id) {
        View view = top().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " on " + top().getClass().getSimpleName());
        }
        view.performClick();
        return settle();
    }

    /** Types into a field of the top screen, which keeps the focus as after a tap (the host reports none by itself). */
    public Phone type(int id, String text) {
        EditText field = top().findViewById(id);
        field.setText(text);
        shadowOf(top()).setCurrentFocus(field);
        return settle();
    }

    /** Taps a button two seconds after the last tap (the screens ignore quicker taps). */
    public Phone tap(int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        return click(id);
    }

    /** Closes the shown screen. */
    public Phone back() {
        top().finish();
        return settle();
    }

    /** Closes the screens over the launcher's route list. */
    public Phone backToRoute() {
        while (!(top() instanceof MainActivity)) {
            back();
        }
        return this;
    }

    /** A list of the shown screen. */
    public ListView list(int id) {
        return top().findViewById(id);
    }

    /** Opens a screen of the main menu from the launcher's menu icon. */
    public Phone menu(int entry) {
        click(R.id.mainmenu).top(MainMenuActivity.class);
        return click(entry);
    }

    /** Opens the download dialog of a list screen and downloads its default week. */
    public Phone download(int updateButton) {
        click(updateButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.isupdate).performClick();
        return this;
    }

    /** Sets the shown date picker to a day (yyyy-MM-dd) and confirms it. */
    public Phone pickDate(String day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(5, 7)) - 1, Integer.parseInt(day.substring(8)));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        return settle();
    }

    /** Taps the route's first customer and returns the actions dialog. */
    public Dialog routeActions() {
        ListView route = top(MainActivity.class).findViewById(R.id.maincustomerslistView);
        route.performItemClick(route.getChildAt(0), 0, 0);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the route's first customer and the row of the actions dialog. */
    public Phone routeAction(int rowId) {
        routeActions().findViewById(rowId).performClick();
        return settle();
    }

    /** Taps a row of a list. */
    public Phone tapRow(ListView list, int position) {
        list.getAdapter().getView(position, null, list).performClick();
        return settle();
    }

    /** Taps a row of a list and the row of the menu that it opens. */
    public Phone rowAction(ListView list, int position, int rowId) {
        list.getAdapter().getView(position, null, list).performClick();
        ShadowDialog.getLatestDialog().findViewById(rowId).performClick();
        return settle();
    }

    /**
     * From the route: Settings → Products and a download of its update button's list (0 the products, 1 the stock), up to
     * the toast that ends it. As on a phone, the screen's spinner reports no selection for its shown item.
     */
    public Phone productsDownload(int choice, int doneToast) {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        click(R.id.mainsettings).click(R.id.mainsettings_products).click(R.id.updatebuttonproduct);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        return waitFor("the download", () -> s(doneToast).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** On the product screen: taps a product's row and keys on its dialog's keypad; returns that dialog. */
    public AlertDialog keypad(int row, int... calcKeys) {
        DistributorTransProductStockActivity products = top(DistributorTransProductStockActivity.class);
        ListView list = products.findViewById(R.id.listviewstock);
        waitFor("the products", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.getAdapter().getView(row, null, list).performClick();
        AlertDialog dialog = (AlertDialog) products.adapter.productDialog;
        for (int key : calcKeys) dialog.findViewById(key).performClick();
        return dialog;
    }

    /** On the product screen: a quantity of the first products, one key of each row dialog's keypad, then confirm. */
    public Phone pick(int... calcKeys) {
        for (int row = 0; row < calcKeys.length; row++) keypad(row, calcKeys[row]).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return click(R.id.savebutton);
    }

    /** Taps the shown screen's camera button; the camera screen hands back the name of the picture that it took. */
    public Phone takePhoto(String photo) {
        CameraCaptureActivity camera = tap(R.id.buttontakepic).top(CameraCaptureActivity.class);
        camera.setResult(Activity.RESULT_OK, new Intent().putExtra("result", photo));
        camera.finish();
        return settle();
    }

    /** The first record that the company server stored for an endpoint, once one came. */
    public JSONObject sent(Path data, String endpoint) throws JSONException {
        waitFor(endpoint + " on the server", () -> received(data, endpoint).length() > 0);
        return received(data, endpoint).getJSONObject(0);
    }

    /** The texts of the shown views of the top screen and of a dialog over it, one per line. */
    public String screenText() {
        StringBuilder out = new StringBuilder();
        out.append("[").append(top().getClass().getSimpleName()).append("]\n");
        texts(top().getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("[dialog]\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.append("[toast] ").append(toast).append('\n');
        }
        return out.toString();
    }

    static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String value = text.getText().toString().trim();
            if (value.isEmpty() && text.getHint() != null && view instanceof EditText) {
                value = "<" + text.getHint() + ">";
            } else if (view instanceof EditText) {
                value = "[" + value + "]";
            }
            if (!value.isEmpty()) {
                out.append(value).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the top screen into a PNG file (needs Robolectric's native graphics). */
    public File screenshot(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
