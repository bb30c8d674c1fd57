/*
 * Loads one customer row, found by treasurer code and customer code, into text fields and
 * spinners, and on save gathers the same fields back as column/value pairs. Those pairs go to the
 * server and, after a reply with code 100, into an UPDATE of that same row.
 * TEXT_COLUMNS/TEXT_INPUTS and CHOICE_COLUMNS/CHOICE_SPINNERS are parallel arrays, so a field is
 * added by appending its column and its view id at the same position in both. Coded spinners keep
 * a names list for display and a codes list at matching positions, each starting with a blank
 * entry. The registry lookup fills the TIN, official name and VAT box from two chained web
 * requests.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The customer card opened from Settings → Customers: it shows the stored customer row (extras
 * costumercode and cut_name) for editing, checks the registry number (ttd) like the new-customer
 * screen, opens the customer photo screen, and on save sends the changes to the server
 * (getdupdateshopcreate) and writes them to the local row once the server accepts them.
 */
public class CustomerDetailsActivity extends Activity {
    /** Text columns of distributor_shop_list and the inputs that show them, by position. */
    static final String[] TEXT_COLUMNS = {"name", "phone", "address", "ttd", "customerTin", "consumerNo", "official_name",
            "ezen_name", "ezen_utas", "received_name", "received_phone", "email", "fb", "property", "descr",
            "bonuscardnumber", "avg_month_sales", "year_of_operation", "work_our_org", "size_product_store"};
    /**
     * Must match TEXT_COLUMNS in length and order: showCustomer and editedValues pair them by
     * index, so input i shows and saves column TEXT_COLUMNS[i].
     */
    static final int[] TEXT_INPUTS = {R.id.custname, R.id.custphone, R.id.custaddress, R.id.ttd, R.id.customerTin, R.id.customerNo, R.id.official_name,
            R.id.ename, R.id.eutas, R.id.received_name, R.id.received_phone, R.id.email, R.id.fb, R.id.property, R.id.descr,
            R.id.bonuscardnumber, R.id.avg_month_sales, R.id.year_of_operation, R.id.work_our_org, R.id.size_product_store};
    /** Columns picked from the values the salesman's customers already hold, and their spinners. */
    static final String[] CHOICE_COLUMNS = {"aimag", "duureg", "horoo", "davuu_bairshil", "fbgroup", "ownership_type",
            "pos_number", "posname", "area_store", "internet", "isbonuscard"};
    /**
     * Paired by index with CHOICE_COLUMNS in the same way, so both arrays must keep the same
     * length and order.
     */
    static final int[] CHOICE_SPINNERS = {R.id.aimagsp, R.id.duuregsp, R.id.baghoroosp, R.id.davuubairshlalsp, R.id.fbgroupsp, R.id.ownership_typesp,
            R.id.pos_numbersp, R.id.posnamesp, R.id.area_storesp, R.id.internetsp, R.id.isbonuscardsp};

    SessionManager session;
    CommonUtilities commonUtils = new CommonUtilities();
    /**
     * Empty strings rather than null are the defaults, so concatenation and SQL arguments still
     * get a value when an extra is missing; logo is refreshed by showImage.
     */
    String costumercode = "", custName = "", treasurerCode = "", logo = "";
    Spinner typeSpinner, categorySpinner, priceSpinner, paymentSpinner, billTypeSpinner;
    CheckBox vatCheckBox;
    EditText ttdInput, officialNameInput, tinInput;
    ImageView custImage;
    /**
     * Shared by the save task and the lookup task; each one dismisses it in onPostExecute if it is
     * still showing.
     */
    ProgressDialog progressDialog;
    /**
     * Shared by the photo, lookup and save buttons, so a tap on any of them blocks taps on the
     * others for 1000 ms.
     */
    private long lastClickTime = 0;

