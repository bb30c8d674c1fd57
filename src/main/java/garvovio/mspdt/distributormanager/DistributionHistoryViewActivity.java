/*
 * Shows a landscape screen with a from-date and a to-date field, both prefilled with today's date
 * as yyyy-MM-dd. The fields can't be typed into; each opens its own date picker, and the chosen
 * date is written back in the same format. onCreate must assign dateFormatter before
 * setDateTimeField builds the pickers, because the pickers' callbacks read that shared formatter
 * when a date is chosen. The refresh button ignores rapid repeat taps and shows a toast when there
 * is no connection. The back and item-setup buttons both close the screen.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DistributionHistoryViewActivity extends Activity {
    GetSessionData sessionData;
    CommonUtilities commonUtilities;
    EditText fromDateEdit;
    EditText toDateEdit;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    String filterText = "";
    String moduleCode = "DMG";
    /**
     * Time of the last accepted refresh tap, in SystemClock.elapsedRealtime milliseconds; it
     * starts at 0, so the first tap is never ignored.
     */
    long lastClickTime;
    SessionManager sessionManager;

    /**
     * Wires both date fields to their pickers; it must run after the fields are found and
     * dateFormatter is set, since the callbacks use both.
     */
    private void setDateTimeField() {
        fromDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == fromDateEdit)
                    fromDatePickerDialog.show();

            }
        });

        // The from picker opens on the current day each time it is built, not on whatever the
        // field currently shows.
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // The picker's month is zero-based and Calendar.set expects the same, so the third
                // month arrives as 2 and is printed by dateFormatter as 03; time-of-day fields
                // keep the current time but are dropped by the pattern.
                newDate.set(year, monthOfYear, dayOfMonth);
                fromDateEdit.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar
                .get(Calendar.DAY_OF_MONTH));

        toDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (view == toDateEdit)
                    toDatePickerDialog.show();

            }
        });

        // The to picker has its own calendar and also opens on today, independent of the chosen
        // from date.
        Calendar toDateCalendar = Calendar.getInstance();
        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                toDateEdit.setText(dateFormatter.format(newDate.getTime()));
            }

        }, toDateCalendar.get(Calendar.YEAR), toDateCalendar.get(Calendar.MONTH),
                toDateCalendar.get(Calendar.DAY_OF_MONTH));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_distribution_history_view);
        sessionManager = SessionManager.getInstance(DistributionHistoryViewActivity.this, getResources().getString(R.string.session_PREF_NAME));
        // Only on API levels above UPSIDE_DOWN_CAKE, it pushes the header down by 35dp; the cast
        // assumes relativeLayout1 sits in a LinearLayout. At density 2.75 this gives 96.25px,
        // truncated to 96.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
            int sizeInDP = 35;
            int marginInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDP,
                    relativeLayout.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
            params.topMargin = marginInDp;
            relativeLayout.setLayoutParams(params);
        }
        sessionData = new GetSessionData();
        // Records this screen in MainActivity's shared static field as the currently open
        // activity.
        MainActivity.curopenactivity = this;
        commonUtilities = new CommonUtilities();
        Button btnBack = (Button) findViewById(R.id.backbuttoninvtoryrep);
        Button btnItemsetup = (Button) findViewById(R.id.itemsetupbutton);

        Button btnRefresh = (Button) findViewById(R.id.reportrefresh);

        fromDateEdit = (EditText) findViewById(R.id.repdate1);
        toDateEdit = (EditText) findViewById(R.id.repdate2);

        Date newdate = new Date();
        // The prefilled text uses the default locale, while dates picked later go through
        // dateFormatter with Locale.US; both use the yyyy-MM-dd pattern.
        SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd");
        String stringDate = dtf.format(newdate);
        fromDateEdit.setText(stringDate);
        toDateEdit.setText(stringDate);
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // TYPE_NULL stops the soft keyboard from editing the text, so the pickers are the only way
        // to change these fields.
        fromDateEdit.setInputType(InputType.TYPE_NULL);
        fromDateEdit.requestFocus();
        toDateEdit.setInputType(InputType.TYPE_NULL);
        // The to field asks for focus last, so it ends up holding focus.
        toDateEdit.requestFocus();
        setDateTimeField();

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionDetector cd = new ConnectionDetector(
                        getApplicationContext());
                // Debounce: a tap less than 1000 ms after the last accepted one returns at once.
                // elapsedRealtime is monotonic, so wall-clock changes can't affect the check.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                // The timestamp is updated before the connectivity check, so an offline tap still
                // starts a new one-second window.
                lastClickTime = SystemClock.elapsedRealtime();
                if (!cd.isConnectingToInternet()) {
                    Toast custoastmsg = Toast.makeText(
                            getApplicationContext(),
                            getResources().getString(R.string.txt_nointernetconnectiont),
                            Toast.LENGTH_LONG);
                    custoastmsg.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                            0, 0);
                    custoastmsg.show();
                    return;
                }

            }
        });

        // The item-setup button behaves the same as back and simply closes this screen.
        btnItemsetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
