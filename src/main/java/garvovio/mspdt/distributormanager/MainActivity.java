/*
 * Lists the logged-in salesman's customers, either today's route or all of them, with search,
 * distance sorting, the day's status markers and an unread-message badge, and opens a per-customer
 * actions dialog on a tap. onResume gates everything: it ends the session when the exit flag is
 * set, sends a logged-out user to LoginActivity, and opens UpdateInfoActivity once a day before
 * anything is loaded. loadCustomers refills the shared customers list and then calls loadStatuses
 * to fill statuses and statusTypes; RouteListViewAdapter filters that list into the shown rows and
 * reads both maps in getView. Income and no-sale are saved here directly, each writing its
 * document, a log row and the day's status to the local database.
 */
package garvovio.mspdt.distributormanager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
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
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The launcher and home screen: the day's customer route list of the logged-in salesman. Every
 * other screen registers itself in curopenactivity, and the menu in activitymovie, so that the
 * screens that end a flow can close them. With nobody logged in, or after Logout set the exit
 * flag, it opens LoginActivity over itself.
 */
public class MainActivity extends Activity {
    /**
     * Only one screen is held at a time: each screen that registers replaces the previous one.
     */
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
    /**
     * The same list object is handed to the adapter as its full list, so loadCustomers refills it
     * in place and must call filter afterwards for the rows to change.
     */
    ArrayList<RouteCustomer> customers = new ArrayList<RouteCustomer>();
    /**
     * Customer code to the latest status text of today; a code missing here means that customer
     * has no status row today.
     */
    final HashMap<String, String> statuses = new HashMap<String, String>();
    /**
     * Customer code to the set of status types written today, which getView reads to show one
     * marker per type.
     */
    final HashMap<String, HashSet<String>> statusTypes = new HashMap<String, HashSet<String>>();
    int messageCount = 0;
    /**
     * Holds the update-day key joined with the date for which UpdateInfoActivity was last opened,
     * so returning from it on the same day does not open it again; it lasts only as long as this
     * activity instance.
     */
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
        ((TextView) findViewById(R.id.appversin)).setText(getResources().getString(R.string.app_footer) + BuildConfig.VERSION_NAME);
        // The search field starts hidden; only the search icon shows until it is tapped.
        searchAfterLayout.setVisibility(View.GONE);

