/*
 * Shows a landscape report of debit and credit flows for a chosen date range and fills a list with
 * the rows the server returns. The two date fields open date pickers, the begin date starts at
 * `utils.GetPrevNextDay(0,14)` and the end date starts at today. The update button starts
 * `HttpAsyncTaskReportSalesmanInvNew`, which posts an encrypted login payload plus both dates to a
 * URL built from session data. Its `onPostExecute` parses the JSON `hand` array into
 * `salesmanInvList` and then calls `ViewDataSet`, which rebinds the adapter and writes the opening
 * balance and totals. The list and the two date views are shared by the UI handlers and the task.
 */
package garvovio.mspdt.distributormanager;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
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
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportHandFlowActivity extends AppCompatActivity {
    CommonUtilities utils;
    private ProgressDialog progressDialog; // Progress Dialog
    SessionManager session;
    String defaultCode = "DMG";
    TextView endDateView;
    TextView beginDateView;
    ReportHandFlowAdapter adapter;
    TextView firstDebetView;
    ListView listView;
    TextView summary;
    DatePickerDialog datePickerDialog;
    /**
     * Raw list of `ReportHandFlow` rows: `onPostExecute` clears and refills it, and `ViewDataSet`
     * reads it with casts. The same list object is passed to the adapter, so the adapter's
     * `filter` changes it as well.
     */
    ArrayList salesmanInvList = new ArrayList();

    /**
     * Builds a new adapter over the current list on every call. The opening figure comes from the
     * first row's `deb_first`, and the totals come from summing `Debetflow` and `Kreditflow` over
     * all rows. The closing figure is also taken from the first row, using `deb_last`. For
     * example, rows with debit "100" and "50" and credit "0" and "30" give totals of 150 and 30.
     */
    public void ViewDataSet(){
        adapter = new ReportHandFlowAdapter(ReportHandFlowActivity.this, salesmanInvList);
        // Binds the Adapter to the ListView
        listView.setAdapter(adapter);
        // The opening line gets a fixed label and the formatted `deb_first` of row 0; an empty
        // list blanks it, so an earlier report's figure does not stay on screen.
        if(salesmanInvList.size()>0){
            firstDebetView.setText("\u042d\u0445\u043d\u0438\u0439 \u04af\u043b\u0434\u044d\u0433\u0434\u044d\u043b: "+utils.SetFormatView0(utils.ConvertStringToDouble(((ReportHandFlow) salesmanInvList.get(0)).getdeb_first())));
        }else{
            firstDebetView.setText("");
        }
        double valuedeb=0;
        double valuekrd=0;
        // Each value goes through `ConvertStringToDouble` before it is added, so the totals are
        // doubles built from the text fields.
        for (int i = 0; i <salesmanInvList.size(); i++) {
            valuedeb+=utils.ConvertStringToDouble(((ReportHandFlow) salesmanInvList.get(i)).getDebetflow());
            valuekrd+=utils.ConvertStringToDouble(((ReportHandFlow) salesmanInvList.get(i)).getKreditflow());
        }
        // With no rows the summary is cleared instead of showing zero totals.
        if(salesmanInvList.size()>0){
            summary.setText("\u041d\u0438\u0439\u0442 \u041e\u0440\u043b\u043e\u0433\u043e: "+utils.SetFormatView0(valuedeb)+"; \u041d\u0438\u0439\u0442 \u0417\u0430\u0440\u043b\u0430\u0433\u0430:"+utils.SetFormatView0(valuekrd) +"  " +
                    "\n \u042d\u0446\u0441\u0438\u0439\u043d \u04af\u043b\u0434\u044d\u0433\u0434\u044d\u043b: "+utils.SetFormatView0(utils.ConvertStringToDouble(((ReportHandFlow) salesmanInvList.get(0)).getdeb_last())));
        }else{
            summary.setText("");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restoring previously saved state, if any
        super.onCreate(savedInstanceState);
        // The session is built from the preference name in resources, and it must exist before the
        // `putBoolean` calls further down and before any request reads it.
        session = SessionManager.getInstance(this, this.getResources().getString(R.string.session_PREF_NAME));
        utils = new CommonUtilities();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_report_hand_flow);
        MainActivity.curopenactivity=this;
        Date dateobj = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = dateFormat.format(dateobj);
        // Writes two session flags each time the screen is created: the edit flag is set to true
        // and the mobile data flag to false.
        session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
        session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), Boolean.FALSE);
        endDateView= findViewById(R.id.edate);
        beginDateView= findViewById(R.id.bdate);
        firstDebetView= findViewById(R.id.deb_firsttxt);
        summary= findViewById(R.id.summarys);
        listView= findViewById(R.id.reportlistviewinv);
        // The begin date is set from `utils.GetPrevNextDay(0,14)`, and the end date is today
        // formatted as yyyy-MM-dd, the same pattern the pickers write.
        beginDateView.setText(utils.GetPrevNextDay(0,14));
        endDateView.setText(dateStr);
        final Button backbutton =  findViewById(R.id.backbuttoninvtoryrep);
        final Button updatebutton =  findViewById(R.id.updatebutton);
        // The picker always opens on today's date, not on the date already shown in the field.
        beginDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mMonth = c.get(Calendar.MONTH);
                int mYear = c.get(Calendar.YEAR);

                // Launch Date Picker Dialog
                datePickerDialog = new DatePickerDialog(ReportHandFlowActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Display Selected date in textbox
                                String strDate;
                                int tmp = 0;
                                // DatePicker months are zero-based, so 1 is added. For example,
                                // `monthOfYear` 2 with day 5 becomes "03" and "05", giving
                                // year-03-05.
                                tmp = monthOfYear + 1;
                                strDate = String.valueOf(tmp);
                                // Single-digit months and days get a leading zero so the text
                                // stays in yyyy-MM-dd form.
                                if (tmp < 10) {
                                    strDate = "0" + String.valueOf(tmp);
                                }
                                String strday = String.valueOf(dayOfMonth);
                                if (dayOfMonth < 10) {
                                    strday = "0" + String.valueOf(dayOfMonth);
                                }
                                beginDateView.setText(year + "-" + strDate + "-" + strday);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        // Same picker logic as the begin date, but the result goes to the end date field.
        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mMonth = c.get(Calendar.MONTH);
                int mYear = c.get(Calendar.YEAR);

                // Launch Date Picker Dialog
                datePickerDialog = new DatePickerDialog(ReportHandFlowActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Display Selected date in textbox
                                String strDate;
                                int tmp = 0;
                                tmp = monthOfYear + 1;
                                strDate = String.valueOf(tmp);
                                if (tmp < 10) {
                                    strDate = "0" + String.valueOf(tmp);
                                }
                                String strday = String.valueOf(dayOfMonth);
                                if (dayOfMonth < 10) {
                                    strday = "0" + String.valueOf(dayOfMonth);
                                }
                                endDateView.setText(year + "-" + strDate + "-" + strday);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        backbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        updatebutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                endDateView.getText();
                GetSessionData getsession = new GetSessionData();
                // The URL is the session's base URL followed by
                // `utils.GetStringData(getsession.reporthandflow())`. The dates are not passed
                // here; the task reads them from the views when it builds the request.
                new HttpAsyncTaskReportSalesmanInvNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+ utils.GetStringData(getsession.reporthandflow()));
            }
        });
    }
    /**
     * `AsyncTask` that runs in three steps: `onPreExecute` shows the progress dialog,
     * `doInBackground` posts the form and returns the raw body, and `onPostExecute` dismisses the
     * dialog and rebuilds the list.
     */
    private class HttpAsyncTaskReportSalesmanInvNew extends AsyncTask<String, Void, String> {
        /**
         * This client is replaced in `doInBackground` by one with five-minute connect, read and
         * write timeouts.
         */
        OkHttpClient httpClient=new OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {
            GetSessionData getsession = new GetSessionData();
            // Builds the login payload from thirteen session values and `utils.getToken(3)`. Empty
            // strings, or 0 for the version URL, stand in for missing keys.
            String senddata = getsession.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),
                    utils.getToken(3),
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
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0));
            MyCrypto myCrypto = new MyCrypto(ReportHandFlowActivity.this);
            try{
                // The payload is encrypted and hex-encoded. If this fails, the exception is
                // reported with the tag "L5" and the request still goes out.
                senddata = myCrypto.bytesToHex(myCrypto.encrypt(senddata));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L5");
            }
            // Besides the payload, the form carries both dates as currently shown, the user name,
            // the treasurer code and the stored token.
            FormBody formBody = new FormBody.Builder()
                    .add("senddata", senddata)
                    .add("date1", beginDateView.getText().toString())
                    .add("date2", endDateView.getText().toString())
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .build();
            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            // Stays empty if the call or the body read throws, and `onPostExecute` turns an empty
            // result into code 101.
            String result = "";
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(5, TimeUnit.MINUTES);
                builder.readTimeout(5, TimeUnit.MINUTES);
                builder.writeTimeout(5, TimeUnit.MINUTES);
                httpClient = builder.build();
                Response response = httpClient.newCall(request).execute();
                // The whole body is read into a string before it is closed.
                result = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            String resultToDisplay="";
            JSONArray jsonarray= null;
            JSONObject responseJson=null;
            // Dismisses the dialog created in `onPreExecute`.
            progressDialog.dismiss();
            int errorcode=0;
            // Empty result gives code 101. Otherwise the code starts at 100 and is replaced by the
            // server's "errorcode". If the JSON does not parse, or "hand" is missing, `jsonarray`
            // stays null.
            if(result.equals("")){
                errorcode=101;
                resultToDisplay=String.valueOf(errorcode);
            }else{
                errorcode=100;
                try {
                    responseJson = new JSONObject(result);
                    errorcode=utils.ConvertStringToInteger(responseJson.getString("errorcode"));
                    jsonarray = responseJson.getJSONArray("hand");
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
            // The list is cleared before any check, so a failed request also empties the report on
            // screen.
            salesmanInvList.clear();
            // Sets the JVM default locale to the language code in the `text_en` resource.
            Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
            // Rows are built only when the array parsed and the code is exactly 100. Any other
            // code counts as "no data".
            if(jsonarray != null && errorcode==100) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    try {
                        // Each element must have all eleven keys. A missing key throws
                        // `JSONException`, and only that row is skipped.
                        ReportHandFlow listItem = new ReportHandFlow(
                                jsonarray.getJSONObject(i).getString("Display_Account"),
                                jsonarray.getJSONObject(i).getString("Doc_date"),
                                jsonarray.getJSONObject(i).getString("Doc_num"),
                                jsonarray.getJSONObject(i).getString("Descr"),
                                jsonarray.getJSONObject(i).getString("Debetflow"),
                                jsonarray.getJSONObject(i).getString("Kreditflow"),
                                jsonarray.getJSONObject(i).getString("FlowLast"),
                                jsonarray.getJSONObject(i).getString("deb_first"),
                                jsonarray.getJSONObject(i).getString("deb_firstV"),
                                jsonarray.getJSONObject(i).getString("deb_last"),
                                jsonarray.getJSONObject(i).getString("deb_lastV"));
                        salesmanInvList.add(listItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                resultToDisplay=getResources().getString(R.string.text_get_info_suc);
                // Both branches call `ViewDataSet` so the screen matches the list, which is empty
                // in the failure branch.
                ViewDataSet();
            }else{
                resultToDisplay=getResources().getString(R.string.text_download_nodatatxt);
                ViewDataSet();
            }
            // Showing result toast
            Toast toast=Toast.makeText(getApplicationContext(), resultToDisplay, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP|Gravity.CENTER, 0, 0);
            toast.show();
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog before sending http request
            progressDialog = new ProgressDialog(ReportHandFlowActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.txt_downloadreport));
            progressDialog.setIndeterminate(false);
            // Cancelling only hides the dialog: the task keeps running and `onPostExecute` still
            // updates the list.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }
}
