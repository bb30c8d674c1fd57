/*
 * Builds a product suggestion list for one customer from the stored orders of the last 21 days,
 * shows it with totals, and writes chosen quantities back to the local SQLite database. onCreate
 * reads the customer and mode flags from the launching Intent. It runs one query for the order
 * rows and groups them by product code: one DistributorNuuts item goes into productItems, amounts
 * are summed into amountSums and rows are counted into productCounts. It then runs one query per
 * item to fill its quantity. Either save button inserts the filled items in one transaction, logs
 * a system-info row and opens DistributorTransProductStockActivity with the saved codes.
 */
package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/*****************************************************************
 * Suggests product quantities for a customer from the orders of the last 21 days
 * and saves the suggestion before opening the stock screen.
 */
@SuppressWarnings("deprecation")
public class DistributorNuutsSanalActivity extends Activity
{
	/**
	 * Customer code from the launching Intent; it is used as a query argument in onCreate and is
	 * bound into every inserted row.
	 */
	private String costumercode;
	private String costumerpricecode;
	private String custnames;
	private String boruulalt;
	private String zahi;
	/**
	 * Static reference to the current instance, set in onCreate so that code outside this class
	 * can reach this screen.
	 */
	public static Activity nuutsactivity;
	Button saveBorrowButton;
	Button saveMoveButton;
	EditText searchDateField;
	private DatePickerDialog fromDatePickerDialog;
	/**
	 * Time of the last accepted tap, shared by the back, close and both save buttons. A tap on any
	 * of them within 1000 ms of the last accepted tap is ignored.
	 */
	private long lastClickTimeOne = 0;
	/**
	 * Counts whole calendar days by stepping the start forward one day at a time until it is no
	 * longer before the end. Both dates are first cut to midnight, so the time of day never
	 * matters. An order made three calendar days before the end date gives 3. A start on or after
	 * the end gives 0. The loop runs once per day.
	 */
	public static long daysBetween(Date startDate, Date endDate)
	{
		Calendar sDate = getDatePart(startDate);
		Calendar eDate = getDatePart(endDate);
		long daysBetween = 0;
		while (sDate.before(eDate))
		{
			sDate.add(Calendar.DAY_OF_MONTH, 1);
			daysBetween++;
		}
		return daysBetween;
	}
	/**
	 * The calendar comes from Calendar.getInstance, so midnight is taken in the device's default
	 * time zone.
	 */
	public static Calendar getDatePart(Date date) {
		Calendar cal = Calendar.getInstance();       // get calendar instance
		cal.setTime(date);                           // set cal to date
		cal.set(Calendar.HOUR_OF_DAY, 0);            // set hour to midnight
		cal.set(Calendar.MINUTE, 0);                 // set minute in hour
		cal.set(Calendar.SECOND, 0);                 // set second in minute
		cal.set(Calendar.MILLISECOND, 0);            // set millisecond in second

		return cal;                                  // return the date part
	}
	/**
	 * Must run after searchDateField is assigned. The click listener only uses the dialog when
	 * clicked, so creating the dialog after attaching the listener is fine.
	 */
	private void setDateTimeField()
	{
		searchDateField.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				if(view == searchDateField)
				{
					fromDatePickerDialog.show();
				}
			}
		});

		Calendar newCalendar = Calendar.getInstance();
		// The dialog opens on the current date. Picking a date only rewrites the field's text in
		// yyyy-MM-dd form.
		fromDatePickerDialog = new DatePickerDialog(
				this, new DatePickerDialog.OnDateSetListener()
		{
			public void onDateSet(DatePicker view, int year,
								  int monthOfYear, int dayOfMonth)
			{
				Calendar newDate = Calendar.getInstance();
				// DatePicker months are zero-based like Calendar months, so monthOfYear can be
				// passed through unchanged.
				newDate.set(year, monthOfYear, dayOfMonth);

				DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				searchDateField.setText(formatter.format(newDate.getTime()));
			}

		},newCalendar.get(Calendar.YEAR),newCalendar.get(Calendar.MONTH),newCalendar.get(Calendar.DAY_OF_MONTH));
	}
	/**
	 * Read from the session; it is an argument to both queries and is bound into each inserted
	 * row.
	 */
	String treasurerCode;
	/**
	 * Raw maps keyed by product code. amountSums holds Double totals of the amount column, and
	 * productCounts holds how many order rows had that code.
	 */
	HashMap productCounts,amountSums;
	ListView productListView;
	SessionManager session;
	CommonUtilities utilities;
	@SuppressLint({ "SimpleDateFormat", "ShowToast" })
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		// Sets the JVM default locale from a resource. The SimpleDateFormat instances below
		// without an explicit locale, and GetSearchArray's lowercasing, follow it.
		Locale locale = new Locale(getResources().getString(R.string.text_en));
		Locale.setDefault(locale);
		setContentView(R.layout.activity_distributor_nuuts_sanal);
		// Only on API levels above 34, the top layout gets a 35 dp top margin. The cast requires
		// its parent to be a LinearLayout.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
		{
			RelativeLayout nuutsrelativelyt = findViewById(R.id.relativeLayout1);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) nuutsrelativelyt
					.getLayoutParams();
			params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35,
					nuutsrelativelyt.getResources().getDisplayMetrics());
			nuutsrelativelyt.setLayoutParams(params);
		}
		nuutsactivity = this;

		// Default status that the save handlers bind as parameter 10. The two flag checks below
		// may overwrite it.
		statusText = getResources().getString(R.string.text_status_ordr);
		dayCount = getResources().getString(R.string.text_txt1);
		utilities = new CommonUtilities();
		session = SessionManager.getInstance(this,getResources().getString(R.string.session_PREF_NAME));
		// Marks the session as editable before any list is shown.
		session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
		MainActivity.curopenactivity = this;
		treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
		// back button //
		Button backbutton = findViewById(R.id.nuutsbackbutton);	
		// close button //
		Button closebutton = findViewById(R.id.nuutsclosebutton);	
		// TextViews pr to display Quantity & SUMs after calculations //
		TextView qnty 	= findViewById(R.id.nuuts_qnty);
		TextView amount	= findViewById(R.id.nuuts_amount);
		TextView cust_name = findViewById(R.id.custname);


		saveBorrowButton = findViewById(R.id.savebtnbor);			
		saveMoveButton = findViewById(R.id.savebtnzah);

		searchDateField = findViewById(R.id.searchmove);

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		String searchDateFieldStr = dateFormat.format(cal.getTime());
		searchDateField.setText(searchDateFieldStr);

		// With TYPE_NULL no soft keyboard opens, so the date changes only through the picker.
		searchDateField.setInputType(InputType.TYPE_NULL);
		searchDateField.requestFocus();
		setDateTimeField();



		searchDateField.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{

			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after)
			{

			}

			public void onTextChanged(CharSequence s, int start,
									  int before, int count)
			{

			}

		});




		// getting intent data //
		Intent in 			= getIntent();
		// The flag extras boruulalt and zahi must be present: a missing one is null, and equals on
		// it would throw.
		costumercode 		= in.getStringExtra("costumercode");
		costumerpricecode 		= in.getStringExtra("costumerpricecode");
		custnames 			= in.getStringExtra("custnames");
		boruulalt 			= in.getStringExtra(getResources().getString(R.string.dtpsa_boruulalt));
		zahi 			    = in.getStringExtra("zahi");
		cust_name.setText(custnames);
		if (boruulalt.equals(getResources().getString(R.string.defstrno)))
		{
			saveBorrowButton.setVisibility(View.GONE);
			statusText = getResources().getString(R.string.text_status_ordr);
		}
		else
		{
			saveBorrowButton.setVisibility(View.VISIBLE);
		}
		// This check runs after the borrow check. If both flags equal defstrno, the move status
		// wins.
		if (zahi.equals(getResources().getString(R.string.defstrno)))
		{
			saveMoveButton.setVisibility(View.GONE);
			statusText = getResources().getString(R.string.text_status_move);
		}
		else
		{
			saveMoveButton.setVisibility(View.VISIBLE);
		}


		backbutton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// mis-clicking prevention, using threshold of 1000 ms
				if (SystemClock.elapsedRealtime() - lastClickTimeOne < 1000)
				{
					return;
				}
				lastClickTimeOne = SystemClock.elapsedRealtime();
				finish();


			}
		});
		closebutton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// mis-clicking prevention, using threshold of 1000 ms
				if (SystemClock.elapsedRealtime() - lastClickTimeOne < 1000)
				{
					return;
				}
				lastClickTimeOne = SystemClock.elapsedRealtime();


				finish();


			}
		});

		DatabaseHelper myDbHelper = new DatabaseHelper(this);
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		DateFormat dateFormatorder = new SimpleDateFormat("yyyy-MM-dd");

		// cal still holds today, so this gives the start of a 21-day window ending today.
		cal.add(Calendar.DATE, -21);
		String fromDateToString = dateFormatorder.format(cal.getTime());

		amountSums = new HashMap<String,Double>();
		productCounts = new HashMap<String,Integer>();
		treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");

		Cursor cursor = db.rawQuery( getResources().getString(R.string.customerorder_nuuts_sq_sel),
				new String[] { costumercode,treasurerCode,fromDateToString,searchDateFieldStr });
		if (cursor != null)
		{
			// On an empty result moveToFirst fails and isAfterLast is already true, so the loop
			// body never runs.
			cursor.moveToFirst();
			productListView = findViewById(R.id.listviewnuutsproducts);



			while (!cursor.isAfterLast())
			{
				// orderDate is a field; after the loop it holds the date of the last row read.
				orderDate = cursor.getString(3); // orderdate

				if( orderDate != "" && orderDate.length() > 0 )
				{
					Date oDate = null;
					Date cDate = null;
					DateFormat dFormatter = new SimpleDateFormat("yyyy-MM-dd");
					try {
						oDate = dFormatter.parse(orderDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					try {
						cDate = dFormatter.parse(searchDateFieldStr);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (oDate != null && cDate != null)
					{
						Calendar tempOrderDate = Calendar.getInstance();
						tempOrderDate.setTime(oDate);

						Calendar tempCurrentDate = Calendar.getInstance();
						tempCurrentDate.setTime(cDate);

						// days between the order date and the current date
						long diffDates = daysBetween(oDate,cDate);

						// dayCount is a field, so a row with an empty or unparseable date keeps
						// the previous row's value. An order five days before today gives "5".
						// Each new item captures the value current at its first row.
						dayCount = Long.toString(diffDates);
					}

				}

				// Only the first row for a product code creates a list item, so its name, date and
				// other columns win. IsHashMap finds codes already counted in the totals below.
				if(!IsHashMap(cursor.getString(0)))
				{

					DistributorNuuts orderInfo = new DistributorNuuts(
							cursor.getString(0), 							// Code //
							cursor.getString(0) + " " + cursor.getString(1),// Code + Name //
							getResources().getString(R.string.text_txt0), 	// AllQnty //
							cursor.getString(3), 							// OrderDate //
							getResources().getString(R.string.text_txt0), 	// remainderQnty //
							getResources().getString(R.string.text_txt0),	// price //
							getResources().getString(R.string.text_txt0),	// orderqnty //
							cursor.getString(8), 	// pack unit //
							dayCount, 										// Sub between orderdate and currentdate //
							getResources().getString(R.string.text_txt0), 	// defstr0 //
							cursor.getString(5), 							// amount //
							cursor.getString(2), 							// AVRG //
							cursor.getString(4), 							// saveDate //
							cursor.getString(6), 							// repeats //
							cursor.getString(7)); 								// visitDuration //

					productItems.add(orderInfo);
				}
				// This test must follow the item creation above. For a first-seen code both tests
				// are still false, because the code only enters amountSums here.
				if(!IsHashMap(cursor.getString(0)))
				{
					amountSums.put(cursor.getString(0), utilities.ConvertStringToDouble(cursor.getString(5)));
					productCounts.put(cursor.getString(0), 1);
				}
				else
				{
					// Three rows for one code with amounts 2, 3 and 5 end with amountSums at 10.0
					// and productCounts at 3.
					double currentSum = IsHashMapGetVal(cursor.getString(0));
					int currentCount = (Integer) productCounts.get(cursor.getString(0));
					currentCount++;
					currentSum+=utilities.ConvertStringToDouble(cursor.getString(5));
					amountSums.put(cursor.getString(0),currentSum);
					productCounts.put(cursor.getString(0), currentCount);
				}

				cursor.moveToNext();
			}
			cursor.close();
		}

		// dayCount now comes from the last row processed, or is the initial resource value if no
		// row had a valid date.
		Date oDate = null;
		DateFormat dFormatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			oDate = dFormatter.parse(searchDateFieldStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar finalCal = Calendar.getInstance();
		finalCal.setTime(oDate); // Now use today date.
		// The field shows today plus that many days. If the last row was 4 days old, it shows the
		// date 4 days ahead.
		finalCal.add(Calendar.DATE, Integer.valueOf(dayCount));
		String FinalDate = dateFormat.format(finalCal.getTime());
		searchDateField.setText(FinalDate);



		for (DistributorNuuts p : productItems)
		{

			// Looks up one value per product for this treasurer, today's date and customer. It
			// runs once for each item built above.
			Cursor cursor2 = db.rawQuery( getResources().getString(R.string.appinfo_sql_pol_sel),
					new String[] { p.getProduct_code(),treasurerCode,searchDateFieldStr,costumercode });

			String price0 = getResources().getString(R.string.text_txt0);
			if (cursor2 != null)
			{
				cursor2.moveToFirst();
				int rowCount = cursor2.getCount();

				// Only a result of exactly one row is used. Zero or several rows fall back to the
				// zero text.
				if (rowCount == 1)
				{
					price0 = cursor2.getString(0).trim();
				}
				else
				{
					price0 = getResources().getString(R.string.text_txt0);
				}
				cursor2.close();
			}
			else
			{// is empty
				price0 = getResources().getString(R.string.text_txt0);
			}

			// A blank value from the single row is also replaced with the zero text, so setQnty
			// never receives an empty string from this loop.
			if (price0.equals(""))
			{// is empty
				price0 = getResources().getString(R.string.text_txt0);
			}
			// The looked-up value becomes the item's quantity, which the save handlers later
			// require to be non-empty.
			p.setQnty(price0);

		}

		db.close();

		// The adapter gets the same productItems list and both maps. The save handlers read the
		// items at click time, so they see whatever values the items hold then.
		listAdapter = new DistributorNuutsSanalListViewAdapter(this, productItems,
				amountSums, productCounts);
		productListView.setAdapter(listAdapter);
		// Hands the adapter the quantity and amount TextViews for the totals.
		listAdapter.setTextField(qnty, amount);

		saveBorrowButton.setOnClickListener(new View.OnClickListener()
		{
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View view)
			{

				// mis-clicking prevention, using threshold of 1000 ms
				if (SystemClock.elapsedRealtime() - lastClickTimeOne < 1000)
				{
					return;
				}
				lastClickTimeOne = SystemClock.elapsedRealtime();

				// sarray maps each saved product code to its all-quantity value, and sarray2 maps
				// the same codes to empty strings. Both go to the next screen as serializable
				// extras.
				HashMap<String,String> sarray = new HashMap<>();
				HashMap<String,String> sarray2 = new HashMap<>();
				DatabaseHelper myDbHelper = new DatabaseHelper(DistributorNuutsSanalActivity.this);
				SQLiteDatabase	db = myDbHelper.getWritableDatabase();

				Calendar calCurrentDate2 = Calendar.getInstance(); // creates calendar
				DateFormat dateFormatorder2 = new SimpleDateFormat("yyyy-MM-dd");
				// Starts at 1 and rises once per inserted row, so a value above 1 means at least
				// one row was saved.
				int tempCounter = 1;

				String todayDate =  dateFormatorder2.format(calCurrentDate2.getTime());
				SQLiteStatement insCustOrderSt =  db.compileStatement(getResources().getString(R.string.customerorder_nuuts_ins_distributor_nuuts));

				// setTransactionSuccessful is reached only if every insert succeeds. An exception
				// skips it, so endTransaction in the finally block rolls back all rows of this
				// click.
				db.beginTransaction();
				try
				{
				try
				{
				for (int j = 0; j < productItems.size(); j++)
				{
					// Items with an empty quantity or an empty other-quantity are skipped without
					// error.
					if(!productItems.get(j).getQnty().equals("") && !productItems.get(j).getOtherqnty().equals("") )// both quantities filled in
					{
						tempCounter = tempCounter + 1;
						insCustOrderSt.clearBindings();
						insCustOrderSt.bindString(1, productItems.get(j).getProduct_code());
						insCustOrderSt.bindString(2, productItems.get(j).getQnty());
						insCustOrderSt.bindString(3,treasurerCode);//treasurer code//
						insCustOrderSt.bindString(4,todayDate);//Date//
						insCustOrderSt.bindString(5,costumercode );//Cutomer code//
						insCustOrderSt.bindString(6,productItems.get(j).getOtherqnty());
						insCustOrderSt.bindString(7,productItems.get(j).getAvrg());
						insCustOrderSt.bindString(8, productItems.get(j).getSanalallqnty() );

						insCustOrderSt.bindString(9, getResources().getString(R.string.text_txt0));
						// statusText was fixed in onCreate from the Intent flags, not by which
						// save button was pressed.
						insCustOrderSt.bindString(10, statusText );
						insCustOrderSt.bindString(11, productItems.get(j).getIsvisitday() );
						insCustOrderSt.bindString(12, getResources().getString(R.string.text_txt1));

						insCustOrderSt.execute();
						// productItems holds one item per product code, so no code is put twice
						// into these maps.
						sarray.put(productItems.get(j).getProduct_code(), productItems.get(j).getSanalallqnty());
						sarray2.put(productItems.get(j).getProduct_code(), "");

					}

				}
				db.setTransactionSuccessful();
				}
				finally
				{
					db.endTransaction();
					insCustOrderSt.close();
				}
				}
				catch (RuntimeException e)
				{
					db.close();
					throw e;
				}

				DateFormat sysinfodateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Calendar cal2 = Calendar.getInstance();
				String dtsdate = sysinfodateFormat.format(cal2.getTime());
				// The resource text is completed with six placeholders plus two literal values.
				// The six placeholders match the six arguments bound below.
				String sqlupdate6 = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)+"?,?,?,'3,1',1,?,?,?);";
				try
				{
					// A failure of this log insert is only printed. The order rows committed above
					// stay saved and navigation still happens.
					db.execSQL(sqlupdate6, new Object[] { dtsdate,
							getResources().getString(R.string.customerorder_nuuts_txt)+" "+custnames,
							session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode),
							String.valueOf(System.currentTimeMillis()),
							session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0"),
							session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"") });
				} catch (SQLException e) { e.printStackTrace();
				}
				db.close();

				
				// With nothing saved the user stays here and sees an error dialog instead.
				if(tempCounter>1)//order added
				{

					// Records in the session which mode opened the stock screen. The move handler
					// stores a different resource value.
					session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), getResources().getString(R.string.dtpsa_boruulalt));
					Intent intent = new Intent(DistributorNuutsSanalActivity.this,
							DistributorTransProductStockActivity.class);
					intent.putExtra("costumercode", costumercode);
					intent.putExtra("cut_name", custnames);
					intent.putExtra("costumerpricecode", costumerpricecode);
					intent.putExtra("paytype", getIntent().getStringExtra("paytype"));
					intent.putExtra("sanal", getResources().getString(R.string.defstryes));


					intent.putExtra("sanalarraylist", sarray);
					intent.putExtra("sanalarraylist2", sarray2);

					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);
					finish();
				}
				else
				{
					// The close button's listener is empty; AlertDialog buttons dismiss the dialog
					// by default.
					AlertDialog alertDialog = new AlertDialog.Builder(DistributorNuutsSanalActivity.this).create();
					alertDialog.setTitle(R.string.text_error);
					alertDialog.setMessage(getResources().getString(R.string.text_info_dutuu));
					alertDialog.setIcon(R.drawable.ic_launcher);
					alertDialog.setButton(getResources().getString(R.string.text_close),
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
								}
							});
					alertDialog.show();
				}



			}
		});
		// Same steps as the borrow handler. It differs only in the session's active-activity value
		// and the text of the system-info log entry.
		saveMoveButton.setOnClickListener(new View.OnClickListener()
		{
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View view)
			{

				// mis-clicking prevention, using threshold of 1000 ms
				if (SystemClock.elapsedRealtime() - lastClickTimeOne < 1000)
				{
					return;
				}
				lastClickTimeOne = SystemClock.elapsedRealtime();

				HashMap<String,String> sarray = new HashMap<>();
				HashMap<String,String> sarray2 = new HashMap<>();
				DatabaseHelper myDbHelper = new DatabaseHelper(DistributorNuutsSanalActivity.this);
				SQLiteDatabase	db = myDbHelper.getWritableDatabase();

				Calendar calCurrentDate2 = Calendar.getInstance(); // creates calendar
				DateFormat dateFormatorder2 = new SimpleDateFormat("yyyy-MM-dd");
				int tempCounter = 1;

				String todayDate =  dateFormatorder2.format(calCurrentDate2.getTime());
				SQLiteStatement insCustOrderSt =  db.compileStatement(getResources().getString(R.string.customerorder_nuuts_ins_distributor_nuuts));

				db.beginTransaction();
				try
				{
				try
				{
				for (int j = 0; j < productItems.size(); j++)
				{
					if(!productItems.get(j).getQnty().equals("") && !productItems.get(j).getOtherqnty().equals("") )// both quantities filled in
					{
						tempCounter = tempCounter + 1;
						insCustOrderSt.clearBindings();
						insCustOrderSt.bindString(1, productItems.get(j).getProduct_code());
						insCustOrderSt.bindString(2, productItems.get(j).getQnty());
						insCustOrderSt.bindString(3,treasurerCode);//treasurer code//
						insCustOrderSt.bindString(4,todayDate);//Date//
						insCustOrderSt.bindString(5,costumercode );//Cutomer code//
						insCustOrderSt.bindString(6,productItems.get(j).getOtherqnty());
						insCustOrderSt.bindString(7,productItems.get(j).getAvrg());
						insCustOrderSt.bindString(8, productItems.get(j).getSanalallqnty() );

						insCustOrderSt.bindString(9, getResources().getString(R.string.text_txt0));
						insCustOrderSt.bindString(10, statusText );
						insCustOrderSt.bindString(11, productItems.get(j).getIsvisitday() );
						insCustOrderSt.bindString(12, getResources().getString(R.string.text_txt1));

						insCustOrderSt.execute();
						sarray.put(productItems.get(j).getProduct_code(), productItems.get(j).getSanalallqnty());
						sarray2.put(productItems.get(j).getProduct_code(), "");

					}

				}
				db.setTransactionSuccessful();
				}
				finally
				{
					db.endTransaction();
					insCustOrderSt.close();
				}
				}
				catch (RuntimeException e)
				{
					db.close();
					throw e;
				}

				DateFormat sysinfodateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Calendar cal2 = Calendar.getInstance();
				String dtsdate = sysinfodateFormat.format(cal2.getTime());
				String sqlupdate6 = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)+"?,?,?,'3,1',1,?,?,?);";
				try
				{
					// Unlike the borrow handler, no space is placed between the message resource
					// and the customer name.
					db.execSQL(sqlupdate6, new Object[] { dtsdate,
							getResources().getString(R.string.p_app_txt_zahialga_nuuts_sanal)+custnames,
							session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode),
							String.valueOf(System.currentTimeMillis()),
							session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0"),
							session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"") });
				} catch (SQLException e) { e.printStackTrace();
				}
				db.close();

				if(tempCounter>1)//order added
				{

					session.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), getResources().getString(R.string.text_zahilaga));
					Intent intent = new Intent(DistributorNuutsSanalActivity.this,
							DistributorTransProductStockActivity.class);
					intent.putExtra("costumercode", costumercode);
					intent.putExtra("cut_name", custnames);
					intent.putExtra("costumerpricecode", costumerpricecode);
					intent.putExtra("paytype", getIntent().getStringExtra("paytype"));
					intent.putExtra("sanal", getResources().getString(R.string.defstryes));


					intent.putExtra("sanalarraylist", sarray);
					intent.putExtra("sanalarraylist2", sarray2);

					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);
					finish();
				}
				else
				{
					AlertDialog alertDialog = new AlertDialog.Builder(DistributorNuutsSanalActivity.this).create();
					alertDialog.setTitle(R.string.text_error);
					alertDialog.setMessage(getResources().getString(R.string.text_info_dutuu));
					alertDialog.setIcon(R.drawable.ic_launcher);
					alertDialog.setButton(getResources().getString(R.string.text_close),
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
								}
							});
					alertDialog.show();
				}



			}
		});
	}
	/**
	 * Returns true when any item's product code contains the text, ignoring case under the default
	 * locale. Empty text always returns false.
	 */
	@SuppressWarnings("unchecked")
	public boolean GetSearchArray(String textcheck)
	{
		boolean ret = false;
		String text = textcheck.toLowerCase(Locale.getDefault());
		if(text.length() == 0)
		{
			return false;
		}
		for (DistributorNuuts wp : productItems) {

			int index = wp.getProduct_code().toLowerCase(Locale.getDefault()).contains(text) ? 1:0; 
			if(index == 1)
			{
				return true;
			}
		}
		return ret;
	}

	/**
	 * Filled once in onCreate with one item per distinct product code, in the order each code
	 * first appears in the query result.
	 */
	ArrayList<DistributorNuuts> productItems = new ArrayList<>();
	DistributorNuutsSanalListViewAdapter listAdapter;
	String statusText = "";
	/**
	 * Field rather than local because the onCreate loop reuses it across rows.
	 */
	String orderDate = "";
	/**
	 * Reports whether a code is already a key of amountSums by scanning every entry. It gives the
	 * same answer as containsKey.
	 */
	@SuppressWarnings("unchecked")
	public  boolean IsHashMap(String code)
	{
		Iterator pair0 = amountSums.entrySet().iterator();
		boolean isavailable = false;
		while(pair0.hasNext())
		{
			Map.Entry pairs = (Map.Entry)pair0.next();

			if( code.equals(pairs.getKey()) )
			{
				isavailable = true;
				break;
			}
		}
		return isavailable;
	}
	/**
	 * Returns the running total stored for a code, or 0 when the code has no entry. The cast needs
	 * the stored value to be a Double, which onCreate always puts.
	 */
	@SuppressWarnings("unchecked")
	public  double IsHashMapGetVal(String code)
	{

		Iterator pair0 = amountSums.entrySet().iterator();

		double isavailable = 0;
		while(pair0.hasNext())
		{
			Map.Entry pairs = (Map.Entry)pair0.next();

			if( code.equals(pairs.getKey()) )
			{
				isavailable = (Double) pairs.getValue();
				break;
			}
		}
		return isavailable;
	}

	String dayCount ="1";
	/**
	 * Disables the back button on this screen.
	 */
	@Override
	public void onBackPressed(){
		// Disable Back button
	}
}
