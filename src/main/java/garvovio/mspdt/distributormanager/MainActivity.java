package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The launcher and home screen: the day's customer route list of the logged-in salesman. Every
 * other screen registers itself in curopenactivity, and the menu in activitymovie, so that the
 * screens that end a flow can close them. With nobody logged in, or after Logout set the exit
 * flag, it opens LoginActivity over itself.
 */
public class MainActivity extends Activity {
    public static Activity curopenactivity;
    public static Activity activitymovie;

    SessionManager session;
    CommonUtilities utils = new CommonUtilities();
    ListView customerListView;
    TextView custNumbersText;
    Spinner viewTypeSpinner;
    ToggleButton byLocationToggle;
    EditText searchEditText;
    LinearLayout searchBeforeLayout;
    LinearLayout searchAfterLayout;
    RelativeLayout messageCountLayout;
    TextView messageCountText;
    InputMethodManager inputMethodManager;
    RouteListViewAdapter routeAdapter;
    ArrayList<RouteCustomer> customers = new ArrayList<RouteCustomer>();
    int messageCount = 0;
    String updateAsked = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        session = SessionManager.getInstance(MainActivity.this, getResources().getString(R.string.session_PREF_NAME));
        customerListView = (ListView) findViewById(R.id.maincustomerslistView);
        custNumbersText = (TextView) findViewById(R.id.maincustnumbers);
        viewTypeSpinner = (Spinner) findViewById(R.id.mainviewtypespinner);
        byLocationToggle = (ToggleButton) findViewById(R.id.viewbylocation);
        searchEditText = (EditText) findViewById(R.id.search);
        searchBeforeLayout = (LinearLayout) findViewById(R.id.itemsearchlayoutbefore);
        searchAfterLayout = (LinearLayout) findViewById(R.id.itemsearchlayoutafter);
        messageCountLayout = (RelativeLayout) findViewById(R.id.relative_layout_item_count3);
        messageCountText = (TextView) findViewById(R.id.mgscount);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ((TextView) findViewById(R.id.appversin)).setText("v" + BuildConfig.VERSION_NAME);
        searchAfterLayout.setVisibility(View.GONE);

        routeAdapter = new RouteListViewAdapter(MainActivity.this, customers);
        customerListView.setAdapter(routeAdapter);

