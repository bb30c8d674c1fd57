/*
 * Android screen that lists the locally stored order rows for the logged-in treasurer code, shows
 * their count and summed amount, and filters the list as text in the search field changes. The
 * update button checks that customer and product rows exist locally and that the device is online,
 * then opens a dialog for choosing a date range. Confirming the range calls GetDataUp, which
 * encrypts the company, user, treasurer code and range, collects the document numbers already
 * stored for that range, and starts HttpAsyncTaskCustOrderUP. That task posts the encrypted
 * payload, reads a "dismiss" array from the reply, numbers documents per date, and inserts the
 * rows whose document number is not already stored, all in one transaction. The shared `database`
 * field is opened in onCreate and closed by the back or new button or by onDestroy, while
 * GetDataUp and the task each open their own connection.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustFeedbackActivity extends Activity {

	/**
	 * Static reference to the live instance, set in onCreate so other classes can reach this
	 * screen.
	 */
	public static Activity activitycust ;
	ListView listView;
	CustFeedbackAdapter adapter;
	EditText searchField ;
	/**
	 * yyyy-MM-dd with Locale.US, created in onCreate; every date picker, the default range and the
	 * range check format or parse with it, so it must exist before any dialog opens.
	 */
	private SimpleDateFormat dateFormatter;
	/**
	 * Both fields point into the date-range dialog and are reassigned each time that dialog is
	 * built.
	 */
	EditText startDateField ;
	EditText endDateField;
	private DatePickerDialog fromDatePickerDialog;
	private DatePickerDialog fromDatePickerDialog2;
	private DatePickerDialog fromDatePickerDialog3;
	private DatePickerDialog fromDatePickerDialog4;
	String filterCode ;
	/**
	 * startDate and endDate are written by the dialog's confirm handler just before GetDataUp
	 * reads them.
	 */
	String startDate ;
	String endDate;
	/**
	 * Hex text of the encrypted request string, written by GetDataUp and read by the background
	 * task; it stays empty if encryption fails.
	 */
	String encryptedData ;
	SessionManager session;
	CommonUtilities utilities ;
	SQLiteDatabase database ;
	private ProgressDialog progressDialog;
	/**
	 * Read from the session in onCreate (empty if absent); it keys every local query and is bound
	 * into each inserted row.
	 */
	String treasurerCode ;
	JSONParser jsonParser = new JSONParser();
	InputMethodManager inputMethodManager ;

	protected Cursor currentCursor = null;
	/**
	 * Rows shown by the adapter, cleared and refilled by onCreate and setData.
	 */
	ArrayList feedbackList = new ArrayList();
	/**
	 * Document numbers already present locally for the requested range; GetDataUp fills it before
	 * starting the task, and onPostExecute skips response rows whose number is in it.
	 */
	ArrayList existingDocNums = new ArrayList();

	/**
	 * Time of the last accepted tap on the update button, used to drop repeated taps.
	 */
	private long lastClickTime = 0;

	/**
	 * Joins the lines without separators, so line breaks in the response are dropped; that is
	 * harmless for JSON text. The stream is closed after a full read.
	 */
	private static String convertInputStreamToString(InputStream inputStream) throws IOException {
		BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream, "UTF-8"), 8);
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = bufferedReader.readLine()) != null) {
			sb.append(line);
		}
		String result = sb.toString();
		inputStream.close();
		return result;

	}


	/**
	 * Makes the search field open a picker that starts on today and writes the chosen day as
	 * yyyy-MM-dd. The picker's month is 0-based, matching what Calendar.set expects, so it is
	 * passed through unchanged.
	 */
	private void setDateTimeField() {
		searchField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(view == searchField) {
					fromDatePickerDialog.show();
				}
			}
		});

		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				searchField.setText(dateFormatter.format(newDate.getTime()));
			}

		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
	}


	/**
	 * Builds and shows a picker whose chosen day is reduced to the first of its month: picking the
	 * 17th of a month writes that month's yyyy-MM followed by "-01" into the search field.
	 */
	private void setDateTimeFieldOgnoo() {

		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog2 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				SimpleDateFormat dateFormatter_month_sql = new SimpleDateFormat("yyyy-MM", Locale.US);
				String monthdata = dateFormatter_month_sql.format(newDate.getTime());
				searchField.setText(monthdata+"-01");
			}

		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
		fromDatePickerDialog2.show();
	}


	/**
	 * Fills the range dialog from one pick: the chosen day becomes the start and the day six days
	 * later the end, giving seven calendar days inclusive. Calendar.add rolls across month and
	 * year boundaries, so picking the 28th of a 30-day month ends on the 4th of the next month.
	 */
	private void setDateTimeFieldOgnoo1() {

		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog3 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				startDateField.setText(dateFormatter.format(newDate.getTime()));
				newDate.add(Calendar.DAY_OF_MONTH, 6);
				String weekenddate = dateFormatter.format(newDate.getTime());
				endDateField.setText(weekenddate);
			}

		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
		fromDatePickerDialog3.show();
	}


	/**
	 * Needs startDate and endDate set first. The company is read from column 2 of the user row
	 * only when exactly one row matches the username, otherwise it stays empty. The request string
	 * is "company,username,treasurerCode,startDate,endDate", encrypted and hex-encoded; if
	 * encryption throws, the request still goes out with an empty payload.
	 */
	public void GetDataUp() {
		String username = session.getString(getResources().getString(R.string.loginPrefs_username), "") ;
		String[] argssup = new String[1];
		argssup[0] = username;
		DatabaseHelper databaseHelper = new DatabaseHelper(this) ;
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cusup = db.rawQuery(getResources().getString(R.string.dtpsa_sel_users), argssup);
		cusup.moveToFirst();
		String companysup = "" ;

		if(cusup.getCount() == 1) {
			companysup = cusup.getString(2).toString();
		}
		cusup.close();
		String datastr = companysup+","+username+","+treasurerCode+","+startDate+","+endDate;

		encryptedData = "";
		MyCrypto myCrypto = new MyCrypto(this);
		try {
			byte[] encrypted = myCrypto.encrypt(datastr);
			encryptedData = MyCrypto.bytesToHex(encrypted);
		} catch (Exception e) {
			e.printStackTrace();
			AppController.getInstance().trackException(e, "DD4");
		}

		// Cleared first so numbers from an earlier range cannot cause rows of this range to be
		// skipped.
		existingDocNums.clear();

		Cursor cuse = db.rawQuery(getResources().getString(R.string.customerorder_inport_sql_sel_docnum_DistributorTransDismissOrder),
				new String[]{startDate,endDate,treasurerCode});
		if(cuse!=null){
			cuse.moveToFirst() ;
			if (cuse.getCount() > 0) {
				while (!cuse.isAfterLast()) {
					existingDocNums.add(cuse.getString(0));
					cuse.moveToNext();
				}
			}
			cuse.close();
		}
		// Closes only the connection opened by this method's own helper; the screen's `database`
		// field stays open.
		db.close();

		GetSessionData get = new GetSessionData() ;
		// The URL is the base address stored in the session joined with the path that
		// GetStringData returns for the stored version number (0 if none is stored).
		new HttpAsyncTaskCustOrderUP().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+
				utilities.GetStringData(get.getdgetdismisshistory(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
	}


	/**
	 * Uses two decimals only when there is a fractional part, with grouping from the
	 * default locale: 1234.5 gives "1,234.50", 1234.0 gives "1,234" and -1.5 gives "-1.50".
	 */
	public String SetFormatView(double sentval) {
		String valstring ;
			if((sentval-(int)sentval)!=0.00) {
				valstring = String.format("%,.2f", sentval);
			} else {
				valstring = String.format("%,.0f", sentval);
			}
		return valstring;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Locale myLocale ;
		// Sets the process-wide default locale to the language named by text_en, which also drives
		// the grouping in SetFormatView and the lowercasing in the search filter.
		myLocale = new Locale(getResources().getString(R.string.text_en));
		Locale.setDefault(myLocale) ;
		setContentView(R.layout.activity_cust_feedback);
		activitycust = this;
        MainActivity.curopenactivity = this;
		// Only above API level UPSIDE_DOWN_CAKE are 35dp added above the top bar and 50dp below
		// the footer; the casts require both layouts to sit inside a LinearLayout.
		if (Build.VERSION.SDK_INT>Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
			RelativeLayout mytoplayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
			RelativeLayout myfooterlayout = (RelativeLayout) findViewById(R.id.productsalefooterlayout);

			LinearLayout.LayoutParams paramstop =  (LinearLayout.LayoutParams) mytoplayout.getLayoutParams();
			// applyDimension converts dp to pixels using the screen density, then the cast
			// truncates: 35dp at density 2.75 gives 96.25, stored as 96 pixels.
			paramstop.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, mytoplayout.getResources().getDisplayMetrics());
			mytoplayout.setLayoutParams(paramstop);

			LinearLayout.LayoutParams paramsfoot =  (LinearLayout.LayoutParams) myfooterlayout.getLayoutParams();
			paramsfoot.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, myfooterlayout.getResources().getDisplayMetrics());
			myfooterlayout.setLayoutParams(paramsfoot);

		}
		inputMethodManager =(InputMethodManager)
				getSystemService(INPUT_METHOD_SERVICE);

		getIntent();
		DatabaseHelper databaseHelper = new DatabaseHelper(this) ;
		// Kept open for the screen's lifetime, serving the list query and the update button's
		// checks.
		database = databaseHelper.getReadableDatabase();

		session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME)) ;
        utilities = new CommonUtilities() ;
		treasurerCode  = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") ;

		View view = CustFeedbackActivity.this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		// Created before any listener can run, since the update dialog and the pickers format and
		// parse with it.
		dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Button back = (Button)findViewById( R.id.textView1);
		Button buttonNew = (Button)findViewById( R.id.newbuttoncust);
		Button buttonUpd = (Button)findViewById( R.id.updatebutton);
		searchField = (EditText)findViewById(R.id.search) ;
		inputMethodManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);

		buttonNew.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent b = new Intent(CustFeedbackActivity.this,DistributorCustomerOrderActivity.class);
				b.addCategory(Intent.CATEGORY_HOME);
				startActivity(b);
				// The shared connection is closed before finish. onDestroy closes it when the
				// screen ends any other way.
				database.close();
				finish();
			}
		});

		buttonUpd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// ignore repeated taps within one second
				if(SystemClock.elapsedRealtime() - lastClickTime >= 1000){
					AlertDialogManager alert = new AlertDialogManager() ;
					lastClickTime = SystemClock.elapsedRealtime();
					boolean customerExist ;
					// Any row for the treasurer code counts as downloaded customer data; a null
					// cursor is treated as none.
					Cursor cuscheck = database.rawQuery(getResources().getString(R.string.customerorder_inport_sql_sel_custs), new String[]{treasurerCode});
					if(cuscheck!=null){
						cuscheck.moveToFirst() ;
						if (cuscheck.getCount() > 0) {
							customerExist = true ;
						} else customerExist = false ;
						cuscheck.close();
					} else customerExist = false ;

					if(!customerExist) {
						Toast.makeText(getApplicationContext(),getResources().getString(R.string.text_download_nodowloadcustinfo),Toast.LENGTH_SHORT).show();
					} else {
						boolean productExist ;
						Cursor cuscheckp = database.rawQuery(getResources().getString(R.string.customerorder_inport_sql_sel_product),new String[]{treasurerCode});
						if(cuscheckp!=null){
							cuscheckp.moveToFirst() ;
							if (cuscheckp.getCount() > 0) {
								productExist = true ;
							} else productExist = false ;
							cuscheckp.close();
						} else productExist = false ;

						if(!productExist) {
							Toast.makeText(getApplicationContext(),getResources().getString(R.string.text_download_nodowloadproductinfo),Toast.LENGTH_SHORT).show();
						} else {

							try {
								ConnectionDetector check = new ConnectionDetector(getApplicationContext());
								if (check.isConnectingToInternet()) {
									// The dialog is rebuilt on each accepted tap and cannot be
									// cancelled by touch or back, so it closes only through the
									// close button.
									final Dialog dialog = new Dialog(CustFeedbackActivity.this);
									dialog.setContentView(R.layout.select_dates);
									dialog.setTitle(getResources().getString(R.string.text_download_ordertxt));
									dialog.setCanceledOnTouchOutside(false);
									dialog.setCancelable(false);
									Button isupdate = (Button) dialog.findViewById(R.id.isupdate);
									Button isclose = (Button) dialog.findViewById(R.id.isclose);
									Button buttonweek = (Button) dialog.findViewById(R.id.buttonweek);
									startDateField = (EditText) dialog.findViewById(R.id.startdate);
									endDateField = (EditText) dialog.findViewById(R.id.enddate);
									startDateField.setInputType(InputType.TYPE_NULL);
									endDateField.setInputType(InputType.TYPE_NULL);
									// The default range runs from six days before today to today,
									// seven days inclusive.
									Calendar calendar = Calendar.getInstance();
									String dateend = dateFormatter.format(calendar.getTime());
									endDateField.setText(dateend);
									calendar.add(Calendar.DAY_OF_MONTH, -6);
									String datequery = dateFormatter.format(calendar.getTime());
									startDateField.setText(datequery);

									startDateField.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											setDateTimeFieldOgnoo1();
										}
									});

									// Steps the range back: the old start becomes the end and the
									// new start is six days before it. Start 10, end 16 becomes
									// start 4, end 10, so the two ranges share day 10. If parsing
									// fails, the end has already changed and the start stays as it
									// was.
									buttonweek.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											endDateField.setText(startDateField.getText().toString());
											try {
												Calendar datecalendar = Calendar.getInstance();
												datecalendar.setTime(dateFormatter.parse(startDateField.getText().toString()));
												datecalendar.add(Calendar.DAY_OF_MONTH, -6);
												String datequerynew = dateFormatter.format(datecalendar.getTime());
												startDateField.setText(datequerynew);
											} catch (ParseException e) {
												e.printStackTrace();
												AppController.getInstance().trackException(e, "DD1");
											}
										}
									});

									isclose.setOnClickListener(new View.OnClickListener() {

										public void onClick(View v) {
											dialog.dismiss();
										}
									});

									isupdate.setOnClickListener(new View.OnClickListener() {

										public void onClick(View v) {
											// datefine ends up true exactly when start is on or
											// before end. downfine turns false when the whole-day
											// gap is 8 or more: start day 1 with end day 8 gives 7
											// and passes, end day 9 gives 8 and is rejected.
											startDate = startDateField.getText().toString();
											endDate = endDateField.getText().toString();
											boolean downfine = true ;
											boolean datefine = false ;
											Date eDate ;
											Date sDate ;
											try {
												sDate = dateFormatter.parse(startDate);
												eDate = dateFormatter.parse(endDate);
												if(sDate.compareTo(eDate) < 0)
												{
													datefine = true ;
												}
												if( sDate.before(eDate))
												{
													datefine = true ;
												}
												if(sDate.after(eDate))
												{
													datefine = false ;
												}
												if(sDate.equals(eDate))
												{
													datefine = true ;
												}

												long diffInMillisec = eDate.getTime() - sDate.getTime();

												long diffInDays = diffInMillisec / (24 * 60 * 60 * 1000);
												if(diffInDays>=8) downfine=false ;
											} catch (ParseException e) {
												e.printStackTrace();
												AppController.getInstance().trackException(e, "DD2");
											}

											if(!downfine) {
												Toast.makeText(getApplicationContext(),getResources().getString(R.string.text_download_date_out),Toast.LENGTH_SHORT).show();
											} else {
												if(datefine) {
													GetDataUp();
												} else {
													Toast.makeText(getApplicationContext(),getResources().getString(R.string.text_download_date_error),Toast.LENGTH_SHORT).show();
												}
											}

										}
									});
									// The gravity is set on the window attributes before show, so
									// the dialog opens at the top centre.
									WindowManager.LayoutParams wmlpp = dialog.getWindow().getAttributes();
									wmlpp.gravity=Gravity.TOP | Gravity.CENTER_HORIZONTAL;
									dialog.show();
								} else {
									alert.showAlertDialog(CustFeedbackActivity.this, getResources().getString(R.string.text_nointernet),
											getResources().getString(R.string.text_nointernet_info), false);
								}
							} catch (Exception e) {
								e.printStackTrace();
								AppController.getInstance().trackException(e, "DD3");
							}
						}
					}
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Clears the keep-screen-on flag, then closes the shared connection before
				// finishing.
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				database.close();
				finish();
			}
		});


		// Builds the initial list. Unlike setData, the 16th value passed to CustFeedback is the
		// company name from column 20, replaced by a prompt string when null, empty or the text
		// "null".
		feedbackList.clear();
		Cursor cursor = database.rawQuery( getResources().getString(R.string.appinfo_sql_sel_all_custsanal), new String[]{treasurerCode});
		listView = (ListView) findViewById(R.id.listview);
		double orderamount = 0.00 ;
		double orderqnty = 0 ;
		if(cursor!=null){
			cursor.moveToFirst();
			int rowCount = 0 ;
			if (cursor.getCount() > 0) {
				rowCount = cursor.getCount() ;
				while (!cursor.isAfterLast()) {
					String companyname ;
					if (cursor.getString(20) == null) {
						companyname =  getResources().getString(R.string.p_text_companypromt1);
					} else {
						companyname = cursor.getString(20);
					}
					if(companyname.equals("") || companyname.equals("null")||companyname.length()==0) {
						companyname = getResources().getString(R.string.p_text_companypromt1) ;
					}
					CustFeedback fee = new CustFeedback(
							cursor.getString(0),
							cursor.getString(1),
							cursor.getString(2),
							cursor.getString(3),
							cursor.getString(4),
							cursor.getString(5),
							cursor.getString(6),
							cursor.getString(7),
							cursor.getString(8),
							cursor.getString(9),
							cursor.getString(10),
							cursor.getString(11),
							cursor.getString(12),
							cursor.getString(13),
							cursor.getString(14),
							companyname,
							cursor.getString(16),
							cursor.getString(17),
							cursor.getString(18),
							cursor.getString(19)
					);
					feedbackList.add(fee);
					// The total is the sum of column 9 over all rows, and the count is the number
					// of rows; SetFormatView prints the count without decimals because it has no
					// fractional part.
					orderamount = orderamount + cursor.getDouble(9) ;
					cursor.moveToNext();
				}
			}
			cursor.close();
			orderqnty = rowCount ;
		}
		TextView tx1 = (TextView) findViewById(R.id.orderresultqnty);
		TextView tx2 = (TextView) findViewById(R.id.orderresultamount);
		tx2.setText(getResources().getString(R.string.dtpsad_dun)+" "+SetFormatView(orderamount));
		tx1.setText( getResources().getString(R.string.txt_bagst)+" "+SetFormatView(orderqnty));

		// The adapter receives the shared list, 0 and filterCode, which no code here assigns.
		adapter = new CustFeedbackAdapter(this, feedbackList,0,
				filterCode);
		listView.setAdapter(adapter);
		searchField.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				// Every edit lowercases the whole field in the default locale and refilters the
				// adapter, so filtering follows each keystroke and each programmatic setText.
				String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
				adapter.filter(text);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}
		});

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.distributor_trans_merchant_dismiss_order, menu);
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

	@Override
	protected void onDestroy() {
		// The back and new buttons may already have closed the connection, so it is closed here
		// only while still open.
		if (database != null && database.isOpen()) {
			database.close();
		}
		super.onDestroy();
	}

	/**
	 * Rebuilds the list and totals from the shared connection, which must still be open. Column 15
	 * is passed as-is, without the company-name substitution done in onCreate. The new adapter
	 * starts unfiltered, so text already in the search field is not reapplied.
	 */
	public void setData()
	{
		feedbackList.clear();
		Cursor cursor = database.rawQuery( getResources().getString(R.string.appinfo_sql_sel_all_custsanal), new String[]{treasurerCode});
		listView = (ListView) findViewById(R.id.listview);
		double orderamount = 0.00 ;
		double orderqnty = 0 ;
		if(cursor!=null){
			cursor.moveToFirst();
			int rowCount = 0 ;
			if (cursor.getCount() > 0) {
				rowCount = cursor.getCount() ;
				while (!cursor.isAfterLast()) {
					CustFeedback fee = new CustFeedback(
							cursor.getString(0),
							cursor.getString(1),
							cursor.getString(2),
							cursor.getString(3),
							cursor.getString(4),
							cursor.getString(5),
							cursor.getString(6),
							cursor.getString(7),
							cursor.getString(8),
							cursor.getString(9),
							cursor.getString(10),
							cursor.getString(11),
							cursor.getString(12),
							cursor.getString(13),
							cursor.getString(14),
							cursor.getString(15),
							cursor.getString(16),
							cursor.getString(17),
							cursor.getString(18),
							cursor.getString(19)
					);
					feedbackList.add(fee);
					orderamount = orderamount + cursor.getDouble(9) ;
					cursor.moveToNext();
				}
			}
			cursor.close();
			orderqnty = rowCount ;
		}
		TextView tx1 = (TextView) findViewById(R.id.orderresultqnty);
		TextView tx2 = (TextView) findViewById(R.id.orderresultamount);
		tx2.setText(getResources().getString(R.string.dtpsad_dun)+" "+SetFormatView(orderamount));
		tx1.setText( getResources().getString(R.string.txt_bagst)+" "+SetFormatView(orderqnty));

		adapter = new CustFeedbackAdapter(this, feedbackList,0,
				filterCode);
		listView.setAdapter(adapter);
	}


	/**
	 * onPreExecute shows a blocking progress dialog on the UI thread, doInBackground posts the
	 * request, and onPostExecute stores the reply and dismisses the dialog.
	 */
	private class HttpAsyncTaskCustOrderUP extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {

			// The body is a JSON array holding one object whose "senddata" key carries the hex
			// payload.
			JSONArray dataArray = new JSONArray();
			JSONObject dataobj = new JSONObject();
			try {
				dataobj.accumulate("senddata", encryptedData);
			} catch (JSONException e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e, "DD5");
			}

			dataArray.put(dataobj);

			InputStream inputStream = null;
			String result = "";
			try {

				HttpClient httpclient = jsonParser.getNewHttpClient();
				HttpPost httpPost = new HttpPost(urls[0]);

				String json = "";

				// convert the JSONArray to a String
				json = dataArray.toString();

				// set json to StringEntity
				StringEntity se = new StringEntity(json,"UTF-8");

				// set httpPost Entity
				httpPost.setEntity(se);
				// Set some headers to inform server about the type of the content
				httpPost.setHeader("Accept", "application/json");
				httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

				// Execute POST request to the given URL
				HttpResponse httpresponse = httpclient.execute(httpPost);


				// The body is read whatever the HTTP status; any failure leaves result empty,
				// which later fails JSON parsing and ends in the no-data toast.
				inputStream = httpresponse.getEntity().getContent();

				// convert inputstream to string
				if (inputStream != null) {
					result = convertInputStreamToString(inputStream);
				} else {
					result = getResources().getString(R.string.text_noinfoget);
				}

			} catch (Exception e) {

				AppController.getInstance().trackException(e, "DD6");

			}

			return result;
		}
		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String result) {
			// The reply must be an object holding a "dismiss" array; otherwise array stays null
			// and nothing is stored.
			JSONObject json = null;
			JSONArray array = null;
			try {
				json = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e, "DD7");
			}

			if (json != null) {
				try {
					array = json.getJSONArray("dismiss");
				} catch (JSONException e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e, "DD8");
				}
			}
			// Per-date document sequence number, stored with each inserted row.
			int docnum = 0 ;
			boolean downsuc = false ;
			DatabaseHelper databaseHelper = new DatabaseHelper(CustFeedbackActivity.this);

			// A separate writable connection, used only by this method and closed at its end.
			SQLiteDatabase shishu_db = databaseHelper.getWritableDatabase() ;

			if(array!=null) {
				SQLiteStatement statementcusinfosup = shishu_db
						.compileStatement(getResources().getString(R.string.dtpsa_ins_DistributorTransDismissOrder));
				// The inserts share one transaction; a row whose keys are missing is logged and
				// skipped, and the rest are still committed.
				shishu_db.beginTransaction();

				int i = 0;
				String ognodate = "";
				String docno = "" ;

				// Numbering follows arrival order: it resets to 1 when docdate changes and
				// increases when send_docnum changes. Rows (d1,A),(d1,A),(d1,B),(d2,C) get
				// 1,1,2,1, while (d1,A),(d1,B),(d1,A) get 1,2,3. Skipped rows still advance the
				// count.
				while (i < array.length()) {
					try {
						if(i==0) {
							docno = array.getJSONObject(i).getString("send_docnum");
							ognodate = array.getJSONObject(i).getString("docdate");
							docnum = 1 ;
						}

						if (!ognodate.equals(array.getJSONObject(i).getString("docdate"))) {
							docno = array.getJSONObject(i).getString("send_docnum");
							ognodate = array.getJSONObject(i).getString("docdate");
							docnum = 1 ;
						}
						if (!docno.equals(array.getJSONObject(i).getString("send_docnum"))) {
							docnum = docnum + 1;
							docno = array.getJSONObject(i).getString("send_docnum");
						}

						// The match is by document number only, so every line of a document
						// already stored for the range is skipped.
						if(existingDocNums.indexOf(array.getJSONObject(i).getString("send_docnum")) > -1)
						{
							// already stored locally
						} else {
							// Bindings are cleared so no value from the previous row carries over.
							// Positions 13, 14 and 17 to 19 take fixed values rather than response
							// fields.
							statementcusinfosup.clearBindings();
							statementcusinfosup.bindString(1, array.getJSONObject(i).getString("send_docnum"));
							statementcusinfosup.bindString(2, array.getJSONObject(i).getString("docdate"));
							statementcusinfosup.bindString(3, array.getJSONObject(i).getString("customer_code"));
							statementcusinfosup.bindString(4, array.getJSONObject(i).getString("payment_type"));
							statementcusinfosup.bindString(5, array.getJSONObject(i).getString("product_code"));
							statementcusinfosup.bindString(6, array.getJSONObject(i).getString("qnty"));
							statementcusinfosup.bindString(7, array.getJSONObject(i).getString("price"));
							statementcusinfosup.bindString(8, array.getJSONObject(i).getString("amount"));
							statementcusinfosup.bindString(9, array.getJSONObject(i).getString("unit_code"));
							statementcusinfosup.bindString(10, array.getJSONObject(i).getString("descr"));
							statementcusinfosup.bindString(11, array.getJSONObject(i).getString("send_lat"));
							statementcusinfosup.bindString(12, array.getJSONObject(i).getString("send_lan"));
							statementcusinfosup.bindString(13, treasurerCode);
							statementcusinfosup.bindString(14, "0");
							statementcusinfosup.bindString(15, array.getJSONObject(i).getString("send_time"));
							statementcusinfosup.bindString(16, Integer.toString(docnum));
							statementcusinfosup.bindString(17, "");
							statementcusinfosup.bindString(18, "");
							statementcusinfosup.bindString(19,"");
							statementcusinfosup.bindString(20,array.getJSONObject(i).getString("dismiss_comment_code"));
							statementcusinfosup.execute();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						AppController.getInstance().trackException(e, "DD9");
					}

					i++;
				}
				shishu_db.setTransactionSuccessful();
				shishu_db.endTransaction();
				statementcusinfosup.close();
				downsuc = true;


				// Setting the search text fires the TextWatcher, so the list is filtered by the
				// end date of the range.
				searchField.setText(endDate);
			} else
			{
				Toast.makeText(getApplicationContext(),getResources().getString(R.string.text_download_nodatatxt),Toast.LENGTH_SHORT).show();
			}
			shishu_db.close();
			// Dismisses the dialog shown in onPreExecute, on both the success and the no-data
			// path.
			progressDialog.dismiss();
			if(downsuc) {
				Toast.makeText(getApplicationContext(),getResources().getString(R.string.text_get_info_suc),Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(CustFeedbackActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.text_download_saletxt));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

}
