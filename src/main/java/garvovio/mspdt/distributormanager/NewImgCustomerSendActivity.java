/*
 * Lists the customer pictures stored on the device that are still waiting to be sent, and uploads
 * one customer's picture on request. SetData queries the offline rows for the group, keeps those
 * whose file exists in the "c" picture folder, and fills the list and the count and size labels,
 * or shows a closing dialog when no rows come back. SendAllDataCustProduct finds the customer's
 * file name, then a session value picks an OkHttp upload run through an AsyncTask or an Apache
 * HttpClient upload on a worker thread. Both share customer fields set beforehand, write database
 * rows on success and, once a request completes, dismiss the progress dialog and call SetData.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;

public class NewImgCustomerSendActivity extends Activity {
    ListView imageListView;
    NewImgCustomerSendAdapter imageAdapter;
    private ProgressDialog progressDialog;
    /**
     * Time of the last accepted back-button tap, from SystemClock.elapsedRealtime. Both back
     * buttons share it, so a tap on either one within 1000 ms of the previous accepted tap is
     * ignored.
     */
    private long lastClickTime = 0;
    /**
     * Entity of the legacy upload's HTTP response; it is written on the worker thread inside
     * doFileUpload.
     */
    HttpEntity responseEntity;
    /**
     * Picture file chosen by doFileUploadNew. onPostExecute reads this same field to delete the
     * file after a successful upload, so it must not be replaced while that task is running.
     */
    File imageFile = null;
    /**
     * imageFileName is filled by SendAllDataCustProduct from the customer's database row and stays
     * empty when no row matches; both upload methods build the file path from it.
     */
    String userName,customerCode,groupCode,customerName, productLabel,dmgTag="DMG",imageFileName ="";
    TextView custCountView, picCountView;
    JSONParser jsonParser = new JSONParser();
    /**
     * Raw list of NewImgCustomerSend rows handed to the adapter; SetData clears and refills it on
     * each reload.
     */
    ArrayList imageList = new ArrayList();

    // Session Manager Class
  SessionManager sessionManager;

    /**
     * Holds the hex string of the encrypted request data; doFileUploadNew sends it as the senddata
     * form field.
     */
    String encryptedData;
    /**
     * Form built by doFileUploadNew and read by HttpAsyncTaskdoFileUploadNew.doInBackground, so
     * the task may only be started after this builder has been filled.
     */
    MultipartBody.Builder multipartBuilder;
    /**
     * Size of the uploaded picture in megabytes, set in doFileUploadNew and written into the
     * notification text in onPostExecute.
     */
    double totalSizeMb ;
    CommonUtilities commonUtils;
    GetSessionData sessionData;

    /**
     * Left empty, so the system back key does nothing; the screen closes only through the two back
     * buttons or the dialog that SetData shows when nothing is pending.
     */
    @Override
    public void onBackPressed() { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

        // Sets the process-wide default locale from the text_en resource before the layout is
        // inflated; String.format and SimpleDateFormat later in this class use that default.
        Locale localen = new Locale(this.getResources().getString(R.string.text_en));
    Locale.setDefault(localen);

        setContentView(R.layout.activity_new_img_customer_send);

        // Session class instance
    sessionManager = SessionManager.getInstance(this,this.getResources().getString(R.string.session_PREF_NAME));

    commonUtils=new CommonUtilities();

        // Only on SDK levels above UPSIDE_DOWN_CAKE: adds a 35 dp top margin to the header and a
        // 50 dp bottom margin to the footer. applyDimension converts dp to pixels, e.g. 35 dp at a
        // density of 3.0 gives 105 px.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
               RelativeLayout topAddLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
            RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.productsalefooterlayout);

           LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topAddLayout.getLayoutParams();
        params.topMargin =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,35, topAddLayout.getResources().getDisplayMetrics());
        topAddLayout.setLayoutParams(params);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
           params1.bottomMargin =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,50, bottomLayout.getResources().getDisplayMetrics());
           bottomLayout.setLayoutParams(params1);
           }

        // Read once here. groupCode filters the offline list in SetData and is the fallback group
        // code in every notification insert.
        userName = sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "");
        groupCode = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

        MainActivity.curopenactivity=NewImgCustomerSendActivity.this;

        sessionData=new GetSessionData();
        //Back Button
        Button backButton = (Button) findViewById(R.id.backbuttonproductimgview);
        Button backButtonData = (Button) findViewById(R.id.backbuttonproductimgdata);

        custCountView = (TextView) findViewById(R.id.custqnty);
        picCountView = (TextView) findViewById(R.id.picnum);

        imageListView = (ListView) findViewById(R.id.listViewImgs);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){return;}
                lastClickTime = SystemClock.elapsedRealtime();
                finish();
            }
        });

        backButtonData.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){return;}
                lastClickTime = SystemClock.elapsedRealtime();
                    finish();
            }
        });
        // Fills the list immediately; if nothing is pending, the completion dialog appears on top
        // of the screen that has just opened.
        SetData();
    }

   /**
    * Entry point for sending one customer's picture. The three arguments are kept in fields
    * because the upload methods and their completion handlers read them later, after this call has
    * returned. Without a connection it only shows a toast, and nothing is queried or sent.
    */
   public void SendAllDataCustProduct(String custCode, String cusName,String strProductLabel){
       customerCode=custCode;
       customerName=cusName;
       productLabel=strProductLabel;
       // Cleared first so that a customer with no matching row leaves the name empty instead of
       // reusing the previous customer's file.
       imageFileName ="";
        //==================== check connection  and send data
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        boolean isInternetPresent;
        isInternetPresent = cd.isConnectingToInternet();

        if (isInternetPresent)     //===================== send picture
        {
            DatabaseHelper dbHelper = new DatabaseHelper(NewImgCustomerSendActivity.this);
            SQLiteDatabase crsdDbh = dbHelper.getReadableDatabase();

            Cursor crsdjobsendcustpic = null;
            // Reads the customer's rows by code; when several rows match, the loop keeps
            // overwriting, so column 0 of the last row becomes the file name.
            String sqlliststockUOM = this.getResources().getString(R.string.appinfo_distributor_shop_list_sql_sel);
            crsdjobsendcustpic = crsdDbh.rawQuery(sqlliststockUOM, new String[]{customerCode});
            if (crsdjobsendcustpic != null) {
                if (crsdjobsendcustpic.getCount() > 0) {
                    crsdjobsendcustpic.moveToFirst();
                    while (!crsdjobsendcustpic.isAfterLast()) {
                        imageFileName = crsdjobsendcustpic.getString(0);
                        crsdjobsendcustpic.moveToNext();
                    }
                }
                crsdjobsendcustpic.close();
            }

            String tmpTreasurer = "";
            Cursor crstreasurer;
            // Looks up the logged-in user; column 2 is taken only when exactly one row matches,
            // otherwise tmpTreasurer stays empty.
            String sqltreasurer = this.getResources().getString(R.string.dtpsa_sel_users);
            String[] params_treasurer = new String[] {sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "")};
            crstreasurer = crsdDbh.rawQuery(sqltreasurer, params_treasurer);
            crstreasurer.moveToFirst();
            if (crstreasurer.getCount() == 1) {
                tmpTreasurer = crstreasurer.getString(2).toString();
            }
            crstreasurer.close();


            crsdDbh.close();

            // The session version value picks the path: 1 uses the OkHttp upload, anything else,
            // including the default 0, uses the Apache client on a new thread. Both show the same
            // progress dialog first, and their completion code dismisses it.
            if (sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                progressDialog = ProgressDialog.show(NewImgCustomerSendActivity.this, "", this.getResources().getString(R.string.text_newcust_sendimg_txt), false);
                // Runs on the UI thread until it starts the AsyncTask, so the file check, the
                // encryption and the form building all happen here before the network call.
                doFileUploadNew();
            } else

            {
                progressDialog = ProgressDialog.show(NewImgCustomerSendActivity.this, "", this.getResources().getString(R.string.text_newcust_sendimg_txt), false);

                // create the authentication data content
                String tmpUserData = tmpTreasurer;
                tmpUserData=tmpUserData+ "," + params_treasurer[0];

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String tmsDay = df.format(new Date());

                tmpUserData = tmpUserData + "," + tmsDay ;
                //================= Crypt Data =====================
                MyCrypto sc = new MyCrypto(NewImgCustomerSendActivity.this);
                try {
                    encryptedData = MyCrypto.bytesToHex(sc.encrypt(tmpUserData));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // doFileUpload does blocking network I/O, so it runs off the UI thread. The
                // Runnable it posts on success is queued before the one posted here, so its
                // database writes finish before the dialog is dismissed and the list is reloaded.
                // Its exceptions are caught inside, so this Runnable is still posted.
                Thread thread;
                thread = new Thread(new Runnable() {
                    public void run() {
                        doFileUpload();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                SetData();
                            }
                        });
                    }
                });
                thread.start();
            }
        }else
        {
            // No connection: a long toast is shown at the top centre and the dialog is never
            // opened.
            Toast toast = Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.text_newcust_sendimg_error_txt), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP|Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Prepares the OkHttp upload of the file named by imageFileName. It clears customerName, so
     * the notification text later written in onPostExecute starts with an empty name. If the file
     * is missing, it records a notification row, dismisses the dialog and shows a toast without
     * contacting the server.
     */
    private void doFileUploadNew() {
        customerName = "";

        GetSessionData sessionData=new GetSessionData();
        // The URL is the stored server base plus a path that GetSessionData picks for the current
        // version value.
        String tmpWebServerUrl=sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtils.GetStringData(sessionData.getuploadproductimgs(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));

        totalSizeMb = 0.0;
        MediaType MEDIA_TYPE_EXECL = MediaType.parse("image/png");
        Charset UTF8_CHARSET = Charset.forName("UTF-8");

        imageFile = new File(commonUtils.CreatePicfolder("c") + File.separator + imageFileName);

        if (imageFile.exists()) {
            // Bytes to megabytes: 2,621,440 bytes / 1024 / 1024 gives 2.5, which onPostExecute
            // later prints as "2.5 MB".
            totalSizeMb = totalSizeMb + (imageFile.length() / 1024.0 / 1024.0 );

            // Builds the senddata payload from device, user, location, session and customer
            // values, with zero amounts formatted by SetFormatViewNoComma; the result is then
            // replaced by the hex form of its encryption.
            encryptedData=new GetSessionData().getstrsend(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),CommonUtilities.getToken(3),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                        sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                        sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                        sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                        sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                        sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                        sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                        sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                        sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    customerCode, commonUtils.SetFormatViewNoComma(0.0),
                    customerCode, commonUtils.SetFormatViewNoComma(0.0),
                    commonUtils.SetFormatViewNoComma(0.0), commonUtils.getDate(),
                    commonUtils.SetFormatViewNoComma(0.0), commonUtils.SetFormatViewNoComma(0.0),
                    sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

            MyCrypto sc = new MyCrypto(this);
            // If encryption throws, the exception is reported under NC11 and encryptedData keeps
            // the payload returned by getstrsend.
            try {
                    encryptedData = MyCrypto.bytesToHex(sc.encrypt(encryptedData));
            } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e,"NC11");
            }

            // The file goes into the "image" part typed image/png; customerCode is repeated in
            // code, id and docnum, imgcount is fixed at 1, imgname1 carries the file name, and the
            // remaining fields are sent as empty strings.
            multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            multipartBuilder.addFormDataPart("image", imageFile.getName(), RequestBody.create(MEDIA_TYPE_EXECL, imageFile))
                    .addFormDataPart("code", customerCode)
                    .addFormDataPart("id", customerCode)
                    .addFormDataPart("tcode", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .addFormDataPart("docdate", commonUtils.getDate())
                    .addFormDataPart("imgtype" , "c")
                    .addFormDataPart("docdatetime", commonUtils.getDateTime())
                    .addFormDataPart("descr", "")
                    .addFormDataPart("companycode", "")
                    .addFormDataPart("descrnext", "")
                    .addFormDataPart("docdatetimenext", "")
                    .addFormDataPart("send_lat", "")
                    .addFormDataPart("send_lan", "")
                    .addFormDataPart("is_gps", "")
                    .addFormDataPart("is_card", "")
                    .addFormDataPart("imgcount", "1")
                    .addFormDataPart("docnum", customerCode)
                    .addFormDataPart("imgname1", imageFileName)
                    .addFormDataPart("imgname2", "")
                    .addFormDataPart("senddata", encryptedData)
                    .addFormDataPart("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .addFormDataPart("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .addFormDataPart("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""));

            // execute returns at once; the reply is handled in onPostExecute on the UI thread,
            // which also dismisses the progress dialog.
            new HttpAsyncTaskdoFileUploadNew().execute(tmpWebServerUrl);
        }
        else
        {
            //======================================================
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

            // The resource string is the start of an INSERT. The appended values are ?, ?, ?,
            // '3,45', 1, the quoted current time in milliseconds, ?, ?, so five placeholders
            // remain, bound in order to the time, message, group code, imeicode value and
            // treasurer code.
            String sqlnert = this.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
            sqlnert = sqlnert + "?," ;
            sqlnert = sqlnert + "?," ;
            sqlnert = sqlnert + "?,";
            String notiGroup = "3,45";
            sqlnert = sqlnert + "'" + notiGroup + "'," ;
            sqlnert = sqlnert + "1," ;
            sqlnert = sqlnert + "'" + System.currentTimeMillis() + "'," ;
            sqlnert = sqlnert + "?," ;
            sqlnert = sqlnert + "?);";

            // The message is the customer code, two spaces, then the file-not-found text.
            String message = customerCode  + "  " +
                                this.getResources().getString(R.string.p_app_txt_sendproduroltmg_filenotfountcust)+" " ;

        DatabaseHelper dbHelper = new DatabaseHelper(NewImgCustomerSendActivity.this);
        SQLiteDatabase crsdDbh = dbHelper.getWritableDatabase();

        try {
            // A failed insert is logged and reported under TP6; the dialog dismissal and the toast
            // below still run.
            crsdDbh.execSQL(sqlnert, new Object[]{currentDateandTime, message,
                    sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode),
                    sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                    sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
        } catch (SQLException sE) {
            sE.printStackTrace();
            AppController.getInstance().trackException(sE,"TP6");}

        //====================================================================
        crsdDbh.close();
        // SendAllDataCustProduct showed the dialog before this call, and no task will finish it on
        // this path, so it is dismissed here.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
            Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.p_app_txt_sendproduroltmg_filenotfountcust), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Legacy upload, run on the worker thread started by SendAllDataCustProduct. When
     * imageFileName is empty, no file part is added and only code, imgs and users are posted.
     * Every exception, network errors included, is logged and swallowed, so the caller's follow-up
     * still dismisses the dialog and reloads the list.
     */
    private void doFileUpload() {
        HttpClient httpClient;
        HttpPost httpPost;

        File file = null;
        FileBody filebodyimg1 = null;

        if ( !imageFileName.equals("") ) {
            file = new File( commonUtils.CreatePicfolder("c") + File.separator + imageFileName);
        }

        // The URL is the stored server base plus the path that GetSessionData gives for new shop
        // images at the current version value.
        String tmpWebServerUrl=sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtils.GetStringData(sessionData.getnewshopimg(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))) ;

        try {
            httpClient = jsonParser.getNewHttpClient();
            httpPost = new HttpPost(tmpWebServerUrl);

            if ( !imageFileName.equals("") ) {
                filebodyimg1 = new FileBody(file);
            }
            MultipartEntity reqEntity = new MultipartEntity();
            if ( !imageFileName.equals("") ) {
                reqEntity.addPart("image", filebodyimg1);
            }

            reqEntity.addPart("code", new StringBody(customerCode));
            reqEntity.addPart("imgs", new StringBody(imageFileName));
            reqEntity.addPart("users", new StringBody(userName));
            httpPost.setEntity(reqEntity);

            // Sending a request.
            responseEntity = httpClient.execute(httpPost).getEntity();
            // The whole body is read into a string, and success means it parses as an int: "17" or
            // "-3" count, while "OK" or "17 " do not.
            final String responseText = EntityUtils.toString(responseEntity);

            if (responseEntity != null) {
                Log.i("RESPONSE", responseText );
                // Everything below touches views and the database, so it is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        try
                            {
                                if (isIntegerParseInt(responseText)) {
                                    Toast.makeText(getApplicationContext(), customerName +" "+ NewImgCustomerSendActivity.this.getResources().getString(R.string.text_takecustimg_ssend), Toast.LENGTH_LONG).show();

                                    String strReturn = NewImgCustomerSendActivity.this.getResources().getString(R.string.appinfo_distributor_shop_list_img_sql_upd);
                                    // The resource holds the UPDATE up to the new value; "0  WHERE
                                    // code=?" completes it, and customerCode is bound to the
                                    // placeholder. The isupdatecustlist session flag is set to
                                    // true alongside it.
                                    String sqlnert = strReturn +"0  WHERE  code=?;";
                                    sessionManager.putBoolean("isupdatecustlist", true);

                                    DatabaseHelper dbHelper = new DatabaseHelper(NewImgCustomerSendActivity.this);
                                    SQLiteDatabase crsdDbh = dbHelper.getWritableDatabase();

                                    try {
                                        crsdDbh.execSQL(sqlnert, new Object[]{customerCode});
                                    } catch (SQLException sE) {
                                        sE.printStackTrace();
                                    }

                                    //======================================================
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

                                    String sqlnert1 = NewImgCustomerSendActivity.this.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
                                    sqlnert1 = sqlnert1 + "?," ;
                                    sqlnert1 = sqlnert1 + "?," ;
                                    sqlnert1 = sqlnert1 + "?,";
                                    String notiGroup = "3,45";
                                    sqlnert1 = sqlnert1 + "'" + notiGroup + "'," ;
                                    sqlnert1 = sqlnert1 + "1," ;
                                    sqlnert1 = sqlnert1 + "'" + System.currentTimeMillis() + "'," ;
                                    sqlnert1 = sqlnert1 + "?," ;
                                    sqlnert1 = sqlnert1 + "?);";

                                    // The notification text here is the customer name, the
                                    // sent-text resource, the product label and " Offline".
                                    String message = customerName  + " " + NewImgCustomerSendActivity.this.getResources().getString(R.string.text_takecustimg_ssend) + productLabel + " Offline";

                                    try {
                                        crsdDbh.execSQL(sqlnert1, new Object[]{currentDateandTime, message,
                                                sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode),
                                                sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                                                sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                                    } catch (SQLException sE) {
                                        sE.printStackTrace();
                                    }


                                    //=========================================================================
                                    String Tmpstatus="";
                                    // Inserts a status row with five bound values: the customer
                                    // code, today's date as yyyy-MM-dd, groupCode, the status text
                                    // followed by the current date and time, and the status text
                                    // alone. This happens inside a transaction that is marked
                                    // successful right after the execute.
                                    SQLiteStatement insertCustStatus;
                                    String InsertCustStatusQuery = NewImgCustomerSendActivity.this.getResources().getString(R.string.dtpsa_ins_distributor_custstatus);
                                    insertCustStatus = crsdDbh.compileStatement(InsertCustStatusQuery);
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                    String tmsDay = df.format(Calendar.getInstance().getTime());
                                    crsdDbh.beginTransaction();
                                    insertCustStatus.clearBindings();
                                    insertCustStatus.bindString(1, customerCode);
                                    insertCustStatus.bindString(2, tmsDay);
                                    insertCustStatus.bindString(3, groupCode);
                                    Tmpstatus = NewImgCustomerSendActivity.this.getResources().getString(R.string.text_status_custimg) + " " + currentDateandTime;
                                    insertCustStatus.bindString(4, Tmpstatus);
                                    insertCustStatus.bindString(5, NewImgCustomerSendActivity.this.getResources().getString(R.string.text_status_custimg));
                                    insertCustStatus.execute();
                                    crsdDbh.setTransactionSuccessful();
                                    crsdDbh.endTransaction();

                                    // The database is closed and the list is reloaded here, before
                                    // the caller's Runnable dismisses the dialog.
                                    crsdDbh.close();
                                    //===========================================================================

                                    SetData();
                                } else {
                                    // A non-integer reply only shows the not-success toast;
                                    // nothing is written to the database.
                                    Toast.makeText(getApplicationContext(), NewImgCustomerSendActivity.this.getResources().getString(R.string.text_newcust_sendimg_notsuccess_txt), Toast.LENGTH_LONG).show();
                                }
                            }
                         catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.e("Debug", "error: " + e.getMessage(), e);
        }
    }

    /**
     * True only when Integer.parseInt accepts the whole string: "42" and "-7" pass, while "",
     * null, "4.2" and "2147483648" (beyond int range) fail, since parseInt throws
     * NumberFormatException for each.
     */
    public static boolean isIntegerParseInt(String string) {
        try {
            Integer.parseInt(string);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

  /**
   * Posts the form held in multipartBuilder to the URL passed as the first argument, then applies
   * the outcome on the UI thread.
   */
  private class HttpAsyncTaskdoFileUploadNew extends AsyncTask<String, Void, String> {
OkHttpClient client = new OkHttpClient();
@Override
protected String doInBackground(String... urls) {
        String responseText="";
        try{

        // Derived client that keeps up to 3 idle connections for 10 minutes and allows 5 minutes
        // each for connect, read and write.
        OkHttpClient newClient = client.newBuilder()
        .connectionPool(new ConnectionPool(3, 10, TimeUnit.MINUTES))
        .connectTimeout(5 , TimeUnit.MINUTES)
        .readTimeout(5 , TimeUnit.MINUTES)
        .writeTimeout(5 , TimeUnit.MINUTES)
        .build();

        RequestBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder().url(urls[0]).post( requestBody).build();
        Response response = newClient.newCall(request).execute();
        // Any exception, whether from the network or from reading the body, leaves responseText as
        // "", and that empty string is what doInBackground returns.
        responseText =  response.body().string();
        response.body().close();

    } catch (Exception e) {
        e.printStackTrace();

    }
    return responseText;
    }

    protected void onPreExecute() {
    super.onPreExecute();
    }

    protected void onPostExecute(String result) {

        // The reply is turned into a number; only a value above zero takes the success branch, and
        // anything else shows the not-success toast.
        int sendstatus = commonUtils.ConvertStringToInteger(result);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (sendstatus>0) {
            String strReturn = NewImgCustomerSendActivity.this.getResources().getString(R.string.appinfo_distributor_shop_list_img_sql_upd);
            // Here the number returned by the server is put into the WHERE clause as a quoted
            // literal: a reply of "25" produces "...0  WHERE  code='25';".
            String sqlnert = strReturn + "0  WHERE  code='" + sendstatus + "';";

            DatabaseHelper dbHelper = new DatabaseHelper(NewImgCustomerSendActivity.this);
            SQLiteDatabase crsdDbh = dbHelper.getWritableDatabase();
            sessionManager.putBoolean("isupdatecustlist", true);

            try {
                crsdDbh.execSQL(sqlnert);
            } catch (SQLException sE) {
                sE.printStackTrace();
                // A failed update is logged and reported under TP2, and the notification insert
                // below still runs.
                AppController.getInstance().trackException(sE,"TP2");}

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

            String sqlnert1 = NewImgCustomerSendActivity.this.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
            sqlnert1 = sqlnert1 + "?," ;
            sqlnert1 = sqlnert1 + "?," ;
            sqlnert1 = sqlnert1 + "?,";
            String notiGroup = "3,45";
            sqlnert1 = sqlnert1 + "'" + notiGroup + "'," ;
            sqlnert1 = sqlnert1 + "1," ;
            sqlnert1 = sqlnert1 + "'" + System.currentTimeMillis() + "'," ;
            sqlnert1 = sqlnert1 + "?," ;
            sqlnert1 = sqlnert1 + "?);";

            // Example: with totalSizeMb at 2.5 the text ends in " offline  2.5 MB"; the name at
            // its start is empty, since doFileUploadNew cleared customerName.
            String message = customerName  + " " + productLabel + NewImgCustomerSendActivity.this.getResources().getString(R.string.text_takecustimg_ssend) + " offline " +" " +String.valueOf(totalSizeMb) +" MB";
            try {
                crsdDbh.execSQL(sqlnert1, new Object[]{currentDateandTime, message,
                        sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode),
                        sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                        sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
            } catch (SQLException sE) {
                sE.printStackTrace();
                AppController.getInstance().trackException(sE,"TP3");
            }

            //=======================================================
            crsdDbh.close();

            // Deletes the sent file only when the appconfig_delimgproduct setting equals the
            // defstryes resource; when the setting is absent, the comparison uses the defstrno
            // resource instead.
            if (sessionManager.getString(getResources().getString(R.string.appconfig_delimgproduct), getResources().getString(R.string.defstrno)).equals(getResources().getString(R.string.defstryes))){
                if (imageFile.exists()) {
                imageFile.delete();}
            }

        }
        else
        {
            Toast.makeText(getApplicationContext(), NewImgCustomerSendActivity.this.getResources().getString(R.string.text_newcust_sendimg_notsuccess_txt), Toast.LENGTH_LONG).show();
        }

        // Runs after every reply, success or not, so the list and counts are rebuilt from the
        // database.
        SetData();
    }
}

/**
 * Rebuilds the pending-picture list for groupCode from the offline query. A row is listed only
 * when column 4 is non-empty and the file named in column 1 exists in the "c" folder. Allok
 * becomes true only for a null cursor or zero rows; then the labels show zero and a dialog's Close
 * button finishes the activity. Rows that all fail the checks give an empty list without that
 * dialog.
 */
public void SetData() {
        boolean Allok = false;
        int RowCount = 0;
        int ImageCount = 0;
        int ImageSize = 0;
        float TotalSize = 0;

        DatabaseHelper dbHelper = new DatabaseHelper(NewImgCustomerSendActivity.this);
        SQLiteDatabase crsdDbh = dbHelper.getReadableDatabase();

        Cursor crsdimgs =null;
    String sqlregproducts = this.getResources().getString(R.string.appinfo_distributor_shop_list_sql_seloffline);

        crsdimgs= crsdDbh.rawQuery(sqlregproducts,new String[]{groupCode});
        if (crsdimgs != null) {
        if (crsdimgs.getCount() > 0) {
            imageList.clear();
            crsdimgs.moveToFirst();

            while (!crsdimgs.isAfterLast()) {
                    if (crsdimgs.getString(4) != null && crsdimgs.getString(4).length()>0) {
                    //=============================check file=====================
                    File file = new File(commonUtils.CreatePicfolder("c") + File.separator + crsdimgs.getString(1));

                    if (file.exists()) {

                    float FileSize = file.length() / 1024.0f / 1024.0f;

                    // The sixth argument is ImageSize before it is set below, so the first listed
                    // image gets "0" and every later one gets "1". The size is formatted to two
                    // decimals, e.g. 1.5 MB becomes "1.50".
                    NewImgCustomerSend image_send = new NewImgCustomerSend(crsdimgs.getString(0),  crsdimgs.getString(1), crsdimgs.getString(2), crsdimgs.getString(3) , crsdimgs.getString(4),Integer.toString(ImageSize),String.format("%.2f",FileSize));
                    imageList.add(image_send);
                    // Only rows with a non-empty column 4 whose file exists in the "c" folder are
                    // counted. With three such files, RowCount ends at 3 and ImageCount at 3.
                    TotalSize = TotalSize + FileSize;
                    RowCount = RowCount + 1;
                    // every listed image adds 1 to the count
                    ImageCount = ImageCount + 1;
                    ImageSize = 1;
                }
                    }
                crsdimgs.moveToNext();
            }
        } else {
            Allok = true;
        }
        crsdimgs.close();
    } else {
        Allok = true;
    }
        crsdDbh.close();

        if (Allok) {
        custCountView.setText(getResources().getString(R.string.dtpsa_custname) + "0");
        picCountView.setText(getResources().getString(R.string.p_app_txt_psize));
        imageList.clear();
            imageAdapter = new NewImgCustomerSendAdapter(NewImgCustomerSendActivity.this, imageList);
        imageListView.setAdapter(imageAdapter);
        AlertDialog alertDialog = new AlertDialog.Builder(NewImgCustomerSendActivity.this).create();
        alertDialog.setTitle(getResources().getString(R.string.p_app_txt_info));
        alertDialog.setMessage(getResources().getString(R.string.text_takecustimg_senddone));
        alertDialog.setIcon(R.drawable.ic_launcher);

            alertDialog.setButton(NewImgCustomerSendActivity.this.getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                NewImgCustomerSendActivity.this.finish();
            }
        });
        alertDialog.show();
    } else {
        custCountView.setText(getResources().getString(R.string.dtpsa_custname) + Integer.toString(RowCount));
        // Example: two listed files of 1.5 MB and 0.75 MB give an image count of 2 and a size of
        // "2.25 MB".
        picCountView.setText(getResources().getString(R.string.p_app_txt_img) + Integer.toString(ImageCount) + "; " + getResources().getString(R.string.p_app_txt_size) + ": " + String.format("%.2f", TotalSize) + " MB" );
        imageAdapter = new NewImgCustomerSendAdapter(NewImgCustomerSendActivity.this, imageList);
        imageListView.setAdapter(imageAdapter);
    }
    }

    /**
     * Returns true without inflating a menu, so no option items are added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Consumes every item selection without acting on it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }
}
