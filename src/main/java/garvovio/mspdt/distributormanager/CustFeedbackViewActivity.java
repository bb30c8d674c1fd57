/*
 * Shows one database row, looked up by the "docnum" extra of the launching Intent, and changes
 * nothing in the database. onCreate sets the default locale, adds a top margin on newer Android
 * releases, stores itself in MainActivity.curopenactivity and then calls setData. setData runs one
 * parameterized query and copies columns of the first row into text and edit views. onDestroy
 * clears the shared static only if it still points at this instance. The print button and several
 * customer fields are hidden, and tapping the title closes the screen.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class CustFeedbackViewActivity extends Activity {
    Button titleButton;
    String docNum;
    ArrayList<String> items = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locale.setDefault is process-wide, so every later Locale.getDefault() call, such as the
        // lowercase matching in CustomerDetailsListAdapter.filter and String.format grouping, uses
        // the tag read from the text_en resource.
        Locale locale = new Locale(this.getResources().getString(R.string.text_en));
        Locale.setDefault(locale);

        setContentView(R.layout.activity_cust_feedback_view);

        Intent intentmain = getIntent();
        // Only API levels above 34 (Android 14) get a 35 dp top margin on relativeLayout1; older
        // releases keep the layout file's margin. The cast needs that view's parent to be a
        // LinearLayout.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
            LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();

            Resources r =  relativeLayout.getResources();
            float topMarginDp = 35;
            // Scales dp by screen density and truncates the result: 35 dp at density 2.0 gives 70
            // px, and at density 2.625 gives 91 px (91.875 truncated).
            int topMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMarginDp, r.getDisplayMetrics());
            mlp.topMargin = topMarginPx;
            relativeLayout.setLayoutParams(mlp);
        }
        docNum = intentmain.getStringExtra("docnum");
        final Button buttonprint = (Button)findViewById(R.id.printtobutton);
        titleButton = (Button)findViewById(R.id.titlecustview);
        // Stores this activity in MainActivity's static field; onDestroy clears it again.
        MainActivity.curopenactivity = this;

        titleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        setData(docNum,"");
        buttonprint.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The identity check stops a later-destroyed older instance from clearing a newer activity
        // that has already replaced it in curopenactivity.
        if (MainActivity.curopenactivity == this) {
            MainActivity.curopenactivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.distributor_trans_merchant_dismiss_order_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens its own helper and readable database and runs the SQL held in the
     * appinfo_sql_sel_bydocnum_custsanal resource, with docnum bound as its single argument. Only
     * the first row is used, and with no rows the views keep their layout defaults. Columns are
     * read by position (4 to 11 and 20), so that query's column order must match these indices.
     */
    public void setData(String docnum,String printer_address){
        DatabaseHelper dbHelper = new DatabaseHelper(CustFeedbackViewActivity.this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        TextView custname = (TextView) findViewById(R.id.custname);
        TextView offcustname = (TextView) findViewById(R.id.offcustname);
        TextView custcat = (TextView) findViewById(R.id.custcat);
        TextView custaddr = (TextView) findViewById(R.id.custaddr);
        TextView cname = (TextView) findViewById(R.id.cname);
        TextView cutas = (TextView) findViewById(R.id.cutas);
        TextView albant = (TextView) findViewById(R.id.albant);
        TextView sanaltype = (TextView) findViewById(R.id.sanaltype);
        TextView compnayview = (TextView) findViewById(R.id.compnayview);
        EditText custproblem = (EditText) findViewById(R.id.custproblem);
        EditText merchantres = (EditText) findViewById(R.id.merchantres);
        EditText result = (EditText) findViewById(R.id.result);

        Cursor resultCursor = db.rawQuery(this.getResources().getString(R.string.appinfo_sql_sel_bydocnum_custsanal), new String[]{docnum});

        if(resultCursor != null)
        {
            if(resultCursor.getCount() > 0 )
            {
                resultCursor.moveToFirst();
                custname.setText(resultCursor.getString(4));
                offcustname.setVisibility(View.GONE);
                custcat.setVisibility(View.GONE);
                offcustname.setText(resultCursor.getString(4));
                custaddr.setVisibility(View.GONE);
                cname.setText(getResources().getString(R.string.appinfo_cardnerxt) + " " + resultCursor.getString(5));
                cutas.setText(getResources().getString(R.string.appinfo_cardutastxt) + " " + resultCursor.getString(6));
                albant.setText(getResources().getString(R.string.p_text_albant) + " " + resultCursor.getString(10));

                // Column 20 falls back to the p_text_companypromt1 text when it is SQL NULL,
                // empty, or the literal text "null". For example, a stored "null" shows the prompt
                // and that fallback, not the word null.
                if(resultCursor.getString(20) == null){
                    compnayview.setText(getResources().getString(R.string.p_text_companypromt) + " " + getResources().getString(R.string.p_text_companypromt1));
                }else{
                    if(resultCursor.getString(20).equals("") || resultCursor.getString(20).equals("null") || resultCursor.getString(20).length() == 0){
                        compnayview.setText(getResources().getString(R.string.p_text_companypromt) + " " + getResources().getString(R.string.p_text_companypromt1));
                    }else{
                        compnayview.setText(getResources().getString(R.string.p_text_companypromt) + " " + resultCursor.getString(20));
                    }
                }

                sanaltype.setText(getResources().getString(R.string.p_text_sanalt) + " " + resultCursor.getString(11));
                custproblem.setText(getResources().getString(R.string.p_text_custasuudal) + ": " + resultCursor.getString(7));
                merchantres.setText(getResources().getString(R.string.p_text_merchantshiidel) + ": " + resultCursor.getString(8));

                // An empty column 9 shows the p_text_nores text instead of a blank field.
                if (resultCursor.getString(9).isEmpty()) {
                    result.setText(getResources().getString(R.string.p_text_nores));
                } else {
                    result.setText(resultCursor.getString(9));
                }
            }

            resultCursor.close();
        }
        db.close();
    }


}
