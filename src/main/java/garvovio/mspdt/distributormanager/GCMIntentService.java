/*
 * Receives push callbacks from the GCM base service and turns them into stored data and
 * user-visible alerts. Each callback makes sure aController holds the application object, cast
 * from getApplicationContext() on first use; onMessage and the registration callbacks also reload
 * username, name and treasurer_code from the session preferences before using them. onMessage
 * decodes the JSON payload carried in the "n" extra, writes it to local SQLite tables when the
 * user is logged in or appends it to a pending session string when not, then shows the title in
 * the app and posts a system notification through generateNotification.
 */
package garvovio.mspdt.distributormanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
    private static final String TAG = "DMG";
    /**
     * Null until a callback assigns it; every callback checks for null before use.
     */
    private AppController aController;
    SessionManager sessionManager;
    /**
     * These three are re-copied from the session by onMessage, onRegistered and onUnregistered,
     * and become empty strings when a preference is missing.
     */
    private String name;
    private String treasurer_code;
    private String username;

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
        this.aController = null;
    }

    /**
     * Builds and posts a notification in one of two ways depending on the platform level.
     */
    private static void generateNotification(Context context, String message, String title) {
        long when = System.currentTimeMillis();
        // Random id in 1000..9998, since nextInt(8999) yields 0..8998; used only on the
        // older-platform branch, so separate messages there usually get separate notifications.
        int notify_id = new Random().nextInt(8999) + 1000;
        NotificationCompat.Builder mBuilder;
        NotificationManager notificationManager;
        NotificationChannel mChannel;
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must be registered before notify on API 26+. The channel name is the
            // current title.
            mChannel = new NotificationChannel("my_channel_01", title, NotificationManager.IMPORTANCE_HIGH);

            mBuilder = new NotificationCompat.Builder(context);
            // This branch shows fixed title and text rather than the arguments, and posts under a
            // fixed id, so each new notification replaces the previous one.
            mBuilder.setSmallIcon(R.drawable.ic_launcher).setContentTitle("Мэдэгдэл").setContentText("Танд шинэ мэдэгдэл ирлээ.Цэс-Мэдэгдэл руу орж шалгана уу.").setChannelId("my_channel_01");
            notification = mBuilder.build();
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(mChannel);
            notificationManager.notify(1245782, notification);
        } else {
            mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setAutoCancel(true);
            // Sound, vibration and lights.
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setWhen(when);
            mBuilder.setSmallIcon(R.drawable.ic_launcher);
            mBuilder.setTicker(title);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(message);
            mBuilder.setContentInfo("INFO");
            ((NotificationManager) context.getSystemService("notification")).notify(notify_id, mBuilder.build());
        }
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        if (this.aController == null) {
            this.aController = (AppController) getApplicationContext();
        }
        // Formats the number of messages the server dropped into the gcm_deleted string and shows
        // it both in the app and as a notification with an empty title.
        String message = getString(R.string.gcm_deleted, new Object[]{Integer.valueOf(total)});
        this.aController.displayMessage(context, message);
        generateNotification(context, message, "");
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        // Session values are re-read for every message, so a login change since the previous
        // message is picked up.
        SessionManager sessionManager = SessionManager.getInstance(context, getResources().getString(R.string.session_PREF_NAME));
        this.sessionManager = sessionManager;
        this.username = sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "");
        this.name = this.sessionManager.getString(getResources().getString(R.string.loginPrefs_name), "");
        this.treasurer_code = this.sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        if (this.aController == null) {
            this.aController = (AppController) getApplicationContext();
        }
        // The whole payload is a JSON string under the "n" extra; a missing or empty value skips
        // all processing, including the notification.
        String dataStr = intent.getExtras().getString("n");
        if (dataStr != null && !dataStr.equals("")) {
            JSONObject dataObject = null;
            try {
                // On malformed JSON the error is tracked and dataObject stays null, leaving every
                // field below empty.
                dataObject = new JSONObject(dataStr);
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "GSM");
                e.printStackTrace();
            }
            String mgs = "";
            String title = "";
            String fileUrl = "";
            String startdate = "";
            String enddate = "";
            String status = "";
            String msgtype = "";
            if (dataObject != null) {
                // Fields are read in order; those after a missing one stay empty
                try {
                    mgs = dataObject.getString("mgs");
                    title = dataObject.getString("t");
                    fileUrl = dataObject.getString("fu");
                    startdate = dataObject.getString("sd");
                    enddate = dataObject.getString("ed");
                    // The v, li and si values are discarded, but a missing one still throws and
                    // leaves the later fields empty; for example without "s", status and msgtype
                    // stay empty.
                    dataObject.getString("v");
                    status = dataObject.getString("s");
                    dataObject.getString("li");
                    dataObject.getString("si");
                    msgtype = dataObject.getString("mt");
                } catch (JSONException e2) {
                    AppController.getInstance().trackException(e2, "C23");
                    e2.printStackTrace();
                }
            }
            Date date = new Date();
            // Logged-in path persists the message to the database; otherwise the raw payload is
            // queued in the session further down.
            if (this.sessionManager.getBoolean(getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false)) {
                DatabaseHelper databaseHelper = new DatabaseHelper(this);
                SQLiteDatabase dpdatabase = databaseHelper.getWritableDatabase();
                // Type "11" first deletes stored messages with the same end date, so the insert
                // below takes their place instead of adding a duplicate.
                if (msgtype.equals("11")) {
                    dpdatabase.delete("distributor_message", "enddate=? ", new String[]{enddate});
                }
                String MSGQUERY = getResources().getString(R.string.appinfo__ins_distributor_message);
                SQLiteStatement insStatement = dpdatabase.compileStatement(MSGQUERY);
                // setTransactionSuccessful is reached only if execute does not throw, so a failed
                // insert is rolled back by endTransaction in the finally block.
                dpdatabase.beginTransaction();
                boolean inserted = false;
                try {
                    insStatement.clearBindings();
                    // Positions follow the placeholder order of the
                    // appinfo__ins_distributor_message statement; slot 6 is always "new", slots 8
                    // and 9 are empty and slot 12 is "1".
                    insStatement.bindString(1, startdate);
                    insStatement.bindString(2, fileUrl);
                    insStatement.bindString(3, status);
                    insStatement.bindString(4, this.username);
                    insStatement.bindString(5, msgtype);
                    insStatement.bindString(6, "new");
                    insStatement.bindString(7, mgs);
                    insStatement.bindString(8, "");
                    insStatement.bindString(9, "");
                    insStatement.bindString(10, enddate);
                    insStatement.bindString(11, this.treasurer_code);
                    insStatement.bindString(12, "1");
                    insStatement.execute();
                    dpdatabase.setTransactionSuccessful();
                    inserted = true;
                } finally {
                    dpdatabase.endTransaction();
                    insStatement.close();
                    if (!inserted) {
                        dpdatabase.close();
                    }
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateStr = simpleDateFormat.format(date);
                // The resource holds the start of the INSERT; the suffix adds three placeholders,
                // two literals and three more placeholders, matching the six entries of sqlArgs.
                String sqlQuery = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'17,3',1,?,?,?);";
                // The group code falls back to treasurer_code and the device code to "0" when the
                // session lacks them.
                Object[] sqlArgs = new Object[]{dateStr, getResources().getString(R.string.gcm_message) + " " + fileUrl, this.sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), this.treasurer_code), String.valueOf(System.currentTimeMillis()), this.sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), this.sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
                // Types "11" and "12" swap in another literal or message text; any other type
                // keeps the default built above.
                if (msgtype.equals("11")) {
                    sqlQuery = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'17,2',1,?,?,?);";
                    sqlArgs = new Object[]{dateStr, getResources().getString(R.string.text_cxamsgtxt) + " " + fileUrl, this.sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), this.treasurer_code), String.valueOf(System.currentTimeMillis()), this.sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), this.sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
                }
                if (msgtype.equals("12")) {
                    sqlQuery = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'17,3',1,?,?,?);";
                    sqlArgs = new Object[]{dateStr, getResources().getString(R.string.p_text_custfeedback) + " " + fileUrl, this.sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), this.treasurer_code), String.valueOf(System.currentTimeMillis()), this.sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), this.sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
                }
                try {
                    // A failure here is only printed, so the message insert above stays committed.
                    dpdatabase.execSQL(sqlQuery, sqlArgs);
                } catch (SQLException e4) {
                    e4.printStackTrace();
                }
                dpdatabase.close();
            } else if (this.sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gcmmessage), "").equals("")) {
                this.sessionManager.putString(getResources().getString(R.string.session_KEY_IS_gcmmessage), dataStr);
            } else {
                this.sessionManager.putString(getResources().getString(R.string.session_KEY_IS_gcmmessage), this.sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gcmmessage), "") + "^" + dataStr);
            }
            // For type "11" the mgs field is itself JSON; its tn and n values replace mgs as the
            // notification text, and if it does not parse mgs stays as received.
            if (msgtype.equals("11")) {
                String nn = "";
                String sender = "";
                JSONObject nObject = null;
                try {
                    nObject = new JSONObject(mgs);
                } catch (JSONException e5) {
                    AppController.getInstance().trackException(e5, "GSM");
                    e5.printStackTrace();
                }
                if (nObject != null) {
                    try {
                        nn = nObject.getString("tn");
                        sender = nObject.getString("n");
                    } catch (JSONException e6) {
                        AppController.getInstance().trackException(e6, "C23");
                        e6.printStackTrace();
                    }
                    // Runs even when one of the two keys was missing, leaving that part empty.
                    mgs = nn + " Харилцагч: " + sender;
                }
            }
            // Reached on both the logged-in and the queued path, so the in-app display and the
            // notification happen either way.
            this.aController.displayMessage(context, title);
            generateNotification(context, mgs, title);
        }
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        if (this.aController == null) {
            this.aController = (AppController) getApplicationContext();
        }
        this.aController.displayMessage(context, getString(R.string.gcm_recoverable_error, new Object[]{errorId}));
        // After showing the error in the app, the base class decides the returned value.
        return super.onRecoverableError(context, errorId);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        if (this.aController == null) {
            this.aController = (AppController) getApplicationContext();
        }
        SessionManager sessionManager = SessionManager.getInstance(context, getResources().getString(R.string.session_PREF_NAME));
        this.sessionManager = sessionManager;
        this.username = sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "");
        this.name = this.sessionManager.getString(getResources().getString(R.string.loginPrefs_name), "");
        this.treasurer_code = this.sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        this.aController.displayMessage(context, "Your device registred with GCM");
        // Passes the new registration id to the application object along with the stored name and
        // username.
        this.aController.register(context, this.name, this.username, registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        if (this.aController == null) {
            this.aController = (AppController) getApplicationContext();
        }
        SessionManager sessionManager = SessionManager.getInstance(context, getResources().getString(R.string.session_PREF_NAME));
        this.sessionManager = sessionManager;
        this.username = sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "");
        this.name = this.sessionManager.getString(getResources().getString(R.string.loginPrefs_name), "");
        this.treasurer_code = this.sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        this.aController.displayMessage(context, getString(R.string.gcm_unregistered));
        // Passes the dropped registration id and the stored username to the application object.
        this.aController.unregister(context, registrationId, this.username);
    }

    @Override
    public void onError(Context context, String errorId) {
        if (this.aController == null) {
            this.aController = (AppController) getApplicationContext();
        }
        // Only shows the error in the app; unlike the other callbacks that alert the user, no
        // notification is posted.
        this.aController.displayMessage(context, getString(R.string.gcm_error, new Object[]{errorId}));
    }
}
