/*
 * Lets the user pick a customer from those stored in the local SQLite database for the logged-in
 * username. The item-setup button's caption comes from the session's active-activity value, and
 * the rows go to the adapter, which handles taps and opens the next screen. When the active value
 * matches text_zahilaga, one extra entry is placed before the database rows. A search bar toggles
 * between a collapsed and an expanded layout, and its text filters the list by name through the
 * adapter. onCreate stores the instance in a static field so the adapter can close this screen
 * after it starts a follow-up screen.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

public class DistributorCustomerOrderActivity extends Activity {
    JSONParser jsonParser = new JSONParser();
    JSONArray jsonArray = new JSONArray();
    /**
     * Set in onCreate and read by the adapter's save path, which calls finish() on it after
     * starting the payment screen.
     */
    public static Activity activity;
    ListView customerListView;
    DistributorCustomerOrderListViewAdapter customerAdapter;
    EditText searchEditText;
    LinearLayout searchBeforeLayout;
    LinearLayout searchAfterLayout;
    TextView searchLabel;
    Button clearSearchButton;
    InputMethodManager inputMethodManager;
    String username;
    SessionManager sessionManager;
    GPSTracker gpsTracker;
    protected Cursor cursor = null;
    String placeholderLabel = "";
    String placeholderValue = "";

    /**
     * Passed to the adapter as its displayed list, so the adapter's filter clears and refills this
     * same object.
     */
    ArrayList orders = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default locale from a resource string; the search code below
        // lowercases with Locale.getDefault(), so it uses this locale.
        Locale locale = new Locale(getResources().getString(R.string.text_en));
        Locale.setDefault(locale);
        setContentView(R.layout.activity_distributor_customer_order);
        activity = this;
        sessionManager = SessionManager.getInstance(DistributorCustomerOrderActivity.this, getResources().getString(R.string.session_PREF_NAME));
        MainActivity.curopenactivity = this;
        // On API levels above UPSIDE_DOWN_CAKE, it adds a 35dp top margin to relativeLayout1; the
        // cast requires its parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
            int sizeInDP = 35;
            int marginInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDP,
                    relativeLayout.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
            params.topMargin = marginInDp;
            relativeLayout.setLayoutParams(params);
        }
        gpsTracker = new GPSTracker(DistributorCustomerOrderActivity.this);
        if (!gpsTracker.canGetLocation()) {
            Toast customtoast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_on_gps), Toast.LENGTH_LONG);
            customtoast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            customtoast.show();
            finish();
        }
        getIntent();
        Button btnItemSetup = (Button) findViewById(R.id.itemsetupbutton);
        // The four checks are independent comparisons of the same session value against different
        // resource strings; if none matches, the button keeps the caption from the layout.
        if (sessionManager.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.text_boruulalt))) {
            btnItemSetup.setText(R.string.text_boruulalt_medee_cust);
        }
        if (sessionManager.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.text_zahilaga))) {
            btnItemSetup.setText(R.string.text_zahilaga_cust);
        }
        if (sessionManager.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.text_orlogo))) {
            btnItemSetup.setText(R.string.text_orlogo_cust);
        }
        if (sessionManager.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.text_butsaalt))) {
            btnItemSetup.setText(R.string.text_butsaalt_cust);
        }
        username = sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "");
        placeholderLabel = getResources().getString(R.string.text_txt0);
        placeholderValue = getResources().getString(R.string.text_txt0);
        searchBeforeLayout = (LinearLayout) findViewById(R.id.itemsearchlayoutbefore);
        searchAfterLayout = (LinearLayout) findViewById(R.id.itemsearchlayoutafter);
        // Search starts collapsed: only the label layout is visible until the label is tapped.
        searchAfterLayout.setVisibility(View.GONE);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        clearSearchButton = (Button) findViewById(R.id.itemsearchtxtclear);
        searchLabel = (TextView) findViewById(R.id.itemtextSearch);

        btnItemSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The query binds the username as its only argument; rows are copied into objects and the
        // cursor and database are closed right after, so the adapter never depends on an open
        // cursor.
        SQLiteDatabase db = new DatabaseHelper(DistributorCustomerOrderActivity.this).getReadableDatabase();
        Cursor cursor = db.rawQuery(getResources().getString(R.string.customerorder_sql_select), new String[]{username});
        // This entry is added before the database rows, so it is shown first and is also matched
        // by the name filter like any other row.
        if (sessionManager.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), "").equals(getResources().getString(R.string.text_zahilaga))) {
            final DistributorCustomerOrder customerOrder = new DistributorCustomerOrder(
                    getResources().getString(R.string.text_txt_00001),
                    getResources().getString(R.string.customerorder_tobaguulah),
                    "");
            orders.add(customerOrder);
        }
        if (cursor != null) {
            cursor.moveToFirst();
            customerListView = (ListView) findViewById(R.id.listviewcust);
            // Column 0 supplies the code, while the name and address columns are located by the
            // names held in resources.
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    final DistributorCustomerOrder customerOrder = new DistributorCustomerOrder(
                            cursor.getString(0),
                            cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name))),
                            cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_address)))
                            );
                    orders.add(customerOrder);
                    cursor.moveToNext();
                }
            }
        }
        cursor.close();
        db.close();
        // The adapter receives the list after every entry is added; it snapshots it at this point
        // as the full set used by filtering.
        customerAdapter = new DistributorCustomerOrderListViewAdapter(DistributorCustomerOrderActivity.this, orders);
        customerListView.setAdapter(customerAdapter);

        searchEditText = (EditText) findViewById(R.id.search);
        // Expanding search clears the text, which fires afterTextChanged with an empty string and
        // restores the full list before the keyboard is shown.
        searchLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAfterLayout.setVisibility(View.VISIBLE);
                searchBeforeLayout.setVisibility(View.GONE);
                searchEditText.setText("");
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                inputMethodManager.showSoftInput(searchEditText, 0);
            }
        });
        // Collapsing search also empties the text, so the full list returns and the keyboard is
        // hidden.
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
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
                // It reads the field itself rather than edt, lowercases with the default locale,
                // and passes the result to filter. For example, typing ABC becomes abc, which
                // matches any name containing Abc.
                String text = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
                customerAdapter.filter(text);
            }
        });
    }

    /**
     * Returns true without adding items, and the handler below treats every item as handled.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }
}
