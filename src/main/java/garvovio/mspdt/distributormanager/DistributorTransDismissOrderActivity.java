/*
 * Shows locally stored rows of the DistributorTransDismissOrder table for the logged-in treasurer,
 * grouped into three spinner views, with count, weight, quantity and amount totals, and downloads
 * fresh rows for a chosen date range from a server. onCreate loads the product list, wires the
 * spinner, buttons and date pickers, and calls setData for the first listing. Later listings run
 * when the search field's text changes, when the spinner changes, or when the month picker is
 * used. The update button checks local data, opens a date-range dialog and calls GetDataUp, which
 * starts HttpAsyncTaskCustOrderUPNew. Its onPostExecute replaces the range's rows and writes
 * endDate into the search field, which reloads the list. The fields startDate, endDate,
 * treasurerCode and viewTypeIndex are shared across these steps, so the dialog must set the dates
 * before the task reads them.
 */
package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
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
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributorTransDismissOrderActivity extends Activity {
	/**
	 * Static reference to the running instance, assigned in onCreate.
	 */
	public static Activity activitycust;
	ListView listView;
	private SimpleDateFormat dateFormatter;
	DistributorTransDismissOrderAdapter adapter;
	EditText searchEditText, startDateEditText, endDateEditText;
	Spinner viewTypeSpinner;
	/**
	 * Parallel arrays built in onCreate from productUnits, so index i in both refers to the same
	 * product; setData sizes an array from productCodes.length, so both must be filled before the
	 * first setData call.
	 */
	String[] productNames, productCodes;
	private ProgressDialog progressDialog;
	private DatePickerDialog fromDatePickerDialog;
	private DatePickerDialog fromDatePickerDialog2;
	private DatePickerDialog fromDatePickerDialog3;
	private DatePickerDialog fromDatePickerDialog4;
	/**
	 * startDate and endDate are set by the dialog's update button and read later by GetDataUp, the
	 * background request and onPostExecute, so they must not change while a download is running.
	 */
	String treasurerCode, viewType, viewDateExtra, viewDate, startDate, endDate, encryptedData;
	CommonUtilities utilities;
	JSONParser jsonParser = new JSONParser();
	protected Cursor cursor=null;
	String[] tabLabels = new String[3];
	String dmgCode="DMG";
	/**
	 * Spinner position of the current view: 0 and 1 list by a single search date, while 2 lists a
	 * whole month through setDateTimeFieldOgnoo.
	 */
	int viewTypeIndex=0;
	ArrayList<ProductUnit> productUnits = new ArrayList<ProductUnit>();
	ArrayList<DistributorTransDismissOrder> orders = new ArrayList<DistributorTransDismissOrder>();
	/**
	 * Rows whose send_docnum is in this list are skipped when downloaded rows are inserted;
	 * GetDataUp clears it before each request.
	 */
	ArrayList<String> sentDocNums = new ArrayList<String>();
	SessionManager session;
	/**
	 * elapsedRealtime of the last accepted tap on the update button, used to ignore repeat taps
	 * within 1000 ms.
	 */
	private long lastClickTime = 0;

	/**
	 * Makes a tap on the read-only search field open a day picker; the picked date is written as
	 * yyyy-MM-dd, and that change fires the text watcher that reloads the list. It relies on
	 * dateFormatter, which onCreate sets before calling this method.
	 */
	private void setDateTimeField() {
		searchEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view == searchEditText) {
					fromDatePickerDialog.show();
				}
			}
		});

		// The picker starts on the current day, not on the date already shown in the field.
		Calendar fromNewCalendar = Calendar.getInstance();
		fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				searchEditText.setText(dateFormatter.format(newDate.getTime()));
			}

		}, fromNewCalendar.get(Calendar.YEAR), fromNewCalendar.get(Calendar.MONTH), fromNewCalendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Month view: whatever day is picked, only its year and month are used. The field shows
	 * yyyy-MM-01, and setData gets a raw condition covering yyyy-MM-01 through yyyy-MM-31 as text.
	 */
	private void setDateTimeFieldOgnoo(){
		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog2 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM", Locale.US);
				String strDate=dateFormatter.format(newDate.getTime());
				// This setText also fires the search watcher, but viewTypeIndex is already 2 here,
				// so the watcher skips it and only the setData call below reloads.
				searchEditText.setText(strDate+"-01");
				// This text is spliced into the type-2 SQL in setData as is, so it must stay a
				// valid SQL fragment. Because docdate is compared as yyyy-MM-dd text, the "-31"
				// upper bound covers every day of any month.
				String formattedDate = " docdate>='" + strDate + "-01' and docdate<='" + strDate + "-31'";
				setData(viewTypeIndex,formattedDate);

			}
		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),newCalendar.get(Calendar.DAY_OF_MONTH));

		fromDatePickerDialog2.show();
	}



	/**
	 * Start-date picker for the download dialog. Picking a start day also sets the end date 6 days
	 * later, giving a 7-day inclusive window; for example, a start on day 28 of a 30-day month
	 * ends on day 4 of the next month, because Calendar.add rolls over month ends.
	 */
	private void setDateTimeFieldOgnoo1() {
		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog3 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				startDateEditText.setText(dateFormatter.format(newDate.getTime()));
				newDate.add(Calendar.DATE, 6);
				String endDate=dateFormatter.format(newDate.getTime());
				endDateEditText.setText(endDate);
			}
		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),newCalendar.get(Calendar.DAY_OF_MONTH));
		fromDatePickerDialog3.show();
	}

		/**
		 * Converts QNTY through the product's equivalent-unit rows for this treasurer. For each
		 * row, if column 1 matches the value from getpoducteq, QNTY is multiplied by the column-0
		 * factor; otherwise it is divided by it. With QNTY 10 and factor 4 that gives 40 or 2.5.
		 * Each row overwrites the result, so the last row wins, and with no rows QNTY comes back
		 * unchanged. It opens and closes its own database handle.
		 */
		public double GetCargoWeight(String pCODE, String uCODE, double QNTY){
		GetSessionData gsd = new GetSessionData ();
		DatabaseHelper datahelper  = new DatabaseHelper(this);
		SQLiteDatabase db = datahelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(getResources().getString(R.string.customerorder_sql_sel_distributor_equivalent_unit),	new String[]{pCODE, uCODE, treasurerCode});
		double qWeight = QNTY;
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				if(cursor.getString(1).equals(utilities.GetStringData(gsd.getpoducteq()))) {
					qWeight=QNTY *(utilities.ConvertStringToDouble(cursor.getString(0)));
				}
				else{
					qWeight=QNTY/(utilities.ConvertStringToDouble(cursor.getString(0)));
				}
				cursor.moveToNext();
			}
			cursor.close();
		}
		db.close();
		return qWeight;
	}

	/**
	 * Looks up the user code for the stored username. Exactly one matching row gives its column 2;
	 * any other count gives an empty code. It then joins userCode, uname, treasurerCode, startDate
	 * and endDate with commas, stores the encrypted hex form in encryptedData, and starts the
	 * download task. startDate and endDate must already be set by the dialog.
	 */
	public void GetDataUp(){
		String uname = session.getString(getResources().getString(R.string.loginPrefs_username), "");
		DatabaseHelper datahelper  = new DatabaseHelper(this);
		SQLiteDatabase db = datahelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(getResources().getString(R.string.dtpsa_sel_users),new String[]{uname});
		// moveToFirst runs before the count check, and column 2 is read only when the count is
		// exactly 1, so an empty cursor is never read.
		cursor.moveToFirst();
		String userCode;
		if (cursor.getCount()==1) userCode=cursor.getString(2).toString();
		else userCode="";
		cursor.close();
		String sendData = userCode + "," + uname + "," + treasurerCode + "," + startDate+ "," + endDate;
		encryptedData="";
		MyCrypto c = new MyCrypto(this);
		try {
			encryptedData = c.bytesToHex(c.encrypt(sendData));
		}catch (Exception  e) {
			e.printStackTrace();
			AppController.getInstance().trackException(e,"DD4");
		}
		sentDocNums.clear();
		db.close();
		GetSessionData gsd = new GetSessionData ();
		// The request URL is the session's base URL followed by the path that
		// getdgetdismisshistory returns for the stored version index.
		new HttpAsyncTaskCustOrderUPNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + utilities.GetStringData(gsd.getdgetdismisshistory(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
	}
	/**
	 * Values with a fractional part get two decimals; other values get none. Both formats
	 * use grouping separators, so 1234.5 gives "1,234.50" and 1234.0 gives "1,234".
	 */
	public String SetFormatView(double d){
		String adata="";
		// For a negative value such as -2.5, d-(int)d is -0.5, which is not zero, so it gets two
		// decimals: "-2.50".
		if((d-(int)d) != 0) {
			adata = String.format("%,.2f", d);
		}
		else{
			adata = String.format("%,.0f", d);
		}
		return adata;
	}

	/**
	 * Builds the screen. The order of steps matters: session before treasurerCode, product arrays
	 * and dateFormatter before setData and the pickers, and setSelection before the spinner
	 * listener is attached.
	 */
	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the process default locale from a resource. This affects String.format in
		// SetFormatView and the toLowerCase call in the search watcher.
		Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
		setContentView(R.layout.activity_distributor_trans_dismiss_order);
		// Only above API level UPSIDE_DOWN_CAKE, the header gets a 35 dp top margin and the footer
		// a 50 dp bottom margin. The dp values are converted with display density, so at density
		// 2.0 they become 70 px and 100 px.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.relativeLayout1);
			RelativeLayout rl1 = (RelativeLayout) findViewById(R.id.productsalefooterlayout);
			LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
			int margin = (int) (35.0f * rl.getResources().getDisplayMetrics().density );
			marginParams.topMargin = margin;
			rl.setLayoutParams(marginParams);

			LinearLayout.LayoutParams marginParams1 = (LinearLayout.LayoutParams) rl1.getLayoutParams();
			int margin1 = (int) (50.0f * rl1.getResources().getDisplayMetrics().density );
			marginParams1.bottomMargin = margin1;
			rl1.setLayoutParams(marginParams1);
		}
		session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
		activitycust= this;
		tabLabels[0]=getResources().getString(R.string.customerorder_cust_txt);
		tabLabels[1]=getResources().getString(R.string.customerorder_baraa_txt);
		tabLabels[2]=getResources().getString(R.string.customerorder_saraar_txt);
		Intent intent = getIntent();
		MainActivity.curopenactivity=this;
		// The "viewtype" extra must be a numeric string from 0 to 2. Integer.valueOf throws
		// NumberFormatException on null or non-numeric text, and the value is used as a spinner
		// position.
		viewType=intent.getStringExtra("viewtype");
		viewDateExtra=intent.getStringExtra("viewdate");
		viewTypeIndex=Integer.valueOf(viewType);
		utilities = new CommonUtilities();
		viewDate=viewDateExtra;
		DatabaseHelper datahelper = new DatabaseHelper(this);
		SQLiteDatabase db = datahelper.getReadableDatabase();
		treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
		// Loads the product codes and names for this treasurer. The name column is located by a
		// column name taken from a resource string, and the code comes from column 0.
		Cursor cursor = db.rawQuery(getResources().getString(R.string.dtpsa_name_product), new String[]{treasurerCode});
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ProductUnit productUnit = new ProductUnit(cursor.getString(0),cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name))));
				productUnits.add(productUnit);
				cursor.moveToNext();
			}
			cursor.close();
		}
		db.close();
		productNames = new String[productUnits.size()];
		productCodes = new String[productUnits.size()];
		for (int i = 0; i < productUnits.size(); i++) {
			productNames[i] = productUnits.get(i).getName();
			productCodes[i] = productUnits.get(i).getCode();
		}
		dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Button backButton = (Button) findViewById(R.id.textView1);
		Button newbuttoncust = (Button) findViewById(R.id.newbuttoncust);
		Button updatebutton = (Button) findViewById(R.id.updatebutton);
		viewTypeSpinner=(Spinner) findViewById(R.id.viewtypespinner);
		searchEditText = (EditText)findViewById(R.id.search);
		// This setText runs before the text watcher is attached, so it does not trigger a listing.
		// TYPE_NULL keeps the keyboard away, so the text changes only through the pickers or code.
		searchEditText.setText(viewDate);
		searchEditText.setInputType(InputType.TYPE_NULL);
		searchEditText.requestFocus();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tabLabels);
		// Drop down layout style - list view with radio button
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		viewTypeSpinner.setAdapter(adapter);
		viewTypeSpinner.setSelection(viewTypeIndex);
		// The first listing uses utilities.getDate() as the search date, not the viewdate extra
		// shown in the field.
		setData(viewTypeIndex,utilities.getDate());
		// The spinner's first callback reports the position set just above, which equals
		// viewTypeIndex, so nothing reloads. A real change to position 2 opens the month picker. A
		// change to 0 or 1 writes viewDate back to the field, and the watcher then reloads with
		// the already-updated index.
		viewTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				int tab = viewTypeSpinner.getSelectedItemPosition();
				if (viewTypeIndex != tab) {
					viewTypeIndex = tab;
					if(tab==2) {
						setDateTimeFieldOgnoo();
					}

					else {
						searchEditText.setText(viewDate);
					}

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}

		});

		newbuttoncust.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens DistributorCustomerOrderActivity and finishes this screen, so back
				// navigation does not return here.
				Intent intent = new Intent(DistributorTransDismissOrderActivity.this, DistributorCustomerOrderActivity.class);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				finish();
			}
		});

		updatebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Debounce: a tap within 1000 ms of the last accepted tap is ignored.
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000){return;}
				lastClickTime = SystemClock.elapsedRealtime();
				DatabaseHelper datahelper  = new DatabaseHelper(DistributorTransDismissOrderActivity.this);
				SQLiteDatabase db = datahelper.getReadableDatabase();
				boolean cdownload=false;
				// A download needs at least one local customer row and one product row for this
				// treasurer. If either query returns nothing, a toast is shown and the database is
				// closed before returning.
				Cursor cursor = db.rawQuery(getResources().getString(R.string.customerorder_inport_sql_sel_custs), new String[]{treasurerCode});
				if (cursor != null) {
					cursor.moveToFirst();
					if(cursor.getCount()>0) cdownload=true;
					cursor.close();
				}
				if(!cdownload) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodowloadcustinfo), Toast.LENGTH_SHORT).show();
					db.close();
					return;
				}
				boolean pdownload=false;
				cursor = db.rawQuery(getResources().getString(R.string.customerorder_inport_sql_sel_product), new String[]{treasurerCode});
				if (cursor != null) {
					cursor.moveToFirst();
					if(cursor.getCount()>0)
						pdownload=true;
					cursor.close();
				}
				db.close();
				if(!pdownload) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodowloadproductinfo), Toast.LENGTH_SHORT).show();
					return;
				}
					try {
						ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
						// The date dialog opens only when ConnectionDetector reports a connection.
						// It cannot be cancelled by back or an outside tap, so only isclose or a
						// finished download path leaves it.
						if (cd.isConnectingToInternet()) {
							final Dialog dialog = new Dialog(DistributorTransDismissOrderActivity.this);
							dialog.setContentView(R.layout.select_dates);
							dialog.setTitle(getResources().getString(R.string.text_download_ordertxt));
							dialog.setCanceledOnTouchOutside(false);
							dialog.setCancelable(false);
							Button isupdate = (Button) dialog.findViewById(R.id.isupdate);
							Button isclose = (Button) dialog.findViewById(R.id.isclose);
							Button buttonweek = (Button) dialog.findViewById(R.id.buttonweek);
							startDateEditText = (EditText) dialog.findViewById(R.id.startdate);
							endDateEditText = (EditText) dialog.findViewById(R.id.enddate);
							startDateEditText.setInputType(InputType.TYPE_NULL);
							endDateEditText.setInputType(InputType.TYPE_NULL);
							// The default window ends today and starts 6 days earlier, which is 7
							// days inclusive and passes the 8-day check in isupdate.
							Calendar myCalendar=Calendar.getInstance();
							endDateEditText.setText(dateFormatter.format(myCalendar.getTime()));
							myCalendar.add(Calendar.DATE, -6);
							String initialStartDate=dateFormatter.format(myCalendar.getTime());
							startDateEditText.setText(initialStartDate);
							startDateEditText.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									setDateTimeFieldOgnoo1();
								}
							});

							buttonweek.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Moves the window back one step: the old start becomes the
									// new end, and the new start is 6 days before it. A start on
									// day 10 gives start day 4 and end day 10.
									endDateEditText.setText(startDateEditText.getText().toString());
									try {
										Calendar myCalendar=Calendar.getInstance();
										myCalendar.setTime(dateFormatter.parse(startDateEditText.getText().toString()));
										myCalendar.add(Calendar.DATE, -6);
										String startDate=dateFormatter.format(myCalendar.getTime());
										startDateEditText.setText(startDate);
									} catch (ParseException e) {
										e.printStackTrace();
										AppController.getInstance().trackException(e,"DD1");
									}

								}
							});

							isclose.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();

								}
							});

							isupdate.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									DatabaseHelper datahelper  = new DatabaseHelper(DistributorTransDismissOrderActivity.this);
									SQLiteDatabase db = datahelper.getReadableDatabase();
									// If any local rows match this query with "1" and the
									// treasurer code, the download is refused with an alert. The
									// download later deletes every row in the chosen range for
									// this treasurer before inserting.
									Cursor cursor = db.rawQuery(getResources().getString(R.string.customerorder_sel_show_DistributorTransDismissOrder),	new String[]{"1",treasurerCode});
									if (cursor != null) {
										if(cursor.getCount()>0){
											AlertDialogManager alert = new AlertDialogManager();

											alert.showAlertDialog(DistributorTransDismissOrderActivity.this,
													getResources().getString(R.string.text_ankhaar),
													getResources().getString(R.string.dtpsad_senddismissdata_txt),
													Boolean.FALSE);
											cursor.close();
											db.close();
											return;
										}
										cursor.close();
									}
									// The dialog's dates are copied into the shared fields that
									// GetDataUp and the background task read.
									db.close(); startDate = startDateEditText.getText().toString();
									endDate = endDateEditText.getText().toString();
									boolean isinrevdate=true;
									boolean insDate=false;
									// insDate ends true when start is on or before end. diffDays
									// is the whole-day difference, and 8 or more is refused, so
									// the default 7-day window (difference 6) passes, while day 1
									// to day 9 (difference 8) fails.
									try {
										Date fromDate = dateFormatter.parse(startDate);
										Date toDate = dateFormatter.parse(endDate);
										if(fromDate.compareTo(toDate)<0) insDate=true;
										if (fromDate.before(toDate)) insDate=true;
										if (fromDate.after(toDate)) insDate=false;
										if (fromDate.equals(toDate)) insDate=true;
										long diff = toDate.getTime() - fromDate.getTime();
										long diffDays = diff / (24 * 60 * 60 * 1000);
										if (diffDays >= 8){isinrevdate=false;}
									} catch (ParseException e) {
										e.printStackTrace();
										AppController.getInstance().trackException(e,"DD2");
									}
									if (isinrevdate) {
										if (insDate) GetDataUp();
										else{
											Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_date_error), Toast.LENGTH_SHORT).show();
											return;
										}

									} else{
										Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_date_out), Toast.LENGTH_SHORT).show();
										return;
									}
								}
							});
							Window window = dialog.getWindow();
							WindowManager.LayoutParams wlp = window.getAttributes();
							// The dialog is placed at the top, centred horizontally.
							wlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
							dialog.show();
						} else {
							AlertDialogManager alert = new AlertDialogManager();

							alert.showAlertDialog(DistributorTransDismissOrderActivity.this,
									getResources().getString(R.string.text_nointernet),
									getResources().getString(R.string.text_nointernet_info),
									Boolean.FALSE);
						}
					} catch (Exception e) {
						e.printStackTrace();
						AppController.getInstance().trackException(e,"DD3");
					}
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clears the keep-screen-on window flag before finishing.
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				finish();
			}
		});
		setDateTimeField();
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence cs, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The search text is lower-cased with the default locale set in onCreate.
				String text = editable.toString().toLowerCase(Locale.getDefault());
				// Only views 0 and 1 reload from the search text. View 2 reloads from the month
				// picker, which writes its own text into the field.
				if (viewTypeIndex < 2) {
					viewDate = text;
					setData(viewTypeIndex, viewDate);
				}
			}
		});
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	/**
	 * Rebuilds the list and totals for one view. Views 0 and 1 place the SQL-escaped searchDate
	 * between two resource SQL halves, while view 2 splices searchDate in raw, so it must already
	 * be a SQL condition. The treasurer code is a bound argument in each case. A second summary
	 * query then fills the three total labels, and a new adapter replaces the list's adapter.
	 */
	public void setData(int dataType,String searchDate){
		orders.clear();
		double[] productTotals = new double[productCodes.length];
		for (int j = 0; j < productCodes.length; j++) {
			productTotals[j] = 0;
		}
		DatabaseHelper datahelper  = new DatabaseHelper(this);
		SQLiteDatabase db = datahelper.getReadableDatabase();
		Cursor cursor = null;
		if(dataType==0){
			String SQL_SEL_ORDERS= getResources().getString(R.string.customerorder_dtdisso_sql_main) + DatabaseUtils.sqlEscapeString(searchDate) + " " + getResources().getString(R.string.customerorder_dtdisso_sql_main2);
			cursor = db.rawQuery(SQL_SEL_ORDERS,new String[]{treasurerCode});
		}
		if(dataType==1) {
			String SQL_SEL_ORDERS = getResources().getString(R.string.customerorder_dtdisso_sql_prod) + DatabaseUtils.sqlEscapeString(searchDate) + " " + getResources().getString(R.string.customerorder_dtdisso_sql_prod2);
			cursor = db.rawQuery(SQL_SEL_ORDERS, new String[]{treasurerCode});
		}
		if(dataType==2) {
			String SQL_SEL_ORDERS = getResources().getString(R.string.customerorder_dtdisso_sql_sar) + " "+ searchDate+" "+ getResources().getString(R.string.customerorder_dtdisso_sql_sar2);
			cursor = db.rawQuery(SQL_SEL_ORDERS, new String[]{treasurerCode});
		}
		if (cursor != null) {
			cursor.moveToFirst();
			listView = (ListView) findViewById(R.id.listview);
			if(cursor.getCount()>0){
				String docnumTxt="";
				while (!cursor.isAfterLast()) {
					String cname;
					// Rows whose customer code equals a fixed resource value get a fixed label;
					// other rows use column 4 as the customer name.
					if(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))).equals(getResources().getString(R.string.text_txt_00001)))cname=getResources().getString(R.string.customerorder_tobaguulah);
					else cname=cursor.getString(4);
					// Pads the column-1 document number to four characters: "7" becomes "0007" and
					// "42" becomes "0042". Three characters get a resource prefix, and four or
					// more are kept. An empty value matches no case and reuses the previous row's
					// text, because docnumTxt is declared outside the loop.
					if(cursor.getString(1).length()==1) docnumTxt="000"+cursor.getString(1);
					if(cursor.getString(1).length()==2) docnumTxt="00"+cursor.getString(1);
					if(cursor.getString(1).length()==3) docnumTxt=getResources().getString(R.string.text_txt0)+cursor.getString(1);
					if(cursor.getString(1).length()>=4) docnumTxt=cursor.getString(1);
					// Column positions here must match the resource SQL's select list. Columns 10
					// and 11 are formatted through SetFormatView, and the padded number goes in as
					// the sixteenth argument.
					DistributorTransDismissOrder order = new DistributorTransDismissOrder(	cursor.getString(0),
							cursor.getString(2),
							cname,
							cursor.getString(5),
							cursor.getString(6),
							cursor.getString(9),
							SetFormatView(cursor.getDouble(10)),
							SetFormatView(cursor.getDouble(11)),
							cursor.getString(13),
							cursor.getString(14),
							cursor.getString(15),
							cursor.getString(16),
							cursor.getString(17),
							cursor.getString(7),
							cursor.getString(18),
							docnumTxt,
							cursor.getString(3),
							cursor.getString(19),
							cursor.getString(20),
							cursor.getString(21));
					orders.add(order);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		double tTotalQnty=0;
		double tTotalAmount=0;
		double custcount=0;
		double qweight=0;
		double custqnty=0;
		double custamount=0;
		double aimcustamount=0;
		double receivableAmount=0;
		double goodsPaidAmount=0;
		Cursor rptcursor=null;
		// Views 0 and 1 run the same summary query with searchDate bound as an argument. View 2
		// splices the raw month condition between two resource SQL halves.
		if(dataType==0){
			rptcursor = db.rawQuery(getResources().getString(R.string.customerorder_sql_sel_DistributorTransDismissOrder), new String[]{searchDate,treasurerCode});
		}
		if(dataType==1){
			rptcursor = db.rawQuery(getResources().getString(R.string.customerorder_sql_sel_DistributorTransDismissOrder), new String[]{searchDate,treasurerCode});
		}
		if(dataType==2) {
			String SQL_SEL_REPORTORDERS = getResources().getString(R.string.customerorder_sql_sel_DistributorTransDismissOrder1) + " " + searchDate+" "+ getResources().getString(R.string.customerorder_sql_sel_DistributorTransDismissOrder2);
			rptcursor = db.rawQuery(SQL_SEL_REPORTORDERS, new String[]{treasurerCode});
		}
		if (rptcursor != null) {
			if(rptcursor.getCount()>0){
				rptcursor.moveToFirst();
				// The row count of the summary query is shown as the first figure on the result
				// line.
				custcount=rptcursor.getCount();
				while (!rptcursor.isAfterLast()) {
					// Only positive column-4 amounts count. Each one adds to the overall amount
					// and, if column 5 equals one of three resource values, also to that value's
					// subtotal. Rows with any other column-5 value count only in the overall
					// amount.
					if(rptcursor.getDouble(4)>0){
						custamount=custamount+rptcursor.getDouble(4);
						if(rptcursor.getString(5).equals(getResources().getString(R.string.dtpsa_belen_tolson))) aimcustamount=aimcustamount+rptcursor.getDouble(4);
						if(rptcursor.getString(5).equals(getResources().getString(R.string.dtpsa_avlagaas))) receivableAmount=receivableAmount+rptcursor.getDouble(4);
						if(rptcursor.getString(5).equals(getResources().getString(R.string.dtpsa_baraa_tolson))) goodsPaidAmount=goodsPaidAmount+rptcursor.getDouble(4);
					}
					if(utilities.ConvertStringToDouble(rptcursor.getString(2))>0) custqnty=custqnty+rptcursor.getDouble(2);
					// When columns 8 and 9 are equal, weight is quantity times cargo_weight, so
					// quantity 3 with cargo_weight 2.5 adds 7.5. Otherwise column 6 is converted
					// by GetCargoWeight for product column 9 and unit_code, then multiplied by the
					// quantity.
					if(rptcursor.getString(8).equals(rptcursor.getString(9))) {
						qweight = qweight + (rptcursor.getDouble(2) * utilities.ConvertStringToDouble(rptcursor.getString(rptcursor.getColumnIndex("cargo_weight"))));
					}
					else{
						// GetCargoWeight opens a separate database handle for each such row while
						// this cursor is still open.
						double kk=GetCargoWeight(rptcursor.getString(9), rptcursor.getString(rptcursor.getColumnIndex("unit_code")), utilities.ConvertStringToDouble(rptcursor.getString(6)));
						qweight=qweight+(rptcursor.getDouble(2)*kk);
					}
					rptcursor.moveToNext();
				}
			}
			rptcursor.close();
		}
		db.close();
		TextView orderresultqnty = (TextView)findViewById(R.id.orderresultqnty);
		TextView orderresultamount = (TextView)findViewById(R.id.orderresultamount);
		TextView orderresult = (TextView)findViewById(R.id.orderresult);
		// Both totals start at zero, so they end up equal to the summed quantity and amount.
		tTotalQnty=tTotalQnty+custqnty;
		tTotalAmount=tTotalAmount+custamount;
		String dataqnty=	SetFormatView(tTotalQnty);
		// The weight part, with its kg suffix, is appended only when the summed weight is
		// positive.
		if(qweight>0){
			orderresult.setText(getResources().getString(R.string.dtpsad_too) + " " + SetFormatView(custcount) + " " + getResources().getString(R.string.dtpsad_jin) + " "  + SetFormatView(qweight)+getResources().getString(R.string.text_kg));
		}
		else {
			orderresult.setText(getResources().getString(R.string.dtpsad_too) + " " + SetFormatView(custcount));
		}
		String adataamount="";
		String adataqnty=getResources().getString(R.string.text_txt0);
		// The amount line shows the total followed by "=", then each of the three subtotals only
		// when it is positive.
		adataamount=getResources().getString(R.string.dtpsad_dun)+" "+ SetFormatView(tTotalAmount)+"=";
		if(aimcustamount>0){
			adataamount=adataamount+" Б/Т:"+SetFormatView(aimcustamount)+"; ";
		}
		if(receivableAmount>0){
			adataamount=adataamount+" А/Х:"+SetFormatView(receivableAmount)+"; ";
		}
		if(goodsPaidAmount>0){
			adataamount=adataamount+" Б/С:"+SetFormatView(goodsPaidAmount)+"; ";
		}
		orderresultamount.setText(adataamount);
		if(tTotalQnty>0){
			adataqnty=getResources().getString(R.string.txt_bagst)+" "+dataqnty;
		} else{
			adataqnty=getResources().getString(R.string.txt_bagst)+" "+dataqnty;
		}
		orderresultqnty.setText(adataqnty);
		// A new adapter is built on each call from the orders list, the current view index and
		// viewDate.
		adapter = new DistributorTransDismissOrderAdapter(this,orders,viewTypeIndex,viewDate);
		listView.setAdapter(adapter);
	}


