package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.text.ParseException;
import java.util.Locale;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuItem;
import okhttp3.OkHttpClient;
import java.util.concurrent.TimeUnit;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import java.util.List;
import android.database.DatabaseUtils;
import android.annotation.SuppressLint;
import okhttp3.RequestBody;

/**
 * Screen that sends locally stored data to the server, one kind per SendAllData method. Each
 * method checks connectivity, shows a blocking progress dialog and starts an async task against an
 * endpoint built from session values.
 */
@SuppressWarnings("deprecation")
public class ManageDataActivity extends Activity {
    double grandTotal = 0;
    /**
     * These fields are shared by the tasks. distributorCode, docArray, sendPayload and docCount
     * must be set before a task runs.
     */
    String distributorCode;
    String userCode;
    String encryptedInfo;
    MyCrypto crypto;
    private CommonUtilities commonUtilities;
    GetSessionData sessionData;

    private SimpleDateFormat dateFormatter;
    EditText fromDateField;
    EditText startDateField;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog fromDatePickerDialog2;
    private DatePickerDialog fromDatePickerDialog3;
    private DatePickerDialog fromDatePickerDialog4;
    EditText endDateField;
    JSONArray sendValues;
    JSONArray pendingJson;

    String customerCode;
    JSONArray gpsDataArray;
    String endDate;
    JSONArray feedbackArray;
    JSONArray dismissArray;

    private ProgressDialog progressDialog;
    private SessionManager session;
    JSONObject responseObject;
    JSONArray salesArray;
    JSONArray docArray;
    /////////////////////////////*********************************************/////////////////
    //////////**************** offline tugeelt send  *************////////////////
    //////////*********************************************/////////////////////////////////////
    // Cursor
    protected Cursor cursor = null;
    protected Cursor salesCursor = null;
    protected Cursor cursor2 = null;
    protected Cursor orlogoCursor = null;
    protected Cursor detailCursor = null;
    protected Cursor cursorSix = null;
    protected Cursor cursorSeven = null;
    protected Cursor cursorEight = null;
    protected Cursor infoCursor = null;
    private long lastClickTime = 0;
    private long endTime = 0;
    JSONParser jsonParser = new JSONParser();
    /**
     * These fields are shared by the activity and its background task.
     */
    double totalAmount = 0;
    double totalPrice = 0;
    double totalQuantity = 0;
    double total = 0;
    double totalGiftQuantity = 0;
    /**
     * Integer, not int, so it is null until assigned.
     */
    Integer docCount = 0;
    String lastDocNum = "";
    String sendPayload = "";
    String docNumbers = "";
    String customerCodes = "";
    String docDates = "";
    String dismissQty = "";
    String moveOrderPending = "0";
    String pollScore = "0";
    String feedbackScore = "0";
    String dismissOrderPending = "0";
    String newShopPending = "0";
    String custQty = "0";
    String newImgPending = "0";
    String orderAmount = "0";
    String distributionPending = "0";
    String dismissCount = "0";
    String countLabel = "0";
    //addagt torolj
    String feedbackCount= "0";
    String pollCount = "0";
    String custCount = "0";
    String visitCount = "0";
    Integer rowCount = 0;
    String errorMessage = "";
    String sendType = "DMG";
    int gpsRowCount = -1;
    boolean finished = true;
    ArrayList salesList = new ArrayList();
    ArrayList orderList = new ArrayList();
    ArrayList distributionList = new ArrayList();
    ArrayList dismissList = new ArrayList();

