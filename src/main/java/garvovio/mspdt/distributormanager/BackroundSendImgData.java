/*
 * Uploads pairs of product images stored on the device, with their record details, to a server URL
 * built from session settings, and records each outcome in the local database. onHandleIntent
 * reads login values and starts GetDataSend, which loads the image records for the treasurer code
 * into productImages and, on one path, builds a single encrypted key in sendData. Its
 * onPostExecute then picks a path by the session version value: 1 runs doFileUploadNew, which
 * queues one OkHttp task per verified pair, and any other value runs InsertDataL, which posts each
 * pair in turn with Apache HttpClient. Both paths check each pair's MD5 digests first, mark
 * accepted records with the id the server returns, may delete the sent files, and set the session
 * in-progress flag.
 */
package garvovio.mspdt.distributormanager;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Fields are shared between the service and its inner tasks. The upload loops overwrite
 * currentFile, nextFile, lastCustName, custImageCount and totalSizeMb as they move from record to
 * record, so code that runs later must keep its own copies, as HttpAsyncTaskdoFileUploadNew does.
 */
public class BackroundSendImgData extends IntentService {



    JSONParser jsonParser = new JSONParser();


    File currentFile = null;
    File nextFile = null;

    double uploadedSizeMb = 0;
    double totalSizeMb = 0;

    String statusMessage = "";
    String imageType = "DMG";

    private final Calendar calendar = Calendar.getInstance();

    String treasurerCode;
    String userName;
    CommonUtilities commonUtilities;

    /**
     * Raw list of TakeProductImgSend items. GetDataSend clears and refills it on each run, and
     * both upload loops index it and cast each element back.
     */
    ArrayList productImages = new ArrayList();


    /**
     * Running per-customer image count. It resets to 0 whenever a record's customer name differs
     * from the previous one, so order matters: names A, A, B give counts 1, 2, 1, while A, B, A
     * give 1, 1, 1. Neither field is reset at the start of a pass, so a count can carry over from
     * an earlier pass on the same instance.
     */
    String lastCustName = "";
    int custImageCount = 0;

    boolean isSending = false;
    boolean isFinished = false;

    private SessionManager session;

    /**
     * Built in doFileUploadNew and taken by each HttpAsyncTaskdoFileUploadNew when that task is
     * created, before the next record is built.
     */
    MultipartBody.Builder requestBody;

    /**
     * IntentService uses the name passed here for its worker thread.
     */
    public BackroundSendImgData() {
        super(BackroundSendImgData.class.getName());
    }


