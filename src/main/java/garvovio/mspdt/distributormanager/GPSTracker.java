/*
 * Records location readings and named user actions for a logged-in session. Each is saved as a row
 * in the local SQLite database through DatabaseHelper and, when the
 * loginPrefs_distributorautoGPSdata setting equals dtpsa_tiim, also queued as JSON in the
 * session's actions string for upload. sendLocationDataToSave turns a Location into the locinfo
 * string array, keeps the day's running distance and hands the array to insDb, which writes the
 * row, stores the reading as lastgpsdata and may call SendActionDatas. SendActionDatas dedupes the
 * queue by create_date and posts it on an HttpAsyncTaskOnlineNew, whose onPostExecute clears the
 * queue. SaveAndSendAction and SetInfoGps reuse lastgpsdata for action rows and GPS on/off rows,
 * and every method shares state through SessionManager preferences and the actionArray field.
 */
package garvovio.mspdt.distributormanager;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GPSTracker {
	private static final String TAG = "DMG";
	/**
	 * cryptoPayload is the plaintext that insDb encrypts into senddata. actionMessage is the text
	 * insDb writes into the action column; sendLocationDataToSave sets it when readings are more
	 * than 30 minutes apart.
	 */
	String cryptoPayload = "", actionMessage = "";
	boolean pending = false;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private NotificationManager mNotificationManager;
	CommonUtilities utils;
	String actionsData;
	/**
	 * Working buffer of queued action objects, replaced with a fresh array at many points.
	 * HttpAsyncTaskOnlineNew keeps whichever instance the field holds when the task is
	 * constructed.
	 */
	JSONArray actionArray;
	boolean gpsEnabled = false;

	/**
	 * batteryLevel starts at -1 until batteryReceiver delivers a reading. savedBatteryLevel is
	 * read from the session once in the constructor, and insDb and SetInfoGps use it, so a reading
	 * stored after construction reaches them only through a new GPSTracker.
	 */
	int batteryLevel, savedBatteryLevel;

	SessionManager session;
	/**
	 * gpsStatus holds codes "1" to "4". SetInfoGps(…, 0) sets "3", checkInfoData moves a stored
	 * "4" to "2", and insDb writes "1" back to the session after a "2" or "3".
	 */
	String gpsStatus, autoGpsData, groupCode;
	/**
	 * Slots 0 to 13 of this 15-element array hold one reading as strings. sendLocationDataToSave
	 * fills the array and SetInfoGps rebuilds it from lastgpsdata, both to pass to insDb.
	 */
	public String[] locinfo;

	JSONParser jsonParser = new JSONParser();
	/**
	 * Hex string of the encrypted cryptoPayload, written into the "users" field of queued objects.
	 * SaveAndSendAction resets it to "" before building its objects, so their "users" values are
	 * empty.
	 */
	public String senddata = "";
	/**
	 * Meters travelled on the day named by the "rundate" preference, mirrored in
	 * "totalDistanceInMeters".
	 */
	float totalDistance;
	private final Context mContext;

	// The last requested location
	double lastLatitude, lastLongitude;

	/**
	 * Caches session settings into fields and registers batteryReceiver on the application
	 * context, the same context onReceive later unregisters from. From API 33 registerReceiver
	 * takes an export flag; older versions use the two-argument form.
	 */
	public GPSTracker(Context context) {

		this.mContext = context;
		locinfo = new String[15];
		session = SessionManager.getInstance(mContext, mContext.getResources().getString(R.string.session_PREF_NAME));
		utils = new CommonUtilities();
		actionArray = new JSONArray();
		batteryLevel = -1;

		IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Register the receiver to listen to battery events
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
			// battery state almost at once without waiting for a change.
			mContext.getApplicationContext().registerReceiver(batteryReceiver, batteryLevelFilter, Context.RECEIVER_EXPORTED);
		} else {
			mContext.getApplicationContext().registerReceiver(batteryReceiver, batteryLevelFilter);
		}

		// These values are read once here. Later methods see session changes only where they read
		// the session again, as insDb does for gpsStatus.
		groupCode = session.getString(mContext.getResources().getString(R.string.loginPrefs_groupcode), "");
		autoGpsData = session.getString(mContext.getResources().getString(R.string.loginPrefs_distributorautoGPSdata),
				mContext.getResources().getString(R.string.dtpsa_uguij));
		gpsEnabled = session.getBoolean("isGPSEnabled", false);
		// Coordinates are kept as floats in preferences and widened to double here, so they carry
		// float precision of about seven significant digits.
		lastLatitude = session.getFloat("currentLatitude", 0f);
		lastLongitude = session.getFloat("currentLongitude", 0f);
		savedBatteryLevel = session.getInt(mContext.getResources().getString(R.string.session_KEY_IS_baterylevel), 0);
		gpsStatus = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_gpstatus), "1");


	}


	/**
	 * Works out the battery percentage as level * 100 / scale in integer arithmetic. Multiplying
	 * first keeps precision: level 37 with scale 50 gives 3700 / 50 = 74, whereas dividing first
	 * would give 0. The result is stored under session_KEY_IS_baterylevel.
	 */
	BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent batteryIntent) {
			// Get battery current level and scale to determine battery level
			int level1 = batteryIntent.getIntExtra("scale", -1);
			int level = batteryIntent.getIntExtra("level", -1);

			// Obtains the session again by its preference name before writing.
			session = SessionManager.getInstance(mContext, mContext.getResources().getString(R.string.session_PREF_NAME));

			batteryLevel = level * 100 / level1;
			// A failure to store the level is swallowed, and the receiver still unregisters below.
			try {
				session.putInt(mContext.getResources().getString(R.string.session_KEY_IS_baterylevel), batteryLevel);

			} catch (Exception r) {

			}
			// Unregisters after the first delivery. Combined with the sticky broadcast, each
			// GPSTracker takes one battery reading, shortly after construction.
			if (batteryReceiver != null) {
				mContext.getApplicationContext().unregisterReceiver(batteryReceiver);
			}
		}

	};



	/**
	 * Creates the my_channel_02 channel and builds a plain notification on it with the given text.
	 * It is only for API 26 and later, where NotificationChannel exists.
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	private Notification getNotification(String name) {

		String channelId = "my_channel_02";
		NotificationChannel channel = new NotificationChannel(channelId, "DManager GPS ийн анхаарулга.", NotificationManager.IMPORTANCE_DEFAULT);

		// Creating a channel whose id already exists does not change its importance, so repeated
		// calls are harmless.
		mContext.getSystemService(NotificationManager.class).createNotificationChannel(channel);

		return new Notification.Builder(mContext.getApplicationContext())
				.setContentTitle("DManager GPS ийн анхаарулга")
				.setContentText(name)
				.setSmallIcon(R.drawable.ic_launcher).setChannelId(channelId)
				.build();
	}


	/**
	 * Scans running services for one whose class name equals serviceClass's fully qualified name.
	 * On API 26 and later getRunningServices reports only the calling app's own services.
	 */
	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Rounds through BigDecimal(double), which takes the exact binary value of the double. For
	 * example, 2.675 is stored as slightly less than 2.675, so HALF_UP to 2 places yields 2.67.
	 * NaN or infinity make the constructor throw NumberFormatException, and the result is then 0.
	 */
	private double roundDecimal(double value, final int decimalPlace, int model) {
		try {
			BigDecimal bd = new BigDecimal(value);
			bd = bd.setScale(decimalPlace, model);
			value = bd.doubleValue();
		} catch (NumberFormatException e) {
			value = 0;
		}
		return value;
	}


	/**
	 * Posts an alert with the given text using the raw "warn" sound. A random id below 10000 lets
	 * successive alerts usually stack rather than replace each other, though two calls can draw
	 * the same id.
	 */
	private void sendMyNotification(String message) {
		int notificationId = utils.generateRandomInt(10000); // Generate random ID
		Uri alarmSound = Uri.parse("android.resource://" + mContext.getApplicationContext().getPackageName() + "/" + R.raw.warn);
		// Get system notification service
		NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Create a notification channel for Android 8.0 and higher
			String channelId = "gpsDmanager_26";
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, channelId)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle("DManager GPS ийн анхаарулга")
					.setContentText(message)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
					.setAutoCancel(true)
					.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
					.setPriority(NotificationCompat.PRIORITY_DEFAULT)
					.setChannelId(channelId)
					.setSound(alarmSound);

			// Once the gpsDmanager_26 channel exists on a device, later createNotificationChannel
			// calls cannot change its importance or sound. ShowNoti creates the same id, so
			// whichever runs first fixes those settings.
			NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);

			notificationManager.createNotificationChannel(channel);
			notificationManager.notify(notificationId, notificationBuilder.build());
		}  else {
			// Create notification for Android versions lower than 8.0
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, "gpsDmanager_26")
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle("DManager GPS ийн анхаарулга")
					.setContentText(message)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
					.setAutoCancel(true)
					.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
					.setPriority(NotificationCompat.PRIORITY_DEFAULT)
					.setSound(alarmSound);
			notificationManager.notify(notificationId, notificationBuilder.build());
		}
	}


	/**
	 * Each call builds a new LocService and returns its current location; nothing is cached here.
	 */
	public Location GetLocation()

	{
		LocService myLocService = new LocService(mContext);
		return myLocService.getLocation();

	}


	/**
	 * Records the named action, taking the choice of path from lastgpsdata. With no stored reading
	 * ("[]"), the name is only appended once to the '^'-separated actionlist. With a stored
	 * reading, each pending action and then getAction become SQLite rows carrying that reading's
	 * values. For example, list "A^B", then a call with "C", writes rows A, B and C. When
	 * autoGPSdata equals dtpsa_tiim, the same three are also appended to the actions queue. In
	 * both cases the list ends up empty.
	 */
	public void SaveAndSendAction(String getAction) {
		locinfo = new String[15];
		senddata = "";
		// Fields read from the last stored location replace these defaults one by one
		String latitude = String.valueOf(lastLatitude);
		String longitude = String.valueOf(lastLongitude);
		// The speed default "2" matches the 2 km/h that sendLocationDataToSave substitutes for a
		// zero speed.
		String speed = "2", locationmethod = "", distance = "0", accuracy = "0", extrainfo = "0", phonetype = "0", direction = "0", baterylevel = "100";

		boolean issendgpsdata = false;
		// "[]" is the sentinel for no stored reading. insDb replaces it with a JSON object, and
		// sendLocationDataToSave puts it back when the session expires.
		if (session.getString(mContext.getResources().getString(R.string.session_KEY_IS_lastgpsdata), "[]").equals("[]")) {
			// The caret is escaped because split takes a regex, where a bare ^ is an anchor. An
			// empty list splits into one empty string, so the length check always passes and the
			// empty entry matches no real action name.
			String[] actionlist_Array = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_actionlist), "").split("\\^");
			boolean actionhave = false;
			if (actionlist_Array.length > 0) {
				for (String action2 : actionlist_Array) {
					if (action2.equals(getAction)) {
						actionhave = true;
					}
				}
			}
			// Only names not already in the list are appended, so repeated calls before a reading
			// exists leave one entry per name.
			if (!actionhave) {
				if (session.getString(mContext.getResources().getString(R.string.session_KEY_IS_actionlist), "").equals("")) {
					session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actionlist), getAction);
				} else {
					session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actionlist), session.getString(mContext.getResources().getString(R.string.session_KEY_IS_actionlist), "") + "^" + getAction);
				}
			}
		} else {
			try {
				// If a key is missing, getString throws part-way through. Fields read before the
				// missing key keep their parsed values and the rest keep the defaults above.
				JSONObject jo = new JSONObject(session.getString(mContext.getResources().getString(R.string.session_KEY_IS_lastgpsdata), "[]"));
				latitude = jo.getString("latitude");
				longitude = jo.getString("longitude");
				speed = jo.getString("speed");
				locationmethod = jo.getString("locationmethod");
				// Removes whitespace and commas from the distance, so "1,234.5" becomes "1234.5".
				distance = jo.getString("distance").toString().trim().replaceAll("\\s+", "").replace("", "").replace(",", "");
				accuracy = jo.getString("accuracy");
				extrainfo = jo.getString("extrainfo");
				phonetype = jo.getString("phonetype");
				direction = jo.getString("direction");
				baterylevel = jo.getString("baterylevel");
			} catch (Exception ee) {
				ee.printStackTrace();
			}

			// The list still holds the actions gathered while no reading was stored; each one gets
			// its own row here.
			String[] addactionlist_Array = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_actionlist), "").split("\\^");
			if (addactionlist_Array.length > 0) {
				Context context = mContext;
				DatabaseHelper db = new DatabaseHelper(context);
				SQLiteDatabase sqlDb = db.getWritableDatabase();

				for (String action1 : addactionlist_Array) {
					if (!action1.equals("")) {
						// The resource supplies the statement up to its VALUES list. This version
						// has 16 placeholders plus two literal '1' values in the 16th and 17th
						// columns, which insDb fills with receiver and timestamp; the argument
						// array must stay at 16 entries to match.
						String ins_location_sql = mContext.getResources().getString(R.string.appinfo_gps_sql_ins_tr)
								+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'1','1',?);";

						try {
							sqlDb.execSQL(ins_location_sql, new Object[]{latitude, longitude, speed, utils.getDateTime(), locationmethod, distance, accuracy,
									extrainfo, phonetype, direction, baterylevel, session.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
									gpsStatus, action1, session.getString(mContext.getResources().getString(R.string.loginPrefs_groupcode), groupCode),
									session.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), "")});
						} catch (SQLException mSQLException) {
							// A failed insert is reported under tag S39, and the loop goes on with
							// the next action.
							AppController.getInstance().trackException(mSQLException, "S39");
							mSQLException.printStackTrace();
						}
					}
				}
				sqlDb.close();
			}


			// Actions are queued for upload only when autoGPSdata equals dtpsa_tiim. The pending
			// list is cleared afterwards in either case.
			if (session.getString(mContext.getResources().getString(R.string.loginPrefs_distributorautoGPSdata),
					mContext.getResources().getString(R.string.dtpsa_uguij)).equals(mContext.getResources().getString(R.string.dtpsa_tiim))) {
				// Reloads the queued objects and keeps the first object for each create_date. If
				// parsing fails part-way, the objects accepted before the failure are kept.
				actionsData = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_actions), "[]");
				actionArray = new JSONArray();
				HashMap<String, String> hashmap = new HashMap<>();

				if (!actionsData.equals("[]")) {
					try {
						JSONArray jaactions = new JSONArray(actionsData);
						for (int i = 0; i < jaactions.length(); i++) {
							if (!hashmap.containsKey(jaactions.getJSONObject(i).getString("create_date"))) {
								hashmap.put(jaactions.getJSONObject(i).getString("create_date"), jaactions.getJSONObject(i).getString("create_date"));
								actionArray.put(jaactions.getJSONObject(i));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					hashmap.clear();
				}
				// The list is read again before being cleared, so it still holds the same pending
				// actions written as rows above.
				String[] addactionlist_Array2 = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_actionlist), "").split("\\^");
				if (addactionlist_Array2.length > 0) {
					for (String action3 : addactionlist_Array2) {
						if (!action3.equals("")) {
							JSONObject obj = new JSONObject();
							try {
								obj.accumulate("latitude", latitude);
								obj.accumulate("longitude", longitude);
								obj.accumulate("speed", speed);
								obj.accumulate("create_date", utils.getDateTime());
								obj.accumulate("locationmethod", locationmethod);
								obj.accumulate("distance", distance);
								obj.accumulate("accuracy", accuracy);
								obj.accumulate("extrainfo", extrainfo);
								obj.accumulate("phonetype", phonetype);
								obj.accumulate("direction", direction);
								obj.accumulate("baterylevel", baterylevel);
								obj.accumulate(mContext.getResources().getString(R.string.loginPrefs_imei), session.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), "0"));
								obj.accumulate("gpstatus", gpsStatus);
								obj.accumulate("action", action3);
								obj.accumulate("users", senddata);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							actionArray.put(obj);
						}
					}
				}

				// The current action is appended after the pending ones, so the queue order
				// follows the list order.
				JSONObject obj = new JSONObject();
				try {
					obj.accumulate("latitude", latitude);
					obj.accumulate("longitude", longitude);
					obj.accumulate("speed", speed);
					obj.accumulate("create_date", utils.getDateTime());
					obj.accumulate("locationmethod", locationmethod);
					obj.accumulate("distance", distance);
					obj.accumulate("accuracy", accuracy);
					obj.accumulate("extrainfo", extrainfo);
					obj.accumulate("phonetype", phonetype);
					obj.accumulate("direction", direction);
					obj.accumulate("baterylevel", baterylevel);
					obj.accumulate(mContext.getResources().getString(R.string.loginPrefs_imei), session.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), "0"));
					obj.accumulate("gpstatus", gpsStatus);
					obj.accumulate("action", getAction);
					obj.accumulate("users", senddata);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				actionArray.put(obj);

				// The queue is saved and the list emptied in the same step, so a pending action is
				// queued only once.
				session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actions),
						actionArray.toString());
				session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actionlist), "");
				actionArray = new JSONArray();

			}


			session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actionlist), "");
			// Only this branch sets the flag, so the getAction row below is written only when a
			// stored reading exists.
			issendgpsdata = true;
		}


		// The row for getAction is written after the rows for pending actions, with the same
		// column layout as the inserts above.
		if (issendgpsdata) {
			// Sqlite Insert
			Context context = mContext;
			DatabaseHelper db = new DatabaseHelper(context);
			SQLiteDatabase sqlDb = db.getWritableDatabase();

			String ins_location_sql = mContext.getResources().getString(R.string.appinfo_gps_sql_ins_tr)
					+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'1','1',?);";

			try {
				sqlDb.execSQL(ins_location_sql, new Object[]{latitude, longitude, speed, utils.getDateTime(), locationmethod, distance, accuracy,
						extrainfo, phonetype, direction, baterylevel, session.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
						gpsStatus, getAction, session.getString(mContext.getResources().getString(R.string.loginPrefs_groupcode), groupCode),
						session.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), "")});
			} catch (SQLException mSQLException) {
				AppController.getInstance().trackException(mSQLException, "S39");
				mSQLException.printStackTrace();
			}
			sqlDb.close();
		}
	}

	/**
	 * Builds the upload batch from the stored actions queue and starts an HttpAsyncTaskOnlineNew
	 * if a batch remains. issendgpdatareal is set to true while an upload may be running. It goes
	 * back to false here when nothing is to be sent, or in onPostExecute.
	 */
	public void SendActionDatas() {
		session.putBoolean(mContext.getResources().getString(R.string.issendgpdatareal), true);
		actionArray = new JSONArray();
		JSONArray jaactions = null;
		actionsData = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_actions), "[]");
		if (!actionsData.equals("[]")) {
			try {
				jaactions = new JSONArray(actionsData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Dedupes by create_date, keeping the first object seen for each timestamp.
		HashMap<String, String> hashmap = new HashMap<>();
		if (jaactions != null) {
			for (int i = 0; i < jaactions.length(); i++) {
				try {
					if (!hashmap.containsKey(jaactions.getJSONObject(i).getString("create_date"))) {
						hashmap.put(jaactions.getJSONObject(i).getString("create_date"), jaactions.getJSONObject(i).getString("create_date"));
						actionArray.put(jaactions.getJSONObject(i));
					}
				} catch (Exception e) {
					e.printStackTrace();
					jaactions = null;
				}
			}
		}

		hashmap.clear();

		// When distributorGetGpsData equals dtpsa_uguij, the queue and action list are dropped
		// instead of sent. When the setting is absent, it counts as dtpsa_tiim.
		if (session.getString(mContext.getResources().getString(R.string.loginPrefs_distributorGetGpsData),
				mContext.getResources().getString(R.string.dtpsa_tiim)).equals(mContext.getResources().getString(R.string.dtpsa_uguij))) {
			actionArray = new JSONArray();
			session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actions), "[]");
			session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actionlist), "");
		}

		if (actionArray.length() > 0) {
			GetSessionData ds = new GetSessionData();
			boolean isOnline = new ConnectionDetector(mContext).isConnectingToInternet();
			// The URL is the stored realurl followed by the path GetSessionData gives for the
			// stored version number.
			if (isOnline) {
				// The task copies the actionArray reference when it is constructed, which happens
				// here before execute, so it sends this deduped batch.
				new HttpAsyncTaskOnlineNew().execute(session.getString(mContext.getResources().getString(R.string.session_KEY_IS_realurl), "")
						+ utils.GetStringData(ds.getlocationrealtimesetgpsdataday(session.getInt(mContext.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
			} else {
				// Offline, the queue and action list are cleared rather than kept for a later
				// attempt.
				session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actions), "[]");
				session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actionlist), "");

			}
		} else {
			session.putBoolean(mContext.getResources().getString(R.string.issendgpdatareal), false);
		}
	}

	/**
	 * Logs GPS state changes and may replay the last stored reading. gpstatus 1 writes a
	 * system-info row for GPS on or off. gpstatus 0 sets gpsStatus to "3" and resets counters. Any
	 * other value, such as the 2 that checkInfoData passes, skips both and reaches only the replay
	 * step. The replay runs when the gpsStatus field is "3" or "4".
	 */
	public void SetInfoGps(boolean isenabled, int gpstatus) {
		locinfo = new String[15];
		actionArray = new JSONArray();

		// 0 - LAT 0.0 //1 - LNG 0.0 //2 - SPEED 0.0 //3 - DATES 2013-02-28 12:00:00 //4 - locationMethod  0.0 //5 - Distance 0.0 //6 - Accuracy  //7 -  Extra Info  //8 - PhoneType  //9 - Direction  //10 - BateryLevel
		locinfo = new String[15];
		locinfo[0] = "0";
		locinfo[1] = "0";
		locinfo[2] = "0";
		locinfo[3] = "0";
		locinfo[4] = "0";
		locinfo[5] = "0";
		locinfo[6] = "0";
		locinfo[7] = "0";
		locinfo[8] = "0";
		locinfo[9] = "0";
		locinfo[10] = "0";
		locinfo[11] = "0";//IMEI
		locinfo[12] = "0";//GPS STATUS
		locinfo[13] = "";
		String ddd = "";
		String ins_location_sql = "";
		Object[] ins_location_args = new Object[0];

		if (gpstatus == 1) {
			if (isenabled) {
				// The text carries savedBatteryLevel, so a stored level of 74 gives
				// appinfo_gps_ontxt followed by "74%".
				ddd = mContext.getResources().getString(R.string.appinfo_gps_ontxt) + savedBatteryLevel
						+ "%";

				// Seven placeholders around a literal 1; the argument array must keep seven values
				// in this order. "5,2" marks GPS on, and "5,1" in the other branch marks GPS off.
				ins_location_sql = mContext.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)
						+ "?,?,?,?,1,?,?,?);";
				ins_location_args = new Object[]{utils.getDateTime(), mContext.getResources().getString(R.string.appinfo_gps_ontxt) + savedBatteryLevel + "%",
						groupCode, "5,2", String.valueOf(System.currentTimeMillis()),
						session.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
						session.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), "")};

				// "1" in gpsonofftime is the sentinel for no recorded off time. In that case the
				// current time stands in, and the log line reads from now to now.
				if (session.getString(mContext.getResources().getString(R.string.KEY_IS_gpsonofftime), "1").equals("1")) {
					session.putString(mContext.getResources().getString(R.string.KEY_IS_gpsonofftime), utils.getTime());
				}
				// This text stays in gpsonofftimelogtxt until insDb uses it as the action message
				// of a later row and then clears it.
				session.putString(mContext.getResources().getString(R.string.KEY_IS_gpsonofftimelogtxt),
						session.getString(mContext.getResources().getString(R.string.KEY_IS_gpsonofftime), "")
								+ " - " + utils.getTime() + "  " + mContext.getResources().getString(R.string.text_usergpsofftxt));

				utils.SystemLog(mContext, session.getString(mContext.getResources().getString(R.string.KEY_IS_gpsonofftime), "")
								+ " - " + utils.getTime() + mContext.getResources().getString(R.string.text_usergpsofftxt),
						session.getString(mContext.getResources().getString(R.string.loginPrefs_groupcode), ""), "10000",
						"8,41", session.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), ""));

				// Resetting lastgpsgettime to 0 makes the next sendLocationDataToSave call take
				// its own time as the last reading, so no 30-minute gap message follows from the
				// time GPS was off.
				session.putLong(mContext.getResources().getString(R.string.KEY_IS_lastgpsgettime), 0);
				session.putLong(mContext.getResources().getString(R.string.KEY_IS_gpsonoffstatus), 1);
				session.putString(mContext.getResources().getString(R.string.KEY_IS_gpsonofftime), "1");
				session.putInt(mContext.getResources().getString(R.string.KEY_IS_gpsonofftimecount), 0);
			} else {
				ddd = mContext.getResources().getString(R.string.appinfo_gps_closetxt) + savedBatteryLevel + "%";
				// Storing the off time lets the next GPS-on call compose the off-to-on interval
				// text above.
				session.putString(mContext.getResources().getString(R.string.KEY_IS_gpsonofftime), utils.getTime());
				session.putInt(mContext.getResources().getString(R.string.KEY_IS_gpsonofftimecount), 0);
				session.putLong(mContext.getResources().getString(R.string.KEY_IS_gpsonoffstatus), 0);
				session.putLong(mContext.getResources().getString(R.string.KEY_IS_lastgpsgettime), 0);

				ins_location_sql = mContext.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)
						+ "?,?,?,?,1,?,?,?);";
				ins_location_args = new Object[]{utils.getDateTime(), mContext.getResources().getString(R.string.appinfo_gps_closetxt) + savedBatteryLevel + "%",
						groupCode, "5,1", String.valueOf(System.currentTimeMillis()),
						session.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
						session.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), "")};
			}

			// Both branches above set ddd, so whenever gpstatus is 1 the system-info row is
			// written.
			if (!ddd.equals("")) {


				Context cxt1 = mContext;
				DatabaseHelper dbcxt1 = new DatabaseHelper(cxt1);
				SQLiteDatabase sqlDbcxt1 = dbcxt1.getWritableDatabase();

				try {
					sqlDbcxt1.execSQL(ins_location_sql, ins_location_args);
				} catch (SQLException mSQLException) {
					// Failures are reported under tag LO3 and otherwise ignored.
					AppController.getInstance().trackException(mSQLException, "LO3");
					mSQLException.printStackTrace();
				}
				sqlDbcxt1.close();

			}
		}


		if (gpstatus == 0) {
			gpsStatus = "3";
			session.putInt(mContext.getResources().getString(R.string.session_KEY_IS_count), 0);
			session.putInt(mContext.getResources().getString(R.string.session_KEY_IS_gpscounnectioncount), 0);
			// Records the moment GPS went off as the last location change, from which
			// checkInfoData measures its six-minute window.
			session.putLong(mContext.getResources().getString(R.string.session_KEY_IS_locationchange), SystemClock.elapsedRealtime());
		}


		// "4" can only come from the session value read in the constructor, since nothing in this
		// method sets it.
		if (gpsStatus.equals("4") || gpsStatus.equals("3")) {
			if (!session.getString(mContext.getResources().getString(R.string.session_KEY_IS_lastgpsdata), "[]").equals("[]")) {
				try {
					JSONObject jo = new JSONObject(session.getString(mContext.getResources().getString(R.string.session_KEY_IS_lastgpsdata), "[]"));
					locinfo[0] = jo.getString("latitude");
					locinfo[1] = jo.getString("longitude");
					locinfo[2] = jo.getString("speed");
					// The stored reading gets the current time as create_date, so the replayed row
					// is not merged with the original by the create_date dedupe.
					locinfo[3] = utils.getDateTime();
					locinfo[4] = jo.getString("locationmethod");
					locinfo[5] = jo.getString("distance").toString().trim().replaceAll("\\s+", "").replace("", "").replace(",", "");
					locinfo[6] = jo.getString("accuracy");
					locinfo[7] = jo.getString("extrainfo");
					locinfo[8] = jo.getString("phonetype");
					locinfo[9] = jo.getString("direction");
					locinfo[10] = jo.getString("baterylevel");
					// insDb reads only slots 0 to 9. A missing key here stops the parse and leaves
					// later slots at their "0" defaults, which are then written as they stand.
					locinfo[11] = jo.getString("imei");
					locinfo[12] = gpsStatus;
					locinfo[13] = "";
				} catch (Exception e) {
					e.printStackTrace();
				}
				// insDb does nothing when slot 0 is still "0", so a parse failure at the very
				// first key writes no row.
				insDb(mContext.getResources().getString(R.string.text_txt1), false, "s", locinfo);
			}
		}
	}

	/**
	 * Shows the text on the gpsDmanager_26 channel with the default notification sound. The fixed
	 * id 23 makes each call replace the previous one.
	 */
	public void ShowNoti(String text) {
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Uri.parse("android.resource://" + mContext.getApplicationContext().getPackageName() + "/" + R.raw.warn);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mNotificationManager.createNotificationChannel(new NotificationChannel("gpsDmanager_26", "gpsDmanager_26", NotificationManager.IMPORTANCE_HIGH));
		}
		Notification notification = new NotificationCompat.Builder(mContext, "gpsDmanager_26").setContentTitle("DManager GPS ийн анхаарулга")
				.setContentText(text).setSmallIcon(R.drawable.ic_launcher)
				.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
				.setSound(Settings.System.DEFAULT_NOTIFICATION_URI).build();
		mNotificationManager.notify(23, notification);
	}

	/**
	 * Delegates to a new LocService on every call.
	 */
	public boolean canGetLocation() {
		return new LocService(mContext).canGetLocation();

	}


	/**
	 * Handles session expiry and GPS status changes for an incoming location. An unset exit time
	 * reads as 0, which is always in the past, so the session is treated as expired and logged
	 * out. While logged in, it stores readings more accurate than 50 m, turns status "4" into "2"
	 * with a GPS-on record, and counts stale periods.
	 */
	public void checkInfoData(Location location) {
		if (session.getLong(mContext.getResources().getString(R.string.session_KEY_IS_exit_time), 0) < System.currentTimeMillis()) {
			session.putBoolean(mContext.getResources().getString(R.string.loginPrefs_exit), true);
			session.putBoolean(mContext.getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false);
			session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actions), "[]");
			session.putLong(mContext.getResources().getString(R.string.KEY_IS_lastgpsgettime), 0);
			session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actionlist), "");
		}


		boolean isLogin, isgpsEnabled, issned;
		isLogin = session.getBoolean(mContext.getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false);
		isgpsEnabled = session.getBoolean("isGPSEnabled", false);


		String currentGpsStatus = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_gpstatus),
				"1");
		String autoGpsSetting = session.getString(mContext.getResources().getString(R.string.loginPrefs_distributorautoGPSdata),
				mContext.getResources().getString(R.string.dtpsa_uguij));


		issned = session.getBoolean(mContext.getResources().getString(R.string.session_KEY_IS_isnetconnect),
				true);


		session.getInt(mContext.getResources().getString(R.string.session_KEY_IS_gpscounnectioncount), 0);

		if (isLogin) {
			// getAccuracy is a radius in meters, so only readings within 50 m update bLatitude and
			// bLongitude.
			if (location.getAccuracy() < 50) {
				session.putFloat("bLatitude", (float) (location.getLatitude()));
				session.putFloat("bLongitude", (float) (location.getLongitude()));
			}
			ConnectionDetector cd = new ConnectionDetector(mContext);
			if (isgpsEnabled && currentGpsStatus.equals("4")) {
				session.putString(mContext.getResources().getString(R.string.session_KEY_IS_gpstatus),
						"2");
				session.putInt(mContext.getResources().getString(R.string.session_KEY_IS_gpscounnectioncount), 0);
				Toast.makeText(mContext, mContext.getResources().getString(R.string.p_app_txt_gpson), Toast.LENGTH_LONG).show();
				// isgpsEnabled is true here, so SetInfoGps takes its GPS-on branch and writes the
				// on row and the log text.
				SetInfoGps(isgpsEnabled, 1);
			}

			if (autoGpsSetting.equals(mContext.getResources().getString(R.string.dtpsa_tiim))) {
				cd.isConnectingToInternet();
				if (cd.isConnectingToInternet()) {
					// SetInfoGps with 2 skips its on/off logging and only replays the stored
					// reading when gpsStatus is "3" or "4".
					if (issned == false) {
						SetInfoGps(isgpsEnabled, 2);
					}
				}
			}


			// 360000 ms is six minutes. For example, a last change at elapsed time 1,000,000 and
			// now at 1,400,000 gives 400,000, which is over the limit, so count rises by one while
			// GPS is enabled.
			if ((SystemClock.elapsedRealtime() - session.getLong(mContext.getResources().getString(R.string.session_KEY_IS_locationchange), 0)) <= 360000L || !isgpsEnabled) {

			} else {
				if (isgpsEnabled) {
					session.putInt(mContext.getResources().getString(R.string.session_KEY_IS_count), session.getInt(mContext.getResources().getString(R.string.session_KEY_IS_count), 0) + 1);
				}
			}

			if (autoGpsSetting.equals(mContext.getResources().getString(R.string.dtpsa_tiim))) {
				cd.isConnectingToInternet();
			}
		}
	}


	/**
	 * A new formatter per call, because SimpleDateFormat is not thread-safe; it uses the device's
	 * default time zone.
	 */
	public String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Saves the latitude as a float in currentLatitude, which the next constructor loads into
	 * lastLatitude, and returns LocService's value as a double.
	 */
	public double getLatitude() {

		LocService myLocService = new LocService(mContext);
		session.putFloat("currentLatitude", (float) (myLocService.getLatitude()));
		return myLocService.getLatitude();

	}

	/**
	 * The longitude counterpart of getLatitude, stored under currentLongitude.
	 */
	public double getLongitude() {
		LocService myLocService = new LocService(mContext);
		session.putFloat("currentLongitude", (float) (myLocService.getLongitude()));
		return myLocService.getLongitude();
	}

	public void setLocationLast(Location l) {

	}

	/**
	 * Time of day only, in 24-hour HH:mm:ss form.
	 */
	public String getTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Writes one reading to SQLite, stores it as lastgpsdata and may queue and send it. receiver
	 * fills the 16th column. actionDates is appended after a space to the current timestamp: "g"
	 * from sendLocationDataToSave, "s" from SetInfoGps. isinsAction is not read.
	 */
	public void insDb(String receiver, boolean isinsAction, String actionDates, String[] locArrInfo) {
		boolean isOnline;
		// Slot 0 of "0" means the array was never given a latitude, so nothing is written.
		if (!locArrInfo[0].equals("0")) {
			// Reads the status again so the row carries the current session value rather than the
			// one cached at construction.
			gpsStatus = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_gpstatus), "1");

			// Update Sqlite
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date = sdf.format(now);

			Context cxt = mContext;
			DatabaseHelper dbcxt = new DatabaseHelper(cxt);
			SQLiteDatabase sqlDbcxt = dbcxt.getWritableDatabase();
			String sql;
			session.getString(mContext.getResources().getString(R.string.session_KEY_IS_actionlist), "").equals("");

			if (actionMessage == null) {
				actionMessage = "";
			}
			// A gap message from sendLocationDataToSave gets an "8," prefix and the stored
			// maxAccuracy suffix. sendLocationDataToSave has already set maxAccuracy to the new
			// reading's accuracy before calling here.
			if (!actionMessage.equals("")) {
				actionMessage = "8,"+actionMessage + "," + utils.SetFormatView0(session.getFloat(mContext.getResources().getString(R.string.KEY_IS_maxAccuracy), (float) 0));
			}

			// With no gap message, pending GPS on/off text from SetInfoGps is used. Once any
			// message is used, that text is cleared and gpsonofftime returns to its "1" sentinel.
			if (actionMessage.equals("")) {
				actionMessage = session.getString(mContext.getResources().getString(R.string.KEY_IS_gpsonofftimelogtxt), "");
			}
			if (!actionMessage.equals("")) {
				session.putString(mContext.getResources().getString(R.string.KEY_IS_gpsonofftimelogtxt), "");
				session.putString(mContext.getResources().getString(R.string.KEY_IS_gpsonofftime), "1");
			}

			session.getString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart), "");
			utils.getDateTime();

			session.putString(mContext.getResources().getString(R.string.session_KEY_IS_locationstart),
					"");


			// All 18 columns are placeholders here, unlike the '1','1' literals in
			// SaveAndSendAction.
			sql = mContext.getResources().getString(R.string.appinfo_gps_sql_ins_tr)
					+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";

			try {
				// Battery comes from savedBatteryLevel rather than slot 10, so both the row and
				// the JSON below show the level known at construction.
				sqlDbcxt.execSQL(sql, new Object[]{locArrInfo[0], locArrInfo[1], locArrInfo[2], locArrInfo[3], locArrInfo[4], locArrInfo[5], locArrInfo[6], locArrInfo[7], locArrInfo[8],
						locArrInfo[9], Integer.toString(savedBatteryLevel), session.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), "0"), gpsStatus, actionMessage,
						session.getString(mContext.getResources().getString(R.string.loginPrefs_groupcode), groupCode), receiver, date + " " + actionDates,
						session.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), "")});
			} catch (SQLException mSQLException) {
				AppController.getInstance().trackException(mSQLException, "S39");
				mSQLException.printStackTrace();
			}


			actionArray = new JSONArray();
			JSONObject jo = new JSONObject();
			try {
				jo.accumulate("latitude", locArrInfo[0]);
				jo.accumulate("longitude", locArrInfo[1]);
				jo.accumulate("speed", locArrInfo[2]);
				jo.accumulate("create_date", locArrInfo[3]);
				jo.accumulate("locationmethod", locArrInfo[4]);
				jo.accumulate("distance", locArrInfo[5]);
				jo.accumulate("accuracy", locArrInfo[6]);
				jo.accumulate("extrainfo", locArrInfo[7]);
				jo.accumulate("phonetype", locArrInfo[8]);
				jo.accumulate("direction", locArrInfo[9]);
				jo.accumulate("baterylevel", Integer.toString(savedBatteryLevel));
				jo.accumulate(mContext.getResources().getString(R.string.loginPrefs_imei), session.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), "0"));
				jo.accumulate("gpstatus", gpsStatus);
				jo.accumulate("action", "");
				jo.accumulate("datesins", date + " " + actionDates);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// This stored object is what SaveAndSendAction and SetInfoGps read back. Its action
			// field is empty and it has no "users" field.
			session.putString(mContext.getResources().getString(R.string.session_KEY_IS_lastgpsdata), jo.toString());
			actionArray = new JSONArray();


			Date oldDate = null;
			try {
				// DateFormat.parse reads from the start of the string and ignores trailing text,
				// so the yyyy-MM-dd HH:mm:ss create_date yields just its day.
				oldDate = new SimpleDateFormat("yyyy-MM-dd").parse(locArrInfo[3]);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			// A new day resets the day's distance and marks the next reading as the first
			// position.
			if (!session.getString("rundate", "").equals(new SimpleDateFormat("yyyy-MM-dd").format(oldDate))) {
				String oldDateRev = new SimpleDateFormat("yyyy-MM-dd").format(oldDate);
				session.putString("rundate", oldDateRev);
				totalDistance = 0;
				session.putFloat("totalDistanceInMeters", 0);
				session.putBoolean("firstTimeGettingPosition", true);
			}


			// Writes the first-position system-info row once per day, then clears the flag. Until
			// this runs, sendLocationDataToSave keeps treating readings as the first of the day.
			if (session.getBoolean("firstTimeGettingPosition", true)) {
				session.putBoolean("firstTimeGettingPosition", false);
				String ins_location_sql = mContext.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)
						+ "?,?,?,?,1,?,?,?);";
				try {
					sqlDbcxt.execSQL(ins_location_sql, new Object[]{utils.getDateTime(), mContext.getResources().getString(R.string.appinfo_gps_ankhybairtxt), groupCode,
							"5,2", String.valueOf(System.currentTimeMillis()),
							session.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
							session.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), "")});
				} catch (SQLException mSQLException) {
					AppController.getInstance().trackException(mSQLException, "LO1");
					mSQLException.printStackTrace();
				}
			}
			sqlDbcxt.close();

			//Action yvuulah code
			if (session.getString(mContext.getResources().getString(R.string.loginPrefs_distributorautoGPSdata),
					mContext.getResources().getString(R.string.dtpsa_uguij)).equals(mContext.getResources().getString(R.string.dtpsa_tiim))) {
				//Send Action
				actionsData = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_actions), "[]");
				// The plaintext has a fixed leading field, then the username and IMEI separated by
				// commas. It is encrypted and hex-encoded into senddata for the "users" field.
				cryptoPayload = "20170407," + session.getString(mContext.getResources().getString(R.string.loginPrefs_username), "") + "," + session.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), "0");


				actionArray = new JSONArray();
				MyCrypto cr = new MyCrypto(mContext);
				try {
					byte[] by = cr.encrypt(cryptoPayload);
					senddata = MyCrypto.bytesToHex(by);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// Dedupes the stored queue by create_date before appending this reading at the
					// end.
					HashMap<String, String> hashmap = new HashMap<>();
					JSONArray jaactions = new JSONArray(actionsData);
					for (int i = 0; i < jaactions.length(); i++) {
						if (!hashmap.containsKey(jaactions.getJSONObject(i).getString("create_date"))) {
							hashmap.put(jaactions.getJSONObject(i).getString("create_date"), jaactions.getJSONObject(i).getString("create_date"));
							actionArray.put(jaactions.getJSONObject(i));
						}
					}
					hashmap.clear();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				JSONObject obj = new JSONObject();
				try {
					obj.accumulate("latitude", locArrInfo[0]);
					obj.accumulate("longitude", locArrInfo[1]);
					obj.accumulate("speed", locArrInfo[2]);
					obj.accumulate("create_date", locArrInfo[3]);
					obj.accumulate("locationmethod", locArrInfo[4]);
					obj.accumulate("distance", locArrInfo[5]);
					obj.accumulate("accuracy", locArrInfo[6]);
					obj.accumulate("extrainfo", locArrInfo[7]);
					obj.accumulate("phonetype", locArrInfo[8]);
					obj.accumulate("direction", locArrInfo[9]);
					obj.accumulate("baterylevel", Integer.toString(savedBatteryLevel));
					obj.accumulate(mContext.getResources().getString(R.string.loginPrefs_imei), session.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), "0"));
					obj.accumulate("gpstatus", gpsStatus);
					obj.accumulate("action", actionMessage);
					obj.accumulate("datesins", date + " " + actionDates);
					obj.accumulate("users", senddata);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				actionArray.put(obj);
				session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actions),
						actionArray.toString());

				actionArray = new JSONArray();

				// These status writes run before the connectivity check and again in the offline
				// branch below. Repeating them is harmless because they set the same values.
				if (gpsStatus.equals("2")) {
					session.putString(mContext.getResources().getString(R.string.session_KEY_IS_gpstatus),
							"1");
				}

				if (gpsStatus.equals("3")) {
					session.putString(mContext.getResources().getString(R.string.session_KEY_IS_gpstatus),
							"1");
					// For status "3", the count is reset and the location-change time restarted,
					// giving checkInfoData a fresh six-minute window.
					session.putInt(mContext.getResources().getString(R.string.session_KEY_IS_count), 0);

					session.putLong(mContext.getResources().getString(R.string.session_KEY_IS_locationchange), SystemClock.elapsedRealtime());
				}

				ConnectionDetector cd = new ConnectionDetector(mContext);
				isOnline = cd.isConnectingToInternet();
				if (isOnline) {
					// While opendatamanager is true the reading stays queued in the session and no
					// upload starts.
					if (!session.getBoolean(mContext.getResources().getString(R.string.loginPrefs_opendatamanager), false)) {

						// SendActionDatas reads the queue saved above from the session again, so
						// this reading is included.
						SendActionDatas();
					} else {
						actionArray = new JSONArray();
					}
				} else {
					if (gpsStatus.equals("2")) {
						session.putString(mContext.getResources().getString(R.string.session_KEY_IS_gpstatus),
								"1");
					}

					if (gpsStatus.equals("3")) {
						session.putString(mContext.getResources().getString(R.string.session_KEY_IS_gpstatus),
								"1");
						session.putInt(mContext.getResources().getString(R.string.session_KEY_IS_count), 0);

						session.putLong(mContext.getResources().getString(R.string.session_KEY_IS_locationchange), SystemClock.elapsedRealtime());
					}
				}
			} else {
				if (gpsStatus.equals("2")) {
					session.putString(mContext.getResources().getString(R.string.session_KEY_IS_gpstatus),
							"1");
				}

				if (gpsStatus.equals("3")) {
					session.putString(mContext.getResources().getString(R.string.session_KEY_IS_gpstatus),
							"1");
					session.putInt(mContext.getResources().getString(R.string.session_KEY_IS_count), 0);

					session.putLong(mContext.getResources().getString(R.string.session_KEY_IS_locationchange), SystemClock.elapsedRealtime());
				}
			}

		}
	}

	/**
	 * Entry point for a new location. It applies session expiry like checkInfoData, additionally
	 * clearing lastgpsdata. While logged in, it keeps readings at least 10 m from the last
	 * recorded point and adds them to the day's distance. It then fills locinfo, flags gaps over
	 * 30 minutes and passes the array to insDb tagged "g".
	 */
	public void sendLocationDataToSave(Location location) {
		boolean isOnline;

		if (session.getLong(mContext.getResources().getString(R.string.session_KEY_IS_exit_time), 0) < System.currentTimeMillis()) {
			session.putBoolean(mContext.getResources().getString(R.string.loginPrefs_exit), true);
			session.putBoolean(mContext.getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false);
			session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actions), "[]");
			session.putString(mContext.getResources().getString(R.string.session_KEY_IS_lastgpsdata), "[]");
			session.putLong(mContext.getResources().getString(R.string.KEY_IS_lastgpsgettime), 0);
			session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actionlist), "");
		}
		session.putLong(mContext.getResources().getString(R.string.KEY_IS_gpsonoffstatustime), 0);


		// isOnline here holds the logged-in flag, not network state.
		isOnline = session.getBoolean(mContext.getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false);

		if (isOnline && !session.getBoolean(mContext.getResources().getString(R.string.loginPrefs_exit), false)) {

			session.putLong(mContext.getResources().getString(R.string.KEY_IS_lastgpsgettimephone), utils.getDateTimeMills());

			// A value of 0, set by SetInfoGps and by expiry, means no reading is recorded yet.
			// Seeding it with this reading's time makes the gap below 0.
			if (session.getLong(mContext.getResources().getString(R.string.KEY_IS_lastgpsgettime), 0) == 0) {
				session.putLong(mContext.getResources().getString(R.string.KEY_IS_lastgpsgettime), location.getTime());
			}


			locinfo = new String[15];
			// Speed in m/s is rounded to 3 places, then converted: 5 m/s times 3.6 gives 18 km/h.
			double speedMS = roundDecimal(location.getSpeed(), 3, BigDecimal.ROUND_HALF_UP);
			double speedKMH = roundDecimal(speedMS * 3.6, 3, BigDecimal.ROUND_HALF_UP);

			totalDistance = session.getFloat("totalDistanceInMeters", 0);
			String create_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(location.getTime()));
			String oldDateRev = new SimpleDateFormat("yyyy-MM-dd").format(new Date(location.getTime()));
			if (!session.getString("rundate", "").equals(oldDateRev)) {
				session.putString("rundate", oldDateRev);
				totalDistance = 0;
				session.putFloat("totalDistanceInMeters", 0);
				session.putBoolean("firstTimeGettingPosition", true);
			}
			float distanceInMeters;
			// The previous point is rebuilt from float preferences and compared to this location
			// with Location.distanceTo, in meters.
			if (!session.getBoolean("firstTimeGettingPosition", true)) {
				Location prevLocation = new Location("");
				prevLocation.setLatitude(session.getFloat("previousLatitude", 0));
				prevLocation.setLongitude(session.getFloat("previousLongitude", 0));
				distanceInMeters = prevLocation.distanceTo(location);
			} else {
				distanceInMeters = 0;
			}
			// The first reading of a day is forced to 10 m so it passes the 9 m gate and is
			// recorded, but the block below does not add it to the total.
			if (session.getBoolean("firstTimeGettingPosition", true)) {
				distanceInMeters = 10;
				if (speedKMH == 0) {
					speedKMH = 2;
				}
			}
			// A zero speed is stored as 2 km/h, so a recorded speed is not zero.
			if (speedKMH == 0) {
				speedKMH = 2;
			}

			// Readings within 9 m of the last recorded point are dropped, and that point stays the
			// reference. For example, moving 6 m and then 6 m more gives a second comparison of
			// about 12 m, which is recorded.
			if (distanceInMeters > 9) {

				if (!session.getBoolean("firstTimeGettingPosition", true)) {
					totalDistance += distanceInMeters;
				}

				session.putFloat("totalDistanceInMeters", totalDistance);
				session.putFloat("previousLatitude", (float) (location.getLatitude()));
				session.putFloat("previousLongitude", (float) (location.getLongitude()));
				session.putString("create_date", create_date);

				locinfo[0] = "0";
				locinfo[1] = "0";
				locinfo[2] = "0";
				locinfo[3] = "0";
				locinfo[4] = "0";
				locinfo[5] = "0";
				locinfo[6] = "0";
				locinfo[7] = "0";
				locinfo[8] = "0";
				locinfo[9] = "0";
				locinfo[10] = "0";
				locinfo[11] = "0";//IMEI
				locinfo[12] = "0";//GPS STATUS
				locinfo[13] = "";

				locinfo[0] = String.valueOf(location.getLatitude());
				locinfo[1] = String.valueOf(location.getLongitude());
				locinfo[2] = String.valueOf(speedKMH);
				locinfo[3] = String.valueOf(create_date);

				if (location.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
					locinfo[4] = "Net";
				} else {
					locinfo[4] = "GPS";
				}

				// meters to kilometers
				if (session.getFloat("totalDistanceInMeters", 0) > 0) {
					// Meters become kilometers before formatting: 2500 m is 2.5.
					float m = session.getFloat("totalDistanceInMeters", 0) / 1000;
					locinfo[5] = utils.SetFormatView3f(m);
				} else {
					locinfo[5] = mContext.getResources().getString(R.string.text_txt000);
				}

				// Strips whitespace and commas so that "1,234.567" becomes "1234.567".
				locinfo[5] = locinfo[5].toString().trim().replaceAll("\\s+", "").replace("", "").replace(",", "");
				float tmp = location.getAccuracy();
				locinfo[6] = Float.toString(tmp);
				Double extraInfo = (location.getAltitude());
				// Altitude is truncated toward zero: 1234.9 m becomes 1234.
				locinfo[7] = Integer.toString(extraInfo.intValue());
				locinfo[8] = "";
				Float dir = location.getBearing();
				// Bearing in degrees, also truncated toward zero.
				locinfo[9] = Integer.toString(dir.intValue());


				actionMessage = "";

				// The gap is the time between this reading and the last recorded one; the default
				// is this reading's own time, giving 0. With a last reading at 10:00:00 and this
				// one at 10:45:00, the gap is 2,700,000 ms, which exceeds the 1,800,000 ms (30
				// minute) limit, and strminute is derived from 45.
				long minuteago = location.getTime() - session.getLong(mContext.getResources().getString(R.string.KEY_IS_lastgpsgettime), location.getTime());
				String strminute = utils.SetFormatView0(minuteago / 60000);
				if (minuteago > 1800000L) {
					// The message uses the maxAccuracy stored for the previous reading, read
					// before the line below replaces it.
					actionMessage = mContext.getResources().getString(R.string.appinfo_gps_nogetlaction)
							+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(session.getLong(mContext.getResources().getString(R.string.KEY_IS_lastgpsgettime), location.getTime())))
							+ " -> " + create_date + "; " + strminute + " минут; Нарийвчлал: "
							+ utils.SetFormatView0(session.getFloat(mContext.getResources().getString(R.string.KEY_IS_maxAccuracy), (float) 0)) + " метр";
					session.putFloat(mContext.getResources().getString(R.string.KEY_IS_maxAccuracy),
							location.getAccuracy());

					utils.SystemLog(mContext,
							actionMessage, session.getString(mContext.getResources().getString(R.string.loginPrefs_groupcode), ""),
							"10000",
							"8,34568",
							session.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code), ""));

					sendMyNotification(actionMessage);
				}
				// Updated before insDb so that its "8," suffix and the next gap measurement use
				// this reading.
				session.putLong(mContext.getResources().getString(R.string.KEY_IS_lastgpsgettime), location.getTime());
				session.putFloat(mContext.getResources().getString(R.string.KEY_IS_maxAccuracy), location.getAccuracy());
				insDb(mContext.getResources().getString(R.string.text_txt1), false, "g", locinfo);
			}
		}

	}

	/**
	 * Posts a batch of queued actions as a form on a background thread and updates the session
	 * with the outcome on the main thread.
	 */
	private class HttpAsyncTaskOnlineNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();
		/**
		 * Field initializers run at construction, so the task holds the actionArray instance
		 * present then, whatever the field is later reassigned to.
		 */
		private final JSONArray sendArray = actionArray;

		@Override
		protected String doInBackground(String... urls) {
			String result = "";

			// Sends what actionArray held when this task was created. SendActionDatas
			// fills it before execute.
			if (sendArray.length() > 0) {

				GetSessionData sessionData = new GetSessionData();
				// getstrlogin combines these session values into one login string, which is then
				// replaced by its encrypted, hex-encoded form.
				String trackBuildserialnumber = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
						trackBuildid = CommonUtilities.getToken(3),
						usernameMainuser = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
						imeiCode = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_imeicode), ""),
						tracklat = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracklat), ""),
						tracklan = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracklan), ""),
						trackversion = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_trackversion), ""),
						appid = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_appid), ""),
						sessionid = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_sessionid), ""),
						timeSetId = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
						treasureCode = session.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
						lockPremName = session.getString(mContext.getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
						strlogin = sessionData.getstrlogin(trackBuildserialnumber, trackBuildid, usernameMainuser, imeiCode, tracklat, tracklan, trackversion,
								appid, sessionid, timeSetId, treasureCode, lockPremName, session.getInt(mContext.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
				MyCrypto cr = new MyCrypto(mContext);
				try {

					byte[] by = cr.encrypt(strlogin);
					strlogin = MyCrypto.bytesToHex(by);
				} catch (Exception e) {
					e.printStackTrace();
					// Encryption failures are reported under tag L5.
					AppController.getInstance().trackException(e, "L5");
				}

				// The batch travels as JSON text in "value", beside the login string, username,
				// treasurer code, direction code and token.
				FormBody formBody = new FormBody.Builder().add("senddata", strlogin).add("value", sendArray.toString())
						.add("name", session.getString(mContext.getResources().getString(R.string.loginPrefs_username), ""))
						.add("emp", session.getString(mContext.getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
						.add("direction_code", session.getString(mContext.getResources().getString(R.string.loginPrefs_direction_code), ""))
						.add("token", session.getString(mContext.getResources().getString(R.string.session_KEY_IS_gettoken), ""))
						.build();

				// noCache makes the request skip any cached response.
				Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(formBody).build();
				try {
					// A new client with one-minute connect, read and write timeouts replaces the
					// one created with the task.
					httpClient = new OkHttpClient.Builder()
							.connectTimeout(1, TimeUnit.MINUTES)
							.readTimeout(1, TimeUnit.MINUTES)
							.writeTimeout(1, TimeUnit.MINUTES)
							.build();

					// A blocking call, allowed here because doInBackground runs off the main
					// thread.
					Response responses = httpClient.newCall(request).execute();
					// On any exception result stays "", which onPostExecute handles like any reply
					// other than text_no_data_send.
					result = responses.body().string();
					responses.body().close();

				} catch (Exception r) {
					r.printStackTrace();
				}
				return result;
			}
			return result;
		}


		@Override
		protected void onPostExecute(String result) {
			Calendar cal = Calendar.getInstance();
			long cdt = cal.getTimeInMillis();
			session = SessionManager.getInstance(mContext, mContext.getResources().getString(R.string.session_PREF_NAME));
			// Any other result, including the empty string from a failed request, clears the
			// stored queue and records cdt as the send time.
			if (result.equals(mContext.getResources().getString(R.string.text_no_data_send))) {

			} else {
				actionArray = new JSONArray();
				session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actions), "[]");
				session.putLong(mContext.getResources().getString(R.string.session_KEY_IS_send_time), cdt);


			}

			// Uses the gpsStatus field of the GPSTracker that started the task.
			if (gpsStatus.equals("3")) {
				session.putString(mContext.getResources().getString(R.string.session_KEY_IS_gpstatus),
						"1");
				session.putInt(mContext.getResources().getString(R.string.session_KEY_IS_count), 0);

				session.putLong(mContext.getResources().getString(R.string.session_KEY_IS_locationchange), SystemClock.elapsedRealtime());
			}


			// On the clear path actionArray was just reset. Otherwise it still holds the batch
			// from SendActionDatas, and more than 30 entries, for example 31, drops the queue and
			// the action list.
			if (actionArray.length() > 30) {
				session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actions), "[]");
				session.putString(mContext.getResources().getString(R.string.session_KEY_IS_actionlist), "");
			}
			// Marks the upload finished, matching the true set at the start of SendActionDatas.
			session.putBoolean(mContext.getResources().getString(R.string.issendgpdatareal), false);
		}
	}
}
