/*
 * Shows a payment totals report per customer for a chosen date range. onCreate fills the date
 * fields, loads customer and direction lists from the local SQLite database into parallel label
 * and code lists, and wires up the date pickers and buttons. The update button shows a progress
 * dialog and runs HttpAsyncTaskReportSalesmanInvNew, which posts the encrypted session string, the
 * dates and the selected codes to the report URL. onPostExecute parses the JSON reply into
 * reportlist and calls ViewDataSet, which rebinds the list view and writes the column totals. The
 * adapter receives reportlist itself as its row list.
 */
package garvovio.mspdt.distributormanager;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepPayTotActivity extends AppCompatActivity {
    /**
     * The four sum fields show the column totals written by ViewDataSet; bdate and edate hold the
     * range dates as text, which is sent to the server as it stands.
     */
    TextView edate,sumkre_first,sumdeb_flow,sumkre_last,bdate,accountnameview,sumkre_flow;
    DatePickerDialog datePickerDialog;
    ProgressDialog progressDialog;
    SessionManager session;
    String prefix = "DMG";
    //spinner
    Spinner customerspr;
    CommonUtilities utils;
    /**
     * customerlist holds spinner labels and customerarr holds the matching codes at the same
     * index, so a spinner position selects its code directly.
     */
    ArrayList customerlist = new ArrayList<>();//for spinnner
    ArrayList customerarr = new ArrayList<>();//for spinnner code array
    /**
     * RepPayTot rows filled by onPostExecute; each new adapter receives this same list object, not
     * a copy.
     */
    ArrayList reportlist = new ArrayList<>();//for list view
    /**
     * directionlist holds labels and directionarr holds codes; only directionarr is read later,
     * and only its first entry.
     */
    ArrayList directionlist = new ArrayList<>();//for spinner
    ArrayList directionarr = new ArrayList<>();//for spinner direction code arr

    ListView reportlv;
    RepPayTotAdapter adapter;

    /**
     * Builds a new adapter on every call so row clicks get the current date range, then sums the
     * four amount columns over all rows. For example, rows with kre_first "100" and "50" give 150,
     * which SetFormatView0 formats. accountnameview is cleared first and then overwritten for each
     * row, so it ends with the acc of the last row, or stays empty when there are no rows.
     */
    public void ViewDataSet(){
        adapter = new RepPayTotAdapter(this, reportlist);
        adapter.setTextFieldDate(bdate.getText().toString(),edate.getText().toString());
        reportlv.setAdapter(adapter);
        accountnameview.setText("");
        double kre_first = 0;
        double deb_flow = 0;
        double kre_flow = 0;
        double kre_last = 0;
        for(int i=0;i<reportlist.size();i++){
            kre_first = kre_first+ utils.ConvertStringToDouble(((RepPayTot) reportlist.get(i)).getkre_first());
            deb_flow = deb_flow+ utils.ConvertStringToDouble(((RepPayTot) reportlist.get(i)).getdeb_flow());
            kre_flow = kre_flow+ utils.ConvertStringToDouble(((RepPayTot) reportlist.get(i)).getkre_flow());
            kre_last = kre_last+ utils.ConvertStringToDouble(((RepPayTot) reportlist.get(i)).getkre_last());
            accountnameview.setText(((RepPayTot) reportlist.get(i)).getacc());
        }
        // With no rows the totals are blanked rather than shown as zero, so an empty reply clears
        // the figures from a previous request.
        if(reportlist.size()>0){
            sumkre_first.setText(utils.SetFormatView0(kre_first));
            sumdeb_flow.setText(utils.SetFormatView0(deb_flow));
            sumkre_flow.setText(utils.SetFormatView0(kre_flow));
            sumkre_last.setText(utils.SetFormatView0(kre_last));
        }else{
            sumkre_first.setText("");
            sumdeb_flow.setText("");
            sumkre_flow.setText("");
            sumkre_last.setText("");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = SessionManager.getInstance(this,getResources().getString(R.string.session_PREF_NAME));
        utils = new CommonUtilities();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_rep_pay_tot);
        // Records this activity as the currently open one in a static field on MainActivity.
        MainActivity.curopenactivity=this;
        // today is formatted as yyyy-MM-dd, the same text form that the date pickers write.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String today = formatter.format(currentTime);

        // These two session flags are reset every time this screen is created: editing on, mobile
        // data off.
        session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
        session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);

        edate = (TextView) findViewById(R.id.edate);
        bdate = (TextView) findViewById(R.id.bdate);
        customerspr = (Spinner) findViewById(R.id.customerspr);
        sumkre_first = (TextView) findViewById(R.id.sumkre_first);
        sumdeb_flow = (TextView) findViewById(R.id.sumdeb_flow);
        sumkre_flow = (TextView) findViewById(R.id.sumkre_flow);
        sumkre_last = (TextView) findViewById(R.id.sumkre_last);
        accountnameview = (TextView) findViewById(R.id.accountname);
        reportlv = (ListView) findViewById(R.id.reportlistviewinv);

        // The start date comes from utils.GetPrevNextDay(0,14) and the end date is today.
        bdate.setText(utils.GetPrevNextDay(0,14));
        edate.setText(today);




        // Both lookups below are filtered by the logged-in group code read from the session.
        String groupcode = session.getString(getResources().getString(R.string.loginPrefs_groupcode),"");
        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
        SQLiteDatabase sqldb = db.getWritableDatabase();
        //for spinner
        Cursor cursor;
        cursor = sqldb.rawQuery(getResources().getString(R.string.appinfo_map_sql_distributor_shop_list2), new String[]{groupcode});
        customerlist = new ArrayList<>();//for spinnner
        customerarr = new ArrayList<>();
        customerlist.clear();
        customerarr.clear();
        // Index 0 is a fixed label paired with an empty code, which keeps labels and codes aligned
        // by index; the adapter's filter compares against the lower-case form of the same word.
        customerlist.add("Бүгд");
        customerarr.add("");
        // The cursor is moved to the first row before the count check; with zero rows the loop is
        // skipped and only the placeholder remains. Each label joins columns 0 and 1 with a
        // hyphen, and the code is column 0.
        if(cursor != null){
            cursor.moveToFirst();
            if(cursor.getCount()>0){
                while (!cursor.isAfterLast()) {
                    customerlist.add(cursor.getString(0)+"-"+cursor.getString(1));
                    customerarr.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        // Direction labels use columns 0 and 2 and the code is column 0; no placeholder is added,
        // so directionarr is empty when this query returns no rows.
        cursor = sqldb.rawQuery(getResources().getString(R.string.login_sql_sel_directioninfo), new String[]{groupcode});
        directionlist = new ArrayList<>();//for spinner
        directionarr = new ArrayList<>();
        directionlist.clear();
        directionarr.clear();
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    directionlist.add(cursor.getString(0)+"-"+cursor.getString(2));
                    directionarr.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        // Closed only after both cursors have been read and closed.
        sqldb.close();


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, customerlist);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        customerspr.setAdapter(dataAdapter);
        // Starts on the placeholder entry.
        customerspr.setSelection(0);

        Button backbutton = (Button) findViewById(R.id.backbuttoninvtoryrep);
        Button updatebutton = (Button) findViewById(R.id.updatebutton);

        bdate.setOnClickListener(new View.OnClickListener() {

            // The picker always opens on the current date, not on the date already shown in the
            // field.
            @Override
            public void onClick(View v) {
                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                // Launch Date Picker Dialog
                datePickerDialog = new DatePickerDialog(RepPayTotActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int day) {
                                // Display Selected date in Edittext
                                String month2 = String.valueOf(month+1);
                                String day2 = String.valueOf(day);
                                if(month+1<10){
                                    month2 = "0"+String.valueOf(month+1);
                                }if(day<10){
                                    day2 = "0"+String.valueOf(day);
                                }
                                bdate.setText(year + "-" + month2 + "-" + day2);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        edate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                // Launch Date Picker Dialog
                datePickerDialog = new DatePickerDialog(RepPayTotActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int day) {
                                // Display Selected date in Edittext
                                String month2 = String.valueOf(month+1);
                                String day2 = String.valueOf(day);
                                if(month+1<10){
                                    month2 = "0"+String.valueOf(month+1);
                                }if(day<10){
                                    day2 = "0"+String.valueOf(day);
                                }
                                edate.setText(year + "-" + month2 + "-" + day2);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        backbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updatebutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismiss Dialog
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(RepPayTotActivity.this);
                progressDialog.setMessage(getResources().getString(R.string.txt_downloadreport));
                progressDialog.setIndeterminate(false);
                // The dialog is cancelable, so the user can close it while the request keeps
                // running; onPostExecute checks isShowing before it dismisses.
                progressDialog.setCancelable(true);
                progressDialog.show();

                GetSessionData getSessionData = new GetSessionData();
                // The URL is the session's base URL followed by the report path from
                // GetSessionData.reportpaytot(), passed through utils.GetStringData.
                new HttpAsyncTaskReportSalesmanInvNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + utils.GetStringData(getSessionData.reportpaytot()));

            }
        });




    }

    /**
     * Sends the report request off the main thread and returns the raw response body; parsing and
     * all UI updates happen in onPostExecute on the main thread.
     */
    public class HttpAsyncTaskReportSalesmanInvNew extends AsyncTask<String, Void, String> {

        /**
         * Replaced in doInBackground by a client with five-minute timeouts before the call is
         * made.
         */
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {
            MyCrypto myCrypto;
            GetSessionData getSessionData = new GetSessionData();


            // Gathers device, user, location and session values from the session, with
            // empty-string or 0 defaults for keys that are not set.
            String buiddevice = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String DEVICEID = utils.getToken(3);
            String usernamemain = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String IMEI = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String LAT = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String LAN = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String version = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String appid = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String sessionid = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String timesetid = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String EmpCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String trackname = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            int TrackStationStatus = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);
            // getstrlogin combines these values into one string, which is then encrypted and
            // hex-encoded.
            String rowdata = getSessionData.getstrlogin(buiddevice, DEVICEID, usernamemain,
                    IMEI, LAT, LAN, version, appid, sessionid,
                    timesetid, EmpCode, trackname, TrackStationStatus);
            myCrypto = new MyCrypto(RepPayTotActivity.this);
            // Starts as the plain string, so if encryption throws, the unencrypted value is sent
            // and the exception is reported through AppController with tag L5.
            String encrowdata = rowdata;
            try {
                encrowdata = myCrypto.bytesToHex(myCrypto.encrypt(rowdata));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L5");
            }


            RequestBody formBody;
            // The form carries the dates as currently shown in the text fields, the first
            // direction code and the customer code at the spinner's selected position, which is
            // the empty code for the placeholder. directionarr.get(0) requires the direction query
            // to have returned at least one row.
            formBody = new FormBody.Builder()
                    .add("senddata",encrowdata)
                    .add("date1",bdate.getText().toString())
                    .add("date2",edate.getText().toString())
                    .add("direction_code", (String)directionarr.get(0))
                    .add("customer", (String)customerarr.get(customerspr.getSelectedItemPosition()))
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username),""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .build();
            // noCache tells OkHttp not to answer this POST from a cached response.
            final Request request = new Request.Builder()
                    .url(params[0])

                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            String responses = "";
            try {
                // Any failure here, including a timeout after five minutes, leaves responses
                // empty, and onPostExecute turns that into error 101.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(5, TimeUnit.MINUTES);
                builder.readTimeout(5, TimeUnit.MINUTES);
                builder.writeTimeout(5,TimeUnit.MINUTES);
                client = builder.build();
                Response response = client.newCall(request).execute();
                // The body is read fully into a string and then closed.
                responses = response.body().string();
                response.body().close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return responses;
        }

        @Override
        protected void onPostExecute(String json) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            JSONArray array = null;
            JSONObject jsonObject;
            // errorcode starts at 100, the success code, and becomes 101 for an empty response. If
            // the JSON parses but lacks the errorcode or hand key, the exception leaves array null
            // and the no-data path runs.
            int errorcode = 100;
            String Message = "";
            if (json.equals("")) {
                errorcode = 101;
                Message = String.valueOf(errorcode);
            } else {
                try {
                    jsonObject = new JSONObject(json);
                    errorcode = utils.ConvertStringToInteger(jsonObject.getString("errorcode"));
                    array = jsonObject.getJSONArray("hand");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Cleared for every outcome, so ViewDataSet never shows rows from an earlier request.
            reportlist.clear();
            // Sets the process-wide default locale from the text_en resource before the rows are
            // parsed and formatted.
            Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
            if (array != null) {
                // Rows are filled only when errorcode is 100 and a hand array exists; any other
                // code shows the no-data message over an empty list.
                if(errorcode == 100){//successfull
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            // A row missing any of the eight keys throws and is skipped, and the
                            // remaining rows are still added.
                            RepPayTot RepPayTotobj = new RepPayTot(
                                    array.getJSONObject(i).getString("acc"),
                                    array.getJSONObject(i).getString("account"),
                                    array.getJSONObject(i).getString("customer"),
                                    array.getJSONObject(i).getString("cust"),
                                    array.getJSONObject(i).getString("kre_first"),
                                    array.getJSONObject(i).getString("deb_flow"),
                                    array.getJSONObject(i).getString("kre_flow"),
                                    array.getJSONObject(i).getString("kre_last")
                                    );
                            reportlist.add(RepPayTotobj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Also runs when the array is empty, which blanks the totals.
                    ViewDataSet();
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                }else{
                    ViewDataSet();
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodatatxt), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                }
            }else{
                ViewDataSet();
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodatatxt), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
