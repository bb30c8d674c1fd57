/*
 * Lets the user pick a date range and a report type, then opens ReportCustomerAvlagaActivity with
 * those choices as extras and closes itself. onCreate fills both date fields (seven days ago and
 * today), builds the spinner and wires the buttons, and setDateTimeField attaches a date picker to
 * each field. The session flags are set to editable when the screen opens and reset to false by
 * either closing button. All three buttons share lastClickTime, so a tap on any button is ignored
 * if it comes within one second of the last accepted tap on any of them.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReportAvlalagSearchActivity extends Activity {
    EditText fromDateField, toDateField;
    
    /**
     * The first dialog fills fromDateField and the second fills toDateField; both are built in
     * setDateTimeField and are null until it runs.
     */
    private DatePickerDialog	fromDatePickerDialog, fromDatePickerDialog1;
    private SimpleDateFormat	dateFormatter;
    /**
     * Shared by all three button handlers as the debounce clock, in SystemClock.elapsedRealtime
     * milliseconds. For example, a search tap accepted at 5000 ms makes a close tap at 5600 ms
     * return early, because 600 < 1000.
     */
    private long 				lastClickTime = 0;
    
    Spinner reportTypeSpinner;
    /**
     * Each spinner label is also the value sent as the "ptype" extra, so these strings must match
     * what the report screen expects.
     */
    String [] reportTypes = new String[3];
    
    SessionManager session;

    /**
     * Must run after both fields are found and dateFormatter is set, since the pickers and their
     * callbacks use them.
     */
    private void setDateTimeField() {
        fromDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == fromDateField) {
                    fromDatePickerDialog.show();                    
                }
            }
        });

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                    int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker gives a zero-based month, and Calendar.set also takes a zero-based
                // month, so they line up: month 0 is formatted as "01".
                newDate.set(year, monthOfYear, dayOfMonth);
                fromDateField.setText(dateFormatter.format(newDate.getTime()));                
            }
        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        
        
        
        toDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == toDateField) {
                    fromDatePickerDialog1.show();                    
                }
            }
        });

        Calendar newCalendar1 = Calendar.getInstance();
        fromDatePickerDialog1 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                    int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                toDateField.setText(dateFormatter.format(newDate.getTime()));
            }
        },newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DAY_OF_MONTH));
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        Locale locale;
        // Changes the JVM default locale before any layout inflation or date formatting in this
        // screen.
        locale = new Locale(this.getResources().getString(R.string.text_en));
		Locale.setDefault(locale);
		
        setContentView(R.layout.activity_report_avlalag_search);
        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
        session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
		// Records this screen in a static field on MainActivity.
		MainActivity.curopenactivity = this;
		
		// Only on SDK levels above UPSIDE_DOWN_CAKE (35 and up) does the top layout get a 35 dp
		// top margin. applyDimension turns this into pixels using the screen density.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
	        RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
			LinearLayout.LayoutParams lparamsd = (LinearLayout.LayoutParams) rLayout.getLayoutParams();
			lparamsd.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, rLayout.getResources().getDisplayMetrics());
			rLayout.setLayoutParams(lparamsd);
		}
        fromDateField = (EditText)findViewById(R.id.avlagadate1);
        toDateField = (EditText)findViewById(R.id.avlagadate2);

        java.util.Date dt = new Date();
        java.text.SimpleDateFormat sdf = 
                new java.text.SimpleDateFormat("yyyy-MM-dd");
        String currentTime = sdf.format(dt);
        
        reportTypes[0] = getResources().getString(R.string.p_app_txt_budg);
        reportTypes[1] = getResources().getString(R.string.p_app_txt_uldegdeltei);
        reportTypes[2] = getResources().getString(R.string.p_app_txt_uldegdelteiochih);
        
		Calendar c = Calendar.getInstance();
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		
        // Subtracting seven days through Calendar rolls back across month and year boundaries, so
        // the default range always covers the past week.
        c.add(Calendar.DATE, -7);
        String day = df.format(c.getTime());
      
        fromDateField.setText(day);
        toDateField.setText(currentTime);
        
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // With TYPE_NULL no soft keyboard opens, so the date picker is the normal way to change
        // the fields.
        fromDateField.setInputType(InputType.TYPE_NULL);
        fromDateField.requestFocus();
        toDateField.setInputType(InputType.TYPE_NULL);
        toDateField.requestFocus();
        
        setDateTimeField();
        
        reportTypeSpinner = (Spinner) findViewById(R.id.spinner1);
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, reportTypes);  
        reportTypeSpinner.setAdapter(adapter);
        // Preselects the third report type by finding its label in the adapter.
        int curposition = adapter.getPosition(getResources().getString(R.string.p_app_txt_uldegdelteiochih));
        reportTypeSpinner.setSelection(curposition);
        
     	Button avlagasearchbtn =  (Button) findViewById(R.id.avlagasearchbtn);
     	Button itemsetupbutton =  (Button) findViewById(R.id.itemsetupbutton);
     	
     	Button mainsettingsclosebutton =  (Button) findViewById(R.id.mainsettingsclosebutton);
     	mainsettingsclosebutton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				
				// Здесь запоминаем время
		    	if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
		            return;
		        }
		        lastClickTime = SystemClock.elapsedRealtime();
				
				// Clears both session flags before finish(), which undoes the editable flag set in
				// onCreate.
				session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
		      	session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
		      	  	
				finish();
			}
		});
        
     	// Does the same as the close button: it clears both flags and finishes, without opening
     	// another screen.
     	itemsetupbutton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Здесь запоминаем время
		    	if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
		            return;
		        }
		        lastClickTime = SystemClock.elapsedRealtime();
				
				session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
		      	session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
		      	  	
				finish();
			}
		});
     	
     	avlagasearchbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Здесь запоминаем время
		    	if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
		            return;
		        }
		        lastClickTime = SystemClock.elapsedRealtime();

				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                // The connection check happens before any validation, so when offline only the
                // no-internet toast is shown.
                if (cd.isConnectingToInternet()) {
                	// Returns early only when both fields are empty; if just one is empty, the
                	// search still goes ahead with an empty string for that date.
                	if (fromDateField.getText().toString().equals("") && toDateField.getText().toString().equals("")){
                		Toast toast = Toast.makeText(getApplicationContext(), 
    						getResources().getString(R.string.p_app_txt_reportstart_end_date), Toast.LENGTH_LONG);
    						toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
    			    		toast.show();
    			        return;
                	}
                	
                	//спинерийг унших
                	int selected = reportTypeSpinner.getSelectedItemPosition();
                	// The spinner position indexes straight into reportTypes, which holds exactly
                	// three labels in the same order as the adapter.
                	String ptype = reportTypes[selected];
                	
                    Intent i = new Intent(ReportAvlalagSearchActivity.this, ReportCustomerAvlagaActivity.class);
			           
					// The dates are sent exactly as shown in the fields, in yyyy-MM-dd form, and
					// "istab" is always "1" from this screen.
					i.addCategory(Intent.CATEGORY_HOME);
	                i.putExtra("ptype", ptype);
	                i.putExtra("date1", fromDateField.getText().toString());
	                i.putExtra("date2", toDateField.getText().toString());
	                i.putExtra("istab", "1");
	                startActivity(i);
	                // Finishing after startActivity takes this search screen off the back stack,
	                // so going back does not return to it.
	                finish();
                } else {
                    // Internet Connection is not present
                	Toast toast = Toast.makeText(getApplicationContext(), 
						getResources().getString(R.string.txt_nointernetconnectiont), Toast.LENGTH_LONG);
						toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
			    		toast.show();
                }
			}
		});
    }    
    
}
