/*
 * Downloads a salesman salary report for the date range passed in the launching intent, then shows
 * it as a list and a closing amount. onCreate reads the dates, wires the back buttons and the list
 * adapter, then calls GetReportDataPay. GetReportDataPay checks connectivity, builds the request
 * URL from session values and starts one of two background tasks, chosen by whether the session's
 * version flag equals 1. Both tasks share the activity's progressDialog, salaryList and
 * lastSalarySumView. onPreExecute shows the dialog, doInBackground posts the request and returns
 * the raw body, and onPostExecute dismisses the dialog, refills salaryList and refreshes the
 * adapter that wraps it.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportSalesmanSalaryActivity  extends Activity {
    SessionManager session;
    /**
     * Report range read from the intent extras date1 and date2. It is sent to the server unchanged
     * and also shown, joined by a space, in the search date view.
     */
    String startDate,endDate;
    /**
     * Shared by both download tasks: whichever task runs assigns it in onPreExecute and dismisses
     * it in onPostExecute.
     */
    private ProgressDialog progressDialog;
    /**
     * encryptedData is filled by GetReportDataPay before the older task starts and is read in that
     * task's doInBackground. The newer task builds its own payload and does not read it.
     */
    String username,encryptedData;
    CommonUtilities utils;
    JSONParser jsonParser = new JSONParser();
    TextView lastSalarySumView;

    String companyCode = "DMG";
    ListView salaryListView;
    /**
     * The same list object is handed to the adapter, so clearing it or adding to it changes what
     * the ListView shows once notifyDataSetChanged is called.
     */
    ArrayList<ReportSalesmanSalary> salaryList = new ArrayList<>();
    ReportSalesmanSalaryAdapter adapter;

    /**
     * Reads the stream line by line and joins the lines with no separator, so a two-line body a
     * and b becomes ab. The stream is closed after the last line is read.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line = "", result = "";
        while ((line = bufferedReader.readLine()) != null) {

            result += line;

        }
        inputStream.close();
        return result;
    }

    /**
     * Gathers the request parameters and launches one download task. Without a connection it only
     * shows a toast and changes nothing else.
     */
    public void GetReportDataPay(){
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if(cd.isConnectingToInternet()) {
            username = session.getString(getResources().getString(R.string.loginPrefs_username), "");
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.appinfo_download_txt), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            DatabaseHelper db = new DatabaseHelper(this);
            SQLiteDatabase dbr = db.getReadableDatabase();
            String userType="", treasurerCode ="";
            // Looks up the logged-in user's row. userType (column 2) and treasurerCode are read
            // only when exactly one row matches; otherwise both stay empty strings.
            Cursor c = dbr.rawQuery(this.getResources().getString(R.string.dtpsa_sel_users1), new String[]{username});
            c.moveToFirst();
            GetSessionData getData = new GetSessionData();
            if (c.getCount() == 1) {
                userType = c.getString(2).toString();
                treasurerCode = c.getString(c.getColumnIndex(getResources().getString(R.string.loginPrefs_treasurer_code))).toString();
            }
            c.close();
            // Comma-joined payload in a fixed order. For example, userType A, user u, dates d1 and
            // d2 and code T give A,u,d1,d2,T. encryptedData holds its encrypted, hex-encoded form.
            String sendData = userType + "," + username+","+startDate+","+endDate+","+treasurerCode;
            MyCrypto myCrypto = new MyCrypto(this);
            try {
                // If encryption throws, the stack trace is printed and encryptedData keeps
                // whatever value it held before.
                encryptedData = myCrypto.bytesToHex(myCrypto.encrypt(sendData));
            } catch (Exception e) {
                e.printStackTrace();
            }
            dbr.close();
            // The version flag picks the task: 1 selects the OkHttp form post, and any other
            // value, including the default 0 when unset, selects the JSON post. Both receive the
            // same URL: the stored base URL plus the path GetSessionData returns for this flag.
            if (session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0)==1) {
                new HttpAsyncTaskReportSalesmanInvNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+ utils.GetStringData(getData.getdrepsalesmansalary(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0))));
            } else{
                new HttpAsyncTaskReportSalesmanInv().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+ utils.GetStringData(getData.getdrepsalesmansalary(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0))));
            }
        }
        else{
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_nointernetconnectiont), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default locale from a resource string before anything is
        // formatted. The later %,.0f and %,.2f formats use that locale's separators.
        Locale locale = new Locale(getResources().getString(R.string.text_en));
        Locale.setDefault(locale);
        setContentView(R.layout.activity_report_salesman_salary);
        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        utils = new CommonUtilities();
        // isEditble stays true while this screen is open. Either back button sets it back to false
        // before calling finish.
        session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
        session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
        Intent intent = getIntent();
        startDate = intent.getStringExtra("date1");
        endDate = intent.getStringExtra("date2");
        MainActivity.curopenactivity = this;
        TextView searchDateView = (TextView) findViewById(R.id.searchdateview);
        searchDateView.setText(startDate + " "+endDate);
        lastSalarySumView = (TextView) findViewById(R.id.lastsalarysum);
        lastSalarySumView.setText("-");
        // Both buttons behave the same way: they clear the isEditble flag, then close the
        // activity.
        final Button avlagaBackButton = (Button) findViewById(R.id.itemsetupbutton);
        final Button avlagaBackButton1 = (Button) findViewById(R.id.avlagabackbt);
        avlagaBackButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble),false);
                finish();
            }
        });
        avlagaBackButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble),false);
                finish();
            }
        });
        salaryListView = (ListView) findViewById(R.id.salarylistview);
        // The adapter wraps salaryList itself, so it must exist before GetReportDataPay starts a
        // task whose onPostExecute refills that list.
        adapter = new ReportSalesmanSalaryAdapter(this, salaryList);
        salaryListView.setAdapter(adapter);
        GetReportDataPay();

    }

    /**
     * Newer transport. It sends a form post with an encrypted session login string, the plain
     * dates, user name, employee code and token, and expects a JSON object with errorcode and
     * dsreport.
     */
    private class HttpAsyncTaskReportSalesmanInvNew extends AsyncTask<String, Void, String> {
        OkHttpClient okHttpClient = new OkHttpClient();
        protected String doInBackground(String... urls) {
            GetSessionData getData = new GetSessionData();
            String appticker = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String timecip = utils.getToken(3);
            String usernamemain = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),"");
            String imeicode = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"");
            String tracklat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),"");
            String tracklon = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),"");
            String trackversion = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),"");
            String tracktimerauto = session.getString(getResources().getString(R.string.session_KEY_IS_appid),"");
            String trackdriveridauto = session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),"");
            String trackseqnamenum = session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),"");
            String treasurercodeses = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),"");
            String tracklocksee  = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),"");
            // Collects device, location, version and session identifiers from the session, and
            // GetSessionData combines them with the version flag into one string. That string is
            // then encrypted and hex-encoded in the same way as the payload in GetReportDataPay.
            String sendData =  getData.getstrlogin(appticker,timecip,usernamemain,imeicode,tracklat,tracklon,trackversion,tracktimerauto,trackdriveridauto,trackseqnamenum,treasurercodeses,tracklocksee,session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0));
            MyCrypto myCrypto = new MyCrypto(ReportSalesmanSalaryActivity.this);
            try {
                sendData = myCrypto.bytesToHex(myCrypto.encrypt(sendData));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L5");
            }
            FormBody body = new FormBody.Builder()
                    .add("senddata", sendData)
                    .add("date1", startDate)
                    .add("date2", endDate)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();
            Request.Builder builder = new Request.Builder();
            // noCache asks for a fresh response rather than a stored one.
            Request request = builder.url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(body).build();
            String result = "";
            try {
                // The client is rebuilt on every call. Its pool keeps at most 3 idle connections
                // for 10 minutes, and connecting, reading and writing each get up to 5 minutes.
                okHttpClient = okHttpClient.newBuilder().connectionPool(new ConnectionPool(3, 10, TimeUnit.MINUTES)).connectTimeout(5, TimeUnit.MINUTES)
                        .readTimeout(5, TimeUnit.MINUTES)
                        .writeTimeout(5, TimeUnit.MINUTES)
                        .build();

                // Any exception here, such as a timeout or network error, is caught and leaves
                // result empty, which onPostExecute treats as code 101.
                Response response = okHttpClient.newCall(request).execute();
                result = response.body().string();
                response.body().close();

            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // Codes: 101 for an empty body; 108 when the body is not a JSON object or lacks
            // errorcode; otherwise whatever ConvertStringToInteger makes of the server's
            // errorcode. Only 100 together with a dsreport array fills the list. An empty dsreport
            // with code 100 clears the list, shows the success message and sets the total to 0.00.
            int errorcode = 101;
            JSONArray prodListArr = null;
            if(result.equals("")){
                errorcode  =101;
                String.valueOf(errorcode);
            }
            else{
                errorcode = 108;
                JSONObject reader = null;

                try {
                    reader = new JSONObject(result);
                    errorcode = utils.ConvertStringToInteger(reader.getString("errorcode"));
                    prodListArr = reader.getJSONArray("dsreport");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The list is cleared even on failure, so an error leaves the list empty while the
            // total label keeps its previous text.
            salaryList.clear();
            String defaultMsg = getResources().getString(R.string.text_txt0);
            String languageToLoad  = getResources().getString(R.string.text_en);
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            String resultMsg = defaultMsg;
            if ((prodListArr != null) && (errorcode == 100)) {
                double salarySum = 0.0;
                for (int i = 0; i < prodListArr.length(); i++) {
                    try {
                        String amountStr = prodListArr.getJSONObject(i).getString("amount");
                        // An amount equal to the null text resource is replaced by the zero text
                        // resource before conversion, so that row is still listed.
                        if (amountStr.equals(getResources().getString(R.string.text_txt_null))) {
                            amountStr = getResources().getString(R.string.text_txt0);
                        }
                        String date = prodListArr.getJSONObject(i).getString("ognoo");
                        // Rows show the amount grouped with no decimals; the total label uses two
                        // decimals. Where the default locale groups with a comma and uses a
                        // decimal point, 1234.56 appears as 1,235 in the row and 1,234.56 in the
                        // total.
                        String finalDisplay = String.format("%,.0f",utils.ConvertStringToDouble(amountStr));
                        ReportSalesmanSalary ds = new ReportSalesmanSalary(date,finalDisplay);
                        // The amounts are running totals, so the last row's is the period's pay.
                        salarySum = utils.ConvertStringToDouble(amountStr);
                        salaryList.add(ds);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                resultMsg = getResources().getString(R.string.text_get_info_suc);
                adapter.notifyDataSetChanged();
                lastSalarySumView = (TextView) findViewById(R.id.lastsalarysum);
                lastSalarySumView.setText(String.format("%,.2f", salarySum));
            } else {
                resultMsg = getResources().getString(R.string.text_download_nodatatxt);
            }
            Toast toast = Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }

        /**
         * Cancelable lets the user close the dialog, but the task keeps running, and onPostExecute
         * still dismisses the dialog and updates the list.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ReportSalesmanSalaryActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_downloadwait_txt));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }
    /**
     * Older transport. It posts a JSON array holding one object whose senddata is the
     * encryptedData built by GetReportDataPay, then reads the whole response as text.
     */
    private class HttpAsyncTaskReportSalesmanInv extends AsyncTask<String, Void, String>{
        protected String doInBackground(String... urls) {
            String result = "";
            JSONObject jsonObject = null;
            JSONArray jsArray = new JSONArray();
            try {
                jsonObject = new JSONObject();
                jsonObject.accumulate("senddata", encryptedData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsArray.put(jsonObject);

            // convert the JSON array to a String
            String json = jsArray.toString();
            // The HTTP client comes from JSONParser. Every exception in this block is swallowed,
            // so result stays empty and onPostExecute reports no data.
            try {
                HttpClient client = jsonParser.getNewHttpClient();
                HttpPost httppost = new HttpPost(urls[0]);
                StringEntity se = new StringEntity(json, HTTP.UTF_8);
                httppost.setEntity(se);
                httppost.setHeader("Accept", "application/json");
                httppost.setHeader("Content-type", "application/json;charset=UTF-8");
                HttpResponse httpResponse = client.execute(httppost);
                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream is = httpEntity.getContent();

                if (is != null) {
                    result = convertInputStreamToString(is);
                } else {
                    // With no content stream, the result is a resource text instead of a server
                    // body. onPostExecute handles it like any other body: only a JSON object with
                    // a non-empty dsreport array fills the list.
                    result = getResources().getString(R.string.p_app_txt_noviewreport);
                }
            } catch (Exception e) {

            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            JSONArray prodListArr = null;
            JSONObject reader = null;
            try {
                reader = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
                reader = null;
            }
            if (reader != null) {
                try {
                    prodListArr = reader.getJSONArray("dsreport");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            salaryList.clear();
            String defaultMsg = getResources().getString(R.string.text_txt0);
            String languageToLoad  = getResources().getString(R.string.text_en);
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            String resultMsg = defaultMsg;
            // Unlike the newer task, success here depends only on a non-empty dsreport array. No
            // errorcode is checked, and an empty array counts as no data.
            if (prodListArr != null && prodListArr.length() > 0) {
                double salarySum = 0.0;
                for (int i = 0; i < prodListArr.length(); i++) {
                    try {
                        String amountStr = prodListArr.getJSONObject(i).getString("amount");
                        if (amountStr.equals(getResources().getString(R.string.text_txt_null))) {
                            amountStr = getResources().getString(R.string.text_txt0);
                        }
                        String date = prodListArr.getJSONObject(i).getString("ognoo");
                        String finalDisplay = String.format("%,.0f",utils.ConvertStringToDouble(amountStr));
                        ReportSalesmanSalary ds = new ReportSalesmanSalary(date,finalDisplay);
                        salarySum = utils.ConvertStringToDouble(amountStr);
                        salaryList.add(ds);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                resultMsg = getResources().getString(R.string.text_get_info_suc);
                adapter.notifyDataSetChanged();
                lastSalarySumView = (TextView) findViewById(R.id.lastsalarysum);
                lastSalarySumView.setText(String.format("%,.2f", salarySum));
            } else {
                resultMsg = getResources().getString(R.string.text_download_nodatatxt);
            }
            Toast toast = Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Assigns the shared progressDialog field, replacing any dialog an earlier task left
            // there.
            progressDialog = new ProgressDialog(ReportSalesmanSalaryActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.text_downloadwait_txt));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }
}
