/*
 * Resets and starts the periodic GPS tracking alarm whenever this receiver gets a broadcast. It
 * cancels any alarm registered for GpsTrackerAlarmReceiver and sets the reboot flag in the
 * session. It then registers a repeating wake-up alarm that fires that receiver at once and every
 * three minutes after.
 */
package garvovio.mspdt.distributormanager;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Calendar;

public class GpsTrackerBootReceiver extends BroadcastReceiver {
    private final Calendar calendar = Calendar.getInstance();
    CommonUtilities utilities;
    private boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    SessionManager session;
    @Override
    public void onReceive(Context context, Intent intent) {
        session = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME));
        utilities=new CommonUtilities();
        Intent notificationIntent = new Intent(context, GpsTrackerAlarmReceiver.class);
        notificationIntent.setAction(GpsTrackerAlarmReceiver.ACTION_ALARM_RECEIVER);
        // Request code 2005, together with the same action and component, makes this PendingIntent
        // match the one registered below, so cancel removes any earlier schedule. FLAG_IMMUTABLE
        // is required from API 31 on.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2005, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // GpsTrackerAlarmReceiver reads this flag once the user is logged in, logs it once and
        // clears it.
        session.putBoolean(context.getResources().getString(R.string.session_KEY_IS_isreboot), true);

        AlarmManager alarmManager_ = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent scheduleTimeIntent = new Intent(context, GpsTrackerAlarmReceiver.class);
        scheduleTimeIntent.setAction(GpsTrackerAlarmReceiver.ACTION_ALARM_RECEIVER);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 2005, scheduleTimeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // 180000 ms is 3 minutes. The first trigger is the current elapsedRealtime, so the alarm
        // fires immediately and can wake the device. On API 19 and later, setRepeating timing is
        // inexact.
        int tm = 180000;
        alarmManager_.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), tm, alarmIntent);
    }
}
