package garvovio.mspdt.distributormanager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class ReportSalesManDaySelectionActivity extends Activity {
    private SessionManager session;

    private ProgressDialog progressDialog;
    String selectionValue, selectionLabel, defaultGroupCode;
    TextView titleView, summaryView, baraaAllSalesSummary, baraaCardSummary,baraaZeelSummary, baraaSalesSummary,baraaDaraaSummary;
    LinearLayout mainLayout,
    baraaZeelLayout,
    baraaZeelAltLayout,
    baraaDaraaLayout,
    baraaBelenLayout,
    belenVatLayout,
    baraaDismissLayout,
    baraaGiftLayout;

    /**
     * Totals for bonus and return rows. They are reset at the start of each fill and are kept
     * apart from the payment-type totals.
     */
    float bonusTotal = 0.0F;
    float butsaaltGoodsTotal = 0.0F;
    ArrayList cashRows = new ArrayList<>();
    ArrayList bankRows = new ArrayList<>();
    ArrayList deferredRows = new ArrayList<>();
    ArrayList cardRows = new ArrayList<>();
    ArrayList loanRows = new ArrayList<>();
    ArrayList butsaaltGoodsList = new ArrayList<>();
    ArrayList bonusRows = new ArrayList<>();

    CommonUtilities commonUtilities;
    /**
     * Fills the report from one JSON array of rows that each carry a name, a rowtype and an
     * amount. Every row becomes one line in the container for its rowtype, and per-type totals go
     * to the summary views. It must run on the UI thread, after the layouts, summary views,
     * progressDialog, session and commonUtilities have been assigned.
     */
    public void ViewDataSetInv(JSONArray allResult)
    {
        // Lists and float totals are cleared at the start, so calling this again does not carry
        // over rows or sums from the previous call.
        cashRows.clear();
        bankRows.clear();
        deferredRows.clear();
        cardRows.clear();
        loanRows.clear();
        bonusRows.clear();
        butsaaltGoodsList.clear();
        bonusTotal = 0f;
        butsaaltGoodsTotal = 0f;

        // This changes the process-wide default locale before any amount or timestamp is
        // formatted. The SimpleDateFormat below has no explicit locale, so moving this call after
        // the formatting would let the device locale shape the text.
        String localeSys = getResources().getString(R.string.text_en);
        Locale locSys = new Locale(localeSys);
        Locale.setDefault(locSys);
        String valueStr="0", validateNullStr= getResources().getString(R.string.text_txt0);
        double validateForFloatValueDoubleFloat;
        // With a null array, no rows are added and the summary views keep their current text. The
        // system-info insert, showing mainLayout and dismissing the dialog still run.
        if(allResult!=null)
        {
            // running totals per payment type
            double  validateForFloatBelenVatDouble = 0 ,  validateForFloatBankDoubleFloat = 0, validateForFloatBaraaZeelDoubleFloat = 0;
            double  validateForFloatDaraaDoubleFloat = 0 ,  validateForFloatZeelAltDoubleFloat = 0;
            String validateForFloatValue;
            double validateValueAllDouble;

            // each row shows the name on the left and the amount aligned to the right
            for (int i = 0; i < allResult.length(); i++) {
                try {
                    // Reset on every row, so a row whose amount equals the null marker falls back
                    // to the text_txt0 value and does not inherit the previous row's amount.
                    valueStr = validateNullStr;
                    if (!allResult.getJSONObject(i).getString("amount").equals(getResources().getString(R.string.text_txt_null)))
                    {
                        valueStr = allResult.getJSONObject(i).getString("amount");
                    }

                    validateForFloatValueDoubleFloat = commonUtilities.ConvertStringToDouble(valueStr);

                    // Each rowtype is tested with its own if rather than else-if. A row whose
                    // rowtype matches none of the tests is skipped entirely: it goes into no list,
                    // no container and no total.
                    if (allResult.getJSONObject(i).getString("rowtype").equals("Бэлнээр"))
                    {
                         validateForFloatValue = SetFormatView(validateForFloatValueDoubleFloat);
                        cashRows.add(new ReportSalesManDaySelection(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)), allResult.getJSONObject(i).getString("rowtype"), validateForFloatValue));

                        // Cash rows go to baraaBelenLayout and their total to baraaSalesSummary.
                        // The mapping for each type is set by each block's addView and setText
                        // calls, not by the field names.
                        RelativeLayout reportElementLayout = new RelativeLayout(this);
                        reportElementLayout.setBackgroundColor(Color.WHITE);// set background color
                        RelativeLayout.LayoutParams baraaZeelLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        reportElementLayout.setLayoutParams(baraaZeelLayoutLp);
                        TextView txt_nameLable = new TextView(this);
                        txt_nameLable.setText(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
                        txt_nameLable.setLayoutParams(baraaZeelLayoutLp);
                        txt_nameLable.setTextColor(Color.BLACK);
                        txt_nameLable.setId(2);
                        reportElementLayout.addView(txt_nameLable);
                        TextView txt_amountLable = new TextView(this);
                        txt_amountLable.setText(validateForFloatValue);
                        // The amount needs its own params. Adding ALIGN_PARENT_RIGHT to the params
                        // shared by the row and the name label would also apply the rule to those
                        // views.
                        RelativeLayout.LayoutParams baraaZeelLayoutTxtlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        baraaZeelLayoutTxtlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txt_amountLable.setTextColor(Color.BLACK);
                        txt_amountLable.setLayoutParams(baraaZeelLayoutTxtlp);
                        reportElementLayout.addView(txt_amountLable);
                        baraaBelenLayout.addView(reportElementLayout);
                        validateForFloatBelenVatDouble = validateForFloatBelenVatDouble + validateForFloatValueDoubleFloat;

                    }

                    if (allResult.getJSONObject(i).getString("rowtype").equals("Дансаар"))
                    {
                         validateForFloatValue = SetFormatView(validateForFloatValueDoubleFloat);
                        bankRows.add(new ReportSalesManDaySelection(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)), allResult.getJSONObject(i).getString("rowtype"), validateForFloatValue));

                        RelativeLayout reportElementLayout = new RelativeLayout(this);
                        reportElementLayout.setBackgroundColor(Color.WHITE);// set background color
                        RelativeLayout.LayoutParams baraaZeelLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        reportElementLayout.setLayoutParams(baraaZeelLayoutLp);
                        TextView txt_nameLable = new TextView(this);
                        txt_nameLable.setText(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
                        txt_nameLable.setLayoutParams(baraaZeelLayoutLp);
                        txt_nameLable.setTextColor(Color.BLACK);
                        txt_nameLable.setId(2);
                        reportElementLayout.addView(txt_nameLable);
                        TextView txt_amountLable = new TextView(this);
                        txt_amountLable.setText(validateForFloatValue);
                        RelativeLayout.LayoutParams baraaZeelLayoutTxtlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        baraaZeelLayoutTxtlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txt_amountLable.setTextColor(Color.BLACK);
                        txt_amountLable.setLayoutParams(baraaZeelLayoutTxtlp);
                        reportElementLayout.addView(txt_amountLable);
                        // Bank rows go to belenVatLayout and their total to summaryView.
                        belenVatLayout.addView(reportElementLayout);
                        validateForFloatBankDoubleFloat = validateForFloatBankDoubleFloat + validateForFloatValueDoubleFloat;
                    }

                    // The deferred rowtype comes from a string resource, unlike the other
                    // rowtypes, which are literals. Changing that resource changes which rows land
                    // here.
                    if (allResult.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.dtpsa_daraa_tol)))
                    {
                        validateForFloatValue = SetFormatView(validateForFloatValueDoubleFloat);
                        deferredRows.add(new ReportSalesManDaySelection(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)), allResult.getJSONObject(i).getString("rowtype"), validateForFloatValue));

                        RelativeLayout reportElementLayout = new RelativeLayout(this);
                        reportElementLayout.setBackgroundColor(Color.WHITE);// set background color
                        RelativeLayout.LayoutParams baraaZeelLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        reportElementLayout.setLayoutParams(baraaZeelLayoutLp);
                        TextView txt_nameLable = new TextView(this);
                        txt_nameLable.setText(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
                        txt_nameLable.setLayoutParams(baraaZeelLayoutLp);
                        txt_nameLable.setTextColor(Color.BLACK);
                        txt_nameLable.setId(2);
                        reportElementLayout.addView(txt_nameLable);
                        TextView txt_amountLable = new TextView(this);
                        txt_amountLable.setText(validateForFloatValue);
                        RelativeLayout.LayoutParams baraaZeelLayoutTxtlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        baraaZeelLayoutTxtlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txt_amountLable.setTextColor(Color.BLACK);
                        txt_amountLable.setLayoutParams(baraaZeelLayoutTxtlp);
                        reportElementLayout.addView(txt_amountLable);
                        baraaDaraaLayout.addView(reportElementLayout);
                        validateForFloatDaraaDoubleFloat = validateForFloatDaraaDoubleFloat + validateForFloatValueDoubleFloat;

                    }

                        if (allResult.getJSONObject(i).getString("rowtype").equals("Харилцагчийн картаар"))
                    {
                         validateForFloatValue = SetFormatView(validateForFloatValueDoubleFloat);
                        cardRows.add(new ReportSalesManDaySelection(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)), allResult.getJSONObject(i).getString("rowtype"), validateForFloatValue));

                        RelativeLayout reportElementLayout = new RelativeLayout(this);
                        reportElementLayout.setBackgroundColor(Color.WHITE);// set background color
                        RelativeLayout.LayoutParams baraaZeelLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        reportElementLayout.setLayoutParams(baraaZeelLayoutLp);
                        TextView txt_nameLable = new TextView(this);
                        txt_nameLable.setText(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
                        txt_nameLable.setLayoutParams(baraaZeelLayoutLp);
                        txt_nameLable.setTextColor(Color.BLACK);
                        txt_nameLable.setId(2);
                        reportElementLayout.addView(txt_nameLable);
                        TextView txt_amountLable = new TextView(this);
                        txt_amountLable.setText(validateForFloatValue);
                        RelativeLayout.LayoutParams baraaZeelLayoutTxtlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        baraaZeelLayoutTxtlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txt_amountLable.setTextColor(Color.BLACK);
                        txt_amountLable.setLayoutParams(baraaZeelLayoutTxtlp);
                        reportElementLayout.addView(txt_amountLable);
                        // Card rows go to baraaZeelAltLayout and their total to baraaCardSummary.
                        baraaZeelAltLayout.addView(reportElementLayout);
                        validateForFloatZeelAltDoubleFloat = validateForFloatZeelAltDoubleFloat + validateForFloatValueDoubleFloat;
                    }

                    if (allResult.getJSONObject(i).getString("rowtype").equals("Зээлээр"))
                    {
                         validateForFloatValue = SetFormatView(validateForFloatValueDoubleFloat);
                        loanRows.add(new ReportSalesManDaySelection(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)), allResult.getJSONObject(i).getString("rowtype"), validateForFloatValue));

                        RelativeLayout reportElementLayout = new RelativeLayout(this);
                        reportElementLayout.setBackgroundColor(Color.WHITE);// set background color
                        RelativeLayout.LayoutParams baraaZeelLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        reportElementLayout.setLayoutParams(baraaZeelLayoutLp);
                        TextView txt_nameLable = new TextView(this);
                        txt_nameLable.setText(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
                        txt_nameLable.setLayoutParams(baraaZeelLayoutLp);
                        txt_nameLable.setTextColor(Color.BLACK);
                        txt_nameLable.setId(2);
                        reportElementLayout.addView(txt_nameLable);
                        TextView txt_amountLable = new TextView(this);
                        txt_amountLable.setText(validateForFloatValue);
                        RelativeLayout.LayoutParams baraaZeelLayoutTxtlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        baraaZeelLayoutTxtlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txt_amountLable.setTextColor(Color.BLACK);
                        txt_amountLable.setLayoutParams(baraaZeelLayoutTxtlp);
                        reportElementLayout.addView(txt_amountLable);
                        // Loan rows go to baraaZeelLayout and their total to baraaZeelSummary.
                        baraaZeelLayout.addView(reportElementLayout);
                        validateForFloatBaraaZeelDoubleFloat = validateForFloatBaraaZeelDoubleFloat + validateForFloatValueDoubleFloat;
                    }

                    if (allResult.getJSONObject(i).getString("rowtype").equals("Урамшуулал"))
                    {
                         validateForFloatValue = SetFormatView(validateForFloatValueDoubleFloat);
                        bonusRows.add(new ReportSalesManDaySelection(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)), allResult.getJSONObject(i).getString("rowtype"), validateForFloatValue));
                        // Bonus amounts build up in a float field instead of a local double. They
                        // stay available after this call and are kept out of the overall figure.
                        bonusTotal = (float) (bonusTotal + validateForFloatValueDoubleFloat);

                        RelativeLayout reportElementLayout = new RelativeLayout(this);
                        reportElementLayout.setBackgroundColor(Color.WHITE);// set background color
                        RelativeLayout.LayoutParams baraaZeelLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        reportElementLayout.setLayoutParams(baraaZeelLayoutLp);
                        TextView txt_nameLable = new TextView(this);
                        txt_nameLable.setText(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
                        txt_nameLable.setLayoutParams(baraaZeelLayoutLp);
                        txt_nameLable.setTextColor(Color.BLACK);
                        txt_nameLable.setId(2);
                        reportElementLayout.addView(txt_nameLable);
                        TextView txt_amountLable = new TextView(this);
                        txt_amountLable.setText(validateForFloatValue);
                        RelativeLayout.LayoutParams baraaZeelLayoutTxtlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        baraaZeelLayoutTxtlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txt_amountLable.setTextColor(Color.BLACK);
                        txt_amountLable.setLayoutParams(baraaZeelLayoutTxtlp);
                        reportElementLayout.addView(txt_amountLable);
                        // Bonus rows are shown in baraaDismissLayout and have no summary view
                        // here.
                        baraaDismissLayout.addView(reportElementLayout);
                    }

                    if (allResult.getJSONObject(i).getString("rowtype").equals("Буцаалт"))
                    {
                         validateForFloatValue = SetFormatView(validateForFloatValueDoubleFloat);
                        butsaaltGoodsList.add(new ReportSalesManDaySelection(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)), allResult.getJSONObject(i).getString("rowtype"), validateForFloatValue));
                        // Return amounts build up in the float field butsaaltGoodsTotal. They are
                        // kept out of the overall figure as well.
                        butsaaltGoodsTotal = (float) (butsaaltGoodsTotal + validateForFloatValueDoubleFloat);

                        RelativeLayout reportElementLayout = new RelativeLayout(this);
                        reportElementLayout.setBackgroundColor(Color.WHITE);// set background color
                        RelativeLayout.LayoutParams baraaZeelLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        reportElementLayout.setLayoutParams(baraaZeelLayoutLp);
                        TextView txt_nameLable = new TextView(this);
                        txt_nameLable.setText(allResult.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
                        txt_nameLable.setLayoutParams(baraaZeelLayoutLp);
                        txt_nameLable.setTextColor(Color.BLACK);
                        txt_nameLable.setId(2);
                        reportElementLayout.addView(txt_nameLable);
                        TextView txt_amountLable = new TextView(this);
                        txt_amountLable.setText(validateForFloatValue);
                        RelativeLayout.LayoutParams baraaZeelLayoutTxtlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        baraaZeelLayoutTxtlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txt_amountLable.setTextColor(Color.BLACK);
                        txt_amountLable.setLayoutParams(baraaZeelLayoutTxtlp);
                        reportElementLayout.addView(txt_amountLable);
                        // Return rows are shown in baraaGiftLayout.
                        baraaGiftLayout.addView(reportElementLayout);
                    }

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "RD44");
                    e.printStackTrace();
                }

            }
            // The overall sales figure adds only cash, loan, deferred, card and bank totals. Bonus
            // and return rows never count toward it. For example, cash 1000 + bank 500 + bonus 200
            // shows 1500 overall.
            double validateValueSumFloat = validateForFloatBelenVatDouble+validateForFloatBaraaZeelDoubleFloat+validateForFloatDaraaDoubleFloat+validateForFloatZeelAltDoubleFloat+validateForFloatBankDoubleFloat;
            validateValueAllDouble = validateValueSumFloat;
            String valueStrVal =SetFormatView(validateValueAllDouble);
            baraaAllSalesSummary.setText(valueStrVal);
            baraaSalesSummary.setText(SetFormatView(validateForFloatBelenVatDouble));
            summaryView.setText(SetFormatView(validateForFloatBankDoubleFloat));
            baraaZeelSummary.setText(SetFormatView(validateForFloatBaraaZeelDoubleFloat));
            baraaDaraaSummary.setText(SetFormatView(validateForFloatDaraaDoubleFloat));
            baraaCardSummary.setText(SetFormatView(validateForFloatZeelAltDoubleFloat));
        }

        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();

         // The timestamp is local time in year-month-day hour:minute:second form and is stored as
         // the first bound value.
         String dateTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
                format(Calendar.getInstance().getTime());

        // values are bound as arguments so quotes in session data cannot alter the statement
        String SqlInfoStrVal= getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                "?,?,?,'22,',1,?,?,?);";
        // The statement head comes from the resource string. The six ? placeholders bind these six
        // entries in order, so adding or moving one must be mirrored in both places. When a
        // session value is unset, the fallbacks are defaultGroupCode, "0" and the empty string.
        Object[] sqlInfoArgs = new Object[]{
                dateTimeStr,
                getResources().getString(R.string.text_viewdayreportTxt),
                String.valueOf(session.getString(getResources().getString(R.string.loginPrefs_groupcode), defaultGroupCode)),
                String.valueOf(System.currentTimeMillis()),
                String.valueOf(session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0")),
                String.valueOf(session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))};
        // A failed insert is only tracked under RD45. The report is still shown and the dialog is
        // still dismissed.
        try {
            db.execSQL(SqlInfoStrVal, sqlInfoArgs);
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "RD45");
            e.printStackTrace();
        }

        // The dialog is dismissed only after all rows and the log insert are done, so it stays up
        // through the whole fill.
        mainLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();

        Toast toast=Toast.makeText(getApplicationContext(),"Мэдээллийг шинэчилэв.",Toast.LENGTH_SHORT);
        // The toast is pinned to the top centre so it does not cover the report totals.
        toast.setGravity(Gravity.TOP|Gravity.CENTER, 0, 0);
        toast.show();

    }



}