    /**
     * Each names/codes pair is filled in step by loadCodeList, so a spinner position indexes the
     * code list directly.
     */
    ArrayList<String> typeNames = new ArrayList<String>(), typeCodes = new ArrayList<String>();
    ArrayList<String> categoryNames = new ArrayList<String>(), categoryCodes = new ArrayList<String>();
    ArrayList<String> priceNames = new ArrayList<String>(), priceCodes = new ArrayList<String>();
    /**
     * Payment type has no code list; the displayed text itself is saved and matched against the
     * payment_type column.
     */
    ArrayList<String> paymentNames = new ArrayList<String>();
    /** Bill type codes by spinner position: 3 business, 1 end consumer, 5 invoice. */
    static final String[] BILL_TYPE_CODES = {"3", "3", "1", "5"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default locale set here is the one the ttd upper-casing and the date format in
        // saveCustomer use.
        Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
        setContentView(R.layout.activity_customer_details);

        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        MainActivity.curopenactivity = this;

        // On API levels above 34 the header row is moved down by 35 dp, converted to pixels for
        // this screen's density.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.newcustrelativeLayout1);
            LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            rlParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35,
                    layout.getResources().getDisplayMetrics());
            layout.setLayoutParams(rlParams);
        }

        Intent intent = getIntent();
        // A missing extra leaves the empty default in place instead of null.
        if (intent.getStringExtra("costumercode") != null) costumercode = intent.getStringExtra("costumercode");
        if (intent.getStringExtra("cut_name") != null) custName = intent.getStringExtra("cut_name");
        treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

        typeSpinner = (Spinner) findViewById(R.id.custtype);
        categorySpinner = (Spinner) findViewById(R.id.custcatname);
        priceSpinner = (Spinner) findViewById(R.id.custpricetype);
        paymentSpinner = (Spinner) findViewById(R.id.custpsymenttype);
        billTypeSpinner = (Spinner) findViewById(R.id.custbillType);
        vatCheckBox = (CheckBox) findViewById(R.id.chkisvat);
        ttdInput = (EditText) findViewById(R.id.ttd);
        officialNameInput = (EditText) findViewById(R.id.official_name);
        tinInput = (EditText) findViewById(R.id.customerTin);
        // The TIN cannot be typed; it changes only through the registry lookup, which writes it in
        // onPostExecute.
        tinInput.setEnabled(false);
        custImage = (ImageView) findViewById(R.id.custimg);

        // Position 0 is blank, so a stored payment_type not found in this list selects the blank
        // entry.
        paymentNames.add("");
        paymentNames.add(getResources().getString(R.string.dtpsa_beleneer));
        paymentNames.add(getResources().getString(R.string.dtpsa_zeeleer));
        paymentNames.add(getResources().getString(R.string.dtpsa_daraa_tol));
        paymentNames.add(getResources().getString(R.string.dtpsa_dansaar));
        ArrayList<String> billTypeNames = new ArrayList<String>();
        billTypeNames.add("");
        billTypeNames.add(getResources().getString(R.string.text_ttdbillname1));
        billTypeNames.add(getResources().getString(R.string.text_ttdbillname2));
        billTypeNames.add(getResources().getString(R.string.text_ttdbillname3));

        // One readable connection serves the three code lists and the customer row, and is closed
        // once they are shown.
        SQLiteDatabase database = new DatabaseHelper(this).getReadableDatabase();
        // Position 0 of each list is an empty choice, as on the new-customer screen.
        loadCodeList(database, R.string.appinfo_distributor_shop_list_type_sql_sel, typeNames, typeCodes);
        loadCodeList(database, R.string.appinfo_distributor_shop_list_category_sql_sel, categoryNames, categoryCodes);
        loadCodeList(database, R.string.appinfo_distributor_getprice_sql_sel, priceNames, priceCodes);
        setSpinner(typeSpinner, typeNames);
        setSpinner(categorySpinner, categoryNames);
        setSpinner(priceSpinner, priceNames);
        setSpinner(paymentSpinner, paymentNames);
        setSpinner(billTypeSpinner, billTypeNames);

        Cursor cursor = null;
        try {
            // Arguments are bound as treasurer code, then customer code; showImage runs the same
            // query.
            cursor = database.rawQuery(getResources().getString(R.string.appinfo_takeimg_customer_img_select),
                    new String[]{treasurerCode, costumercode});
            // Only the first matching row is shown.
            if (cursor.moveToFirst()) {
                showCustomer(database, cursor);
            } else {
                TextView warring = (TextView) findViewById(R.id.warring);
                warring.setText(custName + " (" + costumercode + "): " + getResources().getString(R.string.layout_cust_notfound));
                warring.setVisibility(View.VISIBLE);
                // With no row to update, saving stays disabled for the life of this screen.
                findViewById(R.id.savebtncust).setEnabled(false);
            }
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "CD1");
        } finally {
            // Runs even when showCustomer throws, so the cursor is released before the database is
            // closed.
            if (cursor != null) cursor.close();
        }
        database.close();

        billTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // End consumers are billed by their customer number, the others by their ttd.
                findViewById(R.id.relat_ttd).setVisibility(pos == 2 ? View.GONE : View.VISIBLE);
                findViewById(R.id.relat_customerNo).setVisibility(pos >= 2 ? View.VISIBLE : View.GONE);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        View.OnClickListener close = new View.OnClickListener() {
            public void onClick(View v) {
                // The active-activity key is cleared before finishing, as is also done after a
                // successful save.
                session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), "");
                finish();
            }
        };
        findViewById(R.id.newcustbackbutton).setOnClickListener(close);
        findViewById(R.id.newcustclosebutton).setOnClickListener(close);

        findViewById(R.id.buttontakepic).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps within 1 s of the last guarded tap are ignored.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
                lastClickTime = SystemClock.elapsedRealtime();
                Intent imgIntent = new Intent(CustomerDetailsActivity.this, NewImgCustomerActivity.class);
                imgIntent.putExtra("costumercode", costumercode);
                imgIntent.putExtra("custnames", custName);
                imgIntent.addCategory(Intent.CATEGORY_HOME);
                startActivity(imgIntent);
            }
        });

        findViewById(R.id.buttonttdcheck).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
                // Whitespace anywhere is removed and letters are upper-cased, so " ab 12 345 "
                // becomes "AB12345", seven characters, which passes the length check.
                String ttd = ttdInput.getText().toString().trim().replaceAll("\\s+", "").toUpperCase(Locale.getDefault());
                if (ttd.length() < 7) {
                    Toast.makeText(CustomerDetailsActivity.this, getResources().getString(R.string.text_tdd_empty), Toast.LENGTH_LONG).show();
                    return;
                }
                // The click time is stamped only after the length check, so a rejected short entry
                // can be corrected and retried at once.
                lastClickTime = SystemClock.elapsedRealtime();
                if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
                    new HttpAsyncTaskCheckTTD().execute(ttd);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nointernet_prod), Toast.LENGTH_SHORT).show();
                }
            }
        });

        vatCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The label follows the checked state the tap has just set.
                vatCheckBox.setText(getResources().getString(vatCheckBox.isChecked() ? R.string.text_noatyes : R.string.text_noatno));
            }
        });

        findViewById(R.id.savebtncust).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
                lastClickTime = SystemClock.elapsedRealtime();
                saveCustomer();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a photo saved on the photo screen appears when the user
        // comes back here.
        showImage();
    }

    /**
     * Appends a blank entry first, then one entry per row, with column 0 as the code and column 1
     * as the name, so both lists stay the same length. The SQL takes the treasurer code as its
     * only argument. On an SQL error the lists keep whatever was already added, at least the blank
     * entry.
     */
    void loadCodeList(SQLiteDatabase database, int sqlId, ArrayList<String> names, ArrayList<String> codes) {
        names.add("");
        codes.add("");
        try {
            Cursor cursor = database.rawQuery(getResources().getString(sqlId), new String[]{treasurerCode});
            while (cursor.moveToNext()) {
                codes.add(cursor.getString(0));
                names.add(cursor.getString(1));
            }
            cursor.close();
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "CD2");
        }
    }

    void setSpinner(Spinner spinner, ArrayList<String> names) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Returns "" for a column the cursor lacks, for an SQL NULL, or for the text "null", so
     * callers can compare and display the value without null checks; for example, a NULL phone
     * shows as an empty field.
     */
    static String columnValue(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        String value = index < 0 ? null : cursor.getString(index);
        return value == null || value.equals("null") ? "" : value;
    }

    /**
     * Expects the cursor on the customer's row and an open database for the per-column choice
     * queries.
     */
    void showCustomer(SQLiteDatabase database, Cursor cursor) {
        ((TextView) findViewById(R.id.custcode)).setText(costumercode);
        for (int i = 0; i < TEXT_COLUMNS.length; i++) {
            ((EditText) findViewById(TEXT_INPUTS[i])).setText(columnValue(cursor, TEXT_COLUMNS[i]));
        }
        for (int i = 0; i < CHOICE_COLUMNS.length; i++) {
            // Each choice list starts blank, so an unset column selects position 0.
            ArrayList<String> values = new ArrayList<String>();
            values.add("");
            // These two yes/no columns get both localized answers up front, even when no customer
            // holds them yet.
            if (CHOICE_COLUMNS[i].equals("internet") || CHOICE_COLUMNS[i].equals("isbonuscard")) {
                values.add(getResources().getString(R.string.dtpsa_tiim));
                values.add(getResources().getString(R.string.dtpsa_uguij));
            }
            try {
                // The column name comes from CHOICE_COLUMNS, never from input.
                Cursor choices = database.rawQuery(getResources().getString(R.string.customerdetails_sql_sel_choices) + CHOICE_COLUMNS[i] + getResources().getString(R.string.customerdetails_sql_sel_choices_from),
                        new String[]{treasurerCode});
                while (choices.moveToNext()) {
                    // NULLs, the text "null" and values already listed are skipped, so each value
                    // appears once, in the order the query returns them.
                    if (choices.getString(0) != null && !values.contains(choices.getString(0)) && !choices.getString(0).equals("null")) {
                        values.add(choices.getString(0));
                    }
                }
                choices.close();
            } catch (SQLException e) {
                AppController.getInstance().trackException(e, "CD3");
            }
            Spinner spinner = (Spinner) findViewById(CHOICE_SPINNERS[i]);
            setSpinner(spinner, values);
            // indexOf gives -1 for a stored value that is not in the list, and Math.max turns that
            // into the blank position 0.
            spinner.setSelection(Math.max(0, values.indexOf(columnValue(cursor, CHOICE_COLUMNS[i]))));
        }
        // Codes rather than names are matched, so the spinner shows the name at the code's
        // position; an unknown code selects the blank entry.
        typeSpinner.setSelection(Math.max(0, typeCodes.indexOf(columnValue(cursor, "type_code"))));
        categorySpinner.setSelection(Math.max(0, categoryCodes.indexOf(columnValue(cursor, "catery_code"))));
        priceSpinner.setSelection(Math.max(0, priceCodes.indexOf(columnValue(cursor, "price_code"))));
        // Matched by the displayed text, as payment_type stores that text.
        paymentSpinner.setSelection(Math.max(0, paymentNames.indexOf(columnValue(cursor, "payment_type"))));
        String billType = columnValue(cursor, "billtype");
        // "1" selects position 2 and "5" selects position 3; any other value, including "3" and
        // blank, selects position 1, not the blank position 0.
        billTypeSpinner.setSelection(billType.equals("1") ? 2 : billType.equals("5") ? 3 : 1);
        // isvat holds the localized yes text; any other value counts as no.
        boolean vat = columnValue(cursor, "isvat").equals(getResources().getString(R.string.dtpsa_tiim));
        vatCheckBox.setChecked(vat);
        vatCheckBox.setText(getResources().getString(vat ? R.string.text_noatyes : R.string.text_noatno));
    }

    /**
     * The customer's photo, taken on the photo screen or downloaded with the customers, lies in
     * the customer picture folder under the name in the logo column.
     */
    void showImage() {
        SQLiteDatabase database = new DatabaseHelper(this).getReadableDatabase();
        try {
            Cursor cursor = database.rawQuery(getResources().getString(R.string.appinfo_takeimg_customer_img_select),
                    new String[]{treasurerCode, costumercode});
            if (cursor.moveToFirst()) {
                // If the row is gone, logo keeps the value from the previous call.
                logo = columnValue(cursor, "logo");
            }
            cursor.close();
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "CD4");
        }
        database.close();
        File imageFile = new File(commonUtils.CreatePicfolder("c") + File.separator + logo);
        // An empty logo would make the path name the folder itself, which exists, so the empty
        // case is rejected first.
        if (!logo.equals("") && imageFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 decodes a quarter of the width and height, one sixteenth of the
            // pixels.
            options.inSampleSize = 4;
            custImage.setImageBitmap(BitmapFactory.decodeFile(imageFile.getPath(), options));
            custImage.setVisibility(View.VISIBLE);
        } else {
            custImage.setVisibility(View.GONE);
        }
    }

    /**
     * The edited values keyed by their distributor_shop_list column.
     */
    ArrayList<String[]> editedValues() {
        // Pairs come in a fixed order: the 20 text columns, the 11 choice columns, then type_code,
        // catery_code, price_code, payment_type, billtype and isvat, 37 in all; the upload and
        // updateLocal both keep that order.
        ArrayList<String[]> values = new ArrayList<String[]>();
        for (int i = 0; i < TEXT_COLUMNS.length; i++) {
            values.add(new String[]{TEXT_COLUMNS[i], ((EditText) findViewById(TEXT_INPUTS[i])).getText().toString().trim()});
        }
        for (int i = 0; i < CHOICE_COLUMNS.length; i++) {
            Object selected = ((Spinner) findViewById(CHOICE_SPINNERS[i])).getSelectedItem();
            // A spinner with no selected item contributes an empty string.
            values.add(new String[]{CHOICE_COLUMNS[i], selected == null ? "" : selected.toString()});
        }
        // Each code list holds at least its blank entry, so the selected position is a valid
        // index; position 0 sends an empty code.
        values.add(new String[]{"type_code", typeCodes.get(typeSpinner.getSelectedItemPosition())});
        values.add(new String[]{"catery_code", categoryCodes.get(categorySpinner.getSelectedItemPosition())});
        values.add(new String[]{"price_code", priceCodes.get(priceSpinner.getSelectedItemPosition())});
        values.add(new String[]{"payment_type", paymentNames.get(paymentSpinner.getSelectedItemPosition())});
        // Positions 0 and 1 both give "3", so a blank choice is saved as that bill type.
        values.add(new String[]{"billtype", BILL_TYPE_CODES[billTypeSpinner.getSelectedItemPosition()]});
        // Stored as the localized yes or no text, the form showCustomer reads back.
        values.add(new String[]{"isvat", getResources().getString(vatCheckBox.isChecked() ? R.string.dtpsa_tiim : R.string.dtpsa_uguij)});
        return values;
    }

    /**
     * Validates, checks the connection, builds the encrypted session string and starts the upload;
     * the local row changes only later, in HttpAsyncTaskUpdateCust.onPostExecute.
     */
    void saveCustomer() {
        int error = 0;
        // The checks run address, phone, name, each overwriting error, so only one message is
        // shown and the name check takes priority: with name and phone both blank, the name error
        // appears.
        if (((EditText) findViewById(R.id.custaddress)).getText().toString().trim().equals("")) error = R.string.text_address_error;
        if (((EditText) findViewById(R.id.custphone)).getText().toString().trim().equals("")) error = R.string.text_phone_error;
        if (((EditText) findViewById(R.id.custname)).getText().toString().trim().equals("")) error = R.string.text_custname_error;
        if (error != 0) {
            new AlertDialogManager().showAlertDialog(this, getResources().getString(R.string.text_error), getResources().getString(error), false);
            return;
        }
        // Without a connection nothing is saved, locally or remotely.
        if (!new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_newcust_internet_error), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            return;
        }
        // Today's date as yyyy-MM-dd, in the default locale set in onCreate.
        String docDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // Every amount argument is a formatted 0.0; the customer code and today's date are the
        // arguments that vary from one save to the next.
        String sendData = new GetSessionData().getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                CommonUtilities.getToken(3),
                session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), commonUtils.SetFormatViewNoComma(0.0),
                costumercode, commonUtils.SetFormatViewNoComma(0.0),
                commonUtils.SetFormatViewNoComma(0.0), docDate,
                commonUtils.SetFormatViewNoComma(0.0), commonUtils.SetFormatViewNoComma(0.0),
                session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
        try {
            // The session string travels as hex text of the encrypted bytes in the senddata part.
            sendData = MyCrypto.bytesToHex(new MyCrypto(this).encrypt(sendData));
        } catch (Exception e) {
            AppController.getInstance().trackException(e, "CD5");
        }
        // Not cancelable; the task's onPostExecute dismisses it.
        progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.text_save_data), false);
        // editedValues is read here on the main thread, so the values later written locally are
        // exactly those sent, not edits made while waiting. The URL is the session's base URL plus
        // the versioned update path.
        new HttpAsyncTaskUpdateCust(editedValues(), sendData).execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
                + commonUtils.GetStringData(new GetSessionData().getdupdateshopcreate(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
    }

    /**
     * Writes the accepted values to the local customer row.
     */
    void updateLocal(ArrayList<String[]> values) {
        // Appends "col=?" for each pair, comma separated, after the resource prefix, then the
        // resource WHERE text. With 37 pairs args has 39 slots, the last two being customer code
        // then treasurer code, which the WHERE text binds in that order.
        StringBuilder sql = new StringBuilder(getResources().getString(R.string.customerdetails_sql_upd_distributor_shop_list));
        String[] args = new String[values.size() + 2];
        for (int i = 0; i < values.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(values.get(i)[0]).append("=?");
            args[i] = values.get(i)[1];
        }
        sql.append(getResources().getString(R.string.customerdetails_sql_upd_distributor_shop_list_where));
        args[values.size()] = costumercode;
        args[values.size() + 1] = treasurerCode;
        SQLiteDatabase database = new DatabaseHelper(this).getWritableDatabase();
        try {
            database.execSQL(sql.toString(), args);
        } catch (SQLException e) {
            // SQL errors are tracked but not shown to the user.
            AppController.getInstance().trackException(e, "CD6");
        }
        database.close();
    }

    /**
     * Blocking GET with 10 s connect and read timeouts that returns the body text; any network or
     * I/O failure propagates to the caller, so it has to run off the main thread.
     */
    static String httpGet(String url) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).build();
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        return response.body().string();
    }

    /**
     * Sends the edited row, each value under its column name (the name as "nm"), with the customer code. The server
     * answers {errorcode, descr}; 100 means accepted.
     */
    private class HttpAsyncTaskUpdateCust extends AsyncTask<String, Void, String> {
        /**
         * Captured when the save starts, so the same pairs are both sent and later written
         * locally.
         */
        final ArrayList<String[]> values;
        final String sendData;

        HttpAsyncTaskUpdateCust(ArrayList<String[]> values, String sendData) {
            this.values = values;
            this.sendData = sendData;
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("code", costumercode);
                for (String[] value : values) {
                    // "name" is the login's user; the new-customer form also sends the customer's name as "nm"
                    builder.addFormDataPart(value[0].equals("name") ? "nm" : value[0], value[1]);
                }
                builder.addFormDataPart("senddata", sendData)
                        .addFormDataPart("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .addFormDataPart("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                        .addFormDataPart("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""));
                // Connect, read and write each get a one-minute timeout, longer than httpGet's 10
                // s.
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).build();
                Response response = client.newCall(new Request.Builder().url(urls[0]).post(builder.build()).build()).execute();
                return response.body().string();
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "CD7");
            }
            // An empty result makes onPostExecute fail to parse it and show the generic save
            // error.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            String description = getResources().getString(R.string.text_newcust_save_internet_error);
            try {
                JSONObject json = new JSONObject(result);
                // getString accepts both a numeric and a text errorcode; a missing errorcode
                // throws and falls through to the default description.
                if (commonUtils.ConvertStringToInteger(json.getString("errorcode")) == 100) {
                    // The local row is updated only after the server has accepted the change.
                    updateLocal(values);
                    Toast.makeText(getApplicationContext(), json.optString("descr", getResources().getString(R.string.text_errror_ok)), Toast.LENGTH_LONG).show();
                    session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), "");
                    finish();
                    return;
                }
                // Any other code shows the server's descr, or the generic save error when descr is
                // absent.
                description = json.optString("descr", description);
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "CD8");
            }
            new AlertDialogManager().showAlertDialog(CustomerDetailsActivity.this, getResources().getString(R.string.text_error), description, false);
        }
    }

    /**
     * Looks the ttd up as the new-customer screen does: the registry number gives the TIN, and the
     * TIN gives the official name and whether the customer pays VAT.
     */
    private class HttpAsyncTaskCheckTTD extends AsyncTask<String, Void, String[]> {
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the requests start.
            progressDialog = ProgressDialog.show(CustomerDetailsActivity.this, "", getResources().getString(R.string.text_tdd_check), false);
        }

        @Override
        protected String[] doInBackground(String... ttd) {
            try {
                // First request: the ttd appended to the registry URL, whose "data" string is the
                // TIN; an empty TIN ends the lookup with null.
                String tin = new JSONObject(httpGet(getResources().getString(R.string.SERVER_URL_checkvat30) + ttd[0])).getString("data");
                if (tin.equals("")) {
                    return null;
                }
                // Second request: the TIN appended to the taxpayer URL; its "data" is itself JSON
                // text, so it is parsed a second time to read name and vatPayer.
                JSONObject supplier = new JSONObject(new JSONObject(httpGet(getResources().getString(R.string.SERVER_URL_checktim30) + tin)).getString("data"));
                return new String[]{tin, supplier.getString("name"), supplier.getString("vatPayer")};
            } catch (Exception e) {
                // Any failure in either request or in parsing gives null.
                AppController.getInstance().trackException(e, "CD9");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            // A null result from a failed request and an empty official name both produce the same
            // ttd error.
            if (result == null || result[1].equals("")) {
                new AlertDialogManager().showAlertDialog(CustomerDetailsActivity.this, getResources().getString(R.string.text_error),
                        getResources().getString(R.string.text_errror_ttd), false);
                return;
            }
            tinInput.setText(result[0]);
            officialNameInput.setText(result[1]);
            // vatPayer is compared as text, so only "true" checks the box.
            vatCheckBox.setChecked(result[2].equals("true"));
            vatCheckBox.setText(getResources().getString(vatCheckBox.isChecked() ? R.string.text_noatyes : R.string.text_noatno));
            Toast.makeText(CustomerDetailsActivity.this, getResources().getString(R.string.text_errror_ok) + " " + result[1], Toast.LENGTH_LONG).show();
        }
    }
}
