/*
 * Shows totals for the selected lines of a distribution document and saves the delivery. The user
 * picks a payment type, an optional loan date and, when the delivery differs from the document, a
 * comment. onCreate builds the screen from intent extras and session values, and the save button
 * calls SaveDelivery. SaveDelivery writes the rows in one transaction, adds a status row and a
 * system-info row, then either starts HttpAsyncTaskDeliverySend or goes straight to OpenNext. The
 * task builds a JSON document from the saved rows, posts it, marks the ids the server returns and
 * then calls OpenNext. OpenNext resets the session flags set in onCreate and opens the next
 * screen.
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
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import java.util.Locale;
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
 * Saves a delivery (tugeelt) of a downloaded distribution document. The document's rows in
 * distributor_distribution get the delivered quantities (dqnty, dprice, damount), confirmed '1'
 * and isShow '1', the queue that the distribution senders read. With a connection the document is
 * sent at once through the same endpoint and marked sent; then printing or the distribution list
 * opens.
 */
public class DistributorTransProductStockDistSaveActivity extends Activity {
    SessionManager session;
    CommonUtilities commonUtilities;
    GPSTracker gpsTracker;
    private ProgressDialog progressDialog;
    /**
     * Raw list of DistributorTransProductStockTrans parcelables from the "arraylist" extra. Only
     * items whose getSelected() is true count toward the totals and get a delivered-quantity
     * update.
     */
    ArrayList transactionItems;
    ArrayList<String> paymentTypes = new ArrayList<String>();
    /**
     * Filled from the same cursor rows as commentCodes, so both lists share indices. Only the
     * names are written when saving.
     */
    ArrayList<String> commentNames = new ArrayList<String>();
    ArrayList<String> commentCodes = new ArrayList<String>();
    Spinner paymentTypeSpinner, commentSpinner;
    EditText loanDateEdit, descrEdit;
    RelativeLayout loanDateLayout;
    /**
     * confirmedTime is set once in SaveDelivery and reused by the confirmed update, the status row
     * and the system-info row, so all three carry the same timestamp.
     */
    String customerCode, customerName, payType, docNum, noteEquals, treasurerCode, confirmedTime;
    /**
     * Summed once in onCreate from the selected items. totalAmount also goes into the system-info
     * message text.
     */
    double totalQnty = 0, totalAmount = 0;
    /**
     * Elapsed-realtime millis of the last accepted save tap, used for a one-second debounce.
     */
    private long lastClickTimeSave = 0;

