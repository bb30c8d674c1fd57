/*
 * Builds the App info list from the installed package, the device build, the screen metrics,
 * values stored in the session and the local database file. Each value goes through addRow into
 * infoRows as a map with the keys name, value and descr, and a SimpleAdapter binds those keys to
 * the three text views of each list item. All rows are added in onCreate before the adapter is
 * set, and the screen keeps no other state. The back and close buttons both just finish the
 * screen.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Settings → App info: the app's version, the device, the logged-in user, the server and the
 * local database, one row each.
 */
public class AppinfoActivity extends Activity {
    SessionManager session;
    /**
     * The SimpleAdapter keeps a reference to this list, so a row added after setAdapter would not
     * show until the adapter is notified.
     */
    ArrayList<HashMap<String, String>> infoRows = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default locale also decides how the String.format call for the database size below
        // writes its decimal separator.
        Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
        setContentView(R.layout.activity_appinfo);

        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        // Records this screen in MainActivity's static curopenactivity field.
        MainActivity.curopenactivity = this;

        // Only on API levels above UPSIDE_DOWN_CAKE is the header pushed down by 35 dp, converted
        // to pixels for this screen's density. The cast assumes the header sits in a LinearLayout,
        // or it throws ClassCastException.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout rl = (RelativeLayout) findViewById(R.id.mainsettingsrelativeLayout1);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35,
                    rl.getResources().getDisplayMetrics());
            rl.setLayoutParams(layoutParams);
        }

        // One listener serves both buttons, because each only closes the screen.
        View.OnClickListener close = new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        };
        ((Button) findViewById(R.id.appinfobackbutton)).setOnClickListener(close);
        ((Button) findViewById(R.id.appinfoclosebutton)).setOnClickListener(close);

        // If the package lookup fails, the version row is left out and the list starts with the
        // device row; the error is recorded under AI1.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // For example, versionName 2.1 and versionCode 7 show as "2.1 (7)", with the package
            // name as the description.
            addRow(getResources().getString(R.string.text_appinfo_version), packageInfo.versionName + " (" + packageInfo.versionCode + ")", getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            AppController.getInstance().trackException(e, "AI1");
        }
        addRow(getResources().getString(R.string.text_appinfo_device), Build.MANUFACTURER + " " + Build.MODEL,
                "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        addRow(getResources().getString(R.string.text_appinfo_screen), metrics.widthPixels + " x " + metrics.heightPixels, "dpi " + metrics.densityDpi);
        // Each session lookup falls back to "", so a key that was never stored shows an empty
        // value rather than failing.
        addRow(getResources().getString(R.string.text_appinfo_deviceid), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), "");
        addRow(getResources().getString(R.string.text_appinfo_user), session.getString(getResources().getString(R.string.loginPrefs_username), ""),
                session.getString(getResources().getString(R.string.loginPrefs_name), ""));
        addRow(getResources().getString(R.string.text_appinfo_salesmancode), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""), "");
        addRow(getResources().getString(R.string.text_appinfo_server), session.getString(getResources().getString(R.string.session_KEY_IS_realurl), ""), "");

        // The database is opened only to read its version and path, and it is closed at once. The
        // file size is read afterwards from the File object, which does not need an open database.
        DatabaseHelper helper = new DatabaseHelper(this);
        SQLiteDatabase database = helper.getReadableDatabase();
        String dbVersion = Integer.toString(database.getVersion());
        File dbFile = new File(database.getPath());
        database.close();
        // The byte count is divided by 1048576 and shown with two decimals, so 3145728 bytes shows
        // as "3.00 MB". A file that does not exist has length 0 and shows as "0.00 MB".
        addRow(getResources().getString(R.string.text_appinfo_database), dbFile.getName() + " v" + dbVersion,
                String.format(Locale.getDefault(), "%.2f MB", dbFile.length() / 1048576f));

        ListView listView = (ListView) findViewById(R.id.listviewappinfo);
        // The key array and the view id array pair up by position: name goes to custname, value to
        // custcode and descr to custaddress. Both arrays must keep the same order and length.
        listView.setAdapter(new SimpleAdapter(this, infoRows, R.layout.appinfo_listview_item,
                new String[]{"name", "value", "descr"},
                new int[]{R.id.custname, R.id.custcode, R.id.custaddress}));
    }

    void addRow(String name, String value, String descr) {
        HashMap<String, String> row = new HashMap<String, String>();
        row.put("name", name);
        row.put("value", value);
        row.put("descr", descr);
        infoRows.add(row);
    }
}
