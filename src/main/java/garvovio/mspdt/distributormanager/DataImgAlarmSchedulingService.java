/*
 * Uploads pairs of product images listed in the local database to a server and writes a log row
 * for each outcome. onHandleWork checks the login flag, starts GetDataSend and then polls the
 * volatile finished flag until the upload chain ends. GetDataSend fills the shared items list from
 * a query keyed by the treasurer code. For URL versions other than 1 it also builds an encrypted
 * credential string. Its onPostExecute then starts InsertDataLNew. InsertDataLNew checks each
 * pair's MD5 hashes, posts verified pairs as a multipart form, and on a positive integer reply
 * runs an update and a log insert and may delete the files. Its onPostExecute sets finished.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.core.app.JobIntentService;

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

/**
 * The job thread and the AsyncTask inner classes all use these fields without locks. The job
 * thread reads only finished after the chain starts, which is why finished alone is volatile.
 */
public class DataImgAlarmSchedulingService extends JobIntentService{

    /**
     * Holds a hex string. GetDataSend first fills it with the encrypted credential string. The
     * upload loop then replaces it per item with the encrypted tracking string that is sent as the
     * senddata form part.
     */
    String encryptedData;
    /**
     * Hold the current pair in the upload loop and are reassigned for each item. They feed the
     * size totals, the MD5 check, the multipart parts and the optional deletion.
     */
    File imageFile = null,imageFileNext = null;
    String treasurerCode;
    private SessionManager session;
    CommonUtilities utils;
    /**
     * sentSizeMb copies the running MB total written to the session after each successful upload.
     * totalSizeMb is accumulated only by doFileUploadNew.
     */
    double sentSizeMb = 0.00,totalSizeMb=0.00;
    String message = "",logTag = "DMG";
    /**
     * Both are set from the device clock in yyyy-MM-dd HH:mm:ss form. startedAt is set when
     * GetDataSend finishes and finishedAt when the upload task finishes.
     */
    String startedAt,finishedAt;
    private final Calendar calendar = Calendar.getInstance();