    /**
     * Returns dtpsa_tiim only when the session holds a non-empty card number whose stored customer
     * code equals this customer. An empty card number gives dtpsa_uguij even when the codes match.
     * The result is bound into the confirmed update.
     */
    private String IsCardRead() {
        String cardNumber = session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "");
        String cardCustomer = session.getString(getResources().getString(R.string.custcardinfo_customer_code), "");
        if (!cardNumber.equals("") && cardCustomer.equals(customerCode)) {
            return getResources().getString(R.string.dtpsa_tiim);
        }
        return getResources().getString(R.string.dtpsa_uguij);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // String.format calls in the send task use the default locale, so this setting governs the
        // digits and separators they produce.
        Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
        setContentView(R.layout.activity_distributor_dist_order_save);
        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        commonUtilities = new CommonUtilities();
        // Only on SDK levels above UPSIDE_DOWN_CAKE, the header gets a 35dp top margin converted
        // to pixels with the display metrics, e.g. 70 px at density 2.0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout header = (RelativeLayout) findViewById(R.id.relativeLayout1);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, header.getResources().getDisplayMetrics());
            header.setLayoutParams(params);
        }
        Intent intent = getIntent();
        customerCode = intent.getStringExtra("costumercode");
        customerName = intent.getStringExtra("cut_name");
        payType = intent.getStringExtra("paytype");
        docNum = intent.getStringExtra("distdocnum");
        // "1" when the confirmed quantities differ from the distribution document.
        noteEquals = intent.getStringExtra("noteqals");
        // Items must be DistributorTransProductStockTrans, because the loops below cast every
        // element to that type.
        transactionItems = intent.getExtras().getParcelableArrayList("arraylist");
        treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        gpsTracker = new GPSTracker(this);
        // Stays true while this screen is open; OpenNext sets it back to false.
        session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);

        ArrayList<String> giftLines = new ArrayList<String>();
        double giftQnty = 0, giftAmount = 0;
        // Example: two selected items with qnty "3" and "2" and amounts "300" and "200", one of
        // them with giftqnty "1" and giftamount "50", give totalQnty 5, totalAmount 500, giftQnty
        // 1, giftAmount 50 and one gift line. Unselected items add nothing.
        for (int i = 0; i < transactionItems.size(); i++) {
            DistributorTransProductStockTrans item = (DistributorTransProductStockTrans) transactionItems.get(i);
            if (item.getSelected()) {
                totalQnty += commonUtilities.ConvertStringToDouble(item.getQnty());
                totalAmount += commonUtilities.ConvertStringToDouble(item.getAmount());
                if (commonUtilities.ConvertStringToDouble(item.getGiftqnty()) > 0) {
                    giftQnty += commonUtilities.ConvertStringToDouble(item.getGiftqnty());
                    giftAmount += commonUtilities.ConvertStringToDouble(item.getGiftamount());
                    giftLines.add(item.getName() + "  " + getResources().getString(R.string.dtpsad_too) + " " + item.getGiftqnty());
                }
            }
        }
        ((TextView) findViewById(R.id.custnamemove)).setText(getResources().getString(R.string.dtpsa_custname) + customerName);
        ((TextView) findViewById(R.id.paymentmoveqntys)).setText(getResources().getString(R.string.dtpsad_tugeelt_too) + " " + commonUtilities.SetFormatView(totalQnty));
        ((TextView) findViewById(R.id.paymentmovedun)).setText(getResources().getString(R.string.dtpsa_niitdun) + commonUtilities.SetFormatView(totalAmount));
        ((TextView) findViewById(R.id.paymentall)).setText(getResources().getString(R.string.dtpsa_niitdun) + commonUtilities.SetFormatView(totalAmount));
        ListView giftListView = (ListView) findViewById(R.id.giftlistview);
        // The gift heading and list are hidden when no selected item has a gift quantity above
        // zero.
        if (giftLines.size() > 0) {
            ((TextView) findViewById(R.id.giftsummary)).setText(getResources().getString(R.string.dtpsad_too) + " " + commonUtilities.SetFormatView(giftQnty)
                    + " " + getResources().getString(R.string.dtpsad_dun) + " " + commonUtilities.SetFormatView(giftAmount));
            giftListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, giftLines));
        } else {
            findViewById(R.id.giftview_sale_txt).setVisibility(View.GONE);
            giftListView.setVisibility(View.GONE);
        }

        // The list order fixes spinner positions. The selected item's text, not its position, is
        // what gets saved.
        paymentTypes.add(getResources().getString(R.string.dtpsa_beleneer));
        paymentTypes.add(getResources().getString(R.string.dtpsa_dansaar));
        paymentTypes.add(getResources().getString(R.string.dtpsa_zeeleer));
        paymentTypes.add(getResources().getString(R.string.dtpsa_daraa_tol));
        paymentTypeSpinner = (Spinner) findViewById(R.id.paymenttype);
        ArrayAdapter<String> paymentAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, paymentTypes);
        paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentTypeSpinner.setAdapter(paymentAdapter);
        // ArrayAdapter.getPosition returns -1 when payType is absent or null, so Math.max falls
        // back to the first entry instead of an invalid position.
        paymentTypeSpinner.setSelection(Math.max(paymentAdapter.getPosition(payType), 0));
        // As on the sale screen, the type is fixed when PaymentTypeDisable is off.
        paymentTypeSpinner.setEnabled(session.getString(getResources().getString(R.string.text_distributorPaymentTypeDisable), getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim)));
        loanDateLayout = (RelativeLayout) findViewById(R.id.layoutloandate);
        loanDateEdit = (EditText) findViewById(R.id.loandate);
        // The loan date row is shown only when the session flag
        // loginPrefs_distributorSalesmanLoanPayDate equals dtpsa_tiim (it defaults to dtpsa_uguij
        // when unset) and the chosen type is dtpsa_zeeleer or dtpsa_dansaar. Otherwise the date is
        // cleared, so a hidden date is saved as an empty string.
        paymentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected = paymentTypes.get(position);
                if (session.getString(getResources().getString(R.string.loginPrefs_distributorSalesmanLoanPayDate), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))
                        && (selected.equals(getResources().getString(R.string.dtpsa_zeeleer)) || selected.equals(getResources().getString(R.string.dtpsa_dansaar)))) {
                    loanDateLayout.setVisibility(View.VISIBLE);
                } else {
                    loanDateEdit.setText("");
                    loanDateLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // TYPE_NULL keeps the keyboard from editing the field, so a date can only come from the
        // picker below.
        loanDateEdit.setInputType(InputType.TYPE_NULL);
        loanDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date.
                Calendar now = Calendar.getInstance();
                new DatePickerDialog(DistributorTransProductStockDistSaveActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                        Calendar picked = Calendar.getInstance();
                        picked.set(year, monthOfYear, dayOfMonth);
                        // The picker's month is zero-based, as Calendar.set expects, so it passes
                        // straight through. The pattern's MM prints it one-based with a zero pad.
                        loanDateEdit.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(picked.getTime()));
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // A delivery that differs from the document asks for a reason from the distribution
        // comments ("Түгээлт"), as the cancel request does.
        commentSpinner = (Spinner) findViewById(R.id.sp_dismiss_comment);
        // Comment choices load only when the delivery differs from the document. Column 0 of each
        // row is the code and column 1 the name.
        if ("1".equals(noteEquals)) {
            SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
            Cursor comments = db.rawQuery(getResources().getString(R.string.dtpsa_sel_dismiss_comment), new String[]{treasurerCode, "%Түгээлт%"});
            for (comments.moveToFirst(); !comments.isAfterLast(); comments.moveToNext()) {
                commentCodes.add(comments.getString(0));
                commentNames.add(comments.getString(1));
            }
            comments.close();
            db.close();
            // The comment row is made visible only when at least one comment exists. SaveDelivery
            // reads a comment only when that row is visible.
            if (commentNames.size() > 0) {
                ArrayAdapter<String> commentAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, commentNames);
                commentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                commentSpinner.setAdapter(commentAdapter);
                findViewById(R.id.layoutdismisscomment).setVisibility(View.VISIBLE);
            }
        }
        descrEdit = (EditText) findViewById(R.id.desrcmove);

        // Shared by the close button and the title view. It sets isBacked to 1 and leaves without
        // saving.
        View.OnClickListener close = new View.OnClickListener() {
            public void onClick(View v) {
                session.putInt(getResources().getString(R.string.session_KEY_IS_isBacked), 1);
                finish();
            }
        };
        findViewById(R.id.closebtnmove).setOnClickListener(close);
        findViewById(R.id.titlecustview).setOnClickListener(close);
        findViewById(R.id.savebtnmove).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps within 1000 ms of the last accepted tap are ignored. For example, a tap at
                // 5000 ms is accepted and one at 5600 ms is dropped. A tap stopped by the loan
                // date alert still resets the timer.
                if (SystemClock.elapsedRealtime() - lastClickTimeSave < 1000) {
                    return;
                }
                lastClickTimeSave = SystemClock.elapsedRealtime();
                // A visible loan date must be filled before saving; an empty one only shows an
                // alert.
                if (loanDateLayout.getVisibility() == View.VISIBLE && loanDateEdit.getText().toString().equals("")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(DistributorTransProductStockDistSaveActivity.this).create();
                    alertDialog.setTitle(getResources().getString(R.string.text_ankhaar));
                    alertDialog.setMessage(getResources().getString(R.string.text_date_error_zeel));
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.btnClose), (dialog, which) -> {
                    });
                    alertDialog.show();
                    return;
                }
                SaveDelivery();
            }
        });
    }

    /**
     * Writes the delivered quantities onto the document's rows. Lines left out of the delivery
     * keep a delivered quantity of 0.
     */
    public void SaveDelivery() {
        // Uses the tracker's fix when available, otherwise the last stored
        // previousLatitude/previousLongitude floats, which default to 0 and become "0.0".
        String latitude, longitude;
        if (gpsTracker.canGetLocation()) {
            latitude = Double.toString(gpsTracker.getLatitude());
            longitude = Double.toString(gpsTracker.getLongitude());
        } else {
            latitude = Double.toString(session.getFloat("previousLatitude", 0));
            longitude = Double.toString(session.getFloat("previousLongitude", 0));
        }
        confirmedTime = commonUtilities.getDateTime();
        String comment = "";
        // The saved comment is the display name at the spinner's current position.
        if (layoutVisible(R.id.layoutdismisscomment)) {
            comment = commentNames.get(commentSpinner.getSelectedItemPosition());
        }
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        // The zeroing, the per-line updates and the confirmed update share one transaction. An
        // SQLException in any of them skips setTransactionSuccessful, so endTransaction rolls all
        // of them back.
        db.beginTransaction();
        try {
            // Zeroing runs first so the per-line updates below overwrite it only for selected
            // lines.
            db.execSQL(getResources().getString(R.string.dtpsa_upd_distributor_distribution_dqntyzero),
                    new Object[]{docNum, treasurerCode});
            for (int i = 0; i < transactionItems.size(); i++) {
                DistributorTransProductStockTrans item = (DistributorTransProductStockTrans) transactionItems.get(i);
                if (!item.getSelected()) continue;
                // Bind order is quantity, new unit code, price, amount, docNum, treasurer code and
                // item code. Price and amount are parsed and re-rendered without grouping commas.
                db.execSQL(getResources().getString(R.string.dtpsa_upd_distributor_distribution_dqnty),
                        new Object[]{item.getQnty(), item.getNewunit_code(), commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(item.getNewprice())),
                                commonUtilities.SetFormatViewNoComma(commonUtilities.ConvertStringToDouble(item.getAmount())), docNum, treasurerCode, item.getCode()});
            }
            // Eleven values in the order the resource's placeholders expect: payment text,
            // description, latitude, longitude, date, confirmedTime, card flag, loan date,
            // comment, docNum and treasurer code.
            db.execSQL(getResources().getString(R.string.dtpsa_upd_distributor_distribution_confirmed),
                    new Object[]{paymentTypeSpinner.getSelectedItem().toString(), descrEdit.getText().toString(), latitude, longitude, commonUtilities.getDate(), confirmedTime,
                            IsCardRead(), loanDateEdit.getText().toString(), comment, docNum, treasurerCode});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "TS1");
            e.printStackTrace();
        }
        db.endTransaction();
        // The same 'dist' status row the distribution download writes for a confirmed document.
        try {
            // The resource holds only the statement's head; the placeholder list and the literal
            // 'dist' are appended here. The values are customer code, date, treasurer code and
            // "dist " plus confirmedTime.
            db.execSQL(getResources().getString(R.string.dtpsa_ins_distributor_custstatus1) + "?,?,?,?,'dist');",
                    new Object[]{customerCode, commonUtilities.getDate(), treasurerCode, "dist " + confirmedTime});
            // Seven bound values around a literal 1 in the fifth slot. The message carries
            // customer code, docNum and totalAmount. The group code falls back to the treasurer
            // code, the IMEI to "0", and the type field is "4," plus docNum.
            db.execSQL(getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,?,1,?,?,?);", new Object[]{confirmedTime,
                    getResources().getString(R.string.text_tugeelt_hiisen) + " " + getResources().getString(R.string.appinfo_cardkodtxt) + " " + customerCode + " SD:" + docNum
                            + " " + getResources().getString(R.string.dtpsa_niitdun) + commonUtilities.SetFormatViewNoComma(totalAmount),
                    session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode), "4," + docNum,
                    String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), treasurerCode});
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "TS2");
            e.printStackTrace();
        }
        db.close();

        // With a connection, a non-cancelable progress dialog covers the send. The URL is the
        // session's realurl plus the distribution path chosen by the stored version number.
        // Without a connection the delivery is left queued.
        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.text_save_data_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
            GetSessionData getSessionData = new GetSessionData();
            new HttpAsyncTaskDeliverySend().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
                    + commonUtilities.GetStringData(getSessionData.getdistall(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
        } else {
            OpenNext(false);
        }
    }

    private boolean layoutVisible(int id) {
        return findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Counts a queued delivery for the send screens, then opens printing or the distribution list.
     */
    public void OpenNext(boolean sent) {
        // An unsent delivery raises the isData counter by one, e.g. from 2 to 3.
        if (!sent) {
            session.putInt(getResources().getString(R.string.session_KEY_IS_isData), session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) + 1);
        }
        // The progress dialog exists only on the online path, hence the null check.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
        session.putBoolean("isupdatecustlist", true);
        Intent next;
        // When the distcheckBox config equals dtpsa_tiim, the print screen opens for this
        // document. Otherwise the distribution list opens for the session's selected date, or
        // today.
        if (session.getString(getResources().getString(R.string.appconfig_distcheckBox), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
            next = new Intent(this, PrintMiniActivity.class);
            next.putExtra("atype", getResources().getString(R.string.dtpsa_tugeelt));
            next.putExtra("reprint", getResources().getString(R.string.defstrno));
            next.putExtra("docnum", docNum);
            next.putExtra("docnumnovat", "");
            next.putExtra("docnumvat0", "");
            next.putExtra("costumercode", customerCode);
        } else {
            next = new Intent(this, DistributorTransSalesmanDistributionOrderActivity.class);
            next.putExtra("viewtype", getResources().getString(R.string.text_txt0));
            next.putExtra("viewdate", session.getString(getResources().getString(R.string.session_KEY_IS_distselecteddate), commonUtilities.getDate()));
        }
        next.addCategory(Intent.CATEGORY_HOME);
        // The distribution list under the product screen is replaced by the one opened here.
        if (DistributorTransSalesmanDistributionOrderActivity.activitycust != null) {
            DistributorTransSalesmanDistributionOrderActivity.activitycust.finish();
        }
        startActivity(next);
        // The activity tracked in MainActivity.curopenactivity is finished before this one closes.
        if (MainActivity.curopenactivity != null) {
            MainActivity.curopenactivity.finish();
        }
        finish();
    }

    /**
     * Sends this document in the format of the queued-distribution sender and marks the returned
     * document ids (errorcode 100, "transid") as sent.
     */
    private class HttpAsyncTaskDeliverySend extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            // Collects every row the query returns for the treasurer but keeps only those whose
            // column 1 equals docNum. The first kept row fills the document header, and only that
            // first line gets ddocdate.
            JSONObject document = new JSONObject();
            JSONArray stocks = new JSONArray();
            double amount = 0, price = 0, qnty = 0, gift = 0, giftQnty = 0;
            String documentDate = "";
            SQLiteDatabase db = new DatabaseHelper(DistributorTransProductStockDistSaveActivity.this).getReadableDatabase();
            Cursor rows = db.rawQuery(getResources().getString(R.string.appinfo_send_sql_tugeelt1), new String[]{treasurerCode});
            try {
                for (rows.moveToFirst(); !rows.isAfterLast(); rows.moveToNext()) {
                    if (!rows.getString(1).equals(docNum)) continue;
                    JSONObject line = new JSONObject();
                    if (stocks.length() == 0) {
                        documentDate = rows.getString(3);
                        document.accumulate("docnum", rows.getString(1));
                        document.accumulate("billnumber", rows.getString(2));
                        document.accumulate("docdate", rows.getString(3));
                        document.accumulate("descr", rows.getString(4));
                        document.accumulate("send_lat", rows.getString(11));
                        document.accumulate("send_lan", rows.getString(12));
                        document.accumulate("sd", rows.getString(1));
                        document.accumulate("is_gps", rows.getString(37));
                        document.accumulate("tc", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""));
                        document.accumulate("pt", rows.getString(14));
                        document.accumulate("dt", rows.getString(16));
                        document.accumulate("tcode", rows.getString(24));
                        document.accumulate("is_card", rows.getString(36));
                        document.accumulate("costumercode", rows.getString(10));
                        line.accumulate("ddocdate", rows.getString(22));
                    }
                    line.accumulate("code", rows.getString(5));
                    line.accumulate("unit_code", rows.getString(6));
                    line.accumulate("qnty", rows.getString(7));
                    // "%.0f" rounds to a whole number, e.g. "1234.6" becomes "1235". The delivered
                    // dprice and damount are sent as stored.
                    line.accumulate("price", String.format("%.0f", commonUtilities.ConvertStringToDouble(rows.getString(8))));
                    line.accumulate("amount", String.format("%.0f", commonUtilities.ConvertStringToDouble(rows.getString(9))));
                    line.accumulate("sales", rows.getString(15));
                    line.accumulate("dqnty", rows.getString(18));
                    line.accumulate("dunit_code", rows.getString(19));
                    line.accumulate("dprice", rows.getString(20));
                    line.accumulate("damount", rows.getString(21));
                    line.accumulate("hl", rows.getString(29));
                    line.accumulate("hlv", rows.getString(30));
                    line.accumulate("giftq", rows.getString(43));
                    line.accumulate("gifta", rows.getString(44));
                    stocks.put(line);
                    // Totals come from the delivered columns: damount, dprice, dqnty and the two
                    // gift columns. For example, two lines with damount 300 and 200 give an amount
                    // of 500.
                    amount += commonUtilities.ConvertStringToDouble(rows.getString(21));
                    price += commonUtilities.ConvertStringToDouble(rows.getString(20));
                    qnty += commonUtilities.ConvertStringToDouble(rows.getString(18));
                    gift += commonUtilities.ConvertStringToDouble(rows.getString(44));
                    giftQnty += commonUtilities.ConvertStringToDouble(rows.getString(43));
                }
                // If no row matches docNum, the document holds only an empty stocks array and
                // documentDate stays "".
                document.accumulate("stocks", stocks);
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "TS3");
                e.printStackTrace();
            }
            rows.close();
            db.close();
            GetSessionData getSessionData = new GetSessionData();
            // The summary string combines device and session values with this document's totals,
            // then is encrypted and hex-encoded for the "senddata" field.
            String sendData = getSessionData.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), CommonUtilities.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    docNum, commonUtilities.SetFormatViewNoComma(amount), customerCode, commonUtilities.SetFormatViewNoComma(qnty), commonUtilities.SetFormatViewNoComma(price), documentDate,
                    commonUtilities.SetFormatViewNoComma(gift), commonUtilities.SetFormatViewNoComma(giftQnty), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            try {
                sendData = MyCrypto.bytesToHex(new MyCrypto(DistributorTransProductStockDistSaveActivity.this).encrypt(sendData));
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "L5");
                e.printStackTrace();
            }
            // "value" carries a JSON array holding this single document.
            FormBody body = new FormBody.Builder()
                    .add("senddata", sendData)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value", new JSONArray().put(document).toString())
                    .build();
            String result = "";
            try {
                // Connect, read and write timeouts are one minute each.
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).build();
                Response response = client.newCall(new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(body).build()).execute();
                // The body is read fully before it is closed. Any exception leaves result as "",
                // which onPostExecute cannot parse.
                result = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Stays false unless the reply is valid JSON with errorcode 100 and a transid list
            // containing docNum.
            boolean sent = false;
            try {
                JSONObject reply = new JSONObject(result);
                if (commonUtilities.ConvertStringToInteger(reply.getString("errorcode")) == 100) {
                    JSONArray transIds = reply.getJSONArray("transid");
                    SQLiteDatabase db = new DatabaseHelper(DistributorTransProductStockDistSaveActivity.this).getWritableDatabase();
                    // Every returned id is marked, not just this document's. For example, a
                    // transid of [other, docNum] updates both rows and sets sent to true.
                    for (int i = 0; i < transIds.length(); i++) {
                        db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_distribution12), new String[]{transIds.get(i).toString()});
                        sent = sent || transIds.get(i).toString().equals(docNum);
                    }
                    db.close();
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "TS4");
                e.printStackTrace();
            }
            // A failed or partial reply still leaves the screen; sent false makes OpenNext count
            // the delivery as queued.
            OpenNext(sent);
        }
    }
}
