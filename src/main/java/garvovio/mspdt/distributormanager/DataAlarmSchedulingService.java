/*
 * Uploads the rows a logged-in user has recorded offline (orlogo, no-sale, borluulalt, butsaalt,
 * achilt, shop-list, system-info, poll-journal, tugeelt, serial-number, GPS and merchant-dismiss
 * rows) and marks on the device the rows the server acknowledges. onHandleWork fixes a cutoff time
 * and a document date, starts GetDataSend, and then parks the job's worker thread in a polling
 * loop until the volatile connectionFailed flag turns true. GetDataSend fills the shared JSON
 * arrays and the queue of numeric action codes. After a reachability check, CallSyncTasck takes
 * one code and starts its task, and that task, or the marking task it hands its reply to, calls
 * CallSyncTasck again from onPostExecute, so requests run one after another. The final queued code
 * 16 runs EndedSendData, which updates the pending-record counter and the send time in the session
 * and releases the wait.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;

import androidx.core.app.JobIntentService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import okhttp3.OkHttpClient;
import org.json.JSONArray;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import java.util.concurrent.TimeUnit;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Background sync job. It checks the login session, starts GetDataSend, then runs queued action
 * codes in order through CallSyncTasck and finishes in EndedSendData.
 *
 * Job service that gathers this treasurer's offline records from the local database, groups them
 * into documents, posts them, and marks the rows the server confirms. Each task here ends by
 * calling CallSyncTasck.
 *
 * Sends locally stored records to the server through a chain of AsyncTasks. The B, D and Move
 * results reach CallSyncTasck through their InsertData task, and the other tasks here call it
 * directly, on success and on failure alike. The codes and docDate, and every data array, must be
 * set before a task reads them, because length() and toString() are called on them.
 *
 * A JobIntentService whose work runs as a chain of AsyncTasks. Each step starts the next one from
 * onPostExecute, and the state shared between steps lives in these fields.
 *
 * Background job that posts three JSON arrays, dataArrayS, dataArrayR and dataArrayW, in separate
 * tasks. For each post, the "transid" ids in the server's reply are then applied to local rows by
 * SQL.
 *
 * Background sync service. A server check runs first, then each upload task posts one kind of
 * record. Its reply goes to a matching task that marks acknowledged rows and then calls
 * CallSyncTasck, so the next step starts only after that database work has finished.
 *
 * This background job reads the local database into one JSON array per record kind. For the newer
 * protocol it also builds encrypted summary strings, records an action code for each kind that has
 * data, and then starts the upload task.
 */
public class DataAlarmSchedulingService extends JobIntentService {
    /**
     * Preference store fetched in onHandleWork. Every task reads its keys through resource-string
     * names, so onHandleWork must set it before GetDataSend or any chained task runs, and all of
     * them share this one instance.
     */
    private SessionManager session;

    /**
     * Helper created in onHandleWork. CallSyncTasck asks it for the per-kind URL path, chosen by
     * the curretnversionurl flag, and GetDataSend uses it for the summary strings of the
     * borluulalt, butsaalt and achilt sections.
     */
    GetSessionData sessionDataHelper;
    CommonUtilities commonUtils;
    /**
     * Release signal for the wait loop in onHandleWork. EndedSendData and a failed server check
     * write it on the main thread, and the job's worker thread reads it, hence volatile.
     * onHandleWork also sets it at once when no send starts, and when its 3000-iteration limit is
     * reached.
     */
    volatile boolean connectionFailed;
    String userName;
    /**
     * Loaded from the session in onHandleWork and used in the WHERE clauses of the bulk updates
     * and of the poll-journal and system-info marks. EndedSendData may replace it with the value
     * stored under the cust_duble treasurer key.
     */
    String treasurerCode;
    /**
     * Position in actionCodes of the code being run. It starts at -1 because CallSyncTasck
     * increments before reading, so the first call reads index 0.
     */
    int actionIndex;
    JSONParser jsonParser;

    /**
     * Queue of action codes held as decimal strings. GetDataSend appends them in a fixed order,
     * and CallSyncTasck parses them one at a time with Integer.valueOf.
     */
    ArrayList<String> actionCodes;

    /**
     * Aliases set in GetDataSend.onPostExecute for the upload tasks: N holds the GPS rows, Q
     * orlogo, R shop list, S system info, U poll journal, V tugeelt, W no-sale and X serial
     * numbers.
     */
    JSONArray dataArrayN, dataArrayQ, dataArrayR, dataArrayS,dataArrayU,dataArrayV,dataArrayW,dataArrayX;
    /**
     * Built by GetDataSend and posted by HttpAsyncTaskANew under code 1. With the
     * curretnversionurl flag at 1 it holds one object per document with its lines under "stocks";
     * otherwise it holds one object per row.
     */
    JSONArray achiltDataArray;
    /**
     * Built by GetDataSend and posted by HttpAsyncTaskBNew under code 2, with the same layout rule
     * as achiltDataArray.
     */
    JSONArray borluulaltDataArray;
    /**
     * Built by GetDataSend and posted by HttpAsyncTaskDNew under code 3, with the same layout
     * rule.
     */
    JSONArray butsaaltDataArray;
    /**
     * Scratch counter. EndedSendData overwrites it with the sum of the nine per-kind counters
     * before using it, so values left here by earlier steps never reach the session.
     */
    int docCount;
    int recordCount;
    /**
     * Counts achilt documents while GetDataSend groups rows, and doubles there as its first-row
     * marker. HttpAsyncTaskANew then resets it, and InsertDataMoveNew turns it into the number of
     * acknowledged ids it tried to mark, which is the value EndedSendData adds up.
     */
    int achiltCount;
    /**
     * Same life cycle as achiltCount, for the borluulalt section: document count and first-row
     * marker in GetDataSend, then reset by HttpAsyncTaskBNew and recounted per acknowledged id in
     * InsertDataBNew.
     */
    int borluulaltCount;
    /**
     * Each counts the ids one upload's reply marked, and all are written from background threads.
     * tugeeltIdCount is reset once the tug upload returns, and pollIdCount counts the ids in the
     * latest pollset response.
     */
    int handInIdCount, shopListIdCount, dismissIdCount,tugeeltIdCount,serialIdCount,pollIdCount,noSaleIdCount;
    /**
     * Summary string sent as "senddata" with the achilt upload. GetDataSend builds and
     * hex-encrypts it only when the curretnversionurl flag is 1, and HttpAsyncTaskANew sends ""
     * while it is still null.
     */
    String achiltSendData;
    /**
     * Summary for the butsaalt upload. GetDataSend stores it unencrypted, and HttpAsyncTaskDNew
     * encrypts it in place just before posting.
     */
    String butsaSendData;
    /**
     * Encrypted summary for the orlogo upload under code 4, set only when the curretnversionurl
     * flag is 1. HttpAsyncTaskONew sends "" while it is null.
     */
    String fastSaleSendData;
    /**
     * Encrypted summary for the borluulalt upload under code 2, set only in the grouped branch of
     * GetDataSend.
     */
    String cashSaleSendData;
    String borluulaltSendData;
    /**
     * Scratch document number used to find where one document ends and the next begins.
     * GetDataSend clears it before each section, so a number left over from one table cannot
     * affect the first change test of the next.
     */
    String lastDocNum;
    /**
     * Second document-number tracker, used by the grouped borluulalt and achilt sections. Their
     * first-row block stores the row's number here, so the change test on that same row finds no
     * change.
     */
    String lastStockDocNum;
    /**
     * Document numbers joined with no separator for the summary string, so "D1" then "D2" gives
     * "D1D2". allTreasurerCodes and allDocDates are built the same way, and all three are cleared
     * before each section that uses them.
     */
    String allDocNums;
    String allTreasurerCodes;
    String allDocDates;
    /**
     * Today's date as yyyy-MM-dd. onHandleWork sets it, and GetDataSend sets it again from a fresh
     * clock reading.
     */
    String currentDate;
    /**
     * The job's start instant as yyyy-MM-dd HH:mm:ss. GetDataSend binds it as the upper end of the
     * GPS query window.
     */
    String currentTime;
    /**
     * One minute before the job's start instant, as yyyy-MM-dd HH:mm:ss. It is the first bound
     * value of the section queries and is appended as text into the bulk updates of the text-reply
     * markers.
     */
    String cutoffTime;
    /**
     * Lower end of the GPS query window, formatted from the session's stored send time.
     */
    String gpsStartDate;
    /**
     * One second after the job's start instant. EndedSendData parses it back to milliseconds and
     * stores that as the send time.
     */
    String sendEndTime;
    /**
     * Document date bound as the third value of the section queries. It comes from the session's
     * current-date key, with today as the default, and is read once per job.
     */
    String docDate;
    /**
     * Built in GetDataSend from column 2 of the user row plus the login name and today's date; its
     * encrypted form becomes encryptedUserToken.
     */
    String logText;
    /**
     * Hex strings from MyCrypto, built in GetDataSend. encryptedUserToken goes into the "users" or
     * "token" field of most rows, and it keeps its previous value, null on a first run, if
     * encryption throws.
     */
    String encryptedCredentials, encryptedUserToken;
    String pendingUrl;
    /**
     * Running totals shared by every grouped section and by HttpAsyncTaskHugtsaanyNew. Each of
     * them clears all five before summing, so the values describe only the section whose summary
     * string is being built.
     */
    double grossTotal;
    double discountTotal;
    double totalQuantity;
    double taxTotal;
    double netTotal;
    /**
     * Set to true once the reachability check succeeds, just before the queue starts.
     */
    boolean hasNewVersion;

    /**
     * Sets starting values for this instance. onHandleWork resets actionCodes and actionIndex
     * again for each job, and most counters are reset later by GetDataSend or by the task that
     * owns them.
     */
    public DataAlarmSchedulingService() {
        super();
        jsonParser = new JSONParser();
        connectionFailed = false;
        docCount = 0;
        achiltCount = 0;
        borluulaltCount = 0;
        handInIdCount = 0;
        shopListIdCount = 0;
        dismissIdCount = 0;
        tugeeltIdCount=0;
        serialIdCount=0;
        pollIdCount=0;
        noSaleIdCount=0;
        actionIndex = -1;
        logText = "";
        lastDocNum = "";
        lastStockDocNum = "";
        allDocNums = "";
        allTreasurerCodes = "";
        allDocDates = "";
        grossTotal=0;
        discountTotal=0;
        totalQuantity=0;
        taxTotal=0;
        netTotal=0;
        new Handler();
    }

