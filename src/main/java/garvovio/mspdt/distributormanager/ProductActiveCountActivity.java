/*
 * Lets a user pick products for one customer and record either one quantity per product or up to
 * five dated quantity rows per product, then saves them to the local SQLite database. onCreate
 * reads the intent extras, fills the company spinner and shop position, and starts TaskSetData
 * (inputtype "0") or TaskSetDataDissmis (any other value). Those fill productList, and
 * TaskUpdateScreen or ViewBySelected draw one checkbox per product whose view id is its
 * productList index. Checkbox listeners, ShowDlgInput and the date-picker callback edit
 * productList and dismissedList in place. The save button runs SaveChangedData or
 * SaveChangedDataDismiss on a worker thread and then closes the activity.
 */
package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class ProductActiveCountActivity extends Activity {
	String placeholder = "";
	// Progress Dialog
	private ProgressDialog progressDialog;
	/**
	 * Preferences wrapper obtained in onCreate through SessionManager.getInstance. It supplies the
	 * treasurer, price and group codes and the device code, and it stores the isData counters and
	 * the isupdatecustlist flag that both save methods write.
	 */
	private SessionManager session;
	private CommonUtilities commonUtilities;
	/**
	 * Customer code from the intent extra "costumercode". Together with treasurerCode and docDate
	 * it forms the key of the status and data rows that the save methods delete and insert. It is
	 * also the value sent with GPSTracker actions, and onCreate calls finish() when it is null.
	 */
	String customerCode = null;
	String customerName = null;
	/**
	 * Price list code passed to every product query. It comes from the intent extra
	 * "costumerpricecode" or, when that extra is null or empty, from the session, where "p0002" is
	 * the default when no value is stored.
	 */
	String priceCode;
	String spareCode = null;
	String prefixCode = "DMG";
	/**
	 * Company code used as the current list filter; an empty string shows all companies.
	 * TaskUpdateScreen and ViewBySelected store their argument here, so redraws started by search,
	 * dialog saves or unchecking reuse the last filter instead of resetting it.
	 */
	String groupCode = "";
	/**
	 * Lower-cased search text from searchEdit. TaskUpdateScreen matches it as a substring of the
	 * product name, barcode or code; ViewBySelected ignores it.
	 */
	String searchText = "";
	/**
	 * Today's date as yyyy-MM-dd, set once in onCreate. It becomes the document date of every
	 * loaded row and the day part of the delete and status keys, so a screen left open past
	 * midnight keeps writing under the day it was opened.
	 */
	String docDate;
	/**
	 * Products on screen, refilled by the load tasks in onPostExecute. A checkbox's view id is the
	 * index of its product in this list, and selectedIndex is such an index, so the list must not
	 * be reordered or resized while its checkboxes are shown.
	 */
	ArrayList<ProductActiveCount> productList = new ArrayList<ProductActiveCount>();
	/**
	 * Dated quantity rows entered through ShowDlgInput, several per product. Rows belong to a
	 * product by product code: they are replaced on each dialog save, removed when the product is
	 * unchecked in mode "1", drawn as detail lines, and written by SaveChangedDataDismiss.
	 */
	ArrayList<ProductActiveCount> dismissedList = new ArrayList<ProductActiveCount>();
	/**
	 * Scratch list that collects the dismissedList rows of one product before they are removed, so
	 * nothing is removed from dismissedList while a for-each loop is walking it.
	 */
	ArrayList<ProductActiveCount> matchList = new ArrayList<ProductActiveCount>();
	EditText searchEdit;
	Button saveButton;
	String treasurerCode;
	/**
	 * Mode from the intent extra "inputtype": "0" uses the single quantity prompt and
	 * SaveChangedData, "1" uses ShowDlgInput's dated rows and SaveChangedDataDismiss. It is
	 * compared with equals without a null check, so the starting intent must carry it.
	 */
	String inputType;
	private long lastClickTime = 0;
	/**
	 * Spinner labels, index-aligned with companyCodes because onCreate adds to both lists
	 * together. Index 0 is the all-companies entry whose code is ""; a company header finds its
	 * label by locating the product's code in companyCodes and reading the same index here.
	 */
	ArrayList<String> companyNames = new ArrayList<String>();
	ArrayList<String> companyCodes = new ArrayList<String>();
	ArrayList<String> extraList = new ArrayList<String>();
	/**
	 * Position copied into every newly loaded product row. These starting values stay in use
	 * unless setViewloc runs, which onCreate does once for each shop row its query returns, before
	 * the load task starts.
	 */
	double currentLatitude = 47.85484;
	double currentLongitude = 106.95195;
	/**
	 * Shop coordinates compared with the current position in setViewloc. The string fields below
	 * are parsed into them only when they hold text other than null, "" or "null"; otherwise these
	 * starting values are kept.
	 */
	double shopLatitude = 47.84960;
	double shopLongitude = 106.94234;
	String shopLatString = "47.91172";
	String shopLonString = "106.9459187";
	/**
	 * Status text copied into each new catalog row: dtpsa_tiim when setViewloc measured a distance
	 * under 200 to the shop, otherwise dtpsa_uguij, which is also the value before setViewloc
	 * runs.
	 */
	String locationStatus;
	/**
	 * dtpsa_tiim when the session held a non-empty card number while onCreate ran, otherwise
	 * dtpsa_uguij; copied into each new catalog row.
	 */
	String cardStatus;
	DisplayMetrics displayMetrics;
	int screenWidth;
	RelativeLayout footerLayout;
	/**
	 * Number of saved rows loaded by TaskSetData whose column 17 equals "0". While it is above
	 * zero, every redraw shows a warning whose close button disables saveButton;
	 * TaskSetDataDissmis resets it to 0.
	 */
	int unsentCount = 0;
	String category;
	String payType;
	/**
	 * LinearLayout that TaskUpdateScreen and ViewBySelected empty and refill with product
	 * checkboxes, company headers and detail lines.
	 */
	LinearLayout itemContainer;
	/**
	 * Description typed in the save dialog just before SaveDismissConf runs;
	 * SaveChangedDataDismiss binds the same text into every row it writes.
	 */
	String merchantDescr;
	/**
	 * Checkbox whose change was last accepted. The quantity prompts update its text and checked
	 * state when the user answers, which can be well after the change itself; ShowDlgInput's
	 * buttons do the same.
	 */
	CompoundButton selectedItemView = null;
	TextView customerNameView;
	TextView extraView = null;
	GPSTracker gpsTracker;
	/**
	 * Containers of the five quantity/date rows in ShowDlgInput. The first stays visible, and the
	 * other four start hidden and are shown one per press of the addview button.
	 */
	RelativeLayout quantityRow1;
	RelativeLayout quantityRow2;
	RelativeLayout quantityRow3;
	RelativeLayout quantityRow4;
	RelativeLayout quantityRow5;
	/**
	 * Time, from SystemClock.elapsedRealtime, of the last accepted checkbox change in
	 * TaskUpdateScreen's list; a further change within 1500 ms of it is undone.
	 */
	long lastSelectTime;
	/**
	 * Same kind of guard for ViewBySelected's checkboxes. It is shared with the customer-name
	 * toggle in onCreate, which ignores taps within 2000 ms of it, so the two guards block each
	 * other.
	 */
	long lastViewToggleTime;
	/**
	 * True while the customer-name toggle is showing only selected products through
	 * ViewBySelected; the next tap switches back to TaskUpdateScreen.
	 */
	boolean selectedOnly;
	/**
	 * Number of rows visible in ShowDlgInput, reset to 1 each time the dialog opens and raised by
	 * the addview button.
	 */
	int dialogStep = 1;
	/**
	 * Date fields of ShowDlgInput's five rows, stored so datePickerListener can write the picked
	 * date into the field named by activeDateField. Each call to ShowDlgInput overwrites them with
	 * the new dialog's views.
	 */
	EditText dateField1 = null;
	EditText dateField2 = null;
	EditText dateField3 = null;
	EditText dateField4 = null;
	EditText dateField5 = null;
	/**
	 * Which date field, 1 to 5, the open picker fills; 0 means none. onCreateDialog and
	 * onPrepareDialog set it from the dialog id, and datePickerListener clears it after writing.
	 */
	int activeDateField = 0;
	/**
	 * Index into productList of the product being edited, copied from the checkbox id.
	 * ShowDlgInput and the quantity prompts read it when their buttons are pressed, not when they
	 * open, so it must not change while a dialog is open.
	 */
	int selectedIndex;

	/**
	 * Turns user or database text into a number and returns 0 instead of failing. Whitespace and
	 * commas are stripped first, so " 1,250.5 " parses as 1250.5. Null, the text "null", "." and
	 * an empty result all yield 0, and text that still does not parse, such as "12a", is reported
	 * to AppController with the tag "MC15" and yields 0.
	 */
	public double ConvertStringToDouble(String reqString) {
		String strNum = Double.toString(0);
		Double sum;
		String editTval = "";
		if (reqString == null) {
			strNum = Double.toString(0);
		} else {
			editTval = reqString;
			// Every comma is dropped, including one used as a decimal mark, so "12,5" becomes 125
			// and "12,500" becomes 12500.
			strNum = editTval.toString().trim().replaceAll("\\s+", "")
					.replace("	", "").replace(",", "");
		}
		if (strNum.equals("null")) {
			strNum = Double.toString(0);
		}

		if (strNum.length() > 0) {
			if (strNum.equals(".")) {
				strNum = Double.toString(0);
			}
			if (strNum.equals("")) {
				strNum = Double.toString(0);
			}

			if (strNum.isEmpty()) {
				strNum = Double.toString(0);
			}
			// Double.valueOf also accepts forms such as "1e3", giving 1000, and "NaN"; only
			// NumberFormatException is caught, so those values are returned as parsed.
			try {
				sum = Double.valueOf(strNum.trim());
				return sum;
			} catch (NumberFormatException ex) {
				 AppController.getInstance().trackException(ex,"MC15");
				return (double) 0;
			}
		} else {
			return (double) 0;
		}

	}

	/**
	 * Writes the quantity-mode selection for this customer and day, replacing what was stored
	 * earlier. It runs on the worker thread started by the save button, so it touches no views.
	 * Rows are written for products whose isShow value is "1" and whose count is not "0"; an
	 * accepted prompt stores the count through Double.toString, e.g. "3.0", and a cancelled or
	 * unchecked prompt resets it to "0", which leaves the product out. It then replaces the
	 * customer's status row, appends a system-info row and sets isupdatecustlist.
	 */
	public void SaveChangedData() {
		DatabaseHelper db = new DatabaseHelper(this);
		SQLiteDatabase mydatbase = db.getWritableDatabase();

		// delete previously stored rows for this customer and day
		mydatbase.delete(getResources().getString(R.string.text_status_toroljilt),
				"treasurer_code=?  and custcode=?  and docdate=?",
				new String[] { treasurerCode, customerCode, docDate });

		// insert data to local db
		SQLiteStatement insUnCom = mydatbase
				.compileStatement(getResources().getString(R.string.appinfo_sql_ins_toroljilt));
		// All inserts share one transaction and one compiled statement that is re-bound per row,
		// so they commit together at endTransaction. The delete above is not inside this
		// transaction and has already been applied when the inserts start.
		mydatbase.beginTransaction();
		String currentdoc = "";
		// One timestamp for the whole save; it becomes part of the status description written
		// below.
		Date dategps1 = new Date();
		SimpleDateFormat fmt1 = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String docDateTime = fmt1.format(dategps1);
		// The session counter below rises once per run of equal docnums between consecutive
		// written rows, so three products sharing one docnum add 1, not 3. The catalog loaders
		// assign docnums in runs, so their order is what keeps the count per document.
		for (int i = 0; i < productList.size(); i++) {
			if (productList.get(i).getIsShow().equals("1")) {
				if (!productList.get(i).getCount().equals("0")) {
					if (!productList.get(i).getDocnum().equals(currentdoc)) {
						session.putInt(getResources().getString(R.string.session_KEY_IS_isData), session.getInt(
                                getResources().getString(R.string.session_KEY_IS_isData), 0) + 1);
						// Reads isDataTime and writes the same value back, which stores 0 when the
						// key was absent.
						session.putLong(getResources()
										.getString(R.string.session_KEY_IS_isDataTime),
								session.getLong(getResources()
												.getString(R.string.session_KEY_IS_isDataTime),
										0));
						currentdoc = productList.get(i).getDocnum();
					}
					// clearBindings drops the previous product's values before binding. The 17
					// positions must follow the column order of the appinfo_sql_ins_toroljilt
					// statement.
					insUnCom.clearBindings();
					insUnCom.bindString(1, productList.get(i).getDocnum());
					insUnCom.bindString(2, productList.get(i).getCustcode());
					insUnCom.bindString(3, productList.get(i).getCustname());
					insUnCom.bindString(4,
							productList.get(i).getTreasurer_code());
					insUnCom.bindString(5, productList.get(i).getDocdate());
					insUnCom.bindString(6,
							productList.get(i).getProduct_code());
					insUnCom.bindString(7, productList.get(i).getCount());
					insUnCom.bindString(8, productList.get(i).getDocdatetime());
					insUnCom.bindString(9, productList.get(i).getDescr());
					insUnCom.bindString(10,
							productList.get(i).getCompanycode());
					insUnCom.bindString(11, productList.get(i).getSend_lat());
					insUnCom.bindString(12, productList.get(i).getSend_lan());
					insUnCom.bindString(13, productList.get(i).getIs_gps());
					insUnCom.bindString(14, productList.get(i).getIs_card());
					// getRownum is numeric, so it is bound with bindDouble instead of bindString.
					insUnCom.bindDouble(15, productList.get(i).getRownum());
					insUnCom.bindString(16, productList.get(i).getIsShow());
					insUnCom.bindString(17, productList.get(i).getBarcode());
					insUnCom.execute();
				}
			}
		}
		mydatbase.setTransactionSuccessful();
		mydatbase.endTransaction();
		// edit update cust status

		String sqlupdatects = getResources().getString(R.string.dtpsa_del_distributor_custstatus)
				+ "?"
				+ "  and treasurer_code=?"
				+ " and type=?"
				+ " and docdate=?";
		// The status-delete SQL from resources ends just before the customer-code value, which the
		// appended "?" supplies. The four bound values follow placeholder order: customer,
		// treasurer, type, day. A failure is only printed, so the status insert below still runs.
		try {
			mydatbase.execSQL(sqlupdatects, new Object[] { customerCode, treasurerCode,
					getResources().getString(R.string.text_status_toroljilt), docDate });
		} catch (SQLException err) {
			err.printStackTrace();
		}
		SQLiteStatement insCstC = mydatbase
				.compileStatement(getResources().getString(
						R.string.dtpsa_ins_distributor_custstatus));

		// Inserts the customer's status for the day in its own transaction: customer, day and
		// treasurer, then the text_status_toroljilt text followed by the save time as description,
		// and the type literal "toroljilt".
		mydatbase.beginTransaction();

		insCstC.clearBindings();
		insCstC.bindString(1, customerCode);
		insCstC.bindString(2, docDate);
		insCstC.bindString(3, treasurerCode);
		insCstC.bindString(4, getResources().getString(R.string.text_status_toroljilt)
				+ " " + docDateTime);
		insCstC.bindString(5, "toroljilt");
		insCstC.execute();
		mydatbase.setTransactionSuccessful();
		mydatbase.endTransaction();

		// Saving to system data
		String sqlsystem = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)
				+ "?"
				+ ",?"
				+ ",?"
				+ ",'7,1"
				+ "',"
				+ "1"
				+ ","
				+ "?,"
				+ "?," + "?" + ");";
		// The system-info SQL is completed by appending placeholders around the fixed values '7,1'
		// and 1. The six bound values are, in order: the save time, the p_app_txt_toroljilt label
		// plus the customer code, the session group code (treasurerCode when none is stored), the
		// current epoch milliseconds as text, the session device code (default "0") and the
		// session treasurer code. A failure is printed and the method goes on.
		try {
			mydatbase.execSQL(sqlsystem, new Object[] { docDateTime,
					getResources().getString(R.string.p_app_txt_toroljilt) + " " + customerCode,
					session.getString(getResources().getString(
							R.string.loginPrefs_groupcode),treasurerCode),
					String.valueOf(System.currentTimeMillis()),
					session.getString(
							getResources().getString(R.string.session_KEY_IS_imeicode),"0"),
					session.getString(
							getResources().getString(R.string.loginPrefs_treasurer_code), "") });
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}

		mydatbase.close();

		session.putBoolean("isupdatecustlist", true);
	}

	/**
	 * Writes the dated rows of dismissedList for this customer, then replaces the day's status row
	 * and appends a system-info row, following SaveChangedData with the mhugtsaa status and the
	 * fixed value '9,1'. It runs on the worker thread started by SaveDismissConf and reads
	 * merchantDescr, which the save dialog sets before that thread starts. Rows are only inserted
	 * here; no earlier rows are deleted first, and each row is chosen by its isShow value, not its
	 * count.
	 */
	public void SaveChangedDataDismiss() {
		DatabaseHelper db = new DatabaseHelper(ProductActiveCountActivity.this);
		SQLiteDatabase mydatbase = db.getWritableDatabase();
		SQLiteStatement insUnCom = mydatbase
				.compileStatement(getResources().getString(
						R.string.appinfo_sql_ins_MerchantDismiss));
		mydatbase.beginTransaction();
		String currentdoc = "";
		Date dategps1 = new Date();
		// As in SaveChangedData, isData rises once per run of equal docnums between consecutive
		// rows of dismissedList.
		for (int i = 0; i < dismissedList.size(); i++) {
			if (dismissedList.get(i).getIsShow().equals("1")) {
				if (!dismissedList.get(i).getDocnum().equals(currentdoc)) {
					session.putInt(getResources().getString(R.string.session_KEY_IS_isData), session.getInt(
                            getResources().getString(R.string.session_KEY_IS_isData), 0) + 1);
					session.putLong(getResources()
									.getString(R.string.session_KEY_IS_isDataTime),
							session.getLong(getResources()
											.getString(R.string.session_KEY_IS_isDataTime),
									0));
					currentdoc = dismissedList.get(i).getDocnum();
				}
				insUnCom.clearBindings();
				insUnCom.bindString(1, dismissedList.get(i).getDocnum());
				insUnCom.bindString(2, dismissedList.get(i).getDocdate());
				insUnCom.bindString(3, dismissedList.get(i).getCustcode());
				insUnCom.bindString(4, dismissedList.get(i).getProduct_code());
				insUnCom.bindString(5, dismissedList.get(i).getCount());
				insUnCom.bindString(6, dismissedList.get(i).getPrice());
				insUnCom.bindString(7, dismissedList.get(i).getAmount());
				// The same description goes into every row, and position 16 is bound to an empty
				// string.
				insUnCom.bindString(8, merchantDescr);
				insUnCom.bindString(9, dismissedList.get(i).getSend_lat());
				insUnCom.bindString(10, dismissedList.get(i).getSend_lan());
				insUnCom.bindString(11, dismissedList.get(i).getTreasurer_code());
				insUnCom.bindString(12, dismissedList.get(i).getCompanycode());
				insUnCom.bindDouble(13, dismissedList.get(i).getRownum());
				insUnCom.bindString(14, dismissedList.get(i).getDocdatetime());
				insUnCom.bindString(15, dismissedList.get(i).getLastdate());
				insUnCom.bindString(16, "");
				insUnCom.bindString(17, dismissedList.get(i).getIs_gps());
				insUnCom.bindString(18, dismissedList.get(i).getIs_card());
				insUnCom.bindString(19, dismissedList.get(i).getIsShow());
				insUnCom.execute();

			}
		}
		mydatbase.setTransactionSuccessful();
		mydatbase.endTransaction();
		// After the loop isData is raised once more, so each completed call adds at least one even
		// when no row was written.
		session.putInt(getResources().getString(R.string.session_KEY_IS_isData), session.getInt(
                getResources().getString(R.string.session_KEY_IS_isData), 0) + 1);
		session.putLong(getResources()
						.getString(R.string.session_KEY_IS_isDataTime),
				session.getLong(getResources()
								.getString(R.string.session_KEY_IS_isDataTime),
						0));

		// delete previous status for this customer and day
		String sqlupdatects = getResources().getString(
				R.string.dtpsa_del_distributor_custstatus)
				+ "?"
				+ "  and treasurer_code=?"
				+ " and type=?"
				+ " and docdate=?";
		// Removes the earlier status row of type text_status_mhugtsaa for this customer and day;
		// an error is printed and the method continues.
		try {
			mydatbase.execSQL(sqlupdatects, new Object[] { customerCode, treasurerCode,
					getResources().getString(R.string.text_status_mhugtsaa), docDate });
		} catch (SQLException err) {
			err.printStackTrace();
		}

		// The status time is formatted from dategps1, captured before the row loop, so it records
		// when the save began.
		SimpleDateFormat fmt2 = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String docDateTime2 = fmt2.format(dategps1);
		SQLiteStatement insCstC = mydatbase
				.compileStatement(getResources().getString(
						R.string.dtpsa_ins_distributor_custstatus));

		mydatbase.beginTransaction();

		insCstC.clearBindings();
		insCstC.bindString(1, customerCode);
		insCstC.bindString(2, docDate);
		insCstC.bindString(3, treasurerCode);
		insCstC.bindString(4, getResources().getString(R.string.text_status_mhugtsaa)
				+ " " + docDateTime2);
		insCstC.bindString(5, "mhugtsaa");
		insCstC.execute();

		mydatbase.setTransactionSuccessful();
		mydatbase.endTransaction();

		// Saving to system data
		String sqlsystem = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)
				+ "?"
				+ ",?"
				+ ",?"
				+ ",'9,1"
				+ "',"
				+ "1"
				+ ","
				+ "?,"
				+ "?," + "?" + ");";

		// Same system-info insert as in SaveChangedData, with '9,1' in place of '7,1' and the
		// p_text_hugtsaanymedegdel_product label before the customer code.
		try {
			mydatbase.execSQL(sqlsystem, new Object[] { docDateTime2,
					getResources().getString(R.string.p_text_hugtsaanymedegdel_product) + " " + customerCode,
					session.getString(getResources().getString(
							R.string.loginPrefs_groupcode),treasurerCode),
					String.valueOf(System.currentTimeMillis()),
					session.getString(
							getResources().getString(R.string.session_KEY_IS_imeicode),"0"),
					session.getString(
							getResources().getString(R.string.loginPrefs_treasurer_code), "") });
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}

		mydatbase.close();

		session.putBoolean("isupdatecustlist", true);
	}

	/**
	 * Starts the dated-row save: shows a non-cancellable progress dialog, sends action "23" with
	 * the customer code twice through GPSTracker.SaveAndSendAction, and runs
	 * SaveChangedDataDismiss on a new thread. When the write returns, the UI thread replaces the
	 * progress dialog with a non-cancellable notice whose close button finishes the activity, so
	 * the screen closes after each completed save. The quantity save in onCreate uses action "21"
	 * the same way.
	 */
	public void SaveDismissConf() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = new ProgressDialog(ProductActiveCountActivity.this);
		progressDialog.setMessage(getResources().getString(
				R.string.text_save_data_wait));
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		gpsTracker = new GPSTracker(ProductActiveCountActivity.this);
		gpsTracker.SaveAndSendAction("23" + "," + customerCode + "," + customerCode);
		new Thread(new Runnable() {
			public void run() {
				SaveChangedDataDismiss();
				runOnUiThread(new Runnable() {

					public void run() {
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						AlertDialog alertDialog = new AlertDialog.Builder(
								ProductActiveCountActivity.this).create();
						alertDialog.setTitle(getResources().getString(
								R.string.p_app_txt_info));
						alertDialog.setMessage(getResources().getString(
								R.string.dtpsa_savedatatext));
						alertDialog
								.setIcon(R.drawable.ic_launcher);
						alertDialog.setCancelable(false);

						alertDialog.setCanceledOnTouchOutside(false);
						alertDialog.setButton(getResources().getString(
								R.string.btnClose),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {

										dialog.dismiss();
										ProductActiveCountActivity.this
												.finish();
									}
								});
						alertDialog.show();
					}

				});

			}

		}).start();

	}

	/**
	 * Formats a number for display with the default locale's grouping separator: no decimals when
	 * the value has no positive fraction, two decimals otherwise. In an English locale 2500.0
	 * gives "2,500" and 2500.257 gives "2,500.26". A negative value with a fraction has a negative
	 * difference from its int cast, so -2.5 uses the whole-number format and prints "-3". Values
	 * beyond the int range take two decimals because the cast saturates: 3000000000 prints
	 * "3,000,000,000.00".
	 */
	public String SetFormatView(double pnumber){
		String pFormat = "%,.0f";
		double pScale = pnumber - (int)pnumber;
		if (pScale > 0) {
			pFormat = "%,.2f";
		}
		return String.format(pFormat, pnumber);
	}

	/**
	 * Same rule without grouping: 2500.0 gives "2500" and 12.5 gives "12.50". The default locale
	 * still decides the decimal mark.
	 */
	public String SetFormatViewNoComma(double pnumber){
		String pFormat = "%.0f";
		double pScale = pnumber - (int)pnumber;
		if (pScale > 0) {
			pFormat = "%.2f";
		}
		return String.format(pFormat, pnumber);
	}

	/**
	 * Opens the dated-row dialog for the product at selectedIndex; the checkbox listeners call it
	 * when a product is checked in mode "1". Each of its five rows pairs a quantity field, a
	 * read-only date field preset to today and a label with unit price and price × quantity.
	 * Nothing is stored until Save, which replaces all dismissedList rows for this product with
	 * one row per quantity whose total is above zero and then redraws the list. Close only
	 * unchecks the checkbox that opened it.
	 */
	public void ShowDlgInput() {
		final Dialog dialog = new Dialog(ProductActiveCountActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.chnage_merchantdismissorder_input);
		dialog.setTitle(getResources().getString(
				R.string.p_text_hugtsaanymedegdel));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		Button savebutton = (Button) dialog.findViewById(R.id.savebtn);
		Button closebutton = (Button) dialog.findViewById(R.id.closebtn);
		Button addview = (Button) dialog.findViewById(R.id.addview);
		quantityRow1 = (RelativeLayout) dialog.findViewById(R.id.l1);
		quantityRow2 = (RelativeLayout) dialog.findViewById(R.id.l2);
		quantityRow3 = (RelativeLayout) dialog.findViewById(R.id.l3);
		quantityRow4 = (RelativeLayout) dialog.findViewById(R.id.l4);
		quantityRow5 = (RelativeLayout) dialog.findViewById(R.id.l5);
		// dialogStep is a field, so it is reset here; otherwise a second dialog would keep
		// counting from where the previous one stopped.
		dialogStep = 1;
		quantityRow2.setVisibility(LinearLayout.GONE);
		quantityRow3.setVisibility(LinearLayout.GONE);
		quantityRow4.setVisibility(LinearLayout.GONE);
		quantityRow5.setVisibility(LinearLayout.GONE);
		// The header names the product this dialog edits, with its barcode after the name.
		TextView prodcutname = (TextView) dialog.findViewById(R.id.prodcutname);
		prodcutname.setText("  "
				+ productList.get(selectedIndex).getProduct_name()
				+ " " + productList.get(selectedIndex).getBarcode());
		final Calendar c = Calendar.getInstance();
		SimpleDateFormat dfnormal = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
		final EditText qty = (EditText) dialog.findViewById(R.id.qnty);
		final EditText lastDate = (EditText) dialog.findViewById(R.id.lastdate);
		final TextView price = (TextView) dialog.findViewById(R.id.prices);
		// Starting total for the label: price times the field's current quantity, 0 while the
		// field is empty.
		double amount = ConvertStringToDouble(productList.get(selectedIndex).getPrice())
				* ConvertStringToDouble(qty.getText().toString().trim().replaceAll("\\s+", "").replace(",", ""));
		price.setText("  "  + getResources().getString(R.string.dtpsad_une)
						+ SetFormatView(ConvertStringToDouble(productList
										.get(selectedIndex).getPrice())) + "  "
				+ getResources().getString(R.string.dtpsad_dun)  + " "
				+ SetFormatView(amount));
		// TYPE_NULL keeps the keyboard away, so the date can only change through the picker opened
		// by a click.
		lastDate.setInputType(InputType.TYPE_NULL);
		lastDate.setText(dfnormal.format(c.getTime()));
		// Remembers this field so datePickerListener can fill it after showDialog(1).
		dateField1 = lastDate;
		lastDate.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Managed dialog id 1. onCreateDialog or onPrepareDialog turns the id into
				// activeDateField, which tells the listener which of the five fields gets the
				// date.
				showDialog(1);
			}
		});
		// Two watchers run: NumberTextWatcher handles the field's own text, and the watcher below
		// recomputes the total after each edit. Whitespace and commas are stripped before parsing,
		// so with a price of "2500" and a quantity of "1,200" the label shows 3,000,000 in an
		// English locale.
		qty.addTextChangedListener(new NumberTextWatcher(qty));
		qty.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				double amount = ConvertStringToDouble(productList
						.get(selectedIndex).getPrice())
						* ConvertStringToDouble(s.toString().trim()
						.replaceAll("\\s+", "").replace(",", ""));
				TextView price = (TextView) dialog.findViewById(R.id.prices);
				price.setText("  "
						+ getResources().getString(R.string.dtpsad_une)
						+ SetFormatView(ConvertStringToDouble(productList
								.get(selectedIndex).getPrice()))
						+ "  "
						+ getResources().getString(R.string.dtpsad_dun)
						+ " " + SetFormatView(amount));

			}
		});
		// Rows two to five repeat the first row's setup with their own views and picker ids 2 to
		// 5; each watcher updates the label it finds by the matching R.id.pricesN.
		final EditText qty1 = (EditText) dialog.findViewById(R.id.qnty1);
		final EditText lastDate1 = (EditText) dialog.findViewById(R.id.lastdate1);
		final TextView price1 = (TextView) dialog.findViewById(R.id.prices1);
		double amount1 = ConvertStringToDouble(productList.get(selectedIndex).getPrice())
				* ConvertStringToDouble(qty1.getText().toString().trim().replaceAll("\\s+", "").replace(",", ""));
		price1.setText("  "
				+ getResources().getString(R.string.dtpsad_une)
				+ SetFormatView(ConvertStringToDouble(productList.get(selectedIndex)
				.getPrice()))
				+ "  "
				+ getResources().getString(
				R.string.dtpsad_dun) + " "
				+ SetFormatView(amount1));
		lastDate1.setInputType(InputType.TYPE_NULL);
		lastDate1.setText(dfnormal.format(c.getTime()));
		// Stored as dateField2 for picker id 2; the next rows use dateField3 to dateField5 with
		// ids 3 to 5 in the same way.
		dateField2 = lastDate1;
		lastDate1.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				showDialog(2);
			}
		});
		qty1.addTextChangedListener(new NumberTextWatcher(qty1));
		qty1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				double amount = ConvertStringToDouble(productList
						.get(selectedIndex).getPrice())
						* ConvertStringToDouble(s.toString().trim()
						.replaceAll("\\s+", "").replace(",", ""));
				TextView price = (TextView) dialog.findViewById(R.id.prices1);
				price.setText("  "
						+ getResources().getString(R.string.dtpsad_une) + ""
						+ SetFormatView(ConvertStringToDouble(productList
						.get(selectedIndex).getPrice()))
						+ "  "
						+ getResources().getString(R.string.dtpsad_dun)
						+ " " + SetFormatView(amount));

			}
		});
		final EditText qty2 = (EditText) dialog.findViewById(R.id.qnty2);
		final EditText lastDate2 = (EditText) dialog.findViewById(R.id.lastdate2);
		final TextView price2 = (TextView) dialog.findViewById(R.id.prices2);
		double amount2 = ConvertStringToDouble(productList.get(selectedIndex).getPrice())
				* ConvertStringToDouble(qty2.getText().toString().trim().replaceAll("\\s+", "").replace(",", ""));
		price2.setText("  "
				+ getResources().getString(R.string.dtpsad_une)
				+ SetFormatView(ConvertStringToDouble(productList.get(
				selectedIndex).getPrice()))
				+ "  "
				+ getResources().getString(
				R.string.dtpsad_dun) + " "
				+ SetFormatView(amount2));
		lastDate2.setInputType(InputType.TYPE_NULL);
		lastDate2.setText(dfnormal.format(c.getTime()));
		dateField3 = lastDate2;
		lastDate2.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				showDialog(3);
			}
		});
		qty2.addTextChangedListener(new NumberTextWatcher(qty2));
		qty2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				double amount = ConvertStringToDouble(productList
						.get(selectedIndex).getPrice())
						* ConvertStringToDouble(s.toString().trim()
						.replaceAll("\\s+", "").replace(",", ""));
				TextView price = (TextView) dialog.findViewById(R.id.prices2);
				price.setText("  "
						+ getResources().getString(R.string.dtpsad_une) + ""
						+ SetFormatView(ConvertStringToDouble(productList
						.get(selectedIndex).getPrice()))
						+ "  "
						+ getResources().getString(R.string.dtpsad_dun)
						+ " " + SetFormatView(amount));

			}
		});
		final EditText qty3 = (EditText) dialog.findViewById(R.id.qnty3);
		final EditText lastDate3 = (EditText) dialog.findViewById(R.id.lastdate3);
		final TextView price3 = (TextView) dialog.findViewById(R.id.prices3);
		double amount3 = ConvertStringToDouble(productList.get(selectedIndex).getPrice())
				* ConvertStringToDouble(qty3.getText().toString().trim().replaceAll("\\s+", "").replace(",", ""));
		price3.setText("  "
				+ getResources().getString(R.string.dtpsad_une)
				+ SetFormatView(ConvertStringToDouble(productList.get(
				selectedIndex).getPrice()))
				+ "  "
				+ getResources().getString(
				R.string.dtpsad_dun) + " "
				+ SetFormatView(amount3));
		lastDate3.setInputType(InputType.TYPE_NULL);
		lastDate3.setText(dfnormal.format(c.getTime()));
		dateField4 = lastDate3;
		lastDate3.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				showDialog(4);
			}
		});
		qty3.addTextChangedListener(new NumberTextWatcher(qty3));
		qty3.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				double amount = ConvertStringToDouble(productList
						.get(selectedIndex).getPrice())
						* ConvertStringToDouble(s.toString().trim()
						.replaceAll("\\s+", "").replace(",", ""));
				TextView price = (TextView) dialog.findViewById(R.id.prices3);
				price.setText("  "
						+ getResources().getString(R.string.dtpsad_une) + ""
						+ SetFormatView(ConvertStringToDouble(productList
						.get(selectedIndex).getPrice()))
						+ "  "
						+ getResources().getString(R.string.dtpsad_dun)
						+ " " + SetFormatView(amount));

			}
		});
		final EditText qty4 = (EditText) dialog.findViewById(R.id.qnty4);
		final EditText lastDate4 = (EditText) dialog.findViewById(R.id.lastdate4);
		final TextView price4 = (TextView) dialog.findViewById(R.id.prices4);
		double amount4 = ConvertStringToDouble(productList.get(selectedIndex).getPrice())
				* ConvertStringToDouble(qty4.getText().toString().trim().replaceAll("\\s+", "").replace(",", ""));
		price4.setText("  "
				+ getResources().getString(R.string.dtpsad_une)
				+ SetFormatView(ConvertStringToDouble(productList.get(
				selectedIndex).getPrice()))
				+ "  "
				+ getResources().getString(
				R.string.dtpsad_dun) + " "
				+ SetFormatView(amount4));
		lastDate4.setInputType(InputType.TYPE_NULL);
		lastDate4.setText(dfnormal.format(c.getTime()));
		dateField5 = lastDate4;
		lastDate4.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				showDialog(5);
			}
		});
		qty4.addTextChangedListener(new NumberTextWatcher(qty4));
		qty4.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				double amount = ConvertStringToDouble(productList
						.get(selectedIndex).getPrice())
						* ConvertStringToDouble(s.toString().trim()
						.replaceAll("\\s+", "").replace(",", ""));
				TextView price = (TextView) dialog.findViewById(R.id.prices4);
				price.setText("  "
						+ getResources().getString(R.string.dtpsad_une) + ""
						+ SetFormatView(ConvertStringToDouble(productList
						.get(selectedIndex).getPrice()))
						+ "  "
						+ getResources().getString(R.string.dtpsad_dun)
						+ " " + SetFormatView(amount));

			}
		});
		// Each press reveals the next hidden row. After the fifth, dialogStep keeps rising but the
		// default case changes nothing. Save still reads hidden rows, and a row whose quantity is
		// empty gives a total of 0 and is skipped.
		addview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogStep = dialogStep+1;
				switch (dialogStep) {
					case 2:
						quantityRow2.setVisibility(LinearLayout.VISIBLE);
						break;
					case 3:
						quantityRow3.setVisibility(LinearLayout.VISIBLE);
						break;
					case 4:
						quantityRow4.setVisibility(LinearLayout.VISIBLE);
						break;
					case 5:
						quantityRow5.setVisibility(LinearLayout.VISIBLE);
						break;

					default:
						break;
				}
			}
		});
		// The views are looked up again by id; they are the same objects the setup code above
		// configured.
		savebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final EditText qty = (EditText) dialog.findViewById(R.id.qnty);
				final EditText lastDate = (EditText) dialog.findViewById(R.id.lastdate);
				final EditText qty1 = (EditText) dialog.findViewById(R.id.qnty1);
				final EditText lastDate1 = (EditText) dialog.findViewById(R.id.lastdate1);
				final EditText qty2 = (EditText) dialog.findViewById(R.id.qnty2);
				final EditText lastDate2 = (EditText) dialog.findViewById(R.id.lastdate2);
				final EditText qty3 = (EditText) dialog.findViewById(R.id.qnty3);
				final EditText lastDate3 = (EditText) dialog.findViewById(R.id.lastdate3);
				final EditText qty4 = (EditText) dialog.findViewById(R.id.qnty4);
				final EditText lastDate4 = (EditText) dialog.findViewById(R.id.lastdate4);
				boolean saveActive = false;
				// Collect first, then remove: removing from dismissedList inside its own for-each
				// loop would throw ConcurrentModificationException. This drops every earlier row
				// for the product, so saving the dialog replaces the product's previous entry
				// instead of adding to it.
				matchList.clear();
				for (ProductActiveCount productitem : dismissedList) {
					if (productitem
							.getProduct_code()
							.equals(productList.get(selectedIndex)
									.getProduct_code())) {
						matchList.add(productitem);
					}
				}
				for (ProductActiveCount productitem : matchList) {
					dismissedList.remove(productitem);
				}
				// One timestamp is shared by the product and by every row created in this save.
				Date datetimedocument = new Date();

				SimpleDateFormat formatterd = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");

				String datedocumenttext = formatterd
						.format(datetimedocument);
				// The product itself takes the save time as its document time.
				productList.get(selectedIndex).setDocdatetime(datedocumenttext);
				String quantity0 = qty.getText().toString().trim()
						.replaceAll("\\s+", "").replace(",", "");
				String lastdate0 = lastDate.getText().toString();
				double amount0 = ConvertStringToDouble(productList
						.get(selectedIndex).getPrice())
						* ConvertStringToDouble(quantity0);
				// A row is kept only when price × quantity is above zero, so an empty or zero
				// quantity, or a product priced at 0, adds nothing. With price "2500" and quantity
				// "4", amount0 is 10000.0 and the row stores "4", "2500" and "10000.0" together
				// with the picked date.
				if (amount0 > 0) { // Мерчант хугацаанымедэгдэл мөр

					// The new row copies the product's id, docnum, product code and name, company
					// code, position and status values, rownum and barcode, and adds this
					// activity's customer, treasurer and document date, the typed quantity, the
					// total, the picked date and the save time.
					ProductActiveCount dismissedItem = new ProductActiveCount(
							productList
									.get(selectedIndex)
									.getId(),
							productList
									.get(selectedIndex)
									.getDocnum(), customerCode,
							customerName, treasurerCode, docDate,
							productList
									.get(selectedIndex)
									.getProduct_code(),
							productList
									.get(selectedIndex)
									.getProduct_name(),
							quantity0,
							productList.get(
									selectedIndex)
									.getPrice(),
							Double.toString(amount0),
							lastdate0,
							formatterd.format(datetimedocument),
							"",
							productList.get(
									selectedIndex)
									.getCompanycode(),
							productList.get(
									selectedIndex)
									.getSend_lat(),
							productList.get(
									selectedIndex)
									.getSend_lan(),
							productList.get(selectedIndex)
									.getIs_gps(),
							productList.get(selectedIndex)
									.getIs_card(), productList
									.get(selectedIndex)
									.getRownum(), "1",
							productList.get(selectedIndex).getSelected(),
							productList.get(selectedIndex).getBarcode());
					dismissedList.add(dismissedItem);
					saveActive = true;
				}
				// Rows two to five are read the same way; each kept row becomes a separate entry,
				// so one product can hold up to five dated rows.
				String quantity1 = qty1.getText().toString().trim()
						.replaceAll("\\s+", "").replace(",", "");
				double amount1 = ConvertStringToDouble(productList
						.get(selectedIndex).getPrice())
						* ConvertStringToDouble(quantity1);

				String lastdate1 = lastDate1.getText().toString();
				if (amount1 > 0) {
					ProductActiveCount dismissedItem = new ProductActiveCount(
							productList
									.get(selectedIndex)
									.getId(),
							productList
									.get(selectedIndex)
									.getDocnum(),
							customerCode,
							customerName, treasurerCode,
							docDate,
							productList
									.get(selectedIndex)
									.getProduct_code(),
							productList
									.get(selectedIndex)
									.getProduct_name(),
							quantity1,
							productList.get(
									selectedIndex)
									.getPrice(),
							Double.toString(amount1),
							lastdate1,
							formatterd.format(datetimedocument),
							"",
							productList.get(
									selectedIndex)
									.getCompanycode(),
							productList.get(
									selectedIndex)
									.getSend_lat(),
							productList.get(
									selectedIndex)
									.getSend_lan(),
							productList.get(selectedIndex)
									.getIs_gps(),
							productList.get(selectedIndex)
									.getIs_card(),
							productList.get(selectedIndex)
									.getRownum(), "1",
							productList.get(selectedIndex).getSelected(),
							productList.get(selectedIndex).getBarcode());
					dismissedList.add(dismissedItem);
					saveActive = true;
				}

				String quantity2 = qty2.getText().toString().trim()
						.replaceAll("\\s+", "").replace(",", "");
				double amount2 = ConvertStringToDouble(productList
						.get(selectedIndex).getPrice())
						* ConvertStringToDouble(quantity2);
				String lastdate2 = lastDate2.getText().toString();
				if (amount2 > 0) {

					ProductActiveCount dismissedItem = new ProductActiveCount(
							productList
									.get(selectedIndex)
									.getId(),
							productList
									.get(selectedIndex)
									.getDocnum(),
							customerCode,
							customerName, treasurerCode,
							docDate,
							productList
									.get(selectedIndex)
									.getProduct_code(),
							productList
									.get(selectedIndex)
									.getProduct_name(),
							quantity2,
							productList.get(
									selectedIndex)
									.getPrice(),
							Double.toString(amount2),
							lastdate2,
							formatterd.format(datetimedocument),
							"",
							productList.get(
									selectedIndex)
									.getCompanycode(),
							productList.get(
									selectedIndex)
									.getSend_lat(),
							productList.get(
									selectedIndex)
									.getSend_lan(),
							productList.get(selectedIndex)
									.getIs_gps(),
							productList.get(selectedIndex)
									.getIs_card(),
							productList.get(selectedIndex)
									.getRownum(), "1",
							productList.get(selectedIndex).getSelected(),
							productList.get(selectedIndex).getBarcode());
					dismissedList.add(dismissedItem);
					saveActive = true;
				}

				String quantity3 = qty3.getText().toString().trim()
						.replaceAll("\\s+", "").replace(",", "");
				double amount3 = ConvertStringToDouble(productList
						.get(selectedIndex).getPrice())
						* ConvertStringToDouble(quantity3);
				String lastdate3 = lastDate3.getText().toString();

				if (amount3 > 0) {

					ProductActiveCount dismissedItem = new ProductActiveCount(
							productList
									.get(selectedIndex)
									.getId(),
							productList
									.get(selectedIndex)
									.getDocnum(),
							customerCode,
							customerName, treasurerCode,
							docDate,
							productList
									.get(selectedIndex)
									.getProduct_code(),
							productList
									.get(selectedIndex)
									.getProduct_name(),
							quantity3,
							productList.get(
									selectedIndex)
									.getPrice(),
							Double.toString(amount3),
							lastdate3,
							formatterd.format(datetimedocument),
							"",
							productList.get(
									selectedIndex)
									.getCompanycode(),
							productList.get(
									selectedIndex)
									.getSend_lat(),
							productList.get(
									selectedIndex)
									.getSend_lan(),
							productList.get(selectedIndex)
									.getIs_gps(),
							productList.get(selectedIndex)
									.getIs_card(),
							productList.get(selectedIndex)
									.getRownum(), "1",
							productList.get(selectedIndex).getSelected(),
							productList.get(selectedIndex).getBarcode());
					dismissedList.add(dismissedItem);
					saveActive = true;
				}

				String quantity4 = qty4.getText().toString().trim()
						.replaceAll("\\s+", "").replace(",", "");
				double amount4 = ConvertStringToDouble(productList
						.get(selectedIndex).getPrice())
						* ConvertStringToDouble(quantity4);
				String lastdate4 = lastDate4.getText().toString();
				if (amount4 > 0) {

					ProductActiveCount dismissedItem = new ProductActiveCount(
							productList
									.get(selectedIndex)
									.getId(),
							productList
									.get(selectedIndex)
									.getDocnum(),
							customerCode,
							customerName, treasurerCode,
							docDate,
							productList
									.get(selectedIndex)
									.getProduct_code(),
							productList
									.get(selectedIndex)
									.getProduct_name(),
							quantity4,
							productList.get(
									selectedIndex)
									.getPrice(),
							Double.toString(amount4),
							lastdate4,
							formatterd.format(datetimedocument),
							"",
							productList.get(
									selectedIndex)
									.getCompanycode(),
							productList.get(
									selectedIndex)
									.getSend_lat(),
							productList.get(
									selectedIndex)
									.getSend_lan(),
							productList.get(selectedIndex)
									.getIs_gps(),
							productList.get(selectedIndex)
									.getIs_card(),
							productList.get(selectedIndex)
									.getRownum(), "1",
							productList.get(selectedIndex).getSelected(),
							productList.get(selectedIndex).getBarcode());
					dismissedList.add(dismissedItem);
					saveActive = true;
				}

				// selectedItemView is the checkbox that opened this dialog. setChecked runs that
				// checkbox's listener when the state changes, so when no row was kept, unchecking
				// it makes the listener clear the product's selected flag.
				selectedItemView.setText(productList.get(
						selectedIndex)
						.getProduct_name());

				selectedItemView.setChecked(saveActive);
				// Rebuilds the list so the new rows appear under the product; the rebuild replaces
				// every checkbox, including selectedItemView, with new ones.
				TaskUpdateScreen(groupCode,searchText);
				dialog.dismiss();
			}
		});
		closebutton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Unchecking runs the checkbox listener, which clears the product's selected flag
				// whether or not the 1500 ms guard has expired; rows saved earlier for the product
				// are removed only when it has expired.
				selectedItemView.setChecked(false);
				dialog.dismiss();
			}
		});

		WindowManager.LayoutParams wmlp = dialog.getWindow()
				.getAttributes();
		wmlp.gravity = Gravity.TOP | Gravity.CENTER;

		dialog.show();
	}

	/**
	 * Rebuilds itemContainer from productList: each product whose name, barcode or code contains
	 * the lower-cased search text becomes a checkbox, followed by right-aligned lines for its
	 * dismissedList rows. With a non-empty groupid only products of that company are drawn,
	 * without headers; with an empty groupid all matching products are drawn, with a yellow
	 * company header where the company code changes. It ends by dismissing the progress dialog,
	 * acting on unsentCount and adding a spacer. It runs after loading, on search, spinner and
	 * toggle changes, and after dialog edits.
	 */
	@SuppressLint("ResourceType")
	public void TaskUpdateScreen(String groupid, String searchtext) {
		itemContainer.removeAllViews();
		// A null search is treated as empty, which matches every product.
		if (searchtext == null){
			searchtext = "";
		}
		String lcasesearch=searchtext.toLowerCase();
		String currentCompany = "";
		for (int i = 0; i < productList.size(); i++) {
			// Only the barcode is null-checked; the name and code are lower-cased directly and so
			// must be non-null. && binds tighter than ||, so the barcode null check and the
			// barcode match form one alternative.
			if (lcasesearch.equals("")
					|| productList.get(i).getProduct_name().toLowerCase().contains(lcasesearch)
					|| productList.get(i).getBarcode() != null && productList.get(i).getBarcode().toLowerCase().contains(lcasesearch)
					|| productList.get(i).getProduct_code().toLowerCase().contains(lcasesearch)) {
				boolean isEdited;
				// currentCompany holds the company of the previous matching product, and isEdited
				// marks the first product after a change of company code, which is where a header
				// goes. A list ordered by company gets one header per company; an unordered list
				// gets a header at every change.
				if (currentCompany.equals(productList.get(i).getCompanycode())) {

					isEdited = false;
				} else {
					currentCompany = productList.get(i).getCompanycode();
					isEdited = true;
				}
				// Stores the filter so later redraws reuse it.
				groupCode = groupid;

				// Company-filtered view: a product is drawn only when its company code equals
				// groupid, and no headers are added.
				if (groupid.length() > 0) {
					if (currentCompany.equals(groupid)) {
						RelativeLayout itemfr = new RelativeLayout(this);
						itemfr.setLayoutParams(new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
						itemfr.setBackgroundColor(Color.TRANSPARENT);
						CheckBox cb = new CheckBox(this);
						RelativeLayout.LayoutParams paramb = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						// The checkbox id is the product's index in productList; the listener uses
						// it to find the product again.
						cb.setId(i);
						paramb.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						paramb.setMargins(0,
								commonUtilities.convertDpToPx(5, displayMetrics), 0,
								commonUtilities.convertDpToPx(5, displayMetrics));
						cb.setLayoutParams(paramb);

						// Selected products in mode "0" show their quantity after the dtpsad_too
						// label, so a count of "3.0" prints as 3; in mode "1" the quantities
						// appear in the detail lines instead.
						if (productList.get(i).getSelected()) {
							double qnty = ConvertStringToDouble(productList
									.get(i).getCount());
							if (inputType.equals("1")) {
								cb.setText(productList.get(i)
										.getProduct_name() + " " + productList.get(i)
										.getBarcode());
							} else {
								cb.setText(productList.get(i)
										.getProduct_name() + " " + productList.get(i)
										.getBarcode() + " " + getResources()
										.getString(R.string.dtpsad_too) + " " + SetFormatView(qnty));
							}

						} else {
							cb.setText(productList.get(i).getProduct_name()
									+ " " + productList.get(i).getBarcode());
						}
						// The checked state is restored before the listener is attached, so
						// restoring it does not run the listener.
						cb.setChecked(productList.get(i).getSelected());
						cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@SuppressLint("ResourceType")
							public void onCheckedChanged(
									CompoundButton buttonView,
									boolean isChecked) {
								// Guard: a change within 1500 ms of the last accepted one is
								// undone by clearing the product's selected flag and unchecking.
								// Unchecking re-enters this listener inside the same window, which
								// only clears the flag again and returns, so the timer is not
								// restarted.
								long currentTimeMillis = SystemClock
										.elapsedRealtime();
								if (currentTimeMillis - lastSelectTime < 1500) {
									productList.get(buttonView.getId()).setSelected(false);
									buttonView.setChecked(false);
									return;
								} else {
									lastSelectTime = SystemClock.elapsedRealtime();

									productList.get(buttonView.getId())
											.setSelected(isChecked);
									// Records which product and checkbox the dialogs opened below
									// act on; both stay set until the next accepted change.
									selectedIndex = buttonView.getId();
									selectedItemView = buttonView;

									// Mode "1": checking opens ShowDlgInput, and unchecking
									// removes every dismissedList row with this product code and
									// redraws.
									if (inputType.equals("1")) {
										if (isChecked) {
											ShowDlgInput();
										} else {
											matchList.clear();
											for (ProductActiveCount productitem : dismissedList) {
												if (productitem
														.getProduct_code()
														.equals(productList
																.get(selectedIndex)
																.getProduct_code())) {
													matchList.add(productitem);
												}
											}
											for (ProductActiveCount productitem : matchList) {
												dismissedList.remove(productitem);
											}

											TaskUpdateScreen(groupCode,searchText);
										}
									} else {

										// Other modes: checking opens a quantity prompt, and
										// unchecking resets the count to "0" so SaveChangedData
										// leaves the product out.
										if (isChecked) {
											AlertDialog.Builder alert = new AlertDialog.Builder(ProductActiveCountActivity.this);
											alert.setCancelable(false);
											alert.setTitle(getResources()
													.getString(R.string.p_app_txt_tooshirhegoruulah));

											RelativeLayout.LayoutParams alparam = new RelativeLayout.LayoutParams(
													RelativeLayout.LayoutParams.MATCH_PARENT,
													RelativeLayout.LayoutParams.WRAP_CONTENT);

											TextView titl = new TextView(
													ProductActiveCountActivity.this);
											titl.setText("  " + productList.get(selectedIndex).getProduct_name()
													+ " "
													+ productList.get(selectedIndex).getBarcode());

											// Ids 160 and 161 let the input be placed below the
											// title inside the prompt's RelativeLayout.
											titl.setId(160);
											titl.setTextColor(Color.BLUE);
											titl.setTypeface(null,
													Typeface.BOLD);
											RelativeLayout tl = new RelativeLayout(
													ProductActiveCountActivity.this);
											tl.setLayoutParams(new RelativeLayout.LayoutParams(
													RelativeLayout.LayoutParams.WRAP_CONTENT,
													RelativeLayout.LayoutParams.WRAP_CONTENT));
											tl.addView(titl);

											final EditText input = new EditText(
													ProductActiveCountActivity.this);
											input.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
											input.setHint(getResources().getString(
															R.string.p_app_txt_tooshirhegoruulah));

											alparam.addRule(
													RelativeLayout.BELOW,
													titl.getId());

											input.setLayoutParams(alparam);
											input.setId(161);
											input.setHint(getResources().getString(
															R.string.p_app_txt_tooshirhegoruulah));

											tl.addView(input);

											alert.setView(tl);
											alert.setPositiveButton(
													getResources()
															.getString(R.string.p_app_txt_oruulah),
													new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													if (inputType
															.equals("1")) {
														double qnty = ConvertStringToDouble(input
																.getText()
																.toString()
																.trim()
																.replaceAll("\\s+",
																		"")
																.replace(",",
																		""));
														double amount = ConvertStringToDouble(productList
																.get(selectedIndex)
																.getPrice())
																* qnty;
														productList
																.get(selectedIndex)
																.setCount(Double
																		.toString(qnty));
														productList
																.get(selectedIndex)
																.setAmount(Double
																		.toString(amount));
														Date datetimedocument = new Date();
														SimpleDateFormat formatterd = new SimpleDateFormat(
																"yyyy-MM-dd HH:mm:ss");

														String datedocumenttext = formatterd
																.format(datetimedocument);
														productList
																.get(selectedIndex)
																.setDocdatetime(
																		datedocumenttext);
														if (selectedItemView != null) {
															selectedItemView
																	.setText(productList
																			.get(selectedIndex)
																			.getProduct_name()
																			+ "  \u0422\u043e\u043e: " + SetFormatView(qnty)
																			+ " x "
																			+ SetFormatView(ConvertStringToDouble(productList
																					.get(selectedIndex)
																					.getPrice()))
																			+ "="
																			+ SetFormatView(amount));
														}
													} else {
														// The typed quantity is parsed with whitespace and
														// commas removed. Zero, empty or negative input
														// becomes 1, so accepting this prompt records at
														// least one unit; an empty field saves "1.0".
														double qnty = ConvertStringToDouble(input
																.getText()
																.toString()
																.trim()
																.replaceAll("\\s+",
																		"")
																.replace(",",
																		""));
														if (qnty <= 0) {
															qnty = 1;
														}
														productList
																.get(selectedIndex)
																.setCount(Double
																		.toString(qnty));
														// The product's document time becomes the moment the
														// quantity was accepted.
														Date datetimedocument = new Date();
														SimpleDateFormat formatterd = new SimpleDateFormat(
																"yyyy-MM-dd HH:mm:ss");

														String datedocumenttext = formatterd
																.format(datetimedocument);
														productList
																.get(selectedIndex)
																.setDocdatetime(
																		datedocumenttext);
														if (selectedItemView != null) {
															selectedItemView
																	.setText(productList
																			.get(selectedIndex)
																			.getProduct_name()
																			+ " "
																			+ productList
																					.get(selectedIndex)
																					.getBarcode()
																			+ "  \u0422\u043e\u043e: " + SetFormatView(qnty));
														}
													}
												}
											});
											// Cancel resets the count to "0" and unchecks the box.
											// Unchecking runs the listener, and both of its paths
											// clear the product's selected flag, so the product is
											// neither counted by the save button nor written.
											alert.setNegativeButton(
													getResources()
															.getString(R.string.btnClose),
													new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													productList
															.get(selectedIndex)
															.setCount("0");
													if (selectedItemView != null) {
														selectedItemView
																.setText(productList
																		.get(selectedIndex)
																		.getProduct_name()
																		+ " "
																		+ productList
																				.get(selectedIndex)
																				.getBarcode());
														selectedItemView
																.setChecked(false);
													}
												}
											});
											alert.show();

										} else {
											productList.get(
															buttonView
																	.getId())
													.setCount("0");
											buttonView
													.setText(productList
															.get(buttonView
																	.getId())
															.getProduct_name()
															+ " "
															+ productList
																	.get(selectedIndex)
																	.getBarcode());

										}
									}
								}
							}
						});

						itemfr.addView(cb);
						itemContainer.addView(itemfr);
						// Detail lines: every dismissedList row with this product's code is drawn
						// under its checkbox as count x price = amount; date. Count "4", price
						// "2500" and amount "10000.0" read 4 x 2,500 = 10,000 in an English
						// locale, followed by the row's date.
						for (int i1 = 0; i1 < dismissedList.size(); i1++) {
							if (dismissedList
									.get(i1)
									.getProduct_code()
									.equals(productList.get(i)
											.getProduct_code())) {
								RelativeLayout rl = new RelativeLayout(
										this);
								RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.WRAP_CONTENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT);
								RelativeLayout.LayoutParams rlLabel = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.WRAP_CONTENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT);
								rlLabel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
								rl.setLayoutParams(rlParams);

								TextView tv = new TextView(this);
								tv.setText(SetFormatView(ConvertStringToDouble(dismissedList.get(i1).getCount()))
										+ " x "
										+ SetFormatView(ConvertStringToDouble(dismissedList.get(i1)
												.getPrice()))
										+ " = "
										+ SetFormatView(ConvertStringToDouble(dismissedList.get(i1)
														.getAmount()))
										+ "; "
										+ dismissedList.get(i1).getLastdate());
								// These ids start at 6000, so they differ from checkbox ids, which
								// are productList indices, as long as the list holds fewer than
								// 6000 products.
								tv.setId(i1 + 6000);
								tv.setLayoutParams(rlLabel);
								tv.setTypeface(null, Typeface.BOLD);

								rl.addView(tv);
								itemContainer.addView(rl);

							}

						}
					}
				} else {
					// Unfiltered view: every matching product is drawn, with a company header band
					// when companyNames has more than one entry.
					RelativeLayout itemfr = new RelativeLayout(this);
					itemfr.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
					itemfr.setBackgroundColor(Color.TRANSPARENT);

					if (companyNames.size() > 1) {
						if (isEdited) {
							RelativeLayout itemfr1 = new RelativeLayout(this);
							itemfr1.setLayoutParams(new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT));

							TextView topRule = new TextView(this);
							RelativeLayout.LayoutParams paramhr = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							// A black view one pixel high and screenWidth wide serves as the rule
							// above the company name; a second one follows below it.
							paramhr.height = 1;
							paramhr.width = screenWidth;
							paramhr.setMargins(0,
									commonUtilities.convertDpToPx(5, displayMetrics), 0,
									commonUtilities.convertDpToPx(10, displayMetrics));
							// Fixed ids 120, 121 and 122 let the name sit below the upper rule and
							// the lower rule sit below the name; every header reuses the same
							// three ids inside its own layout.
							topRule.setId(120);
							topRule.setLayoutParams(paramhr);
							topRule.requestLayout();
							topRule.setBackgroundColor(Color.BLACK);
							itemfr1.addView(topRule);
							// companyCodes and companyNames are index-aligned, so the code's
							// position gives the header label; if a code occurs twice, the last
							// position wins.
							int position = -1;
							for (int i1 = 0; i1 < companyCodes.size(); i1++) {
								if (companyCodes.get(i1).equals(
										currentCompany)) {
									position = i1;
								}
							}

							TextView isdeletednew = new TextView(this);
							RelativeLayout.LayoutParams paramisconnectednew = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);

							isdeletednew.setId(121);
							isdeletednew.setText(companyNames.get(position));
							paramisconnectednew.addRule(RelativeLayout.CENTER_HORIZONTAL);
							paramisconnectednew.addRule(RelativeLayout.BELOW,
									120);
							isdeletednew.setLayoutParams(paramisconnectednew);

							isdeletednew.setTextColor(Color.BLUE);
							isdeletednew.setTypeface(null, Typeface.BOLD);
							itemfr1.addView(isdeletednew);

							TextView bottomRule = new TextView(this);
							RelativeLayout.LayoutParams paramhr1 = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							paramhr1.height = 1;
							paramhr1.width = screenWidth;
							paramhr1.setMargins(0,
									commonUtilities.convertDpToPx(5, displayMetrics), 0,
									commonUtilities.convertDpToPx(10, displayMetrics));
							paramhr1.addRule(RelativeLayout.BELOW, 121);
							bottomRule.setId(122);
							bottomRule.setLayoutParams(paramhr1);
							bottomRule.requestLayout();
							bottomRule.setBackgroundColor(Color.BLACK);
							itemfr1.addView(bottomRule);

							itemfr1.setBackgroundColor(Color.YELLOW);
							itemContainer.addView(itemfr1);
						}
					}
					CheckBox cb = new CheckBox(this);
					RelativeLayout.LayoutParams paramb = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					cb.setId(i);
					paramb.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					if (companyNames.size() > 1) {
						if (isEdited) {
							paramb.addRule(RelativeLayout.BELOW, 122);
						}
					}
					paramb.setMargins(0,
							commonUtilities.convertDpToPx(5, displayMetrics), 0,
							commonUtilities.convertDpToPx(5, displayMetrics));
					cb.setLayoutParams(paramb);

					if (productList.get(i).getSelected()) {
						double qnty = ConvertStringToDouble(productList
								.get(i).getCount());
						if (inputType.equals("1")) {
							cb.setText(productList.get(i).getProduct_name()
									 + " " + productList.get(i).getBarcode());
						} else {
							cb.setText(
									productList.get(i).getProduct_name()
									 + " " + productList.get(i).getBarcode()
									+ " "
									+ getResources().getString(
											R.string.dtpsad_too)
									+ " " + SetFormatView(qnty));
						}

					} else {
						cb.setText(productList.get(i).getProduct_name()
								+ " " + productList.get(i).getBarcode());
					}
					cb.setChecked(productList.get(i).getSelected());

					// Same listener as in the filtered branch above, sharing lastSelectTime.
					cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							long currentTimeMillis = SystemClock
									.elapsedRealtime();
							if (currentTimeMillis - lastSelectTime < 1500) {
								productList.get(buttonView.getId())
										.setSelected(false);
								buttonView.setChecked(false);
								return;
							} else {
								lastSelectTime = SystemClock
										.elapsedRealtime();
								productList.get(buttonView.getId())
										.setSelected(isChecked);
								selectedIndex = buttonView.getId();
								selectedItemView = buttonView;
								if (inputType.equals("1")) {
									if (isChecked) {
										ShowDlgInput();
									} else {
										matchList.clear();
										for (ProductActiveCount productitem : dismissedList) {
											if (productitem
													.getProduct_code()
													.equals(productList
															.get(selectedIndex)
															.getProduct_code())) {
												matchList.add(productitem);
											}
										}
										for (ProductActiveCount productitem : matchList) {
											dismissedList
													.remove(productitem);
										}
										TaskUpdateScreen(groupCode,searchText);
									}
								} else {
									if (isChecked) {
										AlertDialog.Builder alert = new AlertDialog.Builder(ProductActiveCountActivity.this);
										alert.setCancelable(false);
										alert.setTitle(getResources()
												.getString(R.string.p_app_txt_tooshirhegoruulah));

										RelativeLayout.LayoutParams alparam = new RelativeLayout.LayoutParams(
												RelativeLayout.LayoutParams.MATCH_PARENT,
												RelativeLayout.LayoutParams.WRAP_CONTENT);

										TextView titl = new TextView(
												ProductActiveCountActivity.this);

										RelativeLayout.LayoutParams titparam = new RelativeLayout.LayoutParams(
												RelativeLayout.LayoutParams.WRAP_CONTENT,
												RelativeLayout.LayoutParams.WRAP_CONTENT);

										titl.setText("  " + productList.get(selectedIndex).getProduct_name()
												+ " "
												+ productList.get(selectedIndex).getBarcode());

										titl.setId(160);
										titl.setTextColor(Color.BLUE);
										titl.setTypeface(null,
												Typeface.BOLD);

										final EditText input = new EditText(
												ProductActiveCountActivity.this);
										input.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
										input.setHint(getResources().getString(
														R.string.p_app_txt_tooshirhegoruulah));

										alparam.addRule(
												RelativeLayout.BELOW,
												titl.getId());
										input.setLayoutParams(alparam);

										input.setHint(getResources().getString(
														R.string.p_app_txt_tooshirhegoruulah));

										RelativeLayout tl = new RelativeLayout(
												ProductActiveCountActivity.this);
										tl.setLayoutParams(new RelativeLayout.LayoutParams(
												RelativeLayout.LayoutParams.WRAP_CONTENT,
												RelativeLayout.LayoutParams.WRAP_CONTENT));
										tl.addView(titl);
										tl.addView(input);
										alert.setView(tl);
										alert.setPositiveButton(
												getResources()
														.getString(R.string.p_app_txt_oruulah),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														// This prompt strips whitespace but not commas;
														// ConvertStringToDouble removes commas anyway, so
														// the result matches the other prompts.
														double qnty = ConvertStringToDouble(input
																.getText()
																.toString()
																.trim()
																.replaceAll(
																		"\\s+",
																		""));
														if (qnty <= 0) {
															qnty = 1;
														}
														productList
																.get(selectedIndex)
																.setCount(Double
																		.toString(qnty));
														Date datetimedocument = new Date();
														SimpleDateFormat formatterd = new SimpleDateFormat(
																"yyyy-MM-dd HH:mm:ss");

														String datedocumenttext = formatterd
																.format(datetimedocument);
														productList
																.get(selectedIndex)
																.setDocdatetime(
																		datedocumenttext);
														if (selectedItemView != null) {
															selectedItemView
																	.setText(productList
																			.get(selectedIndex)
																			.getProduct_name()
																			+ " "
																			+ productList
																					.get(selectedIndex)
																					.getBarcode()
																			+ " "
																			+ getResources()
																					.getString(
																							R.string.dtpsad_too) + " " + SetFormatView(qnty));
														}
													}
												});
										alert.setNegativeButton(
												getResources()
														.getString(R.string.btnClose),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														productList
																.get(selectedIndex)
																.setCount("0");
														if (selectedItemView != null) {
															selectedItemView
																	.setText(productList
																			.get(selectedIndex)
																			.getProduct_name()
																			+ " "
																			+ productList
																					.get(selectedIndex)
																					.getBarcode());
															selectedItemView
																	.setChecked(false);
														}
													}
												});
										alert.show();

									} else {
										productList.get(buttonView.getId())
												.setCount("0");
										buttonView
												.setText(productList
														.get(buttonView
																.getId())
														.getProduct_name()
														+ " "
														+ productList
																.get(selectedIndex)
																.getBarcode());

									}
								}
							}
						}
					});
					itemfr.addView(cb);
					itemContainer.addView(itemfr);

					for (int i2 = 0; i2 < dismissedList.size(); i2++) {
						if (dismissedList
								.get(i2)
								.getProduct_code()
								.equals(productList.get(i)
										.getProduct_code())) {
							RelativeLayout rl = new RelativeLayout(this);
							RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							RelativeLayout.LayoutParams rlLabel = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							rlLabel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							rl.setLayoutParams(rlParams);

							TextView tv = new TextView(this);
							tv.setText(SetFormatView(ConvertStringToDouble(dismissedList.get(i2).getCount()))
									+ " x "
									+ SetFormatView(ConvertStringToDouble(dismissedList.get(i2).getPrice()))
									+ " = "
									+ SetFormatView(ConvertStringToDouble(dismissedList.get(i2).getAmount()))
									+ "; "
									+ dismissedList.get(i2).getLastdate());
							tv.setLayoutParams(rlLabel);
							tv.setTypeface(null, Typeface.BOLD);
							tv.setId(i2 + 6000);
							rl.addView(tv);

							itemContainer.addView(rl);
						}

					}
				}
			}
		}
		// Closes the loading dialog opened by the load task once the first draw is done; on later
		// redraws it is already closed.
		if (progressDialog != null)
			progressDialog.dismiss();
		// Runs on every redraw, including each search keystroke: while unsentCount is above zero
		// the warning appears again and its close button disables saveButton; otherwise saveButton
		// is enabled.
		if (unsentCount > 0) {
			AlertDialog alertDialog = new AlertDialog.Builder(ProductActiveCountActivity.this).create();
			alertDialog.setTitle(getResources().getString(R.string.text_ankhaar));
			alertDialog.setMessage(getResources().getString(R.string.p_app_txt_sendednoedit));
			alertDialog.setIcon(R.drawable.ic_launcher);
			alertDialog.setCancelable(false);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setButton(getResources().getString(R.string.btnClose),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							saveButton.setEnabled(false);

						}
					});
			alertDialog.show();
		} else {
			saveButton.setEnabled(true);
		}

		// An empty view with a 50 dp top margin ends the list; ViewBySelected does not add it.
		RelativeLayout itmparam1 = new RelativeLayout(this);
		RelativeLayout.LayoutParams paramhr1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

		paramhr1.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
				itmparam1.getResources().getDisplayMetrics());
		itmparam1.setLayoutParams(paramhr1);
		itemContainer.addView(itmparam1);

	}

	/**
	 * Draws only products whose selected flag is set, ignoring the search text, with the same
	 * checkbox, header and detail-line layout as TaskUpdateScreen. Its checkboxes guard on
	 * lastViewToggleTime instead of lastSelectTime, and in mode "1" unchecking redraws through
	 * TaskUpdateScreen, which shows the full filtered list.
	 */
	public void ViewBySelected(String groupid) {
		itemContainer.removeAllViews();
		String currentCompany = "";
		for (int i = 0; i < productList.size(); i++) {
			boolean isEdited;
			// Unselected products never start a header and never change currentCompany, so headers
			// follow company changes among selected products only.
			if (!productList.get(i).getSelected() || currentCompany.equals(productList.get(i).getCompanycode())) {
				isEdited = false;
			} else {
				currentCompany = productList.get(i).getCompanycode();
				isEdited = true;
			}
			groupCode = groupid;
			if (productList.get(i).getSelected()) {
				if (groupid.length() > 0) {
					if (currentCompany.equals(groupid)) {
						RelativeLayout itemfr = new RelativeLayout(this);
						itemfr.setLayoutParams(new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
						itemfr.setBackgroundColor(Color.TRANSPARENT);
						CheckBox cb = new CheckBox(this);

						RelativeLayout.LayoutParams paramb = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);

						cb.setId(i);
						paramb.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						paramb.setMargins(0,
								commonUtilities.convertDpToPx(5, displayMetrics), 0,
								commonUtilities.convertDpToPx(5, displayMetrics));
						cb.setLayoutParams(paramb);
						if (productList.get(i).getSelected()) {
							double qnty = ConvertStringToDouble(productList
									.get(i).getCount());
							if (inputType.equals("1")) {
								cb.setText(productList.get(i)
										.getProduct_name() + " " + productList.get(i)
										.getBarcode());
							} else {
								cb.setText(productList.get(i)
										.getProduct_name() + " " + productList.get(i)
										.getBarcode() + " " + getResources()
										.getString(R.string.dtpsad_too) + " " + SetFormatView(qnty));
							}

						} else {
							cb.setText(productList.get(i).getProduct_name()
									+ " " + productList.get(i).getBarcode());
						}
						cb.setChecked(productList.get(i).getSelected());
						cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@SuppressLint("ResourceType")
							public void onCheckedChanged(
									CompoundButton buttonView,
									boolean isChecked) {
								long currentTimeMillis = SystemClock
										.elapsedRealtime();
								// lastViewToggleTime is also set by the customer-name toggle, so a
								// checkbox change within 1500 ms of switching views is undone.
								if (currentTimeMillis - lastViewToggleTime < 1500) {
									productList.get(buttonView.getId()).setSelected(false);
									buttonView.setChecked(false);
									return;
								} else {
									lastViewToggleTime = SystemClock.elapsedRealtime();
									productList.get(buttonView.getId())
											.setSelected(isChecked);
									selectedIndex = buttonView.getId();
									selectedItemView = buttonView;
									if (inputType.equals("1")) {
										if (isChecked) {
											ShowDlgInput();
										} else {
											matchList.clear();
											for (ProductActiveCount productitem : dismissedList) {
												if (productitem
														.getProduct_code()
														.equals(productList
																.get(selectedIndex)
																.getProduct_code())) {
													matchList.add(productitem);
												}
											}
											// removeAll drops every row equal to one in matchList,
											// the same result as the removal loops elsewhere.
											dismissedList.removeAll(matchList);

											TaskUpdateScreen(groupCode,searchText);
										}
									} else {
										if (isChecked) {
											AlertDialog.Builder alert = new AlertDialog.Builder(ProductActiveCountActivity.this);
											alert.setCancelable(false);
											alert.setTitle(getResources()
													.getString(R.string.p_app_txt_tooshirhegoruulah));
											RelativeLayout.LayoutParams alparam = new RelativeLayout.LayoutParams(
													RelativeLayout.LayoutParams.MATCH_PARENT,
													RelativeLayout.LayoutParams.WRAP_CONTENT);

											TextView titl = new TextView(
													ProductActiveCountActivity.this);
											// This prompt's title shows the product name without
											// the barcode.
											titl.setText("  "
													+ productList.get(selectedIndex).getProduct_name());

											titl.setId(160);
											titl.setTextColor(Color.BLUE);
											titl.setTypeface(null,
													Typeface.BOLD);
											RelativeLayout tl = new RelativeLayout(
													ProductActiveCountActivity.this);
											tl.setLayoutParams(new RelativeLayout.LayoutParams(
													RelativeLayout.LayoutParams.WRAP_CONTENT,
													RelativeLayout.LayoutParams.WRAP_CONTENT));
											tl.addView(titl);

											final EditText input = new EditText(
													ProductActiveCountActivity.this);
											input.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
											input.setHint(getResources().getString(
															R.string.p_app_txt_tooshirhegoruulah));

											alparam.addRule(
													RelativeLayout.BELOW,
													titl.getId());

											input.setLayoutParams(alparam);
											input.setId(161);
											input.setHint(getResources().getString(
															R.string.p_app_txt_tooshirhegoruulah));

											tl.addView(input);

											alert.setView(tl);
											alert.setPositiveButton(
													getResources()
															.getString(R.string.p_app_txt_oruulah),
													new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													if (inputType
															.equals("1")) {
														double qnty = ConvertStringToDouble(input
																.getText()
																.toString()
																.trim()
																.replaceAll("\\s+",
																		"")
																.replace(",",
																		""));
														double amount = ConvertStringToDouble(productList
																.get(selectedIndex)
																.getPrice())
																* qnty;
														productList
																.get(selectedIndex)
																.setCount(Double
																		.toString(qnty));
														productList
																.get(selectedIndex)
																.setAmount(Double
																		.toString(amount));
														Date datetimedocument = new Date();
														SimpleDateFormat formatterd = new SimpleDateFormat(
																"yyyy-MM-dd HH:mm:ss");

														String datedocumenttext = formatterd
																.format(datetimedocument);
														productList
																.get(selectedIndex)
																.setDocdatetime(
																		datedocumenttext);
														if (selectedItemView != null) {
															selectedItemView
																	.setText(productList
																			.get(selectedIndex)
																			.getProduct_name()
																			+ "  \u0422\u043e\u043e: " + SetFormatView(qnty)
																			+ " x "
																			+ SetFormatView(ConvertStringToDouble(productList
																					.get(selectedIndex)
																					.getPrice()))
																			+ "="
																			+ SetFormatView(amount));
														}
													} else {
														double qnty = ConvertStringToDouble(input
																.getText()
																.toString()
																.trim()
																.replaceAll("\\s+",
																		"")
																.replace(",",
																		""));
														if (qnty <= 0) {
															qnty = 1;
														}
														productList
																.get(selectedIndex)
																.setCount(Double
																		.toString(qnty));
														Date datetimedocument = new Date();
														SimpleDateFormat formatterd = new SimpleDateFormat(
																"yyyy-MM-dd HH:mm:ss");

														String datedocumenttext = formatterd
																.format(datetimedocument);
														productList
																.get(selectedIndex)
																.setDocdatetime(
																		datedocumenttext);
														if (selectedItemView != null) {
															selectedItemView
																	.setText(productList
																			.get(selectedIndex)
																			.getProduct_name()
																			+ "  \u0422\u043e\u043e: " + SetFormatView(qnty));
														}
													}
												}
											});
											alert.setNegativeButton(
													getResources()
															.getString(R.string.btnClose),
													new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													productList
															.get(selectedIndex)
															.setCount("0");
													if (selectedItemView != null) {
														selectedItemView
																.setText(productList
																		.get(selectedIndex)
																		.getProduct_name());
														selectedItemView
																.setChecked(false);
													}
												}
											});
											alert.show();

										} else {
											// Unchecking resets the count to "0" and shows the
											// bare product name.
											productList.get(buttonView.getId()).setCount("0");
											buttonView.setText(productList.get(buttonView.getId()).getProduct_name());

										}
									}
								}
							}
						});

						itemfr.addView(cb);
						itemContainer.addView(itemfr);
						for (int i1 = 0; i1 < dismissedList.size(); i1++) {
							if (dismissedList
									.get(i1)
									.getProduct_code()
									.equals(productList.get(i)
											.getProduct_code())) {
								RelativeLayout rl = new RelativeLayout(
										this);
								RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.WRAP_CONTENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT);
								RelativeLayout.LayoutParams rlLabel = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.WRAP_CONTENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT);
								rlLabel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
								rl.setLayoutParams(rlParams);

								TextView tv = new TextView(this);
								tv.setText(SetFormatView(ConvertStringToDouble(dismissedList.get(i1).getCount()))
										+ " x "
										+ SetFormatView(ConvertStringToDouble(dismissedList.get(i1).getPrice()))
										+ " = "
										+ SetFormatView(ConvertStringToDouble(dismissedList.get(i1).getAmount()))
										+ "; "
										+ dismissedList.get(i1)
												.getLastdate());
								tv.setId(i1 + 6000);
								tv.setLayoutParams(rlLabel);
								tv.setTypeface(null, Typeface.BOLD);
								rl.addView(tv);

								itemContainer.addView(rl);
							}

						}
					}
				} else {
					RelativeLayout itemfr = new RelativeLayout(this);
					itemfr.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
					itemfr.setBackgroundColor(Color.TRANSPARENT);

					if (companyNames.size() > 1) {
						if (isEdited) {
							RelativeLayout itemfr1 = new RelativeLayout(this);
							itemfr1.setLayoutParams(new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT));

							TextView topRule = new TextView(this);
							RelativeLayout.LayoutParams paramhr = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							paramhr.height = 1;
							paramhr.width = screenWidth;
							paramhr.setMargins(0,
									commonUtilities.convertDpToPx(5, displayMetrics), 0,
									commonUtilities.convertDpToPx(10, displayMetrics));
							topRule.setId(120);
							topRule.setLayoutParams(paramhr);
							topRule.requestLayout();
							topRule.setBackgroundColor(Color.BLACK);
							itemfr1.addView(topRule);
							int position=-1;
							for (int i1 = 0; i1 < companyCodes.size(); i1++) {
								if (companyCodes.get(i1).equals(
										currentCompany)) {
									position = i1;
								}
							}

							TextView isdeletednew = new TextView(this);
							RelativeLayout.LayoutParams paramisconnectednew = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);

							isdeletednew.setId(121);
							isdeletednew.setText(companyNames.get(position));
							paramisconnectednew.addRule(RelativeLayout.CENTER_HORIZONTAL);
							paramisconnectednew.addRule(RelativeLayout.BELOW, 120);
							isdeletednew.setLayoutParams(paramisconnectednew);

							isdeletednew.setTextColor(Color.BLUE);
							isdeletednew.setTypeface(null, Typeface.BOLD);
							itemfr1.addView(isdeletednew);

							TextView bottomRule = new TextView(this);
							RelativeLayout.LayoutParams paramhr1 = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							paramhr1.height = 1;
							paramhr1.width = screenWidth;
							paramhr1.setMargins(0,
									commonUtilities.convertDpToPx(5, displayMetrics), 0,
									commonUtilities.convertDpToPx(10, displayMetrics));
							paramhr1.addRule(RelativeLayout.BELOW, 121);
							bottomRule.setId(122);
							bottomRule.setLayoutParams(paramhr1);
							bottomRule.requestLayout();
							bottomRule.setBackgroundColor(Color.BLACK);
							itemfr1.addView(bottomRule);

							itemfr1.setBackgroundColor(Color.YELLOW);
							itemContainer.addView(itemfr1);
						}
					}
					CheckBox cb = new CheckBox(this);
					RelativeLayout.LayoutParams paramb = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					cb.setId(i);
					paramb.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					if (companyNames.size() > 1) {
						if (isEdited) {
							paramb.addRule(RelativeLayout.BELOW, 122);
						}
					}
					paramb.setMargins(0,
							commonUtilities.convertDpToPx(5, displayMetrics), 0,
							commonUtilities.convertDpToPx(5, displayMetrics));
					cb.setLayoutParams(paramb);
					if (productList.get(i).getSelected()) {
						double qnty = ConvertStringToDouble(productList
								.get(i).getCount());
						if (inputType.equals("1")) {
							cb.setText(productList.get(i).getProduct_name()
									 + " " + productList.get(i).getBarcode());
						} else {
							cb.setText(
									productList.get(i).getProduct_name()
									 + " " + productList.get(i).getBarcode()
										+ " "
										+ getResources().getString(
												R.string.dtpsad_too) + " " + SetFormatView(qnty));
						}

					} else {
						cb.setText(productList.get(i).getProduct_name()
								+ " " + productList.get(i).getBarcode());
					}
					cb.setChecked(productList.get(i).getSelected());
					cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							long currentTimeMillis = SystemClock
									.elapsedRealtime();
							if (currentTimeMillis - lastViewToggleTime < 1500) {
								productList.get(buttonView.getId())
										.setSelected(false);
								buttonView.setChecked(false);
								return;
							} else {
								lastViewToggleTime = SystemClock
										.elapsedRealtime();
								productList.get(buttonView.getId())
										.setSelected(isChecked);
								selectedIndex = buttonView.getId();
								selectedItemView = buttonView;
								if (inputType.equals("1")) {
									if (isChecked) {
										ShowDlgInput();
									} else {
										matchList.clear();
										for (ProductActiveCount productitem : dismissedList) {
											if (productitem
													.getProduct_code()
													.equals(productList
															.get(selectedIndex)
															.getProduct_code())) {
												matchList.add(productitem);
											}
										}
										for (ProductActiveCount productitem : matchList) {
											dismissedList.remove(productitem);
										}
										TaskUpdateScreen(groupCode,searchText);
									}
								} else {
									if (isChecked) {
										AlertDialog.Builder alert = new AlertDialog.Builder(ProductActiveCountActivity.this);
										alert.setCancelable(false);
										alert.setTitle(getResources()
												.getString(R.string.p_app_txt_tooshirhegoruulah));
										RelativeLayout.LayoutParams alparam = new RelativeLayout.LayoutParams(
												RelativeLayout.LayoutParams.MATCH_PARENT,
												RelativeLayout.LayoutParams.WRAP_CONTENT);

										TextView titl = new TextView(
												ProductActiveCountActivity.this);

										RelativeLayout.LayoutParams titparam = new RelativeLayout.LayoutParams(
												RelativeLayout.LayoutParams.WRAP_CONTENT,
												RelativeLayout.LayoutParams.WRAP_CONTENT);

										titl.setText("  " + productList.get(selectedIndex).getProduct_name());

										titl.setId(160);
										titl.setTextColor(Color.BLUE);
										titl.setTypeface(null,
												Typeface.BOLD);

										final EditText input = new EditText(
												ProductActiveCountActivity.this);
										input.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
										input.setHint(getResources().getString(
														R.string.p_app_txt_tooshirhegoruulah));

										alparam.addRule(
												RelativeLayout.BELOW,
												titl.getId());

										input.setLayoutParams(alparam);
										input.setHint(getResources().getString(
														R.string.p_app_txt_tooshirhegoruulah));

										RelativeLayout tl = new RelativeLayout(
												ProductActiveCountActivity.this);
										tl.setLayoutParams(new RelativeLayout.LayoutParams(
												RelativeLayout.LayoutParams.WRAP_CONTENT,
												RelativeLayout.LayoutParams.WRAP_CONTENT));
										tl.addView(titl);
										tl.addView(input);
										alert.setView(tl);
										alert.setPositiveButton(
												getResources()
														.getString(R.string.p_app_txt_oruulah),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														double qnty = ConvertStringToDouble(input
																.getText()
																.toString()
																.trim()
																.replaceAll(
																		"\\s+",
																		""));
														if (qnty <= 0) {
															qnty = 1;
														}
														productList
																.get(selectedIndex)
																.setCount(Double
																		.toString(qnty));
														Date datetimedocument = new Date();
														SimpleDateFormat formatterd = new SimpleDateFormat(
																"yyyy-MM-dd HH:mm:ss");

														String datedocumenttext = formatterd
																.format(datetimedocument);
														productList
																.get(selectedIndex)
																.setDocdatetime(
																		datedocumenttext);
														if (selectedItemView != null) {
															selectedItemView
																	.setText(productList
																			.get(selectedIndex)
																			.getProduct_name()
																			+ " "
																			+ getResources()
																					.getString(
																							R.string.dtpsad_too) + " " + SetFormatView(qnty));
														}
													}
												});
										alert.setNegativeButton(
												getResources()
														.getString(R.string.btnClose),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														productList
																.get(selectedIndex)
																.setCount("0");
														if (selectedItemView != null) {
															selectedItemView
																	.setText(productList
																			.get(selectedIndex)
																			.getProduct_name());
															selectedItemView
																	.setChecked(false);
														}
													}
												});
										alert.show();

									} else {
										productList.get(buttonView.getId())
												.setCount("0");
										buttonView
												.setText(productList
														.get(buttonView
																.getId())
														.getProduct_name());

									}
								}
							}
						}
					});
					itemfr.addView(cb);
					itemContainer.addView(itemfr);

					for (int i2 = 0; i2 < dismissedList.size(); i2++) {
						if (dismissedList
								.get(i2)
								.getProduct_code()
								.equals(productList.get(i).getProduct_code())) {
							RelativeLayout rl = new RelativeLayout(this);
							RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							RelativeLayout.LayoutParams rlLabel = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							rlLabel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							rl.setLayoutParams(rlParams);

							TextView tv = new TextView(this);
							tv.setText(SetFormatView(ConvertStringToDouble(dismissedList.get(i2).getCount()))
									+ " x "
									+ SetFormatView(ConvertStringToDouble(dismissedList.get(i2).getPrice()))
									+ " = "
									+ SetFormatView(ConvertStringToDouble(dismissedList.get(i2).getAmount()))
									+ "; "
									+ dismissedList.get(i2).getLastdate());
							tv.setLayoutParams(rlLabel);
							tv.setTypeface(null, Typeface.BOLD);
							tv.setId(i2 + 6000);
							rl.addView(tv);

							itemContainer.addView(rl);
						}

					}
				}
			}
		}
		// Same ending as TaskUpdateScreen: close the loading dialog, then warn about unsentCount
		// or enable saveButton, but without the trailing spacer.
		if (progressDialog != null)
			progressDialog.dismiss();
		if (unsentCount > 0) {
			AlertDialog alertDialog = new AlertDialog.Builder(ProductActiveCountActivity.this).create();
			alertDialog.setTitle(getResources().getString(R.string.text_ankhaar));
			alertDialog.setMessage(getResources().getString(R.string.p_app_txt_sendednoedit));
			alertDialog.setIcon(R.drawable.ic_launcher);
			alertDialog.setCancelable(false);

			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setButton(getResources().getString(R.string.btnClose),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							saveButton.setEnabled(false);
						}
					});
			alertDialog.show();
		} else {
			saveButton.setEnabled(true);
		}

	}

	/**
	 * Sets up the screen for one customer: reads session and intent values, builds the company
	 * spinner, reads the shop position from the database and starts the loader chosen by
	 * inputType. The loader fills productList asynchronously, so until its onPostExecute runs the
	 * spinner and search handlers see an empty list. The handlers set at the end close the screen,
	 * switch between the full and the selected-only list, and save.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_product_active_count);
		Date datetimedocument = new Date();
		SimpleDateFormat formatterd = new SimpleDateFormat("yyyy-MM-dd");
		docDate = formatterd.format(datetimedocument);
		session = SessionManager.getInstance(this,
				getResources().getString(R.string.session_PREF_NAME));
		productList.clear();
		dismissedList.clear();
		MainActivity.curopenactivity = this;
		// On API levels above 34 the root layout is moved down by 35 dp.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.relativeLayout1gmap);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35,
					mainLayout.getResources().getDisplayMetrics());
			mainLayout.setLayoutParams(params);
		}
		
		treasurerCode = session.getString(
				getResources().getString(R.string.loginPrefs_treasurer_code), "");
		if (!session.getString(
                getResources().getString(R.string.custcardinfo_cardnumber), "").equals("")) {
			cardStatus = getResources().getString(R.string.dtpsa_tiim);
		} else {
			cardStatus = getResources().getString(R.string.dtpsa_uguij);
		}

		locationStatus = getResources().getString(R.string.dtpsa_uguij);

		Button backbuttontakepic = (Button) findViewById(R.id.backbuttontakepic);
		Button button2 = (Button) findViewById(R.id.buttontakepicback);
		searchEdit = (EditText) findViewById(R.id.searchtxtview);
		saveButton = (Button) findViewById(R.id.savebtncust);
		footerLayout = (RelativeLayout) findViewById(R.id.viewfooterl);
		selectedOnly = false;
		// screenWidth comes from Display.getWidth and sets the width of the header rules.
		Display display = getWindowManager().getDefaultDisplay();
		displayMetrics = getResources().getDisplayMetrics();
		screenWidth = display.getWidth();
		commonUtilities = new CommonUtilities();
		Intent mainIntent = getIntent();

		itemContainer = (LinearLayout) findViewById(R.id.mainlayoutcm);

		customerCode = mainIntent.getStringExtra("costumercode");
		priceCode = mainIntent.getStringExtra("costumerpricecode");
		customerName = mainIntent.getStringExtra("cut_name");
		payType = mainIntent.getStringExtra("paytype");
		category = mainIntent.getStringExtra("cat");
		inputType = mainIntent.getStringExtra("inputtype");
		if (priceCode == null) {
			priceCode = session.getString(getResources().getString(R.string.loginPrefs_price_code),"p0002");
		}
		if (priceCode.length()==0 || priceCode.isEmpty()) {
			priceCode = session.getString(getResources().getString(R.string.loginPrefs_price_code),"p0002");
		}

		if (category == null) {
			category = "";
		}

		Spinner selectedcompanyname = (Spinner) findViewById(R.id.selectedcomname);
		customerNameView = (TextView) findViewById(R.id.custname);
		customerNameView.setText(getResources().getString(R.string.dtpsa_custname) + " "
						+ customerCode + " " + customerName + " - " + category
				+ "(" + docDate + ")");
		// "0" labels the back button and the tracked screen name with p_app_txt_toroljilt; any
		// other value uses p_text_hugtsaanymedegdel_product.
		if (inputType.equals("0")) {
			backbuttontakepic.setText(getResources().getString(R.string.p_app_txt_toroljilt));
			AppController.getInstance().trackScreenView(getResources().getString(R.string.p_app_txt_toroljilt));
		} else {
			backbuttontakepic.setText(getResources().getString(R.string.p_text_hugtsaanymedegdel_product));
			AppController.getInstance().trackScreenView(getResources().getString(R.string.p_text_hugtsaanymedegdel_product));
		}

		// Spinner entry 0 is the text_allview label with code "", which TaskUpdateScreen treats as
		// no company filter. Rows of sql_sel_group_company follow, column 1 as label and column 0
		// as code.
		companyNames.clear();
		companyCodes.clear();
		companyNames.add(getResources().getString(R.string.text_allview));
		companyCodes.add("");
		DatabaseHelper db = new DatabaseHelper(ProductActiveCountActivity.this);
		SQLiteDatabase mydatbase = db.getReadableDatabase();
		Cursor cursor1 = mydatbase.rawQuery(
				getResources().getString(R.string.sql_sel_group_company),
				new String[] { treasurerCode });
		if (cursor1 != null) {
			if (cursor1.getCount() > 0) {
				cursor1.moveToFirst();
				while (cursor1.isAfterLast() == false) {
					companyNames.add(cursor1.getString(1));
					companyCodes.add(cursor1.getString(0));
					cursor1.moveToNext();
				}
			}
			cursor1.close();
		}
		// When the query adds no company, the session's company name is added with the fixed code
		// "11", so the spinner always has at least two entries.
		if (companyNames.size() == 1) {
			companyNames.add(session.getString(
							getResources().getString(R.string.loginPrefs_companyname),
                    ""));
			companyCodes.add("11");
		}

		CharSequence[] cs = companyNames.toArray(new CharSequence[companyNames
				.size()]);

		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_spinner_item, cs);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Set Adapter
		selectedcompanyname.setAdapter(adapter);
		// Each change stores the lower-cased text and redraws with the current company filter.
		// productList is empty until a loader finishes, so typing before then draws no products.
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
									  int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
										  int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
				searchText = text;
				TaskUpdateScreen(groupCode,text);
			}
		});
		selectedcompanyname.setSelection(0);
		selectedcompanyname
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					// A spinner reports its initial selection once laid out; the size check skips
					// that call while no products are loaded, and the load task then draws the
					// list itself.
					@Override
					public void onItemSelected(AdapterView<?> adapter, View v,
											   int position, long id) {

						// On selecting a spinner item
						if (productList.size() > 0) {
							TaskUpdateScreen(companyCodes.get(adapter
									.getSelectedItemPosition()),searchText);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		itemContainer.removeAllViews();

		// Columns 5 and 6 of each returned row become the shop coordinates, and setViewloc
		// recomputes the position status for them, so with several rows the last one decides.
		Cursor cursor = mydatbase.rawQuery(
				getResources().getString(R.string.appinfo_takeimg_customer_img_select),
				new String[] { treasurerCode, customerCode });
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					cursor.getString(22);
					shopLatString = cursor.getString(5);
					shopLonString = cursor.getString(6);
					setViewloc();

					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		// This connection is closed before the load task opens its own.
		mydatbase.close();

		// finish() only schedules the close; the rest of onCreate, including starting a loader,
		// still runs.
		if (customerCode == null) {
			finish();
		}
		// inputType "0" loads saved or catalog rows through TaskSetData; any other value loads the
		// catalog through TaskSetDataDissmis.
		if (inputType.equals("0")) {
			new TaskSetData().execute();
		} else {
			new TaskSetDataDissmis().execute();
		}

		backbuttontakepic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Tapping the customer name switches between the full list and the selected-only list,
		// both drawn with the company filter reset to "". Taps within 2000 ms of
		// lastViewToggleTime are ignored, and nothing happens while productList is empty.
		customerNameView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				long currentTimeMillis = SystemClock.elapsedRealtime();
				if (currentTimeMillis - lastViewToggleTime < 2000) {
					return;
				}
				lastViewToggleTime = SystemClock.elapsedRealtime();
				if (productList.size() > 0) {
				if (selectedOnly) {
					selectedOnly = false;
					TaskUpdateScreen("",searchText);
					Toast toast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.select_device) + ": "
                            + getResources().getString(R.string.p_text_viewall), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
					toast.show();
				} else {
					selectedOnly = true;
					ViewBySelected("");
					Toast toast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.select_device) + ": "
							+ getResources().getString(R.string.p_text_viewselected), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
					toast.show();
				}
				}
			}
		});
		// Mode "0" needs at least one selected product; it sends action "21" through GPSTracker,
		// runs SaveChangedData on a new thread and closes the activity from the result notice.
		// Other modes need at least one dismissedList row and first ask for a description in a
		// dialog before handing over to SaveDismissConf. With nothing to save, a notice with a
		// close button that does nothing else is shown.
		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (inputType.equals("0")) {
					// The count only decides whether to save; SaveChangedData picks rows by isShow
					// and count, not by the selected flag.
					int sel = 0;
					for (int i2 = 0; i2 < productList.size(); i2++) {
						if (productList.get(i2).getSelected()) {
							sel = sel + 1;
						}
					}
					if (sel > 0) {

						if (progressDialog != null)
							progressDialog.dismiss();
						progressDialog = new ProgressDialog(ProductActiveCountActivity.this);
						progressDialog.setMessage(getResources().getString(
								R.string.text_save_data_wait));
						progressDialog.setIndeterminate(false);
						progressDialog.setCancelable(false);
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.show();
						gpsTracker = new GPSTracker(ProductActiveCountActivity.this);
						gpsTracker.SaveAndSendAction("21" + "," + customerCode
								+ "," + customerCode);
						new Thread(new Runnable() {
							public void run() {
								SaveChangedData();
								runOnUiThread(new Runnable() {

									public void run() {
										if (progressDialog.isShowing())
											progressDialog.dismiss();
										AlertDialog alertDialog = new AlertDialog.Builder(
												ProductActiveCountActivity.this)
												.create();
										alertDialog.setTitle(getResources()
												.getString(
														R.string.p_app_txt_info));
										alertDialog.setMessage(getResources()
												.getString(
														R.string.dtpsa_savedatatext));
										alertDialog
												.setIcon(R.drawable.ic_launcher);
										alertDialog.setCancelable(false);

										alertDialog
												.setCanceledOnTouchOutside(false);
										alertDialog
												.setButton(
														getResources()
																.getString(
																		R.string.btnClose),
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {

																dialog.dismiss();
																ProductActiveCountActivity.this
																		.finish();
															}
														});
										alertDialog.show();
									}

								});

							}

						}).start();

					} else {
						AlertDialog alertDialog = new AlertDialog.Builder(
								ProductActiveCountActivity.this).create();
						alertDialog.setTitle(getResources().getString(
								R.string.p_app_txt_info));
						alertDialog.setMessage(getResources().getString(
								R.string.p_app_txt_noinfo));
						alertDialog.setIcon(R.drawable.ic_launcher);
						alertDialog.setCancelable(false);

						alertDialog.setCanceledOnTouchOutside(false);
						alertDialog.setButton(getResources().getString(
								R.string.btnClose),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {

									}
								});
						alertDialog.show();
					}
				} else {

					if (dismissedList.size() > 0) {
						final Dialog dialog = new Dialog(ProductActiveCountActivity.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
						dialog.setContentView(R.layout.merchant_dismiss_save);
						dialog.setTitle(getResources().getString(R.string.text_save));
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						Button savebutton = (Button) dialog.findViewById(R.id.savebtn);
						Button closebutton = (Button) dialog.findViewById(R.id.closebtn);
						savebutton.setOnClickListener(new Button.OnClickListener() {
							public void onClick(View v) {
								EditText merdescr = (EditText) dialog.findViewById(R.id.merdescr);

								// The description is read when Save is pressed and is in place
								// before SaveDismissConf starts the thread that reads it.
								merchantDescr = merdescr.getText().toString().trim();
								if (merchantDescr == null){
									merchantDescr = "";
								}

								SaveDismissConf();
								dialog.dismiss();

							}
						});
						closebutton.setOnClickListener(new Button.OnClickListener() {
							public void onClick(View v) {

								dialog.dismiss();
							}
						});
						WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
						wmlp.gravity = Gravity.TOP | Gravity.CENTER;

						dialog.show();

					} else {
						AlertDialog alertDialog = new AlertDialog.Builder(
								ProductActiveCountActivity.this).create();
						alertDialog.setTitle(getResources().getString(
								R.string.p_app_txt_info));
						alertDialog.setMessage(getResources().getString(
								R.string.p_app_txt_noinfo));
						alertDialog.setIcon(R.drawable.ic_launcher);
						alertDialog.setCancelable(false);

						alertDialog.setCanceledOnTouchOutside(false);
						alertDialog.setButton(getResources().getString(
								R.string.btnClose),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {

									}
								});
						alertDialog.show();

					}
				}
			}
		});

	}

	/**
	 * Loads the quantity-mode list: today's saved rows for this customer if any exist, otherwise
	 * the catalog. The queries run on the worker thread into loadedList; productList is refilled
	 * from it in onPostExecute, before drawing.
	 */
	private class TaskSetData extends AsyncTask<String, Void, Void> {
		ArrayList<ProductActiveCount> loadedList = new ArrayList<ProductActiveCount>();
		/**
		 * Replaces any open progress dialog with a non-cancellable loading dialog;
		 * TaskUpdateScreen closes it after the first draw.
		 */
		protected void onPreExecute() {
			if (progressDialog != null)
				progressDialog.dismiss();
			progressDialog = new ProgressDialog(ProductActiveCountActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.text_loca_data_wait));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

		}

		/**
		 * First asks appinfo_sql_sel_sql_docdate_toroljilt for rows already saved for this price
		 * list, treasurer, customer and day. Only when none come back does it load the catalog
		 * from appinfo_inv_product_sel plus appinfo_inv_product_sel_orders, with every product
		 * starting at count "0" and unselected.
		 */
		protected Void doInBackground(String... params) {
			int msize = 0;
			DatabaseHelper db = new DatabaseHelper(ProductActiveCountActivity.this);
			SQLiteDatabase mydatbase = db.getReadableDatabase();

			Cursor cursor = mydatbase
					.rawQuery(
							getResources()
									.getString(
											R.string.appinfo_sql_sel_sql_docdate_toroljilt),
							new String[] { priceCode, treasurerCode,
									customerCode, docDate });
			loadedList.clear();
			int po = 0;

			Date datetimedocument = new Date();
			SimpleDateFormat formatterd = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// Reset before counting so a reload does not add to an earlier total.
			unsentCount = 0;
			if (cursor != null) {
				// On an empty cursor moveToFirst just returns false; the count check keeps the
				// loop from running.
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					msize = 1;

					while (cursor.isAfterLast() == false) {

						String curdoc = cursor.getString(17);
						boolean isshow;
						// A saved row starts selected when its count in column 8 is positive, and
						// its column 17 equal to "0" adds one to unsentCount.
						if (cursor.getInt(8) > 0) {
							isshow = true;
						} else {
							isshow = false;
						}
						if (curdoc.equals("0")) {
							unsentCount = unsentCount + 1;
						}

						// Line total is column 8 times column 19, e.g. 3 × 1500 = 4500, formatted
						// through commonUtilities.SetFormatViewNoComma.
						double lineAmount = commonUtilities
								.ConvertStringToDouble(cursor
										.getString(8))
								* commonUtilities
										.ConvertStringToDouble(cursor
												.getString(19));
						// Saved rows pass column 1 in the argument position the catalog branch
						// fills with docnum, and take the load time as document time.
						ProductActiveCount productItem = new ProductActiveCount(
								cursor.getString(0), cursor.getString(1),
								customerCode, customerName, treasurerCode,
								docDate, cursor.getString(6),
								cursor.getString(7),
								cursor.getString(8),
								cursor.getString(19),
								commonUtilities.SetFormatViewNoComma(lineAmount),
								"0", formatterd.format(datetimedocument),
								cursor.getString(10), cursor.getString(11),
								cursor.getString(12), cursor.getString(13),
								cursor.getString(14), cursor.getString(15),
								cursor.getInt(16), cursor.getString(17),
								isshow, cursor.getString(18));

						loadedList.add(productItem);
						cursor.moveToNext();
					}
				}

				cursor.close();
			}
			// Catalog branch, used only when no saved row was found for the day.
			if (msize == 0) {
				String productQuery = getResources().getString(
								R.string.appinfo_inv_product_sel)
						+ " "
						+ getResources().getString(
								R.string.appinfo_inv_product_sel_orders);
				cursor = mydatbase
						.rawQuery(productQuery, new String[] { priceCode,
								treasurerCode });
				SimpleDateFormat formatdt = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				String datetext2 = formatdt.format(datetimedocument);

				// Document number: the first 10 hex digits of a random UUID, then the treasurer
				// code with "emp" removed, then the load time as yyyyMMddHHmmss, cut to 30
				// characters. For treasurer code "emp123" that is 10 + 3 + 14 = 27 characters,
				// kept whole; for "emp1234567890" it is 34 and loses the last four time digits.
				String docnum = UUID.randomUUID().toString()
						.replaceAll("-", "").substring(0, 10)
						+ treasurerCode.replace("emp","") + datetext2;
				if (docnum.length() > 30) {
					docnum = docnum.substring(0, 30);
				}
				String currentdocnum = "";
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						while (cursor.isAfterLast() == false) {
							String dattext = cursor.getString(18);
							// A new document number starts whenever column 18 differs from the
							// previous row's, so consecutive products with equal column-18 values
							// share one number. The time part is the same for every group; the
							// UUID part keeps the numbers apart.
							if (!currentdocnum.equals(dattext)) {
								currentdocnum = cursor.getString(18);
								SimpleDateFormat formatd2 = new SimpleDateFormat(
										"yyyyMMddHHmmss");
								String datetext3 = formatd2
										.format(datetimedocument);
								docnum = UUID.randomUUID().toString()
										.replaceAll("-", "").substring(0, 10)
										+ treasurerCode.replace("emp","")
										+ datetext3;
							if (docnum.length() > 30) {
								docnum = docnum.substring(0, 30);
							}
							}
							// Catalog rows start with count, amount and the following slot at "0",
							// the running row number po as id, the position and status values from
							// onCreate and setViewloc, and selected false.
							ProductActiveCount dismissedItem = new ProductActiveCount(
									Integer.toString(po),
									docnum, customerCode, customerName,
									treasurerCode, docDate,
									cursor.getString(0),
									cursor.getString(1), "0",
									cursor.getString(13), "0", "0",
									formatterd.format(datetimedocument), "",
									cursor.getString(18),
									Double.toString(currentLatitude),
									Double.toString(currentLongitude),
									locationStatus, cardStatus,
									cursor.getInt(15), "1", false,
									cursor.getString(8));
							loadedList.add(dismissedItem);
							po++;
							cursor.moveToNext();
						}
					}

					cursor.close();
				}
			}

			mydatbase.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The list is swapped on the UI thread, so the checkbox ids TaskUpdateScreen assigns
			// match the list it draws.
			productList.clear();
			productList.addAll(loadedList);
			if (productList.size() > 0) {
				TaskUpdateScreen("",searchText);
			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(
						ProductActiveCountActivity.this).create();
				alertDialog.setTitle(getResources().getString(R.string.text_ankhaar));
				alertDialog.setMessage(getResources().getString(
						R.string.p_app_txt_noinfo));
				alertDialog.setIcon(R.drawable.ic_launcher);
				alertDialog.setCancelable(false);

				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.setButton(getResources().getString(R.string.btnClose),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								ProductActiveCountActivity.this.finish();
							}
						});
				alertDialog.show();
			}
		}
	}

	/**
	 * Loads the catalog for the dated-row mode. It follows TaskSetData's catalog branch, including
	 * the document numbering, without first looking for saved rows, and it resets unsentCount to
	 * 0.
	 */
	private class TaskSetDataDissmis extends AsyncTask<String, Void, Void> {
		ArrayList<ProductActiveCount> loadedList = new ArrayList<ProductActiveCount>();
		protected void onPreExecute() {
			if (progressDialog != null)
				progressDialog.dismiss();
			progressDialog = new ProgressDialog(ProductActiveCountActivity.this);
			progressDialog.setMessage(getResources().getString(
					R.string.text_loca_data_wait));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

		}

		protected Void doInBackground(String... params) {
			loadedList.clear();
			int po = 0;
			Date datetimedocument = new Date();
			SimpleDateFormat formatterd = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			unsentCount = 0;
			String productQuery = getResources().getString(
					R.string.appinfo_inv_product_sel)
					+ getResources().getString(
					R.string.appinfo_inv_product_sel_orders);
			DatabaseHelper db = new DatabaseHelper(ProductActiveCountActivity.this);
			SQLiteDatabase mydatbase = db.getReadableDatabase();
			Cursor cursor = mydatbase.rawQuery(productQuery, new String[] {
					priceCode, treasurerCode });
			SimpleDateFormat formatdt = new SimpleDateFormat("yyyyMMddHHmmss");
			String datetext2 = formatdt.format(datetimedocument);
			String docnum = UUID.randomUUID().toString().replaceAll("-", "")
					.substring(0, 10)
					+ treasurerCode.replace("emp","") + datetext2;
			if (docnum.length() > 30) {
				docnum = docnum.substring(0, 30);
			}
			String currentdocnum = "";
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					while (cursor.isAfterLast() == false) {
						String dattext = cursor.getString(18);
						if (!currentdocnum.equals(dattext)) {
							currentdocnum = cursor.getString(18);
							SimpleDateFormat formatd2 = new SimpleDateFormat(
									"yyyyMMddHHmmss");
							String datetext3 = formatd2
									.format(datetimedocument);
							docnum = UUID.randomUUID().toString()
									.replaceAll("-", "").substring(0, 10)
									+ treasurerCode.replace("emp","") + datetext3;
							if (docnum.length() > 30) {
								docnum = docnum.substring(0, 30);
							}
						}
						ProductActiveCount productitem = new ProductActiveCount(
								Integer.toString(po), docnum,
								customerCode, customerName, treasurerCode,
								docDate, cursor.getString(0),
								cursor.getString(1), "0",
								cursor.getString(13), "0", "0",
								formatterd.format(datetimedocument), "",
								cursor.getString(18),
								Double.toString(currentLatitude),
								Double.toString(currentLongitude), locationStatus,
								cardStatus, cursor.getInt(15), "1", false,
								cursor.getString(8));
						loadedList.add(productitem);
						po++;
						cursor.moveToNext();
					}
				}

				cursor.close();
			}
			// dismissedList is emptied so dated rows from an earlier load do not carry over into
			// the new product list.
			dismissedList.clear();
			mydatbase.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			productList.clear();
			productList.addAll(loadedList);
			if (productList.size() > 0) {
				TaskUpdateScreen("",searchText);
			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(
						ProductActiveCountActivity.this).create();
				alertDialog.setTitle(getResources().getString(
						R.string.text_ankhaar));
				alertDialog.setMessage(getResources().getString(
						R.string.p_app_txt_noinfo));
				alertDialog.setIcon(R.drawable.ic_launcher);
				alertDialog.setCancelable(false);

				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.setButton(getResources().getString(
						R.string.btnClose),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {

								dialog.dismiss();
								ProductActiveCountActivity.this.finish();
							}
						});
				alertDialog.show();
			}
		}
	}

	/**
	 * Writes the picked date as yyyy-MM-dd into the ShowDlgInput field chosen by activeDateField,
	 * then resets it to 0 so a later callback with no field chosen writes nothing. The picker's
	 * zero-based month goes straight into Calendar.set, which also counts months from 0.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			Calendar newDate = Calendar.getInstance();
			newDate.set(selectedYear, selectedMonth, selectedDay);
			SimpleDateFormat dfnormal = new SimpleDateFormat( "yyyy-MM-dd", java.util.Locale.US);
			if (activeDateField == 1) {
				dateField1.setText(dfnormal.format(newDate.getTime()));
			}
			if (activeDateField == 2) {
				dateField2.setText(dfnormal.format(newDate.getTime()));
			}
			if (activeDateField == 3) {
				dateField3.setText(dfnormal.format(newDate.getTime()));
			}
			if (activeDateField == 4) {
				dateField4.setText(dfnormal.format(newDate.getTime()));
			}
			if (activeDateField == 5) {
				dateField5.setText(dfnormal.format(newDate.getTime()));
			}
			activeDateField = 0;
		}
	};
	/**
	 * Today's date, refreshed each time a picker is created or prepared and used as the picker's
	 * starting value.
	 */
	private int day;
	private int month;
	private int year;

	/* Creates the dialog */
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// The activity creates a managed dialog only the first time an id is shown and reuses it
		// afterwards, so activeDateField is set both here and in onPrepareDialog. Ids 1 to 5 match
		// the date fields of ShowDlgInput; any other id returns null.
		switch (id) {
		case 1:
			System.out.println("onCreateDialog  : " + id);
			activeDateField = 1;
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		case 2:
			activeDateField = 2;
			System.out.println("onCreateDialog2  : " + id);
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		case 3:
			activeDateField = 3;
			System.out.println("onCreateDialog2  : " + id);
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		case 4:
			activeDateField = 4;
			System.out.println("onCreateDialog2  : " + id);
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		case 5:
			activeDateField = 5;
			System.out.println("onCreateDialog2  : " + id);
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		return null;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Runs before each showing of a managed dialog, so a reused picker is reset to today and
		// activeDateField points at the field that opened it.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		switch (id) {
		case 1:
			activeDateField = 1;
			((DatePickerDialog) dialog).updateDate(year, month, day);
			break;
		case 2:
			activeDateField = 2;
			((DatePickerDialog) dialog).updateDate(year, month, day);
			break;
		case 3:
			activeDateField = 3;
			((DatePickerDialog) dialog).updateDate(year, month, day);
			break;
		case 4:
			activeDateField = 4;
			((DatePickerDialog) dialog).updateDate(year, month, day);
			break;
		case 5:
			activeDateField = 5;
			((DatePickerDialog) dialog).updateDate(year, month, day);
			break;
		}
	}
	/**
	 * Parses the shop coordinates when present. Takes the current position from GPSTracker or,
	 * without a fix, from the session's last stored values (0 when none). Sets locationStatus to
	 * dtpsa_tiim when the distance is under 200 and to dtpsa_uguij otherwise. The returned string
	 * is always dtpsa_uguij, and onCreate ignores it.
	 */
	public String setViewloc() {
		String cardstatus = getResources().getString(R.string.dtpsa_uguij);
		gpsTracker = new GPSTracker(this);

		// Shop coordinates change only for usable text; null, empty or "null" keep the previous
		// values, which start as the field defaults.
		if (shopLatString != null){
			if (!shopLatString.equals("")){
				if (!shopLatString.equals("null")){
					shopLatitude = commonUtilities.ConvertStringToDouble(shopLatString);
				}
			}
		}
		if (shopLonString != null){
			if (!shopLonString.equals("")){
				if (!shopLonString.equals("null")){
					shopLongitude = commonUtilities.ConvertStringToDouble(shopLonString);
				}
			}
		}
		if (gpsTracker.canGetLocation()) {
			currentLatitude = gpsTracker.getLatitude();
			currentLongitude = gpsTracker.getLongitude();
		} else {
			currentLatitude = session.getFloat("previousLatitude", 0);
			currentLongitude = session.getFloat("previousLongitude", 0);
		}
		double distbet = commonUtilities.distance(this,currentLatitude, currentLongitude, shopLatitude, shopLongitude);
		if (distbet < 200) {
			locationStatus = getResources().getString(R.string.dtpsa_tiim);
		} else {
			locationStatus = getResources().getString(R.string.dtpsa_uguij);
		}
		return cardstatus;
	} 
	
}
