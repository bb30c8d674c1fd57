/*
 * Shows one distribution document, or a per-product history, read from the local SQLite database.
 * onCreate reads the intent extras "docnum", "viewtype", "display_product", "costumercode" and
 * "viewdate" and resets a print preference. It then calls setData, which runs a single query with
 * the document number and the session treasurer code. setData fills the header from the first row,
 * turns every row into a DistributorTransSalesmanDistribution while summing totals, writes those
 * totals into the footer and binds the list adapter. The field viewType must be set before setData
 * runs, because setData reads both that field and its own viewtype argument. The title button
 * closes the screen, and the print button, hidden at start, hands the document to
 * PrintMiniActivity as a reprint.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class DistributorDistributionHistoryViewActivity extends Activity {

    CommonUtilities commonUtilities;
    DistributorTransSalesmanDistributionOrderViewAdapter adapter;

    /**
     * Rows built by setData and handed to the list adapter; they are cleared at the start of every
     * setData call, so calling it again replaces the list rather than appending to it.
     */
    ArrayList<DistributorTransSalesmanDistribution> items = new ArrayList<DistributorTransSalesmanDistribution>();
    ArrayList<DistributorTransSalesmanDistribution> detailList = new ArrayList<DistributorTransSalesmanDistribution>();
    SessionManager sessionManager;

    String docTypeCode = "DMG";

    /**
     * These are copied from intent extras in onCreate. customerCode is compared with equals in
     * several places, so the "costumercode" extra must be present when the screen opens.
     */
    String docNumber, customerCode, displayProduct, viewDate;
    ListView listView;
    Button printButton, titleButton;

    /**
     * Shows two decimals only when there is a fractional part. 1234.5 gives "1,234.50",
     * 1234.0 gives "1,234" and -1.5 gives "-1.50". Grouping and decimal marks follow the default
     * locale set in onCreate.
     */
    public String SetFormatView(double value) {

        String dispvalue;

        if ((value - (int) value) != 0) {
            dispvalue = String.format("%,.2f", value);

        } else {
            dispvalue = String.format("%,.0f", value);
        }

        return dispvalue;
    }


    /**
     * Parsed from the "viewtype" extra. 0 gives the numbered document title and the bill header
     * lines; setData switches to the grouped per-product query when its argument is 1.
     */
    int viewType;

    protected Cursor cursor=null;




    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // Sets the process-wide default locale from a string resource. String.format in
        // SetFormatView then uses it for grouping and decimal marks, so every total shown here
        // follows this setting.
        Locale locale = new Locale(getResources().getString(R.string.text_en));

        Locale.setDefault(locale);



        setContentView(R.layout.activity_distributor_distribution_history_view);



        // On API levels above 34 the header gets a 35dp top margin and the footer a 50dp bottom
        // margin. The dp values are converted to pixels and truncated, e.g. density 2.0 gives 70px
        // and 100px. Both casts require the two layouts to sit inside a LinearLayout.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

            RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
            RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.productsalefooterlayout);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) relativeLayout1.getLayoutParams();
            params1.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, relativeLayout1.getResources().getDisplayMetrics());
            relativeLayout1.setLayoutParams(params1);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) relativeLayout2.getLayoutParams();
            params2.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, relativeLayout2.getResources().getDisplayMetrics());
            relativeLayout2.setLayoutParams(params2);
        }


        sessionManager = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        commonUtilities = new CommonUtilities();


        // Clears the stored print value every time this screen is created, before any data is
        // loaded.
        sessionManager.putString(getResources().getString(R.string.loginPrefs_DistributorDistributionHistoryPrint), "");

        Intent intent = getIntent();

        docNumber = intent.getStringExtra("docnum");
        // Integer.valueOf throws NumberFormatException when the extra is missing or not a whole
        // number, so callers must pass "viewtype" as a numeric string.
        viewType = Integer.valueOf(intent.getStringExtra("viewtype"));
        displayProduct = intent.getStringExtra("display_product");
        customerCode = intent.getStringExtra("costumercode");
        viewDate = intent.getStringExtra("viewdate");


        printButton = (Button) findViewById(R.id.printtobutton);
        // The button starts hidden; its click listener is still attached below and runs only if
        // the button is made visible.
        printButton.setVisibility(View.GONE);




        // Runs after docNumber and viewType are assigned, because setData reads the viewType field
        // for its header and adapter choices.
        setData(docNumber, viewType);


        titleButton = (Button) findViewById(R.id.titlecustview);


        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent2 = new Intent(DistributorDistributionHistoryViewActivity.this, PrintMiniActivity.class);

                // Adds the home category to this explicit intent; the target is still chosen by
                // class.
                intent2.addCategory(Intent.CATEGORY_HOME);

                // The literal customer code chooses which "atype" resource string is sent to the
                // print screen; every other code gets the second one.
                if (customerCode.equals("T^Z50000")) {

                    intent2.putExtra("atype", getResources().getString(R.string.dtpsa_achilttugeelt));

                } else {
                    intent2.putExtra("atype", getResources().getString(R.string.dtpsa_tugeelt));

                }

                // The extras mark the job as a reprint of docNumber. The two alternative
                // document-number extras are sent empty.
                intent2.putExtra("reprint", getResources().getString(R.string.defstryes));
                intent2.putExtra("docnum", docNumber);

                intent2.putExtra("docnumnovat", "");
                intent2.putExtra("docnumvat0", "");
                intent2.putExtra("costumercode", customerCode);


                startActivity(intent2);

                // Closing this screen after starting the print screen means returning from
                // printing does not land back here.
                finish();

            }
        });



        // viewType 0 puts the document number in the title, and any other value shows a fixed
        // resource text.
        if (viewType==0) {

            titleButton.setText(getResources().getString(R.string.appinfo_tugeelt_num_txt) + " " + docNumber);

        } else {
            titleButton.setText(getResources().getString(R.string.appinfo_tugeelt_baraagaar_txt));
        }

        // For the literal customer code this overrides both title choices above, whatever viewType
        // is.
        if (customerCode.equals("T^Z50000")) {
            titleButton.setText("Ачилтын падаан " + docNumber);
        }


        // Tapping the title acts as a back button.
        titleButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * Loads rows for docnum (matched against product_code when viewtype is 1) and the session
     * treasurer code. It fills the header views from the first row, builds items, and sums totals
     * that end up in the footer views and the adapter. It opens and closes its own database and
     * cursor on each call.
     */
    public void setData(String docnum,int viewtype) {

        TextView customerNameTextView = (TextView) findViewById(R.id.custcustview);


        TextView billidTextView = (TextView) findViewById(R.id.billiid);

        // When the session has no treasurer code, an empty string is bound, so only rows whose
        // tcode is empty can match.
        String treasurer_code = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

        items.clear();
        detailList.clear();


        DatabaseHelper myHelper;
        myHelper = new DatabaseHelper(this);
        SQLiteDatabase db;
        db = myHelper.getReadableDatabase();



        listView = (ListView) findViewById(R.id.listviewcustview);


        // Both queries take exactly two parameters in the same order, the docnum argument then the
        // treasurer code. With viewtype 1 the first one is compared with product_code, and the
        // results are grouped per product and customer.
        String Query = getResources().getString(R.string.appinfo_sql_sel_distributor_distribution_history_detail) + " WHERE docnum=? and tcode=?";

        if (viewtype==1) {

            Query = getResources().getString(R.string.appinfo_sql_sel_distributor_distribution_history)+" WHERE product_code=? and tcode=? group by product_code,customer_code  ";

        }


        // String.valueOf turns a null docnum into the text "null", which is then bound as the
        // first parameter.
        Cursor cursor = db.rawQuery(
                Query, new String[]{String.valueOf(docnum), String.valueOf(treasurer_code)});


        // The totals start at zero, so when there are no rows the footer shows zeros, e.g.
        // SetFormatView(0.0) gives "0".
        double resultqntydist=0,resultquantity=0,resultamount=0,atdResultAmnt=0,resultdiscountmoneysum=0,sumgiftamount=0,sumgiftqnty=0;
        double netweight=0,packetqnty=0,boxqnty=0,
                lidnumbereritem=0,lidnumberermoney=0,rebatecode=0,resultrebateRefAmnt=0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // The header values are read from the first row only; the row loop below also
                // starts from this position.
                cursor.moveToFirst();
                TextView salesmannameView = (TextView) findViewById(R.id.descrcustview);
                salesmannameView.setText(cursor.getString(cursor.getColumnIndex("descr")));
                String custName = "";

                // When the customer code column equals a resource value, a resource label replaces
                // the name. Otherwise the name is built from columns 11 and 10, with the same
                // fallback when that resource label is empty or matches the null-text resource.
                if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001))) {
                    custName = getResources().getString(R.string.customerorder_tobaguulah);
                } else {
                    custName = cursor.getString(11) + " (" + cursor.getString(10) + ")";
                }
                if (custName.equals(getResources().getString(R.string.text_txt_null))||custName.isEmpty()) {
                    custName=cursor.getString(11) + " (" + cursor.getString(10) + ")";
                }

                // For rows whose column 11 is the literal customer code, column 12 replaces the
                // whole name.
                if (cursor.getString(11).equals("T^Z50000")) {
                    custName = cursor.getString(12);
                }

                // This reads the viewType field, not the viewtype argument; from onCreate both
                // hold the same value.
                if (viewType==0) {
                    customerNameTextView.setText(custName);
                    if (cursor.getString(42) != null) {
                        if (cursor.getString(42).equals("3")) {
                            customerNameTextView.setText(custName + "(" + cursor.getString(16) + ") " + getResources().getString(R.string.billtypesmall1));
                        }

                        // This check runs after the column 42 check, so when column 42 is "3" and
                        // column 43 is "1", the second suffix wins.
                        if ("1".equals(cursor.getString(43))) {
                            customerNameTextView.setText(custName + "(" + cursor.getString(16) + ") " + getResources().getString(R.string.billtypesmall2));
                        }

                    }

                    // Column 40 is normalised before display: null becomes empty, all whitespace
                    // is removed (" 12 34 " becomes "1234"), and the literal text "null" also
                    // becomes empty.
                    String billrefnumber = cursor.getString(40);

                    if (billrefnumber == null) {
                        billrefnumber = "";
                    }
                    billrefnumber = billrefnumber.trim().replaceAll("\\s", "");
                    if (billrefnumber.equals("")) {
                        billrefnumber = "";
                    }
                    if (billrefnumber.equals("null")) {
                        billrefnumber = "";
                    }

                    // The bill reference line is shown only when something is left after
                    // normalising; otherwise billidTextView keeps its layout text.
                    if (billrefnumber.length() > 0) {

                        billidTextView.setText("ДДТД: " + billrefnumber);
                    }

                } else {
                    // Any viewType other than 0 shows columns 5 and 4 instead of the customer
                    // name.
                    customerNameTextView.setText( cursor.getString(5) +" "+cursor.getString(4));
                }


                if ((cursor != null) && (cursor.getCount() > 0)) {

                    // Walks from the first row to the end. Each pass adds that row's values to the
                    // running totals and appends one item.
                    while (!cursor.isAfterLast()) {


                        DistributorTransSalesmanDistribution item;


                        // Every total is summed from strings through
                        // CommonUtilities.ConvertStringToDouble, so the running total depends on
                        // how that method treats empty or non-numeric text.
                        resultquantity += commonUtilities.ConvertStringToDouble(cursor.getString(7));
                        resultamount += commonUtilities.ConvertStringToDouble(cursor.getString(9));
                        atdResultAmnt += commonUtilities.ConvertStringToDouble(cursor.getString(17));

                        // The discount column is found by the name held in a resource; the other
                        // totals use fixed column positions and depend on the query's column
                        // order.
                        resultdiscountmoneysum += commonUtilities.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));

                        resultrebateRefAmnt += commonUtilities.ConvertStringToDouble(cursor.getString(77));
                        resultqntydist += commonUtilities.ConvertStringToDouble(cursor.getString(75));
                        sumgiftqnty += commonUtilities.ConvertStringToDouble(cursor.getString(37));
                        sumgiftamount += commonUtilities.ConvertStringToDouble(cursor.getString(39));
                        netweight += commonUtilities.ConvertStringToDouble(cursor.getString(65));




                        custName = "";

                        if (cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001))) {
                            custName = getResources().getString(R.string.customerorder_tobaguulah);
                        } else {
                            custName = cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_custname))) + " (" + cursor.getString(11) + ")";
                        }
                        if (custName.equals(getResources().getString(R.string.text_txt_null))||custName.isEmpty()) {
                            custName=cursor.getString(12) + " (" + cursor.getString(11) + ")";
                        }


                        if ((cursor.getString(2).length() == 1)) {
                            cursor.getString(2);

                        }

                        if ((cursor.getString(2).length() == 2)) {
                            cursor.getString(2);

                        }

                        if ((cursor.getString(2).length() == 3)) {
                            getResources().getString(R.string.text_txt0);
                            cursor.getString(2);

                        }
                        if ((cursor.getString(2).length() >= 4)) {
                            cursor.getString(2);

                        }

                        String billtype = cursor.getString(43);

                        if (billtype == null) {
                            billtype = "";
                        }
                        if (billtype.equals("")) {
                            billtype = "";
                        }
                        if (billtype.equals("null")) {

                        }

                        String.valueOf(cursor.getString(40)).trim().replaceAll("\\s", "");


                        // Arguments are positional and must match the
                        // DistributorTransSalesmanDistribution constructor. Column 4 is passed
                        // twice, columns 20 to 24 are skipped with 75, 75, 74, 76 and 77 in their
                        // places, some values go through SetFormatViewNoComma, and the last
                        // argument is an empty string.
                        item = new DistributorTransSalesmanDistribution(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(4), cursor.getString(5),cursor.getString(7),commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(cursor.getString(7))),commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(cursor.getString(8))),commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(cursor.getString(9))),cursor.getString(10),cursor.getString(11),cursor.getString(13),cursor.getString(14),cursor.getString(15),cursor.getString(16),cursor.getString(17),cursor.getString(18),cursor.getString(19),commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(cursor.getString(75))),cursor.getString(75),commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(cursor.getString(74))),commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(cursor.getString(76))),cursor.getString(77),cursor.getString(25),cursor.getString(26),cursor.getString(27),cursor.getString(28),cursor.getString(29),cursor.getString(30),commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(cursor.getString(31))),commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(cursor.getString(32))),cursor.getString(33),cursor.getString(34),cursor.getString(35),cursor.getString(36),commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(cursor.getString(37))),commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(cursor.getString(38))),cursor.getString(39),cursor.getString(40),cursor.getString(41),cursor.getString(42),cursor.getString(43),cursor.getString(44),cursor.getString(45),commonUtilities.ConvertStringToDouble(cursor.getString(46)),commonUtilities.ConvertStringToDouble(cursor.getString(47)),commonUtilities.ConvertStringToDouble(cursor.getString(48)),commonUtilities.ConvertStringToDouble(cursor.getString(49)),cursor.getString(50),cursor.getString(51),cursor.getString(52),cursor.getString(53),cursor.getString(54),cursor.getString(55),cursor.getString(56),cursor.getString(57),cursor.getString(58),cursor.getString(59),cursor.getString(60),cursor.getString(61),cursor.getString(62),cursor.getString(63),cursor.getString(64),cursor.getString(65),cursor.getString(66),cursor.getString(67),cursor.getString(68),cursor.getString(69),cursor.getString(70), cursor.getString(71),cursor.getString(72),"");
                        items.add(item);


                        // Discount values are taken from the current row, not summed
                        packetqnty = commonUtilities.ConvertStringToDouble(cursor.getString(45));
                        // These four are overwritten on each pass, so after the loop they hold the
                        // values of the last row read.
                        boxqnty = commonUtilities.ConvertStringToDouble(cursor.getString(46));
                        lidnumbereritem = commonUtilities.ConvertStringToDouble(cursor.getString(47));
                        lidnumberermoney = commonUtilities.ConvertStringToDouble(cursor.getString(48));


                        if (commonUtilities.ConvertStringToDouble(cursor.getString(46)) > 0) {
                            boxqnty = commonUtilities.ConvertStringToDouble(cursor.getString(46));
                        }

                        if (commonUtilities.ConvertStringToDouble(cursor.getString(48)) > 0) {
                            lidnumberermoney = commonUtilities.ConvertStringToDouble(cursor.getString(48));
                        }


                        // Only positive column 68 values are added; zero or negative rows leave
                        // the sum unchanged.
                        if (commonUtilities.ConvertStringToDouble(cursor.getString(68)) > 0) {
                            rebatecode += commonUtilities.ConvertStringToDouble(cursor.getString(68));
                        }


                        // Moving past the last row ends the while loop.
                        cursor.moveToNext();
                    }
                }

            }

            // The cursor is closed even when it returned no rows, and the database is closed after
            // it.
            cursor.close();
        }



        db.close();


        // Builds the promotion text from up to three lines: the gift amount, column 46 with column
        // 45 as a percentage, and column 48 with column 47 as a percentage. Each line is added
        // only when its value is positive. These use CommonUtilities.SetFormatView, not this
        // class's method.
        String salesdiscounttxt="";
        boolean other=false;
        if ((sumgiftamount) > 0) {

            salesdiscounttxt=getResources().getString(R.string.dtpsa_nemelt_saletxt)+commonUtilities.SetFormatView(sumgiftamount)+"\n";

            other=true;

        }

        if  ((boxqnty) > 0) {

            salesdiscounttxt+=getResources().getString(R.string.dtpsa_zahialga_saletxt)+commonUtilities.SetFormatView(packetqnty)+"%"+"   "+commonUtilities.SetFormatView(boxqnty)+"\n";

            other=true;

        }


        if  ((lidnumberermoney) > 0) {

            salesdiscounttxt+=getResources().getString(R.string.dtpsa_tolbor_saletxt)+ commonUtilities.SetFormatView(lidnumbereritem) + "%" + "   " + commonUtilities.SetFormatView(lidnumberermoney)+"\n";

            other=true;

        }

        // When any line was added, a heading line is put first. The block is then appended below
        // the bill reference text with a newline, or stands alone when that text is empty.
        if (other) {
            salesdiscounttxt = getResources().getString(R.string.p_text_uramshuulal)+"\n"+salesdiscounttxt;

            String displeysaltxt=billidTextView.getText().toString();

            if (displeysaltxt.length() > 0) {
                displeysaltxt+="\n"+salesdiscounttxt;
            } else {
                displeysaltxt=salesdiscounttxt;
            }

            billidTextView.setText(displeysaltxt);
        }


        // For the literal customer code the bill and promotion text is hidden and cleared, even
        // though it was built above.
        if (customerCode.equals("T^Z50000")) {
            billidTextView.setVisibility(View.GONE);
            billidTextView.setText("");
        }

        TextView resultTextView = (TextView) findViewById(R.id.orderresultqntyviewcust);

        TextView amountResultTextView = (TextView) findViewById(R.id.orderresultamountviewcust);

        TextView resultTextViewdist = (TextView) findViewById(R.id.resultqntydist);

        TextView amountResultTextViewdist = (TextView) findViewById(R.id.resultamountdist);
        // This text is replaced below for the literal customer code, which shows total weight
        // instead.
        amountResultTextViewdist.setText(getResources().getString(R.string.dtpsad_dun)+" "+ SetFormatView(resultrebateRefAmnt)+"; ");
        // The weight total sums column 65 over all rows; rows of 12.5 and 7.5 give
        // SetFormatView(20.0), shown as "20" followed by the kg suffix.
        if (customerCode.equals("T^Z50000")) {
            resultTextViewdist.setVisibility(View.GONE);
            resultTextViewdist.setText("");
            amountResultTextViewdist.setText("Нийт жин: "+ SetFormatView(netweight)+" кг");



        } else {
            resultTextViewdist.setText(getResources().getString(R.string.dtpsad_tugeelt_too)+" "+ SetFormatView(resultqntydist));
        }


        // Ordered quantity and amount totals use SetFormatView, e.g. 1234.5 is shown as "1,234.50"
        // and 1234.0 as "1,234".
        resultTextView.setText(getResources().getString(R.string.dtpsad_zahialga_too)+" "+ SetFormatView(resultquantity));
        amountResultTextView.setText(getResources().getString(R.string.dtpsad_dun)+" "+ SetFormatView(resultamount));

        ImageView imageViewSale = (ImageView) findViewById(R.id.giftimage);

        TextView amountResultTextViewgiftqnt = (TextView) findViewById(R.id.sumgiftqnty);

        TextView amountResultTextViewgift = (TextView) findViewById(R.id.sumgiftamount);


        // The gift icon and both gift totals appear only when the summed gift quantity is
        // positive; otherwise the texts are cleared, so any stale values disappear.
        if ((sumgiftqnty) > 0) {
            imageViewSale.setVisibility(View.VISIBLE);
            amountResultTextViewgiftqnt.setText(getResources().getString(R.string.dtpsad_too)+" "+ SetFormatView(sumgiftqnty));
            amountResultTextViewgift.setText(getResources().getString(R.string.dtpsad_dun)+" "+ SetFormatView(sumgiftamount));
        } else {
            imageViewSale.setVisibility(View.GONE);
            amountResultTextViewgiftqnt.setText("");
            amountResultTextViewgift.setText("");
        }

        // With viewtype 1 the adapter gets 50 as its third argument; otherwise it gets the
        // viewType field.
        if (viewtype==1) {
            adapter = new DistributorTransSalesmanDistributionOrderViewAdapter(this, items, 50);
        } else {
            adapter = new DistributorTransSalesmanDistributionOrderViewAdapter(this, items, viewType);
        }

        listView.setAdapter(adapter);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection is reported as handled, with no action taken.
        return true;

    }
}
