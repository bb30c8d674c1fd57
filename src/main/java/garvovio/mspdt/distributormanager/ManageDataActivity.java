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

/**
 * Screen that sends locally stored data to the server, one kind per SendAllData method. Each
 * method checks connectivity, shows a blocking progress dialog and starts an async task against an
 * endpoint built from session values.
 */
public class ManageDataActivity extends Activity {
    double grandTotal = 0;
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
    double totalAmount = 0;
    double totalPrice = 0;
    double totalQuantity = 0;
    double total = 0;
    double totalGiftQuantity = 0;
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

}