@Override
public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item is reported as handled, and no action is taken.
		return true;
    }

	/**
	 * Posts the login data and the date range to the URL passed to execute, and on the UI thread
	 * replaces the local rows for that range with the returned "dismiss" array. onPreExecute shows
	 * a blocking progress dialog, and onPostExecute dismisses it on both the success and failure
	 * paths.
	 */
	private class HttpAsyncTaskCustOrderUPNew extends AsyncTask<String, Void, String> {
		OkHttpClient client = new OkHttpClient();
		@Override
		protected String doInBackground(String... urls) {
			GetSessionData gsd = new GetSessionData ();
			// Session values feed getstrlogin, whose result is encrypted to hex and sent as
			// "senddata". If encryption throws, the exception is tracked with code L5.
			String trackBuildDevice = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String token=utilities.getToken(3);
			String usernameMain = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String imei = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String tracklat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String tracklan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
			String trackversion = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
			String appid = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
			String sessionid = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
			String tracktimesetid = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
			String treasurerCodeSend = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String trackLockPremName = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
			//---------------send login info -----------------------
			String unm=gsd.getstrlogin(trackBuildDevice,token,usernameMain,imei,tracklat,tracklan,trackversion,appid,sessionid,tracktimesetid,treasurerCodeSend,trackLockPremName,session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
			MyCrypto c = new MyCrypto(DistributorTransDismissOrderActivity.this);
			try{
				unm = c.bytesToHex(c.encrypt(unm));
			} catch (Exception  e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e,"L5");
			}
			// str_date and end_date come from the shared fields set by the dialog's update button.
			FormBody formBody = new FormBody.Builder()
					.add("senddata", unm)
					.add("str_date", startDate)
					.add("end_date", endDate)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.build();
			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody)
					.build();
			String resString="";
			try {
				// The client built here uses one-minute connect, read and write timeouts.
				client = new OkHttpClient.Builder()
						.connectTimeout(1, TimeUnit.MINUTES)
						.readTimeout(1, TimeUnit.MINUTES)
						.writeTimeout(1, TimeUnit.MINUTES)
						.build();
				Response response = client.newCall(request).execute();
				resString=response.body().string();
				response.body().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resString;
		}
		@Override
		protected void onPostExecute(String result) {
			JSONArray custinfo=null;
			// errorcode starts at 105, so a failed parse cannot pass the check below. Success
			// needs both the "dismiss" array and an errorcode of 100.
			int errorcode=105;
			try {
				JSONObject jobj = new JSONObject(result);
				custinfo=jobj.getJSONArray("dismiss");
				errorcode=utilities.ConvertStringToInteger(jobj.getString("errorcode"));
			} catch (JSONException e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e,"DD7");
			}
			boolean issuc=false;
			if(custinfo!=null && errorcode==100){
				String sendDocNum="";
				DatabaseHelper datahelper = new DatabaseHelper(DistributorTransDismissOrderActivity.this);
				SQLiteDatabase db = datahelper.getWritableDatabase();
				// Deletes this treasurer's rows with docdate from startDate to endDate inclusive
				// before inserting, so the server's copy of the range replaces the local one.
				db.delete("DistributorTransDismissOrder", "docdate>=? and docdate<=? and treasurer_code=?",new String[]{startDate,endDate,treasurerCode});
				SQLiteStatement stmt = db.compileStatement(getResources().getString(R.string.dtpsa_ins_DistributorTransDismissOrder));
				// The statement is compiled from a resource before the transaction starts, and all
				// inserts run inside one transaction.
				db.beginTransaction();
				int sendDocNum12=0;
				String docNum="";
				for (int i = 0; i < custinfo.length(); i++){
					try {
						// sendDocNum12 restarts at 1 on the first row and whenever docdate
						// changes, and it rises by one when send_docnum changes within the same
						// docdate. Rows with docdates A, A, A and send_docnums x, x, y give 1, 1,
						// 2.
						if(i==0) {
							sendDocNum =custinfo.getJSONObject(i).getString("send_docnum").trim();
							docNum =custinfo.getJSONObject(i).getString("docdate").trim();
							sendDocNum12=1;}
						if(!docNum.equals(custinfo.getJSONObject(i).getString("docdate").trim())){
							sendDocNum =custinfo.getJSONObject(i).getString("send_docnum").trim();
							docNum =custinfo.getJSONObject(i).getString("docdate").trim();
							sendDocNum12=1;
						}
						if(!sendDocNum.equals(custinfo.getJSONObject(i).getString("send_docnum").trim())){
							sendDocNum =custinfo.getJSONObject(i).getString("send_docnum").trim();
							sendDocNum12=sendDocNum12+1;
						}
						// Rows whose trimmed send_docnum is in sentDocNums are not inserted.
						if(sentDocNums.indexOf(custinfo.getJSONObject(i).getString("send_docnum").trim())>-1) continue;
						stmt.clearBindings();
						// Bind positions 1 to 25 must match the placeholders of the resource
						// insert statement. Position 13 is the local treasurer code, 14 is the
						// literal "0", and 17 to 19, 21 and 22 are empty strings. price, amount,
						// descr, send_lat, send_lan, send_time and send_docnum are bound without
						// trimming.
						stmt.bindString(1,custinfo.getJSONObject(i).getString("docnum").trim());
						stmt.bindString(2,custinfo.getJSONObject(i).getString("docdate").trim());
						stmt.bindString(3,custinfo.getJSONObject(i).getString("customer_code").trim());
						stmt.bindString(4,custinfo.getJSONObject(i).getString("payment_type").trim());
						stmt.bindString(5,custinfo.getJSONObject(i).getString("product_code").trim());
						stmt.bindString(6,custinfo.getJSONObject(i).getString("qnty").trim());
						stmt.bindString(7,custinfo.getJSONObject(i).getString("price"));
						stmt.bindString(8,custinfo.getJSONObject(i).getString("amount"));
						stmt.bindString(9,custinfo.getJSONObject(i).getString("unit_code").trim());
						stmt.bindString(10,custinfo.getJSONObject(i).getString("descr"));
						stmt.bindString(11,custinfo.getJSONObject(i).getString("send_lat"));
						stmt.bindString(12,custinfo.getJSONObject(i).getString("send_lan"));
						stmt.bindString(13,treasurerCode);
						stmt.bindString(14,"0");
						stmt.bindString(15,custinfo.getJSONObject(i).getString("send_time"));
						Integer.toString(sendDocNum12);
						stmt.bindString(16,custinfo.getJSONObject(i).getString("send_docnum"));
						stmt.bindString(17, "");
						stmt.bindString(18, "");
						stmt.bindString(19, "");
						stmt.bindString(20, custinfo.getJSONObject(i).getString("dismiss_comment_code").trim());
						stmt.bindString(21, "");
						stmt.bindString(22, "");
						stmt.bindString(23, custinfo.getJSONObject(i).getString("merchant_dismiss_docnum").trim());
						stmt.bindString(24, custinfo.getJSONObject(i).getString("to_stock").trim());
						stmt.bindString(25, custinfo.getJSONObject(i).getString("order_docnum").trim());
						stmt.execute(); }
					catch (JSONException e) {
						e.printStackTrace();
						AppController.getInstance().trackException(e,"DD9");
					}
				}
				db.setTransactionSuccessful();
				db.endTransaction();
				stmt.close();
				db.close();
				issuc=true;
				// Writing endDate into the search field fires the watcher, which reloads the list
				// for that day when the view is 0 or 1.
				searchEditText.setText(endDate);
			}
			else{
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodatatxt), Toast.LENGTH_SHORT).show();
			}
			progressDialog.dismiss();
			if(issuc)Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT).show();
		}

        @Override
		protected void onPreExecute() {
            super.onPreExecute();
			progressDialog = new ProgressDialog(DistributorTransDismissOrderActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.text_download_saletxt));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
        }
    }
}