    /**
     * GetDataSend.doInBackground clears and refills this list, and the upload tasks only read it.
     * Because the upload starts from GetDataSend.onPostExecute, the list is complete before any
     * upload reads it.
     */
    ArrayList<TakeProductImgSend> items = new ArrayList<TakeProductImgSend>();
    /**
     * Together with custCount, tracks how many items have been uploaded for the current run of
     * consecutive items with the same customer name.
     */
    String lastCustName = "";
    /**
     * serverResult holds the last reply parsed as an integer. uploadedCount counts successful
     * items in this run.
     */
    int custCount = 0,serverResult = 0,uploadedCount = 0;
    boolean paused = false;
    /**
     * onPostExecute writes this flag on another thread while onHandleWork polls it. Volatile makes
     * the write visible to the polling loop so the loop can exit.
     */
    volatile boolean finished = false;
    final Handler handler = new Handler();
    /**
     * All work for this service uses job id 3000, because JobIntentService expects one fixed id
     * per service class.
     */
    static void enqueue(Context ctx, Intent intent) {
        enqueueWork(ctx, DataImgAlarmSchedulingService.class, 3000, intent);
    }
    @Override
    protected void onHandleWork(Intent intent){
        session = SessionManager.getInstance(getApplicationContext(), getResources().getString(R.string.session_PREF_NAME));
        utils = new CommonUtilities();
        treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
        // The read and upload chain starts only when logged in. When logged out, finished is
        // set to true, so onHandleWork returns at once.
        if (session.getBoolean(getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false)){
            // The flag is reset before each start so that a true left over from an earlier run
            // cannot end the wait loop at once.
            finished = false;
            new GetDataSend().execute(treasurerCode);
        }else{
            finished = true;
        }
        // keep the job alive until the upload chain reports completion
        while(!finished){
            try {
                Thread.sleep(50);
            }catch(InterruptedException e) {}
        }
        return;
    }
    /**
     * Returns true only when both files' MD5 hashes equal the stored values. FileB is hashed only
     * after FileA matches. A read failure leaves that hash empty, so the pair then fails unless
     * the stored value is also empty. A null stored value always gives false.
     */
    public boolean filecheck(File FileA,File FileB,String dbimgveri,String dbimgverinext){
        String MD5imgveri = "",MD5imgverinext = "";
        try{
            MD5imgveri = CommonUtilities.md5(new FileInputStream(FileA));
        }catch(Exception ex){
        }
        if (MD5imgveri.equals(dbimgveri)){
            try{
                MD5imgverinext = CommonUtilities.md5(new FileInputStream(FileB));
            }catch(Exception ex){
            }
            if(MD5imgverinext.equals(dbimgverinext)){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
    // doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeSql(String value){
        return value == null ? null : value.replace("'", "''");
    }
    /**
     * Loads the image rows on a background thread, then chains to the upload task from
     * onPostExecute.
     */
    private class GetDataSend extends AsyncTask<String, Void, Void> {
        protected void onPreExecute() {
        }

        protected Void doInBackground(String...arg0) {
            DatabaseHelper db = new DatabaseHelper(DataImgAlarmSchedulingService.this);
            SQLiteDatabase myDB = db.getReadableDatabase();
            items.clear();
            // treasurerCode is the only bind argument. The column positions read below depend on
            // the select list of the query held in that string resource.
            Cursor curImg = myDB.rawQuery(DataImgAlarmSchedulingService.this.getResources().getString(R.string.appinfo_managedata_sql_distributor_realproduct_img_send),new String[]{treasurerCode});
            if (curImg != null){
                if (curImg.getCount() > 0) {
                    curImg.moveToFirst();
                    while (!curImg.isAfterLast()) {
                        // Column 5 must not be null, since equals is called on it. Its value
                        // chooses which columns fill two of the constructor arguments.
                        if(curImg.getString(5).equals("c")){
                            // The two "0" literals fill fixed argument slots and come from no
                            // column.
                            TakeProductImgSend imgnew = new TakeProductImgSend(curImg.getString(0),  curImg.getString(1),  curImg.getString(20), curImg.getString(2),  curImg.getString(3), curImg.getString(4), curImg.getString(5), curImg.getString(6), curImg.getString(7), curImg.getString(8), curImg.getString(9), curImg.getString(7), curImg.getString(11), curImg.getString(12), curImg.getString(19), "0","0", curImg.getString(13), curImg.getString(14), curImg.getString(15), curImg.getString(16), curImg.getString(17), curImg.getString(17), curImg.getString(21));
                            items.add(imgnew);
                        }else{
                            TakeProductImgSend imgnew = new TakeProductImgSend(curImg.getString(0),  curImg.getString(1),  curImg.getString(20), curImg.getString(2),  curImg.getString(3), curImg.getString(4), curImg.getString(5), curImg.getString(6), curImg.getString(7), curImg.getString(8), curImg.getString(9), curImg.getString(10), curImg.getString(11), curImg.getString(12), curImg.getString(19), "0","0", curImg.getString(13), curImg.getString(14), curImg.getString(15), curImg.getString(16), curImg.getString(17), curImg.getString(18), curImg.getString(21));
                            items.add(imgnew);
                        }
                        curImg.moveToNext();
                    }
                }
                curImg.close();
            }
            // The credential string is built only when the stored URL version is not 1. A missing
            // version reads as 0 and so takes this path.
            if(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0) != 1){
                String userN = session.getString(getResources().getString(R.string.loginPrefs_username), "");
                String pw = "",pp = "";
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                pp = sdf.format(date);
                Cursor cursor = myDB.rawQuery(DataImgAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_sel_users), new String[]{userN});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        // If several rows match, the last row's password wins. If none match, pw
                        // stays empty.
                        while (!cursor.isAfterLast()) {
                            String ppp = cursor.getString(cursor.getColumnIndex("password")).toString();
                            pw = ppp;
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }
                // Example: password p and user u give p,u followed by today's date in yyyy-MM-dd
                // form.
                pp = pw + "," + userN + "," + pp;
                MyCrypto enc = new MyCrypto(DataImgAlarmSchedulingService.this);
                encryptedData = "";
                try {
                    // On an encryption failure the exception is reported under its tag and
                    // encryptedData stays empty.
                    encryptedData = MyCrypto.bytesToHex(enc.encrypt(pp));
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "TPOB8");
                    e.printStackTrace();
                    encryptedData = "";
                }
            }
            // This connection is closed here. The upload task opens its own writable connection
            // for each database write.
            myDB.close();
            return null;
        }

