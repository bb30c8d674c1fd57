/*
 * Reschedules a repeating wakeup alarm that broadcasts to GpsTrackerAlarmReceiverLoc every minute,
 * whatever broadcast this receiver gets. Each receipt first cancels any pending alarm with the
 * same request code and action, then sets the session reboot flag, registers the alarm again and
 * blanks the stored location-start value.
 */
package garvovio.mspdt.distributormanager;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class GpsTrackerBootReceiverLoc extends BroadcastReceiver
{
    private static final String TAG = "GpsTrackerBootReceiver";
    /**
     * Compares the given class name with every running service the ActivityManager reports;
     * returns true on the first match, and false when nothing matches or the list is empty.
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
    SessionManager sessionManager;
    CommonUtilities commonUtilities;
    int retryLimit = 5;
    @Override

    public void onReceive(Context context, Intent intent) {
        AlarmManager alarmManager;
        PendingIntent pending;
        Intent serviceIntent;
        sessionManager = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME));
        commonUtilities = new CommonUtilities();

        Intent intent1 = new Intent(context, GpsTrackerAlarmReceiverLoc.class);
        intent1.setAction("ACTION_ALARM_GPSRECEIVER_DMANAGER");
        // Request code 2010 and this action must equal those of the alarm intent built below, or
        // cancel would not match it and a second alarm could be left running.
        PendingIntent pending1 = PendingIntent.getBroadcast(context, 2010, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager1.cancel(pending1);

        sessionManager.putBoolean(context.getResources().getString(R.string.session_KEY_IS_isreboot), true);

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        serviceIntent = new Intent(context, GpsTrackerAlarmReceiverLoc.class);
        serviceIntent.setAction("ACTION_ALARM_GPSRECEIVER_DMANAGER");
        pending = PendingIntent.getBroadcast(context, 2010, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Fires at once, since the start time is the current elapsed time, then every 60000 ms
        // (one minute); ELAPSED_REALTIME_WAKEUP counts time spent asleep and wakes the device.
        alarmManager.setRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime(),
                (60000),
                pending);

        sessionManager.getString(context.getResources().getString(R.string.session_KEY_IS_locationstart), "");
        commonUtilities.getDateTime();
        // Resets the location-start key to an empty string once the alarm is set.
        sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_locationstart), "");
    }

}
