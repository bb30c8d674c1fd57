/*
 * Shows a payment detail report for a date range and an optional customer, fetched from a server
 * and listed with totals. On creation the screen fills its date fields from the intent or from
 * defaults, and loads the customer spinner from the local database. It then wires date pickers and
 * two buttons. Pressing update, or arriving with isUpdate set to "yes", starts
 * HttpAsyncTaskReportSalesmanInvNew. That task reads the dates and customer on the main thread,
 * posts them with an encrypted session header, parses the JSON rows into reportItems and calls
 * ViewDataSet to rebuild the list and the summary lines.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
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

public class ReportPayDetActivity extends AppCompatActivity {

    SessionManager session;
    String appCode = "DMG";
    ProgressDialog progressDialog;
    DatePickerDialog datePickerDialog;
    TextView edateView;
    TextView bdateView;
    Spinner customerSpinner;
    TextView debFirstText,summaryText;
    /**
     * Parallel lists: index i of customerNames is the spinner label for the code at index i of
     * customerCodes, so both must always be added to together.
     */
    ArrayList customerNames = new ArrayList();
    ArrayList customerCodes = new ArrayList();
    ReportPayDetAdapter reportAdapter;
    /**
     * Shared between the task that fills it and ViewDataSet; the adapter holds this same list
     * object, not a copy.
     */
    ArrayList<ReportPayDet> reportItems = new ArrayList<ReportPayDet>();
    ListView reportListView;
    String startDate;
    String endDate;
    String custCode;
    String custName;
    String isUpdate;
    CommonUtilities utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        utils = new CommonUtilities();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.activity_report_pay_det);
        MainActivity.curopenactivity = this;

        //extract data from intent
        Intent intent = getIntent();
        startDate = intent.getStringExtra("date1");
        endDate = intent.getStringExtra("date2");
        custCode = intent.getStringExtra("custcode");
        custName = intent.getStringExtra("custname");
        // Intent extras; the date and customer extras are compared with "" below, so callers pass
        // empty strings rather than leaving them out.
        isUpdate = intent.getStringExtra("isUpdate");

        if(isUpdate == null ){
            isUpdate = "no";
        }


        Date date = new Date();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = dateformat.format(date);

        // Marks the session as editable and mobile data as disabled each time this screen opens.
        session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
        session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);

        edateView = (TextView) findViewById(R.id.edate);
        bdateView = (TextView) findViewById(R.id.bdate);
        customerSpinner = (Spinner)findViewById(R.id.customerspr);
        debFirstText = (TextView) findViewById(R.id.deb_firsttxt);
        summaryText = (TextView) findViewById(R.id.summarys);

        reportListView = (ListView) findViewById(R.id.reportlistviewinv);



        // An empty start date falls back to a value computed by utils.GetPrevNextDay, and an empty
        // end date falls back to today in yyyy-MM-dd.
        if(!startDate.equals("")) {
            bdateView.setText(startDate);
        } else {
            bdateView.setText(utils.GetPrevNextDay(0,14));
        }

        if(!endDate.equals("")) {
            edateView.setText(endDate);
        } else {
            edateView.setText(currentDate);
        }

        // customer list
        String[] arglist = new String[1];
        arglist[0] = session.getString(getResources().getString(R.string.loginPrefs_groupcode), "");
        DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        // Customer rows for the logged-in group; column 0 is the code and column 1 the name, shown
        // as "code-name".
        Cursor cursorCustomers = sqLiteDatabase.rawQuery(getResources().getString(R.string.appinfo_map_sql_distributor_shop_list2), arglist);

        customerNames = new ArrayList();
        customerCodes = new ArrayList();

        if (cursorCustomers != null) {
            cursorCustomers.moveToFirst();
            customerNames.clear();
            customerCodes.clear();

            // A blank first entry with a blank code lets the report run for no specific customer;
            // selecting position 0 sends an empty customer code.
            customerNames.add("");
            customerCodes.add("");

            if (cursorCustomers.getCount() > 0) {
                while (cursorCustomers.isAfterLast() == false) {
                    customerNames.add(cursorCustomers.getString(0) + "-" + cursorCustomers.getString(1));
                    customerCodes.add(cursorCustomers.getString(0));
                    cursorCustomers.moveToNext();
                }
            }

            cursorCustomers.close();
        }

        sqLiteDatabase.close();

        ArrayAdapter myCustomerAdapter = new ArrayAdapter(ReportPayDetActivity.this, android.R.layout.simple_spinner_item, customerNames);
        myCustomerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        customerSpinner.setAdapter(myCustomerAdapter);
        if(!custCode.equals("")){
            // A customer passed in that is not in the local list is appended with its passed name,
            // so it can still be selected and sent.
            if(customerCodes.indexOf(custCode) < 0){
                customerCodes.add(custCode);
                customerNames.add(custName);
                myCustomerAdapter.notifyDataSetChanged();
                customerSpinner.setSelection(customerCodes.indexOf(custCode));
            }else{
                customerSpinner.setSelection(customerCodes.indexOf(custCode));
            }

        }else{
            customerSpinner.setSelection(0);
        }

        //Button
        Button bButton = (Button)findViewById(R.id.backbuttoninvtoryrep);
        Button uButton = (Button)findViewById(R.id.updatebutton);

        bdateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                // The names are crossed: mDayIndex holds the year and mYearIndex the day of month,
                // and they are passed as year, month, day, so the picker opens on today.
                int mYearIndex = c.get(Calendar.DAY_OF_MONTH);
                int mMonthIndex = c.get(Calendar.MONTH);
                int mDayIndex = c.get(Calendar.YEAR);

                datePickerDialog = new DatePickerDialog(ReportPayDetActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {

                        // DatePicker months are zero-based, so 1 is added; month and day are
                        // zero-padded to two digits, so month index 0 and day 7 give "-01-07",
                        // matching the yyyy-MM-dd text used elsewhere.
                        String monthstring = String.valueOf((month+1));
                        if((month+1)<10){
                            monthstring = "0"+String.valueOf((month+1));
                        }

                        String daystring = String.valueOf((day));
                        if(day<10){
                            daystring = "0"+String.valueOf((day));
                        }

                        bdateView.setText(year + "-" + monthstring + "-" + daystring);
                    }
                }, mDayIndex, mMonthIndex, mYearIndex);

                datePickerDialog.show();

            }
        });

        edateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                int mYearIndex = c.get(Calendar.DAY_OF_MONTH);
                int mMonthIndex = c.get(Calendar.MONTH);
                int mDayIndex = c.get(Calendar.YEAR);

                datePickerDialog = new DatePickerDialog(ReportPayDetActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {

                        String monthstring = String.valueOf((month+1));
                        if((month+1)<10){
                            monthstring = "0"+String.valueOf((month+1));
                        }

                        String daystring = String.valueOf((day));
                        if(day<10){
                            daystring = "0"+String.valueOf((day));
                        }

                        edateView.setText(year + "-" + monthstring + "-" + daystring);
                    }
                }, mDayIndex, mMonthIndex, mYearIndex);

                datePickerDialog.show();
            }
        });

        bButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        uButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses any dialog still showing so that only one progress dialog is on screen
                // when requests are repeated.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(ReportPayDetActivity.this);
                progressDialog.setMessage(ReportPayDetActivity.this.getResources().getString(R.string.txt_downloadreport));
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(true);
                progressDialog.show();

                GetSessionData senDataHeader = new GetSessionData();
                // The URL is the stored base URL plus the report path from GetSessionData, passed
                // through utils.GetStringData.
                new HttpAsyncTaskReportSalesmanInvNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+utils.GetStringData(senDataHeader.reportpaydet()));
            }
        });

         // Arriving with isUpdate "yes" loads the report at once, exactly as a press of the update
         // button would.
         if(isUpdate.equals("yes")){
             if (progressDialog != null && progressDialog.isShowing()) {
                 progressDialog.dismiss();
             }
             progressDialog = new ProgressDialog(ReportPayDetActivity.this);
             progressDialog.setMessage(ReportPayDetActivity.this.getResources().getString(R.string.txt_downloadreport));
             progressDialog.setIndeterminate(false);
             progressDialog.setCancelable(true);
             progressDialog.show();

             GetSessionData senDataHeader = new GetSessionData();
             new HttpAsyncTaskReportSalesmanInvNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+utils.GetStringData(senDataHeader.reportpaydet()));

         }

    }

    public class HttpAsyncTaskReportSalesmanInvNew extends AsyncTask<String, Void, String> {

        OkHttpClient client = new OkHttpClient();
        /**
         * Snapshot of the screen inputs, taken in onPreExecute on the main thread so that
         * doInBackground does not touch views.
         */
        String date1, date2, customer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            date1 = bdateView.getText().toString();
            date2 = edateView.getText().toString();
            // The spinner position indexes customerCodes directly, which relies on the two lists
            // staying parallel.
            customer = (String) customerCodes.get(customerSpinner.getSelectedItemPosition());
        }

        @Override
        protected String doInBackground(String... params) {
            String responseData = "";

            // token works start
            String buildDevice = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String token = utils.getToken(3);
            String mainUser = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String imeiCode = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String trackLat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String trackLan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String trackVersion = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String appId = session.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
            String sessionId = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String trackTimeSetId = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String lockPremName = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            // Reads every field of the login header from the session; GetSessionData.getstrlogin
            // joins them into one string.
            int currentVersionUrl = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), Activity.MODE_PRIVATE);

            GetSessionData senDataHeader1 = new GetSessionData();
            String tokendata = senDataHeader1.getstrlogin(buildDevice, token, mainUser, imeiCode, trackLat, trackLan, trackVersion, appId, sessionId, trackTimeSetId, treasurerCode, lockPremName, currentVersionUrl);
            MyCrypto crypto = new MyCrypto(ReportPayDetActivity.this);
            try {
                // The header string is encrypted and hex-encoded before being sent as "senddata".
                tokendata = crypto.bytesToHex(crypto.encrypt(tokendata));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L5");
            }

            // The date fields and the selected customer code are read on the main thread when the
            // task starts, so the request carries what the screen showed at that moment.
            RequestBody formBody = new FormBody.Builder()
                    .add("senddata", tokendata)
                    .add("date1",date1 )
                    .add("date2",date2 )
                    .add("customer", customer )
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), "") )
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "") )
                    .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "") )
                    .build();

            Request requestforlogin = new Request.Builder()
                    .url(params[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();

            try {
                final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(5, TimeUnit.MINUTES);
                builder.readTimeout(5, TimeUnit.MINUTES);
                builder.writeTimeout(5, TimeUnit.MINUTES);
                // Replaces the default client with one that allows five minutes for connect, read
                // and write, since a report over a long range may be slow.
                client = builder.build();

                Response responsesforlogin = client.newCall(requestforlogin).execute();
                responseData = responsesforlogin.body().string();

                responsesforlogin.body().close();
            } catch (Exception e) {
                // Any network or I/O failure leaves responseData empty, which onPostExecute treats
                // as no data.
                e.printStackTrace();
            }
            // Returns the raw response body, or "" on failure.
            return responseData;
        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the main thread, so it can close the dialog and update the list directly.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            String responseData = result;

            // 100 means success. An empty response sets 101. A body that fails JSON parsing keeps
            // 100, but hand stays null.
            int errorcode = 100;
            String message = "";
            JSONArray hand = null;

            if (responseData.equals("")) {
                errorcode = 101;
                message = String.valueOf(101);

            } else {
                try {
                    JSONObject mySummary = new JSONObject(responseData);
                    errorcode = utils.ConvertStringToInteger(mySummary.getString("errorcode"));
                    hand = mySummary.getJSONArray("hand");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // clear list
            reportItems.clear();
            // Sets the default locale for the whole process, not only this screen, before the
            // amounts are formatted.
            Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));

            // Rows are shown only when the server returned a "hand" array and errorcode 100; each
            // other case, including an empty response, ends in the else branch, whose no-data text
            // replaces message.
            if (hand != null && errorcode == 100) {

                for (int i = 0; i < hand.length(); i++) {

                    try {
                        ReportPayDet reportpaydet = new ReportPayDet(
                                hand.getJSONObject(i).getString("Display_Acc"),
                                hand.getJSONObject(i).getString("Doc_date"),
                                hand.getJSONObject(i).getString("Doc_num"),
                                hand.getJSONObject(i).getString("acc1"),
                                hand.getJSONObject(i).getString("Descr"),
                                hand.getJSONObject(i).getString("AmountDebet"),
                                hand.getJSONObject(i).getString("AmountKredit"),
                                hand.getJSONObject(i).getString("AmountFirst"),
                                hand.getJSONObject(i).getString("AmountLast")
                        );

                        reportItems.add(reportpaydet);

                    } catch (JSONException e) {
                        // A row missing any of the nine fields is skipped, and the remaining rows
                        // are still listed.
                        e.printStackTrace();
                    }

                }

                message = getResources().getString(R.string.text_get_info_suc);

                // An empty "hand" array still reports success and clears the totals.
                ViewDataSet();

            } else  {
                message = getResources().getString(R.string.text_download_nodatatxt);
                // Still rebuilds the list from the now empty reportItems, so results from an
                // earlier request are cleared from the screen.
                ViewDataSet();
            }

            Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

        }
    }



    /**
     * Builds a new adapter over reportItems on each call, then recomputes the opening balance, the
     * debit and credit totals and the closing balance.
     */
    public void ViewDataSet() {

        reportAdapter = new ReportPayDetAdapter(ReportPayDetActivity.this, reportItems);
        reportListView.setAdapter(reportAdapter);
        if(reportItems.size()>0) {
            // The opening balance comes only from the first row's AmountFirst; the amounts of
            // later rows are not used for it.
            debFirstText.setText("Эхний үлдэгдэл: "+utils.SetFormatView0(utils.ConvertStringToDouble(reportItems.get(0).getAmountFirst())));
        } else {
            debFirstText.setText("");
        }

        double debet = 0;
        double kredit = 0;

        // Sums every row; for example, debits "100" and "50" give a debit total of 150, each
        // string being converted by utils.ConvertStringToDouble first.
        for(int i=0; i<reportItems.size(); i++){

            debet = debet + utils.ConvertStringToDouble(reportItems.get(i).getAmountDebet());
            kredit = kredit + utils.ConvertStringToDouble(reportItems.get(i).getAmountKredit());
        }

        if(reportItems.size()>0) {
            // The closing balance is likewise taken from the first row's AmountLast, not derived
            // from the totals.
            summaryText.setText("Дүн Дебет:"+utils.SetFormatView0(debet)+"; Кредит:"+utils.SetFormatView0(kredit)
                    +"  \n Эцсийн үлдэгдэл: "+utils.SetFormatView0(utils.ConvertStringToDouble(reportItems.get(0).getAmountLast())));
        } else {
            summaryText.setText("");
        }

        reportAdapter.notifyDataSetChanged();

    }



}
