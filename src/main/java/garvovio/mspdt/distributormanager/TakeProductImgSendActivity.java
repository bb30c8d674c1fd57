/*
 * Lists locally stored product photo records and uploads their image pairs to a server in two
 * ways. SetData reads the treasurer's rows, merges adjacent rows that share column 1 into one
 * entry, sums the image files that exist on disk, and fills productList, the summary labels and
 * the list adapter. The send-all button totals productList, writes those totals to the session and
 * starts a background job; when the session's sent flag is set, onCreate only restores that stored
 * progress. SendAllDataCustProduct loads one customer's rows into pendingList, and a worker thread
 * runs doFileUploadNew, which checks each pair's MD5 and posts it through one
 * HttpAsyncTaskdoFileUploadNew at a time. Each reply updates the row, writes a log row and may add
 * a line to messageList, which is shown in an alert once the run ends. The loop and the task share
 * imageFile, imageFileNext, multipartBuilder, currentCustName, custFileCount and totalSizeMb, so
 * these must be set before each task is created.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TakeProductImgSendActivity extends Activity{
    ListView listView;
    String userName;
    /**
     * currentCustName is set by SendAllDataCustProduct, cleared by the upload loops and set again
     * on each change of customer name; onPostExecute reads whatever value it holds when a reply
     * arrives. custCodeFilter is only stored. sendData holds the hex text of the encrypted request
     * string, or the plain string when encryption throws.
     */
    String currentCustName,custCodeFilter,treasurerCode, sendData;
    TextView custQtyText,picNumText,sentFileSizeText;
    private CommonUtilities cutilities;
    ProgressBar progressBar;
    MultipartBody.Builder multipartBuilder;
    Button sendAllButton;
    SessionManager session;
    TakeProductImgSendAdapter adapter;
    /**
     * Shared by all three buttons, so a press on any of them within 1000 ms of the last accepted
     * press on any other is ignored. For example, presses at 5000 ms and 5600 ms keep only the
     * first; a press at 6100 ms is accepted again.
     */
    private long lastClickTime = 0;
    String dmgCode="DMG";
    /**
     * custFileCount numbers the image pairs of the current customer and goes back to 0 when the
     * customer name changes. uploadedCount is zeroed before each hash check and, in doFileUpload,
     * set to the parsed server reply.
     */
    int custFileCount,uploadedCount;
    /**
     * Running megabyte total of every existing pair seen in one doFileUploadNew run, valid or not.
     * It is reset only at the start of the run, and onPostExecute writes it into the log text.
     */
    double totalSizeMb=0;
    CommonUtilities commonUtilities;
    /**
     * The current image pair. doFileUploadNew overwrites both for each shown entry, and
     * HttpAsyncTaskdoFileUploadNew copies them in its field initializers, so they must be assigned
     * before the task object is created.
     */
    File imageFile = null,imageFileNext=null;
    JSONParser jsonParser = new JSONParser();
    /**
     * productList holds one aggregated entry per group built by SetData and is what the send-all
     * button totals. pendingList holds one entry per kept row of a single customer and is what the
     * upload loops walk. messageList collects the lines of the summary alert.
     */
    ArrayList<TakeProductImgSend> productList = new ArrayList<TakeProductImgSend>();
    ArrayList<String> messageList= new ArrayList<String>();
    ArrayList<TakeProductImgSend> pendingList = new ArrayList<TakeProductImgSend>();
    private ProgressDialog progressDialog;
    private int progressBarStatus = 0;
    private double fileSize = 0;
    GetSessionData sessionData;
    /**
     * Recomputed on each send-all press from productList's count and size strings. They become the
     * progress bar maximum, the size label total and the session values written before the
     * background job starts.
     */
    int totalImageCount = 0;
    float totalFileSize = 0;
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the JVM default locale from a string resource. That locale governs every
        // String.format("%.2f") in SetData, and so the decimal separator of the size strings that
        // the send-all button parses back with ConvertStringToDouble.
        Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
        setContentView(R.layout.activity_take_product_img_send);
        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        // Only on platform levels above UPSIDE_DOWN_CAKE, adds a 35dp top margin to the header
        // layout and a 50dp bottom margin to the footer. applyDimension converts dp to pixels with
        // the screen density, so at density 2.0 these become 70 and 100 px. The casts require both
        // layouts to sit directly inside a LinearLayout.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout layoutproductsalehide = (RelativeLayout) findViewById(R.id.relativeLayout1);
            RelativeLayout layoutproductsales = (RelativeLayout) findViewById(R.id.productsalefooterlayout);

            LinearLayout.LayoutParams layoutParamsproductsalehide=(LinearLayout.LayoutParams)layoutproductsalehide.getLayoutParams();
            layoutParamsproductsalehide.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)35.0, layoutproductsalehide.getResources().getDisplayMetrics());
            layoutproductsalehide.setLayoutParams(layoutParamsproductsalehide);
            LinearLayout.LayoutParams layoutParamsproductsales=(LinearLayout.LayoutParams)layoutproductsales.getLayoutParams();
            layoutParamsproductsales.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)50.0, layoutproductsales.getResources().getDisplayMetrics());
            layoutproductsales.setLayoutParams(layoutParamsproductsales);
        }
        // Both values default to an empty string when nothing is stored. treasurerCode is the
        // filter bound into the SetData and SendAllDataCustProduct queries and the fallback group
        // code in every log insert.
        userName =  session.getString(getResources().getString(R.string.loginPrefs_username),"");
        treasurerCode=session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
        sessionData=new GetSessionData();
        progressBar = (ProgressBar) findViewById(R.id.firstBar);
        progressBar.setVisibility(View.GONE);
        sendAllButton=(Button)findViewById(R.id.sendall);
        MainActivity.curopenactivity=this;
        commonUtilities=new CommonUtilities();

        final Button buttonclose = (Button) findViewById(R.id.backbuttonproductimgview);
        final Button backbuttonproductimgdata = (Button) findViewById(R.id.backbuttonproductimgdata);
        custQtyText = (TextView) findViewById(R.id.custqnty);
        picNumText=(TextView) findViewById(R.id.picnum);
        sentFileSizeText=(TextView) findViewById(R.id.sendedfilesize);
        cutilities = new CommonUtilities();
        listView=(ListView)findViewById(R.id.listViewImgs);
        // The two back buttons only call finish() after the debounce. onBackPressed is empty, so
        // these buttons are the way off this screen.
        buttonclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                finish();
            }
        });
        backbuttonproductimgdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                finish();
            }
        });
        sendAllButton.setEnabled(true);
        sendAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Totals are rebuilt from productList on every press. With two entries whose
                // counts are "3" and "2" and whose sizes are "1.50" and "0.75", the bar maximum
                // becomes 5 and the label starts at 0 of the formatted 2.25 MB. productList stays
                // empty until SetData has run, and with no entries the press does nothing beyond
                // the debounce.
                totalImageCount = 0;
                totalFileSize = 0;
                if(productList.size()>0){
                    for (int i = 0; i < productList.size(); i++) {
                        totalImageCount+=commonUtilities.ConvertStringToInteger(productList.get(i).getCount());
                        totalFileSize+=commonUtilities.ConvertStringToDouble(productList.get(i).getSize());
                    }
                    progressBar.setMax(totalImageCount);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBarStatus = 0;
                    fileSize = 0;
                    sentFileSizeText.setText("0/"+commonUtilities.SetFormatView(totalFileSize)+" MB");
                    // The bar and the size label are reset above even without a connection.
                    // Offline, nothing is written to the session, no job starts, and the button
                    // stays enabled for another try.
                    ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                    if (cd.isConnectingToInternet()) {
                        // Stores the planned image count and size and zeroes the done counters.
                        // When the sent flag is set, onCreate reads back these same keys, so a
                        // reopened screen can show progress without recomputing it.
                        session.putInt(getResources().getString(R.string.session_KEY_IS_imgsendnum),totalImageCount);
                        session.putFloat(getResources().getString(R.string.session_KEY_IS_imgsendsize), totalFileSize);
                        session.putInt(getResources().getString(R.string.session_KEY_IS_imgsendnumed), 0);
                        session.putFloat(getResources().getString(R.string.session_KEY_IS_imgsendsizeed), 0);
                        // From Android O on, the work is enqueued through
                        // DataImgAlarmSchedulingService.enqueue with an empty intent. Older
                        // versions start BackroundSendImgData as a plain service. In both cases
                        // the button is then disabled, so a second press cannot start the job
                        // again while this screen instance is open.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Intent intent = new Intent();
                            DataImgAlarmSchedulingService.enqueue(TakeProductImgSendActivity.this,intent);
                        } else {
                            startService(new Intent(TakeProductImgSendActivity.this, BackroundSendImgData.class));
                        }
                        sendAllButton.setEnabled(false);
                        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_text_sendimgtxt), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    }
                }

            }
        });
        // When the session's sent flag is true, the screen only mirrors stored progress. The bar
        // maximum and position come from the planned and done image counts, and the label reads
        // done count(done MB)/planned count(planned MB), each number passed through SetFormatView.
        // The list and the send button are disabled. SetData is not called on this path, so
        // productList and the list stay empty.
        if(session.getBoolean(getResources().getString(R.string.session_KEY_IS_imgsended), false)){
            sendAllButton.setEnabled(false);
            progressBar.setMax(session.getInt(getResources().getString(R.string.session_KEY_IS_imgsendnum),0));
            progressBar.setProgress(session.getInt(getResources().getString(R.string.session_KEY_IS_imgsendnumed),0));
            progressBar.setVisibility(View.VISIBLE);
            sentFileSizeText.setText(commonUtilities.SetFormatView(session.getInt(getResources().getString(R.string.session_KEY_IS_imgsendnumed),0))+"("+commonUtilities.SetFormatView(session.getFloat(getResources().getString(R.string.session_KEY_IS_imgsendsizeed),0))+"MB"+")/"+commonUtilities.SetFormatView(session.getInt(getResources().getString(R.string.session_KEY_IS_imgsendnum),0))+"("+commonUtilities.SetFormatView(session.getFloat(getResources().getString(R.string.session_KEY_IS_imgsendsize),0))+" MB)");
            listView.setEnabled(false);
        }else{
            sendAllButton.setEnabled(true);
            listView.setEnabled(true);
            SetData();
        }
    }
    /**
     * Turns a bitmap into URL-safe text in three steps. PNG compression is lossless, so the
     * quality of 100 has no effect. Base64 with the DEFAULT flag inserts line breaks, and
     * URLEncoder with UTF-8 turns '+', '/', '=' and those breaks into percent escapes. Returns an
     * empty string if the UTF-8 encoding is reported unsupported.
     */
    public static String ConvertBitmapToString(Bitmap bitmap){
        String encodedImage="";
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        try {
            encodedImage=Base64.encodeToString(outputStream.toByteArray(),Base64.DEFAULT);
            encodedImage = URLEncoder.encode(encodedImage,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedImage="";
        }
        return encodedImage;
    }

    /**
     * Posts the multipart form that the multipartBuilder field held when the task was created.
     * onPostExecute uses the image files captured at creation, and reads currentCustName,
     * custFileCount and totalSizeMb as they are when the reply arrives. Tasks started with
     * execute() run one at a time on AsyncTask's default serial executor.
     */
    private class HttpAsyncTaskdoFileUploadNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();
        /**
         * Field initializers run when the task is constructed. Because doFileUploadNew replaces
         * multipartBuilder and the two file fields before creating each task, these copies pin one
         * form and one pair for this upload, even after the loop moves on.
         */
        MultipartBody.Builder taskBuilder = multipartBuilder;
        File taskImageFile = imageFile, taskImageFileNext = imageFileNext;
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
                String responseBody="";
                try {
                    // Derives a client with one-minute connect, write and read limits. A timeout,
                    // like any other exception here, is printed, and the task returns the empty
                    // string it started with.
                    OkHttpClient client = this.client.newBuilder().connectTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).build();
                    RequestBody requestBody = taskBuilder.build();
                    Request request = new Request.Builder().url(params[0]).post(requestBody).build();
                    Response response = client.newCall(request).execute();
                    // The whole reply body is read into a string. onPostExecute parses it as an
                    // integer and appends that number to the update statement.
                    responseBody = response.body().string();
                    response.body().close();
                } catch (Exception e) {

                    e.printStackTrace();
                }
                return responseBody;
        }
        @Override
        protected void onPostExecute(String result) {
            // A reply that parses to a positive integer c counts as success. c is appended to the
            // appinfo_takeimg_upd statement, a log row is inserted, the two files may be deleted
            // and the list is rebuilt. A c of zero or less only adds a not-sent line to
            // messageList.
            int c=commonUtilities.ConvertStringToInteger(result);
                if(c>0) {
                    String sql =getResources().getString(R.string.appinfo_takeimg_upd) + c;
                    DatabaseHelper databaseHelper= new DatabaseHelper(TakeProductImgSendActivity.this);
                    SQLiteDatabase db = databaseHelper.getWritableDatabase();
                    try {
                        // A failure of either SQL statement is printed and reported to
                        // AppController with its own tag, and the method carries on. The database
                        // is closed only after both statements.
                        db.execSQL(sql);
                    } catch (SQLException es) {
                        es.printStackTrace();
                        AppController.getInstance().trackException(es,"TP2");
                    }
                    SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = Calendar.getInstance().getTime();
                    String strDate = dateformat.format(date);
                    // Completes the insert. The resource supplies its start, and this suffix adds
                    // three placeholders, the literals '3,45' and 1, then three more placeholders.
                    // The six bound values are, in order: the formatted time, the info text, the
                    // group code (falling back to treasurerCode), the epoch milliseconds, the
                    // stored IMEI code (default "0") and the treasurer code.
                    sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)+ "?,?,?,'3,45',1,?,?,?);";
                    // For customer name "Shop A", a counter of 2 and a run total of 3.5, the text
                    // reads "Shop A 2 -р <sent text> offline  3.5 MB". totalSizeMb is the run's
                    // cumulative size, not this pair's size.
                    String info = currentCustName + " "+custFileCount + " -р "+getResources().getString(R.string.text_takeimage_ssend)+ " offline  " + totalSizeMb+" MB";
                    try {
                        db.execSQL(sql, new Object[]{strDate, info,
                                session.getString(getResources().getString(R.string.loginPrefs_groupcode) ,treasurerCode), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                    }catch(SQLException sqlException){
                        sqlException.printStackTrace();
                        AppController.getInstance().trackException(sqlException,"TP3");
                    }
                    db.close();
                    // Files are deleted only when the appconfig_delimgproduct session value equals
                    // the defstryes resource. The default is defstrno, so when nothing is stored
                    // the images are kept.
                    if(session.getString(getResources().getString(R.string.appconfig_delimgproduct), getResources().getString(R.string.defstrno)).equals(getResources().getString(R.string.defstryes))){
                        if(taskImageFile.exists()) taskImageFile.delete();
                        if(taskImageFileNext.exists()) taskImageFileNext.delete();
                    }
                    // Re-queries the rows so the list and the labels reflect the update made
                    // above. This is allowed here because onPostExecute runs on the UI thread.
                    SetData();
                }else{
                    // doFileUploadNew waits for each task, so this runs before the summary alert
                    // in SendAllDataCustProduct is built from messageList.
                    synchronized (messageList) { messageList.add(currentCustName+" "+custFileCount+" -р "+getResources().getString(R.string.text_takeimage_notsend)); }
                }
        }
    }
    /**
     * Returns true only when Integer.parseInt accepts the whole string. "42" and "-7" pass. "4.2",
     * "", " 42" and values outside int range such as "3000000000" fail, and so does null, because
     * parseInt throws NumberFormatException for it.
     */
    public static boolean isIntegerParseInt(String input) {
        try {
            Integer.parseInt(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    /**
     * Returns "password,username,date" for the logged-in user. The users query is bound to the
     * username stored in the session. Each row overwrites the password, so the last row read wins,
     * and the date is today's yyyy-MM-dd. With no matching row the password part is empty, so the
     * result starts with a comma.
     */
    public String GetInfo() {
        String userpass="";
        String[] reqcust_columns = new String[]{ session.getString(getResources().getString(R.string.loginPrefs_username),"")};
        java.util.Date dt = new java.util.Date();
        DatabaseHelper databaseHelper= new DatabaseHelper(this);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateforrow = sdf.format(dt);
        Cursor cursor=db.rawQuery(getResources().getString(R.string.dtpsa_sel_users), reqcust_columns);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                {
                    cursor.moveToFirst();
                    while (cursor.isAfterLast() == false) {
                        userpass= cursor.getString(cursor.getColumnIndex("password")).toString();
                        cursor.moveToNext();
                    }
                }
            }
            cursor.close();
        }
        db.close();
        return userpass+","+reqcust_columns[0]+","+dateforrow;
    }
    /**
     * Loads one customer's rows for this treasurer, in that order of bound values, into
     * pendingList, then uploads them off the UI thread. If the connection check fails, or no row
     * is kept, a toast is shown and nothing is sent.
     */
    public void SendAllDataCustProduct(String custcode,String custname,String treasurercode){
        custCodeFilter=custcode;
        currentCustName=custname;
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // doFileUploadNew clears this list again and resets currentCustName, so the name stored
        // just above is replaced once the upload starts.
        messageList.clear();
        if(cd.isConnectingToInternet()) {
            pendingList.clear();
            DatabaseHelper databaseHelper = new DatabaseHelper(TakeProductImgSendActivity.this);
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(getResources().getString(R.string.appinfo_takeimg_selall),new String[]{custcode,treasurerCode });
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (cursor.isAfterLast() == false) {
                        // Rows whose column 5 is "c" are kept without any check. They pass column
                        // 7 where other rows pass column 10, and column 17 twice where other rows
                        // pass 17 and 18.
                        if(cursor.getString(5).equals("c")){
                            TakeProductImgSend takePi = new TakeProductImgSend(cursor.getString(0), cursor.getString(1), cursor.getString(20), cursor.getString(2), treasurerCode,cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(7), cursor.getString(11), cursor.getString(12), cursor.getString(19), "0", "0", cursor.getString(13), cursor.getString(14), cursor.getString(15), cursor.getString(16), cursor.getString(17),cursor.getString(17), cursor.getString(21));
                            pendingList.add(takePi);
                        }else{
                            // Other rows are kept only when columns 7 and 10 both hold text. A row
                            // that fails this is dropped without a message. Count and size go in
                            // as the literal "0"; only SetData fills real totals.
                            if (cursor.getString(7).length()>0 && cursor.getString(10).length()>0) {
                                TakeProductImgSend takePi = new TakeProductImgSend(cursor.getString(0), cursor.getString(1), cursor.getString(20), cursor.getString(2), treasurerCode, cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(19), "0", "0", cursor.getString(13), cursor.getString(14), cursor.getString(15), cursor.getString(16), cursor.getString(17),cursor.getString(18), cursor.getString(21));
                                pendingList.add(takePi);
                            }
                        }
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
            db.close();
            if(pendingList.size()>0) {
                // Any dialog from an earlier run is dismissed before the field is replaced. The
                // new dialog cannot be closed by back or outside taps, so it stays until the
                // worker's closing runnable dismisses it.
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getResources().getString(R.string.text_takeimage_sending));
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                sendData="";
                // Upload on a background thread, then report the results on the UI thread
                new Thread(new Runnable() {
                    public void run() {
                        doFileUploadNew();
                        //when done to take data send remove dialog
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(progressDialog != null){
                                    progressDialog.dismiss();
                                }
                                // The isupdatecustlist flag is set after every run, whatever the
                                // outcome.
                                session.putBoolean("isupdatecustlist",true);
                                // Joins the messages one per line into a warning alert. Closing
                                // the alert calls SetData again, in addition to the SetData call
                                // that always follows.
                                if(messageList.size()>0){
                                    StringBuilder sb = new StringBuilder();
                                    for (int i = 0; i < messageList.size(); i++) {
                                        sb.append(messageList.get(i));
                                        sb.append("\n");
                                    }
                                    AlertDialog alertDialog = new AlertDialog.Builder(TakeProductImgSendActivity.this).create();
                                    alertDialog.setTitle(getResources().getString(R.string.text_warring));
                                    alertDialog.setMessage(sb.toString());
                                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,getResources().getString(R.string.btnClose),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    SetData();
                                                }
                                            });
                                    alertDialog.create();
                                    alertDialog.show();

                                }
                                SetData();
                            }
                        });
                    }
                }).start();
            }else{
                // Reached when the customer has no rows that passed the checks above. No dialog is
                // shown and no thread is started.
                Toast toast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.text_takeimage_justsend), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
        }

        }else{
            Toast toast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.text_takeimg_nointernet), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }
    /**
     * Rebuilds productList and the summary labels from the treasurer's rows by control break on
     * column 1: rows are added up until column 1 changes, then one entry is emitted for the
     * finished group. Rows with equal column 1 values must be adjacent in the query result to end
     * up in one entry. Each row adds up to two pictures, named in columns 2 and 10, and only files
     * that exist count toward the number and the size.
     */
    public void SetData(){
        int custQty=0,piclQty=0,totalPicQty=0;
        float custFileSize = 0;
        float totalfileSize = 0;
        DatabaseHelper databaseHelper = new DatabaseHelper(TakeProductImgSendActivity.this);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor1=db.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributor_realproduct_img_send), new String[]{ treasurerCode});
        if (cursor1 != null) {
            // productList is cleared only when a cursor comes back. An empty result leaves it
            // empty, and the labels then show 0 customers, 0 pictures and a zero size.
            productList.clear();
            if (cursor1.getCount() > 0) {
                cursor1.moveToFirst();
                String lastEmp = "";
                String realSendComment="";
                while (cursor1.isAfterLast() == false) {
                    if(cursor1.isFirst()){
                        lastEmp = cursor1.getString(1);
                    }
                    // On a change of column 1, the entry for the finished group is emitted before
                    // the current row is counted. Its name comes from lastEmp and its comment from
                    // the previous row, but its other fields come from the current row. For column
                    // 1 values A, A, B: row 3 emits A with the counts of rows 1 and 2, is then
                    // counted itself and, being last, emits B, giving 2 customers.
                    if (!lastEmp.equals(cursor1.getString(1))) {

                        TakeProductImgSend takePi = new TakeProductImgSend(cursor1.getString(0),lastEmp, realSendComment, cursor1.getString(2), cursor1.getString(3), cursor1.getString(4), cursor1.getString(5), cursor1.getString(6), cursor1.getString(7), cursor1.getString(8), cursor1.getString(9), cursor1.getString(10), cursor1.getString(11), cursor1.getString(12), cursor1.getString(19), Integer.toString(piclQty), String.format("%.2f",  custFileSize), cursor1.getString(13),cursor1.getString(14),cursor1.getString(15),cursor1.getString(16),cursor1.getString(17),cursor1.getString(18),cursor1.getString(21));
                        productList.add(takePi);
                        totalfileSize = totalfileSize + custFileSize;
                        custQty++;
                        totalPicQty = totalPicQty + piclQty;
                        lastEmp = cursor1.getString(1);
                        piclQty = 0;
                        custFileSize = 0;
                    }
                    cursor1.getString(0);
                    // Kept so that the entry emitted at the next change of column 1 carries the
                    // comment of the group's last row.
                    realSendComment = cursor1.getString(20);
                    if(cursor1.getString(2).length()>0) {
                        String picName = commonUtilities.CreatePicfolder("c") + File.separator + cursor1.getString(2);
                        File fimageFile = new File(picName);
                        if (fimageFile.exists()) {
                            // Bytes become MB by dividing by 1024 twice; for example, a
                            // 1,572,864-byte file adds 1.5.
                            custFileSize += (float) fimageFile.length() / 1024 / 1024;
                            piclQty++;
                        }
                    }
                    //second pic
                    if(cursor1.getString(10).length()>0) {
                        String picName = commonUtilities.CreatePicfolder("c") + File.separator + cursor1.getString(10);
                        File fimageFileNext = new File(picName);
                        if (fimageFileNext.exists()) {
                            custFileSize += (float) fimageFileNext.length() / 1024 / 1024;
                            piclQty++;
                        }
                    }
                    // The last row always closes the open group. A single-row result is both first
                    // and last and yields exactly one entry.
                    if(cursor1.isLast()){
                        TakeProductImgSend takePi = new TakeProductImgSend(cursor1.getString(0),lastEmp, realSendComment, cursor1.getString(2), cursor1.getString(3), cursor1.getString(4), cursor1.getString(5), cursor1.getString(6), cursor1.getString(7), cursor1.getString(8), cursor1.getString(9), cursor1.getString(10), cursor1.getString(11), cursor1.getString(12), cursor1.getString(19), Integer.toString(piclQty), String.format("%.2f",  custFileSize),cursor1.getString(13),cursor1.getString(14),cursor1.getString(15),cursor1.getString(16),cursor1.getString(17),cursor1.getString(18),cursor1.getString(21));
                        productList.add(takePi);
                        totalfileSize = totalfileSize + custFileSize;
                        totalPicQty = totalPicQty + piclQty;
                        lastEmp = cursor1.getString(1);
                        piclQty = 0;
                        custFileSize = 0;
                        custQty++;
                    }
                    cursor1.moveToNext();
                }
            }
            cursor1.close();
        }
        db.close();
        // Formats the total with the default locale set in onCreate. A new adapter is created on
        // every call rather than the old one being told of the change.
        custQtyText.setText(getResources().getString(R.string.dtpsa_custname)+" "+Integer.toString(custQty));
        picNumText.setText(getResources().getString(R.string.p_app_txt_img)+Integer.toString(totalPicQty)+"; "+getResources().getString(R.string.p_app_txt_size)+": "+String.format("%.2f",  totalfileSize)+" MB");
        adapter = new TakeProductImgSendAdapter(TakeProductImgSendActivity.this, productList);
        listView.setAdapter(adapter);

    }
    /**
     * Sequential variant of the upload. Each valid pair is posted with a blocking OkHttp call on
     * the calling thread, which must not be the UI thread, since Android rejects network calls
     * there. The reply is then handled in a runnable posted to the UI thread. This variant uses
     * the getuploadproductimgsbase endpoint, walks every pending entry whatever its isShow value,
     * and increases custFileCount only after a request returns.
     */
    private void doFileUpload() {
        messageList.clear();
        currentCustName="";
        OkHttpClient client = new OkHttpClient();
        String openurl = session.getString(getResources().getString(R.string.session_KEY_IS_realurl),"")+commonUtilities.GetStringData(this.sessionData.getuploadproductimgsbase(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
        // Adds up the size of every existing pair across the whole list, not per customer. It is
        // copied into custFileSizeMb for each log row.
        double custtotalfilesize=0;
        Charset.forName("UTF-8");
        for(int i=0;i<pendingList.size();i++) {
            if(!currentCustName.equals(pendingList.get(i).getCustname())){
                currentCustName = pendingList.get(i).getCustname();
                custFileCount=0;
            }
            imageFile = null;imageFileNext=null;
            // Both paths point into the folder returned by CreatePicfolder("c"), the same folder
            // SetData measures.
            String picName=commonUtilities.CreatePicfolder("c")   + File.separator + pendingList.get(i).getImgname();
            imageFile = new File(picName);
            String picName1=commonUtilities.CreatePicfolder("c")   + File.separator +pendingList.get(i).getImgnamenext();
            imageFileNext = new File(picName1);
            if(imageFile.exists() && imageFileNext.exists()) {
                custtotalfilesize+=(double) imageFile.length() / 1024 / 1024;
                custtotalfilesize+=(double) imageFileNext.length() / 1024 / 1024;
                uploadedCount=0;
                boolean isvalidfile=filecheck(imageFile,imageFileNext,pendingList.get(i).getImgveri(),pendingList.get(i).getImgverinext());
                if(isvalidfile) {
                    try {
                        // Combines session tracking values, a token from
                        // CommonUtilities.getToken(3), the customer code twice, several zero
                        // amounts formatted without commas and the current date. The string is
                        // then encrypted and hex-encoded, and if encryption throws, the plain text
                        // is posted instead.
                        String strsend=new GetSessionData().getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),CommonUtilities.getToken(3),session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),  session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""),session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),pendingList.get(i).getCustcode(),commonUtilities.SetFormatViewNoComma(0),pendingList.get(i).getCustcode(),commonUtilities.SetFormatViewNoComma(0),commonUtilities.SetFormatViewNoComma(0),commonUtilities.getDate(),commonUtilities.SetFormatViewNoComma(0),commonUtilities.SetFormatViewNoComma(0),session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                        MyCrypto s = new MyCrypto(this);
                        sendData=strsend;
                        try
                        {
                            byte[] enc=s.encrypt(strsend);
                            sendData=MyCrypto.bytesToHex(enc);
                        }catch(Exception e)
                        {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e,"NC11");
                        }

                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        builder.connectTimeout(1, TimeUnit.MINUTES); // connect timeout
                        builder.readTimeout(1, TimeUnit.MINUTES);
                        builder.writeTimeout(1, TimeUnit.MINUTES);
                        client = builder.build();
                        MultipartBody.Builder formBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        formBuilder
                                .addFormDataPart("image", imageFile.getName(), RequestBody.create(MediaType.parse("image/png"), imageFile))
                                .addFormDataPart("image1", imageFileNext.getName(), RequestBody.create(MediaType.parse("image/png"), imageFileNext))
                                .addFormDataPart("code", pendingList.get(i).getCustcode())
                                .addFormDataPart("code", pendingList.get(i).getCustcode())
                                .addFormDataPart("id", pendingList.get(i).getId())
                                .addFormDataPart("tcode", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                                .addFormDataPart("docdate", pendingList.get(i).getDocdate())
                                .addFormDataPart("imgtype", pendingList.get(i).getImgtype())
                                .addFormDataPart("docdatetime", pendingList.get(i).getDocdatetime())
                                .addFormDataPart("descr", pendingList.get(i).getDescr())
                                .addFormDataPart("companycode", pendingList.get(i).getCompanycode())
                                .addFormDataPart("descrnext", pendingList.get(i).getDescrnext())
                                .addFormDataPart("docdatetimenext", pendingList.get(i).getDocdatetimenext())
                                .addFormDataPart("send_lat",  pendingList.get(i).getSend_lat())
                                .addFormDataPart("send_lan", pendingList.get(i).getSend_lan())
                                .addFormDataPart("is_gps",pendingList.get(i).getIs_gps())
                                .addFormDataPart("is_card", pendingList.get(i).getIs_card())
                                .addFormDataPart("imgcount", pendingList.get(i).getId())
                                .addFormDataPart("docnum", pendingList.get(i).getDocnum())
                                .addFormDataPart("imgname1", pendingList.get(i).getImgname())
                                .addFormDataPart("imgname2", pendingList.get(i).getImgnamenext())
                                .addFormDataPart("senddata", sendData)
                                .addFormDataPart("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                                .addFormDataPart("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                                .addFormDataPart("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""));

                        RequestBody requestBody = formBuilder.build();
                        Request request = new Request.Builder().url(openurl).post(requestBody).build();
                        Response response = null;
                        response = client.newCall(request).execute();
                        final String responseBody = response.body().string();
                        response.body().close();
                        // Copies the loop values into finals so the UI-thread runnable can read
                        // them. i is not effectively final, so picID stores i+1 and the runnable
                        // subtracts 1 to find the entry again.
                        final double custFileSizeMb = custtotalfilesize;
                        try {
                            custFileCount=custFileCount+1;
                            final int picID=i+1;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Runs later on the UI thread, possibly after the loop has
                                        // moved on. A positive reply updates the row, writes a log
                                        // row and adds a sent line. Any other reply adds a
                                        // not-sent line.
                                        int c=commonUtilities.ConvertStringToInteger(responseBody);
                                        uploadedCount=c;
                                        if(uploadedCount>0) {
                                            messageList.add(pendingList.get(picID - 1).getCustname() + " "+ custFileCount +" -р "+getResources().getString(R.string.text_takeimage_send));
                                            String sql = getResources().getString(R.string.appinfo_takeimg_upd) + c;
                                            DatabaseHelper databaseHelper = new DatabaseHelper(TakeProductImgSendActivity.this);
                                            SQLiteDatabase db = databaseHelper.getWritableDatabase();
                                            try {
                                                db.execSQL(sql);
                                            } catch (SQLException ux) {
                                                ux.printStackTrace();
                                                AppController.getInstance().trackException(ux, "TPOF2");
                                            }

                                            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            Date date = Calendar.getInstance().getTime();
                                            String strDate = dateformat.format(date);
                                            sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'3,45',1,?,?,?);";
                                            String info = currentCustName + " "+ custFileCount + " -р " + getResources().getString(R.string.text_takeimage_ssend) + " offline  " + custFileSizeMb + " MB";
                                            try {
                                                db.execSQL(sql, new Object[]{strDate, info,
                                                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                                            } catch (SQLException sqlException) {
                                                sqlException.printStackTrace();
                                                AppController.getInstance().trackException(sqlException, "TPOF3");
                                            }
                                            db.close();
                                        }else{
                                            messageList.add(pendingList.get(picID - 1).getCustname() + " "+ custFileCount +" -р "+getResources().getString(R.string.text_takeimage_notsend));
                                        }
                                    } catch (Exception s) {
                                        s.printStackTrace();
                                        AppController.getInstance().trackException(s, "TPOF4");
                                    }
                                }
                            });
                        } catch (Exception b) {
                            b.printStackTrace();
                            AppController.getInstance().trackException(b, "TPOB4");
                        }
                    }catch(Exception exception){
                        exception.printStackTrace();
                    }
                }else{
                        // A pair whose hashes do not match is not uploaded. A log row with the
                        // customer name and the filenotorg text is written, and the same text goes
                        // into messageList.
                        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = Calendar.getInstance().getTime();
                        String strDate = dateformat.format(date);
                        String sql=getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)+"?,?,?,'3,45',1,?,?,?);";
                        Object[] sqlArgs = new Object[]{strDate, currentCustName+"  "+getResources().getString(R.string.p_app_txt_sendproduroltmg_filenotorg)+" ",
                                session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
                        DatabaseHelper databaseHelper= new DatabaseHelper(this);
                        SQLiteDatabase db = databaseHelper.getWritableDatabase();
                        try {
                            db.execSQL(sql, sqlArgs);
                        }catch(SQLException sqlException){
                            sqlException.printStackTrace();
                            AppController.getInstance().trackException(sqlException,"TPOF6");
                        }
                        db.close();
                        messageList.add(currentCustName+" "+getResources().getString(R.string.p_app_txt_sendproduroltmg_filenotorg));
                    }
            }else{

                // When either file is missing, only a message is added; this method writes no log
                // row for it.
                messageList.add(getResources().getString(R.string.p_app_txt_sendproduroltmg_filenotfount));
            }
        }
    }
    /**
     * Same checks as doFileUpload, but each valid pair is posted by its own
     * HttpAsyncTaskdoFileUploadNew, and this waits for each upload to finish before going on.
     * Only entries whose isShow is "1" are considered. It is called from the
     * worker thread in SendAllDataCustProduct, so hashing and file checks stay off the UI thread.
     */
    private void doFileUploadNew() {
        messageList.clear();
        currentCustName="";
        GetSessionData sessionData = new GetSessionData();
        String openurl = session.getString(getResources().getString(R.string.session_KEY_IS_realurl),"")+commonUtilities.GetStringData(sessionData.getuploadproductimgs(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
        totalSizeMb=0;
        Charset.forName("UTF-8");
        for(int i=0;i<pendingList.size();i++) {
            // Entries whose isShow is anything but "1" are skipped without a message or a log row.
            if(pendingList.get(i).getIsShow().equals("1")) {
                String picName = commonUtilities.CreatePicfolder("c") + File.separator + pendingList.get(i).getImgname();
                imageFile = new File(picName);
                String picName1 = commonUtilities.CreatePicfolder("c") + File.separator + pendingList.get(i).getImgnamenext();
                imageFileNext = new File(picName1);
                if (imageFile.exists() && imageFileNext.exists()) {
                    // Sizes are added to the run total before the hash check, so pairs that fail
                    // the check still count toward totalSizeMb.
                    double FileSizeMb = (double) imageFile.length() / 1024 / 1024;
                    totalSizeMb += FileSizeMb;

                    double FileSizeMbNext = (double) imageFileNext.length() / 1024 / 1024;
                    totalSizeMb += FileSizeMbNext;
                    uploadedCount = 0;
                    boolean isvalidfile = filecheck(imageFile, imageFileNext, pendingList.get(i).getImgveri(), pendingList.get(i).getImgverinext());
                    if (isvalidfile) {
                        //send data
                        GetSessionData getSessionData = new GetSessionData();
                        // Built and encrypted as in doFileUpload; when encryption throws, the
                        // plain string is posted as senddata.
                        String strsend = getSessionData.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), CommonUtilities.getToken(3), session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""), session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), pendingList.get(i).getCustcode(), commonUtilities.SetFormatViewNoComma(0), pendingList.get(i).getCustcode(), commonUtilities.SetFormatViewNoComma(0), commonUtilities.SetFormatViewNoComma(0), commonUtilities.getDate(), commonUtilities.SetFormatViewNoComma(0), commonUtilities.SetFormatViewNoComma(0), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                        sendData = strsend;
                        MyCrypto s = new MyCrypto(this);

                        try {
                            byte[] enc = s.encrypt(strsend);
                            sendData = MyCrypto.bytesToHex(enc);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "NC11");
                        }
                        // The customer counter only moves for pairs that pass the hash check. For
                        // valid entries X, X, Y the counts are 1, 2 and then 1; an invalid X
                        // between them would leave the counts unchanged.
                        if (!currentCustName.equals(pendingList.get(i).getCustname())) {
                            currentCustName = pendingList.get(i).getCustname();
                            custFileCount = 0;
                        }
                        custFileCount++;
                        // Replaces the shared builder that the next task captures when created.
                        multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        multipartBuilder
                                .addFormDataPart("image", imageFile.getName(), RequestBody.create(MediaType.parse("image/png"), imageFile))
                                .addFormDataPart("image1", imageFileNext.getName(), RequestBody.create(MediaType.parse("image/png"), imageFileNext))
                                .addFormDataPart("code", pendingList.get(i).getCustcode())
                                .addFormDataPart("id", pendingList.get(i).getId())
                                .addFormDataPart("tcode", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                                .addFormDataPart("docdate", pendingList.get(i).getDocdate())
                                .addFormDataPart("imgtype", pendingList.get(i).getImgtype())
                                .addFormDataPart("docdatetime", pendingList.get(i).getDocdatetime())
                                .addFormDataPart("descr", pendingList.get(i).getDescr())
                                .addFormDataPart("companycode", pendingList.get(i).getCompanycode())
                                .addFormDataPart("descrnext", pendingList.get(i).getDescrnext())
                                .addFormDataPart("docdatetimenext", pendingList.get(i).getDocdatetimenext())
                                .addFormDataPart("send_lat", pendingList.get(i).getSend_lat())
                                .addFormDataPart("send_lan", pendingList.get(i).getSend_lan())
                                .addFormDataPart("is_gps", pendingList.get(i).getIs_gps())
                                .addFormDataPart("is_card", pendingList.get(i).getIs_card())
                                .addFormDataPart("imgcount", pendingList.get(i).getId())
                                .addFormDataPart("docnum", pendingList.get(i).getDocnum())
                                .addFormDataPart("imgname1", pendingList.get(i).getImgname())
                                .addFormDataPart("imgname2", pendingList.get(i).getImgnamenext())
                                .addFormDataPart("senddata", sendData)
                                .addFormDataPart("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                                .addFormDataPart("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                                .addFormDataPart("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""));

                        // The task copies multipartBuilder, imageFile and imageFileNext in its
                        // field initializers, so it must be created only after all three are set
                        // above. get() blocks this worker until doInBackground returns, which
                        // keeps uploads one at a time. An interruption or execution error is
                        // printed, and the loop goes on with the next entry.
                        final HttpAsyncTaskdoFileUploadNew httpAsyncTaskdoFileUploadNew = new HttpAsyncTaskdoFileUploadNew();
                        try {
                            httpAsyncTaskdoFileUploadNew.execute(openurl).get();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = Calendar.getInstance().getTime();
                        String strDate = dateformat.format(date);
                        String sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'3,45',1,?,?,?);";
                        // The log row names the customer code, while the message added below names
                        // the customer.
                        Object[] sqlArgs = new Object[]{strDate, pendingList.get(i).getCustcode() + "  " + getResources().getString(R.string.p_app_txt_sendproduroltmg_filenotorg) + " ",
                                session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
                        DatabaseHelper databaseHelper = new DatabaseHelper(this);
                        SQLiteDatabase db = databaseHelper.getWritableDatabase();
                        try {
                            db.execSQL(sql, sqlArgs);
                        } catch (SQLException sqlException) {
                            sqlException.printStackTrace();
                            AppController.getInstance().trackException(sqlException, "TP6");
                        }
                        db.close();
                        synchronized (messageList) { messageList.add(pendingList.get(i).getCustname() + " " + getResources().getString(R.string.p_app_txt_sendproduroltmg_filenotorg)); }
                    }

                } else {
                    SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = Calendar.getInstance().getTime();
                    String strDate = dateformat.format(date);
                    String sql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'3,45',1,?,?,?);";
                    // Missing files are logged with the customer code and the not-found text. The
                    // message carries only that text and no customer, so several missing pairs
                    // give identical lines.
                    Object[] sqlArgs = new Object[]{strDate, pendingList.get(i).getCustcode() + "  " + getResources().getString(R.string.p_app_txt_sendproduroltmg_filenotfount) + " ",
                            session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
                    DatabaseHelper databaseHelper = new DatabaseHelper(this);
                    SQLiteDatabase db = databaseHelper.getWritableDatabase();
                    try {
                        db.execSQL(sql, sqlArgs);
                    } catch (SQLException sqlException) {
                        sqlException.printStackTrace();
                        AppController.getInstance().trackException(sqlException, "TP6");
                    }
                    db.close();
                    synchronized (messageList) { messageList.add(getResources().getString(R.string.p_app_txt_sendproduroltmg_filenotfount)); }
                }
            }
        }

    }
    /**
     * Compares each file's MD5, as computed by CommonUtilities.md5, with its stored value. The
     * second file is hashed only when the first matches. Returns true only when both match. Any
     * exception while opening or hashing is swallowed, and the hash stays an empty string for the
     * comparison.
     */
    public boolean filecheck(File f,File f1,String imgveri,String imgverinext){
        boolean isvalid=true;
        String responseBody = "";
        try {
            String mime = CommonUtilities.md5(new FileInputStream(f));
            responseBody = mime;
        } catch (Exception e) {
        }
        if(responseBody.equals(imgveri)){
            String responseBodynext = "";
            try {
                String mimenext = CommonUtilities.md5(new FileInputStream(f1));
                responseBodynext = mimenext;
            } catch (Exception e) {
            }
            if(!responseBodynext.equals(imgverinext)){
                isvalid=false;
            }
        }else{
            isvalid=false;
        }
        return isvalid;
    }
    /**
     * Left empty, so the system back key does nothing on this screen; the two on-screen back
     * buttons are the way out.
     */
    @Override
    public void onBackPressed() {

    }
}
