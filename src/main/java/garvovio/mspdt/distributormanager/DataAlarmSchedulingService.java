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

/**
 * Background sync job. It checks the login session, starts GetDataSend, then runs queued action
 * codes in order through CallSyncTasck and finishes in EndedSendData.
 */
public class DataAlarmSchedulingService extends JobIntentService {
    private SessionManager session;

    GetSessionData sessionDataHelper;
    CommonUtilities commonUtils;
    boolean connectionFailed;
    String userName;
    String treasurerCode;
    int actionIndex;
    JSONParser jsonParser;

    ArrayList<String> actionCodes;

    JSONArray dataArrayN, dataArrayQ, dataArrayR, dataArrayS,dataArrayU,dataArrayV,dataArrayW,dataArrayX;
    JSONArray achiltDataArray;
    JSONArray borluulaltDataArray;
    JSONArray butsaaltDataArray;
    int docCount;
    int recordCount;
    int achiltCount;
    int borluulaltCount;
    int countW, countX, countY,countA0,countB0,countC0,countD0;
    String achiltSendData;
    String butsaSendData;
    String fastSaleSendData;
    String cashSaleSendData;
    String borluulaltSendData;
    String lastDocNum;
    String lastStockDocNum;
    String allDocNums;
    String allTreasurerCodes;
    String allDocDates;
    String currentDate;
    String currentTime;
    String distributorCode;
    String gpsStartDate;
    String sendEndTime;
    String docDate;
    String logText;
    String encryptedCredentials, encryptedUserToken;
    String pendingUrl;
    double grossTotal;
    double discountTotal;
    double totalQuantity;
    double taxTotal;
    double netTotal;
    boolean hasNewVersion;

