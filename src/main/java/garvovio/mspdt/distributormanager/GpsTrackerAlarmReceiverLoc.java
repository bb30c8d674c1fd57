/*
 * Alarm-driven receiver that, on each broadcast, enforces the session's exit deadline, schedules a
 * broadcast to MyAlarmReceiver 90 seconds ahead, and tracks whether the GPS provider is on. While
 * logged in, it counts ticks in SessionManager to launch, at growing intervals, an encrypted POST
 * whose reply is stored in the distributor_message table and shown as notifications. If GPS stays
 * off for more than six consecutive ticks inside the configured work hours, it posts a GPS on/off
 * report, and success logs the user out. The inner async tasks read the sessionManager, mContext
 * and commonUtilities fields that onReceive assigns first, so a task must not be created before
 * those are set.
 */
package garvovio.mspdt.distributormanager;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GpsTrackerAlarmReceiverLoc extends BroadcastReceiver {

    /**
     * Tag passed to Log.e when starting LocationService throws.
     */
    String logTag = "DMG";
    /**
     * Public action string for intents aimed at this receiver; onReceive never inspects the
     * incoming intent, so any broadcast delivered here runs the same logic.
     */
    public static final String ACTION_ALARM_GPSRECEIVER = "ACTION_ALARM_GPSRECEIVER_DMANAGER";
    /**
     * Preferences wrapper fetched at the start of every onReceive; the inner async tasks use the
     * same instance from their background and main-thread callbacks.
     */
    SessionManager sessionManager;
    /**
     * Context of the most recent onReceive call, read by both notification helpers and every async
     * task.
     */
    private Context mContext;
    /**
     * Recreated on each onReceive; supplies date and time strings, random notification ids,
     * tokens, number formatting and system-log writes.
     */
    CommonUtilities commonUtilities;

    /**
     * Returns true if a service of the given class is currently running.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        // Walks every entry getRunningServices returns and compares fully qualified class names,
        // so a service with the same simple name in another package does not match.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Posts a notification on channel "gpsDmanager_25", the channel onReceive uses for its
     * repeated GPS-off warning. The id comes from generateRandomInt, so successive calls normally
     * add separate notifications rather than replace one another.
     */
    private void sendMyNotification(String inputMessage, String intitle, int onoffnoti) {
        int picon = commonUtilities.generateRandomInt(10000);
        String channelId = "gpsDmanager_25";

        // android.resource URI that points at a resource of this package by numeric id; both
        // branches attach it as the sound.
        Uri defaultSoundUri = Uri.parse("android.resource://"
                + mContext.getApplicationContext().getPackageName() + "/2131886082");
        NotificationManager mNotifyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder;

        // From Android O on, a notification posts only to an existing channel, so the channel is
        // registered before notify. Re-creating a channel with an existing id leaves its stored
        // importance unchanged, so IMPORTANCE_HIGH takes effect only the first time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(mContext, channelId)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(intitle)
                    .setContentText(inputMessage)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(inputMessage))
                    .setAutoCancel(true)
                    .setVibrate(new long[]{1000L, 1000L, 1000L, 1000L, 1000L})
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setChannelId(channelId)
                    .setSound(defaultSoundUri);

            // Notification Channel is required for Android O and above
            mNotifyMgr.createNotificationChannel(new NotificationChannel(channelId, channelId,
                    NotificationManager.IMPORTANCE_HIGH));
            mNotifyMgr.notify(picon, mBuilder.build());
        }else {
            // Before O there are no channels, so priority and channel id are left off and the
            // channel id passed to the builder has no effect.
            mBuilder = new NotificationCompat.Builder(mContext, channelId)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(intitle)
                    .setContentText(inputMessage)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(inputMessage))
                    .setAutoCancel(true)
                    .setVibrate(new long[]{1000L, 1000L, 1000L, 1000L, 1000L})
                    .setSound(defaultSoundUri);
            mNotifyMgr.notify(picon, mBuilder.build());
        }
    }

    /**
     * Copies each element that is a JSONObject into a list, logging and skipping any element that
     * is not, then sorts by the "code" string and returns a new array; the input array is not
     * modified.
     */
    public static JSONArray sortJsonArray(JSONArray array) {
        List<JSONObject> jsons = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            try {
                jsons.add(array.getJSONObject(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // String.compareTo orders by character code, not by number: codes "10", "9", "100" sort as
        // "10", "100", "9".
        Collections.sort(jsons, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject lhs, JSONObject rhs) {
                String lid = null;
                String rid = null;
                try {
                    lid = lhs.getString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    rid = rhs.getString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return lid.compareTo(rid);
            }
        });
        return new JSONArray(jsons);
    }

    /**
     * Runs once per alarm broadcast on the main thread. Its order matters. The exit-time check can
     * clear the logged-in flag before that flag is read, which decides between the logged-in path
     * (reschedule, tick counting, GPS checks, start service) and stopping LocationService.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        sessionManager = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME));
        // The value read here is discarded; the logged-in flag that steers the method is read
        // again further down, after the exit-time check may have cleared it.
        sessionManager.getBoolean(context.getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false);

        commonUtilities = new CommonUtilities();
        mContext = context;


        // Exit deadline in epoch milliseconds. With the default of 0, any current time is greater,
        // so a session that never stored a deadline is reset on every tick.
        long start_exittime = sessionManager.getLong(context.getResources().getString(R.string.session_KEY_IS_exit_time), 0L);

        // Strict comparison: a deadline equal to the current millisecond still counts as valid.
        if (start_exittime < System.currentTimeMillis()) {
            // Resets the login flags, action lists, last-GPS data and GPS on/off bookkeeping; the
            // same set is cleared after a successful GPS on/off report. Because the logged-in flag
            // becomes false here, this run goes on to stop LocationService.
            sessionManager.putBoolean(context.getResources().getString(R.string.loginPrefs_exit), true);
            sessionManager.putBoolean(context.getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false);
            sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_actions), "[]");
            sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_lastgpsdata), "[]");
            sessionManager.putLong(context.getResources().getString(R.string.KEY_IS_lastgpsgettime), 0L);
            sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_actionlist), "");
            sessionManager.putString(context.getResources().getString(R.string.KEY_IS_gpsonofftime), "1");
            sessionManager.putString(context.getResources().getString(R.string.KEY_IS_gpsonofftimelogtxt), "");
        }

        // The accumulated location-start text is read into a local string; the key itself is
        // written back as an empty string just below.
        String sFl = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart), "");
        String sLocAll = sFl + "\n " + commonUtilities.getDateTime() + " GpsTrackerAlarmReceiverLoc ";

        commonUtilities.getDateTime();


        boolean isMyService2 = isMyServiceRunning(LocationService.class, context);

        // Blanks the location-start log key. Every later block that appends to a local copy also
        // writes "" back, so the stored key is empty after each run.
        sessionManager.putString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart), "");

        boolean isRunningSession = sessionManager.getBoolean(context.getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false);
        // Takes a one-off Location from LocService; the null branch covers the case where no fix
        // is available.
        LocService location = new LocService(mContext);
        Location latLng = location.getLocation();
        // Both branches end by storing an empty string under the location-start key, so the fix
        // only feeds a local string.
        if (latLng != null) {
            String s2 = sessionManager.getString(mContext.getString(R.string.session_KEY_IS_locationstart), "");
            s2 += "\n Start " + commonUtilities.getDateTime();
            s2 += "\n L:" + latLng.getLongitude() + " A:" + latLng.getLatitude() + " Ac:" + latLng.getAccuracy();
            sessionManager.putString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart), "");
        } else {
            String s2 = sessionManager.getString(mContext.getString(R.string.session_KEY_IS_locationstart), "");
            s2 += "\n Start " + commonUtilities.getDateTime();
            sessionManager.putString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart), "");
        }

        // Only a logged-in session reschedules the alarm, counts ticks and manages GPS state;
        // otherwise the service is stopped.
        if (isRunningSession) {
            Intent myIntent2 = new Intent(mContext, MyAlarmReceiver.class);
            // Request code 2020 plus FLAG_UPDATE_CURRENT identifies one PendingIntent. Cancelling
            // it before setting the alarm keeps at most one pending alarm for MyAlarmReceiver.
            // FLAG_IMMUTABLE is mandatory on Android 12 and above.
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(mContext, 2020, myIntent2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            // 60 * 1000 + 30 * 1000 = 90,000 ms, so the next broadcast is due 90 seconds from now.
            long mainalarmTime2 = System.currentTimeMillis() + (60 * 1000) + (30 * 1000);
            AlarmManager alarmManager2 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            alarmManager2.cancel(pendingIntent2);
            String s2 = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart), "");
            // setExactAndAllowWhileIdle fires even in Doze but only once, so a further alarm
            // exists only if a later run schedules it again.
            alarmManager2.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, mainalarmTime2, pendingIntent2);
            s2 += "\n " + commonUtilities.getDateTime() + "  LocHour 2- Start";
            sessionManager.putString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart), "");

            // When the reboot flag is set, logs the span from the stored start time to now under
            // code "10000", then clears the flag so the same event is logged once.
            if (sessionManager.getBoolean(context.getResources().getString(R.string.session_KEY_IS_isreboot), false)) {
                commonUtilities.SystemLog(context, sessionManager.getString(context.getResources().getString(R.string.session_KEY_IS_isreboot_time_start), "") + " - " + commonUtilities.getDateTime() + "  " + context.getResources().getString(R.string.text_offsystem_gps), sessionManager.getString(context.getResources().getString(R.string.loginPrefs_groupcode), ""), "10000", "5,41", sessionManager.getString(context.getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                sessionManager.putBoolean(context.getResources().getString(R.string.session_KEY_IS_isreboot), false);
            }

            // The force-stop flag is handled the same way: one log entry under code "10001", then
            // the flag is cleared.
            if (sessionManager.getBoolean(context.getResources().getString(R.string.session_KEY_IS_dmforcestop), false)) {
                commonUtilities.SystemLog(context, sessionManager.getString(context.getResources().getString(R.string.session_KEY_IS_dmforcestop_time_start), "") + "  " + context.getResources().getString(R.string.text_forcestopmsg), sessionManager.getString(context.getResources().getString(R.string.loginPrefs_groupcode), ""), "10001", "5,42", sessionManager.getString(context.getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                sessionManager.putBoolean(context.getResources().getString(R.string.session_KEY_IS_dmforcestop), false);
            }

            ConnectionDetector cd = new ConnectionDetector(mContext);
            // hugtsh counts logged-in ticks since the last message fetch. hugtshG is the
            // threshold, 30 when nothing is stored.
            int hugtsh = sessionManager.getInt(mContext.getResources().getString(R.string.session_KEY_IS_TaskHugtsaany), 0);
            int hugtshG = sessionManager.getInt(mContext.getResources().getString(R.string.session_KEY_IS_TaskHugtsaanyGetTime), 30);

            // Worked example with no stored threshold: once the counter reaches 31 the fetch
            // starts. The counter is set to 1, and the re-read threshold falls back to 60, so 120
            // is stored. The next fetch needs more than 120 ticks, then more than 240, and so on.
            if (hugtsh > hugtshG) {
                GetSessionData getSessionData2 = new GetSessionData();
                String server_urlJSON = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_realurl), "") + getSessionData2.getdatahugtsany();
                // Runs in the background; its onPostExecute later sets the counter back to 0,
                // after the increment below has already raised it to 2.
                new HttpAsyncTaskHugtsaanyNew().execute(server_urlJSON);

                sessionManager.putInt(mContext.getResources().getString(R.string.session_KEY_IS_TaskHugtsaany), 1);
                hugtshG = sessionManager.getInt(mContext.getResources().getString(R.string.session_KEY_IS_TaskHugtsaanyGetTime), 60);
                sessionManager.putInt(mContext.getResources().getString(R.string.session_KEY_IS_TaskHugtsaanyGetTime), hugtshG * 2);
            }

            // Increments the tick counter on every logged-in run, including the run that just
            // started a fetch.
            sessionManager.putInt(mContext.getResources().getString(R.string.session_KEY_IS_TaskHugtsaany), sessionManager.getInt(mContext.getResources().getString(R.string.session_KEY_IS_TaskHugtsaany), 0) + 1);

            // The reboot log pairs this stored time with the time of logging, so the span it
            // reports starts at the last tick that got this far.
            sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_isreboot_time_start), commonUtilities.getDateTime());
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // GPS provider on: marks GPS as enabled and resets the consecutive-off counter, so the
            // next off period starts again from one.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (sessionManager.getBoolean("isGPSEnabled", false) == false) {
                    sessionManager.putBoolean("isGPSEnabled", true);
                }
                sessionManager.putInt(context.getResources().getString(R.string.KEY_IS_gpsonofftimecount), 0);
            } else {
                // Counts consecutive ticks with GPS off. Only the first tick of an off period
                // records the time and hour-minute, so those keep the moment GPS was first seen
                // off.
                int gpsonof = sessionManager.getInt(context.getResources().getString(R.string.KEY_IS_gpsonofftimecount), 0);
                gpsonof++;
                sessionManager.putInt(context.getResources().getString(R.string.KEY_IS_gpsonofftimecount), gpsonof);
                if (gpsonof == 1) {
                    sessionManager.putString(mContext.getResources().getString(R.string.KEY_IS_gpsonofftime), commonUtilities.getTime());
                    sessionManager.putString(mContext.getResources().getString(R.string.KEY_IS_gpsonofftimebyexit), commonUtilities.getHourMinuts());
                }

//                Гарах үед gps- on - off авалт
                if (sessionManager.getInt(context.getResources().getString(R.string.KEY_IS_gpsonofftimecount), 0) > 6) {
                    // Requires more than six consecutive off ticks, the exit flag still at its
                    // default "үгүй", and the login setting equal to "тийм". Once the report is
                    // triggered the exit flag becomes "тийм", so this block runs at most once
                    // until that flag is reset.
                    if (sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExit), "үгүй").equals("үгүй") && sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_distributorGPSUseLogin), "үгүй").equals("тийм")) {
                        // HH converts hour in 24 hours format (0-23)
                        DateFormat format = new SimpleDateFormat("HH:mm");

                        Date d1 = null;
                        Date d2 = null;
                        Date d3 = null;

                        try {
                            // "HH:mm" parses into clock times on the same base day, so only the
                            // times of day are compared. Defaults are 08:00 and 18:00 when none is
                            // stored.
                            d1 = format.parse(sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_distributorsworktime_start), "08:00"));
                            d2 = format.parse(sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_distributorsworktime_end), "18:00"));
                            d3 = format.parse(commonUtilities.getHourMinuts());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Calculate time difference in milliseconds
                        long difference1 = d1.getTime() - d3.getTime();
                        // Example: start 08:00, end 18:00, now 09:15 gives difference1 =
                        // -4,500,000 ms and difference2 = 31,500,000 ms, so the time is inside the
                        // window. A window crossing midnight such as 22:00–06:00 never matches: at
                        // 23:00 both differences are negative.
                        long difference2 = d2.getTime() - d3.getTime();

                        // Strict bounds: exactly at the start or end time does not count as
                        // working hours.
                        if (difference1 < 0 && difference2 > 0) {
                            // Flags are set before any send, so later ticks skip this block even
                            // if the device is offline or the request fails.
                            sessionManager.putString(mContext.getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExitSend), "1");
                            sessionManager.putString(mContext.getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExit), "тийм");


                            // Sends only when a connection is detected; otherwise no request is
                            // queued, and the flags set above keep later ticks from trying again.
                            if (cd.isConnectingToInternet()) {
                                GetSessionData getSessionData = new GetSessionData();
                                String server_urlsendgpsonofftimelast = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_realurl), "") + getSessionData.sendgpsonoff();
                                new HttpAsyncTaskSendGpsOnOff().execute(server_urlsendgpsonofftimelast);
                            }
                        }
                    }
                }
                // From the fifth consecutive off tick onward, each tick posts a warning on channel
                // "gpsDmanager_25".
                if(sessionManager.getInt(context.getResources().getString(R.string.KEY_IS_gpsonofftimecount), 0) > 4){
                    sendMyNotification(mContext.getResources().getString(R.string.text_usergpsoffisOntxt),"DManager GPS ийн анхааруулга",0);
                }
                // The stored default is true here, so this runs on the first off tick after GPS
                // was last seen on, or when the key has never been written, and then not again
                // until GPS comes back.
                if (sessionManager.getBoolean("isGPSEnabled", true) == true) {
                    sessionManager.putBoolean("isGPSEnabled", false);
                    // The toast and the status reset happen only if the status is not already "4",
                    // so a status set to "4" elsewhere suppresses them.
                    if (sessionManager.getString(context.getResources().getString(R.string.session_KEY_IS_gpstatus), "1").equals("4") == false) {
                        Toast.makeText(context, context.getResources().getString(R.string.appinfo_gps_offtxt), Toast.LENGTH_LONG).show();
                        sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_gpstatus), "4");
                        sessionManager.putInt(context.getResources().getString(R.string.session_KEY_IS_gpscounnectioncount), 0);
                    }
                    GPSTracker gps = new GPSTracker(context);
                    gps.SetInfoGps(false, 1);
                }
            }
            // LocationService is started only while GPS counts as enabled; the off branch above
            // has already set this key to false when the provider is off.
            if (sessionManager.getBoolean("isGPSEnabled", true) == true) {
                Intent inService = new Intent(mContext, LocationService.class);
                s2 = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart), "");
                s2 += "\n Start " + commonUtilities.getDateTime();
                boolean isMyServiceL = isMyServiceRunning(LocationService.class, mContext);
                sessionManager.putString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart), "");

                // Starts the service only if it is not already running, so repeated ticks do not
                // deliver duplicate start commands.
                if (isMyServiceRunning(LocationService.class, mContext) == false) {
                    // From Android O, a background start must use startForegroundService, and the
                    // service then has to call startForeground within a few seconds. The Q and
                    // pre-Q branches make the same call. Start failures are caught so the receiver
                    // finishes normally.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                mContext.startForegroundService(inService);
                            } else {
                                mContext.startForegroundService(inService);
                            }
                        } catch (Exception e) {
                            Log.e(logTag, e.getMessage());
                            s2 = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart), "");
                            s2 += "\n " + commonUtilities.getDateTime() + " Алдаа LA " + e.getMessage();
                            sessionManager.putString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart), "");
                        }
                    } else {
                        // Below Android O a plain startService is allowed from the background.
                        try {
                            mContext.startService(inService);
                        } catch (Exception e) {
                            Log.e(logTag, e.getMessage());
                            s2 = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart), "");
                            s2 += "\n " + commonUtilities.getDateTime() + " Алдаа LA " + e.getMessage();
                            sessionManager.putString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart), "");
                        }
                    }
                }
            }
        } else {
            // Logged out or the session was just expired: a running LocationService is stopped, so
            // tracking ends with the session.
            boolean isMyService = isMyServiceRunning(LocationService.class, mContext);
            if (isMyService) {
                Intent inService = new Intent(mContext, LocationService.class);
                mContext.stopService(inService);
            }
        }
    }

    /**
     * Posts a notification on channel "gpschannel_25". Used for messages received from the server,
     * keeping them on a channel separate from the GPS warnings.
     */
    private void sendMyNotification(String inputMessage, String intitle) {
        int picon = commonUtilities.generateRandomInt(10000);
        String channelId = "gpschannel_25";

        Uri defaultSoundUri = Uri.parse("android.resource://"
                + mContext.getApplicationContext().getPackageName() + "/2131886082");
        NotificationManager mNotifyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(mContext, channelId)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(intitle)
                    .setContentText(inputMessage)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(inputMessage))
                    .setAutoCancel(true)
                    .setVibrate(new long[]{1000L, 1000L, 1000L, 1000L, 1000L})
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setChannelId(channelId)
                    .setSound(defaultSoundUri);

            // Notification Channel is required for Android O and above
            mNotifyMgr.createNotificationChannel(new NotificationChannel(channelId, channelId,
                    NotificationManager.IMPORTANCE_HIGH));
            mNotifyMgr.notify(picon, mBuilder.build());
        } else {
            mBuilder = new NotificationCompat.Builder(mContext, channelId)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(intitle)
                    .setContentText(inputMessage)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(inputMessage))
                    .setAutoCancel(true)
                    .setVibrate(new long[]{1000L, 1000L, 1000L, 1000L, 1000L})
                    .setSound(defaultSoundUri);
            mNotifyMgr.notify(picon, mBuilder.build());
        }
    }

    /**
     * Fetches pending messages. doInBackground builds a payload from session values, encrypts it
     * and POSTs it. onPostExecute, on the main thread, parses the "message" array, rewrites rows
     * in distributor_message, adds system-info rows and posts notifications. execute() runs tasks
     * one at a time on AsyncTask's serial executor.
     */
    private class HttpAsyncTaskHugtsaanyNew extends AsyncTask<String, Void, String> {
        /**
         * Replaced in doInBackground by a client with one-minute connect, read and write timeouts.
         */
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... urls) {
            // tmpcode gets today's date from getDate and is passed to getstrsend with the other
            // session values.
            String strSend = "", tmpcode = "";
            GetSessionData getSessionData = new GetSessionData();
            String tmpDEVICE = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String tmpCodeLock = commonUtilities.getToken(3);
            String tmptreasurer_code = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String tmpIMEICode = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String tmpLAT = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String tmpLAN = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String tmpVER = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String tmpAPPID = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_appid), "");
            String tmpLoginCode = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String tmpGPSTIME = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String tmpempkey = sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String tmpGpsName = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            tmpcode += commonUtilities.getDate();
            // getstrsend takes its arguments by position. Here the literal "bills" and the "0"
            // strings fill fixed slots, and the last argument is the stored version number,
            // defaulting to 0.
            strSend = getSessionData.getstrsend(tmpDEVICE, tmpCodeLock, tmptreasurer_code, tmpIMEICode, tmpLAT, tmpLAN, tmpVER
                    , tmpAPPID, tmpLoginCode, tmpGPSTIME, tmpempkey, tmpGpsName, "bills", "0", "0", "0", "0", tmpcode, "0", "0", sessionManager.getInt(mContext.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            // The payload is encrypted and hex-encoded for the "senddata" field; encryption errors
            // are reported to AppController under tag "L115".
            MyCrypto myCrypto = new MyCrypto(mContext);
            try {
                strSend = myCrypto.bytesToHex(myCrypto.encrypt(strSend));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L115");
            }

            // Form fields: senddata (encrypted payload), name, emp and token, all taken from the
            // session.
            FormBody body = new FormBody.Builder().add("senddata", strSend).add("name", sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_username), "")).add("emp", sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_gettoken), "")).build();
            // no-cache makes OkHttp skip any cached response and ask the server for a fresh reply.
            Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(body).build();
            OkHttpClient.Builder b = new OkHttpClient.Builder();
            b.connectTimeout(1, TimeUnit.MINUTES);
            b.readTimeout(1, TimeUnit.MINUTES);
            b.writeTimeout(1, TimeUnit.MINUTES);
            httpClient = b.build();
            String szResult = "";

            // Any network or IO failure leaves szResult as "", which onPostExecute treats the same
            // as an empty reply.
            try {
                Response response = httpClient.newCall(request).execute();
                // string() reads the whole body into memory.
                szResult = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return szResult;
        }

        /**
         * Parses the reply and persists each message. Database work and notifications run here on
         * the main thread, once for each element of the array.
         */
        @Override
        protected void onPostExecute(String result) {
            // Resets the tick counter whatever the outcome, so the next fetch waits until the
            // counter passes the doubled threshold again.
            sessionManager.putInt(mContext.getResources().getString(R.string.session_KEY_IS_TaskHugtsaany), 0);

            // An empty reply, from a failure or an empty body, skips all processing.
            if (result != null && !result.equals("")) {
                String strSms = "";
                String sku_name = "", sSKUname = "";

                String sFromUsername = "", sSD = "", sED = "", sContent = "", sMessageType = "", slasttime = "";

                JSONArray jsonSmsArray = null;
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // The reply must be an object with a "message" array; otherwise the error is
                    // reported and nothing is stored.
                    jsonSmsArray = jsonObj.getJSONArray("message");
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e,"GSM");
                    e.printStackTrace();
                }
                if (jsonSmsArray != null) {
                    JSONObject arr;
                    JSONObject arr2 = null;
                    for (int i = 0; i < jsonSmsArray.length(); i++) {

                        try {

                            // An element that is not an object is reported and skipped.
                            arr = jsonSmsArray.getJSONObject(i);
                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e,"GSM");
                            e.printStackTrace();
                            arr = null;

                        }
                        if (arr != null) {
                            try {

                                // getString throws when a key is missing, so these reads also
                                // check that it exists. An element lacking any of them, including
                                // "t", "v", "li" and "si" whose values are not kept, is skipped
                                // with continue. "mgs" must be an object; its JSON text becomes
                                // the stored content.
                                sContent = arr.getJSONObject("mgs").toString();
                                arr.getString("t");
                                sFromUsername = arr.getString("fu");
                                sSD = arr.getString("sd");
                                sED = arr.getString("ed");
                                arr.getString("v");

                                slasttime = arr.getString("s");
                                arr.getString("li");
                                arr.getString("si");
                                sMessageType = arr.getString("mt");

                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e,"C23");
                                e.printStackTrace();
                                continue;
                            }

                            Date currentdatetime = new Date();

                            // A writable database is opened for each element and closed once that
                            // element is handled; the continue above happens before it is opened.
                            DatabaseHelper db = new DatabaseHelper(mContext);
                            SQLiteDatabase sqlitedb = db.getWritableDatabase();

                            SQLiteStatement statement;

                            String sType = "";
                            String sDocnum = "";
                            String sDescr = "";
                            // Type "11" carries a nested object in "mgs", parsed again to get the
                            // display names, the document number, a description and a state.
                            if (sMessageType.equals("11")) {
                                try {
                                    arr2 = new JSONObject(sContent);
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e,"GSM");
                                    e.printStackTrace();
                                }

                                if (arr2 != null) {
                                    try {

                                        sku_name = arr2.getString("tn");
                                        sSKUname = arr2.getString("n");
                                        // For type "11", sED is replaced by the nested "c" value,
                                        // so that value, not the top-level "ed", is used in the
                                        // queries below and bound as column 10 of the insert.
                                        sED = arr2.getString("c");
                                        sDocnum = arr2.getString("d");
                                        arr2.getString("lastdate");
                                        sDescr = arr2.getString("descr");
                                        arr2.getString("close_treasurer_code");
                                        sType = arr2.getString("state");
                                    } catch (JSONException e) {
                                        AppController.getInstance().trackException(e,"C23");
                                        e.printStackTrace();
                                    }
                                }

                                String sql = mContext.getResources().getString(R.string.appinfo__sel_noread_distributor_messageview);
                                // Parameters are the treasurer code, sED and today's date. Only
                                // the row count is read from this cursor.
                                Cursor c = sqlitedb.rawQuery(sql, new String[]{sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), ""), sED, commonUtilities.getDate()});

                                // Deletes earlier rows with the same docnum so the insert below
                                // replaces a message that is received again. SQLiteCursor runs its
                                // query at the first getCount, so the count read next sees the
                                // table after this delete.
                                sqlitedb.delete("distributor_message", "docnum=? ", new String[]{sDocnum});
                                if (c != null) {
                                    if (c.getCount() > 0) {
                                        int distcountnum = c.getCount();

                                    }
                                    c.close();
                                }

                                sql = mContext.getResources().getString(R.string.dtpsa_price_code_bytreasurer_codeandcode);
                                // A second lookup by treasurer code and sED; only its count is
                                // read before closing.
                                c = sqlitedb.rawQuery(sql, new String[]{sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), ""), sED});
                                if (c != null) {
                                    c.getCount();

                                    c.close();
                                }
                            } else {
                                // Other types replace any existing rows that share the same
                                // enddate value.
                                sqlitedb.delete("distributor_message", "enddate=? ", new String[]{sED});

                            }


                            // Single-row insert with 13 positional parameters from the resource
                            // SQL. The transaction is always ended and the statement closed in
                            // finally, and only a successful execute marks the transaction
                            // successful.
                            String sql = mContext.getResources().getString(R.string.appinfo__ins_distributor_message);
                            statement = sqlitedb.compileStatement(sql);
                            sqlitedb.beginTransaction();
                            try {
                            statement.clearBindings();
                            statement.bindString(1, sSD);
                            statement.bindString(2, sFromUsername);
                            statement.bindString(3, slasttime);
                            statement.bindString(4, sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_username), ""));
                            statement.bindString(5, sMessageType);
                            // State "Цуцлсан" is stored as it is; any other state becomes "new".
                            // Non-"11" types never set sType, so they are always stored as "new".
                            if (sType.equals("Цуцлсан")) {
                                statement.bindString(6, sType);
                            } else {
                                statement.bindString(6, "new");
                            }
                            statement.bindString(7, sContent);
                            statement.bindString(8, sDescr);
                            // Column 9 is always empty and column 12 always "1".
                            statement.bindString(9, "");
                            statement.bindString(10, sED);
                            statement.bindString(11, sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                            statement.bindString(12, "1");
                            statement.bindString(13, sDocnum);
                            statement.execute();
                            sqlitedb.setTransactionSuccessful();
                            } finally {
                                sqlitedb.endTransaction();
                                statement.close();
                            }


                            // Timestamp taken when this element was processed, formatted as
                            // yyyy-MM-dd HH:mm:ss for the system-info row.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String formatteddate = format.format(currentdatetime);
                            sql = mContext.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
                            String sMessage = mContext.getResources().getString(R.string.gcm_message);
                            // Builds a complete INSERT by appending a quoted value list to the
                            // prefix from resources. sFromUsername has its single quotes doubled
                            // so a name with an apostrophe stays inside its literal. The group
                            // code falls back to the treasurer code when none is stored.
                            String sNoti = sql + "'" + formatteddate + "','" + sMessage + " " + sFromUsername.replace("'", "''") +
                                    "','" + sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_groupcode), sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), "")) + "','17,3',1," +
                                    "'" + System.currentTimeMillis() + "','" + sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','" + sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
                            // Type "11" swaps in its own message text and category "17,2" and sets
                            // the notification title.
                            if (sMessageType.equals("11")) {
                                sql = mContext.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
                                sMessage = mContext.getResources().getString(R.string.text_cxamsgtxt);
                                sNoti = sql + "'" + formatteddate + "','" + sMessage + " " + sFromUsername.replace("'", "''") +
                                        "','" + sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_groupcode), sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), "")) + "','17,2',1," +
                                        "'" + System.currentTimeMillis() + "','" + sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','" + sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
                                strSms = "Хугацааны мэдэгдэл ирлээ.";
                            }
                            // Type "12" uses the feedback text and keeps category "17,3". Any
                            // other type keeps the default row built above.
                            if (sMessageType.equals("12")) {
                                sql = mContext.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
                                sMessage = mContext.getResources().getString(R.string.p_text_custfeedback);
                                sNoti = sql + "'" + formatteddate + "','" + sMessage + " " + sFromUsername.replace("'", "''") +
                                        "','" + sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_groupcode), sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), "")) + "','17,3',1," +
                                        "'" + System.currentTimeMillis() + "','" + sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','" + sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
                                strSms = "Харилцагчийн санал хүсэлт";
                            }
                            // A failed system-info insert is only printed; the notification is
                            // still posted and the database closed.
                            try {
                                sqlitedb.execSQL(sNoti);
                            } catch (SQLException sqe) {
                                sqe.printStackTrace();
                            }

                            // Type "11" notifications show the two names taken from the nested
                            // object rather than the raw JSON.
                            if (sMessageType.equals("11")) {
                                String sNotiText = sku_name + " менежерээс\n" + "Харилцагч: " + sSKUname + " буцаалт авах.";
                                sendMyNotification(sNotiText, strSms);
                            }

                            // Every other type shows the raw JSON text of "mgs" as the
                            // notification body.
                            if (!sMessageType.equals("11")) {
                                sendMyNotification(sContent, strSms);
                            }


                            sqlitedb.close();
                        }

                    }
                }
            }

        }
    }


    /**
     * Sends the GPS on/off report started from onReceive. A reply means success, and success logs
     * the session out locally.
     */
    private class HttpAsyncTaskSendGpsOnOff extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            String strSend = "", tmpcode = "";
            GetSessionData getSessionData = new GetSessionData();
            String tmpDEVICE = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String tmpCodeLock = commonUtilities.getToken(3);
            String tmptreasurer_code = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String tmpIMEICode = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String tmpLAT = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String tmpLAN = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String tmpVER = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String tmpAPPID = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_appid), "");
            String tmpLoginCode = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String tmpGPSTIME = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String tmpempkey = sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String tmpGpsName = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            // SetFormatViewNoComma(0.0) fills the numeric slots of getstrsend with a formatted
            // zero.
            String datetosend = commonUtilities.SetFormatViewNoComma(0.0);
            String cxamount = commonUtilities.SetFormatViewNoComma(0.0);
            String gpsamount = commonUtilities.SetFormatViewNoComma(0.0);
            tmpcode += commonUtilities.getDate();
            String tmpVA = commonUtilities.SetFormatViewNoComma(0.0);
            String tmpCA = commonUtilities.SetFormatViewNoComma(0.0);
            strSend = getSessionData.getstrsend(tmpDEVICE, tmpCodeLock, tmptreasurer_code, tmpIMEICode, tmpLAT
                    , tmpLAN, tmpVER, tmpAPPID, tmpLoginCode, tmpGPSTIME, tmpempkey, tmpGpsName, "",datetosend,"",cxamount,gpsamount, tmpcode, tmpVA, tmpCA, sessionManager.getInt(mContext.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
            MyCrypto myCrypto = new MyCrypto(mContext);
            try {
                strSend = myCrypto.bytesToHex(myCrypto.encrypt(strSend));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L5");
            }

            // Same form fields as the message fetch, plus "value" holding the stored login name.
            FormBody body = new FormBody.Builder().add("senddata", strSend).add("name", sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_username), "")).add("emp", sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_gettoken), "")).add("value", sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_name), "")).build();
            Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(body).build();
            OkHttpClient.Builder b = new OkHttpClient.Builder();
            b.connectTimeout(1, TimeUnit.MINUTES);
            b.readTimeout(1, TimeUnit.MINUTES);
            b.writeTimeout(1, TimeUnit.MINUTES);
            httpClient = b.build();
            String szResult = "";

            try {
                Response response = httpClient.newCall(request).execute();
                szResult = response.body().string();
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
                // null marks a failed request, so onPostExecute can tell it apart from a reply
                // with an empty body.
                szResult = null;
            }
            return szResult;
        }

        @Override
        protected void onPostExecute(String result) {
            // On failure the session stays logged in. The exit flag set before the send keeps
            // onReceive from sending again.
            if (result == null) {
                return;
            }
            // Any reply, even an empty body, counts as success. The exit flags are finalised
            // ("тийм", send marker "0") and the same session keys cleared on deadline expiry are
            // reset here.
            sessionManager.putString(mContext.getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExit), "тийм");
            sessionManager.putString(mContext.getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExitSend), "0");
            sessionManager.putBoolean(mContext.getResources().getString(R.string.loginPrefs_exit), true);
            sessionManager.putBoolean(mContext.getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false);
            sessionManager.putString(mContext.getResources().getString(R.string.session_KEY_IS_actions), "[]");
            sessionManager.putString(mContext.getResources().getString(R.string.session_KEY_IS_lastgpsdata), "[]");
            sessionManager.putString(mContext.getResources().getString(R.string.session_KEY_IS_actionlist), "");
            sessionManager.putLong(mContext.getResources().getString(R.string.KEY_IS_lastgpsgettime), 0L);
            sessionManager.putString(mContext.getResources().getString(R.string.KEY_IS_gpsonofftime), "1");
            sessionManager.putString(mContext.getResources().getString(R.string.KEY_IS_gpsonofftimelogtxt), "");
            String ds = "Хэрэглэгч өөрөө GPS ээ ажлын цагаар унтрааж апп руу орох эрхгүй болсон. ";
            // Records the forced logout in the system log under category "4018,120".
            commonUtilities.SystemLog(mContext, ds, sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_groupcode), ""), "", "4018,120", sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), ""));
        }
    }

    /**
     * Collects rows of distributor_distribution with isShow='1' for the current treasurer code,
     * groups them by docnum into document objects with a "stocks" array, POSTs them when there is
     * at least one, and writes the server's verdict into the system-info table.
     */
    private class HttpAsyncTaskDistNewNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... urls) {
            String strSend = "";


            GetSessionData getSessionData = new GetSessionData();
            String tmpDEVICE = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
            String tmpCodeLock = commonUtilities.getToken(3);
            String tmptreasurer_code = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
            String tmpIMEICode = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), "");
            String tmpLAT = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracklat), "");
            String tmpLAN = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracklan), "");
            String tmpVER = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_trackversion), "");
            String tmpAPPID = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_appid), "");
            String tmpLoginCode = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_sessionid), "");
            String tmpGPSTIME = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
            String tmpempkey = sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
            String tmpGpsName = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            // Fixed values formatted by SetFormatViewNoComma fill the numeric slots that
            // getstrsend expects.
            String datetosend = commonUtilities.SetFormatViewNoComma(150.0);
            String cxamount = commonUtilities.SetFormatViewNoComma(200.0);
            String gpsamount = commonUtilities.SetFormatViewNoComma(140.0);
            String gpsdate = commonUtilities.SetFormatViewNoComma(360.0);
            String mpostdate = commonUtilities.SetFormatViewNoComma(17.0);
            String tmpVA = "SECRET_VALUE_1";
            String tmpCA = "SECRET_VALUE_2";
            String tmpSO = "SECRET_VALUE_3";

            strSend = getSessionData.getstrsend(tmpDEVICE, tmpCodeLock, tmptreasurer_code, tmpIMEICode, tmpLAT
                    , tmpLAN, tmpVER, tmpAPPID, tmpLoginCode, tmpGPSTIME, tmpempkey, tmpGpsName, tmpVA,datetosend,tmpCA,cxamount,gpsamount, tmpSO, gpsdate, mpostdate, sessionManager.getInt(mContext.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

            GetSessionData myhttp = new GetSessionData();
            String sendUrl = sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_realurl), "");

            // Target URL is the stored base URL followed by the path from getdistbyvaturl for the
            // stored version number.
            sendUrl += commonUtilities.GetStringData(myhttp.getdistbyvaturl(sessionManager.getInt(mContext.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));

            MyCrypto myCrypto = new MyCrypto(mContext);
            try {
                strSend = myCrypto.bytesToHex(myCrypto.encrypt(strSend));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e,"L5");
            }

            // Later getString calls read columns by position, so adding or removing a column
            // shifts every later index. For example, docnum is 0, prodvat_type (the inv_product
            // subquery) is 76 and card_amount is 85. group_code appears twice, at 35 and 80.
            String ssql = " select docnum,billnumber,docdate,descr,product_code,display_product,unit_code,qnty,price,amount,customer_code,custname,send_lat,send_lan," +
                    "treasurer_code,display_to_treasurer,payment_type, sales,docdatetime,isShow,dqnty,dunit_code,dprice,damount,ddocdate," +
                    "isnewsale,tcode ,confirmed ,confirmedtime ,downloadtime ,order_docnum,horgodol,horgodol_value,send_time,group_date,group_code," +
                    "rownum,gift_qnty ,gift_amount,billid  " +
                    ",qrData  ,lottery ,billtype,is_gps ,is_card " +
                    ",discount_payment,discount_payment_amount,discount_order,discount_order_amount,loandate" +
                    ",equivalent_qnty,package_qnty, to_treasurer_code ,send_docnum  , display_delivery  " +
                    ",product_rownum ,costprice ,costamount ,display_unit ,display_delivery_unit ,gift_price " +
                    ",stock_name ,customer_ttd ,payable_amount ,package_gift_qnty ,cargo_weight ,cargo_weight_amount ,discount_percent " +
                    ",discount_amount ,product_expiry_date ,display_phone ,display_accountnumber,vatamount,vatniitamount,cityamount" +
                    ",dissmiss_comment,(select isvat FROM inv_product p where p.code=product_code) as prodvat_type" +
                    ",category_code,direction_code,customerTIN,group_code,group_date,hl, " +
                    " card_code,bonus_amount,card_amount ";

            ssql += " from distributor_distribution  ";

            // Only rows marked isShow='1' whose tcode equals the stored treasurer code are sent.
            ssql += " where isShow='1' and tcode=? ";

            String sql = ssql;
            DatabaseHelper dbHelper = new DatabaseHelper(mContext);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The grouping below assumes all rows of one docnum come back next to each other; the
            // query itself gives no ORDER BY.
            Cursor c3 = db.rawQuery(sql, new String[]{sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), "")});


            // jsonPrTemp collects the header of the current document and jsonArrayStock its line
            // items; both are replaced whenever a new docnum begins.
            JSONObject jsonPrTemp = new JSONObject();
            jsonPrTemp = new JSONObject();
            JSONArray jsonArrayA = new JSONArray();
            JSONArray jsonArrayStock = new JSONArray();

            if (c3 != null) {

                if (c3.getCount() > 0) {

                    c3.moveToFirst();
                    String schecksunsan = "";

                    while (c3.isAfterLast() == false) {
                        JSONObject jsonPrTemp2 = new JSONObject();
                        try {
                            // A change of docnum closes the previous document. Example: rows A, A,
                            // B give document A with two stocks, pushed when B appears, and B with
                            // one stock, pushed after the loop.
                            if (!schecksunsan.equals(c3.getString(0))) {

                                if (!schecksunsan.equals("")) {
                                    jsonPrTemp.accumulate("stocks", jsonArrayStock);
                                    jsonArrayA.put(jsonPrTemp);

                                    jsonPrTemp = new JSONObject();
                                    jsonArrayStock = new JSONArray();
                                }

                                // On a fresh object, accumulate behaves like put; a repeated key
                                // would turn the value into an array.
                                jsonPrTemp.accumulate("docnum", c3.getString(0));
                                jsonPrTemp.accumulate("docdate", c3.getString(2));
                                jsonPrTemp.accumulate("descr", c3.getString(3));
                                jsonPrTemp.accumulate("costumercode", c3.getString(10));
                                jsonPrTemp.accumulate("payment_type", c3.getString(16));

                                jsonPrTemp.accumulate("prodvat_type", c3.getString(76));

                                jsonPrTemp.accumulate("dissmiss_comment", c3.getString(75));
                                jsonPrTemp.accumulate("send_lat", c3.getString(12));
                                jsonPrTemp.accumulate("send_lan", c3.getString(13));
                                jsonPrTemp.accumulate("token", "");
                                jsonPrTemp.accumulate("sd", c3.getString(1));

                                jsonPrTemp.accumulate("is_card", c3.getString(44));
                                jsonPrTemp.accumulate("is_gps", c3.getString(43));
                                jsonPrTemp.accumulate("card_amount", c3.getString(85));
                                jsonPrTemp.accumulate("bonus_amount", c3.getString(84));
                                jsonPrTemp.accumulate("card_code", c3.getString(83));
                                jsonPrTemp.accumulate("category_code", c3.getString(77));
                                jsonPrTemp.accumulate("direction_code", c3.getString(78));
                                jsonPrTemp.accumulate("ttd", c3.getString(62));
                                jsonPrTemp.accumulate("billtype", c3.getString(42));
                                jsonPrTemp.accumulate("newttd", c3.getString(79));
                                // newbilltype and billtype both come from column 42; newttd takes
                                // customerTIN (79) while ttd takes customer_ttd (62).
                                jsonPrTemp.accumulate("newbilltype", c3.getString(42));
                                jsonPrTemp.accumulate("official_name", "");
                                jsonPrTemp.accumulate("tc", c3.getString(26));
                                jsonPrTemp.accumulate("stc", c3.getString(14));
                                jsonPrTemp.accumulate("groupcode", c3.getString(80));
                                jsonPrTemp.accumulate("groupdate", c3.getString(81));

                                jsonPrTemp.accumulate("loandate", c3.getString(49));
                                jsonPrTemp.accumulate("discount_payment", c3.getString(45));
                                jsonPrTemp.accumulate("discount_payment_amount", c3.getString(46));
                                jsonPrTemp.accumulate("discount_order", c3.getString(47));
                                jsonPrTemp.accumulate("discount_order_amount", c3.getString(48));
                                jsonPrTemp.accumulate("billid", c3.getString(39));
                                jsonPrTemp.accumulate("qrData", c3.getString(40));
                                jsonPrTemp.accumulate("lottery", c3.getString(41));
                                schecksunsan = c3.getString(0);
                            }

                            jsonPrTemp2.accumulate("code", c3.getString(4));
                            jsonPrTemp2.accumulate("qnty", c3.getString(7));
                            jsonPrTemp2.accumulate("price", c3.getString(8));
                            jsonPrTemp2.accumulate("amount", c3.getString(9));
                            jsonPrTemp2.accumulate("unit_code", c3.getString(6));
                            jsonPrTemp2.accumulate("sales", c3.getString(17));
                            // hl and hlv are both filled from column 82.
                            jsonPrTemp2.accumulate("hl", c3.getString(82));
                            jsonPrTemp2.accumulate("hlv", c3.getString(82));


                            jsonPrTemp2.accumulate("giftq", c3.getString(37));
                            jsonPrTemp2.accumulate("gifta", c3.getString(38));


                            jsonPrTemp2.accumulate("dqnty", c3.getString(20));
                            jsonPrTemp2.accumulate("dprice", c3.getString(22));
                            jsonPrTemp2.accumulate("damount", c3.getString(23));
                            jsonPrTemp2.accumulate("dunit_code", c3.getString(21));

                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e,"S37");
                            e.printStackTrace();
                        }

                        // Each row adds one stock item, even if a JSONException left it only
                        // partly filled.
                        jsonArrayStock.put(jsonPrTemp2);

                        c3.moveToNext();

                    }

                    // Flushes the last open document, which no docnum change closes inside the
                    // loop.
                    if (!schecksunsan.equals("")) {
                        try {
                            jsonPrTemp.accumulate("stocks", jsonArrayStock);
                        } catch (JSONException e) {
                            AppController.getInstance().trackException(e,"S37");
                            e.printStackTrace();
                        }

                        jsonArrayA.put(jsonPrTemp);

                        jsonPrTemp = new JSONObject();
                        jsonArrayStock = new JSONArray();
                    }
                }
                c3.close();
            }

            // "0" means nothing was sent and "" means the request failed; onPostExecute handles
            // the two differently.
            String responseText = "0";
            if (jsonArrayA.length() > 0) {
                FormBody body = new FormBody.Builder().add("senddata", strSend).add("name", sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_username), "")).add("emp", sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_gettoken), "")).add("value", jsonArrayA.toString()).build();
                Request request = new Request.Builder().url(sendUrl).cacheControl(new CacheControl.Builder().noCache().build()).post(body).build();
                OkHttpClient.Builder b = new OkHttpClient.Builder();
                b.connectTimeout(1, TimeUnit.MINUTES);
                b.readTimeout(1, TimeUnit.MINUTES);
                b.writeTimeout(1, TimeUnit.MINUTES);
                httpClient = b.build();
                try {
                    Response response = httpClient.newCall(request).execute();
                    responseText = response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                    responseText = "";
                }
            }
            return responseText;
        }

        @Override
        protected void onPostExecute(String result) {
            String resultMgsSend = "";
            // An empty result is logged as a connection failure with code 101. The "0" of the
            // nothing-sent case is not a JSON object, so it ends up in the JSON-error branch.
            if (result.equals("")) {
                resultMgsSend = "Алдааны код : " + "101";
                resultMgsSend = "Холболт амжилтгүй боллоо. " + resultMgsSend + "  ";
            } else {
                try {
                    JSONObject jsonObj = new JSONObject(result);

                    // The reply must hold errorcode, descr and mgs. errorcode and mgs go through
                    // ConvertStringToInteger before being written into the message.
                    resultMgsSend = " errorcode: " + commonUtilities.ConvertStringToInteger(jsonObj.getString("errorcode")) +
                            " descr: " + jsonObj.getString("descr") +
                            " success: " + commonUtilities.ConvertStringToInteger(jsonObj.getString("mgs"));

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e,"S41");
                    e.printStackTrace();
                    resultMgsSend = " JSON алдаа ";
                }
            }

            long systimem = System.currentTimeMillis();

            // The stored message is the current time, a resource label and the outcome text.
            resultMgsSend = commonUtilities.getDateTime() + mContext.getResources().getString(R.string.dtpsa_txt_server_r2) + resultMgsSend;
            DatabaseHelper db = new DatabaseHelper(mContext);
            SQLiteDatabase sqlitedb = db.getWritableDatabase();
            String sql = mContext.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
            // Single quotes in the message are doubled so it fits inside its SQL literal. The row
            // uses category "4,124" and the current epoch milliseconds.
            String sNoti = sql +
                    "'" + commonUtilities.getDateTime() + "','" + resultMgsSend.replace("'", "''") + " " +
                    "','" + sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_groupcode), "") + "','4,124',1," +
                    "'" + systimem + "','" + sessionManager.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','" + sessionManager.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
            try {
                sqlitedb.execSQL(sNoti);
            } catch (SQLException sqe) {
                AppController.getInstance().trackException(sqe,"S39");
                sqe.printStackTrace();
            }

            // Closes the database opened for this result.
            sqlitedb.close();

        }
    }
}