    /**
     * Runs on the main thread, because GetDataSend.onPostExecute calls it. It builds the URL once,
     * then for each record checks that both files exist and that their digests match before it
     * builds a request and queues a task. It does no network work itself and returns without
     * waiting for any upload.
     */
    private void doFileUploadNew() {

        // Marks an upload pass as in progress. The last pending HttpAsyncTaskdoFileUploadNew to
        // finish sets it back to false.
        session.putBoolean(getResources().getString(R.string.session_KEY_IS_imgsended), true);

        String URL = "";

        GetSessionData GE = new GetSessionData();
        // The URL is the stored base URL followed by the path that GetSessionData gives for the
        // current version value.
        URL = session.getString(getResources().getString(R.string.session_KEY_IS_realurl),"") + commonUtilities.GetStringData(GE.getuploadproductimgs(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));

        // totalSizeMb restarts at 0 for each pass. It then grows over every record whose two files
        // exist, including records that later fail the digest check. For example, pairs of 1.5 +
        // 0.5 MB and then 2.0 + 0.0 MB leave it at 2.0 and then 4.0.
        totalSizeMb = 0;
        uploadedCount = 0;
        Charset chars = Charset.forName("UTF-8");
        for (int i = 0; i < productImages.size(); i++) {

            currentFile = new File(commonUtilities.CreatePicfolder("c") + File.separator + ((TakeProductImgSend)productImages.get(i)).getImgname());
            nextFile = new File(commonUtilities.CreatePicfolder("c") + File.separator +((TakeProductImgSend)productImages.get(i)).getImgnamenext());


            if(currentFile.exists() && nextFile.exists()){
                // Dividing by 1024 twice turns bytes into megabytes: 3,145,728 bytes gives 3.0.
                double MB = currentFile.length() / 1024.0 / 1024.0;
                totalSizeMb += MB;
                double MB2 = nextFile.length() / 1024.0 / 1024.0;
                totalSizeMb += MB2;

                uploadResult = 0;


                if (filecheck(currentFile, nextFile, ((TakeProductImgSend) productImages.get(i)).getImgveri(), ((TakeProductImgSend) productImages.get(i)).getImgverinext())) {


                    GetSessionData G = new GetSessionData();
                    // sendData is rebuilt for each record from session values, the record's
                    // customer code, zero amounts formatted by SetFormatViewNoComma, the current
                    // date and the version value.
                    sendData = G.getstrsend(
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
                            ((TakeProductImgSend)productImages.get(i)).getCustcode(),
                            commonUtilities.SetFormatViewNoComma(0.0),
                            ((TakeProductImgSend)productImages.get(i)).getCustcode(),
                            commonUtilities.SetFormatViewNoComma(0.0),
                            commonUtilities.SetFormatViewNoComma(0.0),
                            commonUtilities.getDate(),
                            commonUtilities.SetFormatViewNoComma(0.0),
                            commonUtilities.SetFormatViewNoComma(0.0),
                            session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

                    MyCrypto mycrypt = new MyCrypto(this);
                    try {
                        // The encrypted bytes are sent as hex. If encryption throws, the exception
                        // is tracked and sendData keeps the string that getstrsend returned.
                        sendData = MyCrypto.bytesToHex(mycrypt.encrypt(sendData));
                    }catch (Exception e) {
                        e.printStackTrace();
                        AppController.getInstance().trackException(e, "NC11");
                    }

                    // On this path only records that pass the digest check update the customer
                    // count, and the count is raised before the request is sent.
                    if(!lastCustName.equals(((TakeProductImgSend)productImages.get(i)).getCustname())){
                        lastCustName = ((TakeProductImgSend)productImages.get(i)).getCustname() ;
                        custImageCount = 0;
                    }
                    custImageCount++;

                    // The file parts refer to the files on disk and are read when the request body
                    // is written, so the files have to stay in place until the task has sent them.
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("image", currentFile.getName(),
                                    RequestBody.create(MediaType.parse("image/png"), currentFile))
                            .addFormDataPart("image1", nextFile.getName(),
                                    RequestBody.create(MediaType.parse("image/png"), nextFile))
                            .addFormDataPart("code", ((TakeProductImgSend)productImages.get(i)).getCustcode())
                            .addFormDataPart("id", ((TakeProductImgSend)productImages.get(i)).getId())
                            .addFormDataPart("tcode", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                            .addFormDataPart("docdate", ((TakeProductImgSend)productImages.get(i)).getDocdate())
                            .addFormDataPart("imgtype", ((TakeProductImgSend)productImages.get(i)).getImgtype())
                            .addFormDataPart("docdatetime", ((TakeProductImgSend)productImages.get(i)).getDocdatetime())
                            .addFormDataPart("descr", ((TakeProductImgSend)productImages.get(i)).getDescr())
                            .addFormDataPart("companycode", ((TakeProductImgSend)productImages.get(i)).getCompanycode())
                            .addFormDataPart("descrnext", ((TakeProductImgSend)productImages.get(i)).getDescrnext())
                            .addFormDataPart("docdatetimenext",((TakeProductImgSend)productImages.get(i)).getDocdatetimenext())
                            .addFormDataPart("send_lat", ((TakeProductImgSend)productImages.get(i)).getSend_lat())
                            .addFormDataPart("send_lan", ((TakeProductImgSend)productImages.get(i)).getSend_lan())
                            .addFormDataPart("is_gps", ((TakeProductImgSend)productImages.get(i)).getIs_gps())
                            .addFormDataPart("is_card", ((TakeProductImgSend)productImages.get(i)).getIs_card())
                            .addFormDataPart("imgcount",((TakeProductImgSend)productImages.get(i)).getId())
                            .addFormDataPart("docnum",  ((TakeProductImgSend)productImages.get(i)).getDocnum())
                            .addFormDataPart("imgname1", ((TakeProductImgSend)productImages.get(i)).getImgname())
                            .addFormDataPart("imgname2", ((TakeProductImgSend)productImages.get(i)).getImgnamenext())
                            .addFormDataPart("senddata", sendData)
                            .addFormDataPart("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                            .addFormDataPart("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                            .addFormDataPart("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""));




                    // The counter is raised before execute, and both this loop and the task's
                    // onPostExecute run on the main thread. So no completion can decrement it
                    // until every task of the pass is queued. The task must be created here, after
                    // requestBody and the per-record fields are set and before the next iteration,
                    // because its field initializers copy those values at construction.
                    pendingUploads++;
                    new HttpAsyncTaskdoFileUploadNew().execute(URL);
                }else{

                    // Digest mismatch: no request is sent. Instead a log row is written whose text
                    // joins the customer code with the p_app_txt_sendproduroltmg_filenotorg
                    // string.
                    String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());

                    // The resource holds the start of the insert statement. The six ? placeholders
                    // are bound in order to infoArgs: timestamp, message, group code (falling back
                    // to treasurerCode), current milliseconds, device code (default "0") and
                    // treasurer code.
                    String sInfoInsert = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'3,45',1,?,?,?);";
                    Object[] infoArgs = new Object[]{
                            timeStamp,
                            ((TakeProductImgSend)productImages.get(i)).getCustcode() + "  " + getResources().getString(R.string.p_app_txt_sendproduroltmg_filenotorg) + " ",
                            session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode),
                            String.valueOf(System.currentTimeMillis()),
                            session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                            session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};


                    // Each log row opens its own helper and writable database and then closes it.
                    // A failed insert is only tracked, and the loop continues with the next
                    // record.
                    DatabaseHelper dbscanproduct = new DatabaseHelper(this);
                    SQLiteDatabase dbs = dbscanproduct.getWritableDatabase();

                    try {
                        dbs.execSQL(sInfoInsert, infoArgs);

                    }catch (SQLException e) {
                        e.printStackTrace();
                        AppController.getInstance().trackException(e, "TP6");
                    }
                    dbs.close();


                }
            }else{

                // One or both files are missing. The pair's sizes are not added to the total, and
                // the log text uses the p_app_txt_sendproduroltmg_filenotfount string instead.
                String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());

                String sInfoInsert = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'3,45',1,?,?,?);";
                Object[] infoArgs = new Object[]{
                        timeStamp,
                        ((TakeProductImgSend)productImages.get(i)).getCustcode() + "  " + getResources().getString(R.string.p_app_txt_sendproduroltmg_filenotfount) + " ",
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode),
                        String.valueOf(System.currentTimeMillis()),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};


                DatabaseHelper dbscanproduct = new DatabaseHelper(this);
                SQLiteDatabase dbs = dbscanproduct.getWritableDatabase();

                try {
                    dbs.execSQL(sInfoInsert, infoArgs);

                }catch (SQLException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "TP6");
                }
                dbs.close();

            }

        }

    }


    /**
     * Returns true only when the MD5 of cfile equals veri and the MD5 of nfile equals verinext. If
     * reading a file throws, the exception is ignored and the digest keeps its initial value for
     * the comparison.
     */
    public boolean filecheck(File cfile ,File nfile,String veri,String verinext){

        String checkmd5current = "";
        String checkmd5next = "";


        boolean fileresult = false;
        try {
            checkmd5current = CommonUtilities.md5(new FileInputStream(cfile));
        } catch (Exception e1) {
        }
        // The second file is hashed only after the first one matches, so a mismatch on the first
        // skips reading the second.
        if(checkmd5current.equals(veri)){
            try {
                checkmd5next = CommonUtilities.md5(new FileInputStream(nfile));
            } catch (Exception e1) {
            }
            if(checkmd5next.equals(verinext)){
                fileresult = true;
            }
        }
        return  fileresult;
    }




    @Override
    protected void onHandleIntent(Intent intent) {
        // The session must be set before GetDataSend starts, because every task below reads its
        // values.
        session = SessionManager.getInstance(getApplicationContext(), getResources().getString(R.string.session_PREF_NAME));
        commonUtilities = new CommonUtilities();

        userName = session.getString(getResources().getString(R.string.loginPrefs_username), "");
        treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

        // onHandleIntent returns as soon as the task is queued. The loading and the uploads
        // continue in the AsyncTask callbacks.
        new GetDataSend().execute(treasurerCode);
    }


    private class GetDataSend extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... param) {


            DatabaseHelper dbHelper = new DatabaseHelper(BackroundSendImgData.this);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The list is cleared before the query so that a repeated run does not append the same
            // records again.
            productImages.clear();
            Cursor pcursor = db.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributor_realproduct_img_send), new String[]{treasurerCode});
            // looping through all rows and adding to list
            if (pcursor != null) {
                if (pcursor.getCount() > 0) {
                    pcursor.moveToFirst();

                    // The query must return at least 22 columns, because index 21 is read. Column
                    // 5 decides which columns feed two constructor arguments: for "c" the twelfth
                    // and twenty-third arguments take columns 7 and 17, and otherwise they take
                    // columns 10 and 18. The sixteenth and seventeenth arguments are always the
                    // fixed "0" values.
                    while (pcursor.isAfterLast() == false) {
                        if(pcursor.getString(5).equals("c")){
                            TakeProductImgSend pItem = new TakeProductImgSend(pcursor.getString(0),pcursor.getString(1),pcursor.getString(20),pcursor.getString(2),pcursor.getString(3),
                                    pcursor.getString(4), pcursor.getString(5), pcursor.getString(6), pcursor.getString(7), pcursor.getString(8),
                                    pcursor.getString(9),pcursor.getString(7),pcursor.getString(11),pcursor.getString(12),pcursor.getString(19),
                                    "0","0",pcursor.getString(13),pcursor.getString(14),pcursor.getString(15),pcursor.getString(16),pcursor.getString(17),
                                    pcursor.getString(17),pcursor.getString(21)
                            );
                            productImages.add(pItem);
                        }else{
                            TakeProductImgSend pItem = new TakeProductImgSend(pcursor.getString(0),pcursor.getString(1),pcursor.getString(20),pcursor.getString(2),pcursor.getString(3),
                                    pcursor.getString(4), pcursor.getString(5), pcursor.getString(6), pcursor.getString(7), pcursor.getString(8),
                                    pcursor.getString(9),pcursor.getString(10),pcursor.getString(11),pcursor.getString(12),pcursor.getString(19),
                                    "0","0",pcursor.getString(13),pcursor.getString(14),pcursor.getString(15),pcursor.getString(16),pcursor.getString(17),
                                    pcursor.getString(18),pcursor.getString(21)
                            );
                            productImages.add(pItem);
                        }

                        pcursor.moveToNext();
                    }
                }
                pcursor.close();
            }



            // Runs only for version values other than 1. The key built here goes into sendData and
            // is posted as senddata by InsertDataL, while doFileUploadNew builds its own value for
            // each record.
            if(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) != 1){

                String userPass = "";

                // read the saved login password
                String[] args = new String[]{session.getString(getResources().getString(R.string.loginPrefs_username), "")};

                Date todayDate = new Date();
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                String ddf = sf.format(todayDate);


                Cursor dblogincursor = db.rawQuery(getResources().getString(R.string.dtpsa_sel_users), args);
                if(dblogincursor!=null){
                    if (dblogincursor.getCount()>0){
                        dblogincursor.moveToFirst();
                        // If several rows match, the password from the last row is kept. If no row
                        // matches, userPass stays as initialised.
                        while (dblogincursor.isAfterLast() == false) {
                            userPass = dblogincursor.getString(dblogincursor.getColumnIndex("password")).toString();
                            dblogincursor.moveToNext();
                        }
                    }
                    dblogincursor.close();
                }
                String Key ="";
                String inData ="";

                // password,username,date
                inData = userPass+","+ args[0] +","+ ddf;
                MyCrypto mycrypt = new MyCrypto(BackroundSendImgData.this);
                try {
                    // If encryption fails, the failure is tracked and sendData is set to an empty
                    // key rather than the plain text.
                    Key=MyCrypto.bytesToHex(mycrypt.encrypt(inData));
                }catch (Exception e) {
                    AppController.getInstance().trackException(e, "TPOB8");
                    e.printStackTrace();
                    Key = "";
                }
                sendData = Key;

            }
            // Both cursors are closed before the database that produced them.
            db.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            // startTimestamp is taken on the main thread before either upload path starts.
            startTimestamp = dateFormat.format(cal.getTime());


            // This is the same version check as in doInBackground, so the key built there is used
            // only by InsertDataL. doFileUploadNew is called here on the main thread, which is why
            // it only queues work.
            if(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1){
                doFileUploadNew();

            }else{
                new InsertDataL().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl),""));
            }
        }
    }


    /**
     * Either the shared key from GetDataSend or, on the version-1 path, the per-record value that
     * is overwritten on each iteration.
     */
    String sendData;
    String startTimestamp;
    String endTimestamp;

    /**
     * InsertDataL uses uploadResult to decide whether to delete a pair. uploadedCount counts
     * accepted records and is reset at the start of each path. pendingUploads counts queued OkHttp
     * tasks that have not yet reached onPostExecute.
     */
    int uploadResult = 0;
    int uploadedCount = 0;
    int pendingUploads = 0;

    /**
     * Sends one queued multipart request and applies the reply on the main thread. Its fields are
     * initialised when it is constructed, so each task keeps the record it was created for even
     * after the loop has moved on.
     */
    private class HttpAsyncTaskdoFileUploadNew extends AsyncTask<String, Void, String> {

        /**
         * A fresh client per task. doInBackground then derives a copy with one-minute connect,
         * write and read timeouts, so a stalled phase fails after a minute and the task returns an
         * empty reply.
         */
        OkHttpClient client = new OkHttpClient();
        // Values of the record this task was queued for, taken when the task is created.
        MultipartBody.Builder taskBody = requestBody;
        File taskCurrentFile = currentFile;
        File taskNextFile = nextFile;
        String taskCustName = lastCustName;
        int taskCustCount = custImageCount;
        /**
         * This is a snapshot of the running total, so the log line reports the cumulative size up
         * to this record: pairs of 2 MB and then 3 MB log 2.0 and then 5.0.
         */
        double taskSizeMb = totalSizeMb;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... urls) {
            String res = "";

            try{

                client = client.newBuilder()
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .build();

                // The body is the one taken when this task was created.
                RequestBody mbody = taskBody.build();



                Request request = new Request.Builder()
                        .url(urls[0])
                        .post(mbody)
                        .build();


                // The call is synchronous in the background thread. OkHttp does not throw on an
                // error status, so any response body, whatever its status, is passed on. Only
                // exceptions such as connection failures or timeouts lead to the empty result.
                Response response = client.newCall(request).execute();

                res = response.body().string();
                response.body().close();
                return res;
            }catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {

            // Only a reply that converts to a number above 0 changes local state. Anything else
            // only updates the in-progress flag.
            int myItem = commonUtilities.ConvertStringToInteger(result);
            // For example, a reply body of 123 gives myItem 123, and 123 is appended to the update
            // statement that marks the record as sent.
            if (myItem > 0) {
                uploadedCount++;
                String sUpdProductCodeImg = getResources().getString(R.string.appinfo_takeimg_upd) + myItem;

                DatabaseHelper dbscanproduct = new DatabaseHelper(BackroundSendImgData.this);
                SQLiteDatabase dbs = dbscanproduct.getWritableDatabase();

                try {
                    dbs.execSQL(sUpdProductCodeImg);

                }catch (SQLException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "TP2");
                }

                String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());

                String sInfoInsert = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'3,45',1,?,?,?);";
                Object[] infoArgs = new Object[]{
                        timeStamp,
                        taskCustName + " "+ taskCustCount + " -\u0440 " + getResources().getString(R.string.text_takeimage_ssend) + " offline  " + taskSizeMb + " MB",
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode),
                        String.valueOf(System.currentTimeMillis()),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};


                try {
                    dbs.execSQL(sInfoInsert, infoArgs);
                    // Each record carries two images, so 3 accepted records store 6. The size
                    // stored is the field totalSizeMb. doFileUploadNew finishes on the main thread
                    // before any onPostExecute runs, so this is the total over every pair found in
                    // the pass, not only the accepted ones. Both session writes are skipped if the
                    // insert throws.
                    session.putInt(getResources().getString(R.string.session_KEY_IS_imgsendnumed), uploadedCount*2);
                    session.putFloat(getResources().getString(R.string.session_KEY_IS_imgsendsizeed), (float)totalSizeMb);

                }catch (SQLException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "TP3");
                }
                dbs.close();


                // Files are removed only when the config value equals the defstryes string.
                // Otherwise, including the defstrno default, they stay on disk. The task deletes
                // its own captured files.
                String getDel = session.getString(getResources().getString(R.string.appconfig_delimgproduct), getResources().getString(R.string.defstrno));
                if(getDel.equals(getResources().getString(R.string.defstryes))){

                    if(taskCurrentFile.exists()){
                        taskCurrentFile.delete();
                    }
                    if(taskNextFile.exists()){
                        taskNextFile.delete();
                    }
                }

            }

            // Runs whether or not the upload was accepted. The flag stays set while other uploads
            // are pending.
            session.putBoolean(getResources().getString(R.string.session_KEY_IS_imgsended), --pendingUploads > 0);
            // Every completing task overwrites endTimestamp, so it holds the time of whichever
            // task finished last.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            endTimestamp = dateFormat.format(cal.getTime());

        }

    }


    /**
     * Posts each pair in turn on one background thread, so the shared fields it changes stay
     * consistent within the loop. The flag is cleared only after the whole loop has ended.
     */
    private class InsertDataL extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... urls) {

            session.putBoolean(getResources().getString(R.string.session_KEY_IS_imgsended), true);

            String URL = "";

            GetSessionData GE = new GetSessionData();
            // The URL uses the getuploadproductimgsbase path rather than the one used by
            // doFileUploadNew, and the request below uses different part names for the two files.
            URL = session.getString(getResources().getString(R.string.session_KEY_IS_realurl),"") + commonUtilities.GetStringData(GE.getuploadproductimgsbase(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));


            Charset chars = Charset.forName("UTF-8");
            uploadedCount = 0;
            // This local float hides the totalSizeMb field, so the field is left unchanged on this
            // path. It accumulates in the same way, over every pair whose files exist.
            float totalSizeMb = 0;
            for (int i = 0; i < productImages.size(); i++) {

                currentFile = null;
                nextFile = null;
                // Here the customer tracking runs before the existence check, so records with
                // missing files still reset the count when the name changes. The count itself is
                // raised only after a reply arrives.
                if(!lastCustName.equals(((TakeProductImgSend)productImages.get(i)).getCustname())){
                    lastCustName = ((TakeProductImgSend)productImages.get(i)).getCustname() ;
                    custImageCount = 0;
                }
                currentFile = new File(commonUtilities.CreatePicfolder("c") + File.separator + ((TakeProductImgSend)productImages.get(i)).getImgname());
                nextFile = new File(commonUtilities.CreatePicfolder("c") + File.separator +((TakeProductImgSend)productImages.get(i)).getImgnamenext());


                if(currentFile.exists() && nextFile.exists()){
                    float MB = currentFile.length() / 1024.0f / 1024.0f;
                    totalSizeMb += MB;
                    float MB2 = nextFile.length() / 1024.0f / 1024.0f;
                    totalSizeMb += MB2;

                    uploadResult = 0;


                    if (filecheck(currentFile, nextFile, ((TakeProductImgSend) productImages.get(i)).getImgveri(), ((TakeProductImgSend) productImages.get(i)).getImgverinext())) {
                        try {
                            // A new client and multipart entity are created for each record, and
                            // execute blocks until the reply or an exception.
                            DefaultHttpClient httpClient = new DefaultHttpClient();
                            HttpPost httpPost = new HttpPost(URL);
                            FileBody currentFileBD = new FileBody(currentFile);
                            FileBody nextFileBD = new FileBody(nextFile);
                            MultipartEntity reqEntity = new MultipartEntity();
                            reqEntity.addPart("udf1", currentFileBD);
                            reqEntity.addPart("udf2", nextFileBD);
                            reqEntity.addPart("id", new StringBody(((TakeProductImgSend) productImages.get(i)).getId()));
                            reqEntity.addPart("code", new StringBody(((TakeProductImgSend) productImages.get(i)).getCustcode()));
                            reqEntity.addPart("senddata", new StringBody(sendData));
                            reqEntity.addPart("tcode", new StringBody(session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")));
                            reqEntity.addPart("docdate", new StringBody(((TakeProductImgSend) productImages.get(i)).getDocdate()));
                            reqEntity.addPart("imgtype", new StringBody(((TakeProductImgSend) productImages.get(i)).getImgtype()));
                            reqEntity.addPart("docdatetime", new StringBody(((TakeProductImgSend) productImages.get(i)).getDocdatetime()));
                            // The parts descr, descrnext, is_gps, is_card and docnum are given the
                            // UTF-8 charset explicitly. The other text parts use the constructor
                            // without a charset.
                            reqEntity.addPart("descr", new StringBody(((TakeProductImgSend) productImages.get(i)).getDescr(), chars));
                            reqEntity.addPart("companycode", new StringBody(((TakeProductImgSend) productImages.get(i)).getCompanycode()));

                            reqEntity.addPart("descrnext", new StringBody(((TakeProductImgSend) productImages.get(i)).getDescrnext(), chars));
                            reqEntity.addPart("docdatetimenext", new StringBody(((TakeProductImgSend) productImages.get(i)).getDocdatetimenext()));
                            reqEntity.addPart("send_lat", new StringBody(((TakeProductImgSend) productImages.get(i)).getSend_lat()));
                            reqEntity.addPart("send_lan", new StringBody(((TakeProductImgSend) productImages.get(i)).getSend_lan()));
                            reqEntity.addPart("is_gps", new StringBody(((TakeProductImgSend) productImages.get(i)).getIs_gps(), chars));
                            reqEntity.addPart("is_card", new StringBody(((TakeProductImgSend) productImages.get(i)).getIs_card(), chars));
                            reqEntity.addPart("imgcount", new StringBody(((TakeProductImgSend) productImages.get(i)).getId()));
                            reqEntity.addPart("docnum", new StringBody(((TakeProductImgSend) productImages.get(i)).getDocnum(), chars));
                            reqEntity.addPart("imgname1", new StringBody(((TakeProductImgSend) productImages.get(i)).getImgname()));
                            reqEntity.addPart("imgname2", new StringBody(((TakeProductImgSend) productImages.get(i)).getImgnamenext()));

                            httpPost.setEntity(reqEntity);
                            // execute HTTP post request
                            HttpEntity resEntity = httpClient.execute(httpPost).getEntity();
                            String resultStr = EntityUtils.toString(resEntity);
                            // The customer count rises once the reply is read, whether or not the
                            // server accepted the record.
                            custImageCount++;
                            if (resEntity != null) {
                                try {
                                    // A value above 0 is used as the record id in the update
                                    // statement, and it also allows the later deletion.
                                    uploadResult = commonUtilities.ConvertStringToInteger(resultStr);
                                    if(uploadResult > 0){
                                        uploadedCount++;
                                        DatabaseHelper dbscanproduct = new DatabaseHelper(BackroundSendImgData.this);
                                        SQLiteDatabase dbs = dbscanproduct.getWritableDatabase();
                                        String sUpdProductCodeImg = getResources().getString(R.string.appinfo_takeimg_upd) + uploadResult;
                                        try {
                                            dbs.execSQL(sUpdProductCodeImg);

                                        }catch (SQLException e) {
                                            e.printStackTrace();
                                            AppController.getInstance().trackException(e, "TPOB2");
                                        }

                                        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());

                                        String sInfoInsert = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'3,45',1,?,?,?);";
                                        Object[] infoArgs = new Object[]{
                                                timeStamp,
                                                lastCustName + " "+ custImageCount + " -\u0440 " + getResources().getString(R.string.text_takeimage_ssend) + " offline  " + totalSizeMb + " MB",
                                                session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode),
                                                String.valueOf(System.currentTimeMillis()),
                                                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                                                session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};


                                        try {
                                            // The session values are written before the log insert
                                            // inside the same try, so they persist even if that
                                            // insert throws. The stored size is the running total
                                            // of all pairs found so far, accepted or not.
                                            uploadedSizeMb = totalSizeMb;
                                            session.putInt(getResources().getString(R.string.session_KEY_IS_imgsendnumed), uploadedCount*2);
                                            session.putFloat(getResources().getString(R.string.session_KEY_IS_imgsendsizeed), (float)uploadedSizeMb);
                                            dbs.execSQL(sInfoInsert, infoArgs);
                                        }catch (SQLException e) {
                                            e.printStackTrace();
                                            AppController.getInstance().trackException(e, "TPOB3");
                                        }
                                        dbs.close();
                                    }

                                } catch (Exception localIOException) {
                                    localIOException.printStackTrace();
                                    AppController.getInstance().trackException(localIOException, "TPOB4");
                                }
                            }
                        } catch (Exception e) {
                            // Any failure in building, sending or reading the request ends here,
                            // and uploadResult is set to 0 so that the pair is kept on disk.
                            Log.e("Debug", "error: " + e.getMessage(), e);
                            AppController.getInstance().trackException(e, "TPOB5");
                            uploadResult = 0;
                        }

                        // The shared currentFile and nextFile still point to this record, because
                        // nothing else changes them until the next iteration.
                        if (uploadResult > 0) {
                            String getDel = session.getString(getResources().getString(R.string.appconfig_delimgproduct), getResources().getString(R.string.defstrno));
                            if(getDel.equals(getResources().getString(R.string.defstryes))){
                                if(currentFile.exists()){
                                    currentFile.delete();
                                }
                                if(nextFile.exists()){
                                    nextFile.delete();
                                }
                            }
                        }
                    }else{
                        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());

                        String sInfoInsert = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'3,45',1,?,?,?);";
                        Object[] infoArgs = new Object[]{
                                timeStamp,
                                lastCustName +"  " + getResources().getString(R.string.p_app_txt_sendproduroltmg_filenotorg) + " ",
                                session.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurerCode),
                                String.valueOf(System.currentTimeMillis()),
                                session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
                                session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};


                        DatabaseHelper dbscanproduct = new DatabaseHelper(BackroundSendImgData.this);
                        SQLiteDatabase dbs = dbscanproduct.getWritableDatabase();

                        try {
                            dbs.execSQL(sInfoInsert, infoArgs);

                        }catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "TPOF6");
                        }
                        dbs.close();


                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // The flag is cleared only after every record has been tried, because all requests in
            // doInBackground are synchronous.
            session.putBoolean(getResources().getString(R.string.session_KEY_IS_imgsended), false);
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            endTimestamp = dateFormat.format(cal.getTime());
        }
    }


}
