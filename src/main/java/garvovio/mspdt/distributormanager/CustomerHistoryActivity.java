/*
 * Shows a customer's transaction history between two dates, read from the local SQLite database.
 * onCreate reads the customer code and name from the launching intent and fills both date fields
 * with defaults. It wires one shared date picker to both fields, using dateTarget to remember
 * which field the picker writes to. The main search button toggles the filter panel and calls
 * ViewData. ViewData runs one query per ticked checkbox, appends the rows to the shared histories
 * list in a fixed order and hands that list to a new CustomerHistoryAdapter. The second search
 * button only toggles the filter panel back and hides itself.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CustomerHistoryActivity extends Activity {
	ListView historyListView;
	CustomerHistoryAdapter adapter;
	RelativeLayout searchLayout;
	TextView customerNameView;
	Button searchButton;
	EditText startDateInput, endDateInput;
	SessionManager sessionManager;
	Calendar calendar;
	private DatePickerDialog fromDatePickerDialog;
	private SimpleDateFormat dateFormatter;
	CheckBox orderCheckBox, moveOrderCheckBox, distributionCheckBox,
			dismissCheckBox;
	private CommonUtilities commonUtilities;
	String customerCode, customerName;
	/**
	 * Time of the last accepted Back click, taken from SystemClock.elapsedRealtime, so repeat
	 * clicks within one second can be dropped.
	 */
	long lastClickTime = 0;
	/**
	 * Reused across searches: ViewData clears it and refills it, so the adapter built afterwards
	 * sees only the latest search.
	 */
	ArrayList<CustomerHistory> histories = new ArrayList<>();
	/**
	 * Tells the shared date picker which field to write: 1 means the end date and any other value
	 * the start date. Each field's click listener sets it just before showing the dialog.
	 */
	int dateTarget = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the process-wide default locale from a string resource before the layout is
		// inflated. This affects every later call that uses the default locale, such as the
		// lower-casing in CustomerListViewAdapter.filter.
		Locale.setDefault(new Locale(getResources().getString(
				R.string.text_en)));
		setContentView(R.layout.activity_customer_history);
		sessionManager = SessionManager.getInstance(this,
				getResources().getString(R.string.session_PREF_NAME));
		// On API levels above UPSIDE_DOWN_CAKE the header layout gets an extra 35dp top margin.
		// This requires relativeLayout1 to sit directly in a LinearLayout, since its layout params
		// are cast to LinearLayout.LayoutParams.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeLayout1);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout
					.getLayoutParams();
			// Top margin of 35dp, converted to pixels
			int topMargin = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 35, layout.getResources()
							.getDisplayMetrics());
			layoutParams.topMargin = topMargin;
			layout.setLayoutParams(layoutParams);
		}
		commonUtilities = new CommonUtilities();
		Intent i = getIntent();
		// These keys must match what the sender puts in the intent; CustomerListViewAdapter uses
		// the same spellings, "costumercode" and "cut_name".
		customerCode = i.getStringExtra("costumercode");
		customerName = i.getStringExtra("cut_name");
		calendar = Calendar.getInstance();
		// A fixed yyyy-MM-dd pattern with Locale.US keeps the output independent of the default
		// locale set above. These strings are passed unchanged as the third and fourth query
		// arguments in ViewData.
		dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		startDateInput = (EditText) findViewById(R.id.startdate);
		endDateInput = (EditText) findViewById(R.id.enddate);
		orderCheckBox = (CheckBox) findViewById(R.id.checkBox1);
		moveOrderCheckBox = (CheckBox) findViewById(R.id.checkBox2);
		distributionCheckBox = (CheckBox) findViewById(R.id.checkBox3);
		dismissCheckBox = (CheckBox) findViewById(R.id.checkBox4);
		// TYPE_NULL keeps the soft keyboard from opening, so the dates are set through the picker
		// dialog opened on click.
		startDateInput.setInputType(InputType.TYPE_NULL);
		startDateInput.requestFocus();
		endDateInput.setInputType(InputType.TYPE_NULL);
		endDateInput.requestFocus();
		// The start date comes from CommonUtilities.GetPrevNextDay(0, 14) and the end date from
		// getDate(). Both are plain text that the picker later overwrites.
		startDateInput.setText(commonUtilities.GetPrevNextDay(0, 14));
		endDateInput.setText(commonUtilities.getDate());
		startDateInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dateTarget = 0;
				// fromDatePickerDialog is assigned further down in onCreate; a click can only
				// arrive after onCreate returns, so the dialog exists by then.
				fromDatePickerDialog.show();
			}
		});
		endDateInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dateTarget = 1;
				fromDatePickerDialog.show();
			}

		});
		// One dialog serves both fields. Its initial date is the date current when onCreate ran,
		// not the value shown in either field.
		fromDatePickerDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						Calendar newDate = Calendar.getInstance();
						// monthOfYear is zero-based like Calendar.set expects, so no adjustment is
						// needed. The current time of day stays in newDate, but the formatter
						// drops it.
						newDate.set(year, monthOfYear, dayOfMonth);
						if (dateTarget == 1) {
							endDateInput.setText(dateFormatter
									.format(newDate.getTime()));
						} else {
							startDateInput.setText(dateFormatter
									.format(newDate.getTime()));
						}
					}

				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		historyListView = (ListView) findViewById(R.id.listviewselectproduct);
		searchLayout = (RelativeLayout) findViewById(R.id.SearchRelativeLayout);
		customerNameView = (TextView) findViewById(R.id.custname);
		// Closes the screen when the launching intent carries no name extra.
		if (customerName == null)
			finish();
		customerNameView.setText(customerName);
		Button back_btn = (Button) findViewById(R.id.itemsetupbutton);
		Button sel_btn = (Button) findViewById(R.id.mainsearchb);
		searchButton = (Button) findViewById(R.id.searchb);
		// Hidden at start; sel_btn shows it and it hides itself when pressed, so it is visible
		// only after a search.
		searchButton.setVisibility(View.GONE);
		// Listener for button("Back")
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				long elapsedRealtime = SystemClock.elapsedRealtime();
				// Debounce: a click less than 1000 ms after the previous accepted one is ignored.
				// For example, a second tap 400 ms later does nothing.
				if (elapsedRealtime - lastClickTime < 1000) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				finish();
			}
		});
		searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				searchButton.setVisibility(View.GONE);
				hideOrDisplayOptionIconsButton(view);
			}
		});
		sel_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				searchButton.setVisibility(View.VISIBLE);
				hideOrDisplayOptionIconsButton(view);
				// The panel toggles first, then the query runs on the current date fields and
				// checkbox states.
				ViewData();
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	// Search button
	public void ViewData() {
		SQLiteDatabase db;
		DatabaseHelper dbhelper;
		// Opens a new helper and readable database on each search. The database is closed at the
		// end, after all ticked sources are read.
		dbhelper = new DatabaseHelper(CustomerHistoryActivity.this);
		db = dbhelper.getReadableDatabase();
		Cursor cursor;
		// Clearing first makes each search replace the earlier results instead of adding to them.
		histories.clear();
		String sdate = startDateInput.getText().toString();
		String edate = endDateInput.getText().toString();
		// Each ticked checkbox adds one source, appended in the order of the four checkboxes.
		// Results are therefore grouped by source, not sorted by date across sources. With none
		// ticked, the list ends empty and an empty adapter is shown.
		if (orderCheckBox.isChecked()) {
			// The SQL comes from a string resource. Its four arguments are the treasurer code
			// stored in the session (empty if absent), the customer code, and then the start and
			// end date strings.
			cursor = db.rawQuery(
					getResources().getString(
							R.string.customerorder_sql_distributorTransSalesmanCustomerOrderMainH),
					new String[] { sessionManager.getString(getResources()
							.getString(R.string.loginPrefs_treasurer_code), ""),
							customerCode, sdate, edate });

			if (cursor != null) {
				CustomerHistory history;
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						while (!cursor.isAfterLast()) {
							// Columns 0 to 8 are text, columns 9 to 17 pass through
							// ConvertStringToDouble as the nine amounts, and columns 18 to 20 fill
							// the first three trailing text slots. The other six text slots are
							// blank, and the last argument is the label that marks this source.
							history = new CustomerHistory(cursor.getString(0),
									cursor.getString(1), cursor.getString(2),
									cursor.getString(3), cursor.getString(4),
									cursor.getString(5), cursor.getString(6),
									cursor.getString(7), cursor.getString(8),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(9)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(10)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(11)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(12)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(13)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(14)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(15)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(16)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(17)),cursor.getString(18), cursor.getString(19), cursor.getString(20), "", "", "", "", "", "", " Борлуулалт ");
							histories.add(history);
							cursor.moveToNext();
						}
					}
				}
				cursor.close();
			}
		}

		if (moveOrderCheckBox.isChecked()) {
			cursor = db.rawQuery( getResources().getString(R.string.appinfo_DistributorTransSalesmanMoveOrderMainH),
                    new String[] { sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),
							customerCode, sdate, edate });

			if (cursor != null) {
				CustomerHistory history;
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						while (!cursor.isAfterLast()) {
							// This source supplies one amount fewer: columns 9 to 16 fill eight
							// amount slots and the ninth is fixed at 0. Columns 17 to 25 then fill
							// all nine trailing text slots before the source label.
							history = new CustomerHistory(cursor.getString(0),
									cursor.getString(1), cursor.getString(2),
									cursor.getString(3), cursor.getString(4),
									cursor.getString(5), cursor.getString(6),
									cursor.getString(7), cursor.getString(8),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(9)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(10)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(11)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(12)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(13)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(14)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(15)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(16)), 0, cursor.getString(17), cursor.getString(18), cursor.getString(19), cursor.getString(20), cursor.getString(21), cursor.getString(22), cursor.getString(23), cursor.getString(24), cursor.getString(25), " Захиалга ");
							histories.add(history);
							cursor.moveToNext();
						}
					}
				}
				cursor.close();
			}
		}
		if (distributionCheckBox.isChecked()) {
			cursor = db.rawQuery(
					getResources().getString(
							R.string.appinfo_sql_sel_distributor_distributionMainH),
					new String[] { sessionManager.getString(getResources()
							.getString(R.string.loginPrefs_treasurer_code), ""),
							customerCode, sdate, edate });

			if (cursor != null) {
				CustomerHistory history;
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						while (!cursor.isAfterLast()) {
							// Same layout as the first source, except that columns 21 to 26 fill
							// the six text slots the first source leaves blank.
							history = new CustomerHistory(cursor.getString(0),
									cursor.getString(1), cursor.getString(2),
									cursor.getString(3), cursor.getString(4),
									cursor.getString(5), cursor.getString(6),
									cursor.getString(7), cursor.getString(8),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(9)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(10)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(11)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(12)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(13)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(14)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(15)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(16)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(17)),cursor.getString(18), cursor.getString(19), cursor.getString(20), cursor.getString(21), cursor.getString(22), cursor.getString(23), cursor.getString(24), cursor.getString(25), cursor.getString(26), " Түгээлт ");
							histories.add(history);
							cursor.moveToNext();
						}
					}
				}
				cursor.close();
			}
		}

		if (dismissCheckBox.isChecked()) {
			cursor = db.rawQuery(
					getResources().getString(R.string.customerorder_dismissMainH),
					new String[] {  sessionManager.getString(getResources()
							.getString(R.string.loginPrefs_treasurer_code), ""),
							customerCode, sdate, edate });

			if (cursor != null) {
				CustomerHistory history;
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						while (!cursor.isAfterLast()) {
							// Only three amounts come from the query (columns 9 to 11); the other
							// six are 0. Columns 12 to 15 fill the second, fourth, fifth and sixth
							// text slots, and the rest stay blank.
							history = new CustomerHistory(cursor.getString(0),
									cursor.getString(1), cursor.getString(2),
									cursor.getString(3), cursor.getString(4),
									cursor.getString(5), cursor.getString(6),
									cursor.getString(7), cursor.getString(8),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(9)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(10)),
									commonUtilities.ConvertStringToDouble(cursor
											.getString(11)),0,0,0,0,0,0, "", cursor.getString(12), "", cursor.getString(13), cursor.getString(14), cursor.getString(15), "", "", "", " Буцаалт ");
							histories.add(history);
							cursor.moveToNext();
						}
					}
				}
				cursor.close();
			}
		}
		db.close();
		// A new adapter is built over the same list instance each time; the list was refilled
		// above, so the view shows the latest search.
		adapter = new CustomerHistoryAdapter(CustomerHistoryActivity.this,
				histories);
		historyListView.setAdapter(adapter);
	}

	/**
	 * Switches the filter panel between VISIBLE and GONE. Any state other than VISIBLE, such as
	 * INVISIBLE, counts as hidden and becomes VISIBLE.
	 */
	public void hideOrDisplayOptionIconsButton(View v) {
		if (searchLayout.getVisibility() == View.VISIBLE) {
			// hide
			searchLayout.setVisibility(View.GONE);
		} else {
			// display
			searchLayout.setVisibility(View.VISIBLE);
		}
	}
}
