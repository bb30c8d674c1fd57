/*
 * Lists a distributor's salesman move-order rows from the local SQLite database for one day or one
 * month, in one of three layouts picked from a spinner, and refreshes those rows from a server for
 * a chosen date range. onCreate loads the product list, restores the date-column toggle, and wires
 * the spinner, the search field and the buttons. Any change of the shown day or month ends in
 * setData, which queries the table, fills orderList and the footer totals, and gives a new adapter
 * to the list. The update button opens a range dialog. A valid range calls GetDataDistUp, whose
 * HttpAsyncTaskDistUPNew turns the JSON reply into orderList and calls updateSyncStatusUp to store
 * the rows, log the sync and redraw. The steps share orderList, startDate, endDate, treasurerCode,
 * viewTypeIndex, viewDate and monthCondition, so they must run in that order.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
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

public class DistributorTransSalesmanMoveOrderActivity extends Activity {
    /**
     * Both static fields are set to the newest instance in onCreate and are never cleared here, so
     * they keep pointing at this activity after it finishes.
     */
    public static Activity activitycust;
    public static Activity activitymovie;
    DistributorTransSalesmanMoveOrderListViewAdapter listAdapter;
    ListView listView;
    /**
     * Holds three labels whose positions match the spinner positions and the vtype values setData
     * handles: 0 and 1 list rows for a single day, and 2 groups rows by date within a month.
     */
    String[] viewTypeLabels = new String[3];
    Spinner viewTypeSpinner;
    /**
     * productNames and productCodes are parallel arrays built in onCreate from productUnits, so
     * index i in both refers to the same product; setData sizes its balance array from
     * productCodes.
     */
    String[] productNames;
    String[] productCodes;
    /**
     * Read from the session in onCreate and again in GetDataDistUp; it is the bound argument of
     * every local query and of the delete in updateSyncStatusUp, so rows of other treasurers are
     * neither shown nor replaced.
     */
    String treasurerCode;
    SessionManager sessionManager;
    EditText searchField;
    /**
     * startDate and endDate are yyyy-MM-dd strings set only when the range dialog's update button
     * is pressed, so they stay null until then; the request form, the encrypted session string,
     * SetDocNumbers and the delete range all read them.
     */
    String startDate;
    EditText startDateField;
    String endDate;
    EditText endDateField;
    ToggleButton viewDateToggle;
    String username = "";
    /**
     * viewType and intentViewDate come from the launching Intent extras "viewtype" and "viewdate";
     * viewType must parse as an integer in onCreate.
     */
    String viewType, intentViewDate;
    /**
     * Mirrors the spinner position; it is updated in onItemSelected before the month picker opens,
     * which lets afterTextChanged skip the month's placeholder text.
     */
    int viewTypeIndex = 0;
    CommonUtilities commonUtilities;
    String encryptedSession;
    private ProgressDialog progressDialog;
    String searchText = "";
    /**
     * viewDate is the day shown for view types 0 and 1 and is reused when the toggle, spinner or a
     * finished download redraws; monthCondition keeps the SQL condition last built by the month
     * picker so the month view can be redrawn after a download.
     */
    String viewDate;
    String monthCondition;
    String companyCode = "DMG";
    double totalAmount = 0;
    /**
     * viewToggleState remembers the toggle state accepted at the last honoured click, so a click
     * that comes too soon can be reverted; lastClickTime is shared by the toggle (2000 ms gap) and
     * the update button (1000 ms gap), so a click on one also delays the other.
     */
    boolean viewToggleState = false;
    private long lastClickTime = 0;

    /**
     * Raw ArrayLists, so each read needs a cast: productUnits holds ProductUnit objects, orderList
     * holds DistributorTransSalesmanMoveOrder objects for display and for storage, and docNumbers
     * and orderDocNumbers hold document-number strings filled by SetDocNumbers.
     */
    ArrayList productUnits = new ArrayList();
    ArrayList orderList = new ArrayList();
    ArrayList pendingOrders = new ArrayList();
    ArrayList docNumbers = new ArrayList();
    ArrayList orderDocNumbers = new ArrayList();

    /**
     * Posts the download request off the UI thread and, on the UI thread, parses the reply into
     * orderList and passes it on to updateSyncStatusUp.
     */
    private class HttpAsyncTaskDistUPNew extends AsyncTask<String, Void, String> {
        /**
         * Replaced inside doInBackground by a client built with one-minute timeouts, so this first
         * instance only holds the field until then.
         */
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... url) {// params comes from the execute() call: params[0] is the url.
            // Collects device, location, version and session values from SessionManager and lets
            // GetSessionData combine them into one login string; a missing key gives "" or 0 as
            // the default.
            GetSessionData getSessionData = new GetSessionData();
            String buildDevice = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String apitoken = CommonUtilities.getToken(3);
            String mainusername = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String imeicode = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String tracklat = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String tracklan = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String trackversion = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String appid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String sessionid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String tracktimesetid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String agentcode = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String trackLockPremName = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            String strjson = getSessionData.getstrlogin(buildDevice, apitoken, mainusername, imeicode, tracklat, tracklan, trackversion, appid, sessionid, tracktimesetid, agentcode, trackLockPremName, sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            MyCrypto mycrypt = new MyCrypto(DistributorTransSalesmanMoveOrderActivity.this);
            try {
                // The encrypted bytes are written as hex text so that they can travel as an
                // ordinary form field.
                strjson = MyCrypto.bytesToHex(mycrypt.encrypt(strjson));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L5");
            }

            // str_date and end_date carry the range chosen in the dialog, so startDate and endDate
            // must be non-null before execute; OkHttp's FormBody.Builder.add does not accept a
            // null value.
            FormBody.Builder builderfb = new FormBody.Builder()
                    .add("senddata", strjson)
                    .add("str_date", startDate)
                    .add("end_date", endDate)
                    .add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""));
            FormBody formBody = builderfb.build();
            // Forces a network fetch with no cached reply and sends the form as a POST body to the
            // URL given to execute.
            Request request = new Request.Builder().url(url[0]).cacheControl(
                    new CacheControl.Builder().noCache().build()).post(formBody).build();
            String result = "";
            try {
                // Connect, read and write timeouts are each one minute, so a stalled server holds
                // the progress dialog for up to about that long at each stage.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                httpClient = builder.build();
                // Runs the call synchronously on the background thread and reads the whole body
                // into a string before closing it. Any failure, including a timeout, is caught and
                // leaves result as "", which then fails JSON parsing in onPostExecute.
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
            // Expects an object with a "distlist" array and an "errorcode" string; only an error
            // code that converts to 100 together with a non-null array counts as success.
            JSONArray array = null;
            int erorcode = 0;
            try {
                JSONObject data = new JSONObject(result);
                array = data.getJSONArray("distlist");
                erorcode = commonUtilities.ConvertStringToInteger(data.getString("errorcode"));
            } catch (JSONException je) {
                AppController.getInstance().trackException(je, "DM7");
                je.printStackTrace();
                // 105 stands for any parse failure, including an empty result, and sends control
                // to the no-data branch even when "distlist" was read before "errorcode" failed.
                erorcode = 105;
            }
            // On the no-data path orderList is cleared, so updateSyncStatusUp stores nothing.
            if (array == null || erorcode != 100) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodatatxt), Toast.LENGTH_SHORT).show();
                orderList.clear();
            } else {
                // Both lists are emptied so that only rows from this reply reach
                // updateSyncStatusUp.
                orderList.clear();
                pendingOrders.clear();
                String docnum = "";
                String doctime = "";
                for (int i = 0; i < array.length(); i++) {
                    try {
                        if (i == 0) {
                            docnum = array.getJSONObject(i).getString("docnum").trim();
                            doctime = array.getJSONObject(i).getString("docdate").trim();
                        }
                        if (!doctime.equals(array.getJSONObject(i).getString("docdate").trim())) {
                            docnum = array.getJSONObject(i).getString("docnum").trim();
                            doctime = array.getJSONObject(i).getString("docdate").trim();
                        }
                        if (!docnum.equals(array.getJSONObject(i).getString("docnum").trim())) {
                            docnum = array.getJSONObject(i).getString("docnum").trim();
                        }
                        // loandate is optional and falls back to "" when the key is absent. Every
                        // other field is read with getString, so a missing key throws
                        // JSONException and drops that row only.
                        String loandate = "";
                        if (array.getJSONObject(i).has("loandate")) {
                            loandate = array.getJSONObject(i).getString("loandate").trim();
                        }
                        // Keeps only rows whose qnty converts to a value above zero; zero-quantity
                        // lines are neither listed nor stored.
                        if (commonUtilities.ConvertStringToDouble(array.getJSONObject(i).getString("qnty")) > 0) {
                            // Arguments are positional and must follow the
                            // DistributorTransSalesmanMoveOrder constructor order; three of them
                            // are the literal "0", and the untrimmed docnum is passed again after
                            // send_time.
                            DistributorTransSalesmanMoveOrder pendinform = new DistributorTransSalesmanMoveOrder(array.getJSONObject(i).getString("docnum").trim(),
                                    array.getJSONObject(i).getString("docdate").trim(), array.getJSONObject(i).getString("descr"), array.getJSONObject(i).getString("product_code").trim(),
                                    array.getJSONObject(i).getString("display_product").trim(), array.getJSONObject(i).getString("unit_code").trim(), array.getJSONObject(i).getString("qnty"), array.getJSONObject(i).getString("price"),
                                    array.getJSONObject(i).getString("amount"), array.getJSONObject(i).getString("customer_code").trim(), array.getJSONObject(i).getString("send_lat"), array.getJSONObject(i).getString("send_lan"),
                                    "0", array.getJSONObject(i).getString("display_customer").trim(), "0", array.getJSONObject(i).getString("payment_type").trim(),
                                    array.getJSONObject(i).getString("send_time"), array.getJSONObject(i).getString("docnum"), array.getJSONObject(i).getString("display_delivery").trim(), array.getJSONObject(i).getString("gift_qnty"),
                                    array.getJSONObject(i).getString("gift_amount"), "0", array.getJSONObject(i).getString("display_unit").trim(), array.getJSONObject(i).getString("delivery_unit").trim(),
                                    array.getJSONObject(i).getString("delivery_qnty").trim(), array.getJSONObject(i).getString("delivery_price").trim(), array.getJSONObject(i).getString("delivery_amount").trim(),
                                    array.getJSONObject(i).getString("display_delivery_unit").trim(), array.getJSONObject(i).getString("delivery_send_time").trim(), array.getJSONObject(i).getString("order_docnum").trim(),
                                    array.getJSONObject(i).getString("group_code").trim(), array.getJSONObject(i).getString("group_date").trim(),
                                    loandate
                            );
                            orderList.add(pendinform);
                        }
                    } catch (JSONException je) {
                        AppController.getInstance().trackException(je, "DM9");
                        je.printStackTrace();
                    }
                }
            }
            // The dialog is dismissed first. updateSyncStatusUp then runs on both branches, so
            // even a failed download writes the sync record and redraws the list from local data.
            progressDialog.dismiss();
            updateSyncStatusUp();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled or touched away, which blocks further input until
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(DistributorTransSalesmanMoveOrderActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.dtpsad_download_movetxt));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * Starts a download only when ConnectionDetector reports a connection; otherwise it shows the
     * no-internet alert and starts nothing. It throws when MyCrypto.encrypt throws, and callers
     * catch that.
     */
    private void GetDataDistUp() throws Exception {
        //Check Internet Connection
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

        // Check for internet connection
        if (cd.isConnectingToInternet()) {

            treasurerCode = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

            DatabaseHelper dbHelper = new DatabaseHelper(DistributorTransSalesmanMoveOrderActivity.this);
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            String trackgroupcode = "";
            username = sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "");
            // Takes column 2 of the users row for the logged-in username as trackgroupcode; with
            // several matching rows the last one wins, and with none it stays "".
            Cursor usercursor = database.rawQuery(getResources().getString(R.string.dtpsa_sel_users), new String[]{username});
            usercursor.moveToFirst();
            if (usercursor.getCount() > 0) {
                usercursor.moveToFirst();
                while (!usercursor.isAfterLast()) {

                    trackgroupcode = usercursor.getString(2).toString();
                    usercursor.moveToNext();
                }
            }
            usercursor.close();
            docNumbers.clear();
            database.close();
            // Joins five values with commas in the form group,username,code,start,end before
            // encrypting them into encryptedSession.
            String returnStr = trackgroupcode + "," + username + "," + sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "") + "," + startDate + "," + endDate;
            MyCrypto mycrypt = new MyCrypto(this);
            encryptedSession = MyCrypto.bytesToHex(mycrypt.encrypt(returnStr));
            GetSessionData sessionData = new GetSessionData();
            // The request URL is the session's real-URL prefix followed by the move-order history
            // path that GetSessionData picks for the stored version index.
            new HttpAsyncTaskDistUPNew().execute(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") +
                    commonUtilities.GetStringData(sessionData.getdgetmoveorderhistory(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
        } else {
            AlertDialogManager alert = new AlertDialogManager();
            // Internet Connection is not present
            alert.showAlertDialog(DistributorTransSalesmanMoveOrderActivity.this, getResources().getString(R.string.text_nointernet), getResources().getString(R.string.text_nointernet_info), false);
        }
    }

    /**
     * Makes a tap on the read-only search field open a day picker. The picked date is written as
     * yyyy-MM-dd, which fires the TextWatcher and reloads view types 0 and 1.
     */
    private void setDateTimeField() {
        searchField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == searchField) {
                    fromDatePickerDialog.show();
                }
            }
        });
        // The picker opens on today's date; the calendar's time of day does not matter because
        // only the formatted date is used.
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                searchField.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Month picker for view type 2. The picked month becomes a yyyy-MM string d, the search field
     * shows d plus "-01", and setData gets an SQL condition directly, because afterTextChanged
     * ignores text while viewTypeIndex is 2.
     */
    private void setDateTimeFieldOgnoo() {
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog2 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM", Locale.US);
                String d = dt.format(newDate.getTime());
                searchField.setText(d + "-01");
                String sql;
                // The checked toggle filters on docdate and the unchecked one on docdatetime. Both
                // use string comparison with day 31 as the upper bound, so the same condition
                // covers months with 28, 29, 30 or 31 days; the bare yyyy-MM lower bound sorts
                // before every yyyy-MM-dd value of that month.
                if (viewDateToggle.isChecked()) {
                    sql = " docdate>='" + d + "' and docdate<='" + d + "-31 '";
                } else {
                    sql = " docdatetime>='" + d + "-01 00:00:00' and docdatetime<='" + d + "-31 23:59:59'";
                }
                // Saved so that updateSyncStatusUp can redraw the same month after a download.
                monthCondition = sql;
                setData(viewTypeIndex, sql);

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // Shown at once, so each time month view is chosen in the spinner the user is asked for a
        // month.
        fromDatePickerDialog2.show();

    }

    /**
     * Start-date picker inside the range dialog. It also sets the end field to start plus 6 days,
     * so a pick on the 1st gives an end on the 7th, and Calendar.add carries the count across
     * month and year ends. That 6-day gap passes the under-8-days check.
     */
    private void setDateTimeFieldOgnoo1() {
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog3 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                startDateField.setText(dateFormatter.format(newDate.getTime()));
                newDate.add(Calendar.DATE, 6);
                String ds = dateFormatter.format(newDate.getTime());
                endDateField.setText(ds);
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        fromDatePickerDialog3.show();
    }

    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog fromDatePickerDialog2;
    private DatePickerDialog fromDatePickerDialog3;
    /**
     * Set to yyyy-MM-dd with Locale.US in onCreate before any picker or range check can use it,
     * which keeps the digits ASCII whatever the default locale is.
     */
    private SimpleDateFormat dateFormatter;

    /**
     * Converts qnty through the unit equivalence rows for product, unit and treasurer. When column
     * 1 equals the string from getpoducteq, the result is column 0 times qnty, otherwise qnty
     * divided by column 0; factor 12 turns 2 into 24 or about 0.1667. With several rows the last
     * one decides, and with none qnty comes back unchanged.
     */
    public double GetCargoWeight(String productcode, String productUnit, double qnty) {
        double retDistCnt = qnty;
        GetSessionData sessionData = new GetSessionData();
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor equivalentCursor = database.rawQuery(getResources().getString(R.string.customerorder_sql_sel_distributor_equivalent_unit), new String[]{productcode, productUnit, treasurerCode});
        if (equivalentCursor != null) {
            equivalentCursor.moveToFirst();
            while (!equivalentCursor.isAfterLast()) {
                if (equivalentCursor.getString(1).equals(commonUtilities.GetStringData(sessionData.getpoducteq()))) {
                    retDistCnt = (equivalentCursor.getDouble(0)) * qnty;
                } else {
                    retDistCnt = qnty / (equivalentCursor.getDouble(0));
                }
                equivalentCursor.moveToNext();
            }
            equivalentCursor.close();
        }
        database.close();
        return retDistCnt;
    }

    /**
     * Refills docNumbers and orderDocNumbers from two queries over startDate, endDate and
     * treasurerCode, taking column 0 of each row. The lists are cleared first, so repeated calls
     * do not pile up entries, and startDate and endDate should be set beforehand.
     */
    public void SetDocNumbers() {
        docNumbers.clear();
        orderDocNumbers.clear();

        DatabaseHelper dbHelper = new DatabaseHelper(DistributorTransSalesmanMoveOrderActivity.this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor d3 = db.rawQuery(getResources().getString(R.string.customerorder_inport_sql_sel_docnum_DistributorTransSalesmanMoveOrder), new String[]{startDate, endDate, treasurerCode});
        if (d3 != null) {
            d3.moveToFirst();
            if (d3.getCount() > 0) {
                while (!d3.isAfterLast()) {
                    docNumbers.add(d3.getString(0));
                    d3.moveToNext();
                }
            }
            d3.close();
        }

        d3 = db.rawQuery(getResources().getString(R.string.customerorder_inport_sql_sel_docnum_DistributorTransSalesmanMoveOrderd), new String[]{startDate, endDate, treasurerCode});
        if (d3 != null) {
            d3.moveToFirst();
            if (d3.getCount() > 0) {
                while (!d3.isAfterLast()) {
                    orderDocNumbers.add(d3.getString(0));
                    d3.moveToNext();
                }
            }
            d3.close();
        }
        db.close();
    }

    /**
     * Two decimals only when there is a fractional part, with grouping from the default
     * locale set in onCreate. 1234.5 gives "1,234.50", 1234.0 gives "1,234" and -1.5 gives "-1.50".
     */
    public String SetFormatView(double cnt) {
        String retStr;
        // The int cast truncates, and for values above Integer.MAX_VALUE it saturates, so 3e9
        // minus the cast is not zero and the value is printed with two decimals as
        // "3,000,000,000.00".
        if (cnt - (int) cnt != 0) {
            retStr = String.format("%,.2f", cnt);
        } else {
            retStr = String.format("%,.0f", cnt);
        }

        return retStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the JVM default locale from a resource, which then drives grouping in String.format
        // in SetFormatView and the toLowerCase call in the TextWatcher.
        Locale ns = new Locale(getResources().getString(R.string.text_en));
        Locale.setDefault(ns);
        setContentView(R.layout.activity_distributor_trans_salesman_move_order);
        activitycust = this;
        Button btnBack = (Button) findViewById(R.id.textView1move);
        Button addbtn = (Button) findViewById(R.id.newbuttonmove);
        Button updateButton = (Button) findViewById(R.id.updatebutton);
        viewDateToggle = (ToggleButton) findViewById(R.id.tviewdate);
        viewTypeSpinner = (Spinner) findViewById(R.id.viewtypespinner);
        searchField = (EditText) findViewById(R.id.searchmove);

        // Only on API levels above UPSIDE_DOWN_CAKE (34) are 35 dp added above the header and 50
        // dp below the footer; at a density of 2.0 these become 70 and 100 pixels. Both layouts'
        // parents must be LinearLayouts, or the cast to LinearLayout.LayoutParams fails.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout topll = (RelativeLayout) findViewById(R.id.relativeLayout1);
            RelativeLayout bottomll = (RelativeLayout) findViewById(R.id.productsalefooterlayout);

            int topmar = 35;
            int bottommar = 50;
            LinearLayout.LayoutParams newparentlinearlayout = (LinearLayout.LayoutParams) topll.getLayoutParams();
            newparentlinearlayout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topmar, topll.getResources().getDisplayMetrics());
            topll.setLayoutParams(newparentlinearlayout);

            LinearLayout.LayoutParams newusertoplayout = (LinearLayout.LayoutParams) bottomll.getLayoutParams();
            newusertoplayout.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottommar, bottomll.getResources().getDisplayMetrics());
            bottomll.setLayoutParams(newusertoplayout);
        }
        Intent intent = getIntent();
        viewTypeLabels[0] = getResources().getString(R.string.customerorder_cust_txt);
        viewTypeLabels[1] = getResources().getString(R.string.customerorder_baraa_txt);
        viewTypeLabels[2] = getResources().getString(R.string.customerorder_saraar_txt);
        MainActivity.curopenactivity = this;
        viewType = intent.getStringExtra("viewtype");
        intentViewDate = intent.getStringExtra("viewdate");
        // Integer.valueOf throws NumberFormatException when the "viewtype" extra is missing or not
        // numeric, and the value must be 0 to 2 to match a spinner position.
        viewTypeIndex = Integer.valueOf(viewType);
        commonUtilities = new CommonUtilities();
        viewDate = intentViewDate;
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        sessionManager = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        treasurerCode = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        username = sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "");
        // Reads the treasurer's products. Column 0 and the column named by the loginPrefs_name
        // resource go into each ProductUnit, and the cursor is closed as soon as the loop ends.
        Cursor productcursor = db.rawQuery(getResources().getString(R.string.dtpsa_name_product), new String[]{treasurerCode});
        if (productcursor != null) {
            productcursor.moveToFirst();

            while (!productcursor.isAfterLast()) {
                ProductUnit productunit = new ProductUnit(productcursor.getString(0),
                        productcursor.getString(productcursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name))));
                productUnits.add(productunit);
                productcursor.moveToNext();
            }
            productcursor.close();
        }
        db.close();

        // With no products both arrays are empty, and setData then works with a zero-length
        // balance array.
        productNames = new String[productUnits.size()];
        productCodes = new String[productUnits.size()];

        for (int i = 0; i < productUnits.size(); i++) {
            productNames[i] = ((ProductUnit) productUnits.get(i)).getName();
            productCodes[i] = ((ProductUnit) productUnits.get(i)).getCode();
        }
        activitymovie = this;
        // This setText runs before the TextWatcher is added, so it fills the field without loading
        // data. TYPE_NULL keeps the soft keyboard away, leaving the picker as the only input.
        searchField.setText(viewDate);
        searchField.setInputType(InputType.TYPE_NULL);
        searchField.requestFocus();
        // Restores the toggle from the stored appconfig_moveviewtype setting: a value equal to
        // defstrno leaves it unchecked, and any other value checks it.
        if (sessionManager.getString(getResources().getString(R.string.appconfig_moveviewtype), getResources().getString(R.string.defstrno)).equals(getResources().getString(R.string.defstrno))) {
            viewDateToggle.setChecked(false);
        } else {
            viewDateToggle.setChecked(true);
        }
        viewDateToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click within 2000 ms of the last honoured click undoes itself by restoring
                // viewToggleState. Otherwise the new state is stored in the session, a toast names
                // the chosen mode, and viewDate is set again so the TextWatcher reloads view types
                // 0 and 1. Month view is not reloaded here.
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    viewDateToggle.setChecked(viewToggleState);
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    viewToggleState = viewDateToggle.isChecked();
                    if (viewDateToggle.isChecked()) {
                        sessionManager.putString(getResources().getString(R.string.appconfig_moveviewtype), getResources().getString(R.string.defstryes));
                        Toast toast2 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_text_moveviewbytug), Toast.LENGTH_SHORT);
                        toast2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast2.show();
                    } else {
                        sessionManager.putString(getResources().getString(R.string.appconfig_moveviewtype), getResources().getString(R.string.defstrno));
                        Toast toast2 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_text_moveviewbyzah), Toast.LENGTH_SHORT);
                        toast2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast2.show();
                    }

                    searchField.setText(viewDate);
                }

            }
        });
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, viewTypeLabels);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewTypeSpinner.setAdapter(dataAdapter);
        // Applies the view type from the Intent. The listener is attached afterwards, and Android
        // still reports the initial selection to it once layout is done.
        viewTypeSpinner.setSelection(viewTypeIndex);
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        viewTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // viewTypeIndex is updated before the month picker opens, which makes
                // afterTextChanged skip the "-01" text the picker writes. Other positions reset
                // the field to viewDate, and that reload goes through the TextWatcher.
                int typeIndex;
                typeIndex = viewTypeSpinner.getSelectedItemPosition();
                viewTypeIndex = typeIndex;
                if (typeIndex == 2) {
                    setDateTimeFieldOgnoo();
                } else {
                    searchField.setText(viewDate);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clicks closer than 1000 ms to the last honoured click are ignored. Before
                // offering a download the handler requires at least one customer and at least one
                // product row for the treasurer and a working connection, in that order, and
                // returns with a toast at the first check that fails.
                if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                    AlertDialogManager alertDialogManager;
                    alertDialogManager = new AlertDialogManager();
                    lastClickTime = SystemClock.elapsedRealtime();
                    boolean hasCustomer = false;
                    boolean hasProduct = false;
                    DatabaseHelper dbHelper = new DatabaseHelper(DistributorTransSalesmanMoveOrderActivity.this);
                    SQLiteDatabase database = dbHelper.getReadableDatabase();
                    Cursor customercursor = database.rawQuery(getResources().getString(R.string.customerorder_inport_sql_sel_custs), new String[]{treasurerCode});
                    if (customercursor != null) {
                        customercursor.moveToFirst();
                        if (customercursor.getCount() > 0) {
                            hasCustomer = true;
                        }
                        customercursor.close();
                    }
                    database.close();
                    if (!hasCustomer) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodowloadcustinfo), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    database = dbHelper.getReadableDatabase();
                    Cursor cursor = database.rawQuery(getResources().getString(R.string.customerorder_inport_sql_sel_product), new String[]{treasurerCode});
                    if (cursor != null) {
                        cursor.moveToFirst();
                        if (cursor.getCount() > 0) {
                            hasProduct = true;
                        }
                        cursor.close();
                    }
                    database.close();
                    if (!hasProduct) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodowloadproductinfo), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
                        if (connectionDetector.isConnectingToInternet()) {
                            final Dialog dialog = new Dialog(DistributorTransSalesmanMoveOrderActivity.this);
                            dialog.setContentView(R.layout.select_dates);
                            dialog.setTitle(getResources().getString(R.string.text_download_ordertxt));
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            Button updateButton = (Button) dialog.findViewById(R.id.isupdate);
                            Button cansButton = (Button) dialog.findViewById(R.id.isclose);
                            Button weekbtn = (Button) dialog.findViewById(R.id.buttonweek);
                            startDateField = (EditText) dialog.findViewById(R.id.startdate);
                            endDateField = (EditText) dialog.findViewById(R.id.enddate);
                            startDateField.setInputType(InputType.TYPE_NULL);
                            endDateField.setInputType(InputType.TYPE_NULL);
                            // The range defaults to the last seven days, from six days ago through
                            // today.
                            Calendar selectedDate = Calendar.getInstance();
                            endDateField.setText(dateFormatter.format(selectedDate.getTime()));
                            selectedDate.add(Calendar.DATE, -6);
                            String startdatestr = dateFormatter.format(selectedDate.getTime());
                            startDateField.setText(startdatestr);
                            startDateField.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setDateTimeFieldOgnoo1();
                                }
                            });

                            // Moves the window back by one week: end takes the current start, and
                            // start becomes that date minus 6 days. A window from the 8th to the
                            // 14th becomes the 2nd to the 8th, so consecutive weeks share one day.
                            // On a parse error the end has already moved while the start stays.
                            weekbtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    endDateField.setText(startDateField.getText().toString());
                                    try {
                                        Calendar selectedDate = Calendar.getInstance();
                                        selectedDate.setTime(dateFormatter.parse(startDateField.getText().toString()));
                                        selectedDate.add(Calendar.DATE, -6);
                                        String startdatestr = dateFormatter.format(selectedDate.getTime());
                                        startDateField.setText(startdatestr);
                                    } catch (ParseException e) {
                                        AppController.getInstance().trackException(e, "DM1");
                                        e.printStackTrace();
                                    }
                                }
                            });

                            cansButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            updateButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Copies the dialog fields into the startDate and endDate
                                    // fields that the request, the delete range and SetDocNumbers
                                    // read later.
                                    startDate = startDateField.getText().toString();
                                    endDate = endDateField.getText().toString();
                                    DatabaseHelper dbHelper = new DatabaseHelper(DistributorTransSalesmanMoveOrderActivity.this);
                                    SQLiteDatabase database = dbHelper.getReadableDatabase();

                                    // When the query bound to "1" and the treasurer returns any
                                    // row, the download is refused with the
                                    // dtpsad_sendmovedata_txt alert and both the cursor and the
                                    // database are closed before returning.
                                    Cursor d1 = database.rawQuery(getResources().getString(R.string.customermove_sql_show_sel_docnum_DistributorTransSalesmanMoveOrder), new String[]{"1", treasurerCode});
                                    if (d1 != null) {
                                        if (d1.getCount() > 0) {
                                            AlertDialogManager alertDialogManager;
                                            alertDialogManager = new AlertDialogManager();
                                            alertDialogManager.showAlertDialog(DistributorTransSalesmanMoveOrderActivity.this,
                                                    getResources().getString(R.string.text_ankhaar),
                                                    getResources().getString(R.string.dtpsad_sendmovedata_txt),
                                                    false);
                                            d1.close();
                                            database.close();
                                            return;
                                        } else {
                                            d1.close();
                                        }
                                    }
                                    database.close();
                                    // true while the selected range is shorter than 8 days
                                    boolean isdateout = true;
                                    // After these checks isStartSmall is true exactly when start
                                    // is on or before end; equal dates count as valid.
                                    boolean isStartSmall = false;
                                    Date startdate = null;
                                    Date enddate = null;
                                    try {
                                        startdate = dateFormatter.parse(startDate);
                                        enddate = dateFormatter.parse(endDate);
                                        if (startdate.compareTo(enddate) < 0) {
                                            isStartSmall = true;
                                        }
                                        if (startdate.before(enddate)) {
                                            isStartSmall = true;
                                        }
                                        if (startdate.after(enddate)) {
                                            isStartSmall = false;
                                        }
                                        if (startdate.equals(enddate)) {
                                            isStartSmall = true;
                                        }
                                        // Whole days between the two midnights, with integer
                                        // division. The 1st to the 7th gives 6 and is accepted;
                                        // the 1st to the 9th gives 8 and is refused.
                                        long daysDiff = (enddate.getTime() - startdate.getTime()) / (24 * 60 * 60 * 1000);
                                        if (daysDiff >= 8) {
                                            isdateout = false;
                                        }
                                    } catch (ParseException e) {
                                        AppController.getInstance().trackException(e, "DM2");
                                        e.printStackTrace();
                                    }

                                    // Three outcomes: a span of 8 days or more shows
                                    // text_download_date_out, a start after the end shows
                                    // text_download_date_error, and anything else starts the
                                    // download. The dialog is not dismissed, so it remains open
                                    // after the download starts.
                                    if (isdateout) {
                                        if (isStartSmall) {
                                            try {
                                                GetDataDistUp();
                                            } catch (Exception e) {
                                                AppController.getInstance().trackException(e, "DM3");
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_date_error), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_date_out), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            // Pins the range dialog to the top of the screen, centred
                            // horizontally.
                            dialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                            dialog.show();
                        } else {
                            // Internet Connection is not present
                            alertDialogManager.showAlertDialog(DistributorTransSalesmanMoveOrderActivity.this, getResources().getString(R.string.text_nointernet), getResources().getString(R.string.text_nointernet_info), false);
                        }
                    } catch (Exception e) {
                        AppController.getInstance().trackException(e, "DM4");
                        e.printStackTrace();
                    }
                }

            }
        });
        // Reports the screen view using the back button's text as the screen name.
        AppController.getInstance().trackScreenView(btnBack.getText().toString());
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (productcursor != null) {
                    productcursor.close();
                }
                DistributorTransSalesmanMoveOrderActivity.this.finish();
            }
        });
        // Opens DistributorCustomerOrderActivity with CATEGORY_HOME added to the intent, then
        // finishes this activity, so going back does not return here.
        addbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(DistributorTransSalesmanMoveOrderActivity.this, DistributorCustomerOrderActivity.class);
                mainIntent.addCategory(Intent.CATEGORY_HOME);
                DistributorTransSalesmanMoveOrderActivity.this.startActivity(mainIntent);
                if (productcursor != null) {
                    productcursor.close();
                }
                DistributorTransSalesmanMoveOrderActivity.this.finish();
            }
        });
        // Must run after dateFormatter is created, because the date listener formats the picked
        // day with it.
        setDateTimeField();

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The lowercased text becomes viewDate and is loaded only for view types 0 and 1;
                // in month view setDateTimeFieldOgnoo calls setData itself with an SQL condition
                // in place of a date.
                String text = arg0.toString().toLowerCase(Locale.getDefault());
                if (viewTypeIndex < 2) {
                    viewDate = text;
                    setData(viewTypeIndex, text);
                }


            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Reloads orderList and the footer for one view type. sdate is a yyyy-MM-dd day for vtype 0
     * and 1 and an SQL condition for vtype 2. The toggle chooses between the docdate queries,
     * which take sdate as one argument, and the docdatetime queries, which take the day's 00:00:00
     * to 23:59:59 bounds. Each branch reads cursor columns by fixed index, so the column order of
     * the query resources must not change.
     */
    public void setData(int vtype, String sdate) {
        orderList.clear();
        pendingOrders.clear();
        double[] balance = new double[productCodes.length];
        for (int i = 0; i < productCodes.length; i++) {
            balance[i] = 0;
        }
        DatabaseHelper dbHelper = new DatabaseHelper(DistributorTransSalesmanMoveOrderActivity.this);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor customercursor = null;
        getResources().getString(R.string.appinfo_DistributorTransSalesmanMoveOrder_sql_sel);
        if (viewDateToggle.isChecked()) {
            if (vtype == 0) {
                customercursor = database.rawQuery(getResources().getString(R.string.appinfo_DistributorTransSalesmanMoveOrder_sql_sel_docdate), new String[]{sdate, treasurerCode});
                getResources().getString(R.string.appinfo_DistributorTransSalesmanMoveOrder_sql_sel_docdate);
            }
            if (vtype == 1) {
                customercursor = database.rawQuery(getResources().getString(R.string.appinfo_DistributorTransSalesmanMoveOrder_sql_sel1_docdate), new String[]{sdate, treasurerCode});
                getResources().getString(R.string.appinfo_DistributorTransSalesmanMoveOrder_sql_sel1_docdate);
            }
            if (vtype == 2) {
                // For vtype 2 the condition text is spliced between two query resources, and only
                // treasurerCode is bound as an argument.
                customercursor = database.rawQuery(getResources().getString(R.string.appinfo_DistributorTransSalesmanMoveOrder_sql_sel2_docdate) +
                        " " + sdate + " " +
                        getResources().getString(R.string.appinfo_DistributorTransSalesmanMoveOrder_sql_sel3), new String[]{treasurerCode});
                getResources().getString(R.string.appinfo_DistributorTransSalesmanMoveOrder_sql_sel2_docdate);
                getResources().getString(R.string.appinfo_DistributorTransSalesmanMoveOrder_sql_sel3);
            }
        } else {
            if (vtype == 0) {
                // For a day sdate the bounds become "sdate 00:00:00" and "sdate 23:59:59", which
                // cover the whole day when docdatetime is stored as text in that format.
                customercursor = database.rawQuery(getResources().getString(R.string.appinfo_DistributorTransSalesmanMoveOrder_sql_sel),
                        new String[]{sdate + " 00:00:00", sdate + " 23:59:59", treasurerCode});
            }
            if (vtype == 1) {
                customercursor = database.rawQuery(getResources().getString(R.string.appinfo_DistributorTransSalesmanMoveOrder_sql_sel1),
                        new String[]{sdate + " 00:00:00", sdate + " 23:59:59", treasurerCode});
            }
            if (vtype == 2) {
                customercursor = database.rawQuery(getResources().getString(R.string.appinfo_DistributorTransSalesmanMoveOrder_sql_sel2) +
                        " " + sdate + " " +
                        getResources().getString(R.string.appinfo_DistributorTransSalesmanMoveOrder_sql_sel31), new String[]{treasurerCode});
            }
        }
        // res* values are the grand totals for the footer: resTug is a row or document count,
        // resSum a quantity from column 9, and resAmount an amount from column 11, alongside gift
        // and dist totals. The four named amounts split resAmount by the payment type in column
        // 19.
        double resSum = 0;
        double resTug = 0;
        double totalCargo = 0;
        double resAmount = 0;
        double resGiftQnty = 0;
        double resGiftAmount = 0;
        double resDistQnty=0;
        double resDistAmount=0;
        double resDistCount=0;

        double belAmount = 0;
        double daratolAmount = 0;
        double zeeleerAmount = 0;
        double dansaarAmount = 0;
        listView = (ListView) findViewById(R.id.listviewmove);
        // vtype 0 lists every row but adds to the totals only when column 0 differs from the
        // previous row's value. With column 0 values A, A, B, the totals come from the first and
        // third rows and resTug is 2. Only adjacent repeats are skipped, so a value that comes
        // back later is counted again.
        if (vtype == 0) {
            if (customercursor != null) {
                customercursor.moveToFirst();
                if (customercursor.getCount() > 0) {
                    String kk = "";
                    while (!customercursor.isAfterLast()) {
                        String tt = customercursor.getString(customercursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
                        String eB = "";
                        if (tt.equals(getResources().getString(R.string.text_txt_00001))) {
                            eB = getResources().getString(R.string.customerorder_tobaguulah);
                        } else {
                            eB = customercursor.getString(14);
                        }
                        String sprr = "";
                        if (customercursor.getString(1).length() == 1) {
                            sprr = customercursor.getString(1);
                        }
                        if (customercursor.getString(1).length() == 2) {
                            sprr = customercursor.getString(1);
                        }
                        if (customercursor.getString(1).length() == 3) {
                            sprr = getResources().getString(R.string.text_txt0) + customercursor.getString(1);
                        }
                        if (customercursor.getString(1).length() >= 4) {
                            sprr = customercursor.getString(1);
                        }
                        // Column indexes are positional, and a few columns feed two arguments; the
                        // order must follow the DistributorTransSalesmanMoveOrder constructor.
                        DistributorTransSalesmanMoveOrder pendinform = new DistributorTransSalesmanMoveOrder(customercursor.getString(0),
                                customercursor.getString(2), customercursor.getString(3), customercursor.getString(4), customercursor.getString(5),
                                customercursor.getString(6), customercursor.getString(9), customercursor.getString(10), customercursor.getString(11),
                                customercursor.getString(13), customercursor.getString(15), customercursor.getString(16), customercursor.getString(17),
                                customercursor.getString(14), customercursor.getString(12),
                                customercursor.getString(19), customercursor.getString(18),
                                customercursor.getString(1), customercursor.getString(20), customercursor.getString(21), customercursor.getString(22),
                                customercursor.getString(23), customercursor.getString(7), customercursor.getString(24), customercursor.getString(26),
                                customercursor.getString(27), customercursor.getString(28), customercursor.getString(29), customercursor.getString(30),
                                customercursor.getString(31), customercursor.getString(32), customercursor.getString(33), customercursor.getString(34)
                        );
                        orderList.add(pendinform);
                        // Weight for a row is column 23 times the quantity in column 9. Here it
                        // reaches totalCargo only on the first row of each run of equal column 0
                        // values.
                        double tugDun = commonUtilities.ConvertStringToDouble(customercursor.getString(23)) * commonUtilities.ConvertStringToDouble(customercursor.getString(9));
                        if (!kk.equals(customercursor.getString(0))) {
                            totalCargo += tugDun;
                            resTug++;
                            resSum += commonUtilities.ConvertStringToDouble(customercursor.getString(9));
                            resAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(11));
                            resGiftAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(22));
                            resGiftQnty += commonUtilities.ConvertStringToDouble(customercursor.getString(21));

                            // Column 19 is compared with four payment-type resource strings, and
                            // column 11 goes to the bucket it matches. A row matching none still
                            // counts in resAmount but in no bucket.
                            if (customercursor.getString(19).equals(getResources().getString(R.string.dtpsa_beleneer))) {
                                belAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(11));
                            }
                            if (customercursor.getString(19).equals(getResources().getString(R.string.dtpsa_daraa_tol))) {
                                daratolAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(11));
                            }
                            if (customercursor.getString(19).equals(getResources().getString(R.string.dtpsa_zeeleer))) {
                                zeeleerAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(11));
                            }
                            if (customercursor.getString(19).equals(getResources().getString(R.string.dtpsa_dansaar))) {
                                dansaarAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(11));
                            }
                            // Any value in column 31 other than "NO" adds one to resDistCount,
                            // column 28 to resDistAmount and column 26 to resDistQuantity.
                            if (!customercursor.getString(31).equals("NO")) {
                                resDistCount++;
                                resDistAmount+=commonUtilities.ConvertStringToDouble(customercursor.getString(28));
                                resDistQnty+=commonUtilities.ConvertStringToDouble(customercursor.getString(26));
                            }
                            kk = customercursor.getString(0);
                        }
                        customercursor.moveToNext();
                    }
                }
                customercursor.close();
            }
        }
        // Groups consecutive rows by date and lists one summary row per group. The key is column 2
        // when the toggle is checked; when unchecked it is the yyyy-MM-dd part of column 18, found
        // by parsing and reformatting. With keys D1, D1, D2 the third row first emits D1 with
        // count 2 and then, being last, emits D2 with count 1.
        if (vtype != 0 && vtype != 1) {
            if (customercursor != null) {
                customercursor.moveToFirst();
                if (customercursor.getCount() > 0) {
                    double totalGiftQnty = 0;
                    double totalGiftAmount = 0;
                    double totalDistQnty = 0;
                    double totalDistAmount = 0;
                    double totalDistCount = 0;

                    double totalAmount = 0, totalQnt = 0, totalCount = 0;
                    // Uses the default locale set in onCreate, and it only has to read and write
                    // the yyyy-MM-dd prefix.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date newd = new Date();
                    String kk = "";
                    // kk starts as the first row's key so that the first row does not emit an
                    // empty group.
                    if (!viewDateToggle.isChecked()) {
                        if (customercursor.getString(18) != null) {
                            try {
                                newd = format.parse(customercursor.getString(18));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            String dDate = format.format(newd);
                            kk = dDate;
                        }
                    } else {
                        kk = customercursor.getString(2);
                    }
                    String rowDate = "";
                    while (!customercursor.isAfterLast()) {
                        if (!viewDateToggle.isChecked()) {
                            if (customercursor.getString(18) != null) {
                                try {
                                    // A parse failure leaves newd at its previous value, so that
                                    // row joins the date of the row before it or, on the first
                                    // row, today's date.
                                    newd = format.parse(customercursor.getString(18));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String dDate = format.format(newd);
                                rowDate = dDate;
                            }
                        } else {
                            rowDate = customercursor.getString(2);
                        }

                        // A key change emits the finished group with kk as its date and the
                        // running totals formatted by SetFormatView. Its other fields come from
                        // the current row, which opens the next group. Then the group totals reset
                        // and kk moves to the new key.
                        if (!kk.equals(rowDate)) {
                            String tt = customercursor.getString(customercursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
                            String eB = "";
                            if (tt.equals(getResources().getString(R.string.text_txt_00001))) {
                                eB = getResources().getString(R.string.customerorder_tobaguulah);
                            } else {
                                eB = customercursor.getString(14);
                            }
                            String sprr = "";
                            if (customercursor.getString(1).length() == 1) {
                                sprr = customercursor.getString(1);
                            }
                            if (customercursor.getString(1).length() == 2) {
                                sprr = customercursor.getString(1);
                            }
                            if (customercursor.getString(1).length() == 3) {
                                sprr = getResources().getString(R.string.text_txt0) + customercursor.getString(1);
                            }
                            if (customercursor.getString(1).length() >= 4) {
                                sprr = customercursor.getString(1);
                            }
                            DistributorTransSalesmanMoveOrder pendinform = new DistributorTransSalesmanMoveOrder(customercursor.getString(0), kk,
                                    commonUtilities.SetFormatView(totalCount), customercursor.getString(4), customercursor.getString(5),
                                    customercursor.getString(7), commonUtilities.SetFormatView(totalQnt), customercursor.getString(10),
                                    commonUtilities.SetFormatView(totalAmount), customercursor.getString(13), customercursor.getString(15),
                                    customercursor.getString(16), customercursor.getString(17), customercursor.getString(14),
                                    customercursor.getString(12), customercursor.getString(19), customercursor.getString(18),
                                    customercursor.getString(1), customercursor.getString(20),
                                    commonUtilities.SetFormatView(totalGiftQnty), commonUtilities.SetFormatView(totalGiftAmount),
                                    commonUtilities.SetFormatView(totalDistCount), commonUtilities.SetFormatView(totalDistCount), customercursor.getString(25),
                                    commonUtilities.SetFormatView(totalDistQnty), customercursor.getString(27),
                                    commonUtilities.SetFormatView(totalDistAmount), customercursor.getString(29), customercursor.getString(30),
                                    customercursor.getString(31), customercursor.getString(32), customercursor.getString(33), customercursor.getString(34));
                            orderList.add(pendinform);
                            totalAmount = 0;
                            totalQnt = 0;
                            totalCount = 0;
                            totalGiftAmount = 0;
                            totalGiftQnty = 0;

                            totalDistAmount = 0;
                            totalDistQnty = 0;
                            totalDistCount = 0;

                            kk = rowDate;
                        }
                        // Every row adds to both its group totals and the footer totals. Unlike
                        // vtype 0, resTug here counts rows, not distinct documents.
                        double tugDun = commonUtilities.ConvertStringToDouble(customercursor.getString(23)) * commonUtilities.ConvertStringToDouble(customercursor.getString(9));
                        totalCargo += tugDun;

                        totalQnt += commonUtilities.ConvertStringToDouble(customercursor.getString(9));
                        totalAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(11));
                        totalGiftQnty += commonUtilities.ConvertStringToDouble(customercursor.getString(21));
                        totalGiftAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(22));
                        totalCount++;
                        resTug++;
                        resSum += commonUtilities.ConvertStringToDouble(customercursor.getString(9));
                        resAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(11));
                        resGiftAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(22));
                        resGiftQnty += commonUtilities.ConvertStringToDouble(customercursor.getString(21));
                        if (customercursor.getString(19).equals(getResources().getString(R.string.dtpsa_beleneer))) {
                            belAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(11));
                        }
                        if (customercursor.getString(19).equals(getResources().getString(R.string.dtpsa_daraa_tol))) {
                            daratolAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(11));
                        }
                        if (customercursor.getString(19).equals(getResources().getString(R.string.dtpsa_zeeleer))) {
                            zeeleerAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(11));
                        }
                        if (customercursor.getString(19).equals(getResources().getString(R.string.dtpsa_dansaar))) {
                            dansaarAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(11));
                        }
                        if (!customercursor.getString(31).equals("NO")) {
                            resDistCount++;
                            resDistAmount+=commonUtilities.ConvertStringToDouble(customercursor.getString(28));
                            resDistQnty+=commonUtilities.ConvertStringToDouble(customercursor.getString(26));
                            totalDistQnty+=commonUtilities.ConvertStringToDouble(customercursor.getString(26));
                            totalDistAmount+=commonUtilities.ConvertStringToDouble(customercursor.getString(28));
                            totalDistCount++;
                        }
                        // The last row closes its group after its own values are added, so the
                        // final group is emitted before the loop ends. A single-row cursor emits
                        // exactly one summary.
                        if (customercursor.isLast()) {
                            String tt = customercursor.getString(customercursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
                            String eB = "";
                            if (tt.equals(getResources().getString(R.string.text_txt_00001))) {
                                eB = getResources().getString(R.string.customerorder_tobaguulah);
                            } else {
                                eB = customercursor.getString(14);
                            }
                            String sprr = "";
                            if (customercursor.getString(1).length() == 1) {
                                sprr = customercursor.getString(1);
                            }
                            if (customercursor.getString(1).length() == 2) {
                                sprr = customercursor.getString(1);
                            }
                            if (customercursor.getString(1).length() == 3) {
                                sprr = getResources().getString(R.string.text_txt0) + customercursor.getString(1);
                            }
                            if (customercursor.getString(1).length() >= 4) {
                                sprr = customercursor.getString(1);
                            }
                            DistributorTransSalesmanMoveOrder pendinform = new DistributorTransSalesmanMoveOrder(customercursor.getString(0), kk,
                                    commonUtilities.SetFormatView(totalCount), customercursor.getString(4), customercursor.getString(5),
                                    customercursor.getString(7), commonUtilities.SetFormatView(totalQnt), customercursor.getString(10),
                                    commonUtilities.SetFormatView(totalAmount), customercursor.getString(13), customercursor.getString(15),
                                    customercursor.getString(16), customercursor.getString(17), customercursor.getString(14),
                                    customercursor.getString(12), customercursor.getString(19), customercursor.getString(18),
                                    customercursor.getString(1), customercursor.getString(20),
                                    commonUtilities.SetFormatView(totalGiftQnty), commonUtilities.SetFormatView(totalGiftAmount),
                                    commonUtilities.SetFormatView(totalDistCount), commonUtilities.SetFormatView(totalDistCount), customercursor.getString(25),
                                    commonUtilities.SetFormatView(totalDistQnty), customercursor.getString(27),
                                    commonUtilities.SetFormatView(totalDistAmount), customercursor.getString(29), customercursor.getString(30),
                                    customercursor.getString(31), customercursor.getString(32), customercursor.getString(33), customercursor.getString(34));
                            orderList.add(pendinform);
                            totalAmount = 0;
                            totalQnt = 0;
                            totalCount = 0;
                            totalGiftAmount = 0;
                            totalGiftQnty = 0;

                            totalDistAmount = 0;
                            totalDistQnty = 0;
                            totalDistCount = 0;
                            kk = rowDate;
                        }
                        customercursor.moveToNext();
                    }
                }
                customercursor.close();
            }
        }
        // View type 1: every row is listed and every row adds to the sums. The counts resTug and
        // resDistCount count each column 0 value once, in any order, using countedDocNums.
        if (vtype == 1) {
            if (customercursor != null) {
                customercursor.moveToFirst();
                List<String> countedDocNums = new ArrayList<String>();
                if (customercursor.getCount() > 0) {
                    countedDocNums.clear();
                    while (!customercursor.isAfterLast()) {
                        String tt = customercursor.getString(customercursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
                        String eB = "";
                        if (tt.equals(getResources().getString(R.string.text_txt_00001))) {
                            eB = getResources().getString(R.string.customerorder_tobaguulah);
                        } else {
                            eB = customercursor.getString(14);
                        }
                        String sprr = "";
                        if (customercursor.getString(1).length() == 1) {
                            sprr = customercursor.getString(1);
                        }
                        if (customercursor.getString(1).length() == 2) {
                            sprr = customercursor.getString(1);
                        }
                        if (customercursor.getString(1).length() == 3) {
                            sprr = getResources().getString(R.string.text_txt0) + customercursor.getString(1);
                        }
                        if (customercursor.getString(1).length() >= 4) {
                            sprr = customercursor.getString(1);
                        }
                        double tugDun = commonUtilities.ConvertStringToDouble(customercursor.getString(23)) * commonUtilities.ConvertStringToDouble(customercursor.getString(9));

                        totalCargo += tugDun;
                        // The document check runs before the number is recorded further down, so
                        // both checks on the same row see it as new. indexOf scans the list, so
                        // the work grows with the square of the row count.
                        if (countedDocNums.indexOf(customercursor.getString(0)) == -1) {
                            resTug++;
                        }
                        resSum += commonUtilities.ConvertStringToDouble(customercursor.getString(9));
                        resAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(11));
                        resGiftAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(22));
                        resGiftQnty += commonUtilities.ConvertStringToDouble(customercursor.getString(21));
                        if (customercursor.getString(19).equals(getResources().getString(R.string.dtpsa_beleneer))) {
                            belAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(11));
                        }
                        if (customercursor.getString(19).equals(getResources().getString(R.string.dtpsa_daraa_tol))) {
                            daratolAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(11));
                        }
                        if (customercursor.getString(19).equals(getResources().getString(R.string.dtpsa_zeeleer))) {
                            zeeleerAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(11));
                        }
                        if (customercursor.getString(19).equals(getResources().getString(R.string.dtpsa_dansaar))) {
                            dansaarAmount += commonUtilities.ConvertStringToDouble(customercursor.getString(11));
                        }

                        // Dist amount and quantity add up on every such row, but the dist count
                        // goes up only when the document is first seen. A document whose first row
                        // has "NO" is therefore left out of resDistCount even if a later row
                        // qualifies.
                        if (!customercursor.getString(31).equals("NO")) {
                            if (countedDocNums.indexOf(customercursor.getString(0)) == -1) {
                                resDistCount++;
                            }
                            resDistAmount+=commonUtilities.ConvertStringToDouble(customercursor.getString(28));
                            resDistQnty+=commonUtilities.ConvertStringToDouble(customercursor.getString(26));
                        }

                        if (countedDocNums.indexOf(customercursor.getString(0)) == -1) {
                            countedDocNums.add(customercursor.getString(0));
                        }
                        DistributorTransSalesmanMoveOrder pendinform = new DistributorTransSalesmanMoveOrder(customercursor.getString(0),
                                customercursor.getString(2), customercursor.getString(3), customercursor.getString(4), customercursor.getString(5),
                                customercursor.getString(6), customercursor.getString(9), customercursor.getString(10),
                                customercursor.getString(11), customercursor.getString(13), customercursor.getString(15), customercursor.getString(16), customercursor.getString(17),
                                customercursor.getString(14), customercursor.getString(12),
                                customercursor.getString(19), customercursor.getString(18),
                                customercursor.getString(1), customercursor.getString(20), customercursor.getString(21), customercursor.getString(22),
                                customercursor.getString(23), customercursor.getString(7), customercursor.getString(24), customercursor.getString(26),
                                customercursor.getString(27), customercursor.getString(28), customercursor.getString(29), customercursor.getString(30),
                                customercursor.getString(31), customercursor.getString(32), customercursor.getString(33), customercursor.getString(34)

                        );
                        orderList.add(pendinform);
                        customercursor.moveToNext();
                    }

                }
                customercursor.close();
            }
        }
        TextView resultQntyView = (TextView) findViewById(R.id.orderresultqnty);
        TextView resultAmountView = (TextView) findViewById(R.id.orderresultamount);
        TextView trCargo = (TextView) findViewById(R.id.resulmovecargo);
        // The first footer line shows the row or document count; the next shows quantity and
        // amount, followed by the non-zero payment-type amounts.
        resultQntyView.setText(getResources().getString(R.string.text_ztoo) + " " + SetFormatView(resTug));
        String montext = "Тоо: " + commonUtilities.SetFormatView(resSum)+"; "+
                getResources().getString(R.string.dtpsad_dun) + " " + SetFormatView(resAmount) + ";\n";
        // strcnt counts the payment-type parts already shown, and a line break follows the second
        // one. With bel and zeeleer both above zero the break comes after zeeleer and none after
        // daratol. dansaar does not raise strcnt, so a break follows it only when exactly two
        // parts came before it.
        int strcnt=0;
        if (belAmount > 0) {
            montext += " " + getResources().getString(R.string.text_bel) + SetFormatView(belAmount) + "; ";
            strcnt++;
        }
        if (zeeleerAmount > 0) {
            montext += " " + getResources().getString(R.string.text_zeel) + SetFormatView(zeeleerAmount) + ";";
            strcnt++;
            if(strcnt==2){
                montext+="\n";
            }
        }
        if (daratolAmount > 0) {
            montext += " " + getResources().getString(R.string.text_daratol) + " " + SetFormatView(daratolAmount) + ";";
            strcnt++;
            if(strcnt==2){
                montext+="\n";
            }
        }
        if (dansaarAmount > 0) {
            montext += " " + getResources().getString(R.string.text_dt) + " " + SetFormatView(dansaarAmount);
            if(strcnt==2){
                montext+="\n";
            }
        }
        resultAmountView.setText(montext);
        // Shows totalCargo, the sum of column 23 times quantity as collected by the branch for
        // this vtype.
        trCargo.setText("Жин:"+SetFormatView(totalCargo));
        ImageView giftimage = (ImageView) findViewById(R.id.giftimage);
        TextView sgqnty = (TextView) findViewById(R.id.sumgiftqnty);
        TextView sgamount = (TextView) findViewById(R.id.sumgiftamount);
        // The gift icon and both gift totals show only when the total gift quantity is above zero;
        // otherwise the icon is hidden and the texts are emptied.
        if (resGiftQnty > 0) {
            giftimage.setVisibility(View.VISIBLE);
            sgamount.setText(getResources().getString(R.string.dtpsad_dun) + " " + SetFormatView(resGiftAmount) + ";");
            sgqnty.setText(getResources().getString(R.string.dtpsad_too) + " " + SetFormatView(resGiftQnty));
        } else {
            giftimage.setVisibility(View.GONE);
            sgamount.setText("");
            sgqnty.setText("");
        }

        TextView resultDistQntyView = (TextView) findViewById(R.id.orderresultqnty_dist);
        TextView resultDistAmountView = (TextView) findViewById(R.id.orderresultamount_dist);
        resultDistAmountView.setText("Тоо: " + commonUtilities.SetFormatView(resDistQnty) + "; " + getResources().getString(R.string.dtpsad_dun) + " " +
                commonUtilities.SetFormatView(resDistAmount)+";");
        resultDistQntyView.setText("Түг/нийт: " + commonUtilities.SetFormatView(resDistCount));

        database.close();
        // A new adapter is built on each call with orderList, vtype and sdate. orderList is
        // cleared and refilled by the next setData or download.
        listAdapter = new DistributorTransSalesmanMoveOrderListViewAdapter(DistributorTransSalesmanMoveOrderActivity.this, orderList, vtype, sdate);
        listView.setAdapter(listAdapter);

    }


    /**
     * Stores the rows from a finished download. When orderList has rows, the treasurer's rows from
     * startDate 00:00:00 through endDate 23:59:59 are deleted and every downloaded row is
     * inserted. Whether or not rows came back, it then flags the customer list for update, logs a
     * sync record and redraws. Storing must come first, because setData clears orderList.
     */
    public void updateSyncStatusUp() {
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        String updatecommand = "";

        if (orderList.size() > 0) {
            // The delete runs before the transaction starts and covers whole days, so the stored
            // rows in the chosen range are replaced by the downloaded rows.
            database.delete("distributorTransSalesmanMoveOrder", "docdatetime>=? and docdatetime<=? and treasurer_code=?",
                    new String[]{startDate + " 00:00:00", endDate + " 23:59:59", treasurerCode});

            HashMap<String, String> antList = new HashMap<String, String>();
            antList.clear();
            // One compiled statement with 39 parameters is reused for every row, and clearBindings
            // resets it each time. Some positions are fixed: 12 is treasurerCode, 13, 14, 26 and
            // 27 are "0", 21 and 25 are the dtpsa_uguij text, and 22 to 24 are "". bindString
            // rejects null, so each getter used must return a non-null string.
            SQLiteStatement insertUser = database.compileStatement(getResources().getString(R.string.dtpsa_ins_distributorTransSalesmanMoveOrder));
            // All inserts share one transaction, and setTransactionSuccessful followed by
            // endTransaction commits them together.
            database.beginTransaction();
            for (int i = 0; i < orderList.size(); i++) {
                insertUser.clearBindings();
                insertUser.bindString(1, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getDocnum());
                insertUser.bindString(2, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getDocdate());
                insertUser.bindString(3, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getDescr());
                insertUser.bindString(4, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getProduct_code());
                insertUser.bindString(5, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getUnit_code());
                insertUser.bindString(6, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getQnty());
                insertUser.bindString(7, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getPrice());
                insertUser.bindString(8, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getAmount());
                insertUser.bindString(9, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getCustomer_code());
                insertUser.bindString(10, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getSend_lat());
                insertUser.bindString(11, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getSend_lan());
                insertUser.bindString(12, treasurerCode);
                insertUser.bindString(13, "0");
                insertUser.bindString(14, "0");
                insertUser.bindString(15, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getPayment_type());
                insertUser.bindString(16, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getDocdatetime());
                insertUser.bindString(17, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getBillnumber());

                insertUser.bindString(18, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getDelivery_code());
                insertUser.bindString(19, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getGift_qnty());
                insertUser.bindString(20, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getGift_amount());

                insertUser.bindString(21, getResources().getString(R.string.dtpsa_uguij));
                insertUser.bindString(22, "");
                insertUser.bindString(23, "");
                insertUser.bindString(24, "");

                insertUser.bindString(25, getResources().getString(R.string.dtpsa_uguij));
                insertUser.bindString(26, "0");
                insertUser.bindString(27, "0");

                insertUser.bindString(28, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getDisplay_customer());
                insertUser.bindString(29, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getDisplay_unit());
                insertUser.bindString(30, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getDelivery_unit());
                insertUser.bindString(31, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getDelivery_qnty());
                insertUser.bindString(32, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getDelivery_price());
                insertUser.bindString(33, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getDelivery_amount());
                insertUser.bindString(34, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getDisplay_delivery_unit());
                insertUser.bindString(35, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getDelivery_send_time());
                insertUser.bindString(36, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getOrder_docnum());
                insertUser.bindString(37, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getGroup_code());
                insertUser.bindString(38, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getGroup_date());
                insertUser.bindString(39, ((DistributorTransSalesmanMoveOrder) orderList.get(i)).getLoandate());
                insertUser.execute();

            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        // Set to true on every call, including the no-data path.
        sessionManager.putBoolean("isupdatecustlist", true);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calobj = Calendar.getInstance();
        String strSync = df.format(calobj.getTime());
        // The sync record is made by appending quoted values to a statement prefix from resources:
        // timestamp, update label, group code (treasurerCode when none is stored), "8,1", 1, the
        // current epoch milliseconds, the IMEI ("0" when none is stored) and the treasurer code,
        // then ");".
        updatecommand = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + strSync + "','" + getResources().getString(R.string.appinfo_zahialga_update_txt) + " '," +
                "'" + sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode) + "','8,1',1," +
                "'" + System.currentTimeMillis() + "','" + sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "'," +
                "'" + sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
        // An SQL error here is only tracked under DM11, so the redraw and the success toast still
        // follow.
        try {
            database.execSQL(updatecommand);
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "DM11");
            e.printStackTrace();
        }

        database.close();
        // Month view is redrawn only after a month has been picked; otherwise the redraw uses the
        // same viewDate as the list on screen.
        if (viewTypeIndex == 2) {
            if (monthCondition != null) {
                setData(viewTypeIndex, monthCondition);
            }
        } else {
            setData(viewTypeIndex, viewDate);
        }
        // The text_get_info_suc toast appears at the top on both branches, so it also follows a
        // download that returned no rows.
        Toast toast2 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT);
        toast2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast2.show();
    }

}
