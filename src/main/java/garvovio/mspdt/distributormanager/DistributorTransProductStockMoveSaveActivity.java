/*
 * Turns the products chosen on the previous screen into a saved order. onCreate reads the
 * customer, payment type and item list from the intent, sums the selected items, and fills the
 * payment, deliverer, discount and date controls. The save button checks the input and calls
 * SaveOrder, which writes one row per selected item inside a transaction, replaces the customer's
 * status row, logs the save and clears the stored document number. With a connection,
 * HttpAsyncTaskOrderSend rebuilds the order from the saved rows, posts it and marks the returned
 * ids; either way OpenNext ends the flow. docNum, docDate, the totals and the session link these
 * steps, so SaveOrder must run before the send task and OpenNext.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves a customer order (zahialga) picked in DistributorTransProductStockActivity. The lines are
 * written to distributorTransSalesmanMoveOrder with issend '1', the queue that ManageDataActivity
 * and DataAlarmSchedulingService send from. With a connection the order is sent at once through the
 * same order endpoint and marked sent; then the print screen or the order list opens.
 */
public class DistributorTransProductStockMoveSaveActivity extends Activity {
    /**
     * Shared preference store; the document number, bill counter, deliverer position and edit
     * flags are read and written through it across this flow.
     */
    SessionManager session;
    CommonUtilities commonUtilities;
    GPSTracker gpsTracker;
    private ProgressDialog progressDialog;
    /**
     * Raw list taken from the intent; each element is cast to DistributorTransProductStockTrans,
     * and only elements whose getSelected() is true are totalled or saved.
     */
    ArrayList transactionItems;
    ArrayList<String> paymentTypes = new ArrayList<String>();
    /**
     * deliveryNames and deliveryCodes are filled together from the same cursor row, so an index
     * into the spinner's names is also the index of the code SaveOrder stores.
     */
    ArrayList<String> deliveryNames = new ArrayList<String>();
    ArrayList<String> deliveryCodes = new ArrayList<String>();
    ArrayList<String> horgodolValues = new ArrayList<String>();
    Spinner paymentTypeSpinner, deliverySpinner, horgodolSpinner;
    EditText deliveryDateEdit, loanDateEdit, descrEdit;
    RelativeLayout loanDateLayout;
    String customerCode, customerName, payType, treasurerCode, docNum, docDate, docDateTime;
    /**
     * Set by SaveOrder before the rows are written; the "0" defaults stand only until a location
     * is read.
     */
    String latitude = "0", longitude = "0", isGpsNear = "", cardReadStatus = "";
    int billNumber = 0;
    /**
     * Summed once in onCreate from the selected items; totalQnty also gates saving, and giftQnty
     * and giftAmount are sent in the request summary.
     */
    double totalQnty = 0, totalAmount = 0, giftQnty = 0, giftAmount = 0;
    /**
     * Time of the last accepted save click, from SystemClock.elapsedRealtime, used to drop
     * repeated taps.
     */
    private long lastClickTimeSave = 0;

