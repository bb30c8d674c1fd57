/*
 * Broadcast receiver whose onReceive does nothing; it declares the alarm action string that
 * GpsTrackerBootReceiverLoc also uses.
 */
package garvovio.mspdt.distributormanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocAlarmReceiver extends BroadcastReceiver {
    public static final String ACTION_ALARM_GPSRECEIVER = "ACTION_ALARM_GPSRECEIVER_DMANAGER";
    long intervalSeconds = 360;
    boolean enabled = true;

    public LocAlarmReceiver() {

    }


    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
