/*
 * Shows a landscape report of credit rows downloaded from a server, filtered by a fixed view type
 * and by a direction read from the local SQLite database. onCreate fills both spinners from those
 * sources and wires the update button. That button starts HttpAsyncTaskReportSalesmanInvNew, which
 * posts an encrypted login string plus the selected filter label and direction code. Its
 * onPostExecute parses the JSON "hand" array into the shared credits list and calls ViewDataSet to
 * rebind the list and print totals. The progressDialog field exists only between a task's
 * onPreExecute and onPostExecute.
 */
package garvovio.mspdt.distributormanager;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

public class ReportCardappcardlistCreditActivity extends AppCompatActivity {
    ListView reportListView;
    ReportCardappcardlistCreditAdapter adapter;
    private ProgressDialog progressDialog;
    Spinner viewTypeSpinner,directionSpinner;
    String defaultGroup="DMG";
    TextView summaryText;
    /**
     * Holds the view-type labels whose position matters: the text at the selected position is sent
     * as the "date1" form field, so changing these strings changes what the server receives.
     */
    ArrayList viewTypeItems = new ArrayList<>();
    /**
     * directionLabels and directionCodes are filled in step from the same cursor rows, so index i
     * in one matches index i in the other; the direction spinner's position is used to pick the
     * code to send.
     */
    ArrayList directionLabels = new ArrayList<>();
    ArrayList directionCodes = new ArrayList<>();
    /**
     * Shared between the task and the adapter: onPostExecute clears and refills it, and
     * ViewDataSet hands this same list to a new adapter and sums it.
     */
    ArrayList<ReportCardappcardlistCredit> credits = new ArrayList<ReportCardappcardlistCredit>();
    CommonUtilities utilities;

