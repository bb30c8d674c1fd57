/*
 * Fetches a salesman's monthly plan-versus-sales report from a server and draws it as grouped rows
 * built in code. When a session flag is set, it also draws a per-brand plan shown in kilograms.
 * The refresh button calls GetReportDataInv, which resets the summary views, encrypts an identity
 * string, shows a progress dialog and starts HttpAsyncTaskReportSalesmanNew. That task's
 * onPostExecute passes the returned array to ViewDataSet, which draws the rows and totals and then
 * starts one of two brand-plan tasks; those fill brandKgRows and brandKgSums and call
 * ViewPlanByBrand. The stages share the progressDialog and encryptedData fields and the brand
 * lists, so each stage either passes the dialog on or dismisses it.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields here are written by the UI thread and by AsyncTask callbacks. Every callback that touches
 * views or lists (onPostExecute, onPreExecute) runs on the main thread, so the lists are only
 * changed there; doInBackground reads session values and the spinner.
 */
public class ReportSalesManPlanProductMoveActivity extends Activity {

    /**
     * rootBarLayout holds the report rows drawn by ViewDataSet; brandLayout and brandSummaryLayout
     * hold the per-row and per-brand rows drawn by ViewPlanByBrand; brandPlanViewLayout is shown
     * or hidden in onCreate by the same session flag that ViewDataSet checks before starting a
     * brand task.
     */
    LinearLayout rootBarLayout, brandLayout, brandSummaryLayout, brandPlanViewLayout;
    /**
     * Set to true by the report and plan task callbacks and to false by
     * HttpAsyncTaskReportSalesman when it gets an empty response.
     */
    boolean dataLoaded = true;
    /**
     * Code and name pairs read from the local database in the plan tasks' onPostExecute; used only
     * to look up a display name for each brand_code in the server data.
     */
    ArrayList<ProductBrand> productBrands = new ArrayList<ProductBrand>();
    /**
     * One entry per element of the server's data array, in server order, rebuilt from scratch on
     * each successful plan download and drawn row by row in brandLayout.
     */
    ArrayList<DistributorlanProductBrandKg> brandKgRows = new ArrayList<DistributorlanProductBrandKg>();
    /**
     * One entry per distinct brand_code, in order of first appearance, with plan_amount and
     * result_amount added up across all rows of that brand; drawn in brandSummaryLayout.
     */
    ArrayList<DistributorlanProductBrandKg> brandKgSums = new ArrayList<DistributorlanProductBrandKg>();
    /**
     * Set by HttpAsyncTaskReportSalesman from the HTTP status code through
     * commonUtilities.GetStatusByCode.
     */
    String statusText;
    SessionManager sessionManager;
    JSONParser jsonParser = new JSONParser();
    GetSessionData sessionData;
    String defaultCode = "DMG";
    CommonUtilities commonUtilities;
    /**
     * encryptedData is the hex string built in GetReportDataInv and read by the two tasks that
     * post a JSON body. username and treasurerCode are loaded from the session in onCreate before
     * any request is made.
     */
    String encryptedData,username,treasurerCode="";
    /**
     * Summary views for the brand table: percentage, summed getSumamount and summed
     * getSumcargo_weight, in that order of assignment in ViewPlanByBrand.
     */
    TextView brandPercentView,brandQuantityView,brandAmountView;
    /**
     * Month chooser; its selected position plus one is the month number sent to the server, e.g.
     * position 4 sends "5".
     */
    Spinner dateSpinner;
    /**
     * One dialog object reused across stages: GetReportDataInv creates it, ViewDataSet dismisses
     * it, and the plan tasks either update its message if still showing or create a new one.
     */
    private ProgressDialog progressDialog;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * Set to 1 before each report request.
     */
    int reportMode = 1;
    /**
     * Turns a server or display string into a double, never throwing for bad text: the result is
     * 0.0 when the cleaned string is empty, equals "null", is ".", or fails to parse. A null
     * argument throws NullPointerException at the toString call.
     */
    public double ConvertStringToDouble(String Value) {
        Double retval = 0.0;
        String decimalStr;

        // Removes every whitespace character, not just the ends, so " 1 234 " becomes "1234".
        Value = Value.toString().trim().replaceAll("\\s+", "");
        Value = Value.replace("", "");
        // Grouping commas are dropped before parsing, so "1,234.5" becomes "1234.5" and parses as
        // 1234.5.
        Value = Value.replace(",","");

        // JSON values printed as the text null become "0" and so give 0.0.
        if (Value.equals("null")) {
            Value = "0";
        }

        // An empty string after cleaning skips parsing entirely and keeps the initial 0.0.
        if (Value.length() > 0) {
            // A lone decimal point would not parse, so it is treated as zero.
            if (Value.equals(".")) {
                Value = "0";
            }

            if (Value.equals("")) {
                Value = "0";
            }

            decimalStr = Value;
            if (decimalStr.isEmpty()) {
                decimalStr = "0";
            }

            // Any text that Double.valueOf rejects, such as "12a", is reported to AppController
            // and the method returns 0.0, so callers summing these values never see an exception.
            try {
                retval = Double.valueOf(decimalStr.trim());
            } catch (NumberFormatException e) {
                AppController.getInstance().trackException(e, "MC15");
            }
        }

        return retval;
    }
    /**
     * Reads the whole stream as UTF-8 and joins lines with no separator, so a body "a\nb" becomes
     * "ab"; the stream is closed after a full read.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        // The second argument is the reader's buffer size in characters; it affects only read
        // efficiency, not the result.
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream, "UTF-8"), 8);
        StringBuilder result = new StringBuilder();
        String line = "";
        while ((line = bufferedReader.readLine()) != null) {
            result.append(line);
        }
        inputStream.close();
        return result.toString();
    }
    /**
     * Starts one report download for the month given as a string such as "3". It looks up a code
     * for the logged-in user, clears the report area and summary views, encrypts the request
     * identity into encryptedData, shows a non-cancelable progress dialog and launches
     * HttpAsyncTaskReportSalesmanNew; the drawing happens later in ViewDataSet on the main thread.
     */
    public void GetReportDataInv(String MonthStr) {
        String treasurercode="";
        DatabaseHelper db = new DatabaseHelper(this);
        SQLiteDatabase dba = db.getReadableDatabase();
        String q5 = getResources().getString(R.string.dtpsa_sel_users1);
        // Query text comes from a string resource and takes username as its only argument; column
        // 2 of the result is the code used in the encrypted string.
        Cursor c5 = dba.rawQuery(q5, new String[] {username});
        if(c5 != null ) {
            if (c5.getCount() > 0) {
                c5.moveToFirst();
                // Every row is visited and each overwrites treasurercode, so with several matching
                // rows the last one wins; with none it stays empty.
                while (!c5.isAfterLast()) {
                    treasurercode = c5.getString(2).toString();
                    c5.moveToNext();
                }
            }
            c5.close();
        }
        dba.close();
        // Old rows are removed before the request so a failed download leaves an empty table, not
        // stale data.
        rootBarLayout.removeAllViews();
        TextView resghuvi = (TextView) findViewById(R.id.reslasthuvi);
        TextView resqnty = (TextView) findViewById(R.id.resqnty);
        TextView resamount = (TextView) findViewById(R.id.resamount);
        TextView reslastqnty = (TextView) findViewById(R.id.reslastqnty);
        TextView reslastamount = (TextView) findViewById(R.id.reslastamount);
        // All five summary views are set to the zero text before the request; ViewDataSet
        // overwrites them only if the server returns data.
        resghuvi.setText(SetFormatView(0.0)+"% ");
        resqnty.setText(SetFormatView(0.0));
        resamount.setText(SetFormatView(0.0));
        reslastqnty.setText(SetFormatView(0.0));
        reslastamount.setText(SetFormatView(0.0));
        TextView sar_tatan = (TextView) findViewById(R.id.sar_tatan);
        TextView sar_orlogo = (TextView) findViewById(R.id.sar_orlogo);
        // Counts line is reset to zeros using the same labels ViewDataSet later fills with the
        // flagged and met-plan counts.
        sar_orlogo.setText(getResources().getString(R.string.p_text_pner) + " " + SetFormatView(0.0) + "; " + getResources().getString(R.string.p_text_pgui) + " " + SetFormatView(0.0));
        sar_tatan.setText(getResources().getString(R.string.p_text_nerbosg0) + getResources().getString(R.string.p_text_pgui) + SetFormatView(0.0) + ";");


        // Order is: the database code, the username, the session treasurerCode, then the month,
        // joined by commas, e.g. "X,user,T,3".
        String encryptdata = treasurercode+","+username+","+ this.treasurerCode+","+MonthStr;
        MyCrypto crypto = new MyCrypto(this);
        byte[] encrypted = new byte[0];
        // On an encryption exception the stack trace is printed and encryptedData keeps whatever
        // value it had before this call.
        try {
            encrypted = crypto.encrypt(encryptdata);
            encryptedData = crypto.bytesToHex(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Not cancelable by back press or touch, so it stays up until ViewDataSet, a failed
        // response or a plan task dismisses it.
        progressDialog = new ProgressDialog(ReportSalesManPlanProductMoveActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.txt_downloadreport));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        reportMode = 1;
        // Final URL is the stored base URL from the session followed by a path that GetStringData
        // builds from sessionData for the stored version number.
        new HttpAsyncTaskReportSalesmanNew().execute(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+commonUtilities.GetStringData((sessionData.getreportsalesmandrefplanproductmove(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)))));
    }
    /**
     * Formats with grouping separators and no decimals for either branch, so 1234.6 becomes
     * "1,235" in a locale that groups with commas; String.format uses the default locale.
     */
    public String SetFormatView(double num) {
        double decimalPart = num - (int) num;
        String myString2 = "";
        if (decimalPart > 0) {
            myString2 = String.format("%,.0f", num);
        } else {
            myString2 = String.format("%,.0f", num);
        }
        return myString2;
    }
    /**
     * Two decimals only when the fraction is positive: 75.0 gives "75", 33.333 gives "33.33". A
     * negative value such as -2.5 has a negative fraction and so takes the whole-number branch,
     * giving "-3". Values beyond int range clamp in the cast, so 3e9 has a large positive
     * "fraction" and prints with two decimals.
     */
    public String SetFormatViewComm(double num) {
        double decimalPart = num - (int) num;
        String myString2 = "";
        if (decimalPart > 0) {
            myString2 = String.format("%,.2f", num);
        } else {
            myString2 = String.format("%,.0f", num);
        }
        return myString2;
    }
    /**
     * Same rule as SetFormatViewComm but with one decimal, so 98.76 becomes "98.8" and 50.0
     * becomes "50".
     */
    public String SetFormatViewComm1(double num) {
        double decimalPart = num - (int) num;
        String myString2 = "";
        if (decimalPart > 0) {
            myString2 = String.format("%,.1f", num);
        } else {
            myString2 = String.format("%,.0f", num);
        }
        return myString2;
    }
    /**
     * Draws the report array as runs of rows grouped by gname2, assuming rows of a group are
     * adjacent: each run gets a header row, one row per item and a green total row. It then fills
     * the overall summary views and, if the brand flag is set, starts the brand-plan download. A
     * null array skips drawing but still reaches the brand check.
     */
    public void ViewDataSet(JSONArray result) {
        // Dismissed before drawing; because the dialog is then not showing, the plan task's
        // onPreExecute creates a fresh one.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (result != null) {
            // Screen density turns the dp widths used below into pixels, e.g. 50 dp at density 2.0
            // is 100 px.
            float scale = getResources().getDisplayMetrics().density;
            String gname2dif="",gname2 = "";

            // The *Dif values sum the current group and are cleared when the group changes;
            // planAmount and sagAmount hold copies of the group sums only while its total row is
            // drawn.
            double sagQntyDif = 0, sagamountDif = 0, sagAmount = 0, planQntyDif = 0, planAmountDif = 0, planAmount = 0;
            // Grand totals across groups: totalSagQnty and totalSagAmount add sale quantity and
            // sale amount, while totalSagqnty and totalSagamount add plan quantity and plan
            // amount.
            double totalSagqnty = 0, totalSagQnty = 0, totalSagAmount = 0, totalSagamount = 0;

            // sag0: rows that met a non-zero plan; sagtiim: flagged rows; sag100tiim: flagged rows that met the plan
            double sag0=0,sagtiim=0,sag100tiim=0;

            // Row index within the current group, used for alternating backgrounds and reset to 0
            // at each new group.
            int ind=0;

            for (int i = 0; i < result.length(); i++) {
                try {
                    // The header for the first group is drawn here because the change test below
                    // only fires when the name differs from the one already stored.
                    if (i == 0) {
                        gname2 = result.getJSONObject(i).getString("gname2");
                        RelativeLayout lparentgr = new RelativeLayout(this);
                        RelativeLayout.LayoutParams lpgr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lparentgr.setLayoutParams(lpgr);

                        TextView tva = new TextView(this);
                        tva.setText(gname2);
                        tva.setLayoutParams(lpgr);
                        tva.setTextColor(Color.BLACK);
                        tva.setTypeface(null, Typeface.BOLD);
                        tva.setId(1);
                        tva.setTextSize(10);
                        lparentgr.addView(tva);
                        rootBarLayout.addView(lparentgr);
                    }

                    // A name different from the stored one closes the previous group: its total
                    // row is drawn, its sums move into the grand totals and are cleared, and a
                    // header for the new name follows. A name that returns later in the array
                    // starts a separate group.
                    if(!gname2.equals(result.getJSONObject(i).getString("gname2"))){
                        gname2dif = gname2;
                        planAmount = planAmountDif;
                        sagAmount = sagamountDif;
                        RelativeLayout lparentd = new RelativeLayout(this);
                        RelativeLayout.LayoutParams lprd = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lparentd.setLayoutParams(lprd);
                        lparentd.setBackgroundColor(Color.GREEN);

                        TextView groupTotalView = new TextView(this);
                        groupTotalView.setText(getResources().getString(R.string.dtpsad_dun)+ " "+gname2dif);
                        groupTotalView.setLayoutParams(lprd);
                        groupTotalView.setTextColor(Color.BLACK);
                        groupTotalView.setTypeface(null, Typeface.BOLD);
                        groupTotalView.setId(2);
                        groupTotalView.setTextSize(10);
                        lparentd.addView(groupTotalView);

                        // Group percentage is sale amount over plan amount times 100, or 0 when
                        // the plan is not positive, e.g. sales 750 and plan 1000 give 75.
                        double huviplan = 0;
                        if(planAmount>0){
                            huviplan = sagAmount*100/planAmount;
                        }

                        TextView hviplan = new TextView(this);
                        hviplan.setText(SetFormatViewComm(huviplan)+"% ");
                        RelativeLayout.LayoutParams huviplanparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // Columns are laid out right to left: percentage against the right edge,
                        // then each later view placed LEFT_OF the one before.
                        huviplanparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        hviplan.setTextColor(Color.BLACK);
                        hviplan.setWidth((int) (50 * scale));
                        hviplan.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        hviplan.setId(3);
                        hviplan.setTextSize(10);
                        hviplan.setTypeface(Typeface.DEFAULT_BOLD);
                        hviplan.setLayoutParams(huviplanparams);
                        lparentd.addView(hviplan);

                        TextView tva2 = new TextView(this);
                        tva2.setText(SetFormatView(sagAmount));
                        RelativeLayout.LayoutParams lpd2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        tva2.setTextColor(Color.BLACK);
                        tva2.setWidth((int)(80*scale));
                        tva2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        tva2.setId(4);
                        // View ids repeat in every row, which works because each row has its own
                        // RelativeLayout and LEFT_OF rules look up ids only among that layout's
                        // children.
                        lpd2.addRule(RelativeLayout.LEFT_OF, hviplan.getId());
                        tva2.setTextSize(10);
                        tva2.setTypeface(Typeface.DEFAULT_BOLD);
                        tva2.setLayoutParams(lpd2);
                        lparentd.addView(tva2);

                        TextView tva3 = new TextView(this);
                        tva3.setText(SetFormatView(sagQntyDif));
                        RelativeLayout.LayoutParams lpd3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        tva3.setTextColor(Color.BLACK);
                        tva3.setWidth((int)(50*scale));
                        tva3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        tva3.setId(5);
                        lpd3.addRule(RelativeLayout.LEFT_OF, tva2.getId());
                        tva3.setTextSize(10);
                        tva3.setTypeface(Typeface.DEFAULT_BOLD);
                        tva3.setLayoutParams(lpd3);
                        lparentd.addView(tva3);

                        TextView tva4 = new TextView(this);
                        tva4.setText(SetFormatView(planAmount));
                        RelativeLayout.LayoutParams lpd4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        tva4.setTextColor(Color.BLACK);
                        tva4.setWidth((int)(80*scale));
                        tva4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        tva4.setId(6);
                        lpd4.addRule(RelativeLayout.LEFT_OF, tva3.getId());
                        tva4.setTextSize(10);
                        tva4.setTypeface(Typeface.DEFAULT_BOLD);
                        tva4.setLayoutParams(lpd4);
                        lparentd.addView(tva4);

                        TextView tva5 = new TextView(this);
                        tva5.setText(SetFormatView(planQntyDif));
                        RelativeLayout.LayoutParams lpd5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        tva5.setTextColor(Color.BLACK);
                        tva5.setWidth((int)(50*scale));
                        tva5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        tva5.setId(7);
                        lpd5.addRule(RelativeLayout.LEFT_OF, tva4.getId());
                        tva5.setTextSize(10);
                        tva5.setTypeface(Typeface.DEFAULT_BOLD);
                        tva5.setLayoutParams(lpd5);
                        lparentd.addView(tva5);

                        // Group sums go into the grand totals before they are cleared, so the
                        // summary views include every group that is closed here plus the last
                        // group added after the loop.
                        totalSagQnty+=sagQntyDif;
                        totalSagAmount+=sagamountDif;
                        totalSagqnty+=planQntyDif;
                        totalSagamount+=planAmountDif;

                        planAmountDif = 0;
                        sagamountDif = 0;
                        sagQntyDif = 0;
                        planQntyDif = 0;
                        planAmount = 0;
                        sagAmount = 0;
                        gname2 = result.getJSONObject(i).getString("gname2");
                        // The total row for the old group is added before the header row of the
                        // new group, keeping totals directly under their items.
                        rootBarLayout.addView(lparentd);

                        RelativeLayout l_p_gr = new RelativeLayout(this);
                        RelativeLayout.LayoutParams l_p_gr_l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // The header layout takes its params from the total row's lprd object.
                        l_p_gr.setLayoutParams(lprd);

                        TextView tva_gr = new TextView(this);
                        tva_gr.setText(gname2);
                        tva_gr.setLayoutParams(l_p_gr_l);
                        tva_gr.setTextColor(Color.BLACK);
                        tva_gr.setTypeface(null, Typeface.BOLD);
                        tva_gr.setId(8);
                        tva_gr.setTextSize(10);
                        l_p_gr.addView(tva_gr);
                        rootBarLayout.addView(l_p_gr);

                        ind=0;
                    }

                    RelativeLayout lp = new RelativeLayout(this);
                    RelativeLayout.LayoutParams lpl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.setLayoutParams(lpl);

                    TextView tv = new TextView(this);
                    // Item label is the code and name joined by a space.
                    tv.setText(result.getJSONObject(i).getString("code") + " " + result.getJSONObject(i).getString("name"));
                    tv.setLayoutParams(lpl);
                    String united_threshold=result.getJSONObject(i).getString("united_threshold");
                    // Rows whose united_threshold matches this literal value are drawn in red and
                    // counted in sagtiim; all other rows are black.
                    if (united_threshold.equals("тийм")) {
                        tv.setTextColor(Color.RED);
                        sagtiim++;
                        // Met-plan test compares parsed amounts with >=, so a flagged row with
                        // sale 0 and plan 0 also counts in sag100tiim.
                        if(ConvertStringToDouble(result.getJSONObject(i).getString("saleamount"))>=ConvertStringToDouble(result.getJSONObject(i).getString("planamount"))){
                            sag100tiim++;
                        }
                    }else{
                        tv.setTextColor(Color.BLACK);
                    }
                    // Unlike the flagged count, a zero plan is excluded here, so sale 0 and plan 0
                    // does not count in sag0.
                    if(ConvertStringToDouble(result.getJSONObject(i).getString("saleamount"))>=ConvertStringToDouble(result.getJSONObject(i).getString("planamount"))&&ConvertStringToDouble(result.getJSONObject(i).getString("planamount"))!=0){
                        sag0++;
                    }

                    tv.setId(9);
                    tv.setTextSize(10);
                    lp.addView(tv);

                    // Missing or unparsable numbers add 0 through ConvertStringToDouble, but a
                    // missing key throws JSONException and skips the rest of the row.
                    planQntyDif+=ConvertStringToDouble(result.getJSONObject(i).getString("planqnty"));
                    planAmountDif+=ConvertStringToDouble(result.getJSONObject(i).getString("planamount"));
                    sagQntyDif+=ConvertStringToDouble(result.getJSONObject(i).getString("saleqnty"));
                    sagamountDif+=ConvertStringToDouble(result.getJSONObject(i).getString("saleamount"));

                    // Row percentage uses the same rule as the group total: sale 200 and plan 300
                    // give 66.666…, shown by SetFormatViewComm as "66.67% "; a plan of 0 shows "0%
                    // ".
                    double huvi = 0;
                    if(ConvertStringToDouble(result.getJSONObject(i).getString("planamount"))>0){
                        huvi = ConvertStringToDouble(result.getJSONObject(i).getString("saleamount"))*100/ConvertStringToDouble(result.getJSONObject(i).getString("planamount"));
                    }

                    TextView hvi = new TextView(this);
                    hvi.setText(SetFormatViewComm(huvi) + "% ");
                    RelativeLayout.LayoutParams huviparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    huviparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    if (united_threshold.equals("тийм")) {
                        hvi.setTextColor(Color.RED);
                    }else{
                        hvi.setTextColor(Color.BLACK);
                    }
                    hvi.setWidth((int)(50*scale));
                    hvi.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    hvi.setId(10);
                    hvi.setTextSize(10);
                    hvi.setLayoutParams(huviparams);
                    lp.addView(hvi);

                    TextView tv2 = new TextView(this);
                    tv2.setText(SetFormatView(ConvertStringToDouble(result.getJSONObject(i).getString("saleamount"))));
                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    if (united_threshold.equals("тийм")) {
                        tv2.setTextColor(Color.RED);
                    }else{
                        tv2.setTextColor(Color.BLACK);
                    }
                    tv2.setWidth((int)(80*scale));
                    tv2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    tv2.setId(11);
                    lp2.addRule(RelativeLayout.LEFT_OF, hvi.getId());
                    tv2.setTextSize(10);
                    tv2.setLayoutParams(lp2);
                    lp.addView(tv2);

                    TextView tv3 = new TextView(this);
                    tv3.setText(SetFormatView(ConvertStringToDouble(result.getJSONObject(i).getString("saleqnty"))));
                    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    if (united_threshold.equals("тийм")) {
                        tv3.setTextColor(Color.RED);
                    }else{
                        tv3.setTextColor(Color.BLACK);
                    }
                    tv3.setWidth((int)(50*scale));
                    tv3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    tv3.setId(12);
                    lp3.addRule(RelativeLayout.LEFT_OF, tv2.getId());
                    tv3.setTextSize(10);
                    tv3.setLayoutParams(lp3);
                    lp.addView(tv3);

                    TextView tv4 = new TextView(this);
                    tv4.setText(SetFormatView(ConvertStringToDouble(result.getJSONObject(i).getString("planamount"))));
                    RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    if (united_threshold.equals("тийм")) {
                        tv4.setTextColor(Color.RED);
                    }else{
                        tv4.setTextColor(Color.BLACK);
                    }
                    tv4.setWidth((int)(80*scale));
                    tv4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    tv4.setId(13);
                    lp4.addRule(RelativeLayout.LEFT_OF, tv3.getId());
                    tv4.setTextSize(10);
                    tv4.setLayoutParams(lp4);
                    lp.addView(tv4);

                    TextView tv5 = new TextView(this);
                    tv5.setText(SetFormatView(ConvertStringToDouble(result.getJSONObject(i).getString("planqnty"))));
                    RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    if (united_threshold.equals("тийм")) {
                        tv5.setTextColor(Color.RED);
                    }else{
                        tv5.setTextColor(Color.BLACK);
                    }
                    tv5.setWidth((int)(50*scale));
                    tv5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    tv5.setId(14);
                    lp5.addRule(RelativeLayout.LEFT_OF, tv4.getId());
                    tv5.setTextSize(10);
                    tv5.setLayoutParams(lp5);
                    lp.addView(tv5);

                    TextView nm = new TextView(this);
                    // Unit column is the leftmost of the right-aligned columns, 40 dp wide and
                    // centered.
                    nm.setText(result.getJSONObject(i).getString("product_unit"));
                    RelativeLayout.LayoutParams lpnom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    if (united_threshold.equals("тийм")) {
                        nm.setTextColor(Color.RED);
                    }else{
                        nm.setTextColor(Color.BLACK);
                    }
                    nm.setWidth((int)(40*scale));
                    nm.setGravity(Gravity.CENTER);

                    nm.setId(15);
                    lpnom.addRule(RelativeLayout.LEFT_OF, tv5.getId());
                    nm.setTextSize(10);
                    nm.setLayoutParams(lpnom);
                    lp.addView(nm);

                    // Odd rows in a group get a light gray background, so the first row after each
                    // header is always transparent.
                    if(ind%2==1){
                        lp.setBackgroundColor(Color.rgb(238,233,233));
                    }else{
                        lp.setBackgroundColor(Color.TRANSPARENT);
                    }
                    ind++;
                    rootBarLayout.addView(lp);
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "RD26");
                    e.printStackTrace();
                }
            }