    /**
     * Opens a date picker preset to today. Choosing a day fills the start field and the end field,
     * both formatted with dateFormatter.
     */
    private void setDateTimeFieldOgnoo1() {
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog3 = new DatePickerDialog(ManageDataActivity.this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker reports a zero-based month, the same base that Calendar.set expects,
                // so no adjustment is needed.
                newDate.set(year, monthOfYear, dayOfMonth);
                startDateField.setText(dateFormatter.format(newDate.getTime()));

                // The end date is the picked day plus six, a seven-day range counting both ends.
                // Calendar rolls over month and year, so picking the 28th of a 30-day month gives
                // the 4th of the next month.
                newDate.add(Calendar.DATE, 6);
                String endDateText = dateFormatter.format(newDate.getTime());
                endDateField.setText(endDateText);
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        fromDatePickerDialog3.show();
    }

    private synchronized void stopThread(Thread theThread) {
    }

    /**
     * Reads the stored password for the logged-in user and, as a side effect, reloads userCode
     * from the session. Returns "" when the session holds no user name or no row matches. Callers
     * depend on the side effect, because they read userCode right after this call.
     */
    public String GetInfo() {
        userCode = session.getString(getResources().getString(R.string.loginPrefs_username), "");
        DatabaseHelper helper = new DatabaseHelper(this);
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = database.rawQuery(getResources().getString(R.string.dtpsa_sel_users), new String[]{userCode});
        String password = "";
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Every row is visited, so if several rows match, the password of the last one
                // wins.
                while (!cursor.isAfterLast()) {
                    password = cursor.getString(cursor.getColumnIndex("password")).toString();
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        // Closed only after the cursor, because the cursor reads through this connection.
        database.close();
        return password;
    }

    /**
     * Shows the progress dialog and starts its task. Unlike the other send methods, this one does
     * not rebuild encryptedInfo first.
     */
    public void SendAllDataANew() {
        cursor2 = null;
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            // Any dialog left by an earlier send is dismissed before the reference is replaced, so
            // only one stays on screen.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(ManageDataActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_senddatawait));
            progressDialog.setIndeterminate(false);
            // Back and touches outside cannot close the dialog. Nothing in this method dismisses
            // it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_senddata_achilt), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();
            HttpAsyncTaskZahialgaNew httpAsyncTaskHrs = new HttpAsyncTaskZahialgaNew();
            // The endpoint is the base URL from the session plus a path chosen by the stored
            // version number, which defaults to 0 when unset.
            httpAsyncTaskHrs.execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getzah(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
        } else {
            // When offline, nothing is sent and no progress dialog appears, only this toast.
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nointernet_senddata), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public void SendAllDataB() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(ManageDataActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_senddatawait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            salesCursor = null;
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_senddata_borluulalt), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();


            // GetInfo has to run before the string below is built, since it is what loads
            // userCode. Building the string first would concatenate a stale or null userCode.
            String userPass = GetInfo();
            Date todayDate = new Date();
            String todayDateFormat = new SimpleDateFormat("yyyy-MM-dd").format(todayDate);
            // The plain token is "password,userCode,date", with the date as yyyy-MM-dd in the
            // device's default time zone, so its encrypted value changes every day.
            String stringToEncrypt = userPass + "," + userCode + "," + todayDateFormat;
            try {
                byte[] encBytes = crypto.encrypt(stringToEncrypt);
                encryptedInfo = MyCrypto.bytesToHex(encBytes);
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "MD44");
                e.printStackTrace();
            }

            HttpAsyncTaskBoruulaltNew httpAsyncTaskHrs = new HttpAsyncTaskBoruulaltNew();
            httpAsyncTaskHrs.execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getboruulalt(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nointernet_senddata), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public void SendAllDataCustFeed() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        boolean isInternetPresent = cd.isConnectingToInternet();

        if (isInternetPresent) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(ManageDataActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_senddatawait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            cursorEight = null;
            String userPass = GetInfo();
            Date todayDate = new Date();
            String todayDateFormat = new SimpleDateFormat("yyyy-MM-dd").format(todayDate);
            String stringToEncrypt = userPass + "," + userCode + "," + todayDateFormat;
            try {
                byte[] encBytes = crypto.encrypt(stringToEncrypt);
                encryptedInfo = MyCrypto.bytesToHex(encBytes);
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "MD52");
                e.printStackTrace();
            }

            HttpAsyncTaskCustFeedNew httpAsyncTaskHrs = new HttpAsyncTaskCustFeedNew();
            httpAsyncTaskHrs.execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getcustfeedback(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nointernet_senddata), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Builds pendingJson from the poll journal of distributorCode before starting the task,
     * whereas most other sends start their task directly.
     */
    public void SendAllDataCustPoll() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        boolean isInternetPresent = cd.isConnectingToInternet();

        if (isInternetPresent) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(ManageDataActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_senddatawait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_senddata_poll), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();

            String userPass = GetInfo();
            Date todayDate = new Date();
            String todayDateFormat = new SimpleDateFormat("yyyy-MM-dd").format(todayDate);
            String stringToEncrypt = userPass + "," + userCode + "," + todayDateFormat;
            try {
                byte[] encBytes = crypto.encrypt(stringToEncrypt);
                encryptedInfo = MyCrypto.bytesToHex(encBytes);
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "MD45");
                e.printStackTrace();
            }

            DatabaseHelper helper = new DatabaseHelper(this);
            SQLiteDatabase database = helper.getReadableDatabase();
            Cursor cursor = database.rawQuery(getResources().getString(R.string.appinfo_send_sql_poll_journal), new String[]{distributorCode});
            // Rebuilt on every call, so a send never carries rows from an earlier one. The count
            // and the last seen code restart as well.
            pendingJson = new JSONArray();
            docCount = 0;
            lastDocNum = "";

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // docCount counts changes of customer code from one row to the next.
                            // It equals the number of distinct customers only when the query
                            // returns each customer's rows together: codes A, A, B give 2, but A,
                            // B, A give 3.
                            if (!lastDocNum.equals(cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))))) {
                                docCount++;
                                lastDocNum = cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
                            }
                            // Each key is added once to a fresh object, so accumulate stores plain
                            // values rather than arrays. Poll rows carry the encrypted token under
                            // "users".
                            jsonObject.accumulate("users", encryptedInfo);
                            // Columns 1, 2, 4 and 6 are read by position, so they depend on the
                            // select list of the poll journal query. Reordering that query changes
                            // which values end up in qid, qn, dd and pv.
                            jsonObject.accumulate("qid", cursor.getString(1));
                            jsonObject.accumulate("tc", cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_treasurer_code))));
                            jsonObject.accumulate("dd", cursor.getString(4));
                            jsonObject.accumulate("cc", cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));
                            jsonObject.accumulate("pv", cursor.getString(6));
                            jsonObject.accumulate("qn", cursor.getString(2));
                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e, "MD46");
                            e.printStackTrace();
                        }
                        // A row is added even when a JSON error stopped it partway, so the array
                        // can hold objects that lack later keys.
                        pendingJson.put(jsonObject);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
            // The database is closed here, before the task starts, so the task works only from
            // pendingJson and not from the cursor.
            database.close();

            // Runs even when the journal has no rows, in which case pendingJson is an empty array.
            HttpAsyncTaskPollsetNew httpAsyncTaskHrs = new HttpAsyncTaskPollsetNew();
            httpAsyncTaskHrs.execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getsetpoll(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nointernet_senddata), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public void SendAllDataD() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(ManageDataActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_senddatawait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            cursorSix = null;
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_senddata_borluulalt_butsaalt), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();

            String userPass = GetInfo();
            Date todayDate = new Date();
            String todayDateFormat = new SimpleDateFormat("yyyy-MM-dd").format(todayDate);
            String stringToEncrypt = userPass + "," + userCode + "," + todayDateFormat;
            try {
                byte[] encBytes = crypto.encrypt(stringToEncrypt);
                encryptedInfo = MyCrypto.bytesToHex(encBytes);
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "MD47");
                e.printStackTrace();
            }

            HttpAsyncTaskDismissNew httpAsyncTaskHrs = new HttpAsyncTaskDismissNew();
            httpAsyncTaskHrs.execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getallsenddismissall(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nointernet_senddata), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Collects every row of the shop list into sendValues and starts the task only when there is
     * something to send.
     */
    public void SendAllDataLatLan() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(ManageDataActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_senddatawait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_senddata_cust_postion), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();

            String userPass = GetInfo();
            Date todayDate = new Date();
            String todayDateFormat = new SimpleDateFormat("yyyy-MM-dd").format(todayDate);
            String stringToEncrypt = userPass + "," + userCode + "," + todayDateFormat;
            try {
                byte[] encBytes = crypto.encrypt(stringToEncrypt);
                encryptedInfo = MyCrypto.bytesToHex(encBytes);
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "MD50");
                e.printStackTrace();
            }

            DatabaseHelper helper = new DatabaseHelper(this);
            SQLiteDatabase database = helper.getReadableDatabase();
            Cursor cursor = database.rawQuery(getResources().getString(R.string.appinfo_send_sql_shop_list), null);
            docCount = 0;
            lastDocNum = "";
            if (cursor != null) {
                // docCount starts at the row count, and the loop below adds one for each change of
                // shop code. Three rows with codes A, A, B therefore end at 5.
                docCount = cursor.getCount();
                if (cursor.getCount() > 0) {
                    // sendValues is replaced only when rows exist. With no rows it keeps the array
                    // built by an earlier call.
                    sendValues = new JSONArray();

                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {

                        JSONObject jsonObject = new JSONObject();
                        try {
                            if (!lastDocNum.equals(cursor.getString(0))) {
                                docCount++;  // unique shop code
                                lastDocNum = cursor.getString(0);
                            }
                            // Columns 0 to 5 are read by position, so they must match the select
                            // list of the shop list query. Unlike the poll send, "users" here is
                            // the plain userCode, not the encrypted token.
                            jsonObject.accumulate("lat", cursor.getString(2));
                            jsonObject.accumulate("lan", cursor.getString(3));
                            jsonObject.accumulate("code", cursor.getString(0));
                            jsonObject.accumulate("create_date", cursor.getString(4));
                            jsonObject.accumulate("cname", cursor.getString(1));
                            jsonObject.accumulate("cmaster", cursor.getString(5));
                            jsonObject.accumulate("users", userCode);

                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e, "MD51");
                            e.printStackTrace();
                        }
                        sendValues.put(jsonObject);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
            database.close();

            // The request starts only for a non-null, non-empty array.
            if (sendValues != null && sendValues.length() > 0) {
                HttpAsyncTaskLatLanNew httpAsyncTaskHrs = new HttpAsyncTaskLatLanNew();
                httpAsyncTaskHrs.execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getsetlatlan(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
            }

        } else {
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nointernet_senddata), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public void SendAllDataNoSale() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            progressDialog = new ProgressDialog(ManageDataActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_senddatawait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            cursorEight = null;
            String userPass = GetInfo();
            Date todayDate = new Date();
            String todayDateFormat = new SimpleDateFormat("yyyy-MM-dd").format(todayDate);
            String stringToEncrypt = userPass + "," + userCode + "," + todayDateFormat;
            try {
                byte[] encBytes = crypto.encrypt(stringToEncrypt);
                encryptedInfo = MyCrypto.bytesToHex(encBytes);
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "MD52");
                e.printStackTrace();
            }

            HttpAsyncTaskNoSaleNew httpAsyncTaskHrs = new HttpAsyncTaskNoSaleNew();
            httpAsyncTaskHrs.execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getnosale(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nointernet_senddata), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /*
     * This Activity packages locally stored records and session details and starts the HTTP tasks that
     * send them. Each sender first shows a non-cancelable progress dialog. Every URL is the session's
     * realurl followed by a path chosen by the curretnversionurl setting.
     */
	String extraText;
	Integer recordCount;

	/**
	 * This sends product sale serial numbers. Rows for distributorCode are grouped into documents,
	 * each with its stock lines. A summary built from the joined document numbers, customers,
	 * dates and totals is encrypted into sendPayload.
	 */
	public void SendAllDataProdSaleSerialNumber(){
		if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
			// Dismissing the old dialog first keeps two dialogs from stacking. The new one cannot
			// be closed by back or an outside touch, so it stays until code dismisses it.
			if (this.progressDialog != null) {this.progressDialog.dismiss();
			}this.progressDialog = new ProgressDialog(ManageDataActivity.this);
			this.progressDialog.setMessage(this.getResources().getString(R.string.text_senddatawait));
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();

			this.salesCursor = null;
			JSONObject mainObject = new JSONObject();
			JSONArray mainArray = new JSONArray();

			String infoString = GetInfo();

			Date date = new Date() ;
			String homeDate = new SimpleDateFormat("yyyy-MM-dd").format(date) ;
			// The info string is GetInfo(), the user code and today's date joined by commas, e.g.
			// "I,U7,yyyy-MM-dd" with the date filled in. It is then encrypted and stored as hex
			// text.
			String buffer = infoString;
			buffer += ",";
			buffer += userCode;
			buffer += ",";
			buffer += homeDate;
			String encryString = buffer;

			try {
				// If encryption throws, encryptedInfo keeps the value from any earlier call.
				encryptedInfo = MyCrypto.bytesToHex(crypto.encrypt(encryString));

			} catch (Exception e4) {
				AppController.getInstance().trackException(e4,"MD440");
				e4.printStackTrace();
			}

			DatabaseHelper dbHelper = null;
			dbHelper = new DatabaseHelper(this);
			SQLiteDatabase db;
			db = dbHelper.getReadableDatabase();

			// The only query argument is distributorCode, so only that distributor's rows are
			// read.
			this.salesCursor = db.rawQuery(this.getResources().getString(R.string.appinfo_managedata_sql_invserialnumber),
					new String[] {
							this.distributorCode
					});

			responseObject = new JSONObject();
			docCount = 0;
			salesArray = new JSONArray();
			lastDocNum = "";

			// With a null cursor none of the fields below are rebuilt, and the request still
			// starts with whatever sendPayload and docArray already hold.
			if(salesCursor!=null){
				salesCursor.moveToFirst();
				recordCount = salesCursor.getCount();
				docArray = new JSONArray();

				lastDocNum = "";
				grandTotal = 0;
				docNumbers = "";
				customerCodes = "";
				docDates = "";

				JSONObject docObject = new JSONObject();
				JSONArray stockArray = new JSONArray();

				totalAmount = 0;
				totalPrice  = 0;
				totalQuantity = 0;
				total = 0;
				totalGiftQuantity = 0;
				// Rows are grouped by document number; each document collects its stock lines
				while(!salesCursor.isAfterLast()){
					JSONObject stockObject = new JSONObject();
					try {
						// grandTotal counts documents and doubles as the first-row flag. It is 0
						// only before the first row is read, so this block opens the first
						// document and sets lastDocNum. That keeps the change check below from
						// firing on the same row.
						if(grandTotal == 0){
							lastDocNum = salesCursor.getString(0);
							docObject.accumulate("docnum", salesCursor.getString(0));
							docObject.accumulate("docdate", salesCursor.getString(1));
							docObject.accumulate("customer_code", salesCursor.getString(2));
							docObject.accumulate("descr",salesCursor.getString(6));
							docObject.accumulate("send_lat",salesCursor.getString(7));
							docObject.accumulate("send_lan",salesCursor.getString(8));
							docObject.accumulate("treasurer_code",salesCursor.getString(9) );
							// Values are appended with no separator, so documents "D1" and "D2"
							// give "D1D2".
							docNumbers += salesCursor.getString(0);
							customerCodes += salesCursor.getString(2);
							docDates += salesCursor.getString(1);
							grandTotal++;				    		
							docCount++;
						}
						// A new document number flushes the previous document with its stocks and
						// opens a new one. This relies on the query returning each document's rows
						// next to each other. Rows of one document split apart would go out as
						// separate entries with the same docnum.
						if(!lastDocNum.equals(salesCursor.getString(0)))
						{
							docObject.accumulate("stocks", stockArray);
							docArray.put(docObject);
							stockArray = new JSONArray();
							docObject = new JSONObject();
							lastDocNum = salesCursor.getString(0);
							docObject.accumulate("docnum", salesCursor.getString(0));
							docObject.accumulate("docdate", salesCursor.getString(1));
							docObject.accumulate("customer_code", salesCursor.getString(2));
							docObject.accumulate("descr",salesCursor.getString(6));
							docObject.accumulate("send_lat",salesCursor.getString(7));
							docObject.accumulate("send_lan",salesCursor.getString(8));
							docObject.accumulate("treasurer_code",salesCursor.getString(9) );
							docNumbers += salesCursor.getString(0);
							customerCodes += salesCursor.getString(2);
							docDates += salesCursor.getString(1);
							grandTotal++;				    		
							docCount++;				    		
						}

						stockObject.accumulate("product_code", salesCursor.getString(3));
						stockObject.accumulate("qnty", salesCursor.getString(4));
						stockObject.accumulate("unit_code", salesCursor.getString(5));
						stockObject.accumulate("serial_number", salesCursor.getString(15));

						// Only totalQuantity accumulates, summing column 4 over every row of every
						// document. The other four totals are zeroed on each row, so they reach
						// the payload as zero.
						totalAmount=0;
						totalPrice=0;
						totalQuantity += commonUtilities.ConvertStringToDouble(salesCursor.getString(4));
						total=0;
						totalGiftQuantity=0;
					} catch (JSONException e) {
						AppController.getInstance().trackException(e,"A1011");
						e.printStackTrace();
					}
					// A JSONException partway through still leaves the partly filled stockObject
					// in stockArray.
					stockArray.put(stockObject);
					salesCursor.moveToNext();
				}
				try {
					// This flushes the last open document, which the loop never does. With no rows
					// the loop is skipped, and docArray still gets one object holding only an
					// empty stocks array.
					docObject.accumulate("stocks", stockArray);
					docArray.put(docObject);
					JSONArray jsonArray= new JSONArray();
					JSONObject jsonObject = new JSONObject();

				} catch (JSONException e3) {
					AppController.getInstance().trackException(e3,"MD33");
					e3.printStackTrace();
				}
				String userName = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),"");
				String imeicode = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"");
				String samplelat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),"");
				String samplelan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),"");
				String updateVersion = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),"");
				String appId = session.getString(getResources().getString(R.string.session_KEY_IS_appid),"");
				String lockName=session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
				String noteSample = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
				String baseString = new GetSessionData().getstrsend(
						noteSample,
						CommonUtilities.getToken(3),
						userName,
						imeicode,
						samplelat,
						samplelan,
						updateVersion,
						appId,
						session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
						session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
						session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
						lockName,
						docNumbers,
						commonUtilities.SetFormatViewNoComma(totalAmount),
						customerCodes,
						commonUtilities.SetFormatViewNoComma(totalQuantity),
						commonUtilities.SetFormatViewNoComma(totalPrice),
						docDates,
						commonUtilities.SetFormatViewNoComma(total),
						commonUtilities.SetFormatViewNoComma(totalGiftQuantity),
						session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
				sendPayload = baseString;
				try {
					sendPayload = MyCrypto.bytesToHex(crypto.encrypt(sendPayload));
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e,"L115");
				}
				// The cursor is closed only inside the null check, while the database is closed
				// either way before the request starts.
				salesCursor.close();}
			db.close();
			// The request starts even when the cursor was null, using the payload fields as they
			// stand.
			new HttpAsyncTaskProductSerialNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+ commonUtilities.GetStringData(sessionData.getsenddateproductserial(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		} else {
			Toast toast1 = Toast.makeText(getApplicationContext(),			getResources().getString(R.string.text_nointernet_senddata),
					Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}

	/**
	 * This reads no local rows. It only refreshes encryptedInfo, shows a notice and starts the
	 * task.
	 */
	public void SendAllDataO(){
		if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
			if (this.progressDialog != null) {this.progressDialog.dismiss();
			}this.progressDialog = new ProgressDialog(ManageDataActivity.this);
			this.progressDialog.setMessage(this.getResources().getString(R.string.text_senddatawait));
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
			this.orlogoCursor=null;

			Toast toast1 = Toast.makeText(getApplicationContext(),			this.getResources().getString(R.string.text_senddata_orlogo),
					Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
			String infoString = GetInfo();
			Date date = new Date() ;
			String homeDate = new SimpleDateFormat("yyyy-MM-dd").format(date) ;
			String buffer = infoString;
			buffer += ",";
			buffer += userCode;
			buffer += ",";
			buffer += homeDate;
			String encryString = buffer;
			try {
				encryptedInfo = MyCrypto.bytesToHex(crypto.encrypt(encryString));
			} catch (Exception e5) {
				AppController.getInstance().trackException(e5,"MD53");
				e5.printStackTrace();
			}

			new HttpAsyncTaskOrlogoNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+ commonUtilities.GetStringData(sessionData.getorlgo(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		} else {
			Toast toast1 = Toast.makeText(getApplicationContext(),			getResources().getString(R.string.text_nointernet_senddata),
					Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}

	/**
	 * This follows the same flow as SendAllDataO but shows no extra notice before the request.
	 */
	public void SendAllDataTorolj(){
		if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
			if (this.progressDialog != null) {this.progressDialog.dismiss();
			}this.progressDialog = new ProgressDialog(ManageDataActivity.this);
			this.progressDialog.setMessage(this.getResources().getString(R.string.text_senddatawait));
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
			this.cursorEight = null;

			String infoString = GetInfo();
			Date date = new Date() ;
			String homeDate = new SimpleDateFormat("yyyy-MM-dd").format(date) ;
			String buffer = infoString;
			buffer += ",";
			buffer += userCode;
			buffer += ",";
			buffer += homeDate;
			String encryString = buffer;
			try {
				encryptedInfo = MyCrypto.bytesToHex(crypto.encrypt(encryString));
			} catch (Exception e4) {
				AppController.getInstance().trackException(e4,"MD52");
				e4.printStackTrace();
			}
			new HttpAsyncTaskToroljiltNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+ commonUtilities.GetStringData(sessionData.gettoroljilt(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		} else {
			Toast toast1 = Toast.makeText(getApplicationContext(),			getResources().getString(R.string.text_nointernet_senddata),
					Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}
	/**
	 * cursorSeven is cleared before the connectivity check, so it is reset even without a
	 * connection.
	 */
	public void SendAllDataTugeelt(){
		this.cursorSeven=null;
		if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
			if (this.progressDialog != null) {this.progressDialog.dismiss();
			}this.progressDialog = new ProgressDialog(ManageDataActivity.this);
			this.progressDialog.setMessage(this.getResources().getString(R.string.text_senddatawait));
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
			Toast toast1 = Toast.makeText(getApplicationContext(),			getResources().getString(R.string.text_senddata_tugeelt),
					Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
			String infoString = GetInfo();
			Date date = new Date() ;
			String homeDate = new SimpleDateFormat("yyyy-MM-dd").format(date) ;
			String buffer = infoString;
			buffer += ",";
			buffer += userCode;
			buffer += ",";
			buffer += homeDate;
			String encryString = buffer;
			try {
				encryptedInfo = MyCrypto.bytesToHex(crypto.encrypt(encryString));
			} catch (Exception e6) {
				AppController.getInstance().trackException(e6,"MD54");
				e6.printStackTrace();
			}
			new HttpAsyncTaskTugeeltNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+ commonUtilities.GetStringData(sessionData.getdistall(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		} else {
			Toast toast1 = Toast.makeText(getApplicationContext(),			getResources().getString(R.string.text_nointernet_senddata),
					Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}
	/**
	 * This follows the same flow as SendAllDataTorolj with a different task and path.
	 */
	public void SendAllDataWorknote(){
		if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
			if (this.progressDialog != null) {this.progressDialog.dismiss();
			}this.progressDialog = new ProgressDialog(ManageDataActivity.this);
			this.progressDialog.setMessage(this.getResources().getString(R.string.text_senddatawait));
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
			this.cursorEight = null;
			String infoString = GetInfo();
			Date date = new Date() ;
			String homeDate = new SimpleDateFormat("yyyy-MM-dd").format(date) ;
			String buffer = infoString;
			buffer += ",";
			buffer += userCode;
			buffer += ",";
			buffer += homeDate;
			String encryString = buffer;
			try {
				encryptedInfo = MyCrypto.bytesToHex(crypto.encrypt(encryString));
			} catch (Exception e4) {
				AppController.getInstance().trackException(e4,"MD52");
				e4.printStackTrace();
			}
			new HttpAsyncTaskWorknoteNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+ commonUtilities.GetStringData(sessionData.getworknote(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		} else {
			Toast toast1 = Toast.makeText(getApplicationContext(),			getResources().getString(R.string.text_nointernet_senddata),
					Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}
	/**
	 * This follows the same flow as SendAllDataTorolj with a different task and path.
	 */
	public void SendAllDatamHugtsaa(){
		if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
			if (this.progressDialog != null) {this.progressDialog.dismiss();
			}this.progressDialog = new ProgressDialog(ManageDataActivity.this);
			this.progressDialog.setMessage(this.getResources().getString(R.string.text_senddatawait));
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
			this.cursorEight = null;
			String infoString = GetInfo();
			Date date = new Date() ;
			String homeDate = new SimpleDateFormat("yyyy-MM-dd").format(date) ;
			String buffer = infoString;
			buffer += ",";
			buffer += userCode;
			buffer += ",";
			buffer += homeDate;
			String encryString = buffer;
			try {
				encryptedInfo = MyCrypto.bytesToHex(crypto.encrypt(encryString));
			} catch (Exception e8) {
				AppController.getInstance().trackException(e8,"MD52");
				e8.printStackTrace();
			}
			new HttpAsyncTaskHugtsaanyNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+ commonUtilities.GetStringData(sessionData.gethugtsany(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		} else {
			Toast toast1 = Toast.makeText(getApplicationContext(),			getResources().getString(R.string.text_nointernet_senddata),
					Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}
	/**
	 * This sends one day's GPS points for the session's group code. The progress dialog appears
	 * only when there is something to send; otherwise a toast names the day that has no data. No
	 * connectivity check is made here.
	 */
	public void SendAllGPSData(String dateInput1){
		// The call does nothing unless finished is true, and it clears the flag at once. Neither
		// branch sets it back, so later calls do nothing until finished is set true again. The
		// field starts false.
		if(this.finished){
			this.finished=false;
			String infoString = GetInfo();
			Date date = new Date() ;
			String homeDate = new SimpleDateFormat("yyyy-MM-dd").format(date) ;
			String buffer = infoString;
			buffer += ",";
			// Unlike the other senders, this info string carries the main-user name from the
			// session rather than userCode.
			buffer += session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			buffer += ",";
			buffer += homeDate;
			String encryString = buffer;
			try {
				encryptedInfo = MyCrypto.bytesToHex(crypto.encrypt(encryString));
			} catch (Exception e) {
				AppController.getInstance().trackException(e,"MD48");
				e.printStackTrace();
			}
			dismissArray=new JSONArray();
			DatabaseHelper dtcDatabaseHelper = new DatabaseHelper(this);
			SQLiteDatabase db2 = dtcDatabaseHelper.getReadableDatabase();

			// The two bounds frame one whole day, from 00:00:00 through 23:59:59. dateInput1 must
			// therefore hold only the day part, in the same form as the stored timestamps.
			this.infoCursor=db2.rawQuery(this.getResources().getString(R.string.appinfo_send_sql_gps), new String[] {					session.getString(getResources().getString(R.string.loginPrefs_groupcode), ""),	dateInput1 +	" 00:00:00",			dateInput1 +	" 23:59:59"			});
			// -1 marks a null cursor, as opposed to 0, which means the query ran but matched
			// nothing. In both cases dismissArray stays empty and the no-data toast is shown.
			gpsRowCount=-1;
			if(infoCursor!=null){
				// The cursor is closed whether or not it held rows.
				gpsRowCount=infoCursor.getCount();
				if(infoCursor.getCount()>0){
					infoCursor.moveToFirst();
					while(!infoCursor.isAfterLast()){		    			    			
						JSONObject dismissObject = new JSONObject();
						try {
							dismissObject.accumulate("latitude",infoCursor.getString(0));
							dismissObject.accumulate("longitude", infoCursor.getString(1));	
							dismissObject.accumulate("speed", infoCursor.getString(2));
							dismissObject.accumulate("create_date", infoCursor.getString(3));
							// The method column goes out with an "O" prefix, so a stored "2" is
							// sent as "O2".
							dismissObject.accumulate("locationmethod","O"+ infoCursor.getString(4));
							dismissObject.accumulate("distance", infoCursor.getString(5));
							dismissObject.accumulate("accuracy", infoCursor.getString(6));
							dismissObject.accumulate("extrainfo", infoCursor.getString(7));
							dismissObject.accumulate("phonetype", infoCursor.getString(8));
							dismissObject.accumulate("direction", infoCursor.getString(9));
							dismissObject.accumulate("baterylevel", infoCursor.getString(10));
							// This column is looked up by name, and the same resource string is
							// the JSON key. Renaming it changes both the column read and the field
							// sent. If the name is absent from the result, getColumnIndex returns
							// -1 and the read throws.
							dismissObject.accumulate(getResources().getString(R.string.loginPrefs_imei), infoCursor.getString(infoCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_imei))));
							dismissObject.accumulate("gpstatus", infoCursor.getString(12));
							// The action is sent only for rows without a distributor or with the current one
							if (infoCursor.getString(17) == null || infoCursor.getString(17).equals("0")) {
								dismissObject.accumulate("action", infoCursor.getString(13));
							} else if (infoCursor.getString(17).equals(this.distributorCode)) {
								dismissObject.accumulate("action", infoCursor.getString(13));
							} else {
								// Rows of another distributor are still sent, only with an empty
								// action.
								dismissObject.accumulate("action","");
							}
							// Each point carries the encrypted user info only when the version
							// setting is not 1. The setting reads as 0 when absent.
							if(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)!=1){
								dismissObject.accumulate("users", encryptedInfo);
							}
						} catch (JSONException e) {
							AppController.getInstance().trackException(e,"MD49");
							e.printStackTrace();
						}dismissArray.put(dismissObject); 
						infoCursor.moveToNext();
					}
				} infoCursor.close();
			} db2.close();
			if(dismissArray.length()>0){
				if (this.progressDialog != null) {this.progressDialog.dismiss();
				}this.progressDialog = new ProgressDialog(ManageDataActivity.this);
				// When shown, the count equals the number of points in dismissArray, so 42 rows
				// show the wait text followed by 42.
				this.progressDialog.setMessage(
						this.getResources().getString(R.string.text_senddatawait)+" "+

						this.getResources().getString(R.string.p_text_allinfonum)+	" "+String.valueOf(gpsRowCount));
				this.progressDialog.setIndeterminate(false);
				this.progressDialog.setCancelable(false);
				this.progressDialog.setCanceledOnTouchOutside(false);
				this.progressDialog.show();

				new HttpAsyncTaskGPSNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+ commonUtilities.GetStringData(sessionData.getlocationoffline(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
			}
			else{
				Toast toast = Toast.makeText(getApplicationContext(),			(dateInput1) +" "+ this.getResources().getString(R.string.p_app_txt_nodatgpsdata),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

    /*
     * Screen that shows how many locally stored records are waiting to be sent in each category, with
     * one button per category to send them. While it is open it holds the session flag issend, and it
     * closes itself 200 seconds after onCreate.
     */
    String hugtsaaPending;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Locale locale = new Locale(getResources().getString(R.string.text_en));
        Locale.setDefault(locale);
        setContentView(R.layout.activity_manage_data);
        sessionData = new GetSessionData();

        Button sendBor = (Button) findViewById(R.id.sendata_bor);
        Button sendOrlogo = (Button) findViewById(R.id.sendata_orlogo);
        Button sendAchilt = (Button) findViewById(R.id.sendata_achilt);
        Button sendButsaalt = (Button) findViewById(R.id.sendata_butsaalt);
        Button sendNewLocation = (Button) findViewById(R.id.sendata_newlocation);
        Button sendSerialnumberprod = (Button) findViewById(R.id.sendata_serialnumberprod);
        Button sendDistributorOrder = (Button) findViewById(R.id.sendata_distorder);
        Button sendImgCust  = (Button) findViewById(R.id.sendata_custimg);
        Button sendPollCust = (Button) findViewById(R.id.sendata_custpoll);
        Button sendNewDist  = (Button) findViewById(R.id.sendata_newdist);
        Button deleteData   = (Button) findViewById(R.id.deletedata);
        Button sendProductImg  = (Button) findViewById(R.id.sendata_cutsproductimg);
        Button sendataGPS  = (Button) findViewById(R.id.sendata_gps);
        Button sendatanoSale  = (Button) findViewById(R.id.sendata_nosale);
        Button sendataToroljilt  = (Button) findViewById(R.id.sendata_toroljilt);
        Button sendataMhugtsaa  = (Button) findViewById(R.id.sendata_mhugtsaa);

        Button sendataCustFeedback  = (Button) findViewById(R.id.sendata_custfeeadback);
        Button sendataWorknote  = (Button) findViewById(R.id.sendata_worknote);
        //text data
        final TextView borInfo = (TextView) findViewById(R.id.boruulalt_info);
        final TextView orlogoInfo = (TextView) findViewById(R.id.orlogo_info);
        final TextView achiltInfo = (TextView) findViewById(R.id.achilt_info);
        final TextView butsaaltInfo = (TextView) findViewById(R.id.butsaalt_info);
        final TextView newlocationInfo = (TextView) findViewById(R.id.newlocation_info);
        final TextView newcustimgtInfo = (TextView) findViewById(R.id.newcutsimg_info);
        final TextView newcustpollInfo = (TextView) findViewById(R.id.newcutspoll_info);
        final TextView newdistributorInfo = (TextView) findViewById(R.id.newdist_info);
        final TextView txtproductImgInfo = (TextView) findViewById(R.id.cutsproductimg_info);
        final TextView txtgpstxtInfo = (TextView) findViewById(R.id.gpstxt_info);
        final TextView txtnosaleInfo = (TextView) findViewById(R.id.nosale_info);
        final TextView txtserialnumberprodInfo = (TextView) findViewById(R.id.serialnumberprod_info);

        final TextView txttoroljiltInfo = (TextView) findViewById(R.id.toroljilt_info);
        final TextView txtmhugtsaaInfo = (TextView) findViewById(R.id.mhugtsaa_info);
        final TextView txtcustfeedbackInfo = (TextView) findViewById(R.id.custfeeadback_info);
        final TextView txtworknoteInfo = (TextView) findViewById(R.id.worknote_info);

        // Static reference to the screen currently open. It is replaced each time this screen is
        // created.
        MainActivity.curopenactivity=ManageDataActivity.this;

        // On API levels above 34 the top margin is set to 35 dp. The cast requires relativeLayout1
        // to sit inside a LinearLayout. At density 2.0 this gives 70 px; (int) drops any fraction.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
            int marginInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, mainLayout.getResources().getDisplayMetrics());
            layoutParams.topMargin = marginInDp;
            mainLayout.setLayoutParams(layoutParams);
        }

        session = SessionManager.getInstance(this,getResources().getString(R.string.session_PREF_NAME));
        // These flags stay as set here until back or print clear isEditble and isMobileDataEnabled
        // again.
        session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
        session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), true);
        session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);

        // Deadline for the background thread below: 200 * 1000 ms, so 200 seconds after onCreate.
        // The thread checks once a second, so the screen closes up to about one second after the
        // deadline.
        endTime = System.currentTimeMillis() + 200*1000;
        commonUtilities = new CommonUtilities();
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        crypto = new MyCrypto(this);

        //another send is still running
        if(session.getBoolean(getResources().getString(R.string.issend), false)) {
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.text_ankhaar))
                    .setMessage(getResources().getString(R.string.text_waitsenddataservertxt))
                    .setCancelable(false)
                    .setPositiveButton("Хаах", new DialogInterface.OnClickListener() {
                        // Clears only loginPrefs_opendatamanager. issend was already set when the
                        // screen opened, so it is left as it was.
                        public void onClick(DialogInterface dialog, int which) {
                            session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), false);
                            ManageDataActivity.this.finish();
                        }
                    }).show();
        }else{
            session.putBoolean(getResources().getString(R.string.issend), true);
        }

        // A second busy check, for the real-time GPS send. It only shows the dialog and never sets
        // issend itself, so both dialogs can appear at once.
        if(session.getBoolean(getResources().getString(R.string.issendgpdatareal),false)){
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.text_ankhaar))
                    .setMessage(getResources().getString(R.string.text_waitsenddataservertxt))
                    .setCancelable(false)
                    .setPositiveButton("Хаах", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), false);
                            ManageDataActivity.this.finish();
                        }
                    }).show();
        }


        // Every pending flag starts as "0". Each query below replaces it with text_txt1 only when
        // it returns rows. Send buttons act only when their flag equals text_txt1. The exit paths
        // treat "0" as nothing left to send.
        pollScore = "0";
        dismissOrderPending = "0";
        newShopPending = "0";
        feedbackScore = "0";
        countLabel = "0";
        orderAmount = "0";
        distributionPending = "0";
        moveOrderPending = "0";
        custQty = "0";
        feedbackCount = "0";
        hugtsaaPending = "0";
        custCount = "0";
        visitCount = "0";
        Button print  = (Button)findViewById(R.id.backbuttonmanagedata);
        Button back  = (Button)findViewById(R.id.backbuttonmoveview);

        back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lastClickTime is shared by every button on the screen. A click on any button
                // blocks clicks on all of them for 1000 ms, not just repeats of the same button.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
                session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
                // isData is reset to 0 only when all twelve listed flags are still "0". custQty is
                // not among them. The time is stamped with elapsedRealtime, which counts from
                // boot, not wall-clock time.
                if(pollScore.equals("0") && dismissOrderPending.equals("0") && newShopPending.equals("0") && feedbackScore.equals("0")
                        && countLabel.equals("0") &&  orderAmount.equals("0") && distributionPending.equals("0") && moveOrderPending.equals("0")
                        && feedbackCount.equals("0")  &&  hugtsaaPending.equals("0")
                        && custCount.equals("0")  && visitCount.equals("0") ){
                    session.putInt(getResources().getString(R.string.session_KEY_IS_isData), 0);
                    session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                }
                // A negative isData is always brought back to 0, whether or not data is pending.
                if(session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) < 0){
                    session.putInt(getResources().getString(R.string.session_KEY_IS_isData), 0);
                    session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                }
                session.putBoolean(getResources().getString(R.string.issend), false);
                session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), false);
                finish();
            }
        });
        print.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
                session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
                if(pollScore.equals("0") && dismissOrderPending.equals("0") && newShopPending.equals("0") && feedbackScore.equals("0")
                        && countLabel.equals("0") &&  orderAmount.equals("0") && distributionPending.equals("0") && moveOrderPending.equals("0")
                        && feedbackCount.equals("0")  &&  hugtsaaPending.equals("0")
                        && custCount.equals("0")  && visitCount.equals("0") ){
                    session.putInt(getResources().getString(R.string.session_KEY_IS_isData), 0);
                    session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                }
                if(session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) < 0){
                    session.putInt(getResources().getString(R.string.session_KEY_IS_isData), 0);
                    session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                }
                session.putBoolean(getResources().getString(R.string.issend), false);
                session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), false);
                finish();
            }
        });

        userCode = session.getString(getResources().getString(R.string.loginPrefs_username), "");
        distributorCode  = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        // One writable handle serves all the count queries. It is closed only after the last one.
        // The cursor field is reused for each query and closed before the next query opens.
        final SQLiteDatabase database = dbHelper.getWritableDatabase();

        //img salj ilgeeh
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributor_realproduct_img), new String[]{distributorCode});
        if (cursor != null) {
            txtproductImgInfo.setText(getResources().getString(R.string.text_baraa_orolt) + " " +cursor.getCount() );

            if (cursor.getCount() > 0) {
                dismissCount = getResources().getString(R.string.text_txt1);
            }

            cursor.close();
        }

        //pull salj ilgeeh
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributor_poll_journal), new String[]{distributorCode});
        if (cursor != null) {
            newcustpollInfo.setText(getResources().getString(R.string.text_cust_sud) + " " +cursor.getCount() );

            if (cursor.getCount() > 0) {
                orderAmount = getResources().getString(R.string.text_txt1);
            }

            cursor.close();
        }

        //toroljilt salj ilgeeh
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_sql_sel_sql_isShow_groupbycust_toroljilt),
                new String[]{distributorCode,"1"});
        if (cursor != null) {
            txttoroljiltInfo.setText(getResources().getString(R.string.p_app_txt_toroljilt)+": " +cursor.getCount());

            if (cursor.getCount() > 0) {
                feedbackCount = getResources().getString(R.string.text_txt1);

            }
            // docCount is overwritten by each of the next four queries. It ends up holding the
            // worknote count.
            docCount = cursor.getCount();
            cursor.close();
        }

        //addagt irgeeh hugtsaany medegdel salj ilgeeh
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_sql_sel_sql_offline_MerchantDismiss),
                new String[]{distributorCode,"1"});
        if (cursor != null) {
            txtmhugtsaaInfo.setText(getResources().getString(R.string.p_text_hugtsaanymedegdel_product)+": " +cursor.getCount());

            if (cursor.getCount() > 0) {
                hugtsaaPending = getResources().getString(R.string.text_txt1);

            }
            docCount = cursor.getCount();
            cursor.close();
        }

        //custsanal salj ilgeeh
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_sql_sel_byshow_custsanal),
                new String[]{distributorCode,"1"});
        if (cursor != null) {
            txtcustfeedbackInfo.setText(getResources().getString(R.string.p_text_custfeedback)+": " +cursor.getCount());

            if (cursor.getCount() > 0) {
                custCount= getResources().getString(R.string.text_txt1);

            }
            docCount = cursor.getCount();
            cursor.close();
        }

        //addagt irgeeh temdeglel salj ilgeeh
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_sql_sel_byshow_worknote),
                new String[]{distributorCode,"1"});
        if (cursor != null) {
            txtworknoteInfo.setText(getResources().getString(R.string.p_text_temdegleltxt)+": " +cursor.getCount());

            if (cursor.getCount() > 0) {
                visitCount = getResources().getString(R.string.text_txt1);

            }
            docCount = cursor.getCount();
            cursor.close();
        }

        //cust zurag salj ilgeeh
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_distributor_shop_list_sql_seloffline), new String[]{distributorCode});
        if (cursor != null) {
            newcustimgtInfo.setText(getResources().getString(R.string.text_cust_zurag) + " " +cursor.getCount() );

            if (cursor.getCount() > 0) {
                newImgPending = getResources().getString(R.string.text_txt1);
            }

            cursor.close();
        }

        cursor = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributorTransSalesmanCustomerOrder), new String[]{distributorCode});
        if (cursor != null) {
            borInfo.setText(getResources().getString(R.string.text_borluulaltyn) + " " +cursor.getCount() );
            if (cursor.getCount() > 0) {
                pollScore = getResources().getString(R.string.text_txt1);
            }
            cursor.close();
        }


        cursor = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributorCustomerHandIn), new String[]{distributorCode});
        if (cursor != null) {
            orlogoInfo.setText(getResources().getString(R.string.text_orlogyn)+ " " +cursor.getCount() );
            if (cursor.getCount() > 0) {
                feedbackScore = getResources().getString(R.string.text_txt1);
            }
            cursor.close();
        }

        cursor = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributorTransSalesmanMoveOrder), new String[]{distributorCode});
        if (cursor != null) {
            achiltInfo.setText(getResources().getString(R.string.text_achiltynzah) + " " +cursor.getCount() );
            if (cursor.getCount() > 0) {
                moveOrderPending = getResources().getString(R.string.text_txt1);
            }

            cursor.close();
        }

        cursor = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_DistributorTransDismissOrder), new String[]{distributorCode});
        if (cursor != null) {
            butsaaltInfo.setText(getResources().getString(R.string.text_borluulaltyn_butsalt) + " " +cursor.getCount() );
            if (cursor.getCount() > 0) {
                dismissOrderPending = getResources().getString(R.string.text_txt1);
            }
            cursor.close();
        }

        // No arguments are bound, so this count is not limited to distributorCode.
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_newdistributor_shop_list), null);
        if (cursor != null) {
            newlocationInfo.setText(getResources().getString(R.string.text_shinetseg) + " " +cursor.getCount() );
            if (cursor.getCount() > 0) {
                newShopPending = getResources().getString(R.string.text_txt1);
            }
            cursor.close();
        }
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_invserialnumber1),
                new String[]{distributorCode});
        if (cursor != null) {
            txtserialnumberprodInfo.setText(getResources().getString(R.string.text_borluulalt_tsuvrlalmedeelel) + " " +cursor.getCount() );
            if (cursor.getCount() > 0) {
                custQty = getResources().getString(R.string.text_txt1);
            }
            cursor.close();
        }

        // Kept in its own field, cursorSeven. It is closed right away like the others.
        cursorSeven = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributor_distribution), new String[]{distributorCode});
        if (cursorSeven != null) {
            newdistributorInfo.setText(getResources().getString(R.string.text_tugeeltiin) + " " +cursorSeven.getCount() );
            if (cursorSeven.getCount() > 0) {
                distributionPending = getResources().getString(R.string.text_txt1);
            }
            cursorSeven.close();
        }
        cursor = database.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_nosale), new String[]{distributorCode});
        if (cursor != null) {
            txtnosaleInfo.setText(getResources().getString(R.string.text_nosaleinfo) + " " +cursor.getCount() );
            if (cursor.getCount() > 0) {
                countLabel = getResources().getString(R.string.text_txt1);
            }
            cursor.close();
        }
        database.close();

        //torol jilt ilgeeh
        sendataToroljilt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Each send button acts only when its pending flag was set from a non-empty query
                // in onCreate. The flags are not re-read after a send.
                if(feedbackCount.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataTorolj();

                }
            }
        });

        //distributorOrder tataj avah
        sendDistributorOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public  void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                try {
                    // Without a connection, only an alert is shown and no dialog opens.
                    if(!new ConnectionDetector(getApplicationContext()).isConnectingToInternet()){
                        new AlertDialogManager().showAlertDialog(ManageDataActivity.this, getResources().getString(R.string.text_nointernet),
                                getResources().getString(R.string.text_nointernet_info),  false);
                        return;
                    }

                    final Dialog updateonhand;
                    updateonhand = new Dialog(ManageDataActivity.this);
                    updateonhand.setContentView(R.layout.select_dates);
                    updateonhand.setTitle(getResources().getString(R.string.text_download_ordertxt));
                    updateonhand.setCanceledOnTouchOutside(false);
                    updateonhand.setCancelable(false);

                    Button isupdate = (Button) updateonhand.findViewById(R.id.isupdate);
                    Button isclose = (Button) updateonhand.findViewById(R.id.isclose);
                    Button buttonweek = (Button) updateonhand.findViewById(R.id.buttonweek);
                    startDateField = (EditText)updateonhand.findViewById(R.id.startdate);
                    endDateField = (EditText)updateonhand.findViewById(R.id.enddate);
                    // TYPE_NULL keeps the keyboard from opening. Dates are changed only through
                    // the buttons and pickers.
                    startDateField.setInputType(InputType.TYPE_NULL);
                    endDateField.setInputType(InputType.TYPE_NULL);
                    // Default range is seven days including both ends. If the end is day 15, the
                    // start is day 9.
                    Calendar sDate = Calendar.getInstance();
                    endDateField.setText(dateFormatter.format(sDate.getTime()));
                    sDate.add(Calendar.DATE, - 6);
                    String orderDate = dateFormatter.format(sDate.getTime());
                    startDateField.setText(orderDate);
                    startDateField.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setDateTimeFieldOgnoo1();
                        }
                    });

                    // Moves the range one week back, and the old start becomes the new end. Days
                    // 9..15 become 3..9, so the two ranges share one day. A start date that fails
                    // to parse leaves the end already changed and the start unchanged.
                    buttonweek.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public  void onClick(View v) {
                            endDateField.setText(startDateField.getText().toString());
                            try {
                                Calendar sDate = Calendar.getInstance();
                                sDate.setTime(dateFormatter.parse(startDateField.getText().toString()));
                                sDate.add(Calendar.DATE, - 6);
                                String orderDate = dateFormatter.format(sDate.getTime());
                                startDateField.setText(orderDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                AppController.getInstance().trackException(e, "DD1");
                            }
                        }
                    });

                    isclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public  void onClick(View v) {
                            updateonhand.dismiss();
                        }
                    });
                    isupdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public  void onClick(View view) {

                            DatabaseHelper dbHelper = new DatabaseHelper(ManageDataActivity.this);
                            SQLiteDatabase database = dbHelper.getReadableDatabase();
                            // Download is refused while any dismiss order marked "1" for this
                            // distributor has not been sent.
                            Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_sel_show_DistributorTransDismissOrder),
                                    new String[]{"1" ,distributorCode});
                            if (cursor != null) {
                                if (cursor.getCount() > 0) {
                                    AlertDialogManager alert = new AlertDialogManager();
                                    alert.showAlertDialog(ManageDataActivity.this,
                                            getResources().getString(R.string.text_ankhaar),
                                            getResources().getString(R.string.dtpsad_senddismissdata_txt), false);
                                    return;
                                }
                                cursor.close();
                            }
                            database.close();

                            // customerCode holds the start date text here, not a customer code.
                            customerCode = startDateField.getText().toString();
                            endDate = endDateField.getText().toString();

                            try {
                                Date ordDate= dateFormatter.parse(customerCode);
                                Date eDate = dateFormatter.parse(endDate);
                                ordDate.compareTo(eDate);
                                ordDate.before(eDate);
                                ordDate.after(eDate);
                                ordDate.equals(eDate);
                                eDate.getTime();
                                ordDate.getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                                AppController.getInstance().trackException(e, "DD2");
                            }
                            updateonhand.dismiss();
                            new HttpAsyncTaskDistUPNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getgetdistlist()));
                        }
                    });
                    // Places the dialog at the top of the screen, centred horizontally.
                    updateonhand.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    updateonhand.show();

                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "DD3");
                }
            }
        });

        sendataGPS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // The GPS send needs a connection before the date picker is offered. Without one,
                // only a toast appears.
                if(!new ConnectionDetector(getApplicationContext()).isConnectingToInternet()){
                    Toast toast = Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.text_nointernet_senddata), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                    return;
                }
                // Locale.US keeps the digits in yyyy-MM-dd ASCII, whatever default locale onCreate
                // set.
                finished=true; SimpleDateFormat idf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                Calendar newCalendar = Calendar.getInstance();
                // The picker opens on today. monthOfYear is zero-based like Calendar.MONTH, so it
                // goes to set unchanged. newDate keeps the current time of day, but only the date
                // part is formatted.
                DatePickerDialog fromDatePickerDialog = new DatePickerDialog(ManageDataActivity.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);

                        String promotionDate = idf.format(newDate.getTime());
                        SendAllGPSData(promotionDate );

                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                fromDatePickerDialog.show();

            }
        });

        //nosale ilgeeh
        sendatanoSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(countLabel.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataNoSale();
                }
            }
        });

        //baraa zurag irgeeh
        sendProductImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // The constant is on the left because dismissCount stays null unless the query
                // found rows. Calling equals on dismissCount itself would throw when there is
                // nothing to send.
                if(getResources().getString(R.string.text_txt1).equals(dismissCount)) {
                    Intent bIntent = new Intent(ManageDataActivity.this, TakeProductImgSendActivity.class);
                    bIntent.addCategory( Intent.CATEGORY_HOME );
                    startActivity(bIntent);
                    // The other screen takes over the sending, so this screen releases issend and
                    // opendatamanager before finishing, as every other exit does.
                    session.putBoolean(getResources().getString(R.string.issend), false);
                    session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), false);
                    finish();
                }
            }
        });


        //cust pol ilgeeh
        sendPollCust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(orderAmount.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataCustPoll();
                }
            }
        });

        //cust img zurag ilgeeh
        sendImgCust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Same as above: newImgPending is null unless the customer image query returned
                // rows.
                if(getResources().getString(R.string.text_txt1).equals(newImgPending)) {
                    Intent bIntent = new Intent(ManageDataActivity.this, NewImgCustomerSendActivity.class);
                    bIntent.addCategory( Intent.CATEGORY_HOME );
                    startActivity(bIntent);
                    session.putBoolean(getResources().getString(R.string.issend), false);
                    session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), false);
                    finish();
                }
            }
        });

        //shine location ilgeeh
        sendNewLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(newShopPending.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataLatLan();
                }
            }
        });

        //serial number ilgeeh
        sendSerialnumberprod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(custQty.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataProdSaleSerialNumber();
                }
            }
        });


        //butsaalt ilgeeh
        sendButsaalt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(dismissOrderPending.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataD();
                }
            }
        });

        //borluulalt ilgeeh
        sendBor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(pollScore.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataB();
                }
            }
        });


        //orlogo ilgeeh
        sendOrlogo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(feedbackScore.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataO();
                }
            }
        });

        // achilt ilgeeh
        sendAchilt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(moveOrderPending.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataANew();
                }
            }
        });

        // custfeedback ilgeeh
        sendataCustFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(custCount.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataCustFeed();
                }
            }
        });

        // helsen ajil ilgeeh
        sendataWorknote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(visitCount.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataWorknote();
                }
            }
        });

        // new distributor ilgeeh
        sendNewDist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(distributionPending.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDataTugeelt();
                }
            }
        });

        //mhugtsaanii gmshnii mgnii medgdel ilgeeh
        sendataMhugtsaa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(hugtsaaPending.equals(getResources().getString(R.string.text_txt1))) {
                    SendAllDatamHugtsaa();
                }
            }
        });

        //ustgah
        deleteData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                String sql;
                // No locale is given, so the default set in onCreate is used.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); //YYYY-MM-DD
                Calendar c = Calendar.getInstance();
                // GPS tracer rows are cut off at seven days back. If run on day 15, the cut-off is
                // day 8.
                c.add(Calendar.DATE, -7);
                String valueD = dateFormat.format(c.getTime());

                // The date is appended inside single quotes. The resource SQL must end where a
                // quoted date literal can follow.
                sql = getResources().getString(R.string.appinfo_managedata_sql_delete_gpstracer) + "'" + valueD + "'";
                DatabaseHelper dbHelper = new DatabaseHelper(ManageDataActivity.this);
                SQLiteDatabase database = dbHelper.getWritableDatabase();

                // Each delete has its own try, so a failing statement does not stop the ones after
                // it. Failures are only reported, under MD38 to MD41.
                try {
                    database.execSQL(sql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD38");
                }

                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd"); //YYYY-MM-DD
                Calendar c2 = Calendar.getInstance();
                // Order, hand-in and move rows are cut off at one month back. Calendar clamps the
                // day to the shorter month: the 31st after a 30-day month gives the 30th.
                c2.add(Calendar.MONTH, -1);

                String valueD2 = dateFormat2.format(c2.getTime());
                sql = getResources().getString(R.string.appinfo_managedata_sql_delete_distributorTransSalesmanCustomerOrder) + "'" + valueD2 + "'";
                try {
                    database.execSQL(sql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD39");
                }

                sql = getResources().getString(R.string.appinfo_managedata_sql_delete_distributorCustomerHandIn) + "'" + valueD2 + "'";
                try {
                    database.execSQL(sql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD40");
                }

                sql = getResources().getString(R.string.appinfo_managedata_sql_delete_distributorTransSalesmanMoveOrder) + "'" + valueD2 + "'";
                try {
                    database.execSQL(sql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD41");
                }

                // The toast shows only the one-month cut-off date, even though GPS rows use the
                // seven-day cut-off.
                database.close();
                Toast toast = Toast.makeText(getApplicationContext(),
                        valueD2 + " " + getResources().getString(R.string.text_delete_predata), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP| Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        });

        // closes the screen once endTime is reached
        new Thread()
        {
            @Override
            public void run()
            {
                try {
                    while (System.currentTimeMillis() < endTime) {
                        Thread.sleep(1000);
                    }
                    // The timer thread uses a different set of flags than back and print. It
                    // includes custQty and leaves out feedbackCount, hugtsaaPending, custCount and
                    // visitCount. So a timeout can reset isData while those four still hold
                    // text_txt1.
                    if(pollScore.equals("0") && dismissOrderPending.equals("0") && newShopPending.equals("0") && feedbackScore.equals("0")
                            && countLabel.equals("0") &&  orderAmount.equals("0") && distributionPending.equals("0") && moveOrderPending.equals("0")
                            && custQty.equals("0")) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), 0);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                    if(session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) < 0){
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), 0);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                    session.putBoolean(getResources().getString(R.string.issend), false);
                    session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), false);
                    stopThread(this);
                    finish();
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "MD42");
                }
            }
        }.start();
    }

    /*
     * Screen for the data manager. It keeps its cursors open while it lives and clears the
     * open-data-manager session flag when it is destroyed.
     */
    @Override
    public void onDestroy() {
        // Every cursor is closed before super.onDestroy(); null checks cover cursors that were
        // never opened.
        if (salesCursor != null) salesCursor.close();
        if (cursor2 != null) cursor2.close();
        if (orlogoCursor != null) orlogoCursor.close();
        if (detailCursor != null) detailCursor.close();
        if (cursorSix != null) cursorSix.close();
        if (cursorSeven != null) cursorSeven.close();
        if (cursor != null) cursor.close();
        if (cursorEight != null) cursorEight.close();
        if (infoCursor != null) infoCursor.close();
        super.onDestroy();
        // Runs after super.onDestroy(), so session must still be non-null here or destruction ends
        // in a NullPointerException.
        session.putBoolean(getResources().getString(R.string.loginPrefs_opendatamanager), false);
    }

    /**
     * Writes distributionList into distributor_distribution for the date in startDateField and for
     * distributorCode, then logs a system-info row. dismissList is cleared on every call,
     * including when there is nothing to write. Both lists must be non-null.
     */
    public void updateSyncStatusUp() {
        String updateCustStatus = "", sqlSystemInfo = "";
        String colorCode = "7,1";

        // Replace the stored distribution rows for the selected date and distributor
        if (distributionList.size() > 0) {
            DatabaseHelper eh = new DatabaseHelper(this);
            SQLiteDatabase db_distributor = eh.getWritableDatabase();
            // Runs before beginTransaction, so it is committed on its own, whatever happens in the
            // insert loop.
            db_distributor.delete("distributor_distribution", "group_date=?  and tcode=? and confirmed!='50000'", new String[]{startDateField.getText().toString(), distributorCode});
            // Like the first delete, it keeps the loading-note rows marked '50000'.
            db_distributor.delete("distributor_distribution", "docdate=?  and tcode=? and confirmed!='50000'", new String[]{startDateField.getText().toString(), distributorCode});

            // The compiled SQL must have exactly 72 placeholders in the same order as the
            // bindString calls below.
            SQLiteStatement stmt = db_distributor.compileStatement(getResources().getString(R.string.appinfo_sql_ins_distributor));
            db_distributor.beginTransaction();

            for (int i = 0; i < distributionList.size(); i++) {

                // Only rows whose confirmed value parses to 1 get a customer-status row before
                // their distribution row.
                if (commonUtilities.ConvertStringToDouble(((DistributorTransSalesmanDistribution) distributionList.get(i)).getConfirmed()) == 1) {
                    // The resource text must end just before the value list. This suffix supplies
                    // four parameters followed by the literal 'dist'.
                    updateCustStatus = getResources().getString(R.string.dtpsa_ins_distributor_custstatus1)
                            + "?,?,?,?,'dist');";
                    try {
                        db_distributor.execSQL(updateCustStatus, new Object[]{
                                ((DistributorTransSalesmanDistribution) distributionList.get(i)).getCustomer_code(),
                                ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDocdate(),
                                distributorCode,
                                "dist " + ((DistributorTransSalesmanDistribution) distributionList.get(i)).getConfirmedtime()});
                    } catch (SQLException s) {
                        AppController.getInstance().trackException(s, "DI9");
                        s.printStackTrace();
                        // Rethrown, so the loop stops at this row. The later system-info failure
                        // is only logged and swallowed.
                        throw s;
                    }
                }

                // One statement is reused for every row. Clearing drops the previous row's values
                // before rebinding.
                stmt.clearBindings();
                // bindString throws IllegalArgumentException on a null value, so every getter used
                // below must return a non-null string.
                stmt.bindString(1, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDocnum());
                stmt.bindString(2, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getBillnumber());
                stmt.bindString(3, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDocdate());
                stmt.bindString(4, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDescr());
                stmt.bindString(5, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getProduct_code());
                stmt.bindString(6, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDisplay_product());
                stmt.bindString(7, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getUnit_code());
                stmt.bindString(8, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getQnty());
                stmt.bindString(9, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getPrice());
                stmt.bindString(10, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getAmount());
                stmt.bindString(11, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getCustomer_code());
                stmt.bindString(12, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDisplay_customer());
                stmt.bindString(13, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getSend_lat());
                stmt.bindString(14, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getSend_lan());
                stmt.bindString(15, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getTreasurer_code());
                stmt.bindString(16, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getTreasurer_name());
                stmt.bindString(17, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getPayment_type());
                stmt.bindString(18, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getSales());
                stmt.bindString(19, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDocdatetime());
                stmt.bindString(20, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getIsShow());
                stmt.bindString(21, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDqnty());
                stmt.bindString(22, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDunit_code());
                stmt.bindString(23, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDprice());
                stmt.bindString(24, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDamount());
                stmt.bindString(25, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDdocdate());
                stmt.bindString(26, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getIsnewsale());
                stmt.bindString(27, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getTcode());
                stmt.bindString(28, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getConfirmed());

                // Column 29 takes the document time when the order number is exactly "NO", and the
                // confirmation time otherwise. getOrder_docnum() must be non-null for equals to
                // work.
                if (((DistributorTransSalesmanDistribution) distributionList.get(i)).getOrder_docnum().equals("NO"))
                    stmt.bindString(29, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDocdatetime());
                else
                    stmt.bindString(29, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getConfirmedtime());

                stmt.bindString(30, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDownloadtime());
                stmt.bindString(31, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getOrder_docnum());
                stmt.bindString(32, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getHorgodol());
                stmt.bindString(33, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getHorgodol_value());
                stmt.bindString(34, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getSend_time());
                stmt.bindString(35, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getGroup_date());
                stmt.bindString(36, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getGroup_code());
                stmt.bindString(37, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getRownum());
                stmt.bindString(38, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getGift_qnty());
                stmt.bindString(39, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getGift_amount());
                stmt.bindString(40, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getBillid());
                stmt.bindString(41, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getQrData());
                stmt.bindString(42, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getLottery());
                stmt.bindString(43, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getBilltype());
                stmt.bindString(44, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getIs_gps());
                stmt.bindString(45, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getIs_card());
                // Columns 46 to 49 go through SetFormatViewNoComma before being stored, unlike the
                // other amount columns.
                stmt.bindString(46, commonUtilities.SetFormatViewNoComma(((DistributorTransSalesmanDistribution) distributionList.get(i)).getDiscount_payment()));
                stmt.bindString(47, commonUtilities.SetFormatViewNoComma(((DistributorTransSalesmanDistribution) distributionList.get(i)).getDiscount_payment_amount()));
                stmt.bindString(48, commonUtilities.SetFormatViewNoComma(((DistributorTransSalesmanDistribution) distributionList.get(i)).getDiscount_order()));
                stmt.bindString(49, commonUtilities.SetFormatViewNoComma(((DistributorTransSalesmanDistribution) distributionList.get(i)).getDiscount_order_amount()));
                stmt.bindString(50, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getLoandate());
                stmt.bindString(51, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getEquivalent_qnty());
                stmt.bindString(52, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getPackage_qnty());
                stmt.bindString(53, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getTo_treasurer_code());
                stmt.bindString(54, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getSend_docnum());
                stmt.bindString(55, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDisplay_delivery());
                stmt.bindString(56, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getProduct_rownum());
                stmt.bindString(57, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getCostprice());
                stmt.bindString(58, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getCostamounte());
                stmt.bindString(59, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDisplay_unit());
                stmt.bindString(60, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDisplay_delivery_unit());
                stmt.bindString(61, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getGift_price());
                stmt.bindString(62, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getStock_name());
                stmt.bindString(63, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getCustomer_ttd());
                stmt.bindString(64, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getPayable_amount());
                stmt.bindString(65, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getPackage_gift_qnty());
                stmt.bindString(66, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getCargo_weight());
                stmt.bindString(67, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getCargo_weight_amount());
                stmt.bindString(68, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDiscount_percent());
                stmt.bindString(69, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDiscount_amount());
                stmt.bindString(70, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getProduct_expiry_date());
                stmt.bindString(71, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDisplay_phone());
                stmt.bindString(72, ((DistributorTransSalesmanDistribution) distributionList.get(i)).getDisplay_accountnumber());
                stmt.execute();
            }

            // Marking success and ending the transaction commits all inserted rows and
            // customer-status rows together.
            db_distributor.setTransactionSuccessful();
            db_distributor.endTransaction();

            // Set only after the commit, so the customer list is flagged for refresh only when
            // rows were written.
            session.putBoolean("isupdatecustlist", true);
            // 24-hour clock, zero-padded, local time zone, so values sort correctly as text.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
            // The literal 1 sits in the fifth value position, between colorCode and the
            // millisecond timestamp. That leaves seven bound parameters.
            sqlSystemInfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)
                    + "?,?,?,?,1,?,?,?);";
            try {
                // Runs outside the transaction above. A failure here does not undo the
                // distribution rows.
                db_distributor.execSQL(sqlSystemInfo, new Object[]{
                        time,
                        getResources().getString(R.string.appinfo_tugeelt_update_txt) + " ",
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode),
                        colorCode,
                        String.valueOf(System.currentTimeMillis()),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
            } catch (SQLException s) {
                // Logged and swallowed, so the download status below is still written.
                AppController.getInstance().trackException(s, "DI10");
                s.printStackTrace();
            }

            db_distributor.close();
            // Records the completed update under the distributor download key. It is reached only
            // when distributionList had rows.
            session.putString(getResources().getString(R.string.loginPrefs_distributorUpdateDwonloadCustInvData), getResources().getString(R.string.dtpsa_uguij));


        }
        dismissList.clear();
    }

    /**
     * Left empty so the back key does not finish this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Background task that reads the locally saved sales rows for one distributor, builds them
     * into orders and posts them with an encrypted summary to the URL passed to execute().
     *
     * Handles the server reply for sent sales orders: marks the returned transaction ids as sent,
     * writes a system-info row and refreshes the order count.
     */
    private class HttpAsyncTaskBoruulaltNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            // These counters live on the activity, so they are reset here for each run rather than
            // carried over.
            docCount = 0;
            lastDocNum = "";

            DatabaseHelper db = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase sqldb = db.getReadableDatabase();

            // The totals cover every document in the batch, not a single order.
            totalAmount= 0;totalPrice = 0;totalQuantity = 0;total = 0;totalGiftQuantity = 0;
            GetSessionData pp=new GetSessionData();
            // The query must return rows of one document next to each other, since the loop below
            // starts a new order each time column 0 changes. Rows of a document split apart would
            // be posted as separate orders.
            salesCursor = sqldb.rawQuery(getResources().getString(R.string.appinfo_send_sql_borluulalt1),new String[]{distributorCode} );

            lastDocNum = "";

            JSONObject orderJson = new JSONObject();
            JSONArray orders_list=new JSONArray();
            JSONArray orderStocks=new JSONArray();

            StringBuilder sbResult = new StringBuilder();
            StringBuilder sbResultClient = new StringBuilder();
            StringBuilder sbResultDate = new StringBuilder();
            if (salesCursor != null ) {
                // Set even when the query returns no rows.
                rowCount = salesCursor.getCount();
                if (salesCursor.getCount() > 0) {
                    salesCursor.moveToFirst();

                    // Rows are grouped by document number: each new document starts a new order header
                    while (!salesCursor.isAfterLast()) {

                        JSONObject stock_list = new JSONObject();
                        try {
                            // The first row always opens the first order header; later rows open
                            // one only when their document number differs from the previous row's.
                            if (docCount == 0) {
                                orderJson.accumulate("users", "");
                                // Other fields are read by fixed column position, so the query's
                                // column order must stay as used here: 0 document number, 1 date,
                                // 3 payment type, 4 to 8 line values, up to 21 loan date.
                                orderJson.accumulate("costumercode", salesCursor.getString(salesCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));
                                orderJson.accumulate("docnum", salesCursor.getString(0));
                                orderJson.accumulate("docdate", salesCursor.getString(1));
                                orderJson.accumulate("descr", salesCursor.getString(9) + " Offline");
                                orderJson.accumulate("payment_type", salesCursor.getString(3));
                                orderJson.accumulate("send_lat", salesCursor.getString(10));
                                orderJson.accumulate("send_lan", salesCursor.getString(11));
                                orderJson.accumulate("sd", salesCursor.getString(0));
                                orderJson.accumulate("is_card", salesCursor.getString(19));
                                orderJson.accumulate("is_gps", salesCursor.getString(20));
                                orderJson.accumulate("loandate", salesCursor.getString(21));
                                lastDocNum = salesCursor.getString(0);
                                // Document numbers are joined with no separator, so documents "A1"
                                // and "A2" give "A1A2"; the same goes for customer codes and
                                // dates.
                                sbResult.append(salesCursor.getString(0));
                                sbResultClient.append(salesCursor.getString(salesCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));
                                sbResultDate.append(salesCursor.getString(1));
                                docCount++;
                            }
                            else {
                                if (!salesCursor.getString(0).equals(lastDocNum)) {

                                    lastDocNum = salesCursor.getString(0);
                                    docCount++;
                                    // The previous order is finished with its collected lines
                                    // before the header for the new document replaces it.
                                    orderJson.accumulate("stocks", orderStocks);
                                    orders_list.put(orderJson);
                                    orderStocks = new JSONArray();
                                    sbResult.append(salesCursor.getString(0));
                                    sbResultClient.append(salesCursor.getString(salesCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));
                                    sbResultDate.append(salesCursor.getString(1));
                                    // A fresh object for each order, so accumulate() sets each key
                                    // once instead of turning it into an array.
                                    orderJson = new JSONObject();

                                    orderJson.accumulate("users", "");
                                    orderJson.accumulate("costumercode", salesCursor.getString(salesCursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));
                                    orderJson.accumulate("docnum", salesCursor.getString(0));
                                    orderJson.accumulate("docdate", salesCursor.getString(1));
                                    orderJson.accumulate("descr", salesCursor.getString(9) + " Offline");
                                    orderJson.accumulate("payment_type", salesCursor.getString(3));
                                    orderJson.accumulate("send_lat", salesCursor.getString(10));
                                    orderJson.accumulate("send_lan", salesCursor.getString(11));
                                    orderJson.accumulate("sd", salesCursor.getString(0));
                                    orderJson.accumulate("is_card", salesCursor.getString(19));
                                    orderJson.accumulate("is_gps", salesCursor.getString(20));
                                    orderJson.accumulate("loandate", salesCursor.getString(21));
                                }
                            }
                            stock_list.accumulate("code", salesCursor.getString(4));
                            stock_list.accumulate("unit_code", salesCursor.getString(8));
                            stock_list.accumulate("qnty", salesCursor.getString(5));
                            // "%.0f" rounds to a whole number, so a price of 1234.5 is sent as
                            // "1235".
                            stock_list.accumulate("price", String.format("%.0f", commonUtilities.ConvertStringToDouble(salesCursor.getString(6))));
                            stock_list.accumulate("amount", String.format("%.0f", commonUtilities.ConvertStringToDouble(salesCursor.getString(7))));
                            stock_list.accumulate("sales", String.format("%.0f", commonUtilities.ConvertStringToDouble(salesCursor.getString(14))));
                            stock_list.accumulate("hl", salesCursor.getString(salesCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_horgodol))));
                            stock_list.accumulate("hlv", salesCursor.getString(16));
                            stock_list.accumulate("giftq", salesCursor.getString(17));
                            stock_list.accumulate("gifta", salesCursor.getString(18));

                            totalAmount = totalAmount + commonUtilities.ConvertStringToDouble(salesCursor.getString(7));
                            totalPrice = totalPrice + commonUtilities.ConvertStringToDouble(salesCursor.getString(6));
                            totalQuantity = totalQuantity + commonUtilities.ConvertStringToDouble(salesCursor.getString(5));
                            total = total + commonUtilities.ConvertStringToDouble(salesCursor.getString(18));
                            totalGiftQuantity = totalGiftQuantity + commonUtilities.ConvertStringToDouble(salesCursor.getString(17));


                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e,"MD21"); e.printStackTrace();}
                        // Added even when a JSONException stopped the line partway, so it may hold
                        // only some of its fields.
                        orderStocks.put(stock_list);
                        salesCursor.moveToNext();


                    }
                    // The loop only finishes orders when the document number changes, so the last
                    // order is added here.
                    try {
                        orderJson.accumulate("stocks", orderStocks);
                        orders_list.put(orderJson);
                        orderStocks = new JSONArray();

                    } catch (JSONException e) {AppController.getInstance().trackException(e,"MD331"); e.printStackTrace();}
                }
                // Closed before the database below.
                salesCursor.close();
            }
            sqldb.close();
            String arg = "";
            String trackBuildDevice=session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            // getstrsend takes its values by position, so this argument order must match its
            // parameter list.
            arg = pp.getstrsend(trackBuildDevice, commonUtilities.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    sbResult.toString(),
                    commonUtilities.SetFormatViewNoComma(totalAmount),
                    sbResultClient.toString(),
                    commonUtilities.SetFormatViewNoComma(totalQuantity),
                    commonUtilities.SetFormatViewNoComma(totalPrice),
                    sbResultDate.toString(),
                    commonUtilities.SetFormatViewNoComma(total),
                    commonUtilities.SetFormatViewNoComma(totalGiftQuantity),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

            MyCrypto s = new MyCrypto(ManageDataActivity.this);
            try {
                byte[] bb = s.encrypt(arg);
                arg = MyCrypto.bytesToHex(bb);
            } catch (Exception e) { e.printStackTrace();AppController.getInstance().trackException(e,"L5"); }

            FormBody body = new FormBody.Builder()
                    .add("senddata", arg)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value", orders_list.toString())
                    .build();

            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(body)
                    .build();

            String responseBody = "";

            try {
                OkHttpClient.Builder httpClient_new = new OkHttpClient.Builder();
                httpClient_new.connectTimeout(1, TimeUnit.MINUTES);
                httpClient_new.readTimeout(1, TimeUnit.MINUTES);
                httpClient_new.writeTimeout(1, TimeUnit.MINUTES);

                // Replaces the field's default client with one that waits up to a minute to
                // connect, read and write.
                httpClient = httpClient_new.build();
                Response response = httpClient.newCall(request).execute();
                responseBody = response.body().string();
                // Closing the body releases the connection; string() has already read it fully.
                response.body().close();
            } catch (Exception ex) {
                ex.printStackTrace();
                dismissQty = ex.getMessage();
            }

            return responseBody;
        }
        @Override
        protected void onPostExecute(String result) {

            // The dialog is closed before parsing, so it goes away even when the reply cannot be
            // read.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            List<String> list = new ArrayList<String>();
            JSONObject jsonObj = new JSONObject();
            // Starts at 101 and changes only at the end of a full parse, so an empty reply or a
            // JSON error always takes the failure branch.
            int errorCode = 101;
            int mesCode;

            // An empty reply is logged with error 101 and message code 0.
            if (result.equals("")) {
                result = String.valueOf(101);
                mesCode = 0;

            } else {
                try {
                    jsonObj = new JSONObject(result);
                    // getString throws JSONException when a key is absent; mesCode then becomes 10
                    // and errorCode stays 101.
                    mesCode = commonUtilities.ConvertStringToInteger(jsonObj.getString("mgs"));
                    int code = commonUtilities.ConvertStringToInteger(jsonObj.getString("errorcode"));
                    // Read only so that a reply without "descr" throws and counts as a failure.
                    jsonObj.getString("descr");
                    if (code == 100) {
                        // Transaction ids are collected only when errorcode is 100.
                        for (int i = 0; i < jsonObj.getJSONArray("transid").length(); i++) {
                            String temp1 = jsonObj.getJSONArray("transid").get(i).toString();
                            list.add(temp1);
                        }
                    }
                    // Set after every read has passed, so a half-read reply never counts as
                    // success.
                    errorCode = code;

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "C53");
                    e.printStackTrace();
                    mesCode = 10;
                }
            }

            /*Сервэд очсон датагаа update хийнэ*/
            DatabaseHelper myDb = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase db = myDb.getWritableDatabase();
            if (errorCode == 100) {

                // Each id is updated on its own; a failing id is logged and the rest still run.
                for (int i = 0; i < list.size(); i++) {
                    try {
                        db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanCustomerOrder12), new String[]{list.get(i).toString()});
                    } catch (SQLException e) {
                        AppController.getInstance().trackException(e, "MD4");
                    }
                }
                result = getResources().getString(R.string.text_data_send21);

                /*Offline эрээр ажилласан датаг мэдээлэх*/
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                // The resource holds the statement up to its values list; the six placeholders are
                // date, message, group code, millis, imei code and treasurer code. '8,2' marks a
                // successful order send, '8,20' a failed one.
                String sql_systeminfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'8,2',1,?,?,?);";
                try {
                    // The group code falls back to distributorCode when the session has none.
                    db.execSQL(sql_systeminfo, new Object[]{date, getResources().getString(R.string.text_senddata_borluulalt_offline), session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD5");
                    e.printStackTrace();
                }
            } else {
                result = getResources().getString(R.string.text_no_data_send);

                /*Offline эрээр ажилласан датаг мэдээлэх*/
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                // Makes a missing dismissQty show as a marker inside the logged message.
                if(dismissQty==null){
                    dismissQty = " iSnull ";
                }
                String sql_systeminfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'8,20',1,?,?,?);";
                try {
                    // For an empty reply the message reads " Offline <no-data text> Алдаа:101.
                    // iSnull 0".
                    db.execSQL(sql_systeminfo, new Object[]{date, " Offline " + result+" Алдаа:"+ errorCode+"."+dismissQty+ mesCode, session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD50");
                    e.printStackTrace();
                }
            }

            Toast toast = Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();

            /*Борлуулах захиалга бэлэн байгаа эсэх*/
            cursor = db.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributorTransSalesmanCustomerOrder), new String[]{distributorCode});

            /*Борлуулах захиалга дээр data байгаа эсэхээс харан хүшил нүд харуулах*/
            TextView borInfo = (TextView) findViewById(R.id.boruulalt_info);
            // Shows " -" until the query returns a cursor.
            borInfo.setText(getResources().getString(R.string.text_borluulaltyn) + " -");
            if (cursor != null) {
                borInfo.setText(getResources().getString(R.string.text_borluulaltyn) + " " + cursor.getCount());
                if (cursor.getCount() > 0) {
                    // pollScore holds a text while unsent orders remain and "0" when none are
                    // left.
                    pollScore = getResources().getString(R.string.text_txt1);
                } else {
                    pollScore = "0";
                    /*Sessionоос iData-д буюу явуулах датанд дотор бас буу тоог хасах*/
                    int idata = session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0);
                    // docCount must be set before this runs; unboxing a null Integer throws
                    // NullPointerException. Example: isData 5, docCount 3 stores 2.
                    idata = idata - docCount;
                    // While the count stays above zero the stored time is written back unchanged;
                    // at zero or below the count is stored as it is and the time is reset to
                    // elapsedRealtime, which counts from device boot.
                    if (idata > 0) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), idata);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0));
                    } else {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), idata);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                }
                cursor.close();
            }
            // Closed only after the cursor is closed.
            db.close();
        }

        @Override
        protected void onPreExecute() {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }
    String resultText;

    /*Удирдлага хэсэг*/
    /**
     * Sends pending poll data with the encrypted login string, then marks the poll journal as sent
     * and refreshes its count.
     */
    private class HttpAsyncTaskPollsetNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            String serverResponse = "";
            // pendingJson must be set before execute; an empty array skips the request and returns
            // "".
            int size = pendingJson.length();
            /*Sending data if exits*/
            if (size > 0) {
                GetSessionData getSessionData = new GetSessionData();
                String strData2;
                String provider = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
                // The login string is built from session values in this fixed order and then
                // encrypted.
                strData2 = getSessionData.getstrlogin(provider, CommonUtilities.getToken(3), session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""), session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                MyCrypto crypto = new MyCrypto(ManageDataActivity.this);

                String encryptedMsg = strData2;
                try {
                    encryptedMsg = MyCrypto.bytesToHex(crypto.encrypt(strData2));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L5");
                }
                FormBody formBody = new FormBody.Builder()
                        .add("senddata", encryptedMsg)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", pendingJson.toString())
                        .build();
                Request request = new Request.Builder()
                        .url(urls[0]) //URL is passed in here
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    // Sending can be slow, so connect may take up to 1 minute and read and write
                    // up to 5 minutes each.
                    OkHttpClient.Builder b = new OkHttpClient.Builder();
                    b.connectTimeout(1, TimeUnit.MINUTES);
                    b.readTimeout(5, TimeUnit.MINUTES);
                    b.writeTimeout(5, TimeUnit.MINUTES);
                    client = b.build();
                    //Execute the request
                    Response response = client.newCall(request).execute();
                    //If there is no errors
                    serverResponse = response.body().string();
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return serverResponse;
        }

        @Override
        protected void onPostExecute(String data) {
            List<String> list = new ArrayList<String>();
            JSONObject jsonObj;
            try {
                // An empty or non-JSON reply throws here and leaves the list empty. Unlike the
                // order reply, errorcode is not checked; any non-empty "transid" array counts as
                // success.
                jsonObj = new JSONObject(data);
                for (int i = 0; i < jsonObj.getJSONArray("transid").length(); i++) {
                        String temp1 = jsonObj.getJSONArray("transid").get(i).toString();
                        list.add(temp1);
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "C53");
                e.printStackTrace();
            }
            String result = getResources().getString(R.string.text_data_sended);

            /*Сервэд очсон датагаа update хийнэ*/
            DatabaseHelper myDb = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase db = myDb.getWritableDatabase();
            result = getResources().getString(R.string.text_data_sended1);
            // The ids are only counted; the update statement below takes no arguments.
            if (list.size() > 0) {
                try {
                    db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_poll_journal));
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD22");
                }
                /*Offline эрээр ажилласан датаг мэдээлэх*/
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                // '8,1' marks a successful poll send and '8,10' a failed one; the placeholders are
                // in the same order as for orders.
                String sql_systeminfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'8,1',1,?,?,?);";
                try {
                    db.execSQL(sql_systeminfo, new Object[]{date, getResources().getString(R.string.text_senddata_poll_offline), session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD23");
                    e.printStackTrace();
                }
            } else {
                result = getResources().getString(R.string.text_no_data_send);
                /*Offline эрээр ажилласан датаг мэдээлэх*/
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                String sql_systeminfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'8,10',1,?,?,?);";
                try {
                    // String concatenation turns a null errorMessage into the text "null".
                    db.execSQL(sql_systeminfo, new Object[]{date, getResources().getString(R.string.text_no_data_send) + " Алдаа:" + errorMessage, session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD23");
                    e.printStackTrace();
                }
            }
            Toast toast = Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();

            cursor = db.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributor_poll_journal), new String[]{distributorCode});

            TextView newPollInfo = (TextView) findViewById(R.id.newcutspoll_info);
            newPollInfo.setText(getResources().getString(R.string.text_cust_sud) + " -");
            if (cursor != null) {
                newPollInfo.setText(getResources().getString(R.string.text_cust_sud) + " " + cursor.getCount());
                if (cursor.getCount() > 0) {
                    // orderAmount holds a text while unsent poll rows remain and "0" when none are
                    // left.
                    orderAmount = getResources().getString(R.string.text_txt1);
                } else {
                    orderAmount = "0";

                    /*Sessionоос iData-д буюу явуулах датанд дотор бас буу тоог хасах*/
                    int idata = session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0);
                    // Same count adjustment as for orders: docCount must not be null, and the time
                    // resets once the count reaches zero or less.
                    idata = idata - docCount;
                    if (idata > 0) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), idata);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0));
                    } else {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), idata);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                }
                cursor.close();
            }
            db.close();
            // The dialog stays open until the database and labels are updated.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Uploads the locally stored rows for distributorCode to the URL in params[0]. Rows are
     * grouped into one JSON object per document number, and the grouped list is posted in one
     * request. The result is the response body, or "" when there were no rows or the request
     * failed.
     *
     * Handles the server reply for dismiss orders: marks the acknowledged transactions locally,
     * logs the outcome and refreshes the pending count shown on screen.
     */
    private class HttpAsyncTaskDismissNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {
            String response = "";

            String httpUrl = params[0];

            JSONObject JsonDataObj = new JSONObject();
            JSONArray jsonArrayStocks = new JSONArray();
            JSONArray jsonArrayJsonData = new JSONArray();
            String localNO = "";
            String costumerCode = "";
            String Ddate = "";

            // These totals and concatenations are instance fields, so they are reset on every run.
            // Without the reset, a second run would add onto the sums from the first.
            totalAmount = 0;
            totalPrice = 0;
            totalQuantity = 0;
            total = 0;
            totalGiftQuantity = 0;
            docCount = 0;
            lastDocNum = "";

            DatabaseHelper dbhandlerSix = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase dbSix = dbhandlerSix.getReadableDatabase();
            // Rows are grouped by column 0 as they arrive, so all rows of one document must be
            // adjacent. If they are not, the same document number ends up in several JSON objects.
            cursorSix = dbSix.rawQuery(getResources().getString(R.string.appinfo_send_sql_butsaalt1), new String[]{distributorCode});
            if (cursorSix != null) {
                if (cursorSix.getCount() > 0) {
                    cursorSix.moveToFirst();
                    while (!cursorSix.isAfterLast()) {
                        JSONObject DataJsonObjStocks = new JSONObject();
                        try {
                            // The first row opens the first document header and sets lastDocNum.
                            // The check below then does not treat that row as a new document.
                            if (docCount == 0) {
                                JsonDataObj.accumulate("docnum", cursorSix.getString(0));
                                JsonDataObj.accumulate("docdate", cursorSix.getString(1));
                                JsonDataObj.accumulate("descr", cursorSix.getString(9) + " Offline");
                                JsonDataObj.accumulate("payment_type", cursorSix.getString(3));
                                JsonDataObj.accumulate("send_lat", cursorSix.getString(10));
                                JsonDataObj.accumulate("send_lan", cursorSix.getString(11));
                                JsonDataObj.accumulate("sd", cursorSix.getString(0));
                                JsonDataObj.accumulate("cm", cursorSix.getString(12));
                                JsonDataObj.accumulate("is_gps", cursorSix.getString(13));
                                JsonDataObj.accumulate("is_card", cursorSix.getString(14));
                                JsonDataObj.accumulate("to_stock", cursorSix.getString(16));
                                JsonDataObj.accumulate("costumercode", cursorSix.getString(cursorSix.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));
                                // Column 15 may hold a comma-separated list, and only the first
                                // part is sent. For example, "D12,D13" becomes "D12". The empty
                                // string and the literal text "null" are passed through unchanged.
                                String merchantIS = cursorSix.getString(15);
                                if(!merchantIS.equals("")){
                                    if(!cursorSix.getString(15).equals("null")){
                                        String[] strArrParts = cursorSix.getString(15).split("\\,");
                                        if(strArrParts.length>=1) {
                                            merchantIS = strArrParts[0];
                                        }
                                    }
                                }
                                JsonDataObj.accumulate("merchant_dismiss_docnum", merchantIS);
                                docCount++;

                                lastDocNum = cursorSix.getString(0);
                                // The number, customer code and date of each document are appended
                                // with no separator. For example, documents "A1" and "A2" give
                                // "A1A2".
                                localNO += cursorSix.getString(0);
                                costumerCode += cursorSix.getString(cursorSix.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
                                Ddate += cursorSix.getString(1);
                            }
                            // Each key goes to a fresh JSONObject exactly once. Because of that,
                            // accumulate acts like put here rather than building arrays.
                            if (!cursorSix.getString(0).equals(lastDocNum)) {
                                // a new document begins: close the previous one and start its header
                                JsonDataObj.accumulate("stocks", jsonArrayStocks);
                                jsonArrayJsonData.put(JsonDataObj);
                                jsonArrayStocks = new JSONArray();
                                docCount++;
                                lastDocNum = cursorSix.getString(0);
                                localNO += cursorSix.getString(0);
                                costumerCode += cursorSix.getString(cursorSix.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
                                Ddate += cursorSix.getString(1);
                                JsonDataObj = new JSONObject();
                                JsonDataObj.accumulate("docnum", cursorSix.getString(0));
                                JsonDataObj.accumulate("docdate", cursorSix.getString(1));
                                JsonDataObj.accumulate("descr", cursorSix.getString(9) + " Offline");
                                JsonDataObj.accumulate("payment_type", cursorSix.getString(3));
                                JsonDataObj.accumulate("send_lat", cursorSix.getString(10));
                                JsonDataObj.accumulate("send_lan", cursorSix.getString(11));
                                JsonDataObj.accumulate("sd", cursorSix.getString(0));
                                JsonDataObj.accumulate("cm", cursorSix.getString(12));
                                JsonDataObj.accumulate("is_gps", cursorSix.getString(13));
                                JsonDataObj.accumulate("is_card", cursorSix.getString(14));
                                JsonDataObj.accumulate("to_stock", cursorSix.getString(16));
                                JsonDataObj.accumulate("costumercode", cursorSix.getString(cursorSix.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));
                                String merchantIS = cursorSix.getString(15);
                                if(!merchantIS.equals("")){
                                    if(!cursorSix.getString(15).equals("null")){
                                        String[] strArrParts = cursorSix.getString(15).split("\\,");
                                        if(strArrParts.length>=1) {
                                            merchantIS = strArrParts[0];
                                        }
                                    }
                                }
                                JsonDataObj.accumulate("merchant_dismiss_docnum", merchantIS);
                            }

                            // The sums run over every row of every document, not per document.
                            totalAmount += commonUtilities.ConvertStringToDouble(cursorSix.getString(7));
                            totalPrice += commonUtilities.ConvertStringToDouble(cursorSix.getString(6));
                            totalQuantity += commonUtilities.ConvertStringToDouble(cursorSix.getString(5));
                            total += 0.00;
                            totalGiftQuantity += 0.00;

                            //jsonArrayStock started here
                            DataJsonObjStocks.accumulate("code", cursorSix.getString(4));
                            DataJsonObjStocks.accumulate("unit_code", cursorSix.getString(8));
                            DataJsonObjStocks.accumulate("qnty", cursorSix.getString(5));
                            Double priceD = commonUtilities.ConvertStringToDouble(cursorSix.getString(6));
                            // The format rounds to a whole number using the default locale. For
                            // example, 1234.5 becomes "1235". Quantity is sent as the raw column
                            // text.
                            DataJsonObjStocks.accumulate("price", String.format("%.0f", priceD));
                            Double amountD = commonUtilities.ConvertStringToDouble(cursorSix.getString(7));
                            DataJsonObjStocks.accumulate("amount", String.format("%.0f", amountD));
                            //End jsonArrayStock
                        }
                        catch (JSONException e) {
                            // If the row's fields fail, the partly filled row object is still
                            // added to the current document below.
                            AppController.getInstance().trackException(e, "MD6");

                            e.printStackTrace();
                        }
                        jsonArrayStocks.put(DataJsonObjStocks);
                        cursorSix.moveToNext();
                    }
                    try {
                        // The loop only closes a document when the next one starts, so the last
                        // document is closed here.
                        JsonDataObj.accumulate("stocks", jsonArrayStocks);
                        jsonArrayJsonData.put(JsonDataObj);
                        jsonArrayStocks = new JSONArray();
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "MD331");

                        e.printStackTrace();
                    }
                }
                cursorSix.close();
            }
            dbSix.close();

            // When there are no rows, nothing is sent and the result stays "".
            if(jsonArrayJsonData.length()>0) {
                // A missing version entry sends 0.
                int VersionCode = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0);
                String sendData = sessionData.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), CommonUtilities.getToken(3),
                        session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), localNO,
                        commonUtilities.SetFormatViewNoComma(totalAmount),
                        costumerCode, commonUtilities.SetFormatViewNoComma(totalQuantity),
                        commonUtilities.SetFormatViewNoComma(totalPrice), Ddate,
                        commonUtilities.SetFormatViewNoComma(total), commonUtilities.SetFormatViewNoComma(totalGiftQuantity),
                        VersionCode);
                try {
                    // The summary string travels hex-encoded after encryption. The per-document
                    // detail goes separately as plain JSON in "value".
                    sendData = MyCrypto.bytesToHex(crypto.encrypt(sendData));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L5");
                }
                FormBody formBody = new FormBody.Builder()
                        .add("senddata", sendData)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", jsonArrayJsonData.toString())
                        .build();

                Request request = new Request.Builder()
                        .url(httpUrl)
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    // A new client with one-minute connect, read and write timeouts replaces the
                    // field's client for this call.
                    OkHttpClient.Builder b = new OkHttpClient.Builder();
                    b.connectTimeout(1, TimeUnit.MINUTES);
                    b.readTimeout(1, TimeUnit.MINUTES);
                    b.writeTimeout(1, TimeUnit.MINUTES);

                    client = b.build();
                    Response responsePost = client.newCall(request).execute();
                    response = responsePost.body().string();
                    responsePost.body().close();
                } catch (Exception e) {
                    // Network and read errors leave the result as "". The caller cannot tell these
                    // apart from having had nothing to send.
                    e.printStackTrace();
                }
            }

            return response;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            ArrayList<String> transId = new ArrayList<String>();

            String errorText = "";
            JSONObject jsonObject = new JSONObject();
            // Starts at 101 so an empty reply or one that fails to parse falls into the default
            // branch; only 100 counts as success.
            int errorCode = 101;
            int mgsCode = 0;
            if (result.equals("")) {
                errorText = "Алдааны код : " + errorCode;
            } else {
                try {
                    jsonObject = new JSONObject(result);
                    mgsCode = commonUtilities.ConvertStringToInteger(jsonObject.getString("mgs"));
                    int code = commonUtilities.ConvertStringToInteger(jsonObject.getString("errorcode"));
                    errorText = jsonObject.getString("descr");

                    if (code == 100)
                    {
                        JSONArray transIDArray = jsonObject.getJSONArray("transid");
                        for (int i = 0; i < transIDArray.length(); i++)
                        {
                            transId.add(jsonObject.getJSONArray("transid").get(i).toString());
                        }
                    }
                    // the code only counts once the whole response has been read
                    errorCode = code;

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e , "C53");
                    e.printStackTrace();
                    // Reset so the error suffix reads ".0" even if "mgs" was read before the
                    // failure.
                    mgsCode = 0;
                }
            }

            String text = "";
            DatabaseHelper dbDatabaseHelper = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase db = dbDatabaseHelper.getWritableDatabase();
            String sql="";
            switch (errorCode) {
                case 100: {
                    for (int i = 0; i < transId.size(); i++)
                    {
                        // Each id is updated in its own try so one failing row does not stop the
                        // rest from being marked.
                        try {
                            db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_DistributorTransDismissOrder12), new String[]{transId.get(i).toString()});
                        } catch (SQLException e) {
                            AppController.getInstance().trackException(e , "MD8");
                        }
                    }
                    text = getResources().getString(R.string.text_data_send21);

                    String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                    // The resource text stops inside the VALUES list; these six placeholders close
                    // it, and the literal '8,1' tells this entry apart from the failure entry
                    // ('8,10') and the GPS failure entry ('8,2').
                    sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'8,1',1,?,?,?);";
                    // Order must match the placeholders: time, message, group code (falling back
                    // to distributorCode), millis, IMEI (default "0"), treasurer code.
                    Object[] sqlArgs = new Object[] {
                            dateString,
                            getResources().getString(R.string.text_senddata_borluulalt_butsaalt_offline),
                            session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode),
                            String.valueOf(System.currentTimeMillis()),
                            session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0"),
                            session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")
                    };

                    try {
                        db.execSQL(sql, sqlArgs);
                    } catch (SQLException e) {
                        AppController.getInstance().trackException(e , "MD9");
                        e.printStackTrace();
                    }
                }
                break;
                default: {
                    int mgsSuffix = mgsCode;
                    String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                    sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'8,10',1,?,?,?);";
                    Object[] sqlArgs = new Object[] {
                            dateString,
                            getResources().getString(R.string.text_no_data_send) + "  " + errorText + " Алдаа:" + errorCode + "." + mgsSuffix,
                            session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode),
                            String.valueOf(System.currentTimeMillis()),
                            session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0"),
                            session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")
                    };
                    try {
                        db.execSQL(sql, sqlArgs);
                    } catch (SQLException e) {
                        AppController.getInstance().trackException(e , "MD90");
                        e.printStackTrace();
                    }

                    text = errorText + " Алдаа:" + errorCode + "." + mgsSuffix;
                }
                break;
            }
            Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            // Queried after the updates above, so the count is what is still pending.
            cursor = db.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_DistributorTransDismissOrder), new String[] { distributorCode });

            TextView cmp = (TextView) findViewById(R.id.butsaalt_info);
            cmp.setText(getResources().getString(R.string.text_borluulaltyn_butsalt) + " " + cursor.getCount());
            cmp.setText(getResources().getString(R.string.text_borluulaltyn_butsalt) + "-");

            if (cursor != null) {
                cmp.setText(getResources().getString(R.string.text_borluulaltyn_butsalt) + " " + cursor.getCount());
                if (cursor.getCount() > 0)
                    dismissOrderPending=getResources().getString(R.string.text_txt1);
                else {
                    dismissOrderPending = "0";
                    // docCount must be set before this runs, since unboxing a null Integer throws.
                    // Example: stored 5, docCount 3 gives 2 and keeps the old time; stored 3,
                    // docCount 3 gives 0 and resets the time. A negative result is stored as it
                    // is.
                    int cnt = session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) - docCount;
                    if (cnt>0) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), cnt);
                        // Writes back the same time, so the count drops while the clock keeps
                        // running.
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0));
                    } else {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), cnt);
                        // elapsedRealtime counts from boot, so this time compares only against
                        // values taken since the same boot.
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                }
                cursor.close();
            }
            // Closed only after the cursor is done with it.
            db.close();
        }

    }
    String reportCode;
    String responseText;

    /*
     * Uploads pending dismiss orders and GPS data, then records each outcome as a row through the
     * dtpsa_ins_distributor_systeminfo statement and shows it in a toast.
     */
    String statusText;


    /**
     * Posts dismissArray together with the encrypted session login string and reports the result.
     */
    private class HttpAsyncTaskGPSNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... serverUrl) {
            String responce = "";

            // With an empty array no request is made and "" is returned, which onPostExecute
            // treats as a failure. dismissArray must not be null.
            if (dismissArray.length() > 0)
            {
                GetSessionData getSessionData = new GetSessionData();
                String data = getSessionData.getstrlogin(
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                        CommonUtilities.getToken(3),
                        session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                        session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));


                MyCrypto myCrypto = new MyCrypto(ManageDataActivity.this);
                try {

                    data = MyCrypto.bytesToHex(myCrypto.encrypt(data));

                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e , "L5");
                }

                FormBody formBody = new FormBody.Builder()
                        .add("senddata", data)
                        .add("value", dismissArray.toString())
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                        .add("direction_code", session.getString(getResources().getString(R.string.loginPrefs_direction_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .build();
                Request request = new Request.Builder()
                        .url(serverUrl[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();
                Response response = null;
                try {
                    // A new client is built per call with five minute connect, read and write
                    // timeouts; this background thread can block for that long.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    client = builder.build();
                    response = client.newCall(request).execute();
                    // Any exception here leaves the result as "", which is logged as a failure.
                    responce = response.body().string();
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return responce;
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            String errorCount=getResources().getString(R.string.text_no_data_send);
            // Success only when the body equals text_txt1 exactly; anything else, including an
            // empty body, is logged together with gpsRowCount and errorMessage.
            if (result.equals(getResources().getString(R.string.text_txt1)))
            {
                errorCount=getResources().getString(R.string.text_data_send21);
            } else {
                errorCount=getResources().getString(R.string.text_no_data_send)+" "+result;
                String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                String sql=getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)+"?,?,?,'8,2',1,?,?,?);";
                Object[] sqlArgs = new Object[] {
                        dateString,
                        "GPS ийн "+getResources().getString(R.string.text_no_data_send)+" "+getResources().getString(R.string.p_text_allinfonum)+" "+gpsRowCount+" Алдаа:"+errorMessage,
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode),
                        String.valueOf(System.currentTimeMillis()),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0"),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")
                };
                DatabaseHelper dbDatabaseHelper = new DatabaseHelper(ManageDataActivity.this);
                SQLiteDatabase db = dbDatabaseHelper.getWritableDatabase();
                try
                {
                    db.execSQL(sql, sqlArgs);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e , "MD5");
                    e.printStackTrace();
                }
                db.close();
            }

            // Pending actions are cleared on success and on failure alike.
            session.putString(getResources().getString(R.string.session_KEY_IS_actions), "[]");
            session.putString(getResources().getString(R.string.session_KEY_IS_actionlist), "");

            Toast toast = Toast.makeText(getApplicationContext(), errorCount,
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            // Set last, after the log row and the toast.
            finished=true;
        }
    }

    /*
     * Screen that uploads pending new-shop records and then refreshes the count of records still
     * waiting to be sent.
     */
	String infoText;

	/**
	 * Posts the session login details and the pending rows in sendValues, then marks the rows the
	 * server accepted. sendValues must be set before execute() or building the form fails.
	 */
	private class HttpAsyncTaskLatLanNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			// Stays empty if the request throws, so onPostExecute then sees no accepted ids.
			String result = "";
			GetSessionData dataLogin = new GetSessionData();
			String value = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),"");
			String valDetail = dataLogin.getstrlogin(value,CommonUtilities.getToken(3),
					session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
					session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
					session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0)
			);
			MyCrypto myCrypto = new MyCrypto(ManageDataActivity.this);
			try {
				valDetail = MyCrypto.bytesToHex(myCrypto.encrypt(valDetail));
			} catch (Exception e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e, "L5");
			}
			FormBody postData = new FormBody.Builder()
					.add("senddata",valDetail)
					.add("name", session.getString(getResources().getString(R.string.loginPrefs_username),""))
					.add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
					.add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
					.add("value", sendValues.toString()).build();
			Request request = new Request.Builder().url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(postData).build();
			try {
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);
				builder.readTimeout(1, TimeUnit.MINUTES);
				builder.writeTimeout(1, TimeUnit.MINUTES);
				// Each run builds a client with one-minute connect, read and write limits in place
				// of the field's default client.
				httpClient = builder.build();
				Response response = httpClient.newCall(request).execute();
				result = response.body().string();
				response.body().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String result) {
			ArrayList<String> mylist = new ArrayList<String>();
			try {
				// An empty or non-JSON reply throws here and leaves mylist empty, so it is logged
				// as a "nothing sent" run rather than a failure.
				JSONObject jobj = new JSONObject(result);
				JSONArray rec = jobj.getJSONArray("transid");
				for (int i = 0; i < rec.length(); i++) {
					mylist.add(jobj.getJSONArray("transid").get(i).toString());
				}
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "C53");
				e.printStackTrace();
			}
			DatabaseHelper myDB = new DatabaseHelper(ManageDataActivity.this);
			SQLiteDatabase sqliteDB = myDB.getWritableDatabase();
			String sendMsg = getResources().getString(R.string.text_data_send21);
			if (mylist.size() > 0) {
				// Each accepted transid is escaped and appended to the update statement. A failed
				// update is logged and the loop goes on with the next id.
				for (int i = 0; i < mylist.size(); i++) {
					try {
						sqliteDB.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_newdistributor_shop_list1) + DatabaseUtils.sqlEscapeString(mylist.get(i).toString()));
					} catch (SQLException sqle)
					{
						AppController.getInstance().trackException(sqle, "MD11");
						sqle.printStackTrace();}
				}
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String formattedDate = df.format(Calendar.getInstance().getTime());
				// The log row for a successful send differs from the nothing-sent row only in its
				// message and the '2,2' literal, which is '2,20' there. The group code falls back
				// to distributorCode.
				String sqlInsSystemInfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)
						+"'"+formattedDate+"','"+getResources().getString(R.string.text_senddata_cust_postion_offline)+
						"','"+session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode)+"','2,2',1,'"+
						System.currentTimeMillis()+"','"+session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0")
						+"','"+session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")+"');";
				try {
					sqliteDB.execSQL(sqlInsSystemInfo); }
				catch (SQLException sqle)
				{
					AppController.getInstance().trackException(sqle, "MD12");
					sqle.printStackTrace();
				}
			}
			else {
				sendMsg = getResources().getString(R.string.text_no_data_send);
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String formattedDate = df.format(Calendar.getInstance().getTime());
					String sqlInsSystemInfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
							"'"+formattedDate+"','"+getResources().getString(R.string.text_no_data_send)+"','"+session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode)+
							         "','2,20',1,'"+System.currentTimeMillis()+"',"+
							         "'"+session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0")+
							         "','"+session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")+"');";
					try {
						sqliteDB.execSQL(sqlInsSystemInfo); }
                    catch (SQLException sqle)
                    {
						AppController.getInstance().trackException(sqle, "MD12");
						sqle.printStackTrace();}

			}
			TextView txtTop = (TextView) findViewById(R.id.newlocation_info);
			txtTop.setText(getResources().getString(R.string.text_shinetseg) + " -");
			// cargar  total data to pending
			cursor = sqliteDB.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_newdistributor_shop_list) , null);
			if (cursor != null) {
				txtTop.setText(getResources().getString(R.string.text_shinetseg) + " " + cursor.getCount());
				if (cursor.getCount() > 0) {
					newShopPending = getResources().getString(R.string.text_txt1);
				}
				else {
					newShopPending = "0";
					int remainingData = session.getInt(getResources().getString(R.string.session_KEY_IS_isData),0);
					// Example: isData 5 and docCount 3 store 2 and keep the old time. isData 3 and
					// docCount 3 store 0 and reset the time. A negative result is also stored as
					// it is.
					remainingData = remainingData - docCount;
					if (remainingData > 0) {
						session.putInt(getResources().getString(R.string.session_KEY_IS_isData), remainingData);
						session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime),0));
					}
					else
					{
						session.putInt(getResources().getString(R.string.session_KEY_IS_isData), remainingData);
						// elapsedRealtime counts from boot, so this time is only comparable within
						// the same boot.
						session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
					}
				}
				cursor.close();
			}
			if (progressDialog != null)
                progressDialog.dismiss();

			Toast toast = Toast.makeText(getApplicationContext(), sendMsg,  Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP | Gravity.CENTER,0,0);
			toast.show();
			// Closed after the cursor, which reads from this connection.
			sqliteDB.close();
		}
	}
    String rawData;

    // Posts the unsent "no sale" records to the server, then marks the returned ones as sent.
    private class HttpAsyncTaskNoSaleNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONArray jsonArray = new JSONArray();
            getResources().getString(R.string.text_no_data_send);
            // These are fields, so they are reset at the start of each run before counting.
            docCount = 0;
            String result = "";
            lastDocNum = "";
            DatabaseHelper SQ = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase db = SQ.getReadableDatabase();
            cursorEight = db.rawQuery(getResources().getString(R.string.appinfo_send_sql_nosale1), new String[]{distributorCode});
            if (cursorEight != null) {
                if (cursorEight.getCount() > 0) {
                    cursorEight.moveToFirst();
                    // docCount goes up each time the docnum changes from the row before, so it
                    // equals the number of distinct documents only when the query returns the rows
                    // of one document together; docnums A, A, B, A give 3, not 2.
                    while (!cursorEight.isAfterLast()) {
                        JSONObject json1 = new JSONObject();
                        try {
                            // Count distinct documents in the result
                            if (!lastDocNum.equals(cursorEight.getString(4))) {
                                docCount = docCount + 1;
                                lastDocNum = cursorEight.getString(4);
                            }

                            json1.accumulate("docnum", cursorEight.getString(4));
                            json1.accumulate("docdate", cursorEight.getString(5));
                            // replace removes every occurrence of the stored company code, not
                            // only a leading one. With code "01", "010105" becomes "05".
                            json1.accumulate("treasurer_code", cursorEight.getString(6).replace(session.getString(getResources().getString(R.string.loginPrefs_distributormasterCompanycode), ""), ""));
                            json1.accumulate("customer_code", cursorEight.getString(2));
                            json1.accumulate("notsale_comment_code", cursorEight.getString(13));
                            json1.accumulate("descr", cursorEight.getString(7));
                            json1.accumulate("send_time", cursorEight.getString(8));
                            json1.accumulate("send_lat", cursorEight.getString(9));
                            json1.accumulate("send_lan", cursorEight.getString(10));
                            json1.accumulate("is_gps", cursorEight.getString(12));
                            json1.accumulate("is_card", cursorEight.getString(11));
                            json1.accumulate("users", encryptedInfo);
                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e, "MD17");
                            e.printStackTrace();
                        }
                        // The row is appended even when a JSONException stops it part way, so it
                        // carries only the fields set before the failure.
                        jsonArray.put(json1);
                        cursorEight.moveToNext();
                    }

                }
                cursorEight.close();
            }
            // The database is closed before the request, so no handle stays open for up to a
            // minute per timeout.
            db.close();

            GetSessionData getSessionData = new GetSessionData();

            String datasend = getSessionData.getstrlogin(
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                    CommonUtilities.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

            MyCrypto myCrypto=new MyCrypto(ManageDataActivity.this);
            try {
                // On success the encrypted bytes are sent as hex text in the form field.
                datasend=MyCrypto.bytesToHex(myCrypto.encrypt(datasend));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }
            FormBody formBody = new FormBody.Builder()
                    .add("senddata",datasend)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token",  session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value",jsonArray.toString())
                    .build();


            Request requestPost = new Request.Builder()
                    .url(strings[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();

            try {
                // The field client is replaced on every run with one using one-minute connect,
                // read and write timeouts.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                client = builder.build();
                Response response = null;
                response = client.newCall(requestPost).execute();
                // On any request failure result stays "", so the JSONObject parse in onPostExecute
                // throws, tranIds stays empty, and the no-data branch runs.
                result= response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            List<String> tranIds = new ArrayList<String>();
            try {
                JSONObject reader = new JSONObject(result);
                // The reply must be a JSON object holding a "transid" array. Each element's string
                // form is used as the id to update.
                JSONArray transIdArray = reader.getJSONArray("transid");
                for (int i = 0; i < transIdArray.length(); i++) {
                    tranIds.add(reader.getJSONArray("transid").get(i).toString());
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "C53");
                e.printStackTrace();
            }
            DatabaseHelper SQ = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase db = SQ.getWritableDatabase();
            // This local countLabel shadows the field and is the text the toast shows. The field
            // is set separately below from the remaining-row count.
            String countLabel = getResources().getString(R.string.text_data_send21);
            // Only the ids the server returns are marked as sent. Rows it does not acknowledge
            // keep their unsent state and are read again on the next run.
            if (tranIds.size() > 0) {
                for (int m = 0; m < tranIds.size(); m++) {
                    try {
                        // The resource SQL is expected to end just before its parameter, so the
                        // appended "?" binds one transid per statement.
                        db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_nosale2) + "?", new Object[]{tranIds.get(m).toString()});
                    } catch (android.database.SQLException e) {
                        AppController.getInstance().trackException(e, "A16");
                        e.printStackTrace();
                    }
                }
                String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                // The group code falls back to distributorCode when no group code is stored in the
                // session.
                String insertTable = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + currentDateandTime + "','" + getResources().getString(R.string.text_senddata_nosale_offilne) + "','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode) + "','20,1',1,'" + System.currentTimeMillis() + "','" +
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
                try {
                    db.execSQL(insertTable);
                } catch (android.database.SQLException e) {
                    AppController.getInstance().trackException(e, "MD20");
                    e.printStackTrace();
                }
            } else {
                countLabel = getResources().getString(R.string.text_no_data_send);
                String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                String insertTable = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + currentDateandTime + "','" + getResources().getString(R.string.text_no_data_send) + " Алдаа:" + errorMessage + "','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode) + "','20,10',1,'" + System.currentTimeMillis() + "','" +
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
                try {
                    db.execSQL(insertTable);
                } catch (android.database.SQLException e) {
                    AppController.getInstance().trackException(e, "MD20");
                    e.printStackTrace();
                }
            }

            Toast toast = Toast.makeText(getApplicationContext(), countLabel, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            TextView nosale = (TextView) findViewById(R.id.nosale_info);
            // The label starts at 0 and is replaced with the count of rows still unsent, if any.
            nosale.setText(getResources().getString(R.string.text_nosaleinfo) + " 0");
            // This query runs after the updates above, so it sees only rows still left unsent.
            cursor = db.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_nosale), new String[]{distributorCode});

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    nosale.setText(getResources().getString(R.string.text_nosaleinfo) + " " + cursor.getCount());
                    ManageDataActivity.this.countLabel = getResources().getString(R.string.text_txt1);
                } else {
                    ManageDataActivity.this.countLabel = "0";
                    // The pending count in the session is reduced by the number of documents read
                    // before sending, and only when no unsent rows remain. For example, stored 5
                    // and docCount 3 give 2 and keep the old time. Stored 3 and docCount 3 give 0
                    // and stamp the current time. Stored 2 and docCount 3 store -1.
                    int in = session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) - docCount;
                    if (in > 0) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), in);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0));
                    } else {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), in);
                        // elapsedRealtime counts from device boot, so this stamp is only
                        // comparable with other readings taken since the same boot.
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                }
                cursor.close();
            }
            db.close();
            // The dialog may never have been created, so it is dismissed only when present.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /*
     * This activity sends offline orders stored in SQLite to the server and records the outcome in the
     * local system info table.
     */
    /////////////////////////////*********************************************/////////////////
    //////////**************** offline order send  *************////////////////
    //////////*********************************************/////////////////////////////////////
    private class HttpAsyncTaskOrlogoNew extends
            AsyncTask<String, Void, String> {

        /**
         * This default client is replaced by a timed client before each request.
         */
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            // These totals are activity fields shared across runs, so each send resets them. Only
            // totalAmount is added to in this loop.
            totalAmount = 0;
            totalPrice = 0;
            totalQuantity = 0;
            total = 0;
            totalGiftQuantity = 0;
            GetSessionData rdata = new GetSessionData();
            JSONArray jsonArray = new JSONArray();
            DatabaseHelper dbHelper = new DatabaseHelper(ManageDataActivity.this);
            // docCount is read later by onPostExecute to reduce the session counter, so it must
            // count only rows from this run.
            docCount = 0;
            lastDocNum = "";
            String doc_num = "";
            String doc_date = "";
            String customer_code = "";
            SQLiteDatabase mydatabase = dbHelper.getReadableDatabase();
            // Only rows for the current distributorCode are read. Columns 0 to 6 and 9 to 10 feed
            // the JSON objects.
            orlogoCursor = mydatabase.rawQuery(
                    getResources().getString(R.string.appinfo_send_sql_orlogo1),
                    new String[] { distributorCode });
            if (orlogoCursor != null) {
                if (orlogoCursor.getCount() > 0) {
                    orlogoCursor.moveToFirst();
                    while (orlogoCursor.isAfterLast() == false) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.accumulate("Doc_num", orlogoCursor.getString(0));
                            jsonObject.accumulate("Doc_date", orlogoCursor.getString(1));
                            jsonObject.accumulate("descr", orlogoCursor.getString(2) + " Offline");
                            // %.0f rounds to a whole number, e.g. 1234.6 is sent as "1235".
                            jsonObject.accumulate("amount", String.format("%.0f", commonUtilities.ConvertStringToDouble(orlogoCursor.getString(4))));
                            jsonObject.accumulate("send_lat", orlogoCursor.getString(5));
                            jsonObject.accumulate("send_lan", orlogoCursor.getString(6));
                            jsonObject.accumulate("sd", orlogoCursor.getString(0));
                            jsonObject.accumulate("pt", orlogoCursor.getString(9));
                            jsonObject.accumulate("is_gps", orlogoCursor.getString(10));
                            // The running total adds the unrounded amounts, so it can differ from
                            // the sum of the rounded per-row "amount" values, e.g. 10.4 + 10.4
                            // gives 20.8 while each row sends "10".
                            totalAmount += commonUtilities.ConvertStringToDouble(orlogoCursor.getString(4));
                            // Document numbers, customer codes and dates are joined with no
                            // separator, e.g. "A1" and "A2" become "A1A2".
                            doc_num = doc_num + orlogoCursor.getString(0);
                            customer_code = customer_code
                                    + orlogoCursor.getString(3);
                            doc_date = doc_date + orlogoCursor.getString(1);
                            docCount += 1;
                            jsonObject.accumulate("users", "");
                            jsonObject.accumulate("costumercode",
                                    orlogoCursor.getString(3));
                        } catch (JSONException e) {
                            // If an accumulate fails, the partly filled object is still added
                            // below. docCount is raised only when every field before it succeeded.
                            AppController.getInstance().trackException(e,"MD13");
                            e.printStackTrace();
                        }
                        jsonArray.put(jsonObject);
                        orlogoCursor.moveToNext();
                    }
                }
                orlogoCursor.close();
            }
            mydatabase.close();
            String result = "";
            // With no pending rows nothing is posted and result stays "", which onPostExecute
            // fails to parse, so an empty run is logged and shown as a failed send (err 101).
            if (jsonArray.length() > 0) {
                String fuid = session.getString(
                        getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
                String GPSsignal = CommonUtilities.getToken(3);
                String GPSdate = session.getString(
                        getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
                String imei = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
                String lat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
                String lan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
                String uid = session.getString(
                        getResources().getString(R.string.session_KEY_IS_trackversion), "");
                String gps = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
                String uidId = session.getString(
                        getResources().getString(R.string.session_KEY_IS_sessionid), "");
                String simId = session.getString(
                        getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
                String Phoneid = session.getString(
                        getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
                String GpsNumber = session.getString(
                        getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
                String OrlogoNumber = doc_num;
                String OrlogoTotal = commonUtilities.SetFormatViewNoComma(totalAmount);
                String userCode = customer_code;
                String SUMQuantity = commonUtilities.SetFormatViewNoComma(totalQuantity);
                String totalsum = commonUtilities.SetFormatViewNoComma(totalPrice);
                String OrlogoNumbersd = doc_date;
                String sumPrice = commonUtilities.SetFormatViewNoComma(total);
                String gp = commonUtilities.SetFormatViewNoComma(totalGiftQuantity);
                // Defaults to 0 when the key has never been stored.
                int dataPass = session.getInt(
                        getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);

                String senddata = rdata.getstrsend(fuid, GPSsignal,
                        GPSdate, imei, lat, lan, uid, gps, uidId, simId,
                        Phoneid, GpsNumber, OrlogoNumber, OrlogoTotal,
                        userCode, SUMQuantity, totalsum, OrlogoNumbersd,
                        sumPrice, gp, dataPass);
                MyCrypto mc = new MyCrypto(ManageDataActivity.this);
                byte[] d = null;
                try {
                    d = mc.encrypt(senddata);
                    // The encrypted bytes are posted as hex text.
                    senddata = MyCrypto.bytesToHex(d);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e,"L5");
                }

                FormBody formBody = new FormBody.Builder()
                        .add("senddata", senddata)
                        .add("name", session.getString(
                                getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(
                                getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                        .add("token", session.getString(
                                getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", jsonArray.toString()).build();
                // Only the first URL argument is used. noCache keeps a cached response from
                // standing in for the post.
                Request request = new Request.Builder().url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody).build();

                try {
                    // Replaces the field's default client with one using 1-minute connect, read
                    // and write timeouts for this call.
                    OkHttpClient.Builder builderhttp = new OkHttpClient.Builder();
                    builderhttp.connectTimeout(1, TimeUnit.MINUTES);
                    builderhttp.readTimeout(1, TimeUnit.MINUTES);
                    builderhttp.writeTimeout(1, TimeUnit.MINUTES);
                    httpClient = builderhttp.build();
                    Response response = httpClient.newCall(request).execute();
                    // Any network or I/O exception leaves result as "", which takes the failure
                    // branch in onPostExecute.
                    result = response.body().string();
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        // onPostExecute displays the results of the AsyncTask
        @Override
        protected void onPostExecute(String result) {
            // err starts at 101 so that any early failure is treated as not sent.
            JSONObject resultjson = new JSONObject();
            ArrayList<String> transidArrayList = new ArrayList<>();
            String desc = "";
            int mgs = 0, err = 101;
            try {
                // Any missing key or unparsable body, including the "" from a skipped or failed
                // request, falls to the catch and forces err 101, mgs 0. Only errorcode 100 counts
                // as success.
                resultjson = new JSONObject(result);
                mgs = commonUtilities.ConvertStringToInteger(resultjson.getString("mgs"));
                err = commonUtilities.ConvertStringToInteger(resultjson.getString("errorcode"));
                desc = resultjson.getString("descr");
                if (err == 100) {
                    JSONArray transid = resultjson.getJSONArray("transid");
                    for (int i = 0; i < transid.length(); i++) {
                        // Each transid returned by the server marks one local row through its own
                        // update. A failing update is tracked and the remaining ids are still
                        // applied.
                        transidArrayList.add(resultjson.getJSONArray("transid").get(i).toString());
                    }
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e,"C53");
                e.printStackTrace();
                err = 101;
                mgs = 0;
            }
            // This opens a new writable connection for the status updates and log row. It is
            // closed at the end of this method.
            SQLiteDatabase mydatabase = new DatabaseHelper(ManageDataActivity.this).getWritableDatabase();
            String endBuilder = "";

            if (err == 100) {
                for(int i = 0; i<transidArrayList.size(); i++){
                    try {
                        mydatabase.execSQL(
                                getResources().getString(R.string.appinfo_send_sql_upd_distributorCustomerHandIn12), new String[]{transidArrayList.get(i).toString()});
                    } catch (SQLException e) {
                        AppController.getInstance().trackException(e,"MD15");
                    }
                }
                // The success log row is built by concatenation. The failure branch below binds
                // its values instead.
                endBuilder = getResources().getString(R.string.text_data_send21) + " " + desc;
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String info_date = sdf.format(cal.getTime());
                String sql = getResources().getString(
                        R.string.dtpsa_ins_distributor_systeminfo)
                        + "'"
                        + info_date
                        + "','"
                        + getResources().getString(R.string.text_senddata_orlogo_offilne)
                        + "','"
                        + session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode)
                        + "','8,1',1,'"
                        + System.currentTimeMillis()
                        + "','"
                        + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0")
                        + "','"
                        + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
                try {
                    mydatabase.execSQL(sql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e,"MD16");
                    e.printStackTrace();
                }
            } else {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String info_date = sdf.format(cal.getTime());
                // values are bound so that server text cannot break the statement
                String sql = getResources().getString(
                        R.string.dtpsa_ins_distributor_systeminfo)
                        + "?,?,?,'8,10',1,?,?,?);";
                Object[] sqlArgs = new Object[] {
                        info_date,
                        getResources().getString(R.string.text_no_data_send)
                                + "  "
                                + desc
                                + " Алдаа:"
                                + err
                                + "."
                                + mgs,
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode),
                        String.valueOf(System.currentTimeMillis()),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") };
                try {
                    mydatabase.execSQL(sql, sqlArgs);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e,"MD16");
                    e.printStackTrace();
                }
                endBuilder = getResources().getString(R.string.text_no_data_send) + " " + desc;
            }
            Toast toast = Toast.makeText(getApplicationContext(), endBuilder,
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            // The label shows "-" until the recount succeeds.
            TextView info = (TextView) findViewById(R.id.orlogo_info);
            info.setText(getResources().getString(R.string.text_orlogyn) + " -");
            // Pending rows are recounted after the updates above, so the label shows what is still
            // unsent.
            cursor = mydatabase.rawQuery(
                    getResources().getString(R.string.appinfo_managedata_sql_distributorCustomerHandIn),
                    new String[] { distributorCode });
            if (cursor != null) {
                info.setText(getResources().getString(R.string.text_orlogyn) + " " + cursor.getCount());
                // The session counter is adjusted only when no pending rows remain for this
                // distributor.
                if (cursor.getCount() > 0) {
                    feedbackScore = getResources().getString(R.string.text_txt1);
                } else {
                    feedbackScore = "0";
                    // Subtracts the rows read in this run from the stored counter, e.g. 5 stored
                    // and 3 sent gives 2. A result of 0 or less is stored as it is, e.g. 2 - 3 =
                    // -1.
                    int minus = session.getInt(
                            getResources().getString(R.string.session_KEY_IS_isData), 0) - docCount;
                    if (minus > 0) {
                        session.putInt(
                                getResources().getString(R.string.session_KEY_IS_isData), minus);
                        // While the counter stays positive, the stored time is written back
                        // unchanged. Only reaching zero or below restamps it.
                        session.putLong(
                                getResources().getString(R.string.session_KEY_IS_isDataTime),
                                session.getLong(
                                        getResources().getString(R.string.session_KEY_IS_isDataTime),
                                        0L));
                    } else {
                        session.putInt(
                                getResources().getString(R.string.session_KEY_IS_isData), minus);
                        // elapsedRealtime counts from device boot, not wall-clock time, so this
                        // stamp only compares with values taken since the same boot.
                        long time = (SystemClock.elapsedRealtime());
                        session.putLong(
                                getResources().getString(R.string.session_KEY_IS_isDataTime), time);
                    }
                }
                cursor.close();
            }
            mydatabase.close();
            // The dialog may never have been created, so it is dismissed only when present.
            if(progressDialog != null){
                progressDialog.dismiss();
            }
        }

        // onPreExecute is called just before THE AsyncTask runs in the background thread
        @Override
        protected void onPreExecute() {

        }
    }
    /////////////////////////////*********************************************/////////////////
    //////////**************** offline order send  *************////////////////
    //////////*********************************************/////////////////////////////////////

    /////////////////////////////*********************************************/////////////////
    //////////**************** offline tugeelt send  *************////////////////
    //////////*********************************************/////////////////////////////////////
    /**
     * Reads the rows for distributorCode, groups them into one JSON object per document, each with
     * a "stocks" array of line items, and posts the batch to the URL in params[0]. It returns the
     * response body, or "" when there was nothing to send or the request failed.
     *
     * Handles the server reply for a distribution upload. It marks the rows the server accepted as
     * sent, writes a systeminfo log row, and refreshes the pending count and the session counters.
     */
    private class HttpAsyncTaskTugeeltNew extends
            AsyncTask<String, Void, String> {

        /**
         * Holds only a client, with no background work defined.
         */
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {

            JSONArray JArray = new JSONArray();
            JSONObject jsonObj = new JSONObject();
            JSONArray sublist = new JSONArray();

            String strAll = "";
            String strAllComma = "";
            String strTc = "";

            // These activity fields are reset on each run because the totals and counters add up
            // across every row of this call.
            docCount = 0;
            lastDocNum = "";

            totalAmount = 0;
            totalPrice = 0;
            totalQuantity = 0;
            total = 0;
            totalGiftQuantity = 0;


            GetSessionData getSessionData = new GetSessionData();


            SQLiteDatabase db = new DatabaseHelper(ManageDataActivity.this)
                    .getReadableDatabase();


            // Rows must come ordered so that all lines of one document are adjacent. A document
            // number that reappears later starts a second document with the same "docnum".
            cursorSeven = db.rawQuery(getResources().getString(R.string.appinfo_send_sql_tugeelt1), new String[]{distributorCode});

            if (cursorSeven != null) {
                if (cursorSeven.getCount() > 0) {
                    cursorSeven.moveToFirst();
                    while ((cursorSeven.isAfterLast() == false)) {
                        JSONObject objAddress = new JSONObject();


                        try {

                            // The first row opens the first document. Later rows only open a new
                            // one when column 1 changes.
                            if (docCount == 0) {
                                jsonObj.accumulate("docnum", cursorSeven.getString(1));
                                jsonObj.accumulate("billnumber", cursorSeven.getString(2));
                                jsonObj.accumulate("docdate", cursorSeven.getString(3));
                                jsonObj.accumulate("descr", cursorSeven.getString(4));
                                jsonObj.accumulate("send_lat", cursorSeven.getString(11));
                                jsonObj.accumulate("send_lan", cursorSeven.getString(12));
                                jsonObj.accumulate("sd", cursorSeven.getString(1));
                                jsonObj.accumulate("is_gps", cursorSeven.getString(37));
                                jsonObj.accumulate("tc", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""));
                                jsonObj.accumulate("pt", cursorSeven.getString(14));
                                jsonObj.accumulate("dt", cursorSeven.getString(16));
                                jsonObj.accumulate("tcode", cursorSeven.getString(24));
                                jsonObj.accumulate("is_card", cursorSeven.getString(36));
                                jsonObj.accumulate("costumercode", cursorSeven.getString(cursorSeven.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));


                                // Only the first line item of each document carries "ddocdate".
                                // Later lines of the same document omit it.
                                objAddress.accumulate("ddocdate", cursorSeven.getString(22));
                                // Values are appended with no separator. For example, documents
                                // "A1" and "B2" give "A1B2".
                                strAll = strAll + cursorSeven.getString(1);
                                strAllComma = strAllComma + cursorSeven.getString(cursorSeven.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
                                strTc = strTc + cursorSeven.getString(3);

                                lastDocNum = cursorSeven.getString(1);
                                docCount++;

                            } else {

                                // a new document number closes the previous document and starts a new one
                                if (!cursorSeven.getString(1).equals(lastDocNum)) {

                                    // Closing the previous document here, before jsonObj and
                                    // sublist are replaced, keeps each line item with the document
                                    // it was read under.
                                    jsonObj.accumulate("stocks", sublist);

                                    JArray.put(jsonObj);

                                    sublist = new JSONArray();

                                    jsonObj = new JSONObject();
                                    jsonObj.accumulate("docnum", cursorSeven.getString(1));
                                    jsonObj.accumulate("billnumber", cursorSeven.getString(2));
                                    jsonObj.accumulate("docdate", cursorSeven.getString(3));
                                    jsonObj.accumulate("descr", cursorSeven.getString(4));
                                    jsonObj.accumulate("send_lat", cursorSeven.getString(11));
                                    jsonObj.accumulate("send_lan", cursorSeven.getString(12));
                                    jsonObj.accumulate("sd", cursorSeven.getString(1));
                                    jsonObj.accumulate("is_gps", cursorSeven.getString(37));
                                    jsonObj.accumulate("tc", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""));
                                    jsonObj.accumulate("pt", cursorSeven.getString(14));
                                    jsonObj.accumulate("dt", cursorSeven.getString(16));
                                    jsonObj.accumulate("tcode", cursorSeven.getString(24));
                                    jsonObj.accumulate("is_card", cursorSeven.getString(36));
                                    jsonObj.accumulate("costumercode", cursorSeven.getString(cursorSeven.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));


                                    objAddress.accumulate("ddocdate", cursorSeven.getString(22));
                                    strAll = strAll + cursorSeven.getString(1);
                                    strAllComma = strAllComma + cursorSeven.getString(cursorSeven.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
                                    strTc = strTc + cursorSeven.getString(3);

                                    lastDocNum = cursorSeven.getString(1);
                                    docCount++;
                                }

                            }


                            objAddress.accumulate("code", cursorSeven.getString(5));
                            objAddress.accumulate("unit_code", cursorSeven.getString(6));
                            objAddress.accumulate("qnty", cursorSeven.getString(7));
                            // Rounded to a whole number. For example, "12.5" is sent as "13" and
                            // "12.4" as "12".
                            objAddress.accumulate("price", String.format("%.0f", commonUtilities.ConvertStringToDouble(cursorSeven.getString(8))));
                            objAddress.accumulate("amount", String.format("%.0f", commonUtilities.ConvertStringToDouble(cursorSeven.getString(9))));
                            objAddress.accumulate("sales", cursorSeven.getString(15));
                            // The customer-code and dqnty columns are found by name, so the query
                            // must return columns with those names.
                            objAddress.accumulate(getResources().getString(R.string.appconfig_dqnty), cursorSeven.getString(cursorSeven.getColumnIndex(getResources().getString(R.string.appconfig_dqnty))));

                            objAddress.accumulate("dunit_code", cursorSeven.getString(19));
                            objAddress.accumulate("dprice", cursorSeven.getString(20));
                            objAddress.accumulate("damount", cursorSeven.getString(21));

                            objAddress.accumulate("hl", cursorSeven.getString(29));

                            objAddress.accumulate("hlv", cursorSeven.getString(30));

                            objAddress.accumulate("giftq", cursorSeven.getString(43));

                            objAddress.accumulate("gifta", cursorSeven.getString(44));

                            // Totals span all documents in the batch, not one document. Amount and
                            // price come from columns 21 and 20, not the rounded 9 and 8.
                            totalAmount += commonUtilities.ConvertStringToDouble(cursorSeven.getString(21));
                            totalPrice += commonUtilities.ConvertStringToDouble(cursorSeven.getString(20));
                            totalQuantity += commonUtilities.ConvertStringToDouble(cursorSeven.getString(cursorSeven.getColumnIndex(getResources().getString(R.string.appconfig_dqnty))));
                            total += commonUtilities.ConvertStringToDouble(cursorSeven.getString(44));
                            totalGiftQuantity += commonUtilities.ConvertStringToDouble(cursorSeven.getString(43));


                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e, "MD29");
                            e.printStackTrace();
                        }

                        // This runs even after a JSONException, so a line that failed partway is
                        // still added with whatever fields it already had.
                        sublist.put(objAddress);
                        cursorSeven.moveToNext();
                    }


                    try {
                        // The last document is never closed by a number change inside the loop, so
                        // it is added here.
                        jsonObj.accumulate("stocks", sublist);

                        JArray.put(jsonObj);

                        sublist = new JSONArray();
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "MD33");
                        e.printStackTrace();
                    }


                }

                cursorSeven.close();
            }

            // The database is closed before the network call, so the connection is not held open
            // while waiting on the server.
            db.close();


            String strsend = "";
            // With no rows, nothing is posted and the result is "", the same as a failed request.
            if (JArray.length() > 0) {
                strsend = getSessionData.getstrsend(
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                        CommonUtilities.getToken(3),
                        session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), strAll, commonUtilities.SetFormatViewNoComma(totalAmount), strAllComma, commonUtilities.SetFormatViewNoComma(totalQuantity), commonUtilities.SetFormatViewNoComma(totalPrice), strTc, commonUtilities.SetFormatViewNoComma(total), commonUtilities.SetFormatViewNoComma(totalGiftQuantity), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));


                MyCrypto crp = new MyCrypto(ManageDataActivity.this);

                // If encryption throws, the unencrypted strsend is posted in its place.
                String strEnc = strsend;
                try {
                    strEnc = MyCrypto.bytesToHex(crp.encrypt(strsend));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L5");
                }

                final FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("senddata", strEnc);
                formBuilder.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""));
                formBuilder.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""));
                formBuilder.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""));
                // The documents are also sent as plain JSON, separate from the encrypted summary.
                formBuilder.add("value", JArray.toString());


                Request request = new Request.Builder()
                        .url(params[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBuilder.build())
                        .build();
                try {

                    // A new client with one-minute connect, read and write timeouts replaces the
                    // default one for this request.
                    httpClient = new OkHttpClient.Builder()
                            .connectTimeout(1, TimeUnit.MINUTES)
                            .readTimeout(1, TimeUnit.MINUTES)
                            .writeTimeout(1, TimeUnit.MINUTES)
                            .build();

                    Response response = httpClient.newCall(request).execute();
                    // Any exception here, including a timeout or a missing body, ends in the catch
                    // below and returns "".
                    String returnValue = response.body().string();

                    response.body().close();
                    return returnValue;
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }


            return "";


        }

        @Override
        protected void onPreExecute() {
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected void onPostExecute(String result)
        {
            // The result must not be null, because equals is called on it directly. An empty
            // string counts as a failed send.
            String strResult = result;
            String vResult = "";
            // This stays 101 unless the whole reply parses. An empty reply, or any missing key,
            // reports and logs 101.
            int errorcode = 101;//failed
            int mgs;
            ArrayList<String> transIds = new ArrayList<String>();
            JSONObject jobj = new JSONObject();
            if (strResult.equals("")) {
                // The message is a fixed prefix followed by the code, which here is always 101.
                vResult = "\u0410\u043b\u0434\u0430\u0430\u043d\u044b \u043a\u043e\u0434 : " + String.valueOf(errorcode);
            } else {
                try {

                    jobj = new JSONObject(strResult);
                    // A missing "mgs" key throws JSONException before errorcode is updated, so the
                    // reply is then treated as failed.
                    mgs = commonUtilities.ConvertStringToInteger(jobj.getString("mgs"));
                    int code = commonUtilities.ConvertStringToInteger(jobj.getString("errorcode"));
                    vResult = jobj.getString("descr");
                    // "transid" is read only for code 100. Other codes leave transIds empty, so no
                    // row is marked as sent.
                    if (code==100) {
                        JSONArray arrJ = jobj.getJSONArray("transid");
                        for (int i = 0; i < arrJ.length(); i++) {
                            transIds.add(jobj.getJSONArray("transid").get(i).toString());
                        }
                    }
                    // the code only counts once the whole response has been read
                    errorcode = code;

                } catch (JSONException e)
                {
                    AppController.getInstance().trackException(e, "C53");
                    e.printStackTrace();
                }
            }

            String returnMessage;
            String info_sql = "";
            DatabaseHelper openHelper = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase db = openHelper.getWritableDatabase();
            if (errorcode == 100) {
                // Each id is updated on its own. A failed update is tracked, and the loop
                // continues with the remaining ids.
                for (int i = 0; i < transIds.size(); i++) {
                    try {
                        db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_distribution12), new String[]{transIds.get(i).toString()});
                    }
                    catch (android.database.SQLException e) {AppController.getInstance().trackException(e, "MD31");}
                }
                returnMessage = getResources().getString(R.string.text_data_send21);
                // The wall-clock text is local time in 24-hour form. The separate
                // System.currentTimeMillis value stored in the same row is epoch milliseconds.
                String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                // The insert is built by concatenating values into the SQL text. The success row
                // carries the status pair '8,1', and the failure row carries '8,100'.
                info_sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                        "'" + currentDateandTime + "','" + getResources().getString(R.string.text_senddata_tugeelt_offline) + "','" +
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode) + "','8,1',1,'" + System.currentTimeMillis() + "','" +
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"") + "');";
                try {
                    db.execSQL(info_sql);
                }
                catch (android.database.SQLException e) {AppController.getInstance().trackException(e, "MD32");e.printStackTrace();}
            } else {
                String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                info_sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                        "'" + currentDateandTime + "','" + getResources().getString(R.string.text_no_data_send) + " \u0410\u043b\u0434\u0430\u0430:" + vResult.replace("'", "''") + "','" +
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode) + "','8,100',1,'" + System.currentTimeMillis() + "','" +
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"") + "');";
                try {
                    db.execSQL(info_sql);
                }
                catch (android.database.SQLException e) {AppController.getInstance().trackException(e, "MD32");e.printStackTrace();}
                returnMessage = getResources().getString(R.string.text_no_data_send) + " " +vResult;
            }
            TextView usercheckView = (TextView) findViewById(R.id.newdist_info);
            usercheckView.setText(getResources().getString(R.string.text_tugeeltiin) + " -");
            // This re-counts, per distributorCode, the rows still waiting to be sent, after the
            // updates above. Only that count is shown.
            String cursorSQL = getResources().getString(R.string.appinfo_managedata_sql_distributor_distribution);
            cursor = db.rawQuery(cursorSQL, new String[]{distributorCode});
            if (cursor != null) {
                usercheckView.setText(getResources().getString(R.string.text_tugeeltiin) + " " + cursor.getCount());
                if (cursor.getCount() > 0) {
                    distributionPending = getResources().getString(R.string.text_txt1);
                }
                else {
                    distributionPending = "0";
                    // docCount is unboxed here, so it must be set before the task finishes.
                    // Example: a stored isData of 5 with docCount 3 gives 2, which is stored and
                    // keeps the old time. 3 - 3 gives 0, which is stored and resets the time. The
                    // value can go negative and is stored as is.
                    int tempQty = session.getInt(getResources().getString(R.string.session_KEY_IS_isData),0) - docCount;
                    if (tempQty>0)
                    {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData),tempQty);
                        // This writes back the time that is already stored, so it does not change.
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime),session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime),0L));
                    }
                    else
                    {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData),tempQty);
                        // elapsedRealtime counts from device boot and not from the epoch, so this
                        // value is not comparable across reboots.
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                }

                cursor.close();
            }
            // The cursor is closed before the database it was read from.
            db.close();
            // This task dismisses the dialog only after all database work. The serial task
            // dismisses it first.
            if (progressDialog!=null)progressDialog.dismiss();
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(getApplicationContext(), returnMessage, duration);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }
    String textValue;

    /*
     * Activity that sends distributor data to the server and refreshes the related cursors and
     * status views.
     */
    String remarks;
    private class HttpAsyncTaskProductSerialNew extends AsyncTask<String, Void, String>
    {
        OkHttpClient httpClient = new OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {
            // docArray must not be null. An empty array skips the request and returns "", which
            // onPostExecute treats as a failed send.
            int length = docArray.length();
            String strResult = "";
            if (length > 0) {
                RequestBody formBody = new FormBody.Builder()
                        .add("senddata", sendPayload)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", docArray.toString())
                        .build();
                Request request = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    // Each call builds a client with 5-minute connect, read and write timeouts. It
                    // replaces the default client held in the field.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = builder.build();
                    // execute blocks the thread, which is allowed here because doInBackground runs
                    // off the main thread.
                    Response response = httpClient.newCall(request).execute();
                    // An HTTP error status still returns its body text. Only an exception leaves
                    // the result empty.
                    String server_response = response.body().string();
                    strResult = server_response;
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return strResult;
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected void onPostExecute(String result)
        {
            // The dialog is closed before the reply is parsed or written.
            if (progressDialog!=null)progressDialog.dismiss();
            String strResult = result;
            // errorcode stays 0 unless the reply parses. Only 100 counts as success.
            int errorcode = 0;
            ArrayList<String> transIds = new ArrayList<String>();
            String returnMessage = getResources().getString(R.string.text_data_send21);
            DatabaseHelper openHelper = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase db = openHelper.getWritableDatabase();
            if (strResult.equals("")) {
                returnMessage = getResources().getString(R.string.text_no_data_send);
                String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                // The empty-reply branch and the non-100 branch write the same row, with the
                // status pair '4,1245'. errorMessage is appended as it is.
                String info_sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                        "'" + currentDateandTime + "','" + getResources().getString(R.string.text_senddata_borluulalt_serial_error) + errorMessage + " ','" +
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode) + "','4,1245',1,'" + System.currentTimeMillis() + "','" +
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"") + "');";
                try {
                    db.execSQL(info_sql);
                }
                catch (android.database.SQLException e) {AppController.getInstance().trackException(e, "S39");e.printStackTrace();}
            } else {
                try {
                    JSONObject jobj = new JSONObject(strResult);
                    errorcode = commonUtilities.ConvertStringToInteger(jobj.getString("errorcode"));
                    if (errorcode == 100) {
                        JSONArray arrJ = jobj.getJSONArray("transid");
                        returnMessage = getResources().getString(R.string.text_data_send21);
                        for (int i = 0; i < arrJ.length(); i++) {
                            transIds.add(jobj.getJSONArray("transid").get(i).toString());
                        }
                        // Each accepted serial id is marked on its own. One failed update does not
                        // stop the others.
                        for (int i = 0; i < transIds.size(); i++) {
                            try {
                                db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_invserialnumber1), new String[]{transIds.get(i).toString()});
                            }
                            catch (android.database.SQLException e) {AppController.getInstance().trackException(e, "MD3512");}
                        }

                        String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                        // After the ids are marked, success is logged with the status pair '8,22'.
                        String info_sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                                "'" + currentDateandTime + "','" + getResources().getString(R.string.text_senddata_borluulalt_serial_offline) + "','" +
                                session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode) + "','8,22',1,'" + System.currentTimeMillis() + "','" +
                                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"") + "');";
                        try {
                            db.execSQL(info_sql);
                        }
                        catch (android.database.SQLException e) {AppController.getInstance().trackException(e, "S3s9");e.printStackTrace();}
                    } else {
                        returnMessage = getResources().getString(R.string.text_no_data_send);
                        String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                        String info_sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                                "'" + currentDateandTime + "','" + getResources().getString(R.string.text_senddata_borluulalt_serial_error) + errorMessage + " ','" +
                                session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode) + "','4,1245',1,'" + System.currentTimeMillis() + "','" +
                                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"") + "');";
                        try {
                            db.execSQL(info_sql);
                        }
                        catch (android.database.SQLException e) {AppController.getInstance().trackException(e, "S39");e.printStackTrace();}
                    }
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "R532");
                    e.printStackTrace();
                }
            }

            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(getApplicationContext(), returnMessage, duration);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            // This re-counts the serial rows for distributorCode that are still waiting, after the
            // updates above.
            String cursorSQL = getResources().getString(R.string.appinfo_managedata_sql_invserialnumber1);
            cursor = db.rawQuery(cursorSQL, new String[]{distributorCode});
            TextView usercheckView = (TextView) findViewById(R.id.serialnumberprod_info);
            if (cursor != null) {
                usercheckView.setText(getResources().getString(R.string.text_borluulalt_tsuvrlalmedeelel) + " " + cursor.getCount());
                if (cursor.getCount() > 0) {
                    custQty = getResources().getString(R.string.text_txt1);

                }
                else {
                    custQty = "0";
                    // This is the same bookkeeping as the distribution task. Both tasks subtract
                    // docCount from the same isData counter.
                    int tempQty = session.getInt(getResources().getString(R.string.session_KEY_IS_isData),0) - docCount;
                    if (tempQty>0)
                    {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData),tempQty);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime),session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime),0L));
                    }
                    else
                    {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData),tempQty);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                }

                cursor.close();
            }
            db.close();
        }
    }

	    /**
	     * Builds a JSON array of documents with their products from local rows, posts it to
	     * urls[0] and returns the response text. It resets and writes the activity's shared fields
	     * from the background thread.
	     *
     * Background task that sends pending toroljilt transactions and, on the UI thread, applies the
     * server reply to the local database.
     */
	    private class HttpAsyncTaskToroljiltNew extends AsyncTask<String, Void, String>
    {
        OkHttpClient httpClient = new OkHttpClient();
	        @Override
			protected String doInBackground(String... urls) {
	            String result ="";
	            JSONArray productarrayload = new JSONArray();
                JSONArray jsarraymain = new JSONArray();

                GetSessionData cls = new GetSessionData();
                lastDocNum ="";
                docCount = 0;
                JSONObject jsobjsnd = new JSONObject();
                lastDocNum = "";
                grandTotal = 0;
                docNumbers = "";
                customerCodes = "";
                docDates = "";
                totalAmount = 0;
                totalPrice = 0;
                totalQuantity = 0;
                total = 0;
                totalGiftQuantity = 0;
                DatabaseHelper databaseHelper = new DatabaseHelper(ManageDataActivity.this);
                SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
                cursorEight = sqLiteDatabase.rawQuery(getResources().getString(R.string.appinfo_sql_sel_sql_datamanage_toroljilt), new String[]{distributorCode,"1"});
                // Rows are read and cursorEight is closed only when rowCount already holds a
                // value. Otherwise jsarraymain gets a single object holding just an empty "stocks"
                // array.
                if (rowCount != null) {

                    rowCount = cursorEight.getCount();

                    if (cursorEight.getCount() > 0) {
                        cursorEight.moveToFirst();
                        while (!cursorEight.isAfterLast()) {
                            JSONObject prd = new JSONObject();
                            try {
                                // The first row sets lastDocNum so the change check below does not
                                // fire for it. The first document gets an empty "descr", while
                                // every later one gets "Offline".
                                if (cursorEight.isFirst()) {
                                    lastDocNum = cursorEight.getString(1);
                                    jsobjsnd.accumulate("docnum", lastDocNum);
                                    jsobjsnd.accumulate("docdate", cursorEight.getString(5));
                                    // The stored company code is removed wherever it appears in
                                    // the column, not only at the start.
                                    jsobjsnd.accumulate("treasurer_code", cursorEight.getString(4).replace(session.getString(getResources().getString(R.string.loginPrefs_distributormasterCompanycode), ""), ""));
                                    jsobjsnd.accumulate("descr", "");
                                    jsobjsnd.accumulate("customer_code", cursorEight.getString(2));
                                    jsobjsnd.accumulate("send_lat", cursorEight.getString(12));
                                    jsobjsnd.accumulate("send_lan", cursorEight.getString(13));
                                    jsobjsnd.accumulate("docdatetime", cursorEight.getString(9));
                                    jsobjsnd.accumulate("is_card", cursorEight.getString(15));
                                    jsobjsnd.accumulate("is_gps", cursorEight.getString(14));
                                    jsobjsnd.accumulate("merchant_category", cursorEight.getString(11));

                                    // The values are joined with no separator, so documents "A1"
                                    // and "A2" give "A1A2". The receiver cannot split them apart
                                    // without knowing their lengths.
                                    docNumbers = docNumbers + cursorEight.getString(1);
                                    customerCodes = customerCodes + cursorEight.getString(2);
                                    docDates = docDates + cursorEight.getString(5);
                                    docCount = docCount + 1;
                                }
                                // A new document starts whenever the document number changes
                                if (!lastDocNum.equals(cursorEight.getString(1))) {
                                    // The finished document takes the products gathered so far.
                                    // Fresh objects are then started, so accumulate adds each key
                                    // only once and never turns a value into an array.
                                    jsobjsnd.accumulate("stocks", productarrayload);
                                    jsarraymain.put(jsobjsnd);
                                    productarrayload = new JSONArray();
                                    jsobjsnd = new JSONObject();
                                    lastDocNum = cursorEight.getString(1);
                                    jsobjsnd.accumulate("docnum", lastDocNum);
                                    jsobjsnd.accumulate("docdate", cursorEight.getString(5));
                                    jsobjsnd.accumulate("treasurer_code", cursorEight.getString(4).replace(session.getString(getResources().getString(R.string.loginPrefs_distributormasterCompanycode), ""), ""));
                                    jsobjsnd.accumulate("descr", "Offline");
                                    jsobjsnd.accumulate("customer_code", cursorEight.getString(2));
                                    jsobjsnd.accumulate("send_lat", cursorEight.getString(12));
                                    jsobjsnd.accumulate("send_lan", cursorEight.getString(13));
                                    jsobjsnd.accumulate("docdatetime", cursorEight.getString(9));
                                    jsobjsnd.accumulate("is_card", cursorEight.getString(15));
                                    jsobjsnd.accumulate("is_gps", cursorEight.getString(14));
                                    jsobjsnd.accumulate("merchant_category", cursorEight.getString(11));

                                    docNumbers = docNumbers + cursorEight.getString(1);
                                    customerCodes = customerCodes + cursorEight.getString(2);
                                    docDates = docDates + cursorEight.getString(5);
                                    docCount = docCount + 1;
                                }
                                prd.accumulate("product_code", cursorEight.getString(6));
                                prd.accumulate("qnty", cursorEight.getString(8));
                                // Only totalQuantity builds up across rows. The other totals are
                                // reset to zero on every row, so they are always sent as 0. For
                                // example, quantities "2" and "3" give totalQuantity 5.
                                totalAmount = 0;
                                totalPrice = 0;
                                totalQuantity = totalQuantity + commonUtilities.ConvertStringToDouble(cursorEight.getString(8));
                                total = 0;
                                totalGiftQuantity = 0;

                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "MsD2");
                                e.printStackTrace();
                            }
                            // The product is added even after a JSONException, so it may be
                            // missing fields.
                            productarrayload.put(prd);

                            cursorEight.moveToNext();
                        }
                    }
                    cursorEight.close();
                }
                // The database is closed only after the cursor has been read, because reading a
                // cursor after its database is closed fails.
                sqLiteDatabase.close();
                try {
                    // The change check only closes the previous document, so the last one open is
                    // closed here after the loop.
                    jsobjsnd.accumulate("stocks", productarrayload);
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "SsM38");
                    e.printStackTrace();
                }
                jsarraymain.put(jsobjsnd);
                sendPayload = cls.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), commonUtilities.getToken(3), session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""), session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), docNumbers, commonUtilities.SetFormatViewNoComma(totalAmount), customerCodes, commonUtilities.SetFormatViewNoComma(totalQuantity), commonUtilities.SetFormatViewNoComma(totalPrice), docDates, commonUtilities.SetFormatViewNoComma(total), commonUtilities.SetFormatViewNoComma(totalGiftQuantity), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                try {
                    sendPayload = MyCrypto.bytesToHex(crypto.encrypt(sendPayload));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L115");
                }

                FormBody formBody = new FormBody.Builder()
                        .add("senddata", sendPayload)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", jsarraymain.toString())
                        .build();
                Request.Builder requestBuilder = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build());
		        Request httpRequest = requestBuilder.post(formBody).build();
                Response httpResponse = null;
                // Execute HTTP Post Request
               try {
                    // This client, with five-minute connect, read and write timeouts, replaces the
                    // default one from the field for this request.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    int timeoutMins = 5;
                    builder.connectTimeout(timeoutMins, TimeUnit.MINUTES);
                    builder.readTimeout(timeoutMins, TimeUnit.MINUTES);
                    builder.writeTimeout(timeoutMins, TimeUnit.MINUTES);
                    httpClient = builder.build();

                   httpResponse = httpClient.newCall(httpRequest).execute();
                   // The body text is returned whatever the HTTP status. Any exception leaves
                   // result as "".
                   result = httpResponse.body().string();
                    httpResponse.body().close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
		        return result;
	        }
        @Override
        protected void onPreExecute() {
        }

        // Marks the transactions confirmed by the server, logs the outcome and refreshes the pending count
        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null)  progressDialog.dismiss();

            ArrayList<String> list = new ArrayList<String>();
            String message = getResources().getString(R.string.text_data_send21);

            DatabaseHelper inv = null;
            inv = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase mydatabase = inv.getWritableDatabase();

            message = getResources().getString(R.string.text_data_send21);

            // An empty reply is treated as a send failure and logged under error 101. No
            // transaction is marked.
            if(result.equals("")){
                message = getResources().getString(R.string.text_no_data_send);
                // The treasurer code doubles as the fallback when no group code is stored.
                String mem = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                String sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'"+date+"','" + getResources().getString(R.string.text_no_data_send)+ " Алдаа:101','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode) , mem) +
                "','80,20',1,'"+System.currentTimeMillis()+"','"+session.getString(getResources().getString(R.string.session_KEY_IS_imeicode) , "0")+"','"+session.getString(getResources().getString(R.string.loginPrefs_treasurer_code) , "")+"');";

                try {
                    mydatabase.execSQL(sql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MsD50");
                    e.printStackTrace();
                }
            }
            else{
                try {
                    JSONObject feedbackObj = new JSONObject(result);
                    int errorcode;

                    // A missing "errorcode" key throws JSONException. The handler below then
                    // writes no log row, and the toast keeps the message set above.
                    errorcode = commonUtilities.ConvertStringToInteger(feedbackObj.getString("errorcode"));

                    // Only code 100 counts as success. Any other code logs a failure row that
                    // carries that code and leaves every transaction unmarked.
                    if (errorcode == 100) {
                        JSONArray jsonArray  = feedbackObj.getJSONArray("transid");
                        message = getResources().getString(R.string.text_data_send21);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(feedbackObj.getJSONArray("transid").get(i).toString());
                        }

                        // Each id is updated on its own. A failed update is tracked and skipped,
                        // so the remaining ids are still marked.
                        for (int i = 0; i < list.size(); i++) {
                            try {
                                mydatabase.execSQL(getResources().getString(R.string.appinfo_upd_show_datamage_toroljilt1), new String[]{list.get(i).toString()});
                            } catch (SQLException e) {
                                AppController.getInstance().trackException(e, "MsD4");
                            }
                        }

                        String mem = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                        // Success rows are tagged "80,2"; both failure paths use "80,20".
                        String sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'"+date+"','" + getResources().getString(R.string.text_senddata_toroljilt_offline)+ "','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode) , mem) +
                        "','80,2',1,'"+System.currentTimeMillis()+"','"+session.getString(getResources().getString(R.string.session_KEY_IS_imeicode) , "0")+"','"+session.getString(getResources().getString(R.string.loginPrefs_treasurer_code) , "")+"');";

                        try {
                            mydatabase.execSQL(sql);
                        } catch (SQLException e) {
                            AppController.getInstance().trackException(e, "MD5");
                            e.printStackTrace();
                        }
                    }
                    else {
                        message = getResources().getString(R.string.text_no_data_send);
                        String mem = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                        String sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'"+date+"','" + getResources().getString(R.string.text_no_data_send)+ " Алдаа:"+errorcode+"','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode) , mem) +
                                "','80,20',1,'"+System.currentTimeMillis()+"','"+session.getString(getResources().getString(R.string.session_KEY_IS_imeicode) , "0")+"','"+session.getString(getResources().getString(R.string.loginPrefs_treasurer_code) , "")+"');";

                        try {
                            mydatabase.execSQL(sql);
                        } catch (SQLException e) {
                            AppController.getInstance().trackException(e, "MsD50");
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "R53211");
                    e.printStackTrace();
                }
            }

            Toast msgToast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
            msgToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            msgToast.show();

            // This runs after the updates, so the count shows what is still pending once the
            // confirmed ids are marked.
            cursor = mydatabase.rawQuery(getResources().getString(R.string.appinfo_sql_sel_sql_isShow_groupbycust_toroljilt), new String[]{distributorCode, "1"});
            TextView b_datamanage_info = (TextView)findViewById(R.id.toroljilt_info);
            b_datamanage_info.setText(getResources().getString(R.string.p_app_txt_toroljilt) + ":  -");

            if(cursor != null) {
                b_datamanage_info.setText(getResources().getString(R.string.p_app_txt_toroljilt)+ ": " + cursor.getCount());

                // While rows remain pending, the stored counter and timestamp are left untouched.
                if (cursor.getCount() > 0) {
                    feedbackCount = getResources().getString(R.string.text_txt1);
                } else {
                    feedbackCount = "0";
                    // The stored counter is reduced by the documents in this batch. For example, 5
                    // stored and docCount 3 leaves 2 and keeps the old timestamp. 3 stored and
                    // docCount 3 leaves 0 and resets the timestamp.
                    int newsResource = session.getInt(getResources().getString(R.string.session_KEY_IS_isData) , 0) - docCount;

                    if (newsResource >0) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), newsResource);
                        // This writes back the value just read, so the timestamp is unchanged.
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0));
                    } else {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), newsResource);
                        // The elapsedRealtime value counts from device boot, not wall-clock time,
                        // so it is only comparable within the same boot.
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime),  SystemClock.elapsedRealtime());
                    }
                }
                cursor.close();
            }
            // The database is closed last, after the cursor that reads from it.
            mydatabase.close();
        }

    }
    String recordSummary;
    String statusMessage;

    /**
     * Sends this distributor's stored documents and their stock lines as one form POST to urls[0]
     * in the background. Only the first URL is used.
     *
     * Runs the send-confirmation flow. The result must not be null, because onPostExecute calls
     * equals on it directly.
     */
    private class HttpAsyncTaskHugtsaanyNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            JSONArray jsonArrStoc = new JSONArray();
            String result = "";
            // These fields are reset on every run, so a repeated task starts from empty strings
            // and zero totals rather than values from a previous send.
            lastDocNum = "";
            grandTotal = 0;
            docNumbers = "";
            customerCodes = "";
            docDates = "";
            totalAmount = 0;
            totalPrice = 0;
            totalQuantity = 0;
            total = 0;
            totalGiftQuantity = 0;
            docCount = 0;

            JSONObject jsonMainArr = new JSONObject();
            JSONArray jsonMainArr2 = new JSONArray();
            DatabaseHelper database = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase db = database.getReadableDatabase();
            // Selects rows for distributorCode with "1" as the second bound argument. Column 1 is
            // the document number and decides the grouping below.
            cursorEight = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_offlinesend_MerchantDismiss), new String[]{
                    distributorCode,
                    "1"
            });
            if (cursorEight != null) {
                // loop through all rows, grouping stock lines by document number
                cursorEight.moveToFirst();
                // Consecutive rows with the same document number form one document. A number that
                // comes back after a different one starts a separate document entry.
                while (!cursorEight.isAfterLast()) {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        // The first row opens the first document and sets lastDocNum, so the
                        // change check below does not fire for it.
                        if (cursorEight.isFirst()) {
                            lastDocNum = cursorEight.getString(1);

                            jsonMainArr.accumulate("docnum", lastDocNum);
                            jsonMainArr.accumulate("docdate", cursorEight.getString(2));
                            jsonMainArr.accumulate("customer_code", cursorEight.getString(3));
                            // Removes every occurrence of the stored company code from the code in
                            // column 11.
                            jsonMainArr.accumulate("treasurer_code", cursorEight.getString(11).replace(session.getString(getResources().getString(R.string.loginPrefs_distributormasterCompanycode), ""), ""));
                            jsonMainArr.accumulate("descr", cursorEight.getString(8));
                            jsonMainArr.accumulate("send_lat", cursorEight.getString(9));
                            jsonMainArr.accumulate("send_lan", cursorEight.getString(10));
                            jsonMainArr.accumulate("docdatetime", cursorEight.getString(14));
                            jsonMainArr.accumulate("is_card", cursorEight.getString(18));
                            jsonMainArr.accumulate("is_gps", cursorEight.getString(17));
                            jsonMainArr.accumulate("merchant_category", cursorEight.getString(12));
                            // The numbers, customer codes and dates are joined with no separator.
                            // For example, documents "A1" and "B2" give docNumbers "A1B2".
                            docNumbers += cursorEight.getString(1);
                            customerCodes += cursorEight.getString(3);
                            docDates += cursorEight.getString(2);
                            docCount++;
                        }

                        // When the document number changes, the finished document with its stock
                        // lines is flushed before a new one is opened. docCount therefore counts
                        // distinct runs of document numbers.
                        if (!lastDocNum.equals(cursorEight.getString(1))) {
                            // Each JSONObject here is new, so accumulate stores each key once as a
                            // plain value.
                            jsonMainArr.accumulate("stocks", jsonArrStoc);
                            jsonMainArr2.put(jsonMainArr);
                            docCount++;

                            jsonArrStoc = new JSONArray();

                            jsonMainArr = new JSONObject();
                            lastDocNum = cursorEight.getString(1);

                            jsonMainArr.accumulate("docnum", lastDocNum);
                            jsonMainArr.accumulate("docdate", cursorEight.getString(2));
                            jsonMainArr.accumulate("customer_code", cursorEight.getString(3));
                            jsonMainArr.accumulate("treasurer_code", cursorEight.getString(11).replace(session.getString(getResources().getString(R.string.loginPrefs_distributormasterCompanycode), ""), ""));
                            jsonMainArr.accumulate("descr", cursorEight.getString(8));
                            jsonMainArr.accumulate("send_lat", cursorEight.getString(9));
                            jsonMainArr.accumulate("send_lan", cursorEight.getString(10));
                            jsonMainArr.accumulate("docdatetime", cursorEight.getString(14));
                            jsonMainArr.accumulate("is_card", cursorEight.getString(18));
                            jsonMainArr.accumulate("is_gps", cursorEight.getString(17));
                            jsonMainArr.accumulate("merchant_category", cursorEight.getString(12));
                            docNumbers += cursorEight.getString(1);
                            customerCodes += cursorEight.getString(3);
                            docDates += cursorEight.getString(2);
                        }

                        // Stock line
                        jsonObj.accumulate("product_code", cursorEight.getString(4));
                        jsonObj.accumulate("qnty", cursorEight.getString(5));
                        jsonObj.accumulate("price", cursorEight.getString(6));
                        jsonObj.accumulate("amount", cursorEight.getString(7));
                        jsonObj.accumulate("lastdate", cursorEight.getString(15));

                        // Only totalQuantity carries over between rows. The other totals are set
                        // back to 0 on every row. For example, quantities "2" and "3" give a
                        // totalQuantity of 5.
                        totalAmount = 0;
                        totalPrice = 0;
                        totalQuantity = totalQuantity + commonUtilities.ConvertStringToDouble(cursorEight.getString(5));
                        total = 0;
                        totalGiftQuantity = 0;
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "MsD2");
                        e.printStackTrace();
                    }

                    jsonArrStoc.put(jsonObj);
                    cursorEight.moveToNext();
                }
                cursorEight.close();
            }
            db.close();

            try {
                // Flushes the last open document, because the loop only flushes when the number
                // changes. With no rows, the value sent is [{"stocks":[]}].
                jsonMainArr.accumulate("stocks", jsonArrStoc);
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "SsM38");
                e.printStackTrace();
            }

            jsonMainArr2.put(jsonMainArr);
            GetSessionData getSessionData = new GetSessionData();
            sendPayload = getSessionData.getstrsend(session.
                            getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                    CommonUtilities.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    docNumbers,
                    commonUtilities.SetFormatViewNoComma(totalAmount),
                    customerCodes,
                    commonUtilities.SetFormatViewNoComma(totalQuantity),
                    commonUtilities.SetFormatViewNoComma(totalPrice),
                    docDates,
                    commonUtilities.SetFormatViewNoComma(total),
                    commonUtilities.SetFormatViewNoComma(totalGiftQuantity),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            try {
                // The summary string is sent as hex of the encrypted bytes.
                sendPayload = MyCrypto.bytesToHex(crypto.encrypt(sendPayload));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L115");
            }
            // "value" carries the full document list as JSON, next to the encrypted summary in
            // "senddata".
            FormBody formBody = new FormBody.Builder()
                    .add("senddata", sendPayload)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value", jsonMainArr2.toString())
                    .build();

            // noCache makes OkHttp check with the server instead of answering from a cached
            // response.
            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            try {
                // The client is rebuilt on each run with five-minute limits for connecting,
                // reading and writing, which replaces the default client.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(5, TimeUnit.MINUTES);
                builder.readTimeout(5, TimeUnit.MINUTES);
                builder.writeTimeout(5, TimeUnit.MINUTES);
                client = builder.build();

                Response response = client.newCall(request).execute();
                // The whole response body is read into a String.
                result = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any network or read failure leaves result as "", so the caller gets an empty string
            // rather than an exception.
            return result;
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed first, so it closes even if the database work below throws
            // an exception that is not caught.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ArrayList<String> transidArray = new ArrayList<>();
            String paramMessage = getResources().getString(R.string.text_data_send21);
            DatabaseHelper dbHelper = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String insertQuery = "";
            if (!result.equals("")) {
                try {
                    JSONObject jsonObj;
                    jsonObj = new JSONObject(result);
                    String errorCode = jsonObj.getString("errorcode");
                    // Only errorcode 100 marks transactions as sent and logs '81,2'. Any other
                    // code falls through to the '81,20' log row with the no-data message.
                    if (commonUtilities.ConvertStringToInteger(errorCode) == 100) {
                        JSONArray jsonTransidArray = jsonObj.getJSONArray("transid");
                        paramMessage = getResources().getString(R.string.text_data_send21);
                        for (int i = 0; i < jsonTransidArray.length(); i++) {
                            String readJsonObj = jsonObj.getJSONArray("transid").get(i).toString();
                            transidArray.add(readJsonObj);
                        }
                        // Each update has its own try, so a failing id is tracked and the
                        // remaining ids are still processed.
                        for (int i = 0; i < transidArray.size(); i++) {
                            // Mark each confirmed transaction as sent
                            try {
                                String updateQuery = getResources().getString(R.string.appinfo_upd_show_datamage_MerchantDismiss1);
                                db.execSQL(updateQuery, new String[] {transidArray.get(i).toString()});
                            } catch (SQLException ex) {
                                AppController.getInstance().trackException(ex, "MD3512");
                            }
                        }
                        String param1 = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                        // SimpleDateFormat uses the device's default time zone and locale, so this
                        // timestamp is local time.
                        String currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                        String sqlQuery = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
                        // The resource string holds the statement head. This tail supplies six
                        // placeholders, and insertArgs must match them in order: time, message,
                        // group code (falling back to the treasurer code), epoch millis, IMEI code
                        // (default "0"), treasurer code.
                        sqlQuery += "?,?,?,'81,2',1,?,?,?);";
                        Object[] insertArgs = new Object[] {currentDateTime, getResources().getString(R.string.text_senddata_hugtsaanymedegdel_offline), session.getString(getResources().getString(R.string.loginPrefs_groupcode), param1 ), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
                        try {
                            insertQuery = sqlQuery;
                            db.execSQL(insertQuery, insertArgs);
                        } catch(SQLException ex){
                            AppController.getInstance().trackException(ex, "S3s9");
                            ex.printStackTrace();
                        }
                    } else {
                        paramMessage = getResources().getString(R.string.text_no_data_send);
                        String param1 = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                        String currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                        String sqlQuery = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
                        sqlQuery += "?,?,?,'81,20',1,?,?,?);";
                        // String concatenation turns a null errorMessage into the text "null".
                        Object[] insertArgs = new Object[] {currentDateTime, getResources().getString(R.string.text_no_data_send) + " Алдаа:" + errorMessage, session.getString(getResources().getString(R.string.loginPrefs_groupcode), param1), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
                        try {
                            insertQuery = sqlQuery;
                            db.execSQL(insertQuery, insertArgs);
                        } catch(SQLException ex){
                            AppController.getInstance().trackException(ex, "S39");
                            ex.printStackTrace();
                        }
                    }
                } catch (JSONException ex) {
                    AppController.getInstance().trackException(ex, "R532");
                    ex.printStackTrace();
                }
            } else {
                paramMessage = getResources().getString(R.string.text_no_data_send);
                String param1 = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                String currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                String sqlQuery = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
                sqlQuery += "?,?,?,'81,20',1,?,?,?);";
                Object[] insertArgs = new Object[] {currentDateTime, getResources().getString(R.string.text_no_data_send) + " Алдаа:" + errorMessage, session.getString(getResources().getString(R.string.loginPrefs_groupcode), param1), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
                try {
                    insertQuery = sqlQuery;
                    db.execSQL(insertQuery, insertArgs);
                } catch(SQLException ex){
                    AppController.getInstance().trackException(ex, "S39");
                    ex.printStackTrace();
                }
            }
            Toast messageToast = Toast.makeText(getApplicationContext(), paramMessage, Toast.LENGTH_LONG);
            messageToast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            messageToast.show();

            // Counts the rows the query still returns for this distributor with the flag "1". A
            // count of zero triggers the session counter update below.
            cursor = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_sql_offline_MerchantDismiss), new String[]{distributorCode, "1"});
            final TextView textMhugtsaaInfo = (TextView) findViewById(R.id.mhugtsaa_info);
            // Stays as "-" only when the cursor is null.
            textMhugtsaaInfo.setText(getResources().getString(R.string.p_text_hugtsaanymedegdel_product) + ":  -");
            if (cursor != null) {
                textMhugtsaaInfo.setText(getResources().getString(R.string.p_text_hugtsaanymedegdel_product) + ": "+ cursor.getCount());
                if (cursor.getCount() > 0) {
                    resultText = getResources().getString(R.string.text_txt1);
                } else {
                    resultText = "0";
                    // docCount is unboxed here, so a null value throws. Example: isData 5 and
                    // docCount 3 give 2, and the stored time is kept. isData 2 and docCount 3 give
                    // -1, which is stored and resets the time.
                    int updateSys = session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) - docCount;
                    if (updateSys > 0) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), updateSys);
                        // Writes back the same value, so the stored time is unchanged.
                        long prevTime = session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), prevTime);
                    } else {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), updateSys);
                        // elapsedRealtime counts from device boot, not wall-clock time, and starts
                        // again from zero after a reboot.
                        long currentTime = SystemClock.elapsedRealtime();
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), currentTime);
                    }
                }
                cursor.close();
            }
            // The cursor is already closed above. The database is closed last, on every path.
            db.close();
        }
    }

	// Sends the unsent customer feedback records to the server
	private class HttpAsyncTaskCustFeedNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();
		@Override
		protected void onPreExecute() {
		}
		/**
		 * Builds a JSON array from the unsent rows and posts it along with the session payload.
		 * Returns the response body, or an empty string on failure.
		 */
		@Override
		protected String doInBackground(String... urls) {
			lastDocNum = "";
			JSONArray jsonLoopsaArray = new JSONArray();

            DatabaseHelper dbHelper = new DatabaseHelper(ManageDataActivity.this);
			SQLiteDatabase dbPool = dbHelper.getReadableDatabase();
			// Selects the unsent feedback rows for this distributor with flag "1". The same query
			// is reused after sending to count the rows left.
			cursorEight = dbPool.rawQuery(getResources().getString(R.string.appinfo_sql_sel_byshow_custsanal),new String[]{distributorCode,"1"});

			if (cursorEight != null) {
                // The row count is kept so that onPostExecute can subtract it from the pending
                // counter.
                docCount = cursorEight.getCount();
                if (cursorEight.getCount() > 0) {
                    cursorEight.moveToFirst();
                    while (!cursorEight.isAfterLast()) {
                        JSONObject mkjsonLoopsaArray = new JSONObject();
                        try {
                            mkjsonLoopsaArray.accumulate("docnum",cursorEight.getString(1));
                            mkjsonLoopsaArray.accumulate("docdate",cursorEight.getString(2));
                            mkjsonLoopsaArray.accumulate("customer_code",cursorEight.getString(3));
                            mkjsonLoopsaArray.accumulate("name",cursorEight.getString(5));
                            mkjsonLoopsaArray.accumulate("utas",cursorEight.getString(6));
                            mkjsonLoopsaArray.accumulate("cust_comment",cursorEight.getString(7));
                            mkjsonLoopsaArray.accumulate("merchant_comment",cursorEight.getString(8));
                            mkjsonLoopsaArray.accumulate("descr",cursorEight.getString(9));
                            mkjsonLoopsaArray.accumulate("albant",cursorEight.getString(10));
                            mkjsonLoopsaArray.accumulate("stype",cursorEight.getString(11));
                            mkjsonLoopsaArray.accumulate("send_lat",cursorEight.getString(12));
                            mkjsonLoopsaArray.accumulate("send_lan",cursorEight.getString(13));
                            // Every occurrence of the stored company code is removed from the
                            // treasurer code before sending. If that preference is missing, the
                            // default applies instead.
                            mkjsonLoopsaArray.accumulate("treasurer_code",cursorEight.getString(14).replace(session.getString(getResources().getString(R.string.loginPrefs_distributormasterCompanycode), ""),""));
                            mkjsonLoopsaArray.accumulate("merchant_category",cursorEight.getString(15));
                            mkjsonLoopsaArray.accumulate("docdatetime",cursorEight.getString(16));
                            mkjsonLoopsaArray.accumulate("is_gps",cursorEight.getString(17));
                            mkjsonLoopsaArray.accumulate("is_card",cursorEight.getString(18));
                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e,"MsD2");
                            e.printStackTrace();
                        }
                        jsonLoopsaArray.put(mkjsonLoopsaArray);

                        cursorEight.moveToNext();
                    } // end while loop
                }
                cursorEight.close();
            }
			// The cursor is closed before its database, and the connection is not used again in
			// this method.
			dbPool.close();
            GetSessionData gsData = new GetSessionData();
            // Session values that are missing are sent as empty strings, or 0 for the version
            // value.
            String strCustomerJson = gsData.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),CommonUtilities.getToken(3),session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            MyCrypto mcypto = new MyCrypto(ManageDataActivity.this);
            try {
                // The hex of the encrypted payload replaces the plain value. If encryption throws,
                // the variable keeps the string built above.
                strCustomerJson = MyCrypto.bytesToHex(mcypto.encrypt(strCustomerJson));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L5");
            }

			RequestBody formBodyLogin = new FormBody.Builder()
					.add("senddata",strCustomerJson)
					.add("name",session.getString(getResources().getString(R.string.loginPrefs_username), ""))
					.add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
					.add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
					.add("value",jsonLoopsaArray.toString())
					.build();
			final Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBodyLogin)
					.build();
			// The result stays empty when any exception occurs. onPostExecute treats an empty
			// string as a failed send.
			String result = "";
			try {
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				// Connect, read and write may each take up to five minutes. A slow server can hold
				// this background thread for that long.
				builder.connectTimeout(5, TimeUnit.MINUTES);
				builder.readTimeout(5, TimeUnit.MINUTES);
				builder.writeTimeout(5, TimeUnit.MINUTES);
				httpClient = builder.build();
				Response responses = null;
				responses = httpClient.newCall(request).execute();
				// The body can be read only once, so the text is taken before the body is closed.
				result = responses.body().string();
				responses.body().close();
				return  result;
			} catch (Exception e) {
				e.printStackTrace();
				return  result;
			}

		} // end doInBackground method

		@Override
		protected void onPostExecute(String results) {
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			List<String> appMessageCodeAll = new ArrayList<String>();
			// This is the default message. It remains if the response is not valid JSON, and in
			// that case no log row is written.
			String showAlert = getResources().getString(R.string.text_data_send21);
            DatabaseHelper dbHelpersend = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase dbPoolsend = dbHelpersend.getWritableDatabase();
			if (!results.equals("")) {
				try {
					JSONObject json = new JSONObject(results);
					int jsb_errorcode = commonUtilities.ConvertStringToInteger(json.getString("errorcode"));
					// Only errorcode 100 counts as success. Any other code is logged as a failure
					// together with the code number.
					if(jsb_errorcode == 100) {
						JSONArray jsonArray = json.getJSONArray("transid");

						showAlert = getResources().getString(R.string.text_data_send21);
						for (int i = 0; i < jsonArray.length(); i++) {
							appMessageCodeAll.add(json.getJSONArray("transid").get(i).toString());
						}
						for(int i=0;i<appMessageCodeAll.size();i++) {
							try {
								// Each id the server returns in transid is marked as sent. Rows it
								// did not list keep their state and are selected again on the next
								// send. A failed update is tracked and the loop goes on with the
								// next id.
								dbPoolsend.execSQL(getResources().getString(R.string.appinfo_upd_show_datamage_custsanal1), new String[]{appMessageCodeAll.get(i).toString()});
							} catch (SQLException sqlj1) {
                                AppController.getInstance().trackException(sqlj1,"MsD4");
							}
						}

                        String devicetoken_id = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDateandTime = sf.format(Calendar.getInstance().getTime());
                        // The six ? placeholders in the appended tail must line up with the six
                        // bound values, in the same order. The literal '82,2' marks a successful
                        // send in the log, while the failure branches write '82,20'.
                        String sqlsystem_message = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                                "?,?,?,'82,2',1,?,?,?);";
                        try {
                            dbPoolsend.execSQL(sqlsystem_message, new Object[]{currentDateandTime,
                                    getResources().getString(R.string.p_text_custfeedback_send),
                                    session.getString(getResources().getString(R.string.loginPrefs_groupcode), devicetoken_id),
                                    String.valueOf(System.currentTimeMillis()),
                                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                        } catch (SQLException sqlj1) {
                            AppController.getInstance().trackException(sqlj1, "MD5");
                            sqlj1.printStackTrace();
                        }

                    } else {
                        showAlert = getResources().getString(R.string.text_no_data_send);

                        String devicetoken_id = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDateandTime = sf.format(Calendar.getInstance().getTime());
                        String sqlsystem_message = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                                "?,?,?,'82,20',1,?,?,?);";
                        try {
                            dbPoolsend.execSQL(sqlsystem_message, new Object[]{currentDateandTime,
                                    getResources().getString(R.string.text_no_data_send) + " Алдаа:" + jsb_errorcode,
                                    session.getString(getResources().getString(R.string.loginPrefs_groupcode), devicetoken_id),
                                    String.valueOf(System.currentTimeMillis()),
                                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                        } catch (SQLException sqlj1) {
                            AppController.getInstance().trackException(sqlj1, "MsD50");
                            sqlj1.printStackTrace();
                        }
                    }
				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"R532");
					e.printStackTrace();
				}
			} else {
                showAlert = getResources().getString(R.string.text_no_data_send);

                String devicetoken_id = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentDateandTime = sf.format(Calendar.getInstance().getTime());
                String sqlsystem_message = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
                        "?,?,?,'82,20',1,?,?,?);";
                try {
                    dbPoolsend.execSQL(sqlsystem_message, new Object[]{currentDateandTime,
                            getResources().getString(R.string.text_no_data_send) + " Алдаа:101",
                            session.getString(getResources().getString(R.string.loginPrefs_groupcode), devicetoken_id),
                            String.valueOf(System.currentTimeMillis()),
                            session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                            session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                } catch (SQLException sqlj1) {
                    AppController.getInstance().trackException(sqlj1, "MsD50");
                    sqlj1.printStackTrace();
                }
			} // end check error code
			Toast toast = Toast.makeText(getApplicationContext(), showAlert, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();

            cursor = dbPoolsend.rawQuery(getResources().getString(R.string.appinfo_sql_sel_byshow_custsanal),new String[]{distributorCode,"1"});
            TextView mkselectedmenu = (TextView) findViewById(R.id.custfeeadback_info);

            // The label shows "-" unless the count query returns a cursor.
            mkselectedmenu.setText(getResources().getString(R.string.p_text_custfeedback) + ":  -");
            if(cursor == null) {
            } else {
                mkselectedmenu.setText(getResources().getString(R.string.p_text_custfeedback) + ": " + cursor.getCount());
                // The same query is run again after the marking. Any row still found was not
                // acknowledged by the server, so the pending counter is left unchanged.
                if (cursor.getCount() > 0) {
                    custCount = getResources().getString(R.string.text_txt1);
                } else {
                    custCount = "0";
                    // Subtracts the number of rows read for this send from the stored pending
                    // count. For example, stored 5 and 3 sent gives 2, so the timestamp is kept;
                    // stored 3 and 3 sent gives 0, so the timestamp is reset to the current
                    // elapsed realtime. docCount is only assigned in doInBackground, when the
                    // query cursor was not null.
                    int isData = session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) - docCount;
                    if (isData > 0) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), isData);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0));
                    } else {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), isData);
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                }
                cursor.close();
            }
			// Closed last, because the count query above still uses this connection.
			dbPoolsend.close();
		} // end asyntask method PostExecute
	} // end asyntask method
    String rowText;

    /**
     * Uploads the work notes selected for distributorCode to the URL in param[0] as one JSON array
     * in the form field "value". On the UI thread it then marks the transids the server returned,
     * writes a log row and updates the stored data counter.
     */
    private class HttpAsyncTaskWorknoteNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... param) {
            String responseText = "";
            lastDocNum = "";

            JSONArray jsonArrayVectorEight = new JSONArray();
            DatabaseHelper db = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase sqb = db.getReadableDatabase();
            //work note
            cursorEight = sqb.rawQuery(getResources().getString(R.string.appinfo_sql_sel_byshow_worknote), new String[]{distributorCode, "1"});
            if (cursorEight != null) {
                if (cursorEight.getCount() > 0) {
                    cursorEight.moveToFirst();
                    // docCount is the number of notes read for this upload. onPostExecute
                    // subtracts it from the stored isData counter.
                    docCount = cursorEight.getCount();
                    while (!cursorEight.isAfterLast()) {
                        JSONObject jsonObjectVectorEight = new JSONObject();
                        try {
                            // Column indexes are tied to the column order of the worknote query
                            // resource, and columns 0 and 4 are not sent. Reordering that query
                            // shifts every field here.
                            jsonObjectVectorEight.accumulate("docnum", cursorEight.getString(1));
                            jsonObjectVectorEight.accumulate("docdate", cursorEight.getString(2));
                            jsonObjectVectorEight.accumulate("customer_code", cursorEight.getString(3));
                            jsonObjectVectorEight.accumulate("name", cursorEight.getString(5));
                            jsonObjectVectorEight.accumulate("cust_comment", cursorEight.getString(6));
                            jsonObjectVectorEight.accumulate("stype", cursorEight.getString(7));
                            jsonObjectVectorEight.accumulate("send_lat", cursorEight.getString(8));
                            jsonObjectVectorEight.accumulate("send_lan", cursorEight.getString(9));
                            // String.replace removes every occurrence of the company code in
                            // column 10, not just a leading one, so a code that contains it
                            // elsewhere is also changed.
                            jsonObjectVectorEight.accumulate("treasurer_code", cursorEight.getString(10).replace(session.getString(getResources().getString(R.string.loginPrefs_distributormasterCompanycode), ""), ""));
                            jsonObjectVectorEight.accumulate("docdatetime", cursorEight.getString(11));
                            jsonObjectVectorEight.accumulate("is_gps", cursorEight.getString(12));
                            jsonObjectVectorEight.accumulate("is_card", cursorEight.getString(13));
                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e, "MsD2");
                            e.printStackTrace();
                        }
                        jsonArrayVectorEight.put(jsonObjectVectorEight);
                        cursorEight.moveToNext();
                    }
                }
                cursorEight.close();
            }
            // The database is closed before the request, so it is not held open while the call
            // waits up to five minutes.
            sqb.close();
            String urlData = "";

            GetSessionData getsessiondataInfo = new GetSessionData();
            urlData = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            urlData = getsessiondataInfo.getstrlogin(
                    urlData,
                    CommonUtilities.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            MyCrypto mycrypto = new MyCrypto(ManageDataActivity.this);
            try {
                urlData = MyCrypto.bytesToHex(mycrypto.encrypt(urlData));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }
            FormBody formBody = new FormBody.Builder()
                    .add("senddata", urlData)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value", jsonArrayVectorEight.toString()).build();
            // noCache makes OkHttp check with the server instead of answering from a cached
            // response.
            Request request = new Request.Builder().url(param[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();
            try {
                // A new client replaces the field's default one so that connect, read and write
                // may each take five minutes instead of OkHttp's ten-second defaults.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(5, TimeUnit.MINUTES);
                builder.readTimeout(5, TimeUnit.MINUTES);
                builder.writeTimeout(5, TimeUnit.MINUTES);
                this.httpClient = builder.build();
                Response response = this.httpClient.newCall(request).execute();
                responseText = response.body().string();
                response.body().close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return responseText;
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ArrayList<String> arrayListBuy = new ArrayList<String>();
            String msg = getResources().getString(R.string.text_data_send21);
            DatabaseHelper db = new DatabaseHelper(ManageDataActivity.this);
            SQLiteDatabase sqlwdb = db.getWritableDatabase();
            // An empty result is logged with the fixed code 101. A non-empty result is logged with
            // whatever errorcode the server sent.
            if (!result.equals("")) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    int errorcode = commonUtilities.ConvertStringToInteger(jsonObj.getString("errorcode"));
                    // 100 means the server accepted the notes
                    if (errorcode == 100) {
                        JSONArray jsonArraybuy = jsonObj.getJSONArray("transid");
                        msg = getResources().getString(R.string.text_data_send21);
                        // Each transid is updated on its own. A failing update is tracked and the
                        // remaining ids are still processed.
                        for (int i = 0; i < jsonArraybuy.length(); i++) {
                            arrayListBuy.add(jsonObj.getJSONArray("transid").get(i).toString());
                        }
                        for (int i = 0; i < arrayListBuy.size(); i++) {
                            try {
                                sqlwdb.execSQL(getResources().getString(R.string.appinfo_upd_show_datamage_worknote1), new String[]{arrayListBuy.get(i).toString()});
                            } catch (SQLException e1) {
                                AppController.getInstance().trackException(e1, "MsD4");
                            }
                        }
                        String emp = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                        java.util.Date Docdatetime = Calendar.getInstance().getTime();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDate = dateFormat.format(Docdatetime);
                        // The values are appended as quoted literals after the statement prefix
                        // from resources. Their order is date, message, group code (falling back
                        // to the treasurer code), fixed fields, current millis, IMEI (default "0")
                        // and treasurer code. It must match the column list in that prefix.
                        String insertSql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + currentDate + "','" + getResources().getString(R.string.p_text_temdeglel_send) + "','" +
                                session.getString(getResources().getString(R.string.loginPrefs_groupcode), emp) +
                                "','82,2',1,'" + System.currentTimeMillis() + "','" +
                                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") +
                                "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
                        try {
                            sqlwdb.execSQL(insertSql);
                        } catch (SQLException e) {
                            AppController.getInstance().trackException(e, "MD5");
                            e.printStackTrace();
                        }
                    } else {
                        msg = getResources().getString(R.string.text_no_data_send);
                        String emp = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                        java.util.Date Docdatetime = Calendar.getInstance().getTime();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDate = dateFormat.format(Docdatetime);
                        String insertSql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + currentDate + "','" + getResources().getString(R.string.text_no_data_send) + " Алдаа:" + errorcode + "','" +
                                session.getString(getResources().getString(R.string.loginPrefs_groupcode), emp) +
                                "','82,20',1,'" + System.currentTimeMillis() + "','" +
                                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") +
                                "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
                        try {
                            sqlwdb.execSQL(insertSql);
                        } catch (SQLException e) {
                            AppController.getInstance().trackException(e, "MsD50");
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "R532");
                    e.printStackTrace();
                }
            } else {
                msg = getResources().getString(R.string.text_no_data_send);
                String emp = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                java.util.Date Docdatetime = Calendar.getInstance().getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentDate = dateFormat.format(Docdatetime);
                String insertSql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + currentDate + "','" + getResources().getString(R.string.text_no_data_send) + " Алдаа:101','" +
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), emp) +
                        "','82,20',1,'" + System.currentTimeMillis() + "','" +
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") +
                        "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
                try {
                    sqlwdb.execSQL(insertSql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MsD50");
                    e.printStackTrace();
                }
            }
            Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            // This reruns the same query that built the upload, so the count shown reflects
            // whatever the updates above changed.
            cursor = sqlwdb.rawQuery(getResources().getString(R.string.appinfo_sql_sel_byshow_worknote), new String[]{distributorCode, "1"});
            TextView textView = (TextView) findViewById(R.id.worknote_info);
            // The "-" placeholder stays only if the query returns no cursor.
            textView.setText(getResources().getString(R.string.p_text_temdegleltxt) + ":  -");
            if (cursor != null) {
                textView.setText(getResources().getString(R.string.p_text_temdegleltxt) + ": " + cursor.getCount());
                if (cursor.getCount() > 0) {
                    visitCount = getResources().getString(R.string.text_txt1);
                } else {
                    visitCount = "0";
                    // The stored counter is reduced by the number just sent. For example, 5 stored
                    // minus 3 sent leaves 2, and the old timestamp is kept. 3 minus 3 leaves 0,
                    // and the timestamp restarts. Zero and negative results are stored as they
                    // are.
                    int isDataValue = session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) - docCount;
                    if (isDataValue > 0) {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), isDataValue);
                        // This writes back the existing timestamp unchanged.
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0));
                    } else {
                        session.putInt(getResources().getString(R.string.session_KEY_IS_isData), isDataValue);
                        // elapsedRealtime counts from device boot, so this value is only
                        // comparable with other elapsedRealtime readings.
                        session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
                    }
                }
                cursor.close();
            }
            sqlwdb.close();
        }
    }
	
	/**
	 * Handles the server reply to a move-order upload: marks the returned transaction ids, logs a
	 * systeminfo row and refreshes the pending count.
	 */
	private class HttpAsyncTaskZahialgaNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

