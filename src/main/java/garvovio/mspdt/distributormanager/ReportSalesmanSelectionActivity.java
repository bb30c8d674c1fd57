/*
 * Lets the user pick a start and an end date for a report and opens ReportInventoryActivity with
 * them. onCreate fills both fields with today's date as yyyy-MM-dd and blocks typing. It then has
 * setDateTimeField attach one DatePickerDialog to each field, whose callback writes the picked day
 * back through dateFormatter. The search button checks connectivity, then passes the two field
 * texts as the "date1" and "date2" extras and finishes. Session flags are set when the screen
 * opens and cleared on each button exit, and the activity records itself in
 * MainActivity.curopenactivity.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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

public class ReportSalesmanSelectionActivity extends Activity {
	/**
	 * Both start out as today's date and take no typed input, so after onCreate only the date
	 * pickers change them.
	 */
	EditText startDateField,endDateField;
	/**
	 * Picker for startDateField; built in setDateTimeField and shown when that field is clicked.
	 */
	private DatePickerDialog fromDatePickerDialog;
	/**
	 * Picker for endDateField, built and shown the same way.
	 */
	private DatePickerDialog fromDatePickerDialog1;
	/**
	 * Shared by both picker callbacks; Locale.US keeps ASCII digits whatever the default locale
	 * is. It must be set before either picker's date is confirmed.
	 */
	private SimpleDateFormat dateFormatter;
	SessionManager sessionManager;
	/**
	 * Must run after startDateField and endDateField are found, since it dereferences them at
	 * once. Each picker opens on the date current when this runs, not on the field's text, so
	 * reopening a picker after a pick starts again from today.
	 */
	private void setDateTimeField() {
		
		startDateField.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (view == startDateField) {
					fromDatePickerDialog.show();
				} 
			}

			
		});
		
		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog = new DatePickerDialog(this,
				new OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker datePicker, int year,
							int monthOfYear, int dayOfMonth) {
						Calendar newDate = Calendar.getInstance();
						// The picker's month is zero-based like Calendar's, so it passes through
						// unchanged: month index 2 with day 5 prints as "-03-05". The time of day
						// left by getInstance is dropped by the format.
						newDate.set(year, monthOfYear, dayOfMonth);
						startDateField.setText(dateFormatter.format(newDate
								.getTime()));
					}

				}, newCalendar.get(Calendar.YEAR),
				newCalendar.get(Calendar.MONTH),
				newCalendar.get(Calendar.DAY_OF_MONTH));

		endDateField.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (view == endDateField) {
					fromDatePickerDialog1.show();
				}
			}

		
		});
		Calendar newToCalendar = Calendar.getInstance();
		fromDatePickerDialog1 = new DatePickerDialog(this,
				new OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker datePicker, int year,
							int monthOfYear, int dayOfMonth) {
						Calendar newDate = Calendar.getInstance();
						newDate.set(year, monthOfYear, dayOfMonth);
						endDateField.setText(dateFormatter.format(newDate
								.getTime()));
					}

				}, newToCalendar.get(Calendar.YEAR),
				newToCalendar.get(Calendar.MONTH),
				newToCalendar.get(Calendar.DAY_OF_MONTH));
		
	}
	
	
	
	@Override
	public void onBackPressed() {
		// Back clears only isEditble, while the close and back buttons also clear
		// isMobileDataEnabled.
		sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Changes the process-wide default locale, which the SimpleDateFormat for today's date
		// below then uses.
		Locale myLocale = new Locale(getResources().getString(R.string.text_en));
		Locale.setDefault(myLocale);
		setContentView(R.layout.activity_report_salesman_selection);
		// Only above UPSIDE_DOWN_CAKE is relativeLayout1 pushed down by 35dp; at a density of 3.0
		// that is 105 pixels. The cast requires its parent to be a LinearLayout.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
			RelativeLayout rlayout = (RelativeLayout)findViewById(R.id.relativeLayout1);
	        LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams)rlayout.getLayoutParams();
	        int margin35InPixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, rlayout.getResources().getDisplayMetrics());
	        lparams.topMargin = margin35InPixels;
	        rlayout.setLayoutParams(lparams);
		}
		
		sessionManager = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
		// Marks the screen as open for editing; the close and back buttons reset isEditble to
		// false.
		sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
		sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
		MainActivity.curopenactivity = ReportSalesmanSelectionActivity.this;
		startDateField = (EditText) findViewById(R.id.repdate1);
		endDateField = (EditText) findViewById(R.id.repdate2);
		Date date = new Date();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(date);
		startDateField.setText(today);
		endDateField.setText(today);
		dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		// TYPE_NULL keeps the soft keyboard away, so clicks open the pickers instead. The second
		// requestFocus wins, leaving focus on endDateField.
		startDateField.setInputType(InputType.TYPE_NULL);
		startDateField.requestFocus();
		endDateField.setInputType(InputType.TYPE_NULL);
		endDateField.requestFocus();
		setDateTimeField();
		final Button searchbtn = (Button)findViewById(R.id.repsearchbtn);
		final Button myBackButton = (Button)findViewById(R.id.itemsetupbutton);
		final Button closebutton = (Button)findViewById(R.id.mainsettingsclosebutton);
		
		// The close and back buttons do the same thing: clear both session flags and finish.
		closebutton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
				sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
				finish();
			}
		});
				
		myBackButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
				sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
		    	finish();
			}
		});
		searchbtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
            	// Connectivity is checked first; when offline the no-internet toast shows whatever
            	// the fields hold.
            	ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				if(cd.isConnectingToInternet()){
					// The error toast shows only when both fields are empty; a single empty field
					// still goes through to the report.
					if((startDateField.getText().toString().equals(""))&&
			    		(endDateField.getText().toString().equals(""))){
			    			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_reportstart_end_date), Toast.LENGTH_LONG);
				    	    toast.setGravity(Gravity.TOP| Gravity.CENTER_HORIZONTAL, 0, 0);
				    	    toast.show();
			    	}
			    	else {
			    		// Starts the report with the raw field texts as "date1" and "date2", then
			    		// finishes so Back does not return here.
			    		Intent myIntent = new Intent(ReportSalesmanSelectionActivity.this, ReportInventoryActivity.class);
			    		myIntent.addCategory(Intent.CATEGORY_HOME);
			    		myIntent.putExtra("date1", startDateField.getText().toString());
			    		myIntent.putExtra("date2", endDateField.getText().toString());
			    		startActivity(myIntent);
			    		finish();
			    	}
				}
            	else{
            		Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_nointernetconnectiont), Toast.LENGTH_LONG);
	    		    toast.setGravity(Gravity.TOP| Gravity.CENTER_HORIZONTAL, 0, 0);
	    		    toast.show();
            	}
			}
		});
			
		
	 }
  
	
	
	
}