    /**
     * Reads the stream line by line and joins the lines with no separator, so a body "12\n34"
     * comes back as "1234". The stream is closed after the last line has been read.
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

    private synchronized void stopThread(Thread thread) {
    }


    /**
     * Queues work for this service under job id 1000. JobIntentService expects one fixed id for
     * all work enqueued for the same class, so every caller shares it.
     */
    static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, DataAlarmSchedulingService.class, 1000, work);
    }

    /**
     * Runs on the JobIntentService worker thread. The work counts as complete when this method
     * returns, which is why it ends in a wait loop while the AsyncTask chain runs on other
     * threads.
     */
    @Override
    protected void onHandleWork(Intent intent) {

        // Session, user name and treasurer code are read first because the exit-time and login
        // checks below depend on them.
        session = SessionManager.getInstance(getApplicationContext(), getResources().getString(R.string.session_PREF_NAME));
        sessionDataHelper = new GetSessionData();
        commonUtils = new CommonUtilities();
        userName = session.getString(getResources().getString(R.string.loginPrefs_username), "");
        treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        commonUtils.appendLog("onHandleWork", "ttt", this);
        // One clock reading feeds cutoffTime, currentTime and sendEndTime so the three stay
        // consistent: a reading at 12:00:00.000 gives 11:59:00, 12:00:00 and 12:00:01.
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        Date beforeMinuteDate = new Date(currentTimeMillis - 60000);
        Date afterSecondDate = new Date(currentTimeMillis + 1000);
        cutoffTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(beforeMinuteDate);

        Date before60MinDate = new Date(currentTimeMillis - 1000*60*60);
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(before60MinDate);
        // The GPS window starts at the session's stored send time and ends at currentTime.
        gpsStartDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(session.getSendTime()));

        // With the default of 0, a session that has no exit time stored is treated as expired.
        // Taking this branch clears the logged-in flag, so the login test further down fails,
        // connectionFailed is set, and the job ends without sending.
        if (session.getLong(getResources().getString(R.string.session_KEY_IS_exit_time), 0) < System.currentTimeMillis()) {
            session.putBoolean(getResources().getString(R.string.loginPrefs_exit), true);
            session.putBoolean(getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false);
            session.putString(getResources().getString(R.string.session_KEY_IS_actions), "[]");
            session.putLong(getResources().getString(R.string.KEY_IS_lastgpsgettime), 0);
            session.putString(getResources().getString(R.string.session_KEY_IS_actionlist), "");
            session.putString(getResources().getString(R.string.KEY_IS_gpsonofftime), "1");
            session.putString(getResources().getString(R.string.KEY_IS_gpsonofftimelogtxt), "");
        }

        Date gpsDate = null;
        try {
            gpsDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(gpsStartDate);
        } catch (ParseException e) {
            AppController.getInstance().trackException(e,"A32");
            e.printStackTrace();
        }
        long millis = gpsDate.getTime() ;
        Date afterGPSMinDate = new Date(millis - 1000*60*60);
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(afterGPSMinDate);
        currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentTimeMillis);

        sendEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(afterSecondDate);
        // isnotsendata stays false while the chain runs, and EndedSendData sets it back to true.
        // cust_duble_nodisable is cleared here, so EndedSendData sees it set only if it is set
        // again during the run.
        session.putBoolean((getResources().getString(R.string.loginPrefs_isnotsendata)), false);
        session.putBoolean((getResources().getString(R.string.cust_duble_nodisable)), false);
        // A fresh queue and index for each job, so codes from an earlier job handled by this
        // service instance are not run again.
        actionCodes = new ArrayList<String>();
        actionCodes.clear();
        actionIndex = -1;
        Date date = new Date();

        SimpleDateFormat du = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = du.format(date);
        // docDate is read once here. HttpAsyncTaskDateNew later stores the server's day under the
        // same key, so that value takes effect from the next job on.
        docDate = session.getString(getResources().getString(R.string.loginPrefs_currentdate), currentDate);

        // Removes all whitespace and commas, so " ab c," becomes "abc". An empty result means no
        // send is started.
        userName = userName.toString().trim().replaceAll("\\s+", "").replace("", "").replace(",", "");
        int waitCount = 0;
        // A send starts only with a non-empty user name and the logged-in flag set. Otherwise
        // connectionFailed is set at once, and the wait loop below does not run.
        if (userName.length() > 0 && session.getBoolean(getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false)) {
            new GetDataSend().execute(treasurerCode);
            connectionFailed = false;
        } else {
            connectionFailed = true;

        }


        // wait until sending finishes, at most about 150 seconds
        while (!connectionFailed) {
            // An interrupt is swallowed and only cuts one sleep short. Reaching the limit ends
            // this thread's wait but does not cancel tasks already started.
            waitCount++;
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
            }
            if (waitCount > 3000) {
                connectionFailed = true;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread as code 16, the last step of a chain. It must come after the marking
     * tasks because it sums the counters they leave.
     */
    public void EndedSendData() {

            // The mobile-data flag in the session is cleared at the end of a send unless the
            // cust_duble flag is set.
            if (session.getBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false) && !session.getBoolean((getResources().getString(R.string.cust_duble_nodisable)), false)) {
                session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date newDate = null;

            try {
                // sendEndTime was written by onHandleWork in this same pattern, so this parse
                // reads it back to milliseconds for the send-time key.
                newDate = format.parse(sendEndTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long time = newDate.getTime();
            session.putLong(getResources().getString(R.string.session_KEY_IS_send_time), time);

            session.putBoolean((getResources().getString(R.string.issend)), false);
            // Adds the nine counters left by GetDataSend and the marking tasks: 2 achilt ids, 3
            // borluulalt ids and 1 no-sale id give 6.
            docCount = achiltCount + borluulaltCount + handInIdCount + shopListIdCount + dismissIdCount+pollIdCount + noSaleIdCount + tugeeltIdCount + serialIdCount;

            // The pending-record count in the session drops by docCount and never goes below 0: 10
            // pending minus 6 leaves 4, while 3 minus 6 is stored as 0.
            int current = session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) - docCount;
            if(current < 0) {
                current = 0;
            }
            session.putInt(getResources().getString(R.string.session_KEY_IS_isData), current);
            // When nothing is pending, the time of reaching zero is stored as elapsedRealtime,
            // milliseconds since boot rather than wall-clock time. Otherwise the stored time is
            // written back unchanged.
            if(current == 0) {
                session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
            } else {
                session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime),session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime),0));
            }
            session.putBoolean((getResources().getString(R.string.loginPrefs_isnotsendata)), true);

            // If the cust_duble flag was set during the run, treasurerCode takes the value saved
            // under the cust_duble treasurer key and the flag is cleared. Only this instance's
            // field changes.
            if (session.getBoolean((getResources().getString(R.string.cust_duble_nodisable)), false)) {
                treasurerCode = session.getString(getResources().getString(R.string.cust_duble_treasurer_code), "");

                session.putBoolean((getResources().getString(R.string.cust_duble_nodisable)), false);

            }

        // Ends the wait loop in onHandleWork, and the issend flag is cleared again.
        connectionFailed = true;
        session.putBoolean((getResources().getString(R.string.issend)), false);
    }


    /**
     * Action code 9. doInBackground returns "" without making a request, so the step only hands
     * control back to CallSyncTasck from onPostExecute.
     */
    private class HttpAsyncTaskUsrConfigUpNew extends AsyncTask<String, Void, String> {

        private HttpAsyncTaskUsrConfigUpNew() {
            new OkHttpClient();
        }

        @Override
        protected String doInBackground(String... urls) {
            return "";
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            CallSyncTasck();
        }
    }


    /**
     * Advances the queue by one step on the main thread. Each task it starts calls it again when
     * done, directly or through a marking task, so the queue is walked in order with one request
     * in flight.
     */
    public void CallSyncTasck() {
        int actionCode;

        // actionIndex is incremented before reading, so with the queue ["8","9","13","15","16"]
        // five calls read indexes 0 to 4. A call past the end also yields 16.
        actionCode = (++actionIndex >= actionCodes.size()) ? 16 : Integer.valueOf(actionCodes.get(actionIndex).toString());

        System.setProperty("http.keepAlive", "false");
        // A code outside 1 to 16 matches no case, starts nothing and stops the chain. GetDataSend
        // queues only literals in that range.
        switch (actionCode) {

            case 1:

                // Each URL is the session's base URL plus a path that the helper returns for this
                // record kind and the curretnversionurl flag, passed through GetStringData.
                new HttpAsyncTaskANew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtils.GetStringData(sessionDataHelper.getzah(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));

                break;

            case 2:
                new HttpAsyncTaskBNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtils.GetStringData(sessionDataHelper.getboruulalt(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));

                break;
            case 3:
                new HttpAsyncTaskDNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtils.GetStringData(sessionDataHelper.getallsenddismissall(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));

                break;
            case 4:
                new HttpAsyncTaskONew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtils.GetStringData(sessionDataHelper.getorlgo(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));

                break;
            case 5:
                new HttpAsyncTaskNoSaleNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtils.GetStringData(sessionDataHelper.getnosale(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));

                break;
            case 6:

                new HttpAsyncTaskLNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtils.GetStringData(sessionDataHelper.getsetlatlan(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));

                break;
            case 7:

                new HttpAsyncTaskSNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtils.GetStringData(sessionDataHelper.getstatusget(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));

                break;

            case 8:

                new HttpAsyncTaskDateNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtils.GetStringData(sessionDataHelper.getcheckdate(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));

                break;

            case 9:

                new HttpAsyncTaskUsrConfigUpNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtils.GetStringData(sessionDataHelper.getconfig(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));

                break;
            case 10:

                new HttpAsyncTaskPollsetNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtils.GetStringData(sessionDataHelper.getsetpoll(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));

                break;
            case 11:

                new HttpAsyncTaskTugNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtils.GetStringData(sessionDataHelper.getdistall(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));

                break;
            case 12:


                new HttpAsyncTaskProductSerialNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtils.GetStringData(sessionDataHelper.getsenddateproductserial(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));

                break;

            case 13:
                // Code 13 is the one URL not built on the session's base URL: it joins the
                // helper's separate host value and the version-check path with "/".
                new HttpAsyncTaskOnCheckVersionServer().execute(commonUtils.GetStringData(sessionDataHelper.getnewipurl()) + "/" + commonUtils.GetStringData(sessionDataHelper.getisupdateversioncheck()));

                break;

            case 14:

                new HttpAsyncTaskNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtils.GetStringData(sessionDataHelper.getlocations(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));

                break;
            case 15:

                new HttpAsyncTaskHugtsaanyNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtils.GetStringData(sessionDataHelper.gethugtsany(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));

                break;

            // Code 16 is queued last by GetDataSend and finishes the run.
            case 16:

                EndedSendData();
                break;

        }


    }


    /**
     * InsertDataO sets handInCount, InsertDataL shopListCount and InsertDataTug distributionCount
     * to 0 when a reply is not the success text.
     */
    int handInCount = 0;
    int shopListCount = 0;
    int distributionCount = 0;
    int merchantDismissCount = 0;

    /**
     * Plain summary string for the merchant-dismiss upload, replaced by its hex-encrypted form
     * before posting.
     */
    String encryptedPayload;
    String resultText;
    /**
     * Customer codes of the merchant-dismiss documents, joined with no separator for their summary
     * string.
     */
    String allCustomerCodes = "";

    /**
     * Action code 15. It reads the merchant-dismiss rows itself in doInBackground, groups them
     * into documents, and posts them with an encrypted summary. In onPostExecute it marks each id
     * the server returns and then advances the queue.
     */
    private class HttpAsyncTaskHugtsaanyNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {

            // The shared totals and joined strings are reset first because GetDataSend's sections
            // used the same fields earlier in the run.
            JSONArray stocks = new JSONArray();
            lastDocNum = "";
            merchantDismissCount = 0;
            allDocNums = "";
            allCustomerCodes = "";
            allDocDates = "";
            grossTotal  = 0;
            discountTotal = 0;
            totalQuantity = 0;
            taxTotal = 0;
            netTotal = 0;
            docCount = 0;

            JSONObject data = new JSONObject();
            JSONArray dataArray = new JSONArray();

            DatabaseHelper myDbHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
            SQLiteDatabase myDB = myDbHelper.getReadableDatabase();

            // The bound values are the session treasurer code and the literal "1". The grouping
            // below expects all rows of one document to be adjacent; a document number that
            // reappears later starts a second document.
            Cursor cursor = myDB.rawQuery(
                    DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_sql_sel_offlinesend_MerchantDismiss),
                    new String[]{session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_treasurer_code), ""), "1"});
            if (cursor != null) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    JSONObject stock = new JSONObject();
                    try {

                        // The first row opens the first document and sets lastDocNum, so the
                        // change test below finds no change on that row.
                        if (cursor.isFirst()) {
                            lastDocNum = cursor.getString(1);
                            data.accumulate("docnum", lastDocNum);
                            data.accumulate("docdate", cursor.getString(2));
                            data.accumulate("customer_code", cursor.getString(3));
                            data.accumulate("treasurer_code", cursor.getString(11));
                            data.accumulate("descr", cursor.getString(8));
                            data.accumulate("send_lat", cursor.getString(9));
                            data.accumulate("send_lan", cursor.getString(10));
                            data.accumulate("docdatetime", cursor.getString(14));
                            data.accumulate("is_card", cursor.getString(18));
                            data.accumulate("is_gps", cursor.getString(17));
                            data.accumulate("merchant_category", cursor.getString(12));


                            allDocNums = allDocNums + cursor.getString(1);
                            allCustomerCodes = allCustomerCodes + cursor.getString(3);
                            allDocDates = allDocDates + cursor.getString(2);


                        }

                        // A new document number closes the current document and starts the next one
                        if (!lastDocNum.equals(cursor.getString(1))) {

                    // The finished document takes the stocks collected so far. The current row's
                    // stock is put into the fresh array further down, so it lands in the new
                    // document: rows A, A, B give document A with two stocks, and B is closed with
                    // one stock after the loop.
                    data.accumulate("stocks", stocks);
                    dataArray.put(data);
                    // docCount grows only when a change closes a document, so rows A, A, B leave
                    // it at 1; EndedSendData recomputes docCount from the id counters.
                    docCount++;
                    stocks = new JSONArray();

                    data = new JSONObject();
                    lastDocNum= cursor.getString(1);

                    data.accumulate("docnum", lastDocNum);
                    data.accumulate("docdate", cursor.getString(2));
                    data.accumulate("customer_code", cursor.getString(3));
                    data.accumulate("treasurer_code", cursor.getString(11));
                    data.accumulate("descr", cursor.getString(8));
                    data.accumulate("send_lat", cursor.getString(9));
                    data.accumulate("send_lan", cursor.getString(10));
                    data.accumulate("docdatetime", cursor.getString(14));
                    data.accumulate("is_card", cursor.getString(18));
                    data.accumulate("is_gps", cursor.getString(17));
                    data.accumulate("merchant_category", cursor.getString(12));

                    allDocNums = allDocNums + cursor.getString(1);
                    allCustomerCodes = allCustomerCodes + cursor.getString(3);
                    allDocDates = allDocDates +  cursor.getString(2);
                      }

                            // Line fields for the stock entry; lastdate comes from column 15.
                            stock.accumulate("product_code", cursor.getString(4));
                            stock.accumulate("qnty", cursor.getString(5));
                            stock.accumulate("price", cursor.getString(6));
                            stock.accumulate("amount", cursor.getString(7));

                            stock.accumulate("lastdate", cursor.getString(15));

                            // The money totals are forced to 0 on every row, so the summary
                            // carries only the summed quantity: lines with qnty "2" and "3" give a
                            // totalQuantity of 5.
                            grossTotal  = 0;
                            discountTotal = 0;

                            totalQuantity =  totalQuantity + commonUtils.ConvertStringToDouble(cursor.getString(5));

                            taxTotal = 0;
                            netTotal =0;


                } catch (JSONException e) {
                        AppController.getInstance().trackException(e,"MsD2");
                        e.printStackTrace();
                    }


                    // The stock is added even when an accumulate threw, carrying whatever fields
                    // were set before the exception.
                    stocks.put(stock);
                    cursor.moveToNext();
                }

                cursor.close();
            }



            // The read database is closed before the network call, which may wait up to five
            // minutes on each limit.
            myDB.close();
            try {
                // No later row closes the last document, so it is closed here. With no rows,
                // nothing is added, so the length check below fails and nothing is posted.
                data.accumulate("stocks", stocks);
            } catch (JSONException e) {

                AppController.getInstance().trackException(e,"SsM38");
                e.printStackTrace();

            }
            if (stocks.length() > 0) {
                dataArray.put(data);
            }

            GetSessionData data2 =
                    new GetSessionData();


            // Builds the summary string from session fields, the joined document numbers, customer
            // codes and dates, the formatted totals and the curretnversionurl flag.
            encryptedPayload = data2.getstrsend(

                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                    CommonUtilities.getToken(3),
                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_appid), ""),
                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                   session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    allDocNums,
                    commonUtils.SetFormatViewNoComma(grossTotal),
                    allCustomerCodes,
                    commonUtils.SetFormatViewNoComma(totalQuantity),
                    commonUtils.SetFormatViewNoComma(discountTotal),
                    allDocDates,
                    commonUtils.SetFormatViewNoComma(taxTotal),

                    commonUtils.SetFormatViewNoComma(netTotal),
                    session.getInt(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));


            MyCrypto mc = new MyCrypto(DataAlarmSchedulingService.this);


            try {
                // If encryption throws, the plain summary stays in encryptedPayload and is sent as
                // it is.
                encryptedPayload = MyCrypto.bytesToHex(mc.encrypt(encryptedPayload));
            } catch (Exception e) {
                e.printStackTrace();

                AppController.getInstance().trackException(e,"L115");

             }

            // With no documents nothing is posted and "" is returned, which onPostExecute treats
            // as nothing to mark.
            if(dataArray.length() > 0 ) {

                // Form fields: the encrypted summary, the login name, the treasurer code and the
                // token from the session, and the documents as JSON text under "value".
                FormBody body = new FormBody.Builder()
                        .add("senddata", encryptedPayload)

                        .add("name", session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_username), ""))

                        .add("emp", session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", dataArray.toString())

                        .build();
                CacheControl cacheControl = new CacheControl.Builder().noCache().build();

                Request request = new Request.Builder()

                        .url(urls[0])
                        .cacheControl(cacheControl)
                        .post(body)
                        .build();
                try {

                    // For this call, a fresh client with five-minute connect, read and write
                    // limits replaces the one created with the task.
                    OkHttpClient.Builder builderx = new OkHttpClient.Builder();
                    builderx.connectTimeout(5, TimeUnit.MINUTES);
                    builderx.readTimeout(5, TimeUnit.MINUTES);
                    builderx.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = builderx.build();
                    Response response = httpClient.newCall(request).execute();
                    // The body is returned whatever the HTTP status; anything that is not JSON
                    // with errorcode 100 marks nothing. An exception returns "".
                    return response.body().string();

                } catch (Exception e) {
                    e.printStackTrace();
                    return "";

                }
            }
            else{
                return "";
            }

        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the main thread, so the updates below run there too. The writable database
            // is opened even for an empty reply.
            ArrayList<String> transDoc = new ArrayList<String>();


            DatabaseHelper myDbHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
            SQLiteDatabase myDB = myDbHelper.getWritableDatabase();
            if(!result.equals("")){
                try {

                    JSONObject orders = new JSONObject(result);

                    // errorcode 100 is the success value. Any other value, or a missing key, which
                    // throws and is caught below, marks nothing.
                    if(commonUtils.ConvertStringToInteger(orders.getString("errorcode")) == 100){
                        int totalLenght =   orders.getJSONArray("transid").length();

                        // Ids are copied out first, and each is then bound as the single argument
                        // of the merchant-dismiss update.
                        for(int pa0 = 0; pa0 < totalLenght; pa0++) {

                            transDoc.add(orders.getJSONArray("transid").get(pa0).toString());

                        }

                        for(int pa1 = 0; pa1 < transDoc.size(); pa1++) {

                            try {

                                // A failed update is reported, and the loop moves on to the next
                                // id.
                                myDB.execSQL(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_upd_show_datamage_MerchantDismiss1), new String[]{transDoc.get(pa1).toString()});
                            }
                            catch (SQLException e) {
                                AppController.getInstance().trackException(e,"MD3512");

                            }

                        }
                    }



                } catch (JSONException e) {
                    AppController.getInstance().trackException(e,"R532");
                    e.printStackTrace();
                }
            }

           myDB.close();
            // Advances the queue whatever the reply was.
            CallSyncTasck();

        }
    }


    /**
     * Text-reply marker for the raw-JSON tugeelt upload. When the reply equals the success text
     * resource it runs one bulk update; otherwise it sets distributionCount to 0. Either way the
     * queue advances.
     */
    private class InsertDataTug extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {

            if (params[0].equals(getResources().getString(R.string.text_data_send))) {

                DatabaseHelper myDbHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
                SQLiteDatabase myDB = myDbHelper.getWritableDatabase();
                // The resource text must end inside an opened quote. The cutoff time is appended,
                // the quote is closed, and tcode and docdate clauses follow. Single quotes are
                // doubled, so a code a'b appears as a''b in the SQL.
                String distUpdtdist = getResources().getString(R.string.appinfo_send_sql_upd_distributor_distribution) + String.valueOf(cutoffTime).replace("'", "''") + "'  and tcode='" + String.valueOf(treasurerCode).replace("'", "''") + "' and docdate='" + String.valueOf(docDate).replace("'", "''") + "'";


                try {
                    myDB.execSQL(distUpdtdist);
                } catch (SQLException e ) {
                    AppController.getInstance().trackException(e,"A24");
                }

                myDB.close();


            } else {
                distributionCount = 0;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {




            CallSyncTasck();
        }
    }
    /**
     * Text-reply marker for the system-info upload. On the success text it appends a
     * treasurer_code clause to the update resource, which must therefore end where an "and" may
     * follow.
     */
    private class InsertDataS extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            if (params[0].equals(getResources().getString(R.string.text_data_send))) {


                DatabaseHelper myDbHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
                SQLiteDatabase myDB = myDbHelper.getWritableDatabase();

                try {
                    // Only the treasurer_code clause is added here, with no cutoff or date clause.
                    myDB.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_systeminfo) + " and treasurer_code='" + String.valueOf(treasurerCode).replace("'", "''") + "'");


                } catch (SQLException e) {

                    e.printStackTrace();
                    AppController.getInstance().trackException(e,"A20");

                }


                myDB.close();

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {





           CallSyncTasck();
        }
    }
    /**
     * Text-reply marker whose update matches the cutoff time, treasurer_code and Doc_date; a
     * non-success reply sets handInCount to 0.
     */
    private class InsertDataO extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {

            if (params[0].equals(getResources().getString(R.string.text_data_send))) {

                DatabaseHelper myDbHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
                SQLiteDatabase myDB = myDbHelper.getWritableDatabase();
                String distUpdtdist = getResources().getString(R.string.appinfo_send_sql_upd_distributorCustomerHandIn) + String.valueOf(cutoffTime).replace("'", "''") + "'  and treasurer_code='" + String.valueOf(treasurerCode).replace("'", "''") + "' and Doc_date='" + String.valueOf(docDate).replace("'", "''") + "'";


                try {
                    myDB.execSQL(distUpdtdist);
                } catch (SQLException e ) {
                    AppController.getInstance().trackException(e,"A14");
                }

                myDB.close();


            } else {
                handInCount = 0;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            CallSyncTasck();
        }
    }
    private class InsertDataL extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            // This marker compares the reply with the text_txt1 resource instead of the success
            // text, and its update runs with no treasurer, cutoff or date clause added.
            if (params[0].equals(getResources().getString(R.string.text_txt1))) {

                DatabaseHelper myDbHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
                SQLiteDatabase myDB = myDbHelper.getWritableDatabase();
                String distUpdtdist = getResources().getString(R.string.appinfo_send_sql_upd_newdistributor_shop_list);


                try {
                    myDB.execSQL(distUpdtdist);
                } catch (SQLException e ) {
                    AppController.getInstance().trackException(e,"A12");
                }

                myDB.close();


            } else {
                shopListCount = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {





            CallSyncTasck();
        }
    }
    String statusMessage;

    /**
     * syncDataArray, productSerialDataArray and tugDataArray feed HttpAsyncTask,
     * HttpAsyncTaskProductSerial and HttpAsyncTaskTug; dataArrayL and dataArrayO feed
     * HttpAsyncTaskL and HttpAsyncTaskO.
     */
    JSONArray syncDataArray, productSerialDataArray, tugDataArray;
    JSONArray dataArrayL, dataArrayO;

    // Reset to 0 when the matching send did not succeed
    int dismissCount = 0, serialCount = 0;

    private class InsertDataD extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... param) {
            if (param[0].equals(getResources().getString(R.string.text_data_send))) {
                SQLiteDatabase db = new DatabaseHelper(DataAlarmSchedulingService.this).getWritableDatabase();
                // The resource text must end inside an open quote: the cutoff time is
                // appended after it and the quote is closed here. Only rows with this exact
                // docdate are marked.
                String updSql = getResources().getString(R.string.appinfo_send_sql_upd_DistributorTransDismissOrder) + cutoffTime + "'  and treasurer_code='" + treasurerCode + "' and docdate='" + docDate + "'";
                try {
                    db.execSQL(updSql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "A8");
                }
                db.close();
            } else {
                // A reply other than the success text sets dismissCount to 0 and leaves the rows
                // unmarked.
                dismissCount = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Text-reply marker for the raw-JSON borluulalt upload, with the same shape as InsertDataD and
     * its own update resource. A non-success reply sets borluulaltCount to 0.
     */
    private class InsertDataB extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... param) {
            if (param[0].equals(getResources().getString(R.string.text_data_send))) {
                SQLiteDatabase db = new DatabaseHelper(DataAlarmSchedulingService.this).getWritableDatabase();
                String updSql = getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanCustomerOrder) + cutoffTime + "'  and treasurer_code='" + treasurerCode + "' and docdate='" + docDate + "'";
                try {
                    db.execSQL(updSql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "A6");
                }
                db.close();
            } else {
                borluulaltCount = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Text-reply marker for the raw-JSON achilt upload; a non-success reply sets achiltCount to 0.
     */
    private class InsertDataMove extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... param) {
            if (param[0].equals(getResources().getString(R.string.text_data_send))) {
                SQLiteDatabase db = new DatabaseHelper(DataAlarmSchedulingService.this).getWritableDatabase();
                // This update uses docdate>= and so marks rows dated on or after docDate. For
                // yyyy-MM-dd text, string order matches date order because the fields run from the
                // largest unit to the smallest.
                String updSql = getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanMoveOrder) + cutoffTime + "'  and treasurer_code='" + treasurerCode + "' and docdate>='" + docDate + "'";
                try {
                    db.execSQL(updSql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "A4");
                }
                db.close();
            } else {
                achiltCount = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Posts syncDataArray as a raw JSON body. The reply is not examined, and onPostExecute only
     * advances the queue.
     */
    private class HttpAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = "";
            // An empty array sends nothing and returns "".
            if (syncDataArray.length() > 0) {
                // Kept as the result when the request throws
                result = "3232222";
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(params[0]);
                    String Params = syncDataArray.toString();

                    httpPost.setEntity(new StringEntity(Params, "UTF-8"));
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse httpResponse = httpclient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    // A non-200 status, or a missing body, returns the text_txt0 resource instead
                    // of the body.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        if (inputStream != null)
                            result = convertInputStreamToString(inputStream);
                        else
                            result = getResources().getString(R.string.text_txt0);
                    } else {
                        result = getResources().getString(R.string.text_txt0);
                    }
                } catch (Exception e) {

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
     * Raw-JSON serial-number upload. It has no length check, so it posts productSerialDataArray
     * even when empty, and its reply decides the marking in onPostExecute.
     */
    private class HttpAsyncTaskProductSerial extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            String result = "";
            try {
                HttpClient httpclient = jsonParser.getNewHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                String Params = productSerialDataArray.toString();

                httpPost.setEntity(new StringEntity(Params, "UTF-8"));
                httpPost.setHeader("Accept", "application/json");
                httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                HttpResponse httpResponse = httpclient.execute(httpPost);

                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    if (inputStream != null)
                        result = convertInputStreamToString(inputStream);
                }

            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Only a reply of exactly "1" marks rows. Anything else, including "" after an
            // exception, sets serialCount to 0.
            if (!result.equals("") && result.equals("1")) {
                // The update matches the cutoff time and treasurer_code only, with no
                // document-date clause.
                String sqlDel = getResources().getString(R.string.appinfo_send_sql_upd_invserialnumber) + cutoffTime + "'  and treasurer_code='" + treasurerCode + "'";
                SQLiteDatabase db = new DatabaseHelper(DataAlarmSchedulingService.this).getWritableDatabase();
                try {
                    db.execSQL(sqlDel);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "A41");
                }
                db.close();
            } else {
                serialCount = 0;
            }

            CallSyncTasck();
        }
    }


    /**
     * Makes no request; onPostExecute only advances the queue.
     */
    private class HttpAsyncTaskUsrConfigUp extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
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

    /**
     * Raw-JSON tugeelt upload of tugDataArray. Its reply goes to InsertDataTug, which compares it
     * with the success text.
     */
    private class HttpAsyncTaskTug extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String s = "";
            // With an empty array, or when the request throws, the reply stays "", which
            // InsertDataTug takes as failure; a non-200 status gives the no-data text.
            if (tugDataArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(params[0]);
                    String Params = tugDataArray.toString();

                    httpPost.setEntity(new StringEntity(Params, "UTF-8"));
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse httpResponse = httpclient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        if (inputStream != null) {
                            s = convertInputStreamToString(inputStream);
                        } else {
                            s = getResources().getString(R.string.text_no_data_send);
                        }
                    } else {
                        s = getResources().getString(R.string.text_no_data_send);
                    }

                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1020");
                }
            }

            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataTug().execute(new String[]{result});
        }
    }

    /**
     * Raw-JSON system-info upload of dataArrayS. The reply, or the no-data text on a non-200
     * status, goes to InsertDataS.
     */
    private class HttpAsyncTaskS extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String s = "";
            if (dataArrayS.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(params[0]);
                    String Params = dataArrayS.toString();

                    httpPost.setEntity(new StringEntity(Params, "UTF-8"));
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse httpResponse = httpclient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        if (inputStream != null)
                            s = convertInputStreamToString(inputStream);
                        else
                            s = getResources().getString(R.string.text_no_data_send);

                    } else {
                        s = getResources().getString(R.string.text_no_data_send);
                    }

                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1019");
                }
            }

            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataS().execute(new String[]{result});
        }
    }

    /**
     * Raw-JSON upload of dataArrayO, with its reply handed to InsertDataO.
     */
    private class HttpAsyncTaskO extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String s = "";
            if (dataArrayO.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(params[0]);
                    String Params = dataArrayO.toString();

                    httpPost.setEntity(new StringEntity(Params, "UTF-8"));
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse httpResponse = httpclient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        if (inputStream != null)
                            s = convertInputStreamToString(inputStream);
                        else
                            s = getResources().getString(R.string.text_no_data_send);

                    } else {
                        s = getResources().getString(R.string.text_no_data_send);
                    }

                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1017");
                }
            }

            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataO().execute(new String[]{result});
        }
    }

    /**
     * Raw-JSON upload of dataArrayL, with its reply handed to InsertDataL, which expects the
     * text_txt1 resource.
     */
    private class HttpAsyncTaskL extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String s = "";
            if (dataArrayL.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(params[0]);
                    String Params = dataArrayL.toString();

                    httpPost.setEntity(new StringEntity(Params, "UTF-8"));
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse httpResponse = httpclient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        if (inputStream != null)
                            s = convertInputStreamToString(inputStream);
                        else
                            s = getResources().getString(R.string.text_no_data_send);
                    } else {
                        s = getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1016");
                }
            }

            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataL().execute(new String[]{result});
        }
    }

    // Fetches the server date at most once every 4 hours and stores it in the session
    private class HttpAsyncTaskDate extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String str2 = "";
            // Milliseconds since the stored check time, both sides read from elapsedRealtime.
            // 4*3600*1000 is 14,400,000 ms. HttpAsyncTaskOnCheckVersionServer writes that time
            // before its own request.
            long interval =SystemClock.elapsedRealtime() - session.getLong(getResources().getString(R.string.session_KEY_IS_getversiontime),0);
            if (interval>4*3600 *1000) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(params[0]);
                    String Params = "";

                    httpPost.setEntity(new StringEntity(Params, "UTF-8"));
                    httpPost.setHeader("Accept", "text/html");
                    httpPost.setHeader("Content-type", "text/html;charset=UTF-8");

                    HttpResponse httpResponse = httpclient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        if (inputStream != null)
                            str2 = convertInputStreamToString(inputStream);

                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1015");
                }
            }

            return str2;
        }

        @Override
        protected void onPostExecute(String result) {
            String value = result;
            Date cDate = new Date();
            if (value.equals(""))
                value = "";
            // Replies longer than 11 characters are dropped, so a ten-character yyyy-MM-dd day
            // passes and longer text is ignored.
            if (value.length() > 11)
                value = "";
            String fDate = value;
            if (!value.equals("")) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                try {
                    cal.setTime(sdf.parse(value));
                } catch (ParseException e) {
                    AppController.getInstance().trackException(e, "A10");
                    e.printStackTrace();

                }
                // fDate becomes the day after the server's day.
                cal.add(Calendar.DATE, 1);
                fDate = sdf.format(cal.getTime());

                Date fDate1 = null;
                try {
                    // If the stored achlaltdate is earlier than the server's day, it moves to the
                    // day after: stored day D-1 with server day D stores D+1. With no stored value
                    // the default is that next day, which is not earlier, so nothing is written.
                    fDate1 = sdf.parse(session.getString(getResources().getString(R.string.loginPrefs_achlaltdate), fDate));
                    cDate = sdf.parse(value);
                } catch (ParseException e) {
                    AppController.getInstance().trackException(e, "A10");
                    e.printStackTrace();
                    // A parse failure leaves cDate null, so neither key is written.
                    cDate = null;
                }
                if (fDate1 != null && cDate != null) {
                    if (fDate1.compareTo(cDate) < 0) {
                        session.putString(getResources().getString(R.string.loginPrefs_achlaltdate), fDate);

                    }
                    // The current-date key is stored only when both parses succeeded.
                    session.putString(getResources().getString(R.string.loginPrefs_currentdate), value);
                }
            }
            CallSyncTasck();
        }
    }

    /**
     * Raw-JSON butsaalt upload; the reply goes to InsertDataD.
     */
    private class HttpAsyncTaskD extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String s = "";
            if (butsaaltDataArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(params[0]);
                    String Params = butsaaltDataArray.toString();

                    httpPost.setEntity(new StringEntity(Params, "UTF-8"));
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse httpResponse = httpclient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        if (inputStream != null)
                            s = convertInputStreamToString(inputStream);
                        else
                            s = getResources().getString(R.string.text_no_data_send);

                    } else {
                        s = getResources().getString(R.string.text_no_data_send);
                    }

                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1014");
                }
            }

            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataD().execute(new String[]{result});
        }
    }

    private class HttpAsyncTaskB extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Starts from the no-data text, so an empty array or a thrown request hands that text
            // to InsertDataB, which then sets borluulaltCount to 0.
            String s = getResources().getString(R.string.text_no_data_send);
            if (borluulaltDataArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(params[0]);
                    String Params = borluulaltDataArray.toString();

                    httpPost.setEntity(new StringEntity(Params, "UTF-8"));
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse httpResponse = httpclient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        if (inputStream != null)
                            s = convertInputStreamToString(inputStream);
                        else
                            s = getResources().getString(R.string.text_no_data_send);
                    } else {
                        s = getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1013");
                }
            }

            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataB().execute(new String[]{result});
        }
    }


    String pendingTextR;
    String pendingUrlE;


   /**
    * Action code 14. It posts the GPS rows with an encrypted login string; onPostExecute does not
    * look at the reply, so no GPS row is marked here.
    */
   private class HttpAsyncTaskNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient;
        public HttpAsyncTaskNew(){
            httpClient = new OkHttpClient();
        }

        @Override
        protected String doInBackground(String... url) {


            String strReturnB="";

                if(dataArrayN.length()>0) {

                    GetSessionData getSessionData = new GetSessionData();
                    String IMEICODE = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),"");
                    String DateTime= CommonUtilities.getToken(3);
                    String USERCODE  = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),"");
                    String CODEIMEI = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"");
                    String LAARDD = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),"");
                    String NIFIRASL = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),"");
                    String VMHDLKED = session.getString(getResources().getString( R.string.session_KEY_IS_trackversion),"");
                    String EDKPIAN = session.getString(getResources().getString( R.string.session_KEY_IS_appid),"");
                    String USPE = session.getString(getResources().getString( R.string.session_KEY_IS_sessionid),"");
                    String TRCDID = session.getString(getResources().getString( R.string.session_KEY_IS_tracktimesetid),"");
                    String COMP = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                    String premname = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");

                    int version = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);

                    // getstrlogin builds one login string from these session values and the
                    // curretnversionurl flag, and that string is then encrypted.
                    String finalstring1 = getSessionData.getstrlogin(IMEICODE,DateTime,USERCODE,CODEIMEI,LAARDD,NIFIRASL,VMHDLKED,EDKPIAN,USPE,TRCDID,COMP,premname,version);
                    MyCrypto myCrypto = new MyCrypto(DataAlarmSchedulingService.this);
                    // Falls back to the plain login string if encryption fails
                    String result1  = finalstring1;
                    try {
                        result1  =  MyCrypto.bytesToHex(myCrypto.encrypt(finalstring1));
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppController.getInstance().trackException(e, "L5");
                    }


                    FormBody body = new FormBody.Builder()
                            .add("senddata", result1)

                            .add("name", session.getString(getResources().getString(R.string.loginPrefs_username),""))
                            .add("emp",session.getString(getResources().getString( R.string.loginPrefs_treasurer_code),""))
                            .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                            .add("value",dataArrayN.toString())
                            .build();


                    // No-cache POST to the code 14 URL with the form built above.
                    Request request = new Request.Builder()
                            .url(url[0])
                            .cacheControl(new CacheControl.Builder().noCache().build())
                            .post(body)
                            .build();



                    try {
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        builder.connectTimeout(5, TimeUnit.MINUTES);
                        builder.readTimeout(5, TimeUnit.MINUTES);
                        builder.writeTimeout(5, TimeUnit.MINUTES);
                        httpClient = builder.build();


                        Response response = httpClient.newCall(request).execute();
                        strReturnB = response.body().string();

                    } catch (Exception e) {
                        // A failed call leaves "" as the result.
                        e.printStackTrace();
                    }

                }
                else
                {
                    strReturnB  = "";
                }

                return strReturnB;


        }

        @Override
        protected void onPostExecute(String result) {
            CallSyncTasck();
        }
    }


   /**
    * Marks tugeelt rows from the code 11 reply, then advances the queue.
    */
   private class InsertDataTugNew extends AsyncTask<String, Void, Void> {
        protected void onPreExecute() {

        }
        protected Void doInBackground(String... activityresult) {
            // Reset so that tugeeltIdCount reflects only this reply.
            tugeeltIdCount=0;
            ArrayList<String> tugeeltIds = new ArrayList<>();
            JSONArray field;
           JSONObject jsonObject =new JSONObject();
            // Starts at 101 so that an empty reply, or a JSON error before errorcode is read,
            // skips the marking.
            int errorCode=101;
            if(!activityresult[0].equals("")) {
                try {
                     jsonObject = new JSONObject(activityresult[0]);
                    // "mgs" must be present: getString throws when it is missing, which skips the
                    // rest with errorCode still at 101.
                    commonUtils.ConvertStringToInteger(jsonObject.getString("mgs"));
                     errorCode = commonUtils.ConvertStringToInteger(jsonObject.getString("errorcode"));
                    if (errorCode == 100) {
                        if(jsonObject.has("transid")) {
                            field = jsonObject.getJSONArray("transid");
                            for (int z = 0; z < field.length(); z++) {
                                field = jsonObject.getJSONArray("transid");
                                Object ik = field.get(z);
                                tugeeltIds.add(ik.toString());
                            }
                        }

                    }

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "C53");
                    e.printStackTrace();
                }
            }

                // The database is opened only on success, and each id is bound into the tugeelt
                // update.
                if (errorCode==100) {
                    DatabaseHelper dbHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    for (int ic = 0; ic < tugeeltIds.size(); ic++) {
                        try {
                            db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_distribution12), new String[]{tugeeltIds.get(ic).toString()});
                            // Incremented after execSQL, so only updates that did not throw are
                            // counted.
                            tugeeltIdCount=tugeeltIdCount+1;
                        } catch (SQLException sq) {
                            AppController.getInstance().trackException(sq, "MD31");

                        }
                    }
                    db.close();


                }
            return null;

        }
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }
    }

   /**
    * Action code 12. It posts the serial-number documents with the summary GetDataSend already
    * encrypted, and marks the acknowledged ids in onPostExecute.
    */
   private class HttpAsyncTaskProductSerialNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient;
        public HttpAsyncTaskProductSerialNew(){
            httpClient = new OkHttpClient();
        }

        @Override
        protected String doInBackground(String... url) {
            String strReturnB="";
            // Reset in the background step, before onPostExecute counts this reply's ids.
            serialIdCount=0;
            if(dataArrayX.length()>0) {

                // pendingUrlE is already hex-encrypted when set, unlike pendingUrlD, which
                // HttpAsyncTaskTugNew encrypts itself; a null value is sent as "".
                FormBody body = new FormBody.Builder()
                        .add("senddata", pendingUrlE != null ? pendingUrlE : "")

                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username),""))
                        .add("emp",session.getString(getResources().getString( R.string.loginPrefs_treasurer_code),""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                        .add("value",dataArrayX.toString())
                        .build();


                Request request = new Request.Builder()
                        .url(url[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(body)
                        .build();




                try {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = builder.build();
                    Response response = httpClient.newCall(request).execute();
                    strReturnB = response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            else
            {
                strReturnB  = "";
            }


            return strReturnB;

        }

        /**
         * Runs on the main thread, so the updates below run there as well.
         */
        @Override
        protected void onPostExecute(String result) {
            ArrayList<String> serialIds = new ArrayList<>();
            if (!result.equals("")) {
                JSONObject jsonObject;
                JSONArray field;
                try {
                    jsonObject = new JSONObject(result);
                    commonUtils.ConvertStringToInteger(jsonObject.getString("mgs"));
                    // Only errorcode 100 leads to marking. "mgs" must also be present, or the JSON
                    // error skips it.
                    int errorCode = commonUtils.ConvertStringToInteger(jsonObject.getString("errorcode"));
                    if (errorCode == 100) {
                        if (jsonObject.has("transid")) {
                            field = jsonObject.getJSONArray("transid");
                            for (int z = 0; z < field.length(); z++) {
                                field = jsonObject.getJSONArray("transid");
                                Object ik = field.get(z);
                                serialIds.add(ik.toString());
                            }
                        }
                        DatabaseHelper dbHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        for (int ic = 0; ic < serialIds.size(); ic++) {
                            try {
                                    db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_invserialnumber1), new String[]{serialIds.get(ic).toString()});
                                    // Counts only updates that did not throw.
                                    serialIdCount = serialIdCount + 1;
                            } catch (SQLException sq) {
                                AppController.getInstance().trackException(sq, "MD3512");
                            }
                        }
                        db.close();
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
    * Raw-JSON achilt upload of achiltDataArray; its reply goes to InsertDataMove.
    */
   private class HttpAsyncTaskA extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {

                String result = "";

            if((achiltDataArray.length()>0))
            {
                try {
                    // Create a new HttpClient and Post Header
                    HttpClient httpclient =jsonParser.getNewHttpClient();
                    HttpPost httppost = new HttpPost(urls[0]);
                    // Post Data
                    String jsonString = achiltDataArray.toString();
                    StringEntity se = new StringEntity(jsonString,"UTF-8");
                    httppost.setEntity(se);
                    httppost.setHeader("Accept","application/json");
                    httppost.setHeader("Content-type","application/json;charset=UTF-8");

                    // Execute HTTP Post Request
                    HttpResponse response = httpclient.execute(httppost);
                    InputStream entity = response.getEntity().getContent();
                    if(response.getStatusLine().getStatusCode() == 200){
                        if (entity != null) {

                            result= convertInputStreamToString(entity);
                        }
                        else{
                            result= getResources().getString(R.string.text_no_data_send);
                        }


                    }
                    else{
                        result= getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1012");
                    // A thrown request returns the no-data text, which InsertDataMove takes as
                    // failure.
                    result= getResources().getString(R.string.text_no_data_send);
                }
            }


            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            new InsertDataMove().execute(result);
        }
    }

   /**
    * Action code 13. It fetches a version number from the version-check URL and stores it when
    * positive.
    */
   private class HttpAsyncTaskOnCheckVersionServer extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient;
        public HttpAsyncTaskOnCheckVersionServer(){
            httpClient = new OkHttpClient();
        }

        @Override
        protected String doInBackground(String... urls) {


            // The stored version, as text, is the result if the request throws.
            int valDatain = session.getInt(getResources().getString(R.string.session_KEY_IS_getversion),0);
            String strvalDatain = String.valueOf(valDatain);
            // The stored version is returned when the request fails
            String strReturnB = strvalDatain;

            // Recorded before the request, so a failed call still counts as a check.
            // HttpAsyncTaskDate reads this time for its four-hour spacing.
            session.putLong(getResources().getString(R.string.session_KEY_IS_getversiontime), SystemClock.elapsedRealtime());

            GetSessionData getSessionData = new GetSessionData();
            String IMEICODE = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),"");
            String DateTime= CommonUtilities.getToken(3);
            String USERCODE  = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),"");
            String CODEIMEI = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"");
            String LAARDD = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),"");
            String NIFIRASL = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),"");
            String VMHDLKED = session.getString(getResources().getString( R.string.session_KEY_IS_trackversion),"");
            String EDKPIAN = session.getString(getResources().getString( R.string.session_KEY_IS_appid),"");
            String USPE = session.getString(getResources().getString( R.string.session_KEY_IS_sessionid),"");
            String TRCDID = session.getString(getResources().getString( R.string.session_KEY_IS_tracktimesetid),"");
            String COMP = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
            String premname = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            int version = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);

            String finalstring1 = getSessionData.getstrlogin(IMEICODE,DateTime,USERCODE,CODEIMEI,LAARDD,NIFIRASL,VMHDLKED,EDKPIAN,USPE,TRCDID,COMP,premname,version);
            MyCrypto myCrypto = new MyCrypto(DataAlarmSchedulingService.this);
            // Falls back to the plain login string if encryption fails
            String result1  = finalstring1;
            try {
                result1  =  MyCrypto.bytesToHex(myCrypto.encrypt(finalstring1));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }


            FormBody body = new FormBody.Builder()
                    .add("senddata", result1)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username),""))
                    .add("emp",session.getString(getResources().getString( R.string.loginPrefs_treasurer_code),""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .build();



            Request request = new Request.Builder()
                    .addHeader("User-Agent", "OkHttp")
                    .addHeader("Accept", "text/html")
                    .addHeader("Content-type", "text/html;charset=UTF-8")
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(body)
                    .build();



            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Shorter limits than the uploads use: 3 minutes to connect and 2 to read and
                // write.
                builder.connectTimeout(3, TimeUnit.MINUTES);
                builder.readTimeout(2, TimeUnit.MINUTES);
                builder.writeTimeout(2, TimeUnit.MINUTES);
                httpClient = builder.build();
                Response response = httpClient.newCall(request).execute();
                strReturnB = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }


            return strReturnB;

        }

        @Override
        protected void onPostExecute(String result) {
            // Only a reply that converts to a positive number replaces the stored version. When
            // the request failed, the stored value comes back and is written again if positive.
            int jsonCurrentVersion=commonUtils.ConvertStringToInteger(result);
            if (jsonCurrentVersion > 0) {
                session.putInt(getResources().getString(R.string.session_KEY_IS_getversion), (commonUtils.ConvertStringToInteger(result)));
            }
            CallSyncTasck();
        }
    }

    /**
     * Plain tugeelt summary from GetDataSend; HttpAsyncTaskTugNew replaces it with its
     * hex-encrypted form.
     */
    String pendingUrlD;


    /**
     * Action code 11. It posts the tugeelt documents, and InsertDataTugNew marks the acknowledged
     * ids.
     */
    private class HttpAsyncTaskTugNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        protected String doInBackground(String... urls) {
            String result = "";

            if (dataArrayV.length() > 0) {
                MyCrypto mc = new MyCrypto(DataAlarmSchedulingService.this);

                try {
                    // Encrypted in place, so the field holds hex after this step. If encryption
                    // throws, the earlier value stays and is sent.
                    pendingUrlD = MyCrypto.bytesToHex(mc.encrypt(pendingUrlD));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L5");
                }

                FormBody formBody = new FormBody.Builder()
                        .add("senddata", pendingUrlD != null ? pendingUrlD : "")
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", dataArrayV.toString())
                        .build();
                Request request = new Request.Builder()
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();


                try {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES); // connect timeout
                    builder.readTimeout(5, TimeUnit.MINUTES);    // socket timeout
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = builder.build();
                    result = httpClient.newCall(request).execute().body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            return result;
        }

        protected void onPostExecute(String result) {

            // Cleared before InsertDataTugNew recounts.
            tugeeltIdCount = 0;

            new InsertDataTugNew().execute(result);
        }
    }

    /**
     * Action code 10. It posts the poll-journal rows with an encrypted login string, and
     * InsertDataPollsetNew handles the reply.
     */
    private class HttpAsyncTaskPollsetNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        protected String doInBackground(String... urls) {
            String result = "";

            if (dataArrayU.length() > 0) {

                GetSessionData getSessionData = new GetSessionData();
                String strlogin = getSessionData.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), commonUtils.getToken(3),
                        session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                        session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
                );

                MyCrypto mc = new MyCrypto(DataAlarmSchedulingService.this);

                try {
                    strlogin = MyCrypto.bytesToHex(mc.encrypt(strlogin));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e, "L5");
                }


                FormBody formBody = new FormBody.Builder()
                        .add("senddata", strlogin)
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", dataArrayU.toString())
                        .build();
                // Sets text/html headers while the body is form data.
                Request request = new Request.Builder()
                        .addHeader("User-Agent", "OkHttp")
                        .addHeader("Accept", "text/html")
                        .addHeader("Content-type", "text/html;charset=UTF-8")
                        .url(urls[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES); // connect timeout
                    builder.readTimeout(5, TimeUnit.MINUTES);    // socket timeout
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = builder.build();
                    result = httpClient.newCall(request).execute().body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            return result;
        }

        protected void onPostExecute(String result) {


            // The reply, "" on failure, goes to InsertDataPollsetNew, which advances the queue.
            new InsertDataPollsetNew().execute(result);
        }
    }

    /**
     * Parses the pollset response and marks the poll journal rows of the current treasurerCode. It
     * counts the returned ids into pollIdCount.
     */
    private class InsertDataPollsetNew extends AsyncTask<String, Void, Void> {
        protected void onPreExecute() {

        }

        protected Void doInBackground(String... result) {

            ArrayList<String> arr2 = new ArrayList<String>();

            int i;
            JSONObject jObject = new JSONObject();
            // Reset so the count covers only this reply. It counts every id listed, whether or not
            // the update below succeeds.
            pollIdCount = 0;


            try {
                // No errorcode check is made. An empty or non-JSON reply throws here and leaves
                // the id list empty.
                jObject = new JSONObject(result[0]);
                if (jObject.has("transid")) {
                    JSONArray jArray = jObject.getJSONArray("transid");
                    for (i = 0; i < jArray.length(); i++) {
                        pollIdCount++;
                        arr2.add(jObject.getJSONArray("transid").get(i).toString());
                    }
                }


            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "A18");
                e.printStackTrace();
            }

            // The ids only decide whether marking happens. One update covers every poll-journal
            // row of treasurerCode, which is bound as its single parameter.
            if (arr2.size() > 0) {
                DatabaseHelper dtHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
                SQLiteDatabase sd = dtHelper.getWritableDatabase();

                try {

                    sd.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_poll_journal)
                            + " and treasurer_code=?", new Object[]{treasurerCode});
                } catch (SQLException e1) {
                    AppController.getInstance().trackException(e1, "A18");
                }
                sd.close();

            }

            return null;
        }

        protected void onPostExecute(Void uh) {

            CallSyncTasck();
        }
    }

    /**
     * Marks system-info rows from the code 7 reply, then advances the queue.
     */
    private class InsertDataSNew extends AsyncTask<String, Void, Void> {
        protected void onPreExecute() {

        }

        protected Void doInBackground(String... result) {

            ArrayList<String> arr2 = new ArrayList<String>();

            int i;
            JSONObject jObject = new JSONObject();

            try {
                // There is no errorcode check: any transid ids in the reply are marked.
                jObject = new JSONObject(result[0]);
                if (jObject.has("transid")) {
                    JSONArray jArray = jObject.getJSONArray("transid");
                    for (i = 0; i < jArray.length(); i++) {

                        arr2.add(jObject.getJSONArray("transid").get(i).toString());
                    }
                }


            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "C53");
                e.printStackTrace();
            }

            if (arr2.size() > 0) {
                DatabaseHelper dtHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
                SQLiteDatabase sd = dtHelper.getWritableDatabase();

                for (i = 0; i < arr2.size(); i++) {
                    try {

                        // The resource text must end where " and" can follow. Each id is bound as
                        // rownum, the value GetDataSend sent under "rownum", together with
                        // treasurerCode.
                        sd.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_systeminfo)
                                + " and treasurer_code=? and rownum=?", new Object[]{treasurerCode, arr2.get(i).toString()});
                    } catch (SQLException e1) {
                        e1.printStackTrace();
                        AppController.getInstance().trackException(e1, "A20");
                    }
                }
                sd.close();

            }

            return null;
        }

        protected void onPostExecute(Void uh) {

            CallSyncTasck();
        }
    }

    /**
     * Action code 8. It asks the server for its current day and uses it to update the achlaltdate
     * and current-date keys.
     */
    private class HttpAsyncTaskDateNew extends AsyncTask<String, Void, String> {

        OkHttpClient httpClient = new OkHttpClient();

        /**
         * Runs on every code 8 step, with no spacing check between runs.
         */
        protected String doInBackground(String... urls) {
            String result = "";

            GetSessionData getSessionData = new GetSessionData();
            String strlogin = getSessionData.getstrlogin(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), commonUtils.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)
            );

            MyCrypto mc = new MyCrypto(DataAlarmSchedulingService.this);

            try {
                strlogin = MyCrypto.bytesToHex(mc.encrypt(strlogin));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }

            // This form has no "value" field; only the encrypted login string and the session
            // identifiers are sent.
            FormBody formBody = new FormBody.Builder()
                    .add("senddata", strlogin)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();
            Request request = new Request.Builder()
                    .addHeader("User-Agent", "OkHttp")
                    .addHeader("Accept", "text/html")
                    .addHeader("Content-type", "text/html;charset=UTF-8")
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();

            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(5, TimeUnit.MINUTES); // connect timeout
                builder.readTimeout(5, TimeUnit.MINUTES);    // socket timeout
                builder.writeTimeout(5, TimeUnit.MINUTES);
                httpClient = builder.build();
                result = httpClient.newCall(request).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void onPostExecute(String result) {

            Date datenew = new Date();
            String datenewstr = "";

            if (result.equals("")) {
                datenewstr = "";
            } else {
                datenewstr = result;
            }
            // A reply longer than 11 characters is dropped, as is an empty one.
            if (result.length() > 11) {
                datenewstr = "";
            }

            if (!datenewstr.equals("")) {
                SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
                Calendar curCal = Calendar.getInstance();
                try {
                    // If the parse fails, curCal stays at the present time and nextDay becomes
                    // tomorrow, but the second parse below fails too, so nothing is stored.
                    curCal.setTime(d.parse(datenewstr));
                } catch (ParseException e) {
                    AppController.getInstance().trackException(e, "A10");
                    e.printStackTrace();
                }
                curCal.add(Calendar.DATE, 1);

                String nextDay = d.format(curCal.getTime());

                Date curDate = null;
                Date achlaltdate = null;

                try {
                    // A missing achlaltdate defaults to nextDay, which is never earlier than the
                    // server day, so the key stays unwritten in that case.
                    curDate = d.parse(session.getString(getResources().getString(R.string.loginPrefs_achlaltdate), nextDay));
                    achlaltdate = d.parse(datenewstr);
                } catch (ParseException e) {
                    AppController.getInstance().trackException(e, "A10");
                    e.printStackTrace();
                }

                if (curDate != null && achlaltdate != null) {
                    if (curDate.compareTo(achlaltdate) < 0) {
                        session.putString(getResources().getString(R.string.loginPrefs_achlaltdate), nextDay);
                    }

                    // Stored only when both parses above succeeded.
                    session.putString(getResources().getString(R.string.loginPrefs_currentdate), datenewstr);
                }

            }

            CallSyncTasck();
        }
    }
    String statusText;

    // Posts the no-sale rows together with the encrypted session data; the response goes to InsertDataNoSaleNew.
    private class HttpAsyncTaskNoSaleNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {

            String strRespond = "";
            // Code 5 is queued only when this array is non-empty; an empty array returns "".
            if(dataArrayW.length()>0) {
                GetSessionData gsd = new GetSessionData();
                String strReturn =gsd.getstrlogin(
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                        commonUtils.getToken(3),
                        session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                        session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                MyCrypto myCrypto = new MyCrypto(DataAlarmSchedulingService.this);
                try {
                    strReturn  =MyCrypto.bytesToHex(myCrypto.encrypt(strReturn));
                }catch(Exception ex){
                    ex.printStackTrace();
                    AppController.getInstance().trackException(ex, "L5");
                }

                RequestBody formBody = new FormBody.Builder()
                    .add("senddata",strReturn)
                    .add("name",session.getString(getResources().getString(R.string.loginPrefs_username),""))
                    .add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""))
                    .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .add("value",dataArrayW.toString())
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
                    ResponseBody rb = response.body();
                    strRespond = rb.string();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return strRespond;
        }

        @Override
        protected void onPostExecute(String result) {
            // The reply, "" on failure, goes to InsertDataNoSaleNew.
            new DataAlarmSchedulingService.InsertDataNoSaleNew().execute(result);
        }
    }


    /**
     * Marks no-sale rows from the code 5 reply, then advances the queue.
     */
    private class InsertDataNoSaleNew extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute(){

        }

        @Override
        protected Void doInBackground(String... urls) {
                ArrayList<String> listTransactionid = new ArrayList<String>();

            try {
                // There is no errorcode check. An empty or non-JSON reply throws and leaves the
                // list empty.
                JSONObject jsonResult =  new JSONObject(urls[0]);
                if (jsonResult.has("transid")) {
                    JSONArray dataArray = jsonResult.getJSONArray("transid");
                    for (int i = 0; i < dataArray.length(); i++) {
                        listTransactionid.add(
                                jsonResult.getJSONArray("transid").get(i).toString()
                        );
                    }
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "C53");
                e.printStackTrace();
            }

            // Reset on every run, so noSaleIdCount reflects only the ids in this reply.
            noSaleIdCount=0;
            if(listTransactionid.size()>0) {
                DatabaseHelper dbOpenHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
                SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
                for (int i = 0; i < listTransactionid.size(); i++) {
                    try {
                        // The update resource ends just before its placeholder, so "?" is appended
                        // and each id is bound to it.
                        db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_nosale2)
                                +"?", new Object[]{listTransactionid.get(i).toString()});
                        noSaleIdCount++ ;
                    } catch (SQLException e3) {
                        AppController.getInstance().trackException(e3, "A16");
                        e3.printStackTrace();
                    }
                }
                db.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }
    }
    /**
     * Action code 6. It posts the shop-list rows, and InsertDataLNew marks the acknowledged ids.
     */
    private class HttpAsyncTaskLNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            String strRespond = "";
            if(dataArrayR.length()>0 ) {
                GetSessionData gsd = new GetSessionData();
                String strReturn =gsd.getstrlogin(
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                        commonUtils.getToken(3),
                        session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                        session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                MyCrypto myCrypto = new MyCrypto(DataAlarmSchedulingService.this);
                try {
                    strReturn  =MyCrypto.bytesToHex(myCrypto.encrypt(strReturn));
                }catch(Exception ex){
                    ex.printStackTrace();
                    AppController.getInstance().trackException(ex, "L5");
                }

                RequestBody formBody = new FormBody.Builder()
                    .add("senddata",strReturn)
                    .add("name",session.getString(getResources().getString(R.string.loginPrefs_username),""))
                    .add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""))
                    .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .add("value",dataArrayR.toString())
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
                    ResponseBody rb = response.body();
                    strRespond = rb.string();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return strRespond;
        }

        @Override
        protected void onPostExecute(String result) {
            // Hands the reply to the marking task, which advances the queue.
            new DataAlarmSchedulingService.InsertDataLNew().execute(result);
        }
    }

    private class InsertDataLNew extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute(){

        }

        @Override
        protected Void doInBackground(String... urls) {
            // Reset so the count reflects only this reply.
            shopListIdCount=0;
            ArrayList<String> listTransactionid = new ArrayList<String>();

            try {
                // Any transid ids are taken without checking errorcode.
                JSONObject jsonResult = new JSONObject(urls[0]);
                if (jsonResult.has("transid")) {
                    JSONArray dataArray = jsonResult.getJSONArray("transid");
                    for (int i = 0; i < dataArray.length(); i++) {
                        listTransactionid.add(
                                jsonResult.getJSONArray("transid").get(i).toString()
                        );
                    }
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "C53");
                e.printStackTrace();
            }

            if(listTransactionid.size()>0) {
                DatabaseHelper dbOpenHelper = new DatabaseHelper(DataAlarmSchedulingService.this);
                SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
                for (int i = 0; i < listTransactionid.size(); i++) {
                    // Same placeholder pattern as the no-sale update: "?" is appended to the
                    // resource text.
                    String str = getResources().getString(R.string.appinfo_send_sql_upd_newdistributor_shop_list1)+"?";
                    try {
                        // shopListIdCount rises before execSQL, so it counts every id tried,
                        // including ones whose update threw. noSaleIdCount counts only updates
                        // that ran without an SQLException.
                        shopListIdCount++ ;
                        db.execSQL(str, new Object[]{listTransactionid.get(i).toString()});
                    } catch (SQLException e2) {
                        AppController.getInstance().trackException(e2, "MD31");
                    }
                }
                db.close();
            }else{
                shopListIdCount=0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }
    }

    /**
     * Action code 7. It posts the system-info rows, and InsertDataSNew marks each acknowledged
     * rownum.
     */
    private class HttpAsyncTaskSNew extends AsyncTask<String, Void, String> {

        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            String strRespond = "";

            if(dataArrayS.length()>0 ) {

                GetSessionData gsd = new GetSessionData();
                String strReturn =gsd.getstrlogin(
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                        commonUtils.getToken(3),
                        session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                        session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                MyCrypto myCrypto = new MyCrypto(DataAlarmSchedulingService.this);
                try {
                    strReturn  =MyCrypto.bytesToHex(myCrypto.encrypt(strReturn));
                }catch(Exception ex){
                    ex.printStackTrace();
                    AppController.getInstance().trackException(ex, "L5");
                }

                RequestBody formBody = new FormBody.Builder()
                    .add("senddata",strReturn)
                    .add("name",session.getString(getResources().getString(R.string.loginPrefs_username),""))
                    .add("emp",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""))
                    .add("token",session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .add("value",dataArrayS.toString())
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
                    ResponseBody rb = response.body();
                    strRespond = rb.string();
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
            return strRespond;
        }



        @Override
        protected void onPostExecute(String result) {
            new DataAlarmSchedulingService.InsertDataSNew().execute(result);

        }
    }

    String sendDataR;


    // Checks that the server answers; on success the sync chain is started.
    private class HttpAsyncTaskOnConnectServerNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();



        @Override
        protected String doInBackground(String... params) {

            // Without a connected active network no request is made, and the result stays "0".
            ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connec.getActiveNetworkInfo();

            String status ="0";
            if ((netInfo != null) && netInfo.isConnected()) {
                RequestBody formBody = new FormBody.Builder()
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .build();
                Request request = new Request.Builder()
                        .addHeader("User-Agent", "OkHttp")
                        .addHeader("Accept", "text/html")
                        .addHeader("Content-type", "text/html;charset=UTF-8")
                        .url(params[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(3, TimeUnit.MINUTES);
                    builder.readTimeout(3, TimeUnit.MINUTES);
                    builder.writeTimeout(3, TimeUnit.MINUTES);
                    client = builder.build();
                    Response response = client.newCall(request).execute();

                    // Only status 200 yields "1". The body is not read, and the response is
                    // closed.
                    if (response.code() == 200) {
                        status ="1";
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }



            return status ;
        }

        @Override
        protected void onPostExecute(String result) {


            // A result that converts above 0 starts the queue. Otherwise connectionFailed ends the
            // wait in onHandleWork without EndedSendData, so the send time and the pending counter
            // stay as they were.
            if (commonUtils.ConvertStringToInteger(result) > 0) {

                hasNewVersion = true;
                // The stored value is the converted result, and the result here is only ever "1"
                // or "0".
                session.putInt(getResources().getString(R.string.session_KEY_IS_lastversion), commonUtils.ConvertStringToInteger(result));
                CallSyncTasck();

            } else {
                connectionFailed =true;
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Action code 1. It posts the achilt documents with the encrypted summary, and
     * InsertDataMoveNew marks the acknowledged ids.
     */
    private class HttpAsyncTaskANew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {
            if (achiltDataArray.length() > 0 && achiltDataArray.length() > 0) {
                RequestBody formBody = new FormBody.Builder()
                        .add("senddata", achiltSendData != null ? achiltSendData : "")
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", achiltDataArray.toString())
                        .build();
                Request request = new Request.Builder()
                        .url(params[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Two-minute limits, shorter than the five minutes used by the other uploads.
                    builder.connectTimeout(2, TimeUnit.MINUTES);
                    builder.readTimeout(2, TimeUnit.MINUTES);
                    builder.writeTimeout(2, TimeUnit.MINUTES);
                    client = builder.build();
                    Response response = client.newCall(request).execute();
                    return response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared so that EndedSendData sees only the ids counted from this reply.
            achiltCount =0;
            new InsertDataMoveNew().execute(result);
        }
    }

    // Marks the records acknowledged by the server as sent.
    private class InsertDataMoveNew extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... params) {
            // Cleared again in the background step before counting.
            achiltCount =0;

            ArrayList<String> transIds =new ArrayList<>();

            if(!params[0].equals("")) {

                try {
                    JSONObject jObj = new JSONObject(params[0]);
                    // "mgs" must be present, otherwise the JSON error skips the marking.
                    commonUtils.ConvertStringToInteger(jObj.getString("mgs"));
                    int errorcode = commonUtils.ConvertStringToInteger(jObj.getString("errorcode"));

                    if(errorcode == 100){
                        if (jObj.has("transid")) {
                            JSONArray jArray = jObj.getJSONArray("transid");
                            for (int i = 0; i < jArray.length(); i++) {

                                transIds.add( jObj.getJSONArray("transid").get(i).toString());
                            }

                        }
                        SQLiteDatabase database = new DatabaseHelper(DataAlarmSchedulingService.this).getWritableDatabase();
                        for (int i = 0; i < transIds.size(); i++) {
                            try {
                                // Incremented before execSQL, so ids whose update throws are
                                // counted too.
                                achiltCount++;
                                database.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanMoveOrder12), new String[]{transIds.get(i).toString()});
                            } catch (SQLException e) {
                                AppController.getInstance().trackException(e,"MD351");
                            }
                        }
                        database.close();
                    }

                } catch ( JSONException e) {

                    AppController.getInstance().trackException(e,"R53");
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }

        @Override
        protected void onPreExecute() {

        }
    }

    /**
     * Action code 2. It posts the borluulalt documents with cashSaleSendData, and InsertDataBNew
     * marks the acknowledged ids.
     */
    private class HttpAsyncTaskBNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {
            if (borluulaltDataArray.length() > 0) {
                RequestBody formBody = new FormBody.Builder()
                        .add("senddata", cashSaleSendData != null ? cashSaleSendData : "")
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", borluulaltDataArray.toString())
                        .build();
                Request request = new Request.Builder()
                        .url(params[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    client = builder.build();
                    Response response = client.newCall(request).execute();
                    return response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared before the marking task recounts.
            borluulaltCount =0;
            new InsertDataBNew().execute(result);
        }
    }

    private class InsertDataBNew extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... params) {
            ArrayList<String> transIds =new ArrayList<>();

            if(!params[0].equals("")) {

                try {
                    JSONObject jObj = new JSONObject(params[0]);
                    commonUtils.ConvertStringToInteger(jObj.getString("mgs"));
                    int errorcode = commonUtils.ConvertStringToInteger(jObj.getString("errorcode"));

                    if(errorcode == 100){
                        if (jObj.has("transid")) {
                            JSONArray jArray = jObj.getJSONArray("transid");
                            for (int i = 0; i < jArray.length(); i++) {

                                transIds.add( jObj.getJSONArray("transid").get(i).toString());
                            }

                        }
                        // Reset again only when errorcode is 100; otherwise it stays at 0 from
                        // HttpAsyncTaskBNew.
                        borluulaltCount = 0;
                        SQLiteDatabase database = new DatabaseHelper(DataAlarmSchedulingService.this).getWritableDatabase();
                        for (int i = 0; i < transIds.size(); i++) {
                            try {
                                // Counted before execSQL, so failed updates count as well.
                                borluulaltCount++;
                                database.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanCustomerOrder12), new String[]{transIds.get(i).toString()});
                            } catch (SQLException e) {
                                AppController.getInstance().trackException(e,"MD3512");
                            }
                        }
                        database.close();
                    }

                } catch ( JSONException e) {

                    AppController.getInstance().trackException(e,"R532");
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }

        @Override
        protected void onPreExecute() {

        }
    }

    /**
     * Action code 3. It encrypts the butsaalt summary, posts the documents, and hands the reply to
     * InsertDataDNew.
     */
    private class HttpAsyncTaskDNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {
            if (butsaaltDataArray.length() > 0) {

                // The send data is encrypted and hex-encoded before posting.
                MyCrypto encryptDecryptAES = new MyCrypto(DataAlarmSchedulingService.this);
                byte[] encodedBytes = null;
                try {
                    // butsaSendData is encrypted in place. If encryption throws, the earlier value
                    // is sent, or "" when it is null.
                    encodedBytes = encryptDecryptAES.encrypt(butsaSendData);
                    butsaSendData = MyCrypto.bytesToHex(encodedBytes);
                } catch (Exception e) {
                    e.printStackTrace();

                    AppController.getInstance().trackException(e,"L5");
                }


                RequestBody formBody = new FormBody.Builder()
                        .add("senddata", butsaSendData != null ? butsaSendData : "")
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", butsaaltDataArray.toString())
                        .build();
                Request request = new Request.Builder()
                        .url(params[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    client = builder.build();
                    Response response = client.newCall(request).execute();
                    return response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared before the marking task recounts.
            dismissIdCount = 0;
            new InsertDataDNew().execute(result);
        }
    }

    private class InsertDataDNew extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... params) {
            // Reset again in the background step.
            dismissIdCount = 0;
            ArrayList<String> transIds =new ArrayList<>();

            JSONObject jObj = new JSONObject();
            int errorcode;
            try {
                jObj = new JSONObject(params[0]);
                commonUtils.ConvertStringToInteger(jObj.getString("mgs"));
                errorcode = commonUtils.ConvertStringToInteger(jObj.getString("errorcode"));
                // "descr" must exist as well as "mgs" and "errorcode". A missing key throws,
                // errorcode becomes 101, and nothing is marked.
                jObj.getString("descr");

                if(errorcode == 100) {
                    if (jObj.has("transid")) {
                        JSONArray jArray = jObj.getJSONArray("transid");
                        for (int i = 0; i < jArray.length(); i++) {

                            transIds.add( jObj.getJSONArray("transid").get(i).toString());
                        }
                    }
                }

            } catch ( JSONException e) {

                AppController.getInstance().trackException(e,"C53");
                e.printStackTrace();
                errorcode = 101;
            }

            // The database is opened and closed whatever the reply.
            SQLiteDatabase database = new DatabaseHelper(DataAlarmSchedulingService.this).getWritableDatabase();

            if (errorcode == 100) {

                for (int i = 0; i <  transIds.size(); i++) {
                    try {
                        // Counted before execSQL, so failed updates count as well.
                        dismissIdCount++;
                        database.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_DistributorTransDismissOrder12), new String[]{transIds.get(i).toString()});
                    } catch (SQLException e) {
                        AppController.getInstance().trackException(e,"A8");
                    }
                }
            }

            database.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }

        @Override
        protected void onPreExecute() {

        }
    }

    /**
     * Action code 4. It posts the orlogo rows from dataArrayQ, and InsertDataONew marks the
     * acknowledged ids.
     */
    private class HttpAsyncTaskONew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {
            if (dataArrayQ.length() > 0) {
                // fastSaleSendData is set only when the curretnversionurl flag is 1; otherwise ""
                // is sent.
                RequestBody formBody = new FormBody.Builder()
                        .add("senddata", fastSaleSendData != null ? fastSaleSendData : "")
                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                        .add("value", dataArrayQ.toString())
                        .build();
                Request request = new Request.Builder()
                        .url(params[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(formBody)
                        .build();

                try {
                    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    client = builder.build();
                    Response response = client.newCall(request).execute();
                    return response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared before InsertDataONew recounts.
            handInIdCount = 0;
            new InsertDataONew().execute(result);
        }
    }
    private class InsertDataONew extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... params) {

            handInIdCount = 0;
            ArrayList<String> transIds =new ArrayList<>();

            JSONObject jObj = new JSONObject();
            int errorcode;
            try {
                jObj = new JSONObject(params[0]);
                commonUtils.ConvertStringToInteger(jObj.getString("mgs"));
                errorcode = commonUtils.ConvertStringToInteger(jObj.getString("errorcode"));
                // Requires "mgs", "errorcode" and "descr"; a missing one skips the marking with
                // errorcode 101.
                jObj.getString("descr");

                if(errorcode == 100) {
                    if (jObj.has("transid")) {
                        JSONArray jArray = jObj.getJSONArray("transid");
                        for (int i = 0; i < jArray.length(); i++) {

                            transIds.add( jObj.getJSONArray("transid").get(i).toString());
                        }

                    }
                }

            } catch ( JSONException e) {

                AppController.getInstance().trackException(e,"C53");
                e.printStackTrace();
                errorcode = 101;
            }

            // Opened only on success, unlike in InsertDataDNew.
            if (errorcode == 100) {
                SQLiteDatabase database = new DatabaseHelper(DataAlarmSchedulingService.this).getWritableDatabase();
                for (int i = 0; i < transIds.size(); i++) {
                    try {
                        // Counted before each update, including updates that throw.
                        handInIdCount++;
                        database.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributorCustomerHandIn12), new String[]{transIds.get(i).toString()});
                    } catch (SQLException e) {
                        AppController.getInstance().trackException(e,"MD15");
                    }
                }
                database.close();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }

        @Override
        protected void onPreExecute() {

        }
    }

    /**
     * Summaries for the tugeelt and serial uploads. tugeeltSendData is left plain, and
     * serialNumberSendData is encrypted in GetDataSend.
     */
    String tugeeltSendData, serialNumberSendData;
    String recordText;
    JSONArray gpsDataArray, orlogoDataArray, shopListDataArray, systemInfoDataArray;
    JSONArray pollJournalDataArray, tugeeltDataArray, noSaleDataArray, serialNumberDataArray;
    /**
     * Document counts filled by GetDataSend. butsaaltCount, tugeeltCount and serialDocCount also
     * serve as first-row markers in the grouped layouts.
     */
    int orlogoCount = 0;
    int extraDocCount = 0;
    int butsaaltCount = 0;
    int tugeeltCount = 0;
    int serialDocCount = 0;
    int spareCount = 0;
    int reserveCount = 0;

    /**
     * Collects the upload sections on a background thread. Each section runs one query, builds a
     * JSON array, and queues its action code only if that array is non-empty, while codes 8, 9,
     * 13, 15 and 16 are queued regardless. onPostExecute then aliases the arrays and starts the
     * reachability check.
     */
    private class GetDataSend extends AsyncTask<String, Void, Void> {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Void doInBackground(String... arg0) {
                DatabaseHelper db = new DatabaseHelper(DataAlarmSchedulingService.this);
                SQLiteDatabase sqLiteDatabase = db.getReadableDatabase();

                String loginUser = DataAlarmSchedulingService.this.session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_username), "");
                String loginTreasurerCode = DataAlarmSchedulingService.this.session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_treasurer_code), "");

                // The user row is looked up by login name. Column 2 of the last matching row
                // becomes logText, which keeps its earlier value when there is no row.
                Cursor cursor9 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_sel_users), new String[]{loginUser});
                if (cursor9 != null) {
                    if (cursor9.getCount() > 0) {
                        for (cursor9.moveToFirst(); !cursor9.isAfterLast(); cursor9.moveToNext()) {
                            DataAlarmSchedulingService.this.logText = cursor9.getString(2).toString();
                        }
                    }
                    cursor9.close();
                }
                Date today = new Date();
                String gmtMidnightString = new SimpleDateFormat("yyyy-MM-dd").format(today);
                DataAlarmSchedulingService.this.currentDate = new SimpleDateFormat("yyyy-MM-dd").format(today);
                String previousLogText = DataAlarmSchedulingService.this.logText;
                // With column 2 "X" and user "u", logText becomes "X,u," followed by today's date,
                // and its encrypted form is the token placed in most rows.
                DataAlarmSchedulingService.this.logText = DataAlarmSchedulingService.this.logText + "," + loginUser + "," + gmtMidnightString;
                MyCrypto myCrypto = new MyCrypto(DataAlarmSchedulingService.this);

                try {
                    encryptedUserToken = MyCrypto.bytesToHex(myCrypto.encrypt(logText));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This value uses the main-user session key rather than the login name; if
                // encryption throws it becomes "".
                String usersdata = previousLogText + "," + DataAlarmSchedulingService.this.session.getString(DataAlarmSchedulingService.this.getResources()
                        .getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "") + "," + gmtMidnightString;

                try {
                    usersdata = MyCrypto.bytesToHex(myCrypto.encrypt(usersdata));
                } catch (Exception e) {
                    e.printStackTrace();
                    usersdata = "";
                }
                // The same prefix with the login name and the treasurer code, encrypted into
                // encryptedCredentials.
                String creditData = previousLogText + "," + loginUser + "," + loginTreasurerCode;
                try {
                    encryptedCredentials = MyCrypto.bytesToHex(myCrypto.encrypt(creditData));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                gpsDataArray = new JSONArray();
                // GPS rows are collected when the auto-GPS setting equals dtpsa_uguij. A missing
                // setting counts as a match, because that value is also the default.
                if (DataAlarmSchedulingService.this.session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_distributorautoGPSdata),DataAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_uguij)).equals(DataAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_uguij))) {
                    // The group code from the session is bound to treasurer_code, and the window
                    // runs from gpsStartDate to currentTime in ascending create_date order.
                    cursor9 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_gps12222) + " treasurer_code=?"
                            + " and  create_date  BETWEEN ? AND ?  order by create_date asc",
                            new String[]{DataAlarmSchedulingService.this.session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_groupcode), ""),
                                    String.valueOf(gpsStartDate), String.valueOf(DataAlarmSchedulingService.this.currentTime)});
                    String action;
                    if ((cursor9 != null)) {
                        if (cursor9.getCount() > 0) {
                            for (cursor9.moveToFirst(); !cursor9.isAfterLast(); cursor9.moveToNext()) {
                                JSONObject obj = new JSONObject();

                                try {
                                    obj.accumulate("latitude", cursor9.getString(0));
                                    obj.accumulate("longitude", cursor9.getString(1));
                                    obj.accumulate("speed", cursor9.getString(2));
                                    obj.accumulate("create_date", cursor9.getString(3));
                                    // The location method is sent with an "A" prefix.
                                    obj.accumulate("locationmethod", "A" + cursor9.getString(4));
                                    obj.accumulate("distance", cursor9.getString(5));
                                    obj.accumulate("accuracy", cursor9.getString(6));
                                    obj.accumulate("extrainfo", cursor9.getString(7));
                                    obj.accumulate("phonetype", cursor9.getString(8));
                                    obj.accumulate("direction", cursor9.getString(9));
                                    obj.accumulate("baterylevel", cursor9.getString(10));
                                    // Both the IMEI key and its column are looked up by the
                                    // resource name.
                                    obj.accumulate(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_imei), cursor9.getString(cursor9.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_imei))));
                                    obj.accumulate("gpstatus", cursor9.getString(12));
                                    // If column 17 is null or "0", the row's action from column 13
                                    // is sent. Otherwise the action is sent only when column 17
                                    // equals treasurerCode, and "" is sent for any other code.
                                    if (cursor9.getString(17) == null || cursor9.getString(17).equals("0")) {
                                        action = cursor9.getString(13);
                                        obj.accumulate("action", action);
                                    } else {
                                        if (!cursor9.getString(17).equals(DataAlarmSchedulingService.this.treasurerCode)) {
                                            obj.accumulate("action", "");
                                        } else {
                                            action = cursor9.getString(13);
                                            obj.accumulate("action", action);
                                        }
                                    }

                                    // The users value is attached only when the curretnversionurl
                                    // flag is not 1.
                                    if (DataAlarmSchedulingService.this.session.getInt(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) != 1) {
                                        obj.accumulate("users", usersdata);
                                    }
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A1001");
                                    e.printStackTrace();
                                }
                                DataAlarmSchedulingService.this.gpsDataArray.put(obj);
                            }
                        }
                        cursor9.close();
                    }
                }
                // When the auto-GPS setting is missing, this test's default dtpsa_tiim matches
                // too, so the GPS rows collected above are dropped; a stored dtpsa_tiim drops them
                // as well.
                if (DataAlarmSchedulingService.this.session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_distributorautoGPSdata),DataAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_tiim)).equals(DataAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_tiim))) {
                    DataAlarmSchedulingService.this.gpsDataArray = new JSONArray();
                }

                // A distributorGetGpsData setting equal to dtpsa_uguij also clears the GPS rows;
                // its default dtpsa_tiim does not.
                if (DataAlarmSchedulingService.this.session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_distributorGetGpsData),DataAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_tiim)).equals(DataAlarmSchedulingService.this.getResources().getString(R.string.dtpsa_uguij))) {
                    DataAlarmSchedulingService.this.gpsDataArray = new JSONArray();
                }
                // Codes 8 and 9 run first, before any upload.
                DataAlarmSchedulingService.this.actionCodes.add("8");
                DataAlarmSchedulingService.this.actionCodes.add("9");
                // The grouped sections test their own counter against 0 to find the first row, so
                // these resets must come first.
                DataAlarmSchedulingService.this.docCount=0;
                DataAlarmSchedulingService.this.achiltCount=0;
                DataAlarmSchedulingService.this.borluulaltCount=0;
                DataAlarmSchedulingService.this.orlogoCount=0;
                DataAlarmSchedulingService.this.extraDocCount=0;
                DataAlarmSchedulingService.this.butsaaltCount=0;
                DataAlarmSchedulingService.this.recordCount=0;
                DataAlarmSchedulingService.this.spareCount=0;
                DataAlarmSchedulingService.this.reserveCount=0;
                DataAlarmSchedulingService.this.tugeeltCount=0;
                DataAlarmSchedulingService.this.serialDocCount=0;
                DataAlarmSchedulingService.this.lastDocNum="";
                // The three bound values must match the order of the placeholders in the SQL
                // resource: cutoff time, treasurer code, then document date. The nosale,
                // sales, returns, achilt, delivery and serial queries use the same order.
                Cursor cursor0 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_orlogo), new String[]{DataAlarmSchedulingService.this.cutoffTime,loginTreasurerCode,DataAlarmSchedulingService.this.docDate});
                // The summary accumulators are cleared before the orlogo section.
                allDocNums="";allTreasurerCodes="";allDocDates= "";grossTotal= 0;discountTotal= 0;totalQuantity= 0;taxTotal= 0;netTotal= 0;
                GetSessionData sessionData = new GetSessionData();
                orlogoDataArray = new JSONArray();
                if ((cursor0 != null)) {
                    if(cursor0.getCount()>0) {
                        cursor0.moveToFirst();
                        // With the flag at 1, each row becomes one object, orlogoCount counts
                        // rows, and the totals feed an encrypted summary. Otherwise each row
                        // carries the user token, and orlogoCount counts document-number changes.
                        if (DataAlarmSchedulingService.this.session.getInt(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                            for (; !cursor0.isAfterLast(); cursor0.moveToNext()) {
                                JSONObject obj = new JSONObject();

                                try {
                                    obj.accumulate("Doc_num", cursor0.getString(0));
                                    obj.accumulate("Doc_date", cursor0.getString(1));
                                    obj.accumulate("descr", cursor0.getString(2));
                                    obj.accumulate("amount", cursor0.getString(4));
                                    obj.accumulate("send_lat", cursor0.getString(5));
                                    obj.accumulate("send_lan", cursor0.getString(6));
                                    obj.accumulate("sd", cursor0.getString(0));
                                    obj.accumulate("pt", cursor0.getString(9));
                                    obj.accumulate("is_gps", cursor0.getString(10));

                                    // Only grossTotal is summed here, from column 4; the other
                                    // totals stay at 0.
                                    grossTotal = grossTotal + commonUtils.ConvertStringToDouble(cursor0.getString(4));
                                    allDocNums = allDocNums + cursor0.getString(0);
                                    allTreasurerCodes = allTreasurerCodes + cursor0.getString(3);
                                    allDocDates = allDocDates + cursor0.getString(1);
                                    DataAlarmSchedulingService.this.orlogoCount=DataAlarmSchedulingService.this.orlogoCount+1;

                                    // users is "" in this branch, while the other branch sends
                                    // encryptedUserToken.
                                    obj.accumulate("users", "");
                                    obj.accumulate("costumercode", cursor0.getString(3));
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A1003");
                                    e.printStackTrace();
                                }

                                DataAlarmSchedulingService.this.orlogoDataArray.put(obj);
                            }

                            // Summary of this section's documents and totals, encrypted into
                            // fastSaleSendData for the code 4 upload.
                            String sdata = sessionData.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), CommonUtilities.getToken(3), session.
                                    getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_tracklan), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_appid), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_tracktimesetid), ""), session.getString(getResources()
                                    .getString(R.string.loginPrefs_treasurer_code), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_tracklockpremname), ""), allDocNums, commonUtils.SetFormatViewNoComma(grossTotal), allTreasurerCodes,
                                    commonUtils.SetFormatViewNoComma(totalQuantity), commonUtils.SetFormatViewNoComma(discountTotal), allDocDates,
                                    commonUtils.SetFormatViewNoComma(taxTotal), commonUtils.SetFormatViewNoComma(netTotal), session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

                            try {
                                fastSaleSendData = MyCrypto.bytesToHex(myCrypto.encrypt(sdata));
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppController.getInstance().trackException(e, "L5");
                            }
                        } else {
                            for (; !cursor0.isAfterLast(); cursor0.moveToNext()) {
                                JSONObject obj = new JSONObject();

                                try {
                                    obj.accumulate("Doc_date", cursor0.getString(1));
                                    obj.accumulate("Doc_num", cursor0.getString(0));
                                    obj.accumulate("amount", cursor0.getString(4));
                                    // Rows A, A, B raise orlogoCount to 2.
                                    if (!DataAlarmSchedulingService.this.lastDocNum.equals(cursor0.getString(0))) {
                                        DataAlarmSchedulingService.this.orlogoCount=DataAlarmSchedulingService.this.orlogoCount+1;
                                        DataAlarmSchedulingService.this.lastDocNum = cursor0.getString(0);
                                    }
                                    obj.accumulate("costumercode", cursor0.getString(3));
                                    obj.accumulate("send_lat", cursor0.getString(5));
                                    obj.accumulate("send_lan", cursor0.getString(6));
                                    obj.accumulate("users", encryptedUserToken);
                                    obj.accumulate("descr", cursor0.getString(2));
                                    obj.accumulate("sd", cursor0.getString(0));
                                    obj.accumulate("pt", cursor0.getString(9));
                                    obj.accumulate("is_gps", cursor0.getString(10));
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A1003");
                                    e.printStackTrace();
                                }

                                DataAlarmSchedulingService.this.orlogoDataArray.put(obj);
                            }
                        }
                    }
                    cursor0.close();
                }

                // Code 4 joins the queue only when there are orlogo rows.
                if(orlogoDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("4");
                DataAlarmSchedulingService.this.lastDocNum="";
                Cursor cursor6 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_nosale), new String[]{DataAlarmSchedulingService.this.cutoffTime,loginTreasurerCode,DataAlarmSchedulingService.this.docDate});

                noSaleDataArray = new JSONArray();
                if ((cursor6 != null)) {
                    if(cursor6.getCount()>0) {
                        for (cursor6.moveToFirst(); !cursor6.isAfterLast(); cursor6.moveToNext()) {
                            JSONObject obj = new JSONObject();
                            try {
                                // lastDocNum follows the document number, but nothing is counted
                                // from it in this section.
                                if(!DataAlarmSchedulingService.this.lastDocNum.equals(cursor6.getString(4))) {
                                    DataAlarmSchedulingService.this.lastDocNum=cursor6.getString(4);
                                }
                                obj.accumulate("docnum",cursor6.getString(4));
                                obj.accumulate("docdate", cursor6.getString(5));
                                obj.accumulate("treasurer_code", cursor6.getString(6));
                                obj.accumulate("customer_code", cursor6.getString(2));
                                obj.accumulate("notsale_comment_code", cursor6.getString(13));
                                obj.accumulate("descr", cursor6.getString(7));
                                obj.accumulate("send_time", cursor6.getString(8));
                                obj.accumulate("send_lat", cursor6.getString(9));
                                obj.accumulate("send_lan", cursor6.getString(10));
                                obj.accumulate("is_gps", cursor6.getString(12));
                                obj.accumulate("is_card", cursor6.getString(11));
                                obj.accumulate("users", encryptedUserToken);
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "A1004");
                                e.printStackTrace();
                            }
                            DataAlarmSchedulingService.this.noSaleDataArray.put(obj);
                        }
                    }
                    cursor6.close();
                }

                // Code 5 joins the queue only when there are no-sale rows.
                if(noSaleDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("5");

                // Bound in the same cutoff, treasurer, date order as the orlogo query.
                Cursor cursor = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_borluulalt), new String[]{DataAlarmSchedulingService.this.cutoffTime,loginTreasurerCode,DataAlarmSchedulingService.this.docDate});
                DataAlarmSchedulingService.this.lastDocNum="";
                borluulaltDataArray = new JSONArray();
                if(cursor!=null){
                    if(cursor.getCount()>0) {
                        cursor.moveToFirst();
                        DataAlarmSchedulingService.this.lastStockDocNum="";allDocNums="";allTreasurerCodes="";allDocDates= "";
                        grossTotal= 0;discountTotal= 0;totalQuantity= 0;taxTotal= 0;netTotal= 0;
                        // With the flag not at 1, each row is sent as one flat object.
                        if (DataAlarmSchedulingService.this.session.getInt(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) != 1) {
                            for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                                JSONObject obj = new JSONObject();

                                try {
                                    // borluulaltCount counts document-number changes, so rows A,
                                    // A, B give 2.
                                    if(!DataAlarmSchedulingService.this.lastDocNum.equals(cursor.getString(0))) {
                                        DataAlarmSchedulingService.this.lastDocNum=cursor.getString(0);
                                        DataAlarmSchedulingService.this.borluulaltCount=DataAlarmSchedulingService.this.borluulaltCount+1;
                                    }
                                    obj.accumulate("docnum", cursor.getString(0));
                                    obj.accumulate("docdate", cursor.getString(1));
                                    obj.accumulate("descr", cursor.getString(9));
                                    obj.accumulate("code", cursor.getString(4));
                                    obj.accumulate("unit_code", cursor.getString(8));
                                    obj.accumulate("qnty", cursor.getString(5));
                                    obj.accumulate("price", cursor.getString(6));
                                    obj.accumulate("amount", cursor.getString(7));
                                    // The customer-code column is found by name, unlike the
                                    // positional columns around it.
                                    obj.accumulate("costumercode", cursor.getString(cursor.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                            .getString(R.string.custcardinfo_customer_code))));
                                    obj.accumulate("payment_type", cursor.getString(3));
                                    obj.accumulate("send_lat", cursor.getString(10));
                                    obj.accumulate("send_lan", cursor.getString(11));
                                    obj.accumulate("users", encryptedUserToken);
                                    obj.accumulate("sd", cursor.getString(0));
                                    obj.accumulate("sales", cursor.getString(14));
                                    obj.accumulate("hl", cursor.getString(cursor.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                            .getString(R.string.loginPrefs_horgodol))));
                                    obj.accumulate("hlv", cursor.getString(16));
                                    obj.accumulate("giftq", cursor.getString(17));
                                    obj.accumulate("gifta", cursor.getString(18));
                                    obj.accumulate("is_card", cursor.getString(19));
                                    obj.accumulate("is_gps", cursor.getString(20));
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A1005");
                                    e.printStackTrace();
                                }
                                DataAlarmSchedulingService.this.borluulaltDataArray.put(obj);
                            }
                        }
                        else {
                            // Newer protocol: one object per document, its lines collected under "stocks"
                            JSONArray stockArray = new JSONArray();
                            JSONObject docObj = new JSONObject();
                            grossTotal= 0;discountTotal= 0;totalQuantity= 0;taxTotal= 0;netTotal= 0;
                            for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                                JSONObject stockItem = new JSONObject();
                                try {
                                        // borluulaltCount at 0 marks the first row, which relies
                                        // on the reset earlier in this method.
                                        if(DataAlarmSchedulingService.this.borluulaltCount==0) {
                                            docObj.accumulate("users","");
                                            docObj.accumulate("costumercode", cursor.getString(cursor.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code))));
                                            docObj.accumulate("docnum", cursor.getString(0));
                                            docObj.accumulate("docdate", cursor.getString(1));
                                            docObj.accumulate("descr", cursor.getString(9));
                                            docObj.accumulate("payment_type", cursor.getString(3));
                                            docObj.accumulate("send_lat", cursor.getString(10));
                                            docObj.accumulate("send_lan", cursor.getString(11));
                                            docObj.accumulate("sd", cursor.getString(0));
                                            docObj.accumulate("is_card", cursor.getString(19));
                                            docObj.accumulate("is_gps", cursor.getString(20));
                                            docObj.accumulate("loandate", cursor.getString(21));
                                            // Storing the first row's number here makes the change
                                            // test below find no change on that row.
                                            DataAlarmSchedulingService.this.lastStockDocNum=cursor.getString(0);
                                            allDocNums=allDocNums+cursor.getString(0);
                                            allTreasurerCodes=allTreasurerCodes+cursor.getString(cursor.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code)));
                                            allDocDates= allDocDates + cursor.getString(1);
                                            DataAlarmSchedulingService.this.borluulaltCount=DataAlarmSchedulingService.this.borluulaltCount+1;
                                        }
                                        // A new number closes the current document with its lines
                                        // and opens the next. Rows A, A, B put A with two lines
                                        // during the loop, and B with one line after it.
                                        if(!cursor.getString(0).equals(DataAlarmSchedulingService.this.lastStockDocNum)) {
                                            DataAlarmSchedulingService.this.lastStockDocNum=cursor.getString(0);
                                            DataAlarmSchedulingService.this.borluulaltCount=DataAlarmSchedulingService.this.borluulaltCount+1;
                                            docObj.accumulate("stocks",stockArray);
                                            DataAlarmSchedulingService.this.borluulaltDataArray.put(docObj);
                                            stockArray = new JSONArray();
                                            allDocNums=allDocNums+cursor.getString(0);
                                            allTreasurerCodes=allTreasurerCodes+cursor.getString(cursor.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code)));
                                            allDocDates= allDocDates + cursor.getString(1);

                                            docObj = new JSONObject();
                                            docObj.accumulate("users","");
                                            docObj.accumulate("costumercode", cursor.getString(cursor.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code))));
                                            docObj.accumulate("docnum", cursor.getString(0));
                                            docObj.accumulate("docdate", cursor.getString(1));
                                            docObj.accumulate("descr", cursor.getString(9));
                                            docObj.accumulate("payment_type", cursor.getString(3));
                                            docObj.accumulate("send_lat", cursor.getString(10));
                                            docObj.accumulate("send_lan", cursor.getString(11));
                                            docObj.accumulate("sd", cursor.getString(0));
                                            docObj.accumulate("is_card", cursor.getString(19));
                                            docObj.accumulate("is_gps", cursor.getString(20));
                                            docObj.accumulate("loandate", cursor.getString(21));
                                        }

                                    stockItem.accumulate("code", cursor.getString(4));
                                    stockItem.accumulate("unit_code", cursor.getString(8));
                                    stockItem.accumulate("qnty", cursor.getString(5));
                                    // price, amount and sales are rounded to whole numbers as
                                    // text, so "12.6" becomes "13"; qnty is sent as stored.
                                    stockItem.accumulate("price", String.format("%.0f",commonUtils.ConvertStringToDouble(cursor.getString(6))));
                                    stockItem.accumulate("amount", String.format("%.0f",commonUtils.ConvertStringToDouble(cursor.getString(7))));
                                    stockItem.accumulate("sales", String.format("%.0f",commonUtils.ConvertStringToDouble(cursor.getString(14))));
                                    stockItem.accumulate("hl", cursor.getString(cursor.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                            .getString(R.string.loginPrefs_horgodol))));
                                    stockItem.accumulate("hlv", cursor.getString(16));
                                    stockItem.accumulate("giftq", cursor.getString(17));
                                    stockItem.accumulate("gifta", cursor.getString(18));
                                    // grossTotal sums column 7, discountTotal column 6 (the price
                                    // column), totalQuantity column 5, taxTotal column 18 and
                                    // netTotal column 17.
                                    grossTotal = grossTotal + commonUtils.ConvertStringToDouble(cursor.getString(7));
                                    discountTotal = discountTotal + commonUtils.ConvertStringToDouble(cursor.getString(6));
                                    totalQuantity = totalQuantity+ commonUtils.ConvertStringToDouble(cursor.getString(5));
                                    taxTotal += commonUtils.ConvertStringToDouble(cursor.getString(18));
                                    netTotal += commonUtils.ConvertStringToDouble(cursor.getString(17));
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A10071");
                                    e.printStackTrace();
                                }
                                stockArray.put(stockItem);
                            }

                            try {
                                // No later row closes the last document, so it is closed here; the
                                // getCount check above means there is at least one row.
                                docObj.accumulate("stocks",stockArray);
                                DataAlarmSchedulingService.this.borluulaltDataArray.put(docObj);
                                stockArray = new JSONArray();
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "MD331");
                                e.printStackTrace();
                            }

                            // The summary is built from this section's totals and then encrypted
                            // into cashSaleSendData.
                            GetSessionData y2 = DataAlarmSchedulingService.this.sessionDataHelper;
                            cashSaleSendData = y2.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),CommonUtilities.getToken(3),
                            session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
                            session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
                            session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
                            session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
                            session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
                            allDocNums,commonUtils.SetFormatViewNoComma(grossTotal),allTreasurerCodes,commonUtils.SetFormatViewNoComma(totalQuantity),commonUtils.SetFormatViewNoComma(discountTotal),
                            allDocDates,commonUtils.SetFormatViewNoComma(taxTotal),commonUtils.SetFormatViewNoComma(netTotal),session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                            try {
                                cashSaleSendData = MyCrypto.bytesToHex(myCrypto.encrypt(cashSaleSendData));
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppController.getInstance().trackException(e, "L5");
                            }

                        }
                    }

                    cursor.close();
                }
                // Code 2 joins the queue only when there are borluulalt rows.
                if(borluulaltDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("2");

                Cursor cursor8 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_butsaalt), new String[]{DataAlarmSchedulingService.this.cutoffTime,loginTreasurerCode,DataAlarmSchedulingService.this.docDate});
                butsaaltDataArray = new JSONArray();
                JSONArray butsaaltStockArray = new JSONArray();
                JSONObject butsaaltDocObj = new JSONObject();
                DataAlarmSchedulingService.this.lastDocNum="";
                grossTotal= 0;discountTotal= 0;totalQuantity= 0;taxTotal= 0;netTotal= 0;
                // butsaaltCount is cleared here as well because the first-row test below reads it.
                allDocNums="";allTreasurerCodes="";allDocDates= "";butsaaltCount=0;

                if(cursor8!=null){
                    if(cursor8.getCount()>0) {
                        cursor8.moveToFirst();
                        if (DataAlarmSchedulingService.this.session.getInt(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) != 1) {
                            for ( ; !cursor8.isAfterLast(); cursor8.moveToNext()) {
                                JSONObject obj = new JSONObject();

                                try {
                                    if(!DataAlarmSchedulingService.this.lastDocNum.equals(cursor8.getString(0))) {
                                        DataAlarmSchedulingService.this.butsaaltCount=DataAlarmSchedulingService.this.butsaaltCount+1;
                                        DataAlarmSchedulingService.this.lastDocNum=cursor8.getString(0);
                                    }

                                    obj.accumulate("docnum", cursor8.getString(0));
                                    obj.accumulate("docdate", cursor8.getString(1));
                                    obj.accumulate("descr", cursor8.getString(9));
                                    obj.accumulate("code", cursor8.getString(4));
                                    obj.accumulate("unit_code", cursor8.getString(8));
                                    obj.accumulate("qnty", cursor8.getString(5));
                                    obj.accumulate("price", cursor8.getString(6));
                                    obj.accumulate("amount", cursor8.getString(7));
                                    obj.accumulate("costumercode", cursor8.getString(cursor8.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                            .getString(R.string.custcardinfo_customer_code))));
                                    obj.accumulate("payment_type", cursor8.getString(3));
                                    obj.accumulate("send_lat", cursor8.getString(10));
                                    obj.accumulate("send_lan", cursor8.getString(11));
                                    obj.accumulate("users", encryptedUserToken);
                                    obj.accumulate("sd", cursor8.getString(0));
                                    obj.accumulate("cm", cursor8.getString(14));
                                    obj.accumulate("is_gps", cursor8.getString(15));
                                    obj.accumulate("is_card", cursor8.getString(16));
                                    obj.accumulate("to_stock", cursor8.getString(18));
                                    // merchant_dismiss_docnum takes the first comma-separated part
                                    // of column 17, so "D1,D2" gives "D1". An empty value or the
                                    // text "null" is sent unchanged.
                                    String combinedTreasurerCodes = cursor8.getString(17);

                                    if (!cursor8.getString(17).equals("") && !cursor8.getString(17).equals("null")) {
                                        String[] splittedArray1 = cursor8.getString(17).split("\\,");
                                        if (splittedArray1.length >= 1) {combinedTreasurerCodes = splittedArray1[0];}
                                    }

                                    obj.accumulate("merchant_dismiss_docnum", combinedTreasurerCodes);
                                    } catch (JSONException e) {
                                        AppController.getInstance().trackException(e, "A1006");
                                        e.printStackTrace();
                                    }
                                    DataAlarmSchedulingService.this.butsaaltDataArray.put(obj);
                            }
                        }else {
                                for ( ; !cursor8.isAfterLast(); cursor8.moveToNext()) {
                                    JSONObject stockItem = new JSONObject();
                                    try {
                                        // First row of the grouped layout, marked by butsaaltCount
                                        // at 0.
                                        if(DataAlarmSchedulingService.this.butsaaltCount==0) {
                                            butsaaltDocObj.accumulate("docnum", cursor8.getString(0));
                                            butsaaltDocObj.accumulate("docdate", cursor8.getString(1));
                                            butsaaltDocObj.accumulate("descr", cursor8.getString(9));
                                            butsaaltDocObj.accumulate("costumercode", cursor8.getString(cursor8.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code))));
                                            butsaaltDocObj.accumulate("payment_type", cursor8.getString(3));
                                            butsaaltDocObj.accumulate("send_lat", cursor8.getString(10));
                                            butsaaltDocObj.accumulate("send_lan", cursor8.getString(11));
                                            butsaaltDocObj.accumulate("sd", cursor8.getString(0));
                                            butsaaltDocObj.accumulate("cm", cursor8.getString(14));
                                            butsaaltDocObj.accumulate("is_gps", cursor8.getString(15));
                                            butsaaltDocObj.accumulate("is_card", cursor8.getString(16));
                                            butsaaltDocObj.accumulate("to_stock", cursor8.getString(18));
                                            String combinedTreasurerCodes1 = cursor8.getString(17);

                                            if (!cursor8.getString(17).equals("") && !cursor8.getString(17).equals("null")) {
                                                String[] splittedArray = cursor8.getString(17).split("\\,");
                                                if (splittedArray.length >= 1) {combinedTreasurerCodes1 = splittedArray[0];}
                                            }

                                            butsaaltDocObj.accumulate("merchant_dismiss_docnum", combinedTreasurerCodes1);

                                            DataAlarmSchedulingService.this.butsaaltCount=DataAlarmSchedulingService.this.butsaaltCount+1;
                                            DataAlarmSchedulingService.this.lastDocNum=cursor8.getString(0);
                                            allDocNums=allDocNums+cursor8.getString(0);
                                            allTreasurerCodes=allTreasurerCodes+cursor8.getString(cursor8.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code)));
                                            allDocDates = allDocDates + cursor8.getString(1);
                                        }
                                        // A new number closes the current document and opens the
                                        // next, as in the borluulalt section.
                                        if(!cursor8.getString(0).equals(DataAlarmSchedulingService.this.lastDocNum)) {
                                            butsaaltDocObj.accumulate("stocks",butsaaltStockArray);
                                            DataAlarmSchedulingService.this.butsaaltDataArray.put(butsaaltDocObj);
                                            butsaaltStockArray = new JSONArray();
                                            DataAlarmSchedulingService.this.butsaaltCount=DataAlarmSchedulingService.this.butsaaltCount+1;
                                            DataAlarmSchedulingService.this.lastDocNum=cursor8.getString(0);
                                            allDocNums=allDocNums+cursor8.getString(0);
                                            allTreasurerCodes=allTreasurerCodes+cursor8.getString(cursor8.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code)));
                                            allDocDates= allDocDates+ cursor8.getString(1);

                                            butsaaltDocObj = new JSONObject();
                                            butsaaltDocObj.accumulate("docnum", cursor8.getString(0));
                                            butsaaltDocObj.accumulate("docdate", cursor8.getString(1));
                                            butsaaltDocObj.accumulate("descr", cursor8.getString(9));
                                            butsaaltDocObj.accumulate("costumercode", cursor8.getString(cursor8.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code))));
                                            butsaaltDocObj.accumulate("payment_type", cursor8.getString(3));
                                            butsaaltDocObj.accumulate("send_lat", cursor8.getString(10));
                                            butsaaltDocObj.accumulate("send_lan", cursor8.getString(11));
                                            butsaaltDocObj.accumulate("sd", cursor8.getString(0));
                                            butsaaltDocObj.accumulate("cm", cursor8.getString(14));
                                            butsaaltDocObj.accumulate("is_gps", cursor8.getString(15));
                                            butsaaltDocObj.accumulate("is_card", cursor8.getString(16));
                                            butsaaltDocObj.accumulate("to_stock", cursor8.getString(18));
                                            String combinedTreasurerCodes1 = cursor8.getString(17);
                                            if (!cursor8.getString(17).equals("") && !cursor8.getString(17).equals("null")) {
                                                String[] splittedArray = cursor8.getString(17).split("\\,");
                                                if (splittedArray.length >= 1) {combinedTreasurerCodes1 = splittedArray[0];}
                                            }
                                            butsaaltDocObj.accumulate("merchant_dismiss_docnum", combinedTreasurerCodes1);
                                        }

                                            // The money totals come from columns 7 and 6 and the
                                            // quantity from column 5; tax and net stay at 0.
                                            grossTotal = grossTotal + commonUtils.ConvertStringToDouble(cursor8.getString(7));
                                            discountTotal = discountTotal + commonUtils.ConvertStringToDouble(cursor8.getString(6));
                                            totalQuantity = totalQuantity+ commonUtils.ConvertStringToDouble(cursor8.getString(5));
                                            taxTotal += 0.00;
                                            netTotal += 0.00;

                                            stockItem.accumulate("code", cursor8.getString(4));
                                            stockItem.accumulate("unit_code", cursor8.getString(8));
                                            stockItem.accumulate("qnty", cursor8.getString(5));
                                            stockItem.accumulate("price", String.format("%.0f",commonUtils.ConvertStringToDouble(cursor8.getString(6))));
                                            stockItem.accumulate("amount", String.format("%.0f",commonUtils.ConvertStringToDouble(cursor8.getString(7))));
                                    } catch (JSONException e) {
                                        AppController.getInstance().trackException(e, "A1006");
                                        e.printStackTrace();
                                    }
                                    butsaaltStockArray.put(stockItem);
                                }
                                try {
                                    butsaaltDocObj.accumulate("stocks",butsaaltStockArray);
                                    DataAlarmSchedulingService.this.butsaaltDataArray.put(butsaaltDocObj);
                                    butsaaltStockArray = new JSONArray();
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "MD331");
                                    e.printStackTrace();
                                }

                                // butsaSendData is stored plain here; HttpAsyncTaskDNew encrypts
                                // it before posting.
                                GetSessionData y2 = DataAlarmSchedulingService.this.sessionDataHelper;
                               butsaSendData = y2.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),CommonUtilities.getToken(3),
                                        session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
                                        session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
                                        session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""),session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
                                        session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
                                        session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
                                      allDocNums,commonUtils.SetFormatViewNoComma(grossTotal),allTreasurerCodes,commonUtils.SetFormatViewNoComma(totalQuantity),commonUtils.SetFormatViewNoComma(discountTotal),allDocDates,
                                       commonUtils.SetFormatViewNoComma(taxTotal),commonUtils.SetFormatViewNoComma(netTotal),session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                        }
                    }
                    cursor8.close();
                }
                // Code 3 joins the queue only when there are butsaalt rows.
                if(butsaaltDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("3");

                DataAlarmSchedulingService.this.lastDocNum="";
                // The achilt query uses different column positions from the borluulalt one: descr
                // is column 2, code column 3 and unit_code column 4.
                Cursor cursor1 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_achilt), new String[]{DataAlarmSchedulingService.this.cutoffTime,loginTreasurerCode,DataAlarmSchedulingService.this.docDate});
                achiltDataArray = new JSONArray();
                DataAlarmSchedulingService.this.lastStockDocNum="";allDocNums="";allTreasurerCodes="";allDocDates= "";
                grossTotal= 0;discountTotal= 0;totalQuantity= 0;taxTotal= 0;netTotal= 0;
                if ((cursor1 != null)) {
                    if(cursor1.getCount()>0) {
                        cursor1.moveToFirst();
                        if (DataAlarmSchedulingService.this.session.getInt(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) != 1) {
                            for ( ; !cursor1.isAfterLast(); cursor1.moveToNext()) {
                                JSONObject obj = new JSONObject();

                                try {
                                        if(!DataAlarmSchedulingService.this.lastDocNum.equals(cursor1.getString(0))) {
                                            DataAlarmSchedulingService.this.achiltCount=DataAlarmSchedulingService.this.achiltCount+1;
                                            DataAlarmSchedulingService.this.lastDocNum=cursor1.getString(0);
                                        }
                                        obj.accumulate("docnum", cursor1.getString(0));
                                        obj.accumulate("docdate", cursor1.getString(1));
                                        obj.accumulate("descr", cursor1.getString(2));
                                        obj.accumulate("code", cursor1.getString(3));
                                        obj.accumulate("unit_code", cursor1.getString(4));
                                        obj.accumulate("qnty", cursor1.getString(5));
                                        obj.accumulate("price", cursor1.getString(6));
                                        obj.accumulate("amount", cursor1.getString(7));
                                        obj.accumulate("costumercode", cursor1.getString(cursor1.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                .getString(R.string.custcardinfo_customer_code))));
                                        obj.accumulate("users", encryptedUserToken);
                                        obj.accumulate("send_lat", cursor1.getString(9));
                                        obj.accumulate("send_lan", cursor1.getString(10));
                                        obj.accumulate("sd", cursor1.getString(0));
                                        obj.accumulate("pt", cursor1.getString(13));
                                        obj.accumulate("dc", cursor1.getString(14));
                                        obj.accumulate("giftq", cursor1.getString(15));
                                        obj.accumulate("gifta", cursor1.getString(16));
                                        obj.accumulate("is_card", cursor1.getString(17));
                                        obj.accumulate("is_gps", cursor1.getString(18));
                                        obj.accumulate("hl", cursor1.getString(19));
                                        obj.accumulate("hv", cursor1.getString(20));
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A1007");
                                    e.printStackTrace();
                                }
                                DataAlarmSchedulingService.this.achiltDataArray.put(obj);
                            }
                        }else {
                            JSONArray achiltStockArray = new JSONArray();
                            JSONObject achiltDocObj = new JSONObject();
                            for ( ; !cursor1.isAfterLast(); cursor1.moveToNext()) {
                                JSONObject stockItem = new JSONObject();
                                try {
                                        // achiltCount at 0 marks the first row, which relies on
                                        // the reset earlier in this method.
                                        if(DataAlarmSchedulingService.this.achiltCount==0) {
                                            achiltDocObj.accumulate("costumercode", cursor1.getString(cursor1.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code))));
                                            achiltDocObj.accumulate("docnum", cursor1.getString(0));
                                            achiltDocObj.accumulate("docdate", cursor1.getString(1));
                                            achiltDocObj.accumulate("descr", cursor1.getString(2));
                                            achiltDocObj.accumulate("send_lat", cursor1.getString(9));
                                            achiltDocObj.accumulate("send_lan", cursor1.getString(10));
                                            achiltDocObj.accumulate("sd", cursor1.getString(0));
                                            achiltDocObj.accumulate("pt", cursor1.getString(13));
                                            achiltDocObj.accumulate("dc", cursor1.getString(14));
                                            achiltDocObj.accumulate("is_card", cursor1.getString(17));
                                            achiltDocObj.accumulate("is_gps", cursor1.getString(18));
                                            achiltDocObj.accumulate("loandate", cursor1.getString(21));
                                            DataAlarmSchedulingService.this.lastStockDocNum=cursor1.getString(0);
                                            allDocNums=allDocNums+cursor1.getString(0);
                                            allTreasurerCodes=allTreasurerCodes+cursor1.getString(cursor1.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code)));
                                            allDocDates= allDocDates+ cursor1.getString(1);
                                            DataAlarmSchedulingService.this.achiltCount=DataAlarmSchedulingService.this.achiltCount+1;
                                        }
                                        if(!cursor1.getString(0).equals(DataAlarmSchedulingService.this.lastStockDocNum)) {
                                                DataAlarmSchedulingService.this.lastStockDocNum=cursor1.getString(0);
                                                DataAlarmSchedulingService.this.achiltCount=DataAlarmSchedulingService.this.achiltCount+1;
                                                achiltDocObj.accumulate("stocks",achiltStockArray);
                                                DataAlarmSchedulingService.this.achiltDataArray.put(achiltDocObj);
                                                achiltStockArray = new JSONArray();
                                                allDocNums=allDocNums+cursor1.getString(0);
                                                allTreasurerCodes=allTreasurerCodes+cursor1.getString(cursor1.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                        .getString(R.string.custcardinfo_customer_code)));
                                                allDocDates= allDocDates + cursor1.getString(1);

                                            achiltDocObj = new JSONObject();
                                            achiltDocObj.accumulate("costumercode", cursor1.getString(cursor1.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code))));
                                            achiltDocObj.accumulate("docnum", cursor1.getString(0));
                                            achiltDocObj.accumulate("docdate", cursor1.getString(1));
                                            achiltDocObj.accumulate("descr", cursor1.getString(2));
                                            achiltDocObj.accumulate("send_lat", cursor1.getString(9));
                                            achiltDocObj.accumulate("send_lan", cursor1.getString(10));
                                            achiltDocObj.accumulate("sd", cursor1.getString(0));
                                            achiltDocObj.accumulate("pt", cursor1.getString(13));
                                            achiltDocObj.accumulate("dc", cursor1.getString(14));
                                            achiltDocObj.accumulate("is_card", cursor1.getString(17));
                                            achiltDocObj.accumulate("is_gps", cursor1.getString(18));
                                            achiltDocObj.accumulate("loandate", cursor1.getString(21));
                                        }
                                        stockItem.accumulate("code", cursor1.getString(3));
                                        stockItem.accumulate("unit_code", cursor1.getString(4));
                                        stockItem.accumulate("qnty", cursor1.getString(5));
                                        stockItem.accumulate("price", cursor1.getString(6));
                                        stockItem.accumulate("amount", cursor1.getString(7));
                                        stockItem.accumulate("giftq", cursor1.getString(15));
                                        stockItem.accumulate("gifta", cursor1.getString(16));
                                        stockItem.accumulate("hl", cursor1.getString(19));
                                        stockItem.accumulate("hv", cursor1.getString(20));

                                        // taxTotal sums column 16 and netTotal column 15, the same
                                        // columns sent as gifta and giftq.
                                        grossTotal = grossTotal + commonUtils.ConvertStringToDouble(cursor1.getString(7));
                                        discountTotal = discountTotal +commonUtils.ConvertStringToDouble(cursor1.getString(6));
                                        totalQuantity = totalQuantity+ commonUtils.ConvertStringToDouble(cursor1.getString(5));
                                        taxTotal += commonUtils.ConvertStringToDouble(cursor1.getString(16));
                                        netTotal += commonUtils.ConvertStringToDouble(cursor1.getString(15));

                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A10071");
                                    e.printStackTrace();
                                }
                                achiltStockArray.put(stockItem);
                            }

                            try {
                                achiltDocObj.accumulate("stocks",achiltStockArray);
                                DataAlarmSchedulingService.this.achiltDataArray.put(achiltDocObj);
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "MD33");
                                e.printStackTrace();
                            }
                            GetSessionData y2 = DataAlarmSchedulingService.this.sessionDataHelper;
                            // achiltSendData is built here and then encrypted for the code 1
                            // upload.
                            achiltSendData = y2.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),CommonUtilities.getToken(3),
                            session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),""),
                            session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),""),
                            session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),""),session.getString(getResources().getString(R.string.session_KEY_IS_appid),""),
                            session.getString(getResources().getString(R.string.session_KEY_IS_sessionid),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
                            session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
                           allDocNums,commonUtils.SetFormatViewNoComma(grossTotal),allTreasurerCodes,commonUtils.SetFormatViewNoComma(totalQuantity),commonUtils.SetFormatViewNoComma(discountTotal),allDocDates,
                           commonUtils.SetFormatViewNoComma(taxTotal),commonUtils.SetFormatViewNoComma(netTotal),session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

                            try {
                                achiltSendData = MyCrypto.bytesToHex(myCrypto.encrypt(achiltSendData));
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppController.getInstance().trackException(e, "L5");
                            }
                        }
                    }
                    cursor1.close();
                }

                // Code 1 joins the queue only when there are achilt rows.
                if(achiltDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("1");

                // The shop-list query takes no bound values.
                Cursor cursor2 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_shop_list), null);
                DataAlarmSchedulingService.this.shopListDataArray = new JSONArray();DataAlarmSchedulingService.this.lastDocNum="";
                if ((cursor2 != null)) {
                    if(cursor2.getCount()>0) {
                        for ( cursor2.moveToFirst(); !cursor2.isAfterLast(); cursor2.moveToNext()) {
                            JSONObject obj = new JSONObject();

                            try {
                                // users holds the plain login name here, not the encrypted token.
                                obj.accumulate("users",session.getString(getResources().getString(R.string.loginPrefs_username), ""));
                                obj.accumulate("lat", cursor2.getString(2));
                                obj.accumulate("lan", cursor2.getString(3));
                                obj.accumulate("code", cursor2.getString(0));
                                obj.accumulate("cmaster", cursor2.getString(5));
                                obj.accumulate("create_date", cursor2.getString(4));
                                obj.accumulate("cname", cursor2.getString(1));
                                obj.accumulate(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_name), cursor2.getString(cursor2.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_name))));
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "A1008");
                                e.printStackTrace();
                            }
                            DataAlarmSchedulingService.this.shopListDataArray.put(obj);
                        }
                    }
                    cursor2.close();
                }

                // Code 6 joins the queue only when there are shop-list rows.
                if(shopListDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("6");

                // Bound to the session group code, falling back to the login treasurer code.
                cursor2 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_distributor_systeminfo), new String[]{DataAlarmSchedulingService.this.session.getString(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_groupcode), loginTreasurerCode)});
                DataAlarmSchedulingService.this.systemInfoDataArray = new JSONArray();
                if ((cursor2 != null)) {
                    if(cursor2.getCount()>0) {
                        for ( cursor2.moveToFirst(); !cursor2.isAfterLast(); cursor2.moveToNext()) {
                            JSONObject obj = new JSONObject();
                            try {
                                obj.accumulate("users", encryptedUserToken);
                                obj.accumulate("doc_date", cursor2.getString(0));
                                obj.accumulate("status", cursor2.getString(1));
                                obj.accumulate(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_treasurer_code), cursor2.getString(cursor2.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_treasurer_code))));
                                obj.accumulate("error_code", cursor2.getString(3));
                                // rownum is the value InsertDataSNew later matches against the ids
                                // the server returns.
                                obj.accumulate("rownum", cursor2.getString(5));
                                obj.accumulate("realtime", cursor2.getString(6));
                                obj.accumulate("imeicode", cursor2.getString(7));
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "A1008");
                                e.printStackTrace();
                            }
                            DataAlarmSchedulingService.this.systemInfoDataArray.put(obj);
                        }
                    }
                    cursor2.close();
                }

                // Code 7 joins the queue only when there are system-info rows.
                if(systemInfoDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("7");

                // Poll-journal rows are selected by the login treasurer code alone.
                cursor2 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_poll_journal), new String[]{loginTreasurerCode});
                DataAlarmSchedulingService.this.pollJournalDataArray = new JSONArray();DataAlarmSchedulingService.this.lastDocNum="";
                if ((cursor2 != null)) {
                    if(cursor2.getCount()>0) {
                        for ( cursor2.moveToFirst(); !cursor2.isAfterLast(); cursor2.moveToNext()) {
                            JSONObject obj = new JSONObject();
                            try {
                                if(!DataAlarmSchedulingService.this.lastDocNum.equals(cursor2.getString(cursor2.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.custcardinfo_customer_code))))) {
                                    DataAlarmSchedulingService.this.lastDocNum=cursor2.getString(cursor2.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.custcardinfo_customer_code)));
                                }
                                obj.accumulate("users", encryptedUserToken);
                                obj.accumulate("qid", cursor2.getString(1));
                                obj.accumulate("tc", cursor2.getString(cursor2.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_treasurer_code))));
                                obj.accumulate("dd", cursor2.getString(4));
                                obj.accumulate("cc", cursor2.getString(cursor2.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.custcardinfo_customer_code))));
                                obj.accumulate("pv", cursor2.getString(6));
                                obj.accumulate("qn", cursor2.getString(2));
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "A1009");
                                e.printStackTrace();
                            }
                            DataAlarmSchedulingService.this.pollJournalDataArray.put(obj);
                        }
                    }
                    cursor2.close();
                }

                // Code 10 joins the queue only when there are poll-journal rows.
                if(pollJournalDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("10");
                // tugeeltCount is cleared here for the first-row test below.
                DataAlarmSchedulingService.this.tugeeltCount=0;

                Cursor cursor3 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_tugeelt), new String[]{DataAlarmSchedulingService.this.cutoffTime,loginTreasurerCode,DataAlarmSchedulingService.this.docDate});
                tugeeltDataArray = new JSONArray();DataAlarmSchedulingService.this.lastDocNum="";
                allDocNums="";allTreasurerCodes="";allDocDates= "";
                grossTotal= 0;discountTotal= 0;totalQuantity= 0;taxTotal= 0;netTotal= 0;
                JSONObject dataObj = new JSONObject();
                JSONArray itemArrayObj = new JSONArray();

                if ((cursor3 != null)) {
                    if(cursor3.getCount()>0) {
                        cursor3.moveToFirst();
                        // With the flag at 1, rows are grouped into documents with their lines
                        // under "stocks"; otherwise each row is one flat object.
                        if (DataAlarmSchedulingService.this.session.getInt(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                            for ( ; !cursor3.isAfterLast(); cursor3.moveToNext()) {
                                JSONObject objectitems = new JSONObject();

                                try {
                                    if(DataAlarmSchedulingService.this.tugeeltCount==0) {
                                        DataAlarmSchedulingService.this.lastDocNum=cursor3.getString(1);
                                        dataObj.accumulate("docnum", cursor3.getString(1));
                                        dataObj.accumulate("billnumber", cursor3.getString(2));
                                        dataObj.accumulate("docdate", cursor3.getString(3));
                                        dataObj.accumulate("descr", cursor3.getString(4));
                                        dataObj.accumulate("costumercode", cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                .getString(R.string.custcardinfo_customer_code))));
                                        dataObj.accumulate("send_lat", cursor3.getString(11));
                                        dataObj.accumulate("send_lan", cursor3.getString(12));
                                        dataObj.accumulate("sd", cursor3.getString(1));
                                        dataObj.accumulate("tc", cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_treasurer_code))));
                                        dataObj.accumulate("pt", cursor3.getString(14));
                                        dataObj.accumulate("dt", cursor3.getString(16));
                                        dataObj.accumulate("tcode", cursor3.getString(24));
                                        dataObj.accumulate("is_card", cursor3.getString(36));
                                        dataObj.accumulate("is_gps", cursor3.getString(37));
                                        // ddocdate is added only to the line of the row that opens
                                        // a document, so later lines of the same document lack it.
                                        objectitems.accumulate("ddocdate", cursor3.getString(22));

                                        allDocNums=allDocNums+cursor3.getString(1);
                                        allTreasurerCodes=allTreasurerCodes+cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                .getString(R.string.custcardinfo_customer_code)));
                                        allDocDates= allDocDates + cursor3.getString(3);
                                        DataAlarmSchedulingService.this.lastDocNum=cursor3.getString(1);
                                        DataAlarmSchedulingService.this.tugeeltCount=DataAlarmSchedulingService.this.tugeeltCount+1;
                                    }

                                        if(!DataAlarmSchedulingService.this.lastDocNum.equals(cursor3.getString(1))) {

                                            dataObj.accumulate("stocks", itemArrayObj);
                                            DataAlarmSchedulingService.this.tugeeltDataArray.put(dataObj);
                                            itemArrayObj = new JSONArray();

                                            dataObj = new JSONObject();

                                            DataAlarmSchedulingService.this.lastDocNum=cursor3.getString(1);
                                            dataObj.accumulate("docnum", cursor3.getString(1));
                                            dataObj.accumulate("billnumber", cursor3.getString(2));
                                            dataObj.accumulate("docdate", cursor3.getString(3));
                                            dataObj.accumulate("descr", cursor3.getString(4));
                                            dataObj.accumulate("costumercode", cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code))));
                                            dataObj.accumulate("send_lat", cursor3.getString(11));
                                            dataObj.accumulate("send_lan", cursor3.getString(12));
                                            dataObj.accumulate("sd", cursor3.getString(1));
                                            dataObj.accumulate("tc", cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.loginPrefs_treasurer_code))));
                                            dataObj.accumulate("pt", cursor3.getString(14));
                                            dataObj.accumulate("dt", cursor3.getString(16));
                                            dataObj.accumulate("tcode", cursor3.getString(24));
                                            dataObj.accumulate("is_card", cursor3.getString(36));
                                            dataObj.accumulate("is_gps", cursor3.getString(37));
                                            objectitems.accumulate("ddocdate", cursor3.getString(22));

                                            allDocNums=allDocNums+cursor3.getString(1);
                                            allTreasurerCodes=allTreasurerCodes+cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                                    .getString(R.string.custcardinfo_customer_code)));
                                            allDocDates= allDocDates + cursor3.getString(3);
                                            DataAlarmSchedulingService.this.lastDocNum=cursor3.getString(1);
                                            DataAlarmSchedulingService.this.tugeeltCount=DataAlarmSchedulingService.this.tugeeltCount+1;
                                        }

                                    objectitems.accumulate("code", cursor3.getString(5));
                                    objectitems.accumulate("unit_code", cursor3.getString(6));
                                    objectitems.accumulate("qnty", cursor3.getString(7));
                                    objectitems.accumulate("price", cursor3.getString(8));
                                    objectitems.accumulate("amount", cursor3.getString(9));
                                    objectitems.accumulate("sales", cursor3.getString(15));
                                    // Both the dqnty key and its column are looked up by resource
                                    // name.
                                    objectitems.accumulate(DataAlarmSchedulingService.this.getResources().getString(R.string.appconfig_dqnty), cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources() .getString(R.string.appconfig_dqnty))));
                                    objectitems.accumulate("dunit_code", cursor3.getString(19));
                                    objectitems.accumulate("dprice", cursor3.getString(20));
                                    objectitems.accumulate("damount", cursor3.getString(21));
                                    objectitems.accumulate("hl", cursor3.getString(29));
                                    objectitems.accumulate("hlv", cursor3.getString(30));
                                    objectitems.accumulate("giftq", cursor3.getString(43));
                                    objectitems.accumulate("gifta", cursor3.getString(44));

                                    // grossTotal sums column 21 (damount), discountTotal column 20
                                    // (dprice), totalQuantity the dqnty column, taxTotal column 44
                                    // and netTotal column 43.
                                    grossTotal = grossTotal +commonUtils.ConvertStringToDouble(cursor3.getString(21));
                                    discountTotal = discountTotal +commonUtils.ConvertStringToDouble(cursor3.getString(20));
                                    totalQuantity = totalQuantity+ commonUtils.ConvertStringToDouble(cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.appconfig_dqnty))));
                                    taxTotal = taxTotal + commonUtils.ConvertStringToDouble(cursor3.getString(44));
                                    netTotal =netTotal + commonUtils.ConvertStringToDouble(cursor3.getString(43));

                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A1010");
                                    e.printStackTrace();
                                }
                                itemArrayObj.put(objectitems);
                            }

                            try {
                                dataObj.accumulate("stocks", itemArrayObj);
                                DataAlarmSchedulingService.this.tugeeltDataArray.put(dataObj);
                                itemArrayObj = new JSONArray();
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "MD33");
                                e.printStackTrace();
                            }
                            // tugeeltSendData stays plain here; HttpAsyncTaskTugNew encrypts it
                            // through pendingUrlD.
                            tugeeltSendData = sessionData.getstrsend( session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), CommonUtilities
                                    .getToken(3), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_imeicode), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_tracklan), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_trackversion), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_appid), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_sessionid), ""), session.getString(getResources()
                                    .getString(R.string.session_KEY_IS_tracktimesetid), ""), session.getString(getResources()
                                    .getString(R.string.loginPrefs_treasurer_code), ""), session
                                    .getString(getResources()
                                            .getString(R.string.session_KEY_IS_tracklockpremname), ""), allDocNums, commonUtils.SetFormatViewNoComma(grossTotal), allTreasurerCodes
                                    , commonUtils
                                    .SetFormatViewNoComma(totalQuantity), commonUtils
                                    .SetFormatViewNoComma(discountTotal), allDocDates, commonUtils
                                    .SetFormatViewNoComma(taxTotal), commonUtils
                                    .SetFormatViewNoComma(netTotal),session
                                    .getInt(getResources()
                                            .getString(R.string.session_KEY_IS_curretnversionurl), 0));
                        } else {
                            // In the flat layout tugeeltCount counts document-number changes.
                            for ( ; !cursor3.isAfterLast(); cursor3.moveToNext()) {
                                JSONObject obj = new JSONObject();
                                try {
                                    if(!DataAlarmSchedulingService.this.lastDocNum.equals(cursor3.getString(1))) {
                                        DataAlarmSchedulingService.this.tugeeltCount=DataAlarmSchedulingService.this.tugeeltCount+1;
                                        DataAlarmSchedulingService.this.lastDocNum=cursor3.getString(1);
                                    }
                                    obj.accumulate("docnum", cursor3.getString(1));
                                    obj.accumulate("billnumber", cursor3.getString(2));
                                    obj.accumulate("docdate", cursor3.getString(3));
                                    obj.accumulate("descr", cursor3.getString(4));
                                    obj.accumulate("code", cursor3.getString(5));
                                    obj.accumulate("unit_code", cursor3.getString(6));
                                    obj.accumulate("qnty", cursor3.getString(7));
                                    obj.accumulate("price", cursor3.getString(8));
                                    obj.accumulate("amount", cursor3.getString(9));
                                    obj.accumulate("costumercode", cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                            .getString(R.string.custcardinfo_customer_code))));
                                    obj.accumulate("users", encryptedUserToken);
                                    obj.accumulate("send_lat", cursor3.getString(11));
                                    obj.accumulate("send_lan", cursor3.getString(12));
                                    obj.accumulate("sd", cursor3.getString(1));
                                    obj.accumulate("tc", cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources()
                                            .getString(R.string.loginPrefs_treasurer_code))));
                                    obj.accumulate("pt", cursor3.getString(14));
                                    obj.accumulate("sales", cursor3.getString(15));
                                    obj.accumulate("dt", cursor3.getString(16));
                                    obj.accumulate(DataAlarmSchedulingService.this.getResources().getString(R.string.appconfig_dqnty), cursor3.getString(cursor3.getColumnIndex(DataAlarmSchedulingService.this.getResources().getString(R.string.appconfig_dqnty))));
                                    obj.accumulate("dunit_code", cursor3.getString(19));
                                    obj.accumulate("dprice", cursor3.getString(20));
                                    obj.accumulate("damount", cursor3.getString(21));
                                    obj.accumulate("ddocdate", cursor3.getString(22));
                                    obj.accumulate("tcode", cursor3.getString(24));
                                    obj.accumulate("hl", cursor3.getString(29));
                                    obj.accumulate("hlv", cursor3.getString(30));

                                    obj.accumulate("is_card", cursor3.getString(36));
                                    obj.accumulate("is_gps", cursor3.getString(37));
                                    obj.accumulate("giftq", cursor3.getString(43));
                                    obj.accumulate("gifta", cursor3.getString(44));
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A1010");
                                    e.printStackTrace();
                                }
                                DataAlarmSchedulingService.this.tugeeltDataArray.put(obj);
                            }
                        }
                    }
                    cursor3.close();
                }

                // Code 11 joins the queue only when there are tugeelt rows.
                if(tugeeltDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("11");

                Cursor cursor4 = sqLiteDatabase.rawQuery(DataAlarmSchedulingService.this.getResources().getString(R.string.appinfo_send_sql_invserialnumber), new String[]{cutoffTime,loginTreasurerCode,docDate});
                serialNumberDataArray = new JSONArray();DataAlarmSchedulingService.this.lastDocNum="";DataAlarmSchedulingService.this.serialDocCount=0;
                allDocNums="";allTreasurerCodes="";allDocDates= "";
                JSONObject serialDocObj = new JSONObject();
                JSONArray serialItemArray = new JSONArray();
                grossTotal= 0;discountTotal= 0;totalQuantity= 0;taxTotal= 0;netTotal= 0;

                // A null cursor or an empty result skips the section and leaves the array empty.
                if (cursor4 != null && cursor4.getCount()>0) {
                        cursor4.moveToFirst();
                        if (DataAlarmSchedulingService.this.session.getInt(DataAlarmSchedulingService.this.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
                            for ( ; !cursor4.isAfterLast(); cursor4.moveToNext()) {
                                JSONObject objectitems = new JSONObject();

                                try {
                                    // serialDocCount at 0 marks the first row; it was reset just
                                    // above.
                                    if(DataAlarmSchedulingService.this.serialDocCount==0) {
                                        DataAlarmSchedulingService.this.lastDocNum=cursor4.getString(0);
                                        serialDocObj.accumulate("docnum", cursor4.getString(0));
                                        serialDocObj.accumulate("docdate", cursor4.getString(1));
                                        serialDocObj.accumulate("customer_code", cursor4.getString(2));
                                        serialDocObj.accumulate("descr", cursor4.getString(6));
                                        serialDocObj.accumulate("send_lat", cursor4.getString(7));
                                        serialDocObj.accumulate("send_lan", cursor4.getString(8));
                                        serialDocObj.accumulate("treasurer_code", cursor4.getString(9));
                                        allDocNums=allDocNums+cursor4.getString(0);
                                        allTreasurerCodes=allTreasurerCodes+cursor4.getString(2);
                                        allDocDates= allDocDates + cursor4.getString(1);
                                        DataAlarmSchedulingService.this.serialDocCount=DataAlarmSchedulingService.this.serialDocCount+1;
                                    }
                                    if(!DataAlarmSchedulingService.this.lastDocNum.equals(cursor4.getString(0))) {
                                            serialDocObj.accumulate("stocks",serialItemArray);
                                            DataAlarmSchedulingService.this.serialNumberDataArray.put(serialDocObj);
                                            serialItemArray = new JSONArray();
                                            serialDocObj = new JSONObject();

                                            DataAlarmSchedulingService.this.lastDocNum=cursor4.getString(0);
                                            serialDocObj.accumulate("docnum", cursor4.getString(0));
                                            serialDocObj.accumulate("docdate", cursor4.getString(1));
                                            serialDocObj.accumulate("customer_code", cursor4.getString(2));
                                            serialDocObj.accumulate("descr", cursor4.getString(6));
                                            serialDocObj.accumulate("send_lat", cursor4.getString(7));
                                            serialDocObj.accumulate("send_lan", cursor4.getString(8));
                                            serialDocObj.accumulate("treasurer_code", cursor4.getString(9));
                                            allDocNums=allDocNums+cursor4.getString(0);
                                            allTreasurerCodes=allTreasurerCodes+cursor4.getString(2);
                                            allDocDates= allDocDates + cursor4.getString(1);
                                            DataAlarmSchedulingService.this.serialDocCount=DataAlarmSchedulingService.this.serialDocCount+1;
                                    }
                                    objectitems.accumulate("product_code", cursor4.getString(3));
                                    objectitems.accumulate("qnty", cursor4.getString(4));
                                    objectitems.accumulate("unit_code", cursor4.getString(5));
                                    objectitems.accumulate("serial_number", cursor4.getString(15));
                                    // The money totals are zeroed on every row, so only the summed
                                    // quantity reaches the summary.
                                    grossTotal=0;
                                    discountTotal=0;
                                    totalQuantity= totalQuantity+commonUtils.ConvertStringToDouble(cursor4.getString(4));
                                    taxTotal = 0;
                                    netTotal =0;
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A1011");
                                    e.printStackTrace();
                                }
                                serialItemArray.put(objectitems);
                            }

                            try {
                                serialDocObj.accumulate("stocks", serialItemArray);
                                DataAlarmSchedulingService.this.serialNumberDataArray.put(serialDocObj);
                                serialItemArray = new JSONArray();serialDocObj = new JSONObject();
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "MD33");
                                e.printStackTrace();
                            }

                            // Built and encrypted here, then carried to the code 12 upload as
                            // pendingUrlE.
                            serialNumberSendData = sessionData.getstrsend(session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""), CommonUtilities.getToken(3),
                                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                                  session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),  session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                                 session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),  session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                                 session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),  session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                                  allDocNums,commonUtils.SetFormatViewNoComma(grossTotal),allTreasurerCodes,commonUtils.SetFormatViewNoComma(totalQuantity),commonUtils.SetFormatViewNoComma(discountTotal),allDocDates,
                                commonUtils.SetFormatViewNoComma(taxTotal),commonUtils.SetFormatViewNoComma(netTotal),session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

                            try {
                                serialNumberSendData = MyCrypto.bytesToHex(myCrypto.encrypt(serialNumberSendData));
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppController.getInstance().trackException(e, "L115");
                            }
                        }else {
                            for ( ; !cursor4.isAfterLast(); cursor4.moveToNext()) {
                                JSONObject obj = new JSONObject();
                                try {
                                    if(!DataAlarmSchedulingService.this.lastDocNum.equals(cursor4.getString(0))) {
                                        DataAlarmSchedulingService.this.serialDocCount=DataAlarmSchedulingService.this.serialDocCount+1;
                                        DataAlarmSchedulingService.this.lastDocNum=cursor4.getString(0);
                                    }
                                    obj.accumulate("docnum", cursor4.getString(0));
                                    obj.accumulate("docdate", cursor4.getString(1));
                                    obj.accumulate("customer_code", cursor4.getString(2));
                                    obj.accumulate("product_code", cursor4.getString(3));
                                    obj.accumulate("qnty", cursor4.getString(4));
                                    obj.accumulate("unit_code", cursor4.getString(5));
                                    obj.accumulate("descr", cursor4.getString(6));
                                    obj.accumulate("send_lat", cursor4.getString(7));
                                    obj.accumulate("send_lan", cursor4.getString(8));
                                    obj.accumulate("treasurer_code", cursor4.getString(9));
                                    obj.accumulate("serial_number", cursor4.getString(15));
                                    // The flat layout sends the user token under "token" rather
                                    // than "users".
                                    obj.accumulate("token", encryptedUserToken);
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "A1011");
                                    e.printStackTrace();
                                }
                                DataAlarmSchedulingService.this.serialNumberDataArray.put(obj);
                            }
                        }
                    cursor4.close();
                }
                // The database is closed before the remaining codes are queued.
                sqLiteDatabase.close();

                // Code 12 joins the queue only when there are serial rows.
                if(serialNumberDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("12");

                // Code 13 is queued every time and code 14 only with GPS rows, then 15 and 16;
                // code 16, the last code, ends the run through EndedSendData.
                DataAlarmSchedulingService.this.actionCodes.add("13");
                if(gpsDataArray.length()>0)DataAlarmSchedulingService.this.actionCodes.add("14");
                DataAlarmSchedulingService.this.actionCodes.add("15");
                DataAlarmSchedulingService.this.actionCodes.add("16");
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // This runs on the main thread once collection has finished. The upload URL is the
                // stored base URL followed by a suffix derived from the curretnversionurl flag.
                // The upload tasks read the collected sections under these names.
                dataArrayN = gpsDataArray;
                dataArrayQ = orlogoDataArray;
                dataArrayW = noSaleDataArray;
                dataArrayR = shopListDataArray;
                dataArrayS = systemInfoDataArray;
                dataArrayU = pollJournalDataArray;
                dataArrayV = tugeeltDataArray;
                // pendingUrlD receives the plain tugeelt summary and pendingUrlE the
                // already-encrypted serial summary, as their upload tasks expect.
                pendingUrlD = tugeeltSendData;
                dataArrayX = serialNumberDataArray;
                pendingUrlE = serialNumberSendData;
                // The queue starts only if this reachability check succeeds.
                AsyncTask<String, Void, String> connectServerTaskNew = new HttpAsyncTaskOnConnectServerNew();
                connectServerTaskNew.execute(session
                        .getString(getResources()
                                .getString(R.string.session_KEY_IS_realurl), "") + commonUtils
                        .GetStringData(sessionDataHelper
                                .getappversion(session.getInt(
                                        getResources()
                                                .getString(R.string.session_KEY_IS_curretnversionurl), 0))));
            }
        }

}