    public DataAlarmSchedulingService() {
        super();
        jsonParser = new JSONParser();
        connectionFailed = false;
        docCount = 0;
        achiltCount = 0;
        borluulaltCount = 0;
        countW = 0;
        countX = 0;
        countY = 0;
        countA0=0;
        countB0=0;
        countC0=0;
        countD0=0;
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
     * Lines are joined without separators, so line breaks in the response are dropped.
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


    static void enqueueSyncWork(Context context, Intent work) {
        // JobIntentService requires the same job id every time work is enqueued for this class.
        enqueueWork(context, DataAlarmSchedulingService.class, 1000, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {

        session = SessionManager.getInstance(getApplicationContext(), getResources().getString(R.string.session_PREF_NAME));
        sessionDataHelper = new GetSessionData();
        commonUtils = new CommonUtilities();
        userName = session.getString(getResources().getString(R.string.loginPrefs_username), "");
        treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        commonUtils.appendLog("onHandleWork", "ttt");
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        Date beforeMinuteDate = new Date(currentTimeMillis - 60000);
        Date afterSecondDate = new Date(currentTimeMillis + 1000);
        distributorCode = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(beforeMinuteDate);

        Date before60MinDate = new Date(currentTimeMillis - 1000*60*60);
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(before60MinDate);
        // The stored send time, formatted to whole seconds.
        gpsStartDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(session.getSendTime()));

        // An exit time in the past, or none stored (default 0), resets the session to a logged-out
        // state before anything is sent.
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

        // Now plus one second, formatted to whole seconds. For example, 10:00:00.750 becomes
        // "10:00:01". EndedSendData parses this back and stores it as the send time.
        sendEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(afterSecondDate);
        // Stays false while sending and is set back to true in EndedSendData.
        session.putBoolean((getResources().getString(R.string.loginPrefs_isnotsendata)), false);
        // Cleared here so that EndedSendData only sees the flag if it was raised during this run.
        session.putBoolean((getResources().getString(R.string.cust_duble_nodisable)), false);
        actionCodes = new ArrayList<String>();
        actionCodes.clear();
        actionIndex = -1;
        Date date = new Date();

        SimpleDateFormat du = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = du.format(date);
        // Falls back to today's date when no current date is stored.
        docDate = session.getString(getResources().getString(R.string.loginPrefs_currentdate), currentDate);

        userName = userName.toString().trim().replaceAll("\\s+", "").replace("", "").replace(",", "");
        int waitCount = 0;
        // Sending starts only for a non-empty user name while logged in. Otherwise
        // connectionFailed is set at once, so the wait loop below exits without polling.
        if (userName.length() > 0 && session.getBoolean(getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false)) {
            new GetDataSend().execute(treasurerCode);
            connectionFailed = false;
        } else {
            connectionFailed = true;

        }


        // wait until sending finishes, at most about 150 seconds
        while (!connectionFailed) {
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

    public void EndedSendData() {

            // Mobile data is switched off only when cust_duble_nodisable is not set.
            if (session.getBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false) && !session.getBoolean((getResources().getString(R.string.cust_duble_nodisable)), false)) {
                session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date newDate = null;

            try {
                newDate = format.parse(sendEndTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long time = newDate.getTime();
            session.putLong(getResources().getString(R.string.session_KEY_IS_send_time), time);

            session.putBoolean((getResources().getString(R.string.issend)), false);
            // Total of all per-type counts sent in this run.
            docCount = achiltCount + borluulaltCount + countW + countX + countY+countC0 + countD0 + countA0 + countB0;

            // Subtracts what was sent from the pending count, floored at 0. For example, 5 pending
            // and 7 sent stores 0.
            int current = session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) - docCount;
            if(current < 0) {
                current = 0;
            }
            session.putInt(getResources().getString(R.string.session_KEY_IS_isData), current);
            // Uses elapsedRealtime, which is time since boot, not wall-clock time. Any reader must
            // compare it against the same clock.
            if(current == 0) {
                session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
            } else {
                // Keeps the previous timestamp by writing back the stored value, or 0 if none was
                // stored.
                session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime),session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime),0));
            }
            session.putBoolean((getResources().getString(R.string.loginPrefs_isnotsendata)), true);

            // When the flag is set, treasurerCode switches to the stored alternate code and the
            // flag is cleared for the next run.
            if (session.getBoolean((getResources().getString(R.string.cust_duble_nodisable)), false)) {
                treasurerCode = session.getString(getResources().getString(R.string.cust_duble_treasurer_code), "");

                session.putBoolean((getResources().getString(R.string.cust_duble_nodisable)), false);

            }

        // Releases the wait loop in onHandleWork.
        connectionFailed = true;
        session.putBoolean((getResources().getString(R.string.issend)), false);
    }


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
            // Chains the next action, so the actions run one after another rather than in
            // parallel.
            CallSyncTasck();
        }
    }


    public void CallSyncTasck() {
        int actionCode;

        // Advances through actionCodes one step per call, starting at index 0 because actionIndex
        // begins at -1. Once the list is used up the code becomes 16, which ends the run. Each
        // entry must parse as an integer, and a code outside 1 to 16 matches no case and starts
        // nothing.
        actionCode = (++actionIndex >= actionCodes.size()) ? 16 : Integer.valueOf(actionCodes.get(actionIndex).toString());

        // This is a JVM-wide property, so it turns off persistent HTTP connections for the whole
        // process, not just these requests.
        System.setProperty("http.keepAlive", "false");
        switch (actionCode) {

            case 1:

                // The URL is the session's realurl followed by a path chosen by the stored version
                // index, which defaults to 0.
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
                // Unlike the other cases, this URL is built from getnewipurl rather than the
                // realurl stored in the session.
                new HttpAsyncTaskOnCheckVersionServer().execute(commonUtils.GetStringData(sessionDataHelper.getnewipurl()) + "/" + commonUtils.GetStringData(sessionDataHelper.getisupdateversioncheck()));

                break;

            case 14:

                new HttpAsyncTaskNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtils.GetStringData(sessionDataHelper.getlocations(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));

                break;
            case 15:

                new HttpAsyncTaskHugtsaanyNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtils.GetStringData(sessionDataHelper.gethugtsany(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));

                break;

            case 16:

                EndedSendData();
                break;

        }


    }

}