            // The last group has no following name change, so its total row is drawn here after
            // the loop.
            planAmount = planAmountDif;
            sagAmount = sagamountDif;
            RelativeLayout lparent = new RelativeLayout(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lparent.setLayoutParams(lp);
            lparent.setBackgroundColor(Color.GREEN);

            TextView tva = new TextView(this);
            // Uses the last stored name; for an empty array the label has an empty name and all
            // figures show 0.
            tva.setText(getResources().getString(R.string.dtpsad_dun)+ " "+gname2);
            tva.setLayoutParams(lp);
            tva.setTextColor(Color.BLACK);
            tva.setId(2);
            tva.setTextSize(10);
            tva.setTypeface(Typeface.DEFAULT_BOLD);
            lparent.addView(tva);

            double huviplan = 0;
            if(planAmount>0)  huviplan = sagAmount*100/planAmount;

            TextView hviplan = new TextView(this);
            hviplan.setText(SetFormatViewComm(huviplan)+"% ");
            RelativeLayout.LayoutParams huviplanparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            huviplanparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            hviplan.setTextColor(Color.BLACK);
            hviplan.setWidth((int) (50 * scale));
            hviplan.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            hviplan.setId(3);
            hviplan.setTextSize(10);
            hviplan.setTypeface(Typeface.DEFAULT_BOLD);
            hviplan.setLayoutParams(huviplanparams);
            lparent.addView(hviplan);

            TextView tva2 = new TextView(this);
            tva2.setText(SetFormatView(sagAmount));
            RelativeLayout.LayoutParams lpd2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tva2.setTextColor(Color.BLACK);
            tva2.setWidth((int)(80*scale));
            tva2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            tva2.setId(4);
            lpd2.addRule(RelativeLayout.LEFT_OF, hviplan.getId());
            tva2.setTextSize(10);
            tva2.setTypeface(Typeface.DEFAULT_BOLD);
            tva2.setLayoutParams(lpd2);
            lparent.addView(tva2);

            TextView tva3 = new TextView(this);
            tva3.setText(SetFormatView(sagQntyDif));
            RelativeLayout.LayoutParams lpd3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tva3.setTextColor(Color.BLACK);
            tva3.setWidth((int)(50*scale));
            tva3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            tva3.setId(5);
            lpd3.addRule(RelativeLayout.LEFT_OF, tva2.getId());
            tva3.setTextSize(10);
            tva3.setTypeface(Typeface.DEFAULT_BOLD);
            tva3.setLayoutParams(lpd3);
            lparent.addView(tva3);

            TextView tva4 = new TextView(this);
            tva4.setText(SetFormatView(planAmount));
            RelativeLayout.LayoutParams lpd4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tva4.setTextColor(Color.BLACK);
            tva4.setWidth((int)(80*scale));
            tva4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            tva4.setId(6);
            lpd4.addRule(RelativeLayout.LEFT_OF, tva3.getId());
            tva4.setTextSize(10);
            tva4.setTypeface(Typeface.DEFAULT_BOLD);
            tva4.setLayoutParams(lpd4);
            lparent.addView(tva4);

            TextView tva5 = new TextView(this);
            tva5.setText(SetFormatView(planQntyDif));
            RelativeLayout.LayoutParams lpd5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tva5.setTextColor(Color.BLACK);
            tva5.setWidth((int)(50*scale));
            tva5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            tva5.setId(7);
            lpd5.addRule(RelativeLayout.LEFT_OF, tva4.getId());
            tva5.setTextSize(10);
            tva5.setTypeface(Typeface.DEFAULT_BOLD);
            tva5.setLayoutParams(lpd5);
            lparent.addView(tva5);

            rootBarLayout.addView(lparent);

            totalSagQnty+=sagQntyDif;
            totalSagAmount+=sagamountDif;

            totalSagqnty+=planQntyDif;
            totalSagamount+=planAmountDif;

            // Local names do not match the ids: the percentage goes to the reslasthuvi view, plan
            // quantity to resqnty, plan amount to resamount, sale quantity to reslastqnty and sale
            // amount to reslastamount.
            TextView reslastqnty = (TextView) findViewById(R.id.reslasthuvi);
            TextView resqnty = (TextView) findViewById(R.id.resqnty);
            TextView resamount = (TextView) findViewById(R.id.resamount);
            TextView resghuvi = (TextView) findViewById(R.id.reslastqnty);
            TextView resghuviStoreNewOld = (TextView) findViewById(R.id.reslastamount);
            double totalhuvi = 0;
            // Overall percentage is total sale amount over total plan amount times 100, or 0 when
            // no plan amount was summed.
            if(totalSagamount>0) totalhuvi = 100*totalSagAmount/totalSagamount;

            reslastqnty.setText(SetFormatViewComm(totalhuvi) + "% ");
            resqnty.setText(SetFormatView(totalSagqnty));
            resamount.setText(SetFormatView(totalSagamount));
            resghuvi.setText(SetFormatView(totalSagQnty));
            resghuviStoreNewOld.setText(SetFormatView(totalSagAmount));

            TextView sar_tatan = (TextView) findViewById(R.id.sar_tatan);
            TextView sar_orlogo = (TextView) findViewById(R.id.sar_orlogo);
            // One line shows the flagged row count and flagged rows that met the plan; the other
            // shows rows that met a non-zero plan.
            sar_orlogo.setText(getResources().getString(R.string.p_text_pner) + " " + SetFormatView(sagtiim) + "; " + getResources().getString(R.string.p_text_pgui) + " " + SetFormatView(sag100tiim));
            sar_tatan.setText(getResources().getString(R.string.p_text_nerbosg0) + getResources().getString(R.string.p_text_pgui) + SetFormatView(sag0) + ";");
        }
        // Flag comes from the session with the dtpsa_uguij string as default; only when it equals
        // the dtpsa_tiim string is the brand plan downloaded.
        if(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorRefPlanProductBrandKgCheck), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))){
            // Stored version 1 uses the form-posting task; any other value uses the task that
            // posts encryptedData as a JSON body.
            if(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                new HttpAsyncTaskPlanBySalesmanProductNew().execute(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+commonUtilities.GetStringData(sessionData.getgetdataplanbysalesmanmounth(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
            }else{
                new HttpAsyncTaskPlanBySalesmanProduct().execute(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+commonUtilities.GetStringData(sessionData.getgetdataplanbysalesmanmounth(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
            }
        }else {
            // With the brand panel off, this dismiss ends the report flow.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
    /**
     * Redraws both brand tables from brandKgRows and brandKgSums, which the plan tasks must fill
     * first. It sums getSumamount and getSumcargo_weight over the rows for the summary views and
     * ends by dismissing the progress dialog on both branches.
     */
    public void ViewPlanByBrand(){
        // Both layouts and all three summary views are reset before drawing, so an empty list
        // leaves zeros and no rows.
        brandLayout.removeAllViews();
        brandSummaryLayout.removeAllViews();
        brandPercentView.setText(SetFormatView(0.0)+"% ");
        brandQuantityView.setText(SetFormatView(0.0));
        brandAmountView.setText(SetFormatView(0.0));
        float scale = getResources().getDisplayMetrics().density;

        RelativeLayout lparent;
        RelativeLayout.LayoutParams lp;
        TextView tv2,hvi, tv3,tv,tv4;

        if(brandKgRows.size()>0){
            double dsumamount=0;
            double dsumcargo_weight=0;


            for (int i =0; i<brandKgRows.size(); i++) {
                lparent = new RelativeLayout(this);
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lparent.setLayoutParams(lp);

                tv = new TextView(this);
                // Each row shows, right to left: the stored percentage from getCurrentcargo_weight
                // with one decimal, getSumcargo_weight and getSumamount with the кг suffix,
                // getCargo_weight_amount, and the name from getNominal_value on the left.
                tv.setText(brandKgRows.get(i).getNominal_value());
                tv.setTextColor(Color.BLACK);
                tv.setLayoutParams(lp);
                tv.setId(9);
                tv.setTextSize(10);
                lparent.addView(tv);

                hvi = new TextView(this);
                hvi.setText(SetFormatViewComm1(brandKgRows.get(i).getCurrentcargo_weight())+"%");
                RelativeLayout.LayoutParams huviparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                huviparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                hvi.setWidth((int)(50*scale));
                hvi.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                hvi.setTextColor(Color.BLACK);
                hvi.setId(10);
                hvi.setTextSize(10);
                hvi.setLayoutParams(huviparams);
                lparent.addView(hvi);

                // Running totals over all rows feed the summary percentage below.
                dsumcargo_weight=dsumcargo_weight+brandKgRows.get(i).getSumcargo_weight();
                tv2 = new TextView(this);
                tv2.setText(SetFormatViewComm(brandKgRows.get(i).getSumcargo_weight()) + " кг");
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tv2.setWidth((int)(80*scale));
                tv2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tv2.setTextColor(Color.BLACK);
                tv2.setId(11);
                lp2.addRule(RelativeLayout.LEFT_OF, hvi.getId());
                tv2.setTextSize(10);
                tv2.setLayoutParams(lp2);
                lparent.addView(tv2);


                dsumamount=dsumamount+brandKgRows.get(i).getSumamount();
                tv3 = new TextView(this);
                tv3.setText(SetFormatViewComm(brandKgRows.get(i).getSumamount()) + " кг");
                RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tv3.setWidth((int)(80*scale));
                tv3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tv3.setTextColor(Color.BLACK);
                tv3.setId(12);
                lp3.addRule(RelativeLayout.LEFT_OF, tv2.getId());
                tv3.setTextSize(10);
                tv3.setLayoutParams(lp3);
                lparent.addView(tv3);

                tv4 = new TextView(this);
                tv4.setText(brandKgRows.get(i).getCargo_weight_amount());
                RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tv4.setTextColor(Color.BLACK);
                tv4.setWidth((int)(60*scale));
                tv4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tv4.setId(13);
                lp4.addRule(RelativeLayout.LEFT_OF, tv3.getId());
                tv4.setTextSize(10);
                tv4.setLayoutParams(lp4);
                lparent.addView(tv4);

                // Striping uses the list index, so unlike the report table it does not reset per
                // group.
                if(i%2==1){
                    lparent.setBackgroundColor(Color.rgb(238,233,233));
                }else{
                    lparent.setBackgroundColor(Color.TRANSPARENT);
                }
                brandLayout.addView(lparent);

            }

            // Summary percentage is summed getSumcargo_weight over summed getSumamount times 100,
            // e.g. 100 over 150 gives 66.666…, shown as "66.7% ".
            double huviplan = 0;
            if(dsumamount>0)  huviplan = dsumcargo_weight/dsumamount*100;
            brandPercentView.setText(SetFormatViewComm1(huviplan)+"% ");
            brandQuantityView.setText(SetFormatViewComm(dsumamount)+" кг");
            brandAmountView.setText(SetFormatViewComm(dsumcargo_weight)+" кг");

            // One bold row per distinct brand, with its own percentage from that brand's sums and
            // 0 when its getSumamount is not positive.
            for (int i =0; i<brandKgSums.size(); i++) {
                double huviplan_bray = 0;
                if(brandKgSums.get(i).getSumamount()>0)  huviplan_bray = brandKgSums.get(i).getSumcargo_weight()/brandKgSums.get(i).getSumamount()*100;
                RelativeLayout lparent2 = new RelativeLayout(this);

                TextView hvi_bray = new TextView(this);
                hvi_bray.setText(SetFormatViewComm1(huviplan_bray) + "%");
                RelativeLayout.LayoutParams huviparams_bray = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                huviparams_bray.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                hvi_bray.setWidth((int) (50*scale));
                hvi_bray.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                hvi_bray.setTextColor(Color.BLACK);
                hvi_bray.setTypeface(null, Typeface.BOLD);
                hvi_bray.setId(10);
                hvi_bray.setTextSize(10);
                hvi_bray.setLayoutParams(huviparams_bray);
                lparent2.addView(hvi_bray);

                TextView tv2_bray = new TextView(this);
                tv2_bray.setText(SetFormatViewComm(brandKgSums.get(i).getSumcargo_weight()) + " кг");
                RelativeLayout.LayoutParams lp2_bray = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tv2_bray.setWidth((int)(80*scale));
                tv2_bray.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tv2_bray.setTextColor(Color.BLACK);
                tv2_bray.setTypeface(null, Typeface.BOLD);
                tv2_bray.setId(11);
                lp2_bray.addRule(RelativeLayout.LEFT_OF, hvi_bray.getId());
                tv2_bray.setTextSize(10);
                tv2_bray.setLayoutParams(lp2_bray);
                lparent2.addView(tv2_bray);

                TextView tv3_bray = new TextView(this);
                tv3_bray.setText(SetFormatViewComm(brandKgSums.get(i).getSumamount()) + " кг");
                RelativeLayout.LayoutParams lp3_bray = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tv3_bray.setWidth((int)(80*scale));
                tv3_bray.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tv3_bray.setTextColor(Color.BLACK);
                tv3_bray.setTypeface(null, Typeface.BOLD);
                tv3_bray.setId(12);
                lp3_bray.addRule(RelativeLayout.LEFT_OF, tv2_bray.getId());
                tv3_bray.setTextSize(10);
                tv3_bray.setLayoutParams(lp3_bray);
                lparent2.addView(tv3_bray);

                TextView tv4_bray = new TextView(this);
                tv4_bray.setText(brandKgSums.get(i).getNominal_value());
                RelativeLayout.LayoutParams lp4_bray = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tv4_bray.setTextColor(Color.BLACK);
                tv4_bray.setTypeface(null, Typeface.BOLD);
                tv4_bray.setWidth((int)(130*scale));
                tv4_bray.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tv4_bray.setId(13);
                lp4_bray.addRule(RelativeLayout.LEFT_OF, tv3_bray.getId());
                tv4_bray.setTextSize(10);
                tv4_bray.setLayoutParams(lp4_bray);
                lparent2.addView(tv4_bray);

                // The label from p_text_uunees appears only on the first summary row, left of the
                // brand name; its id 141 avoids the ids used for the other columns.
                if(i==0) {
                    TextView tv5_bray = new TextView(this);
                    tv5_bray.setText(getResources().getString(R.string.p_text_uunees));
                    RelativeLayout.LayoutParams lp5_bray = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    tv5_bray.setTextColor(Color.BLACK);
                    tv5_bray.setTypeface(null, Typeface.BOLD);
                    tv5_bray.setWidth((int) (60 * scale));
                    tv5_bray.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    tv5_bray.setId(141);
                    lp5_bray.addRule(RelativeLayout.LEFT_OF, tv4_bray.getId());
                    tv5_bray.setTextSize(10);
                    tv5_bray.setLayoutParams(lp5_bray);
                    lparent2.addView(tv5_bray);
                }
                brandSummaryLayout.addView(lparent2);
            }

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }else {
            brandPercentView.setText(SetFormatView(0.0)+"% ");
            brandQuantityView.setText(SetFormatView(0.0));
            brandAmountView.setText(SetFormatView(0.0));

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
    /**
     * Current report request: posts an encrypted login string plus month, name, employee code and
     * token as a form, and hands the ivnvat array to ViewDataSet when errorcode is 100.
     */
    private class HttpAsyncTaskReportSalesmanNew extends AsyncTask<String, Void, String> {
        /**
         * Replaced in doInBackground by a client with explicit timeouts before any call is made.
         */
        OkHttpClient client = new OkHttpClient();
        /**
         * Runs off the main thread and returns the response body, or "" when any exception occurs,
         * including network failures and a missing body.
         */
        @Override
        protected String doInBackground(String... uri) {

            String res="";
            GetSessionData getSessionData = new GetSessionData();
            String strsend="";

            // Every value is read from the session with "" as default, so absent keys are sent as
            // empty strings.
            String buildno = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),"");
            String api = CommonUtilities.getToken(3);
            String myUsernametemp = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String imeitemp = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String mlatitude = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String mlongitude = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String versiontemp = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String appid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String sessionid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String timesetid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String treasurercode = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String localnom = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");

            // The stored URL version number is passed as the last argument to getstrlogin.
            strsend = getSessionData.getstrlogin(buildno, api, myUsernametemp, imeitemp, mlatitude, mlongitude, versiontemp, appid, sessionid, timesetid, treasurercode, localnom, sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            MyCrypto crypto = new MyCrypto(ReportSalesManPlanProductMoveActivity.this);
            // This local variable hides the field of the same name, so the field set in
            // GetReportDataInv is not used by this request.
            String encryptedData = strsend;
            byte[] encrypted = new byte[0];
            try {
                encrypted = crypto.encrypt(encryptedData);
                encryptedData = crypto.bytesToHex(encrypted);
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }

            // date1 is computed from the spinner position here, not from the month passed to
            // GetReportDataInv; both use position plus one.
            FormBody formBody = new FormBody.Builder()
                    .add("senddata", encryptedData)
                    .add("date1", String.valueOf(dateSpinner.getSelectedItemPosition() + 1))
                    .add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();

            Request request = null;

            // noCache asks OkHttp to skip any cached response and fetch from the network.
            request = new Request.Builder()
                    .url(uri[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();

            try {
                // A response slower than these timeouts throws, is caught below and yields "".
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(30, TimeUnit.SECONDS);
                builder.readTimeout(28, TimeUnit.SECONDS);
                builder.writeTimeout(25, TimeUnit.SECONDS);
                client = builder.build();
                Response response = client.newCall(request).execute();
                // The body text is returned for any HTTP status; the status code itself is not
                // checked.
                res = response.body().string(); // It will return data in String
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        /**
         * Decides between drawing and showing an error from the body text returned by
         * doInBackground.
         */
        @Override
        protected void onPostExecute(String result) {
            dataLoaded = true;
            // An empty body only dismisses the dialog; no message is shown.
            if (result.equals("")) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } else {
                int ret=0;
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    // Both count and errorcode must be present; the count value is overwritten, so
                    // errorcode alone decides the outcome.
                    ret = commonUtilities.ConvertStringToInteger(json.getString("count"));
                    ret = commonUtilities.ConvertStringToInteger(json.getString("errorcode"));
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "RSMR3");
                    // Any parse failure or missing key sets 108, which is not 100 and so leads to
                    // the error toast.
                    ret=108;
                    e.printStackTrace();
                }
                // Only 100 draws data; ViewDataSet then dismisses the dialog and may start the
                // brand task.
                if (ret==100) {
                    try {
                        JSONArray result1 = json.getJSONArray("ivnvat");
                        ViewDataSet(result1);
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "IN20");
                        e.printStackTrace();
                    }
                }
                // Every other code dismisses the dialog and shows a short toast at the top of the
                // screen.
                if(ret!=100){
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast warn = Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_error_downloadreport), Toast.LENGTH_SHORT);
                    warn.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    warn.show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    /**
     * Brand-plan request for stored version 1: posts the same encrypted login string as a form
     * without a month field, then turns the data array into brandKgRows and brandKgSums and draws
     * them.
     */
    private class HttpAsyncTaskPlanBySalesmanProductNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();
        /**
         * Returns the body text, or "" on any exception, such as a timeout.
         */
        @Override
        protected String doInBackground(String... uri) {

            String res="";
            GetSessionData getSessionData = new GetSessionData();
            String strsend="";

            String buildno = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),"");
            String api = CommonUtilities.getToken(3);
            String myUsernametemp = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String imeitemp = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String mlatitude = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String mlongitude = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String versiontemp = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String appid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String sessionid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String timesetid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String treasurercode = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String localnom = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");

            strsend = getSessionData.getstrlogin(buildno, api, myUsernametemp, imeitemp, mlatitude, mlongitude, versiontemp, appid, sessionid, timesetid, treasurercode, localnom, sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            MyCrypto crypto = new MyCrypto(ReportSalesManPlanProductMoveActivity.this);
            String encryptedData = strsend;
            byte[] encrypted = new byte[0];
            try {
                encrypted = crypto.encrypt(encryptedData);
                encryptedData = crypto.bytesToHex(encrypted);
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }

            FormBody formBody = new FormBody.Builder()
                    .add("senddata", encryptedData)
                    .add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();

            Request request = null;

            request = new Request.Builder()
                    .url(uri[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();

            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Much longer timeouts than the report request, five minutes for connect, read and
                // write.
                builder.connectTimeout(5, TimeUnit.MINUTES);
                builder.readTimeout(5, TimeUnit.MINUTES);
                builder.writeTimeout(5, TimeUnit.MINUTES);
                client = builder.build();
                Response response = client.newCall(request).execute();
                res = response.body().string(); // It will return data in String
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        /**
         * Extracts data only when errorcode is 100; any other outcome, including an empty body,
         * leaves jsonData null and shows a blocking alert.
         */
        @Override
        protected void onPostExecute(String result) {
            dataLoaded = true;

            JSONArray jsonData = null;
            if (!result.equals("")) {
                JSONObject json = null;
                int ret=0;
                try {
                    json = new JSONObject(result);
                    ret = commonUtilities.ConvertStringToInteger(json.getString("count"));
                    ret = commonUtilities.ConvertStringToInteger(json.getString("errorcode"));
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "RSMR3");
                    ret=108;
                    e.printStackTrace();
                }
                if (ret==100) {
                    try {
                        JSONArray result1 = json.getJSONArray("data");
                        jsonData=result1;
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "IN20");
                        e.printStackTrace();
                    }
                }
            }

            //Get productBrands
            DatabaseHelper db1 = new DatabaseHelper(ReportSalesManPlanProductMoveActivity.this);
            SQLiteDatabase dba = db1.getReadableDatabase();
            // Brand names come from the local database, filtered by the session treasurerCode, and
            // are reloaded on every download.
            String q5 = getResources().getString(R.string.dtpsa_sel_product_brend);
            Cursor c5 = dba.rawQuery(q5, new String[] {treasurerCode});
            if(c5 != null ) {
                // The list is cleared only when a cursor is returned; an empty cursor leaves it
                // empty.
                productBrands.clear();
                c5.moveToFirst();
                while (c5.isAfterLast() == false) {
                    ProductBrand addbrend = new ProductBrand(c5.getString(0), c5.getString(1));
                    productBrands.add(addbrend);
                    c5.moveToNext();
                }
                c5.close();
            }
            dba.close();

            if (jsonData != null) {
                brandKgRows.clear();
                brandKgSums.clear();
                for (int i = 0; i < jsonData.length(); i++) {
                    try {
                        String brend_name="";
                        boolean sumIsCreated=false;
                        // Every brand is checked and the last matching code wins; an unknown code
                        // keeps an empty name.
                        for (int f = 0; f < productBrands.size(); f++) {
                            if(productBrands.get(f).getCode().equals(jsonData.getJSONObject(i).getString("brand_code"))){
                                brend_name=productBrands.get(f).getName();
                            }
                        }
                        // Each server row becomes one brandKgRows entry holding brand_code,
                        // docdate, the looked-up name, treasurerCode and the parsed plan_amount,
                        // result_amount and result_percent.
                        DistributorlanProductBrandKg dbrand = new DistributorlanProductBrandKg(jsonData.getJSONObject(i).getString("brand_code"), jsonData.getJSONObject(i).getString("docdate"), brend_name, treasurerCode,
                                ConvertStringToDouble(jsonData.getJSONObject(i).getString("plan_amount")),ConvertStringToDouble(jsonData.getJSONObject(i).getString("result_amount")),ConvertStringToDouble(jsonData.getJSONObject(i).getString("result_percent")));
                        brandKgRows.add(dbrand);
                        // If a summary entry for this brand exists, plan_amount is added to its
                        // sumamount and result_amount to its sumcargo_weight.
                        for (int f = 0; f < brandKgSums.size(); f++) {
                            if(brandKgSums.get(f).getBrand_code().equals(jsonData.getJSONObject(i).getString("brand_code"))){
                                brandKgSums.get(f).setSumamount(brandKgSums.get(f).getSumamount()+ConvertStringToDouble(jsonData.getJSONObject(i).getString("plan_amount")));
                                brandKgSums.get(f).setSumcargo_weight(brandKgSums.get(f).getSumcargo_weight()+ConvertStringToDouble(jsonData.getJSONObject(i).getString("result_amount")));
                                sumIsCreated=true;
                            }
                        }
                        // A summary entry is created only when none matched, so each brand_code
                        // appears once in brandKgSums, in order of first appearance.
                        if(!sumIsCreated){
                            DistributorlanProductBrandKg dbrand_unit = new DistributorlanProductBrandKg(jsonData.getJSONObject(i).getString("brand_code"), jsonData.getJSONObject(i).getString("docdate"), brend_name, treasurerCode,
                                    ConvertStringToDouble(jsonData.getJSONObject(i).getString("plan_amount")),ConvertStringToDouble(jsonData.getJSONObject(i).getString("result_amount")),0);
                            brandKgSums.add(dbrand_unit);
                        }
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "INS37");
                        e.printStackTrace();
                    }
                }
                // Called even for an empty data array, which then draws zeros and dismisses the
                // dialog.
                ViewPlanByBrand();
            }else{
                // On failure the dialog is dismissed and an alert is shown whose close button also
                // finishes the activity.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ReportSalesManPlanProductMoveActivity.this);
                alertDialog.setTitle(getResources().getString(R.string.errornfc));
                alertDialog.setMessage(getResources().getString(R.string.text_productplanbybrand_download_error));
                alertDialog.setNegativeButton(getResources().getString(R.string.btnClose),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }
                );
                alertDialog.create().show();
            }
        }

        /**
         * If ViewDataSet has already dismissed the shared dialog, a new non-cancelable one is
         * created; if it is still showing, only its message changes.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setMessage(getResources().getString(R.string.text_download_prod_plan_salesman));
            }else{
                progressDialog = new ProgressDialog(ReportSalesManPlanProductMoveActivity.this);
                progressDialog.setMessage(getResources().getString(R.string.text_download_prod_plan_salesman));
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);

                // An IllegalArgumentException from show is caught and ignored, so the task
                // continues without a visible dialog.
                try {
                    progressDialog.show();
                }catch (IllegalArgumentException e){

                }
            }
        }
    }
    /**
     * Brand-plan request used when the stored version is not 1: posts a JSON array holding one
     * object whose senddata is the encryptedData field from GetReportDataInv, then builds and
     * draws the brand lists the same way as the version 1 task.
     */
    private class HttpAsyncTaskPlanBySalesmanProduct extends AsyncTask<String, Void, String> {
        /**
         * Uses the HTTP client from jsonParser and returns the body, a resource text when the
         * stream is null, or "" on any exception.
         */
        @Override
        protected String doInBackground(String... uri) {
            String res="";

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObj = new JSONObject();

            try {
                // Request body has the shape [{"senddata":"<hex>"}], sent as UTF-8 JSON.
                jsonObj.accumulate("senddata", encryptedData);
            } catch (JSONException e1) {
                AppController.getInstance().trackException(e1, "PbyBren1");
                e1.printStackTrace();
            }
            jsonArray.put(jsonObj);

            try {
                HttpClient httpclient = jsonParser.getNewHttpClient();
                HttpPost httppost = new HttpPost(uri[0]);
                String json = jsonArray.toString();
                StringEntity se = new StringEntity(json, "UTF-8");
                httppost.setEntity(se);

                // Set some headers to inform server about the type of the
                // content
                httppost.setHeader("Accept", "application/json");
                httppost.setHeader("Content-type", "application/json;charset=UTF-8");
                HttpResponse httpResponse = httpclient.execute(httppost);
                InputStream inputStream = httpResponse.getEntity().getContent();
                res = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_noinfoget);
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "IN33");
                e.printStackTrace();
            }

            return res;
        }

        /**
         * No errorcode check: any JSON object with a data array is used. An empty or non-JSON body
         * fails to parse, leaves jsonData null and leads to the alert.
         */
        @Override
        protected void onPostExecute(String result) {
            JSONArray jsonData = null;
            JSONObject json = null;
            try {
                json = new JSONObject(result);
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "CNS34");
                e.printStackTrace();
            }
            if (json != null) {
                try {
                    jsonData = json.getJSONArray("data");
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "CNS35");
                    e.printStackTrace();
                }
            }

            //Get productBrands
            DatabaseHelper db1 = new DatabaseHelper(ReportSalesManPlanProductMoveActivity.this);
            SQLiteDatabase dba = db1.getReadableDatabase();
            String q5 = getResources().getString(R.string.dtpsa_sel_product_brend);
            // Same brand-name lookup as the version 1 task, reloaded here.
            Cursor c5 = dba.rawQuery(q5, new String[] {treasurerCode});
            if(c5 != null ) {
                productBrands.clear();
                c5.moveToFirst();
                while (c5.isAfterLast() == false) {
                    ProductBrand addbrend = new ProductBrand(c5.getString(0), c5.getString(1));
                    productBrands.add(addbrend);
                    c5.moveToNext();
                }
                c5.close();
            }
            dba.close();

            if (jsonData != null) {
                brandKgRows.clear();
                brandKgSums.clear();
                for (int i = 0; i < jsonData.length(); i++) {
                    try {
                        String brend_name="";
                        boolean sumIsCreated=false;
                        for (int f = 0; f < productBrands.size(); f++) {
                            if(productBrands.get(f).getCode().equals(jsonData.getJSONObject(i).getString("brand_code"))){
                                brend_name=productBrands.get(f).getName();
                            }
                        }
                        // Same row and summary building as the version 1 task: one row per
                        // element, one summary entry per brand_code.
                        DistributorlanProductBrandKg dbrand = new DistributorlanProductBrandKg(jsonData.getJSONObject(i).getString("brand_code"), jsonData.getJSONObject(i).getString("docdate"), brend_name, treasurerCode,
                                ConvertStringToDouble(jsonData.getJSONObject(i).getString("plan_amount")),ConvertStringToDouble(jsonData.getJSONObject(i).getString("result_amount")),ConvertStringToDouble(jsonData.getJSONObject(i).getString("result_percent")));
                        brandKgRows.add(dbrand);
                        for (int f = 0; f < brandKgSums.size(); f++) {
                            if(brandKgSums.get(f).getBrand_code().equals(jsonData.getJSONObject(i).getString("brand_code"))){
                                brandKgSums.get(f).setSumamount(brandKgSums.get(f).getSumamount()+ConvertStringToDouble(jsonData.getJSONObject(i).getString("plan_amount")));
                                brandKgSums.get(f).setSumcargo_weight(brandKgSums.get(f).getSumcargo_weight()+ConvertStringToDouble(jsonData.getJSONObject(i).getString("result_amount")));
                                sumIsCreated=true;
                            }
                        }
                        if(!sumIsCreated){
                            DistributorlanProductBrandKg dbrand_unit = new DistributorlanProductBrandKg(jsonData.getJSONObject(i).getString("brand_code"), jsonData.getJSONObject(i).getString("docdate"), brend_name, treasurerCode,
                                    ConvertStringToDouble(jsonData.getJSONObject(i).getString("plan_amount")),ConvertStringToDouble(jsonData.getJSONObject(i).getString("result_amount")),0);
                            brandKgSums.add(dbrand_unit);
                        }
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "INS37");
                        e.printStackTrace();
                    }
                }
                ViewPlanByBrand();
            }else{
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The alert's close button finishes the activity, as in the version 1 task.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ReportSalesManPlanProductMoveActivity.this);
                alertDialog.setTitle(getResources().getString(R.string.errornfc));
                alertDialog.setMessage(getResources().getString(R.string.text_productplanbybrand_download_error));
                alertDialog.setNegativeButton(getResources().getString(R.string.btnClose),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }

                        }
                );
                alertDialog.create().show();
            }
        }

        /**
         * Same dialog handling as the version 1 task: reuse if showing, otherwise create a new
         * one.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setMessage(getResources().getString(R.string.text_download_prod_plan_salesman));
            }else{
                progressDialog = new ProgressDialog(ReportSalesManPlanProductMoveActivity.this);
                progressDialog.setMessage(getResources().getString(R.string.text_download_prod_plan_salesman));
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                try {
                    progressDialog.show();
                }catch (IllegalArgumentException e){

                }
            }
        }
    }
    /**
     * Report request that posts encryptedData as a JSON body and treats any positive count as
     * success; ViewDataSet draws the ivnvat array.
     */
    private class HttpAsyncTaskReportSalesman extends AsyncTask<String, Void, String> {
        /**
         * Reads the body only for HTTP 200; other status codes return "" after statusText is set.
         */
        @Override
        protected String doInBackground(String... uri) {
            String res="";

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObj = new JSONObject();

            try {
                jsonObj.accumulate("senddata", encryptedData);
            } catch (JSONException e1) {
                AppController.getInstance().trackException(e1, "RSM1");
                e1.printStackTrace();
            }
            jsonArray.put(jsonObj);

            try {
                HttpClient httpclient = jsonParser.getNewHttpClient();
                HttpPost httppost = new HttpPost(uri[0]);
                String json = jsonArray.toString();
                StringEntity se = new StringEntity(json, "UTF-8");
                httppost.setEntity(se);

                // Set some headers to inform server about the type of the
                // content
                httppost.setHeader("Accept", "application/json");
                httppost.setHeader("Content-type", "application/json;charset=UTF-8");
                HttpResponse httpResponse = httpclient.execute(httppost);
                InputStream inputStream = httpResponse.getEntity().getContent();

                // statusText is set for every response that arrives, before the 200 check.
                statusText = commonUtilities.GetStatusByCode(httpResponse.getStatusLine().getStatusCode());
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    if (inputStream != null) {
                        res = convertInputStreamToString(inputStream);
                    } else {
                        res = "";
                    }
                }
            } catch (Exception e) {
                // Exceptions are tracked and leave res as "", which onPostExecute treats as no
                // data.
                AppController.getInstance().trackException(e, "RD2");
            }
            return res;
        }

        /**
         * Empty results mark dataLoaded false; otherwise count decides between drawing and a
         * toast.
         */
        @Override
        protected void onPostExecute(String result) {
            dataLoaded = true;
            if (result.equals("")) {
                dataLoaded = false;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } else {
                int ret=0;
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    // A parse failure leaves ret at 0, which falls into the error toast branch.
                    ret = commonUtilities.ConvertStringToInteger(json.getString("count"));
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "RSMR3");
                    e.printStackTrace();
                }
                // Any count above zero draws the data; count 0 shows the toast.
                if (ret>0) {
                    try {
                        JSONArray result1 = json.getJSONArray("ivnvat");
                        ViewDataSet(result1);
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "IN20");
                        e.printStackTrace();
                    }

                }else{
                    dataLoaded = true;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast warn = Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_error_downloadreport), Toast.LENGTH_SHORT);
                    warn.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    warn.show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Time in milliseconds of the last accepted refresh click, used for the one-second debounce.
     */
    long lastClickTime;
    /**
     * Cleared before each refresh.
     */
    ArrayList reportRows = new ArrayList();
    ArrayList reportSummaryRows = new ArrayList();

    /**
     * Sets up the landscape report screen: session values, layout references, brand-panel
     * visibility, the month spinner preset to the current month and the two button handlers. No
     * data is fetched until the refresh button is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_report_sales_man_plan_product_move);

        // Session storage is obtained once and used by every method and task for URLs, flags and
        // credentials.
        sessionManager = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        // isEditble is set true while this screen is open and set false by the close button.
        sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
        sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
        sessionData = new GetSessionData();
        // Registers this activity in a static field of MainActivity.
        MainActivity.curopenactivity = this;
        commonUtilities = new CommonUtilities();

        Button btn = (Button) findViewById(R.id.itemsetupbutton);
        final Button btnRefresh = (Button) findViewById(R.id.reportrefresh);
        rootBarLayout = (LinearLayout) findViewById(R.id.rootbaraaLayout);
        brandLayout = (LinearLayout) findViewById(R.id.rootbrandLayout);
        brandSummaryLayout = (LinearLayout) findViewById(R.id.rootbrandLayoutsummary);
        brandPlanViewLayout = (LinearLayout) findViewById(R.id.brandplanviewlayout);
        // Same flag and default as the check in ViewDataSet, so the panel is visible exactly when
        // the brand download runs.
        if(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorRefPlanProductBrandKgCheck), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))){
            brandPlanViewLayout.setVisibility(View.VISIBLE);
        }else {
            brandPlanViewLayout.setVisibility(View.GONE);
        }
        treasurerCode = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        username = sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "");
        brandQuantityView = (TextView) findViewById(R.id.brendreslastqnty);
        brandAmountView = (TextView) findViewById(R.id.brendreslastamount);
        brandPercentView = (TextView) findViewById(R.id.brendreslasthuvi);

        // Brand summary starts at zero until a brand download finishes.
        brandPercentView.setText(SetFormatView(0.0)+"% ");
        brandQuantityView.setText(SetFormatView(0.0));
        brandAmountView.setText(SetFormatView(0.0));

        // Locale.US keeps month digits ASCII.
        dateFormatter = new SimpleDateFormat("MM", Locale.US);

        // Current month as two digits, e.g. "07".
        Date date = new Date();
        SimpleDateFormat df2 = new SimpleDateFormat("MM");
        String dateText = df2.format(date);

        dateSpinner = (Spinner) findViewById(R.id.repdaydate1);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.sar_array, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dateSpinner.setAdapter(adapter2);

        // parseInt("07") gives 7, so position 6 is selected and a refresh without changing the
        // spinner sends month 7.
        int selectItem = Integer.parseInt(dateText);
        dateSpinner.setSelection(selectItem - 1);

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            // Refresh handler: ignores clicks less than one second after the last accepted one,
            // then starts a report download if the device has a connection, else shows a long
            // toast.
            @Override
            public void onClick(View v) {
                ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                long elapsedRealtime = SystemClock.elapsedRealtime();

                // lastClickTime changes only on accepted clicks: clicks at 5000, 5600 and 6100 ms
                // accept the first, ignore the second, and accept the third because 6100 - 5000 =
                // 1100.
                if (elapsedRealtime - lastClickTime < 1000)
                    return; //Disable double click
                else
                    lastClickTime = SystemClock.elapsedRealtime();

                boolean isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent)
                {
                    reportRows.clear();
                    reportSummaryRows.clear();
                    // Month sent is the spinner position plus one, as a string.
                    GetReportDataInv(Integer.toString(dateSpinner.getSelectedItemPosition() + 1));
                } else {
                    Toast warn = Toast.makeText(getApplicationContext(), getResources().getString( R.string.txt_nointernetconnectiont), Toast.LENGTH_LONG);
                    warn.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    warn.show();
                }
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            // Close handler: clears the isEditble and isMobileDataEnabled flags before finishing
            // the activity.
            @Override
            public void onClick(View v) {
                sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
                sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
                finish();
            }
        });

    }

}