        /**
         * Runs only after doInBackground has returned, so items is complete before the upload
         * starts. The upload task rereads the same URL key itself and does not use the argument
         * passed in.
         */
        protected void onPostExecute(Void result) {
            DateFormat  dfA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            startedAt = dfA.format(Calendar.getInstance().getTime());
            InsertDataLNew task = new InsertDataLNew();
            task.execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl),""));
            return;
        }
    }
    /**
     * Walks items in list order and uploads each pair that exists and passes the MD5 check. It
     * logs a row for pairs that fail the check and skips pairs with a missing file without logging
     * anything.
     */
    private class InsertDataLNew extends AsyncTask<String, Void, Void> {
        /**
         * Replaced for every item by a client built with one-minute connect, read and write
         * timeouts.
         */
        OkHttpClient client = new OkHttpClient();
        protected void onPreExecute() {
        }

        protected Void doInBackground(String...str) {
            // Set true for the whole upload loop and cleared in onPostExecute.
            session.putBoolean(getResources().getString(R.string.session_KEY_IS_imgsended),true);
            GetSessionData ss = new GetSessionData();
            String url = "";
            url = session.getString(getResources().getString(R.string.session_KEY_IS_realurl),"");
            // The endpoint is the stored real URL followed by a path that GetSessionData picks
            // from the URL version.
            url = url + utils.GetStringData(ss.getuploadproductimgsbase(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0)));
            Charset.forName("UTF-8");
            uploadedCount = 0;
            float sizeImgNext = 0,sizeTotal = 0;
            lastCustName = "";
            for(int i=0; i < items.size();i++){
                // The count resets when the customer name changes, so it counts consecutive items
                // for one customer. A customer that appears again later starts again from 0.
                if(!lastCustName.equals(items.get(i).getCustname())){
                    lastCustName = items.get(i).getCustname();
                    custCount = 0;
                }
                imageFile = new File(utils.CreatePicfolder("c") + File.separator + items.get(i).getImgname());
                imageFileNext = new File(utils.CreatePicfolder("c") + File.separator + items.get(i).getImgnamenext());

                // A pair is processed only when both files exist. Otherwise the item is skipped
                // with no log row.
                if (imageFile.exists() && imageFileNext.exists()) {
                    // Bytes divided by 1024 twice gives megabytes. For example, 2,097,152 bytes
                    // gives 2.0 MB. sizeTotal includes every existing pair, even those that later
                    // fail the check or the upload.
                    sizeImgNext = imageFile.length()/1024.0f;
                    sizeImgNext = sizeImgNext/1024.0f;
                    sizeTotal +=sizeImgNext;
                    sizeImgNext = imageFileNext.length()/1024.0f;
                    sizeImgNext = sizeImgNext/1024.0f;
                    sizeTotal +=sizeImgNext;
                    // Reset so that a previous item's reply cannot trigger the update or deletion
                    // for this item.
                    serverResult = 0;
                    if(filecheck(imageFile,imageFileNext,items.get(i).getImgveri(),items.get(i).getImgverinext())){
                        try {
                            GetSessionData ss2 = new GetSessionData();
                            // Builds the tracking string from session values, this item's customer
                            // code, zero amounts and the current date, then encrypts it as
                            // senddata.
                            encryptedData = ss2.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),utils.getToken(3),session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""), session.getString(getResources().getString(R.string.session_KEY_IS_appid),""), session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""), items.get(i).getCustcode(),utils.SetFormatViewNoComma(0.00),items.get(i).getCustcode(),utils.SetFormatViewNoComma(0.00),utils.SetFormatViewNoComma(0.00),utils.getDate(),utils.SetFormatViewNoComma(0.00),utils.SetFormatViewNoComma(0.00),session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0));
                            MyCrypto enc = new MyCrypto(DataImgAlarmSchedulingService.this);
                            try {
                                // If encryption fails, encryptedData keeps the plain tracking
                                // string and is sent as is.
                                encryptedData = MyCrypto.bytesToHex(enc.encrypt(encryptedData));
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppController.getInstance().trackException(e, "NC11");
                            }
                            OkHttpClient.Builder builder = new OkHttpClient.Builder();
                            builder.connectTimeout(1, TimeUnit.MINUTES);
                            builder.readTimeout(1, TimeUnit.MINUTES);
                            builder.writeTimeout(1, TimeUnit.MINUTES);
                            client = builder.build();
                            // Both images are sent as image/png file parts, followed by the item's
                            // metadata and the session's name, employee code and token.
                            RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                    .addFormDataPart("image", imageFile.getName(), RequestBody.create(MediaType.parse("image/png"), imageFile))
                                    .addFormDataPart("image1", imageFileNext.getName(), RequestBody.create(MediaType.parse("image/png"), imageFileNext))
                                    .addFormDataPart("code", items.get(i).getCustcode())
                                    .addFormDataPart("code", items.get(i).getCustcode())
                                    .addFormDataPart("id", items.get(i).getId())
                                    .addFormDataPart("tcode", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                                    .addFormDataPart("docdate", items.get(i).getDocdate())
                                    .addFormDataPart("imgtype", items.get(i).getImgtype())
                                    .addFormDataPart("docdatetime", items.get(i).getDocdatetime())
                                    .addFormDataPart("descr", items.get(i).getDescr())
                                    .addFormDataPart("companycode", items.get(i).getCompanycode())
                                    .addFormDataPart("descrnext", items.get(i).getDescrnext())
                                    .addFormDataPart("docdatetimenext", items.get(i).getDocdatetimenext())
                                    .addFormDataPart("send_lat", items.get(i).getSend_lat())
                                    .addFormDataPart("send_lan", items.get(i).getSend_lan())
                                    .addFormDataPart("is_gps", items.get(i).getIs_gps())
                                    .addFormDataPart("is_card", items.get(i).getIs_card())
                                    .addFormDataPart("imgcount", items.get(i).getId())
                                    .addFormDataPart("docnum", items.get(i).getDocnum())
                                    .addFormDataPart("imgname1", items.get(i).getImgname())
                                    .addFormDataPart("imgname2", items.get(i).getImgnamenext())
                                    .addFormDataPart("senddata", encryptedData)
                                    .addFormDataPart("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                                    .addFormDataPart("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                                    .addFormDataPart("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                                    .build();
                            Request request = new Request.Builder()
                                    .url(url)
                                    .post(requestBody)
                                    .build();
                            // A blocking call on this background thread. A network or I/O failure
                            // goes to the outer catch, and the item is skipped without a log row.
                            Response response = client.newCall(request).execute();
                            // The body is read in full before it is closed. The reply is expected
                            // to be a bare integer.
                            String aJsonString = response.body().string();
                            response.body().close();
                            try {
                                // Only a positive reply counts as success. That integer is
                                // appended to the update statement, so the server's number decides
                                // which row the update hits.
                                serverResult = utils.ConvertStringToInteger(aJsonString);
                                if(serverResult > 0) {
                                    uploadedCount ++;
                                    custCount ++;
                                    DatabaseHelper db = new DatabaseHelper(DataImgAlarmSchedulingService.this);
                                    SQLiteDatabase myDB = db.getWritableDatabase();
                                    String sql = DataImgAlarmSchedulingService.this.getResources().getString(R.string.appinfo_takeimg_upd) + serverResult;
                                    try {
                                        myDB.execSQL(sql);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                        AppController.getInstance().trackException(e, "TPOB2");
                                    }
                                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String date = df.format(Calendar.getInstance().getTime());
                                    // Example: the second upload for customer Shop with a running
                                    // total of 3.5 MB logs "Shop 2 -р", the send text resource,
                                    // "offline" and "3.5 MB". Single quotes in the customer name
                                    // are doubled so the SQL literal stays closed.
                                    String sql2 = DataImgAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + date + "','" + escapeSql(lastCustName) + " " + custCount + " -" + "р "+ DataImgAlarmSchedulingService.this.getResources().getString(R.string.text_takeimage_ssend) +" offline "+  " "+ sizeTotal +" MB" + "','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode) + "','3,45',1,'" + System.currentTimeMillis() + "','" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"") + "');";
                                    try{
                                        sentSizeMb = sizeTotal;
                                        // Each item holds two images, so three successful items
                                        // store 6.
                                        session.putInt(getResources().getString(R.string.session_KEY_IS_imgsendnumed),uploadedCount * 2);
                                        // Stores the running total of every existing pair
                                        // processed so far, not only the successful ones.
                                        session.putFloat(getResources().getString(R.string.session_KEY_IS_imgsendsizeed),(float)sentSizeMb);
                                        myDB.execSQL(sql2);
                                    }catch (SQLException e) {
                                        e.printStackTrace();
                                        AppController.getInstance().trackException(e, "TPOB3");
                                    }
                                    myDB.close();
                                }
                                // Files are deleted only after a successful reply and only when
                                // the config value equals the yes string. The default is the no
                                // string, so a missing setting keeps the files.
                                if((serverResult > 0) && session.getString(getResources().getString(R.string.appconfig_delimgproduct),getResources().getString(R.string.defstrno)).equals(getResources().getString(R.string.defstryes))) {
                                    if (imageFile.exists()) {
                                        imageFile.delete();
                                    }
                                    if (imageFileNext.exists()) {
                                        imageFileNext.delete();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppController.getInstance().trackException(e, "TPOB4");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        // When a hash does not match, a log row is written with the filenotorg
                        // text resource and nothing is sent.
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String date = df.format(Calendar.getInstance().getTime());
                        String sql2 = DataImgAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + date + "','" + escapeSql(lastCustName) + "  "+ DataImgAlarmSchedulingService.this.getResources().getString(R.string.p_app_txt_sendproduroltmg_filenotorg) +" ','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode) + "','3,45',1,'" + System.currentTimeMillis() + "','" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"") + "');";
                        DatabaseHelper db = new DatabaseHelper(DataImgAlarmSchedulingService.this);
                        SQLiteDatabase myDB = db.getWritableDatabase();
                        try {
                            myDB.execSQL(sql2);
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "TPOF6");
                        }
                        myDB.close();
                    }
                }
            }
            return null;
        }

        /**
         * Clears the in-progress flag and records the finish time, then sets finished last so that
         * onHandleWork returns.
         */
        protected void onPostExecute(Void result) {
            session.putBoolean(getResources().getString(R.string.session_KEY_IS_imgsended),false);
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            finishedAt = df.format(Calendar.getInstance().getTime());
            finished = true;
            return;
        }
    }
    /**
     * Walks items and totals pair sizes in totalSizeMb. For verified pairs it prepares the
     * encrypted tracking string and per-customer counters. It logs a row when a pair fails the MD5
     * check or has a missing file.
     */
    private class doFileUploadNew extends AsyncTask<String, Void, Void> {
        protected void onPreExecute() {
        }

        protected Void doInBackground(String...str) {
            session.putBoolean(getResources().getString(R.string.session_KEY_IS_imgsended),true);
            GetSessionData ss = new GetSessionData();
            String url = "";
            url = session.getString(getResources().getString(R.string.session_KEY_IS_realurl),"");
            url = utils.GetStringData(ss.getuploadproductimgs(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0)));
            totalSizeMb=0.00;
            Charset.forName("UTF-8");
            for(int i=0; i < items.size();i++){
                imageFile = new File(utils.CreatePicfolder("c") + File.separator + items.get(i).getImgname());
                imageFileNext = new File(utils.CreatePicfolder("c") + File.separator + items.get(i).getImgnamenext());
                if (imageFile.exists() && imageFileNext.exists()) {
                    // Converts sizes with double division. For example, 1,048,576 bytes adds 1.0.
                    totalSizeMb +=imageFile.length()/1024.0/1024.0;
                    totalSizeMb +=imageFileNext.length()/1024.0/1024.0;
                    serverResult = 0;
                    if(filecheck(imageFile,imageFileNext,items.get(i).getImgveri(),items.get(i).getImgverinext())){
                        GetSessionData ss2 = new GetSessionData();
                        encryptedData = ss2.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),utils.getToken(3),session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""), session.getString(getResources().getString(R.string.session_KEY_IS_appid),""), session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""), items.get(i).getCustcode(),utils.SetFormatViewNoComma(0.00),items.get(i).getCustcode(),utils.SetFormatViewNoComma(0.00),utils.SetFormatViewNoComma(0.00),utils.getDate(),utils.SetFormatViewNoComma(0.00),utils.SetFormatViewNoComma(0.00),session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0));
                        MyCrypto enc = new MyCrypto(DataImgAlarmSchedulingService.this);
                        try {
                            encryptedData = MyCrypto.bytesToHex(enc.encrypt(encryptedData));
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "NC11");
                        }
                        // Here counting starts at 1 for a new customer and includes only verified
                        // pairs.
                        if(lastCustName.equals(items.get(i).getCustname())){
                            custCount++;
                        }else{
                            lastCustName = items.get(i).getCustname();
                            custCount = 1;
                        }
                    }else{
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String date = df.format(Calendar.getInstance().getTime());
                        // This log row names the customer code rather than the customer name.
                        String sql2 = DataImgAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + date + "','" + escapeSql(items.get(i).getCustcode()) + "  "+ DataImgAlarmSchedulingService.this.getResources().getString(R.string.p_app_txt_sendproduroltmg_filenotorg) +" ','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode) + "','3,45',1,'" + System.currentTimeMillis() + "','" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"") + "');";
                        DatabaseHelper db = new DatabaseHelper(DataImgAlarmSchedulingService.this);
                        SQLiteDatabase myDB = db.getWritableDatabase();
                        try {
                            myDB.execSQL(sql2);
                        } catch (SQLException e) {
                            e.printStackTrace();
                            AppController.getInstance().trackException(e, "TP6");
                        }
                        myDB.close();
                    }
                }else{
                    // When either file is missing, a log row is written with the filenotfount text
                    // resource.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String date = df.format(Calendar.getInstance().getTime());
                    String sql2 = DataImgAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + date + "','" + escapeSql(items.get(i).getCustcode()) + "  "+ DataImgAlarmSchedulingService.this.getResources().getString(R.string.p_app_txt_sendproduroltmg_filenotfount) +" ','" + session.getString(getResources().getString(R.string.loginPrefs_groupcode),treasurerCode) + "','3,45',1,'" + System.currentTimeMillis() + "','" + session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0") + "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"") + "');";
                    DatabaseHelper db = new DatabaseHelper(DataImgAlarmSchedulingService.this);
                    SQLiteDatabase myDB = db.getWritableDatabase();
                    try {
                        myDB.execSQL(sql2);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        AppController.getInstance().trackException(e, "TP6");
                    }
                    myDB.close();
                }
            }
            return null;
        }

        /**
         * Clears the in-progress flag, records the finish time and releases the wait loop in
         * onHandleWork.
         */
        protected void onPostExecute(Void result) {
            session.putBoolean(getResources().getString(R.string.session_KEY_IS_imgsended),false);
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            finishedAt = df.format(Calendar.getInstance().getTime());
            finished = true;
            return;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
