/*
 * Shows a salesman's distribution history for a chosen date range, read from the local
 * distributor_distribution_history table. On create, both date fields default to the intent's
 * viewdate or today, and setData lists the stored rows for the login's treasurer code and that
 * range, adding up their totals. The search button, when online, posts the login payload and date
 * range to the server. onPostExecute passes a reply with errorcode 100 to StoreHistory, which
 * replaces that range's rows in one transaction, and then setData rebuilds the list. Offline or
 * after a failed download, the list is rebuilt from whatever is already stored, and a toast
 * reports the outcome.
 */
package garvovio.mspdt.distributormanager;

import android.app.DatePickerDialog;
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
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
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

/**
 * Distribution history for a date range: downloads the salesman's past distributions into
 * distributor_distribution_history and lists them with DistributorDistributionHistoryAdapter, whose
 * row actions reprint them or open DistributorDistributionHistoryViewActivity.
 */
public class DistributorDistributionHistoryActivity extends AppCompatActivity {
    /** Columns written from a downloaded row, in the order of the history INSERT; each is read from the JSON key of the same name. */
    static final String[] HISTORY_COLUMNS = {"docnum", "billnumber", "docdate", "descr", "product_code", "display_product", "unit_code", "qnty", "price",
            "amount", "customer_code", "custname", "send_lat", "send_lan", "treasurer_code", "display_to_treasurer", "payment_type", "sales", "docdatetime",
            "dqnty", "dprice", "damount", "ddocdate", "tcode", "confirmed", "confirmedtime", "order_docnum", "horgodol", "horgodol_value", "send_time",
            "group_date", "group_code", "rownum", "gift_qnty", "gift_amount", "billid", "qrData", "lottery", "billtype", "is_gps", "is_card",
            "discount_payment", "discount_payment_amount", "discount_order", "discount_order_amount", "loandate", "display_delivery", "display_unit",
            "customer_ttd", "payable_amount", "cargo_weight", "cargo_weight_amount"};
    /**
     * Preferences wrapper, fetched as a shared instance in onCreate, that supplies the treasurer
     * code, base URL, version and every login value sent with the download.
     */
    SessionManager session;
    CommonUtilities utilities;
    EditText startDateField, endDateField, customerField;
    ListView listView;
    DistributorDistributionHistoryAdapter adapter;
    ArrayList<DistributorTransSalesmanDistributionHistory> historyList = new ArrayList<DistributorTransSalesmanDistributionHistory>();
    /**
     * Login's treasurer code, read once in onCreate and "" if unset; it filters the setData query
     * and the StoreHistory delete, and it overrides the tcode column of every inserted row.
     */
    String treasurerCode;
    /**
     * Created and shown by the download task, then dismissed in onPostExecute.
     */
    private ProgressDialog progressDialog;
    /**
     * elapsedRealtime of the last search tap that went through; a tap within 1000 ms of it is
     * dropped.
     */
    private long lastClickTime = 0;
    /**
     * Set by StoreHistory, true only after its transaction was marked successful; onPostExecute
     * reads it to choose the success message.
     */
    private boolean historyStored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default locale for the whole process from a resource string before the layout
        // and formatting on this screen run.
        Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
        setContentView(R.layout.activity_distributor_distribution_history);
        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        utilities = new CommonUtilities();
        treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        // Records this screen in MainActivity's static field for the open activity.
        MainActivity.curopenactivity = this;
        ((MaterialToolbar) findViewById(R.id.toolbar)).setTitle(getResources().getString(R.string.layout_opt_tuugelthistory));