    /**
     * dtpsa_tiim only when a card was read for this same customer, as the other save screens do.
     */
    private String IsCardRead() {
        // Both values come from the session, where a card read stores the card number and the
        // customer it belongs to; a card read for a different customer gives dtpsa_uguij.
        String cardNumber = session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "");
        String cardCustomer = session.getString(getResources().getString(R.string.custcardinfo_customer_code), "");
        if (!cardNumber.equals("") && cardCustomer.equals(customerCode)) {
            return getResources().getString(R.string.dtpsa_tiim);
        }
        return getResources().getString(R.string.dtpsa_uguij);
    }

    /**
     * dtpsa_tiim when the device is within 200 of the customer's stored position.
     */
    private String IsGpsNear(SQLiteDatabase db) {
        // Fallback position used when the customer has no stored coordinates; the distance is then
        // measured to this fixed point.
        double shopLat = 47.8496, shopLon = 106.94234;
        // The customer's row is looked up by customer and treasurer code; columns 3 and 4 are read
        // as latitude and longitude.
        Cursor shop = db.rawQuery(getResources().getString(R.string.appinfo_distributor_shop_list_sql_sel_ttdbill), new String[]{customerCode, treasurerCode});
        if (shop != null) {
            // Only a single matching row is used; zero or several rows keep the fallback position.
            if (shop.getCount() == 1) {
                shop.moveToFirst();
                // Null, empty or the text "null" count as missing, so each coordinate falls back
                // on its own.
                if (shop.getString(3) != null && !shop.getString(3).equals("") && !shop.getString(3).equals("null")) shopLat = commonUtilities.ConvertStringToDouble(shop.getString(3));
                if (shop.getString(4) != null && !shop.getString(4).equals("") && !shop.getString(4).equals("null")) shopLon = commonUtilities.ConvertStringToDouble(shop.getString(4));
            }
            shop.close();
        }
        // latitude and longitude must already be set by SaveOrder, or the device position is read
        // as the "0" defaults.
        double distance = commonUtilities.distance(this, commonUtilities.ConvertStringToDouble(latitude), commonUtilities.ConvertStringToDouble(longitude), shopLat, shopLon);
        // The comparison is strict, so a distance of exactly 200.0 gives dtpsa_uguij.
        return distance < 200.0 ? getResources().getString(R.string.dtpsa_tiim) : getResources().getString(R.string.dtpsa_uguij);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default locale is set to the language code in text_en, which affects default-locale
        // formatting for the rest of the process.
        Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
        setContentView(R.layout.activity_distributor_move_order_save);
        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        commonUtilities = new CommonUtilities();
        // Only on releases newer than UPSIDE_DOWN_CAKE does the header get a 35dp top margin; the
        // cast needs the header's parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout header = (RelativeLayout) findViewById(R.id.relativeLayout1);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, header.getResources().getDisplayMetrics());
            header.setLayoutParams(params);
        }
        Intent intent = getIntent();
        // Extra keys must match the caller's spelling, including "costumercode"; a missing extra
        // gives null here.
        customerCode = intent.getStringExtra("costumercode");
        customerName = intent.getStringExtra("cut_name");
        payType = intent.getStringExtra("paytype");
        // The caller puts DistributorTransProductStockTrans items under "arraylist".
        transactionItems = intent.getExtras().getParcelableArrayList("arraylist");
        treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        gpsTracker = new GPSTracker(this);
        // Marks the order as being edited; OpenNext sets this back to false after the save.
        session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);

        ArrayList<String> giftLines = new ArrayList<String>();
        // Totals cover selected items only; quantities and amounts are strings parsed by
        // ConvertStringToDouble. Example: two selected items of quantity 3 and 2 with amounts 2700
        // and 1000 give totalQnty 5 and totalAmount 3700.
        for (int i = 0; i < transactionItems.size(); i++) {
            DistributorTransProductStockTrans item = (DistributorTransProductStockTrans) transactionItems.get(i);
            if (item.getSelected()) {
                totalQnty += commonUtilities.ConvertStringToDouble(item.getQnty());
                totalAmount += commonUtilities.ConvertStringToDouble(item.getAmount());
                // Items with a positive gift quantity add to the gift totals and get one text line
                // in the gift list.
                if (commonUtilities.ConvertStringToDouble(item.getGiftqnty()) > 0) {
                    giftQnty += commonUtilities.ConvertStringToDouble(item.getGiftqnty());
                    giftAmount += commonUtilities.ConvertStringToDouble(item.getGiftamount());
                    giftLines.add(item.getName() + "  " + getResources().getString(R.string.dtpsad_too) + " " + item.getGiftqnty());
                }
            }
        }
        ((TextView) findViewById(R.id.custnamemove)).setText(getResources().getString(R.string.dtpsa_custname) + customerName);
        ((TextView) findViewById(R.id.paymentmoveqntys)).setText(getResources().getString(R.string.dtpsad_too) + " " + commonUtilities.SetFormatView(totalQnty));
        ((TextView) findViewById(R.id.paymentmovedun)).setText(getResources().getString(R.string.dtpsa_niitdun) + commonUtilities.SetFormatView(totalAmount));
        ((TextView) findViewById(R.id.paymentall)).setText(getResources().getString(R.string.dtpsa_niitdun) + commonUtilities.SetFormatView(totalAmount));
        ListView giftListView = (ListView) findViewById(R.id.giftlistview);
        // With no gift lines, the gift caption and list are hidden instead of showing empty.
        if (giftLines.size() > 0) {
            ((TextView) findViewById(R.id.giftsummary)).setText(getResources().getString(R.string.dtpsad_too) + " " + commonUtilities.SetFormatView(giftQnty)
                    + " " + getResources().getString(R.string.dtpsad_dun) + " " + commonUtilities.SetFormatView(giftAmount));
            giftListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, giftLines));
        } else {
            findViewById(R.id.giftview_sale_txt).setVisibility(View.GONE);
            giftListView.setVisibility(View.GONE);
        }

        // Payment types as on the sale screen; the customer's own type is preselected.
        paymentTypes.add(getResources().getString(R.string.dtpsa_beleneer));
        paymentTypes.add(getResources().getString(R.string.dtpsa_dansaar));
        paymentTypes.add(getResources().getString(R.string.dtpsa_zeeleer));
        paymentTypes.add(getResources().getString(R.string.dtpsa_daraa_tol));
        paymentTypeSpinner = (Spinner) findViewById(R.id.paymenttype);
        ArrayAdapter<String> paymentAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, paymentTypes);
        paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentTypeSpinner.setAdapter(paymentAdapter);
        // ArrayAdapter.getPosition returns -1 when payType is not one of the four entries, and
        // Math.max turns that into 0, the first entry.
        paymentTypeSpinner.setSelection(Math.max(paymentAdapter.getPosition(payType), 0));
        loanDateLayout = (RelativeLayout) findViewById(R.id.layoutloandate);
        loanDateEdit = (EditText) findViewById(R.id.loandate);
        paymentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The loan date is asked only for credit and account payments, when LoanPayDate is on.
                String selected = paymentTypes.get(position);
                // LoanPayDate defaults to dtpsa_uguij when unset, so the loan row stays hidden
                // unless the setting is dtpsa_tiim.
                if (session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanLoanPayDate), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))
                        && (selected.equals(getResources().getString(R.string.dtpsa_zeeleer)) || selected.equals(getResources().getString(R.string.dtpsa_dansaar)))) {
                    loanDateLayout.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the text on hide matters because SaveOrder always stores the loan
                    // date field, while the save check only requires it when the row is visible.
                    loanDateEdit.setText("");
                    loanDateLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The deliverer (delivery_code) is one of the downloaded salesmen; the last choice is kept
        // in loginPrefs_hurgeltpos.
        Cursor salesmen = db.rawQuery(getResources().getString(R.string.appinfo_distsalesman_sel), new String[]{treasurerCode});
        if (salesmen != null) {
            // Column 0 is taken as the salesman code and column 9 as the display name.
            for (salesmen.moveToFirst(); !salesmen.isAfterLast(); salesmen.moveToNext()) {
                deliveryCodes.add(salesmen.getString(0));
                deliveryNames.add(salesmen.getString(9));
            }
            salesmen.close();
        }
        deliverySpinner = (Spinner) findViewById(R.id.paymentdistman);
        if (deliveryCodes.size() > 0) {
            ArrayAdapter<String> deliveryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, deliveryNames);
            deliveryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            deliverySpinner.setAdapter(deliveryAdapter);
            // The stored position may come from a longer list; a value at or beyond the current
            // count falls back to 0. For example, a stored "5" with three salesmen selects the
            // first.
            int pos = commonUtilities.ConvertStringToInteger(session.getString(getResources().getString(R.string.loginPrefs_hurgeltpos), "0"));
            deliverySpinner.setSelection(pos < deliveryCodes.size() ? pos : 0);
        } else {
            // With no salesmen, the row is hidden and SaveOrder stores an empty deliverer code.
            findViewById(R.id.pamentdistmanrealat).setVisibility(View.GONE);
        }
        // Discount percents (horgodol) as on the sale screen: 0 first, then the downloaded values.
        horgodolSpinner = (Spinner) findViewById(R.id.sphorgodol);
        horgodolValues.add(getResources().getString(R.string.text_txt0));
        // Downloaded percents are added only when the horgodol setting is dtpsa_tiim; otherwise
        // the spinner holds just the first entry.
        if (session.getString(getResources().getString(R.string.loginPrefs_horgodol), "").equals(getResources().getString(R.string.dtpsa_tiim))) {
            Cursor horgodol = db.rawQuery(getResources().getString(R.string.dtpsa_distributor_horgodol), new String[]{treasurerCode});
            if (horgodol != null) {
                for (horgodol.moveToFirst(); !horgodol.isAfterLast(); horgodol.moveToNext()) {
                    horgodolValues.add(horgodol.getString(0));
                }
                horgodol.close();
            }
            findViewById(R.id.relathorgodol).setVisibility(View.VISIBLE);
        }
        horgodolSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, horgodolValues));
        // Closed here after the three reads; SaveOrder and the send task open their own
        // connections.
        db.close();

        // The delivery date is the order's docdate, which the order print shows as the delivery date.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        deliveryDateEdit = (EditText) findViewById(R.id.hurgeldatemove);
        deliveryDateEdit.setText(dateFormatter.format(new Date()));
        // TYPE_NULL keeps the keyboard away, so both date fields are filled only through the
        // picker.
        deliveryDateEdit.setInputType(InputType.TYPE_NULL);
        loanDateEdit.setInputType(InputType.TYPE_NULL);
        View.OnClickListener datePick = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The picker always opens on today's date, whatever the field currently shows.
                Calendar now = Calendar.getInstance();
                new DatePickerDialog(DistributorTransProductStockMoveSaveActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                        Calendar picked = Calendar.getInstance();
                        // The picked date is formatted as yyyy-MM-dd into whichever field was
                        // tapped, so one listener serves both the delivery and loan dates.
                        picked.set(year, monthOfYear, dayOfMonth);
                        ((EditText) view).setText(dateFormatter.format(picked.getTime()));
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
            }
        };
        deliveryDateEdit.setOnClickListener(datePick);
        loanDateEdit.setOnClickListener(datePick);
        descrEdit = (EditText) findViewById(R.id.desrcmove);

        View.OnClickListener close = new View.OnClickListener() {
            public void onClick(View v) {
                // Sets the isBacked session flag to 1 before closing; both the close button and
                // the title view use this listener.
                session.putInt(getResources().getString(R.string.session_KEY_IS_isBacked), 1);
                finish();
            }
        };
        findViewById(R.id.closebtnmove).setOnClickListener(close);
        findViewById(R.id.titlecustview).setOnClickListener(close);
        Button saveButton = (Button) findViewById(R.id.savebtnmove);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps within 1000 ms of the last accepted one are ignored without updating the
                // time. Taps at 5000, 5600 and 6100 ms run, skip and run, since 6100 is measured
                // from 5000.
                if (SystemClock.elapsedRealtime() - lastClickTimeSave < 1000) {
                    return;
                }
                lastClickTimeSave = SystemClock.elapsedRealtime();
                // No selected items, or only zero quantities, leaves totalQnty at 0 and stops the
                // save.
                if (totalQnty <= 0) {
                    ShowAlert(getResources().getString(R.string.text_select_products));
                    return;
                }
                // The loan date is required only while its row is visible.
                if (loanDateLayout.getVisibility() == View.VISIBLE && loanDateEdit.getText().toString().equals("")) {
                    ShowAlert(getResources().getString(R.string.text_date_error_zeel));
                    return;
                }
                SaveOrder();
            }
        });
    }

    public void ShowAlert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getResources().getString(R.string.text_ankhaar));
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.ic_launcher);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.btnClose), (dialog, which) -> {
        });
        alertDialog.show();
    }

    /**
     * Writes the order lines, the customer status and the log row, then sends or leaves the order
     * queued.
     */
    public void SaveOrder() {
        // Location is read before IsGpsNear, which compares these strings with the customer's
        // position.
        if (gpsTracker.canGetLocation()) {
            latitude = Double.toString(gpsTracker.getLatitude());
            longitude = Double.toString(gpsTracker.getLongitude());
        } else {
            // Without a fix, the last stored position is used, or 0 when none was stored.
            latitude = Double.toString(session.getFloat("previousLatitude", 0));
            longitude = Double.toString(session.getFloat("previousLongitude", 0));
        }
        cardReadStatus = IsCardRead();
        docDateTime = commonUtilities.getDateTime();
        docDate = deliveryDateEdit.getText().toString();
        // The bill counter is read, not advanced, here; it goes into each row, the log text and
        // session_KEY_IS_movedocnum.
        billNumber = session.getInt(getResources().getString(R.string.session_KEY_IS_maxdocnum), 0);
        // The document number prepared by the product screen (SetSenDocnum), or the same layout
        // built here when none is stored.
        docNum = session.getString(getResources().getString(R.string.session_KEY_IS_Billid), "");
        if (docNum.equals("")) {
            // The fallback number joins the first 10 hex digits of a random UUID, the treasurer
            // send code without "emp", the date from getDateNoLine and the bill counter.
            docNum = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 10)
                    + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp", "")
                    + commonUtilities.getDateNoLine() + billNumber;
        }
        String paymentType = (String) paymentTypeSpinner.getSelectedItem();
        // The selected position indexes deliveryCodes directly, relying on the parallel fill in
        // onCreate.
        String deliveryCode = deliveryCodes.size() > 0 ? deliveryCodes.get(deliverySpinner.getSelectedItemPosition()) : "";
        // The selected horgodol entry is parsed as a percent.
        double percent = commonUtilities.ConvertStringToDouble((String) horgodolSpinner.getSelectedItem());
        String description = descrEdit.getText().toString();

        // IsGpsNear is evaluated once, and the same text is stored on every line.
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        isGpsNear = IsGpsNear(db);
        SQLiteStatement statement = db.compileStatement(getResources().getString(R.string.dtpsa_ins_distributorTransSalesmanMoveOrder));
        // All lines are written in one transaction; calling setTransactionSuccessful before
        // endTransaction commits them together.
        db.beginTransaction();
        for (int i = 0; i < transactionItems.size(); i++) {
            DistributorTransProductStockTrans item = (DistributorTransProductStockTrans) transactionItems.get(i);
            if (!item.getSelected()) continue;
            double qnty = commonUtilities.ConvertStringToDouble(item.getQnty());
            double price = commonUtilities.ConvertStringToDouble(item.getNewprice());
            // A horgodol percent lowers the price; the line keeps the discount and the percent.
            double lineDiscount = commonUtilities.ConvertStringToDouble(commonUtilities.SetFormatViewNoComma(price * percent / 100));
            // At percent 0, the item's own amount is kept unchanged and the discount column works
            // out to 0.
            double amount = percent > 0 ? qnty * (price - lineDiscount) : commonUtilities.ConvertStringToDouble(item.getAmount());
            statement.clearBindings();
            statement.bindString(1, docNum);
            statement.bindString(2, docDate);
            statement.bindString(3, description);
            statement.bindString(4, item.getCode());
            statement.bindString(5, item.getNewunit_code());
            statement.bindString(6, item.getQnty());
            // Column 7 is the discounted unit price; column 8 is the line amount computed above.
            statement.bindString(7, commonUtilities.SetFormatViewNoComma(price - (percent > 0 ? lineDiscount : 0)));
            statement.bindString(8, commonUtilities.SetFormatViewNoComma(amount));
            statement.bindString(9, customerCode);
            statement.bindString(10, latitude);
            statement.bindString(11, longitude);
            statement.bindString(12, treasurerCode);
            // Column 13 holds text_txt1 and column 14 holds "0"; HttpAsyncTaskOrderSend later
            // reads back this docNum's rows, and its reply updates them.
            statement.bindString(13, getResources().getString(R.string.text_txt1));
            statement.bindString(14, "0");
            statement.bindString(15, paymentType);
            statement.bindString(16, docDateTime);
            statement.bindString(17, Integer.toString(billNumber));
            statement.bindString(18, deliveryCode);
            // Missing gift values are stored as "0" so later parsing and sums see a number.
            statement.bindString(19, item.getGiftqnty() == null ? "0" : item.getGiftqnty());
            statement.bindString(20, item.getGiftamount() == null ? "0" : item.getGiftamount());
            statement.bindString(21, cardReadStatus);
            statement.bindString(22, "");
            statement.bindString(23, "");
            statement.bindString(24, "");
            // The same location, card and GPS results are repeated on each line of the document.
            statement.bindString(25, isGpsNear);
            // Column 26 is the line's total discount, quantity times the per-unit discount; column
            // 27 is the percent.
            statement.bindString(26, commonUtilities.SetFormatViewNoComma(qnty * lineDiscount));
            statement.bindString(27, commonUtilities.SetFormatViewNoComma(percent));
            statement.bindString(28, customerName);
            statement.bindString(29, item.getNewunit_code());
            statement.bindString(30, "");
            statement.bindString(31, "0");
            statement.bindString(32, "0");
            statement.bindString(33, "0");
            statement.bindString(34, "");
            statement.bindString(35, "");
            statement.bindString(36, "");
            statement.bindString(37, "");
            statement.bindString(38, "");
            // Column 39 stores the loan date, which is empty when its row was hidden.
            statement.bindString(39, loanDateEdit.getText().toString());
            statement.execute();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        statement.close();

        // One order status row per customer and day.
        try {
            // The delete SQL from resources ends in a condition to which these placeholders are
            // appended; deleting first keeps a single move-status row per customer, treasurer and
            // today's date.
            db.execSQL(getResources().getString(R.string.dtpsa_delete_distributor_custstatus) + "? and treasurer_code=? and type=? and docdate=?",
                    new Object[]{customerCode, treasurerCode, getResources().getString(R.string.text_status_move), commonUtilities.getDate()});
            // The status row carries today's date from getDate, not the chosen delivery date.
            db.execSQL(getResources().getString(R.string.dtpsa_ins_distributor_custstatus),
                    new Object[]{customerCode, commonUtilities.getDate(), treasurerCode, "move " + docDateTime, getResources().getString(R.string.text_status_move)});
        } catch (SQLException e) {
            // A status failure is tracked under ZS1 and the save goes on, since the order lines
            // are already committed.
            AppController.getInstance().trackException(e, "ZS1");
            e.printStackTrace();
        }
        try {
            // The insert resource is completed with seven placeholders around a literal 1. The
            // message records the bill number, docNum, GPS and card results, and the following
            // value is "4," plus the bill number.
            db.execSQL(getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,?,1,?,?,?);", new Object[]{docDateTime,
                    getResources().getString(R.string.text_status_move) + " " + getResources().getString(R.string.appinfo_cardkodtxt) + " " + customerCode + " № " + billNumber + " SD:" + docNum
                            + " ," + getResources().getString(R.string.text_ochson) + " " + isGpsNear + ", " + getResources().getString(R.string.dtpsa_xk) + cardReadStatus,
                    session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode), "4," + billNumber,
                    String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), treasurerCode});
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "ZS2");
            e.printStackTrace();
        }
        // The session updates below happen after the database is closed and before any network
        // call.
        db.close();

        session.putInt(getResources().getString(R.string.session_KEY_IS_movedocnum), billNumber);
        // Clearing the stored document numbers makes the next order get a new number instead of
        // reusing this one.
        session.putString(getResources().getString(R.string.session_KEY_IS_Billid), "");
        session.putString(getResources().getString(R.string.session_KEY_IS_Billidnovat), "");
        session.putString(getResources().getString(R.string.session_KEY_IS_Billidvat0), "");
        if (deliveryCodes.size() > 0) {
            // The chosen deliverer position is kept for the next order, where onCreate checks it
            // against the list size.
            session.putString(getResources().getString(R.string.loginPrefs_hurgeltpos), Integer.toString(deliverySpinner.getSelectedItemPosition()));
        }

        // Without a connection, the order stays queued and OpenNext counts it for the send
        // screens.
        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.text_save_data_wait));
            // The dialog cannot be cancelled; OpenNext dismisses it after the reply.
            progressDialog.setCancelable(false);
            progressDialog.show();
            GetSessionData getSessionData = new GetSessionData();
            // The URL joins the stored base URL with the path GetSessionData.getzah gives for the
            // current version number.
            new HttpAsyncTaskOrderSend().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
                    + commonUtilities.GetStringData(getSessionData.getzah(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
        } else {
            OpenNext(false);
        }
    }

    /**
     * Counts a queued order for the send screens, then opens printing or the order list and closes
     * the order flow.
     */
    public void OpenNext(boolean sent) {
        // Only an unsent order raises the isData counter of waiting data.
        if (!sent) {
            session.putInt(getResources().getString(R.string.session_KEY_IS_isData), session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) + 1);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
        session.putBoolean("isupdatecustlist", true);
        Intent next;
        // appconfig_acheckBox equal to dtpsa_tiim chooses printing; it defaults to dtpsa_uguij,
        // which opens the order list.
        if (session.getString(getResources().getString(R.string.appconfig_acheckBox), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            next = new Intent(this, PrintMiniActivity.class);
            next.putExtra("atype", getResources().getString(R.string.text_zahialga));
            next.putExtra("reprint", getResources().getString(R.string.defstrno));
            // The print screen gets only docNum; the novat and vat0 numbers are passed empty.
            next.putExtra("docnum", docNum);
            next.putExtra("docnumnovat", "");
            next.putExtra("docnumvat0", "");
            next.putExtra("costumercode", customerCode);
        } else {
            next = new Intent(this, DistributorTransSalesmanMoveOrderActivity.class);
            next.putExtra("viewtype", getResources().getString(R.string.text_txt0));
            // The order list is opened on the delivery date the order was saved with.
            next.putExtra("viewdate", docDate);
        }
        next.addCategory(Intent.CATEGORY_HOME);
        startActivity(next);
        // Earlier screens of the flow held in static fields are finished when set, along with this
        // one.
        if (DistributorCustomerOrderActivity.activity != null) {
            DistributorCustomerOrderActivity.activity.finish();
        }
        if (MainActivity.curopenactivity != null) {
            MainActivity.curopenactivity.finish();
        }
        finish();
    }

    /**
     * Sends this order in the format of the queued-order sender and marks the ids the server
     * returns (errorcode 100, "transid") as sent. Any other answer leaves the order queued.
     */
    private class HttpAsyncTaskOrderSend extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            // Runs off the main thread and reads docNum, the totals and the session, all of which
            // are set before execute.
            JSONObject document = new JSONObject();
            JSONArray stocks = new JSONArray();
            double amount = 0, price = 0, qnty = 0;
            SQLiteDatabase db = new DatabaseHelper(DistributorTransProductStockMoveSaveActivity.this).getReadableDatabase();
            // The query returns queued rows for the treasurer; the loop skips rows of other
            // documents by comparing column 0 with docNum.
            Cursor rows = db.rawQuery(getResources().getString(R.string.appinfo_send_sql_achilt1), new String[]{treasurerCode});
            try {
                for (rows.moveToFirst(); !rows.isAfterLast(); rows.moveToNext()) {
                    if (!rows.getString(0).equals(docNum)) continue;
                    // Header fields are taken once, from the first matching row.
                    if (stocks.length() == 0) {
                        document.accumulate("costumercode", rows.getString(8));
                        document.accumulate("docnum", rows.getString(0));
                        document.accumulate("docdate", rows.getString(1));
                        document.accumulate("descr", rows.getString(2));
                        document.accumulate("send_lat", rows.getString(9));
                        document.accumulate("send_lan", rows.getString(10));
                        document.accumulate("sd", rows.getString(0));
                        document.accumulate("pt", rows.getString(13));
                        document.accumulate("dc", rows.getString(14));
                        document.accumulate("is_card", rows.getString(17));
                        document.accumulate("is_gps", rows.getString(18));
                        document.accumulate("loandate", rows.getString(21));
                    }
                    // Each matching row becomes one stock line, and its amount, price and quantity
                    // are added to the summary sums.
                    JSONObject line = new JSONObject();
                    line.accumulate("code", rows.getString(3));
                    line.accumulate("unit_code", rows.getString(4));
                    line.accumulate("qnty", rows.getString(5));
                    line.accumulate("price", rows.getString(6));
                    line.accumulate("amount", rows.getString(7));
                    line.accumulate("giftq", rows.getString(15));
                    line.accumulate("gifta", rows.getString(16));
                    line.accumulate("hl", rows.getString(19));
                    line.accumulate("hv", rows.getString(20));
                    stocks.put(line);
                    // The price sum adds unit prices across lines, not line amounts.
                    amount += commonUtilities.ConvertStringToDouble(rows.getString(7));
                    price += commonUtilities.ConvertStringToDouble(rows.getString(6));
                    qnty += commonUtilities.ConvertStringToDouble(rows.getString(5));
                }
                // When no row matches, the document holds only an empty stocks array.
                document.accumulate("stocks", stocks);
            } catch (JSONException e) {
                // A JSON error is tracked under ZS3, and the partly built document is still sent.
                AppController.getInstance().trackException(e, "ZS3");
                e.printStackTrace();
            }
            rows.close();
            db.close();
            GetSessionData getSessionData = new GetSessionData();
            // The summary string combines device and session values with this order's number, sums
            // and date; giftAmount and giftQnty come from onCreate.
            String sendData = getSessionData.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), CommonUtilities.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    docNum, commonUtilities.SetFormatViewNoComma(amount), customerCode, commonUtilities.SetFormatViewNoComma(qnty), commonUtilities.SetFormatViewNoComma(price), docDate,
                    commonUtilities.SetFormatViewNoComma(giftAmount), commonUtilities.SetFormatViewNoComma(giftQnty), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            try {
                // The summary is encrypted and hex-encoded; on failure, the error is tracked under
                // L5 and the request continues.
                sendData = MyCrypto.bytesToHex(new MyCrypto(DistributorTransProductStockMoveSaveActivity.this).encrypt(sendData));
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "L5");
                e.printStackTrace();
            }
            // The order itself goes under "value" as a JSON array holding the one document.
            FormBody body = new FormBody.Builder()
                    .add("senddata", sendData)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value", new JSONArray().put(document).toString())
                    .build();
            String result = "";
            try {
                // Connect, read and write each time out after one minute.
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).build();
                Response response = client.newCall(new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(body).build()).execute();
                // Any network or reading failure leaves result empty.
                result = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            boolean sent = false;
            try {
                // An empty or non-JSON result throws JSONException here, so sent stays false and
                // the order stays queued.
                JSONObject reply = new JSONObject(result);
                if (commonUtilities.ConvertStringToInteger(reply.getString("errorcode")) == 100) {
                    JSONArray transIds = reply.getJSONArray("transid");
                    SQLiteDatabase db = new DatabaseHelper(DistributorTransProductStockMoveSaveActivity.this).getWritableDatabase();
                    for (int i = 0; i < transIds.length(); i++) {
                        // Every id the server lists is updated with the sent-marking SQL, but only
                        // the presence of docNum sets sent.
                        db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanMoveOrder12), new String[]{transIds.get(i).toString()});
                        sent = sent || transIds.get(i).toString().equals(docNum);
                    }
                    db.close();
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "ZS4");
                e.printStackTrace();
            }
            // OpenNext runs on every path, so the dialog is dismissed and the screen closes even
            // when sending fails.
            OpenNext(sent);
        }
    }
}