    /**
     * Builds a new adapter over credits on each call and totals columns r4, r5 and r7 through
     * ConvertStringToDouble; for example two rows with r4 "10" and "5" give countinv 15, shown
     * with SetFormatView0.
     */
    public void ViewDataSet(){
        adapter = new ReportCardappcardlistCreditAdapter(this,credits);
        reportListView.setAdapter(adapter);

        double countinv=0;
        double valueinv=0;
        double salesumtotal=0;
        for (int i = 0; i < credits.size(); i++) {
            countinv = countinv + utilities.ConvertStringToDouble(credits.get(i).getr4());
            valueinv = valueinv + utilities.ConvertStringToDouble(credits.get(i).getr5());

            salesumtotal = salesumtotal + utilities.ConvertStringToDouble(credits.get(i).getr7());
        }
        // With no rows the summary is blanked instead of showing three zero totals.
        if(credits.size()>0) {
            summaryText.setText("НИЙТ Урамшуулал: "+utilities.SetFormatView0(countinv) + "; Үлдэгдэл:"+ utilities.SetFormatView0(valueinv)+"   Кредит лимит: "+utilities.SetFormatView0(salesumtotal));
        }else { summaryText.setText(""); }

        adapter.notifyDataSetChanged();
    }

    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = SessionManager.getInstance(this,getResources().getString(R.string.session_PREF_NAME));
        utilities = new CommonUtilities();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_report_cardappcardlist_credit);
        // Records this activity in MainActivity's static curopenactivity field.
        MainActivity.curopenactivity = this;

        viewTypeItems.clear();
        viewTypeItems.add("Бүгд");
        viewTypeItems.add("Кредит үлдэгдэлтэй");
        viewTypeItems.add("Үлдэгдэлтэй");
        viewTypeItems.add("Хугацаа 2 хоног үлдсэн");
        viewTypeItems.add("Хугацаа хэтэрсэн");

        // Only on SDK levels above UPSIDE_DOWN_CAKE, adds a 35 dp right margin to the header and a
        // 50 dp left margin to the footer; applyDimension converts dp to pixels, so at density 2.0
        // the 35 dp margin becomes 70 px. The casts require both layouts to sit inside a
        // LinearLayout.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout updateLayout = (RelativeLayout)findViewById(R.id.relativeLayout1);
            RelativeLayout footLayout = (RelativeLayout)findViewById(R.id.productsalefooterlayout);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)updateLayout.getLayoutParams();
            params.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, updateLayout.getResources().getDisplayMetrics());
            updateLayout.setLayoutParams(params);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)footLayout.getLayoutParams();
            params2.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, footLayout.getResources().getDisplayMetrics());
            footLayout.setLayoutParams(params2);
        }

        Date d = new Date();
        String s  = new SimpleDateFormat("yyyy-MM-dd").format(d);

        // Marks the session as editable while this screen is open; the back button sets the same
        // flag to false before finishing.
        session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble),true);
        session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled),false);


        viewTypeSpinner = (Spinner)findViewById(R.id.viewtypesp);
        directionSpinner = (Spinner)findViewById(R.id.viewdirectionsp);
        summaryText = (TextView)findViewById(R.id.summarys);


        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, viewTypeItems);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewTypeSpinner.setAdapter(dataAdapter1);
        // Starts on the second filter label rather than the first.
        viewTypeSpinner.setSelection(1);


        // The direction query takes the session's group code as its only argument, defaulting to
        // an empty string when none is stored.
        final String[] paramsdata = {session.getString(getResources().getString(R.string.loginPrefs_groupcode),"")};

        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
        SQLiteDatabase sqldb = db.getWritableDatabase();
        Cursor cursor = sqldb.rawQuery(getResources().getString(R.string.login_sql_sel_directioninfo),paramsdata);

        directionLabels = new ArrayList<String>();
        directionCodes = new ArrayList<String>();

        // Each row yields a "code-name" label from columns 0 and 2 and the bare code from column
        // 0; the count check keeps an empty result from reading a row after moveToFirst.
        if (cursor != null) {
            cursor.moveToFirst();
            directionLabels.clear();
            directionCodes.clear();
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    directionLabels.add(cursor.getString(0)+"-"+cursor.getString(2));
                    directionCodes.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        // The database is closed once the cursor is read; the spinners use only the copied lists
        // afterwards.
        sqldb.close();


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, directionLabels);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        directionSpinner.setAdapter(dataAdapter);
        directionSpinner.setSelection(0);

        reportListView = (ListView)findViewById(R.id.reportlistviewinv);

        View backbutton = (Button)findViewById(R.id.backbuttoninvtoryrep);
        View saveprtbutton = (Button)findViewById(R.id.updatebutton);

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
                    finish();
            }
        });

        saveprtbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is only started when at least one direction exists, because
                // doInBackground indexes directionCodes by the spinner position; otherwise an
                // alert is shown instead.
                if (directionLabels.size()>0){
                    GetSessionData getdata = new GetSessionData();
                HttpAsyncTaskReportSalesmanInvNew httpAsyncTaskloadnotify = new HttpAsyncTaskReportSalesmanInvNew();
                // The target URL is the server base stored in the session followed by the report
                // path from GetSessionData.
                httpAsyncTaskloadnotify.execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl),"")+utilities.GetStringData(getdata.reportcardappcardlistcredit()));
                }else{
                    AlertDialogManager alertDialogManager = new AlertDialogManager();
                    alertDialogManager.showAlertDialog(ReportCardappcardlistCreditActivity.this, getResources().getString(R.string.text_ankhaar), getResources().getString(R.string.p_text_chiglelnotinfo), false);
                }
            }
        });


    }


    /**
     * Runs the report request off the UI thread and refreshes the list on completion; onPreExecute
     * must run first so progressDialog is set before onPostExecute dismisses it.
     */
    private class HttpAsyncTaskReportSalesmanInvNew extends AsyncTask<String, Void, String> {
        OkHttpClient okHttpClient = new OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {
            GetSessionData getdata = new GetSessionData();
            // Builds the login string from stored session values plus a token from
            // CommonUtilities.getToken(3) and the stored version number.
            String strlogin = getdata.getstrlogin(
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

            MyCrypto mycrypto = new MyCrypto(ReportCardappcardlistCreditActivity.this);
            // The login string is encrypted and sent as hex; if encryption throws, the exception
            // is reported under "L5" and strlogin keeps its plain value, which is still posted.
            try {
                byte[] encryptedtext = mycrypto.encrypt(strlogin);
                strlogin = MyCrypto.bytesToHex(encryptedtext);
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L5");
            }
            // "date1" carries the selected view-type label and "date2" the selected direction
            // code, alongside user name, treasurer code and stored token.
            FormBody formBody = new FormBody.Builder()
                    .add("senddata",strlogin)
                    .add("date1",(String) viewTypeItems.get(viewTypeSpinner.getSelectedItemPosition()))
                    .add("date2",(String) directionCodes.get(directionSpinner.getSelectedItemPosition()))
                    .add("name",session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();
            Request request = new Request.Builder()
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            // Any network or read failure leaves this empty, which onPostExecute treats as error
            // 101.
            String strResult="";
            try {
                // Each request replaces the field's client with one using one-minute connect, read
                // and write timeouts.
                okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES)
                        .build();
                Response response = okHttpClient.newCall(request).execute();
                strResult = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return strResult;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // Error 100 is the only value that lets rows be built; it stays 100 if JSON parsing
            // throws, but then c_hand is null, so the no-data branch still runs.
            int error = 100;
            String errorCode="";
            JSONArray c_hand=null;
            // An empty response sets error 101 without trying to parse it.
            if(result.equals("")){
                error = 101;
                errorCode = error +"";
            }else {
                try {
                    JSONObject jresult = new JSONObject(result);
                    error = utilities.ConvertStringToInteger(jresult.getString("errorcode"));
                    c_hand = jresult.getJSONArray("hand");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The list is emptied before the result check, so after a failed request it holds no
            // rows, while ViewDataSet runs only on success.
            credits.clear();
            // Sets the process-wide default locale from the text_en string resource, affecting
            // later locale-dependent formatting.
            Locale locale = new Locale(getResources().getString(R.string.text_en));
            Locale.setDefault(locale);
            Toast toast;

            if((c_hand!=null) && (error==100)) {
                for (int i = 0; i < c_hand.length(); i++) {
                    // Each row is parsed in its own try, so a row missing any of the eight keys is
                    // skipped and the rest are still added.
                    try {
                        ReportCardappcardlistCredit cashreport = new ReportCardappcardlistCredit(
                                c_hand.getJSONObject(i).getString("code")+"",
                                c_hand.getJSONObject(i).getString("name")+"",
                                c_hand.getJSONObject(i).getString("r4")+"",
                                c_hand.getJSONObject(i).getString("r5")+"",
                                c_hand.getJSONObject(i).getString("r6")+"",
                                c_hand.getJSONObject(i).getString("r7")+"",
                                c_hand.getJSONObject(i).getString("r8")+"",
                                c_hand.getJSONObject(i).getString("r9")+"");
                        credits.add(cashreport);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Rebinds the list and recomputes the summary from the freshly filled credits
                // before the success toast.
                ViewDataSet();
                toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL , 0, 0);
                toast.show();
            }else{
                toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_nodatatxt), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL , 0, 0);
                toast.show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ReportCardappcardlistCreditActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.txt_downloadreport));
            progressDialog.setIndeterminate(false);
            // Cancelling the dialog only hides it; the task keeps running and onPostExecute still
            // updates the list.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

    }
}
