/*
 * Records internet outages in the session and logs each one when the connection returns. onReceive
 * reads the isnetconnect flag. Going offline while the flag is true stores the current time and
 * clears the flag. Coming back while it is false sets the flag again and writes one SystemLog
 * entry from the stored off time to now.
 */
package garvovio.mspdt.distributormanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CheckInternetConnectionReceiver extends BroadcastReceiver {
	public static final String TAG = "DMG";
	public static final String ACTION_ALARM_RECEIVER = "ACTION_ALARM_RECEIVER_DMANAGER_CON";
	CommonUtilities utilities;
	private Context mContext;
	private SessionManager session;

	/**
	 * Works only after onReceive has set mContext.
	 */
	public boolean isConnected() {

		return new ConnectionDetector(mContext.getApplicationContext())
				.isConnectingToInternet();
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		mContext = context;
		session = SessionManager.getInstance(mContext, mContext.getResources()
				.getString(R.string.session_PREF_NAME));
       // With no stored isnetconnect flag neither branch below runs, because the first check reads
       // a missing flag as false and the second as true.
       utilities = new CommonUtilities();

		// connection lost: remember when it went off
		if (isConnected() == false
				&& session.getBoolean(
						mContext.getResources().getString(
								R.string.session_KEY_IS_isnetconnect), false)) {
			session.putString(
					mContext.getResources().getString(
							R.string.session_KEY_IS_internetofftime),
					utilities.getTime());
			session.putBoolean(
					mContext.getResources().getString(
							R.string.session_KEY_IS_isnetconnect), false);
		}
		// connection back: log the offline period
		if ((isConnected() == true && session.getBoolean(
				mContext.getResources().getString(
						R.string.session_KEY_IS_isnetconnect), true) == false))

		{
			session.putBoolean(
					mContext.getResources().getString(
							R.string.session_KEY_IS_isnetconnect), true);
			// The message is the stored off time, " - ", the current time, two spaces and the
			// text_nointernet_gps text, sent with the group and treasurer codes from the session.
			utilities
					.SystemLog(
							context,
							session.getString(
									mContext.getResources().getString(
											R.string.session_KEY_IS_internetofftime),
									"")
									+ " - "
									+ utilities.getTime()
									+ "  "
									+ mContext.getResources().getString(
											R.string.text_nointernet_gps),
							session.getString(
									mContext.getResources().getString(
											R.string.loginPrefs_groupcode), ""),
							"10000", "5,41",
							session.getString(
									mContext.getResources().getString(
											R.string.loginPrefs_treasurer_code),
									""));
		}
	}

}
