/*
 * Schedules two repeating wake-up alarms again each time a broadcast arrives and the session's
 * login flag is set; without that flag it does nothing. Before scheduling, it clears the stored
 * locationstart value and cancels any earlier matching alarm, so repeated broadcasts replace the
 * alarms instead of stacking them.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class MyAlarmReceiver extends BroadcastReceiver {
    CommonUtilities commonUtils;
    /**
     * Part of what makes the later PendingIntent match, so cancel finds only alarms that were set
     * with this same action.
     */
    public static final  String ACTION_ALARM_MYRECEIVER2="ACTION_ALARM_RECEIVER_DMANAGER";
    SessionManager sessionManager;
    private Context mContext;
    String logTag = "DMG";

    @Override
    public void onReceive(Context context, Intent intent) {
        sessionManager = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME));
        // Defaults to false, so a device with no saved login flag schedules nothing.
        boolean is_login = sessionManager.getBoolean(context.getResources().getString(R.string.session_KEY_IS_LOGGEDIN),false);
        commonUtils = new CommonUtilities();
        mContext=context;

        if(is_login){
            sessionManager.getString(context.getResources().getString(R.string.session_KEY_IS_locationstart), "");
            commonUtils.getDateTime();

            sessionManager.putString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart), "");

            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            Intent nintent = new Intent(mContext, GpsTrackerAlarmReceiver.class);
            nintent.setAction(ACTION_ALARM_MYRECEIVER2);
            // Request code 2005, the target class and the action together identify this
            // PendingIntent, and cancel removes an alarm set with an equal one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 2005, nintent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(pendingIntent);

            // 180000 ms is 3 minutes; the first run is due at once, because the start time is the
            // current elapsed time.
            long repeattime =180000;
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() ,
                    repeattime,
                    pendingIntent);

            Intent nintents2 = new Intent(mContext, GpsTrackerAlarmReceiverLoc.class);
            nintents2.setAction("ACTION_ALARM_GPSRECEIVER_DMANAGER");
            // Its own request code 2010 and a different target mean it does not replace the first
            // alarm; it repeats every 60000 ms, which is one minute.
            PendingIntent pendingIntentloc = PendingIntent.getBroadcast(mContext, 2010, nintents2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(pendingIntentloc);
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(),
                    60000,
                    pendingIntentloc);
        }
    }

}