        // Position 0 lists the customers whose visit days hold today, position 1 every customer.
        ArrayAdapter<String> viewTypes = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_spinner_item,
                new String[]{"Өнөөдрийн чиглэл", "Бүх харилцагч"});
        viewTypes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewTypeSpinner.setAdapter(viewTypes);
        viewTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadCustomers();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        byLocationToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loadCustomers();
            }
        });

        findViewById(R.id.mainmenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MainMenuActivity.class);
                intent.putExtra("noticount", Integer.toString(messageCount));
                startActivity(intent);
            }
        });
        findViewById(R.id.mainsettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingsMenuActivity.class));
            }
        });
        messageCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MessageActivity.class));
            }
        });

        findViewById(R.id.itemtextSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAfterLayout.setVisibility(View.VISIBLE);
                searchBeforeLayout.setVisibility(View.GONE);
                searchEditText.setText("");
                searchEditText.requestFocus();
                inputMethodManager.showSoftInput(searchEditText, 0);
            }
        });
        ((Button) findViewById(R.id.itemsearchtxtclear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBeforeLayout.setVisibility(View.VISIBLE);
                searchAfterLayout.setVisibility(View.GONE);
                searchEditText.setText("");
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                routeAdapter.filter(searchEditText.getText().toString());
                custNumbersText.setText(Integer.toString(routeAdapter.getCount()));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logout in the menu only sets the exit flag; the session ends here.
        if (session.getBoolean(getResources().getString(R.string.loginPrefs_exit), false)) {
            session.putBoolean(getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false);
        }
        if (!session.getBoolean(getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false)) {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            return;
        }
        // The day's master data is downloaded once a day: after the first login on this device,
        // and on a new day that began while the salesman stayed logged in. A failed download is
        // not asked for again by this screen the same day; the menu's update stays for that.
        String updateDayKey = getResources().getString(R.string.loginPrefs_distributorUpdateDay)
                + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        if (!session.getString(updateDayKey, "").equals(utils.getDate()) && !(updateDayKey + utils.getDate()).equals(updateAsked)) {
            updateAsked = updateDayKey + utils.getDate();
            startActivity(new Intent(MainActivity.this, UpdateInfoActivity.class));
            return;
        }
        loadCustomers();
        loadMessageCount();
    }

    /**
     * Reads the salesman's customers from the local database: those whose visit days (column mon,
     * for example "1,3,5" with Monday = 1) hold today, or all of them, sorted by route order or,
     * with the location toggle on, by distance from the current position.
     */
    void loadCustomers() {
        String treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        boolean todayOnly = viewTypeSpinner.getSelectedItemPosition() != 1;
        customers.clear();
        SQLiteDatabase db = new DatabaseHelper(MainActivity.this).getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT code, name, address, lat, lan, mon FROM distributor_shop_list"
                    + " WHERE treasurer_code=? AND (',' || replace(mon,' ','') || ',' LIKE ? OR ?='0') ORDER BY CAST(rownum AS INTEGER), name",
                    new String[]{treasurerCode, "%," + utils.getTodayDay() + ",%", todayOnly ? "1" : "0"});
            while (cursor.moveToNext()) {
                customers.add(new RouteCustomer(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        utils.ConvertStringToDouble(cursor.getString(3)), utils.ConvertStringToDouble(cursor.getString(4))));
            }
            cursor.close();
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "MA1");
        }
        db.close();
        if (byLocationToggle.isChecked()) {
            GPSTracker gpsTracker = new GPSTracker(MainActivity.this);
            final double lat = gpsTracker.getLatitude();
            final double lon = gpsTracker.getLongitude();
            for (RouteCustomer customer : customers) {
                customer.distance = utils.distance(lat, lon, customer.lat, customer.lon);
            }
            Collections.sort(customers, new Comparator<RouteCustomer>() {
                @Override
                public int compare(RouteCustomer a, RouteCustomer b) {
                    return Double.compare(a.distance, b.distance);
                }
            });
        }
        routeAdapter.filter(searchEditText.getText().toString());
        custNumbersText.setText(Integer.toString(routeAdapter.getCount()));
    }

    /**
     * The badge counts today's unread messages; the menu gets the same count.
     */
    void loadMessageCount() {
        messageCount = 0;
        SQLiteDatabase db = new DatabaseHelper(MainActivity.this).getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT count(*) FROM distributor_message WHERE treasurer_code=? AND isShow=1",
                    new String[]{session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
            if (cursor.moveToFirst()) {
                messageCount = cursor.getInt(0);
            }
            cursor.close();
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "MA2");
        }
        db.close();
        messageCountText.setText(Integer.toString(messageCount));
        messageCountLayout.setVisibility(messageCount > 0 ? View.VISIBLE : View.GONE);
    }

    static class RouteCustomer {
        final String code;
        final String name;
        final String address;
        final double lat;
        final double lon;
        double distance = -1;

        RouteCustomer(String code, String name, String address, double lat, double lon) {
            this.code = code;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
        }
    }

    /**
     * Shows the route list; the search filters the shown list by name or code.
     */
    class RouteListViewAdapter extends BaseAdapter {
        final LayoutInflater inflater;
        final List<RouteCustomer> all;
        final ArrayList<RouteCustomer> shown = new ArrayList<RouteCustomer>();

        RouteListViewAdapter(Context context, List<RouteCustomer> all) {
            this.inflater = LayoutInflater.from(context);
            this.all = all;
        }

        void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            shown.clear();
            for (RouteCustomer customer : all) {
                if (customer.name.toLowerCase(Locale.getDefault()).contains(charText) || customer.code.contains(charText)) {
                    shown.add(customer);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public RouteCustomer getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.main_listview_item, parent, false);
            }
            RouteCustomer customer = shown.get(position);
            ((TextView) view.findViewById(R.id.custname)).setText(customer.name);
            ((TextView) view.findViewById(R.id.custcode)).setText(customer.code);
            ((TextView) view.findViewById(R.id.custaddress)).setText(customer.address);
            ((TextView) view.findViewById(R.id.custdistview)).setText(customer.distance < 0 ? "" : utils.SetFormatView(customer.distance) + " м");
            return view;
        }
    }
}
