/*
 * Uploads records from the local SQLite database to a server one section at a time and marks the
 * rows the server acknowledges. onHandleIntent fixes the time window, starts GetDataSend, then
 * sleeps in a loop until connectionFailed turns true. GetDataSend turns each section's unsent rows
 * into a JSON array field and queues a numeric code for it. Its onPostExecute runs a connectivity
 * check whose success makes the first CallSyncTasck call. CallSyncTasck takes the next code,
 * copies that section's fields into the names its upload task reads, and starts it. Every upload
 * chain ends by calling CallSyncTasck again, so steps run one after another until code 16 sets
 * connectionFailed.
 */
package garvovio.mspdt.distributormanager;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import okhttp3.RequestBody;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

/**
 * Background sender for offline data. Each of its three tasks posts one JSON array to the URL it
 * is given, and every onPostExecute ends in CallSyncTasck whatever the outcome.
 *
 * Background sender: each upload task posts one data set, and its follow-up task marks the
 * acknowledged rows locally and then calls CallSyncTasck, so every branch, even an empty or failed
 * one, must end in CallSyncTasck for the sequence to go on.
 *
 * Each step posts one array with encrypted session or order data, marks the rows whose ids come
 * back in "transid", then calls CallSyncTasck. The JSON arrays must be non-null before a task
 * runs, since length() is called on them.
 *
 * Background sender. Each task hands its server reply to a follow-up task or to CallSyncTasck, so
 * the steps run one after another rather than in parallel.
 *
 * IntentService that pushes the collected JSON arrays to the server. Each HttpAsyncTask* posts one
 * array and hands the reply to its InsertData* task. InsertDataL and the date task end by calling
 * CallSyncTasck, so the next step starts only after the current one has finished.
 *
 * Reads unsent rows from the local database into one JSON array per section. Each section that has
 * data adds a string code to sendQueue. In the flag==1 format the orlogo, borluulalt, butsaalt,
 * achilt, tugeelt and serial sections also build a summary string. The results live in fields, not
 * in return values.
 *
 * Service whose tasks mark locally stored rows as sent once the server has confirmed them. Each
 * update task ends by calling CallSyncTasck, so the tasks run one after another rather than side
 * by side.
 */
public class BackroundSendData extends IntentService {
	// Session Manager Class
    private SessionManager session;
    /**
     * Holds the "senddata" value for two steps. Case 12 copies the encrypted serialSend into it
     * for HttpAsyncTaskProductSerialNew, and HttpAsyncTaskHugtsaanyNew later overwrites it with
     * its own encrypted summary. Case 15 is queued after case 12, so the second write cannot
     * disturb the serial upload.
     */
    String encryptedData;
	// others
    String lastResponse;
    /**
     * These fields are shared by the service and its tasks. doInBackground writes them on a worker
     * thread and onPostExecute reads them on the main thread.
     */
	// json array
    JSONArray actionsArray, auxArray, inventorySerialArray;
    /**
     * Working state of HttpAsyncTaskHugtsaanyNew. docNumList, customerCodeList and dateList grow
     * by plain concatenation, one value per document, with no separator. Documents "D1" and "D2"
     * of customers "C7" and "C8" leave docNumList as "D1D2" and customerCodeList as "C7C8".
     * GetDataSend also reuses currentDocNum while grouping borluulalt and achilt rows.
     */
    String currentDocNum, docNumList, customerCodeList, dateList;
    /**
     * HttpAsyncTaskHugtsaanyNew formats these with SetFormatViewNoComma and passes them to
     * getstrsend. It sets latitude, longitude, speed and altitude back to 0.0 on every row, so
     * only totalQuantity ends with a real value: the sum of column 5 over all rows read.
     */
    double latitude, longitude, totalQuantity, speed, altitude;
    /**
     * docCount counts the documents the Hugtsaany loop closes when a new document number appears,
     * so the last document is not counted: three documents leave it at 2. sentSerialCount counts
     * the serial rows whose update did not throw.
     */
    int docCount, sentSerialCount, pendingCount;
	// Common
    CommonUtilities commonUtilities;

    // Stays false while sending and is set to true at the end of the run, which releases the wait
    // loop in onHandleIntent.
    volatile boolean connectionFailed;

    /**
     * The string passed to the IntentService constructor names the worker thread that runs
     * onHandleIntent.
     */
    public BackroundSendData() {
        super("BackroundSendData");
    }

