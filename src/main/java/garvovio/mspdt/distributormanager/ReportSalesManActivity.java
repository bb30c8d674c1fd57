/*
 * Shows a sales report for the logged-in salesman for one chosen date, in a landscape screen. The
 * user picks a date and taps refresh; the activity then clears the table, posts a request from a
 * background task and draws the JSON reply as product rows plus a block of summary labels.
 * GetReportDataInv resets the view and starts HttpAsyncTaskReportSalesmanNew. That task's
 * onPreExecute shows progressDialog, doInBackground makes the blocking POST, and onPostExecute
 * checks the reply and hands its two arrays to ViewDataSet, which builds the rows and dismisses
 * the dialog. rootLayout, dateField and progressDialog are fields shared by these steps, and
 * nothing loads until refresh is tapped.
 */
package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportSalesManActivity extends Activity {
    /**
     * Keys read from the top level of the JSON reply in onPostExecute; a reply missing either one
     * fails parsing and is handled as error code 108.
     */
    private static final String KEY_COUNT = "count";
    private static final String KEY_ERROR_CODE = "errorcode";

    String userName;
    /**
     * Gets the hex form of the encrypted comma-joined string built in GetReportDataInv; if
     * encryption throws, the value from the previous refresh, or null, stays in place.
     */
    String encryptedData;

    /**
     * Pattern yyyy-MM-dd with Locale.US, used by the date picker callback, so text written into
     * dateField after a pick uses Western digits whatever the device locale.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Created once in setDateTimeField and shown again on every tap of dateField, rather than
     * being rebuilt for each tap.
     */
    private DatePickerDialog fromDatePickerDialog;

    /**
     * Container that receives one RelativeLayout per report row; GetReportDataInv empties it
     * before each request, so rows never pile up across refreshes.
     */
    LinearLayout rootLayout;
    /**
     * Holds the report date as yyyy-MM-dd text and is the only source of the date: it is read when
     * refresh is tapped and read again inside doInBackground for the date1 form field.
     */
    EditText dateField;
    /**
     * Created fresh in onPreExecute for each request and dismissed either at the end of
     * ViewDataSet or on one of onPostExecute's error paths; the null checks cover calls made
     * before any request has started.
     */
    private ProgressDialog progressDialog;
    ArrayList reportItems = new ArrayList();
    ArrayList reportTotals = new ArrayList();

    /**
     * Fetched in onCreate before anything else; every session and login value used here is read
     * through it, with keys taken from string resources and "" or 0 as the default.
     */
    SessionManager sessionManager;
    CommonUtilities commonUtilities;
    String companyCode="DMG";
    JSONParser jsonParser = new JSONParser();

    /**
     * Wires dateField to a date picker; must run after onCreate has assigned dateField and
     * dateFormatter, because the click listener and the date callback both use them.
     */
    private void setDateTimeField() {

        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is registered only on dateField, so this comparison passes on every
                // click that reaches it.
                if(view==dateField) {
                    fromDatePickerDialog.show();
                }
            }
        });

        // The dialog is built with the year, month and day of the moment setDateTimeField runs, so
        // it first opens on the current day, not on the text already in dateField.
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker and Calendar both count months from 0, so monthOfYear passes straight
                // through: the fifth day of the third month arrives as (year, 2, 5) and is written
                // as year-03-05.
                newDate.set(year, monthOfYear, dayOfMonth);
                dateField.setText(dateFormatter.format(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


    }


    /**
     * Starts a report download for the given date text. It reads the login name and treasurer code
     * from the session, looks up the display name in the local database, blanks the table and
     * every summary label, encrypts a comma-joined request string and launches a new
     * HttpAsyncTaskReportSalesmanNew. It is called from the refresh button only after a
     * connectivity check; the reply arrives asynchronously, so when this returns the screen shows
     * only zeros.
     */
    public void GetReportDataInv(String strdate) {


        // Read fresh on every call and kept in the userName field; a later login change in the
        // session applies to the next refresh.
        userName=sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "");
        String treasurercode=sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");


        // Shown at the top of the screen on every call, before any work, including calls whose
        // request later fails.
        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.appinfo_download_txt), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();

        DatabaseHelper db = new DatabaseHelper(this);
        SQLiteDatabase dbs = db.getReadableDatabase();
        String display_username="";
        Cursor cursor=null;
        // The query text comes from a string resource and binds userName as its only argument;
        // column 2 of a matching row is taken as the display name.
        cursor = dbs.rawQuery(getResources().getString(R.string.dtpsa_sel_users1), new String[]{userName});
        if (cursor != null)
        {
            // When several rows match, the loop walks them all and display_username ends with
            // column 2 of the last one; with no match it stays "".
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();
                while( !cursor.isAfterLast() )
                {
                    display_username=cursor.getString(2);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        // The database is closed right after the lookup; nothing below in this method uses it.
        dbs.close();

        // Clearing the rows and zeroing every summary label before the request means a failed
        // download leaves zeros on screen rather than the previous date's figures.
        rootLayout.removeAllViews();


        TextView reslblnnty=(TextView)findViewById(R.id.resqnty);
        TextView reslblamt=(TextView)findViewById(R.id.resamount);
        TextView reslastnty=(TextView)findViewById(R.id.reslastqnty);
        TextView reslastamt=(TextView)findViewById(R.id.reslastamount);
        reslblnnty.setText(SetFormatView(0));
        reslblamt.setText(SetFormatView(0));
        reslastnty.setText(SetFormatView(0));
        // The two trailing spaces match the padding ViewDataSet adds to the last-amount row cells
        // and total, so this label reads the same width as after a successful load.
        reslastamt.setText(SetFormatView(0)+"  ");


        TextView lblfirstnty_l=(TextView)findViewById(R.id.firstqntyl);
        TextView lblfirstnty_baraa=(TextView)findViewById(R.id.firstqnty_baraa);
        TextView lblfirstnty_avl=(TextView)findViewById(R.id.firstqnty_avlaga);
        TextView lblfirstnty_belen=(TextView)findViewById(R.id.firstqnty_belenmungu);

        TextView move=(TextView)findViewById(R.id.move);
        TextView indans=(TextView)findViewById(R.id.indans);
        TextView inbelen=(TextView)findViewById(R.id.inbelen);
        TextView incard=(TextView)findViewById(R.id.incard);
        TextView gift=(TextView)findViewById(R.id.gift);
        TextView gift_baraa=(TextView)findViewById(R.id.giftbaraa);
        TextView zarlaga_zoruu=(TextView)findViewById(R.id.zarlaga_zoruu);
        TextView dismiss=(TextView)findViewById(R.id.dismiss);

        TextView lastnty_l=(TextView)findViewById(R.id.lastqntyl);
        TextView lastnty_baraa=(TextView)findViewById(R.id.lastqnty_baraa);
        TextView lastnty_avl=(TextView)findViewById(R.id.lastqnty_avlaga);
        TextView lastnty_belen=(TextView)findViewById(R.id.lastqnty_belenmungu);
        TextView sar_tatan=(TextView)findViewById(R.id.sar_tatan);
        TextView sar_orlogo=(TextView)findViewById(R.id.sar_orlogo);
        TextView sar_orlogocard=(TextView)findViewById(R.id.sar_orlogocard);


        lblfirstnty_l.setText("0");
        lblfirstnty_baraa.setText("0");
        lblfirstnty_avl.setText("0");
        lblfirstnty_belen.setText("0");

        move.setText("0");
        indans.setText("0");
        inbelen.setText("0");
        incard.setText("0");

        gift.setText("0");
        gift_baraa.setText("0");

        zarlaga_zoruu.setText("0");
        dismiss.setText("0");

        lastnty_l.setText("0");
        lastnty_baraa.setText("0");
        lastnty_avl.setText("0");
        lastnty_belen.setText("0");
        sar_tatan.setText("0");
        sar_orlogo.setText("0");
        sar_orlogocard.setText("0");


                // Field order is display name, login name, treasurer code, then the date, joined
                // by single commas.
                String senddata=display_username+","+userName+","+treasurercode+","+strdate;

                MyCrypto encryption = new MyCrypto(this);
                try {
                    // bytesToHex turns the cipher bytes into a hex string; any exception is
                    // printed and leaves encryptedData unchanged.
                    encryptedData = MyCrypto.bytesToHex(encryption.encrypt(senddata));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                GetSessionData gs=new GetSessionData();

        // The URL is the session's base URL followed by the path GetSessionData picks for the
        // stored version number, passed through commonUtilities.GetStringData. execute() returns
        // at once and the network call runs off the UI thread.
        new HttpAsyncTaskReportSalesmanNew().execute(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+commonUtilities.GetStringData(gs.getreportsalesman(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));


    }


    /**
     * Formats with digit grouping. Two decimals are used only when the value has a nonzero
     * fractional part, otherwise none: 1234.5 gives "1,234.50" and 1234.0 gives "1,234". -2.5
     * gives "-2.50". Separators follow the default
     * locale.
     */
    public String SetFormatView(final double dval)
    {
        String val="";
        // NaN % 1 is NaN, which compares unequal to 0, so NaN takes the two-decimal branch and
        // prints as "NaN".
        if(dval%1!=0) {val= String.format("%,.2f", dval);}
        else{val= String.format("%,.0f", dval);}

        return val;
    }





    /**
     * Draws the report. For each element of rsarray it adds one striped row: product name on the
     * left, then unit, unit price, quantity, amount, last quantity and last amount towards the
     * right edge. It sums the four numeric fields into the totals line, then copies fields of
     * sumarray into the summary labels. The session work type chooses between two key schemes for
     * sumarray; row building is the same in both branches. It is called from onPostExecute on the
     * UI thread and dismisses progressDialog when done. The annotation silences the lint check on
     * literal ids passed to setId.
     */
    @SuppressLint("ResourceType")
    public void ViewDataSet(JSONArray rsarray,JSONArray sumarray){

        // Pixel density, used to turn fixed column widths in dp into pixels: 70 dp at density 2.0
        // becomes 140 px.
        float scale = getResources().getDisplayMetrics().density;
        double totalnty=0;
        double totalamt=0;
        double lastnty=0;
        double lastamt=0;
        double saleprice=0.0;

        // A work type equal to the dtpsa_tugeeltmeneger resource selects the branch with named
        // summary keys; any other value, including a missing one read as "", uses the r1 to r16
        // keys.
        if(sessionManager.getString(getResources().getString(R.string.loginPrefs_work_type), "").equals(getResources().getString(R.string.dtpsa_tugeeltmeneger)))
        {

            for(int i=0;i <rsarray.length();i++)
            {
                try {
                // Reset for each row, so a row with zero or negative quantity shows 0 rather than
                // the previous row's price.
                saleprice=0.0;
                // Unit price is amount divided by quantity, computed only when quantity is
                // positive to avoid dividing by zero: amount 15000 with qnty 4 gives 3750, shown
                // as "3,750", and qnty 0 gives 0.
                if(commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("qnty"))>0){saleprice=commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("amount"))/commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("qnty"));}

                RelativeLayout rowLayout = new RelativeLayout(this);
                RelativeLayout.LayoutParams wrapParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rowLayout.setLayoutParams(wrapParams);

                TextView pr_name = new TextView(this);
                pr_name.setText(rsarray.getJSONObject(i).getString("display_product"));
                pr_name.setLayoutParams(wrapParams);
                pr_name.setTextColor(Color.BLACK);
                // Row cells use the fixed ids 2 to 8. Each row is its own RelativeLayout, so the
                // LEFT_OF rules below resolve within that row even though every row reuses the
                // same ids.
                pr_name.setId(2);
                pr_name.setTextSize(10);
                rowLayout.addView(pr_name);

                totalnty+=commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("qnty"));
                totalamt+=commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("amount"));
                lastnty+=commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("lastqnty"));
                lastamt+=commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("lastamount"));


                TextView lastamount = new TextView(this);
                lastamount.setText(SetFormatView(commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("lastamount")))+"  ");
                RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The last-amount cell (id 3) is pinned to the right edge, and each later cell is
                // placed LEFT_OF the one before (4 of 3, 5 of 4, down to 8 of 7). The columns
                // therefore fill from right to left, while the name cell, which has no rule, stays
                // at the left.
                cellParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lastamount.setTextColor(Color.BLACK);
                // Fixed widths (70 dp for amounts, 45 dp for quantities and price, 40 dp for the
                // unit) keep the right-aligned numbers lined up as columns from row to row.
                int width = (int)(70 * scale);
                lastamount.setWidth(width);
                lastamount.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                lastamount.setId(3);
                lastamount.setTextSize(10);
                lastamount.setLayoutParams(cellParams);
                rowLayout.addView(lastamount);

                TextView lastntyView = new TextView(this);
                lastntyView.setText(SetFormatView(commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("lastqnty"))));
                cellParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lastntyView.setTextColor(Color.BLACK);
                width = (int)(45 * scale);
                lastntyView.setWidth(width);
                lastntyView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                lastntyView.setId(4);
                cellParams.addRule(RelativeLayout.LEFT_OF,3);
                lastntyView.setTextSize(10);
                lastntyView.setLayoutParams(cellParams);
                rowLayout.addView(lastntyView);

                TextView amount = new TextView(this);
                amount.setText(SetFormatView(commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("amount"))));
                cellParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                amount.setTextColor(Color.BLACK);
                width = (int)(70 * scale);
                amount.setWidth(width);
                amount.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                amount.setId(5);
                cellParams.addRule(RelativeLayout.LEFT_OF,4);
                amount.setTextSize(10);
                amount.setLayoutParams(cellParams);
                rowLayout.addView(amount);

                TextView nty = new TextView(this);
                nty.setText(SetFormatView(commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("qnty"))));
                cellParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                nty.setTextColor(Color.BLACK);
                width = (int)(45 * scale);
                nty.setWidth(width);
                nty.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                nty.setId(6);
                cellParams.addRule(RelativeLayout.LEFT_OF,5);
                nty.setTextSize(10);
                nty.setLayoutParams(cellParams);
                rowLayout.addView(nty);

                TextView nprc = new TextView(this);
                nprc.setText(SetFormatView(saleprice));
                cellParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                nprc.setTextColor(Color.BLACK);
                // width is not recomputed here, so the price cell reuses the 45 dp value set for
                // the quantity cell just above.
                nprc.setWidth(width);
                nprc.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                nprc.setId(7);
                cellParams.addRule(RelativeLayout.LEFT_OF,6);
                nprc.setTextSize(10);
                nprc.setLayoutParams(cellParams);
                rowLayout.addView(nprc);

                TextView nunt = new TextView(this);
                nunt.setText(rsarray.getJSONObject(i).getString("display_unit"));
                cellParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                nunt.setTextColor(Color.BLACK);
                width = (int)(40 * scale);
                nunt.setWidth(width);
                nunt.setGravity(Gravity.CENTER);
                nunt.setId(8);
                cellParams.addRule(RelativeLayout.LEFT_OF,7);
                nunt.setTextSize(10);
                nunt.setLayoutParams(cellParams);
                rowLayout.addView(nunt);

                // Odd-indexed rows get a light gray background and even rows stay transparent, so
                // index 0 is plain, 1 is gray and 2 is plain again.
                if (i % 2 == 1) {
                    rowLayout.setBackgroundColor(android.graphics.Color.rgb(238, 233, 233));
                } else {
                    rowLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                }
                rootLayout.addView(rowLayout);

                }
                catch (JSONException e) {
                    // A failing row is logged and tracked, then the loop moves on: that row is
                    // left out of rootLayout while the rows after it still render.
                    AppController.getInstance().trackException(e,"RD26");

                    e.printStackTrace();
                }

            }

            TextView reslblnnty=(TextView)findViewById(R.id.resqnty);
            TextView reslblamt=(TextView)findViewById(R.id.resamount);
            TextView reslastnty=(TextView)findViewById(R.id.reslastqnty);
            TextView reslastamt=(TextView)findViewById(R.id.reslastamount);

            // Totals are formatted with SetFormatView; with an empty rsarray they stay 0, the same
            // as the reset in GetReportDataInv.
            reslblnnty.setText(SetFormatView(totalnty));
            reslblamt.setText(SetFormatView(totalamt));
            reslastnty.setText(SetFormatView(lastnty));
            reslastamt.setText(SetFormatView(lastamt)+"  ");

            TextView lblfirstnty_l=(TextView)findViewById(R.id.firstqntyl);
            TextView lblfirstnty_baraa=(TextView)findViewById(R.id.firstqnty_baraa);
            TextView lblfirstnty_avl=(TextView)findViewById(R.id.firstqnty_avlaga);
            TextView lblfirstnty_belen=(TextView)findViewById(R.id.firstqnty_belenmungu);

            TextView move=(TextView)findViewById(R.id.move);
            TextView indans=(TextView)findViewById(R.id.indans);
            TextView inbelen=(TextView)findViewById(R.id.inbelen);
            TextView incard=(TextView)findViewById(R.id.incard);
            TextView gift=(TextView)findViewById(R.id.gift);
            TextView gift_baraa=(TextView)findViewById(R.id.giftbaraa);
            TextView zarlaga_zoruu=(TextView)findViewById(R.id.zarlaga_zoruu);
            TextView dismiss=(TextView)findViewById(R.id.dismiss);

            TextView lastnty_l=(TextView)findViewById(R.id.lastqntyl);
            TextView lastnty_baraa=(TextView)findViewById(R.id.lastqnty_baraa);
            TextView lastnty_avl=(TextView)findViewById(R.id.lastqnty_avlaga);
            TextView lastnty_belen=(TextView)findViewById(R.id.lastqnty_belenmungu);
            TextView sar_tatan=(TextView)findViewById(R.id.sar_tatan);
            TextView sar_orlogo=(TextView)findViewById(R.id.sar_orlogo);
            TextView sar_orlogocard=(TextView)findViewById(R.id.sar_orlogocard);

            // Every element of sumarray writes the same labels, so with several elements the last
            // one wins, and with none the labels keep the zeros from GetReportDataInv.
            for(int i1=0;i1 <sumarray.length();i1++)
            {
                try {
                    lblfirstnty_l.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("first"))));
                    lblfirstnty_baraa.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("first_product"))));
                    lblfirstnty_avl.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("first_rec"))));
                    lblfirstnty_belen.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("first_hand"))));

                    move.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("in_product"))));
                    // In this branch indans is always set to "0"; only the other branch fills it
                    // from the reply.
                    indans.setText("0");
                    inbelen.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("in_hand"))));
                    incard.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("in_rec"))));

                    gift.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("discount_amount"))));
                    gift_baraa.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("gift_amount"))));

                    zarlaga_zoruu.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("diff"))));
                    dismiss.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("dismiss_product"))));

                    lastnty_l.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("last"))));
                    lastnty_baraa.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("last_product"))));
                    lastnty_avl.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("last_rec"))));
                    lastnty_belen.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("last_hand"))));

                    sar_tatan.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("sum_in_product"))));
                    sar_orlogo.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("sum_in_hand"))));
                    sar_orlogocard.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("sum_in_card"))));

                }
                catch (JSONException e) {
                    AppController.getInstance().trackException(e,"RD26");
                    e.printStackTrace();
                }
            }
        }
        else {
            // Builds the same rows and totals as the branch above; only the sumarray keys and the
            // set of labels filled differ.
            for(int i=0;i <rsarray.length();i++)
            {
                try {

                    saleprice=0d;
                    if(commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("qnty"))>0){saleprice=commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("amount"))/commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("qnty"));}

                    RelativeLayout rowLayout = new RelativeLayout(this);
                    RelativeLayout.LayoutParams wrapParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rowLayout.setLayoutParams(wrapParams);

                    TextView pr_name = new TextView(this);
                    pr_name.setText(rsarray.getJSONObject(i).getString("display_product"));
                    pr_name.setLayoutParams(wrapParams);
                    pr_name.setTextColor(Color.BLACK);
                    pr_name.setId(2);
                    pr_name.setTextSize(10);
                    rowLayout.addView(pr_name);

                    totalnty+=commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("qnty"));
                    totalamt+=commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("amount"));
                    lastnty+=commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("lastqnty"));
                    lastamt+=commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("lastamount"));


                    TextView lastamount = new TextView(this);
                    lastamount.setText(SetFormatView(commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("lastamount")))+"  ");
                    RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    cellParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lastamount.setTextColor(Color.BLACK);
                    int width = (int)(70 * scale);
                    lastamount.setWidth(width);
                    lastamount.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    lastamount.setId(3);
                    lastamount.setTextSize(10);
                    lastamount.setLayoutParams(cellParams);
                    rowLayout.addView(lastamount);

                    TextView lastntyView = new TextView(this);
                    lastntyView.setText(SetFormatView(commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("lastqnty"))));
                    cellParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lastntyView.setTextColor(Color.BLACK);
                    width = (int)(45 * scale);
                    lastntyView.setWidth(width);
                    lastntyView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    lastntyView.setId(4);
                    cellParams.addRule(RelativeLayout.LEFT_OF,3);
                    lastntyView.setTextSize(10);
                    lastntyView.setLayoutParams(cellParams);
                    rowLayout.addView(lastntyView);

                    TextView amount = new TextView(this);
                    amount.setText(SetFormatView(commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("amount"))));
                    cellParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    amount.setTextColor(Color.BLACK);
                    width = (int)(70 * scale);
                    amount.setWidth(width);
                    amount.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    amount.setId(5);
                    cellParams.addRule(RelativeLayout.LEFT_OF,4);
                    amount.setTextSize(10);
                    amount.setLayoutParams(cellParams);
                    rowLayout.addView(amount);

                    TextView nty = new TextView(this);
                    nty.setText(SetFormatView(commonUtilities.ConvertStringToDouble(rsarray.getJSONObject(i).getString("qnty"))));
                    cellParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    nty.setTextColor(Color.BLACK);
                    width = (int)(45 * scale);
                    nty.setWidth(width);
                    nty.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    nty.setId(6);
                    cellParams.addRule(RelativeLayout.LEFT_OF,5);
                    nty.setTextSize(10);
                    nty.setLayoutParams(cellParams);
                    rowLayout.addView(nty);

                    TextView nprc = new TextView(this);
                    nprc.setText(SetFormatView(saleprice));
                    cellParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    nprc.setTextColor(Color.BLACK);
                    nprc.setWidth(width);
                    nprc.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    nprc.setId(7);
                    cellParams.addRule(RelativeLayout.LEFT_OF,6);
                    nprc.setTextSize(10);
                    nprc.setLayoutParams(cellParams);
                    rowLayout.addView(nprc);

                    TextView nunt = new TextView(this);
                    nunt.setText(rsarray.getJSONObject(i).getString("display_unit"));
                    cellParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    nunt.setTextColor(Color.BLACK);
                    width = (int)(40 * scale);
                    nunt.setWidth(width);
                    nunt.setGravity(Gravity.CENTER);
                    nunt.setId(8);
                    cellParams.addRule(RelativeLayout.LEFT_OF,7);
                    nunt.setTextSize(10);
                    nunt.setLayoutParams(cellParams);
                    rowLayout.addView(nunt);

                    if (i % 2 == 1) {
                        rowLayout.setBackgroundColor(android.graphics.Color.rgb(238, 233, 233));
                    } else {
                        rowLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                    }
                    rootLayout.addView(rowLayout);

                }
                catch (JSONException e) {
                    AppController.getInstance().trackException(e,"RD26");
                    e.printStackTrace();
                }

            }

            TextView reslblnnty=(TextView)findViewById(R.id.resqnty);
            TextView reslblamt=(TextView)findViewById(R.id.resamount);
            TextView reslastnty=(TextView)findViewById(R.id.reslastqnty);
            TextView reslastamt=(TextView)findViewById(R.id.reslastamount);

            reslblnnty.setText(SetFormatView(totalnty));
            reslblamt.setText(SetFormatView(totalamt));
            reslastnty.setText(SetFormatView(lastnty));
            reslastamt.setText(SetFormatView(lastamt)+"  ");

            // This branch does not look up incard, gift_baraa or sar_orlogocard, so those keep the
            // "0" written by GetReportDataInv.
            TextView lblfirstnty_l=(TextView)findViewById(R.id.firstqntyl);
            TextView lblfirstnty_baraa=(TextView)findViewById(R.id.firstqnty_baraa);
            TextView lblfirstnty_avl=(TextView)findViewById(R.id.firstqnty_avlaga);
            TextView lblfirstnty_belen=(TextView)findViewById(R.id.firstqnty_belenmungu);

            TextView move=(TextView)findViewById(R.id.move);
            TextView indans=(TextView)findViewById(R.id.indans);
            TextView inbelen=(TextView)findViewById(R.id.inbelen);
            TextView gift=(TextView)findViewById(R.id.gift);
            TextView zarlaga_zoruu=(TextView)findViewById(R.id.zarlaga_zoruu);
            TextView dismiss=(TextView)findViewById(R.id.dismiss);

            TextView lastnty_l=(TextView)findViewById(R.id.lastqntyl);
            TextView lastnty_baraa=(TextView)findViewById(R.id.lastqnty_baraa);
            TextView lastnty_avl=(TextView)findViewById(R.id.lastqnty_avlaga);
            TextView lastnty_belen=(TextView)findViewById(R.id.lastqnty_belenmungu);
            TextView sar_tatan=(TextView)findViewById(R.id.sar_tatan);
            TextView sar_orlogo=(TextView)findViewById(R.id.sar_orlogo);

            for(int i1=0;i1 <sumarray.length();i1++)
            {
                try {
                    // Keys are not mapped in numeric order: r1 goes to the first label, r4 to the
                    // _baraa label, r3 to _avlaga and r2 to _belenmungu; r11 to r14 follow the
                    // same pattern for the closing labels.
                    lblfirstnty_l.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("r1"))));
                    lblfirstnty_baraa.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("r4"))));
                    lblfirstnty_avl.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("r3"))));
                    lblfirstnty_belen.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("r2"))));

                    move.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("r5"))));
                    indans.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("r6"))));
                    inbelen.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("r7"))));

                    gift.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("r8"))));

                    zarlaga_zoruu.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("r9"))));
                    dismiss.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("r10"))));

                    lastnty_l.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("r11"))));
                    lastnty_baraa.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("r14"))));
                    lastnty_avl.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("r13"))));
                    lastnty_belen.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("r12"))));

                    sar_tatan.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("r15"))));
                    sar_orlogo.setText(SetFormatView(commonUtilities.ConvertStringToDouble(sumarray.getJSONObject(i1).getString("r16"))));


                }
                catch (JSONException e) {
                    AppController.getInstance().trackException(e,"RD26");
                    e.printStackTrace();
                }
            }
        }



        // The dialog is dismissed only after every view is built, so the non-cancelable dialog
        // stays up through the whole drawing.
        if(progressDialog!=null) {progressDialog.dismiss();}
    }



    /**
     * Sets up the screen in a fixed order: session access first, because the flags below and every
     * later handler read it, then the layout, the views, the date field and the button listeners.
     * No report is requested here; the table stays empty until refresh is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager=SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_report_sales_man);

        // Entering the screen sets isEditble to true and isMobileDataEnabled to false in the
        // session; the close button sets both to false and commits them.
        sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
        sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
        // Only on API levels newer than UPSIDE_DOWN_CAKE does relativeLayout1 get a 35 dp right
        // margin; the cast needs its parent to be a LinearLayout, or it throws ClassCastException.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout relativeLayout=(RelativeLayout) findViewById(R.id.relativeLayout1);
            RelativeLayout productsalefooterlayout=(RelativeLayout) findViewById(R.id.productsalefooterlayout);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
            params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, relativeLayout.getResources().getDisplayMetrics());

            relativeLayout.setLayoutParams(params);
        }

        Button button;
        button = (Button) findViewById(R.id.itemsetupbutton);
        Button reportrefresh= (Button) findViewById(R.id.reportrefresh);

        rootLayout = (LinearLayout)findViewById(R.id.rootbaraaLayout);
        MainActivity.curopenactivity=this;
        commonUtilities=new CommonUtilities();
        // dateFormatter serves the picker callback; df below formats the starting text with the
        // same pattern but the default locale.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Date c = new Date();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);


        // Starts with today's date, so a refresh without touching the picker asks for the current
        // day.
        dateField=(EditText) findViewById(R.id.repdaydate1);
        dateField.setText(formattedDate);
        // TYPE_NULL keeps the soft keyboard closed, leaving the picker wired by setDateTimeField
        // as the way to change the date.
        dateField.setInputType(InputType.TYPE_NULL);
        dateField.requestFocus();
        setDateTimeField();


        dateField.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                String enteredval=s.toString().toLowerCase(Locale.getDefault());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


            }

        });



        // Refresh checks connectivity first. With a connection it clears reportItems and
        // reportTotals and reloads for the date now in dateField; without one it only shows a long
        // toast and leaves the table as it was.
        reportrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                Boolean isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    reportItems.clear();
                    reportTotals.clear();
                    GetReportDataInv(dateField.getText().toString());
                } else {

                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_nointernetconnectiont), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                }

            }
        });



        // Clears both session flags, commits them so they are saved, and then finishes the
        // activity.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
                sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
                sessionManager.commit();
                finish();

            }
        });



    }










    /**
     * Runs one report request. onPreExecute shows a blocking progress dialog, doInBackground
     * builds an encrypted login payload plus form fields and POSTs them synchronously with OkHttp,
     * and onPostExecute parses the reply and either draws it through ViewDataSet or shows an error
     * toast. An AsyncTask instance can execute only once, so GetReportDataInv creates a new one
     * for each refresh.
     */
    private class HttpAsyncTaskReportSalesmanNew extends AsyncTask<String, Void, String> {
        /**
         * Replaced in doInBackground, before the call, by a client built with one-minute connect,
         * read and write timeouts; the default client created here never sends the request.
         */
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... urlst) {

            // urlst[0] is the full URL built in GetReportDataInv; result stays "" unless a
            // response body is read, and onPostExecute treats "" as error 101.
            String scpath=urlst[0];
            String result = "";
            GetSessionData gs=new GetSessionData();
            String gettrackBuildDEVICE=sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            // getToken(3) and the session values read below all feed gs.getstrlogin, whose string
            // is then encrypted and hex-encoded as the senddata field.
            String gtoken=CommonUtilities.getToken(3);
            String USERNAME_MAINUSER=sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String imeicode=sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String tracklat=sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String tracklan=sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String trackversion=sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String trackappid=sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String trackseesionid=sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String tracktimeseeionid=sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");

            String trackcode=sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String trackpremname=sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            String strlogin =gs.getstrlogin(gettrackBuildDEVICE,gtoken,USERNAME_MAINUSER,imeicode,tracklat,tracklan,trackversion,trackappid,trackseesionid,tracktimeseeionid,trackcode,trackpremname,sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            MyCrypto encryption = new MyCrypto(ReportSalesManActivity.this);
            // A failure here is printed and tracked under its own code, and the request still goes
            // out.
            try {
                strlogin=MyCrypto.bytesToHex(encryption.encrypt(strlogin));
            }catch (Exception e){e.printStackTrace();AppController.getInstance().trackException(e,"L5");}
            // senddata carries the login string; date1 is read from dateField at send time rather
            // than taken from the argument of GetReportDataInv; the other fields come from the
            // session with "" as the default.
            RequestBody formBody = new FormBody.Builder()
                    .add("senddata", strlogin)
                    .add("date1", dateField.getText().toString())
                    .add("work_type", sessionManager.getString(getResources().getString(R.string.loginPrefs_work_type), ""))
                    .add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))

                    .build();

            // noCache adds a no-cache directive, so the reply is not taken from a cache without
            // going to the server.
            final Request request = new Request.Builder().cacheControl(new CacheControl.Builder().noCache().build()).url(scpath).post(formBody).build();

            try{
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1,TimeUnit.MINUTES);
                client = builder.build();

                // execute() blocks this worker thread until a reply or a timeout; any exception,
                // including a timeout or a missing body, is printed and leaves result as "".
                Response response = client.newCall(request).execute();
                String resstring=response.body().string();
                result=resstring;
                response.body().close();
            } catch (Exception e) { e.printStackTrace();}

            return result;
        }




        /**
         * Runs on the UI thread. errorcode starts at 100, which means success; 101 marks an empty
         * reply and 108 a reply that is not JSON or lacks "count" or "errorcode". Only code 100
         * with both the "ivnvat" and "res" arrays present reaches ViewDataSet.
         */
        @Override
        protected void onPostExecute(String result){
            int countdata=0,errorcode=100;
            JSONArray rsarray=null,ivnvatarray=null;
            JSONObject json=null;
            if(result.equals("")){errorcode=101;String ferrorcode =String.valueOf(101);
            }
            else {
                try {

                    // The reply must be a JSON object whose "errorcode" converts to 100 for the
                    // arrays to be read.
                    json = new JSONObject(result);
                    countdata=commonUtilities.ConvertStringToInteger(json.getString(KEY_COUNT));

                    errorcode=commonUtilities.ConvertStringToInteger(json.getString(KEY_ERROR_CODE));



                } catch (JSONException e) { AppController.getInstance().trackException(e,"RSM3");e.printStackTrace();errorcode=108;

                }

                if(errorcode==100) {

                    try {
                        // If "ivnvat" is missing, both variables stay null; if only "res" is
                        // missing, rsarray stays null. In either case the check below turns this
                        // into an error toast.
                        ivnvatarray=json.getJSONArray("ivnvat");
                        rsarray=json.getJSONArray("res");



                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppController.getInstance().trackException(e,"RD2671");

                    }



                    if(ivnvatarray!=null&&rsarray!=null)
                    {
                        // The "ivnvat" array fills the product rows, as ViewDataSet's rsarray, and
                        // the "res" array fills the summary labels, as its sumarray.
                        ViewDataSet(ivnvatarray,rsarray);


                    }
                    else
                    {
                        // The dialog is dismissed before the toast so the message is visible; no
                        // rows are drawn, so the zeros from GetReportDataInv remain.
                        if(progressDialog!=null) {progressDialog.dismiss();}
                        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_error_dayreport), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();

                    }
                }
                else
                {
                    // Reached for a parsed reply whose code is not 100, including 108; the check
                    // after this block also matches these codes, so the day-report and
                    // download-report toasts are both shown.
                    if(progressDialog!=null) {progressDialog.dismiss();}
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_error_dayreport), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                }}

            // Every non-100 outcome reaches this check: an empty reply (101) gets only this toast,
            // while a parse failure (108) or a code sent by the server has already passed through
            // the branch above.
            if(errorcode!=100){
                if(progressDialog!=null) {progressDialog.dismiss();}
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_error_downloadreport), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }

        }
        /**
         * Runs on the UI thread before doInBackground. The dialog ignores back presses and outside
         * touches, so the screen stays blocked until onPostExecute or ViewDataSet dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ReportSalesManActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.txt_downloadreport));
            progressDialog.setIndeterminate(false);

            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

}