@Override
protected String doInBackground(String... urls) {
JSONArray json = new JSONArray();	
JSONArray jsonarraydoc = new JSONArray();
DatabaseHelper db_edit = new DatabaseHelper(ManageDataActivity.this);
SQLiteDatabase myWritableDb = db_edit.getWritableDatabase();
cursor2    = myWritableDb.rawQuery(getResources().getString(R.string.appinfo_send_sql_achilt1), new String [] {distributorCode});
totalAmount=0;
totalPrice=0;
totalQuantity=0;
total=0;
totalGiftQuantity=0;
GetSessionData gs=new GetSessionData();
docCount=0;
JSONObject jsonObject = new JSONObject();
lastDocNum="";
String s_docnum="";
String q_cost="";
String docdate="";
if (cursor2 != null) {
if (cursor2.getCount() > 0) 
{ cursor2.moveToFirst();
JSONArray jsonarray = new JSONArray() ;
jsonObject = new JSONObject();
while(!cursor2.isAfterLast()){
	JSONObject json_child = new JSONObject();
try {
	if(docCount==0){
		jsonObject.accumulate("costumercode", cursor2.getString(cursor2.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));
	    jsonObject.accumulate("docnum", cursor2.getString(0));
	    jsonObject.accumulate("docdate", cursor2.getString(1));
	    jsonObject.accumulate("descr", cursor2.getString(2)+" Offline");
	    jsonObject.accumulate("send_lat", cursor2.getString(9));
	    jsonObject.accumulate("send_lan", cursor2.getString(10));
	    jsonObject.accumulate("sd", cursor2.getString(0));
	    jsonObject.accumulate("pt", cursor2.getString(13));
	    jsonObject.accumulate("dc", cursor2.getString(14));
	    jsonObject.accumulate("is_card", cursor2.getString(17));
	    jsonObject.accumulate("is_gps", cursor2.getString(18));
	    jsonObject.accumulate("loandate", cursor2.getString(21));
		lastDocNum=cursor2.getString(0);
		s_docnum=s_docnum+cursor2.getString(0);
		q_cost=q_cost+cursor2.getString(cursor2.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
		docdate=docdate+cursor2.getString(1);
		docCount=docCount+1;
	}else if(cursor2.getString(0).equals(lastDocNum)){
		// same document: only its line is added below
	}else{
		lastDocNum=cursor2.getString(0);
		docCount=docCount+1;
		jsonObject.accumulate("stocks", jsonarray);
	    jsonarraydoc.put(jsonObject);
	    jsonarray=new JSONArray();
		s_docnum=s_docnum+cursor2.getString(0);
		q_cost=q_cost+cursor2.getString(cursor2.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
		docdate=docdate+cursor2.getString(1);
		jsonObject = new JSONObject();
		    jsonObject.accumulate("costumercode", cursor2.getString(cursor2.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));
		    jsonObject.accumulate("docnum", cursor2.getString(0));
		    jsonObject.accumulate("docdate", cursor2.getString(1));
		    jsonObject.accumulate("descr", cursor2.getString(2)+" Offline");	
		    jsonObject.accumulate("send_lat", cursor2.getString(9));
		    jsonObject.accumulate("send_lan", cursor2.getString(10));
		    jsonObject.accumulate("sd", cursor2.getString(0));
		    jsonObject.accumulate("pt", cursor2.getString(13));
		    jsonObject.accumulate("dc", cursor2.getString(14));
		    jsonObject.accumulate("is_card", cursor2.getString(17));
		    jsonObject.accumulate("is_gps", cursor2.getString(18));
		    jsonObject.accumulate("loandate", cursor2.getString(21));
	}
	json_child.accumulate("code", cursor2.getString(3));
	json_child.accumulate("unit_code", cursor2.getString(4));
	json_child.accumulate("qnty", cursor2.getString(5));
	json_child.accumulate("price", cursor2.getString(6));
	json_child.accumulate("amount", cursor2.getString(7));
	json_child.accumulate("giftq", cursor2.getString(15));
	json_child.accumulate("gifta", cursor2.getString(16));
	json_child.accumulate("hl", cursor2.getString(19));
	json_child.accumulate("hv", cursor2.getString(20));
	
	totalAmount=totalAmount+commonUtilities.ConvertStringToDouble( cursor2.getString(7));
	totalPrice=totalPrice+commonUtilities.ConvertStringToDouble(cursor2.getString(6));
	totalQuantity=totalQuantity+ commonUtilities.ConvertStringToDouble(cursor2.getString(5));
	total=total+ commonUtilities.ConvertStringToDouble(cursor2.getString(16));
	totalGiftQuantity=totalGiftQuantity+commonUtilities.ConvertStringToDouble(cursor2.getString(15));

} catch (JSONException e) {
	AppController.getInstance().trackException(e,"MD33");
	e.printStackTrace();
}
jsonarray.put(json_child);
cursor2.moveToNext();
}
try { 
      jsonObject.accumulate("stocks", jsonarray);
      jsonarraydoc.put(jsonObject);
      jsonarray=new JSONArray() ;
	} catch (JSONException e) {
	AppController.getInstance().trackException(e,"MD33");
	e.printStackTrace();
	}
}
cursor2.close();
}
myWritableDb.close();
String strsession=session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");

 json=jsonarraydoc;
	String reva2=gs.getstrsend
	       		 	(strsession ,CommonUtilities.getToken(3),
	           		 	session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),		         		 			
	           		 		session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
	           		 				session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),	           		 			
	           		 					session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
	           		 						session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
	           		 s_docnum,
		             commonUtilities.SetFormatViewNoComma(totalAmount),
		            q_cost,
		            commonUtilities.SetFormatViewNoComma(totalQuantity),
		             commonUtilities.SetFormatViewNoComma(totalPrice),
		             docdate,
		             commonUtilities.SetFormatViewNoComma(total),
		             commonUtilities.SetFormatViewNoComma(totalGiftQuantity),
		             session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0)
	           		 				);
	MyCrypto ms=new MyCrypto(ManageDataActivity.this);
				// if encryption fails the plain string is sent
				String strcode2=reva2;
	   	        try {
					strcode2	=MyCrypto.bytesToHex(ms.encrypt(reva2));
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e,"L5");
				}

