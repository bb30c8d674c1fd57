/*
 * Shows the lines stored in the local SQLite database for one document or one product, with
 * quantity and amount totals. onCreate reads the extras sent by the list adapter, sets the default
 * locale from a resource, then calls setData. setData runs one of two SQL queries held in string
 * resources, fills the header from the first result row, builds DistributorTransDismissOrder rows
 * and binds them to DistributorTransDismissOrderViewAdapter. An optional print button finishes the
 * list activity and this one, then starts a mini reprint.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class DistributorTransDismissOrderViewActivity extends Activity {

    protected Cursor cursor = null;
    CommonUtilities utilities;
    DistributorTransDismissOrderViewAdapter adapter;
    Button titleButton;
    String docNum, displayProduct, customerCode, viewDate;
    int viewType;
    SessionManager session;
    /**
     * Raw-typed list of DistributorTransDismissOrder rows; setData clears it before refilling so
     * repeated calls do not duplicate rows, and the view adapter shows this same list.
     */
    ArrayList orders = new ArrayList();
    ListView listView;

    /**
     * Shows two decimals only when there is a fractional part, and always groups thousands.
     * For example, 1234.5 becomes "1,234.50", -2.5 becomes "-2.50" and 1234.0 becomes "1,234".
     * The default locale set in onCreate decides the separators.
     */
    public String SetFormatView(double dblnumber) {
        String fNumber;
        // The cast truncates toward zero, so the fraction test also works for negatives. A value
        // outside int range becomes the int limit, leaving a nonzero difference, so it gets two
        // decimals.
        int orgnumber = (int) dblnumber;
        double diffnumber = dblnumber - orgnumber;
        if (diffnumber != 0) {
            fNumber = String.format("%,.2f", dblnumber);
        } else {
            fNumber = String.format("%,.0f", dblnumber);
        }
        return fNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any formatting, so the String.format calls in SetFormatView use this locale's
        // separators for the totals and row prices.
        Locale locale = new Locale(getResources().getString(R.string.text_en));
        Locale.setDefault(locale);
        setContentView(R.layout.activity_distributor_trans_dismiss_order_view);
        // On API levels above UPSIDE_DOWN_CAKE only, the info box gets a 35 dp top margin and the
        // footer a 50 dp bottom margin, converted by screen density; at density 2.0 that is 70 and
        // 100 px. Both casts require LinearLayout parents.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout cardinfobox = (RelativeLayout) findViewById(R.id.relativeLayout1);
            RelativeLayout filterbox = (RelativeLayout) findViewById(R.id.productsalefooterlayout);
            LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams) cardinfobox.getLayoutParams();
            params0.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, cardinfobox.getResources().getDisplayMetrics());
            cardinfobox.setLayoutParams(params0);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) filterbox.getLayoutParams();
            params2.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, filterbox.getResources().getDisplayMetrics());
            filterbox.setLayoutParams(params2);
        }
        Intent intent = getIntent();
        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        docNum = intent.getStringExtra("docnum");
        // The adapter sends Integer.toString of its own viewtype, so this is 0 or 1; a missing or
        // non-numeric extra makes Integer.valueOf throw NumberFormatException.
        viewType = Integer.valueOf(intent.getStringExtra("viewtype"));
        displayProduct = intent.getStringExtra("display_product");
        customerCode = intent.getStringExtra("costumercode");
        viewDate = intent.getStringExtra("viewdate");
        utilities = new CommonUtilities();
        MainActivity.curopenactivity = DistributorTransDismissOrderViewActivity.this;
        Button printto = (Button) findViewById(R.id.printtobutton);
        titleButton = (Button) findViewById(R.id.titlecustview);
        // Picks one of two title strings; for viewType 0 setData later replaces it with the same
        // string followed by the document number.
        if (viewType == 0) {
            titleButton.setText(getResources().getString(R.string.customerorder_butsalt_txt));
        } else {
            titleButton.setText(getResources().getString(R.string.customerorder_butsalt_baraa_txt));
        }
        titleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // setData reads viewType, viewDate and titleButton, so they must be assigned before this
        // call.
        setData(docNum, "");

        // Same session check as in the list adapter: the button shows only when the stored value
        // equals the dtpsa_tiim string.
        String appdcheckBoxvalue = session.getString(getResources().getString(R.string.appconfig_dcheckBox), getResources().getString(R.string.dtpsa_uguij));
        if (appdcheckBoxvalue.equals(getResources().getString(R.string.dtpsa_tiim))) {
            printto.setVisibility(View.VISIBLE);
        } else {
            printto.setVisibility(View.GONE);
        }
        printto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes the list activity through its static reference and then this screen, so
                // neither stays open behind the print screen.
                DistributorTransDismissOrderActivity.activitycust.finish();
                Intent aintent = new Intent(DistributorTransDismissOrderViewActivity.this, PrintMiniActivity.class);
                aintent.addCategory(Intent.CATEGORY_HOME);
                aintent.putExtra("atype", getResources().getString(R.string.dtpsa_butsaalt));
                aintent.putExtra("reprint", getResources().getString(R.string.defstryes));
                aintent.putExtra("docnum", docNum);
                aintent.putExtra("docnumnovat", "");
                aintent.putExtra("docnumvat0", "");
                aintent.putExtra("costumercode", customerCode);
                startActivity(aintent);
                finish();
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebuilds orders and both totals from the database; when no row matches, the totals show 0
     * and the adapter gets an empty list.
     */
    public void setData(String docNum, String condition) {
        String billNumber = "";
        // Empty string when no treasurer code is stored; it is always the second query argument.
        String treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        orders.clear();
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c;
        if (viewType == 0) {
            // Argument order must match the placeholders in the resource SQL: sel1 takes docNum
            // and treasurerCode, and sel2 adds viewDate. For viewType 1, docNum carries the
            // product code.
            c = db.rawQuery(getResources().getString(R.string.customerorder_butsalt_sel1), new String[]{docNum, treasurerCode});
        } else {
            c = db.rawQuery(getResources().getString(R.string.customerorder_butsalt_sel2), new String[]{docNum, treasurerCode, viewDate});
        }

        double famount = 0;
        double fqnty = 0;
        listView = (ListView) findViewById(R.id.listviewcustview);
        // moveToFirst leaves the cursor on the first row, so the header below reads that row and
        // the loop then starts from the same row, including it in orders.
        if (c != null && c.moveToFirst()) {
            TextView txtDescr = (TextView) findViewById(R.id.descrcustview);
            // The header text is built from columns 19, 14, 20 and 21 of the first row only.
            txtDescr.setText(c.getString(19) + " \n" + c.getString(14) + "\n" + getResources().getString(R.string.text_hulen_avsan)
                    + c.getString(20) + "\nБаримтын дугаар:" + c.getString(21) + "\n");
            String fcostmer = "";
            // A customer_code equal to the text_txt_00001 string is shown as the
            // customerorder_tobaguulah text; any other customer is shown as column 4 followed by
            // column 3 in parentheses.
            if (c.getString(c.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001))) {
                fcostmer = getResources().getString(R.string.customerorder_tobaguulah);
            } else {
                fcostmer = c.getString(4) + " " + "(" + c.getString(3) + ")";

            }
            TextView txtcustview = (TextView) findViewById(R.id.custcustview);
            // Left-pads column 1 to four characters, so "7" becomes "0007" and "42" becomes
            // "0042". Values of four or more characters are unchanged. An empty value keeps the
            // previous billNumber.
            if (c.getString(1).length() == 1) {
                billNumber = "000" + c.getString(1);
            }
            if (c.getString(1).length() == 2) {
                billNumber = "00" + c.getString(1);
            }
            if (c.getString(1).length() == 3) {
                billNumber = getResources().getString(R.string.text_txt0) + c.getString(1);
            }
            if (c.getString(1).length() >= 4) {
                billNumber = c.getString(1);
            }
            if (viewType == 0) {
                txtcustview.setText(fcostmer + " (" + c.getString(5) + ")");
                titleButton.setText(getResources().getString(R.string.customerorder_butsalt_txt) + "  № " + docNum);
            } else {
                txtcustview.setText(c.getString(7));
            }
            // Always true once moveToFirst has succeeded; the loop walks every row until
            // isAfterLast.
            if (c.getCount() > 0) {
                while (!c.isAfterLast()) {

                    // Totals add the raw column strings after ConvertStringToDouble; amounts 1500
                    // and 250.5 give 1750.5, which is displayed as 1,750.50.
                    fqnty = fqnty + utilities.ConvertStringToDouble(c.getString(9));
                    famount = famount + utilities.ConvertStringToDouble(c.getString(11));

                    if (c.getString(c.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001))) {
                        fcostmer = getResources().getString(R.string.customerorder_tobaguulah);
                    } else {
                        fcostmer = c.getString(4) + " " + "(" + c.getString(3) + ")";
                    }

                    if (c.getString(1).length() == 1) {
                        billNumber = "000" + c.getString(1);
                    }
                    if (c.getString(1).length() == 2) {
                        billNumber = "00" + c.getString(1);
                    }
                    if (c.getString(1).length() == 3) {
                        billNumber = getResources().getString(R.string.text_txt0) + c.getString(1);
                    }
                    if (c.getString(1).length() >= 4) {
                        billNumber = c.getString(1);
                    }

                    // The price in column 10 and the amount in column 11 are passed through
                    // SetFormatView, so the rows hold display strings rather than numbers.
                    DistributorTransDismissOrder row =
                            new DistributorTransDismissOrder(c.getString(0), c.getString(2), fcostmer,
                                    c.getString(5), c.getString(6), c.getString(9),
                                    SetFormatView(utilities.ConvertStringToDouble(c.getString(10))), SetFormatView(utilities.ConvertStringToDouble(c.getString(11))),
                                    c.getString(13), c.getString(14), c.getString(15), c.getString(16), c.getString(17), c.getString(7),
                                    c.getString(18), billNumber, c.getString(3), c.getString(19), c.getString(20), c.getString(21));
                    orders.add(row);
                    c.moveToNext();
                }
            }
        }
        // Values taken with getString are Java strings and stay usable after the cursor and
        // database are closed.
        c.close();
        db.close();
        TextView txtAmount = (TextView) findViewById(R.id.orderresultamountviewcust);
        TextView txtQnty = (TextView) findViewById(R.id.orderresultqntyviewcust);
        txtAmount.setText(getResources().getString(R.string.dtpsad_dun) + " " + SetFormatView(famount));
        txtQnty.setText(getResources().getString(R.string.dtpsad_too) + " " + SetFormatView(fqnty));
        // Each call creates a new adapter over the same orders list and replaces the one on the
        // ListView.
        adapter = new DistributorTransDismissOrderViewAdapter(this, orders, viewType);
        listView.setAdapter(adapter);

    }

}