    /**
     * Joins the lines with no separator, because readLine drops line ends: a body "a\nb" comes
     * back as "ab". The stream is closed after a normal read. An IOException from readLine passes
     * to the caller, and the Apache-based tasks handle it in their catch blocks, keeping or
     * setting their fallback result.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        String result = "";
        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }
        inputStream.close();
        return result;
    }

    /**
     * Runs on the IntentService worker thread and does not return until the upload chain releases
     * it, because the chain lives in AsyncTasks that outlast this call. Fields set here before
     * GetDataSend starts are read later: readCutoffTime and docDateLimit bound the document
     * queries, startDate and toDate bound the GPS query, and markCutoffTime, currentDate and
     * treasurerCode go into the update statements of the older InsertData tasks.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // The session is looked up by the preference name from resources. Every task reads logins,
        // tokens and URLs through this field, so it must be set before GetDataSend starts below.
        session = SessionManager.getInstance(getApplicationContext(), getResources().getString(R.string.session_PREF_NAME));
        sessionData = new GetSessionData();
        commonUtilities = new CommonUtilities();
        utils = commonUtilities;
        // Each intent gets a fresh sendQueue and a taskStartId of -1. The first CallSyncTasck call
        // therefore advances to index 0, and no code from an earlier intent is replayed.
        sendQueue = new ArrayList<String>();
        taskStartId = -1;
        String userName = session.getString(getResources().getString(R.string.loginPrefs_username), "");
        treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        // GPS rows owned by this treasurer keep their action.
        gpsOwnerCode = treasurerCode;
        // One clock reading feeds both readCutoffTime and toDate, so the GPS window and the
        // document cutoff come from the same instant. At 10:30:15 the cutoff becomes 10:29:15,
        // while toDate stays 10:30:15.
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Rows are read and marked up to one minute before now.
        readCutoffTime = dateTimeFormat.format(new Date(currentTimeMillis - 60000));
        // markCutoffTime holds the same string as readCutoffTime, so the older update statements
        // use the same time bound as the reads.
        markCutoffTime = readCutoffTime;
        // GPS rows are sent from the stored send time up to now.
        startDate = dateTimeFormat.format(new Date(session.getSendTime()));
        // DateFormat.format(Object) accepts the long as a Number of milliseconds, so toDate comes
        // out in the same form as startDate without wrapping the value in a Date.
        toDate = dateTimeFormat.format(currentTimeMillis);
        // When the session stores no current date, today's date in yyyy-MM-dd is used.
        // HttpAsyncTaskDateNew may store a new value during this run, but currentDate and
        // docDateLimit keep the value read here.
        currentDate = session.getString(getResources().getString(R.string.loginPrefs_currentdate), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        docDateLimit = currentDate;

        // Every whitespace run and every comma is removed before the length test. A name made only
        // of those, such as " , ", counts as empty, and sending does not start.
        userName = userName.trim().replaceAll("\\s+", "").replace(",", "");
        int waitCount = 0;
        // Sending starts only for a non-empty user name while logged in.
        if (userName.length() > 0 && session.getBoolean(getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false)) {
            // GetDataSend is queued from this worker thread, and its callbacks and all later ones
            // run on the main thread. connectionFailed is cleared after execute returns. Only case
            // 16 of CallSyncTasck or the counter below sets it back to true.
            new GetDataSend().execute(treasurerCode);
            connectionFailed = false;
        } else {
            // With no usable user name or no login, nothing is queued, and the wait loop below
            // exits on its first check.
            connectionFailed = true;
        }

        // wait until sending finishes, at most about 150 seconds
        while (!connectionFailed) {
            waitCount++;
            SystemClock.sleep(50L);
            // The counter is the only exit when the chain stops without reaching case 16, for
            // example when the connectivity check returns "0". Each OkHttp step may wait up to
            // five minutes per timeout, so this method can return while steps are still running.
            if (waitCount > 3000) {
                connectionFailed = true;
            }
        }
    }

    /**
     * Runs the next queued section code. GetDataSend collects each section under its own name, and
     * the upload tasks read it under theirs, so each case hands the data over before its task
     * starts.
     */
    public void CallSyncTasck() {
        // Worked case: with sendQueue ["8","9","4","13","15","16"], successive calls give 8, 9, 4,
        // 13, 15 and 16. A further call finds taskStartId at 6, past the last index, and also gets
        // 16. Integer.valueOf parses the queued strings, so only numeric codes can be queued.
        int actionCode;

        // Advances through sendQueue one step per call. Once the queue is used up the code becomes
        // 16, which ends the run.
        actionCode = (++taskStartId >= sendQueue.size()) ? 16 : Integer.valueOf(sendQueue.get(taskStartId));

        // The property is global to the process, so it is set anew each time a step starts, and
        // any other HTTP code running at the same time sees it too.
        System.setProperty("http.keepAlive", "false");
        // realUrl is the base of every endpoint except case 13. versionUrl, the stored
        // curretnversionurl, is passed to each sessionData getter. The value a getter returns goes
        // through GetStringData before being appended to realUrl.
        String realUrl = session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "");
        int versionUrl = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);
        // A code with no case here starts no task, CallSyncTasck is not called again, and the run
        // then ends only through the wait counter in onHandleIntent. GetDataSend queues only codes
        // that have a case.
        switch (actionCode) {
            case 1:
                // Chain: HttpAsyncTaskANew posts, then InsertDataMoveNew marks the confirmed rows
                // and calls CallSyncTasck. GetDataSend encrypts achiltSend only in the
                // curretnversionurl 1 format. In the other format it does not assign it, and a
                // null value goes out as an empty "senddata".
                achiltArray = achiltData;
                achiltPayload = achiltSend;
                new HttpAsyncTaskANew().execute(realUrl + commonUtilities.GetStringData(sessionData.getzah(versionUrl)));
                break;
            case 2:
                // Chain: HttpAsyncTaskBNew, then InsertDataBNew. GetDataSend builds and encrypts
                // borluulaltSend only when curretnversionurl is 1; otherwise the same null
                // handling as in case 1 applies.
                borluulaltArray = borluulaltData;
                orderPayload = borluulaltSend;
                new HttpAsyncTaskBNew().execute(realUrl + commonUtilities.GetStringData(sessionData.getboruulalt(versionUrl)));
                break;
            case 3:
                // Chain: HttpAsyncTaskDNew, then InsertDataDNew. butsaaltSend arrives as plain
                // text because GetDataSend builds it without encrypting. HttpAsyncTaskDNew
                // encrypts dismissOrderData in place just before posting.
                dateArray = butsaaltData;
                dismissOrderData = butsaaltSend;
                new HttpAsyncTaskDNew().execute(realUrl + commonUtilities.GetStringData(sessionData.getallsenddismissall(versionUrl)));
                break;
            case 4:
                // Chain: HttpAsyncTaskONew, then InsertDataONew. Case 14 later fills the same
                // actionsArray field with GPS points; steps never overlap, so the orlogo upload is
                // finished before that happens. lastResponse carries the encrypted orlogoSend.
                actionsArray = orlogoData;
                lastResponse = orlogoSend;
                new HttpAsyncTaskONew().execute(realUrl + commonUtilities.GetStringData(sessionData.getorlgo(versionUrl)));
                break;
            case 5:
                // Chain: HttpAsyncTaskNoSaleNew, then InsertDataNoSaleNew. No payload string is
                // handed over, because the task builds "senddata" itself from encrypted login
                // data.
                noSaleArray2 = nosaleData;
                new HttpAsyncTaskNoSaleNew().execute(realUrl + commonUtilities.GetStringData(sessionData.getnosale(versionUrl)));
                break;
            case 6:
                // Chain: HttpAsyncTaskLNew, then InsertDataLNew, which updates shop rows one
                // transid at a time.
                auxArray = shopData;
                new HttpAsyncTaskLNew().execute(realUrl + commonUtilities.GetStringData(sessionData.getsetlatlan(versionUrl)));
                break;
            case 7:
                // Chain: HttpAsyncTaskSNew, then InsertDataSNew, which matches each returned
                // transid against the rownum column for treasurerCode.
                newDistributorArray = sysInfoData;
                new HttpAsyncTaskSNew().execute(realUrl + commonUtilities.GetStringData(sessionData.getstatusget(versionUrl)));
                break;
            case 8:
                // Sends only login fields and reads a date string back; no array is handed over.
                // Being queued first, it can change loginPrefs_currentdate and
                // loginPrefs_achlaltdate before the other steps post, but currentDate and
                // docDateLimit were already fixed in onHandleIntent.
                new HttpAsyncTaskDateNew().execute(realUrl + commonUtilities.GetStringData(sessionData.getcheckdate(versionUrl)));
                break;
            case 9:
                // HttpAsyncTaskUsrConfigUpNew makes no request and returns "", so this step only
                // passes control to the next code.
                new HttpAsyncTaskUsrConfigUpNew().execute(realUrl + commonUtilities.GetStringData(sessionData.getconfig(versionUrl)));
                break;
            case 10:
                // Chain: HttpAsyncTaskPollsetNew, then InsertDataPollsetNew. Once any transid
                // comes back, InsertDataPollsetNew marks every poll row of the treasurer with one
                // statement.
                pollArray = pollData;
                new HttpAsyncTaskPollsetNew().execute(realUrl + commonUtilities.GetStringData(sessionData.getsetpoll(versionUrl)));
                break;
            case 11:
                // Chain: HttpAsyncTaskTugNew, then InsertDataTugNew. As in case 3, tugeeltSend
                // arrives unencrypted, and the task encrypts distributionData in place.
                configArray = tugeeltData;
                distributionData = tugeeltSend;
                new HttpAsyncTaskTugNew().execute(realUrl + commonUtilities.GetStringData(sessionData.getdistall(versionUrl)));
                break;
            case 12:
                // HttpAsyncTaskProductSerialNew has no follow-up task. It updates the rows in its
                // own onPostExecute on the main thread and then calls CallSyncTasck.
                inventorySerialArray = serialData;
                encryptedData = serialSend;
                new HttpAsyncTaskProductSerialNew().execute(realUrl + commonUtilities.GetStringData(sessionData.getsenddateproductserial(versionUrl)));
                break;
            case 13:
                // The only URL not built on realUrl: the newipurl value and the version-check path
                // are joined with "/". Code 13 is queued on every run, even with no data.
                new HttpAsyncTaskOnCheckVersionServer().execute(commonUtilities.GetStringData(sessionData.getnewipurl()) + "/" + commonUtilities.GetStringData(sessionData.getisupdateversioncheck()));
                break;
            case 14:
                // HttpAsyncTaskNew posts the GPS points, and its onPostExecute moves on without
                // reading the reply, so this step marks no row as sent.
                actionsArray = gpsData;
                new HttpAsyncTaskNew().execute(realUrl + commonUtilities.GetStringData(sessionData.getlocations(versionUrl)));
                break;
            case 15:
                // HttpAsyncTaskHugtsaanyNew queries its own rows inside doInBackground instead of
                // reading a field prepared by GetDataSend. Code 15 is queued on every run.
                new HttpAsyncTaskHugtsaanyNew().execute(realUrl + commonUtilities.GetStringData(sessionData.gethugtsany(versionUrl)));
                break;
            case 16:
                // Releases the wait loop in onHandleIntent.
                connectionFailed = true;
                break;
        }
    }


    /**
     * Reads the MerchantDismiss rows of the logged-in treasurer and groups consecutive rows with
     * one document number into a header, its product lines under "stocks". It posts the array with
     * an encrypted summary. On errorcode 100 it runs the MerchantDismiss1 update for each returned
     * transid.
     */
    private class HttpAsyncTaskHugtsaanyNew extends AsyncTask<String, Void, String> {
        /**
         * This instance is replaced by a client with five-minute timeouts just before the call, so
         * its default settings never apply to the request.
         */
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... urls) {
            // value1 collects the lines of the open document, jObjValue2 is that document's
            // header, and value2 receives each header once its lines are complete.
            JSONArray value1 = new JSONArray();
            // The shared summary fields start empty or zero on each run, so nothing carries over
            // from an earlier use of this task.
            currentDocNum = "";
            sentSerialCount = 0;
            docNumList = "";
            customerCodeList = "";
            dateList = "";
            latitude = 0.0;
            longitude = 0.0;
            totalQuantity = 0;
            speed = 0.0;
            altitude = 0.0;
            docCount = 0;
            JSONObject jObjValue2 = new JSONObject();
            JSONArray value2 = new JSONArray();
            // A new helper and readable handle are opened for each run and closed after the
            // cursor; onPostExecute opens its own writable handle.
            DatabaseHelper dbHelper = new DatabaseHelper(BackroundSendData.this);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The bound arguments are the session's treasurer code and the literal "1". The
            // grouping below assumes that each document's lines arrive together: a document number
            // that reappears after another one starts a second header for it.
            Cursor cursor = db.rawQuery(getResources().getString(R.string.appinfo_sql_sel_offlinesend_MerchantDismiss), new String[]{session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""), "1"});
            if (cursor != null) {
                // On an empty cursor moveToFirst fails and isAfterLast is already true, so the
                // loop body never runs and value1 stays empty.
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    JSONObject jObjValue1 = new JSONObject();
                    try {
                        // On the first row the header is filled and this row's values start the
                        // three lists. currentDocNum then equals the row's number, so the change
                        // test below is false for it.
                        if (cursor.isFirst()) {
                            currentDocNum = cursor.getString(1);
                            jObjValue2.accumulate("docnum", currentDocNum);
                            jObjValue2.accumulate("docdate", cursor.getString(2));
                            jObjValue2.accumulate("customer_code", cursor.getString(3));
                            jObjValue2.accumulate("treasurer_code", cursor.getString(11));
                            jObjValue2.accumulate("descr", cursor.getString(8));
                            jObjValue2.accumulate("send_lat", cursor.getString(9));
                            jObjValue2.accumulate("send_lan", cursor.getString(10));
                            jObjValue2.accumulate("docdatetime", cursor.getString(14));
                            jObjValue2.accumulate("is_card", cursor.getString(18));
                            jObjValue2.accumulate("is_gps", cursor.getString(17));
                            jObjValue2.accumulate("merchant_category", cursor.getString(12));

                            docNumList = docNumList + cursor.getString(1);
                            customerCodeList = customerCodeList + cursor.getString(3);
                            dateList = dateList + cursor.getString(2);

                        }

                        // Worked case: rows D1, D1, D2 give the D1 header two lines. On the third
                        // row D1 is closed with those lines, docCount becomes 1, and D2 opens and
                        // takes the third line.
                        if (!currentDocNum.equals(cursor.getString(1))) {
                            // a new document starts: close the previous one and begin its header
                            jObjValue2.accumulate("stocks", value1);
                            value2.put(jObjValue2);
                            docCount++;
                            value1 = new JSONArray();
                            jObjValue2 = new JSONObject();

                            currentDocNum = cursor.getString(1);
                            jObjValue2.accumulate("docnum", currentDocNum);
                            jObjValue2.accumulate("docdate", cursor.getString(2));
                            jObjValue2.accumulate("customer_code", cursor.getString(3));
                            jObjValue2.accumulate("treasurer_code", cursor.getString(11));
                            jObjValue2.accumulate("descr", cursor.getString(8));
                            jObjValue2.accumulate("send_lat", cursor.getString(9));
                            jObjValue2.accumulate("send_lan", cursor.getString(10));
                            jObjValue2.accumulate("docdatetime", cursor.getString(14));
                            jObjValue2.accumulate("is_card", cursor.getString(18));
                            jObjValue2.accumulate("is_gps", cursor.getString(17));
                            jObjValue2.accumulate("merchant_category", cursor.getString(12));
                            docNumList = docNumList + cursor.getString(1);
                            customerCodeList = customerCodeList + cursor.getString(3);
                            dateList = dateList + cursor.getString(2);

                        }

                        // product line details
                        jObjValue1.accumulate("product_code", cursor.getString(4));
                        // Each line keeps qnty, price and amount as the raw column strings; only
                        // qnty is also summed as a number.
                        jObjValue1.accumulate("qnty", cursor.getString(5));
                        jObjValue1.accumulate("price", cursor.getString(6));
                        jObjValue1.accumulate("amount", cursor.getString(7));
                        jObjValue1.accumulate("lastdate", cursor.getString(15));
                        latitude = 0.0;
                        longitude = 0.0;
                        // With qnty "2" and "3" on two rows, totalQuantity ends at 5.0.
                        totalQuantity = totalQuantity + commonUtilities.ConvertStringToDouble(cursor.getString(5));
                        speed = 0.0;
                        altitude = 0.0;
                    } catch (JSONException e) {
                        // A JSONException stops filling the current line, but the partly filled
                        // object is still added to value1 below.
                        AppController.getInstance().trackException(e, "MsD2");
                        e.printStackTrace();
                    }
                    value1.put(jObjValue1);
                    cursor.moveToNext();
                }

                cursor.close();
            }
            db.close();

            try {
                // Closes the last open document. With no rows, nothing is added to value2, so
                // the length check below fails and nothing is posted.
                jObjValue2.accumulate("stocks", value1);
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "SsM38");
                e.printStackTrace();
            }
            // value1 is empty only when no row was read, because each loop pass adds one line to
            // it. When rows exist, the last open header is always added here.
            if (value1.length() > 0) {
                value2.put(jObjValue2);
            }

            // getstrsend receives the concatenated document numbers, customer codes and dates plus
            // formatted numbers. Where GetDataSend passes amount, price and gift totals, this call
            // passes latitude, longitude, speed and altitude, all 0.0 by now, so only
            // totalQuantity carries a sum.
            GetSessionData getSessionData = new GetSessionData();
            encryptedData = getSessionData.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), CommonUtilities.getToken(3), session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""), session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), docNumList, commonUtilities.SetFormatViewNoComma(latitude), customerCodeList, commonUtilities.SetFormatViewNoComma(totalQuantity), commonUtilities.SetFormatViewNoComma(longitude), dateList, commonUtilities.SetFormatViewNoComma(speed), commonUtilities.SetFormatViewNoComma(altitude), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

            //SEND DATA TO CRYPTO
            MyCrypto myCrypto = new MyCrypto(BackroundSendData.this);
            // If encrypt throws, encryptedData keeps the string getstrsend returned, and that
            // string is posted.
            try {
                encryptedData = MyCrypto.bytesToHex(myCrypto.encrypt(encryptedData));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L115");
            }
            // The request goes out only when at least one document was built. Otherwise "" is
            // returned, and onPostExecute just opens and closes the database before moving on.
            if (value2.length() > 0) {
                FormBody formBody = new FormBody.Builder()
                        .add("senddata", encryptedData)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", value2.toString())
                        .build();

                Request request = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                // A new client with five-minute connect, read and write timeouts is built for
                // every request, so no connection pool is shared between steps.
                try {
                    OkHttpClient.Builder b = new OkHttpClient.Builder();
                    b.connectTimeout(5, TimeUnit.MINUTES);
                    b.readTimeout(5, TimeUnit.MINUTES);
                    b.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = b.build();
                    Call call = httpClient.newCall(request);
                    Response response = call.execute();
                    // body().string() reads the whole body whatever the HTTP status. An error page
                    // therefore also reaches onPostExecute, where JSON parsing fails and nothing
                    // is marked.
                    return response.body().string();
                } catch (Exception e) {
                    // handle error
                    e.printStackTrace();
                    // Any failure, from building the call to reading the body, ends as "", which
                    // onPostExecute treats as no reply.
                    return "";
                }

            }
            return "";
        }

        /**
         * Runs on the main thread. JSON and SQL errors are caught inside, so the chain continues
         * with CallSyncTasck whether or not anything was marked.
         */
        @Override
        protected void onPostExecute(String result) {
            List<String> strings = new ArrayList<String>();
            String getName = getResources().getString(R.string.text_data_send21);
            DatabaseHelper dbHelper = new DatabaseHelper(BackroundSendData.this);
            // Gets the data repository in write mode
            SQLiteDatabase dbe = dbHelper.getWritableDatabase();

            if (!result.equals("")) {
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    // errorcode arrives as a string and is converted. Only 100 leads to updates;
                    // any other value leaves every row for a later run.
                    int errorCode = commonUtilities.ConvertStringToInteger(jsonResponse.getString("errorcode"));
                    if (errorCode == 100) {
                        JSONArray nameArray = jsonResponse.getJSONArray("transid");
                        getName = getResources().getString(R.string.text_data_send21);
                        //scaning all the transid
                        for (int i = 0; i < nameArray.length(); i++) {
                            strings.add(jsonResponse.getJSONArray("transid").get(i).toString());
                        }
                        //updating each returned transaction in the database
                        for (int i = 0; i < strings.size(); i++) {
                            try {
                                // Each transid is the only bound parameter of the MerchantDismiss1
                                // update. A failing id is logged, and the loop goes on with the
                                // next.
                                dbe.execSQL(getResources().getString(R.string.appinfo_upd_show_datamage_MerchantDismiss1), new String[]{strings.get(i).toString()});
                            } catch (SQLException sd) {
                                // Log the error
                                AppController.getInstance().trackException(sd, "MD3512");
                            }
                        }

                    }
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "R532");
                    // handle exception
                    e.printStackTrace();
                }

            }
            //close the database
            dbe.close();
            CallSyncTasck();

        }
    }

    /**
     * Posts actionsArray with encrypted login data as "senddata". In the queued run actionsArray
     * holds the GPS points of case 14, and the reply is not read.
     */
    private class HttpAsyncTaskNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {

            // Case 14 is queued only when gpsData has entries, so this test passes in a queued
            // run. With an empty array no request is made and "" is returned.
            if (actionsArray.length() > 0) {
                //geting session values
                GetSessionData logindata = new GetSessionData();
                // The login string is built from eleven session strings, a token from
                // CommonUtilities.getToken(3) and the curretnversionurl value. It is then
                // encrypted and hex-encoded below.
                String loginData = logindata.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), CommonUtilities.getToken(3), session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""), session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                        session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)

                );

                //enrycption of data
                MyCrypto myCrypto = new MyCrypto(BackroundSendData.this);
                // If encrypt throws, loginData keeps the string getstrlogin produced, and that
                // string is posted.
                try {
                    loginData = MyCrypto.bytesToHex(myCrypto.encrypt(loginData));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L5");
                }


                // The form has five fields: "senddata"; "name", "emp" and "token" from the
                // session; and "value" with the array as JSON text. Most OkHttp senders use the
                // same names, while the date and connectivity requests leave some out.
                FormBody formBody = new FormBody.Builder()
                        .add("senddata", loginData)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", actionsArray.toString())
                        .build();

                // The request carries a no-cache Cache-Control header and is sent as a POST to the
                // URL chosen in CallSyncTasck.
                Request request = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    OkHttpClient.Builder b = new OkHttpClient.Builder();
                    b.connectTimeout(5, TimeUnit.MINUTES);
                    b.readTimeout(5, TimeUnit.MINUTES);
                    b.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = b.build();
                    Call call = httpClient.newCall(request);
                    Response response;
                    response = call.execute();
                    return response.body().string();
                } catch (Exception e) {
                    // handle error
                    e.printStackTrace();
                    return "";
                }
            }
            return "";
        }

        /**
         * The reply, including "" after a failure, is ignored, and the chain moves on.
         */
        @Override
        protected void onPostExecute(String result) {
            CallSyncTasck();
        }
    }

    /**
     * Uploads the serial-number rows of case 12 with the encrypted serialSend as "senddata". It
     * marks each transid from a code-100 reply with the invserialnumber1 update, doing the updates
     * in onPostExecute on the main thread.
     */
    private class HttpAsyncTaskProductSerialNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {

            // inventorySerialArray is serialData, which is queued as "12" only when it has
            // entries.
            if (inventorySerialArray.length() > 0) {
                // In the curretnversionurl 1 format, encryptedData holds the encrypted serialSend.
                // In the other format GetDataSend does not assign serialSend, and a null value is
                // sent as "".
                FormBody formBody = new FormBody.Builder()
                        .add("senddata", encryptedData != null ? encryptedData : "")
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", inventorySerialArray.toString())
                        .build();

                Request request = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();
                // sentSerialCount is zeroed here and again in onPostExecute. It then holds only
                // the updates from this response.
                sentSerialCount = 0;
                try {
                    OkHttpClient.Builder b = new OkHttpClient.Builder();
                    b.connectTimeout(5, TimeUnit.MINUTES);
                    b.readTimeout(5, TimeUnit.MINUTES);
                    b.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = b.build();
                    Call call = httpClient.newCall(request);
                    Response response;
                    response = call.execute();
                    return response.body().string();
                } catch (Exception e) {
                    // handle error
                    e.printStackTrace();
                    return "";
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            String mgs;
            // sentSerialCount starts again at zero, so it reports only the updates from this
            // reply.
            sentSerialCount = 0;
            List<String> docName = new ArrayList<String>();
            if (!result.equals("")) {
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    // mgs must be present: getString throws when it is missing, and the catch then
                    // skips every update even if errorcode is 100.
                    mgs = jsonResponse.getString("mgs");
                    int mgsa = commonUtilities.ConvertStringToInteger(mgs);
                    int errorCode = commonUtilities.ConvertStringToInteger(jsonResponse.getString("errorcode"));
                    // Only errorcode 100 opens the database. A code-100 reply without transid
                    // opens and closes it with no update.
                    if (errorCode == 100) {
                        if (jsonResponse.has("transid")) {
                            JSONArray nameArray = jsonResponse.getJSONArray("transid");
                            for (int i = 0; i < nameArray.length(); i++) {
                                docName.add(jsonResponse.getJSONArray("transid").get(i).toString());
                            }
                        }

                        DatabaseHelper dbHelper = new DatabaseHelper(BackroundSendData.this);
                        // Gets the data repository in write mode
                        SQLiteDatabase dbe = dbHelper.getWritableDatabase();

                        for (int i = 0; i < docName.size(); i++) {
                            try {
                                dbe.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_invserialnumber1), new String[]{docName.get(i).toString()});
                                // Counts only updates that did not throw: transids [5, 6] with the
                                // second failing leave the count at 1.
                                sentSerialCount++;
                            } catch (SQLException sd) {
                                // Log the error
                                AppController.getInstance().trackException(sd, "MD3512");
                            }
                        }
                        //close the database
                        dbe.close();
                    }

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "R532");
                    e.printStackTrace();
                }

            }
            CallSyncTasck();
        }

    }
	
	/**
	 * Set by cases 5 and 10 of CallSyncTasck, from nosaleData and pollData, just before their
	 * upload tasks start.
	 */
	JSONArray noSaleArray2, pollArray;
	/**
	 * Copied from the session in onHandleIntent. It is bound into the InsertDataSNew and
	 * InsertDataPollsetNew statements and concatenated into the update strings of the older
	 * InsertData tasks.
	 */
	String treasurerCode;
	/**
	 * noSaleCount is zeroed in HttpAsyncTaskNoSaleNew.onPostExecute and raised by
	 * InsertDataNoSaleNew for each nosale update that did not throw.
	 */
	int noSaleCount, retryCount;
	
	/**
	 * Uploads the poll journal of case 10 with encrypted login data as "senddata" and hands the
	 * reply to InsertDataPollsetNew.
	 */
	private class HttpAsyncTaskPollsetNew extends AsyncTask<String, Void, String> {
		OkHttpClient client = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			// With an empty array "" goes to InsertDataPollsetNew. Its JSON parse then fails, so
			// nothing is marked, but the chain still moves on.
			if (pollArray.length()>0){
				GetSessionData strDeviceLogin= new GetSessionData();
				String result=strDeviceLogin.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""), commonUtilities.getToken(3),
						session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
						session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
						session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""), session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
						session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
						session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
						session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0) );

				MyCrypto mycrypto= new MyCrypto(BackroundSendData.this);
				try {
					result=mycrypto.bytesToHex(mycrypto.encrypt(result));
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e, "L5");
				}
			
				// The same five form fields as the other upload senders, with the poll array as
				// "value".
				RequestBody formBody = new FormBody.Builder()
				.add("senddata", result)
				.add("name", session.getString(getResources().getString(R.string.loginPrefs_username),""))
				.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""))
				.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
				.add("value", pollArray.toString()).build();

				
				// Unlike most OkHttp senders, this request also sets User-Agent, Accept and
				// Content-type headers before the form body.
				Request request = new Request.Builder().addHeader("User-Agent", "OkHttp")
				.addHeader("Accept", "text/html")
				.addHeader("Content-type", "text/html;charset=UTF-8")
				.url(urls[0])
				.cacheControl(new CacheControl.Builder().noCache().build())
				.post(formBody).build();
				try {   
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.connectTimeout(5, TimeUnit.MINUTES);
					builder.readTimeout(5, TimeUnit.MINUTES);
					builder.writeTimeout(5, TimeUnit.MINUTES);
					client = builder.build();
					// Any exception while building the client, sending or reading ends in the
					// catch, and "" is returned below.
					return client.newCall(request).execute().body().string();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return "";
			} else {
				return "";
			}
		}
		@Override
		protected void onPostExecute(String result) {
			// This callback only passes the reply on; the follow-up task does the marking and the
			// final CallSyncTasck.
			new InsertDataPollsetNew().execute(result);
		}
	}
	
	/**
	 * Uploads the no-sale records of case 5 with encrypted login data as "senddata" and hands the
	 * reply to InsertDataNoSaleNew.
	 */
	private class HttpAsyncTaskNoSaleNew extends AsyncTask<String, Void, String> {
		OkHttpClient client = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			// Case 5 is queued only when nosaleData has entries; an empty array yields "" without
			// a request.
			if (noSaleArray2.length()>0){
				GetSessionData strDeviceLogin= new GetSessionData();
				String result=strDeviceLogin.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""), commonUtilities.getToken(3),
						session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
						session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
						session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""), session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
						session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
						session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
						session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0) );

				MyCrypto mycrypto= new MyCrypto(BackroundSendData.this);
				try {
					result=mycrypto.bytesToHex(mycrypto.encrypt(result));
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e, "L5");
				}
			
				RequestBody formBody = new FormBody.Builder()
				.add("senddata", result)
				.add("name", session.getString(getResources().getString(R.string.loginPrefs_username),""))
				.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""))
				.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
				.add("value", noSaleArray2.toString()).build();

				
				Request request = new Request.Builder()
				.url(urls[0])
				.cacheControl(new CacheControl.Builder().noCache().build())
				.post(formBody).build();
				try {   
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.connectTimeout(5, TimeUnit.MINUTES);
					builder.readTimeout(5, TimeUnit.MINUTES);
					builder.writeTimeout(5, TimeUnit.MINUTES);
					client = builder.build();
					return client.newCall(request).execute().body().string();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return "";
			} else {
				return "";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// noSaleCount is zeroed on the main thread before the follow-up task starts counting
			// on its worker thread.
			noSaleCount=0;
			new InsertDataNoSaleNew().execute(result);
		}
	}
	
	/**
	 * Marks no-sale rows from the reply. Unlike several other follow-ups it reads neither
	 * errorcode nor mgs, so any transid entries in a JSON reply are marked.
	 */
	private class InsertDataNoSaleNew extends AsyncTask<String, Void, Void> {

		protected void onPreExecute (){
		}
		protected Void doInBackground(String... urls) {
			JSONObject object = new JSONObject();
			JSONArray jarray;
			String resultString;
			ArrayList<String> transId = new ArrayList<String>();

			try {
				// An empty or non-JSON reply throws here and leaves transId empty, so the database
				// is not opened.
				object = new JSONObject(urls[0]);			
				if (object.has("transid")) {
					jarray = object.getJSONArray("transid");					
					for(int i=0;i<jarray.length();i++){
						resultString = object.getJSONArray("transid").get(i).toString();
						transId.add(resultString);
					}		
				}

			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "C53");
				e.printStackTrace();
			}

			if (transId.size()>0){
				SQLiteDatabase sqLiteDatabase;

				DatabaseHelper mDbHelper;
				mDbHelper = new DatabaseHelper(BackroundSendData.this);
				sqLiteDatabase = mDbHelper.getWritableDatabase();
				for(int i=0;i<transId.size();i++){
					try {				
						// The statement is the resource text with "?" appended. Each transid is
						// bound to that single placeholder, and failures are logged per id.
						sqLiteDatabase.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_nosale2)+"?",
								new Object[]{transId.get(i).toString()});
						noSaleCount=noSaleCount+1;
					} catch (SQLException e) {
						AppController.getInstance().trackException(e, "A16");
						e.printStackTrace();
					}  
				}
				sqLiteDatabase.close();				
			}
			return null;
		}

		protected void onPostExecute(Void v) {

			CallSyncTasck();
		}
	}
	
	/**
	 * Fetches the server date by posting encrypted login data with name, emp and token, and
	 * expects a short date string as the body. onPostExecute may move loginPrefs_achlaltdate
	 * forward and stores loginPrefs_currentdate. There is no time limit here, so it runs on every
	 * run.
	 */
	private class HttpAsyncTaskDateNew extends AsyncTask<String, Void, String> {
		OkHttpClient client = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			GetSessionData strDeviceLogin= new GetSessionData();
			String result=strDeviceLogin.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""), commonUtilities.getToken(3),
					session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""), session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
					session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
					session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
					session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0) );

			MyCrypto mycrypto= new MyCrypto(BackroundSendData.this);
			try {
				result=mycrypto.bytesToHex(mycrypto.encrypt(result));
			} catch (Exception e) {
				e.printStackTrace();
				AppController.getInstance().trackException(e, "L5");
			}
			
			// No "value" field is sent; the request consists of the four login fields alone.
			RequestBody formBody = new FormBody.Builder()
			.add("senddata", result)
			.add("name", session.getString(getResources().getString(R.string.loginPrefs_username),""))
			.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""))
			.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
			.build();

			
			Request request = new Request.Builder().addHeader("User-Agent", "OkHttp")
			.addHeader("Accept", "text/html")
			.addHeader("Content-type", "text/html;charset=UTF-8")
			.url(urls[0])
			.cacheControl(new CacheControl.Builder().noCache().build())
			.post(formBody).build();
			try {   
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(5, TimeUnit.MINUTES);
				builder.readTimeout(5, TimeUnit.MINUTES);
				builder.writeTimeout(5, TimeUnit.MINUTES);
				client = builder.build();
				return client.newCall(request).execute().body().string();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}
		@Override
		protected void onPostExecute(String result) {
			// An empty reply and one longer than 11 characters both leave currentdate empty, so
			// JSON or an error page never reaches the date parser. A plain yyyy-MM-dd body of 10
			// characters passes.
			String currentdate="";
			Date currentDate = new Date();
			if (result.equals("")){
				currentdate="";
			} else {
				currentdate = result;
			}

			if (result.length()>11){
				currentdate="";
			}

			// Nothing below runs for an empty or dropped reply, but CallSyncTasck is still called
			// at the end.
			if (!currentdate.equals("")){
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				Calendar c = Calendar.getInstance();
				try {
					// If the parse fails, c keeps the current time and newDate becomes tomorrow.
					// The second parse of the same text below then fails too, so nothing is
					// stored.
					c.setTime(df.parse(currentdate));
				} catch (ParseException e) {
					AppController.getInstance().trackException(e, "A10");
					e.printStackTrace();
				}
				// c.add rolls over month and year ends, so a server date on the last day of a
				// month gives the first day of the next month as newDate.
				c.add(Calendar.DATE, 1);
				String newDate = df.format(c.getTime());

				Date currentDateFromSession = null;				
				Date currentDateFromServer = null;
				try {
					// With no achlaltdate stored, the default is newDate, one day after the server
					// date. The comparison then fails and achlaltdate is not written; only the
					// current date is stored.
					currentDateFromSession = df.parse(session.getString(getResources().getString(R.string.loginPrefs_achlaltdate),newDate));
					currentDateFromServer = df.parse(currentdate);
				} catch (ParseException e) {
					AppController.getInstance().trackException(e, "A10");
					e.printStackTrace();
				}
				
				// the stored date is moved to the day after the server date once the server date has passed it
				if (currentDateFromSession!=null && currentDateFromServer!=null) {
					// Worked case: stored day 10 and server day 12 write day 13; stored day 12 and
					// server day 12 compare equal and keep day 12.
					if (currentDateFromSession.compareTo(currentDateFromServer) < 0) {
						session.putString(getResources().getString(R.string.loginPrefs_achlaltdate), newDate);
					}

					// The server date is stored only when both parses above succeeded.
					session.putString(getResources().getString(R.string.loginPrefs_currentdate),currentdate);
				}
			}
			// Reached on every path, including an empty or unparsable reply.
			CallSyncTasck();
		}
	}
	
	/**
	 * Marks sysinfo rows. For each transid it runs the systeminfo update with " and
	 * treasurer_code=? and rownum=?" appended, binding treasurerCode and the transid. The resource
	 * text must therefore end where an "and" condition can follow. It does not check errorcode.
	 */
	private class InsertDataSNew extends AsyncTask<String, Void, Void> {

		protected void onPreExecute (){
		}
		protected Void doInBackground(String... urls) {
			JSONObject object = new JSONObject();
			JSONArray jarray;
			String resultString;
			ArrayList<String> transId = new ArrayList<String>();

			try {
				// An empty or non-JSON reply throws here, transId stays empty, and the database is
				// never opened.
				object = new JSONObject(urls[0]);			
				if (object.has("transid")) {
					jarray = object.getJSONArray("transid");					
					for(int i=0;i<jarray.length();i++){
						resultString = object.getJSONArray("transid").get(i).toString();
						transId.add(resultString);
					}		

				}

			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "C53");
				e.printStackTrace();
			}

			if (transId.size()>0){
				SQLiteDatabase sqLiteDatabase;

				DatabaseHelper mDbHelper;
				mDbHelper = new DatabaseHelper(BackroundSendData.this);
				sqLiteDatabase = mDbHelper.getWritableDatabase();
				for(int i=0;i<transId.size();i++){
					try {				
						sqLiteDatabase.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_systeminfo)+
								" and treasurer_code=? and rownum=?",
								new Object[]{treasurerCode, transId.get(i).toString()});
					} catch (SQLException e) {
						e.printStackTrace();
						AppController.getInstance().trackException(e, "A20");
					}   
				}
				sqLiteDatabase.close();
			}
			return null;
		}
		protected void onPostExecute(Void v) {
			CallSyncTasck();
		}
	}
	
	/**
	 * Marks poll rows. The transid values only decide whether anything is done: when at least one
	 * arrives, a single update with treasurer_code bound marks the treasurer's poll rows,
	 * whichever ids came back.
	 */
	private class InsertDataPollsetNew extends AsyncTask<String, Void, Void> {

		protected void onPreExecute (){
		}
		protected Void doInBackground(String... urls) {
			JSONObject object = new JSONObject();
			JSONArray jarray;
			String resultString;
			ArrayList<String> transId = new ArrayList<String>();

			try {
				object = new JSONObject(urls[0]);			
				if (object.has("transid")) {
					jarray = object.getJSONArray("transid");					
					for(int i=0;i<jarray.length();i++){
						resultString = object.getJSONArray("transid").get(i).toString();
						transId.add(resultString);
					}		
				}

			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "A18");
				e.printStackTrace();
			}

			if (transId.size()>0){
				SQLiteDatabase sqLiteDatabase;

				DatabaseHelper mDbHelper;
				mDbHelper = new DatabaseHelper(BackroundSendData.this);
				sqLiteDatabase = mDbHelper.getWritableDatabase();
				try {				
					// A reply with transid [7] and one with [7, 8, 9] run the same single
					// statement.
					sqLiteDatabase.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_poll_journal)+" and treasurer_code=?",
							new Object[]{treasurerCode});
				} catch (SQLException e) {
					AppController.getInstance().trackException(e, "A18");
				}  
				sqLiteDatabase.close();
			}
			return null;
		}
		protected void onPostExecute(Void v) {
			CallSyncTasck();
		}
	}
	/**
	 * Set from butsaaltData by case 3 and read by HttpAsyncTaskDNew and HttpAsyncTaskD.
	 */
	JSONArray dateArray;
	/**
	 * Set from tugeeltData by case 11 and read by HttpAsyncTaskTugNew and HttpAsyncTaskTug.
	 */
	JSONArray configArray;
	/**
	 * Set from sysInfoData by case 7 and read by HttpAsyncTaskSNew and HttpAsyncTaskS.
	 */
	JSONArray newDistributorArray;
	// data sent
	String dismissOrderData, distributionData;
	// counts
	int customerHandInCount, dismissOrderCount, distributionCount,
			newDistributorShopCount;

	// Posts newDistributorArray with the encrypted login data
	private class HttpAsyncTaskSNew extends AsyncTask<String, Void, String> {
		
		OkHttpClient httpClient = new OkHttpClient();
		
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			// Case 7 is queued only when sysInfoData has entries. With an empty array no request
			// is made and "" goes to InsertDataSNew.
			if (newDistributorArray.length() > 0) {
				GetSessionData gtd = new GetSessionData();
				String encodestr = gtd.getstrlogin(
						session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""), 
						CommonUtilities.getToken(3), 
						session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
						session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_appid),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""), 
						session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
						session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0));
				// Encrypt data send
				MyCrypto cypto = new MyCrypto(BackroundSendData.this);
				try {
					byte[] encrypt = cypto.encrypt(encodestr);
					String byteToHex = MyCrypto.bytesToHex(encrypt);
					encodestr = byteToHex;
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e, "L5");
				}
				// form data
				FormBody requestBody = new FormBody.Builder()
						.add("senddata", encodestr)//
						.add("name", session.getString(getResources().getString(R.string.loginPrefs_username),"")) //
						.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")) //
						.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),"")) //
						.add("value", newDistributorArray.toString())//
						.build();

				Request request = new Request.Builder() //
						.url(urls[0]) //
						.cacheControl(
								new CacheControl.Builder().noCache().build()) //
						.post(requestBody) //
						.build();
				try {
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.connectTimeout(5, TimeUnit.MINUTES);
					builder.readTimeout(5, TimeUnit.MINUTES);
					builder.writeTimeout(5, TimeUnit.MINUTES);
					httpClient = builder.build();
					// The body is stored in response rather than returned inside the try. After an
					// exception response stays "", and "" is returned below.
					response = httpClient.newCall(request).execute().body().string();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				response = "";
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// InsertDataSNew receives the reply unchanged, including "" after a failure, and ends
			// the step.
			new InsertDataSNew().execute(result);
		}
	}

	// Posts auxArray with the encrypted login data
	private class HttpAsyncTaskLNew extends AsyncTask<String, Void, String> {
		
		OkHttpClient httpClient = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			String response = "";

			// Case 6 is queued only when shopData has entries; an empty array skips the request
			// and returns "".
			if (auxArray.length() > 0) {
				GetSessionData gtd = new GetSessionData();
				String encodestr = gtd.getstrlogin(
						session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""), 
						CommonUtilities.getToken(3), 
						session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
						session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_appid),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""), 
						session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""), 
						session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
						session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0));
				// Encrypt data send
				MyCrypto cypto = new MyCrypto(BackroundSendData.this);
				try {
					byte[] encrypt = cypto.encrypt(encodestr);
					String byteToHex = MyCrypto.bytesToHex(encrypt);
					encodestr = byteToHex;
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e, "L5");
				}
				// form data
				FormBody requestBody = new FormBody.Builder()
						.add("senddata", encodestr)//
						.add("name", session.getString(getResources().getString(R.string.loginPrefs_username),"")) //
						.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")) //
						.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),"")) //
						.add("value", auxArray.toString())//
						.build();

				Request request = new Request.Builder() //
						.url(urls[0]) //
						.cacheControl(
								new CacheControl.Builder().noCache().build()) //
						.post(requestBody) //
						.build();
				try {
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.connectTimeout(5, TimeUnit.MINUTES);
					builder.readTimeout(5, TimeUnit.MINUTES);
					builder.writeTimeout(5, TimeUnit.MINUTES);
					httpClient = builder.build();
					response = httpClient.newCall(request).execute().body().string();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				response = "";

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// newDistributorShopCount restarts at zero here and is raised in InsertDataLNew for
			// each shop update that did not throw.
			newDistributorShopCount = 0;
			new InsertDataLNew().execute(result);
		}
	}

	// Updates the rows of the trans ids in the response
	private class InsertDataLNew extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override

		protected Void doInBackground(String... urls) {
			// Collects the transid entries and updates each one. The errorcode and mgs fields are
			// not consulted.
			ArrayList<String> sparr = new ArrayList<String>();
			JSONObject json;
			try {
				// An empty or non-JSON reply throws here and leaves sparr empty, which sets
				// newDistributorShopCount to 0.
				json = new JSONObject(urls[0]);
				// JSON Object
				if(json.has("transid")){
				JSONArray dataArray = json.getJSONArray("transid");
				for (int p = 0; p < dataArray.length(); p++) {
					String jsstr = json.getJSONArray("transid").get(p)
							.toString();
					sparr.add(jsstr);
				}
				}
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "C53");
				e.printStackTrace();
			}
			// Update
			if (sparr.size() > 0) {
				SQLiteDatabase database = new DatabaseHelper(
						BackroundSendData.this).getWritableDatabase();
				for (int p = 0; p < sparr.size(); p++) {
					// The statement is the shop_list1 resource text with "?" appended, rebuilt for
					// each id and bound to that id.
					String sql = getResources().getString(
							R.string.appinfo_send_sql_upd_newdistributor_shop_list1)
							+ "?";
					try {
						database.execSQL(sql, new String[]{sparr.get(p)});
						newDistributorShopCount = newDistributorShopCount + 1;
					} catch (SQLException e) {
						AppController.getInstance().trackException(e, "MD31");
					}
				}
				database.close();
			} else
				newDistributorShopCount = 0;
			return null;
		}

		@Override
		protected void onPostExecute(Void Result) {
			CallSyncTasck();
		}
	}

	// Posts configArray with the encrypted distribution data
	private class HttpAsyncTaskTugNew extends AsyncTask<String, Void, String> {

		OkHttpClient httpClient = new OkHttpClient();
		
		@Override
		protected String doInBackground(String... urls) {
			String response = "";

			// configArray is tugeeltData, which is queued as "11" only when it has entries.
			if (configArray.length() > 0) {
				// Encrypt data send
				MyCrypto cypto = new MyCrypto(BackroundSendData.this);
				// distributionData is encrypted in place and holds hex text afterwards. If
				// encryption throws, the field keeps the plain summary from GetDataSend, or null,
				// which the form sends as "".
				try {
					byte[] encrypt = cypto.encrypt(distributionData);
					String byteToHex = MyCrypto.bytesToHex(encrypt);
					distributionData = byteToHex;
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e, "L5");
				}
				// form data
				FormBody requestBody = new FormBody.Builder()
						.add("senddata", distributionData != null ? distributionData : "")//
						.add("name", session.getString(getResources().getString(R.string.loginPrefs_username),"")) //
						.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")) //
						.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),"")) //
						.add("value", configArray.toString())//
						.build();

				Request request = new Request.Builder() //
						.url(urls[0]) //
						.cacheControl(
								new CacheControl.Builder().noCache().build()) //
						.post(requestBody) //
						.build();
				try {
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.connectTimeout(5, TimeUnit.MINUTES);
					builder.readTimeout(5, TimeUnit.MINUTES);
					builder.writeTimeout(5, TimeUnit.MINUTES);
					httpClient = builder.build();
					response = httpClient.newCall(request).execute().body().string();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				response = "";

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// distributionCount restarts at zero here, and InsertDataTugNew raises it for each
			// update that succeeds.
			distributionCount = 0;
			new InsertDataTugNew().execute(result);
		}
	}

	// Updates the rows of the trans ids in the response
	private class InsertDataTugNew extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(String... urls) {
			ArrayList<String> sparr = new ArrayList<String>();
			// errcode starts at 101, so an empty, unparsable or incomplete reply counts as failure
			// and updates nothing.
			int errcode = 101;
			JSONObject jobjres = new JSONObject();
			try {
				// An empty reply skips parsing and keeps errcode at 101.
				if(!urls[0].equals("")){
				JSONObject json = new JSONObject(urls[0]);
				
				// JSON Object

				String mgs = json.getString("mgs");
				String mgscode = commonUtilities.ConvertStringToInteger(mgs) + "";
				String merror = json.getString("errorcode");
				int code = commonUtilities.ConvertStringToInteger(merror);
				if (code == 100) {
					if (json.has("transid")) {
						JSONArray dataArray = json.getJSONArray("transid");
						for (int p = 0; p < dataArray.length(); p++) {
							String jsstr = json.getJSONArray("transid").get(p)
									.toString();
							sparr.add(jsstr);
						}
					}
				}
				// only taken once the whole response was read
				errcode = code;
				}
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "C53");
				e.printStackTrace();
			}
			// Update
			if (errcode == 100) {
				// Only code 100 opens the database. A code-100 reply without transid opens and
				// closes it with no update.
				SQLiteDatabase database = new DatabaseHelper(
						BackroundSendData.this).getWritableDatabase();
				for (int p = 0; p < sparr.size(); p++) {
					String sql = getResources().getString(
							R.string.appinfo_send_sql_upd_distributor_distribution12);
					try {
						database.execSQL(sql, new String[]{sparr.get(p).toString()});
						// distributionCount rises only after execSQL succeeds, so it counts
						// completed updates.
						distributionCount = distributionCount + 1;
					} catch (SQLException e) {
						AppController.getInstance().trackException(e, "MD31");
					}
				}
				database.close();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void Result) {
			CallSyncTasck();
		}
	}

	// Sends nothing; only continues the sync
	private class HttpAsyncTaskUsrConfigUpNew extends
			AsyncTask<String, Void, String> {

		private HttpAsyncTaskUsrConfigUpNew() {
			new OkHttpClient();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			String response = "";

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			CallSyncTasck();
		}
	}

	// Posts dateArray with the encrypted dismiss order data
	private class HttpAsyncTaskDNew extends AsyncTask<String, Void, String> {

		OkHttpClient httpClient = new OkHttpClient();
		
		@Override
		protected String doInBackground(String... urls) {
			String response = "";

			// dateArray is butsaaltData, which is queued as "3" only when it has entries.
			if (dateArray.length() > 0) {
				// Encrypt data send
				MyCrypto cypto = new MyCrypto(BackroundSendData.this);
				try {
					// dismissOrderData holds the plain butsaaltSend from case 3 and is replaced by
					// its hex-encrypted form. GetDataSend assigns butsaaltSend only in the
					// curretnversionurl 1 format, and a null value goes out as "".
					byte[] encrypt = cypto.encrypt(dismissOrderData);
					String byteToHex = MyCrypto.bytesToHex(encrypt);
					dismissOrderData = byteToHex;
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e, "L5");
				}
				// form data
				FormBody requestBody = new FormBody.Builder()
						.add("senddata", dismissOrderData != null ? dismissOrderData : "")//
						.add("name", session.getString(getResources().getString(R.string.loginPrefs_username),"")) //
						.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")) //
						.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),"")) //
						.add("value", dateArray.toString())//
						.build();

				Request request = new Request.Builder() //
						.url(urls[0]) //
						.cacheControl(
								new CacheControl.Builder().noCache().build()) //
						.post(requestBody) //
						.build();
				try {
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.connectTimeout(5, TimeUnit.MINUTES);
					builder.readTimeout(5, TimeUnit.MINUTES);
					builder.writeTimeout(5, TimeUnit.MINUTES);
					httpClient = builder.build();
					response = httpClient.newCall(request).execute().body().string();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				response = "";

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// dismissOrderCount restarts at zero here, and InsertDataDNew raises it for each
			// attempted update.
			dismissOrderCount = 0;
			new InsertDataDNew().execute(result);
		}
	}

	// Updates the rows of the trans ids in the response
	private class InsertDataDNew extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(String... urls) {
			ArrayList<String> sparr = new ArrayList<String>();
			int errcode = 101;
			JSONObject jobjres = new JSONObject();
			try {
				// There is no empty check, so "" throws JSONException here, and the catch keeps
				// errcode at 101.
				JSONObject json = new JSONObject(urls[0]);
				// JSON Object

				String mgs = json.getString("mgs");
				String mgscode = commonUtilities.ConvertStringToInteger(mgs) + "";
				String merror = json.getString("errorcode");
				errcode = commonUtilities.ConvertStringToInteger(merror);
				// descr is required too. If it is missing, getString throws after errcode was set,
				// and the catch puts errcode back to 101, so a code-100 reply without descr marks
				// nothing.
				String descr = json.getString("descr");
				if (errcode == 100) {
					if (json.has("transid")) {
						JSONArray dataArray = json.getJSONArray("transid");
						for (int p = 0; p < dataArray.length(); p++) {
							String jsstr = json.getJSONArray("transid").get(p)
									.toString();
							sparr.add(jsstr);
						}
					}
				}
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "C53");
				e.printStackTrace();
				errcode = 101;
			}
			// Update
			SQLiteDatabase database = new DatabaseHelper(BackroundSendData.this)
					.getWritableDatabase();
			// The database was opened above whatever errcode is. For codes other than 100 it is
			// opened and closed with no update.
			if (errcode == 100) {
				for (int p = 0; p < sparr.size(); p++) {
					// The counter rises before execSQL, so it counts attempted updates: three ids
					// with one failing still give 3.
					dismissOrderCount = dismissOrderCount + 1;
					String sql = getResources()
							.getString(
									R.string.appinfo_send_sql_upd_DistributorTransDismissOrder12);
					try {
						database.execSQL(sql, new String[]{sparr.get(p).toString()});
					} catch (SQLException e) {
						AppController.getInstance().trackException(e, "A8");
					}
				}
			}
			database.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void Result) {
			CallSyncTasck();
		}
	}

	// Updates the rows of the trans ids in the response
	private class InsertDataONew extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(String... urls) {
			// errcode starts at 101, so an unparsable or incomplete reply updates nothing.
			ArrayList<String> sparr = new ArrayList<String>();
			int errcode = 101;

			try {
				JSONObject json = new JSONObject(urls[0]);
				// JSON Object
				String mgs = json.getString("mgs");
				String mgscode = commonUtilities.ConvertStringToInteger(mgs) + "";
				String merror = json.getString("errorcode");
				errcode = commonUtilities.ConvertStringToInteger(merror);
				// As in InsertDataDNew, a missing descr makes getString throw, and the catch
				// resets errcode to 101, so no row is marked.
				String descr = json.getString("descr");
				if (errcode == 100) {
					if (json.has("transid")) {
						JSONArray dataArray = json.getJSONArray("transid");
						for (int p = 0; p < dataArray.length(); p++) {
							String jsstr = json.getJSONArray("transid").get(p)
									.toString();
							sparr.add(jsstr);
						}
					}
				}
			} catch (JSONException e) {
				AppController.getInstance().trackException(e, "C53");
				e.printStackTrace();
				errcode = 101;
			}
			// Update
			if (errcode == 100) {
				// Here the database is opened only for code 100, unlike InsertDataDNew, which
				// opens it first.
				SQLiteDatabase database = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();
				for (int p = 0; p < sparr.size(); p++) {
					// customerHandInCount rises before execSQL, so a failed update is counted as
					// well.
					customerHandInCount = customerHandInCount + 1;
					String sql = getResources().getString(R.string.appinfo_send_sql_upd_distributorCustomerHandIn12);
					try {
						database.execSQL(sql, new String[]{sparr.get(p).toString()});
					} catch (SQLException e) {
						AppController.getInstance().trackException(e, "MD15");
					}
				}
				database.close();
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void Result) {
			CallSyncTasck();
		}
	}

    /**
     * The B and A senders' onPostExecute zero these, and InsertDataBNew and InsertDataMoveNew
     * raise them once per attempted update. InsertDataB and InsertDataMove only reset them.
     */
    int saleCount,achiltSentCount;

    /**
     * markCutoffTime is copied from readCutoffTime in onHandleIntent and concatenated into the
     * older InsertData update strings. Cases 2 and 1 set orderPayload and achiltPayload from
     * borluulaltSend and achiltSend.
     */
    String markCutoffTime,orderPayload,achiltPayload;

    /**
     * Cases 1 and 2 set achiltArray and borluulaltArray from achiltData and borluulaltData. The
     * senders call length() on them, so they must be assigned before the task runs.
     */
    JSONArray noSaleArray,achiltArray,borluulaltArray;

    /**
     * Supplies the Apache HttpClient for the tasks that post with HttpPost; the OkHttp tasks do
     * not go through it.
     */
    JSONParser jsonParser = new JSONParser();

    /**
     * Posts orlogo data with lastResponse, the encrypted orlogoSend copied by case 4, as
     * "senddata", and hands the reply to InsertDataONew.
     */
    private class HttpAsyncTaskONew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {
            String ret="";
            // actionsArray holds orlogoData at this point; case 14 later fills the same field with
            // GPS points.
            if (actionsArray.length() > 0) {
                // GetDataSend sets orlogoSend only in the curretnversionurl 1 format, where it
                // also encrypts it; a null lastResponse is sent as "".
                FormBody formBody =  new FormBody.Builder().add("senddata", lastResponse != null ? lastResponse : "")
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", actionsArray.toString())
                        .build();

                Request request = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();
                try {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = builder.build();
                    // Timeouts are five minutes each, and the body is read whatever the status
                    // code.
                    Response response = httpClient.newCall(request).execute();
                    ret = response.body().string();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            // ret stays "" for an empty array or after an exception.
            return ret;
        }
        @Override
        protected void onPostExecute(String result) {
            // customerHandInCount restarts at zero before InsertDataONew counts attempted updates.
            customerHandInCount=0;

            new InsertDataONew().execute(result);
        }

    }

    /**
     * Posts borluulaltArray with orderPayload as "senddata", then lets InsertDataBNew mark the rows
     * the server confirmed.
     */
    private class HttpAsyncTaskBNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {
            String ret="";
            // borluulaltArray is borluulaltData, which is queued as "2" only when it has entries.
            if (borluulaltArray.length() > 0) {
                FormBody formBody =  new FormBody.Builder().add("senddata", orderPayload != null ? orderPayload : "")
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", borluulaltArray.toString())
                        .build();

                Request request = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();
                try {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = builder.build();
                    Response response = httpClient.newCall(request).execute();
                    ret = response.body().string();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            return ret;
        }
        @Override
        protected void onPostExecute(String result) {

            // saleCount restarts at zero before InsertDataBNew counts attempted updates.
            saleCount=0;

            new InsertDataBNew().execute(result);
        }

    }

    /**
     * Marks the borluulalt rows confirmed by a code-100 reply on a worker thread, one transid at a
     * time with the CustomerOrder12 update, then continues the chain.
     */
    private class InsertDataBNew extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(String... params) {
            ArrayList<String> trID = new ArrayList<String>();
            // An empty reply is skipped before parsing, so a failed upload logs no JSON error
            // here.
            if (!params[0].equals(""))  {
                try {
                    JSONObject mainObject=new JSONObject(params[0]);
                    // The converted mgs is discarded, but getString still throws when mgs is
                    // missing, and the catch then skips all updates.
                    commonUtilities.ConvertStringToInteger(mainObject.getString("mgs"));
                    int jsonMsgCode=commonUtilities.ConvertStringToInteger(mainObject.getString("errorcode"));
                    if (jsonMsgCode==100) {
                        // collect the transaction ids confirmed by the server
                        if (mainObject.has("transid")) {
                            JSONArray getid = mainObject.getJSONArray("transid");
                            for (int i = 0; i < getid.length(); i++) {
                                String curentRowId = mainObject.getJSONArray("transid").get(i).toString();
                                trID.add(curentRowId);
                            }
                        }
                        // The database is opened only for code 100. With no transid it is opened
                        // and closed with no update.
                        DatabaseHelper databaseHelper = new DatabaseHelper(BackroundSendData.this);
                        SQLiteDatabase con = databaseHelper.getWritableDatabase();
                        for(int i =0;i<trID.size();i++) {
                            try{
                                // saleCount rises before execSQL, so a failed update is counted as
                                // well.
                                saleCount++;
                                con.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanCustomerOrder12),
                                        new String[]{trID.get(i).toString()});
                            }catch(SQLException ex){
                                AppController.getInstance().trackException(ex,"MD3512");
                            }
                        }
                        con.close();
                    }

                } catch (JSONException e1) {
                    AppController.getInstance().trackException(e1, "R532");
                    e1.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void unused) {
            CallSyncTasck();
        }
    }

    /**
     * Posts achiltArray with achiltPayload as "senddata", then hands the reply to
     * InsertDataMoveNew.
     */
    private class HttpAsyncTaskANew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {
            String ret="";
            // achiltArray is achiltData, which is queued as "1" only when it has entries.
            if (achiltArray.length() > 0 && achiltArray.length()>0) {
                FormBody formBody =  new FormBody.Builder().add("senddata", achiltPayload != null ? achiltPayload : "")
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", achiltArray.toString())
                        .build();

                Request request = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();
                try {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // This sender waits two minutes per timeout, against five in the other OkHttp
                    // upload tasks.
                    builder.connectTimeout(2, TimeUnit.MINUTES);
                    builder.readTimeout(2, TimeUnit.MINUTES);
                    builder.writeTimeout(2, TimeUnit.MINUTES);
                    httpClient = builder.build();
                    Response response = httpClient.newCall(request).execute();
                    ret = response.body().string();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            return ret;
        }

        @Override
        protected void onPostExecute(String result) {
            // achiltSentCount restarts at zero before InsertDataMoveNew counts attempted updates.
            achiltSentCount=0;

            new InsertDataMoveNew().execute(result);
        }

    }

    /**
     * Marks the achilt rows confirmed by a code-100 reply with the MoveOrder12 update, one transid
     * at a time, then calls CallSyncTasck.
     */
    private class InsertDataMoveNew extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(String... params) {
            ArrayList<String> trID = new ArrayList<String>();
            // An empty reply skips parsing, so nothing is updated and no JSON error is logged.
            if (!params[0].equals(""))  {
                try {
                    JSONObject mainObject=new JSONObject(params[0]);
                    // As in InsertDataBNew, mgs must be present even though its value is not used.
                    commonUtilities.ConvertStringToInteger(mainObject.getString("mgs"));
                    int jsonMsgCode=commonUtilities.ConvertStringToInteger(mainObject.getString("errorcode"));
                    if (jsonMsgCode==100) {
                        // collect the transaction ids confirmed by the server
                        if (mainObject.has("transid")) {
                            JSONArray getid = mainObject.getJSONArray("transid");
                            for (int i = 0; i < getid.length(); i++) {
                                String curentRowId = mainObject.getJSONArray("transid").get(i).toString();
                                trID.add(curentRowId);
                            }
                        }
                        DatabaseHelper databaseHelper = new DatabaseHelper(BackroundSendData.this);
                        SQLiteDatabase con = databaseHelper.getWritableDatabase();
                        for(int i =0;i<trID.size();i++) {
                            try{
                                // achiltSentCount rises before execSQL and so includes updates
                                // that fail.
                                achiltSentCount++;
                                con.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanMoveOrder12),
                                        new String[]{trID.get(i).toString()});
                            }catch(SQLException ex){
                                AppController.getInstance().trackException(ex,"MD351");
                            }
                        }
                        con.close();
                    }

                } catch (JSONException e1) {
                    AppController.getInstance().trackException(e1, "R53");
                    e1.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void unused) {
            CallSyncTasck();
        }
    }

    /**
     * Checks reachability before any upload. With an active network it posts name, emp and token
     * to the app-version URL and returns "1" for HTTP 200. It returns "0" for any other status, an
     * exception or no network, and never reads the body.
     */
    private class HttpAsyncTaskOnConnectServerNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            String strResult = "0";
            ConnectivityManager cm=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null with no active network; then no request is made
            // and "0" is returned.
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                FormBody formBody = new FormBody.Builder()
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")
                        )
                        .build();
                Request request = new Request.Builder()
                        .addHeader("User-Agent", "OkHttp")
                        .addHeader("Accept","text/html")
                        .addHeader("Content-type","text/html;charset=UTF-8")
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();
                try {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(3, TimeUnit.MINUTES);
                    builder.readTimeout(3, TimeUnit.MINUTES);
                    builder.writeTimeout(3, TimeUnit.MINUTES);
                    httpClient = builder.build();
                    Response response = httpClient.newCall(request).execute();
                    if (response.code() != 200) {
                        strResult = "0";
                    }else{
                        strResult="1";
                    }
                }catch(Exception e){
                    strResult= "0";
                    e.printStackTrace();
                }
            }
            return strResult;
        }
        @Override
        protected void onPostExecute(String result) {
            // Only a positive result continues. With "0", CallSyncTasck is never called,
            // connectionFailed stays false, and onHandleIntent waits until its counter runs out.
            int checkonline = commonUtilities.ConvertStringToInteger(result);
            if(checkonline>0) {
                // result is "1" here, so the stored lastversion becomes 1.
                session.putInt(getResources().getString(R.string.session_KEY_IS_lastversion),commonUtilities.ConvertStringToInteger(result));
                CallSyncTasck();
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Asks the version-check URL for a version number by posting encrypted login data with name,
     * emp and token. A positive reply is stored as getversion, and the chain continues either way.
     */
    private class HttpAsyncTaskOnCheckVersionServer extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            // falls back to the stored version when the server gives no answer
            String strResult = String.valueOf(session.getInt(getResources().getString(R.string.session_KEY_IS_getversion),0));
            // The check time is recorded before the request, whether or not it succeeds;
            // HttpAsyncTaskDate compares elapsedRealtime with this value.
            session.putLong(getResources().getString(R.string.session_KEY_IS_getversiontime), SystemClock.elapsedRealtime());
            GetSessionData getSessionData = new GetSessionData();
            // The login string is encrypted below; if encryption throws, the unencrypted string is
            // posted.
            String signin= getSessionData.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),
                    CommonUtilities.getToken(3),session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0));
            MyCrypto aes = new MyCrypto(BackroundSendData.this);
            try {
                signin = MyCrypto.bytesToHex(aes.encrypt(signin));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }

            FormBody formBody = new FormBody.Builder()
                    .add("senddata",signin)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")
                    )
                    .build();
            Request request = new Request.Builder()
                    .addHeader("User-Agent", "OkHttp")
                    .addHeader("Accept", "text/html")
                    .addHeader("Content-type", "text/html;charset=UTF-8")
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            // Connect may wait up to three minutes, read and write up to two.
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(3, TimeUnit.MINUTES);
                builder.readTimeout(2, TimeUnit.MINUTES);
                builder.writeTimeout(2, TimeUnit.MINUTES);
                httpClient = builder.build();
                Response response = httpClient.newCall(request).execute();
                // Any body replaces the fallback, whatever the status code. After an exception the
                // stored version is returned unchanged.
                strResult = response.body().string();
            }catch(Exception e){e.printStackTrace();}
            return strResult;
        }
        @Override
        protected void onPostExecute(String result) {
            int checkonline = commonUtilities.ConvertStringToInteger(result);
            // A body that converts to 7 makes getversion 7; a result of 0 or less leaves the
            // stored value.
            if(checkonline>0) {
                session.putInt(getResources().getString(R.string.session_KEY_IS_getversion),commonUtilities.ConvertStringToInteger(result));
            }
            // Unlike the connectivity checks, this step continues the chain whatever the result.
            CallSyncTasck();
        }
    }

    /**
     * Connectivity check over the Apache client. It posts an empty text body and returns the body
     * for status 200 with content, "0" otherwise. It continues the chain only for a positive
     * value, which it stores as lastversion.
     */
    private class HttpAsyncTaskOnConnectServer extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            String strResult = "0";
            try {
                HttpClient httpClient = jsonParser.getNewHttpClient();
                String postURL = urls[0];
                HttpPost post = new HttpPost(postURL);
                String senddata = "";
                // The body posted is empty text; only the status and body of the reply are used.
                StringEntity test = new StringEntity(senddata, "UTF-8");
                post.setEntity(test);
                post.setHeader("Accept","text/html");
                post.setHeader("Content-type","text/html;charset=UTF-8");
                HttpResponse response = httpClient.execute(post);
                InputStream inputStream = null;
                inputStream = response.getEntity().getContent();
                int responsecode = response.getStatusLine().getStatusCode();
                if(responsecode != 200 || inputStream== null) {
                    strResult = "0";
                }else{
                    strResult = convertInputStreamToString(inputStream);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After an exception strResult stays "0", and onPostExecute does not continue the
            // chain.
            return strResult;
        }
        @Override
        protected void onPostExecute(String result) {
            int checkonline = commonUtilities.ConvertStringToInteger(result);
            if(checkonline>0) {
                session.putInt(getResources().getString(R.string.session_KEY_IS_lastversion),commonUtilities.ConvertStringToInteger(result));
                CallSyncTasck();
            }
        }
    }

    /**
     * Posts inventorySerialArray as raw JSON through the Apache client. For status 200 the body
     * becomes the result. Exceptions are swallowed and leave "".
     */
    private class HttpAsyncTaskProductSerial extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            String strResult = "";
            try {
                HttpClient httpClient = jsonParser.getNewHttpClient();
                String postURL = urls[0];
                HttpPost post = new HttpPost(postURL);
                // The request body is the bare JSON array, with no form fields and no encrypted
                // payload.
                String senddata = inventorySerialArray.toString();
                StringEntity test = new StringEntity(senddata, "UTF-8");
                post.setEntity(test);
                post.setHeader("Accept","application/json");
                post.setHeader("Content-type","application/json;charset=UTF-8");
                HttpResponse response = httpClient.execute(post);
                InputStream inputStream = null;

                int responsecode = response.getStatusLine().getStatusCode();
                if(responsecode == 200) {
                    inputStream = response.getEntity().getContent();
                    if (inputStream != null) {
                        strResult = convertInputStreamToString(inputStream);
                    } else {
                        strResult = "";
                    }
                }


            } catch (Exception e) {

            }
            return strResult;
        }

        @Override
        protected void onPostExecute(String result) {
            // Only a body of exactly "1" marks rows. One statement covers treasurerCode and the
            // rows up to markCutoffTime, with no list of ids.
            if (!result.equals("") && result.equals("1")) {
                // The resource text must end with an opening quote, because the cutoff time
                // is appended next and then closed by the literal that follows.
                String sqltmp = getResources().getString(R.string.appinfo_send_sql_upd_invserialnumber) + markCutoffTime + "'  and treasurer_code='" + treasurerCode + "'";
                // The update runs in onPostExecute, on the main thread.
                DatabaseHelper databaseHelper = new DatabaseHelper(BackroundSendData.this);
                SQLiteDatabase con = databaseHelper.getWritableDatabase();
                try {
                    con.execSQL(sqltmp);
                } catch (SQLException ex) {
                    AppController.getInstance().trackException(ex, "A41");
                }
                con.close();
            }else{
                // Any other reply, including "" after a failure, sets sentSerialCount to 0.
                sentSerialCount=0;
            }
            CallSyncTasck();
        }
    }

    /**
     * Does no work in the background and only continues the chain from onPostExecute.
     */
    private class HttpAsyncTaskUsrConfigUp extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            return "";
        }
        @Override
        protected void onPostExecute(String result) {
            CallSyncTasck();
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    String text;
    int count;

    /**
     * Posts configArray as raw JSON through the Apache client. The result starts as
     * text_no_data_send and stays so for a non-200 status; it is "" for an empty array or an
     * exception. InsertDataTug marks rows only when the result equals text_data_send.
     */
    private class HttpAsyncTaskTug extends AsyncTask<String, Void, String> { // send data to server
        @Override
        protected String doInBackground(String... urls) {
            String result = getResources().getString(R.string.text_no_data_send);

            if (configArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = configArray.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1020");
                    // An exception makes the result "", which InsertDataTug treats like any other
                    // non-matching reply.
                    result = "";
                }
            } else {
                result = "";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataTug().execute(result);
        }
    }

    /**
     * Same pattern as HttpAsyncTaskTug, applied to newDistributorArray and followed by
     * InsertDataS.
     */
    private class HttpAsyncTaskS extends AsyncTask<String, Void, String> { // send data to server
        @Override
        protected String doInBackground(String... urls) {
            String result = getResources().getString(R.string.text_no_data_send);

            if (newDistributorArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = newDistributorArray.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_no_data_send);
                    }

                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1019");
                    result = "";
                }
            } else {
                result = "";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataS().execute(result);
        }
    }

    /**
     * Unlike its siblings, a non-200 status or a null stream gives text_txt0, and an exception
     * gives "3232222"; an empty array gives "". InsertDataPollset marks rows only for text_txt1.
     */
    private class HttpAsyncTaskPollset extends AsyncTask<String, Void, String> { // send data to server
        @Override
        protected String doInBackground(String... urls) {
            String result = "";
            if (pollArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = pollArray.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_txt0);
                    } else {
                        result = getResources().getString(R.string.text_txt0);
                    }

                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1018");
                    result = "3232222";
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataPollset().execute(result);
        }
    }

    /**
     * Same pattern as HttpAsyncTaskTug, applied to noSaleArray2 and followed by InsertDataNoSale.
     */
    private class HttpAsyncTaskNoSale extends AsyncTask<String, Void, String> { // send data to server
        @Override
        protected String doInBackground(String... urls) {
            String result = getResources().getString(R.string.text_no_data_send);

            if (noSaleArray2.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = noSaleArray2.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1018");
                    result = "";
                }
            } else {
                result = "";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataNoSale().execute(result);
        }
    }

    /**
     * Same pattern as HttpAsyncTaskTug, applied to noSaleArray and followed by InsertDataO.
     */
    private class HttpAsyncTaskO extends AsyncTask<String, Void, String> { // send data to server
        @Override
        protected String doInBackground(String... urls) {
            String result = getResources().getString(R.string.text_no_data_send);

            if (noSaleArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = noSaleArray.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1017");
                    result = "";
                }
            } else {
                result = "";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataO().execute(result);
        }
    }

    /**
     * Same pattern as HttpAsyncTaskTug, applied to auxArray and followed by InsertDataL.
     */
    private class HttpAsyncTaskL extends AsyncTask<String, Void, String> { // send data to server
        @Override
        protected String doInBackground(String... urls) {
            String result = getResources().getString(R.string.text_no_data_send);

            if (auxArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = auxArray.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1016");
                    result = "";
                }
            } else {
                result = "";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataL().execute(result);
        }
    }
    /**
     * Compares the reply with text_txt1 rather than text_data_send. A match runs one shop_list
     * update with no parameters; any other reply sets newDistributorShopCount to 0.
     */
    private class InsertDataL extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            if (params[0].equals(getResources().getString(R.string.text_txt1))) {
                SQLiteDatabase db = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();

                try {
                    db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_newdistributor_shop_list));
                } catch (SQLException error) {
                    AppController.getInstance().trackException(error, "A12");
                }
                db.close();
            } else {
                newDistributorShopCount = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }
    }

    /**
     * Older server-date fetch over the Apache client. It posts an empty text body, and the reply
     * goes through the same date checks as in HttpAsyncTaskDateNew.
     */
    private class HttpAsyncTaskDate extends AsyncTask<String, Void, String> { // fetch the server date
        @Override
        protected String doInBackground(String... urls) {
            String result = "";
            // 14400000 ms is 4 × 60 × 60 × 1000, four hours. A missing getversiontime defaults to
            // 0, making the difference the time since boot, so a fetch happens once the device has
            // been up more than four hours.
            long milliSeconds = SystemClock.elapsedRealtime() - session.getLong(getResources().getString(R.string.session_KEY_IS_getversiontime), 0);
            // at most once every four hours
            if (milliSeconds > 14400000) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = "";
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "text/html");
                    httpPost.setHeader("Content-type", "text/html;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        // When the interval has not passed or the call fails, result stays "", and
                        // onPostExecute only continues the chain.
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : "";
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1015");
                }

            }
            return result;
        }

        /**
         * Calendar.DAY_OF_MONTH used below is the same field as Calendar.DATE, so both date tasks
         * add one day.
         */
        @Override
        protected void onPostExecute(String result) {
            Date date = new Date();
            if (result.equals("")) {
                result = "";
            }

            // A body longer than 11 characters is treated as no date.
            if (result.length() > 11) {
                result = "";
            }

            if (!result.equals("")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                try {
                    //Setting the date to the given date
                    cal.setTime(dateFormat.parse(result));
                } catch (
                        ParseException e
                        )

                {
                    AppController.getInstance().trackException(e, "A10");
                    e.printStackTrace();
                }

                //Number of Days to add
                cal.add(Calendar.DAY_OF_MONTH, 1);
                //Date after adding the days to the given date
                String newDate = dateFormat.format(cal.getTime());

                Date newDateCur = null;
                Date lastDateCur = null;

                try {
                    newDateCur = dateFormat.parse(session.getString(getResources().getString(R.string.loginPrefs_achlaltdate), newDate));
                    lastDateCur = dateFormat.parse(result);
                } catch (ParseException e) {
                    AppController.getInstance().trackException(e, "A10");
                    e.printStackTrace();
                }

                if (newDateCur != null && lastDateCur != null) {
                    // Stored day 10 and server day 12 write day 13; equal dates leave the stored
                    // value.
                    if (newDateCur.compareTo(lastDateCur) < 0) {
                        session.putString(getResources().getString(R.string.loginPrefs_achlaltdate), newDate);
                    }

                    session.putString(getResources().getString(R.string.loginPrefs_currentdate), result);
                }
            }
            // Reached on every path, so the chain continues even when no date was stored.
            CallSyncTasck();

        }
    }

    /**
     * Same pattern as HttpAsyncTaskTug, applied to dateArray and followed by InsertDataD.
     */
    private class HttpAsyncTaskD extends AsyncTask<String, Void, String> { // send data to server
        @Override
        protected String doInBackground(String... urls) {
            String result = getResources().getString(R.string.text_no_data_send);

            if (dateArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = dateArray.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1014");
                    result = "";
                }
            } else {
                result = "";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataD().execute(result);
        }
    }

    /**
     * Posts borluulaltArray. Unlike the other senders, an empty array and an exception both return
     * text_no_data_send, not "".
     */
    private class HttpAsyncTaskB extends AsyncTask<String, Void, String> { // send data to server
        @Override
        protected String doInBackground(String... urls) {
            String result = getResources().getString(R.string.text_no_data_send);

            if (borluulaltArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = borluulaltArray.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1013");
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataB().execute(result);
        }
    }

    private class HttpAsyncTaskA extends AsyncTask<String, Void, String> { // send data to server
        @Override
        protected String doInBackground(String... urls) {
            String result = "";
            // An empty achiltArray gives "", while a non-200 status or an exception gives
            // text_no_data_send, so the two cases reach InsertDataMove as different values.
            if (achiltArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = achiltArray.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_no_data_send);
                    } else {
                        result = getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1012");
                    result = getResources().getString(R.string.text_no_data_send);
                }
            } else {
                result = "";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataMove().execute(result);
        }
    }

    /**
     * Posts actionsArray as raw JSON. Once the array has entries the result is "3232222"; the body
     * or text_txt0 then replaces it, and an exception sets "3232222" again. onPostExecute ignores
     * the result and continues.
     */
    private class HttpAsyncTask extends AsyncTask<String, Void, String> { // send actions to server
        @Override
        protected String doInBackground(String... urls) {
            String result = "";
            if (actionsArray.length() > 0) {
                result = "3232222";
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = actionsArray.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");
                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_txt0);
                    } else {
                        result = getResources().getString(R.string.text_txt0);
                    }
                } catch (Exception e) {
                    result = "3232222";
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            CallSyncTasck();
        }

    }

    /**
     * Builds every section on a worker thread from one readable database handle. Codes are queued
     * in a fixed order: 8 and 9 first, then 4, 5, 2, 3, 1, 6, 7, 10, 11 and 12 for sections with
     * rows, then 13, then 14 when GPS data exists, then 15 and 16. That order is the upload order.
     * Summary strings and counters go into fields that CallSyncTasck hands on later.
     */
    private class GetDataSend extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... urls) {
            // One readable handle serves every query below and is closed only after the serial
            // section.
            SQLiteDatabase db = new DatabaseHelper(BackroundSendData.this).getReadableDatabase();
            String users = BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_username), "");
            String treasurer_code = BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code), "");
            // Each row overwrites userInfo, so it ends with column 2 of the last row. With no row
            // it keeps its earlier value, which is "" for a fresh service instance.
            Cursor dataCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.dtpsa_sel_users), new String[]{users});
            if (dataCursor != null) {
                if (dataCursor.getCount() > 0) {
                    dataCursor.moveToFirst();
                    while (!dataCursor.isAfterLast()) {
                        BackroundSendData.this.userInfo = dataCursor.getString(2).toString();
                        dataCursor.moveToNext();
                    }
                }
                dataCursor.close();
            }
            // sendDate records one utils.getDate() reading. The strings below call getDate()
            // again, so each may carry its own reading.
            BackroundSendData.this.sendDate = BackroundSendData.this.utils.getDate();
            // the user row as read from the database, before the user name and date are appended
            String userRow = BackroundSendData.this.userInfo;
            // userInfo grows to "row,user,date" and is encrypted into encryptedUsers. The sections
            // attach that value as "users", or as "token" for serial rows in the flat format.
            BackroundSendData.this.userInfo = BackroundSendData.this.userInfo + "," + users + "," + BackroundSendData.this.utils.getDate();
            MyCrypto crypter = new MyCrypto(BackroundSendData.this);
            // If encrypt throws, encryptedUsers keeps its earlier value, which is null for a fresh
            // instance.
            try {
                BackroundSendData.this.encryptedUsers = MyCrypto.bytesToHex(crypter.encrypt(BackroundSendData.this.userInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // mainUserInfo joins the raw user row, the main-user name from the session and a fresh
            // date with commas. For example, "R", "m1" and "D" give "R,m1,D". It feeds only
            // encryptedMainUser, which goes into GPS objects.
            String mainUserInfo = userRow + "," + BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "") + "," + BackroundSendData.this.utils.getDate();
            String encryptedMainUser;
            try {
                // Unlike the field-based encryptions, a failure here sets encryptedMainUser to "".
                // GPS objects then carry an empty "users" value rather than a stale one.
                encryptedMainUser = MyCrypto.bytesToHex(crypter.encrypt(mainUserInfo));
            } catch (Exception e) {
                e.printStackTrace();
                encryptedMainUser = "";
            }
            // treasurerInfo joins the raw user row, the login user name and the treasurer code
            // with commas, such as "R,u1,T5".
            String treasurerInfo = userRow + "," + users + "," + treasurer_code;
            try {
                BackroundSendData.this.encryptedTreasurer = MyCrypto.bytesToHex(crypter.encrypt(treasurerInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // GPS points
            BackroundSendData.this.gpsData = new JSONArray();
            // GPS rows are read only when loginPrefs_distributorautoGPSdata equals dtpsa_uguij. A
            // missing setting counts as equal, because dtpsa_uguij is also the default.
            if (BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_distributorautoGPSdata), BackroundSendData.this.getResources().getString(R.string.dtpsa_uguij)).equals(BackroundSendData.this.getResources().getString(R.string.dtpsa_uguij))) {
                // The resource text is followed by the treasurer_code and create_date conditions
                // and an ascending order. The bound treasurer value is loginPrefs_groupcode, and
                // the range runs from startDate to toDate as set in onHandleIntent, with BETWEEN
                // including both ends.
                Cursor gpsCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_gps12222)
                        + " treasurer_code=? and  create_date  BETWEEN ? AND ?  order by create_date asc",
                        new String[]{
                                String.valueOf(BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_groupcode), "")),
                                String.valueOf(BackroundSendData.this.startDate),
                                String.valueOf(BackroundSendData.this.toDate)});
                if (gpsCursor != null) {
                    if (gpsCursor.getCount() > 0) {
                        gpsCursor.moveToFirst();
                        // One object per GPS row, in create_date order.
                        while (!gpsCursor.isAfterLast()) {
                            JSONObject d = new JSONObject();
                            try {
                                d.accumulate("latitude", gpsCursor.getString(0));
                                d.accumulate("longitude", gpsCursor.getString(1));
                                d.accumulate("speed", gpsCursor.getString(2));
                                d.accumulate("create_date", gpsCursor.getString(3));
                                // The method gets an "A" prefix: a column 4 value "1" is sent as
                                // "A1", and a null column as "Anull".
                                d.accumulate("locationmethod", "A" + gpsCursor.getString(4));
                                d.accumulate("distance", gpsCursor.getString(5));
                                d.accumulate("accuracy", gpsCursor.getString(6));
                                d.accumulate("extrainfo", gpsCursor.getString(7));
                                d.accumulate("phonetype", gpsCursor.getString(8));
                                d.accumulate("direction", gpsCursor.getString(9));
                                d.accumulate("baterylevel", gpsCursor.getString(10));
                                // The imei key and its column are both named by the
                                // loginPrefs_imei resource, and the column is found with
                                // getColumnIndex rather than by position.
                                d.accumulate(BackroundSendData.this.getResources().getString(R.string.loginPrefs_imei), gpsCursor.getString(gpsCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.loginPrefs_imei))));
                                d.accumulate("gpstatus", gpsCursor.getString(12));
                                // The action is column 13 when column 17 is null or "0", or when
                                // it equals gpsOwnerCode; otherwise it is an empty string. With
                                // gpsOwnerCode "2", a row with "2" keeps its action and a row with
                                // "3" sends "". If gpsOwnerCode is null the equals test is always
                                // false, so only null and "0" rows keep their action.
                                if (gpsCursor.getString(17) == null || gpsCursor.getString(17).equals("0")) {
                                    d.accumulate("action", gpsCursor.getString(13));
                                } else if (gpsCursor.getString(17).equals(BackroundSendData.this.gpsOwnerCode)) {
                                    d.accumulate("action", gpsCursor.getString(13));
                                } else {
                                    d.accumulate("action", "");
                                }
                                // The encrypted main-user string is attached only when
                                // curretnversionurl is not 1.
                                if (BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) != 1) {
                                    d.accumulate("users", encryptedMainUser);
                                }
                            } catch (JSONException e3) {
                                AppController.getInstance().trackException(e3, "A1001");
                                e3.printStackTrace();
                            }
                            // The object is added even when accumulate threw, so a row can go out
                            // with only some of its fields.
                            BackroundSendData.this.gpsData.put(d);
                            gpsCursor.moveToNext();
                        }
                    }
                    gpsCursor.close();
                }
            }
            // The default here is dtpsa_tiim, not the dtpsa_uguij default above. With the setting
            // missing, the rows just read are discarded, unless the two resources hold the same
            // text.
            if (BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_distributorautoGPSdata), BackroundSendData.this.getResources().getString(R.string.dtpsa_tiim)).equals(BackroundSendData.this.getResources().getString(R.string.dtpsa_tiim))) {
                BackroundSendData.this.gpsData = new JSONArray();
            }
            // A second setting, loginPrefs_distributorGetGpsData, also empties the array when it
            // equals dtpsa_uguij. Its default, dtpsa_tiim, keeps the rows when it is unset, unless
            // the two texts match.
            if (BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_distributorGetGpsData), BackroundSendData.this.getResources().getString(R.string.dtpsa_tiim)).equals(BackroundSendData.this.getResources().getString(R.string.dtpsa_uguij))) {
                BackroundSendData.this.gpsData = new JSONArray();
            }
            // 8 and 9 are queued before any section, so the date and config steps run first
            // whatever data exists.
            BackroundSendData.this.sendQueue.add("8");
            BackroundSendData.this.sendQueue.add("9");
            // The per-section counters restart on every run. In most sections they count
            // documents, each one found as a change of document number between consecutive rows.
            BackroundSendData.this.extraCount = 0;
            BackroundSendData.this.achiltCount = 0;
            BackroundSendData.this.borluulaltCount = 0;
            BackroundSendData.this.orlogoCount = 0;
            BackroundSendData.this.shopCount = 0;
            BackroundSendData.this.butsaaltCount = 0;
            BackroundSendData.this.spareCount = 0;
            BackroundSendData.this.pollCount = 0;
            BackroundSendData.this.nosaleCount = 0;
            BackroundSendData.this.tugeeltCount = 0;
            BackroundSendData.this.serialCount = 0;
            BackroundSendData.this.lastDocNum = "";

            // orlogo
            Cursor dtaCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_orlogo), new String[]{BackroundSendData.this.readCutoffTime, treasurer_code, BackroundSendData.this.docDateLimit});
            BackroundSendData.this.docNums = "";
            BackroundSendData.this.customerCodes = "";
            BackroundSendData.this.docDates = "";
            BackroundSendData.this.totalAmount = 0.0d;
            BackroundSendData.this.totalPrice = 0.0d;
            BackroundSendData.this.totalQnty = 0.0d;
            BackroundSendData.this.totalGiftAmount = 0.0d;
            BackroundSendData.this.totalGiftQnty = 0.0d;
            // A local GetSessionData serves the orlogo, tugeelt and serial summaries; the
            // borluulalt, butsaalt and achilt sections use the shared sessionData.
            GetSessionData sss = new GetSessionData();
            // A fresh array each run; if it stays empty, code 4 is not queued.
            BackroundSendData.this.orlogoData = new JSONArray();
            if (dtaCursor != null) {
                if (dtaCursor.getCount() > 0) {
                    dtaCursor.moveToFirst();
                    // With curretnversionurl 1, each row becomes one object, orlogoCount counts
                    // rows, and totals and lists build the encrypted summary. In the other format
                    // orlogoCount counts document changes and no summary is built, so orlogoSend
                    // is not assigned.
                    if (BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object = new JSONObject();
                            try {
                                object.accumulate("Doc_num", dtaCursor.getString(0));
                                object.accumulate("Doc_date", dtaCursor.getString(1));
                                object.accumulate("descr", dtaCursor.getString(2));
                                object.accumulate("amount", dtaCursor.getString(4));
                                object.accumulate("send_lat", dtaCursor.getString(5));
                                object.accumulate("send_lan", dtaCursor.getString(6));
                                object.accumulate("sd", dtaCursor.getString(0));
                                object.accumulate("pt", dtaCursor.getString(9));
                                object.accumulate("is_gps", dtaCursor.getString(10));
                                // Only the amount total grows in this section; the quantity, price
                                // and gift totals stay 0 in the orlogo summary.
                                BackroundSendData.this.totalAmount += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(4));
                                // The lists are concatenated without separators: documents "A1"
                                // and "A2" give docNums "A1A2".
                                BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(0);
                                BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(3);
                                BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(1);
                                BackroundSendData.this.orlogoCount++;
                                // "users" is an empty string in this format; the flat format sends
                                // encryptedUsers instead.
                                object.accumulate("users", "");
                                object.accumulate("costumercode", dtaCursor.getString(3));
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A1003");
                                e4.printStackTrace();
                            }
                            BackroundSendData.this.orlogoData.put(object);
                            dtaCursor.moveToNext();
                        }
                        // orlogoInfo passes eleven session strings, a token, the three
                        // concatenated lists and five formatted totals to getstrsend, the argument
                        // layout every section summary shares.
                        String orlogoInfo = sss.getstrsend(
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                                CommonUtilities.getToken(3),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_appid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                                BackroundSendData.this.docNums,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalAmount),
                                BackroundSendData.this.customerCodes,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalQnty),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalPrice),
                                BackroundSendData.this.docDates,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftAmount),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftQnty),
                                BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                        try {
                            // If encrypt throws, orlogoSend keeps its earlier value, and case 4
                            // sends that, or "" for null, in place of the summary.
                            BackroundSendData.this.orlogoSend = MyCrypto.bytesToHex(crypter.encrypt(orlogoInfo));
                        } catch (Exception e5) {
                            e5.printStackTrace();
                            AppController.getInstance().trackException(e5, "L5");
                        }
                    } else {
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object = new JSONObject();
                            try {
                                object.accumulate("Doc_date", dtaCursor.getString(1));
                                object.accumulate("Doc_num", dtaCursor.getString(0));
                                object.accumulate("amount", dtaCursor.getString(4));
                                // orlogoCount rises only when the document number differs from the
                                // previous row: rows A, A, B, A count 3.
                                if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(0))) {
                                    BackroundSendData.this.orlogoCount++;
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(0);
                                }
                                object.accumulate("costumercode", dtaCursor.getString(3));
                                object.accumulate("send_lat", dtaCursor.getString(5));
                                object.accumulate("send_lan", dtaCursor.getString(6));
                                object.accumulate("users", BackroundSendData.this.encryptedUsers);
                                object.accumulate("descr", dtaCursor.getString(2));
                                object.accumulate("sd", dtaCursor.getString(0));
                                object.accumulate("pt", dtaCursor.getString(9));
                                object.accumulate("is_gps", dtaCursor.getString(10));
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A1003");
                                e4.printStackTrace();
                            }
                            BackroundSendData.this.orlogoData.put(object);
                            dtaCursor.moveToNext();
                        }
                    }
                }
                dtaCursor.close();
            }
            if (BackroundSendData.this.orlogoData.length() > 0) {
                BackroundSendData.this.sendQueue.add("4");
            }

            // nosale
            BackroundSendData.this.lastDocNum = "";
            // Binds the same three values as the orlogo query. lastDocNum was reset just above, so
            // the first row always counts as a new document.
            dtaCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_nosale), new String[]{BackroundSendData.this.readCutoffTime, treasurer_code, BackroundSendData.this.docDateLimit});
            BackroundSendData.this.nosaleData = new JSONArray();
            if (dtaCursor != null) {
                if (dtaCursor.getCount() > 0) {
                    dtaCursor.moveToFirst();
                    while (!dtaCursor.isAfterLast()) {
                        JSONObject object2 = new JSONObject();
                        try {
                            // nosaleCount counts changes in column 4 between consecutive rows.
                            if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(4))) {
                                BackroundSendData.this.nosaleCount++;
                                BackroundSendData.this.lastDocNum = dtaCursor.getString(4);
                            }
                            object2.accumulate("docnum", dtaCursor.getString(4));
                            object2.accumulate("docdate", dtaCursor.getString(5));
                            object2.accumulate("treasurer_code", dtaCursor.getString(6));
                            object2.accumulate("customer_code", dtaCursor.getString(2));
                            object2.accumulate("notsale_comment_code", dtaCursor.getString(13));
                            object2.accumulate("descr", dtaCursor.getString(7));
                            object2.accumulate("send_time", dtaCursor.getString(8));
                            object2.accumulate("send_lat", dtaCursor.getString(9));
                            object2.accumulate("send_lan", dtaCursor.getString(10));
                            object2.accumulate("is_gps", dtaCursor.getString(12));
                            object2.accumulate("is_card", dtaCursor.getString(11));
                            object2.accumulate("users", BackroundSendData.this.encryptedUsers);
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "A1004");
                            e4.printStackTrace();
                        }
                        BackroundSendData.this.nosaleData.put(object2);
                        dtaCursor.moveToNext();
                    }
                }
                dtaCursor.close();
            }
            if (BackroundSendData.this.nosaleData.length() > 0) {
                BackroundSendData.this.sendQueue.add("5");
            }

            // borluulalt
            dtaCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_borluulalt), new String[]{BackroundSendData.this.readCutoffTime, treasurer_code, BackroundSendData.this.docDateLimit});
            // Binds the same three values. The lists and totals are reset only when rows exist,
            // inside the block below.
            BackroundSendData.this.lastDocNum = "";
            BackroundSendData.this.borluulaltData = new JSONArray();
            if (dtaCursor != null) {
                if (dtaCursor.getCount() > 0) {
                    dtaCursor.moveToFirst();
                    BackroundSendData.this.currentDocNum = "";
                    BackroundSendData.this.docNums = "";
                    BackroundSendData.this.customerCodes = "";
                    BackroundSendData.this.docDates = "";
                    BackroundSendData.this.totalAmount = 0.0d;
                    BackroundSendData.this.totalPrice = 0.0d;
                    BackroundSendData.this.totalQnty = 0.0d;
                    BackroundSendData.this.totalGiftAmount = 0.0d;
                    BackroundSendData.this.totalGiftQnty = 0.0d;
                    // This section tests for a value other than 1 to pick the flat format, where
                    // the other grouped sections test for 1; both ways split the same two formats.
                    if (BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) != 1) {
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object4 = new JSONObject();
                            try {
                                if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(0))) {
                                    BackroundSendData.this.borluulaltCount++;
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(0);
                                }
                                object4.accumulate("docnum", dtaCursor.getString(0));
                                object4.accumulate("docdate", dtaCursor.getString(1));
                                object4.accumulate("descr", dtaCursor.getString(9));
                                object4.accumulate("code", dtaCursor.getString(4));
                                object4.accumulate("unit_code", dtaCursor.getString(8));
                                object4.accumulate("qnty", dtaCursor.getString(5));
                                object4.accumulate("price", dtaCursor.getString(6));
                                object4.accumulate("amount", dtaCursor.getString(7));
                                // The customer code and hl columns are found by name through
                                // resources; the other fields use fixed positions.
                                object4.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                object4.accumulate("payment_type", dtaCursor.getString(3));
                                object4.accumulate("send_lat", dtaCursor.getString(10));
                                object4.accumulate("send_lan", dtaCursor.getString(11));
                                object4.accumulate("users", BackroundSendData.this.encryptedUsers);
                                object4.accumulate("sd", dtaCursor.getString(0));
                                object4.accumulate("sales", dtaCursor.getString(14));
                                object4.accumulate("hl", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.loginPrefs_horgodol))));
                                object4.accumulate("hlv", dtaCursor.getString(16));
                                object4.accumulate("giftq", dtaCursor.getString(17));
                                object4.accumulate("gifta", dtaCursor.getString(18));
                                object4.accumulate("is_card", dtaCursor.getString(19));
                                object4.accumulate("is_gps", dtaCursor.getString(20));
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A1005");
                                e4.printStackTrace();
                            }
                            BackroundSendData.this.borluulaltData.put(object4);
                            dtaCursor.moveToNext();
                        }
                    } else {
                        // one object per document, its lines collected under "stocks"
                        JSONArray jsondistributmain = new JSONArray();
                        JSONObject objectmain = new JSONObject();
                        BackroundSendData.this.totalAmount = 0.0d;
                        BackroundSendData.this.totalPrice = 0.0d;
                        BackroundSendData.this.totalQnty = 0.0d;
                        BackroundSendData.this.totalGiftAmount = 0.0d;
                        BackroundSendData.this.totalGiftQnty = 0.0d;
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object2 = new JSONObject();
                            try {
                                // borluulaltCount is 0 only on the first row, so the first header
                                // is filled here and the count becomes 1. Rows D1, D1, D2 then end
                                // with the count at 2.
                                if (BackroundSendData.this.borluulaltCount == 0) {
                                    objectmain.accumulate("users", "");
                                    objectmain.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                    objectmain.accumulate("docnum", dtaCursor.getString(0));
                                    objectmain.accumulate("docdate", dtaCursor.getString(1));
                                    objectmain.accumulate("descr", dtaCursor.getString(9));
                                    objectmain.accumulate("payment_type", dtaCursor.getString(3));
                                    objectmain.accumulate("send_lat", dtaCursor.getString(10));
                                    objectmain.accumulate("send_lan", dtaCursor.getString(11));
                                    objectmain.accumulate("sd", dtaCursor.getString(0));
                                    objectmain.accumulate("is_card", dtaCursor.getString(19));
                                    objectmain.accumulate("is_gps", dtaCursor.getString(20));
                                    objectmain.accumulate("loandate", dtaCursor.getString(21));
                                    BackroundSendData.this.currentDocNum = dtaCursor.getString(0);
                                    BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(0);
                                    BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code)));
                                    BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(1);
                                    BackroundSendData.this.borluulaltCount++;
                                }
                                // A document number other than currentDocNum closes the open
                                // header with its lines and starts the next one. The first row
                                // never enters here, because currentDocNum was just set to its
                                // number.
                                if (!dtaCursor.getString(0).equals(BackroundSendData.this.currentDocNum)) {
                                    BackroundSendData.this.currentDocNum = dtaCursor.getString(0);
                                    BackroundSendData.this.borluulaltCount++;
                                    objectmain.accumulate("stocks", jsondistributmain);
                                    BackroundSendData.this.borluulaltData.put(objectmain);
                                    jsondistributmain = new JSONArray();
                                    BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(0);
                                    BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code)));
                                    BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(1);
                                    objectmain = new JSONObject();
                                    objectmain.accumulate("users", "");
                                    objectmain.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                    objectmain.accumulate("docnum", dtaCursor.getString(0));
                                    objectmain.accumulate("docdate", dtaCursor.getString(1));
                                    objectmain.accumulate("descr", dtaCursor.getString(9));
                                    objectmain.accumulate("payment_type", dtaCursor.getString(3));
                                    objectmain.accumulate("send_lat", dtaCursor.getString(10));
                                    objectmain.accumulate("send_lan", dtaCursor.getString(11));
                                    objectmain.accumulate("sd", dtaCursor.getString(0));
                                    objectmain.accumulate("is_card", dtaCursor.getString(19));
                                    objectmain.accumulate("is_gps", dtaCursor.getString(20));
                                    objectmain.accumulate("loandate", dtaCursor.getString(21));
                                }
                                object2.accumulate("code", dtaCursor.getString(4));
                                object2.accumulate("unit_code", dtaCursor.getString(8));
                                object2.accumulate("qnty", dtaCursor.getString(5));
                                // Price, amount and sales are formatted with %.0f, which rounds
                                // half up: 12.5 becomes "13" and 12.4 becomes "12". The totals
                                // below use the unrounded values.
                                object2.accumulate("price", String.format("%.0f", BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(6))));
                                object2.accumulate("amount", String.format("%.0f", Double.valueOf(BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(7)))));
                                object2.accumulate("sales", String.format("%.0f", Double.valueOf(BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(14)))));
                                object2.accumulate("hl", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.loginPrefs_horgodol))));
                                object2.accumulate("hlv", dtaCursor.getString(16));
                                object2.accumulate("giftq", dtaCursor.getString(17));
                                object2.accumulate("gifta", dtaCursor.getString(18));
                                // Totals sum the raw column values over all lines of all
                                // documents, giving one set of totals for the whole borluulalt
                                // summary.
                                BackroundSendData.this.totalAmount += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(7));
                                BackroundSendData.this.totalPrice += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(6));
                                BackroundSendData.this.totalQnty += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(5));
                                BackroundSendData.this.totalGiftAmount += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(18));
                                BackroundSendData.this.totalGiftQnty += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(17));
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A10071");
                                e4.printStackTrace();
                            }
                            jsondistributmain.put(object2);
                            dtaCursor.moveToNext();
                        }
                        try {
                            // The header still open when the cursor ends is closed and added here.
                            objectmain.accumulate("stocks", jsondistributmain);
                            BackroundSendData.this.borluulaltData.put(objectmain);
                            new JSONArray();
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "MD331");
                            e4.printStackTrace();
                        }
                        BackroundSendData.this.borluulaltSend = BackroundSendData.this.sessionData.getstrsend(
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                                CommonUtilities.getToken(3),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_appid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                                BackroundSendData.this.docNums,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalAmount),
                                BackroundSendData.this.customerCodes,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalQnty),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalPrice),
                                BackroundSendData.this.docDates,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftAmount),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftQnty),
                                BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                        try {
                            // If encrypt throws, borluulaltSend keeps the unencrypted summary, and
                            // case 2 posts that.
                            BackroundSendData.this.borluulaltSend = MyCrypto.bytesToHex(crypter.encrypt(BackroundSendData.this.borluulaltSend));
                        } catch (Exception e6) {
                            e6.printStackTrace();
                            AppController.getInstance().trackException(e6, "L5");
                        }
                    }
                }
                dtaCursor.close();
            }
            if (BackroundSendData.this.borluulaltData.length() > 0) {
                BackroundSendData.this.sendQueue.add("2");
            }

            // butsaalt
            dtaCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_butsaalt), new String[]{BackroundSendData.this.readCutoffTime, treasurer_code, BackroundSendData.this.docDateLimit});
            // The lists, totals and butsaaltCount are reset before the query runs, so an empty
            // section leaves them at zero.
            BackroundSendData.this.butsaaltData = new JSONArray();
            JSONArray jsonSubs = new JSONArray();
            JSONObject objectmain3 = new JSONObject();
            BackroundSendData.this.lastDocNum = "";
            BackroundSendData.this.totalAmount = 0.0d;
            BackroundSendData.this.totalPrice = 0.0d;
            BackroundSendData.this.totalQnty = 0.0d;
            BackroundSendData.this.totalGiftAmount = 0.0d;
            BackroundSendData.this.totalGiftQnty = 0.0d;
            BackroundSendData.this.docNums = "";
            BackroundSendData.this.customerCodes = "";
            BackroundSendData.this.docDates = "";
            BackroundSendData.this.butsaaltCount = 0;
            if (dtaCursor != null) {
                if (dtaCursor.getCount() > 0) {
                    dtaCursor.moveToFirst();
                    if (BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object10 = new JSONObject();
                            try {
                                // butsaaltCount is 0 only on the first row. Filling the header
                                // sets lastDocNum, so the change test below is false for this row.
                                if (BackroundSendData.this.butsaaltCount == 0) {
                                    objectmain3.accumulate("docnum", dtaCursor.getString(0));
                                    objectmain3.accumulate("docdate", dtaCursor.getString(1));
                                    objectmain3.accumulate("descr", dtaCursor.getString(9));
                                    objectmain3.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                    objectmain3.accumulate("payment_type", dtaCursor.getString(3));
                                    objectmain3.accumulate("send_lat", dtaCursor.getString(10));
                                    objectmain3.accumulate("send_lan", dtaCursor.getString(11));
                                    objectmain3.accumulate("sd", dtaCursor.getString(0));
                                    objectmain3.accumulate("cm", dtaCursor.getString(14));
                                    objectmain3.accumulate("is_gps", dtaCursor.getString(15));
                                    objectmain3.accumulate("is_card", dtaCursor.getString(16));
                                    objectmain3.accumulate("to_stock", dtaCursor.getString(18));
                                    String transSum2 = dtaCursor.getString(17);
                                    // Column 17 can hold a comma-separated list, and only its
                                    // first element is sent as merchant_dismiss_docnum. "M1,M2"
                                    // gives "M1", while "" and the text "null" are sent as they
                                    // are.
                                    if (!(dtaCursor.getString(17).equals("") || dtaCursor.getString(17).equals("null"))) {
                                        String[] therpieces = dtaCursor.getString(17).split("\\,");
                                        if (therpieces.length >= 1) {
                                            transSum2 = therpieces[0];
                                        }
                                    }
                                    objectmain3.accumulate("merchant_dismiss_docnum", transSum2);
                                    BackroundSendData.this.butsaaltCount++;
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(0);
                                    BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(0);
                                    BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code)));
                                    BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(1);
                                }
                                // objectmain3 and jsonSubs are declared outside the loop, so the
                                // lines of one document gather across rows until its number
                                // changes.
                                if (!dtaCursor.getString(0).equals(BackroundSendData.this.lastDocNum)) {
                                    objectmain3.accumulate("stocks", jsonSubs);
                                    BackroundSendData.this.butsaaltData.put(objectmain3);
                                    jsonSubs = new JSONArray();
                                    BackroundSendData.this.butsaaltCount++;
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(0);
                                    BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(0);
                                    BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code)));
                                    BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(1);
                                    objectmain3 = new JSONObject();
                                    objectmain3.accumulate("docnum", dtaCursor.getString(0));
                                    objectmain3.accumulate("docdate", dtaCursor.getString(1));
                                    objectmain3.accumulate("descr", dtaCursor.getString(9));
                                    objectmain3.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                    objectmain3.accumulate("payment_type", dtaCursor.getString(3));
                                    objectmain3.accumulate("send_lat", dtaCursor.getString(10));
                                    objectmain3.accumulate("send_lan", dtaCursor.getString(11));
                                    objectmain3.accumulate("sd", dtaCursor.getString(0));
                                    objectmain3.accumulate("cm", dtaCursor.getString(14));
                                    objectmain3.accumulate("is_gps", dtaCursor.getString(15));
                                    objectmain3.accumulate("is_card", dtaCursor.getString(16));
                                    objectmain3.accumulate("to_stock", dtaCursor.getString(18));
                                    String transSum2 = dtaCursor.getString(17);
                                    if (!(dtaCursor.getString(17).equals("") || dtaCursor.getString(17).equals("null"))) {
                                        String[] therpieces = dtaCursor.getString(17).split("\\,");
                                        if (therpieces.length >= 1) {
                                            transSum2 = therpieces[0];
                                        }
                                    }
                                    objectmain3.accumulate("merchant_dismiss_docnum", transSum2);
                                }
                                // The amount, price and quantity totals grow per line; the gift
                                // totals stay at 0 for this section.
                                BackroundSendData.this.totalAmount += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(7));
                                BackroundSendData.this.totalPrice += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(6));
                                BackroundSendData.this.totalQnty += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(5));
                                BackroundSendData.this.totalGiftAmount += 0.0;
                                BackroundSendData.this.totalGiftQnty += 0.0;
                                object10.accumulate("code", dtaCursor.getString(4));
                                object10.accumulate("unit_code", dtaCursor.getString(8));
                                object10.accumulate("qnty", dtaCursor.getString(5));
                                object10.accumulate("price", String.format("%.0f", BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(6))));
                                object10.accumulate("amount", String.format("%.0f", Double.valueOf(BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(7)))));
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A1006");
                                e4.printStackTrace();
                            }
                            jsonSubs.put(object10);
                            dtaCursor.moveToNext();
                        }
                        try {
                            objectmain3.accumulate("stocks", jsonSubs);
                            BackroundSendData.this.butsaaltData.put(objectmain3);
                            new JSONArray();
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "MD331");
                            e4.printStackTrace();
                        }
                        // butsaaltSend is left unencrypted here. HttpAsyncTaskDNew encrypts it
                        // after case 3 copies it into dismissOrderData.
                        BackroundSendData.this.butsaaltSend = BackroundSendData.this.sessionData.getstrsend(
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                                CommonUtilities.getToken(3),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_appid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                                BackroundSendData.this.docNums,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalAmount),
                                BackroundSendData.this.customerCodes,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalQnty),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalPrice),
                                BackroundSendData.this.docDates,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftAmount),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftQnty),
                                BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                    } else {
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object5 = new JSONObject();
                            try {
                                // In the flat format each row is its own object, and butsaaltCount
                                // counts document changes.
                                if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(0))) {
                                    BackroundSendData.this.butsaaltCount++;
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(0);
                                }
                                object5.accumulate("docnum", dtaCursor.getString(0));
                                object5.accumulate("docdate", dtaCursor.getString(1));
                                object5.accumulate("descr", dtaCursor.getString(9));
                                object5.accumulate("code", dtaCursor.getString(4));
                                object5.accumulate("unit_code", dtaCursor.getString(8));
                                object5.accumulate("qnty", dtaCursor.getString(5));
                                object5.accumulate("price", dtaCursor.getString(6));
                                object5.accumulate("amount", dtaCursor.getString(7));
                                object5.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                object5.accumulate("payment_type", dtaCursor.getString(3));
                                object5.accumulate("send_lat", dtaCursor.getString(10));
                                object5.accumulate("send_lan", dtaCursor.getString(11));
                                object5.accumulate("users", BackroundSendData.this.encryptedUsers);
                                object5.accumulate("sd", dtaCursor.getString(0));
                                object5.accumulate("cm", dtaCursor.getString(14));
                                object5.accumulate("is_gps", dtaCursor.getString(15));
                                object5.accumulate("is_card", dtaCursor.getString(16));
                                object5.accumulate("to_stock", dtaCursor.getString(18));
                                // Same first-element rule for column 17 as in the grouped format.
                                String transSum2 = dtaCursor.getString(17);
                                if (!(dtaCursor.getString(17).equals("") || dtaCursor.getString(17).equals("null"))) {
                                    String[] therpieces2 = dtaCursor.getString(17).split("\\,");
                                    if (therpieces2.length >= 1) {
                                        transSum2 = therpieces2[0];
                                    }
                                }
                                object5.accumulate("merchant_dismiss_docnum", transSum2);
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A1006");
                                e4.printStackTrace();
                            }
                            BackroundSendData.this.butsaaltData.put(object5);
                            dtaCursor.moveToNext();
                        }
                    }
                }
                dtaCursor.close();
            }
            if (BackroundSendData.this.butsaaltData.length() > 0) {
                BackroundSendData.this.sendQueue.add("3");
            }

            // achilt
            BackroundSendData.this.lastDocNum = "";
            // Binds the same three values. The lists and totals were reset above so that the
            // achilt summary starts from zero.
            dtaCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_achilt), new String[]{BackroundSendData.this.readCutoffTime, treasurer_code, BackroundSendData.this.docDateLimit});
            BackroundSendData.this.achiltData = new JSONArray();
            BackroundSendData.this.currentDocNum = "";
            BackroundSendData.this.docNums = "";
            BackroundSendData.this.customerCodes = "";
            BackroundSendData.this.docDates = "";
            BackroundSendData.this.totalAmount = 0.0d;
            BackroundSendData.this.totalPrice = 0.0d;
            BackroundSendData.this.totalQnty = 0.0d;
            BackroundSendData.this.totalGiftAmount = 0.0d;
            BackroundSendData.this.totalGiftQnty = 0.0d;
            if (dtaCursor != null) {
                if (dtaCursor.getCount() > 0) {
                    dtaCursor.moveToFirst();
                    // In the grouped format the achilt columns differ from the borluulalt ones:
                    // descr is column 2, code 3 and unit_code 4.
                    if (BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                        new JSONArray();
                        JSONArray jsondistributmain = new JSONArray();
                        JSONObject objectmain = new JSONObject();
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object7 = new JSONObject();
                            try {
                                // achiltCount is 0 only on the first row, which fills the first
                                // header; after that the count rises once per document.
                                if (BackroundSendData.this.achiltCount == 0) {
                                    objectmain.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                    objectmain.accumulate("docnum", dtaCursor.getString(0));
                                    objectmain.accumulate("docdate", dtaCursor.getString(1));
                                    objectmain.accumulate("descr", dtaCursor.getString(2));
                                    objectmain.accumulate("send_lat", dtaCursor.getString(9));
                                    objectmain.accumulate("send_lan", dtaCursor.getString(10));
                                    objectmain.accumulate("sd", dtaCursor.getString(0));
                                    objectmain.accumulate("pt", dtaCursor.getString(13));
                                    objectmain.accumulate("dc", dtaCursor.getString(14));
                                    objectmain.accumulate("is_card", dtaCursor.getString(17));
                                    objectmain.accumulate("is_gps", dtaCursor.getString(18));
                                    objectmain.accumulate("loandate", dtaCursor.getString(21));
                                    BackroundSendData.this.currentDocNum = dtaCursor.getString(0);
                                    BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(0);
                                    BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code)));
                                    BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(1);
                                    BackroundSendData.this.achiltCount++;
                                }
                                // A new document number closes the open header with its lines and
                                // starts the next, as in the borluulalt section.
                                if (!dtaCursor.getString(0).equals(BackroundSendData.this.currentDocNum)) {
                                    BackroundSendData.this.currentDocNum = dtaCursor.getString(0);
                                    BackroundSendData.this.achiltCount++;
                                    objectmain.accumulate("stocks", jsondistributmain);
                                    BackroundSendData.this.achiltData.put(objectmain);
                                    jsondistributmain = new JSONArray();
                                    BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(0);
                                    BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code)));
                                    BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(1);
                                    objectmain = new JSONObject();
                                    objectmain.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                    objectmain.accumulate("docnum", dtaCursor.getString(0));
                                    objectmain.accumulate("docdate", dtaCursor.getString(1));
                                    objectmain.accumulate("descr", dtaCursor.getString(2));
                                    objectmain.accumulate("send_lat", dtaCursor.getString(9));
                                    objectmain.accumulate("send_lan", dtaCursor.getString(10));
                                    objectmain.accumulate("sd", dtaCursor.getString(0));
                                    objectmain.accumulate("pt", dtaCursor.getString(13));
                                    objectmain.accumulate("dc", dtaCursor.getString(14));
                                    objectmain.accumulate("is_card", dtaCursor.getString(17));
                                    objectmain.accumulate("is_gps", dtaCursor.getString(18));
                                    objectmain.accumulate("loandate", dtaCursor.getString(21));
                                }
                                object7.accumulate("code", dtaCursor.getString(3));
                                object7.accumulate("unit_code", dtaCursor.getString(4));
                                object7.accumulate("qnty", dtaCursor.getString(5));
                                object7.accumulate("price", dtaCursor.getString(6));
                                object7.accumulate("amount", dtaCursor.getString(7));
                                object7.accumulate("giftq", dtaCursor.getString(15));
                                object7.accumulate("gifta", dtaCursor.getString(16));
                                object7.accumulate("hl", dtaCursor.getString(19));
                                object7.accumulate("hv", dtaCursor.getString(20));
                                // The totals include gift amount from column 16 and gift quantity
                                // from column 15, unlike the butsaalt section.
                                BackroundSendData.this.totalAmount += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(7));
                                BackroundSendData.this.totalPrice += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(6));
                                BackroundSendData.this.totalQnty += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(5));
                                BackroundSendData.this.totalGiftAmount += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(16));
                                BackroundSendData.this.totalGiftQnty += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(15));
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A10071");
                                e4.printStackTrace();
                            }
                            jsondistributmain.put(object7);
                            dtaCursor.moveToNext();
                        }
                        try {
                            objectmain.accumulate("stocks", jsondistributmain);
                            BackroundSendData.this.achiltData.put(objectmain);
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "MD33");
                            e4.printStackTrace();
                        }
                        // achiltSend uses the shared argument layout and is encrypted right after.
                        BackroundSendData.this.achiltSend = BackroundSendData.this.sessionData.getstrsend(
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                                CommonUtilities.getToken(3),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_appid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                                BackroundSendData.this.docNums,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalAmount),
                                BackroundSendData.this.customerCodes,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalQnty),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalPrice),
                                BackroundSendData.this.docDates,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftAmount),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftQnty),
                                BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                        try {
                            // If encrypt throws, achiltSend keeps the unencrypted summary, and
                            // case 1 posts that.
                            BackroundSendData.this.achiltSend = MyCrypto.bytesToHex(crypter.encrypt(BackroundSendData.this.achiltSend));
                        } catch (Exception e7) {
                            e7.printStackTrace();
                            AppController.getInstance().trackException(e7, "L5");
                        }
                    } else {
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object7 = new JSONObject();
                            try {
                                // In the flat format achiltCount counts changes of column 0
                                // between consecutive rows.
                                if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(0))) {
                                    BackroundSendData.this.achiltCount++;
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(0);
                                }
                                object7.accumulate("docnum", dtaCursor.getString(0));
                                object7.accumulate("docdate", dtaCursor.getString(1));
                                object7.accumulate("descr", dtaCursor.getString(2));
                                object7.accumulate("code", dtaCursor.getString(3));
                                object7.accumulate("unit_code", dtaCursor.getString(4));
                                object7.accumulate("qnty", dtaCursor.getString(5));
                                object7.accumulate("price", dtaCursor.getString(6));
                                object7.accumulate("amount", dtaCursor.getString(7));
                                object7.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                // The flat format attaches encryptedUsers to every row.
                                object7.accumulate("users", BackroundSendData.this.encryptedUsers);
                                object7.accumulate("send_lat", dtaCursor.getString(9));
                                object7.accumulate("send_lan", dtaCursor.getString(10));
                                object7.accumulate("sd", dtaCursor.getString(0));
                                object7.accumulate("pt", dtaCursor.getString(13));
                                object7.accumulate("dc", dtaCursor.getString(14));
                                object7.accumulate("giftq", dtaCursor.getString(15));
                                object7.accumulate("gifta", dtaCursor.getString(16));
                                object7.accumulate("is_card", dtaCursor.getString(17));
                                object7.accumulate("is_gps", dtaCursor.getString(18));
                                object7.accumulate("hl", dtaCursor.getString(19));
                                object7.accumulate("hv", dtaCursor.getString(20));
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A1007");
                                e4.printStackTrace();
                            }
                            BackroundSendData.this.achiltData.put(object7);
                            dtaCursor.moveToNext();
                        }
                    }
                }
                dtaCursor.close();
            }
            if (BackroundSendData.this.achiltData.length() > 0) {
                BackroundSendData.this.sendQueue.add("1");
            }

            // shop list
            dataCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_shop_list), null);
            // The shop query takes no arguments, so it has no time window and no treasurer filter.
            BackroundSendData.this.shopData = new JSONArray();
            BackroundSendData.this.lastDocNum = "";
            if (dataCursor != null) {
                if (dataCursor.getCount() > 0) {
                    dataCursor.moveToFirst();
                    while (!dataCursor.isAfterLast()) {
                        JSONObject object2 = new JSONObject();
                        try {
                            // shopCount counts rows, not documents.
                            BackroundSendData.this.shopCount++;
                            // "users" carries the plain login user name here, not the encrypted
                            // string.
                            object2.accumulate("users", BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_username), ""));
                            object2.accumulate("lat", dataCursor.getString(2));
                            object2.accumulate("lan", dataCursor.getString(3));
                            object2.accumulate("code", dataCursor.getString(0));
                            object2.accumulate("cmaster", dataCursor.getString(5));
                            object2.accumulate("create_date", dataCursor.getString(4));
                            object2.accumulate("cname", dataCursor.getString(1));
                            // The key and column of this field are both named by the
                            // loginPrefs_name resource.
                            object2.accumulate(BackroundSendData.this.getResources().getString(R.string.loginPrefs_name), dataCursor.getString(dataCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.loginPrefs_name))));
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "A1008");
                            e4.printStackTrace();
                        }
                        BackroundSendData.this.shopData.put(object2);
                        dataCursor.moveToNext();
                    }
                }
                dataCursor.close();
            }
            if (BackroundSendData.this.shopData.length() > 0) {
                BackroundSendData.this.sendQueue.add("6");
            }

            // distributor system info
            String sysinfo = BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_distributor_systeminfo);
            // Binds loginPrefs_groupcode, falling back to the treasurer code when none is stored.
            String treasurer_init = BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_groupcode), treasurer_code);
            dataCursor = db.rawQuery(sysinfo, new String[]{treasurer_init});
            BackroundSendData.this.sysInfoData = new JSONArray();
            if (dataCursor != null) {
                if (dataCursor.getCount() > 0) {
                    dataCursor.moveToFirst();
                    while (!dataCursor.isAfterLast()) {
                        JSONObject object2 = new JSONObject();
                        try {
                            object2.accumulate("users", BackroundSendData.this.encryptedUsers);
                            object2.accumulate("doc_date", dataCursor.getString(0));
                            object2.accumulate("status", dataCursor.getString(1));
                            object2.accumulate(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code), dataCursor.getString(dataCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code))));
                            object2.accumulate("error_code", dataCursor.getString(3));
                            // InsertDataSNew later matches the returned transid values against
                            // this rownum.
                            object2.accumulate("rownum", dataCursor.getString(5));
                            object2.accumulate("realtime", dataCursor.getString(6));
                            object2.accumulate("imeicode", dataCursor.getString(7));
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "A1008");
                            e4.printStackTrace();
                        }
                        BackroundSendData.this.sysInfoData.put(object2);
                        dataCursor.moveToNext();
                    }
                }
                dataCursor.close();
            }
            if (BackroundSendData.this.sysInfoData.length() > 0) {
                BackroundSendData.this.sendQueue.add("7");
            }

            // poll journal
            dtaCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_poll_journal), new String[]{treasurer_code});
            // The poll query binds only the treasurer code and has no time window.
            BackroundSendData.this.pollData = new JSONArray();
            BackroundSendData.this.lastDocNum = "";
            if (dtaCursor != null) {
                if (dtaCursor.getCount() > 0) {
                    dtaCursor.moveToFirst();
                    while (!dtaCursor.isAfterLast()) {
                        JSONObject object6 = new JSONObject();
                        try {
                            // pollCount counts changes of customer code between consecutive rows.
                            if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))))) {
                                BackroundSendData.this.pollCount++;
                                BackroundSendData.this.lastDocNum = dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code)));
                            }
                            object6.accumulate("users", BackroundSendData.this.encryptedUsers);
                            object6.accumulate("qid", dtaCursor.getString(1));
                            object6.accumulate("tc", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code))));
                            object6.accumulate("dd", dtaCursor.getString(4));
                            object6.accumulate("cc", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                            object6.accumulate("pv", dtaCursor.getString(6));
                            object6.accumulate("qn", dtaCursor.getString(2));
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "A1009");
                            e4.printStackTrace();
                        }
                        BackroundSendData.this.pollData.put(object6);
                        dtaCursor.moveToNext();
                    }
                }
                dtaCursor.close();
            }
            if (BackroundSendData.this.pollData.length() > 0) {
                BackroundSendData.this.sendQueue.add("10");
            }

            // tugeelt
            BackroundSendData.this.tugeeltCount = 0;
            // Binds the same three values as the other document sections; objectmain and
            // jsondistributmain2 are declared above so that they live across rows.
            dtaCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_tugeelt), new String[]{BackroundSendData.this.readCutoffTime, treasurer_code, BackroundSendData.this.docDateLimit});
            BackroundSendData.this.tugeeltData = new JSONArray();
            BackroundSendData.this.lastDocNum = "";
            BackroundSendData.this.docNums = "";
            BackroundSendData.this.customerCodes = "";
            BackroundSendData.this.docDates = "";
            BackroundSendData.this.totalAmount = 0.0d;
            BackroundSendData.this.totalPrice = 0.0d;
            BackroundSendData.this.totalQnty = 0.0d;
            BackroundSendData.this.totalGiftAmount = 0.0d;
            BackroundSendData.this.totalGiftQnty = 0.0d;
            JSONObject objectmain = new JSONObject();
            JSONArray jsondistributmain2 = new JSONArray();
            if (dtaCursor != null) {
                if (dtaCursor.getCount() > 0) {
                    dtaCursor.moveToFirst();
                    if (BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object11 = new JSONObject();
                            try {
                                // tugeeltCount is 0 only on the first row, which fills the first
                                // header.
                                if (BackroundSendData.this.tugeeltCount == 0) {
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(1);
                                    objectmain.accumulate("docnum", dtaCursor.getString(1));
                                    objectmain.accumulate("billnumber", dtaCursor.getString(2));
                                    objectmain.accumulate("docdate", dtaCursor.getString(3));
                                    objectmain.accumulate("descr", dtaCursor.getString(4));
                                    objectmain.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                    objectmain.accumulate("send_lat", dtaCursor.getString(11));
                                    objectmain.accumulate("send_lan", dtaCursor.getString(12));
                                    objectmain.accumulate("sd", dtaCursor.getString(1));
                                    objectmain.accumulate("tc", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code))));
                                    objectmain.accumulate("pt", dtaCursor.getString(14));
                                    objectmain.accumulate("dt", dtaCursor.getString(16));
                                    objectmain.accumulate("tcode", dtaCursor.getString(24));
                                    objectmain.accumulate("is_card", dtaCursor.getString(36));
                                    objectmain.accumulate("is_gps", dtaCursor.getString(37));
                                    // ddocdate goes into the current line object, so within each
                                    // document only the first line carries it.
                                    object11.accumulate("ddocdate", dtaCursor.getString(22));
                                    BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(1);
                                    BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code)));
                                    BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(3);
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(1);
                                    BackroundSendData.this.tugeeltCount++;
                                }
                                // A new document number closes the open header with its lines and
                                // starts the next, as in the other grouped sections.
                                if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(1))) {
                                    objectmain.accumulate("stocks", jsondistributmain2);
                                    BackroundSendData.this.tugeeltData.put(objectmain);
                                    jsondistributmain2 = new JSONArray();
                                    objectmain = new JSONObject();
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(1);
                                    objectmain.accumulate("docnum", dtaCursor.getString(1));
                                    objectmain.accumulate("billnumber", dtaCursor.getString(2));
                                    objectmain.accumulate("docdate", dtaCursor.getString(3));
                                    objectmain.accumulate("descr", dtaCursor.getString(4));
                                    objectmain.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                    objectmain.accumulate("send_lat", dtaCursor.getString(11));
                                    objectmain.accumulate("send_lan", dtaCursor.getString(12));
                                    objectmain.accumulate("sd", dtaCursor.getString(1));
                                    objectmain.accumulate("tc", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code))));
                                    objectmain.accumulate("pt", dtaCursor.getString(14));
                                    objectmain.accumulate("dt", dtaCursor.getString(16));
                                    objectmain.accumulate("tcode", dtaCursor.getString(24));
                                    objectmain.accumulate("is_card", dtaCursor.getString(36));
                                    objectmain.accumulate("is_gps", dtaCursor.getString(37));
                                    object11.accumulate("ddocdate", dtaCursor.getString(22));
                                    BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(1);
                                    BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code)));
                                    BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(3);
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(1);
                                    BackroundSendData.this.tugeeltCount++;
                                }
                                object11.accumulate("code", dtaCursor.getString(5));
                                object11.accumulate("unit_code", dtaCursor.getString(6));
                                object11.accumulate("qnty", dtaCursor.getString(7));
                                object11.accumulate("price", dtaCursor.getString(8));
                                object11.accumulate("amount", dtaCursor.getString(9));
                                object11.accumulate("sales", dtaCursor.getString(15));
                                // The dqnty key and its column are both named by the
                                // appconfig_dqnty resource.
                                object11.accumulate(BackroundSendData.this.getResources().getString(R.string.appconfig_dqnty), dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.appconfig_dqnty))));
                                object11.accumulate("dunit_code", dtaCursor.getString(19));
                                object11.accumulate("dprice", dtaCursor.getString(20));
                                object11.accumulate("damount", dtaCursor.getString(21));
                                object11.accumulate("hl", dtaCursor.getString(29));
                                object11.accumulate("hlv", dtaCursor.getString(30));
                                object11.accumulate("giftq", dtaCursor.getString(43));
                                object11.accumulate("gifta", dtaCursor.getString(44));
                                // The totals use damount (21), dprice (20) and the dqnty column,
                                // not the amount, price and qnty columns that each line also
                                // sends.
                                BackroundSendData.this.totalAmount += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(21));
                                BackroundSendData.this.totalPrice += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(20));
                                BackroundSendData.this.totalQnty += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.appconfig_dqnty))));
                                BackroundSendData.this.totalGiftAmount += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(44));
                                BackroundSendData.this.totalGiftQnty += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(43));
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A1010");
                                e4.printStackTrace();
                            }
                            jsondistributmain2.put(object11);
                            dtaCursor.moveToNext();
                        }
                        try {
                            objectmain.accumulate("stocks", jsondistributmain2);
                            BackroundSendData.this.tugeeltData.put(objectmain);
                            new JSONArray();
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "MD33");
                            e4.printStackTrace();
                        }
                        // tugeeltSend is left unencrypted; HttpAsyncTaskTugNew encrypts it as
                        // distributionData.
                        BackroundSendData.this.tugeeltSend = sss.getstrsend(
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                                CommonUtilities.getToken(3),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_appid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                                BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                                BackroundSendData.this.docNums,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalAmount),
                                BackroundSendData.this.customerCodes,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalQnty),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalPrice),
                                BackroundSendData.this.docDates,
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftAmount),
                                BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftQnty),
                                BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                    } else {
                        while (!dtaCursor.isAfterLast()) {
                            JSONObject object5 = new JSONObject();
                            try {
                                // In the flat format tugeeltCount counts changes of column 1
                                // between consecutive rows.
                                if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(1))) {
                                    BackroundSendData.this.tugeeltCount++;
                                    BackroundSendData.this.lastDocNum = dtaCursor.getString(1);
                                }
                                object5.accumulate("docnum", dtaCursor.getString(1));
                                object5.accumulate("billnumber", dtaCursor.getString(2));
                                object5.accumulate("docdate", dtaCursor.getString(3));
                                object5.accumulate("descr", dtaCursor.getString(4));
                                object5.accumulate("code", dtaCursor.getString(5));
                                object5.accumulate("unit_code", dtaCursor.getString(6));
                                object5.accumulate("qnty", dtaCursor.getString(7));
                                object5.accumulate("price", dtaCursor.getString(8));
                                object5.accumulate("amount", dtaCursor.getString(9));
                                object5.accumulate("costumercode", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                object5.accumulate("users", BackroundSendData.this.encryptedUsers);
                                object5.accumulate("send_lat", dtaCursor.getString(11));
                                object5.accumulate("send_lan", dtaCursor.getString(12));
                                object5.accumulate("sd", dtaCursor.getString(1));
                                object5.accumulate("tc", dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code))));
                                object5.accumulate("pt", dtaCursor.getString(14));
                                object5.accumulate("sales", dtaCursor.getString(15));
                                object5.accumulate("dt", dtaCursor.getString(16));
                                object5.accumulate(BackroundSendData.this.getResources().getString(R.string.appconfig_dqnty), dtaCursor.getString(dtaCursor.getColumnIndex(BackroundSendData.this.getResources().getString(R.string.appconfig_dqnty))));
                                object5.accumulate("dunit_code", dtaCursor.getString(19));
                                object5.accumulate("dprice", dtaCursor.getString(20));
                                object5.accumulate("damount", dtaCursor.getString(21));
                                object5.accumulate("ddocdate", dtaCursor.getString(22));
                                object5.accumulate("tcode", dtaCursor.getString(24));
                                object5.accumulate("hl", dtaCursor.getString(29));
                                object5.accumulate("hlv", dtaCursor.getString(30));
                                object5.accumulate("is_card", dtaCursor.getString(36));
                                object5.accumulate("is_gps", dtaCursor.getString(37));
                                object5.accumulate("giftq", dtaCursor.getString(43));
                                object5.accumulate("gifta", dtaCursor.getString(44));
                            } catch (JSONException e4) {
                                AppController.getInstance().trackException(e4, "A1010");
                                e4.printStackTrace();
                            }
                            BackroundSendData.this.tugeeltData.put(object5);
                            dtaCursor.moveToNext();
                        }
                    }
                }
                dtaCursor.close();
            }
            if (BackroundSendData.this.tugeeltData.length() > 0) {
                BackroundSendData.this.sendQueue.add("11");
            }

            // invoice serial numbers
            dtaCursor = db.rawQuery(BackroundSendData.this.getResources().getString(R.string.appinfo_send_sql_invserialnumber), new String[]{BackroundSendData.this.readCutoffTime, treasurer_code, BackroundSendData.this.docDateLimit});
            // The serial section resets the shared lists and totals before reading.
            BackroundSendData.this.serialData = new JSONArray();
            BackroundSendData.this.lastDocNum = "";
            BackroundSendData.this.serialCount = 0;
            BackroundSendData.this.docNums = "";
            BackroundSendData.this.customerCodes = "";
            BackroundSendData.this.docDates = "";
            JSONObject serialMain = new JSONObject();
            JSONArray serialLines = new JSONArray();
            BackroundSendData.this.totalAmount = 0.0d;
            BackroundSendData.this.totalPrice = 0.0d;
            BackroundSendData.this.totalQnty = 0.0d;
            BackroundSendData.this.totalGiftAmount = 0.0d;
            BackroundSendData.this.totalGiftQnty = 0.0d;
            // A null cursor and an empty one both skip the section, leaving serialData empty, so
            // code 12 is not queued.
            if (dtaCursor != null && dtaCursor.getCount() > 0) {
                dtaCursor.moveToFirst();
                if (BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                    while (!dtaCursor.isAfterLast()) {
                        JSONObject serialLine = new JSONObject();
                        try {
                            // serialCount is 0 only on the first row, which fills the first
                            // header.
                            if (BackroundSendData.this.serialCount == 0) {
                                BackroundSendData.this.lastDocNum = dtaCursor.getString(0);
                                serialMain.accumulate("docnum", dtaCursor.getString(0));
                                serialMain.accumulate("docdate", dtaCursor.getString(1));
                                serialMain.accumulate("customer_code", dtaCursor.getString(2));
                                serialMain.accumulate("descr", dtaCursor.getString(6));
                                serialMain.accumulate("send_lat", dtaCursor.getString(7));
                                serialMain.accumulate("send_lan", dtaCursor.getString(8));
                                serialMain.accumulate("treasurer_code", dtaCursor.getString(9));
                                BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(0);
                                BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(2);
                                BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(1);
                                BackroundSendData.this.serialCount++;
                            }
                            // A new document number closes the open header with its lines and
                            // starts the next.
                            if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(0))) {
                                serialMain.accumulate("stocks", serialLines);
                                BackroundSendData.this.serialData.put(serialMain);
                                serialLines = new JSONArray();
                                serialMain = new JSONObject();
                                BackroundSendData.this.lastDocNum = dtaCursor.getString(0);
                                serialMain.accumulate("docnum", dtaCursor.getString(0));
                                serialMain.accumulate("docdate", dtaCursor.getString(1));
                                serialMain.accumulate("customer_code", dtaCursor.getString(2));
                                serialMain.accumulate("descr", dtaCursor.getString(6));
                                serialMain.accumulate("send_lat", dtaCursor.getString(7));
                                serialMain.accumulate("send_lan", dtaCursor.getString(8));
                                serialMain.accumulate("treasurer_code", dtaCursor.getString(9));
                                BackroundSendData.this.docNums = BackroundSendData.this.docNums + dtaCursor.getString(0);
                                BackroundSendData.this.customerCodes = BackroundSendData.this.customerCodes + dtaCursor.getString(2);
                                BackroundSendData.this.docDates = BackroundSendData.this.docDates + dtaCursor.getString(1);
                                BackroundSendData.this.serialCount++;
                            }
                            serialLine.accumulate("product_code", dtaCursor.getString(3));
                            serialLine.accumulate("qnty", dtaCursor.getString(4));
                            serialLine.accumulate("unit_code", dtaCursor.getString(5));
                            serialLine.accumulate("serial_number", dtaCursor.getString(15));
                            // Amount, price and gift totals are set to 0 on every line, so only
                            // quantity is summed into serialSend: lines with qnty 1 and 4 give 5.
                            BackroundSendData.this.totalAmount = 0.0;
                            BackroundSendData.this.totalPrice = 0.0;
                            BackroundSendData.this.totalQnty += BackroundSendData.this.utils.ConvertStringToDouble(dtaCursor.getString(4));
                            BackroundSendData.this.totalGiftAmount = 0.0;
                            BackroundSendData.this.totalGiftQnty = 0.0;
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "A1011");
                            e4.printStackTrace();
                        }
                        serialLines.put(serialLine);
                        dtaCursor.moveToNext();
                    }
                    try {
                        serialMain.accumulate("stocks", serialLines);
                        BackroundSendData.this.serialData.put(serialMain);
                        new JSONArray();
                        new JSONObject();
                    } catch (JSONException e4) {
                        AppController.getInstance().trackException(e4, "MD33");
                        e4.printStackTrace();
                    }
                    // serialSend uses the shared argument layout and is encrypted right after.
                    BackroundSendData.this.serialSend = sss.getstrsend(
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                            CommonUtilities.getToken(3),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_appid), ""),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                            BackroundSendData.this.session.getString(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                            BackroundSendData.this.docNums,
                            BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalAmount),
                            BackroundSendData.this.customerCodes,
                            BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalQnty),
                            BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalPrice),
                            BackroundSendData.this.docDates,
                            BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftAmount),
                            BackroundSendData.this.utils.SetFormatViewNoComma(BackroundSendData.this.totalGiftQnty),
                            BackroundSendData.this.session.getInt(BackroundSendData.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                    try {
                        // If encrypt throws, serialSend keeps the unencrypted summary.
                        BackroundSendData.this.serialSend = MyCrypto.bytesToHex(crypter.encrypt(BackroundSendData.this.serialSend));
                    } catch (Exception e8) {
                        e8.printStackTrace();
                        AppController.getInstance().trackException(e8, "L115");
                    }
                } else {
                    while (!dtaCursor.isAfterLast()) {
                        JSONObject object4 = new JSONObject();
                        try {
                            if (!BackroundSendData.this.lastDocNum.equals(dtaCursor.getString(0))) {
                                BackroundSendData.this.serialCount++;
                                BackroundSendData.this.lastDocNum = dtaCursor.getString(0);
                            }
                            object4.accumulate("docnum", dtaCursor.getString(0));
                            object4.accumulate("docdate", dtaCursor.getString(1));
                            object4.accumulate("customer_code", dtaCursor.getString(2));
                            object4.accumulate("product_code", dtaCursor.getString(3));
                            object4.accumulate("qnty", dtaCursor.getString(4));
                            object4.accumulate("unit_code", dtaCursor.getString(5));
                            object4.accumulate("descr", dtaCursor.getString(6));
                            object4.accumulate("send_lat", dtaCursor.getString(7));
                            object4.accumulate("send_lan", dtaCursor.getString(8));
                            object4.accumulate("treasurer_code", dtaCursor.getString(9));
                            object4.accumulate("serial_number", dtaCursor.getString(15));
                            // In the flat format the encrypted user string goes under "token", not
                            // "users".
                            object4.accumulate("token", BackroundSendData.this.encryptedUsers);
                        } catch (JSONException e4) {
                            AppController.getInstance().trackException(e4, "A1011");
                            e4.printStackTrace();
                        }
                        BackroundSendData.this.serialData.put(object4);
                        dtaCursor.moveToNext();
                    }
                }
                dtaCursor.close();
            }
            // The shared handle is closed once every section has been read; no further query runs
            // in this task.
            db.close();
            if (BackroundSendData.this.serialData.length() > 0) {
                BackroundSendData.this.sendQueue.add("12");
            }
            // 13 and 15 are queued on every run; 14 only when GPS rows remain after the settings
            // checks.
            BackroundSendData.this.sendQueue.add("13");
            if (BackroundSendData.this.gpsData.length() > 0) {
                BackroundSendData.this.sendQueue.add("14");
            }
            BackroundSendData.this.sendQueue.add("15");
            // 16 is the last entry, so the run ends through case 16 once every earlier step has
            // called back.
            BackroundSendData.this.sendQueue.add("16");
            return null;
        }
        @Override
        protected void onPreExecute() { }
        @Override
        protected void onPostExecute(Void result1) {

            // The first CallSyncTasck happens only if this check reports success in its
            // onPostExecute. The URL is realurl plus the appversion path for the stored
            // curretnversionurl.
            new HttpAsyncTaskOnConnectServerNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
                    + commonUtilities.GetStringData(sessionData.getappversion(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0))));

        }
    }

    /**
     * The copy of currentDate taken in onHandleIntent, bound as the third parameter of the
     * document queries.
     */
    String docDateLimit;
    String gpsOwnerCode;
    /**
     * readCutoffTime is bound as the first query parameter, before the treasurer code and
     * docDateLimit, in every document section.
     */
    String readCutoffTime;
    /**
     * session.getSendTime() formatted as yyyy-MM-dd HH:mm:ss; the lower bound of the GPS
     * create_date range.
     */
    String startDate;
    /**
     * The current time in the same format; the upper bound of that range.
     */
    String toDate;
    /**
     * Step codes as strings, filled by GetDataSend and taken in order by CallSyncTasck through
     * taskStartId.
     */
    ArrayList<String> sendQueue;
    int spareCount;
    CommonUtilities utils;
    /**
     * GetDataSend assigns a new array on every run; code 14 is queued only when it has entries.
     */
    JSONArray gpsData;
    JSONArray achiltData;
    JSONArray borluulaltData;
    JSONArray orlogoData;
    JSONArray shopData;
    JSONArray sysInfoData;
    JSONArray butsaaltData;
    JSONArray pollData;
    JSONArray tugeeltData;
    JSONArray nosaleData;
    JSONArray serialData;
    /**
     * Created in onHandleIntent. It supplies the endpoint paths in CallSyncTasck and the
     * getstrsend summaries of the borluulalt, butsaalt and achilt sections.
     */
    GetSessionData sessionData;
    /**
     * Summary strings built only in the curretnversionurl 1 format. The achilt, borluulalt, orlogo
     * and serial strings are encrypted in GetDataSend; the butsaalt and tugeelt strings are
     * encrypted by their upload tasks.
     */
    String achiltSend;
    String borluulaltSend;
    String orlogoSend;
    String butsaaltSend;
    String tugeeltSend;
    String serialSend;
    /**
     * The hex-encrypted "row,user,date" string that GetDataSend attaches to most section rows.
     */
    String encryptedUsers;
    String encryptedTreasurer;
    String sendDate;
    /**
     * Index of the last step taken from sendQueue; -1 means none yet.
     */
    int taskStartId = -1;
    /**
     * Starts as ""; after GetDataSend it holds the user row with the user name and date appended.
     */
    String userInfo = "";
    /**
     * Per-section counts, zeroed at the start of GetDataSend and raised while rows are read.
     */
    int extraCount;
    int achiltCount;
    int borluulaltCount;
    int orlogoCount;
    int shopCount;
    int butsaaltCount;
    int tugeeltCount;
    int serialCount;
    int pollCount;
    int nosaleCount;
    /**
     * Shared by all sections; each section resets it before its loop.
     */
    String lastDocNum;
    /**
     * Concatenated lists for the section summaries, reset by each section that builds one.
     */
    String docNums;
    String customerCodes;
    String docDates;
    /**
     * Shared totals for the section summaries; each summary section resets them before use.
     */
    double totalAmount;
    double totalPrice;
    double totalQnty;
    double totalGiftAmount;
    double totalGiftQnty;

    /**
     * Read once in onHandleIntent and concatenated into the older update statements as the
     * document date.
     */
    String currentDate;
    /**
     * Set to 0 by InsertDataPollset when its reply is not text_txt1.
     */
    int pollsetCount            = 0;

    // Each task marks the sent rows as synced when the server confirmed them, otherwise resets its counter.
    private class InsertDataMove extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... arg0) {

                // Only a reply equal to text_data_send marks rows; any other value, such as "",
                // resets achiltSentCount.
                if (arg0[0].equals(getResources().getString(R.string.text_data_send))){

                    String updquery;

                    SQLiteDatabase myDatabase;
                    myDatabase = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();


                    // The resource prefix must end with an opening quote, since the code closes it
                    // after markCutoffTime. This is the only task using docdate>=, so it marks
                    // rows dated on or after currentDate, not just that day.
                    updquery = getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanMoveOrder) + markCutoffTime + "'  and treasurer_code='"+treasurerCode+"' and docdate>='"+ currentDate +"'";

                    try{
                        myDatabase.execSQL(updquery);
                    }catch(SQLException exp) {
                        AppController.getInstance().trackException(exp,"A4");
                    }

                    // The handle is closed whether or not execSQL succeeded, because the catch
                    // only logs.
                    myDatabase.close();
                }else{
                    achiltSentCount = 0;
                }

            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {

            CallSyncTasck();
        }
    }

    /**
     * On text_data_send, one statement marks the treasurer's rows up to markCutoffTime whose
     * docdate equals currentDate; any other reply resets saleCount.
     */
    private class InsertDataB extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(String... arg0) {

            if (arg0[0].equals(getResources().getString(R.string.text_data_send))){
                String updquery;

                SQLiteDatabase myDatabase;
                myDatabase = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();

                 // Unlike InsertDataMove this matches docdate = currentDate exactly: with
                 // currentDate on day 12, rows dated day 11 stay unmarked.
                 updquery = getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanCustomerOrder) + markCutoffTime + "'  and treasurer_code='"+treasurerCode+"' and docdate='"+ currentDate +"'";

                try{
                    myDatabase.execSQL(updquery);
                }catch(SQLException exp){
                    AppController.getInstance().trackException(exp,"A6");
                }

                myDatabase.close();
            }else{
                saleCount = 0;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result1) {
            CallSyncTasck();
        }
    }

    /**
     * Same pattern as InsertDataB, filtering on the Doc_date column and resetting
     * customerHandInCount for any other reply.
     */
    private class InsertDataO extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() { }
        @Override
        protected Void doInBackground(String... arg0) {

            if (arg0[0].equals(getResources().getString(R.string.text_data_send))){
                SQLiteDatabase myDatabase;
                myDatabase = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();
                String updquery = getResources().getString(R.string.appinfo_send_sql_upd_distributorCustomerHandIn) + markCutoffTime + "'  and treasurer_code='"+treasurerCode+"' and Doc_date='"+ currentDate +"'";
                try{
                    myDatabase.execSQL(updquery);
                }catch(SQLException exp){
                    AppController.getInstance().trackException(exp,"A14");
                }
                myDatabase.close();
            }else{
                customerHandInCount = 0;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result1) {
            CallSyncTasck();
        }
    }

    /**
     * Same pattern as InsertDataB for the DismissOrder rows, resetting dismissOrderCount for any
     * other reply.
     */
    private class InsertDataD extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() { }
        @Override
        protected Void doInBackground(String... arg0) {

            if (arg0[0].equals(getResources().getString(R.string.text_data_send))){
                SQLiteDatabase myDatabase;
                myDatabase = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();
                String updquery = getResources().getString(R.string.appinfo_send_sql_upd_DistributorTransDismissOrder) + markCutoffTime + "'  and treasurer_code='"+treasurerCode+"' and docdate='"+ currentDate +"'";
                try{
                    myDatabase.execSQL(updquery);
                }catch(SQLException exp){
                    AppController.getInstance().trackException(exp,"A8");
                }
                myDatabase.close();
            }else{
                dismissOrderCount = 0;
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result1) {
            CallSyncTasck();
        }
    }

    /**
     * On text_data_send it runs the systeminfo update filtered only by treasurer_code, with no
     * cutoff time or date. No counter is reset for other replies.
     */
    private class InsertDataS extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() { }
        @Override
        protected Void doInBackground(String... arg0) {

            if (arg0[0].equals(getResources().getString(R.string.text_data_send))){
                SQLiteDatabase myDatabase;
                myDatabase = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();
                String updquery = getResources().getString(R.string.appinfo_send_sql_upd_distributor_systeminfo) + " and treasurer_code='"+treasurerCode+"'";
                try {
                    myDatabase.execSQL(updquery);
                } catch (SQLException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e,"A20");
                }
                myDatabase.close();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result1) {

            CallSyncTasck();
        }
    }

    /**
     * Same pattern as InsertDataB for the nosale rows, resetting noSaleCount for any other reply.
     */
    private class InsertDataNoSale extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() { }
        @Override
        protected Void doInBackground(String... arg0) {

            if (arg0[0].equals(getResources().getString(R.string.text_data_send))){
                SQLiteDatabase myDatabase;
                myDatabase = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();
                String updquery = getResources().getString(R.string.appinfo_send_sql_upd_nosale) + markCutoffTime + "'  and treasurer_code='"+treasurerCode+"' and docdate='"+ currentDate +"'";
                try{
                    myDatabase.execSQL(updquery);
                }catch(SQLException exp){
                    AppController.getInstance().trackException(exp,"A16");
                }
                myDatabase.close();
            }else{
                noSaleCount = 0;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result1) {
            CallSyncTasck();
        }
    }

    /**
     * Same pattern for the distribution rows, but the treasurer is matched on the tcode column;
     * distributionCount is reset for any other reply.
     */
    private class InsertDataTug extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() { }
        @Override
        protected Void doInBackground(String... arg0) {

            if (arg0[0].equals(getResources().getString(R.string.text_data_send))){
                SQLiteDatabase myDatabase;
                myDatabase = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();
                // The cutoff, tcode and docdate values are concatenated into the statement rather
                // than bound.
                String updquery = getResources().getString(R.string.appinfo_send_sql_upd_distributor_distribution) + markCutoffTime + "'  and tcode='"+treasurerCode+"' and docdate='"+ currentDate +"'";
                try{
                    myDatabase.execSQL(updquery);
                }catch(SQLException exp){
                    AppController.getInstance().trackException(exp,"A24");
                }
                myDatabase.close();
            }else{
                distributionCount = 0;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result1) {

            CallSyncTasck();
        }
    }

    /**
     * Marks poll rows only for a text_txt1 reply, using one update filtered by treasurer_code
     * alone.
     */
    private class InsertDataPollset extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... arg0) {

            if (arg0[0].equals(getResources().getString(R.string.text_txt1))) {
                SQLiteDatabase myDatabase;
                myDatabase = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();

                // No cutoff time or date is added, so every poll row of the treasurer that the
                // resource condition matches is marked.
                String updquery = getResources().getString(R.string.appinfo_send_sql_upd_distributor_poll_journal) + " and treasurer_code='" + treasurerCode + "'";

                try {
                    myDatabase.execSQL(updquery);
                } catch (SQLException exp) {
                    AppController.getInstance().trackException(exp, "A18");
                }
                myDatabase.close();
            } else {
                pollsetCount = 0;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            CallSyncTasck();
        }
    }



}