FormBody body = new FormBody.Builder()
        .add("senddata", strcode2)
        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
        .add("value", json.toString())
        .build();

Request request = new Request.Builder()
        .url(urls[0])
        .cacheControl(new CacheControl.Builder().noCache().build())
        .post(body)
        .build();

String response1="";
try {
	OkHttpClient.Builder builder = new OkHttpClient.Builder();
	builder.connectTimeout(1, TimeUnit.MINUTES)
	.readTimeout(1, TimeUnit.MINUTES)
	.writeTimeout(1, TimeUnit.MINUTES);

	httpClient = builder.build();
    Response response = httpClient.newCall(request).execute(); 
    response1= response.body().string();
    response.body().close();
} catch (Exception e1) {
			e1.printStackTrace();
		}


return response1;
}
		@Override protected void onPreExecute() {}
		
		@Override
		protected void onPostExecute(String result) {
			ArrayList<String> arr = new ArrayList<String>();
			// 101 remains the outcome when the response is empty or fails to parse, so no rows are
			// marked and a failure row is logged.
			int  dtErr =101;
			JSONObject jsonRootObject = new JSONObject();
			String description="Алдаа код : " + String.valueOf(dtErr);
			int  dtCount=0;
			if (result.equals("")){
				description="Алдаа код : " + String.valueOf(dtErr);
			}else{
				description="";
				try {
					jsonRootObject = new JSONObject(result);
					dtCount=commonUtilities.ConvertStringToInteger(jsonRootObject.getString("mgs"));
					int errorCode=commonUtilities.ConvertStringToInteger(jsonRootObject.getString("errorcode"));
					description=jsonRootObject.getString("descr");
					if (errorCode == 100){
						JSONArray jsonArray = jsonRootObject.getJSONArray("transid");
						for (int i = 0; i < jsonArray.length(); i++) {
							arr.add(jsonRootObject.getJSONArray("transid").get(i).toString()); 
						}
					}
					// The error code counts only once the whole response has been read
					dtErr = errorCode;
				}
				catch (JSONException e) {
					AppController.getInstance().trackException(e, "C53");
					e.printStackTrace();
					dtCount=0;
				}
			}
			// Go and update all the data received, and set uploaded
			DatabaseHelper dbHelper = new DatabaseHelper(ManageDataActivity.this);
			SQLiteDatabase db;
			db = dbHelper.getWritableDatabase();
			
			if (dtErr == 100){
					for (int i = 0; i < arr.size(); i++) {
						
						try{
							// Each transaction id is marked on its own, so one failing update is
							// logged and the rest are still marked.
							db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanMoveOrder12), new String[]{arr.get(i).toString()});
						} catch (SQLException e) {
							AppController.getInstance().trackException(e, "MD35");
						}

					}
		  		description = getResources().getString(R.string.text_data_send21);
				Calendar cc = Calendar.getInstance();
			    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    String sDate = dateFormat.format(cc.getTime());
			    // The resource string holds only the start of the insert. The suffix closes the
			    // values list with six placeholders, matching the six entries of sqlArgs.
			    String sqlText = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'8,1',1,?,?,?);";
			    Object[] sqlArgs = new Object[]{sDate, getResources().getString(R.string.text_senddata_achilt_offline), session.getString(getResources().getString(R.string.loginPrefs_groupcode),distributorCode), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")};

				try{
					db.execSQL(sqlText, sqlArgs);	// Insert sent system info data to systeminfo table
				} catch (SQLException e) {
					AppController.getInstance().trackException(e, "MD37");
					e.printStackTrace();
				}
				
			}else{
			    Calendar cc = Calendar.getInstance();
			    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    String sDate = dateFormat.format(cc.getTime());
			    
			    String sqlText = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'8,1',1,?,?,?);";
			    // The failure text carries the server description, the code and the count. An
			    // empty response gives "Алдаа код : 101 Алдаа:101.0".
			    Object[] sqlArgs = new Object[]{sDate, getResources().getString(R.string.text_no_data_send) + "  "+description + " Алдаа:"+ dtErr + "." + dtCount, session.getString(getResources().getString(R.string.loginPrefs_groupcode),distributorCode), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")};
				try{
					db.execSQL(sqlText, sqlArgs);	// Insert sent system info data to systeminfo table
				} catch (SQLException e) {
					AppController.getInstance().trackException(e, "MD37");
					e.printStackTrace();
				}
			}

	        TextView textViewInfo = (TextView) findViewById(R.id.achilt_info);
	        // Shows "-" until the pending count has been queried.
	        textViewInfo.setText(getResources().getString(R.string.text_achiltynzah) + " -");
			cursor = db.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributorTransSalesmanMoveOrder),
					new  String[] {distributorCode});
	        if (cursor != null) {
	        	textViewInfo.setText(getResources().getString(R.string.text_achiltynzah) + " " + cursor.getCount());
	        	if (cursor.getCount()>0){
	        		moveOrderPending= getResources().getString(R.string.text_txt1);
	        	}else{
	        		moveOrderPending="0";
	        		// The pending counter is reduced by docCount only once no move orders remain.
	        		// For example, 5 - 3 = 2 keeps the stored time, while 3 - 3 = 0 resets the
	        		// time to elapsedRealtime.
	        		int isDataCount =session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) - docCount;
					if (isDataCount > 0){
						session.putInt(getResources().getString(R.string.session_KEY_IS_isData), isDataCount);
						// Writes back the time already stored, so a positive remainder keeps its
						// original timestamp.
						session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0L));
					}else{
						session.putInt(getResources().getString(R.string.session_KEY_IS_isData), isDataCount);
						session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
					}

	        	}
	        	// Close the cursor before the database that owns it.
	        	cursor.close();
			}
			db.close();

	        Toast toast = Toast.makeText(getApplicationContext(), description, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
			
			// The dialog may never have been created.
			if(null != progressDialog){
				progressDialog.dismiss();
	    		}

			
		}
    }
    protected Cursor secondCursor = null;
    protected Cursor thirdCursor = null;
    protected Cursor fourthCursor = null;
    double totalValue = 0.0;
    /**
     * Downloads the distribution list for the session user, rebuilds distributionList from it, and
     * then calls updateSyncStatusUp.
     */
    private class HttpAsyncTaskDistUPNew extends AsyncTask<String, Void, String> {
        /**
         * This default client is never used for a request, because doInBackground replaces it
         * first.
         */
        OkHttpClient httpClient = new OkHttpClient();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by back press or an outside touch, so the user waits
            // until the task finishes.
            progressDialog = new ProgressDialog(ManageDataActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.dtpsad_tugeelt_hiijbna));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... urls) {
            String json = "";
            GetSessionData getData = new GetSessionData();
            String devcode = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String token = CommonUtilities.getToken(3) ;
            String imeicode = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "") ;
            String imei = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "") ;
            String lat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String lon = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String version = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String appid = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String sessionid = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String lockdata = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String userid = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "") ;
            String serverip = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            // The session default of 0 is passed through when no value is stored.
            int tokenid54 = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);
            String senddata = getData.getstrlogin(devcode, token, imeicode, imei, lat, lon, version, appid, sessionid, lockdata, userid, serverip, tokenid54) ;

            // if encryption fails, the request is not sent
            String sendData;
            MyCrypto cnn = new MyCrypto(ManageDataActivity.this);
            try {
                // The payload is sent hex-encoded in the "senddata" form field next to the plain
                // name, emp and token fields.
                sendData = MyCrypto.bytesToHex(cnn.encrypt(senddata));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
                // Returning "" still runs onPostExecute, which clears distributionList and calls
                // updateSyncStatusUp.
                return json;
            }
            FormBody body = new FormBody.Builder()
                    .add("senddata", sendData)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("str_date", customerCode)
                    .add("end_date", endDate)
                    .build();

            // Only urls[0] is used. The task must be executed with at least one URL, or this
            // throws.
            Request request =  new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(body)
                    .build();
            try {
                // connect, read and write timeouts: 5 minutes
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // A slow server can keep the dialog open for up to five minutes per phase before
                // the call fails.
                builder.connectTimeout(5, TimeUnit.MINUTES);
                builder.readTimeout(5, TimeUnit.MINUTES);
                builder.writeTimeout(5, TimeUnit.MINUTES);
                // The client is rebuilt on every call and replaces the field's default instance,
                // so these timeouts always apply to the request below.
                httpClient = builder.build();

                Response response = httpClient.newCall(request).execute();
                // The status code is not checked. Whatever body the server returns, an error page
                // included, goes to onPostExecute. string() reads the whole body into memory
                // before the close on the next line.
                json = response.body().string();
                response.body().close();
            } catch (Exception e){
                e.printStackTrace();
            }
            return json;
        }
        // onPostExecute parses the returned distribution list into distributionList.
        @Override
        protected void onPostExecute(String output) {
            JSONObject obj = null;
            JSONArray arr = null;
            try {
                // An empty or non-JSON response throws here and ends in the DI3 path with arr left
                // null. If "distlist" is present but "errorcode" is missing, arr is already
                // assigned, so the rows are still parsed.
                obj = new JSONObject(output);
                arr = obj.getJSONArray("distlist");
                commonUtilities.ConvertStringToInteger(obj.getString("errorcode"));
            }catch (JSONException e) {
                AppController.getInstance().trackException(e, "DI3");
                e.printStackTrace();
            }

            // The list is cleared before the null check. A failed download or parse leaves it
            // empty rather than holding rows from the previous run.
            distributionList.clear();
            if(arr != null) {
                Date currentTime = new Date();
                (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(currentTime);
                String docnum = "";
                String docdate = "";
                String descr = "";
                String product_code = "";
                String display_product = "";
                String unit_code = "";
                String qnty = "";
                String price = "";
                String amount = "";
                // Any earlier cursor is closed before the database is opened, so it is not left
                // open across this refresh.
                if (cursor != null)
                    cursor.close();
                SQLiteDatabase dbq = new DatabaseHelper(ManageDataActivity.this).getReadableDatabase();

                for (int d = 0; d< arr.length(); d++) {
                    try {
                        String sync_status = "";
                        sync_status = getResources().getString(R.string.text_txt0);

                        // order_docnum is required. If the key is absent, getString throws and the
                        // row is skipped before any optional field is read.
                        String order_docnum_new = arr.getJSONObject(d).getString("order_docnum").trim();
                        if (order_docnum_new == null){
                            order_docnum_new = "NO";
                        }
                        if (order_docnum_new.equals("NO")){
                            sync_status =getResources().getString(R.string.text_txt0);
                        }
                        // These checks run in order and later matches overwrite earlier ones. "NO"
                        // gives txt0, any other value gives txt1, and the two literal values below
                        // replace that with txt2 or "3".
                        if (!order_docnum_new.equals("NO")){
                            sync_status = getResources().getString(R.string.text_txt1);
                            getResources().getString(R.string.text_txt0);
                        }
                        if (order_docnum_new.equals("Цуцалсан")){
                            sync_status =getResources().getString(R.string.text_txt2);
                            getResources().getString(R.string.text_txt0);
                        }
                        if (order_docnum_new.equals("Хойшилсон")){
                            sync_status = "3";
                            getResources().getString(R.string.text_txt0);
                        }
                        JSONObject jsonObjectv;
                        jsonObjectv = arr.getJSONObject(d);
                        String discount_payment = "0";
                        // Optional keys default to "0" for numeric fields and "" for text. These
                        // defaults are what the model receives when the server omits a key.
                        if (jsonObjectv.has("discount_payment")){discount_payment = arr.getJSONObject(d).getString("discount_payment").trim();}
                        String discount_payment_amount = "0";
                        if(jsonObjectv.has("discount_payment_amount")){discount_payment_amount = arr.getJSONObject(d).getString("discount_payment_amount").trim();}
                        String discount_order = "0";
                        if(jsonObjectv.has("discount_order")) {discount_order =  arr.getJSONObject(d).getString("discount_order").trim();}
                        String discount_order_amount = "0";
                        if(jsonObjectv.has("discount_order_amount")){discount_order_amount = arr.getJSONObject(d).getString("discount_order_amount").trim();}
                        String loandate = "";
                        if(jsonObjectv.has("loandate")){loandate = arr.getJSONObject(d).getString("loandate").trim();}
                        String equivalent_qnty = "0";
                        if(jsonObjectv.has("equivalent_qnty")){equivalent_qnty = arr.getJSONObject(d).getString("equivalent_qnty").trim();}
                        String package_qnty = "0";
                        if(jsonObjectv.has("package_qnty")){package_qnty = arr.getJSONObject(d).getString("package_qnty").trim();;}
                        String to_treasurer_code = "";
                        if(jsonObjectv.has("to_treasurer_code")) {to_treasurer_code = arr.getJSONObject(d).getString("to_treasurer_code").trim();}
                        String send_docnum = "";
                        if(jsonObjectv.has("send_docnum")){send_docnum = arr.getJSONObject(d).getString("send_docnum").trim();}
                        String display_delivery = "";
                        if(jsonObjectv.has("display_delivery")){display_delivery = arr.getJSONObject(d).getString("display_delivery").trim();}
                        String display_to_treasurer;
                        if(jsonObjectv.has("display_to_treasurer")){
                            display_to_treasurer = arr.getJSONObject(d).getString("display_to_treasurer").trim();
                        } else {
                            display_to_treasurer = "";
                        }
                        String product_rownum = "";
                        if(jsonObjectv.has("product_rownum")){product_rownum = arr.getJSONObject(d).getString("product_rownum").trim();}
                        String costprice = "0";
                        if(jsonObjectv.has("costprice")){costprice = arr.getJSONObject(d).getString("costprice").trim();}
                        String costamount = "0";
                        if(jsonObjectv.has("costamount")){costamount = arr.getJSONObject(d).getString("costamount").trim();}
                        String display_unit = "";
                        if(jsonObjectv.has("display_unit")){display_unit = arr.getJSONObject(d).getString("display_unit").trim();}
                        String display_delivery_unit = "";
                        if(jsonObjectv.has("display_delivery_unit")){display_delivery_unit = arr.getJSONObject(d).getString("display_delivery_unit").trim();}
                        String gift_price = "0";
                        if(jsonObjectv.has("gift_price")){gift_price = arr.getJSONObject(d).getString("gift_price").trim();}
                        String stock_name = "";
                        if(jsonObjectv.has("stock_name")){stock_name = arr.getJSONObject(d).getString("stock_name").trim();}
                        String customer_ttd = "";
                        if(jsonObjectv.has("customer_ttd")){customer_ttd = arr.getJSONObject(d).getString("customer_ttd").trim();}
                        String payable_amount = "0";
                        if(jsonObjectv.has("payable_amount")){payable_amount = arr.getJSONObject(d).getString("payable_amount").trim();}
                        String package_gift_qnty = "0";
                        if(jsonObjectv.has("package_gift_qnty")){package_gift_qnty = arr.getJSONObject(d).getString("package_gift_qnty").trim();}
                        String cargo_weight = "0";
                        if(jsonObjectv.has("cargo_weight")){cargo_weight = arr.getJSONObject(d).getString("cargo_weight").trim();}
                        String cargo_weight_amount = "0";
                        if(jsonObjectv.has("cargo_weight_amount")){cargo_weight_amount = arr.getJSONObject(d).getString("cargo_weight_amount").trim();}
                        String discount_percent = "0";
                        if(jsonObjectv.has("discount_percent")){discount_percent = arr.getJSONObject(d).getString("discount_percent").trim();}
                        String discount_amount = "0";
                        if(  jsonObjectv.has("discount_amount")){discount_amount = arr.getJSONObject(d).getString("discount_amount").trim();}
                        String product_expiry_date = "";
                        if(  jsonObjectv.has("product_expiry_date")){product_expiry_date = arr.getJSONObject(d).getString("product_expiry_date").trim();}
                        String display_phone = "";
                        if(jsonObjectv.has("display_phone")){display_phone = arr.getJSONObject(d).getString("display_phone").trim();}
                        String display_accountnumber = "";
                        if(jsonObjectv.has("display_accountnumber")){display_accountnumber = arr.getJSONObject(d).getString("display_accountnumber").trim();}
                        String sales = "";
                        if(jsonObjectv.has("sales")){sales = arr.getJSONObject(d).getString("sales").trim();}
                        String is_gps = "";
                        if(jsonObjectv.has("is_gps")){is_gps = arr.getJSONObject(d).getString("is_gps").trim();}
                        String is_card = "";
                        if(jsonObjectv.has("is_card")){is_card = arr.getJSONObject(d).getString("is_card").trim();}

                        docnum = arr.getJSONObject(d).getString("docnum").trim();
                        String send_id = arr.getJSONObject(d).getString("docnum").trim();
                        docdate = arr.getJSONObject(d).getString("docdate").trim();
                        descr = arr.getJSONObject(d).getString("descr").trim();
                        product_code = arr.getJSONObject(d).getString("product_code").trim();
                        display_product = arr.getJSONObject(d).getString("display_product").trim();
                        unit_code = arr.getJSONObject(d).getString("unit_code").trim();
                        qnty = arr.getJSONObject(d).getString("qnty").trim();
                        price = arr.getJSONObject(d).getString("price").trim();
                        amount = arr.getJSONObject(d).getString("amount").trim();
                        // The key for the customer code comes from a string resource, so renaming
                        // that resource changes the JSON key being read.
                        String customer_code = arr.getJSONObject(d).getString(getResources().getString(R.string.custcardinfo_customer_code)).trim();
                        String display_customer = arr.getJSONObject(d).getString("display_customer").trim();

                        String send_lat = arr.getJSONObject(d).getString("send_lat").trim();
                        String send_lan = arr.getJSONObject(d).getString("send_lan").trim();
                        // This required read replaces the optional default above. A row without
                        // to_treasurer_code or display_to_treasurer is therefore skipped, not
                        // stored with an empty value.
                        to_treasurer_code = arr.getJSONObject(d).getString("to_treasurer_code").trim();
                        display_to_treasurer = arr.getJSONObject(d).getString("display_to_treasurer").trim();
                        String payment_type = arr.getJSONObject(d).getString("payment_type").trim();
                        // send_time and delivery_qnty are not trimmed, unlike send_time_n and the
                        // other fields. Any surrounding spaces reach the model.
                        String send_time = arr.getJSONObject(d).getString("send_time");
                        // delivery_send_id and delivery_salesman_code are always "0" for
                        // downloaded rows.
                        String delivery_send_id = "0";
                        String delivery_qnty = arr.getJSONObject(d).getString("delivery_qnty");
                        // delivery_unit_code reads the same "unit_code" key as unit_code, so both
                        // always hold the same value.
                        String delivery_unit_code = arr.getJSONObject(d).getString("unit_code").trim();
                        String delivery_price = arr.getJSONObject(d).getString("delivery_price").trim();
                        String delivery_amount = arr.getJSONObject(d).getString("delivery_amount").trim();
                        String group_date = arr.getJSONObject(d).getString("group_date").trim();
                        String delivery_salesman_code = "0";
                        // Every row gets the same distributorCode. If that field is still null,
                        // every model gets null.
                        String salesman_code = distributorCode;
                        String delivery_send_time = arr.getJSONObject(d).getString("delivery_send_time").trim();
                        // This is taken per row, so rows parsed across a second boundary can carry
                        // different close times.
                        String closedatetime = commonUtilities.getDateTime();

                        String order_docnum = arr.getJSONObject(d).getString("order_docnum").trim();
                        // discount_amount and discount_percent are read again here as required
                        // keys. A row missing either one is skipped, even though the optional
                        // reads above default them to "0".
                        String discount_amount_n = arr.getJSONObject(d).getString("discount_amount").trim();
                        String discount_percent_n = arr.getJSONObject(d).getString("discount_percent").trim();
                        String send_time_n = arr.getJSONObject(d).getString("send_time").trim();
                        String group_date_n = arr.getJSONObject(d).getString("group_date").trim();
                        String group_code_n = arr.getJSONObject(d).getString("group_code").trim();
                        String rownum_n = arr.getJSONObject(d).getString("rownum").trim();

                        String gift_qnty_n = arr.getJSONObject(d).getString("gift_qnty").trim();
                        String gift_amount_n = arr.getJSONObject(d).getString("gift_amount").trim();

                        String billId = arr.getJSONObject(d).getString("billId").trim();
                        String qrData = arr.getJSONObject(d).getString("qrData").trim();
                        String lottery = arr.getJSONObject(d).getString("lottery").trim();
                        String billtype = arr.getJSONObject(d).getString("billtype").trim();

                        // The four discount fields are passed as doubles, while the other numeric
                        // fields stay strings.
                        double double_discount_payment = commonUtilities.ConvertStringToDouble(discount_payment);
                        double double_discount_payment_amount = commonUtilities.ConvertStringToDouble(discount_payment_amount);
                        double double_discount_order = commonUtilities.ConvertStringToDouble(discount_order);
                        double double_discount_order_amount = commonUtilities.ConvertStringToDouble(discount_order_amount);

                        // The first argument is the row's index in the server array, not in
                        // distributionList. Skipped rows leave gaps: if row 1 fails, the list
                        // holds models with indexes 0 and 2.
                        DistributorTransSalesmanDistribution transModel = new DistributorTransSalesmanDistribution(
                                d,
                                docnum,
                                send_id,
                                docdate,
                                descr,
                                product_code,
                                display_product,
                                unit_code,
                                qnty,
                                price,
                                amount,
                                customer_code,
                                display_customer,
                                send_lat,
                                send_lan,
                                to_treasurer_code,
                                display_to_treasurer,
                                payment_type,
                                sales,
                                send_time,
                                delivery_send_id,
                                delivery_qnty,
                                delivery_unit_code,
                                delivery_price,
                                delivery_amount,
                                group_date,
                                delivery_salesman_code,
                                salesman_code,
                                sync_status,
                                delivery_send_time,
                                closedatetime,
                                order_docnum,
                                discount_amount_n,
                                discount_percent_n,
                                send_time_n,
                                group_date_n,
                                group_code_n,
                                rownum_n,
                                gift_qnty_n,
                                gift_amount_n,
                                billId,
                                qrData,
                                lottery ,
                                billtype,
                                is_gps,
                                is_card,
                                double_discount_payment,
                                double_discount_payment_amount,
                                double_discount_order,
                                double_discount_order_amount,
                                loandate,
                                equivalent_qnty,
                                package_qnty,
                                to_treasurer_code,
                                send_docnum,
                                display_delivery,
                                product_rownum,
                                costprice,
                                costamount,
                                display_unit ,
                                display_delivery_unit ,
                                gift_price ,
                                stock_name ,
                                customer_ttd ,
                                payable_amount ,
                                package_gift_qnty,
                                cargo_weight,
                                cargo_weight_amount,
                                discount_percent,
                                discount_amount,
                                product_expiry_date,
                                display_phone,
                                display_accountnumber,
                                ""
                        );
                        distributionList.add(transModel);
                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "DI5");
                        e.printStackTrace();
                    }
                }
                // The database is closed only when arr was non-null, which is the only case in
                // which it is opened.
                dbq.close();
            }
            // This runs on every outcome: success, empty array, failed parse, or an empty string
            // from a failed request or encryption.
            progressDialog.dismiss();
            updateSyncStatusUp();
        }
    }

    // Background tasks that send GPS tracking data and saved system info records to the server
    // and then update the local database.
    /**
     * Posts feedbackArray to urls[0] when it has entries. On reply, it marks the local system info
     * rows whose row numbers come back in "transid".
     */
    private class HttpAsyncTaskSNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            String responseS = "";
            // With an empty feedbackArray, no request is made and "" is returned.
            if (feedbackArray.length() > 0) {
                String sendString = new GetSessionData().getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), commonUtilities.getToken(3), session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""), session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                MyCrypto crypt = new MyCrypto(ManageDataActivity.this);
                try {
                    sendString = MyCrypto.bytesToHex(crypt.encrypt(sendString));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L5");
                }
                FormBody formBody = new FormBody.Builder().add("senddata", sendString).add("name", session.getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")).add("value", feedbackArray.toString()).build();
                Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();
                try {

                    // This builder replaces the client from the field, so every request uses
                    // one-minute timeouts.
                    client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).build();
                    Response response = client.newCall(request).execute();

                    // The body can be read only once; it is closed after reading. Any network or
                    // read error leaves responseS as "".
                    responseS = response.body().string();
                    response.body().close();

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            return responseS;
        }

        @Override
        protected void onPostExecute(String result) {
            ArrayList<String> id = new ArrayList<String>();
            try {
                // If the request was skipped or failed, result is "". Parsing then throws, id
                // stays empty, and no rows are touched.
                JSONObject jsonObj = new JSONObject(result);
                // Each "transid" entry is kept as text and parsed as a long only when the update
                // runs.
                JSONArray jParser = jsonObj.getJSONArray("transid");
                for (int i = 0; i < jParser.length(); i++){
                    id.add(jsonObj.getJSONArray("transid").get(i).toString());
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "C53");
                e.printStackTrace();
            }

            // The database is opened only when at least one id came back, and it is closed after
            // the loop.
            if (id.size() > 0) {
                DatabaseHelper controller = new DatabaseHelper(ManageDataActivity.this);
                SQLiteDatabase d = controller.getWritableDatabase();

                for (int i = 0; i < id.size(); i++) {

                    // Each id is updated in its own try, so a non-numeric or failing id is logged
                    // and the remaining ids are still marked.
                    try {
                        // Mark the record with the returned row number as sent
                        d.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_systeminfo) + " and treasurer_code=? and rownum=?", new Object[]{distributorCode, Long.parseLong(id.get(i).toString())});
                    } catch (SQLException | NumberFormatException e) {
                        e.printStackTrace();
                        AppController.getInstance().trackException(e, "A20");
                    }
                }
                d.close();
            }
        }
    }

    /**
     * Posts gpsDataArray to urls[0], even when it is empty. It then records the outcome as a new
     * system info row, whichever way the request went.
     */
    private class HttpAsyncTaskSendGpsSavedDataNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {

            String sendingData = "";
            String sendString = new GetSessionData().getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), commonUtilities.getToken(3), session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""), session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            MyCrypto crypt = new MyCrypto(ManageDataActivity.this);
            try {
                sendString = MyCrypto.bytesToHex(crypt.encrypt(sendString));
            } catch (Exception e1) {
                e1.printStackTrace();
                AppController.getInstance().trackException(e1, "L5");
            }
            FormBody formBody = new FormBody.Builder().add("senddata", sendString).add("name", session.getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")).add("value", gpsDataArray.toString()).build();
            Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();
            try {
                // Timeouts are five minutes here, against one minute for the feedback upload.
                client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).build();
                Response response = client.newCall(request).execute();
                String redStr = response.body().string();
                sendingData = redStr;
                response.body().close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty string is returned whenever the request or body read throws.
            return sendingData;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {

            String str = result;
            DatabaseHelper controller = new DatabaseHelper(ManageDataActivity.this);

            SQLiteDatabase d = controller.getWritableDatabase();

            // Only a response exactly equal to this resource string counts as success. A failed
            // request returns "", which always falls through to the failure record.
            if (str.equals(getResources().getString(R.string.text_txt1))) {
                try {

                    // On success, the tracker rows are updated first and then a record of the send
                    // is inserted. An update failure is logged and does not stop the insert.
                    d.execSQL(getString(R.string.appinfo_send_sql_upd_gpstracer1));
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD27");
                    e.printStackTrace();
                }
                String strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                String gpsMessage = "GPS \u0438\u0439\u043d \u043c\u044d\u0434\u044d\u044d\u043b\u044d\u043b offline \u0430\u0430\u0440 \u044f\u0432\u0443\u0443\u043b\u0441\u0430\u043d.";

                // The resource query ends with an open value list, so this adds exactly eight
                // placeholders and the closing parenthesis. The bound array below must keep eight
                // values in this same order.
                String insertQuery = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,?,?,?,?,?);";
                try {
                    // The group code falls back to distributorCode, and the IMEI code falls back
                    // to "0". The current time in milliseconds is stored as text.
                    d.execSQL(insertQuery, new Object[]{strDate, gpsMessage, session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode), "2,2", 1, String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD28");
                    e.printStackTrace();
                }
            } else {
                String strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                // errorMessage is appended as it stands. If it is null, Java string concatenation
                // writes "null" into the message.
                String gpsMessage = getString(R.string.p_app_txt_sendgpsdata) + errorMessage;
                String insertQuery = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,?,?,?,?,?);";
                try {
                    d.execSQL(insertQuery, new Object[]{strDate, gpsMessage, session.getString(getResources().getString(R.string.loginPrefs_groupcode), distributorCode), "2,2", 1, String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "MD28");
                    e.printStackTrace();
                }
            }
            // Both branches share this one connection, which is closed after either insert.
            d.close();
        }
    }

}