        routeAdapter = new RouteListViewAdapter(MainActivity.this, customers);
        customerListView.setAdapter(routeAdapter);
        customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position refers to the filtered rows, so getItem reads from shown rather
                // than from the full list.
                showActions(routeAdapter.getItem(position));
            }
        });

        // Position 0 lists the customers whose visit days hold today, position 1 every customer.
        ArrayAdapter<String> viewTypes = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_spinner_item,
                new String[]{getResources().getString(R.string.text_main_routetoday), getResources().getString(R.string.text_main_allcustomers)});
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
        // Both the view type and the distance toggle reload from the database, rather than only
        // re-sorting the rows already loaded.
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
                // The unread count from the last loadMessageCount goes along as text.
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
        // The server address screens, behind their admin password.
        findViewById(R.id.mainsettings).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the short-click handler does not also
                // open the settings menu.
                startActivity(new Intent(MainActivity.this, SetConfigLoginActivity.class));
                return true;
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
                // Each opening starts from an empty search, which the text watcher turns into the
                // full list.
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
                // Clearing the text refilters to every customer before the field is hidden.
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
                // Each edit refilters from the full list, and the count then shows the number of
                // rows shown, not the number loaded.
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
            // The exit flag is not cleared here, so while it stays set every resume ends the
            // session again.
            session.putBoolean(getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false);
        }
        if (!session.getBoolean(getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false)) {
            // Returns without loading, so the list is not refreshed until a login succeeds and
            // this screen resumes.
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            return;
        }
        // The day's master data is downloaded once a day: after the first login on this device,
        // and on a new day that began while the salesman stayed logged in. A failed download is
        // not asked for again by this screen the same day; the menu's update stays for that.
        String updateDayKey = getResources().getString(R.string.loginPrefs_distributorUpdateDay)
                + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        // Both checks join the day key, which ends in the salesman code, with today's date. The
        // first is true while the stored day for this salesman differs from today; the second is
        // true while this instance has not yet asked for today. After one ask, a failed download
        // leaves the stored day old but makes the second check false, so the list loads.
        if (!session.getString(updateDayKey, "").equals(utils.getDate()) && !(updateDayKey + utils.getDate()).equals(updateAsked)) {
            updateAsked = updateDayKey + utils.getDate();
            startActivity(new Intent(MainActivity.this, UpdateInfoActivity.class));
            // Skips loading, because the list and badge load on the resume that follows
            // UpdateInfoActivity.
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
        // Any position other than 1, including no selection (-1), counts as today's route.
        boolean todayOnly = viewTypeSpinner.getSelectedItemPosition() != 1;
        customers.clear();
        SQLiteDatabase db = new DatabaseHelper(MainActivity.this).getReadableDatabase();
        try {
            // For today = 3 the day pattern is "%,3,%", and the third argument is "1" for today's
            // route and "0" for all customers.
            Cursor cursor = db.rawQuery(getResources().getString(R.string.main_sql_sel_distributor_shop_list), new String[]{treasurerCode, "%," + utils.getTodayDay() + ",%", todayOnly ? "1" : "0"});
            while (cursor.moveToNext()) {
                // Columns 0 to 4 are code, name, address, latitude and longitude; the nullable
                // columns 6 to 9 are stored as empty text, so the intent extras and the tel: uri
                // never carry null.
                RouteCustomer customer = new RouteCustomer(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        utils.ConvertStringToDouble(cursor.getString(3)), utils.ConvertStringToDouble(cursor.getString(4)));
                customer.priceCode = cursor.isNull(6) ? "" : cursor.getString(6);
                customer.payType = cursor.isNull(7) ? "" : cursor.getString(7);
                customer.ttd = cursor.isNull(8) ? "" : cursor.getString(8);
                customer.phone = cursor.isNull(9) ? "" : cursor.getString(9);
                customers.add(customer);
            }
            cursor.close();
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "MA1");
        }
        db.close();
        // Sorting needs a location the tracker can give that is not 0,0; otherwise every distance
        // stays -1, the rows show no distance and they keep the query's order.
        if (byLocationToggle.isChecked()) {
            GPSTracker gpsTracker = new GPSTracker(MainActivity.this);
            final double lat = gpsTracker.getLatitude();
            final double lon = gpsTracker.getLongitude();
            if (gpsTracker.canGetLocation() && (lat != 0 || lon != 0)) {
                for (RouteCustomer customer : customers) {
                    // Every load builds new RouteCustomer objects, so distances are always
                    // measured afresh and never carried over from an earlier sort.
                    customer.distance = utils.distance(lat, lon, customer.lat, customer.lon);
                }
                // Ascending order: the nearest customer comes first.
                Collections.sort(customers, new Comparator<RouteCustomer>() {
                    @Override
                    public int compare(RouteCustomer a, RouteCustomer b) {
                        return Double.compare(a.distance, b.distance);
                    }
                });
            }
        }
        // Statuses are read after the list so that both maps match this load before the adapter
        // draws.
        loadStatuses();
        // Reapplies the current search text so the shown rows come from the new list; an empty
        // search shows everyone.
        routeAdapter.filter(searchEditText.getText().toString());
        custNumbersText.setText(Integer.toString(routeAdapter.getCount()));
    }

    /**
     * The badge counts the unread messages (isread '1' until opened); the menu gets the same count.
     */
    void loadMessageCount() {
        // Reset first so that a failed query hides the badge rather than showing an old count.
        messageCount = 0;
        SQLiteDatabase db = new DatabaseHelper(MainActivity.this).getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(getResources().getString(R.string.main_sql_sel_noread_distributor_message), new String[]{session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
            if (cursor.moveToFirst()) {
                messageCount = cursor.getInt(0);
            }
            cursor.close();
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "MA2");
        }
        db.close();
        messageCountText.setText(Integer.toString(messageCount));
        // The badge shows only when the count is above 0.
        messageCountLayout.setVisibility(messageCount > 0 ? View.VISIBLE : View.GONE);
    }

    static class RouteCustomer {
        final String code;
        final String name;
        final String address;
        final double lat;
        final double lon;
        /**
         * -1 marks a distance that was not measured; getView shows nothing for any negative value.
         */
        double distance = -1;
        /**
         * These four optional columns default to empty text and travel as intent extras or in the
         * tel: uri.
         */
        String priceCode = "";
        String payType = "";
        String ttd = "";
        String phone = "";

        RouteCustomer(String code, String name, String address, double lat, double lon) {
            this.code = code;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
        }
    }

    /**
     * Reads today's distributor_custstatus rows of the salesman, which every flow that ends at a
     * customer writes (one type a flow: ordr, move, diss, ...): the latest status text of each
     * customer and the types it has today.
     */
    void loadStatuses() {
        statuses.clear();
        statusTypes.clear();
        SQLiteDatabase db = new DatabaseHelper(MainActivity.this).getReadableDatabase();
        try {
            // The arguments are bound in this order: today's date, then the salesman code.
            Cursor cursor = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_distributor_custstatus),
                    new String[]{utils.getDate(), treasurerCode()});
            // Newest first: the first row of a customer is its latest status.
            while (cursor.moveToNext()) {
                // Only a customer's first row sets its status text; for rows (C1, text A, ordr)
                // then (C1, text B, move), statuses holds A and statusTypes holds ordr and move.
                if (!statuses.containsKey(cursor.getString(0))) {
                    statuses.put(cursor.getString(0), cursor.getString(1));
                    statusTypes.put(cursor.getString(0), new HashSet<String>());
                }
                // The set always exists here, because the branch above creates it on a code's
                // first row.
                statusTypes.get(cursor.getString(0)).add(cursor.getString(2));
            }
            cursor.close();
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "MA3");
        }
        db.close();
    }

    /**
     * Shows the route list; the search filters the shown list by name or code. Each row shows the
     * customer's latest status of the day and one marker per kind of work done there today; a tap
     * on the row opens the customer's actions.
     */
    class RouteListViewAdapter extends BaseAdapter {
        final LayoutInflater inflater;
        final List<RouteCustomer> all;
        final ArrayList<RouteCustomer> shown = new ArrayList<RouteCustomer>();

        RouteListViewAdapter(Context context, List<RouteCustomer> all) {
            this.inflater = LayoutInflater.from(context);
            this.all = all;
        }

        /**
         * Keeps a customer when the lowered text is a substring of the lowered name or code, so an
         * empty text keeps everyone; e.g. "ab" keeps a customer coded "AB12".
         */
        void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            shown.clear();
            for (RouteCustomer customer : all) {
                if (customer.name.toLowerCase(Locale.getDefault()).contains(charText) || customer.code.toLowerCase(Locale.getDefault()).contains(charText)) {
                    shown.add(customer);
                }
            }
            // Tells the list to redraw from shown, which is its only source of rows.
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
            // The id is the position in the filtered rows, so it does not stay with a customer
            // when the filter changes.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are reused; every text and marker is set on each call, so a reused row never
            // shows another customer's values.
            if (view == null) {
                view = inflater.inflate(R.layout.main_listview_item, parent, false);
            }
            // The distance cell is blank for a negative distance; otherwise the formatted value
            // gets the meter suffix.
            RouteCustomer customer = shown.get(position);
            ((TextView) view.findViewById(R.id.custname)).setText(customer.name);
            ((TextView) view.findViewById(R.id.custcode)).setText(customer.code);
            ((TextView) view.findViewById(R.id.custaddress)).setText(customer.address);
            ((TextView) view.findViewById(R.id.custdistview)).setText(customer.distance < 0 ? "" : utils.SetFormatView(customer.distance) + getResources().getString(R.string.text_main_meter));
            String status = statuses.get(customer.code);
            TextView statusView = (TextView) view.findViewById(R.id.cust_status);
            statusView.setText(status == null ? "" : status);
            statusView.setVisibility(status == null ? View.GONE : View.VISIBLE);

            HashSet<String> types = statusTypes.get(customer.code);
            marker(view, R.id.image_sales, types, getResources().getString(R.string.text_status_ordr));
            marker(view, R.id.image_cr, types, getResources().getString(R.string.text_status_cr));
            marker(view, R.id.image_cart, types, getResources().getString(R.string.text_status_move));
            marker(view, R.id.image_dismiss_return, types, getResources().getString(R.string.text_status_diss));
            // The distribution writers put the type as the literal 'dist'.
            marker(view, R.id.image_distribution_icon, types, "dist");
            marker(view, R.id.image_toroljilt, types, getResources().getString(R.string.text_status_toroljilt));
            marker(view, R.id.image_mhugtsaa, types, getResources().getString(R.string.text_status_mhugtsaa));
            marker(view, R.id.image_pollimg, types, getResources().getString(R.string.text_status_poll));
            marker(view, R.id.image_nosalecomment, types, getResources().getString(R.string.text_status_nosale));
            marker(view, R.id.image_selectaction_newcostimg, types, getResources().getString(R.string.text_status_custimg));
            marker(view, R.id.image_newcostumer, types, getResources().getString(R.string.text_status_newcust));
            return view;
        }

        /**
         * A null set, meaning the customer has no status today, hides every marker.
         */
        void marker(View row, int iconId, HashSet<String> types, String type) {
            ((ImageView) row.findViewById(iconId)).setVisibility(types != null && types.contains(type) ? View.VISIBLE : View.GONE);
        }
    }

    String treasurerCode() {
        return session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
    }

    /** A module switch of ModuleSettingsActivity: on until it is first turned off. */
    boolean switchOn(int switchKey) {
        // A missing key returns 1, so a module stays on until the settings store another value.
        return session.getInt(getResources().getString(switchKey), 1) == 1;
    }

    /** The customer extras that the customer screens read. */
    Intent customerIntent(Class<?> target, RouteCustomer customer) {
        // The extras are looked up by key, so these exact strings, costumercode included, are what
        // a receiving screen has to read.
        Intent intent = new Intent(MainActivity.this, target);
        intent.putExtra("costumercode", customer.code);
        intent.putExtra("cut_name", customer.name);
        intent.putExtra("costumerpricecode", customer.priceCode);
        intent.putExtra("paytype", customer.payType);
        intent.putExtra("ttd", customer.ttd);
        intent.addCategory(Intent.CATEGORY_HOME);
        return intent;
    }

    /**
     * Shows a row of the actions dialog while its switch is on (0: no switch, always); with an
     * intent, a tap stores the flow's activeactivity (null leaves it) and opens the screen.
     */
    View actionRow(final Dialog dialog, int rowId, int switchKey, final Intent intent, final String activeActivity) {
        View row = dialog.findViewById(rowId);
        // A row shows when it has no switch (0) or its switch is on; a hidden row still gets its
        // listener but cannot be tapped.
        row.setVisibility(switchKey == 0 || switchOn(switchKey) ? View.VISIBLE : View.GONE);
        if (intent != null) {
            // The intent is built before the dialog shows and is reused for each tap, so its
            // extras hold the values read when the dialog opened.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null leaves the stored activeactivity as it was, while an empty string
                    // overwrites it with empty text, as the new-customer row does.
                    if (activeActivity != null) {
                        session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), activeActivity);
                    }
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
        }
        // The row is returned so the caller can set its own click listener, which replaces any
        // listener set here.
        return row;
    }

    /**
     * The customer's actions, the dialog that BonusCardCustomersActivity opens for a card holder:
     * here every row whose module switch is on.
     */
    void showActions(final RouteCustomer customer) {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.selectactions);
        dialog.setCanceledOnTouchOutside(false);
        // Neither back nor a touch outside closes the dialog; only its two buttons or an action
        // do.
        dialog.setCancelable(false);
        dialog.setTitle(customer.name + "(" + customer.code + ")");
        dialog.getWindow().setGravity(Gravity.TOP);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.selectaction_backbutton).setOnClickListener(close);
        dialog.findViewById(R.id.selectaction_closebutton).setOnClickListener(close);
        String yes = getResources().getString(R.string.defstryes);
        String no = getResources().getString(R.string.defstrno);

        // Sale and order: the product screen picks its save screen from activeactivity.
        Intent sale = customerIntent(DistributorTransProductStockActivity.class, customer);
        sale.putExtra("sanal", no);
        sale.putExtra("sanalarraylist", "");
        sale.putExtra("sanalarraylist2", "");
        actionRow(dialog, R.id.selectaction_sale, R.string.setting_KEY_bcheckBox, sale, getResources().getString(R.string.dtpsa_boruulalt));
        // The order row uses a copy of the sale intent, so both carry the same extras and differ
        // only in the activeactivity stored on tap.
        actionRow(dialog, R.id.selectaction_move, R.string.setting_KEY_acheckBox, new Intent(sale), getResources().getString(R.string.text_zahilaga));
        Intent receivable = customerIntent(ReportsalesmanPaymentActivity.class, customer);
        receivable.putExtra("date1", "");
        receivable.putExtra("date2", "");
        receivable.putExtra("onclicks", no);
        // The receivable report opens with empty dates and onclicks set to no, and a tap stores
        // reportsalesman as activeactivity.
        actionRow(dialog, R.id.selectaction_ablaga, R.string.setting_KEY_ablagaecheckBox, receivable, "reportsalesman");
        // Return by invoice: the customer's invoices, then the return save screen.
        actionRow(dialog, R.id.selectaction_buts, R.string.setting_KEY_disscheckBox,
                customerIntent(DistributorCustomerOrderViewActivity.class, customer), getResources().getString(R.string.dtpsa_butsaalt));
        actionRow(dialog, R.id.selectaction_poll, R.string.setting_KEY_pollecheckBox, customerIntent(CustomerPollActivity.class, customer), null);
        // The suggestion may end in a sale and, with the order-suggestion switch, in an order.
        Intent suggestion = customerIntent(DistributorNuutsSanalActivity.class, customer);
        suggestion.putExtra("custnames", customer.name);
        // This extra's key is the resource text itself, and its value is yes only while the sale
        // module switch is on.
        suggestion.putExtra(getResources().getString(R.string.dtpsa_boruulalt), switchOn(R.string.setting_KEY_bcheckBox) ? yes : no);
        suggestion.putExtra("zahi", switchOn(R.string.setting_KEY_zscheckBox) ? yes : no);
        actionRow(dialog, R.id.selectaction_nuuts, R.string.setting_KEY_nuutscheckBox, suggestion, null);
        actionRow(dialog, R.id.selectaction_toroljiltlayoutliner, R.string.setting_KEY_toroljiltcheckBox,
                customerIntent(ProductActiveCountActivity.class, customer).putExtra("inputtype", "0"), null);
        actionRow(dialog, R.id.selectaction_hugtsaanymedegdellayoutliner, R.string.setting_KEY_hugtsaanymedegcheckBox,
                customerIntent(ProductActiveCountActivity.class, customer).putExtra("inputtype", "1"), null);
        actionRow(dialog, R.id.selectaction_baraaimglayout, R.string.setting_KEY_baraacheckBox,
                customerIntent(TakePictureProductActivity.class, customer).putExtra("pictype", "product"), null);
        // Switch key 0: the customer image row is always shown.
        actionRow(dialog, R.id.selectaction_newcustimg, 0, customerIntent(NewImgCustomerActivity.class, customer).putExtra("custnames", customer.name), null);
        actionRow(dialog, R.id.selectaction_custdetailslayoutliner, R.string.setting_KEY_custdetailsecheckBox,
                customerIntent(CustomerDetailsActivity.class, customer), getResources().getString(R.string.dtpsa_custdetails));
        // The map as the menu opens it.
        actionRow(dialog, R.id.selectaction_gmap, R.string.setting_KEY_gmapcheckBox, customerIntent(GMapActivity.class, customer).putExtra("setlocation", no), null);
        // A plain new customer: not the one prefilled from the nearby search (newloccust).
        actionRow(dialog, R.id.selectaction_newcostumer, 0, new Intent(MainActivity.this, NewCustomerActivity.class).addCategory(Intent.CATEGORY_HOME), "");
        // The call row gets no intent, so actionRow only sets its visibility and this listener
        // handles the tap.
        actionRow(dialog, R.id.selectaction_callto, R.string.setting_KEY_calltocheckBox, null, null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login asks for CALL_PHONE; without it the dialer opens with the number.
                boolean canCall = checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                // An empty phone still builds a tel: uri, just without a number.
                startActivity(new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + customer.phone)));
                dialog.dismiss();
            }
        });
        actionRow(dialog, R.id.selectaction_orlogo, R.string.setting_KEY_ocheckBox, null, null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The actions dialog closes before the income dialog opens, so cancelling the
                // amount returns to the list, not to the actions.
                dialog.dismiss();
                askIncome(customer);
            }
        });
        actionRow(dialog, R.id.selectaction_nosale, R.string.setting_KEY_nosalecheckBox, null, null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no reason to pick, the actions dialog stays open behind the notice;
                // otherwise it closes while the reason list shows.
                if (chooseNoSaleReason(customer)) {
                    dialog.dismiss();
                }
            }
        });
        // No screen reads the sale templates (distributorTransSalesmanZagvar), and none takes a
        // customer's feedback (its New ends in the product screen, which saves none). The map's
        // add-position row is hidden as BonusCardCustomersActivity hides it.
        dialog.findViewById(R.id.selectaction_zagvar).setVisibility(View.GONE);
        dialog.findViewById(R.id.selectaction_gmapaddposition).setVisibility(View.GONE);
        dialog.findViewById(R.id.selectaction_custfeedbacklayoutliner).setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Income at the customer, taken as BonusCardCustomersActivity takes it: the amount dialog,
     * then the hand-in document, its log and the day's 'hand' status as its InsToDb writes them,
     * here kept for the senders (issend 1).
     */
    void askIncome(final RouteCustomer customer) {
        final Dialog dialogOr = new Dialog(MainActivity.this);
        dialogOr.setContentView(R.layout.activity_distributor_hand_order_save);
        dialogOr.setTitle(R.string.text_orlogosavetxt);
        dialogOr.setCancelable(false);
        dialogOr.setCanceledOnTouchOutside(false);
        final EditText amountEdit = (EditText) dialogOr.findViewById(R.id.desrchand);
        amountEdit.addTextChangedListener(new NumberTextWatcher(amountEdit));
        ((TextView) dialogOr.findViewById(R.id.textView1savehand)).setText(customer.name);
        dialogOr.findViewById(R.id.savebtnhand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commas are removed before the amount is checked, so "1,500" is read as 1500.
                String amount = amountEdit.getText().toString().replace(",", "");
                String descr = ((EditText) dialogOr.findViewById(R.id.handdesrcmove)).getText().toString();
                // An empty amount brings an error dialog and a zero or negative amount a toast; in
                // both cases the amount dialog stays open for another try.
                if (amount.isEmpty()) {
                    new AlertDialog.Builder(MainActivity.this).setTitle(R.string.text_error).setMessage(R.string.text_novamountvalue)
                            .setPositiveButton(R.string.text_close, null).show();
                } else if (utils.ConvertStringToDouble(amount) <= 0) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.text_amountzero), Toast.LENGTH_LONG).show();
                } else {
                    // Only a positive amount closes the dialog and saves.
                    dialogOr.dismiss();
                    saveIncome(customer, amount, descr);
                }
            }
        });
        dialogOr.findViewById(R.id.closebtnhand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOr.dismiss();
            }
        });
        dialogOr.show();
    }

    void saveIncome(RouteCustomer customer, String amount, String descr) {
        GPSTracker gps = new GPSTracker(MainActivity.this);
        // Without a current fix, the position falls back to the last one stored in the session, or
        // 0 when none was stored.
        String lat = gps.canGetLocation() ? Double.toString(gps.getLatitude()) : Float.toString(session.getFloat("previousLatitude", 0));
        String lon = gps.canGetLocation() ? Double.toString(gps.getLongitude()) : Float.toString(session.getFloat("previousLongitude", 0));
        // The income counts as on site (tiim) when the distance to the customer's stored position
        // is under 200, otherwise as uguij; a customer with no stored position is measured against
        // 0,0.
        String onSite = getResources().getString(utils.distance(MainActivity.this, utils.ConvertStringToDouble(lat), utils.ConvertStringToDouble(lon),
                customer.lat, customer.lon) < 200 ? R.string.dtpsa_tiim : R.string.dtpsa_uguij);
        String treasurer = treasurerCode();
        String today = utils.getDate();
        String now = utils.getDateTime();
        // The bill number is the stored counter plus 1, e.g. 7 gives 8; the counter is written
        // back only after every insert has run, so a failing insert leaves it unchanged.
        int billNumber = session.getInt(getResources().getString(R.string.session_KEY_IS_handdocnum), 0) + 1;
        // Ten hex digits of a random UUID, then the salesman code without "emp", the date without
        // separators and the bill number; e.g. salesman emp12 with bill 8 gives the ten digits,
        // 12, the date, then 8.
        String docnum = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 10) + treasurer.replace("emp", "") + utils.getDateNoLine() + billNumber;
        String hand = getResources().getString(R.string.text_status_hand);
        SQLiteDatabase db = new DatabaseHelper(MainActivity.this).getWritableDatabase();
        // The resource ends inside an open quoted text, so the first ? (docnum) is joined onto it with ||.
        db.execSQL(getResources().getString(R.string.dtpsa_insert_distributorCustomerHandIn) + "' || ?,?,?,?,?,?,?,?,?,0,'1',?,?);",
                new Object[]{docnum, billNumber, today, descr, customer.code, amount, lat, lon, treasurer, now, onSite});
        // The log row's reference is "2," plus the bill number, stored with the group code, the
        // current time in milliseconds, the device code and the salesman.
        db.execSQL(getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,?,1,?,?,?);", new Object[]{now,
                getResources().getString(R.string.text_orlogoabsan) + " " + billNumber + " ," + getResources().getString(R.string.txt_ochson) + onSite,
                session.getString(getResources().getString(R.string.loginPrefs_groupcode), ""), "2," + billNumber, Long.toString(System.currentTimeMillis()),
                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), treasurer});
        // Deleting today's hand status for this customer before the insert keeps one such row per
        // customer per day; its text is the status word followed by the time.
        db.execSQL(getResources().getString(R.string.dtpsa_delete_distributor_custstatus) + "? and treasurer_code=? and type=? and docdate=?",
                new Object[]{customer.code, treasurer, hand, today});
        db.execSQL(getResources().getString(R.string.dtpsa_ins_distributor_custstatus), new Object[]{customer.code, today, treasurer, hand + " " + now, hand});
        db.close();
        // Stored only now, so the next income continues from this bill number.
        session.putInt(getResources().getString(R.string.session_KEY_IS_handdocnum), billNumber);
        // The action text is 3, the customer code and the bill number, joined by commas.
        gps.SaveAndSendAction("3," + customer.code + "," + billNumber);
        Toast.makeText(MainActivity.this, getResources().getString(R.string.text_orlogosave), Toast.LENGTH_SHORT).show();
        Intent intent;
        // With the print setting tiim, the new document goes to printing; with the setting absent
        // or set to anything else, today's hand-in list opens.
        if (session.getString(getResources().getString(R.string.appconfig_ocheckBox), getResources().getString(R.string.dtpsa_uguij))
                .equals(getResources().getString(R.string.dtpsa_tiim))) {
            intent = new Intent(MainActivity.this, PrintMiniActivity.class);
            intent.putExtra("atype", getResources().getString(R.string.text_orlogo));
            intent.putExtra("reprint", getResources().getString(R.string.defstrno));
            intent.putExtra("docnum", docnum);
            intent.putExtra("docnumnovat", "");
            intent.putExtra("docnumvat0", "");
            intent.putExtra("costumercode", customer.code);
        } else {
            intent = new Intent(MainActivity.this, DistributorTransSalesmanHandInActivity.class);
            intent.putExtra("viewtype", getResources().getString(R.string.text_txt0));
            intent.putExtra("viewdate", today);
        }
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * No sale at the customer: the salesman picks a reason (saleComment, from the customers' download) and
     * one row a customer a day goes to distributor_salesman_notsale, which the senders post. False
     * when there is no reason to pick.
     */
    boolean chooseNoSaleReason(final RouteCustomer customer) {
        // codes and names stay index-aligned, so the picked index selects both the name shown and
        // the reason code saved.
        final ArrayList<String> codes = new ArrayList<String>();
        final ArrayList<String> names = new ArrayList<String>();
        SQLiteDatabase db = new DatabaseHelper(MainActivity.this).getReadableDatabase();
        Cursor cursor = db.rawQuery(getResources().getString(R.string.login_sql_sel_nosale), new String[]{treasurerCode()});
        while (cursor.moveToNext()) {
            codes.add(cursor.getString(0));
            names.add(cursor.getString(1));
        }
        cursor.close();
        db.close();
        // Returns false with a notice when the salesman has no reasons.
        if (codes.isEmpty()) {
            new AlertDialog.Builder(MainActivity.this).setTitle(R.string.text_ankhaar).setMessage(R.string.text_nosalecommenterror)
                    .setPositiveButton(R.string.btnClose, null).show();
            return false;
        }
        // -1 preselects nothing, and a pick saves at once, with no confirm button.
        new AlertDialog.Builder(MainActivity.this).setTitle(R.string.p_text_amjilgui)
                .setSingleChoiceItems(names.toArray(new String[0]), -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.p_app_txt_comment) + ":" + names.get(which), Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                        saveNoSale(customer, codes.get(which));
                    }
                })
                .setNegativeButton(R.string.btnClose, null).show();
        // Returns true as soon as the list is shown, even if the salesman then closes it without
        // picking.
        return true;
    }

    void saveNoSale(RouteCustomer customer, String reasonCode) {
        GPSTracker gps = new GPSTracker(MainActivity.this);
        // Without a location nothing is saved; the settings prompt shows, and the actions dialog
        // has already closed.
        if (!gps.canGetLocation()) {
            CommonUtilities.showSettingsAlert(MainActivity.this);
            return;
        }
        String treasurer = treasurerCode();
        String today = utils.getDate();
        String now = utils.getDateTime();
        String nosale = getResources().getString(R.string.text_status_nosale);
        SQLiteDatabase db = new DatabaseHelper(MainActivity.this).getWritableDatabase();
        // One no-sale row per customer per day: when today's query finds one for this customer and
        // salesman, the save stops with a notice.
        Cursor cursor = db.rawQuery(getResources().getString(R.string.dtpsa_sel_comment_distributor_salesman_notsale), new String[]{today, customer.code, treasurer});
        boolean saved = cursor.getCount() > 0;
        cursor.close();
        if (saved) {
            db.close();
            new AlertDialog.Builder(MainActivity.this).setTitle(R.string.text_ankhaar).setMessage(R.string.text_nosale_ins_errormsg)
                    .setPositiveButton(R.string.btnClose, null).show();
            return;
        }
        cursor = db.rawQuery(getResources().getString(R.string.dtpsa_billnumber_distributor_salesman_notsale), new String[]{today, treasurer});
        // The bill number is the query's first column plus 1, or 1 when it returns no row, so it
        // comes from today's rows of this salesman rather than from a session counter as income's
        // does.
        int billNumber = (cursor.moveToFirst() ? cursor.getInt(0) : 0) + 1;
        cursor.close();
        double lat = gps.getLatitude();
        double lon = gps.getLongitude();
        // Same document number form as for income: random hex digits, the salesman code without
        // "emp", the date and the bill number.
        String docnum = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 10) + treasurer.replace("emp", "") + utils.getDateNoLine() + billNumber;
        String onSite = getResources().getString(utils.distance(MainActivity.this, lat, lon, customer.lat, customer.lon) < 200 ? R.string.dtpsa_tiim : R.string.dtpsa_uguij);
        // Not read from a bonus card: is_card is no.
        db.execSQL(getResources().getString(R.string.dtpsa_insert_distributor_salesman_notsale) + "?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{billNumber, session.getString(getResources().getString(R.string.loginPrefs_username), "").replace("dist", ""), customer.code,
                        docnum, today, treasurer, "", now, Double.toString(lat), Double.toString(lon), getResources().getString(R.string.dtpsa_uguij), onSite, reasonCode});
        // The log reference is "10," plus the bill number, where income's log uses "2,".
        db.execSQL(getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,?,1,?,?,?);", new Object[]{now,
                getResources().getString(R.string.text_nosalecomentlog) + " " + billNumber + getResources().getString(R.string.text_ochson) + onSite,
                session.getString(getResources().getString(R.string.loginPrefs_groupcode), ""), "10," + billNumber, Long.toString(System.currentTimeMillis()),
                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), treasurer});
        // As for income, today's nosale status of this customer is replaced rather than added.
        db.execSQL(getResources().getString(R.string.dtpsa_delete_distributor_custstatus) + "? and treasurer_code=? and type=? and docdate=?",
                new Object[]{customer.code, treasurer, nosale, today});
        db.execSQL(getResources().getString(R.string.dtpsa_ins_distributor_custstatus), new Object[]{customer.code, today, treasurer, nosale + " " + now, nosale});
        db.close();
        // The action text starts with 20, followed by the customer code and the bill number.
        gps.SaveAndSendAction("20," + customer.code + "," + billNumber);
        Toast.makeText(MainActivity.this, getResources().getString(R.string.dtpsa_savedatatext), Toast.LENGTH_SHORT).show();
        // Reloading the list shows the new nosale status and marker on the customer's row.
        loadCustomers();
    }
}
