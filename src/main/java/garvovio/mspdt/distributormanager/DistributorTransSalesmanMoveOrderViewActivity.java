/*
 * Shows one order document, or a list of order lines filtered by date, from the local SQLite
 * database, together with summary totals and an optional reprint action. onCreate sets the default
 * locale, reads the intent extras into fields, sets the title and then calls setData. setData must
 * run after viewType and session are assigned, because it reads both. setData picks one of two SQL
 * queries and walks the cursor once. During that pass it adds up quantities, amounts, gift values,
 * distribution values and weight, and builds an order object for each row into the shared orders
 * list. It then writes the totals into the footer views and attaches a new adapter over that list.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DistributorTransSalesmanMoveOrderViewActivity extends Activity {
    SessionManager session;
    /**
     * These values come straight from the intent extras in onCreate. The customer code is read
     * from the "costumercode" key and sent on under that same key when printing.
     */
    String docNum, displayProduct, customerCode, viewDate;
    /**
     * 0 means a single document, looked up only by its number. Any other value means the second
     * query, which also filters by viewDate and the treasurer code stored in the session.
     */
    int viewType;
    ListView orderListView;
    DistributorTransSalesmanMoveOrderViewListViewAdapter orderAdapter;
    Button titleButton;
    String docTypeCode = "DMG";
    protected Cursor currentCursor = null;
    /**
     * This is a raw list that setData clears and refills, and it is the same list handed to each
     * new adapter.
     */
    ArrayList orders = new ArrayList<>();
    /**
     * Prints two decimals only when the value has a fractional part. For example, 1234.5
     * gives "1,234.50", 1500.0 gives "1,500" and 5.004 gives "5.00". Grouping and decimal marks
     * follow the default locale set in onCreate.
     */
    public String SetFormatView(double ToAMOUNT) {
        double AMOUNT = ToAMOUNT;
        // The cast truncates toward zero and clamps to the int range. For -2.5, DECIMAL is -2, the
        // difference is -0.5 and two decimals are printed. For 3e9 the cast gives 2147483647, so
        // the difference is not zero and the result is "3,000,000,000.00".
        int DECIMAL = (int)ToAMOUNT;
        if ((AMOUNT - DECIMAL) != 0) {
            return String.format("%,.2f", ToAMOUNT);
        }
        else {
            return String.format("%,.0f", ToAMOUNT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale built from a resource string becomes the process default, which is what
        // String.format in SetFormatView uses for grouping and decimal marks.
        Locale locale = new Locale(getResources().getString(R.string.text_en));
        Locale.setDefault(locale);

        setContentView(R.layout.activity_distributor_trans_salesman_move_order_view);

        // The session is obtained by preference name. Its values later decide whether the print
        // button and the delivery time are shown.
        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));

        titleButton = (Button)findViewById(R.id.titlemoveview);
        Button printButton = (Button)findViewById(R.id.printtobuttonmove);

        // This runs only on SDK levels above UPSIDE_DOWN_CAKE. The casts assume both layouts sit
        // inside a LinearLayout; otherwise they throw ClassCastException.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout vi = (RelativeLayout) findViewById(R.id.relativeLayout1);
            RelativeLayout vi2 = (RelativeLayout) findViewById(R.id.productsalefooterlayout);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vi.getLayoutParams();

            // The dp value is converted to pixels and then truncated. At density 2.0, 35dp becomes
            // 70px, and 50dp becomes 100px for the footer below.
            lp.topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 35,
                    vi.getResources().getDisplayMetrics());

            vi.setLayoutParams(lp);

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) vi2.getLayoutParams();

            lp2.bottomMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50,
                    vi2.getResources().getDisplayMetrics());

            vi2.setLayoutParams(lp2);
        }

        Intent i = getIntent();
        // A static field in MainActivity keeps a reference to this activity.
        MainActivity.curopenactivity = this;

        docNum = i.getStringExtra("docnum");
        // A missing or non-numeric "viewtype" extra makes Integer.valueOf throw
        // NumberFormatException, which stops onCreate.
        viewType = Integer.valueOf(i.getStringExtra("viewtype"));
        displayProduct =  i.getStringExtra("display_product");
        customerCode = i.getStringExtra("costumercode");
        viewDate = i.getStringExtra("viewdate");

        // This is only the initial title. For viewType 0 with rows present, setData overwrites it,
        // adding column 30 in parentheses and no space before the number.
        if (viewType == 0)
            titleButton.setText(getResources().getString(R.string.appinfo_achilt_num_txt) + " " + docNum);
        else
            titleButton.setText(getResources().getString(R.string.appinfo_achilt_baraagaar_txt));

        setData(docNum, "");

        titleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title closes the screen, so the title also works as a back action.
                DistributorTransSalesmanMoveOrderViewActivity.this.finish();
            }
        });


        // The button shows only when the stored setting equals the dtpsa_tiim resource. When the
        // key is missing, the default is the dtpsa_uguij resource, so the button stays hidden.
        if (session.getString(getResources().getString(R.string.appconfig_acheckBox), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            printButton.setVisibility(View.VISIBLE);
        } else {
            printButton.setVisibility(View.GONE);
        }

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reprints the current document. The document number and customer code are
                // passed on, and both extra document-number variants are sent blank. The activity
                // then finishes, so returning from printing does not come back to this screen.
                Intent intent = new Intent(DistributorTransSalesmanMoveOrderViewActivity.this, PrintMiniActivity.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.putExtra("atype", getResources().getString(R.string.text_zahialga));
                intent.putExtra("reprint", getResources().getString(R.string.defstryes));
                intent.putExtra("docnum", docNum);
                intent.putExtra("docnumnovat", "");
                intent.putExtra("docnumvat0", "");
                intent.putExtra("costumercode", customerCode);
                startActivity(intent);
                DistributorTransSalesmanMoveOrderViewActivity.this.finish();
            }
        });
    }

    /**
     * The datehistory parameter is not read anywhere in the body. Each call replaces the list
     * contents and all footer texts.
     */
    public void setData(String docnumber, String datehistory) {
        CommonUtilities cu = new CommonUtilities();
        DatabaseHelper helper = new DatabaseHelper(this);
        SQLiteDatabase db = helper.getReadableDatabase();
        // Clearing first keeps a repeated call from appending rows twice.
        orders.clear();

        Cursor cur = null;
        // The treasurer code defaults to "" and is bound only in the second query.
        String salcustcode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

        if (viewType == 0) { // single docnum
            cur = db.rawQuery(getResources().getString(R.string.appinfo_DistributorTransSalesmanMoveOrder_sql_sel_view), new String[]{docnumber});
        } else {
            // The bind order docnumber, viewDate, salcustcode must match the order of the
            // placeholders in the sql_sel_view2 resource.
            cur = db.rawQuery(getResources().getString(R.string.appinfo_DistributorTransSalesmanMoveOrder_sql_sel_view2), new String[]{docnumber, viewDate, salcustcode});
        }

        // These start at zero, so an empty or null cursor still fills the footer with "0".
        double resultamount = 0;
        double resultamount2 = 0;
        double resultqnty = 0;
        double sumresultamountgift = 0;
        double sumresultqntygift = 0;
        double disttamount = 0;
        double distqnty = 0;
        double totalweight = 0;
        // customer label of the last row read
        String cstring = "";

        orderListView = (ListView) findViewById(R.id.listviewmoveview);

        HashMap<String, String> products = new HashMap<>();
        products.clear();

        if (cur != null) {
            // Header texts are set only when at least one row exists. With no rows, the views keep
            // their layout text, while the footer still shows zeros.
            if (cur.getCount() > 0) {
                cur.moveToFirst();

                TextView comboView = (TextView) findViewById(R.id.descrmoveview);
                // This uses the same view id as ubnmainViewdescr, so for viewType 0 the text is
                // overwritten at the header step below.
                comboView.setText(cur.getString(cur.getColumnIndex("descr")));

                String cname = cur.getString(cur.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
                // When the customer code matches the text_txt_00001 resource, a fixed label is
                // used. Otherwise the label is "name (code)" built from columns 14 and 13. That
                // fixed label later switches the footer to show total weight.
                if (cname.equals(getResources().getString(R.string.text_txt_00001))) {
                    cstring = getResources().getString(R.string.customerorder_tobaguulah);
                } else {
                    cstring = cur.getString(14) + " (" + cur.getString(13) + ")";
                }

                TextView ubnmainViewcust = (TextView) findViewById(R.id.custmoveview);
                TextView ubnmainViewdescr = (TextView) findViewById(R.id.descrmoveview);

                if (viewType == 0) {
                    String getDocNum = cur.getString(2);
                    if (getDocNum.length() == 3) {
                        getResources().getString(R.string.text_txt0);
                    }
                    // Both a SQL NULL and the literal text "null" in column 20 become "", so the
                    // header never shows "null".
                    String billtax = cur.getString(20);
                    if (billtax == null) {
                        billtax = "";
                    }
                    if (billtax.equals("null")) {
                        billtax = "";
                    }

                    ubnmainViewcust.setText(cstring);

                    String comboStr = getResources().getString(R.string.text_hurgelt) + cur.getString(1) + " - " + billtax + "\n";
                    comboStr = comboStr + getResources().getString(R.string.arraypayment_prompt) + cur.getString(19);

                    Boolean showDeliveryTime = session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanLoanPayDate), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
                    if (showDeliveryTime) {
                        // The delivery time in column 34 is added only when the session flag is on
                        // and the value is neither NULL nor the text "null".
                        if (cur.getString(34) != null) {
                            if (!cur.getString(34).equals("null")) {
                                comboStr = comboStr + "\n" + getResources().getString(R.string.txt_zeel_hugtsaa) + cur.getString(34) + "\n";
                            }
                        }
                    }
                    ubnmainViewdescr.setText(comboStr);

                    if (cur.getString(30) != null)
                        titleButton.setText(getResources().getString(R.string.appinfo_achilt_num_txt) + docnumber + "(" + cur.getString(30) + ")");
                    else
                        titleButton.setText(getResources().getString(R.string.appinfo_achilt_num_txt) + docnumber);
                } else {
                    // In the list view mode the customer line shows the display_product column
                    // instead of a customer label.
                    ubnmainViewcust.setText(cur.getString(cur.getColumnIndex("display_product")));
                }

                Double totalqnty = 0d;
                Double totalamount = 0d;
                Double totalamount2 = 0d;
                Double totalgiftamount = 0d;
                Double totalgiftqnty = 0d;

                Double totaldistqnty = 0d;
                Double totaldeliveryamount = 0d;

                while (!cur.isAfterLast()) {
                    // Column 9 holds the ordered quantity, columns 11 and 12 the two amounts, 22
                    // and 23 the gift values, and 26 and 28 the distribution quantity and amount.
                    totalqnty += cu.ConvertStringToDouble(cur.getString(9)); /// ZAHIALGIIN TOO HEMJEE
                    totalamount += cu.ConvertStringToDouble(cur.getString(11));
                    totalamount2 += cu.ConvertStringToDouble(cur.getString(12));

                    totalgiftqnty += cu.ConvertStringToDouble(cur.getString(22));
                    totalgiftamount += cu.ConvertStringToDouble(cur.getString(23));

                    totaldistqnty += cu.ConvertStringToDouble(cur.getString(26));
                    totaldeliveryamount += cu.ConvertStringToDouble(cur.getString(28));

                    // Weight per row is (column 9 + column 22) times column 24. For quantity 10,
                    // column 22 equal to 2 and column 24 equal to 0.5, this adds 6 to totalweight.
                    totalweight += (cur.getDouble(9) * cur.getDouble(24)) + (cur.getDouble(22) * cur.getDouble(24));

                    // The label is recomputed on every row from column 13, so after the loop it
                    // reflects the last row read.
                    String cname2 = cur.getString(13);
                    if (cname2.equals(getResources().getString(R.string.text_txt_00001))) {
                        cstring = getResources().getString(R.string.customerorder_tobaguulah);
                    } else {
                        cstring = cur.getString(14) + " (" + cur.getString(13) + ")";
                    }
                    String getDocNum2 = cur.getString(2);
                    if (getDocNum2.length() == 3) {
                        getResources().getString(R.string.text_txt0);
                    }

                    // Cursor columns are mapped to constructor positions out of order. Columns 6
                    // and 24 are not stored in the object.
                    DistributorTransSalesmanMoveOrder order = new DistributorTransSalesmanMoveOrder(cur.getString(0), cur.getString(2), cur.getString(3),
                            cur.getString(4), cur.getString(5), cur.getString(8),
                            cur.getString(9), cur.getString(10), cur.getString(11),

                            cur.getString(13), cur.getString(15), cur.getString(16),
                            cur.getString(17), cur.getString(14), cur.getString(12),
                            cur.getString(19), cur.getString(18), cur.getString(1),
                            cur.getString(20), cur.getString(21), cur.getString(22),
                            cur.getString(23), cur.getString(7), cur.getString(25),
                            cur.getString(26), cur.getString(27), cur.getString(28),
                            cur.getString(29), cur.getString(30), cur.getString(31),
                            cur.getString(32), cur.getString(33), cur.getString(34));

                    orders.add(order);

                    products.put(cur.getString(3), cur.getString(3));
                    cur.moveToNext();
                }
                // The boxed loop totals are copied to the primitives that the footer code reads.
                resultamount = totalamount;
                resultamount2 = totalamount2;
                resultqnty = totalqnty;
                sumresultamountgift = totalgiftamount;
                sumresultqntygift = totalgiftqnty;
                distqnty = totaldistqnty;
                disttamount = totaldeliveryamount;
            }
            // The cursor is closed whether or not it had rows, and before the database is closed.
            cur.close();
        }

        // products sales final
        TextView qntyview = (TextView) findViewById(R.id.orderresultqntyview);
        TextView amountview = (TextView) findViewById(R.id.orderresultamountview);

        ImageView giftImage = (ImageView) findViewById(R.id.giftimage);
        TextView amountviewgift = (TextView) findViewById(R.id.sumgiftamount);
        TextView qntyviewgift = (TextView) findViewById(R.id.sumgiftqnty);

        String allamount = "";
        // The second amount is shown only when it is positive. With totals 1500 and 0, the text is
        // just the first label followed by "1,500".
        if (resultamount2 > 0) {
            allamount = getResources().getString(R.string.dtpsad_dun) + " " + SetFormatView(resultamount) + "; "
                    + getResources().getString(R.string.dtpsa_hun) + " " + SetFormatView(resultamount2);
        } else {
            allamount = getResources().getString(R.string.dtpsad_dun) + " " + SetFormatView(resultamount);
        }

        amountview.setText(allamount);
        qntyview.setText(getResources().getString(R.string.dtpsad_zahialga_too) + " " + SetFormatView(resultqnty));

        // The gift icon and texts appear only when the gift quantity total is positive. Otherwise
        // they are hidden and cleared.
        if (sumresultqntygift > 0) {
            giftImage.setVisibility(View.VISIBLE);
            amountviewgift.setText(getResources().getString(R.string.dtpsad_dun) + " " + SetFormatView(sumresultamountgift) + ";");
            qntyviewgift.setText(getResources().getString(R.string.dtpsad_too) + " " + SetFormatView(sumresultqntygift));
        } else {
            giftImage.setVisibility(View.GONE);

            amountviewgift.setText("");
            qntyviewgift.setText("");
        }

        // auto nahiar
        if (cstring.equals(getResources().getString(R.string.customerorder_tobaguulah))) {
            qntyviewgift.setText("  " + getResources().getString(R.string.dtpsad_niittjin) + SetFormatView(totalweight) + " " + getResources().getString(R.string.text_kg));
        }

        // The database is closed here. Everything after this point uses only in-memory totals and
        // the orders list.
        db.close();

        TextView qntyviewdist = (TextView) findViewById(R.id.resultqntydist);
        TextView amountviewdist = (TextView) findViewById(R.id.resultamountdist);

        String allamountdist = getResources().getString(R.string.dtpsad_dun) + " " + SetFormatView(disttamount);

        amountviewdist.setText(allamountdist);
        qntyviewdist.setText(getResources().getString(R.string.dtpsad_tugeelt_too) + " " + SetFormatView(distqnty));

        // A new adapter is created on every call with the current viewType, replacing any previous
        // one on the list view.
        orderAdapter = new DistributorTransSalesmanMoveOrderViewListViewAdapter(this, orders, viewType);
        orderListView.setAdapter(orderAdapter);
    }
}
