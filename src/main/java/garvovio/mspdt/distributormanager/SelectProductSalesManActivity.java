/*
 * Lets a salesperson tick the products they carry for a document date and stores those ticks in
 * the local SQLite database. onCreate reads the logged-in treasurer code from the session and
 * loads that code's stored picks for today's date into selectedListItemsMap. It then builds
 * productsList from inv_product, marking each product found in the map as selected. The same
 * productsList object is handed to SelectProductSalesManAdapter, so the adapter's filtering and
 * checkbox clicks change the activity's list in place. Saving counts the ticked rows, then
 * Inserdata replaces the stored rows for the treasurer and closes the screen.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class SelectProductSalesManActivity extends Activity {

    EditText searchField;
    EditText dateField;
    /**
     * Formats picked dates as yyyy-MM-dd, the same pattern used for selectedDate, so every docdate
     * written has one shape.
     */
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    /**
     * Backing list shared with the adapter; the adapter's filter clears and refills it, so its
     * size is the number of rows currently shown, not the number of products loaded.
     */
    ArrayList<DistributorTransProductStock> productsList = new ArrayList<DistributorTransProductStock>();
    /**
     * Document date as yyyy-MM-dd, set to today in onCreate and overwritten by the date field's
     * text watcher; Inserdata writes it as docdate.
     */
    String selectedDate;
    SessionManager sessionManager;
    SelectProductSalesManAdapter adapter;
    InputMethodManager inputMethodManager;
    ListView productListView;
    Button clearSearchButton;
    Button saveButton;
    /**
     * Keys are product codes already stored for the treasurer and the starting date; only key
     * membership is checked, the stored docdate values are not read again.
     */
    HashMap<String, String> selectedListItemsMap;
    CommonUtilities commonUtilities;
    private ProgressDialog progressDialog;


    /**
     * Wires the date field to a date picker: tapping the field opens the dialog, and choosing a
     * date writes it to the field, whose text watcher then copies it into selectedDate. It must
     * run after dateField is found, since it sets a listener on it.
     */
    private void setDateTimeField() {
        dateField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(view == dateField) {
                    fromDatePickerDialog.show();
                }
            }
        });

        Calendar newCalendar = Calendar.getInstance();
        // The dialog opens on today's date; the picker's monthOfYear is zero-based like
        // Calendar.MONTH, so it goes straight into Calendar.set.
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                dateField.setText(dateFormatter.format(newDate.getTime()));

            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


    }

    /**
     * Replaces the treasurer's stored product picks with the ones ticked now. The delete is keyed
     * on treasurer_code alone, so rows saved under any date are removed before the new rows, all
     * stamped with selectedDate, are inserted. It expects progressDialog to exist, since it
     * dismisses it, and it ends the activity when done.
     */
    public void Inserdata(){
        DatabaseHelper db= new DatabaseHelper(this);
        SQLiteDatabase writableDatabase =db.getWritableDatabase();

        // An empty string is used when the session holds no treasurer code.
        String tcode = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

        String genQry = "delete FROM distributor_salesmanselectproduct where  treasurer_code=?";
        try {
            // A failed delete is only logged; the inserts still run.
            writableDatabase.execSQL(genQry, new Object[]{String.valueOf(tcode)});
        } catch (SQLException se) {
            se.printStackTrace();
        }

        String insertBarcodeAnalyze = "insert into distributor_salesmanselectproduct (product_code,docdate,treasurer_code) values(?,?,?);";
        // One compiled statement is reused for every row; clearBindings resets its three
        // parameters before each new bind.
        SQLiteStatement sBarcodeAnalyze = writableDatabase.compileStatement(insertBarcodeAnalyze);
        // All inserts run in one transaction and are committed together by
        // setTransactionSuccessful followed by endTransaction.
        writableDatabase.beginTransaction();
        // Walks productsList by index while reading items through the adapter; both refer to the
        // same list object, so the indices line up.
        for (int i = 0; i < productsList.size(); i++) {
            if(adapter.getItem(i).getSelected()) {
                sBarcodeAnalyze.clearBindings();
                sBarcodeAnalyze.bindString(1, adapter.getItem(i).getCode());
                sBarcodeAnalyze.bindString(2, selectedDate);
                sBarcodeAnalyze.bindString(3, tcode);
                sBarcodeAnalyze.execute();
            }
        }

        writableDatabase.setTransactionSuccessful();
        writableDatabase.endTransaction();
        writableDatabase.close();

        progressDialog.dismiss();

        Toast toast = Toast.makeText(getApplicationContext(), "Мэдээллийг хадгалав.", Toast.LENGTH_LONG);
        // A long toast at the top centre of the screen confirms the save before the activity
        // finishes.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the process-wide default locale from a string resource, which later default-locale
        // lowercasing and the locale-less SimpleDateFormat below then use.
        Locale locale = new Locale(getResources().getString(R.string.text_en));
        Locale.setDefault(locale);

        setContentView(R.layout.activity_select_product_sales_man);

        sessionManager = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));

        // Only on releases newer than Android 14 (API 34), the top layout gets a 35dp top margin,
        // converted to pixels with the screen density; at density 2.0 that is 70 pixels. The cast
        // requires the layout's parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout relativeLayout = findViewById(R.id.relativeLayout1);
            RelativeLayout relativeLayout1 = findViewById(R.id.productsalefooterlayout);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
            int dpValue = 35;
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, relativeLayout.getResources().getDisplayMetrics());
            relativeLayout.setLayoutParams(layoutParams);
        }

        commonUtilities = new CommonUtilities();

        String tcode = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

        final Date d = new Date();
        final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        selectedDate = sdf1.format(d);

        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // Records this screen in a static field on MainActivity as the currently open activity.
        MainActivity.curopenactivity = SelectProductSalesManActivity.this;
        Button itemsetupbutton = (Button)findViewById(R.id.itemsetupbutton);
        saveButton = (Button)findViewById(R.id.savebutton);

        itemsetupbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Disabled at once so a second tap cannot start another save; it is re-enabled
                // only when the no-selection alert is closed, because a successful save finishes
                // the activity.
                saveButton.setEnabled(false);

                // Counts ticked items in the list as currently shown; for example three ticked
                // rows give 3 and take the save path, while zero shows the error alert.
                int selectionCount = 0;
                for (int i = 0; i < productsList.size(); i++) {
                    if(adapter.getItem(i).getSelected()) {
                        selectionCount = selectionCount + 1;
                    }
                }

                if(selectionCount > 0) {

                    progressDialog = new ProgressDialog(SelectProductSalesManActivity.this);
                    progressDialog.setMessage(getResources().getString(R.string.text_save_data_wait));
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();

                    Inserdata();

                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(SelectProductSalesManActivity.this).create();
                    alertDialog.setTitle(getResources().getString(R.string.text_error));
                    alertDialog.setMessage(getResources().getString(R.string.text_select_products));
                    alertDialog.setIcon(R.drawable.ic_launcher);

                    alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            saveButton.setEnabled(true);
                        }
                    });
                    alertDialog.show();
                }
            }
        });

        /**** Entry date */
        dateField = (EditText) findViewById(R.id.setdate);
        dateField.setText(selectedDate);
        // TYPE_NULL keeps the soft keyboard from opening for this field, so a date normally comes
        // from the picker dialog.
        dateField.setInputType(InputType.TYPE_NULL);
        dateField.requestFocus();

        setDateTimeField();
        dateField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any change to the field's text, including a date set by the picker, becomes the
                // new selectedDate; lowercasing leaves a yyyy-MM-dd string unchanged.
                String text = dateField.getText().toString().toLowerCase(Locale.getDefault());
                selectedDate = text;
            }
        });

        DatabaseHelper splite_db = new DatabaseHelper(this);
        SQLiteDatabase db = splite_db.getReadableDatabase();
        selectedListItemsMap = new HashMap<String, String>();

        // Reads stored picks for the treasurer on the starting date only; picking another date
        // later does not run this query again.
        Cursor cp = db.rawQuery("select docdate ,product_code  FROM distributor_salesmanselectproduct where docdate=? and treasurer_code=?",
                new String[]{selectedDate, String.valueOf(tcode)});
        if (cp != null) {
            cp.moveToFirst();
            // An empty cursor skips the loop and leaves the map empty, so no product starts
            // ticked.
            if (cp.getCount() > 0) {
                while (!cp.isAfterLast()) {
                    selectedListItemsMap.put(cp.getString(cp.getColumnIndex("product_code")), cp.getString(cp.getColumnIndex("docdate")));
                    cp.moveToNext();
                }
            }
            cp.close();
        }

        // Column order matters: the last column, classificationCode, is read by position 16, and
        // qnty is the constant 1 for every row. Rows come back in rownum order, which becomes the
        // list order.
        String selectProductQry = "SELECT code, name, Textfield,unit_code, last_qnty,1 as qnty,base_sale_price as price,barcode,img," +
                "base_purchase_price,rownum,selected ,catery_code,cargo_weight ,brand_code,barcodenoat,classificationCode  FROM inv_product p where  treasurer_code=? ORDER BY rownum ASC";
        Cursor c = db.rawQuery(selectProductQry, new String[]{String.valueOf(tcode)});
        if (c != null) {
            c.moveToFirst();
            productListView = (ListView)findViewById(R.id.listviewselectproduct);
            while (!c.isAfterLast()) {

                boolean selected = false;
                if(selectedListItemsMap.containsKey(c.getString(c.getColumnIndex("code")))) {
                    selected = true;
                }

                // The item's name is the product code, a space and the name column (its column
                // name comes from a string resource), so searching matches codes as well as names.
                // The price column fills several price arguments and is also passed converted to a
                // double.
                DistributorTransProductStock item = new DistributorTransProductStock(c.getString(c.getColumnIndex("code")),
                        c.getString(c.getColumnIndex("code")) + " " + c.getString(c.getColumnIndex(getResources().getString(R.string.loginPrefs_name))),
                        c.getString(c.getColumnIndex("unit_code")), c.getString(c.getColumnIndex("qnty")), c.getString(c.getColumnIndex("price")), c.getString(c.getColumnIndex("price"))
                        , c.getString(c.getColumnIndex("price")), selected, c.getString(c.getColumnIndex("price")),
                        c.getString(c.getColumnIndex("last_qnty")), c.getString(c.getColumnIndex("barcode")),c.getString(c.getColumnIndex("unit_code")), c.getString(c.getColumnIndex("img"))
                        , getResources().getString(R.string.text_txt1),c.getString(c.getColumnIndex("selected")), false, getResources().getString(R.string.text_txt0), getResources().getString(R.string.text_txt0),
                        c.getString(c.getColumnIndex("catery_code")), c.getString(c.getColumnIndex("cargo_weight")),
                        "",c.getString(c.getColumnIndex("brand_code")), c.getString(16), commonUtilities.ConvertStringToDouble(c.getString(c.getColumnIndex("price")))
                        , 9999, 99.0, "","", "", "", "", c.getString(c.getColumnIndex("barcodenoat")),c.getString(c.getColumnIndex("classificationCode")));
                productsList.add(item);
                c.moveToNext();
            }
            c.close();
        }
        // Closed once both cursors have been read and closed.
        db.close();

        adapter = new SelectProductSalesManAdapter(SelectProductSalesManActivity.this, productsList);
        productListView.setAdapter(adapter);

        clearSearchButton = (Button)findViewById(R.id.itemsearchtxtclear);
        // Hidden until the search text first changes.
        clearSearchButton.setVisibility(View.GONE);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        searchField = (EditText) findViewById(R.id.search);
        inputMethodManager.showSoftInput(searchField, 0);

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchField.setText("");
                inputMethodManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                // Hidden after setText, because the text watcher fired by setText has just made
                // the button visible again.
                clearSearchButton.setVisibility(View.GONE);
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
                clearSearchButton.setVisibility(View.VISIBLE);
                // Every change refilters from the adapter's full copy; an empty string brings back
                // all products.
                adapter.filter(text);
            }
        });
    }
}
