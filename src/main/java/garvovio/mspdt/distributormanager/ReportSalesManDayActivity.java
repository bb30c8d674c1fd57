/*
 * Fills two read-only date fields with a default range and lets a date picker replace either one.
 * Search sends both fields as intent extras to the report screen after three checks, in order: a
 * one-second tap guard, a connectivity check and non-empty fields. The session's editable flag is
 * set on entry, and only the two close buttons clear it.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks the date range of the salesman's day (salary) report and opens ReportSalesmanSalaryActivity
 * with it as "date1" and "date2", the way ReportAvlalagSearchActivity opens the receivables report.
 */
public class ReportSalesManDayActivity extends Activity {
    EditText fromDateField, toDateField;
    SessionManager session;
    /**
     * Time of the last accepted search tap. Starting at 0 lets the first tap through, unless the
     * device booted less than a second ago.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This changes the process-wide default locale, but the date formatter pins Locale.US, so
        // its digits stay ASCII either way.
        Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
        setContentView(R.layout.activity_report_sales_man_day);
        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
        MainActivity.curopenactivity = this;
        // Above API 34 the header is pushed down 35dp; the cast requires the header's parent to be
        // a LinearLayout.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout header = (RelativeLayout) findViewById(R.id.relativeLayout1);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, header.getResources().getDisplayMetrics());
            header.setLayoutParams(params);
        }
        // The field text is passed unchanged as date1 and date2, so this pattern is what the
        // report screen receives.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        fromDateField = (EditText) findViewById(R.id.avlagadate1);
        toDateField = (EditText) findViewById(R.id.avlagadate2);
        // The range starts one week back and ends today.
        Calendar weekBack = Calendar.getInstance();
        // Calendar.add rolls back across month and year boundaries, so the 3rd of a month yields a
        // date late in the previous month.
        weekBack.add(Calendar.DATE, -7);
        fromDateField.setText(dateFormatter.format(weekBack.getTime()));
        toDateField.setText(dateFormatter.format(Calendar.getInstance().getTime()));
        View.OnClickListener datePick = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The picker always opens on today, not on the date already in the tapped field.
                Calendar now = Calendar.getInstance();
                new DatePickerDialog(ReportSalesManDayActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                        Calendar picked = Calendar.getInstance();
                        // DatePicker's month is zero-based like Calendar's, so it passes straight
                        // through; the time of day kept here is dropped by the formatter.
                        picked.set(year, monthOfYear, dayOfMonth);
                        ((EditText) view).setText(dateFormatter.format(picked.getTime()));
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
            }
        };
        // With no input type the soft keyboard stays closed, so the text changes only through the
        // picker.
        fromDateField.setInputType(InputType.TYPE_NULL);
        toDateField.setInputType(InputType.TYPE_NULL);
        fromDateField.setOnClickListener(datePick);
        toDateField.setOnClickListener(datePick);

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
                finish();
            }
        };
        findViewById(R.id.mainsettingsclosebutton).setOnClickListener(close);
        findViewById(R.id.itemsetupbutton).setOnClickListener(close);
        findViewById(R.id.avlagasearchbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamp moves only when a tap passes the guard; taps at 0, 600 and 1200 ms
                // run the first and third.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Each failed check shows its own message and stops, without finishing the screen.
                if (!new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
                    ShowToast(getResources().getString(R.string.txt_nointernetconnectiont));
                    return;
                }
                if (fromDateField.getText().toString().equals("") || toDateField.getText().toString().equals("")) {
                    ShowToast(getResources().getString(R.string.p_app_txt_reportstart_end_date));
                    return;
                }
                Intent intent = new Intent(ReportSalesManDayActivity.this, ReportSalesmanSalaryActivity.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.putExtra("date1", fromDateField.getText().toString());
                intent.putExtra("date2", toDateField.getText().toString());
                startActivity(intent);
                // Finishing here means Back from the report does not return to this picker.
                finish();
            }
        });
    }

    /**
     * Messages show at the top centre for the long duration.
     */
    private void ShowToast(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
