/*
 * Runs on each alarm broadcast, which GpsTrackerBootReceiver schedules to repeat. First it
 * enforces session expiry: once the stored exit time has passed, it clears the logged-in state and
 * the GPS and action caches. For a logged-in user with no send already flagged, it writes one
 * system log each for a pending reboot flag and a pending force-stop flag, then clears those
 * flags. If the device is online, it marks a send as started and launches the background data
 * sender, using the form that suits the Android version. When the stored flag
 * distributorGPSUseLoginExitSend is "1", an AsyncTask posts an encrypted payload to the real URL
 * plus a native path. Any non-null response then resets the flag and logs the user out.
 */
package garvovio.mspdt.distributormanager;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GpsTrackerAlarmReceiver extends BroadcastReceiver {
    /**
     * GpsTrackerBootReceiver sets this action on both intents it builds. Because the action,
     * component and request code match, its cancel call finds the same PendingIntent it then
     * registers.
     */
    public static final String ACTION_ALARM_RECEIVER = "ACTION_ALARM_RECEIVER_DMANAGER";
    public static final String TAG = "DMG";
    private NotificationManager mNotificationManager;

    /**
     * Scans running services for a class-name match. Since Android 8.0, getRunningServices returns
     * only the caller's own services, so that is all this check can see.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * utilities, mContext and session are assigned at the start of onReceive.
     * HttpAsyncTaskSendGpsOnOff reads all three through the outer instance, so they must be set
     * before the task runs.
     */
    CommonUtilities utilities;
    private Context mContext;
    /**
     * Depends on mContext, so it is valid only after onReceive has assigned it. It delegates to
     * ConnectionDetector using the application context.
     */
    public boolean isConnected()
    {
        ConnectionDetector connectionDetector = new ConnectionDetector(mContext.getApplicationContext());
        return connectionDetector.isConnectingToInternet();
    }
    private SessionManager session;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Assigned first because isConnected and the async task both read mContext.
        mContext=context;
        session = SessionManager.getInstance(context, this.mContext.getResources().getString(R.string.session_PREF_NAME));
        utilities=new CommonUtilities();

        String locupdate = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart), "");
        String tm = utilities.getDateTime();
        int baterylevel = session.getInt(mContext.getResources().getString(R.string.session_KEY_IS_baterylevel), 0);

        // Clears the stored location-start marker on every broadcast, whatever the login state.
        session.putString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart), "");
        // A missing exit time defaults to 0, which is always earlier than the current time. For
        // example, with expireTime 0, the check 0 < now is true and the logout reset below runs.
        long expireTime = session.getLong(mContext.getResources().getString(R.string.session_KEY_IS_exit_time), 0);
        if (expireTime < System.currentTimeMillis()) {
            session.putBoolean(mContext.getResources().getString(R.string.loginPrefs_exit), true);
            // Setting logged-in to false here makes the read on the next check return false, so an
            // expired session skips all the sending work in the same broadcast.
            session.putBoolean(context.getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false);
            session.putString(context.getResources().getString(R.string.session_KEY_IS_actions), "[]");
            session.putString(context.getResources().getString(R.string.session_KEY_IS_lastgpsdata), "[]");
            session.putLong(context.getResources().getString(R.string.KEY_IS_lastgpsgettime), 0);
            session.putString(context.getResources().getString(R.string.session_KEY_IS_actionlist), "");
            session.putString(context.getResources().getString(R.string.KEY_IS_gpsonofftime),  "1");
            session.putString(context.getResources().getString(R.string.KEY_IS_gpsonofftimelogtxt), "");
        }
        boolean loggedIn = session.getBoolean(mContext.getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false);
        // The issend flag stops a second send from starting. This receiver sets it to true once
        // connected and never clears it.
        boolean isSend = session.getBoolean(mContext.getResources().getString(R.string.issend), false);
        if (loggedIn && !isSend) {
            // GpsTrackerBootReceiver sets the reboot flag. The log covers the span from the stored
            // start time to now, with code "10000", and the flag is then cleared so each reboot is
            // logged once.
            if(session.getBoolean(context.getResources().getString(R.string.session_KEY_IS_isreboot),false)){
                String time_start = session.getString(context.getResources().getString(R.string.session_KEY_IS_isreboot_time_start), "");
                utilities.SystemLog(context, time_start + " - " + utilities.getDateTime() + "  " + context.getResources().getString(R.string.text_offsystem_gps), session.getString(context.getResources().getString(R.string.loginPrefs_groupcode), ""), "10000", "5,41", session.getString(context.getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                session.putBoolean(context.getResources().getString(R.string.session_KEY_IS_isreboot), false);
            }
            // Handles the force-stop flag the same way as the reboot flag, with code "10001": it
            // logs once, then clears the flag.
            if(session.getBoolean(mContext.getResources().getString(R.string.session_KEY_IS_dmforcestop),false)){
                String time_start_ = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_dmforcestop_time_start), "");
                utilities.SystemLog(context, time_start_+"  "+context.getResources().getString(R.string.text_forcestopmsg), session.getString(context.getResources().getString(R.string.loginPrefs_groupcode), ""), "10001", "5,42", session.getString(context.getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                session.putBoolean(context.getResources().getString(R.string.session_KEY_IS_dmforcestop),false);
            }
            if(isConnected()){
                // Marked before the sender is started, so later alarm ticks skip this branch even
                // while the send is still running.
                session.putBoolean(context.getResources().getString(R.string.issend), true);
                session.putInt(context.getResources().getString(R.string.issendactivetime), 0);
                session.putBoolean(context.getResources().getString(R.string.session_KEY_IS_openinternet), true);

                locupdate = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart), "");
                tm = utilities.getDateTime();

                isMyServiceRunning(LocationService.class, context);
                session.putString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart), "");
                int sdk = Build.VERSION.SDK_INT;
                // From API 26, apps in the background cannot start background services with
                // startService, so the work is enqueued instead. Older versions start
                // BackroundSendData directly.
                if(sdk >= Build.VERSION_CODES.O) {
                    Intent intentservice = new Intent();
                    DataAlarmSchedulingService.enqueueWork(mContext, intentservice);
                } else {
                    Intent i = new Intent(mContext, BackroundSendData.class);
                    mContext.startService(i);
                }
                if(isConnected()) {
                    // Connectivity is checked again before the network call. The flag defaults to
                    // "0", so the GPS on/off report is posted only when it was explicitly stored
                    // as "1".
                    if (session.getString(mContext.getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExitSend), "0").equals("1")) {
                        GetSessionData getSessionData = new GetSessionData();
                        String urlList[];
                        // The target URL is the stored real-URL base, with an empty default,
                        // followed by the native sendgpsonoff suffix. It is passed as element 0 of
                        // the task's varargs.
                        urlList = new String[]{session.getString(mContext.getResources().getString(R.string.session_KEY_IS_realurl), "") +
                                getSessionData.sendgpsonoff() };
                        new HttpAsyncTaskSendGpsOnOff().execute(urlList);
                    }
                }
            }
        }
    }

    /**
     * doInBackground performs the blocking HTTP call off the main thread. AsyncTask then delivers
     * its return value to onPostExecute on the main thread, which updates the session.
     */
    private class HttpAsyncTaskSendGpsOnOff extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient;
        public HttpAsyncTaskSendGpsOnOff() {
            super();
            httpClient=new OkHttpClient();
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urlslist) {
            // Set to null when the request throws.
            String resp = "";
            GetSessionData getSessionData=new GetSessionData();
            // Builds the payload natively from the session's device, user, location, version, app
            // and session identifiers, plus a token from utilities.getToken(3). The document,
            // amount, price and quantity slots are empty strings or formatted zeros, and today's
            // date is included. The final int is the stored version-URL index, which defaults to
            // 0.
            String datastr= getSessionData.getstrsend(session.getString(mContext.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),""),
                    utilities.getToken(3),
                    session.getString(mContext.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),""),
                    session.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode),""),
                    session.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                    session.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracklan),""),
                    session.getString(mContext.getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                    session.getString(mContext.getResources().getString(R.string.session_KEY_IS_appid),""),
                    session.getString(mContext.getResources().getString(R.string.session_KEY_IS_sessionid),""),
                    session.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracktimesetid),""),
                    session.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code_send),""),
                    session.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracklockpremname),""),
                    "",
                    utilities.SetFormatViewNoComma(0.0),
                    "",
                    utilities.SetFormatViewNoComma(0.0),
                    utilities.SetFormatViewNoComma(0.0),
                    utilities.getDate(),
                    utilities.SetFormatViewNoComma(0.0),
                    utilities.SetFormatViewNoComma(0.0),
                    session.getInt(mContext.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

            MyCrypto myCrypto=new MyCrypto(mContext);
            try {
                // Encrypts the payload and converts the resulting bytes to a hex string, which
                // fits in a form field. Any failure is reported under the tag "L5" and does not
                // stop the request.
                datastr = myCrypto.bytesToHex(myCrypto.encrypt(datastr));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }
            // Sends the encoded payload as "senddata", along with the login name, employee code,
            // stored token and display value, each taken from the session with an empty default.
            FormBody body = new FormBody.Builder()
                    .add("senddata", datastr)
                    .add("name", session.getString(mContext.getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(mContext.getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .add("value", session.getString(mContext.getResources().getString(R.string.loginPrefs_name), ""))
                    .build();

            Request httpRequest = null;
            Response httpresponse = null;
            // noCache asks OkHttp not to answer from a cached response, so every tick reaches the
            // server.
            Request.Builder builder = new Request.Builder()
                    .url(urlslist[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(body);
            httpRequest = builder.build();

            try {
                // A new client with 1-minute connect, read and write timeouts is built for each
                // call. A stalled server therefore ends the task with an exception after at most
                // about a minute per phase.
                OkHttpClient.Builder httpClientbuilder = new OkHttpClient.Builder();
                httpClientbuilder.connectTimeout(1, TimeUnit.MINUTES);
                httpClientbuilder.readTimeout(1, TimeUnit.MINUTES);
                httpClientbuilder.writeTimeout(1, TimeUnit.MINUTES);
                httpClient = httpClientbuilder.build();
                // execute is synchronous, which is acceptable here because doInBackground runs on
                // a worker thread. The body is read fully into a string before it is closed.
                httpresponse = httpClient.newCall(httpRequest).execute();
                resp = httpresponse.body().string();
                httpresponse.body().close();
            } catch (Exception e) {
                e.printStackTrace();
                resp = null;
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result means the call threw, and the session is left unchanged. Any non-null
            // body, even an empty one, counts as success, because the response content is never
            // inspected.
            if (result == null) {
                return;
            }
            session.putString(mContext.getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExit), "тийм");
            // Resetting the send flag to "0" stops this report from being posted again. The puts
            // that follow repeat the expiry logout reset so the user is signed out.
            session.putString(mContext.getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExitSend), "0");
            session.putBoolean(mContext.getResources().getString(R.string.loginPrefs_exit), true);
            session.putBoolean(mContext.getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false);
            session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actions), "[]");
            session.putString(mContext.getResources().getString(R.string.session_KEY_IS_lastgpsdata), "[]");
            session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actionlist), "");
            session.putLong(mContext.getResources().getString(R.string.KEY_IS_lastgpsgettime), 0);
            session.putString(mContext.getResources().getString(R.string.KEY_IS_gpsonofftime),  "1");
            session.putString(mContext.getResources().getString(R.string.KEY_IS_gpsonofftimelogtxt), "");
            // Records the forced logout in the system log with code "4018,120" and the stored
            // group and treasurer codes.
            utilities.SystemLog(mContext, "Хэрэглэгч өөрөө GPS ээ ажлын цагаар унтраж апп руу орох эрхгүй болсон. ", session.getString(mContext.getResources().getString(R.string.loginPrefs_groupcode), ""), "", "4018,120", session.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), ""));
        }
    }


}
