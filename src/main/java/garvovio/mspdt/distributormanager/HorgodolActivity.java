/*
 * Shows a checkable list of text values stored in the local SQLite database for the logged-in
 * treasurer code, and lets the user add or delete them. onCreate reads the treasurer code from the
 * session store, opens a writable database kept in the db field and loads the matching rows into
 * items. It then wires add and delete listeners that change the database, items and adapter
 * together. The database stays open while the screen is up and is closed by the system back key or
 * either back button just before finish.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Locale;

public class HorgodolActivity extends ListActivity {
    /**
     * ArrayAdapter keeps the list it is given, so its remove also removes from items and both hold
     * the same entries in the same order.
     */
    ArrayAdapter listAdapter;
    ArrayList items = new ArrayList();
    SQLiteDatabase db;
    String treasurer_code;
    @Override
    public void onBackPressed() {
        this.db.close();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        HorgodolActivity.this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Locale locale = new Locale(getResources().getString(R.string.text_en));
        Locale.setDefault(locale);
        SessionManager sessionManager= SessionManager.getInstance(HorgodolActivity.this,getResources().getString(R.string.session_PREF_NAME));
        this.treasurer_code= sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
        setContentView(R.layout.activity_horgodol);
        MainActivity.curopenactivity=this;
        // Only above UPSIDE_DOWN_CAKE (API 34) does the content get a 35 dp top margin and the
        // footer a 50 dp bottom margin, both converted to pixels for the screen density; at
        // density 2.0 that is 70 px and 100 px.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout maindata = (RelativeLayout) findViewById(R.id.relativeLayout1);
            RelativeLayout maindatafooterlayout = (RelativeLayout) findViewById(R.id.productsalefooterlayout);
            RelativeLayout.LayoutParams rLP = (RelativeLayout.LayoutParams) maindata.getLayoutParams();
            rLP.topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    35f,
                    maindata.getResources().getDisplayMetrics()
            );
            maindata.setLayoutParams(rLP);
            RelativeLayout.LayoutParams rLP1 = (RelativeLayout.LayoutParams) maindatafooterlayout.getLayoutParams();
            rLP1.bottomMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    50f,
                    maindatafooterlayout.getResources().getDisplayMetrics()
            );
            maindatafooterlayout.setLayoutParams(rLP1);
        }

        final Button addbtn = (Button) findViewById(R.id.btnAdd);
        Button btnexit = (Button) findViewById(R.id.backbuttonhorgodol);
        Button btnexitimg = (Button) findViewById(R.id.backbuttonhorgodolview);
        btnexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HorgodolActivity.this.db.close();
                HorgodolActivity.this.finish();
            }
        });
        btnexitimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HorgodolActivity.this.db.close();
                HorgodolActivity.this.finish();
            }
        });
        Button delbtn = (Button) findViewById(R.id.btnDel);

        //Dynamically adding items to arrayList of items for the list view
        DatabaseHelper helper = new DatabaseHelper(this);
        this.db = helper.getWritableDatabase();
        // The treasurer code is the query's only bound argument; each row's "value" column becomes
        // one list entry, in the order the query returns them.
        Cursor cursor = this.db.rawQuery( getResources().getString(R.string.appinfo_sql_horogdol_sel), new String[] {this.treasurer_code});
        if (cursor != null) {
            // The count check keeps an empty result from being read.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    this.items.add(cursor.getString(cursor.getColumnIndex("value")));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        this.listAdapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_multiple_choice,
                this.items);
        View.OnClickListener addItemListner = new View.OnClickListener() {

            public void onClick(View v) {
                EditText input = (EditText) HorgodolActivity.this.findViewById(R.id.txtItem);
                // Input is trimmed first, so text made only of spaces counts as empty; empty
                // input, or text equal to the text_txt_null resource, shows an error dialog whose
                // close button only dismisses it.
                String itemString = input.getText().toString().trim();

                if (itemString.isEmpty() || itemString.equals("") || itemString.equals(
                        HorgodolActivity.this.getResources().getString(R.string.text_txt_null))) {
                    final AlertDialog B_dialog = new AlertDialog.Builder(HorgodolActivity.this)
                            .create();
                    B_dialog.setTitle(HorgodolActivity.this.getResources().getString(R.string.text_error));
                    B_dialog.setMessage(HorgodolActivity.this.getResources().getString(R.string.p_app_txt_horogdoluramshuulaltxt));
                    B_dialog.setIcon(R.drawable.ic_launcher);
                    B_dialog.setButton(HorgodolActivity.this.getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    B_dialog.show();
                } else {
                    boolean isNewValue = true;
                    // Scans every list entry for an exact, case-sensitive match, so "Abc" is added
                    // even when "abc" exists; a match leaves both the list and the database
                    // unchanged.
                    int x = HorgodolActivity.this.getListView().getCount() - 1;
                    ArrayList tempItems = HorgodolActivity.this.items;

                    for (int i = x; i >= 0; i--) {
                        if (tempItems.get(i).toString().equals(itemString)) {
                            isNewValue = false;
                        }
                    }

                    if (isNewValue) {
                        // The insert binds the value as parameter 1 and the treasurer code as
                        // parameter 2 inside a transaction. The finally block ends the transaction
                        // and closes the statement even when execute throws, and in that case the
                        // exception skips items.add, so the list grows only after the row is
                        // committed.
                        SQLiteStatement stmt = HorgodolActivity.this.db.compileStatement(HorgodolActivity.this.getResources().getString(R.string.appinfo_sql_horogdol_ins));
                        HorgodolActivity.this.db.beginTransaction();
                        try {
                            stmt.clearBindings();
                            stmt.bindString(1, itemString);
                            stmt.bindString(2, treasurer_code);
                            stmt.execute();
                            HorgodolActivity.this.db.setTransactionSuccessful();
                        } finally {
                            HorgodolActivity.this.db.endTransaction();
                            stmt.close();
                        }
                        items.add(itemString);
                    }

                    // The field is cleared and the list refreshed for duplicates as well as for
                    // new values.
                    input.setText("");
                    listAdapter.notifyDataSetChanged();
                }
            }
        };

        View.OnClickListener deleteItemsListner = new View.OnClickListener() {

            public void onClick(View v) {

                // Walks positions from last to first, so removing entry i does not shift the
                // entries still to be visited; with positions 1 and 3 checked, 3 goes first and 1
                // is still at index 1.
                SparseBooleanArray checked = getListView().getCheckedItemPositions();

                int itemCount = getListView().getCount() - 1;
                for (int i = itemCount; i >= 0; i--) {
                    if (checked.get(i)) {
                        // The delete SQL is the resource text followed by "?" and a treasurer
                        // clause, so the resource must end just before the value placeholder; both
                        // values are bound as arguments.
                        String sql = HorgodolActivity.this.getResources().getString(R.string.appinfo_sql_horogdol_del) +
                                "?" +
                                " and treasurer_code=?";
                        try {
                            db.execSQL(sql, new Object[] {items.get(i).toString(), treasurer_code});
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        listAdapter.remove((String)items.get(i));
                    }
                }

                // Clear checked items wether they are deleted or not
                checked.clear();
                listAdapter.notifyDataSetChanged();
            }
        };


        // Register listeners for buttons
        addbtn.setOnClickListener(addItemListner);
        delbtn.setOnClickListener(deleteItemsListner);

        //Initializing setListAdapter
        setListAdapter(this.listAdapter);

    }



}