        // With no viewdate extra, both fields start on utilities.getDate(), so the first range
        // covers a single day.
        String viewDate = getIntent().getStringExtra("viewdate");
        if (viewDate == null) viewDate = utilities.getDate();
        startDateField = (EditText) findViewById(R.id.startdate);
        endDateField = (EditText) findViewById(R.id.enddate);
        startDateField.setText(viewDate);
        endDateField.setText(viewDate);
        // Zero-padded yyyy-MM-dd text with Locale.US digits sorts in date order, which the BETWEEN
        // range in setData relies on, since it compares these strings.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // One listener serves both date fields; the clicked view is the field that receives the
        // picked date.
        View.OnClickListener datePick = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Calendar now = Calendar.getInstance();
                // The picker always opens on today, not on the date already in the field.
                new DatePickerDialog(DistributorDistributionHistoryActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                        Calendar picked = Calendar.getInstance();
                        // monthOfYear from the picker is 0-based, like Calendar's month field, so
                        // it passes through unchanged.
                        picked.set(year, monthOfYear, dayOfMonth);
                        ((EditText) view).setText(dateFormatter.format(picked.getTime()));
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
            }
        };
        // TYPE_NULL keeps the soft keyboard away, so the dates change only through the picker.
        startDateField.setInputType(InputType.TYPE_NULL);
        endDateField.setInputType(InputType.TYPE_NULL);
        startDateField.setOnClickListener(datePick);
        endDateField.setOnClickListener(datePick);

        listView = (ListView) findViewById(R.id.listviewselectproduct);
        customerField = (EditText) findViewById(R.id.custname);
        customerField.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // adapter stays null until the first setData call, so text typed earlier is
                // ignored here but applied by setData.
                if (adapter != null) adapter.filterByCust(cs.toString());
            }

            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        // Re-reads only the local table for the current range; nothing is downloaded.
        findViewById(R.id.mainsearchb).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setData();
            }
        });
        findViewById(R.id.searchb).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same 1000 ms guard as elsewhere, so a double tap cannot start two downloads.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
                    GetSessionData getSessionData = new GetSessionData();
                    // The URL is the stored base URL (or "") followed by the path GetStringData
                    // returns for the history request.
                    new HttpAsyncTaskHistoryDownload().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
                            + utilities.GetStringData(getSessionData.getdistributorDistributionhistory()));
                } else {
                    // Without a connection, the stored rows are listed and a no-connection toast
                    // is shown.
                    setData();
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_nointernetconnectiont), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                }
            }
        });
        // The date-range report of distribution history.
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(DistributorDistributionHistoryActivity.this, DistributionHistoryViewActivity.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        });
        findViewById(R.id.itemsetupbutton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Lists what is already stored for the initial range before any download.
        setData();
    }

    /**
     * Reads a column as text; both a column missing from the result and a NULL value give "", so
     * no constructor argument below is null.
     */
    private static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        String value = index < 0 ? null : cursor.getString(index);
        return value == null ? "" : value;
    }

    /**
     * Lists the stored history rows of the date range and shows their totals.
     */
    public void setData() {
        // Starts from an empty list, and every total starts at zero, on each call.
        historyList.clear();
        double amount = 0, deliveredQnty = 0, deliveredAmount = 0, giftQnty = 0, giftAmount = 0;
        // A document can span several rows, so the document count uses distinct docnum values;
        // rows with docnums A, A, B count as 2.
        HashSet<String> documents = new HashSet<String>();
        SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
        // The base SELECT comes from a string resource using alias h; the appended filter keeps
        // this login's rows inside the inclusive range, ordered by date then document. A start
        // date later than the end date matches no rows.
        Cursor c = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_distributor_distribution_history)
                        + " WHERE h.tcode=? AND h.docdate BETWEEN ? AND ? ORDER BY h.docdate, h.docnum",
                new String[]{treasurerCode, startDateField.getText().toString(), endDateField.getText().toString()});
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            // c.getPosition() gives each entry its 0-based index in the result; the constructor's
            // parameter order must match this argument list exactly, including the "" fillers and
            // the columns passed twice.
            historyList.add(new DistributorTransSalesmanDistributionHistory(c.getPosition(), text(c, "docnum"), text(c, "billnumber"), text(c, "docdate"),
                    text(c, "descr"), text(c, "product_code"), text(c, "display_product"), text(c, "unit_code"), text(c, "qnty"), text(c, "price"),
                    text(c, "amount"), text(c, "customer_code"), text(c, "custname"), text(c, "send_lat"), text(c, "send_lan"), text(c, "treasurer_code"),
                    text(c, "display_to_treasurer"), text(c, "payment_type"), text(c, "sales"), text(c, "docdatetime"), text(c, "isShow"), text(c, "dqnty"),
                    text(c, "dunit_code"), text(c, "dprice"), text(c, "damount"), text(c, "ddocdate"), text(c, "isnewsale"), text(c, "tcode"),
                    text(c, "confirmed"), text(c, "confirmedtime"), text(c, "downloadtime"), text(c, "order_docnum"), text(c, "horgodol"),
                    text(c, "horgodol_value"), text(c, "send_time"), text(c, "group_date"), text(c, "group_code"), text(c, "rownum"), text(c, "gift_qnty"),
                    text(c, "gift_amount"), text(c, "billid"), text(c, "qrData"), text(c, "lottery"), text(c, "billtype"), text(c, "is_gps"), text(c, "is_card"),
                    utilities.ConvertStringToDouble(text(c, "discount_payment")), utilities.ConvertStringToDouble(text(c, "discount_payment_amount")),
                    utilities.ConvertStringToDouble(text(c, "discount_order")), utilities.ConvertStringToDouble(text(c, "discount_order_amount")),
                    text(c, "loandate"), text(c, "equivalent_qnty"), text(c, "package_qnty"), text(c, "to_treasurer_code"), text(c, "send_docnum"),
                    text(c, "display_delivery"), text(c, "product_rownum"), text(c, "costprice"), text(c, "costamount"), text(c, "display_unit"),
                    text(c, "display_delivery_unit"), text(c, "gift_price"), text(c, "stock_name"), text(c, "customer_ttd"), text(c, "payable_amount"),
                    text(c, "package_gift_qnty"), text(c, "cargo_weight"), text(c, "cargo_weight_amount"), text(c, "discount_percent"), text(c, "discount_amount"),
                    text(c, "product_expiry_date"), text(c, "display_phone"), text(c, "display_accountnumber"), "", text(c, "display_to_treasurer"), text(c, "dunit_code"),
                    text(c, "dqnty"), text(c, "dprice"), text(c, "damount"), text(c, "confirmedtime"), text(c, "category_code"), text(c, "direction_code"), "", "", "", "", ""));
            documents.add(text(c, "docnum"));
            // Each row adds its amount, delivered quantity, delivered amount, gift quantity and
            // gift amount to the running totals.
            amount += utilities.ConvertStringToDouble(text(c, "amount"));
            deliveredQnty += utilities.ConvertStringToDouble(text(c, "dqnty"));
            deliveredAmount += utilities.ConvertStringToDouble(text(c, "damount"));
            giftQnty += utilities.ConvertStringToDouble(text(c, "gift_qnty"));
            giftAmount += utilities.ConvertStringToDouble(text(c, "gift_amount"));
        }
        c.close();
        db.close();
        ((TextView) findViewById(R.id.orderresultqnty)).setText(getResources().getString(R.string.p_text_reportdocnum) + documents.size());
        ((TextView) findViewById(R.id.orderresultamount)).setText(getResources().getString(R.string.dtpsa_niitdun) + utilities.SetFormatView(amount));
        ((TextView) findViewById(R.id.orderresultqnty_dist)).setText(getResources().getString(R.string.dtpsad_tugeelt_too) + " " + utilities.SetFormatView(deliveredQnty));
        ((TextView) findViewById(R.id.orderresultamount_dist)).setText(getResources().getString(R.string.p_text_tolsondun) + " " + utilities.SetFormatView(deliveredAmount));
        ((TextView) findViewById(R.id.resuldist)).setText(startDateField.getText().toString() + " - " + endDateField.getText().toString());
        // The gift image and both gift labels depend only on the gift quantity total, so a gift
        // amount with zero quantity stays hidden.
        findViewById(R.id.giftimage).setVisibility(giftQnty > 0 ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.sumgiftqnty)).setText(giftQnty > 0 ? getResources().getString(R.string.dtpsad_too) + " " + utilities.SetFormatView(giftQnty) : "");
        ((TextView) findViewById(R.id.sumgiftamount)).setText(giftQnty > 0 ? getResources().getString(R.string.dtpsad_dun) + " " + utilities.SetFormatView(giftAmount) : "");
        // A new adapter replaces the old one on every call, so the customer filter is applied
        // again to keep the typed text in effect.
        adapter = new DistributorDistributionHistoryAdapter(this, historyList, 0);
        listView.setAdapter(adapter);
        if (customerField.getText().length() > 0) adapter.filterByCust(customerField.getText().toString());
    }

    /**
     * Replaces the stored history of the date range with the downloaded rows ("distlist").
     */
    public void StoreHistory(JSONArray rows) {
        // Opens its own writable connection; the delete and all inserts share one transaction.
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        // Reset first, so an exception below leaves it false.
        historyStored = false;
        db.beginTransaction();
        try {
            // Deletes exactly the rows setData lists for this range, so rows the server no longer
            // returns also disappear locally.
            db.delete("distributor_distribution_history", "tcode=? AND docdate BETWEEN ? AND ?",
                    new String[]{treasurerCode, startDateField.getText().toString(), endDateField.getText().toString()});
            // The INSERT comes from a string resource and must have one placeholder per
            // HISTORY_COLUMNS entry, in the same order.
            SQLiteStatement insert = db.compileStatement(getResources().getString(R.string.appinfo_sql_ins_distributor_distribution_history));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                // Clears the previous row's values before binding this one.
                insert.clearBindings();
                for (int k = 0; k < HISTORY_COLUMNS.length; k++) {
                    // Placeholders are 1-based, so column k binds at k+1; a key missing from the
                    // JSON row binds "", never NULL.
                    insert.bindString(k + 1, row.optString(HISTORY_COLUMNS[k], ""));
                }
                // The rows belong to this login, as the detail and print queries expect.
                insert.bindString(Arrays.asList(HISTORY_COLUMNS).indexOf("tcode") + 1, treasurerCode);
                insert.execute();
            }
            // Reached only if every row was inserted; a JSONException or SQLException skips it, so
            // endTransaction rolls back the delete as well and the old rows stay.
            db.setTransactionSuccessful();
            historyStored = true;
        } catch (JSONException | SQLException e) {
            // Reported under the tag DH1 before the rollback below.
            AppController.getInstance().trackException(e, "DH1");
            e.printStackTrace();
        }
        // Runs on both paths and commits only when setTransactionSuccessful ran.
        db.endTransaction();
        db.close();
    }

    /**
     * Posts the request for the date range in the fields on a background thread, then stores the
     * reply and refreshes the list on the UI thread.
     */
    private class HttpAsyncTaskHistoryDownload extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(DistributorDistributionHistoryActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_downloadwait_txt));
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            GetSessionData getSessionData = new GetSessionData();
            // Login payload built from session values, CommonUtilities.getToken(3) and the stored
            // version number, which defaults to 0.
            String sendData = getSessionData.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), CommonUtilities.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            try {
                // The payload is sent as the hex of the bytes MyCrypto returns.
                sendData = MyCrypto.bytesToHex(new MyCrypto(DistributorDistributionHistoryActivity.this).encrypt(sendData));
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "L5");
                e.printStackTrace();
            }
            // Form fields are the payload, user name, employee code, stored token, and date1 and
            // date2 holding the inclusive range.
            FormBody body = new FormBody.Builder()
                    .add("senddata", sendData)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("date1", startDateField.getText().toString())
                    .add("date2", endDateField.getText().toString())
                    .build();
            String result = "";
            try {
                // Connect, read and write each time out after one minute.
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).build();
                // noCache asks for a fresh response; urls[0] is the full URL built in the search
                // handler.
                Response response = client.newCall(new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(body).build()).execute();
                result = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a failed body read, leaves result null, which
                // onPostExecute reports as no connection.
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The message defaults to no connection when result is null and to no data otherwise;
            // it becomes success only after the rows are stored.
            String message = getResources().getString(result == null ? R.string.txt_nointernetconnectiont : R.string.text_download_nodatatxt);
            try {
                // A null result is parsed as "", which throws JSONException and keeps the
                // no-connection message.
                JSONObject reply = new JSONObject(result == null ? "" : result);
                // Only errorcode 100 counts as success; any other code stores nothing and keeps
                // the no-data message.
                if (utilities.ConvertStringToInteger(reply.getString("errorcode")) == 100) {
                    StoreHistory(reply.getJSONArray("distlist"));
                    // historyStored is false when StoreHistory rolled back, so the no-data message
                    // stays.
                    if (historyStored) message = getResources().getString(R.string.text_get_info_suc);
                }
            } catch (JSONException e) {
                // Reported under the tag DH2; the list is still rebuilt below.
                AppController.getInstance().trackException(e, "DH2");
                e.printStackTrace();
            }
            // The list is rebuilt in every case, so it shows whatever the table now holds for the
            // range.
            setData();
            Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }
}
